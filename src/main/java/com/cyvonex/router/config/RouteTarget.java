/*
 * Destination scheme and path, joined by RouteRegistry.resolveRoute as scheme + ":/" + path.
 */
package com.cyvonex.router.config;

public class RouteTarget {

    public String scheme;
    public String path;

    public RouteTarget(String scheme, String path) {
        this.scheme = scheme;
        this.path = path;
    }

}
