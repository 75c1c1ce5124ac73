/*
 * Fallback handler for a URI the router could not open. resolveDegrade tries four things in order:
 * the remote degrade map, command URIs through CommandUriParser, routes registered in
 * RouteRegistry, and new_http or new_https links rewritten for the in-app browser route. Anything
 * left over, or a null URI, ends in the update toast. With a null context it does nothing.
 */
package com.cyvonex.router.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.android.router.IDegradeStrategy;
import com.cyvonex.android.router.Router;
import com.cyvonex.router.R;

import java.util.HashMap;

/**
 * Default Degrade Processor
 */
public class DefaultDegradeStrategy implements IDegradeStrategy {

    /**
     * May be null, in which case every method returns without navigating or showing a toast.
     */
    private final Context context;

    public DefaultDegradeStrategy(Context context) {
        this.context = context;
    }

    @Override
    public void resolveDegrade(Uri uri) {
        if (context == null) {
            return;
        }

        if (uri == null) {
            Toast.makeText(context, R.string.update_version_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked first, so a configured degrade entry overrides every other branch for its key.
        if (handleReplaceMap(uri)) {
            return;
        }

        if (TextUtils.equals(uri.getScheme(), CommandUriParser.COMMAND_SCHEME)) {
            Uri originUri = CommandUriParser.routeForHost(uri);
            if (originUri != null) {
                Router.getInstance().build(originUri).navigation();
            } else {
                Toast.makeText(context, R.string.update_version_toast, Toast.LENGTH_SHORT).show();
            }
        } else if (RouteRegistry.getInstance().hasRoute(uri)) {
            Uri originUri = RouteRegistry.getInstance().resolveRoute(uri);
            if (originUri != null) {
                Router.getInstance().build(originUri).navigation();
            } else {
                Toast.makeText(context, R.string.update_version_toast, Toast.LENGTH_SHORT).show();
            }
        } else if (!TextUtils.isEmpty(uri.getScheme())
                && (uri.getScheme().equalsIgnoreCase("new_http")
                        || uri.getScheme().equalsIgnoreCase("new_https"))) {
            // Example: scheme new_https becomes https after the four-character prefix is dropped;
            // host, path and each query pair are copied onto it, so port and fragment are not
            // carried over.
            String schemeReplace = uri.getScheme().substring("new_".length());
            Uri.Builder builder = Uri.parse(schemeReplace + "://" + uri.getHost() + uri.getPath()).buildUpon();
            for (String key : uri.getQueryParameterNames()) {
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
            Uri targetUri = builder.build();
            Router.getInstance().build("/h5container/browser").withBoolean("new_activity", true).withString("url", targetUri.toString()).navigation();
        } else {
            Toast.makeText(context, R.string.update_version_toast, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean handleReplaceMap(Uri uri) {
        if (context == null) return false;
        HashMap<String, String> replaceMap = RouterControl.getDegradeMap();
        if (replaceMap == null || replaceMap.isEmpty()) {
            return false;
        }
        String key = uri.getScheme() + RouteRegistry.SCHEME_DIVIDER + uri.getAuthority() + uri.getPath();
        if (replaceMap.containsKey(key)) {
            String replaceValue = replaceMap.get(key);
            // A mapping that points back to the same full URI string goes to the default degrade
            // target instead of navigating to the identical URI.
            if (uri.toString().equals(replaceValue)) {
                handleDefaultDegrade(uri);
                return true;
            }
            Router.getInstance().build(replaceValue).navigation();
            return true;
        } else {
            return false;
        }
    }

    private void handleDefaultDegrade(Uri uri) {
        if (context == null) return;
        String degradeDefault = RouterControl.getDegradeDefault();
        // The default is used only when it is set and differs from the failing URI; otherwise the
        // toast is shown.
        if (!TextUtils.isEmpty(degradeDefault) && !TextUtils.equals(degradeDefault, uri.toString())) {
            Router.getInstance().build(degradeDefault).navigation();
        } else {
            Toast.makeText(context, R.string.update_version_toast, Toast.LENGTH_SHORT).show();
        }
    }
}
