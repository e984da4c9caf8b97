package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Type d'événement du toolkit (SoapParser.parseTypeEvent), stocké dans la table type_event. ref
 * donne la famille : 201 à 299 pour les rapports de la main courante.
 */
public class _TypeEvent {

    public static final String TYPE_EVENT_TABLE_NAME = "type_event";
    public static final String TYPE_EVENT_KEY_ID = "type_event_id";
    public static final String TYPE_EVENT_KEY_EXTERNREF = "type_event_externref";
    public static final String TYPE_EVENT_KEY_NAME = "type_event_name";
    public static final String TYPE_EVENT_KEY_REF = "type_event_ref";
    public static final String TYPE_EVENT_KEY_USER = "type_event_user";

    public static final String[] TYPE_EVENT_COLUMNS = {
            TYPE_EVENT_KEY_ID,
            TYPE_EVENT_KEY_EXTERNREF,
            TYPE_EVENT_KEY_NAME,
            TYPE_EVENT_KEY_REF,
            TYPE_EVENT_KEY_USER
    };

    private int id;
    private int externRef;
    private String name;
    private int ref;
    private int user;

    public _TypeEvent() {
        this.id = 0;
        this.externRef = 0;
        this.name = "";
        this.ref = 0;
        this.user = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRef() {
        return ref;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "_TypeEvent{id=" + id + ", externRef=" + externRef + ", name='" + name + "', ref=" + ref + ", user=" + user + "}";
    }
}
