/*
 * Maps one row of the ortsvorwahlen table onto typed getters and setters: the string columns ort
 * and ortsvorwahl, and the a_country_id reference, which is stored as an id and returned as the
 * referenced object. Column positions are looked up once from getObjectKeys() and cached in static
 * fields shared by every instance, while setters write by column name. Its deletion check has no
 * dependent tables to walk and goes straight to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class OrtsvorwahlenBean extends PersistentAdmileoObject implements OrtsvorwahlenBeanConstants {

	/**
	 * The task list stays empty, so invokeAll returns at once; after the cancellation check this
	 * method does only the inherited check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) return;
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as unresolved until the first getter call fills it in.
	 */
	private static int aCountryIdIndex = Integer.MAX_VALUE;

	private int getACountryIdIndex() {
		if (aCountryIdIndex == Integer.MAX_VALUE) {
			aCountryIdIndex = getObjectKeys().indexOf(SPALTE_A_COUNTRY_ID);
		}
		return aCountryIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getACountryId() {
		final int index = getACountryIdIndex();
		final java.lang.Long id = (java.lang.Long)getDataElement(index);
		// A null id returns null; otherwise getObject turns the stored id into the country object.
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null object clears a_country_id; otherwise only its id is stored, passing true like the
	 * other reference setters, while the string setters pass false.
	 */
	protected void setACountryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_COUNTRY_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_COUNTRY_ID, newObj.getId(), true);
		}
	}

	private static int ortIndex = Integer.MAX_VALUE;

	private int getOrtIndex() {
		if (ortIndex == Integer.MAX_VALUE) {
			ortIndex = getObjectKeys().indexOf(SPALTE_ORT);
		}
		return ortIndex;
	}

	public java.lang.String getOrt() {
		final int index = getOrtIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setOrt(java.lang.String ort) {
		setDataElement(SPALTE_ORT, ort, false);
	}

	private static int ortsvorwahlIndex = Integer.MAX_VALUE;

	private int getOrtsvorwahlIndex() {
		if (ortsvorwahlIndex == Integer.MAX_VALUE) {
			ortsvorwahlIndex = getObjectKeys().indexOf(SPALTE_ORTSVORWAHL);
		}
		return ortsvorwahlIndex;
	}

	public java.lang.String getOrtsvorwahl() {
		final int index = getOrtsvorwahlIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setOrtsvorwahl(java.lang.String ortsvorwahl) {
		setDataElement(SPALTE_ORTSVORWAHL, ortsvorwahl, false);
	}

}
