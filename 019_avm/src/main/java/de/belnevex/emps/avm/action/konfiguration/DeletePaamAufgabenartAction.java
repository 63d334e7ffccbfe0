/*
 * Deletes a selected PaamAufgabenart after a yes/no confirmation. setObject takes a candidate
 * object and stores it only if it is a PaamAufgabenart. It sets the matching tooltip and enables
 * the action only when that object reports isLoeschenErlaubt. actionPerformed reads the stored
 * object through getObject and shows a question dialog over the controller's frame. It calls
 * removeFromSystem only when the user answers YES.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Der Action {@link DeletePaamAufgabenartAction} löscht das {@link PaamAufgabenart} aus dem System.
 */
public class DeletePaamAufgabenartAction extends AbstractAvmAction {

    private static final long serialVersionUID = 1L;

    private PaamAufgabenart paamAufgabenart;

    public DeletePaamAufgabenartAction(AvmController controller, final LauncherInterface launcherInterface) {
        super(controller, launcherInterface);
        putValue("SmallIcon", super.getGraphic().getIconsForPaam().getAufgabenart().getIconDelete());
        putValue("Name", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.AUFGABENART(true)));
        putValue("ShortDescription", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.AUFGABENART(true)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Nothing happens when no PaamAufgabenart is stored, because a null or foreign object
        // passed to setObject leaves the field null.
        if (this.getObject() != null) {
            int result = javax.swing.JOptionPane.showConfirmDialog(super.getController().getFrame(),
                    TranslatorTexteAsm.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
                    TranslatorTexteAsm.FRAGE(true),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // Any answer other than YES aborts without deleting, including closing the dialog,
            // which yields CLOSED_OPTION.
            if (result != JOptionPane.YES_OPTION) {
                return;
            }
            this.getObject().removeFromSystem();
        }
    }

    @Override
    public PaamAufgabenart getObject() {
        return paamAufgabenart;
    }

    @Override
    public void setObject(final Object object) {
        // Start from the disabled, empty state so a previous selection never carries over to the
        // new one.
        setEnabled(false);
        paamAufgabenart = null;
        if (object instanceof PaamAufgabenart) {
            // The "not allowed" tooltip is set first and replaced below only when deletion is
            // permitted. A PaamAufgabenart that forbids deletion therefore stays stored, but the
            // action stays disabled and shows this explanation.
            this.putValue("ShortDescription",
                    MultiLineToolTipUI.getToolTipText(
                            TranslatorTexteAsm.XXX_LOESCHEN(true,
                            TranslatorTexteAsm.AUFGABENART(true)),
                            TranslatorTexteAsm.AUFGABENART_LOESCHEN_NICHT_ERLAUBT(true)));
            paamAufgabenart = ((PaamAufgabenart) object);
            if (paamAufgabenart.isLoeschenErlaubt()) {
                this.putValue("ShortDescription", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.AUFGABENART(true)));
                setEnabled(true);
            }
        } else {
            // Any object that is not a PaamAufgabenart, including null, gets the generic "cannot
            // be deleted" tooltip.
            this.putValue("ShortDescription",
                    MultiLineToolTipUI.getToolTipText(
                            TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.AUFGABENART(true)),
                            TranslatorTexteAsm.DAS_MARKIERTE_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN(true)));
        }
    }

}
