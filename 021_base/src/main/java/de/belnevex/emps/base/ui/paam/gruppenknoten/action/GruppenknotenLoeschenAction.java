/*
 * Deletes the selected group node after a yes/no confirmation. setObject drops any previous node,
 * and then stores and enables only a group node whose isLoeschenErlaubt holds. The tooltip is then
 * chosen from the enabled state. actionPerformed calls removeFromSystem on the stored node.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class GruppenknotenLoeschenAction extends DefaultMabAction {
    private static final long serialVersionUID = 1L;

    private PaamGruppenknoten paamGruppenknoten;

    public GruppenknotenLoeschenAction(final Window window, final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface) {
        super(window, moduleInterface, launcherInterface);

        putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPaam().getGruppenknoten().getIconDelete());
        putValue(NAME, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // When the action fires from a component, it is enabled and so has a stored node, because
        // setObject stores a node exactly when it enables the action.
        int result = JOptionPane.showConfirmDialog(super.getParentWindow(),
                TranslatorTextePaam.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
                TranslatorTextePaam.FRAGE(true),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (result != JOptionPane.YES_OPTION) {
            return;
        }

        getObject().removeFromSystem();
    }

    public void setObject(final Object object) {
        // Cleared first, so a non-group or non-deletable selection leaves nothing stored and the
        // action disabled.
        this.paamGruppenknoten = null;
        setEnabled(false);

        if (object instanceof PaamGruppenknoten) {
            PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) object;
            if (paamGruppenknoten.isLoeschenErlaubt()) {
                this.paamGruppenknoten = paamGruppenknoten;
                setEnabled(true);
            }
        }

        // Must run after the enabled state is settled, because changeToolTipText picks its text
        // from isEnabled.
        changeToolTipText();
    }

    public PaamGruppenknoten getObject() {
        return paamGruppenknoten;
    }

    protected void changeToolTipText() {
        if (isEnabled()) {
            // Enabled: the plain delete label; disabled: the same label wrapped in an explanation
            // of why deletion is unavailable.
            super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)));
        } else {
            super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.GRUPPENKNOTEN_LOESCHEN_ERKLAERUNG(true,
                    TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true))));
        }
    }
}
