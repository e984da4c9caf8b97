package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _CodeOperation implements Parcelable {

	//**************************************************************************************************
	// TABLE NAME
	public static final String Key = "codeop";

	//**************************************************************************************************
	// CONSTANTS
	public static final String	CODEOP_TABLE_NAME = Key;

	/**
	 * Column names are the table name plus a suffix, e.g. "codeop_id", so changing Key renames
	 * every column.
	 */
	public static final String CODEOP_KEY_ID = CODEOP_TABLE_NAME + "_id";
	public static final String CODEOP_KEY_BL = CODEOP_TABLE_NAME + "_bl";
	public static final String CODEOP_KEY_CMD = CODEOP_TABLE_NAME + "_cmd";
	public static final String CODEOP_KEY_DEVIS = CODEOP_TABLE_NAME + "_devis";
	public static final String CODEOP_KEY_ERRORCODE = CODEOP_TABLE_NAME + "_errorcode";
	public static final String CODEOP_KEY_FACTURE = CODEOP_TABLE_NAME + "_facture";
	public static final String CODEOP_KEY_PREPARATION = CODEOP_TABLE_NAME + "_prepa";
	public static final String CODEOP_KEY_REFERENCE = CODEOP_TABLE_NAME + "_ref";
	public static final String CODEOP_KEY_RELEVE = CODEOP_TABLE_NAME + "_relv";
	public static final String CODEOP_KEY_MVTID = CODEOP_TABLE_NAME + "_mvtId";

	/** Columns array of the related object. */
	public static final String[] CODEOP_COLUMNS = new String[]{CODEOP_KEY_ID,    // 0
			CODEOP_KEY_BL,             // 1
			CODEOP_KEY_CMD,            // 2
			CODEOP_KEY_DEVIS,          // 3
			CODEOP_KEY_ERRORCODE,      // 4
			CODEOP_KEY_FACTURE,        // 5
			CODEOP_KEY_PREPARATION,    // 6
			CODEOP_KEY_REFERENCE,      // 7
			CODEOP_KEY_RELEVE,         // 8
			CODEOP_KEY_MVTID
	};

	//**************************************************************************************************
	// OBJECT ATTRIBUTES
	private long id;
	private boolean BL;
	private boolean cmd;
	private boolean devis;
	private int errorCode;
	private boolean facture;
	private boolean preparation;
	private String reference;
	private boolean releve;
	private long mvtId;

	//**************************************************************************************************
	// OBJECT CONSTRUCTORS
	public _CodeOperation(String reference) {

		// Runs the default constructor first so that every other field gets its default before the
		// given reference replaces the empty one. A null argument leaves reference null.
		this();
		this.reference = reference;
	}

	/**
	 * Default constructor.
	 */
	public _CodeOperation() {

		this.id = 0;
		this.BL = false;
		this.cmd = false;
		this.devis = false;
		this.errorCode = 0;
		this.facture = false;
		this.preparation = false;
		this.reference = "";
		this.releve = false;
		this.mvtId = 0;
	}

	//**************************************************************************************************
	// PARCELABLE METHODS
	@Override
	public int describeContents() {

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

		// Only id, errorCode, reference and mvtId are written, in this order. The parcel
		// constructor must read the same four values in the same order and types, or every later
		// value shifts.
		parcel.writeLong(this.id);
		parcel.writeInt(this.errorCode);
		parcel.writeString(this.reference);
		parcel.writeLong(this.mvtId);
	}

	/**
	 * Builds the object from a parcel.
	 *
	 * @param parcel - Parcel to build object.
	 */
	public _CodeOperation(Parcel parcel) {

		// BL, cmd, devis, facture, preparation and releve are not in the parcel, so an instance
		// rebuilt here has them all false. With a null parcel every field keeps its Java default,
		// including a null reference.
		if (parcel != null) {
			this.id = parcel.readLong();
			this.errorCode = parcel.readInt();
			this.reference = parcel.readString();
			this.mvtId = parcel.readLong();
		}
	}

	/**
	 * @return the BL
	 */
	public boolean isBL() {

		return BL;
	}

	/**
	 * @param BL the BL to set
	 */
	public void setBL(boolean BL) {

		this.BL = BL;
	}

	/**
	 * @return the cmd
	 */
	public boolean isCmd() {

		return cmd;
	}

	/**
	 * @param cmd the cmd to set
	 */
	public void setCmd(boolean cmd) {

		this.cmd = cmd;
	}

	/**
	 * @return the devis
	 */
	public boolean isDevis() {

		return devis;
	}

	/**
	 * @param devis the devis to set
	 */
	public void setDevis(boolean devis) {

		this.devis = devis;
	}

	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {

		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(int errorCode) {

		this.errorCode = errorCode;
	}

	/**
	 * @return the facture
	 */
	public boolean isFacture() {

		return facture;
	}

	/**
	 * @param facture the facture to set
	 */
	public void setFacture(boolean facture) {

		this.facture = facture;
	}

	/**
	 * @return the preparation
	 */
	public boolean isPreparation() {

		return preparation;
	}

	/**
	 * @param preparation the preparation to set
	 */
	public void setPreparation(boolean preparation) {

		this.preparation = preparation;
	}

	/**
	 * @return the reference
	 */
	public String getReference() {

		return reference;
	}

	/**
	 * @param reference the reference to set
	 */
	public void setReference(String reference) {

		this.reference = reference;
	}

	/**
	 * @return the releve
	 */
	public boolean isReleve() {

		return releve;
	}

	/**
	 * @param releve the releve to set
	 */
	public void setReleve(boolean releve) {

		this.releve = releve;
	}

	/**
	 * @return the id
	 */
	public long getId() {

		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {

		this.id = id;
	}

	@Override
	public String toString() {

		// Prints only id, BL, errorCode, reference and mvtId. The other flags are left out.
		return "_CodeOperation [id=" + id +
				", BL=" + BL +
				", errorCode=" + errorCode +
				", reference=" + reference +
				", mvtId=" + mvtId +
				"]";
	}

	/**
	 * Allows to build the TK Object used to synchronization with SOAP Service
	 *
	 * @return SoapObject to exchange with Web Service
	 */
	public SoapObject getTkObject() {

		SoapObject soapo = new SoapObject("http://soap.example", "CodeOperation");
		// Of this object's fields, only errorCode and reference become SOAP properties. id, mvtId
		// and the flags stay local.
		soapo.addProperty("errorCode", Integer.valueOf(errorCode));
		soapo.addProperty("reference", reference);
		return soapo;
	}

	public long getMvtId() {

		return mvtId;
	}

	public void setMvtId(long mvtId) {

		this.mvtId = mvtId;
	}

	public static String getCodeopKeyReleve() {

		return CODEOP_KEY_RELEVE;
	}

	public static final Parcelable.Creator<_CodeOperation> CREATOR = new Parcelable.Creator<_CodeOperation>() {

		@Override
		public _CodeOperation createFromParcel(Parcel parcel) {

			return new _CodeOperation(parcel);
		}


		@Override
		public _CodeOperation[] newArray(int size) {

			return new _CodeOperation[size];
		}
	};
}
