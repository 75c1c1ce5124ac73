/*
 * Turns the remote APM JSON object into a map from monitor key to the matching configuration
 * subclass, so ApmManager and ApmReporter can cast entries by key. Gson calls deserialize for the
 * Map type it is registered on. Each known subtree is handed back to Gson's context for field
 * binding.
 */
package com.cyvonex.app_teacher.apm.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ApmConfigDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeConfigs(json, typeOfT, context);
    }

    public Map<String, ApmConfiguration> deserializeConfigs(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(json == null) {
            return null;
        }
        // A value that is not an object, such as an array, makes getAsJsonObject throw, and
        // ApmManager's catch turns that into an empty configuration.
        JsonObject object = json.getAsJsonObject();
        if(object == null) {
            return null;
        }
        // Only the block, fps and memory keys are read; other keys are ignored and absent ones
        // leave no entry. For example, {"fps":{"enabled":true}} yields a single FPSConfiguration
        // with a null threshold.
        Map<String, ApmConfiguration> configMap = new HashMap<>();
        // block configuration
        JsonElement blockElem = object.get(ApmConfiguration.KEY_CONFIG_BLOCK);
        if(blockElem != null) {
            BlockConfiguration blockConfig = context.deserialize(blockElem, BlockConfiguration.class);
            configMap.put(ApmConfiguration.KEY_CONFIG_BLOCK, blockConfig);
        }
        // fps configuration
        JsonElement fpsElem = object.get(ApmConfiguration.KEY_CONFIG_FPS);
        if(fpsElem != null) {
            FPSConfiguration fpsConfig = context.deserialize(fpsElem, FPSConfiguration.class);
            configMap.put(ApmConfiguration.KEY_CONFIG_FPS, fpsConfig);
        }
        // memory configuration
        JsonElement memoryElem = object.get(ApmConfiguration.KEY_CONFIG_MEMORY);
        if(memoryElem != null) {
            MemoryConfiguration memoryConfig = context.deserialize(memoryElem, MemoryConfiguration.class);
            configMap.put(ApmConfiguration.KEY_CONFIG_MEMORY, memoryConfig);
        }
        return configMap;
    }

}
