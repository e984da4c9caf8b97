/*
 * Keeps a single answer with its texts, timestamps, rating, int-coded flags, progress, owning test
 * and attached pictures, and names its database table through a constant. It is a plain holder:
 * its getters and setters read and write the fields directly, with no validation.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Réponse à une question (signalement ou test) : valeur, commentaire, dates, appréciation et
 * photos jointes. Lue par SoapParser.parseResponse, stockée dans la table response ; parent est
 * l'id (serveur) de l'événement ou de la question.
 */
public class _Response {

    /**
     * Public, so code outside the class can name the table through this constant.
     */
    public static final String RESPONSE_TABLE_NAME = "response";

    private int id;
    private String value;
    private long createdate;
    private long updatedate;
    private int appreciation;
    private int status;
    private String comment;
    private String batch;
    private int externRef;
    /**
     * isToSend and isValid are stored as ints rather than booleans and returned unchanged, so any
     * int value round-trips.
     */
    private int isToSend;
    private int isValid;
    /**
     * Plain int id, 0 until setParent is called. Nothing here checks that it points to an existing
     * row.
     */
    private int parent;
    private int progress;
    /**
     * Back-reference to the owning test. It is null from the constructor and has no getter, so it
     * can only be set.
     */
    private _Test test;
    /**
     * Non-null from the constructor, but setPictures stores whatever list it receives, including
     * null or a list the caller keeps changing.
     */
    private List<_Picture> pictures;

    /**
     * Sets strings to empty rather than null, so reading value, comment or batch before any setter
     * gives "" and not null.
     */
    public _Response() {
        this.id = 0;
        this.value = "";
        this.createdate = 0;
        this.updatedate = 0;
        this.appreciation = 0;
        this.status = 0;
        this.comment = "";
        this.batch = "";
        this.externRef = 0;
        this.isToSend = 0;
        this.isValid = 0;
        this.parent = 0;
        this.progress = 0;
        this.test = null;
        this.pictures = new ArrayList<_Picture>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public long getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(long updatedate) {
        this.updatedate = updatedate;
    }

    public int getAppreciation() {
        return appreciation;
    }

    public void setAppreciation(int appreciation) {
        this.appreciation = appreciation;
    }

    /**
     * État envoyé avec la réponse (InspResponse "state") ; aucune source ne le remplit, il reste à 0.
     */
    public int getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTest(_Test test) {
        this.test = test;
    }

    public List<_Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<_Picture> pictures) {
        this.pictures = pictures;
    }
}
