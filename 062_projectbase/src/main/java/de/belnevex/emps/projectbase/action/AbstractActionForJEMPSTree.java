/*
 * Base for actions that follow the selection of a JEMPSTree. The constructor stores launcher
 * services, sets the name and icon, registers the action as selection listener of the tree and
 * leaves it disabled. Each selection event for a path other than the last one handled is reduced
 * to the selected persistent object, unwrapping tree nodes, or to null. That result is passed
 * first to valueChangedAddons and then to the abstract valueChanged, where subclasses react to it.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

@Deprecated
public abstract class AbstractActionForJEMPSTree extends VisibilityAbstractAction implements TreeSelectionListener
{
	protected JEMPSTree tree;
	protected ModuleInterface modInterface;
	protected final LauncherInterface launcher;
	protected DataServer server;
	/**
	 * Last path handled by valueChanged, used to skip events that report the same selection again.
	 */
	private TreePath mnemonicedPath;
	protected MeisGraphic graphic;

	protected AbstractActionForJEMPSTree(LauncherInterface launcher, ModuleInterface modInterface, JEMPSTree tree)
	{
		this(launcher, modInterface, tree, null, null);
	}

	protected AbstractActionForJEMPSTree(LauncherInterface launcher, ModuleInterface modInterface, JEMPSTree tree, String name, Icon icon)
	{
		super(launcher);
		this.launcher = launcher;
		this.modInterface = modInterface;
		this.tree = tree;
		server = launcher.getDataserver();
		graphic = launcher.getGraphic();

		super.putValue(NAME, name);
		super.putValue(SMALL_ICON, icon);

		// A null tree is allowed; the action then receives no selection events through this
		// constructor.
		if(tree != null) {
			tree.addTreeSelectionListener(this);
		}

		// Starts disabled; only a later setEnabled call, such as one from a subclass's
		// valueChanged, activates it.
		setEnabled(false);
	}

	/*************************************************************************************************************************************************
	 * ############## Protected Methods
	 *************************************************************************************************************************************************/

	protected String tr(String string)
	{
		return launcher.getTranslator().translate(string);
	}

	/*************************************************************************************************************************************************
	 * ############## Public Methods
	 *************************************************************************************************************************************************/

	public void valueChanged(TreeSelectionEvent e)
	{
		TreePath path = e.getPath();

		//Sobald die Selektion gleich geblieben ist, kann dieses Event ignoriert werden
		if (mnemonicedPath==null || !mnemonicedPath.equals(path))
		{
			PersistentEMPSObject object = null;

			mnemonicedPath = e.getPath();
			// A null path, or a last component that is neither a persistent object nor a node
			// wrapping one, ends in valueChanged(null).
			if (path!=null) {
				Object o = path.getLastPathComponent();

				if (o instanceof SimpleTreeNode) {
					// Bei Baumknoten das eigentliche Objekt verwenden
					o = ((SimpleTreeNode)o).getRealObject();
				}

				if (o instanceof PersistentEMPSObject) {
					object = (PersistentEMPSObject)o;
				}
			}


			valueChangedAddons(object);
			valueChanged(object);
		}
	}

	/**
	 * Hook called just before valueChanged with the same object, which may be null; it does
	 * nothing by default.
	 */
	public void valueChangedAddons(PersistentEMPSObject object)
	{  }

	public abstract void valueChanged(PersistentEMPSObject object);


}
