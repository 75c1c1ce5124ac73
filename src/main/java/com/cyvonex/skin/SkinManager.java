/*
 * Loads a skin description from external storage, checks it, and answers lookups of image paths
 * and color values by group and key. loadSkin copies the staged tmp/skin folder into skin, parses
 * android_skin_new.json with Gson into a group-to-key-to-ResBean map, and validates every entry.
 * notifySkinUpdate runs that load only while the theme switch preference is on, then calls each
 * attached ISkinUpdate. Appliers read through the lookup methods, which return null for anything
 * absent or incomplete, so they see values only once a parse has produced a map.
 */
package com.cyvonex.skin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.skin.entity.ResBean;
import com.cyvonex.skin.listener.ISkinLoader;
import com.cyvonex.skin.listener.ISkinUpdate;
import com.cyvonex.utils.file.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SkinManager implements ISkinLoader {

    /**
     * Outer key is the group, inner key the resource key; replaced on each load that finds the
     * JSON file, and null if that parse failed.
     */
    private Map<String, Map<String, ResBean>> resourceMap;
    /**
     * Skin folder under the app's external files directory; image values are resolved relative to
     * it.
     */
    private String skinDir;
    private List<ISkinUpdate> updateListeners;
    private static SkinManager instance = null;
    /**
     * Set true only by notifySkinUpdate after a load passes validation; nothing shown sets it back
     * to false.
     */
    private boolean skinLoaded;

    /**
     * Lazily creates the single shared manager, taking the class lock only while the instance is
     * still null.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    private SkinManager() {
    }

    /**
     * Any exception while reading or parsing is printed and swallowed, so callers get null instead
     * of an exception.
     */
    private Map<String, Map<String, ResBean>> parseResourceMap(File resourceFile) {
        if (!resourceFile.exists()) {
            return null;
        }
        Map<String, Map<String, ResBean>> tempResourceMap = null;
        try {
            Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(resourceFile)));
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds nested
            // maps of ResBean instead of generic maps.
            tempResourceMap = gson.fromJson(reader, new TypeToken<Map<String, Map<String, ResBean>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempResourceMap;
    }

    /**
     * Null-safe two-level lookup: null when no map is loaded, the group is absent, or the key is
     * absent in that group.
     */
    public ResBean getResBean(String group, String resKey) {
        return (this.resourceMap == null
                || (this.resourceMap.get(group) == null)
                || (this.resourceMap.get(group).get(resKey) == null))
                ? null : this.resourceMap.get(group).get(resKey);
    }

    /**
     * Builds skinDir/group/value; for example group home and value bg.png give the skin folder
     * plus /home/bg.png. Returns null when skinDir is empty or the entry lacks a value or type;
     * the type itself is not compared, so a color entry also yields a path.
     */
    public String getImagePath(String group, String resKey) {
        if (TextUtils.isEmpty(skinDir)
                || this.resourceMap == null
                || (this.resourceMap.get(group) == null)
                || (this.resourceMap.get(group).get(resKey) == null)
                || TextUtils.isEmpty(this.resourceMap.get(group).get(resKey).getValue())
                || TextUtils.isEmpty(this.resourceMap.get(group).get(resKey).getType())) {
            return null;
        }
        String value = this.resourceMap.get(group).get(resKey).getValue();
        return skinDir + File.separator + group + File.separator + value;
    }

    /**
     * Returns the raw color string with the same null rules as getImagePath; parsing it is left to
     * the caller.
     */
    public String getColorValue(String group, String colorKey) {
        if (TextUtils.isEmpty(skinDir)
                || this.resourceMap == null
                || (this.resourceMap.get(group) == null)
                || (this.resourceMap.get(group).get(colorKey) == null)
                || TextUtils.isEmpty(this.resourceMap.get(group).get(colorKey).getValue())
                || TextUtils.isEmpty(this.resourceMap.get(group).get(colorKey).getType())) {
            return null;
        }
        return this.resourceMap.get(group).get(colorKey).getValue();
    }

    public boolean loadSkin(Context context) {
        // Recomputed on every load before anything is checked, so lookups use this folder even
        // when the load later returns false.
        skinDir = context.getExternalFilesDir(null) + File.separator + "skin";
        // Copies the staged files over the skin folder first, so the checks below see the newly
        // staged files.
        FileUtil.copyDirectory(context.getExternalFilesDir(null) + File.separator + "tmp" + File.separator + "skin", skinDir);
        File resourceFile = new File(skinDir + File.separator + "android_skin_new.json");
        if (!resourceFile.exists()) {
            return false;
        }
        // Assigned before validation, so a map that later fails a check stays in place and the
        // lookups keep serving it.
        resourceMap = parseResourceMap(resourceFile);

        if (resourceMap == null) {
            return false;
        }

        // All or nothing: the first entry that is null, lacks a value or type, names a missing
        // image file or holds an unparseable color makes the whole load return false; types other
        // than image and color pass unchecked.
        for (Map.Entry<String, Map<String, ResBean>> groupMap : resourceMap.entrySet()) {
            String group = groupMap.getKey();
            for (Map.Entry<String, ResBean> resBeanMap : groupMap.getValue().entrySet()) {
                String key = resBeanMap.getKey();
                ResBean resBean = resBeanMap.getValue();
                if (resBean == null
                        || TextUtils.isEmpty(resBean.getValue())
                        || TextUtils.isEmpty(resBean.getType())) {
                    return false;
                }
                String type = resBean.getType();
                if (TextUtils.equals("image", type)) {
                    String path = getImagePath(group, key);
                    if (TextUtils.isEmpty(path)) {
                        return false;
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        return false;
                    }
                } else if (TextUtils.equals("color", type)) {
                    // parseColor throws IllegalArgumentException for input such as #12345 or an
                    // unknown name; catching it here rejects the skin at load time rather than in
                    // an applier.
                    try {
                        Color.parseColor(resBean.getValue());
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean isSkinLoaded() {
        return skinLoaded;
    }

    @Override
    public void attach(ISkinUpdate observer) {
        // The list is created on first attach; contains uses equals, so attaching the same
        // observer twice still gives one callback per update.
        if (updateListeners == null) {
            updateListeners = new ArrayList<>();
        }
        if (!updateListeners.contains(observer)) {
            updateListeners.add(observer);
        }
    }

    @Override
    public void detach(ISkinUpdate observer) {
        // Detaching before any attach is a no-op.
        if (updateListeners == null) return;
        if (updateListeners.contains(observer)) {
            updateListeners.remove(observer);
        }
    }

    @Override
    public void notifySkinUpdate(Context context) {
        // The preference key comes from SkinConfig for this context; when the switch is off,
        // nothing is loaded or notified.
        boolean themeEnabled = SPUtils.getBoolean(SkinConfig.getInstance(context).themeSwitch);
        if (!themeEnabled) {
            return;
        }
        // A failed load leaves skinLoaded and the listeners untouched, though skinDir and
        // resourceMap may already have changed.
        if (!loadSkin(context)) {
            return;
        }
        this.skinLoaded = true;
        if (updateListeners == null) return;
        // The list is iterated directly, so an observer must not attach or detach from inside
        // onThemeUpdate or ArrayList throws ConcurrentModificationException.
        for (ISkinUpdate observer : updateListeners) {
            observer.onThemeUpdate();
        }
    }

}
