/*
 * Maps one row of the jira_vorgang_komponente table, which links a komponente id to a vorgang id.
 * Each of the two reference columns has a column index cached on first use, a getter that turns
 * the stored Long id back into an object through getObject, and a setter that stores the id of the
 * given object or null. The deletion check adds no checks of its own for dependent tables and
 * hands on to the superclass, unless the async job has been cancelled. Subclasses must supply the
 * per-column deletion entries.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class JiraVorgangKomponenteBean extends PersistentAdmileoObject implements JiraVorgangKomponenteBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns here without calling the superclass check.
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnKomponenteId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The field is static, so an index found once is shared by every instance. Integer.MAX_VALUE
	 * marks it as not yet looked up.
	 */
	private static int komponenteIdIndex = Integer.MAX_VALUE;

	private int getKomponenteIdIndex(){
		if (komponenteIdIndex == Integer.MAX_VALUE) {
			komponenteIdIndex = getObjectKeys().indexOf(SPALTE_KOMPONENTE_ID);
		}
		return komponenteIdIndex;
	}

	protected PersistentEMPSObject getKomponenteId() {
		final int index = getKomponenteIdIndex(); 
		final Long id = (Long) getDataElement(index);
		// A null id gives null without calling getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setKomponenteId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_KOMPONENTE_ID, null, true);
		} else {
			setDataElement(SPALTE_KOMPONENTE_ID, newObj.getId(), true);
		}
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangId(final DeletionCheckResultEntry currentObjectEntry);
	private static int vorgangIdIndex = Integer.MAX_VALUE;

	private int getVorgangIdIndex(){
		if (vorgangIdIndex == Integer.MAX_VALUE) {
			vorgangIdIndex = getObjectKeys().indexOf(SPALTE_VORGANG_ID);
		}
		return vorgangIdIndex;
	}

	protected PersistentEMPSObject getVorgangId() {
		final int index = getVorgangIdIndex(); 
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setVorgangId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VORGANG_ID, null, true);
		} else {
			setDataElement(SPALTE_VORGANG_ID, newObj.getId(), true);
		}
	}

}
