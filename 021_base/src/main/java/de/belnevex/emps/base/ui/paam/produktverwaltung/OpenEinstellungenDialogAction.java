/*
 * Action that opens the settings dialog, showing the settings icon and an "open settings" label
 * and description. Each invocation creates a fresh EinstellungenDialog, hides tabs according to
 * the two stored flags and shows it. Any command action reported by the dialog hides and disposes
 * it.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OpenEinstellungenDialogAction extends DefaultMabAction{

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	/**
	 * Both flags default to true and are read only when the action fires, so a change applies to
	 * the next dialog opened.
	 */
	private boolean visibleDialogOderRegisterkartePanel = true;
	private boolean visibleProduktverwaltungsEinstellungen = true;
	
	public OpenEinstellungenDialogAction(Window parent, ModuleInterface moduleInterface,
			LauncherInterface laucnherInterface) {
		super(parent, moduleInterface, laucnherInterface);
		putValue(Action.SMALL_ICON, getGraphic().getIconsForNavigation().getSettings());
		putValue(Action.NAME, TranslatorTexteAnm.XXX_OEFFNEN(true, TranslatorTexteAnm.EINSTELLUNGEN(true)));
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteAnm.XXX_OEFFNEN(true, TranslatorTexteAnm.EINSTELLUNGEN(true)));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		final EinstellungenDialog dialog = new EinstellungenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
		// The flags are applied before the dialog becomes visible.
		dialog.setVisibleDialogOderRegisterkartePanel(visibleDialogOderRegisterkartePanel);
		dialog.setVisibleProduktverwaltungsEinstellungen(visibleProduktverwaltungsEinstellungen);
		// Whatever command the dialog reports, the listener hides the dialog and disposes it,
		// releasing its window.
		dialog.addDoActionListenerList(new DoActionListener() {
		
		@Override
		public void doActionAndDispose(CommandActions commandAction) {
			dialog.setVisible(false);
			dialog.dispose();
			
		}});
		dialog.setVisible(true);
	}
	
	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
	}
	
	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
	
	public void setVisibleDialogOderRegisterkartePanel(boolean visible) {
		visibleDialogOderRegisterkartePanel = visible;
	}
	public void setVisibleProduktverwaltungsEinstellungen(boolean visible) {
		visibleProduktverwaltungsEinstellungen = visible;
	}

}
