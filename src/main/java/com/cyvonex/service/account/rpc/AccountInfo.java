package com.cyvonex.service.account.rpc;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The account part of AccountResponse: the session token, whether the sign-in created a new account, and the teacher's account name.
 */
public final class AccountInfo extends MessageNano {

    public String token;
    public boolean newAccount;
    public String teacherAccount;

    public AccountInfo() {
        clear();
    }

    public AccountInfo clear() {
        token = "";
        newAccount = false;
        teacherAccount = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        if (this.newAccount) {
            output.writeBool(2, this.newAccount);
        }
        if (!this.teacherAccount.equals("")) {
            output.writeString(3, this.teacherAccount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        if (this.newAccount) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.newAccount);
        }
        if (!this.teacherAccount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.teacherAccount);
        }
        return size;
    }

    @Override
    public AccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.token = input.readString();
                    break;
                case 16:
                    this.newAccount = input.readBool();
                    break;
                case 26:
                    this.teacherAccount = input.readString();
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
