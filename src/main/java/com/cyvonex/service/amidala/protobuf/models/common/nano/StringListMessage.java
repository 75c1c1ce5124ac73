/*
 * Holds a title, a subtitle and a repeated list of tag strings as a protocol buffer message.
 * Strings are written only when non-empty, and each non-null array element becomes its own field 3
 * entry. Parsing appends incoming field 3 entries to the array already present rather than
 * replacing it, so readFrom on a populated instance merges unless clear() runs first.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StringListMessage extends MessageNano {
   public String title;
   public String subtitle;
   public String[] tags;

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFrom(input);
   }

   public StringListMessage() {
      this.clear();
   }

   public StringListMessage clear() {
      this.title = "";
      this.subtitle = "";
      // Starts as the library's shared empty array, not null, so writeTo and the size code see
      // length 0 and write nothing.
      this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(!this.title.equals("")) {
         output.writeString(1, this.title);
      }

      if(!this.subtitle.equals("")) {
         output.writeString(2, this.subtitle);
      }

      String[] tagArray;
      int tagCount;
      int i;
      if(this.tags != null && this.tags.length > 0) {
         tagArray = this.tags;
         tagCount = tagArray.length;

         for(i = 0; i < tagCount; ++i) {
            String element = tagArray[i];
            // Null elements are skipped here and in computeSerializedSize alike, so the counted
            // bytes match the written ones.
            if(element != null) {
               output.writeString(3, element);
            }
         }
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(!this.title.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
      }

      if(!this.subtitle.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
      }

      if(this.tags != null && this.tags.length > 0) {
         int dataCount = 0;
         int dataSize = 0;

         for(int i = 0; i < this.tags.length; ++i) {
            String element = this.tags[i];
            if(element != null) {
               ++dataCount;
               // This size covers only the length prefix and UTF-8 bytes. For "a" and "bc", the
               // data is 2 + 3 = 5 bytes, and the two tag bytes below bring the total to 7.
               dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
         }

         size += dataSize;
         // One tag byte per non-null element.
         size += dataCount * 1;
      }

      return size;
   }

   public StringListMessage readFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.title = input.readString();
            break;
         case 18:
            this.subtitle = input.readString();
            break;
         case 26:
            // This looks ahead and counts the consecutive field 3 entries, starting with the one
            // whose tag was just read, so the array grows once. If tags holds 2 strings and 3
            // entries arrive, newArray has 5 slots, the loop fills slots 2 and 3, and slot 4 is
            // read after the loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.tags == null?0:this.tags.length;
            String[] newArray = new String[i + arrayLength];
            if(i != 0) {
               System.arraycopy(this.tags, 0, newArray, 0, i);
            }

            for(; i < newArray.length - 1; ++i) {
               newArray[i] = input.readString();
               // This consumes the tag of the next entry, which the count above has already shown
               // is another field 3 entry.
               input.readTag();
            }

            // The last element is read without consuming a following tag; the readTag at the top
            // of the while loop takes it.
            newArray[i] = input.readString();
            this.tags = newArray;
            break;
         default:
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
