/*
 * Models a transition from one PaamWorkflowZustand to a follow-up state, together with a
 * permission level of type PaamBerechtigungsebenentyp. The level is stored in the inherited column
 * behind getPaamZuweisungstyp. The Berechtigungsebenentyp accessors read and write that same
 * column, as a string or as an enum. Creation notifies both states, and deleting either state is
 * reported as OK.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PaamWorkflowFolgezustandBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamWorkflowFolgezustand extends PaamWorkflowFolgezustandBean {
	/**
	 * Der übersetzbare Name der Klasse
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Workflow-Folgezustand");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the source state first, then the follow-up state.
		return Arrays.asList(getPaamWorkflowZustand(), getPaamWorkflowFolgezustand());
	}
	
	@Override
	public String getName() {
		// Needs both states with their PaamZustand and a level set, or a NullPointerException is
		// thrown. For example, follow-up state "Done", level name "X" and source state "Open" give
		// "Folgezustand Done (X) von Open".
		return "Folgezustand " + getPaamWorkflowFolgezustand().getPaamZustand().getName()
				+ " (" + getPaamBerechtigungsebenentypEnum().getName() + ")"
				+ " von " + getPaamWorkflowZustand().getPaamZustand().getName();
	}
	
	public PaamWorkflowZustand getPaamWorkflowZustand() {
		return (PaamWorkflowZustand) super.getPaamWorkflowZustandId();
	}
	
	public void setPaamWorkflowZustand(PaamWorkflowZustand paamWorkflowZustand) {
		super.setPaamWorkflowZustandId(paamWorkflowZustand);
	}
	
	public PaamWorkflowZustand getPaamWorkflowFolgezustand() {
		return (PaamWorkflowZustand) super.getPaamWorkflowFolgezustandId();
	}
	
	public void setPaamWorkflowFolgezustand(PaamWorkflowZustand paamWorkflowZustand) {
		super.setPaamWorkflowFolgezustandId(paamWorkflowZustand);
	}
	
	@Override @Deprecated
	public String getPaamZuweisungstyp() {
		return super.getPaamZuweisungstyp();
	}
	
	public String getPaamBerechtigungsebenentyp() {
		// Reads the same stored column as getPaamZuweisungstyp, so both names return the same
		// value.
		return super.getPaamZuweisungstyp();
	}
	
	public PaamBerechtigungsebenentyp getPaamBerechtigungsebenentypEnum() {
		if (super.getPaamZuweisungstyp() != null) {
			// valueOf throws IllegalArgumentException unless the stored text exactly matches a
			// constant's name; a null column returns null.
			return PaamBerechtigungsebenentyp.valueOf(super.getPaamZuweisungstyp());
		}
		return null;
	}
	
	@Override @Deprecated
	public void setPaamZuweisungstyp(String paamZuweisungstyp) {
		super.setPaamZuweisungstyp(paamZuweisungstyp);
	}
	
	public void setPaamBerechtigungsebenentyp(String paamBerechtigungsebenentyp) {
		super.setPaamZuweisungstyp(paamBerechtigungsebenentyp);
	}
	
	public void setPaamBerechtigungsebenentypEnum(PaamBerechtigungsebenentyp paamBerechtigungsebenentyp) {
		if (paamBerechtigungsebenentyp != null) {
			// Stores the constant's name(), so getPaamBerechtigungsebenentypEnum can read it back
			// through valueOf; passing null clears the column.
			super.setPaamZuweisungstyp(paamBerechtigungsebenentyp.name());
		} else {
			super.setPaamZuweisungstyp(null);
		}
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowFolgezustandId(DeletionCheckResultEntry parent) {
		// Deleting either state is not blocked; both columns report OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowZustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
