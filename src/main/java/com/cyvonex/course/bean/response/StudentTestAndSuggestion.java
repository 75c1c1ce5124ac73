/*
 * Holds a test result string, a list of suggestion strings and a list of TestResult tag entries.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class StudentTestAndSuggestion {
    public String testResult;
    public List<String> suggestion;
    /**
     * Gson reads and writes this list under the key tagInfoList. The other fields use their field
     * names.
     */
    @SerializedName("tagInfoList")
    public List<TestResult> testResults;

    @Keep
    public static class TestResult {
        public String tagId;
        public String tagName;
        public String tagEnDesc;
        /**
         * An int type code stored as given, with no range check.
         */
        public int tagType;
    }
}
