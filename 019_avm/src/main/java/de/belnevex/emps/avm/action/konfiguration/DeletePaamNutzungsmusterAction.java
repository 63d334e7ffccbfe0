/*
 * Deletes a selected PaamNutzungsmuster after confirmation, asking a different question when the
 * pattern still has group-node assignments. setObject resets the action to disabled and stores the
 * object only if it is a PaamNutzungsmuster. It enables the action when isLoeschenErlaubt holds.
 * The tooltip shows a description text for such objects and a "cannot be deleted" text for
 * anything else. actionPerformed picks the dialog text from getPaamGruppenknotenZuordnungCount and
 * calls removeFromSystem only on YES.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Der Action {@link DeletePaamNutzungsmusterAction} löscht das {@link PaamNutzungsmuster} aus dem System.
 */
public class DeletePaamNutzungsmusterAction extends AbstractAvmAction {

    private static final long serialVersionUID = 1L;

    private PaamNutzungsmuster paamNutzungsmuster;

    public DeletePaamNutzungsmusterAction(AvmController controller, final LauncherInterface launcherInterface) {
        super(controller, launcherInterface);
        putValue("SmallIcon", super.getGraphic().getIconsForPaam().getNutzungsmuster().getIconDelete());
        putValue("Name", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.NUTZUNGSMUSTER(true)));
        // The action starts with the "cannot be deleted" tooltip, which the first setObject call
        // replaces.
        putValue("ShortDescription",
                MultiLineToolTipUI.getToolTipText(TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.NUTZUNGSMUSTER(true)),
                		TranslatorTexteAsm.DAS_MARKIERTE_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN(true)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.getObject() != null) {
        	// NO_OPTION only gives the variable a starting value other than YES; either branch
        	// below overwrites it.
        	int result = JOptionPane.NO_OPTION;

            // A count of 1 or more shows the Nutzungsmuster-specific question instead of the
            // generic one. For example, 3 assignments lead to NUTZUNGSMUSTER_LOESCHEN_FRAGE, while
            // 0 leads to WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN.
            if (this.getObject().getPaamGruppenknotenZuordnungCount() > 0) {
                result = javax.swing.JOptionPane.showConfirmDialog(super.getController().getFrame(),
                		TranslatorTexteAsm.NUTZUNGSMUSTER_LOESCHEN_FRAGE(true),
                        TranslatorTexteAsm.FRAGE(true),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
            } else {
            	result = javax.swing.JOptionPane.showConfirmDialog(super.getController().getFrame(),
            			TranslatorTexteAsm.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
                		TranslatorTexteAsm.FRAGE(true),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
            }
            // Whichever dialog was shown, only YES goes on to delete.
            if (result != JOptionPane.YES_OPTION) {
                return;
            }
            this.getObject().removeFromSystem();
        }
    }

    @Override
    public PaamNutzungsmuster getObject() {
        return paamNutzungsmuster;
    }

    @Override
    public void setObject(final Object object) {
        // This description tooltip is kept for both allowed and forbidden PaamNutzungsmuster
        // objects; only the enabled flag differs between the two cases.
        this.putValue("ShortDescription",
                MultiLineToolTipUI.getToolTipText(
                		TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.NUTZUNGSMUSTER(true)),
                		TranslatorTexteAsm.NUTZUNGSMUSTER_LOESCHEN_BESCHREIBUNG(true)));
        setEnabled(false);
        paamNutzungsmuster = null;
        if (object instanceof PaamNutzungsmuster) {
            paamNutzungsmuster = ((PaamNutzungsmuster) object);
            if (paamNutzungsmuster.isLoeschenErlaubt()) {
                setEnabled(true);
            }
        } else {
            // Null or non-matching objects switch the tooltip to the generic "cannot be deleted"
            // text.
            this.putValue("ShortDescription",
                    MultiLineToolTipUI.getToolTipText(
                    		TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.NUTZUNGSMUSTER(true)),
                    		TranslatorTexteAsm.DAS_MARKIERTE_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN(true)));
        }
    }

}
