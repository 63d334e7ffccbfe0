/*
 * Holds the current object data in a plain field, where it stays until clear() or the next set;
 * getObjectData falls back to a database load when the field is empty.
 */
package de.belnevex.emps.server.base.objectdata;

import de.belnevex.emps.server.base.MappedMap;

import java.util.Optional;

/**
 * Verwaltet die Daten eines Objektes.
 *
 *
 */
public class DefaultObjectDataHandler extends AbstractObjectDataHandler {

    private Optional<MappedMap<String>> objectData = Optional.empty();

    public DefaultObjectDataHandler(KeyOrderProvider keyOrderProvider, ObjectDataProvider objectDataProvider, boolean isDataserver) {
        super(keyOrderProvider, objectDataProvider, isDataserver);
    }

    @Override
    public void clear() {
        objectData = Optional.empty();
    }

    @Override
    protected MappedMap<String> setObjectDataImpl(MappedMap<String> newObjectData) {
        // Checked before the assignment, so on the dataserver the held data is never replaced.
        if (isDataserver) {
            throw new RuntimeException("DataServer hat keine Objekt-Daten");
        }
        objectData = Optional.of(newObjectData);
        return newObjectData;
    }

    @Override
    public boolean hasObjectData() {
        return objectData.isPresent();
    }

    @Override
    public Optional<MappedMap<String>> optObjectData() {
        return objectData;
    }

    @Override
    public MappedMap<String> getObjectData() {
        // A successful database load is stored, so later calls use the field; a snapshot fallback
        // is returned without being stored.
        return objectData.orElseGet(this::getObjectDataFromDatabase);
    }
}
