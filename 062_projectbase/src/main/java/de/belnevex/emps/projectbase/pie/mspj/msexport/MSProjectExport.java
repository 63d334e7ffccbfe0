/*
 * Builds an MPXJ ProjectFile from a project element and writes it in the format given by the
 * target file name. exportieren only starts the MSPController dialogs with every timeline of the
 * element ticked; the controller gets this object, and the choices come back as an MSPModel for
 * exportiereProjekt. That writes the element as the root task, walks its child nodes recursively
 * through exportiereKnoten and schreibeKnoten, creates one resource per assigned person or team in
 * a map shared by the whole run, and finally appends the milestones of the chosen timelines under
 * the root.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.MSPController;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.writer.ProjectWriter;
import net.sf.mpxj.writer.ProjectWriterUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Export of a project element and everything below it into a Microsoft Project file (MSPDI xml, mpx ...): the
 * project structure as summary tasks, the work packages as tasks with dates, duration and planned hours, the
 * assigned persons and teams as resources, and the milestones of the chosen timelines. The dialogs of
 * {@link MSPController} choose what is exported and where it is written.
 */
public class MSProjectExport {

	private static final Logger log = LoggerFactory.getLogger(MSProjectExport.class);
	/**
	 * 3,600,000 ms; stored hours are divided by it, e.g. 9,000,000 ms give 2.5 hours of work.
	 */
	private static final double MILLIS_PER_HOUR = 60.0 * 60.0 * 1000.0;
	/**
	 * 86,400,000 ms, used to turn the span between start and end into whole days.
	 */
	private static final double MILLIS_PER_DAY = 24.0 * MILLIS_PER_HOUR;

	private final Window parent;
	private final ProjektElement projektElement;
	private final LauncherInterface launcher;
	private final Properties properties;
	/**
	 * Null until exportieren runs, so isFinished is false before that.
	 */
	private MSPController controller;

	public MSProjectExport(final Window parent, final ProjektElement projektElement, final LauncherInterface launcher,
			final Properties properties) {
		this.parent = parent;
		this.projektElement = projektElement;
		this.launcher = launcher;
		this.properties = properties;
	}

	/**
	 * Opens the export dialogs; the export itself runs when they are confirmed.
	 */
	public boolean exportieren() {
		// Keyed by name, so timelines with the same name share one entry; all start ticked.
		final HashMap<String, Boolean> zeitlinien = new HashMap<>();
		for (final Zeitlinie zeitlinie : projektElement.getZeitlinien()) {
			zeitlinien.put(zeitlinie.getName(), Boolean.TRUE);
		}
		controller = new MSPController(parent, this, zeitlinien, launcher, properties);
		return true;
	}

	public boolean isFinished() {
		return controller != null && controller.isFinished();
	}

	/**
	 * Writes the project as the model says.
	 *
	 * @return false if the file could not be written
	 */
	public boolean exportiereProjekt(final MSPModel model) {
		final ProjectFile file = new ProjectFile();
		file.addDefaultBaseCalendar();
		if (model.isChkProjektinformationen()) {
			file.getProjectProperties().setName(projektElement.getName());
			file.getProjectProperties().setStartDate(projektElement.getRealDatumStart());
			file.getProjectProperties().setFinishDate(projektElement.getRealDatumEnde());
		}

		// One resource per organisation element for the whole file, so a person assigned to
		// several work packages appears only once.
		final Map<OrganisationsElement, Resource> ressourcen = new LinkedHashMap<>();
		final Task wurzel = file.addTask();
		// The element itself is always written as the root at level 1, even when neither structure
		// nor work packages are chosen.
		schreibeKnoten(wurzel, projektElement, 1, model, file, ressourcen);
		// With both options off, the file holds only the root task and, if chosen, the milestones.
		if (model.isChkProjektstruktur() || model.isChkArbeitspakete()) {
			for (final ProjektKnoten knoten : projektElement.getChildKnoten()) {
				exportiereKnoten(wurzel, knoten, 2, model, file, ressourcen);
			}
		}
		if (model.isChkZeitlinien()) {
			exportiereZeitlinien(wurzel, model);
		}

		// The extension comes from the model, and ProjectWriterUtility picks the writer from the
		// file name, so the extension decides the format.
		final File ziel = new File(model.getSpeicherpfad(), model.getDateiname() + "." + model.getDateiendung());
		try {
			final ProjectWriter writer = ProjectWriterUtility.getProjectWriter(ziel.getName());
			writer.write(file, ziel);
			return true;
		} catch (InstantiationException | IllegalAccessException | IOException e) {
			log.error("Export to {} failed", ziel, e);
			return false;
		}
	}

	private void exportiereKnoten(final Task parentTask, final ProjektKnoten knoten, final int level, final MSPModel model,
			final ProjectFile file, final Map<OrganisationsElement, Resource> ressourcen) {
		final boolean istArbeitspaket = knoten instanceof Arbeitspaket;
		// A node whose kind is not chosen gets no task of its own.
		if (istArbeitspaket ? !model.isChkArbeitspakete() : !model.isChkProjektstruktur()) {
			// A skipped structure node still hands its children to the parent task at the same
			// level, e.g. with structure off a work package two nodes down sits directly under the
			// root at level 2; a skipped work package drops its whole subtree.
			if (!istArbeitspaket) {
				for (final ProjektKnoten kind : knoten.getChildKnoten()) {
					exportiereKnoten(parentTask, kind, level, model, file, ressourcen);
				}
			}
			return;
		}
		final Task task = parentTask.addTask();
		schreibeKnoten(task, knoten, level, model, file, ressourcen);
		for (final ProjektKnoten kind : knoten.getChildKnoten()) {
			exportiereKnoten(task, kind, level + 1, model, file, ressourcen);
		}
	}

	private void schreibeKnoten(final Task task, final ProjektKnoten knoten, final int level, final MSPModel model,
			final ProjectFile file, final Map<OrganisationsElement, Resource> ressourcen) {
		// Outline levels follow the recursion depth: root 1, its children 2, and so on.
		task.setOutlineLevel(level);
		task.setName(getName(knoten));
		if (model.isChkKuerzel()) {
			task.setWBS(knoten.getProjektKnotenNummer());
		}
		final Date start = knoten.getRealDatumStart();
		final Date ende = knoten.getRealDatumEnde();
		task.setStart(start);
		task.setFinish(ende);
		if (model.isChkDauer() && start != null && ende != null) {
			// Counts both ends as days: start Monday 0:00 and end Friday 0:00 are 4 days apart,
			// plus 1 gives 5; an end before the start gives 0 or less, which Math.max clamps to 0.
			final double tage = Math.max(0, Math.round((ende.getTime() - start.getTime()) / MILLIS_PER_DAY) + 1);
			task.setDuration(Duration.getInstance(tage, TimeUnit.DAYS));
		}
		if (knoten.getPlanStunden() != null) {
			// Planned hours are written as work whether or not the duration option is on.
			task.setWork(Duration.getInstance(knoten.getPlanStunden().getMilliSekundenAbsolut() / MILLIS_PER_HOUR, TimeUnit.HOURS));
		}
		// Actual hours are only written with the extended information option.
		if (model.isChkErweiterteInformationen() && knoten.getIstStunden() != null) {
			task.setActualWork(Duration.getInstance(knoten.getIstStunden().getMilliSekundenAbsolut() / MILLIS_PER_HOUR, TimeUnit.HOURS));
		}
		if (model.isChkProjektressourcen() && knoten instanceof Arbeitspaket) {
			for (final IAbstractAPZuordnung zuordnung : ((Arbeitspaket) knoten).getZuordnungen()) {
				// The resource is created even when assigning resources to tasks is off, so the
				// resource list is filled either way.
				final Resource resource = getResource(zuordnung.getZugewieseneRessource(), model, file, ressourcen);
				// Null comes back for an empty assignment or for a person or team whose kind is
				// not chosen.
				if (resource != null && model.isChkRessourcendenVorgaengenzuordnen()) {
					task.addResourceAssignment(resource);
				}
			}
		}
	}

	private Resource getResource(final OrganisationsElement element, final MSPModel model, final ProjectFile file,
			final Map<OrganisationsElement, Resource> ressourcen) {
		// Organisation elements other than persons and teams pass this check regardless of the two
		// options.
		if (element == null || (element instanceof Person && !model.isChkPersonen()) || (element instanceof Team && !model.isChkTeams())) {
			return null;
		}
		// The resource is added to the file only on first use; later calls for the same element
		// return the cached one.
		return ressourcen.computeIfAbsent(element, e -> {
			final Resource resource = file.addResource();
			resource.setName(getRessourcenname(e, model.getComRessourcenname()));
			return resource;
		});
	}

	/**
	 * The name as chosen on the resources page: "Vorname Nachname", "Nachname, Vorname" or "Nachname".
	 */
	private String getRessourcenname(final OrganisationsElement element, final String art) {
		if (!(element instanceof Person)) {
			return element.getName();
		}
		final Person person = (Person) element;
		// A missing first or last name counts as empty.
		final String vorname = person.getFirstname() != null ? person.getFirstname() : "";
		final String nachname = person.getSurname() != null ? person.getSurname() : "";
		// The choice arrives as the translated label, so it is compared with the same translation.
		if (launcher.getTranslator().translate("Vorname Nachname").equals(art)) {
			// trim removes the blank left over when the first or last name is missing.
			return (vorname + " " + nachname).trim();
		}
		if (launcher.getTranslator().translate("Nachname, Vorname").equals(art)) {
			// Without a first name the comma is left out and only the surname remains.
			return vorname.isEmpty() ? nachname : nachname + ", " + vorname;
		}
		// Any other choice, including null, gives the surname alone.
		return nachname;
	}

	private void exportiereZeitlinien(final Task wurzel, final MSPModel model) {
		for (final Zeitlinie zeitlinie : projektElement.getZeitlinien()) {
			// With "all timelines" selected the ticks are ignored; otherwise a name missing from
			// the map counts as not chosen.
			if (!model.isRadAlleZeitlinien() && !Boolean.TRUE.equals(model.getZeitlinien().get(zeitlinie.getName()))) {
				continue;
			}
			for (final Zeitmarke marke : zeitlinie.getZeitmarken()) {
				// Milestones are appended under the root after all structure tasks, at level 2,
				// starting and finishing on their date with zero duration.
				final Task meilenstein = wurzel.addTask();
				meilenstein.setOutlineLevel(2);
				meilenstein.setName(marke.getName());
				meilenstein.setStart(marke.getDate());
				meilenstein.setFinish(marke.getDate());
				meilenstein.setDuration(Duration.getInstance(0, TimeUnit.DAYS));
				meilenstein.setMilestone(true);
				if (marke.getBeschreibung() != null) {
					meilenstein.setNotes(marke.getBeschreibung());
				}
			}
		}
	}

	private static String getName(final ProjektKnoten knoten) {
		if (knoten instanceof ProjektElement) {
			return ((ProjektElement) knoten).getName();
		}
		if (knoten instanceof Arbeitspaket) {
			return ((Arbeitspaket) knoten).getName();
		}
		// Other node kinds are named by their toString.
		return String.valueOf(knoten);
	}
}
