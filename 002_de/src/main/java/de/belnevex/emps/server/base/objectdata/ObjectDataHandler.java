package de.belnevex.emps.server.base.objectdata;

import de.belnevex.emps.server.base.MappedMap;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;
import java.util.Optional;

/**
 * Verwaltet die Daten eines Objektes. Das Verwalten beinhaltet auch das Laden von Objekt-Daten aus dem
 * {@link ObjectDataProvider}, falls sie noch nicht existieren.
 *
 *
 */
public interface ObjectDataHandler {

	/**
	 * Liefert die ObjectData, falls die ObjectData existieren, ansonsten
	 * Optional.empty();
	 * 
	 * @return optional mit der ObjectData des Objektes.
	 */
	Optional<MappedMap<String>> optObjectData();

	/**
	 * Liefert die ObjectData. Wenn sie nicht existieren, dann versucht sie die
	 * Objekt-Daten aus der DB zu laden. Scheitert der Versuch, dann wird eine
	 * Exception geschmissen,
	 * 
	 * @return die ObjectData des Objektes.
	 */
	MappedMap<String> getObjectData();

	/**
	 * Setzt die ObjectData für dieses Objekt.
	 */
	MappedMap<String> setObjectData(ObjectData theObjectData);

	/**
	 * Setzt die ObjectData für dieses Objekt aus einer Liste von Werten.
	 */
	@Deprecated(forRemoval = true, since = "2020/03/20")
	MappedMap<String> setObjectData(List<?> objectValues);

	/**
	 * Besitzt das Objekt ObjectData?
	 */
	boolean hasObjectData();

	/**
	 * Liefert den Typen für die ObjectData.
	 */
	@Deprecated(forRemoval = true, since = "2020/03/20")
	String getType(List<?> objectValues);

	/**
	 * Liefert leere ObjectData.
	 */
	MappedMap<String> getEmptyObjectData();

	/**
	 * Persistiert die aktuelle ObjectData. Dabei ist nicht garantiert, dass die Objekt-Daten
	 * tatsächlich in die Datenbank geschrieben werden. Dies liegt ausschließlich
	 * im Ermessen der Implementierung.
	 */
	void persist();

	/**
	 * Drops the held object data. The persisted copy and the ID are kept.
	 */
	void clear();

	/**
	 * Takes precedence over the ID contained in the object data.
	 */
	void setId(long id);

	/**
	 * Returns -1 when neither a set ID nor object data is available.
	 */
	long getId();

	/**
	 * Returns true when no object data is loaded.
	 */
	boolean hasChanged(String attribute, Object newValue);

	/**
	 * Only changes data that is already loaded; it never loads from the database.
	 */
	void change(String attribute, Object newValue);

	Class<? extends PersistentEMPSObject> getClazz();

	void setClazz(Class<? extends PersistentEMPSObject> clazz);

	String getTableName();

	void setTableName(String tableName);
}
