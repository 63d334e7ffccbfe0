/*
 * Shared base of the object-data handlers: turns raw value rows into MappedMaps keyed through a
 * KeyOrderProvider, resolves the object ID, and loads data through an ObjectDataProvider when none
 * is held. Subclasses decide how the current data is held by implementing setObjectDataImpl and
 * optObjectData, and every setter here funnels into setObjectDataImpl. The snapshot taken by
 * persist() serves as the fallback when the database returns nothing, so that fallback exists only
 * if persist() has run after data was set.
 */
package de.belnevex.emps.server.base.objectdata;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.MappedMap;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Verwaltet die Daten eines Objektes.
 *
 *
 */
abstract class AbstractObjectDataHandler implements ObjectDataHandler {

    /**
     * Explicit ID from setId; in getId it takes precedence over the "id" entry of the object data.
     */
    private Optional<Long> id = Optional.empty();
    /**
     * Snapshot referenced by persist(); read only by getObjectDataFromDatabase as a fallback.
     */
    private Optional<MappedMap<String>> persistedObjectData = Optional.empty();
    private final KeyOrderProvider keyOrderProvider;
    private final ObjectDataProvider objectDataProvider;
    private Class<? extends PersistentEMPSObject> clazz;
    private String tableName;
    /**
     * Gibt an, ob der Handler auf dem Dataserver verwendet wird. Der Dataserver
     * hält keine Objekt-Daten, das Setzen von Objekt-Daten ist dort nicht erlaubt.
     */
    protected final boolean isDataserver;

    public AbstractObjectDataHandler(KeyOrderProvider keyOrderProvider,
                                     ObjectDataProvider objectDataProvider,
                                     boolean isDataserver
    ) {
        this.keyOrderProvider = keyOrderProvider;
        this.objectDataProvider = objectDataProvider;
        this.isDataserver = isDataserver;
    }

    protected MappedMap<String> createObjectData(String type, List<?> values) {
        // Keys come from the key order of the type, and the values keep their positions in the
        // row.
        return new MappedMap<>(getKeyOrder(type), values);
    }

    private Map<String, Integer> getKeyOrder(String type) {
        return keyOrderProvider.getKeyOrder(type);
    }

    @Override
    public MappedMap<String> setObjectData(ObjectData theObjectData) {
        return setObjectDataImpl(getMapFromObjectData(theObjectData));
    }

    private MappedMap<String> getMapFromObjectData(
            ObjectData theObjectData
    ) {
        final List<List> objectDataList = theObjectData.getObjectData();
        // Only the first row is used; an ObjectData without rows gives the empty map rather than
        // an error.
        if (!objectDataList.isEmpty()) {
            final List<?> values = objectDataList.iterator().next();
            final String type = getType(values);
            return createObjectData(type, values);
        } else {
            return getEmptyObjectData();
        }
    }

    @Override
    public MappedMap<String> setObjectData(List<?> objectValues) {
        final MappedMap<String> newObjectData = getObjectDataFromList(objectValues);
        return setObjectDataImpl(newObjectData);
    }

    /**
     * Diese Methode speichert die Objekt-Daten im Speicher-Bereich des
     * {@link ObjectDataHandler}.
     *
     * @param objectData Neue Objekt-Daten
     * @return Die neue Objekt-Daten
     */
    protected abstract MappedMap<String> setObjectDataImpl(MappedMap<String> objectData);

    private MappedMap<String> getObjectDataFromList(List<?> objectValues) {
        final String type = getType(objectValues);
        return createObjectData(type, objectValues);
    }

    @Override
    public String getType(List<?> objectValues) {
        if (!objectValues.isEmpty()) {
            // The type is the last value of the row, so a row such as [42L, "x", "Order"] has type
            // "Order"; an empty row throws.
            return String.valueOf(objectValues.get(objectValues.size() - 1));
        }
        throw new IllegalArgumentException("Empty List of Values is not allowed");
    }

    @Override
    public MappedMap<String> getEmptyObjectData() {
        return new MappedMap<String>(Collections.emptyMap(), Collections.emptyList());
    }

    /**
     * Speichert eine Referenz auf die atkuelle Objekt-Daten
     */
    @Override
    public void persist() {
        // Keeps a reference, not a copy, so later change() calls on the held data also alter the
        // snapshot; with no data held, the previous snapshot stays.
        optObjectData().ifPresent(data -> persistedObjectData = Optional.of(data));
    }

    @Override
    public void setId(long id) {
        this.id = Optional.of(id);
    }

    @Override
    public long getId() {
        // Explicit ID first, then the "id" entry of the held data, else -1; a missing or null "id"
        // entry also ends at -1, because map turns a null result into empty.
        return id.or(this::optIdFromObjectData).orElse(-1L);
    }

    private Optional<Long> optIdFromObjectData() {
        // Runs only when optObjectData has a value, so the "id" entry is read from data already
        // held.
        return optObjectData().map(data -> (Long) getObjectData().get("id"));
    }

    protected MappedMap<String> getObjectDataFromDatabase() {
        ObjectData fromDataBase = objectDataProvider.getObjectData(getId());
        // The answer counts as missing when it is null, has no rows, or is a single null row; the
        // persisted snapshot is then returned without being made the current data.
        if (fromDataBase == null ||
                fromDataBase.getObjectData().isEmpty() ||
                fromDataBase.getObjectData().equals(Collections.singletonList(null))
        ) {
            if (persistedObjectData.isPresent()) {
                return persistedObjectData.get();
            } else {
                throw new IllegalStateException("Object Data for ID <<" + getId() + ">> could not be loaded from database.");
            }
        } else {
            MappedMap<String> mapFromObjectData = getMapFromObjectData(fromDataBase);
            // Loaded data becomes the current data, which throws on the dataserver.
            setObjectDataImpl(mapFromObjectData);
            return mapFromObjectData;
        }
    }

    @Override
    public boolean hasChanged(String attribute, Object newValue) {
        // Without held data, every attribute counts as changed, and no database load happens here.
        return optObjectData().map(o -> !ObjectUtils.equals(o.get(attribute), newValue)).orElse(true);
    }

    @Override
    public void change(String attribute, Object newValue) {
        // Silently ignored when no data is held, so a change is not recorded until data has been
        // set or loaded.
        optObjectData().ifPresent(o -> o.put(attribute, newValue));
    }

    @Override
    public Class<? extends PersistentEMPSObject> getClazz() {
        return clazz;
    }

    @Override
    public void setClazz(Class<? extends PersistentEMPSObject> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public String getTableName() {
        return tableName;
    }
}
