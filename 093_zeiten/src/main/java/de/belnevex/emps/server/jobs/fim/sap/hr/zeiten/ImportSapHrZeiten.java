/*
 * importData works in two passes. First it reads the whole file and groups rows per person into
 * day and month data. Then, for each person in file order, it applies every day through
 * uebernehmeTag. For each day, the existing bookings are listed, benoetige marks or adds one entry
 * per needed come or go time, and the list is then resolved into creations and deletions. The come
 * and go booking kinds are loaded at the start of each run and shared through fields.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.ImportFremdsysteme;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FremdSystemMapping;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Importer der Zeitdaten aus SAP HR (Datei mit Zeilen fester Breite, siehe {@link Zeile}): je
 * Person und Tag werden Soll- und angerechnete Zeit in den Tagessaldo übernommen und die Kommt- und
 * Geht-Zeiten als Zeitbuchungen angelegt; früher importierte Buchungen, die die Datei nicht mehr
 * nennt, werden gelöscht.
 */
public class ImportSapHrZeiten extends ImportFremdsysteme {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrZeiten.class);

	static final DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	/** Die Buchungsart-Spalte (Position 107) der SAP-Zeile */
	enum SapBuchungsart {
		PAUSE, ANWESEND, DIENSTGANG, ABWESEND_VOR_KOMMEN_OHNE_ZWISCHENBUCHUNG, ABWESEND_NACH_GEHEN_OHNE_ZWISCHENBUCHUNG,
		ABWESEND_VOR_KOMMEN_MIT_ZWISCHENBUCHUNG, ABWESEND_NACH_GEHEN_MIT_ZWISCHENBUCHUNG, UMBUCHUNG
	}

	/**
	 * Built on first use and kept for the life of the importer; importData does not reset it.
	 */
	private Map<String, Object> fremdSystemMapping;
	private Buchungsart buchungsartKommen;
	private Buchungsart buchungsartGehen;

	public ImportSapHrZeiten(DataServer dataServer) throws ImportExportFremdsystemeException {
		super(dataServer);
	}

	/**
	 * Die Objekte der Fremdsystem-Zuordnungen nach ihrem Wert im Fremdsystem (z. B. der
	 * SAP-Abwesenheitsschlüssel).
	 */
	Map<String, Object> getFremdSystemMapping() {
		if (fremdSystemMapping == null) {
			fremdSystemMapping = new HashMap<>();
			for (FremdSystemMapping mapping : aDataServer.getAllFremdSystemMapping()) {
				// Keys are the trimmed values. Mappings without a value are skipped, and when two
				// mappings share a trimmed value the later one wins.
				if (mapping.getWert() != null) {
					fremdSystemMapping.put(mapping.getWert().trim(), aDataServer.getObject(mapping.getObjectId()));
				}
			}
		}
		return fremdSystemMapping;
	}

	@Override
	public boolean importData(String pfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException {
		setZeilenAnz(0L);
		setAnzLoggs(0);
		// Loaded once per run. benoetige matches existing bookings against these kinds, and new
		// bookings get them.
		buchungsartKommen = aDataServer.getObjectsByJavaConstant(Buchungsart.class, 2);
		buchungsartGehen = aDataServer.getObjectsByJavaConstant(Buchungsart.class, 3);
		// Insertion order keeps persons in the order of their first row, which sets the order of
		// processing and progress.
		Map<Person, PersonenDaten> personen = new LinkedHashMap<>();
		// Caches found persons per number. computeIfAbsent stores nothing for a null result, so an
		// unknown number is looked up again on each of its rows.
		Map<String, Person> personNachNummer = new HashMap<>();
		try {
			oeffneDatei(pfad, dateiname);
			if (stmJob != null) {
				stmJob.setFortschrittText(dateiname);
			}
			String inhalt;
			while ((inhalt = zeileLesen()) != null) {
				incrementZeileAnz();
				// Rows shorter than 18 characters after trimming are counted as read but skipped
				// without a log entry.
				if (inhalt.trim().length() < 18) {
					continue;
				}
				Zeile zeile = new Zeile(this, inhalt);
				String nummer = zeile.getPersonalnummer();
				// A number that does not parse as a long throws NumberFormatException, which the
				// catch turns into an abort of the whole import.
				Person person = personNachNummer.computeIfAbsent(nummer, n -> aDataServer.getPerson(Long.parseLong(n)));
				if (person == null) {
					log.info("Zeile {}: keine Person mit der Personalnummer {}", getZeileAnz(), nummer);
					incrementLoggZeilen();
					continue;
				}
				PersonenDaten daten = personen.computeIfAbsent(person, p -> new PersonenDaten());
				// Tracks the earliest and latest date each person has in the file.
				if (daten.ersteDatum == null || zeile.theDate.before(daten.ersteDatum)) {
					daten.ersteDatum = zeile.theDate;
				}
				if (daten.letzteDatum == null || zeile.theDate.after(daten.letzteDatum)) {
					daten.letzteDatum = zeile.theDate;
				}
				// A later month row replaces an earlier one for the same date; all day rows of one
				// date are collected in one Tagesdaten.
				if (zeile.isMonthRow) {
					daten.mapMonatsDaten.put(zeile.theDate, new MonatsDaten(zeile));
				} else {
					daten.mapTagesDaten.computeIfAbsent(zeile.theDate, datum -> new Tagesdaten(person, datum)).addTagZeile(zeile);
				}
			}
			schliesseDatei();
		} catch (IOException | RuntimeException e) {
			// A read or parse error aborts before any day is applied, because writing happens only
			// in the second pass.
			log.error("Schwerer Fehler in Zeile {}. Import wurde abgebrochen! Fehler: {}", getZeileAnz(), e.getMessage());
			throw new ImportExportFremdsystemeException(e);
		}

		int anzahl = 0;
		int theFertigstellungsGrad = 0;
		for (PersonenDaten daten : personen.values()) {
			// The user abort is checked once per person. Persons already handled stay applied, and
			// importData returns false.
			if (stmJob != null && stmJob.getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
				return false;
			}
			for (Tagesdaten tag : daten.mapTagesDaten.values()) {
				uebernehmeTag(tag);
			}
			int theFertigstellungsGradAlt = theFertigstellungsGrad;
			// Progress counts finished persons: after 3 of 12 persons, getFertigstellungsgrad
			// receives 3 and 12.
			theFertigstellungsGrad = getFertigstellungsgrad(++anzahl, personen.size());
			setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmJob);
		}
		return true;
	}

	/**
	 * Soll- und angerechnete Zeit der A-Zeile in den Tagessaldo, dann die Zeitbuchungen des Tages.
	 */
	private void uebernehmeTag(Tagesdaten tag) {
		// The day balance is created if missing and is written only from the A row. A null target
		// or credited time leaves the stored value unchanged.
		if (tag.existAZeile()) {
			BalanceDay balanceDay = tag.person.getBalanceDay(tag.datum);
			if (balanceDay == null) {
				balanceDay = tag.person.createBalanceDay(tag.datum);
			}
			Integer soll = tag.aZeile.getSollzeit();
			if (soll != null) {
				balanceDay.setSoll(soll);
			}
			Duration angerechnet = tag.getAngerechneteStunden();
			if (angerechnet != null) {
				balanceDay.setAngerechnet((int) angerechnet.getMinutenAbsolut());
			}
		}

		List<TimeBookingInfo> buchungen = new ArrayList<>();
		// Every existing booking of the day is listed first and flagged as present, so a needed
		// time that already exists is matched rather than created twice.
		for (TimeBooking timeBooking : tag.person.getTimeBoookings(tag.datum)) {
			buchungen.add(new TimeBookingInfo(timeBooking.getId(), timeBooking.getAussendiensttool(), timeBooking.getStempelzeit(), true,
					timeBooking.getBuchungsart(), timeBooking.getBeschreibung(), timeBooking.getAusFremdsystem()));
		}
		// The day can drop the A row's times as a whole; any row can also drop its own times.
		boolean aZeileIgnorieren = tag.zeitenAusAZeileIgnorieren();
		for (Zeile zeile : tag.getTagZeilen()) {
			if ((zeile == tag.aZeile && aZeileIgnorieren) || zeile.zeitenAusZeileIgnorieren()) {
				continue;
			}
			benoetige(buchungen, zeile, zeile.getKommt(), buchungsartKommen);
			benoetige(buchungen, zeile, zeile.getGeht(), buchungsartGehen);
		}

		// New entries are created and flagged as coming from the external system. Existing ones
		// are removed only if their import flag is set and no row needed them. Example: earlier
		// imported 07:30 and 16:00 against a file with 07:30 and 16:15 gives 07:30 kept, 16:15
		// created and 16:00 deleted.
		for (TimeBookingInfo info : buchungen) {
			if (!info.bereitsVorhanden) {
				tag.person.createTimeBooking(info.stempelzeit, info.buchungsart, false, false, info.aussendienst, null, info.aussendienstKommentar)
						.setAusFremdsystem(true);
			} else if (info.ausImport && !info.wirdBenoetigt) {
				log.info("Zeitbuchung {} von {} wird gelöscht", info, tag.person.getName());
				((TimeBooking) aDataServer.getObject(info.id)).removeFromSystem();
			}
		}
	}

	/**
	 * Markiert die vorhandene Buchung zur Zeit als benötigt, oder nimmt eine neue auf.
	 */
	private void benoetige(List<TimeBookingInfo> buchungen, Zeile zeile, TimeUtil zeit, Buchungsart buchungsart) {
		// The stamp is the day's midnight plus the absolute time; midnight plus 7 h 30 min gives
		// the 07:30 stamp.
		DateUtil stempelzeit = new DateUtil(zeile.theDate.getOnlyDate().getTime() + zeit.getMilliSekundenAbsolut());
		for (TimeBookingInfo info : buchungen) {
			// A match needs the same millisecond and the same booking kind, so a come and a go at
			// one minute stay separate. The first match wins, and equal later rows add nothing.
			if (info.stempelzeit != null && info.stempelzeit.getTime() == stempelzeit.getTime() && Objects.equals(info.buchungsart, buchungsart)) {
				info.wirdBenoetigt = true;
				return;
			}
		}
		// New entries get id 0 and are flagged as not present, so uebernehmeTag creates them.
		TimeBookingInfo neu = new TimeBookingInfo(0, zeile.isDienstgang(), stempelzeit, false, buchungsart, zeile.getAussendienstKommentar(), true);
		neu.wirdBenoetigt = true;
		buchungen.add(neu);
	}
}
