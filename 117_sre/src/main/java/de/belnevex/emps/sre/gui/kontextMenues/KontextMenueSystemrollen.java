/*
 * Builds a context menu for system roles with new, edit, copy and delete items. Each item is given
 * a module-image id in the constructor, and the four setters later attach the action it fires. The
 * items are added in the order new, edit, copy, delete, which differs from the field order.
 */
package de.belnevex.emps.sre.gui.kontextMenues;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.emps.sre.SreController;

import javax.swing.AbstractAction;

public class KontextMenueSystemrollen extends JMABPopupMenu {

	private final JMABMenuItem neu;
	private final JMABMenuItem kopieren;
	private final JMABMenuItem bearbeiten;
	private final JMABMenuItem loeschen;

	public KontextMenueSystemrollen(SreController sreController) {
		super(sreController.getLauncher());

		neu = new JMABMenuItem(sreController.getLauncher());
		// Each id gets an empty ModulabbildArgs array, meaning no arguments are passed with the
		// id.
		neu.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Neu", new ModulabbildArgs[0]);

		kopieren = new JMABMenuItem(sreController.getLauncher());
		kopieren.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Kopieren", new ModulabbildArgs[0]);

		bearbeiten = new JMABMenuItem(sreController.getLauncher());
		bearbeiten.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Bearbeiten", new ModulabbildArgs[0]);


		loeschen = new JMABMenuItem(sreController.getLauncher());
		loeschen.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Loeschen", new ModulabbildArgs[0]);


		add(neu);
		add(bearbeiten);
		add(kopieren);
		add(loeschen);
	}

	/**
	 * setAction on a menu item replaces its listener and its Action-driven properties, so callers
	 * install the behaviour after construction.
	 */
	public void setOpenSystemrolleAnlegenDialogAction(AbstractAction action) {
		neu.setAction(action);
	}

	public void setOpenSystemrolleBearbeitenDialogAction(AbstractAction action) {
		bearbeiten.setAction(action);
	}

	public void setSystemrolleDuplizierenAction(AbstractAction action) {
		kopieren.setAction(action);
	}

	public void setSystemrolleLoeschenAction(AbstractAction action) {
		loeschen.setAction(action);
	}

}
