/*
 * Handles the result of one upload. On a successful response it deletes each uploaded source file
 * if delete is true, and it logs every response as JSON. The merged temp file, if any, is removed
 * on completion or error. A failed or unsuccessful upload leaves the source files on disk.
 */
package cn.com.cyvonex.nymph;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class NymphSubscriber extends Subscriber<NymphResponse> {
    private static final String TAG = "NymphSubscriber";

    private List<File> fileList;
    private File temp;
    private boolean delete;

    //单个上传
    NymphSubscriber(File file, boolean delete) {
        this.fileList = new ArrayList<>();
        this.fileList.add(file);
        this.delete = delete;
    }

    //合并上传
    NymphSubscriber(File temp, List<File> list, boolean delete) {
        this.temp = temp;
        this.fileList = list;
        this.delete = delete;
    }

    @Override
    public void onCompleted() {
        if (temp != null && temp.exists()) {
            temp.delete();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (temp != null && temp.exists()) {
            temp.delete();
        }
        e.printStackTrace();
    }

    @Override
    public void onNext(NymphResponse response) {
        if (response != null && response.successed()) {
            if (fileList != null) {
                for (File f : fileList) {
                    if (delete && f.exists()) {
                        f.delete();
                    }
                }
            }
        }
        Log.e(TAG, GsonHolder.INSTANCE.gson.toJson(response));
    }
}
