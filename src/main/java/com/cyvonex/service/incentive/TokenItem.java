package com.cyvonex.service.incentive;

import com.cyvonex.service.incentive.TaskToken;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A finished token task whose tokens wait to be taken: its id, type, title, times, range and tokens.
 */
public final class TokenItem extends MessageNano {

    private static volatile TokenItem[] _emptyArray;

    public static TokenItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TokenItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public long id;
    public String type;
    public String title;
    public String startTime;
    public String endTime;
    public String rangeStart;
    public String rangeEnd;
    public TaskToken[] tokens;

    public TokenItem() {
        clear();
    }

    public TokenItem clear() {
        id = 0L;
        type = "";
        title = "";
        startTime = "";
        endTime = "";
        rangeStart = "";
        rangeEnd = "";
        tokens = TaskToken.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != 0) {
            output.writeInt64(1, this.id);
        }
        if (!this.type.equals("")) {
            output.writeString(2, this.type);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!this.startTime.equals("")) {
            output.writeString(4, this.startTime);
        }
        if (!this.endTime.equals("")) {
            output.writeString(5, this.endTime);
        }
        if (!this.rangeStart.equals("")) {
            output.writeString(6, this.rangeStart);
        }
        if (!this.rangeEnd.equals("")) {
            output.writeString(7, this.rangeEnd);
        }
        if (this.tokens != null) {
            for (TaskToken element : this.tokens) {
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (!this.startTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.startTime);
        }
        if (!this.endTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.endTime);
        }
        if (!this.rangeStart.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.rangeStart);
        }
        if (!this.rangeEnd.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.rangeEnd);
        }
        if (this.tokens != null) {
            for (TaskToken element : this.tokens) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        return size;
    }

    @Override
    public TokenItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt64();
                    break;
                case 18:
                    this.type = input.readString();
                    break;
                case 26:
                    this.title = input.readString();
                    break;
                case 34:
                    this.startTime = input.readString();
                    break;
                case 42:
                    this.endTime = input.readString();
                    break;
                case 50:
                    this.rangeStart = input.readString();
                    break;
                case 58:
                    this.rangeEnd = input.readString();
                    break;
                case 66: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = this.tokens == null ? 0 : this.tokens.length;
                    TaskToken[] newArray = new TaskToken[i + length];
                    if (i != 0) {
                        System.arraycopy(this.tokens, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TaskToken();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TaskToken();
                    input.readMessage(newArray[i]);
                    this.tokens = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
