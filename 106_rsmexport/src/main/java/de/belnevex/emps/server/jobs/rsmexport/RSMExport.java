/*
 * Builds a semicolon-separated CSV of workload data for a set of teams as a scheduled job. It
 * collects entries of five kinds: target working time, approved leave, unpaid absence, open
 * project work and future project work. Target time comes from a capacity model, and the other
 * kinds come from EntryProducer runs. All of them share one lazily created thread pool. Each entry
 * becomes one row, and its columns are the RsmExportEntryField-annotated getters of
 * RSMExportEntry, read by reflection in annotation index order. start drives the run, updates the
 * job status, and shuts the pool down afterwards.
 */
package de.belnevex.emps.server.jobs.rsmexport;

import au.com.bytecode.opencsv.CSVWriter;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubEntryDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.AdmileoKapaModel;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RSMExport extends StmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(RSMExport.class);
	/**
	 * Shared pool for the capacity model and every EntryProducer run of one job execution;
	 * getExecutor creates it and close shuts it down and clears it.
	 */
	private ExecutorService executor;

	/**
	 * Adapts the capacity model to this job: per-sum callbacks are ignored, progress goes to the
	 * job's progress status, hidden teams are excluded, and the model works on this job's pool.
	 */
	private AdmileoKapaModel createKapaModel(final DataServer ds) {
		// The pool is fetched once here, so the model keeps using the pool that exists when the
		// model is created.
		final ExecutorService executor = getExecutor();
		return new AdmileoKapaModel(ds) {
			@Override
			protected void summenEntryDeterminded(Object element, SummenEntry entry) {
			}

			@Override
			protected void progressChanged(int progress) {
				RSMExport.this.getStmJob().setFortschrittStatus(progress);
			}

			@Override
			protected boolean isTeamIncluded(Team team) {
				return !team.getHidden();
			}

			@Override
			protected ExecutorService getExecutor() {
				return executor;
			}
		};
	}

	/**
	 * Creates the pool on first use, with one thread per available processor, and returns the same
	 * instance until close clears the field.
	 */
	private ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		}
		return executor;
	}


	/**
	 * Turns the capacity row named by key into entries, one per person and day with a non-zero
	 * duration, tagged with the person's personnel number and the team's short code.
	 */
	private List<RSMExportEntry> getEntries(RSMExportConfiguration config, final String key, final RSMExportEntry.TYPE type) {
		List<RSMExportEntry> ret = new ArrayList<>();
		AdmileoKapaModel kapaModel = createKapaModel(dataServer);
		DateUtil startDate = config.getDateRange().getStartDate();
		DateUtil endDate = config.getDateRange().getEndDate();
		// Iterates the configured teams plus all their subteams, so a person in several of these
		// teams is reported once per team.
		for (Team team : getTeams(config)) {
			// The team itself is evaluated under its parent before its persons; the returned map
			// of this call is not used.
			kapaModel.getKapaForElement(team, startDate, endDate,
					false, startDate, endDate, true, false, true,
					true, false, false, false,
					team.getParent(), true);

			for (Person p : team.getPersonsInZeitraum(startDate, endDate, false)) {
				Map<String, Map<Date, Duration>> kapa = kapaModel.getKapaForElement(p, startDate, endDate,
						false, startDate, endDate, true, false, true,
						true, false, false, false,
						team, true);
				// Picks one capacity row, for example "soll" for target working time, as a map
				// from day to duration.
				Map<Date, Duration> sollKapa = kapa.get(key);
				for (Map.Entry<Date, Duration> entry : sollKapa.entrySet()) {
					Duration duration = entry.getValue();
					// Days with zero duration produce no row; a day of 480 minutes yields an entry
					// with getMinutenAbsolut, here 480.
					if (!duration.equals(Duration.ZERO_DURATION)) {
						ret.add(new RSMExportEntry(type, entry.getKey(), duration.getMinutenAbsolut(), null, null, null,
								p.getPersonelnumber(), team.getTeamKurzzeichen()));
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Absence entries of one absence kind, with the minutes, absence token, personnel number and
	 * team short code taken from each leave record.
	 */
	private List<RSMExportEntry> getAbwesenheitsEntries(final RSMExportConfiguration config, final RSMExportEntry.TYPE type,
														final RSMMoreInfoUrlaubDataCollection.TYP typ) {

		// Runs over the configured teams as returned by the configuration, not the
		// subteam-expanded set used by the other producers.
		return new EntryProducer() {
			@Override
			protected List<RSMExportEntry> produceForTeam(Date date, Team team) {
				List<RSMExportEntry> values = new ArrayList<>();
				RSMMoreInfoUrlaubDataCollection collection = team.getMoreInfoUrlaubDataCollection(
						date, date, true, false, typ, false, null, null, null);
				for (RSMMoreInfoUrlaubEntryDataCollection entry : collection.getEntries()) {
					RSMExportEntry exportEntry = new RSMExportEntry(type, date,
							entry.getUrlaub().getMinutenAbsolut(), null, null,
							entry.getAbwesenheitToken(), entry.getPersonalnummer(),
							entry.getTeamKurzzeichen());
					values.add(exportEntry);
				}
				return values;
			}
		}.run(config, config.getTeams(dataServer), getExecutor());
	}

	/**
	 * Union of each configured team and all of its subteams; the HashSet drops teams reached
	 * through more than one configured team.
	 */
	private Set<Team> getTeams(RSMExportConfiguration config) {
		Set<Team> teams = new HashSet<>();
		for (Team team : config.getTeams(dataServer)) {
			teams.add(team);
			teams.addAll(team.getAllTeams());
		}
		return teams;
	}

	private List<RSMExportEntry> getSollarbeitszeitEntries(RSMExportConfiguration config) {
		return getEntries(config, "soll", RSMExportEntry.TYPE.SOLLARBEITSZEIT);
	}

	private List<RSMExportEntry> getUrlaubEntries(RSMExportConfiguration config) {
		return getAbwesenheitsEntries(config, RSMExportEntry.TYPE.URLAUB, RSMMoreInfoUrlaubDataCollection.TYP.URLAUB_GENEHMIGT);
	}

	private List<RSMExportEntry> getZeitausgleichEntries(RSMExportConfiguration config) {
		return getAbwesenheitsEntries(config, RSMExportEntry.TYPE.ZEITAUSGLEICH, RSMMoreInfoUrlaubDataCollection.TYP.ABWESENHEIT_NICHT_BEZAHLT);
	}

	/**
	 * Remaining work from work-package assignments per day, at team level without a personnel
	 * number and at person level with one.
	 */
	private List<RSMExportEntry> getProjektEntries(RSMExportConfiguration config) {
		return new EntryProducer() {
			@Override
			protected List<RSMExportEntry> produceForTeam(Date date, Team team) {
				List<RSMExportEntry> ret = new ArrayList<>();
				for (APZuordnungTeam x : team.getAPZuordnungen(date)) {
					// Closed team assignments are skipped; person assignments below are taken as
					// returned, without this check.
					if (!x.isAbgeschlossen()) {
						Duration nzl = x.getNochZuLeistenInZeitraum(date, date);
						// A missing or zero remaining amount produces no row.
						if (nzl != null && !nzl.equals(Duration.ZERO_DURATION)) {
							ret.add(new RSMExportEntry(RSMExportEntry.TYPE.PROJEKT, date, nzl.getMinutenAbsolut(),
									x.getRootElement().getProjektnummer(), RSMExport.this.getKunde(x),
									RSMExport.this.getProjektTyp(x), null, team.getTeamKurzzeichen()));
						}
					}
				}
				return ret;
			}

			@Override
			protected List<RSMExportEntry> produceForPerson(Date date, Team team, Person person) {
				List<RSMExportEntry> ret = new ArrayList<>();
				for (IAbstractBuchbareAPZuordnung x : person.getAPZuordnungen(date)) {
					Duration nzl = x.getNochZuLeistenInZeitraum(date, date);
					if (nzl != null && !nzl.equals(Duration.ZERO_DURATION)) {
						ret.add(new RSMExportEntry(RSMExportEntry.TYPE.PROJEKT, date, nzl.getMinutenAbsolut(),
								x.getRootElement().getProjektnummer(), RSMExport.this.getKunde(x),
								RSMExport.this.getProjektTyp(x), person.getPersonelnumber(), team.getTeamKurzzeichen()));
					}
				}
				return ret;
			}
		}.run(config, getTeams(config), getExecutor());
	}

	/**
	 * Future project work from delivery/service-type links, built like the project entries but
	 * with the ZUKUNFTSPROJEKT type.
	 */
	private List<RSMExportEntry> getZukunftsProjektEntries(RSMExportConfiguration config) {
		return new EntryProducer() {
			@Override
			protected List<RSMExportEntry> produceForTeam(Date date, Team team) {
				List<RSMExportEntry> ret = new ArrayList<>();
				for (XTeamXProjektLieferLeistungsart x : team.getXTeamXProjektLieferLeistungsarten(date, date)) {
					if (!x.isAbgeschlossen()) {
						Duration nzl = x.getNochZuLeistenInZeitraum(date, date);
						if (nzl != null && !nzl.equals(Duration.ZERO_DURATION)) {
							ret.add(new RSMExportEntry(RSMExportEntry.TYPE.ZUKUNFTSPROJEKT, date, nzl.getMinutenAbsolut(),
									x.getRootElement().getProjektnummer(), RSMExport.this.getKunde(x),
									RSMExport.this.getProjektTyp(x), null, team.getTeamKurzzeichen()));
						}
					}
				}
				return ret;
			}

			@Override
			protected List<RSMExportEntry> produceForPerson(Date date, Team team, Person person) {
				List<RSMExportEntry> ret = new ArrayList<>();
				// The person's links are read without a date, so the day restriction comes only
				// from the remaining amount computed for that single day.
				for (XPersonXProjektLieferLeistungsart x : person.getXProjektLLA(false)) {
					Duration nzl = x.getNochZuLeistenInZeitraum(date, date);
					if (nzl != null && !nzl.equals(Duration.ZERO_DURATION)) {
						ret.add(new RSMExportEntry(RSMExportEntry.TYPE.ZUKUNFTSPROJEKT, date, nzl.getMinutenAbsolut(),
								x.getRootElement().getProjektnummer(), RSMExport.this.getKunde(x),
								RSMExport.this.getProjektTyp(x), person.getPersonelnumber(), team.getTeamKurzzeichen()));
					}
				}
				return ret;
			}
		}.run(config, getTeams(config), getExecutor());
	}

	/**
	 * Concatenates the five kinds in a fixed order, which is also the row order in the file:
	 * target time, leave, unpaid absence, project, future project.
	 */
	private List<RSMExportEntry> getEntries(RSMExportConfiguration config, DataServer server) {
		List<RSMExportEntry> entries = new ArrayList<>();
		entries.addAll(getSollarbeitszeitEntries(config));
		entries.addAll(getUrlaubEntries(config));
		entries.addAll(getZeitausgleichEntries(config));
		entries.addAll(getProjektEntries(config));
		entries.addAll(getZukunftsProjektEntries(config));
		return entries;
	}

	private Set<Method> getMethodsToCall() {

		// ordered by the index of the RsmExportEntryField annotation
		Set<Method> methods = new TreeSet<>(new Comparator<Method>() {
			@Override
			public int compare(Method o1, Method o2) {
				int value1 = getValue(o1);
				int value2 = getValue(o2);
				// Getters with indices 2, 0 and 1 give columns in the order 0, 1, 2; two getters
				// with the same index compare as equal, so the TreeSet keeps only the first.
				return value1 - value2;
			}

			private int getValue(Method method) {
				int value = -1;
				RsmExportEntryField annotation = method.getAnnotation(RsmExportEntryField.class);
				if (annotation != null) {
					value = annotation.index();
				}
				return value;
			}
		});

		// getMethods returns public methods, including inherited ones, so only public annotated
		// getters become columns.
		for (Method method : RSMExportEntry.class.getMethods()) {
			if (method.isAnnotationPresent(RsmExportEntryField.class)) {
				methods.add(method);
			}
		}

		return methods;
	}

	/**
	 * Writes the file named in the configuration, with one row per entry and one cell per
	 * annotated getter.
	 */
	public void exportData(RSMExportConfiguration config, DataServer server) throws IOException {
		FileWriter fileWriter = new FileWriter(config.getExportFileName());
		CSVWriter csvWriter = new CSVWriter(fileWriter, ';');

		Set<Method> methodsToCall = getMethodsToCall();

		for (RSMExportEntry entry : getEntries(config, server)) {
			List<String> entriesList = new ArrayList<>();
			for (Method method : methodsToCall) {
				Object result = null;
				try {
					result = method.invoke(entry);
				} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
					// A failed reflective call is logged and leaves result null, so the row still
					// gets an empty cell and keeps its column count.
					log.error("Caught Exception", e);
				}
				entriesList.add(getResultString(result));
			}
			csvWriter.writeNext(entriesList.toArray(new String[0]));
		}

		csvWriter.close();
		fileWriter.close();
	}

	/**
	 * Null becomes an empty cell, for example a missing customer number; a Date becomes two-digit
	 * day and month with a four-digit year separated by dots; anything else goes through
	 * String.valueOf, for example 480 becomes "480".
	 */
	private String getResultString(Object result) {
		if (result == null) {
			return "";
		}
		if (result instanceof Date) {
			return new SimpleDateFormat("dd.MM.yyyy").format(result);
		}
		return String.valueOf(result);
	}

	/**
	 * Stops accepting tasks, waits without a practical limit for running ones, and clears the
	 * field so the next run gets a fresh pool.
	 */
	private void close() {
		getExecutor().shutdown();
		try {
			getExecutor().awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			// On interruption the wait ends early, but the field is still cleared.
			log.error("Caught Exception", e);
		}
		executor = null;
	}

	/**
	 * A non-default subtype's name takes precedence; otherwise the name of the root element's
	 * project type is used.
	 */
	protected String getProjektTyp(ProjektKnoten knoten) {
		final ProjektUntertyp put = knoten.getRootElement().getProjektUntertyp();
		if (put != null && !put.getIsDefault()) {
			return put.getName();
		} else {
			return knoten.getRootElement().getProjektTyp().getName();
		}
	}

	/**
	 * Returns the customer number of the root sales document's company, or null when either the
	 * document or its company is missing.
	 */
	private String getKunde(ProjektKnoten knoten) {
		String kundenNummer = null;
		final SDBeleg rootSDBeleg = knoten.getRootElement().getRootSDBeleg();
		if (rootSDBeleg != null) {
			final Company kunde = rootSDBeleg.getCompany();
			if (kunde != null) {
				kundenNummer = kunde.getNummer();
			}
		}
		return kundenNummer;
	}

	public static void main(String[] args) throws IOException, MeisException {
		DataServer.getClientInstance("dbhost.example", 1661, "sa", "<password>");
	}

	@Override
	public String getDescription() {
		return "Export von RSM-Auslastungsdaten";
	}

	/**
	 * The job parameter string is parsed into the configuration before the status is set to
	 * running.
	 */
	@Override
	protected void start(DataServer dataServer, String logPath) {
		final String configString = getStmJob().getParameter();
		RSMExportConfiguration config = RSMExportConfiguration.create(configString);
		try {
			getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);
			exportData(config, dataServer);
			getStmJob().setStatus(StmJobInterface.StmStatus.OK);
		} catch (IOException e) {
			// An I/O failure marks the job as critical and is rethrown unchecked.
			getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			throw new RuntimeException(e);
		} finally {
			// Runs on success and failure alike, so the pool is shut down after every run.
			close();
		}
	}
}
