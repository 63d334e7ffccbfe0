/*
 * MsmController builds and drives the MSM module window: init creates the frame, then a worker's
 * done step installs the navigation tree, menus, toolbar and context menu and marks the GUI as
 * ready. Navigation selections arrive through updateForm, which records the selection, unwraps
 * tree nodes, shows the matching form from a lazily built form container and registers this
 * controller as listener on the selected machine group or machine only. Selections made before the
 * GUI is ready are only stored and replayed when done finishes. close saves frame properties and
 * hands the module back to the launcher.
 */
package de.belnevex.emps.msm;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.base.ui.action.module.OpenWpmAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.msm.OpenWpmButton;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.actions.OpenMaschineAnlegenWizardAction;
import de.belnevex.emps.msm.actions.OpenMaschinengruppeAnlegenDialogAction;
import de.belnevex.emps.msm.gui.MsmFrame;
import de.belnevex.emps.msm.gui.forms.MaschinenForm;
import de.belnevex.emps.msm.gui.forms.MaschinengruppenForm;
import de.belnevex.emps.msm.gui.forms.MsmFormContainer;
import de.belnevex.emps.msm.gui.navigation.MsmTreeRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import javax.swing.JFrame;

@SuppressWarnings("unused")
public class MsmController implements FrameUpdateInterface, EMPSObjectListener {
//------ Instanzvariablen ---------------------------------------------------------------------

	private boolean IS_GUI_READY = false;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private MsmFrame msmFrame;
	/**
	 * The selected persistent object this controller is registered on as listener; null when the
	 * selection is neither a machine group nor a machine.
	 */
	private PersistentEMPSObject listenableObject;
	/**
	 * Last selection seen by updateForm, compared against to skip repeated selections and replayed
	 * once the GUI is ready.
	 */
	private Object selectedObject;
	private OpenWpmAction openWpmAction;
	private MabActionAdapter dateiAction;
	private CloseAction closeAction;
	private MabActionAdapter bearbeitenAction;
	private OpenMaschinengruppeAnlegenDialogAction openMaschinengruppeAnlegenDialogAction;
	private OpenMaschineAnlegenWizardAction openMaschineAnlegenWizardAction;
	private MsmFormContainer msmFormContainer;
	private MabActionAdapter mleMenuAction;
	private OpenMleAction fertigungsverfahrenAction;
	/**
	 * Object handed over by Msm.create before setup finished; applied and cleared at the end of
	 * done.
	 */
	private PersistentAdmileoObject invokeLaterSelectedNavigationObject;

//------ Konstruktoren  -------------------------------------------------------------------

	public MsmController(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
	}

	public void init() {
		// The translator is set up first because the loading message and all menu texts below are
		// taken from it.
		TranslatorTexteMsm.getInstance(getLauncherInterface().getTranslator());
		ComboboxActionListenerCreator.setTranslator(TranslatorTexteMsm.getTranslator());
		// Creates and starts the frame, which must exist before it is shown and before the worker
		// is given it as parent.
		getMsmFrame();
		getFrame().setVisible(true);

		// The worker gets the frame and a loading message; its doInBackground does no work, so all
		// setup happens in done.
		final AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(
				getFrame(),
				TranslatorTexteMsm.getTranslator(),
				TranslatorTexteMsm.DATEN_DES_XXX_8XXX9_WERDEN_GELADEN(true, launcherInterface.translateModul(moduleInterface.getModuleName()), launcherInterface.translateModulKuerzel(moduleInterface.getModuleName())),
				getFrame().getRootPane()) {

					@Override
					protected Void doInBackground() throws Exception {
						return null;
					}

					@Override
					protected void done() {
						// The active machine tree goes into the first navigation tab, index 0,
						// together with its renderer.
						getMsmFrame().setTreeModelAtTab(getLauncherInterface().getDataserver().getMaschinenManagement().getTreeModelMsmAktiv(), 0);
						getMsmFrame().setTreeRendererModelAtTab(new MsmTreeRenderer(getLauncherInterface()), 0);


						openWpmAction = new OpenWpmAction(getLauncherInterface());
						dateiAction = new MabActionAdapter(getLauncherInterface(),TranslatorTexteMsm.DATEI(true));
						closeAction = new CloseAction(MsmController.this.getFrame(), getModuleInterface(), getLauncherInterface());
						bearbeitenAction = new MabActionAdapter(getLauncherInterface(), de.belnevex.emps.base.ui.msm.TranslatorTexteMsm.BEARBEITEN(true));
						openMaschinengruppeAnlegenDialogAction = new OpenMaschinengruppeAnlegenDialogAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
						openMaschineAnlegenWizardAction = new OpenMaschineAnlegenWizardAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
						mleMenuAction = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().translateModul("MLE"));
						fertigungsverfahrenAction = new OpenMleAction(getLauncherInterface(), Fertigungsverfahren.class, "M_MLE.F_MLE_Fertigungsverfahren", de.belnevex.emps.base.ui.msm.TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true), true);

						getMsmFrame().addMenubarJMenu(dateiAction);
						getMsmFrame().insertMenubarJMenuItem(dateiAction,  closeAction);
	                    getMsmFrame().addMenubarJMenu(bearbeitenAction);
	                    getMsmFrame().insertMenubarJMenuItem(bearbeitenAction, openMaschinengruppeAnlegenDialogAction);
	                    getMsmFrame().insertMenubarJMenuItem(bearbeitenAction, openMaschineAnlegenWizardAction);
	                    getMsmFrame().insertMenubarJSeparator(bearbeitenAction);
	                    getMsmFrame().insertMenubarJMenu(bearbeitenAction, mleMenuAction);
	                    getMsmFrame().insertMenubarJMenuItem(mleMenuAction, fertigungsverfahrenAction);

	                    getMsmFrame().insertToolbarComponent(new OpenWpmButton(getLauncherInterface(), openWpmAction));
	                    getMsmFrame().insertToolbarJSeparator();
	                    getMsmFrame().insertToolbarJButton(openMaschinengruppeAnlegenDialogAction);
	                    getMsmFrame().insertToolbarJButton(openMaschineAnlegenWizardAction);
	                    getMsmFrame().insertToolbarJSeparator();

	                    getMsmFrame().insertContextJMenuItem(null, openMaschinengruppeAnlegenDialogAction, 0);
	                    getMsmFrame().insertContextJMenuItem(null, openMaschineAnlegenWizardAction, 0);

						getMsmFrame().getDefaultStatusbar().setText(" ");

						// Builds the form container if needed and resets it to its default form
						// before any selection is applied.
						getFormContainer().updateForm();

						if (invokeLaterSelectedNavigationObject != null) {
							setSelectedNavigationObject(invokeLaterSelectedNavigationObject);
							invokeLaterSelectedNavigationObject = null;
						}

						// IS_GUI_READY is set only now, after all actions exist, because
						// updateActions, reached from updateForm, dereferences them.
						super.done();
						IS_GUI_READY = true;

						// updateForm returns early when given the current selection, so the stored
						// one is cleared first to force it through; e.g. a node clicked while
						// loading was stored but not shown, and is displayed now.
						final Object tempObject = getSelectedObject();
						setSelectedObject(null);
						updateForm(tempObject);
						updateActions();
					}
		};

		worker.start();
	}

//------ Getter/Setter -------------------------------------------------------------------

	public ModuleInterface getModuleInterface() {
		return this.moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}

//------ Methoden  -------------------------------------------------------------------

	/**
	 * Schließt das Modul.
	 */
	public boolean close() {
		// The document management client may refuse the close; then nothing is saved or disposed
		// and false is returned.
		if(!DokumentenManagementRichClient.getInstance(getLauncherInterface()).tryModuleClose(getModuleInterface())) {
			return false;
		}

		// Properties are saved while the frame still exists, before it is hidden and disposed.
		saveProperties();
		getFrame().setVisible(false);
		getFrame().dispose();
		getLauncherInterface().close(getModuleInterface());

		return true;
	}

	/**
	 * Sichert Eigenschaften beim Beenden.
	 */
	private void saveProperties() {
		getMsmFrame().saveProperties();
	}

	public JFrame getFrame() {
		return getMsmFrame().getJFrame();
	}

	public MsmFrame getMsmFrame() {
		// Created on first use; every later call returns the same frame.
		if (msmFrame == null) {
			msmFrame = new MsmFrame(getModuleInterface(), getLauncherInterface(), getModuleInterface().getModuleName(), this);
			msmFrame.start();
		}
		return msmFrame;
	}

	public MsmFormContainer getFormContainer(){
		if (msmFormContainer == null){
			msmFormContainer = new MsmFormContainer(getMsmFrame(), getLauncherInterface(), getModuleInterface().getModuleName());

			// The keys matter: updateForm shows key 0 for a Maschinengruppe and key 1 for a
			// Werkzeugmaschine.
			AbstractForm form = new MaschinengruppenForm(getFrame(), getModuleInterface(), getLauncherInterface());
			form.setEMPSModulAbbildId("M_MSM.D_MSM_Maschinengruppe");
			msmFormContainer.put(0, form);

			form = new MaschinenForm(getFrame(), getModuleInterface(), getLauncherInterface());
			form.setEMPSModulAbbildId("M_MSM.D_MSM_Maschine");
			msmFormContainer.put(1, form);

			msmFormContainer.updateForm();
		}

		return msmFormContainer;
	}

	public void updateForm(Object selObject) {

		// Equal selections, including two nulls, are ignored.
		if (ObjectUtils.equals(selObject, getSelectedObject()))
			return;

		// Recorded even before the GUI is ready, so done can replay it.
		setSelectedObject(selObject);

		if (!IS_GUI_READY)
			return;

		// Tree nodes are replaced by their wrapped object so the type checks below see the real
		// data object.
		if(selObject instanceof SimpleTreeNode){
			selObject = ((SimpleTreeNode) selObject).getRealObject();
			setSelectedObject(selObject);
		}

		getLauncherInterface().setVisibilityOption("$TabNotizen_X", "M_MSM.D_MSM_Maschine.L_MSM_Notizen");

		// Detaching from the previous object first keeps the controller listening to at most one
		// object at a time.
		if(this.listenableObject != null){
			this.listenableObject.removeEMPSObjectListener(this);
			this.listenableObject = null;
		}

		if (getSelectedObject() instanceof Maschinengruppe) {
            final Maschinengruppe mano = (Maschinengruppe) getSelectedObject();
            this.listenableObject = mano;
            getFormContainer().updateForm(0, mano);
        }
		else if (getSelectedObject() instanceof Werkzeugmaschine) {
            final Werkzeugmaschine tema =  (Werkzeugmaschine) getSelectedObject();
            this.listenableObject = tema;
            getFormContainer().updateForm(1, tema);
		}
        else {
            // Any other selection, including null, falls back to the container's default form.
            getFormContainer().updateForm();
		}

		if (this.listenableObject != null){
			this.listenableObject.addEMPSObjectListener(this);
		}
		updateActions();
	}

	/**
	 * Always allows the selection to change.
	 */
	public boolean isFormChangeAllowed(Object newSelection) {
        return true;
	}

	/**
	 * Points both create actions at the current selection.
	 */
	private void updateActions() {
		this.openMaschinengruppeAnlegenDialogAction.setObject(getSelectedObject());
		this.openMaschineAnlegenWizardAction.setObject(getSelectedObject());
	}

	private Object getSelectedObject() {
		return selectedObject;
	}

	private void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeName, Object value) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	public void invokeLaterSelectedNavigationObject(
			PersistentAdmileoObject persistentAdmileoObject) {
		this.invokeLaterSelectedNavigationObject = persistentAdmileoObject;
	}

	public void setSelectedNavigationObject(PersistentAdmileoObject persistentAdmileoObject) {
	}
}
