package fr.seltetix.supervisionresponsable.online;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Appréciation de l'inspecteur sur un test, envoyée avec ses réponses (addResponses, "appreciation") : deux
 * propriétés, 0 = "appreciation" (entier) et 1 = "comment" (texte).
 */
public class InspAppreciation implements KvmSerializable {

    private int appreciation;
    private String comment;

    public InspAppreciation(int appreciation, String comment) {
        this.appreciation = appreciation;
        this.comment = comment;
    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return appreciation;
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
                propertyInfo.name = "appreciation";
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
            case 0: appreciation = Integer.parseInt(o.toString()); break;
            case 1: comment = o.toString(); break;
        }
    }
}
