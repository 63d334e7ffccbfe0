/*
 * A Swing action labelled "Rolle zuweisen" that opens an AddRechteToDkDialog for the Rechte object
 * it was built with. It waits until the user closes the dialog, then disposes it.
 */
package de.belnevex.emps.dke.dokumentenkategorien.rechte;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.Dke;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class AddRechteToDkAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	/**
	 * Passed to the dialog as its AddRechteToDkDialogInterface, so it supplies the role lists and
	 * receives the chosen entries.
	 */
	private final Rechte rechte;
	
	public AddRechteToDkAction(LauncherInterface launcherInterface, Rechte rechte) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.rechte = rechte;
		
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieRechte", new ModulabbildArgs[]{});
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		putValue(Action.NAME, this.launcherInterface.getTranslator().translate("Rolle zuweisen"));
		putValue(Action.SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Öffnet einen Dialog, mit dem Rollen zur Dokumentenkategorie hinzugefügt werden können."));
	}
	
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		AddRechteToDkDialog addRechteToDkDialog = new AddRechteToDkDialog(Dke.getInstance().getFrame(), Dke.getInstance(), launcherInterface, rechte);
		// The dialog is document-modal, so this call blocks until it is hidden; dispose then runs,
		// which also unregisters the dialog's listener on the category.
		addRechteToDkDialog.setVisible(true);
		addRechteToDkDialog.dispose();
	}
	
	/**
	 * Always true; the action leads to a dialog, as actionPerformed shows.
	 */
	public boolean hasEllipsis() {
		return true;
	}
	
	

}
