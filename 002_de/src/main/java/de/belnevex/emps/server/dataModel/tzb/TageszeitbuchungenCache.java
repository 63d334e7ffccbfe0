/*
 * Keeps client-side month lists of Tageszeitbuchung objects per person, and keeps them current as
 * objects in the object store change. getInstance creates one instance per object store and stores
 * it as an attribute of that store. The constructor registers an object-store listener and a
 * day-change listener. Callers fill the cache month by month with setTageszeitbuchung and read it
 * with getTageszeitbuchung. The listener maps each created, changed or deleted object to the
 * cached days it concerns, by person and date, and passes it to those entries; when the store
 * reports itself as server, it ignores all events.
 */
package de.belnevex.emps.server.dataModel.tzb;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBalanceDayStundenkonto;
import de.belnevex.emps.server.dataModel.XTagesMerkmalPerson;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cache für die personenbezogenen Tageszeitbuchungen. Es wird pro Person ein komplettes Monat gespeichert,
 * also 28-31 Objekte. Auf der Clientseite werden die gecachten Tageszeitbuchungen bei Änderungen im ObjectStore aktualisiert.
 */
public class TageszeitbuchungenCache {

	/**
	 * Attribute key under which the single instance is stored in the object store, so getInstance
	 * returns the same cache for the same store.
	 */
	private static final String TAGESZEITBUCHUNGEN_CACHE = "TAGESZEITBUCHUNGEN_CACHE";
	private final DataServer dataServer;

	/**
	 * Receives object-store events and routes them into the cached entries. It reads the outer
	 * cache map directly, so events only reach persons and months that setTageszeitbuchung has put
	 * there.
	 */
	class TageszeitbuchungenObjectStoreAdapter extends ObjectStoreAdapter
	{
		/**
		 * For a new object, finds the affected cached day or days by type, person and date, and
		 * tells each one to add or change the object. Days that are not cached are skipped,
		 * because getFromCache returns null for them.
		 */
		@Override
		public void objectCreated(long objectId, Object creator)
		{
			// Every branch of this handler sits behind this check, so on the server no cached
			// entry is touched.
			if (!isServer())
			{
				PersistentEMPSObject object = dataServer.getObject(objectId);

				if(object instanceof XBalanceDayStundenkonto)
				{
					XBalanceDayStundenkonto stundenkonto = (XBalanceDayStundenkonto) object;
					Date datum = stundenkonto.getBalanceDay().getDatum();
					Person p = stundenkonto.getBalanceDay().getPerson_2();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.addXBalanceDayStundenkonto(stundenkonto);
					}
				}
				else if (object instanceof TimeBooking)
				{
					TimeBooking tb = (TimeBooking) object;
					Person p = tb.getPerson_2();
					Date datum = tb.getStempelzeit();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.addTimeBooking(tb);
					}
				}
				else if (object instanceof BalanceDay)
				{
					BalanceDay bd = (BalanceDay) object;
					Person p = bd.getPerson_2();
					Date datum = bd.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeBalanceDay(bd);
					}
				}
				else if (object instanceof Workcontract)
				{
					Workcontract workcontract = (Workcontract) object;
					Person p = workcontract.getPerson_2();
					// A contract with an end date affects only the days from validFrom to validTo.
					// An open-ended contract affects every cached day from validFrom on, including
					// later months.
					if (workcontract.getValidTo() != null) {
						for(DateUtil datum : DateUtil.getDates(workcontract.getValidFrom(), workcontract.getValidTo()))
						{
							Tageszeitbuchung tzb = getFromCache(p, datum);
							if (tzb != null)
							{
								tzb.changeWorkcontract(workcontract);
							}
						}
					} else {
						List<Tageszeitbuchung> fromCacheAbDatum = getFromCacheAbDatum(p, workcontract.getValidFrom());
						for (Tageszeitbuchung tageszeitbuchung : fromCacheAbDatum) {
							tageszeitbuchung.changeWorkcontract(workcontract);
						}
					}
				}
				else if (object instanceof ManuelleBuchung)
				{
					ManuelleBuchung mb = (ManuelleBuchung) object;
					Person p = mb.getPerson_2();
					Date datum = mb.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.addManuelleBuchung(mb);
					}
				}
				else if (object instanceof Urlaub)
				{
					Urlaub ur = (Urlaub) object;
					Person p = ur.getPerson_2();
					for(DateUtil du : DateUtil.getDates(ur.getDatumVon(), ur.getDatumBis()))
					{
						Tageszeitbuchung tzb = getFromCache(p, du);
						if (tzb != null)
						{
							tzb.addUrlaub(ur);
						}
					}
				}
				else if (object instanceof BalanceMonth)
				{
					BalanceMonth balanceMonth = (BalanceMonth) object;
					Person p = balanceMonth.getPerson_2();
					// Builds the first day of the balance month from getJahr and getMonat()+1;
					// every day of that month receives changeBalanceMonth.
					DateUtil von = new DateUtil(balanceMonth.getJahr(), balanceMonth.getMonat()+1, 1);
					for (DateUtil datum : DateUtil.getDates(von, von.getLetzterTagImMonat()))
					{
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null)
						{
							tzb.changeBalanceMonth(balanceMonth);
						}
					}
					// The days of the month given by von.addMonth(1) receive the same object
					// through changeBalanceMonthVormonat instead, so one balance month reaches two
					// cached months.
					DateUtil vonVormonat = von.addMonth(1);
					for (DateUtil datum : DateUtil.getDates(vonVormonat, vonVormonat.getLetzterTagImMonat()))
					{
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null)
						{
							tzb.changeBalanceMonthVormonat(balanceMonth);
						}
					}
				}
				else if (object instanceof Stundenbuchung)
				{
					Stundenbuchung s = (Stundenbuchung) object;
					// The booking is passed to gebuchtChanged only for its own booking day.
					Tageszeitbuchung tzb = getFromCache(s.getPerson_2(), s.getBuchungszeit());
					if (tzb != null)
					{
						tzb.gebuchtChanged(s, null);
					}
				}
				else if (object instanceof XTagesMerkmalPerson)
				{
					XTagesMerkmalPerson tagesMerkmal = (XTagesMerkmalPerson) object;
					Person p = tagesMerkmal.getPerson_2();
					Date datum = tagesMerkmal.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.addTagesMerkmal(tagesMerkmal);
					}
				}
				else if (object instanceof UrlaubAusnahme)
				{
					UrlaubAusnahme urlaubAusnahme = (UrlaubAusnahme) object;
					Person p = urlaubAusnahme.getPerson_2();
					Date datum = urlaubAusnahme.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeUrlaubAusnahme(urlaubAusnahme);
					}
				}
				else if (object instanceof SollzeitAusnahme)
				{
					SollzeitAusnahme sollzeitAusnahme = (SollzeitAusnahme) object;
					Person p = sollzeitAusnahme.getPerson();
					Date datum = sollzeitAusnahme.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeSollzeitAusnahme(sollzeitAusnahme);
					}
				}
				else if (object instanceof APZuordnungTeam)
				{
					APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) object;

					// Wraps the single team assignment in a list, because Person.filterAPsForAZV
					// works on a list of assignments.
					List<APZuordnungTeam> teamarbeitspakete = Arrays.asList(apZuordnungTeam);
					// A team assignment has no single person, so every cached person and every
					// cached day is checked.
					for(Person person : cache.keySet()) {

						Map<Integer, List<Tageszeitbuchung>> personCache = cache.get(person);

						if (personCache == null) {
							continue;
						}

						for (List<Tageszeitbuchung> list : personCache.values()) {

							for (Tageszeitbuchung tageszeitbuchung : list) {
								// Skips the day unless the person has a work contract on that day
								// and its team equals the assignment's team.
								Workcontract workContract = person.getWorkContract(tageszeitbuchung.getDate());
								if (workContract == null
								 || workContract.getTeam() == null
								 || !workContract.getTeam().equals(apZuordnungTeam.getTeam())) {
									continue;
								}

								// Filters with the same date as start and end, so only that one
								// day is tested. Only the first set of the result is checked; if
								// it is non-empty, the assignment applies to the day and is added.
								List<Set<IAbstractBuchbareAPZuordnung>> filterAPsForAZV = Person.filterAPsForAZV(teamarbeitspakete, tageszeitbuchung.getDate(), tageszeitbuchung.getDate());

								if (filterAPsForAZV == null || filterAPsForAZV.isEmpty()) {
									continue;
								}

								Set<IAbstractBuchbareAPZuordnung> set = filterAPsForAZV.get(0);

								if (set != null && !set.isEmpty()) {
									tageszeitbuchung.add(apZuordnungTeam);
								}
							}
						}
					}
				}
				else if (object instanceof APZuordnungPerson)
				{
					APZuordnungPerson personenZuordnung = (APZuordnungPerson) object;
					Person person = personenZuordnung.getPerson_2();
					// Same single-day filter as for team assignments, but only over the cached
					// days of the assignment's own person.
					List<APZuordnungPerson> personenZuordnungen = Arrays.asList(personenZuordnung);

					Map<Integer, List<Tageszeitbuchung>> map = cache.get(person);

					if (map != null) {
						for (List<Tageszeitbuchung> list : map.values()) {
							for (Tageszeitbuchung tageszeitbuchung : list) {
								List<Set<IAbstractBuchbareAPZuordnung>> filterAPsForAZV = Person.filterAPsForAZV(personenZuordnungen, tageszeitbuchung.getDate(), tageszeitbuchung.getDate());
								if (filterAPsForAZV != null && !filterAPsForAZV.isEmpty()) {
									Set<IAbstractBuchbareAPZuordnung> set = filterAPsForAZV.get(0);
									if (set != null && !set.isEmpty()) {
										tageszeitbuchung.add(personenZuordnung);
									}
								}
							}
						}
					}
				}
				else if (object instanceof VirtuellesArbeitspaket)
				{
					VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) object;
					Person person = virtuellesArbeitspaket.getPerson_2();
					// Every cached day of the person gets the virtual work package, with no date
					// filter.
					Map<Integer, List<Tageszeitbuchung>> cacheForPerson = cache.get(person);
					if (cacheForPerson != null)
					{
						for (List<Tageszeitbuchung> list : cacheForPerson.values())
						{
							for (Tageszeitbuchung tageszeitbuchung : list)
							{
								tageszeitbuchung.add(virtuellesArbeitspaket);
							}
						}
					}
				}
			}
		}

		/**
		 * For a changed attribute, updates the cached days that the changed object concerns.
		 * Unlike objectCreated, some types look up state again for each day, and Urlaub and
		 * assignments are handled as a delete followed by a create.
		 */
		@Override
		public void attributeChanged(long objectID, String key, Object newAttrValue)
		{
			if (!isServer())
			{

				PersistentEMPSObject object = dataServer.getObject(objectID);

				if (object instanceof TimeBooking)
				{
					TimeBooking tb = (TimeBooking) object;
					Person p = tb.getPerson_2();
					Date datum = tb.getStempelzeit();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeTimebooking(tb);
					}
				}
				else if (object instanceof BalanceDay)
				{
					BalanceDay bd = (BalanceDay) object;
					Person p = bd.getPerson_2();
					Date datum = bd.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeBalanceDay(bd);
					}
				}
				else if (object instanceof XBalanceDayStundenkonto)
				{
					XBalanceDayStundenkonto stundenkonto = (XBalanceDayStundenkonto) object;
					Person p = stundenkonto.getBalanceDay().getPerson_2();
					Date datum = stundenkonto.getBalanceDay().getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeXBalanceDayStundenkonto(stundenkonto);
					}
				}
				else if (object instanceof ManuelleBuchung)
				{
					ManuelleBuchung mb = (ManuelleBuchung) object;
					Person p = mb.getPerson_2();
					Date datum = mb.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeManuelleBuchung(mb);
					}
				}
				else if (object instanceof Stundenbuchung)
				{
					// Only these attribute keys make the day recompute its booked time; other
					// changes to a Stundenbuchung are ignored here.
					if (key.equals("minuten")
					 || key.equals("wurde_uebertragen_datum")
					 || key.equals("apzuordnung_person_id")
					 || key.equals("apzuordnung_team_id")
					 || key.equals("virtuelles_arbeitspaket_id"))
					{

						Stundenbuchung s = (Stundenbuchung) object;
						Tageszeitbuchung tzb = getFromCache(s.getPerson_2(), s.getBuchungszeit());
						if (tzb != null)
						{
							tzb.gebuchtChanged(null, null);
						}
					}
				}
				else if (object instanceof Urlaub)
				{
					Urlaub ur = (Urlaub) object;
					ur.getPerson_2();

					// Removes the vacation from every cached day and then adds it again for its
					// current date range, so a changed datumVon or datumBis also reaches days the
					// vacation no longer covers.
					objectDeleted(ur.getId(), new HashSet<Long>());
					objectCreated(ur.getId(), null);
				}
				else if (object instanceof BalanceMonth)
				{
					BalanceMonth balanceMonth = (BalanceMonth) object;
					Person p = balanceMonth.getPerson_2();
					DateUtil von = new DateUtil(balanceMonth.getJahr(), balanceMonth.getMonat()+1, 1);
					for (DateUtil datum : DateUtil.getDates(von, von.getLetzterTagImMonat()))
					{
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null)
						{
							tzb.changeBalanceMonth(balanceMonth);
						}
					}
					DateUtil vonVormonat = von.addMonth(1);
					for (DateUtil datum : DateUtil.getDates(vonVormonat, vonVormonat.getLetzterTagImMonat()))
					{
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null)
						{
							tzb.changeBalanceMonthVormonat(balanceMonth);
						}
					}
				}
				else if (object instanceof UrlaubAusnahme)
				{
					UrlaubAusnahme urlaubAusnahme = (UrlaubAusnahme) object;
					Person p = urlaubAusnahme.getPerson_2();
					Date datum = urlaubAusnahme.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeUrlaubAusnahme(urlaubAusnahme);
					}
				}
				else if (object instanceof SollzeitAusnahme)
				{
					SollzeitAusnahme sollzeitAusnahme = (SollzeitAusnahme) object;
					Person p = sollzeitAusnahme.getPerson();
					Date datum = sollzeitAusnahme.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
					{
						tzb.changeSollzeitAusnahme(sollzeitAusnahme);
					}
				}
				else if (object instanceof Workcontract)
				{
					Workcontract workcontract = (Workcontract) object;
					Person p = workcontract.getPerson_2();
					// Each cached day from validFrom on gets the contract the person has on that
					// day, which may be a different contract from the changed one.
					List<Tageszeitbuchung> fromCacheAbDatum = getFromCacheAbDatum(p, workcontract.getValidFrom());
					for (Tageszeitbuchung tzb : fromCacheAbDatum)
					{
						tzb.changeWorkcontract(p.getWorkContract(tzb.getDate()));
					}

				}
				else  if (object instanceof VirtuellesArbeitspaket)
				{
					VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) object;
					Person person = virtuellesArbeitspaket.getPerson_2();
					Map<Integer, List<Tageszeitbuchung>> cacheForPerson = cache.get(person);
					if (cacheForPerson != null)
					{
						for (List<Tageszeitbuchung> list : cacheForPerson.values())
						{
							for (Tageszeitbuchung tageszeitbuchung : list)
							{
								tageszeitbuchung.change(virtuellesArbeitspaket);
							}
						}
					}
				}
				else if (object instanceof APZuordnungPerson || object instanceof APZuordnungTeam)
				{
					// Only keys containing "laufzeit", or equal to "a_apstatus_id", run the
					// delete-and-create path. The assignment is then removed from every day and
					// added back only where the single-day filter still accepts it.
					if (key.contains("laufzeit")
					 || Arrays.asList("a_apstatus_id").contains(key)) {
						objectDeleted(objectID, new HashSet<Long>());
						objectCreated(objectID, null);
					}
				}
				else if (object instanceof ProjektElement)
				{
					ProjektElement changedProjektElement = (ProjektElement) object;

					//Wenn ein Projektknoten verändert wurde, so müssen alle Tageszeitbuchungen, die darüber buchen
					// informiert werden. Sie werden zwischengespeichert um sie nur einmal zu informieren
					Set<Tageszeitbuchung> tzbToFire = new HashSet<Tageszeitbuchung>();

					// Checks every cached day of every person against the changed project element,
					// through that day's person assignments.
					for (Map.Entry<Person, Map<Integer, List<Tageszeitbuchung>>> entry : cache.entrySet())
					{
						for (Map.Entry<Integer, List<Tageszeitbuchung>> personEntry : entry.getValue().entrySet())
						{
							for (Tageszeitbuchung tzb : personEntry.getValue())
							{
								for (IAbstractBuchbareAPZuordnung abstractAPZuordnung : tzb.getPersonenZuordnungen())
								{
									if (isChildOf(abstractAPZuordnung, changedProjektElement))
									{
										tzbToFire.add(tzb);
										// One match is enough for a day; collecting days in a set
										// keeps any day from being fired twice.
										break;
									}
								}
							}
						}
					}
					// Fires only after collecting, once per affected day, with update type
					// PROJEKT.
					for (Tageszeitbuchung tageszeitbuchung : tzbToFire)
					{
						tageszeitbuchung.fireChanged(TagesZeitBuchungChangeListener.UpdateType.PROJEKT);
					}

				}
			}
		}

		/**
		 * Walks from the assignment up through getParent until it or one of its ancestors equals
		 * projektElement, or the chain ends at null. For example, an assignment whose parent's
		 * parent is the changed element returns true after three comparisons.
		 */
		private boolean isChildOf(IAbstractAPZuordnung persAZV, ProjektElement projektElement) {

			boolean isChildOf = false;
			ProjektKnoten theKnoten = persAZV;
			while (theKnoten != null && !isChildOf) {

				isChildOf = theKnoten.equals(projektElement);
				theKnoten = theKnoten.getParent();
			}

			return isChildOf;
		}

		/**
		 * No lookup by person or date is done here; the id goes to removeObject on every cached
		 * day of every person.
		 */
		@Override
		public void objectDeleted(long objectID, Set<Long> objectsToInformOfDelete)
		{
			if (!isServer())
			{
				for (Tageszeitbuchung tageszeitbuchung : getAllFromCache())
				{
					tageszeitbuchung.removeObject(objectID);
				}

			}
		}
	}

	/**
	 * Pro Person die Tageszeitbuchungen je Monat, Schlüssel ist jahr * 100 + monat.
	 */
	private final Map<Person, Map<Integer, List<Tageszeitbuchung>>> cache = new HashMap<Person, Map<Integer, List<Tageszeitbuchung>>>();

	/**
	 * Private, so instances come only from getInstance; the listeners registered here stay bound
	 * to this instance.
	 */
	private TageszeitbuchungenCache(DataServer dataServer)
	{
		this.dataServer = dataServer;
		this.dataServer.getObjectStore().addObjectStoreListener(objectStoreLstener);
		this.dataServer.addDayChangeListener(dayChangeListener);
	}


	/**
	 * Synchronized, so two concurrent first calls for the same store cannot both create and
	 * register an instance.
	 */
	public static final synchronized TageszeitbuchungenCache getInstance(DataServer dataServer)
	{
		TageszeitbuchungenCache cache = (TageszeitbuchungenCache) dataServer
				.getObjectStore().getAttribute(TAGESZEITBUCHUNGEN_CACHE);
		if (cache == null)
		{
			cache = new TageszeitbuchungenCache(dataServer);
			dataServer.getObjectStore().setAttribute(TAGESZEITBUCHUNGEN_CACHE, cache);
		}
		return cache;
	}


	/**
	 * Returns the cached Tageszeitbuchungen of the Person for the given month, or null if none are cached.
	 */
	public List<Tageszeitbuchung> getTageszeitbuchung(Person person, int month, int year)
	{

		List<Tageszeitbuchung> ret = null;
		Map<Integer, List<Tageszeitbuchung>> personCache = cache.get(person);
		if (personCache != null)
		{
			// Builds the month key as year*100+month, then filters the list again. Only entries
			// whose date's getMonth equals month are returned, in a new list.
			ret = personCache.get(makeKeyFromInteger(month, year));
			if (ret != null) {
				List<Tageszeitbuchung> buchungenDesMonats = new ArrayList<Tageszeitbuchung>();
				for (Tageszeitbuchung tageszeitbuchung : ret)
				{
					if (tageszeitbuchung.getDate().getMonth() == month) {
						buchungenDesMonats.add(tageszeitbuchung);
					}
				}
				ret = buchungenDesMonats;
			}
		}
		return ret;
	}

	/**
	 * Reads the object store's flag on every call, not once at construction.
	 */
	private boolean isServer() {
		return dataServer.getObjectStore().isServer();
	}

	/**
	 * Flattens all persons and months into one new list; changing that list does not change the
	 * cache.
	 */
	private List<Tageszeitbuchung> getAllFromCache() {
		List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();
		for (Map<Integer, List<Tageszeitbuchung>> months : cache.values())
		{
			for (List<Tageszeitbuchung> tzbs : months.values())
			{
				ret.addAll(tzbs);
			}
		}
		return ret;
	}

	/**
	 * The key is year*100+month, so year 2024 with month 5 gives 202405. Because the month is
	 * below 100, one person's keys sort in date order, which getFromCacheAbDatum relies on. This
	 * method and makeKeyFromInteger must use the same month numbering, or lookups by date miss
	 * months stored by number.
	 */
	private int makeKeyFromDate(DateUtil date)
	{
		return date.getYear()*100+date.getMonth();
	}

	private int makeKeyFromInteger(int month, int year)
	{
		return year*100+month;
	}

	/**
	 * Setzt die Tageszeitbuchungen eines Monats für eine bestimmte Person
	 * @param person
	 * @param tzb
	 */
	public void setTageszeitbuchung(Person person, int month, int year, List<Tageszeitbuchung> tzb)
	{

		// Prüfen ob es einen Eintrag für die Person gibt.
		Map<Integer, List<Tageszeitbuchung>> personCache = cache.get(person);
		// Creates the person's month map on first use.
		if (personCache == null)
		{
			personCache = new HashMap<Integer, List<Tageszeitbuchung>>();
			cache.put(person, personCache);
		}

		int key = makeKeyFromInteger(month, year);
		List<Tageszeitbuchung> list =  personCache.get(key);
		// When the month is already cached, the listeners of each old day move to the day at the
		// same index in the new list, so registered views keep receiving changes. The new list
		// must therefore be at least as long as the old one.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Tageszeitbuchung oldTZB = list.get(i);
				Tageszeitbuchung newTZB = tzb.get(i);
				for (TagesZeitBuchungChangeListener listener : oldTZB.removeAllTagesZeitBuchungChangeListeners()) {
					newTZB.addTagesZeitBuchungChangeListener(listener);
				}

			}
		}
		// Replaces the old list; the old entries receive no more events after this.
		personCache.put(key, tzb);
	}

	/**
	 * Returns the cached day for the person and date, or null when the person or the month is not
	 * cached.
	 */
	private Tageszeitbuchung getFromCache(Person p, Date datum)
	{
		Map<Integer, List<Tageszeitbuchung>> personenCache = cache.get(p);

		Tageszeitbuchung ret = null;

		if (personenCache != null)
		{
			DateUtil dateUtil = new DateUtil(datum);
			List<Tageszeitbuchung> cacheForMonth = personenCache.get(makeKeyFromDate(dateUtil));

			if (cacheForMonth != null) {
				// The month list is indexed by day of month minus one, so it must hold one entry
				// per day, in order, starting with day 1; for the 15th, index 14 is read.
				ret = cacheForMonth.get(dateUtil.getDayOfMonth() - 1);
			}

		}
		return ret;
	}

	/**
	 * Collects the person's cached days from datum on: whole lists for later month keys and, for
	 * datum's own month, the tail from its day. For a datum on the 10th, that tail runs from index
	 * 9 to the end. Returns an empty list when the person is not cached.
	 */
	private List<Tageszeitbuchung> getFromCacheAbDatum(Person p, Date datum) {
		Map<Integer, List<Tageszeitbuchung>> personenCache = cache.get(p);

		List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();

		if (personenCache != null)
		{
			DateUtil datumUtil = new DateUtil(datum);
			int key = makeKeyFromDate(datumUtil);
			for (Map.Entry<Integer, List<Tageszeitbuchung>> entry : personenCache.entrySet()) {
				if (entry.getKey() > key) {
					ret.addAll(entry.getValue());
				} else if(entry.getKey() == key) {
					ret.addAll(entry.getValue().subList(datumUtil.getDayOfMonth()-1, entry.getValue().size()));
				}
			}
		}

		return ret;
	}

	/**
	 * Instance field initialisers run before the rest of the constructor body, so this adapter
	 * already exists when the constructor registers it.
	 */
	private final ObjectStoreAdapter objectStoreLstener = new TageszeitbuchungenObjectStoreAdapter();

	/**
	 * When the day changes, the previous day and the new day of every cached person are
	 * recomputed.
	 */
	private final DayChangeListener dayChangeListener = new DayChangeListener() {

		@Override
		public void dayChanged(DateUtil newDate)
		{
			List<Tageszeitbuchung> tzb = new ArrayList<Tageszeitbuchung>();
			tzb.addAll(getToReset(newDate.addDay(-1)));
			tzb.addAll(getToReset(newDate));
			for (Tageszeitbuchung tageszeitbuchung : tzb)
			{
				// Each entry first recomputes its booked time and then its time data.
				tageszeitbuchung.gebuchtChanged(null, null);
				tageszeitbuchung.zeitDatenChanged();
			}
		}

		// Collects the entry for that day from each cached person whose month map contains the
		// date's month.
		private List<Tageszeitbuchung> getToReset(DateUtil date)
		{
			int key = makeKeyFromDate(date);
			int dayOfMonth = date.getDayOfMonth();
			List<Tageszeitbuchung> toReset = new ArrayList<Tageszeitbuchung>();
			for (Map<Integer, List<Tageszeitbuchung>> value : cache.values())
			{
				List<Tageszeitbuchung> valuesForMonth = value.get(key);
				if (valuesForMonth !=  null) {
					Tageszeitbuchung tzb = valuesForMonth.get(dayOfMonth - 1);
					toReset.add(tzb);
				}
			}
			return toReset;
		}

		private void resetDate(DateUtil date) {

		}
	};


}
