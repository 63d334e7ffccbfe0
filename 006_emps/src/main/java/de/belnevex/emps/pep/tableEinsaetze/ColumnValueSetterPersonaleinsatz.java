/*
 * Base for column setters on Personaleinsatz rows: a row is editable unless its right forbids
 * writing, and each write is queued onto the Swing event thread so that subclasses do the actual
 * update there.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.emps.pep.ColumnValueSetterPep;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import javax.swing.SwingUtilities;

/**
 * <p>
 * Setzen der Daten einer Spalte.
 * </p>
 */
abstract class ColumnValueSetterPersonaleinsatz<V> extends ColumnValueSetterPep<PersonaleinsatzSerializable> {

	ColumnValueSetterPersonaleinsatz(Pep pep) {
		super(pep);
	}

	@Override
	public boolean isEditable(PersonaleinsatzSerializable personaleinsatz) {
		// A row without any right object counts as editable; otherwise its right's writeable flag
		// decides.
		return personaleinsatz.getRecht() == null || personaleinsatz.getRecht().isWriteable();
	}

	/**
	 * Returns at once: the extra thread only posts the task with invokeLater, so
	 * setValueSeparatThread runs later on the event thread, after the event being handled now.
	 */
	@Override
	public void setValue(PersonaleinsatzSerializable personaleinsatz, Object newValue) {
		//Wird aus einem anderen Thread heraus auf den EDT geschickt
		new Thread(() -> SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setValueSeparatThread(personaleinsatz, newValue);
			}
		})).start();
	}

	/**
	 * Subclasses apply the new value here; it is always called on the event thread.
	 */
	abstract void setValueSeparatThread(PersonaleinsatzSerializable personaleinsatz, Object newValue);

}
