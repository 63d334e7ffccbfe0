/*
 * Runs the small dialog where the user enters one default value (Vorgabe) for an additional field
 * being defined in the parent dialog, then adds the accepted value to the parent's list for that
 * field's data type. The data type selected in the parent's combo box drives every step.
 * selectField shows the matching CardLayout card and copies the parent's bounds onto the input.
 * checkField validates the current input and switches the OK button on or off. addVorgabeToModel
 * writes the value into the parent's list and closes the dialog. The constructor builds the
 * dialog, selects the card, then attaches listeners, each of which is given this controller.
 */
package de.belnevex.emps.zfe.controller.dialogController;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.controller.listener.ZfeActionListener;
import de.belnevex.emps.zfe.controller.listener.ZfeDocumentListener;
import de.belnevex.emps.zfe.controller.listener.ZfeSingleDateListener;
import de.belnevex.emps.zfe.view.dialog.DialogVorgabeHinzufuegen;
import de.belnevex.emps.zfe.view.dialog.DialogZusatzfeldHinzufuegen;

import java.awt.CardLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;

public class ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen implements ZfeController{

    private final Translator translator;
    /**
     * Child dialog created and owned by this controller; close disposes it.
     */
    private final DialogVorgabeHinzufuegen dialog;
    /**
     * Parent dialog. Its data type combo box, bound fields, length limit and Vorgaben lists are
     * read here, and addVorgabeToModel changes its lists, delete buttons and checkboxes.
     */
    private final DialogZusatzfeldHinzufuegen parent;

    private ZfeActionListener actionListener;
    private ZfeDocumentListener documentListener;
    private ZfeSingleDateListener singleDateListener;

    public ControllerZusatzfeldHinzufuegenVorgabeHinzufuegen(ModuleInterface versObjAufTab, LauncherInterface launcher, DialogZusatzfeldHinzufuegen parent) {
        this.translator = launcher.getTranslator();
        this.parent = parent;
        // The title and the prompt both go through the translator before the dialog is built.
        dialog = new DialogVorgabeHinzufuegen(versObjAufTab, launcher, parent, translator.translate("Vorgabe hinzufügen"),
                translator.translate("Bitte geben Sie eine Vorgabe an"));
        // The bounds are applied before any listener exists, so whatever events setMinValue or
        // setMaxValue fire cannot reach checkField.
        selectField();
        addAllListener();
    }

    /**
     * Listeners are created lazily. Because of the null checks, a repeated call reuses the same
     * listener objects instead of building new ones, but it still registers them on the components
     * again.
     */
    private void addAllListener() {
        if(actionListener == null)
            actionListener = new ZfeActionListener(this);

        if(documentListener == null)
            documentListener = new ZfeDocumentListener(this);

        if(singleDateListener == null)
            singleDateListener = new ZfeSingleDateListener(this);

        dialog.addOKButtonListener(actionListener);
        addListenerToTextFields();
        addListenerToAscSingleDatenField();
    }

    /**
     * All three typed fields share one document listener. Each also gets its own commit listener,
     * which validates with messages enabled, so a committed duplicate or over-long text reports an
     * error to the user.
     */
    private void addListenerToTextFields() {
        dialog.getTextFieldVorgabeText().getTextField().getDocument().addDocumentListener(documentListener);
        dialog.getTextFieldVorgabeText().getTextField().addCommitListener(new CommitListener<String>() {
            @Override
            public void valueCommited(AscTextField<String> source) {
                checkField(true);
            }
        });

        dialog.getTextFieldVorgabeGanzeZahl().getTextField().getDocument().addDocumentListener(documentListener);
        dialog.getTextFieldVorgabeGanzeZahl().getTextField().addCommitListener(new CommitListener<Integer>() {
            @Override
            public void valueCommited(AscTextField<Integer> source) {
                checkField(true);
            }
        });

        dialog.getTextFieldVorgabeKommaZahl().getTextField().getDocument().addDocumentListener(documentListener);
        dialog.getTextFieldVorgabeKommaZahl().getTextField().addCommitListener(new CommitListener<Double>() {
            @Override
            public void valueCommited(AscTextField<Double> source) {
                checkField(true);
            }
        });
    }

    /**
     * The date panel gets the single-date listener and the shared document listener but no commit
     * listener, so only checkField's message-free paths are wired here directly.
     */
    private void addListenerToAscSingleDatenField() {
        dialog.getAscSingleDatePanelVorgabeDatum().addSingleDateListener(singleDateListener);
        dialog.getAscSingleDatePanelVorgabeDatum().addDocumentListener(documentListener);
    }

    /**
     * Adds the dialog's current value to the parent list for the selected data type, selects it,
     * then disposes the dialog. No validation happens here. The emptiness test runs before
     * addElement, so the delete button and the "only defaults" checkbox for that type are enabled,
     * and given tooltips, only when the first entry is added. A data type outside the four
     * branches adds nothing but still closes the dialog.
     */
    public void addVorgabeToModel() {
        ZfeDatentyp zfeZusatzfeldDatentyp = (ZfeDatentyp) parent.getComboBoxDatentyp().getSelectedItem();
        if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.Datum)) {
            JList listVorgaben = parent.getListVorgabenDatum();
            DateUtil datum =  dialog.getAscSingleDatePanelVorgabeDatum().getDate();
            DefaultListModel tmpModel = (DefaultListModel) listVorgaben.getModel();
            if(tmpModel.isEmpty()) {
                parent.getButtonVorgabenLoeschenDatum().setEnabled(true);
                parent.getCheckBoxNurVorgabenDatum().setEnabled(true);
                parent.getButtonVorgabenLoeschenDatum().setToolTipText(translator.translate("Wählen Sie eine Vorgabe aus, um diese zu löschen"));
                parent.getCheckBoxNurVorgabenDatum().setToolTipText(translator.translate("Sofern ausgewählt, werden nur die Vorgaben aktzeptiert"));
            }
            tmpModel.addElement(datum);
            // Passing true makes the list scroll to the new entry. The value is found through
            // equals, which picks the first equal element in the list.
            listVorgaben.setSelectedValue(datum, true);
        }

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
            JList listVorgaben = parent.getListVorgabenGanzeZahl();
            Integer ganzeZahl =  dialog.getTextFieldVorgabeGanzeZahl().getValue();
            DefaultListModel tmpModel = (DefaultListModel) listVorgaben.getModel();
            if(tmpModel.isEmpty()) {
                parent.getButtonVorgabenLoeschenGanzeZahl().setEnabled(true);
                parent.getCheckBoxNurVorgabenGanzeZahl().setEnabled(true);
                parent.getButtonVorgabenLoeschenGanzeZahl().setToolTipText(translator.translate("Wählen Sie eine Vorgabe aus, um diese zu löschen"));
                parent.getCheckBoxNurVorgabenGanzeZahl().setToolTipText(translator.translate("Sofern ausgewählt, werden nur die Vorgaben aktzeptiert"));
            }
            tmpModel.addElement(ganzeZahl);
            listVorgaben.setSelectedValue(ganzeZahl, true);
        }

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.KommaZahl)) {
            JList listVorgaben = parent.getListVorgabenKommaZahl();
            Double kommazahl =  dialog.getTextFieldVorgabeKommaZahl().getValue();
            DefaultListModel tmpModel = (DefaultListModel) listVorgaben.getModel();
            if(tmpModel.isEmpty()) {
                parent.getButtonVorgabenLoeschenKommaZahl().setEnabled(true);
                parent.getCheckBoxNurVorgabenKommaZahl().setEnabled(true);
                parent.getButtonVorgabenLoeschenKommaZahl().setToolTipText(translator.translate("Wählen Sie eine Vorgabe aus, um diese zu löschen"));
                parent.getCheckBoxNurVorgabenKommaZahl().setToolTipText(translator.translate("Sofern ausgewählt, werden nur die Vorgaben aktzeptiert"));
            }
            tmpModel.addElement(kommazahl);
            listVorgaben.setSelectedValue(kommazahl, true);
        } 

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.Text)) {
            JList listVorgaben = parent.getListVorgabenText();
            String text =  dialog.getTextFieldVorgabeText().getValue();
            DefaultListModel tmpModel = (DefaultListModel) listVorgaben.getModel();
            if(tmpModel.isEmpty()) {
                parent.getButtonVorgabenLoeschenText().setEnabled(true);
                parent.getCheckBoxNurVorgabenText().setEnabled(true);
                parent.getButtonVorgabenLoeschenText().setToolTipText(translator.translate("Wählen Sie eine Vorgabe aus, um diese zu löschen"));
                parent.getCheckBoxNurVorgabenText().setToolTipText(translator.translate("Sofern ausgewählt, werden nur die Vorgaben aktzeptiert"));
            }
            tmpModel.addElement(text);
            listVorgaben.setSelectedValue(text, true);
        }

        // Runs for every data type, so confirming always closes the dialog after the add.
        close();
    }

    /**
     * Decides whether OK is enabled for the current input. The checks run in a fixed order:
     * missing value, duplicate in the parent list, lower bound, upper bound. For text the order is
     * empty, maximum length, duplicate. The first failed check disables OK and ends the method.
     * Only duplicate and length failures show a message, and only when bException is true; missing
     * values and bound violations disable OK without a message. Example: with bounds 5 and 10, an
     * unlisted integer 12 fails obereGrenze < neueVorgabe and OK is disabled.
     */
    public void checkField(boolean bException) {
        ZfeDatentyp zfeZusatzfeldDatentyp = (ZfeDatentyp) parent.getComboBoxDatentyp().getSelectedItem();
        if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.Datum)) {
            DateUtil neueVorgabe = null;
            DateUtil untereGrenze = parent.getAscSingleDatePanelUntereGrenze().getDate();
            DateUtil obereGrenze = parent.getAscSingleDatePanelObereGrenze().getDate();
            DefaultListModel tmpModel = (DefaultListModel) parent.getListVorgabenDatum().getModel();
            // Any exception from reading the date counts as invalid input: OK is disabled and no
            // message is shown.
            try {
                neueVorgabe = dialog.getAscSingleDatePanelVorgabeDatum().getDate();
            } catch(Exception e) {
                dialog.setEnableOkButton(false);
                return;
            }

            if(neueVorgabe == null) {
                dialog.setEnableOkButton(false);
            }

            else if(tmpModel.contains(neueVorgabe)) {
                dialog.setEnableOkButton(false);
                if(bException)
                    ZfeUtils.showErrorMessage(parent, "Die Vorgabe exisitiert bereits.", translator);
                return;
            }

            else if(untereGrenze != null && untereGrenze.compareTo(neueVorgabe) > 0) {
                dialog.setEnableOkButton(false);
                return;
            }

            else if(obereGrenze != null && obereGrenze.compareTo(neueVorgabe) < 0) {
                dialog.setEnableOkButton(false);
                return;
            }

            else {
                dialog.setEnableOkButton(true);
            }
        }

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
            // An empty or unparsed field yields null here, which is handled by the first branch.
            Integer neueVorgabe = dialog.getTextFieldVorgabeGanzeZahl().getValue();
            Integer untereGrenze = parent.getTextFieldUntereGrenzeGanzeZahl().getValue();
            Integer obereGrenze = parent.getTextFieldObereGrenzeGanzeZahl().getValue();
            DefaultListModel tmpModel = (DefaultListModel) parent.getListVorgabenGanzeZahl().getModel();

            if(neueVorgabe == null) {
                dialog.setEnableOkButton(false);
            }

            else if(tmpModel.contains(neueVorgabe)) {
                dialog.setEnableOkButton(false);
                if(bException)
                    ZfeUtils.showErrorMessage(parent, "Die Vorgabe exisitiert bereits.", translator);
                return;
            }

            else if(untereGrenze != null && untereGrenze > neueVorgabe) {
                dialog.setEnableOkButton(false);
                return;
            }

            else if(obereGrenze != null && obereGrenze < neueVorgabe) {
                dialog.setEnableOkButton(false);
                return;
            }

            else {
                dialog.setEnableOkButton(true);
            }
        }

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.KommaZahl)) {
            Double neueVorgabe = dialog.getTextFieldVorgabeKommaZahl().getValue();
            Double untereGrenze = parent.getTextFieldUntereGrenzeKommaZahl().getValue();
            Double obereGrenze = parent.getTextFieldObereGrenzeKommaZahl().getValue();
            DefaultListModel tmpModel = (DefaultListModel) parent.getListVorgabenKommaZahl().getModel();

            if(neueVorgabe == null) {
                dialog.setEnableOkButton(false);
            }

            else if(tmpModel.contains(neueVorgabe)) {
                dialog.setEnableOkButton(false);
                if(bException)
                    ZfeUtils.showErrorMessage(parent, "Die Vorgabe exisitiert bereits.", translator);
                return;
            }

            else if(untereGrenze != null && untereGrenze.compareTo(neueVorgabe) > 0) {
                dialog.setEnableOkButton(false);
                return;
            }

            else if(obereGrenze != null && obereGrenze.compareTo(neueVorgabe) < 0) {
                dialog.setEnableOkButton(false);
                return;
            }

            else {
                dialog.setEnableOkButton(true);
            }
        }

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.Text)) {
            String neueVorgabe = dialog.getTextFieldVorgabeText().getValue();
            // A null limit means no length check is made.
            Integer maxZeichenAnzahl = parent.getTextFieldMaximaleZeichenanzahlText().getValue();
            DefaultListModel tmpModel = (DefaultListModel) parent.getListVorgabenText().getModel();

            if(neueVorgabe == null || neueVorgabe.isEmpty()) {
                dialog.setEnableOkButton(false);
            }

            else if(maxZeichenAnzahl != null && neueVorgabe.length() > maxZeichenAnzahl) {
                dialog.setEnableOkButton(false);
                if(bException) {
                    // The limit is placed inside the message text before that text reaches
                    // showErrorMessage together with the translator.
                    StringBuilder sb = new StringBuilder();
                    sb.append("Die maximale Zeichenanzahl von '");
                    sb.append(maxZeichenAnzahl);
                    sb.append("' wurde überschritten.");
                    ZfeUtils.showErrorMessage(parent, sb.toString(), translator);
                }


                return;
            }

            else if(tmpModel.contains(neueVorgabe)) {
                dialog.setEnableOkButton(false);
                if(bException)
                    ZfeUtils.showErrorMessage(parent, "Die Vorgabe exisitiert bereits.", translator);
                return;
            }

            else {
                dialog.setEnableOkButton(true);
            }
        }
    }

    /**
     * Shows the card whose name equals the data type's enum name, so the dialog's cards must be
     * registered under those names; CardLayout ignores an unknown name. For date, whole number and
     * decimal, each parent bound that is set becomes the input's min or max. Text gets no bounds
     * here; its length limit is checked only in checkField.
     */
    private void selectField() {
        // Both casts assume the dialog's main panel is a JPanel using CardLayout; anything else
        // throws ClassCastException.
        JPanel mainPanel = (JPanel) dialog.getMainPanel();
        ZfeDatentyp zfeZusatzfeldDatentyp = (ZfeDatentyp) parent.getComboBoxDatentyp().getSelectedItem();
        CardLayout cardLayout = (CardLayout) mainPanel.getLayout();

        if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.Datum)) {
            DateUtil obereGrenze = parent.getAscSingleDatePanelObereGrenze().getDate();
            DateUtil untereGrenze = parent.getAscSingleDatePanelUntereGrenze().getDate();

            if(untereGrenze != null) {
                dialog.getAscSingleDatePanelVorgabeDatum().setMinValue(untereGrenze);
            }

            if(obereGrenze != null) {
                dialog.getAscSingleDatePanelVorgabeDatum().setMaxValue(obereGrenze);
            }
            cardLayout.show(mainPanel, ZfeDatentyp.Datum.name());
        }

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.GanzeZahl)) {
            Integer obereGrenze = parent.getTextFieldObereGrenzeGanzeZahl().getValue();
            Integer untereGrenze = parent.getTextFieldUntereGrenzeGanzeZahl().getValue();

            if(untereGrenze != null) {
                dialog.getTextFieldVorgabeGanzeZahl().setMinValue(untereGrenze);
            }

            if(obereGrenze != null) {
                dialog.getTextFieldVorgabeGanzeZahl().setMaxValue(obereGrenze);
            }
            cardLayout.show(mainPanel, ZfeDatentyp.GanzeZahl.name());
        }

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.KommaZahl)) {
            Double obereGrenze = parent.getTextFieldObereGrenzeKommaZahl().getValue();
            Double untereGrenze = parent.getTextFieldUntereGrenzeKommaZahl().getValue();

            if(untereGrenze != null) {
                dialog.getTextFieldVorgabeKommaZahl().setMinValue(untereGrenze);
            }

            if(obereGrenze != null) {
                dialog.getTextFieldVorgabeKommaZahl().setMaxValue(obereGrenze);
            }
            cardLayout.show(mainPanel, ZfeDatentyp.KommaZahl.name());
        }

        else if(zfeZusatzfeldDatentyp.equals(ZfeDatentyp.Text)) {
            cardLayout.show(mainPanel, ZfeDatentyp.Text.name());
        }
    }

    @Override
    public void showFrame() {
        dialog.setVisible(true);
    }

    @Override
    public void close() {
        // addVorgabeToModel also ends with this call, so the dialog is disposed after every
        // confirmed entry.
        dialog.dispose();
    }

}
