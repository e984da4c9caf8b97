/*
 * Exposes a status and a comment to the ksoap2 serializer through the KvmSerializable index
 * protocol. The serializer asks getPropertyCount, then getPropertyInfo and getProperty for each
 * index, so the count of 2 and the two switch cases must stay in agreement.
 */
package fr.seltetix.supervisionresponsable.online;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * État d'un test envoyé avec ses réponses (addResponses, "state") : deux
 * propriétés, 0 = "status" (entier) et 1 = "comment" (texte). InspAppreciation a la même forme
 * sous un autre nom.
 */
public class InspState implements KvmSerializable {

    /**
     * Element name of property 0; the public constructor uses status, and the package-private one
     * lets a subclass reuse the same shape under another name.
     */
    private final String name;
    private int status;
    private String comment;

    public InspState(int status, String comment) {
        this("status", status, comment);
    }

    InspState(String name, int status, String comment) {
        this.name = name;
        this.status = status;
        this.comment = comment;
    }

    @Override
    public Object getProperty(int i) {
        // Any index other than 0 or 1 yields null.
        switch (i) {
            case 0:
                return status;
            case 1:
                return comment;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = name;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "comment";
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            // Parses the value's text form, so a non-numeric value throws NumberFormatException;
            // any other index is ignored.
            case 0: status = Integer.parseInt(o.toString()); break;
            case 1: comment = o.toString(); break;
        }
    }
}
