/*
 * Holds a member's id, name and clan as strings and implements Android Parcelable so instances can
 * travel through a Parcel. writeToParcel writes id, name and clan in that order, and the Parcel
 * constructor, which CREATOR calls, reads them back in the same order.
 */
package billing.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Member implements Parcelable {
    public String id;
    public String name;
    public String clan;

    public Member(){

    }


    /**
     * Reads must follow the order writeToParcel writes; reordering either side would put values
     * into the wrong fields without any error.
     */
    public Member(Parcel in) {
        id = in.readString();
        name = in.readString();
        clan = in.readString();
    }

    public String getClan() {
        return clan;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Member(String id, String name, String clan) {
        this.id = id;
        this.name = name;
        this.clan = clan;
    }

    public void setClan(String clan) {
        this.clan = clan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors or special objects are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(clan);
    }

    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new Member[size];
        }
    };
}
