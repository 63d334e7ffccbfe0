/*
 * Modal dialog that adds a named transponder type to a terminal manufacturer. As with the
 * transponder dialog, the constructor builds the content through the lazy panel getters and then
 * packs, centres and shows itself. The OK handler rejects an empty name or one the manufacturer
 * reports as in use. Otherwise it asks the manufacturer to create the type and closes. Rejections
 * are reported through showMessage and keep the dialog open.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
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

public class DialogInsertTransponderTyp extends ParentModalDialog {

	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final Object frame;
	private JButton buttonOk;
	private final ATerminalHersteller terminalHersteller;

	public DialogInsertTransponderTyp(JFrame frame, LauncherInterface launcher, ATerminalHersteller terminalHersteller) {
		super(frame, true);

		this.frame = frame;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.terminalHersteller = terminalHersteller;

		// Closing the window discards the input without creating a type.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// The manufacturer name is joined into the text before translation, so the translator sees
		// the complete title.
		setTitle(dict.translate("Transpondertyp für " + terminalHersteller.getName()));

		// Order matters: content before pack for correct sizing, centring after pack, showing
		// last.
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
	            	// A null or empty name goes straight to the "enter a name" message;
	            	// whitespace-only text is not empty and passes this test.
	            	if(textName.getText() != null && !textName.getText().isEmpty()) {
	            		boolean check = true;
	            		// Uniqueness is decided entirely by the manufacturer object; when it
	            		// reports the name as taken, check stays false and nothing is created.
	            		if(terminalHersteller.isTransponderTypNameInUse(textName.getText())) {
	            			showMessage(dict.translate("Der Transpondertypenname ist bereits vergeben!"));
	            			check = false;
	            		}

	            		if(check) {
	            			// Creation and closing happen only after both tests pass, so a
	            			// rejected name leaves the typed text for correction.
	            			terminalHersteller.createTransponderTyp(textName.getText());
	            			closeWindow();
	            		}
	            	} else {
	            		showMessage(dict.translate("Bitte geben Sie einen Transpondertypnamen an!"));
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

	private final double p = -2.0;
	private final double f = -1.0;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JButton buttonAbbruck = null;
	private JxTextField textName;

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();

			// One column with a fixed 70-pixel header row, then rows for the name panel and the
			// button panel.
			double[][] size = { { p }, // Spalten
					{ 70, p, p} }; // Zeilen
			jPanel.setLayout(new TableLayout(size));

			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getTerminal(),
					new Dimension(250, 70), "Neuer  Transpondertyp",
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jpanel, "0,0");
			jPanel.add(getJPanel1(), "0,1");
			jPanel.add(getJPanel2(), "0,2");
		}
		return jPanel;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();

			jPanel1.setBorder(BorderFactory.createTitledBorder(null,
					dict.translate("Daten für den Transpondertyp"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));

			textName = new JxTextField(launcher, dict.translate("Name des Transpondertyps"), dict, -1, 0);

			int s = 3;
			// A single fill column lets the name field take the full panel width.
			double[][] size = {{f}, // Spalten
			                   {p}};    // Zeilen
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(s);
			tableLayout.setHGap(s);
			jPanel1.setLayout(tableLayout);

			jPanel1.add(textName, "0, 0");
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
			// The OK button is created lazily here and placed before the cancel button.
			jPanel2.add(getJBOK(), null);
			jPanel2.add(buttonAbbruck, null);
		}
		return jPanel2;
	}


	/**
	 * With a null parent JOptionPane uses its default frame, so the message is placed
	 * independently of this dialog.
	 */
	private void showMessage(String content) {
		String title = dict.translate("Eingabefehler");
		JOptionPane.showMessageDialog(null, content,
	            title, JOptionPane.INFORMATION_MESSAGE);
	}
}
