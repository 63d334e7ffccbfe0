/*
 * Terminal attached to a Steuereinheit and optionally to a Raum. Before its own removal it
 * detaches all time bookings that point to it. Its status is stored as an enum constant name and
 * reads as Unbekannt when missing. Deletion checks report errors for the terminal type and control
 * unit references and OK for the room.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.beans.TerminalBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Terminal extends TerminalBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the control unit and the room are notified of creation.
		return Arrays.asList(getSteuereinheit(), getRaum());
	}

	/**
	 * Vor dem Löschen wird in allen Buchungen dieses Terminals der Terminalname gespeichert
	 * und der Verweis auf das Terminal entfernt.
	 */
	@Override
	public void removeFromSystem() {
		// Each booking first receives the terminal's name as text and then loses its reference to
		// the terminal. This is done before super.removeFromSystem runs.
		final LazyList<TimeBooking> lazyList = getLazyList(TimeBooking.class, getDependants(TimeBooking.class));
		for(final TimeBooking timeBooking : lazyList) {
			timeBooking.setTerminal(getName());
			// The cast to Terminal selects the reference overload of setTerminal rather than the
			// String overload used on the line above.
			timeBooking.setTerminal((Terminal) null);
		}
		super.removeFromSystem();
	}

	public String getTreeName() {
		if (getName() != null) {
			return getName();
		}
		return "noch kein Name vergeben " + getId();
	}
	
	public void setTerminalTyp(ATerminalTyp terminalTyp) {
		super.setATerminalTypId(terminalTyp);
	}
	
	public ATerminalTyp getTerminalTyp() {
		return (ATerminalTyp)super.getATerminalTypId();
	}
	
	public Steuereinheit getSteuereinheit() {
		return (Steuereinheit)super.getSteuereinheitId();
	}
	
	public void setRaum(Raum raum) {
		super.setRaumId(raum);
	}
	
	public Raum getRaum() {
		return (Raum)super.getRaumId();
	}
	
	public Status.OnlineOfflineStatus getStatusStatus() {
		// A missing status gives Unbekannt, and a stored string that is no constant name makes
		// valueOf throw.
		if(getStatus() != null) {
			return Status.OnlineOfflineStatus.valueOf(getStatus());
		} else {
			return Status.OnlineOfflineStatus.Unbekannt;
		}
	}
	
	public void setStatusStatus(Status.OnlineOfflineStatus status) {
		setStatus(status.toString());
	}

	
	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.TerminalBean#checkDeletionForColumnATerminalTypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATerminalTypId(DeletionCheckResultEntry parent) {
		// Deletion of the terminal type or control unit reports an error with its own message,
		// while the room reference only reports OK.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Dem Terminal zugeordnet als Terminaltyp", new Object[0]));	}
	
	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.TerminalBean#checkDeletionForColumnRaumId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRaumId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "raum_id");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.TerminalBean#checkDeletionForColumnSteuereinheitId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSteuereinheitId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString("Der Steuereinheit zugeordnetes Terminal", new Object[0])); }
		

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Terminal", new Object[0]);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
