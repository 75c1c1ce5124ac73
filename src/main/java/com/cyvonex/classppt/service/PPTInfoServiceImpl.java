/*
 * Fetches slide info for a class and opens the matching screen through the router.
 * fetchCoursePPTDatas stores the process, class id and serial number, posts an EventLevel LEVEL_0
 * event, and sends the course id and account token to the repository. LEVEL_1 is posted when a
 * response or a generic error arrives. Each response entry is routed by coursewareUrlType: dynamic
 * courseware opens its first editor preview URL as a route, static courseware opens
 * /classmaterial/ppt with its first document, and trial classes go to /course/materials with the
 * whole courseware object. Missing data shows a toast.
 */
package com.cyvonex.classppt.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.classppt.R;
import com.cyvonex.classppt.bean.request.CourseIdTokenRequest;
import com.cyvonex.classppt.bean.response.PPTInfoResponse;
import com.cyvonex.classppt.repo.PPTDataRepositoryImpl;
import com.cyvonex.events.model.EventLevel;
import com.cyvonex.events.service.GetPPTInfoService;
import com.cyvonex.network.response.EmptyResponseSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PPTInfoServiceImpl implements GetPPTInfoService{

    private PPTDataRepositoryImpl repository;

    private Context context;
    /**
     * These fields are shared between the fetch call and the asynchronous response handlers; the
     * open methods read whatever the latest fetch stored.
     */
    private String process;
    private String classId;
    private String serialNumber;

    /**
     * The first two are matched against coursewareUrlType; an entry matching neither is skipped
     * without a toast. TRIAL_CLASS is matched against courseType.
     */
    public static final String DYNAMIC_COURSEWARE ="dynamicCourseware";
    public static final String STATIC_COURSEWARE ="staticCourseware";
    public static final String TRIAL_CLASS ="Trial";

    public PPTInfoServiceImpl(Context context) {
        this.context = context;
        repository = new PPTDataRepositoryImpl();
    }

    @Override
    public void fetchCoursePPTDatas(String classId, String serialNumber, String process) {
        this.process = process;
        this.classId = classId;
        this.serialNumber = serialNumber;
        EventLevel eventLevel = new EventLevel(EventLevel.LEVEL_0);
        EventBus.getDefault().post(eventLevel);
        CourseIdTokenRequest request = new CourseIdTokenRequest();
        request.teacherToken = AccountManagerImpl.getInstance(context).getToken();

        // A classId that Long.valueOf cannot parse, null included, leaves onlineCourseId at 0, and
        // the request is still sent.
        try {
            request.onlineCourseId = Long.valueOf(classId);
        } catch (Exception e) {
        }
        repository.getPPTInfo(request)
                .subscribe(new EmptyResponseSubscriber<List<PPTInfoResponse>>(context){
                    @Override
                    protected boolean onGenericError(Throwable e) {
                        Toast.makeText(context, context.getString(R.string.ppt_unavailable), Toast.LENGTH_SHORT).show();
                        EventLevel eventLevel = new EventLevel(EventLevel.LEVEL_1);
                        EventBus.getDefault().post(eventLevel);
                        return true;
                    }

                    @Override
                    protected void onRemoteData(List<PPTInfoResponse> response) {
                        // LEVEL_1 is posted before any checks, so it follows every response, a
                        // null one included.
                        EventLevel eventLevel = new EventLevel(EventLevel.LEVEL_1);
                        EventBus.getDefault().post(eventLevel);
                        if (response == null) {
                            Toast.makeText(context, context.getString(R.string.ppt_unavailable), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each entry is handled in turn, so several usable entries open several
                        // screens and each unusable entry shows its own toast.
                        for (PPTInfoResponse info : response) {
                            if (info == null || info.coursewareV1 == null) {
                                Toast.makeText(context, context.getString(R.string.ppt_unavailable), Toast.LENGTH_SHORT).show();
                                continue;
                            }


                            if (info.coursewareV1.coursewareUrlType.equals(DYNAMIC_COURSEWARE)) {
                                if (info.coursewareV1.editorPreviewUrl != null) {
                                    //使用coursewareV1中的url打开ppt
                                    openDynamicCourseware(info.coursewareV1);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.ppt_unavailable), Toast.LENGTH_SHORT).show();
                                }

                            } else if (info.coursewareV1.coursewareUrlType.equals(STATIC_COURSEWARE)){

                                //使用coursewareV1中的url打开ppt

                                if (info.coursewareV1.dbyCoursewareUrl != null) {
                                    // The "Course Name: " prefix becomes the screen title passed
                                    // on by openPpt.
                                    openPpt(info.coursewareV1,  "Course Name: " + info.coursewareV1.courseName);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.ppt_unavailable), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Trial classes get the whole courseware object and the class id; other classes get the title,
     * the first static document only, the class id and the serial number.
     */
    private void openPpt(PPTInfoResponse.CoursewareV1 coursewareV1, String courseName) {
        if (TextUtils.equals(coursewareV1.courseType, TRIAL_CLASS)){
            Router.getInstance().build("/course/materials")
                    .withString("process", process)
                    .withObject("class_ppt_data", coursewareV1)
                    .withString("class_id", classId)
                    .navigation();
        }else{
            Router.getInstance()
                    .build("/classmaterial/ppt")
                    .withString("process", process)
                    .withString("title", courseName)
                    .withObject("class_ppt", coursewareV1.dbyCoursewareUrl.get(0))
                    .withString("class_id", classId)
                    .withString("sn", serialNumber)
                    .navigation();
        }
    }

    /**
     * Unlike openPpt, the trial route here also carries the serial number. Otherwise the first
     * editorPreviewUrl entry is itself the route path, and only the process is passed.
     */
    private void openDynamicCourseware(PPTInfoResponse.CoursewareV1 coursewareV1) {
        if (TextUtils.equals(coursewareV1.courseType, TRIAL_CLASS)){
            Router.getInstance().build("/course/materials")
                    .withString("process", process)
                    .withObject("class_ppt_data", coursewareV1)
                    .withString("class_id", classId)
                    .withString("sn", serialNumber)
                    .navigation();
        }else{
            Router.getInstance()
                    .build(coursewareV1.editorPreviewUrl.get(0))
                    .withString("process", process)
                    .navigation();
        }
    }
}
