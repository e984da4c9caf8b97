// Remplace le client ksoap2 (non publie sur Maven Central) : ecrit pour cette application.
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * Objet que l'enveloppe ecrit comme un element dont les enfants sont ses proprietes,
 * chacune nommee par le PropertyInfo que donne getPropertyInfo.
 */
public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
