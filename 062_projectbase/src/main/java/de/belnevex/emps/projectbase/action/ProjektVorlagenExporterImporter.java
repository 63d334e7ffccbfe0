/*
 * Exports a project element's subtree as a project template, or imports a chosen template beneath
 * an element, as a SwingWorker. The constructor runs the choice dialogs on the calling thread and
 * submits the worker to a single-thread executor only if the user picks a non-empty selection.
 * doInBackground then calls exportAsTemplate or importAsProject, and process shows its progress
 * text in the waiting dialog. done closes that dialog and, after a successful export, offers to
 * open the new template. selectionAndOption, template, nameUndNummer and includeRootInImport carry
 * the dialog results from the constructor into the worker.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.project.ChooseProjektVorlageDialog;
import de.belnevex.emps.projectbase.project.NeuProjektVorlageNameNummerDialog;
import de.belnevex.emps.projectbase.tree.ProjektTreeTemplateOptionsDialog;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Projektvorlagen importieren/exportieren
 */
public class ProjektVorlagenExporterImporter extends SwingWorker<ProjektElement, String> {
	private final static Logger log = LoggerFactory.getLogger(ProjektVorlagenExporterImporter.class);
	private WaitingDialog waitingDialog;
	private final ProjektElement elem;
	private final LauncherInterface launcher;
	/**
	 * Filled by getSelectionAndOption: element 0 is the Set of selected ProjektElements and
	 * element 1 the Set of TemplateOptions, matching the casts in doInBackground.
	 */
	private List<Object> selectionAndOption;
	private final Frame parent;
	private final boolean export;
	/**
	 * Set only on import, to the template picked in ChooseProjektVorlageDialog; stays null on
	 * export.
	 */
	private ProjektElement template;
	private final boolean showPlanTemplateOptions;
	/**
	 * A null value means doInBackground decides or asks the user; if it is still null after that,
	 * the import is cancelled.
	 */
	private Boolean includeRootInImport;
	/**
	 * Export only: index 0 is the template name and index 1 its number, both passed to
	 * exportAsTemplate; an empty list means the dialog was cancelled.
	 */
	private List<String> nameUndNummer;
	private final ModuleInterface modInterface;
	private final boolean isNewProject;

	/**
	 * Every path that does not start the worker ends in a message dialog: a cancel notice, or the
	 * duration error on import.
	 */
	public ProjektVorlagenExporterImporter(Frame parent, ModuleInterface modInterface, LauncherInterface launcher, ProjektElement elem, boolean export, boolean showPlanTemplateOptions, Boolean includeRootInImport, boolean isNewProject) {
		super();
		this.modInterface = modInterface;
		this.showPlanTemplateOptions = showPlanTemplateOptions;
		this.includeRootInImport = includeRootInImport;
		this.parent = parent;
		this.launcher = launcher;
		this.elem = elem;
		this.export = export;
		this.isNewProject = isNewProject;

		final Projekttyp projektTyp = elem.getProjektTyp();

		if (export) {
			nameUndNummer = new NeuProjektVorlageNameNummerDialog(modInterface, parent, launcher, elem.getName(), elem.getProjektnummer()).getNameUndNummer();
			if (!nameUndNummer.isEmpty()) {
				getSelectionAndOption(elem);
				if (!((Set<?>) selectionAndOption.get(0)).isEmpty()) {
					// SwingWorker is a Runnable, so submitting it to the executor runs
					// doInBackground on that thread and done afterwards on the event thread.
					Executors.newSingleThreadExecutor().submit(this);
				} else {
					showNutzerAbbruchDialog();
				}
			} else {
				showNutzerAbbruchDialog();
			}
		} else {
			ChooseProjektVorlageDialog chooseTemplateDialog = new ChooseProjektVorlageDialog(parent, launcher, modInterface, projektTyp);
			template = chooseTemplateDialog.getProjektElement();
			if (template != null) {
				int anzahlTageProjekt = elem.getRealDatumStart().differenzInTag(elem.getRealDatumEnde());
				int anzahlTageVorlage = template.getRealDatumStart().differenzInTag(template.getRealDatumEnde());
				// New projects skip the duration check. Example: a 30-day template under a 20-day
				// element is refused, and the message proposes the element's start date plus 30
				// days as the earliest end date.
				if (!isNewProject && anzahlTageVorlage > anzahlTageProjekt) {
					String fail = String.format(launcher.getTranslator().translate(
							"<html>Die ausgewählte Projektvorlage hat eine Laufzeit von <b>%1s</b> Tagen,<br>"
							+ "das Projektelement, unter welches die Vorlage importiert werden soll,<br>"
							+ "hat jedoch nur eine Laufzeit von <b>%2s</b> Tagen.<br><br>"
							+ "Die Laufzeiten der Vorlagenelemente können nicht automatisch verkürzt werden.<br><br>"
							+ "Bitte passen Sie vor dem Import der Vorlage das Projektelement so an,<br>"
							+ "dass dessen Endtermin mindestens auf dem <b>%3s</b> liegt.</html>"),
							anzahlTageVorlage,
							anzahlTageProjekt,
							FormatUtils.DATE_FORMAT_DMY_SHORT.format(elem.getRealDatumStart().addDay(anzahlTageVorlage)));
					UiUtils.showMessageDialog(parent, fail, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
				} else {
					getSelectionAndOption(template);
					if (!((Set<?>) selectionAndOption.get(0)).isEmpty()) {
						Executors.newSingleThreadExecutor().submit(this);
					} else {
						showNutzerAbbruchDialog();
					}
				}
			} else {
				showNutzerAbbruchDialog();
			}
		}
	}

	private void showNutzerAbbruchDialog() {
		if (export) {
			UiUtils.showMessageDialog(parent, launcher.getTranslator().translate("Export der Projekt-Vorlage durch Benutzer abgebrochen."), launcher.getTranslator());
		} else {
			UiUtils.showMessageDialog(parent, launcher.getTranslator().translate("Import der Projekt-Vorlage durch Benutzer abgebrochen."), launcher.getTranslator());
		}
	}

	/**
	 * The selection and options are read as soon as setVisible returns, so the dialog must have
	 * finished by then.
	 */
	private void getSelectionAndOption(ProjektElement treeRoot) {
		ProjektTreeTemplateOptionsDialog projektTreeDialog = new ProjektTreeTemplateOptionsDialog(modInterface, launcher, parent, launcher.getTranslator().translate(
				"Projektstruktur und Objekte festlegen"), treeRoot, showPlanTemplateOptions);
		projektTreeDialog.setVisible(true);
		selectionAndOption = projektTreeDialog.getSelectionAndOption();
	}

	@Override
	protected ProjektElement doInBackground() throws Exception {
		Set<ProjektElement> selection = (Set<ProjektElement>) selectionAndOption.get(0);
		ProjektElement erzeugtesElement = null;
		if (!selection.isEmpty()) {
			Set<ProjektElement.TemplateOption> templateOptionSet = (Set<ProjektElement.TemplateOption>) selectionAndOption.get(1);
			if (export) {
				waitingDialog = new WaitingDialog(parent, launcher.getTranslator());
				waitingDialog.setVisible(true);
				publish(launcher.getTranslator().translate("Erzeuge Projekt-Vorlage..."));
				erzeugtesElement = elem.exportAsTemplate(nameUndNummer.get(0), nameUndNummer.get(1), selection, templateOptionSet);
			} else {
				if (includeRootInImport == null) {
					// A template without children imported under an element that has children
					// always keeps its root, and no question is asked.
					if (template.getChildCount() == 0 && elem.getChildCount() != 0) {
						includeRootInImport = true;
					} else {
						JMABPanel p = new JMABPanel(launcher, new BorderLayout());
						p.setBorder(BorderFactory.createTitledBorder(""));
						JMABLabel l1 = new JMABLabel(launcher, launcher.getGraphic().getPictures().getTemplateImportTree());
						p.add(l1, BorderLayout.CENTER);

						int antwort = JOptionPane.showConfirmDialog(
								parent,
								p,
								launcher.getTranslator().translate("Wurzel der Projekt-Vorlage importieren?"), JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						// Closing the question dialog leaves includeRootInImport null, which leads
						// to the cancel message below.
						if (antwort != JOptionPane.CLOSED_OPTION) {
							includeRootInImport = antwort == JOptionPane.YES_OPTION;
						}
					}
				}
				if (includeRootInImport != null) {
					waitingDialog = new WaitingDialog(parent, launcher.getTranslator());
					waitingDialog.setVisible(true);
					publish(launcher.getTranslator().translate("Importiere Projekt-Vorlage..."));

					// The full project number for the imported part is built as a child number of
					// elem, starting from the template's full number.
					String projektnummerFull = elem.buildProjektnummerFullForChild(template.getProjektNummerFull());
					template.importAsProject(elem, projektnummerFull, selection, includeRootInImport, templateOptionSet, isNewProject);

					publish(launcher.getTranslator().translate("Prüfe Personen-Zuordnungen..."));
					// After the import, persons without a valid status on the server date are
					// listed as an HTML list substituted into the %1$s placeholder.
					Set<Person> invalidPersons = elem.getInvalidPersons(launcher.getDataserver().getServerDate());
					if (!invalidPersons.isEmpty()) {
						waitingDialog.setVisible(false);
						String msg = launcher
								.getTranslator()
								.translate("<html>Die folgenden Personen besitzen am heutigen Tag <br>"
										+ "keinen gültigen Status. Bitte überprüfen Sie die <br>"
										+ "Zuordnungen der importierten Arbeitspakete.%1$s</html>");
						StringBuffer buff = null;
						buff = new StringBuffer();
						buff.append("<ul>");
						for (Person p : invalidPersons) {
							buff.append("<li>");
							buff.append(p);
							buff.append("</li>");
						}
						buff.append("</ul>");

						UiUtils.showMessageDialog(this.parent, String.format(msg, buff), launcher.getTranslator());
					}
				} else {
					showNutzerAbbruchDialog();
				}
			}
		}
		// Only the export path assigns erzeugtesElement, so an import always returns null.
		return erzeugtesElement;
	}

	@Override
	protected void done() {
		// no waiting dialog exists if the import was cancelled
		if (waitingDialog != null) {
			waitingDialog.dispose();
		}
		// This local shadows the template field and holds the worker's result, that is, the
		// exported element or null.
		ProjektElement template = null;
		try {
			// An exception thrown in doInBackground arrives here as ExecutionException and is only
			// logged; the result stays null, which triggers the failure message on export.
			template = get();
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		} catch (ExecutionException e) {
			log.error("Caught Exception", e);
		}

		if (template != null) {
			final Projekttyp projektTyp = template.getProjektTyp();
			int antwort = UiUtils.showMessageDialog(parent, launcher.getTranslator().translate("Die erzeugte Projekt-Vorlage öffnen?"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
			if (antwort == JOptionPane.YES_OPTION) {
				HashMap<Integer, Object> attributes = new HashMap<Integer, Object>();
				attributes.put(ModuleInterface.OBJECT, template);

				// The module to open depends on the project type: KST opens "PJP", INT_ZUK opens
				// "PPM", and any other type opens "APM".
				if (projektTyp == Projekttyp.KST) {
					launcher.launchModule("PJP", attributes);
				} else if (projektTyp == Projekttyp.INT_ZUK) {
					launcher.launchModule("PPM", attributes);
				} else {
					launcher.launchModule("APM", attributes);
				}
			}
		} else {
			// A null result on import is expected and shows no message.
			if (template == null && export) {
				UiUtils.showMessageDialog(parent, launcher.getTranslator().translate("Erzeugung der Projekt-Vorlage fehlgeschlagen."), launcher.getTranslator());
			}
		}
	}

	@Override
	protected void process(List<String> chunks) {
		// SwingWorker may merge several publish calls into one chunk list, and only its first
		// entry is shown; waitingDialog is always created before each publish call.
		waitingDialog.setLoadedName(chunks.get(0));
	}
}
