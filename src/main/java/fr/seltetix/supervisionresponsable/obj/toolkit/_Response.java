package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Réponse à une question (signalement ou test) : valeur, commentaire, dates, appréciation et
 * photos jointes. Lue par SoapParser.parseResponse, stockée dans la table response ; parent est
 * l'id (serveur) de l'événement ou de la question.
 */
public class _Response {

    public static final String RESPONSE_TABLE_NAME = "response";
    public static final String RESPONSE_KEY_ID = "res_id";
    public static final String RESPONSE_KEY_VALUE = "res_value";
    public static final String RESPONSE_KEY_CREATEDATE = "res_createdate";
    public static final String RESPONSE_KEY_UPDATEDATE = "res_updatedate";
    public static final String RESPONSE_KEY_APPRECIATION = "res_appreciation";
    public static final String RESPONSE_KEY_COMMENT = "res_comment";
    public static final String RESPONSE_KEY_BATCH = "res_batch";
    public static final String RESPONSE_KEY_EXTERNREF = "res_externRef";
    public static final String RESPONSE_KEY_ISTOSEND = "res_istosend";
    public static final String RESPONSE_KEY_ISVALID = "res_isvalid";
    public static final String RESPONSE_KEY_PARENT = "res_parent";
    public static final String RESPONSE_KEY_PROGRESS = "res_progress";

    public static final String[] RESPONSE_COLUMNS = {
            RESPONSE_KEY_ID,
            RESPONSE_KEY_VALUE,
            RESPONSE_KEY_CREATEDATE,
            RESPONSE_KEY_UPDATEDATE,
            RESPONSE_KEY_APPRECIATION,
            RESPONSE_KEY_COMMENT,
            RESPONSE_KEY_BATCH,
            RESPONSE_KEY_EXTERNREF,
            RESPONSE_KEY_ISTOSEND,
            RESPONSE_KEY_ISVALID,
            RESPONSE_KEY_PARENT,
            RESPONSE_KEY_PROGRESS
    };

    private int id;
    private String value;
    private long createdate;
    private long updatedate;
    private int appreciation;
    private int status;
    private String comment;
    private String batch;
    private int externRef;
    private int isToSend;
    private int isValid;
    private int parent;
    private int progress;
    private _Test test;
    private List<_Picture> pictures;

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

    public _Test getTest() {
        return test;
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

    @Override
    public String toString() {
        return "_Response{id=" + id + ", externRef=" + externRef + ", parent=" + parent + ", value='" + value
                + "', comment='" + comment + "', batch='" + batch + "', appreciation=" + appreciation
                + ", createdate=" + createdate + ", updatedate=" + updatedate + "}";
    }
}
