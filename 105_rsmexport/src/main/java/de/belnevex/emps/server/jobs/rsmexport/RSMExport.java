/*
 * Runs as a scheduled job that writes workload rows for configured teams into a
 * semicolon-separated CSV file. start parses the job parameter into a configuration. exportData
 * then gathers rows of type SOLLARBEITSZEIT, URLAUB, ZEITAUSGLEICH, PROJEKT and ZUKUNFTSPROJEKT
 * and turns each into a CSV line by calling the annotated getters of RSMExportEntry through
 * reflection. The capacity model and every EntryProducer share one lazily created thread pool held
 * in the executor field. close shuts that pool down and must come last, since it resets the field.
 */
package de.belnevex.emps.server.jobs.rsmexport;

import com.opencsv.CSVWriter;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection.TYP;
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
import de.belnevex.emps.server.jobs.rsmexport.RSMExportEntry.TYPE;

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
	 * Null until the first getExecutor call, and null again after close.
	 */
	private ExecutorService executor;

	/**
	 * The resulting model only computes capacity values. Per-element sum callbacks do nothing,
	 * progress is passed on to the job status, hidden teams are skipped, and work runs on the pool
	 * that existed when this method was called, captured in the local variable.
	 */
	private AdmileoKapaModel createKapaModel(final DataServer ds) {
		final ExecutorService executor = getExecutor();
		return new AdmileoKapaModel(ds) {
			@Override // ich will nicht dass hier irgendwas gemacht wird
			protected void summenEntryDeterminded(final Object element,
					final SummenEntry entry) {
			}

			@Override
			protected void progressChanged(final int progress) {
				getStmJob().setFortschrittStatus(progress);
			}

			@Override
			protected boolean isTeamIncluded(final Team team) {
				return !team.getHidden(); //ich will die versteckten Teams nicht
			}

			@Override
			protected ExecutorService getExecutor() {
				return executor;
			}
		}; // Anonyme Instanz ist genau das was ich
		// hier will: im Prinzip ignorier ich die
		// SummenEntries
	}

	/**
	 * Creates a fixed pool with one thread per available processor on first use, for example eight
	 * threads on an eight-core host, and then returns that same pool until close resets the field.
	 */
	private ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		}
		return executor;
	}

	/**
	 * Builds one row per person, team and day with a non-zero capacity from the series stored
	 * under key. Teams come from getTeams. A person listed in several teams gets a separate row
	 * per team, each tagged with that team's short code.
	 */
	private List<RSMExportEntry> getEntries(final RSMExportConfiguration config, final String key,
			final TYPE type) {
		final List<RSMExportEntry> ret = new ArrayList<>();

		final AdmileoKapaModel kapaModel = createKapaModel(dataServer);

		final DateUtil startDate = config.getDateRange().getStartDate();
		final DateUtil endDate = config.getDateRange().getEndDate();
		for (Team team : getTeams(config)) {
			// Rueckgabewert wird ignoriert
			kapaModel.getKapaForElement(team, startDate, endDate, false,
					startDate, endDate, true,
					false, true, true, false, false,
					false, team.getParent(), true);
			for (Person p : team.getPersonsInZeitraum(startDate, endDate, false)) {
				Map<String, Map<Date, Duration>> kapa = kapaModel
						.getKapaForElement(p, startDate, endDate, false, startDate, endDate,
								true, false, true, true, false, false,
								false, team, true);

				Map<Date, Duration> sollKapa = kapa.get(key);
				// Days whose duration equals ZERO_DURATION are skipped. For example, a series of
				// three days with one zero day yields two rows.
				for (Map.Entry<Date, Duration> entry : sollKapa.entrySet()) {
					Duration duration = entry.getValue();
					if (!duration.equals(Duration.ZERO_DURATION)) {
						ret.add(new RSMExportEntry(type, entry.getKey(), duration.getMinutenAbsolut(), null,
								null, null, p.getPersonelnumber(), team.getTeamKurzzeichen()));
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Absence rows come only from the team hook. For each team and each single day, it asks the
	 * team for entries of typ and copies each entry's amount, absence token, personal number and
	 * team code. Unlike the other producers, this one runs over config.getTeams alone, without the
	 * teams that getTeams adds. Person tasks are still submitted but return the empty default.
	 */
	private List<RSMExportEntry> getAbwesenheitsEntries(final RSMExportConfiguration config, final TYPE type, final TYP typ) {
		return new EntryProducer() {
			@Override
			protected List<RSMExportEntry> produceForTeam(final Date date, final Team team) {
				List<RSMExportEntry> values = new ArrayList<>();
				RSMMoreInfoUrlaubDataCollection collection = team
						.getMoreInfoUrlaubDataCollection(date, date, true,
										false, typ, false,
										null, null, null);
				for (RSMMoreInfoUrlaubEntryDataCollection entry : collection
						.getEntries()                        ) {
					RSMExportEntry exportEntry = new RSMExportEntry(type, date, entry.getUrlaub()
							.getMinutenAbsolut(), null, null,
							entry.getAbwesenheitToken(), entry.getPersonalnummer(),
							entry.getTeamKurzzeichen());
					values.add(exportEntry);
				}
				return values;
			}
		}.run(config, config.getTeams(dataServer), getExecutor());
	}

	/**
	 * Each configured team is combined with everything its getAllTeams returns. Because this is a
	 * HashSet, a team reached twice appears once, so overlapping configurations do not produce
	 * duplicate rows.
	 */
	private Set<Team> getTeams(final RSMExportConfiguration config) {
		Set<Team> teams = new HashSet<>();
		for (Team team : config.getTeams(dataServer)) {
			teams.add(team);
			teams.addAll(team.getAllTeams());
		}
		return teams;
	}

	private List<RSMExportEntry> getSollarbeitszeitEntries(final RSMExportConfiguration config) {
		return getEntries(config, "soll", TYPE.SOLLARBEITSZEIT);
	}

	private List<RSMExportEntry> getUrlaubEntries(final RSMExportConfiguration config) {
		return getAbwesenheitsEntries(config, TYPE.URLAUB, TYP.URLAUB_GENEHMIGT);
	}

	private List<RSMExportEntry> getZeitausgleichEntries(final RSMExportConfiguration config) {
		return getAbwesenheitsEntries(config, TYPE.ZEITAUSGLEICH, TYP.ABWESENHEIT_NICHT_BEZAHLT);
	}

	/**
	 * Remaining project work per day comes from two sources. The team hook uses the team's
	 * assignments that are not closed; the person hook uses all of the person's assignments for
	 * that day. Either way, a row is written only when the amount still to deliver for that single
	 * day is non-null and non-zero. Team rows carry no personal number.
	 */
	private List<RSMExportEntry> getProjektEntries(final RSMExportConfiguration config) {
		return new EntryProducer() {
			@Override
			protected List<RSMExportEntry> produceForTeam(final Date date, final Team team) {
				List<RSMExportEntry> ret = new ArrayList<>();
				for (APZuordnungTeam x : team.getAPZuordnungen(date)) {
					if (!x.isAbgeschlossen()) {
						Duration nzl = x.getNochZuLeistenInZeitraum(date, date);
						if (nzl != null && !nzl.equals(Duration.ZERO_DURATION)) {
							ret.add(new RSMExportEntry(TYPE.PROJEKT, date,
									nzl.getMinutenAbsolut(),
									x.getRootElement().getProjektnummer(),
									getKunde(x), getProjektTyp(x), null,
									team.getTeamKurzzeichen()));
						}
					}
				}
				return ret;
			}

			@Override
			protected List<RSMExportEntry> produceForPerson(final Date date, final Team team,
					final Person person) {
				List<RSMExportEntry> ret = new ArrayList<>();
				for (IAbstractBuchbareAPZuordnung x : person.getAPZuordnungen(date)) {
					Duration nzl = x.getNochZuLeistenInZeitraum(date, date);
					if (nzl != null && !nzl.equals(Duration.ZERO_DURATION)) {
						ret.add(new RSMExportEntry(TYPE.PROJEKT, date, nzl.getMinutenAbsolut(),
								x.getRootElement().getProjektnummer(), getKunde(x),
								getProjektTyp(x), person.getPersonelnumber(), team
										.getTeamKurzzeichen()));
					}
				}
				return ret;
			}
		}.run(config, getTeams(config), getExecutor());
	}

	/**
	 * Works like getProjektEntries, but team items come from getXTeamXProjektLieferLeistungsarten
	 * for the day. Person items come from getXProjektLLA(false) without any date filter, so only
	 * the per-day amount decides whether a row is written.
	 */
	private List<RSMExportEntry> getZukunftsProjektEntries(final RSMExportConfiguration config) {
		return new EntryProducer() {
			@Override
			protected List<RSMExportEntry> produceForTeam(final Date date, final Team team) {
				List<RSMExportEntry> ret = new ArrayList<>();
				for (XTeamXProjektLieferLeistungsart x : team
						.getXTeamXProjektLieferLeistungsarten(date, date)) {
					if (!x.isAbgeschlossen()) {
						Duration nzl = x.getNochZuLeistenInZeitraum(date, date);
						if (nzl != null && !nzl.equals(Duration.ZERO_DURATION)) {
							ret.add(new RSMExportEntry(TYPE.ZUKUNFTSPROJEKT, date,
									nzl.getMinutenAbsolut(),
									x.getRootElement().getProjektnummer(),
									getKunde(x), getProjektTyp(x), null, team
											.getTeamKurzzeichen()));
						}
					}
				}
				return ret;
			}

			@Override
			protected List<RSMExportEntry> produceForPerson(final Date date, final Team team,
					final Person person) {
				List<RSMExportEntry> ret = new ArrayList<>();
				for (XPersonXProjektLieferLeistungsart x : person
						.getXProjektLLA(false)) {
					Duration nzl = x.getNochZuLeistenInZeitraum(date, date);
					if (nzl != null && !nzl.equals(Duration.ZERO_DURATION)) {
						ret.add(new RSMExportEntry(TYPE.ZUKUNFTSPROJEKT, date, nzl
								.getMinutenAbsolut(), x.getRootElement().getProjektnummer(),
								getKunde(x), getProjektTyp(x), person.getPersonelnumber(),
								team.getTeamKurzzeichen()));
					}
				}
				return ret;
			}
		}.run(config, getTeams(config), getExecutor());
	}

	/**
	 * Runs the five row builders one after another, each finishing before the next starts. The
	 * file therefore holds all SOLLARBEITSZEIT rows first and all ZUKUNFTSPROJEKT rows last.
	 */
	private List<RSMExportEntry> getEntries(final RSMExportConfiguration config, final DataServer server) {
		List<RSMExportEntry> entries = new ArrayList<>();
		entries.addAll(getSollarbeitszeitEntries(config));
		entries.addAll(getUrlaubEntries(config));
		entries.addAll(getZeitausgleichEntries(config));
		entries.addAll(getProjektEntries(config));
		entries.addAll(getZukunftsProjektEntries(config));
		return entries;
	}

	private Set<Method> getMethodsToCall() {
		// Columns are ordered by the index of each getter's RsmExportEntryField annotation. The
		// TreeSet treats equal indices as the same element, so if two getters share an index only
		// the first one added is kept and becomes a column.
		Set<Method> methods = new TreeSet<>(new Comparator<Method>() {
			@Override
			public int compare(final Method o1, final Method o2) {
				int value1 = getValue(o1);
				int value2 = getValue(o2);

				return value1 - value2;
			}

			private int getValue(final Method method) {
				int value = -1;

				RsmExportEntryField annotation = method
						.getAnnotation(RsmExportEntryField.class);
						if (annotation != null) {
							value = annotation.index();
						}

						return value;
			}
		});
		// getMethods also returns inherited public methods, but only those carrying the annotation
		// are kept.
		for (Method method : RSMExportEntry.class.getMethods()) {
			if (method.isAnnotationPresent(RsmExportEntryField.class)) {
				methods.add(method);
			}
		}
		return methods;
	}

	public void exportData(final RSMExportConfiguration config, final DataServer server) throws IOException {
		FileWriter fileWriter = new FileWriter(config.getExportFileName());
		CSVWriter csvWriter = new CSVWriter(fileWriter, ';');

		Set<Method> methodsToCall = getMethodsToCall();

		for (RSMExportEntry entry : getEntries(config, server)) {
			List<String> entriesList = new ArrayList<>();
			for (Method method : methodsToCall) {
				Object result = null;
				try {
					// A failing getter is logged and leaves result null, which becomes an empty
					// field, so every line keeps the same number of columns.
					result = method.invoke(entry);
				} catch (IllegalArgumentException | IllegalAccessException
						| InvocationTargetException e) {
					log.error("Caught Exception", e);
				}
				entriesList.add(getResultString(result));
			}
			csvWriter.writeNext(entriesList.toArray(new String[0]));
		}

		// Closing the CSVWriter first pushes its buffered output into the FileWriter it wraps.
		csvWriter.close();
		fileWriter.close();
	}

	/**
	 * Null becomes an empty field, a Date is written as dd.MM.yyyy with day and month zero-padded,
	 * and anything else goes through String.valueOf.
	 */
	private String getResultString(final Object result) {
		if (result == null) {
			return "";
		}
		if (result instanceof Date) {
			return new SimpleDateFormat("dd.MM.yyyy").format(result);
		} else {
			return String.valueOf(result);
		}
	}

	/**
	 * Waits with no practical time limit for queued tasks to finish, then drops the reference so a
	 * later run builds a fresh pool. An interrupt while waiting is only logged.
	 */
	private void close() {
		getExecutor().shutdown();
		try {
			getExecutor().awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}
		executor = null;
	}

	/**
	 * A project subtype that is present and not marked as default takes precedence; otherwise the
	 * root project's main type name is used.
	 */
	protected String getProjektTyp(final ProjektKnoten knoten) {
		ProjektUntertyp put = knoten.getRootElement().getProjektUntertyp();
		if (put != null && !put.getIsDefault()) {
			return put.getName();
		} else {
			return knoten.getRootElement().getProjektTyp().getName();
		}
	}

	/**
	 * Returns null when the root SD document or its company is missing, which the CSV writes as an
	 * empty field.
	 */
	private String getKunde(final ProjektKnoten knoten) {
		String kundenNummer = null;

		SDBeleg rootSDBeleg = knoten.getRootElement().getRootSDBeleg();
		if (rootSDBeleg != null) {
			Company kunde = rootSDBeleg.getCompany();
			if (kunde != null) {
				kundenNummer = kunde.getNummer();
			}
		}

		return kundenNummer;
	}

	public static void main(final String[] args) throws IOException, MeisException {
		DataServer.getClientInstance("server.example", 1661, "sa", "PASSWORD_PLACEHOLDER");
	}

	@Override
	public String getDescription() {
		return "Export von RSM-Auslastungsdaten";
	}

	/**
	 * The status is set to LAEUFT before the export and to OK after it. An IOException sets
	 * KRITISCHER_FEHLER and is rethrown unchecked, and the finally block stops the pool in every
	 * case.
	 */
	@Override
	protected void start(final DataServer dataServer, final String logPath) {
		String configString = getStmJob().getParameter();
		// If the parameter cannot be parsed, create returns a default configuration, so the job
		// goes on with no teams.
		RSMExportConfiguration config = RSMExportConfiguration.create(configString);

		try {
			getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);
			exportData(config, dataServer);
			getStmJob().setStatus(StmJobInterface.StmStatus.OK);
		} catch (IOException e) {
			getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			throw new RuntimeException(e);
		} finally {
			close();
		}
	}
}
