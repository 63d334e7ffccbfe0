/*
 * Builds a modal debug dialog that collects a quantity, a delivery note number, a date and a
 * Lieferscheintyp for a given BestellungLieferungVersand. Listeners on each widget copy the user's
 * input into fields of the dialog as it changes. A caret listener on the quantity field also shows
 * that quantity divided by 10000 in a label beside it, so the raw integer can be read as a scaled
 * value. The type starts with the combo box's initial selection, and the Abbrechen button hides
 * and disposes the dialog.
 */
package de.belnevex.emps.mpm.dialogs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Lieferscheintyp;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebugNeuerLieferscheinDialog extends JDialog {
    private static final Logger log = LoggerFactory.getLogger(DebugNeuerLieferscheinDialog.class);

    private static final long serialVersionUID = -5120735922962660255L;
    private final Dispatcher dispatcher;
    private final Translator translator;

    /**
     * Raw integer exactly as typed; only the label next to the field shows it scaled down by
     * 10000.
     */
    private Integer menge;
    private Date datum;
    private Lieferscheintyp typ;
    private String nummer;

    private final BestellungLieferungVersand blv;
    private JLabel mengeLabel;
    /**
     * Formats the scaled quantity with exactly two decimal places, using the default locale's
     * separator.
     */
    private final DecimalFormat dcf = new DecimalFormat("0.00");
    /**
     * Held as a field so the caret listener can read the field's current text.
     */
    private JxTextField mengeTF;

    public DebugNeuerLieferscheinDialog(BestellungLieferungVersand blv) {
        super(Dispatcher.getInstance().getRootFrame(), "Neuer Lieferschein ##DEBUG ONLY##");
        dispatcher = Dispatcher.getInstance();
        translator = dispatcher.getTranslator();
        this.blv = blv;
        this.add(getPanel());
        this.setModal(true);
        pack();
        this.setLocationRelativeTo(dispatcher.getRootFrame());
    }

    private Component getPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

        JPanel mengeSubPanel = new JPanel();
        mengeSubPanel.setLayout(new BoxLayout(mengeSubPanel, BoxLayout.LINE_AXIS));

        mengeTF = new JxTextField(Dispatcher.getInstance().getLauncher(), "Menge", translator, 10, 3);
        mengeTF.addTextChangedListener(new TextChangedListener() {

            public void textChanged(String str) {
                try {
                    // Empty or non-integer text throws; the error is logged and menge keeps its
                    // last valid value, or null if none was typed.
                    menge = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    log.error(
                              "keine Zahl in 'Menge'-Feld im neuer Lieferschein Dialog",
                              e);
                }

            }
        });
        // Stays empty until the first caret event in the quantity field.
        mengeLabel = new JLabel();

        // zeigt die eingegebene Menge geteilt durch 10000 an
        mengeTF.getTextField().addCaretListener(new CaretListener() {

            @Override
            public void caretUpdate(CaretEvent e) {
                // Starts at zero so empty or unparsable text shows as zero with two decimals
                // instead of leaving an old value.
                int mg = 0;
                try {
                    mg = Integer.parseInt(mengeTF.getText());
                } catch (NumberFormatException ex) {
                    log.error(
                              "keine Zahl in 'Menge'-Feld im neuer Lieferschein Dialog",
                              ex);
                }
                // The float division keeps the fraction: typing 12345 gives 12345 / 10000f =
                // 1.2345, shown as 1.23. The label is recomputed on every caret update, including
                // plain caret moves without a text change.
                mengeLabel.setText(dcf.format(mg / 10000f));
            }
        });
        mengeSubPanel.add(mengeTF);
        mengeSubPanel.add(mengeLabel);

        JxTextField nummerTF = new JxTextField(Dispatcher.getInstance().getLauncher(), "Lieferscheinnummer", translator, 14, 0);
        nummerTF.addTextChangedListener(new TextChangedListener() {

            public void textChanged(String str) {
                nummer = str;
            }
        });

        JxPanelSingleDate datePanel = new JxPanelSingleDate("Datum",
                                                            dispatcher.getLauncher());
        datePanel.addChangeListener(new DateListener() {

            @Override
            public void itemDateSelected(DateUtil date) {
                datum = date;
            }

            @Override
            public void itemDateSelected(DateUtil to, DateUtil from) {
            }
        });

        // Copies Lieferscheintyp.getAll() into a new list that feeds the combo box choices.
        List<Lieferscheintyp> ltList = new ArrayList<Lieferscheintyp>(
                                                                      Lieferscheintyp.getAll());

        JxComboBoxPanel<Lieferscheintyp> typCB = new JxComboBoxPanel<Lieferscheintyp>(
                                                                                      dispatcher.getLauncher(),
                                                                                      "Lieferschein-Typ",
                                                                                      ltList,
                                                                                      null);

        // The instanceof test also rejects null, so typ stays null when the combo box starts with
        // nothing selected. Otherwise typ would only be set by the selection listener.
        if (typCB.getSelectedItem() instanceof Lieferscheintyp) {
            typ = typCB.getSelectedItem();
        }
        typCB.addSelectionListener(new SelectionListener<Lieferscheintyp>() {

            @Override
            public void itemGotSelected(Lieferscheintyp o) {
                // Stores every selection, including null if the combo box reports one.
                typ = o;
            }
        });

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));

        JxButton okButton = new JxButton(Dispatcher.getInstance().getLauncher(),
                                         "OK", translator, true);
        okButton.addClickListener(new ClickListener() {

            @Override
            public void itemClick() {
            }
        });
        JxButton abbrechenButton = new JxButton(Dispatcher.getInstance().getLauncher(),
                                                "Abbrechen", translator, true);
        abbrechenButton.addClickListener(new ClickListener() {

            @Override
            public void itemClick() {
                // Because the dialog is modal, hiding it returns control to the code that opened
                // it; dispose then frees its window resources.
                setVisible(false);
                dispose();
            }
        });

        buttonsPanel.add(okButton);
        buttonsPanel.add(abbrechenButton);

        // The order of the add calls sets the top-to-bottom order in the page-axis layout.
        panel.add(mengeSubPanel);
        panel.add(nummerTF);
        panel.add(datePanel);
        panel.add(typCB);
        panel.add(buttonsPanel);

        return panel;
    }

}
