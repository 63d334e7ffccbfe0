/*
 * A document-modal dialog that wraps the document tab of the document-management client. The
 * dialog builds the tab once in its constructor, and setObject points it at a persistent object.
 * It has only a close button and always reports OK.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.JDialog;

public class OpenDokumentenPanelDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private RegisterkarteDokumente registerkarteDokumente;

	public OpenDokumentenPanelDialog(
			Window window,
			LauncherInterface launcherInterface,
			ModuleInterface moduleInterface) {
		super(window, RegisterkarteDokumente.getRegisterkartenname(), Dialog.ModalityType.DOCUMENT_MODAL);

		this.parentWindow = window;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		
		setLayout(new BorderLayout());
		setSize(new Dimension(700, 700));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);

		// Ok Button Panel
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(this.launcherInterface, this, false, true);
		final OkAction action = new OkAction(this.launcherInterface);
		action.putValue(Action.NAME, TranslatorTextePaam.SCHLIESSEN(true));
		okAbbrechenButtonPanel.setOKButtonAction(action);
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				this.launcherInterface.getGraphic().getIconsForNavigation().getEdit(),
				new Dimension(300, 70), RegisterkarteDokumente.getRegisterkartenname(), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		
		// The tab is obtained from the document-management client singleton and is built only
		// once, so each later setObject reuses the same panel.
		add(getDokumetenPanel(), BorderLayout.CENTER);
		
		setVisible(false);
	}
	
	private RegisterkarteDokumente getDokumetenPanel() {
		if(registerkarteDokumente == null) {
			registerkarteDokumente = DokumentenManagementRichClient.getInstance(launcherInterface).getRegisterkarteDokumente(launcherInterface, moduleInterface);
		}
		
		return registerkarteDokumente;
	}
	
	/**
	 * Changes only which object the shared document tab shows, so one dialog can be reused for
	 * different objects.
	 */
	public void setObject(PersistentAdmileoObject object) {		
		getDokumetenPanel().setReferenzobjekt(object);
	}
	
	/**
	 * The dialog is re-centred on the parent only when it is being shown; hiding skips the move.
	 */
	@Override
	public void setVisible(boolean b) {
		if(b) this.setLocationRelativeTo(parentWindow);
		super.setVisible(b);
	}

	/**
	 * Returns true unconditionally, because the only button closes the dialog.
	 */
	public boolean isOkButtonPressed(){
		return true;
	}

}
