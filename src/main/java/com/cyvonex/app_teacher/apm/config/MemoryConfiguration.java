/*
 * Memory settings: ApmManager uses gcJitter as the polling interval and memoryBulge as the
 * threshold.
 */
package com.cyvonex.app_teacher.apm.config;

import androidx.annotation.Keep;

@Keep
public class MemoryConfiguration extends ApmConfiguration {

    public Threshold threshold;

    @Keep
    public class Threshold {
        public float memoryBulge;
        public int gcJitter;
    }
}
