/*
 * Holds the header data of a commercial document (amounts, seven dates, per-stage numbers, delays,
 * discounts, VAT and an operation code) and passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor mirror each other field for field, so the two must
 * change together. Identity in collections rests on id alone through equals and hashCode. Setters
 * store values as given, with no checks or conversions.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pièce commerciale (devis, commande, livraison, facture) rattachée à une mission ou à un
 * événement, avec ses mouvements (SoapParser.parsePiece). Deux pièces sont égales quand elles ont
 * le même id.
 */
public class _Piece implements Parcelable {

    /**
     * Server id, and the only field that equals and hashCode use.
     */
    private int id;
    private int achatvente;
    private String axe1;
    private String axe2;
    private String axe3;
    private String axe4;
    private String client;
    private int colis;
    /**
     * The seven date fields are held as long values and parcelled in this declared order, right
     * after colis.
     */
    private long dateBonLivraison;
    private long dateCommande;
    private long dateDevis;
    private long dateEcheance;
    private long dateFacture;
    private long datePreparation;
    private long dateReleve;
    /**
     * The four delay counts are ints and are parcelled one after another with writeInt/readInt.
     */
    private int delaisAccepte;
    private int delaisDemande;
    private int delaisLivraison;
    private int delaisReporte;
    /**
     * Amounts are doubles, while discounts and VAT are floats. Each is parcelled with its matching
     * pair (writeDouble/readDouble, writeFloat/readFloat), and mixing the pairs would corrupt
     * every later field.
     */
    private double montantHT;
    private double montantHTLivre;
    private double montantTTC;
    private String note;
    private String numCommande;
    private String numDevis;
    private String numFacture;
    private String numLivraison;
    private String numPreparation;
    private String numReleve;
    private String payeur;
    /**
     * quantite and quantiteLivree are doubles, so fractional quantities come through parcelling
     * unchanged.
     */
    private double quantite;
    private double quantiteLivree;
    private String reference;
    private float remiseMontant;
    private float remisePourcentage;
    private float tva;
    private int type;
    /**
     * Kept as text and parcelled like the other strings. Nothing in this class compares it.
     */
    private String versionKey;
    /**
     * Written as a nested Parcelable, so _CodeOperation must itself implement Parcelable for
     * writeToParcel to compile.
     */
    private _CodeOperation codeOperation;
    /**
     * Not parcelled. Both constructors give a non-null list, but setMouvements can replace it with
     * null.
     */
    private List<_Mouvement> mouvements;

    /**
     * Sets every string to empty and creates an empty operation code and movement list. Numeric
     * fields keep Java's zero defaults.
     */
    public _Piece() {
        this.axe1 = "";
        this.axe2 = "";
        this.axe3 = "";
        this.axe4 = "";
        this.client = "";
        this.note = "";
        this.numCommande = "";
        this.numDevis = "";
        this.numFacture = "";
        this.numLivraison = "";
        this.numPreparation = "";
        this.numReleve = "";
        this.payeur = "";
        this.reference = "";
        this.versionKey = "";
        this.codeOperation = new _CodeOperation();
        this.mouvements = new ArrayList<_Mouvement>();
    }

    /**
     * Même ordre que writeToParcel. Les mouvements ne sont pas dans le parcel : la liste relue est
     * vide.
     */
    public _Piece(Parcel in) {
        // If the parcel is null, every string and codeOperation stay null and the numbers stay 0.
        // Only the movement list is still created below.
        if (in != null) {
            this.id = in.readInt();
            this.achatvente = in.readInt();
            this.axe1 = in.readString();
            this.axe2 = in.readString();
            this.axe3 = in.readString();
            this.axe4 = in.readString();
            this.client = in.readString();
            this.colis = in.readInt();
            this.dateBonLivraison = in.readLong();
            this.dateCommande = in.readLong();
            this.dateDevis = in.readLong();
            this.dateEcheance = in.readLong();
            this.dateFacture = in.readLong();
            this.datePreparation = in.readLong();
            this.dateReleve = in.readLong();
            this.delaisAccepte = in.readInt();
            this.delaisDemande = in.readInt();
            this.delaisLivraison = in.readInt();
            this.delaisReporte = in.readInt();
            this.montantHT = in.readDouble();
            this.montantHTLivre = in.readDouble();
            this.montantTTC = in.readDouble();
            this.note = in.readString();
            this.numCommande = in.readString();
            this.numDevis = in.readString();
            this.numFacture = in.readString();
            this.numLivraison = in.readString();
            this.numPreparation = in.readString();
            this.numReleve = in.readString();
            this.payeur = in.readString();
            this.quantite = in.readDouble();
            this.quantiteLivree = in.readDouble();
            this.reference = in.readString();
            this.remiseMontant = in.readFloat();
            this.remisePourcentage = in.readFloat();
            this.tva = in.readFloat();
            this.type = in.readInt();
            this.versionKey = in.readString();
            // Uses this class's loader so the nested _CodeOperation class can be resolved. A null
            // written by writeParcelable reads back as null.
            this.codeOperation = in.readParcelable(getClass().getClassLoader());
        }
        // Sits outside the null check so the list is non-null after unparcelling, whatever the
        // input.
        this.mouvements = new ArrayList<_Mouvement>();
    }

    /**
     * Wire order must match the Parcel constructor exactly: int id, int achatvente, the four axe
     * strings, client, colis, then the seven dates, and so on. Any reordering shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(achatvente);
        dest.writeString(axe1);
        dest.writeString(axe2);
        dest.writeString(axe3);
        dest.writeString(axe4);
        dest.writeString(client);
        dest.writeInt(colis);
        dest.writeLong(dateBonLivraison);
        dest.writeLong(dateCommande);
        dest.writeLong(dateDevis);
        dest.writeLong(dateEcheance);
        dest.writeLong(dateFacture);
        dest.writeLong(datePreparation);
        dest.writeLong(dateReleve);
        dest.writeInt(delaisAccepte);
        dest.writeInt(delaisDemande);
        dest.writeInt(delaisLivraison);
        dest.writeInt(delaisReporte);
        dest.writeDouble(montantHT);
        dest.writeDouble(montantHTLivre);
        dest.writeDouble(montantTTC);
        dest.writeString(note);
        dest.writeString(numCommande);
        dest.writeString(numDevis);
        dest.writeString(numFacture);
        dest.writeString(numLivraison);
        dest.writeString(numPreparation);
        dest.writeString(numReleve);
        dest.writeString(payeur);
        dest.writeDouble(quantite);
        dest.writeDouble(quantiteLivree);
        dest.writeString(reference);
        dest.writeFloat(remiseMontant);
        dest.writeFloat(remisePourcentage);
        dest.writeFloat(tva);
        dest.writeInt(type);
        dest.writeString(versionKey);
        // Passes flags through so the nested object is written with the same write flags as the
        // piece.
        dest.writeParcelable(codeOperation, flags);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this exact name. createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<_Piece> CREATOR = new Parcelable.Creator<_Piece>() {
        public _Piece createFromParcel(Parcel in) {
            return new _Piece(in);
        }

        public _Piece[] newArray(int size) {
            return new _Piece[size];
        }
    };

    /**
     * Uses instanceof, so a subclass instance with the same id also counts as equal. Two pieces
     * both left at id 0 compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof _Piece)) return false;
        return this.id == ((_Piece) o).id;
    }

    /**
     * Returns the id itself so that it agrees with equals. Changing id through setId while the
     * piece is in a HashSet or is a HashMap key makes it unfindable there.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAchatvente(int achatvente) {
        this.achatvente = achatvente;
    }

    public void setAxe1(String axe1) {
        this.axe1 = axe1;
    }

    public void setAxe2(String axe2) {
        this.axe2 = axe2;
    }

    public void setAxe3(String axe3) {
        this.axe3 = axe3;
    }

    public void setAxe4(String axe4) {
        this.axe4 = axe4;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setColis(int colis) {
        this.colis = colis;
    }

    public void setDateBonLivraison(long dateBonLivraison) {
        this.dateBonLivraison = dateBonLivraison;
    }

    public void setDateCommande(long dateCommande) {
        this.dateCommande = dateCommande;
    }

    public void setDateDevis(long dateDevis) {
        this.dateDevis = dateDevis;
    }

    public void setDateEcheance(long dateEcheance) {
        this.dateEcheance = dateEcheance;
    }

    public void setDateFacture(long dateFacture) {
        this.dateFacture = dateFacture;
    }

    public void setDatePreparation(long datePreparation) {
        this.datePreparation = datePreparation;
    }

    public void setDateReleve(long dateReleve) {
        this.dateReleve = dateReleve;
    }

    public void setDelaisAccepte(int delaisAccepte) {
        this.delaisAccepte = delaisAccepte;
    }

    public void setDelaisDemande(int delaisDemande) {
        this.delaisDemande = delaisDemande;
    }

    public void setDelaisLivraison(int delaisLivraison) {
        this.delaisLivraison = delaisLivraison;
    }

    public void setDelaisReporte(int delaisReporte) {
        this.delaisReporte = delaisReporte;
    }

    public void setMontantHT(double montantHT) {
        this.montantHT = montantHT;
    }

    public void setMontantHTLivre(double montantHTLivre) {
        this.montantHTLivre = montantHTLivre;
    }

    public void setMontantTTC(double montantTTC) {
        this.montantTTC = montantTTC;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumCommande(String numCommande) {
        this.numCommande = numCommande;
    }

    public void setNumDevis(String numDevis) {
        this.numDevis = numDevis;
    }

    public void setNumFacture(String numFacture) {
        this.numFacture = numFacture;
    }

    public void setNumLivraison(String numLivraison) {
        this.numLivraison = numLivraison;
    }

    public void setNumPreparation(String numPreparation) {
        this.numPreparation = numPreparation;
    }

    public void setNumReleve(String numReleve) {
        this.numReleve = numReleve;
    }

    public void setPayeur(String payeur) {
        this.payeur = payeur;
    }

    public void setQuantite(double quantite) {
        this.quantite = quantite;
    }

    public void setQuantiteLivree(double quantiteLivree) {
        this.quantiteLivree = quantiteLivree;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRemiseMontant(float remiseMontant) {
        this.remiseMontant = remiseMontant;
    }

    public void setRemisePourcentage(float remisePourcentage) {
        this.remisePourcentage = remisePourcentage;
    }

    public void setTva(float tva) {
        this.tva = tva;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    /**
     * Accepts null. writeToParcel then writes a null marker, which reads back as null.
     */
    public void setCodeOperation(_CodeOperation codeOperation) {
        this.codeOperation = codeOperation;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here. Null is
     * accepted.
     */
    public void setMouvements(List<_Mouvement> mouvements) {
        this.mouvements = mouvements;
    }

    /**
     * Prints only some of the fields, plus the movement list through each element's toString.
     * Dates, axes and discounts are left out.
     */
    @Override
    public String toString() {
        return "_Piece{id=" + id + ", type=" + type + ", reference='" + reference + "', client='" + client
                + "', numDevis='" + numDevis + "', numCommande='" + numCommande + "', numFacture='" + numFacture
                + "', montantHT=" + montantHT + ", montantTTC=" + montantTTC + ", quantite=" + quantite
                + ", versionKey='" + versionKey + "', mouvements=" + mouvements + "}";
    }
}
