/*
 * Reads a CSV export of time periods, turns each row into a period object chosen by its infotype
 * code, and drops rows that are empty, commented out, unparsable, future-dated or rejected by a
 * per-type filter. The remaining periods are grouped by personnel number, and each group goes to
 * its own Import task, run one after another in the calling thread. The shared LineParser must be
 * set to the current row before a period object is built from it. Allowed locations come from the
 * parameter of the separate persons import job. The job status is polled so that a user abort or
 * critical error stops both reading and processing.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jobs.fim.ImportJob;
import de.belnevex.emps.server.jobs.fim.sap.hr.personen.ImportSapHrPersonenStart;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class ImportSapHrZeitraum extends ImportJob {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrZeitraum.class);

	/**
	 * Fortschrittsanzeigeaktualisierer
	 */
	class Fortschritt implements Threadable {

		private final ThreadPoolExecutor threadPoolExecutor;
		private final StmJob stmJob;

		public Fortschritt(ThreadPoolExecutor threadPoolExecutor, StmJob stmJob) {
			this.threadPoolExecutor = threadPoolExecutor;
			this.stmJob = stmJob;
		}

		@Override
		public void doInThread() {
		}

		@Override
		public void doInThreadUntilStop() {
			// Progress is completed tasks over submitted tasks of the pool; passing 0 as the old
			// value means any grade above 0 is written to the job.
			final int fertigstellungsgrad = getFertigstellungsgrad(threadPoolExecutor.getCompletedTaskCount(), (int) threadPoolExecutor.getTaskCount());
			setFertigstellungsgrad(fertigstellungsgrad, 0, stmJob);
		}

		/**
		 * Truncates toward zero: 3 of 8 tasks gives 37.5, reported as 37; a total of 0 yields 0
		 * instead of dividing by zero.
		 */
		protected int getFertigstellungsgrad(final long aktuellMenge, final int gesamtMenge) {
			int ret = 0;
			if (gesamtMenge != 0) {
				final double quotient = ((double) aktuellMenge / gesamtMenge) * 100;
				ret = (int) quotient;
			}
			return ret;
		}

		/**
		 * Writes only when the new grade exceeds the old one and a job exists, and returns
		 * whichever value is larger, so the reported progress never goes back.
		 */
		protected int setFertigstellungsgrad(final int fertigstellungsgrad, final int fertigstellungsgradAlt, final StmJob stmJob) {
			if (fertigstellungsgrad > fertigstellungsgradAlt) {
				if (stmJob != null) {
					stmJob.setFortschrittStatus(fertigstellungsgrad);
				}
				return fertigstellungsgrad;
			} else {
				return fertigstellungsgradAlt;
			}
		}
	}

	/**
	 * Infotype, die verarbeitet werden
	 */
	enum Infotyp {

		AKTIV("0000"), ORGANISATORISCHE_ZUORDNUNG("0001"), SOLLARBEITSZEIT("0007"), ALTERSTEIL_ZEITBLOCK("0521"), ABWESENHEITEN("2001"), ANWESENHEITEN("2002"),
		ABORDNUNGSDATEN("9005"),;

		private final String sapZeichen;

		Infotyp(String sapZeichen) {
			this.sapZeichen = sapZeichen;
		}

		/**
		 * Linear search with an exact string match, so "7" does not find the entry for "0007";
		 * unknown codes give null, which the caller treats as a row to skip.
		 */
		public static Infotyp getByNumber(final String stringInfotyp) {
			for(final Infotyp infotyp : values()) {
				if(infotyp.sapZeichen.equals(stringInfotyp)) {
					return infotyp;
				}
			}
			return null;
		}
	}

	final static DateFormat df = SimpleDateFormat.getDateInstance();

	private final LineParser lineParser;
	private final boolean konfigDebug = true;
	/**
	 * Keys are location identifiers with one leading '0' or '+' removed, each mapped to the
	 * location it came from.
	 */
	private final Map<String, Location> standorte;
	private final ImportSapHrZeitraumKonfig importSapHrZeitraumKonfig;

	public ImportSapHrZeitraum(final ImportSapHrZeitraumKonfig importSapHrZeitraumKonfig, final DataServer dataServer, final StmJob stmJob) {
		super(dataServer, importSapHrZeitraumKonfig.importPath, importSapHrZeitraumKonfig.importFileName, stmJob);
		this.importSapHrZeitraumKonfig = importSapHrZeitraumKonfig;

		final Map<String, Location> standorte = new HashMap<>();
		// The location list is the third ';'-separated part of the persons import job's parameter,
		// given as space-separated object ids; fewer than three parts or a non-numeric id throws,
		// so the job cannot be built.
		final StmJob job = dataServer.getStmJob(ImportSapHrPersonenStart.class.getCanonicalName());
		final String parameter = job.getParameter();
		final String[] teile = parameter.split(";");
		final String standorteText = teile[2];
		final String[] standortNummern = standorteText.split(" ");
		for(final String standortNummer : standortNummern) {
			final long locationId = Long.parseLong(standortNummer);
			final Location location = (Location) dataServer.getObject(locationId);
			final String identifier = location.getIdentifier();
			if(identifier != null && !identifier.isEmpty()) {
				// The pattern removes only the first character: "0123" becomes "123", but "00123"
				// becomes "0123"; an identifier of just "0" ends up empty and is skipped.
				final String standortnummerTmp = identifier.replaceFirst("^[0+]", "");
				if(!standortnummerTmp.isEmpty()) {
					standorte.put(standortnummerTmp, location);
				}
			}
		}
		this.standorte = standorte;
		lineParser = new LineParser();
	}

	/**
	 * cleanUp runs only after the whole import has returned; an exception from importFile skips
	 * it.
	 */
	void start() throws SQLException {
		debug("JOB --==-- " + getClass().getCanonicalName() + " start", false);
		importFile();
		debug("JOB --==-- " + getClass().getCanonicalName() + " end", false);
		super.cleanUp();
	}

	public void debug(final String message, final boolean withLine) {
		// konfigDebug is fixed to true, so output depends only on whether a log writer is present;
		// without one the message is dropped.
		if(konfigDebug && super.getLogWriter() != null) {
			super.getLogWriter().addLogEntry(null, message, withLine);
		}
	}

	public void warn(final String message) {
		if(konfigDebug && super.getLogWriter() != null) {
			super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, message);
		}
	}

	private void importFile() {
		// einlesen
		final Map<String, List<AbstractZeitraumdaten>> map = readFileToMap();

		// Die parallele Verarbeitung ist abgeschaltet.
		final boolean parallelDebug = false;

		if(!parallelDebug) {
			// Each person's Import runs in this thread; cancellation is checked before each
			// person, so a started Import finishes but no further ones begin.
			transformMapToImportThreads(map).forEach(i -> {
				if(!this.abbrechen()) {
					i.run();
				}
			});
		} else {
			// Der folgende Teil wird aktuell nicht erreicht.
			final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			final Fortschritt fortschritt = new Fortschritt(threadPoolExecutor, getStmJob());
			final ControlleableThread controlleableThread = new ControlleableThread("Fortschrittsanzeigeaktualisierer", fortschritt, 5000);
			controlleableThread.start();

			transformMapToImportThreads(map).forEach(i -> {
				if(!this.abbrechen()) {
					threadPoolExecutor.submit(i);
				}
			});

			threadPoolExecutor.shutdown();
			try {
				threadPoolExecutor.awaitTermination(60, TimeUnit.MINUTES);
			} catch(final InterruptedException e) {
				log.error("Caught Exception", e);
			}
			controlleableThread.stop();
		}
	}

	/**
	 * The stream is lazy: an Import is created only when forEach reaches its entry, and each gets
	 * a copy of the current MDC logging context so its log output keeps that context on another
	 * thread.
	 */
	private Stream<Import> transformMapToImportThreads(final Map<String, List<AbstractZeitraumdaten>> map) {
		return map.entrySet().stream().map(entry -> {
			final String personalnummer = entry.getKey();
			final List<AbstractZeitraumdaten> list = entry.getValue();

			return new Import(this, personalnummer, list, MDC.getCopyOfContextMap(), importSapHrZeitraumKonfig);
		});
	}

	private Map<String, List<AbstractZeitraumdaten>> readFileToMap() {
		// Absence types configured on the server, as strings, so they can be compared with the
		// text read from the file; entries with a null value are left out.
		final Set<String> abwesenheitsartImVertragInAdmileoServer = getServer().getAllAbwesenheitsartImVertrag().stream()
				.filter(abwesenheitsartImVertrag -> abwesenheitsartImVertrag.getValue() != null)
				.map(abwesenheitsartImVertrag -> abwesenheitsartImVertrag.getValue().toString()).collect(Collectors.toSet());

		// The first row is read and dropped before the loop, so it never becomes a period.
		String[] lineArray = super.getCsvReader().getNextLineArray();
		final HashMap<String, List<AbstractZeitraumdaten>> map = new HashMap<>();
		// Date without time, so the after-check below keeps periods that start today and drops
		// those starting tomorrow or later.
		final DateUtil heute = getServer().getServerDate().getOnlyDate();
		// Reading stops at end of file or as soon as the job is cancelled, returning what was
		// collected so far.
		while((lineArray = super.getCsvReader().getNextLineArray()) != null && !abbrechen()) {
			// Must come first: the period constructors read their fields from this shared parser,
			// not from the array.
			lineParser.setLineArray(lineArray);
			AbstractZeitraumdaten zeitraumdaten = createZeitraum(lineArray);

			// Zeiträume, die erst in der Zukunft beginnen, werden nicht berücksichtigt
			if(zeitraumdaten != null && zeitraumdaten.start.after(heute)) {
				zeitraumdaten = null;
			}

			if(zeitraumdaten != null) {
				switch(zeitraumdaten.infotyp) {
				case AKTIV:
					break;
				case ALTERSTEIL_ZEITBLOCK:
					break;
				case ORGANISATORISCHE_ZUORDNUNG:
					final ZeitraumdatenOrganisatorischeZuordnung organisatorischeZuordnung = (ZeitraumdatenOrganisatorischeZuordnung) zeitraumdaten;
					// Nur Zeitraumgemäße Objekte berücksichtigen, die eine Kostenstelle haben
					if(organisatorischeZuordnung.kostenstelle == null) {
						zeitraumdaten = null;
					} else if(organisatorischeZuordnung.standortnummer != null && standorte.containsKey(organisatorischeZuordnung.standortnummer)) {
						organisatorischeZuordnung.standort = standorte.get(organisatorischeZuordnung.standortnummer);
					} else {
						debug("Wird wegen nicht konfiguriertem Standort nicht berücksichtigt. " + organisatorischeZuordnung.toString(), true);
						zeitraumdaten = null;
					}
					break;
				case SOLLARBEITSZEIT:
					break;
				case ABWESENHEITEN:
					final ZeitraumdatenAbwesenheiten abwesenheit = (ZeitraumdatenAbwesenheiten) zeitraumdaten;
					// nur konfigurierte Abwesenheitsarten
					if(!abwesenheitsartImVertragInAdmileoServer.contains(abwesenheit.abwesenheitsart)) {
						zeitraumdaten = null;
					}
					break;
				case ANWESENHEITEN:
					final ZeitraumdatenAnwesenheiten anwesenheiten = (ZeitraumdatenAnwesenheiten) zeitraumdaten;
					// nur Abordnungen
					if(anwesenheiten.anwesenheit != ZeitraumdatenAnwesenheiten.Typ.ABORDNUNG) {
						zeitraumdaten = null;
					}
					break;
				case ABORDNUNGSDATEN:
					break;
				default:
					break;
				}
			}

			if(zeitraumdaten != null) {
				final String personalnummer = zeitraumdaten.personalnummer;
				// Rows are grouped per personnel number in read order; a row that equals, by
				// equals, one already in the list is logged and not added again.
				List<AbstractZeitraumdaten> list = map.get(personalnummer);
				if(list == null) {
					list = new LinkedList<AbstractZeitraumdaten>();
				}
				// Doppelte Einträge rauswerfen
				if(!list.contains(zeitraumdaten)) {
					list.add(zeitraumdaten);
				} else {
					debug("doppelter Eintrag:" + super.getCsvReader().getCurrentLine(), true);
				}
				map.put(personalnummer, list);
			}
		}
		return map;
	}

	/**
	 * True only when the job exists and its status string equals user abort or critical error; any
	 * other status, or none, lets work continue.
	 */
	boolean abbrechen() {
		return super.getStmJob() != null && super.getStmJob().getStatus() != null
				&& (super.getStmJob().getStatus().equals(StmJobInterface.StmStatus.BENUTZER_ABBRUCH.toString())
						|| super.getStmJob().getStatus().equals(StmJobInterface.StmStatus.KRITISCHER_FEHLER.toString()));
	}

	/**
	 * A row counts as content unless it has no cells, all its cells are empty, or the cells joined
	 * together begin with "//"; for example {"//", "x"} joins to "//x" and is skipped as a comment
	 * line.
	 */
	boolean hasContent(final String[] lineArray) {
		final String joined = Arrays.asList(lineArray).stream().collect(Collectors.joining());
		return lineArray.length > 0 && !joined.isEmpty() && !Arrays.asList(lineArray).stream().collect(Collectors.joining()).startsWith("//");
	}

	/**
	 * Returns null for rows to skip: no content, an unknown infotype code, or a parse error, which
	 * is logged as a warning so one bad row does not stop the import.
	 */
	private AbstractZeitraumdaten createZeitraum(final String[] lineArray) {
		if(!hasContent(lineArray)) {
			return null;
		} else {
			try {
				final String stringInfotyp = lineParser.getString(AbstractZeitraumdaten.Spalten1.INFOTYP);
				final Infotyp infotyp = Infotyp.getByNumber(stringInfotyp);
				if(infotyp == null) {
					return null;
				}
				switch(infotyp) {
				case AKTIV:
					return new ZeitraumdatenAktiv(lineParser);
				case ALTERSTEIL_ZEITBLOCK:
					return new ZeitraumdatenAltersteilzeitBlock(lineParser);
				case ORGANISATORISCHE_ZUORDNUNG:
					return new ZeitraumdatenOrganisatorischeZuordnung(lineParser);
				case SOLLARBEITSZEIT:
					return new ZeitraumdatenSollarbeitszeit(lineParser);
				case ABWESENHEITEN:
					return new ZeitraumdatenAbwesenheiten(lineParser);
				case ABORDNUNGSDATEN:
					return new ZeitraumdatenAbordnungsdaten(lineParser);
				case ANWESENHEITEN:
					return new ZeitraumdatenAnwesenheiten(lineParser);
				default:
					return null;
				}
			} catch(final LineParser.LineParseException e) {
				warn(e.getError() + " Parse-Error");
				return null;
			}
		}
	}
}
