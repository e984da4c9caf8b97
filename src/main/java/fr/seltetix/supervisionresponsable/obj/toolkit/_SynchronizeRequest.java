/*
 * Carries a synchronization request, made of an int dataType and a long lastUpdateDate, through
 * three channels: an Android Parcel, a hand-built SoapObject, and ksoap2's indexed KvmSerializable
 * interface. String constants name a local table and its two columns. Index 0 stands for dataType
 * and index 1 for lastUpdateDate in getProperty, getPropertyInfo and setProperty, so these three
 * switches and getPropertyCount must stay aligned.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class _SynchronizeRequest implements Parcelable, KvmSerializable {
	
	public static final String Key = "sync_request";
	private int dataType;
	private long lastUpdateDate;

	public static final String SYNCREQUEST_TABLE_NAME = "syncreq";
	public static final String SYNCREQUEST_KEY_DATATYPE ="synreq_datatype";
	public static final String SYNCREQUEST_KEY_LASTUPDATEDATE = "syncreq_lastupdatedate";
    /**
     * Column order is datatype first, then last update date.
     */
    public static final String[] SYNCREQUEST_COLUMNS = { SYNCREQUEST_KEY_DATATYPE, SYNCREQUEST_KEY_LASTUPDATEDATE };

	public _SynchronizeRequest()
	{
		this.dataType = 0;
		this.lastUpdateDate = 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    	dest.writeInt(this.dataType);
    	dest.writeLong(this.lastUpdateDate);
    }
    
   /**
    * A null Parcel leaves both fields at 0 instead of throwing. Otherwise it reads an int and then
    * a long, the order writeToParcel uses.
    */
   public _SynchronizeRequest(Parcel source)
   {
	   if (source != null)
	   {
		   this.dataType = source.readInt();
		   this.lastUpdateDate = source.readLong();         
	   }
	}
   
   /**
    * Property names match the names that getPropertyInfo reports; lastUpdateDate goes in as a
    * boxed Long, not an Integer.
    */
   public  SoapObject getTkObject() {
		
		SoapObject res = new SoapObject("http://soap-service.example","SynchronizeRequest");
		res.addProperty("dataType", this.dataType);
		res.addProperty("lastUpdateDate", this.lastUpdateDate);
		return res;
		
    }

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public long getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(long lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}


	@Override
	public String toString() {
		return "_SynchronizeRequest [dataType=" + this.dataType + ", lastUpdateDate="
				+ this.lastUpdateDate + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

    public static final Parcelable.Creator<_SynchronizeRequest> CREATOR = new Parcelable.Creator<_SynchronizeRequest>()
    {

	    @Override
       public _SynchronizeRequest createFromParcel(Parcel source)
        {
            return new _SynchronizeRequest(source);  //using parcelable constructor
        }
        
       @Override
       public _SynchronizeRequest[] newArray(int size)
        {
            return new _SynchronizeRequest[size];
        }
    };
	/**
	 * Returns a boxed Integer for index 0 and a boxed Long for index 1; any other index falls
	 * through to null.
	 */
	@Override
	public Object getProperty(int location) {
		switch (location) {
		case 0:
			return this.dataType;
		case 1:
			return this.lastUpdateDate;
		default:
			break;
		}
		return null;
	}
	/**
	 * ksoap2 walks indices 0 to count minus 1, so this must equal the number of cases in the
	 * switches.
	 */
	@Override
	public int getPropertyCount() {
		return 2;
	}
	/**
	 * Fills only type and name for indices 0 and 1; for any other index the PropertyInfo is left
	 * as the caller passed it.
	 */
	@Override
	public void getPropertyInfo(int location, Hashtable arg1, PropertyInfo info) {
		switch (location) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "dataType";
			break;
		case 1:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "lastUpdateDate";
			break;
		default:
			break;
		}
	}
	/**
	 * Parses through toString, so it accepts a boxed number or the text the SOAP parser supplies,
	 * for example "42" becomes dataType 42. Non-numeric text throws NumberFormatException, a null
	 * value throws NullPointerException, and unknown indices are ignored.
	 */
	@Override
	public void setProperty(int location, Object objValueProp) {
		switch (location) {
		case 0:
			this.dataType = Integer.parseInt(objValueProp.toString());
			break;
		case 1:
			this.lastUpdateDate = Long.parseLong(objValueProp.toString());
			break;
		default:
			break;
		}
	}
	
}
