/*
 * Holds one record of this type and moves it in three directions: to and from an Android Parcel,
 * out to a SOAP service through getTkObject, and into an MD5 key through getKeyMD5ForCheckUPdate.
 * The column-name constants and CONSIGN_COLUMNS give the storage names for the same fields.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 * The phone and picture lists are never written to the Parcel, so a copy rebuilt from one starts
 * with both lists null. setId pushes its id into the pictures list.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import fr.seltetix.supervisionresponsable.util.ChecksumGenerator;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _Consigne implements Parcelable {

	//**************************************************************************************************
	public static final String Key = "CONSIGNE";

	//**************************************************************************************************
	// CONSTANTS
	public static final String CONSIGN_TABLE_NAME = "consigne";

	/**
	 * Each column name is the table name plus a suffix; CONSIGN_COLUMNS lists them in the index
	 * order shown in its inline comments, so inserting a key changes every later index.
	 */
	public static final String CONSIGN_KEY_ID = CONSIGN_TABLE_NAME + "_id";
	public static final String CONSIGN_KEY_EXTERNREF = CONSIGN_TABLE_NAME + "_externref";
	public static final String CONSIGN_KEY_TITLE = CONSIGN_TABLE_NAME + "_title";
	public static final String CONSIGN_KEY_DESCRIPTION = CONSIGN_TABLE_NAME + "_description";
	public static final String CONSIGN_KEY_ENTRY_DATE = CONSIGN_TABLE_NAME + "_entry_date";
	public static final String CONSIGN_KEY_VALIDITY_DATE_START = CONSIGN_TABLE_NAME + "_validity_dtstart";
	public static final String CONSIGN_KEY_VALIDITY_DATE_END = CONSIGN_TABLE_NAME + "_validity_dtend";
	public static final String CONSIGN_KEY_USER = CONSIGN_TABLE_NAME + "_user";
	public static final String CONSIGN_KEY_VERSIONKEY = CONSIGN_TABLE_NAME + "_versionkey";
	public static final String CONSIGN_KEY_TYPE = CONSIGN_TABLE_NAME + "_type";
	public static final String CONSIGN_KEY_PRIORITY = CONSIGN_TABLE_NAME + "_priority";
	public static final String CONSIGN_KEY_RECEIPT_DATE = CONSIGN_TABLE_NAME + "_receipt_date";
	public static final String CONSIGN_KEY_READ_DATE = CONSIGN_TABLE_NAME + "_read_date";
	public static final String CONSIGN_KEY_ACCEPT_DATE = CONSIGN_TABLE_NAME + "_accpet_date";
	public static final String CONSIGN_KEY_ISRECEIPT = CONSIGN_TABLE_NAME + "_is_receipt";
	public static final String CONSIGN_KEY_ISREAD = CONSIGN_TABLE_NAME + "_is_read";
	public static final String CONSIGN_KEY_ISACCEPT = CONSIGN_TABLE_NAME + "_is_accept";
	public static final String CONSIGN_KEY_ISPERMANENT = CONSIGN_TABLE_NAME + "_is_permanent";
	public static final String CONSIGN_KEY_HAS_JOINEDFILE = CONSIGN_TABLE_NAME + "_has_joinedfile";
	public static final String CONSIGN_KEY_IS_SAVED = CONSIGN_TABLE_NAME + "_is_saved";
	public static final String CONSIGN_KEY_ISTOSEND = CONSIGN_TABLE_NAME + "_istosend";
	public static final String CONSIGN_KEY_BROADCASTING_DATE = CONSIGN_TABLE_NAME + "_broadcastingdate";
	public static final String CONSIGN_KEY_AUDIENCE_TOTAL = CONSIGN_TABLE_NAME + "_audience_total";
	public static final String CONSIGN_KEY_AUDIENCE_RECEIPT = CONSIGN_TABLE_NAME + "_audience_receipt";
	public static final String CONSIGN_KEY_AUDIENCE_READ = CONSIGN_TABLE_NAME + "_audience_read";
	public static final String CONSIGN_KEY_AUDIENCE_ACCEPT = CONSIGN_TABLE_NAME + "_audience_accept";
	public static final String CONSIGN_KEY_AUDIENCE_RATE_RECEIPT = CONSIGN_TABLE_NAME + "_audience_rate_receipt";
	public static final String CONSIGN_KEY_AUDIENCE_RATE_READ = CONSIGN_TABLE_NAME + "_audience_rate_read";
	public static final String CONSIGN_KEY_AUDIENCE_RATE_ACCEPT = CONSIGN_TABLE_NAME + "_audience_rate_accept";
	public static final String CONSIGN_KEY_MD5 = CONSIGN_TABLE_NAME + "_keymd5";
	public static final String CONSIGN_KEY_READ_ONLY = CONSIGN_TABLE_NAME + "_readonly";


			/** Columns array of the related object. */
	public static final String[] CONSIGN_COLUMNS = new String[]{
			CONSIGN_KEY_ID,                    // 0
			CONSIGN_KEY_EXTERNREF,            // 1
			CONSIGN_KEY_TITLE,                // 2
			CONSIGN_KEY_DESCRIPTION,        // 3
			CONSIGN_KEY_ENTRY_DATE,            // 4
			CONSIGN_KEY_VALIDITY_DATE_START,// 5
			CONSIGN_KEY_VALIDITY_DATE_END,    // 6
			CONSIGN_KEY_USER,                // 7
			CONSIGN_KEY_VERSIONKEY,            // 8
			CONSIGN_KEY_TYPE,                // 9
			CONSIGN_KEY_PRIORITY,            // 10
			CONSIGN_KEY_RECEIPT_DATE,        // 11
			CONSIGN_KEY_READ_DATE,            // 12
			CONSIGN_KEY_ACCEPT_DATE,        // 13
			CONSIGN_KEY_ISRECEIPT,            // 14
			CONSIGN_KEY_ISREAD,                // 15
			CONSIGN_KEY_ISACCEPT,            // 16
			CONSIGN_KEY_ISPERMANENT,        // 17
			CONSIGN_KEY_HAS_JOINEDFILE,        // 18
			CONSIGN_KEY_IS_SAVED,            // 19
			CONSIGN_KEY_ISTOSEND,            // 20
			CONSIGN_KEY_BROADCASTING_DATE,    // 21
			CONSIGN_KEY_AUDIENCE_TOTAL,        // 22
			CONSIGN_KEY_AUDIENCE_RECEIPT,    // 23
			CONSIGN_KEY_AUDIENCE_READ,        // 24
			CONSIGN_KEY_AUDIENCE_ACCEPT, // 25
			CONSIGN_KEY_AUDIENCE_RATE_RECEIPT, // 26
			CONSIGN_KEY_AUDIENCE_RATE_READ, // 27
			CONSIGN_KEY_AUDIENCE_RATE_ACCEPT, // 28
			CONSIGN_KEY_MD5, 	        // 29
			CONSIGN_KEY_READ_ONLY // 30
	};

	//**************************************************************************************************
	// OBJECT ATTRIBUTES
	private int id;
	/**
	 * Separate from id: getTkObject sends this value to the service under the property name "id",
	 * while the local id is never sent.
	 */
	private int externRef;
	private String title;
	private String description;
	private long entryDate;
	private long validityDateStart;
	private long validityDateEnd;
	private int user;
	private String versionKey;
	private int type;
	private int priority;
	/**
	 * Neither list is written to the Parcel, so both stay null in an instance built by the Parcel
	 * constructor.
	 */
	private ArrayList<_ConsignePhone> consignePhones;
	private ArrayList<_Picture> pictures;
	private long receiptDate;
	private long readDate;
	private long acceptDate;
	private boolean isReceipt;
	private boolean isRead;
	private boolean isAccept;
	private boolean isPermanent;
	private boolean hasJoinedFile;
	private boolean isSaved;
	/**
	 * Stored as an int rather than a boolean; it is parcelled with writeInt and read back with
	 * readInt, so any value passes through unchanged.
	 */
	private int isToSend;
	private long broadcastingDate;
	/**
	 * Parcelled but not sent in getTkObject; getKeyMD5ForCheckUPdate computes a hash but never
	 * writes it here.
	 */
	private String keyMd5;
	private _ConsigneAudience consigneAudience;

    private boolean readOnly;

	//**************************************************************************************************
	// OBJECT CONSTRUCTORS

	/**
	 * Default constructor.
	 */
	public _Consigne() {

		this.id = 0;
		this.externRef = 0;
		this.title = "";
		this.description = "";
		this.entryDate = 0;
		this.validityDateStart = 0;
		this.validityDateEnd = 0;
		this.user = 0;
		this.versionKey = "";
		// Type, priority and isPermanent start non-zero or true here, but only on this path; the
		// Parcel constructor with a null parcel leaves them at 0 and false.
		this.type = 1;
		this.priority = 1;
		// Both lists and the audience start non-null so that getters and getTkObject have a value
		// to use right after construction.
		this.consignePhones = new ArrayList<_ConsignePhone>();
		this.pictures = new ArrayList<_Picture>();
		this.receiptDate = 0;
		this.readDate = 0;
		this.acceptDate = 0;
		this.isReceipt = false;
		this.isRead = false;
		this.isAccept = false;
		this.isPermanent = true;
		this.hasJoinedFile = false;
		this.isSaved = false;
		this.isToSend = 0;
		this.broadcastingDate = 0;
		this.keyMd5 = "";
		this.consigneAudience = new _ConsigneAudience();
        this.readOnly = false;
	}

	//**************************************************************************************************
	// PARCELABLE METHODS
	@Override
	public int describeContents() {

		// Zero means the parcelled data holds no file descriptors.
		return 0;
	}

	/**
	 * Save object data into parcel.
	 *
	 * @param parcel - Parcel to write data.
	 * @param i      Flag.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {

		// The write order is the wire format; the Parcel constructor reads in exactly this
		// sequence, so adding, removing or reordering a write here needs the same change there.
		parcel.writeInt(this.id);
		parcel.writeInt(this.externRef);
		parcel.writeString(this.title);
		parcel.writeString(this.description);
		parcel.writeLong(this.entryDate);
		parcel.writeLong(this.validityDateStart);
		parcel.writeLong(this.validityDateEnd);
		parcel.writeInt(this.user);
		parcel.writeString(this.versionKey);
		parcel.writeInt(this.type);
		parcel.writeInt(this.priority);
		parcel.writeLong(this.receiptDate);
		parcel.writeLong(this.readDate);
		parcel.writeLong(this.acceptDate);
		// Booleans go out as longs 1 or 0, and the reader treats any non-zero long as true.
		parcel.writeLong(this.isReceipt ? 1 : 0);
		parcel.writeLong(this.isRead ? 1 : 0);
		parcel.writeLong(this.isAccept ? 1 : 0);
		parcel.writeLong(this.isPermanent ? 1 : 0);
		parcel.writeLong(this.hasJoinedFile ? 1 : 0);
		parcel.writeLong(this.isSaved ? 1 : 0);
		parcel.writeInt(this.isToSend);
		parcel.writeLong(this.broadcastingDate);
		parcel.writeString(this.keyMd5);
		// writeParcelable records the class name before the contents, and a null audience is
		// written as a null marker, which readParcelable returns as null.
		parcel.writeParcelable(this.consigneAudience, i);
		parcel.writeLong(this.readOnly ? 1 : 0);
	}

	/**
	 * Builds the object from a parcel.
	 *
	 * @param parcel - Parcel to build object.
	 */
	public _Consigne(Parcel parcel) {

		// With a null parcel every field keeps its Java default: 0, false or null, including null
		// title and lists.
		if (parcel != null) {
			this.id = parcel.readInt();
			this.externRef = parcel.readInt();
			this.title = parcel.readString();
			this.description = parcel.readString();
			this.entryDate = parcel.readLong();
			this.validityDateStart = parcel.readLong();
			this.validityDateEnd = parcel.readLong();
			this.user = parcel.readInt();
			this.versionKey = parcel.readString();
			this.type = parcel.readInt();
			this.priority = parcel.readInt();
			this.receiptDate = parcel.readLong();
			this.readDate = parcel.readLong();
			this.acceptDate = parcel.readLong();
			// Each readLong here pairs with one writeLong of a boolean in writeToParcel, in the
			// same order.
			long tmpIsMsgReceipt = parcel.readLong();
			this.isReceipt = tmpIsMsgReceipt != 0;
			this.isRead = parcel.readLong() != 0;
			this.isAccept = parcel.readLong() != 0;
			this.isPermanent = parcel.readLong() != 0;
			this.hasJoinedFile = parcel.readLong() != 0;
			this.isSaved = parcel.readLong() != 0;
			this.isToSend = parcel.readInt();
			this.broadcastingDate = parcel.readLong();
			this.keyMd5 = parcel.readString();
			// The class loader of this class is needed so that readParcelable can resolve the
			// audience class name written by writeParcelable.
			this.consigneAudience = parcel.readParcelable(getClass().getClassLoader());
			this.readOnly = parcel.readLong() !=0;
		}
	}

	/**
	 * Allows to build the TK Object used to synchronization with SOAP Service
	 *
	 * @return SoapObject to exchange with Web Service
	 */
	public SoapObject getTkObject() {

		// Sends only the fields the service uses; the receipt, read and accept state, the saved
		// flag, isToSend and keyMd5 stay local.
		SoapObject soapo = new SoapObject("http://soap.example", "Consigne");
		soapo.addProperty("id", Integer.valueOf(this.externRef));
		soapo.addProperty("title", this.title);
		soapo.addProperty("description", this.description);
		soapo.addProperty("entryDate", Long.valueOf(this.entryDate));
		soapo.addProperty("validityDateStart", Long.valueOf(this.validityDateStart));
		soapo.addProperty("validityDateEnd", Long.valueOf(this.validityDateEnd));
		soapo.addProperty("user", Integer.valueOf(this.user));
		soapo.addProperty("versionKey", this.versionKey);
		// The lists and the audience are added as they are, so they are serialized by whatever
		// marshalling the SOAP envelope has for those types.
		soapo.addProperty("consignePhones", this.consignePhones);
		soapo.addProperty("joinedFiles", this.pictures);
		soapo.addProperty("type", Integer.valueOf(this.type));
		soapo.addProperty("priority", Integer.valueOf(this.priority));
		soapo.addProperty("broadcastingDate", Long.valueOf(this.broadcastingDate));
		soapo.addProperty("audience", this.consigneAudience);
        soapo.addProperty("readOnly", Boolean.valueOf(this.readOnly));
		return soapo;
	}

	public int getId() {

		return id;
	}

	/**
	 * Besides storing the id, copies it into every non-null picture already in the list through
	 * setConsignPix; a picture added later with setPicture only gets the id on the next setId
	 * call.
	 */
	public void setId(int id) {

		this.id = id;
		if (this.pictures != null) {
			for (int i = 0; i < pictures.size(); i++) {
				if (this.pictures.get(i) != null) {
					this.pictures.get(i).setConsignPix(this.id);
				}
			}
		}
	}

	/**
	 * Returns the field itself, so changes a caller makes to the list also change this object.
	 */
	public ArrayList<_Picture> getPictures() {

		return pictures;
	}

	public void setPictures(ArrayList<_Picture> pictures) {

		this.pictures = pictures;
	}

	public ArrayList<_ConsignePhone> getConsignePhones() {

		return consignePhones;
	}

	public void setConsignePhones(ArrayList<_ConsignePhone> consignePhones) {

		this.consignePhones = consignePhones;
	}

	public String getVersionKey() {

		return versionKey;
	}

	public void setVersionKey(String versionKey) {

		this.versionKey = versionKey;
	}

	public int getUser() {

		return user;
	}

	public void setUser(int user) {

		this.user = user;
	}

	public long getValidityDateEnd() {

		return validityDateEnd;
	}

	public void setValidityDateEnd(long validityDateEnd) {

		this.validityDateEnd = validityDateEnd;
	}

	public long getValidityDateStart() {

		return validityDateStart;
	}

	public void setValidityDateStart(long validityDateStart) {

		this.validityDateStart = validityDateStart;
	}

	public long getEntryDate() {

		return entryDate;
	}

	public void setEntryDate(long entryDate) {

		this.entryDate = entryDate;
	}

	public String getTitle() {

		return title;
	}

	/**
	 * Trims, turns each newline into a space, then cuts long titles so the result is exactly
	 * maxlenght characters including the dots. Example: "Hello\nworld today" with maxlenght 10
	 * becomes "Hello world today" (17 characters), and since 17 > 10 it returns substring(0, 7) +
	 * "..." = "Hello w...". A null title gives an empty string.
	 */
	public String getShortDisplayTitle(int maxlenght) {

		String shortDisplay = "";
		if (title != null) {
			shortDisplay = title.trim();
		}
		shortDisplay = shortDisplay.replaceAll("\n", " ");
		if (shortDisplay.length() > maxlenght) {
			// maxlenght must be at least 3 whenever truncation happens, otherwise substring gets a
			// negative end index and throws.
			shortDisplay = shortDisplay.substring(0, maxlenght - 3) + "...";
		}
		return shortDisplay;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	public String getDescription() {

		return description;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	public int getExternRef() {

		return externRef;
	}

	public void setExternRef(int externRef) {

		this.externRef = externRef;
	}

	/**
	 * Creates the list when it is null, then returns the first picture or null when the list is
	 * empty.
	 */
	public _Picture getPicture() {
		if (pictures == null) {
			pictures = new ArrayList<_Picture>();
		}
		return !pictures.isEmpty() ? pictures.get(0) : null;
	}

	/**
	 * Appends rather than replacing, so calling it twice leaves two pictures, and getPicture still
	 * returns the first one.
	 */
	public void setPicture(_Picture picture) {
		if (pictures == null) {
			pictures = new ArrayList<_Picture>();
		}
		pictures.add(picture);
	}

	public int getType() {

		return type;
	}

	public void setType(int type) {

		this.type = type;
	}

	public int getPriority() {

		return priority;
	}

	public void setPriority(int priority) {

		this.priority = priority;
	}

	/**
	 * @return the isReceipt
	 */
	public boolean isReceipt() {

		return isReceipt;
	}

	/**
	 * @param isReceipt the isReceipt to set
	 */
	public void setReceipt(boolean isReceipt) {

		this.isReceipt = isReceipt;
	}

	/**
	 * @return the isRead
	 */
	public boolean isRead() {

		return isRead;
	}

	/**
	 * @param isRead the isRead to set
	 */
	public void setRead(boolean isRead) {

		this.isRead = isRead;
	}

	public boolean isAccept() {

		return isAccept;
	}

	public void setAccept(boolean isAccept) {

		this.isAccept = isAccept;
	}

	public boolean isPermanent() {

		return isPermanent;
	}

	public void setPermanent(boolean isPermanent) {

		this.isPermanent = isPermanent;
	}

	public boolean isHasJoinedFile() {

		return hasJoinedFile;
	}

	public void setHasJoinedFile(boolean hasJoinedFile) {

		this.hasJoinedFile = hasJoinedFile;
	}

	/**
	 * @return the receiptDate
	 */
	public long getReceiptDate() {

		return receiptDate;
	}

	/**
	 * @param receiptDate the receiptDate to set
	 */
	public void setReceiptDate(long receiptDate) {

		this.receiptDate = receiptDate;
	}

	/**
	 * @return the readDate
	 */
	public long getReadDate() {

		return readDate;
	}

	/**
	 * @param readDate the readDate to set
	 */
	public void setReadDate(long readDate) {

		this.readDate = readDate;
	}

	public long getAcceptDate() {

		return acceptDate;
	}

	public void setAcceptDate(long acceptDate) {

		this.acceptDate = acceptDate;
	}

	public boolean isSaved() {

		return isSaved;
	}

	public void setSaved(boolean isSaved) {

		this.isSaved = isSaved;
	}

	public int getIsToSend() {

		return isToSend;
	}

	public void setIsToSend(int isToSend) {

		this.isToSend = isToSend;
	}

	public long getBroadcastingDate() {

		return broadcastingDate;
	}

	public void setBroadcastingDate(long broadcastingDate) {

		this.broadcastingDate = broadcastingDate;
	}

	public String getKeyMd5() {

		return keyMd5;
	}

	public void setKeyMd5(String keyMd5) {

		this.keyMd5 = keyMd5;
	}

	public _ConsigneAudience getConsigneAudience() {

		return consigneAudience;
	}

	public void setConsigneAudience(_ConsigneAudience consigneAudience) {

		this.consigneAudience = consigneAudience;
	}
	
	
	public boolean isReadOnly() {

		return readOnly;
	}

	
	public void setReadOnly(boolean readOnly) {

		this.readOnly = readOnly;
	}

	@Override
	public String toString() {

		return "_Consigne{" +
				"id=" + id +
				", externRef=" + externRef +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", entryDate=" + entryDate +
				", validityDateStart=" + validityDateStart +
				", validityDateEnd=" + validityDateEnd +
				", user=" + user +
				", versionKey='" + versionKey + '\'' +
				", consignePhones=" + consignePhones +
				", pictures=" + pictures +
				", type=" + type +
				", priority=" + priority +
				", receiptDate=" + receiptDate +
				", readDate=" + readDate +
				", acceptDate=" + acceptDate +
				", isReceipt=" + isReceipt +
				", isRead=" + isRead +
				", isAccept=" + isAccept +
				", isPermanent=" + isPermanent +
				", hasJoinedFile=" + hasJoinedFile +
				", isSaved=" + isSaved +
				", isToSend=" + isToSend +
				", broadcastingDate=" + broadcastingDate +
				", keyMd5=" + keyMd5 +
				", consigneAudience=" + consigneAudience +
				", readOnly=" + readOnly +
				'}';
	}

	/**
	 * Concatenates title, description, validity start and end, the permanent and joined-file
	 * flags, and priority, then hashes the result; a change to any other field, such as type or
	 * readOnly, leaves the key the same. A null title or description appears in the input as the
	 * text "null".
	 */
	public String getKeyMD5ForCheckUPdate() {

        return ChecksumGenerator.MD5gen(this.getTitle() + this.getDescription() + this.getValidityDateStart() +
                this.getValidityDateEnd() + this.isPermanent() + this.isHasJoinedFile() + this.getPriority());
	}

	/**
	 * Android looks up this field by the name CREATOR to rebuild instances; createFromParcel
	 * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
	 * size.
	 */
	public static final Parcelable.Creator<_Consigne> CREATOR = new Parcelable.Creator<_Consigne>() {

		@Override
		public _Consigne createFromParcel(Parcel parcel) {

			return new _Consigne(parcel);
		}


		@Override
		public _Consigne[] newArray(int size) {

			return new _Consigne[size];
		}
	};


}
