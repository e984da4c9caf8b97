/*
 * Holds one page of sub-references with its begin, count and size numbers as received. items
 * starts empty, and setItems replaces it with the caller's list rather than a copy.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Page de sous-références (SoapParser.parseSousReferencesList).
 */
public class _SousReferencesList {

    private int begin;
    private int count;
    private int size;
    private List<_SousReferences> items;

    public _SousReferencesList() {
        this.items = new ArrayList<_SousReferences>();
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setItems(List<_SousReferences> items) {
        this.items = items;
    }
}
