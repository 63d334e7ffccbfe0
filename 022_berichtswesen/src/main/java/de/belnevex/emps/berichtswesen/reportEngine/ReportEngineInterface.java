package de.belnevex.emps.berichtswesen.reportEngine;

import java.io.Serializable;

/**
 * Contract for report engines. Serializable because implementations may be passed around with
 * other objects.
 */
public interface ReportEngineInterface extends Serializable {
	/**
	 * Both methods rely on this exact data-source name inside templates.
	 */
	final String DATASOURCE_NAME = "admileoDataSource";

	/**
	 * Erzeugt anhand der als String übergebenen Berichtsnvorlage einen Bericht
	 *
	 * @param reportDesignPath Pfad und dessen Dateinamen zur Berichtsnvorlage
	 * @param outputFolderPath Speicherort der Ausgabe
	 * @param reportname Dateiname der Ausgabe
	 * @param type Dateiendung der Ausgabe, welche über den {@link ReportType} festgelegt wird
	 * @param dbUrl Die URL wo auf die Datenbank/Dateisystem zugegriffen werden kann
	 * @return der Pfad zur Ausgabedatei
	 */
	String generateReport(String reportDesignPath, String outputFolderPath, String reportname, ReportType type, String dbUrl);

	/**
	 * Erzeugt eine Berichtsvorlage für die Report-Engine und setzt darin die Datenquelle.
	 *
	 * @param outputFolderPath Speicherort der Vorlage
	 * @param reportDesignName Dateiname der Vorlage
	 * @param reportDesignExtention Dateiendung der Vorlage
	 * @param dbUrl Die URL wo auf die Datenbank/Dateisystem zugegriffen werden kann
	 */
    String generateReportDesign(String outputFolderPath, String reportDesignName, String reportDesignExtention, String dbUrl);
}
