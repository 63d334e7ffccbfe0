package de.belnevex.emps.server.dataModel;

import com.google.common.base.Preconditions;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.context.shared.themes.Theme;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypEntryDataCollection;
import de.belnevex.emps.server.dataModel.admileoweb.navigationhistory.NavigationHistory;
import de.belnevex.emps.server.dataModel.admileoweb.usersettings.UserSettings;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.jira.JiraUser;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.RessourcenInformationPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.RessourcenInformationTeam;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.Priorisierung;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.Sammelmappe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonBetrieblicheAltersvorsorgeHistory;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonSteuerklassenHistory;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonVermoegenswirksameLeistungenHistory;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.Religion;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.XPersonReligion;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* Diese Klasse ist die Wrapper-Klasse für PersonBean und stellt Methoden,
* Beziehungen und Geschäftslogik zu einem Objekt vom Typ Person bereit.
* 
*
*/
public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel,
		Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder,
		IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter,Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {
	private static final Logger LOG = LoggerFactory.getLogger(Person.class);

	/**
	 * Returns the first configuration object whose action type matches. Objects without
	 * configuration data are skipped, and null is returned for a null type or when nothing
	 * matches.
	 */
	public MdmMeldungskonfigurationsdatenObject getMdmMeldungskonfigurationsdatenObject(MdmActionType mdmActionType) {
		if(mdmActionType == null) {
			return null;
		}
		for(MdmMeldungskonfigurationsdatenObject object : getMdmMeldungskonfigurationsdatenObjectList()) {
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = object.getMdmMeldungskonfigurationsdaten();
			if(mdmMeldungskonfigurationsdaten != null && mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum().equals(mdmActionType)) {
				return object;
			}
		}
		return null;
	}

	/**
	 * The list may contain null elements for objects that have no configuration data.
	 */
	public List<MdmMeldungskonfigurationsdaten> getMdmMeldungskonfigurationsdatenList() {
		List<MdmMeldungskonfigurationsdaten> list = new ArrayList<>();
		for(MdmMeldungskonfigurationsdatenObject object : getMdmMeldungskonfigurationsdatenObjectList()) {
			list.add(object.getMdmMeldungskonfigurationsdaten());
		}
		return list;
	}

	public MdmMeldungskonfigurationsdaten getMdmMeldungskonfiguration(MdmActionType mdmActionType) {
		if(mdmActionType == null) {
			return null;
		}
		MdmMeldungskonfigurationsdatenObject mdmMeldungskonfigurationsdatenObject = getMdmMeldungskonfigurationsdatenObject(mdmActionType);
		if(mdmMeldungskonfigurationsdatenObject != null) {
			return mdmMeldungskonfigurationsdatenObject.getMdmMeldungskonfigurationsdaten();
		}
		return null;
	}

	/**
	 * Resolution order: any explicit non-excluding person entry means true, and otherwise any
	 * excluding entry means false. Only when the person has no entries at all do the team entries
	 * decide, via membership below one of their teams.
	 */
	public boolean isRessourcenZuweisungInformationspflichtig() {
		List<RessourcenInformationPerson> ressourcenInformationen = getRessourcenInformationen();
		if(ressourcenInformationen.stream().anyMatch(ri->!ri.getAusschluss())){
			return true;
		}else if(ressourcenInformationen.stream().anyMatch(ri->ri.getAusschluss())){
			return false;
		}else{
			return getDataServer().getAllEMPSObjects(RessourcenInformationTeam.class, null).parallelStream().filter(ri->isUnterhalbVon(ri.getTeam())).findAny().isPresent();
		}
	}

	public List<RessourcenInformationPerson> getRessourcenInformationen(){
		return getLazyList(RessourcenInformationPerson.class, getDependants(RessourcenInformationPerson.class));
	}

	/**
	 * Builds one entry per calendar day from start to ende; days that no contract covers keep a
	 * null value. The map is synchronized, but both passes below run on sequential streams.
	 */
	public <R> Map<DateUtil, R> getWorkcontractSettings(final Date start, final Date ende, final Function<Workcontract, R> function){
		final Map<DateUtil, R> map = Collections.synchronizedMap(new HashMap<>());
		DateUtil.getDates(start, ende).stream().forEach(d->map.put(d, null));
		final List<Workcontract> list = getGreedyList(Workcontract.class, getDependants(Workcontract.class));
		list.stream().filter(w->!w.getIsVerleihStatus()).forEach(w->{
			Date validTo = w.getValidTo();
			// A contract with no end date counts as running through ende.
			if (validTo == null){
				validTo = ende;
			}
			DateUtil startTmp = DateUtil.max(start, w.getValidFrom());
			DateUtil endeTmp = DateUtil.min(ende, validTo);
			// The validity range is clipped to [start, ende]; the function is applied only when
			// the clipped range holds at least one day. For example, with start 10.03, ende 20.03
			// and a contract valid 15.03–25.03, only days 15 to 20 are set.
			if(!startTmp.after(endeTmp)) {
				final R o = function.apply(w);
				DateUtil.getDates(startTmp, endeTmp).stream().forEach(d->map.put(d, o));
			}
		});
		// The Verleih contracts are written in a second pass after all others, so on a day covered
		// by both kinds the Verleih value overwrites the regular one. Merging the two passes would
		// make the result depend on list order.
		list.stream().filter(w->w.getIsVerleihStatus()).forEach(w->{
			Date validTo = w.getValidTo();
			if (validTo == null){
				validTo = ende;
			}
			DateUtil startTmp = DateUtil.max(start, w.getValidFrom());
			DateUtil endeTmp = DateUtil.min(ende, validTo);
			if(!startTmp.after(endeTmp)){
				final R o = function.apply(w);
				DateUtil.getDates(startTmp, endeTmp).stream().forEach(d->map.put(d, o));
			}
		});
		return map;
	}

	/**
	 * Sums the remaining work ("noch zu leisten") of the other assignments in the period. The
	 * gleichesProjekt flag selects assignments in the same root project as apZuordnung (true) or
	 * in other projects (false), and apZuordnung itself is always excluded. Clients forward the
	 * call to the server.
	 */
	public List<RSMMoreInfoProjekttypEntryDataCollection> getNochZuLeistenInfoAndere(final Date startDate, final Date endDate, final IAbstractAPZuordnung apZuordnung, final boolean gleichesProjekt){
		if(!isServer()){
			return (List<RSMMoreInfoProjekttypEntryDataCollection>) executeOnServer(startDate, endDate, apZuordnung, gleichesProjekt);
		}

		// Working days are counted from the earlier of startDate and tomorrow. A start date in the
		// future is therefore moved forward to tomorrow, while a past start date stays unchanged.
		final DateUtil startDateForWorkingDays = DateUtil.min(startDate, new DateUtil().addDay(1));
		final Date endDateForWorkingDays = KapaDaten.getWorkingDaysLaufzeitEnde(this, startDateForWorkingDays, new DateUtil(endDate), false, false, false);
		final TreeSet<Integer> workingDaysPerson = KapaDaten.getWorkingDaysPerson(this, startDateForWorkingDays, endDateForWorkingDays);
		// Vacations are read from the earlier of startDate and today, which is a different lower
		// bound from the working-day range above. Vacation days are then removed from the
		// working-day set as int day keys from DateUtil.dateAsInt.
		final List<Urlaub> urlaub = getUrlaube(DateUtil.min(startDate, new DateUtil()), endDate);
		workingDaysPerson.removeAll(urlaub.stream()
				.map(u->DateUtil.getDates(u.getDatumVon(), u.getDatumBis()))
				.flatMap(x -> x.stream())
				.map(d -> DateUtil.dateAsInt(d))
				.collect(Collectors.toSet()));

		// Each entry gets the summed remaining duration in both of its duration slots. The list
		// order is not defined because a parallel stream builds it.
		return getAPZuordnungen(startDate, endDate, false, false, false).parallelStream()
				.filter(z -> gleichesProjekt == ObjectUtils.equals(z.getRootElement(), apZuordnung.getRootElement()))
				.filter(z -> !ObjectUtils.equals(z, apZuordnung))
				.map(z -> {
					final Duration nochZuLeisten = KapaDaten.getNochZuLeistenMap(startDate, endDate, workingDaysPerson, z, Collections.emptyList()).values().stream()
							.reduce(Duration.ZERO_DURATION, Duration::sum);
					return new RSMMoreInfoProjekttypEntryDataCollection(
							z.getRootElement(),
							z.getArbeitspaket().getNummerFull(),
							z.getArbeitspaket().getName(),
							null,
							nochZuLeisten,
							null,
							nochZuLeisten);
				})
				.collect(Collectors.toList());
	}

	/**
	 * Sums the booked hours per Arbeitspaket, excluding the given assignment itself. The
	 * gleichesProjekt flag has the same meaning as in getNochZuLeistenInfoAndere.
	 */
	public List<RSMMoreInfoProjekttypEntryDataCollection> getGeleistetInfoAndere(final Date startDate, final Date endDate, final IAbstractAPZuordnung zuordnung, final boolean gleichesProjekt){
		if(!isServer()){
			return (List<RSMMoreInfoProjekttypEntryDataCollection>) executeOnServer(startDate, endDate, zuordnung, gleichesProjekt);
		}

		final List<Stundenbuchung> buchungen = getStundenbuchungen(startDate, endDate, true, false);
		// !a == !b is the same test as a == b, so this keeps the bookings whose root-element match
		// equals gleichesProjekt.
		final Map<Arbeitspaket, List<Stundenbuchung>> entries = buchungen.parallelStream()
				.filter(s->!gleichesProjekt == !ObjectUtils.equals(s.getZuordnung().getRootElement(), zuordnung.getRootElement()))
				.filter(s->!ObjectUtils.equals(s.getZuordnung(), zuordnung))
				.collect(Collectors.groupingBy(s -> s.getArbeitspaket()));

		return entries.entrySet().parallelStream()
				.map(entry -> {
					final Duration geleistet = (Duration) entry.getValue().stream().map(s -> s.getArbeitszeit()).reduce(Duration.ZERO_DURATION, Duration::sum);
					return new RSMMoreInfoProjekttypEntryDataCollection(entry.getKey().getRootElement(), entry.getKey().getNummerFull(), entry.getKey().getName(), geleistet, null, null, null);
				})
				.collect(Collectors.toList());
	}

	public List<NavigationHistory> getNavigationHistory() {
		List<Long> personHistoryIds = getDependants(NavigationHistory.class);
		return getLazyList(NavigationHistory.class, personHistoryIds);
	}

	/**
	 * Every argument is required; a null fails fast with NullPointerException before anything is
	 * created.
	 */
	public NavigationHistory createNavigationHistory(final String domainId, final String contentGroupId, final String contentObjectId, final String contentPaneId,
													 final LocalDateTime timestamp, final String iconUrl, final String title) {
		Preconditions.checkNotNull(domainId, "failed to create navigation history - domain id is null");
		Preconditions.checkNotNull(contentGroupId, "failed to create navigation history - content group id is null");
		Preconditions.checkNotNull(contentObjectId, "failed to create navigation history - content object id is null");
		Preconditions.checkNotNull(contentPaneId, "failed to create navigation history - content pane id is null");
		Preconditions.checkNotNull(timestamp, "failed to create navigation history - timestamp is null");
		Preconditions.checkNotNull(iconUrl, "failed to create navigation history - icon url is null");
		Preconditions.checkNotNull(title, "failed to create navigation history - title is null");

		Map<String, Object> attributes = new HashMap<>();
		attributes.put("person_id", this);
		attributes.put("domain_id", domainId);
		attributes.put("content_group_id", contentGroupId);
		attributes.put("content_object_id", contentObjectId);
		attributes.put("content_pane", contentPaneId);
		// The timestamp is stored after conversion to DateUtil.
		attributes.put("timestamp", DateUtil.fromLocalDateTime(timestamp));
		attributes.put("icon_url", iconUrl);
		attributes.put("title", title);

		return (NavigationHistory) getObject(createObject(NavigationHistory.class, attributes));
	}


	public List<UserSettings> getUserSettings() {
		List<Long> personUserSettingIds = getDependants(UserSettings.class);
		return getLazyList(UserSettings.class, personUserSettingIds);
	}

	/**
	 * Entries are not checked for uniqueness, so calling this again for an existing profile/key
	 * adds a second record.
	 */
	public UserSettings createUserSettings(final String profile, final String key, final String value) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("person_id", this);
		attributes.put("profile", profile);
		attributes.put("key", key);
		attributes.put("value", value);

		return (UserSettings) getObject(createObject(UserSettings.class, attributes));
	}

	/**
	 * Returns the first match. If duplicate profile/key pairs exist, which one is returned follows
	 * the list order. A stored setting with a null profile or key throws here.
	 */
	public Optional<UserSettings> getUserSetting(final String profile, final String key) {
		return getUserSettings().stream()
				.filter(s -> s.getProfile().equals(profile) && s.getKey().equals(key))
				.findFirst();
	}
	
	/**
	 * The stored value is a theme name string. If Theme.get throws for it, the error is logged and
	 * LIGHT is returned, so callers never see the exception.
	 */
	@Override
	public Theme getTheme() {
		String obj = (String) super.getTheme();
		try {
			return Theme.get(obj);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		return Theme.LIGHT;
	}
	
	/**
	 * Stores the enum name so that getTheme can resolve it again; a null theme throws here.
	 */
	public void setTheme(Theme theme) {
		super.setTheme(theme.name());
	}

	/**
	 * True if at least one contract of the person requires booking; a person without contracts
	 * gives false.
	 */
	public boolean isContenttypBucher() {
		boolean bucher = false;
		Optional<? extends Workcontract> findAnyBuchungspflicht = this.getAllWorkContract().stream().filter(c -> c.getBuchungspflicht()).findAny();
		if(findAnyBuchungspflicht.isPresent()) {
			bucher = true;
		}
		
		return bucher;
	}

	/**
	 * True if at least one contract of the person has time recording.
	 */
	public boolean isContenttypZeiterfassung() {
		boolean bucher = false;
		Optional<? extends Workcontract> findAnyZeiterfassung = this.getAllWorkContract().stream().filter(c -> c.getZeiterfassung()).findAny();
		if(findAnyZeiterfassung.isPresent()) {
			bucher = true;
		}
		
		return bucher;

	}

	/**
	 * True only when the Jira management returns a user linked to this person's id.
	 */
	public boolean isContenttypJiraBenutzer() {
		JiraUser user = getDataServer()
				.getJiraManagement().getJiraUserByAdmileoPersonId(getId());
		
		if(user != null) return true;
		return false;
	}

	//Persoenliche Aufgabe
	public List<Sammelmappe> getAllSammelmappen() {
		return getLazyList(Sammelmappe.class, getDependants(Sammelmappe.class));
	}

	/**
	 * Only the name is required. A null parent creates a top-level Sammelmappe.
	 */
	public Sammelmappe createSammelmappe(final String name, final String beschreibung, final boolean archiviert, final Sammelmappe parent) {
		Preconditions.checkNotNull(name, "Der Name wurde nicht gesetzt.");

		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("name", name);
		map.put("archiviert", archiviert);
		map.put("sammelmappe_id", parent);
		map.put("beschreibung", beschreibung);

		return (Sammelmappe) getObject(createObject(Sammelmappe.class, map));
	}

	public List<PersoenlicheAufgabe> getAllPersoenlicheAufgaben() {
		return getLazyList(PersoenlicheAufgabe.class, getDependants(PersoenlicheAufgabe.class));
	}

	@Override
	public List<WebPersoenlicheAufgabe> getAllWebPersoenlicheAufgaben() {
		return getLazyList(PersoenlicheAufgabe.class, getDependants(PersoenlicheAufgabe.class)).stream()
				.map(WebPersoenlicheAufgabe.class::cast)
				.collect(Collectors.toList());
	}

	/**
	 * New tasks always start visible, not done and not archived. plan is stored as whole minutes
	 * cast to int, so for example 1h30 becomes 90. Priorisierung is stored by its enum name, and a
	 * null plan or null priority leaves that attribute unset.
	 */
	public PersoenlicheAufgabe createPersoenlicheAufgabe(
			final String name,
			final String beschreibung,
			final VirtuellesArbeitspaketTyp typ,
			final PersoenlicheAufgabe parentAufgabe,
			final Sammelmappe parentSammelmappe,
			final Duration plan,
			final LocalDate fertigstellung,
			final Priorisierung priorisierung){
		Preconditions.checkNotNull(name, "Der Name wurde nicht gesetzt.");

		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		map.put("sichtbar", true);
		map.put("erledigt", false);
		map.put("archiviert", false);
		map.put("a_virtuelles_arbeitspaket_typ_id", typ);
		map.put("persoenliche_aufgabe_id", parentAufgabe);
		map.put("sammelmappe_id", parentSammelmappe);
		if(plan != null) map.put("plan", (int) plan.getMinutenAbsolut());
		map.put("fertigstellung", fertigstellung);
		if(priorisierung != null) map.put("priorisierung", priorisierung.name());

		return (PersoenlicheAufgabe) getObject(createObject(PersoenlicheAufgabe.class, map));
	}

	public XPersonReligion createXPersonReligion(final DateUtil gueltigAb, final Religion religion) {
		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("gueltig_ab", gueltigAb);
		map.put("a_religion_id", religion);

		return (XPersonReligion) getObject(createObject(XPersonReligion.class, map));
	}

	public List<XPersonReligion> getAllXPersonReligion(){
		return getLazyList(XPersonReligion.class, getDependants(XPersonReligion.class));
	}

	/**
	 * Returns the entry whose gueltig_ab is the latest one not after now. Entries without a date
	 * are ignored, and the result is empty if none qualify. Among equal dates the sort keeps input
	 * order, so the last one of them wins.
	 */
	public Optional<XPersonReligion> getAktuelleXPersionReligion(){
		final List<XPersonReligion> allXPersonReligion = getAllXPersonReligion();
		return allXPersonReligion.stream()
				.filter(xpr -> xpr.getGueltigAb() != null)
				.filter(xpr -> xpr.getGueltigAb().before(new Date()) || xpr.getGueltigAb().equals(new Date()))
				.sorted((xpr1, xpr2) -> xpr1.getGueltigAb().compareTo(xpr2.getGueltigAb()))
				.reduce((xpr1, xpr2) -> xpr2);
	}

	public PersonSteuerklassenHistory createPersonSteuerklassenHistory(final DateUtil gueltigAb, final String steuerklasse) {
		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("gueltig_ab", gueltigAb);
		map.put("steuerklasse", steuerklasse);

		return (PersonSteuerklassenHistory) getObject(createObject(PersonSteuerklassenHistory.class, map));
	}

	public List<PersonSteuerklassenHistory> getAllPersonSteuerklassenHistory(){
		return getLazyList(PersonSteuerklassenHistory.class, getDependants(PersonSteuerklassenHistory.class));
	}

	/**
	 * Same selection rule as getAktuelleXPersionReligion: the latest dated entry not after now.
	 */
	public Optional<PersonSteuerklassenHistory> getAktuellePersonSteuerklassenHistory(){
		final List<PersonSteuerklassenHistory> allPersonSteuerklassenHistory = getAllPersonSteuerklassenHistory();
		return allPersonSteuerklassenHistory.stream()
				.filter(sh -> sh.getGueltigAb() != null)
				.filter(sh -> sh.getGueltigAb().before(new Date()) || sh.getGueltigAb().equals(new Date()))
				.sorted((sh1, sh2) -> sh1.getGueltigAb().compareTo(sh2.getGueltigAb()))
				.reduce((sh1, sh2) -> sh2);
	}

	public PersonVermoegenswirksameLeistungenHistory createPersonVermoegenswirksameLeistungenHistory(final DateUtil gueltigAb) {
		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("gueltig_ab", gueltigAb);

		return (PersonVermoegenswirksameLeistungenHistory) getObject(createObject(PersonVermoegenswirksameLeistungenHistory.class, map));
	}

	public List<PersonVermoegenswirksameLeistungenHistory> getAllPersonVermoegenswirksameLeistungenHistory(){
		return getLazyList(PersonVermoegenswirksameLeistungenHistory.class, getDependants(PersonVermoegenswirksameLeistungenHistory.class));
	}

	public PersonBetrieblicheAltersvorsorgeHistory createPersonBetrieblicheAltersvorsorgeHistory(final DateUtil gueltigAb) {
		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("gueltig_ab", gueltigAb);

		return (PersonBetrieblicheAltersvorsorgeHistory) getObject(createObject(PersonBetrieblicheAltersvorsorgeHistory.class, map));
	}

	public List<PersonBetrieblicheAltersvorsorgeHistory> getAllPersonBetrieblicheAltersvorsorgeHistory(){
		return getLazyList(PersonBetrieblicheAltersvorsorgeHistory.class, getDependants(PersonBetrieblicheAltersvorsorgeHistory.class));
	}
}
