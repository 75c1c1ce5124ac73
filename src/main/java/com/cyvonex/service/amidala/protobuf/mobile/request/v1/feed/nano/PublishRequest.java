package com.cyvonex.service.amidala.protobuf.mobile.request.v1.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of FeedService/Publish: the video or image feed (its link, cover and images) and its type.
 */
public final class PublishRequest extends MessageNano {

    public String url;
    public String cover;
    public String[] images;
    public int feedType;

    public PublishRequest() {
        clear();
    }

    public PublishRequest clear() {
        url = "";
        cover = "";
        images = WireFormatNano.EMPTY_STRING_ARRAY;
        feedType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.url.equals("")) {
            output.writeString(1, this.url);
        }
        if (!this.cover.equals("")) {
            output.writeString(2, this.cover);
        }
        if (this.images != null) {
            for (String element : this.images) {
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        if (this.feedType != 0) {
            output.writeInt32(4, this.feedType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        if (!this.cover.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.cover);
        }
        if (this.images != null) {
            for (String element : this.images) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, element);
                }
            }
        }
        if (this.feedType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.feedType);
        }
        return size;
    }

    @Override
    public PublishRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.url = input.readString();
                    break;
                case 18:
                    this.cover = input.readString();
                    break;
                case 26: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.images == null ? 0 : this.images.length;
                    String[] newArray = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(this.images, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.images = newArray;
                    break;
                }
                case 32:
                    this.feedType = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
