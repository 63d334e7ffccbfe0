/*
 * Keeps, on the client side, a per-person and per-month store of Tageszeitbuchung lists and keeps
 * them up to date with the object store. Callers put whole month lists in with setTageszeitbuchung
 * and read them back with getTageszeitbuchung. The inner adapter hears object creations, attribute
 * changes and deletions, finds the affected person and day (or range of days), and passes the
 * object to the matching cached Tageszeitbuchung. A day-change listener refreshes yesterday's and
 * today's entries. All lookups expect each month list to hold one entry per day, in order from the
 * first of the month.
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TageszeitbuchungenCache {
	/**
	 * Object-store listener that does nothing on the server; on the client it maps each event to
	 * the cached days it affects, and days not in the cache are skipped.
	 */
	class TageszeitbuchungenObjectStoreAdapter extends ObjectStoreAdapter {
		/**
		 * Dispatches on the created object's type: objects for a single day update that day's
		 * entry only, while contracts, holidays and month balances walk every day in their range,
		 * and work-package assignments scan whole cached months.
		 */
		@Override
		public void objectCreated(long id, Object creator) {
			if (!isServer()) {
				PersistentEMPSObject object = dataServer.getObject(id);
				if (object instanceof XBalanceDayStundenkonto) {
					XBalanceDayStundenkonto theObject = (XBalanceDayStundenkonto) object;
					Date datum = theObject.getBalanceDay().getDatum();
					Person p = theObject.getBalanceDay().getPerson_2();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.addXBalanceDayStundenkonto(theObject);
				} else if (object instanceof TimeBooking) {
					TimeBooking tb = (TimeBooking) object;
					Person p = tb.getPerson_2();
					Date datum = tb.getStempelzeit();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.addTimeBooking(tb);
				} else if (object instanceof BalanceDay) {
					BalanceDay bd = (BalanceDay) object;
					Person p = bd.getPerson_2();
					Date datum = bd.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeBalanceDay(bd);
				} else if (object instanceof Workcontract) {
					Workcontract workcontract = (Workcontract) object;
					Person p = workcontract.getPerson_2();
					// A contract with an end date touches only its own days; an open-ended one
					// applies to every cached day from validFrom on, in any later cached month
					// too.
					if (workcontract.getValidTo() != null) {
						for (DateUtil datum : DateUtil.getDates(workcontract.getValidFrom(), workcontract.getValidTo())) {
							Tageszeitbuchung tzb = getFromCache(p, datum);
							if (tzb != null)
								tzb.changeWorkcontract(workcontract);
						}
					} else {
						List<Tageszeitbuchung> fromCacheAbDatum = getFromCacheAbDatum(p, workcontract.getValidFrom());
						for (Tageszeitbuchung tageszeitbuchung : fromCacheAbDatum) {
							tageszeitbuchung.changeWorkcontract(workcontract);
						}
					}
				} else if (object instanceof ManuelleBuchung) {
					ManuelleBuchung mb = (ManuelleBuchung) object;
					Person p = mb.getPerson_2();
					Date datum = mb.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.addManuelleBuchung(mb);
				} else if (object instanceof Urlaub) {
					Urlaub ur = (Urlaub) object;
					Person p = ur.getPerson_2();
					for (DateUtil datum : DateUtil.getDates(ur.getDatumVon(), ur.getDatumBis())) {
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null)
							tzb.addUrlaub(ur);
					}
				} else if (object instanceof BalanceMonth) {
					BalanceMonth balanceMonth = (BalanceMonth) object;
					Person p = balanceMonth.getPerson_2();
					// getMonat() is shifted by one before it is passed to the DateUtil
					// constructor, which builds the first day of that month; every day up to
					// getLetzterTagImMonat() then receives the month balance.
					DateUtil von = new DateUtil(balanceMonth.getJahr(), balanceMonth.getMonat() + 1, 1);
					for (DateUtil datum : DateUtil.getDates(von, von.getLetzterTagImMonat())) {
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null) {
							tzb.changeBalanceMonth(balanceMonth);
						}
					}
					// The days of the month reached by addMonth(1) also get the balance, through
					// changeBalanceMonthVormonat rather than changeBalanceMonth.
					DateUtil vonVormonat = von.addMonth(1);
					for (DateUtil datum : DateUtil.getDates(vonVormonat, vonVormonat.getLetzterTagImMonat())) {
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null) {
							tzb.changeBalanceMonthVormonat(balanceMonth);
						}
					}
				} else if (object instanceof Stundenbuchung) {
					Stundenbuchung s = (Stundenbuchung) object;
					Tageszeitbuchung tzb = getFromCache(s.getPerson_2(), s.getBuchungszeit());
					if (tzb != null) {
						// Only the day of the booking time is told that booked hours changed.
						tzb.gebuchtChanged(s, null);
					}
				} else if (object instanceof XTagesMerkmalPerson) {
					XTagesMerkmalPerson theObject = (XTagesMerkmalPerson) object;
					Person p = theObject.getPerson_2();
					Date datum = theObject.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.addTagesMerkmal(theObject);
				} else if (object instanceof UrlaubAusnahme) {
					UrlaubAusnahme theObject = (UrlaubAusnahme) object;
					Person p = theObject.getPerson_2();
					Date datum = theObject.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeUrlaubAusnahme(theObject);
				} else if (object instanceof SollzeitAusnahme) {
					SollzeitAusnahme sza = (SollzeitAusnahme) object;
					Person p = sza.getPerson();
					Date datum = sza.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeSollzeitAusnahme(sza);
				} else if (object instanceof APZuordnungTeam) {
					// A team assignment can concern any person, so every cached day of every
					// person is checked, and it is added only where that day's work contract names
					// the same team.
					APZuordnungTeam teamarbeitspaket = (APZuordnungTeam) object;
					List<? extends IAbstractBuchbareAPZuordnung> teamarbeitspakete = Arrays.asList(teamarbeitspaket);
					for (Person person : cache.keySet()) {
						Map<Integer, List<Tageszeitbuchung>> personCache = cache.get(person);
						if (personCache != null) {
							for (List<Tageszeitbuchung> list : personCache.values()) {
								for (Tageszeitbuchung tageszeitbuchung : list) {
									Workcontract workContract = person.getWorkContract(tageszeitbuchung.getDate());
									if (workContract != null && workContract.getTeam() != null && workContract.getTeam().equals(teamarbeitspaket.getTeam())) {
										// The single-element list is filtered for one day (from
										// and to both equal the entry's date); a non-empty first
										// set means the assignment applies to that day.
										List<Set<IAbstractBuchbareAPZuordnung>> filterAPsForAZV = Person.filterAPsForAZV(teamarbeitspakete, tageszeitbuchung.getDate(), tageszeitbuchung.getDate());
										if (filterAPsForAZV != null && !filterAPsForAZV.isEmpty()) {
											Set<IAbstractBuchbareAPZuordnung> set = filterAPsForAZV.get(0);
											if (set != null && !set.isEmpty()) {
												tageszeitbuchung.add(teamarbeitspaket);
											}
										}
									}
								}
							}
						}
					}
				} else if (object instanceof APZuordnungPerson) {
					APZuordnungPerson personenZuordnung = (APZuordnungPerson) object;
					Person person = personenZuordnung.getPerson_2();
					List<? extends IAbstractBuchbareAPZuordnung> personenZuordnungen = Arrays.asList(personenZuordnung);
					// Only the assignment's own person is scanned, with the same one-day filter as
					// for team assignments.
					Map<Integer, List<Tageszeitbuchung>> map = cache.get(person);
					if (map != null) {
						for (List<Tageszeitbuchung> list : map.values()) {
							for (Tageszeitbuchung tageszeitbuchung : list) {
								List<Set<IAbstractBuchbareAPZuordnung>> filterAPsForAZV = Person.filterAPsForAZV(personenZuordnungen, tageszeitbuchung.getDate(),
										tageszeitbuchung.getDate());
								if (filterAPsForAZV != null && !filterAPsForAZV.isEmpty()) {
									Set<IAbstractBuchbareAPZuordnung> set = filterAPsForAZV.get(0);
									if (set != null && !set.isEmpty()) {
										tageszeitbuchung.add(personenZuordnung);
									}
								}
							}
						}
					}
				} else if (object instanceof VirtuellesArbeitspaket) {
					// Virtual work packages are added to every cached day of the person, with no
					// date filter.
					VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) object;
					Person person = virtuellesArbeitspaket.getPerson_2();
					Map<Integer, List<Tageszeitbuchung>> cacheForPerson = cache.get(person);
					if (cacheForPerson != null) {
						for (List<Tageszeitbuchung> list : cacheForPerson.values()) {
							for (Tageszeitbuchung tageszeitbuchung : list) {
								tageszeitbuchung.add(virtuellesArbeitspaket);
							}
						}
					}
				}
			}
		}

		/**
		 * Handles changes to attributes of existing objects; where a change can move an object to
		 * other days, the object is first removed and then added again.
		 */
		@Override
		public void attributeChanged(long id, String key, Object newValue) {
			if (!isServer()) {
				PersistentEMPSObject object = dataServer.getObject(id);
				if (object instanceof TimeBooking) {
					TimeBooking tb = (TimeBooking) object;
					Person p = tb.getPerson_2();
					Date datum = tb.getStempelzeit();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeTimebooking(tb);
				} else if (object instanceof BalanceDay) {
					BalanceDay bd = (BalanceDay) object;
					Person p = bd.getPerson_2();
					Date datum = bd.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeBalanceDay(bd);
				} else if (object instanceof XBalanceDayStundenkonto) {
					XBalanceDayStundenkonto x = (XBalanceDayStundenkonto) object;
					Person p = x.getBalanceDay().getPerson_2();
					Date datum = x.getBalanceDay().getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeXBalanceDayStundenkonto(x);
				} else if (object instanceof ManuelleBuchung) {
					ManuelleBuchung mb = (ManuelleBuchung) object;
					Person p = mb.getPerson_2();
					Date datum = mb.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeManuelleBuchung(mb);
				} else if (object instanceof Stundenbuchung) {
					// Only changes to minutes, the transfer date or the linked work-package
					// assignment alter booked hours, so other keys are ignored.
					if (key.equals("minuten") || key.equals("wurde_uebertragen_datum") || key.equals("apzuordnung_person_id") || key.equals("apzuordnung_team_id") || key.equals("virtuelles_arbeitspaket_id")) {
						Stundenbuchung s = (Stundenbuchung) object;
						Tageszeitbuchung tzb = getFromCache(s.getPerson_2(), s.getBuchungszeit());
						if (tzb != null) {
							tzb.gebuchtChanged(null, null);
						}
					}
				} else if (object instanceof Urlaub) {
					// Einfach rauslöschen/reinladen
					Urlaub ur = (Urlaub) object;
					ur.getPerson_2();
					// Removing the holiday by id from every cached day and then running
					// objectCreated again puts it back only on the days of its current range, so a
					// changed start or end needs no extra handling.
					objectDeleted(ur.getId(), new HashSet<Long>());
					objectCreated(ur.getId(), null);
				} else if (object instanceof BalanceMonth) {
					BalanceMonth balanceMonth = (BalanceMonth) object;
					Person p = balanceMonth.getPerson_2();
					DateUtil von = new DateUtil(balanceMonth.getJahr(), balanceMonth.getMonat() + 1, 1);
					for (DateUtil datum : DateUtil.getDates(von, von.getLetzterTagImMonat())) {
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null) {
							tzb.changeBalanceMonth(balanceMonth);
						}
					}
					DateUtil vonVormonat = von.addMonth(1);
					for (DateUtil datum : DateUtil.getDates(vonVormonat, vonVormonat.getLetzterTagImMonat())) {
						Tageszeitbuchung tzb = getFromCache(p, datum);
						if (tzb != null) {
							tzb.changeBalanceMonthVormonat(balanceMonth);
						}
					}
				} else if (object instanceof UrlaubAusnahme) {
					UrlaubAusnahme bd = (UrlaubAusnahme) object;
					Person p = bd.getPerson_2();
					Date datum = bd.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeUrlaubAusnahme(bd);
				} else if (object instanceof SollzeitAusnahme) {
					SollzeitAusnahme bd = (SollzeitAusnahme) object;
					Person p = bd.getPerson();
					Date datum = bd.getDatum();
					Tageszeitbuchung tzb = getFromCache(p, datum);
					if (tzb != null)
						tzb.changeSollzeitAusnahme(bd);
				} else if (object instanceof Workcontract) {
					Workcontract w = (Workcontract) object;
					Person p = w.getPerson_2();
					// Each day from validFrom on is given the contract that the person has on that
					// day, which need not be the changed contract.
					for (Tageszeitbuchung tzb : getFromCacheAbDatum(p, w.getValidFrom())) {
						tzb.changeWorkcontract(p.getWorkContract(tzb.getDate()));
					}
				} else if (object instanceof VirtuellesArbeitspaket) {
					VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) object;
					Person person = virtuellesArbeitspaket.getPerson_2();
					Map<Integer, List<Tageszeitbuchung>> cacheForPerson = cache.get(person);
					if (cacheForPerson != null) {
						for (List<Tageszeitbuchung> list : cacheForPerson.values()) {
							for (Tageszeitbuchung tageszeitbuchung : list) {
								// Every cached day of the person is told about the change, with no
								// date filter.
								tageszeitbuchung.change(virtuellesArbeitspaket);
							}
						}
					}
				} else if (object instanceof APZuordnungPerson || object instanceof APZuordnungTeam) {
					// A change to a key containing "laufzeit", or to "a_apstatus_id", can change
					// the days an assignment applies to, so the assignment is removed and added
					// again, which runs the one-day filter anew.
					if (key.contains("laufzeit") || Collections.singletonList("a_apstatus_id").contains(key)) {
						objectDeleted(id, new HashSet<Long>());
						objectCreated(id, null);
					}
				} else if (object instanceof ProjektElement) {
					ProjektElement projektElement = (ProjektElement) object;
					// Erst die betroffenen Tageszeitbuchungen sammeln, damit
					// fireChanged pro Tageszeitbuchung nur einmal aufgerufen wird
					Set<Tageszeitbuchung> tzbToFire = new HashSet<Tageszeitbuchung>();
					// A day is affected when any of its person assignments has the changed project
					// element as itself or as an ancestor.
					for (Entry<Person, Map<Integer, List<Tageszeitbuchung>>> entry : cache.entrySet()) {
						for (Entry<Integer, List<Tageszeitbuchung>> personEntry : entry.getValue().entrySet()) {
							for (Tageszeitbuchung tzb : personEntry.getValue()) {
								for (IAbstractBuchbareAPZuordnung zuordnung : tzb.getPersonenZuordnungen()) {
									if (isChildOf(zuordnung, projektElement)) {
										tzbToFire.add(tzb);
										break;// Jede TZB muss max. 1 mal ein fireChanged erhalten
									}
								}
							}
						}
					}
					// Firing happens only after the scan, so each day is notified once even if
					// several of its assignments lie under the element.
					for (Tageszeitbuchung tageszeitbuchung : tzbToFire) {
						tageszeitbuchung.fireChanged(TagesZeitBuchungChangeListener.UpdateType.PROJEKT);
					}
				}
			}
		}

		/**
		 * The deleted object's type and date are not used; removeObject is tried with the id on
		 * every cached day.
		 */
		@Override
		public void objectDeleted(long id, Set<Long> objectsToInformOfDelete) {
			if (!isServer()) {
				for (Tageszeitbuchung tzb : getAllFromCache()) {
					tzb.removeObject(id);
				}
			}
		}
	}
	
	/**
	 * Walks up the parent chain starting at the assignment itself, so the result is true if the
	 * assignment or any of its ancestors equals projektElement, and false when the chain ends at a
	 * null parent.
	 */
	private boolean isChildOf(IAbstractAPZuordnung zuordnung, ProjektElement projektElement) {
		boolean isChildOf = false;
		ProjektKnoten theKnoten = zuordnung;
		while (theKnoten != null && !isChildOf) {
			isChildOf = theKnoten.equals(projektElement);
			theKnoten = theKnoten.getParent();
		}
		return isChildOf;
	}

	/**
	 * Single shared instance created on the first call to getInstance.
	 */
	private static TageszeitbuchungenCache theInstance = null;
	private final DataServer dataServer;
	/**
	 * Keyed by person, then by a month key of year * 100 + month; each list is expected to hold
	 * one entry per day, in order from the first of the month.
	 */
	private final Map<Person, Map<Integer, List<Tageszeitbuchung>>> cache = new HashMap<Person, Map<Integer, List<Tageszeitbuchung>>>();

	private TageszeitbuchungenCache(DataServer dataServer) {
		this.dataServer = dataServer;
		// The listener fields are declared further down, but field initializers run before the
		// constructor body, so both are already set when they are registered here.
		this.dataServer.getObjectStore().addObjectStoreListener(objectStoreLstener);
		this.dataServer.addDayChangeListener(dayChangeListener);
	}

	/**
	 * The dataServer argument is used only on the first call; later calls return the existing
	 * instance whatever they pass.
	 */
	public static final TageszeitbuchungenCache getInstance(DataServer dataServer) {
		if (theInstance == null) {
			theInstance = new TageszeitbuchungenCache(dataServer);
		}
		return theInstance;
	}

	/**
	 * Returns null when nothing is cached for the person or month; otherwise it returns a new list
	 * with only the entries whose getDate().getMonth() equals month, because the stored list may
	 * also hold other days.
	 */
	public List<Tageszeitbuchung> getTageszeitbuchung(Person person, int month, int year) {
		List<Tageszeitbuchung> ret = null;
		Map<Integer, List<Tageszeitbuchung>> personCache = cache.get(person);
		if (personCache != null) {
			ret = personCache.get(makeKeyFromInteger(month, year));
			// muss die Tzb's für den Monat sein
			if (ret != null) {
				List<Tageszeitbuchung> forMonth = new ArrayList<Tageszeitbuchung>();
				for (Tageszeitbuchung tageszeitbuchung : ret) {
					if (tageszeitbuchung.getDate().getMonth() == month)
						forMonth.add(tageszeitbuchung);
				}
				ret = forMonth;
			}
		}
		return ret;
	}

	/**
	 * Every listener method returns right away when this is true, so the cache is only maintained
	 * off the server.
	 */
	private boolean isServer() {
		return dataServer.getObjectStore().isServer();
	}

	/**
	 * Flattens every cached month of every person into one new list, in hash-map order.
	 */
	private List<Tageszeitbuchung> getAllFromCache() {
		List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();
		for (Map<Integer, List<Tageszeitbuchung>> months : cache.values()) {
			for (List<Tageszeitbuchung> tzbs : months.values()) {
				ret.addAll(tzbs);
			}
		}
		return ret;
	}

	/**
	 * Must give the same key as makeKeyFromInteger: month 4 of year y gives y * 100 + 4, so within
	 * a person's map later months always have greater keys.
	 */
	private int makeKeyFromDate(DateUtil date) {
		return date.getYear() * 100 + date.getMonth();
	}

	private int makeKeyFromInteger(int month, int year) {
		return year * 100 + month;
	}

	/**
	 * Before the new list replaces the old one, the change listeners of each old entry are moved
	 * to the entry with the same index in the new list, so the new list must be at least as long
	 * as the old one.
	 */
	public void setTageszeitbuchung(Person person, int month, int year, List<Tageszeitbuchung> tzb) {
		Map<Integer, List<Tageszeitbuchung>> personCache = cache.get(person);
		if (personCache == null) {
			personCache = new HashMap<Integer, List<Tageszeitbuchung>>();
			cache.put(person, personCache);
		}
		int key = makeKeyFromInteger(month, year);
		List<Tageszeitbuchung> list = personCache.get(key);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Tageszeitbuchung oldTZB = list.get(i);
				Tageszeitbuchung newTZB = tzb.get(i);
				for (TagesZeitBuchungChangeListener listener : oldTZB.removeAllTagesZeitBuchungChangeListeners()) {
					newTZB.addTagesZeitBuchungChangeListener(listener);
				}
			}
		}
		personCache.put(key, tzb);
	}

	/**
	 * Finds the month list by key, then picks the day by index: day 15 is index 14. The result is
	 * null if the person or the month is not cached.
	 */
	private Tageszeitbuchung getFromCache(Person p, Date datum) {
		Map<Integer, List<Tageszeitbuchung>> personenCache = cache.get(p);
		Tageszeitbuchung ret = null;
		if (personenCache != null) {
			DateUtil dateUtil = new DateUtil(datum);
			List<Tageszeitbuchung> cacheForMonth = personenCache.get(makeKeyFromDate(dateUtil));
			if (cacheForMonth != null) {
				ret = cacheForMonth.get(dateUtil.getDayOfMonth() - 1);
			}
		}
		return ret;
	}

	/**
	 * Gathers whole months with a greater key, plus the part of datum's own month from its day to
	 * the end; earlier months are skipped. The result follows hash-map order, not calendar order.
	 */
	private List<Tageszeitbuchung> getFromCacheAbDatum(Person p, Date datum) {
		Map<Integer, List<Tageszeitbuchung>> personenCache = cache.get(p);
		List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();
		if (personenCache != null) {
			DateUtil datumUtil = new DateUtil(datum);
			int key = makeKeyFromDate(datumUtil);
			for (Entry<Integer, List<Tageszeitbuchung>> entry : personenCache.entrySet()) {
				if (entry.getKey() > key) {
					ret.addAll(entry.getValue());
				} else if (entry.getKey() == key) {
					// For day 10 of the key month the sublist starts at index 9 and runs to the
					// end of that month's list.
					ret.addAll(entry.getValue().subList(datumUtil.getDayOfMonth() - 1, entry.getValue().size()));
				}
			}
		}
		return ret;
	}

	private final ObjectStoreAdapter objectStoreLstener = new TageszeitbuchungenObjectStoreAdapter();

	/**
	 * At a change of day, both the new day and the day before it are recomputed for every person
	 * who has those months cached.
	 */
	private final DayChangeListener dayChangeListener = new DayChangeListener() {

		@Override
		public void dayChanged(DateUtil newDate) {
			List<Tageszeitbuchung> tzb = new ArrayList<Tageszeitbuchung>();
			tzb.addAll(getToReset(newDate.addDay(-1)));
			tzb.addAll(getToReset(newDate));
			for (Tageszeitbuchung tageszeitbuchung : tzb) {
				// Booked hours are refreshed first and then the time data, for each collected
				// entry.
				tageszeitbuchung.gebuchtChanged(null, null);
				tageszeitbuchung.zeitDatenChanged();
			}
		}

		private void resetDate(DateUtil date) {

		}

		// Looks at every person's map for the date's month key and takes the entry at index
		// dayOfMonth - 1; persons without that month cached add nothing.
		private List<Tageszeitbuchung> getToReset(DateUtil date) {
			int key = makeKeyFromDate(date);
			int dayOfMonth = date.getDayOfMonth();
			List<Tageszeitbuchung> toReset = new ArrayList<Tageszeitbuchung>();
			for (Map<Integer, List<Tageszeitbuchung>> value : cache.values()) {
				List<Tageszeitbuchung> valuesForMonth = value.get(key);
				if (valuesForMonth != null) {
					Tageszeitbuchung tzb = valuesForMonth.get(dayOfMonth - 1);
					toReset.add(tzb);
				}
			}

			return toReset;
		}
	};

}
