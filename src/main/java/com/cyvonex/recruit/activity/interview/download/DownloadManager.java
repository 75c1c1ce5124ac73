/*
 * Runs groups of download tasks on a shared pool of five threads and reports each group's combined
 * progress, success or failure to one listener per group. A caller hands over a list of tasks that
 * all carry a group name. Each task is numbered, given the main-thread handler and filed under its
 * group before any of them is executed. Tasks report back through messages to that handler, which
 * folds progress into the group total, delivers a url-to-file map when every task is complete, or
 * drops the whole group on a single failure. Group state lives in a map keyed by group name.
 */
package com.cyvonex.recruit.activity.interview.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvonex.log.Logger;
import com.cyvonex.recruit.activity.interview.download.base.BaseTask;
import com.cyvonex.recruit.activity.interview.download.listener.OnGroupTaskDownloadListener;
import com.cyvonex.utils.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    /**
     * The executor and handler are static but are created in the private constructor, so they
     * exist once the singleton is first built.
     */
    private static ExecutorService executor;
    private static TaskHandler handler;
    private List<BaseTask> tasks;
    /**
     * A group stays in this map until it finishes, fails, or is removed or cleared.
     */
    private HashMap<String, GroupTask> groupTasks;

    private DownloadManager() {
        tasks = new ArrayList<>();
        groupTasks = new HashMap<>();
        executor = Executors.newFixedThreadPool(5);
        handler = new TaskHandler();
    }

    public static DownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Rejects a null or empty list. It also rejects the whole list, starting nothing, if any task
     * lacks a group name.
     */
    public synchronized <T extends BaseTask> void downloadGroup(List<T> list, OnGroupTaskDownloadListener listener) {
        if (list == null || list.size() == 0) {
            Logger.error("DownloadManager", "group task not empty!!!");
            return;
        }
        boolean hasGroup = true;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).group)) {
                hasGroup = false;
                break;
            }
        }
        if (!hasGroup) {
            Logger.error("DownloadManager", "every task must have group!!!");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            BaseTask task = list.get(i);
            Logger.debug("DownloadManager", task.toString());
            // The sequence is the task's index in this call's list, starting at 0.
            task.setSequence(i);
            task.setHandler(handler);
            // A group name already in the map keeps its existing listener and gains these tasks;
            // the listener passed now is used only for a new group.
            if (!groupTasks.containsKey(task.group)) {
                GroupTask groupTask = new GroupTask();
                groupTask.listener = listener;
                groupTask.tasks = new ArrayList<>();
                groupTasks.put(task.group, groupTask);
            }
            groupTasks.get(task.group).tasks.add(task);
        }
        // Tasks are started only after all of them are filed, so their first messages find their
        // group in the map.
        submitTasks(list);
    }

    private <T extends BaseTask> void submitTasks(List<T> tasks) {
        for (int i = 0; i < tasks.size(); i++) {
            submit(tasks.get(i));
        }
    }

    private void submit(Runnable task) {
        executor.execute(task);
    }

    private synchronized <T extends BaseTask> void removeTask(T task) {
        tasks.remove(task);
    }

    /**
     * Cancels every task in the group, then removes and returns the group; returns null for an
     * unknown name. Success and failure both call this, so tasks of a completed group are
     * cancelled as well.
     */
    public synchronized GroupTask removeGroupTask(String group) {
        if (groupTasks.containsKey(group)) {
            Logger.debug("DownloadManager", "removeGroupTask group：" + group);
            for (int i = 0; i < groupTasks.get(group).tasks.size(); i++) {
                groupTasks.get(group).tasks.get(i).cancel();
            }
            return groupTasks.remove(group);
        } else {
            Logger.debug("DownloadManager", "removeGroupTask group：null " + group);
            return null;
        }
    }

    /**
     * Recomputes the group total from scratch on each progress message. Each task with nonzero
     * sizes and a nonzero state adds its downloaded fraction divided by the task count. For
     * example, two tasks at 50 of 100 bytes and 100 of 100 bytes give 0.25 + 0.5 = 0.75.
     */
    private synchronized <T extends BaseTask> void onTaskUpdated(T task) {
        if (!groupTasks.containsKey(task.group)) {
            return;
        }
        GroupTask groupTask = groupTasks.get(task.group);
        groupTask.progress = 0;
        for (int i = 0; i < groupTask.tasks.size(); i++) {
            BaseTask baseTask = groupTask.tasks.get(i);
            if (baseTask.totalBytes != 0 && baseTask.downloadedBytes != 0) {
                if (baseTask.state != 0) {
                    double step = (double) baseTask.downloadedBytes / (double) baseTask.totalBytes / (double) groupTask.tasks.size();
                    groupTask.progress += step;
                }
            }
        }
        if (groupTask.listener != null) {
            Logger.debug("DownloadManager", "(" + task.group + ")总进度：onProgressUpdate " + groupTask.progress);
            groupTask.listener.onProgressUpdate(groupTask.progress);
        }

        // On completion the listener gets each task's url mapped to its output file, and tasks
        // sharing a url keep only the last file. The group is then removed, so later messages for
        // it return early above.
        if (isGroupFinished(groupTask)) {
            if (groupTask.listener != null) {
                Logger.debug("DownloadManager", "(" + task.group + ")onSuccess " + groupTask.progress);
                HashMap<String, File> files = new HashMap<>();
                for (int i = 0; i < groupTask.tasks.size(); i++) {
                    BaseTask baseTask = groupTask.tasks.get(i);
                    files.put(baseTask.url, baseTask.outFile);
                }
                groupTask.listener.onSuccess(files);
            }
            removeGroupTask(task.group);
        }
    }

    private boolean isGroupFinished(GroupTask task) {
        // An exact total of 1.0 ends the check at once. Otherwise every task must have downloaded
        // exactly its nonzero total, and progress is then set to 1.0.
        if (task.progress == 1.0) {
            return true;
        }
        int customFinishCount = 0;
        for (int i = 0; i < task.tasks.size(); i++) {
            BaseTask baseTask = task.tasks.get(i);
            if ((baseTask.downloadedBytes == baseTask.totalBytes) && baseTask.totalBytes != 0) {
                customFinishCount++;
            }
        }
        if (customFinishCount == task.tasks.size()) {
            task.progress = 1.0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops the group entry without cancelling its tasks, then deletes the directory named after
     * the group inside the app's files directory.
     */
    public void clearGroup(Context context, String groupName) {
        groupTasks.remove(groupName);
        FileUtil.deleteTree(new File(context.getFilesDir(), groupName));
    }

    /**
     * The holder class delays building the singleton, and with it the pool and handler, until
     * getInstance is first called.
     */
    private static class Holder {
        private static DownloadManager INSTANCE = new DownloadManager();
    }

    public static class GroupTask {
        List<BaseTask> tasks;
        OnGroupTaskDownloadListener listener;
        double progress;
    }


    /**
     * Bound to the main looper, so all handling below runs on the UI thread; msg.obj must be the
     * reporting BaseTask.
     */
    public static class TaskHandler extends Handler {
        public static final int PROGRESS = 0;
        public static final int SUCCESS = 1;
        public static final int FAIL = 2;

        TaskHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseTask task = (BaseTask) msg.obj;
            if (msg.what == SUCCESS) {
                if (!task.isGroupTask) {
                    DownloadManager.getInstance().removeTask(task);
                }
            } else if (msg.what == FAIL) {
                // A failure in any task ends the whole group: the group is cancelled and removed,
                // and the listener receives the failing url once. Later failures from the same
                // group find no entry, so no further callback follows.
                if (task.isGroupTask) {
                    Logger.debug("DownloadManager", "(" + task.group + ")onFail group " + task.group);
                    GroupTask groupTask = DownloadManager.getInstance().removeGroupTask(task.group);
                    if (groupTask != null && groupTask.listener != null) {
                        groupTask.listener.onFail(task.url);
                    }
                } else {
                    DownloadManager.getInstance().removeTask(task);
                }
            } else if (msg.what == PROGRESS) {
                // Progress from tasks outside a group is ignored.
                if (task.isGroupTask) {
                    DownloadManager.getInstance().onTaskUpdated(task);
                }
            }
        }
    }
}
