package fr.seltetix.supervisionresponsable.util.serializers;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Liste d'entiers envoyée à ksoap2 comme éléments répétés "item", comme
 * online.StringArraySerializer pour les chaînes.
 */
public class IntegerArraySerializer extends Vector<Integer> implements KvmSerializable {

    @Override
    public Object getProperty(int i) {
        return get(i);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "item";
        propertyInfo.type = PropertyInfo.INTEGER_CLASS;
    }

    @Override
    public void setProperty(int i, Object o) {
        // L'index est ignoré : chaque valeur est ajoutée à la fin.
        add(Integer.parseInt(o.toString()));
    }
}
