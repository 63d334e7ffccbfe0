package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.data.autoExport.AutoExportDateiErstellenDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Diese Klasse bildet eine Action zum Erstellen einer Datei für die automatische Generierung der Exports des EPE.
 * <p>
 * Sie öffnet dazu einen Dialog, in welchem die Details einzustellen sind.
 * 
 *
 */
public class AutoExportDateiErstellenAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	
	private final EpeController epeController;
	private final LauncherInterface launcherInterface;
	
	/**
	 * Standardkonstruktor der Action.
	 * @param epeController
	 * @param launcherInterface
	 */
	public AutoExportDateiErstellenAction(final EpeController epeController, final LauncherInterface launcherInterface) {
		this.epeController = epeController;
		this.launcherInterface = launcherInterface;
		
		// The label and tooltip are fixed German strings and are not passed through the
		// translator.
		this.putValue(AutoExportDateiErstellenAction.NAME, "Auto-Export-Datei erstellen");
		// The icon comes from the launcher's graphics, so launcherInterface must not be null when
		// the action is constructed.
		this.putValue(AutoExportDateiErstellenAction.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getExport());
		this.putValue(AutoExportDateiErstellenAction.SHORT_DESCRIPTION, "Datei für den automatischen export aller Exporte erstellen");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A new dialog is built on every trigger, so no settings carry over from an earlier run.
		AutoExportDateiErstellenDialog dialog = new AutoExportDateiErstellenDialog(epeController.getEpeGui(), epeController.getModuleInterface(), epeController.getLauncherInterface());
		dialog.setVisible(true);
	}

}
