/*
 * Represents a session record with text fields, a rating, a repeated list of SessionItem messages,
 * a 64-bit timestamp and an optional Appearance message, serialized through the protocol buffer
 * nano runtime. One writeTo call walks the whole tree, because each SessionItem writes its own
 * Option and NoteEntry children. The sizes from computeSerializedSize at each level frame those
 * nested children. Fields still at their default (empty, 0 or null) are left out, and readFrom
 * overwrites scalar fields, appends to items and merges into an existing attachment.
 */
package com.cyvonex.service.amidala.protobuf.models.session;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.display.model.Appearance;

import java.io.IOException;

public final class SessionRecord extends MessageNano {
   public String sessionId;
   public String subject;
   public String comment;
   /**
    * Parsing stores only 0 or 1 here; any other value leaves the field as it was.
    */
   public int rating;
   public String photoUrl;
   public String reason;
   public SessionItem[] items;
   /**
    * Written as an int64 varint when non-zero; a negative value takes the full ten varint bytes.
    */
   public long timestamp;
   public Appearance attachment;

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFrom(input);
   }

   public SessionRecord() {
      this.clear();
   }

   public SessionRecord clear() {
      this.sessionId = "";
      this.subject = "";
      this.comment = "";
      this.rating = 0;
      this.photoUrl = "";
      this.reason = "";
      // The default is SessionItem's shared empty array, so an unset list costs no allocation and
      // writes nothing.
      this.items = SessionItem.getEmptyArray();
      this.timestamp = 0L;
      this.attachment = null;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(!this.sessionId.equals("")) {
         output.writeString(1, this.sessionId);
      }

      if(!this.subject.equals("")) {
         output.writeString(2, this.subject);
      }

      if(!this.comment.equals("")) {
         output.writeString(3, this.comment);
      }

      if(this.rating != 0) {
         output.writeInt32(4, this.rating);
      }

      if(!this.photoUrl.equals("")) {
         output.writeString(5, this.photoUrl);
      }

      if(!this.reason.equals("")) {
         output.writeString(6, this.reason);
      }

      SessionItem[] itemArray;
      int itemCount;
      SessionItem element;
      int i;
      // Items are written in array order, each as its own tag 58 entry (field 7, wire type 2), and
      // null slots are skipped.
      if(this.items != null && this.items.length > 0) {
         itemArray = this.items;
         itemCount = itemArray.length;

         for(i = 0; i < itemCount; ++i) {
            element = itemArray[i];
            if(element != null) {
               output.writeMessage(7, element);
            }
         }
      }

      if(this.timestamp != 0L) {
         output.writeInt64(8, this.timestamp);
      }

      if(this.attachment != null) {
         output.writeMessage(9, this.attachment);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(!this.sessionId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
      }

      if(!this.subject.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.subject);
      }

      if(!this.comment.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(3, this.comment);
      }

      if(this.rating != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(4, this.rating);
      }

      if(!this.photoUrl.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(5, this.photoUrl);
      }

      if(!this.reason.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(6, this.reason);
      }

      SessionItem[] itemArray;
      int itemCount;
      SessionItem element;
      int i;
      // This loop must skip the same null elements as writeTo; otherwise the size this record
      // reports when it is nested would disagree with its bytes.
      if(this.items != null && this.items.length > 0) {
         itemArray = this.items;
         itemCount = itemArray.length;

         for(i = 0; i < itemCount; ++i) {
            element = itemArray[i];
            if(element != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(7, element);
            }
         }
      }

      if(this.timestamp != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
      }

      // A null attachment adds nothing; a set one adds its tag, its length prefix and its own
      // computed size.
      if(this.attachment != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(9, this.attachment);
      }

      return size;
   }

   public SessionRecord readFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.sessionId = input.readString();
            break;
         case 18:
            this.subject = input.readString();
            break;
         case 26:
            this.comment = input.readString();
            break;
         case 32:
            int value = input.readInt32();
            // Unknown enum values are ignored.
            switch(value) {
            case 0:
            case 1:
               this.rating = value;
            default:
               break;
            }
            break;
         case 42:
            this.photoUrl = input.readString();
            break;
         case 50:
            this.reason = input.readString();
            break;
         case 58:
            // One lookahead sizes the growth. With 1 existing item and 2 incoming entries,
            // newArray has 3 slots, so slot 1 is parsed and the next tag consumed, then slot 2 is
            // parsed after the loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
            int i = this.items == null?0:this.items.length;
            SessionItem[] newArray = new SessionItem[arrayLength + i];
            if(i != 0) {
               System.arraycopy(this.items, 0, newArray, 0, i);
            }

            for(; i < newArray.length - 1; ++i) {
               newArray[i] = new SessionItem();
               input.readMessage(newArray[i]);
               // This consumes the tag of the next item, which the count above has already shown
               // is another 58.
               input.readTag();
            }

            newArray[i] = new SessionItem();
            input.readMessage(newArray[i]);
            this.items = newArray;
            break;
         // Tag 64 is field 8 with the varint wire type (8<<3|0).
         case 64:
            this.timestamp = input.readInt64();
            break;
         case 74:
            // The existing attachment is reused, so repeated field 9 entries merge into one
            // instance.
            if(this.attachment == null) {
               this.attachment = new Appearance();
            }

            input.readMessage(this.attachment);
            break;
         default:
            // Unrecognised tags are skipped; a false result ends parsing and returns the record as
            // read so far.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
