package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Type d'événement du toolkit (SoapParser.parseTypeEvent), stocké dans la table type_event. ref
 * donne la famille : 201 à 299 pour les rapports de la main courante.
 */
public class _TypeEvent {

    public static final String TYPE_EVENT_TABLE_NAME = "type_event";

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
}
