/*
 * Holds the contact details for a new alias and turns them into the "AliasInfo" SOAP object sent
 * by ToolkitAdminManager.addAliasAndAliasInfo. Fields are filled through the setters and read only
 * by getTkObject.
 */
package fr.seltetix.supervisionresponsable.enrolment.obj_admin;

import org.ksoap2.serialization.SoapObject;

/**
 * Coordonnées du titulaire d'un alias créé par l'inscription (addAliasAndAliasInfo).
 */
public class _AliasInfo {

    private String mail;
    private String lastname;
    private String firstname;
    private String mobileNumber;
    private String fixeNumber;

    /**
     * Every field starts as an empty string, so any field left unset is sent as an empty property
     * rather than as null.
     */
    public _AliasInfo() {
        this.mail = "";
        this.lastname = "";
        this.firstname = "";
        this.mobileNumber = "";
        this.fixeNumber = "";
    }

    /**
     * Objet "AliasInfo" ; les noms des propriétés sont ceux des champs.
     */
    public SoapObject getTkObject() {
        // The property names below are what the service receives; renaming a Java field does not
        // change them, but editing these strings does.
        SoapObject aliasInfo = new SoapObject("http://admin.toolkit.example", "AliasInfo");
        aliasInfo.addProperty("mail", this.mail);
        aliasInfo.addProperty("lastname", this.lastname);
        aliasInfo.addProperty("firstname", this.firstname);
        aliasInfo.addProperty("mobileNumber", this.mobileNumber);
        aliasInfo.addProperty("fixeNumber", this.fixeNumber);
        return aliasInfo;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setFixeNumber(String fixeNumber) {
        this.fixeNumber = fixeNumber;
    }
}
