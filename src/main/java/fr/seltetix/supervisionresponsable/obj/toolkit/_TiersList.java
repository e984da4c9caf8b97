/*
 * Wraps an array of _Tiers with three int counters, begin, count and size, and passes them
 * together as one Parcelable. The counters are stored and parcelled as given, with no check
 * against the array length.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class _TiersList implements Parcelable {
    protected _TiersList(Parcel in) {
        begin = in.readInt();
        count = in.readInt();
        // The array sits between count and size in the stream, so writeToParcel must keep the same
        // sequence. Each element is rebuilt through _Tiers.CREATOR, and an array written as null
        // comes back as null.
        items = in.createTypedArray(_Tiers.CREATOR);
        size = in.readInt();
    }

    public static final Creator<_TiersList> CREATOR = new Creator<_TiersList>() {
        @Override
        public _TiersList createFromParcel(Parcel in) {
            return new _TiersList(in);
        }

        @Override
        public _TiersList[] newArray(int size) {
            return new _TiersList[size];
        }
    };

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

    public _Tiers[] getItems() {
        return items;
    }

    public void setItems(_Tiers[] items) {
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
        return "_TiersList{" +
                "begin=" + begin +
                ", count=" + count +
                ", items=" + Arrays.toString(items) +
                ", size=" + size +
                '}';
    }

    private int begin;
    private int count;
    private _Tiers[] items;
    private int size;

    /**
     * Leaves items null and the counters at 0, so getItems returns null and toString shows
     * items=null until setItems is called.
     */
    public _TiersList() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(begin);
        parcel.writeInt(count);
        parcel.writeTypedArray(items, i);
        parcel.writeInt(size);
    }
}
