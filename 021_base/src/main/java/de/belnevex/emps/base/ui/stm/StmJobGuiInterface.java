package de.belnevex.emps.base.ui.stm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobFactory;

import java.awt.Component;

/**
 * Schnittstelle für die Konfigurations-GUI eines {@link StmJob}.
 *
 */

public interface StmJobGuiInterface extends StmJobFactory{
	/**
	 * Supplies the context the configuration panel needs and returns the panel to show.
	 */
	public Component getKonfigurationsGUI(ModuleInterface moduleInterface , LauncherInterface launcher, StmJob job);
	public void setEinstellungenAsString(String einstellungen);
	/**
	 * Hierüber kann die GUI sich auf Änderungen registrieren
	 * @param stmListener
	 */
	public void addChangeListener(StmListener stmListener);

	/**
	 * Name des Jobs
	 * @return
	 */
	String getKonfigurationsJobName();
	/**
	 * Drops every registered change listener; calling it with none registered is allowed.
	 */
	public void removeAllListeners();

}
