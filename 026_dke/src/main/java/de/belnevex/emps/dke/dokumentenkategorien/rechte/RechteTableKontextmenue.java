/*
 * Context menu for the rights table, built from fresh add and remove actions each time
 * kontextMenue is called for a clicked cell. Adding is always offered; removing is enabled only
 * when the clicked object is a DokumentenkategorieRecht. Both actions call back into the shared
 * Rechte panel.
 */
package de.belnevex.emps.dke.dokumentenkategorien.rechte;

import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;

public class RechteTableKontextmenue extends AbstractKontextMenueEMPS<DokumentenkategorieRecht> {

	private static final long serialVersionUID = 1L;
	private final Rechte rechte;

	public RechteTableKontextmenue(ModuleInterface moduleInterface, LauncherInterface launcher, Rechte rechte) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		this.rechte = rechte;
	}
	
	@Override
	protected void kontextMenue(Object obj, int row, int col) {
		DokumentenkategorieRecht recht = null;
		if(obj instanceof DokumentenkategorieRecht){
			recht = (DokumentenkategorieRecht)obj;
		}
		
		AddRechteToDkAction addRechteToDkAction = new AddRechteToDkAction(launcher, rechte);
		JMABMenuItemLesendGleichKeinRecht addItem = new JMABMenuItemLesendGleichKeinRecht(launcher, addRechteToDkAction);
		// Each menu item takes its module image id from its own action.
		addItem.setEMPSModulAbbildId(addRechteToDkAction.getEMPSModulAbbildId());
		add(addItem);
		
		RemoveRechteFromDkAction removeRechteFromDkAction = new RemoveRechteFromDkAction(launcher, rechte);
		// Enabling depends on the clicked object, but the removal itself works on the table
		// selection that Rechte.removeRechteFromDk reads.
		removeRechteFromDkAction.setEnabled(recht != null);
		JMABMenuItemLesendGleichKeinRecht removeItem = new JMABMenuItemLesendGleichKeinRecht(launcher, removeRechteFromDkAction);
		removeItem.setEMPSModulAbbildId(removeRechteFromDkAction.getEMPSModulAbbildId());
		add(removeItem);
	}

}
