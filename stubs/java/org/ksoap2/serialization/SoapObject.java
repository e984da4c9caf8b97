// Remplace le client ksoap2 (non publie sur Maven Central) : ecrit pour cette application.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Objet SOAP : proprietes ordonnees (nom, valeur) et attributs de l'element lu.
 * Un element lu sans texte ni enfant donne un SoapObject vide qui s'affiche "anyType{}".
 */
public class SoapObject {

    String namespace;
    String name;
    final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();
    final HashMap<String, String> attributes = new HashMap<String, String>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo pi = new PropertyInfo();
        pi.name = name;
        pi.value = value;
        return addProperty(pi);
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    // null quand aucune propriete ne porte ce nom
    public Object getProperty(String name) {
        for (PropertyInfo pi : properties) {
            if (name.equals(pi.name)) {
                return pi.value;
            }
        }
        return null;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    // null quand l'element n'a pas cet attribut
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo pi : properties) {
            sb.append(pi.name).append('=').append(pi.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
