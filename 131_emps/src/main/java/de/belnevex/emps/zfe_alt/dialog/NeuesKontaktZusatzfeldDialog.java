/*
 * Shows a modal Swing dialog that collects a name, a data type, an optional description and a
 * selection mode for a new additional contact field, then asks the DataServer to create it for the
 * class passed in. The constructor stores helpers taken from the launcher and calls initialize,
 * which builds the window and shows it. Because the dialog is modal, the constructor returns only
 * after the dialog closes. Panels and buttons are built lazily by getter methods. The data-type
 * listener switches the selection-mode buttons on or off, and the OK handler validates input,
 * calls the server and keeps the result for getKontaktZusatzfelder.
 */
package de.belnevex.emps.zfe_alt.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class NeuesKontaktZusatzfeldDialog extends JDialog {

    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final DataServer dataServer;
    private final Translator dict;
    private final MeisGraphic graphic;
    private JPanel jContentPane;
    private JPanel jPNorth;
    private JPanel jPCenter;
    private JPanel jPSouth;
    /**
     * Class the new field is created for: it is compared with Person and Company to choose the
     * title suffix and the preselected type button, and it is passed unchanged to the server. For
     * any other class the title gets no suffix and no type button is selected.
     */
    private final Class clazz;
    private JButton jBOk;
    private JButton jBCancel;
    private JxTextField jTFAdditionalFieldName;
    private JxComboBoxPanel<KontaktZusatzfelderVerwaltung.DATENTYP> jCBJavaDataType;

    private AdmileoBeschreibungsPanel jBPAdditionalField;
    private JRadioButton jRBCompanyType;
    private JRadioButton jRBPersonType;
    private JRadioButton jRBFreieAuswahl;
    private JRadioButton jRBEinfacheAuswahl;
    private JRadioButton jRBMehrfacheAuswahl;
    /**
     * Last text reported by the description panel's listener; stays null if the user never edits
     * the description, and is passed to the server in that state.
     */
    private String fieldDescriptionText;
    /**
     * Set only by a successful create; it stays null when the dialog is cancelled, closed with
     * Escape or the window button, or when creation throws.
     */
    private ZusatzfeldImpl kontaktZusatzfelder;
    // TableLayout size values: preferred size and fill
    private final double P = -2.0;
    private final double F = -1.0;

    public NeuesKontaktZusatzfeldDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Class clazz) {
        // Owner is the module frame and modal is true, so the later setVisible(true) blocks until
        // the dialog is disposed.
        super(moduleInterface.getFrame(), true);
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.dataServer = launcher.getDataserver();
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        this.clazz = clazz;

        initialize();
    }

    private void initialize() {

        // Escape does the same as the Cancel button; registered with WHEN_IN_FOCUSED_WINDOW, it
        // fires whichever child component has focus.
        AbstractAction action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();

            }
        };
        // The whole German title, e.g. "Neues Feld für Personen", is built first and then used as
        // a single key for translate.
        String title = "Neues Feld für ";
        if(clazz.equals(Person.class)) {
            title+="Personen";
        } else if (clazz.equals(Company.class)) {
            title+="Firmen";
        }

        getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle(this.dict.translate(title));
        this.setIconImage(launcher.getIconsForModul(this.moduleInterface.getModuleName()).getImage());
        // Fixed size that is not resizable; the north banner is built 350 pixels wide to fit.
        this.setSize(355, 410);
        this.setContentPane(getJContentPane());
        this.setLocationRelativeTo(this.moduleInterface.getFrame());
        this.setResizable(false);
        // Must stay the last step: for this modal dialog it blocks until the dialog is disposed.
        this.setVisible(true);
    }

    private JPanel getJContentPane() {

        if (jContentPane == null) {

            this.jContentPane = new JPanel();
            this.jContentPane.setLayout(new BorderLayout());
            this.jContentPane.add(getJPNorth(), "North");
            this.jContentPane.add(getJPCenter(), "Center");
            this.jContentPane.add(getJPSouth(), "South");
        }

        return jContentPane;
    }



    private JPanel getJPNorth() {
        if (jPNorth == null) {
            jPNorth = graphic.getGraphicsDialog().getDialogPicture(
                    graphic.getIconsForNavigation().getAdd(),
                    new Dimension(350, 70),
                    this.dict.translate("Felder"), JxHintergrundPanel.PICTURE_GREY);
        }
        return jPNorth;
    }

    private JPanel getJPCenter() {
        if (jPCenter == null) {

            this.jPCenter = new JPanel();
            this.jPCenter.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Informationen")));
            this.jTFAdditionalFieldName = new JxTextField(launcher, this.dict.translate("Feldname"), this.dict, 60, 0);
            this.jTFAdditionalFieldName.setToolTipText(this.dict.translate("Name des Feldes"));
            this.jTFAdditionalFieldName.setColumns(20);
            this.jTFAdditionalFieldName.setIsPflichtFeld(true);
            jBPAdditionalField = new AdmileoBeschreibungsPanel(this, this.moduleInterface, this.launcher);
            jBPAdditionalField.setCaptionTranslated(this.dict.translate("Beschreibung des Feldes"));
            jBPAdditionalField.setToolTipText(this.dict.translate("Hier kann man das Feld näher beschreiben"));
            // The description is read from this field at OK time, so the listener keeps it current
            // on each text change.
            jBPAdditionalField.addBeschreibungsEditorListener(new EditorListener() {

                @Override
                public void textChanged(String text) {
                    fieldDescriptionText = text;
                }
            });

            // Created with an empty list and filled afterwards: a null entry comes first, then
            // every DATENTYP value in enum declaration order.
            jCBJavaDataType = new JxComboBoxPanel<KontaktZusatzfelderVerwaltung.DATENTYP>(launcher, this.dict.translate("Datentypen"), Collections.<KontaktZusatzfelderVerwaltung.DATENTYP>emptyList(), null);
            jCBJavaDataType.setToolTipText(this.dict.translate("Legt den Datentyp für dieses Feld fest"));
            jCBJavaDataType.setIsPflichtFeld(true);
            jCBJavaDataType.addNullItem(true);
            jCBJavaDataType.addAllItems(Arrays.asList(KontaktZusatzfelderVerwaltung.DATENTYP.values()));
            jCBJavaDataType.addSelectionListener(new SelectionListener() {

                @Override
                public void itemGotSelected(Object object) {
                    // DATUM and WAHR_ODER_FALSCH disable the selection-mode buttons and any other
                    // data type enables them; a selection that is not a DATENTYP, such as the null
                    // entry, disables them. Each call also resets the mode to free input.
                    if(object instanceof KontaktZusatzfelderVerwaltung.DATENTYP) {
                        KontaktZusatzfelderVerwaltung.DATENTYP datentyp = (KontaktZusatzfelderVerwaltung.DATENTYP)object;
                        if(datentyp.equals(KontaktZusatzfelderVerwaltung.DATENTYP.DATUM) || datentyp.equals(KontaktZusatzfelderVerwaltung.DATENTYP.WAHR_ODER_FALSCH)) {
                            setSelectionRadioButtonEnabled(false);
                        } else {
                            setSelectionRadioButtonEnabled(true);
                        }
                    } else {
                        setSelectionRadioButtonEnabled(false);
                    }

                }
            });

            jRBCompanyType = new JRadioButton(this.dict.translate("Firma"));
            jRBCompanyType.setToolTipText(this.dict.translate("Das Feld wird für den Firmenbereich angelegt"));
            // Both type buttons are only indicators: they are disabled and their state comes from
            // clazz alone.
            jRBCompanyType.setEnabled(false);
            jRBPersonType = new JRadioButton(this.dict.translate("Person"));
            jRBPersonType.setToolTipText(this.dict.translate("Das Feld wird für den Personenbereich angelegt"));
            jRBPersonType.setEnabled(false);
            jRBFreieAuswahl = new JRadioButton(this.dict.translate("Freie Eingabe"));
            jRBFreieAuswahl.setToolTipText(this.dict.translate("Das Feld wird weder als Liste noch als Tabelle dargestellt"));
            jRBFreieAuswahl.setSelected(true);
            jRBEinfacheAuswahl = new JRadioButton(this.dict.translate("Einfache Auswahl"));
            jRBEinfacheAuswahl.setToolTipText(this.dict.translate("Das Feld wird als eine Liste dargestellt"));
            jRBMehrfacheAuswahl = new JRadioButton(this.dict.translate("Mehrfache Auswahl"));
            jRBMehrfacheAuswahl.setToolTipText(this.dict.translate("Das Feld wird als eine Tabelle mit Checkbox dargestellt"));


            // Two separate groups keep the company/person pair and the three selection modes each
            // mutually exclusive without affecting each other.
            ButtonGroup bg1 = new ButtonGroup();
            bg1.add(jRBCompanyType);
            bg1.add(jRBPersonType);
            ButtonGroup bg2 = new ButtonGroup();
            bg2.add(jRBFreieAuswahl);
            bg2.add(jRBEinfacheAuswahl);
            bg2.add(jRBMehrfacheAuswahl);
            if(clazz.equals(Company.class)) {
                jRBCompanyType.setSelected(true);
            } else if (clazz.equals(Person.class)) {
                jRBPersonType.setSelected(true);
            }

            // Columns: a filling column for the name, a 20 pixel gap, then one preferred column
            // per type button; only rows 0 and 1 receive components.
            TableLayout tableLayout1 = new TableLayout(new double[][] {{F, 20,P,P},{P,P,P}});
            tableLayout1.setVGap(5);
            tableLayout1.setHGap(5);
            JPanel tmpPanel1 = new JPanel();
            tmpPanel1.setLayout(tableLayout1);

            // Rows: a 5 pixel spacer, the data-type combo, a 15 pixel spacer, the selection-mode
            // buttons and the description panel.
            TableLayout tableLayout2 = new TableLayout(new double[][] {{F},{5,P,15,P,P}});
            tableLayout2.setVGap(5);
            tableLayout2.setHGap(5);
            JPanel tmpPanel2 = new JPanel();
            tmpPanel2.setLayout(tableLayout2);

            TableLayout tableLayout3 = new TableLayout(new double[][] {{P,P,P},{P}});
            tableLayout3.setVGap(5);
            tableLayout3.setHGap(5);

            JPanel tmpPanel3 = new JPanel();
            tmpPanel3.setLayout(tableLayout3);

            tmpPanel1.add(jTFAdditionalFieldName, "0,0");
            tmpPanel1.add(jRBCompanyType, "2,0");
            tmpPanel1.add(jRBPersonType, "3,0");

            // "0,1 3,1" spans the inner panel across all four columns of row 1, under the name
            // field and both type buttons.
            tmpPanel1.add(tmpPanel2, "0,1 3,1");
            tmpPanel2.add(jCBJavaDataType, "0,1");

            tmpPanel2.add(tmpPanel3, "0,3");
            tmpPanel2.add(jBPAdditionalField, "0,4");
            tmpPanel3.add(jRBFreieAuswahl, "0,0");
            tmpPanel3.add(jRBEinfacheAuswahl, "1,0");
            tmpPanel3.add(jRBMehrfacheAuswahl, "2,0");
            // Must run after the three mode buttons exist, since it uses them; the modes start
            // disabled because no data type is chosen yet.
            setSelectionRadioButtonEnabled(false);
            this.jPCenter.add(tmpPanel1);
        }
        return this.jPCenter;
    }

    private JPanel getJPSouth() {

        if (jPSouth == null) {

            this.jPSouth = new JPanel();
            TableLayout tableLayout = new TableLayout(new double[][] { { P, P },
                    { P } });
            tableLayout.setVGap(5);
            tableLayout.setHGap(5);

            JPanel tmpPanel = new JPanel();
            tmpPanel.setLayout(tableLayout);

            // Cancel leaves kontaktZusatzfelder null, so the caller can tell that nothing was
            // created.
            jBCancel = new JButton(this.dict.translate("Abbrechen"));
            jBCancel.setPreferredSize(new Dimension(100, 21));
            jBCancel.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    dispose();

                }
            });
            tmpPanel.add(getJBOk(), "0,0");
            tmpPanel.add(jBCancel, "1,0");
            this.jPSouth.add(tmpPanel);

        }
        return this.jPSouth;
    }

    private JButton getJBOk() {
        if (jBOk == null) {

            jBOk = new JButton(this.dict.translate("Ok"));
            jBOk.setPreferredSize(new Dimension(100, 21));
            jBOk.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Errors are collected into one string: an empty name and no data type give
                    // both messages, separated by a newline, in one error box; the dialog stays
                    // open.
                    String errorMessage = "";
                    if (!isValidString(jTFAdditionalFieldName.getText())) {
                        errorMessage = dict.translate("Der Name für das Feld fehlt")+ "\n";
                    }
                    if(jCBJavaDataType.getSelectedItem()==null) {
                        errorMessage += dict.translate("Es muss ein Datentyp ausgewählt werden");
                    }

                    if (isValidString(errorMessage)) {
                        JOptionPane.showMessageDialog(NeuesKontaktZusatzfeldDialog.this, errorMessage,
                                dict.translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
                    } else {
                        try {
                            // The data type is sent as its enum name and the mode as a SELECTION
                            // name. Any RuntimeException from this call is shown with the
                            // duplicate-name message, and the dialog stays open for another try.
                            kontaktZusatzfelder =dataServer.createAndGetKontaktZusatzfeld(jTFAdditionalFieldName.getText(),
                                    fieldDescriptionText, ""+jCBJavaDataType.getSelectedItem().name(),getSelectionRadioButtonStrValue(),clazz);
                            setVisible(false);
                            dispose();
                        }
                        catch (RuntimeException ex) {
                            // %1$s is filled with the entered field name after translation.
                            JOptionPane.showMessageDialog(NeuesKontaktZusatzfeldDialog.this, String.format(dict.translate("<html>Es ist bereits ein Feld mit dem Namen %1$s vorhanden.<br>Geben Sie eine andere Bezeichnung ein</html>"),jTFAdditionalFieldName.getText()),
                                    dict.translate("Doppelte Namen gefunden"), JOptionPane.ERROR_MESSAGE);
                        }
                    }

                }
            });
        }
        return jBOk;
    }

    /**
     * Returns false for null, empty or whitespace-only text; e.g. "  " trims to "" and gives
     * false.
     */
    private boolean isValidString(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Resets to free input before changing the enabled state, so disabled buttons never keep a
     * list mode selected; e.g. picking Mehrfache Auswahl and then DATUM sends FREI.
     */
    private void setSelectionRadioButtonEnabled(boolean value) {
        jRBFreieAuswahl.setSelected(true);
        jRBFreieAuswahl.setEnabled(value);
        jRBEinfacheAuswahl.setEnabled(value);
        jRBMehrfacheAuswahl.setEnabled(value);
    }

    /**
     * Maps the selected mode button to a SELECTION name, with FREI as the fallback when neither
     * list mode is selected.
     */
    private String getSelectionRadioButtonStrValue() {
        if(jRBEinfacheAuswahl.isSelected()) {
            return KontaktZusatzfelderVerwaltung.SELECTION.EINFACH.name();
        } else if(jRBMehrfacheAuswahl.isSelected()) {
            return KontaktZusatzfelderVerwaltung.SELECTION.MEHRFACH.name();
        } else {
            return KontaktZusatzfelderVerwaltung.SELECTION.FREI.name();
        }
    }
    /**
     * Read after the constructor returns; it is non-null only if the server call succeeded.
     */
    public ZusatzfeldImpl getKontaktZusatzfelder() {
        return kontaktZusatzfelder;
    }
}
