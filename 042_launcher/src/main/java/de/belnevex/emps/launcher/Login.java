/*
 * Shows the login window, hashes the typed password, opens the server connection through the
 * Launcher and then builds either the full or the booking-only GUI. Both constructors end in
 * verifyingValues, which connects and handles each server exception with a message, a retry or a
 * password change dialog. verifyingValues returns null on success or a short error code otherwise.
 * launch turns that result into a Logins object or a Launcher.error value. The chosen server is
 * written to static Launcher fields before connecting. The last server, user and booking checkbox
 * are kept in the "LOGIN" module properties across runs.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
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

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * Login window whose own constructor-built form drives an interactive login, while the
 * five-argument constructor logs in directly without showing any form.
 */
public class Login extends JFrame implements KeyListener
{
	private static final Logger log = LoggerFactory.getLogger(Login.class);
	/**
	 * Loaded lazily by the toolkit from a relative path, so the image size is only known once
	 * ImageIcon in getJPanel has waited for it.
	 */
	static final Image login_picture = Toolkit.getDefaultToolkit().createImage("system\\pictures\\login_picture.png");
	/**
	 * Set to true only after a connection succeeded in verifyingValues; read through login().
	 */
	private boolean login = false;
	private JComboBox cbServer;
	private JTextField tfBenutzername;
	private JTextField tfKennwort;
	private final MeisGraphic graphic;
	private JButton jBCancel;
	private JButton jBOk;
	private final Launcher launcher;
	private DataServer dataserver;
	private JLabel jLServer;
	private JLabel jLBenutzer;
	private JLabel jLPassword;
	private String serverName;
	private JCheckBox jCBNurBucher;
	private List<Anmeldung.Serverlisteneintrag> serverliste;
	private MyIconPanel aPanel;

	/**
	 * Builds the form, fills the server box and restores the last server, user and booking
	 * checkbox from the "LOGIN" properties before packing and centring the frame.
	 */
	public Login(Launcher lun)
	{
		super.setTitle(lun.getTranslator().translate("Login"));
		super.setIconImage(lun.getGraphic().getLogo().getImage());

		launcher = lun;
		graphic = launcher.getGraphic();
		dataserver = lun.getDataserver();

		getContentPane().add(getJPanel());

		// Closing the frame ends the launcher instead of leaving an invisible, unusable window.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e)
			{
				launcher.close(null);
			}
		});

		serverliste = Anmeldung.leseServerliste(launcher);
		for (Anmeldung.Serverlisteneintrag serverlisteneintrag : serverliste)
		{
			cbServer.addItem(serverlisteneintrag);
		}

		if (!serverliste.isEmpty())
		{
			// Default selection, so loginAction has a valid index even when no last server was
			// stored or it is no longer in the list.
			cbServer.setSelectedIndex(0);
		}

		String lastServer = (String)launcher.getPropertiesForModule("LOGIN").get("LogonServer");

		// Matched by description, not by host name, because loginAction stores
		// Launcher.serverBeschreibung under "LogonServer".
		if(lastServer != null) {
			for (Anmeldung.Serverlisteneintrag serverlisteneintrag : serverliste) {
				if(lastServer.equals(serverlisteneintrag.getBeschreibung())) {
					cbServer.setSelectedItem(serverlisteneintrag);
					break;
				}
			}
		}

		String lastUser = (String)launcher.getPropertiesForModule("LOGIN").get("LogonUser");
		// Concatenating with "" turns a missing property into "null", which Boolean parses as
		// false; only "true" in any case gives true.
		Boolean buchergui = new Boolean(""+launcher.getPropertiesForModule("LOGIN").get("BucherGui"));
		jCBNurBucher.setSelected(buchergui);
		if(lastUser != null) {
			tfBenutzername.setText(lastUser);
		}

		Image image = launcher.getGraphic().getLogo().getImage();
		image = image.getScaledInstance(48, 48, Image.SCALE_SMOOTH);
		// Replaces the unscaled icon set at the top with a 48 by 48 version of the same logo.
		setIconImage(image);

		pack();
		setLocationRelativeTo(null);
		toFront();
	}

	/**
	 * Lays the controls over the login picture with absolute positions: rows 26 px apart from y
	 * 304 and buttons at y 406, so the picture must be at least 300 by 429 px for everything to
	 * show.
	 */
	private JPanel getJPanel()
	{
		jLServer = new JLabel(launcher.getTranslator().translate("Server"));
		cbServer = new JComboBox();
		cbServer.setRenderer(new Anmeldung.Serverlisteneintrag.Render());
		jLBenutzer = new JLabel(launcher.getTranslator().translate("Login"));
		tfBenutzername = new JTextField(20);
		jLPassword = new JLabel(launcher.getTranslator().translate("Passwort"));
		tfKennwort = new JPasswordField(20);
		jCBNurBucher = new JCheckBox(launcher.getTranslator().translate("Bucher"));
		jCBNurBucher.setOpaque(false);

		jBOk = new JButton();
		jBOk.setText(launcher.getTranslator().translate("Login"));
		jBOk.setMnemonic('o');
		jBOk.requestFocusInWindow();
		jBOk.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent evt)
			{
				loginAction();
			}
		});

		jBCancel = new JButton();
		jBCancel.setText(launcher.getTranslator().translate("Abbruch"));
		jBCancel.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent evt)
			{
				launcher.close(null);
			}
		});

		// ImageIcon waits until the picture is loaded, so its size below is known.
		new ImageIcon(login_picture);
		// The panel is fixed to the picture size on all four size properties, so pack() makes the
		// frame exactly as large as the picture.
		aPanel = new MyIconPanel(login_picture);

		Dimension login_pictureSize = new Dimension(login_picture.getWidth(null), login_picture.getHeight(null));
		aPanel.setMinimumSize(login_pictureSize);
		aPanel.setMaximumSize(login_pictureSize);
		aPanel.setSize(login_pictureSize);
		aPanel.setPreferredSize(login_pictureSize);

		aPanel.setLayout(null);

		aPanel.setOpaque(true);
		jLServer.setHorizontalAlignment(SwingConstants.RIGHT);
		jLBenutzer.setHorizontalAlignment(SwingConstants.RIGHT);
		jLPassword.setHorizontalAlignment(SwingConstants.RIGHT);
		jLServer.setBounds(0, 304, 80, 23);
		cbServer.setBounds(84, 304, 216, 23);
		jLBenutzer.setBounds(0, 330, 80, 23);
		tfBenutzername.setBounds(84, 330, 216, 23);
		jLPassword.setBounds(0, 356, 80, 23);
		tfKennwort.setBounds(84, 356, 216, 23);
		jCBNurBucher.setBounds(84, 380, 216, 23);
		jBOk.setBounds(84, 406, 106, 23);
		jBCancel.setBounds(194, 406, 106, 23);

		aPanel.add(jLServer, null);
		aPanel.add(cbServer, null);
		aPanel.add(jLBenutzer, null);
		aPanel.add(tfBenutzername, null);
		aPanel.add(jLPassword, null);
		aPanel.add(tfKennwort, null);
		aPanel.add(jCBNurBucher, null);
		aPanel.add(jBOk, null);
		aPanel.add(jBCancel, null);
		// Only the two text fields get the key listener, so Enter works from them but not from the
		// combo box or checkbox.
		tfBenutzername.addKeyListener(this);
		tfKennwort.addKeyListener(this);
		return aPanel;
	}

	/**
	 * Headless login path: no form is built, so jCBNurBucher and tfKennwort stay null, and launch
	 * therefore always picks buildGui; pass is handed to the server as given and is not hashed
	 * here.
	 */
	public Login(String user, String pass, String serv, int port, Launcher launcher)
	{
		this.launcher = launcher;
		graphic = launcher.getGraphic();
		String b = verifyingValues(user, pass, serv, port);
		serverName = serv;
		launcher.setLoginObject(launch(b));
	}

	/**
	 * A null error means the connection succeeded, so a Logins record is created with the server
	 * date. The user's language sets the JVM and Swing default locale before any GUI is built.
	 * Otherwise the error code is published in Launcher.error and null is returned.
	 */
	private Logins launch(String error)
	{
		if (error == null)
		{
			Person loggedOnUser = dataserver.getLoggedOnUser();
			Logins ret = loggedOnUser.createLogin(dataserver.getServerDate());

			if (loggedOnUser.getSprache() != null)
			{
				Locale locale = launcher.getLocale(loggedOnUser.getSprache().getIso1(), loggedOnUser.getLocaleCountry());
				Locale.setDefault(locale);
				JComponent.setDefaultLocale(locale);

				// Run after Locale.setDefault so DateUtil picks up the new default locale.
				DateUtil.updateLocale();
			}
			new Wiedervorlagenerinnerung(launcher);
			if ((jCBNurBucher != null) && (jCBNurBucher.isSelected()))
			{
				launcher.buildBucherGui(serverName);
			}
			else
			{
				launcher.buildGui(serverName);
			}
			return ret;
		}

		Launcher.error = error;
		return null;
	}

	public void setUserName(String name)
	{
		tfBenutzername.setText(name);
	}

	public void setUserPassword(String word)
	{
		tfKennwort.setText(word);
	}

	/**
	 * Shows a modal message; the alwaysOnTop on-off toggle is queued so it runs once the dialog is
	 * showing, raising it above other windows once without keeping it pinned there.
	 */
	public void showMeldung(String text, boolean error)
	{
		JOptionPane optionPane = new JOptionPane(text, error ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
		final JDialog dlg = optionPane.createDialog(this, error ? launcher.getTranslator().translate("Fehler") : launcher.getTranslator().translate("Meldung"));

		dlg.setModal(true);
		dlg.setLocationRelativeTo(null);

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
            public void run()
			{
				dlg.setAlwaysOnTop(true);
				dlg.setAlwaysOnTop(false);
			}
		});

		// Blocks until the user closes the dialog because the dialog is modal.
		dlg.setVisible(true);
	}

	public String getUser()
	{
		String ret = tfBenutzername.getText();
		ret = ret.trim();
		return ret;
	}

	/**
	 * Returns the digest form of the typed password, which is what loginAction sends to the
	 * server.
	 */
	public String getPassword()
	{
		String kennw = tfKennwort.getText();
		if(kennw.length()==0) kennw = "";
		kennw = getPassword(kennw);
		return kennw;
	}

	/**
	 * Hashes with MD5 over the UTF-8 bytes and joins bytes 0 to 7 and bytes 8 to 15 of the 16-byte
	 * digest as two hex parts. If hashing throws, the error is logged and the input is returned
	 * unchanged.
	 */
	private String getPassword(String kennw)
	{
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("md5");
			byte[] digest = md5.digest(kennw.getBytes("UTF-8"));
			kennw = LongUtils.toHexString(LongUtils.fromByteArray(digest),
			                              16) + LongUtils.toHexString(LongUtils.fromByteArray(digest, 8, 8), 16);
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
		}
		return kennw;
	}

	@Override
    public void keyPressed(KeyEvent e)
	{
	}

	@Override
    public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * Enter in the user field moves focus to the password field; Enter in the password field
	 * starts the login.
	 */
	@Override
    public void keyTyped(KeyEvent e)
	{
		char ch = e.getKeyChar();
		int z = ch;
		switch (z)
		{
		case KeyEvent.VK_ESCAPE:
			break;
		case KeyEvent.VK_ENTER:
			if(tfBenutzername.hasFocus()) tfKennwort.requestFocusInWindow();
			else if(tfKennwort.hasFocus())
			{
				loginAction();
			}
			break;
		}
	}

	/**
	 * Precondition: a server is selected. With an empty list getSelectedIndex returns -1 and
	 * serverliste.get throws. The static Launcher server fields are set before connecting, and the
	 * LOGIN properties are saved whatever the outcome.
	 */
	private void loginAction()
	{
		String server = serverliste.get(cbServer.getSelectedIndex()).getName();
		Launcher.serverAdresse = server;

		int port = serverliste.get(cbServer.getSelectedIndex()).getPort();
		Launcher.serverPort = port;

		Launcher.serverBeschreibung = serverliste.get(cbServer.getSelectedIndex()).getBeschreibung();
		Launcher.dokumentServerPort = serverliste.get(cbServer.getSelectedIndex()).getDokumentPort();

		String b = verifyingValues(getUser(), getPassword(), server, port);


		launcher.getPropertiesForModule("LOGIN").setProperty("LogonServer", Launcher.serverBeschreibung);
		launcher.getPropertiesForModule("LOGIN").setProperty("LogonUser", getUser());
		launcher.getPropertiesForModule("LOGIN").setProperty("BucherGui", ""+jCBNurBucher.isSelected());
		serverName = server;
		launcher.setLoginObject(launch(b));
	}

	private String verifyingValues(String user, String pass, String hostname, int port)
	{
		return verifyingValues(user, pass, hostname, port, false);
	}

	/**
	 * Tries to connect and maps each failure to a code: "WrongUserOrPasswordException",
	 * "IOException", "TooManyUsersException", "PasswordExpiredException" or "???Exception".
	 * Success or failure is decided by whether dataserver is null afterwards, not by that code. On
	 * success the method always returns null.
	 */
	private String verifyingValues(final String user, final String pass, final String hostname, final int port, boolean disconnectOtherConnectionsForUser)
	{
		String ret = null;
		Map<AdmileoPasswordCheck.KomplexitaetsKriterium, Object> komplexitaetskriterien = null;
		try
		{
			dataserver = launcher.iniServerConnection(hostname, port, user, pass, disconnectOtherConnectionsForUser);
			Person loggedOnUser = dataserver.getLoggedOnUser();
			Konfiguration konf = dataserver.getKonfig("emps.password.warnungVorAblaufTage", new Object[]{});
			// Warns when the days left on the password are at most the configured number, e.g. a
			// setting of 14 and 10 days left shows a warning that the password expires in 10 days.
			if(konf != null) {
				Long zahl = konf.getZahl();
				if(zahl != null) {
					int tageGueltig = loggedOnUser.getTagePasswordGueltig();
					if(tageGueltig <= zahl) {
						showMeldung(String.format("Ihr Passwort läuft in %d Tagen ab", tageGueltig), false);
					}
				}
			}
		}
		catch (WrongUserOrPasswordException e)
		{
			ret = "WrongUserOrPasswordException";
			e.printStackTrace(System.out);
			showMeldung(launcher.getTranslator().translate(LauncherInterface.BENUTZER_ID_UND_PASSWORT_STIMMEN_NICHT_ÜBEREIN), true);
		}
		catch (IOException e)
		{
			ret = "IOException";
			log.error("Caught Exception", e);
			showMeldung(launcher.getTranslator().translate("Es kann keine Verbindung zum Server aufgebaut werden"), true);
		}
		catch (TooManyUsersException e)
		{
			ret = "TooManyUsersException";
			log.error("Caught Exception", e);
			showMeldung(launcher.getTranslator().translate("Die maximale Anzahl angemeldeter Benutzer ist erreicht"), true);
		}
		catch (PasswordExpiredException e)
		{
			ret = "PasswordExpiredException";
			try
			{
				// The exception message carries a serialized map of password complexity rules for
				// DiaPassword; if it cannot be read the map stays null.
				komplexitaetskriterien = (Map)ObjectUtils.fromSerializedString(e.getMessage());
			}
			catch (IOException e1)
			{
				log.error("Caught Exception", e1);
			}
			catch (ClassNotFoundException e1)
			{
				log.error("Caught Exception", e1);
			}
			e.printStackTrace(System.out);
			showMeldung(launcher.getTranslator().translate("Ihr Passwort ist abgelaufen, Sie müssen es jetzt ändern"), false);
		}
		catch (LoginGesperrtException e)
		{
			ret = "IOException";
			e.printStackTrace(System.out);
			showMeldung(launcher.getTranslator().translate("Ihr Login ist gesperrt."), true);
		}
		catch (DoubleLoginException e)
		{
			ret = "IOException";
			e.printStackTrace(System.out);
			// The user may drop the existing session: the whole check is repeated with
			// disconnectOtherConnectionsForUser set to true and its result is returned directly.
			boolean confirm = handleDoubleLogin(e);
			if(confirm) {
				return verifyingValues(user, pass, hostname, port, true);
			}
		}
		catch (NoCurrentWorkcontractException e)
		{
			ret = "IOException";
			e.printStackTrace(System.out);
			showMeldung(launcher.getTranslator().translate("Sie verfügen über keinen gültigen Personenstatus."), true);
		}
		catch (NewPasswordException e)
		{
			ret = "PasswordExpiredException";
			try
			{
				komplexitaetskriterien = (Map)ObjectUtils.fromSerializedString(e.getMessage());
			}
			catch (IOException e1)
			{
				log.error("Caught Exception", e1);
			}
			catch (ClassNotFoundException e1)
			{
				log.error("Caught Exception", e1);
			}
			e.printStackTrace(System.out);
			showMeldung(launcher.getTranslator().translate("Sie müssen jetzt zuerst Ihr Passwort ändern"), false);
		}
		catch (UnsupportedClientVersionException e)
		{
			ret = "IOException";
			e.printStackTrace(System.out);
			showMeldung(launcher.getTranslator().translate("Sie versuchen, sich mit einer ungültigen Client-Version anzumelden.\r\nBitte starten Sie unter Verwendung des Update-Mechanismus erneut."), true);
		}
		catch (Exception e)
		{
			ret = "???Exception";
			log.error("Caught Exception", e);
		}

		if ("PasswordExpiredException".equalsIgnoreCase(ret))
		{
			// Shows the password change dialog again after each insecure-password rejection. It
			// leaves the loop on cancel, on success, or on any other error. After a successful
			// change ret still reads "PasswordExpiredException", but dataserver is set, so the
			// method returns null.
			for(;;)
			{
				DiaPassword password = new DiaPassword(this, launcher.getTranslator(), graphic, komplexitaetskriterien);
				password.setModal(true);
				password.setLocationRelativeTo(null);
				password.setVisible(true);
				if (password.isOK())
				{
					try
					{
						dataserver = launcher.iniServerConnectionChangePW(hostname, port, user, password.getNewPassword(), password.getOldPassword());
						break;
					}
					catch (PasswordInsecureException e)
					{
						showMeldung(launcher.getTranslator().translate(AdmileoPasswordCheck.getPasswordInsecureMessage(Integer.parseInt(e.getMessage()), launcher.getTranslator())), true);
					}
					catch (DoubleLoginException e)
					{
						ret = "IOException";
						e.printStackTrace(System.out);
						boolean confirm = handleDoubleLogin(e);
						if(confirm) {
							// The new password is passed through the same digest as getPassword()
							// before retrying, matching the form the first attempt used.
							return verifyingValues(user, getPassword(password.getNewPassword()), hostname, port, true);
						}
						break;
					}
					catch (MeisException e)
					{
						ret = "WrongUserOrPasswordException";
						log.error("Caught Exception", e);
						showMeldung(launcher.getTranslator().translate(LauncherInterface.BENUTZER_ID_UND_PASSWORT_STIMMEN_NICHT_ÜBEREIN), true);
						break;
					}
					catch (IOException e)
					{
						ret = "IOException";
						log.error("Caught Exception", e);
						showMeldung(launcher.getTranslator().translate("Es kann keine Verbindung zum Server aufgebaut werden"), true);
						break;
					}
				}
				else
				{
					break;
				}
			}
		}

		// Failure path: the password field is cleared, so the user must retype it. When the
		// launcher was started on hold the window is disposed.
		if (dataserver == null)
		{
			if (tfKennwort != null)
			{
				tfKennwort.setText(null);
			}

			login = false;
			if(launcher.isStartedOnHold()) dispose();
			return ret;
		}
		else
		{

			String serverVersion = null;
			String clientVersion = null;

			// Data is preloaded before the version and error-log steps use the connection.
			dataserver.preloadData();

			Konfiguration serverVersionKonfig = dataserver.getClientVersionKonfig(DeploymentBundle.CLIENT);
			// The client version comes from the environment variable versionString; without it the
			// version comparison is skipped entirely.
			String clientVersionProperty = System.getenv("versionString");

			if (serverVersionKonfig != null)
			{
				serverVersion = serverVersionKonfig.getText();
			}

			if (clientVersionProperty != null)
			{
				clientVersion = clientVersionProperty.toString();
			}

			if (clientVersion != null)
			{
				// Only admins or ASC admins whose client version differs from the stored one are
				// asked whether to write their version into the server configuration.
				if ((launcher.getLoginPerson().getIsAdmin() || launcher.getLoginPerson().getIsAscAdmin()) && !StringUtils.equals(clientVersion, serverVersion))
				{
					if (JOptionPane.showConfirmDialog(null,
					        launcher.getTranslator()
					                .translate("Die Client-Version stimmt nicht mit der Server-Version überein.\r\nMöchten Sie die Versionskennung in den Server laden?\r\nEs ist danach für niemanden (außer einem Systemadministrator) mehr möglich, sich mit einer anderen als dieser Version anzumelden."),
					        launcher.getTranslator().translate("Version"),
					        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
					{
						if (serverVersionKonfig == null)
						{
							serverVersionKonfig = dataserver.getClientVersionKonfig(DeploymentBundle.CLIENT);
						}
						serverVersionKonfig.setText(clientVersion);
					}
				}
			}

			launcher.uploadErrorLog(dataserver);
			setVisible(false);
			login = true;
			dispose();

		}

		return null;
	}

	/**
	 * Asks whether to continue and cut the existing connection. The server message is translated
	 * and stripped of unwanted HTML before being placed in the HTML template. Returns true only
	 * for OK.
	 */
	private boolean handleDoubleLogin(DoubleLoginException e)
	{
		String meldung = String.format(launcher.getTranslator().translate("<html><p>%s</p><br><p>Bitte auf <b>OK</b> klicken, um die Anmeldung fortzuführen und die bestehende Verbindung zu trennen.<br>Bitte auf <b>Abbrechen</b> klicken, um die Anmeldung abzubrechen.</p></html>"), StringUtils.stripBadHtmlTags(launcher.getTranslator().translate(e.getMessage())));
		boolean confirm = JOptionPane.showConfirmDialog(this, meldung, launcher.getTranslator().translate("Meldung"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION;
		return confirm;
	}

	public boolean login()
	{
		return login;
	}

	/**
	 * After showing the frame, focus moves to the first empty field. If the user is filled the
	 * password field gets focus, and if the password is filled too the OK button, requested last,
	 * gets it.
	 */
	@Override
	public void setVisible(boolean b)
	{
		super.setVisible(b);

		if ((tfBenutzername != null) && (tfKennwort != null))
		{

			if ((tfBenutzername.getText() != null) && !tfBenutzername.getText().equals(""))
			{
				tfKennwort.requestFocusInWindow();
			}

			if ((tfKennwort.getText() != null) && !tfKennwort.getText().equals(""))
			{
				jBOk.requestFocusInWindow();
			}
		}

	}
}
