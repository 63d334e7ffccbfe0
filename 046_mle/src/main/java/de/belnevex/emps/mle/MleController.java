/*
 * Drives a module window that shows categories grouped by area in navigation trees and a form for
 * the entry selected there. The constructor only stores the module, launcher and context, and
 * `init` must run before `updateActions`, because `init` fills the action list. The frame, the
 * area container and the form container are each built on first use by their getters. Each new
 * selection goes through `updateForm`, which works out the selected category, swaps the form and
 * moves the change listener to the object now shown. It then calls `updateActions`, which passes
 * the selection to every action and rebuilds the menu bar, toolbar and context menu from scratch.
 * `close` reverses this and clears the state, so the next `getMleFrame` call builds a new frame.
 */
package de.belnevex.emps.mle;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.JxMenubar;
import de.belnevex.emps.mle.action.AbstractMleAction;
import de.belnevex.emps.mle.action.MleExcelExportAction;
import de.belnevex.emps.mle.action.MleExcelImportAction;
import de.belnevex.emps.mle.action.MleJavaConstantObjectEditableAction;
import de.belnevex.emps.mle.action.MleOpenNewDialogAction;
import de.belnevex.emps.mle.action.MleVerwendungsanalyseAction;
import de.belnevex.emps.mle.action.MleXmlExportAction;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.mle.gui.MleFrame;
import de.belnevex.emps.mle.gui.form.DynamicForm;
import de.belnevex.emps.mle.gui.form.MleFormContainer;
import de.belnevex.emps.mle.gui.navigation.AToZKategorieTreeModel;
import de.belnevex.emps.mle.gui.navigation.AlleBereicheTreeModel;
import de.belnevex.emps.mle.gui.navigation.BereichTreeModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JFrame;

/**
 * Acts as the frame's update target for selection changes and as the change listener for the
 * persistent object whose form is open.
 */
public class MleController implements FrameUpdateInterface, EMPSObjectListener {
	private final ModuleInterface moduleInterface;
	private final LauncherInterface laucherInterface;
	/**
	 * Built lazily by getMleFrame and set back to null by close.
	 */
	private MleFrame mleFrame;

	/**
	 * Chooses, in updateModul, between listing only the start category type and listing every
	 * allowed category.
	 */
	private boolean isSingleCategoryStart;
	private BereichContainer bereichContainer;
	/**
	 * Read only when single-category start is on; close clears it.
	 */
	private Class<? extends PersistentEMPSObject> startCategoryType;
	/**
	 * Built lazily by getFormContainer, with the DynamicForm under key 0; close drops it so a
	 * fresh one is built.
	 */
	private MleFormContainer formContainer;
	private final Object rrmContext;

	/**
	 * Created in init; updateActions iterates it, so calling updateActions before init throws a
	 * NullPointerException.
	 */
	private List<AbstractMabAction> mleActionList;
	private AbstractMleAction mleOpenNewDialogAction;
	private DeletePersistentAdmileoObjectAction mleDeleteAction;
	private AbstractMleAction mleReferenzenAnzeigenAction;
	private AbstractMleAction mleExcelExportAction;
	private AbstractMleAction mleExcelImportAction;
	private AbstractMleAction mleXmlExportAction;
	private AbstractMleAction mleJavaConstantObjectEditableAction;
	/**
	 * The object whose form is shown; this controller is registered as its listener only while it
	 * is held here, and it is unregistered before being replaced and on close.
	 */
	private PersistentEMPSObject listenableObject;

	//selected
	private Object selectedObject;


	/**
	 * Derived in updateForm from the selection; stays null when the selection maps to no category.
	 */
	private AbstractCategory<? extends PersistentEMPSObject> selectedCategory;


	/**
	 * Top-level menu entry under which the editing actions are inserted on every rebuild.
	 */
	private MabActionAdapter bearbeitenAction;
	private CloseAction closeAction;
	private MabActionAdapter dateiAction;



	/**
	 * Only stores the collaborators; the frame, actions and trees are created later by init and
	 * the lazy getters.
	 */
	public MleController(ModuleInterface moduleInterface, LauncherInterface laucherInterface, Object rrmContext) {
		this.moduleInterface = moduleInterface;
		this.laucherInterface = laucherInterface;
		this.rrmContext = rrmContext;
	}

	/**
	 * The order of the add calls sets the order in which updateActions hands the selection to each
	 * action; calling getFrame here already creates and starts the frame through getMleFrame.
	 */
	public void init() {
		mleActionList = new ArrayList<>();

		dateiAction = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Datei"));

		// JMenuItems
		closeAction = new CloseAction(getFrame(), getModuleInterface(), getLauncherInterface());

		bearbeitenAction = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Bearbeiten"));


		mleOpenNewDialogAction = new MleOpenNewDialogAction(getLauncherInterface(), this);
		mleActionList.add(mleOpenNewDialogAction);

		// Created without an object or class name; updateActions fills both for each selection.
		mleDeleteAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), getFrame(), null, null);
		mleDeleteAction.putValue(AbstractMabAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getZahnrad().getIconDelete());
		// Default id, kept until updateActions selects a category: user categories replace it and
		// other categories set it to null.
		mleDeleteAction.setEMPSModulAbbildId("$MLE_Funktionen.A_MLE_DeleteAction");
		mleActionList.add(mleDeleteAction);

		mleReferenzenAnzeigenAction = new MleVerwendungsanalyseAction(getLauncherInterface(), this);
		mleActionList.add(mleReferenzenAnzeigenAction);

		mleExcelExportAction = new MleExcelExportAction(getLauncherInterface(), this);
		mleActionList.add(mleExcelExportAction);

		mleExcelImportAction = new MleExcelImportAction(getLauncherInterface(), this);
		mleActionList.add(mleExcelImportAction);

		mleXmlExportAction = new MleXmlExportAction(getLauncherInterface(), this);
		mleActionList.add(mleXmlExportAction);

		mleJavaConstantObjectEditableAction = new MleJavaConstantObjectEditableAction(getLauncherInterface(), this);
		mleActionList.add(mleJavaConstantObjectEditableAction);

		// The categories must be initialised before the tree models below are built from the same
		// container.
		getBereichContainer().initKategories(laucherInterface);

		getMleFrame().setAlleBereicheTreeModel(new AlleBereicheTreeModel(getBereichContainer()));
		getMleFrame().setAToZKategorieTreeModel(new AToZKategorieTreeModel(getBereichContainer()));

		// One tree model per area, each built from that area plus the shared container.
		for(AbstractBereich bereich: getBereichContainer().getAllBereiche()) {
			getMleFrame().setBereichTreeModel(bereich, new BereichTreeModel(bereich, getBereichContainer()));
		}

		// A single space rather than empty text.
		getMleFrame().getDefaultStatusbar().setText(" ");
		// Fills the menus and toolbar with nothing selected.
		updateActions(null);

	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return laucherInterface;
	}


	/**
	 * Creates and starts the frame on first call, so start runs once per frame instance; after
	 * close the next call creates and starts a new frame.
	 */
	public MleFrame getMleFrame() {
		if(mleFrame == null) {
			mleFrame = new MleFrame(moduleInterface, laucherInterface, moduleInterface.getModuleName(), this ,rrmContext);
			mleFrame.start();
		}

		return mleFrame;
	}


	/**
	 * Fetched once from BereichContainer.getInstance and kept after close, which resets it instead
	 * of dropping it.
	 */
	public BereichContainer getBereichContainer() {
		if(bereichContainer == null) {
			bereichContainer = BereichContainer.getInstance(getLauncherInterface());
		}

		return bereichContainer;
	}

	/**
	 * The DynamicForm is given the module's frame, not the MleFrame's JFrame, as its parent.
	 */
	private MleFormContainer getFormContainer() {

		if(formContainer == null) {

			formContainer = new MleFormContainer(getMleFrame(), getLauncherInterface(), getModuleInterface().getModuleName());

			DynamicForm dynamicForm = new DynamicForm(moduleInterface.getFrame(), getModuleInterface(), getLauncherInterface(), getBereichContainer());
			formContainer.put(0, dynamicForm);

		}
		return formContainer;
	}

	public Class<? extends PersistentEMPSObject> getStartCategoryType() {
		return startCategoryType;
	}

	public void setStartCategoryType(Class<? extends PersistentEMPSObject> category) {
		this.startCategoryType = category;
	}


	private boolean isSingleCategoryStart() {
		return isSingleCategoryStart;
	}

	public void setSingleCategoryStart(boolean isSingleCategoryStart) {
		this.isSingleCategoryStart = isSingleCategoryStart;
	}

	public JFrame getFrame() {
		return getMleFrame().getJFrame();
	}


	/**
	 * Properties are saved while the frame still exists, then it is hidden and disposed. The
	 * listener is removed, the fields are cleared and the launcher is told last; it always returns
	 * true.
	 */
	public boolean close() {
		getMleFrame().saveProperties();
		getMleFrame().getJFrame().setVisible(false);
		getMleFrame().getJFrame().dispose();
		if(listenableObject != null) {
			listenableObject.removeEMPSObjectListener(this);
			listenableObject = null;
		}
		mleFrame = null;
		// Relies on the container having been fetched already, which init does through
		// getBereichContainer.
		bereichContainer.reset();
		formContainer = null;
		startCategoryType  = null;

		getLauncherInterface().close(moduleInterface);
		return true;
	}

	/**
	 * Pushes the start mode to the frame and hands it either the single category allowed for the
	 * start type or the full allowed list.
	 */
	public void updateModul() {

		getMleFrame().setSingleCategoryStart(isSingleCategoryStart());
		if(isSingleCategoryStart()) {
			// For example, a start type X yields a one-element collection holding whatever the
			// container returns for X.
			AbstractCategory<? extends PersistentEMPSObject> category = getBereichContainer().getAllowedCategoryByType(getStartCategoryType());
			Collection<AbstractCategory<? extends PersistentEMPSObject>> list = new ArrayList<AbstractCategory<? extends PersistentEMPSObject>>();
			list.add(category);
			getMleFrame().setEinzelneKategorieCategories(list);
		}
		else {
			getMleFrame().setEinzelneKategorieCategories(getBereichContainer().getAllowedCategories());
		}

	}


	private Object getSelectedObject() {
		return selectedObject;
	}


	private void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	public AbstractCategory<? extends PersistentEMPSObject> getSelectedCategory() {
		return selectedCategory;
	}

	private void setSelectedCategory(AbstractCategory<? extends PersistentEMPSObject> category) {
		this.selectedCategory = category;
	}


	/**
	 * The instanceof checks run in order and the first match wins, so an object that is both a
	 * tree structure and persistent takes the tree branch.
	 */
	@Override
	public void updateForm(Object selectedObject) {
	    // Speichert die aktuell selektierte Kategorie um diese ggf. umstellen zu können.
		AbstractCategory<? extends PersistentEMPSObject> oldSelectedCategory = getSelectedCategory();

		setSelectedObject(selectedObject);
		// Cleared first so that branches which find no category leave it null.
		setSelectedCategory(null);

		// Unregistering before the new selection is handled stops the old object from triggering
		// redraws.
		if(listenableObject != null) {
			listenableObject.removeEMPSObjectListener(this);
			listenableObject = null;
		}

		if(getSelectedObject() instanceof AbstractBereich) {

			getFormContainer().updateForm();
		}
		else if(getSelectedObject() instanceof AbstractCategory<?>) {
			AbstractCategory<?> category = (AbstractCategory<?>)getSelectedObject();
			setSelectedCategory(category);

			getFormContainer().updateForm();
		}
		else if (getSelectedObject() instanceof MleTreeStructureInterface<?>) {
			MleTreeStructureInterface<?> mleTreeStructureInterface = (MleTreeStructureInterface<?>) getSelectedObject();
			setSelectedCategory(mleTreeStructureInterface.getCategory());

			// Only wrappers with a form show the category's form type for the wrapped object and
			// get listened to; others get the empty form.
			if(mleTreeStructureInterface.hasForm()) {
				getFormContainer().updateForm(mleTreeStructureInterface.getCategory().getFormType(), mleTreeStructureInterface.getObject());
				listenableObject = mleTreeStructureInterface.getObject();
			}
			else {
				getFormContainer().updateForm();
			}
		}
		else if(getSelectedObject() instanceof PersistentEMPSObject) {

			PersistentEMPSObject object = (PersistentEMPSObject)getSelectedObject();
			// The lookup uses the object's runtime class; with no allowed category the empty form
			// is shown and nothing is listened to.
			AbstractCategory<? extends PersistentEMPSObject> category = getBereichContainer().getAllowedCategoryByType(object.getClass());
			setSelectedCategory(category);
			if(category != null) {
				getFormContainer().updateForm(category.getFormType(), object);
				listenableObject = object;
			}
			else {
				getFormContainer().updateForm();
			}
		}
		else {
			getFormContainer().updateForm();
		}

		// Registration happens once, after whichever branch chose the object.
		if(listenableObject != null) {
			listenableObject.addEMPSObjectListener(this);
		}
		// Wenn die Kategorie eine geänderte Kategorie ist, Editierbarkeit von JavaConstants auf false setzen
		if(oldSelectedCategory != null && ! oldSelectedCategory.equals(getSelectedCategory())) {
			// For example, moving from category A to B turns off A's constant editing; reselecting
			// A, or coming from no category, leaves it unchanged.
			oldSelectedCategory.setChangingOfJavaConstantObjectsAllowed(false);
		}

		updateActions(getSelectedObject());

	}

	/**
	 * First passes the selection to each action, then clears and rebuilds the menu bar, toolbar
	 * and context menu in a fixed order.
	 */
	public void updateActions(Object selectedObject) {
		for(AbstractMabAction action : mleActionList) {

			if(action instanceof AbstractMleAction) {
				((AbstractMleAction) action).setObject((PersistentEMPSObject)selectedObject);
			}

			else if(action instanceof DeletePersistentAdmileoObjectAction) {
				DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = (DeletePersistentAdmileoObjectAction) action;


				// ändert den Modulabbildname
				if(getSelectedCategory() != null && getSelectedCategory().isBenutzerKategorie()) {
					deletePersistentAdmileoObjectAction.setEMPSModulAbbildId(getSelectedCategory().getEMPSModulAbbildId() + ".A_MLE_DeleteAction");
				}
				else if(getSelectedCategory() != null && ! getSelectedCategory().isBenutzerKategorie()) {

					deletePersistentAdmileoObjectAction.setEMPSModulAbbildId(null);
				}

				// Both values are reset, so the delete action only targets a selection that the
				// checks below approve again.
				deletePersistentAdmileoObjectAction.setSelectedObject(null);
				deletePersistentAdmileoObjectAction.setKlassename(null);

				// The class name is set for any admileo object, but the object itself only when
				// the selected category reports it deletable.
				if(selectedObject instanceof PersistentAdmileoObject) {
					PersistentAdmileoObject object = (PersistentAdmileoObject) selectedObject;
					deletePersistentAdmileoObjectAction.setKlassename(object.getKlassenname().toString());

					// Any category allows deletion only if it reports the object as deletable.
					if(getSelectedCategory() != null && getSelectedCategory().isDeletable(object)) {
						deletePersistentAdmileoObjectAction.setSelectedObject(object);
					}
				}
				else if(selectedObject instanceof AbstractTreeStructureElement) {
					// For tree elements the element itself decides deletability; a virtual wrapped
					// object leaves the action with no object or class name.
					AbstractTreeStructureElement<?> abstractTreeStructureElement = (AbstractTreeStructureElement<?>) selectedObject;

					PersistentAdmileoObject object = null;

					if(abstractTreeStructureElement.getObject() instanceof PersistentAdmileoObject) {
						object = (PersistentAdmileoObject) abstractTreeStructureElement.getObject();
						deletePersistentAdmileoObjectAction.setKlassename(object.getKlassenname().toString());

						if(abstractTreeStructureElement.isDeletable(object)) {
							deletePersistentAdmileoObjectAction.setSelectedObject(object);
						}
					}
					else if(abstractTreeStructureElement.getObject() instanceof VirtualEMPSObject) {

					}

				}
			}
		}



		// Without clearing the Swing bar and the menu list, every call would append duplicate
		// entries.
		getMleFrame().getDefaultMenubar().getJMenuBar().removeAll();
		((JxMenubar)getMleFrame().getDefaultMenubar()).getMenuList().clear();

		getMleFrame().getDefaultToolbar().getJToolBar().removeAll();

		// The context menu is rebuilt like the menu bar.
		getMleFrame().removeAllKontextmenue();

	    // «Datei»
		getMleFrame().addMenubarJMenu(dateiAction);

		// «Schließen»
		getMleFrame().insertMenubarJMenuItem(dateiAction, closeAction);


		// «Bearbeiten»
		getMleFrame().addMenubarJMenu(bearbeitenAction);

		// Erstelle mit allen Actions das Menü
		getMleFrame().insertMenubarJMenuItem(bearbeitenAction, mleOpenNewDialogAction);
		getMleFrame().insertMenubarJMenuItem(bearbeitenAction, mleDeleteAction);
		getMleFrame().insertMenubarJSeparator(bearbeitenAction);
		getMleFrame().insertMenubarJMenuItem(bearbeitenAction, mleReferenzenAnzeigenAction);
		getMleFrame().insertMenubarJMenuItem(bearbeitenAction, mleExcelExportAction);
		getMleFrame().insertMenubarJMenuItem(bearbeitenAction, mleExcelImportAction);
		getMleFrame().insertMenubarJMenuItem(bearbeitenAction, mleXmlExportAction);

		// The constant-editing action appears only for an admin login person, an admin rights user
		// or developer mode. The same test is repeated for the toolbar and context menu and must
		// stay consistent.
		if(getLauncherInterface().getLoginPerson().getIsAdmin() || getLauncherInterface().getRechteUser().getIsAdmin() || getLauncherInterface().getDeveloperMode()) {
			getMleFrame().insertMenubarJSeparator(bearbeitenAction);
			getMleFrame().insertMenubarJMenuItem(bearbeitenAction, mleJavaConstantObjectEditableAction);
		}



		// Toolbar
		getMleFrame().insertToolbarJButton(mleOpenNewDialogAction);
		getMleFrame().insertToolbarJButton(mleDeleteAction);


		// Fülle die Toolbar
		getMleFrame().insertToolbarJSeparator();
        getMleFrame().insertToolbarJButton(mleReferenzenAnzeigenAction);
        getMleFrame().insertToolbarJButton(mleExcelExportAction);
        getMleFrame().insertToolbarJButton(mleExcelImportAction);
        getMleFrame().insertToolbarJButton(mleXmlExportAction);

		if(getLauncherInterface().getLoginPerson().getIsAdmin() || getLauncherInterface().getRechteUser().getIsAdmin() || getLauncherInterface().getDeveloperMode()) {
			getMleFrame().insertToolbarJSeparator();
			getMleFrame().insertToolbarJButton(mleJavaConstantObjectEditableAction);
		}


		// The context menu mirrors the editing menu's order, separators included.
		getMleFrame().insertKontextmneuAction(mleOpenNewDialogAction);
		getMleFrame().insertKontextmneuAction(mleDeleteAction);
		getMleFrame().insertKontextmneuSeparator();

		getMleFrame().insertKontextmneuAction(mleReferenzenAnzeigenAction);
		getMleFrame().insertKontextmneuAction(mleExcelExportAction);
		getMleFrame().insertKontextmneuAction(mleExcelImportAction);
		getMleFrame().insertKontextmneuAction(mleXmlExportAction);
		getMleFrame().insertKontextmneuSeparator();
		if(getLauncherInterface().getLoginPerson().getIsAdmin() || getLauncherInterface().getRechteUser().getIsAdmin() || getLauncherInterface().getDeveloperMode()) {
			getMleFrame().insertKontextmneuAction(mleJavaConstantObjectEditableAction);
			getMleFrame().insertKontextmneuSeparator();
		}

	}

	/**
	 * Ignores the new selection and always permits the change.
	 */
	public boolean isFormChangeAllowed(Object newSelection) {

		return true;
	}

	/**
	 * Reacts only to events from the object currently shown. A null attribute and the attributes
	 * "freieTexte" and "deleteFreieTexte" are ignored.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

		if(listenableObject != null && listenableObject.equals(theObject)) {

			if(attribute != null && (!attribute.equals("freieTexte") && !attribute.equals("deleteFreieTexte"))) {
				// Re-runs updateForm with the stored selection, which rebuilds the form,
				// re-registers the listener and refreshes the actions.
				updateForm(getSelectedObject());
			}

		}
	}

	/**
	 * Creation events need no reaction here.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Deletion events need no reaction here.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * A null selection is ignored; anything else is passed to the frame.
	 */
	public void setSelectedNavigationObject(Object selection) {
		if(selection != null) {
			getMleFrame().setSelectedObject(selection);
		}
	}


}
