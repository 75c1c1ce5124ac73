/*
 * Carries a batch of classroom records as a protobuf nano message with fifteen fields: eight
 * singular submessages, three int32 values and four repeated message arrays. writeTo emits the
 * fields in field-number order and skips null submessages, null array slots and zero integers.
 * computeSerializedSize sums the same fields with the same skips, so the two stay in step.
 * mergeFrom loops over tags until the input ends, merges singular submessages in place and appends
 * to the repeated arrays. parseFrom builds a fresh instance and merges a whole byte array into it.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ClassDetail;
import com.cyvonex.service.amidala.protobuf.classroom.ClassInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ClassKey;
import com.cyvonex.service.amidala.protobuf.classroom.ContactDetails;
import com.cyvonex.service.amidala.protobuf.classroom.DeviceInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.TextPair;
import com.cyvonex.service.amidala.protobuf.classroom.UserProfile;

import java.io.IOException;

public final class SessionBatch extends MessageNano {
    public ItemInfo profile;
    public ClassDetail summary;
    /**
     * Repeated fields 3, 4, 5 and 15 are reset to empty arrays rather than null, but the write,
     * size and merge code also accept null and treat it as empty.
     */
    public ContactDetails[] lessons;
    public UserProfile[] attachments;
    public DeviceInfo[] resources;
    public ClassKey detail;
    public ClassInfo meta;
    /**
     * Fields 8 to 10 are int32 values whose default is 0. A zero is never written, so a zero and
     * an absent value read back the same.
     */
    public int sequence;
    public int revision;
    public int version;
    public StringListBundle config;
    public ItemBundle2 option;
    public MultiStringBundle flags;
    public MappedRecord stats;
    public TextPair[] items;

    public SessionBatch() {
        clear();
    }

    public SessionBatch clear() {
        profile = null;
        summary = null;
        lessons = ContactDetails.emptyArray();
        attachments = UserProfile.emptyArray();
        resources = DeviceInfo.emptyArray();
        detail = null;
        meta = null;
        sequence = 0;
        revision = 0;
        version = 0;
        config = null;
        option = null;
        flags = null;
        stats = null;
        items = TextPair.emptyArray();
        // Resets the cached size so that a later size query measures the cleared state and not an
        // earlier one.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ItemInfo itemInfo = this.profile;
        if (itemInfo != null) {
            output.writeMessage(1, itemInfo);
        }
        ClassDetail classDetail = this.summary;
        if (classDetail != null) {
            output.writeMessage(2, classDetail);
        }
        ContactDetails[] contactDetailsArr = this.lessons;
        // This counter is not touched by the three loops that follow, which use their own
        // counters. It stays 0 until the final items loop uses it as that loop's index.
        int i = 0;
        // Each non-null element becomes its own field-3 record. Null slots are skipped, so an
        // array of three with a null in the middle writes two records and reads back as an array
        // of two.
        if (contactDetailsArr != null && contactDetailsArr.length > 0) {
            int i2 = 0;
            while (true) {
                ContactDetails[] contactDetailsArr2 = this.lessons;
                if (i2 >= contactDetailsArr2.length) {
                    break;
                }
                ContactDetails contactDetails = contactDetailsArr2[i2];
                if (contactDetails != null) {
                    output.writeMessage(3, contactDetails);
                }
                i2++;
            }
        }
        UserProfile[] userProfileArr = this.attachments;
        if (userProfileArr != null && userProfileArr.length > 0) {
            int i3 = 0;
            while (true) {
                UserProfile[] userProfileArr2 = this.attachments;
                if (i3 >= userProfileArr2.length) {
                    break;
                }
                UserProfile userProfile = userProfileArr2[i3];
                if (userProfile != null) {
                    output.writeMessage(4, userProfile);
                }
                i3++;
            }
        }
        DeviceInfo[] deviceInfoArr = this.resources;
        if (deviceInfoArr != null && deviceInfoArr.length > 0) {
            int i4 = 0;
            while (true) {
                DeviceInfo[] deviceInfoArr2 = this.resources;
                if (i4 >= deviceInfoArr2.length) {
                    break;
                }
                DeviceInfo deviceInfo = deviceInfoArr2[i4];
                if (deviceInfo != null) {
                    output.writeMessage(5, deviceInfo);
                }
                i4++;
            }
        }
        ClassKey classKey = this.detail;
        if (classKey != null) {
            output.writeMessage(6, classKey);
        }
        ClassInfo classInfo = this.meta;
        if (classInfo != null) {
            output.writeMessage(7, classInfo);
        }
        // A negative value is still written, and because int32 is sign-extended on the wire it
        // takes ten bytes rather than one to five.
        int i5 = this.sequence;
        if (i5 != 0) {
            output.writeInt32(8, i5);
        }
        int i6 = this.revision;
        if (i6 != 0) {
            output.writeInt32(9, i6);
        }
        int i7 = this.version;
        if (i7 != 0) {
            output.writeInt32(10, i7);
        }
        StringListBundle stringListBundle = this.config;
        if (stringListBundle != null) {
            output.writeMessage(11, stringListBundle);
        }
        ItemBundle2 itemBundle2 = this.option;
        if (itemBundle2 != null) {
            output.writeMessage(12, itemBundle2);
        }
        MultiStringBundle multiStringBundle = this.flags;
        if (multiStringBundle != null) {
            output.writeMessage(13, multiStringBundle);
        }
        MappedRecord mappedRecord = this.stats;
        if (mappedRecord != null) {
            output.writeMessage(14, mappedRecord);
        }
        TextPair[] textPairArr = this.items;
        if (textPairArr != null && textPairArr.length > 0) {
            while (true) {
                TextPair[] textPairArr2 = this.items;
                if (i >= textPairArr2.length) {
                    break;
                }
                TextPair textPair = textPairArr2[i];
                if (textPair != null) {
                    output.writeMessage(15, textPair);
                }
                i++;
            }
        }
        // Writes whatever the base class contributes after all fifteen known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must skip exactly the same null, empty and zero cases as writeTo. Otherwise the length
        // prefix a parent message writes from this size would not match the bytes actually
        // emitted.
        int size = super.computeSerializedSize();
        ItemInfo itemInfo = this.profile;
        if (itemInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, itemInfo);
        }
        ClassDetail classDetail = this.summary;
        if (classDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, classDetail);
        }
        ContactDetails[] contactDetailsArr = this.lessons;
        // As in writeTo, this counter is used only by the final items loop.
        int i = 0;
        if (contactDetailsArr != null && contactDetailsArr.length > 0) {
            int i2 = 0;
            while (true) {
                ContactDetails[] contactDetailsArr2 = this.lessons;
                if (i2 >= contactDetailsArr2.length) {
                    break;
                }
                ContactDetails contactDetails = contactDetailsArr2[i2];
                if (contactDetails != null) {
                    // Each record costs one tag byte, a varint length and the element's own size.
                    // For an element of 5 bytes that is 1 + 1 + 5 = 7.
                    size += CodedOutputByteBufferNano.computeMessageSize(3, contactDetails);
                }
                i2++;
            }
        }
        UserProfile[] userProfileArr = this.attachments;
        if (userProfileArr != null && userProfileArr.length > 0) {
            int i3 = 0;
            while (true) {
                UserProfile[] userProfileArr2 = this.attachments;
                if (i3 >= userProfileArr2.length) {
                    break;
                }
                UserProfile userProfile = userProfileArr2[i3];
                if (userProfile != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, userProfile);
                }
                i3++;
            }
        }
        DeviceInfo[] deviceInfoArr = this.resources;
        if (deviceInfoArr != null && deviceInfoArr.length > 0) {
            int i4 = 0;
            while (true) {
                DeviceInfo[] deviceInfoArr2 = this.resources;
                if (i4 >= deviceInfoArr2.length) {
                    break;
                }
                DeviceInfo deviceInfo = deviceInfoArr2[i4];
                if (deviceInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, deviceInfo);
                }
                i4++;
            }
        }
        ClassKey classKey = this.detail;
        if (classKey != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, classKey);
        }
        ClassInfo classInfo = this.meta;
        if (classInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, classInfo);
        }
        int i5 = this.sequence;
        if (i5 != 0) {
            // For example, sequence = 5 costs 2 bytes: one tag byte for field 8 and one varint
            // byte for the value.
            size += CodedOutputByteBufferNano.computeInt32Size(8, i5);
        }
        int i6 = this.revision;
        if (i6 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, i6);
        }
        int i7 = this.version;
        if (i7 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, i7);
        }
        StringListBundle stringListBundle = this.config;
        if (stringListBundle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, stringListBundle);
        }
        ItemBundle2 itemBundle2 = this.option;
        if (itemBundle2 != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, itemBundle2);
        }
        MultiStringBundle multiStringBundle = this.flags;
        if (multiStringBundle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, multiStringBundle);
        }
        MappedRecord mappedRecord = this.stats;
        if (mappedRecord != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, mappedRecord);
        }
        TextPair[] textPairArr = this.items;
        if (textPairArr != null && textPairArr.length > 0) {
            while (true) {
                TextPair[] textPairArr2 = this.items;
                if (i >= textPairArr2.length) {
                    break;
                }
                TextPair textPair = textPairArr2[i];
                if (textPair != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, textPair);
                }
                i++;
            }
        }
        return size;
    }

    /**
     * Reads tag after tag and dispatches on the full tag value. Each case number is (field << 3) |
     * wire type: 2 for submessages, 0 for the int32 varints. A later occurrence of a scalar
     * overwrites the earlier one, a singular submessage merges into the existing object, and a
     * repeated field appends to its array.
     */
    @Override
    public SessionBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted, so the message is complete.
                case 0:
                    return this;
                case 10:
                    // Creating the submessage only when it is absent lets repeated field-1 records
                    // merge into one ItemInfo.
                    if (this.profile == null) {
                        this.profile = new ItemInfo();
                    }
                    input.readMessage(this.profile);
                    break;
                case 18:
                    if (this.summary == null) {
                        this.summary = new ClassDetail();
                    }
                    input.readMessage(this.summary);
                    break;
                case 26:
                    // The library counts how many field-3 records follow one another from here,
                    // then rewinds to the first. The array can therefore be sized once for the
                    // whole run instead of growing element by element.
                    int b2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    ContactDetails[] contactDetailsArr = this.lessons;
                    int i = contactDetailsArr == null ? 0 : contactDetailsArr.length;
                    // For example, with 2 existing lessons and a run of 3 new records, the new
                    // array holds 5. Slots 0 and 1 are copied, slots 2 and 3 are read inside the
                    // loop, and slot 4 is read after it.
                    ContactDetails[] contactDetailsArr2 = new ContactDetails[(b2 + i)];
                    if (i != 0) {
                        System.arraycopy(this.lessons, 0, contactDetailsArr2, 0, i);
                    }
                    // Every new element except the last is followed by input.readTag(). The last one is
                    // read after the loop without that call, which is why the loop stops at length
                    // - 1.
                    while (i < contactDetailsArr2.length - 1) {
                        contactDetailsArr2[i] = new ContactDetails();
                        input.readMessage(contactDetailsArr2[i]);
                        input.readTag();
                        i++;
                    }
                    // The final element of the run is read here. The next tag is then left for the
                    // readTag at the top of the outer loop.
                    contactDetailsArr2[i] = new ContactDetails();
                    input.readMessage(contactDetailsArr2[i]);
                    // The field is replaced only after every element of the run has been read. If
                    // a read throws first, lessons keeps its previous array.
                    this.lessons = contactDetailsArr2;
                    break;
                case 34:
                    // Tag 34 is field 4 (attachments), handled the same way as field 3: size the
                    // run, copy the existing elements, read the new ones.
                    int b3 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    UserProfile[] userProfileArr = this.attachments;
                    int i2 = userProfileArr == null ? 0 : userProfileArr.length;
                    UserProfile[] userProfileArr2 = new UserProfile[(b3 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.attachments, 0, userProfileArr2, 0, i2);
                    }
                    while (i2 < userProfileArr2.length - 1) {
                        userProfileArr2[i2] = new UserProfile();
                        input.readMessage(userProfileArr2[i2]);
                        input.readTag();
                        i2++;
                    }
                    userProfileArr2[i2] = new UserProfile();
                    input.readMessage(userProfileArr2[i2]);
                    this.attachments = userProfileArr2;
                    break;
                case 42:
                    // Tag 42 is field 5 (resources), appended the same way as fields 3 and 4.
                    int b4 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    DeviceInfo[] deviceInfoArr = this.resources;
                    int i3 = deviceInfoArr == null ? 0 : deviceInfoArr.length;
                    DeviceInfo[] deviceInfoArr2 = new DeviceInfo[(b4 + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.resources, 0, deviceInfoArr2, 0, i3);
                    }
                    while (i3 < deviceInfoArr2.length - 1) {
                        deviceInfoArr2[i3] = new DeviceInfo();
                        input.readMessage(deviceInfoArr2[i3]);
                        input.readTag();
                        i3++;
                    }
                    deviceInfoArr2[i3] = new DeviceInfo();
                    input.readMessage(deviceInfoArr2[i3]);
                    this.resources = deviceInfoArr2;
                    break;
                // Tags 50 and 58 are fields 6 and 7, singular submessages merged into an existing
                // object when one is present.
                case 50:
                    if (this.detail == null) {
                        this.detail = new ClassKey();
                    }
                    input.readMessage(this.detail);
                    break;
                case 58:
                    if (this.meta == null) {
                        this.meta = new ClassInfo();
                    }
                    input.readMessage(this.meta);
                    break;
                // Tags 64, 72 and 80 are fields 8, 9 and 10 with wire type 0. Each readInt32
                // replaces the previous value, so the last occurrence wins.
                case 64:
                    this.sequence = input.readInt32();
                    break;
                case 72:
                    this.revision = input.readInt32();
                    break;
                case 80:
                    this.version = input.readInt32();
                    break;
                // Tags 90 to 114 are fields 11 to 14, each a singular submessage merged in place.
                case 90:
                    if (this.config == null) {
                        this.config = new StringListBundle();
                    }
                    input.readMessage(this.config);
                    break;
                case 98:
                    if (this.option == null) {
                        this.option = new ItemBundle2();
                    }
                    input.readMessage(this.option);
                    break;
                case 106:
                    if (this.flags == null) {
                        this.flags = new MultiStringBundle();
                    }
                    input.readMessage(this.flags);
                    break;
                case 114:
                    if (this.stats == null) {
                        this.stats = new MappedRecord();
                    }
                    input.readMessage(this.stats);
                    break;
                case 122:
                    // Tag 122 is field 15: (15 << 3) | 2 = 122. Its records are appended to items
                    // like the other repeated fields.
                    int b5 = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    TextPair[] textPairArr = this.items;
                    int i4 = textPairArr == null ? 0 : textPairArr.length;
                    TextPair[] textPairArr2 = new TextPair[(b5 + i4)];
                    if (i4 != 0) {
                        System.arraycopy(this.items, 0, textPairArr2, 0, i4);
                    }
                    while (i4 < textPairArr2.length - 1) {
                        textPairArr2[i4] = new TextPair();
                        input.readMessage(textPairArr2[i4]);
                        input.readTag();
                        i4++;
                    }
                    textPairArr2[i4] = new TextPair();
                    input.readMessage(textPairArr2[i4]);
                    this.items = textPairArr2;
                    break;
                default:
                    // Fields this class does not know are skipped and parsing continues. A false
                    // result stops parsing and returns the fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Wraps the byte array in a fresh instance's merge. Malformed bytes surface as
     * InvalidProtocolBufferNanoException rather than a partially filled object.
     */
    public static SessionBatch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SessionBatch(), data);
    }
}
