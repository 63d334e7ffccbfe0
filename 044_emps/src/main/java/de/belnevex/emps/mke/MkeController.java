/*
 * Drives the module window: init builds and shows the frame, then runs a worker whose done step
 * creates the actions, wires them into menu, toolbar and navigation, marks the GUI ready and
 * replays any selection recorded meanwhile. The frame calls updateForm when the navigation
 * selection changes; the selection is stored, unwrapped from SimpleTreeNode, and pushed into the
 * edit and delete actions. A navigation object handed over before the GUI is ready is parked in a
 * field and applied in done. close asks the document management client first, then saves frame
 * properties, disposes the frame and tells the launcher.
 */
package de.belnevex.emps.mke;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.mke.action.MeldungsaktionLoeschenAction;
import de.belnevex.emps.mke.action.OpenMeldungsaktionAnlegenAction;
import de.belnevex.emps.mke.action.OpenMeldungsaktionBearbeitenAction;
import de.belnevex.emps.mke.gui.MkeFrame;
import de.belnevex.emps.mke.gui.forms.MkeFormContainer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import javax.swing.JFrame;

/**
 * Steuerungsklasse des MKE
 */
public class MkeController implements FrameUpdateInterface, EMPSObjectListener {

	//internals
	private boolean IS_GUI_READY = false;

	// containers
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private MkeFrame mkeFrame;
	private PersistentEMPSObject listenableObject;
	/**
	 * Latest selection; before the GUI is ready this may be a raw tree node that done later
	 * replays through updateForm.
	 */
	private Object selectedObject;

	// actions
	private MabActionAdapter dateiAction;
	private CloseAction closeAction;
	private MabActionAdapter bearbeitenAction;

	private OpenMeldungsaktionAnlegenAction openMeldungsaktionAnlegenAction;
	private OpenMeldungsaktionBearbeitenAction openMeldungsaktionBearbeitenAction;
	private MeldungsaktionLoeschenAction meldungsaktionLoeschenAction;

	// forms
	private MkeFormContainer mkeFormContainer;
	/**
	 * Navigation object parked by invokeLaterSelectedNavigationObject; done applies it once and
	 * then clears it.
	 */
	private PersistentAdmileoObject invokeLaterSelectedNavigationObject;

	public MkeController(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
	}

	public void init() {
		// The TranslatorTexteMsm instance is set up first so that getTranslator returns it for the
		// combobox listeners and the worker's progress message.
		TranslatorTexteMsm.getInstance(getLauncherInterface().getTranslator());
		ComboboxActionListenerCreator.setTranslator(TranslatorTexteMsm.getTranslator());
		// Creates and starts the frame on first call, so getFrame below is backed by it.
		getMkeFrame();
		getFrame().setVisible(true);

		AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getFrame(), TranslatorTexteMsm.getTranslator(),
				TranslatorTexteMsm.DATEN_DES_XXX_8XXX9_WERDEN_GELADEN(true,
						launcherInterface.translateModul(moduleInterface.getModuleName()),
						launcherInterface.translateModulKuerzel(moduleInterface.getModuleName())),
				getFrame().getRootPane()) {

			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {

				dateiAction = new MabActionAdapter(getLauncherInterface(), TranslatorTexteMsm.DATEI(true));
				closeAction = new CloseAction(getFrame(), getModuleInterface(), getLauncherInterface());
				bearbeitenAction = new MabActionAdapter(getLauncherInterface(), TranslatorTexteMsm.BEARBEITEN(true));

				// The actions exist only from here on, so updateActions must not run before done;
				// updateForm avoids that by returning early while IS_GUI_READY is false.
				openMeldungsaktionAnlegenAction = new OpenMeldungsaktionAnlegenAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
				openMeldungsaktionBearbeitenAction = new OpenMeldungsaktionBearbeitenAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
				meldungsaktionLoeschenAction = new MeldungsaktionLoeschenAction(getParentWindow(), getModuleInterface(), getLauncherInterface());

				// calling mkeFrame
				getMkeFrame().addMenubarJMenu(dateiAction);
				// Each menu is added before its items are inserted under it.
				getMkeFrame().insertMenubarJMenuItem(dateiAction, closeAction);

				getMkeFrame().addMenubarJMenu(bearbeitenAction);
				getMkeFrame().insertMenubarJMenuItem(bearbeitenAction, openMeldungsaktionAnlegenAction);
				getMkeFrame().insertMenubarJMenuItem(bearbeitenAction, openMeldungsaktionBearbeitenAction);
				getMkeFrame().insertMenubarJMenuItem(bearbeitenAction, meldungsaktionLoeschenAction);

				getMkeFrame().insertToolbarJButton(openMeldungsaktionAnlegenAction);
				getMkeFrame().insertToolbarJButton(openMeldungsaktionBearbeitenAction);
				getMkeFrame().insertToolbarJButton(meldungsaktionLoeschenAction);

				// navigation
				getMkeFrame().addActionToNavigation(openMeldungsaktionAnlegenAction);
				getMkeFrame().addActionToNavigation(openMeldungsaktionBearbeitenAction);
				getMkeFrame().addActionToNavigation(meldungsaktionLoeschenAction);

				// gui
				getMkeFrame().getDefaultStatusbar().setText(" ");
				getFormContainer().updateForm();
				getMkeFrame().startNavigation();

				// Applied after navigation has started, then cleared so it is not applied again.
				if(invokeLaterSelectedNavigationObject!=null){
					setSelectedNavigationObject(invokeLaterSelectedNavigationObject);
					invokeLaterSelectedNavigationObject=null;
				}

				super.done();

				// Set only after the menus and forms exist; any updateForm call before this only
				// records the selection.
				IS_GUI_READY = true;

				//update of preset object
				Object tempObject = getSelectedObject();
				// Resetting to null lets the stored value pass the equality check in updateForm:
				// if node N was reported during startup, selectedObject is N, becomes null here,
				// and updateForm(N) then processes it.
				setSelectedObject(null);
				updateForm(tempObject);
				// Needed when the recorded selection was null, because updateForm(null) then
				// returns early and the actions would otherwise keep no reset state.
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
		boolean close = true; //Standard: schließen

		// DMS pruefen?
		if (!DokumentenManagementRichClient.getInstance(getLauncherInterface()).tryModuleClose(getModuleInterface())) {
			return false;
		}

		// Properties are saved while the frame still exists, before it is disposed.
		saveProperties();

		// close the mkeFrame
		getFrame().setVisible(false);
		getFrame().dispose();
		getLauncherInterface().close(getModuleInterface());

		return close;
	}

	/**
	 * gets the properties to access and saves them into the properties object
	 */
	private void saveProperties() {
		getMkeFrame().saveProperties();
	}

	/**
	 * returns the connected JFrame of the Frame package
	 */
	public JFrame getFrame() {
		return getMkeFrame().getJFrame();
	}

	/**
	 * returns the mkeFrame and instanciated if necessary
	 *
	 * @return the mkeFrame of the {@link MkeFrame} package
	 */
	public MkeFrame getMkeFrame() {
		// Built and started only once; every later call returns the same frame.
		if (mkeFrame == null) {
			mkeFrame = new MkeFrame(getModuleInterface(), getLauncherInterface(), getModuleInterface().getModuleName(), this);
			mkeFrame.start();
		}

		return mkeFrame;
	}

	/**
	 * returns the formContainer and instanciates it if necessary
	 *
	 * @return the MkeFormContainer with all intanciated forms
	 */
	public MkeFormContainer getFormContainer() {
		if (mkeFormContainer == null) {
			// On first creation the form is updated here, so the call in done updates it a second
			// time.
			mkeFormContainer = new MkeFormContainer(getMkeFrame(), getLauncherInterface(), getModuleInterface().getModuleName());
			mkeFormContainer.updateForm();
		}

		return mkeFormContainer;
	}

	/**
	 * is called by the frame on selected node change
	 *
	 * @see de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface#updateForm(java.lang.Object)
	 */
	@Override
	public void updateForm(Object selectedObject) {

		// A repeated selection is ignored; after a tree node is unwrapped, the next incoming node
		// is compared with the stored entity, not with the node.
		if ( de.belnevex.base.util.ObjectUtils.equals(selectedObject, getSelectedObject())) {
			return;
		}

		setSelectedObject(selectedObject);

		// Before done has run, the selection is only recorded and replayed later.
		if(!IS_GUI_READY) {
			return;
		}

		//extract entity object from SimpleTreeNode
		if(selectedObject instanceof SimpleTreeNode){
			SimpleTreeNode simpleTreeNode = (SimpleTreeNode)selectedObject;
			Object realObject = simpleTreeNode.getRealObject();
			setSelectedObject(realObject);
		}

		getLauncherInterface().setVisibilityOption("$TabNotizen_X", "M_MSM.D_MSM_Maschine.L_MSM_Notizen");

		// Detaches this controller from the object it was listening to before the new selection.
		if(listenableObject!=null){
			listenableObject.removeEMPSObjectListener(this);
			listenableObject = null;
		}

		if(listenableObject!=null){
			listenableObject.addEMPSObjectListener(this);
		}

		updateActions();
	}

	@Override
	public boolean isFormChangeAllowed(Object selectedObject) {
		return true;
	}

	private void updateActions() {
		// All targets are reset first, so a selection that is not a PersistentAdmileoObject leaves
		// edit and delete without a target.
		openMeldungsaktionBearbeitenAction.setObject(null);
		meldungsaktionLoeschenAction.setKlassename(null);
		meldungsaktionLoeschenAction.setSelectedObject(null);
		if(selectedObject instanceof PersistentAdmileoObject) {
			PersistentAdmileoObject object = (PersistentAdmileoObject)selectedObject;

			openMeldungsaktionBearbeitenAction.setObject((PersistentEMPSObject)getSelectedObject());
			// The delete action receives the class name as the string form of getKlassenname.
			meldungsaktionLoeschenAction.setKlassename(object.getKlassenname().toString());
			meldungsaktionLoeschenAction.setSelectedObject(object);
		}
	}

	private Object getSelectedObject() {
		return selectedObject;
	}

	private void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	public void invokeLaterSelectedNavigationObject(PersistentAdmileoObject object){
		// Only stored here; done picks it up once the GUI is built.
		invokeLaterSelectedNavigationObject = object;
	}

	public void setSelectedNavigationObject(PersistentAdmileoObject object){

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {

	}
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}
}
