/*
 * Defines a protobuf nano message bundling an ItemInfo header (field 1), a RegisterRequest (field
 * 2), repeated Template entries (field 3), repeated TemplateList entries (field 4) and a Badge
 * footer (field 5). writeTo and computeSerializedSize walk the fields in the same order under the
 * same null and empty checks, so the computed size matches the bytes written. readFrom merges
 * input into the current object: single sub-messages merge into existing instances and repeated
 * ones append. parseFrom decodes a complete byte array into a new instance.
 */
package com.cyvonex.service.amidala.protobuf.mobile.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.RegisterRequest;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Badge;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Template;

import java.io.IOException;

public final class TemplateBundle extends MessageNano {

  public ItemInfo header;
  public RegisterRequest teacher;
  /**
   * Both arrays start empty after clear, not null, though writeTo still handles null arrays and
   * null elements.
   */
  public Template templates[];
  public TemplateList cards[];
  public Badge footer;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  public TemplateBundle() {
    clear();
  }

  public TemplateBundle clear() {
    header = null;
    teacher = null;
    templates = Template.emptyArray();
    cards = TemplateList.emptyArray();
    footer = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (teacher != null) {
      output.writeMessage(2, teacher);
    }
    if (templates != null && templates.length > 0) {
      for (int i = 0; i < templates.length; i++) {
        Template template = templates[i];
        if (template != null) {
          output.writeMessage(3, template);
        }
      }

    }
    // Each non-null card is written as its own tag-34 record, so three cards yield three
    // length-delimited entries, not one packed block.
    if (cards != null && cards.length > 0) {
      for (int j = 0; j < cards.length; j++) {
        TemplateList card = cards[j];
        if (card != null) {
          output.writeMessage(4, card);
        }
      }

    }
    if (footer != null) {
      output.writeMessage(5, footer);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Starting from the base-class size, each present field adds its tag, length prefix and body
    // size as returned by computeMessageSize.
    int i = super.computeSerializedSize();
    if (header != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(1, header);
    }
    if (teacher != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(2, teacher);
    }
    if (templates != null && templates.length > 0) {
      for (int j = 0; j < templates.length; j++) {
        Template template = templates[j];
        if (template != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(3, template);
        }
      }

    }
    if (cards != null && cards.length > 0) {
      for (int k = 0; k < cards.length; k++) {
        TemplateList card = cards[k];
        if (card != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(4, card);
        }
      }

    }
    if (footer != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(5, footer);
    }
    return i;
  }

  public TemplateBundle readFrom(CodedInputByteBufferNano input)
      throws IOException {
    do {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;

        case 10:
          if (header == null) {
            header = new ItemInfo();
          }
          input.readMessage(header);
          break;

        case 18:
          if (teacher == null) {
            teacher = new RegisterRequest();
          }
          input.readMessage(teacher);
          break;

        case 26:
          // repeated field: the incoming elements are appended to the existing array
          int templateCount = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int templateIndex;
          Template newTemplates[];
          if (templates == null) {
            templateIndex = 0;
          } else {
            templateIndex = templates.length;
          }
          // Sized as the existing count plus the run length from getRepeatedFieldArrayLength,
          // which counts consecutive tag-26 records and rewinds: 1 existing template and a run of
          // 2 give 3 slots.
          newTemplates = new Template[templateCount + templateIndex];
          if (templateIndex != 0) {
            System.arraycopy(templates, 0, newTemplates, 0, templateIndex);
          }
          // input.readTag() runs only between elements; the last element is read after the loop with no
          // such call.
          for (; templateIndex < newTemplates.length - 1; templateIndex++) {
            newTemplates[templateIndex] = new Template();
            input.readMessage(newTemplates[templateIndex]);
            input.readTag();
          }

          newTemplates[templateIndex] = new Template();
          input.readMessage(newTemplates[templateIndex]);
          templates = newTemplates;
          break;

        case 34:
          // Same append scheme as field 3, but for tag 34: the run length is counted ahead, old
          // cards are copied to the front of the new array, and each new TemplateList is read in
          // place, with readTag consuming the repeated tag between elements.
          int cardCount = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int cardIndex;
          TemplateList newCards[];
          if (cards == null) {
            cardIndex = 0;
          } else {
            cardIndex = cards.length;
          }
          newCards = new TemplateList[cardCount + cardIndex];
          if (cardIndex != 0) {
            System.arraycopy(cards, 0, newCards, 0, cardIndex);
          }
          for (; cardIndex < newCards.length - 1; cardIndex++) {
            newCards[cardIndex] = new TemplateList();
            input.readMessage(newCards[cardIndex]);
            input.readTag();
          }

          newCards[cardIndex] = new TemplateList();
          input.readMessage(newCards[cardIndex]);
          cards = newCards;
          break;

        case 42:
          // An existing footer is reused, so a second tag-42 record merges into it.
          if (footer == null) {
            footer = new Badge();
          }
          input.readMessage(footer);
          break;

        default:
          // Unknown tags are skipped; parseUnknownField returns false on an end-group tag, which
          // ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    } while (true);
  }

  public static TemplateBundle parseFrom(byte data[])
      throws InvalidProtocolBufferNanoException {
    // MessageNano.mergeFrom reads the whole array into a fresh instance and throws
    // InvalidProtocolBufferNanoException when the bytes are malformed or cut short.
    return MessageNano.mergeFrom(new TemplateBundle(), data);
  }

}
