/*
 * Encodes a name, a description and a numeric status as a protocol buffer message through the nano
 * runtime. Parsing only stores status values from 0 to 6. A lazily built, shared empty array
 * serves as the default for repeated fields of this type elsewhere.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgressItem extends MessageNano {
   /**
    * Created on first use under the library's shared lock; volatile so other threads see it fully
    * built.
    */
   private static volatile ProgressItem[] emptyCache;
   public String name;
   public String description;
   public int status;

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFrom(input);
   }

   public static ProgressItem[] getEmptyArray() {
      if(emptyCache == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(emptyCache == null) {
               emptyCache = new ProgressItem[0];
            }
         }
      }

      return emptyCache;
   }

   public ProgressItem() {
      this.clear();
   }

   public ProgressItem clear() {
      this.name = "";
      this.description = "";
      this.status = 0;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(!this.name.equals("")) {
         output.writeString(1, this.name);
      }

      if(!this.description.equals("")) {
         output.writeString(2, this.description);
      }

      // Status goes out as a varint under tag 24 (field 3, wire type 0); 0 is the default and is
      // skipped, matching the test in computeSerializedSize.
      if(this.status != 0) {
         output.writeInt32(3, this.status);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(!this.name.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }

      if(!this.description.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
      }

      if(this.status != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
      }

      return size;
   }

   public ProgressItem readFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.name = input.readString();
            break;
         case 18:
            this.description = input.readString();
            break;
         case 24:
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
               this.status = value;
            default:
               break;
            }
            break;
         default:
            // An unrecognised tag is skipped; a false result ends parsing early and returns the
            // partly filled message.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
