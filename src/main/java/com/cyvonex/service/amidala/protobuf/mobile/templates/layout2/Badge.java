/*
 * Holds a badge's visibility flag and label as a protobuf nano message. Both fields use proto3
 * style, so defaults (false and the empty string) are left off the wire. writeTo and
 * computeSerializedSize test the same conditions, which keeps the size cached by MessageNano equal
 * to the bytes written. mergeFieldsFrom reads tags until the input ends and keeps the last value
 * seen for each field.
 */
package com.cyvonex.service.amidala.protobuf.mobile.templates.layout2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Badge extends MessageNano {
    public boolean visible;
    public String label;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFieldsFrom(input);
    }

    public Badge() {
        // Sets the defaults through clear, so a fresh instance never holds a null label; writeTo
        // and computeSerializedSize call equals on it directly.
        clear();
    }

    /**
     * 清除自身属性
     *
     * @return 本身
     */
    public Badge clear() {
        visible = false;
        label = "";
        // -1 marks the cached size as stale, so the next size query recomputes it after the fields
        // have changed.
        cachedSize = -1;
        return this;
    }

    /**
     * 序列化成输出流
     *
     * @param output 输出流
     * @throws IOException IO异常
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (visible) {
            output.writeBool(1, visible);
        }
        if (!label.equals("")) {
            output.writeString(2, label);
        }
        super.writeTo(output);
    }

    /**
     * 获取消息体长度
     *
     * @return 消息体长度
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (visible) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, visible);
        }
        if (!label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, label);
        }
        return size;
    }

    /**
     * 从输入流中获取自身
     *
     * @param input 输入流
     * @return 本身
     * @throws IOException IO异常
     */
    public Badge mergeFieldsFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and tag 18 below is field
                // 2, length-delimited (2 << 3 | 2).
                case 8: {
                    visible = input.readBool();
                    break;
                }
                case 18: {
                    label = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
