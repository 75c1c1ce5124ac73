package com.cyvonex.middleware.playbackcontrol.net.vkhostutil;

import java.util.ArrayList;

/**
 * A service's addresses in each environment (online, stage, pre, a named test one), single or
 * several.
 */
public interface IHost {
    String getOnline();

    String getStage();

    String getPre();

    String getTest(String env);

    ArrayList<String> getMutiOnline();

    ArrayList<String> getMutiPre();

    ArrayList<String> getMutiTest(String env);
}
