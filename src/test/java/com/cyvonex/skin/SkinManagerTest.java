package com.cyvonex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.skin.applier.SkinAttrFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    private Application downloadedSkin(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(null), "tmp/skin");
        dir.mkdirs();
        Files.write(new File(dir, "android_skin_new.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        SPUtils.setBoolean(SkinConfig.getInstance(app).themeSwitch, true);
        return app;
    }

    @Test
    public void downloadedSkinIsLoadedAndRecoloursTheViews() throws Exception {
        Application app = downloadedSkin("{\"home\":{\"tabBar\":{\"value\":\"#FF8800\",\"type\":\"color\"}}}");
        List<String> updates = new ArrayList<>();
        SkinManager.getInstance().attach(() -> updates.add("theme"));

        SkinManager.getInstance().notifySkinUpdate(app);

        assertTrue(SkinManager.getInstance().isSkinLoaded());
        assertEquals(List.of("theme"), updates);
        SkinAttrHolder holder = new SkinAttrHolder();
        holder.view = new View(app);
        holder.skinAttrs.add(SkinAttrFactory.create(app, "background", 0, "@color/white", "View", "tabBar", "home"));
        holder.applySkin();
        assertEquals(Color.parseColor("#FF8800"), ((ColorDrawable) holder.view.getBackground()).getColor());
    }

    @Test
    public void skinWithAMissingImageIsRejected() throws Exception {
        Application app = downloadedSkin("{\"home\":{\"banner\":{\"value\":\"banner.png\",\"type\":\"image\"}}}");

        assertFalse(SkinManager.getInstance().loadSkin(app));
    }
}
