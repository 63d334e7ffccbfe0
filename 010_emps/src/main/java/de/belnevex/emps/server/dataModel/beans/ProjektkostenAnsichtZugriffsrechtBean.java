package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

// autogen Start
//@formatter:off
/**
 * Persistence Bean für die Tabelle Projektkosten_Ansicht_Zugriffsrecht.
 * 
 */
//@formatter:on
// autogen Ende
public abstract class ProjektkostenAnsichtZugriffsrechtBean extends PersistentAdmileoObject implements ProjektkostenAnsichtZugriffsrechtBeanConstants {


	/**
	 * No dependent tables are checked here; only the inherited check runs unless the task is
	 * cancelled.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<>();


		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * systemrolle_id Konstanten:
	 */
	// Cache für fieldName -> index
	private static int systemrolleIdIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds systemrolleId
	 * @return	index
	 */
	private int getSystemrolleIdIndex() {
		// Unlike the other beans, column names here are string literals, so a rename must change
		// both the lookup and the setter; the static cache keeps -1 if the column is missing.
		if (systemrolleIdIndex == Integer.MAX_VALUE) {
			systemrolleIdIndex = getObjectKeys().indexOf("systemrolle_id");
		}
		return systemrolleIdIndex;
	}

/**
 * Führt Deletion Checks aus, wenn auf dieses Objekt durch den Fremdschlüssel Systemrolle_ID verwiesen wird.
 * @param currentObjectEntry
 * @return DeletionCheckResultEntry
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert systemrolleId
	 * @return das referenzierte Objekt oder null
	 */
	protected PersistentEMPSObject getSystemrolleId() {
		int index = getSystemrolleIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise the referenced system role object is fetched by id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt systemrolleId
	 * @param newObj Der neue Wert
	 */
	protected void setSystemrolleId(PersistentEMPSObject newObj) {
		// Uses the same literal as the index lookup; null clears the reference, otherwise the
		// object's id is stored.
		if(newObj == null){
			setDataElement("systemrolle_id", null);
		} else {
			setDataElement("systemrolle_id", newObj.getId());
		}
	}

	/**
	 * firmenrolle_id Konstanten:
	 */
	// Cache für fieldName -> index
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds firmenrolleId
	 * @return	index
	 */
	private int getFirmenrolleIdIndex() {
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf("firmenrolle_id");
		}
		return firmenrolleIdIndex;
	}

/**
 * Führt Deletion Checks aus, wenn auf dieses Objekt durch den Fremdschlüssel Firmenrolle_ID verwiesen wird.
 * @param currentObjectEntry
 * @return DeletionCheckResultEntry
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert firmenrolleId
	 * @return das referenzierte Objekt oder null
	 */
	protected PersistentEMPSObject getFirmenrolleId() {
		int index = getFirmenrolleIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt firmenrolleId
	 * @param newObj Der neue Wert
	 */
	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("firmenrolle_id", null);
		} else {
			setDataElement("firmenrolle_id", newObj.getId());
		}
	}

	/**
	 * person_id Konstanten:
	 */
	// Cache für fieldName -> index
	private static int personIdIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds personId
	 * @return	index
	 */
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

/**
 * Führt Deletion Checks aus, wenn auf dieses Objekt durch den Fremdschlüssel Person_ID verwiesen wird.
 * @param currentObjectEntry
 * @return DeletionCheckResultEntry
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert personId
	 * @return das referenzierte Objekt oder null
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt personId
	 * @param newObj Der neue Wert
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("person_id", null);
		} else {
			setDataElement("person_id", newObj.getId());
		}
	}

	/**
	 * projektkosten_ansicht_id Konstanten:
	 */
	// Cache für fieldName -> index
	private static int projektkostenAnsichtIdIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds projektkostenAnsichtId
	 * @return	index
	 */
	private int getProjektkostenAnsichtIdIndex() {
		if (projektkostenAnsichtIdIndex == Integer.MAX_VALUE) {
			// Must equal the column name ProjektkostenAnsichtBean.checkDeletion passes to
			// getDependancy, or these rows are not found as dependents.
			projektkostenAnsichtIdIndex = getObjectKeys().indexOf("projektkosten_ansicht_id");
		}
		return projektkostenAnsichtIdIndex;
	}

/**
 * Führt Deletion Checks aus, wenn auf dieses Objekt durch den Fremdschlüssel Projektkosten_Ansicht_ID verwiesen wird.
 * @param currentObjectEntry
 * @return DeletionCheckResultEntry
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnProjektkostenAnsichtId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert projektkostenAnsichtId
	 * @return das referenzierte Objekt oder null
	 */
	protected PersistentEMPSObject getProjektkostenAnsichtId() {
		int index = getProjektkostenAnsichtIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt projektkostenAnsichtId
	 * @param newObj Der neue Wert
	 */
	protected void setProjektkostenAnsichtId(PersistentEMPSObject newObj) {
		// Setting null removes the link to the view, so this row drops out of that view's deletion
		// check.
		if(newObj == null){
			setDataElement("projektkosten_ansicht_id", null);
		} else {
			setDataElement("projektkosten_ansicht_id", newObj.getId());
		}
	}
}
