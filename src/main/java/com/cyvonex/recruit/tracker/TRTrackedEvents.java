/*
 * Declares the teacher_tr module's tracking calls and the String constants that fit their event_id
 * parameters. The values name interview steps (permissions, numbered steps, recording, upload,
 * playback) and profile, certificate and document screens. The methods fall into three families by
 * event name: $pageview, page_click_viptrack and page_trigger_viptrack. Within a family they
 * differ only in which extra keys they send. The event id string picks the specific action, so a
 * single method like trPageClick can carry any of the click ids. Every field is an interface
 * String constant initialised from a literal, so it is implicitly public static final and its
 * value is copied into callers when they compile; changing one needs those callers recompiled.
 */
package com.cyvonex.recruit.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "teacher_tr")
public interface TRTrackedEvents {

    //page_viewtrack
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_ACCESS = "tr_interview_access";
    /**
     * Loading has separate success and fail ids rather than one id with a result key.
     */
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_SMART = "tr_interview_smart";
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_LOADING = "tr_interview_loading";
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_LOADING_SUCCESS = "tr_interview_loadingsuccess";
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_LOADING_FAIL = "tr_interview_loadingfail";
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_REPORT = "tr_interview_report";

    String EVENT_ID_TR_INTERVIEW_UPLOAD_DURATION = "tr_interview_upload_duration";
    String EVENT_ID_TR_INTERVIEW_UPLOAD_REDO = "tr_interview_upload_redo";
    /**
     * The back pop-up ids form a triple, the pop-up itself, then yes or no, so recording a shown
     * pop-up and its answer takes two ids.
     */
    String EVENT_ID_TR_INTERVIEW_BACK_POP = "tr_interview_back_pop";
    String EVENT_ID_TR_INTERVIEW_BACK_POPYES = "tr_interview_back_popyes";
    String EVENT_ID_TR_INTERVIEW_BACK_POPNO = "tr_interview_back_popno";

    //page_viewtrack
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_DOWNLOAD_START = "interview_download_start";
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_DOWNLOAD_TOTAL_DURATION = "interview_download_total_duration";
    String EVENT_ID_PAGE_VIEW_TR_INTERVIEW_DOWNLOAD_NULL = "interview_download_quiz_null";//问卷id为空

    //pageclicktrack
    String EVENT_ID_CLICK_TR_INTERVIEW_START = "tr_interview_start";
    /**
     * This back id is distinct from the back_pop ids above.
     */
    String EVENT_ID_CLICK_TR_INTERVIEW_BACK = "tr_interview_back";

    //page_pageclick
    String EVENT_ID_CLICK_TR_INTERVIEW_CAMERA = "tr_interview_camera";
    String EVENT_ID_CLICK_TR_INTERVIEW_CAMERAYES = "tr_interview_camerayes";
    String EVENT_ID_CLICK_TR_INTERVIEW_CAMERANO = "tr_interview_camerano";
    String EVENT_ID_CLICK_TR_INTERVIEW_MICROPHONE = "tr_interview_microphone";
    String EVENT_ID_CLICK_TR_INTERVIEW_MICROPHONEYES = "tr_interview_microphoneyes";
    String EVENT_ID_CLICK_TR_INTERVIEW_MICROPHONENO = "tr_interview_microphoneno";
    String EVENT_ID_CLICK_TR_INTERVIEW_EXTERNAL_STORAGE = "tr_interview_external_storage";
    String EVENT_ID_CLICK_TR_INTERVIEW_EXTERNAL_STORAGEYES = "tr_interview_external_storageyes";
    String EVENT_ID_CLICK_TR_INTERVIEW_EXTERNAL_STORAGENO = "tr_interview_external_storageno";

    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSE = "tr_interview_close";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSEACCESS = "tr_interview_closeaccess";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSEINDEX = "tr_interview_closeindex";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSEYES = "tr_interview_closeyes";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSENO = "tr_interview_closeno";
    String EVENT_ID_CLICK_TR_INTERVIEW_SURVEY_START = "tr_interview_survey_start";
    String EVENT_ID_CLICK_TR_INTERVIEW_SURVEY_CLOSE = "tr_interview_survey_closepop";

    /**
     * These values keep capital letters, unlike the rest; String.equals is case-sensitive, so
     * tr_interview_tpr would not match tr_interview_TPR.
     */
    String EVENT_ID_CLICK_TR_INTERVIEW_TPR = "tr_interview_TPR";
    String EVENT_ID_CLICK_TR_INTERVIEW_REP = "tr_interview_Rep";//试题
    String EVENT_ID_CLICK_TR_INTERVIEW_LO = "tr_interview_LO";
    String EVENT_ID_CLICK_TR_INTERVIEW_SPEAK = "tr_interview_Speak";
    String EVENT_ID_CLICK_TR_INTERVIEW_MODEL = "tr_interview_Model";

    String EVENT_ID_CLICK_TR_INTERVIEW_MATERIALS = "tr_interview_materials";
    String EVENT_ID_CLICK_TR_INTERVIEW_DEMOVIDEO = "tr_interview_demovideo";
    String EVENT_ID_CLICK_TR_INTERVIEW_INTRODUCTION = "tr_interview_introduction";
    String EVENT_ID_CLICK_TR_INTERVIEW_PLAY = "tr_interview_play";

    /**
     * Steps are numbered in the value itself: step n has nextn, next_skipn and close0n, listed
     * here in the order 5, 1, 2, 3, 4; adding a step means adding its three constants.
     */
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSE05 = "tr_interview_close05";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT5 = "tr_interview_next5";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT_SKIP5 = "tr_interview_next_skip5";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT1 = "tr_interview_next1";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT_SKIP1 = "tr_interview_next_skip1";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSE01 = "tr_interview_close01";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT2 = "tr_interview_next2";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT_SKIP2 = "tr_interview_next_skip2";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSE02 = "tr_interview_close02";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT3 = "tr_interview_next3";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT_SKIP3 = "tr_interview_next_skip3";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSE03 = "tr_interview_close03";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT4 = "tr_interview_next4";
    String EVENT_ID_CLICK_TR_INTERVIEW_NEXT_SKIP4 = "tr_interview_next_skip4";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSE04 = "tr_interview_close04";

    /**
     * close61 and close62 use a two-digit scheme separate from close01 to close05, so they do not
     * collide with the step ids.
     */
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSE62 = "tr_interview_close62";
    String EVENT_ID_CLICK_TR_INTERVIEW_STARTRECORDING = "tr_interview_startrecording";
    String EVENT_ID_CLICK_TR_INTERVIEW_CLOSE61 = "tr_interview_close61";
    String EVENT_ID_CLICK_TR_INTERVIEW_TIPS = "tr_interview_tips";
    String EVENT_ID_CLICK_TR_INTERVIEW_RECORDING = "tr_interview_recording";
    String EVENT_ID_CLICK_TR_INTERVIEW_FINISHRECORDING = "tr_interview_finishrecording";

    String EVENT_ID_CLICK_TR_INTERVIEW_UPLOAD = "tr_interview_upload";

    //pagetriggertrack
    String EVENT_ID_TRIGGER_TR_INTERVIEW_VIDEO_GET_URL = "tr_interview_video_get_url";
    String EVENT_ID_TRIGGER_TR_INTERVIEW_VIDEO_RECORD = "tr_interview_video_record";
    String EVENT_ID_TRIGGER_TR_INTERVIEW_VIDEO_ENCODE = "tr_interview_video_encode";
    String EVENT_ID_TRIGGER_TR_INTERVIEW_VIDEO_UPLOAD = "tr_interview_video_upload";
    String EVENT_ID_TRIGGER_TR_INTERVIEW_LOAD_PPT = "tr_interview_load_ppt";
    String EVENT_ID_TRIGGER_PLAYBACK_ENTER = "tr_playback_enter";
    String EVENT_ID_TRIGGER_PLAYBACK_COMPLETE = "tr_playback_complete";
    String EVENT_ID_TRIGGER_PLAYBACK_ERROR = "tr_playback_error";



    /**
     * Success and error are the strings "0" and "1", not numbers, so they fit String keys such as
     * type but cannot be passed to the long result parameters without conversion.
     */
    String EVENT_TYPE_SUCCESS = "0";
    String EVENT_TYPE_ERROR = "1";

    //问卷
    String EVENT_QUIZ_TYPE_A = "quiz_a";
    String EVENT_QUIZ_TYPE_B ="quiz_b";













    //[teacher_tr]-bc_photoid
    String EVENT_TITLE_POPUP = "popup";
    /**
     * From here ids use the teacher_new_app_ prefix rather than tr_, although they sit in the same
     * teacher_tr module.
     */
    String EVENT_ID_BC_PHOTOID_BACK_CLICK = "teacher_new_app_bc_photoid_back";
    String EVENT_ID_BC_PHOTOID_SAVE_CLICK = "teacher_new_app_bc_photoid_save";
    String EVENT_ID_BC_SIGNATURE_BACK_CLICK = "teacher_new_app_bc_signature_back";
    String EVENT_ID_BC_SIGNATURE_OK_CLICK = "teacher_new_app_bc_signature_ok";
    String EVENT_ID_BC_SIGNATURE_CANCEL_CLICK = "teacher_new_app_bc_signature_cancel";

    //[teacher_tr]-contract_info_back;submit
    String EVENT_ID_CONTRACT_INFO_BACK_CLICK = "teacher_new_app_contract_info_back";
    String EVENT_ID_CONTRACT_INFO_SUBMIT_CLICK = "teacher_new_app_contract_info_submit";

    //[teacher_tr]-edu_bg-click
    String EVENT_ID_EDU_BG_CLICK = "teacher_new_app_edu_bg";
    String EVENT_ID_EDU_BG_HIGHEST_LEVEL_CLICK = "teacher_new_app_edu_bg_highest_level";
    String EVENT_ID_EDU_BG_OTHER_EDU_CLICK = "teacher_new_app_edu_bg_other_edu";
    String EVENT_ID_EDU_BG_TEACHING_CERT_CLICK = "teacher_new_app_edu_bg_teaching_cert";

    //[teacher_tr]-esl_cert-back_save
    String EVENT_ID_ESL_CERT_BACK_CLICK = "teacher_new_app_esl_cert_back";
    String EVENT_ID_ESL_CERT_SAVE_CLICK = "teacher_new_app_esl_cert_save";

    //[teacher_tr]-name_change_doc-back-save
    String EVENT_ID_NAME_CHANGE_DOC_BACK_CLICK = "teacher_new_app_name_change_doc_back";
    String EVENT_ID_NAME_CHANGE_DOC_SAVE_CLICK = "teacher_new_app_name_change_doc_save";

    //[teacher_tr]-other_doc-back-save-name_change-photoid
    String EVENT_ID_OTHER_DOC_BACK_CLICK = "teacher_new_app_other_doc_back";
    String EVENT_ID_OTHER_DOC_SAVE_CLICK = "teacher_new_app_other_doc_save";
    String EVENT_ID_OTHER_DOC_CLICK = "teacher_new_app_other_doc";
    String EVENT_ID_OTHER_DOC_NAME_CHANGE_CLICK = "teacher_new_app_other_doc_name_change";
    String EVENT_ID_OTHER_DOC_PHOTOID_CLICK = "teacher_new_app_other_doc_photoid";

    //[teacher_tr]-other_edu-degree-back-save-list_back-list_add
    String EVENT_ID_OTHER_EDU_DEGREE_BACK_CLICK = "teacher_new_app_other_edu_degree_back";
    String EVENT_ID_OTHER_EDU_DEGREE_CLICK = "teacher_new_app_other_edu_degree_save";
    String EVENT_ID_OTHER_EDU_DEGREE_LIST_BACK_CLICK = "teacher_new_app_other_edu_degree_list_back";
    String EVENT_ID_OTHER_EDU_DEGREE_LIST_ADD_CLICK = "teacher_new_app_other_edu_degree_list_add";

    //[teacher_tr]-profile_details-save-back
    String EVENT_ID_PROFILE_DETAIL_CLICK = "teacher_new_app_profile_detail";
    String EVENT_ID_PROFILE_DETAILS_BACK_CLICK = "teacher_new_app_profile_details_back";
    String EVENT_ID_PROFILE_DETAILS_SAVE_CLICK = "teacher_new_app_profile_details_save";

    //[teacher_tr]-teaching_cert-tesol_esl_license_back_click
    String EVENT_ID_TEACHING_CERT_TESOL_CLICK = "teacher_new_app_teaching_cert_tesol";
    String EVENT_ID_TEACHING_CERT_ESL_CLICK = "teacher_new_app_teaching_cert_esl";
    String EVENT_ID_TEACHING_CERT_LICENSE_CLICK = "teacher_new_app_teaching_cert_license";
    String EVENT_ID_TEACHING_CERT_BACK_CLICK = "teacher_new_app_teaching_cert_back";

    //[teacher_tr]-teaching_license-back-save
    String EVENT_ID_TEACHING_LICENSE_BACK_CLICK = "teacher_new_app_teaching_license_back";
    String EVENT_ID_TEACHING_LICENSE_SAVE_CLICK = "teacher_new_app_teaching_license_save";

    //[teacher_tr]-tesol
    String EVENT_ID_TESOL_BACK_CLICK = "teacher_new_app_tesol_back";
    String EVENT_ID_TESOL_INFOR_A_CLICK = "teacher_new_app_tesol_infor_a";
    String EVENT_ID_TESOL_START_A_CLICK = "teacher_new_app_tesol_start_a";
    String EVENT_ID_TESOL_INFOR_B_CLICK = "teacher_new_app_tesol_infor_b";
    String EVENT_ID_TESOL_START_B_CLICK = "teacher_new_app_tesol_start_b";
    String EVENT_ID_TESOL_VIDEO_CLICK = "teacher_new_app_tesol_video";
    String EVENT_ID_TESOL_INTRO_CLICK = "teacher_new_app_tesol_intro";
    String EVENT_ID_TESOL_APPENDIX_CLICK = "teacher_new_app_tesol_appendix";

    //[teacher_tr]-tesol-pop-up
    String EVENT_ID_TESOL_FAIL_SHOW = "teacher_new_app_tesol_fail_show";
    String EVENT_ID_TESOL_FAIL_CLOSE_CLICK = "teacher_new_app_tesol_fail_close";
    String EVENT_ID_TESOL_FAIL_TRY_AGAIN_CLICK = "teacher_new_app_tesol_fail_try_again";
    String EVENT_ID_TESOL_FAIL_MATERAIL_CLICK = "teacher_new_app_tesol_fail_materail";

    String EVENT_ID_TESOL_A_PASS_SHOW = "teacher_new_app_tesol_a_pass_show";
    String EVENT_ID_TESOL_A_PASS_INFOR_B_CLICK = "teacher_new_app_tesol_a_pass_infor_b";
    String EVENT_ID_TESOL_A_PASS_START_B_CLICK = "teacher_new_app_tesol_a_pass_start_b";
    String EVENT_ID_TESOL_A_PASS_CLOSE_CLICK = "teacher_new_app_tesol_a_pass_close";

    String EVENT_ID_TESOL_ALL_PASS_SHOW = "teacher_new_app_tesol_all_pass_show";

    //[teacher_tr]-highest_level_edu-back-save
    String EVENT_ID_HIGHEST_LEVEL_EDU_BACK_CLICK = "teacher_new_app_highest_level_edu_back";
    String EVENT_ID_HIGHEST_LEVEL_EDU_SAVE_CLICK = "teacher_new_app_highest_level_edu_save";

    /**
     * Both page view methods send the same $pageview event; the Type variant only adds a type key.
     */
    @Event("$pageview")
    void trPageView(@Key("event_id") String eidEventId);
    @Event("$pageview")
    void trPageViewType(@Key("event_id") String eidEventId, @Key("type") String type);



    /**
     * Click counterpart of the page view pair: trPageClick sends only event_id, while
     * trPageClickType adds type.
     */
    @Event("page_click_viptrack")
    void trPageClick(@Key("event_id") String eidEventId);

    @Event("page_click_viptrack")
    void trPageClickType(@Key("event_id") String eidEventId, @Key("type") String type);

    /**
     * Only this trigger method takes duration as a String; the others take it as long, so a
     * numeric duration must be turned into text here, for example 1500 becomes "1500".
     */
    @Event("page_trigger_viptrack")
    void trPageTrigger(@Key("event_id") String eidEventId, @Key("duration") String duration);

    /**
     * str1 is a generic key, so its meaning rests only on the argument the caller places there.
     */
    @Event("page_trigger_viptrack")
    void trPageTriggerResultUrl(@Key("event_id") String eidEventId, @Key("result") long result, @Key("str1") String str1);

    /**
     * Argument order is event_id, str1, duration, result, str2, str3; duration and result are both
     * long and str1 to str3 are all String, so swapping two of the same type compiles silently and
     * files values under the wrong key.
     */
    @Event("page_trigger_viptrack")
    void trPageTriggerVideoSizeDurationResultExceptionAppEnv(@Key("event_id") String eidEventId,
                                                             @Key("str1") String str1,
                                                             @Key("duration") long duration,
                                                             @Key("result") long result,
                                                             @Key("str2") String str2,
                                                             @Key("str3") String str3);

    /**
     * Same shape as the method above minus its leading str1: duration and result come first, then
     * str1 and str2, so the generic str slots shift by one position between the two methods.
     */
    @Event("page_trigger_viptrack")
    void trPageTriggerDurationResultExceptionAppEnv(@Key("event_id") String eidEventId,
                                                    @Key("duration") long duration,
                                                    @Key("result") long result,
                                                    @Key("str1") String str1,
                                                    @Key("str2") String str2);


    /**
     * The parameter list is identical to trPageTriggerVideoSizeDurationResultExceptionAppEnv, so
     * both send the same keys in the same order; only the method name tells them apart.
     */
    @Event("page_trigger_viptrack")
    void trPageTriggerVideoSizeDurationResultServerNameException(@Key("event_id") String eidEventId,
                                                                 @Key("str1") String str1,
                                                                 @Key("duration") long duration,
                                                                 @Key("result") long result,
                                                                 @Key("str2") String str2,
                                                                 @Key("str3") String str3);

    /**
     * The quiz id goes under the content key, the same key trPageTriggerPlayback uses for a video
     * id, so the event_id is what tells the two kinds of content apart.
     */
    @Event("page_trigger_viptrack")
    void trPageTriggerDownloadFail(@Key("event_id") String eidEventId, @Key("content") String quizId);

    @Event("page_trigger_viptrack")
    void trPageTriggerPlayback(@Key("event_id") String eidEventId, @Key("content") String videoId);

}
