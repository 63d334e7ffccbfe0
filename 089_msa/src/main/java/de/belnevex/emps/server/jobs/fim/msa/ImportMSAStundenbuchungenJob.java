/*
 * Imports hour bookings from a semicolon-separated text file into the data model. start reads the
 * config from the job parameter, runs importData and sets the job status to OK or
 * KRITISCHER_FEHLER. importData parses the lines into file entries and drops work dates before a
 * month-based cutoff. For each remaining entry it resolves person, project element, work package
 * and assignment, and it reports missing pieces as messages. Then, in one transaction, it deletes
 * the bookings returned for the cutoff and creates the new ones. Assignments whose dates are
 * overrun get new start or end dates; a date or plan overrun triggers a message.
 */
package de.belnevex.emps.server.jobs.fim.msa;

import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionPlanueberschreitungMSAImport;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionTerminueberschreitungMSAImport;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jobs.fim.msa.meldungen.ImportMSAStundenbuchungenMeldung;
import de.belnevex.emps.server.jobs.fim.msa.meldungen.KeinArbeitspaketGefundenMeldung;
import de.belnevex.emps.server.jobs.fim.msa.meldungen.KeinProjektelementGefundenMeldung;
import de.belnevex.emps.server.jobs.fim.msa.meldungen.KeinePersonGefundenMeldung;
import de.belnevex.emps.server.jobs.fim.msa.meldungen.KeineZuordnungGefundenMeldung;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportMSAStundenbuchungenJob extends StmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(ImportMSAStundenbuchungenJob.class);


	@Override
	public String getDescription() {
		return "Import Stundenbuchungen aus MSA";
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		// The config is parsed before the try, so it is read outside the error handling that sets
		// the critical status.
		ImportMSAStundenbuchungenJobConfig config = ImportMSAStundenbuchungenJobConfig.fromXML(getStmJob().getParameter());
		getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);
		setFortschrittStatus(0);
		try {
			importData(dataServer, config);
			getStmJob().setStatus(StmJobInterface.StmStatus.OK);
			setFortschrittStatus(100);
		}catch (Exception e) {
			log.error("Import Error", e);
			setFortschrittStatus(100);
			getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
		}
	}

	private void importData(DataServer dataServer, ImportMSAStundenbuchungenJobConfig config) throws IOException {
		// Cutoff is the first day of the current server month moved back (months - 1). With 3 it
		// lands two months before the current month, with 1 on the current month's first day, and
		// with 0 on the next month's first day.
		DateUtil datumAbDemStundenbuchungenGeloeschtWerden = dataServer.getServerDate().getErsteTagImMonat().addMonth(-(config.getMonateVergangenheit() - 1));

		Set<ImportMSAStundenbuchungenFileEntry> fileEntries = readEntries(new File(config.getImportFileName()));
		Set<ImportMSAStundenbuchungenFileEntry> fileEntriesNoNegative = hideNonNegativeEntries(fileEntries);
		// Mapping happens before the transaction, so the new-booking check in it still sees the
		// bookings about to be deleted.
		Set<ImportMSAStundenbuchungenDBEntry> dbEntries = mapFileEntriesToDBEntries(dataServer, fileEntriesNoNegative, datumAbDemStundenbuchungenGeloeschtWerden);

		// Delete and create run in one transaction, so bookings from the cutoff onward are
		// replaced together.
		dataServer.executeInTransaction(() -> {
			deleteImportedStundenbuchungen(dataServer, datumAbDemStundenbuchungenGeloeschtWerden);
			importStundenbuchungen(dataServer, dbEntries);
		});
	}

	/**
	 * Gibt die Einträge derzeit unverändert zurück.
	 */
	private Set<ImportMSAStundenbuchungenFileEntry> hideNonNegativeEntries(Set<ImportMSAStundenbuchungenFileEntry> fileEntries) {
		return fileEntries;
	}

	private Set<ImportMSAStundenbuchungenDBEntry> mapFileEntriesToDBEntries(DataServer dataServer, Set<ImportMSAStundenbuchungenFileEntry> fileEntries, DateUtil datumAbDemStundenbuchungenGeloeschtWerden) {
		// Messages are collected during mapping and sent only in the finally block, so they go out
		// even if the stream throws.
		Set<ImportMSAStundenbuchungenMeldung> meldungen = Collections.synchronizedSet(new HashSet<>());
		try {
			// The messages set is filled from a parallel stream, so it is synchronized.
			return fileEntries.parallelStream()
					.filter(entry -> !entry.getDateOfWork().beforeDate(datumAbDemStundenbuchungenGeloeschtWerden))
					.map(entry -> {
						ImportMSAStundenbuchungenDBEntry dbEntry = null;
						// The personnel number must be numeric; Long.parseLong throws otherwise.
						Person person = dataServer.getPerson(Long.parseLong(entry.getPersonelNumber()));
						ProjektElement projekt = dataServer.getPM().getProjektElementByProjektNummerFull(entry.getPspNummer(), false);
						
						// The work package is matched by comparing its number, as a string, with
						// the file's work package field.
						Arbeitspaket arbeitspaket = projekt != null ? projekt.getArbeitspakete()
									.stream()
									.filter(ap -> String.valueOf(ap.getNummer()).equals(entry.getWorkPackageNumber()))
									.findAny()
									.orElse(null)
								: null;
						APZuordnungPerson zuordnung = arbeitspaket != null ? arbeitspaket.getZuordnung(person) : null;
						if (person == null) {
							log.error("Es konnte keine Person gefunden werden mit der Personalnummer {}.", entry.getPersonelNumber());
							meldungen.add(new KeinePersonGefundenMeldung(dataServer, projekt, entry, arbeitspaket));
						}

						// loggen was genau nicht gefunden wurde:
						if (projekt == null) {
							log.error("Es konnte kein Projektelement gefunden werden mit der Projektnummer {}.", entry.getPspNummer());
							meldungen.add(new KeinProjektelementGefundenMeldung(dataServer, person, entry));
						} else if (arbeitspaket == null) {
							log.error("Es konnte kein Arbeitspaket gefunden werden mit der Nummer {}.{}.", entry.getPspNummer(), entry.getWorkPackageNumber());
							meldungen.add(new KeinArbeitspaketGefundenMeldung(dataServer, person, projekt, entry));
						} else if (person != null) {
							if (zuordnung == null) {
								log.error("Person {} ist dem Arbeitspaket {}.{} nicht zugewiesen.", person.toString(), entry.getPspNummer(), entry.getWorkPackageNumber());
								meldungen.add(new KeineZuordnungGefundenMeldung(dataServer, person, projekt, arbeitspaket));
							} else {
								// An entry counts as new when no existing booking has both the
								// same entered timestamp and the same work date. Plan and date
								// overrun flags are only set for new entries.
								boolean isNew = zuordnung.getBuchungen().stream().noneMatch(s -> s.getStandGeleistet().equals(entry.getDateEntered()) && s.getBuchungszeit().equals(entry.getDateOfWork()));
								// Example: ist 38, booked 4, plan 40 gives 42 > 40, so it is a
								// plan overrun, but only if the assignment has the hours
								// restriction flag.
								boolean planUeberschreitung = isNew && zuordnung.isBuchungsBeschraenkungStunden() && zuordnung.getIstStunden().plus(entry.getHoursBooked()).greaterThan(zuordnung.getPlanStunden());
								boolean terminUeberschreitung = isNew && !DateUtil.between(entry.getDateOfWork(), zuordnung.getRealDatumStart(), zuordnung.getRealDatumEnde());
								dbEntry = new ImportMSAStundenbuchungenDBEntry(zuordnung, person, entry.getDateOfWork(), entry.getHoursBooked(), entry.getDateEntered(), terminUeberschreitung, planUeberschreitung);
							}
						}

						return dbEntry;
					})
					.filter(e -> e != null)
					.collect(Collectors.toSet());
			} finally {
				meldungen.forEach(m -> m.sendMeldung());
			}
		}

	private void importStundenbuchungen(DataServer dataServer, Set<ImportMSAStundenbuchungenDBEntry> entries) {
		log.info("Importiere {} Stundenbuchungen.", entries.size());

		// Plan-Ändnerungen die bottom up gemacht werden müssen!
		Map<IAbstractBuchbareAPZuordnung, DateUtil> newStartDates = new HashMap<>();
		Map<IAbstractBuchbareAPZuordnung, DateUtil> newEndDates = new HashMap<>();
		Set<IAbstractBuchbareAPZuordnung> planUeberschreitung = new HashSet<>();

		entries.forEach(entry -> {
			// Every created booking is stamped with the entered timestamp as its Stand and
			// transfer date and with the server date as its import date.
			Stundenbuchung buchung = entry.getApZuordnung().createBuchung(entry.getDateOfWork(), entry.getHoursBooked(), entry.getPerson(), null, "Imported by MSA");
			buchung.setStandGeleistet(entry.getDateEntered());
			buchung.setWurdeImportiert(dataServer.getServerDate());
			buchung.setWurdeUebertragenDatum(entry.getDateEntered());
			// Termin- und Plan-Überschreitungen erkennen
			if (entry.isTerminUeberschreitung()) {
				IAbstractBuchbareAPZuordnung apZuordnungPerson = entry.getApZuordnung();
				// For each assignment, the latest work date after its end is kept, and below the
				// earliest work date before its start.
				if (buchung.getBuchungszeit().afterDate(apZuordnungPerson.getRealDatumEnde())) {
					DateUtil oldEndDate = newEndDates.get(apZuordnungPerson);
					if (oldEndDate == null || oldEndDate.before(buchung.getBuchungszeit())) {
						newEndDates.put(apZuordnungPerson, buchung.getBuchungszeit());
					}
				}
				if (buchung.getBuchungszeit().beforeDate(apZuordnungPerson.getRealDatumStart())) {
					DateUtil oldStartDate = newStartDates.get(apZuordnungPerson);
					if (oldStartDate == null || oldStartDate.after(buchung.getBuchungszeit())) {
						newStartDates.put(apZuordnungPerson, buchung.getBuchungszeit());
					}
				}
			}
			if (entry.isPlanUeberschreitung()) {
				planUeberschreitung.add(entry.getApZuordnung());
			}
		});

		// Termine bottom up ändern!
		newStartDates.entrySet().forEach(entry -> {
			IAbstractBuchbareAPZuordnung apZuordnungPerson = entry.getKey();
			Date oldEnde = apZuordnungPerson.getRealDatumEnde();
			Date oldStart = apZuordnungPerson.getRealDatumStart();
			// Old start and end are captured before the change so the message can report the
			// previous dates.
			apZuordnungPerson.setStartDateBottomUp(entry.getValue());
			sendTerminMeldung(dataServer, apZuordnungPerson, oldStart, oldEnde);
		});
		newEndDates.entrySet().forEach(entry -> {
			IAbstractBuchbareAPZuordnung apZuordnungPerson = entry.getKey();
			Date oldEnde = apZuordnungPerson.getRealDatumEnde();
			Date oldStart = apZuordnungPerson.getRealDatumStart();
			apZuordnungPerson.setEndDateBottomUp(entry.getValue());
			sendTerminMeldung(dataServer, apZuordnungPerson, oldStart, oldEnde);
		});

		// Plan-Überschreitungs-Meldungen senden:
		planUeberschreitung.forEach(apZuordnungPerson -> {
			MdmActionPlanueberschreitungMSAImport mdmAction = new MdmActionPlanueberschreitungMSAImport(dataServer);
			mdmAction.addMeldungsobjekte(0, apZuordnungPerson.getZugewieseneRessource());
			mdmAction.addMeldungsobjekte(1, apZuordnungPerson.getArbeitspaket().getProjektElement());
			mdmAction.addMeldungsobjekte(2, apZuordnungPerson.getArbeitspaket());
			mdmAction.addMeldungsobjekte(6, apZuordnungPerson);
			mdmAction.addMeldungsobjekte(5, apZuordnungPerson.getInformationsMailGesendetPerson());
			mdmAction.generateMeldung();
		});
	}

	private void sendTerminMeldung(DataServer dataServer, IAbstractBuchbareAPZuordnung apZuordnungPerson, Date oldStart, Date oldEnde) {
		MdmActionTerminueberschreitungMSAImport mdmAction = new MdmActionTerminueberschreitungMSAImport(dataServer);
		mdmAction.addMeldungsobjekte(0, apZuordnungPerson.getZugewieseneRessource());
		mdmAction.addMeldungsobjekte(1, apZuordnungPerson.getArbeitspaket().getProjektElement());
		mdmAction.addMeldungsobjekte(2, apZuordnungPerson.getArbeitspaket());
		mdmAction.addMeldungsobjekte(6, apZuordnungPerson);
		mdmAction.addMeldungsobjekte(5, apZuordnungPerson.getInformationsMailGesendetPerson());
		mdmAction.addMeldungsobjekte(7, oldStart);
		mdmAction.addMeldungsobjekte(8, oldEnde);
		mdmAction.generateMeldung();
	}

	private void deleteImportedStundenbuchungen(DataServer dataServer, DateUtil datumAbDemStundenbuchungenGeloeschtWerden) {
		Set<Stundenbuchung> buchungenToDelete = dataServer.getStundenbuchungenImportiertAb(datumAbDemStundenbuchungenGeloeschtWerden);
		log.info("Lösche {} Stundenbuchungen.", buchungenToDelete.size());
		buchungenToDelete.forEach(buchung -> buchung.removeFromSystem());
	}


	private static Set<ImportMSAStundenbuchungenFileEntry> readEntries(File file) throws IOException {
		// Try-with-resources closes the file after collection; lines are parsed in parallel and
		// gathered into a set.
		try (Stream<String> stream = Files.lines(file.toPath())) {
			return stream
				.parallel()
				.map(ImportMSAStundenbuchungenJob::lineToFileEntry)
				.filter(e -> e != null)
				.collect(Collectors.toSet());
		}
	}

	private static ImportMSAStundenbuchungenFileEntry lineToFileEntry(String line) {
		// Lines starting with # are skipped as comments.
		if (line.startsWith("#")) {
			return null;
		}

		String[] items = line.split(";");
		// A line needs exactly 7 fields: project number, work package number, personnel number,
		// work date, hours, entry date and entry time. Any other count is logged and skipped.
		if (items.length == 7) {
			try {
				String pspNumber = items[0];
				String apNumber = items[1];
				String personelNumber = items[2];
				DateUtil dateOfWork = new DateUtil(getDateFormat().parse(items[3]));
				Duration hoursBooked = (Duration)getDurationFormat().parseObject(items[4]);
				
				Date dateEntered = getDateFormat().parse(items[5]);
				Calendar cal = Calendar.getInstance();
				String time = items[6];
				// The time field is left-padded to six digits, so "93015" becomes "093015" and
				// reads as 09:30:15.
				while (time.length() < 6) {
					time = "0" + time;
				}
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
				cal.set(Calendar.MINUTE, Integer.parseInt(time.substring(2, 4)));
				cal.set(Calendar.SECOND, Integer.parseInt(time.substring(4, 6)));
				cal.set(Calendar.MILLISECOND, 0);
				DateUtil dateTimeEntered = new DateUtil(dateEntered);
				// The parsed time of day is put onto the entry date, giving one combined entered
				// timestamp.
				dateTimeEntered.setTimeKeepDate(new TimeUtil(cal.getTime()));

				return new ImportMSAStundenbuchungenFileEntry(pspNumber, apNumber, personelNumber, dateOfWork, hoursBooked, dateTimeEntered);
			}catch (Exception e) {
				log.error("Unable to parse line: " + line);
				return null;
			}
		} else {
			log.error("Invalid number of items: " + line);
			return null;
		}
	}

	/**
	 * A one-way Format that only parses hours; formatting throws.
	 */
	private static Format getDurationFormat() {
		return new Format() {
			private static final long serialVersionUID = 8947065199064062131L;

			@Override
			public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
				throw new UnsupportedOperationException();
			}

			@Override
			public Object parseObject(String source, ParsePosition pos) {
				Number parse = NumberFormat.getNumberInstance().parse(source, pos);
				// ein nachgestelltes Minus kennzeichnet einen negativen Wert
				boolean isNegative = source.length() > pos.getIndex() && source.charAt(pos.getIndex()) == '-';
				if (isNegative) return new Duration(-parse.longValue());
				return new Duration(parse.longValue());
				}
			};
	}

	private static SimpleDateFormat getDateFormat() {
		// A new instance per call, so parallel parsing threads never share one date format.
		return new SimpleDateFormat("yyyyMMdd");
	}
}
