/*
 * Supplies fallback message channels when the network answer is not used. loadChannels first tries
 * the bundle stored in DiskCache and otherwise calls resetDefaults. resetDefaults copies three
 * parallel default arrays into the title, code and icon lists and builds items from them.
 * getCachedChannels rebuilds items from those lists only after they have been filled, so it
 * returns null until resetDefaults has run in this process.
 */
package com.cyvonex.message.fragment.message;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.persistence.disk.DiskCache;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;
import com.cyvonex.service.amidala.protobuf.mobile.templates.page.layout2.model.TemplateItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageChannels {
    /**
     * Process-wide singleton; it keeps the Context from the first getInstance call.
     */
    private static MessageChannels instance;
    private Context context;

    public static final String CHANNEL_TITLE = "title"; // 标题
    public static final String CHANNEL_ICONURL = "iconUrl"; // 图标地址
    public static final String CHANNEL_INFO = "channel"; // 渠道信息
    public static final String CHANNEL_LINK = "jumpLink"; // 跳转地址

    public static final String APP_VKIM = "app-vkim"; // 加载Channels模板的名字


    /**
     * 缓存信息
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> channelCodes = new ArrayList<>();
    private ArrayList<String> iconUrls = new ArrayList<>();

    private String[] defaultTitles = new String[]{"Classroom Issue", "Class Cancelation", "Substitute Teacher"};
    private String[] defaultIconUrls = new String[]{
            "https://cdn.example/teacher-cms/banner/image_20170712212513_226f916764a94a3298f19151f1cb6bf4.png",
            "https://cdn.example/teacher-cms/banner/image_20170712212309_d9210c4254dc4c67b713ed77a9176873.png",
            "https://cdn.example/teacher-cms/banner/image_20170712212618_295f5f943a6b4c099ad287f822b2920d.png"
    };
    private String[] defaultChannelCodes = new String[]{
            "imfm_major",
            "imfm_major",
            "imfm_alternate"
    };

    private MessageChannels(Context context) {
        this.context = context;
    }

    public static MessageChannels getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageChannels.class) {
                if (instance == null) {
                    instance = new MessageChannels(context);
                }
            }
        }

        return instance;
    }


    /**
     * 加载Channels数据，如果缓存有，走缓存数据，不走网络
     */
    public TemplateItem[] loadChannels() {
        try {
            // Reads the bundle saved under the key "getMessageSystemV2" and returns the first
            // APP_VKIM template that has channels.
            byte[] result = DiskCache.getInstance(context).getBytes("getMessageSystemV2");
            if (result != null) {
                TemplateBundle bundle = TemplateBundle.parseFrom(result);
                if (bundle.templates != null && bundle.templates.length > 0) {
                    for (Template template : bundle.templates) {
                        if (template != null && template.channels != null && template.channels.length > 0) {
                            if (TextUtils.equals(template.name, APP_VKIM)) {
                                return template.channels;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // ignore
        }

        return resetDefaults();
    }


    /**
     * 重置默认Channels
     */
    public TemplateItem[] resetDefaults() {
        titles.clear();
        channelCodes.clear();
        iconUrls.clear();
        // Indexes all three default arrays by the length of defaultTitles, so the other two arrays
        // must be at least that long.
        for (int i = 0; i < defaultTitles.length; i++) {
            titles.add(defaultTitles[i]);
            channelCodes.add(defaultChannelCodes[i]);
            iconUrls.add(defaultIconUrls[i]);
        }
        return buildChannels(APP_VKIM, titles, channelCodes, iconUrls);
    }

    public TemplateItem[] getCachedChannels() {
        // Non-empty lists mean resetDefaults has filled them; empty lists give null.
        if (titles != null && titles.size() > 0
                && channelCodes != null && channelCodes.size() > 0
                && iconUrls != null && iconUrls.size() > 0) {
            return buildChannels(APP_VKIM, titles, channelCodes, iconUrls);
        }

        return null;
    }

    /**
     * Makes one item per index up to the shortest list. With sizes 3, 3 and 2, count is 2 and the
     * third title is dropped. Each item gets a new params map holding icon URL, channel code and
     * title, with no jump link.
     */
    private TemplateItem[] buildChannels(String name, ArrayList<String> titles, ArrayList<String> channelCodes, ArrayList<String> iconUrls) {
        Template template = new Template();
        template.name = name;
        int count = Math.min(channelCodes.size(), Math.min(titles.size(), iconUrls.size()));
        TemplateItem[] channels = new TemplateItem[count];
        for (int i = 0; i < count; i++) {
            TemplateItem item = new TemplateItem();
            Map<String, String> params = new HashMap<>();
            params.put(CHANNEL_ICONURL, iconUrls.get(i));
            params.put(CHANNEL_INFO, channelCodes.get(i));
            params.put(CHANNEL_TITLE, titles.get(i));
            item.params = params;
            channels[i] = item;
        }
        return channels;
    }

}
