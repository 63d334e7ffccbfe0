/*
 * Gathers export settings in one MSPModel through a chain of Swing dialogs and then runs the
 * project export in the background. The constructor restores the model from the shared Properties
 * or creates a default one, attaches listener objects to MSPView and shows it; MSPViewOK then
 * closes that view and calls erstelleExportierenView. starteExport needs that export dialog to
 * exist: it disposes the dialog, runs msexport on a SwingWorker behind a waiting dialog, and on
 * completion stores or removes the serialized model before isFinished turns true.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.pie.base.AbstractController;
import de.belnevex.emps.projectbase.pie.mspj.msexport.MSProjectExport;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;
import de.belnevex.emps.projectbase.pie.mspj.msexport.view.ExportierenView;
import de.belnevex.emps.projectbase.pie.mspj.msexport.view.MSPView;
import de.belnevex.emps.projectbase.pie.mspj.msexport.view.ZeitlinienView;

import java.awt.Window;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSPController extends AbstractController {

	private static final Logger log = LoggerFactory.getLogger(MSPController.class);

	/**
	 * Properties key under which the serialized model is kept between runs; it is read in the
	 * constructor and written or removed when an export finishes.
	 */
	private static final String MODEL_PROPERTY_KEY = "model";

	/**
	 * Public so the listener classes can reach them directly, e.g. MSPViewOK disposes view and
	 * PressZeitlinienDialogOK replaces the timeline map in model.
	 */
	public MSPView view;
	public MSPModel model;

	private final MSProjectExport msexport;
	/**
	 * Replaced on each call of erstelleZeitlinienAuswahlView; PressZeitlinienDialogOK reads the
	 * current one back through the getter.
	 */
	private ZeitlinienView zeitlinienauswahl;
	/**
	 * Null until erstelleExportierenView runs, and starteExport disposes it, so that method has to
	 * come first.
	 */
	private ExportierenView window;
	private final Properties properties;
	private final LauncherInterface launcher;
	/**
	 * Set only at the end of the worker's done(), after the properties are updated, so isFinished
	 * stays false while the export is still running.
	 */
	private boolean finished;

	private final Window parent;

	/**
	 * Konstruktor
	 * 
	 * @param msexport
	 * @param zeitlinien
	 * @param properties
	 */
	public MSPController(Window parent, MSProjectExport msexport, HashMap<String, Boolean> zeitlinien, LauncherInterface launcher, Properties properties) {
		this.parent = parent;
		this.properties = properties;
		String modelProperty = properties.getProperty(MODEL_PROPERTY_KEY);
		this.launcher = launcher;
		try {

			// A missing or unreadable saved model does not abort construction: any exception is
			// logged and, like a null result, leads to a new model with default settings below.
			model = (MSPModel) ObjectUtils.fromSerializedString(modelProperty);
		} catch (Exception e) {
			log.info("Model not found");
		}
		if (model == null) {
			model = new MSPModel();
		}

		// Datenspeicherung zwischen den Views
		this.msexport = msexport;
		// The caller's map replaces any map restored with the saved model, so the timeline
		// selection starts from what the caller passes in.
		model.setZeitlinien(zeitlinien);

		// Erstellen und Anzeigen der View
		view = new MSPView(parent, model, launcher.getTranslator());

		CheckFertigstellungsgradProject fer = new CheckFertigstellungsgradProject(this);
		CheckIststundenProject ist = new CheckIststundenProject(this);
		CheckGeplanteKostenProject gep = new CheckGeplanteKostenProject(this);

		// Adden der Listener
		view.addCheckProjektstrukturAction(new CheckProjektstruktur(this));
		view.addCheckProjektinformationenAction(new CheckProjektinformationen(this));
		view.addCheckArbeitspaket(new CheckArbeitspaket(this));
		view.addCheckDauer(new CheckDauer(this));
		view.addCheckZeitlinien(new CheckZeitlinien(this));
		view.addCheckradZeitlinien(new CheckradZeitlinien(this));
		view.addCheckPersonen(new CheckPersonen(this));
		view.addCheckTeams(new CheckTeams(this));
		view.addCheckQualifikationen(new CheckQualifikationen(this));
		view.addCheckProjektdenVorgaengenzuordnen(new CheckProjektdenVorgaengenzuordnen(this));
		view.addCheckKuerzel(new CheckKuerzel(this));
		view.addCheckErweiterteInformationen(new CheckErweiterteInformationen(this));
		view.addRessourcenname(new CheckRessourcenname(this));
		view.addCheckProjektressourcen(new CheckProjektressourcen(this));
		view.addFertigstellungsgradProject(fer);
		view.addIststundenProject(ist);
		view.addGeplanteKostenProject(gep);
		// The listener receives the caller's map, but the dialog it opens is built from
		// model.getZeitlinien(), which PressZeitlinienDialogOK may have replaced by then.
		view.addZeitlinienAuswahl(new PressZeitlinienAuswahl(this, zeitlinien));
		view.addMSPViewOK(new MSPViewOK(this));

		view.setVisible(true);

	}

	/**
	 * Erstellt die View zur Auswahl der Zeitlinien
	 */
	public void erstelleZeitlinienAuswahlView() {

		// Built from the model's current map, so reopening the dialog shows the selection that was
		// confirmed last time.
		zeitlinienauswahl = new ZeitlinienView(model.getZeitlinien(), launcher.getTranslator(), view);
		PressZeitlinienDialogOK pressok = new PressZeitlinienDialogOK(this);
		zeitlinienauswahl.pressZeitlinienDialogOK(pressok);
		zeitlinienauswahl.setVisible(true);
	}

	public ZeitlinienView getZeitlinienauswahl() {

		return zeitlinienauswahl;
	}

	/**
	 * setz eine neue View für die Zeitlinienauswahl
	 * 
	 * @param zeitlinienauswahl
	 */
	public void setZeitlinienauswahl(ZeitlinienView zeitlinienauswahl) {

		this.zeitlinienauswahl = zeitlinienauswahl;
	}

	/**
	 * Erstellt die ExportierenView
	 */
	public void erstelleExportierenView() {

		window = new ExportierenView(model, launcher.getTranslator(), launcher.getGraphic(), parent);
		window.addSaveFileChooser(new SaveFileChooser(this));
		window.addSpeichern(new CheckSpeichern(this));
		window.addCheckDateinameEndung(new CheckDateinameEndung(this));
		window.addExportierenViewOK(new ExportierenViewOK(this));
		window.addCheckDateiname(new CheckDateiname(this));

		window.setVisible(true);
	}

	@Override
	public void starteExport() {

		// Created before the export dialog is disposed; both texts go through the translator.
		final WaitingDialog dlg = new WaitingDialog(getParent(), launcher.getTranslator().translate("Bitte warten"), launcher.getTranslator().translate("Projekt wird exportiert"));

		// starte Export
		window.dispose();
		dlg.setVisible(true);

		// The export runs on a worker thread so the event thread stays free to paint the waiting
		// dialog; done() then runs back on the event thread.
		new SwingWorker<Boolean, Object>() {

			@Override
			protected Boolean doInBackground() throws Exception {
				return msexport.exportiereProjekt(model);
			}

			@Override
			protected void done() {
				// Starts false so that an interrupted or failed export, where get throws, is
				// reported to the user just like a false result.
				boolean erfolg = false;
				try {
					// A false result is reported to the user below; get rethrows any exception
					// from the export as ExecutionException.
					erfolg = get();
					if (erfolg) {
						log.info("Export abgeschlossen...");
					}
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// The waiting dialog is closed before any error message is shown.
				dlg.dispose();
				if (!erfolg) {
					JOptionPane.showMessageDialog(getParent(), launcher.getTranslator().translate("Export fehlgeschlagen"), launcher.getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
				}
				try {
					// With chkSpeichern off the saved model is dropped, so the next MSPController
					// built with these properties starts with a default model; otherwise the
					// current settings are stored for that next run.
					if (!model.isChkSpeichern()) {
						properties.remove(MODEL_PROPERTY_KEY);
					} else {
						properties.setProperty(MODEL_PROPERTY_KEY, ObjectUtils.generateSerializedString(model));
					}
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
				finished = true;

			}
		}.execute();
	}

	@Override
	public void starteImport() {
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	public Window getParent() {
		return parent;
	}

}
