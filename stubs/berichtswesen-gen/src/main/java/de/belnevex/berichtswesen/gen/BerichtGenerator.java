// Stand-in for the separate report generator program that BerichtGeneratorFacadeImpl starts: it runs a BIRT design on the data container database with the project's ReportEngineBIRT.
package de.belnevex.berichtswesen.gen;

import de.belnevex.emps.berichtswesen.reportEngine.ReportEngineBIRT;
import de.belnevex.emps.berichtswesen.reportEngine.ReportType;

import java.io.File;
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
		// the engine writes <folder>/<name>.<extension of the type>, which is the output file itself
		final File output = new File(options.get("-outputFile"));
		final int punkt = output.getName().lastIndexOf('.');
		try {
			final ReportType reportType = ReportType.valueOf(output.getName().substring(punkt + 1).toUpperCase());
			final String report = new ReportEngineBIRT().generateReport(options.get("-designFile"), output.getParent(), output.getName().substring(0, punkt),
					reportType, options.get("-databaseUrl"));
			return report != null && output.isFile() ? 0 : 1;
		} catch (final Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
}
