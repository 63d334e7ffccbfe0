/*
 * Applies one workflow state change, chosen in a dialog, to every selected task at once. setObject
 * accepts a single task or a list, and enables the action only when all non-null tasks share the
 * same current workflow state; otherwise it stores no list. actionPerformed opens the state-change
 * dialog preset with the first task. On OK it loops over the tasks, may show a modal e-mail dialog
 * for a task, and records a processing entry on each task. After any command the dialog is hidden
 * and disposed.
 */
package de.belnevex.emps.avm.action.aufgabe;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.gui.dialogPanels.MultiZustandswechselDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel.EditEMailBeforSendingDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiZustandswechselAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the selected tasks only after setObject found them all in one workflow state, which is
	 * also the only case that enables the action; otherwise null.
	 */
	private List<PaamAufgabe> paamAufgabenList;

	public MultiZustandswechselAction(AvmController controller, LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Multi_Zustandswechsel", new ModulabbildArgs[0]);
		putValue(javax.swing.Action.NAME, TranslatorTexteAsm.ZUSTANDSWECHSEL_MEHRFACHER_WECHSEL(true));
		putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTexteAsm.ZUSTANDSWECHSEL_TOOLTIP(true));
		putValue(javax.swing.Action.SMALL_ICON, super.getGraphic().getIconsForPaam().getZustandMulti().getIconArrowLeft());

		// Stays disabled until setObject receives a valid selection.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A null list means nothing was selected or the tasks lie in different states, so nothing
		// opens.
		if (getObject() == null) {
			return;
		}

		final MultiZustandswechselDialog dialog = new MultiZustandswechselDialog(getParentWindow(), getLauncherInterface(), getModuleInterface());

		// Only the first task is handed to the dialog; setObject has checked that all non-null
		// tasks share its state, so it stands for the whole selection.
		dialog.setObject(getObject().get(0));
		dialog.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(CommandActions.OK.equals(commandAction)){

					for (PaamAufgabe paamAufgabe : getObject() ) {

						Person bearbeiter = paamAufgabe.getBearbeiter();
						// The target state, comment, comment type and processing type come from
						// the same dialog for every task; only the editor and the mail data differ
						// per task.
						PaamWorkflowZustand zustand = dialog.getZustand();
						String kommentar = dialog.getKommentar();
						PaamKommentartyp kommentartyp = dialog.getKommentartyp();
						PaamVerarbeitungstyp paamVerarbeitungstyp = dialog.getVerarbeitungstyp();
						List<Object[]> spracheStringArtList = new ArrayList<Object[]>();
						// Defaults to sending mail, with an empty language list, when no mail
						// dialog is shown for this task.
						boolean isEMailSenden = true;
						
						// The main dialog is hidden before a mail dialog may open; for later tasks
						// this call repeats on an already hidden dialog.
						dialog.setVisible(false);

						// E-Mail-Parameter holen
						PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = paamAufgabe.getPaamWorkflowZustand().getPaamMailingWorkflowFolgezustand(zustand);
						
						// Wenn keine Verknüpfung existiert, kann der befüllte Text nicht in übergeben werden. Es wird also auf den E-Mail-Dialog verzichtet 
						if (paamMailingWorkflowFolgezustand != null && !paamMailingWorkflowFolgezustand.getIsAutomatischSenden() && paamMailingWorkflowFolgezustand.getIsMailSenden()
								&& (paamMailingWorkflowFolgezustand.getIsBearbeiterBenachrichtigen() || paamMailingWorkflowFolgezustand.getIsInitiatorBenachrichtigen())) {
							
							// Maske anzeigen, die die E-Mail-Daten modal abfragt und die Riegelung an das System übergibt
							EditEMailBeforSendingDialog editEMailBeforSendingDialog = new EditEMailBeforSendingDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
							// Reached only when a mailing link to the target state exists, mail is
							// not sent automatically, mail sending is on, and the editor or the
							// initiator is to be notified.
							editEMailBeforSendingDialog.setPaamAufgabe(paamAufgabe);
							editEMailBeforSendingDialog.setObject(paamMailingWorkflowFolgezustand);
							// The mask is modal, so this call returns only after it closes, and
							// the next two lines read what the user entered for this task.
							editEMailBeforSendingDialog.setVisible(true);
							spracheStringArtList.addAll(editEMailBeforSendingDialog.getSpracheStringArtList());
							isEMailSenden = editEMailBeforSendingDialog.isEMailSenden();
						}
						
						// If the target state does not require a person to be assigned, the task's
						// current editor is dropped and null is passed.
						if (!zustand.getPaamZustand().getIsPersonzuordnungspflicht()) {
							bearbeiter = null;
						}
						// The logged-in person is recorded as the one making the change, with the
						// editor, state and mail values gathered above for this task.
						paamAufgabe.createPaamAufgabenverabeitung(paamVerarbeitungstyp,
								(Person) getLauncherInterface().getLoginPerson(), bearbeiter, zustand, kommentar, kommentartyp, null, null, spracheStringArtList, isEMailSenden);
					}
				}

				// Runs for every command, including cancel, so the dialog is always released.
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	@Override
	public void setObject(Object object) {
		setEnabled(false);
		//Ausgewählte Aufgaben
		paamAufgabenList = null;

		if (object instanceof PaamAufgabe) {
			object = Arrays.asList(object);
		}

		if (object instanceof List) {
			paamAufgabenList = (List<PaamAufgabe>) object;

			PaamWorkflowZustand paamWorkflowZustand = null;
			//Prüfen, ob alle Objekte den gleichen Korbzustand haben, also ob alle im gleichen Korb liegen
			for (PaamAufgabe paamAufgabe : paamAufgabenList) {
				if (paamAufgabe == null) {
					continue;
				}

				if (paamWorkflowZustand == null) {
					paamWorkflowZustand = paamAufgabe.getPaamWorkflowZustand();
				} else {
					if (!paamWorkflowZustand.equals(paamAufgabe.getPaamWorkflowZustand())) {
						//Man befindet sich in verschiedenen Körben -> deshalb keine Zustandswechsel möglich
						paamWorkflowZustand = null;
						break;
					}
				}
			}

			if (paamWorkflowZustand != null) {
				setEnabled(true);
			}
			else {
				paamAufgabenList = null;
			}

			return;
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<PaamAufgabe> getObject() {
		return paamAufgabenList;
	}
}
