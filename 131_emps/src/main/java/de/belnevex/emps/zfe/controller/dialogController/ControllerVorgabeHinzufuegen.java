/*
 * Runs the dialog for adding one preset value (Vorgabe) to the extra field selected in the main
 * window's table. The constructor shows the dialog card and sets the input limits for the field's
 * current data type, then wires listeners so checkField can enable or disable the OK button.
 * Validation compares the input against the presets already listed in the main window for that
 * type and against the bounds entered there. createVorgabe stores the value through the
 * ZfeManager, then notifies observers and disposes the dialog.
 */
package de.belnevex.emps.zfe.controller.dialogController;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.controller.listener.ZfeActionListener;
import de.belnevex.emps.zfe.controller.listener.ZfeDocumentListener;
import de.belnevex.emps.zfe.controller.listener.ZfeSingleDateListener;
import de.belnevex.emps.zfe.view.Hauptfenster;
import de.belnevex.emps.zfe.view.dialog.DialogVorgabeHinzufuegen;

import java.awt.CardLayout;
import java.util.Observable;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Klasse implementiert den Dialog zum Hinzufügen von konkrete Werte
 *
 *
 */
public class ControllerVorgabeHinzufuegen extends Observable implements ZfeController {

  private final Translator translator;
  private final ZfeManager zfeManager;

  /**
   * The main window supplies the selected table row, the preset lists and the bound fields that
   * checkField reads. It is obtained by casting the module frame, so the module must provide a
   * Hauptfenster.
   */
  private final Hauptfenster parent;
  /**
   * Taken from the row selected when the controller is built; a later change of selection in the
   * table does not affect this dialog.
   */
  private final ZfeZusatzfeld zusatzfeld;

  private final DialogVorgabeHinzufuegen dialog;
  /**
   * Created in addAllListener, each with this controller. The null checks mean each listener is
   * built only once per controller.
   */
  private ZfeActionListener actionListener;
  private ZfeDocumentListener documentListener;
  private ZfeSingleDateListener singleDateListener;

  public ControllerVorgabeHinzufuegen(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
    this.translator = launcherInterface.getTranslator();
    zfeManager = launcherInterface.getDataserver().getZfeManager();
    parent = (Hauptfenster) moduleInterface.getFrame();
    // A row must be selected when the dialog is created, because selectField reads its data type
    // at once.
    zusatzfeld = (ZfeZusatzfeld) parent.getAscTableZusatzfelder().getAscTable().getSelectedObject();
    dialog = new DialogVorgabeHinzufuegen(moduleInterface, launcherInterface, parent, translator.translate(
                "Vorgabe hinzufügen"), translator.translate("Bitte geben Sie eine Vorgabe an"));
    // Cards and input limits are set up before any listener is attached.
    selectField();
    addAllListener();
  }

  private void addAllListener() {

    if (actionListener == null) {
      actionListener = new ZfeActionListener(this);
    }

    if (documentListener == null) {
      documentListener = new ZfeDocumentListener(this);
    }

    if (singleDateListener == null) {
      singleDateListener = new ZfeSingleDateListener(this);
    }

    // OK handling goes to the shared action listener, which is constructed with this controller.
    dialog.addOKButtonListener(actionListener);

    addListenerToTextFields();
    addListenerToAscSingleDatenField();

  }

  private void addListenerToTextFields() {

    // Each text field gets the shared document listener and a commit listener. The commit listener
    // calls checkField(true), so committing a duplicate or an overlong text shows an error
    // message.
    dialog.getTextFieldVorgabeGanzeZahl().getTextField().getDocument()
        .addDocumentListener(documentListener);
    dialog.getTextFieldVorgabeGanzeZahl().getTextField().addCommitListener(
        new CommitListener<Integer>() {

          @Override
          public void valueCommited(AscTextField<Integer> source) {
            checkField(true);
          }
        });

    dialog.getTextFieldVorgabeKommaZahl().getTextField().getDocument()
        .addDocumentListener(documentListener);
    dialog.getTextFieldVorgabeKommaZahl().getTextField()
        .addCommitListener(new CommitListener<Double>() {

          @Override
          public void valueCommited(AscTextField<Double> source) {
            checkField(true);
          }
        });

    dialog.getTextFieldVorgabeText().getTextField().getDocument().addDocumentListener(documentListener);
    dialog.getTextFieldVorgabeText().getTextField().addCommitListener(
        new CommitListener<String>() {

          @Override
          public void valueCommited(AscTextField<String> source) {
            checkField(true);
          }
        });
  }

  private void addListenerToAscSingleDatenField() {
    // The date panel gets both the date listener and the document listener, both built with this
    // controller.
    dialog.getAscSingleDatePanelVorgabeDatum().addSingleDateListener(singleDateListener);
    dialog.getAscSingleDatePanelVorgabeDatum().addDocumentListener(documentListener);
  }

  /**
   * Überprüft die Felder auf Korrekte Daten, wenn ja wird der OK-Button aktiviert.
   *
   * @param zeigeMeldung ob bei ungültiger Eingabe eine Fehlermeldung angezeigt wird
   */
  public void checkField(boolean zeigeMeldung) {
    // Only the branch for the field's current data type runs; for any other type the OK state
    // stays unchanged. Each failing check disables OK and returns at once, so OK is enabled only
    // when every check of the branch passes.
    ZfeDatentyp datentyp = zusatzfeld.getAktuellerDatentyp();
    if (datentyp.equals(ZfeDatentyp.Datum)) {
      DateUtil neueVorgabe = null;
      // Bounds are read from the main window's input panels, not from zusatzfeld. A null bound is
      // not checked.
      DateUtil alteUntereGrenze = parent.getAscSingleDatePanelUntereGrenze().getDate();
      DateUtil alteObereGrenze = parent.getAscSingleDatePanelObereGrenze().getDate();
      DefaultListModel model = (DefaultListModel) parent.getListVorgabenDatum().getModel();

      // getDate may throw for input it cannot read; that case disables OK without a message.
      try {
        neueVorgabe = dialog.getAscSingleDatePanelVorgabeDatum().getDate();
      } catch (Exception e) {
        dialog.setEnableOkButton(false);
        return;
      }
      if (neueVorgabe == null) {
        dialog.setEnableOkButton(false);
        return;
      }

      // Duplicate check against the presets listed in the main window. A match disables OK and
      // shows an error only when zeigeMeldung is true.
      for (int i = 0; i < model.size(); i++) {
        ZfeKonkreterWert vorgaben = (ZfeKonkreterWert) model.get(i);
        if (vorgaben.getDatum().equals(neueVorgabe)) {
          dialog.setEnableOkButton(false);
          if (zeigeMeldung) {
            ZfeUtils.showErrorMessage(parent, "Die Vorgabe exisitiert bereits.", translator);
          }
          return;
        }
      }

      // Same bound rule as for whole numbers, using compareTo. A value equal to a bound passes,
      // and range failures never show a message.
      if ((alteUntereGrenze != null) && (alteUntereGrenze.compareTo(neueVorgabe) > 0)) {
        dialog.setEnableOkButton(false);
        return;
      } else if ((alteObereGrenze != null) && (alteObereGrenze.compareTo(neueVorgabe) < 0)) {
        dialog.setEnableOkButton(false);
        return;
      }
      dialog.setEnableOkButton(true);
    } else if (datentyp.equals(ZfeDatentyp.GanzeZahl)) {
      // A null value disables OK without a message.
      Integer neueVorgabe = dialog.getTextFieldVorgabeGanzeZahl().getValue();
      Integer alteUntereGrenze = parent.getTextFieldUntereGrenzeGanzeZahl().getValue();
      Integer alteObereGrenze = parent.getTextFieldObereGrenzeGanzeZahl().getValue();
      DefaultListModel model = (DefaultListModel) parent.getListVorgabenGanzeZahl().getModel();

      if (neueVorgabe == null) {
        dialog.setEnableOkButton(false);
        return;
      }

      for (int i = 0; i < model.size(); i++) {
        ZfeKonkreterWert vorgaben = (ZfeKonkreterWert) model.get(i);
        if (vorgaben.getGanzeZahl().equals(neueVorgabe)) {
          dialog.setEnableOkButton(false);
          if (zeigeMeldung) {
            ZfeUtils.showErrorMessage(parent, "Die Vorgabe exisitiert bereits.", translator);
          }
          return;
        }
      }

      // Example with lower bound 10 and upper bound 20: 5 and 25 are rejected, while 10 and 20
      // pass because the comparisons are strict.
      if ((alteUntereGrenze != null) && (alteUntereGrenze > neueVorgabe)) {
        dialog.setEnableOkButton(false);
        return;
      } else if ((alteObereGrenze != null) && (alteObereGrenze < neueVorgabe)) {
        dialog.setEnableOkButton(false);
        return;
      }
      dialog.setEnableOkButton(true);
    } else if (datentyp.equals(ZfeDatentyp.KommaZahl)) {
      Double neueVorgabe = dialog.getTextFieldVorgabeKommaZahl().getValue();
      Double alteUntereGrenze = parent.getTextFieldUntereGrenzeKommaZahl().getValue();
      Double alteObereGrenze = parent.getTextFieldObereGrenzeKommaZahl().getValue();
      DefaultListModel model = (DefaultListModel) parent.getListVorgabenKommaZahl().getModel();

      if (neueVorgabe == null) {
        dialog.setEnableOkButton(false);
        return;
      }

      for (int i = 0; i < model.size(); i++) {
        ZfeKonkreterWert vorgaben = (ZfeKonkreterWert) model.get(i);
        // Presets match only when Double.equals holds for the stored value and the input.
        if (vorgaben.getKommaZahl().equals(neueVorgabe)) {
          dialog.setEnableOkButton(false);
          if (zeigeMeldung) {
            ZfeUtils.showErrorMessage(parent, "Die Vorgabe exisitiert bereits.", translator);
          }
          return;
        }
      }

      if ((alteUntereGrenze != null) && (alteUntereGrenze.compareTo(neueVorgabe) > 0)) {
        dialog.setEnableOkButton(false);
        return;
      } else if ((alteObereGrenze != null) && (alteObereGrenze.compareTo(neueVorgabe) < 0)) {
        dialog.setEnableOkButton(false);
        return;
      }
      dialog.setEnableOkButton(true);
    } else if (datentyp.equals(ZfeDatentyp.Text)) {
      String neueVorgabe = dialog.getTextFieldVorgabeText().getValue();
      // Text has no range check. Only the maximum length stored on the field applies, and null
      // means no limit.
      Integer maxZeichnanzahl = zusatzfeld.getMaximaleZeichenanzahl();
      DefaultListModel model = (DefaultListModel) parent.getListVorgabenText().getModel();

      // Empty text counts as no input and disables OK without a message.
      if ((neueVorgabe == null) || neueVorgabe.isEmpty()) {
        dialog.setEnableOkButton(false);
        return;
      }

      // Example: with a maximum of 5, "abcdef" (6 characters) disables OK and, when zeigeMeldung
      // is true, reports the limit 5. The length check runs before the duplicate check, so an
      // overlong duplicate reports only the length.
      if ((maxZeichnanzahl != null) && (neueVorgabe.length() > maxZeichnanzahl)) {
        dialog.setEnableOkButton(false);
        if (zeigeMeldung) {
          StringBuilder sb = new StringBuilder();
          sb.append("Die maximale Zeichenanzahl von '").append(maxZeichnanzahl).append("' wurde überschritten.");
          ZfeUtils.showErrorMessage(parent, sb.toString(), translator);
        }
        return;
      }

      for (int i = 0; i < model.size(); i++) {
        ZfeKonkreterWert vorgaben = (ZfeKonkreterWert) model.get(i);
        if (vorgaben.getText().equals(neueVorgabe)) {
          dialog.setEnableOkButton(false);
          if (zeigeMeldung) {
            ZfeUtils.showErrorMessage(parent, "Die Vorgabe exisitiert bereits.", translator);
          }
          return;
        }
      }
      dialog.setEnableOkButton(true);
    }
  }

  /**
   * Erstellt eine neue Vorgabe
   */
  public void createVorgabe() {
    // Reads the value from the input card for the current data type and asks the ZfeManager to
    // create the preset. No second validation happens here; the OK button is enabled only by
    // checkField.
    ZfeDatentyp datentyp = zusatzfeld.getAktuellerDatentyp();
    if (datentyp.equals(ZfeDatentyp.Datum)) {
      JList vorgaben = parent.getListVorgabenDatum();
      DefaultListModel model = (DefaultListModel) vorgaben.getModel();
      DateUtil vorgabe = dialog.getAscSingleDatePanelVorgabeDatum().getDate();
      ZfeKonkreterWert wert = zfeManager.createZfeVorgabeDatum(zusatzfeld, vorgabe);
      // A null result from the manager means the preset was not created. The user gets an error
      // dialog and the method goes on.
      if (wert == null) {
        JOptionPane.showMessageDialog(parent, translator.translate("Vorgabe konnte nicht hinzugefügt werden."), translator.translate("Fehler!"), JOptionPane.ERROR_MESSAGE);
      }
    } else if (datentyp.equals(ZfeDatentyp.GanzeZahl)) {
      JList vorgaben = parent.getListVorgabenGanzeZahl();
      DefaultListModel model = (DefaultListModel) vorgaben.getModel();
      Integer vorgabe = dialog.getTextFieldVorgabeGanzeZahl().getValue();
      ZfeKonkreterWert wert = zfeManager.createZfeVorgabeGanzeZahl(zusatzfeld, vorgabe);
      if (wert == null) {
        JOptionPane.showMessageDialog(parent, translator.translate("Vorgabe konnte nicht hinzugefügt werden."), translator.translate("Fehler!"), JOptionPane.ERROR_MESSAGE);
      }
    } else if (datentyp.equals(ZfeDatentyp.KommaZahl)) {
      JList vorgaben = parent.getListVorgabenKommaZahl();
      DefaultListModel model = (DefaultListModel) vorgaben.getModel();
      Double vorgabe = dialog.getTextFieldVorgabeKommaZahl().getValue();
      ZfeKonkreterWert wert = zfeManager.createZfeVorgabeKommaZahl(zusatzfeld, vorgabe);
      if (wert == null) {
        JOptionPane.showMessageDialog(parent, translator.translate("Vorgabe konnte nicht hinzugefügt werden."), translator.translate("Fehler!"), JOptionPane.ERROR_MESSAGE);
      }
    } else if (datentyp.equals(ZfeDatentyp.Text)) {
      JList vorgaben = parent.getListVorgabenText();
      DefaultListModel model = (DefaultListModel) vorgaben.getModel();
      String vorgabe = dialog.getTextFieldVorgabeText().getValue();
      ZfeKonkreterWert wert = zfeManager.createZfeVorgabeText(zusatzfeld, vorgabe);
      if (wert == null) {
        JOptionPane.showMessageDialog(parent, translator.translate("Vorgabe konnte nicht hinzugefügt werden."), translator.translate("Fehler!"), JOptionPane.ERROR_MESSAGE);
      }
    }
    // Observers are notified and the dialog is closed whichever branch ran and whether or not
    // creation succeeded.
    setChanged();
    notifyObservers();
    close();
  }

  /**
   * Wählt anhand des Datentypes das passende Feld
   */
  private void selectField() {
    // The main panel must use a CardLayout whose card names equal the ZfeDatentyp constant names;
    // show selects the input for the field's type.
    JPanel mainPanel = (JPanel) dialog.getMainPanel();
    ZfeDatentyp datentyp = zusatzfeld.getAktuellerDatentyp();
    CardLayout cardLayout = (CardLayout) mainPanel.getLayout();
    if (datentyp.equals(ZfeDatentyp.Datum)) {
      DateUtil obereGrenze = zusatzfeld.getDatumObereGrenze();
      DateUtil untereGrenze = zusatzfeld.getDatumUntereGrenze();
      // The stored bounds of the field become the min and max of the input component, and a null
      // bound leaves that side open. checkField separately compares against the bounds shown in
      // the main window.
      if (untereGrenze != null) {
        dialog.getAscSingleDatePanelVorgabeDatum().setMinValue(untereGrenze);
      }
      if (obereGrenze != null) {
        dialog.getAscSingleDatePanelVorgabeDatum().setMaxValue(obereGrenze);
      }
      cardLayout.show(mainPanel, ZfeDatentyp.Datum.name());
    } else if (datentyp.equals(ZfeDatentyp.GanzeZahl)) {
      Integer obereGrenze = zusatzfeld.getGanzeZahlObereGrenze();
      Integer untereGrenze = zusatzfeld.getGanzeZahlUntereGrenze();
      if (untereGrenze != null) {
        dialog.getTextFieldVorgabeGanzeZahl().setMinValue(untereGrenze);
      }
      if (obereGrenze != null) {
        dialog.getTextFieldVorgabeGanzeZahl().setMaxValue(obereGrenze);
      }
      cardLayout.show(mainPanel, ZfeDatentyp.GanzeZahl.name());
    } else if (datentyp.equals(ZfeDatentyp.KommaZahl)) {
      Double obereGrenze = zusatzfeld.getKommaZahlObereGrenze();
      Double untereGrenze = zusatzfeld.getKommaZahlUntereGrenze();
      if (untereGrenze != null) {
        dialog.getTextFieldVorgabeKommaZahl().setMinValue(untereGrenze);
      }
      if (obereGrenze != null) {
        dialog.getTextFieldVorgabeKommaZahl().setMaxValue(obereGrenze);
      }
      cardLayout.show(mainPanel, ZfeDatentyp.KommaZahl.name());
    } else if (datentyp.equals(ZfeDatentyp.Text)) {
      // Text has no bounds to apply, so only the card is switched.
      cardLayout.show(mainPanel, ZfeDatentyp.Text.name());
    }
  }

  @Override
  public void showFrame() {
    // All wiring is done in the constructor, so showing the dialog is the only step left.
    dialog.setVisible(true);
  }

  @Override
  public void close() {
    // Disposing ends the dialog; createVorgabe also calls this as its last step.
    dialog.dispose();
  }

}
