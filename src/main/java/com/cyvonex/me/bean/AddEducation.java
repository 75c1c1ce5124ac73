package com.cyvonex.me.bean;

import androidx.annotation.Keep;

/**
 * Body of an added or edited education record.
 */
@Keep
public class AddEducation {

    private long id;
    private String degree;
    private boolean isHighestDegree;
    private String institute;
    private String concentration;
    private String endDate;
    private String certification;
    private String regionCode;

    public void setId(long id) {
        this.id = id;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setIsHighestDegree(boolean isHighestDegree) {
        this.isHighestDegree = isHighestDegree;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
