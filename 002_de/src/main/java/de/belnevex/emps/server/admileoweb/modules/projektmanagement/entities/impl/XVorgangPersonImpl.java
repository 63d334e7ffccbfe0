/*
 * Links a project task (ProjektVorgang) to a resource, which is a person, a work group or a team,
 * resolved in that order of precedence, and makes the link bookable for time entries. Bookings
 * (Stundenbuchung) are created, listed and summed through the object store, filtered by this
 * object's id in the x_vorgang_person_id column. The booked total is cached in the geleistet
 * field. buchungCreated, buchungRemoved and buchungChanged keep that total current and broadcast
 * it as a virtual attribute, which fireObjectChange copies into the field on clients. The deletion
 * checks decide whether a referenced person, group or team may be removed while this link exists.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XVorgangPersonBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class XVorgangPersonImpl extends XVorgangPersonBean implements XVorgangPerson, IAbstractBuchbar {
	/**
	 * Name of the virtual attribute that carries the booked total; fireObjectChange matches it
	 * case-insensitively.
	 */
	public static final String GELEISTET_VIRTUAL_ATTRIBUTE = "geleistet";

	/**
	 * Cached booked total; null means not yet loaded, and getIstStunden fills it on first access.
	 */
	private Duration geleistet;

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Only clients overwrite the cache from the broadcast value, because the server keeps its
		// own value through the booking callbacks; the cast requires the new value to be a
		// Duration.
		if (attribute.equalsIgnoreCase(GELEISTET_VIRTUAL_ATTRIBUTE) && !isServer()) {
			geleistet = (Duration)newValue;
		}
		super.fireObjectChange(attribute, newValue);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {

		DeletionCheckResultEntry toReturn = null;

		// Decision order: already deleted links and changelog entries allow deletion, scenario
		// entries only warn, and any other live assignment blocks deletion with an error naming
		// the person.
		if (getIsDeleted()) {
			toReturn = new DeletionCheckResultEntryOK(this);
		}
		else if (getIsSzenarioEntry()) {
			TranslatableString message = new TranslatableString("Die Person %s ist Bestandteil eines Projekt-Szenarios.", getPersonId());
			toReturn = new DeletionCheckResultEntryWarning(this, message);
		}
		else if (getIsChangelogEntry()) {
			toReturn = new DeletionCheckResultEntryOK(this);
		}
		else {
			TranslatableString message = new TranslatableString("Die Person %s ist Bestandteil eines Projekts.", getPersonId());
			toReturn = new DeletionCheckResultEntryError(this, message);
		}

		return toReturn;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitsgruppeId(DeletionCheckResultEntry parent) {

		DeletionCheckResultEntry toReturn = null;

		// Same decision order as the person check, with the work group named in the messages.
		if (getIsDeleted()) {
			toReturn = new DeletionCheckResultEntryOK(this);
		}
		else if (getIsSzenarioEntry()) {
			TranslatableString message = new TranslatableString("Die Arbeitsgruppe %s ist Bestandteil eines Projekt-Szenarios.", getArbeitsgruppeId());
			toReturn = new DeletionCheckResultEntryWarning(this, message);
		}
		else if (getIsChangelogEntry()) {
			toReturn = new DeletionCheckResultEntryOK(this);
		}
		else {
			TranslatableString message = new TranslatableString("Die Arbeitsgruppe %s ist Bestandteil eines Projekts.", getArbeitsgruppeId());
			toReturn = new DeletionCheckResultEntryError(this, message);
		}

		return toReturn;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {

		DeletionCheckResultEntry toReturn = null;

		// Same decision order as the person check, with the team named in the messages.
		if (getIsDeleted()) {
			toReturn = new DeletionCheckResultEntryOK(this);
		}
		else if (getIsSzenarioEntry()) {
			TranslatableString message = new TranslatableString("Das Team %s ist Bestandteil eines Projekt-Szenarios.", getTeamId());
			toReturn = new DeletionCheckResultEntryWarning(this, message);
		}
		else if (getIsChangelogEntry()) {
			toReturn = new DeletionCheckResultEntryOK(this);
		}
		else {
			TranslatableString message = new TranslatableString("Das Team %s ist Bestandteil eines Projekts.", getTeamId());
			toReturn = new DeletionCheckResultEntryError(this, message);
		}

		return toReturn;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Merges the task, work group and team references with every person resolved by
		// getAllPerson into one list; unset group or team references stay in it as null, and
		// getAllPerson throws when no resource is set.
		return Stream.of(
				Arrays.<PersistentEMPSObject>asList(getVorgangId(), getArbeitsgruppeId(), getTeamId()),
				getAllPerson().stream().map(Person.class::cast).collect(Collectors.toList())
				)
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
	}

	@Override
	public TYP getTyp() {
		return TYP.PROJEKT_VORGANG;
	}

	@Override
	public String getName() {
		ProjektVorgang vorgang = getVorgang();
		String vorgangName = vorgang.getName();
		String resourceName = getResourceName();
		// For example, task "Design" and team "Team A" give "Design ◄► Team A"; a missing resource
		// name appears as "null".
		return vorgangName + " ◄► " + resourceName;
	}

	@Override
	public long getResourceId() {
		Optional<WebPerson> personInOptional = getPerson_2();
		Optional<Arbeitsgruppe> arbeitsgruppeInOptional = getArbeitsgruppe();
		Optional<WebTeam> teamInOptional = getTeam();

		// Precedence is person, then work group, then team; a link with none of them is treated as
		// broken and throws NoSuchElementException.
		Long id = null;
		if (personInOptional.isPresent()) {
			id = personInOptional.get().getId();
		} else if (arbeitsgruppeInOptional.isPresent()) {
			id = arbeitsgruppeInOptional.get().getId();
		} else if (teamInOptional.isPresent()) {
			id = teamInOptional.get().getId();
		} else {
			throw new NoSuchElementException("dieses Objekt ist Korrupt. Es hat keine Zuordnung");
		}
		return id;
	}

	@Override
	public String getResourceName() {
		Optional<WebPerson> personInOptional = getPerson_2();
		Optional<Arbeitsgruppe> arbeitsgruppeInOptional = getArbeitsgruppe();
		Optional<WebTeam> teamInOptional = getTeam();

		// Same precedence as getResourceId, but returns null instead of throwing when no resource
		// is set.
		String name = null;
		if (personInOptional.isPresent()) {
			name = personInOptional.get().getName();
		} else if (arbeitsgruppeInOptional.isPresent()) {
			name = arbeitsgruppeInOptional.get().getName();
		} else if (teamInOptional.isPresent()) {
			name = teamInOptional.get().getName();
		}
		return name;
	}

	@Override
	public List<Stundenbuchung> getBuchungen() {
		// Bookings are found through their x_vorgang_person_id reference to this object and are
		// loaded lazily.
		Dependency stundenbuchungDependancy = getDependancy(Stundenbuchung.class, Arrays.asList("x_vorgang_person_id"));
		return getLazyList(Stundenbuchung.class, stundenbuchungDependancy.getDependencies());
	}

	@Override
	public Stundenbuchung createBuchung(Date zeitpunkt, Duration minuten, Person person, Activity leistungsArt, String kommentar) {
		HashMap<String, Object> attributes = new HashMap<>();
		// The duration is stored as its absolute minute count, and stand_geleistet is set to the
		// current server date.
		attributes.put("minuten", minuten.getMinutenAbsolut());
		attributes.put("buchungszeit", zeitpunkt);
		attributes.put("x_vorgang_person_id", getId());
		attributes.put("person_id", person);
		attributes.put("a_activity_id", leistungsArt);
		attributes.put("kommentar", kommentar);
		attributes.put("stand_geleistet", getServerDate());

		Stundenbuchung stundenbuchung = (Stundenbuchung) getObject(createObject(Stundenbuchung.class, attributes));
		// The cached total is only updated when the store returned the created booking.
		if(stundenbuchung != null) {
			buchungCreated(minuten, getServerDate(), zeitpunkt);
		}
		return stundenbuchung;
	}

	// IAbstractBuchbar

	@Override
	public Duration getIstStunden() {
		List<Map> gel;
		// On the server the total is the sum of the minuten column over this link's bookings, for
		// example 30 and 45 giving a Duration built from 75; no rows or a null sum give
		// ZERO_DURATION. On a client the value comes from executeOnServer.
		if (geleistet == null) {
			if(isServer())
			{
				gel = getObjectStore().evaluate(Arrays.asList("sum(minuten)"),
						Arrays.asList("stundenbuchung"),
						"x_vorgang_person_id=" + getId());

				Duration ret = null;
				if (gel != null && gel.size() > 0)
				{
					Long sum = (Long)gel.get(0).get("sum");
					if (sum != null)
					{
						ret = new Duration(sum);
					}
				}

				geleistet = ret == null ? Duration.ZERO_DURATION : ret;
			}
			else
			{
				geleistet = (Duration) executeOnServer();
			}
		}
		return geleistet;
	}

	public void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
		// If the cache is not yet loaded, getIstStunden reads the total, which already includes
		// the new booking. Otherwise the delta is added. The new total is then broadcast to clients.
		geleistet = geleistet == null ? getIstStunden() : geleistet.plus(duration);
		getObjectStore().fireVirtualObjectChange(getId(), GELEISTET_VIRTUAL_ATTRIBUTE, ObjectChangeData.ofDuration(geleistet));
	}

	@Override
	public void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
		// Loads the total first if it is not cached, subtracts the removed duration and broadcasts
		// the result.
		geleistet = getIstStunden().minus(duration);
		getObjectStore().fireVirtualObjectChange(getId(), GELEISTET_VIRTUAL_ATTRIBUTE, ObjectChangeData.ofDuration(geleistet));
	}

	@Override
	public void buchungChanged(Duration diff, DateUtil standGeleistet) {
		// diff may be negative; a booking changed from 60 to 45 minutes arrives as -15 and lowers
		// the total by that amount.
		geleistet = getIstStunden().plus(diff);
		getObjectStore().fireVirtualObjectChange(getId(), GELEISTET_VIRTUAL_ATTRIBUTE, ObjectChangeData.ofDuration(geleistet));
	}

	@Override
	public Date getStandGeleistet() {
		List<Stundenbuchung> buchungen = getBuchungen();
		// Takes the last booking in the order getBuchungen returns them.
		return buchungen.isEmpty() ? null : buchungen.get(buchungen.size()-1).getStandGeleistet();
	}

	@Override
	public Duration getSummeBuchungenAtDate(Date date) {
		// Returns null rather than zero when no booking falls on the date, unlike
		// getSummeIstStundenForPersonAtDate.
		Optional<Duration> reduce = getAllBuchungenAtDate(date).stream().map(Stundenbuchung::getArbeitszeit).reduce((duration1, duration2) -> duration1.plus(duration2));
		if(reduce.isPresent()) {
			return reduce.get();
		}
		return null;
	}

	@Override
	public Duration getSummeBuchungenAtDate(Person person, Date date) {
		// Sums only the person's bookings on the date whose team assignment is this object; the
		// result stays null when none match.
		if(person == null) {
			return null;
		} else {
			Duration summeDerBuchungenAmDatum = null;
			for (Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date)) {
				if(buchung != null && ObjectUtils.equals(this, buchung.getAPZuordnungTeam())) {
					if(summeDerBuchungenAmDatum == null) {
						summeDerBuchungenAmDatum = buchung.getArbeitszeit();
					} else {
						summeDerBuchungenAmDatum = summeDerBuchungenAmDatum.plus(buchung.getArbeitszeit());
					}
				}
			}
			return summeDerBuchungenAmDatum;
		}
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
		// The server queries with a selection ordered by id, while a client filters the already
		// loaded bookings with DateUtil.equals.
		if(isServer())
		{
			String selection = "stundenbuchung.x_vorgang_person_id = " + this.getId() + " and "
							+ attributEqualsDate("buchungszeit", date);

			return getAll(Stundenbuchung.class,selection, Collections.singletonList("id"));
		} else {
			List<Stundenbuchung> stundenbuchungen = new ArrayList<Stundenbuchung>();

			for (Stundenbuchung stundenbuchung : getBuchungen()) {
				if (DateUtil.equals(stundenbuchung.getBuchungszeit(), date)) {
					stundenbuchungen.add(stundenbuchung);
				}
			}

			return stundenbuchungen;
		}
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to)
	{
		// Matches bookings whose stand_geleistet lies between the bounds or equals either bound,
		// so both endpoints are covered explicitly, and orders the results by stand_geleistet.
		String selection = "stundenbuchung.x_vorgang_person_id = " + this.getId() + " and "
						+ "(" + attributBetweenDates("stand_geleistet", from, to) + " or " + attributEqualsDate("stand_geleistet", from) + " or " + attributEqualsDate("stand_geleistet", to) + ")";

		return getAll(Stundenbuchung.class, selection, Arrays.asList("stand_geleistet"));
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
		List<Stundenbuchung> allBuchungenAtDateForPerson = new LinkedList<>();
		List<Stundenbuchung> allBuchungenAtDate = getAllBuchungenAtDate(date);
		for (Stundenbuchung stundenbuchung : allBuchungenAtDate) {
			// Keeps only bookings whose person equals the given one.
			if(stundenbuchung.getPerson_2().equals(person))
				allBuchungenAtDateForPerson.add(stundenbuchung);
		}
		return allBuchungenAtDateForPerson;
	}

	@Override
	public boolean hasBuchungenAtDate(Date date) {
		List<Stundenbuchung> buchungenAtDate = getAllBuchungenAtDate(date);
		if(buchungenAtDate == null) {
			return false;
		} else {
			return !buchungenAtDate.isEmpty();
		}
	}

	@Override
	public Date getVorgangStartDate() {
		return DateUtil.fromLocalDate(getVorgang().getStartDate());
	}

	@Override
	public Date getVorgangEndDate() {
		return DateUtil.fromLocalDate(getVorgang().getEndDate());
	}

	@Override
	public Date getFirstBuchungstag() {
		List<Stundenbuchung> buchungen = getBuchungen();
		// First and last booking day both depend on the order getBuchungen returns.
		return buchungen.isEmpty() ? null : buchungen.get(0).getBuchungszeit();
	}

	@Override
	public Date getLastBuchungstag() {
		List<Stundenbuchung> buchungen = getBuchungen();
		return buchungen.isEmpty() ? null : buchungen.get(buchungen.size()-1).getBuchungszeit();
	}

	@Override
	public Optional<LocalDate> getFertigstellungstermin() {
		return Optional.ofNullable(getVorgang().getEndDate());
	}

	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
		// Returns the person's activity for the date only if it is valid on that date; otherwise
		// null, which createBuchung then passes on as the activity.
		Activity activity = person.getActivity(datum);
		if(activity != null &&  activity.isGueltig(datum)) {
			return activity;
		}
		return null;
	}

	@Override
	public Set<String> getKommentarHistory() {
		// TreeSet sorts the comments and drops duplicates; null and empty comments are skipped.
		Set<String> kommentarHistory = new TreeSet<>();
		for (Stundenbuchung stundenbuchung : getBuchungen()) {
			if(stundenbuchung.getKommentar() != null && !stundenbuchung.getKommentar().equals(""))
				kommentarHistory.add(stundenbuchung.getKommentar());
		}

		return kommentarHistory;
	}

	@Override
	public boolean hasKommentarHistory() {
		return !getKommentarHistory().isEmpty();
	}

	@Override
	public boolean isErledigt() {
		// This link reports fixed values: never done, status always AKTIV, and always with a plan
		// and its own duration.
		return false;
	}

	@Override
	public APStatus getAPStatus() {
		return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
	}

	@Override
	public boolean hasPlan() {
		return true;
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return true;
	}

	@Override
	public Duration getPlanStunden() {
		// Plan hours come from the task as a whole, not from this resource.
		return getVorgang().getPlanStundenAsDuration();
	}

	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects,Duration duration, Person person, String kommentar) {
		// Per selected day, books only when the person still has open hours. A null duration books
		// all open hours, and a duration up to the open hours books that duration. A larger
		// duration books nothing and returns the day; with 4 hours open, 3 hours are booked and 5
		// hours return the day. Days without open hours are skipped and not returned.
		List<DateUtil> ret = new LinkedList<>();
		for (DateUtil dateUtil : selectedObjects) {
			Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();
			if(nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)) {
				if(duration == null) {
					createBuchung(dateUtil, nochZuVerbuchenStunden, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
				} else if(!duration.greaterThan(nochZuVerbuchenStunden)) {
					createBuchung(dateUtil,  duration, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
				} else {
					ret.add(dateUtil);
				}
			}
		}
		return ret;
	}

	@Override
	public List<String> getPfad() {
		// Path starts with this link's own name, then adds each ancestor task up to the root,
		// innermost first.
		List<String> list = new LinkedList<>();
		list.add(getName());
		ProjektVorgang self = getVorgang();
		if(self != null) {
			ProjektVorgang parent = self.getParent();
			while(parent != null) {
				list.add(parent.getName());
				parent = parent.getParent();
			}
		}
		return list;
	}

	@Override
	public String getBuchungszielName() {
		return getVorgang().getName();
	}

	@Override
	public Optional<String> getBuchungszielNummer() {
		// The booking target number is the task's sort order as text, empty when it has none.
		final Long sortOrder = getVorgang().getSortOrder();
		return Optional.ofNullable(sortOrder).map(String::valueOf);
	}

	@Override
	public Optional<String> getBuchungszielRootName() {
		// Assumes the task has a project head; only a null name or number becomes empty.
		ProjektKopf projektKopf = getVorgang().getProjektKopf();
		return Optional.ofNullable(projektKopf.getName());
	}

	@Override
	public Optional<String> getBuchungszielRootNummer() {
		ProjektKopf projektKopf = getVorgang().getProjektKopf();
		return Optional.ofNullable(projektKopf.getProjektNummer());
	}

	@Override
	public Optional<WebPerson> getPerson_2() {
		// The stored references are cast to their entity types; an unset reference gives an empty
		// Optional.
		return Optional.ofNullable((WebPerson) getPersonId());
	}

	@Override
	public Optional<Arbeitsgruppe> getArbeitsgruppe() {
		return Optional.ofNullable((Arbeitsgruppe) getArbeitsgruppeId());
	}

	@Override
	public Optional<WebTeam> getTeam() {
		return Optional.ofNullable((WebTeam) getTeamId());
	}

	@Override
	public ProjektVorgang getVorgang() {
		return (ProjektVorgang) getVorgangId();
	}

	@Override
	public boolean isVerantwortlich() {
		return getVerantwortlich();
	}

	@Override
	public Duration getSummeIstStundenForPersonAtDate(WebPerson person, LocalDate date) {
		// Returns ZERO_DURATION when the person has no bookings on the date.
		return getAllBuchungenAtDate(DateUtil.fromLocalDate(date), (Person) person).stream().map(Stundenbuchung::getArbeitszeit).reduce((duration1, duration2) -> duration1.plus(duration2)).orElse(Duration.ZERO_DURATION);
	}

	@Override
	public void setVorgang(ProjektVorgang projektVorgang) {
		// The setter needs the concrete implementation, so any other ProjektVorgang implementation
		// fails the cast.
		setVorgangId((ProjektVorgangImpl) projektVorgang);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the person reference only.
		return Arrays.asList(
				getPersonId()
		);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Ressource");
	}

	@Override
	public Collection<WebPerson> getAllPerson() {
		Optional<WebPerson> personInOptional = getPerson_2();
		Optional<Arbeitsgruppe> arbeitsgruppeInOptional = getArbeitsgruppe();
		Optional<WebTeam> teamInOptional = getTeam();

		// A HashSet drops repeated members; the precedence matches getResourceId, and a link
		// without any resource throws.
		Set<WebPerson> people = new HashSet<>();
		if (personInOptional.isPresent()) {
			people.add(personInOptional.get());
		} else if (arbeitsgruppeInOptional.isPresent()) {
			people.addAll(arbeitsgruppeInOptional.get().getAllPersons());
		} else if (teamInOptional.isPresent()) {
			people.addAll(teamInOptional.get().getPersonen());
		} else {
			throw new NoSuchElementException("dieses Objekt ist Korrupt. Es hat keine Zuordnung");
		}
		return people;
	}
}
