// Remplace les services SOAP du serveur (toolkit BGPSTK et admin ATK) : arbre XML minimal du serveur de remplacement.
package standin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Un element XML : nom local, texte, enfants, nil. Sert a lire les requetes (par nom local, sans
 * espace de noms ni xsi:type) et a ecrire les reponses (listes = enfants "item" repetes, null = xsi:nil).
 */
final class Xml {

    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    final String name;
    String text;
    boolean nil;
    final List<Xml> kids = new ArrayList<Xml>();

    Xml(String name) {
        this.name = name;
    }

    /** Ajoute un enfant : Xml (renomme), Collection (enfants "item"), null (nil) ou texte. */
    Xml add(String n, Object v) {
        Xml c = new Xml(n);
        if (v instanceof Xml) {
            c.text = ((Xml) v).text;
            c.nil = ((Xml) v).nil;
            c.kids.addAll(((Xml) v).kids);
        } else if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) c.add("item", o);
        } else if (v == null) {
            c.nil = true;
        } else {
            c.text = String.valueOf(v);
        }
        kids.add(c);
        return this;
    }

    Xml child(String n) {
        for (Xml k : kids) if (k.name.equals(n)) return k;
        return null;
    }

    /** Texte de l'enfant, null s'il manque ou s'il est nil. */
    String s(String n) {
        Xml c = child(n);
        return c == null || c.nil ? null : (c.text == null ? "" : c.text.trim());
    }

    String s(String n, String def) {
        String v = s(n);
        return v == null ? def : v;
    }

    long l(String n, long def) {
        String v = s(n);
        try {
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int i(String n, int def) {
        return (int) l(n, def);
    }

    /** Textes des enfants de l'enfant n (une liste), sans les nil. */
    List<String> items(String n) {
        List<String> r = new ArrayList<String>();
        Xml c = child(n);
        if (c != null) for (Xml k : c.kids) if (!k.nil && k.text != null) r.add(k.text.trim());
        return r;
    }

    void write(StringBuilder sb) {
        sb.append('<').append(name);
        if (nil) {
            sb.append(" xsi:nil=\"true\" xmlns:xsi=\"").append(XSI).append("\"/>");
            return;
        }
        sb.append('>');
        if (text != null) sb.append(escape(text));
        for (Xml k : kids) k.write(sb);
        sb.append("</").append(name).append('>');
    }

    static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '\r': b.append("&#13;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    static Xml parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return read(f.newDocumentBuilder().parse(in).getDocumentElement());
    }

    private static Xml read(Element e) {
        Xml x = new Xml(e.getLocalName() != null ? e.getLocalName() : e.getNodeName());
        x.nil = "true".equals(e.getAttributeNS(XSI, "nil"));
        StringBuilder t = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) x.kids.add(read((Element) n));
            else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) t.append(n.getNodeValue());
        }
        x.text = t.toString();
        return x;
    }
}
