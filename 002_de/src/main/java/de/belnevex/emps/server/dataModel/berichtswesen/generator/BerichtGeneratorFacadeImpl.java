/*
 * Runs report and filter generation as a separate Java process, started from a configured
 * executable and jar. initialize must succeed first: it checks both files and sets the flag that
 * every public generate method requires. Each generate method validates its inputs, creates a temp
 * output file, builds an argument list of flag-value pairs and runs the process with a time limit.
 * It then reads and deletes the output file. Every failure, including a failed precondition check,
 * reaches the caller as a BerichtGeneratorException that wraps the cause.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.generator;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.belnevex.context.shared.berichtswesen.DynamicFilter;
import de.belnevex.context.shared.berichtswesen.ReportType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Berichtsgenerator über eine Facade. Die Generierung läuft in einem eigenen Java-Prozess getrennt vom Server.
 */
public class BerichtGeneratorFacadeImpl implements BerichtGeneratorFacade {

	private static final Logger LOG = LoggerFactory.getLogger(BerichtGeneratorFacadeImpl.class);

	private static final String FAILED_TO_GENERATE_REPORT = "failed to generate report";

	private static final String REPORT_GENERATOR_FACADE_IS_NOT_INITIALIZED_YET = "report generator facade is not initialized yet";

	private static final String INVALID_REPORT_DESIGN_NULL = "invalid report design - null";

	/**
	 * Flag names passed to the generator process; in the command list each flag is followed
	 * directly by its value.
	 */
	private static final String ATTR_JAR = "-jar";

	private static final String ATTR_ACTION = "-action";

	//Typ der Verbindung zur Datenquelle
	private static final String ATTR_TYPE = "-type";

	//Pfad zum Reportdesign
	private static final String ATTR_DESIGN_FILE = "-designFile";

	//Pfad zum Reportoutput
	private static final String ATTR_OUTPUT_FILE = "-outputFile";

	//URL zur Datenbank
	private static final String ATTR_DATABASE_URL = "-databaseUrl";

	//URL zum Rest Endpunkt
	private static final String ATTR_REST_BASE_URL = "-restBaseUrl";

	//Username
	private static final String ATTR_REST_LOGIN = "-restLogin";

	//Passwort
	private static final String ATTR_REST_PASSWORD = "-restPassword";

	//Kontext-Id
	private static final String ATTR_CONTEXT_ID = "-contextId";

	//MitarbeiterId
	private static final String ATTR_PERSON_ID = "-personId";

	//Dynamische Filter
	private static final String ATTR_FILTER = "-filter";

	//Report generieren
	private static final String ACTION_GENERATE_REPORT = "GENERATE_REPORT";

	//Filter generieren
	private static final String ACTION_GENERATE_FILTERS = "GENERATE_FILTER";

	//Rest-Endpunkt
	private static final String TYPE_REST = "REST";

	//Datenbank
	private static final String TYPE_DB = "DB";

	/**
	 * Set by initialize and read by every generate method to build the command line; they are
	 * never reset.
	 */
	private File generatorJar;
	private File javaExecutable;
	/**
	 * Checked by every generate method through checkState; only an initialize call that passes all
	 * four file checks sets it to true.
	 */
	private boolean initialized = false;

	@Override
	public void initialize(final File javaExecutable, final File generatorJar) throws BerichtGeneratorException {
		// A null file throws NullPointerException, not BerichtGeneratorException, because these
		// checks sit outside any try block.
		Preconditions.checkNotNull(javaExecutable, "invalid java executable - null");
		Preconditions.checkNotNull(generatorJar, "invalid generator jar - null");
		this.javaExecutable = javaExecutable;
		if (!(javaExecutable.isFile())) {
			throw new BerichtGeneratorException(
					"failed to initialize report generator facade - java not present <" + javaExecutable.getAbsolutePath() + ">");
		}
		if (!(javaExecutable.canExecute())) {
			throw new BerichtGeneratorException(
					"failed to initialize report generator facade - java not executable <" + javaExecutable.getAbsolutePath() + ">");
		}
		this.generatorJar = generatorJar;
		if (!(generatorJar.isFile())) {
			throw new BerichtGeneratorException(
					"failed to initialize report generator facade - generator jar not present <" + generatorJar.getAbsolutePath() + ">");
		}
		if (!(generatorJar.canExecute())) {
			throw new BerichtGeneratorException(
					"failed to initialize report generator facade - generator jar not executable <" + generatorJar.getAbsolutePath() + ">");

		}
		LOG.info("successfully initialized report generator facade");
		this.initialized = true;
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public byte[] generateDatabaseReport(final File reportDesign, final ReportType reportType, final long loginPersonId, final String databaseUrl)
			throws BerichtGeneratorException {
		// The catch wraps everything, including the precondition failures below and the exception
		// thrown for a failed process, so callers always get FAILED_TO_GENERATE_REPORT with the
		// real error as its cause.
		try {
			Preconditions.checkState(initialized, REPORT_GENERATOR_FACADE_IS_NOT_INITIALIZED_YET);
			Preconditions.checkNotNull(reportDesign, INVALID_REPORT_DESIGN_NULL);
			Preconditions.checkArgument(reportDesign.isFile(), "invalid report design - file not present <" + reportDesign.getAbsolutePath() + ">");
			Preconditions.checkNotNull(reportType, "invalid report type - null");
			Preconditions.checkNotNull(databaseUrl, "invalid database url - null");
			// The output file ends in the report type's extension, for example ".pdf" when
			// getFileExtension returns "pdf".
			final File tempFile = createTempFile(reportType.getFileExtension());
			final List<String> commandList = new ArrayList<>();
			commandList.add(javaExecutable.getAbsolutePath());
			commandList.add(ATTR_JAR);
			commandList.add(generatorJar.getAbsolutePath());
			commandList.add(ATTR_ACTION);
			commandList.add(ACTION_GENERATE_REPORT);
			commandList.add(ATTR_TYPE);
			commandList.add(TYPE_DB);
			commandList.add(ATTR_PERSON_ID);
			commandList.add(String.valueOf(loginPersonId));
			commandList.add(ATTR_DESIGN_FILE);
			commandList.add(reportDesign.getAbsolutePath());
			commandList.add(ATTR_OUTPUT_FILE);
			commandList.add(tempFile.getAbsolutePath());
			commandList.add(ATTR_DATABASE_URL);
			commandList.add(databaseUrl);
			final String logFileName = determineLogFileName(tempFile);
			// A false result stands equally for a non-zero exit, a timeout or a process that
			// failed to start.
			final boolean success = executeGeneratorProcess(commandList, logFileName);
			if (!success) {
				throw new BerichtGeneratorException("failed to generate report file");
			}
			// The whole report is read into memory before the file is deleted, so the returned
			// bytes do not depend on the file.
			final byte[] reportAsByteArray = Files.readAllBytes(tempFile.toPath());
			Files.delete(tempFile.toPath());
			return reportAsByteArray;
		} catch (final Exception e) {
			throw new BerichtGeneratorException(FAILED_TO_GENERATE_REPORT, e);
		}
	}

	@Override
	public byte[] generateRestReport(final File reportDesignFile, final ReportType reportType, final long loginPersonId, final String restBaseUrl,
			final String restLogin, final String restPassword, final String contextId, final Map<String, Object> dynamicFilterValues)
			throws BerichtGeneratorException {
		try {
			Preconditions.checkState(initialized, REPORT_GENERATOR_FACADE_IS_NOT_INITIALIZED_YET);
			Preconditions.checkNotNull(reportDesignFile, INVALID_REPORT_DESIGN_NULL);
			Preconditions.checkArgument(reportDesignFile.isFile(), "invalid report design - file not present <" + reportDesignFile.getAbsolutePath() + ">");
			Preconditions.checkNotNull(reportType, "invalid report type - null");
			Preconditions.checkNotNull(restBaseUrl, "invalid rest base url - null");
			Preconditions.checkNotNull(restLogin, "invalid rest login - null");
			Preconditions.checkNotNull(restPassword, "invalid rest password - null");
			Preconditions.checkNotNull(contextId, "invalid context id - null");
			Preconditions.checkNotNull(dynamicFilterValues, "invalid filter - null");
			final File tempFile = createTempFile(reportType.getFileExtension());
			final List<String> commandList = new ArrayList<>();
			commandList.add(javaExecutable.getAbsolutePath());
			commandList.add(ATTR_JAR);
			commandList.add(generatorJar.getAbsolutePath());
			commandList.add(ATTR_ACTION);
			commandList.add(ACTION_GENERATE_REPORT);
			commandList.add(ATTR_TYPE);
			commandList.add(TYPE_REST);
			commandList.add(ATTR_DESIGN_FILE);
			commandList.add(reportDesignFile.getAbsolutePath());
			commandList.add(ATTR_OUTPUT_FILE);
			commandList.add(tempFile.getAbsolutePath());
			commandList.add(ATTR_REST_BASE_URL);
			commandList.add(restBaseUrl);
			commandList.add(ATTR_REST_LOGIN);
			commandList.add(restLogin);
			// Every String argument must be non-null, yet an empty password or context id drops
			// its flag entirely instead of passing an empty value.
			if (!restPassword.isEmpty()) {
				commandList.add(ATTR_REST_PASSWORD);
				commandList.add(restPassword);
			}
			if (!contextId.isEmpty()) {
				commandList.add(ATTR_CONTEXT_ID);
				commandList.add(contextId);
			}
			commandList.add(ATTR_PERSON_ID);
			commandList.add(String.valueOf(loginPersonId));
			// An empty filter map leaves out -filter; otherwise the whole map goes as one argument
			// in single-quoted JSON form.
			if (!dynamicFilterValues.isEmpty()) {
				commandList.add(ATTR_FILTER);
				commandList.add(processDynamicFilters(dynamicFilterValues));
			}
			final String logFileName = determineLogFileName(tempFile);
			final boolean success = executeGeneratorProcess(commandList, logFileName);
			if (!success) {
				throw new BerichtGeneratorException("failed to generate report file");
			}
			final byte[] reportAsByteArray = Files.readAllBytes(tempFile.toPath());
			Files.delete(tempFile.toPath());
			return reportAsByteArray;
		} catch (final Exception e) {
			throw new BerichtGeneratorException(FAILED_TO_GENERATE_REPORT, e);
		}
	}

	/**
	 * Example: temp file "temp_123.pdf" gives "temp_123.pdf.log". The name is only written to the
	 * log, while inheritIO sends the child's output to this process's own streams.
	 */
	private String determineLogFileName(final File tempFile) {
		return tempFile.getName() + ".log";
	}

	/**
	 * Example: {"note": "it's", "month": 6} first becomes note "it´s" and month 6, then the JSON
	 * {"note":"it´s","month":6}, then {'note':'it´s','month':6}. Apostrophes are swapped first so
	 * they cannot clash with the single quotes that replace every double quote. Only top-level
	 * String values are changed; non-string values go to Jackson unchanged, and key order follows
	 * the HashMap.
	 */
	private String processDynamicFilters(final Map<String, Object> dynamicFilterValues) throws JsonProcessingException {
		final Map<String, Object> values = new HashMap<>();
		for (final Map.Entry<String, Object> entry : dynamicFilterValues.entrySet()) {
			if (entry.getValue() instanceof String) {
				final String val = (String) entry.getValue();
				values.put(entry.getKey(), val.replace("'", "´"));
			} else {
				values.put(entry.getKey(), entry.getValue());
			}
		}
		final ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(values).replace("\"", "\'");
	}

	@Override
	public List<DynamicFilter> generateDynamicFilters(final File reportDesignFile) throws BerichtGeneratorException {
		try {
			Preconditions.checkState(initialized, REPORT_GENERATOR_FACADE_IS_NOT_INITIALIZED_YET);
			Preconditions.checkNotNull(reportDesignFile, INVALID_REPORT_DESIGN_NULL);
			Preconditions.checkArgument(reportDesignFile.isFile(), "invalid report design - file not present <" + reportDesignFile.getAbsolutePath() + ">");
			// The generator writes the filter list into this .txt file as JSON text.
			final File tempFile = createTempFile("txt");
			final List<String> commandList = new ArrayList<>();
			commandList.add(javaExecutable.getAbsolutePath());
			commandList.add(ATTR_JAR);
			commandList.add(generatorJar.getAbsolutePath());
			commandList.add(ATTR_ACTION);
			commandList.add(ACTION_GENERATE_FILTERS);
			// No -type flag is passed, because this action needs only the design file.
			commandList.add(ATTR_DESIGN_FILE);
			commandList.add(reportDesignFile.getAbsolutePath());
			commandList.add(ATTR_OUTPUT_FILE);
			commandList.add(tempFile.getAbsolutePath());
			final String logFileName = determineLogFileName(tempFile);
			final boolean success = executeGeneratorProcess(commandList, logFileName);
			if (!success) {
				throw new BerichtGeneratorException("failed to generate dynamic filter file");
			}
			final byte[] filtesAsByteArray = Files.readAllBytes(tempFile.toPath());
			// Decodes with the platform default charset, so the generator must write the file in
			// that same encoding.
			final String filtersAsString = new String(filtesAsByteArray);
			final TypeToken<List<DynamicFilter>> listTypeToken = new TypeToken<List<DynamicFilter>>() {
			};
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// DynamicFilter objects rather than generic maps.
			final List<DynamicFilter> dynamicFilters = new Gson().fromJson(filtersAsString, listTypeToken.getType());
			Files.delete(tempFile.toPath());
			return dynamicFilters;
		} catch (final Exception e) {
			throw new BerichtGeneratorException("failed to generate dynamic filters", e);
		}
	}

	/**
	 * File.createTempFile puts the file in the default temp directory and adds its own unique part
	 * after the prefix, so two calls in the same millisecond still get different files. For
	 * example, extension "pdf" gives temp_<millis><digits>.pdf.
	 */
	private File createTempFile(final String fileExtension) throws IOException {
		final long timeMills = new Date().getTime();
		return File.createTempFile("temp_" + timeMills, "." + fileExtension);
	}

	/**
	 * Never throws: it returns true only for exit code 0 within the time limit, and false for
	 * every other outcome.
	 */
	private boolean executeGeneratorProcess(final List<String> commandList, final String logFileName) {
		try {
			final Stopwatch stopwatch = Stopwatch.createStarted();
			// das Passwort wird für die Protokollierung maskiert
			final List<String> maskedCommandList = new ArrayList<>(commandList);
			// Only the first -restPassword is masked, and only in the copy used for logging. The
			// bounds check keeps a trailing flag with no value from causing an exception.
			final int passwordIndex = maskedCommandList.indexOf(ATTR_REST_PASSWORD);
			if (passwordIndex >= 0 && passwordIndex + 1 < maskedCommandList.size()) {
				maskedCommandList.set(passwordIndex + 1, "****");
			}
			final String command = maskedCommandList.stream().collect(Collectors.joining(" "));
			LOG.info("run command <{}>", command);
			// The unmasked list is the one that actually runs.
			final Process generatorProcess = new ProcessBuilder(commandList).inheritIO().start();
			LOG.info("start generating report - process id <{}> log file name <{}> command <{}>", generatorProcess.pid(), logFileName, command);
			// Waits at most 180 seconds. On timeout the process is destroyed and false is returned.
			final boolean terminated = generatorProcess.waitFor(180, TimeUnit.SECONDS);
			if (terminated) {
				final int exitValue = generatorProcess.exitValue();
				LOG.info("stop generating report - status code <{}> elapsed time <{}ms>", exitValue, stopwatch.elapsed(TimeUnit.MILLISECONDS));
				if (exitValue == 0) {
					return true;
				}
				LOG.error(FAILED_TO_GENERATE_REPORT);
				return false;
			}
			// destroyForcibly requests termination and does not wait for the process to end.
			generatorProcess.destroyForcibly();
			LOG.error("failed to generate report in reasonable time - aborted");
			return false;
		} catch (final Exception e) {
			LOG.error("failed to generate report due to following exception", e);
			return false;
		}
	}

	/**
	 * main-Methode zu Testzwecken
	 *
	 * @param args String[] Parameter
	 */
	public static void main(final String[] args) {
		// Runs one REST report with fixed local paths and sample filter values and exits with 0 on
		// success or 1 on failure; the generated bytes are discarded.
		final File javaExecutable = Paths.get("C:\\Entwicklung\\entwicklungsumgebung\\java\\open-jdk-hotspot_11.0.1_13-windows-x64\\bin\\java.exe")
				.toFile();
		final File generatorJar = Paths.get("C:\\Entwicklung\\entwicklungsumgebung\\birt\\generator\\berichtswesen-gen-1.0-SNAPSHOT.jar").toFile();
		final File reportDesignFile = Paths.get("C:\\tmp\\berichte\\Time Sheet.rptdesign").toFile();
		final ReportType reportType = ReportType.PDF;
		final String restBaseUrl = "http://reports.example:8097";
		final String restLogin = "user";
		final String restPassword = "<password>";
		final String contextId = "90910762";
		final long personId = -1;
		final Map<String, Object> filter = new HashMap<>();
		// The Integer and String values here take both branches of processDynamicFilters.
		filter.put("ADMILEO_MONTH", 6);
		filter.put("ADMILEO_BUCHUNGSZIEL", 90910943);
		filter.put("Dateiformat", "PDF");
		filter.put("ADMILEO_YEAR", 2019);
		final BerichtGeneratorFacade facade = new BerichtGeneratorFacadeImpl();
		try {
			facade.initialize(javaExecutable, generatorJar);
			facade.generateRestReport(reportDesignFile, reportType, personId, restBaseUrl, restLogin, restPassword, contextId, filter);
			System.exit(0);
		} catch (final BerichtGeneratorException e) {
			LOG.error("failed", e);
			System.exit(1);
		}
	}

}
