/*
 * Block monitor settings; a missing threshold or a blockTime of zero or less selects the default
 * BlockConfig.
 */
package com.cyvonex.app_teacher.apm.config;

import androidx.annotation.Keep;

@Keep
public class BlockConfiguration extends ApmConfiguration {

    public Threshold threshold;

    @Keep
    public class Threshold {
        public int blockTime;
    }

}
