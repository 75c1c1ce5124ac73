/*
 * Represents one setting as a protobuf nano message with three strings and an int type, and
 * writes, sizes and parses it in the wire format. clear, run by the constructor, puts every field
 * at its default. writeTo and computeSerializedSize leave out defaults in the same way, so the
 * reported size matches the bytes written. mergeFrom overwrites each field it meets and accepts
 * only 0 or 1 for type.
 */
package com.cyvonex.service.amidala.protobuf.models.settings.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SettingsItem extends MessageNano {

    /**
     * Shared zero-length array, built once by emptyArray; volatile so the unsynchronized null
     * check sees a fully built array.
     */
    private static volatile SettingsItem[] _emptyArray ;
    public String description ;
    public String name ;
    public int type ;
    public String value ;

    /**
     * Double-checked locking on the library-wide LAZY_INIT_LOCK ensures a single allocation, and
     * every call after that returns the same instance.
     */
    public static SettingsItem[] emptyArray() {
        if ( _emptyArray == null ) {
            synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                if ( _emptyArray == null ) {
                    _emptyArray = new SettingsItem[0];
                }
            }
        }
        return _emptyArray ;
    }

    public SettingsItem() {
        clear() ;
    }

    /**
     * Strings must not be null, because writeTo and computeSerializedSize call equals on each and would throw
     * NullPointerException.
     */
    public SettingsItem clear() {
        this.name = "" ;
        this.value = "" ;
        this.type = 0 ;
        this.description = "" ;
        // invalidate the cached serialized size
        this.cachedSize = -1 ;
        return this ;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output ) throws IOException {
        if ( !this.name.equals( "" ) ) {
            output.writeString( 1 , this.name ) ;
        }
        if ( !this.value.equals( "" ) ) {
            output.writeString( 2 , this.value ) ;
        }
        // Type 0 is the default and is omitted; a value that came through mergeFrom can only be 0
        // or 1, so such an item writes field 3 only when type is 1.
        int type = this.type ;
        if ( type != 0 ) {
            output.writeInt32( 3 , type ) ;
        }
        if ( !this.description.equals( "" ) ) {
            output.writeString( 4 , this.description ) ;
        }
        super.writeTo( output ) ;
    }

    // serialized size of all non-default fields
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize() ;
        if ( !this.name.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 1 , this.name ) ;
        }
        if ( !this.value.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 2 , this.value ) ;
        }
        int type = this.type ;
        if ( type != 0 ) {
            size += CodedOutputByteBufferNano.computeInt32Size( 3 , type ) ;
        }
        // An empty description adds nothing, while "on" adds 1 tag byte + 1 length byte + 2 = 4.
        return !this.description.equals( "" ) ? size + CodedOutputByteBufferNano.computeStringSize( 4 , this.description ) : size ;
    }

    @Override
    public SettingsItem mergeFrom( CodedInputByteBufferNano input ) throws IOException {
        while ( true ) {
            // next field tag, 0 at the end of the input
            int tag = input.readTag() ;
            if ( tag != 0 ) {
                if ( tag == 10 ) {
                    this.name = input.readString() ;
                } else if ( tag == 18 ) {
                    this.value = input.readString() ;
                } else if ( tag == 24 ) {
                    // Tag 24 is field 3 with wire type 0; values other than 0 and 1 are read and
                    // dropped, leaving type as it was.
                    int value = input.readInt32() ;
                    if ( value == 0 || value == 1 ) {
                        this.type = value ;
                    }
                } else if ( tag == 34 ) {
                    this.description = input.readString() ;
                } else if ( !WireFormatNano.parseUnknownField( input , tag ) ) {
                    // Returned only for an end-group tag; any other unknown tag is skipped and
                    // parsing goes on.
                    return this ;
                }
            } else {
                return this ;
            }
        }
    }
}
