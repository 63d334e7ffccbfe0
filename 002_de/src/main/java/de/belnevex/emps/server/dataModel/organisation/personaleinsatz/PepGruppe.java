/*
 * Models a group of persons that can be the resource of a Personaleinsatz and also serves as a
 * load (Auslastung) group. Members come from XPersonPepGruppe link rows, and the recursive queries
 * turn each link into its person before asking that person for data. getPersonaleinsatzplan and
 * getKapaDaten do their work on the server: a client forwards the same arguments through
 * executeOnServer and casts the result. getAuslastung builds its map from getKapaDaten. The team
 * methods of the interfaces return empty collections, and getPersonPersonaleinsatzplanung returns
 * null.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.PepGruppeBean;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PepGruppe extends PepGruppeBean implements HasPersonaleinsatzplandaten, IPersonalEinsatzRessource, IAuslastungsgruppe {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Personaleinsatzplaungsgruppe");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// A deletion check arriving through the person_id column always returns OK for a group,
		// whereas Personaleinsatz answers the same column with an error.
		return new DeletionCheckResultEntryOK(this);
	}


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the person returned by getPerson_2 is notified when a group is created.
		return Arrays.asList(getPerson_2());
	}
	
	// \/------------ Spezifische Methoden
	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}
	
	public List<XPersonPepGruppe> getAllXPersonPepGruppe(){
		// The second argument to getDependants is an SQL subselect that builds "surname,firstname"
		// of each link's person; the links come back as a lazy list.
		return getLazyList(XPersonPepGruppe.class, getDependants(XPersonPepGruppe.class, Collections.singletonList("(select surname || ',' || firstname from person where id=person_id)"))); 
	}
	
	public XPersonPepGruppe createXPersonPepGruppe(final Person person) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The group goes in as its id here, while createPersonaleinsatz puts the object itself
		// under the same key.
		map.put("pep_gruppe_id", this.getId());
		map.put("person_id", person);
		return (XPersonPepGruppe)getObject(createObject(XPersonPepGruppe.class, map));
	}
	
	@Override
	public PersonaleinsatzplanDaten getPersonaleinsatzplan(DateUtil start, DateUtil ende) {		
		// On a client the call goes to the server with the same arguments; the server branch
		// builds the plan with the data server's rights person.
		if(!isServer()) {
			return (PersonaleinsatzplanDaten)executeOnServer(start,ende);
		}
		
		return new PersonaleinsatzplanDaten(this, start, ende, getDataServer().getRechtePerson());
	}

	@Override
	public Person getPersonPersonaleinsatzplanung() {
		// Always null for a group.
		return null;
	}
	
	@Override
	public Personaleinsatz createPersonaleinsatz(PersonaleinsatzSerializable personaleinsatzSerializable) {
		HashMap<String, Object> data = new HashMap<String, Object>();		
		data.put("pep_gruppe_id", this);
		data.put("name", personaleinsatzSerializable.getName());
		data.put("beschreibung", personaleinsatzSerializable.getBeschreibung());
		data.put("startdatum", personaleinsatzSerializable.getStartdatum());
		data.put("enddatum", personaleinsatzSerializable.getEnddatum());
		// Effort is stored as absolute minutes, so a two-hour Duration is stored as 120; a missing
		// Aufwand stays null.
		data.put("aufwand_minuten", personaleinsatzSerializable.getAufwand() != null ? personaleinsatzSerializable.getAufwand().getMinutenAbsolut() : null);
		data.put("aussendienst", personaleinsatzSerializable.isAussendienst());
		return (Personaleinsatz)this.getObject(createObject(Personaleinsatz.class, data));
	}

	@Override
	public List<XPepPersonTeam> getXPepPersonTeamObenUndUnten() {
		return Collections.emptyList();
	}

	@Override
	public Collection<Team> getAllTeams() {
		return Collections.emptyList();
	}

	@Override
	public List<Personaleinsatz> getPersonaleinsaetzeRekursiv(DateUtil start, DateUtil ende) {
		// Collects the assignments of each member person through Person.getPersonaleinsaetze;
		// assignments that point directly at this group (see getPersonaleinsaetze below) are not
		// added.
		return this.getAllXPersonPepGruppe().stream()
		.map(XPersonPepGruppe::getPerson_2)
		.flatMap(p -> p.getPersonaleinsaetze(start, ende).stream())
		.collect(Collectors.toList());
	}

	@Override
	public List<Person> getPersonsInZeitraumRekursiv(Date start, Date ende) {
		// start and ende are not used, so every linked person is returned whatever the period.
		return this.getAllXPersonPepGruppe().stream()
		.map(XPersonPepGruppe::getPerson_2)
		.collect(Collectors.toList());
	}
	
	@Override
	public Map<DateUtil, Auslastung> getAuslastung(DateUtil start, DateUtil ende) {
		// Only arbeitszeitNetto and showBuchungspflichtige are true; Person.getAuslastung turns
		// the per-key daily durations into one Auslastung per date over the same range.
		Map<String, Map<Date, Duration>> kapaDaten = getKapaDaten(true, start, ende, false, false, false, true, false);
		return Person.getAuslastung(start, ende, kapaDaten);
	}
	
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung, boolean showBuchungspflichtige, boolean includePEP) {

		// Forwards all eight flags and dates unchanged; the server result is cast without a check.
		if(!isServer()) {
			return (Map<String, Map<Date, Duration>>)executeOnServer(arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtige, includePEP);
		}	
		
		return KapaDaten.getAuslastungsDaten(this, arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtige, includePEP);
		
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
	public List<Personaleinsatz> getPersonaleinsaetze(DateUtil start, DateUtil ende) {
		// Loads every assignment whose pep_gruppe_id is this group, then filters the list in
		// place.
		LazyList<Personaleinsatz> ret = getLazyList(Personaleinsatz.class, getDependants(Personaleinsatz.class));
		for(Iterator<Personaleinsatz> iterator = ret.iterator(); iterator.hasNext();) {
			Personaleinsatz personaleinsatz = iterator.next();
			// Keeps an assignment only if its start–end range overlaps the requested range, as
			// decided by DateUtil.zeitraumUeberlappend.
			if(!DateUtil.zeitraumUeberlappend(personaleinsatz.getStartdatum(), personaleinsatz.getEnddatum(), start, ende)) {
				// Removing through the iterator is what lets the list be filtered while it is
				// being walked.
				iterator.remove();
			}
		}
		return ret;
	}


}
