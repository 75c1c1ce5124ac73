/*
 * Shape of the router configuration JSON as read by fastjson: replace_map feeds PathReplacer, and
 * the degrade object's degrade_default and degrade_map feed DefaultDegradeStrategy. Any field is
 * null when its key is absent from the JSON.
 */
package com.cyvonex.router.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;

public class RouterConfig {
    public static class DegradeConfig {
        public String getDefaultDegrade() {
            return defaultDegrade;
        }

        public HashMap<String, String> getDegradeMap() {
            return degradeMap;
        }

        @JSONField(name = "degrade_default")
        String defaultDegrade;
        @JSONField(name = "degrade_map")
        HashMap<String, String> degradeMap;
    }

    public HashMap<String, String> getReplaceMap() {
        return replaceMap;
    }

    @JSONField(name = "replace_map")
    HashMap<String, String> replaceMap;

    public DegradeConfig getDegrade() {
        return degrade;
    }

    @JSONField(name = "degrade")
    DegradeConfig degrade;

}
