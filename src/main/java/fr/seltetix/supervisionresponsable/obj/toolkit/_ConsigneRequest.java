/*
 * Holds the criteria of a consigne search as plain fields: an id, a start index (begin) and a
 * size, free-text title and description, and Min/Max pairs bounding entry date, priority, type and
 * the start and end of validity. The class has setters only and does no checking or computing of
 * its own.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Critères d'une recherche de consignes (bornes de dates, priorité, type), lus par
 * Affect.parseConsigneRequest.
 */
public class _ConsigneRequest {

    private int id;
    private int begin;
    private String title;
    private String description;
    /**
     * Each bound comes as a Min/Max pair. The setters store each value as given, without comparing
     * it with its pair, and an unset bound stays 0.
     */
    private long entryDateMin;
    private long entryDateMax;
    private int priorityMin;
    private int priorityMax;
    private int typeMin;
    private int typeMax;
    private int recursive;
    private int size;
    private long validityDateStartMin;
    private long validityDateStartMax;
    private long validityDateEndMin;
    private long validityDateEndMax;

    /**
     * Only title and description get explicit values, empty strings instead of null. Every numeric
     * field keeps the Java default 0.
     */
    public _ConsigneRequest() {
        this.title = "";
        this.description = "";
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryDateMin(long entryDateMin) {
        this.entryDateMin = entryDateMin;
    }

    public void setEntryDateMax(long entryDateMax) {
        this.entryDateMax = entryDateMax;
    }

    public void setPriorityMin(int priorityMin) {
        this.priorityMin = priorityMin;
    }

    public void setPriorityMax(int priorityMax) {
        this.priorityMax = priorityMax;
    }

    public void setTypeMin(int typeMin) {
        this.typeMin = typeMin;
    }

    public void setTypeMax(int typeMax) {
        this.typeMax = typeMax;
    }

    public void setRecursive(int recursive) {
        this.recursive = recursive;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setValidityDateStartMin(long validityDateStartMin) {
        this.validityDateStartMin = validityDateStartMin;
    }

    public void setValidityDateStartMax(long validityDateStartMax) {
        this.validityDateStartMax = validityDateStartMax;
    }

    public void setValidityDateEndMin(long validityDateEndMin) {
        this.validityDateEndMin = validityDateEndMin;
    }

    public void setValidityDateEndMax(long validityDateEndMax) {
        this.validityDateEndMax = validityDateEndMax;
    }
}
