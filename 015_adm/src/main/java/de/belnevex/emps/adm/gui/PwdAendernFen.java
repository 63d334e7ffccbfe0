/*
 * Window for changing a password, with fields for the old password and a new one entered twice.
 * The OK and Cancel buttons, Escape, and Enter in the last field each set the inherited close mode
 * ende and dispose the window. Enter in the first two fields moves focus to the next field.
 * Callers then read ende and the three entered texts. Any exception in the handlers is logged and
 * reported through the application's error message.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.base.launcher.Anmeldefenster;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PwdAendernFen extends BaseFen implements ActionListener, KeyListener,  UIKonstanten {
	private final static Logger log = LoggerFactory.getLogger(PwdAendernFen.class);
	final static long serialVersionUID = 13;
	private final JButton bOk;
	private final JButton bAbbruch;
	private final JTextField tfAlt;
	private final JTextField tfNeu;
	private final JTextField tfNeu2;
	private final MeisGraphic meisgraphic = MeisGraphic.createGraphic(null);

	public PwdAendernFen() {
		super(AdmBaseTexte.Passwort_aendern);
		setIconImage(meisgraphic.getModulADM().getImage());

		tfAlt = addPasswortFeld();
		JLabel labelKennwortAlt = addLabel(AdmBaseTexte.altes_Kennwort,
				4);
		tfAlt.addKeyListener(this);

		tfNeu = addPasswortFeld();
		tfNeu.addKeyListener(this);
		JLabel labelKennwortNeu = addLabel(AdmBaseTexte.neues_Kennwort,
				4);
		tfNeu2 = addPasswortFeld();
		tfNeu2.addKeyListener(this);
		JLabel labelKennwortNeu2 = addLabel(
				AdmBaseTexte.neues_Kennwort_wiederholen, 4);

		bOk = new JButton("OK");
		bOk.setFont(Anmeldefenster.fontEncodeSansCondensed);
		bOk.addActionListener(this);
		aPanel.add(bOk);
		bAbbruch = new JButton("Cancel");
		bAbbruch.setFont(Anmeldefenster.fontEncodeSansCondensed);
		bAbbruch.addActionListener(this);
		aPanel.add(bAbbruch);

		// Each label is right-aligned to end at x 235, just left of its field at x 240. The rows
		// are spaced 25 pixels apart, starting at y 350.
		labelKennwortAlt.setBounds(235
				- labelKennwortAlt.getPreferredSize().width, 350,
				labelKennwortAlt.getPreferredSize().width, 20);
		tfAlt.setBounds(240, 350, 220, 20);

		labelKennwortNeu.setBounds(235
				- labelKennwortNeu.getPreferredSize().width, 375,
				labelKennwortNeu.getPreferredSize().width, 20);
		tfNeu.setBounds(240, 375, 220, 20);

		labelKennwortNeu2.setBounds(235
				- labelKennwortNeu2.getPreferredSize().width, 400,
				labelKennwortNeu2.getPreferredSize().width, 20);
		tfNeu2.setBounds(240, 400, 220, 20);

		bOk.setBounds(240, 425, 105, 20);
		bAbbruch.setBounds(355, 425, 105, 20);
	}

	/**
	 * Shows the text as an error-type message dialog attached to this window.
	 */
	public void showMeldung(final String text) {
		JOptionPane.showMessageDialog(this, text, AdmBaseTexte.Meldung,
				JOptionPane.ERROR_MESSAGE);
	}

	public String getAlt() {
		return tfAlt.getText();
	}

	public String getNeu() {
		return tfNeu.getText();
	}

	public String getNeu2() {
		return tfNeu2.getText();
	}

	public void actionPerformed(final ActionEvent e) {
		try {
			if (e.getSource().equals(bOk))
				ende = FensterSchliessArt.OK;
			if (e.getSource().equals(bAbbruch))
				ende = FensterSchliessArt.ABBRECHEN;
			// An event from any other source disposes the window only if ende was already set.
			if (ende != null)
				dispose();

		} catch (Exception ex) {
			log.error("Caught Exception", ex);
			Adm.getInstance().Fehlermeldung(
					AdmBaseTexte.Fehler_im_Programm + "\n" + ex.getMessage());
		}
	}

	@Override
	public void keyPressed(final KeyEvent e) {
	}

	public void keyReleased(final KeyEvent e) {
	}

	/** Die Methode wird vom Interface KeyListener gefordert */

	public void keyTyped(final KeyEvent e) {
		try {
			char ch = e.getKeyChar();
			// Typed characters are compared with key codes. Escape types char 27, which equals
			// VK_ESCAPE, and Enter types '\n', which is 10 and equals VK_ENTER.
			int z = ch;
			boolean dispose = false;
			// Escape cancels the window from any field.
			if (z == KeyEvent.VK_ESCAPE) {
				ende = FensterSchliessArt.ABBRECHEN;
				dispose = true;

			} else if (z == KeyEvent.VK_ENTER)
				if (tfAlt.hasFocus()) {
					tfNeu.grabFocus();
				} else if (tfNeu.hasFocus()) {
					tfNeu2.grabFocus();
				} else if (tfNeu2.hasFocus()) {
					ende = FensterSchliessArt.OK;
					dispose = true;
				}
			// Disposing happens once, after the close mode is set.
			if (dispose) {
				dispose();
			}
		}

		catch (Exception ex) {
			log.error("Caught Exception", ex);
			Adm.getInstance().Fehlermeldung(
					AdmBaseTexte.Fehler_im_Programm + "\n" + ex.getMessage());
		}
	}
}
