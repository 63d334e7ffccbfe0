/*
 * Enumerates five kinds of logged change, each bound at construction to a fixed long id that getId
 * returns unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.log.entities;

public enum LogChangeType {
    OBJECT_CREATED(10115),
    OBJECT_DELETED(10116),
    ATTRIBUTE_CHANGED(10117),
    LINK_ATTRIBUTE_CHANGED(10118),
    LINK_DELETED(10119);

    private final long id;

    LogChangeType(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
