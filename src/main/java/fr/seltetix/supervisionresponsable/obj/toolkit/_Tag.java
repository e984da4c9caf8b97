/*
 * Stores a tag that links a code to an element id in a named table, and moves it between Android
 * components through a Parcel. Constants name a local table and its four columns in the same order
 * as the fields. The Parcel holds int, String, long, String, and the Parcel constructor reads them
 * back in that order.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Tag  implements Parcelable{
	
	public static final String Key = "TAG";
	private int id ;
	private String code;
	private long elementId;
	private String tableName;
	
    public static final String TAG_TABLE_NAME = "tag";
    public static final String TAG_KEY_ID = "tag_id";
    public static final String TAG_KEY_CODE = "tag_code";
    public static final String TAG_KEY_ELEMENT_ID = "tag_element_id";
    public static final String TAG_KEY_TABLENAME = "tag_tablename";

	/**
	 * Column order id, code, element id, table name matches the field order.
	 */
	public static final String[] TAG_COLUMNS = { TAG_KEY_ID, TAG_KEY_CODE, TAG_KEY_ELEMENT_ID, TAG_KEY_TABLENAME };
	
	/**
	 * Uses empty strings rather than null, so a freshly built tag never returns null from getCode
	 * or getTableName.
	 */
	public _Tag() {
		
		this.id = 0 ;
		this.code = "";
		this.elementId = 0;
		this.tableName = "";
		
	}
	
	
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    	dest.writeInt(this.id);
    	dest.writeString(this.code);
    	dest.writeLong(this.elementId);
    	dest.writeString(this.tableName);
    	
    }
    
   /**
    * A null Parcel leaves the Java defaults, 0 and null strings, not the empty strings the no-arg
    * constructor sets.
    */
   public _Tag(Parcel source)
   {
	   if (source != null)
	   {
		   this.id = source.readInt();
		   this.code = source.readString();
		   this.elementId = source.readLong();
		   this.tableName = source.readString();
	   }
	}
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getCode() {
		return code;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public long getElementId() {
		return elementId;
	}


	public void setElementId(long elementId) {
		this.elementId = elementId;
	}


	public String getTableName() {
		return tableName;
	}


	public void setTableName(String tableName) {
		this.tableName = tableName;
	}


	@Override
	public String toString() {
		return "_Tag [id=" + id + ", code=" + code + ", elementId="
				+ elementId + ", tableName=" + tableName + "]";
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this static field by name; createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<_Tag> CREATOR = new Parcelable.Creator<_Tag>()
    {

	    @Override
       public _Tag createFromParcel(Parcel source)
        {
            return new _Tag(source);  //using parcelable constructor
        }
        
       @Override
       public _Tag[] newArray(int size)
        {
            return new _Tag[size];
        }
    };

}
