/*
 * Holds one key/value option tied to a numeric address. The parser fills it through the setters,
 * and callers read key and value back through the getters.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Option (clé, valeur) d'une adresse, "tag" ou "ean" (SoapParser.parseOptionAddress).
 */
public class _OptionAddress {

    private int address;
    private String key;
    private String value;

    /**
     * Starts with address 0 and empty key and value, so the getters and toString give no null
     * until a setter stores one.
     */
    public _OptionAddress() {
        this.address = 0;
        this.key = "";
        this.value = "";
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "_OptionAddress{address=" + address + ", key='" + key + "', value='" + value + "'}";
    }
}
