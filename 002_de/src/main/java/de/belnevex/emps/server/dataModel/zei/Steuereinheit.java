/*
 * Control unit in the access-control data model. It belongs to a ZeiKonnektor and owns Terminal
 * objects, which it finds as its dependants and creates from a column-name map. On the server it
 * checks terminal addresses and names for uniqueness; on a client these checks are forwarded with
 * executeOnServer. Commands such as a reset are stored as strings and parsed back into Kommando
 * objects. Deletion checks report an error for the language, connector and terminal type
 * references and OK for the alarm recipient.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.SteuereinheitBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Steuereinheit extends SteuereinheitBean {

	public static enum RESET {
		WARMSTART, KALTSTART
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation the owning connector is notified.
		return Arrays.asList(getKonnektor());
	}

	public String getTreeName() {
		if (getName() != null) {
			return getName();
		}
		return "noch kein Name vergeben " + getId();
	}

	public ATerminalTyp getTerminalTyp() {
		return (ATerminalTyp) super.getATerminalTypId();
	}

	public ZeiKonnektor getKonnektor() {
		return (ZeiKonnektor) super.getZeiKonnektorId();
	}

	public Person getAlarmEmpfaengerPerson() {
		return (Person) super.getAlarmEmpfaengerPersonId();
	}

	public void setTerminalTyp(ATerminalTyp terminalTyp) {
		super.setATerminalTypId(terminalTyp);
	}
	
	/**
	 * The tree shows exactly the terminals returned by getAllTerminals.
	 */
	public List<Terminal> getChildren() {	
		return getAllTerminals();
	}

	public List<Terminal> getAllTerminals() {
		// Terminals are the Terminal dependants of this unit, wrapped in a lazy list.
		return getLazyList(Terminal.class, getDependants(Terminal.class));
	}

	public void setAlarmEmpfaengerPerson(Person person) {
		super.setAlarmEmpfaengerPersonId(person);
	}

	/**
	 * The map keys are column names; this unit is set as the terminal's parent, and the created
	 * object is fetched through getObject and cast to Terminal.
	 */
	public Terminal createTerminal(Boolean isAktiviert, ATerminalTyp terminalTyp, int adresse, String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("steuereinheit_id", this);
		map.put("a_terminal_typ_id", terminalTyp);
		map.put("is_aktiviert", isAktiviert);
		map.put("adresse", adresse);
		map.put("name", name);

		return (Terminal) getObject(createObject(Terminal.class, map));
	}

	/**
	 * Linear scan over all terminals; with addresses 1 and 4 in use, asking for 4 gives true and
	 * asking for 2 gives false.
	 */
	public Boolean isTerminalAddressInUse(int address) {
		if (!isServer()) {
			return (Boolean) executeOnServer(address);
		} else {
			List<Terminal> liste = getAllTerminals();
			for (Terminal terminal : liste) {
				if (terminal.getAdresse() == address) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Terminals that have no name yet are skipped, because equals is called on the stored name.
	 */
	public Boolean isTerminalNameInUse(String name) {
		// The match is exact and case-sensitive, and a null name never matches.
		if (!isServer()) {
			return (Boolean) executeOnServer(name);
		} else {
			List<Terminal> liste = getAllTerminals();
			for (Terminal terminal : liste) {
				if (terminal.getName() != null && terminal.getName().equals(name)) {
					return true;
				}
			}
			return false;
		}
	}

	public void setStatusStatus(Status.OnlineOfflineStatus status) {
		// The status column holds the enum constant name, which getStatusStatus turns back into
		// the constant.
		setStatus(status.toString());
	}

	public Status.OnlineOfflineStatus getStatusStatus() {
		if (getStatus() != null) {
			// A missing status reads as Unbekannt, and a stored string that is no constant name
			// makes valueOf throw.
			return Status.OnlineOfflineStatus.valueOf(getStatus());
		} else {
			return Status.OnlineOfflineStatus.Unbekannt;
		}
	}

	/**
	 * The dependants are exactly this unit's terminals, copied into a new list.
	 */
	public Collection<PersistentEMPSObject> checkDependants() {
		final List<PersistentEMPSObject> all = new LinkedList<>();
		
		List<Terminal> terminals = getAllTerminals();
		all.addAll(terminals);
		
		return all;
	}

	public void reset(RESET type) {
		// A reset becomes a RESET command whose argument is WARMSTART or KALTSTART, and it
		// replaces whatever command string is stored.
		setCommand(new Kommando(Kommando.Typ.RESET, type.toString()));
	}

	public void setCommand(Kommando kommando) {
		if (kommando == null) {
			super.setKommando(null);
		} else {
			super.setKommando(kommando.toString());
		}
	}

	public Kommando getCommand() {
		if (super.getKommando() == null) {
			return null;
		} else {
			return Kommando.parseString(super.getKommando());
		}
	}
	
	@Override
	@Deprecated
	public String getKommando() {
		return super.getKommando();
	}
	
	@Override
	@Deprecated
	public void setKommando(String kommando) {
		super.setKommando(kommando);
	}
	
	public void setSprache(de.belnevex.emps.server.dataModel.Sprachen sprache) {
		setSprachenId(sprache);
	}
	
	public  de.belnevex.emps.server.dataModel.Sprachen getSprache() {
		return (Sprachen)getSprachenId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		// Deletion checks for language, connector and terminal type return an error with the
		// default in-use message, while the alarm recipient column returns OK.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZeiKonnektorId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATerminalTypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "alarm_empfaenger_person_id");
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Steuereinheit", new Object[0]);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
