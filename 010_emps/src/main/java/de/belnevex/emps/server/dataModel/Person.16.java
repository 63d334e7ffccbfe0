package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.EMail;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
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
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person
	extends PersonBean
	implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache,
	IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource
{
	private static final Logger log = LoggerFactory.getLogger(Person.class);

	private final static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

	public Set<Stundenbuchung> createStornoBuchungen(Date datum, Person ausloese_person)
	{
		// On a client the call is forwarded to the server and its result is returned as is.
		if (!isServer())
			return (Set<Stundenbuchung>) executeOnServer(datum, ausloese_person);

		Set<Stundenbuchung> ret = new HashSet<Stundenbuchung>();
		{
			List<Stundenbuchung> stundenbuchungen = getAllStundenbuchungAtDate(datum);
			for (Stundenbuchung stundenbuchung : stundenbuchungen) {
				IAbstractBuchbareAPZuordnung abstractbuchbareapzuordnung = stundenbuchung.getZuordnung();
				// Only bookings whose assignment still allows booking and that were not imported
				// are reversed. All others are returned untouched so the caller can report them.
				if (abstractbuchbareapzuordnung.isBuchungErlaubt() && stundenbuchung.getWurdeImportiert() == null)
					createStornoBuchung(ausloese_person, stundenbuchung, false);
				else
					ret.add(stundenbuchung);

			}
		}
		return ret;
	}

	public void createStornoBuchung(Person ausloese_person, Stundenbuchung stundenbuchung, boolean createStornoForTodayInsteadForBookingTime)
	{
		if (!isServer()) {
			executeOnServer(ausloese_person, stundenbuchung, createStornoForTodayInsteadForBookingTime);
			return;
		}

		// Imported bookings and bookings not yet transferred are refused outright. A reversal only
		// makes sense for something that was transferred.
		if (stundenbuchung.getWurdeImportiert() != null)
			throw new RuntimeException("Es handelt sich um eine importierte Stundenbuchung.");

		if (!stundenbuchung.getWurdeUebertragen())
			throw new RuntimeException("Es handelt sich um nicht übertragene Stundenbuchung.");

		String projNr = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement().getProjektNummerFull();
		String person = getName();
		String personalnummer = getPersonelnumber();
		String dauer = stundenbuchung.getArbeitszeit().toString();
		String datum = dateFormat.format(stundenbuchung.getBuchungszeit());
		String logEintrag = String.format("STORNO Projekt %s, Person %s (%s) Dauer %s Datum %s", projNr, person, personalnummer, dauer, datum);
		log.info(logEintrag);

		HashMap<String, Object> map = new HashMap<String, Object>();
		{
			map.put("ausloese_person_id", ausloese_person);
			map.put("bucher_person_id", getId());
			// The reversal is dated either on the server's current date or on the original booking
			// time, as the caller chooses.
			map.put("datum", createStornoForTodayInsteadForBookingTime ? getServerDate() : stundenbuchung.getBuchungszeit());
			map.put("dauer", stundenbuchung.getMinuten());
			// The assignment is stored under the column that matches its kind, a person assignment
			// or a team assignment.
			if (stundenbuchung.getZuordnung() instanceof APZuordnungPerson)
				map.put("apzuordnung_person_id", stundenbuchung.getZuordnung());
			else
				map.put("apzuordnung_team_id", stundenbuchung.getZuordnung());

			map.put("a_activity_id", stundenbuchung.getActivity());
		}

		// Creating the reversal and clearing the transfer date happen in one transaction, so a
		// failure leaves neither change behind.
		executeInTransaction(() -> {
			createObject(StornoBuchung.class, map);
			stundenbuchung.setWurdeUebertragenDatum(null);
		});
	}

	public Company getBesiterFirma()
	{
		List<XFirmaPerson> allXFirmaPerson = getAllXFirmaPerson();
		for (XFirmaPerson firmaPerson : allXFirmaPerson) {
			// The first company link marked as owner wins. The result is null if there is no such
			// link.
			if (firmaPerson.getIsBesitzer()) {
				return firmaPerson.getCompany();
			}
		}
		return null;
	}

	public List<Company> getZugriffsFirmen()
	{
		List<Company> ret = new LinkedList<Company>();
		List<XFirmaPerson> allXFirmaPerson = getAllXFirmaPerson();
		for (XFirmaPerson firmaPerson : allXFirmaPerson) {
			// Every company link counts, whether or not it is marked as owner.
			ret.add(firmaPerson.getCompany());
		}
		return ret;
	}

	public List<Double> getAuslastung(int year, boolean includePEP)
	{
		// The range covers the whole year, from 1 January through the day before 1 January of the
		// next year.
		DateUtil dateUtilStart = DateUtil.getErsteTagImJahr(year).getOnlyDate();
		DateUtil dateUtilEnd = DateUtil.getErsteTagImJahr(year + 1).addDay(-1);
		// The per-day map is a HashMap with no order, so entries are sorted by date before the
		// values are taken. The collected list keeps that order even though the stream is
		// parallel.
		return getAuslastung(dateUtilStart, dateUtilEnd, includePEP)
				.entrySet()
				.parallelStream()
				.sorted(Map.Entry.<DateUtil, Auslastung>comparingByKey()).map(t -> t.getValue().getAuslastung()).collect(Collectors.toList());
	}

	public Map<DateUtil, Auslastung> getAuslastung(DateUtil dateUtilStart, DateUtil dateUtilEnd, boolean includePEP)
	{
		Map<String, Map<Date, Duration>> kapaDaten = getKapaDaten(true, dateUtilStart, dateUtilEnd, false, false, false, true, includePEP);

		return getAuslastung(dateUtilStart, dateUtilEnd, kapaDaten);
	}

	public static Map<DateUtil, Auslastung> getAuslastung(DateUtil dateUtilStart, DateUtil dateUtilEnd, Map<String, Map<Date, Duration>> kapaDaten)
	{
		Map<DateUtil, Auslastung> ret = new HashMap<DateUtil, Auslastung>();

		// A category missing from the capacity data counts as an empty map, so lookups give null
		// instead of failing.
		Map<Date, Duration> sollMap = ObjectUtils.coalesce(kapaDaten.get("soll"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> nichtVerbuchtMap = ObjectUtils.coalesce(kapaDaten.get("nicht_verbucht"), Collections.<Date, Duration> emptyMap());

		Map<Date, Duration> verbucht500Map = ObjectUtils.coalesce(kapaDaten.get("500"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verbucht501Map = ObjectUtils.coalesce(kapaDaten.get("501"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verbucht502Map = ObjectUtils.coalesce(kapaDaten.get("502"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verbucht503Map = ObjectUtils.coalesce(kapaDaten.get("503"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verbucht504Map = ObjectUtils.coalesce(kapaDaten.get("504"), Collections.<Date, Duration> emptyMap());

		Map<Date, Duration> verbuchtVirtuelle_apsMap = ObjectUtils.coalesce(kapaDaten.get("virtuelle_aps"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> pepMap = ObjectUtils.coalesce(kapaDaten.get("pep"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verliehenMap = ObjectUtils.coalesce(kapaDaten.get("verliehen"), Collections.<Date, Duration> emptyMap());

		// Both range ends are included.
		for (; !dateUtilStart.afterDate(dateUtilEnd); dateUtilStart = new DateUtil(dateUtilStart.addDay(1)))
		{
			// the capacity maps are keyed at 03:00 of each day
			DateUtil newDate = new DateUtil(dateUtilStart.getTime() + 3L * Duration.HOURE_DURATION.getMilliSekundenAbsolut());
			Duration soll = sollMap.get(newDate);
			Duration nichtVerbucht = nichtVerbuchtMap.get(newDate);

			Duration verbucht500 = verbucht500Map.get(newDate);
			Duration verbucht501 = verbucht501Map.get(newDate);
			Duration verbucht502 = verbucht502Map.get(newDate);
			Duration verbucht503 = verbucht503Map.get(newDate);
			Duration verbucht504 = verbucht504Map.get(newDate);

			Duration verbuchtVirtuelle_aps = verbuchtVirtuelle_apsMap.get(newDate);

			Duration pep = pepMap.get(newDate);
			boolean verliehen = false;
			// A day counts as lent out whenever the lent map has any entry for it.
			if (verliehenMap != null) {
				verliehen = verliehenMap.get(newDate) != null;
			}

			verbucht500 = verbucht500 != null ? verbucht500 : Duration.ZERO_DURATION;
			verbucht501 = verbucht501 != null ? verbucht501 : Duration.ZERO_DURATION;
			verbucht502 = verbucht502 != null ? verbucht502 : Duration.ZERO_DURATION;
			verbucht503 = verbucht503 != null ? verbucht503 : Duration.ZERO_DURATION;
			verbucht504 = verbucht504 != null ? verbucht504 : Duration.ZERO_DURATION;
			verbuchtVirtuelle_aps = verbuchtVirtuelle_aps != null ? verbuchtVirtuelle_aps : Duration.ZERO_DURATION;
			pep = pep != null ? pep : Duration.ZERO_DURATION;
			// Booked time is the sum of all booked categories, the virtual work packages and, when
			// present, the personnel planning share. Any missing value counts as zero.
			Duration summeVerbucht = verbucht500.plus(verbucht501.plus(verbucht502.plus(verbucht503.plus(verbucht504.plus(verbuchtVirtuelle_aps).plus(pep)))));
			// Actual time is the booked total plus time not yet booked.
			Duration summeIst = summeVerbucht.plus(nichtVerbucht);
			// Missing target or actual time is stored as zero, so every day in the range gets an
			// entry.
			ret.put(newDate.getOnlyDate(), new Auslastung(ObjectUtils.coalesce(soll, Duration.ZERO_DURATION), ObjectUtils.coalesce(summeIst, Duration.ZERO_DURATION), verliehen));
		}

		return ret;
	}

	/**
	 * Prüft ob eine Person unterhalb der Organisationseinheit liegt.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElement)
	{
		Team team = getTeam();
		// A person without a team lies below only themself. Otherwise the check goes on up through
		// the team's hierarchy.
		if (team == null)
			return equals(organisationsElement);
		else
			return equals(organisationsElement) || team.isUnterhalbVon(organisationsElement);
	}

	public boolean isUnterhalbVonAngestellt(OrganisationsElement organisationsElement)
	{
		// Same as isUnterhalbVon, but it uses the team the person is currently employed in.
		Team team = getCurrentAngestelltTeam();
		if (team == null)
			return equals(organisationsElement);
		else
			return equals(organisationsElement) || team.isUnterhalbVon(organisationsElement);
	}

	public List<ProjektElement> getAllRootProjekte(Date laufzeitStart, Date laufzeitEnde, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung)
	{
		if (!isServer())
			return (List<ProjektElement>) executeOnServer(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt);

		List<ProjektElement> ret = new LinkedList<ProjektElement>();

		// Each root project is listed once, in the order it is first reached through the
		// assignments.
		Set<ProjektElement> added = new HashSet<ProjektElement>();
		for (IAbstractBuchbareAPZuordnung element : getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung)) {
			ProjektElement rootElement = element.getRootElement();
			if (!added.contains(rootElement)) {
				ret.add(rootElement);
				added.add(rootElement);
			}

		}

		return ret;
	}

	public Dokument createAndGetDokument(String dokumentname, String beschreibung, String schlagworte, PersistentEMPSObject referenzobject, Dokumentenkategorie kategorie)
	{
		if (!isServer())
			return (Dokument) executeOnServer(dokumentname, beschreibung, schlagworte, referenzobject, kategorie);

		// erzeugen
		HashMap<String, Object> map = new HashMap<String, Object>();
		{
			map.put("dokumentname", dokumentname);
			map.put("beschreibung", beschreibung);
			map.put("schlagworte", schlagworte);
			map.put("referenzobjekt_id", referenzobject);
			map.put("dokumentenkategorie_id", kategorie);
			map.put("erstellungsdatum", getServerDate());
			// New documents take over whether versioning is on from their category's setting for
			// new documents.
			map.put("is_versionierung_aktiv", kategorie.getIsVersionierungFuerNeueDokumenteAktiv());
		}

		// createObject is passed to getObject to load the created document.
		Dokument dokument = (Dokument) getObject(createObject(Dokument.class, map));

		return dokument;
	}

	/**
	 * Verschickt die Visitenkarte dieser Person an eine andere Person.
	 */
	public void sendVCard(Person empfaenger)
	{
		if (!isServer()) {
			executeOnServer(empfaenger);
			return;
		}
		try {

			String stringPrivateTelefon = null;
			String stringPrivateFax = null;
			if (getPrivateAdress() != null) {
				Telefonnummer telefon = getPrivateAdress().getDefaultTelefonNummer();
				if (telefon != null) {
					stringPrivateTelefon = telefon.getTelefonKomplett();
				}
				Telefonnummer fax = getPrivateAdress().getDefaultFaxNummer();
				if (fax != null) {
					stringPrivateFax = fax.getTelefonKomplett();
				}
			}

			// The temporary file name starts with the person's id so that cards for different
			// people are kept apart.
			File file = File.createTempFile(Long.toString(getId()) + "-", ".vcf");

			FileWriter out = new FileWriter(file);

			out.write("BEGIN:VCARD\n");
			out.write("VERSION:3.0\n");
			String namezusatz = "";
			{
				Title titel = getTitle();
				// The title is written in the recipient's language.
				if (titel != null)
					namezusatz += titel.getNameOfFreiTexteObject(empfaenger.getSprache());
			}
			{
				Salutation anrede = getSalutation();
				if (anrede != null)
					namezusatz += ";" + anrede.getName();
			}

			// The N field holds surname; first name; title and salutation. Missing names are left
			// empty.
			String n = "N:" + (getSurname() != null ? getSurname() : "") + ";" + (getFirstname() != null ? getFirstname() : "") + ";" + namezusatz + ";\n";

			out.write(n);

			String fn = "FN:" + (getFirstname() != null ? getFirstname() + " " : "") + (getSurname() != null ? getSurname() : "") + "\n";
			out.write(fn);
			if (stringPrivateTelefon != null) {
				out.write("TEL;TYPE=home,voice:" + stringPrivateTelefon + "\n");
			}
			if (stringPrivateFax != null) {
				out.write("TEL;TYPE=home,fax:" + stringPrivateFax + "\n");
			}
			{
				List<Telefonnummer> mobilNummernList = new LinkedList<Telefonnummer>();
				TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 5);
				for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
					if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
						mobilNummernList.add(tmpTelefonnummer);
				if (mobilNummernList != null && !mobilNummernList.isEmpty())
					out.write("TEL;TYPE=work,cell,voice:" + mobilNummernList + "\n");
			}
			if (getDefaultMobilNummerPrivat() != null && !getDefaultMobilNummerPrivat().getTelefonKomplett().equals(""))
				out.write("TEL;TYPE=cell,voice:" + getDefaultMobilNummerPrivat().getTelefonKomplett() + "\n");
			if (getAllGeschaeftlichTelefonNummern() != null && !getAllGeschaeftlichTelefonNummern().isEmpty())
				out.write("TEL;TYPE=work,voice,msg:" + getAllGeschaeftlichTelefonNummern() + "\n");
			if (getAllFaxNummern() != null && !getAllFaxNummern().isEmpty())
				out.write("TEL;TYPE=work,fax,msg:" + getAllFaxNummern() + "\n");
			String email = getEmail();
			// With no email stored, an address is built as first name, a dot, surname, @ and the
			// employer's mail domain. This only happens when all of these are present.
			if (email == null && getFirstname() != null && getSurname() != null && getAngestelltCompany() != null && getAngestelltCompany().getEmailDomain() != null)
				email = getFirstname() + "." + getSurname() + "@" + getAngestelltCompany().getEmailDomain();
			if (email != null && email.length() > 0) {
				out.write("EMAIL;TYPE=INTERNET:" + email + "\n");
			}
			if (getPrivateEmail() != null && getPrivateEmail().length() > 0) {
				out.write("EMAIL;TYPE=INTERNET:" + getPrivateEmail() + "\n");
			}

			if (getPrivateAdress() != null) {
				String strasse = getPrivateAdress().getStreet1();
				if (strasse == null)
					strasse = "";
				String ort = getPrivateAdress().getOrt();
				if (ort == null)
					ort = "";

				Plz plz = getPrivateAdress().getPlz();

				String plzString = "";
				String bundeslandString = "";
				String landString = "";
				if (plz != null) {
					// An empty city is filled in from the postal code record.
					if (ort == null || ort.length() == 0)
						ort = plz.getCity();
					if (ort == null)
						ort = "";

					plzString = plz.getPlz();
					State bundesland = plz.getState();
					bundeslandString = bundesland.getName();
					Country land = bundesland.getCountry();
					landString = land.getName();
				}
				// The ADR fields are post box and extended address (both empty), street, city,
				// region, postal code and country.
				String adresse = "ADR;TYPE=dom,home,postal,parcel:;;" + strasse + ";" + ort + ";" + bundeslandString + ";" + plzString + ";" + landString + "\n";
				out.write(adresse);
			}
			out.write("END:VCARD\n");

			// The file is closed before it is attached, so all its content has been written.
			out.close();

			Collection<String> vcf = new LinkedList<String>();
			vcf.add(file.getAbsolutePath());

			DataServer dataServer = de.belnevex.emps.server.dataModel.DataServer.getInstance(getObjectStore());

			EMail mail = dataServer.createEMail();

			// Without a recipient address no mail is sent, and this is only logged.
			if (empfaenger.getEmail() != null) {
				mail.send(empfaenger.getEmail(), "Visitenkarte" + (getSurname() != null ? " von " + getSurname() : ""), "", vcf);
			}
			else {
				log.info("Empfaenger mail nicht vorhanden");
			}

			// The attachment file is removed only when the JVM exits, not right after sending.
			file.deleteOnExit();
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	public synchronized Tageszeitbuchung getTageszeitbuchung(DateUtil datum)
	{
		// Months are zero-based here, as in the range method that wraps from 11 back to 0, and
		// days are 1-based. So the 5th of a month reads index 4 of that month's list.
		return getTageszeitBuchungen(datum.getMonth(), datum.getYear()).get(datum.getDayOfMonth() - 1);
	}

	public List<Tageszeitbuchung> getTageszeitBuchungen(DateUtil start, DateUtil end)
	{
		// A start and end on the same day are allowed and give one entry.
		if (end.beforeDate(start)) {
			throw new IllegalArgumentException("End date must be after start date");
		}

		List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();
		int currentMonth = start.getMonth();
		int currentYear = start.getYear();
		int endMonth = end.getMonth();
		int endYear = end.getYear();

		int currentFirstDay = start.getDayOfMonth();
		// The loop visits every month from the start month to the end month, inclusive.
		while (currentYear < endYear || (currentYear == endYear && currentMonth <= endMonth))
		{
			List<Tageszeitbuchung> tzb = getTageszeitBuchungen(currentMonth, currentYear);
			int endDay = tzb.size();
			if (currentMonth == endMonth && currentYear == endYear)
			{
				endDay = end.getDayOfMonth();
			}
			// subList's end index is exclusive, so using the 1-based end day keeps the end date
			// itself. For example, start day 3 and end day 10 take indices 2 to 9, which is eight
			// days.
			ret.addAll(tzb.subList(currentFirstDay - 1, endDay));

			// Months run 0 to 11. Month 12 rolls over to January (0) of the next year.
			currentMonth++;
			if (currentMonth == 12)
			{
				currentMonth = 0;
				currentYear++;
			}
			// Only the first month starts partway through. Every later month is read from its
			// first day.
			currentFirstDay = 1;
		}

		return ret;
	}

	public List<Tageszeitbuchung> getTageszeitBuchungen(int month, int year)
	{
		if (!isServer())
		{
			// Clients read month lists from the shared cache and only go to the server on a miss.
			List<Tageszeitbuchung> fromCache = de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache.getInstance(getDataServer()).getTageszeitbuchung(this, month, year);
			if (fromCache == null) {
				fromCache = (List<Tageszeitbuchung>) executeOnServer(month, year);
				de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache.getInstance(getDataServer()).setTageszeitbuchung(this, month, year, fromCache);
				// The result is read back from the cache after storing it, so the caller gets the
				// cached instance, not the raw server result.
				fromCache = de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache.getInstance(getDataServer()).getTageszeitbuchung(this, month, year);
			}
			return fromCache;
		}
		else {
			// On the server the month is built directly and no cache is involved.
			return createTZB(month, year);
		}
	}

}
