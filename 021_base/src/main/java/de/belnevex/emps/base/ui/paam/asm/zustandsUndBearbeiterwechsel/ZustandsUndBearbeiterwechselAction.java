/*
 * Swing action that opens ZustandsUndBearbeiterwechselDialog for the PaamAufgabe given through
 * setObject, and is enabled only while such a task is set. On OK it reads bearbeiter, zustand,
 * kommentar, kommentartyp, verarbeitungstyp and version from the dialog and hides it. If the
 * mailing follow-up configuration of the task's current workflow state asks for it,
 * EditEMailBeforSendingDialog is shown next. The collected mail texts and send flag go, together
 * with the dialog values, into createPaamAufgabenverabeitung on the task, after which the version
 * is passed to setBehobenInPaamVersion. setObject therefore has to be called before the action is
 * triggered.
 */
package de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class ZustandsUndBearbeiterwechselAction
    extends DefaultMabAction
{
	private static final long serialVersionUID = 1L;
    /**
     * Task the action works on; it is null when setObject received anything other than a
     * PaamAufgabe, and the action is then disabled.
     */
    private PaamAufgabe paamAufgabe;


    public ZustandsUndBearbeiterwechselAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
    {
        super(parentWindow, moduleInterface, launcherInterface);

        //Icon und Texte setzen
        this.putValue(Action.NAME, TranslatorTexteAsm.ZUSTANDS_UND_BEARBEITERWECHSEL(true));
        this.putValue(Action.SHORT_DESCRIPTION, TranslatorTexteAsm.ZUSTANDS_UND_BEARBEITERWECHSEL_TOOLTIP(true, false));
        this.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getZustand().getIconArrowLeft());

    	// The panel copies this id and its args onto its button, so button and action share the
    	// same module mapping.
    	setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_ZustandUndBearbeiterwechsel.A_AVM_Aktionen.A_AVM_WechselZustandBearbeiter");
    }


    /**
     * Switches the tooltip to the variant chosen by the flag; the constructor starts with the
     * variant for false.
     */
    public void setAufgabenTabellenTooltiop(boolean isAufgabenTabellenTooltiop)
    {
        this.putValue(Action.SHORT_DESCRIPTION, TranslatorTexteAsm.ZUSTANDS_UND_BEARBEITERWECHSEL_TOOLTIP(true, isAufgabenTabellenTooltiop));
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A new dialog is built on every trigger and disposed in the listener, so no dialog state
        // carries over between runs.
        final ZustandsUndBearbeiterwechselDialog dialog = new ZustandsUndBearbeiterwechselDialog(getParentWindow(), getLauncherInterface(), getModuleInterface());
        dialog.setObject(getPaamAufgabe());
        dialog.addDoActionListenerList(new DoActionListener()
        {
            @Override
            public void doActionAndDispose(CommandActions commandAction)
            {
                // Any command other than OK skips all changes and only closes the dialog below.
                if(CommandActions.OK.equals(commandAction))
                {
                    Person bearbeiter = dialog.getBearbeiter();
                    PaamWorkflowZustand zustand = dialog.getZustand();
                    String kommentar = dialog.getKommentar();
                    PaamKommentartyp kommentartyp = dialog.getKommentartyp();
                    PaamVerarbeitungstyp paamVerarbeitungstyp = dialog.getVerarbeitungstyp();
                    PaamVersion paamVersion = dialog.getVersion();

                    // Defaults used when no mail dialog is shown: no texts and sending enabled,
                    // e.g. when the follow-up state sends automatically the list stays empty and
                    // isEMailSenden stays true.
                    List<Object[]> spracheStringArtList = new ArrayList<Object[]>();
                    boolean isEMailSenden = true;

                    //Dialog schließen, bevor die E-Mail bearbeitet wird
                    dialog.setVisible(false);

                    // Looked up from the task's current workflow state for the newly chosen
                    // zustand; a null result means there are no mail settings and the edit step is
                    // skipped.
                    PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = getPaamAufgabe().getPaamWorkflowZustand().getPaamMailingWorkflowFolgezustand(zustand);
                    // The user edits the mail only when mail is to be sent, it is not sent
                    // automatically, and at least one of bearbeiter or initiator is to be
                    // notified.
                    if(paamMailingWorkflowFolgezustand != null && !paamMailingWorkflowFolgezustand.getIsAutomatischSenden() && paamMailingWorkflowFolgezustand.getIsMailSenden() && (paamMailingWorkflowFolgezustand.getIsBearbeiterBenachrichtigen() || paamMailingWorkflowFolgezustand.getIsInitiatorBenachrichtigen()))
                    {
                        EditEMailBeforSendingDialog editEMailBeforSendingDialog = new EditEMailBeforSendingDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
                        editEMailBeforSendingDialog.setPaamAufgabe(paamAufgabe);
                        editEMailBeforSendingDialog.setObject(paamMailingWorkflowFolgezustand);
                        editEMailBeforSendingDialog.setVisible(true);

                        // Read right after setVisible(true), so the edited texts and the user's
                        // send decision replace the defaults above.
                        spracheStringArtList.addAll(editEMailBeforSendingDialog.getSpracheStringArtList());
                        isEMailSenden = editEMailBeforSendingDialog.isEMailSenden();
                    }

                    // The login person is passed alongside the chosen bearbeiter;
                    // spracheStringArtList and isEMailSenden carry the outcome of the mail step.
                    getPaamAufgabe().createPaamAufgabenverabeitung(paamVerarbeitungstyp, (Person)getLauncherInterface().getLoginPerson(), bearbeiter, zustand, kommentar, kommentartyp, null, null, spracheStringArtList, isEMailSenden);

                    getPaamAufgabe().setBehobenInPaamVersion(paamVersion);
                }
                // Reached for every command; on OK the dialog is already hidden, so here it is
                // mainly released.
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        dialog.setVisible(true);
    }


    public PaamAufgabe getPaamAufgabe()
    {
        return paamAufgabe;
    }


    public void setObject(Object object)
    {
        // Any non-PaamAufgabe, including null, is turned into null so the cast below cannot fail.
        if(!(object instanceof PaamAufgabe))
        {
            object = null;
        }
        this.paamAufgabe = (PaamAufgabe)object;
        // Disabled first and enabled only when a task is present, e.g. setObject("x") leaves the
        // action disabled.
        super.setEnabled(false);
        if(getPaamAufgabe() != null)
        {
            super.setEnabled(true);
        }
    }
}
