package com.cyvonex.dashboard.bean;

import androidx.annotation.Keep;

/**
 * Whether the incentive of a requested class is still on offer.
 */
@Keep
public class IncentiveCheck {
    public boolean result;
}
