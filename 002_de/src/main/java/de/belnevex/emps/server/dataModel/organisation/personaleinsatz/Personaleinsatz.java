/*
 * Models a personnel assignment: an effort in minutes over a start–end date range, tied to one
 * resource (Person, Team or PepGruppe) and one target (Arbeitspaket, ProjektElement, PaamAufgabe
 * or PersonaleinsatzProjekt). setRessource and setZuordnung clear every resource or target column
 * before setting the one that matches the argument's type. getRessource and getZuordnung read
 * those columns back in a fixed order of priority. fireObjectChange raises check flags when the
 * person, work package or start date really changes. getNochZuLeisten estimates the remaining
 * effort from the share of working days still ahead.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.PersonaleinsatzBean;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Personaleinsatz extends PersonaleinsatzBean {

	public static final TranslatableString KLASSENNAME = new TranslatableString("Personaleinsatz");
	// \/------------ Standard Methoden

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	// \/------------ Spezifische Methoden

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the data server and every resource and target this assignment can point to, so
		// each of them sees the new assignment.
		return Arrays.asList(new PersistentAdmileoObject[] {
				
				//Zum Aktualisieren beim erstellen eines Personaleinsatz (models und emps)
				DataServer.getInstance(getObjectStore()),
				getTeam(),
				getArbeitspaket(),
				getPaamAufgabe(),
				getPerson_2(),
				getPersonaleinsatzProjekt(),
				getProjektElement()
		
		});
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		// Deletion through the team, person, PaamAufgabe, Projektelement, Arbeitspaket or
		// PepGruppe column returns an error, so an assignment blocks deleting any of these.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonaleinsatzProjektId(DeletionCheckResultEntry parent) {
		// The virtual project column is the one exception: it returns only a warning, tied to the
		// personaleinsatz_projekt_id column.
		return new DeletionCheckResultEntryWarning(this, "personaleinsatz_projekt_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}
	
	public Team getTeam(){
		return (Team)super.getTeamId();
	}
	
	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket)super.getArbeitspaketId();
	}
	
	public ProjektElement getProjektElement() {
		return (ProjektElement)super.getProjektelementId();
	}
	
	public PaamAufgabe getPaamAufgabe(){
		return (PaamAufgabe)super.getPaamAufgabeId();
	}
	
	public PersonaleinsatzProjekt getPersonaleinsatzProjekt(){
		return (PersonaleinsatzProjekt)super.getPersonaleinsatzProjektId();
	}
	
	public void setAufwand(Duration aufwand) {
		if (aufwand != null) {
			// Stored as whole minutes through an int cast; null clears the column.
			super.setAufwandMinuten((int) aufwand.getMinutenAbsolut());
		} else {
			super.setAufwandMinuten(null);
		}
	}

	/**
	 * The stored minutes are turned back into a Duration with 60000 ms per unit, so a stored 90
	 * gives 90 minutes; an empty column gives null.
	 */
	public Duration getAufwand() {
		if (super.getAufwandMinuten() == null) {
			return null;
		}
		// Aufwand ist in Minuten gespeichert
		return new Duration(super.getAufwandMinuten(), 60000L);
	}
	
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The old values must be read before super.fireObjectChange applies the change; otherwise
		// the comparisons below would see only the new values.
		Person oldPerson = getPerson_2();
		Arbeitspaket oldArbeitspaket = getArbeitspaket();
		DateUtil oldStartdatum = getStartdatum();
		super.fireObjectChange(attribute, newValue);
		// The flags are raised only when isSelfCreated() is true, and only when the value really
		// differs from the old one.
		if (isSelfCreated()) {
			switch (attribute) {
				// A new person resets both the work package check and the person check.
				case "person_id":
					if (!ObjectUtils.equals(oldPerson, getPerson_2())) {
						this.setCheckArbeitspaketZugewiesen(true);
						this.setCheckPersonZugewiesen(true);
					}
					break;
				// A new work package resets only the work package check.
				case "arbeitspaket_id":
					if (!ObjectUtils.equals(oldArbeitspaket, getArbeitspaket())) {
						this.setCheckArbeitspaketZugewiesen(true);
					}
					break;
				// A new start date resets both checks, like a new person does; changes to any
				// other attribute raise no flags.
				case "startdatum":
					if (!ObjectUtils.equals(oldStartdatum, getStartdatum())) {
						this.setCheckArbeitspaketZugewiesen(true);
						this.setCheckPersonZugewiesen(true);
					}
					break;
				}
		}
		
	}
	
	private void setPerson(Person person) {
		super.setPersonId(person);
	}
	
	private void setArbeitspaket(Arbeitspaket arbeitspaket) {
		super.setArbeitspaketId(arbeitspaket);
	}
	
	private void setProjektElement(ProjektElement projektElement) {
		super.setProjektelementId(projektElement);
	}
	
	private void setPaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setPaamAufgabeId(paamAufgabe);
	}
	
	private void setPersonaleinsatzProjekt(PersonaleinsatzProjekt personaleinsatzProjekt) {
		super.setPersonaleinsatzProjektId(personaleinsatzProjekt);
	}
	
	
	/**
	 * Priority order: Arbeitspaket, then ProjektElement, then PaamAufgabe, and otherwise whatever
	 * the virtual project column holds.
	 */
	public IPersonalEinsatzZuordnung getZuordnung() {
		if(this.getArbeitspaket() != null) {
			return this.getArbeitspaket();
		}
		if(this.getProjektElement() != null) {
			return this.getProjektElement();
		}
		if(this.getPaamAufgabe() != null) {
			return this.getPaamAufgabe();
		}
		return this.getPersonaleinsatzProjekt();
	}
	
	public void setZuordnung(IPersonalEinsatzZuordnung einsatzZuordnung) {
		// Setting the same target again changes nothing.
		if (!ObjectUtils.equals(this.getZuordnung(), einsatzZuordnung)) {
			
			// Clearing all four columns first leaves at most the new target set, so getZuordnung's
			// priority order never meets two targets.
			this.setArbeitspaket(null);
			this.setProjektElement(null);
			this.setPaamAufgabe(null);
			this.setPersonaleinsatzProjekt(null);

			// A null or unmatched argument leaves all four columns cleared.
			if (einsatzZuordnung instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket = (Arbeitspaket) einsatzZuordnung;
				this.setArbeitspaket(arbeitspaket);
			} else if (einsatzZuordnung instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) einsatzZuordnung;
				this.setProjektElement(projektElement);
			} else if (einsatzZuordnung instanceof PaamAufgabe) {
				PaamAufgabe paamAufgabe = (PaamAufgabe) einsatzZuordnung;
				this.setPaamAufgabe(paamAufgabe);
			} else if (einsatzZuordnung instanceof PersonaleinsatzProjekt) {
				PersonaleinsatzProjekt personaleinsatzProjekt = (PersonaleinsatzProjekt) einsatzZuordnung;
				this.setPersonaleinsatzProjekt(personaleinsatzProjekt);
			} else if (einsatzZuordnung instanceof PersonaleinsatzProjektSerializable) {
				// The exception is thrown after the four columns have already been cleared.
				throw new IllegalArgumentException("PersonaleinsatzProjektSerializable ist hier nicht erlaubt");
			}
		}
	}
	
	public void setRessource(IPersonalEinsatzRessource ressource) {
		// getRessource throws when no resource is set, so this comparison needs a resource to be
		// present already.
		if (!ObjectUtils.equals(this.getRessource(), ressource)) {
			// All three resource columns are cleared first; a null or unknown resource leaves none
			// set, and a later getRessource call then throws.
			this.setTeam(null);
			this.setPerson(null);
			this.setPepGruppe(null);

			if (ressource instanceof Person) {
				Person person = (Person) ressource;
				this.setPerson(person);
			} else if (ressource instanceof Team) {
				Team team = (Team) ressource;
				this.setTeam(team);
			} else if (ressource instanceof PepGruppe) {
				PepGruppe pepgruppe = (PepGruppe) ressource;
				this.setPepGruppe(pepgruppe);
			}
		}
	}
	
	public IPersonalEinsatzRessource getRessource() {
		// Priority order: Person, then Team, then PepGruppe.
		if(this.getPerson_2() != null) {
			return this.getPerson_2();
		}
		
		if(this.getTeam() != null) {
			return this.getTeam();
		}
		
		if(this.getPepGruppe() != null) {
			return this.getPepGruppe();
		}
		
		throw new RuntimeException("Person, Team oder PepGruppe muss immer gesetzt sein");
	}
	
	private void setTeam(Team team) {
		super.setTeamId(team);
	}
	
	/*
	 * „Noch zu leisten“ wird aus dem Verhältnis zwischen der Anzahl der Arbeitstage, die zwischen „heute“ und dem Ende des zeitlichen Gesamtbedarfs liegen, und der Gesamtzahl der Arbeitstage im Gesamtzeitraum geschätzt.
	 */
	public Duration getNochZuLeisten(Collection<DateUtil> workingDays) {
		// Uses the server date as today and the full start–end range as the bounds.
		return getNochZuLeisten(workingDays, this.getAufwand(), this.getStartdatum(), this.getEnddatum(), this.getServerDate());
	}
	
	public static Duration getNochZuLeisten(Collection<DateUtil> workingDays, Duration aufwand, DateUtil start, DateUtil end, DateUtil heute) {
		
		// Without explicit bounds, the window is the assignment's own start and end.
		return getNochZuLeisten(workingDays, aufwand, start, end, heute, start, end); 
		
	}
	
	public static Duration getNochZuLeisten(Collection<DateUtil> workingDays, Duration aufwand, DateUtil start, DateUtil end, DateUtil heute, Date grenzeStart, Date grenzeEnde) {
		
		// Working days are reduced to their date part, so any time of day on the given days does
		// not affect the lookups below.
		final Set<DateUtil> workingDaysOnlyDate = workingDays.parallelStream().map(d -> d.getOnlyDate()).collect(Collectors.toSet());
				
		
		// Counting starts no earlier than today's date, without the time, so today itself can
		// still count as a working day ahead.
		DateUtil startDatum = DateUtil.max(heute.getOnlyDate(), start);
		DateUtil endDatum = end;
		// The window is clipped to grenzeStart–grenzeEnde. Because of max and min, it always lies
		// inside start–end.
		DateUtil startTmpFruehstensHeute = DateUtil.max(startDatum, grenzeStart);
		DateUtil endeTmp = DateUtil.min(endDatum, grenzeEnde);
		
		Collection<DateUtil> dates = DateUtil.getDates(startTmpFruehstensHeute, endeTmp);
		// tageInZukunft counts the working days in the clipped window; tageGesamt counts the
		// working days over the whole start–end range.
		double tageInZukunft = dates.parallelStream().filter(d -> workingDaysOnlyDate.contains(d.getOnlyDate())).count();
		
		double tageGesamt = DateUtil.getDates(start, end).parallelStream().filter(d -> workingDaysOnlyDate.contains(d.getOnlyDate())).count();
		
		Duration nochZuLeisten = Duration.ZERO_DURATION;
		// The effort is scaled by the share of working days ahead. For example, if 4 of the
		// range's 8 working days fall in the window, an Aufwand of 10 h gives 5 h. With no days
		// ahead or a null Aufwand, the result is ZERO_DURATION.
		if(tageInZukunft > 0 && aufwand != null) {
			nochZuLeisten = aufwand.mult(tageInZukunft / tageGesamt);
		}
		
		return nochZuLeisten;
		
	}
	
	public Duration getNochZuLeisten(Collection<DateUtil> workingDays, Date von, Date bis) {
		// Same estimate, but the counted days are limited to von–bis.
		return getNochZuLeisten(workingDays, this.getAufwand(), this.getStartdatum(), this.getEnddatum(), this.getServerDate(), von, bis);
	}
	
	public Map<String, Map<Date, Duration>> getKapaDaten(DateUtil laufzeitStart, DateUtil laufzeitEnde) {

		// Delegates entirely to KapaDaten for the given period.
		return KapaDaten.getKapaDaten(this, laufzeitStart, laufzeitEnde);
	}
	
	@Override
	public void setStartdatum(Date startdatum) {
		super.setStartdatum(startdatum);
	}
	
	public PersonaleinsatzQualifikationsAnforderung createPersonaleinsatzQualifikationsAnforderung(Skills skill, Rating rating) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Keys are column names; the assignment, skill and rating objects go in as values.
		map.put("personaleinsatz_id", this);
		map.put("skills_id", skill);
		map.put("a_rating_id", rating);
		return (PersonaleinsatzQualifikationsAnforderung) getObject(createObject(PersonaleinsatzQualifikationsAnforderung.class, map));
	}
	
	public List<PersonaleinsatzQualifikationsAnforderung> getPersonaleinsatzQualifikationsAnforderungen(){
		// The qualification requirements of this assignment, loaded lazily.
		return getLazyList(PersonaleinsatzQualifikationsAnforderung.class, getDependants(PersonaleinsatzQualifikationsAnforderung.class));
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPepGruppeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	public PepGruppe getPepGruppe() {
		return (PepGruppe) super.getPepGruppeId();
	}
	
	private void setPepGruppe(PepGruppe pepGruppe) {
		super.setPepGruppeId(pepGruppe);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An assignment has no logging targets.
		return Arrays.asList();
	}

	
}
