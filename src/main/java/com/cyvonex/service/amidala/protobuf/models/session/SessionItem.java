/*
 * Models an item with a name, a code, an optional nested Option message and a repeated list of
 * NoteEntry messages, all converted to and from the protocol buffer wire format. Nested messages
 * are length-prefixed, so writeMessage and computeMessageSize depend on each child's own
 * serialization and size code. readFrom appends to lines and merges into an existing detail
 * instead of replacing either. Parsing into a reused instance therefore adds to its data unless
 * clear() is called first.
 */
package com.cyvonex.service.amidala.protobuf.models.session;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.common.nano.NoteEntry;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Option;

import java.io.IOException;

public final class SessionItem extends MessageNano {
   /**
    * Lazily created zero-length array that other messages use as the default for their repeated
    * SessionItem fields.
    */
   private static volatile SessionItem[] emptyCache;
   public String name;
   public String code;
   public Option detail;
   public NoteEntry[] lines;

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFrom(input);
   }

   public static SessionItem[] getEmptyArray() {
      if(emptyCache == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(emptyCache == null) {
               emptyCache = new SessionItem[0];
            }
         }
      }

      return emptyCache;
   }

   public SessionItem() {
      this.clear();
   }

   public SessionItem clear() {
      this.name = "";
      this.code = "";
      // null means absent: unlike the strings, detail has no empty default and goes on the wire
      // only when set.
      this.detail = null;
      // This reuses NoteEntry's single shared empty array, so a cleared item allocates nothing for
      // lines.
      this.lines = NoteEntry.getEmptyArray();
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(!this.name.equals("")) {
         output.writeString(1, this.name);
      }

      if(!this.code.equals("")) {
         output.writeString(2, this.code);
      }

      // writeMessage emits tag 26, then the child's byte size, then the child's own fields.
      if(this.detail != null) {
         output.writeMessage(3, this.detail);
      }

      NoteEntry[] lineArray;
      int lineCount;
      int i;
      NoteEntry element;
      if(this.lines != null && this.lines.length > 0) {
         lineArray = this.lines;
         lineCount = lineArray.length;

         for(i = 0; i < lineCount; ++i) {
            element = lineArray[i];
            // Null slots are skipped, both here and in computeSerializedSize, and the remaining
            // entries are written in array order, each under tag 34.
            if(element != null) {
               output.writeMessage(4, element);
            }
         }
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(!this.name.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }

      if(!this.code.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.code);
      }

      if(this.detail != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(3, this.detail);
      }

      if(this.lines != null && this.lines.length > 0) {
         for(int i = 0; i < this.lines.length; ++i) {
            NoteEntry element = this.lines[i];
            if(element != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(4, element);
            }
         }
      }

      return size;
   }

   public SessionItem readFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.name = input.readString();
            break;
         case 18:
            this.code = input.readString();
            break;
         case 26:
            // The existing detail is reused, so a second field 3 entry merges into it field by
            // field rather than discarding the first.
            if(this.detail == null) {
               this.detail = new Option();
            }

            input.readMessage(this.detail);
            break;
         case 34:
            // This counts the consecutive tag 34 entries ahead, so the array is grown once. With
            // an empty lines and two entries, newArray has 2 slots. Slot 0 is parsed and the next
            // tag is consumed, then slot 1 is parsed after the loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.lines == null?0:this.lines.length;
            NoteEntry[] newArray = new NoteEntry[arrayLength + i];
            if(i != 0) {
               System.arraycopy(this.lines, 0, newArray, 0, i);
            }

            for(; i < newArray.length - 1; ++i) {
               newArray[i] = new NoteEntry();
               input.readMessage(newArray[i]);
               // This consumes the tag of the following entry, which the count above has already
               // shown is another 34.
               input.readTag();
            }

            newArray[i] = new NoteEntry();
            input.readMessage(newArray[i]);
            this.lines = newArray;
            break;
         default:
            // Other tags are skipped; a false result stops parsing and returns what has been read.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
