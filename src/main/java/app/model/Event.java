/*
 * Immutable pairing of an event payload with product data; equality, hash and text form use both,
 * with the priority always taken as Priority.DEFAULT, so priority never tells two events apart.
 */
package app.model;

import payload.EventPayload;

public final class Event {
    public final EventPayload payload;
    public final ProductData productData;

    public Event(EventPayload payload, ProductData productData) {
        this.payload = payload;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof Event) {
            Event event = (Event) obj;
            event.getClass();
            // Neither field is null-checked, so an Event built with a null payload or productData
            // throws NullPointerException here and in hashCode.
            if (this.payload.equals(event.payload) && Priority.DEFAULT.equals(Priority.DEFAULT) && this.productData.equals(event.productData)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.productData.hashCode() ^ ((((1000003 * 1000003) ^ this.payload.hashCode()) * 1000003) ^ Priority.DEFAULT.hashCode()) * 1000003;
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + Priority.DEFAULT + ", productData=" + this.productData + "}";
    }
}
