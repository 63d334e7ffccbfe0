package de.belnevex.emps.rsm.gui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.rsm.model.RSMTreeModel;

import java.awt.Cursor;

/**
 * Minimal GUI contract used by the RSM actions, so they work with any implementing frame.
 */
public interface AbstractRSMGui {

	public boolean isCalledOnPerson();

	public LauncherInterface getLauncher();

	/**
	 * Setzt den Cursor für die RSM-Gui.
	 *
	 * @param cursor
	 *            Cursor, welcher für die GUI gesetzt werden soll.
	 */
	public void setCursor(Cursor cursor);

	public JEMPSTree getTree();

	public void setViewType(RSMTreeModel.ViewType viewType);

	public void groupTaetigkeitenByProjekttyp();

	public void groupTaetigkeitenByAPStatus();

	/**
	 * useLang selects between the short and long name; actions use the short one for menu labels.
	 */
	public String getNameForViewType(RSMTreeModel.ViewType viewType, boolean useLang);

}
