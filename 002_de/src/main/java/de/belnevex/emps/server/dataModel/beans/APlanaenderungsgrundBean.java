/*
 * Abstract persistent bean for a_planaenderungsgrund rows, with accessors for three columns. No
 * referencing table is checked here, so after the cancellation check checkDeletion builds an empty
 * action list, waits on it and defers straight to the superclass. Each accessor caches its
 * column's slot index in a static field that all instances share, with MAX_VALUE meaning not yet
 * looked up.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class APlanaenderungsgrundBean
		extends
			PersistentAdmileoObject
		implements
			APlanaenderungsgrundBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		
		
		// invokeAll on the empty list returns immediately, so only the superclass check does any
		// work.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

	private static int isBenutzerSichtbarIndex = java.lang.Integer.MAX_VALUE;
	private int getIsBenutzerSichtbarIndex() {
		if (isBenutzerSichtbarIndex == java.lang.Integer.MAX_VALUE) {
			isBenutzerSichtbarIndex = getObjectKeys().indexOf("is_benutzer_sichtbar");
		}
		return isBenutzerSichtbarIndex;
	}
	/**
	 * Unboxes into a boolean, so a null is_benutzer_sichtbar value throws NullPointerException,
	 * unlike getPositiv, which returns null.
	 */
	public boolean getIsBenutzerSichtbar() {
		final int index = getIsBenutzerSichtbarIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setIsBenutzerSichtbar(boolean isBenutzerSichtbar) {
		setDataElement("is_benutzer_sichtbar", isBenutzerSichtbar, false);
	}

	private static int javaConstantIndex = java.lang.Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if (javaConstantIndex == java.lang.Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}
	/**
	 * Returns the stored Integer as is, so null comes back as null rather than throwing.
	 */
	public java.lang.Integer getJavaConstant() {
		final int index = getJavaConstantIndex();
		return (java.lang.Integer) getDataElement(index);
	}

	public void setJavaConstant(java.lang.Integer javaConstant) {
		setDataElement("java_constant", javaConstant, false);
	}

	private static int positivIndex = java.lang.Integer.MAX_VALUE;
	private int getPositivIndex() {
		if (positivIndex == java.lang.Integer.MAX_VALUE) {
			positivIndex = getObjectKeys().indexOf("positiv");
		}
		return positivIndex;
	}
	public java.lang.Boolean getPositiv() {
		final int index = getPositivIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setPositiv(java.lang.Boolean positiv) {
		setDataElement("positiv", positiv, false);
	}

}
