package com.cyvonex.app_teacher.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.events.model.EventCode;
import com.cyvonex.persistence.sp.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Screens;
import standin.StandInApplication;

/** A released upgrade is offered once; after the prompt is answered only a newer one is offered. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    @Test
    public void theUpgradePromptShowsOnceUntilANewerOne() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("title", "New version");
        upgrade.addProperty("message", "Please update the app.");
        upgrade.addProperty("url", "https://store.example/app");
        upgrade.addProperty("cancelText", "Later");
        upgrade.addProperty("confirmText", "Update");
        upgrade.addProperty("force", false);
        upgrade.addProperty("timestamp", 1893456000000L);
        StandInApplication.server.store.list("upgrades").add(upgrade);
        Screens.signIn(0, true);
        UpgradeChecker.getInstance(app).checkUpgrade();

        Screens.launch();
        Activity status = Screens.follow();
        Screens.await(() -> Screens.texts(status).containsAll(List.of("New version", "Please update the app.", "Later", "Update")));
        Screens.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        Screens.await(() -> SPUtils.getLong(AppConfig.getInstance(app).lastUpdateTime) == 1893456000000L);

        UpgradeChecker.getInstance(app).checkUpgrade();
        Screens.await(() -> !UpgradeChecker.getInstance(app).isChecking());
        assertEquals(EventCode.CODE_101, EventBus.getDefault().getStickyEvent(EventCode.class).getCode());

        JsonObject newer = upgrade.deepCopy();
        newer.addProperty("title", "Newer version");
        newer.addProperty("timestamp", 1893542400000L);
        StandInApplication.server.store.list("upgrades").add(newer);
        UpgradeChecker.getInstance(app).checkUpgrade();
        Screens.await(() -> Screens.texts(status).contains("Newer version"));
    }
}
