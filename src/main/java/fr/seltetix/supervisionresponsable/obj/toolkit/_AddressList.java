/*
 * Holds one page of addresses set through setters only: the bounds first, last and size, the total
 * count, a computed flag, the selection string and the address list. The class exposes no getters.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Page d'adresses renvoyée par le toolkit (SoapParser.parseAddressList).
 */
public class _AddressList {

    private boolean computed;
    private int count;
    private int first;
    private int last;
    private String selection;
    private int size;
    private List<_Address> addressVector;

    /**
     * Starts with an empty selection and an empty list; computed stays false and the numbers stay
     * 0 until set.
     */
    public _AddressList() {
        this.selection = "";
        this.addressVector = new ArrayList<_Address>();
    }

    public void setComputed(boolean computed) {
        this.computed = computed;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Stores the list reference as given, without copying.
     */
    public void setAddressVector(List<_Address> addressVector) {
        this.addressVector = addressVector;
    }
}
