package com.cyvonex.service.amidala.protobuf.mobile.request.v1.event;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of ClassNoteService/GetOnlineClassNote: the teacher's token and the online class.
 */
public final class GetOnlineClassNoteRequest extends MessageNano {

    public String token;
    public long onlineClassId;

    public GetOnlineClassNoteRequest() {
        clear();
    }

    public GetOnlineClassNoteRequest clear() {
        token = "";
        onlineClassId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (this.onlineClassId != 0) {
            output.writeInt64(2, this.onlineClassId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (this.onlineClassId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.onlineClassId);
        }
        return size;
    }

    @Override
    public GetOnlineClassNoteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 16:
                    this.onlineClassId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
