/*
 * Plain data holder for one interview entry: its identity, media url, timing, labeled parts, and
 * the local video and thumbnail files attached after download.
 */
package com.cyvonex.recruit.activity.interview.model;

import com.cyvonex.service.backgroundinfo.proto.LabeledRecord;

import java.io.File;

public class InterviewItem {


    public long id;
    public String url;
    public String title;
    public String name;
    public int status;
    public int kind;
    public int type;
    public long duration;
    public long startTime;
    public long endTime;
    public LabeledRecord[] parts;
    public File localFile;
    public File thumbFile;


    /**
     * Type 1 keeps kinds 1 to 5 and maps any other kind to 7, and every other type gives 6. For
     * example, (3,1) gives 3, (9,1) gives 7 and (3,2) gives 6.
     */
    public static int normalizeKind(int kind, int type) {
        if (type == 1) {
            return (kind == 1 || kind == 2 || kind == 3 || kind == 4 || kind == 5) ? kind : 7;
        } else {
            return 6;
        }

    }

}
