/*
 * Wraps a list of responses that starts empty. setResponses swaps in the caller's list itself,
 * null included, and nothing in this class reads it back.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Réponses d'une question renvoyées par getResponsesOfParent (SoapParser.parseResponseList).
 */
public class _ResponseList {

    private List<_Response> responses;

    public _ResponseList() {
        this.responses = new ArrayList<_Response>();
    }

    public void setResponses(List<_Response> responses) {
        this.responses = responses;
    }
}
