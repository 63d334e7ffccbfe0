/*
 * Drives the WPM module window: it builds the frame, fills its menus, toolbar and context menu,
 * and shows the form that matches the current navigation selection. init shows the frame and
 * starts a loading worker whose done step creates the actions, builds the menus and only then
 * marks the GUI as ready. Until that flag is set, updateForm just records the selection, and done
 * replays it afterwards. Tab changes arrive through stateChanged, which feeds the frame's selected
 * tree node to updateForm, and the planning object being shown is registered for change events.
 */
package de.belnevex.emps.wpm;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.base.ui.action.module.OpenMsmAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.msm.OpenMsmButton;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;
import de.belnevex.emps.wpm.actions.OpenPlanungsprojektAnlegenDialogAction;
import de.belnevex.emps.wpm.actions.OpenStuecklisteImportierenAction;
import de.belnevex.emps.wpm.actions.OpenWerkzeugplanungsgruppeAnlegenDialogAction;
import de.belnevex.emps.wpm.gui.WpmFrame;
import de.belnevex.emps.wpm.gui.dialoge.DauerBestimmenDemoDialog;
import de.belnevex.emps.wpm.gui.forms.PlanungsprojektForm;
import de.belnevex.emps.wpm.gui.forms.WerkzeugplanungsgruppenForm;
import de.belnevex.emps.wpm.gui.forms.WpmFormContainer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WpmController implements FrameUpdateInterface, EMPSObjectListener, ChangeListener {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private WpmFrame wpmFrame;

	/**
	 * Object currently registered for change events with this controller; updateForm detaches it
	 * before choosing a new one, so at most one object is listened to at a time.
	 */
	private PersistentEMPSObject listenableObject;

	/**
	 * Last selection passed to updateForm, replaced by a tree node's real object when that is
	 * non-null; it is also the object handed to the actions.
	 */
	private Object selectedObject;

	private OpenMsmAction openMsmAction;
	private MabActionAdapter dateiAction;
	private CloseAction closeAction;
	private MabActionAdapter bearbeitenAction;
	private OpenWerkzeugplanungsgruppeAnlegenDialogAction openWerkzeugplanungsgruppeAnlegenDialogAction;
	private OpenPlanungsprojektAnlegenDialogAction openPlanungsprojektAnlegenDialogAction;
	private OpenStuecklisteImportierenAction openStuecklisteImportierenDialogAction;

	private WpmFormContainer wpmFormContainer;
	private MabActionAdapter mleMenuAction;
	private OpenMleAction fertigungsverfahrenAction;

	/**
	 * Held per controller, so a reopened module treats its GUI as not ready until its own worker is
	 * done.
	 */
	private boolean IS_GUI_READY = false;

	public WpmController(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
	}

	public void init() {

		// The translator must be set up first, because the loading message below and every action
		// created in done read it through TranslatorTexteAsm.getTranslator().
		TranslatorTexteAsm.getInstance(getLauncherInterface().getTranslator());
		ComboboxActionListenerCreator.setTranslator(TranslatorTexteAsm.getTranslator());

		// Builds and starts the frame lazily, so getFrame below has one to return.
		getWpmFrame();

		getFrame().setVisible(true);

		// The worker is given the frame, the translated loading text and the frame's root pane;
		// all setup work happens in done.
		AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void> (
				getFrame(),
				TranslatorTexteAsm.getTranslator(),
				TranslatorTexteAsm.DATEN_DES_XXX_8XXX9_WERDEN_GELADEN(true, launcherInterface.translateModul(moduleInterface.getModuleName()), launcherInterface.translateModulKuerzel(moduleInterface.getModuleName())),
				getFrame().getRootPane()) {

			@Override
			protected Void doInBackground() throws Exception {
				//Nachladen, aktuell passiert hier nichts
				return null;
			}
			@Override
			protected void done() {
				// From now on each navigation tab change reaches stateChanged.
				getWpmFrame().setNavigationTabChangeListener(WpmController.this);

				openMsmAction = new OpenMsmAction(getLauncherInterface());
				dateiAction = new MabActionAdapter(getLauncherInterface(), TranslatorTexteAsm.DATEI(true));
				closeAction = new CloseAction(getFrame(), getModuleInterface(), getLauncherInterface());
				bearbeitenAction = new MabActionAdapter(getLauncherInterface(), TranslatorTexteAsm.BEARBEITEN(true));
				openWerkzeugplanungsgruppeAnlegenDialogAction = new OpenWerkzeugplanungsgruppeAnlegenDialogAction(getFrame(), getModuleInterface(), getLauncherInterface());
				openPlanungsprojektAnlegenDialogAction = new OpenPlanungsprojektAnlegenDialogAction(getFrame(), getModuleInterface(), getLauncherInterface());
				openStuecklisteImportierenDialogAction = new OpenStuecklisteImportierenAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
				mleMenuAction = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().translateModul("MLE"));
				fertigungsverfahrenAction = new OpenMleAction(getLauncherInterface(), Fertigungsverfahren.class, "M_MLE.F_MLE_Fertigungsverfahren", TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true), true);

//				Toolbar und Menü aufbauen
//				Menu

				getWpmFrame().addMenubarJMenu(dateiAction);
				// In developer mode a demo entry is added to the Datei menu ahead of closeAction.
				if (getLauncherInterface().getDeveloperMode()) {
					DefaultMabAction action = new DefaultMabAction(getFrame(), getModuleInterface(), getLauncherInterface()) {
						@Override
						public void actionPerformed(ActionEvent e) {
							DauerBestimmenDemoDialog dialog = new DauerBestimmenDemoDialog(getFrame(), getModuleInterface(), getLauncherInterface());
							dialog.setVisible(true);
						}
					};
					action.putValue(AbstractAction.NAME, "Dauer bestimmen");
					action.putValue(AbstractAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForNavigation().getCalendar());
					getWpmFrame().insertMenubarJMenuItem(dateiAction, action);
				}
				getWpmFrame().insertMenubarJMenuItem(dateiAction, closeAction);

				getWpmFrame().addMenubarJMenu(bearbeitenAction);
				getWpmFrame().insertMenubarJMenuItem(bearbeitenAction, openWerkzeugplanungsgruppeAnlegenDialogAction);
				getWpmFrame().insertMenubarJMenuItem(bearbeitenAction, openPlanungsprojektAnlegenDialogAction);
				getWpmFrame().insertMenubarJMenuItem(bearbeitenAction, openStuecklisteImportierenDialogAction);
				getWpmFrame().insertMenubarJSeparator(bearbeitenAction);
				getWpmFrame().insertMenubarJMenu(bearbeitenAction, mleMenuAction);
				getWpmFrame().insertMenubarJMenuItem(mleMenuAction, fertigungsverfahrenAction);

//				Toolbar
				getWpmFrame().insertToolbarComponent(new OpenMsmButton(getLauncherInterface(), openMsmAction));

				getWpmFrame().insertToolbarJSeparator();
				getWpmFrame().insertToolbarJButton(openWerkzeugplanungsgruppeAnlegenDialogAction);
				getWpmFrame().insertToolbarJButton(openPlanungsprojektAnlegenDialogAction);
				getWpmFrame().insertToolbarJButton(openStuecklisteImportierenDialogAction);

				// Each context-menu entry gets a null first argument; these are the same three
				// planning actions as in the Bearbeiten menu and the toolbar.
				getWpmFrame().insertContextJMenuItem(null, openWerkzeugplanungsgruppeAnlegenDialogAction);
				getWpmFrame().insertContextJMenuItem(null, openPlanungsprojektAnlegenDialogAction);
				getWpmFrame().insertContextJMenuItem(null, openStuecklisteImportierenDialogAction);

				getWpmFrame().getDefaultStatusbar().setText(" ");

				getFormContainer().updateForm();

				// Applies a selection that create received while this worker was still running;
				// clearing it afterwards keeps it from being applied a second time.
				if (invokeLaterSelectedNavigationObject != null) {
					setSelectedNavigationObject(invokeLaterSelectedNavigationObject);
					invokeLaterSelectedNavigationObject = null;
				}

				super.done();
				// Set only after every action exists, because updateActions calls setObject on all
				// three planning actions.
				IS_GUI_READY = true;

				// Replays the selection recorded while the GUI was not ready. Clearing the stored
				// value first makes updateForm's equality check fail, so for example a
				// Werkzeugplanungsgruppe stored earlier is compared against null and its form is
				// shown instead of the call returning early.
				Object tempObject = getSelectedObject();
				setSelectedObject(null);
				updateForm(tempObject);

				updateActions();
			}
		};

		worker.start();
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public boolean close() {
		// The document management client may refuse; then nothing is saved or disposed, and false
		// tells Wpm to keep its instance.
		if(!DokumentenManagementRichClient.getInstance(getLauncherInterface()).tryModuleClose(getModuleInterface())){
			return false;
		}
		// Frame properties are saved before the frame is hidden and disposed, and only then is the
		// launcher told that the module is closed.
		saveProperties();
		getFrame().setVisible(false);
		getFrame().dispose();
		getLauncherInterface().close(getModuleInterface());
		return true;
	}

	private void saveProperties() {
		getWpmFrame().saveProperties();
	}

	public JFrame getFrame() {
		return getWpmFrame().getJFrame();
	}

	public WpmFrame getWpmFrame() {
		// Created on first use by any getter; start runs once per frame, because later calls
		// return the cached frame.
		if (wpmFrame == null) {
			wpmFrame = new WpmFrame(getModuleInterface(), getLauncherInterface(), getModuleInterface().getModuleName(), this);
			wpmFrame.start();
		}
		return wpmFrame;
	}

	public WpmFormContainer getFormContainer() {
		// Built lazily on first use; it needs the frame's projects panel, so it creates the frame
		// if necessary. Slot 0 holds the Werkzeugplanungsgruppe form and slot 1 the
		// Planungsprojekt form, matching the indices that updateForm uses.
		if (wpmFormContainer == null) {
			wpmFormContainer = new WpmFormContainer(getWpmFrame().getWpmProjektePanel(), getLauncherInterface(), getModuleInterface().getModuleName());
			AbstractForm form = new WerkzeugplanungsgruppenForm(getFrame(), getModuleInterface(), getLauncherInterface());
			form.setEMPSModulAbbildId("M_WPM.D_WPM_Werkzeugplanungsgruppe", new ModulabbildArgs[0]);
			wpmFormContainer.put(0, form);

			form = new PlanungsprojektForm(getFrame(), getModuleInterface(), getLauncherInterface());
			form.setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt", new ModulabbildArgs[0]);
			wpmFormContainer.put(1, form);

			wpmFormContainer.updateForm();
		}
		return wpmFormContainer;
	}

	@Override
	public void updateForm(Object object) {
		// Selecting the same object again returns at once, without touching the forms, the
		// listener or the actions.
		if (ObjectUtils.equals(object, getSelectedObject())) {
			return;
		}

		// Stored before the readiness check, so a selection made during loading is kept for done
		// to replay.
		setSelectedObject(object);

		if (!IS_GUI_READY) {
			return;
		}

		// Tree nodes are unwrapped to their real object, and the stored selection becomes that
		// object, so later comparisons and actions use it; a node without a real object is kept as
		// it is.
		if (object instanceof SimpleTreeNode) {
			SimpleTreeNode simpleTreeNode = (SimpleTreeNode) object;
			Object temp = simpleTreeNode.getRealObject();
			if (temp != null) {
				setSelectedObject(temp);
			}
		}

		getLauncherInterface().setVisibilityOption("$TabNotizen_X", "M_WPM.D_WPM_Planungsprojekt.L_WPM_Notizen");

		// The old object is detached before a new one is chosen, so no earlier selection keeps
		// notifying this controller.
		if (listenableObject != null) {
			listenableObject.removeEMPSObjectListener(this);
			listenableObject = null;
		}

		if (getSelectedObject() instanceof Werkzeugplanungsgruppe) {
			Werkzeugplanungsgruppe object2 = (Werkzeugplanungsgruppe) getSelectedObject();
			listenableObject = object2;
			getFormContainer().updateForm(0, object2);
		} else if (getSelectedObject() instanceof WerkzeugProjektelement) {
			WerkzeugProjektelement object2 = (WerkzeugProjektelement) getSelectedObject();

			// Only elements of type PLANUNGSPROJEKT get form 1 and a listener; any other element
			// type falls back to the container's no-argument updateForm, as unrelated selections
			// do.
			if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(object2.getWerkzeugProjektelementTypEnum())) {
				listenableObject = object2;
				getFormContainer().updateForm(1, object2);
			} else {
				getFormContainer().updateForm();
			}
		} else {
			getFormContainer().updateForm();
		}

		// Attached only to the object whose form is now shown.
		if (listenableObject != null) {
			listenableObject.addEMPSObjectListener(this);
		}

		updateActions();

	}

	@Override
	public boolean isFormChangeAllowed(Object object) {
		return true;
	}

	/**
	 * Each of the three planning actions receives the current selection, which may be null or a
	 * non-planning object; this is only reached after done has created the actions.
	 */
	private void updateActions() {
		openWerkzeugplanungsgruppeAnlegenDialogAction.setObject(getSelectedObject());
		openPlanungsprojektAnlegenDialogAction.setObject(getSelectedObject());
		openStuecklisteImportierenDialogAction.setObject(getSelectedObject());
	}

	private Object getSelectedObject() {
		return selectedObject;
	}

	private void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	private PersistentAdmileoObject invokeLaterSelectedNavigationObject;
	/**
	 * Stores a selection for done to apply later; a second call before done overwrites the first.
	 */
	public void invokeLaterSelectedNavigationObject(PersistentAdmileoObject navigationObject) {
		invokeLaterSelectedNavigationObject = navigationObject;
	}

	public void setSelectedNavigationObject(PersistentAdmileoObject navigationObject) {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newValue) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Passes the node selected after a tab change, which updateForm unwraps and matches to a
		// form.
		updateForm(getWpmFrame().getSelectedTreeNode());
	}
}
