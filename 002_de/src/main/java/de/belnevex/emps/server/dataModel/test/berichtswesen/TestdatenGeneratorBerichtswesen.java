/*
 * Creates four report templates and four reports as test data for the reporting subsystem, all
 * through one DataServer. One constructor opens a client connection from host, port, user and
 * password; the other takes an existing DataServer. Either way a log file can be set up that
 * writeLine feeds alongside standard output. doIt finds the folder of .rptdesign files and reads
 * each file into bytes to register it as a template. It then creates a report bound to that
 * template, attaches data containers keyed by pipe-separated strings, and activates it. main
 * parses the command-line arguments, runs doIt once and then calls System.exit(0).
 */
package de.belnevex.emps.server.dataModel.test.berichtswesen;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.context.shared.berichtswesen.ReportMethode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtswesenManagement;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class TestdatenGeneratorBerichtswesen
{
	/**
	 * Connection used by every method that reads or creates reporting objects; set once in the
	 * constructor and closed only through closeServer.
	 */
	protected DataServer dataserver;
	/**
	 * Stays null when the constructor gets a null log path, in which case writeLine prints to
	 * standard output only.
	 */
	private LogFileWriter logFileWriter;

	/**
	 * Opens a client connection with the given credentials and hands it to the other constructor,
	 * so the connection exists before any log file is created; a MeisException from the connection
	 * attempt propagates before any log setup.
	 */
	public TestdatenGeneratorBerichtswesen(String server, int port, String user, String pwd, String logFilePath)
			throws IOException, MeisException
	{
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	/**
	 * Stores the given server as is, without checking it for null, and prepares logging only when
	 * a log directory path is supplied.
	 */
	public TestdatenGeneratorBerichtswesen(DataServer dataServer, String logFilePath)
			throws IOException
	{
		this.dataserver = dataServer;

		// A null path means no log file; an empty string is passed on to LogFileWriter unchanged.
		if (logFilePath != null)
		{
			logFileWriter = new LogFileWriter(logFilePath, "TesdatenGeneratorBerichtswesen.log");
			// clearFile is called right after creation and before any writeLine, so the log of a
			// run does not start with lines from an earlier run.
			logFileWriter.clearFile();
		}
	}

	/**
	 * Replaces the stored template bytes of every template whose name matches exactly, reading the
	 * new content from a file inside the "data" folder below the working directory.
	 */
	private void berichtsvorlagenDateiAustauschen(String nameDerBerichtsvorlage, String nameDerNeuenDatei) {
		// Null or empty arguments make the method return without touching any template.
		if(nameDerBerichtsvorlage == null || nameDerBerichtsvorlage.isEmpty() || nameDerNeuenDatei == null || nameDerNeuenDatei.isEmpty())
			return;

		BerichtswesenManagement berichtswesenManagement = dataserver.getBerichtswesenManagement();
		List<Berichtsvorlage> allBerichtsvorlagen = berichtswesenManagement.getAllBerichtsvorlagen();
		// The loop does not stop at the first match, so two templates sharing a name both get the
		// same new file content.
		for(Berichtsvorlage berichtsvorlage : allBerichtsvorlagen) {
			if(berichtsvorlage != null) {
				if(nameDerBerichtsvorlage.equals(berichtsvorlage.getName())) {
					// The path is relative, e.g. nameDerNeuenDatei "liste.rptdesign" becomes
					// data/liste.rptdesign resolved against the process working directory.
					File file = new File("data"+File.separator+nameDerNeuenDatei);
					try {
						berichtsvorlage.setBerichtsvorlage(JxFile.fileToByte(file));
					}
					catch (IOException e) {
						// A read failure is printed and the loop goes on, so that template keeps
						// its old bytes and later matches are still attempted.
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Runs the whole generation in one pass: resolve the template folder, then for each of four
	 * .rptdesign files create a template, a report using it, its data containers and finally
	 * activate it. Each call creates new objects, so running it twice against one server produces
	 * a second set rather than updating the first.
	 */
	public void doIt() throws IOException
	{
		// The meter is only finished on the last line, so an exception from reading a template
		// file or creating a report leaves it unfinished.
		PerformanceMeter meter = new PerformanceMeter(TestdatenGeneratorBerichtswesen.class
				.getSimpleName(), true);
		writeLine("Testdaten fürs Berichtswesen werden generiert");

		// First candidate is relative to the working directory, e.g. when started from a module
		// folder it resolves to ../berichtswesen/deployment/report_designs.
		String reportDesignsFolder = ".."+File.separator+"berichtswesen"+File.separator+"deployment"+File.separator+"report_designs";

		File file = new File(reportDesignsFolder);

		// The fallback folder "report_designs" is tried only when the first candidate does not
		// exist.
		if(!file.exists()) {
			reportDesignsFolder = "report_designs";

			file = new File(reportDesignsFolder);
			if(!file.exists()) {
				// The exception is thrown and caught right here, so it only prints a stack trace;
				// the method does not stop and goes on building paths under "report_designs".
				try {
					throw new FileNotFoundException("Berichte können nicht erstellt werden, da keine Berichtsvorlagen vorhanden sind.");
				}
				catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		// One management instance is fetched and reused for all four templates and reports below.
		BerichtswesenManagement bm = dataserver.getBerichtswesenManagement();

		File berichtsvorlageFile = new File(reportDesignsFolder+File.separator+"Geburtstagsliste.rptdesign");
		Berichtsvorlage berichtsvorlage = null;
		// The variable was set to null on the previous line, so this branch always runs and a new
		// template is created on every call.
		if(berichtsvorlage == null) {
			berichtsvorlage = bm.createBerichtsvorlage("Geburtstagsliste", "Listet Personen mit Namen und Geburtsdatum auf.", berichtsvorlageFile.getName(), JxFile.fileToByte(berichtsvorlageFile), ReportMethode.EDB);
		}
		// The report gets the same name and description as the template and is then linked to it
		// explicitly; createBericht itself receives no template.
		Bericht bericht = bm.createBericht("Geburtstagsliste", "Listet Personen mit Namen und Geburtsdatum auf.");
		bericht.setBerichtsvorlage(berichtsvorlage);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, null, "OGM|FIRMA|TEAM|PERSON|PERSONENDATEN_PRIVAT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, ObjectCollectorType.EIGENE_MITARBEITER, "OGM|FIRMA|TEAM|PERSON|PERSONENDATEN_PRIVAT|EIGENE_MITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "OGM|FIRMA|TEAM|PERSON|PERSONENDATEN_PRIVAT|FREMDLEISTUNGSMITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.TEAM, null, "OGM|TEAM|PERSON|PERSONENDATEN_PRIVAT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.TEAM, ObjectCollectorType.EIGENE_MITARBEITER, "OGM|TEAM|PERSON|PERSONENDATEN_PRIVAT|EIGENE_MITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.TEAM, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "OGM|TEAM|PERSON|PERSONENDATEN_PRIVAT|FREMDLEISTUNGSMITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.PERSON, null, "OGM|PERSON|PERSONENDATEN_PRIVAT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.PERSON, ObjectCollectorType.EIGENE_MITARBEITER, "OGM|PERSON|PERSONENDATEN_PRIVAT|EIGENE_MITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.OGM, BerichtAufrufObjekt.PERSON, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "OGM|PERSON|PERSONENDATEN_PRIVAT|FREMDLEISTUNGSMITARBEITER", null);

		// The FLM block adds 6 more containers for the same three start objects, only without
		// collector or with FREMDLEISTUNGSMITARBEITER, giving this report 15 containers in total.
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.FLM, BerichtAufrufObjekt.FIRMA, null, "FLM|FIRMA|TEAM|PERSON|PERSONENDATEN_PRIVAT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.FLM, BerichtAufrufObjekt.FIRMA, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "FLM|FIRMA|TEAM|PERSON|PERSONENDATEN_PRIVAT|FREMDLEISTUNGSMITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.FLM, BerichtAufrufObjekt.TEAM, null, "FLM|TEAM|PERSON|PERSONENDATEN_PRIVAT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.FLM, BerichtAufrufObjekt.TEAM, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "FLM|TEAM|PERSON|PERSONENDATEN_PRIVAT|FREMDLEISTUNGSMITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.FLM, BerichtAufrufObjekt.PERSON, null, "FLM|PERSON|PERSONENDATEN_PRIVAT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN_PRIVAT, BerichtAufrufModul.FLM, BerichtAufrufObjekt.PERSON, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "FLM|PERSON|PERSONENDATEN_PRIVAT|FREMDLEISTUNGSMITARBEITER", null);

		// Activation comes after all containers are attached to the report.
		bericht.setIsAktiv(true);


















		// The same local variables are reused for the second report; the previous Bericht and
		// Berichtsvorlage are only referenced through the management object from here on.
		berichtsvorlageFile = new File(reportDesignsFolder+File.separator+"Telefonliste.rptdesign");
		berichtsvorlage = null;
		if(berichtsvorlage == null) {
			berichtsvorlage = bm.createBerichtsvorlage("Telefonliste", null, berichtsvorlageFile.getName(), JxFile.fileToByte(berichtsvorlageFile), ReportMethode.EDB);
		}
		// Template and report are created with a null description here.
		bericht = bm.createBericht("Telefonliste", null);
		bericht.setBerichtsvorlage(berichtsvorlage);
		// Same 9-container OGM pattern as the first report but with PERSONENDATEN instead of
		// PERSONENDATEN_PRIVAT, and no FLM containers.
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, null, "OGM|FIRMA|TEAM|PERSON|PERSONENDATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, ObjectCollectorType.EIGENE_MITARBEITER, "OGM|FIRMA|TEAM|PERSON|PERSONENDATEN|EIGENE_MITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "OGM|FIRMA|TEAM|PERSON|PERSONENDATEN|FREMDLEISTUNGSMITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.TEAM, null, "OGM|TEAM|PERSON|PERSONENDATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.TEAM, ObjectCollectorType.EIGENE_MITARBEITER, "OGM|TEAM|PERSON|PERSONENDATEN|EIGENE_MITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.TEAM, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "OGM|TEAM|PERSON|PERSONENDATEN|FREMDLEISTUNGSMITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.PERSON, null, "OGM|PERSON|PERSONENDATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.PERSON, ObjectCollectorType.EIGENE_MITARBEITER, "OGM|PERSON|PERSONENDATEN|EIGENE_MITARBEITER", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.PERSON, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER, "OGM|PERSON|PERSONENDATEN|FREMDLEISTUNGSMITARBEITER", null);

		bericht.setIsAktiv(true);















		berichtsvorlageFile = new File(reportDesignsFolder+File.separator+"Projektliste.rptdesign");
		berichtsvorlage = null;
		if(berichtsvorlage == null) {
			berichtsvorlage = bm.createBerichtsvorlage("Projektliste", "Listet die Wurzelelemente der Projekte inkl. Projektnummer auf..", berichtsvorlageFile.getName(), JxFile.fileToByte(berichtsvorlageFile), ReportMethode.EDB);
		}
		bericht = bm.createBericht("Projektliste", "Listet die Wurzelelemente der Projekte inkl. Projektnummer auf.");
		bericht.setBerichtsvorlage(berichtsvorlage);
		// The filter is created on the report first because the filtered container entries below
		// need the returned object as their last argument.
		BerichtFilter createdBerichtFilter = bericht.createBerichtFilter(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, "Projektzeitraum", "Nur Projekte im bestimmten Zeitraum berücksichtigen.");
		// For ORDNUNGSKNOTEN and PORTFOLIOKNOTEN there is one unfiltered container without
		// collector. Then each of six collector types appears twice: once with null filter, and
		// once with the date-range filter and "|VON_BIS__TAG_MONAT_JAHR" appended to the key. That
		// gives 13 entries per start object.
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, null, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.EXTERNE_PROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|EXTERNE_PROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.EXTERNE_PROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|EXTERNE_PROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.INTERNE_PROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|INTERNE_PROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.INTERNE_PROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|INTERNE_PROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.EXTERNE_ZUKUNFTSPROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|EXTERNE_ZUKUNFTSPROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.EXTERNE_ZUKUNFTSPROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|EXTERNE_ZUKUNFTSPROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.INTERNE_ZUKUNFTSPROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|INTERNE_ZUKUNFTSPROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.INTERNE_ZUKUNFTSPROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|INTERNE_ZUKUNFTSPROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.KOSTENSTELLENPROJEKT, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|KOSTENSTELLENPROJEKT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.KOSTENSTELLENPROJEKT, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|KOSTENSTELLENPROJEKT|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.PERSONAL_VERMITTLUNGS_PROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|PERSONAL_VERMITTLUNGS_PROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.PERSONAL_VERMITTLUNGS_PROJEKTE, "MPM|ORDNUNGSKNOTEN|PROJEKT|PROJEKTDATEN|PERSONAL_VERMITTLUNGS_PROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, null, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.EXTERNE_PROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|EXTERNE_PROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.EXTERNE_PROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|EXTERNE_PROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.INTERNE_PROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|INTERNE_PROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.INTERNE_PROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|INTERNE_PROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.EXTERNE_ZUKUNFTSPROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|EXTERNE_ZUKUNFTSPROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.EXTERNE_ZUKUNFTSPROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|EXTERNE_ZUKUNFTSPROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.INTERNE_ZUKUNFTSPROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|INTERNE_ZUKUNFTSPROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.INTERNE_ZUKUNFTSPROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|INTERNE_ZUKUNFTSPROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.KOSTENSTELLENPROJEKT, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|KOSTENSTELLENPROJEKT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.KOSTENSTELLENPROJEKT, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|KOSTENSTELLENPROJEKT|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.PERSONAL_VERMITTLUNGS_PROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|PERSONAL_VERMITTLUNGS_PROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.PERSONAL_VERMITTLUNGS_PROJEKTE, "MPM|PORTFOLIOKNOTEN|PROJEKT|PROJEKTDATEN|PERSONAL_VERMITTLUNGS_PROJEKTE|VON_BIS__TAG_MONAT_JAHR", createdBerichtFilter);
		// Start object PROJEKT gets 7 entries: one without collector and one per collector type,
		// none of them filtered, bringing this report to 33 containers.
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, null, "MPM|PROJEKT|PROJEKTDATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.EXTERNE_PROJEKTE, "MPM|PROJEKT|PROJEKTDATEN|EXTERNE_PROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.INTERNE_PROJEKTE, "MPM|PROJEKT|PROJEKTDATEN|INTERNE_PROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.EXTERNE_ZUKUNFTSPROJEKTE, "MPM|PROJEKT|PROJEKTDATEN|EXTERNE_ZUKUNFTSPROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.INTERNE_ZUKUNFTSPROJEKTE, "MPM|PROJEKT|PROJEKTDATEN|INTERNE_ZUKUNFTSPROJEKTE", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.KOSTENSTELLENPROJEKT, "MPM|PROJEKT|PROJEKTDATEN|KOSTENSTELLENPROJEKT", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.PROJEKTDATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.PERSONAL_VERMITTLUNGS_PROJEKTE, "MPM|PROJEKT|PROJEKTDATEN|PERSONAL_VERMITTLUNGS_PROJEKTE", null);

		bericht.setIsAktiv(true);




		// The template file is "Arbeitspakete.rptdesign" while template and report are named
		// "Arbeitspaketliste".
		berichtsvorlageFile = new File(reportDesignsFolder+File.separator+"Arbeitspakete.rptdesign");
		berichtsvorlage = null;
		if(berichtsvorlage == null) {
			berichtsvorlage = bm.createBerichtsvorlage("Arbeitspaketliste", null, berichtsvorlageFile.getName(), JxFile.fileToByte(berichtsvorlageFile), ReportMethode.EDB);
		}
		bericht = bm.createBericht("Arbeitspaketliste", null);
		bericht.setBerichtsvorlage(berichtsvorlage);
		// Each start object here gets six containers: mitarbeiter, team and qualification resource
		// data, each once without collector and once with the matching resource collector type.
		bericht.createBerichtDatencontainer(DatencontainerEnum.MITARBEITER_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, null, "MPM|ORDNUNGSKNOTEN|PROJEKT|ARBEITSPAKET|MITARBEITER_RESSOURCE|MITARBEITER_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.MITARBEITER_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.MITARBEITER_RESSOURCEN, "MPM|ORDNUNGSKNOTEN|PROJEKT|ARBEITSPAKET|MITARBEITER_RESSOURCE|MITARBEITER_RESSOURCEN_DATEN|MITARBEITER_RESSOURCEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.TEAM_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, null, "MPM|ORDNUNGSKNOTEN|PROJEKT|ARBEITSPAKET|TEAM_RESSOURCE|TEAM_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.TEAM_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.TEAM_RESSOURCEN, "MPM|ORDNUNGSKNOTEN|PROJEKT|ARBEITSPAKET|TEAM_RESSOURCE|TEAM_RESSOURCEN_DATEN|TEAM_RESSOURCEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.QUALIFIKATIONS_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, null, "MPM|ORDNUNGSKNOTEN|PROJEKT|ARBEITSPAKET|QUALIFIKATIONS_RESSOURCE|QUALIFIKATIONS_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.QUALIFIKATIONS_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.ORDNUNGSKNOTEN, ObjectCollectorType.QUALIFIKATIONS_RESSOURCEN, "MPM|ORDNUNGSKNOTEN|PROJEKT|ARBEITSPAKET|QUALIFIKATIONS_RESSOURCE|QUALIFIKATIONS_RESSOURCEN_DATEN|QUALIFIKATIONS_RESSOURCEN", null);

		// Same six resource containers, now starting from PORTFOLIOKNOTEN.
		bericht.createBerichtDatencontainer(DatencontainerEnum.MITARBEITER_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, null, "MPM|PORTFOLIOKNOTEN|PROJEKT|ARBEITSPAKET|MITARBEITER_RESSOURCE|MITARBEITER_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.MITARBEITER_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.MITARBEITER_RESSOURCEN, "MPM|PORTFOLIOKNOTEN|PROJEKT|ARBEITSPAKET|MITARBEITER_RESSOURCE|MITARBEITER_RESSOURCEN_DATEN|MITARBEITER_RESSOURCEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.TEAM_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, null, "MPM|PORTFOLIOKNOTEN|PROJEKT|ARBEITSPAKET|TEAM_RESSOURCE|TEAM_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.TEAM_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.TEAM_RESSOURCEN, "MPM|PORTFOLIOKNOTEN|PROJEKT|ARBEITSPAKET|TEAM_RESSOURCE|TEAM_RESSOURCEN_DATEN|TEAM_RESSOURCEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.QUALIFIKATIONS_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, null, "MPM|PORTFOLIOKNOTEN|PROJEKT|ARBEITSPAKET|QUALIFIKATIONS_RESSOURCE|QUALIFIKATIONS_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.QUALIFIKATIONS_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PORTFOLIOKNOTEN, ObjectCollectorType.QUALIFIKATIONS_RESSOURCEN, "MPM|PORTFOLIOKNOTEN|PROJEKT|ARBEITSPAKET|QUALIFIKATIONS_RESSOURCE|QUALIFIKATIONS_RESSOURCEN_DATEN|QUALIFIKATIONS_RESSOURCEN", null);

		// Starting from PROJEKT the key omits the ORDNUNGSKNOTEN or PORTFOLIOKNOTEN segment, e.g.
		// "MPM|PROJEKT|ARBEITSPAKET|...", for 18 containers on this report overall.
		bericht.createBerichtDatencontainer(DatencontainerEnum.MITARBEITER_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, null, "MPM|PROJEKT|ARBEITSPAKET|MITARBEITER_RESSOURCE|MITARBEITER_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.MITARBEITER_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.MITARBEITER_RESSOURCEN, "MPM|PROJEKT|ARBEITSPAKET|MITARBEITER_RESSOURCE|MITARBEITER_RESSOURCEN_DATEN|MITARBEITER_RESSOURCEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.TEAM_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, null, "MPM|PROJEKT|ARBEITSPAKET|TEAM_RESSOURCE|TEAM_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.TEAM_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.TEAM_RESSOURCEN, "MPM|PROJEKT|ARBEITSPAKET|TEAM_RESSOURCE|TEAM_RESSOURCEN_DATEN|TEAM_RESSOURCEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.QUALIFIKATIONS_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, null, "MPM|PROJEKT|ARBEITSPAKET|QUALIFIKATIONS_RESSOURCE|QUALIFIKATIONS_RESSOURCEN_DATEN", null);
		bericht.createBerichtDatencontainer(DatencontainerEnum.QUALIFIKATIONS_RESSOURCEN_DATEN, BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT, ObjectCollectorType.QUALIFIKATIONS_RESSOURCEN, "MPM|PROJEKT|ARBEITSPAKET|QUALIFIKATIONS_RESSOURCE|QUALIFIKATIONS_RESSOURCEN_DATEN|QUALIFIKATIONS_RESSOURCEN", null);

		bericht.setIsAktiv(true);

		// Reached only if all four templates and reports were created without an exception.
		meter.finished(true);
	}

	/**
	 * Linear search over all templates by stored file name, returning the first match or null when
	 * none matches; templates whose file name is null are skipped.
	 */
	private Berichtsvorlage getBerichtsvorlageByFileName(String dateinameBerichtsvorlage)
	{
		BerichtswesenManagement bm = dataserver.getBerichtswesenManagement();
		for (Berichtsvorlage berichtsvorlage : bm.getAllBerichtsvorlagen())
		{
			// Comparison is exact and case-sensitive, e.g. "Telefonliste.rptdesign" does not match
			// "telefonliste.rptdesign".
			if (berichtsvorlage.getDateiname() != null
					&& berichtsvorlage.getDateiname().equals(dateinameBerichtsvorlage))
			{
				return berichtsvorlage;
			}
		}
		return null;
	}

	/**
	 * Standard output is always written; the log file only when a path was given at construction.
	 */
	protected void writeLine(String text)
	{
		System.out.println(text);
		if (logFileWriter != null)
		{
			logFileWriter.writeLogfile(text);
		}
	}

	/**
	 * Interruption ends the wait early; the exception is printed rather than passed to the caller.
	 */
	protected void sleep(long milliseconds)
	{
		try
		{
			Thread.sleep(milliseconds);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to the DataServer; the generator must not be used for further server calls after
	 * this.
	 */
	public void closeServer()
	{
		this.dataserver.close();
	}

	/**
	 * Expects server, port, user, password and log path as positional arguments in that order.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException,
			InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
	{
		// The look and feel is set before argument checks, so its exceptions leave main directly
		// and skip the catch block below.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// At least four arguments pass this check; all five are read inside the try block, so a
		// missing fifth or an unparsable port ends up in the catch block.
		if (args != null
				&& args.length >= 4)
		{
			TestdatenGeneratorBerichtswesen bla = null;
			try
			{
				String server = args[0];
				// Integer.parseInt throws NumberFormatException for a non-numeric port such as
				// "abc", handled by the catch block with the parameter message.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];

				bla = new TestdatenGeneratorBerichtswesen(server, port, user, pwd, logFilePath);
				bla.doIt();
			}
			catch (Exception e)
			{
				// The same message is printed for any exception, whether from argument parsing,
				// the connection or doIt itself; the stack trace printed next shows the actual
				// cause.
				System.out
						.println(TestdatenGeneratorBerichtswesen.class
								+ " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				// bla is non-null only if the constructor finished, so the connection is closed
				// here only when it was opened.
				if (bla != null)
				{
					bla.closeServer();
				}
			}
		}
		else
		{
			// Printed when args is null or holds fewer than four entries; nothing is created in
			// that case.
			System.out
					.println(TestdatenGeneratorBerichtswesen.class
							+ " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}

		// Exit code is 0 in every path that reaches this line, whether generation succeeded or
		// failed.
		System.exit(0);
	}

}
