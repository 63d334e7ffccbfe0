/*
 * Models an assignee on a simple order: it hangs under an activity when one is set, else under the
 * order, and links to a person or to none (a team entry). Its name, path, root and due date are
 * not stored; they are derived from the parent by walking the chain of wrappers upward. Hour
 * bookings are loaded lazily through the eav_bearbeiter_id dependency, and actual hours are their
 * sum. The create, change and removal callbacks publish that recomputed sum as the virtual
 * attribute geleistet. The booking methods forward their arguments to the server when called on a
 * client.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Auftrag;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.EavBearbeiterBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.wiedervorlagen.IWiedervorlageCustomNameObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class BearbeiterImpl extends EavBearbeiterBean implements IAbstractBuchbar, IEinfacheAuftraegeObjekt, IWiedervorlageCustomNameObject, Bearbeiter {
	
	public static final TranslatableString KLASSENNAME = new TranslatableString("Bearbeiter");
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// A deletion check that reaches this entry through the person column reports it as in use,
		// while checks through the order or activity columns report OK.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEavAuftragId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEavTaetigkeitId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the parent (activity or order) and the person on creation; for a team entry the
		// list holds a null person.
		return Arrays.asList(getParent(), getPersonId());
	}

	@Override
	public String getWiedervorlagenName() {
		// For a team Bearbeiter without a person only the name is returned.
		if (getPersonId() == null) {
			return getName();
		}
		// Example: person name "A" and parent name "B" give "A: B".
		String bearbeiterName = getPersonId().getName();
		return bearbeiterName + ": " + getName();
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	/*
	 * Liefert die übergeordneten Objekte (ohne sich selbst), beginnend bei der Wurzel.
	 */
	public List<EinfacheAuftraegeObjektWrapper> getTreeToRootWithoutSelf(boolean ignoreDirectParent) {
		List<EinfacheAuftraegeObjektWrapper> result = new ArrayList<>();
		
		// Starts at the wrapped parent rather than at this entry, so the entry itself is never
		// part of the result.
		EinfacheAuftraegeObjektWrapper current = getParentObject();
		if(ignoreDirectParent && current != null) {
			current = current.getParent();
		}
		
		// Collects each ancestor bottom-up. Example: parent P with grandparent G gives [P, G], or
		// only [G] when ignoreDirectParent is true.
		if(current != null) {
			result.add(current);
			while(current.getParent() != null) {
				current = current.getParent();
				result.add(current);
			}
		}
		
		// The reversal puts the root first, as callers of this method receive it.
		Collections.reverse(result);
		
		return result;
	}
	
	public EinfacheAuftraegeObjektWrapper getRoot() {
		// Climbs until a wrapper has no parent; when the direct parent has none, that parent is
		// itself the root.
		EinfacheAuftraegeObjektWrapper current = getParentObject();
		while(current.getParent() != null) {
			current = current.getParent();
		}
		
		return current;
	}

	@Deprecated
	public Person getPerson_2() {
		return (Person) getPersonId();
	}
	
	@Override
	public WebPerson getWebPerson() {
		return (WebPerson) getPersonId();
	}
	
	public Long getPersonTeamId() {
		// Dereferences the person reference, so it applies to person entries (getTyp PERSON), not
		// to team entries.
		return getPersonId().getId();
	}
	
	/**
	 * Ids are primitive long values, so == compares them by value; the same holds in
	 * getBuchungenForPerson.
	 */
	public Duration getIstForPerson(Person p) {
		// Sums the working time of bookings made by p; with no match the reduce is empty and
		// ZERO_DURATION is returned.
		return getBuchungen().stream()
				.filter(buchung -> buchung.getPerson_2().getId() == p.getId())
				.map(Stundenbuchung::getArbeitszeit)
				.reduce(Duration::sum)
				.orElse(Duration.ZERO_DURATION);
	}
	
	public List<Duration> getBuchungenForPerson(Long personId) {
		// Returns the single durations in getBuchungen order instead of a sum.
		return getBuchungen().stream()
				.filter(buchung -> buchung.getPerson_2().getId() == personId)
				.map(Stundenbuchung::getArbeitszeit)
				.collect(Collectors.toList());
	}

	@Override
	public String getName() {
		// The name is borrowed from the parent, which is why setName does nothing.
		return getParent().getName();
	}
	
	@Override
	public List<String> getPfad() {
		// Lists names from the direct parent up to the root, the reverse of the order used by
		// getTreeToRootWithoutSelf.
		List<String> list = new LinkedList<String>();

		EinfacheAuftraegeObjektWrapper current = getParentObject();
		while (current != null) {
			list.add(current.getName());
			current = current.getParent();
		}

		return list;
	}
	
	@Override
	public String getBuchungszielName() {
		return getParent().getName();
	}
	
	@Override
	public Optional<String> getBuchungszielNummer() {
		// Only the parent name identifies the booking target; number, root name and root number
		// are always empty.
		return Optional.empty();
	}
	
	@Override
	public Optional<String> getBuchungszielRootName() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getBuchungszielRootNummer() {
		return Optional.empty();
	}

	@Override
	public Optional<AuftragTaetigkeit> getTaetigkeit_2() {
		// Empty for an entry placed directly under the order.
		return Optional.ofNullable((AuftragTaetigkeit) getEavTaetigkeitId());
	}
	
	@Override
	public Optional<Auftrag> getAuftrag() {
		return Optional.ofNullable((Auftrag) getEavAuftragId());
	}
	
	/**
	 * @return die Tätigkeit, falls gesetzt, sonst den Auftrag
	 */
	@Override
	public PersistentEMPSObject getParent() {
		PersistentEMPSObject parent;

		// An activity takes precedence over the order; the order is used only when no activity is
		// set.
		if (getEavTaetigkeitId() != null) {
			parent = getEavTaetigkeitId();
		} else {
			parent = getEavAuftragId();
		}
		return parent;
	}
	
	@Override
	public EinfacheAuftraegeObjektWrapper getParentObject() {
		PersistentEMPSObject parent = getParent();

		// Anything that is not an AuftragTaetigkeit is cast to AuftragImpl, so the order reference
		// has to be of that type.
		if (parent instanceof AuftragTaetigkeit) {
			return EinfacheAuftraegeObjektWrapperFactory.createWrapper((AuftragTaetigkeit) parent);
		} else {
			return EinfacheAuftraegeObjektWrapperFactory.createWrapper((AuftragImpl) parent);
		}
	}

	@Override
	public void aktivieren(boolean aufNichtErledigtSetzen) {
		// Only reopens the entry: true clears erledigt, while false leaves the current state
		// untouched.
		if(aufNichtErledigtSetzen) {
			setErledigt(!aufNichtErledigtSetzen);
		}
	}

	@Override
	public DateUtil getFertigstellung() {
		return null;
	}

	@Override
	public void setFertigstellungstermin(DateUtil fertigstellung) {
		// Bearbeiter hat keinen eigenen Fertigstellungstermin
	}

	@Override
	public Optional<LocalDate> getFertigstellungstermin() {
		// The due date comes from the first deadline found in the parent chain and is converted to
		// a LocalDate; it is empty when none is found.
		DateUtil fertigstellung = getParentObject().getFirstFertigstellungsterminFromParents(true);
		if (fertigstellung != null) {
			return Optional.of(fertigstellung.toLocalDate());
		}else {
			return Optional.empty();

		}
	}
	
	@Override
	public void erledigen() {
		setErledigt(true);
	}
	
	@Override
	public boolean isErledigt() {
		return getErledigt();
	}
	
	@Override
	public boolean hasIsArchiviert() {
		//Bearbeiter besitzt keine Archivierung
		return false;
	}
	
	@Override
	public boolean isArchiviert() {
		return false;
	}

	@Override
	public void archivieren() {
		// With no archiving of its own, archiving marks the entry as done.
		setErledigt(true);
	}
	
	@Override
	public Duration getPlanstunden() {
		// setPlanstunden writes minutes, so the stored plan is minutes; a null plan reads as zero.
		return getPlan() != null ? new Duration(getPlan()) : Duration.ZERO_DURATION;
	}
	
	@Override
	public void setPlanstunden(Duration duration) {
		if(duration == null) {
			// A null duration stores 0, not null, so hasPlan returns true afterwards.
			super.setPlan(0);
		}else {
			// The absolute minutes are narrowed to int when stored.
			super.setPlan((int) duration.getMinutenAbsolut());
		}
	}
	
	@Override
	public Duration getIststunden() {
		return getIstStunden();
	}

	@Override
	public void setName(String name) {
		// Der Name kommt vom Parent
	}

	@Override
	public IAbstractBuchbar.TYP getTyp() {
		// A linked person makes this a PERSON entry; without one it is a TEAM entry.
		if(getPersonId() != null) {
			return IAbstractBuchbar.TYP.PERSON;
		}else {
			return TYP.TEAM;
		}
	}

	//------------------------------ Stundenbuchungen ----------------------------

	public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum)
	{
		// Ignores its arguments and publishes the full recomputed total instead of a delta, so
		// listeners always see the current sum.
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(getIstStunden()));
	}
	
	@Override
	public List<Stundenbuchung> getBuchungen() {
		// The buchungszeit column is passed along with the dependency. getFirstBuchungstag,
		// getLastBuchungstag and getStandGeleistet read the first or last element of this list.
		return getLazyList(Stundenbuchung.class, getStundenbuchungenDependencies().getDependencies());
	}
	
	private Dependency getStundenbuchungenDependencies() {
		return getDependancy(Stundenbuchung.class, "eav_bearbeiter_id", Arrays.asList("buchungszeit"));
	}

	@Override
	public Stundenbuchung createBuchung(Date datum, Duration dauer, Person person, Activity leistungsArt, String kommentar) {
		// On a client the same arguments are sent to the server, and its result is returned.
		if (!isServer())
		{
			return (Stundenbuchung)executeOnServer(datum, dauer, person, leistungsArt, kommentar);
		}

		// The keys are column names. The duration is stored as absolute minutes, and
		// stand_geleistet takes the server date.
		HashMap<String, Object> attributes = new HashMap<>();

		attributes.put("minuten", dauer.getMinutenAbsolut());
		attributes.put("buchungszeit", datum);
		attributes.put("eav_bearbeiter_id", getId());
		attributes.put("person_id", person);
		attributes.put("a_activity_id", leistungsArt);
		attributes.put("kommentar", kommentar);
		attributes.put("stand_geleistet", getServerDate());

		Stundenbuchung stundenbuchung = (Stundenbuchung) getObject(createObject(Stundenbuchung.class, attributes));

		// The geleistet notification fires only when the object was actually created.
		if (stundenbuchung != null)
		{
			buchungCreated(dauer, getServerDate(), datum);
		}
		return stundenbuchung;
	}

	/**
	 * Für EAV: Bucht die Elemente in der Liste <code>availableDates</code> folgendermaßen: Buchungen werden nur gemacht, wenn noch zu verbuchende
	 * Stunden an dem Datum vorhanden sind (nochZuVerbuchenStunden>0)
	 * <p>
	 * Es können zwei Arten von Buchungen durchgeführt werden:
	 * <ol>
	 * <li>Für ein Element in der Liste werden die noch zu verbuchenden Stunden ermittelt, und eine Buchung in dieser Höhe durchgeführt</li>
	 * <li>Für ein Element in der Liste wird die Summe <code>stundenFuerAusgewaehlteTage</code> gebucht</li>
	 * </ol>
	 * 
	 * @param availableDates
	 *            Die Liste mit Tagen, die potentiell gebucht werden sollen
	 * @param stundenFuerAusgewaehlteTage
	 *            Die Summe, die für <code>availableDates</code> gebucht werden soll. Dieser Parameter ist optional: Wenn er <code>null</code> ist,
	 *            werden für jeden Tag in <code>availableDates</code> die noch zu verbuchenden Stunden gebucht.
	 * @param person
	 *            Die Person, die gebucht wird
	 * @param kommentar
	 *            Der Kommentar, der bei diesen Buchungen erstellt wird
	 * @return Eine Liste von <code>DateUtil</code>, die <i>nicht</i> gebucht werden konnten, weil deren noch zu verbuchende Stunden kleiner sind als
	 *         <code>stundenFuerAusgewaehlteTage</code>
	 */
	@Override
	public List<DateUtil> createBuchung(List<DateUtil> availableDates, Duration stundenFuerAusgewaehlteTage, Person person, String kommentar)
	{
		if (!isServer())
		{
			return (List<DateUtil>) executeOnServer(availableDates, stundenFuerAusgewaehlteTage, person, kommentar);
		}

		List<DateUtil> ret = new LinkedList<>();

		for (DateUtil dateUtil : availableDates)
		{
			// The remaining hours come from the person's daily time record. Days with none left
			// are skipped silently and are not returned.
			Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();
			if (nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION) == false)
				continue;

			// Without a requested amount, each day is booked with its whole remainder.
			if (stundenFuerAusgewaehlteTage == null)
			{
				createBuchung(dateUtil, nochZuVerbuchenStunden, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
			}
			else if (stundenFuerAusgewaehlteTage.greaterThan(nochZuVerbuchenStunden) == false)
			{
				// Example: with 3h remaining, a request of 2h or 3h is booked, while a request of
				// 4h puts the date in the result.
				createBuchung(dateUtil, stundenFuerAusgewaehlteTage, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
			}
			else
			{
				// an diesem Tag reicht die Zeit für den stundenFuerAusgewaehlteTage-Wert nicht
				ret.add(dateUtil);
			}
		}

		return ret;
	}
	
	@Override
	public void buchungRemoved(Duration minuten, Date standGeleistet, Date buchungszeit)
	{
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(getIstStunden()));

	}

	
	@Override
	public void buchungChanged(Duration diff, DateUtil standGeleistet) {
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(getIstStunden()));
	}
	
	@Override
	public Duration getIstStunden() {
		/**
		 * Summe der Buchungsminuten
		 */
		return getBuchungen()
				.stream()
				.map(Stundenbuchung::getArbeitszeit)
				.reduce(Duration::sum)
				.orElse(Duration.ZERO_DURATION);
	}
	
	@Override
	public Date getStandGeleistet()
	{
		List<Stundenbuchung> buchungen = getBuchungen();
		// Null when there are no bookings; otherwise the value from the last booking in the list.
		return buchungen.isEmpty() ? null : buchungen.get(buchungen.size() - 1).getStandGeleistet();
	}
	
	@Override
	public Duration getSummeBuchungenAtDate(Date date)
	{
		// Starts at null rather than zero, so a date without bookings yields null, unlike
		// getIstStunden.
		Duration ret = null;
		for (Stundenbuchung buchung : getAllBuchungenAtDate(date))
		{
			if (ret == null)
			{
				ret = buchung.getArbeitszeit();
			}
			else
			{
				ret = ret.plus(buchung.getArbeitszeit());
			}
		}
		return ret;
	}
	
	@Override
	public Duration getSummeBuchungenAtDate(Person person, Date date)
	{
		Duration ret = null;
		// A null person yields null without any lookup.
		if (person == null)
		{
			return ret;
		}
		
		for (Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date))
		{
			// Of the person's bookings on that date, only those assigned to this entry through
			// getAPZuordnungTeam are counted.
			if (buchung != null && ObjectUtils.equals(this, buchung.getAPZuordnungTeam()))
			{
				if (ret == null)
				{
					ret = buchung.getArbeitszeit();
				}
				else
				{
					ret = ret.plus(buchung.getArbeitszeit());
				}
			}
		}
		return ret;
	}
	
	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date)
	{
		// The server queries the database by this id and the date, sorted by id; a client filters
		// the lazily loaded list instead.
		if (isServer())
		{
			String selection = "stundenbuchung.eav_bearbeiter_id = " + getId() + " and " + attributEqualsDate("buchungszeit", date);
			return getAll(Stundenbuchung.class, selection, Collections.singletonList("id"));
		}

		List<Stundenbuchung> ret = new ArrayList<>();

		for (Stundenbuchung s : getBuchungen())
		{
			if (DateUtil.equals(s.getBuchungszeit(), date))
			{
				ret.add(s);
			}
		}

		return ret;
	}
	
	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		// The two equality clauses include bookings stamped exactly on from or to alongside the
		// between condition.
		String selection = "stundenbuchung.eav_bearbeiter_id = " + getId() + " and "
				+ "("
				+ "" + attributBetweenDates("stand_geleistet", from, to) + " or "
				+ "" + attributEqualsDate("stand_geleistet", from) + " or "
				+ "" + attributEqualsDate("stand_geleistet", to) + ""
				+ ")";
		return getAll(Stundenbuchung.class, selection, Arrays.asList("stand_geleistet"));
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person)
	{
		List<Stundenbuchung> ret = new LinkedList<>();
		
		List<Stundenbuchung> allBuchungenAtDate = getAllBuchungenAtDate(date);
		for (Stundenbuchung stundenbuchung : allBuchungenAtDate)
		{
			if (stundenbuchung.getPerson_2().equals(person))
			{
				ret.add(stundenbuchung);
			}
		}
		return ret;
	}

	@Override
	public boolean hasBuchungenAtDate(Date date)
	{
		List<Stundenbuchung> list = getAllBuchungenAtDate(date);

		if (list == null)
			return false;
		else
			return !list.isEmpty();
	}

	@Override
	public Date getFirstBuchungstag()
	{
		List<Stundenbuchung> l = getBuchungen();
		if (l.isEmpty() == false)
		{
			return l.get(0).getBuchungszeit();
		}
		else
		{
			return null;
		}
	}

	@Override
	public Date getLastBuchungstag()
	{
		List<Stundenbuchung> l = getBuchungen();
		if (l.isEmpty() == false)
		{
			return l.get(l.size() - 1).getBuchungszeit();
		}
		else
		{
			return null;
		}
	}

	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum)
	{
		Activity ret = null;
		// The person's activity is used only if it is valid on the date; otherwise null is
		// returned and passed on as the booking's activity.
		Activity activity = person.getActivity(datum);
		if (activity != null && activity.isGueltig(datum))
		{
			ret = activity;

		}
		return ret;
	}

	@Override
	public Set<String> getKommentarHistory() {
		// A TreeSet keeps the comments sorted and without duplicates; null and empty comments are
		// skipped.
		Set<String> set  = new TreeSet<>();
		List<Stundenbuchung> buchungen = getBuchungen();
		for (Stundenbuchung stundenbuchung : buchungen) {
			if(stundenbuchung.getKommentar() != null && !stundenbuchung.getKommentar().equals("")) {
				set.add(stundenbuchung.getKommentar());
			}
		}
		
		return set;
	}

	@Override
	public boolean hasKommentarHistory() {
		return !getKommentarHistory().isEmpty();
	}

	@Override
	public APStatus getAPStatus() {
		// ERLEDIGT stands for the erledigt status and AKTIV for offen; isBuchbar depends on AKTIV
		// meaning open.
		if(isErledigt()) {
			// erledigt
			return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
		}else {
			// offen
			return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
		}
	}
	
	@Override
	public boolean hasPlan() {
		return getPlan() != null;
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		//Ein Bearbeiter hat immer eine eigene Laufzeit
		return true;
	}

	@Override
	public Duration getPlanStunden() {
		return getPlanstunden();
	}

	public boolean isBuchbar() {
		// Bookable only while getAPStatus maps to AKTIV, that is while the entry is not done.
		return APStatus.AKTIV == getAPStatus().getJavaConstant();
	}
	
	@Override
	public Duration getNochZuLeisten() {
		// Clamped at zero. Example: a plan of 60 min with 90 min booked gives zero, not -30 min.
		return Duration.max(Duration.ZERO_DURATION, getPlanStunden().minus(getIstStunden()));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		ArrayList<PersistentEMPSObject> list = new ArrayList<>();
		// The person is added first, and is null for a team entry. For an entry under an activity,
		// the activity's parent order follows rather than the activity itself.
		list.add(getPersonId());
		
		if(getEavTaetigkeitId() != null) {
			list.add(((AuftragTaetigkeit) getEavTaetigkeitId()).getParentAuftrag());
		}else {
			list.add(getEavAuftragId());
		}
		return list;
	}
}
