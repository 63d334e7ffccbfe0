/*
 * Holds the current object data only through a SoftReference, so the garbage collector may drop it
 * under memory pressure, after which hasObjectData and optObjectData report nothing held.
 * getObjectData reloads dropped data through the base class and holds it again.
 */
package de.belnevex.emps.server.base.objectdata;

import de.belnevex.emps.server.base.MappedMap;

import java.lang.ref.SoftReference;
import java.util.Optional;

/**
 * Verwaltet die Daten eines Objektes.
 * <p>Die Objekte-Daten werden nur in Soft-Referenz verwahrt</p>
 *
 */
public class VolatileObjectDataHandler extends AbstractObjectDataHandler {

    private SoftReference<MappedMap<String>> objectDataReference = new SoftReference<>(null);

    public VolatileObjectDataHandler(KeyOrderProvider keyOrderProvider, ObjectDataProvider objectDataProvider, boolean isDataserver) {
        super(keyOrderProvider, objectDataProvider, isDataserver);
    }

    @Override
    public void clear() {
        // Clears the existing reference instead of replacing it, after which get() returns null.
        objectDataReference.clear();
    }

    @Override
    protected MappedMap<String> setObjectDataImpl(MappedMap<String> newObjectData) {
        if (isDataserver) {
            throw new RuntimeException("DataServer hat keine Objekt-Daten");
        }
        objectDataReference = new SoftReference<>(newObjectData);
        return newObjectData;
    }

    @Override
    public boolean hasObjectData() {
        return objectDataReference.get() != null;
    }

    @Override
    public Optional<MappedMap<String>> optObjectData() {
        return Optional.ofNullable(objectDataReference.get());
    }

    @Override
    public MappedMap<String> getObjectData() {
        // Read into a local so the data cannot be collected between the null check and the return.
        MappedMap<String> objectData = objectDataReference.get();
        // Covers both data that was never set and data that was collected; unlike the base load, a
        // snapshot fallback is held again here as well.
        if (objectData == null) {
            objectData = getObjectDataFromDatabase();
            setObjectDataImpl(objectData);
        }
        return objectData;
    }
}
