/*
 * Holds the fields of a sub-reference request (article, begin, id, prixHT, size, sousref1,
 * sousref2) and sends them two ways: between Android components through a Parcel, and to a SOAP
 * service as a ksoap2 SoapObject. The protected Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so the two must be changed together.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _SousReferencesRequest implements Parcelable{
	
	private int article ;
	private int begin ;
	private int id;
	private double prixHT;
	private int size ;
	private String sousref1 ;
	private String sousref2 ;

	/**
	 * Leaves every field at its Java default: ints 0, prixHT 0.0, and both sousref strings null.
	 */
	public _SousReferencesRequest(){
		
	}
	
	/**
	 * Reads int, int, int, double, int, String, String, which mirrors writeToParcel; one mismatch
	 * shifts every later value. A null Parcel throws NullPointerException at the first read.
	 */
	protected _SousReferencesRequest(Parcel in){
		
		this.article = in.readInt();
		this.begin = in.readInt();
		this.id = in.readInt();
		this.prixHT = in.readDouble();
		this.size = in.readInt();
		this.sousref1 = in.readString();
		this.sousref2 = in.readString();
		
	}
	
	public int getArticle() {
		return article;
	}

	public void setArticle(int article) {
		this.article = article;
	}

	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getPrixHT() {
		return prixHT;
	}

	public void setPrixHT(double prixHT) {
		this.prixHT = prixHT;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getSousref1() {
		return sousref1;
	}

	public void setSousref1(String sousref1) {
		this.sousref1 = sousref1;
	}

	public String getSousref2() {
		return sousref2;
	}

	public void setSousref2(String sousref2) {
		this.sousref2 = sousref2;
	}

	@Override
	public String toString() {
		return "_SousReferencesRequest{" +
				"article=" + article +
				", begin=" + begin +
				", id=" + id +
				", prixHT=" + prixHT +
				", size=" + size +
				", sousref1='" + sousref1 + '\'' +
				", sousref2='" + sousref2 + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.article);
		dest.writeInt(this.begin);
		dest.writeInt(this.id);
		dest.writeDouble(this.prixHT);
		dest.writeInt(this.size);
		dest.writeString(this.sousref1);
		dest.writeString(this.sousref2);
	}

	/**
	 * Android finds this static field by name to rebuild instances; createFromParcel hands the
	 * Parcel to the protected constructor.
	 */
	public static final Parcelable.Creator<_SousReferencesRequest> CREATOR = new Parcelable.Creator<_SousReferencesRequest>(){

		@Override
		public _SousReferencesRequest createFromParcel(Parcel source) {
			
			return new _SousReferencesRequest(source);
		}

		@Override
		public _SousReferencesRequest[] newArray(int size) {
			
			return new _SousReferencesRequest[size];
		}
		
	};



    /**
     * Builds a new SoapObject typed "SousReferencesRequest" in the service namespace, with one
     * property per field named after that field and added in declaration order; null sousref
     * strings are passed to addProperty as they are.
     */
    public SoapObject getTkObject(){
        SoapObject newSouschapitre = new SoapObject("http://soap-service.example", "SousReferencesRequest");

        newSouschapitre.addProperty("article", this.article);
        newSouschapitre.addProperty("begin", this.begin);
        newSouschapitre.addProperty("id", this.id);
        newSouschapitre.addProperty("prixHT", this.prixHT);
        newSouschapitre.addProperty("size", this.size);
        newSouschapitre.addProperty("sousref1", this.sousref1);
        newSouschapitre.addProperty("sousref2", this.sousref2);

        return newSouschapitre;

    }



}
