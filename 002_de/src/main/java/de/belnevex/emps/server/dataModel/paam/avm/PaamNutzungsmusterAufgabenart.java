/*
 * Joins one PaamNutzungsmuster with one PaamAufgabenart. Both ends are notified when the link is
 * created. The display name combines the names of both ends, and deleting either end produces an
 * in-use warning.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.PaamNutzungsmusterAufgabenartBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamNutzungsmusterAufgabenart extends PaamNutzungsmusterAufgabenartBean {

	/**
	 * Der übersetzbare Name der Klasse
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Verknüpfung zwischen Nutzungsmuster und Aufgabenart");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the pattern first, then the task type.
		return Arrays.asList(new PersistentAdmileoObject[]{getPaamNutzungsmuster(), getPaamAufgabenart()});
	}
	
	@Override
	public String getName() {
		// Both ends must be set. For example, a pattern named A and a task type named B give "A
		// <=> B". If either end is missing, the fixed text below is returned.
		if (getPaamNutzungsmuster() != null && getPaamAufgabenart() != null) {
			return getPaamNutzungsmuster().getName() + " <=> " + getPaamAufgabenart().getName();
		}
		
		return "PaamNutzungsmusterAufgabenart";
	}
	
	public PaamNutzungsmuster getPaamNutzungsmuster() {
		return (PaamNutzungsmuster) super.getPaamNutzungsmusterId();
	}

	public void setPaamNutzungsmuster(PaamNutzungsmuster paamNutzungsmuster) {
		super.setPaamNutzungsmusterId(paamNutzungsmuster);
	}

	public PaamAufgabenart getPaamAufgabenart() {
		return (PaamAufgabenart) super.getPaamAufgabenartId();
	}

	public void setPaamAufgabenart(PaamAufgabenart paamAufgabenart) {
		super.setPaamAufgabenartId(paamAufgabenart);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(DeletionCheckResultEntry parent) {
		// Deleting the referenced task type produces only a warning with the default in-use
		// message.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamNutzungsmusterId(DeletionCheckResultEntry parent) {
		// Deleting the referenced pattern is handled the same way, with an in-use warning.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
