/*
 * Turns command URIs into internal route URIs. parseCyvonexUri accepts only two schemes.
 * routeForHost picks a builder by host (open, native or share). Each builder reads the source
 * query, copies selected values under fixed keys onto a fixed destination URI, and appends process
 * when it is present. A null result means the host, target or required extra could not be handled,
 * and DefaultDegradeStrategy then shows a toast. All members are static and the class keeps no
 * state.
 */
package com.cyvonex.router.config;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

public final class CommandUriParser {
    /**
     * Private constructor: the class is used only through its static members.
     */
    private CommandUriParser() {
    }

    /**
     * Matched case-sensitively by DefaultDegradeStrategy before it calls routeForHost;
     * nativeCommandUrl also builds on it.
     */
    public static final String COMMAND_SCHEME = "cyvonex";

    /**
     * Read only by buildShareUri, which copies it through under the same key.
     */
    public static final String COMMAND_TYPE = "type";
    /**
     * Optional query key that every builder copies onto its result when non-empty.
     */
    public static final String COMMAND_PROCESS = "process";
    public static final String COMMAND_PARAM_TARGET = "target";
    public static final String COMMAND_PARAM_URL = "url";
    public static final String COMMAND_PARAM_TITLE = "title";
    public static final String COMMAND_PARAM_ORIENTATION = "orientation";
    public static final String COMMAND_PARAM_DESC = "desc";
    public static final String COMMAND_PARAM_IMG_URL = "imgUrl";
    public static final String COMMAND_PARAM_LINK = "link";
    /**
     * JSON text with target-specific fields, parsed only for the class, classlist and announcement
     * targets.
     */
    public static final String COMMAND_PARAM_EXTRA = "extra";

    /**
     * Host values that routeForHost dispatches on; any other host yields null.
     */
    public static final String COMMAND_ACTION_NATIVE = "native";
    public static final String COMMAND_ACTION_OPEN = "open";
    public static final String COMMAND_ACTION_SHARE = "share";

    // COMMAND_TARGET for native
    public static final String COMMAND_TARGET_MESSAGE = "message";
    public static final String COMMAND_TARGET_SCHEDULE = "schedule";
    public static final String COMMAND_TARGET_CLASS = "class";
    public static final String COMMAND_TARGET_UP_FOR_GRABS = "up_for_grabs";
    public static final String COMMAND_TARGET_TIME_SLOT = "timeslot";
    public static final String COMMAND_TARGET_CLASS_LIST = "classlist";
    public static final String COMMAND_TARGET_WHAT_HAPPENED = "what_happened";
    public static final String COMMAND_TARGET_ANNOUNCEMENTL = "announcement";
    public static final String COMMAND_TARGET_TASK = "task_list";
    /**
     * Used as a target value in buildNativeUri even though its name lacks the TARGET prefix.
     */
    public static final String COMMAND_CERTIFICATIONS = "certifications";

    // COMMAND_TARGET for open
    public static final String COMMAND_TARGET_BROWSER = "browser";

    /**
     * 解析并校验scheme (cyvonex / vkteacher)
     */
    public static Uri parseCyvonexUri(String uriString) {
        // Null or empty input returns null before any parsing.
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        // The comparison is case-sensitive, so a scheme written in upper case is rejected.
        if (!TextUtils.equals(scheme, "cyvonex") && !TextUtils.equals(scheme, "vkteacher")) {
            return null;
        }
        return uri;
    }

    /**
     * 获取uri中的process参数
     */
    public static String getProcess(String uriString) {
        // Returns "" when the URI fails validation but null when it is valid and has no process
        // parameter, so callers must handle both.
        Uri uri = parseCyvonexUri(uriString);
        if (uri != null) {
            return uri.getQueryParameter(COMMAND_PROCESS);
        }
        return "";
    }

    public static Uri routeForHost(Uri originLink) {
        // originLink must be non-null; the host is compared exactly, so a host in other letter
        // case goes unmatched.
        String host = originLink.getHost();

        if (TextUtils.equals(host, COMMAND_ACTION_OPEN)) {
            return buildOpenUri(originLink);
        } else if (TextUtils.equals(host, COMMAND_ACTION_NATIVE)) {
            return buildNativeUri(originLink);
        } else if (TextUtils.equals(host, COMMAND_ACTION_SHARE)) {
            return buildShareUri(originLink);
        }

        return null;
    }

    /**
     * 构建 Native Uri
     * <p>
     * host=native
     * target参数
     * {@link #COMMAND_TARGET_MESSAGE} extra=null (消息页)
     * {@link #COMMAND_TARGET_SCHEDULE} extra=null (日程页面)
     * {@link #COMMAND_TARGET_CLASS} extra={"class_id": classId} (课程页面)
     * {@link #COMMAND_TARGET_UP_FOR_GRABS} extra=null (抢课页面)
     * {@link #COMMAND_TARGET_TIME_SLOT} extra=null (时间块页面)
     * {@link #COMMAND_TARGET_CLASS_LIST} extra={"classstatus": cs, "title": title} (课程列表页面)
     * {@link #COMMAND_TARGET_WHAT_HAPPENED} extra=null (发生了什么页面)
     * {@link #COMMAND_TARGET_ANNOUNCEMENTL} extra= {"category_sign": categoryId, "category_name": category} (公告列表页面)
     * {@link #COMMAND_TARGET_TASK} extra=null (待办任务列表页面)
     * {@link #COMMAND_CERTIFICATIONS} extra=null (设置, 资质认证页面)
     *
     * @param originLink 原始的URI
     */
    public static Uri buildNativeUri(Uri originLink) {
        // All three parameters are read before the target check; extra and process may be null
        // here.
        String target = originLink.getQueryParameter(COMMAND_PARAM_TARGET);
        String extra = originLink.getQueryParameter(COMMAND_PARAM_EXTRA);
        String process = originLink.getQueryParameter(COMMAND_PROCESS);
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        // Stays null when no branch matches, which the unknown-target check below relies on.
        Uri.Builder builder = null;
        if (TextUtils.equals(target, COMMAND_TARGET_SCHEDULE)) { 	//日程页面
            // Schedule and message share one home route and differ only in the tab value, 1 or 2.
            builder = Uri.parse("vkteacher://application/home").buildUpon().appendQueryParameter("tab", "1");
        } else if (TextUtils.equals(target, COMMAND_TARGET_MESSAGE)) { //消息页面
            builder = Uri.parse("vkteacher://application/home").buildUpon().appendQueryParameter("tab", "2");
        } else if (TextUtils.equals(target, COMMAND_TARGET_CLASS)) { //课程详情页面
            try {
                JSONObject object = new JSONObject(extra);
                String classid = object.getString("class_id");
                // Example: extra {"class_id":"42"} gives a course_detail URI with class_id=42; an
                // extra that cannot be parsed or lacks class_id throws, and the method returns
                // null.
                builder = Uri.parse("vkteacher://course/course_detail").buildUpon().appendQueryParameter("class_id", classid);

            } catch (Exception e) {
                return null;
            }
        } else if (TextUtils.equals(target, COMMAND_TARGET_UP_FOR_GRABS)) { //抢课页面
            // The up_for_grabs, what_happened, task_list and certifications targets read no extra
            // and map to fixed routes.
            builder = Uri.parse("vkteacher://dashboard/up_for_grabs").buildUpon();
        } else if (TextUtils.equals(target, COMMAND_TARGET_TIME_SLOT)) {
            // from_type is read from the original link's own query, not from extra.
            builder = Uri.parse("vkteacher://timeslot/time_slot_list").buildUpon().appendQueryParameter(
                    "from_type", originLink.getQueryParameter("from_type"));
        } else if (TextUtils.equals(target, COMMAND_TARGET_CLASS_LIST)) {
            try {
                JSONObject object = new JSONObject(extra);
                int classstatus = object.getInt("classstatus");
                String title = object.getString("title");
                // Example: extra {"classstatus":2,"title":"Done"} gives what_happened_detail with
                // class_status=2 and title=Done; the key is renamed and the int is written back as
                // text.
                builder = Uri.parse("vkteacher://dashboard/what_happened_detail").buildUpon().
                        appendQueryParameter("class_status", String.valueOf(classstatus)).appendQueryParameter("title", title);

            } catch (Exception e) {
                return null;
            }
        } else if (TextUtils.equals(target, COMMAND_TARGET_WHAT_HAPPENED)) {
            builder = Uri.parse("vkteacher://dashboard/what_happened").buildUpon();
        } else if (TextUtils.equals(target, COMMAND_TARGET_ANNOUNCEMENTL)) {
            // The builder is created before parsing, so an unparsable extra still opens the
            // announcement list, just without a category filter.
            builder = Uri.parse("vkteacher://message/announcement").buildUpon();
            try {
                JSONObject object = new JSONObject(extra);
                int categorySign = object.getInt("category_sign");
                String category = object.getString("category_name");
                // Both fields must be valid for either to be added: a category_sign of 0 adds
                // nothing, while a category_sign of 3 with a non-empty name adds both.
                if (categorySign > 0 && !TextUtils.isEmpty(category)) {
                    builder.appendQueryParameter("category_sign", String.valueOf(categorySign)).appendQueryParameter("category_name", category);
                }
            } catch (Exception e) {
                //这里也不需要返回null
            }
        } else if (TextUtils.equals(target, COMMAND_TARGET_TASK)) {
            builder = Uri.parse("vkteacher://course/task_list").buildUpon();
        } else if (TextUtils.equals(target, COMMAND_CERTIFICATIONS)) {
            builder = Uri.parse("vkteacher://user/certifications").buildUpon();
        }

        // 未知的target
        if (builder == null) {
            return null;
        }
        // Appended last, after any target-specific parameters.
        if (!TextUtils.isEmpty(process)) {
            builder.appendQueryParameter("process", process);
        }
        return builder.build();
    }


    public static String nativeCommandUrl(String target) {
        // Plain concatenation without encoding: nativeCommandUrl("message") gives COMMAND_SCHEME
        // followed by "://native?target=message", and a target holding & or = is not escaped.
        return CommandUriParser.COMMAND_SCHEME + "://" + CommandUriParser.COMMAND_ACTION_NATIVE + "?" + CommandUriParser.COMMAND_PARAM_TARGET + "=" + target;
    }

    /**
     * 构建 Open Uri
     * <p>
     * host=open
     * target参数
     * {@link #COMMAND_TARGET_BROWSER} 内置浏览器(在自己应用中打开, 不用启动其他应用)
     *
     * @param originLink 原始的URI
     */
    public static Uri buildOpenUri(Uri originLink) {
        String target = originLink.getQueryParameter(COMMAND_PARAM_TARGET);
        // Only the browser target is handled; any other or missing target returns null.
        if (TextUtils.equals(target, COMMAND_TARGET_BROWSER)) { 	//内置浏览器
            String url = originLink.getQueryParameter(COMMAND_PARAM_URL);
            String title = originLink.getQueryParameter(COMMAND_PARAM_TITLE);
            String orientation = originLink.getQueryParameter(COMMAND_PARAM_ORIENTATION);
            String process = originLink.getQueryParameter(COMMAND_PROCESS);
            // Each value is copied only when non-empty, and appendQueryParameter percent-encodes
            // it, so a url containing & or = stays one parameter.
            Uri.Builder builder = Uri.parse("vkteacher://h5container/browser").buildUpon();
            if (!TextUtils.isEmpty(url)) {
                builder.appendQueryParameter("url", url);
            }
            if (!TextUtils.isEmpty(title)) {
                builder.appendQueryParameter("title", title);
            }
            if (!TextUtils.isEmpty(orientation)) {
                builder.appendQueryParameter("orientation", orientation);
            }
            if (!TextUtils.isEmpty(process)) {
                builder.appendQueryParameter("process", process);
            }
            return builder.build();
        }
        return null;
    }

    /**
     * URL Generator
     * <p>
     * Command with Share Param
     */
    public static Uri buildShareUri(Uri originLink) {
        //share 操作 target=null
        String title = originLink.getQueryParameter(COMMAND_PARAM_TITLE);
        // Target is ignored here; every parameter is optional, so a non-null URI is returned even
        // when the link carries none.
        String desc = originLink.getQueryParameter(COMMAND_PARAM_DESC);
        String imgUrl = originLink.getQueryParameter(COMMAND_PARAM_IMG_URL);
        String link = originLink.getQueryParameter(COMMAND_PARAM_LINK);
        String process = originLink.getQueryParameter(COMMAND_PROCESS);
        String type = originLink.getQueryParameter(COMMAND_TYPE);
        // The destination is fixed, and each value is written under the same constant key it was
        // read with.
        Uri.Builder builder = Uri.parse("vkteacher://user/insights_share").buildUpon();
        if (!TextUtils.isEmpty(title)) {
            builder.appendQueryParameter(COMMAND_PARAM_TITLE, title);
        }
        if (!TextUtils.isEmpty(link)) {
            builder.appendQueryParameter(COMMAND_PARAM_LINK, link);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            builder.appendQueryParameter(COMMAND_PARAM_IMG_URL, imgUrl);
        }
        if (!TextUtils.isEmpty(desc)) {
            builder.appendQueryParameter(COMMAND_PARAM_DESC, desc);
        }
        if (!TextUtils.isEmpty(process)) {
            builder.appendQueryParameter(COMMAND_PROCESS, process);
        }
        if (!TextUtils.isEmpty(type)) {
            builder.appendQueryParameter(COMMAND_TYPE, type);
        }

        return builder.build();
    }

}
