/*
 * Swaps a route Uri for a mapped one, keyed by scheme, divider, authority and path in
 * RouterControl's replace map; with no map, no match or a parse exception, the original Uri is
 * returned.
 */
package com.cyvonex.router.config;

import android.net.Uri;

import com.cyvonex.android.router.IPathReplaceService;

import java.util.HashMap;

/**
 * Path replace
 */
public class PathReplacer implements IPathReplaceService {

    @Override
    public Uri doReplace(Uri origin) {
        HashMap<String, String> replaceMap = RouterControl.getReplaceMap();
        if (replaceMap == null || replaceMap.isEmpty()) {
            return origin;
        }
        // Query and fragment are left out of the key, so they don't affect matching and are not
        // carried into the replacement Uri.
        String key = origin.getScheme() + RouteRegistry.SCHEME_DIVIDER + origin.getAuthority() + origin.getPath();
        if (replaceMap.containsKey(key)) {
            try {
                return Uri.parse(replaceMap.get(key));
            } catch (Exception e) {
                e.printStackTrace();
                return origin;
            }
        }
        return origin;
    }

}
