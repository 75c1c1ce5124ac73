/*
 * A mutable pair of float coordinates that can travel through a Parcel or through Java
 * serialization. The no-argument constructor marks an unset point with -1 on both axes.
 * writeToParcel writes x and then y, and the private Parcel constructor reads them back in the
 * same order, so both must keep that order.
 */
package com.cyvonex.commonui.draw;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

class Point implements Parcelable, Serializable {
  public static final Parcelable.Creator<Point> CREATOR =
      new Parcelable.Creator<Point>() {

        @Override
        public Point createFromParcel(Parcel parcel) {
          return readPoint(parcel);
        }

        @Override
        public Point[] newArray(int size) {
          return createPointArray(size);
        }

        public Point readPoint(Parcel in) {
          return new Point(in);
        }

        public Point[] createPointArray(int size) {
          return new Point[size];
        }
      };
  /**
   * Fixed serialization id; changing it makes previously serialized Points unreadable.
   */
  static final long serialVersionUID = 42;
  float x;
  float y;

  Point() {
    y = -1f;
    x = -1f;
  }

  @Override
  public String toString() {
    return x + " : " + y + " - ";
  }

  private Point(Parcel in) {
    x = in.readFloat();
    y = in.readFloat();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(x);
    dest.writeFloat(y);
  }
}
