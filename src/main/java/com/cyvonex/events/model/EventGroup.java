package com.cyvonex.events.model;

import com.cyvonex.service.amidala.protobuf.models.common.nano.Attributes;

/**
 * The outcome of a base-info request, posted on EventBus: its type and the attributes it brought.
 */
public class EventGroup {

    private final int type;
    private Attributes[] items;

    public EventGroup(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Attributes[] getItems() {
        return items;
    }

    public void setItems(Attributes[] items) {
        this.items = items;
    }
}
