package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebLocation;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Feiertag;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Standort;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.bde.BdeKonnektor;
import de.belnevex.emps.server.dataModel.beans.LocationBean;
import de.belnevex.emps.server.dataModel.interfaces.HasTelefon;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;
import de.belnevex.emps.server.dataModel.zei.GroupwareKonnektor;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;

import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.stream.Collectors;

public class Location extends LocationBean implements WorkingDayModel, IStringIDComparable, HasTelefon, Serializable, WebLocation, Standort {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Standort");
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	// Bei der Erzeugung werden die Plz und der DataServer benachrichtigt
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Initial capacity 1; the Vector grows when both the Plz and the data server are added.
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);
		if (getPlz() != null) {
			collection.add(getPlz());
		}
		collection.add(DataServer.getInstance(getObjectStore()));
		return collection;
	}

	@Deprecated
	public String getFax() {
		if (getFaxNummer() == null) {
			return null;
		}
		return getFaxNummer().getDurchwahl();
	}

	@Deprecated
	public String getDurchwahl() {
		if (getTelefonNummer() == null) {
			return null;
		}
		return getTelefonNummer().getDurchwahl();
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			// Holiday links and bridge days go first so that no dependant still points to this
			// location when it is deleted.
			List<RemovableObject> toRemove = new Vector<RemovableObject>();
			toRemove.addAll(getLazyList(XBankholidayLocation.class, getDependants(XBankholidayLocation.class, (List)null)));
			toRemove.addAll(getBrueckentage());
			for (RemovableObject object : toRemove) {
				if (object != null) {
					object.removeFromSystem();
				}
			}
			// Group nodes are kept but detached from this location instead of being removed.
			List<PaamGruppenknoten> list = getGreedyList(PaamGruppenknoten.class, super.getDependants(PaamGruppenknoten.class));
			for (PaamGruppenknoten paamGruppenknoten : list) {
				paamGruppenknoten.setLocation(null);
			}
			// The Plz is read before deletion because afterwards the parent chain can no longer be
			// reached through this object.
			Plz plz = getPlz();
			deleteObject();
			onDelete(plz);
		}
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		updateParents(getPlz());
	}

	@Override
	public void delete() {
		Plz plz = getPlz();
		super.delete();
		onDelete(plz);
	}

	private void onDelete(Plz plz) {
		updateParents(plz);
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Parents are refreshed before and after the change, so a Plz change updates both the old
		// and the new Plz chain.
		updateParents(getPlz());
		super.fireObjectChange(attribute, newValue);
		updateParents(getPlz());
	}

	@Override
	public boolean hasTelefonnummern() {
		return true;
	}

	/**
	 * Clears the cached location counts on state, country and continent and notifies each, so
	 * counts are rebuilt on next access.
	 */
	private void updateParents(Plz plz) {
		if (plz != null) {
			plz.fireObjectChange("location", null); //$NON-NLS-1$
			State state = plz.getState();
			if (state != null) {
				state.plzThatHaveLocations = null;
				state.locationCount = null;
				state.fireObjectChange("location", null); //$NON-NLS-1$

				Country country = state.getCountry();
				if (country != null) {
					country.statesWithLocations = null;
					country.locationCount = null;
					country.fireObjectChange("location", null); //$NON-NLS-1$

					Continent continent = country.getContinent();
					if (continent != null) {
						continent.countriesWithLocations = null;
						continent.locationCount = null;
						continent.fireObjectChange("location", null); //$NON-NLS-1$
					}
				}
			}
		}
	}

	@Override
	public Plz getPlz() {
		return (Plz)super.getPlzId();
	}

	public WorkingDayModel getWorkingDayModel() {
		return this;
	}

	/*
	 * Erzeugt eine Kopie dieser Location mit neuem Namen und neuer Nummer.
	 *
	 * @param name
	 *            Name der Kopie.
	 * @param num
	 *            Nummer der Kopie.
	 */
	public Location duplicate(String name, long num) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name ); //$NON-NLS-1$
		map.put("identifier", num); //$NON-NLS-1$
		map.put("street", getStreet()); //$NON-NLS-1$
		map.put("token", getToken());//Token //$NON-NLS-1$
		// Requires a Plz; duplicating a location without one throws here.
		map.put("plz_id", getPlz().getId()); //$NON-NLS-1$
		map.put("iconkey", getIconkey());//Icon //$NON-NLS-1$
		map.put("description",getDescription());//Beschreibungstext //$NON-NLS-1$
		map.put("pob",getPob());//Nummer des Postfaches //$NON-NLS-1$
		map.put("a_location_type_id", getLocationType()); //$NON-NLS-1$
		Location location = (Location)getObject(createObject(Location.class, map));
		return location;
	}

	public LocationType getLocationType() {
		return (LocationType)getALocationTypeId();
	}

	/*
	 * Setzt die Plz und ersetzt die Feiertage der Location durch die Feiertage des Bundeslandes.
	 *
	 * @param plz.
	 */
	public void setPlz(Plz plz) {

		// Every existing holiday link is removed before the new Plz is set, so switching Plz
		// replaces rather than merges holidays.
		Iterator iter = getBankHolidays().iterator();
		while (iter.hasNext()) {
			removeBankholiday((Bankholiday)iter.next());
		}

		super.setPlzId(plz);
		if(plz!=null){
			// Copies the holidays of the new state with full valuation 1.0; requires the Plz to
			// have a state.
			Iterator iter1 = plz.getState().getBankHolidays().iterator();
			while ( iter1.hasNext() ) {
				createBankholiday( (Bankholiday)iter1.next(),1.0);
			}
		}
	}

	/*
	 * Alle Feiertage für die Location.
	 *
	 * @return Liste mit allen Feiertagen.
	 */
	@SuppressWarnings("unchecked")
	public List<Bankholiday> getBankHolidays() {
		Vector<Class> sourceTables = new Vector<Class>();
		sourceTables.add(Bankholiday.class );
		sourceTables.add(XBankholidayLocation.class);
		sourceTables.add(Location.class );

		String selectionString = "location.id = " + getId() + " and location.id = x_bankholiday_location.location_id and bankholiday.id = x_bankholiday_location.bankholiday_id"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		return getAll(Bankholiday.class, sourceTables, selectionString, null);
	}

	@Override
	public List<XBankholidayLocation> getXBankHolidayLocations() {
		Dependency dependancy = getDependancy(XBankholidayLocation.class);
		return getGreedyList(XBankholidayLocation.class, dependancy.getDependencies());
	}

	private SortedMap<DateUtil, Bankholiday> clientBankholidayMap = null;

	/**
	 * Use to reset the client-Bankholiday-Map
	 */
	void resetBankholidays() {
		clientBankholidayMap = null;
	}

	/**
	 * Built once from all bank holidays and kept until resetBankholidays clears it; two holidays
	 * on the same date keep only the last one.
	 */
	private synchronized SortedMap<DateUtil, Bankholiday> getClientBankholidayMap() {
		if (clientBankholidayMap == null) {
			clientBankholidayMap = new TreeMap<DateUtil, Bankholiday>();
			List<Bankholiday> bankHolidays = getBankHolidays();
			for (Bankholiday bankholiday : bankHolidays) {
				DateUtil date = new DateUtil(bankholiday.getDate());
				date.makeOnlyDate();
				clientBankholidayMap.put(date, bankholiday);
			}
		}
		return clientBankholidayMap;
	}

	/*
	 * Liefert alle Feiertage für die Location, die innerhalb des Zeitraums start, ende liegen.
	 *
	 * @param start
	 *            Startdatum.
	 * @param ende
	 *            Enddatum.
	 * @return alle Feiertage für die Location in diesem Zeitraum.
	 */
	public List<Bankholiday> getBankHolidays(DateUtil start, DateUtil ende) {
		// The client answers from a cached sorted map keyed by date without time; the server
		// queries the database directly.
		if (!isServer()) {
			DateUtil startUtil = new DateUtil(start);
			DateUtil endUtil = new DateUtil(ende);
			// Stunden Minuten Sekunden löschen
			startUtil.makeOnlyDate();
			endUtil.makeOnlyDate();
			// minute hinzufügen, da toIndex exclusive ist
			endUtil = endUtil.addMinute(1);
			// With no time part both ends are midnight, so this can only match if start and ende
			// differ by one minute, which makeOnlyDate normally prevents.
			if (startUtil.equals(endUtil)) {
				List<Bankholiday> list = new LinkedList<Bankholiday>();
				if (getClientBankholidayMap().get(startUtil) != null) {
					list.add(getClientBankholidayMap().get(startUtil));
				}
				return list;
			}
			return new LinkedList<Bankholiday>(getClientBankholidayMap().subMap(startUtil, endUtil).values());
		}

	      Vector<Class> sourceTables = new Vector<Class>();
	      sourceTables.add(Bankholiday.class );
	      sourceTables.add(XBankholidayLocation.class);
	      sourceTables.add(Location.class );

	      String selectionString = "location.id = " + getId() //$NON-NLS-1$
	            + " and location.id = x_bankholiday_location.location_id " //$NON-NLS-1$
	            + " and bankholiday.id = x_bankholiday_location.bankholiday_id and " //$NON-NLS-1$
	            + attributBetweenDates("bankholiday.date", start, ende); //$NON-NLS-1$

	      return getAllGreedy(Bankholiday.class, sourceTables, selectionString, null);
	}

		/*
		 * Liefert den Feiertag der Location an dem übergebenen Datum.
		 *
		 * @param start
		 *            Datum.
		 * @return der Feiertag an diesem Datum oder null.
		 */
		public Bankholiday getBankHoliday(DateUtil start) {
			Vector<Class> sourceTables = new Vector<Class>();
			sourceTables.add(Bankholiday.class );
			sourceTables.add(XBankholidayLocation.class);
			sourceTables.add(Location.class );

			String selectionString = "location.id = " + getId() //$NON-NLS-1$
			+ " and location.id = x_bankholiday_location.location_id " //$NON-NLS-1$
			+ " and bankholiday.id = x_bankholiday_location.bankholiday_id and " //$NON-NLS-1$
			+ attributEqualsDate("bankholiday.date", start); //$NON-NLS-1$

			List<Bankholiday> all = getAll(Bankholiday.class, sourceTables, selectionString, null);

			// If several holidays share the date, the first returned by the query is used.
			if (all == null || all.size() < 1) {
				return null;
			}
			return all.get(0);
		}

		/*
		 * Feiertag löschen.
		 *
		 * @param bh
		 *            Feiertag der gelöscht werden soll.
		 */
		private void removeBankholiday(Bankholiday bh) {
			// Removes every link to this holiday, including duplicates for the same holiday.
			for (XBankholidayLocation element : getXBankholidayLocation()) {
				if (element.getBankHoliday() == bh) {
					element.removeFromSystem();
				}
			}
		}

		/**
		 * Gibt alle abhängigen XBankholiday-Objekte zurück.
		 *
		 * @return List<XBankholidayLocation>
		 */
		public List<XBankholidayLocation> getXBankholidayLocation() {
			return getLazyList(XBankholidayLocation.class, getDependants(XBankholidayLocation.class, "location_id", (List)null)); //$NON-NLS-1$
		}

		/**
		 * Fügt ein neues XBankholiday-Objekt zum entsprechenden Standort hinzu.
		 * Dadurch wird die Bewertung eines Feiertags am jeweiligen Standort vorgenommen.<br>
		 *
		 * <b>Wichtig:</b>Die Methode prüft nicht, ob ein entsprechender Feiertag existiert<br>
		 *
		 * @param bankholiday
		 *            der Feiertag, der hinzuzufügen ist
		 * @param valuation
		 *            Die Bewertung des Feiertags
		 * @return Das hinzugefügte XBankholiday-Objekt
		 */
		public synchronized XBankholidayLocation createBankholiday(Bankholiday bankholiday, double valuation) {
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("location_id", getId() ); //$NON-NLS-1$
			map.put("bankholiday_id", bankholiday); //$NON-NLS-1$
			map.put("valuation", valuation); //$NON-NLS-1$
			return (XBankholidayLocation)getObject(createObject(XBankholidayLocation.class, map));
		}

		@Override
		public void addFeiertag(Feiertag feiertag, double valuation) {
			createBankholiday((Bankholiday) feiertag, valuation);
		}

		public Collection<PersistentEMPSObject> checkDependants() {
			Set<PersistentEMPSObject> all = new HashSet<PersistentEMPSObject>();
			@SuppressWarnings("unchecked")
			List<Person> person = getAll(Person.class, "location_id = " + this, null);
			@SuppressWarnings("unchecked")
			List<Workcontract> workcontract = getAll(Workcontract.class, "location_id = " + this, null);
			@SuppressWarnings("unchecked")
			List<Company> company = getAll(Company.class, "location_id = " + this, null);
			@SuppressWarnings("unchecked")
			List<ProjektElement> projekt = getAll(ProjektElement.class, "location_id = " + this, null);
			@SuppressWarnings({ "unchecked", "rawtypes" })
			List<Urlaubsregelung> urlaubsmodell = getAll(Urlaubsregelung.class, "location_id = " + this, null);
			@SuppressWarnings({ "unchecked", "rawtypes" })
			List<ZeiKonnektor> zeiKonnektor = getAllZeiKonnektors();
			all.addAll(person);
			all.addAll(workcontract);
			all.addAll(company);
			all.addAll(projekt);
			all.addAll(urlaubsmodell);
			all.addAll(zeiKonnektor);
			return all;
		}

		/**
		 * Liefert den Tooltip-Text dieses Objekts
		 */
		@Override
		public String getToolTipText() {
			String token = getToken();
			if(token != null) {
				token = " ("+token+")";
			}else {
				token="";
			}

			StringBuffer str = new StringBuffer("<html>"+getName()+token); //$ReplaceString$
			if(getIdentifier()!=null) {
				str.append(" ("+getIdentifier()+")"); //$ReplaceString$
			}
			if (getStreet() != null) {
				str.append("<br>"+getStreet()); //$ReplaceString$
			}
			if (getPlz()!= null && getPlz()!= null) {
				str.append("<br>"+getPlz().getPlz()+" "+getPlz().getCity()); //$ReplaceString$
				if(getPlz().getState()!=null) {
					str.append(" ("+getPlz().getState().getName()+")"); //$ReplaceString$
					str.append("<br> "+getPlz().getState().getCountry().getTelefonLandeskennzahlMitVAZ()+" ");
				}

			}
			str.append("</html>"); //$ReplaceString$

			return str.toString();
		}

		/**
		 * Liefert zu einem Feiertag (eindeutig durch die ID bestimmt) die Bewertung
		 * @param bankholiday
		 * @return null oder Double
		 */
		public Double getValuation(Bankholiday bankholiday) {
			List<XBankholidayLocation> xBankholidayLocations = getAll(XBankholidayLocation.class, "bankholiday_id = " + bankholiday.getId() + " and location_id = " + getId(), null);
			// Returns null unless exactly one link exists; zero or duplicate links both give null.
			if (xBankholidayLocations.size() == 1) {
				return xBankholidayLocations.get(0).getValuation();
			}
			return null;
		}

		/**
		 * Liefert die Identifikationsnummer (z.B. Werksnummer) des Standorts.
		 *
		 * @return null oder die Identifikationsnummer.
		 */
		@Override
		public String getIdentifier() {
			// An empty identifier is treated the same as none.
			if (super.getIdentifier() == null || super.getIdentifier().isEmpty()) {
				return null;
			}
			return super.getIdentifier();
		}

		/**
		 * Liefert die Anzahl der Arbeitstage am Standort innerhalb des Zeitraums [start, ende].
		 *
		 * @param start
		 *            Startdatum.
		 * @param ende
		 *            Enddatum.
		 * @return die Anzahl der Arbeitstage.
		 */
		@Override
		public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
			if (start.after(ende)) {
				DateUtil tmp=start;
				start=ende;
				ende=tmp;
			}

			Map<Integer, Double> feiertage = new HashMap<Integer, Double>();

			Integer day1 = -1;
			if (getPlz() != null) {
				day1 = getPlz().getState().getCountry().getWeekendDay1();
			}

			Integer day2 = -1;
			if (getPlz() != null) {
				day2 = getPlz().getState().getCountry().getWeekendDay2();
			}

			// If two links fall on the same date, the later one in the list overwrites the earlier
			// valuation.
			for (XBankholidayLocation x : getXBankholidayLocation()) {
				feiertage.put(DateUtil.dateAsInt(x.getBankHoliday().getDate()),
				                (Double)ObjectUtils.coalesce(x.getValuation(), 1.0D));
			}

			double summe = 0D;

			int startDay = DateUtil.dateAsInt(start);
			int endDay   = DateUtil.dateAsInt(ende);

			// After the swap above, endDay is never below startDay, so the loop always runs at
			// least once.
			if (endDay >= startDay) {
				DateUtil currentDate = start;
				Calendar cal = Calendar.getInstance();
				// Both bounds are inclusive: Monday to Friday with no weekend days or holidays in
				// between gives 5.0.
				while (DateUtil.dateAsInt(currentDate) <= endDay) {
					cal.setTime(currentDate);
					int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
					// Weekend days add nothing; without a Plz both are -1 and so match no Calendar
					// weekday.
					if (dayOfWeek != day1 && dayOfWeek != day2) {
						Double valuation = feiertage.get(DateUtil.dateAsInt(currentDate));
						if (valuation != null) {
							// A holiday with valuation 0.5 still adds half a day; valuation 1.0
							// adds nothing. A missing valuation counts as 1.0 above.
							summe += 1.0 - valuation;
						}
						else {
							summe += 1.0;
						}
					}
					currentDate = new DateUtil(currentDate.addDay(1));
				}
			}
			return summe;
	}

	/**
	 * Liefert die Anzahl der Arbeitstage am Standort an einem Tag.
	 *
	 * @param start
	 *            Startdatum.
	 * @return die Anzahl der Arbeitstage.
	 */
	public double getNumberOfWorkingDays(DateUtil start) {
		Integer day1 = -1;
		if (getPlz() != null) {
		day1 = getPlz().getState().getCountry().getWeekendDay1();
		}

		Integer day2 = -1;
		if (getPlz() != null) {
		day2 = getPlz().getState().getCountry().getWeekendDay2();
		}

		XBankholidayLocation xBankholidayLocation = getXBankholidayLocation(start);

		double summe = 0;
		int dayOfWeek = start.getDayOfWeek();
		// Uses DateUtil.getDayOfWeek, which must use the same 1 to 7 numbering as the weekend days
		// from the country.
		if (dayOfWeek != day1 && dayOfWeek != day2) {
			Double valuation = null;
			if (xBankholidayLocation != null) {
				valuation = xBankholidayLocation.getValuation();
			}

			if (valuation != null) {
				summe += 1 - valuation;
			}
			else {
				summe += 1;
			}
		}

		return summe;
	}

	/**
	 * Setzt die Werksnummer bzw. Identifikationsnummer
	 *
	 * @param werknummer
	 *            die Nummer
	 */
	public void setNumber(Integer werknummer) {
		if (werknummer == null) {
			setIdentifier(null);
		}
		else {
			setIdentifier(werknummer.toString());
		}
	}

	/**
	 * Liefert alle Tage ab dem übergebenen Datum bis inkl. dem übergebenen Datum, die Arbeitstage sind.
	 * @param von
	 * @param bis
	 * @return
	 */
	public List<DateUtil> getArbeitstage(DateUtil von, DateUtil bis) {

		Collection<Bankholiday> bankholidays = new ArrayList<Bankholiday>();

		for (XBankholidayLocation x : getXBankholidayLocation()) {
			// Only holidays valued at exactly 1.0 remove a day; partially valued holidays still
			// count as working days here. A null valuation counts as 1.0.
			if (ObjectUtils.coalesce(x.getValuation(), 1.0D) == 1D) {
				if (DateUtil.between(x.getBankHoliday().getDate(), von, bis)) {
					bankholidays.add(x.getBankHoliday());
				}
			}
		}

		Set<Integer> bankholidaysAsInt = new HashSet<Integer>();

		for (Bankholiday bankholiday : bankholidays) {
			bankholidaysAsInt.add(DateUtil.dateAsInt(bankholiday.getDate()));
		}

	      List<DateUtil> ret = new ArrayList<DateUtil>();

	      int wochenende1 = -1;
	      int wochenende2 = -1;
	      if(getPlz() != null) {        
	         wochenende1 = getPlz().getState().getCountry().getWeekendDay1();
		     wochenende2 = getPlz().getState().getCountry().getWeekendDay2();
	      }

	      // The weekday is tracked by counting 1 to 7 and wrapping, so it relies on dateAsInt
	      // advancing by one per calendar day.
	      int dayOfWeek = von.getDayOfWeek();
	      int now = DateUtil.dateAsInt(von);
	      int ende = DateUtil.dateAsInt(bis);

	      while (now <= ende) {

	          boolean add = true;

	          if (dayOfWeek == wochenende1 || dayOfWeek == wochenende2) {
	             add = false;
	          }
	          else {
	    	      add &= !bankholidaysAsInt.contains(now);
	          }

	          if (add) {
	             ret.add(DateUtil.dateFromInt(now));
	          }
	          dayOfWeek++;
	          if (dayOfWeek > 7) {
	        	  dayOfWeek = 1;
	          }
	          // Incrementing the int form must give the next day; this holds only if dateAsInt is
	          // a consecutive day number.
	          now++;
	      }

	      return ret;
	}

	/**
	 * Gibt zurück, ob der übergebene Tag ein Arbeitstag ist oder nicht
	 * @param datum
	 * @return
	 */
	public boolean isArbeitstag(DateUtil datum) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(datum);


		if (getPlz() != null) {
			if ((calendar.get(Calendar.DAY_OF_WEEK) == getPlz().getState().getCountry().getWeekendDay1())
			|| (calendar.get(Calendar.DAY_OF_WEEK) == getPlz().getState().getCountry().getWeekendDay2()))
				return false;
		}
		Collection<Bankholiday> bankholidays = getBankHolidays();
		for (Bankholiday bankholiday : bankholidays) {

			if (DateUtil.equals(bankholiday.getDate(),datum))
				return false;
		}
		return true;
	}

	/**
	 * Liefert die Brückentage dieser Location
	 * @return
	 */
	public List<Brueckentage> getBrueckentage() {
		return getLazyList(Brueckentage.class, getDependants(Brueckentage.class, "location_id", Arrays.asList("name")));
	}

	/**
	 * Liefert an diesem Tag, falls vorhanden einen Brückentag, sonst null
	 * @param datum
	 * @return
	 */
	public Brueckentage getBrueckentag(DateUtil datum) {
		List<Brueckentage> brueckentageForYear = getBrueckentageForYear(datum.getYear());
		for (Brueckentage brueckentag : brueckentageForYear) {
			if (brueckentag.getDatum().equals(datum)) {
				return brueckentag;
			}
		}
		return null;
	}

	/**
	 * Liefert alle Brückentage, die in das Intervall mit eingegrenzten Tagen fallen
	 * @param start
	 * @param ende
	 * @return
	 */
	public List<Brueckentage> getBrueckentage(DateUtil start, DateUtil ende) {
		List<Brueckentage> ret = new LinkedList<Brueckentage>();
		DateUtil dateUtilStart = new DateUtil(start);
		DateUtil dateUtilEnd   = new DateUtil(ende);

		for (Brueckentage bt : getBrueckentage()) {
			// Both interval ends are inclusive.
			if (!dateUtilStart.afterDate(bt.getDatum()) && !dateUtilEnd.before(bt.getDatum())) {
				ret.add(bt);
			}
		}
		return ret;
	}

	/**
	 * Erstellt einen neuen Brückentag
	 *
	 * @param name
	 * @param description
	 * @param datum
	 * @return
	 */
	public Brueckentage createAndGetBrueckentage(String name, String description, DateUtil datum) {
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("name", name); //$NON-NLS-1$
		map.put("description", description); //$NON-NLS-1$
		map.put("location_id", getId()); //$NON-NLS-1$
		map.put("datum", datum); //$NON-NLS-1$
		return (Brueckentage)getObject(createObject(Brueckentage.class, map));
	}

	/**
	 * Liefert einen String mit allen relevanten Adressangaben der Location, z.B.
	 * Name der Location, Straße, PLZ, Ort und Land
	 *
	 * @param tr Translator für den Namen des Landes
	 */
	public String getLocationText(Translator tr) {
		String str = "";
		if (getName() != null) {
			str += getName();
		}
		if (getStreet() != null) {
			str += ", " + getStreet();
		}
		if (getPlz() != null) {
			str += ", " + getPlz().getPlz() + " " + getPlz().getCity();

			if (getCountry() != null) {
				str += ", " + tr.translate(getCountry().getName());
			}
		}
		return str;
	}

	/**
	 * Liefert die dem Standort zugeordnete Country
	 * @return Country
	 */

	public Country getCountry() {
		if (getPlz()!= null) {
			if (getPlz().getState()!= null) {
				if (getPlz().getState().getCountry() != null) {
					return getPlz().getState().getCountry();
				}
			}
		}
		return null;
	}

	/**
	 * Erzeugt ein Gebäude am Standort
	 * @param name
	 * @param beschreibung
	 * @return
	 */
	public Gebaeude createGebaeude(String name, String beschreibung) {
		HashMap<String,Object> a = new HashMap<String,Object>();
		a.put("name", name); //$NON-NLS-1$
		a.put("beschreibung", beschreibung); //$NON-NLS-1$
		a.put("location_id", this); //$NON-NLS-1$
		return (Gebaeude) getObject(createObject(Gebaeude.class, a));
	}

	/**
	 * Liefert alle Gebäude dieses Standorts
	 */
	public List<Gebaeude> getGebaeude() {
		return getLazyList(Gebaeude.class,getDependants(Gebaeude.class));

	}

	@Override
	public int getDayType(DateUtil date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Only bank holidays of the date's calendar year are compared, and a bank holiday wins
		// over a weekend day.
		List<XBankholidayLocation> feiertag = getFeiertageForYear(calendar.get(Calendar.YEAR));
		for (XBankholidayLocation xbl : feiertag) {
			if (DateUtil.equals(xbl.getBankHoliday().getDate(), date)) {
				// Feiertag
				return 13;
			}
		}
		if (getPlz() != null && getPlz().getState() != null && getPlz().getState().getCountry() != null) {
			Integer w1 = getPlz().getState().getCountry().getWeekendDay1();
			if  (w1 != null && w1.intValue() == calendar.get(Calendar.DAY_OF_WEEK)) {
				// erster Wochenendtag
				return 11;
			}
			Integer w2 = getPlz().getState().getCountry().getWeekendDay2();
			if (w2 != null && w2.intValue() == calendar.get(Calendar.DAY_OF_WEEK)) {
				// zweiter Wochenendtag
				return 12;
			}
		}
		// Arbeitstag
		return 10;
	}

	/**
	 * Liefert XbankholidayLocation zu dem Tag DateUtil
	 * @param date
	 * @return
	 */
	public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
		DateUtil dateTmp = date.getOnlyDate();
		// Matches the holiday's date against the date without time; returns any one match if
		// several exist.
		return getXBankholidayLocation().stream()
		.filter(xbl -> xbl.getBankHoliday().getDate().equals(dateTmp)).findAny().orElse(null);
	}

	/**
	 * Liefert XbankholidayLocation innerhalb des übergebenen Zeitraums (inkl. Grenzen)
	 * @param start
	 * @param ende
	 * @return
	 */
	public Map<DateUtil, XBankholidayLocation> getXBankholidayLocation(DateUtil start, DateUtil ende) {
		return getXBankholidayLocation().stream()
				.filter(xbl -> DateUtil.between(xbl.getBankHoliday().getDate(), start, ende))
				.collect(Collectors.toMap(XBankholidayLocation::getDate, x -> x, (x1, x2) -> x1));
	}

	@Override
	public String getBankHolidayName(DateUtil date) {
		XBankholidayLocation xbank = getXBankholidayLocation(date);
		if (xbank!= null && xbank.getBankHoliday()!= null) {
			return xbank.getBankHoliday().getName();
		}
		// Bank holidays take precedence over bridge days for the name.
		List<Brueckentage> brueckentag = getBrueckentage(date, date);
		if (brueckentag!= null && !brueckentag.isEmpty()) {
			return brueckentag.get(0).getName();
		}
		return null;
	}

	/**
	 * liefert Feriennamen zum übergebenen Datum
	 * @param date
	 * @return
	 */
	public String getHolidayName(DateUtil date) {
		if (date != null) {
			int year = date.getYear();
			List<Holiday> ferien = getFerienForYear(year);
			for (Holiday holiday : ferien) {
				DateUtil von = holiday.getVon();
				DateUtil bis = holiday.getBis();
				if (DateUtil.between(date, von, bis)) {
					return holiday.getName();
				}
			}
		}
		return null;
	}

	@Override
	public boolean isWorkingDay(DateUtil date) {
		// A day counts as working for type 10 or 19; getDayType here only yields 10, 11, 12 or 13,
		// so bank holidays and weekend days are never working days.
		return getDayType(date) == 10
			|| getDayType(date) == 19;
	}

	/**
	 * Liefert den ersten der beiden Wochenendtage aus Kalender Anpassung
	 * @param datum
	 * @return
	 */
	public int getWochenendTag1(DateUtil datum) {
		return getPlz().getState().getCountry().getWeekendDay1();
	}

	/**
	 * Liefert den ersten der beiden Wochenendtage aus Kalender Anpassung
	 * @return
	 */
	public DayOfWeek getWochenendTag1AsDayOfWeek() {
		return getPlz().getState().getCountry().getWochenendeTag1();
	}

	/**
	 * Liefert den zweiten der beiden Wochenendtage aus Kalender Anpassung
	 * @param datum
	 * @return
	 */
	public int getWochenendTag2(DateUtil datum) {
		return getPlz().getState().getCountry().getWeekendDay2();
	}

	/**
	 * Liefert den zweiten der beiden Wochenendtage aus Kalender Anpassung
	 * @return
	 */
	public DayOfWeek getWochenendTag2AsDayOfWeek() {
		return getPlz().getState().getCountry().getWochenendeTag2();
	}

	/**
	 * Liefert alle Ferien des übergebenen Jahres
	 * @param year
	 * @return
	 */
	public List<Holiday> getFerienForYear(int year) {
		List<Holiday> ret = Collections.emptyList();

		if (getPlz() != null) {
			SQLExpressions sqlExpressions = getObjectStore().getSqlExpressions();
			String extractYearVon = sqlExpressions.getExtractDateExpression("von", ChronoUnit.YEARS);
			String extractYearBis = sqlExpressions.getExtractDateExpression("bis", ChronoUnit.YEARS);

			// Includes holidays that start or end in the year, so a break from December to January
			// appears in both years.
			ret = getAll(Holiday.class, "state_id=" + getPlz().getState().getId() + " and ("
					+ extractYearVon
					+ "=" + year + " or "
					+ extractYearBis + "=" + year + ")", null);
		}
		return ret;
	}

	/**
	 * liefert alle Feiertage für einen bestimmten Standort in einem Jahr
	 * @param year
	 * @return
	 */
	public List<XBankholidayLocation> getFeiertageForYear(int year) {
		List<XBankholidayLocation> ret = new ArrayList<>();
		for (XBankholidayLocation xbl : getXBankholidayLocation()) {
			if (xbl.getBankHoliday().getDate().getYear() == year) {
				ret.add(xbl);
			}
		}
		return ret;
	}

	/**
	 * facade-Methode die alle Brückentage an einem Standort in einem Jahr ermittelt
	 * @param year
	 * @return
	 */
	public List<Brueckentage> getBrueckentageForYear(int year) {
		String extractYear = this.getObjectStore().getSqlExpressions().getExtractDateExpression("datum", ChronoUnit.YEARS);
		return getAll(Brueckentage.class, "location_id = " + getId() + " and " + extractYear + "=" + year, null);
	}

	/**
	 * Methode, die alle relevanten Telefonnummerninformationen zurückgibt
	 * @return
	 */
	@Deprecated
	public String getTelefonKomplett() {
		if (getTelefonNummer() != null){

			Telefonnummer telefonnummer = getTelefonNummer();

			String intnr = null;
			String vorwahl = null;
			String telefon = null;

			if (telefonnummer.getCountry() != null && telefonnummer.getCountry().getTelefonLandeskennzahlMitVAZ() != null) {
				intnr = telefonnummer.getCountry().getTelefonLandeskennzahlMitVAZ();
			}
			else {
				intnr = "";
			}
			if (telefonnummer.getOrtsVorwahl() != null) {
				vorwahl = telefonnummer.getOrtsVorwahl();
			}
			else {
				vorwahl = "";
			}
			if (telefonnummer.getNummer() != null) {
				telefon = telefonnummer.getNummer();
			}
			else {
				telefon = "";
			}

			return (intnr
					+ " " + vorwahl //$NON-NLS-1$
					+ " " + telefon).trim(); //$NON-NLS-1$
		}
		else {
			String str="";
			return str.trim();
		}
	}

	/**
	 * Erstellt und liefert ein neues Urlaubsregelungsmodell-Objekt zurück
	 * @param name
	 * @return
	 */
	public Urlaubsregelung createAndGetUrlaubsregelung(String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("location_id", getId());
		return (Urlaubsregelung) getObject(createObject(Urlaubsregelung.class, map));
	}

	/**
	 * Liefert alle Urlaubsregelungen dieses Standorts
	 * @return
	 */
	public Collection<Urlaubsregelung> getUrlaubsregelungen() {
		return getLazyList(Urlaubsregelung.class,getDependants(Urlaubsregelung.class));
	}

	/**
	 * Liefert für jeden Tag von start bis vor ende eine Liste mit Tagtyp, den Wochenend-Kennzeichen
	 * und ggf. dem Namen des Feiertags
	 */
	public List<List> getSummary(DateUtil start, DateUtil ende, boolean createToolTips) {
		// On the client the whole summary is computed on the server and returned as a list of
		// lists.
		if (!isServer()) {
			return (List<List>)executeOnServer(new Object[] { start, ende, createToolTips });
		}
		List<List> ret = new ArrayList<List>();

		Calendar cal = Calendar.getInstance();
		cal.setTime(start);

		// Both weekend days are read once before the loop; this requires a Plz with state and
		// country, otherwise the chain throws.
		int wochenendTag1 = getWochenendTag1(null);
		int wochenendTag2 = getWochenendTag2(null);

		DateUtil time = new DateUtil(cal.getTime());
		// The end date is exclusive: start 1st, ende 4th gives entries for the 1st, 2nd and 3rd
		// only.
		while (time.before(ende)) {
			List entry = new LinkedList();
			int wochenTagNummer = cal.get(Calendar.DAY_OF_WEEK);

			int dayType = getDayType(time);
			entry.add(dayType);
			// Calendar.DAY_OF_WEEK runs 1 to 7, so the modulo 8 leaves it unchanged; the flags say
			// whether this day is the first or second weekend day of the country.
			entry.add(wochenendTag1 == (wochenTagNummer % 8));
			entry.add(wochenendTag2 == (wochenTagNummer % 8));
			entry.add("");

			// Only day types 17 and 13 carry a name; getDayType in this class returns 13 for a
			// bank holiday, 11 and 12 for weekend days and 10 otherwise.
			if (dayType == 17 || dayType == 13) {
				entry.add(getBankHolidayName(time));
			}
			else {
				entry.add("");
			}
			ret.add(entry);
			cal.add(Calendar.DATE, 1);
			// Takes the timestamp from cal, which steps by calendar day, so both stay on the same
			// day across a daylight-saving change.
			time.setTime(cal.getTimeInMillis());
		}
		return ret;
	}


	/**
	 * Liefert alle Personen, deren gültige Location dieser Standort ist
	 * @return
	 */
	public List<Person> getAllPersonen() {
		@SuppressWarnings("unchecked")
		List<Person> all = getAll(Person.class);
		List<Person> ret = new LinkedList<Person>();
		for (Person person : all) {
			// Compares by identity and loads every person, so cost grows with the total number of
			// persons.
			if (person.getGueltigeLocation() == this) {
				ret.add(person);
			}
		}

		return ret;
	}


	/**
	 * Prüft, ob dieser Tag ein Brückentag ist
	 * @param date
	 * @return
	 */
	public boolean isBrueckenTag(DateUtil date) {
		for (Brueckentage brueckentag : getBrueckentage()) {
			// Compares exact millisecond values, so a date carrying a time of day never matches.
			if (brueckentag.getDatum().getTime() == date.getTime()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Liefert den Telefonanschluss des Standorts.
	 *
	 * @return Telefonanschluss.
	 */
	public Telefonnummer getTelefonNummer() {
		// Phone type is looked up by its java constant; 1 here and 3 for the fax number below.
		TelefonTyp typ = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(TelefonTyp.class, 1);
		LazyList<Telefonnummer> list = getLazyList(Telefonnummer.class, getDependants(Telefonnummer.class, "object_id"));
		for (Telefonnummer telefonnummer : list) {
			if (telefonnummer.getTelefonTyp().equals(typ)) {
				return telefonnummer;
			}
		}
		return null;
	}

	/**
	 * Liefert den Faxanschluss der Location.
	 *
	 * @return Faxanschluss.
	 */
	public Telefonnummer getFaxNummer() {
		TelefonTyp typ = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(TelefonTyp.class, 3);
		LazyList<Telefonnummer> list = getLazyList(Telefonnummer.class, getDependants(Telefonnummer.class, "object_id"));
		for (Telefonnummer telefonnummer : list) {
			if (telefonnummer.getTelefonTyp().equals(typ)) {
				return telefonnummer;
			}
		}
		return null;
	}

	/**
	 * Liefert die Abwesenheit an diesem Tag oder <code>null</code>.
	 * @param date
	 * @return die Abwesenheit an diesem Tag oder <code>null</code>.
	 */
	public Urlaub getAbwesenheit(DateUtil date) {
		return null;
	}

	/**
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#getInlineObjects()
	 */
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(this.getPlz());
		ret.addAll(getTelefonNummern());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	public List<ZeiKonnektor> getAllZeiKonnektors() {
		return getLazyList(ZeiKonnektor.class, getDependants(ZeiKonnektor.class));
	}

	public List<CtiKonnektor> getAllCtiKonnektors() {
		return getLazyList(CtiKonnektor.class, getDependants(CtiKonnektor.class));
	}

	public List<CtiKonnektor> getAllGroupwareKonnektors() {
		return getLazyList(GroupwareKonnektor.class, getDependants(GroupwareKonnektor.class));
	}

	public List<CtiKonnektor> getAllBdeKonnektors() {
		return getLazyList(BdeKonnektor.class, getDependants(BdeKonnektor.class));
	}

	/**
	 * Liefert das Postkürzel des Landes + Postleitzahl + Ort, z.B. D -
	 * 52218 Riedstadt
	 *
	 * @return Landkürzel + Postleitzahl + Ort.
	 */
	@Override
	public String getLandPlzOrt() {
		String ret = "";
		Plz plz = getPlz();
		if (plz != null) {
			State state = plz.getState();
			Country country = state.getCountry();
			if (country.getPostToken() != null) {
				ret += country.getPostToken().trim() + " - ";
			}

			ret += plz.getPlz() + " ";
			ret += plz.getCity();
		}
		return ret.trim();
	}

	/**
	 * Liefert Postleitzahl + Ort, z.B. 52218 Riedstadt
	 *
	 * @return Postleitzahl + Ort.
	 */
	public String getPlzOrt() {
		String ret = "";
		Plz plz = getPlz();
		if (plz != null) {
			State state = plz.getState();
			ret += plz.getPlz() + " ";
			ret += plz.getCity();
		}
		return ret.trim();
	}

	/**
	 * Liefert das zum State gehörende Land.
	 *
	 * @return Land.
	 */
	public String getLand() {
		String ret = "";
		Plz plz = getPlz();
		if (plz != null) {
			State state = plz.getState();
			Country country = state.getCountry();
			if (country.getPostToken() != null) {
				// The country name is only returned when the country has a post token.
				ret += country.getName();
			}
		}
		return ret.trim();
	}


	/**
	 * @return Gibt Namen und Werksnummer zusammengefasst zurück
	 */
	public String getNameUndWerknummer() {
		return getName() + ((getIdentifier()!=null)?(" (" + getIdentifier() + ")"):""); //$NON-NLS-1$
	}

	@Override
	public String getComparableString() {
		return getNameUndWerknummer();
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnALocationTypeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPlzId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * @param date
	 * @return true, wenn Feiertag
	 */
	public boolean isFeiertag(DateUtil date) {
		// An empty name is treated as no holiday; bridge days with a name also count.
		return getBankHolidayName(date) != null && !getBankHolidayName(date).isEmpty();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
