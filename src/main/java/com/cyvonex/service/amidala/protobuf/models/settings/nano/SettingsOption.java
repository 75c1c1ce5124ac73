/*
 * Pairs a string key with an int mode as a protobuf nano message and writes, sizes and parses it
 * in the wire format, leaving out either field while it holds its default ("" or 0). The
 * constructor runs clear so key starts non-null, and mergeFrom keeps only modes 0 and 1 from the
 * input.
 */
package com.cyvonex.service.amidala.protobuf.models.settings.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SettingsOption extends MessageNano {

    private static volatile SettingsOption[] _emptyArray ;
    public String key ;
    public int mode ;

    /**
     * Lazily builds one shared zero-length array under LAZY_INIT_LOCK, checking null again inside
     * the lock so only one array is ever stored.
     */
    public static SettingsOption[] emptyArray() {
        if ( _emptyArray == null ) {
            synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                if ( _emptyArray == null ) {
                    _emptyArray = new SettingsOption[0];
                }
            }
        }
        return _emptyArray ;
    }

    public SettingsOption() {
        clear() ;
    }

    /**
     * key must stay non-null, because writeTo and computeSerializedSize call equals on it.
     */
    public SettingsOption clear() {
        this.key = "" ;
        this.mode = 0 ;
        // invalidate the cached serialized size
        this.cachedSize = -1 ;
        return this ;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output ) throws IOException {
        if ( !this.key.equals( "" ) ) {
            output.writeString( 1 , this.key ) ;
        }
        int mode = this.mode ;
        if ( mode != 0 ) {
            output.writeInt32( 2 , mode ) ;
        }
        super.writeTo( output ) ;
    }

    // serialized size of all non-default fields
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize() ;
        if ( !this.key.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 1 , this.key ) ;
        }
        int mode = this.mode ;
        // Mode 1 adds 2 bytes (tag 16 plus a one-byte varint); mode 0 adds nothing.
        return mode != 0 ? size + CodedOutputByteBufferNano.computeInt32Size( 2 , mode ) : size ;
    }

    @Override
    public SettingsOption mergeFrom( CodedInputByteBufferNano input ) throws IOException {
        while ( true ) {
            // next field tag, 0 at the end of the input
            int tag = input.readTag() ;
            if ( tag != 0 ) {
                if ( tag == 10 ) {
                    this.key = input.readString() ;
                } else if ( tag == 16 ) {
                    // Tag 16 is field 2 with wire type 0; any mode other than 0 or 1 is consumed
                    // and ignored, so mode keeps its previous value.
                    int value = input.readInt32() ;
                    if ( value == 0 || value == 1 ) {
                        this.mode = value ;
                    }
                } else if ( !WireFormatNano.parseUnknownField( input , tag ) ) {
                    // Returned only for an end-group tag; any other unknown tag is skipped by the
                    // library.
                    return this ;
                }
            } else {
                return this ;
            }
        }
    }
}
