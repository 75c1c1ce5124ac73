/*
 * Value holder for a tracking event id and title, whose equality, hash and text form all use both
 * fields.
 */
package com.yalantis.ucrop.tracking

class TrackBean(val eventId: String, val title: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other !is TrackBean) false else
            eventId == other.eventId && title == other.title
    }

    /**
     * Uses the 31-multiplier scheme, so beans with equal eventId and title hash alike.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrackBean(eventId=$eventId, title=$title)"
    }
}
