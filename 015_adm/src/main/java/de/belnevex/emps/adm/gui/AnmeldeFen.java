/*
 * Login window with a server combo box filled from Anmeldung.leseServerliste, a user ID field, a
 * password field and three buttons. Login, Cancel, the key-icon button, Escape and Enter each
 * store a FensterSchliessArt in the inherited ende and dispose the window. The caller then reads
 * getResult and the getters for server, user and password. Choosing a server prefills the user
 * field from a Preferences child node named after that server's index. Closing the window through
 * its frame button ends the process with status -1 instead of storing a result.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.base.launcher.Anmeldefenster;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Anmeldung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnmeldeFen extends BaseFen implements ActionListener,
		KeyListener, UIKonstanten {
	private static final Logger log = LoggerFactory.getLogger(AnmeldeFen.class);
	static final long serialVersionUID = 12L;
	private final JButton bOk;
	private final JButton bAbbruch;
	private final JButton bPasswd;
	private final JComboBox<Anmeldung.Serverlisteneintrag> cbServer;
	private final JTextField tfBenutzername;
	private final JTextField tfKennwort;
	private final Icon iPasswd;
	private final MeisGraphic meisgraphic = MeisGraphic.createGraphic(null);
	private final List<Anmeldung.Serverlisteneintrag> serverliste;

	public AnmeldeFen(final ModuleInterface moduleInterface,
			final LauncherInterface launcher, final Preferences pref) {
		super("Außendienst Login");
		setIconImage(meisgraphic.getModulADM().getImage());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				System.exit(-1);
			}
		});

		iPasswd = meisgraphic.getIconsForAnything().getKeys();

		final JLabel labelServer = addLabel("Server", SwingConstants.RIGHT);
		final JLabel labelBenutzer = addLabel("User ID", SwingConstants.RIGHT);
		final JLabel labelPasswort = addLabel("Password", SwingConstants.RIGHT);

		serverliste = Anmeldung.leseServerliste(launcher);

		cbServer = new JComboBox<Anmeldung.Serverlisteneintrag>();
		cbServer.setFont(Anmeldefenster.fontEncodeSansCondensed);
		cbServer.setRenderer(new Anmeldung.Serverlisteneintrag.Render());
		cbServer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The listener is registered before tfBenutzername is assigned, so a selection
				// event raised while the combo is filled in the constructor finds the field still
				// null and skips the prefill.
				if (tfBenutzername != null) {
					final int selectedIndex = cbServer.getSelectedIndex();
					if (selectedIndex > -1) {
						// Each server index has its own child node, e.g. index 2 reads key
						// aktBenutzer from node "2"; a missing key yields the default "leer",
						// which is turned into an empty field.
						final Preferences serverPref = pref.node(Integer
								.toString(selectedIndex));
						String benutzerId = serverPref.get("aktBenutzer",
								"leer");
						if (benutzerId == null || benutzerId.equals("leer")) {
							benutzerId = "";
						}
						tfBenutzername.setText(benutzerId);
					}
				}
			}
		});
		for (final Anmeldung.Serverlisteneintrag serverlisteneintrag : serverliste) {
			cbServer.addItem(serverlisteneintrag);
		}
		// Guards the explicit selection, because setSelectedIndex(0) on an empty combo throws
		// IllegalArgumentException.
		if (!serverliste.isEmpty()) {
			cbServer.setSelectedIndex(0);
		}
		aPanel.add(cbServer);
		tfBenutzername = addTextFeld();
		tfBenutzername.addKeyListener(this);
		tfKennwort = addPasswortFeld();
		tfKennwort.addKeyListener(this);

		bOk = new JButton("Login");
		bOk.setFont(Anmeldefenster.fontEncodeSansCondensed);
		bOk.addActionListener(this);
		aPanel.add(bOk);
		bAbbruch = new JButton("Cancel");
		bAbbruch.setFont(Anmeldefenster.fontEncodeSansCondensed);
		bAbbruch.addActionListener(this);
		aPanel.add(bAbbruch);
		bPasswd = new JButton(iPasswd);
		bPasswd.addActionListener(this);
		aPanel.add(bPasswd);

		// Focus goes to the password field when the window appears, since the user field may
		// already be filled from preferences or by setFelder.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(final ComponentEvent e) {
				tfKennwort.requestFocusInWindow();
			};
		});

		Anmeldefenster.setBounds(labelServer, labelBenutzer, labelPasswort,
				cbServer, tfBenutzername, tfKennwort, bOk, bAbbruch);
		Anmeldefenster.addSupport(aPanel);
	}

	public void showMeldung(final String text) {
		JOptionPane.showMessageDialog(this, text);
	}

	/**
	 * An out-of-range server index is ignored and the current selection kept; ende is reset to
	 * null so a reused window starts without a result.
	 */
	public void setFelder(final int server, final String benutzer) {
		if (server < cbServer.getItemCount()) {
			cbServer.setSelectedIndex(server);
		}
		tfBenutzername.setText(benutzer);
		ende = null;
	}

	public int getServer() {
		return cbServer.getSelectedIndex();
	}

	/**
	 * The combo index matches the list index because items were added in list order; with no
	 * selection (index -1) the list lookup throws, and the same holds for getServerInfo and
	 * getServerPort.
	 */
	public String getServerIP() {
		final int a = cbServer.getSelectedIndex();
		return serverliste.get(a).getName();
	}

	public String getServerInfo() {
		final int a = cbServer.getSelectedIndex();
		return serverliste.get(a).getBeschreibung();
	}

	public int getServerPort() {
		final int a = cbServer.getSelectedIndex();
		return serverliste.get(a).getPort();
	}

	public String getBenutzername() {
		String ret = tfBenutzername.getText();
		ret = ret.trim();
		// Leading zeros are stripped after trimming, e.g. " 00123 " becomes "123" and "000"
		// becomes "".
		while (ret.length() > 0 && ret.charAt(0) == '0') {
			ret = ret.substring(1);
		}
		return ret;
	}

	public String getKennwort() {
		return tfKennwort.getText();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			if (e.getSource().equals(bOk)) {
				ende = FensterSchliessArt.OK;
			}
			if (e.getSource().equals(bAbbruch)) {
				ende = FensterSchliessArt.ABBRECHEN;
			}
			if (e.getSource().equals(bPasswd)) {
				ende = FensterSchliessArt.PASSWORT;
			}
			// Only a click on one of the three buttons sets ende, so only those clicks dispose the
			// window.
			if (ende != null) {
				dispose();
			}
		} catch (final Exception ex) {
			log.error("Caught Exception", ex);
			// Any exception is logged and reported through Adm's error dialog, and the window
			// stays open.
			Adm.getInstance().Fehlermeldung(
					AdmBaseTexte.Fehler_im_Programm + "\n" + ex.getMessage());
		}

	}

	@Override
	public void keyPressed(final KeyEvent e) {
	}

	@Override
	public void keyReleased(final KeyEvent e) {
	}

	@Override
	public void keyTyped(final KeyEvent e) {
		try {
			char ch = e.getKeyChar();
			// keyTyped delivers characters, so the character code is compared with the Escape and
			// Enter key codes.
			int z = (int) ch;
			boolean dispose = false;
			// Escape cancels; Enter in the user field moves on to the password field.
			if (z == KeyEvent.VK_ESCAPE) {
				ende = FensterSchliessArt.ABBRECHEN;
				dispose = true;
			} else if (z == KeyEvent.VK_ENTER) {
				if (tfBenutzername.hasFocus()) {
					tfKennwort.grabFocus();
				} else if (tfKennwort.hasFocus()) {
					// Enter in the password field confirms exactly like the Login button.
					ende = FensterSchliessArt.OK;
					dispose = true;
				}
			}
			if (dispose) {
				dispose();
			}
		} catch (Exception ex) {
			log.error("Caught Exception", ex);
			Adm.getInstance().Fehlermeldung(
					AdmBaseTexte.Fehler_im_Programm + "\n" + ex.getMessage());
		}
	}
}
