/*
 * Wraps a splitter frame around one lazily created MsmNavigationPanel and exposes that panel's
 * tree, tab and context-menu operations to callers. Nearly every public method fetches the panel
 * through getNavigationPanel and forwards its arguments, so the panel is created on first use even
 * if start has not run yet. start builds the frame through the superclass, then installs the panel
 * as navigation area and sets the module id. Methods taking treeAtTab address the tree on that
 * navigation tab, and the index is passed through unchanged.
 */
package de.belnevex.emps.msm.gui;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrameSplitter;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.msm.gui.navigation.MsmNavigationPanel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.NotActiveException;

import javax.swing.TransferHandler;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

public class MsmFrame extends AdmileoFrameSplitter {

	private MsmNavigationPanel navigationPanel;
	/**
	 * Handed to the navigation panel when it is created; it is assigned only after the superclass
	 * constructor has returned.
	 */
	private final FrameUpdateInterface frameUpdateInterface;

	public MsmFrame(ModuleInterface moduleInterface, LauncherInterface launcherInterface, String moduleToken, FrameUpdateInterface frameUpdateInterface) {
		super(moduleInterface, launcherInterface, moduleToken);

		this.frameUpdateInterface = frameUpdateInterface;
	}

	@Override
	public JMABFrame start() {
		// The superclass frame is built first, and the navigation area and module id are applied
		// to it afterwards.
		JMABFrame frame = super.start();
		this.setNavigationArea(getNavigationPanel());

		// A NotActiveException from setting the id is printed and swallowed, so start still
		// returns the frame.
		try {
			setEMPSModulAbbildId("M_MSM");
		} catch (NotActiveException e) {
			e.printStackTrace();
		}

		return frame;
	}

	/**
	 * Creates the panel once and reuses it, so every delegating method below works on the same
	 * tabs, trees, menus and selection.
	 */
	private MsmNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			navigationPanel = new MsmNavigationPanel(getModuleInterface(), getLauncherInterface(), frameUpdateInterface);
		}
		return navigationPanel;
	}

	public void setNavigationTabChangeListener(ChangeListener listener) {
		getNavigationPanel().addChangeListener(listener);
	}

	public int getSelectedNavigationTab() {
		return getNavigationPanel().getSelectedIndex();
	}

	public Object getSelectedObject() {
		return getNavigationPanel().getJEMPSTree().getSelectedObject();
	}

	public void selectObjectAtTree(PersistentEMPSObject object) {
		getNavigationPanel().getJEMPSTree().selectObject(object);
	}

	public void insertContextJMenu(MabAction parentAction, MabAction action, int treeAtTab) {
		getNavigationPanel().insertJMenu(parentAction, action, treeAtTab);
	}

	public void insertContextJMenuItem(MabAction parentAction, JMABMenuItem insertJMenuItem, int treeAtTab) {
		getNavigationPanel().insertJMenuItem(parentAction, insertJMenuItem, treeAtTab);
	}
	
	public void insertContextJMenuItem(MabAction parentAction, MabAction action, int treeAtTab) {
		getNavigationPanel().insertJMenuItem(parentAction, action, treeAtTab);		
	}

	public void insertContextJCheckBoxMenuItem(MabAction parentAction, MabAction action, int treeAtTab) {
		getNavigationPanel().insertJCheckBoxMenuItem(parentAction, action, treeAtTab);
	}

	public void insertContextJRadioButtonMenuItemDokumentenserver(MabAction parentAction, MabAction action, int treeAtTab) {
		getNavigationPanel().insertJRadioButtonMenuItem(parentAction, action, treeAtTab);
	}

	public void insertContextJSeparator(MabAction parentAction, int treeAtTab) {
		getNavigationPanel().insertJSeparator(parentAction, treeAtTab);
	}

	public void setTreeModelAtTab(SimpleTreeModel model, int treeAtTab) {
		// The panel's setter takes the tab index first, so the arguments are swapped here; the
		// renderer and transfer handler setters below follow the same order.
		getNavigationPanel().setTreeModelAtTab(treeAtTab, model);
	}

	public void setTreeRendererModelAtTab(SimpleTreeCellRenderer renderer, int treeAtTab) {
		getNavigationPanel().setTreeRendererAtTab(treeAtTab, renderer);
	}

	public void setTreeTransferHandlerAtTab(int treeAtTab, TransferHandler transferHandler) {
		getNavigationPanel().setTreeTransferHandlerAtTab(treeAtTab, transferHandler);
	}

	public void setSelectedObject(PersistentAdmileoObject object) {
		getNavigationPanel().setSelectedObject(object);
	}

	public void expandTree(int toLevel, int treeAtTab) {
		getNavigationPanel().expandTree(toLevel, treeAtTab);
	}

	/**
	 * Returns the navigation panel itself, typed by the getter interface it implements.
	 */
	public TreeAndTabbedPaneGetterInterface getTreeAndTabbedPaneGetterInterface() {
		return this.getNavigationPanel();
	}

	public Object getLastSelectedTreeComponent() {
		return getNavigationPanel().getLastSelectedTreeComponent();
	}

	/**
	 * Unlike getSelectedObject, this returns the raw node at the end of the tree's selection path,
	 * and null when nothing is selected.
	 */
	public Object getSelectedTreeNode() {	
		TreePath selectionPath = this.getTreeAndTabbedPaneGetterInterface().getJEMPSTree().getSelectionPath();
		if(selectionPath != null) { 
			return selectionPath.getLastPathComponent();
		} else {
			return null;
		}
	}
}
