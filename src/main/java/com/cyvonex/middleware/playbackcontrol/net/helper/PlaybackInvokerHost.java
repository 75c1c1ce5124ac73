/*
 * Supplies the per-environment base URLs for the gateway host, and the model key under which it is
 * meant to be registered with HostManager.
 */
package com.cyvonex.middleware.playbackcontrol.net.helper;

import com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostAdapter;

public class PlaybackInvokerHost extends HostAdapter {

    public String testprefix ="learning.example/rest/classroomgw/";
    public String pre="https://pre-learning.example/rest/classroomgw/";
    public String online="https://learning.example/rest/classroomgw/";
    public String stage="https://stage-learning.example/rest/classroomgw/";

    @Override
    public String getOnline() {
        return online;
    }

    @Override
    public String getStage() {
        return stage;
    }

    @Override
    public String getPre() {
        return pre;
    }

    @Override
    public String getTest(String env) {
        return "https://" + env + "-" + testprefix;
    }

    /**
     *  获取网关
     */
    public static final String gatewayUrl = "api/noncore/class/{classId}/replay/ipad";

    /** 为获取网关数据项目配置model */
    public static final String model = "playback_middle_invoker";
}
