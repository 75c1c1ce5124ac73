/*
 * A state, given by name and id, with a zip code and the list of its cities.
 */
package com.cyvonex.me.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 城市列表
 */
@Keep
public class CityListRespBean {

    public String zipcode;
    public String stateName;
    public long stateId;
    public List<City> cities;


    /**
     * The cities list prints each City through its own toString.
     */
    @Override
    public String toString() {
        return "CityListRespBean{" +
                "zipcode = '" + zipcode + '\'' +
                ",cities = '" + cities + '\'' +
                ",stateName = '" + stateName + '\'' +
                ",stateId = '" + stateId + '\'' +
                "}";
    }
}
