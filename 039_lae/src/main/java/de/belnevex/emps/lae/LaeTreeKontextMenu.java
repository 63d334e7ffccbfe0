/*
 * Builds the right-click menu of the LAE tree and chooses its entries by the type of the clicked
 * object. The constructor creates the five create and delete items once, each bound to the tree.
 * On every call, kontextMenue adds the fitting items, and it uses the tree's current selection
 * when no object is passed. Activity, XLeistungsartKostenstelle and Stundensatz nodes also get a
 * logbook entry, whose action is created on first use and shared after that.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.models.tree.LAETreeModel;

import java.util.HashMap;

import javax.swing.Action;

public class LaeTreeKontextMenu extends AbstractKontextMenueEMPS
{
	private static final long serialVersionUID = -598022445817397559L;
	private final LaeTree tree;

	private final JMABMenuItem mNeuLeistungsart;
	private final JMABMenuItem mNeuStundensatz;
	private final JMABMenuItem mNeuLeistungsartKostenstelle;
	private final JMABMenuItem mDelLeistungsart;
	private final JMABMenuItem mDelStundensatz;

	/**
	 * Created lazily by getLogbuchAction and reused for every later menu.
	 */
	private LogbuchAction logbuchAction;

	LaeTreeKontextMenu(ModuleInterface modInterface, LauncherInterface launcher, LaeTree tree)
	{
		super(modInterface.getFrame(), modInterface, launcher);
		this.tree = tree;
		mNeuLeistungsart = LaeMenuItem.createMenu(modInterface, launcher, modInterface.getFrame(), tree, LaeMenuItem.MenuTyp.neuLeistungsart, tr("Neue Leistungsart"));
		mNeuStundensatz = LaeMenuItem.createMenu(modInterface, launcher, modInterface.getFrame(), tree, LaeMenuItem.MenuTyp.neuStundensatz, tr("Neuer Stundensatz"));
		mNeuLeistungsartKostenstelle = LaeMenuItem.createMenu(modInterface, launcher, modInterface.getFrame(), tree, LaeMenuItem.MenuTyp.neuXLeKo, tr("Neue Kostenstellenzuordnung"));
		mDelLeistungsart = LaeMenuItem.createMenu(modInterface, launcher, modInterface.getFrame(), tree, LaeMenuItem.MenuTyp.delLeistungsart, tr("Leistungsart löschen"));
		mDelStundensatz = LaeMenuItem.createMenu(modInterface, launcher, modInterface.getFrame(), tree, LaeMenuItem.MenuTyp.delStundensatz, tr("Stundensatz löschen"));
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y)
	{
		if(obj == null) obj = tree.getSelectedLaeObject();
		// Activities offer delete plus a new cost centre assignment. Assignments offer a new
		// hourly rate. Hourly rates offer delete. Each of the three also gets the logbook entry.
		if(obj instanceof Activity)
		{
			add(mDelLeistungsart);
			subMenuNeu.add( mNeuLeistungsartKostenstelle );
			// A new menu item is made on every call, but it wraps the one shared logbook action.
			add(new JMABMenuItem(getRRMHandler(), getLogbuchAction()));
		}
		else if(obj instanceof XLeistungsartKostenstelle)
		{
			subMenuNeu.add(mNeuStundensatz);
			add(new JMABMenuItem(getRRMHandler(), getLogbuchAction()));
		}
		else if(obj instanceof Stundensatz)
		{
			add(mDelStundensatz);
			add(new JMABMenuItem(getRRMHandler(), getLogbuchAction()));
		}
		else if(obj instanceof SimpleTreeNode)
		{
			SimpleTreeNode stn = (SimpleTreeNode)obj;
			@SuppressWarnings("unchecked")
			HashMap<Integer, Object> map = (HashMap<Integer, Object>) stn.getUserData();
			// key of the node type in the tree node's user data
			Object val = map.get(2397465);
			// Group nodes offer a new activity unless their type is AKTIV or PASSIV. For example,
			// an AKTIVINTERN node gets the item and the AKTIV node does not.
			if(!(val.equals(LAETreeModel.LAETREENODETYP.AKTIV) || val.equals(LAETreeModel.LAETREENODETYP.PASSIV)))
				subMenuNeu.add(mNeuLeistungsart);
		}
	}

	private Action getLogbuchAction()
	{
		if(logbuchAction == null)
			logbuchAction = new LogbuchAction(getLauncher(), getModuleInterface(), getLauncher().getTranslator(), tree);
		return logbuchAction;
	}
}
