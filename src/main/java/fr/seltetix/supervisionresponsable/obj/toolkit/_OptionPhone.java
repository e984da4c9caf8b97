package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Option (clé, valeur) d'un téléphone (SoapParser.parseOptionPhone), lue par util.Settings. value
 * reste null quand le serveur ne l'envoie pas.
 */
public class _OptionPhone {

    private String key;
    private String phone;
    private String value;

    public _OptionPhone() {
        this.key = "";
        this.phone = "";
        this.value = null;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
