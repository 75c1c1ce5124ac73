package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One server entry of the gRPC server list: its kind, host name and port (as text).
 */
public final class TemplateNode extends MessageNano {

    private static volatile TemplateNode[] _emptyArray;

    public static TemplateNode[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TemplateNode[0];
                }
            }
        }
        return _emptyArray;
    }

    public String type;
    public String host;
    public String port;

    public TemplateNode() {
        clear();
    }

    public TemplateNode clear() {
        type = "";
        host = "";
        port = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.type.equals("")) {
            output.writeString(1, this.type);
        }
        if (!this.host.equals("")) {
            output.writeString(2, this.host);
        }
        if (!this.port.equals("")) {
            output.writeString(3, this.port);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
        }
        if (!this.host.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.host);
        }
        if (!this.port.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.port);
        }
        return size;
    }

    @Override
    public TemplateNode mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.type = input.readString();
                    break;
                case 18:
                    this.host = input.readString();
                    break;
                case 26:
                    this.port = input.readString();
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
