// Stand-in for the separate report generator program that BerichtGeneratorFacadeImpl starts: it runs a BIRT design on the data container database with the project's ReportEngineBIRT.
package de.belnevex.berichtswesen.gen;

import de.belnevex.emps.berichtswesen.reportEngine.ReportEngineBIRT;
import de.belnevex.emps.berichtswesen.reportEngine.ReportType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes the facade's options as pairs ("-designFile" path …) and ends with status 0 only when the output
 * file is written. Only "-action GENERATE_REPORT -type DB" is served; the REST reports and the dynamic
 * filters read a web service's data that this stand-in has no engine for, and end with status 2.
 */
public final class BerichtGenerator {

	private BerichtGenerator() {
	}

	public static void main(final String[] args) {
		System.exit(run(args));
	}

	private static int run(final String[] args) {
		final Map<String, String> options = new HashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i], args[i + 1]);
		}
		if (!"GENERATE_REPORT".equals(options.get("-action")) || !"DB".equals(options.get("-type"))) {
			System.err.println("not served by this generator: -action " + options.get("-action") + " -type " + options.get("-type"));
			return 2;
		}
		final File output = new File(options.get("-outputFile"));
		final String extension = output.getName().substring(output.getName().lastIndexOf('.') + 1);
		ReportType reportType = null;
		for (final ReportType type : ReportType.values()) {
			if (type.getFileExtension().equalsIgnoreCase(extension)) {
				reportType = type;
			}
		}
		if (reportType == null) {
			System.err.println("unknown report type <" + extension + ">");
			return 1;
		}
		try {
			final Path folder = Files.createTempDirectory("bericht");
			final String report = new ReportEngineBIRT().generateReport(options.get("-designFile"), folder.toString(), "bericht", reportType,
					options.get("-databaseUrl"));
			if (report == null || !new File(report).isFile()) {
				return 1;
			}
			Files.move(Paths.get(report), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return 0;
		} catch (final Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
}
