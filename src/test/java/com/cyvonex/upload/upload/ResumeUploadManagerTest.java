package com.cyvonex.upload.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.vos.grpc.VosServiceGrpc;

import io.grpc.ManagedChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.Screens;
import standin.StandInApplication;

/** The upload job as the profile screens run it: token from VosService, the file to the cloud, then its URL. */
@RunWith(RobolectricTestRunner.class)
public class ResumeUploadManagerTest {
    /** Collects what the upload reports: the key on completion, "error <state>" on failure. */
    private ResumeUploadManager.OnResumeUploadListener into(List<String> outcome) {
        return new ResumeUploadManager.OnResumeUploadListener() {
            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onError(int state, Throwable ex) {
                outcome.add("error " + state);
            }

            @Override
            public void onComplete(String key) {
                outcome.add(key);
            }

            @Override
            public void onPause() {
            }
        };
    }

    @Test
    public void avatarIsUploadedUnderTheIssuedKeyAndServedAtItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManagerImpl.getInstance(app).setToken(StandInApplication.server.store.issueToken("20001"));
        ManagedChannel channel = BaseGrpcCall.getChannel(app);
        File photo = new File(app.getCacheDir(), "crop.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});

        UserInfo request = new UserInfo();
        request.phone = "avatar";
        request.email = ".jpg";
        ContentItem token = VosServiceGrpc.newBlockingStub(channel).getVosAccessToken(request);
        List<String> completed = new ArrayList<>();
        ResumeUploadManager.getInstance().upload(token.title, token.summary, photo.getPath(),
                into(completed));
        Screens.await(() -> !completed.isEmpty());
        assertEquals(List.of(token.summary), completed);

        UserToken2 key = new UserToken2();
        key.token = token.summary;
        ContentDetail url = VosServiceGrpc.newBlockingStub(channel).getVosUrl(key);
        try (InputStream in = new URL(url.tag.text).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aTokenThatNamesNoCloudFailsTheUpload() {
        List<String> outcome = new ArrayList<>();
        ResumeUploadManager.getInstance().upload("expired", "avatar/1.jpg", "/nowhere.jpg", into(outcome));
        Screens.await(() -> !outcome.isEmpty());

        assertEquals(List.of("error 6"), outcome);
    }
}
