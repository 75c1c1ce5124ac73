// Stand-in for the private VideoCompressor library (com.example.tim.mediautils, unserved): its
// progress listener.
package com.example.tim.mediautils.video;

public class VideoConverter {
    public interface CompressProgressListener {
        /** From 0 to 1. */
        void onProgress(float percent);
    }
}
