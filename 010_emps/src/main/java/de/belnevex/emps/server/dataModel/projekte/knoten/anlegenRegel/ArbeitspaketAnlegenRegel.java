/*
 * Rule stored on an Ordnungsknoten that describes a work package by project element, number, name
 * and responsible person, with persons and teams attached through separate link rows. Links are
 * created by passing a column map to createObject and are read back as dependants of the rule.
 * Removal runs on the server and clears dependent Meldungsdaten and link rows before deleting the
 * rule itself. canEditArbeitspaketAnlegenRegel checks the node's rule list, whose entries carry a
 * gegerbt flag, and returns an int conflict code.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.ArbeitspaketAnlegenRegelBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ArbeitspaketAnlegenRegel extends ArbeitspaketAnlegenRegelBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server and the owning node are notified; the responsible person and the
		// linked persons and teams are not.
		return Arrays.asList(getDataServer(),
							 getOrdnungsknoten());
	}
	
	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public long getId() {
		return super.getId();
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return (Ordnungsknoten)super.getOrdnungsknotenId();
	}

	@Override
	public String getProjektelement() {
		return super.getProjektelement();
	}

	@Override
	public int getArbeitspaketNummer() {
		return super.getArbeitspaketNummer();
	}

	@Override
	public String getArbeitspaketBezeichnung() {
		return super.getArbeitspaketBezeichnung();
	}

	@Override
	public Person getArbeitspaketVerantwortlicher() {
		// The cast narrows the base bean's value to Person, and the setter below accepts only
		// Person, so values written through this class keep that type.
		return (Person)super.getArbeitspaketVerantwortlicher();
	}
	
	public void setArbeitspaketVerantwortlicher(Person arbeitspaketVerantwortlicher) {
		super.setArbeitspaketVerantwortlicher(arbeitspaketVerantwortlicher);
	}
	
	/**
	 * Builds a new list on every call, one entry per link row, so a person linked twice appears
	 * twice and edits to the list never touch the stored links.
	 */
	public List<Person> getPersons() {
		List<Person> personen = new ArrayList<Person>();
		for (XArbeitspaketAnlegenRegelPerson verknuepfung : getListXArbeitspaketAnlegenRegelPerson()) {
			personen.add(verknuepfung.getPerson_2());
		}
		
		return personen;
	}
	
	
	public List<Team> getTeams() {
		List<Team> teams = new ArrayList<Team>();
		for (XArbeitspaketAnlegenRegelTeam verknuepfung : getListXArbeitspaketAnlegenRegelTeam()) {
			teams.add(verknuepfung.getTeam());
		}
		
		return teams;
	}
	
	public List<XArbeitspaketAnlegenRegelPerson> getListXArbeitspaketAnlegenRegelPerson() {
		return getGreedyList(XArbeitspaketAnlegenRegelPerson.class, getDependants(XArbeitspaketAnlegenRegelPerson.class));
	}
	
	public List<XArbeitspaketAnlegenRegelTeam> getListXArbeitspaketAnlegenRegelTeam() {
		return getGreedyList(XArbeitspaketAnlegenRegelTeam.class, getDependants(XArbeitspaketAnlegenRegelTeam.class));
	}

	/**
	 * A null person returns null and creates nothing. The map keys are column names; the rule is
	 * stored by its id, while the person is passed as the object itself.
	 */
	public XArbeitspaketAnlegenRegelPerson createXArbeitspaketAnlegenRegelPerson(Person person) {
		if (person == null) {
			return null;
		}
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("arbeitspaket_anlegen_regel_id", getId());
		map.put("person_id", person);
		
		return (XArbeitspaketAnlegenRegelPerson)getObject(createObject(XArbeitspaketAnlegenRegelPerson.class, map));
	}

	public void removeXArbeitspaketAnlegenRegelPerson(Person person) {
		if (person != null) {
			// Every link whose person equals the argument is removed, so duplicate links to the
			// same person all disappear.
			for (XArbeitspaketAnlegenRegelPerson verknuepfung : getListXArbeitspaketAnlegenRegelPerson()) {
				if (verknuepfung.getPerson_2().equals(person)){
					verknuepfung.removeFromSystem();
				}
			}
		}
	}
	
	public void removeXArbeitspaketAnlegenRegelTeam(Team team) {
		if (team != null) {
			for (XArbeitspaketAnlegenRegelTeam verknuepfung : getListXArbeitspaketAnlegenRegelTeam()) {
				if (verknuepfung.getTeam().equals(team)){
					verknuepfung.removeFromSystem();
				}
			}
		}
	}
	
	
	public XArbeitspaketAnlegenRegelTeam createXArbeitspaketAnlegenRegelTeam(Team team) {
		if (team == null) {
			return null;
		}
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("arbeitspaket_anlegen_regel_id", getId());
		map.put("team_id", team);
		
		return (XArbeitspaketAnlegenRegelTeam)getObject(createObject(XArbeitspaketAnlegenRegelTeam.class, map));
	}
	
	
	@Override
	public void removeFromSystem() {
		// On a client the call is only forwarded through executeOnServer; the actual deletions
		// happen only in the server branch.
		if (! isServer()) {
			executeOnServer();
		}
		else {
			// erst die Referenzen aufräumen
			for (MdmMeldungsdaten meldedaten : getMdmMeldungsdaten()) {
				// Meldungsdaten are removed first, then the person and team links;
				// super.removeFromSystem runs last so that no dependent row still refers to a
				// deleted rule.
				meldedaten.removeFromSystem();
			}
			for (XArbeitspaketAnlegenRegelPerson verknuepfungPerson : getListXArbeitspaketAnlegenRegelPerson()) {
				verknuepfungPerson.removeFromSystem();
			}
			for (XArbeitspaketAnlegenRegelTeam verknuepfungTeam : getListXArbeitspaketAnlegenRegelTeam()) {
				verknuepfungTeam.removeFromSystem();
			}
			// dann sich selbst löschen
			super.removeFromSystem();
		}
	}
	
	private List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		return getGreedyList(MdmMeldungsdaten.class, getDependants(MdmMeldungsdaten.class));
	}

	public int canEditArbeitspaketAnlegenRegel(String projektElement, int arbeitspaketNummer) {
		// A missing element or a number of 0 returns code 2 immediately, before any rule is looked
		// up.
		if (projektElement == null || arbeitspaketNummer == 0) {
			return 2;
		}
		
		List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> liste = getOrdnungsknoten().getArbeitspaketAnlegenRegelnMitAbhaengigkeit();
		for (ArbeitspaketAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : liste) {
			// The first matching rule decides the result, and the rule's own id is skipped.
			// Example: a node entry with element "A", number 3, another id and gegerbt true
			// returns 1; the same entry with gegerbt false returns 2; if nothing matches, the
			// result is 0.
			if (regelMitAbhaengigkeit.getProjektelement().equals(projektElement) && regelMitAbhaengigkeit.getArbeitspaketNummer() == arbeitspaketNummer && regelMitAbhaengigkeit.getRegelId() != this.getId()) {
				if (regelMitAbhaengigkeit.isGegerbt()) {
					return 1;
				}
				else {
					return 2;
				}
			}
		}
		
		return 0;
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Arbeitspaket Anlegen Regel");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketVerantwortlicher(DeletionCheckResultEntry parent) {
		// Unlike the node check, this OK entry also passes the column name
		// arbeitspaket_verantwortlicher.
		return new DeletionCheckResultEntryOK(this, "arbeitspaket_verantwortlicher");
	}
	
}
