/*
 * Holds the schluessel and wert columns of a special-words object. Its checkDeletion adds no
 * dependent-table checks: it returns on cancellation and otherwise goes straight to the superclass
 * check. Getters read by positions cached in static fields; setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.concurrent.RecursiveAction;

/**
 *
 * Basisklasse für die Entität ASpezielleWoerter
 *
 */

public abstract class ASpezielleWoerterBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements ASpezielleWoerterBeanConstants {
	

		@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		if (this.getAsync().isCancelled()) {
			return;
		}
		java.util.List<java.util.concurrent.RecursiveAction> actions
				= new java.util.ArrayList<java.util.concurrent.RecursiveAction>();

		// The list is empty, so invokeAll starts nothing and returns at once.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
		private static int schluesselIndex = java.lang.Integer.MAX_VALUE;

	private int getSchluesselIndex() {

		if(schluesselIndex == Integer.MAX_VALUE) {
			schluesselIndex = getObjectKeys().indexOf(SPALTE_SCHLUESSEL);
		}
		return schluesselIndex;
	}

	public java.lang.String getSchluessel() {
		final int index = getSchluesselIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setSchluessel( final java.lang.String schluessel) {
		setDataElement(SPALTE_SCHLUESSEL, schluessel, false);
	}

	/**
	 * Unset until the first getWert call; it is static, so the cached position is shared by all
	 * instances.
	 */
	private static int wertIndex = java.lang.Integer.MAX_VALUE;

	private int getWertIndex() {

		if(wertIndex == Integer.MAX_VALUE) {
			wertIndex = getObjectKeys().indexOf(SPALTE_WERT);
		}
		return wertIndex;
	}

	public java.lang.String getWert() {
		final int index = getWertIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setWert( final java.lang.String wert) {
		setDataElement(SPALTE_WERT, wert, false);
	}
	
}
