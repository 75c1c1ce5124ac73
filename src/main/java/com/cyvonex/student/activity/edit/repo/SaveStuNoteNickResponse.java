package com.cyvonex.student.activity.edit.repo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Answer to a saved note or nickname: whether the text passed the sensitive-word check, and the
 * words that failed it.
 */
@Keep
public class SaveStuNoteNickResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private boolean pass;
        private List<String> words;

        public boolean isPass() {
            return pass;
        }

        public List<String> getWords() {
            return words;
        }
    }
}
