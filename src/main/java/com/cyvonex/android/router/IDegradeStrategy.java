package com.cyvonex.android.router;

import android.net.Uri;

/**
 * Handles a route that no table holds. The uri is null when the route was built from a path.
 */
public interface IDegradeStrategy {
    void resolveDegrade(Uri uri);
}
