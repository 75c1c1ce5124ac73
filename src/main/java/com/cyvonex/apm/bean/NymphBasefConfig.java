package com.cyvonex.apm.bean;

/**
 * The device, user and page fields written with each APM event (serialized by Gson).
 */
public class NymphBasefConfig {

    private String serviceId;
    private String appVer;
    private String hwId;
    private String GUID;
    private String outsideIp;
    private String userId;
    private String vTraceOnlyKey;
    private String osCat;
    private String osVer;
    private String netType;
    private String apmVersion;
    private String pageUrl;
    private String pageName;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public void setOutsideIp(String outsideIp) {
        this.outsideIp = outsideIp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setvTraceOnlyKey(String vTraceOnlyKey) {
        this.vTraceOnlyKey = vTraceOnlyKey;
    }

    public void setOsCat(String osCat) {
        this.osCat = osCat;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setApmVersion(String apmVersion) {
        this.apmVersion = apmVersion;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
