/*
 * Immutable result of a native ping: detail text, loss rate and minimum, maximum and average
 * round-trip times, all set once in the constructor. @Keep stops shrinking from removing or
 * renaming the class and its members, since instances come from native code.
 */
package com.cyvonex.hawk;

import androidx.annotation.Keep;

@Keep
public final class PingRsp {

    final String mDetailStr;
    final double mLossRate;
    final double mMinRtt;
    final double mMaxRtt;
    final double mAverageRtt;


    public PingRsp(String detail, double loss, double min, double max, double average){
        mDetailStr = detail;
        mLossRate = loss;
        mMinRtt = min;
        mMaxRtt = max;
        mAverageRtt = average;
    }

    public String getDetailStr() {
        return mDetailStr;
    }

    public double getLossRate() {
        return mLossRate;
    }

    public double getMinRtt() {
        return mMinRtt;
    }

    public double getMaxRtt() {
        return mMaxRtt;
    }

    public double getAverageRtt() {
        return mAverageRtt;
    }

    @Override
    public String toString() {
        return "PingRsp{" +
                "mDetailStr=" + mDetailStr +
                ",mLossRate=" + mLossRate +
                ",mMinRtt=" + mMinRtt +
                ",mMaxRtt=" + mMaxRtt +
                ",mAverageRtt=" + mAverageRtt +
                '}';
    }


}
