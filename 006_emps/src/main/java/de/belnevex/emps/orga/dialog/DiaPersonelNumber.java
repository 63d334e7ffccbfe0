/*
 * A dialog that reports a personnel number as already taken, lists the existing numbers in a table
 * and lets the user type a replacement. initialize() starts the lazy getters, which build the
 * panel tree once: a notice label at the top, the table and the input field in the middle, and OK
 * and Cancel at the bottom. A key listener checks every entry in the text field against the list,
 * colours the field's border and enables OK only for a number that parses and is not already in
 * the list. Callers read the result through getSelectedNR() once the dialog has closed, where -1
 * means cancel or no valid entry.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DiaPersonelNumber extends JDialog {
	 private JButton jBAbbrechen = null;

	 private JButton jBOk = null;

	 private JLabel jLabel = null;

	 private JLabel jLPnr = null;

	 private JPanel jPanel = null;

	 private JPanel jPanel1 = null;

	 private JPanel jPanel2 = null;

	 private JPanel jPanel3 = null;

	 private JPanel jPanel4 = null;

	 private JPanel jPanel5 = null;

	 private JScrollPane jScrollPane = null;

	 private JTable jTable = null;

	 private JTextField jTPersonalnr = null;

	 private final Translator dict;
	 /**
	  * Package-visible result holder. It stays 0 until a valid unused number is typed, each such
	  * keystroke overwrites it, and Cancel sets it to -1, which getSelectedNR treats as the cancel
	  * marker.
	  */
	 long personalnummer;
	 /**
	  * The number reported as taken, shown in the top label and used to pre-scroll the table. Only
	  * the constructor that takes a JDialog sets it; otherwise it keeps the default 0.
	  */
	 private long pnummer;
	 /**
	  * Existing numbers as strings. Matching uses exact string equality, so an entry "007" does
	  * not match the typed text "7".
	  */
	 private final List<String> list;

	/**
	 * @param frame
	 * @param modal
	 */
	public DiaPersonelNumber(Frame frame, boolean modal, List<String> vec, Translator tra) {
		super(frame, "Personalnummer", modal);
        this.list = vec;
        this.dict = tra;
        // initialize must run after list and dict are assigned, because the lazy getters read both
        // to build the table model and the translated labels.
        initialize();
        setLocation((frame.getWidth() - this.getWidth()) / 2, (frame.getHeight() - this.getHeight()) / 2);
        int h = 300;
        int w = 300;
        // Centres the 300x300 dialog on the parent and replaces the earlier setLocation. For
        // example, a parent at (100,50) sized 800x600 gives x = 400-150+100 = 350 and y =
        // 300-150+50 = 200.
        setLocation((frame.getSize().width / 2) - (w / 2) + frame.getLocation().x, (frame.getSize().height / 2 -
                        (w / 2) + frame.getLocation().y));
        setSize(w, h);
        setResizable(false);
	}

	public DiaPersonelNumber(JDialog dialog, boolean modal, List<String> vec, Translator tra, long nr) {
		super(dialog, tra.translate("Personalnummer"), modal);
        this.list = vec;
        this.pnummer = nr;
        this.dict = tra;

        initialize();

        // Pre-scrolls the table to the row of the taken number by comparing its decimal string
        // with each list entry. If no entry matches, the table stays at the top.
        String personalnr = "" + pnummer;
        for (int i = 0; i < this.list.size(); i++) {
            if (personalnr.equals(list.get(i))) {
                jTable.scrollRectToVisible(jTable.getCellRect(i, 0, false));
                break;
            }

        }
        setLocation((dialog.getWidth() - this.getWidth()) / 2, (dialog.getHeight() - this.getHeight()) / 2);
        int h = 300;
        int w = 300;
        setLocation((dialog.getSize().width / 2) - (w / 2) + dialog.getLocation().x, (dialog.getSize().height / 2 -
                        (w / 2) + dialog.getLocation().y));
        setSize(w, h);

        setResizable(false);
	}

	/**
	 * @return the jBAbbrechen
	 */
	private JButton getJBAbbrechen() {
		if (jBAbbrechen == null) {
			jBAbbrechen = new JButton();
			jBAbbrechen.setPreferredSize(new java.awt.Dimension(100, 23));
			jBAbbrechen.setText(dict.translate("Abbrechen"));
			jBAbbrechen.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
				    // Marks the dialog as cancelled, so getSelectedNR returns -1 even if the text
				    // field still holds a valid number.
				    personalnummer = -1;
					setVisible(false);
					dispose();
				}
			});
		}
		return jBAbbrechen;
	}

	/**
	 * @return the jBOk
	 */
	private JButton getJBOk() {

		if (jBOk == null) {
			jBOk = new JButton();
			// OK starts disabled, and only the key listener enables it, once the field holds a
			// parseable number that is not in the list.
			jBOk.setEnabled(false);
			jBOk.setPreferredSize(new java.awt.Dimension(100, 23));
			jBOk.setText(dict.translate("OK"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// OK only closes the dialog; the key listener has already stored the chosen
					// number, and getSelectedNR reads it again from the field.
					setVisible(false);
					dispose();
				}
			});
		}
		return jBOk;
	}

	/**
	 * @return the jPanel
	 */
	private JPanel getJPanel() {

		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel12(), java.awt.BorderLayout.CENTER);
			jPanel.add(getJPanel2(), java.awt.BorderLayout.SOUTH);
			jPanel.add(getJPanel4(), java.awt.BorderLayout.NORTH);
		}
		return jPanel;
	}

	/**
	 * @return the jPanel12
	 */
	private JPanel getJPanel12() {

		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getJPanel3(), java.awt.BorderLayout.NORTH);
			jPanel1.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
			jPanel1.add(getJPanel5(), java.awt.BorderLayout.SOUTH);
		}
		return jPanel1;
	}

	/**
	 * @return the jPanel2
	 */
	private JPanel getJPanel2() {

		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new java.awt.Dimension(100, 40));
			jPanel2.add(getJBOk(), null);
			jPanel2.add(getJBAbbrechen(), null);
		}
		return jPanel2;
	}

	/**
	 * @return the jPanel3
	 */
	private JPanel getJPanel3() {

		if (jPanel3 == null) {
			jPanel3 = new JPanel();
		}
		return jPanel3;
	}

	/**
	 * @return the jPanel4
	 */
	private JPanel getJPanel4() {

		if (jPanel4 == null) {
			jLPnr = new JLabel();
			// The raw number sits between two separately translated fragments, so translations
			// must keep the text around the quote marks in this split form.
			jLPnr.setText(dict.translate("Die Personalnummer '")+pnummer+ dict.translate("' ist schon vergeben!"));
			jPanel4 = new JPanel();
			jPanel4.add(jLPnr, null);
		}
		return jPanel4;
	}

	/**
	 * @return the jPanel5
	 */
	private JPanel getJPanel5() {

		if (jPanel5 == null) {
			jPanel5 = new JPanel();
			jLabel = new JLabel();
			jLabel.setText(dict.translate("Bitte wählen Sie eine neue Personalnummer"));
			jPanel5.add(jLabel, null);
			jPanel5.add(getJTPersonalnr(), null);
		}
		return jPanel5;
	}

	/**
	 * @return the jScrollPane
	 */
	private JScrollPane getJScrollPane() {

		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * @return the jTable
	 */
	private JTable getJTable() {

		if (jTable == null) {
			// The scroll calls use list indexes as table row indexes.
			PersonalTableModel tableModel = new PersonalTableModel(list, dict);
			jTable = new JTable(tableModel);
			jTable.setDefaultRenderer(Object.class, new PersonalTableRenderer());
		}
		return jTable;
	}

	/**
	 * @return the jTPersonalnr
	 */
	private JTextField getJTPersonalnr() {

		if (jTPersonalnr == null) {
			jTPersonalnr = new JTextField();
			jTPersonalnr.setPreferredSize(new java.awt.Dimension(40, 23));
			jTPersonalnr.addKeyListener(new java.awt.event.KeyListener() {
                 // These fields persist between keystrokes: pos keeps the last matched row, so
                 // after a non-matching entry the table scrolls back to that earlier hit.
                 String personalnr;
                 int pos = 0;
                 boolean treffer = false;
                 @Override
                public void keyPressed(java.awt.event.KeyEvent e) {
                }
                @Override
                public void keyReleased(java.awt.event.KeyEvent event) {
                    personalnr = jTPersonalnr.getText();
                    // An empty field counts as a hit, so the border turns red and OK stays
                    // disabled.
                    if (personalnr.equals("")) {
                        treffer = true;
                    } else {
                        // treffer ends true only if some entry equals the text, because each
                        // non-matching entry resets it to false before the next comparison. For
                        // example, with the list [12, 15] and the text "15", i=0 sets false, then
                        // i=1 sets true and pos=1.
                        for (int i = 0; i < list.size(); i++) {
                            if (personalnr.equals(list.get(i))) {
                                treffer = true;
                                pos = i;
                                break;
                            }
                            treffer = false;
                        }
                    }

                    if (treffer) {
                        jTPersonalnr.setBorder(BorderFactory.createLineBorder(Color.red, 2));
                        jBOk.setEnabled(false);
                        jTable.scrollRectToVisible(jTable.getCellRect(pos, 0, false));
                    } else {
                        try {
                            // Parsing runs only for unused text. Text such as "12a", or digits
                            // beyond the long range, throws and lands in the catch.
                            personalnummer = Long.parseLong(jTPersonalnr.getText());
                            jTPersonalnr.setBorder(BorderFactory.createLineBorder(Color.green, 2));
                            jBOk.setEnabled(true);
                        } catch (Exception e) {
                            // The message box appears on every key release while the text does not
                            // parse; the border turns red and OK is disabled.
                            jTPersonalnr.setBorder(BorderFactory.createLineBorder(Color.red, 2));
                            jBOk.setEnabled(false);
                            JOptionPane.showMessageDialog(null, dict.translate("Die gegebene Nummer ist keine gültige Personalnummer"), dict.translate("Personalnummer"), JOptionPane.ERROR_MESSAGE);
                        }

                    }

                    jTable.scrollRectToVisible(jTable.getCellRect(pos, 0, false));
                }

                @Override
                public void keyTyped(java.awt.event.KeyEvent e) {

                }
			});
		}
		return jTPersonalnr;
	}
	/**
	 * Returns -1 after cancel; otherwise reads the text field again, returning -1 for an empty or
	 * non-numeric entry; it does not check for duplicates.
	 */
	public long getSelectedNR() {
	    // If the user never typed, personalnummer is still 0, and the empty field makes this
	    // return -1.
	    if (personalnummer == -1 || this.jTPersonalnr.getText().equals("")) {
	        return -1;
	    } else {
	        try {
	            personalnummer = Long.parseLong(this.jTPersonalnr.getText());
	            return personalnummer;
	        }catch (Exception e) {
                return -1;
            }

	    }
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
      // This size is set again by each constructor's own setSize call after positioning.
      this.setContentPane(getJPanel());
      this.setSize(300, 300);
	}

}
