/*
 * Models one time booking: a number of minutes booked by a person at a booking time, with an
 * activity, against one of several target kinds (work package assignment for a person or team,
 * virtual work package, Paam task, personal task, work contract, order processor, process person).
 * Each target setter clears every other target column, then moves the hours by calling
 * buchungRemoved on the old target and buchungCreated on the new one. umbuchen runs
 * validateUmbuchen first, which may leave a formatted limit message in formattedText, and only
 * rebooks when no code comes back. Changing calls made off the server are forwarded with
 * executeOnServer and do their work only on the server side. Create, change and delete hooks reset
 * the person's cached open hours and keep the person's virtual-work-package flag current.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.IStundenbuchung;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Leistung;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektRessourcenzuweisungService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;
import de.belnevex.emps.server.dataModel.beans.StundenbuchungBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.XMLZeitabhaengig;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.leistungsartKonto.LeistungsartKontoHandler;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.text.DateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stundenbuchung
		extends StundenbuchungBean
		implements XMLZeitabhaengig, IStundenbuchung, Leistung {


	private final static String MSG_IMPORTIERT = "Es handelt sich um eine importierte Stundenbuchung.";
	private final static String MSG_GESPERRT = "Die Stundenbuchung ist bereits gesperrt.";
	private final static String MSG_UNGUELTIGE_LEISTUNGSART = "Das Umbuchen ist nicht möglich, da keine gültige Leistungsart definiert ist.";
	private final static String MSG_UEBERSCHREITUNG_ZEIT = "Das Datum der Stundenbuchung liegt nicht im Zeitraum des Ziels.";
	private final static String MSG_PATTERN_LIMITS = "Stundenlimit erreicht auf %s und Kostenlimit erreicht auf %s ";
	private final static String MSG_PATTERN_LIMIT_STUNDEN = "Stundenlimit erreicht auf: %s";
	private final static String MSG_PATTERN_LIMIT_KOSTEN = "Kostenlimit erreicht auf: %s";
	private final static String MSG_TARGET_IN_PLANUNG = "Das Ziel Arbeitspaket befindet sich im Status In Planung";
	private final static String MSG_TARGET_RUHT = "Das Ziel Arbeitspaket befindet sich im Status Ruht";
	private final static String MSG_TARGET_ERLEDIGT = "Das Ziel Arbeitspaket befindet sich im Status Erledigt";
	private final static String MSG_IN_VORGANG_NICHT_AKTIV = "Die Person ist im Vorgang nicht aktiv.";
	private final static String MSG_IM_PROJEKTTEAM_NICHT_AKTIV = "Die Person ist im Projektteam nicht aktiv.";


	public final static int CODE_IMPORTIERT = 1;
	public final static int CODE_UEBERTRAGEN = 2;
	public final static int CODE_UNGUELTIGE_LEISTUNGSART = 3;
	public final static int CODE_UEBERSCHREITUNG_ZEIT = 4;
	public final static int CODE_PATTERN_LIMITS = 5;
	public final static int CODE_PATTERN_LIMIT_STUNDEN = 6;
	public final static int CODE_PATTERN_LIMIT_KOSTEN = 7;
	public final static int CODE_TARGET_IN_PLANUNG = 8;
	public final static int CODE_TARGET_RUHT = 9;
	public final static int CODE_TARGET_ERLEDIGT = 10;
	public final static int CODE_IN_VORGANG_NICHT_AKTIV = 11;
	public final static int CODE_IM_PROJEKTTEAM_NICHT_AKTIV = 12;

	/**
	 * Maps each validation code to its message; CODE_UEBERTRAGEN maps to the "already locked"
	 * text. The three limit entries are patterns with %s placeholders, so umbuchen does not show
	 * them as they stand but uses the text formatted by checkLimits.
	 */
	private final static Map<Integer, String> codeMessageMap = new HashMap<Integer, String>();
	static {
		codeMessageMap.put(CODE_IMPORTIERT, MSG_IMPORTIERT);
		codeMessageMap.put(CODE_UEBERTRAGEN, MSG_GESPERRT);
		codeMessageMap.put(CODE_UNGUELTIGE_LEISTUNGSART, MSG_UNGUELTIGE_LEISTUNGSART);
		codeMessageMap.put(CODE_UEBERSCHREITUNG_ZEIT, MSG_UEBERSCHREITUNG_ZEIT);
		codeMessageMap.put(CODE_PATTERN_LIMITS, MSG_PATTERN_LIMITS);
		codeMessageMap.put(CODE_PATTERN_LIMIT_STUNDEN, MSG_PATTERN_LIMIT_STUNDEN);
		codeMessageMap.put(CODE_PATTERN_LIMIT_KOSTEN, MSG_PATTERN_LIMIT_KOSTEN);
		codeMessageMap.put(CODE_TARGET_IN_PLANUNG, MSG_TARGET_IN_PLANUNG);
		codeMessageMap.put(CODE_TARGET_RUHT, MSG_TARGET_RUHT);
		codeMessageMap.put(CODE_TARGET_ERLEDIGT, MSG_TARGET_ERLEDIGT);
		codeMessageMap.put(CODE_IN_VORGANG_NICHT_AKTIV, MSG_IN_VORGANG_NICHT_AKTIV);
		codeMessageMap.put(CODE_IM_PROJEKTTEAM_NICHT_AKTIV, MSG_IM_PROJEKTTEAM_NICHT_AKTIV);
	}

	/**
	 * A single shared MEDIUM date format in the default locale; DateFormat instances are not
	 * thread-safe, so every use goes through formatName, which locks on this instance.
	 */
	private static DateFormat dfName = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private static String formatName(Date date) {
		synchronized (dfName) {
			return dfName.format(date);
		}
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getBuchungPerson(), getAPZuordnungPerson(), getAPZuordnungTeam(), getVirtuellesArbeitspaket(), getPaamAufgabe(),
				getWorkcontract(), getPersoenlicheAufgabe(), getBearbeiterAuftrag(), this.getXVorgangPersonId());
	}

	@Override
	public String getName() {
		return formatName(getBuchungszeit()) + " (" + getArbeitszeit() + ") " + getAbstractBuchbar()
		+ (getKommentar() != null && !getKommentar().trim().isEmpty() ? (" (\"" + getKommentar().trim() + "\")") : "");
	}

	@Override
    public void removeFromSystem(){
		if(!isServer()) {
			executeOnServer();
		}
		else {
			final Duration arbeitszeit = this.getArbeitszeit();
			final DateUtil buchungszeit = this.getBuchungszeit();
			// A transferred (locked) booking may only be removed if it was imported; otherwise
			// deletion stops with an exception whose text names project, person, personnel number,
			// duration and date.
			if(getWurdeUebertragen() && getWurdeImportiert() == null) {
				String projNr = this.getZuordnung().getArbeitspaket().getProjektElement().getProjektNummerFull();
				String person = this.getBuchungPerson().getName();
				String personalnummer = this.getBuchungPerson().getPersonelnumber();
				String dauer = arbeitszeit.toString();
				String datum = formatName(buchungszeit);
				String logEintrag = String.format("LÖSCHE GESPERRTE BUCHUNG Projekt %s, Person %s (%s) Dauer %s Datum %s", projNr, person, personalnummer, dauer, datum);
				throw new RuntimeException(logEintrag);
			}

			// Person, target, times and duration are read before deleteIncludingDependants,
			// because the follow-up steps still need them after the row is gone.
			final DateUtil standGeleistet = this.getStandGeleistet();
			final Person person = this.getBuchungPerson();
			final IAbstractBuchbar abstractBuchbar = this.getAbstractBuchbar();
			deleteIncludingDependants();
			onDelete(person, buchungszeit);

			((JDBCObjectStore) getObjectStore()).invokeLater(() -> abstractBuchbar
					.buchungRemoved(arbeitszeit, standGeleistet, buchungszeit));
		}
    }

    /**
     * Picks the first non-null target in a fixed order; since every target setter clears the other
     * columns, normally at most one is set. Returns null when no target is set.
     */
    public IAbstractBuchbar getAbstractBuchbar(){
		return (IAbstractBuchbar) ObjectUtils.coalesce(getAPZuordnungPerson(), getAPZuordnungTeam(), getVirtuellesArbeitspaket(), getPaamAufgabe(),
				getPersoenlicheAufgabe(), getBearbeiterAuftrag(), getWorkcontract(), getProjektVorgangPersonImpl());
	}

    public APZuordnungPerson getAPZuordnungPerson(){
		return (APZuordnungPerson) super.getApzuordnungPersonId();
	}

	public APZuordnungTeam getAPZuordnungTeam(){
		return (APZuordnungTeam) super.getApzuordnungTeamId();
	}

	/**
	 * Only the two work package assignment kinds count here; for every other target kind this
	 * returns null.
	 */
	public IAbstractBuchbareAPZuordnung getZuordnung(){
		return (IAbstractBuchbareAPZuordnung) ObjectUtils.coalesce(getAPZuordnungPerson(), getAPZuordnungTeam());
	}

	public PaamAufgabe getPaamAufgabe(){
		return (PaamAufgabe) super.getPaamAufgabeId();
	}

	public Workcontract getWorkcontract(){
		return (Workcontract) super.getWorkcontractId();
	}

	public PersoenlicheAufgabe getPersoenlicheAufgabe(){
		return (PersoenlicheAufgabe) super.getPersoenlicheAufgabeId();
	}

	public BearbeiterImpl getBearbeiterAuftrag(){
		return (BearbeiterImpl) super.getEavBearbeiterId();
	}

	public VirtuellesArbeitspaket getVirtuellesArbeitspaket(){
		return (VirtuellesArbeitspaket) super.getVirtuellesArbeitspaketId();
	}

	public Person getBuchungPerson(){
		return (Person) super.getPersonId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public Duration getArbeitszeit(){
		return new Duration(getMinuten());
	}

	public XVorgangPerson getProjektVorgangPerson(){
		return getProjektVorgangPersonImpl();
	}

	private XVorgangPersonImpl getProjektVorgangPersonImpl(){
		return (XVorgangPersonImpl) super.getXVorgangPersonId();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		final Person person = getBuchungPerson();
		if (person != null) {
			person.resetNochZuVerbuchen();
		}
		super.fireObjectChange(attribute, newValue);
		handleExistVap(getBuchungPerson());
	}

	/**
	 * Reports the whole booking as new hours to a work package assignment only; other target kinds
	 * are not told here. Runs only on the server.
	 */
	void updateBuchungsdaten() {
    	if (isServer()) {
			final IAbstractBuchbareAPZuordnung zuordnung = getZuordnung();
			if (zuordnung != null){
				zuordnung.buchungCreated(new Duration(getMinuten()), getServerDate(), getBuchungszeit());
			}
		}
	}

	/**
	 * Sets the person's existVap flag to true if any of the person's virtual work packages holds
	 * at least one booking. A virtual change event is fired and the flag stored only when the
	 * value differs from the cached one, or when nothing is cached yet (null). Deleted or null
	 * persons are skipped.
	 */
	void handleExistVap(final Person person) {
    	if (isServer()) {
			boolean existVap = false;
			if (person != null && !person.isDeleted()) {
				final List<VirtuellesArbeitspaket> allVirtuelleArbeitspakete = person.getAllVirtuelleArbeitspakete();
				for (final VirtuellesArbeitspaket virtuellesArbeitspaket : allVirtuelleArbeitspakete) {
					if (virtuellesArbeitspaket.getBuchungen() != null && !virtuellesArbeitspaket.getBuchungen().isEmpty()) {
						existVap = true;
						break;
					}
				}
				if (person.hasVAPBuchungen() != null && person.hasVAPBuchungen() == existVap) {
					return;
				}
				getObjectStore().fireVirtualObjectChange(person.getId(), "existVap", ObjectChangeData.ofBoolean(existVap));
				person.setHasVAPBuchungen(existVap);
			}
		}
	}

	@Override
	protected void fireObjectCreate() {
		final Person person = getBuchungPerson();
		if (person != null) {
			person.resetNochZuVerbuchen();
		}
		if(getActivity() != null){
			final LeistungsartKontoHandler handler = new LeistungsartKontoHandler();
			// The project element is passed as a supplier, so the assignment chain is only
			// followed when the handler asks for it.
			handler.assignKontoToProjektElement(() -> getZuordnung().getArbeitspaket().getProjektElement(), getActivity());
		}
		super.fireObjectCreate();
		handleExistVap(getBuchungPerson());
		updateBuchungsdaten();
	}

	@Override
	public void delete() {
		final Person person = getBuchungPerson();
		final DateUtil buchungszeit = getBuchungszeit();
		super.delete();
		onDelete(person, buchungszeit);
	}

	/**
	 * For a live person, recomputes open hours, the balance of the booking's day and the
	 * virtual-work-package flag.
	 */
	private void onDelete(final Person person, final DateUtil buchungszeit) {
		if (person != null && !person.isDeleted()) {
			person.resetNochZuVerbuchen();
			person.updateBalanceDay(buchungszeit.getOnlyDate());
			handleExistVap(person);
		}
	}

	public Activity getActivity(){
		return (Activity) super.getAActivityId();
	}

	/**
	 * The rate needs three things: the person's work contract valid at the booking time, that
	 * contract's valid cost centre, and an activity; if any is missing the result is null.
	 */
	public Stundensatz getStundensatz() {
		Workcontract workContract = getBuchungPerson().getWorkContract(getBuchungszeit());

		if (workContract != null) {
			Costcentre costcentre = workContract.getCostcentreGueltig();

			if (costcentre != null && getActivity() != null) {
				return getActivity().getStundensatzAtDate(getBuchungszeit(), costcentre);
			}
		}

		return null;
	}

	/**
	 * A missing rate counts as 0.0, which also makes getKosten 0.
	 */
	public double getStundensatzWert() {
		Stundensatz stundensatz = getStundensatz();

		if (stundensatz != null) {
			return stundensatz.getStundensatz();
		}

		return 0.0;
	}

	/**
	 * Rate times hours: at a rate of 80 and 90 minutes, 80 * 90 / 60.0 = 120.0.
	 */
	public double getKosten() {
		return getStundensatzWert() * getMinuten() / 60.0;
	}

	
	/**
	 * The team of the work contract valid at the booking time wins; the person's own team is used
	 * only when there is no such contract or it has no team.
	 */
	public Team getTeam() {
		 Person p = getBuchungPerson();
		 Team ret = p.getTeam();
		 Workcontract wc = p.getWorkContract(this.getBuchungszeit());
		 if(wc !=  null){
			 if(wc.getTeam() != null){
				 ret = wc.getTeam();
			 }
		 }
		 return ret;
	}

	/**
	 * Imported and transferred bookings are rejected before forwarding, so the client gets these
	 * errors directly as well.
	 */
	public void setArbeitszeit(Duration duration, boolean updateBuchungsdatum){
		if(getWurdeImportiert() != null) {
			throw new RuntimeException(MSG_IMPORTIERT);
		}
		if(getWurdeUebertragen()) {
			throw new RuntimeException("Die Buchung darf nicht geändert werden");
		}
		if(!isServer()){
			executeOnServer(duration, updateBuchungsdatum);
		}
		else {
			// The old duration is read before the minutes are overwritten, so the target gets only
			// the difference: old 60 minutes, new 90 minutes gives +30 minutes to buchungChanged.
			Duration oldDuration = ObjectUtils.coalesce(getArbeitszeit(), Duration.ZERO_DURATION);
			if(duration == null) {
				throw new IllegalArgumentException("duration must not be null.");
			}
			// Stores the absolute minute count cast to int.
			super.setMinuten((int) duration.getMinutenAbsolut());
			if (updateBuchungsdatum) {
				// With updateBuchungsdatum the "done as of" date moves to the server date;
				// otherwise it is kept.
				setStandGeleistet(getServerDate());
			}

			this.getAbstractBuchbar().buchungChanged(
					ObjectUtils.coalesce(duration, Duration.ZERO_DURATION).minus(oldDuration),
					getServerDate());
		}
	}

	public void setActivity(Activity activity) {
		if(getWurdeUebertragen()) {
			throw new RuntimeException("Die Buchung darf nicht geändert werden");
		}
		super.setAActivityId(activity);
	}

	public void setVirtuellesArbeitspaket(VirtuellesArbeitspaket virtuellesArbeitspaket) {
		// The old target must be read before the columns are cleared, since getAbstractBuchbar
		// derives it from those columns. The same pattern is used by each setter that follows.
		IAbstractBuchbar oldBuchbar = this.getAbstractBuchbar();
		super.setApzuordnungPersonId(null);
        super.setApzuordnungTeamId(null);
        super.setPaamAufgabeId(null);
        super.setWorkcontractId(null);
        super.setPersoenlicheAufgabeId(null);
        super.setVirtuellesArbeitspaketId(virtuellesArbeitspaket);
        super.setEavBearbeiterId(null);
        super.setXVorgangPersonId(null);

        // Hours leave the old target and enter the new one with the same duration, "done as of"
        // date and booking time; a null argument only removes the hours from the old target.
        if (oldBuchbar != null) {
			oldBuchbar.buchungRemoved(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}

        if (virtuellesArbeitspaket != null) {
			virtuellesArbeitspaket.buchungCreated(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
	}

	public void setPaamAufgabe(PaamAufgabe paamAufgabe) {
		IAbstractBuchbar oldBuchbar = this.getAbstractBuchbar();
        super.setApzuordnungPersonId(null);
        super.setApzuordnungTeamId(null);
        super.setVirtuellesArbeitspaketId(null);
        super.setWorkcontractId(null);
        super.setPersoenlicheAufgabeId(null);
        super.setPaamAufgabeId(paamAufgabe);
        super.setEavBearbeiterId(null);
        super.setXVorgangPersonId(null);

        if (oldBuchbar != null) {
			oldBuchbar.buchungRemoved(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
        if (paamAufgabe != null) {
			paamAufgabe.buchungCreated(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
	}

	public void setPersoenlicheAufgabe(PersoenlicheAufgabe persoenlicheAufgabe) {
		IAbstractBuchbar oldBuchbar = this.getAbstractBuchbar();
		super.setApzuordnungPersonId(null);
        super.setApzuordnungTeamId(null);
        super.setVirtuellesArbeitspaketId(null);
        super.setWorkcontractId(null);
        super.setPersoenlicheAufgabeId(persoenlicheAufgabe);
        super.setPaamAufgabeId(null);
        super.setEavBearbeiterId(null);
        super.setXVorgangPersonId(null);

        if (oldBuchbar != null) {
			oldBuchbar.buchungRemoved(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
        if (persoenlicheAufgabe != null) {
			persoenlicheAufgabe.buchungCreated(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
	}

	public void setWorkcontract(Workcontract workcontract) {
		IAbstractBuchbar oldBuchbar = this.getAbstractBuchbar();
		super.setApzuordnungPersonId(null);
        super.setApzuordnungTeamId(null);
		super.setVirtuellesArbeitspaketId(null);
        super.setPersoenlicheAufgabeId(null);
        super.setPaamAufgabeId(null);
        super.setWorkcontractId(workcontract);
        super.setEavBearbeiterId(null);
        super.setXVorgangPersonId(null);

        if (oldBuchbar != null) {
			oldBuchbar.buchungRemoved(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
        if (workcontract != null) {
			workcontract.buchungCreated(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
	}

	public void setBearbeiterAuftrag(BearbeiterImpl bearbeiter) {
		IAbstractBuchbar oldBuchbar = this.getAbstractBuchbar();
		super.setApzuordnungPersonId(null);
        super.setApzuordnungTeamId(null);
		super.setVirtuellesArbeitspaketId(null);
        super.setPersoenlicheAufgabeId(null);
        super.setPaamAufgabeId(null);
        super.setWorkcontractId(null);
        super.setEavBearbeiterId(bearbeiter);
        super.setXVorgangPersonId(null);

        if (oldBuchbar != null) {
			oldBuchbar.buchungRemoved(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
        if (bearbeiter != null) {
			bearbeiter.buchungCreated(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
	}

	public void setXVorgangPerson(XVorgangPersonImpl xVorgangPerson) {
		IAbstractBuchbar oldBuchbar = this.getAbstractBuchbar();
		super.setApzuordnungPersonId(null);
        super.setApzuordnungTeamId(null);
		super.setVirtuellesArbeitspaketId(null);
        super.setPersoenlicheAufgabeId(null);
        super.setWorkcontractId(null);
        super.setPaamAufgabeId(null);
        super.setEavBearbeiterId(null);
        super.setXVorgangPersonId(xVorgangPerson);

        if (oldBuchbar != null) {
			oldBuchbar.buchungRemoved(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
        if (xVorgangPerson != null) {
			xVorgangPerson.buchungCreated(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
	}

	/**
	 * Unlike the other target setters, this one refuses transferred bookings.
	 */
	public void setZuordnung(IAbstractBuchbareAPZuordnung buchbareAPZuordnung){
		if(getWurdeUebertragen()) {
			throw new RuntimeException("Die Buchung darf nicht geändert werden");
		}
	    IAbstractBuchbar oldBuchbar = this.getAbstractBuchbar();
	    super.setVirtuellesArbeitspaketId(null);
	    super.setPaamAufgabeId(null);
	    super.setWorkcontractId(null);
	    super.setPersoenlicheAufgabeId(null);
	    super.setEavBearbeiterId(null);
	    super.setXVorgangPersonId(null);

	    // Anything that is not a person assignment, including null, goes into the team column;
	    // with null both assignment columns end up empty.
	    if (buchbareAPZuordnung instanceof APZuordnungPerson) {
            super.setApzuordnungPersonId((PersistentEMPSObject) buchbareAPZuordnung);
            super.setApzuordnungTeamId(null);
        }
        else {
            super.setApzuordnungTeamId((PersistentEMPSObject) buchbareAPZuordnung);
            super.setApzuordnungPersonId(null);

        }
        if (oldBuchbar != null) {
			oldBuchbar.buchungRemoved(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
        if (buchbareAPZuordnung != null) {
			buchbareAPZuordnung.buchungCreated(getArbeitszeit(),
					getStandGeleistet(),
					getBuchungszeit());
		}
	}

	@Override
    public Date getXMLBis(){
		return this.getBuchungszeit();
	}

	@Override
	public Date getXMLVon(){
		return this.getBuchungszeit();
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// The target comes first, ahead of the superclass's inline objects.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add((PersistentEMPSObject) getAbstractBuchbar());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	/**
	 * Synchronized so that validation and rebooking on the same booking do not interleave.
	 */
	public synchronized void umbuchen(final IAbstractBuchbar abstractBuchbar) throws UmbuchenException {
		Preconditions.checkNotNull(abstractBuchbar);
        if (!isServer()) {
            executeOnServer(abstractBuchbar);
        }
		else {
			// Validation is run with no pending hours.
			Integer validateUmbuchen = validateUmbuchen(abstractBuchbar, null);

			if (validateUmbuchen != null) {
				String errorMessage = codeMessageMap.get(validateUmbuchen);

				// For limit codes the message is the text checkLimits just built with the node
				// names; other codes use the fixed message from the map, wrapped in a
				// TranslatableString.
				if (validateUmbuchen == CODE_PATTERN_LIMITS || validateUmbuchen == CODE_PATTERN_LIMIT_KOSTEN || validateUmbuchen == CODE_PATTERN_LIMIT_STUNDEN) {
					errorMessage = formattedText;
				} else {
					errorMessage = new TranslatableString(errorMessage).toString();
				}

				throw new UmbuchenException(errorMessage, this);
			} else {
				// Rebooking onto the current target changes nothing.
				if (!ObjectUtils.equals(abstractBuchbar, this.getAbstractBuchbar())) {
					// The activity is switched to the one the new target allows for this person at
					// the booking time before the target changes.
					Activity activity = abstractBuchbar.getGueltigeLeistungsart(getBuchungPerson(), getBuchungszeit());
					setActivity(activity);
					StringBuilder targetNr = new StringBuilder();

					IAbstractBuchbar oldBuchbar = this.getAbstractBuchbar();
					Arbeitspaket oldAP;
					Duration stundenalt;
					Duration stundenneu;

					// Hours of the old work package are taken before the move; e.g. 10 h booked,
					// this booking 2 h gives before 10 h and after 8 h for the logbook entry.
					// Other old target kinds get no logbook entry.
					if (oldBuchbar instanceof IAbstractBuchbareAPZuordnung) {
						final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) oldBuchbar;
						oldAP = abstractBuchbareAPZuordnung.getArbeitspaket();
						stundenalt = oldAP.getIstStunden();
						stundenneu = stundenalt.minus(getArbeitszeit());
					} else {
						stundenalt = null;
						stundenneu = null;
						oldAP = null;
					}

					if (abstractBuchbar instanceof VirtuellesArbeitspaket) {
						setVirtuellesArbeitspaket((VirtuellesArbeitspaket) abstractBuchbar);
					} else if (abstractBuchbar instanceof PaamAufgabe) {
						setPaamAufgabe((PaamAufgabe) abstractBuchbar);
					} else if (abstractBuchbar instanceof PersoenlicheAufgabe) {
						setPersoenlicheAufgabe((PersoenlicheAufgabe) abstractBuchbar);
					} else if (abstractBuchbar instanceof Workcontract) {
						setWorkcontract((Workcontract) abstractBuchbar);
					} else if (abstractBuchbar instanceof BearbeiterImpl) {
						setBearbeiterAuftrag((BearbeiterImpl) abstractBuchbar);
					} else if (abstractBuchbar instanceof XVorgangPersonImpl) {
						setXVorgangPerson((XVorgangPersonImpl) abstractBuchbar);
					} else {
						// Everything not matched above is treated as a work package assignment;
						// only this branch assigns the account to the target's project element and
						// fills the logbook text.
						setZuordnung((IAbstractBuchbareAPZuordnung) abstractBuchbar);
						//Ziel - AP
						final Arbeitspaket arbeitspaket = ((IAbstractBuchbareAPZuordnung) abstractBuchbar).getArbeitspaket();
						final ProjektElement projektElement = arbeitspaket.getProjektElement();

						final LeistungsartKontoHandler leistungsartKontoHandler = new LeistungsartKontoHandler();
						leistungsartKontoHandler.assignKontoToProjektElement(() -> projektElement, activity);
						final Duration stunden = getArbeitszeit();
						targetNr.append("@TARGET@");
						targetNr.append(String.format("%1s Stunden umgebucht auf ", stunden));
						targetNr.append(projektElement.getProjektNummerFull());
						targetNr.append(".").append(arbeitspaket.getProjektKnotenNummer());
					}
					// Any rebooking also moves the "done as of" date to the server date.
					setStandGeleistet(this.getServerDate());
					if (oldAP != null) {
						// The logbook row is written only when the thread context has a database
						// connection; the creator is the person logged on for this thread.
						getThreadContext().getConnection().ifPresent(connection -> {
							final Map<String, Object> elementData = new HashMap<String, Object>();
							final Person creator = this.getDataServer().getLoggedOnPersonFor(getThreadContext());

							elementData.put("before", stundenalt.toString());
							elementData.put("future", stundenneu.toString());
							elementData.put("attribute", targetNr.toString());
							elementData.put("person", "" + creator);
							elementData.put("date", new DateUtil());
							elementData.put("object_id", oldAP != null ? oldAP.getId() : null);
							elementData.put("changingtyp_id", LogChangeType.ATTRIBUTE_CHANGED.getId());
							getObjectStore().createObject("logbook", elementData, null);
						});
					}
				}
			}
		}
	}

	/**
	 * Checks run in a fixed order and the first hit wins: imported, transferred, target status (in
	 * planning, dormant, done), process person activity, then, only for a different target,
	 * limits, a valid activity and the booking period. Returns null when rebooking is allowed;
	 * newParent must not be null.
	 */
	public Integer validateUmbuchen(IAbstractBuchbar newParent, Duration tempVerbucht) {
		Integer toReturn = null;
		if (getWurdeImportiert() != null) {
				toReturn = CODE_IMPORTIERT;
		}
		else if (getWurdeUebertragen()) {
				toReturn = CODE_UEBERTRAGEN;
		}
		else if (newParent.getAPStatus().getJavaConstant() == APStatus.IN_PLANUNG) {
			toReturn = CODE_TARGET_IN_PLANUNG;
		}
		else if (newParent.getAPStatus().getJavaConstant() == APStatus.RUHT) {
			toReturn = CODE_TARGET_RUHT;
		}
		else if (newParent.getAPStatus().getJavaConstant() == APStatus.ERLEDIGT) {
			toReturn = CODE_TARGET_ERLEDIGT;
		}
		else if(newParent instanceof XVorgangPersonImpl ){
			toReturn = isPersonAktivInVorgang(newParent);
		}
		else if (!ObjectUtils.equals(newParent, this.getAbstractBuchbar())) {
			Integer checkLimits = checkLimits(newParent, tempVerbucht);
			// The activity is looked up even when a limit already failed, but the limit code takes
			// precedence.
			Activity activity = newParent.getGueltigeLeistungsart(getBuchungPerson(), getBuchungszeit());
			if (checkLimits != null) {
				toReturn = checkLimits;
			}
			else if (activity == null) {
				toReturn = CODE_UNGUELTIGE_LEISTUNGSART;
			}
			else {
				Integer checkZeitraeume = checkZeitraeume(newParent);
				if (checkZeitraeume != null) {
					toReturn = checkZeitraeume;
				}
			}
		}
		return toReturn;
	}

	//Prüft ob eine Person im Vorgang, auf das sie gebucht werden soll,aktiv ist
	private Integer isPersonAktivInVorgang(IAbstractBuchbar buchungsziel){
		Integer validationCode=null;
		final Person person= getBuchungPerson();
		final DateUtil buchungszeit = getBuchungszeit();
		final ProjektRessourcenzuweisungService projektRessourcenzuweisungService = getDataServer()
				.getProjektManagementModule().getProjektRessourcenzuweisungService();
		final Long personId= person.getId();
		final LocalDate tag = buchungszeit!=null? DateUtil.toLocalDate(buchungszeit):null;
		// The check runs only when person id, target and booking day are all present; the service
		// is asked by the target's id alone.
		if(personId!=null && buchungsziel!=null && tag!=null){ //Übergabeparameter valide?
			final boolean personImVorgangAktiv = projektRessourcenzuweisungService.checkPersonImVorgangAktiv(buchungsziel.getId());
			if(!personImVorgangAktiv)	validationCode = CODE_IN_VORGANG_NICHT_AKTIV;
		}
		return validationCode;
	}

	/**
	 * This holds the last limit message built by checkLimits, for the code that reads it through
	 * umbuchen and getFormattedValidationText. It also takes part in equals, so two
	 * otherwise equal bookings with different pending messages are not equal.
	 */
	private String formattedText;

	public String getFormattedValidationText() {
		return formattedText;
	}

	/**
	 * Only work package assignments have limits. The node with the smallest remaining hour limit
	 * and the node with the smallest remaining cost limit are looked up; without either, null is
	 * returned at once.
	 */
	private Integer checkLimits(IAbstractBuchbar abstractBuchbar, Duration tempVerbucht) {
		if (abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
			IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) abstractBuchbar;
			ProjektKnoten projektKnotenMitBuchungslimit = DataServer.getInstance(getObjectStore()).getPM().getProjektKnotenMitMinimumRestHlimitOn(buchbareAPZuordnung);
		    ProjektKnoten projektKnotenMitBuchungslimitKosten = DataServer.getInstance(getObjectStore()).getPM().getProjektKnotenMitMinimumRestHlimitOnKosten(buchbareAPZuordnung);
			boolean isBuchungslimit = projektKnotenMitBuchungslimit != null || projektKnotenMitBuchungslimitKosten != null;

			if (isBuchungslimit) {
				Duration nochZuLeisten = DataServer.getInstance(getObjectStore()).getPM().getNochZuLeisten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
				Double nochZuLeistenKosten = DataServer.getInstance(getObjectStore()).getPM().getNochZuLeistenKosten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
				double stundensatz = 0;

				if (buchbareAPZuordnung instanceof IAbstractBuchbareAPZuordnung) {
					stundensatz = buchbareAPZuordnung.getStundensatz(getBuchungszeit());
				}
				// With a positive rate, remaining cost is turned into time and the smaller
				// remainder wins: 5 h left, 300 cost left, rate 100 gives 300 * 60 / 100 = 180
				// with a scale of 1000 * 60 (milliseconds per minute), i.e. 3 h, so 3 h is the
				// limit. With a rate of 0 the cost remainder is ignored.
				if(stundensatz > 0) {
					Duration nochZuLeistenKostenDuration = new Duration((long)((nochZuLeistenKosten * 60 / stundensatz)), 1000 * 60);
					nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
				}

				// The booking fails when its duration exceeds the remainder less the hours already
				// pending in tempVerbucht; e.g. 4 h against 3 h left fails. The message names the
				// node or nodes that are set.
				if (getArbeitszeit().greaterThan(nochZuLeisten.minus(tempVerbucht))) {
					if(projektKnotenMitBuchungslimit != null && projektKnotenMitBuchungslimitKosten != null) {
							formattedText = String.format(new TranslatableString(MSG_PATTERN_LIMITS).toString(),
									projektKnotenMitBuchungslimit.getName(), projektKnotenMitBuchungslimitKosten.getName());
							return CODE_PATTERN_LIMITS;
					}
					else if(projektKnotenMitBuchungslimit != null) {
						formattedText = String.format(new TranslatableString(MSG_PATTERN_LIMIT_STUNDEN).toString(),
								projektKnotenMitBuchungslimit.getName());
						return CODE_PATTERN_LIMIT_STUNDEN;
					}
					else if(projektKnotenMitBuchungslimitKosten != null) {
						formattedText = String.format(new TranslatableString(MSG_PATTERN_LIMIT_KOSTEN).toString(),
								projektKnotenMitBuchungslimitKosten.getName());
						return CODE_PATTERN_LIMIT_KOSTEN;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Only work package assignments have a period: a booking time before the real start, after the
	 * real end, or a transferred booking gives CODE_UEBERSCHREITUNG_ZEIT.
	 */
	private Integer checkZeitraeume(IAbstractBuchbar newParent) {
		Integer toReturn = null;
		if(newParent instanceof IAbstractBuchbareAPZuordnung) {
			final IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) newParent;
			final Date firstBuchungstag = buchbareAPZuordnung.getRealDatumStart();
			final Date lastBuchungstag = buchbareAPZuordnung.getRealDatumEnde();
			final DateUtil buchungszeit = getBuchungszeit();

			if(buchungszeit.before(firstBuchungstag) || buchungszeit.after(lastBuchungstag) || getWurdeUebertragen()) {
				toReturn = CODE_UEBERSCHREITUNG_ZEIT;
			}
		}
		return toReturn;
	}

	/**
	 * The person assignment is checked before the team assignment; other target kinds give null.
	 */
	public Arbeitspaket getArbeitspaket(){
		if (getAPZuordnungPerson() != null) {
			return getAPZuordnungPerson().getArbeitspaket();
		}

		if (getAPZuordnungTeam() != null) {
			return getAPZuordnungTeam().getArbeitspaket();
		}

		return null;
	}

	public BuchungsPeriode getBuchungsPeriode() {
		return new BuchungsPeriode(getBuchungszeit());
	}
	
	/**
	 * Reasons a booking cannot be made, each with a fixed translatable message.
	 */
	public enum BUCHUNG_NICHT_MOEGLICH_GRUND {
		DATUM_VOR_LAUFZEIT(new TranslatableString("Das Buchungsdatum liegt vor dem Gültigkeitszeitraum")),
		DATUM_NACH_LAUFZEIT(new TranslatableString("Das Buchungsdatum liegt nach dem Gültigkeitszeitraum")),
		STUNDENLIMIT_ERREICHT(new TranslatableString("Das Stundenlimit ist erreicht")),
		PROJEKT_NICHT_BUCHBAR(new TranslatableString("Auf das Projekt dürfen keine Stunden gebucht werden"));

		private final TranslatableString meldung;
		
		private BUCHUNG_NICHT_MOEGLICH_GRUND(TranslatableString meldung) {
			this.meldung = meldung;
		}
		
		public TranslatableString getMeldung() {
			return meldung;
		}
	}

	public static final TranslatableString STUNDENBUCHUNG_NICHT_ENTSPERREN_WEGEN_IMPORTIERT = new TranslatableString("Die Stundenbuchung kann nicht entsperrt werden, da sie importiert wurde.");

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Erfasste Leistung");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVirtuellesArbeitspaketId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public boolean getWurdeUebertragen() {
		return this.getWurdeUebertragenDatum() != null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkcontractId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersoenlicheAufgabeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEavBearbeiterId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass()) {
			return false;
		}
		Stundenbuchung other = (Stundenbuchung) obj;
		if (formattedText == null) {
			if (other.formattedText != null)
				return false;
		} else if (!formattedText.equals(other.formattedText))
			return false;
		return true;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXVorgangPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getBuchungPerson());
	}

	@Override
	public WebPerson getPerson() {
		return this.getBuchungPerson();
	}
}
