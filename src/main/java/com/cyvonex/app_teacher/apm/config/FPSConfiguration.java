/*
 * FPS settings; FPS results whose consumeTime is below threshold.catonTime are dropped, and a
 * missing threshold means a cut-off of zero.
 */
package com.cyvonex.app_teacher.apm.config;

import androidx.annotation.Keep;

@Keep
public class FPSConfiguration extends ApmConfiguration {

    public Threshold threshold;

    @Keep
    public class Threshold {
        public long catonTime;
    }

}
