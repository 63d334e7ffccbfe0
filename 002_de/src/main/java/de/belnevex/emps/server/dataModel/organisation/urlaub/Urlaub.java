/*
 * Models one absence of a person, such as leave, flexitime or sick days, on top of the generated
 * bean. On the server, the create, change, delete and removal hooks refresh the person's balance
 * days over the affected dates. They also delete or recreate system bookings for the target hours
 * and recalculate the saldo with a translated reason. On the client, the same hooks clear cached
 * day counts held by the person's leave history entries. Other methods count the days charged
 * (faktor times rating over 100 per working day), map states to workflow types, colours and XML,
 * and pass notification lookups to the owning person.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.beans.UrlaubBean;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Urlaub extends UrlaubBean implements Meldequelle, IUrlaub, Abwesenheit
{
	public static final Set<String> TRANSLATABLES = null;

	/**
	 * Medium-length date format for the default locale, shared by all instances and used by
	 * getName to print the start and end dates.
	 */
	private static final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Returns false as soon as the contract set found for the ranges holds a null entry, and true
	 * otherwise, including when the set is empty.
	 */
	public static boolean checkZeitbereichGueltig(final List<DateRange> zeitbereiche, final Person person) {
		final Set<Workcontract> workcontracts = person.getWorkcontracts(zeitbereiche);
		return ! workcontracts.contains(null);
	}

	/**
	 * Null entries are skipped; an empty set or a set in which every contract has flexitime active
	 * gives false.
	 */
	public static boolean checkWorkcontractOhneGleitzeitkonto(final List<DateRange> zeitbereiche, final Person person) {
		final Set<Workcontract> workcontracts = person.getWorkcontracts(zeitbereiche);
		
		for (Workcontract workcontract : workcontracts) {
			if (workcontract != null && !workcontract.getGleitzeitAktiv()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Start and end are read before the super call, so the range the absence covered before this
	 * change is still known afterwards for the balance, booking and saldo updates.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		DateUtil oldDatumVon = getDatumVon();
		DateUtil oldDatumBis = getDatumBis();

		// On the client only the cached day counts are dropped, this object's own and those of
		// every history entry of the person, so later reads recompute them.
		if (!isServer()) {
			resetCache();
			Person person = getPerson_2();
			if (person != null)
			{
				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();
				for (UrlaubsHistory history : urlaubsHistory) {
					history.resetClientCache();
				}
			}
		}

		super.fireObjectChange(attribute, newValue);

		// Server side: the person and each of its history entries get a virtual "urlaub_virtual"
		// change, so views built on them refresh.
		if (isServer()) {
			Person person = getPerson_2();
			if (person != null)
			{
				getObjectStore().fireVirtualObjectChange(person.getId(), "urlaub_virtual", null);
				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();
				for (UrlaubsHistory history : urlaubsHistory) {
					getObjectStore().fireVirtualObjectChange(history.getId(), "urlaub_virtual", null);
				}
			}
			// Attribute names are compared case-insensitively here but exactly in the checks
			// below. A storno change rewrites the admin text of the workflows, and a conversion
			// date closes planning workflows.
			if (attribute.equalsIgnoreCase("storno_zustand")) {
				stornoStatusChanged(newValue);
			}
			if (attribute.equalsIgnoreCase("gewandelt")) {
				urlaubGewandelt(newValue);
			}

			// The balance loop runs from the earlier of the old and new start through the later of
			// the old and new end plus one day inclusive, so days that were or are now covered are
			// both refreshed.
			DateUtil von = getDatumVon().afterDate(oldDatumVon) ? oldDatumVon : getDatumVon();
			// Example: old range 10th–12th, new range 11th–14th gives von = 10th and bis = 15th,
			// so the loop refreshes the 10th through the 15th.
			DateUtil bis = (getDatumBis().afterDate(oldDatumBis) ? getDatumBis() : oldDatumBis).addDay(1);
			for (DateUtil current = von; !current.afterDate(bis); current = current.addDay(1))
			{
				person.updateBalanceDay(current);
			}

			// Auto-created bookings inside the old and the new range are deleted first, and only the
			// old range is then re-filled from the target hours, so a shifted or rescaled absence
			// leaves no bookings behind on days it covers.
			if (attribute.equals("datum_von") || attribute.equals("datum_bis") || attribute.equals("faktor")) {
				// Datumsänderungen für manuelle Buchungen behandeln
				deleteManuelleBuchungen(oldDatumVon, oldDatumBis);
				deleteManuelleBuchungen(getDatumVon(), getDatumBis());
				// Re-filling stops at the server date, so no bookings are created for future days
				// of the old range.
				createManuelleBuchungen(getPerson_2(), oldDatumVon, oldDatumBis);
			}

			// Only these attributes affect counted time, so only they trigger a saldo
			// recalculation. The reason text is translated into the system language before it is
			// passed on.
			if (attribute.equals("a_abwesenheitsart_an_tag_id") || attribute.equals("datum_bis") || attribute.equals("datum_von") || attribute.equals("faktor") || attribute.equals("gewandelt")
			                                                    || attribute.equals("person_id") || attribute.equals("storno_zustand") || attribute.equals("zustand"))
			{
				DataServer dataServer = DataServer.getInstance(getObjectStore());
				final String translation = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheit geändert");
				// The saldo is recalculated from the earlier of the old and new start date.
				person.updateSaldo(von, translation, von);
			}
		}
	}

	/**
	 * Deletes only for a full-day absence, where faktor times rating over 100 is at least 1. For
	 * example, faktor 1.0 and rating 100 gives 1.0 and deletes, while faktor 0.5 gives 0.5 and
	 * keeps the bookings. Absence types that require booking keep them too, and only bookings
	 * flagged as auto-deletable are removed, on each day from start to end inclusive.
	 */
	private void deleteManuelleBuchungen(DateUtil oldDatumVon, DateUtil oldDatumBis)
	{
		Double faktor = (getFaktor() * getAbwesenheitsartAnTag().getRating() / 100);

		if (faktor >= 1)
		{
			Person person = getPerson_2();
			if (!getAbwesenheitsartAnTag().getBuchungspflicht())
			{
				for (DateUtil current2 = oldDatumVon; !current2.afterDate(oldDatumBis);
				     current2 = current2.addDay(1))
				{
					List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(current2);
					for (ManuelleBuchung manuelleBuchung : manuelleBuchungen)
					{
						if (manuelleBuchung.isAutomatischLoeschenErlaubt())
						{
							manuelleBuchung.removeFromSystem();
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the client-side cached day count so the next getUrlaubInTage call with client booking
	 * lookup recomputes it.
	 */
	public void resetCache() {
		urlaubInTage = null;
	}

	/**
	 * On the server, a new absence notifies its person and refreshes balance days from start
	 * through end plus one day. It then deletes auto-deletable bookings in its range and
	 * recalculates the saldo from the start date with the reason "Abwesenheit erzeugt".
	 */
	@Override
	protected void fireObjectCreate() {
		if (!isServer()) {
			Person person = getPerson_2();
			if (person != null)
			{
				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();
				for (UrlaubsHistory history : urlaubsHistory) {
					history.resetClientCache();
				}
			}
		}
		super.fireObjectCreate();
		if (isServer()) {
			Person person = getPerson_2();
			if (person != null)
			{
				getObjectStore().fireVirtualObjectChange(person.getId(), "urlaub_virtual", null);
			}

			Urlaub neueAbwesenheitUrlaub = this;

			DateUtil current = getDatumVon();
			DateUtil bis = getDatumBis().addDay(1);
			for (; !current.afterDate(bis); current = current.addDay(1))
			{
				person.updateBalanceDay(current);
			}
			
			neueAbwesenheitUrlaub.deleteManuelleBuchungen(neueAbwesenheitUrlaub.getDatumVon(), neueAbwesenheitUrlaub.getDatumBis());

			final DataServer dataServer = DataServer.getInstance(getObjectStore());
			final String translation = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheit erzeugt");
			person.updateSaldo(getDatumVon(), translation, getDatumVon());
		}
	}

	/**
	 * Person and dates are captured before super.delete, so onDelete can still update balances and
	 * bookings for the range the deleted record covered.
	 */
	@Override
	public void delete() {
		Person person = getPerson_2();
		DateUtil datumVon = getDatumVon();
		DateUtil datumBis = getDatumBis();

		super.delete();

		onDelete(person, datumVon, datumBis);
	}

	/**
	 * Does nothing when the person is missing or already deleted. On the server it refreshes
	 * balance days over the range plus one day and re-fills target-hour bookings for the freed
	 * days. It then recalculates the saldo from the start date. On the client it only clears the
	 * history caches.
	 */
	private void onDelete(Person person, DateUtil datumVon, DateUtil datumBis) {
		if (person != null && !person.isDeleted()) {
			if (isServer()) {
				getObjectStore().fireVirtualObjectChange(person.getId(), "urlaub_virtual", null);

				DateUtil bis = datumBis.addDay(1);
				for (DateUtil current = datumVon; !current.afterDate(bis); current = current.addDay(1)) {
					person.updateBalanceDay(current);
				}
				createManuelleBuchungen(person, datumVon, datumBis);

				final DataServer dataServer = DataServer.getInstance(getObjectStore());
				final String translation = new OnlineTranslator(dataServer, dataServer.getSystemSprache()).translate("Abwesenheit gelöscht");
				person.updateSaldo(datumVon, translation, datumVon);
			}
			else {
				List<UrlaubsHistory> urlaubsHistory = person.getUrlaubsHistory();
				for (UrlaubsHistory history : urlaubsHistory) {
					history.resetClientCache();
				}
			}
		}
	}

	/**
	 * Creates target-hour bookings for days from startDay to endDate, but never past the server
	 * date. The first booking type with the fixed name is used, and it is created on the fly when
	 * none exists yet.
	 */
	private void createManuelleBuchungen(Person person, DateUtil startDay, DateUtil endDate)
	{
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		final ManuelleBuchungTyp theBuchungstyp;
		List<ManuelleBuchungTyp> theBuchungstypen = dataServer.getManuelleBuchungstypenByName("lt_Sollzeit_AbwesenheitGeloescht");
		if (theBuchungstypen != null && !theBuchungstypen.isEmpty())
		{
			theBuchungstyp = theBuchungstypen.get(0);
		}
		else
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", "lt_Sollzeit_AbwesenheitGeloescht");
			map.put("beschreibung", "Buchung durch System lt. Sollarbeitszeit weil eine Abwesenheit geändert wurde");
			theBuchungstyp = (ManuelleBuchungTyp) dataServer.getObject(dataServer.createObject(ManuelleBuchungTyp.class, map));
		}

		DateUtil theDay = startDay;
		while (! theDay.after(endDate) && ! theDay.after(getServerDate()))
		{
			// A lending contract for the day takes precedence; the regular contract is used only
			// when none exists.
			Workcontract workContract = person.getWorkcontractVerleih(theDay);
			if (workContract == null)
			{
				workContract = person.getWorkContract(theDay);
			}
			if (workContract != null
					&& workContract.isBuchungspflichtig())
			{
				if(workContract != null && (workContract.getManuellBuchenStunden() || workContract.getArbeitszeitLautSollzeit()))
				{
						List<ManuelleBuchung> manBuchung = person.getManuelleBuchungen(theDay);
						IBalanceDay balanceDay = person.getBalanceDay(theDay);
						// Target hours for this single day, computed with only approved absences
						// passed as the state list.
						Map<DateUtil, Duration> sollStundenMap = person.getSollStunden(theDay, theDay, true, false,Arrays.asList(Zustand.GENEHMIGT),false);
						Duration soll = sollStundenMap.get(theDay);
						if (soll != null && ! soll.equals(Duration.ZERO_DURATION))
						{
							// Ganztages Abwesenheiten?
							List<Urlaub> nonWorkingDays = new LinkedList<Urlaub>();
							for (Urlaub urlaub : person.getUrlaube(theDay))
							{
								IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
								// An absence counts as full-day only when its type zeroes the
								// target or is special or flexitime leave, and its effective
								// factor is exactly 1. For example, faktor 0.5 with rating 200
								// gives 1.0 and counts, while faktor 1 with rating 50 gives 0.5
								// and does not.
								if ((abwesenheitsartAnTag.getSoll0()
								 || (abwesenheitsartAnTag.getJavaConstant() != null 
								    && (abwesenheitsartAnTag.getJavaConstant().equals(AbwesenheitsartAnTag.SONDER_URLAUB_UB)
			                           || abwesenheitsartAnTag.getJavaConstant().equals(AbwesenheitsartAnTag.GLEITZEIT))))
										&& (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100 == 1))
									{
										nonWorkingDays.add(urlaub);
									}
							}
	
							// A booking of the full target hours is created only when no full-day
							// absence, no manual booking and no credited time exist for the day,
							// so existing time is never doubled.
							if (nonWorkingDays.isEmpty()
							&& manBuchung.isEmpty()
							&& (balanceDay == null || balanceDay.getAngerechnetAsDuration() == null || balanceDay.getAngerechnetAsDuration().equals(Duration.ZERO_DURATION))
							&& soll != null && soll.greaterThan(Duration.ZERO_DURATION) )
							{
								person.createManuelleBuchung(theDay,
																						soll,
																						null,
																						theBuchungstyp,
																						true,
																						false);
							}
						}
				}
			}
			theDay = theDay.addDay(1);
		}
	}

	/**
	 * Client calls are forwarded to the server. There, an absence without workflows first raises a
	 * short-notice absence notification of type GELOESCHT for the person. Then exceptions in its
	 * range are removed and it is detached from every workflow before the record itself goes.
	 * Person and dates are read beforehand so onDelete can still use them.
	 */
	@Override
	public void removeFromSystem() {
		if (! isServer()) {
			executeOnServer();
		}
		else {
			DataServer server = DataServer.getInstance(getObjectStore());
			
			if ((getWorkflow() == null || getWorkflow().isEmpty()) && getAbwesenheitsartAnTag() != null)
			{
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);
				boolean isKommendMeldung = true;
				Meldung objektmeldung = null;
				PersistentEMPSObject quelle = getPerson_2();
					PersistentEMPSObject zuordnung = (PersistentEMPSObject) getPerson_2().getParentMeldequelle();
					Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
					Person ausloeser = server.getLoggedOnUser();
					PersistentEMPSObject extraObject = this;
		
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(
							meldeTyp,
							isKommendMeldung,
							objektmeldung,
							quelle,
							zuordnung,
							meldungsdatenTyp,
							ausloeser, 
							extraObject);
			}
			
			for (UrlaubAusnahme urlaubAushanme : getUrlaubAusnahmen())
			{
				urlaubAushanme.removeFromSystem();
			}
			
			for (Workflow element : getWorkflow()) {
				element.removeUrlaub(this);
			}
	
			Person person = getPerson_2();
			DateUtil datumVon = getDatumVon();
			DateUtil datumBis = getDatumBis();
	
			super.removeFromSystem();
	
			onDelete(person, datumVon, datumBis);
		}
	}

	/**
	 * The person's leave exceptions that fall between this absence's start and end dates.
	 */
	public List<UrlaubAusnahme> getUrlaubAusnahmen()
	{
		return getPerson_2().getUrlaubAusnahmen(getDatumVon(), getDatumBis());
	}

	/**
	 * On the server, each attached workflow instance is deleted with a translated reason, the
	 * acting person and the reason constant. Only then does removeFromSystem run.
	 */
	public void removeUrlaubAndWorkflow(Person akteur, int grundConst)
	{
		if (!isServer()) {
			executeOnServer(akteur, grundConst);
		}
		else
		{
			final String grund = new TranslatableString("Urlaub/ Abwesenheit gelöscht").toString();
			for (Workflow element : getWorkflow())
			{
				DataServer.getInstance(getObjectStore()).deleteWorkflowInstance(element, grund, akteur, grundConst);
			}
			removeFromSystem();
		}
	}

	/**
	 * Workflows whose urlaub_id points at this absence, returned as a lazily loaded list.
	 */
	public List<Workflow> getWorkflow() {
		return getLazyList(Workflow.class, getDependants(Workflow.class, "urlaub_id"));
	}

	/**
	 * The owning person is notified of creation, or the data server when no person is set.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);

		if (getPerson_2() == null) {
			collection.add(DataServer.getInstance(getObjectStore()));
		}
		else {
			collection.add(getPerson_2());
		}

		return collection;
	}

	/**
	 * Builds "<full name> - <absence type> (<start> - <end>)" with the shared medium date format.
	 */
	@Override
	public String getName() {
		return getPerson_2().getFullName() + " - " + getAbwesenheitsartAnTag().getName()
		       + " (" + df.format(getDatumVon()) + " - " + df.format(getDatumBis()) + ")";
	}

	/**
	 * Appends the substitute after a horizontal rule, or "--" when no substitute is set.
	 */
	@Override
	public String getToolTipText() {
		String tooltip = "</html>" + getName();
		if (getVertretung() != null) {
			tooltip += "<hr>" + getVertretung();
		} else {
			tooltip += "<hr>--";
		}
		return tooltip + "</html>";
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Person getEingetragenDurch() {
		return (Person) super.getPersonIdEingetragenDurch();
	}

	public Person getVertretung() {
		return (Person) super.getPersonIdVertretung();
	}

	public void setVertretung(Person person) {
		super.setPersonIdVertretung(person);
	}

	/**
	 * Appends after an "<hr>" separator. Because getBemerkung reports markup-only or blank text as
	 * null, such a remark is replaced instead of appended to.
	 */
	public void addBemerkung(String text) {
		if (getBemerkung() == null) {
			setBemerkung(text);
		}
		else {
			setBemerkung(getBemerkung() + "<hr>" + text);
		}
	}

	@Override
	public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
		return (AbwesenheitsartAnTag) super.getAAbwesenheitsartAnTagId();
	}

	public void setAbwesenheitsartAnTag(AbwesenheitsartAnTag aat) {
		super.setAAbwesenheitsartAnTagId(aat);
	}

	/**
	 * Client-only cache of the total day count, filled on the client path of getUrlaubInTage and
	 * cleared by resetCache.
	 */
	private Double urlaubInTage = null;

	/**
	 * Fetches target hours for start through end plus one day in one call, then sums per day.
	 */
	public double getUrlaubInTage(boolean holeTageszeitbuchungenAufClient)
	{
		return getUrlaubInTage(holeTageszeitbuchungenAufClient,getSollzeit(getPerson_2(), getDatumVon(), getDatumBis().addDay(1), holeTageszeitbuchungenAufClient));
	}
	/**
	 * Days run from the start to the end date inclusive, since the loop stops once the current
	 * date reaches end plus one. Exception days add nothing. The client path with booking lookup
	 * reads exceptions from day bookings, caches the total and fetches each day's target itself
	 * instead of using the given map. Example: Monday–Wednesday with faktor 1, rating 100 and no
	 * holidays gives 3.0.
	 */
	double getUrlaubInTage(boolean holeTageszeitbuchungenAufClient, Map<DateUtil, Duration> mapSollzeit)
	{

		if (isServer() || ! holeTageszeitbuchungenAufClient) {
			DateUtil currentDate = getDatumVon();
			final DateUtil bereichEnde = new DateUtil(getDatumBis().addDay(1));

			double urlaubstage = 0;
			while (bereichEnde.afterDate(currentDate)) {
				if (getPerson_2().getUrlaubAusnahme(currentDate) == null) {
					urlaubstage += getUrlaubInTage(currentDate, holeTageszeitbuchungenAufClient, mapSollzeit.get(currentDate));
				}
				currentDate = new DateUtil(currentDate.addDay(1));
			}
			return urlaubstage;
		}
		else {
			if (urlaubInTage == null) {
					DateUtil currentDate = getDatumVon();
					final DateUtil bereichEnde = new DateUtil(getDatumBis().addDay(1));
	
					double urlaubstage = 0;
					while (bereichEnde.afterDate(currentDate)) {
						UrlaubAusnahme urlaubAusnahme;
						urlaubAusnahme = getPerson_2().getTageszeitbuchung(currentDate).getUrlaubAusnahme();
						if (urlaubAusnahme == null) {
							urlaubstage += getUrlaubInTage(currentDate, holeTageszeitbuchungenAufClient);
						}
						currentDate = new DateUtil(currentDate.addDay(1));
					}
					urlaubInTage = urlaubstage;
			}
			return urlaubInTage;
		}
	}

	public double getUrlaubInTage(DateUtil datum, boolean holeTageszeitbuchungenAufClient)
	{
		return getUrlaubInTage(datum, holeTageszeitbuchungenAufClient, getSollzeit(getPerson_2(), datum, datum, holeTageszeitbuchungenAufClient).get(datum));
	}

	/**
	 * Returns 0 on an exception day, on a day without positive target hours, or when the person
	 * has no location that day. On a bank holiday the factor is weighted by the location's
	 * valuation, or adds nothing when no valuation exists. For example, valuation 0.5, faktor 1
	 * and rating 100 gives 0.5; an ordinary working day adds faktor times rating over 100.
	 */
	public double getUrlaubInTage(DateUtil datum, boolean holeTageszeitbuchungenAufClient, Duration sollStunden) {
		IUrlaubAusnahme urlaubAusnahme;
		if (!isServer() && holeTageszeitbuchungenAufClient) {
			urlaubAusnahme = getPerson_2().getTageszeitbuchung(datum).getUrlaubAusnahme();
		} else {
			urlaubAusnahme = getPerson_2().getUrlaubAusnahme(datum);
		}
		double urlaubstage = 0;
		if (urlaubAusnahme == null) {

			if (sollStunden != null && sollStunden.greaterThan(Duration.ZERO_DURATION)) {
				Location location = getPerson_2().getLocationAtDate(datum);
				if (location != null) {
					XBankholidayLocation bankholidayLocation = location.getXBankholidayLocation(datum);
					if (bankholidayLocation != null) {
						Double valuation = location.getValuation(bankholidayLocation.getBankHoliday());
						if (valuation != null)
							urlaubstage += valuation
								* (getFaktor() * getAbwesenheitsartAnTag().getRating() / 100);
					} else {
						urlaubstage += getFaktor() * getAbwesenheitsartAnTag().getRating() / 100;
					}
				}
			}
		}
		return urlaubstage;
	}

	/**
	 * On the client with booking lookup, the map is built from each day booking's gross target
	 * keyed by date. Collectors.toMap throws if two bookings share a date or a target is null.
	 * Otherwise the server-side variant below is used.
	 */
	static Map<DateUtil, Duration> getSollzeit(Person person, DateUtil von, DateUtil bis,
	                                    boolean holeTageszeitbuchungenAufClient)
	{
		if (!person.getObjectStore().isServer() && holeTageszeitbuchungenAufClient)
		{
			return person.getTageszeitBuchungen(von, bis).stream().collect(Collectors.toMap(Tageszeitbuchung::getDate, Tageszeitbuchung::getSollZeitBrutto));
		}
		else
		{
			return getSollzeit(person, von, bis);
		}
	}

	/**
	 * The checks run in this order, so a type that is both leave and special leave is reported as
	 * "Freizeitnahme". Anything unmatched falls into "Weitere Abwesenheiten".
	 */
	public String getAbwesenheitsartName() {
		AbwesenheitsartAnTag abwesenheitsart = getAbwesenheitsartAnTag();

		if (abwesenheitsart.isGleitzeit() || abwesenheitsart.isUrlaub())
		{
			return "Freizeitnahme";
		}
		else if(abwesenheitsart.isSonderurlaubBezahlt() || abwesenheitsart.isSonderurlaubUnbezahlt()) {
			return "Sonderurlaub";
		}
		else if (abwesenheitsart.isKrank()) {
			return "Krank";
		}
		else if (abwesenheitsart.isDienstreise()) {
			return "Dienstreise";
		}

		return "Weitere Abwesenheiten";
	}

	/**
	 * Target hours per day, computed with absences in approved, requested, planned and
	 * acknowledged states; rejected ones are not in the list.
	 */
	public static Map<DateUtil, Duration> getSollzeit(Person person, DateUtil von, DateUtil bis) {
		return person.getSollStunden(von, bis, false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT,
				IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS), false);
	}

	/**
	 * Collects the absence type, the bean's own inline objects, workflows, log entries and leave
	 * exceptions of the range into one list.
	 */
	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

		ret.add(getAbwesenheitsartAnTag());
		ret.addAll(super.getInlineObjects());
		ret.addAll(getWorkflow());
		ret.addAll(getLogbookEntries());
		ret.addAll(getUrlaubAusnahmen());

		return ret;
	}

	/**
	 * Adds dependencies on workflows by urlaub_id and on log entries by object_id, the latter with
	 * a column list holding "date".
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();

		ret.addAll(super.getInlineDependencies());
		ret.add(getDependancy(Workflow.class, "urlaub_id"));
		ret.add(getDependancy(LogImpl.class, "object_id", Arrays.asList(new String[] {"date"})));

		return ret;
	}

	/**
	 * Maps absence kind and state to a workflow type looked up by Java constant, or null when no
	 * case matches. When beachteStornozustand is false, the storno state is treated as KEIN. Kinds
	 * are tested in order: leave, flexitime, absence needing application, then informational
	 * absence. An active storno state takes precedence over the normal state, and only the cases
	 * listed in the switches yield a type.
	 */
	public WorkflowType getWorkflowType(final boolean beachteStornozustand) {
		Integer typeConst = null;
		IUrlaub.StornoZustand stornoZustand = IUrlaub.StornoZustand.KEIN;
		if (beachteStornozustand) {
			stornoZustand = getStornoZustandEnum();
		}
		IAbwesenheitsartAnTag abw = getAbwesenheitsartAnTag();

		if (abw.isUrlaub()) {
			if (IUrlaub.StornoZustand.KEIN.equals(stornoZustand)) {
				switch (getZustandEnum()) {
					case GEPLANT:
						typeConst = 0;
						break;
					case BEANTRAGT:
						typeConst = 1;
						break;
					default:
						break;
				}
			}
			else {
				switch (stornoZustand) {
					case BEANTRAGT:
						typeConst = 2;
						break;
					default:
						break;
				}
			}
		}

		// Gleitzeit/-nahme
		else if (abw.isGleitzeit()) {
			if (IUrlaub.StornoZustand.KEIN.equals(stornoZustand)) {
				switch (getZustandEnum()) {
					case BEANTRAGT:
						typeConst = 7;
						break;
					default:
						break;
				}
			}
			else {
				switch (stornoZustand) {
					case BEANTRAGT:
						typeConst = 8;
						break;
					default:
						break;
				}
			}
		}

		// Abwesenheiten
		else if (abw.isAbwesenheit() && abw.getBeantragungspflichtig()) {
			if (!IUrlaub.StornoZustand.KEIN.equals(stornoZustand)) {
				switch (stornoZustand) {
					case BEANTRAGT:
						typeConst = 17;
						break;
					default:
						break;
				}
			}
			else {
				switch (getZustandEnum()) {
					case BEANTRAGT:
						typeConst = 16;
						break;
					default:
						break;
				}
			}
		}

		else if (abw.isAbwesenheit() && abw.getInformationspflichtig()) {
			if (!IUrlaub.StornoZustand.KEIN.equals(stornoZustand)) {
				switch (stornoZustand) {
					case BEANTRAGT:
					case GENEHMIGT:
						typeConst = 9;
						break;
					default:
						break;
				}
			}
			else {
				switch (getZustandEnum()) {
					case BEANTRAGT:
					case GENEHMIGT:
						typeConst = 6;
						break;
					default:
						break;
				}
			}
		}

		if (typeConst != null) {
			return getObjectsByJavaConstant(WorkflowType.class, typeConst);
		}
		else {
			return null;
		}
	}

	/**
	 * Returns null when the remark is empty after stripping HTML and whitespace; otherwise the raw
	 * text including its markup.
	 */
	@Override
	public String getBemerkung() {
		String bemerkung = super.getBemerkung();
		
		final String cleaned = StringUtils.entferneHTML(bemerkung);
		if (cleaned == null || cleaned.trim().length() == 0)
			return null;
		
		return bemerkung;
	}
	
	@Override
	public String getBemerkungPrivat() {
		String bemerkungPrivat = super.getBemerkungPrivat();
		
		final String cleaned = StringUtils.entferneHTML(bemerkungPrivat);
		if (cleaned == null || cleaned.trim().length() == 0)
			return null;
		
		return bemerkungPrivat;
	}

	/**
	 * A String value is parsed with valueOf, which throws for an unknown name. States other than
	 * requested, approved or rejected get an empty label. Any other value leaves the message null,
	 * which clears the admin text. Storno workflows themselves are skipped.
	 */
	private void stornoStatusChanged(Object newValue) {
		String adminMessage = null;
		if (newValue instanceof String) {
			final TranslatableString msg = new TranslatableString("<html>Bitte beachten Sie, dass für diese Abwesenheit ein Stornierungs-Vorgang läuft.<br>Der aktuelle Status der Stornierung ist: <emph>%s</emph></html>");
			StornoZustand stornoZustand = StornoZustand.valueOf((String) newValue);
			String stornoStr = "";
			switch (stornoZustand)
			{
				case BEANTRAGT:
					stornoStr = new TranslatableString("Storno beantragt").toString();
					break;
				case GENEHMIGT:
					stornoStr = new TranslatableString("Storno genehmigt").toString();
					break;
				case ABGELEHNT:
					stornoStr = new TranslatableString("Storno abgelehnt").toString();
					break;
				default:
					stornoStr = "";
			}
			adminMessage = String.format(msg.toString(), stornoStr);
		}
		for (Workflow wf : getWorkflow()) {
			WorkflowType type = wf.getType();
			if (type.isAbwesenheitStornieren() || type.isGleitzeitStornieren() || type.isUrlaubStornieren()) {
				continue;
			}
			wf.setAdminText(adminMessage);
		}
	}

	/**
	 * Only a Date value acts: every planning workflow gets a message with that date.
	 */
	private void urlaubGewandelt(Object newValue) {
		if (newValue instanceof Date) {
			final Date datumGewandelt = (Date) newValue;
			final String adminMessage = new TranslatableString("<html>Der Urlaub wurde am %t vom Status<br>'geplant' bzw. 'zur Kenntnis genommen'<br>nach 'beantragt' gewandelt.</html>", new Object[] { datumGewandelt }).getString();

			for (Workflow wf : getWorkflow()) {
				if (wf.getType().isUrlaubPlanen()) {
					wf.setAdminText(adminMessage);
					// A planning workflow still running has its open actions marked done and its
					// status set to ABGESCHLOSSEN.
					if (wf.getStatus().isAktiv() || (!wf.getStatus().isAbgeschlossen())) {
						final List<Meldung> meldungen = new LinkedList<Meldung>();
						for (WorkflowElement elem : wf.getElements()) {
							meldungen.addAll(elem.getMeldungen());
						}

						// Only notifications that carry an action and are not yet done are marked
						// done.
						for (Meldung meldung : meldungen) {
							if (meldung.getMeldeAktion() != null && !meldung.getMeldeStatus().isErledigt()) {
								meldung.setMeldeAktionErledigt();
							}
						}

						wf.setStatus(getObjectsByJavaConstant(WorkflowStatus.class, WorkflowStatus.ABGESCHLOSSEN));
					}
				}
			}
		}
	}
	
	
	/**
	 * These four methods pass this absence to the decision handler, with true for approval and
	 * false for rejection, either of the absence or of its cancellation.
	 */
	public void beantragteAbwesenheitGenehmigen(final Person person) {
		new AbwesenheitEntscheidenHandler(getDataServer()).beantragteAbwesenheitEntscheiden(person, this, true);
	}
	
	public void beantragteAbwesenheitAblehnen(final Person person) {
		new AbwesenheitEntscheidenHandler(getDataServer()).beantragteAbwesenheitEntscheiden(person, this, false);
	}
	
	public void beantragteStornierungGenehmigen(final Person person) {
		new AbwesenheitEntscheidenHandler(getDataServer()).beantragteStornierungEntscheiden(person, this, true);
	}
	
	public void beantragteStornierungAblehnen(final Person person) {
		new AbwesenheitEntscheidenHandler(getDataServer()).beantragteStornierungEntscheiden(person, this, false);
	}

	/**
	 * Client calls are forwarded to the server. There, it raises a short-notice absence
	 * notification of type ANGELEGT for the person whenever an absence type is set, whatever
	 * workflows exist.
	 */
	public void createAbwesenheitAnTagZugewiesenMeldung()
	{
		if (! isServer())
		{
			executeOnServer();
		}
		else
		{
			DataServer server = DataServer.getInstance(getObjectStore());

			if (getAbwesenheitsartAnTag() != null)
			{
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);
				boolean isKommendMeldung = true;
				Meldung objektmeldung = null;
				PersistentEMPSObject quelle = getPerson_2();
					PersistentEMPSObject zuordnung = (PersistentEMPSObject) getPerson_2().getParentMeldequelle();
					Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
					Person ausloeser = server.getLoggedOnUser();
					PersistentEMPSObject extraObject = this;

					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(
							meldeTyp,
							isKommendMeldung,
							objektmeldung,
							quelle,
							zuordnung,
							meldungsdatenTyp,
							ausloeser, 
							extraObject);
			}
		}
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp)
	{
		// Uses the standard strategy of the notification type's class.
		return meldeTyp.getMeldeKlasse().getStandardstrategie();
	}

	/**
	 * No target or actual value is supplied for any notification type.
	 */
	@Override
	public Object getSollWert(int meldeTyp)
	{
		return null;
	}
	@Override
	public Object getIstWert(int meldeTyp)
	{
		return null;
	}
	@Override
	public Meldequelle getParentMeldequelle()
	{
		return getPerson_2();
	}
	
	/**
	 * These notification lookups delegate to the owning person and return null when none is set.
	 */
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		Person parent = getPerson_2();
		if (parent != null)
		{
			return parent.getAllObjectsRekursive();
		}
		else 
		{
			return null;
		}
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		Person parent = getPerson_2();
		if (parent != null)
		{
			return parent.getPersonsOfFirmenrolle(empfaengerFrRolle);
		}
		else 
		{
			return null;
		}
	}
	
	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		Person parent = getPerson_2();
		if (parent != null)
		{
			return parent.getPersonsOfSystemrolle(empfaengerSrRolle);
		}
		else 
		{
			return null;
		}
	}

	/**
	 * Returns a translatable label per state, an empty string for unlisted states and null for a
	 * null state.
	 */
	public static CharSequence getZustandAsString(final Zustand zustand) {
		if (zustand != null) {
			switch (zustand) {
				case BEANTRAGT: return new TranslatableString("beantragt");
				case GEPLANT: return new TranslatableString("geplant");
				case GENEHMIGT: return new TranslatableString("genehmigt");
				case ABGELEHNT: return new TranslatableString("abgelehnt");
				case ZURKENNTNIS: return new TranslatableString("zur Kenntnis");
				default: return "";
			}
		}
		else {
			return null;
		}
	}

	public CharSequence getZustandAsString() {
		return getZustandAsString(getZustandEnum());
	}

	/**
	 * Parses the stored state name; valueOf throws on a null column or an unknown name, unlike the
	 * storno getter below.
	 */
	@Override
	public Zustand getZustandEnum() {
		String zustandenum = getZustand();
		return Zustand.valueOf(zustandenum);
	}

	/**
	 * Stores the enum name, the form getZustandEnum parses back.
	 */
	public void setZustand(IUrlaub.Zustand zustand) {
		super.setZustand(zustand.name());
	}

	/**
	 * The start date is written as an attribute and the other fields as child nodes. Optional
	 * fields are omitted when null. The state goes out twice, as the old integer constant and as
	 * the enum name. The storno integer is written only when a storno exists, while its enum name
	 * always is.
	 */
	public Element getXmlElement(Document document, ISprachen sprache) {
		Element tempNode = document.createElement("urlaub");
		tempNode.setAttribute("datum_von", XmlUtils.admXmlTransferFormaterDate.format(getDatumVon()));
		tempNode.appendChild(DataServer.getNode(document, "id", "" + getId()));
		tempNode.appendChild(DataServer.getNode(document, "person_id", "" + getPerson_2().getId()));
		if (getPersonIdVertretung() != null) {
			tempNode.appendChild(DataServer.getNode(document, "person_id_vertretung", "" + getPersonIdVertretung()));
		}
		if (getBemerkung() != null) {
			tempNode.appendChild(DataServer.getNode(document, "bemerkung", getBemerkung()));
		}
		tempNode.appendChild(
				DataServer.getNode(document, "zustand", "" + Zustand.getOldIntegerConstant(getZustandEnum())));
		tempNode.appendChild(DataServer.getNode(document, "zustand_ENUM", getZustandEnum().name()));
		tempNode.appendChild(DataServer.getNode(document, "datum_bis", XmlUtils.admXmlTransferFormaterDate.format(getDatumBis())));
		tempNode.appendChild(DataServer.getNode(document, "a_abwesenheitsart_an_tag_id",
		                                        "" + getAbwesenheitsartAnTag().getId()));
		tempNode.appendChild(DataServer.getNode(document, "faktor", DataServer.NUMBER_FORMAT.format(getFaktor())));
		if (getPersonIdEingetragenDurch() != null) {
			tempNode.appendChild(DataServer.getNode(document, "person_id_eingetragen_durch",
			                                        "" + getPersonIdEingetragenDurch()));
		}
		if (getBemerkungPrivat() != null) {
			tempNode.appendChild(DataServer.getNode(document, "bemerkung_privat", getBemerkungPrivat()));
		}
		if (getStornoZustandEnum() != StornoZustand.KEIN) {
			tempNode.appendChild(DataServer.getNode(document, "storno_zustand",
			                                        "" + StornoZustand.getOldIntegerConstant(getStornoZustandEnum())));
		}
		tempNode.appendChild(DataServer.getNode(document, "storno_zustand_ENUM", getStornoZustandEnum().name()));
		if (getGewandelt() != null) {
			tempNode.appendChild(DataServer.getNode(document, "gewandelt", XmlUtils.admXmlTransferFormaterDate.format(getGewandelt())));
		}
		if (getFremdsystemGenehmigungBestaetigt() != null) {
			tempNode.appendChild(DataServer.getNode(document, "fremdsystem_genehmigung_bestaetigt", XmlUtils.admXmlTransferFormaterDateTime.format(getFremdsystemGenehmigungBestaetigt())));
		}
		if (getFremdsystemGenehmigungUebertragen() != null) {
			tempNode.appendChild(DataServer.getNode(document, "fremdsystem_genehmigung_uebertragen", XmlUtils.admXmlTransferFormaterDateTime.format(getFremdsystemGenehmigungUebertragen())));
		}
		if (getFremdsystemStornierungBestaetigt() != null) {
			tempNode.appendChild(DataServer.getNode(document, "fremdsystem_stornierung_bestaetigt", XmlUtils.admXmlTransferFormaterDateTime.format(getFremdsystemStornierungBestaetigt())));
		}
		if (getFremdsystemStornierungUebertragen() != null) {
			tempNode.appendChild(DataServer.getNode(document, "fremdsystem_stornierung_uebertragen", XmlUtils.admXmlTransferFormaterDateTime.format(getFremdsystemStornierungUebertragen())));
		}
		return tempNode;
	}

	/**
	 * Returns the date of the last entry in the logbook list, or null when the list is empty.
	 */
	public DateUtil getLastChange() {
		List<LogImpl> logs = getLogbookEntries();
		int countOfLogs = logs.size();
		if(countOfLogs == 0)
			return null;
		else {
			LogImpl lastLog = logs.get(countOfLogs-1);
			return lastLog.getDate();
		}
	}

	/**
	 * True only when a type is set and equals the type registered under the flexitime Java
	 * constant.
	 */
	public boolean isGleitzeit() {
		final AbwesenheitsartAnTag zustandGleitzeit = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		final IAbwesenheitsartAnTag abwesenheitsartAnTag = getAbwesenheitsartAnTag();
		return abwesenheitsartAnTag != null && Objects.equals(abwesenheitsartAnTag, zustandGleitzeit);
	}

	/**
	 * Valid while no cancellation is requested or approved and the absence itself is not rejected.
	 * For example, approved with a rejected cancellation is valid.
	 */
	public boolean isGueltig() {
		final IUrlaub.StornoZustand stornoZustandEnum = getStornoZustandEnum();
		return (stornoZustandEnum == IUrlaub.StornoZustand.KEIN || stornoZustandEnum == IUrlaub.StornoZustand.ABGELEHNT)
				&& getZustandEnum() != IUrlaub.Zustand.ABGELEHNT;
	}

	/**
	 * Additionally requires that the person has no leave exception on the given day.
	 */
	public boolean isGueltig(DateUtil dateUtil)
	{
		return getPerson_2().getUrlaubAusnahme(dateUtil) == null && isGueltig();
	}

	public void setPerson(Person person)
	{
		super.setPersonId(person);
	}

	/**
	 * A null storno column means no cancellation, reported as KEIN.
	 */
	public StornoZustand getStornoZustandEnum()
	{
		String stornoZustand = getStornoZustand();
		if (stornoZustand != null)
		{
			return StornoZustand.valueOf(stornoZustand);
		}
		return StornoZustand.KEIN;
	}

	public void setStornoZustand(IUrlaub.StornoZustand stornoZustand)
	{
		super.setStornoZustand(stornoZustand.name());
	}

	/**
	 * The absence type's name is taken in the logged-on user's language, or the system language
	 * when nobody is logged on.
	 */
	@Override
	public TranslatableString getKlassenname()
	{
		Person loggedOnUser = getDataServer().getLoggedOnUser();

		Sprachen sprache;
		if(loggedOnUser != null)
			sprache = loggedOnUser.getSprache();
		else
			sprache = getDataServer().getSystemSprache();

		String nameOfFreiTexteObject = getAbwesenheitsartAnTag().getNameOfFreiTexteObject(sprache);
		return new TranslatableString(nameOfFreiTexteObject);
	}

	@Override
	public boolean darfWiedervorlagenHaben()
	{
		return true;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonIdEingetragenDurch(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this, "person_id_eingetragen_durch");
	}

	/**
	 * Clearing the absence-type reference is always reported as an error because the column is in
	 * use; the entered-by and person columns are always accepted.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * A substitute reference gives only a warning while the absence ends after the server date;
	 * past absences may drop it.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonIdVertretung(DeletionCheckResultEntry parent)
	{
		if(getDatumBis().after(getServerDate()))
			return new DeletionCheckResultEntryWarning(this, new TranslatableString("Als Vertretung in Verwendung"));
		return new DeletionCheckResultEntryOK(this, "person_id_vertretung");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Anonymized types show the generic absent colour unless solveAnonymisierung is set. Requested
	 * uses the requested colour and planned brightens it twice. Approved uses the base colour and
	 * acknowledged brightens it twice. Rejected uses the palette's rejected colour. A missing
	 * colour string gives null.
	 */
	public Color getColorFromUrlaub(Colors colors, boolean solveAnonymisierung)
	{
		final AbwesenheitsartAnTag abwesenheitsartAnTag = getAbwesenheitsartAnTag();
		final Zustand zustandEnum = getZustandEnum();

		if(!solveAnonymisierung && abwesenheitsartAnTag.getIsAnonymisiert())
			return colors.getCAbwesend();

		String farbeBeantragt = abwesenheitsartAnTag.getFarbeBeantragt();
		String farbe = abwesenheitsartAnTag.getFarbe();
		ColorWrapper colorWrapper = ColorWrapper.makeColorFromString(farbe);
		ColorWrapper colorWrapperBeantragt = ColorWrapper.makeColorFromString(farbeBeantragt);
		Color color = AbwesenheitsartAnTag.getColorFromWrapper(colorWrapper);
		Color colorBeantragt = AbwesenheitsartAnTag.getColorFromWrapper(colorWrapperBeantragt);

		switch (zustandEnum)
		{
			case BEANTRAGT:
				return colorBeantragt;
			case GEPLANT:
				if(colorBeantragt != null)
					return colorBeantragt.brighter().brighter();
				else
					return null;
			case GENEHMIGT:
				return color;
			case ABGELEHNT:
				return colors.getUrlaubAbgelehnt();
			case ZURKENNTNIS:
				if(color != null)
					return color.brighter().brighter();
				else
					return null;
		}

		return null;
	}

	/**
	 * Requested cancellation is the storno colour brightened and rejected cancellation the storno
	 * colour darkened. No cancellation gives null.
	 */
	public Color getStornoColorFromUrlaub(Colors colors, boolean solveAnonymisierung)
	{
		final AbwesenheitsartAnTag abwesenheitsartAnTag = getAbwesenheitsartAnTag();

		if(!solveAnonymisierung && abwesenheitsartAnTag.getIsAnonymisiert())
			return colors.getCAbwesend();

		final StornoZustand stornoZustand = getStornoZustandEnum();
		switch (stornoZustand)
		{
			case BEANTRAGT:
				return colors.getUrlaubStorniert().brighter();
			case GENEHMIGT:
				return colors.getUrlaubStorniert();
			case ABGELEHNT:
				return colors.getUrlaubStorniert().darker();
		}
		return null;
	}

	/**
	 * Builds a lower-cased rights key. For module "X" and an active person the result is
	 * "m_x.d_person.d_aktiv.l_kalender.d_nicht_anonymisiert". Absence in the contract is checked
	 * first, then exit from the organisation unless FLM at the server date. A null person gives an
	 * empty key.
	 */
	public static String getRechtekeyForAnonymisierung(Person person, String moduleName)
	{
		if (person==null) return "";
		StringBuilder ret = new StringBuilder("M_" + moduleName + ".");
		Company company = person.getCompany();
		if (person.isAbwesendImVertrag()) ret.append("D_Person.D_Passiv.D_Abwesend");
		else if (company != null && person.isAusstrittAusOrgaStructure(company) && !person.isFLM(person.getServerDate())) ret.append("D_Person.D_Passiv.D_Austritt");
		else ret.append("D_Person.D_Aktiv");
		ret.append(".L_Kalender.D_nicht_anonymisiert");
		return ret.toString().toLowerCase();
	}

	/**
	 * Share counted for the absence: 0 while a cancellation is requested or approved, else faktor
	 * times rating over 100. For example, faktor 0.5 with rating 100 gives 0.5.
	 */
	@Override
	public double getAnteilig()
	{
		double toReturn = 0.0;

		IUrlaub.StornoZustand stornoZustandEnum = getStornoZustandEnum();

		if (stornoZustandEnum == StornoZustand.GENEHMIGT || stornoZustandEnum == StornoZustand.BEANTRAGT)
		{
			toReturn = 0.0;
		}
		else
		{
			toReturn = (getFaktor() * getAbwesenheitsartAnTag().getRating() / 100);
		}

		return toReturn;
	}

	/**
	 * Log entries for this absence are attached only to its person.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList(getPerson_2());
	}
}
