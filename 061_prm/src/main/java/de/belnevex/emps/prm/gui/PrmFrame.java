/*
 * Runs a module frame on the splitter base class, with a navigation panel of tabbed trees on the
 * navigation side. The panel is built lazily on first use and then reused; nearly every public
 * method only forwards to it: context-menu entries, tree models, renderers, transfer handlers,
 * selection and expansion. The info-interface and undo-stack setters keep their value here and
 * also push it into the panel. Because any forwarding call creates the panel, callers may
 * configure it before or after start(). start() is what puts the panel into the frame and sets the
 * module id.
 */
package de.belnevex.emps.prm.gui;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrameSplitter;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.OpenSortierungPlmAction;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.prm.gui.navigation.PrmNavigationPanel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.NotActiveException;

import javax.swing.TransferHandler;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrmFrame extends AdmileoFrameSplitter
{
	private static final Logger log = LoggerFactory.getLogger(PrmFrame.class);

	/**
	 * Null until the first getNavigationPanel() call; after that every forwarding method uses this
	 * same instance.
	 */
	private PrmNavigationPanel		navigationPanel;
	/**
	 * Given to the panel's constructor when the panel is first created, so it must be known at
	 * construction time.
	 */
	private final FrameUpdateInterface frameUpdateInterface;
	/**
	 * The getter returns this field, not the panel's copy, so the two agree only while this setter
	 * is the only path used.
	 */
	private DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private UndoStack				undoStack;

	public PrmFrame(ModuleInterface modInterface, LauncherInterface launcher, String untranslatedModuleName, FrameUpdateInterface frameUpdateInterface)
	{
		super(modInterface, launcher, untranslatedModuleName);
		this.frameUpdateInterface = frameUpdateInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public void setDefaultPaamBaumelementInfoInterface(DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// This creates the panel if needed, so the value reaches it even when set before start().
		getNavigationPanel().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		// The same value is shared with the panel, so the frame and the panel work on one undo
		// stack.
		getNavigationPanel().setUndoStack(this.undoStack);
	}

	public JMABFrame start()
	{
		// The base frame is started first, and only then is the navigation area installed into it.
		JMABFrame frame = super.start();

		setNavigationArea(getNavigationPanel());
		try {
			// A NotActiveException is only logged, and the frame is still returned without the
			// module id.
			setEMPSModulAbbildId("M_PRM");
		} catch (NotActiveException e) {
			log.error("Caught Exception", e);
		}

		return frame;
	}
	
	private PrmNavigationPanel getNavigationPanel()
	{
		if (navigationPanel == null) {
			// The module and launcher interfaces come from the base class, so the panel takes
			// whatever the superclass holds at first use.
			navigationPanel = new PrmNavigationPanel(super.getModuleInterface(), super.getLauncherInterface(),frameUpdateInterface);
		}
		return navigationPanel;
	}

	public void setNavigationTabChangeListener(ChangeListener changeListener)
	{
		getNavigationPanel().addChangeListener(changeListener);
	}

	public int getSelectedNavigationTab()
	{
		return getNavigationPanel().getSelectedIndex();
	}

	public Object getSelectedObject()
	{
		return getNavigationPanel().getJEMPSTree().getSelectedObject();
	}

	public void selectObjectAtTree(PersistentEMPSObject persistentEMPSObject)
	{
		getNavigationPanel().getJEMPSTree().selectObject(persistentEMPSObject);
	}

	public void insertContextJMenu(MabAction menuAction, MabAction menuItemAction, int tabNumber)
	{
		getNavigationPanel().insertJMenu(menuAction, menuItemAction, tabNumber);
	}

	public void insertContextJMenuItem(MabAction menuAction, JMABMenuItem menuItem, int tabNumber)
	{
		getNavigationPanel().insertJMenuItem(menuAction, menuItem, tabNumber);
	}

	public void insertContextJMenuItem(MabAction menuAction, MabAction menuItemAction, int tabNumber)
	{
		getNavigationPanel().insertJMenuItem(menuAction, menuItemAction, tabNumber);
	}

	public void insertContextJCheckBoxMenuItem(MabAction menuAction, MabAction checkBoxMenuItemAction, int tabNumber)
	{
		getNavigationPanel().insertJCheckBoxMenuItem(menuAction, checkBoxMenuItemAction, tabNumber);
	}

	public void insertContextJRadioButtonMenuItemDokumentenserver(MabAction menuAction, MabAction radioButtonMenuItemAction, int tabNumber)
	{
		getNavigationPanel().insertJRadioButtonMenuItem(menuAction, radioButtonMenuItemAction, tabNumber);
	}

	public void insertContextJSeparator(MabAction menuAction, int tabNumber)
	{
		getNavigationPanel().insertJSeparator(menuAction, tabNumber);
	}

	public void setTreeModelAtTab(SimpleTreeModel treeModel, int tabIndex)
	{
		// The parameter order is swapped here: the frame takes (model, tabIndex) and the panel
		// takes (tabIndex, model).
		getNavigationPanel().setTreeModelAtTab(tabIndex, treeModel);
	}

	public void setTreeRendererModelAtTab(SimpleTreeCellRenderer simpleTreeCellRenderer, int tabIndex)
	{
		// As with the tree model, the tab index moves to the first argument when forwarded.
		getNavigationPanel().setTreeRendererAtTab(tabIndex, simpleTreeCellRenderer);
	}

	public void setTreeTransferHandlerAtTab(int tabIndex, TransferHandler th)
	{
		getNavigationPanel().setTreeTransferHandlerAtTab(tabIndex, th);
	}

	public void setSelectedObject(PersistentAdmileoObject pao)
	{
		getNavigationPanel().setSelectedObject(pao);
	}

	public void expandTree(int expandLevel, int tabIndex)
	{
		getNavigationPanel().expandTree(expandLevel, tabIndex);
	}

	public TreeAndTabbedPaneGetterInterface getTreeAndTabbedPaneGetterInterface()
	{
		// Returns the panel itself, so the tree reached through this interface is the same tree
		// the other methods use.
		return getNavigationPanel();
	}

	public Object getLastSelectedTreeComponent() {
		return getNavigationPanel().getLastSelectedTreeComponent();
	}

	public Object getSelectedTreeNode() {
		// getSelectionPath() is null when nothing is selected, so this returns null then; with a
		// path such as root → group → leaf, it returns the leaf node.
		final TreePath path = getTreeAndTabbedPaneGetterInterface().getJEMPSTree().getSelectionPath();
		if (path != null) {
			return path.getLastPathComponent();
		}
		return null;
	}

	public OpenSortierungPlmAction getOpenSortierungPlmAction() {
		return getNavigationPanel().getOpenSortierungPlmAction();
	}
}
