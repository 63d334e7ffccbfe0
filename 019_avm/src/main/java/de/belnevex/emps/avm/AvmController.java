/*
 * Drives the module window: it builds the frame, its menus, toolbar, search panel and forms, and
 * keeps every action pointed at the current selection. init() creates the frame and shows it at
 * once, then lets a worker's done() build the search panel, all actions, the menu and toolbar
 * entries and the form container. Only after that does IS_GUI_READY turn true and the stored
 * selection get replayed. From then on updateForm routes each selection to one of the form slots 0
 * to 6 by tab and object type, and listens for changes on the shown object. updateActions hands
 * the selection to each action and binds the configuration create/delete item and button to the
 * actions for the current sub-tab.
 */
package de.belnevex.emps.avm;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.avm.action.aufgabe.AlsGelesenMarkierenAction;
import de.belnevex.emps.avm.action.aufgabe.AlsUngelesenMarkierenAction;
import de.belnevex.emps.avm.action.aufgabe.MultiVersionswechselAction;
import de.belnevex.emps.avm.action.aufgabe.MultiZustandswechselAction;
import de.belnevex.emps.avm.action.aufgabe.OpenCreatePaamAufgabeAction;
import de.belnevex.emps.avm.action.aufgabe.OpenEinstellungenAction;
import de.belnevex.emps.avm.action.konfiguration.DeleteDummyAction;
import de.belnevex.emps.avm.action.konfiguration.OpenCreateDummyAction;
import de.belnevex.emps.avm.action.konfiguration.OpenCreatePaamAufgabenartAction;
import de.belnevex.emps.avm.action.konfiguration.OpenCreatePaamAufgabenvorlageAction;
import de.belnevex.emps.avm.action.konfiguration.OpenCreatePaamBewertungsklasseAction;
import de.belnevex.emps.avm.action.konfiguration.OpenCreatePaamNutzungsmusterAction;
import de.belnevex.emps.avm.action.konfiguration.OpenCreatePaamWorkflowAction;
import de.belnevex.emps.avm.action.konfiguration.OpenCreatePaamZustandAction;
import de.belnevex.emps.avm.gui.AvmFrame;
import de.belnevex.emps.avm.gui.information.AvmFormContainer;
import de.belnevex.emps.avm.gui.information.aufgaben.AufgabenForm;
import de.belnevex.emps.avm.gui.information.konfiguration.aufgabenart.FormAufgabenart;
import de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.FormAufgabenvorlage;
import de.belnevex.emps.avm.gui.information.konfiguration.bewertungsklasse.FormBewertungsklasse;
import de.belnevex.emps.avm.gui.information.konfiguration.nutzungsmuster.FormNutzungsmuster;
import de.belnevex.emps.avm.gui.information.konfiguration.workflow.FormWorkflow;
import de.belnevex.emps.avm.gui.information.konfiguration.zustand.FormZustand;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenAnmAction;
import de.belnevex.emps.base.ui.action.module.OpenPrmAction;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungOeffnenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.asm.SetVisibilityOptionASM;
import de.belnevex.emps.base.ui.paam.buttons.OpenAnmButton;
import de.belnevex.emps.base.ui.paam.buttons.OpenPrmButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.base.ui.search.paamAufgabe.SearchPaamAufgabePanel;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;

import java.awt.Window;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controllerklasse zum Steuern des Frames
 */
public class AvmController implements FrameUpdateInterface, EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(AvmController.class);
	/**
	 * Stays false until the end of the worker's done(). While false, updateForm only records the
	 * selection, because the forms and actions it would touch may not exist yet.
	 */
	private boolean IS_GUI_READY = false;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private AvmFrame avmFrame;
	/**
	 * The persistent object whose form is shown and on which this controller is registered as
	 * listener. updateForm removes the old registration before it picks a new one, so at most one
	 * object is listened to at a time.
	 */
	private PersistentEMPSObject listenableObject;
	/**
	 * Holds the last selection given to updateForm. A SimpleTreeNode is replaced here by its real
	 * object, and the stored value is compared against the next call to skip repeats.
	 */
	private Object selectedObject;

	/**
	 * Created in the worker's done(); until then it is null.
	 */
	private AbstractSearchPanel<PaamAufgabe> searchPaamAufgabePanel;
	private OpenAnmAction openAnmAction;
	private OpenPrmAction openPrmAction;
	/**
	 * Serves only as the anchor of the Datei menu; the items are inserted under it.
	 */
	private MabActionAdapter dateiAction;
	private OpenEinstellungenAction openEinstellungenAction;
	private CloseAction closeAction;
	private MabActionAdapter bearbeitenAction;
	/**
	 * The dummy create/delete actions are the default occupants of the configuration item and
	 * button. updateActions rebinds them to these before it applies the sub-tab specific actions.
	 */
	private OpenCreateDummyAction openCreateDummyAction;
	private DeleteDummyAction deleteDummyAction;

	private OpenCreatePaamAufgabeAction openCreatePaamAufgabeAction;
	private DeletePersistentAdmileoObjectAction paamAufgabeLoeschenAction;
	private AlsGelesenMarkierenAction alsGelesenMarkierenAction;
	private AlsUngelesenMarkierenAction alsUngelesenMarkierenAction;
	private VerknuepfungKopierenAction verknuepfungKopierenAction;
	private VerknuepfungOeffnenAction verknuepfungOeffnenAction;
	private MultiZustandswechselAction multiZustandswechselAction;
	private MultiVersionswechselAction multiVersionswechselAction;

	private OpenCreatePaamNutzungsmusterAction openCreatePaamNutzungsmusterAction;
	private DeletePersistentAdmileoObjectAction deletePaamNutzungsmusterAction;
	private OpenCreatePaamAufgabenartAction openCreatePaamAufgabenartAction;
	private DeletePersistentAdmileoObjectAction deletePaamAufgabenartAction;
	private OpenCreatePaamWorkflowAction openCreatePaamwCreatePaamWorkflowAction;
	private DeletePersistentAdmileoObjectAction deletePaamWorkflowAction;
	private OpenCreatePaamZustandAction openCreatePaamZustandAction;
	private DeletePersistentAdmileoObjectAction deletePaamZustandAction;
	private OpenCreatePaamBewertungsklasseAction openCreatePaamBewertungsklasseAction;
	private DeletePersistentAdmileoObjectAction deletePaamBewertungsklasseAction;
	private OpenCreatePaamAufgabenvorlageAction openCreatePaamAufgabenvorlageAction;
	private DeletePersistentAdmileoObjectAction deletePaamAufgabenvorlageAction;

	/**
	 * These four hold the components returned when the dummy actions were inserted; updateActions
	 * swaps their action. They stay null until done() assigns them.
	 */
	private JMenuItem konfigarationCreateMenuItem;
	private JMenuItem konfigarationDeleteMenuItem;
	private JButton konfigurationCreateButton;
	private JButton konfigurationDeleteButton;

	private AvmFormContainer avmFormContainer;
	private PrmAdmileoController prmAdmileoController;

	/**
	 * A navigation target requested before the GUI is built; done() applies it once and clears it.
	 */
	private PersistentAdmileoObject invokeLaterSelectedNavigationObject;

	/**
	 * Only stores the two interfaces; no UI is created until init() is called.
	 */
	public AvmController(final ModuleInterface module, final LauncherInterface launcher) {
		this.moduleInterface = module;
		this.launcherInterface = launcher;
	}

	/**
	 * Sets up the translator first, because the worker's loading text and every action label built
	 * later read TranslatorTexteAsm. After that it creates the controller, then the frame, and
	 * then starts the worker.
	 */
	public void init() {
		TranslatorTexteAsm.getInstance(getLauncherInterface().getTranslator());
		ComboboxActionListenerCreator.setTranslator(TranslatorTexteAsm.getTranslator());

		// Made before the frame that is built with it; the built frame is its parent window.
		prmAdmileoController = new PrmAdmileoController(getLauncherInterface(), null,
				getModuleInterface().getModuleName()) {
			@Override
			public Window getParentWindow() {
				// Resolved at call time through getFrame(), so it returns the frame that exists
				// when the window is asked for, not the one at construction.
				return AvmController.this.getFrame();
			}
		};
		// Must run after prmAdmileoController is assigned, because getAvmFrame passes that field
		// into the AvmFrame constructor; called earlier, the frame would receive null.
		getAvmFrame();
		// Frame wird trotz noch leerer Daten angezeigt
		getFrame().setVisible(true);

		// INIT SwingWorker
		final AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getFrame(),
				TranslatorTexteAsm.getTranslator(), TranslatorTexteAsm.DATEN_DES_XXX_8XXX9_WERDEN_GELADEN(true,
						launcherInterface.translateModul(moduleInterface.getModuleName()), launcherInterface.translateModulKuerzel(moduleInterface.getModuleName())),
								getFrame().getRootPane()) {

			// Nothing is loaded here; all the setup runs in done() once the worker completes.
			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}

			// Builds in this order: search panel, actions, menu entries, toolbar entries, forms,
			// pending navigation object, ready flag, and finally the replay of the selection
			// recorded so far.
			@Override
			protected void done() {
				searchPaamAufgabePanel = (AbstractSearchPanel) new SearchPaamAufgabePanel(getFrame(),
						getLauncherInterface(), getModuleInterface(), true, 17);
				// The panel is started before its listener is added, and search hits are handed to
				// the frame's selection rather than straight to updateForm.
				searchPaamAufgabePanel.start();
				searchPaamAufgabePanel.addSearchListener(new SearchListener<PaamAufgabe>() {
					@Override
					public void objectChanged(final PaamAufgabe object) {
						// A null result leaves the frame's current selection as it is.
						if (object != null) {
							getAvmFrame().setSelectedObject(object);
						}
					}
				});

				// Aktionen zusammenbauen
				openAnmAction = new OpenAnmAction(getLauncherInterface());
				openPrmAction = new OpenPrmAction(getLauncherInterface());

				dateiAction = new MabActionAdapter(getLauncherInterface(), TranslatorTexteAsm.DATEI(true));
				openEinstellungenAction = new OpenEinstellungenAction(AvmController.this, getLauncherInterface(), getAvmFrame().getRegisterkartenScrollenInterface(), getAvmFrame(), getAvmFrame());
				closeAction = new CloseAction(getFrame(), getModuleInterface(), getLauncherInterface());

				bearbeitenAction = new MabActionAdapter(getLauncherInterface(), TranslatorTexteAsm.BEARBEITEN(true));
				openCreateDummyAction = new OpenCreateDummyAction(AvmController.this, getLauncherInterface());
				deleteDummyAction = new DeleteDummyAction(AvmController.this, getLauncherInterface());

				openCreatePaamAufgabeAction = new OpenCreatePaamAufgabeAction(AvmController.this, getLauncherInterface(), prmAdmileoController);
				// Only the task delete action gets a translated type label here; the six
				// configuration delete actions get null and receive their class name later through
				// setKlassename in updateActions.
				paamAufgabeLoeschenAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getFrame(), getTranslator().translate("Aufgabe"), null);
				paamAufgabeLoeschenAction.putValue(Action.SMALL_ICON,
						getLauncherInterface().getGraphic().getIconsForPaam().getAufgabe().getIconDelete());
				alsGelesenMarkierenAction = new AlsGelesenMarkierenAction(AvmController.this, getLauncherInterface());
				// These actions start without an object; updateActions hands them the selection
				// once it runs.
				alsGelesenMarkierenAction.setObject(null);
				alsUngelesenMarkierenAction = new AlsUngelesenMarkierenAction(AvmController.this, getLauncherInterface());
				alsUngelesenMarkierenAction.setObject((null));
				verknuepfungKopierenAction = new VerknuepfungKopierenAction(getFrame(), getLauncherInterface());
				verknuepfungKopierenAction.setObject((null));
				verknuepfungOeffnenAction = new VerknuepfungOeffnenAction(getFrame(), getModuleInterface(), getLauncherInterface());
				multiZustandswechselAction = new MultiZustandswechselAction(AvmController.this, getLauncherInterface());
				multiVersionswechselAction = new MultiVersionswechselAction(AvmController.this, getLauncherInterface());

				openCreatePaamNutzungsmusterAction = new OpenCreatePaamNutzungsmusterAction(AvmController.this, getLauncherInterface());
				deletePaamNutzungsmusterAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getFrame(), null, null);
				deletePaamNutzungsmusterAction.putValue(Action.SMALL_ICON,
						getLauncherInterface().getGraphic().getIconsForPaam().getNutzungsmuster().getIconDelete());
				openCreatePaamAufgabenartAction = new OpenCreatePaamAufgabenartAction(AvmController.this, getLauncherInterface());
				deletePaamAufgabenartAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getFrame(), null, null);
				deletePaamAufgabenartAction.putValue(Action.SMALL_ICON,
						getLauncherInterface().getGraphic().getIconsForPaam().getAufgabenart().getIconDelete());
				openCreatePaamwCreatePaamWorkflowAction = new OpenCreatePaamWorkflowAction(AvmController.this, getLauncherInterface());
				deletePaamWorkflowAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getFrame(), null, null);
				deletePaamWorkflowAction.putValue(Action.SMALL_ICON,
						getLauncherInterface().getGraphic().getIconsForPaam().getWorkflow().getIconDelete());
				openCreatePaamZustandAction = new OpenCreatePaamZustandAction(AvmController.this, getLauncherInterface());
				deletePaamZustandAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getFrame(), null, null);
				deletePaamZustandAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getZustand().getIconDelete());
				openCreatePaamBewertungsklasseAction = new OpenCreatePaamBewertungsklasseAction(AvmController.this, getLauncherInterface());
				deletePaamBewertungsklasseAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getFrame(), null, null);
				deletePaamBewertungsklasseAction.putValue(Action.SMALL_ICON,
						getLauncherInterface().getGraphic().getIconsForPaam().getBewertungsklasse().getIconDelete());
				openCreatePaamAufgabenvorlageAction = new OpenCreatePaamAufgabenvorlageAction(AvmController.this, getLauncherInterface());
				deletePaamAufgabenvorlageAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getFrame(), null, null);
				deletePaamAufgabenvorlageAction.putValue(Action.SMALL_ICON,
						getLauncherInterface().getGraphic().getIconsForPaam().getAufgabenvorlage().getIconDelete());

				// Aktionen einsetzen
				getAvmFrame().addMenubarJMenu(dateiAction);
				// The order of the insert calls is the order of the entries in each menu and in
				// the toolbar.
				getAvmFrame().insertMenubarJMenuItem(dateiAction, openEinstellungenAction);
				getAvmFrame().insertMenubarJMenuItem(dateiAction, closeAction);
				getAvmFrame().addMenubarJMenu(bearbeitenAction);
				getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, openCreatePaamAufgabeAction);
				getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, paamAufgabeLoeschenAction);
				getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, alsGelesenMarkierenAction);
				getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, alsUngelesenMarkierenAction);
				getAvmFrame().insertMenubarJSeparator(bearbeitenAction);
				getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, verknuepfungKopierenAction);
				getAvmFrame().insertMenubarJSeparator(bearbeitenAction);
				getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, multiZustandswechselAction);
				getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, multiVersionswechselAction);
				getAvmFrame().insertMenubarJSeparator(bearbeitenAction);
				// The returned items are kept so updateActions can later put the sub-tab's real
				// create/delete actions on them.
				konfigarationCreateMenuItem = getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, openCreateDummyAction);
				konfigarationDeleteMenuItem = getAvmFrame().insertMenubarJMenuItem(bearbeitenAction, deleteDummyAction);

				// The search panel goes first in the toolbar, ahead of the module buttons and the
				// action buttons.
				getAvmFrame().insertToolbarComponent(searchPaamAufgabePanel);
				getAvmFrame().insertToolbarJSeparator();
				getAvmFrame().insertToolbarComponent(new OpenAnmButton(getLauncherInterface(), openAnmAction));
				getAvmFrame().insertToolbarComponent(new OpenPrmButton(getLauncherInterface(), openPrmAction));
				getAvmFrame().insertToolbarJSeparator();
				getAvmFrame().insertToolbarJButton(openCreatePaamAufgabeAction);
				getAvmFrame().insertToolbarJButton(paamAufgabeLoeschenAction);
				getAvmFrame().insertToolbarJButton(alsGelesenMarkierenAction);
				getAvmFrame().insertToolbarJButton(alsUngelesenMarkierenAction);
				getAvmFrame().insertToolbarJSeparator();
				getAvmFrame().insertToolbarJButton(verknuepfungKopierenAction);
				getAvmFrame().insertToolbarJButton(verknuepfungOeffnenAction);
				getAvmFrame().insertToolbarJSeparator();
				getAvmFrame().insertToolbarJButton(multiZustandswechselAction);
				getAvmFrame().insertToolbarJButton(multiVersionswechselAction);
				getAvmFrame().insertToolbarJSeparator();
				// Kept for the same reason as the menu items above: updateActions rebinds these
				// two buttons.
				konfigurationCreateButton = getAvmFrame().insertToolbarJButton(openCreateDummyAction);
				konfigurationDeleteButton = getAvmFrame().insertToolbarJButton(deleteDummyAction);

				getAvmFrame().getDefaultStatusbar().setText(" ");

				// This is the first call of getFormContainer, so it builds the container and all
				// seven forms before updating them.
				getFormContainer().updateForm(); // leere Formulare fuellen

				// ggf. vorhandene Navigationsobjekte setzen!
				if (invokeLaterSelectedNavigationObject != null) {
					// This still runs while IS_GUI_READY is false, so any updateForm this triggers
					// only records the object; the replay below then shows it.
					setSelectedNavigationObject(invokeLaterSelectedNavigationObject);
					// Cleared so the pending object is applied only once.
					invokeLaterSelectedNavigationObject = null;
				}

				super.done();

				// From here on updateForm does its full work, including the listener and action
				// updates.
				IS_GUI_READY = true;

				// The stored selection is cleared before the replay because updateForm returns
				// early when the new object equals the stored one. For example, if X was recorded
				// while the GUI was not ready, the stored value is X and updateForm(X) would stop
				// at the equality check; with null stored, it goes on and shows X.
				final Object tempObject = getSelectedObject();
				setSelectedObject(null);
				updateForm(tempObject);
			}
		};
		// Starts the worker; the frame is already visible with empty data while it runs.
		worker.start();
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * Schliessen des Programmfensters. Behandelt auch die Abfrage ob noch
	 * Dokumente mit dem Checkout-Status geschlossen werden muessen und verhindert
	 * ggf. das Schliessen des Moduls.
	 * 
	 * @return <code>true</code> wenn das Modul geschlossen wurde.
	 */
	public boolean close() {
		// If the document client refuses, for example while documents still have to be closed, the
		// module stays open and nothing is saved.
		if (!DokumentenManagementRichClient.getInstance(getLauncherInterface()).tryModuleClose(getModuleInterface())) {
			return false;
		} else {
			// Saves properties while the frame still exists, hides and disposes it, and only then
			// tells the launcher that the module is closed.
			saveProperties();
			getFrame().setVisible(false);
			getFrame().dispose();
			getLauncherInterface().close(getModuleInterface());
			return true;
		}
	}

	private void saveProperties() {
		getAvmFrame().saveProperties();
	}

	public JFrame getFrame() {
		// The first call creates the AvmFrame through getAvmFrame.
		return getAvmFrame().getJFrame();
	}

	public AvmFrame getAvmFrame() {
		// Lazy and created only once. It captures prmAdmileoController as it is at that moment,
		// which is why init() assigns that field first.
		if (avmFrame == null) {
			avmFrame = new AvmFrame(getModuleInterface(), getLauncherInterface(), getModuleInterface().getModuleName(),
					this, prmAdmileoController);
			avmFrame.start();
		}
		return avmFrame;
	}

	public AvmFormContainer getFormContainer() {
		// Built once. Slot 0 holds the task form and slots 1 to 6 hold the configuration forms;
		// these keys must match the numbers used in updateForm.
		if (avmFormContainer == null) {
			avmFormContainer = new AvmFormContainer(this, getAvmFrame(), getLauncherInterface(),
					getModuleInterface().getModuleName());

			AbstractForm form;

			// Formular fuer alle Konfigurationseinstellungen:
			form = new FormNutzungsmuster(getFrame(), getModuleInterface(), getLauncherInterface());
			// Each configuration form gets its dotted id with an empty argument array; the task
			// form in slot 0 gets none.
			form.setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.L_AVM_Nutzungsmuster",
					new ModulabbildArgs[0]);
			avmFormContainer.put(1, form);

			form = new FormAufgabenart(getFrame(), getLauncherInterface(), getModuleInterface());
			form.setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.L_AVM_Aufgabenart", new ModulabbildArgs[0]);
			avmFormContainer.put(2, form);

			form = new FormWorkflow(getFrame(), getLauncherInterface(), getModuleInterface());
			form.setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.L_AVM_Workflow", new ModulabbildArgs[0]);
			avmFormContainer.put(3, form);

			form = new FormZustand(getFrame(), getModuleInterface(), getLauncherInterface());
			form.setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.L_AVM_Zustand", new ModulabbildArgs[0]);
			avmFormContainer.put(4, form);

			form = new FormBewertungsklasse(getFrame(), getLauncherInterface(), getModuleInterface());
			form.setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.L_AVM_Bewertungsklasse",
					new ModulabbildArgs[0]);
			avmFormContainer.put(5, form);

			form = new FormAufgabenvorlage(getFrame(), getModuleInterface(), getLauncherInterface());
			form.setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.L_AVM_Aufgabenvorlage",
					new ModulabbildArgs[0]);
			avmFormContainer.put(6, form);

			form = new AufgabenForm(getFrame(), getLauncherInterface(), getModuleInterface(), prmAdmileoController);
			avmFormContainer.put(0, form);

			// A single update with no arguments after all slots are filled, so every form starts
			// out empty.
			avmFormContainer.updateForm();
		}
		return avmFormContainer;
	}

	@Override
	public void updateForm(final Object selectedObject) {
		// The raw argument is compared, so a tree node compared against its stored real object
		// counts as a new selection and is processed again.
		if (ObjectUtils.equals(selectedObject, getSelectedObject())) {
			return;
		}

		setSelectedObject(selectedObject);

		// Before the GUI is ready, only the selection is remembered; done() replays it later.
		if (!IS_GUI_READY) {
			return;
		}

		if (selectedObject instanceof SimpleTreeNode) {
			SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectedObject;
			Object realObject = simpleTreeNode.getRealObject();
			// From here on the stored selection is the node's real object, so the type checks
			// below see the domain object and not the node.
			setSelectedObject(realObject);
		}

		if (listenableObject != null) {
			// Unregisters first so that events from the previously shown object no longer reach
			// objectCreated or objectDeleted.
			listenableObject.removeEMPSObjectListener(this);
			listenableObject = null;
		}

		// Tab 1: Konfiguration
		if (getAvmFrame().getSelectedTab() == 1) {

			// Maps each configuration type to its slot, from Nutzungsmuster in 1 to
			// Aufgabenvorlage in 6, the same numbers getFormContainer used when it filled the
			// container.
			if (getSelectedObject() instanceof PaamNutzungsmuster) {
				PaamNutzungsmuster object = (PaamNutzungsmuster) getSelectedObject();
				listenableObject = object;
				getFormContainer().updateForm(1, object);
			} else if (getSelectedObject() instanceof PaamAufgabenart) {
				PaamAufgabenart object = (PaamAufgabenart) getSelectedObject();
				listenableObject = object;
				getFormContainer().updateForm(2, object);
			} else if (getSelectedObject() instanceof PaamWorkflow) {
				PaamWorkflow object = (PaamWorkflow) getSelectedObject();
				listenableObject = object;
				getFormContainer().updateForm(3, object);
			} else if (getSelectedObject() instanceof PaamZustand) {
				PaamZustand object = (PaamZustand) getSelectedObject();
				listenableObject = object;
				getFormContainer().updateForm(4, object);
			} else if (getSelectedObject() instanceof PaamBewertungsklasse) {
				PaamBewertungsklasse object = (PaamBewertungsklasse) getSelectedObject();
				listenableObject = object;
				getFormContainer().updateForm(5, object);
			} else if (getSelectedObject() instanceof PaamAufgabenvorlage) {
				PaamAufgabenvorlage object = (PaamAufgabenvorlage) getSelectedObject();
				listenableObject = object;
				getFormContainer().updateForm(6, object);
			} else {
				// Any other object, null included, refreshes the forms without an object, and
				// listenableObject stays null so no listener is added.
				getFormContainer().updateForm();
			}

		} else {
			// On every tab other than 1, tab 0 included, only a PaamAufgabe is shown, and it goes
			// into slot 0.
			if (getSelectedObject() instanceof PaamAufgabe) {
				PaamAufgabe object = (PaamAufgabe) getSelectedObject();
				listenableObject = object;
				getFormContainer().updateForm(0, object, false);
			} else {
				getFormContainer().updateForm();
			}
		}

		// Called with the unwrapped selection, which may be null or an object that is not
		// persistent.
		SetVisibilityOptionASM.resetRights(getLauncherInterface(), getSelectedObject());

		if (listenableObject != null) {
			// The new object is registered once here, after the form has been filled.
			listenableObject.addEMPSObjectListener(this);
		}

		// Runs last so the actions see the final, unwrapped selection.
		updateActions();
	}

	public boolean isFormChangeAllowed(final Object newSelection) {
		// Ignores the new selection and never blocks a form change.
		return true;
	}

	/**
	 * Aktionen Updaten basierend auf dem selectedObject.
	 */
	private void updateActions() {
		// This action is assigned in done() together with all the others, so a null here means no
		// action exists yet and every line below would throw NullPointerException.
		if (openCreatePaamNutzungsmusterAction == null) {
			return;
		}

		openCreateDummyAction.setObject(getSelectedObject());
		deleteDummyAction.setObject(getSelectedObject());

		openCreatePaamAufgabeAction.setObject(getSelectedObject());
		// Reset to null first, so a selection that is not persistent clears the object left over
		// from an earlier one.
		paamAufgabeLoeschenAction.setSelectedObject(null);
		if (getSelectedObject() instanceof PersistentAdmileoObject) {
			paamAufgabeLoeschenAction.setSelectedObject((PersistentAdmileoObject) getSelectedObject());
		}
		alsGelesenMarkierenAction.setObject(getSelectedObject());
		alsUngelesenMarkierenAction.setObject(getSelectedObject());
		verknuepfungKopierenAction.setObject(getSelectedObject());
		openCreatePaamNutzungsmusterAction.setObject(getSelectedObject());

		openCreatePaamAufgabenartAction.setObject(getSelectedObject());

		multiZustandswechselAction.setObject(getSelectedObject());
		multiVersionswechselAction.setObject(getSelectedObject());

		openCreatePaamwCreatePaamWorkflowAction.setObject(getSelectedObject());
		openCreatePaamZustandAction.setObject(getSelectedObject());
		openCreatePaamBewertungsklasseAction.setObject(getSelectedObject());
		openCreatePaamAufgabenvorlageAction.setObject(getSelectedObject());

		PersistentAdmileoObject pao = null;
		String klassenname = null;
		// An empty selection, or one that is not persistent, leaves pao and klassenname null and
		// passes null to all six delete actions.
		if (getSelectedObject() instanceof PersistentAdmileoObject) {
			// PaamAufgabe,PaamAufgabenart, PaamNutzungsmuster, PaamWorkflow,
			// PaamZustand, PaamAufgabenvorlage, PaamBewertungsklasse
			pao = (PersistentAdmileoObject) getSelectedObject();
			klassenname = pao.getKlassenname().toString();
		}

		// All six delete actions get the same object and class name whatever its type; only the
		// one bound below is put on the configuration item and button.
		deletePaamNutzungsmusterAction.setKlassename(klassenname);
		deletePaamNutzungsmusterAction.setSelectedObject(pao);

		deletePaamAufgabenartAction.setKlassename(klassenname);
		deletePaamAufgabenartAction.setSelectedObject(pao);

		deletePaamWorkflowAction.setKlassename(klassenname);
		deletePaamWorkflowAction.setSelectedObject(pao);

		deletePaamZustandAction.setKlassename(klassenname);
		deletePaamZustandAction.setSelectedObject(pao);

		deletePaamBewertungsklasseAction.setKlassename(klassenname);
		deletePaamBewertungsklasseAction.setSelectedObject(pao);

		deletePaamAufgabenvorlageAction.setKlassename(klassenname);
		deletePaamAufgabenvorlageAction.setSelectedObject(pao);

		// Standardbelegung der Create/Delete-Buttons
		getKonfigarationCreateMenuItem().setAction(openCreateDummyAction);
		getKonfigarationDeleteMenuItem().setAction(deleteDummyAction);
		getKonfigurationCreateButton().setAction(openCreateDummyAction);
		getKonfigurationDeleteButton().setAction(deleteDummyAction);

		// Sub-tab codes 100 to 105 map in the same order as form slots 1 to 6. For example, code
		// 102 binds the workflow create and delete actions, and any other code keeps the dummy
		// actions.
		if (getAvmFrame().getSelectedTab() == 1) {
			switch (getAvmFrame().getSelectedKonfigurationsTab()) {
			case 100:
				getKonfigarationCreateMenuItem().setAction(openCreatePaamNutzungsmusterAction);
				getKonfigarationDeleteMenuItem().setAction(deletePaamNutzungsmusterAction);
				getKonfigurationCreateButton().setAction(openCreatePaamNutzungsmusterAction);
				getKonfigurationDeleteButton().setAction(deletePaamNutzungsmusterAction);
				break;

			case 101:
				getKonfigarationCreateMenuItem().setAction(openCreatePaamAufgabenartAction);
				getKonfigarationDeleteMenuItem().setAction(deletePaamAufgabenartAction);
				getKonfigurationCreateButton().setAction(openCreatePaamAufgabenartAction);
				getKonfigurationDeleteButton().setAction(deletePaamAufgabenartAction);
				break;

			case 102:
				getKonfigarationCreateMenuItem().setAction(openCreatePaamwCreatePaamWorkflowAction);
				getKonfigarationDeleteMenuItem().setAction(deletePaamWorkflowAction);
				getKonfigurationCreateButton().setAction(openCreatePaamwCreatePaamWorkflowAction);
				getKonfigurationDeleteButton().setAction(deletePaamWorkflowAction);
				break;

			case 103:
				getKonfigarationCreateMenuItem().setAction(openCreatePaamZustandAction);
				getKonfigarationDeleteMenuItem().setAction(deletePaamZustandAction);
				getKonfigurationCreateButton().setAction(openCreatePaamZustandAction);
				getKonfigurationDeleteButton().setAction(deletePaamZustandAction);
				break;
			case 104:
				getKonfigarationCreateMenuItem().setAction(openCreatePaamBewertungsklasseAction);
				getKonfigarationDeleteMenuItem().setAction(deletePaamBewertungsklasseAction);
				getKonfigurationCreateButton().setAction(openCreatePaamBewertungsklasseAction);
				getKonfigurationDeleteButton().setAction(deletePaamBewertungsklasseAction);
				break;
			case 105:
				getKonfigarationCreateMenuItem().setAction(openCreatePaamAufgabenvorlageAction);
				getKonfigarationDeleteMenuItem().setAction(deletePaamAufgabenvorlageAction);
				getKonfigurationCreateButton().setAction(openCreatePaamAufgabenvorlageAction);
				getKonfigurationDeleteButton().setAction(deletePaamAufgabenvorlageAction);
				break;
			}
		} else if (getAvmFrame().getSelectedTab() != 0) {
			log.warn("Undefinierter-Tab ... ");
		}
	}

	/**
	 * Liefert das aktuell ausgewaehlte Objekt.
	 * <p>
	 * Achtung das aktuelle Objekt muss nicht mit dem ausgewaehlten Objekt im Tab
	 * uebereinstimmen!
	 * 
	 * @return Aktuell ausgewaehltes Objekt
	 */
	private Object getSelectedObject() {
		return selectedObject;
	}

	/**
	 * Aktuelles Objekt setzen.
	 * <p>
	 * Achtung es dient nur zum synchronisieren!
	 * 
	 * @param selected Das neue Objekt.
	 */
	private void setSelectedObject(Object selected) {
		this.selectedObject = selected;
	}

	/**
	 * Liefert das Menu-Item zum Anlegen in der Konfiguration, solange es noch
	 * nicht erzeugt ist ein unbenutztes neues Item.
	 * 
	 * @return Menuitem zum Anlegen
	 */
	public JMenuItem getKonfigarationCreateMenuItem() {
		// A null field returns a fresh, detached item on every call, so a setAction made before
		// done() lands on a throwaway object instead of throwing NullPointerException.
		if (konfigarationCreateMenuItem == null) {
			return new JMenuItem();
		}
		return konfigarationCreateMenuItem;
	}

	/**
	 * Liefert das Menu-Item zum Loeschen in der Konfiguration, solange es noch
	 * nicht erzeugt ist ein unbenutztes neues Item.
	 * 
	 * @return Menuitem zum Loeschen
	 */
	public JMenuItem getKonfigarationDeleteMenuItem() {
		if (konfigarationDeleteMenuItem == null) {
			return new JMenuItem();
		}
		return konfigarationDeleteMenuItem;
	}

	/**
	 * Liefert den Toolbar-Button zum Anlegen in der Konfiguration, solange er
	 * noch nicht erzeugt ist einen unbenutzten neuen Button.
	 * 
	 * @return Button zum Anlegen
	 */
	public JButton getKonfigurationCreateButton() {
		// Same fallback as the menu items: a new, unattached button on each call while the field
		// is still null.
		if (konfigurationCreateButton == null) {
			return new JButton();
		}
		return konfigurationCreateButton;
	}

	/**
	 * Liefert den Toolbar-Button zum Loeschen in der Konfiguration, solange er
	 * noch nicht erzeugt ist einen unbenutzten neuen Button.
	 * 
	 * @return Button zum Loeschen
	 */
	public JButton getKonfigurationDeleteButton() {
		if (konfigurationDeleteButton == null) {
			return new JButton();
		}
		return konfigurationDeleteButton;
	}

	/**
	 * Merkt ein Navigationsobjekt vor, das nach dem Aufbau der Oberflaeche
	 * ausgewaehlt wird.
	 * 
	 * @param object das auszuwaehlende Objekt
	 */
	public void invokeLaterSelectedNavigationObject(PersistentAdmileoObject object) {
		// done() reads and clears this field once, after building the GUI.
		invokeLaterSelectedNavigationObject = object;
	}

	/**
	 * Waehlt das Navigationsobjekt aus. Bei einem Dokument wird dessen
	 * Referenzobjekt ausgewaehlt und das Dokument im Aufgabenformular gezeigt.
	 * 
	 * @param object das auszuwaehlende Objekt
	 */
	public void setSelectedNavigationObject(PersistentAdmileoObject object) {
		// A null object is ignored and the selection stays unchanged.
		if (object != null) {
			Dokument dokument = null;
			// The cast to Object lets the instanceof test against Dokument compile whatever the
			// static relation between Dokument and the parameter type is.
			if ((Object) object instanceof Dokument) {
				dokument = (Dokument) (Object) object;
				// If the referenced object is not a PersistentEMPSObject, the document itself
				// stays as the object handed to the frame.
				if (dokument.getReferenzobjekt() instanceof PersistentEMPSObject) {
					object = (PersistentAdmileoObject) dokument.getReferenzobjekt();
				}
			}
			getAvmFrame().setSelectedObject(object);
			// The document is passed on only when the active form is of type 0, the task form; it
			// is then shown with tab index 3 of that form selected.
			if (dokument != null && getFormContainer().getActivForm().getFormType() == 0) {
				AufgabenForm form = (AufgabenForm) getFormContainer().getActivForm();
				form.setSelectedTab(3, dokument);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Reached only through the listener on listenableObject. A new workflow state for the
		// currently selected workflow makes the actions re-read the selection.
		if (theObject instanceof PaamWorkflowZustand
				&& ((PaamWorkflowZustand) theObject).getPaamWorkflow().equals(getSelectedObject())) {
			updateActions();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Mirrors objectCreated: removing a state of the selected workflow refreshes the actions
		// as well.
		if (theObject instanceof PaamWorkflowZustand
				&& ((PaamWorkflowZustand) theObject).getPaamWorkflow().equals(getSelectedObject())) {
			updateActions();
		}
	}
}
