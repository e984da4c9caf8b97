/*
 * Records the check of one prestation detail: its id, a date, the id of the detail checked, counts
 * of absent, present and total resources, two anomaly flags and a list of absent ids. Like the
 * summary check, it goes out as a SOAP object or as a Parcel, and table and column constants
 * describe its stored form. The absent id list is absent from the Parcel data, the SOAP object and
 * the columns, so it lives only in memory; nbAbsent is a separate counter that addAbsentsId does
 * not change.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _CheckPrestationDetail implements Parcelable{

	private int id;
	private long date;
	private int detailPrestationId;
	private int nbAbsent;
	private int nbPresent;
	private int nbResource;
	private boolean anomalyAbsent;
	private boolean anomalyNoAssigned;
	private ArrayList<Integer> absents;
	
	
	
	
	/**
	 * Sets every number to zero, both flags to false, and creates an empty absents list.
	 */
	public _CheckPrestationDetail(){
		this.id = 0;
		this.date = 0;
		this.detailPrestationId = 0;
		this.nbAbsent = 0;
		this.nbPresent = 0;
		this.nbResource = 0;
		this.anomalyAbsent = false;
		this.anomalyNoAssigned = false;
		this.absents = new ArrayList<>();
	}
	
	public static final String Key = "CHECK_PRESTATION_DETAIL";
	public static final String	CHECK_PRESTADETAIL_TABLE_NAME	= "checkprestadetail";
	public static final String	CHECK_PRESTADETAIL_KEY_ID		= "checkprestadetail_id";
	public static final String	CHECK_PRESTADETAIL_KEY_DATE	= "checkprestadetail_date";
	public static final String	CHECK_PRESTADETAIL_KEY_DETAILPRESTA_ID	= "checkprestadetail_detailpresta_id";
	public static final String	CHECK_PRESTADETAIL_KEY_NB_ABSENT	= "checkprestadetail_nb_absents";
	public static final String	CHECK_PRESTADETAIL_KEY_NB_PRESENT	= "checkdetailpresta_nb_present";
	public static final String	CHECK_PRESTADETAIL_KEY_NB_RESOURCE	= "checkprestadetail_nb_resource";
	public static final String	CHECK_PRESTADETAIL_KEY_ANOMALY_ABSENT	= "checkdetailpresta_anomaly_absent";
	public static final String	CHECK_PRESTADETAIL_KEY_ANOMALY_NOASSIGNED	= "checkdetailpresta_anomaly_noassigned";
	

	/**
	 * Eight columns matching the eight scalar fields in Parcel order. The absent id list has no
	 * column.
	 */
	public static final String [] CHECK_PRESTADETAIL_COLUMNS  = { CHECK_PRESTADETAIL_KEY_ID,
															CHECK_PRESTADETAIL_KEY_DATE,
															CHECK_PRESTADETAIL_KEY_DETAILPRESTA_ID,
															CHECK_PRESTADETAIL_KEY_NB_ABSENT,
															CHECK_PRESTADETAIL_KEY_NB_PRESENT,
															CHECK_PRESTADETAIL_KEY_NB_RESOURCE,
															CHECK_PRESTADETAIL_KEY_ANOMALY_ABSENT,
															CHECK_PRESTADETAIL_KEY_ANOMALY_NOASSIGNED
	
	};
	
	 /**
	  * createFromParcel goes through the Parcel constructor, so the absents list of a rebuilt
	  * object starts as null.
	  */
	 public static final Parcelable.Creator<_CheckPrestationDetail> CREATOR = new Creator<_CheckPrestationDetail>() {

		@Override
		public _CheckPrestationDetail createFromParcel(Parcel source) {
			return new _CheckPrestationDetail(source);
		}

		@Override
		public _CheckPrestationDetail[] newArray(int size) {
			return new _CheckPrestationDetail[size];
		}
	};
	 
	
	 
	  @Override
	public int describeContents() {		
		return 0;
	}

	/**
	 * Field order here must match the Parcel constructor. The flags are written as longs, 1 for
	 * true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeLong(this.date);
		dest.writeInt(this.detailPrestationId);
		dest.writeInt(this.nbAbsent);
		dest.writeInt(this.nbPresent);
		dest.writeInt(this.nbResource);
		dest.writeLong(this.anomalyAbsent? 1 :0 );
		dest.writeLong(this.anomalyNoAssigned? 1 :0 );
	}
	  
	/**
	 * With a null Parcel every field keeps its Java default. Either way, absents is not set here
	 * and stays null until addAbsentsId, countAbsent or setAbsents runs.
	 */
	public _CheckPrestationDetail(Parcel in) {
		if(in != null){
			this.id = in.readInt();
			this.date = in.readLong();
			this.detailPrestationId = in.readInt();
			this.nbAbsent = in.readInt();
			this.nbPresent = in.readInt();
			this.nbResource = in.readInt();
			// The first long read is the absent flag and the second is the unassigned flag; any
			// nonzero value means true.
			long temp = in.readLong();
			this.anomalyAbsent 		= temp != 0;
			this.anomalyNoAssigned	= in.readLong() != 0;
		}
	}

	/**
	 * Sends the date, the detail id and the three counts only. The id, both anomaly flags and the
	 * absent list are not sent.
	 */
	public SoapObject getTkObject(){
		SoapObject result = new SoapObject("http://tracking.example", "CheckPrestationDetail");
		result.addProperty("date", this.date);
		result.addProperty("detailPrestationId", this.detailPrestationId);
		result.addProperty("nbAbsent", this.nbAbsent);
		result.addProperty("nbPresent", this.nbPresent);
		result.addProperty("nbResource", this.nbResource);
		return result;
	}
	
	/**
	 * Appends an absent id, creating the list if it is null, and prints the list and its size to
	 * standard output. For example, two calls on a new object leave a size of 2 while nbAbsent
	 * stays 0.
	 */
	public void addAbsentsId(int id) {
		if(this.absents == null){
			this.absents = new ArrayList<>();
		}
		this.absents.add(id);
		System.out.println("public void addAbsentsId "+this.absents+" result="+countAbsent());
	}
	/**
	 * Returns 0 for a missing list by first replacing null with an empty list, otherwise returns
	 * the list size.
	 */
	public int countAbsent() {
		if(this.absents == null){
			this.absents = new ArrayList<>();
		}
		for(int i = 0 ; i<absents.size(); i++){
		}
		return this.absents.size();
	}
	 
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public int getDetailPrestationId() {
		return detailPrestationId;
	}
	public void setDetailPrestationId(int detailPrestationId) {
		this.detailPrestationId = detailPrestationId;
	}
	public int getNbAbsent() {
		return nbAbsent;
	}
	public void setNbAbsent(int nbAbsent) {
		this.nbAbsent = nbAbsent;
	}
	public int getNbPresent() {
		return nbPresent;
	}
	public void setNbPresent(int nbPresent) {
		this.nbPresent = nbPresent;
	}
	public int getNbResource() {
		return nbResource;
	}
	public void setNbResource(int nbResource) {
		this.nbResource = nbResource;
	}
	public boolean isAnomalyAbsent() {
		return anomalyAbsent;
	}
	public void setAnomalyAbsent(boolean anomalyAbsent) {
		this.anomalyAbsent = anomalyAbsent;
	}
	public boolean isAnomalyNoAssigned() {
		return anomalyNoAssigned;
	}
	public void setAnomalyNoAssigned(boolean anomalyNoAssigned) {
		this.anomalyNoAssigned = anomalyNoAssigned;
	}
	public ArrayList<Integer> getAbsents() {
		return absents;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are seen
	 * here; passing null is handled by the add and count methods.
	 */
	public void setAbsents(ArrayList<Integer> absents) {
		this.absents = absents;
	}

	@Override
	public String toString() {
		return "_CheckPrestationDetail{"+ "id=" + id + ", date=" + date + ", detailPrestationId=" + detailPrestationId + ", nbAbsent=" + nbAbsent + ", nbPresent=" + nbPresent + ", nbResource=" + nbResource + ", anomalyAbsent=" + anomalyAbsent + ", anomalyNoAssigned=" + anomalyNoAssigned + ", absents=" + absents +'}';

	}
	 
	 
}
