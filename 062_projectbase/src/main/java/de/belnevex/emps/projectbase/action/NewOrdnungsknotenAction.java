/*
 * Opens the dialog for a new Ordnungsknoten under the selected node. doUpdate enables the action
 * only for a selected node that is neither a Restknoten nor a guarantee node, and sets a tooltip
 * explaining a refusal.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.ordnungsknoten.newokdialog.NewOkDialog;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Diese Action nimmt sich der angebundenen Komponente an, und öffnet einen
 * Dialog, mit dessen Hilfe der Anwender einen neuen Ordnungsknoten erzeugen
 * kann.
 */
public class NewOrdnungsknotenAction extends ProjektAbstractAction {

	/**
	 * Standard Konstruktor
	 */
	public NewOrdnungsknotenAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);

		putValue(Action.NAME, tr("Neuer Ordnungsknoten") + '\u2026');
		putValue(Action.SMALL_ICON, graphic.getIconsForProject().getOrdnungsknotenBlau().getIconAdd());
		this.setEMPSModulAbbildId("$NewDelOrdnungsknoten");
	}

	@Override
	protected void doUpdate() {
		// The default tooltip is restored first, so an extended tooltip from an earlier refused
		// node does not stick after selecting a valid one.
		setDefaultTooltip();
		setEnabled(selectedOK != null);

		if (selectedOK != null) {
			// Each refusal returns right after disabling, so the checks after it are skipped and
			// the action stays disabled.
			if (selectedOK.isRestknoten()) {
				setEnabled(false);
				setExtendedTooltip(tr("Unterhalb eines Restknotens kann kein Ordnungsknoten angelegt werden."));
				return;
			}
			
			if(selectedOK.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.GAR){
	    		setEnabled(false);
	    		setExtendedTooltip(tr("Unterhalb eines Garantieknotens kann kein Ordnungsknoten angelegt werden."));
	    		return;
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Relies on doUpdate having enabled the action only with a suitable selectedOK.
		new NewOkDialog(modInterface, launcher, selectedOK);
	}
}
