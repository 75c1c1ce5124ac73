package com.cyvonex.apm.bean;

/**
 * Who the APM events are about: the product, the signed-in user and the reporting service.
 */
public class APMConfig {

    private String productId;
    private String userId;
    private String serviceId;

    public APMConfig(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
