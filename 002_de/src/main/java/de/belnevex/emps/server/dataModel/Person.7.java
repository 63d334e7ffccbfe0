package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.SQLExpressions;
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
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import java.io.Serializable;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Person extends PersonBean
		implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	/**
	 * A loan contract (Verleih) valid at the date takes precedence over the regular work contract.
	 * The regular contract is used only when no loan contract exists. With neither, the result is
	 * false. The same lookup order is repeated in the getters below.
	 */
	public boolean getManuellBuchenStunden(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);
		if (workContract == null) {
			workContract = getWorkContract(date);
		}

		if (workContract == null)
			return false;
		return workContract.getManuellBuchenStunden();
	}

	public boolean getArbeitszeitLautSollzeit(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);
		if (workContract == null) {
			workContract = getWorkContract(date);
		}

		if (workContract == null)
			return false;
		return workContract.getArbeitszeitLautSollzeit();
	}

	public boolean getManuellBuchenZeit(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);
		if (workContract == null) {
			workContract = getWorkContract(date);
		}
		if (workContract == null)
			return false;
		return workContract.getManuellBuchenZeit();
	}

	/**
	 * Unlike the neighbouring getters, this one reads only the regular work contract and ignores
	 * any loan contract.
	 */
	public boolean getArbeitnehmerueberlassung(DateUtil date) {
		Workcontract workContract = getWorkContract(date);
		if (date == null || workContract == null)
			return false;
		return workContract.getIsArbeitnehmerueberlassung();
	}

	public boolean getBuchungspflicht(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);
		if (workContract == null) {
			workContract = getWorkContract(date);
		}

		if (date == null || workContract == null)
			return false;
		return workContract.isBuchungspflichtig();
	}

	/**
	 * Gibt zurück, ob es einen Arbeitsvertrag mit Buchungspflicht gibt, der den Zeitraum
	 * von 'from' bis 'to' überlappt.
	 *
	 * @param from
	 * @param to
	 * @return boolean
	 */
	public boolean getBuchungspflicht(DateUtil from, DateUtil to) {
		// Passing null as the filter lists every work contract of the person. Each contract is
		// checked only for overlap, not for being valid at one particular day.
		for (Workcontract wc : getWorkcontracts((Boolean) null)) {
			Date validFrom = wc.getValidFrom();
			// A contract without an end date is treated as open-ended by using the largest
			// representable date. Without this, the overlap check could not work on an open
			// contract.
			Date validTo = (Date) ObjectUtils.coalesce(wc.getValidTo(), new Date(Long.MAX_VALUE));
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

		if (date == null || workContract == null)
			return false;
		return workContract.isFLM();
	}

	/**
	 * Wie isFLM, greift aber auf den ersten Arbeitsvertrag zurück, falls am Datum keiner gilt.
	 *
	 * @param date
	 * @return
	 */
	public boolean isFLMExtended(DateUtil date) {
		Workcontract workContract = getWorkContract(date);
		if (workContract == null) {
			workContract = getFirstWorkcontract();
		}

		if (date == null || workContract == null)
			return false;
		return workContract.isFLM();
	}

	@Override
	public boolean getAussendienst(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}

		if (date != null && workcontract != null) {
			return workcontract.getAussendienst();
		}
		return false;
	}

	public boolean getZeiterfassung(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}

		if (date != null && workcontract != null) {
			return workcontract.getZeiterfassung();
		}
		return false;
	}

	public boolean getExterneZeiterfassung(DateUtil date) {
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
	 * On a client the call is forwarded to the server, which runs this same method again. Only the
	 * server deletes the records.
	 */
	public void removeHistory(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
			return;
		} else {
			// Single quotes in the module name are doubled so the value stays one SQL string
			// literal. String.valueOf turns a null module into the text "null", which then matches
			// only a module stored under that name.
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = false "
					+ " AND modulname = '" + String.valueOf(modul).replace("'", "''") + "'";
			Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);
			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}
		}
	}

	/**
	 * Same as removeHistory, but it deletes the favourite entries instead of the plain history
	 * entries.
	 */
	public void removeFavoriten(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
			return;
		} else {
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = true "
					+ " AND modulname = '" + String.valueOf(modul).replace("'", "''") + "'";

			Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}

		}
	}

	@Override
	public void removeFromFavoriten(String modul, PersistentAdmileoObject object) {
		if (!isServer()) {
			executeOnServer(modul, object);
			return;
		} else {
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = true "
					+ " AND object_id = " + object.getId() + " AND modulname = '"
					+ String.valueOf(modul).replace("'", "''") + "'";

			Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}

		}
	}

	@Override
	public void removeAllFavoriten(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
			return;
		} else {
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = true "
					+ " AND modulname = '" + String.valueOf(modul).replace("'", "''") + "'";

			Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}

		}
	}

	@Override
	public void addToFavoriten(String modul, PersistentAdmileoObject object) {
		if (!isServer()) {
			executeOnServer(modul, object);
		} else {
			// A favourite is created only if the object is not already in this module's
			// favourites. This keeps one entry per object and module.
			if (!getFavoriten(modul).contains(object)) {
				DataServer ds = DataServer.getInstance(getObjectStore());
				HashMap<String, Object> attribs = new HashMap<String, Object>();
				attribs.put("person_id", this);
				attribs.put("is_favoriten_eintrag", true);
				attribs.put("modulname", modul);
				attribs.put("object_id", object);
				ds.createObject(Personalhistory.class, attribs);
			}
		}
	}

	/**
	 * This relies on getAllWorkContract returning the newest contract first, so the last element
	 * is the earliest contract. It returns null when the person has no contract.
	 */
	public Workcontract getFirstWorkcontract() {
		if (getAllWorkContract().size() > 0) {
			// Das letzte Element der Arbeitsverträge ist der erste Vertrag
			return getAllWorkContract().get(getAllWorkContract().size() - 1);
		}
		return null;
	}

	public DateUtil getFirstEntrydate() {
		Workcontract ersterArbeitsvertrag = getFirstWorkcontract();
		if (ersterArbeitsvertrag != null) {
			return new DateUtil(ersterArbeitsvertrag.getEntrydate());
		} else {
			return null;
		}
	}

	public DateUtil getFirstValidFrom() {
		Workcontract ersterArbeitsvertrag = getFirstWorkcontract();
		if (ersterArbeitsvertrag != null) {
			return ersterArbeitsvertrag.getValidFrom();
		}
		return null;
	}

	public Fingerprint getFingerprint(Integer fingerId) {
		// If several fingerprints share a finger id, the loop keeps overwriting, so the last one
		// in the list is returned.
		List<Fingerprint> fingerprints = getLazyList(Fingerprint.class, getDependants(Fingerprint.class));
		Fingerprint fp = null;

		for (Fingerprint fingerprint : fingerprints) {
			if (fingerprint.getFingerId().equals(fingerId)) {
				fp = fingerprint;
			}
		}
		return fp;
	}

	public DateUtil getFirstBuchungstag() {
		// An aggregate without a GROUP BY always returns exactly one row. For a person without any
		// booking, min() yields null, and the method returns null.
		List<Map> maps = getObjectStore().evaluate(
				Arrays.asList("min(buchungszeit) as datum"), Arrays.asList("stundenbuchung"), "person_id=" + getId());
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

	/**
	 * A day type from the location other than the standard 10 (for example a holiday) wins over
	 * any vacation. A vacation only counts if no vacation exception exists for the date. In that
	 * case the ordinal of the vacation state becomes the day type, so reordering IUrlaub.Zustand
	 * changes the returned values.
	 */
	@Override
	public int getDayType(DateUtil date) {
		Location location = getLocationAtDate(date);
		if (location != null) {
			int type = location.getWorkingDayModel().getDayType(date);
			// 10 ist der Standard-Tagestyp ohne Besonderheit
			if (type != 10)
				return type;
		}

		// Only vacations that start or end in the year of the date are searched.
		List<Urlaub> url = getUrlaubeForYear(date.getYear());
		for (Urlaub urlaub : url) {
			if (isDateInUrlaub(urlaub, date)) {
				if (getUrlaubAusnahme(date) == null) {
					return urlaub.getZustandEnum().ordinal();
				}
			}
		}

		return 10;
	}

	public Urlaub createAndGetUrlaub(Date von, Date bis, Person vertretung, String bemerkung, IUrlaub.Zustand zustand,
			IAbwesenheitsartAnTag abw, Person eingetragenDurch) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id_eingetragen_durch", eingetragenDurch);
		map.put("person_id", getId());
		map.put("datum_von", von);
		map.put("datum_bis", bis);
		map.put("person_id_vertretung", vertretung);
		map.put("bemerkung", bemerkung);
		map.put("zustand", zustand.name());
		map.put("a_abwesenheitsart_an_tag_id", abw);

		return (Urlaub) getObject(createObject(Urlaub.class, map));
	}

	@Override
	public String getBankHolidayName(DateUtil date) {
		Location location = getLocationAtDate(date);
		if (location == null) {
			return null;
		}
		return location.getWorkingDayModel().getBankHolidayName(date);
	}

	/**
	 * The range is inclusive of both start and end. Working days are summed per day from the
	 * location valid on that day, and days without a location add nothing. The vacation days of
	 * the range are then subtracted. On a client the whole computation runs on the server.
	 */
	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil end) {
		if (isServer()) {
			DateUtil datum = start;
			double ret = 0.0;
			while (!datum.after(end)) {
				Location location = getLocationAtDate(datum);
				if (location != null)
					ret += location.getNumberOfWorkingDays(datum);
				else
					ret += 0.0;
				datum = datum.addDay(1);
			}

			List<Urlaub> urlaube = getUrlaube(start, end);
			for (Urlaub u : urlaube) {
				// Whole vacations overlapping the range are subtracted via getUrlaubInTage. Parts
				// of a vacation that lie outside start/end are counted here as well.
				ret -= u.getUrlaubInTage(false);
			}
			return ret;
		} else {
			return (Double) executeOnServer(start, end);
		}
	}

	/**
	 * All three dates are cut to the day first, so the time of day never matters. A missing date
	 * or a missing boundary means "not in vacation".
	 */
	private boolean isDateInUrlaub(Urlaub urlaub, Date date) {

		if (date == null)
			return false;
		if (urlaub == null) {
			return false;
		}
		if (urlaub.getDatumVon() == null)
			return false;
		if (urlaub.getDatumBis() == null)
			return false;

		DateUtil von = new DateUtil(urlaub.getDatumVon());
		DateUtil bis = new DateUtil(urlaub.getDatumBis());
		DateUtil dat = new DateUtil(date);

		von.makeOnlyDate();
		bis.makeOnlyDate();
		dat.makeOnlyDate();

		// Grenzen um je einen Tag erweitern, damit von und bis selbst mitzählen
		Calendar calVon = new GregorianCalendar();
		calVon.setTime(von);
		calVon.add(Calendar.DAY_OF_MONTH, -1);
		von.setTime(calVon.getTime().getTime());

		Calendar calBis = new GregorianCalendar();
		calBis.setTime(bis);
		calBis.add(Calendar.DAY_OF_MONTH, +1);
		bis.setTime(calBis.getTime().getTime());

		return (dat.after(von) && dat.before(bis));
	}

	/**
	 * If several vacations cover the date, the last one found in the list is returned. Without any
	 * match the result is null.
	 */
	public Urlaub getUrlaub(DateUtil date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		List<Urlaub> list = getUrlaubeForYear(cal.get(Calendar.YEAR));
		Urlaub ret = null;
		for (Urlaub urlaub : list) {
			if (isDateInUrlaub(urlaub, date)) {
				ret = urlaub;
			}
		}
		return ret;

	}

	/**
	 * Returns the first history entry for the year, or null when none exists. Null entries in the
	 * list are skipped.
	 */
	public UrlaubsHistory getUrlaubsHistory(int year) {
		for (UrlaubsHistory element : getUrlaubsHistory()) {
			if (element != null && element.getJahr() == year) {
				return element;
			}
		}
		return null;
	}

	public List<UrlaubsHistory> getUrlaubsHistory() {
		return getLazyList(UrlaubsHistory.class, getDependants(UrlaubsHistory.class));
	}

	/**
	 * A vacation matches if it starts or ends in the year. For example, a vacation from December
	 * to January is found for both years.
	 */
	public List<Urlaub> getUrlaubeForYear(int year) {

		// Der Ausdruck für das Jahr hängt von der Datenbank ab
		SQLExpressions sqlExpressions = getObjectStore().getSqlExpressions();
		String extractYearVon = sqlExpressions.getExtractDateExpression("datum_von", ChronoUnit.YEARS);
		String extractYearBis = sqlExpressions.getExtractDateExpression("datum_bis", ChronoUnit.YEARS);

		// year is an int and getId() is numeric, so the concatenated condition contains no quoted
		// text.
		return getAllGreedy(Urlaub.class, "person_id=" + getId() + " and (" + extractYearVon + "=" + year
				+ " or " + extractYearBis + "=" + year + ")", null);
	}

	/**
	 * Two queries are run: one for vacations starting in the range and one for vacations ending in
	 * it. They are merged without duplicates, so a vacation with both dates in the range appears
	 * once.
	 */
	public List<Urlaub> getUrlaubForDuration(DateUtil aBegin, DateUtil aEnd) {
		LazyList<Urlaub> theList = getAll(Urlaub.class,
				"person_id=" + getId() + " and " + attributBetweenDates("datum_von", aBegin, aEnd), null);
		LazyList<Urlaub> theEndDateList = getAll(Urlaub.class,
				"person_id=" + getId() + " and " + attributBetweenDates("datum_bis", aBegin, aEnd), null);

		for (Urlaub urlaub : theEndDateList) {
			if (!theList.contains(urlaub))
				theList.add(urlaub);
		}

		return theList;
	}

	/**
	 * A day counts as a working day only when target hours exist and are above zero.
	 */
	@Override
	public boolean isWorkingDay(DateUtil date) {
		Duration soll = getSollStunden(date, true);
		return (soll != null && soll.greaterThan(Duration.ZERO_DURATION));
	}

	/**
	 * Returns the number of days left until the password expires. System users and a missing or
	 * empty configuration give Integer.MAX_VALUE, meaning no expiry. A password that was never
	 * changed gives 0.
	 */
	public int getTagePasswordGueltig() {
		int ret = Integer.MAX_VALUE;
		DataServer ds = DataServer.getInstance(getObjectStore());
		if (!isSystemUser()) {
			Konfiguration konf = ds.getKonfig("emps.password.gueltigkeitTage");
			if (konf != null) {
				Long expiryDays = konf.getZahl();
				if (expiryDays != null) {
					Date lastChangeDate = getLastPasswordChange();
					if (lastChangeDate != null) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(lastChangeDate);
						cal.add(Calendar.DAY_OF_MONTH, expiryDays.intValue());
						// The millisecond difference is divided by one day and truncated toward
						// zero. Example: changed on the 1st with 90 days allowed and today being
						// the 31st gives 60. After expiry the value turns negative.
						ret = (int) ((cal.getTimeInMillis() - getServerDate().getTime()) / (1000 * 60 * 60 * 24));
					} else {
						ret = 0;
					}
				}
			}
		}

		return ret;
	}

	public void setLastCompany(Company company) {
		super.setLastCompanyId(company);
	}

	/**
	 * Findet das Team, in welchem die Person zu diesem Datum angestellt war.<br/> Das Team ergibt sich aus dem
	 * gültigen Arbeitsvertrag an diesem Datum.
	 *
	 * @param date
	 *
	 * @return Team oder null
	 */
	public Team getTeamAtDate(DateUtil date) {
		Workcontract wc = getWorkContract(date);
		if (wc == null)
			return null;

		return wc.getTeam();
	}

	/**
	 * Despite the name, this returns the matching entries themselves, not a count. The join limits
	 * them to this person, the given message class and status, and the archive flag.
	 */
	public List<XMeldungPerson> getMessageCountOfStatus(MeldeStatus status, MeldeKlasse meldeKlasse,
			boolean archiviert) {
		return getAll(XMeldungPerson.class,
				Arrays.asList(XMeldungPerson.class, Meldung.class, MeldeTyp.class),
				"x_meldung_person.archiviert is " + archiviert + " and x_meldung_person.person_id="
						+ getId() + " and x_meldung_person.meldung_id=meldung.id"
						+ " and meldung.meldetyp_id=a_meldetyp.id and a_meldetyp.meldeklasse_id="
						+ meldeKlasse.getId() + " and meldung.meldestatus_id=" + status.getId(),
				null);
	}

	public List<XMeldestatusPerson> getMeldungsArchivOptionen() {
		return getLazyList(XMeldestatusPerson.class, getDependants(XMeldestatusPerson.class));
	}

	/**
	 * The deletion options are the same records as the archive options. Any change to one affects
	 * the other.
	 */
	public List<XMeldestatusPerson> getMeldungsLoeschOptionen() {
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

	public void setMeldungArchiviert(Meldung meldung, boolean archiv) {
		List<XMeldungPerson> list = getAll(XMeldungPerson.class,
				"meldung_id=" + meldung.getId() + " and person_id=" + getId(), null);

		// The flag is set only when exactly one link between message and person exists. With none
		// or several, nothing changes.
		if (list != null && list.size() == 1) {
			list.get(0).setArchiviert(archiv);
		}
	}

	public XMeldestatusPerson getMeldungsArchivOptionen(MeldeStatus meldeStatus) {
		List<XMeldestatusPerson> list = getAll(XMeldestatusPerson.class,
				"person_id=" + getId() + " and meldestatus_id=" + meldeStatus.getId(), null);
		if (list == null || list.size() <= 0)
			return null;
		else {
			// If several option records exist for the status, only the first one is used.
			return list.get(0);
		}
	}

	public XMeldestatusPerson getMeldungsLoeschOptionen(MeldeStatus meldeStatus) {
		return getMeldungsArchivOptionen(meldeStatus);
	}

	/**
	 * Lists the releases where this person is the owner (besitzer_person_id), not those granted to
	 * this person.
	 */
	public List<XMeldeklassePerson> getMeldungsFreigabenAufEigene() {
		return getLazyList(XMeldeklassePerson.class,
				getDependants(XMeldeklassePerson.class, "besitzer_person_id"));
	}

	/**
	 * This person becomes the owner, and the given person receives access to the owner's messages
	 * of this message class.
	 */
	public XMeldeklassePerson meldungenFreigebenFuer(MeldeKlasse meldeKlasse, Person person) {
		HashMap map = new HashMap();
		map.put("meldeklasse_id", meldeKlasse);
		map.put("besitzer_person_id", this);
		map.put("person_id", person);
		return (XMeldeklassePerson) getObject(createObject(XMeldeklassePerson.class, map));
	}

	/**
	 * Creating deletion options creates archive option records, because both share one record
	 * type.
	 */
	public XMeldestatusPerson createMeldungsLoeschOptionenFuer(MeldeStatus meldeStatus) {
		return createMeldungsArchivOptionenFuer(meldeStatus);
	}
}
