/*
 * Holds one badge requirement as a pair of strings and lets it travel through an Android Parcel,
 * writing and reading the two fields in the same order.
 */
package com.cyvonex.me.activity.badge.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeCondition implements Parcelable {
    public String conditionText;

    public String conditionRule;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads these back in this exact order, so adding or
        // reordering a field means changing both places.
        dest.writeString(this.conditionText);
        dest.writeString(this.conditionRule);
    }

    public BadgeCondition() {
    }

    protected BadgeCondition(Parcel in) {
        this.conditionText = in.readString();
        this.conditionRule = in.readString();
    }

    public static final Parcelable.Creator<BadgeCondition> CREATOR = new Parcelable.Creator<BadgeCondition>() {
        @Override
        public BadgeCondition createFromParcel(Parcel source) {
            return new BadgeCondition(source);
        }

        @Override
        public BadgeCondition[] newArray(int size) {
            return new BadgeCondition[size];
        }
    };
}
