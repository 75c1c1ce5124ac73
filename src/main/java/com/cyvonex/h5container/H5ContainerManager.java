package com.cyvonex.h5container;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.h5container.urlmatch.UrlMatcher;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Attributes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The teacher's H5 pages and the domains they are served from, as the base info gives them. Pages
 * on those domains are trusted with the bridge and get the account cookies.
 */
public class H5ContainerManager {
    private static H5ContainerManager instance;

    private final Context context;
    private final Set<String> domains = ConcurrentHashMap.newKeySet();
    private String token;
    private String teacherId;

    private H5ContainerManager(Context context) {
        this.context = context.getApplicationContext();
        restoreDomains();
    }

    public static synchronized H5ContainerManager getInstance(Context context) {
        if (instance == null) {
            instance = new H5ContainerManager(context);
        }
        return instance;
    }

    /** The domains saved with the last base info, so that they hold from the app's start. */
    private void restoreDomains() {
        String json = SPUtils.getString(H5Config.getInstance(context).attributesKey);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<Attributes> attributes = new Gson().fromJson(json, new TypeToken<List<Attributes>>() {
            }.getType());
            for (Attributes attribute : attributes) {
                addDomains(attribute.domains);
            }
        } catch (RuntimeException ignored) {
            // an unreadable list leaves no saved domains
        }
    }

    /** A page of the teacher's, opened with this account. */
    public void registerPage(String token, String teacherId, String id, String pageName, String tabName) {
        this.token = token;
        this.teacherId = teacherId;
    }

    /** The domains a page is served from: trusted, and given the account cookies. */
    public void registerDomains(Map<String, String> pageDomains, String id, String pageName, String tabName) {
        addDomains(pageDomains);
        if (!TextUtils.isEmpty(token) && pageDomains != null) {
            WebCookieHelper.getInstance(context).setCookies(token, teacherId);
        }
    }

    private void addDomains(Map<String, String> pageDomains) {
        if (pageDomains == null) {
            return;
        }
        for (String domain : pageDomains.values()) {
            if (!TextUtils.isEmpty(domain)) {
                domains.add(domain);
            }
        }
    }

    public Set<String> getDomains() {
        return domains;
    }

    /** Whether the url is on one of the registered domains (or a subdomain of one). */
    public boolean isTrusted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String domain : domains) {
            String host = domain.contains("://") ? domain : "https://" + domain;
            if (UrlMatcher.matchesHost(url, host)) {
                return true;
            }
        }
        return false;
    }
}
