/*
 * A city name with its numeric id; toString prints both fields.
 */
package com.cyvonex.me.bean;

import androidx.annotation.Keep;

/**
 * 城市
 */
@Keep
public class City {

    public String cityName;
    public long cityId;


    @Override
    public String toString() {
        return "City{" +
                "cityName = '" + cityName + '\'' +
                ",cityId = '" + cityId + '\'' +
                "}";
    }
}
