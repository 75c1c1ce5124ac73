package com.cyvonex.service.amidala.protobuf.mobile.classroom;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Plain data holder for one event. Strings default to "" and numbers to 0, and defaults are never
 * written, so a field set back to its default reads back the same as one never set.
 */
public final class TimelineEvent extends MessageNano {
    /**
     * volatile so a thread that sees the non-null array also sees it fully built; the
     * double-checked lock in emptyArray relies on this.
     */
    private static volatile TimelineEvent[] emptyArrayCache = null;
    public String appVersion;
    public long elapsedMillis;
    public long endedAt;
    public String eventId;
    public String eventName;
    public String deviceId;
    public String locale;
    public String platform;
    public long startedAt;
    public long startTime;
    public int sequence;
    public String sessionId;
    public String userId;

    // Routes the base class's parse entry point to the typed implementation.
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }

    /**
     * Returns one shared zero-length array, created on first call under
     * InternalNano.LAZY_INIT_LOCK and reused after that; being empty, it can be handed to any
     * caller.
     */
    public static TimelineEvent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TimelineEvent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Sets the same defaults as reset(); a field added to one must be added to the other.
     */
    public TimelineEvent() {
        this.startTime = 0;
        this.sequence = 0;
        this.eventName = "";
        this.eventId = "";
        this.userId = "";
        this.sessionId = "";
        this.deviceId = "";
        this.appVersion = "";
        this.platform = "";
        this.locale = "";
        this.startedAt = 0;
        this.endedAt = 0;
        this.elapsedMillis = 0;
        this.cachedSize = -1;
    }

    public TimelineEvent reset() {
        this.startTime = 0;
        this.sequence = 0;
        this.eventName = "";
        this.eventId = "";
        this.userId = "";
        this.sessionId = "";
        this.deviceId = "";
        this.appVersion = "";
        this.platform = "";
        this.locale = "";
        this.startedAt = 0;
        this.endedAt = 0;
        this.elapsedMillis = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields are written in ascending field-number order. No string field may be null: equals("")
     * on a null field throws NullPointerException.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.startTime != 0) {
            output.writeInt64(1, this.startTime);
        }
        if (this.sequence != 0) {
            output.writeInt32(2, this.sequence);
        }
        if (!this.eventName.equals("")) {
            output.writeString(3, this.eventName);
        }
        if (!this.eventId.equals("")) {
            output.writeString(4, this.eventId);
        }
        if (!this.userId.equals("")) {
            output.writeString(5, this.userId);
        }
        if (!this.sessionId.equals("")) {
            output.writeString(6, this.sessionId);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(7, this.deviceId);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(8, this.appVersion);
        }
        if (!this.platform.equals("")) {
            output.writeString(9, this.platform);
        }
        if (!this.locale.equals("")) {
            output.writeString(10, this.locale);
        }
        if (this.startedAt != 0) {
            output.writeInt64(11, this.startedAt);
        }
        if (this.endedAt != 0) {
            output.writeInt64(12, this.endedAt);
        }
        if (this.elapsedMillis != 0) {
            output.writeInt64(13, this.elapsedMillis);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each guard here matches the one in writeTo for the same field, so the sum covers exactly
        // the fields writeTo emits; change both together.
        int i = super.computeSerializedSize();
        if (this.startTime != 0) {
            i += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
        }
        if (this.sequence != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(2, this.sequence);
        }
        if (!this.eventName.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(3, this.eventName);
        }
        if (!this.eventId.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(4, this.eventId);
        }
        if (!this.userId.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(5, this.userId);
        }
        if (!this.sessionId.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(6, this.sessionId);
        }
        if (!this.deviceId.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(7, this.deviceId);
        }
        if (!this.appVersion.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(8, this.appVersion);
        }
        if (!this.platform.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(9, this.platform);
        }
        if (!this.locale.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(10, this.locale);
        }
        if (this.startedAt != 0) {
            i += CodedOutputByteBufferNano.computeInt64Size(11, this.startedAt);
        }
        if (this.endedAt != 0) {
            i += CodedOutputByteBufferNano.computeInt64Size(12, this.endedAt);
        }
        // The last field returns directly, so a new field belongs above this check, not below it.
        if (this.elapsedMillis != 0) {
            return i + CodedOutputByteBufferNano.computeInt64Size(13, this.elapsedMillis);
        }
        return i;
    }

    public TimelineEvent mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by three, with the wire type in the low bits.
            // For example, 8 is (1 << 3) | 0, field 1 as a varint, and 26 is (3 << 3) | 2, field 3
            // length-delimited.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 never names a field, since field numbers start at 1, so it ends the loop.
                case 0: // 0x00
                    return this;
                case 8: // 0x08
                    this.startTime = input.readInt64();
                    continue;
                case 16: // 0x10
                    this.sequence = input.readInt32();
                    continue;
                case 26: // 0x1a
                    // A repeated tag overwrites the earlier value; the last one in the input wins.
                    this.eventName = input.readString();
                    continue;
                case 34: // 0x22
                    this.eventId = input.readString();
                    continue;
                case 42: // 0x2a
                    this.userId = input.readString();
                    continue;
                case 50: // 0x32
                    this.sessionId = input.readString();
                    continue;
                case 58: // 0x3a
                    this.deviceId = input.readString();
                    continue;
                case 66: // 0x42
                    this.appVersion = input.readString();
                    continue;
                case 74: // 0x4a
                    this.platform = input.readString();
                    continue;
                case 82: // 0x52
                    this.locale = input.readString();
                    continue;
                case 88: // 0x58
                    this.startedAt = input.readInt64();
                    continue;
                case 96: // 0x60
                    this.endedAt = input.readInt64();
                    continue;
                case 104: // 0x68
                    this.elapsedMillis = input.readInt64();
                    continue;
                // Any other tag goes to WireFormatNano.a; a false result stops parsing and returns
                // what was read so far.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }
}
