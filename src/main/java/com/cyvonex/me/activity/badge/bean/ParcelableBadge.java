/*
 * Carries one badge's display data, requirement list and share details between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor walk the same fields in the same
 * order. The nested requirements are stored through BadgeCondition's own Parcelable code.
 */
package com.cyvonex.me.activity.badge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelableBadge implements Parcelable {
    public int id;

    public String name; //标题文案
    public String icon; //勋章icon
    public int status;  //勋章是否已获取
    public List<BadgeCondition> badgeConditions; //获取要求
    public String badgeText;  //获取描述
    public String shareUrl; //H5链接
    public String period;   //有效期
    public String conditionText;    //规则描述
    public String smallIcon;
    public String largeIcon;
    public String shareTitle;
    public String shareContent;
    public String imageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: the Parcel constructor must read the same types
        // in the same sequence, or every later field is read from the wrong position.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.status);
        // A null list is written as a marker and comes back null, while an empty list comes back
        // as an empty list.
        dest.writeTypedList(this.badgeConditions);
        dest.writeString(this.badgeText);
        dest.writeString(this.shareUrl);
        dest.writeString(this.period);
        dest.writeString(this.conditionText);
        dest.writeString(this.smallIcon);
        dest.writeString(this.largeIcon);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.imageUrl);

    }

    public ParcelableBadge() {
    }

    protected ParcelableBadge(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.status = in.readInt();
        // Rebuilds each element through BadgeCondition.CREATOR, so that class's read order must
        // also match its write order.
        this.badgeConditions = in.createTypedArrayList(BadgeCondition.CREATOR);
        this.badgeText = in.readString();
        this.shareUrl = in.readString();
        this.period = in.readString();
        this.conditionText = in.readString();
        this.smallIcon = in.readString();
        this.largeIcon = in.readString();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.imageUrl = in.readString();

    }

    public static final Parcelable.Creator<ParcelableBadge> CREATOR = new Parcelable.Creator<ParcelableBadge>() {
        @Override
        public ParcelableBadge createFromParcel(Parcel source) {
            return new ParcelableBadge(source);
        }

        @Override
        public ParcelableBadge[] newArray(int size) {
            return new ParcelableBadge[size];
        }
    };
}
