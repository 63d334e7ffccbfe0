/*
 * Models a terminal type that belongs to a manufacturer and may point to another terminal type
 * through the auto-add column. The typed getters and setters cast and pass values through to the
 * bean's id accessors. Both deletion checks report an error entry for their column
 * unconditionally. The creation hook notifies only the DataServer.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ATerminalTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ATerminalTyp extends ATerminalTypBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	public ATerminalTyp getAutoAddATerminalTyp() {
		return (ATerminalTyp) super.getAutoAddATerminalTypId();
	}

	public void setAutoAddATerminalTyp(ATerminalTyp a_terminal_typ) {
		super.setAutoAddATerminalTypId(a_terminal_typ);
	}

	public ATerminalHersteller getTerminalHersteller() {
		return (ATerminalHersteller) super.getATerminalHerstellerId(); 
	}

	public void setTerminalHersteller(ATerminalHersteller a_terminal_hersteller) {
		super.setATerminalHerstellerId(a_terminal_hersteller);
	}
    
	/**
	 * Shows the manufacturer's string form, then a space, then the type name.
	 */
	@Override
	public String getToolTipText() {
	    return getTerminalHersteller()+" "+getName();
	}

	/**
	 * Returns an error entry whatever the parent is, so a reference through this column is
	 * reported as an error in every deletion check.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAutoAddATerminalTypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString("Dem Terminaltyp zugeordnet als \"Automatisch hinzugefügtes Terminal\""));
		
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATerminalHerstellerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString("Dem Terminaltyp zugeordnet als Terminalhersteller"));	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Terminaltyp");
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
