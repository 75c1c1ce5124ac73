package com.cyvonex.service.amidala.protobuf.mobile.templates.layout.lessonitem.model;

import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateBlock;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The to-do tabs of the home page: the classes waiting for feedback, the class requests and the tasks.
 */
public final class Section extends MessageNano {

    public TemplateBlock[] uaCfList;
    public TemplateBlock[] requireList;
    public TemplateBlock[] taskList;

    public Section() {
        clear();
    }

    public Section clear() {
        uaCfList = TemplateBlock.emptyArray();
        requireList = TemplateBlock.emptyArray();
        taskList = TemplateBlock.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uaCfList != null) {
            for (TemplateBlock element : this.uaCfList) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.requireList != null) {
            for (TemplateBlock element : this.requireList) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.taskList != null) {
            for (TemplateBlock element : this.taskList) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uaCfList != null) {
            for (TemplateBlock element : this.uaCfList) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.requireList != null) {
            for (TemplateBlock element : this.requireList) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.taskList != null) {
            for (TemplateBlock element : this.taskList) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public Section mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.uaCfList == null ? 0 : this.uaCfList.length;
                    TemplateBlock[] newArray = new TemplateBlock[i + length];
                    if (i != 0) {
                        System.arraycopy(this.uaCfList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TemplateBlock();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TemplateBlock();
                    input.readMessage(newArray[i]);
                    this.uaCfList = newArray;
                    break;
                }
                case 18: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.requireList == null ? 0 : this.requireList.length;
                    TemplateBlock[] newArray = new TemplateBlock[i + length];
                    if (i != 0) {
                        System.arraycopy(this.requireList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TemplateBlock();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TemplateBlock();
                    input.readMessage(newArray[i]);
                    this.requireList = newArray;
                    break;
                }
                case 26: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.taskList == null ? 0 : this.taskList.length;
                    TemplateBlock[] newArray = new TemplateBlock[i + length];
                    if (i != 0) {
                        System.arraycopy(this.taskList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TemplateBlock();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TemplateBlock();
                    input.readMessage(newArray[i]);
                    this.taskList = newArray;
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
