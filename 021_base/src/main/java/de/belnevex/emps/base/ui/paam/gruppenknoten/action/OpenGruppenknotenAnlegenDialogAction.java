/*
 * Opens CreateGruppenknotenDialog and, on confirmation, creates a child group node under the
 * selected node and launches this module with the new node. setObject stores and enables only a
 * group node whose isGruppenknotenAnlegenErlaubt holds, and then sets the tooltip from the enabled
 * state. getPaamGruppenknotenTyp derives the child's type from the parent's type family. The
 * module launch is deferred to the event queue, so it runs after the dialog has been disposed.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.gruppenknoten.CreateGruppenknotenDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class OpenGruppenknotenAnlegenDialogAction extends DefaultMabAction {
    private static final long serialVersionUID = 1L;

    private PaamGruppenknoten paamGruppenknoten;

    public OpenGruppenknotenAnlegenDialogAction(final Window window, final LauncherInterface launcherInterface,
            final ModuleInterface moduleInterface) {
        super(window, moduleInterface, launcherInterface);

        putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPaam().getGruppenknoten().getIconAdd());
        putValue(NAME, TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // A fresh dialog per invocation; setVisible(true) blocks here until the modal dialog
        // closes.
        final CreateGruppenknotenDialog dialog = new CreateGruppenknotenDialog(getParentWindow(), getModuleInterface(),
                getLauncherInterface());
        dialog.setVisible(true);

        // Creation needs both a non-empty name on the closed dialog and a confirmed dialog;
        // cancelling or closing it skips straight to dispose.
        if (dialog.isAnlegenErlaubt()
                && dialog.getOkButtonPressed()) {
            // The new child gets the entered name and description, with a type derived from the
            // parent; that type is null when the parent's type family is unknown.
            final PaamGruppenknoten createdPaamGruppenknoten = getObject().createPaamGruppenknoten(
                    dialog.getNameOfGruppenknoten(), dialog.getBeschreibung(), getPaamGruppenknotenTyp());

            // A null result means nothing was created, so no module is launched.
            if (createdPaamGruppenknoten != null) {
                // Deferred to the event queue so that the launch runs after this handler returns,
                // including the dispose call below.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         * Startet das Modul mit dem neu angelegten Gruppenknoten
                         */
                        Map<Integer, Object> attributes = new HashMap<Integer, Object>();
                        // The created node is handed to the launched module under the
                        // ModuleInterface.OBJECT key.
                        attributes.put(ModuleInterface.OBJECT, createdPaamGruppenknoten);
                        attributes.put(2, "false");

                        getLauncherInterface().launchModule(getModuleInterface().getModuleName(), attributes);
                    }
                });
            }
        }

        // Disposed on every path, confirmed or not.
        dialog.dispose();
    }

    public PaamGruppenknoten getObject() {
        return paamGruppenknoten;
    }

    public void setObject(final Object object) {
        // Cleared first, so any selection that is not an allowed group node leaves the action
        // disabled with no node stored.
        this.paamGruppenknoten = null;
        setEnabled(false);

        if (object instanceof PaamGruppenknoten) {
            PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) object;
            if (paamGruppenknoten.isGruppenknotenAnlegenErlaubt()) {
                this.paamGruppenknoten = paamGruppenknoten;
                setEnabled(true);
            }
        }

        // Runs after the enabled state is settled, because the tooltip text depends on isEnabled.
        changeToolTipText();
    }

    public PaamGruppenknotenTyp getPaamGruppenknotenTyp() {
        // Maps the parent's type family to the child's type: a parent whose type reports
        // isGruppenknotenOfPdm yields PRODUKT_MANAGER, an Anm one yields ANLAGEN_MANAGER, and no
        // node, no type or neither family yields null.
        if (getObject() != null) {
            PaamGruppenknotenTyp paamGruppenknotenTypEnum = getObject().getPaamGruppenknotenTypEnum();

            if (paamGruppenknotenTypEnum != null) {
                if (paamGruppenknotenTypEnum.isGruppenknotenOfPdm()) {
                    return PaamGruppenknotenTyp.PRODUKT_MANAGER;
                } else if (paamGruppenknotenTypEnum.isGruppenknotenOfAnm()) {
                    return PaamGruppenknotenTyp.ANLAGEN_MANAGER;
                }
            }
        }

        return null;
    }

    protected void changeToolTipText() {
        // Enabled: describes the dialog; disabled: explains why creating a group node is
        // unavailable.
        if (isEnabled()) {
            putValue(SHORT_DESCRIPTION,
                    TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DEM_EINE_GRUPPENKNOTEN_ANLEGT_WERDEN_KANN(true));
        } else {
            putValue(
                    SHORT_DESCRIPTION,
                    TranslatorTextePaam.GRUPPENKNOTEN_ANLEGEN_ERKLAERUNG(true,
                            TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true))));
        }
    }
}
