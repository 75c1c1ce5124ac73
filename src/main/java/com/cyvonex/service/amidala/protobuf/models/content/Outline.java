/*
 * Pairs an optional Meta header (field 1) with a repeated list of Label items (field 2), in
 * protobuf nano form. writeTo and computeSerializedSize walk the same fields in the same order and
 * both skip a null header and null array elements, so the computed size matches the bytes written.
 * mergeFrom creates the header on first sight and merges later copies into it. It also appends
 * each run of item entries to the array already held. getEmptyArray shares one zero-length Outline
 * array.
 */
package com.cyvonex.service.amidala.protobuf.models.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Outline extends MessageNano {
    private static volatile Outline[] cachedEmpty;
    public Meta header;
    public Label[] items;

    public static Outline[] getEmptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new Outline[0];
                }
            }
        }
        return cachedEmpty;
    }

    public Outline() {
        clear();
    }

    public Outline clear() {
        this.header = null;
        // Starts from the shared empty Label array rather than null, though writeTo,
        // computeSerializedSize and mergeFrom also accept null here.
        this.items = Label.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        // A null header means absent, and nothing is written for field 1.
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        // Each non-null element becomes its own field-2 entry with a length prefix; null slots are
        // dropped, so a reader gets fewer items than items.length.
        if (this.items != null && this.items.length > 0) {
            for (i = 0; i < this.items.length; i++) {
                Label element = this.items[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Label element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public Outline mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            int i;
            int arrayLength;
            Label[] newArray;
            if (tag == 10) {
                // A header that is already present is merged into rather than replaced, so a
                // second field 1 changes only the fields it carries.
                if (this.header == null) {
                    this.header = new Meta();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                // Append the run of repeated entries to the existing ones
                arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                // Example: with 2 items held and a run of 3 entries, arrayLength is 3, the new
                // array has 5 slots, slots 0 and 1 are copied, the loop fills 2 and 3, and the
                // last read fills 4.
                i = this.items == null ? 0 : this.items.length;
                newArray = new Label[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.items, 0, newArray, 0, i);
                }
                // Between entries, readTag consumes the next tag, which is known to be field 2
                // because the run was counted in advance.
                while (i < newArray.length - 1) {
                    newArray[i] = new Label();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                // The last entry is read without the trailing input.readTag() call, so the loop above
                // runs arrayLength - 1 times.
                newArray[i] = new Label();
                input.readMessage(newArray[i]);
                this.items = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
