/*
 * A bean for one article movement line, set field by field through setters, with toString as its
 * only read access. Quantities and amounts mix types: quantite, quantiteLivree and montantLivre
 * are doubles; montant, prixUnitaireHT, coefficient, quantiteRef, remiseMontant and
 * decimalRemisePourcent are floats; remisePourcent is an int.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Ligne (mouvement d'article) d'une pièce commerciale (SoapParser.parseMouvement).
 */
public class _Mouvement {

    private String axe1;
    private String axe2;
    private String axe3;
    private String axe4;
    private String client;
    private String codeArticle;
    /**
     * codeOp, uniteReference and uniteVente are object fields the constructor does not set, so
     * they stay null until their setters run.
     */
    private _CodeOperation codeOp;
    private float coefficient;
    /**
     * dateMouvement and datePiece are longs that start at 0.
     */
    private long dateMouvement;
    private long datePiece;
    /**
     * The discount is kept as an int percentage, as a float percentage and as a separate amount in
     * remiseMontant. Each is stored independently, and none is derived from another.
     */
    private float decimalRemisePourcent;
    private String libelle;
    private float montant;
    private double montantLivre;
    private String numPiece;
    private float prixUnitaireHT;
    private double quantite;
    private double quantiteLivree;
    private float quantiteRef;
    private float remiseMontant;
    private int remisePourcent;
    private _UniteVente uniteReference;
    private _UniteVente uniteVente;

    /**
     * Only the eight String fields get explicit empty values; numbers start at 0 and the three
     * object fields at null.
     */
    public _Mouvement() {
        this.axe1 = "";
        this.axe2 = "";
        this.axe3 = "";
        this.axe4 = "";
        this.client = "";
        this.codeArticle = "";
        this.libelle = "";
        this.numPiece = "";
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

    public void setCodeArticle(String codeArticle) {
        this.codeArticle = codeArticle;
    }

    public void setCodeOp(_CodeOperation codeOp) {
        this.codeOp = codeOp;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public void setDateMouvement(long dateMouvement) {
        this.dateMouvement = dateMouvement;
    }

    public void setDatePiece(long datePiece) {
        this.datePiece = datePiece;
    }

    public void setDecimalRemisePourcent(float decimalRemisePourcent) {
        this.decimalRemisePourcent = decimalRemisePourcent;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public void setMontant(float montant) {
        this.montant = montant;
    }

    public void setMontantLivre(double montantLivre) {
        this.montantLivre = montantLivre;
    }

    public void setNumPiece(String numPiece) {
        this.numPiece = numPiece;
    }

    public void setPrixUnitaireHT(float prixUnitaireHT) {
        this.prixUnitaireHT = prixUnitaireHT;
    }

    public void setQuantite(double quantite) {
        this.quantite = quantite;
    }

    public void setQuantiteLivree(double quantiteLivree) {
        this.quantiteLivree = quantiteLivree;
    }

    public void setQuantiteRef(float quantiteRef) {
        this.quantiteRef = quantiteRef;
    }

    public void setRemiseMontant(float remiseMontant) {
        this.remiseMontant = remiseMontant;
    }

    public void setRemisePourcent(int remisePourcent) {
        this.remisePourcent = remisePourcent;
    }

    public void setUniteReference(_UniteVente uniteReference) {
        this.uniteReference = uniteReference;
    }

    public void setUniteVente(_UniteVente uniteVente) {
        this.uniteVente = uniteVente;
    }

    @Override
    public String toString() {
        // Prints only the piece number, article code, label, ordered and delivered quantities,
        // unit price, amount and movement date. Numbers use Java's default conversion, so a
        // quantite of 2 shows as 2.0.
        return "_Mouvement{numPiece='" + numPiece + "', codeArticle='" + codeArticle + "', libelle='" + libelle
                + "', quantite=" + quantite + ", quantiteLivree=" + quantiteLivree + ", prixUnitaireHT="
                + prixUnitaireHT + ", montant=" + montant + ", dateMouvement=" + dateMouvement + "}";
    }
}
