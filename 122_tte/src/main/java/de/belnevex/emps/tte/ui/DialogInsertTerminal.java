/*
 * Modal dialog that adds a terminal to the Steuereinheit passed in. The constructor builds the
 * content, packs and shows it; because the dialog is modal, the constructor returns only after it
 * closes. The user picks a terminal type and enters a name and an address, and OK checks both
 * fields for emptiness, asks the Steuereinheit whether the address is taken and only then creates
 * the terminal and closes. Cancel and the window's close button just hide and dispose, creating
 * nothing.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class DialogInsertTerminal extends ParentModalDialog {
	

    private final LauncherInterface launcher;
    private final Translator dict;
    private final MeisGraphic graphic;
    private final Object frame;
    private JButton buttonOk;
    private final Steuereinheit steuereinheit;

    public DialogInsertTerminal(final JFrame frame, final LauncherInterface launcher,
            final Steuereinheit steuereinheit) {
        super(frame, true);
        this.frame = frame;
        dict = launcher.getTranslator();
        graphic = launcher.getGraphic();
        this.launcher = launcher;
        this.steuereinheit = steuereinheit;

        // Closing by the window frame discards the input, same as the cancel button.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                DialogInsertTerminal.this.setVisible(false);
                DialogInsertTerminal.this.dispose();
            }
        });

        this.setTitle(dict.translate("Terminal hinzufügen"));
        this.setContentPane(getJPanel());
        this.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(frame);
        this.setVisible(true);


    }

    /**
     * Built lazily from the button panel, after the input fields already exist, because its
     * listener reads them.
     */
    private JButton getJBOK() {
        if (buttonOk == null) {
            buttonOk = new JButton();
            buttonOk.setPreferredSize(new Dimension(100, 21));
            buttonOk.setText(dict.translate("OK"));
            buttonOk.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                	// Checks run in a fixed order: both empty gives the combined message, then a
                	// missing address, then a missing name; for name "T1" with an empty address,
                	// the address message appears and the dialog stays open.
                	if (((textAdresse.getText() == null) || textAdresse.getText().isEmpty())
                			&& ((textName.getText() == null) || textName.getText().isEmpty())) {
                		showMessage(dict.translate("Bitte geben Sie einen Terminalnamen und eine Terminaladresse an!"));
                	}
                	else {
                		if ((textAdresse.getText() == null) || textAdresse.getText().isEmpty()) {
                			showMessage(dict.translate("Bitte geben Sie eine Terminaladresse an!"));
                		}
                		else {
                			if ((textName.getText() == null) || textName.getText().isEmpty()) {
                				showMessage(dict.translate("Bitte geben Sie einen Terminalnamen an!"));
                			}
                			else {
			                    // The address is looked up in the Steuereinheit before creation,
			                    // so an address already in use there blocks the insert and the
			                    // user can correct it.
			                    if (steuereinheit.isTerminalAddressInUse(textAdresse.getInteger())) {
			                    	showMessage(dict.translate("Die Terminaladresse ist bereits vergeben!"));
			                    }
			                    else {
			                        // Passes the selected type, the numeric address and the name;
			                        // the dialog closes only on this success path, every error
			                        // message keeps it open.
			                        steuereinheit.createTerminal(false, comboTyp.getSelectedItem(), textAdresse.getInteger(), textName.getText());
					            	closeWindow();
			                    }
			                }
                  		}
		            }
		        }
            });
        }
        return buttonOk;
    }

    private void closeWindow() {
        setVisible(false);
        setModal(true);
        dispose();
    }


    /**
     * Shorthands for the TableLayout size constants used in the layout arrays below.
     */
    private final double P = TableLayout.PREFERRED;
    private final double F = TableLayout.FILL;
    private JPanel jPanel;
    private JPanel jPanel1;
    private JxComboBoxPanel<ATerminalTyp> comboTyp;
    private JPanel jPanel2;
    private JButton buttonAbbruck;
    private JxTextField textAdresse;
    private JxTextField textName;
    /**
     * Builds the content pane with header picture, input panel and buttons.
     *
     * @return javax.swing.JPanel
     */

    private JPanel getJPanel() {
        if (jPanel == null) {
            jPanel = new JPanel();
            // One column of preferred width; the first row is fixed at 70 px to fit the 250×70
            // header picture, then the input and button panels at preferred height.
            final double[][] size = { { P }, { 70, P, P } };
            jPanel.setLayout(new TableLayout(size));

            final JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getTerminal(), new Dimension(250, 70),
            		"Neues Terminal", JxHintergrundPanel.PICTURE_GREEN);
            jPanel.add(jpanel, "0,0");
            jPanel.add(getJPanel1(), "0,1");
            jPanel.add(getJPanel2(), "0,2");
        }
        return jPanel;
    }

    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            jPanel1 = new JPanel();
            jPanel1.setBorder(BorderFactory.createTitledBorder(null, dict.translate("Daten des Terminals"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

            // The input fields are created here rather than lazily, so the OK listener depends on
            // this panel having been built before any click; getJPanel builds it before the button
            // panel.
            comboTyp = new JxComboBoxPanel<ATerminalTyp>(launcher,"Typ des Terminals", ATerminalTyp.class, null, "name", false, null);
            textName = new JxTextField(launcher,dict.translate("Name des Terminals"), dict, -1, 0);
            textAdresse = new JxTextField(launcher,dict.translate("Adresse des Terminals"), dict, 3, 3);

            final int s = 3;
            // One filling column with three preferred-height rows for type, name and address,
            // spaced by 3 px vertically and horizontally.
            final double[][] size = { { F }, { P, P, P } };
            TableLayout tableLayout = new TableLayout(size);
            tableLayout.setVGap(s);
            tableLayout.setHGap(s);
            jPanel1.setLayout(tableLayout);
            jPanel1.add(comboTyp, "0,0");
            jPanel1.add(textName, "0,1");
            jPanel1.add(textAdresse, "0,2");
        }
        return jPanel1;
    }

    /**
     * This method initializes jPanel2
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            jPanel2 = new JPanel();
            // Cancel only hides and disposes, leaving the Steuereinheit unchanged.
            buttonAbbruck = new JButton();
            buttonAbbruck.setText("Abbruch");
            buttonAbbruck.setPreferredSize(new Dimension(100, 21));
            buttonAbbruck.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                	DialogInsertTerminal.this.setVisible(false);
                	DialogInsertTerminal.this.dispose();
                }
            });
            jPanel2.add(getJBOK(), null);
            jPanel2.add(buttonAbbruck, null);
        }
        return jPanel2;
    }
    
    /**
     * Every validation message is shown as an information dialog titled with the translated
     * "Eingabefehler", with no parent component.
     */
    private void showMessage(final String content) {
    	final String title = dict.translate("Eingabefehler");
    	JOptionPane.showMessageDialog(null, content, title, JOptionPane.INFORMATION_MESSAGE);
    }

}
