package com.cyvonex.android.router;

import android.net.Uri;

/**
 * Rewrites a uri before it is routed.
 */
public interface IPathReplaceService {
    Uri doReplace(Uri origin);
}
