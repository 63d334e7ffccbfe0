/*
 * Message payload that carries the id of a referenced object. The boxed Long stays null until set.
 */
package de.belnevex.emps.server.admileoweb.modules.auslastung;

public class ServerNotifyCacheSavedEvent {
    private Long referencedObjectId;

    public Long getReferencedObjectId() {
        return referencedObjectId;
    }

    public void setReferencedObjectId(final Long referencedObjectId) {
        this.referencedObjectId = referencedObjectId;
    }
}
