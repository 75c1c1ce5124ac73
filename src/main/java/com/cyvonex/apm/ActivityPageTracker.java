/*
 * Keeps one page record per live activity, keyed by the activity's hashCode, and tracks which
 * record is current so events can carry the page session id, class name and title.
 * onActivityCreated adds records, onActivityResumed selects one again and onActivityDestroyed
 * drops it; the other callbacks do nothing. The three getters read only the current record and
 * return empty strings when there is none.
 */
package com.cyvonex.apm;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.cyvonex.apm.bean.PageInfoBean;
import com.cyvonex.apm.util.ApmUtils;

import java.util.concurrent.ConcurrentHashMap;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityPageTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * An entry exists only between create and destroy of the same activity; an activity created
     * before this tracker was registered never gets one.
     */
    ConcurrentHashMap<Integer, PageInfoBean> pageInfos = new ConcurrentHashMap<>();
    private PageInfoBean currentPage;

    /**
     * 页面创建(路径 ,页面名称 )
     * @param activity
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        int hashCode = activity.hashCode();
        // Each creation gets a new page session id, so a recreated activity counts as a new page.
        String pageSessionId = ApmUtils.generateId();

        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.setPageSessionId(pageSessionId);
        // The name comes from the activity title and the URL from its fully qualified class name.
        pageInfoBean.setCurrentPageName(activity.getTitle().toString());
        pageInfoBean.setCurrentPageUrl(activity.getComponentName().getClassName());
        pageInfos.put(hashCode, pageInfoBean);
        // The new page becomes current at once, before onActivityResumed runs.
        currentPage = pageInfoBean;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        int hashCode = activity.hashCode();
        // An activity without an entry leaves the current page as it was.
        if (pageInfos != null && pageInfos.containsKey(activity.hashCode())) {
            currentPage = pageInfos.get(hashCode);
        }

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        int hashCode = activity.hashCode();
        PageInfoBean removed = null;
        if (pageInfos.containsKey(hashCode)) {
            removed = pageInfos.remove(hashCode);
        }
        // Only the destroyed activity's own entry clears the current page. The
        // getters then return empty strings until the next create or resume.
        if (currentPage != null && currentPage == removed) {
            currentPage = null;
        }
    }

    public String getSessionId() {
        if (currentPage == null) {
            return "";
        } else {
            return currentPage.getPageSessionId();
        }
    }

    public String getPageUrl() {
        if (currentPage == null) {
            return "";
        } else {
            return currentPage.getCurrentPageUrl();
        }
    }

    public String getPageName() {
        if (currentPage == null) {
            return "";
        } else {
            return currentPage.getCurrentPageName();
        }
    }
}
