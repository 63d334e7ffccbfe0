/*
 * Base bean for rows of table zfe_sprachdatei, which hold a byte-array datei, a name and a
 * zfe_registerkarte_id reference. checkDeletion has no dependent tables: its action list stays
 * empty, so invokeAll returns at once and only the cancellation check and the inherited check run.
 * ZfeRegisterkarteBean reaches these rows during its own deletion check through
 * checkDeletionForColumnZfeRegisterkarteId, which subclasses implement.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ZfeSprachdateiBean extends PersistentAdmileoObject implements ZfeSprachdateiBeanConstants {

	 @Override
	 public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	 {
		if (getAsync().isCancelled())
		{
			return;
		}

		// invokeAll on this empty list completes immediately.
		List<RecursiveAction> actions = new ArrayList<>();

		// Schedule RecursiveAction
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	 }
 

	/**
	 * Static, per-class position cache; Integer.MAX_VALUE means not yet looked up. With keys [id,
	 * datei], the first call stores 1 and later calls reuse it.
	 */
	private static int dateiIndex = Integer.MAX_VALUE;

	private int getDateiIndex()
	{
		if (dateiIndex == Integer.MAX_VALUE)
		{
			dateiIndex = getObjectKeys().indexOf(SPALTE_DATEI);
		}

		return dateiIndex;
	}

	public byte[] getDatei()
	{
		int index = getDateiIndex();

		return (byte[]) getDataElement(index);
	}

	public void setDatei(byte[] datei)
	{
		setDataElement(SPALTE_DATEI, datei, false);
	}


	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	@Override
	public String getName()
	{
		int index = getNameIndex();

		return (java.lang.String) getDataElement(index);
	}

	public void setName(java.lang.String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}


	private static int zfeRegisterkarteIdIndex = Integer.MAX_VALUE;

	private int getZfeRegisterkarteIdIndex()
	{
		if (zfeRegisterkarteIdIndex == Integer.MAX_VALUE)
		{
			zfeRegisterkarteIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_REGISTERKARTE_ID);
		}

		return zfeRegisterkarteIdIndex;
	}

	/**
	 * Löschprüfung für die Spalte zfe_registerkarte_id; wird von abgeleiteten Klassen implementiert.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZfeRegisterkarteId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Turns the stored Long id into the referenced object via getObject, or returns null when the
	 * column is empty.
	 */
	protected PersistentEMPSObject getZfeRegisterkarteId()
	{
		int index = getZfeRegisterkarteIdIndex();

		Long id = (Long) getDataElement(index);

		if (id != null)
		{
			return getObject(id);
		}

		return null;
	}
	
	/**
	 * Writes the object's id, or null to clear the link, with true as the last argument, unlike
	 * the plain setters.
	 */
	protected void setZfeRegisterkarteId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_ZFE_REGISTERKARTE_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_ZFE_REGISTERKARTE_ID, newObj.getId(), true);
		}
	}


}
