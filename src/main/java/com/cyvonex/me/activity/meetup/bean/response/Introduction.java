/*
 * Response for the non-host screen: two texts, each paired with a route that showIntroductions
 * opens when its panel is tapped.
 */
package com.cyvonex.me.activity.meetup.bean.response;

import androidx.annotation.Keep;

@Keep
public class Introduction {

    public String communityIntroduction;

    public String communityUrl;

    public String becomeHostIntroduction;

    public String becomeHostUrl;
}
