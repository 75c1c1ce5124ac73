/*
 * Decides whether a URL fits a rule made of a host suffix, a required last path segment, required
 * path segments and required query parameters. Four static rules are filled once in a static
 * initializer. matchesSavedRules reads a JSON list of host rules from shared preferences and
 * accepts the URL if any host matches; matchesRule checks a single UrlRule with no host.
 */
package com.cyvonex.h5container.urlmatch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvonex.h5container.H5Config;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Attributes;

import java.util.ArrayList;
import java.util.List;

public final class UrlMatcher {

    private static String logTag = "URLMatch";
    public static final UrlRule sDetailHost = new UrlRule();
    public static final UrlRule sDetailLogin = new UrlRule();
    public static final UrlRule sDetailHome = new UrlRule();
    public static final UrlRule sDetailClassFeedback = new UrlRule();

    private UrlMatcher() {
    }

    static {
        initDetailRules();
    }

    private static void initDetailRules() {
        sDetailHost.lastPathSegment = "";

        sDetailHome.lastPathSegment = "home";
        sDetailLogin.lastPathSegment = "login";

        // This rule leaves lastPathSegment null, so only the presence of the classfeedback segment
        // anywhere in the path is checked.
        sDetailClassFeedback.pathSegments = new ArrayList<String>();
        sDetailClassFeedback.pathSegments.add("classfeedback");
    }


    /**
     * 此url是否匹配sp中缓存的url规则列表
     */
    public static boolean matchesSavedRules(Context context, String url) {
        final String config = SPUtils.getString(H5Config.getInstance(context).urlRulesKey);
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        // Any exception while parsing or walking the list, such as one from malformed JSON, ends
        // in false rather than propagating.
        try {
            List<Attributes> invokingRules = new Gson().fromJson(config,
                    new TypeToken<List<Attributes>>() {
                    }.getType()
            );


            for (Attributes r : invokingRules) {
                // Only each entry's code is used, parsed as a URL whose host is compared; the
                // first match returns true.
                if (UrlMatcher.matchesHost(url, r.code)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * 判断此url是否匹配一组规则
     */
    public static boolean matchesRule(String url, UrlRule rule) {
        return matchesRuleWithHost(url, null, rule);
    }


    public static boolean matchesHost(String url, String host) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        final Uri muri = Uri.parse(host);
        if (uri == null) {
            return false;
        }

        // The URL host is compared only when the rule text parses to a non-empty host; otherwise
        // this check passes for any non-empty URL.
        if (!TextUtils.isEmpty(muri.getHost())) {
            String urlHost = uri.getHost();
            if (TextUtils.isEmpty(urlHost)) {
                return false;
            }

            if (!hostMatches(urlHost, muri.getHost())) {
                return false;
            }
        }

        return true;
    }

    private static boolean hostMatches(String urlHost, String ruleHost) {
        if (urlHost.equals(ruleHost)) {
            return true;
        }
        // Matches on a dot boundary. Rule example.com accepts example.com and m.example.com but
        // not myexample.com, while rule .example.com accepts only subdomains.
        String suffix = ruleHost.startsWith(".") ? ruleHost : "." + ruleHost;
        return urlHost.endsWith(suffix);
    }

    private static boolean matchesRuleWithHost(String url, String host, UrlRule rule) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        final Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        if (!TextUtils.isEmpty(host)) {
            String urlHost = uri.getHost();
            if (TextUtils.isEmpty(urlHost)) {
                return false;
            }

            if (!hostMatches(urlHost, host)) {
                return false;
            }
        }

        // A null rule accepts any URL that passed the host check.
        if (rule == null) {
            return true;
        }

        // A null lastPathSegment or a true skipLastSegment leaves the last segment unchecked.
        if (!rule.skipLastSegment && rule.lastPathSegment != null) {
            String last = uri.getLastPathSegment();

             /* lastPathSegment 字段是 '' 时，须确定url结尾也是 / */
            if ("".equals(rule.lastPathSegment) && !TextUtils.isEmpty(last)) {
                return false;
            }

            if (!"".equals(rule.lastPathSegment) && !TextUtils.equals(last, rule.lastPathSegment)) {
                return false;
            }
        }

        // Every listed segment must appear somewhere in the path, in any order and position: rule
        // [a, b] accepts /b/x/a.
        if (rule.pathSegments.size() > 0) {
            List<String> segments = uri.getPathSegments();
            if (segments == null) {
                return false;
            }

            for (String seg : rule.pathSegments) {
                if (!segments.contains(seg)) {
                    Logger.debug(logTag, "not contains segment '" + seg + "'");
                    return false;
                }
            }
        }

        if (rule.queryParams.size() > 0) {
            for (QueryParam param : rule.queryParams) {
                // Null entries and entries without a name are skipped. A named parameter must be
                // present, and its value must equal param.value unless valueIgnored is set.
                if (param == null || param.name == null) {
                    continue;
                }

                String value = uri.getQueryParameter(param.name);
                if (value == null) {
                    return false;
                }
                if (!param.valueIgnored) {
                    if (!TextUtils.equals(value, param.value)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "unused"})
    public static class UrlRule {
        private boolean skipLastSegment;
        public String lastPathSegment;
        public List<String> pathSegments = new ArrayList<>();
        public List<QueryParam> queryParams = new ArrayList<>();

        // Produces text such as lastPathSegment=home;pathSegments=[a;]queryList=[id=1;], skipping
        // null query entries.
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("lastPathSegment=" + lastPathSegment);
            builder.append(";");
            builder.append("pathSegments=[");
            for (String s : this.pathSegments) {
                builder.append(s);
                builder.append(";");
            }
            builder.append("]");

            builder.append("queryList=[");
            for (QueryParam s : this.queryParams) {
                if (s == null) {
                    continue;
                }
                builder.append(s.toString());
            }
            builder.append("]");

            return builder.toString();
        }
    }

    public static class QueryParam {
        private boolean valueIgnored;
        public String value;
        public String name;

        @Override
        public String toString() {
            return name + "=" + value + ";";
        }
    }
}
