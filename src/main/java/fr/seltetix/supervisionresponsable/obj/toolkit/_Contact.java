/*
 * Holds one contact's postal, phone, email and naming details plus an attached _User, and moves
 * them between Android components and a SOAP service. The no-argument constructor fills every text
 * field with an empty string, id with 0 and user with a new _User. writeToParcel and the Parcel
 * constructor, which CREATOR calls, copy the same fourteen fields in one fixed order. getTkObject
 * copies those same fourteen fields into a SoapObject. user takes part in neither path and appears
 * only in toString.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Contact implements Parcelable {
    /**
     * Empty strings rather than null mean a fresh contact prints '' fields in toString. Each text
     * property that getTkObject sends also starts empty until a setter or a Parcel supplies
     * another value.
     */
    public _Contact() {
        adresse = "";
        cedex = "";
        civilite = "";
        email = "";
        fax = "";
        firstName = "";
        id = 0;
        lastName = "";
        pays = "";
        sms = "";
        telFixe = "";
        titre = "";
        user = new _User();
        ville = "";
        zip = "";
    }
    /**
     * The no-argument constructor creates this, but it is never written to a Parcel, so a contact
     * rebuilt through CREATOR has user left at null.
     */
    private _User user;
    private String adresse;
    private String cedex;
    private String civilite;
    private String email;
    private String fax;
    private String firstName;
    /**
     * This is the only numeric field: it is parceled with writeInt/readInt and added to the
     * SoapObject as an int, while the other fields go as strings.
     */
    private int id;
    private String lastName;
    private String pays;
    private String sms;
    private String telFixe;
    private String ville;
    private String zip;
    private String titre;

    /**
     *
     * @return Adresse postale.
     */
    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getCedex() {
        return cedex;
    }

    public void setCedex(String cedex) {
        this.cedex = cedex;
    }

    public String getCivilite() {
        return civilite;
    }

    public void setCivilite(String civilite) {
        this.civilite = civilite;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPays() {
        return pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    /**
     *
     * @return Numero de téléphone fixe.
     */
    public String getTelFixe() {
        return telFixe;
    }

    public void setTelFixe(String telFixe) {
        this.telFixe = telFixe;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public _User getUser() {
        return user;
    }

    public void setUser(_User user) {
        this.user = user;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no file descriptors among the parceled contents, since every value
        // written is a String or an int.
        return 0;
    }

    @Override
    public String toString() {
        return "_Contact{" +
                "adresse='" + adresse + '\'' +
                ", cedex='" + cedex + '\'' +
                ", civilite='" + civilite + '\'' +
                ", email='" + email + '\'' +
                ", fax='" + fax + '\'' +
                ", firstName='" + firstName + '\'' +
                ", id=" + id +
                ", lastName='" + lastName + '\'' +
                ", pays='" + pays + '\'' +
                ", sms='" + sms + '\'' +
                ", telFixe='" + telFixe + '\'' +
                ", titre='" + titre + '\'' +
                ", user=" + user +
                ", ville='" + ville + '\'' +
                ", zip='" + zip + '\'' +
                '}';
    }

    /**
     * Values must be read in exactly the order writeToParcel writes them, because a Parcel stores
     * no field names. Moving or adding a field on one side only shifts every later value; for
     * example, reading id before firstName would take a string slot as an int. A null written by
     * writeString comes back here as null, not as the empty default.
     */
    protected _Contact(Parcel in) {
        adresse = in.readString();
        cedex = in.readString();
        civilite = in.readString();
        email = in.readString();
        fax = in.readString();
        firstName = in.readString();
        id = in.readInt();
        lastName = in.readString();
        pays = in.readString();
        sms = in.readString();
        telFixe = in.readString();
        titre = in.readString();
        ville = in.readString();
        zip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor above, and user is skipped on
        // both sides.
        dest.writeString(adresse);
        dest.writeString(cedex);
        dest.writeString(civilite);
        dest.writeString(email);
        dest.writeString(fax);
        dest.writeString(firstName);
        dest.writeInt(id);
        dest.writeString(lastName);
        dest.writeString(pays);
        dest.writeString(sms);
        dest.writeString(telFixe);
        dest.writeString(titre);
        dest.writeString(ville);
        dest.writeString(zip);
    }

    // leurs valeurs devront être delarees static
    public static final Parcelable.Creator<_Contact> CREATOR = new Parcelable.Creator<_Contact>() {
        @Override
        public _Contact createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in
            // writeToParcel order.
            return new _Contact(source);
        }

        @Override
        public _Contact[] newArray(int size) {
            // Only allocates the array, so its slots stay null.
            return new _Contact[size];
        }
    };

    public SoapObject getTkObject(){
        // Properties are named after the fields and added in the same order as the Parcel layout.
        // user is not included, so the service receives only the fourteen flat values.
        SoapObject contact = new SoapObject("http://soapservice.example", "Contact");

        contact.addProperty("adresse", this.adresse);
        contact.addProperty("cedex", this.cedex);
        contact.addProperty("civilite", this.civilite);
        contact.addProperty("email", this.email);
        contact.addProperty("fax", this.fax);
        contact.addProperty("firstName", this.firstName);
        contact.addProperty("id", this.id);
        contact.addProperty("lastName", this.lastName);
        contact.addProperty("pays", this.pays);
        contact.addProperty("sms", this.sms);
        contact.addProperty("telFixe", this.telFixe);
        contact.addProperty("titre", this.titre);
        contact.addProperty("ville", this.ville);
        contact.addProperty("zip", this.zip);

        return contact;
    }
}
