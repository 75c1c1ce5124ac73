package com.cyvonex.service.backgroundinfo.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One page of QuizRecord quizzes with total, id, count and cursor. quizzes is field 1 and is
 * written first, in array order.
 */
public final class QuizRecordList extends
        MessageNano {

    public long total;
    public long id;
    public int count;
    public QuizRecord[] quizzes;
    public String cursor;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readFrom(input);
    }

    public QuizRecordList() {
        clear();
    }

    public QuizRecordList clear() {
        total = 0L;
        // This is the shared empty array. readFrom always allocates a new array before adding
        // entries, so the shared instance is never written into.
        quizzes = QuizRecord.emptyArray();
        cursor = "";
        id = 0L;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        QuizRecord records[] = this.quizzes;
        if (records != null && records.length > 0) {
            for (int i = 0; i < records.length; ++i) {
                QuizRecord element = records[i];
                // Null entries are skipped here and in computeSerializedSize, so they disappear on
                // a round trip.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }

        if (total != 0L) {
            output.writeInt64(2, this.total);
        }
        if (!this.cursor.equals("")) {
            output.writeString(3, this.cursor);
        }
        if (id != 0) {
            output.writeInt64(4, this.id);
        }
        if (count != 0) {
            output.writeInt32(5, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        QuizRecord records[] = this.quizzes;
        if (records != null && records.length > 0) {
            for (int i = 0; i < records.length; i++) {
                QuizRecord element = records[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }

        if (total != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, total);
        }
        if (!this.cursor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, cursor);
        }
        if (id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, id);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, count);
        }
        return size;
    }

    public QuizRecordList readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 16, 26, 32 and 40 are fields 1 to 5. quizzes and cursor use wire type 2;
            // total, id and count use wire type 0.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Grow the array by the run of consecutive repeated entries and read them all
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New entries are appended after the quizzes already held, so repeated reads
                    // accumulate. With 2 quizzes held and length 3, newItems has 5 slots: the loop
                    // fills slots 2 and 3, and the read below fills slot 4.
                    QuizRecord[] newItems = new QuizRecord[length + (this.quizzes == null?0:this.quizzes.length)];
                    if (this.quizzes != null) {
                        System.arraycopy(this.quizzes, 0, newItems, 0, this.quizzes.length);
                    }

                    int i;
                    for (i = this.quizzes == null?0:this.quizzes.length; i < newItems.length - 1; ++i) {
                        newItems[i] = new QuizRecord();
                        input.readMessage(newItems[i]);
                        // The result of input.readTag() is discarded. It is the same call that yields
                        // each tag at the top of the outer loop, consumed here between entries of
                        // the run.
                        input.readTag();
                    }

                    // The last entry is read outside the loop so the tag after it is left for the
                    // outer loop. This slot exists only when length is at least 1.
                    newItems[i] = new QuizRecord();
                    input.readMessage(newItems[i]);
                    this.quizzes = newItems;
                    break;
                }
                case 16: {
                    total = input.readInt64();
                    break;
                }
                case 26: {
                    cursor = input.readString();
                    break;
                }
                case 32: {
                    id = input.readInt64();
                    break;
                }
                case 40: {
                    count = input.readInt32();
                    break;
                }
            }
        }
    }

}
