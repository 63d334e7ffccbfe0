/*
 * Settings dialog that shows three tabs in one tabbed pane: the DialogOderRegisterkarte panel at
 * index 0, the Produktverwaltung settings at index 1 and the CAD settings at index 2. The pane and
 * each tab's panel are created on first access and reused afterwards. Callers can hide tab 0 or
 * tab 1 by index, while the CAD tab has no such switch.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.dialogOderRegisterkarte.DialogOderRegisterkartePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;

import java.awt.Component;
import java.awt.Window;

public class EinstellungenDialog extends AdmileoDialog {


	private static final long serialVersionUID = 1L;
	
	private JxTabbedPane tabbedPane;
	private DialogOderRegisterkartePanel dialogOderRegisterkartePanel;
	private ProduktverwaltungsEinstellungen produktverwaltungsEinstellungen;
	private CadEinstellungen catiaEinstellungen;
	
	public EinstellungenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface laucnherInterface) {
		super(parent, moduleInterface, laucnherInterface);
		super.setIcon(super.getGraphic().getIconsForNavigation().getSettings());
		super.setTitle(TranslatorTextePaam.EINSTELLUNGEN(true));
		// The tabbed pane, with all three tabs, is built here before pack so that the packed size
		// covers them.
		super.getMainPanel().add(getTabbedPane());
		// Only a close button panel is used, and the default button is removed.
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		super.removeDefaultButton();
		super.pack();
	}
	
	private JxTabbedPane getTabbedPane() {
		if(tabbedPane == null) {
			tabbedPane = new JxTabbedPane(super.getRRMHandler());
			
			// The insert indices fix the tab positions the visibility setters rely on; tab 0 uses
			// its title as its tooltip.
			tabbedPane.insertTab(
					TranslatorTextePaam.DIALOG_UND7ODER_REGISTERKARTE(true),
					null,
					getDialogOderRegisterkartePanel(),
					TranslatorTextePaam.DIALOG_UND7ODER_REGISTERKARTE(true),
					0);
			
			// The tooltip combines a heading and a description through MultiLineToolTipUI.
			tabbedPane.insertTab(
					TranslatorTextePaam.PRODUKTVERWALTUNG(true),
					null,
					getProduktverwaltungsEinstellungen(),
					MultiLineToolTipUI.getToolTipText(TranslatorTextePaam.AUSWAHL_DES_STANDARD_TYPS(true), TranslatorTextePaam.AUSWAHL_DES_STANDARD_TYPS_BESCHREIBUNG(true)),
					1);
			
			tabbedPane.insertTab(
					TranslatorTextePaam.CAD_ANBINDUNG(true),
					null,
					getCatiaEinstellungen(),
					MultiLineToolTipUI.getToolTipText(TranslatorTextePaam.CAD_ANBINDUNG(true), TranslatorTextePaam.EINSTELLUNGEN_FUER_DIE_CAD_ANBINDUNG(true)),
					2);
		}
		return tabbedPane;
	}
	
	@SuppressWarnings("boxing")
	private DialogOderRegisterkartePanel getDialogOderRegisterkartePanel() {
		// Created once and reused on later calls; the other tab getters follow the same pattern.
		if(dialogOderRegisterkartePanel == null) {
			dialogOderRegisterkartePanel = new DialogOderRegisterkartePanel(super.getModuleInterface(), super.getLauncherInterface());
		}
		return dialogOderRegisterkartePanel;
	}
	
	/* produktverwaltungsEinstellungen */
	private Component getProduktverwaltungsEinstellungen() {
		if(produktverwaltungsEinstellungen == null) {
			produktverwaltungsEinstellungen = new ProduktverwaltungsEinstellungen(super.getParentWindow(), super.getLauncherInterface(), super.getModuleInterface());
		}
		return produktverwaltungsEinstellungen;
	}
	
	private Component getCatiaEinstellungen() {
		if(catiaEinstellungen == null) {
			catiaEinstellungen = new CadEinstellungen(super.getParentWindow(), super.getLauncherInterface(), super.getModuleInterface());
		}
		return catiaEinstellungen;
	}
	
	public void setVisibleDialogOderRegisterkartePanel(boolean visible) {
		// Index 0 must remain the DialogOderRegisterkarte tab as inserted in getTabbedPane.
		getTabbedPane().setVisibleAt(0, visible);
	}
	
	public void setVisibleProduktverwaltungsEinstellungen(boolean visible) {
		// Index 1 is the Produktverwaltung tab as inserted in getTabbedPane.
		getTabbedPane().setVisibleAt(1, visible);
	}

}
