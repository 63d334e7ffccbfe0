/*
 * Tree context menu that, when opened without an object, works out one from the tree's current
 * selection and then lets the base class build the menu. A selected SimpleTreeNode is turned into
 * a virtual object through the info interface. A virtual tree element is replaced by its
 * underlying element, while a virtual element is passed on as it is. The info interface has to be
 * set before such a call, because it is dereferenced without a null check.
 */
package de.belnevex.emps.prm.gui.navigation;

import javax.swing.tree.TreePath;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

public class PrmContextMenu extends JxContextMenuTree {

	private static final long serialVersionUID = 1L;
	/**
	 * Set from outside; kontextMenue needs it whenever it must derive the object from a selected
	 * SimpleTreeNode.
	 */
	private DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	public PrmContextMenu(ModuleInterface modInterface,
                              LauncherInterface launcher, boolean logbuch, TreeGetterInterface treeGetterInterface) {
		super(modInterface, launcher, logbuch, treeGetterInterface);
	}

	public PrmContextMenu(ModuleInterface modInterface,
			LauncherInterface launcher, TreeGetterInterface treeGetterInterface) {
		super(modInterface, launcher, treeGetterInterface);
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public void setDefaultPaamBaumelementInfoInterface(DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
	}

	@Override
	protected void kontextMenue(Object object, final int x, final int y) {
		// Only a null object causes a lookup; an object that is passed in goes to the base class
		// unchanged.
		if (object == null) {
			// no explicit object: derive it from the tree selection
			JEMPSTree tree = getTreeGetterInterface().getJEMPSTree();
			TreePath treePath = tree.getSelectionPath();
			if (treePath != null) {
				Object componentAtLeaf = treePath.getLastPathComponent();
				if (componentAtLeaf instanceof SimpleTreeNode) {
					// Throws a NullPointerException if the info interface has not been set.
					Object virtualObject = getDefaultPaamBaumelementInfoInterface().getVirtualObject((SimpleTreeNode) componentAtLeaf);
					if (virtualObject instanceof VirtualPaamBaumelement) {
						VirtualPaamBaumelement virtualPaamBaumelement = (VirtualPaamBaumelement) virtualObject;
						// The launcher's data-server object store is attached to the wrapper
						// before the wrapped element is taken from it.
						virtualPaamBaumelement.setObjectStore(getLauncher().getDataserver().getObjectStore());
						object = virtualPaamBaumelement.getPaamBaumelement();
					} else if (virtualObject instanceof VirtualPaamElement) {
						VirtualPaamElement virtualPaamElement = (VirtualPaamElement) virtualObject;
						virtualPaamElement.setObjectStore(getLauncher().getDataserver().getObjectStore());
						// Here the virtual wrapper itself becomes the menu object, unlike the
						// unwrapping in the branch above.
						object = virtualPaamElement;
					}
				}
			}
		}
		// When nothing was resolved (no selection, a node that is not a SimpleTreeNode, or another
		// virtual type), the base class gets null.
		super.kontextMenue(object, x, y);
	}
}
