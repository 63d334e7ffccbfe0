package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckDateiname;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckDateinameEndung;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckSpeichern;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.ExportierenViewOK;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.SaveFileChooser;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** {@link ExportierenView} ist das Fenster mit den Angaben zum Speicherort des zu exportierenden Projektes.
 * Der Nutzer der Applikation hat an dieser Stelle auch die Möglichkeit die Enstellungen für zukünftige
 * Exportvorgänge mitzuspeichern.
 *
 */
public class ExportierenView extends JDialog {
    private static final Logger log = LoggerFactory.getLogger(ExportierenView.class);

 /**
  * MSPModel in dem alle wichtigen Daten für den Export gespeichert sind.
  */
    private MSPModel model;

 /**
  * Das Feld in das der Name der zu exportierenden Datei eingegeben wird.
  */
    private AscTextField<String> dateinameFeld;

 /**
 * Das Feld in welchem der Speicherort der zu exportierenden Datei angzeigt wird.
  */
    private AscTextField<String> speicherFeld;

 /**
  * Die Dateiendung zu der Datei, mit der das zu exportierende Projekt ins Dateisystem geschrieben wird.
  */
     private JComboBox dateiendungFeld;

 /**
  * Button, um im Dateisystem einen Ordner auszusuchen, ein neuer zu erstellen oder einen Dateinamen zu vergeben und zu speichern.
  */
     private JButton butchooser;

    private OkAbbrButtonPanel panel;

  /**
   * Die CheckBox mit der entschieden wird, ob die Speicherort für die nächsten Exporte mitgespeichert werden sollen oder nicht.
   */
    private JCheckBox speichern;

 /** {@link ExportierenView} Konstruktor, der ein {@link MSPModel} und ein Übersetzter mitübergeben bekommt.
  *
  * @param model
  *  {@link MSPModel}, wo alle wichtigen Daten für das Exportieren in .xml und .mpx gespeichert sind.
  * @param translator
  *          für die Lokalisierung
  * @param meisGraphic
  *          liefert die Icons
  * @param parent
  *          das übergeordnete Fenster
 */
    public ExportierenView(MSPModel model, Translator translator, MeisGraphic meisGraphic, Window parent) {
        // The parent window is both the dialog owner and the anchor for centering at the end of
        // the constructor.
        super(parent);
        this.model = model;

        this.setTitle(translator.translate("PIE - Exportieren"));
        this.getContentPane().setLayout(new BorderLayout());

        // The listener keeps the fields in step with the model after later changes; the
        // constructor itself calls modelUpdated once at the end to fill the initial values.
        this.model.addModelChangeListener(new AbstractModelChangeListener() {
            @Override
            public void modelUpdateChanged() {
                modelUpdated();
            }
        });

        final JLabel head = new JLabel(translator.translate("<html><b>Ziel:</b><br></html"));
            head.setPreferredSize(new Dimension(500, 30));
        this.add(head, BorderLayout.NORTH);

        JPanel datenfelder = new JPanel();

        GridBagConstraints gbc = new GridBagConstraints();
        datenfelder.setLayout(new GridBagLayout());

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0;
        gbc.insets = new Insets(4, 4, 4, 4);

        gbc.gridy = 0;
        // Feld 1 (Ziel)
        gbc.weightx = 0;
        JLabel dateiPfad = new JLabel();
            dateiPfad.setText(translator.translate("Pfad: "));
         try {
             // If the builder throws, the exception is only logged and speicherFeld stays null, so
             // the setEditable call right after would fail with a NullPointerException.
             speicherFeld = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
         } catch (IOException e) {
                log.error("Caught Exception", e);
         }
            // The path is only filled from the model and through the folder button, never typed by
            // hand.
            speicherFeld.setEditable(false);

        butchooser = new JButton();
            butchooser.setIcon(meisGraphic.getIconsForAnything().getFolderOpen());
            butchooser.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);

        gbc.weightx = 0;
        datenfelder.add(dateiPfad, gbc);
        gbc.weightx = 1;
        datenfelder.add(speicherFeld, gbc);
        gbc.weightx = 0;
        datenfelder.add(butchooser, gbc);

        gbc.weightx = 1;
        // Each gridy increment starts a new row; gridx is never set, so components in a row are
        // placed left to right in add order.
        gbc.gridy++;
        // Feld 2
        JLabel dateinameText = new JLabel();
            dateinameText.setText(translator.translate("Dateiname: "));
            try {
                // As with the path field, a failed build leaves dateinameFeld null, and the add
                // below and modelUpdated would then fail.
                dateinameFeld = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).visibleColumns(5).get();
            } catch (IOException e) {
                log.error("Caught Exception", e);
            }
        gbc.weightx = 0;
        datenfelder.add(dateinameText, gbc);
        gbc.weightx = 1;
        datenfelder.add(dateinameFeld, gbc);

        // The panel is added to the dialog before its last rows are filled; the checkbox and the
        // extension row still land in it because they are added to the same datenfelder object.
        this.add(datenfelder, BorderLayout.CENTER);

        // This increment and the one just before the extension row together advance gridy twice,
        // so one grid row stays empty between the file name and the extension.
        gbc.gridy++;
        // Feld 3
        JLabel dateiendungText = new JLabel();
            dateiendungText.setText(translator.translate("Dateiendung: "));

        dateiendungFeld = new JComboBox();
            // The order of these two items is relied on by modelUpdated, which selects index 0 for
            // "xml" and index 1 for "mpx".
            dateiendungFeld.addItem(new FileEndingItem(translator.translate("XML-Format (*.xml)"), "xml"));
            dateiendungFeld.addItem(new FileEndingItem(translator.translate("Project 98 - 2000 (*.mpx)"), "mpx"));
            dateiendungFeld.setRenderer(new ListCellRenderer() {

                @Override
                public Component getListCellRendererComponent(
                                JList list,
                                Object value,
                                int index,
                                boolean isSelected,
                                boolean cellHasFocus) {
                    // The cast assumes every combo entry is a FileEndingItem; any other item type
                    // added here would throw a ClassCastException.
                    FileEndingItem fei = (FileEndingItem) value;
                    JLabel label = new JLabel(fei.getAnzeige());
                        // Without opaque the label would not paint the selection background set
                        // below.
                        label.setOpaque(true);

                    if (isSelected) {
                        label.setBackground(list.getSelectionBackground());
                        label.setForeground(list.getSelectionForeground());
                    } else {
                        label.setBackground(list.getBackground());
                        label.setForeground(list.getForeground());
                    }
                    return label;
                }
            });

        gbc.gridy++;

        gbc.weightx = 0;
        datenfelder.add(dateiendungText, gbc);
        gbc.weightx = 1;
        datenfelder.add(dateiendungFeld, gbc);

             // Feld 4
            gbc.gridy++;
            gbc.weightx = 0;
            // gridwidth 3 lets the checkbox span the label, field and button columns of the first
            // row; the wider top inset sets it apart from the fields.
            gbc.gridwidth = 3;
            gbc.insets =  new Insets(20, 0, 0, 0);
            speichern = new JCheckBox();
            speichern.setText(translator.translate("Einstellungen für die nächsten Exporte speichern"));
            datenfelder.add(speichern, gbc);

        panel = new OkAbbrButtonPanel(true, true);
            panel.getOKButton().setText(translator.translate("Exportieren"));
        this.add(panel, BorderLayout.SOUTH);

        // Being modal, setVisible blocks the caller until the dialog closes, so all listeners must
        // be added before it is shown.
        setModal(true);
        pack();
        setLocationRelativeTo(parent);

        // The fields are filled only after all components exist, because modelUpdated touches
        // every one of them.
        this.modelUpdated();
    }

     /**
      * Methode um diese {@link ExportierenView} mit ihrem {@link MSPModel} zu synchronisieren.
      */
     private void modelUpdated() {
            // Called both from the constructor and from the model listener; it overwrites whatever
            // the user typed with the model values.
            speicherFeld.setText(model.getSpeicherpfad());
            dateinameFeld.setText(model.getDateiname());

            // Any extension other than "xml" or "mpx" leaves the combo selection as it was; a null
            // extension would throw here.
            if (model.getDateiendung().equals("xml")) {
                dateiendungFeld.setSelectedIndex(0);
            } else if (model.getDateiendung().equals("mpx")) {
                dateiendungFeld.setSelectedIndex(1);
            }

            speichern.setSelected(model.isChkSpeichern());
         }

     /**
      * Diese Methode fügt den Listener für die Suche des Speicherorts zu dem Button hinzu.
      * @param choose Der {@link SaveFileChooser} Action-Listener
      */
     public void addSaveFileChooser(SaveFileChooser choose) {
        this.butchooser.addActionListener(choose);
     }

     /**
      * Fügt den {@link CheckDateinameEndung} Event-Listener zur Dateiendung-ComboBox hinzu.
      * @param en
      * {@link ActionListener} mit dem die Auswahl der Dateiendung verarbeitet wird.
      */
     public void addCheckDateinameEndung(CheckDateinameEndung en) {
        this.dateiendungFeld.addActionListener(en);
     }

     /**
      * Fügt den {@link ActionListener} OK des Fensters hinzu.
      * @param ok
      * {@link ActionListener} mit dem Daten gespeichert und das Exportieren ausgelöst werden können.
      */
     public void addExportierenViewOK(ExportierenViewOK ok) {
        // The Exportieren button is the OK button of the panel, so this listener runs on export.
        this.panel.addOKButtonListener(ok);
     }

     /**
      * Fügt den {@link CheckDateiname} Commit-Listener für das Bearbeiten des Dateinamefelds hinzu.
      * @param check
      * Commit-Listener um den Namen der Datei zu prüfen und im Model zu speichern.
      */
     public void addCheckDateiname(CheckDateiname check) {
       // A commit listener fires when the entry is committed, not on every keystroke.
       this.dateinameFeld.addCommitListener(check);
     }

     /**
      * Fügt der Speicher-CheckBox den {@link CheckSpeichern} {@link ActionListener} hinzu.
      * @param check {@link CheckSpeichern} {@link ActionListener}
      */
     public void addSpeichern(CheckSpeichern check) {
        this.speichern.addActionListener(check);
     }
}
