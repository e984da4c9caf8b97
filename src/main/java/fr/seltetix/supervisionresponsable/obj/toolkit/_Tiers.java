/*
 * Holds one third-party record as a flat set of forty-seven fields (strings, ints and one
 * boolean). Its getters and setters store and return whatever they are given, with no checks. The
 * record moves between Android components as a Parcelable: writeToParcel emits every field in one
 * fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two must always change together. The static constants name a table
 * "Client" and six column keys that cover only a subset of the fields, and toString prints every
 * field.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instances are mutable and handed around by reference; a getter returns the stored String itself
 * and a setter keeps the caller's value as is.
 */
public class _Tiers implements Parcelable {

    /**
     * Declaration order here is not the parcel order: recond and refExt swap places in
     * writeToParcel and in the Parcel constructor, so a new field must be placed by the parcel
     * sequence, not by this list.
     */
    private String adr;
    private String adrCity;
    private String adrCplmt;
    private String adrLocality;
    private String adrStreet;
    private String adrZip;
    private int ag;
    private String blMod;
    private int bljr;
    private int camt;
    private String catg;
    private String codeCpta;
    private String codeTarif;
    /**
     * codeTiers and codeTiersParent are two independent Strings; nothing in this class links one
     * record to another through them or checks that a parent exists.
     */
    private String codeTiers;
    private String codeTiersParent;
    private String comments;
    private String contact;
    private String contactName;
    private String country;
    private int delResil;
    private String dtEff;
    private String dtResil;
    private String dtSign;
    private int externRef;
    private String feu;
    private String fvDt;
    private String horaires;
    /**
     * id is an int mapped to TIERS_KEY_ID; a new instance holds 0, so this class cannot tell a
     * zero id from one never set.
     */
    private int id;
    private String idContrat;
    private String idDepot;
    private String idEnt;
    private String logo;
    private String modeRegl;
    private String name;
    private String refExt;
    private int recond;
    private String repr;
    private int salNb;
    private String sect;
    private String tiersComExp;
    /**
     * tiersContrat is the only boolean field; it is sent to the Parcel as a single byte, 1 for
     * true and 0 for false.
     */
    private boolean tiersContrat;
    private String tiersPayeur;
    private String tiersSince;
    private int tourRg;
    private String tournee;
    private int user;
    private String versionKey;

    /**
     * Standalone key string "tiers", distinct from the table name and from the TIERS_KEY_* column
     * names below.
     */
    public final static String Key = "tiers";

    /**
     * Sets every String to "", every int to 0 and the boolean to false, so a freshly built
     * instance never returns null from a getter and toString shows empty quotes; Java would
     * otherwise leave the Strings null.
     */
    public _Tiers() {
        adr="";
        adrCity="";
        adrCplmt="";
        adrLocality="";
        adrStreet="";
        adrZip="";
        ag=0;
        blMod="";
        bljr=0;
        camt=0;
        catg="";
        codeCpta="";
        codeTarif="";
        codeTiers="";
        codeTiersParent="";
        comments="";
        contact="";
        contactName="";
        country="";
        delResil=0;
        dtEff="";
        dtResil="";
        dtSign="";
        externRef=0;
        feu="";
        fvDt="";
        horaires="";
        id=0;
        idContrat="";
        idDepot="";
        idEnt="";
        logo="";
        modeRegl="";
        name="";
        recond=0;
        refExt="";
        repr="";
        salNb=0;
        sect="";
        tiersComExp="";
        tiersContrat=false;
        tiersPayeur="";
        tiersSince="";
        tourRg=0;
        tournee="";
        user=0;
        versionKey="";

    }

    /**
     * Rebuilds an instance by reading fields in exactly the sequence writeToParcel wrote them. A
     * Parcel carries no field names, so one read out of step shifts every later value, for example
     * reading an int where a String was written. A String written as null comes back as null, not
     * "", unlike the no-arg constructor.
     */
    protected _Tiers(Parcel in) {
        adr = in.readString();
        adrCity = in.readString();
        adrCplmt = in.readString();
        adrLocality = in.readString();
        adrStreet = in.readString();
        adrZip = in.readString();
        // ag is the first int in the stream, right after the six address strings; its read type
        // must match the writeInt in writeToParcel.
        ag = in.readInt();
        blMod = in.readString();
        bljr = in.readInt();
        camt = in.readInt();
        catg = in.readString();
        codeCpta = in.readString();
        codeTarif = in.readString();
        codeTiers = in.readString();
        codeTiersParent = in.readString();
        comments = in.readString();
        contact = in.readString();
        contactName = in.readString();
        country = in.readString();
        delResil = in.readInt();
        dtEff = in.readString();
        dtResil = in.readString();
        dtSign = in.readString();
        externRef = in.readInt();
        feu = in.readString();
        fvDt = in.readString();
        horaires = in.readString();
        id = in.readInt();
        idContrat = in.readString();
        idDepot = in.readString();
        idEnt = in.readString();
        logo = in.readString();
        modeRegl = in.readString();
        name = in.readString();
        // recond is read before refExt here, mirroring writeToParcel even though the fields are
        // declared the other way round.
        recond = in.readInt();
        refExt = in.readString();
        repr = in.readString();
        salNb = in.readInt();
        sect = in.readString();
        tiersComExp = in.readString();
        // Any nonzero byte gives true; writeToParcel only writes 1 or 0, so a true value written
        // as 1 reads back as 1 != 0, which is true.
        tiersContrat = in.readByte() != 0;
        tiersPayeur = in.readString();
        tiersSince = in.readString();
        tourRg = in.readInt();
        tournee = in.readString();
        user = in.readInt();
        versionKey = in.readString();
    }

    /**
     * Android's required factory: createFromParcel delegates to the protected Parcel constructor,
     * and newArray supplies arrays for typed-array reads such as _TiersList.items.
     */
    public static final Creator<_Tiers> CREATOR = new Creator<_Tiers>() {
        @Override
        public _Tiers createFromParcel(Parcel in) {
            return new _Tiers(in);
        }

        @Override
        public _Tiers[] newArray(int size) {
            // The returned array has size slots, all null.
            return new _Tiers[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero says writeToParcel puts no special objects such as file descriptors into the
        // Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes in the sequence the Parcel constructor reads. Adding, removing or reordering a
        // field here without the matching change there corrupts every later field on the reading
        // side.
        parcel.writeString(adr);
        parcel.writeString(adrCity);
        parcel.writeString(adrCplmt);
        parcel.writeString(adrLocality);
        parcel.writeString(adrStreet);
        parcel.writeString(adrZip);
        parcel.writeInt(ag);
        parcel.writeString(blMod);
        parcel.writeInt(bljr);
        parcel.writeInt(camt);
        parcel.writeString(catg);
        parcel.writeString(codeCpta);
        parcel.writeString(codeTarif);
        parcel.writeString(codeTiers);
        parcel.writeString(codeTiersParent);
        parcel.writeString(comments);
        parcel.writeString(contact);
        parcel.writeString(contactName);
        parcel.writeString(country);
        parcel.writeInt(delResil);
        parcel.writeString(dtEff);
        parcel.writeString(dtResil);
        parcel.writeString(dtSign);
        parcel.writeInt(externRef);
        parcel.writeString(feu);
        parcel.writeString(fvDt);
        parcel.writeString(horaires);
        parcel.writeInt(id);
        parcel.writeString(idContrat);
        parcel.writeString(idDepot);
        parcel.writeString(idEnt);
        parcel.writeString(logo);
        parcel.writeString(modeRegl);
        parcel.writeString(name);
        parcel.writeInt(recond);
        parcel.writeString(refExt);
        parcel.writeString(repr);
        parcel.writeInt(salNb);
        parcel.writeString(sect);
        parcel.writeString(tiersComExp);
        // A boolean is sent as one byte, true as 1 and false as 0, and is read back by comparing
        // with zero.
        parcel.writeByte((byte) (tiersContrat ? 1 : 0));
        parcel.writeString(tiersPayeur);
        parcel.writeString(tiersSince);
        parcel.writeInt(tourRg);
        parcel.writeString(tournee);
        parcel.writeInt(user);
        // versionKey is the last value both written and read, so a field appended after it needs
        // only a matching read at the end of the Parcel constructor.
        parcel.writeString(versionKey);
    }

    /**
     * TIERS_COLUMNS below lists six of these keys, so only id, name, externRef, versionKey,
     * codeTiers and codeTiersParent have column names here; the other fields have none.
     */
    public final static String TIERS_TABLE_NAME = "Client";
    public final static String TIERS_KEY_ID ="tiers_id";
    public final static String TIERS_KEY_NAME = "tiers_name"  ;
    public final static String TIERS_KEY_EXTERN_REF = "tiers_externRef";
    public final static String TIERS_KEY_VERSIONKEY = "tiers_versionKey" ;
    public final static String TIERS_KEY_CODE_TIERS= "tiers_codeTiers" ;
    public final static String TIERS_KEY_CODE_TIERS_PARENT ="tiers_codeTiersParent";


    /**
     * Column order here is id, name, externRef, versionKey, codeTiers, codeTiersParent; anything
     * reading columns by index against this array depends on that sequence.
     */
    public final static String[] TIERS_COLUMNS = {
            TIERS_KEY_ID,
            TIERS_KEY_NAME,
            TIERS_KEY_EXTERN_REF,
            TIERS_KEY_VERSIONKEY,
            TIERS_KEY_CODE_TIERS,
            TIERS_KEY_CODE_TIERS_PARENT
    };

    /*
GETTER & SETTER
 */
public String getAdr() {
    // Returns the stored reference directly; after the no-arg constructor that is "" rather than
    // null.
    return adr;
}

    /**
     * Setters store the argument unchanged, including null; a null then travels through
     * writeToParcel as a null String and prints as 'null' in toString.
     */
    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getAdrCity() {
        return adrCity;
    }

    public void setAdrCity(String adrCity) {
        this.adrCity = adrCity;
    }

    public String getAdrCplmt() {
        return adrCplmt;
    }

    public void setAdrCplmt(String adrCplmt) {
        this.adrCplmt = adrCplmt;
    }

    public String getAdrLocality() {
        return adrLocality;
    }

    public void setAdrLocality(String adrLocality) {
        this.adrLocality = adrLocality;
    }

    public String getAdrStreet() {
        return adrStreet;
    }

    public void setAdrStreet(String adrStreet) {
        this.adrStreet = adrStreet;
    }

    public String getAdrZip() {
        return adrZip;
    }

    public void setAdrZip(String adrZip) {
        this.adrZip = adrZip;
    }

    public int getAg() {
        return ag;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public String getBlMod() {
        return blMod;
    }

    public void setBlMod(String blMod) {
        this.blMod = blMod;
    }

    public int getBljr() {
        return bljr;
    }

    public void setBljr(int bljr) {
        this.bljr = bljr;
    }

    public String getCatg() {
        return catg;
    }

    public void setCatg(String catg) {
        this.catg = catg;
    }

    public int getCamt() {
        return camt;
    }

    public void setCamt(int camt) {
        this.camt = camt;
    }

    public String getCodeCpta() {
        return codeCpta;
    }

    public void setCodeCpta(String codeCpta) {
        this.codeCpta = codeCpta;
    }

    public String getCodeTarif() {
        return codeTarif;
    }

    public void setCodeTarif(String codeTarif) {
        this.codeTarif = codeTarif;
    }

    public String getCodeTiers() {
        return codeTiers;
    }

    public void setCodeTiers(String codeTiers) {
        this.codeTiers = codeTiers;
    }

    public String getCodeTiersParent() {
        return codeTiersParent;
    }

    public void setCodeTiersParent(String codeTiersParent) {
        this.codeTiersParent = codeTiersParent;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getDelResil() {
        return delResil;
    }

    public void setDelResil(int delResil) {
        this.delResil = delResil;
    }

    public String getDtEff() {
        return dtEff;
    }

    public void setDtEff(String dtEff) {
        this.dtEff = dtEff;
    }

    public String getDtResil() {
        return dtResil;
    }

    public void setDtResil(String dtResil) {
        this.dtResil = dtResil;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        // externRef is an int while refExt is a separate String; the two are set, parcelled and
        // printed independently of each other.
        this.externRef = externRef;
    }

    public String getDtSign() {
        return dtSign;
    }

    public void setDtSign(String dtSign) {
        this.dtSign = dtSign;
    }

    public String getFvDt() {
        return fvDt;
    }

    public void setFvDt(String fvDt) {
        this.fvDt = fvDt;
    }

    public String getFeu() {
        return feu;
    }

    public void setFeu(String feu) {
        this.feu = feu;
    }

    public String getHoraires() {
        return horaires;
    }

    public void setHoraires(String horaires) {
        this.horaires = horaires;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Nothing keeps id positive or unique; the value is stored as given.
        this.id = id;
    }

    public String getIdContrat() {
        return idContrat;
    }

    public void setIdContrat(String idContrat) {
        this.idContrat = idContrat;
    }

    public String getIdDepot() {
        return idDepot;
    }

    public void setIdDepot(String idDepot) {
        this.idDepot = idDepot;
    }

    public String getIdEnt() {
        return idEnt;
    }

    public void setIdEnt(String idEnt) {
        this.idEnt = idEnt;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getModeRegl() {
        return modeRegl;
    }

    public void setModeRegl(String modeRegl) {
        this.modeRegl = modeRegl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefExt() {
        return refExt;
    }

    public void setRefExt(String refExt) {
        this.refExt = refExt;
    }

    public int getRecond() {
        return recond;
    }

    public void setRecond(int recond) {
        this.recond = recond;
    }

    public String getRepr() {
        return repr;
    }

    public void setRepr(String repr) {
        this.repr = repr;
    }

    public int getSalNb() {
        return salNb;
    }

    public void setSalNb(int salNb) {
        this.salNb = salNb;
    }

    public String getSect() {
        return sect;
    }

    public void setSect(String sect) {
        this.sect = sect;
    }

    public String getTiersComExp() {
        return tiersComExp;
    }

    public void setTiersComExp(String tiersComExp) {
        this.tiersComExp = tiersComExp;
    }

    public boolean isTiersContrat() {
        return tiersContrat;
    }

    public void setTiersContrat(boolean tiersContrat) {
        // Plain assignment; the byte form exists only inside writeToParcel.
        this.tiersContrat = tiersContrat;
    }

    public String getTiersPayeur() {
        return tiersPayeur;
    }

    public void setTiersPayeur(String tiersPayeur) {
        this.tiersPayeur = tiersPayeur;
    }

    public String getTiersSince() {
        return tiersSince;
    }

    public void setTiersSince(String tiersSince) {
        this.tiersSince = tiersSince;
    }

    public int getTourRg() {
        return tourRg;
    }

    public void setTourRg(int tourRg) {
        this.tourRg = tourRg;
    }

    public String getTournee() {
        return tournee;
    }

    public void setTournee(String tournee) {
        this.tournee = tournee;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    @Override
    public String toString() {
        // Lists every field by name. String values are wrapped in single quotes while ints and the
        // boolean are not, so a null String prints as 'null' and an empty one as ''.
        return "_Tiers{" +
                "adr='" + adr + '\'' +
                ", adrCity='" + adrCity + '\'' +
                ", adrCplmt='" + adrCplmt + '\'' +
                ", adrLocality='" + adrLocality + '\'' +
                ", adrStreet='" + adrStreet + '\'' +
                ", adrZip='" + adrZip + '\'' +
                ", ag=" + ag +
                ", blMod='" + blMod + '\'' +
                ", bljr=" + bljr +
                ", camt=" + camt +
                ", catg='" + catg + '\'' +
                ", codeCpta='" + codeCpta + '\'' +
                ", codeTarif='" + codeTarif + '\'' +
                ", codeTiers='" + codeTiers + '\'' +
                ", codeTiersParent='" + codeTiersParent + '\'' +
                ", comments='" + comments + '\'' +
                ", contact='" + contact + '\'' +
                ", contactName='" + contactName + '\'' +
                ", country='" + country + '\'' +
                ", delResil=" + delResil +
                ", dtEff='" + dtEff + '\'' +
                ", dtResil='" + dtResil + '\'' +
                ", dtSign='" + dtSign + '\'' +
                ", externRef=" + externRef +
                ", feu='" + feu + '\'' +
                ", fvDt='" + fvDt + '\'' +
                ", horaires='" + horaires + '\'' +
                ", id=" + id +
                ", idContrat='" + idContrat + '\'' +
                ", idDepot='" + idDepot + '\'' +
                ", idEnt='" + idEnt + '\'' +
                ", logo='" + logo + '\'' +
                ", modeRegl='" + modeRegl + '\'' +
                ", name='" + name + '\'' +
                ", recond=" + recond +
                ", refExt='" + refExt + '\'' +
                ", repr='" + repr + '\'' +
                ", salNb=" + salNb +
                ", sect='" + sect + '\'' +
                ", tiersComExp='" + tiersComExp + '\'' +
                ", tiersContrat=" + tiersContrat +
                ", tiersPayeur='" + tiersPayeur + '\'' +
                ", tiersSince='" + tiersSince + '\'' +
                ", tourRg=" + tourRg +
                ", tournee='" + tournee + '\'' +
                ", user=" + user +
                ", versionKey='" + versionKey + '\'' +
                '}';
    }
}
