/*
 * Tree model for the info window navigation: a fixed root node with two group nodes beneath it,
 * information and maintenance, each listing the InfoFenster objects the data server returns.
 * getChildren switches on the group node's type, and getParent uses either a group's type or an
 * InfoFenster's maintenance flag. Both directions therefore agree on where each object sits.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.util.Arrays;
import java.util.List;

public class TreeModelInfoFenster extends AdmileoTreeModel
{
	private final LauncherInterface launcherInterface;
	private final RootInfoFenster root;
	private final RootInfoFenster information;
	private final RootInfoFenster wartung;
	private final DataServer server;

	public TreeModelInfoFenster(LauncherInterface launcherInterface)
	{
		this.launcherInterface = launcherInterface;
		this.server = this.launcherInterface.getDataserver();

		// The three group nodes are built once, so getChildren and getParent always hand out the
		// same instances; each also registers itself with the server.
		this.root = new RootInfoFenster(this, this.launcherInterface, RootInfoFenster.TYP_ROOT);
		this.information = new RootInfoFenster(this, this.launcherInterface, RootInfoFenster.TYP_INFORMATION);
		this.wartung = new RootInfoFenster(this, this.launcherInterface, RootInfoFenster.TYP_WARTUNG);
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children)
	{
		if (parent instanceof RootInfoFenster)
		{
			RootInfoFenster rootInfoFenster = (RootInfoFenster) parent;

			switch (rootInfoFenster.getTyp())
			{
			case RootInfoFenster.TYP_ROOT:
				// The root always lists information first, then maintenance.
				children.addAll(Arrays.asList(information, wartung));
				break;

			case RootInfoFenster.TYP_INFORMATION:
				// false fetches the ordinary entries and true the maintenance ones, matching the
				// flag that getParent checks.
				children.addAll(server.getAllInfoFensterInformation(false));
				break;

			case RootInfoFenster.TYP_WARTUNG:
				children.addAll(server.getAllInfoFensterInformation(true));
				break;
			}
		}

	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child)
	{
		if (child instanceof RootInfoFenster)
		{
			RootInfoFenster rootInfoFenster = (RootInfoFenster) child;

			switch (rootInfoFenster.getTyp())
			{
			case RootInfoFenster.TYP_ROOT:
				// A null parent marks the root as the top of the tree.
				return null;

			case RootInfoFenster.TYP_INFORMATION:
				return root;

			case RootInfoFenster.TYP_WARTUNG:
				return root;
			}
		}
		else if (child instanceof InfoFenster)
		{
			InfoFenster infoFenster = (InfoFenster) child;
			// An entry is placed under the group that matches its flag, the same split getChildren
			// uses.
			if (infoFenster.getIsWartungsInfo())
			{
				return wartung;
			}
			else
			{
				return information;
			}
		}

		// Any other object, or a group node with an unknown type, has no parent.
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject()
	{
		return root;
	}
}
