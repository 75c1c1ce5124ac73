/*
 * Holds the IP strings returned by a native DNS lookup; @Keep protects the class from shrinking
 * because instances come from native code.
 */
package com.cyvonex.hawk;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class DnsRsp {

    final ArrayList<String> mIpList;

    public DnsRsp(ArrayList<String> ips){
        mIpList = ips;
    }

    public ArrayList<String> getIpList() {
        return mIpList;
    }

    @Override
    public String toString() {
        return "DnsRsp{" +
                "mIpList=" + mIpList +
                '}';
    }
}
