/*
 * Builds a tracking event from an event code plus an optional key-value map, created on the first
 * put, so an event with no data keeps data null.
 */
package com.cyvonex.middleware.playbacksdk.track;

import com.cyvonex.middleware.playbacksdk.proguard.IKeep;

import java.util.HashMap;
import java.util.Map;

public class TrackInfo implements IKeep {
    public int event;//事件码
    public Map<Object,Object> data;//数据

    private TrackInfo() {
    }

    private TrackInfo(int event) {
        this.event = event;
    }

    /**
     * Returns this so puts chain; a repeated key replaces the earlier value.
     */
    public TrackInfo put(Object key,Object value){
        if(data == null)data = new HashMap<>();
        data.put(key,value);
        return this;
    }

    public static TrackInfo create(int event){
        return new TrackInfo(event);
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
                "event=" + event +
                ", data=" + data +
                '}';
    }
}
