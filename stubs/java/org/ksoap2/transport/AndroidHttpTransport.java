// Remplace le client ksoap2 (non publie sur Maven Central) : ecrit pour cette application.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Appel SOAP 1.1 par HTTP POST (HttpURLConnection, qui suit http.proxyHost / http.proxyPort de la JVM).
 * Une reponse HTTP 500 qui porte une Fault est lue comme une Fault.
 */
public class AndroidHttpTransport {

    private final String url;

    public AndroidHttpTransport(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null || (code != 200 && code != 500)) {
                throw new IOException("HTTP " + code + " : " + url);
            }
            try (InputStream body = in) {
                envelope.parse(body);
            }
            if (code == 500 && !(envelope.bodyIn instanceof SoapFault)) {
                throw new IOException("HTTP 500 : " + url);
            }
        } finally {
            connection.disconnect();
        }
    }
}
