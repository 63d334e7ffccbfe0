/*
 * Menu action that runs a four-step wizard for a bulk change by import: file, attribute and
 * language, target systems, error check. setObject enables it only for tree elements that allow
 * such a change. The wizard and its panels are created lazily and wired through callbacks that
 * read the other panels' current selections. When the wizard finishes, a background worker reads
 * the file with ImportdateiReader and hands rows, attribute, language and targets to the server's
 * PAAM management. Afterwards, or on cancel, dispose drops wizard and panels so the next run
 * starts fresh.
 */
package de.belnevex.emps.base.ui.paam.parameter.massenaenderungPerImport;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.MassenaenderungZielWaehlenDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportData;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportDataToSystemObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenMassenaenderungPerImportDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private final static Logger log = LoggerFactory.getLogger(OpenMassenaenderungPerImportDialogAction.class);

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private AscWizard ascWizard;
	private ImportdateiWaehlenWizardPanel importdateiWaehlenWizardPanel;
	private AttributWaehlenWizardPanel attributWaehlenWizardPanel;
	private ZielWaehlenWizardPanel zielWaehlenWizardPanel;
	private FehlerpruefungWizardPanel fehlerpruefungWizardPanel;
	/**
	 * Tree element last passed to setObject; null unless that object was a PaamBaumelement that is
	 * not a PaamGruppenknoten.
	 */
	private PaamBaumelement paamBaumelement;

	public OpenMassenaenderungPerImportDialogAction(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getImport());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Massenänderung per Import"))
				);
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// Der Dialog ist schon offen
		if(ascWizard != null && ascWizard.isVisible()) {
			ascWizard.toFront();
			return;
		}

		// Panels für den Wizgard anlegen
		final List<AscWizardPanel> wizardPanels = new ArrayList<>();
		wizardPanels.add(getImportdateiWaehlenWizardPanel());
		wizardPanels.add(getAttributWaehlenWizardPanel());
		wizardPanels.add(getZielWaehlenWizardPanel());
		wizardPanels.add(getFehlerpruefungWizardPanel());

		// Panels in dem Dialog setzen
		getAscWizard().setPanels(wizardPanels);

		// The wizard is built document-modal, so the code below runs once the dialog has closed,
		// whether finished or cancelled.
		getAscWizard().setVisible(true);

		// Antwortverhalten auf getätigte Eingabe
		if(getAscWizard().isFinished()) {
			final    AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getAscWizard(), getTranslator(), translate("Massenänderung per Import wird ausgeführt"), getAscWizard().getRootPane()) {
				// Volatile because it is set in doInBackground and read in done, which may run on
				// another thread.
				private volatile boolean erfolgreich;

				@Override
				protected Void doInBackground() throws Exception {

					final ImportdateiReader importdateiReader = new ImportdateiReader();
					try {
						importdateiReader.startImport(getImportdateiWaehlenWizardPanel().getSelectedFile());
					} catch (InvalidFormatException | IOException ex) {
						log.error("Caught Exception", ex);
						JOptionPane.showMessageDialog( getAscWizard(), OpenMassenaenderungPerImportDialogAction.this.translate("Massenänderung per Import wurde unerwartet beendet.") + "\n" + OpenMassenaenderungPerImportDialogAction.this.translate("Es wurden keine Änderungen durchgeführt."),
								TranslatorTextePaam.WARNUNG(true), JOptionPane.WARNING_MESSAGE);
						return null;
					}

					// Each row holds a number (or an alternative raw value, or -1 when column 1
					// failed) and a value.
					final List<ImportData> importDataList = importdateiReader.getImportDataList();
					final List<MassenaenderungZielWaehlenDataCollection> massenaenderungZielWaehlenDataCollectionList = getZielWaehlenWizardPanel().getSelectedZielSysteme();

					// Passes rows, chosen targets, attribute and language to the server in one
					// call, with the selections read from the panels at this moment.
					OpenMassenaenderungPerImportDialogAction.this.getDataServer().getPaamManagement().getImportDataToSystemObjectList(false, getAttributWaehlenWizardPanel().getSelectedAttribut(), importDataList,
							massenaenderungZielWaehlenDataCollectionList, getAttributWaehlenWizardPanel().getSelectedSprache());

					erfolgreich = true;
					return null;
				}

				@Override
				protected void done() {
					super.done();
					// The completion message appears only if doInBackground ran to the end.
					if(erfolgreich) {
						JOptionPane.showMessageDialog(getAscWizard(), OpenMassenaenderungPerImportDialogAction.this.translate("Massenänderung per Import ist abgeschlossen") , TranslatorTextePaam.INFORMATION(true),
								JOptionPane.INFORMATION_MESSAGE);
					}
					// Runs after success and failure alike, so the next trigger builds a new
					// wizard.
					OpenMassenaenderungPerImportDialogAction.this.dispose();
				}
			};
			worker.start();
		} else {
			JOptionPane.showMessageDialog(getAscWizard(), translate("Massenänderung per Import wurde abgebrochen"), TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
			dispose();
		}
	}

	/**
	 * Closes the dialog and forgets all panels, so the getters build new ones next time, including
	 * a target panel bound to the then current tree element.
	 */
	private void dispose() {
		getAscWizard().dispose();
		importdateiWaehlenWizardPanel = null;
		attributWaehlenWizardPanel = null;
		zielWaehlenWizardPanel = null;
		fehlerpruefungWizardPanel = null;
		ascWizard = null;
	}

	private AscWizard getAscWizard() {
		if(ascWizard == null) {
			ascWizard = new AscWizardBuilder(
					getParentWindow(),
					getLauncherInterface(),
					getLauncherInterface().getTranslator()
					)
					.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
					.modulColor(AscWizard.DialogColor.blau)
					.title(super.translate("Massenänderung per Import"))
					.size(new Dimension(new Dimension(700,600)))
					.get();

			ascWizard.setIconImage(getGraphic().getIconsForAnything().getImport().getImage());
		}
		return ascWizard;
	}


	private ImportdateiWaehlenWizardPanel getImportdateiWaehlenWizardPanel() {
		if(importdateiWaehlenWizardPanel == null) {
			// Each panel gets the wizard as its parent window, and getAscWizard builds the wizard
			// first if it does not exist yet.
			importdateiWaehlenWizardPanel = new ImportdateiWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface());
		}
		return importdateiWaehlenWizardPanel;
	}


	private AttributWaehlenWizardPanel getAttributWaehlenWizardPanel() {
		if(attributWaehlenWizardPanel == null) {
			attributWaehlenWizardPanel = new AttributWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface());
		}
		return attributWaehlenWizardPanel;
	}


	private ZielWaehlenWizardPanel getZielWaehlenWizardPanel() {
		if(zielWaehlenWizardPanel == null) {
			// The callback asks the attribute panel at call time, so this page sees whatever
			// attribute is currently picked.
			zielWaehlenWizardPanel = new ZielWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(),
					new ZielWaehlenWizardPanel.ZielWaehlenWizardPanelInterface() {
				@Override
				public ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG getAttribute() {
					return getAttributWaehlenWizardPanel().getSelectedAttribut();
				}});
			// The tree element is bound only when the panel is created; a later setObject does not
			// reach an existing panel until dispose clears it.
			zielWaehlenWizardPanel.setPaamBaumelement(getObject());
		}
		return zielWaehlenWizardPanel;
	}

	private FehlerpruefungWizardPanel getFehlerpruefungWizardPanel() {
		if(fehlerpruefungWizardPanel == null) {
			// The error check page reads file, targets, attribute and language from the other
			// panels through this callback, each at call time.
			fehlerpruefungWizardPanel = new FehlerpruefungWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(),
					getDefaultPaamBaumelementInfoInterface(),
					new FehlerpruefungWizardPanel.FehlerpruefungWizardPanelInterface() {
				@Override
				public List<MassenaenderungZielWaehlenDataCollection> getSelectedZielSysteme() {
					return getZielWaehlenWizardPanel().getSelectedZielSysteme();
				}

				@Override
				public File getSelectedFile() {
					return getImportdateiWaehlenWizardPanel().getSelectedFile();
				}

				@Override
				public ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG getSelectedAttribut() {
					return getAttributWaehlenWizardPanel().getSelectedAttribut();
				}

				@Override
				public Sprachen getSelectedSprache() {
					return getAttributWaehlenWizardPanel().getSelectedSprache();
				}
			});
		}
		return fehlerpruefungWizardPanel;
	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_MASSENAENDERUNG_PER_IMPORT_OEFFNEN(true));
	}


	public void setObject(final Object selectedObject) {
		// Starts with no element and disabled; only a PaamBaumelement for which
		// isMassenaenderungPerImportErlaubt(true) holds enables the action. PaamGruppenknoten is
		// tested first, so a group node stays disabled even if it is also a PaamBaumelement, and
		// VirtualPaamElement or any other object leaves it disabled too.
		paamBaumelement = null;
		setEnabled(false);
		if(selectedObject instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if(selectedObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) selectedObject;
			if(getObject().isMassenaenderungPerImportErlaubt(true)) {
				setEnabled(true);
			}
		} else if(selectedObject instanceof VirtualPaamElement) {
			setEnabled(false);
		}
		// The tooltip is refreshed on every selection change, whatever the outcome.
		changeToolTipText();
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

}
