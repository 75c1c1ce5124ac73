/*
 * Represents one schedule entry as a protobuf nano message: strings, an int status, two unsigned
 * 64-bit times and four nested messages. clear sets strings to "" and numbers to 0 and drops the
 * nested messages to null. writeTo and computeSerializedSize skip exactly those defaults, so a
 * null child is absent on the wire. mergeFrom reads tags until the input ends; it creates each
 * nested child the first time that child's tag appears and merges later occurrences into the same
 * instance, while scalar fields are overwritten.
 */
package com.cyvonex.service.amidala.protobuf.models.onlineClass.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.models.session.SessionRecord;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherDetail;

import java.io.IOException;

public final class OnlineClassSchedule extends MessageNano {

    /**
     * Each nested message stays null until it is set or parsed; null means the field is absent and
     * nothing is written for it.
     */
    public OnlineClassExtra extra ;
    public SessionRecord media ;
    public TeacherDetail teacher ;
    /**
     * endTime and startTime go out as uint64 varints under fields 6 and 5, and 0 is omitted; a
     * negative long counts as a large unsigned value and takes 10 bytes.
     */
    public long endTime ;
    public long startTime ;
    /**
     * Field 4, int32; mergeFrom stores only 0 to 5 here.
     */
    public int status ;
    public String remark ;
    public String subject ;
    public String title ;
    public String classId;
    public String courseName;
    public String courseCode;
    public String classType;
    /**
     * Field 14, a nested message named by its fully qualified type; null means absent.
     */
    public com.cyvonex.service.amidala.protobuf.mobile.display.content.Label courseType;

    public OnlineClassSchedule() {
        clear() ;
    }

    public OnlineClassSchedule clear() {
        this.title = "" ;
        this.subject = "" ;
        this.remark = "" ;
        this.status = 0 ;
        this.startTime = 0L ;
        this.endTime = 0L ;
        // The nested messages are dropped rather than cleared, so a later mergeFrom allocates
        // fresh children instead of merging into old ones.
        this.teacher = null ;
        this.media = null ;
        this.extra = null ;
        // invalidate the cached serialized size
        classId = "";
        courseName = "";
        courseCode = "";
        classType = "";
        courseType = null;
        this.cachedSize = -1 ;
        return this ;
    }

    @Override
    public void writeTo( CodedOutputByteBufferNano output ) throws IOException {
        if ( !this.title.equals( "" ) ) {
            output.writeString( 1 , this.title ) ;
        }
        if ( !this.subject.equals( "" ) ) {
            output.writeString( 2 , this.subject ) ;
        }
        if ( !this.remark.equals( "" ) ) {
            output.writeString( 3 , this.remark ) ;
        }
        int status = this.status ;
        if ( status != 0 ) {
            output.writeInt32( 4 , status ) ;
        }
        long startTime = this.startTime ;
        if ( startTime != 0 ) {
            // writeTo and computeSerializedSize both use the unsigned 64-bit encoding, so the two
            // stay consistent.
            output.writeUInt64( 5 , startTime ) ;
        }
        long endTime = this.endTime ;
        if ( endTime != 0 ) {
            output.writeUInt64( 6 , endTime ) ;
        }
        TeacherDetail teacherDetail = this.teacher ;
        if ( teacherDetail != null ) {
            // writeMessage writes the tag, then the child's length taken from its cached size,
            // then the child's own fields.
            output.writeMessage( 7 , teacherDetail ) ;
        }
        SessionRecord sessionRecord = this.media ;
        if ( sessionRecord != null ) {
            output.writeMessage( 8 , sessionRecord ) ;
        }
        OnlineClassExtra onlineClassExtra = this.extra ;
        if ( onlineClassExtra != null ) {
            output.writeMessage( 9 , onlineClassExtra ) ;
        }
        if (!this.classId.equals("")) {
            output.writeString(10, this.classId);
        }
        if (!this.courseName.equals("")) {
            output.writeString(11, this.courseName);
        }
        if (!this.courseCode.equals("")) {
            output.writeString(12, this.courseCode);
        }
        if (!this.classType.equals("")) {
            output.writeString(13, this.classType);
        }
        // Field 14 comes last, after the strings for fields 10 to 13.
        if (this.courseType != null) {
            output.writeMessage(14, this.courseType);
        }
        super.writeTo( output ) ;
    }

    // serialized size of all non-default fields
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize() ;
        // A non-null child whose own size is 3 adds 1 tag byte + 1 length byte + 3 = 5;
        // computeMessageSize also refreshes the child's cached size, which writeMessage reads
        // later.
        if (this.courseType != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.courseType);
        }
        if (!this.classType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.classType);
        }
        if (!this.courseCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.courseCode);
        }
        if (!this.courseName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.courseName);
        }
        if (!this.classId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.classId);
        }
        if ( !this.title.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 1 , this.title ) ;
        }
        if ( !this.subject.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 2 , this.subject ) ;
        }
        if ( !this.remark.equals( "" ) ) {
            size += CodedOutputByteBufferNano.computeStringSize( 3 , this.remark ) ;
        }
        int status = this.status ;
        if ( status != 0 ) {
            // computeInt32Size sign-extends negative values, so status 3 adds 2 bytes while -1
            // would add 11.
            size += CodedOutputByteBufferNano.computeInt32Size( 4 , status ) ;
        }
        long startTime = this.startTime ;
        if ( startTime != 0 ) {
            size += CodedOutputByteBufferNano.computeUInt64Size( 5 , startTime ) ;
        }
        long endTime = this.endTime ;
        if ( endTime != 0 ) {
            size += CodedOutputByteBufferNano.computeUInt64Size( 6 , endTime ) ;
        }
        TeacherDetail teacherDetail = this.teacher ;
        if ( teacherDetail != null ) {
            size += CodedOutputByteBufferNano.computeMessageSize( 7 , teacherDetail ) ;
        }
        SessionRecord sessionRecord = this.media ;
        if ( sessionRecord != null ) {
            size += CodedOutputByteBufferNano.computeMessageSize( 8 , sessionRecord ) ;
        }
        OnlineClassExtra onlineClassExtra = this.extra ;
        return onlineClassExtra != null ? size + CodedOutputByteBufferNano.computeMessageSize( 9 , onlineClassExtra ) : size ;
    }

    @Override
    public OnlineClassSchedule mergeFrom( CodedInputByteBufferNano input ) throws IOException {
        while ( true ) {
            // next field tag, 0 at the end of the input
            int tag = input.readTag() ;
            // 114 is field 14, length-delimited; the child is created on first sight and
            // readMessage merges into it, so two occurrences combine rather than replace each
            // other.
            if (tag == 114) {
                if (this.courseType == null) {
                    this.courseType = new com.cyvonex.service.amidala.protobuf.mobile.display.content.Label();
                }
                input.readMessage(this.courseType);
                continue;
            }
            // Tags 106, 98, 90 and 82 are fields 13 down to 10 as strings; the last value wins.
            if (tag == 106) {
                this.classType = input.readString();
                continue;
            }
            if (tag == 98) {
                this.courseCode = input.readString();
                continue;
            }
            if (tag == 90) {
                this.courseName = input.readString();
                continue;
            }
            if (tag == 82) {
                this.classId = input.readString();
                continue;
            }
            if ( tag != 0 ) {
                if ( tag == 10 ) {
                    this.title = input.readString() ;
                } else if ( tag == 18 ) {
                    this.subject = input.readString() ;
                } else if ( tag == 26 ) {
                    this.remark = input.readString() ;
                } else if ( tag == 32 ) {
                    int value = input.readInt32() ;
                    // Values outside 0 to 5 are read and discarded, so status keeps what it held
                    // before; e.g. reading 7 right after clear leaves it at 0.
                    if ( value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5 ) {
                        this.status = value ;
                    }
                } else if ( tag == 40 ) {
                    // Tags 40 and 48 are fields 5 and 6 with wire type 0, read as unsigned 64-bit
                    // varints.
                    this.startTime = input.readUInt64() ;
                } else if ( tag == 48 ) {
                    this.endTime = input.readUInt64() ;
                } else if ( tag == 58 ) {
                    if ( this.teacher == null ) {
                        // Fields 7, 8 and 9 (tags 58, 66, 74) follow the same create-then-merge
                        // pattern as field 14.
                        this.teacher = new TeacherDetail() ;
                    }
                    input.readMessage( this.teacher ) ;
                } else if ( tag == 66 ) {
                    if ( this.media == null ) {
                        this.media = new SessionRecord() ;
                    }
                    input.readMessage( this.media ) ;
                } else if ( tag == 74 ) {
                    if ( this.extra == null ) {
                        this.extra = new OnlineClassExtra() ;
                    }
                    input.readMessage( this.extra ) ;
                } else if ( !WireFormatNano.parseUnknownField( input , tag ) ) {
                    // Reached only for an end-group tag; other unknown tags are skipped by the
                    // library and the loop continues.
                    return this ;
                }
            } else {
                return this ;
            }
        }
    }
}
