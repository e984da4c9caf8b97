/*
 * Holds one page of articles through setters only: begin, count, size and the items list, which
 * starts empty and which setItems replaces without copying.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Page d'articles (SoapParser.parseArticleList).
 */
public class _ArticleList {

    private int begin;
    private int count;
    private int size;
    private List<_Article> items;

    public _ArticleList() {
        this.items = new ArrayList<_Article>();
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

    public void setItems(List<_Article> items) {
        this.items = items;
    }
}
