/*
 * Shape of one entry in the slide-info response list, filled by JSON deserialization. The service
 * reads coursewareUrlType to choose between the editorPreviewUrl list and the dbyCoursewareUrl
 * list, and courseType to choose the route.
 */
package com.cyvonex.classppt.bean.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PPTInfoResponse {

    public long onlineClassId;
    public CoursewareV1 coursewareV1;
    public String courseStatus;

    @Keep
    public static class CoursewareV1 {

        public String serialNumber;
        public String courseType;
        public String courseName;
        public String coursewareUrlType;
        public long type;
        public List<String> editorPreviewUrl;
        public List<EditorPreviewUrlV2> editorPreviewUrlV2;
        public List<DbyCoursewareUrl> dbyCoursewareUrl;

        @Keep
        public static class EditorPreviewUrlV2 {
            public String documentId;
            public String originalDocName;
            public String editorPreviewUrl;

        }

        @Keep
        public static class DbyCoursewareUrl {
            public List<String> mainStatic2Urls;
            public List<String> mainStatic3Urls;
            public List<String> deputyStatic2Urls;
            public List<String> deputyStatic3Urls;
            public long slideCount;
            public String documentId;
            public String originalDocName;
        }
    }
}
