/*
 * Lets the user choose the terminal type of a Steuereinheit, either one passed in or one that the
 * OK handler creates through the given ZeiKonnektor. The constructor builds and shows the dialog,
 * and all changes happen in the OK handler. That handler reads the combo box and, when
 * addToKonnektor is true, the name field, then writes to the Steuereinheit object and closes the
 * dialog. The name field is placed in the layout only when addToKonnektor is true, the only branch
 * that reads it. Abbruch and the window close button dispose the dialog without changing anything.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.konnektor.util.MACAdresse;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class DialogTypenauswahlSteuereinheit extends ParentModalDialog{

	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;
	private JButton buttonOk;
	/**
	 * Not final: when it is null on entry and a Konnektor is given, the OK handler replaces it
	 * with the newly created Steuereinheit.
	 */
	private Steuereinheit steuereinheit;
	private final Boolean addToKonnektor;
	private final ZeiKonnektor konnektor;

	public DialogTypenauswahlSteuereinheit(JFrame frame, final LauncherInterface launcher, final Steuereinheit steuereinheit, final Boolean addToKonnektor, ZeiKonnektor konnektor) {
		super(frame, true);
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.steuereinheit = steuereinheit;
		this.addToKonnektor = addToKonnektor;
		this.konnektor = konnektor;

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// The title names the unit by serial number if set, else by its formatted MAC address,
		// else by nothing; e.g. serial 123 gives "Steuereinheit 123 hinzufügen". The trailing
		// space belongs to the inserted text, so the empty case has no double space.
		String string = "";
		if(steuereinheit != null){
			if(steuereinheit.getSeriennummer() != null){
				string = steuereinheit.getSeriennummer() + " ";
			}else if(steuereinheit.getMacadresse() != null){
				string = new MACAdresse(steuereinheit.getMacadresse()).toString() + " ";
			}
		}
		setTitle(dict.translate("Steuereinheit " + string + "hinzufügen"));
		setContentPane(getJPanel());
		pack();
		setResizable(false);
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	private JButton getJBOK() {
		if (buttonOk == null) {
			buttonOk = new JButton();
			buttonOk.setPreferredSize(new Dimension(100, 21));
			buttonOk.setText(dict.translate("OK"));
			buttonOk.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// With no Steuereinheit but a Konnektor, a new one is created with the chosen
					// type; otherwise the existing one only has its type changed.
					ATerminalTyp terminalTyp = comboTyp.getSelectedItem();
					if(steuereinheit == null && konnektor != null){
						steuereinheit = konnektor.createSteuereinheit(false, terminalTyp, true, null, null, "Neue Steuereinheit", null, null);
					}else{
						steuereinheit.setTerminalTyp(terminalTyp);
					}

					// Only when adding to the Konnektor: an empty name field falls back to "Neue
					// Steuereinheit" plus the unit's id, the unit is marked for display in the
					// tree, and if the type names an auto-add terminal type, a terminal of that
					// type is created at the type's configured address and named "Hauptterminal".
					if(addToKonnektor){
						if(textName.getText() != null && !textName.getText().isEmpty()){
							steuereinheit.setName(textName.getText());
						}
						else{
							steuereinheit.setName(new TranslatableString("Neue Steuereinheit") + " " + steuereinheit.getId());
						}
						steuereinheit.setAnzeigeImBaum(true);
						if(terminalTyp.getAutoAddATerminalTyp() != null)
						{
							steuereinheit.createTerminal(false, terminalTyp.getAutoAddATerminalTyp(), terminalTyp.getAutoAddATerminalTypAddress(), dict.translate("Hauptterminal"));
						}

					}
					closeWindow();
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


	private final double p = -2.0;
	private final double f = -1.0;
	private JPanel jPanel;
	private JPanel jPanel1;
	private JxComboBoxPanel<ATerminalTyp> comboTyp;
	private JPanel jPanel2;
	private JButton buttonAbbruck;
	private JxTextField textName;

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// Row 0 is fixed at 70 to match the 70-pixel-high banner picture; rows 1 and 2 hold
			// the data panel and the buttons.
			double[][] size = {{p},{70,p,p}};
			jPanel.setLayout(new TableLayout(size));
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getSteuereinheit(), new Dimension(250, 70), "Neue Steuereinheit", JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jpanel, "0,0");
			jPanel.add(getJPanel1(), "0,1");
			jPanel.add(getJPanel2(), "0,2");
		}
		return jPanel;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(null, dict.translate("Daten der Steuereinheit"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			comboTyp = new JxComboBoxPanel<ATerminalTyp>(launcher, "Typ der Steuereinheit", ATerminalTyp.class, null, "name", false, null);
			// Preselects the unit's current type, so pressing OK without a change keeps it.
			if(steuereinheit != null && steuereinheit.getTerminalTyp() != null) comboTyp.setSelectedItem(steuereinheit.getTerminalTyp());
			textName = new JxTextField(launcher, dict.translate("Name der Steuereinheit"), dict, -1, 0);

			int gap = 3;
			double[][] size = {{f},{p,p,p}};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(gap);
			tableLayout.setHGap(gap);
			jPanel1.setLayout(tableLayout);
			jPanel1.add(comboTyp, "0,0");
			if(addToKonnektor) jPanel1.add(textName, "0,1");

		}
		return jPanel1;
	}

	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			buttonAbbruck = new JButton();
			buttonAbbruck.setText("Abbruch");
			buttonAbbruck.setPreferredSize(new java.awt.Dimension(100, 21));
			// Abbruch disposes without touching steuereinheit, so a new unit is created only on
			// OK.
			buttonAbbruck.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(getJBOK(), null);
			jPanel2.add(buttonAbbruck, null);
		}
		return jPanel2;
	}


}
