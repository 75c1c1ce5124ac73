/*
 * Chooses a base URL for the environment set on HostManager; subclasses override the
 * per-environment getters, and any left as is return null, except getMutiPre, which gives an empty
 * list.
 */
package com.cyvonex.middleware.playbackcontrol.net.vkhostutil;

import java.util.ArrayList;

/**
 * 定义基础域名
 */
public class HostAdapter implements IHost {

    /**
     * Online and default use the multi-address list when it is non-empty: index 0 until the switch
     * is set, then index 1, which exists because the switch is only set for lists of two or more.
     * Any unnamed environment is passed to getTest.
     */
    public String getUrl() {
        //返回环境地址
        switch (HostManager.getInstance().getEnv()) {
            case HostManager.HOST_ONLINE:
            case HostManager.HOST_DEFAULT:
                //使用多ip
                if (getMutiOnline() == null || getMutiOnline().size() == 0) {
                    return getOnline();
                }
                if (!isUseStandDomain) {
                    return getMutiOnline().get(0);
                }
                return getMutiOnline().get(1);


            case HostManager.HOST_STAGE:
                return getStage();

            case HostManager.HOST_PRE:
                return getPre();

            default:
                return getTest(HostManager.getInstance().getEnv());
        }
    }


    /**
     * Stage has no case here, so it reaches getMutiTest with "stage".
     */
    public ArrayList<String> getMutiUrl() {
        //返回环境地址
        switch (HostManager.getInstance().getEnv()) {
            case HostManager.HOST_ONLINE:
            case HostManager.HOST_DEFAULT:
                return getMutiOnline();
            case HostManager.HOST_PRE:
                return getMutiPre();
            default:
                return getMutiTest(HostManager.getInstance().getEnv());
        }
    }

    @Override
    public String getOnline() {
        return null;
    }

    @Override
    public String getStage() {
        return null;
    }

    @Override
    public String getPre() {
        return null;
    }

    @Override
    public String getTest(String env) {
        return null;
    }

    @Override
    public ArrayList<String> getMutiOnline() {
        return null;
    }

    @Override
    public ArrayList<String> getMutiPre() {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<String> getMutiTest(String env) {
        return null;
    }

    private boolean isUseStandDomain = false;

    /**
     * 获取备用地址
     *
     * @return
     */
    public boolean checkAndSwitchDomain() {
        // A one-way switch: returns true only on the first call that finds two or more addresses;
        // later calls return false and nothing resets it.
        if (getMutiOnline() != null && getMutiOnline().size() > 1) {
            if (!isUseStandDomain) {
                isUseStandDomain = true;
                return isUseStandDomain;
            }
        }

        return false;
    }
}
