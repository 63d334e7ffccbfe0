/*
 * Action behind the delete button and the context-menu entry that removes rights from a document
 * category. It only delegates to Rechte.removeRechteFromDk, which reads the table selection, asks
 * for confirmation and removes the chosen rights. Enabling is left to the panel and the context
 * menu.
 */
package de.belnevex.emps.dke.dokumentenkategorien.rechte;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

public class RemoveRechteFromDkAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final Rechte rechte;

	public RemoveRechteFromDkAction(LauncherInterface launcherInterface, Rechte rechte) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.rechte = rechte;
		// Carries the same module image id as the Rechte panel form, and the context-menu item
		// copies it from here.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieRechte");
		
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
		this.putValue(NAME, this.launcherInterface.getTranslator().translate("Rolle entfernen"));
		this.putValue(SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Entfernt die markierte(n) Rolle(n) von der Dokumentenkategorie."));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		rechte.removeRechteFromDk();
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

}
