/*
 * Abstract base for aam_pflichtfeld_definition rows, exposing one foreign-key column
 * (a_project_query_type_id) as an object and three plain columns as String and boolean values.
 * Each getter finds its column's position once in the inherited key list, caches it in a static
 * field shared by all instances, and reads the value at that position. The setters write by column
 * name instead. Its deletion check walks no dependent tables and defers entirely to the
 * superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AamPflichtfeldDefinitionBean extends PersistentAdmileoObject implements AamPflichtfeldDefinitionBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;

		// The list stays empty, so invokeAll returns at once and only the superclass check does
		// any work.
		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int aProjectQueryTypeIdIndex = Integer.MAX_VALUE;

	private int getAProjectQueryTypeIdIndex() {
		// Integer.MAX_VALUE means not yet looked up. Because only that value triggers indexOf, a
		// -1 for a missing key is cached too and never retried; the other index fields follow the
		// same rule.
		if (AamPflichtfeldDefinitionBean.aProjectQueryTypeIdIndex == Integer.MAX_VALUE) {
			AamPflichtfeldDefinitionBean.aProjectQueryTypeIdIndex = this.getObjectKeys().indexOf("a_project_query_type_id");
		}
		return AamPflichtfeldDefinitionBean.aProjectQueryTypeIdIndex;
	}

	/**
	 * Hook for the deletion walk of a bean that this row references. As in
	 * AdresseBean.checkDeletion, that bean calls such a method on each row pointing at it and
	 * descends only if addChild accepts the returned entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryTypeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAProjectQueryTypeId() {
		final int index = this.getAProjectQueryTypeIdIndex();
		final Long id = (Long) this.getDataElement(index);
		// A null id means no reference is set and yields null without calling getObject.
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'a_project_query_type_id' mit der
	 * automatischen Pflege der Fremdschlüsselreferenzen
	 *
	 * @param newObj
	 */
	protected void setAProjectQueryTypeId(final PersistentEMPSObject newObj) {
		// Foreign-key writes pass true as the third argument, whereas the plain-column setters
		// below pass false. A null object clears the column by storing null.
		if(newObj == null) {
			setDataElement(SPALTE_A_PROJECT_QUERY_TYPE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_PROJECT_QUERY_TYPE_ID, newObj.getId(), true);
		}
	}

	private static int aamPflichtfeldStrIndex = Integer.MAX_VALUE;

	private int getAamPflichtfeldStrIndex() {
		if (AamPflichtfeldDefinitionBean.aamPflichtfeldStrIndex == Integer.MAX_VALUE) {
			AamPflichtfeldDefinitionBean.aamPflichtfeldStrIndex = this.getObjectKeys().indexOf("aam_pflichtfeld_str");
		}
		return AamPflichtfeldDefinitionBean.aamPflichtfeldStrIndex;
	}

	public String getAamPflichtfeldStr() {
		final int index = this.getAamPflichtfeldStrIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'aam_pflichtfeld_str'
	 *
	 * @param aamPflichtfeldStr
	 */
	public void setAamPflichtfeldStr(final String aamPflichtfeldStr) {
		this.setDataElement("aam_pflichtfeld_str", aamPflichtfeldStr, false);
	}

	private static int isPflichtfeldIndex = Integer.MAX_VALUE;

	private int getIsPflichtfeldIndex() {
		if (AamPflichtfeldDefinitionBean.isPflichtfeldIndex == Integer.MAX_VALUE) {
			AamPflichtfeldDefinitionBean.isPflichtfeldIndex = this.getObjectKeys().indexOf("is_pflichtfeld");
		}
		return AamPflichtfeldDefinitionBean.isPflichtfeldIndex;
	}

	public boolean getIsPflichtfeld() {
		final int index = this.getIsPflichtfeldIndex();
		// The cast unboxes the stored Boolean, so a null value in is_pflichtfeld throws
		// NullPointerException here; getIsSichtbar behaves the same way for is_sichtbar.
		return (Boolean) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'is_pflichtfeld'
	 *
	 * @param isPflichtfeld
	 */
	public void setIsPflichtfeld(final boolean isPflichtfeld) {
		this.setDataElement("is_pflichtfeld", isPflichtfeld, false);
	}

	private static int isSichtbarIndex = Integer.MAX_VALUE;

	private int getIsSichtbarIndex() {
		if (AamPflichtfeldDefinitionBean.isSichtbarIndex == Integer.MAX_VALUE) {
			AamPflichtfeldDefinitionBean.isSichtbarIndex = this.getObjectKeys().indexOf("is_sichtbar");
		}
		return AamPflichtfeldDefinitionBean.isSichtbarIndex;
	}

	public boolean getIsSichtbar() {
		final int index = this.getIsSichtbarIndex();
		return (Boolean) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'is_sichtbar'
	 *
	 * @param isSichtbar
	 */
	public void setIsSichtbar(final boolean isSichtbar) {
		this.setDataElement("is_sichtbar", isSichtbar, false);
	}
}
