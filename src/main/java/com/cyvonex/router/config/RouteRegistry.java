package com.cyvonex.router.config;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * for route replace
 * scheme://host+path as key for route search
 */
public class RouteRegistry {

    public static final String SCHEME_DIVIDER = "://";

    private RouteRegistry() {
    }

    private static RouteRegistry instance = null;

    /**
     * Static, so shared through the single instance; registering the same key again replaces the
     * earlier target.
     */
    private static Map<String, RouteTarget> routes = new HashMap<>();

    /**
     * RouteRegistry singleton pattern
     */
    public static RouteRegistry getInstance() {
        if (instance == null) {
            synchronized (RouteRegistry.class) {
                if (instance == null) {
                    instance = new RouteRegistry();
                }
            }
        }
        return instance;
    }

    public boolean hasRoute(Uri origin) {
        // The query is left out of the key, so a route matches any query.
        String key = origin.getScheme() + SCHEME_DIVIDER +origin.getAuthority()+origin.getPath();
        RouteTarget target = routes.get(key);
        if (target != null) {
            return true;
        }
        return false;
    }

    public Uri resolveRoute(Uri origin) {
        String key = origin.getScheme() + SCHEME_DIVIDER + origin.getAuthority() + origin.getPath();
        RouteTarget target = routes.get(key);
        if (target != null) {
            Uri.Builder builder = Uri.parse(target.scheme + ":/" + target.path).buildUpon();
            for (String queryKey : origin.getQueryParameterNames()) {
                builder.appendQueryParameter(queryKey, origin.getQueryParameter(queryKey));
            }
            return builder.build();
        }
        return null;
    }

    public void register(String originScheme, String originAuthority, String originPath, RouteTarget target) {
        String key = originScheme + SCHEME_DIVIDER + originAuthority + originPath;
        routes.put(key, target);
    }
}
