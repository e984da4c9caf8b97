/*
 * Groups the options of one phone under its phone string. The list starts empty and setOptions
 * replaces it whole.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Toutes les options d'un téléphone (SoapParser.parseOptionPhoneList).
 */
public class _OptionPhoneList {

    private String phone;
    private List<_OptionPhone> options;

    public _OptionPhoneList() {
        this.phone = "";
        this.options = new ArrayList<_OptionPhone>();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Keeps the caller's list itself, not a copy, and accepts null.
     */
    public void setOptions(List<_OptionPhone> options) {
        this.options = options;
    }
}
