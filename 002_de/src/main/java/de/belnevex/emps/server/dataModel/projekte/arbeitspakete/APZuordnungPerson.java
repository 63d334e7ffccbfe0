/*
 * Represents one person assigned to one work package as a bookable node in the project tree. It
 * holds the person, status, runtime and start-window dates, plan values, time bookings, settings
 * and information-mail data, and answers planning, cost, deadline and reporting queries about
 * them. Most public methods first check isServer(): a client forwards the call with
 * executeOnServer, while the server does the work locally or passes it to the APZuordnungUtils
 * helper of the data server's PM. Plan hours and costs go to the work package's
 * DLPlanungsStrategie. Logged hours, actual costs, plan/deadline performance, working-day counts,
 * settings and node status are cached in plain fields. The booking callbacks and fireObjectChange
 * update or clear these caches, so they must stay in step whenever bookings or runtime dates
 * change.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.beans.ApzuordnungPersonBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionRessourceInformation;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjectVisibility;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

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
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class APZuordnungPerson extends ApzuordnungPersonBean implements IAbstractBuchbareAPZuordnung,  ISollUndPlanStunden, Rollenzuweisung {

	private static final Logger log = LoggerFactory.getLogger(APZuordnungPerson.class);
	
	// cache (not hibernate)
	public Duration geleistet;
	/**
	 * Lazily filled by getPlanTerminPerformance and set back to null by
	 * resetPlanTerminPerformance, so the next read recomputes it.
	 */
	private	Double planTerminPerformance;
	/**
	 * Filled on first call to getProjektKnotenStatus; on the server it is created there when no
	 * status is referenced yet.
	 */
	private ProjektKnotenStatus projektKnotenStatus;
	/**
	 * Sum of booking costs; null means not yet computed. A "geleistet" change in fireObjectChange
	 * clears it, and setCachedIstKostenDL overwrites it directly.
	 */
	private Double istKostenDL;
	/**
	 * Read and written only inside the settingsLock block in getSettings, so concurrent first
	 * calls cannot each create their own settings object.
	 */
	private ProjektSettings settings;

	/**
	 * Both the work package and the assigned person are told about the creation of this
	 * assignment.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getArbeitspaket(), getPerson_2());
	}

	/**
	 * Server-side creation hook; the visibility paths are opened before the superclass fires its
	 * event, and status, permissions and the information flag are set afterwards.
	 */
	@Override
	protected void fireObjectCreate() {
		if(isServer()){
			Person person = getPerson_2();
			ProjektVisibilityManager.getInstance().makePathVisibleForUser(person, this, ProjectVisibility.VISIBILITY_ZUWEISUNG);
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}
		super.fireObjectCreate();
		if(isServer()){
			// The assignment takes over the work package status only when that status is active,
			// rework or resting; for a package still in planning, the assignment keeps the status
			// it was created with.
			final APStatus apStatus = getArbeitspaket().getStatus();
			if(apStatus.isAktiv() || apStatus.isNacharbeit() || apStatus.isRuht()) {
				setStatusOnly(apStatus);
			}
			// Permissions of the whole project are recomputed because a new person now has access
			// through this assignment.
			getRootElement().berechtigungenChanged();
			// The information duty is copied once from the person at creation; fireObjectChange
			// copies it again when person_id changes.
			boolean isInfopflichtig = getPerson_2().isRessourcenZuweisungInformationspflichtig();
			setInformationspflichtig(isInfopflichtig);

		}
	}
	
	@Override
	public Arbeitspaket getArbeitspaket(){
		return (Arbeitspaket) super.getArbeitspaketId();
	}
	
	@Override
	public List<StatusberichtApZuordnung> getStatusberichtApZuordnung() {    	
		// Status report entries that point at this assignment, loaded eagerly.
		return getGreedyList(StatusberichtApZuordnung.class, getDependants(StatusberichtApZuordnung.class));
	}
	
	/**
	 * Cascading delete, done only on the server; a client forwards the call.
	 */
	@Override
	public void removeFromSystem() {
		if(! isServer()) {
			executeOnServer();
		} else {
			// Removal is refused with a RuntimeException as soon as any minutes are booked; a null
			// or zero total lets deletion go on.
			if( getIstStunden() != null && getIstStunden().greaterThan(Duration.ZERO_DURATION))
				throw new RuntimeException("Zuordnung ist bebucht");
			// Status report entries are only flagged, not removed, so reports keep their history.
			getStatusberichtApZuordnung().stream().forEach(elem -> elem.setApZuordnungIsDeleted());
			List<PersistentEMPSObject> toRemove = new ArrayList<>();
			// Cancellation bookings are moved to the project element instead of being deleted with
			// the assignment.
			for(StornoBuchung s : getStornoBuchungen()){
				s.transferToProjektElement();
			}
			
			toRemove.addAll(getBuchungen());
			toRemove.addAll(getGreedyList(FavoritenAPZuordnungPerson.class, getDependants(FavoritenAPZuordnungPerson.class, "apzuordnung_person_id")));
			// Date chains are collected in both directions: true gives links where this is the
			// predecessor, false gives links where it is the successor.
			toRemove.addAll(getAllTerminverkettungen(true));
			toRemove.addAll(getAllTerminverkettungen(false));
			
			toRemove.addAll(getPlanwerte());
			
			for(PersistentEMPSObject object : toRemove) {
				object.removeFromSystem();
			}
			
			// Dependants are removed first and the row itself afterwards; settings follow the row
			// because the row references them.
			deleteObject();
			if(getSettings() != null){
				getSettings().removeFromSystem();
			}

			
			final Arbeitspaket ap = getArbeitspaket();
			if(ap != null){
				// When the work package lists exactly one assignment at this point and its type is
				// plannable, the package status is reset to IN_PLANUNG.
				if(ap.getZuordnungen().size() == 1) {
					if (!ap.getTyp().isNichtPlanbar()){
						ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
					}
				}
			}
			getRootElement().berechtigungenChanged();
		}
	}
	
	@Override
	public Person getPerson_2(){
		return (Person) super.getPersonId();
		
	}
	
	/**
	 * Returns null without a work package. Otherwise it joins the package name and the person with
	 * a fixed arrow separator, or uses a translatable pattern with the word "Arbeitspaket" when
	 * the package has no name.
	 */
	@Override
	public String getName() {
		if(getArbeitspaket() == null)
			return null;
		
		final String apName = getArbeitspaket().getName();
		if(apName != null) {
			return apName + " \u25C4\u25BA " + getPerson_2();
		}else{
			return new TranslatableString("%s \u25C4\u25BA %s", "Arbeitspaket", getPerson_2()).toString();
		}
	}

	/**
	 * Fetched with the buchungszeit column passed to getDependants; getFirstBuchungstag and
	 * getLastBuchungstag read the first and last entries as the earliest and latest booking.
	 */
	@Override
	public List<Stundenbuchung> getBuchungen() {
		return getLazyList(Stundenbuchung.class, 
				getDependants(Stundenbuchung.class, Arrays.asList("buchungszeit")));
		
	}
	
	public List<Stundenbuchung> getBuchungenInOffenenGeschaeftsjahrenOrSinceDate(final DateUtil firstBookingDate) {
		// Keeps only bookings in open business years, or those on or after the given date, as
		// decided by the PM filter.
		return getDataServer().getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(getBuchungen(), firstBookingDate);
	}

	@Override
	public APStatus getAPStatus(){
		return (APStatus) super.getAApstatusId();
	}
	
	@Override
	public Planwert setStatus(APStatus newStatus){
		// Delegated to the utils, which return the Planwert produced by the status change.
		return getDataServer().getPM().getAPZuordnungUtils().setStatus(this, newStatus);
	}
	
	@Override
	public Stundenbuchung createBuchung(Date zeitpunkt, Duration minuten, 
			Person person, Activity leistungsArt, String kommentar) {
		return getDataServer().getPM().getAPZuordnungUtils().createBuchung(this, zeitpunkt, minuten, person, leistungsArt, kommentar);
	}
	
	/**
	 * {@inheritDoc}<br><br>
	 * <b>ACHTUNG:</b>
	 * <ul>
	 * 	<li>Wenn nur teilweise gebucht werden kann, wird nichts gebucht</li>
	 * </ul> 
	 */
	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects,
			Duration duration, Person person, String kommentar) {
		// Client calls are forwarded with all arguments; the rest runs on the server.
		if(! isServer())
			return (List<DateUtil>) executeOnServer(selectedObjects, duration, person, kommentar);
		
		// Collects dates passed in that were not booked. Days on which the person has nothing left
		// to book are skipped and not collected, and ret is also handed to buchen.
		final List<DateUtil> ret = new LinkedList<DateUtil>();
		for(DateUtil dateUtil : selectedObjects){
			final Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();
			// A null duration books exactly the remaining time of that day. A duration larger than
			// the remainder books nothing and the date is returned. Example: remaining 3h,
			// duration 4h returns the date; remaining 3h, duration 2h books 2h.
			if(nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)){
				if(duration == null){
					getDataServer().getPM().buchen(person, kommentar, ret, dateUtil, nochZuVerbuchenStunden, this);
				}else if(duration.greaterThan(nochZuVerbuchenStunden)){
					//nichts buchen
					ret.add(dateUtil);
				}else{
					getDataServer().getPM().buchen(
							person, 
							kommentar, 
							ret, 
							dateUtil, 
							duration, 
							this);
				}
			}
		}
		return ret;
	}
	
	@Override
	public Duration getPlanbarStunden() {
		// Plan values depend on the work package's planning strategy, which decides how hours and
		// costs are derived for this assignment.
		return this.getDLPlanungsStrategie().getPlanbarStundenDL(this);
	}

	@Override
	public double getPlanbarKosten() {
		return this.getDLPlanungsStrategie().getPlanbarKostenDL(this);
	}

	public DLPlanungsStrategie getDLPlanungsStrategie() {
		return getArbeitspaket().getDLPlanungsStrategie();
	}

	/**
	 * Cached in geleistet. On the server it is a single SQL sum over this assignment's
	 * stundenbuchung rows; no rows or a null sum give zero. Example: bookings of 90 and 30 minutes
	 * give a Duration of 120 minutes. A client asks the server once and then keeps the value.
	 */
	@Override
	public Duration getIstStunden() {
		if(geleistet == null){
			if(isServer()){
				final List<Map> gel = getObjectStore().evaluate(
						Arrays.asList("sum(minuten)"), 
						Arrays.asList("stundenbuchung"), 
						"apzuordnung_person_id="+this.getId());
				Duration ret = null;
				if(gel != null && gel.size() > 0) {
					// The aggregate comes back under the key "sum"; the cast assumes the store
					// returns a Long.
					final Long sum = (Long) gel.get(0).get("sum");
					if(sum != null){
						ret = new Duration(sum);
					}
				}

				geleistet = ret != null ? ret : Duration.ZERO_DURATION;
			}else{
				geleistet = (Duration) executeOnServer();
			}
		}
		return geleistet;
	}

	@Override
	public double getIstKostenDL() {
		// Each booking contributes rate times minutes / 60, summed in parallel. Example: rate 80,
		// 90 minutes gives 120.0. The result stays cached until a "geleistet" change clears it.
		if(istKostenDL == null) {
			
			if(! isServer()) {
				istKostenDL = (Double)executeOnServer();
			} else
				istKostenDL = getBuchungen().parallelStream().mapToDouble(s -> (s.getStundensatzWert() * s.getMinuten() / 60.0)).sum();
		}
		return istKostenDL;
	}

	public Duration getGeleistetInOffenenGeschaeftsjahrenOrSinceDate(DateUtil firstBookingDate) {
		if(! isServer())
			return (Duration) executeOnServer(firstBookingDate);
		else
		{
			Duration dur = Duration.ZERO_DURATION;
			// Unlike getIstStunden this walks the filtered bookings in memory and adds up their
			// working time, starting from zero.
			List<Stundenbuchung> sbList = getDataServer().getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(getBuchungen(), firstBookingDate);
			
			for(Stundenbuchung stundenbuchung : sbList)
				dur = dur.plus(stundenbuchung.getArbeitszeit());
				
			return dur;
		}
	}

	@Override
	public Date getStandGeleistet(){
		// Uses the last entry of the booking list, which is ordered by buchungszeit; returns null
		// without bookings.
		final List<Stundenbuchung> buchungen = getBuchungen();
		if(buchungen.size() == 0)
			return null;
		return buchungen.get(buchungen.size()-1).getStandGeleistet();
	}

	@Override
	public Duration getNochZuLeistenStunden() {
		// Plan minus logged time. Example: plan 10h and 4h logged give 6h.
		return getPlanStunden().minus(getIstStunden());
	}

	@Override
	public boolean isBuchbar() {
		// Only active and rework statuses allow bookings; resting or finished assignments do not.
		return getAPStatus().isAktiv() || getAPStatus().isNacharbeit();
	}

	@Override
	public boolean isErledigt() {
		return getAPStatus().isErledigt();
	}
	
	@Override
	public boolean isRuht() {
		return getAPStatus().isRuht();
	}
	
	@Override
	public boolean isKeinPlanStunden() {
		// True only for a plan of exactly zero.
		return getPlanStunden().equals(Duration.ZERO_DURATION);
	}

	@Override
	public boolean getIstEigeneLaufzeit() {
		// An own runtime counts only when both start and end are set; one bound alone does not.
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}
	
	public DateUtil getRealLaufzeitEnde() {
		// Falls back to the work package's end, and without a package to a new DateUtil.
		if(getLaufzeitEnde() == null){
			final Arbeitspaket ap = getArbeitspaket();
			if(ap != null)
				return ap.getRealLaufzeitEnde();
			else
				return new DateUtil();
		}else{
			return getLaufzeitEnde(); 
		}
	}
	
	public DateUtil getRealLaufzeitStart() {
		if(getLaufzeitStart() == null){
			final Arbeitspaket ap = getArbeitspaket();
			if(ap != null)
				return ap.getRealLaufzeitStart();
			else
				return new DateUtil();
		}else{
			return getLaufzeitStart(); 
		}
	}

	@Override
	public void setPerson(Person person){
		super.setPersonId(person);
	}
	
	/**
	 * Returns null, not zero, when there is no booking on that date; the first booking's time is
	 * the start value for the sum.
	 */
	@Override
	public Duration getSummeBuchungenAtDate(final Date date) {
		Duration ret = null;
		for(Stundenbuchung stdBuchung : getAllBuchungenAtDate(date)){
			if(ret == null){
				ret = stdBuchung.getArbeitszeit();
			}else{
				ret = ret.plus(stdBuchung.getArbeitszeit());
			}
		}
		return ret;
	}

	@Override
	public Duration getSummeBuchungenAtDate(final Person person, final Date date) {
		// The person argument is not used; the sum covers this assignment's bookings on that date.
		return getSummeBuchungenAtDate(date);
	}
	
	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
		final List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		// jede Stundenbuchung der Person an diesem Tag prüfen, ob sie zu dieser Zuordnung gehört
		for(Stundenbuchung buchung : getPerson_2().getAllStundenbuchungAtDate(date)){
			if(buchung != null && ObjectUtils.equals(buchung.getAPZuordnungPerson(), this)){
				ret.add(buchung);
			}
		}
		return ret;
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		final List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		// Same filter as getAllBuchungenAtDate, over the person's bookings whose reported status
		// date lies in the range.
		for(Stundenbuchung buchung : getPerson_2().getAllStundenbuchungenStandGeleistetImZeitraum(from, to)){
			if(buchung != null && ObjectUtils.equals(buchung.getAPZuordnungPerson(), this)){
				ret.add(buchung);
			}
		}
		return ret;
	}
	
	/**
	 * Writes the status column directly without going through the utils' setStatus;
	 * fireObjectCreate uses it to copy the package status.
	 */
	@Override
	public void setStatusOnly(final APStatus newStatus) {
		super.setAApstatusId(newStatus);
	}

	@Override
	public Date getFirstBuchungstag() {
		final List<Stundenbuchung> l = getBuchungen();
		if(!l.isEmpty()){
			return l.get(0).getBuchungszeit();
		}
		return null;
	}

	@Override
	public Date getLastBuchungstag() {
		final List<Stundenbuchung> l = getBuchungen();
		if(!l.isEmpty()){
			return l.get(l.size()-1).getBuchungszeit();
		}
		return null;
	}

	@Override
	public  Optional<LocalDate> getFertigstellungstermin() {
		// Based on the effective end date, so an inherited package end also counts as the
		// completion date.
		DateUtil realDatumEnde = getRealDatumEnde();
		
		if(realDatumEnde != null)
			return Optional.of(realDatumEnde.toLocalDate());
		else
			return Optional.empty();
	}
	
	@Override
	public Object getIstWert(int meldeTyp) {  
		return getDataServer().getPM().getAPZuordnungUtils().getIstWert(this, meldeTyp);
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		return getDataServer().getPM().getAPZuordnungUtils().getSollWert(this, meldeTyp);
	}
	
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		// The meldeTyp argument is not used; every type gets the strategy from the interface
		// default.
		return IAbstractBuchbareAPZuordnung.super.getMeldestrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return this.getArbeitspaket();
	}

	/**
	 * Returns null rather than an empty list; callers must handle null.
	 */
	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		return null;
	}

	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
		return getDataServer().getPM().getAPZuordnungUtils().getGueltigeLeistungsart(this, getPerson_2(), datum);
	}

	@Override
	public String getProjektKnotenNummer() {
		return null;
	}

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return null;
	}

	@Override
	public Zeitmarke getStartZeitmarke() {
		// The referenced object is resolved by the superclass and cast to Zeitmarke.
		return  (Zeitmarke) super.getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke) super.getEndZeitmarkeId();
	}

	@Override
	public int getChildKnotenCount() {
		return 0;
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i) {
		return null;
	}

	@Override
	public double getFortschrittStunden() {
		// Percentage rounded with Math.rint, which rounds halves to even. Example: 3h logged of 8h
		// planned gives 37.5, rounded to 38.0. A null or zero plan gives 0.
		if (getPlanStunden() != null && !getPlanStunden().equals(Duration.ZERO_DURATION))
			return Math.rint(getIstStunden().div(getPlanStunden()) * 100d);
		else
			return 0d;
	}

	@Override
	public void setStartZeitmarke(Zeitmarke link) {
		super.setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(Zeitmarke link) {
		super.setEndZeitmarkeId(link);
	}

	@Override
	public ProjektKnoten getParent() {
		// The work package is the parent node, so date, status and root lookups climb through it.
		return getArbeitspaket();
	}

	@Override
	public DateUtil getRealDatumStart() {
		// Own start first, else the parent's effective start; null only when both are missing.
		if (getLaufzeitStart() == null && getParent() == null)
			return null;
		return getLaufzeitStart() != null ? getLaufzeitStart() : getParent().getRealDatumStart();
	}

	@Override
	public DateUtil getRealDatumEnde() {
		if (getLaufzeitStart() == null && getParent() == null)
			return null;
		return getLaufzeitEnde() != null ? getLaufzeitEnde() : getParent().getRealDatumEnde();
	}

	@Override
	public ProjektElement getRootElement() {
		return getParent().getRootElement();
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten( boolean arbeitszeitNetto) {
		if(!isServer()){
			return   (Map<String, Map<Date, Duration>>) executeOnServer(	arbeitszeitNetto);
		}else{
			// The meter is finished in the finally block so timing ends even when KapaDaten
			// throws.
			PerformanceMeter pm = new PerformanceMeter("getKapaDaten");
			try{
				return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
			}finally{
				pm.finished(true);
			}
		}
	}

	@Override
	public Duration getVerfuegbar() {
		// Reports the work package's plannable hours, not a value of this assignment.
		return getArbeitspaket().getPlanbarStunden();
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}
	
	public String getPSIdentifier(){
		
		// Parent node number, a dot and this object's id, e.g. "1.2" and id 42 give "1.2.42";
		// String.valueOf turns a null number into "null".
		String theID = String.valueOf(getParent().getProjektKnotenNummer());

		theID += "."+String.valueOf(getId());
		
		return theID;
	}
	
	public String getPSIdentifierForADM(){ 
		// Builds the same identifier as getPSIdentifier.
		String theID = String.valueOf(getParent().getProjektKnotenNummer());
		
		theID += "."+String.valueOf(getId());
		
		return theID;
	}

	@Override
	public int getLevel() {
		// One level below its work package.
		return getArbeitspaket().getLevel() + 1;
	}
	
	@Override
	public void move(Long daysDiff,Boolean parallel) {
		// The shift is carried out by the utils; parallel is passed through unchanged.
		getDataServer().getPM().getAPZuordnungUtils().move(this,daysDiff, parallel);
	}
	
	@Override
	public void moveStartDate(Long daysDiff) {
		// Shifts the effective start and writes the effective end back, so an end inherited from
		// the package becomes an explicit own end. Example: start day 10 plus 3 gives day 13.
		setLaufzeit(getRealLaufzeitStart().addDay(daysDiff.intValue()), getRealLaufzeitEnde());
	}

	@Override
	public void moveEndDate(Long daysDiff) {
		// Mirrors moveStartDate: the effective start is stored unchanged and only the end is
		// shifted.
		setLaufzeit(getRealLaufzeitStart(), getRealLaufzeitEnde().addDay(daysDiff.intValue()));

	}
	
	@Override
	public Firmenrolle getFirmenrolle() {
		return null;
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		return this;
	}
	
	@Override
	public void setStartDateBottomUp( Date newStartDate) {
		if(!isServer()){
			executeOnServer(newStartDate);
		}else{
			// Bottom-up date changes are delegated to TerminHandler on the server.
			TerminHandler.setStartDateBottomUp(this, newStartDate);
		}
	}
	
	@Override
	public void setEndDateBottomUp(Date newEndDate) {
		if(!isServer()){
			executeOnServer(newEndDate);
		}else{
			TerminHandler.setEndDateBottomUp(this, newEndDate);
		}
	}
	
	@Override
	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
		if(!isServer()){
			executeOnServer(newStartDate, newEndDate);
		}else{
			TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
		}
	}

	@Override
	public boolean isAvailableFor(final ThreadContext context) {
		final Arbeitspaket arbeitspaket = getArbeitspaket();
		// Without a work package the assignment is never available; otherwise availability follows
		// the package.
		return arbeitspaket != null ? arbeitspaket.isAvailableFor(context) : false;
	}

	/**
	 * @see #isAvailableFor(ThreadContext)
	 */
	public boolean isAvailableFor() {
		// Client calls are forwarded; the server checks against the current thread's context.
		if( ! isServer()) {
			return (boolean) executeOnServer();
		}
		return isAvailableFor(getThreadContext());
	}
	
	@Override
	public void setErledigt() {
		// Only switches when not yet finished, and goes through setStatus so the utils run their
		// status logic.
		if (!getAPStatus().isErledigt()){
			setStatus(DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT));
		}
	}

	@Override
	public void setFirmenrolle(final Firmenrolle firmenrolle) {
		// A person assignment carries no company role, so any attempt to set one throws.
		throw new RuntimeException();
	}


	@Override
	public boolean hasBuchungenAtDate(final Date date) {
		final List<Stundenbuchung> list = getAllBuchungenAtDate(date);
		if(list == null){
			return false;
		}else{
			return !list.isEmpty();
		}
	}

	
	
	@Override
	public boolean hasEigeneAnfangsLaufzeit() {
		// Both bounds of the start window must be set for it to count as the assignment's own.
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if( !isServer()) {
			executeOnServer(startSelection, endSelection);
		} else {
			// Both columns are written on the server; a null argument clears that bound, and the
			// getters then fall back to the parent.
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}
	}

	@Override
	public Date getRealAnfangsterminStart() {
		// Own window start, else the parent's, else null.
		if( getAnfangsterminStart() != null) {
			return getAnfangsterminStart();
		} else if( getParent() != null) {
			return getParent().getRealAnfangsterminStart();
		} else {
			return null;
		}
	}
	
	@Override
	public Date getRealAnfangsterminEnde() {
		// Own window end, else the parent's, else null.
		if( getAnfangsterminEnde() != null) {
			return getAnfangsterminEnde();
		} else if( getParent() != null) {
			return getParent().getRealAnfangsterminEnde();
		} else {
			return null;
		}
	}
	
	@Override
	public Set<String> getKommentarHistory() {
		return getDataServer().getPM().getAPZuordnungUtils().getKommentarHistory(this);
	}

	@Override
	public boolean hasKommentarHistory() {
		// Built from the full comment history each time; nothing is cached.
		return ! getKommentarHistory().isEmpty();
	}
	
	@Override
	public boolean isBuchungErlaubt() {
		// Both the work package and this assignment's status must allow booking.
		if(getArbeitspaket().isBuchungErlaubt() && this.isBuchbar()) 
			return true;
		else
			return false;
	}
	
	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, boolean simple, DateUtil boundaryStart,DateUtil boundaryEnd) {
		if(!isServer()){
			return   (Map<String, Map<Date, Duration>>) executeOnServer(	arbeitszeitNetto, simple, boundaryStart, boundaryEnd);
		}else{
			// Same forwarding as the other overload, but without a performance meter.
			return KapaDaten.getKapaDaten(this, arbeitszeitNetto, simple, boundaryStart, boundaryEnd, true);
		}
	}
	
	@Override
	public void setActivity(Activity value) {
		super.setAActivityId(value);
	}
	
	/**
	 * Dedicated lock so only settings access is serialized and the object monitor stays free for
	 * the synchronized booking callbacks.
	 */
	private final Object settingsLock = new Object();
	@Override
	public ProjektSettings getSettings() {
		// Loads settings lazily. The server reads the referenced settings, creates and links an
		// empty ProjektSettings when there is none, sets this as holder and runs the
		// initialization. A client fetches them from the server and only sets the holder. For a
		// deleted object nothing is loaded and the cached value, possibly null, is returned.
		synchronized (settingsLock) {
			if (settings == null && !isDeleted()) {
				if( isServer()) {
					settings = (ProjektSettings) getProjektSettingsId();
					if (settings == null){
						settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<>()));
						setProjektSettingsId(settings);
					}
					settings.setHolder(this);
					initializeProjektSettingsIfNeeded();
				}
				else {
					settings = (ProjektSettings) executeOnServer();
					settings.setHolder(this);
				}
			}
			return settings;
		}
	}
	
	@Override
	public void initializeProjektSettingsIfNeeded() {
		if( ! isServer()) {
			executeOnServer();
		} else {
			// Runs the interface's default initialization only on the server.
			IAbstractBuchbareAPZuordnung.super.initializeProjektSettingsIfNeeded();
		}
	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		// The work package is the parent settings holder for this assignment.
		return getArbeitspaket();
	}

	/**
	 * Synchronized so two threads cannot both create a status object. On the server a missing
	 * status is created with is_plan_verletzt set to false and linked.
	 */
	@Override
	public synchronized ProjektKnotenStatus getProjektKnotenStatus() {

		if (projektKnotenStatus == null){
			projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
			if (projektKnotenStatus == null){
				if (! isServer()){
					// A client returns the server's object without caching it here and without
					// setting its back-reference.
					return (ProjektKnotenStatus) executeOnServer();
				}else{
					final HashMap<String, Object> attr = new HashMap<String, Object>();
					attr.put("is_plan_verletzt", false);
					projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(ProjektKnotenStatus.class, attr));
					setProjektKnotenStatusId(projektKnotenStatus);
				}
			}
		}
		if (projektKnotenStatus != null){
			// The back-reference to this node is set on every call that has a cached status.
			projektKnotenStatus.projektKnoten = this;
		}
		return projektKnotenStatus;
	}
	
	@Override
	public Activity getActivity() {
		return (Activity) super.getAActivityId();
	}
	
	@Override
	public double getNumberOfWorkingDays() {
		return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
	}
	
	
	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}
	
	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		// After the end the whole runtime counts, before the start nothing, otherwise start up to
		// the date. Example: runtime days 1–20 and date day 8 counts days 1–8.
		if( date.after(getRealDatumEnde()) ) {
			return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
		} else if( date.before(getRealDatumStart()) || date.after(getRealDatumEnde()) ) {
			return 0;
		} else {
			return getNumberOfWorkingDays(getRealDatumStart(), date);
		}
	}
	
	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		// Working days come from the work package's calendar.
		return getArbeitspaket().getNumberOfWorkingDays(start, ende);
	}
	
	@Override
	public boolean isPlanungsZustand() {
		return getRootElement().isPlanungsZustand();
	}

	@Override
	public OrganisationsElement getZugewieseneRessource() {
		return getPerson_2();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		
		Arbeitspaket arbeitspaket = getArbeitspaket();
		
		// Collects this object with its work package, settings, person, plan values and the
		// superclass's inline objects.
		List<PersistentEMPSObject> ret = new ArrayList<>(
				Arrays.asList(this, 
								arbeitspaket,
								getSettings(),
								getPerson_2()
								));
		
		ret.addAll(getPlanwerte());
		ret.addAll(super.getInlineObjects());
		ret.add(getSettings());
		
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Adds the booking and plan-value dependencies to the superclass's set; the HashSet drops
		// duplicates.
		Set<Dependency> inlineDependencies = new HashSet<>(super.getInlineDependencies());
		inlineDependencies.add(getDependancy(Stundenbuchung.class, Arrays.asList("buchungszeit")));
		inlineDependencies.add(getPlanwerteDependency());
		return inlineDependencies ;
	}
	
	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, ? extends Object> superInlineAttributes = super.getInlineAttributes();
		Map<String,Object> inlineAttributes = new HashMap<String, Object>();
		if(superInlineAttributes != null) {
			inlineAttributes.putAll(superInlineAttributes);
		}
		// Exposes the current logged total under "geleistet", the key that the booking callbacks
		// fire and that fireObjectChange reads into the cache.
		inlineAttributes.put("geleistet", getIstStunden());
		return inlineAttributes;
	}

	@Override
	public Date getMaxEndDateZeitlinie() {
		return TerminHandler.getMaxEndDateZeitlinie(this);
	}

	@Override
	public Date getMinStartDateZeitlinie() {
		return TerminHandler.getMinStartDateZeitlinie(this);
	}

	@Override
	public List<ProjektKnoten> getAllSubProjektKnoten() {
		return Collections.emptyList();
	}
	
	@Override
	public void fireObjectChange(final String attribute,final Object newValue) {
		final Person person = getPerson_2();
		// A "geleistet" change updates the client's cache from the new value, drops the cached
		// cost on either side and re-checks plan violation.
		if (attribute.equalsIgnoreCase("geleistet")){
			if (! isServer()){
				geleistet = ((Duration)newValue );
			}
			istKostenDL = null;
			getProjektKnotenStatus().checkPlanVerletzung();
		}
		else if (Arrays.asList("laufzeit_start", "laufzeit_ende").contains(attribute)) {
			// Runtime changes invalidate both working-day caches so they are recomputed from the
			// new dates.
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}
		
		super.fireObjectChange(attribute, newValue);
		
		if (isServer()){

			// A new person may have a different information duty, so the flag is copied again.
			if("person_id".equals(attribute))
			{
				boolean isInfopflichtig = person.isRessourcenZuweisungInformationspflichtig();
				setInformationspflichtig(isInfopflichtig);
			}
		
			// Every change is mirrored to the person as a virtual change with the suffix
			// "_virtuell", e.g. "laufzeit_ende" becomes "laufzeit_ende_virtuell".
			if(person != null){
				getObjectStore().fireVirtualObjectChange(person.getId(), attribute+"_virtuell",
						ObjectChangeData.ofGenericObject(newValue));
			}

		}
	}

	@Override
	public List<Aktivitaet> getAllKommunikationsNotizen() {		
		return Collections.emptyList();
	}

	@Override
	public boolean isZukunftsProjekt() {
		return false;
	}

	@Override
	public Map<Object, Object> getApZuordnungDataMap() {
		// Builds a fresh data collection on each call; nothing is cached.
		final DataServer ds = DataServer.getInstance(getObjectStore());
		final ApZuordnungDataCollection adc = new ApZuordnungDataCollection(ds);
		return adc.provideDataMap(this);
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		return getAllDokumente();
	}

	@Override
	public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
		// Adds the minutes to the cached total, starting from 0 when nothing is cached. Example:
		// 120 cached plus 30 gives 150.
		geleistet = new Duration( minuten + (geleistet != null ? geleistet.getMinutenAbsolut() : 0));
	}
	
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// A person assignment has no children, so the recursion yields only itself.
		return Collections.singletonList(this);
	}
	
	@Override
	public boolean isAbgeschlossen() {
		return getAPStatus().isErledigt();
	}
	
	@Override
	public boolean hasBuchungen(){
		if( ! isServer()) {
			return (boolean) executeOnServer();
		}
		// Loads the full booking list just to test that it is not empty.
		return !getBuchungen().isEmpty();
	}

	@Override
	public boolean hasStornoBuchungen() {
		if( ! isServer()) {
			return (boolean) executeOnServer();
		}
		return !getStornoBuchungen().isEmpty();
	}
	
	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		if( ! isServer()) {
			return (Map<Integer, Object>) executeOnServer();
		}
		// Client calls are forwarded; the server builds the role-assignment data map.
		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

	@Override
	public boolean isPlanbar() {
		return getParent().isPlanbar();
	}
	
	@Override
	public List<StornoBuchung> getStornoBuchungen() {
		// Cancellation bookings found through the apzuordnung_person_id column.
		return getGreedyList(StornoBuchung.class, getDependants(StornoBuchung.class, "apzuordnung_person_id", null));
	}

	@Override
	public APStatus getAPStatusArbeitspaket() {
		return getArbeitspaket().getStatus();
	}

	@Override
	public boolean hasPlan() {
		// A plan exists once a plan value with a change time exists.
		return getStandPlanStunden() != null;
	}
	
	/**
	 * Ermittelt die minimale noch zu leistende Zeit aller Elemente dieser Hierarchie,
	 * die eine Buchungsbeschränkung auf Stunden haben.
	 */
	public Duration getNochZuLeistenConsideringHLimit()
	{
		// Starts from the maximum, so without any hour-limited level the result is MAX_DURATION.
		// Walks from this node up through its parents. At every settings holder with an hour
		// restriction it keeps the smaller remaining time, counting a null remainder as zero.
		// Example: assignment 5h left, package 3h left, both limited, gives 3h.
		Duration min = Duration.MAX_DURATION;
		ProjektKnoten current = this;
		int count = 0;
		while(current != null)
		{
			Duration nochZuLeisten = (current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION : current.getNochZuLeistenStunden());
			
			if(current instanceof  ProjektSettingsHolder )
			{
				final ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
				if(settingsHolder.isBuchungsBeschraenkungStunden() && (min == null || nochZuLeisten.lessThan(min)))
					min = nochZuLeisten;
			}
			
			current = current.getParent();
			count++;
		}
		
		if(current instanceof  ProjektSettingsHolder)
		{
			Duration nochZuLeisten = (current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION : current.getNochZuLeistenStunden());
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
			if(settingsHolder.isBuchungsBeschraenkungStunden() && (min == null || nochZuLeisten.lessThan(min)))
			{
				log.info("skjdhfg ds  plan ohne hlimit auf {}", current.getName());
				min = nochZuLeisten;
			}
		}
		
		return min;
	}
	
	@Override
	public double getPlanTerminPerformance() {
		// Computed once by the utils and kept until resetPlanTerminPerformance.
		if(planTerminPerformance == null) {				
			planTerminPerformance = getDataServer().getPM().getAPZuordnungUtils().getPlanTerminPerformance(this);
		}
		return planTerminPerformance;
	}
	
	@Override
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		return getDataServer().getPM().getAPZuordnungUtils().getPlanMinutenMonatlichList(this, berechneMitArbeitstagen);
	}
	
	@Override
	public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{
		getDataServer().getPM().getAPZuordnungUtils().generatePlanMinutenMonatlichList(this, periodenMap, berechneMitArbeitstagen);
	}
	
	@Override
	public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen)
	{
		return getPlanMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
	}
	
	@Override
	public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen)
	{
		return getDataServer().getPM().getAPZuordnungUtils().getPlanMinutenAtDate(this, date, berechneMitArbeitstagen);
	}
	
	public Duration getGeleistetUntil(DateUtil date)
	{
		return getDataServer().getPM().getAPZuordnungUtils().getGeleistetUntil(this, date);
	}
	
	@Override
	public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen)
	{
		// A finished assignment is due in full, so its whole plan counts; otherwise the due
		// minutes at the server date are used.
		if(getAPStatus().isErledigt()) {
			return getPlanStunden().getMinutenAbsolut();
		} else {
			return getSollMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
		}
	}
	
	@Override
	public Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen)
	{
		return getDataServer().getPM().getAPZuordnungUtils().getSollMinutenAtDate(this, date, berechneMitArbeitstagen);
	}
	
	@Override
	public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		return getDataServer().getPM().getAPZuordnungUtils().getSollMinutenMonatlichList(this, berechneMitArbeitstagen);
	}
	
	@Override
	public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen){
		// Turns the cumulative due minutes into per-period increments and adds them only to
		// periods already in periodenMap. Skipped periods still advance lastPeriode, so the
		// increments stay correct. Example: cumulative 100 then 250 adds 100 and 150. A client
		// does nothing.
		if(isServer()){
			TreeMap<BuchungsPeriode, Long> periodenMapKumuliert = getSollStundenMonatlichKumuliertList(berechneMitArbeitstagen);
			Long lastPeriode = 0L;
			for(BuchungsPeriode bp : periodenMapKumuliert.keySet()){
				Long actualPeriode = periodenMapKumuliert.get(bp);
				
				if(periodenMap.containsKey(bp)){
					Long finalPeriode = periodenMap.get(bp) + actualPeriode - lastPeriode;
					periodenMap.put(bp, finalPeriode);
				}
				lastPeriode = actualPeriode;
			}
		}
	}	
	
	private TreeMap<BuchungsPeriode, Long> getSollStundenMonatlichKumuliertList(boolean berechneMitArbeitstagen)
	{    	  
		return getDataServer().getPM().getAPZuordnungUtils().getSollStundenMonatlichKumuliertList(this, berechneMitArbeitstagen);      
	}

	@Override
	public Date getFirstBuchungstagKosten() {
		// Cost booking days are not tracked for person assignments; both getters return null.
		return null;
	}

	@Override
	public Date getLastBuchungstagKosten() {
		return null;
	}

	public List<TerminverkettungAPZuordnung> getAllTerminverkettungen(boolean nachfolger) {
		// true selects links where this is the predecessor, which yield successors; false selects
		// links where this is the successor.
		return getLazyList(TerminverkettungAPZuordnung.class, 
				getDependants(TerminverkettungAPZuordnung.class, nachfolger ? "vorgaenger_id" : "nachfolger_id"));
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(true)) {
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(false)) {
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
		// The new link has this as predecessor and stores the minimum buffer in days.
		HashMap<String, Object> a = new HashMap<String, Object>();
		a.put("vorgaenger_id", this);
		a.put("nachfolger_id", nachfolger);
		a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
		return (TerminVerkettung) getObject(this.createObject(TerminverkettungAPZuordnung.class, a));
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
		// Returns the first outgoing link whose successor equals the given node, else null.
		for (TerminverkettungAPZuordnung t : getAllTerminverkettungen(true)) {
			IAbstractAPZuordnung aNachfolger = t.getNachfolger();
			if (aNachfolger.equals(nachfolger)) {
				return t;
			}
		}
		return null;
	}
	
	@Override
	public Boolean getIsTemplate() {
		return getArbeitspaket().getIsTemplate();
	}
	
	/**
	 * Prüft, ob es weitere Zuordnungen in diesem AP gibt, 
	 * die zur gleichen Ressource gehören wie diese
	 */
	public boolean isArbeitszeitunterbrechung() {
		// Compares the assigned resources with ObjectUtils.equals and skips this assignment
		// itself.
		for (IAbstractAPZuordnung apz : getArbeitspaket().getZuordnungen()) {
			if (!apz.equals(this) && ObjectUtils.equals(apz.getZugewieseneRessource(), this.getZugewieseneRessource()))
				return true;
		}
		return false;
	}
	
	public Map<Activity, Long> getMinutensummeProLeistungsart() {
		return getDataServer().getPM().getAPZuordnungUtils().getMinutensummeProLeistungsart(this);
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
		return getAllBuchungenAtDate(date);
	}

	@Override
	public List< ? extends ProjektKnoten> getChildKnoten() {
		return Collections.emptyList();
	}
	
	@Override
	public List< ? extends ProjektKnoten> getChildKnotenRekursiv() {
		return Collections.emptyList();
	}

	@Override
	public void resetPlanTerminPerformance() {
		planTerminPerformance = null;
		
	}

	@Override
	public Projekttyp getProjektTyp() {
		return getArbeitspaket().getProjektTyp();
	}

	@Override
	public Duration getSummeBuchungenInZeitraum(Date zeitraumStart, Date zeitraumEnde) {
		return getDataServer().getPM().getAPZuordnungUtils().getSummeBuchungenInZeitraum(this, zeitraumStart, zeitraumEnde);
	}

	@Override
	public Duration getNochZuLeistenInZeitraum(Date von, Date bis) {
		return getDataServer().getPM().getAPZuordnungUtils().getNochZuLeistenInZeitraum(this, von, bis);
	}
	
	@Override
	public synchronized void  buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
		// Without a cache the full total is loaded; otherwise the new duration is added. The
		// package is updated too, and the new total is fired as a virtual "geleistet" change.
		geleistet = geleistet == null ? getIstStunden() : geleistet.plus(duration);
		getArbeitspaket().buchungCreated(duration, standGeleistet, buchungsdatum);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	@Override
	public synchronized void  buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
		// getIstStunden makes sure the cache is filled before subtracting. Example: 120 minutes
		// minus 30 gives 90.
		geleistet = getIstStunden().minus(duration);
		getArbeitspaket().buchungRemoved(duration, standGeleistet, buchungszeit);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	@Override
	public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
		// The difference may be negative; it is added to the current total and passed to the
		// package.
		geleistet = getIstStunden().plus(diff);
		getArbeitspaket().buchungChanged(diff, standGeleistet);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	@Override
	public TYP getTyp() {
		// Marks this as the person kind of assignment.
		return TYP.PERSON;
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		// The team is just the assigned person, mapped to a null role set.
		final HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
		retMap.put(getPerson_2(), null);
		return retMap;
	}

	@Override
	public String getIconKey() {
		// Builds "map;<isMale>;<isExtern>;<status>;true", e.g. "map;true;false;3;true" for a male,
		// internal person with status constant 3. Whether the person is external is judged at the
		// effective start date.
		final Integer status = getAPStatus().getJavaConstant();
		final Person person = getPerson_2();
		final Boolean isMale = person.getSalutation().getIsMale();
		final boolean isExtern = person.isFLMExtended(getRealDatumStart());
		return "map;" + isMale + ";"+isExtern+";" + status + ";true";
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Personen-Zuordnung");
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	/**
	 * Error entries report the column as in use; OK entries allow it; warning entries only warn.
	 * Settings, status, node status, person and mail-sender columns give errors; the two time-mark
	 * columns are OK; the package and activity columns give warnings.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAApstatusId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryWarning(this, new TranslatableString("In Personen-Zuordnung verwendet"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	//Implementierung Buchbar

	@Override
	public long getLaufzeitKalendertage(){		
		// Calendar days between the effective start and end, in whole days.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}
	
	/**
	 * Cleared by fireObjectChange when laufzeit_start or laufzeit_end changes.
	 */
	private Long laufzeitArbeitstage = null;
	
	@Override
	public long getLaufzeitArbeitstage() {
		if((laufzeitArbeitstage == null)) {
			laufzeitArbeitstage = getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this);
		}
		return laufzeitArbeitstage;
	}

	/**
	 * Per-period cache, cleared together with laufzeitArbeitstage.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;
	
	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode()
	{
		if((laufzeitArbeitstageJeBuchungsPeriode == null)) {
			// Each booking period maps to the assignment's working days inside that period's start
			// and end.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream().collect(Collectors.toMap(bp -> bp, bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde() )));
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}
	
	//Implementierung IAbstractAPZuordnung

	@Override
	public Duration getPlanStunden() {
		return this.getDLPlanungsStrategie().getPlanStunden(this);
	}

	@Override
	public double getPlanKostenDL() {
		return this.getDLPlanungsStrategie().getPlanKostenDL(this);
	}
	
	@Override
	public Date getStandPlanStunden() {
		// Change time of the first entry of getPlanwertePlan; null when there is none.
		return getPlanwertePlan().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}
	
	@Override
	public List<Planwert> getPlanwerte(){
		// Fetched ordered by aenderungszeit and wrapped in reverse, so callers see the opposite
		// order.
		return new ReverseListWrapper<>(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
	}
	
	@Override
	public Dependency getPlanwerteDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}
	
	public double getFortschrittKosten() {
		double planKostenDL = this.getPlanKostenDL();
		double istKosten = this.getIstKostenDL();
		
		// Unlike the hours progress this is not rounded. Example: 300 actual of 1200 planned gives
		// 25.0; a zero plan gives 0.
		if(planKostenDL == 0)
			return 0;
		
		return (istKosten / planKostenDL * 100);
	}

	@Override
	public Planwert setPlanStunden(Duration value) throws IllegalPlanException {
		// The strategy validates the value and may throw IllegalPlanException.
		return this.getDLPlanungsStrategie().setPlanStunden(getDataServer(), this, value);
	}

	@Override
	public Planwert setPlanKosten(double value) throws IllegalPlanException {
		return this.getDLPlanungsStrategie().setPlanKosten(getDataServer(), this, value);
	}

	@Override
	public void setCachedIstKostenDL(double kosten) {
		// Replaces the cached cost without a query; the value stays until the next "geleistet"
		// change.
		istKostenDL = kosten;
	}

	public StatusberichtApZuordnung createStatusberichtApZuordnung(final StatusberichtArbeitspaket parent) {
		if(! isServer())
			return (StatusberichtApZuordnung) executeOnServer(parent);
	     
	     // Links the new report entry to both the parent report and this assignment.
	     final HashMap<String, Object> attr = new HashMap<String, Object>();
	     attr.put("statusbericht_arbeitspaket_id", parent);
	     attr.put("apzuordnung_person_id", this);
	     final StatusberichtApZuordnung result =  (StatusberichtApZuordnung) getObject(createObject(StatusberichtApZuordnung.class, attr));
			return  result;
	}

	@Override
	public double getStundensatzForPrognose() {
		// A stored override wins; otherwise the rate at the server date is used.
		if (super.getStundensatzFuerPrognose() != null){
			return super.getStundensatzFuerPrognose();
		}else{
			return getStundensatz(getServerDate());
		}
	}
	
	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
		super.setStundensatzFuerPrognose(stundensatz);
	}
	
	@Override
	public boolean isAutoStundensatzForPrognose() {
		// Auto mode simply means no override is stored.
		return super.getStundensatzFuerPrognose() == null;
	}
	
	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {
		// Turning auto off freezes the current effective rate. Example: a computed 95 is stored as
		// 95, and later rate changes no longer apply.
		if (auto){
			super.setStundensatzFuerPrognose(null);
		}else{
			super.setStundensatzFuerPrognose(getStundensatzForPrognose());
		}
		
	}
	@Override
	public void setLaufzeit(Date startDate, Date endDate) {
		if( ! isServer()) {
			executeOnServer(startDate, endDate);
		} else {
			// Both dates are written in one transaction, so no other reader sees a half-updated
			// range.
			getDataServer().executeInTransaction(() -> {
				setLaufzeitStart(startDate);
				setLaufzeitEnde(endDate);
			});
		}
	}
	
	@Override
	@Deprecated
	public void setLaufzeitStart(Date laufzeitStart)
	{
		super.setLaufzeitStart(laufzeitStart);
	}
	
	@Override
	@Deprecated
	public void setLaufzeitEnde(Date laufzeitEnde)
	{
		super.setLaufzeitEnde(laufzeitEnde);
	}
	

	public void quitInformationsMeldung(){
		if (! isServer()){
			executeOnServer();
		}else{
			// Records the server date as the acknowledgement time and stores the logged-on user in
			// the mail-person column.
			setInformationsMailQuittiert(getServerDate());
			setInformationsMailGesendetPerson(getDataServer().getLoggedOnUser());
		}
	}
	
	public boolean sendInformationsMeldung(String kommentar, String cc){
		if(! isServer()){
			return (boolean) executeOnServer(kommentar, cc);
		}else{
			// Each slot index of the action holds a fixed object: 0 person, 1 project element, 2
			// work package, 3 comment, 4 cc, 5 rights person, 6 this assignment. The message is
			// generated before the send date and sender are recorded. The server always returns
			// true.
			MdmActionRessourceInformation mdmAction = new MdmActionRessourceInformation(getDataServer());
			mdmAction.addMeldungsobjekte(0, getPerson_2());
			mdmAction.addMeldungsobjekte(1, this.getArbeitspaket().getProjektElement());
			mdmAction.addMeldungsobjekte(2, this.getArbeitspaket());
			mdmAction.addMeldungsobjekte(6, this);
			mdmAction.addMeldungsobjekte(3, kommentar);
			mdmAction.addMeldungsobjekte(4, cc);
			mdmAction.addMeldungsobjekte(5, getDataServer().getRechtePerson());
			mdmAction.generateMeldung();
			setInformationsMailGesendetDatum(getServerDate());
			setInformationsMailGesendetPerson(getDataServer().getLoggedOnUser());
			return true;
		}
	}

	@Override
	public Person getInformationsMailGesendetPerson(){
		return (Person) super.getInformationsMailGesendetPersonId();
	}
	
	public void setInformationsMailGesendetPerson(Person loggedOnUser) {
		super.setInformationsMailGesendetPersonId(loggedOnUser);
	}
	
	@Override
	public boolean isInformationspflichtig() {
		return super.getInformationspflichtig();
	}
	
	@Override
	public boolean isInformationsMailGesendet() {
		// Sent and acknowledged are derived from whether the matching date is set.
		return getInformationsMailGesendetDatum() != null;
	}
	
	@Override
	public boolean isInformationsMailQuittiert() {
		return getInformationsMailQuittiert() != null;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInformationsMailGesendetPersonId(final DeletionCheckResultEntry parent){
	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
		
	@Override
	public boolean isUeberbucht() {
		// Overbooking is judged by the planning strategy.
		return this.getDLPlanungsStrategie().isUeberbucht(this);
	}
	
	@Override
	public ProjektElement getProjektElement() {
		return getArbeitspaket().getProjektElement();
	}

	@Override
	public boolean isPrognoseDLEditable() {
		return true;
	}
	
	@Override
	public boolean isBuchungsBeschraenkungKosten() {
		// A restriction counts only when the strategy allows that kind; otherwise it is false
		// whatever the setting says.
		if(this.getDLPlanungsStrategie().isBuchungsbeschraenkungKostenPossible())
			return IAbstractBuchbareAPZuordnung.super.isBuchungsBeschraenkungKosten();
		else
			return false;
	}

	@Override
	public boolean isBuchungsBeschraenkungStunden() {
		if(this.getDLPlanungsStrategie().isBuchungsbeschraenkungStundenPossible())
			return IAbstractBuchbareAPZuordnung.super.isBuchungsBeschraenkungStunden();
		else
			return false;
	}
	
	@Override
	public boolean isRollenzuweisungAktiv() {
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to this object are logged to no further targets.
		return Arrays.asList();
	}

	
}
