package com.cyvonex.course.tasks.note.repo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The reply to a class-note save: whether the text passed the word check, and the words that did
 * not.
 */
@Keep
public class NoteBean {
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
