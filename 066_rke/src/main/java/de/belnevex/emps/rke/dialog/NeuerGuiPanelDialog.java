/*
 * Shows a modal dialog for entering the name and tab position of a new GuiPanel for a given class
 * and organisation element. The constructor builds and shows the dialog and, because the dialog is
 * modal, returns only after it has closed. After that, getGuiPanel returns the created panel, or
 * null. OK checks that both fields are non-blank, then passes the name, the parsed position, the
 * class and the element to dataServer.createAndGetGuiPanel. On success it stores the result and
 * closes; on a RuntimeException it reports a duplicate and stays open. The two radio buttons only
 * display the class and cannot be changed.
 */
package de.belnevex.emps.rke.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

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

public class NeuerGuiPanelDialog extends JDialog {
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final DataServer dataServer;
    private final Translator dict;
    private final MeisGraphic graphic;
    private JPanel jContentPane;
    private JPanel jPNorth;
    private JPanel jPCenter;
    private JPanel jPSouth;
    private JxTextField jTFPanelName;
    private JxTextField jTFPanelTabPosition;
    /**
     * Decides the title suffix and which radio button is selected, and is passed unchanged to
     * createAndGetGuiPanel.
     */
    private final Class clazz;
    private final OrganisationsElement organisationsElement;
    private JButton jBOk;
    private JButton jBCancel;
    private JRadioButton jRBCompanyType;
    private JRadioButton jRBPersonType;
    /**
     * The only field set after construction. It stays null until an OK press succeeds.
     */
    private GuiPanel guiPanel;
    private final double P = -2.0D;
    private final double F = -1.0D;

    public NeuerGuiPanelDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Class clazz, OrganisationsElement organisationsElement) {
        super(moduleInterface.getFrame(), true);
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.dataServer = launcher.getDataserver();
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        this.clazz = clazz;
        this.organisationsElement = organisationsElement;
        this.initialize();
    }

    private void initialize() {
        AbstractAction action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                NeuerGuiPanelDialog.this.setVisible(false);
                NeuerGuiPanelDialog.this.dispose();
            }
        };
        // Example: Person.class gives "Neue Registerkarte für Personen", which is then translated
        // as a whole. A class other than Person or Company keeps the base text unchanged.
        String title = "Neue Registerkarte für ";
        if (this.clazz.equals(Person.class)) {
            title = title + "Personen";
        } else if (this.clazz.equals(Company.class)) {
            title = title + "Firmen";
        }

        // Escape closes the dialog from any focused component, like cancel.
        this.getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle(this.dict.translate(title));
        this.setIconImage(this.launcher.getIconsForModul(this.moduleInterface.getModuleName()).getImage());
        // The content pane is set only after setSize, and setVisible is called last because it
        // blocks until the dialog closes.
        this.setSize(355, 265);
        this.setContentPane(this.getJContentPane());
        this.setLocationRelativeTo(this.moduleInterface.getFrame());
        this.setResizable(false);
        this.setVisible(true);
    }

    private JPanel getJContentPane() {
        if (this.jContentPane == null) {
            this.jContentPane = new JPanel();
            this.jContentPane.setLayout(new BorderLayout());
            this.jContentPane.add(this.getJPNorth(), "North");
            this.jContentPane.add(this.getJPCenter(), "Center");
            this.jContentPane.add(this.getJPSouth(), "South");
        }

        return this.jContentPane;
    }

    private JPanel getJPNorth() {
        if (this.jPNorth == null) {
            this.jPNorth = this.graphic.getGraphicsDialog().getDialogPicture(this.graphic.getIconsForNavigation().getAdd(), new Dimension(350, 70), this.dict.translate("Registerkarten"), JxHintergrundPanel.PICTURE_GREEN);
        }

        return this.jPNorth;
    }

    private JPanel getJPCenter() {
        if (this.jPCenter == null) {
            this.jPCenter = new JPanel();
            this.jPCenter.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Informationen")));
            this.jTFPanelName = new JxTextField(this.launcher, this.dict.translate("Registerkartenname"), this.dict, 60, 0);
            this.jTFPanelName.setToolTipText(this.dict.translate("Name der Registerkarte"));
            this.jTFPanelName.setColumns(20);
            this.jTFPanelName.setIsPflichtFeld(true);
            this.jTFPanelTabPosition = new JxTextField(this.launcher, this.dict.translate("Registerkartenposition"), this.dict, 4, 3);
            this.jTFPanelTabPosition.setToolTipText(this.dict.translate("Position der Registerkarte"));
            this.jTFPanelTabPosition.setColumns(4);
            this.jTFPanelTabPosition.setIsPflichtFeld(true);
            this.jRBCompanyType = new JRadioButton(this.dict.translate("Firma"));
            this.jRBCompanyType.setToolTipText(this.dict.translate("Die Registerkarte wird für den Firmenbereich angelegt"));
            // Both buttons are disabled, so the user cannot change the class chosen by the caller.
            this.jRBCompanyType.setEnabled(false);
            this.jRBPersonType = new JRadioButton(this.dict.translate("Person"));
            this.jRBPersonType.setToolTipText(this.dict.translate("Die Registerkarte wird für den Personenbereich angelegt"));
            this.jRBPersonType.setEnabled(false);
            ButtonGroup bg = new ButtonGroup();
            bg.add(this.jRBCompanyType);
            bg.add(this.jRBPersonType);
            // With any other class, neither button is selected.
            if (this.clazz.equals(Company.class)) {
                this.jRBCompanyType.setSelected(true);
            } else if (this.clazz.equals(Person.class)) {
                this.jRBPersonType.setSelected(true);
            }

            // The name field goes in cell 0,0 and the radio buttons in columns 2 and 3, with the
            // fixed 20 column and the fixed 10 row as spacers. tmpPanel2 spans 0,2 to 3,2 and
            // holds the position field.
            TableLayout tableLayout1 = new TableLayout(new double[][]{{F, 20.0D, P, P}, {P, 10.0D, P}});
            tableLayout1.setVGap(5);
            tableLayout1.setHGap(5);
            JPanel tmpPanel1 = new JPanel();
            tmpPanel1.setLayout(tableLayout1);
            TableLayout tableLayout2 = new TableLayout(new double[][]{{P}, {P}});
            tableLayout2.setVGap(1);
            tableLayout2.setHGap(5);
            JPanel tmpPanel2 = new JPanel();
            tmpPanel2.setLayout(tableLayout2);
            tmpPanel1.add(this.jTFPanelName, "0,0");
            tmpPanel1.add(this.jRBCompanyType, "2,0");
            tmpPanel1.add(this.jRBPersonType, "3,0");
            tmpPanel1.add(tmpPanel2, "0,2 3,2");
            tmpPanel2.add(this.jTFPanelTabPosition, "0,0");
            this.jPCenter.add(tmpPanel1);
        }

        return this.jPCenter;
    }

    private JPanel getJPSouth() {
        if (this.jPSouth == null) {
            this.jPSouth = new JPanel();
            TableLayout tableLayout = new TableLayout(new double[][]{{P, P}, {P}});
            tableLayout.setVGap(5);
            tableLayout.setHGap(5);
            JPanel tmpPanel = new JPanel();
            tmpPanel.setLayout(tableLayout);
            this.jBCancel = new JButton(this.dict.translate("Abbrechen"));
            this.jBCancel.setPreferredSize(new Dimension(100, 21));
            this.jBCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    NeuerGuiPanelDialog.this.setVisible(false);
                    NeuerGuiPanelDialog.this.dispose();
                }
            });
            tmpPanel.add(this.getJBOk(), "0,0");
            tmpPanel.add(this.jBCancel, "1,0");
            this.jPSouth.add(tmpPanel);
        }

        return this.jPSouth;
    }

    private JButton getJBOk() {
        if (this.jBOk == null) {
            this.jBOk = new JButton(this.dict.translate("Ok"));
            this.jBOk.setPreferredSize(new Dimension(100, 21));
            this.jBOk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Collects one line per failed check. Example: a blank name and a blank
                    // position give the name message, a newline, then the position message.
                    String errorMessage = "";
                    if (!NeuerGuiPanelDialog.this.isValidString(NeuerGuiPanelDialog.this.jTFPanelName.getText())) {
                        errorMessage = NeuerGuiPanelDialog.this.dict.translate("Der Name für die Registerkarte fehlt") + "\n";
                    }

                    if (!NeuerGuiPanelDialog.this.isValidString(NeuerGuiPanelDialog.this.jTFPanelTabPosition.getText())) {
                        errorMessage = errorMessage + NeuerGuiPanelDialog.this.dict.translate("Die Positionsnummer der Registerkarte fehlt");
                    }

                    // A non-empty message means at least one check failed, so nothing is created
                    // and the dialog stays open.
                    if (NeuerGuiPanelDialog.this.isValidString(errorMessage)) {
                        JOptionPane.showMessageDialog(NeuerGuiPanelDialog.this, errorMessage, NeuerGuiPanelDialog.this.dict.translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
                    } else {
                        try {
                            // The dialog is closed only after a panel has been returned. Example:
                            // position text "3" is passed as 3.
                            NeuerGuiPanelDialog.this.guiPanel = NeuerGuiPanelDialog.this.dataServer.createAndGetGuiPanel(NeuerGuiPanelDialog.this.jTFPanelName.getText(), Integer.parseInt(NeuerGuiPanelDialog.this.jTFPanelTabPosition.getText()), NeuerGuiPanelDialog.this.clazz, NeuerGuiPanelDialog.this.organisationsElement);
                            NeuerGuiPanelDialog.this.setVisible(false);
                            NeuerGuiPanelDialog.this.dispose();
                        } catch (RuntimeException ex) {
                            JOptionPane.showMessageDialog(NeuerGuiPanelDialog.this, String.format(NeuerGuiPanelDialog.this.dict.translate("<html>Es ist bereits eine Lasche mit dem Namen %1$s, bzw. mit der Postitionsnummer %2$s vorhanden.<br>Geben Sie eine andere Bezeichnung ein</html>"), NeuerGuiPanelDialog.this.jTFPanelName.getText(), NeuerGuiPanelDialog.this.jTFPanelTabPosition.getText()), NeuerGuiPanelDialog.this.dict.translate("Doppelte Einträge gefunden"), JOptionPane.ERROR_MESSAGE);
                        }
                    }

                }
            });
        }

        return this.jBOk;
    }

    /**
     * Null, empty and whitespace-only text count as invalid. Example: "  " trims to "" and gives
     * false, while " a " gives true.
     */
    private boolean isValidString(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * Null after cancel, Escape or closing the window, or when no OK press succeeded. Callers read
     * it after the constructor returns.
     */
    public GuiPanel getGuiPanel() {
        return this.guiPanel;
    }
}
