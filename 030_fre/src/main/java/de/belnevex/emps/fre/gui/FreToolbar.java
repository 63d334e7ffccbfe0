/*
 * Builds the module's toolbar as a row of fixed-size buttons matching the entries of FreMenuBar's
 * Bearbeiten menu. The constructor creates each button with the same identifier string the menu
 * bar and KontexMenue use, then adds them in the menu bar's order with vertical separators. The
 * SRE and SKE buttons get their actions at construction. The other six get theirs from the
 * setters, which drop the action's text so the button shows no label.
 */
package de.belnevex.emps.fre.gui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.module.OpenSkeAction;
import de.belnevex.emps.base.ui.action.module.OpenSreAction;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.JSeparator;

public class FreToolbar extends JMABMenuBar {
	private final JMABButton jmbNeueFirmenrolle;
	private final JMABButton jmbFirmenrolleBearbeiten;
	private final JMABButton jmbFirmenrolleDuplizieren;
	private final JMABButton jmbFirmenrolleLoeschen;
	private final JMABButton jmbFirmenrolleInfo;
	private final JMABButton jmbExcelExport;
	private final JMABButton jmbOpenSre;
	private final JMABButton jmbOpenSke;

	public FreToolbar(LauncherInterface launcherInterface) {
		super(launcherInterface);
		// Zero horizontal and vertical gaps pack the buttons edge to edge, and left alignment
		// keeps them at the start of the bar.
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);

		// Created without an action; until setNeueFirmenrolleAction runs, the button does nothing.
		jmbNeueFirmenrolle = new JMABButton(launcherInterface);
		// Same identifier as the matching FreMenuBar and KontexMenue items, so a change here must
		// be made there as well.
		jmbNeueFirmenrolle.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_NeueFirmenrolle", new ModulabbildArgs[]{});
		// Every button is fixed at 23 by 23; because the setters clear the text, this size is what
		// the button occupies.
		jmbNeueFirmenrolle.setPreferredSize(new Dimension(23, 23));

		jmbFirmenrolleBearbeiten = new JMABButton(launcherInterface);
		jmbFirmenrolleBearbeiten.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleBearbeiten", new ModulabbildArgs[]{});
		jmbFirmenrolleBearbeiten.setPreferredSize(new Dimension(23, 23));

		jmbFirmenrolleDuplizieren = new JMABButton(launcherInterface);
		jmbFirmenrolleDuplizieren.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleDuplizieren", new ModulabbildArgs[]{});
		jmbFirmenrolleDuplizieren.setPreferredSize(new Dimension(23, 23));

		jmbFirmenrolleLoeschen = new JMABButton(launcherInterface);
		jmbFirmenrolleLoeschen.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleLoeschen", new ModulabbildArgs[]{});
		jmbFirmenrolleLoeschen.setPreferredSize(new Dimension(23, 23));

		jmbFirmenrolleInfo = new JMABButton(launcherInterface);
		jmbFirmenrolleInfo.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_FirmenrolleInfo", new ModulabbildArgs[]{});
		jmbFirmenrolleInfo.setPreferredSize(new Dimension(23, 23));

		jmbExcelExport = new JMABButton(launcherInterface);
		jmbExcelExport.setEMPSModulAbbildId("M_FRE.A_Aktionen.A_FRE_ExcelExport", new ModulabbildArgs[]{});
		jmbExcelExport.setPreferredSize(new Dimension(23, 23));

		// Unlike FreMenuBar, setNameVisible is not called here, and no setter touches this
		// button's text afterwards.
		OpenSreAction openSreAction = new OpenSreAction(launcherInterface);
        jmbOpenSre = new JMABButton(launcherInterface, openSreAction);
		jmbOpenSre.setPreferredSize(new Dimension(23, 23));
		// The identifier is copied from the action, as the menu bar does, so button and action
		// carry the same identifier.
		jmbOpenSre.setEMPSModulAbbildId(openSreAction.getEMPSModulAbbildId(), new ModulabbildArgs[]{});

        OpenSkeAction openSkeAction = new OpenSkeAction(launcherInterface);
        jmbOpenSke = new JMABButton(launcherInterface, openSkeAction);
        jmbOpenSke.setPreferredSize(new Dimension(23, 23));
        jmbOpenSke.setEMPSModulAbbildId(openSkeAction.getEMPSModulAbbildId(), new ModulabbildArgs[]{});

		// Same order as the Bearbeiten menu in FreMenuBar: SRE and SKE, separator, five
		// Firmenrolle commands, separator, Excel export.
		add(jmbOpenSre);
		add(jmbOpenSke);
		add(new JSeparator(JSeparator.VERTICAL));
		add(jmbNeueFirmenrolle);
		add(jmbFirmenrolleBearbeiten);
		add(jmbFirmenrolleDuplizieren);
		add(jmbFirmenrolleLoeschen);
		add(jmbFirmenrolleInfo);
		add(new JSeparator(JSeparator.VERTICAL));
		add(jmbExcelExport);
	}

	public void setNeueFirmenrolleAction(AbstractAction action) {
		jmbNeueFirmenrolle.setAction(action);
		// Must come after setAction, because setting the action can fill in the text again; in
		// reverse order the label would stay visible.
		jmbNeueFirmenrolle.setText(null);
	}
	
	public void setFirmenrolleBearbeitenAction(AbstractAction action) {
		jmbFirmenrolleBearbeiten.setAction(action);
		jmbFirmenrolleBearbeiten.setText(null);
	}
	
	public void setFirmenrolleDuplizierenAction(AbstractAction action) {
		jmbFirmenrolleDuplizieren.setAction(action);
		jmbFirmenrolleDuplizieren.setText(null);
	}
	
	public void setFirmenrolleLoeschenAction(AbstractAction action) {
		jmbFirmenrolleLoeschen.setAction(action);
		jmbFirmenrolleLoeschen.setText(null);
	}
	
	public void setFirmenrolleInfoAction(AbstractAction action) {
		jmbFirmenrolleInfo.setAction(action);
		jmbFirmenrolleInfo.setText(null);
	}
	
	/**
	 * The same two steps as the other setters; Excel export has no entry in KontexMenue, so only
	 * this class and FreMenuBar need its action.
	 */
	public void setExcelExportAction(AbstractAction action) {
		jmbExcelExport.setAction(action);
		jmbExcelExport.setText(null);
	}
}
