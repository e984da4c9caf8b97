/*
 * Mutable page holder filled by setters; begin, count and size are set independently, and nothing
 * checks them against the number of tours in items.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Page de tournées renvoyée par getTourRequest (SoapParser.parseTourList).
 */
public class _TourList {

    private int begin;
    private int count;
    private int size;
    private List<_Tour> items;

    /**
     * items starts as an empty list, so a page with no tours has a non-null list until setItems
     * replaces it.
     */
    public _TourList() {
        this.items = new ArrayList<_Tour>();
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

    public void setItems(List<_Tour> items) {
        this.items = items;
    }
}
