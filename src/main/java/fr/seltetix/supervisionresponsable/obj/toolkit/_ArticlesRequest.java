/*
 * Holds the filter and paging values of an articles query and turns them into a SOAP
 * "ArticlesRequest" object in the tracking namespace through getTkObject. It also implements
 * Parcelable so the request can be passed between Android components. The Parcel constructor and
 * writeToParcel must keep the same field order: ag, auditElectronicType and begin as ints, then
 * prodNat and ref as strings, then size as an int.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _ArticlesRequest implements Parcelable{

	private int ag;
	private int auditElectronicType;
	private int begin;
	private String prodNat;
	private String ref;
	private int size;
	
	public _ArticlesRequest(){
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Swapping two reads, for
	 * example prodNat and ref, would silently put one string into the other field.
	 */
	protected _ArticlesRequest(Parcel in) {
		this.ag = in.readInt();
		this.auditElectronicType = in.readInt();
		this.begin = in.readInt();
		this.prodNat = in.readString();
		this.ref = in.readString();
		this.size = in.readInt();
	}

	public int getAg() {
		return ag;
	}

	public void setAg(int ag) {
		this.ag = ag;
	}

	public int getAuditElectronicType() {
		return auditElectronicType;
	}

	public void setAuditElectronicType(int auditElectronicType) {
		this.auditElectronicType = auditElectronicType;
	}

	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public String getProdNat() {
		return prodNat;
	}

	public void setProdNat(String prodNat) {
		this.prodNat = prodNat;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Builds a new SoapObject on every call, with one property per field named like the field, so
	 * the server receives all six values. Null prodNat or ref are passed to addProperty unchanged.
	 */
	public SoapObject getTkObject(){
		SoapObject result = new SoapObject("http://tracking.example", "ArticlesRequest");
		result.addProperty("ag", ag);
		result.addProperty("auditElectronicType", auditElectronicType);
		result.addProperty("begin", begin);
		result.addProperty("prodNat", prodNat);
		result.addProperty("ref", ref);
		result.addProperty("size", size);
	return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ag);
		dest.writeInt(this.auditElectronicType);
		dest.writeInt(this.begin);
		dest.writeString(this.prodNat);
		dest.writeString(this.ref);
		dest.writeInt(this.size);
	}
	
	/**
	 * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
	 * Parcel constructor, and newArray only allocates an empty array of the requested length.
	 */
	public static final Creator<_ArticlesRequest> CREATOR = new Creator<_ArticlesRequest>() {
		@Override
		public _ArticlesRequest createFromParcel(Parcel source) {
			return new _ArticlesRequest(source);
		}

		@Override
		public _ArticlesRequest[] newArray(int size) {
			return new _ArticlesRequest[size];
		}
	};
}
