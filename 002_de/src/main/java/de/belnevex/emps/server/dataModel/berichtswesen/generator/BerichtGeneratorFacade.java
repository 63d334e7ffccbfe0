package de.belnevex.emps.server.dataModel.berichtswesen.generator;

import de.belnevex.context.shared.berichtswesen.DynamicFilter;
import de.belnevex.context.shared.berichtswesen.ReportType;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Stellt eine Facade für die Erzeugung von Berichten und der Extraktion von Informationen aus einem Bericht zur Verfügung. Es
 * bestehen folgende Zusammenhänge bei der Verwendung der Facade:
 * <ol>
 *     <li>zunächst muss die Facade initialisiert werden;</li>
 *     <li>danach können Berichte generiert werden;</li>
 *     <li>danach können Filter für einen Bericht extrahiert werden;</li>
 * </ol>
 */
public interface BerichtGeneratorFacade {

	/**
	 * Initialisiert die Facade für die weitere Verarbeitung.
	 *
	 * @param javaExecutable {@link java.io.File} Datei, führt das Programm aus
	 * @param generatorJar {@link java.io.File} Datei, Archiv in dem die Generierung implementiert ist
	 * @throws BerichtGeneratorException Falls die Initialisierung fehlschlägt
	 */
	public void initialize(File javaExecutable, File generatorJar) throws BerichtGeneratorException;

	/**
	 * Erfragt, ob die Faccade initialisiert ist.
	 *
	 * @return {@code true}, wenn die Facade initialisiert wurde
	 */
	public boolean isInitialized();

	/**
	 * Generiert einen Bericht auf Basis eienr Datenbankverbindung und eines Reportdesigns.
	 *
	 * @param reportDesignFile {@link java.io.File} Datei, in der das Reportdesign
	 * @param reportType {@link ReportType} Reporttyp
	 * @param mitarbeiterId long Id des Mitarbeiters, für den die Generierung erfolgen soll
	 * @param databaseUrl {@link java.lang.String} Datenbank-Url
	 * @return {@code byte[]} Arrau Byte, Report
	 * @throws BerichtGeneratorException Falls die Erzeugung fehlschlägt
	 */
	public byte[] generateDatabaseReport(File reportDesignFile, ReportType reportType, long mitarbeiterId, String databaseUrl)
			throws BerichtGeneratorException;

	/**
	 * Generiert einen Bericht auf Basis einer REST-Verbindung und eines Reportdesigns.
	 *
	 * @param reportDesignFile {@link java.io.File} Datei, in der das Reportdesign
	 * @param reportType {@link ReportType} Reporttyp
	 * @param mitarbeiterId long Id des Mitarbeiters, für den die Generierung erfolgen soll
	 * @param restBaseUrl {@link java.lang.String} Basis-Url des REST-Endpunkts
	 * @param restLogin {@link java.lang.String} Rest-Login
	 * @param restPassword {@link java.lang.String} Rest-Passwort
	 * @param contextId {@link java.lang.String} Kontext
	 * @param dynamicFilterValues {@link java.util.Map} Map mit den Optionen
	 * @return {@code byte[]} Array Byte, der den Bericht enthält
	 * @throws BerichtGeneratorException Falls die Erzeugung fehlschlägt
	 */
	public byte[] generateRestReport(File reportDesignFile, ReportType reportType, long mitarbeiterId, String restBaseUrl,
			String restLogin, String restPassword, String contextId, Map<String, Object> dynamicFilterValues)
			throws BerichtGeneratorException;

	/**
	 * Generiert die Filter, die für einen Bericht notwendig sind auf Basis eines Reportdesigns.
	 *
	 * @param reportDesignFile {@link java.io.File} File, in der das Reportdesign
	 * @return {@link java.util.List} Liste mit den Filtern
	 * @throws BerichtGeneratorException Falls die Erzeugung fehlschlägt
	 */
	public List<DynamicFilter> generateDynamicFilters(File reportDesignFile) throws BerichtGeneratorException;
}
