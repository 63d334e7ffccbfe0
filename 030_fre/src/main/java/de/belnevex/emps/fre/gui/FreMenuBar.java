/*
 * Builds the module's menu bar with a Datei menu and a Bearbeiten menu. The constructor creates
 * every item and fixes its order; the Firmenrolle items and Excel export start without actions,
 * and the caller attaches them later through the setters. The SRE and SKE items differ: they get
 * their actions at construction and copy their identifier from those actions, so they have no
 * setters. FreToolbar and KontexMenue repeat the same identifier strings for the same commands.
 */
package de.belnevex.emps.fre.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.module.OpenSkeAction;
import de.belnevex.emps.base.ui.action.module.OpenSreAction;

import javax.swing.AbstractAction;
import javax.swing.JSeparator;

public class FreMenuBar extends AscMenubar {
	private final JMABMenu jmDatei;
	private final JMABMenuItem jmiBeenden;

	private final JMABMenu jmBearbeiten;
	private final JMABMenuItem jmiNeueFirmenrolle;
	private final JMABMenuItem jmiFirmenrolleBearbeiten;
	private final JMABMenuItem jmiFirmenrolleDuplizieren;
	private final JMABMenuItem jmiFirmenrolleLoeschen;
	private final JMABMenuItem jmiFirmenrolleInfo;
	private final JMABMenuItem jmiExcelExport;

	private final JMABMenuItem jmiOpenSre;
	private final JMABMenuItem jmiOpenSke;

	public FreMenuBar(LauncherInterface launcher) {
        // Every constructor argument comes from the launcher; createWindowMenu is called here, so
        // each bar gets the window menu returned by that call.
        super(launcher, launcher.getGraphic(), launcher.getTranslator(),
                launcher.getHelp(), launcher.createWindowMenu(),
                launcher.getLinkHilfeOfLoginPorsonOrDefault());
        
		jmDatei = new JMABMenu(launcher);
		// Unlike the other Bearbeiten items, Beenden gets no identifier; it stays inert until
		// setCloseAction gives it an action.
		jmiBeenden = new JMABMenuItem(launcher);
		
		jmBearbeiten = new JMABMenu(launcher);
		jmiNeueFirmenrolle = new JMABMenuItem(launcher);
		// Each identifier string here also appears in FreToolbar and KontexMenue, so the menu
		// item, button and popup item for one command share an identifier. An edit to one must be
		// made in all three files.
		jmiNeueFirmenrolle.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_NeueFirmenrolle", new ModulabbildArgs[]{});
		jmiFirmenrolleBearbeiten = new JMABMenuItem(launcher);
		jmiFirmenrolleBearbeiten.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleBearbeiten", new ModulabbildArgs[]{});
		jmiFirmenrolleDuplizieren = new JMABMenuItem(launcher);
		jmiFirmenrolleDuplizieren.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleDuplizieren", new ModulabbildArgs[]{});
		jmiFirmenrolleLoeschen = new JMABMenuItem(launcher);
		jmiFirmenrolleLoeschen.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleLoeschen", new ModulabbildArgs[]{});
		jmiFirmenrolleInfo = new JMABMenuItem(launcher);
		jmiFirmenrolleInfo.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleInfo", new ModulabbildArgs[]{});
		jmiExcelExport = new JMABMenuItem(launcher);
		jmiExcelExport.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_ExcelExport", new ModulabbildArgs[]{});

		OpenSreAction openSreAction = new OpenSreAction(launcher);
        // The menu bar turns the action's name on, while FreToolbar builds its own OpenSreAction
        // without this call.
        openSreAction.setNameVisible(true);
        jmiOpenSre = new JMABMenuItem(launcher, openSreAction);
		// The identifier is taken from the action rather than written as a literal, so item and
		// action cannot drift apart.
		jmiOpenSre.setEMPSModulAbbildId(openSreAction.getEMPSModulAbbildId(), new ModulabbildArgs[]{});

        OpenSkeAction openSkeAction = new OpenSkeAction(launcher);
        openSkeAction.setNameVisible(true);
        jmiOpenSke = new JMABMenuItem(launcher, openSkeAction);
        jmiOpenSke.setEMPSModulAbbildId(openSkeAction.getEMPSModulAbbildId(), new ModulabbildArgs[]{});
		
		// Datei holds only Beenden.
		jmDatei.add(jmiBeenden);
		
		add(jmDatei);
		
		// The order fixed here is the order the user sees: SRE and SKE, a separator, the five
		// Firmenrolle commands, a separator, then Excel export. FreToolbar adds its buttons in the
		// same order.
		jmBearbeiten.add(jmiOpenSre);
		jmBearbeiten.add(jmiOpenSke);
		jmBearbeiten.add(new JSeparator());
		jmBearbeiten.add(jmiNeueFirmenrolle);
		jmBearbeiten.add(jmiFirmenrolleBearbeiten);
		jmBearbeiten.add(jmiFirmenrolleDuplizieren);
		jmBearbeiten.add(jmiFirmenrolleLoeschen);
		jmBearbeiten.add(jmiFirmenrolleInfo);
		jmBearbeiten.add(new JSeparator());
		jmBearbeiten.add(jmiExcelExport);

		add(jmBearbeiten);
	}

	/**
	 * Sets the action on the Datei menu itself rather than on one of its items.
	 */
	public void setDateiAction(AbstractAction action) {
		jmDatei.setAction(action);
	}

	public void setCloseAction(AbstractAction action) {
		jmiBeenden.setAction(action);
	}
	
	/**
	 * Like setDateiAction, this targets the menu header, not an entry in it.
	 */
	public void setBearbeitenAction(AbstractAction action) {
		jmBearbeiten.setAction(action);
	}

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

	public void setExcelExportAction(AbstractAction action) {
		jmiExcelExport.setAction(action);
	}
}
