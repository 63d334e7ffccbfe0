/*
 * Virtual tree node for one of three fixed groupings in the info window tree: the root, ordinary
 * information and maintenance information. Its type number picks its translated display name. Each
 * instance registers itself as a data server listener when constructed and forwards only creation
 * and deletion of InfoFenster objects to the tree model that owns it; other object kinds and all
 * attribute changes are ignored.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

class RootInfoFenster extends VirtualEMPSObject implements EMPSObjectListener
{
	/**
	 * The tree model, the renderer and the selection listener all switch on these three codes.
	 */
	public static final int TYP_ROOT = 0;
	public static final int TYP_INFORMATION = 1;
	public static final int TYP_WARTUNG = 2;

	private int typ;
	private final DataServer server;
	private final TreeModelInfoFenster treeModelInfoFenster;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	public RootInfoFenster(TreeModelInfoFenster treeModelInfoFenster, LauncherInterface launcherInterface, int typ)
	{
		this.treeModelInfoFenster = treeModelInfoFenster;
		this.launcherInterface = launcherInterface;
		this.typ = typ;

		this.server = this.launcherInterface.getDataserver();
		this.translator = this.launcherInterface.getTranslator();

		// Because registration happens in the constructor, every node created this way receives
		// server events from that point on.
		this.server.addEMPSObjectListener(this);
	}


	public int getTyp()
	{
		return typ;
	}

	public void setTyp(int typ)
	{
		this.typ = typ;
	}

	@Override
	public String getName()
	{
		switch (typ)
		{
		case TYP_ROOT:
			return translator.translate("Wurzel");
		case TYP_INFORMATION:
			return translator.translate("Informationen");
		case TYP_WARTUNG:
			return translator.translate("Wartungsinformationen");
		// A typ outside 0 to 2 gives a null name.
		default:
			return null;
		}
	}

	/**
	 * Attribute changes are deliberately not forwarded; only structural changes reach the tree
	 * model.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		if (theObject instanceof InfoFenster)
		{
			treeModelInfoFenster.objectCreated(theObject);
		}

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		if (theObject instanceof InfoFenster)
		{
			treeModelInfoFenster.objectDeleted(theObject);
		}
	}
}
