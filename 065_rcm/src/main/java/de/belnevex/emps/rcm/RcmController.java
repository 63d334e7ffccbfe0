/*
 * Coordinates one RCM window for one project: builds the RcmGui and the tree, tab, dialog, measure
 * and action controllers lazily on the first call of their getters, and routes tree selections and
 * project object events to the tabs. init has to run first; it builds and shows the window,
 * selects the project node, caches the project's risk and chance lists and registers this
 * controller as a listener on the project. Closing the window disposes it, and windowClosed then
 * saves the window geometry, unregisters the listener and removes the Rcm instance from the static
 * map.
 */
package de.belnevex.emps.rcm;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.rcm.action.IActionSuperController;
import de.belnevex.emps.rcm.action.RisikoActionController;
import de.belnevex.emps.rcm.massnahme.MassnahmenController;
import de.belnevex.emps.rcm.rcmTabs.RcmTabsController;
import de.belnevex.emps.rcm.risikoDialog.RisikoDialogController;
import de.belnevex.emps.rcm.tree.RcmTreeController;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.List;

public class RcmController implements WindowListener, EMPSObjectListener,
		IActionSuperController {
	private RcmGui gui;
	private final Rcm rcm;
	private final LauncherInterface launcher;
	private DataServer dataserver;
	private MeisGraphic graphic;
	private final ProjektElement project;
	private RisikoDialogController dialogController;
	private RcmTreeController treeController;
	private MassnahmenController massnahmenController;
	private RcmTabsController tabController;
	private List<Risiko> risiken;
	private List<Risiko> chancen;
	private WindowState windowState;
	private RisikoActionController actionController;

	public RcmController(Rcm rcmInstance, LauncherInterface launcher2,
			ProjektElement project2) {
		rcm = rcmInstance;
		launcher = launcher2;
		project = project2;
	}

	public RcmTabsController getTabController() {
		if (null == tabController) {
			this.tabController = new RcmTabsController(this);
		}
		return tabController;
	}

	/**
	 * RcmGui.init pulls the tree and the tab pane through this controller, so the tree and tab
	 * controllers already exist when the project node is selected; getRisiken and getChancen
	 * return null until this method has run.
	 */
	public void init() {
		getGui().init();
		getTreeController().selectProjectNode();
		risiken = project.getRisiken();
		chancen = project.getChancen();
		project.addEMPSObjectListener(this);
	}

	private RcmTreeController getTreeController() {
		if (null == treeController) {
			this.treeController = new RcmTreeController(this);
		}
		return treeController;
	}

	private RisikoDialogController getDialogController() {
		if (null == dialogController) {
			this.dialogController = new RisikoDialogController(this);
		}
		return dialogController;
	}

	/**
	 * Unlike the other sub-controllers, this one receives the GUI, the Rcm module and the launcher
	 * instead of this controller.
	 */
	public MassnahmenController getMassnahmenController() {
		if (null == massnahmenController) {
			massnahmenController = new MassnahmenController(getGui(), rcm,
					launcher);
		}
		return massnahmenController;
	}

	/**
	 * The window state is read from the launcher's properties under "RCM", the same key
	 * windowClosed saves to, so size and position carry over to the next opening; without saved
	 * state the window starts at 800 by 600.
	 */
	public RcmGui getGui() {
		if (null == gui) {
			gui = new RcmGui(this);
			gui.addWindowListener(this);
			windowState = WindowState.create(launcher
					.getPropertiesForModule("RCM"));
			if (windowState != null) {
				windowState.apply(gui);
			} else {
				gui.setSize(800, 600);
			}

		}
		return gui;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public DataServer getDataServer() {
		if (dataserver == null) {
			dataserver = launcher.getDataserver();
		}
		return dataserver;
	}

	public MeisGraphic getGraphic() {
		if (graphic == null) {
			graphic = launcher.getGraphic();
		}
		return graphic;
	}

	public ModuleInterface getModuleInterface() {
		return rcm;
	}

	public ProjektElement getProject() {
		return this.project;
	}

	public List<Risiko> getRisiken() {
		return risiken;
	}

	public List<Risiko> getChancen() {
		return chancen;
	}

	@Override
	public void showNewRisikoDialog() {
		getDialogController().showNewRisikoDialog();
	}

	@Override
	public void showNewChanceDialog() {
		getDialogController().showNewChanceDialog();
	}

	@Override
	public void showNewRisikoPlanelementDialog() {
		getDialogController().showNewRisikoPlanelementDialog();
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// Reached after the dispose call in windowClosing. Removing the listener keeps project
		// events from reaching the disposed window.
		WindowState.create(getGui()).save(launcher.getPropertiesForModule("RCM"));
		project.removeEMPSObjectListener(this);
		this.rcm.removeInstance(this.project);
	}

	@Override
	public void windowClosing(WindowEvent e) {
		getGui().dispose();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	public void showTabsSammelknoten(OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP typ) {
		getTabController().showTabsBySammelknoten(typ);
	}

	public void showTabsProject() {
		getTabController().showTabsProjekt();
	}

	public JEMPSTree getTree() {
		return getTreeController().getTree();
	}

	/**
	 * Expects init to have run, because the tree controller is read from its field rather than
	 * through its getter.
	 */
	public Risiko getSelectedRisiko() {
		return treeController.getSelectedRisiko();
	}

	/**
	 * The tab controller gets the risk before it builds the risk tabs.
	 */
	public void showTabsRisiko(Risiko risiko) {
		getTabController().setRisiko(risiko);
		getTabController().showTabsRisiko(risiko);
	}

	public String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	public JxTabbedPane getRcmTabs() {
		return getTabController().getGui();
	}

	/**
	 * A null risk is ignored. The dialog names the item as a translated "Chance" or "Risiko", and
	 * the risk is removed only when the user confirms and removeAllowed agrees; otherwise nothing
	 * changes.
	 */
	@Override
	public void removeRisiko(Risiko risiko) {
		if (null == risiko) {
			return;
		}
		String risikoTyp = risiko.getIstChance() ? tr("Chance")
				: tr("Risiko");
		boolean deleteConfirmed = UiUtils.showConfirmDeleteDialog(this.getGui(),
				risikoTyp, risiko.getName(), launcher.getTranslator());
		if (deleteConfirmed && risiko.removeAllowed()) {
			risiko.removeFromSystem();
		}

	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {

	}

	/**
	 * Objects other than Risiko are ignored; a new risk or chance gets its tabs shown and is
	 * selected in the tree.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

		if (!(theObject instanceof Risiko)) {
			return;
		}
		Risiko risiko = (Risiko) theObject;
		getTabController().showTabsRisiko(risiko);
		getTree().selectObject(theObject);

	}

	/**
	 * After a deletion the tabs fall back to the collection that held the item: CHANCEN when
	 * getIstChance is true, otherwise RISIKEN.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

		if (!(theObject instanceof Risiko)) {
			return;
		}

		Risiko risiko = (Risiko) theObject;
		OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP typ = risiko.getIstChance() ? OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP.CHANCEN
				: OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP.RISIKEN;
		getTabController().showTabsBySammelknoten(typ);

	}

	public void selectRisikoInTree(Risiko risiko) {
		getTreeController().selectRisikoNode(risiko);
	}

	public RisikoActionController getActionController() {
		if (null == actionController) {
			actionController = new RisikoActionController(this);
		}
		return actionController;
	}

	/**
	 * The action controller gets every selection, including objects that match none of the
	 * branches below and so leave the tabs unchanged. A Risiko is shown only when it is not also a
	 * SimpleTreeNode; collection nodes are SimpleTreeNodes whose user data map holds their
	 * collection type.
	 */
	public void treeSelectionChanged(Object selectedObject) {
		getActionController().setObject(selectedObject);
		if (selectedObject instanceof ProjektElement) {
			showTabsProject();
		} else if (selectedObject instanceof SimpleTreeNode == false && selectedObject instanceof Risiko) {
			showTabsRisiko((Risiko) selectedObject);
		} else if (selectedObject instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) selectedObject;
			@SuppressWarnings("unchecked")
			HashMap<Integer, Object> map = (HashMap<Integer, Object>) node
					.getUserData();
			// the key under which the tree model stores the collection node type
			OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP typ = (OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP) map
					.get(496595439);

			showTabsSammelknoten(typ);
		}

	}

	/**
	 * A null element is ignored; the risk buffer flag is cleared only after confirmation and only
	 * while isUsedRisikopuffer is false.
	 */
	@Override
	public void removeRisikopuffer(ProjektElement projektElement) {
		if (null == projektElement) {
			return;
		}
		boolean deleteConfirmed = UiUtils.showConfirmDeleteDialog(getGui(), tr("Pufferlement-Zuweisung"),
				projektElement.getName(), launcher.getTranslator());

		if (deleteConfirmed && !projektElement.isUsedRisikopuffer()) {
			projektElement.setIsRisikopuffer(false);
		}

	}

	/**
	 * The measure is selected in the table before the measures tab is brought to the front.
	 */
	public void selectMassnahme(Massnahme massnahme) {
		getMassnahmenController().getMassnahmenTabelleController().selectMassnahme(massnahme);
		getTabController().showMassnahmenTab();

	}

}
