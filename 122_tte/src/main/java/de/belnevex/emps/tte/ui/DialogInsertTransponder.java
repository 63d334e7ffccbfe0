/*
 * Modal dialog that creates a contiguous, inclusive range of transponder numbers for one
 * transponder type. The constructor builds the content through the lazy panel getters (header
 * picture, start and end fields, OK and cancel buttons), then packs, centres and shows itself. The
 * OK handler parses both fields and checks them. It asks the type's terminal manufacturer whether
 * any number in the range is already in use, and asks for confirmation on large ranges. It then
 * creates one transponder per number and closes. Every rejected input is reported through
 * showMessage and leaves the dialog open with its entries intact.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.zei.TransponderTyp;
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

public class DialogInsertTransponder extends ParentModalDialog {

	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final Object frame;
	private JButton buttonOk;
	private final TransponderTyp transponderTyp;

	public DialogInsertTransponder(JFrame frame, LauncherInterface launcher, TransponderTyp transponderTyp) {
		super(frame, true);

		this.frame = frame;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.transponderTyp = transponderTyp;

		// Closing the window hides and disposes the dialog without creating anything, the same as
		// the cancel button.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// The type name is concatenated before translation, so the translator receives the whole
		// sentence including the name.
		setTitle(dict.translate("Transponder vom Typ " + transponderTyp.getName() + " einfügen"));

		// The content pane must exist before pack so the size comes from the components, and
		// centring runs after pack so it uses the final size; showing comes last because
		// everything else must already be set.
		this.setContentPane(getJPanel());
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(frame);
		this.setVisible(true);
	}

	private JButton getJBOK() {
	    if (buttonOk == null) {
	        buttonOk = new JButton();
	        buttonOk.setPreferredSize(new Dimension(100, 21));
	        buttonOk.setText(dict.translate("OK"));
	        buttonOk.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(ActionEvent e) {

	            	String vonText = textVon.getText();
	            	String bisText = textBis.getText();

	            	Long von = null;
	            	Long bis = null;

	            	// Empty or non-numeric text makes parseLong throw, and the swallowed exception
	            	// leaves the value null, e.g. "12a" yields null and leads to the "enter start
	            	// and end number" message.
	            	try {
	            		von = Long.parseLong(vonText);
	            	} catch (Exception ex) {}
	            	try {
	            		bis = Long.parseLong(bisText);
	            	} catch (Exception ex) {}

	            	if(von != null && bis != null) {
	            		// Only the start is tested for being negative; a negative end with a
	            		// non-negative start fails the following bis >= von test instead.
	            		if(von < 0) {
	            			showMessage(dict.translate("Negative Angaben sind nicht möglich!"));
	            		} else {
	            			if(bis >= von) {
	            				boolean check = true;

	            				// The scan stops at the first number reported as in use, so
	            				// nothing is created if any number is taken, e.g. 100..105 with
	            				// 103 taken shows the error and creates none.
	            				for(long i = von; i <= bis; i++) {
	            					if(transponderTyp.getTerminalHersteller().IsTransponderNummerInUse(i)) {
	            						check = false;
	            						break;
	            					}
	            				}

	            				if(!check) {
	            					showMessage(dict.translate("Ein oder mehrere Transpondernummern sind bereits vergeben!"));
	            					return;
	            				}

	            				// Bei sehr großen Bereichen vor dem Anlegen nachfragen
	            				if((bis - von) >= 1000) {
	            					JOptionPane pane = new JOptionPane();
									// The prompt appears once the difference reaches 1000, e.g.
									// 100..1100 asks and 100..1099 does not; any answer other than
									// Yes clears check, so nothing is created and the dialog stays
									// open.
									int choice = JOptionPane.showConfirmDialog(DialogInsertTransponder.this, dict.translate("M\u00f6chten Sie wirklich ")
											+ (bis - von) + dict.translate(" Transponder anlegen?"), dict.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);

	            					if(choice != JOptionPane.YES_OPTION) {
	            						check = false;
	            					}
	            				}

	            				if(check) {
	            					// Both ends are included, e.g. 5..7 creates transponders 5, 6
	            					// and 7.
	            					for(long i = von; i <= bis; i++) {
	            						transponderTyp.createTransponder(i);
	            					}
	            					closeWindow();
	            				}
	            			} else {
	            				showMessage(dict.translate("Die Endnummer muss größer oder gleich der Startnummer sein!"));
							}
						}
	            	} else {
	            		showMessage(dict.translate("Bitte geben Sie Start- und Endnummer an!"));
					}
	            }
	        });
	    }
	    return buttonOk;
	}

	private void closeWindow() {
		setVisible(false);
		this.setModal(true);
		dispose();
	}

	/**
	 * Negative sentinel sizes for the TableLayout arrays below, distinct from fixed pixel sizes
	 * such as 70 and 3.
	 */
	private final double p = -2.0;
	private final double f = -1.0;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JButton buttonAbbruck = null;
	private JxTextField textVon;
	private JxTextField textBis;

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();

			// One column; row 0 is a fixed 70-pixel header matching the 70-pixel-high picture,
			// rows 1 and 2 hold the data and button panels.
			double[][] size = { { p }, // Spalten
					{ 70, p, p, p} }; // Zeilen
			jPanel.setLayout(new TableLayout(size));

			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getTransponder(),
					new Dimension(250, 70), "Neue Transponder",
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jpanel, "0,0");
			jPanel.add(getJPanel1(), "0,1");
			jPanel.add(getJPanel2(), "0,2");
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();

			jPanel1.setBorder(BorderFactory.createTitledBorder(null,
					dict.translate("Transponderdaten"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));

			textVon = new JxTextField(launcher, dict.translate("Startnummer"), dict, -1, 3);
			// Endnummer mit der Startnummer vorbelegen, solange sie leer ist
			textVon.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					if(textVon.getText() != null && !textVon.getText().isEmpty()
							&& (textBis.getText() == null || textBis.getText().isEmpty())) {
						textBis.setText(textVon.getText());
					}

				}
			});
			textBis = new JxTextField(launcher, dict.translate("Endnummer"), dict, -1, 3);

			// s is both the width of the middle spacer column between the two fields and the
			// horizontal and vertical gap.
			int s = 3;
			double[][] size = {{f, s, f}, // Spalten
			                   {p}};    // Zeilen
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(s);
			tableLayout.setHGap(s);
			jPanel1.setLayout(tableLayout);

			jPanel1.add(textVon, "0, 0");
			jPanel1.add(textBis, "2, 0");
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
			buttonAbbruck = new JButton();
			buttonAbbruck.setText("Abbruch");
			buttonAbbruck.setPreferredSize(new Dimension(100,21));
			buttonAbbruck.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});
			// getJBOK creates the OK button on its first call here, so it appears to the left of
			// the cancel button.
			jPanel2.add(getJBOK(), null);
			jPanel2.add(buttonAbbruck, null);
		}
		return jPanel2;
	}

	/**
	 * Errors appear as a modal information box over this dialog under a translated title; callers
	 * return afterwards, so the dialog stays open for correction.
	 */
	private void showMessage(String content) {
		String title = dict.translate("Eingabefehler");
		JOptionPane.showMessageDialog(this, content,
	            title, JOptionPane.INFORMATION_MESSAGE);
	}

}
