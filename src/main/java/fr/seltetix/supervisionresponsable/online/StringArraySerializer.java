/*
 * Lets a list of strings travel through ksoap2: each element is one string property, and all of
 * them carry the itemname given to the constructor.
 */
package fr.seltetix.supervisionresponsable.online;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class StringArraySerializer extends Vector<String> implements KvmSerializable {

    private String itemname;

    public StringArraySerializer(String itemname) {
        this.itemname = itemname;
    }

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
        propertyInfo.name = itemname;
        propertyInfo.type = PropertyInfo.STRING_CLASS;
    }

    @Override
    public void setProperty(int i, Object o) {
        // The index is ignored and the value is appended, so items must be delivered in order.
        add(o.toString());
    }
}
