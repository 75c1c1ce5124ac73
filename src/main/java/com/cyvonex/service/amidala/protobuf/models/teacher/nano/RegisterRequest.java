/*
 * Carries six registration inputs, five strings and one boolean flag, as a protobuf nano message.
 * The constructor runs clear(), which sets every string to empty and the flag to false; writeTo
 * and computeSerializedSize then include only fields that differ from those defaults, and
 * mergeFrom fills fields from tags until the input ends. String fields must not be set to null,
 * since both output methods call equals on them.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RegisterRequest extends MessageNano {
    public boolean agreed;
    public String avatarUrl;
    public String mobile;
    public String nickname;
    public String password;
    public String verifyCode;

    public RegisterRequest() {
        clear();
    }

    public RegisterRequest clear() {
        this.mobile = "";
        this.password = "";
        this.verifyCode = "";
        this.nickname = "";
        this.avatarUrl = "";
        this.agreed = false;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 6 in number order; the skip conditions match computeSerializedSize
     * exactly, which keeps the computed length equal to the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.mobile.equals("")) {
            output.writeString(1, this.mobile);
        }

        if (!this.password.equals("")) {
            output.writeString(2, this.password);
        }

        if (!this.verifyCode.equals("")) {
            output.writeString(3, this.verifyCode);
        }

        if (!this.nickname.equals("")) {
            output.writeString(4, this.nickname);
        }

        if (!this.avatarUrl.equals("")) {
            output.writeString(5, this.avatarUrl);
        }

        // false is the default and is omitted, so a reader sees agreed as false both when it was
        // false and when the field is absent.
        if (this.agreed) {
            output.writeBool(6, this.agreed);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.mobile.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.mobile);
        }

        if (!this.password.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
        }

        if (!this.verifyCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.verifyCode);
        }

        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.nickname);
        }

        if (!this.avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.avatarUrl);
        }

        if (this.agreed) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.agreed);
        }

        return size;
    }

    /**
     * Merges into the current values rather than replacing the message, so a field absent from the
     * input keeps whatever it held. Tags encode field number and wire type, e.g. 26 = 3 << 3 | 2
     * for verifyCode and 48 = 6 << 3 | 0 for the varint flag; tag 0 marks end of input.
     */
    @Override
    public RegisterRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.mobile = input.readString();
                    break;
                case 18:
                    this.password = input.readString();
                    break;
                case 26:
                    this.verifyCode = input.readString();
                    break;
                case 34:
                    this.nickname = input.readString();
                    break;
                case 42:
                    this.avatarUrl = input.readString();
                    break;
                case 48:
                    this.agreed = input.readBool();
                    break;
                // Unrecognised fields are skipped and not kept; when parseUnknownField returns
                // false, reading stops and the fields read so far are kept.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }
}
