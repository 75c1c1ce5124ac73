/*
 * Models an event made of identifying strings, an int64 timestamp and a string-keyed map of
 * StringList messages, and converts it to and from the protobuf nano wire format. Scalar fields
 * are skipped while at their default, but the map is skipped only when its reference is null.
 * writeTo and computeSerializedSize must stay in step so the precomputed size matches the bytes
 * written. mergeFrom rebuilds the map one entry at a time, and each entry arrives as its own
 * length-delimited record under field 3.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.background;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class EventRecord extends
        MessageNano {

    public String name;
    public long timestamp;
    /**
     * Null means no entries. clear() sets it to null rather than to an empty map, and mergeFrom
     * passes the current reference to the library map helper, which supplies a map when it is
     * null.
     */
    public java.util.Map<String, StringList> properties;
    public String source;
    public String category;
    public String action;
    public String target;
    public String sessionId;
    public String userId;
    public String deviceId;
    public String appVersion;
    public String locale;
    public String referrer;

    public EventRecord() {
        clear();
    }

    public EventRecord clear() {
        name = "";
        timestamp = 0L;
        properties = null;
        source = "";
        category = "";
        action = "";
        target = "";
        sessionId = "";
        userId = "";
        deviceId = "";
        appVersion = "";
        locale = "";
        referrer = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        // A timestamp of exactly zero counts as unset, so an event stamped 0 is written without
        // field 2.
        if (this.timestamp != 0L) {
            output.writeInt64(2, this.timestamp);
        }
        // A non-null empty map writes no entries, so on a freshly cleared instance it parses back
        // as null.
        if (this.properties != null) {
            // Field number 3 carries the map. The values 9 and 11 are the protobuf descriptor type
            // codes for string and message, naming the key and value types of each entry.
            InternalNano.serializeMapField(
                    output,
                    this.properties,
                    3,
                    9,
                    11);
        }
        if (!this.source.equals("")) {
            output.writeString(4, this.source);
        }
        if (!this.category.equals("")) {
            output.writeString(5, this.category);
        }
        if (!this.action.equals("")) {
            output.writeString(6, this.action);
        }
        if (!this.target.equals("")) {
            output.writeString(7, this.target);
        }
        if (!this.sessionId.equals("")) {
            output.writeString(8, this.sessionId);
        }
        if (!this.userId.equals("")) {
            output.writeString(9, this.userId);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(10, this.deviceId);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(11, this.appVersion);
        }
        if (!this.locale.equals("")) {
            output.writeString(12, this.locale);
        }
        if (!this.referrer.equals("")) {
            output.writeString(13, this.referrer);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if (this.properties != null) {
            // This uses the same field number and type codes as writeTo, so the map's share of the
            // size matches what serializeMapField emits.
            size += InternalNano.computeMapFieldSize(
                    this.properties,
                    3,
                    9,
                    11);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.source);
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.category);
        }
        if (!this.action.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.action);
        }
        if (!this.target.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.target);
        }
        if (!this.sessionId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.sessionId);
        }
        if (!this.userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.userId);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.deviceId);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.appVersion);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.locale);
        }
        if (!this.referrer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.referrer);
        }
        return size;
    }

    @Override
    public EventRecord mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // The map factory is fetched once per call and handed to every map entry merge, which uses
        // it to obtain or create the properties map.
        MapFactories.MapFactory mapFactory =
                MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any tag not listed here is skipped, including any field number above 13, and
                    // a false result from the skip stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.name = input.readString();
                    break;
                }
                case 16: {
                    this.timestamp = input.readInt64();
                    break;
                }
                case 26: {
                    // Reads one length-delimited entry whose key has tag 10 and whose value has
                    // tag 18, that is, fields 1 and 2 of the entry. The value is parsed into a
                    // freshly created StringList, so each map value is its own instance. A later
                    // entry with the same key replaces the earlier value.
                    this.properties = InternalNano.mergeMapEntry(
                            input,
                            this.properties,
                            mapFactory,
                            9,
                            11,
                            new StringList(),
                            10,
                            18);
                    break;
                }
                case 34: {
                    this.source = input.readString();
                    break;
                }
                case 42: {
                    this.category = input.readString();
                    break;
                }
                case 50: {
                    this.action = input.readString();
                    break;
                }
                case 58: {
                    this.target = input.readString();
                    break;
                }
                case 66: {
                    this.sessionId = input.readString();
                    break;
                }
                case 74: {
                    this.userId = input.readString();
                    break;
                }
                // Tags 82 to 106 follow the same rule for fields 10 to 13 with wire type 2; for
                // example, 13 times 8 plus 2 is 106.
                case 82: {
                    this.deviceId = input.readString();
                    break;
                }
                case 90: {
                    this.appVersion = input.readString();
                    break;
                }
                case 98: {
                    this.locale = input.readString();
                    break;
                }
                case 106: {
                    this.referrer = input.readString();
                    break;
                }
            }
        }
    }
}
