package com.cyvonex.vkvos.cloud;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The clouds the uploader knows, by the name the upload token gives (Tencent COS: "cos").
 */
public class StorageCloudStore {
    private final Map<String, StorageCloudService> clouds = new HashMap<>();

    public StorageCloudStore() {
        clouds.put("cos", new CosStorageCloud());
    }

    public StorageCloudService get(String cloud) {
        return cloud == null ? null : clouds.get(cloud);
    }

    public Collection<StorageCloudService> all() {
        return clouds.values();
    }
}
