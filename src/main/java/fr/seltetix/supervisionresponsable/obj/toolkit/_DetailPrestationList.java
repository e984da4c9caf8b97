/*
 * Wraps a list of _DetailPrestation items with begin, count and size counters, so it can be passed
 * between Android components as a Parcelable and sent as a SOAP DetailPrestationList. items can be
 * null after setItems(null), or after the Parcel constructor is called with null. The add and
 * count methods therefore recreate an empty list before using it.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _DetailPrestationList implements Parcelable{
    private int begin;
    private int count;
    private ArrayList<_DetailPrestation> items;
    private int size;

    public _DetailPrestationList() {
        this.begin = 0;
        this.count = 0;
        this.items = new ArrayList<>();
        this.size = 0;
    }

    public void addDetailPrestaToDetailPrestaList(_DetailPrestation detailPrestationToAdd){
        // A null list is replaced lazily so the append does not hit null; duplicates and null
        // items are kept as given.
        if(this.items == null) this.items = new ArrayList<>();
        this.items.add(detailPrestationToAdd);
    }

    public int countDetailPrestations(){
        if(this.items == null) this.items = new ArrayList<>();
        int i;
        for (i = 0 ; i < items.size() ; i++) {}
        // The result comes only from the list length, e.g. 3 after three adds, and adding does not
        // change the count or size fields.
        return this.items.size();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.begin);
        dest.writeInt(this.count);
        // writeList stores each element with its type so that readArrayList in the Parcel
        // constructor can rebuild it. The ints before and after the list must stay in this order.
        dest.writeList(this.items);
        dest.writeInt(this.size);
    }

    public _DetailPrestationList(Parcel in) {
        // With a null Parcel the fields keep Java defaults: the counters are 0 and items is null,
        // unlike the no-argument constructor's empty list.
        if(in!=null) {
            this.begin = in.readInt();
            this.count = in.readInt();
            // This class's loader is the one used to load the element classes while unparceling.
            this.items = in.readArrayList(this.getClass().getClassLoader());
            this.size = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<_DetailPrestationList> CREATOR = new Creator<_DetailPrestationList>() {
        @Override
        public _DetailPrestationList createFromParcel(Parcel in) {
            return new _DetailPrestationList(in);
        }

        @Override
        public _DetailPrestationList[] newArray(int size) {
            return new _DetailPrestationList[size];
        }
    };

    public SoapObject getTkObject(){
        SoapObject detailPrestationList = new SoapObject("http://soapservice.example", "DetailPrestationList");
        detailPrestationList.addProperty("begin", this.begin);
        detailPrestationList.addProperty("count", this.count);
        // The ArrayList goes in as a single property value as it stands. _DetailPrestationRequest,
        // by contrast, first copies its Integer list into an IntegerArraySerializer.
        detailPrestationList.addProperty("items", this.items);
        detailPrestationList.addProperty("size", this.size);
        return detailPrestationList;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<_DetailPrestation> getItems() {
        return items;
    }

    public void setItems(ArrayList<_DetailPrestation> items) {
        this.items = items;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "_DetailPrestationList{" +
                "begin=" + begin +
                ", count=" + count +
                ", items=" + items +
                ", size=" + size +
                '}';
    }
}
