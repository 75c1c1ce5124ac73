/*
 * Holds four text fields as a protocol buffer message that is written, sized and parsed through
 * the nano runtime. It also supplies one shared empty array that other messages use as the default
 * for their repeated NoteEntry fields. Each field goes on the wire only when it is not "", and
 * clear() makes all four start as "" so the equals checks never see null.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NoteEntry extends MessageNano {
   /**
    * Volatile, so a thread that reads it as non-null also sees the fully built array.
    */
   private static volatile NoteEntry[] emptyCache;
   public String name;
   public String kind;
   public String detail;
   public String note;

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFrom(input);
   }

   public static NoteEntry[] getEmptyArray() {
      // Double-checked locking: the unlocked test skips the library lock after the first call, and
      // the locked test stops two threads from each creating an array. Sharing one instance is
      // harmless because a zero-length array has no slots to change.
      if(emptyCache == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(emptyCache == null) {
               emptyCache = new NoteEntry[0];
            }
         }
      }

      return emptyCache;
   }

   public NoteEntry() {
      this.clear();
   }

   public NoteEntry clear() {
      this.name = "";
      this.kind = "";
      this.detail = "";
      this.note = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(!this.name.equals("")) {
         output.writeString(1, this.name);
      }

      if(!this.kind.equals("")) {
         output.writeString(2, this.kind);
      }

      if(!this.detail.equals("")) {
         output.writeString(3, this.detail);
      }

      if(!this.note.equals("")) {
         output.writeString(4, this.note);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(!this.name.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }

      if(!this.kind.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.kind);
      }

      if(!this.detail.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(3, this.detail);
      }

      if(!this.note.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(4, this.note);
      }

      return size;
   }

   public NoteEntry readFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         // All four fields are length-delimited strings, so their tags are the field number times
         // 8 plus 2: 10, 18, 26 and 34. A repeated tag overwrites the earlier value, so the last
         // occurrence wins.
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.name = input.readString();
            break;
         case 18:
            this.kind = input.readString();
            break;
         case 26:
            this.detail = input.readString();
            break;
         case 34:
            this.note = input.readString();
            break;
         default:
            // Other tags are skipped; when the library reports it cannot go on past this tag,
            // parsing stops with the fields read so far.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
