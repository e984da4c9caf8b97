/*
 * Summarises one prestation check. It keeps counters for absent, assigned, unassigned and present
 * resources, prestations and tours, two anomaly flags, a list of unassigned ids and a list of
 * per-detail checks. Callers fill it through setters and the add methods, then send it as a
 * "CheckPrestation" SOAP object or pass it on as a Parcel. The lists travel only in the SOAP form:
 * writeToParcel and the Parcel constructor cover just the id, the date, the counters and the
 * flags. The stored counters are never derived from the lists, so nbNoAssigned and
 * countNoAssigned() can disagree unless the caller keeps them equal.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _CheckPrestation implements Parcelable {

	private int id;
	private long date;
	private int nbAbsent;
	private int nbNoAssigned;
	private int nbAssigned;
	private int nbPresent;
	private int nbPrestation;
	private int nbResource;
	private int nbTour;
	private ArrayList<_CheckPrestationDetail> checkPrestationDetails;
	private ArrayList<Integer> noAssigned;
	private boolean anomalyAbsent;
	private boolean anomalyNoAssigned;
	
	/**
	 * Zeroes every counter and creates empty lists, so on an object built this way the getters for
	 * the lists never return null.
	 */
	public _CheckPrestation(){
		this.id = 0;
		this.date = 0;
		this.nbAbsent = 0;
		this.nbNoAssigned = 0;
		this.nbAssigned = 0;
		this.nbPresent = 0;
		this.nbPrestation = 0;
		this.nbResource = 0;
		this.nbTour = 0;
		this.checkPrestationDetails = new ArrayList<>();
		this.noAssigned		= new ArrayList<>();
		this.anomalyAbsent = false;
		this.anomalyNoAssigned = false;
	}
	
	public static final String Key = "CHECK_PRESTATION";
	public static final String	CHECK_PRESTA_TABLE_NAME	= "checkpresta";
	public static final String	CHECK_PRESTA_KEY_ID		= "checkpresta_id";
	public static final String	CHECK_PRESTA_KEY_DATE	= "checkpresta_date";
	public static final String	CHECK_PRESTA_KEY_ABSENTS	= "checkpresta_absents";
	public static final String	CHECK_PRESTA_KEY_NO_ASSIGNED	= "checkpresta_no_assigned";
	public static final String	CHECK_PRESTA_KEY_ASSIGNED	= "checkpresta_assigned";
	public static final String	CHECK_PRESTA_KEY_PRESENTS	= "checkpresta_nb_presents";
	public static final String	CHECK_PRESTA_KEY_NB_PRESTATION	= "checkpresta_nb_prestation";
	public static final String	CHECK_PRESTA_KEY_NB_RESOURCE	= "checkpresta_nb_resource";
	public static final String	CHECK_PRESTA_KEY_NB_TOUR	= "checkpresta_nb_tours";
	public static final String	CHECK_PRESTA_KEY_ANOMALY_ABSENT	= "checkpresta_anomaly_absent";
	public static final String	CHECK_PRESTA_KEY_ANOMALY_NOASSIGNED = "checkpresta_anomaly_noassigned";

	
	/**
	 * Eleven columns, one for each scalar field. Neither list has a column, so any stored form
	 * keeps only the counters and flags.
	 */
	public static final String [] CHECKPRESTA_COLUMNS  = { CHECK_PRESTA_KEY_ID,
															CHECK_PRESTA_KEY_DATE,
															CHECK_PRESTA_KEY_ABSENTS,
															CHECK_PRESTA_KEY_NO_ASSIGNED,
															CHECK_PRESTA_KEY_ASSIGNED,
															CHECK_PRESTA_KEY_PRESENTS,
															CHECK_PRESTA_KEY_NB_PRESTATION,
															CHECK_PRESTA_KEY_NB_RESOURCE,
															CHECK_PRESTA_KEY_NB_TOUR,
															CHECK_PRESTA_KEY_ANOMALY_ABSENT,
															CHECK_PRESTA_KEY_ANOMALY_NOASSIGNED
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.id);
			dest.writeLong(this.date);
			dest.writeInt(this.nbAbsent);
			dest.writeInt(this.nbNoAssigned);
			dest.writeInt(this.nbAssigned);
			dest.writeInt(this.nbPresent);
			dest.writeInt(this.nbPrestation);
			dest.writeInt(this.nbResource);
			dest.writeInt(this.nbTour);
			// Booleans are written as longs, 1 for true and 0 for false, and the Parcel
			// constructor reads them back with readLong. The two lists are not written.
			dest.writeLong(this.anomalyAbsent? 1 :0 );
			dest.writeLong(this.anomalyNoAssigned? 1 :0 );
			
	}
	
	/**
	 * Leaves both lists null, because this constructor does not create them. The add and count
	 * methods create an empty list when they find null, while the list getters return null until
	 * one of them runs.
	 */
	public _CheckPrestation(Parcel in) {
			if (in != null) {
				this.id = in.readInt();
				this.date	= in.readLong();
				this.nbAbsent = in.readInt();
				this.nbNoAssigned = in.readInt();
				this.nbAssigned = in.readInt();
				this.nbPresent = in.readInt();
				this.nbPrestation = in.readInt();
				this.nbResource = in.readInt();
				this.nbTour = in.readInt();
				// Any nonzero long counts as true, so a value of 1 written by writeToParcel
				// restores the flag as true.
				long temp = in.readLong();
				this.anomalyAbsent 		= temp != 0;
				this.anomalyNoAssigned	= in.readLong() != 0;
			} 
	}

	public static final Parcelable.Creator<_CheckPrestation> CREATOR = new Creator<_CheckPrestation>() {

		@Override
		public _CheckPrestation createFromParcel(Parcel source) {
			return new _CheckPrestation(source);
		}

		@Override
		public _CheckPrestation[] newArray(int size) {
			return new _CheckPrestation[size];
		}
	};
	
	/**
	 * Sends the date, all counters and both lists, but not id and not the anomaly flags. The lists
	 * are passed to addProperty as ArrayList values; after a Parcel round trip they are null at
	 * this point unless an add or count method has run first.
	 */
	public SoapObject getTkObject(){
		SoapObject result = new SoapObject("http://tracking.example","CheckPrestation");
		result.addProperty("date", this.date);
		result.addProperty("nbAbsent", this.nbAbsent);
		result.addProperty("nbNoAssigned", this.nbNoAssigned);
		result.addProperty("nbAssigned", this.nbAssigned);
		result.addProperty("nbPresent", this.nbPresent);
		result.addProperty("nbPrestation", this.nbPrestation);
		result.addProperty("nbResource", this.nbResource);
		result.addProperty("nbTour", this.nbTour);
		result.addProperty("noAssigned", this.noAssigned);
		result.addProperty("details", this.checkPrestationDetails);
		
		return result;
	}
	
	/**
	 * Appends one id and prints the list and its new size to standard output. On a new object,
	 * adding 5 and then 9 prints [5] result=1, then [5, 9] result=2. nbNoAssigned is not changed.
	 */
	public void addNoAssignedIds(int noAssignedId) {
		if(this.noAssigned == null){
			this.noAssigned = new ArrayList<>();
		}
		this.noAssigned.add(noAssignedId);
		System.out.println("public void addNoAssignedIds "+this.noAssigned+" result="+countNoAssigned());
	}
	/**
	 * Creates an empty list if it is null, so the result is 0 rather than an exception. It returns
	 * the list size.
	 */
	public int countNoAssigned() {
		if(this.noAssigned == null){
			this.noAssigned = new ArrayList<>();
		}
		for(int i = 0 ; i<noAssigned.size(); i++){
		}
		return this.noAssigned.size();
	}
	
	/**
	 * Same pattern as addNoAssignedIds: creates the list if needed, appends, and prints the list
	 * with its size. No counter field is updated.
	 */
	public void addCheckDetailPrestation(_CheckPrestationDetail detail) {
		if(this.checkPrestationDetails == null){
			this.checkPrestationDetails = new ArrayList<>();
		}
		this.checkPrestationDetails.add(detail);
		System.out.println("public void addCheckDetailPrestation "+this.checkPrestationDetails+" result="+countCheckPrestaDetails());
	}
	/**
	 * Returns the number of details stored, after replacing a null list with an empty one.
	 */
	public int countCheckPrestaDetails() {
		if(checkPrestationDetails == null){
			this.checkPrestationDetails= new ArrayList<>();
		}
		for(int i = 0 ; i<checkPrestationDetails.size(); i++){
		}
		return this.checkPrestationDetails.size();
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

	public int getNbAbsent() {
		return nbAbsent;
	}

	public void setNbAbsent(int nbAbsent) {
		this.nbAbsent = nbAbsent;
	}

	public int getNbNoAssigned() {
		return nbNoAssigned;
	}

	public void setNbNoAssigned(int nbNoAssigned) {
		this.nbNoAssigned = nbNoAssigned;
	}

	public int getNbAssigned() {
		return nbAssigned;
	}

	public void setNbAssigned(int nbAssigned) {
		this.nbAssigned = nbAssigned;
	}

	public int getNbPresent() {
		return nbPresent;
	}

	public void setNbPresent(int nbPresent) {
		this.nbPresent = nbPresent;
	}

	public int getNbPrestation() {
		return nbPrestation;
	}

	public void setNbPrestation(int nbPrestation) {
		this.nbPrestation = nbPrestation;
	}

	public int getNbResource() {
		return nbResource;
	}

	public void setNbResource(int nbResource) {
		this.nbResource = nbResource;
	}

	public int getNbTour() {
		return nbTour;
	}

	public void setNbTour(int nbTour) {
		this.nbTour = nbTour;
	}

	public ArrayList<_CheckPrestationDetail> getCheckPrestationDetails() {
		return checkPrestationDetails;
	}

	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list are
	 * seen here, and a null argument brings back the null case that the add and count methods
	 * handle.
	 */
	public void setCheckPrestationDetails(
			ArrayList<_CheckPrestationDetail> checkPrestationDetails) {
		this.checkPrestationDetails = checkPrestationDetails;
	}

	public ArrayList<Integer> getNoAssigned() {
		return noAssigned;
	}

	public void setNoAssigned(ArrayList<Integer> noAssigned) {
		this.noAssigned = noAssigned;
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

	@Override
	public String toString() {
		return "_CheckPrestation{" + "id=" + id + ", date=" + date + ", nbAbsent=" + nbAbsent + ", nbNoAssigned=" + nbNoAssigned + ", nbAssigned=" + nbAssigned + ", nbPresent=" + nbPresent + ", nbPrestation=" + nbPrestation + ", nbResource=" + nbResource + ", nbTour=" + nbTour + ", checkPrestationDetails=" + checkPrestationDetails + ", noAssigned=" + noAssigned + ", anomalyAbsent=" + anomalyAbsent + ", anomalyNoAssigned=" + anomalyNoAssigned + '}';
	}
	
	
}
