// Remplace le client ksoap2 (non publie sur Maven Central) : ecrit pour cette application.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Enveloppe SOAP 1.1 : ecrit bodyOut (l'operation et ses proprietes, sans xsi:type) et lit la reponse dans bodyIn.
 * Lecture : element avec enfants -> SoapObject (attributs gardes), texte seul -> SoapPrimitive,
 * element vide -> SoapObject sans propriete ("anyType{}"), xsi:nil -> null, soapenv:Fault -> SoapFault.
 */
public class SoapSerializationEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public String env = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Neither implicitTypes nor dotNet is read anywhere in this stub, so elements are always
     * written without xsi:type and dotNet changes nothing; in ksoap2, elements get an xsi:type
     * attribute unless implicitTypes is set, and dotNet adjusts the encoding for .NET services.
     */
    public boolean implicitTypes;
    public boolean dotNet;
    boolean marshalFloat;

    /**
     * This stub ignores the version argument and always keeps the SOAP 1.1 envelope namespace in
     * env, unlike ksoap2, which picks its envelope and encoding namespaces from the version given
     * here.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    // le seul enfant de la reponse, un Vector de tous quand il y en a plusieurs, null s'il n'y en a aucun
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        if (response.getPropertyCount() <= 1) {
            return getResult();
        }
        Vector<Object> all = new Vector<Object>();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            all.add(response.getProperty(i));
        }
        return all;
    }

    // le premier enfant de la reponse
    public Object getResult() {
        SoapObject response = (SoapObject) bodyIn;
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }

    /**
     * In ksoap2 the transport builds the request bytes from the envelope; in this stub the
     * envelope builds them itself and writes only Body, with no Header element, while ksoap2 also
     * writes a Header.
     */
    public byte[] createRequestData() {
        SoapObject op = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<soapenv:Envelope xmlns:soapenv=\"").append(env).append("\" xmlns:xsi=\"").append(XSI).append("\">");
        sb.append("<soapenv:Body><n0:").append(op.name).append(" xmlns:n0=\"").append(escape(op.namespace)).append("\">");
        writeProperties(sb, op);
        sb.append("</n0:").append(op.name).append("></soapenv:Body></soapenv:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeProperties(StringBuilder sb, SoapObject so) {
        for (PropertyInfo pi : so.properties) {
            writeElement(sb, pi.name, pi.value);
        }
    }

    private void writeElement(StringBuilder sb, String name, Object value) {
        if (value == null) {
            sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
            return;
        }
        sb.append('<').append(name).append('>');
        if (value instanceof SoapObject) {
            writeProperties(sb, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable ks = (KvmSerializable) value;
            for (int i = 0; i < ks.getPropertyCount(); i++) {
                PropertyInfo pi = new PropertyInfo();
                ks.getPropertyInfo(i, new Hashtable(), pi);
                writeElement(sb, pi.name, ks.getProperty(i));
            }
        } else if (value instanceof Float || value instanceof Double || value instanceof BigDecimal) {
            if (!marshalFloat) {
                throw new RuntimeException("Cannot serialize: " + value + " (MarshalFloat non enregistre)");
            }
            sb.append(value);
        } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            sb.append(escape(value.toString()));
        } else {
            throw new RuntimeException("Cannot serialize: " + value);
        }
        sb.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\r", "&#13;");
    }

    /**
     * This stub takes the raw InputStream and parses it all at once with DOM, while ksoap2's parse
     * reads from an XmlPullParser that the caller has already set up on the stream.
     */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new XmlPullParserException("Reponse SOAP illisible : " + e.getMessage(), null, e);
        }
        Element body = firstChild(root, "Body");
        Element content = body == null ? null : firstChild(body, null);
        if (content == null) {
            throw new XmlPullParserException("Reponse SOAP sans contenu dans Body", null, null);
        }
        if ("Fault".equals(content.getLocalName())) {
            bodyIn = new SoapFault(text(firstChild(content, "faultcode")), text(firstChild(content, "faultstring")));
        } else {
            bodyIn = readObject(content);
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? null : e.getTextContent();
    }

    private static SoapObject readObject(Element e) {
        SoapObject so = new SoapObject("http://www.w3.org/2001/XMLSchema", "anyType");
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            if (!"http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI()) && !XSI.equals(a.getNamespaceURI())) {
                so.attributes.put(a.getLocalName(), a.getNodeValue());
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                so.addProperty(n.getLocalName(), readValue((Element) n));
            }
        }
        return so;
    }

    private static Object readValue(Element e) {
        String nil = e.getAttributeNS(XSI, "nil");
        if ("true".equals(nil) || "1".equals(nil)) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return readObject(e);
            }
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        return text.length() == 0 ? readObject(e) : new SoapPrimitive(text.toString());
    }
}
