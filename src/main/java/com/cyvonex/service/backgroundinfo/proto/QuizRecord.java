/*
 * Stores one quiz entry (type, rank, title, content, note, score, end time and quiz id) as a
 * protobuf nano message with eight numbered fields. writeTo emits non-default fields in field
 * order 1 to 8, computeSerializedSize adds up the same fields in another order, and readFrom
 * parses them back by tag. emptyArray supplies a shared zero-length array that serves as a default
 * for arrays of records.
 */
package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QuizRecord extends
        MessageNano {

    public int type;
    public int rank;
    public String title;
    public String content;
    public String note;
    public long score;
    public long endTime;
    public long quizId;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    /**
     * Double-checked lazy creation: the volatile EMPTY lets calls after the first skip the lock,
     * and the inner check stops a second thread from replacing an array another thread already
     * made.
     */
    public static QuizRecord[] emptyArray() {
        // Lazily initializes the empty array
        if (EMPTY == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (EMPTY == null) {
                    EMPTY = new QuizRecord[0];
                }
            }
        }
        return EMPTY;
    }

    private static volatile QuizRecord[] EMPTY;

    public QuizRecord() {
        clear();
    }

    /**
     * Resets every field to its default and marks the size as not computed (-1), so the next size
     * request recomputes it instead of reusing a stale value.
     */
    public QuizRecord clear() {
        type = 0;
        title = "";
        content = "";
        note = "";
        score = 0L;
        rank = 0;
        endTime = 0L;
        quizId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) {
            output.writeInt32(1, type);
        }
        // title, content and note must be non-null, because equals is called on each; clear sets
        // them to empty strings.
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.content.equals("")) {
            output.writeString(3, this.content);
        }
        if (!this.note.equals("")) {
            output.writeString(4, this.note);
        }
        if (score != 0L) {
            output.writeInt64(5, this.score);
        }
        if (rank != 0) {
            output.writeInt32(6, this.rank);
        }
        if (this.endTime != 0) {
            output.writeInt64(7, this.endTime);
        }
        if (this.quizId != 0) {
            output.writeInt64(8, this.quizId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The sum does not depend on the order of these checks, so it may differ from the write
        // order as long as each field uses the same condition as in writeTo.
        if (this.quizId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.quizId);
        }
        if (this.endTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.endTime);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, content);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, note);
        }
        if (score != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, score);
        }
        if (rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, rank);
        }
        return size;
    }

    public QuizRecord readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 64 and 56 are fields 8 and 7 with wire type 0 (8 * 8 + 0 and 7 * 8 + 0). They
            // are matched before the switch, and continue goes straight to the next tag.
            if (tag == 64) {
                this.quizId = input.readInt64();
                continue;
            }
            if (tag == 56) {
                this.endTime = input.readInt64();
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // An unknown field is skipped and reading goes on. A false result, which the
                    // library gives on an end-group tag, stops parsing and returns what has been
                    // read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                case 26: {
                    content = input.readString();
                    break;
                }
                case 34: {
                    note = input.readString();
                    break;
                }
                case 40: {
                    score = input.readInt64();
                    break;
                }
                case 48: {
                    rank = input.readInt32();
                    break;
                }
            }
        }
    }

}
