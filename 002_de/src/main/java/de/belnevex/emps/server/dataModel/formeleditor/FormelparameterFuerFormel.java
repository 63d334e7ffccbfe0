/*
 * Joins one Formel with one Formelparameter it uses, as a persistent link object built on a
 * generated bean. Creating the link notifies both ends, and the parameter is reported as an inline
 * object. Removal runs on the server and records a single delete undo action. Deleting the
 * parameter side yields an in-use warning, while deleting the formula side is accepted.
 */
package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.beans.FormelparameterFuerFormelBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FormelparameterFuerFormel extends FormelparameterFuerFormelBean {

	// Klassenname einer Instanz
	private static final TranslatableString KLASSENNAME = new TranslatableString("Formelparameter einer Formel");
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Both ends of the link, the formula and the parameter, are notified when the link is created.
	 */
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getFormel(), getFormelparameter());
	}

	@Override
	public void removeFromSystem() {
		// Off the server, the removal is passed to executeOnServer instead of being carried out
		// locally. Only the server path runs the inherited removal.
		if(!isServer()){
			super.executeOnServer();
		}else{
			super.removeFromSystem();
		}
	}

	@Override
	public Collection <Dependency> getInlineDependencies() {
		ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());

		return ret;
	}

	@Override
	public Collection <? extends PersistentEMPSObject> getInlineObjects() {
		// Starts from the bean's inline objects and adds the linked parameter to them.
		ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());

		ret.add(getFormelparameter());

		return ret;
	}

	public List<UndoAction> getAllUndoActionsForRemoveFromSystem() {
		List<UndoAction> removeList = new ArrayList<UndoAction>();
		// Undoing a removal needs only one step, deleting this link object itself.
		removeList.add(new UndoActionDeleteObject(this));
		return removeList;
	}

	@Override
	public String getName() {
		// Needs a linked Formel, because its formula text is read directly. The result names the
		// parameter and the formula, with that text in brackets.
		return "Formelparameter " + getFormelparameter()  + " der Formel " + getFormel() + " (" + getFormel().getFormel() + ")";
	}

	public Formel getFormel() {
		return (Formel)super.getFormelId();
	}

	public Formelparameter getFormelparameter() {
		return (Formelparameter)super.getFormelparameterId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFormelparameterId(DeletionCheckResultEntry parent) {
		// Deleting a referenced Formelparameter always returns a warning with the default in-use
		// message. The Formel column below always returns OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFormelId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No objects receive log entries for this link.
		return Arrays.asList();
	}
}
