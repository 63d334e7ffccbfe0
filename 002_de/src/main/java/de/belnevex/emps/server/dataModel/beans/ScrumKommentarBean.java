/*
 * Base for a scrum_kommentar row: a date, a text and three reference columns, each read through a
 * lazily cached column position. Unlike the backlog and epic beans, its deletion check schedules
 * no dependent scans. After the cancellation test it invokes an empty action list and goes
 * straight to the inherited check. Each reference column has an abstract check hook for
 * subclasses, plus a getter that resolves the stored Long id through getObject. Its setter stores
 * the given object's id, or clears the column when passed null.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ScrumKommentarBean extends PersistentAdmileoObject implements ScrumKommentarBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns here, so the inherited check is skipped as well.
		if(getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// invokeAll on the empty list does no work; the call into super is the only effect of this
		// method after the cancellation test.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Index für Spalte datum
	 */
	private static int datumIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte datum
	 */
	private int getDatumIndex() {
		// MAX_VALUE means not yet looked up; the static cache makes every comment instance reuse
		// the first lookup's position.
		if (datumIndex == java.lang.Integer.MAX_VALUE) {

			datumIndex = getObjectKeys().indexOf("datum");
		}
		return datumIndex;
	}

	/**
	 * Liefert den Wert der Spalte datum
	 */
	public de.belnevex.base.util.DateUtil getDatum() {
		int index = getDatumIndex();
		// The getter reads by cached position and casts to DateUtil; a null column passes the cast
		// and returns null.
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte datum
	 */
	public void setDatum(java.util.Date datum) {

		// The date is stored as given, with flag false; unlike the date setters of
		// ScrumSprintBean, it is not reduced to its date part first.
		setDataElement("datum", datum, false);
	}

	/**
	 * Index für Spalte kommentar
	 */
	private static int kommentarIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte kommentar
	 */
	private int getKommentarIndex() {
		if (kommentarIndex == java.lang.Integer.MAX_VALUE) {

			kommentarIndex = getObjectKeys().indexOf("kommentar");
		}
		return kommentarIndex;
	}

	/**
	 * Liefert den Wert der Spalte kommentar
	 */
	public java.lang.String getKommentar() {
		int index = getKommentarIndex();
		return (java.lang.String) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte kommentar
	 */
	public void setKommentar(java.lang.String kommentar) {

		setDataElement("kommentar", kommentar, false);
	}

	/**
	 * Index für Spalte person_id
	 */
	private static int personIdIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte person_id
	 */
	private int getPersonIdIndex() {
		if (personIdIndex == java.lang.Integer.MAX_VALUE) {

			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	/**
	 * One such hook exists for each reference column: person_id, scrum_aufgabe_id and
	 * scrum_userstory_id. None of them is called within this class.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
		// A null person_id gives null without a getObject lookup.
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			// Reference columns are written with flag true, where the text and date columns above
			// pass false.
			setDataElement("person_id", null, true);
		}
		else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

	/**
	 * Index für Spalte scrum_aufgabe_id
	 */
	private static int scrumAufgabeIdIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte scrum_aufgabe_id
	 */
	private int getScrumAufgabeIdIndex() {
		if (scrumAufgabeIdIndex == java.lang.Integer.MAX_VALUE) {

			scrumAufgabeIdIndex = getObjectKeys().indexOf("scrum_aufgabe_id");
		}
		return scrumAufgabeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumAufgabeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumAufgabeId() {
		int index = getScrumAufgabeIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumAufgabeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("scrum_aufgabe_id", null, true);
		}
		else {
			setDataElement("scrum_aufgabe_id", newObj.getId(), true);
		}
	}

	/**
	 * Index für Spalte scrum_userstory_id
	 */
	private static int scrumUserstoryIdIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte scrum_userstory_id
	 */
	private int getScrumUserstoryIdIndex() {
		if (scrumUserstoryIdIndex == java.lang.Integer.MAX_VALUE) {

			scrumUserstoryIdIndex = getObjectKeys().indexOf("scrum_userstory_id");
		}
		return scrumUserstoryIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumUserstoryId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumUserstoryId() {
		int index = getScrumUserstoryIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
		// As with the other references, a missing scrum_userstory_id returns null instead of
		// triggering a lookup.
		return id != null ? getObject(id) : null;
	}

	protected void setScrumUserstoryId(PersistentEMPSObject newObj) {
		// Null clears the user story reference; otherwise only newObj.getId() is stored.
		if(newObj == null) {
			setDataElement("scrum_userstory_id", null, true);
		}
		else {
			setDataElement("scrum_userstory_id", newObj.getId(), true);
		}
	}
}
