/*
 * Carries an item reference, a name and a list of SnatchTaskInfo messages, and converts them to
 * and from the protocol buffer nano wire format. writeTo emits the reference and name when set and
 * one field-3 entry per non-null task, and computeSerializedSize follows the same rules so its
 * total equals the bytes written. mergeFrom reads tags until the input ends, merging the
 * reference, replacing the name and appending each run of consecutive task entries to the existing
 * array.
 */
package com.cyvonex.service.amidala.protobuf.mobile.page.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.snatchTask.nano.SnatchTaskInfo;

import java.io.IOException;

/**
 * Message for a string and list of tasks
 */
public final class TaskListMessage extends
        MessageNano {

    // the item the tasks belong to
    public ItemInfo task;

    // name of item
    public String name;

    // the list of tasks
    public SnatchTaskInfo[] snatchTasks;

    public TaskListMessage() {
        clear();
    }

    public TaskListMessage clear() {
        task = null;
        name = "";
        // An empty array means a fresh message writes no tasks.
        snatchTasks = SnatchTaskInfo.emptyArray();
        // Setting cachedSize to -1 makes the next size query recompute.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.task != null) {
            output.writeMessage(1, this.task);
        }
        // An empty name is the unset value and is not written; name is expected to be non-null
        // because equals is called on it.
        if ( ! this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (this.snatchTasks != null && this.snatchTasks.length > 0) {
            for (int i = 0; i < this.snatchTasks.length; i++) {
                SnatchTaskInfo element = this.snatchTasks[i];
                // Null slots are skipped, so they vanish when the bytes are read back.
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field by field, null checks included; a difference would make length
        // prefixes of enclosing messages wrong.
        int size = super.computeSerializedSize();
        if (this.task != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.task);
        }
        if ( ! this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        // Each entry costs a one-byte tag, a varint length and the body; for example, bodies of 10
        // and 200 bytes add 1+1+10 and 1+2+200, that is 215 bytes.
        if (this.snatchTasks != null && this.snatchTasks.length > 0) {
            for (int i = 0; i < this.snatchTasks.length; i++) {
                SnatchTaskInfo element = this.snatchTasks[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public TaskListMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.task == null) {
                        this.task = new ItemInfo();
                    }
                    input.readMessage(this.task);
                    break;
                }
                case 18: {
                    this.name = input.readString();
                    break;
                }
                case 26: {
                    // Counts the consecutive tag-26 entries starting with the one already read,
                    // then rewinds so they are parsed in order.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.snatchTasks == null ? 0 : this.snatchTasks.length;
                    SnatchTaskInfo[] newArray = new SnatchTaskInfo[i
                            + arrayLength];
                    // Tasks already held stay in front, so entries split by other fields still end
                    // up in one array.
                    if (i != 0) {
                        System.arraycopy(
                                this.snatchTasks, 0, newArray, 0, i);
                    }
                    // Each pass parses into a fresh SnatchTaskInfo and then consumes the next tag
                    // 26; the last element is read below without consuming a tag, so the tag after
                    // the run is left for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SnatchTaskInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SnatchTaskInfo();
                    input.readMessage(newArray[i]);
                    this.snatchTasks = newArray;
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result, as for an end-group tag, stops
                    // parsing and returns the message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
