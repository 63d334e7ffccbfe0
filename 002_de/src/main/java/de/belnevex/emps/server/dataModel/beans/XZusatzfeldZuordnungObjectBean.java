package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Logical view of the table x_zusatzfeld_zuordnung_object: one row holds a value for an object,
 * stored in whichever value_as_* column fits its type.
 */
public abstract class XZusatzfeldZuordnungObjectBean extends PersistentAdmileoObject implements XZusatzfeldZuordnungObjectBeanConstants {
	
	/**
	 * No dependent tables point at this table, so the action list stays empty and only the checks
	 * of the superclass run.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check stops here, before the superclass check is started.
		if (getAsync().isCancelled()) return;
		
		final List<RecursiveAction> actions = new ArrayList<>();
	
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	
/* ----------------------- begin of 'XObjectColumnInteger objectId' - (object_id)  ------------------------------------------- */

	/**
	 * Der Index f√ºr diese Spalte in der Liste {@code dataElements}
	 */
	private static int objectIdIndex = Integer.MAX_VALUE;

	/**
	 * Der Wrapper wird verwendet, um die Getter und Setter nicht mehr so aufwendig zu schreiben.
	 * Bei erstmaligem Aufruf, wird die Tabelle(-nbeschreibung) nach dem Index der Spalte durchsucht
	 *
	 * @return Der Index der Spalte in der Tabellenbeschreibung.
	 */
	private int getObjectIdIndex() {
		// Integer.MAX_VALUE marks "not looked up yet"; the index is shared by all instances
		// through the static field, so the lookup runs once per class. If the column is missing,
		// indexOf returns -1, and that value is cached too.
		if (objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}

	/**
	 * Lese den Wert des Attributs 'objectId' in der Datenbank.
	 *
	 * @return Wert des Attributs 'objectId'
	 */
	public long getObjectId() {
		int index = getObjectIdIndex();
		// Unboxing fails with a NullPointerException if the column holds null, so object_id must
		// always be set.
		return ((Long) getDataElement(index)).longValue();
	}

	/**
	 * Schreibe neuen Wert f√ºr das Attribut 'objectId' in die Datenbank.
	 *
	 * @param objectId Wert des Attributs 'objectId'
	 */
	public void setObjectId(long objectId) {
		setDataElement(SPALTE_OBJECT_ID, Long.valueOf(objectId), false);
	}
/* ----------------------- end of 'XObjectColumnInteger objectId' - (object_id)  ------------------------------------------- */

	
/* ----------------------- begin of 'XObjectColumnBoolean valueAsBoolean' - (value_as_boolean)  ------------------------------------------- */

	/**
	 * Der Index f√ºr diese Spalte in der Liste {@code dataElements}
	 */
	private static int valueAsBooleanIndex = Integer.MAX_VALUE;

	/**
	 * Der Wrapper wird verwendet, um die Getter und Setter nicht mehr so aufwendig zu schreiben.
	 * Bei erstmaligem Aufruf, wird die Tabelle(-nbeschreibung) nach dem Index der Spalte durchsucht
	 *
	 * @return Der Index der Spalte in der Tabellenbeschreibung.
	 */
	private int getValueAsBooleanIndex() {
		if (valueAsBooleanIndex == Integer.MAX_VALUE) {
			valueAsBooleanIndex = getObjectKeys().indexOf(SPALTE_VALUE_AS_BOOLEAN);
		}
		return valueAsBooleanIndex;
	}

	/**
	 * Lese den Wert des Attributs 'valueAsBoolean' in der Datenbank.
	 *
	 * @return Wert des Attributs 'valueAsBoolean'
	 */
	public Boolean getValueAsBoolean() {
		// May return null, because the column value is passed through without unboxing.
		final int index = getValueAsBooleanIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Schreibe neuen Wert f√ºr das Attribut 'valueAsBoolean' in die Datenbank.
	 *
	 * @param valueAsBoolean Wert des Attributs 'valueAsBoolean'
	 */
	public void setValueAsBoolean(Boolean valueAsBoolean) {
		setDataElement(SPALTE_VALUE_AS_BOOLEAN, valueAsBoolean, false);
	}
/* ----------------------- end of 'XObjectColumnBoolean valueAsBoolean' - (value_as_boolean)  ------------------------------------------- */

	
/* ----------------------- begin of 'XObjectColumnDate valueAsDate' - (value_as_date)  ------------------------------------------- */

	/**
	 * Der Index f√ºr diese Spalte in der Liste {@code dataElements}
	 */
	private static int valueAsDateIndex = Integer.MAX_VALUE;

	/**
	 * Der Wrapper wird verwendet, um die Getter und Setter nicht mehr so aufwendig zu schreiben.
	 * Bei erstmaligem Aufruf, wird die Tabelle(-nbeschreibung) nach dem Index der Spalte durchsucht
	 *
	 * @return Der Index der Spalte in der Tabellenbeschreibung.
	 */
	private int getValueAsDateIndex() {
		if (valueAsDateIndex == Integer.MAX_VALUE) {
			valueAsDateIndex = getObjectKeys().indexOf(SPALTE_VALUE_AS_DATE);
		}
		return valueAsDateIndex;
	}

	/**
	 * Lese den Wert des Attributs 'valueAsDate' in der Datenbank.
	 *
	 * @return Wert des Attributs 'valueAsDate'
	 */
	public DateUtil getValueAsDate() {
		final int index = getValueAsDateIndex();
		// Returns the stored DateUtil, which holds only the date part, as written by
		// setValueAsDate.
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Schreibe neuen Wert f√ºr das Attribut 'valueAsDate' in die Datenbank.
	 *
	 * @param valueAsDate Wert des Attributs 'valueAsDate'
	 */
	public void setValueAsDate(Date valueAsDate) {
		// Only the date part is stored, so a time of day passed in is dropped; null clears the
		// column.
		if (valueAsDate != null) {
			setDataElement(SPALTE_VALUE_AS_DATE, new DateUtil(valueAsDate).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_VALUE_AS_DATE, null, false);
		}
	}
/* ----------------------- end of 'XObjectColumnDate valueAsDate' - (value_as_date)  ------------------------------------------- */

	
/* ----------------------- begin of 'XObjectColumnDouble valueAsDouble' - (value_as_double)  ------------------------------------------- */

	/**
	 * Der Index f√ºr diese Spalte in der Liste {@code dataElements}
	 */
	private static int valueAsDoubleIndex = Integer.MAX_VALUE;

	/**
	 * Der Wrapper wird verwendet, um die Getter und Setter nicht mehr so aufwendig zu schreiben.
	 * Bei erstmaligem Aufruf, wird die Tabelle(-nbeschreibung) nach dem Index der Spalte durchsucht
	 *
	 * @return Der Index der Spalte in der Tabellenbeschreibung.
	 */
	private int getValueAsDoubleIndex() {
		if (valueAsDoubleIndex == Integer.MAX_VALUE) {
			valueAsDoubleIndex = getObjectKeys().indexOf(SPALTE_VALUE_AS_DOUBLE);
		}
		return valueAsDoubleIndex;
	}

	/**
	 * Lese den Wert des Attributs 'valueAsDouble' in der Datenbank.
	 *
	 * @return Wert des Attributs 'valueAsDouble'
	 */
	public Double getValueAsDouble() {
		final int index = getValueAsDoubleIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * Schreibe neuen Wert f√ºr das Attribut 'valueAsDouble' in die Datenbank.
	 *
	 * @param valueAsDouble Wert des Attributs 'valueAsDouble'
	 */
	public void setValueAsDouble(Double valueAsDouble) {
		setDataElement(SPALTE_VALUE_AS_DOUBLE, valueAsDouble, false);
	}
/* ----------------------- end of 'XObjectColumnDouble valueAsDouble' - (value_as_double)  ------------------------------------------- */

	
/* ----------------------- begin of 'XObjectColumnInteger valueAsInteger' - (value_as_integer)  ------------------------------------------- */

	/**
	 * Der Index f√ºr diese Spalte in der Liste {@code dataElements}
	 */
	private static int valueAsIntegerIndex = Integer.MAX_VALUE;

	/**
	 * Der Wrapper wird verwendet, um die Getter und Setter nicht mehr so aufwendig zu schreiben.
	 * Bei erstmaligem Aufruf, wird die Tabelle(-nbeschreibung) nach dem Index der Spalte durchsucht
	 *
	 * @return Der Index der Spalte in der Tabellenbeschreibung.
	 */
	private int getValueAsIntegerIndex() {
		if (valueAsIntegerIndex == Integer.MAX_VALUE) {
			// The Integer getter casts directly, so the stored element must be an Integer and not
			// a Long.
			valueAsIntegerIndex = getObjectKeys().indexOf(SPALTE_VALUE_AS_INTEGER);
		}
		return valueAsIntegerIndex;
	}

	/**
	 * Lese den Wert des Attributs 'valueAsInteger' in der Datenbank.
	 *
	 * @return Wert des Attributs 'valueAsInteger'
	 */
	public Integer getValueAsInteger() {
		final int index = getValueAsIntegerIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Schreibe neuen Wert f√ºr das Attribut 'valueAsInteger' in die Datenbank.
	 *
	 * @param valueAsInteger Wert des Attributs 'valueAsInteger'
	 */
	public void setValueAsInteger(Integer valueAsInteger) {
		setDataElement(SPALTE_VALUE_AS_INTEGER, valueAsInteger, false);
	}
/* ----------------------- end of 'XObjectColumnInteger valueAsInteger' - (value_as_integer)  ------------------------------------------- */

	
/* ----------------------- begin of 'XObjectColumnText valueAsString' - (value_as_string)  ------------------------------------------- */

	/**
	 * Der Index f√ºr diese Spalte in der Liste {@code dataElements}
	 */
	private static int valueAsStringIndex = Integer.MAX_VALUE;

	/**
	 * Der Wrapper wird verwendet, um die Getter und Setter nicht mehr so aufwendig zu schreiben.
	 * Bei erstmaligem Aufruf, wird die Tabelle(-nbeschreibung) nach dem Index der Spalte durchsucht
	 *
	 * @return Der Index der Spalte in der Tabellenbeschreibung.
	 */
	private int getValueAsStringIndex() {
		if (valueAsStringIndex == Integer.MAX_VALUE) {
			valueAsStringIndex = getObjectKeys().indexOf(SPALTE_VALUE_AS_STRING);
		}
		return valueAsStringIndex;
	}

	/**
	 * Lese den Wert des Attributs 'valueAsString' in der Datenbank.
	 *
	 * @return Wert des Attributs 'valueAsString'
	 */
	public String getValueAsString() {
		final int index = getValueAsStringIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Schreibe neuen Wert f√ºr das Attribut 'valueAsString' in die Datenbank.
	 *
	 * @param valueAsString Wert des Attributs 'valueAsString'
	 */
	public void setValueAsString(String valueAsString) {
		setDataElement(SPALTE_VALUE_AS_STRING, valueAsString, false);
	}
/* ----------------------- end of 'XObjectColumnText valueAsString' - (value_as_string)  ------------------------------------------- */

	
/* ----------------------- begin of 'XObjectColumnForeignKey zusatzfeldZuordnungId' - (zusatzfeld_zuordnung_id)  ------------------------------------------- */

	/**
	 * Der Index f√ºr diese Spalte in der Liste {@code dataElements}
	 */
	private static int zusatzfeldZuordnungIdIndex = Integer.MAX_VALUE;

	/**
	 * Der Wrapper wird verwendet, um die Getter und Setter nicht mehr so aufwendig zu schreiben.
	 * Bei erstmaligem Aufruf, wird die Tabelle(-nbeschreibung) nach dem Index der Spalte durchsucht
	 *
	 * @return Der Index der Spalte in der Tabellenbeschreibung.
	 */
	private int getZusatzfeldZuordnungIdIndex() {
		// Same lazy, class-wide lookup as the other index getters; a missing column yields the
		// cached index -1.
		if (zusatzfeldZuordnungIdIndex == Integer.MAX_VALUE) {
			zusatzfeldZuordnungIdIndex = getObjectKeys().indexOf(SPALTE_ZUSATZFELD_ZUORDNUNG_ID);
		}
		return zusatzfeldZuordnungIdIndex;
	}

	
	// Liefert den Eintrag der Löschprüfung für diese Spalte
	public abstract DeletionCheckResultEntry checkDeletionForColumnZusatzfeldZuordnungId(final DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Lese den Wert des Attributs 'zusatzfeldZuordnungId' in der Datenbank.
	 *
	 * @return Wert des Attributs 'zusatzfeldZuordnungId'
	 */
	protected PersistentEMPSObject getZusatzfeldZuordnungId() {
		final int index = getZusatzfeldZuordnungIdIndex();
		// The column stores only the id of the referenced object, not the object itself.
		final Long id = (Long) getDataElement(index);

		// A null id means no reference, and null is returned without a lookup.
		return (id != null ? getObject(id.longValue()) : null);
	}

	/**
	 * Schreibe neuen Wert f√ºr das Attribut 'zusatzfeldZuordnungId' in die Datenbank.
	 *
	 * @param newObj Objekt, das als neuer Wert in der Zuordnung verwendet werden soll.
	 */
	protected void setZusatzfeldZuordnungId(PersistentEMPSObject newObj) {
		// Foreign-key columns pass true as the third argument, unlike plain value columns, which
		// pass false.
		if (newObj == null) {
			setDataElement(SPALTE_ZUSATZFELD_ZUORDNUNG_ID, null, true);
		} else {
			setDataElement(SPALTE_ZUSATZFELD_ZUORDNUNG_ID, Long.valueOf(newObj.getId()), true);
		}
	}
/* ----------------------- end of 'XObjectColumnForeignKey zusatzfeldZuordnungId' - (zusatzfeld_zuordnung_id)  ------------------------------------------- */

}
