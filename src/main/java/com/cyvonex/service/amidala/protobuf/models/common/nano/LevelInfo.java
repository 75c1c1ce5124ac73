/*
 * Carries a level number and three text fields as a protocol buffer message, converting them to
 * and from the wire format through the nano runtime. The constructor calls clear() so every string
 * starts as "" and the equals checks in writeTo and computeSerializedSize never meet null. Both of
 * those methods skip the same default values, and readFrom fills fields from a tagged stream until
 * the input ends.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LevelInfo extends MessageNano {
   public int level;
   public String title;
   public String description;
   public String note;

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFrom(input);
   }

   public LevelInfo() {
      this.clear();
   }

   public LevelInfo clear() {
      this.level = 0;
      this.title = "";
      this.description = "";
      this.note = "";
      // -1 marks the cached size as not yet computed, so it is worked out again after a reset.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero and empty values are left off the wire; a reader that starts from clear() gets the
      // same defaults back.
      if(this.level != 0) {
         output.writeInt32(1, this.level);
      }

      if(!this.title.equals("")) {
         output.writeString(2, this.title);
      }

      if(!this.description.equals("")) {
         output.writeString(3, this.description);
      }

      if(!this.note.equals("")) {
         output.writeString(4, this.note);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each test mirrors one in writeTo; if they differ, the length prefix written when this
      // message is nested would not match its bytes.
      if(this.level != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
      }

      if(!this.title.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }

      if(!this.description.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
      }

      if(!this.note.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(4, this.note);
      }

      return size;
   }

   public LevelInfo readFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         // A tag is the field number shifted left three bits plus the wire type: 8 is field 1 as a
         // varint (1<<3|0) and 18 is field 2 length-delimited (2<<3|2).
         switch(tag) {
         case 0:
            return this;
         case 8:
            int value = input.readInt32();
            // Unknown enum values are ignored.
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
               this.level = value;
            default:
               break;
            }
            break;
         case 18:
            this.title = input.readString();
            break;
         case 26:
            this.description = input.readString();
            break;
         case 34:
            this.note = input.readString();
            break;
         default:
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
