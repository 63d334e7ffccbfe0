/*
 * Exports plan data and revenue-account links to CSV files in an output folder, one file per
 * export, and also logs each row at info level. execute runs the three exports in a fixed order,
 * and each export can also be called on its own. Each export loads all objects of one type from
 * the DataServer and maps them with the convertToCSV overload that matches the element type. It
 * writes one comma-separated line per object, with no header. A file that cannot be opened is
 * reported by a printed stack trace, and the remaining exports still run.
 */
package de.belnevex.emps.server.base;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MigrationProjekteVorbereitung {

	private static final Logger LOG = LoggerFactory.getLogger(MigrationProjekteVorbereitung.class);

	/**
	 * The folder is joined directly to the file names, so any folder passed in must end with a
	 * path separator, as the default does.
	 */
	private static final String OUTPUT_FOLDER_DEFAULT = "/tmp/";

	private final String outputFolder;

	public MigrationProjekteVorbereitung() {
		this(OUTPUT_FOLDER_DEFAULT);
	}

	public MigrationProjekteVorbereitung(final String outputFolder) {
		this.outputFolder = outputFolder;
	}

	public void execute(final DataServer dataServer) {

		System.out.println("OutputFolder: " + outputFolder);

		executeExportApZuordnung(dataServer);
		executeExportProjektelement(dataServer);
		executeSDBelege(dataServer);

	}

	public void executeExportApZuordnung(final DataServer dataServer) {
		System.out.println("Start executeExportApZuordnung");

		try {
			final File csvOutputFile = new File(outputFolder + "apzuordnung_plandaten.csv");
			// Opening the writer creates or truncates the file. Try-with-resources flushes and
			// closes it even if a conversion throws.
			try (PrintWriter pw = new PrintWriter(csvOutputFile)) {
				dataServer.getAllEMPSObjects(APZuordnungPerson.class, null).stream().map(this::convertToCSV)
						.peek(LOG::info).forEach(pw::println);
				// Team assignments are appended after the person assignments in the same file, so
				// both use one column layout.
				dataServer.getAllEMPSObjects(APZuordnungTeam.class, null).stream().map(this::convertToCSV)
						.peek(LOG::info).forEach(pw::println);
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}

		System.out.println("End executeExportApZuordnung");
	}

	public void executeExportProjektelement(final DataServer dataServer) {
		System.out.println("Start executeExportProjektelement");

		try {
			final File csvOutputFile = new File(outputFolder + "projektelement_plandaten.csv");
			try (PrintWriter pw = new PrintWriter(csvOutputFile)) {
				dataServer.getAllEMPSObjects(ProjektElement.class, null).stream().map(this::convertToCSV).peek(LOG::info)
						.forEach(pw::println);
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}

		System.out.println("End executeExportProjektelement");
	}

	public void executeSDBelege(final DataServer dataServer) {
		System.out.println("Start executeSDBelege");

		try {
			final File csvOutputFile = new File(outputFolder + "sdbeleg_erloeskonto.csv");
			try (PrintWriter pw = new PrintWriter(csvOutputFile)) {
				// Only documents without a revenue account whose root document has one are
				// exported. The two filters also keep convertToCSV(SDBeleg) from dereferencing
				// null.
				dataServer.getAllEMPSObjects(SDBeleg.class, "erloes_konto_id is null", null).stream()
						.filter(sd -> sd.getRootSDBeleg() != null).filter(sd -> sd.getRootSDBeleg().getErloesKonto() != null)
						.map(this::convertToCSV).peek(LOG::info).forEach(pw::println);
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}

		System.out.println("End executeSDBelege");
	}

	private String convertToCSV(final IAbstractBuchbareAPZuordnung apZuordnung) {
		boolean isStunden = false;

		final List<Planwert> planwertePlan = apZuordnung.getPlanwertePlan();
		// isStunden comes from the first plan value only and stays false when there is none. For
		// example, id 42 with 2 planned hours, 150.0 costs and a first plan value in hours gives
		// 42,7200000,150.0,true.
		if (!planwertePlan.isEmpty()) {
			final Planwert p = planwertePlan.iterator().next();
			isStunden = p.getIsStunden();
		}

		final long id = apZuordnung.getId();
		final long planStundenInMs = apZuordnung.getPlanStunden().getMilliSekundenAbsolut();
		final double planKostenDL = apZuordnung.getPlanKostenDL();

		return id + "," + planStundenInMs + "," + planKostenDL + "," + isStunden;
	}

	private String convertToCSV(final ProjektElement projektelement) {
		final long id = projektelement.getId();
		final long planStundenInMs = projektelement.getPlanStunden().getMilliSekundenAbsolut();
		final double planbarKostenDL = projektelement.getPlanKostenDL();
		final double planKostenWeitere = projektelement.getPlanKostenOhneDLVonKonten();
		final String projektnummer = projektelement.getProjektnummer();

		return id + "," + planStundenInMs + "," + planbarKostenDL + "," + planKostenWeitere + "," + projektnummer;
	}

	private String convertToCSV(final SDBeleg sdBeleg) {
		final long id = sdBeleg.getId();
		final SDBeleg rootSDBeleg = sdBeleg.getRootSDBeleg();
		final KontoElement erloesKonto = rootSDBeleg.getErloesKonto();
		// Writes the document id and the id of the revenue account of its root document.
		return id + "," +  erloesKonto.getId();
	}
}
