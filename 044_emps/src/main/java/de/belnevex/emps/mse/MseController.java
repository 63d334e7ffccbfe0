/*
 * Builds the message-strategy editor from its actions, main window, form manager and dialogs, and
 * routes the user's strategy operations to the data server. init must run once before any other
 * method: the constructor only stores the module and launcher interfaces, and init creates every
 * action, hands each to the GUI and to the new-strategy dialog, and links listeners and the status
 * bar. The form manager holds the active form, and most operations read the selected object from
 * that form's model. updateEnabledActions and updateTooltips recompute the actions' state from
 * that form and from the selected tree node.
 */
package de.belnevex.emps.mse;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.mse.actions.AbbrechenAction;
import de.belnevex.emps.mse.actions.CloseMseAction;
import de.belnevex.emps.mse.actions.CreateStrategyAction;
import de.belnevex.emps.mse.actions.DateiAction;
import de.belnevex.emps.mse.actions.DeleteStrategyAction;
import de.belnevex.emps.mse.actions.DuplicateStrategyAction;
import de.belnevex.emps.mse.actions.ExportStrategieToExcelAction;
import de.belnevex.emps.mse.actions.MeldetypInStrategieNachpflegenAction;
import de.belnevex.emps.mse.actions.MseAction;
import de.belnevex.emps.mse.actions.OpenNewStrategyDialogAction;
import de.belnevex.emps.mse.actions.RemoveTreeElementAction;
import de.belnevex.emps.mse.actions.ShowReferencesAction;
import de.belnevex.emps.mse.actions.XmlExportStandarddatenMseAction;
import de.belnevex.emps.mse.actions.XmlExportStandarddatenMseTexteVonStandardStrategieAction;
import de.belnevex.emps.mse.actions.XmlImportStandarddatenMseAction;
import de.belnevex.emps.mse.data.MseTabbedPaneModel;
import de.belnevex.emps.mse.data.formularModels.AbstractFormularModel;
import de.belnevex.emps.mse.gui.MseGui;
import de.belnevex.emps.mse.gui.dialoge.DialogAenderungsmodusBeimSpeichernBestaetigen;
import de.belnevex.emps.mse.gui.dialoge.DialogNeueStrategie;
import de.belnevex.emps.mse.gui.dialoge.DialogStrategieLoeschen;
import de.belnevex.emps.mse.gui.formulare.AbstractFormularMeldung;
import de.belnevex.emps.mse.utils.ChangeTabListener;
import de.belnevex.emps.mse.utils.MseTreeSelectionListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionListener;

/**
 * Serves as the tree source for the tree-related actions by returning the tree of the currently
 * selected tab.
 */
public class MseController implements TreeGetterInterface {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	/**
	 * The action fields stay null until init runs; updateEnabledActions turns them on and off.
	 */
	private DateiAction dateiAction;
	private CloseMseAction closeMseAction;
	private MseAction mseAction;
	private OpenNewStrategyDialogAction openNewStrategyDialogAction;
	private DeleteStrategyAction deleteStrategyAction;
	private AbbrechenAction abbrechenAction;
	private CreateStrategyAction createStrategyAction;
	private DuplicateStrategyAction duplicateStrategyAction;
	private TeilBaumOeffnenAction teilBaumOeffnenAction;
	private TeilBaumSchliessenAction teilBaumSchliessenAction;
	private MeldetypInStrategieNachpflegenAction meldetypInStrategieNachpflegenAction;
	private RemoveTreeElementAction removeTreeElementAction;
	private ExportStrategieToExcelAction exportStrategieToExcelAction;
	private XmlExportStandarddatenMseAction xmlExportStandarddatenMseAction;
	private XmlExportStandarddatenMseTexteVonStandardStrategieAction xmlExportStandarddatenMseTexteVonStandardStrategieAction;
	private XmlImportStandarddatenMseAction xmlImportStandarddatenMseAction;
	private ShowReferencesAction showReferencesAction;

	private MseGui mseGui;
	private FormularVerwalter formularVerwalter;

	/**
	 * The new-strategy dialog is created once in init and reused, while the delete/references
	 * dialog is built anew on each request.
	 */
	private DialogNeueStrategie dialogNeueStrategie;
	private DialogAenderungsmodusBeimSpeichernBestaetigen speichernBestaetigenDialog;
	private MseTabbedPaneModel mseTabbedPaneModel;

	private TreeSelectionListener treeSelectionListener;
	private ChangeTabListener changeTabListener;

	public MseController(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Map<Integer, Object> map) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
	}

	public void init() {
		// The translator instance is set up before anything else in init, because later code such
		// as updateTooltips reads texts through TranslatorTexteMse.
		TranslatorTexteMse.createAndGetInstance(launcherInterface.getTranslator());
		this.dateiAction = new DateiAction(this, launcherInterface);
		this.closeMseAction = new CloseMseAction(this, launcherInterface);
		this.mseAction = new MseAction(this, launcherInterface);
		this.openNewStrategyDialogAction = new OpenNewStrategyDialogAction(this, launcherInterface);
		this.deleteStrategyAction = new DeleteStrategyAction(this, launcherInterface);
		this.abbrechenAction = new AbbrechenAction(this, launcherInterface);
		this.createStrategyAction = new CreateStrategyAction(this, launcherInterface);
		this.duplicateStrategyAction = new DuplicateStrategyAction(this, launcherInterface);
		this.teilBaumOeffnenAction = new TeilBaumOeffnenAction(this, launcherInterface);
		this.teilBaumSchliessenAction = new TeilBaumSchliessenAction(this, launcherInterface);
		this.meldetypInStrategieNachpflegenAction = new MeldetypInStrategieNachpflegenAction(this, launcherInterface);
		this.removeTreeElementAction = new RemoveTreeElementAction(this, launcherInterface);
		this.exportStrategieToExcelAction = new ExportStrategieToExcelAction(this, launcherInterface);
		// Unlike the other actions, the three XML actions get only the launcher interface.
		this.xmlExportStandarddatenMseAction = new XmlExportStandarddatenMseAction(launcherInterface);
		this.xmlExportStandarddatenMseTexteVonStandardStrategieAction = new XmlExportStandarddatenMseTexteVonStandardStrategieAction(launcherInterface);
		this.xmlImportStandarddatenMseAction = new XmlImportStandarddatenMseAction(launcherInterface);
		this.showReferencesAction = new ShowReferencesAction(this, launcherInterface);

		this.mseTabbedPaneModel = new MseTabbedPaneModel(launcherInterface);
		this.treeSelectionListener = new MseTreeSelectionListener(this, launcherInterface);
		this.changeTabListener = new ChangeTabListener(this);

		// The GUI gets the selection listener and the tabbed-pane model when it is constructed, so
		// both must exist before this line.
		this.mseGui = new MseGui(moduleInterface, launcherInterface, treeSelectionListener, mseTabbedPaneModel);

		this.mseGui.setCloseMseAction(closeMseAction);
		this.mseGui.setDateiAction(dateiAction);
		this.mseGui.setCloseMseAction(closeMseAction);
		this.mseGui.setMseAction(mseAction);
		this.mseGui.setOpenNewStrategyDialogAction(openNewStrategyDialogAction);
		this.mseGui.setDeleteStrategyAction(deleteStrategyAction);
		this.mseGui.setDuplicateStrategyAction(duplicateStrategyAction);
		this.mseGui.setTeilBaumOeffnenAction(teilBaumOeffnenAction);
		this.mseGui.setTeilBaumSchliessenAction(teilBaumSchliessenAction);
		this.mseGui.setMeldetypInStrategieNachpflegenAction(meldetypInStrategieNachpflegenAction);
		this.mseGui.setRemoveTreeElementAction(removeTreeElementAction);
		this.mseGui.setExportStrategieToExcelAction(exportStrategieToExcelAction);
		this.mseGui.setXmlExportStandarddatenMseAction(xmlExportStandarddatenMseAction);
		this.mseGui.setXmlExportStandarddatenMseTexteVonStandardStrategieAction(xmlExportStandarddatenMseTexteVonStandardStrategieAction);
		this.mseGui.setXmlImportStandarddatenMseAction(xmlImportStandarddatenMseAction);
		this.mseGui.setShowReferencesAction(showReferencesAction);
		// The tab-change listener can only be registered after the GUI has built its tabbed pane.
		this.mseGui.getMseTabbedPane().addChangeTabListener(changeTabListener);


		// The form manager is created after the GUI so that its initial active form can be shown
		// at once.
		this.formularVerwalter = new FormularVerwalter(launcherInterface, moduleInterface, this);
		this.mseGui.setFormular(formularVerwalter.getAktivesFormular());

		this.dialogNeueStrategie = new DialogNeueStrategie(moduleInterface, launcherInterface, mseGui);
		this.dialogNeueStrategie.setOkButtonAction(createStrategyAction);
		this.dialogNeueStrategie.setAbbrechenButtonAction(abbrechenAction);
		this.speichernBestaetigenDialog = new DialogAenderungsmodusBeimSpeichernBestaetigen(mseGui, launcherInterface, moduleInterface);
		// The confirmation dialog is stored statically, so every form of that kind uses this
		// single instance.
		AbstractFormularMeldung.setSpeichernBestaetigenDialog(speichernBestaetigenDialog);

		// The dialog and the GUI are each registered as a listener on the other, so a change on
		// either side reaches both.
		this.speichernBestaetigenDialog.addZusaetzlichenSpeicherdialogAnzeigenListener(this.mseGui.getZusaetzlichenSpeicherdialogAnzeigenListener());
		this.mseGui.addZusaetzlichenSpeicherdialogAnzeigenListener(speichernBestaetigenDialog);
		this.mseGui.getMseTabbedPane().addMseStatusbarListener(this.mseGui.getMseStatusbar());
		this.formularVerwalter.addMseStatusbarListener(this.mseGui.getMseStatusbar());
		// Pushes the first status-bar text now that the status bar is registered as a listener on
		// the tabbed pane and on the form manager.
		this.mseGui.getMseTabbedPane().changeStatusbarInfo();
		// Runs last, because it needs the actions, the form manager's active form and the GUI's
		// selected tree all in place.
		updateEnabledActions();
	}

	public DialogNeueStrategie getDialogNeueStrategie() {
		return dialogNeueStrategie;
	}

	/**
	 * Each call builds a new dialog with the main window as its parent, so no state carries over
	 * between calls.
	 */
	public DialogStrategieLoeschen getDialogStrategieLoeschen() {
		return new DialogStrategieLoeschen(launcherInterface, moduleInterface, launcherInterface.getGraphic(), getFrame());
	}

	public MseGui getMseGui() {
		return this.mseGui;
	}

	/**
	 * Switches the form manager to the requested form type, then puts its active form into the
	 * window; without the second step the window would keep showing the old form.
	 */
	public void changeFormular(int formularTyp, PersistentEMPSObject selectedObject) {
		this.formularVerwalter.setAktivesFormular(formularTyp);
		this.mseGui.setFormular(this.formularVerwalter.getAktivesFormular());
	}

	/**
	 * Passes the selected object to the form manager, which refreshes the active form with it.
	 */
	public void updateFormular(PersistentEMPSObject selectedObject) {
		this.formularVerwalter.updateFormular(selectedObject);
	}

	public boolean isFormularWechselnErlaubt() {
		return this.formularVerwalter.isFormularWechselnErlaubt();
	}

	/**
	 * The strategy actions follow the permissions of the active form's model. The subtree actions
	 * follow the selected tree node. Excel export and XML import/export depend only on the user,
	 * enabled for admins or in developer mode and disabled otherwise.
	 */
	public void updateEnabledActions() {
		AbstractFormularModel formModel = this.formularVerwalter.getAktivesFormular().getFormularModel();
		openNewStrategyDialogAction.setEnabled(formModel.isStrategieAnlegenErlaubt());
		duplicateStrategyAction.setEnabled(formModel.isStrategieDuplizierenErlaubt());
		deleteStrategyAction.setEnabled(formModel.isStrategieLoeschenErlaubt());
		teilBaumOeffnenAction.setEnabled(isTeilBaumOeffnenErlaubt());
		teilBaumSchliessenAction.setEnabled(isTeilBaumSchliessenErlaubt());
		meldetypInStrategieNachpflegenAction.setEnabled(formModel.isMeldetypInStrategieNachpflegenErlaubt());
		showReferencesAction.setEnabled(formModel.isReferenzenAnzeigenErlaubt());
		if(launcherInterface.getRechteUser().getIsAdmin() || launcherInterface.getDeveloperMode()) {
			exportStrategieToExcelAction.setEnabled(true);
			xmlExportStandarddatenMseAction.setEnabled(true);
			xmlExportStandarddatenMseTexteVonStandardStrategieAction.setEnabled(true);
			xmlImportStandarddatenMseAction.setEnabled(true);
		}
		else {
			exportStrategieToExcelAction.setEnabled(false);
			xmlExportStandarddatenMseAction.setEnabled(false);
			xmlExportStandarddatenMseTexteVonStandardStrategieAction.setEnabled(false);
			xmlImportStandarddatenMseAction.setEnabled(false);
		}
	}

	/**
	 * Sets the tooltips of the duplicate and delete actions from the node selected in the tree of
	 * the current tab. When a strategy is selected and deletion is not allowed, but the strategy
	 * is neither a standard strategy nor in use, none of the branches matches and the delete
	 * tooltip keeps its previous text.
	 */
	public void updateTooltips() {
		MeldeKlasse selectedMeldeKlasse = getMseGui().getMseTabbedPane().getSelectedMeldeKlasse();
		PersistentEMPSObject objekt = getMseGui().getMseTabbedPane().getStrategieTree(selectedMeldeKlasse).getSelectedObject();
		AbstractFormularModel formModel = this.formularVerwalter.getAktivesFormular().getFormularModel();
		// Anything other than a MeldeStrategie, including no selection, falls to the else branch
		// below.
		if(objekt instanceof MeldeStrategie) {
			MeldeStrategie meldeStrategie = (MeldeStrategie)objekt;
			if(formModel.isStrategieDuplizierenErlaubt()) {
				duplicateStrategyAction.setToolTip(TranslatorTexteMse.EINE_KOPIE_DER_MARKIERTEN_STRATEGIE_WIRD_ERSTELLT_UND_EINGEFUEGT(true));					
			}
			else {
				duplicateStrategyAction.setToolTip("<html>" + TranslatorTexteMse.EINE_KOPIE_DER_MARKIERTEN_STRATEGIE_WIRD_ERSTELLT_UND_EINGEFUEGT(true) +
						"<br>" + TranslatorTexteMse.getTranslator().translate("Es ist keine Strategie selektiert.") + "<html>");
			}
			// A strategy still in use is never described as deletable here, even if the form
			// allows deletion.
			if(formModel.isStrategieLoeschenErlaubt() && !meldeStrategie.isStrategieVergeben()) {
				deleteStrategyAction.setToolTip(TranslatorTexteMse.LOESCHT_DIE_SELEKTIERTE_STRATEGIE(true));	
			}
			else if(meldeStrategie.getIsStandardstrategie()) {
				deleteStrategyAction.setToolTip("<html>" + TranslatorTexteMse.LOESCHT_DIE_SELEKTIERTE_STRATEGIE(true) + "<br>" + 
						TranslatorTexteMse.getTranslator().translate("Die selektierte Strategie ist eine Standardstrategie.") + "<br>" +
						TranslatorTexteMse.getTranslator().translate("Standardstrategien können nicht gelöscht werden.") + "<html>");	
			}
			else if(meldeStrategie.isStrategieVergeben()) {
				deleteStrategyAction.setToolTip("<html>" + TranslatorTexteMse.LOESCHT_DIE_SELEKTIERTE_STRATEGIE(true) + "<br>" + 
						TranslatorTexteMse.getTranslator().translate("Die selektierte Strategie wird im System noch verwendet.") + "<br>" +
						TranslatorTexteMse.getTranslator().translate("Strategien die im System noch verwendet werden können nicht gelöscht werden.") + "<html>");	
			}
		}
		else {
			duplicateStrategyAction.setToolTip("<html>" + TranslatorTexteMse.EINE_KOPIE_DER_MARKIERTEN_STRATEGIE_WIRD_ERSTELLT_UND_EINGEFUEGT(true) + "<br>" +
					TranslatorTexteMse.getTranslator().translate("Es ist keine Strategie selektiert.") + "<html>");
			deleteStrategyAction.setToolTip("<html>" + TranslatorTexteMse.LOESCHT_DIE_SELEKTIERTE_STRATEGIE(true) + "<br>" +
					TranslatorTexteMse.getTranslator().translate("Es ist keine Strategie selektiert.") + "<html>");
		}
		
	}

	/**
	 * Reads the name and description entered in the new-strategy dialog, so call it while the
	 * dialog still holds them. The strategy is created in the message class of the selected tab,
	 * and the description is set on the returned object afterwards.
	 */
	public void createStrategy() {
		DataServer server = launcherInterface.getDataserver();
		MeldeStrategie meldeStrategie = server.getMeldungsmanagement().createMeldeStrategie(getDialogNeueStrategie().getStrategieName(), 
				false, getMseGui().getMseTabbedPane().getSelectedMeldeKlasse());
		meldeStrategie.setBeschreibung(getDialogNeueStrategie().getStrategieBeschreibung());
	}

	/**
	 * Returns at once unless the active form's type is 1. A strategy that is still in use is not
	 * deleted; the reference dialog is shown instead. An unused strategy is removed only after a
	 * yes/no confirmation.
	 */
	public void deleteStrategy() {
		int formularTyp = formularVerwalter.getAktivesFormular().getTyp();
		if (formularTyp != 1) {
			return;
		}
		MeldeStrategie meldeStrategie = null;
		if (formularVerwalter.getAktivesFormular().getFormularModel().getFormularObject() instanceof MeldeStrategie) { // wenn Strategie in GUI ausgewaehlt
			meldeStrategie = (MeldeStrategie) formularVerwalter.getAktivesFormular().getFormularModel().getFormularObject();
			if (meldeStrategie.isStrategieVergeben()) { // wenn Strategie benutzt wird
				DialogStrategieLoeschen referenzDialog = getDialogStrategieLoeschen();
				referenzDialog.setMeldestrategie(meldeStrategie);
				referenzDialog.setVisible(true);
			}
			else {
				int ergebnisWahl = JOptionPane.showConfirmDialog(getFrame(),
						TranslatorTexteMse.WOLLEN_SIE_FOLGENDE_STRATEGIE_WIRKLICH_LOESCHEN(true) + ": " + '\n' + meldeStrategie.getName(),
						TranslatorTexteMse.NACHRICHT(true),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);

				// In JOptionPane, OK_OPTION and YES_OPTION have the same value, so this matches
				// the Yes answer, and No or closing the dialog leaves the strategy untouched.
				if (ergebnisWahl == JOptionPane.OK_OPTION) {
					meldeStrategie.removeFromSystem();
				}
			}
		}
	}

	/**
	 * Shows the same reference dialog as deleteStrategy, whether or not the strategy is in use. If
	 * the active form holds no strategy, it does nothing.
	 */
	public void showReferences() {
		MeldeStrategie meldeStrategie = null;
		if (formularVerwalter.getAktivesFormular().getFormularModel().getFormularObject() instanceof MeldeStrategie) { // wenn Strategie in GUI ausgewaehlt
			meldeStrategie = (MeldeStrategie) formularVerwalter.getAktivesFormular().getFormularModel().getFormularObject();
			DialogStrategieLoeschen referenzDialog = getDialogStrategieLoeschen();
			referenzDialog.setMeldestrategie(meldeStrategie);
			referenzDialog.setVisible(true);
		}
	}

	/**
	 * Copies the strategy shown in the active form under a new name made of the translated copy
	 * prefix and the original name.
	 */
	public void duplicateStrategy() {
		DataServer server = launcherInterface.getDataserver();

		PersistentEMPSObject object = formularVerwalter.getAktivesFormular().getFormularModel().getFormularObject();
		if(object instanceof MeldeStrategie) {
			MeldeStrategie strategie = (MeldeStrategie) object;
			
			String name = strategie.getName();
			String kopie = TranslatorTexteMse.KOPIE_VON(true);
			String new_name = kopie + " " + name;

			// Counts the clashes and numbers the name after each one. With prefix K and name A,
			// the first candidate is "K A". If a strategy called "K A" exists it becomes "K (1)
			// A", and a later strategy named "K (1) A" makes it "K (2) A". The comparison ignores
			// case. The list is walked once, so each candidate is compared only with the
			// strategies after the one that produced it.
			int i = 0;
			// Alle vorhanden SR holen und schauen ob der neue Name schon existiert
			for(MeldeStrategie nameSR : server.getMeldungsmanagement().getAllMeldeStrategien()) {
				if(nameSR.getName().equalsIgnoreCase(new_name)) {
					new_name = kopie + " (" + ++i + ") " + name;
				}
			}

			// Kopie erstellen
			server.getMeldungsmanagement().duplicateMeldeStrategie(strategie, new_name);
		}
	}

	/**
	 * Adds a link to the strategy for each message type of its class, without workflow types, that
	 * the strategy does not yet have, and leaves the existing links alone. For example, class
	 * types T1, T2 and T3 with only T1 linked creates links for T2 and T3.
	 */
	public void refreshStrategy() {
		PersistentEMPSObject formularObject = getFormularVerwalter().getAktivesFormular().getFormularModel().getFormularObject();
		if (formularObject instanceof MeldeStrategie) {
			MeldeStrategie meldeStrategie = (MeldeStrategie) formularObject;
			List<MeldeTyp> allMeldeTypenList = meldeStrategie.getMeldeKlasse().getMeldeTypenWithoutWorkflow();
			List<XMeldestrategieMeldeTyp> allXMeldestrategieMeldeTypList = meldeStrategie.getAllXMeldestrategieMeldeTyp();
			List<MeldeTyp> vorhandeneMeldeTypList = new LinkedList<MeldeTyp>();
			// Null link entries are skipped, so they count as no link at all.
			for(XMeldestrategieMeldeTyp meldestrategieMeldeTyp : allXMeldestrategieMeldeTypList) {
				if(meldestrategieMeldeTyp != null) {
					vorhandeneMeldeTypList.add(meldestrategieMeldeTyp.getMeldeTyp());
				}
			}

			// contains on a LinkedList is a linear search using equals, so the work grows with the
			// number of class types times the number of existing links.
			for(MeldeTyp meldeTyp : allMeldeTypenList) {
				if(!vorhandeneMeldeTypList.contains(meldeTyp))
					meldeStrategie.createXMeldestrategieMeldeTyp(meldeTyp);
			}
		}
		else if (formularObject instanceof XMeldestrategieMeldeTyp) {
		}
	}

	/**
	 * Removes the object in the active form according to its runtime type, with no confirmation.
	 * An object of any other type, or none, is left untouched.
	 */
	public void removeTreeElement() {
		PersistentEMPSObject formularObject = getFormularVerwalter().getAktivesFormular().getFormularModel().getFormularObject();
		if (formularObject instanceof MeldeStrategie) {
			MeldeStrategie meldeStrategie = (MeldeStrategie) formularObject; 
			meldeStrategie.removeFromSystem();
		}
		else if (formularObject instanceof XMeldestrategieMeldeTyp) {
			XMeldestrategieMeldeTyp meldestrategieMeldeTyp = (XMeldestrategieMeldeTyp) formularObject; 
			meldestrategieMeldeTyp.removeFromSystem();
		}
		else if (formularObject instanceof MeldungsDatenContainer) {
			MeldungsDatenContainer meldungsDatenContainer = (MeldungsDatenContainer) formularObject;
			meldungsDatenContainer.removeFromSystem();
		}
		else if (formularObject instanceof MeldungsDaten) {
			MeldungsDaten meldungsDaten = (MeldungsDaten) formularObject;
			meldungsDaten.removeFromSystem();
		}			
	}

	/**
	 * Properties are saved while the window still exists, then it is hidden and disposed, and the
	 * launcher is told the module has closed. Returns true in every case.
	 */
	public boolean close() {
		saveProperties();
		mseGui.setVisible(false);
		mseGui.dispose();
		launcherInterface.close(moduleInterface);
		return true;
	}

	private void saveProperties() {
		mseGui.saveProperties();
	}

	public Component getComponent() {
		return mseGui;
	}

	public JFrame getFrame() {
		return mseGui;
	}

	public FormularVerwalter getFormularVerwalter() {
		return this.formularVerwalter;
	}

	/**
	 * Returns a different tree whenever the user switches tabs, so callers should not keep the
	 * result.
	 */
	public JEMPSTree getJEMPSTree() {
		return getMseGui().getMseTabbedPane().getSelectedStrategieTree();
	}

	/**
	 * Allows opening a subtree only when a node is selected and the tree model reports at least
	 * one child for it. A selected leaf gives false.
	 */
	public boolean isTeilBaumOeffnenErlaubt() {
		if(getJEMPSTree().getSelectedObject() == null) {
			return false;
		}
		int childCount = getJEMPSTree().getModel().getChildCount(getJEMPSTree().getSelectedObject());
		if(childCount <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Uses the same test as opening: there must be a selected node with at least one child in the
	 * tree model.
	 */
	public boolean isTeilBaumSchliessenErlaubt() {
		if(getJEMPSTree().getSelectedObject() == null) {
			return false;
		}
		int childCount = getJEMPSTree().getModel().getChildCount(getJEMPSTree().getSelectedObject());
		if(childCount <= 0) {
			return false;
		}
		return true;
	}
}
