package com.cyvonex.service.amidala.protobuf.mobile.templates.page.layout2.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One entry or layout item of a template, described by its key-value parameters (icon, channel,
 * title, link, text, schema).
 */
public final class TemplateItem extends MessageNano {

    private static volatile TemplateItem[] _emptyArray;

    public static TemplateItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TemplateItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public java.util.Map<String, String> params;

    public TemplateItem() {
        clear();
    }

    public TemplateItem clear() {
        params = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.params != null) {
            com.google.protobuf.nano.InternalNano.serializeMapField(output, this.params, 1, 9, 9);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.params != null) {
            size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.params, 1, 9, 9);
        }
        return size;
    }

    @Override
    public TemplateItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.params = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, this.params,
                            com.google.protobuf.nano.MapFactories.getMapFactory(), 9, 9, null, 10, 18);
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
