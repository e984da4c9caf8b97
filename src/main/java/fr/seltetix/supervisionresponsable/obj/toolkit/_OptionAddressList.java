package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Options d'une adresse (SoapParser.parseOptionAddressList). La liste n'est jamais null : vide
 * tant que setOptions n'a pas été appelé.
 */
public class _OptionAddressList {

    private int address;
    private ArrayList<_OptionAddress> options;

    public _OptionAddressList() {
        this.address = 0;
        this.options = new ArrayList<_OptionAddress>();
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public ArrayList<_OptionAddress> getOptions() {
        return options;
    }

    public void setOptions(List<_OptionAddress> options) {
        this.options = new ArrayList<_OptionAddress>(options);
    }
}
