/*
 * Maps one personalhistory row onto the inherited data-element storage. Each column gets a
 * position in getObjectKeys() that is looked up once and cached; getters read by that position and
 * cast, and setters write by column name through setDataElement. The person reference is stored as
 * a Long id and turned back into an object through getObject on read. checkDeletion stops early
 * when the async job is cancelled and otherwise hands over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* WICHTIG!!! Nie direkt bearbeiten, immer <i>de.belnevex.admileo.serverAng.codegenerator.CodeGenerator</i> starten
*/
public abstract class PersonalhistoryBean
	extends PersistentAdmileoObject
	implements PersonalhistoryBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the async job is cancelled, the method returns before the superclass check, so that
		// check is skipped too.
		if(getAsync().isCancelled()){
			return;
		}

		// Nothing is added to this list, so the invokeAll below returns at once and forkJoinPool
		// is only passed on to the superclass.
		List<RecursiveAction> actions = new ArrayList<>();

		/**
		 * Only once, and then block main for waiting
		 */
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so one cached position serves every instance and assumes all instances share the
	 * same key order; Integer.MAX_VALUE means the column has not been looked up yet.
	 */
	private static int isFavoritenEintragIndex = Integer.MAX_VALUE;

	/**
	 * If getObjectKeys() were [id, is_favoriten_eintrag, modulname], the first call would store 1
	 * and later calls would return 1 without searching; a missing column caches -1, which is never
	 * looked up again.
	 */
	private int getIsFavoritenEintragIndex() {
		if (isFavoritenEintragIndex == Integer.MAX_VALUE) {
			isFavoritenEintragIndex = getObjectKeys().indexOf(SPALTE_IS_FAVORITEN_EINTRAG);
		}
		return isFavoritenEintragIndex;
	}

	/**
	* Liefert true, wenn ein Eintrag ein Favoriteneintrag ist, wenn nicht falsch
	*/
	public boolean getIsFavoritenEintrag() {
		int index = getIsFavoritenEintragIndex();
		// The Boolean is unboxed into boolean, so a null stored element throws
		// NullPointerException.
		return (Boolean)getDataElement(index);
	}

	/**
	* Liefert true, wenn ein Eintrag ein Favoriteneintrag ist, wenn nicht falsch
	*
	*/
	public void setIsFavoritenEintrag(boolean isFavoritenEintrag) {
		setDataElement(SPALTE_IS_FAVORITEN_EINTRAG, isFavoritenEintrag, false);
	}
	private static int modulnameIndex = Integer.MAX_VALUE;

	private int getModulnameIndex() {
		if (modulnameIndex == Integer.MAX_VALUE) {
			modulnameIndex = getObjectKeys().indexOf(SPALTE_MODULNAME);
		}
		return modulnameIndex;
	}

	public String getModulname() {
		int index = getModulnameIndex();
		return (String)getDataElement(index);
	}

	public void setModulname(String modulname) {
		setDataElement(SPALTE_MODULNAME, modulname, false);
	}
	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex() {
		if (objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}

	public long getObjectId() {
		int index = getObjectIdIndex();
		// Unboxing into long throws NullPointerException when the stored element is null.
		return (Long)getDataElement(index);
	}

	public void setObjectId(long objectId) {
		setDataElement(SPALTE_OBJECT_ID, objectId, false);
	}
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Die Person, die durchgeführt hat.
	 *
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		// A null id gives null without a lookup; any other id is resolved through getObject.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Die Person, die durchgeführt hat.
	 *
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		// Only the referenced object's id is stored, or null to clear it; reference columns pass
		// true as the last argument, where plain columns pass false.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

}
