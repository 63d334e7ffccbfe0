/*
 * Modal input dialog that asks for one entry for a named contact field and keeps it for the
 * caller. The constructor maps the data type to a text-field type, then initialize builds the
 * window and calls setVisible(true), which blocks until the modal dialog closes. When the
 * constructor returns, getInputValue already holds the accepted text, or null after Cancel, Escape
 * or closing the window. Panels are built lazily by getter methods, each creating its component
 * once.
 */
package de.belnevex.emps.zfe_alt.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class InhaltKontaktZusatzfelderHinzufuegenDialog extends JDialog {
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final KontaktZusatzfelderVerwaltung.DATENTYP datentyp;
	private JPanel jContentPane;
	private JPanel jPNorth;
	private JPanel jPCenter;
	private JPanel jPSouth;
	private JButton jBOk;
	private JButton jBCancel;

	private JxTextField jTFInput;

	/**
	 * Stays 0 for any data type other than GANZE_ZAHL and KOMMA_ZAHL, and is handed to JxTextField
	 * as its input type.
	 */
	private int textFieldType;
	/**
	 * Null until OK is pressed with non-blank text; nothing else assigns it.
	 */
	private String inputValue;
	private final String kontaktZusatzfelderName;
	private final double P = -2.0;
	private final double F = -1.0;

	public InhaltKontaktZusatzfelderHinzufuegenDialog(ModuleInterface moduleInterface, LauncherInterface launcher,
			KontaktZusatzfelderVerwaltung.DATENTYP datentyp, String kontaktZusatzfelderName) {
		super(moduleInterface.getFrame(), true);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.datentyp = datentyp;
		this.kontaktZusatzfelderName = kontaktZusatzfelderName;

		// GANZE_ZAHL sets 3 and KOMMA_ZAHL sets 6; any other type keeps 0, and a null datentyp
		// throws NullPointerException. This must run before initialize, because getJPCenter reads
		// textFieldType when it creates the text field.
		switch (datentyp) {
		case GANZE_ZAHL:
			textFieldType = 3;
			break;
		case KOMMA_ZAHL:
			textFieldType = 6;
			break;
		default:
			break;
		}
		initialize();
	}

	private void initialize() {
		// ESC => schliessen
		AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				InhaltKontaktZusatzfelderHinzufuegenDialog.this.setVisible(false);
				InhaltKontaktZusatzfelderHinzufuegenDialog.this.dispose();
			}
		};
		// Escape hides and disposes the dialog without setting inputValue, just like Cancel.
		this.getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle(dict.translate("Neuer Eintrag für " + kontaktZusatzfelderName));
		this.setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
		this.setSize(300, 190);
		this.setContentPane(getJContentPane());
		this.setLocationRelativeTo(moduleInterface.getFrame());
		this.setResizable(false);
		this.setVisible(true);
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPNorth(), BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JPanel getJPNorth() {
		if (jPNorth == null) {
			jPNorth = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getAdd(),
					new Dimension(350, 70), dict.translate(datentyp.getStrValue()), JxHintergrundPanel.PICTURE_GREEN);
		}
		return jPNorth;
	}

	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			jPCenter.setBorder(BorderFactory.createEtchedBorder());
			// jTFInput exists only once this getter has run, which the OK handler relies on when
			// it reads the text.
			jTFInput = new JxTextField(launcher, dict.translate("Eintrag"), dict, 60,
					textFieldType);
			jTFInput.setToolTipContent(dict.translate("Der neue Eintrag"));
			jTFInput.setColumns(30);
			jTFInput.setIsPflichtFeld(true);

			// One column and one row, with the text field at cell 0,0.
			TableLayout tableLayout1 = new TableLayout(new double[][] { { F }, { P } });
			tableLayout1.setVGap(5);
			tableLayout1.setHGap(5);
			JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(tableLayout1);
			tmpPanel1.add(jTFInput, "0,0");

			jPCenter.add(tmpPanel1);
		}
		return jPCenter;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();

			TableLayout tableLayout = new TableLayout(new double[][] { { P, P }, { P } });
			tableLayout.setVGap(5);
			tableLayout.setHGap(5);
			JPanel tmpPanel = new JPanel();
			tmpPanel.setLayout(tableLayout);

			jBCancel = new JButton(dict.translate("Abbrechen"));
			jBCancel.setPreferredSize(new Dimension(100, 21));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					InhaltKontaktZusatzfelderHinzufuegenDialog.this.setVisible(false);
					InhaltKontaktZusatzfelderHinzufuegenDialog.this.dispose();
				}
			});
			tmpPanel.add(getJBOk(), "0,0");
			tmpPanel.add(jBCancel, "1,0");

			jPSouth.add(tmpPanel);
		}
		return jPSouth;
	}

	private JButton getJBOk() {
		if (jBOk == null) {
			jBOk = new JButton(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(100, 21));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Blank input shows an error and keeps the dialog open; otherwise the text is
					// stored and the dialog closes.
					if (!isValidString(jTFInput.getText())) {
						// Wenn feld leer ist
						JOptionPane.showMessageDialog(InhaltKontaktZusatzfelderHinzufuegenDialog.this,
								dict.translate("Es wurde nichts eingetragen"),
								dict.translate("Angabe fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
					} else {
						// Stored exactly as typed, untrimmed: " 42 " passes the check and is
						// returned as " 42 ".
						inputValue = jTFInput.getText();
						InhaltKontaktZusatzfelderHinzufuegenDialog.this.setVisible(false);
						InhaltKontaktZusatzfelderHinzufuegenDialog.this.dispose();
					}
				}
			});
		}
		return jBOk;
	}

	/**
	 * True only for a non-null string with at least one character left after trim; "   " trims to
	 * empty and is rejected.
	 */
	private boolean isValidString(String str) {
		if (null != str && !str.trim().isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Read after the constructor returns; null means no entry was accepted.
	 */
	public String getInputValue() {
		return inputValue;
	}
}
