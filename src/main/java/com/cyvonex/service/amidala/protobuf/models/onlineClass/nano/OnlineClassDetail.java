/*
 * Holds one record of five strings and a 64-bit timestamp as a protobuf nano message, and converts
 * it to and from the protobuf wire format. The constructor runs clear, so every string starts as
 * "" rather than null. writeTo and computeSerializedSize leave out the same default-valued fields,
 * so the size reported matches the bytes written. mergeFrom reads tags until the input ends and
 * overwrites whichever fields appear.
 */
package com.cyvonex.service.amidala.protobuf.models.onlineClass.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineClassDetail extends MessageNano {

    /**
     * Shared zero-length array, created on first use by emptyArray; volatile so that the
     * unsynchronized first check sees a fully built array.
     */
    private static volatile OnlineClassDetail[] _emptyArray ;
    public String courseName ;
    public String link ;
    public String remark ;
    public String teacherName ;
    /**
     * Field 5, written as a signed int64 varint; 0 is the default and is never written, so a
     * timestamp of 0 reads back the same as an unset one.
     */
    public long timestamp ;
    public String description;

    /**
     * Double-checked lazy initialization under the library-wide LAZY_INIT_LOCK: only a caller that
     * finds the field null while holding the lock allocates, and every later call returns that
     * same instance.
     */
    public static OnlineClassDetail[] emptyArray() {
        if ( _emptyArray == null ) {
            synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                if ( _emptyArray == null ) {
                    _emptyArray = new OnlineClassDetail[0];
                }
            }
        }
        return _emptyArray ;
    }

    public OnlineClassDetail() {
        clear() ;
    }

    /**
     * String fields must stay non-null, because writeTo and computeSerializedSize call equals on each and would
     * throw NullPointerException.
     */
    public OnlineClassDetail clear() {
        this.courseName = "" ;
        this.teacherName = "" ;
        this.remark = "" ;
        this.link = "" ;
        this.timestamp = 0L ;
        // invalidate the cached serialized size
        description = "";
        this.cachedSize = -1 ;
        return this ;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output ) throws IOException {
        // Fields go out in field-number order, and an empty string is left out entirely; a reader
        // that starts from clear gets "" back for it.
        if ( !this.courseName.equals( "" ) ) {
            output.writeString( 1 , this.courseName ) ;
        }
        if ( !this.teacherName.equals( "" ) ) {
            output.writeString( 2 , this.teacherName ) ;
        }
        if ( !this.remark.equals( "" ) ) {
            output.writeString( 3 , this.remark ) ;
        }
        if ( !this.link.equals( "" ) ) {
            output.writeString( 4 , this.link ) ;
        }
        if ( this.timestamp != 0L ) {
            output.writeInt64( 5 , this.timestamp ) ;
        }
        if (!this.description.equals("")) {
            output.writeString(6, this.description);
        }
        // Adds whatever the base class contributes after the known fields.
        super.writeTo( output ) ;
    }

    // serialized size of all non-default fields
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize() ;
        // The order differs from writeTo, but only the total matters; each string costs one tag
        // byte, a length varint and its UTF-8 bytes, e.g. courseName "Math" on field 1 adds 1 + 1
        // + 4 = 6.
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.description);
        }
        if ( !this.courseName.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 1 , this.courseName ) ;
        }
        if ( !this.teacherName.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 2 , this.teacherName ) ;
        }
        if ( !this.remark.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 3 , this.remark ) ;
        }
        if ( !this.link.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 4 , this.link ) ;
        }
        // An int64 varint takes 1 to 10 bytes plus the 1-byte tag, so a timestamp of 1 adds 2
        // while any negative value adds 11.
        return this.timestamp != 0 ? size + CodedOutputByteBufferNano.computeInt64Size( 5 , this.timestamp ) : size ;
    }

    @Override
    public OnlineClassDetail mergeFrom( CodedInputByteBufferNano input ) throws IOException {
        while ( true ) {
            // next field tag, 0 at the end of the input
            int tag = input.readTag() ;
            // A tag is the field number shifted left three bits, OR'd with the wire type: 50 is
            // field 6 with wire type 2 (length-delimited), so description is read and the loop
            // goes straight on to the next tag.
            if (tag == 50) {
                this.description = input.readString();
                continue;
            }
            if ( tag != 0 ) {
                // 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings, and 40 is field
                // 5 as a varint; a repeated field overwrites, so the last occurrence wins.
                if ( tag == 10 ) {
                    this.courseName = input.readString() ;
                } else if ( tag == 18 ) {
                    this.teacherName = input.readString() ;
                } else if ( tag == 26 ) {
                    this.remark = input.readString() ;
                } else if ( tag == 34 ) {
                    this.link = input.readString() ;
                } else if ( tag == 40 ) {
                    this.timestamp = input.readInt64() ;
                } else if ( !WireFormatNano.parseUnknownField( input , tag ) ) {
                    return this ;
                }
            } else {
                return this ;
            }
        }
    }
}
