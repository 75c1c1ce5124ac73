/*
 * Carries ten string fields and a boolean flag as a protobuf nano message, and writes, sizes and
 * parses them in the wire format. The constructor runs clear, which sets every string to "" and
 * the flag to false. writeTo and computeSerializedSize both omit any field still at that default,
 * so the computed size matches what writeTo emits. mergeFrom loops over tags until the input ends,
 * checking fields 11 down to 6 first and then 1 to 5, and keeps the last value seen for each.
 */
package com.cyvonex.service.amidala.protobuf.models.onlineClass.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OnlineClassExtra extends MessageNano {

    /**
     * Field 4, a varint bool; false is the default and is not written.
     */
    public boolean enabled ;
    public String note ;
    public String subtitle ;
    public String title ;
    public String url ;
    public String courseType;
    public String status;
    public String scheduleStatus;
    public String type;
    public String statusColor;
    public String detail;

    public OnlineClassExtra() {
        clear() ;
    }

    /**
     * Strings must not be set to null, because writeTo and computeSerializedSize call equals on each and would throw
     * NullPointerException.
     */
    public OnlineClassExtra clear() {
        this.title = "" ;
        this.subtitle = "" ;
        this.note = "" ;
        this.enabled = false ;
        this.url = "" ;
        // invalidate the cached serialized size
        courseType = "";
        status = "";
        scheduleStatus = "";
        type = "";
        statusColor = "";
        detail = "";
        this.cachedSize = -1 ;
        return this ;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output ) throws IOException {
        if ( !this.title.equals( "" ) ) {
            output.writeString( 1 , this.title ) ;
        }
        if ( !this.subtitle.equals( "" ) ) {
            output.writeString( 2 , this.subtitle ) ;
        }
        if ( !this.note.equals( "" ) ) {
            output.writeString( 3 , this.note ) ;
        }
        // Written only when true, in which case writeBool emits tag 32 and a single value byte.
        boolean enabled = this.enabled ;
        if ( enabled ) {
            output.writeBool( 4 , enabled ) ;
        }
        if ( !this.url.equals( "" ) ) {
            output.writeString( 5 , this.url ) ;
        }
        // Fields 6 to 11 follow the same rule as fields 1 to 5: an empty string is left out.
        if (!this.courseType.equals("")) {
            output.writeString(6, this.courseType);
        }
        if (!this.status.equals("")) {
            output.writeString(7, this.status);
        }
        if (!this.scheduleStatus.equals("")) {
            output.writeString(8, this.scheduleStatus);
        }
        if (!this.type.equals("")) {
            output.writeString(9, this.type);
        }
        if (!this.statusColor.equals("")) {
            output.writeString(10, this.statusColor);
        }
        if (!this.detail.equals("")) {
            output.writeString(11, this.detail);
        }
        // Adds the base class's contribution after the known fields.
        super.writeTo( output ) ;
    }

    // serialized size of all non-default fields
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize() ;
        // Summed in the reverse order from writeTo, which does not change the total; e.g. detail
        // "ok" on field 11 costs 1 tag byte (11 << 3 | 2 = 90 fits in one varint byte) + 1 length
        // byte + 2 = 4.
        if (!this.detail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.detail);
        }
        if (!this.statusColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.statusColor);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.type);
        }
        if (!this.scheduleStatus.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.scheduleStatus);
        }
        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.status);
        }
        if (!this.courseType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.courseType);
        }
        if ( !this.title.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 1 , this.title ) ;
        }
        if ( !this.subtitle.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 2 , this.subtitle ) ;
        }
        if ( !this.note.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 3 , this.note ) ;
        }
        // A true bool costs 2 bytes, one for tag 32 and one for the value.
        if ( this.enabled ) {
            size += CodedOutputByteBufferNano.computeBoolSize( 4 , this.enabled ) ;
        }
        return !this.url.equals( "" ) ? size + CodedOutputByteBufferNano.computeStringSize( 5 , this.url ) : size ;
    }

    @Override
    public OnlineClassExtra mergeFrom( CodedInputByteBufferNano input ) throws IOException {
        while ( true ) {
            // next field tag, 0 at the end of the input
            int tag = input.readTag() ;
            // Tags 90, 82, 74, 66, 58 and 50 are fields 11 down to 6 with wire type 2; each read
            // replaces the current string and continues the loop without reaching the checks
            // below.
            if (tag == 90) {
                this.detail = input.readString();
                continue;
            }
            if (tag == 82) {
                this.statusColor = input.readString();
                continue;
            }
            if (tag == 74) {
                this.type = input.readString();
                continue;
            }
            if (tag == 66) {
                this.scheduleStatus = input.readString();
                continue;
            }
            if (tag == 58) {
                this.status = input.readString();
                continue;
            }
            if (tag == 50) {
                this.courseType = input.readString();
                continue;
            }
            // Tag 0 means there is no more input; any nonzero tag falls through to the checks for
            // fields 1 to 5.
            if ( tag != 0 ) {
                if ( tag == 10 ) {
                    this.title = input.readString() ;
                } else if ( tag == 18 ) {
                    this.subtitle = input.readString() ;
                } else if ( tag == 26 ) {
                    this.note = input.readString() ;
                } else if ( tag == 32 ) {
                    // Tag 32 is field 4 with wire type 0 (varint), read as a bool.
                    this.enabled = input.readBool() ;
                } else if ( tag == 42 ) {
                    this.url = input.readString() ;
                } else if ( !WireFormatNano.parseUnknownField( input , tag ) ) {
                    // Reached only when the library reports an end-group tag; other unknown tags
                    // are skipped and the loop goes on.
                    return this ;
                }
            } else {
                return this ;
            }
        }
    }
}
