// Remplace le client ksoap2 (non publie sur Maven Central) : ecrit pour cette application.
package org.ksoap2.serialization;

/**
 * Autorise l'enveloppe a ecrire les valeurs Float, Double et BigDecimal ; sans lui elle les refuse.
 */
public class MarshalFloat {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.marshalFloat = true;
    }
}
