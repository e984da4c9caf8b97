/*
 * Wraps the two parameters of a prestation check query, a detail prestation id and a tour, and
 * turns them into a "CheckPrestationRequest" SOAP object; unlike the other types here, it is not
 * Parcelable.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import org.ksoap2.serialization.SoapObject;

public class _CheckPrestationRequest {

	private int detailPrestation;
	private String tour;

	/**
	 * Starts with 0 and a non-null string, so getTkObject sends both properties with a value
	 * unless setTour is later given null.
	 */
	public _CheckPrestationRequest() {
		this.detailPrestation = 0;
		this.tour = "";
	}
	/**
	 * Builds a new SOAP object on each call, with the two properties in the order
	 * detailPrestation, then tour.
	 */
	public  SoapObject getTkObject(){
		SoapObject result = new SoapObject("http://tracking.example","CheckPrestationRequest");
		result.addProperty("detailPrestation", this.detailPrestation);
		result.addProperty("tour", this.tour);
		return result;
	}

	public int getDetailPrestation() {
		return detailPrestation;
	}
	public void setDetailPrestation(int detailPrestation) {
		this.detailPrestation = detailPrestation;
	}
	public String getTour() {
		return tour;
	}
	public void setTour(String tour) {
		this.tour = tour;
	}
	@Override
	public String toString() {
		return "_CheckPrestationRequest{"+
				"detailPrestation=" + detailPrestation +
				", tour='" + tour + '\'' +
				'}';
	}
}
