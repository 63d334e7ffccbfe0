/*
 * Backs the menu or toolbar action that adds a comment to a task. setObject stores the selected
 * task and enables the action only when one is present. When triggered, actionPerformed opens a
 * KommentareDialog in its empty state. If the user confirms with OK, the dialog's text, comment
 * type and processing type are read, and a new processing record is created on the stored task for
 * the logged-in person. The dialog is hidden and disposed whether the user confirmed or cancelled.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.kommentare;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class KommentarHinzufuegenAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Task that receives the new comment; it is null whenever setObject got anything other than a
	 * PaamAufgabe.
	 */
	private PaamAufgabe paamAufgabe;

	/**
	 * Sets the label, a default tooltip that is not for the task table, the add icon, and a fixed
	 * module id string for the action.
	 */
	public KommentarHinzufuegenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		putValue(NAME, TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.KOMMENTAR(true)));
		putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.KOMMENTAR_HINZUFUEGEN_TOOLTIP(true, false));
		putValue(SMALL_ICON, getLauncherInterface().getGraphic().getIconsForEditor().getEditorButton().getIconAdd());

		setEMPSModulAbbildId( "M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Kommentar.A_AVM_Aktionen.A_AVM_KommentarAnlegen");
	}

	/**
	 * Swaps the tooltip text, passing the flag as the second argument of the translator call.
	 */
	public void setAufgabenTabellenTooltiop(boolean isAufgabenTabellenTooltiop) {
		putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.KOMMENTAR_HINZUFUEGEN_TOOLTIP(true, isAufgabenTabellenTooltiop));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A fresh dialog is built on each invocation, so no text or checkbox state carries over
		// from an earlier use.
		final KommentareDialog dialog = new KommentareDialog(getParentWindow(), getLauncherInterface(), getModuleInterface());

		dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		dialog.setIcon(getLauncherInterface().getGraphic().getIconsForEditor().getEditorButton().getIconAdd());
		dialog.setTitle(TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.KOMMENTAR(true)));

		// Clearing the dialog empties the editor and disables OK until some text is entered.
		dialog.setObject(null);
		dialog.addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK writes data; cancel and other commands fall through to closing the
				// dialog.
				if(CommandActions.OK.equals(commandAction)) {
					String kommentar = dialog.getKommentar();
					PaamKommentartyp kommentartyp = dialog.getKommentartyp();
					PaamVerarbeitungstyp paamVerarbeitungstyp = dialog.getVerarbeitungstyp();

					// Depends on the action having been enabled, which setObject allows only with
					// a non-null task. The processing type is always AUFGABENKOMMENTAR, since that
					// is all the dialog returns.
					getPaamAufgabe().createPaamAufgabenverabeitung(
							paamVerarbeitungstyp,
							(Person) getLauncherInterface().getLoginPerson(),
							null,
							null,
							kommentar,
							kommentartyp,
							null,
							null
					);
				}
				// Runs for every command, so the dialog never stays open after the listener fires.
				dialog.setVisible(false);
				dialog.dispose();
			}
		});

		dialog.setVisible(true);
	}

	public PaamAufgabe getPaamAufgabe() {
		return paamAufgabe;
	}

	/**
	 * A wrong type or null both clear the task. For example, passing a String disables the action,
	 * and passing a PaamAufgabe enables it.
	 */
	public void setObject(Object object) {
		if(!(object instanceof PaamAufgabe)) {
			object = null;
		}
		this.paamAufgabe = (PaamAufgabe) object;

		super.setEnabled(false);
		if(getPaamAufgabe() != null) {
			super.setEnabled(true);
		}
	}
}
