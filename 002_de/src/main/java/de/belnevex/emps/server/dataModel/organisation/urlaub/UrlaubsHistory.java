/*
 * Tracks one person's leave for one calendar year: the yearly entitlement, the carry-over from the
 * previous year, days already taken, days approved or planned ahead, and how much carry-over
 * lapses after its deadline (getResturlaubGenommenBis). Most figures are day-by-day sums over the
 * person's Urlaub records, weighted by the target working-time map from Urlaub.getSollzeit. The
 * public no-argument variants build that map for the whole year and pass it to package-private
 * overloads, so one map can be shared by several figures. Carry-over parts are capped by what is
 * left of the carry-over, and the plain-year figures subtract them, so carry-over days are not
 * counted twice. On a client, some figures are fetched once through executeOnServer and cached
 * until a day-change listener clears them.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.UrlaubshistoryBean;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UrlaubsHistory
	extends UrlaubshistoryBean
{
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Urlaubsstatus", new Object[0]);
	}

	public static final HashSet<String> TRANSLATABLES = null;

	/**
	 * Guards the single registration of the day-change listener per instance; both
	 * getUrlaubstageGenommen and getRestTageVonHeuteBisDate check and set it.
	 */
	private boolean isListeningOnDayChange = false;
	/**
	 * Client-side caches filled from the server; null means "not fetched yet", and
	 * resetClientCache sets them back to null.
	 */
	private Double urlaubstageGenommen;
	/**
	 * Cached on client and server alike, because it is only cleared by resetClientCache, never by
	 * the server-only branches.
	 */
	private Double restTageVonHeuteBisDate;
	private Double resturlaubGenommen2;
	private Double resturlaubGenommenBisHeute;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The new status is announced to its owning person; when no person is attached yet, it
		// goes to the DataServer of the same object store instead.
		List<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();
		if(getPerson_2() == null) {
			collection.add(DataServer.getInstance(getObjectStore()));
		}
		else {
			collection.add(getPerson_2());
		}

		return collection;
	}

	@Override
	public String getName() {
		// For example, year 2024 with 30 days and 5 carried over gives "2024 -> 30.0, r: 5.0";
		// without carry-over the suffix is "r: -".
		String str = getJahr() + " -> " + getUrlaubstageFuerJahr();
		if(getResturlaubAusVorjahr()!= null) {
			return str + ", r: " + getResturlaubAusVorjahr();
		}
		return str + ", r: -";
	}


	@Override
	public String getToolTipText()
	{
		return getName();
	}

	public void setUrlaubstagregelung(Urlaubsregelung ur) {

		super.setUrlaubstagregelungId(ur);
	}

	public Urlaubsregelung getUrlaubstagregelung() {
		return (Urlaubsregelung)super.getUrlaubstagregelungId();
	}

	/**
	 * The person reference from the bean is cast to Person; it can be null, which
	 * getToBeNotifiedOfCreation handles but most calculations below do not.
	 */
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public Double getUrlaubstageFuerJahr() {
		// An attached Urlaubsregelung overrides the stored value and derives the days from the
		// person's birthday; without a birthday the result is null rather than the stored value.
		if(getUrlaubstagregelung() != null) {
			Urlaubsregelung ur = getUrlaubstagregelung();
			if(getPerson_2().getPrivateBirthday()==null) {
				return null;
			}
			return ur.getUrlaubstage(getPerson_2().getPrivateBirthday());
		}
		return super.getUrlaubstageFuerJahr();
	}

	/**
	 * errechnenter Anspruch: berechnet oder eingestellter Urlaub für das Jahr
	 */
	public double getGesamtUrlaubTageForYear() {
		Urlaubsregelung ur = getUrlaubstagregelung();
		double anzahlTage = 0;
		// With a rule the rule's days are used directly, so a stored yearly value is ignored; the
		// person must be set here.
		if(ur != null) {
			anzahlTage = ur.getUrlaubstage(this.getPerson_2().getPrivateBirthday());
			// Carry-over from the previous year always adds to the entitlement; with a deadline its
			// lapsed part is taken off by getResturlaubVerfallen.
			if(this.getResturlaubAusVorjahr() != null) {
				anzahlTage += this.getResturlaubAusVorjahr();
			}
			return anzahlTage;
		}
		// Without a rule, missing parts count as zero: 28 yearly days and no carry-over give 28,
		// no yearly days and 4 carry-over give 4.
		double urlaubsGesamt = 0.0;
		if(this.getUrlaubstageFuerJahr() != null && this.getResturlaubAusVorjahr() != null) {
			urlaubsGesamt = this.getUrlaubstageFuerJahr() + this.getResturlaubAusVorjahr();
		} else if(this.getUrlaubstageFuerJahr() != null) {
			urlaubsGesamt = this.getUrlaubstageFuerJahr();
		} else if(this.getResturlaubAusVorjahr() != null) {
			urlaubsGesamt = this.getResturlaubAusVorjahr();
		}
		return urlaubsGesamt;
	}

	/**
	 * Total entitlement minus days taken so far minus lapsed carry-over; for example 30 + 5 total,
	 * 12 taken and 2 lapsed leave 21.
	 */
	public double getResturlaub() {
		Double urlaubstageGenommen = getUrlaubstageGenommen();
		if(urlaubstageGenommen == null) {
			urlaubstageGenommen = 0.0;
		}

		Double resturlaubVerfallen = getResturlaubVerfallen();
		if (resturlaubVerfallen == null) {
			resturlaubVerfallen = 0.0;
		}
		double gesamtUrlaubTageForYear = this.getGesamtUrlaubTageForYear();
		return gesamtUrlaubTageForYear - urlaubstageGenommen - resturlaubVerfallen;
	}

	public Double getUrlaubstageGenommen() {
		// A year that starts after the server date has nothing taken yet, so this returns 0
		// without a server call and without filling the cache.
		if(DateUtil.getErsteTagImJahr(getJahr()).after(getServerDate())) {
			return 0.0;
		}

		if (!isServer()) {
			if (urlaubstageGenommen == null) {
				// On a client the value is computed once on the server and kept until the next day
				// change clears it.
				urlaubstageGenommen = (Double) executeOnServer();

				if (!isListeningOnDayChange) {
					isListeningOnDayChange = true;
					// Days taken depend on "today", so the cached count must be dropped when the
					// date changes; the flag keeps this to one listener per instance.
					DataServer.getInstance(getObjectStore()).addDayChangeListener(new DayChangeListener() {
						@Override
						public void dayChanged(DateUtil newDate) {
							resetClientCache();
						}
					});
				}
			}

			return urlaubstageGenommen;
		}
		else {
			DateUtil serverDate = getServerDate();
			DateUtil letzteTagInDiesemUrlaubshistoryJahr = DateUtil.getLetzteTagImJahr(this.getJahr());
			// For a past year the count runs to 31 December; for the current year it stops at the
			// server date.
			DateUtil bisDatum = DateUtil.min(serverDate, letzteTagInDiesemUrlaubshistoryJahr);
			return getAnzahlUrlaubstageBisDatum(bisDatum);
		}
	}

	/**
	 * Clears every client-side cached value so the next getter asks the server again; on the
	 * server only the cached remaining working days up to the deadline are cleared.
	 */
	public void resetClientCache() {
		restTageVonHeuteBisDate = null;
		if (!isServer()) // NUR AUF CLIENT
		{
			urlaubstageGenommen = null;
			resturlaubGenommen2 = null;
			resturlaubGenommenBisHeute = null;
		}
	}

	public Double getUrlaubGesamt()
	{
		// When this configuration flag is on, the total is what was taken plus what is still open
		// (getUrlaubstageOffen), each treated as 0 when null.
		Konfiguration konfiUrlaubFuehrendPlanungAdmileo = DataServer.getInstance(getObjectStore()).getKonfig("orga.fremdsystem.urlaub_fuehrend.planung_admileo", false);
		if (konfiUrlaubFuehrendPlanungAdmileo.getBool())
		{
			Double urlaubstageGenommen = getUrlaubstageGenommen();
			if(urlaubstageGenommen == null) {
				urlaubstageGenommen = 0.0;
			}

			Double urlaubstageOffen = getUrlaubstageOffen();
			if(urlaubstageOffen == null) {
				urlaubstageOffen = 0.0;
			}

			return urlaubstageGenommen + urlaubstageOffen;
		}

		// Otherwise yearly days plus carry-over; unlike getGesamtUrlaubTageForYear, carry-over
		// alone is not counted when yearly days are missing, giving 0.
		if (getUrlaubstageFuerJahr() != null)
		{
			if (this.getResturlaubAusVorjahr() != null)
			{
				return getUrlaubstageFuerJahr() + this.getResturlaubAusVorjahr();
			}
			return getUrlaubstageFuerJahr();
		}
		return 0.0;
	}

	public Double getUrlaubSumme()
	{
		DateUtil heute = getDataServer().getServerDate().getOnlyDate();
		int jahrVon = heute.getYear();
		int zahl = getJahr();

		// Total for the year minus carry-over that has already lapsed; null when no yearly days
		// are known.
		DateUtil resturlaubGenommenBis = this.getResturlaubGenommenBis();
		Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
		Double urlaubstageFuerJahr = this.getUrlaubstageFuerJahr();
		Double restUrlaubVerfallen;

		Double resturlaubGenommen = getResturlaubGenommen2();
		if (resturlaubGenommen == null)
		{
			resturlaubGenommen = 0.0;
		}

		// Only after the deadline does unused carry-over lapse: with 5 carried over and 3 of them
		// taken by the deadline, 2 lapse and 30 + 5 - 2 = 33 results.
		if (resturlaubGenommenBis != null && heute.afterDate(resturlaubGenommenBis))
		{
			restUrlaubVerfallen = (resturlaubAusVorjahr != null ? resturlaubAusVorjahr : 0) - (resturlaubGenommen != null ? resturlaubGenommen : 0);
		}
		else
		{
			restUrlaubVerfallen = null;
		}

		if (resturlaubAusVorjahr == null)
		{
			resturlaubAusVorjahr = 0.0;
		}

		Double urlaubsGesamt;
		if (urlaubstageFuerJahr != null)
		{
			urlaubsGesamt = urlaubstageFuerJahr +
						    resturlaubAusVorjahr -
							(restUrlaubVerfallen != null ? restUrlaubVerfallen : 0);
		}
		else
		{
			urlaubsGesamt = null;
		}

		return urlaubsGesamt;
	}

	/**
	 * Statt Urlaub für das jahr wird ein Rest zurückverfallen. Hier wird ausgerechnet, wieviel vom
	 * Gesamturlaub noch zur Verfügung stehen.
	 */
	public Double getUrlaubsAnspruch() {
		// Without a deadline the carry-over never lapses, so the full yearly total applies.
		if(getResturlaubGenommenBis() ==  null) {
			return this.getGesamtUrlaubTageForYear();
		}
		// With a deadline, only as much carry-over counts as there are working days left until the
		// deadline to take it in.
		double rest = getRestTageVonHeuteBisDate();
		// das hier eingetragene Jahresurlaub wird verfallen. Es sind also rest tage + altes jahr mehr eintragen
		// -> gesamt.

		Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
		if(resturlaubAusVorjahr == null) {
			resturlaubAusVorjahr = 0.0;
		}
		// The remaining working days are capped at the carry-over: 5 carried over with 3 working
		// days left counts 3, with 10 working days left counts 5, so 30 + 5 = 35.
		if(this.getRestTageVonHeuteBisDate() >= resturlaubAusVorjahr) {
			Double resturlaubAusVorjahr2 = this.getResturlaubAusVorjahr();
			if(resturlaubAusVorjahr2 == null) {
				resturlaubAusVorjahr2 = 0.0;
			}
			rest = resturlaubAusVorjahr2;
		}
		Double urlaubstageFuerJahr = this.getUrlaubstageFuerJahr();
		if(urlaubstageFuerJahr == null) {
			return rest;
		}

		return urlaubstageFuerJahr + rest;
	}

	/** Für allg. Urlaub muss folgendes gelten:
	 *
	 * Urlaubsanspruch =(Erholungsurlaub + Resturlaub)
	 *
	 * -> Resturlaub muss in diesem Fall zurückverfallen
	 */

	public Double getUrlaubsAnspruch2() {
		// Total leave from getUrlaubGesamt minus lapsed carry-over; berechneResturlaub builds the
		// next year's carry-over from this value.
		return this.getUrlaubGesamt() - this.getResturlaubVerfallen();
	}

	public Double getRestTageVonHeuteBisDate() {
		// Without a deadline there are no remaining days to count; otherwise the working-day count
		// is cached until the next day change.
		if(getResturlaubGenommenBis() != null) {
			if (restTageVonHeuteBisDate == null) {
				restTageVonHeuteBisDate = restTageVonHeuteBisResturlaubGenommenBis();

				if (!isListeningOnDayChange) {
					isListeningOnDayChange = true;
					DataServer.getInstance(getObjectStore()).addDayChangeListener(new DayChangeListener() {
						@Override
						public void dayChanged(DateUtil newDate) {
							resetClientCache();
						}
					});
				}
			}

			return restTageVonHeuteBisDate;
		}
		return 0.0;
	}

	private double restTageVonHeuteBisResturlaubGenommenBis() {
		DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();

		// Once the server date is past the deadline no working days remain; otherwise the person's
		// working days from today to the deadline are returned.
		if(resturlaubGenommenBis == null || resturlaubGenommenBis != null && getServerDate().afterDate(resturlaubGenommenBis)) {
			return 0.0;
		}
		return getPerson_2().getArbeitstage(getServerDate(), resturlaubGenommenBis);
	}

	@Override
	public Double getResturlaubVerfallen() {
		DateUtil verfallsDatum = this.getResturlaubGenommenBis();
		DateUtil aktuellesDatum = this.getServerDate();
		// Nothing lapses without a deadline or while the server date is before it.
		if (verfallsDatum == null || aktuellesDatum.before(verfallsDatum)) {
			return 0.0;
		}
		// After the deadline, the carry-over not used by then lapses; getResturlaubGenommen2 is at
		// most the carry-over, so with 5 carried over and 7 taken by the deadline nothing lapses,
		// with 3 taken 2 lapse.
		double resturlaubVorjahr = getPrimitiveValue(getResturlaubAusVorjahr());
		double resturlaubGenommen = getPrimitiveValue(this.getResturlaubGenommen2());
		return resturlaubVorjahr - resturlaubGenommen;
	}

	public Double getResturlaubZuVerplanen()
	{
		// Builds the target-time map for the whole year once and hands it to the overload.
		Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
		return getResturlaubZuVerplanen(sollStundenMap);
	}

	public Double getResturlaubZuVerplanen(Map<DateUtil, Duration> sollStundenMap)
	{
		DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
		// After the deadline no carry-over is left to plan.
		if (resturlaubGenommenBis != null && getServerDate().after(resturlaubGenommenBis))
		{
			return 0.0;
		}
		else if (resturlaubGenommenBis == null)
		{
			resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
		}

		Double resturlaubAusVorjahr = getResturlaubAusVorjahr();
		if (resturlaubAusVorjahr == null)
		{
			resturlaubAusVorjahr = 0.0;
		}

		// Carry-over minus carry-over taken to date, approved ahead and planned ahead; since each
		// future part is capped by what is left before it, the result stays at or above 0 for
		// non-negative carry-over. For example, 5 carried over, 2 taken, 4 approved ahead and 1
		// planned gives 5 - 2 - 3 - 0 = 0.
		return resturlaubAusVorjahr
			   - getResturlaubGenommenBisHeute(sollStundenMap)
			   - getResturlaubGenehmigtInZukunft(sollStundenMap)
			   - getResturlaubGeplantInZukunft(sollStundenMap);
	}

	/**
	 *
	 * @return Gibt an, wieviel Urlaub dem Mitarbeiter noch zur Verfügung stehen.
	 */
	public Double getUrlaubZuVerplanen()
	{
		Konfiguration orgaFremdsystemUrlaubFuehrend = getDataServer().getKonfig("orga.fremdsystem.urlaub_fuehrend", false);
		// When an external system leads leave data, the stored plannable value is returned and
		// nothing is computed.
		if (orgaFremdsystemUrlaubFuehrend.getBool())
		{
			return super.getUrlaubstagePlanbar();
		}

		Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
		return getUrlaubZuVerplanen(sollStundenMap);
	}

	public Double getUrlaubZuVerplanen(Map<DateUtil, Duration> sollStundenMap)
	{
		// The flag is checked again because callers may use this overload directly with their own
		// map.
		Konfiguration orgaFremdsystemUrlaubFuehrend = getDataServer().getKonfig("orga.fremdsystem.urlaub_fuehrend", false);
		if (orgaFremdsystemUrlaubFuehrend.getBool())
		{
			return super.getUrlaubstagePlanbar();
		}

		Double tage = getUrlaubstageFuerJahr();
		if (tage == null)
		{
			tage = 0.0;
		}

		double genommen;
		// In a future year nothing has been taken from its days yet.
		if (getServerDate().getYear() < getJahr())
		{
			genommen = 0;
		}
		else
		{
			// Days taken from 1 January up to today (or 31 December) minus the share already
			// booked against carry-over, so only this year's days are subtracted.
			double anzahlUrlaubstageBisDatum = getAnzahlUrlaubstageBisDatum(DateUtil.min(getServerDate(), DateUtil.getLetzteTagImJahr(getJahr())), sollStundenMap);
			Double resturlaubGenommenBisHeute2 = getResturlaubGenommenBisHeute(sollStundenMap);
			genommen = anzahlUrlaubstageBisDatum
					   - resturlaubGenommenBisHeute2;
		}

		// For example, 30 yearly days, 10 taken of which 4 were carry-over, 5 approved and 2
		// planned ahead gives 30 - 6 - 5 - 2 = 17.
		return tage
			   - genommen
			   - getUrlaubGenehmigtInZukunft(sollStundenMap)
			   - getUrlaubGeplantInZukunft(sollStundenMap);
	}

	/**
	 * Wieviel Resturlaub wurde in der Zukunft bis zum 31.12. (oder bis der gesamte Resturlaub weg ist) bereits eingetragen
	 */
	public Double getResturlaubGenehmigtInZukunft()
	{
		// Builds the whole-year target-time map, then delegates.
		Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
		return getResturlaubGenehmigtInZukunft(sollStundenMap);
	}

	Double getResturlaubGenehmigtInZukunft(Map<DateUtil, Duration> sollStundenMap)
	{
		// Without a deadline, carry-over can be taken until 31 December.
		DateUtil resturlaubGenommenBis = this.getResturlaubGenommenBis();
		if (resturlaubGenommenBis == null)
		{
			resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
		}

		Double ret = 0.0;
		DateUtil heute = getServerDate().getOnlyDate();
		List<Urlaub> urlaube = getPerson_2().getUrlaube(heute, resturlaubGenommenBis);
		for (Urlaub urlaub : urlaube)
		{
			// Only valid vacation that is approved or acknowledged counts here; planned and
			// requested leave belong to getResturlaubGeplantInZukunft.
			if (urlaub.getAbwesenheitsartAnTag().isUrlaub()
					&& urlaub.isGueltig()
					&& (urlaub.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT
						|| urlaub.getZustandEnum() == IUrlaub.Zustand.ZURKENNTNIS))
			{
				DateUtil datumVon = urlaub.getDatumVon();
				// A record starting after today is counted over the whole record; one already
				// running is counted day by day from tomorrow, since today's part is part of what
				// is already taken.
				if (datumVon.after(heute))
				{
					ret += urlaub.getUrlaubInTage(true, sollStundenMap);
				}
				else
				{
					for (DateUtil datum = heute.addDay(1); !datum.after(urlaub.getDatumBis()); datum = datum.addDay(1))
					{
						ret += urlaub.getUrlaubInTage(datum, true, sollStundenMap.get(datum));
					}
				}
			}
		}
		Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
		if (resturlaubAusVorjahr == null)
		{
			resturlaubAusVorjahr = 0.0;
		}
		// Capped at the carry-over still unused and never below 0: 5 carried over, 2 taken and 6
		// approved ahead give 3.
		double min = Math.min(ret, resturlaubAusVorjahr - getResturlaubGenommenBisHeute(sollStundenMap));
		double max = Math.max(min, 0);
		return max;
	}

	public Double getUrlaubGenehmigtInZukunft()
	{
		Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
		return getUrlaubGenehmigtInZukunft(sollStundenMap);
	}

	Double getUrlaubGenehmigtInZukunft(Map<DateUtil, Duration> sollStundenMap)
	{
		Double ret = 0.0;
		// The window starts today or on 1 January, whichever is later, and ends on 31 December.
		DateUtil vonDate = DateUtil.max(this.getServerDate().getOnlyDate(), DateUtil.getErsteTagImJahr(getJahr()));
		List<Urlaub> urlaube = getPerson_2().getUrlaube(vonDate, DateUtil.getLetzteTagImJahr(getJahr()));
		for (Urlaub urlaub : urlaube)
		{
			// Unlike the carry-over variant, records with an approved cancellation are skipped and
			// isGueltig is not checked.
			if (urlaub.getAbwesenheitsartAnTag().isUrlaub()
				&& urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.GENEHMIGT
				&& (urlaub.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT || urlaub.getZustandEnum() == IUrlaub.Zustand.ZURKENNTNIS))
			{
				DateUtil datumVon = urlaub.getDatumVon();
				if (datumVon.after(vonDate))
				{
					ret += urlaub.getUrlaubInTage(true, sollStundenMap);
				}
				else
				{
					// A record that began on or before the window start is counted from the day
					// after that start up to its end date.
					DateUtil current = vonDate.addDay(1);
					DateUtil datumBis = urlaub.getDatumBis();
					while (!current.after(datumBis))
					{
						ret += urlaub.getUrlaubInTage(current, true, sollStundenMap.get(current));
						current = current.addDay(1);
					}
				}
			}
		}
		// The carry-over part of approved future leave is removed so that only days drawn from
		// this year's entitlement remain.
		Double resturlaubGenehmigtInZukunft = getResturlaubGenehmigtInZukunft(sollStundenMap);
		ret = ret - resturlaubGenehmigtInZukunft;
		return ret;
	}

	/**
	 * Wieviel Urlaub wurde in der Zukunft bereits geplant oder beantragt (ohne Resturlaub).
	 */
	public Double getUrlaubGeplantInZukunft()
	{
		Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
		return getUrlaubGeplantInZukunft(sollStundenMap);
	}

	Double getUrlaubGeplantInZukunft(Map<DateUtil, Duration> mapSollzeit)
	{
		// Sums whole planned or requested vacation records from today (or 1 January) to 31
		// December, minus the carry-over part found by getResturlaubGeplantInZukunft.
		Double ret = 0.0;
		DateUtil date = this.getServerDate();
		DateUtil ersteTagImJahr = DateUtil.getErsteTagImJahr(getJahr());
		if(date.before(ersteTagImJahr)) {
			date = ersteTagImJahr;
		}
		List<Urlaub> urlaube = getPerson_2().getUrlaube(date, DateUtil.getLetzteTagImJahr(getJahr()));
		for (Urlaub urlaub : urlaube)
		{
			if ((urlaub.getAbwesenheitsartAnTag().isUrlaub() && urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.GENEHMIGT) && (urlaub.getZustandEnum() == IUrlaub.Zustand.GEPLANT || urlaub.getZustandEnum() == IUrlaub.Zustand.BEANTRAGT))
			{
				ret += urlaub.getUrlaubInTage(true, mapSollzeit);
			}
		}
		Double resturlaubGenehmigtInZukunft = getResturlaubGeplantInZukunft(mapSollzeit);
		ret = ret - resturlaubGenehmigtInZukunft;
		return ret;
	}

	/**
	 * Wieviel Resturlaub wurde in der Zukunft bis zum 31.12. (oder bis der gesamte Resturlaub weg ist) bereits geplant
	 */
	public Double getResturlaubGeplantInZukunft()
	{
		Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
		return getResturlaubGeplantInZukunft(sollStundenMap);
	}

	Double getResturlaubGeplantInZukunft(Map<DateUtil, Duration> mapSollzeit)
	{
		// Planned or requested leave up to the deadline (or 31 December) counts against
		// carry-over.
		DateUtil resturlaubGenommenBis = this.getResturlaubGenommenBis();
		if (resturlaubGenommenBis == null)
		{
			resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
		}

		Double ret = 0.0;
		DateUtil date = this.getServerDate();
		DateUtil ersteTagImJahr = DateUtil.getErsteTagImJahr(getJahr());
		if(date.before(ersteTagImJahr)) {
			date = ersteTagImJahr;
		}
		List<Urlaub> urlaube = getPerson_2().getUrlaube(date, resturlaubGenommenBis);
		for (Urlaub urlaub : urlaube)
		{
			if ((urlaub.getAbwesenheitsartAnTag().isUrlaub() && urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.GENEHMIGT) && (urlaub.getZustandEnum() == IUrlaub.Zustand.GEPLANT || urlaub.getZustandEnum() == IUrlaub.Zustand.BEANTRAGT))
			{
				// The per-record day count here is taken without the target-time map.
				ret += urlaub.getUrlaubInTage(true);
			}
		}
		Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
		if (resturlaubAusVorjahr == null)
		{
			resturlaubAusVorjahr = 0.0;
		}
		// Limited to carry-over left after what was taken and what is approved ahead, and never
		// below 0; with 5 carried over, 2 taken and 3 approved, nothing is left for planned leave.
		double min = Math.min(ret, resturlaubAusVorjahr - getResturlaubGenommenBisHeute(mapSollzeit) - getResturlaubGenehmigtInZukunft(mapSollzeit));
		double max = Math.max(min, 0);
		return max;
	}

	/**
	 * Wieviel Resturlaub wurde bis zum Datum "Resturlaub genommen bis" genommen, höchstens der Resturlaub aus dem Vorjahr.
	 */
	public Double getResturlaubGenommen2()
	{
		// Without a deadline this figure is undefined and returns null; getResturlaubVerfallen
		// then treats it as 0.
		DateUtil resturlaubGenommenBis = this.getResturlaubGenommenBis();
		if(resturlaubGenommenBis == null) {
			return null;
		}

		if(!isServer()) {
			if(this.resturlaubGenommen2 == null) {
				resturlaubGenommen2 = (Double) executeOnServer();
			}
			return resturlaubGenommen2;
		}

		// On the server: all leave days from 1 January to the deadline, capped at the carry-over,
		// because carry-over is used up first; 8 days taken against 5 carried over gives 5.
		double anzahlUrlaubstageBisDatum = getAnzahlUrlaubstageBisDatum(resturlaubGenommenBis);
		Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
		if(resturlaubAusVorjahr == null ) {
			resturlaubAusVorjahr = 0.0;
		}
		double ret = Math.min(resturlaubAusVorjahr, anzahlUrlaubstageBisDatum);
		return ret;
	}

	/**
	 * Wieviel Resturlaub wurde bereits genommen.
	 * Die Überschreitung des URLAUB_GENOMMEN_BIS Datums wird nicht berücksichtigt.
	 */
	public Double getResturlaubGenommenBisHeute()
	{
		// On a client the server result is cached until resetClientCache runs.
		if (!isServer())
		{
			if (this.resturlaubGenommenBisHeute == null)
			{
				resturlaubGenommenBisHeute = (Double) executeOnServer();
			}
			return resturlaubGenommenBisHeute;
		}
		else
		{
			DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
			if(resturlaubGenommenBis==null) {
				resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
			}
			DateUtil min = DateUtil.min(getServerDate(), resturlaubGenommenBis);
			// The map only needs to reach the later counting end, min(today, deadline), since no
			// day beyond it is read.
			Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), min);
			return getResturlaubGenommenBisHeute(sollStundenMap);
		}
	}

	Double getResturlaubGenommenBisHeute(Map<DateUtil, Duration> mapSollzeit)
	{
		DateUtil resturlaubGenommenBis = this.getResturlaubGenommenBis();
		if(resturlaubGenommenBis == null) {
			resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
		}
		// Counts to today or the deadline (31 December if none), whichever is earlier, and caps at
		// the carry-over: 5 carried over and 2 taken gives 2, 7 taken gives 5.
		DateUtil min = DateUtil.min(getServerDate(), resturlaubGenommenBis);
		double anzahlUrlaubstageBisDatum = getAnzahlUrlaubstageBisDatum(min, mapSollzeit);
		Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
		if(resturlaubAusVorjahr == null ) {
			resturlaubAusVorjahr = 0.0;
		}
		double ret = Math.min(resturlaubAusVorjahr, anzahlUrlaubstageBisDatum);
		return ret;
	}

	public double getAnzahlUrlaubstageBisDatum(DateUtil datum)
	{
		// Builds a map covering only 1 January up to the given date.
		Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), datum);
		return getAnzahlUrlaubstageBisDatum(datum, sollStundenMap);
	}

	private double getAnzahlUrlaubstageBisDatum(DateUtil datum, Map<DateUtil, Duration> sollStundenMap)
	{
		DateUtil ersteTagImJahr = DateUtil.getErsteTagImJahr(getJahr());
		// A date before 1 January of this year means nothing was taken yet.
		if (datum.before(ersteTagImJahr))
		{
			return 0.0d;
		}
		// For each day from 1 January to the date, adds the day's share of every vacation record
		// valid on that day, using that day's target time; a day missing from the map passes null.
		return DateUtil.getDates(ersteTagImJahr, datum)
			.stream()
			.mapToDouble(d ->
				getPerson_2().getUrlaube(d).stream().filter(u -> u != null && u.getAbwesenheitsartAnTag().isUrlaub())
					.filter((u) -> u.isGueltig(d)).mapToDouble(u -> u.getUrlaubInTage(d, true, sollStundenMap.get(d)))
					.sum()).sum();
	}

	public void setzeResturlaub() {
		// Carry-over is only set here when the external leave system flag is off; otherwise the
		// stored value stays as it is.
		Konfiguration konfigOrgaFremdsystemUrlaub = getDataServer().getKonfig("orga.fremdsystem.urlaub", false); //$NON-NLS-1$
		if(!konfigOrgaFremdsystemUrlaub.getBool()) {

			int vorJahr = getJahr()-1;
			// Without a status record for the previous year the carry-over is left unchanged.
			UrlaubsHistory urlaubsHistoryVorJahr = getPerson_2().getUrlaubsHistory(vorJahr);
			if(urlaubsHistoryVorJahr != null) {
				double resturlaub = urlaubsHistoryVorJahr.berechneResturlaub();
				setResturlaubAusVorjahr(resturlaub);
			}
		}
	}

	/**
	 * Anspruch - genommen
	 */
	public double berechneResturlaub() {
		// Entitlement after lapse minus every valid vacation day booked in the year, including
		// future days; 35 total, 2 lapsed and 25 booked give 8, and overbooking gives a negative
		// value.
		Double urlaubsAnspruch2 = this.getUrlaubsAnspruch2();
		List<Urlaub> urlaubForYear = this.getPerson_2().getUrlaubeForYear(this.getJahr());
		double genommeneUrlaubstage = urlaubForYear.stream()
				.filter(urlaub -> urlaub.getAbwesenheitsartAnTag().isUrlaub()) // Nur Urlaub, keine Sonderabwesenheiten
				.filter(Urlaub::isGueltig) // Nur gültige Urlaube
				.mapToDouble(u -> u.getUrlaubInTage(true))
				.sum();
		return urlaubsAnspruch2 - genommeneUrlaubstage;
	}

	public UrlaubsHistory copyUrlaubsstatus() {
		// Creates next year's status from this one, taking over the yearly days and moving the
		// deadline one year ahead; carry-over is not set here, and null is returned if next year's
		// status already exists.
		UrlaubsHistory urlaubsHistoryFolgeJahr = getPerson_2().getUrlaubsHistory(this.getJahr()+1);
		// der Urlaubsstatus für das Folgejahr wird nur angelegt, wenn es noch keinen gibt
		if(urlaubsHistoryFolgeJahr == null) {
			urlaubsHistoryFolgeJahr = getPerson_2().createAndGetUrlaubsHistory(this.getJahr()+1);
			// getUrlaubstageFuerJahr may be the rule-derived value, so that number is stored as a
			// fixed value in the new record.
			urlaubsHistoryFolgeJahr.setUrlaubstageFuerJahr(this.getUrlaubstageFuerJahr());

			DateUtil resturlaubGenommenBis = this.getResturlaubGenommenBis();
			if (resturlaubGenommenBis != null) {
				urlaubsHistoryFolgeJahr.setResturlaubGenommenBis(this.getResturlaubGenommenBis().addYear(1));
			}
			return urlaubsHistoryFolgeJahr;
		}
		return null;
	}

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnUrlaubstagregelungId(DeletionCheckResultEntry parent) {
        // Returns the in-use error unconditionally, so a rule referenced by this status is
        // reported as in use.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        // Deleting the person is not blocked by this status.
        return new DeletionCheckResultEntryOK(this);
    }
    
    /**
     * Liefert den primitiven double-Wert
     * @return 0.0 oder der primitive Wert
     */
    private double getPrimitiveValue(Double nullableValue) {
    	return nullableValue != null ? nullableValue : 0.0d;
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// Changes to this status are logged against its owning person.
		return Arrays.asList(getPerson_2());
	}
}
