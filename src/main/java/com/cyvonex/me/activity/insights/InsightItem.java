/*
 * Holds one share card's image URL, title and count, read from JSON keys a, b and c.
 */
package com.cyvonex.me.activity.insights;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 分享卡片数据，由 insights_share 参数中的 JSON 解析而来
 */
public class InsightItem {
    @JSONField(name = "a")
    public String imageUrl;
    @JSONField(name = "b")
    public String title;
    @JSONField(name = "c")
    public int count;
}
