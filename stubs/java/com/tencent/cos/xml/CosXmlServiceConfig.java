// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): where the bucket's objects are: https://<bucket>.cos.<region>.myqcloud.com/<key>, or, when
// the "cos.host" setting names a host (the backend stand-in on this machine), <cos.host>/<bucket>/<key>.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String region;
    final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        https = builder.https;
    }

    public String objectUrl(String bucket, String key) {
        String host = System.getProperty("cos.host");
        if (host != null && !host.isEmpty()) {
            return host + "/" + bucket + "/" + key;
        }
        return (https ? "https://" : "http://") + bucket + ".cos." + region + ".myqcloud.com/" + key;
    }

    public static class Builder {
        private String region;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
