/*
 * Carries one inspection response through ksoap2 as a KvmSerializable with ten indexed properties.
 * getProperty, getPropertyInfo and setProperty each map index 0 to 9 to the same field, and
 * getPropertyCount tells the library how many indices to walk. The files and favFiles properties
 * are nested StringArraySerializer lists, so they travel as their own sequences of string items.
 */
package fr.seltetix.supervisionresponsable.online;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class InspResponse implements KvmSerializable {

    private String value;
    private String comment;
    private int    state;
    private int    appreciation;
    /**
     * These are boxed Longs, so they can be null, and getProperty then returns null for indices 4
     * and 5.
     */
    private Long   cDate;
    private Long   uDate;
    private String articleCode;
    private StringArraySerializer files;
    private StringArraySerializer favFiles;
    private int parent;

    /**
     * Leaves references null and int fields zero until setProperty or the setters fill them.
     */
    public InspResponse() {}

    public InspResponse(String value, String comment, int state, int appreciation, Long cDate,
            Long uDate, String articleCode, StringArraySerializer files, StringArraySerializer favFiles, int parent) {

        this.value = value;
        this.comment = comment;
        this.state = state;
        this.appreciation = appreciation;
        this.cDate = cDate;
        this.uDate = uDate;
        this.articleCode = articleCode;
        this.files = files;
        this.favFiles = favFiles;
        this.parent = parent;
    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return value;
            case 1:
                return comment;
            case 2:
                return state;
            case 3:
                return appreciation;
            case 4:
                return cDate;
            case 5:
                return uDate;
            case 6:
                return articleCode;
            case 7:
                return files;
            case 8:
                return favFiles;
            case 9:
                return parent;
        }
        // Any index outside 0 to 9 falls through to null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the number of cases in the three switches; a new field needs a case in each
        // switch and a higher count here.
        return 10;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The names set here are the element names used in the SOAP message; indices 4 and 5 use
        // CDate and UDate, capitalised unlike the fields.
        switch(i) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "value";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "comment";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "state";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "appreciation";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.LONG_CLASS;
                propertyInfo.name = "CDate";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.LONG_CLASS;
                propertyInfo.name = "UDate";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "articleCode";
                break;
            case 7:
                // Typed with the list class rather than a primitive class, unlike the other eight
                // properties.
                propertyInfo.type = StringArraySerializer.class;
                propertyInfo.name = "files";
                break;
            case 8:
                propertyInfo.type = StringArraySerializer.class;
                propertyInfo.name = "favFiles";
                break;
            case 9:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "parent";
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {
        // Every scalar is rebuilt from o.toString(). Text that is not a number makes parseInt or
        // parseLong throw NumberFormatException, and a null o throws NullPointerException. Indices
        // 7 and 8 are cast instead, so a value that is not a StringArraySerializer throws
        // ClassCastException. Unknown indices are ignored.
        switch(i) {
            case 0: value = o.toString(); break;
            case 1: comment = o.toString(); break;
            case 2: state = Integer.parseInt(o.toString()); break;
            case 3: appreciation = Integer.parseInt(o.toString()); break;
            // For example, "42" becomes 42L, while "4.2" throws.
            case 4: cDate = Long.parseLong(o.toString()); break;
            case 5: uDate = Long.parseLong(o.toString()); break;
            case 6: articleCode = o.toString(); break;
            case 7: files = (StringArraySerializer) o; break;
            case 8: favFiles = (StringArraySerializer) o; break;
            case 9: parent = Integer.parseInt(o.toString()); break;
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAppreciation() {
        return appreciation;
    }

    public void setAppreciation(int appreciation) {
        this.appreciation = appreciation;
    }

    /**
     * The accessor names keep the lowercase letter after get and set, as in getcDate, while the
     * SOAP name is CDate.
     */
    public Long getcDate() {
        return cDate;
    }

    public void setcDate(Long cDate) {
        this.cDate = cDate;
    }

    public Long getuDate() {
        return uDate;
    }

    public void setuDate(Long uDate) {
        this.uDate = uDate;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public StringArraySerializer getFiles() {
        return files;
    }

    public void setFiles(StringArraySerializer files) {
        this.files = files;
    }

    public StringArraySerializer getFavFiles() {
        return favFiles;
    }

    public void setFavFiles(StringArraySerializer favFiles) { this.favFiles = favFiles; }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

}
