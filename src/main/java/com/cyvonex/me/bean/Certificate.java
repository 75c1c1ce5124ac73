package com.cyvonex.me.bean;

import androidx.annotation.Keep;

/**
 * Body of an added or edited teaching certificate.
 */
@Keep
public class Certificate {

    private long id;
    private String type;
    private String issueAuthority;
    private String hours;
    private String certifiedGrades;
    private String certifiedClasses;
    private String certification;
    private String licenseNumber;
    private String issueDateTime;
    private String expiredTime;
    private String regionCode;
    private String issuingAgency;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setCertifiedGrades(String certifiedGrades) {
        this.certifiedGrades = certifiedGrades;
    }

    public void setCertifiedClasses(String certifiedClasses) {
        this.certifiedClasses = certifiedClasses;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setIssueDateTime(String issueDateTime) {
        this.issueDateTime = issueDateTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setIssuingAgency(String issuingAgency) {
        this.issuingAgency = issuingAgency;
    }
}
