/*
 * Routes Swing button, checkbox and combo box actions to the controller this listener was built
 * with. One listener instance serves one controller. actionPerformed picks a handler by the
 * controller's runtime class, and each handler then compares the event's action command string
 * against fixed names, calling one controller method per match. The same command string can mean
 * different things per controller: "OK" creates a group in one dialog and links fields in another.
 * So the command names set on the components must match these literals exactly. Commands or
 * controllers that match nothing are silently ignored.
 */
package de.belnevex.emps.zfe.controller.listener;

import de.belnevex.emps.zfe.controller.ControllerHauptfenster;
import de.belnevex.emps.zfe.controller.dialogController.ControllerGruppeAnlegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerRegisterkarteAnlegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerVorgabeHinzufuegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerZusatzfeldHinzufuegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen;
import de.belnevex.emps.zfe.controller.dialogController.ControllerZusatzfelderVerknuepfen;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ZfeActionListener  implements ActionListener {

    /**
     * Controller fixed at construction; its runtime class decides which handler below receives the
     * events.
     */
    private final ZfeController controller;

    public ZfeActionListener(final ZfeController zfeControllerInterface) {
        this.controller = zfeControllerInterface;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Branches are tested in order and the first instanceof match wins, so if any of these
        // controller classes extends another one listed here, the earlier check takes its events.
        // A controller of any other class gets no reaction at all.
        if (controller instanceof ControllerHauptfenster) {
            actionEventForControllerHauptfenster(e, (ControllerHauptfenster) controller);
        } else if (controller instanceof ControllerZusatzfeldHinzufuegen) {
            actionEventForControllerZusatzfeldHinzufuegen(e, (ControllerZusatzfeldHinzufuegen) controller);
        } else if (controller instanceof ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen) {
            actionEventForControllerZusatzfeldHinzufuegenVorgabeHinzufuegen(e, (ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen) controller);
        } else if (controller instanceof ControllerVorgabeHinzufuegen) {
            actionEventForControllerDialogVorgabeHinzufuegen(e, (ControllerVorgabeHinzufuegen) controller);
        } else if (controller instanceof ControllerGruppeAnlegen) {
            actionEventForControllerDialogGruppeAnlegen(e, (ControllerGruppeAnlegen) controller);
        } else if (controller instanceof ControllerRegisterkarteAnlegen) {
            actionEventForControllerDialogRegisterkarteAnlegen(e, (ControllerRegisterkarteAnlegen) controller);
        } else if (controller instanceof ControllerZusatzfelderVerknuepfen) {
            actionEventForControllerDialogZusatzfelderVerknuepfen(e, (ControllerZusatzfelderVerknuepfen) controller);
        }
    }

    /**
     * Only the "OK" command reacts here; every other command from this dialog is dropped.
     */
    private void actionEventForControllerDialogZusatzfelderVerknuepfen(final ActionEvent e, final ControllerZusatzfelderVerknuepfen zfeController) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals("OK")) {
            zfeController.addZusatzfeldToRegisterkarte();
        }
    }

    /**
     * The dialog's file and language buttons use bare names such as "buttonPfad". The main window
     * sends the same actions with a "Registerkarte" suffix, so both can route to methods of the
     * same names without their command strings clashing.
     */
    private void actionEventForControllerDialogRegisterkarteAnlegen(final ActionEvent e, final ControllerRegisterkarteAnlegen zfeController) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals("OK")) {
            zfeController.create();
        } else if (actionCommand.equals("buttonPfad")) {
            zfeController.chooseOberflaechenvorlage();
        } else if (actionCommand.equals("buttonVorschau")) {
            zfeController.showPreview();
        } else if (actionCommand.equals("buttonSpracheHinzufuegen")) {
            zfeController.chooseSprachdatei();
        } else if (actionCommand.equals("buttonSpracheLoeschen")) {
            zfeController.removeSprachdatei();
        } else if (actionCommand.equals("buttonIcon")) {
            zfeController.chooseIcon();
        }
    }

    private void actionEventForControllerDialogVorgabeHinzufuegen(final ActionEvent e, final ControllerVorgabeHinzufuegen zfeController) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals("OK")) {
            zfeController.createVorgabe();
        }
    }

    private void actionEventForControllerDialogGruppeAnlegen(final ActionEvent e, final ControllerGruppeAnlegen zfeController) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals("OK")) {
            zfeController.createZfeGruppe();
        }
    }

    /**
     * Handles the main window commands: the table buttons, the Vorgaben buttons and checkbox,
     * creating and deleting groups and tabs, "Beenden", and the tab option buttons. Matching uses
     * String.equals, so case and spelling must be identical, including the umlaut in the link
     * command below.
     */
    private void actionEventForControllerHauptfenster(final ActionEvent e, final ControllerHauptfenster zfeController) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals("buttonAscTableZusatzfeldHinzufuegen")) {
            zfeController.showDialogZusatzfeldHinzufuegen();
        } else if (actionCommand.equals("buttonAscTableZusatzfeldLoeschen")) {
            zfeController.removeZfeZusatzfelder();
        } else if (actionCommand.equals("buttonAscTableZusatzfeldBeschreibung")) {
            zfeController.showDialogBeschreibung();
        } else if (actionCommand.equals("ButtonVorgabenHinzufuegenDialog")) {
            zfeController.showDialogVorgabeHinzufuegen();
        } else if (actionCommand.equals("ButtonVorgabenLoeschenDialog")) {
            zfeController.removeVorgabe();
        } else if (actionCommand.equals("CheckBoxNurVorgaben")) {
            zfeController.setNurVorgabenToZusatzfeld();
        } else if (actionCommand.equals("Beenden")) {
            zfeController.close();
        } else if (actionCommand.equals("GruppeAnlegen")) {
            zfeController.showDialogGruppeAnlegen();
        } else if (actionCommand.equals("GruppeLoeschen")) {
            zfeController.removeZfeGruppe();
        } else if (actionCommand.equals("RegisterkarteAnlegen")) {
            zfeController.showDialogRegisterkarteAnlegen();
        } else if (actionCommand.equals("RegisterkarteLoeschen")) {
            zfeController.removeZfeRegisterkarte();
        } else if (actionCommand.equals("buttonAscTableZusatzfelderVerknüpfen")) {
            zfeController.showDialogZusatzfelderVerknuepfen();
        } else if (actionCommand.equals("buttonAscTableZusatzfeldLoesen")) {
            zfeController.removeZusatzfeldFromRegisterkarte();
        } else if (actionCommand.equals("buttonSpracheLoeschenRegisterkarte")) {
            zfeController.removeSprachdatei();
        } else if (actionCommand.equals("buttonSpracheHinzufuegenRegisterkarte")) {
            zfeController.chooseSprachdatei();
        } else if (actionCommand.equals("buttonPfadRegisterkarte")) {
            zfeController.chooseOberflaechenvorlage();
        } else if (actionCommand.equals("buttonVorschauRegisterkarte")) {
            zfeController.showPreview();
        } else if (actionCommand.equals("buttonIconRegisterkarte")) {
            zfeController.chooseIcon();
        } else if (actionCommand.equals("buttonAscTableZusatzfeldTooltip")) {
            zfeController.showDialogTooltip();
        }
    }

    /**
     * Besides buttons, this dialog's combo box sends "comboBoxDatentyp" when its selection
     * changes, which triggers a GUI refresh. The checkbox command goes to checkNurVorgaben here
     * rather than to setNurVorgabenToZusatzfeld as in the main window.
     */
    private void actionEventForControllerZusatzfeldHinzufuegen(final ActionEvent e, final ControllerZusatzfeldHinzufuegen zfeController) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals("comboBoxDatentyp")) {
            zfeController.refreshGui();
        } else if (actionCommand.equals("ButtonVorgabenHinzufuegenDialog")) {
            zfeController.addVorgabe();
        } else if (actionCommand.equals("ButtonVorgabenLoeschenDialog")) {
            zfeController.removeVorgabe();
        } else if (actionCommand.equals("OK")) {
            zfeController.create();
        } else if (actionCommand.equals("CheckBoxNurVorgaben")) {
            zfeController.checkNurVorgaben();
        }
    }

    /**
     * Only "OK" is handled; it hands the entered Vorgabe to the model via addVorgabeToModel.
     */
    private void actionEventForControllerZusatzfeldHinzufuegenVorgabeHinzufuegen(final ActionEvent e, final ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen zfeController) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals("OK")) {
            zfeController.addVorgabeToModel();
        }
    }
}
