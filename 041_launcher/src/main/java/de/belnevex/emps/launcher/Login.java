/*
 * Provides the rich-client login window and performs the login for both interactive and preset
 * credentials. The interactive constructor builds the form, fills the server combo box, and
 * restores the last server and user from the "LOGIN" module properties. The preset constructor
 * logs in at once and never builds the form. Both paths call verifyingValues and then launch.
 * verifyingValues opens the server connection, turns each login exception into an error code and a
 * message dialog, runs the password-change and double-login dialogs, and returns null on success.
 * launch then applies the user's locale, builds the main GUI and hands the Logins object to the
 * launcher, or stores the error code on Launcher.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.Anmeldefenster;
import de.belnevex.emps.base.launcher.AnmeldefensterBackgroundPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.Anmeldung;
import de.belnevex.emps.base.ui.dialog.DiaPassword;
import de.belnevex.emps.base.ui.wiedervorlage.Wiedervorlagenerinnerung;
import de.belnevex.emps.server.dataModel.AdmileoPasswordCheck;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Logins;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.NoCurrentWorkcontractException;
import de.belnevex.emps.server.exceptions.PasswordExpiredException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens for keys on the user and password fields so Enter moves from user to password and then
 * starts the login.
 */
public class Login extends JFrame implements KeyListener {
	private static final Logger LOG = LoggerFactory.getLogger(Login.class);
    /**
     * Becomes true only in verifyingValues' success branch and is read through login().
     */
    private boolean login = false;
    private JComboBox cbServer;
    private JTextField tfBenutzername;
    private JTextField tfKennwort;
    private final MeisGraphic graphic;
    private JButton bAbbruch;
    private JButton bOk;
    private final Launcher launcher;
    /**
     * Reassigned by each connection attempt; a non-null value at the end of verifyingValues is
     * treated as a successful login.
     */
    private DataServer dataserver;
    private String serverName;
    /**
     * The combo box receives the entries in list order, so loginAction can use the combo's
     * selected index directly as an index into this list.
     */
    private List<Anmeldung.Serverlisteneintrag> serverliste;
    private AnmeldefensterBackgroundPanel aPanel;

    public Login(final Launcher lun) {
        super.setTitle("Rich-Client Login");
        this.launcher = lun;
        this.graphic = launcher.getGraphic();
        this.dataserver = lun.getDataserver();
        super.setIconImage(lun.getGraphic().getLogo().getImage());
        getContentPane().add(getJPanel());
        addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the launcher just like the cancel button.
				launcher.close(null);
            }
        });

        serverliste = Anmeldung.leseServerliste(launcher);
        for (Anmeldung.Serverlisteneintrag serverlisteneintrag : serverliste) {
    		cbServer.addItem(serverlisteneintrag);
    	}
        if (!serverliste.isEmpty()) {
        	cbServer.setSelectedIndex(0);
        }

    	// The last server is stored by its description, so it is matched against getBeschreibung
    	// rather than the host name.
    	String lastServer = (String) launcher.getPropertiesForModule("LOGIN").get("LogonServer");
    	if (lastServer != null) {
    		for (final Anmeldung.Serverlisteneintrag serverlisteneintrag : serverliste) {
    			if (lastServer.equals(serverlisteneintrag.getBeschreibung())) {
    				cbServer.setSelectedItem(serverlisteneintrag);
    				break;
    			}
    		}
    	}

    	String lastUser = (String) launcher.getPropertiesForModule("LOGIN").get("LogonUser");
    	if (lastUser != null) {
    		tfBenutzername.setText(lastUser);
    	}

        Image image = launcher.getGraphic().getLogo().getImage();
		// The logo is scaled to 48 by 48 pixels and replaces the unscaled icon set at the start of
		// the constructor.
		image = image.getScaledInstance(48,  48, Image.SCALE_SMOOTH);
		setIconImage(image);
        this.pack();
        this.setLocationRelativeTo(null);
        this.toFront();
    }

    private JPanel getJPanel() {
    	// Components are added with null constraints; their positions are set later in one call to
    	// Anmeldefenster.setBounds.
    	aPanel = Anmeldefenster.create();

    	JLabel labelServer = new JLabel("Server");
    	labelServer.setFont(Anmeldefenster.fontEncodeSansCondensed);
    	labelServer.setHorizontalAlignment(SwingConstants.RIGHT);
		aPanel.add(labelServer, null);

		JLabel labelBenutzer = new JLabel("User ID");
    	labelBenutzer.setFont(Anmeldefenster.fontEncodeSansCondensed);
		labelBenutzer.setHorizontalAlignment(SwingConstants.RIGHT);
		aPanel.add(labelBenutzer, null);

        JLabel labelPasswort = new JLabel("Password");
        labelPasswort.setFont(Anmeldefenster.fontEncodeSansCondensed);
        labelPasswort.setHorizontalAlignment(SwingConstants.RIGHT);
		aPanel.add(labelPasswort, null);

    	cbServer = new JComboBox();
    	cbServer.setFont(Anmeldefenster.fontEncodeSansCondensed);
        cbServer.setRenderer(new Anmeldung.Serverlisteneintrag.Render());
    	aPanel.add(cbServer, null);

        tfBenutzername = new JTextField(20);
        tfBenutzername.setFont(Anmeldefenster.fontEncodeSansCondensed);
        tfBenutzername.addKeyListener(this);
        aPanel.add(tfBenutzername, null);

        // Declared as a JTextField but created as a JPasswordField, so getText still returns the
        // typed password.
        tfKennwort = new JPasswordField(20);
        tfKennwort.addKeyListener(this);
        aPanel.add(tfKennwort, null);

        // add  button ok
        bOk = new JButton();
        bOk.setFont(Anmeldefenster.fontEncodeSansCondensed);
        bOk.setText(launcher.getTranslator().translate("Login"));
        bOk.setMnemonic('o');
        bOk.requestFocusInWindow();
        bOk.addActionListener(evt -> loginAction());
        aPanel.add(bOk, null);

        // add  button abbruch
        bAbbruch = new JButton();
        bAbbruch.setFont(Anmeldefenster.fontEncodeSansCondensed);
        bAbbruch.setText(launcher.getTranslator().translate("Abbruch"));
        bAbbruch.addActionListener(evt -> launcher.close(null));
        aPanel.add(bAbbruch, null);

        // This must run after every component exists, since it places all eight at once.
        Anmeldefenster.setBounds(labelServer, labelBenutzer, labelPasswort, cbServer, tfBenutzername, tfKennwort, bOk, bAbbruch);

        Anmeldefenster.addSupport(aPanel);
        return aPanel;
    }

    /*
     * Mit vorgegebenen Parametern für den Login öffnen
     */
    public Login(final String user, final String pass, final String serv, final int port, final Launcher launcher) {
        super.setTitle("Rich-Client Login");
        this.launcher = launcher;
        this.graphic = launcher.getGraphic();
        // The password is passed through as given, without the MD5 step that getPassword applies
        // to typed input.
        String b = verifyingValues(user, pass, serv, port);
        // serverName must be set before launch, which passes it to buildGui.
        this.serverName = serv;

        // Receives null when verification failed.
        launcher.setLoginObject(launch(b));
    }

    private Logins launch(final String b) {
        // A null code means verifyingValues succeeded and dataserver holds the logged-in
        // connection.
        if (b == null) {
            Person loggedOnUser = dataserver.getLoggedOnUser();
            Logins ret = loggedOnUser.createLogin(dataserver.getServerDate());

            // Sprache setzen
            if (loggedOnUser.getSprache() != null) {
            	LOG.debug("loggedOnUser: {}, sprache {}, iso1: {}, localeCountry: {}", loggedOnUser, loggedOnUser.getSprache(), loggedOnUser.getSprache().getIso1(), loggedOnUser.getLocaleCountry());
            	Locale locale = launcher.getLocale(loggedOnUser.getSprache().getIso1(), loggedOnUser.getLocaleCountry());
            	// Setting the default locale, the Swing default locale and DateUtil together makes
            	// every component built afterwards use the user's language and country.
            	Locale.setDefault(locale);
                JComponent.setDefaultLocale(locale);
                DateUtil.updateLocale();
            } else {
            	LOG.warn("loggedOnUser sprache is null");
            }
            // buildGui loads the system image that the rights of the reminder dialog's actions are read from
            launcher.buildGui(serverName);
            new Wiedervorlagenerinnerung(launcher);
            return ret;
        }
        // The error code stays on the static field for the launcher to read after construction.
        Launcher.error = b;
        return null;
    }

    public void setUserName(String name) {
        this.tfBenutzername.setText(name);
    }

    public void setUserPassword(String word) {
        this.tfKennwort.setText(word);
    }

    /*
     * Zeigt eine Fehler- oder Info-Meldung
     */
    public void showMeldung(final String text, final boolean error)
    {
        JOptionPane optionPane = new JOptionPane(text, (error ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE));
		// The title switches between the translated "Fehler" and "Meldung" to match the message
		// type.
		final JDialog dlg = optionPane.createDialog(this, (error ? launcher.getTranslator().translate("Fehler") : launcher.getTranslator().translate("Meldung")));
        dlg.setModal(true);
		dlg.setLocationRelativeTo(null);

		// Fokus auf den Dialog setzen, damit der Dialog nicht hinter dem Aufrufenden Dialog verschwindet.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Turning always-on-top on and then off again brings the dialog to the front once
				// without keeping it pinned there.
				dlg.setAlwaysOnTop(true);
				dlg.setAlwaysOnTop(false);
			}
		});

        // The dialog is modal, so this call blocks until the user closes it.
        dlg.setVisible(true);
    }

    /*
     * Liest den Benutzername aus dem gleichnamigen Feld
     */
    public String getUser()
    {
        String ret = tfBenutzername.getText();
        // Leading and trailing blanks are removed, so " max " is sent and stored as "max".
        return ret.trim();
    }

    /*
     * Liest den Kennwort aus dem gleichnamigen Feld, gibt das md5-Hash zurück
     */
    public String getPassword() {
        String ret = null;
        String kennw = tfKennwort.getText();
        if (kennw.length() == 0) {
            kennw = "";
        }
        // Typed passwords always go through the MD5 helper before they are sent to the server.
        ret = getPassword(kennw);
        return ret;
    }

    /*
     * Verschlüsselt das Kennwort
     */
    private String getPassword(String kennw) {
        String ret = kennw;
        try {
            // The 16-byte MD5 digest is read as two longs, bytes 0–7 and bytes 8–15, and their hex
            // forms are joined. If hashing throws, the plain text is returned.
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            byte[] digest = messageDigest.digest(kennw.getBytes("UTF-8"));
            ret = LongUtils.toHexString(LongUtils.fromByteArray(digest), 16) + LongUtils.toHexString(LongUtils.fromByteArray(digest, 8, 8), 16);
        }
        catch (Exception e) {
        	LOG.error("Caught Exception", e);
        }
        return ret;
    }

    @Override
	public void keyPressed(KeyEvent e) {
    }

    @Override
	public void keyReleased(KeyEvent e) {
    }

    @Override
	public void keyTyped(KeyEvent e) {
        // In keyTyped, Enter arrives as the newline character, which equals KeyEvent.VK_ENTER
        // (10).
        char ch = e.getKeyChar();
        int z = ch;
        if (z == KeyEvent.VK_ENTER) {
            if (tfBenutzername.hasFocus()) {
                tfKennwort.requestFocusInWindow();
            } else if (this.tfKennwort.hasFocus()) {
                loginAction();
            }
        }
    }

    private void loginAction() {
		// The selected index picks the server entry; with an empty list the index is -1 and get
		// throws.
		final String server = serverliste.get(cbServer.getSelectedIndex()).getName();

		// The chosen server's address, port, description and document port are published on
		// Launcher's static fields before connecting.
		Launcher.serverAdresse = server;
		final int port = serverliste.get(cbServer.getSelectedIndex()).getPort();
		Launcher.serverPort = port;
		Launcher.serverBeschreibung = serverliste.get(cbServer.getSelectedIndex()).getBeschreibung();
		Launcher.dokumentServerPort = serverliste.get(cbServer.getSelectedIndex()).getDokumentPort();

		// The user is trimmed and the password hashed before verification.
		final String b = verifyingValues(getUser(), getPassword(), server, port);

		// The server and user are saved even when the login fails, so the next start preselects
		// them.
		launcher.getPropertiesForModule("LOGIN").setProperty("LogonServer", Launcher.serverBeschreibung);
		launcher.getPropertiesForModule("LOGIN").setProperty("LogonUser", getUser());

		serverName = server;
		launcher.setLoginObject(launch(b));
	}

    /*
     * Vorgegebene Logindaten prüfen, gibt null oder einen String mit dem Fehler-Text zurück
     */
    private String verifyingValues(String user, String pass, String hostname, int port) {
        // The first attempt never disconnects the user's other sessions; only a confirmed double
        // login retries with true.
        return verifyingValues(user, pass, hostname, port, false);
    }

    private String verifyingValues(String user, String pass, String hostname, int port,
			boolean disconnectOtherConnectionsForUser) {
		String ret = null;
        Map<AdmileoPasswordCheck.KomplexitaetsKriterium, Object> komplexitaetskriterien = null;
        try {
            dataserver = launcher.iniServerConnection(hostname, port, user, pass, disconnectOtherConnectionsForUser);

            final Person loggedOnUser = dataserver.getLoggedOnUser();
        	// This warns ahead of expiry. For example, a configured value of 14 with 10 valid days
        	// left shows "Ihr Passwort läuft in 10 Tagen ab", and 20 days left shows nothing.
        	final Konfiguration konf = dataserver.getKonfig("emps.password.warnungVorAblaufTage");
        	if (konf != null) {
            	final Long zahl = konf.getZahl();
            	if (zahl != null) {
	        		int tageGueltig = loggedOnUser.getTagePasswordGueltig();
	        		if(tageGueltig <= zahl) {
	        			showMeldung(String.format("Ihr Passwort läuft in %d Tagen ab", tageGueltig), false);
	        		}
            	}
        	}
        }
        catch(WrongUserOrPasswordException e) {
            // Every catch sets a code and usually a message. Several different failures share the
            // code "IOException", and only "PasswordExpiredException" leads into the
            // password-change loop below.
            ret = "WrongUserOrPasswordException";
            e.printStackTrace(System.out);
            showMeldung(launcher.getTranslator().translate(LauncherInterface.BENUTZER_ID_UND_PASSWORT_STIMMEN_NICHT_ÜBEREIN), true);
        }
        catch (IOException e) {
            ret = "IOException";
            LOG.error("Caught Exception", e);
            showMeldung(launcher.getTranslator().translate("Es kann keine Verbindung zum Server aufgebaut werden"), true);
        }
        catch (TooManyUsersException e) {
            ret = "TooManyUsersException";
            LOG.error("Caught Exception", e);
            showMeldung(launcher.getTranslator().translate("Die maximale Anzahl angemeldeter Benutzer ist erreicht"), true);
        }
        catch (PasswordExpiredException e) {
            ret = "PasswordExpiredException";
            try {
                // The exception message carries a serialized map of password complexity criteria
                // for DiaPassword. If it cannot be read, the map stays null.
                komplexitaetskriterien = (Map<AdmileoPasswordCheck.KomplexitaetsKriterium, Object>) ObjectUtils.fromSerializedString(e.getMessage());
            }
            catch (Exception e1) {
            	LOG.error("Caught Exception", e1);
            }
            e.printStackTrace(System.out);
            showMeldung(launcher.getTranslator().translate("Ihr Passwort ist abgelaufen, Sie müssen es jetzt ändern"), false);
        }
        catch (LoginGesperrtException e) {
            ret = "IOException";
            LOG.error("Caught Exception", e);
            String message;
            if (e.getUntilWhen() == null) {
            	message = launcher.getTranslator().translate("Ihr Login ist gesperrt.");
            } else {
            	message = String.format(launcher.getTranslator().translate("Aufgrund mehrfacher fehlerhafter Anmeldeversuche ist Ihr Login bis %s gesperrt."), DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(e.getUntilWhen()));
            }
            showMeldung(message, true);
        }
        catch (DoubleLoginException e) {
            ret = "IOException";
            e.printStackTrace(System.out);

			// On OK, the recursive call with the disconnect flag returns its result directly. On
			// cancel, the code "IOException" falls through to the failure branch.
			boolean confirm = handleDoubleLogin(e);

			if(confirm) {
				return verifyingValues(user, pass, hostname, port, true);
			}
        }
        catch (NoCurrentWorkcontractException e) {
        	ret = "IOException";
            e.printStackTrace(System.out);
            showMeldung(launcher.getTranslator().translate("Sie verfügen über keinen gültigen Personenstatus."), true);
        }
        catch (NewPasswordException e) {
            // A forced password change reuses the expired-password code, so it opens the same
            // change dialog.
            ret = "PasswordExpiredException";
            try {
                komplexitaetskriterien = (Map<AdmileoPasswordCheck.KomplexitaetsKriterium, Object>) ObjectUtils.fromSerializedString(e.getMessage());
            }
            catch (IOException e1) {
            	LOG.error("Caught Exception", e1);
            }
            catch (ClassNotFoundException e1) {
            	LOG.error("Caught Exception", e1);
            }
            e.printStackTrace(System.out);
            showMeldung(launcher.getTranslator().translate("Sie müssen jetzt zuerst Ihr Passwort ändern"), false);
        }
        catch (UnsupportedClientVersionException e) { // Version des Launchers ist nicht zulässig
            ret = "IOException";
            e.printStackTrace(System.out);
            showMeldung(launcher.getTranslator().translate( "Sie versuchen, sich mit einer ungültigen Client-Version anzumelden.\r\n"
            											+ "Bitte starten Sie unter Verwendung des Update-Mechanismus erneut."), true);
        }
        catch (Exception e) {
            // Unexpected exceptions get a code but no message dialog.
            ret = "???Exception";
            LOG.error("Caught Exception", e);
        }

        // The dialog repeats only after an insecure new password. Success, cancel, a double login
        // or a connection or credential error leaves the loop.
        if("PasswordExpiredException".equalsIgnoreCase(ret)) {
        	outerloop:
        		while (true) {
                    DiaPassword password = new DiaPassword(this, launcher.getTranslator(), graphic, komplexitaetskriterien);
                    password.setModal(true);
                    password.setLocationRelativeTo(null);
                    password.setVisible(true);

                    if (password.isOK()) {
                        try {
                            // The dialog's new and old passwords are passed as returned by
                            // DiaPassword; a successful call replaces dataserver.
                            dataserver = launcher.iniServerConnectionChangePW(hostname, port, user, password.getNewPassword(), password.getOldPassword());
                            break outerloop;
                        }
                        catch (PasswordInsecureException e) {
                            // The exception message is parsed as an integer that selects the
                            // insecurity text.
                            showMeldung(launcher.getTranslator().translate(AdmileoPasswordCheck.getPasswordInsecureMessage(Integer.parseInt(e.getMessage()), launcher.getTranslator())), true);
                        }
                        catch (DoubleLoginException e) {
                            ret = "IOException";
                            e.printStackTrace(System.out);

                			boolean confirm = handleDoubleLogin(e);

                			if(confirm) {
                				// The new password is hashed with getPassword before the retry,
                				// because verifyingValues expects the same form that typed logins
                				// send.
                				return verifyingValues(user, getPassword(password.getNewPassword()), hostname, port, true);
                			}
                			else
	                            break outerloop;
                        }
                        catch (MeisException e) {
                            ret = "WrongUserOrPasswordException";
                            LOG.error("Caught Exception", e);
                            showMeldung(launcher.getTranslator().translate(LauncherInterface.BENUTZER_ID_UND_PASSWORT_STIMMEN_NICHT_ÜBEREIN), true);
                            break outerloop;
                        }
                        catch (IOException e) {
                            ret = "IOException";
                            LOG.error("Caught Exception", e);
                            showMeldung(launcher.getTranslator().translate("Es kann keine Verbindung zum Server aufgebaut werden"), true);
                            break outerloop;
                        }
                    }
                    else {
                        break outerloop;
                    }
                }
        }

		// The success branch loads data, may align the client version, then hides and disposes the
		// window and returns null.
		if (dataserver != null) { // Anmeldung erfolgreich -> Client wird geoeffnet
			String serverVersion = null;
			String clientVersion = null;
			dataserver.preloadData();

			Konfiguration serverVersionKonfig = dataserver.getClientVersionKonfig(DeploymentBundle.CLIENT);
			// The client version comes from the environment variable "versionString"; if it is
			// unset, the version check is skipped.
			String clientVersionProperty = System.getenv("versionString");

			if (serverVersionKonfig != null) {
				serverVersion = serverVersionKonfig.getText();
			}
			if (clientVersionProperty != null) {
				clientVersion = clientVersionProperty.toString();
			}

			// Only admins or ASC admins are asked, and only when the versions differ. For example,
			// a client "2" against a server with no version configured is compared with null,
			// which counts as different.
			if (clientVersion != null && (launcher.getLoginPerson().getIsAdmin() || launcher.getLoginPerson().getIsAscAdmin())
					&& !StringUtils.equals(clientVersion, serverVersion)) {
				if (JOptionPane.showConfirmDialog(null, launcher.getTranslator()
						.translate("Die Client-Version stimmt nicht mit der Server-Version überein.\r\nMöchten Sie die Versionskennung in den Server laden?\r\nEs ist danach für niemanden (außer einem Systemadministrator) mehr möglich, sich mit einer anderen als dieser Version anzumelden."),
						launcher.getTranslator().translate("Version"), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {

					if (serverVersionKonfig == null) {
						serverVersionKonfig = dataserver.getClientVersionKonfig(DeploymentBundle.CLIENT);
					}

					serverVersionKonfig.setText(clientVersion);
				}
			}

			// The window is hidden before the flag is set; the null return is what launch treats
			// as success.
			setVisible(false);
			login = true;
			dispose();
			return null;
		} else {
			// The password field is null when the preset-credentials constructor is used, because
			// that constructor never builds the form.
			if (tfKennwort != null) {
				tfKennwort.setText(null);
			}
			login = false;
			// When the launcher was started on hold, a failed login also disposes this window.
			if (launcher.isStartedOnHold()) {
				this.dispose();
			}
		}
        return ret;
    }

	private boolean handleDoubleLogin(final DoubleLoginException e) {
		// The translated exception text has bad HTML tags stripped before it is inserted into the
		// HTML message.
		final String meldung = String.format(launcher.getTranslator().translate("<html><p>%s</p>"
	    		+ "<br>"
	    		+ "<p>Bitte auf <b>OK</b> klicken, um die Anmeldung fortzuführen und die bestehende Verbindung zu trennen.<br>"
	    		+ "Bitte auf <b>Abbrechen</b> klicken, um die Anmeldung abzubrechen.</p></html>"),
	    		StringUtils.stripBadHtmlTags(launcher.getTranslator().translate(e.getMessage())));
		// Returns true only when the user clicks OK, which means the existing connection should be
		// cut.
		return JOptionPane.showConfirmDialog(this, meldung, launcher.getTranslator().translate("Meldung"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION;
	}

    public boolean login()
    {
        return this.login;
    }

    @Override
	public void setVisible(boolean b) {

    	super.setVisible(b);

    	// The fields are null in the preset-credentials path, where verifyingValues still calls
    	// setVisible(false).
    	if (tfBenutzername != null && tfKennwort != null) {
    		if  (tfBenutzername.getText() != null && !tfBenutzername.getText().equals("")) {
    			// A remembered user name moves the focus to the password field; if the password is
    			// also filled, the later request moves it on to the OK button.
    			tfKennwort.requestFocusInWindow();
    		}
    		if (tfKennwort.getText() != null && !tfKennwort.getText().equals("")) {
        		bOk.requestFocusInWindow();
    		}
    	}
    }

}
