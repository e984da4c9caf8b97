/*
 * Technician record used three ways: copied between Android components through a Parcel, turned
 * into a SOAP "Technician" object for the service, and partly filled from an option list by
 * setOptions. String constants name a local table and its 19 columns. Identity rests on id alone:
 * equals and hashCode use only it, and setId copies the new id into each non-null picture already
 * in pictures. versionKey, responseToPost and pictures are not written to the Parcel, so after a
 * Parcel round trip they come back as null, false and null.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _Technician implements Parcelable {

	//column keys
	public static final String TECHNICIAN_TABLE_NAME = "Technician_Table";

    public static final String TECHNICIAN_KEY_ID = "tech_id";
	public static final String TECHNICIAN_KEY_EXTERNREF = "tech_externRef";
    public static final String TECHNICIAN_KEY_LOGIN = "tech_login";
    public static final String TECHNICIAN_KEY_FIRSTNAME = "tech_firstname";
	public static final String TECHNICIAN_KEY_NAME = "tech_name";
	public static final String TECHNICIAN_KEY_CODE= "tech_code";
    public static final String TECHNICIAN_KEY_ADRESSE = "tech_adresse";
    public static final String TECHNICIAN_KEY_TELEPHONE = "tech_telephone";
    public static final String TECHNICIAN_KEY_EMAIL = "tech_email";
    public static final String TECHNICIAN_KEY_LANGUE = "tech_langue";
    public static final String TECHNICIAN_KEY_ZIP = "tech_zip";
    public static final String TECHNICIAN_KEY_VERSIONKEY = "tech_versionKey";
    public static final String TECHNICIAN_KEY_TYPTEC = "tech_typtech";
    public static final String TECHNICIAN_KEY_CLIENT = "tech_client";
    public static final String TECHNICIAN_KEY_TAG = "tech_tag";
    public static final String TECHNICIAN_KEY_EAN = "tech_ean";
    public static final String  TECHNICIAN_KEY_PERMISSION = "tech_permission";
    public static final String TECHNICIAN_KEY_PHOTO = "tech_photo";
    public static final String TECHNICIAN_KEY_USER = "tech_user";

    public static final String Key = "technician";

	/**
	 * Lists all 19 column keys in the order they are declared above.
	 */
	public static final String[] TECHNICIAN_COLUMNS = {
			TECHNICIAN_KEY_ID,
			TECHNICIAN_KEY_EXTERNREF,
            TECHNICIAN_KEY_LOGIN,
            TECHNICIAN_KEY_FIRSTNAME,
			TECHNICIAN_KEY_NAME,
			TECHNICIAN_KEY_CODE,
            TECHNICIAN_KEY_ADRESSE,
            TECHNICIAN_KEY_TELEPHONE,
            TECHNICIAN_KEY_EMAIL,
            TECHNICIAN_KEY_LANGUE,
            TECHNICIAN_KEY_ZIP,
            TECHNICIAN_KEY_VERSIONKEY,
            TECHNICIAN_KEY_TYPTEC,
            TECHNICIAN_KEY_CLIENT,
            TECHNICIAN_KEY_TAG,
            TECHNICIAN_KEY_EAN,
            TECHNICIAN_KEY_PERMISSION,
            TECHNICIAN_KEY_PHOTO,
            TECHNICIAN_KEY_USER
	};
	
	/**
	 * The only field that equals and hashCode compare; setId also pushes it into the pictures.
	 */
	private int id ;
	/**
	 * Sent to the service as the SOAP "id" property, not the local id.
	 */
	private int externRef ;
	private String versionKey ;
	private String login ;
	private String firstname ;
	private String name ;
	private String code ;
	private String adresse ;
	private String telephone ;
	private String email ;
	private String langue ;
	private String zip ;
	private boolean responseToPost;
	private int typTec ;
	private String client ;
	private String tag ;
	private String ean ;
	private int permission ;
	private String photo;
	private ArrayList<_Picture> pictures;
	private int user;



	/**
	 * Strings start as "" except versionKey, which stays null. externRef starts at 0, and pictures
	 * stays null until getPicture or setPicture creates the list.
	 */
	public _Technician() {
		this.id = 0 ;
		this.login = "";
		this.firstname = "";
		this.name = "";
		this.code = "";
		this.adresse = "";
		this.telephone = "";
		this.email = "";
		this.langue = "";
		this.zip = "";
		this.typTec = 0;
		this.client = "";
		this.tag = "";
		this.ean = "";
		this.permission = 0;
		this.photo = "";
		this.user = 0;
	}

    /**
     * Write order: id, externRef, then nine strings from login to zip, typTec, client, tag, ean,
     * permission, photo, user. The Parcel constructor must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	
    	dest.writeInt(this.id);
    	dest.writeInt(this.externRef);
    	dest.writeString(this.login);
    	dest.writeString(this.firstname);
    	dest.writeString(this.name);
    	dest.writeString(this.code);
    	dest.writeString(this.adresse);
    	dest.writeString(this.telephone);
    	dest.writeString(this.email);
    	dest.writeString(this.langue);
    	dest.writeString(this.zip);
    	dest.writeInt(this.typTec);
    	dest.writeString(this.client);
    	dest.writeString(this.tag);
    	dest.writeString(this.ean);
    	dest.writeInt(this.permission);
    	dest.writeString(this.photo);
    	dest.writeInt(this.user);

    }
    
   /**
    * Reads in the order writeToParcel writes. The source must be non-null, since the first readInt
    * would otherwise throw.
    */
   public _Technician(Parcel source) {

	   this.id = source.readInt();
	   this.externRef = source.readInt();
	   this.login = source.readString();
	   this.firstname = source.readString();
	   this.name = source.readString();
	   this.code = source.readString();
	   this.adresse = source.readString();
	   this.telephone = source.readString();
	   this.email = source.readString();
	   this.langue = source.readString();
	   this.zip = source.readString();
	   this.typTec = source.readInt();
	   this.client = source.readString();
	   this.tag = source.readString();
	   this.ean = source.readString();
	   this.permission = source.readInt();
	   this.photo = source.readString();
	   this.user = source.readInt();
	   
	}

	public int getId() {
		return id;
	}

	/**
	 * Keeps the pictures pointing at this technician: with id 7, each non-null picture gets
	 * setTechnicianPix(7), and null entries are skipped. A picture added later with setPicture
	 * does not get the id until setId runs again.
	 */
	public void setId(int id) {
		this.id = id;
		if (this.pictures != null){
			for (int i = 0 ; i < this.pictures.size(); i++){
				if (this.pictures.get(i) != null){
					this.pictures.get(i).setTechnicianPix(this.id);
				}
			}
		}
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getVersionKey() {
		return versionKey;
	}

	public void setVersionKey(String versionKey) {
		this.versionKey = versionKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the same field as isResponseToPost.
	 */
	public boolean hasResponseToPost() {
		return responseToPost;
	}

	public void setResponseToPost(boolean responseToPost) {
		this.responseToPost = responseToPost;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLangue() {
		return langue;
	}

	public void setLangue(String langue) {
		this.langue = langue;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public int getExternRef() {
		return externRef;
	}

	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}

	public int getTypTec() {
		return typTec;
	}

	public void setTypTec(int typTec) {
		this.typTec = typTec;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getPermission() {
		return permission;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}


	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public boolean isResponseToPost() {
		return responseToPost;
	}

	/**
	 * Builds a new SOAP "Technician" object. Several fields are renamed on the way: "id" carries
	 * externRef, "address" carries adresse and "qualif" carries client. "code" and most other
	 * properties are sent as fixed empty strings, 0 or false no matter what the object holds. A
	 * null versionKey is passed to addProperty as it is.
	 */
	public  SoapObject getTkObject() {

		SoapObject resultSoapObj = new SoapObject("http://soap-service.example","Technician");
		resultSoapObj.addProperty("code", "");
		resultSoapObj.addProperty("email", this.email);
		resultSoapObj.addProperty("firstname", this.firstname);
		resultSoapObj.addProperty("langue", this.langue);
		resultSoapObj.addProperty("name", this.name);
		resultSoapObj.addProperty("typTec", this.typTec);
		resultSoapObj.addProperty("address", this.adresse);
		resultSoapObj.addProperty("ag", 0);
		resultSoapObj.addProperty("apTec", 0);
		resultSoapObj.addProperty("cedex", "");
		resultSoapObj.addProperty("city", "");
		resultSoapObj.addProperty("civility", "");
		resultSoapObj.addProperty("country", 0);
		resultSoapObj.addProperty("crdt", "");
		resultSoapObj.addProperty("dtEntr", "");
		resultSoapObj.addProperty("dtSort", "");
		resultSoapObj.addProperty("fax", "");
		resultSoapObj.addProperty("fvdt", "");
		resultSoapObj.addProperty("id", this.externRef);
		resultSoapObj.addProperty("login", this.login);
		resultSoapObj.addProperty("modt", "");
		resultSoapObj.addProperty("password", "");
		resultSoapObj.addProperty("permis", "");
		resultSoapObj.addProperty("qualif", this.client);
		resultSoapObj.addProperty("telDiv", "");
		resultSoapObj.addProperty("telMob", "");
		resultSoapObj.addProperty("title", "");
		resultSoapObj.addProperty("tour", "");
		resultSoapObj.addProperty("typTec", this.typTec);
		resultSoapObj.addProperty("user", this.user);
		resultSoapObj.addProperty("valid", false);
		resultSoapObj.addProperty("vehic", "");

		resultSoapObj.addProperty("versionKey", this.versionKey);
		resultSoapObj.addProperty("zip", this.zip);

		resultSoapObj.addProperty("user", this.user);



		return resultSoapObj;

	}

	@Override
	public String toString() {
		return "_Technician{" +
				"id=" + id +
				", externRef=" + externRef +
				", versionKey='" + versionKey + '\'' +
				", login='" + login + '\'' +
				", firstname='" + firstname + '\'' +
				", name='" + name + '\'' +
				", code='" + code + '\'' +
				", adresse='" + adresse + '\'' +
				", telephone='" + telephone + '\'' +
				", email='" + email + '\'' +
				", langue='" + langue + '\'' +
				", zip='" + zip + '\'' +
				", responseToPost=" + responseToPost +
				", typTec=" + typTec +
				", client='" + client + '\'' +
				", tag='" + tag + '\'' +
				", ean='" + ean + '\'' +
				", permission=" + permission +
				", photo='" + photo + '\'' +
				", pictures=" + pictures +
				", user=" + user +
				'}';
	}

	/**
	 * Casts inside a try block. An object of another class throws ClassCastException, and null
	 * casts but then throws NullPointerException on tt1.id; both are caught and give false. Two
	 * technicians with the same id are equal even if every other field differs.
	 */
	@Override
	public boolean equals(Object o) {
		try{
			_Technician tt1 = (_Technician) o;
			return this.id == tt1.id ;
		}
		catch (Exception e){
			return false;
		}
	}

	/**
	 * Returns id, so equal technicians always share a hash code.
	 */
	@Override
	public int hashCode() {
		return id;
	}
	
	/**
	 * Walks the option list, prints each entry to standard output and maps four keys: "tag.nfc" to
	 * tag, "ean" to ean, "permissions" to permission after parsing, for example "3" becomes 3, and
	 * "picture" to photo. Any other key is ignored, and a repeated key keeps its last value.
	 * Non-numeric permissions throw NumberFormatException, and a null key throws
	 * NullPointerException.
	 */
	public void setOptions(_OptionTechnicianList optionsDedicace) {
		ArrayList opt =  optionsDedicace.getOptions();
		System.out.println("Optionstechnician : "+ opt.size());
		for ( int i= 0; i < opt.size(); i++)
		{
			// Raw ArrayList, so each element is cast here; an element of another type throws
			// ClassCastException.
			_OptionTechnician op1 = (_OptionTechnician) opt.get(i);
			System.out.println("OPTION : " + op1.toString());
			System.out.println("\t" +op1.getKey() +" -> " + op1.getValue());
			if ( op1.getKey().equals("tag.nfc"))
				setTag(op1.getValue());
			else if ( op1.getKey().equals("ean"))
				setEan(op1.getValue());
			else if ( op1.getKey().equals("permissions")){
				setPermission(Integer.parseInt(op1.getValue()));
			}
			else if ( op1.getKey().equals("picture")){
				setPhoto(op1.getValue());
			}
		}
		
	}


	public ArrayList<_Picture> getPictures() {
		return pictures;
	}

	public void setPictures(ArrayList<_Picture> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Creates the list on first use and returns its first element, or null when it is empty.
	 */
	public _Picture getPicture(){
		if (this.pictures == null){
			this.pictures = new ArrayList<>();
		}
		return !this.pictures.isEmpty() ? this.pictures.get(0) : null;
	}

	/**
	 * Appends to the list rather than replacing earlier pictures; a null pix is added too, and
	 * setId later skips such entries.
	 */
	public void setPicture(_Picture pix){
		if (this.pictures == null){
			this.pictures = new ArrayList<>();
		}
		this.pictures.add(pix);
	}

	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * Android looks up this static field by name; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<_Technician> CREATOR = new Parcelable.Creator<_Technician>() {

	    @Override
       public _Technician createFromParcel(Parcel source) {
            return new _Technician(source);
        }
        
       @Override
       public _Technician[] newArray(int size) {
            return new _Technician[size];
        }
    };

}
