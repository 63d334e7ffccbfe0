/*
 * Swing action that opens BerichtAnlgenDialog to create a Bericht. setObject starts the action
 * disabled, with a tooltip asking for the root element. Only a
 * BerichtsNavigationsPanel.BweVirtualEMPSObject whose getType() returns 1 enables it and restores
 * the create-dialog tooltip. actionPerformed does not use the selection and passes only the parent
 * window, module and launcher to the dialog.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.bwe.gui.dialoge.BerichtAnlgenDialog;
import de.belnevex.emps.bwe.gui.navigation.BerichtsNavigationsPanel;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OpenBerichtAnlgenDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private Bericht bericht;

	public OpenBerichtAnlgenDialogAction(ModuleInterface m,	LauncherInterface launcher) {
		super(m.getFrame(), m, launcher);

		this.putValue(Action.NAME, TranslatorTexteBwe.XXX_ANLEGEN(true, TranslatorTexteBwe.BERICHT(true)));
		this.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForBerichtswesen().getBericht().getIconAdd());
		this.putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(
			TranslatorTexteBwe.XXX_ANLEGEN(true, TranslatorTexteBwe.BERICHT(true)),
			TranslatorTexteBwe.OEFFNET_EINE_DIALOG_MIT_DEM_EIN_BERICHT_ERSTELLT_WERDEN_KANN(true)));

		// Replaces the tooltip set just above with the select-root-element hint and starts the
		// action disabled.
		this.setObject(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final BerichtAnlgenDialog dialog = new BerichtAnlgenDialog(super.getParentWindow(), getModuleInterface(), getLauncherInterface());
		// Nothing is read back from the dialog here; whatever it creates is handled inside the
		// dialog.
		dialog.setVisible(true);
	}

	public Bericht getObject() {
		return bericht;
	}

	public void setObject(Object bericht) {
		this.bericht = null;
		this.setEnabled(false);
		this.putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(
				TranslatorTexteBwe.XXX_ANLEGEN(true, TranslatorTexteBwe.BERICHT(true)),
				TranslatorTexteBwe.BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT(true)));
		// Any other object, including a Bericht, or null leaves the action disabled with the hint
		// tooltip.
		if (bericht instanceof BerichtsNavigationsPanel.BweVirtualEMPSObject) {
			final BerichtsNavigationsPanel.BweVirtualEMPSObject bweVirtualEMPSObject = (BerichtsNavigationsPanel.BweVirtualEMPSObject) bericht;
			// nur auf dem Wurzelelement der Berichte kann ein Bericht angelegt werden
			if (bweVirtualEMPSObject.getType() == 1) {
				// Even when the action is enabled no Bericht is stored, because the selected root
				// element is not a Bericht.
				this.bericht = null;
				this.setEnabled(true);
				this.putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(
						TranslatorTexteBwe.XXX_ANLEGEN(true, TranslatorTexteBwe.BERICHT(true)),
						TranslatorTexteBwe.OEFFNET_EINE_DIALOG_MIT_DEM_EIN_BERICHT_ERSTELLT_WERDEN_KANN(true)));
			}
		}
	}

}
