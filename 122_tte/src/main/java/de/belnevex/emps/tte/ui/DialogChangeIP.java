/*
 * Modal dialog that asks for a new IP address for one control unit and passes it on as a change-IP
 * command. The constructor builds the title, lays out a picture banner, a field panel and a button
 * panel, and shows the dialog, so constructing it is enough to display it. Pressing OK with a
 * non-empty address builds the command from the unit's terminal type and current network data,
 * hands it to the unit's connector and closes the dialog. Cancel and the window close button just
 * dispose it.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.konnektor.util.MACAdresse;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;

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

public class DialogChangeIP extends ParentModalDialog {

	private final Translator dict;
	private final MeisGraphic graphic;

	private JButton buttonOk;
	private final Steuereinheit steuereinheit;

	private final LauncherInterface launcher;

	/**
	 * Konstruktor
	 *
	 * @param frame
	 * @param launcher
	 * @param steuereinheit
	 */
	public DialogChangeIP(JFrame frame, LauncherInterface launcher, Steuereinheit steuereinheit) {
		// Modal
		super(frame, true);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.steuereinheit = steuereinheit;

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// The title part prefers the serial number over the MAC address; with neither, or with a
		// null unit, it stays a single space. With serial 100 the text passed to translate becomes
		// "Netzwerkdaten  für 100 ändern", so the whole title, unit id included, is what gets
		// translated.
		String string = " ";

		if (steuereinheit != null) {
			if (steuereinheit.getSeriennummer() != null) {
				string = " " +"für" + " " + steuereinheit.getSeriennummer() + " ";
			} else if (steuereinheit.getMacadresse() != null) {
				string = " " +"für" + " " + new MACAdresse(steuereinheit.getMacadresse()).toString() + " ";
			}
		}

		setTitle(dict.translate("Netzwerkdaten "+string+"ändern"));
		setContentPane(getJPanel());
		pack();
		setResizable(false);
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	/**
	 * This method initializes jButtonOK
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJBOK() {
		if (buttonOk == null) {
			buttonOk = new JButton();
			buttonOk.setPreferredSize(new Dimension(100, 21));
			buttonOk.setText(dict.translate("OK"));
			buttonOk.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Blank input or a missing terminal type leaves the dialog open and sends
					// nothing. The argument order is the terminal type's IP module, the current
					// IP, the MAC address, then the new IP.
					if (textIP.getText() != null && !textIP.getText().isEmpty() && steuereinheit.getTerminalTyp() != null) {

						Kommando kommando = new Kommando(Kommando.Typ.CHANGEIP, new String[] {
							steuereinheit.getTerminalTyp().getIpModul(),
							steuereinheit.getIpAddress(),
							steuereinheit.getMacadresse(),
							textIP.getText() });

						// The command is only placed on the connector here; this dialog neither
						// waits for nor checks any result.
						steuereinheit.getKonnektor().setCommand(kommando);

						closeWindow();
					}
				}
			});
		}
		return buttonOk;
	}

	private void closeWindow() {
		setVisible(false);
		// Modal
		setModal(true);
		dispose();
	}

	private final double p = -2.0;
	private final double f = -1.0;

	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JButton buttonAbbruck = null;
	private JxTextField textIP;

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();

			// One column and three rows for banner, field panel and buttons; the banner row is 70
			// high to match the 70-pixel picture height requested below.
			double size[][] = { { p }, { 70, p, p } };
			jPanel.setLayout(new TableLayout(size));

			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getSteuereinheit(), new Dimension(250, 70), dict.translate("IP-Adresse ändern"), JxHintergrundPanel.PICTURE_GREEN);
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
			jPanel1.setBorder(BorderFactory.createTitledBorder(null, dict.translate("Netzwerkdaten"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

			// textIP is created here, and getJPanel adds this panel before the button panel, so
			// the OK listener finds the field already set whenever it is clicked.
			textIP = new JxTextField(launcher, dict.translate("Neue IP-Adresse"), dict, -1, 6);

			int s = 3;
			double size[][] = { { f }, { p, p, p } };
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(s);
			tableLayout.setHGap(s);
			jPanel1.setLayout(tableLayout);

			jPanel1.add(textIP, "0,0");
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
			buttonAbbruck.setPreferredSize(new Dimension(100, 21));
			buttonAbbruck.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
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
