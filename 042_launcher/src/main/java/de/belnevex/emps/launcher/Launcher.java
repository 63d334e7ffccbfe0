/*
 * Starts the desktop client. main turns command-line arguments into one of several constructors.
 * With -hold, it instead reads the arguments from a parameter file it polls on disk. Each
 * constructor runs init for config, graphics, colours and look and feel, then creates a Login,
 * either as a dialog or with the given credentials. iniServerConnection opens the DataServer and
 * registers listeners for server deletion, rights changes, broadcast messages and wait states.
 * buildGui then creates one or two EMPSGui windows by the stored window mode and fills them with
 * the OGM and MPM modules, while launchModule creates any other module by reflection from a
 * code-to-class table. Windows and modules are tracked in loadedModule, with topGui and bottomGui
 * holding the OGM and MPM instances, and close uses that list to decide whether closing a window
 * ends the process.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.logging.LoggingExceptionHandler;
import de.belnevex.base.pim.Outlook;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.SwingWatcher;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.util.CursorToolkit;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.SystemInformation;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.cti.CTIClient;
import de.belnevex.emps.base.launcher.AbstractLauncher;
import de.belnevex.emps.base.launcher.IconsModule;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.LauncherRRMMultiplexer;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.infoFenster.InfoFensterDialog;
import de.belnevex.emps.base.ui.infoFenster.InfoFromServerToClientController;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.base.ui.saAnmeldung.DialogLoginRechteAuswahl;
import de.belnevex.emps.base.ui.setting.language.LanguageCountryController;
import de.belnevex.emps.base.ui.sus.NetworkTracer;
import de.belnevex.emps.base.ui.sus.SusPanel;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.base.util.EmpsLotusNotes;
import de.belnevex.emps.catia.FileWatcher.FileWatcher;
import de.belnevex.emps.launcher.settings.CATIASettings;
import de.belnevex.emps.server.base.DefaultDisconnectionHandler;
import de.belnevex.emps.server.base.DisconnectionHandler;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.EMPSClient;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.WaitingListener;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.mbean.EMPSClientDebugMBean;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Logins;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.SpezielleWoerter;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.util.DefaultSpezialRollenAdapter;
import de.belnevex.emps.server.dataModel.rrm.util.SpezialRollenAdapter;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NoCurrentWorkcontractException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.wim.outldd.OutlookDD;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;



/**
 * Der Launcher.
 *
 *
 */
public class Launcher extends AbstractLauncher implements LauncherInterface, DisconnectionHandler {
	private static final Logger log = LoggerFactory.getLogger(Launcher.class);

	/**
	 * Shared medium-length date format. DateFormat instances are not thread-safe; in this class it
	 * is used only by getZeitkontoAendernVerbotenToolTip.
	 */
	private static DateFormat dateFormatDatum = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Temp folder name with a trailing separator, relative to the working directory. getTempFile
	 * creates it on demand and SystemExit deletes it with its contents. It is a different path
	 * from TEMP_ORDNER_PFAD, which is rooted at APPL_PATH.
	 */
	private static final String TEMP = "temp" + File.separatorChar;

	/**
	 * Executable path relative to the working directory and written with backslashes.
	 * getGhostScript returns it unchanged.
	 */
	static final File gs = new File("system\\gs\\gs8.60\\bin\\gswin32c.exe"); //$NON-NLS-1$

	/**
	 * User chosen in the rights-selection dialog of checkASCMitarbeiter. getRechteUser prefers it
	 * over the login person unless isLoggedOnAsAdmin is set.
	 */
	private Person personLoggedOnAs = null;
	/**
	 * When true, getRechteUser resolves the rights person to the server's person named sa instead
	 * of the chosen or logged-in person.
	 */
	private boolean isLoggedOnAsAdmin = false;

	/**
	 * Selector values for getLastVersion: 1 looks for colour .ini files, and LAST_VERSION_ICONS
	 * (0, declared further down) looks for icon .jar files.
	 */
	private static final int LAST_VERSION_COLORS = 1;

	/**
	 * Every open main window and module that close, startWaiting, stopWaiting and the window menus
	 * work on. As a Vector, single add and remove calls are synchronized but iteration is not,
	 * which is why stopWaiting and closeAll iterate over copies.
	 */
	Vector<ModuleInterface> loadedModule = new Vector<ModuleInterface>();

	/**
	 * Wird gesetzt, sobald die Hauptoberfläche vollständig aufgebaut ist.
	 */
	private boolean isLoaded;

	/**
	 * Values of the MainGUI WindowMode property read by getWindowMode. 0 is one combined window, 1
	 * only the OGM window and 2 only the MPM window. 3 and 4 give two separate windows: 4 brings
	 * the MPM window to the front, 3 the OGM window.
	 */
	public static final int EIN_FENSTERTECHNIK = 0;
	public static final int ZWEI_FENSTERTECHNIK_NUR_OGM = 1;
	public static final int ZWEI_FENSTERTECHNIK_NUR_MPM = 2;
	public static final int ZWEI_FENSTERTECHNIK_OGM_MPM = 3;
	public static final int ZWEI_FENSTERTECHNIK_MPM_OGM = 4;

	private static final String TEMP_ORDNER_PFAD = APPL_PATH + File.separatorChar + "temp";

	/**
	 * Folder handed to the info-window controller in loadInfoFenster.
	 */
	public static final String INFO_FENSTER_INFORMATION_PFAD = APPL_PATH + File.separatorChar + "system" + File.separatorChar + "information";

	/**
	 * Dialog for maintenance or server messages. Its close listener clears the field when the
	 * client may continue, so getInfoFensterDialog returns null after that dialog was closed.
	 */
	private InfoFensterDialog infoFensterDialog;

	/**
	 * Receivers of ogmShown and mpmShown from iniModuleOGM and iniModuleMPM, and of ogmClosed and
	 * mpmClosed from close. It is a plain ArrayList, so adding a listener while a notification
	 * loop runs throws ConcurrentModificationException.
	 */
	private final List<LauncherListener> launcherListeners = new ArrayList<Launcher.LauncherListener>();

	public String getLogFileName() {
		return ADMILEO_LOG_DATEI_PFAD;
	}

	/**
	 * Uploads the local error log to the server, then resets the file to a three-line header for
	 * the current user. The upload runs only when the server setting is on, the file exists and it
	 * is under 1,000,000 bytes. The owner is taken from the first line carrying the identifier,
	 * with sa as fallback.
	 */
	public void uploadErrorLog(DataServer dataServer) {
		// ist default auf false
		boolean uploadEnabled = dataServer.getKonfig("skm.errorLogginEnabled", new Object[]{false}).getBool();

		// Prefix of the third header line written at the end of this method, e.g. "Id: 4711".
		// Reading it back tells whose log the file holds.
		String identifier = "Id: ";

		File errorLogFile = new File(ADMILEO_ERR_LOG_DATEI_PFAD);
		Person person = null;
		if (uploadEnabled && errorLogFile.exists() && errorLogFile.length() < 1000000) {
			StringBuffer errorLogContent = new StringBuffer();
			try {
				BufferedReader reader = new BufferedReader(new FileReader(errorLogFile));
				String line;
				int lineCount = 0;
				while ((line = reader.readLine()) != null) {
					lineCount++;
					int index = line.indexOf(identifier);
					// Only the first matching line that resolves to a Person counts. The id is the
					// text after the last ": ", so "Id: 4711" gives 4711. If that object is not a
					// Person, later lines are still checked.
					if (person == null && index != -1) {
						String[] splittedIdentifier = line.split(": ");
						Long id = Long.parseLong(splittedIdentifier[splittedIdentifier.length -1].trim());
						PersistentEMPSObject object = dataServer.getObject(id);
						if (object instanceof Person) {
							person = (Person) object;
						}
					}
					errorLogContent.append(line + "\n");
				}
				reader.close();
				// No usable owner line was found, so the log is attributed to sa. If sa cannot be
				// found either, nothing is uploaded.
				if (person == null) {
					person = dataServer.getPerson("sa");
				}
				// Three is the number of header lines written below, so only a file with at least
				// one line beyond the header is uploaded.
				if (person != null && 3 < lineCount) {
					person.createErrorLog(errorLogContent.toString());
				}
			} catch (FileNotFoundException e) {
				log.error("Caught Exception", e);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}

		// This runs whether or not an upload happened. The file is truncated and rewritten with
		// the logged-on user's name, personnel number and id, which lets the next upload find its
		// owner.
		person = dataServer.getLoggedOnUser();
		try {
			FileWriter writer = new FileWriter(errorLogFile);
			String lineSeperator = System.getProperty("line.separator");
			writer.write(person + lineSeperator);
			writer.write("Personalnr.: " + person.getPersonelnumber() + lineSeperator);
			writer.write(identifier + person.getId() + lineSeperator);
			writer.close();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

	}

	/**
	 * Last start error as text, read by the -hold restart loop in main. That loop starts again
	 * while the text mentions an IO exception or a wrong user or password. The field is static, so
	 * every Launcher in the JVM shares it.
	 */
	static String error = null;
	/**
	 * Set by the -hold start and by every start with four to eight arguments. Starts with no
	 * arguments or two arguments leave it false.
	 */
	private static boolean startedOnHold = false;

	/**
	 * Liefert je nach Startparametern den Fehlertext zurück
	 * @return
	 */
	public static synchronized String getError(){
		return error;
	}

	/**
	 * setzt Fehler zurück
	 * @return den alten Fehlertext
	 */
	public static synchronized String resetError(){
		String oldError = error;
		error = null;
		return oldError;
	}

	/**
	 * Informiert darüber, ob AdMILEO mit Parametern oder ohne gestartet wurde
	 * @return
	 */
	public boolean isStartedOnHold(){
		return startedOnHold;
	}

	/**
	 * Whether main replaces the password argument by its MD5 hex string. The -hold loop clears it
	 * before calling main again, so the password from the parameter file is passed on unchanged.
	 */
	private static boolean doMD5 = true;
	/**
	 * Lazily loaded colour set. getColors fills it from the newest colours file, and loadUtils
	 * clears it so that it is reloaded.
	 */
	private Colors color;

	/**
	 * Setzt das Passwort einen Benutzers zurück.
	 *
	 * @param server
	 *            der Server, auf dem der Benutzer sein Passwort zurücksetzen will.
	 * @param port
	 *            das Port des Servers, auf dem der Benutzer sein Passwort zurücksetzen will.
	 * @param userName
	 * @return true, wenn das Zurücksetzen erfolgreich war.
	 * @throws UnsupportedClientVersionException wirft diese Exception, wenn die zum Server gehörige Version, die Version der Client-Anwendung nicht unterstützt.
	 * @throws IOException bei Verbindungsproblemen.
	 */
	public static boolean resetPW(String server, int port, String userName) throws UnsupportedClientVersionException, IOException {
		return DataServer.resetPassword(server, port, userName);
	}

	/**
	 * Main
	 * @param args
	 */
	public static synchronized void main(String[] args) {
		// Installed first, so uncaught exceptions in any thread, including the -hold polling
		// thread started below, reach the logging handler.
		Thread.setDefaultUncaughtExceptionHandler(new LoggingExceptionHandler());

		try {
			// Exposes debug operations over JMX. main can run more than once in one JVM because
			// the -hold loop calls it again. The repeated registration then throws
			// InstanceAlreadyExistsException, which is only printed.
			ManagementFactory.getPlatformMBeanServer().registerMBean(new EMPSClientDebugMBean(), new ObjectName("de.belnevex.emps:type=EMPSClientDebug"));
		} catch (InstanceAlreadyExistsException | MBeanRegistrationException | NotCompliantMBeanException | MalformedObjectNameException e1) {
			e1.printStackTrace();
		}

		String user = null;
		String pass = null;
		int port = -1;
		String serv = null;

		// Hiermit wird Logging konfiguriert
		buildLog();

		if (args.length > 1 && args[0].equals("-hold")) {
			startedOnHold = true;

			// Es kann sein, dass die admileo.exe kopiert werden soll

			File admileoExeTempFile = new File("admileo.tmp");

			// A replacement executable is pending. The batch script tries up to ten times, roughly
			// a second apart (the ping), to delete the running executable (%1), then moves the
			// temp file (%2) over it and starts it. The JVM exits right after launching the
			// script, so the old file is free to be deleted.
			if (admileoExeTempFile.exists()) {
				try {
					String COPYRUN_BAT_FILENAME = "copyrun.bat";
					String COPYRUN_BATCH = "set /a timer = 0\r\n" +
							":start\r\n" +
							"\tif /I %timer% GEQ 10 goto :next\r\n" +
							"\tset /a timer=%timer% + 1\r\n\r\n" +

							"\tdel %1\r\n\r\n" +

							"\tif NOT EXIST %1 goto :next\r\n" +
							"\t\r\n" +
							"\tping -n 2 127.0.0.1 > NUL\r\n" +
							"\t\r\n" +
							"\tgoto :start\r\n" +
							":next\r\n" +
							"\tmove /Y %2 %1\r\n" +
							"\t%1\r\n";

					BufferedWriter writer = Files.newBufferedWriter(new File(COPYRUN_BAT_FILENAME).toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
					writer.write(COPYRUN_BATCH);
					writer.flush();
					writer.close();

					Runtime.getRuntime().exec(COPYRUN_BAT_FILENAME + " admileo.exe admileo.tmp > log\\copyrun.log");
					System.exit(0);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Each pass reads the file until it is complete, calls main with its parameters, and
			// repeats only when the resulting error names an IO exception or a wrong user or
			// password. The old file was deleted by then, so a repeat waits for a new one.
			final String filename = args[1];
			new Thread(new Runnable() {
				@Override
				public void run() {
					do {
						String params = null;
						// The file counts as complete only when its second line is "<end>". A
						// missing file, a missing second line (check is null, so equalsIgnoreCase
						// throws) or any other failure leaves params null, and the file is read
						// again after 100 ms.
						while (params == null) {
							try {
								BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF-8"));
								params = in.readLine();
								//Letzte Zeile enthält <end>
								String check = in.readLine();
								if (!check.equalsIgnoreCase("<end>")) {
									params = null;
								}
								in.close();
							} catch (Exception e) {
								params = null;
							}
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								log.error("Caught Exception", e);
							}
						}

						// Splits at whitespace that is followed by an even number of double
						// quotes, that is, not inside a quoted part. For example, A "B C" D gives
						// three tokens, and the middle one keeps its quotes.
						String[] args = params
								.split("\\p{Space}(?=([^\"]*\"[^\"]*\")*(?![^\"]*\"))");
						// With at least five tokens, token 6 becomes the server description with
						// its quotes turned into spaces. Every token then has its SPACE and QUOTE
						// placeholders turned back into a space and a double quote. With only five
						// or six tokens, get(6) throws; the catch logs it and the tokens keep
						// their placeholders.
						if (args.length >= 5) {
							try {
								List<String> argList = new ArrayList<String>(
										Arrays.asList(args));
								serverBeschreibung = argList.get(6).replace(
										'"', ' ');
								args = new String[argList.size()];
								for (int i = 0; i < argList.size(); i++) {
									args[i] = (argList.get(i).replace(
											"\\//SPACE\\//", " ").replace(
											"\\//QUOTE\\//", "\""));
								}
							} catch (Exception e) {
								log.error("Caught Exception", e);
							}
						}
						//Wenn Startparameter erhalten wurden, wird die Datei anschließend gelöscht
						if (!(new File(filename)).delete()) {
							log.info("Delete of conf file failed");
						}
						// Setze Fehlertext auf null zurück bei Neustart
						Launcher.error = null;
						// The nested main must not hash the password again (see doMD5). The call
						// runs on this thread, and the outer main has already returned, so its
						// class lock is free.
						Launcher.doMD5 = false;
						Launcher.main(args);
					} while (Launcher.getError() != null && (Launcher.getError().toLowerCase().contains("ioexception") || Launcher.getError().toLowerCase().contains("wronguserorpass")));
				}
			}).start();
			return;
		}

		if (doMD5) {
			try {
				// Index of the password for each argument count. 4 arguments (user, pass, server,
				// port) give 1, 5 arguments (module first) give 2, and 6 to 8 arguments give 3. 0
				// to 3 arguments give -1 and nothing is hashed. Nine or more arguments make get
				// throw; the catch logs it and no hashing happens.
				int passIndex = Arrays.asList(-1, -1, -1, -1, 1, 2, 3, 3, 3).get(args.length);
				if (passIndex >= 0) {
					byte[] digest = MessageDigest.getInstance("md5").digest(args[passIndex].getBytes("UTF-8")); //$NON-NLS-1$
					// The 16-byte digest is stored as two 16-digit hex strings of its first and
					// second 8 bytes, 32 hex characters in all. iniServerConnection turns this
					// back into bytes through toByteArray.
					args[passIndex] = LongUtils.toHexString(LongUtils.fromByteArray(digest), 16) + LongUtils.toHexString(LongUtils.fromByteArray(digest, 8, 8), 16);
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}
		// Dispatch on the argument count. 0 and 2 arguments go to the login dialog, and every
		// other accepted count carries server and port. Counts not listed are only logged.
		if (args.length == 0) {
			new Launcher();
		} else if (args.length == 2) {
			// Login als Admileo
			user = args[0];
			pass = args[1];
			new Launcher(user, pass);
		} else if (args.length == 4) {
			startedOnHold = true;
			user = args[0];
			pass = args[1];
			serv = args[2];
			port = Integer.parseInt(args[3]);
			new Launcher(user, pass, serv, port);

		} else if (args.length == 5) { // (Modulkürzel, User, Pass, Server, Port)
			startedOnHold = true;
			String modul = args[0];
			user = args[1];
			pass = args[2];
			serv = args[3];
			port = Integer.parseInt(args[4]);
			// This form has no object id, so 0 is passed.
			new Launcher(modul, 0L, user, pass, serv, port);
		} else if (args.length == 6) { // (Modulkürzel, meisobjectid, User, Pass, Server, Port)
			startedOnHold = true;
			String modul = args[0];
			// MLE takes its second argument as a string under parameter key 2. Every other module
			// needs an integer object id there, and parseInt throws on anything else.
			if (modul.equals("MLE")) {
				Map<Integer, Object> map = new HashMap<Integer, Object>();
				map.put(2, args[1]);
				user = args[2];
				pass = args[3];
				serv = args[4];
				port = Integer.parseInt(args[5]);
				new Launcher(modul, user, pass, serv, port, map);
			} else{
				int meisobjectid = Integer.parseInt(args[1]);
				user = args[2];
				pass = args[3];
				serv = args[4];
				port = Integer.parseInt(args[5]);
				new Launcher(modul, meisobjectid, user, pass, serv, port);
			}
		} else if (args.length == 7) { // (Modulkürzel, meisobjectid, User, Pass, Server, Port, Dokumentenserver-Port)
			startedOnHold = true;
			String modul = args[0];
			int meisobjectid = Integer.parseInt(args[1]);
			user = args[2];
			pass = args[3];
			serv = args[4];
			port = Integer.parseInt(args[5]);

			int dokuPort = Integer.parseInt(args[6]);
			new Launcher(modul, meisobjectid, user, pass, serv, port, dokuPort);
		} else if (args.length == 8) {
			// With eight arguments, the first two are not read. The user (third) and server
			// description (seventh) are hex-coded, see hexDecode, and the fourth is the password
			// as MD5 hex from the step above.
			startedOnHold = true;
			// User und Serverbeschreibung sind hex-kodiert
			user = hexDecode(args[2]);
			pass = args[3];
			serv = args[4];
			port = Integer.parseInt(args[5]);
			String serverDesc = hexDecode(args[6]);
			int dokuPort = Integer.parseInt(args[7]);

			new Launcher(user, pass, serv, port, serverDesc, dokuPort);

		} else {
			log.info("Parameter stimmen nicht: {} Parameter", args.length);
		}
	}


	/**
	 * Decodiert hex Kodiertes String
	 * @param string
	 * @return
	 */
	private static String hexDecode(String string) {
		// Each group of four hex digits becomes one UTF-16 code unit, so "00410042" gives "AB".
		// The length must be a multiple of four, otherwise the last substring call throws
		// StringIndexOutOfBoundsException. An empty input gives an empty string.
		String ret = "";
		for (int i = 0; i < string.length(); i += 4) {
			String substring = string.substring(i, i + 4);
			int character = Integer.parseInt(substring, 16);
			ret = ret.concat(new String(new char[] { (char) character }));
		}
		return ret;
	}

	/**
	 * Connection set by iniServerConnection. Once set it stays, and later connect calls reuse it.
	 */
	private DataServer dataserver = null;
	/**
	 * The current main window. In the two-window modes buildGui first stores the OGM window here
	 * and then overwrites it with the MPM window, so afterwards it points to the one created last.
	 */
	private EMPSGui empsGui;
	private Person loginPerson;
	/**
	 * OGM module instance, created at most once by iniModuleOGM. It is null before that and after
	 * its window was closed while others remain open. isOgmShowing only tests this field.
	 */
	private ModuleInterface topGui = null;
	/**
	 * Counterpart of topGui for the MPM module, filled by iniModuleMPM and tested by isMpmShowing.
	 */
	private ModuleInterface bottomGui = null;
	/**
	 * Cached look-and-feel number. -1 means not read yet, and getLAF then reads the LAF entry of
	 * MainGUI.
	 */
	private int laf = -1;

	/**
	 * True when the start asked for one module instead of the main windows. buildGui then skips
	 * the main windows, and launchModule brings new, non-minimized frames to the front.
	 */
	private boolean startOnlyModule = false;
	private long meisObjectID;

	/**
	 * Server address from the start arguments. loadUtils sets it to the connected server's name
	 * only when no argument set it.
	 */
	static String serverAdresse;
	private JDialog logListenerWindow;
	private Logins myLogin;
	private DefaultDisconnectionHandler disconnectionHandler;
	/**
	 * @param user
	 * @param password
	 */
	public Launcher(String user, String password) {
		// Prefills the login dialog instead of logging in directly. main does not hash the
		// password for a two-argument start, because the index table gives -1.
		init();
		Login lw = new Login(this);
		lw.setUserName(user);
		lw.setUserPassword(password);

		lw.setVisible(true);
		lw.toFront();
	}

	/**
	 * @param user
	 * @param pass
	 * @param serv
	 * @param port
	 */
	public Launcher(String user, String pass, String serv, int port) {
		// The static server fields are written before init, so they are in place when the Login
		// below is created.
		Launcher.serverAdresse = serv;
		Launcher.serverPort = port;
		init();
		new Login(user, pass, serv, port, this);
	}

	/**
	 * Constructor
	 * @param modul
	 * @param meisObjectId
	 * @param user
	 * @param pass
	 * @param serv
	 * @param port
	 */
	public Launcher(String modul, long meisObjectId, String user, String pass, String serv, int port) {
		// Passes null for the document-server port, leaving the static field null.
		this(modul, meisObjectId, user, pass, serv, port, null);
	}

	/**
	 * @param user
	 * @param pass
	 * @param serv
	 * @param port
	 * @param serverDesc
	 * @param dokuPort
	 */
	public Launcher(String user, String pass, String serv, int port, String serverDesc, Integer dokuPort) {
		// Description and document port come from the eight-argument start. With the description
		// set, loadUtils keeps it instead of using the server name.
		serverBeschreibung = serverDesc;
		dokumentServerPort = dokuPort;

		Launcher.serverAdresse = serv;
		Launcher.serverPort = port;
		init();
		new Login(user, pass, serv, port, this);
	}


	/**
	 * Liefert die Standard Rolle des Buchers.
	 *
	 * @return systemrolle Person
	 */
	protected ISystemrolle getSystemRolleBucher() {
		// Takes the first system role of the personal-access type, without a context argument. An
		// empty result list throws IndexOutOfBoundsException.
		return (ISystemrolle) getDataserver().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, new SystemrollenTyp[]{SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT}).get(0);
	}

	/**
	 * Liefert die Standardrolle der allgemeinen persönlichen Rechte als FLM
	 *
	 * @return systemrolle FLM
	 */
	protected ISystemrolle getSystemRolleFlmAllgemeinPersoenlich() {
		// Same lookup as getSystemRolleBucher, for the FLM personal-access type.
		return (ISystemrolle) getDataserver().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, new SystemrollenTyp[]{SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT}).get(0);
	}

	/**
	 * Constructor.
	 *
	 * @param modul Kürzel des zu startenden Moduls
	 * @param meisObjectId ist die Id des Objekts, mit dem das Modul gestartet werden soll
	 * @param name ist der Benutzername des Benutzers, der sich anmelden möchte
	 * @param pass
	 * @param pc ist die Adresse des Servers, zu dem admileo verbinden soll
	 * @param port
	 * @param dokuPort
	 */
	public Launcher(final String modul, long meisObjectId, String name, String pass, String pc, int port, Integer dokuPort) {
		// Every module except OGM counts as a single-module start. This constructor launches
		// nothing for OGM.
		serverPort = port;
		dokumentServerPort = dokuPort;
		meisObjectID = meisObjectId;

		Launcher.serverAdresse = pc;
		init();
		if (!"OGM".equals(modul)) {
			startOnlyModule = true;
		}
		final Login login = new Login(name, pass, pc, port, this);
		if (login.login()) {
			// Module parameters carry server name and port, plus the looked-up object for the
			// listed modules. The module is launched only for single-module starts.
			Map<Integer, Object> m = new HashMap<Integer, Object>();
			m.put(ModuleInterface.SERVER_NAME, pc);
			m.put(ModuleInterface.SERVER_PORT, port);
			// Only these modules receive the looked-up object under OBJECT. The APM test can never
			// hold together with the listed names.
			if (!modul.equals("APM") && (modul.equals("PSM") || modul.equals("OGM") || modul.equals("OMM") || modul.equals("PMM") || modul.equals("PEP") || modul.equals("KAP"))) {
				m.put(ModuleInterface.OBJECT, dataserver.getObject(meisObjectId));
			}
			if (startOnlyModule) {
				launchModule(modul, m);
			}
		}
	}

	/**
	 * Startet direkt ein einzelnes Modul
	 *
	 * @param empsModulCode
	 *            EMPS Modul Kürzel z.B. MLE
	 * @param logonname
	 *            Loginname
	 * @param logonpassword
	 *            LoginPasswort
	 * @param serverName
	 *            Servername
	 * @param port
	 *            Port int
	 * @param map
	 *            Parameter für das Modul
	 *
	 */
	public Launcher(final String empsModulCode, final String logonname, final String logonpassword, String serverName, int port, Map<Integer, Object> map) {
		// Used for MLE starts. The map built by main holds the argument under key 2 and is passed
		// unchanged to the module after a successful login.
		Launcher.serverPort = port;
		Launcher.serverAdresse = serverName;
		init();
		startOnlyModule = true;

		final Login login = new Login(logonname, logonpassword, serverName, port, this);
		if (login.login()) {
			launchModule(empsModulCode, map);
		}

	}

	/**
	 * Returns 0 to quit and -1 to stay. A stored skipQuitQuestionDialog of true answers 0 without
	 * showing anything.
	 */
	private int showQuitDialog(EMPSGui parent) {
		if (ObjectUtils.equals(Boolean.TRUE, Boolean.valueOf(getPropertiesForModule("MainGUI").getProperty("skipQuitQuestionDialog")))) {
			return 0;
		}
		// Only the Yes action sets it. Closing the window or pressing No leaves it false.
		final AtomicBoolean yes = new AtomicBoolean(false);
		final JDialog dialog = new JDialog(parent, getTranslator().translate("Beenden"));
		final AbstractAction noAction = new AbstractAction(getTranslator().translate("Nein")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		};
		dialog.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.insets = new Insets(6,6,6,6);
		gbc.fill = GridBagConstraints.BOTH;

		JLabel iconLabel = new JLabel();
		iconLabel.setIcon((Icon)UIManager.get("OptionPane.questionIcon", iconLabel.getLocale()));
		dialog.add(iconLabel, gbc);
		gbc.gridx++;

		dialog.add(new JLabel(getTranslator().translate("Wollen Sie admileo beenden?")), gbc);
		gbc.gridx++;
		Dimension size = iconLabel.getPreferredSize();
		// An empty label as large as the question icon fills the third column.
		JLabel iconFoucsLabel = new JLabel();
		iconFoucsLabel.setPreferredSize(size);
		dialog.add(iconFoucsLabel, gbc);
		// The checkbox and the button row go into the message column.
		gbc.gridx = 1;
		final JCheckBox checkBox = new JCheckBox(new AbstractAction(getTranslator().translate("In Zukunft nicht mehr nachfragen")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// While "do not ask again" is ticked, No is disabled, so a stored skip can only
				// come together with Yes.
				noAction.setEnabled(!((JCheckBox)e.getSource()).isSelected());
			}
		});
		dialog.add(checkBox, gbc);
		gbc.weightx = 0;
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 6,6));
		dialog.add(buttonPanel, gbc);

		JButton yesButton = new JButton(new AbstractAction(getTranslator().translate("Ja")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				yes.set(true);
				dialog.dispose();
			}
		});
		buttonPanel.add(yesButton);
		buttonPanel.add(new JButton(noAction));
		dialog.getRootPane().setDefaultButton(yesButton);

		dialog.setIconImage(null);
		// The dialog is modal, so setVisible blocks until an action disposes it, and yes holds its
		// final value when read below.
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setAlwaysOnTop(true);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);

		// The checkbox value is stored only on Yes. Once it is stored as true, later quits skip
		// the dialog entirely.
		if (yes.get()) {
			getPropertiesForModule("MainGUI").setProperty("skipQuitQuestionDialog", String.valueOf(checkBox.isSelected()));
			return 0;
		}
		return -1;
	}

	@Override
	public void disconnected() {
		// Delegates to a handler created on first use. close switches its handling off before
		// closing the connection on purpose.
		getDisconnectionHandler().disconnected();
	}

	private DefaultDisconnectionHandler getDisconnectionHandler() {
		if (disconnectionHandler == null) {
			// Created on first use with whatever main window exists at that moment. A later change
			// of empsGui does not reach it.
			disconnectionHandler = new DefaultDisconnectionHandler(getDataserver(), getTranslator(), getEMPSGui());
		}
		return disconnectionHandler;
	}

	@Override
	public void close(ModuleInterface module) {
		// Closing a main window ends the application after confirmation if it is the only EMPSGui
		// in loadedModule, or if none is counted there. Otherwise only this window goes away.
		if (module instanceof EMPSGui) {
			int countEMPSGui = 0;
			Vector<ModuleInterface> modules = new Vector<ModuleInterface>();

			for (Iterator<ModuleInterface> iterator = loadedModule.iterator(); iterator.hasNext();) {
				ModuleInterface moduleInterface = iterator.next();
				if (moduleInterface instanceof EMPSGui) {
					countEMPSGui++;
				} else {
					modules.add(moduleInterface);
				}
			}

			if (countEMPSGui <= 1) {
				if (showQuitDialog((EMPSGui) module) == 0) {
					if (modules.size() > 0) {
						// Any other module may refuse to close. The first close() that returns
						// false stops the shutdown: modules already closed stay closed and the
						// connection stays open.
						for (Iterator<ModuleInterface> iterator = modules.iterator(); iterator.hasNext();) {
							ModuleInterface moduleInterface = iterator.next();
							if (moduleInterface != null) {
								if (!moduleInterface.close()) {
									return;
								}
							}
						}
					}

					// Statistics are sent through the data server, so this has to happen before
					// the connection is closed.
					if (getRechteUser().getSendStatisticsLog()) {
						getDataserver().createStatistics(empsGui.getJLSUS().getArchive().readFromFile(true), empsGui.getJLSUS().getArchive().getHeaderData(getLoginPerson()));
					}

					if (dataserver != null) {
						// Disconnection handling is switched off first, so that closing the
						// connection here does not trigger the handler's lost-connection
						// behaviour.
						getDisconnectionHandler().setHandleDisconnection(false);
						dataserver.close();
						saveConfig();
					}
					if (empsGui != null) {
						empsGui.setVisible(false);
						empsGui.dispose();
					}
					SystemExit(0);
				}
			} else {
				// Other main windows remain. The closed window's module field is cleared and the
				// listeners are told, so iniModuleOGM or iniModuleMPM creates a new module next
				// time.
				EMPSGui gui = (EMPSGui) module;
				if (gui.isMpm()) {
					bottomGui = null;
					for (LauncherListener l : launcherListeners) {
						l.mpmClosed();
					}
				}
				if (gui.isOgm()) {
					topGui = null;
					for (LauncherListener l : launcherListeners) {
						l.ogmClosed();
					}
				}
				gui.setVisible(false);
				gui.dispose();
				loadedModule.remove(module);
			}
		} else {
			// Any other module is simply removed. When loadedModule becomes empty, the connection
			// is closed, the config saved and the process exits.
			loadedModule.remove(module);
			if (loadedModule.size() == 0) {
				long minuten = 0;

				if (dataserver != null) {
					if (empsGui != null) {
						SusPanel suspanel = empsGui.getJLSUS();
						minuten = suspanel.getMinutenAktivitaetZaehler();
						EMPSGui.buildAllWindowMenuItems(this);
					}
					dataserver.close();
					saveConfig();
				}
				if (empsGui != null) {
					empsGui.setVisible(false);
					empsGui.dispose();
				}
				SystemExit(0);
			}
		}
	}

	/**
	 * constructor
	 */
	public Launcher() {
		// Shows an empty login dialog.
		init();
		Login lw = new Login(this);
		lw.setVisible(true);
		lw.toFront();
	}

	private void updateClient() {
		new ClientUpdater(this);
	}

	private boolean loadUtils(String serverName) {
		// Start arguments take precedence. Address and description are set to the connected
		// server's name only when they are still null.
		if (serverAdresse == null) {
			serverAdresse = serverName;
		}
		if (serverBeschreibung == null) {
			serverBeschreibung = serverName;
		}

		checkPersonalRoles();
		// Clearing the cached graphics and colours makes the next getGraphic or getColors call
		// read the config folder again.
		graphic = null;
		color = null;

		updateClient();

		if (CTIClient.isActive(this)) {
			CTIClient.getInstance(this);
		}

		// CATIA-FileWatcher starten
		if (dataserver.getRollenUndZugriffsrechteManagement().isFunctionCadActive()) {
			// With the CAD function active, the configured workspace gets a check-in .ini holding
			// the watcher path, and a named thread watches that path. Both steps are skipped when
			// their property is unset, because unset entries read as the text "null" here.
			Properties catiaProperties = getPropertiesForModule(CATIASettings.PROPERTY_NAME);
			if (!catiaProperties.getProperty("CATIA-Workspace", "null").equals("null")) {
				File checkinConfigFile = new File(catiaProperties.getProperty("CATIA-Workspace") + File.separator + "admileoCheckIn.ini");
				try {
					FileWriter fw = new FileWriter(checkinConfigFile.getPath());
					fw.write(catiaProperties.getProperty("FileWatcher-Pfad"));
					fw.close();
					log.info("{} angelegt.", checkinConfigFile.getAbsolutePath());
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
			}

			if (!catiaProperties.getProperty("FileWatcher-Pfad", "null").equals("null")) {
				Thread fileWatcher = new Thread(new FileWatcher(null, null, this, catiaProperties.getProperty("FileWatcher-Pfad")));
				try {
					fileWatcher.setName("PDM-Checkin-FileWatcher");
					fileWatcher.start();
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
			}
		}

		// False means the server is in maintenance mode and the user may not, or does not want to,
		// continue; buildGui then stops.
		return loadInfoFenster();
	}

	private boolean loadInfoFenster() {
		PerformanceMeter performanceMeter = new PerformanceMeter("InfoFenster");
		// In maintenance mode only admins may continue, and only after confirming twice. Everyone
		// else sees the maintenance dialog, and closing it ends the process. Outside maintenance,
		// pending messages are shown in a dialog from a separate thread while startup goes on.
		InfoFromServerToClientController controller = InfoFromServerToClientController.createInfoFromServerToClientController(this, INFO_FENSTER_INFORMATION_PFAD);
		if (controller.isWartungsmodus()) {
			InfoFenster infoFenster = controller.getCurrentWartungsinformation();
			infoFensterDialog = new InfoFensterDialog(this, infoFenster, true);

			// er prüft, ob eine Person, die als SA angemeldet ist und bei
			// diesem Login-Modus sich am Client anmelden kann
			int result = -1;
			// For other users result stays -1, which leads to the branch that exits when the
			// dialog closes.
			if (getLoginPerson().getIsAdmin() || getLoginPerson().getIsAscAdmin()) {
				result = JOptionPane.showConfirmDialog(infoFensterDialog, "<html><head></head><body>" +
						"<p style=\"margin-top: 0\" align=\"left\">Hallo Kollege,</p>" +
						"<p style=\"margin-top: 0\" align=\"left\">der Server befindet sich im Augenblick im Wartungsmodus.</p>" +
						"<p style=\"margin-top: 0\" align=\"left\">Der normale Benutzer ist nicht in der Lage den Client zu starten.</p>" +
						"<p style=\"margin-top: 0\" align=\"left\">Da du dich als SA angemeldet hast kannst du nun entscheiden, ob du</p>" +
						"<p style=\"margin-top: 0\" align=\"left\">trotz Wartungsmodus den Client starten willst.</p>" +
						"<p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">Erkundige dich gef&#228;lligst vorher, ob du das darfst, denn meistens hat</font></p>" +
						"<p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">es einen Grund, warum sich der Server im Wartungsmodus befindet.</font></p>" +
						"<p style=\"margin-top: 0\" align=\"left\"></p>" +
						"<p style=\"margin-top: 0\" align=\"left\">Willst du den Client trotzdem Starten?</p>" +
						"</body></html>", "!!! Warnung an den SA !!!", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

				// The second question is asked only after Yes to the first, and its answer alone
				// decides.
				if (result == JOptionPane.YES_OPTION) {
					result = JOptionPane.showConfirmDialog(infoFensterDialog, "<html><head></head><body>" +
							"<p style=\"margin-top: 0\" align=\"left\">Ich bin das schon wieder,</p>" +
							"<p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\">hast du dich auch wirklich erkundigt?</font></p>" +
							"<p style=\"margin-top: 0\" align=\"left\"></p>" +
							"<p style=\"margin-top: 0\" align=\"left\">Willst du den Client trotzdem Starten?</p>" +
							"</body></html>", "!!! Warnung an den SA !!!", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				}
			}

			// The dialog is shown from a new thread so startup continues, and closing it only
			// clears the field.
			if (result == JOptionPane.YES_OPTION) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						infoFensterDialog.setVisible(true);
						infoFensterDialog.addWindowListener(new WindowAdapter() {
							@Override
							public void windowClosed(WindowEvent e) {
								infoFensterDialog = null;
							}
						});
					}
				});
				thread.start();
				performanceMeter.finished(true);
				return true;
			} else {
				// The user is not allowed or declined. The method returns false, and this dialog's
				// close listener ends the process.
				infoFensterDialog.setVisible(true);
				infoFensterDialog.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosed(WindowEvent e) {
						System.exit(0);
					}
				});
			}
		} else {
			// A null or empty list means there is nothing to show, so startup continues right
			// away.
			List<InfoFenster> infosAngezeigtWerdenMuessen = controller.loadInfoFenster();
			if (infosAngezeigtWerdenMuessen == null || infosAngezeigtWerdenMuessen.isEmpty()) {
				performanceMeter.finished(true);
				return true;
			} else {
				// veränderbare Kopie der Liste
				List<InfoFenster> infoList = new LinkedList<InfoFenster>(infosAngezeigtWerdenMuessen);
				infoFensterDialog = new InfoFensterDialog(this, infoList);
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						infoFensterDialog.setVisible(true);
						infoFensterDialog.addWindowListener(new WindowAdapter() {
							@Override
							public void windowClosed(WindowEvent e) {
								infoFensterDialog = null;
							}
						});
					}
				});
				thread.start();
			}
		}
		performanceMeter.finished(true);
		// Reached after posting the message dialog, or after the maintenance dialog was shown to a
		// user who may not or will not continue. The second case returns false because maintenance
		// mode is still active.
		return !controller.isWartungsmodus();
	}

	public InfoFensterDialog getInfoFensterDialog() {
		return infoFensterDialog;
	}

	/**
	 * Bildet die GuI
	 * @param serverName
	 */
	public void buildGui(String serverName) {
		// Order: system image, then the rights-selection dialog, which may change the rights
		// person and locale, then loadUtils. The windows are built only when loadUtils returns
		// true.
		this.downloadSystemAbbild();
		checkASCMitarbeiter();

		if (!loadUtils(serverName)) {
			startOnlyModule = false;
			return;
		}

		if (!startOnlyModule) {
			// Key 0 carries the MainGUI properties to each EMPSGui built below.
			Map map = new HashMap();
			map.put(0, getPropertiesForModule("MainGUI"));
			switch (getWindowMode()) {
			case EIN_FENSTERTECHNIK:
				// The four tasks posted inside this one land behind whatever is queued by then. If
				// the final task below is already queued, which is always the case when buildGui
				// runs on the event thread, it runs before OGM and MPM exist and before this
				// window is shown.
				SwingUtilities.invokeLater(() -> {

					empsGui = new EMPSGui(Launcher.this, map);
					SwingUtilities.invokeLater(() -> iniModuleOGM());
					SwingUtilities.invokeLater(() -> iniModuleMPM());
					SwingUtilities.invokeLater(() -> {
						empsGui.setVisible(true);
						empsGui.toFront();
					});
					SwingUtilities.invokeLater(() -> {

						if (topGui != null) {
							empsGui.addModul1(topGui);
							buildMenuItems(topGui.getMenuItems(), empsGui);
						}
						if (bottomGui != null) {
							empsGui.addModul2(bottomGui);
							buildMenuItems(bottomGui.getMenuItems(), empsGui);
						}
						// With both modules present, the stored view ("psm", "pjm" or "both") is
						// restored by clicking the matching button. Any other view leaves the
						// window's default.
						String view = empsGui.getView();
						if ((topGui != null) && (bottomGui != null)) {
							if (view.equals("psm")) {

								empsGui.getJBA().doClick();
							} else if (view.equals("pjm")) {
								empsGui.getJBB().doClick();
							} else if (view.equals("both")) {
								empsGui.getJBC().doClick();
							}
						}

					});

				});
				break;
			// In the single-module window modes the window is created and shown first; its one
			// module is then created and attached in the same task.
			case ZWEI_FENSTERTECHNIK_NUR_OGM:
				SwingUtilities.invokeLater(() -> {

					empsGui = new EMPSGui(Launcher.this, map);
					empsGui.setVisible(true);
					empsGui.toFront();

					iniModuleOGM();

					if (topGui != null) {
						empsGui.addModul1(topGui);
						buildMenuItems(topGui.getMenuItems(), empsGui);
					}
				});
				break;
			case ZWEI_FENSTERTECHNIK_NUR_MPM:
				SwingUtilities.invokeLater(() -> {

					empsGui = new EMPSGui(Launcher.this, map);
					empsGui.setVisible(true);
					empsGui.toFront();
					iniModuleMPM();
					if (bottomGui != null) {
						empsGui.addModul2(bottomGui);
						buildMenuItems(bottomGui.getMenuItems(), empsGui);
					}

				});

				break;
			// First the OGM window is created, added to loadedModule and given its dialogs. A
			// second window for MPM then replaces empsGui, and the final task adds that one.
			// Attaching OGM is posted for later and uses firstGui, because by then empsGui no
			// longer points to the first window.
			case ZWEI_FENSTERTECHNIK_OGM_MPM:
			case ZWEI_FENSTERTECHNIK_MPM_OGM:
				SwingUtilities.invokeLater(() -> {

					empsGui = new EMPSGui(Launcher.this, map);
					empsGui.setVisible(true);
					iniModuleOGM();
					EMPSGui firstGui = empsGui;
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (topGui != null) {
								firstGui.addModul1(topGui);
								buildMenuItems(topGui.getMenuItems(), firstGui);
								firstGui.initAppMenues();
							}
						}
					});
					loadedModule.add(empsGui);
					iniDialoge(empsGui);

					empsGui = new EMPSGui(Launcher.this, map);
					empsGui.setVisible(true);
					iniModuleMPM();
					if (bottomGui != null) {
						empsGui.addModul2(bottomGui);
						buildMenuItems(bottomGui.getMenuItems(), empsGui);
					}

					// Mode 4 brings the MPM window to the front, mode 3 the OGM window.
					if (getWindowMode() == ZWEI_FENSTERTECHNIK_MPM_OGM) {
						empsGui.toFront();
					} else {
						firstGui.toFront();
					}
				});
				break;

			default:
				break;
			}

			SwingUtilities.invokeLater(() -> {
				// Registers the current main window, rebuilds the window menus of all windows, and
				// attaches the module menus and dialogs.
				loadedModule.add(empsGui);
				EMPSGui.buildAllWindowMenuItems(Launcher.this);
				iniDialoge(empsGui);

				empsGui.initAppMenues();
				empsGui.getJSplitPane().setDividerLocation(0.5);
				// Wartecursor anzeigen, solange die GUI länger als 250ms beschäftigt ist
				new SwingWatcher(250, new Runnable() {

					@Override
					public void run() {
						empsGui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					}
				}, new Runnable() {

					@Override
					public void run() {
						empsGui.setCursor(Cursor.getDefaultCursor());
					}
				});

				// An FLM user (checked on the server date) with the FLM-start setting on gets the
				// FLM module for the rights person. Otherwise, when working under another person's
				// rights, that person's OGM opens without being brought to the front.
				if ((getRechteUser().isFLM(getDataserver().getServerDate()) && isShowFLMForFLMPersonen()) == true) {
					launchModule("FLM", Collections.singletonMap(ModuleInterface.OBJECT, (Object) getRechteUser()));
				} else if (!ObjectUtils.equals(getRechteUser(), getLoginPerson())) {
					launchModule("OGM", Collections.singletonMap(ModuleInterface.OBJECT, (Object) getRechteUser()), false);
				}

				empsGui.getSuSPanel().setSusLoggingActive(true);
				// Marks startup as finished. The PMM auto-open thread from iniDialoge waits for
				// this flag.
				this.isLoaded = true;

				if (myLogin != null) {
					// Total startup time is the process run time. When the loginTime environment
					// variable is numeric, it is subtracted to record the time after login; a
					// non-numeric value is logged and skipped.
					long processRunTime = SystemInformation.getProcessRunTime();
					myLogin.setTotalStartupTime(processRunTime);

					String loginTimeProperty = System.getenv("loginTime");
					if (loginTimeProperty != null) {
						try {
							long loginTime = Long.valueOf(loginTimeProperty);
							myLogin.setLoginTime(processRunTime - loginTime);
						} catch (NumberFormatException e) {
							log.error("Caught Exception", e);
						}
					}
				}
			});
		}

		// The system property LOG_LISTENERS=true opens the listener monitor window.
		if (Boolean.valueOf(System.getProperty("LOG_LISTENERS"))) {
			getLogListenerWindow().setVisible(true);
		}
	}

	private void checkASCMitarbeiter() {

		// The selection dialog is modal and must run on the event thread. The code below runs it
		// directly when already there, and otherwise waits for it with invokeAndWait.
		Runnable r = () -> {
				// feststellen, ob der ausgewählte Benutzer ein ASC-Mitarbeiter ist
				getLanguageFile();
				boolean isAscAdmin = getLoginPerson().getIsAscAdmin();
				boolean isKundenAdmin = getDataserver().isKundenAdmin();
				// Only ASC admins and customer admins get the choice; everyone else keeps the
				// rights of their own login.
				if (isAscAdmin || isKundenAdmin) {
					DialogLoginRechteAuswahl dlg = new DialogLoginRechteAuswahl(Launcher.this, isKundenAdmin);
					dlg.setModal(true);
					dlg.setLocationRelativeTo(null);
					dlg.toFront();
					dlg.setVisible(true);
					if (dlg.isOk() == true) {
						// Customer admins never get developer mode or the standard-admin login,
						// while ASC admins take both from the dialog.
						Launcher.this.setDeveloperMode(!isKundenAdmin && dlg.isDeveloperMode());
						if (isKundenAdmin) {
							Launcher.this.personLoggedOnAs = dlg.getLogonUser();
							Launcher.this.isLoggedOnAsAdmin = false;
							Launcher.this.loggedOnRollen = dlg.getLogonRollen();
						} else {
							Launcher.this.personLoggedOnAs = dlg.getLogonUser();
							Launcher.this.isLoggedOnAsAdmin = dlg.isLogonAsStandard();
							Launcher.this.loggedOnRollen = dlg.getLogonRollen();

						}

						// Clearing the cache makes getRechteUser recompute from the values just
						// set. A rights person different from the login person is then reported to
						// the server.
						rechteUser = null;
						if (getRechteUser() != null && !getRechteUser().equals(getLoginPerson())) {
							getDataserver().setRechtePerson(getRechteUser());
						}

						getDataserver().setLoginLocation(dlg.getLoginLocation());
						getDataserver().setLoginCrmOrganisationsElementEbenenTrennung(dlg.getLoginCrmOrganisationsElementEbenenTrennung());

						// The user's language and country become the default locale for Java and
						// Swing. The translator is dropped so it is rebuilt, and the language file
						// is loaded again.
						if (getLoginPerson() != null && getLoginPerson().getSprache() != null) {
							Launcher.this.modulTranslator = null;
							// Sprachdatei
							Locale locale = getLocale(getLoginPerson().getSprache().getIso1(), getLoginPerson().getLocaleCountry());
							Locale.setDefault(locale);
							JComponent.setDefaultLocale(locale);
							DateUtil.updateLocale();
							getLanguageFile();
						}
					} else {
						// Cancelling the selection ends the process.
						System.exit(0);
					}
				}
		};

		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Debug window showing how many object listeners are registered. A daemon Timer refreshes the
	 * count once a second and does not keep the JVM alive. The window is created once and then
	 * reused.
	 */
	private JDialog getLogListenerWindow() {
		if (logListenerWindow == null) {
			logListenerWindow = new JDialog((Frame) null, "Listener Logging", false);
			logListenerWindow.setAlwaysOnTop(true);
			logListenerWindow.setLayout(new BorderLayout(20, 20));
			final JLabel labelNoListeners = new JLabel("0");
			logListenerWindow.add(labelNoListeners, BorderLayout.WEST);
			logListenerWindow.add(new JLabel("listeners registered"), BorderLayout.CENTER);
			logListenerWindow.add(new JButton(new AbstractAction("Details") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Counts listeners per class and lists them with the largest count first, e.g.
					// 12 of one class before 3 of another.
					final Map<Class< ? >, Integer> numberOfClasses = new HashMap<Class< ? >, Integer>();
					for (EMPSObjectListener l : getDataserver().getAllRegisteredListeners()) {
						Integer i = numberOfClasses.get(l.getClass());
						if (i == null) {
							i = 0;
						}
						numberOfClasses.put(l.getClass(), i + 1);
					}
					List<Class< ? >> sortedClasses = new ArrayList<Class< ? >>();
					sortedClasses.addAll(numberOfClasses.keySet());
					Collections.sort(sortedClasses, new Comparator<Class< ? >>() {
						@Override
						public int compare(Class< ? > o1, Class< ? > o2) {
							int i1 = numberOfClasses.get(o1) != null ? numberOfClasses.get(o1) : 0;
							int i2 = numberOfClasses.get(o2) != null ? numberOfClasses.get(o2) : 0;
							return i2 - i1;
						}
					});
					StringBuilder builder = new StringBuilder("<html><table>");
					for (Class< ? > c : sortedClasses) {
						builder.append("<tr><td><b>" + numberOfClasses.get(c) + "</b></td><td>" + c.getName() + "</td></tr>");
					}
					builder.append("</table></html>");

					JOptionPane.showMessageDialog(getLogListenerWindow(), builder.toString());
				}
			}), BorderLayout.EAST);

			Timer timer = new Timer("Update Listener Logging", true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					labelNoListeners.setText("" + getDataserver().getAllRegisteredListeners().size());
				}
			}, 0, 1000);
			logListenerWindow.pack();
			logListenerWindow.setLocationRelativeTo(null);
		}
		return logListenerWindow;
	}

	private final EMPSObjectListener empsObjectAdapter = new EMPSObjectAdapter() {
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			// Deletion of the data server object itself means the server ended the connection. The
			// client then exits after removing its temp files.
			if (theObject == getDataserver()) {
				// Wenn der Server disconnected
				log.info("Server forced disconnect");
				SystemExit(0);
			}
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			// A rights change on the rights person empties the per-object rights cache, so rights
			// are fetched again.
			if (ObjectUtils.equals(theObject, getRechteUser()) && attribute.equals("RECHTE_CHANGED")) { // evtl. ist die rechteperson nicht die loginperson
				rechteAufObjekt.clear();
			}
		}
	};
	private Sprachen systemSprache;
	private QuittungsDialog quittungsDialog;

	private static final int LAST_VERSION_ICONS = 0;
	/**
	 * Lock for startWaiting and stopWaiting. Because it is a string literal, it is the interned
	 * instance shared with any other code that locks on the same literal.
	 */
	private final Object waitingLock = "WAITING";
	/**
	 * Guards creation of topGui and bottomGui, so each is created at most once even with
	 * concurrent callers.
	 */
	private final Object moduleInitSync = new Object();
	/**
	 * Module code to class name, built on first use by getClassMap.
	 */
	private HashMap<String, String> classMap = null;
	/**
	 * Visibility for the next launched module. launchModule resets it to true after each launch,
	 * so makeVisible(false) affects only one launch.
	 */
	private boolean makeVisible = true;
	/**
	 * Cached rights person. getRechteUser fills it, and checkASCMitarbeiter clears it after the
	 * selection.
	 */
	private Person rechteUser;

	/**
	 * Server description shown in window titles. It comes from the start arguments, and loadUtils
	 * falls back to the server name.
	 */
	static String serverBeschreibung;
	private final AtomicBoolean isDisconnectionLossDialogRunning = new AtomicBoolean(false);
	private JButton networkTracterButton;
	private ConnectionLossDialog connectionLossDialog;
	/**
	 * Document-server port from the seven- or eight-argument start. It is null for the five- and
	 * six-argument forms, which delegate with null.
	 */
	static Integer dokumentServerPort;
	private IconsModule iconsModule;
	/**
	 * Static, so one project cache is shared by every Launcher in the JVM, bound to the data
	 * server passed on the first call.
	 */
	private static ClientProjektCache projektCache;
	private LanguageCountryController languageCountryController;

	/**
	 * Separate multiplexers for the OGM and MPM modules, each created once by its getter.
	 */
	private LauncherInterface ogmLauncher;
	private LauncherInterface mpmLauncher;

	// Baut die Menu Items
	/**
	 * @param m
	 * @param gui
	 */
	void buildMenuItems(Map<MENU, List<JMenuItem>> m, EMPSGui gui) {
		// Adds each group's items to the matching menu, with a separator before every group except
		// those for the application menu. Null maps and null groups are skipped, and the group
		// order follows the map's iteration order.
		if (m != null) {
			for (MENU menu : m.keySet()) {
				List<JMenuItem> list = m.get(menu);
				if (list != null) {
					if (menu != MENU.MENU_APPLICATION) {
						gui.addMenuSeparator(menu);
					}
					for (JMenuItem item : list) {
						gui.addMenuItem(menu, item);
					}
				}
			}
		}
	}

	@Override
	public Colors getColors() {
		// Loaded once from the newest colours file. When none is found, null is passed to
		// Colors.createColor.
		if (color == null) {
			File file = getLastVersion(LAST_VERSION_COLORS);
			color = Colors.createColor(file);
		}
		return color;
	}

	/**
	 * Liefert den Dataserver.
	 */
	@Override
	public DataServer getDataserver() {
		return dataserver;
	}

	/**
	 * Liefert die GUI.
	 *
	 */
	public EMPSGui getEMPSGui() {
		return empsGui;
	}

	/**
	 * Liefert die Grafik Klasse.
	 */
	@Override
	public MeisGraphic getGraphic() {
		if (graphic == null) {
			File file = getLastVersion(LAST_VERSION_ICONS);
			graphic = MeisGraphic.createGraphic(file);
		}
		return graphic;
	}

	/**
	 * Returns the file with the highest version among the config folder's icon jars (type 0) or
	 * colour .ini files (type 1). It returns null when the folder is missing or nothing matches.
	 * The version is the text between the last "-" and the extension, so "icons_x-12.jar" (12)
	 * wins over "icons_x-7.jar" (7). Versions must be above 0 to be chosen, and a non-numeric part
	 * makes parseInt throw.
	 */
	private File getLastVersion(int type) {
		File directory = new File(CONFIG_ORDNER_PFAD);
		if (directory.isDirectory()) {
			File[] files = directory.listFiles();
			JxFile file = null;
			int beginIndex = 0;
			int endIndex = 0;
			String str;
			int versionTMP = 0;
			int versionThis = 0;
			switch (type) {
			case LAST_VERSION_ICONS:
				for (File f : files) {
					JxFile xf = new JxFile(f);
					if (xf.getFileEnd().equalsIgnoreCase("jar") && (xf.getFilename().contains("icons_"))) { //$NON-NLS-1$ //$NON-NLS-2$
						beginIndex = xf.getFilename().lastIndexOf("-") + 1; //$NON-NLS-1$
						endIndex = xf.getFilename().indexOf(".jar"); //$NON-NLS-1$
						str = xf.getFilename().substring(beginIndex, endIndex);
						versionThis = Integer.parseInt(str);
						if (versionThis > versionTMP) {
							file = xf;
							versionTMP = versionThis;
						}
					}
				}
				return file;
			case LAST_VERSION_COLORS:
				for (File f : files) {
					JxFile xf = new JxFile(f);
					if (xf.getFileEnd().equalsIgnoreCase("ini") && (xf.getFilename().contains("colors_"))) { //$NON-NLS-1$ //$NON-NLS-2$
						beginIndex = xf.getFilename().lastIndexOf("-") + 1; //$NON-NLS-1$
						endIndex = xf.getFilename().indexOf(".ini"); //$NON-NLS-1$
						str = xf.getFilename().substring(beginIndex, endIndex);
						versionThis = Integer.parseInt(str);
						if (versionThis > versionTMP) {
							file = xf;
							versionTMP = versionThis;
						}
					}
				}
				return file;
			}
		}
		return null;
	}

	/**
	 * Liefert den eingeloggten User, falls kein User eingeloggt ist wird Null zurückgegeben.
	 *
	 * @return Person
	 */
	@Override
	public Person getLoginPerson() {
		// Read from the server on first use; setLoginPerson can replace it.
		if (loginPerson == null) {
			loginPerson = getDataserver().getLoggedOnUser();
		}
		return loginPerson;
	}

	@Override
	protected boolean isOwnModulNameAndToken() {
		// Server setting launcher.own_modul_name_and_token, false when not configured.
		Konfiguration konfiguration = getDataserver().getKonfig("launcher.own_modul_name_and_token", new Object[]{ false });
		return konfiguration.getBool();
	}

	/**
	 * Liefert das Serverdatum.
	 *
	 * @return
	 */
	protected DateUtil getServerDate() {
		return getDataserver().getServerDate();
	}

	/**
	 * Liefert die ISO2-Sprache des angemeldeten Benutzers zurück. Ist
	 * keine Sprache gesetzt, wird die Systemsprache geliefert
	 *
	 * @return
	 */
	protected String getSpracheIso2() {
		Sprachen ret = null;

		// Before a connection exists, the client's system language is used.
		if (getDataserver() == null) {
			return EMPSClient.getSystemLanguage();
		}
		Person loginPerson = getLoginPerson();

		if (loginPerson != null) {
			ret = loginPerson.getSprache();
		}
		if (ret != null) {
			return ret.getIso2();
		} else {
			return dataserver.getSystemSprache().getIso2();
		}
	}

	/**
	 * Part k fills bytes 4k to 4k+3, each taken from bytes 4 to 7 of the array
	 * LongUtils.toByteArray returns. Input shorter than 32 characters throws
	 * StringIndexOutOfBoundsException, so the password must already be in the hex form main
	 * produces.
	 */
	private byte[] toByteArray(String substring) {
		// MD5-Hash als Hex-String in 16 Bytes umwandeln, je 8 Hex-Zeichen über einen Long
		byte[] ret = new byte[16];
		System.arraycopy(LongUtils.toByteArray(Long.valueOf(substring.substring(0, 8), 16)), 4, ret, 0, 4);
		System.arraycopy(LongUtils.toByteArray(Long.valueOf(substring.substring(8, 16), 16)), 4, ret, 4, 4);
		System.arraycopy(LongUtils.toByteArray(Long.valueOf(substring.substring(16, 24), 16)), 4, ret, 8, 4);
		System.arraycopy(LongUtils.toByteArray(Long.valueOf(substring.substring(24, 32), 16)), 4, ret, 12, 4);
		return ret;
	}

	/**
	 * Baut die Dataserver Verbindung auf.
	 *
	 * @param pc
	 * @param name
	 * @param pass
	 * @return dataserver
	 *
	 * @throws IOException
	 * @throws MeisException
	 */
	public DataServer iniServerConnection(String pc, int port, String name, String pass, boolean disconnectOtherConnectionsForUser) throws IOException, MeisException {
		// The listeners are removed first, so the add at the end does not register the same
		// adapter twice. An existing connection is reused, and the arguments are then ignored.
		removeDataServerListener();
		if (dataserver == null) {
			// The inherited dictionary is cleared before a new connection is opened.
			dict = null;
			dataserver = DataServer.getClientInstance(pc, port, name, toByteArray(pass), disconnectOtherConnectionsForUser);

			// Wenn der Login gesperrt ist, darf der Benutzer nicht den Client starten
			Person loggedOnUser = dataserver.getLoggedOnUser();
			// A locked login, or for non-system users a missing current work contract, closes the
			// connection again and throws. dataserver is left null, so the next attempt connects
			// afresh.
			if (loggedOnUser.getLoginGesperrt()) {
				dataserver.close();
				dataserver = null;
				throw new LoginGesperrtException(null);
			}

			if (!loggedOnUser.isSystemUser() && loggedOnUser.getCurrentWorkcontract() == null) {
				dataserver.close();
				dataserver = null;
				throw new NoCurrentWorkcontractException();
			}
		}
		addDataServerListener();

		return dataserver;
	}

	/**
	 *
	 * @param pc
	 * @param port
	 * @param name
	 * @param newPass
	 * @param oldPass
	 * @return
	 * @throws IOException
	 * @throws MeisException
	 */
	public DataServer iniServerConnectionChangePW(String pc, int port, String name, String newPass, String oldPass) throws IOException, MeisException {
		// Connects and changes the password in one step, only when no connection exists yet.
		// Unlike iniServerConnection, the passwords go as strings and no lock or work-contract
		// check runs.
		removeDataServerListener();
		if (dataserver == null) {
			dataserver = DataServer.getClientInstanceAndChangePassword(pc, port, name, oldPass, newPass);
		}
		addDataServerListener();
		return dataserver;
	}

	/**
	 * Entfernt die DataServerListener
	 */
	private void removeDataServerListener() {
		// Uses getLoginPerson, which reads the logged-on user from the server when it is not yet
		// cached.
		if (getDataserver() != null) {
			getDataserver().removeEMPSObjectListener(empsObjectAdapter);
			getLoginPerson().removeEMPSObjectListener(empsObjectAdapter);
		}
	}

	/**
	 * Fügt die DataServerListener hinzu
	 */
	private void addDataServerListener() {
		if (getDataserver() != null) {
			getDataserver().addEMPSObjectListener(empsObjectAdapter);
			getLoginPerson().addEMPSObjectListener(empsObjectAdapter);
			// The launcher receives disconnection events and passes them on to its
			// DefaultDisconnectionHandler.
			getDataserver().setDisconnectionHandler(this);

			ObjectStore os = getDataserver().getObjectStore();
			// Broadcast messages: a null text means a receipt for a message this client sent. Any
			// other text is shown once in a modal dialog.
			os.addObjectStoreListener(new ObjectStoreAdapter() {
				private final Set<List< ? >> receivedMessageData = new HashSet<List< ? >>();

				@Override
				public void messageBroadcasted(long connectionID, final String sendingUser, final String sendingHost, String text, List<Long> recipients, final boolean quitMessage) {
					if (text == null) {
						getQuittungsDialog().setVisible(true);
						getQuittungsDialog().addQuitMessage(sendingUser + " (" + sendingHost + ")");
					} else {
						// The five message fields form the key, so a broadcast that arrives again
						// with identical content, sender and recipients is ignored for the rest of
						// the session.
						List< ? > key = Arrays.asList(sendingUser, sendingHost, text, recipients, quitMessage);
						if (!receivedMessageData.contains(key)) {
							receivedMessageData.add(key);
							String dialogHeader;
							// Without both sender user and host, the message is labelled as coming
							// from the system.
							if (sendingUser != null && sendingHost != null) {
								dialogHeader = String.format(getTranslator().translate("<html>Nachricht von User <b>%s (%s)</b>:<br><br></html>"), sendingUser, sendingHost);
							} else {
								dialogHeader = String.format(getTranslator().translate("<html>Nachricht von <b>System</b>:<br><br></html>"));
							}

							final JDialog jDialog = new JDialog(getEMPSGui(), getTranslator().translate("Nachricht"), true);
							jDialog.setLayout(new BorderLayout());

							JLabel jLabelHeader = new JLabel(dialogHeader);
							jDialog.add(jLabelHeader, BorderLayout.NORTH);

							JLabel jLabelText = new JLabel(text);
							jDialog.add(jLabelText, BorderLayout.CENTER);

							jLabelHeader.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
							jLabelText.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

							JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
							buttonPanel.add(new JButton(new AbstractAction(getTranslator().translate("OK")) {
								@Override
								public void actionPerformed(ActionEvent e) {
									jDialog.dispose();
								}
							}));
							jDialog.add(buttonPanel, BorderLayout.SOUTH);

							jDialog.pack();
							jDialog.setLocationRelativeTo(jDialog.getParent());
							jDialog.setVisible(true);

							// The receipt is a message without text sent back to the sending
							// connection. On that client, the null-text branch above turns it into
							// a receipt entry.
							if (quitMessage) {
								// Empfang beim Absender quittieren
								getDataserver().getObjectStore().sendMessageToUsers(null, null, null, Arrays.asList(connectionID), false);
							}
						}
					}
				}
			});
			// Nur beim NetworkObjectStore: Wartezustand an den Launcher weitergeben
			if (os instanceof ClientObjectStore) {
				// Wait-state changes of the network store drive the wait cursor on all windows.
				ClientObjectStore nos = (ClientObjectStore) os;
				nos.addWaitingListener(new WaitingListener() {
					@Override
					public synchronized void startWaiting(boolean isLengthyOperation) {
						Launcher.this.startWaiting(isLengthyOperation);
					}

					@Override
					public synchronized void stopWaiting() {
						Launcher.this.stopWaiting();
					}
				});
			}
		}
	}

	/**
	 * @param isLengthyOperation
	 */
	// Startet CursorAnimation
	void startWaiting(boolean isLengthyOperation) {
		// Acts only on the event thread; calls from other threads change nothing. Each module's
		// component gets the wait cursor, or its frame's content pane when the component is not a
		// JComponent.
		synchronized (waitingLock) {
			if (SwingUtilities.isEventDispatchThread()) {
				for (ModuleInterface m : loadedModule) {
					if (m.getComponent() instanceof JComponent) {
						CursorToolkit.startWaitCursor((JComponent) m.getComponent());
					} else if (m.getFrame().getContentPane() instanceof JComponent) {
						CursorToolkit.startWaitCursor((JComponent) m.getFrame().getContentPane());
					}
				}


				if (empsGui != null && empsGui.getContentPane() instanceof JComponent) {
					CursorToolkit.startWaitCursor((JComponent) empsGui.getContentPane());
				}
			}
		}
	}

	// Ruft StopWaitAnimation auf
	void stopWaiting() {
		synchronized (waitingLock) {
			@SuppressWarnings("unchecked")
			final Vector<ModuleInterface> copy = (Vector<ModuleInterface>) loadedModule.clone();

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					for (ModuleInterface m : copy) {
						if (m.getComponent() instanceof JComponent) {
							CursorToolkit.stopWaitCursor((JComponent) m.getComponent());
						} else if (m.getFrame().getContentPane() instanceof JComponent) {
							CursorToolkit.stopWaitCursor((JComponent) m.getFrame().getContentPane());
						}
					}

					if (empsGui != null && empsGui.getContentPane() instanceof JComponent) {
						CursorToolkit.stopWaitCursor((JComponent) empsGui.getContentPane());
					}
				}
			});
		}
	}

	/**
	 * @return quittungsDialog
	 */
	private QuittungsDialog getQuittungsDialog() {

		// Created once with the main window that exists at that time, and kept on top so receipts
		// stay visible.
		if (quittungsDialog == null) {
			quittungsDialog = new QuittungsDialog(getEMPSGui(), getTranslator());
			quittungsDialog.setAlwaysOnTop(true);
		}

		return quittungsDialog;
	}

	/**
	 * Initialisierung.
	 */
	public void init() {
		// Order: developer flag, config file, then graphics and colours, which read the config
		// folder, then tooltip delay, look and feel and drag-and-drop helper. Integer.MAX_VALUE
		// keeps tooltips open until the mouse leaves.
		if ("true".equals(System.getProperty("empsDeveloperMode"))) {
			setDeveloperMode(true);
		}
		iniConfigFile();
		graphic = getGraphic();
		color = getColors();
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);

		updateLAF();
		initOutlookDD();
	}

	private void initOutlookDD() {
		OutlookDD.setLogFile(new File(ADMILEO_LOG_DATEI_DIR + File.separator + "OutlDD.log"), false);
		// Points the helper's log to the log folder and selects its temp-file mode.
		OutlookDD.init(OutlookDD.MODE_TEMP_FILES);
	}

	/**
	 *
	 * @param m
	 */
	void iniDialoge(EMPSGui m) {
		// Builds one menu entry per module code and groups them under five module menus in m's
		// application menu. Each entry's action calls launchModule with its code. The id passed to
		// setEMPSModulAbbildId is not always built from that code: SKE gets M_SKM and KLM gets
		// M_KDM.
		List<JMenuItem> menuItems = new LinkedList<JMenuItem>();

		JMABMenuItem qfeItem = new JMABMenuItem(this, new AbstractAction(translateModul("QFE") + "...", getIconsForModul("QFE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("QFE", null);
			}
		});
		qfeItem.setEMPSModulAbbildId("M_QFE");
		JMABMenuItem sreItem = new JMABMenuItem(this, new AbstractAction(translateModul("SRE") + "...", getIconsForModul("SRE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("SRE", null);
			}
		});
		sreItem.setEMPSModulAbbildId("M_SRE");
		JMABMenuItem skmItem = new JMABMenuItem(this, new AbstractAction(translateModul("SKE") + "...", getIconsForModul("SKE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("SKE", null);
			}
		});
		skmItem.setEMPSModulAbbildId("M_SKM");
		JMABMenuItem steItem = new JMABMenuItem(this, new AbstractAction(translateModul("STE") + "...", getIconsForModul("STE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("STE", null);
			}
		}) {
			// STE ignores the state passed in and uses the rights Rrm computes for STE. ANM, PDM
			// and ASM below do the same for their own codes.
			@Override
			public void setReadWriteState(ReadWriteState state) {
				super.setReadWriteState(Rrm.getInstance().getRechtForSte(Launcher.this));
			}
		};
		steItem.setEMPSModulAbbildId("M_STM");
		JMABMenuItem laeItem = new JMABMenuItem(this, new AbstractAction(translateModul("LAE") + "...", getIconsForModul("LAE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("LAE", null);
			}
		});
		laeItem.setEMPSModulAbbildId("M_LAE");
		JMABMenuItem useItem = new JMABMenuItem(this, new AbstractAction(translateModul("USE") + "...", getIconsForModul("USE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("USE", null);
			}
		});
		useItem.setEMPSModulAbbildId("M_USE");
		JMABMenuItem freItem = new JMABMenuItem(this, new AbstractAction(translateModul("FRE") + "...", getIconsForModul("FRE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("FRE", null);
			}
		});
		freItem.setEMPSModulAbbildId("M_FRE");
		JMABMenuItem mleItem = new JMABMenuItem(this, new AbstractAction(translateModul("MLE") + "...", getIconsForModul("MLE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("MLE", null);
			}
		});
		mleItem.setEMPSModulAbbildId("M_MLE");
		JMABMenuItem mseItem = new JMABMenuItem(this, new AbstractAction(translateModul("MSE") + "...", getIconsForModul("MSE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("MSE", null);
			}
		});
		mseItem.setEMPSModulAbbildId("M_MSE");
		JMABMenuItem mkeItem = new JMABMenuItem(this, new AbstractAction(translateModul("MKE") + "...", getIconsForModul("MKE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("MKE", null);
			}
		});
		mkeItem.setEMPSModulAbbildId("M_MKE");
		JMABMenuItem somItem = new JMABMenuItem(this, new AbstractAction(translateModul("SOE") + "...", getIconsForModul("SOE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("SOE", null);
			}
		});
		somItem.setEMPSModulAbbildId("M_SOM");
		JMABMenuItem zemItem = new JMABMenuItem(this, new AbstractAction(translateModul("ZEM") + "...", getIconsForModul("ZEM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("ZEM", null);
			}
		});
		zemItem.setEMPSModulAbbildId("M_ZEM");

		JMABMenuItem psmItem = new JMABMenuItem(this, new AbstractAction(translateModul("PSM") + "...", getIconsForModul("PSM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("PSM", null);
			}
		});
		psmItem.setEMPSModulAbbildId("M_PSM");

		JMABMenuItem flmItem = new JMABMenuItem(this, new AbstractAction(translateModul("FLM") + "...", getIconsForModul("FLM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("FLM", null);
			}
		});
		flmItem.setEMPSModulAbbildId("M_FLM");

		JMABMenuItem msmItem = new JMABMenuItem(this, new AbstractAction(translateModul("MSM") + "...", getIconsForModul("MSM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("MSM", null);
			}
		});
		msmItem.setEMPSModulAbbildId("M_MSM");

		JMABMenuItem wpmItem = new JMABMenuItem(this, new AbstractAction(translateModul("WPM") + "...", getIconsForModul("WPM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("WPM", null);
			}
		});
		wpmItem.setEMPSModulAbbildId("M_WPM");

		JMABMenuItem tteItem = new JMABMenuItem(this, new AbstractAction(translateModul("TTE") + "...", getIconsForModul("TTE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("TTE", null);
			}
		});
		tteItem.setEMPSModulAbbildId("M_TTE");

		JMABMenuItem lteItem = new JMABMenuItem(this, new AbstractAction(translateModul("LTE") + "...", getIconsForModul("LTE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("LTE", null);
			}
		});
		lteItem.setEMPSModulAbbildId("M_LTE");

		JMABMenuItem klmItem = new JMABMenuItem(this, new AbstractAction(translateModul("KLM") + "...", getIconsForModul("KLM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("KLM", null);
			}
		});
		klmItem.setEMPSModulAbbildId("M_KDM");

		JMABMenuItem fbeItem = new JMABMenuItem(this, new AbstractAction(translateModul("FBE") + "...", getIconsForModul("FBE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("FBE", null);
			}
		});
		fbeItem.setEMPSModulAbbildId("M_FBE");

		JMABMenuItem bwmItem = new JMABMenuItem(this, new AbstractAction(translateModul("BWM") + "...", getIconsForModul("BWM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("BWM", null);
			}
		});
		bwmItem.setEMPSModulAbbildId("M_BWM");

		JMABMenuItem speItem = new JMABMenuItem(this, new AbstractAction(translateModul("SPE") + "...", getIconsForModul("SPE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("SPE", null);
			}
		});
		speItem.setEMPSModulAbbildId("M_SPE");

		JMABMenuItem pqmItem = new JMABMenuItem(this, new AbstractAction(translateModul("PQM") + "...", getIconsForModul("PQM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("PQM", null);
			}
		});
		pqmItem.setEMPSModulAbbildId("M_PQM");

		JMABMenuItem remItem = new JMABMenuItem(this, new AbstractAction(translateModul("REM") + "...", getIconsForModul("REM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("REM", null);
			}
		});
		remItem.setEMPSModulAbbildId("M_REM");

		JMABMenuItem wfeditItem = new JMABMenuItem(this, new AbstractAction(translateModul("WFE") + "...", getIconsForModul("WFE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("WFE", null);
			}
		});
		wfeditItem.setEMPSModulAbbildId("M_WFM.D_Admin");

		JMABMenuItem iceItem = new JMABMenuItem(this, new AbstractAction(translateModul("ICE") + "...", getIconsForModul("ICE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("ICE", null);
			}
		});
		iceItem.setEMPSModulAbbildId("M_ICE");

		JMABMenuItem bveItem = new JMABMenuItem(this, new AbstractAction(translateModul("BVE") + "...", getIconsForModul("BVE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("BVE", null);
			}
		});
		bveItem.setEMPSModulAbbildId("M_VLE");

		JMABMenuItem bweItem = new JMABMenuItem(this, new AbstractAction(translateModul("BWE") + "...", getIconsForModul("BWE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("BWE", null);
			}
		});
		bweItem.setEMPSModulAbbildId("M_BWE");

		JMABMenuItem epeItem = new JMABMenuItem(this, new AbstractAction(translateModul("EPE") + "...", getIconsForModul("EPE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("EPE", null);
			}
		});
		epeItem.setEMPSModulAbbildId("M_EPE");

		JMABMenuItem dkeItem = new JMABMenuItem(this, new AbstractAction(translateModul("DKE") + "...", getIconsForModul("DKE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("DKE", null);
			}
		});
		dkeItem.setEMPSModulAbbildId("M_DKE");

		JMABMenuItem dkmItem = new JMABMenuItem(this, new AbstractAction(translateModul("DKM") + "...", getIconsForModul("DKM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("DKM", null);
			}
		});
		dkmItem.setEMPSModulAbbildId("M_DKM");

		JMABMenuItem susItem = new JMABMenuItem(this, new AbstractAction(translateModul("SUS") + "...", getIconsForModul("SUS").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("SUS", null);
			}
		});
		susItem.setEMPSModulAbbildId("M_SUS");

		JMABMenuItem ktmItem = new JMABMenuItem(this, new AbstractAction(translateModul("KTM") + "...", getIconsForModul("KTM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("KTM", null);
			}
		});
		ktmItem.setEMPSModulAbbildId("M_KTM");

		JMABMenuItem zfeItem = new JMABMenuItem(this, new AbstractAction(translateModul("ZFE") + "...", getIconsForModul("ZFE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("ZFE", null);
			}
		});
		zfeItem.setEMPSModulAbbildId("M_ZFE");

		JMABMenuItem rkeItem = new JMABMenuItem(this, new AbstractAction(translateModul("RKE") + "...", getIconsForModul("RKE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("RKE", null);
			}
		});
		rkeItem.setEMPSModulAbbildId("M_RKE");

		JMABMenuItem kteItem = new JMABMenuItem(this, new AbstractAction(translateModul("KTE") + "...", getIconsForModul("KTE").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("KTE", null);
			}
		});
		kteItem.setEMPSModulAbbildId("M_KTE");

		JMABMenuItem anmItem = new JMABMenuItem(this, new AbstractAction(translateModul("ANM") + "...", getIconsForModul("ANM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("ANM", null);
			}
		}) {
			@Override
			public void setReadWriteState(ReadWriteState state) {
				super.setReadWriteState(Rrm.getInstance().getRechtForAnm(Launcher.this));
			}
		};
		anmItem.setEMPSModulAbbildId("M_ANM");

		JMABMenuItem prmItem = new JMABMenuItem(this, new AbstractAction(translateModul("PDM") + "...", getIconsForModul("PDM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("PDM", null);
			}
		}) {
			@Override
			public void setReadWriteState(ReadWriteState state) {
				super.setReadWriteState(Rrm.getInstance().getRechtForPdm(Launcher.this));
			}
		};
		prmItem.setEMPSModulAbbildId("M_PRM");

		JMABMenuItem avmItem = new JMABMenuItem(this, new AbstractAction(translateModul("ASM") + "...", getIconsForModul("ASM").scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launchModule("ASM", null);
			}
		}) {
			@Override
			public void setReadWriteState(ReadWriteState state) {
				super.setReadWriteState(Rrm.getInstance().getRechtForAsm(Launcher.this));
			}
		};
		avmItem.setEMPSModulAbbildId("M_AVM");

		JMenu plmModuleItem = new JMABMenu(this, translateModul("PLM"));
		plmModuleItem.setIcon(getIconsModule().getModulIcon("PLM").scaleIcon16x16());
		menuItems.add(plmModuleItem);

		JMenu ogmModuleItem = new JMABMenu(this, translateModul("POM"));
		ogmModuleItem.setIcon(getIconsModule().getModulIcon("POM").scaleIcon16x16());
		menuItems.add(ogmModuleItem);

		JMenu mpmModuleItem = new JMABMenu(this, translateModul("PJM"));
		mpmModuleItem.setIcon(getIconsModule().getModulIcon("PJM").scaleIcon16x16());
		menuItems.add(mpmModuleItem);

		JMenu gsmModuleItem = new JMABMenu(this, translateModul("GSM"));
		gsmModuleItem.setIcon(getIconsModule().getModulIcon("GSM").scaleIcon16x16());
		menuItems.add(gsmModuleItem);

		JMenu skmModuleItem = new JMABMenu(this, translateModul("SKM"));
		skmModuleItem.setIcon(getIconsModule().getModulIcon("SKM").scaleIcon16x16());
		menuItems.add(skmModuleItem);

		// Only the entries added here appear; within each submenu, the order of the add calls is
		// the display order.
		plmModuleItem.add(anmItem);
		plmModuleItem.add(avmItem);
		plmModuleItem.add(prmItem);

		gsmModuleItem.add(dkmItem);
		gsmModuleItem.add(ktmItem);
		gsmModuleItem.add(klmItem);

		ogmModuleItem.add(bwmItem);

		ogmModuleItem.add(flmItem);
		ogmModuleItem.add(msmItem);
		ogmModuleItem.add(pqmItem);
		ogmModuleItem.add(psmItem);
		ogmModuleItem.add(remItem);
		ogmModuleItem.add(wpmItem);
		ogmModuleItem.add(zemItem);

		skmModuleItem.add(bveItem);
		skmModuleItem.add(bweItem);
		skmModuleItem.add(dkeItem);
		skmModuleItem.add(epeItem);
		skmModuleItem.add(fbeItem);
		skmModuleItem.add(freItem);
		skmModuleItem.add(iceItem);
		skmModuleItem.add(kteItem);
		skmModuleItem.add(laeItem);
		// LTE is offered only in developer mode.
		if (getDeveloperMode()) {
			skmModuleItem.add(lteItem);
		}
		skmModuleItem.add(mkeItem);
		skmModuleItem.add(mleItem);
		skmModuleItem.add(mseItem);
		skmModuleItem.add(qfeItem);
		skmModuleItem.add(rkeItem);
		skmModuleItem.add(speItem);
		skmModuleItem.add(somItem);
		skmModuleItem.add(susItem);
		skmModuleItem.add(steItem);
		skmModuleItem.add(skmItem);
		skmModuleItem.add(sreItem);
		skmModuleItem.add(tteItem);
		skmModuleItem.add(useItem);
		skmModuleItem.add(wfeditItem);
		skmModuleItem.add(zfeItem);

		if (menuItems != null) {
			for (JMenuItem menuItem : menuItems) {
				m.addMenuItem(MENU.MENU_APPLICATION, menuItem);
			}
		}

		// Bei neuen Meldungen das PMM automatisch öffnen, sobald die Oberfläche geladen ist
		if (getRechteUser().getMdmAutomatischOeffnenBeiNeuenMeldungen() && getModule().contains("PMM")
				&& getRechtForOberflaechenElement("m_mdm", null, getRechteUser()).isReadable()) {
			// Opens only when the person has new messages. The object parameter is the rights
			// person, and key 2 carries "false".
			Person person = getRechteUser();
			if (!person.isMeldestatusNeuEmpty()) {
				String isObjectMDM = "false";
				final Map<Integer, Object> map = new HashMap<Integer, Object>();
				map.put(ModuleInterface.OBJECT, person);
				map.put(2, isObjectMDM);
				// A separate thread polls isLoaded every 200 ms, so PMM opens only after
				// buildGui's final task has run.
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (!isLoaded) {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								log.error("Caught Exception", e);
							}
						}
						launchModule("PMM", map);
					}
				}).start();
			}
		}
	}

	private EMPSGui getGuiForModule(ModuleInterface module) {
		// Only the OGM and MPM modules report progress to the current main window; progress from
		// other modules is dropped.
		if (module == topGui || module == bottomGui) {
			return empsGui;
		}
		return null;
	}

	@Override
	public void setProgressMax(ModuleInterface module, int max) {
		EMPSGui gui = getGuiForModule(module);
		if (gui != null) {
			gui.setProgressMax(max);
		}
	}

	@Override
	public void setProgressValue(ModuleInterface module, int value) {
		EMPSGui gui = getGuiForModule(module);
		if (gui != null) {
			gui.setProgressValue(value);
		}
	}

	/**
	 *
	 * @return das OGM-Modul
	 */
	ModuleInterface iniModuleOGM() {
		ModuleInterface result;
		// Created only when element m_ogm is readable. The class is loaded by name, and its static
		// create(LauncherInterface, Map) is called with the OGM multiplexer and OGM properties. A
		// missing class or a failing create leaves topGui null, and the listeners are informed
		// either way.
		synchronized (moduleInitSync) {
			if (topGui == null) {
				if (getRechtForOberflaechenElement("m_ogm", null, null).isReadable()) {
					Class< ? > ogmClass = null;
					try {
						ogmClass = Class.forName("de.belnevex.emps.ogm.Ogm");
					} catch (ClassNotFoundException e) {
						log.info("Pve konnte nicht geladen werden, Pfad ist evt. falsch");
					}
					try {
						Method m = ogmClass.getMethod("create", LauncherInterface.class, Map.class);
						try {
							topGui = (ModuleInterface) m.invoke(null, getOGMLauncher(), getPropertiesForModule("OGM"));
						} catch (InvocationTargetException e) {
							log.error("Caught Exception Cause" ,e.getCause());
						}
					} catch (Exception e) {
						log.error("Caught Exception", e);
					}
					for (LauncherListener listener : launcherListeners) {
						listener.ogmShown();
					}
				}
			}
			result = topGui;
		}
		return result;
	}

	/**
	 * @return das MPM-Modul
	 */
	ModuleInterface iniModuleMPM() {
		ModuleInterface result;
		synchronized (moduleInitSync) {
			if (bottomGui == null) {
				// Works like iniModuleOGM. The rights id is derived from the module name and
				// checked in lower case for any context, and the module gets the PJE properties.
				String modulAbbildId = RollenUndZugriffsrechteManagement.getConvertModulMABIDFromRealModuleNameToMABID("MPM");
				if (getRechtForOberflaechenElement(modulAbbildId.toLowerCase(), null, RRMHandler.ANY_CONTEXT).isReadable()) {
					Class< ? > mpmClass = null;
					try {
						mpmClass = Class.forName("de.belnevex.emps.mpm.Mpm");
					} catch (ClassNotFoundException e) {
						log.error("Caught Exception", e);
					}
					try {
						Method m = mpmClass.getMethod("create", LauncherInterface.class, Map.class);
						try {
							bottomGui = (ModuleInterface) m.invoke(null, getMPMLauncher(), getPropertiesForModule("PJE"));
						} catch (InvocationTargetException e) {
							log.error("Caught Exception Cause" ,e.getCause());
						}
					} catch (Exception e) {
						log.warn("Erzeugung der Mpm Oberfläche funktionierte nicht");
					}


					for (LauncherListener listener : launcherListeners) {
						listener.mpmShown();
					}
				}
			}
			result = bottomGui;
		}
		return result;
	}

	public void setLoginPerson(Person per) {
		loginPerson = per;
	}

	public int getLAF() {
		// Defaults to 2 when MainGUI has no LAF entry; a non-numeric value throws
		// NumberFormatException.
		if (laf == -1) {
			laf = new Integer(getPropertiesForModule("MainGUI").getProperty("LAF", "2")).intValue();
		}
		return laf;
	}

	public void setLAF(int valLAF) {
		// Stores the choice in MainGUI and applies it right away.
		laf = valLAF;
		getPropertiesForModule("MainGUI").setProperty("LAF", String.valueOf(laf));
		updateLAF();
	}

	private void updateLAF() {
	 String plaf = null;
		// 0 to 5 select fixed look-and-feel classes; any other number selects the platform's
		// system look and feel. Failures, including a class not on the classpath, are logged and
		// the current look and feel stays.
		switch (getLAF()) {
		case 0:
			plaf = "javax.swing.plaf.metal.MetalLookAndFeel";
			break;
		case 1:
			plaf =  "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
			break;
		case 2:
			plaf = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
			break;
		case 3:
			plaf = "com.birosoft.liquid.LiquidLookAndFeel";
			break;
		case 4:
			plaf = "net.sourceforge.mlf.metouia.MetouiaLookAndFeel";
			break;
		case 5:
			plaf = "org.jvnet.substance.SubstanceLookAndFeel";
			break;
		default:
			plaf = UIManager.getSystemLookAndFeelClassName();
			break;
		}
		try {
			UIManager.setLookAndFeel(plaf);
			if (getEMPSGui() != null) {
				SwingUtilities.updateComponentTreeUI(getEMPSGui());
			}

		} catch (ClassNotFoundException e1) {
			log.error("Caught Exception", e1);

		} catch (InstantiationException e1) {
			log.error("Caught Exception", e1);

		} catch (IllegalAccessException e1) {
			log.error("Caught Exception", e1);

		} catch (UnsupportedLookAndFeelException e1) {
			log.error("Caught Exception", e1);

		} catch (NullPointerException e1) {
			log.error("Caught Exception", e1);

		}
	}

	private HashMap<String, String> getClassMap() {
		// Keys are upper-case module codes. HashMap.put replaces an existing entry, so for SPE and
		// BVE, each entered twice, the later entry counts: SPE maps to de.belnevex.emps.spe.SPE
		// and BVE to the VLE class. PMM and OMM share one class.
		if (classMap == null) {
			classMap = new HashMap<String, String>();
			classMap.put("AAM", "de.belnevex.emps.aam.Aam");
			classMap.put("ADM", "de.belnevex.emps.adm.Adm");
			classMap.put("APM", "de.belnevex.emps.apm.Apm");
			classMap.put("AWE", "de.belnevex.emps.awe.Awe");
			classMap.put("BUCHER", "de.belnevex.emps.bucher.Bucher");
			classMap.put("BWM", "de.belnevex.emps.bwm.Bwm");
			classMap.put("SUS", "de.belnevex.emps.sus.Sus");
			classMap.put("DKE", "de.belnevex.emps.dke.Dke");
			classMap.put("DVE", "de.belnevex.emps.dve.Dve");
			classMap.put("EPE", "de.belnevex.emps.epe.Epe");
			classMap.put("FBE", "de.belnevex.emps.fbe.Fbe");
			classMap.put("FLM", "de.belnevex.emps.flm.Flm");
			classMap.put("FRE", "de.belnevex.emps.fre.Fre");
			classMap.put("ICE", "de.belnevex.emps.ice.Ice");
			classMap.put("KLM", "de.belnevex.emps.klm.Klm");
			classMap.put("FKM", "de.belnevex.emps.fkm.Fkm");
			classMap.put("LTE", "de.belnevex.emps.lte.Lte");
			classMap.put("PMM", "de.belnevex.emps.mdm.Mdm");
			classMap.put("OMM", "de.belnevex.emps.mdm.Mdm");
			classMap.put("MKE", "de.belnevex.emps.mke.Mke");
			classMap.put("MLE", "de.belnevex.emps.mle.Mle");
			classMap.put("MSE", "de.belnevex.emps.mse.Mse");
			classMap.put("OGM", "de.belnevex.emps.ogm.Ogm");
			classMap.put("MPM", "de.belnevex.emps.mpm.Mpm");
			classMap.put("PFM", "de.belnevex.emps.pfm.Pfm");
			classMap.put("PPM", "de.belnevex.emps.ppm.Ppm");
			classMap.put("LL-", "de.belnevex.emps.lle.Lle");
			classMap.put("KAP", "de.belnevex.emps.kap.Kap");
			classMap.put("PQM", "de.belnevex.emps.pqm.Pqm");
			classMap.put("PJP", "de.belnevex.emps.pjp.PJP");
			classMap.put("PSM", "de.belnevex.emps.psm.Psm");
			classMap.put("PEP", "de.belnevex.emps.pep.Pep");
			classMap.put("REM", "de.belnevex.emps.rem.Rem");
			classMap.put("RSM", "de.belnevex.emps.rsm.Rsm");
			classMap.put("QFE", "de.belnevex.emps.qfe.Qfe");
			classMap.put("SKE", "de.belnevex.emps.skm.Skm");
			classMap.put("SPE", "de.belnevex.emps.psm.spe.SPE");
			classMap.put("SOE", "de.belnevex.emps.som.SOMGui");
			classMap.put("SOX", "de.belnevex.emps.soe.Soe");
			classMap.put("SRE", "de.belnevex.emps.sre.Sre");
			classMap.put("USE", "de.belnevex.emps.use.Use");
			classMap.put("WFE", "de.belnevex.emps.wfm.wfeditor.WfEdit");
			classMap.put("LAE", "de.belnevex.emps.lae.Lae");
			classMap.put("STE", "de.belnevex.emps.stm.Stm");
			classMap.put("BVE", "de.belnevex.emps.base.ui.vorlageneditor.VorlagenEditor");
			classMap.put("KTM", "de.belnevex.emps.ktm.Ktm");
			classMap.put("ZFE", "de.belnevex.emps.zfe.Zfe");
			classMap.put("RKE", "de.belnevex.emps.rke.Rke");
			classMap.put("KTE", "de.belnevex.emps.kte.Kte");
			classMap.put("TTE", "de.belnevex.emps.tte.Tte");

			classMap.put("ZEM", "de.belnevex.emps.zem.Zem");
			classMap.put("SPE", "de.belnevex.emps.spe.SPE");

			classMap.put("BVE", "de.belnevex.emps.base.ui.vorlageneditor.VLE");

			classMap.put("PJC", "de.belnevex.emps.pjc.Pjc");
			classMap.put("MPC", "de.belnevex.emps.mpc.Mpc");
			classMap.put("PDM", "de.belnevex.emps.prm.Prm");
			classMap.put("ANM", "de.belnevex.emps.anm.Anm");
			classMap.put("ASM", "de.belnevex.emps.avm.Avm");

			classMap.put("MSM", "de.belnevex.emps.msm.Msm");

			classMap.put("WPM", "de.belnevex.emps.wpm.Wpm");

			classMap.put("BWE", "de.belnevex.emps.bwe.Bwe");

			classMap.put("DKM", "de.belnevex.emps.dkm.Dkm");
			classMap.put("RCM", "de.belnevex.emps.rcm.Rcm");

		}
		return classMap;
	}

	private void launchModule(final String k, final Map<Integer, Object> para, final JComponent parentComponent, final boolean bringToFront) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// MPM or OGM is not yet shown, so a new EMPSGui window is created around the
				// module. Execution then goes on to the generic lookup below, because OGM and MPM
				// also have class entries.
				if (k.equalsIgnoreCase("MPM") && !isMpmShowing()) {
					EMPSGui gui = new EMPSGui(Launcher.this, Collections.singletonMap(0, getPropertiesForModule("PJM")));
					loadedModule.add(gui);
					gui.addModul2(iniModuleMPM());
					gui.setVisible(true);
					gui.setLocationRelativeTo(null);
				} else if (k.equalsIgnoreCase("OGM") && !isOgmShowing()) {
					EMPSGui gui = new EMPSGui(Launcher.this, Collections.singletonMap(0, getPropertiesForModule("OGM")));
					loadedModule.add(gui);
					gui.addModul1(iniModuleOGM());
					gui.setVisible(true);
					gui.setLocationRelativeTo(null);
				} else if (k.equalsIgnoreCase("OMM") && para != null && !para.isEmpty()) {
					Boolean isObjectList = false;
					Boolean openNewObjectMdm = true;
					if (para.get(2) instanceof String) {
						isObjectList = new Boolean((String) para.get(Integer.valueOf(2)));
					}
					if (para.get(5) instanceof Boolean) {
						openNewObjectMdm = (Boolean) para.get(5);
					}
					if (isObjectList && !openNewObjectMdm) {
						boolean reload = false;
						for (ModuleInterface moduleInterface : getLaunchedModules()) {
							if (moduleInterface != null && moduleInterface.getModuleName() != null && moduleInterface.getModuleName().equalsIgnoreCase("OMM")) {
								reload = true;
							}
						}
						if (!reload) {
							return;
						}
					}
				}
				Object newGui = null;
				Class< ? > newClass = null;
				// Codes are upper-cased before the lookup, so "psm" finds PSM. Every module class
				// must offer a static create(LauncherInterface, Map), which gets a new
				// LauncherRRMMultiplexer on each launch.
				String key = getClassMap().get(k.toUpperCase());
				if (key != null) {
					try {
						newClass = Class.forName(key);
						Method m = newClass.getMethod("create", LauncherInterface.class, Map.class);
						if (para != null) {
							newGui = m.invoke(null, new LauncherRRMMultiplexer(Launcher.this), para);
						} else {
							newGui = m.invoke(null, new LauncherRRMMultiplexer(Launcher.this), null);
						}
						if (newGui != null) {
							// create may hand back an instance that is already loaded; it is then
							// not added a second time.
							if (!loadedModule.contains(newGui)) {
								loadedModule.add((ModuleInterface) newGui);
							}

							JFrame jframe = ((ModuleInterface) newGui).getFrame();
							jframe.setVisible(makeVisible);

							PersistentEMPSObject object = null;
							if (para != null && !para.isEmpty()) {
								Object parameterObject = para.get(ModuleInterface.OBJECT);
								if (parameterObject instanceof PersistentEMPSObject) {
									object = (PersistentEMPSObject) parameterObject;
								}
							}

							// The title uses the OBJECT parameter when it is a persistent object;
							// for a project node, getModulTitleString shows the root's name.
							jframe.setTitle(getModulTitleString(k, null, object, null, false));
							// The visibility override lasts for one launch only.
							makeVisible = true;
							Boolean mini = false;
							// MINIMIZED must hold a Boolean when present, otherwise the cast throws
							// and only the generic catch logs it.
							if (para != null && para.containsKey(ModuleInterface.MINIMIZED)) {
								mini = (Boolean) para.get(ModuleInterface.MINIMIZED);
							}

							if (mini) {
								jframe.setState(Frame.ICONIFIED);
								jframe.setExtendedState(Frame.ICONIFIED);
							}
							// wenn nur ein einzelnes Modul gestartet wurde
							if (startOnlyModule && !mini) {
								jframe.toFront();
							}
							EMPSGui.buildAllWindowMenuItems(Launcher.this);
						}
					} catch (ClassNotFoundException e) {
						log.error("Die Klasse '{}' konnte nicht geladen werden, Pfad ist evt. falsch", key);
					} catch (InvocationTargetException e) {
						log.error(String.format("Erzeugung der Oberfläche für die Klasse '%s' funktionierte nicht", key), e.getTargetException());
					} catch (Exception e) {
						log.error(String.format("Erzeugung der Oberfläche für die Klasse '%s' funktionierte nicht", key), e);
					}
				} else {
					log.warn("Modul {} nicht gefunden", k);
				}
				// OGM is brought forward right away. MPM's step is posted once more, so it runs
				// after the event-thread work already queued.
				if (k.equalsIgnoreCase("OGM")) {
					if (bringToFront) {
						if (empsGui != null) {
							empsGui.makeOgmVisible();
						}
						makeOgmVisible();
					}
				} else if (k.equalsIgnoreCase("MPM")) {
					if (bringToFront) {
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								if (empsGui != null) {
									empsGui.makeMpmVisible();
								}
								makeMpmVisible();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Startet ein Modul
	 *
	 * @param key
	 * @param para
	 */
	public void launchModule(final String key, final Map<Integer, Object> para) {
		// Brings the OGM or MPM window to the front.
		launchModule(key, para, true);
	}

	/**
	 * Startet ein Modul
	 *
	 * @param key
	 * @param para
	 * @param bringToFront
	 */
	public void launchModule(final String key, final Map<Integer, Object> para, final boolean bringToFront) {
		launchModule(key, para, null, bringToFront);
	}

	@Override
	public void setStatusText(String text) {
	}

	public long getMeisObjectID() {
		return meisObjectID;
	}

	@Override
	public Person getRechteUser() {
		if (rechteUser == null) {
			// Priority: an admin login maps to sa, then the person picked in the selection dialog,
			// then the login person. The result stays cached until checkASCMitarbeiter clears it.
			if (isLoggedOnAsAdmin) {
				rechteUser = getDataserver().getPerson("sa");
			} else if (personLoggedOnAs != null) {
				rechteUser = personLoggedOnAs;
			} else {
				rechteUser = getLoginPerson();
			}
		}
		return rechteUser;
	}

	public String getLoggedOnUserString() {
		// Builds "Surname, Firstname" and adds " DEV." in developer mode. In parentheses after the
		// translated word "als" follow either the logon roles, joined with ", ", or the rights
		// person when it differs from the login person.
		String logonName = getDataserver().getLoggedOnUser().getSurname() + ", " + getDataserver().getLoggedOnUser().getFirstname();
		String pattern = " (" + getTranslator().translate("als") + " %s)";

		if (getDeveloperMode()) {
			logonName = logonName + " DEV.";
		}
		if (getRechteUser().equals(getLoginPerson())) {
			if (getLogonRollen() != null) {
				StringBuffer rollenString = new StringBuffer(200);
				boolean first = true;
				for (PersistentEMPSObject p : getLogonRollen()) {
					if (!first) {
						rollenString.append(", ");
					}
					rollenString.append(p);
					first = false;
				}
				logonName = logonName + String.format(pattern, rollenString);
			}
		} else {
			logonName = logonName + String.format(pattern, getRechteUser().getSurname() + ", " + getRechteUser().getFirstname());
		}
		return logonName;
	}

	/**
	 * Title parts are joined with " | ". OGM, MPM and navigation cockpits are followed by the user
	 * string and server description, and in single-window mode a fixed application name replaces
	 * the module name. Other modules show the context object's name (the root's name for project
	 * nodes) or the context string, and admins also see user and server.
	 */
	public String getModulTitleString(String modulToken, String translatedModulName, PersistentEMPSObject contextObject, String contextString, boolean isNaviCockpit) {
		Object o = contextObject;
		String separator = " | "; //$NON-NLS-1$
		StringBuffer title = new StringBuffer();

		if (modulToken != null && !modulToken.isEmpty()) {
			title.append(translateModul(modulToken));
		} else {
			title.append(translatedModulName);
		}

		if (isNaviCockpit || "OGM".equals(modulToken) || "MPM".equals(modulToken)) { //$NON-NLS-1$ //$NON-NLS-2$
			if (getWindowMode() == EIN_FENSTERTECHNIK) {
				title = new StringBuffer();
				title.append("admileo"); //$NON-NLS-1$
			}
			title.append(separator);
			title.append(getLoggedOnUserString());
			title.append(separator);
			title.append(getServerName());

		} else {
			if (o != null) {
				if (o instanceof ProjektKnoten) {
					o = ((ProjektKnoten) o).getRootElement();
				}
				title.append(separator);
				title.append(((PersistentEMPSObject) o).getName());
			} else if (contextString != null) {
				title.append(separator);
				title.append(contextString);
			}
			if (getLoginPerson().getIsAdmin() || getLoginPerson().getIsAscAdmin()) {
				title.append(separator);
				title.append(getLoggedOnUserString());
				title.append(separator);
				title.append(getServerName());
			}
		}

		return title.toString();
	}

	public void closeAll() {
		// Kopie, da close() Module aus loadedModule entfernt
		for (Iterator<ModuleInterface> iterator = new ArrayList<ModuleInterface>(loadedModule).iterator(); iterator.hasNext();) {
			ModuleInterface c = iterator.next();
			// For a main window, close may show the quit dialog. Declining leaves that window
			// open, and the loop goes on with the next entry.
			close(c);
		}
	}

	@Override
	public JFrame getFrame() {
		return empsGui;
	}

	public JLabel getStatusLabel() {
		return empsGui.getStatusLabel();
	}

	@Override
	public void setDeveloperMode(boolean b) {
		super.setDeveloperMode(b);
		// The network tracer button exists only after getNetworkTracerButton has run; before that,
		// only the flag changes.
		if (networkTracterButton != null) {
			networkTracterButton.setVisible(b);
		}
	}

	@Override
	public Color getColorForStatus(APStatus status) {
		// The first matching status flag wins, in the order checked here. A status with none of
		// these flags gets black.
		if (status.isAktiv()) {
			return getColors().getYellow();
		} else if (status.isErledigt()) {
			return getColors().getGreen();
		} else if (status.isNacharbeit()) {
			return getColors().getCNacharbeit();
		} else if (status.isRuht()) {
			return getColors().getRuht();
		} else if (status.isPlanung()) {
			return getColors().getCPlanung();
		} else {
			return Color.BLACK;
		}
	}

	/**
	 * Fenstermodus, Ein Fenster, nur OGM, nur MPM
	 *
	 * @return
	 */
	public int getWindowMode() {
		// Defaults to 0 (single window); see the window-mode constants.
		return new Integer(getPropertiesForModule("MainGUI").getProperty("WindowMode", "0")).intValue();

	}

	public void setWindowMode(int windowMode) {
		getPropertiesForModule("MainGUI").setProperty("WindowMode", windowMode + "");

	}

	public boolean isMpmShowing() {
		return bottomGui != null;
	}

	public boolean isOgmShowing() {
		return topGui != null;
	}

	public void makeOgmVisible() {
		// Brings the first window holding OGM to the front. An iconified window is maximized.
		for (ModuleInterface moduleInterface : loadedModule) {
			if (moduleInterface instanceof EMPSGui) {
				EMPSGui gui = (EMPSGui) moduleInterface;
				if (gui.isOgm()) {
					gui.toFront();
					gui.makeOgmVisible();
					if ((gui.getState() & Frame.ICONIFIED) != 0) {
						gui.setExtendedState(Frame.MAXIMIZED_BOTH);
					}
					break;
				}
			}
		}
	}

	public void makeMpmVisible() {
		for (ModuleInterface moduleInterface : loadedModule) {
			if (moduleInterface instanceof EMPSGui) {
				EMPSGui gui = (EMPSGui) moduleInterface;
				if (gui.isMpm()) {
					gui.toFront();
					gui.makeMpmVisible();
					if ((gui.getState() & Frame.ICONIFIED) != 0) {
						gui.setExtendedState(Frame.MAXIMIZED_BOTH);
					}
					break;
				}
			}
		}
	}

	public String getServerName() {
		return serverBeschreibung;
	}


	/**
	 * Fügt einen {@link LauncherListener} hinzu.
	 * @param o neuer Listener
	 * @return true falls der Listener hinzugefügt wurde
	 */
	public boolean addLauncherListener(LauncherListener o) {
		return launcherListeners.add(o);
	}

	/**
	 * Entfernt einen {@link LauncherListener} aus der Liste der Listener.
	 *
	 * @param o
	 * @return true falls der Listener vorher vorhanden war, sonst false
	 */
	public boolean removeLauncherListener(LauncherListener o) {
		return launcherListeners.remove(o);
	}

	@Override
	public Sprachen getSystemSprache() {
		if (systemSprache == null) {
			systemSprache = dataserver.getSystemSprache();
		}
		return systemSprache;
	}

	public List<ModuleInterface> getLaunchedModules() {
		// Returns a new list: loadedModule plus topGui and bottomGui when present.
		List<ModuleInterface> ret = new LinkedList<ModuleInterface>();
		ret.addAll(loadedModule);
		if (topGui != null) {
			ret.add(topGui);
		}

		if (bottomGui != null) {
			ret.add(bottomGui);
		}

		return ret;
	}

	public Integer getDokumentServerPort() {
		return dokumentServerPort;
	}

	public void emergencyClose() {
		// Exits with -1 without deleting temp files, unlike SystemExit.
		System.exit(-1);
	}

	private void SystemExit(int fehlerCode) {
		// Temp files are removed before every regular exit from this class.
		deleteTempFiles();
		System.exit(fehlerCode);
	}

	public File getTempFile(String fileName) {
		// Creates the relative temp folder when missing. The returned file itself is not created.
		File ordnerFile = new File(TEMP);
		if (!ordnerFile.exists()) {
			ordnerFile.mkdir();
		}
		return new File(TEMP + fileName);

	}

	private void deleteTempFiles() {

		deleteTempFiles(new File(TEMP));
	}

	private void deleteTempFiles(File file) {
		// Depth-first: contents are deleted before their folder, and the temp folder itself is
		// deleted too.
		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				deleteTempFiles(f);
			}
		}
		file.delete();
	}

	public void buildBucherGui(String serverName) {
		// Booking-only start. The BUCHER module opens for a rights person employed by a company.
		// Without one, the user is told, all modules are closed and the process exits.
		loadUtils(serverName);
		if (getRechteUser().getAngestelltCompany() != null) {
			Map<Integer, Object> map = new HashMap<Integer, Object>();
			launchModule("BUCHER", map);
		} else {
			JOptionPane.showMessageDialog(null, getTranslator().translate("Administratoren können nicht das Buchungsfenster nutzen!"), getTranslator().translate("Information"),
					JOptionPane.INFORMATION_MESSAGE);
			closeAll();
			SystemExit(0);
		}
	}

	@Override
	public JButton getNetworkTracerButton(final ModuleInterface modInterface) {
		// Only network stores get a tracer button; otherwise the result is null. The button is
		// created once and shared. Its mouse listener keeps the module from the first call, so
		// Ctrl+left-click resizes that module's frame to 1024x768, while a plain left click opens
		// the tracer.
		ObjectStore objectStore = dataserver.getObjectStore();
		if (objectStore instanceof ClientObjectStore) {
			if(networkTracterButton == null) {
				final ClientObjectStore networkObjectStore = (ClientObjectStore) objectStore;
				final NetworkTracer tracer = NetworkTracer.getInstance(networkObjectStore);
				networkTracterButton = new JButton();
				networkTracterButton.setIcon(getGraphic().getIconsForAnything().getZahnrad());
				networkTracterButton.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						if (e.getButton() == MouseEvent.BUTTON1) {
							if (e.isControlDown()) {
								modInterface.getFrame().setSize(new Dimension(1024, 768));
							} else {
								tracer.show();
							}
						}
					}
				});
				networkTracterButton.setPreferredSize(new Dimension(23, 23));
			}
			networkTracterButton.setVisible(getDeveloperMode());
			return networkTracterButton;
		} else {
			return null;
		}
	}

	@Override
	public void sendMail(String an, String betreff, String inhalt, Set<File> attachments) {
		Set<String> anSet = null;
		// An empty or null address becomes a null set, which the other overload passes on as "no
		// recipient".
		if (an != null && an.length() > 0) {
			anSet = new HashSet<String>();
			anSet.add(an);
		}
		sendMail(anSet, betreff, inhalt, attachments);
	}

	@Override
	public void sendMail(Set<String> an, String betreff, String inhalt, Set<File> attachments) {
		if (attachments != null) {
			for (File file : attachments) {
				log.info(file.getAbsolutePath());
			}
		}
		// Three values of the SETTINGS entry select a client, compared case-insensitively; any
		// other value sends nothing. With the default "kein_email_client", the system mail handler
		// gets recipients, subject and body but no attachments.
		String emailClient = getPropertiesForModule("SETTINGS").getProperty("email_client", "kein_email_client");

		if (emailClient.equalsIgnoreCase("lotus_notes")) {
			String absender = getLoginPerson().getEmail();
			EmpsLotusNotes ln = new EmpsLotusNotes(this);
			ln.openEmailClient(absender, an, betreff, attachments, inhalt);
		} else if (emailClient.equalsIgnoreCase("kein_email_client")) {
			if (an == null || an.size() == 0) {
				FileOpenerWithSystem.openMailClient(null, betreff, null, null, inhalt);
			} else {
				FileOpenerWithSystem.openMailClient(an, betreff, null, null, inhalt);
			}
		} else if (emailClient.equalsIgnoreCase("outlook")) {
			Outlook outlook = new Outlook();
			outlook.openEmailClient(an, betreff, attachments, inhalt);
		}
	}

	@Override
	public JMenu createWindowMenu() {
		JMenu windowMenu = new JMenu(getTranslator().translate("Fenster"));
		windowMenu.setMnemonic('F');

		EMPSGui.addWindowMenu(windowMenu, this);
		return windowMenu;
	}

	/**
	 * @return die Modul-Icons
	 */
	public IconsModule getIconsModule() {
		if (iconsModule == null) {
			// Built once with the module translator and the config folder.
			iconsModule = new IconsModule(getModulTranslator(), getConfigOrdnerPfad());

		}
		return iconsModule;
	}

	/**
	 * modulKuerzel
	 *
	 * @param modulKuerzel
	 * @return das Icon des Moduls
	 */
	@Override
	public JxModulIcon getIconsForModul(String modulKuerzel) {
		return getIconsModule().getModulIcon(modulKuerzel);
	}

	/**
	 * @param farbe
	 * @return getEmptyModulIcon
	 */
	public JxModulIcon getEmptyModulIcon(int farbe) {
		return getIconsModule().getEmptyModulIcon(farbe);
	}

	/**
	 * modulToken
	 *
	 * @param modulToken
	 * @return getModulFarbtyp
	 */
	@Override
	public int getFarbtypDesModuls(String modulToken) {
		return getIconsModule().getFarbtypDesModuls(modulToken);
	}

	/**
	 * farbtyp
	 * @param farbetyp
	 * @param modulToken
	 * @param translate
	 * @return makeModulIcon
	 */
	public JxModulIcon makeModulIcon(int farbetyp, String modulToken, boolean translate) {
		return getIconsModule().makeModulIcon(farbetyp, modulToken, translate);
	}


	@Override
	public String getConfigOrdnerPfad() {
		return CONFIG_ORDNER_PFAD;
	}

	@Override
	public String getTempOrdnerPfad() {
		return TEMP_ORDNER_PFAD;
	}


	@Override
	public void addPauseAction(Runnable pauseAction) {
		// Pause and resume actions go to the duty listener of the current main window's status
		// panel. Without a window the call does nothing.
		if (getEMPSGui() != null) {
			getEMPSGui().getJLSUS().getDutyListener().addPauseAction(pauseAction);
		}

	}

	@Override
	public void addResumeAction(Runnable resumeAction) {
		if (getEMPSGui() != null) {
			getEMPSGui().getJLSUS().getDutyListener().addResumeAction(resumeAction);
		}

	}

	@Override
	public void removePauseAction(Runnable pauseAction) {
		if (getEMPSGui() != null) {
			getEMPSGui().getJLSUS().getDutyListener().removePauseAction(pauseAction);
		}

	}

	@Override
	public void removeResumeAction(Runnable resumeAction) {
		if (getEMPSGui() != null) {
			getEMPSGui().getJLSUS().getDutyListener().removeResumeAction(resumeAction);
		}

	}

	@Override
	public ClientProjektCache getProjektCache() {
		// Static cache: the data server from the first call is kept for all later calls from any
		// instance.
		if (projektCache == null) {
			projektCache = ClientProjektCache.getInstance(getDataserver());
		}
		return projektCache;
	}

	public LanguageCountryController getLanguageCountryController() {

		if (languageCountryController == null) {
			// Bound to the login person's language when it is created.
			languageCountryController = new LanguageCountryController(this);
			languageCountryController.setHasSprache(getLoginPerson());
		}
		return languageCountryController;
	}

	public Locale getLocale(String language, String country) {

		return getLanguageCountryController().getLocale(language, country);
	}

	public void setLoginObject(Logins logins) {
		this.myLogin = logins;

	}

	public void makeVisible(boolean b) {
		makeVisible = b;
	}

	@Override
	public boolean zeitkontoAendernVerboten(DateUtil datum) {
		// Zeiten dürfen nicht vor einem konfigurierten Datum
		// hinzugefügt, geändert oder gelöscht werden
		if (datum == null) {
			// A missing date counts as forbidden. Without a configured limit everything is
			// allowed; otherwise a date before the limit, as beforeDate decides, is forbidden.
			return true;
		}

		Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = getDataserver().getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[])null);
		DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
		if (konfigDatum == null) {
			return false;
		} else {
			return datum.beforeDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
		}
	}

	@Override
	public String getZeitkontoAendernVerbotenToolTip() {
		// Zeiten dürfen nicht vor einem konfigurierten Datum
		// hinzugefügt, geändert oder gelöscht werden

		String zeitkontoAendernVerbotenToolTip = null;
		// Null when no limit is configured, so callers show no tooltip.
		DateUtil zeitkontoAendernVerbotenVorDatum = getDataserver().getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[])null).getZeit();
		if (zeitkontoAendernVerbotenVorDatum != null) {
			zeitkontoAendernVerbotenToolTip = String.format(
					getTranslator().translate("Es dürfen keine Zeiten mehr verändert werden, die vor dem %s sind"),
					dateFormatDatum.format(zeitkontoAendernVerbotenVorDatum)
					);
		}

		return zeitkontoAendernVerbotenToolTip;
	}

	public boolean isShowFLMForFLMPersonen() {
		// ist die Eigenschaft in "MainGUI" nicht gesetzt, gilt true
		Object property = getPropertiesForModule("MainGUI").get("showFLMforFLMPersonen");
		// A missing entry means true. Otherwise the text goes through Boolean.valueOf, so only
		// "true" in any letter case gives true.
		return property == null || Boolean.valueOf(property.toString());
	}

	public void setShowFLMForFLMPersonen(boolean showFLMForFLMPersonen) {
		getPropertiesForModule("MainGUI").setProperty("showFLMforFLMPersonen", showFLMForFLMPersonen+"");
	}

	@Override
	public String getSpeziellesWort(String key) {
		// Lookup order: the user's language, then the system language, then the translated value
		// of the stored word, then the key itself. Only a null key gives null.
		if (key == null) {
			return null;
		}
		String wort = getDataserver().getAllSpezielleWoerter(getLoginPerson().getRealSprache()).get(key);
		if (wort == null) {
			wort = getDataserver().getAllSpezielleWoerter(getSystemSprache()).get(key);
		}
		if (wort == null) {
			SpezielleWoerter spezielleWoerter = getDataserver().getSpeziellesWortByKey(key);
			if (spezielleWoerter != null) {
				wort = getTranslator().translate(spezielleWoerter.getWert());
			}
		}
		if (wort == null) {
			wort = key;
		}
		return wort;
	}

	@Override
	public String getLinkHilfeOfLoginPorsonOrDefault() {
		final String prefix = "admileo.hilfewebseite.";

		// Lookup order: the help link for the user's language, then for the system language, then
		// the first help configuration. Empty texts count as missing, so the result can still be
		// empty or null when nothing is configured.
		String iso2 = getLoginPerson().getSprache().getIso2();
		String link = getDataserver().getKonfig(prefix + iso2, new Object[]{""}).getText();
		if (link == null || link.isEmpty()) {
			iso2 = getDataserver().getSystemSprache().getIso2();
			link = getDataserver().getKonfig(prefix + iso2, new Object[]{""}).getText();
		}
		if ((link == null) || (link.isEmpty())) {
			List<Konfiguration> allHilfeWebseitenKonfiguration = getDataserver().getAllHilfeWebseitenKonfiguration();
			if (!allHilfeWebseitenKonfiguration.isEmpty()) {
				link = allHilfeWebseitenKonfiguration.get(0).getText();
			}
		}
		return link;
	}

	@Override
	public File getGhostScript() {
		return gs;
	}

	@Override
	protected SpezialRollenAdapter createSpezialRollenAdapter() {
		return new DefaultSpezialRollenAdapter(getDataserver());
	}

	public LauncherInterface getOGMLauncher() {
		// OGM and MPM each get their own multiplexer, created once here, whereas launchModule
		// creates a fresh one on every launch.
		if (ogmLauncher == null) {
			ogmLauncher = new LauncherRRMMultiplexer(this);
		}
		return ogmLauncher;
	}

	public LauncherInterface getMPMLauncher() {
		if (mpmLauncher == null) {
			mpmLauncher = new LauncherRRMMultiplexer(this);
		}
		return mpmLauncher;
	}

	/**
	 * Callbacks for the OGM and MPM modules. The Shown calls come after iniModuleOGM or
	 * iniModuleMPM tried to create a module, even when creation failed. The Closed calls come when
	 * that module's window closes while other main windows stay open.
	 */
	public interface LauncherListener {
		public void ogmShown();

		public void ogmClosed();

		public void mpmShown();

		public void mpmClosed();
	}

}
