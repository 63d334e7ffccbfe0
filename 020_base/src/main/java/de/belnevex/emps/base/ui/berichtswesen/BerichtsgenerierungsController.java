/*
 * Drives report generation and data export for the module the controller is built with. A report
 * run starts in a selection dialog that lists the reports available for the calling object. It may
 * pass through a filter dialog, then ends in a server-side export whose bytes are saved to the
 * launcher's temp folder while a waiting dialog is shown. Each dialog step continues only inside
 * its OK listener, so later steps run only after the user confirms. The Swing actions built at the
 * end are the entry points and capture the calling object for when they fire.
 */
package de.belnevex.emps.base.ui.berichtswesen;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.dialoge.BerichtAuswahlDialog;
import de.belnevex.emps.base.ui.berichtswesen.dialoge.DatenExportierenDialog;
import de.belnevex.emps.base.ui.berichtswesen.filter.FilterDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtswesenManagement;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerManager;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerichtsgenerierungsController implements BerichtswesenActionInterface {
	private static final Logger log = LoggerFactory.getLogger(BerichtsgenerierungsController.class);
	
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	/**
	 * Fetched once in the constructor from the launcher's dataserver, so the launcher must already
	 * supply a dataserver when the controller is created.
	 */
	private final BerichtswesenManagement berichtswesenManagement;

	
	/**
	 * Konstruktor
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public BerichtsgenerierungsController(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.berichtswesenManagement = getLauncherInterface().getDataserver().getBerichtswesenManagement();
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public BerichtswesenManagement getBerichtswesenManagement() {
		return berichtswesenManagement;
	}
	
	/**
	 * Enum.valueOf throws IllegalArgumentException when the upper-cased module name has no
	 * constant of exactly that name, so each module using this controller needs a matching
	 * BerichtAufrufModul constant.
	 */
	private BerichtAufrufModul getBerichtAufrufModul() {
		return BerichtAufrufModul.valueOf(getModuleInterface().getModuleName().toUpperCase());
	}

	
	/**
	 * Öffnet den Dialog, in dem der Bericht ausgewählt werden kann.
	 */
	public void startBerichtsAuswahldialog(final PersistentEMPSObject aufrufObjekt) {
		// The calling object is classified once here and the same value is handed on to
		// generateBericht, so the selection list and the later report run use the same kind of
		// calling object.
		BerichtAufrufObjekt berichtAufrufObjekt = BerichtAufrufObjekt.getValueByObject(aufrufObjekt);
		
		// Ermittle die Berichte für die Auswahlliste
		List<Bericht> berichte = getBerichtswesenManagement().getAllBerichteForAuswahlDialog(getBerichtAufrufModul(), berichtAufrufObjekt, aufrufObjekt);

		// Beim Anzeigen des Berichtsauswahldialogs wird in der Instanz die gewählen Daten gespeichert.
		final BerichtAuswahlDialog berichtsAuswahldialog = new BerichtAuswahlDialog(berichte, getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
		
		// The listener receives every command: only OK reads the chosen report and file format and
		// starts generation, while any command, including cancel, hides and disposes the dialog
		// afterwards.
		berichtsAuswahldialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(CommandActions.OK.equals(commandAction)) {
					Bericht bericht = berichtsAuswahldialog.getBericht();
					ReportType dateiformat = berichtsAuswahldialog.getDateiformat();
					generateBericht(bericht, dateiformat, aufrufObjekt, berichtAufrufObjekt);
				}
				
				berichtsAuswahldialog.setVisible(false);
				berichtsAuswahldialog.dispose();
			}
		});
		
		berichtsAuswahldialog.setVisible(true);
	}

	/**
	 * Generiert den Bericht
	 * @param bericht
	 * @param dateiformat
	 * @param aufrufObjekt
	 * @param berichtAufrufObjekt
	 */
	private void generateBericht(final Bericht bericht, final ReportType dateiformat, final PersistentEMPSObject aufrufObjekt, final BerichtAufrufObjekt berichtAufrufObjekt) {
		// Gathers all inputs of one run in one object; the same manager decides below whether
		// filter criteria must be asked for and is later read by createBericht for the export
		// parameters and the container list.
		final DatencontainerManager datencontainerManager = new DatencontainerManager(
				aufrufObjekt,
				bericht,
				dateiformat,
				getBerichtAufrufModul(),
				berichtAufrufObjekt,
				false,
				getLauncherInterface().getDataserver());

		if(!datencontainerManager.isFilterDialogNecessary()) {
			createBericht(datencontainerManager);
		} else {
			final FilterDialog filterDialog = new FilterDialog(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
			
			// initFilter is called before the dialog is shown, and on OK finish is given the same
			// manager before createBericht reads it, so any filter settings it applies are in
			// place for the export.
			filterDialog.initFilter(datencontainerManager);
			filterDialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if(CommandActions.OK.equals(commandAction)) {
						filterDialog.finish(datencontainerManager);
						createBericht(datencontainerManager);
					}

					filterDialog.setVisible(false);
					filterDialog.dispose();
				}
			});
			
			filterDialog.setVisible(true);
		}
	}

	/**
	 * Erzeugt den Bericht.
	 * @param datencontainerManager
	 */
	private void createBericht(final DatencontainerManager datencontainerManager) {
		
		// With no data containers assigned no report is built: the user gets an information
		// message, a warning with the logged-on user and the calling object's name is logged, and
		// nothing is sent to the server.
		if (datencontainerManager.getContainerList().isEmpty()) {
			String message = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der gew&#252;nschte Bericht konnte nicht erstellt werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Dem Bericht sind keine Datencontainer zugewiesen. Bitte &#252;berpr&#252;fen </p><p style=\"margin-top: 0\" align=\"left\">Sie die Konfiguration.</p></body></html>";
			
			// With DEFAULT_OPTION and INFORMATION_MESSAGE the confirm dialog acts as a
			// single-button notice; its return value is not used.
			JOptionPane.showConfirmDialog(getModuleInterface().getFrame(), message, TranslatorTexteBwe.INFORMATION(true), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);

			log.warn("Der Bericht konnte nicht erzeugt werden ('{}'; '{}').", getLauncherInterface().getLoggedOnUserString(), datencontainerManager.getBerichtAufrufObjekt().getName());
		} else {
			// Export and save run in a separate thread handed to the waiting dialog, so the server
			// call does not run on the calling thread; nothing happens until wdt.start() below.
			WaitingDialogThread wdt = new WaitingDialogThread(getModuleInterface().getFrame(), getLauncherInterface().getTranslator(), new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Obtains the management afresh from the dataserver instead of the cached
					// field; every export argument is taken from the manager filled in by the
					// earlier steps.
					final BerichtswesenManagement bwm = getLauncherInterface().getDataserver().getBerichtswesenManagement();
					final byte[] reportAsByteArray = bwm.berichtExportierenWithDB(datencontainerManager.getAufrufObjekt(), datencontainerManager.getBericht(), datencontainerManager.getBerichtAufrufModul(), datencontainerManager.getBerichtAufrufObjekt(), datencontainerManager.getFilterCriterionManager(), datencontainerManager.getReportType());
					
					// A null result ends the run with only a log entry; the user sees no message
					// from this method.
					if(reportAsByteArray == null) {
						log.error("Der Server hat NULL anstelle eines Byte-Arrays zurückgegeben. Die Datei kann nicht erstellt werden.");
						return;
					}
					getLauncherInterface().getTempFile("temp.txt");
					
					// The bytes are saved under the report's name in the launcher's temp folder
					// with the report's type; the boolean result only chooses which log line is
					// written.
					boolean saveBericht = bwm.saveBericht(reportAsByteArray, datencontainerManager.getReportType(), datencontainerManager.getBericht().getName(), getLauncherInterface().getTempOrdnerPfad(), true, false, false);
					
					if(saveBericht) {
						log.info("Der Bericht wurde erfolgreich gespeichert und sollte automatisch geöffnet worden sein...");
					} else {
						log.error("Der Bericht konnte nicht gespeichert werden (siehe Logdatei).");
					}
				}
			}));

			wdt.start();
		}
	}
	
	/**
	 * Each firing opens a fresh selection dialog for the object captured when the action was
	 * created; label and icon are set once, here.
	 */
	@Override
	public AbstractMabAction getBerichtGenerierenAction(final PersistentEMPSObject aufrufObjekt) {
		AbstractMabAction abstractMabAction = new AbstractMabAction(getLauncherInterface()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				startBerichtsAuswahldialog(aufrufObjekt);
			}
			
			public boolean hasEllipsis() {
				return true;
			}
		};
		
		abstractMabAction.putValue(AbstractMabAction.NAME, TranslatorTexteBwe.XXX_GENERIEREN(true, TranslatorTexteBwe.BERICHT(true)));
		abstractMabAction.putValue(AbstractMabAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForBerichtswesen().getBericht());
		
		return abstractMabAction;
	}

	/**
	 * Logs the user and object name, then opens the export dialog; this controller registers no
	 * listener on it, so it does nothing further once the dialog is shown.
	 */
	@Override
	public AbstractMabAction getDatenExportierenAction(final PersistentEMPSObject aufrufObjekt) {
		AbstractMabAction abstractMabAction = new AbstractMabAction(getLauncherInterface()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				log.info("Ein neuer Datenexport wurde von '{}' am Objekt '{}' gestartet.", getLauncherInterface().getLoggedOnUserString(), aufrufObjekt.getName());
				
				final BerichtAufrufObjekt berichtAufrufObjekt = BerichtAufrufObjekt.getValueByObject(aufrufObjekt);
				DatenExportierenDialog dialog = new DatenExportierenDialog(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getBerichtAufrufModul(),
						berichtAufrufObjekt, aufrufObjekt);
				dialog.setVisible(true);
			}
			
			public boolean hasEllipsis() {
				return true;
			}
		};
		
		abstractMabAction.putValue(AbstractMabAction.NAME, TranslatorTexteBwe.XXX_EXPORTIEREN(true, TranslatorTexteBwe.DATEN(true)));
		abstractMabAction.putValue(AbstractMabAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForBerichtswesen().getDatenExportieren());
		
		return abstractMabAction;
	}
}
