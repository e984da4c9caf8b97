package fr.seltetix.supervisionresponsable.enrolment.obj_admin;

import org.ksoap2.serialization.SoapObject;

/**
 * Option (clé, valeur) d'un téléphone sur le service d'administration : lue par getPhoneOptions
 * et réappliquée par updatePhoneOption après un transfert de licence.
 */
public class _PhoneOption {

    private String key;
    private String value;

    public _PhoneOption() {
        this.key = "";
        this.value = "";
    }

    /**
     * Objet "PhoneOption" ; les noms des propriétés sont ceux des champs.
     */
    public SoapObject getTkObject() {
        SoapObject option = new SoapObject("http://admin.toolkit.example", "PhoneOption");
        option.addProperty("key", this.key);
        option.addProperty("value", this.value);
        return option;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
