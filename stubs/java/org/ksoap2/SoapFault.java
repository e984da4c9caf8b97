// Remplace le client ksoap2 (non publie sur Maven Central) : ecrit pour cette application.
package org.ksoap2;

import java.io.IOException;

/**
 * Fault SOAP 1.1 (soapenv:Fault) lue dans la reponse : placee dans bodyIn et relancee par getResponse().
 */
public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
