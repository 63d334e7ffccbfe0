/*
 * Stores one rule for creating work packages under an Ordnungsknoten: project element, package
 * number, label and responsible person. Persons and teams are attached through dependent join
 * records. The link lists are loaded with getDependants and getGreedyList, new links are built by
 * passing a column map to createObject, and links are removed one at a time. On the server,
 * removeFromSystem deletes the dependent report data and the links before the rule itself.
 * canEditArbeitspaketAnlegenRegel scans the node's rules for another rule with the same element
 * and number.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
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
	    // On creation the data server and the owning node are notified.
	    return Arrays.asList(new PersistentAdmileoObject[]{getDataServer(), getOrdnungsknoten()});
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
	    return (Ordnungsknoten) super.getOrdnungsknotenId();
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
	    // The cast assumes the stored object is a Person.
	    return (Person) super.getArbeitspaketVerantwortlicher();
	}

	public void setArbeitspaketVerantwortlicher(Person person) {
	    super.setArbeitspaketVerantwortlicher(person);
	}

	public List<Person> getPersons() {
	    // A new list is built on every call, so changing it does not change the stored links.
	    // There is one entry per link, so a person linked twice appears twice.
	    List<Person> personen = new ArrayList<>();
	    for (XArbeitspaketAnlegenRegelPerson verknuepfung : getListXArbeitspaketAnlegenRegelPerson()) {
    		personen.add(verknuepfung.getPerson_2());
    	}
    	return personen;
	}

	public List<Team> getTeams() {
	    List<Team> teams = new ArrayList<>();
	    for (XArbeitspaketAnlegenRegelTeam verknuepfung : getListXArbeitspaketAnlegenRegelTeam()) {
    		teams.add(verknuepfung.getTeam());
    	}
    	return teams;
	}

	public List<XArbeitspaketAnlegenRegelPerson> getListXArbeitspaketAnlegenRegelPerson() {
	    // The dependants of the link class are loaded and returned as a typed list; getTeams and
	    // removeFromSystem use the same pattern.
	    return getGreedyList(XArbeitspaketAnlegenRegelPerson.class, getDependants(XArbeitspaketAnlegenRegelPerson.class));
	}

	public List<XArbeitspaketAnlegenRegelTeam> getListXArbeitspaketAnlegenRegelTeam() {
	    return getGreedyList(XArbeitspaketAnlegenRegelTeam.class, getDependants(XArbeitspaketAnlegenRegelTeam.class));
	}

	public XArbeitspaketAnlegenRegelPerson createXArbeitspaketAnlegenRegelPerson(Person person) {
	    // A null person creates nothing and returns null.
	    if (person == null) {
		return null;
	    }
	    HashMap<String, Object> map = new HashMap<>();
	    // The map keys are column names of the link table; the rule is given by its id, the person
	    // as the object.
	    map.put("arbeitspaket_anlegen_regel_id", this.getId());
	    map.put("person_id", person);
	    // The handle returned by createObject is resolved through getObject and cast to the link
	    // type.
	    return (XArbeitspaketAnlegenRegelPerson) getObject(createObject(XArbeitspaketAnlegenRegelPerson.class, map));
	}

	public void removeXArbeitspaketAnlegenRegelPerson(Person person) {
	    if (person != null) {
    		for (XArbeitspaketAnlegenRegelPerson verknuepfung : getListXArbeitspaketAnlegenRegelPerson()) {    		    
    		    // Every link to that person is removed, not only the first. A person who is not
    		    // linked leaves the rule unchanged.
    		    if (verknuepfung.getPerson_2().equals(person)) {
    			verknuepfung.removeFromSystem();
    		    }
    		}
	    }
	}

	public void removeXArbeitspaketAnlegenRegelTeam(Team team) {
	    if (team != null) {
    		for (XArbeitspaketAnlegenRegelTeam verknuepfung : getListXArbeitspaketAnlegenRegelTeam()) {    		    
    		    // As with persons, every matching team link is removed, compared with equals.
    		    if (verknuepfung.getTeam().equals(team)) {
    			verknuepfung.removeFromSystem();
    		    }
    		}
	    }
	}

	public XArbeitspaketAnlegenRegelTeam createXArbeitspaketAnlegenRegelTeam(Team team) {
	    // A null team creates nothing and returns null.
	    if (team == null) {
		return null;
	    }
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("arbeitspaket_anlegen_regel_id", this.getId());
	    map.put("team_id", team);
	    return (XArbeitspaketAnlegenRegelTeam) getObject(createObject(XArbeitspaketAnlegenRegelTeam.class, map));
	}
	
	@Override
	public void removeFromSystem() {
	    if (!this.isServer()) {
		// On a client the call is forwarded to executeOnServer and nothing is removed locally.
		executeOnServer();
	    } else {
		// Report data, then person links, then team links are removed before
		// super.removeFromSystem deletes the rule itself.
		for (MdmMeldungsdaten meldedaten : getMdmMeldungsdaten()) {
		    meldedaten.removeFromSystem();
		}
		
		for (XArbeitspaketAnlegenRegelPerson verknuepfungPerson : getListXArbeitspaketAnlegenRegelPerson()) {
		    verknuepfungPerson.removeFromSystem();
		}
		for(XArbeitspaketAnlegenRegelTeam verknuepfungTeam : getListXArbeitspaketAnlegenRegelTeam()) {
		    verknuepfungTeam.removeFromSystem();
		}
		super.removeFromSystem();
	    }
	}
	
	private List<MdmMeldungsdaten> getMdmMeldungsdaten(){
	    return getGreedyList(MdmMeldungsdaten.class, getDependants(MdmMeldungsdaten.class));
	}
	
	/*
	 * 0: no other rule uses this element and number,
	 * 1: an inherited rule uses them,
	 * 2: invalid input or another own rule uses them.
	 */
	public int canEditArbeitspaketAnlegenRegel(String projektElement, int arbeitspaketNummer) {
	    // A null element or a package number of 0 counts as invalid input and returns 2.
	    if (projektElement == null || arbeitspaketNummer == 0) {
		return 2;
	    }
	    List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> liste = getOrdnungsknoten().getArbeitspaketAnlegenRegelnMitAbhaengigkeit();
	    for (ArbeitspaketAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : liste) {
		// The first match decides. Example: rule 5 checks ("A", 3) and the node lists rule 7 with
		// ("A", 3). The result is 1 if rule 7 is inherited and 2 if it is the node's own. If only
		// rule 5 itself has that pair, the loop ends and 0 is returned.
		if (regelMitAbhaengigkeit.getProjektelement().equals(projektElement) 
			&& regelMitAbhaengigkeit.getArbeitspaketNummer() == arbeitspaketNummer 
			&& regelMitAbhaengigkeit.getRegelId() != this.getId()) {
		    
		    if (regelMitAbhaengigkeit.isGegerbt()) {
			return 1;
		    } else {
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
	    // An OK entry: the node column never blocks deletion.
	    return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketVerantwortlicher(DeletionCheckResultEntry parent) {
	    // OK as well, but the column name is passed with the entry.
	    return new DeletionCheckResultEntryOK(this, "arbeitspaket_verantwortlicher");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
	    // An empty list, so there are no logging targets.
	    return Arrays.asList();
	}
}
