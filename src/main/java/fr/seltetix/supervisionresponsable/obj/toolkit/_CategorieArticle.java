/*
 * Represents an article category with an id, a reference, a designation and an integer external
 * reference. It also declares table and column name constants for local storage. Parcelable
 * support lets the category travel between Android components, and the Parcel constructor reads
 * fields in the same order writeToParcel writes them.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _CategorieArticle  implements Parcelable{
	
	private long id;
	private String ref;
	private String des;
	private int externRef;
	
	/**
	 * Holds the same text as CATEGORIE_ARTICLE_TABLE_NAME, but it is a separate constant, so
	 * changing one does not change the other.
	 */
	public static final String Key = "categorieArticle";
	public static final String	CATEGORIE_ARTICLE_TABLE_NAME	= "categorieArticle";
	public static final String	CATEGORIE_ARTICLE_KEY_ID		= "categ_art_id";
	public static final String	CATEGORIE_ARTICLE_KEY_DESIGNATION	= "categ_art_des";
	public static final String	CATEGORIE_ARTICLE_KEY_REFERENCE	= "categ_art_ref";
	public static final String	CATEGORIE_ARTICLE_KEY_EXTERNREF	= "categ_art_extern_ref";
	
	/**
	 * Column order is id, designation, reference, external reference. This follows the Parcel
	 * order (des before ref), not the order in which the fields are declared.
	 */
	public static final String [] CATEGORIE_ARTICLE_COLUMNS  = { CATEGORIE_ARTICLE_KEY_ID,
																 CATEGORIE_ARTICLE_KEY_DESIGNATION,
																 CATEGORIE_ARTICLE_KEY_REFERENCE,
																 CATEGORIE_ARTICLE_KEY_EXTERNREF};
	
	 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The designation is written before the reference, and the Parcel constructor reads them
		// in that same order.
		dest.writeLong(id);
		dest.writeString(des);
		dest.writeString(ref);
		dest.writeInt(externRef);
		
	}
	
	/**
	 * With a null Parcel nothing is read, so the object keeps the Java defaults: id 0, ref and des
	 * null, externRef 0.
	 */
	public _CategorieArticle(Parcel in){
		if(in != null){
			this.id = in.readLong();
			this.des = in.readString();
			this.ref = in.readString();
			this.externRef = in.readInt();
		}
	}
	
	 public _CategorieArticle(){
		 
	 }

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getExternRef() {
		return externRef;
	}

	public void setExternRef(int externRef) {
		this.externRef = externRef;
	}
	
	public static final Parcelable.Creator<_CategorieArticle> CREATOR = new Parcelable.Creator<_CategorieArticle>() {

		@Override
		public  _CategorieArticle createFromParcel(Parcel source) {			
			return  new _CategorieArticle(source);
		}

		@Override
		public  _CategorieArticle[] newArray(int size) {
			return new  _CategorieArticle [size];
		}
	};

	/**
	 * Prints ref before des, which differs from both the Parcel order and the column order.
	 */
	@Override
	public String toString() {
		return "_CategorieArticle [id=" + id + ", ref=" + ref + ", des="
				+ des + ", externRef=" + externRef + "]";
	}

}
