/*
 * Runs the DKE window: init builds the frame, the menus and the toolbar. Each tree selection
 * change reaches stateChanged, and updateForm then picks a form. It chooses by the active
 * navigation tab and the selected object's type (and module code), and shows the form through a
 * lazily built DkeFormContainer keyed by integer ids. The controller stays registered as
 * EMPSObjectListener on at most one persistent object, listenerObject. When that object is
 * changed, created or deleted, or when a related link object is, updateForm runs again with the
 * stored selection. init must run first, because dkeFrame stays null until then and most methods
 * dereference it.
 */
package de.belnevex.emps.dke;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.dke.common.DkeFormContainer;
import de.belnevex.emps.dke.common.DkeFrame;
import de.belnevex.emps.dke.common.NavigationPanel;
import de.belnevex.emps.dke.common.TreeSelectionInterface;
import de.belnevex.emps.dke.common.actions.AlleJobsLoeschenAction;
import de.belnevex.emps.dke.common.actions.MoveDocumentsAction;
import de.belnevex.emps.dke.common.actions.PruefeVerwaisteDokumenteAction;
import de.belnevex.emps.dke.common.actions.ReindexAction;
import de.belnevex.emps.dke.common.actions.SearchIndexMaintenanceAction;
import de.belnevex.emps.dke.dokumentenkategorien.DkeDokumentenkategorieTreeModel;
import de.belnevex.emps.dke.dokumentenkategorien.DokumentenkategorieForm;
import de.belnevex.emps.dke.dokumentenkategorien.DokumentenkategoriegruppeForm;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumentenkategorieAnlegenAction;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumentenkategorieLoeschenAction;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumentenkategoriegruppeAnlegenAction;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumentenkategoriegruppeLoeschenAction;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.AamKonfigurationForm;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.ApmKonfigurationForm;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.BwmKonfigurationForm;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.KlmKonfigurationForm;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.MpmKonfigurationForm;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.OgmKonfigurationForm;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.RemKonfigurationForm;
import de.belnevex.emps.dke.module.DkeModulTreeModel;
import de.belnevex.emps.dke.module.ModulSortierungForm;
import de.belnevex.emps.dke.server.DkeDokumentenserverTreeModel;
import de.belnevex.emps.dke.server.actions.ServerAnlegenAction;
import de.belnevex.emps.dke.server.actions.ServerLoeschenAction;
import de.belnevex.emps.dke.server.root.DokumentenServerRootForm;
import de.belnevex.emps.dke.server.server.DokumentenServerForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DkeController implements FrameUpdateInterface, EMPSObjectListener, ChangeListener, TreeSelectionInterface {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	/**
	 * Assigned only in init. Every method except stateChanged uses it without a null check.
	 */
	private DkeFrame dkeFrame;

	/**
	 * Das Objekt, an dem dieser Controller aktuell als Listener registriert ist
	 *
	 */
	private PersistentEMPSObject listenerObject;
	/**
	 * The last selection passed to updateForm. The listener callbacks re-render from this value
	 * instead of asking the frame again.
	 */
	private Object selectedObject;
	/**
	 * Null until the first getFormContainer call, which creates it together with every form.
	 */
	private DkeFormContainer formContainer;

	public DkeController(ModuleInterface moduleInterface, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

	}

	/**
	 * The frame is created and started before any menu or toolbar entry is added. CloseAction
	 * receives getFrame(), which needs dkeFrame to be set already.
	 */
	public void init() {
		dkeFrame = new DkeFrame(this, moduleInterface.getModuleName(), this, this);
		dkeFrame.start();

		MabActionAdapter dateiAction        = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Datei"));
		MabActionAdapter bearbeitenAction   = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Bearbeiten"));
		MabActionAdapter extrasAction       = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Extras"));

		CloseAction closeAction                                                             = new CloseAction(getFrame(), moduleInterface, getLauncherInterface());
		// The create and delete actions are fetched once here and reused for both the Bearbeiten
		// menu and the toolbar, so both show the same action objects.
		ServerAnlegenAction serverAnlegenAction                                             = ServerAnlegenAction.getInstance(this);
		ServerLoeschenAction serverLoeschenAction                                           = ServerLoeschenAction.getInstance(this);
		DokumentenkategoriegruppeAnlegenAction dokumentenkategoriegruppeAnlegenAction       = DokumentenkategoriegruppeAnlegenAction.getInstance(this);
		DokumentenkategoriegruppeLoeschenAction dokumentenkategoriegruppeLoeschenAction     = DokumentenkategoriegruppeLoeschenAction.getInstance(this);
		DokumentenkategorieAnlegenAction dokumentenkategorieAnlegenAction                   = DokumentenkategorieAnlegenAction.getInstance(this);
		DokumentenkategorieLoeschenAction dokumentenkategorieLoeschenAction                 = DokumentenkategorieLoeschenAction.getInstance(this);
		MabActionAdapter wartungAction                                                      = new MabActionAdapter(getLauncherInterface(),getLauncherInterface().getTranslator().translate("Wartung"));
		ReindexAction reindexAction = new ReindexAction(launcher, this);
		SearchIndexMaintenanceAction searchIndexMaintenanceAction = new SearchIndexMaintenanceAction(launcher, this);

		// Each top-level menu is added to the bar before items are inserted under its action.
		dkeFrame.addMenubarJMenu(dateiAction);
		dkeFrame.insertMenubarJMenuItem(dateiAction, closeAction);

		dkeFrame.addMenubarJMenu(bearbeitenAction);
		dkeFrame.insertMenubarJMenuItem(bearbeitenAction, serverAnlegenAction);
		dkeFrame.insertMenubarJMenuItem(bearbeitenAction, serverLoeschenAction);
		dkeFrame.insertMenubarJSeparator(bearbeitenAction);
		dkeFrame.insertMenubarJMenuItem(bearbeitenAction, dokumentenkategoriegruppeAnlegenAction);
		dkeFrame.insertMenubarJMenuItem(bearbeitenAction, dokumentenkategoriegruppeLoeschenAction);
		dkeFrame.insertMenubarJMenuItem(bearbeitenAction, dokumentenkategorieAnlegenAction);
		dkeFrame.insertMenubarJMenuItem(bearbeitenAction, dokumentenkategorieLoeschenAction);
		dkeFrame.insertMenubarJSeparator(bearbeitenAction);

		dkeFrame.addMenubarJMenu(extrasAction);
		// Wartung is nested as a submenu of Extras and is inserted before its own two items are
		// added to it.
		dkeFrame.insertMenubarJMenu(extrasAction, wartungAction);
		dkeFrame.insertMenubarJMenuItem(wartungAction, searchIndexMaintenanceAction);
		dkeFrame.insertMenubarJMenuItem(wartungAction, reindexAction);
		// These three actions are wrapped in JMABMenuItemDeveloper, unlike the Wartung items,
		// which are inserted directly.
		dkeFrame.insertMenubarJMenuItem(extrasAction, new JMABMenuItemDeveloper(launcher, new MoveDocumentsAction(launcher, this)));
		dkeFrame.insertMenubarJMenuItem(extrasAction, new JMABMenuItemDeveloper(launcher, new PruefeVerwaisteDokumenteAction(launcher, this)));
		dkeFrame.insertMenubarJMenuItem(extrasAction, new JMABMenuItemDeveloper(launcher, new AlleJobsLoeschenAction(launcher, this)));

		// The toolbar repeats the Bearbeiten entries with the same separators, using the same
		// action instances as the menu.
		dkeFrame.insertToolbarJButton(serverAnlegenAction);
		dkeFrame.insertToolbarJButton(serverLoeschenAction);
		dkeFrame.insertToolbarJSeparator();
		dkeFrame.insertToolbarJButton(dokumentenkategoriegruppeAnlegenAction);
		dkeFrame.insertToolbarJButton(dokumentenkategoriegruppeLoeschenAction);
		dkeFrame.insertToolbarJButton(dokumentenkategorieAnlegenAction);
		dkeFrame.insertToolbarJButton(dokumentenkategorieLoeschenAction);
		dkeFrame.insertToolbarJSeparator();

		dkeFrame.getDefaultStatusbar().setText(" ");
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcher;
	}

	public NavigationPanel getNavigationPanel() {
		return dkeFrame.getDkeNavigationPanel();
	}

	public JFrame getFrame(){
		return dkeFrame.getJFrame();
	}

	/**
	 * Frame properties are saved before the frame is hidden and disposed. The launcher is told to
	 * close this module last. The method always returns true.
	 */
	public boolean close(){
		dkeFrame.saveProperties();
		dkeFrame.getJFrame().setVisible(false);
		dkeFrame.getJFrame().dispose();
		getLauncherInterface().close(this.moduleInterface);
		return true;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}

	private void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	/**
	 * Builds the container and all its forms on the first call only. The ids registered here are
	 * the ones updateForm passes in: 12 is the server root, 0 a DokumentenServer, 1 a
	 * Dokumentenkategoriegruppe and 2 a Dokumentenkategorie. Ids 4, 5, 6 and 8 to 11 are the
	 * module configuration forms, and 7 is ModulSortierungForm. Changing an id here needs the same
	 * change in updateForm.
	 */
	private DkeFormContainer getFormContainer(){
		if (formContainer == null){
			formContainer = new DkeFormContainer(dkeFrame, getLauncherInterface(), moduleInterface.getModuleName());

			formContainer.put(12,	new DokumentenServerRootForm(this));
			formContainer.put(0,	new DokumentenServerForm(this));
			formContainer.put(1,	new DokumentenkategoriegruppeForm(getLauncherInterface()));
			formContainer.put(2,	new DokumentenkategorieForm(this));

			MpmKonfigurationForm mpmKonfigurationForm = new MpmKonfigurationForm(launcher);
			formContainer.put(4, mpmKonfigurationForm);

			ApmKonfigurationForm apmKonfigurationForm = new ApmKonfigurationForm(launcher);
			formContainer.put(5, apmKonfigurationForm);

			OgmKonfigurationForm ogmKonfigurationForm = new OgmKonfigurationForm(launcher);
			formContainer.put(6, ogmKonfigurationForm);

			KlmKonfigurationForm klmKonfigurationForm = new KlmKonfigurationForm(launcher);
			formContainer.put(8, klmKonfigurationForm);

			AamKonfigurationForm aamKonfigurationForm = new AamKonfigurationForm(launcher);
			formContainer.put(9, aamKonfigurationForm);

			BwmKonfigurationForm bwmKonfigurationForm = new BwmKonfigurationForm(launcher);
			formContainer.put(10, bwmKonfigurationForm);

			RemKonfigurationForm remKonfigurationForm = new RemKonfigurationForm(launcher);
			formContainer.put(11, remKonfigurationForm);

			ModulSortierungForm modulSortierungForm = new ModulSortierungForm(this);
			formContainer.put(7, modulSortierungForm);
		}
		return formContainer;
	}

	/**
	 * The selection is stored first, so the listener callbacks can re-render it later. The old
	 * registration is then dropped, a form and a new listenerObject are chosen from the active tab
	 * and the object's type, and the new registration is added at the end. A selection matching no
	 * branch, including null, leads to no form call and no listener.
	 */
	public void updateForm(Object selectedObject) {
		setSelectedObject(selectedObject);

		// Sicher, dass vorher kein Objekt an einem Listener dran ist
		if (listenerObject != null){
        	// Dropping the old registration first means that reselecting the same object does not
        	// add this controller to it a second time.
        	listenerObject.removeEMPSObjectListener(this);
        	listenerObject = null;
		}

		if (isTreeServerActive()){
			if (getSelectedObject() instanceof DkeDokumentenserverTreeModel.DokumentenserverRoot){
				DkeDokumentenserverTreeModel.DokumentenserverRoot dokumentenServerRoot = (DkeDokumentenserverTreeModel.DokumentenserverRoot)getSelectedObject();
				// The server root is not a persistent object, so it is shown without any listener.
				listenerObject = null;
				getFormContainer().updateForm(12, dokumentenServerRoot);
			}
			else if (getSelectedObject() instanceof DokumentenServer){
				DokumentenServer dokumentenServer = (DokumentenServer)getSelectedObject();
				listenerObject = dokumentenServer;
				getFormContainer().updateForm(0, dokumentenServer);
			}
		}
		else if (isTreeKategorienActive()){
			if (getSelectedObject() instanceof DkeDokumentenkategorieTreeModel.DokumentenkategorieRoot){
				// The category root uses the no-argument updateForm and registers no listener.
				getFormContainer().updateForm();
			}
			else if (getSelectedObject() instanceof Dokumentenkategoriegruppe){
				Dokumentenkategoriegruppe dokumentenkategoriegruppe = (Dokumentenkategoriegruppe)getSelectedObject();
				listenerObject = dokumentenkategoriegruppe;
				getFormContainer().updateForm(1, dokumentenkategoriegruppe);
			}
			else if (getSelectedObject() instanceof Dokumentenkategorie){
				Dokumentenkategorie dokumentenkategorie = (Dokumentenkategorie)getSelectedObject();
				listenerObject = dokumentenkategorie;
				getFormContainer().updateForm(2, dokumentenkategorie);
			}
			else if (getSelectedObject() instanceof DokumentenkategorieModulfreigabe){
				DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe = (DokumentenkategorieModulfreigabe)getSelectedObject();
				// The module code decides which configuration form is shown. It must be non-null,
				// because equals is called on it. In every matched case the listener goes on the
				// owning Dokumentenkategorie, not on the Modulfreigabe. Example: code "PSM" fails
				// the MPM and APM tests, then matches the third test. Form 6 is shown and the form
				// reloads when its category changes.
				if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals("MPM")){
					listenerObject = dokumentenkategorieModulfreigabe.getDokumentenkategorie();
					getFormContainer().updateForm(4, dokumentenkategorieModulfreigabe);
				}
				else if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals("APM")){
					listenerObject = dokumentenkategorieModulfreigabe.getDokumentenkategorie();
					getFormContainer().updateForm(5, dokumentenkategorieModulfreigabe);
				}
				else if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals("OGM") || dokumentenkategorieModulfreigabe.getModulKuerzel().equals("PSM") || dokumentenkategorieModulfreigabe.getModulKuerzel().equals("FLM")){
					listenerObject = dokumentenkategorieModulfreigabe.getDokumentenkategorie();
					getFormContainer().updateForm(6, dokumentenkategorieModulfreigabe);
				}
				else if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals("KLM")){
					listenerObject = dokumentenkategorieModulfreigabe.getDokumentenkategorie();
					getFormContainer().updateForm(8, dokumentenkategorieModulfreigabe);
				}
				else if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals("AAM")){
					listenerObject = dokumentenkategorieModulfreigabe.getDokumentenkategorie();
					getFormContainer().updateForm(9, dokumentenkategorieModulfreigabe);
				}
				else if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals("BWM")){
					listenerObject = dokumentenkategorieModulfreigabe.getDokumentenkategorie();
					getFormContainer().updateForm(10, dokumentenkategorieModulfreigabe);
				}
				else if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals("REM")){
					listenerObject = dokumentenkategorieModulfreigabe.getDokumentenkategorie();
					getFormContainer().updateForm(11, dokumentenkategorieModulfreigabe);
				}
				else {
					getFormContainer().updateForm();
				}
			}
		}
		else if (isTreeModuleActive()){
			if (getSelectedObject() instanceof DkeModulTreeModel.DkeModulRoot){
				getFormContainer().updateForm();
			}
			else if (getSelectedObject() instanceof DokumentenkategorieModul){
				DokumentenkategorieModul dokumentenkategorieModul = (DokumentenkategorieModul)getSelectedObject();
				listenerObject = dokumentenkategorieModul;
				getFormContainer().updateForm(7, dokumentenkategorieModul);
			}
		}
		// Registration happens only once the branch has chosen an object. The root nodes and
		// unmatched selections leave listenerObject null.
		if (listenerObject != null){
			listenerObject.addEMPSObjectListener(this);
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Events that arrive before init has assigned dkeFrame are ignored.
		if (dkeFrame == null){
			return;
		}
		updateForm(dkeFrame.getSelectedObject());
	}

	@Override
	public boolean isFormChangeAllowed(Object newSelection) {
		// Always allows leaving the current form. No pending-change check is done here.
		return true;
	}

	/**
	 * Reacts only to changes on the object currently listened to, and only when an attribute name
	 * is given. It then rebuilds the form for the unchanged selection, which also re-registers the
	 * listener.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if ((listenerObject != null) && (listenerObject.equals(theObject))){
			if (attribute != null){
				updateForm(getSelectedObject());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if ((listenerObject != null) && (listenerObject.equals(theObject))){
			updateForm(getSelectedObject());
		}
		else if ((listenerObject != null) && (listenerObject instanceof Dokumentenkategorie) && (theObject instanceof XDokumentenkategorieDokumentenserver)){
			XDokumentenkategorieDokumentenserver xDokumentenkategorieDokumentenserver = (XDokumentenkategorieDokumentenserver)theObject;
			if (xDokumentenkategorieDokumentenserver.getDokumentenkategorie().equals(listenerObject)){
				updateForm(getSelectedObject());
			}
		}
		else if ((listenerObject != null) && (listenerObject instanceof Dokumentenkategorie) && (theObject instanceof DokumentenkategorieRecht)){
			DokumentenkategorieRecht dokumentenkategorieRecht = (DokumentenkategorieRecht)theObject;
			if (dokumentenkategorieRecht.getDokumentenkategorie().equals(listenerObject)){
				updateForm(getSelectedObject());
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if ((listenerObject != null) && (listenerObject.equals(theObject))){
			updateForm(getSelectedObject());
		}
		else if ((listenerObject != null) && (listenerObject instanceof Dokumentenkategorie) && (theObject instanceof XDokumentenkategorieDokumentenserver)){
			XDokumentenkategorieDokumentenserver xDokumentenkategorieDokumentenserver = (XDokumentenkategorieDokumentenserver)theObject;
			if (xDokumentenkategorieDokumentenserver.getDokumentenkategorie().equals(listenerObject)){
				updateForm(getSelectedObject());
			}
		}
		else if ((listenerObject != null) && (listenerObject instanceof Dokumentenkategorie) && (theObject instanceof DokumentenkategorieRecht)){
			DokumentenkategorieRecht dokumentenkategorieRecht = (DokumentenkategorieRecht)theObject;
			if (dokumentenkategorieRecht.getDokumentenkategorie().equals(listenerObject)){
				updateForm(getSelectedObject());
			}
		}
	}

	@Override
	public void selectObjectAtTree(PersistentEMPSObject object) {
		dkeFrame.selectObjectAtTree(object);
	}

	@Override
	public boolean isTreeServerActive() {
		// The navigation tabs map as follows: 0 is servers, 1 is categories and 2 is modules. Any
		// other index matches none of the three checks, so updateForm shows nothing for it.
		return (dkeFrame.getDkeNavigationPanel().getSelectedIndex() == 0);
	}

	@Override
	public boolean isTreeKategorienActive() {
		return (dkeFrame.getDkeNavigationPanel().getSelectedIndex() == 1);
	}

	@Override
	public boolean isTreeModuleActive() {
		return (dkeFrame.getDkeNavigationPanel().getSelectedIndex() == 2);
	}

}
