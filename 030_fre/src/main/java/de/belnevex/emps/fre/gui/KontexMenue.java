/*
 * Builds the table's popup menu with the five Firmenrolle commands, each created with the same
 * identifier string used for that command in FreMenuBar and FreToolbar. The items start without
 * actions, and the caller attaches each one through the setters, which mirror the menu bar's.
 * Nothing here links the three controls; passing each action to the bar, the toolbar and this menu
 * is the caller's job. Excel export and the SRE and SKE entries are not part of this menu.
 */
package de.belnevex.emps.fre.gui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.AbstractAction;

public class KontexMenue extends JMABPopupMenu{

	private final JMABMenuItem jmiNeueFirmenrolle;
	private final JMABMenuItem jmiFirmenrolleBearbeiten;
	private final JMABMenuItem jmiFirmenrolleDuplizieren;
	private final JMABMenuItem jmiFirmenrolleLoeschen;
	private final JMABMenuItem jmiFirmenrolleInfo;
	
	public KontexMenue(LauncherInterface launcherInterface) {
		super(launcherInterface);
		
		jmiNeueFirmenrolle = new JMABMenuItem(launcherInterface);
		// Must match the string in FreMenuBar and FreToolbar for the same command; change all
		// three together.
		jmiNeueFirmenrolle.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_NeueFirmenrolle", new ModulabbildArgs[]{});
		jmiFirmenrolleBearbeiten = new JMABMenuItem(launcherInterface);
		jmiFirmenrolleBearbeiten.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleBearbeiten", new ModulabbildArgs[]{});
		jmiFirmenrolleDuplizieren = new JMABMenuItem(launcherInterface);
		jmiFirmenrolleDuplizieren.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleDuplizieren", new ModulabbildArgs[]{});
		jmiFirmenrolleLoeschen = new JMABMenuItem(launcherInterface);
		jmiFirmenrolleLoeschen.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleLoeschen", new ModulabbildArgs[]{});
		jmiFirmenrolleInfo = new JMABMenuItem(launcherInterface);
		jmiFirmenrolleInfo.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleInfo", new ModulabbildArgs[]{});
		
		// Items appear in the menu bar's order for these commands, with no separators.
		add(jmiNeueFirmenrolle);
		add(jmiFirmenrolleBearbeiten);
		add(jmiFirmenrolleDuplizieren);
		add(jmiFirmenrolleLoeschen);
		add(jmiFirmenrolleInfo);
	}
	
	/**
	 * Leaves the item's text to the action, unlike FreToolbar's setters, which clear it.
	 */
	public void setNeueFirmenrolleAction(AbstractAction action) {
		jmiNeueFirmenrolle.setAction(action);
	}
	
	public void setFirmenrolleBearbeitenAction(AbstractAction action) {
		jmiFirmenrolleBearbeiten.setAction(action);
	}
	
	public void setFirmenrolleDuplizierenAction(AbstractAction action) {
		jmiFirmenrolleDuplizieren.setAction(action);
	}
	
	public void setFirmenrolleLoeschenAction(AbstractAction action) {
		jmiFirmenrolleLoeschen.setAction(action);
	}
	
	public void setFirmenrolleInfoAction(AbstractAction action) {
		jmiFirmenrolleInfo.setAction(action);
	}
}
