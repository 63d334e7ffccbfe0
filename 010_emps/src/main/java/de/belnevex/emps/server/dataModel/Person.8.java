package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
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
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	private Location getCurrentLocation() {

		// The system user and customer admin have no contract location of their own. When they are
		// the logged-on user, the location of the rights person is used, or else the login
		// location.
		if(isSystemUser() || isKundenAdmin()) {
			if(ObjectUtils.equals(this, getDataServer().getLoggedOnUser())) {
				Person rechtePerson = getDataServer().getRechtePerson();
				// A rights person that is itself a system user is skipped, so the recursion cannot
				// come back into this branch.
				if(rechtePerson != null && !rechtePerson.isSystemUser()) {
					return rechtePerson.getCurrentLocation();
				}
				if(getDataServer().getLoginLocation() != null) {
					return getDataServer().getLoginLocation();
				}
			}
		}

		// All other persons, and the fallback when no location was found above, use the current
		// work contract.
		Workcontract currentTeamcontract = getCurrentWorkcontract();
		if(currentTeamcontract != null) {
			return currentTeamcontract.getLocation();
		}

		return null;
	}

	/**
	 * @return aktuelle Location
	 */
	@Override
	public Location getGueltigeLocation() {

		return getCurrentLocation();
	}

	/** Liefert die Location des am Datum gueltigen (Verleih-)Arbeitsvertrags.
	 * Liefert null, wenn kein solcher Vertrag existiert */
	@Override
	public Location getLocationAtDate(DateUtil date) {

		// Unlike getCurrentLocation, no rights person is consulted here; only the login location
		// replaces the contract location.
		if(ObjectUtils.equals(this, getDataServer().getLoggedOnUser()) && getDataServer().getLoginLocation() != null &&
		   (isSystemUser() || isKundenAdmin())){

			return getDataServer().getLoginLocation();
		}

		// A loan contract valid on the date takes priority over the regular work contract. The
		// same order is used in the flag getters below.
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}

		// A null date always yields null, even if a contract was found.
		if(date != null && workContract != null) {
			return workContract.getLocation();
		}
		return null;
	}


	public boolean getManuellBuchenStunden(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}
		if(workContract == null) {
			return false;
		}
		else return workContract.getManuellBuchenStunden();
	}


	public boolean getArbeitszeitLautSollzeit(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}
		if(workContract == null) {
			return false;
		}

		else return workContract.getArbeitszeitLautSollzeit();
	}

	public boolean getManuellBuchenZeit(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}

		if(workContract == null) {
			return false;
		}

		return workContract.getManuellBuchenZeit();
	}

	/**
	 * @return boolean whether this employee is employed by another personnel service provider at the given date
	 */
	public boolean getArbeitnehmerueberlassung(DateUtil date) {
		// Only the regular contract is read here, not a loan contract.
		Workcontract workContract = getWorkContract(date);

		if(date != null && workContract != null) {
			return workContract.getIsArbeitnehmerueberlassung();
		}
		return false;
	}

	/** @return ob eine (Verleih-)Buchungspflicht gibt */
	public boolean getBuchungspflicht(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}

		if(date != null && workContract != null) {
			return workContract.isBuchungspflichtig();
		}
		return false;
	}

	/** @return ob im Zeitraum (von - bis) eine (Verleih-)Buchungspflicht gibt */
	public boolean getBuchungspflicht(DateUtil from, DateUtil to) {
		// Contracts are fetched without the Boolean filter, so every contract, loan or not, is
		// checked.
		for (Workcontract wc : getWorkcontracts((Boolean)null)) {
			Date validFrom = wc.getValidFrom();
			// An open-ended contract is treated as running without end, so it overlaps every later
			// range.
			Date validTo = ObjectUtils.coalesce(wc.getValidTo(), new Date(Long.MAX_VALUE));

			if (DateUtil.zeitraumUeberlappend(from, to, validFrom, validTo)) {
				if (wc.isBuchungspflichtig()) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean isFLM(DateUtil date) {

		Workcontract workContract = getWorkContract(date);

		if(date != null && workContract != null) {
			return workContract.isFLM();
		}
		return false;
	}

	/**
	 * Liefert den FLM-Status; gibt es am Datum keinen Vertrag, wird der erste Vertrag verwendet.
	 */
	public boolean isFLMExtended(final DateUtil date) {

		// If no contract is valid at the date, the first contract stands in; a null date still
		// yields false.
		Workcontract workContract = getWorkContract(date);
		if (workContract == null) {
			workContract = getFirstWorkcontract();
		}

		if (date != null && workContract != null) {
			return workContract.isFLM();
		}
		return false;
	}

	@Override
	public boolean getAussendienst(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if(date != null && workcontract != null) {
			return workcontract.getAussendienst();
		}
		return false;
	}

	public boolean getZeiterfassung(DateUtil date){
		Workcontract workcontract=getWorkcontractVerleih(date);
		if(workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if(date!=null && workcontract != null){
			return workcontract.getZeiterfassung();
		}
		return false;
	}

	public boolean getExterneZeiterfassung(final DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (date != null && workcontract != null) {
			return workcontract.getExterneZeiterfassung();
		}
		return false;
	}

	/**
	 * @param modul
	 * Entfernt die zusaetzlichen Verlaufseintraege fuer ein Modul.
	 */
	public void removeHistory(String modul) {
		// On a client the call is forwarded to the server with the same argument, so the deletion
		// runs there.
		if (!isServer()) {
			executeOnServer(modul);
		}
		else {
			// Only history entries of this module are removed, not the favourites; removeFavoriten
			// uses the same filter with the flag true.
			final String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag"
					+ " = false " + " AND " + "modulname" + " = " + "'" + String.valueOf(modul).replace("'", "''") + "'";
			final Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}
		}
	}

	/**
	 * @param modul
	 * Entfernt die Favoriten fuer ein Modul.
	 */
	public void removeFavoriten(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
		}
		else {
			final String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag"
					+ " = true " + " AND " + "modulname" + " = " + "'" + String.valueOf(modul).replace("'", "''") + "'";
			final Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}
		}

	}

	/**
	 * @param modul
	 * @param object
	 * Entfernt den angegebenen Eintrag aus den Favoriten.
	 */
	@Override
	public void removeFromFavoriten(String modul, PersistentAdmileoObject object) {
		if (!isServer()) {
			executeOnServer(modul, object);
		}
		else {
			final String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag"
					+ " = true " + " AND " + "object_id" + " = " + object.getId() + " AND "
					+ "modulname" + " = " + "'" + String.valueOf(modul).replace("'", "''") + "'";
			final Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}
		}
	}

	/**
	 * @param modul
	 * Entfernt alle Favoriten eines Moduls.
	 */
	@Override
	public void removeAllFavoriten(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
		}
		else {
			final String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag"
					+ " = true " + " AND " + "modulname" + " = " + "'" + String.valueOf(modul).replace("'", "''") + "'";
			final Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}

		}

	}

	/**
	 * @param modul
	 * @param object
	 * Fuegt einen Eintrag zu Favoriten hinzu.
	 */
	@Override
	public void addToFavoriten(String modul, PersistentAdmileoObject object) {

		if (!isServer()) {
			executeOnServer(modul, object);
		}
		else {
			// At most one favourite per object and module; a repeated call creates nothing.
			if (!getFavoriten(modul).contains(object)) { // Vermeidung einer doppelten Favoriteneintragung fuer ein Objekt in einem Modul
				final DataServer ds = DataServer.getInstance(getObjectStore());

				final HashMap<String, Object> attribs = new HashMap<String, Object>();
				attribs.put("person_id", this);
				attribs.put("is_favoriten_eintrag", true);
				attribs.put("modulname", modul);
				attribs.put("object_id", object);
				ds.createObject(Personalhistory.class, attribs);
			}
		}

	}

	public Workcontract getFirstWorkcontract() {
		if (getAllWorkContract().size() > 0) {
			// The first contract is taken from the end of the list, so getAllWorkContract must
			// return the newest contract first. An empty list gives null.
			return getAllWorkContract().get(getAllWorkContract().size() - 1);
		}
		else
			return null;
	}

	public DateUtil getFirstEntrydate() {
		Workcontract ersterArbeitsvertrag = getFirstWorkcontract();
		if (ersterArbeitsvertrag != null) {
			return new DateUtil(ersterArbeitsvertrag.getEntrydate());
		}
		return null;
	}

	public DateUtil getFirstValidFrom() {
		Workcontract ersterArbeitsvertrag = getFirstWorkcontract();
		if (ersterArbeitsvertrag != null) {
			return ersterArbeitsvertrag.getValidFrom();
		}
		return null;
	}

	public Fingerprint getFingerprint(Integer fingerId) {
		List<Fingerprint> ret = getLazyList(Fingerprint.class, getDependants(Fingerprint.class));
		Fingerprint fp = null;
		// With several prints for the same finger id, the last one in the list wins. Null is
		// returned if none matches.
		for (Fingerprint element : ret) {
			// A fingerprint without a finger id throws a NullPointerException here.
			if (element.getFingerId().equals(fingerId)) {
				fp = element;
			}
		}

		return fp;
	}

	/**
	 * Liefert das erste Buchungsdatum
	 */
	public DateUtil getFirstBuchungstag() {

		List<Map> maps = getObjectStore()
				.evaluate(Arrays.asList("min(buchungszeit) as datum"), Arrays.asList("stundenbuchung"), "person_id=" + getId());

		// min() gives one row even when there are no bookings; its value is then null, so the
		// result is null.
		Date value = (Date) maps.get(0).get("datum");
		if (value != null) {
			return new DateUtil(value);
		}

		return null;
	}

	public void setStudiumAbschluss(StudiumAbschluss obj) {
		super.setStudiumAbschlussId(obj);
	}

	public void setStudium(Studium obj) {
		super.setStudiumId(obj);
	}

	public void setStudiumDauer(StudiumDauer obj) {
		super.setStudiumDauerId(obj);
	}

	public void setStudiumNote(StudiumNote obj) {
		super.setStudiumNoteId(obj);
	}

	public void setEducationDauer(EducationDauer obj) {
		super.setEducationDauerId(obj);
	}

	public void setEducationNote(EducationNote obj) {
		super.setEducationNoteId(obj);
	}

	public void setSchulDauer(SchulDauer obj) {
		super.setSchuleDauerId(obj);
	}

	public void setSchule(Schule obj) {
		super.setSchuleId(obj);
	}

	public void setSchulNote(SchulabschlussNote obj) {
		super.setSchulNoteId(obj);
	}

	public StudiumAbschluss getStudiumAbschluss() {

		return (StudiumAbschluss) super.getStudiumAbschlussId();
	}

	public Studium getStudium() {
		return (Studium) super.getStudiumId();
	}

	public StudiumDauer getStudiumDauer() {
		return (StudiumDauer) super.getStudiumDauerId();
	}

	public StudiumNote getStudiumNote() {
		return (StudiumNote) super.getStudiumNoteId();
	}

	public EducationDauer getEducationDauer() {
		return (EducationDauer) super.getEducationDauerId();
	}

	public EducationNote getEducationNote() {
		return (EducationNote) super.getEducationNoteId();
	}

	public Schule getSchule() {
		return (Schule) super.getSchuleId();
	}

	public SchulDauer getSchulDauer() {
		return (SchulDauer) super.getSchuleDauerId();
	}

	public SchulabschlussNote getSchulNote() {
		return (SchulabschlussNote) super.getSchulNoteId();
	}

	@Override
	public int getDayType(DateUtil date) {
		Location location = getLocationAtDate(date);
		if (location != null) {
			final int type = location.getWorkingDayModel().getDayType(date);
			// 10 steht fuer einen unbestimmten Tagestyp
			if (type != 10) {
				return type;
			}
		}
		// Without a location this still runs, and a null date fails here on getYear().
		List<Urlaub> url = getUrlaubeForYear(date.getYear());

		for (Urlaub urlaub : url) {
			if (isDateInUrlaub(urlaub, date)) {
				// An absence only sets the day type when no exception is recorded for that date;
				// otherwise the loop goes on to the next absence.
				if (getUrlaubAusnahme(date) == null) {
					// The ordinal of the absence state is used as the day type, so reordering that
					// enum changes the values returned here.
					return urlaub.getZustandEnum().ordinal();
				}

			}
		}

		return 10;
	}

	public Urlaub createAndGetUrlaub(
			final Date von,
			final Date bis,
			final Person vertretung,
			String bemerkung,
			final IUrlaub.Zustand zustand,
			final IAbwesenheitsartAnTag abw,
			final Person eingetragenDurch) {

		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id_eingetragen_durch", eingetragenDurch);
		// The person is stored by id here, while the other references are passed as objects.
		map.put("person_id", getId());
		map.put("datum_von", von);
		map.put("datum_bis", bis);
		map.put("person_id_vertretung", vertretung);
		map.put("bemerkung", bemerkung);
		// The state is stored by enum name, so renaming a constant breaks existing rows.
		map.put("zustand", zustand.name());
		map.put("a_abwesenheitsart_an_tag_id", abw);

		return (Urlaub)getObject(createObject(Urlaub.class, map));
	}

	@Override
	public String getHolidayName(DateUtil date) {
		Location location = getLocationAtDate(date);
		if (location == null) {
			return null;
		}

		return location.getWorkingDayModel().getHolidayName(date);
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil end) {
		if (isServer()) {
			double ret = 0;
			DateUtil datum = start;
			// Both ends are included: start and end on the same day count that one day. A start
			// after end adds nothing.
			while (!datum.after(end)) {
				Location location = getLocationAtDate(datum);
				if (location != null) {
					ret += location.getNumberOfWorkingDays(datum);
				}
				else {
					ret += 0.0;
				}
				datum = datum.addDay(1);
			}

			List<Urlaub> urlaube = getUrlaube(start, end);
			for (Urlaub u : urlaube) {
				// Every absence overlapping the range is subtracted in full, including days
				// outside start..end.
				ret -= u.getUrlaubInTage(false);
			}

			return ret;
		}
		else {
			// On a client the calculation runs on the server, which has the locations and absences
			// loaded.
			return (Double)executeOnServer(start, end);
		}
	}


	/**
	 * Prueft, ob das Datum (ohne Uhrzeit) im Zeitraum des Urlaubs liegt, die Grenzen eingeschlossen.
	 */
	private boolean isDateInUrlaub(Urlaub urlaub, Date date) {
		if (date == null) {
			return false;
		}
		if (urlaub == null) {
			return false;
		}
		if (urlaub.getDatumVon() == null) {
			return false;
		}
		if (urlaub.getDatumBis() == null) {
			return false;
		}
		DateUtil von = new DateUtil(urlaub.getDatumVon());
		DateUtil bis = new DateUtil(urlaub.getDatumBis());
		DateUtil dat = new DateUtil(date);
		// The time of day is cut from all three dates first, so a booking at 14:00 on the last day
		// still counts as inside the range.
		von.makeOnlyDate();
		bis.makeOnlyDate();
		dat.makeOnlyDate();
		Calendar calVon = new GregorianCalendar();
		calVon.setTime(von);
		calVon.add(Calendar.DATE, -1);
		von.setTime(calVon.getTime().getTime());
		Calendar calBis = new GregorianCalendar();
		calBis.setTime(bis);
		calBis.add(Calendar.DATE, 1);
		bis.setTime(calBis.getTime().getTime());
		// Both bounds were widened by one day, so the strict after/before test includes the first
		// and last day of the absence. Example: absence 3rd–5th becomes the window 2nd–6th, and
		// the 3rd and the 5th are both inside.
		if (dat.after(von) && dat.before(bis)) {
			return true;
		}
		return false;
	}

	/**
	 * @param date
	 * @return den Urlaub fuer diesen Tag
	 */
	public Urlaub getUrlaub(DateUtil date) {
		// Only absences that start or end in the year of the date are checked, so an absence
		// spanning a whole year in between is missed.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		List<Urlaub> list = getUrlaubeForYear(cal.get(Calendar.YEAR));

		Urlaub ret = null;

		// With overlapping absences, the last matching one in the list is returned.
		for (Urlaub urlaub : list) {
			if (isDateInUrlaub(urlaub, date)) {
				ret = urlaub;
			}
		}

		return ret;
	}

	public UrlaubsHistory getUrlaubsHistory(int year) {
		for (UrlaubsHistory element : getUrlaubsHistory()) {
			// Falls die History kaputt ist.
			if (element != null &&
				element.getJahr() == year) {
				return element;
			}
		}

		return null;
	}

	public List<UrlaubsHistory> getUrlaubsHistory() {
		return getLazyList(UrlaubsHistory.class, getDependants(UrlaubsHistory.class));
	}

	public List<Urlaub> getUrlaubeForYear(int year) {
		// An absence is found when its start or its end falls in the given year.
		return getAllGreedy(Urlaub.class, "person_id=" + getId()
				+ " and (date_part('year', datum_von)=" + year
				+ " or date_part('year', datum_bis)=" + year + ")", null);
	}

	public List<Urlaub> getUrlaubForDuration(DateUtil aBegin, DateUtil aEnd){
		// Absences that start or end inside the range are merged without duplicates. One that
		// begins before and ends after the range is not found.
		LazyList<Urlaub> theList = getAll(Urlaub.class, "person_id=" + getId() + " and " + attributBetweenDates("datum_von", aBegin, aEnd),  null);
		LazyList<Urlaub> theEndDateList = getAll(Urlaub.class, "person_id=" + getId() + " and " + attributBetweenDates("datum_bis", aBegin, aEnd),  null);

		for (Urlaub urlaub : theEndDateList) {
			if (!theList.contains(urlaub)) {
				theList.add(urlaub);
			}
		}

		return theList;
	}

	@Override
	public boolean isWorkingDay(DateUtil date) {
		final Duration soll = getSollStunden(date, true);
		// A day is a working day only if the target hours exist and are above zero.
		return soll != null && soll.greaterThan(Duration.ZERO_DURATION);
	}

	public int getTagePasswordGueltig() {
		int ret = Integer.MAX_VALUE;

		final DataServer ds = DataServer.getInstance(getObjectStore());
		if (!isSystemUser()) {
			final Konfiguration konf = ds.getKonfig("emps.password.gueltigkeitTage");
			if (konf != null) {
				final Long expiryDays = konf.getZahl();
				if (expiryDays != null) {
					final Date lastChangeDate = getLastPasswordChange();
					if (lastChangeDate != null) {
						final Calendar cal = Calendar.getInstance();
						cal.setTime(lastChangeDate);
						cal.add(Calendar.DATE, expiryDays.intValue());
						// Remaining days, truncated toward zero: last change on the 1st plus 90
						// days gives the 91st. Checked on the 60th that yields 31; past the
						// deadline the value is negative.
						ret = (int)((cal.getTimeInMillis() - getServerDate().getTime()) / 86400000L);
					}
					else {
						// A person with no recorded password change gets 0 days left. System
						// users, and a missing config entry or number, keep Integer.MAX_VALUE.
						ret = 0;
					}
				}
			}
		}

		return ret;
	}

	public void setLastCompany(Company company){
		super.setLastCompanyId(company);
	}

	public Team getTeamAtDate(DateUtil date) {
		Workcontract wc = getWorkContract(date);

		if(wc == null){
			return null;
		}
		return wc.getTeam();
	}

	public List<XMeldungPerson> getMessageCountOfStatus(MeldeStatus status, MeldeKlasse meldeKlasse, boolean archiviert){
		return getAll(XMeldungPerson.class, Arrays.asList(XMeldungPerson.class, Meldung.class, MeldeTyp.class), "x_meldung_person.archiviert is " + archiviert + " and "
				+ "x_meldung_person.person_id=" + getId()
				+ " and x_meldung_person.meldung_id=meldung.id and meldung.meldetyp_id"
				+ "=a_meldetyp.id and a_meldetyp.meldeklasse_id=" + meldeKlasse.getId() + " and meldung.meldestatus_id=" + status.getId(), null);
	}

	public List<XMeldestatusPerson> getMeldungsArchivOptionen() {
		return getLazyList(XMeldestatusPerson.class, getDependants(XMeldestatusPerson.class));
	}

	public List<XMeldestatusPerson> getMeldungsLoeschOptionen() {
		// Deletion options share the archive option records; there is no separate store.
		return getMeldungsArchivOptionen();
	}

	public List<EmailWeiterleitung> getEmailWeiterleitungen() {
		return getLazyList(EmailWeiterleitung.class, getDependants(EmailWeiterleitung.class));
	}

	public List<BalanceMonth> getBalanceMonth() {
		return getLazyList(BalanceMonth.class, getDependants(BalanceMonth.class));
	}

	public List<BalanceDay> getBalanceDay() {
		return getLazyList(BalanceDay.class, getDependants(BalanceDay.class));
	}

	public List<XMeldungPerson> getMeldungen() {
		return getLazyList(XMeldungPerson.class, getDependants(XMeldungPerson.class));
	}

	public void setMeldungArchiviert(Meldung meldung, boolean archiv){
		List<XMeldungPerson> list = getAll(XMeldungPerson.class, "meldung_id=" + meldung.getId() + " and person_id=" + getId(), null);

		// The flag is set only when exactly one link for this message and person exists; with none
		// or several, nothing changes.
		if(list != null && list.size() == 1){
			list.get(0).setArchiviert(archiv);
		}
	}

	public XMeldestatusPerson getMeldungsArchivOptionen(MeldeStatus meldeStatus) {
		List<XMeldestatusPerson> list = getAll(XMeldestatusPerson.class, "person_id=" + getId() + " and meldestatus_id=" + meldeStatus.getId(), null);

		// With several entries for the status, the first one returned is used.
		if (list != null && list.size() > 0) {
			return list.get(0);
		}else {
			return null;
		}
	}

	public XMeldestatusPerson getMeldungsLoeschOptionen(MeldeStatus meldeStatus) {
		return getMeldungsArchivOptionen(meldeStatus);
	}


}
