/*
 * Client-side base launcher that holds per-module settings, language and module-name files, the
 * system image (the set of module-image IDs read from the server or from a local cache file) and
 * the evaluation of access rights for UI elements. Module settings are Properties views that read
 * and write one java.util.prefs node, under keys built from the working directory and the module
 * key. For access checks, downloadSystemAbbild fills systemAbbild and checkPersonalRoles fills
 * personenRollenRechte; getRechtForOberflaechenElement then merges these with rights per object
 * and maps levels 0, 1 and 2 to HIDDEN, READABLE and WRITEABLE. iniConfigFile has to run before
 * any module Properties are used. downloadSystemAbbild has to run before getModule,
 * isInSystemAbbild, the admin check or any role rights map is used.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.base.SoftHashMap;
import de.belnevex.base.SoftHashMapComplete;
import de.belnevex.base.logging.LogPrintStreamWrapper;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.TextComponentMenuEventQueue;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.kundenspezifischeModulbezeichnung.KundenspezifischeModulbezeichnung;
import de.belnevex.emps.server.dataModel.models.tree.aam.AamTreeModelProjekt;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.util.RRMCalculator;
import de.belnevex.emps.server.dataModel.rrm.util.RechteMapAdapter;
import de.belnevex.emps.server.dataModel.rrm.util.SpezialRollenAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.ToolTipManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractLauncher implements LauncherInterface {

	public static final Logger log = LoggerFactory.getLogger(AbstractLauncher.class);

	protected static final String CONFIG_ORDNER_PFAD;
	protected static final String APPL_PATH;
	
	static {
		// Every config, log and cache path below is built from the working directory, so all of
		// them are fixed when the class loads.
		APPL_PATH = System.getProperties().getProperty("user.dir");
		CONFIG_ORDNER_PFAD = APPL_PATH
				+ File.separatorChar + "system" + File.separatorChar + "config";
	}
	public final static String HELP_ID_TO_MAB_ID_MAPPER_PFAD = CONFIG_ORDNER_PFAD
	+ File.separatorChar + "HelpIdToMabIdMapper.csv";

	/**
	 * Returned as is by getLoginServerPort; nothing in this class assigns it, so it is null until
	 * something else sets it.
	 */
	public static Integer serverPort;
	/**
	 * Makes the first buildLog call do the setup; later calls take the else branch instead.
	 */
	private static boolean loggingEnabled;

	protected static final String ADMILEO_LOG_DATEI_DIR = APPL_PATH
	+ File.separatorChar + "log" + File.separatorChar;
	protected static final String ADMILEO_LOG_DATEI_PFAD = ADMILEO_LOG_DATEI_DIR
	+ "admileo.log";
	protected static final String ADMILEO_ERR_LOG_DATEI_PFAD = ADMILEO_LOG_DATEI_DIR
	+ "admileo_err.log";
	/**
	 * Compared with File.length(), so it is a size in bytes.
	 */
	private static final long MAX_LOGFILE_LENGTH = 10000000; // ~ 10 MB

	protected MeisGraphic graphic;

	/**
	 * Binds preferences to the user node of the concrete subclass's package, which every module
	 * Properties view reads and writes. If getting the node fails, the exception is only logged.
	 * It then applies the SETTINGS value Tooltipverzoegerung, 500 ms by default, as the Swing
	 * tooltip delay.
	 */
	protected void iniConfigFile() {
		try {
			preferences = Preferences.userNodeForPackage(getClass());
		} catch (Exception ex) {
			log.error("Caught Exception", ex);
		}
		// A stored value that is not an integer makes parseInt throw out of this method.
		int value = Integer.parseInt(getPropertiesForModule("SETTINGS").getProperty("Tooltipverzoegerung", "500"));
		ToolTipManager.sharedInstance().setInitialDelay(value);
	}

	/**
	 * Writes pending preference changes to the backing store and only warns on failure. Module
	 * Properties call it lazily, on the first read after a saving write.
	 */
	protected void saveConfig() {
		try {
			preferences.flush();
		} catch (Exception ex) {
			log.warn("Fehler beim Schreiben der ini-Datei");
		}
	}

	/**
	 * One Properties view per module key, created on first request and reused after that, so each
	 * view keeps its own dirty flag.
	 */
	protected final HashMap<String, Properties> moduleProperties = new HashMap<String, Properties>();
	protected Preferences preferences;
	protected ModulTranslator modulTranslator = null;

	/**
	 * Lower-cased working directory that prefixes every module key, so installations in different
	 * folders keep separate entries in the shared preferences node.
	 */
	private final String propertiesWorkDir = System.getProperty("user.dir").toLowerCase();
	/**
	 * Removes every preference key that starts with the working directory plus a backslash. Keys
	 * that makeKey cut to their last 80 characters no longer start with this prefix, so they are
	 * kept.
	 */
	public void resetProperties() {
		try {
			List<String> keys = Arrays.asList(preferences.keys());
			for (String key : keys) {
				if (key.startsWith(propertiesWorkDir + "\\")) {
					preferences.remove(key);
				}
			}
		} catch (BackingStoreException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Returns the cached view for moduleKey or creates it. The view does not keep entries itself;
	 * reads and writes go to preferences under keys from makeKey.
	 */
	public Properties getPropertiesForModule(String moduleKey) {
		Properties props = moduleProperties.get(moduleKey);

		if (props == null) {
			props = new Properties() {
				// Set by a saving setProperty. The next getProperty sees it and flushes through
				// saveConfig, so writes reach the store at the next read, not at once.
				private boolean isDirty;
				@Override
				public String getProperty(String key, String defaultValue) {
					checkDirty();
					return preferences.get(makeKey(key), defaultValue);
				}

				private void checkDirty() {
					if (isDirty) {
						saveConfig();
						isDirty = false;
					}
				}

				@Override
				public String getProperty(String key) {
					checkDirty();
					return preferences.get(makeKey(key), null);
				}

				@Override
				public void list(PrintStream out) {}

				@Override
				public void list(PrintWriter out) {}

				@Override
				public synchronized void load(InputStream inStream)
						throws IOException {
							throw new RuntimeException("Cannot load from module");
						}

				@Override
				public synchronized void loadFromXML(InputStream in)
						throws IOException, InvalidPropertiesFormatException {
							throw new RuntimeException("Cannot load from module");
						}

				@Override
				public Enumeration<?> propertyNames() {
					return null;
				}

				@Override
				public synchronized Object setProperty(String key, String value) {
					return setProperty(key, value, true);
				}

				// Example: work dir "c:\app", module "SETTINGS" and key "x" give
				// "c:\app\SETTINGS.x". Only the last 80 characters are kept, which matches the key
				// length limit of java.util.prefs. A null key gives just the module prefix, which
				// getPrivateMap uses to pick out this module's entries.
				private String makeKey(String key) {
					final String string;
					if(key == null){
						string = propertiesWorkDir
								+ "\\" + moduleKey;
					} else {
						string = propertiesWorkDir
								+ "\\" + moduleKey
								+ "." + key;
					}
					return string.substring(Math.max(0, string.length()-80));
				}

				// Returns the value stored before, or the new value when none was stored, because
				// the new value is the default passed to get. With save false the value is put but
				// never marked for flushing.
				public synchronized Object setProperty(String key, String value, boolean save) {
					String theKey = makeKey(key);
					String ret = preferences.get(theKey, value);
					preferences.put(theKey, value);
					if (save) {
						isDirty = true;
					}
					return ret;
				}

				@Override
				public synchronized void store(OutputStream out, String comments)
						throws IOException {
							throw new RuntimeException("Cannot store from module");
						}
				@Override
				public synchronized void storeToXML(OutputStream os, String comment, String encoding)
						throws IOException {
							throw new RuntimeException("Cannot store from module");
						}

				@Override
				public synchronized void storeToXML(OutputStream os, String comment) throws IOException {
							throw new RuntimeException("Cannot store from module");
						}

				// Object keys are turned into strings by concatenation, so a null key becomes
				// "null".
				@Override
				public synchronized Object get(Object key) {
					return getProperty("" + key);
				}

				@Override
				public synchronized Object put(Object key, Object value) {
					setProperty("" + key, "" + value);
					return null;
				}

				@Override
				public synchronized boolean contains(Object value) {
					return containsValue(value);
				}

				// Compares case-insensitively against every key in the node, across all modules.
				@Override
				public synchronized boolean containsKey(Object key) {
					String valueAsString = makeKey("" + key);
					try {
						for(String child : preferences.keys()) {
							if (child.equalsIgnoreCase(valueAsString)) {
								return true;
							}
						}
						return false;
					} catch (BackingStoreException e) {
						log.error("Caught Exception", e);
					}
					return false;
				}

				// Lower-cases the argument and compares it with the values of every key in the
				// node, across all modules.
				@Override
				public boolean containsValue(Object value) {
					String valueAsString = ("" + value).toLowerCase();
					try {
						for(String child : preferences.keys()) {
							String assoc = preferences.get(child, null);
							if (StringUtils.equals(assoc, valueAsString)) {
								return true;
							}
						}
						return false;
					} catch (BackingStoreException e) {
						log.error("Caught Exception", e);
					}
					return false;
				}

				// Builds a fresh snapshot of the entries whose full preference key starts with
				// this module's prefix. The map keys are the full preference keys, not the short
				// property keys, and changing the returned collections does not change
				// preferences.
				private HashMap getPrivateMap() {
					HashMap ret = new HashMap();
					try {
						for(String child : preferences.keys()) {
							if (child.startsWith(makeKey(null))) {
								ret.put(child, preferences.get(child, null));
							}
						}
					} catch (BackingStoreException e) {
							log.error("Caught Exception", e);
					}
					return ret;
				}

				@Override
				public synchronized Enumeration<Object> elements() {
					return new Vector(getPrivateMap().values()).elements();
				}

				@SuppressWarnings("unchecked")
				@Override
				public Set<Map.Entry<Object, Object>> entrySet() {
					return getPrivateMap().entrySet();
				}

				@Override
				public synchronized boolean isEmpty() {
					return getPrivateMap().isEmpty();
				}

				@Override
				public synchronized Enumeration<Object> keys() {
					return new Vector(getPrivateMap().keySet()).elements();
				}

				@Override
				public Set<Object> keySet() {
					return getPrivateMap().keySet();
				}

				// Each entry goes through put and so through a saving setProperty.
				@Override
				public synchronized void putAll(Map<? extends Object, ? extends Object> t) {
					for (Object element : t.entrySet()) {
						Map.Entry entry = (Map.Entry)element;
						put(entry.getKey(), entry.getValue());
					}
				}

				@Override
				public synchronized int size() {
					return getPrivateMap().size();
				}

				@Override
				public Collection<Object> values() {
					return getPrivateMap().values();
				}

				// Deletes the preference entry under the module-qualified key.
				@Override
				public synchronized Object remove(Object key) {
					preferences.remove(makeKey(key.toString()));
					return super.remove(key);
				}
			};
			// Caching here means later calls share the same view and its pending-flush flag.
			moduleProperties.put(moduleKey, props);
		}
		return props;
	}

	
	public String translateModulabbildID(String modulAbbildID) {
		return modulAbbildID;
	}

	public void setUserSelectedObject(Object userSelectedObject) {

	}

	public Object getUserSelectedObject() {
		return null;
	}

	/**
	 * Cache from the serialized string of a virtual tree object to the deserialized object, so
	 * repeated checks on the same node do not deserialize again.
	 */
	private final Map<String, Object> virtualSerializedObjects = new SoftHashMapComplete<String, Object>();
	/**
	 * Computes the access state of a UI element. Admins get level 2 when the ID is in the system
	 * image. Others start from their role rights and are raised to the highest level found in the
	 * rights for each context object. Example: role level 1 and object level 2 give max 2,
	 * WRITEABLE. A missing right counts as 0, HIDDEN.
	 */
	public ReadWriteState getRechtForOberflaechenElement(String modulAbbildID, ModulabbildArgs args, Object context) {
		Integer r = null;
		// A tree node resolves in this order: its real object, then the deserialized "Virtual
		// Object" user data, then the project entry of its user data.
		if (context instanceof SimpleTreeNode) {
			SimpleTreeNode stn = (SimpleTreeNode) context;
			context = stn.getRealObject();
			if (context == null) {
				Map<?, ?> map = stn.getUserData();
				Object virtualObjectAsString = map != null ? map.get("Virtual Object") : null;
				if (virtualObjectAsString != null) {
					context = virtualSerializedObjects.get(virtualObjectAsString.toString());
					if (context == null) {
						// Deserialization failures are swallowed and context stays null, so only
						// role rights apply unless args supply a context.
						try {
							context = ObjectUtils.fromSerializedString(virtualObjectAsString.toString());
							virtualSerializedObjects.put(virtualObjectAsString.toString(), context);
						} catch (IOException e) {
						} catch (ClassNotFoundException e) {
						}
					}
				} else {
					if (map != null) {
						context = map.get(AamTreeModelProjekt.UserDataKey.PROJEKT);
					}
				}
			}
		}

		if(getRechteUser().getIsAdmin()) {
			// Needs systemAbbildAsHashSet from downloadSystemAbbild. It holds the original and the
			// lower-case form of each ID, so both spellings match.
			if (systemAbbildAsHashSet.contains(modulAbbildID)) { // nur wenn es das MAB im Systemabbild gibt
				r = 2;
			}
		} else {

			if (modulAbbildID != null) {
				r = personenRollenRechte.get(modulAbbildID);
			}

			boolean isForSubTeams = false;

			// A selected context from args replaces the resolved one. The no-selection context is
			// used only when no context was resolved.
			if (args != null) {
				Object selectedObject = args.getContext();
				if (selectedObject != null) {
					context = selectedObject;
				} else {
					selectedObject = args.getNoSelectionContext();
					if (selectedObject != null && context == null) {
						context = selectedObject;
					}
				}
				isForSubTeams = args.isForSubTeams();
			}

			if (context != null) {
				final List<Object> contexts;
				// With isForSubTeams set, a team is checked together with every team that getTeams
				// returns, and the highest level wins.
				if (isForSubTeams && context instanceof Team) {
					Team team = (Team) context;
					contexts = new ArrayList<Object>();
					contexts.add(context);
					contexts.addAll(team.getTeams());
				} else {
					contexts = Collections.singletonList(context);
				}
				for (Object aContext : contexts) {
					Map<String, Integer> rechte = getRechteForContext(aContext);
					if (rechte != null) {
						// integerMax can only raise the level. A null role right counts as 0.
						r = integerMax(r, rechte.get(modulAbbildID));
					}
				}
			}
		}
		return stateForBitCombination(r);
	}

	/**
	 * Looks up rights per object in rechteAufObjekt and computes them with RRMCalculator only on a
	 * miss, then stores the result.
	 */
	private Map<String, Integer> getRechteForContext(Object context) {
		Map<String, Integer> rechte;
		Object selectedObject = context;
		rechte = rechteAufObjekt.get(selectedObject);
		if (rechte == null) {
			rechte = getRRMCalculator().getRechteForObject(selectedObject,
					getDataserver(), getRechteUser(),
					createSpezialRollenAdapter(), getServerDate());
			rechteAufObjekt.put(selectedObject, rechte);
		}
		return rechte;
	}

	protected abstract SpezialRollenAdapter createSpezialRollenAdapter();

	private RRMCalculator rrmCalculator;
	/**
	 * Created lazily. Its adapter calls getRechteMap, so rights maps per role go through the
	 * rechteMapsForSR cache.
	 */
	private RRMCalculator getRRMCalculator() {
		if (rrmCalculator == null) {
			rrmCalculator = new RRMCalculator(new RechteMapAdapter() {

				public Map<String, Integer> getRechteMap(ISystemrolle systemrolle) {
					return AbstractLauncher.this.getRechteMap(systemrolle);
				}
			});
		}
		return rrmCalculator;
	}

	/**
	 * Cache of rights per context object; nothing in this class clears it.
	 */
	protected final Map<Object, Map<String, Integer>> rechteAufObjekt = new SoftHashMap<Object, Map<String,Integer>>();

	public boolean isRRMAdjusting() {
		return rrmAdjusting ;
	}
	public void setRRMAdjusting(boolean rrmAdjusting) {
		this.rrmAdjusting = rrmAdjusting;
	}

	protected abstract String getSpracheIso2();

	/**
	 * Asks the server to write the language file of the given text type, for the login person's
	 * language, into the config folder.
	 */
	private void createLanguageFileForClient(TextTyp textTyp) throws IOException {
		if (getDataserver() != null) {
			getDataserver().createSprachdatei(CONFIG_ORDNER_PFAD + "/", getLoginPerson().getSprache(), textTyp);
		}
	}

	@SuppressWarnings("deprecation")
	protected void getLanguageFile() {
		PerformanceMeter pm = new PerformanceMeter("getLanguageFile");
		if (getDataserver() != null) {
			for (TextTyp textTyp : getDataserver().getAllTextTypenMitTexte()) {
				String dateiendung = "." + textTyp.getDateiEndung();

				try {
					String sprache_iso2 = getLoginPerson().getSprache().getIso2();

					Konfiguration timeKonfig = getDataserver().getKonfig("language_" + textTyp.getDateiEndung() + ".time_" + sprache_iso2, getDataserver().getServerDate().getTime());
					File sprachdatei = new File(CONFIG_ORDNER_PFAD + "/" + "emps_" + sprache_iso2 + dateiendung);

					if(!sprachdatei.exists()){
						createLanguageFileForClient(textTyp);
						log.info("Sprachdatei vom Typ '{}' und Sprache '{}' zum Client hinzugefügt.", textTyp.getDateiEndung(), sprache_iso2);
					}

					FileInputStream fileInputStream = new FileInputStream(CONFIG_ORDNER_PFAD + "/" + "emps_" + sprache_iso2 + dateiendung);
					BufferedReader in = new BufferedReader(new InputStreamReader(fileInputStream));

					String timeStr = in.readLine();
					long time = -1;
					try {
						time = Long.parseLong(timeStr);
					} catch(NumberFormatException e){
						createLanguageFileForClient(textTyp);
						fileInputStream = new FileInputStream(CONFIG_ORDNER_PFAD + "/" + "emps_" + sprache_iso2 + dateiendung);
						in = new BufferedReader(new InputStreamReader(fileInputStream));

						timeStr = in.readLine();
						time = Long.parseLong(timeStr);
					}

					if(timeKonfig.getZahl().longValue() != time) {
						createLanguageFileForClient(textTyp);
						log.info("Sprachdatei vom Typ '{}' und Sprache '{}' durch neue Datei auf dem Client ersetzt.", textTyp.getDateiEndung(), sprache_iso2);
					}
				} catch (FileNotFoundException fnfe) {
					log.error("Caught Exception", fnfe);
				} catch (IOException ioe) {
					log.error("Caught Exception", ioe);
				} catch (NumberFormatException nfe) {
					log.error("Caught Exception", nfe);
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
			}
		}
		// Dropping the translator makes the next getTranslator call load the refreshed files.
		dict = null;
		pm.finished(true);
	}

	protected Translator dict;
	/**
	 * Builds the translator once. With a server, each text type replaces dict, so the file of the
	 * last type in the list is used; when a load fails, a translator made from null is used
	 * instead. Without a server it loads emps_<iso2>.lang. The result becomes the default for
	 * TranslatableString and, if not null, for the text menu queue.
	 */
	public Translator getTranslator() {
		if (dict == null) {
			if (getDataserver() != null) {
				for (TextTyp textTyp : getDataserver().getAllTextTypenMitTexte()) {
					try {
						File file = new File(CONFIG_ORDNER_PFAD + "/emps_" + getSpracheIso2()+ "." + textTyp.getDateiEndung());
						URL url = file.toURI().toURL();
						dict = TranslatorFactory.createTranslator(url);
					} catch (java.io.IOException ex) {
						log.error("Caught Exception", ex);
					}
					if (dict == null) {
						try {
							dict = TranslatorFactory.createTranslator(null);
						} catch (java.io.IOException e) {
							log.error("Caught Exception", e);
						}
					}
				}
				if (dict == null) {
					try {
						dict = TranslatorFactory.createTranslator(null);
					} catch (java.io.IOException e) {
						log.error("Caught Exception", e);
					}
				}
				if (dict != null) {
					dict.setSpezielleWoerterMap(getDataserver().getAllSpezielleWoerter(getLoginPerson().getSprache()));
				}
			} else {// Das nun schon bereits vom Server geladen Translate-File wird verwendet
				try //emps_xx.lang
				{
					File file = new File(CONFIG_ORDNER_PFAD + "/emps_" + getSpracheIso2()+ ".lang");
					URL url = file.toURI().toURL();
					dict = TranslatorFactory.createTranslator(url);
				} catch (java.io.IOException ex) {
					log.error("Caught Exception", ex);
				}
				if (dict == null) {
					try {
						dict = TranslatorFactory.createTranslator(null);
					} catch (java.io.IOException e) {
						log.error("Caught Exception", e);
					}
				}
			}

			TranslatableString.setDefaultTranslator(dict);
			if(dict!=null)
				TextComponentMenuEventQueue.getInstance().setTranslator(dict);
		}
		return dict;
	}

	/**
	 * Casts the object store to ClientObjectStore without the instanceof check the next methods
	 * use, so any other store type throws ClassCastException.
	 */
	public String getLoginServer() {

		String ret = null;
		if (getDataserver() != null) {
			ClientObjectStore nos = (ClientObjectStore)getDataserver().getObjectStore();
			ret = nos.getHostName();
		}
		return ret;

	}

	@Override
	public Integer getLoginServerPort() {
		return serverPort;
	}

	public String getServerDB() {
		String serverDB = null;
		if (getDataserver() != null) {
			ObjectStore os = getDataserver().getObjectStore();
			if (os instanceof ClientObjectStore) {
				ClientObjectStore nos = (ClientObjectStore)os;
				serverDB = nos.getServerDB();
			}
		}
		return serverDB;
	}

	/**
	 * Gives -1 when there is no server or the store is not a ClientObjectStore.
	 */
	public long getServerDBPort() {
		long serverDBPort = -1;
		if (getDataserver() != null) {
			ObjectStore os = getDataserver().getObjectStore();
			if (os instanceof ClientObjectStore) {
				ClientObjectStore nos = (ClientObjectStore)os;
				serverDBPort = nos.getServerDBPort();
			}
		}
		return serverDBPort;
	}

	public static String getApplicationPath() {
		return APPL_PATH;
	}

	public String getAppliPath() {
		return getApplicationPath();
	}

	protected abstract boolean isOwnModulNameAndToken();

	/**
	 * Chooses the module-name file once. When own names are on and the server has
	 * modul_com_<iso2>.lmd, it writes that file if it is missing or older than the server's. The
	 * timestamp is the first line of the file with '#' removed. Example: line "#4000" against
	 * server time 5000 causes a rewrite. Otherwise modul_<iso2>.lmd is used.
	 */
	protected ModulTranslator getModulTranslator() {

		if (modulTranslator == null) {

			File f = null;
			KundenspezifischeModulbezeichnung kundenspezifischeModulbezeichnung = null;
			boolean writeNewFile = false;

			if (isOwnModulNameAndToken() && getDataserver() != null) {

				String filename = "modul_com_" + getSpracheIso2() + ".lmd";

				kundenspezifischeModulbezeichnung = getDataserver().getKundenspezifischeModulbezeichnungByName(filename);
				if (kundenspezifischeModulbezeichnung != null) {
					f = new File(CONFIG_ORDNER_PFAD + File.separator + filename);

					if (f != null && f.exists()) {
						// Zugehoerige Datei ist bereits vorhanden
						// Es wird nun geschaut, ob diese aktuell ist
						long fileZeitstempel = 0;
						// If the timestamp cannot be read it stays 0, so any positive server time
						// triggers a rewrite.
						try {
							BufferedReader reader = new BufferedReader(new FileReader(f));
							String line = reader.readLine();
							reader.close();
							line = line.replaceAll("#", "");
							line = line.replaceAll("\n", "");
							fileZeitstempel = Long.parseLong(line);
						} catch (FileNotFoundException e) {
							log.error("Caught Exception", e);
						} catch (IOException e) {
							log.error("Caught Exception", e);
						} catch (NumberFormatException e) {
							log.error("Caught Exception", e);
						}

						if (kundenspezifischeModulbezeichnung.getZeitstempel().getTime() > fileZeitstempel) {
							writeNewFile = true;
						}
					} else {
						writeNewFile = true;
					}
				}
			}

			if (writeNewFile) {
				String datei = kundenspezifischeModulbezeichnung.getDatei();

				if (datei != null) {
					try {
						BufferedWriter writer = new BufferedWriter(new FileWriter(f));
						writer.write(datei);
						writer.flush();
						writer.close();
					} catch (IOException e) {
						log.error("Caught Exception", e);
					}
				}
			}

			// f is still null only when there is no customer-specific entry.
			if (f == null) {
				f = new File(CONFIG_ORDNER_PFAD + "/modul_" + getSpracheIso2() + ".lmd");
			}
			modulTranslator = new ModulTranslator(f);
		}
		return modulTranslator;
	}
	
	public String translateModul(String modulKuerzel) {
		return getModulTranslator().translateModulNamen(modulKuerzel);
	}
	public String translateModulKuerzel(String modulKuerzel) {
		return getModulTranslator().translateModulKuerzel(modulKuerzel);
	}

	/**
	 * On the first call it routes System.out and System.err into logging and empties the log file
	 * once it reaches about 10 MB, leaving one line separator. It then logs a divider and the
	 * start class. Each later call only turns developer mode off.
	 */
	public static void buildLog() {
		if (!loggingEnabled) {
			loggingEnabled = true;

			LogPrintStreamWrapper.wrapSysOutUndErrFuerLogging();

			File logFile = new File(ADMILEO_LOG_DATEI_PFAD);
			// sind Logdatei(en) zu gross, dann verkleinern
			if ( logFile.length() >= MAX_LOGFILE_LENGTH ) {
				try {
					FileWriter writer = new FileWriter(logFile);
					String lineSeperator = System.getProperty("line.separator");
					writer.write(lineSeperator);
					writer.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}

			log.info("-----------------------------------------------------------------------------");

			try {
				// sun.java.command may be absent; any failure here is ignored.
				log.info("Startdatei {}", System.getProperty("sun.java.command").split(" ")[0]);
			} catch (Exception e) {
				// keine Exception verarbeiten
			}
		} else {
			developerMode = false;
		}
	}

	protected abstract ISystemrolle getSystemRolleBucher();
	protected abstract ISystemrolle getSystemRolleFlmAllgemeinPersoenlich();

	public Set<PersistentEMPSObject> getLogonRollen() {
		return loggedOnRollen;
	}

	/**
	 * Returns an empty map for a null role. Otherwise it caches each role's map, which is built
	 * against systemAbbild, so the system image must be loaded before the first lookup.
	 */
	private Map<String, Integer> getRechteMap(ISystemrolle sr) {
		if (sr == null) {
			return Collections.emptyMap();
		}

		Map<String, Integer> rechteMap = rechteMapsForSR.get(sr);

		if (rechteMap == null) {
			rechteMap = sr.getRechteMapClient(systemAbbild);
			rechteMapsForSR.put(sr, rechteMap);
		}
		return rechteMap;
	}

	private final Map<ISystemrolle, Map<String, Integer>> rechteMapsForSR = new HashMap<ISystemrolle, Map<String,Integer>>();

	/**
	 * The index is the rights level: 0 hidden, 1 readable, 2 writeable.
	 */
	private static final ReadWriteState[] statesForBitCombination = {ReadWriteState.HIDDEN, ReadWriteState.READABLE, ReadWriteState.WRITEABLE};

	/**
	 * Null or out-of-range levels map to HIDDEN; for example 3 gives HIDDEN.
	 */
	private ReadWriteState stateForBitCombination(Integer r) {
		if (r != null && r >= 0 && r <= 2) {
			return statesForBitCombination[r];
		} else {
			return ReadWriteState.HIDDEN;
		}
	}

	/**
	 * Counts null as 0, so integerMax(null, null) is 0.
	 */
	private Integer integerMax(Integer a, Integer b) {
		return Math.max(a == null ? 0 : a, b == null ? 0 : b);
	}

	/**
	 * Null means all of the user's roles count. Otherwise only these entries count, each either an
	 * ISystemrolle or a Firmenrolle.
	 */
	protected Set<PersistentEMPSObject> loggedOnRollen = null;

	protected abstract DateUtil getServerDate();

	/**
	 * Level per module-image ID from the combined personal roles; it stays empty until
	 * checkPersonalRoles runs.
	 */
	private Map<String, Integer> personenRollenRechte = new HashMap<String, Integer>();

	/**
	 * The multiplexer is created only in handleVisibility, so that must have been called first.
	 */
	public synchronized void refreshVisibility() {
		rrmMultiplexerForCockpit.refreshVisibility();
	}

	public void setVisibilityOption(String option, String value) {
		rrmMultiplexerForCockpit.setVisibilityOption(option, value);
	}

	public boolean handleVisibility(MabInterface mabComponent,
			String modulAbbildID, ModulabbildArgs... args) {

		if (rrmMultiplexerForCockpit == null) {
			rrmMultiplexerForCockpit = new LauncherRRMMultiplexer(this);
		}

		return rrmMultiplexerForCockpit.handleVisibility(mabComponent,
				modulAbbildID, args);
	}

	private boolean rrmAdjusting = false;
	/**
	 * Static, so it is shared by all launcher instances; getHelp reads it when it builds Help.
	 */
	private static boolean developerMode = false;

	public boolean getDeveloperMode() {
		return developerMode;
	}

	public void setDeveloperMode(boolean b) {
		developerMode = b;
	}

	private LauncherRRMMultiplexer rrmMultiplexerForCockpit;

	@Override
	public boolean isInSystemAbbild(String modulID) {
		// The ID is lower-cased first; this works because the hash set holds the lower-case form
		// of each entry.
		return systemAbbildAsHashSet.contains(modulID.toLowerCase());
	}
	private Set<String> systemAbbild;
	private Set<String> systemAbbildAsHashSet;
	/**
	 * The first line holds the server's system-image time in milliseconds, followed by one
	 * lower-case ID per line.
	 */
	private static final String SAB_DAT_DATEI_PFAD = APPL_PATH + "/system/config/sab.dat";
	@SuppressWarnings("deprecation")
	protected void downloadSystemAbbild() {
		try {

			boolean reloadSystemabbild = true;

			if (getDataserver() != null) {
				BufferedReader in = null;
				try {
					in = new BufferedReader(new InputStreamReader(new FileInputStream(SAB_DAT_DATEI_PFAD)));

					String line = in.readLine();
					long number = Long.parseLong(line);

					// In Erfahrung bringen, welchen Stand die sab.dat hat.
					Konfiguration k = getDataserver().getKonfig("emps-server.systemabbildTime");
					if (k == null) {
						k = getDataserver().createKonfigDate("emps-server.systemabbildTime", getDataserver().getServerDate());
					}

					if (number == k.getZeit().getTime()) {
						reloadSystemabbild = false;
					}
				} catch (Exception e) {
				} finally {
					if (in != null) {
						in.close();
					}
				}
			} else {
				reloadSystemabbild = false;
			}

			if (reloadSystemabbild) {
				systemAbbild = getDataserver().getRollenUndZugriffsrechteManagement().getSystemAbbild();
				PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(SAB_DAT_DATEI_PFAD)));

				Konfiguration k = getDataserver().getKonfig("emps-server.systemabbildTime");
				if (k == null) {
					k = getDataserver().createKonfigDate("emps-server.systemabbildTime", getDataserver().getServerDate());
				}

				w.println(getDataserver().getKonfig("emps-server.systemabbildTime").getZeit().getTime());

				for (String string : systemAbbild) {
					w.println(string.toLowerCase());
				}
				w.close();
			} else { //Auslesen der sab.dat
				// Reads every line after the first, which holds the timestamp.
				systemAbbild = new TreeSet<String>();

				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(SAB_DAT_DATEI_PFAD)));
				boolean first = true;
				while(in.ready()) {
					String line = in.readLine();
					if(!first) {
						systemAbbild.add(line);
					}
					first = false;
				}
				in.close();
			}
			// A hash copy for constant-time lookups in access checks, holding each ID also in lower
			// case for isInSystemAbbild. If loading fails it stays unset.
			systemAbbildAsHashSet = new HashSet<String>(systemAbbild);
			for (String string : systemAbbild) {
				systemAbbildAsHashSet.add(string.toLowerCase());
			}
		} catch (Exception ex) {
			log.error("Caught Exception", ex);
		}
	}

	/**
	 * Copies the user's system roles and adds the booker role, or the general personal FLM role
	 * when the user is FLM. If loggedOnRollen is set, that set replaces everything, the added role
	 * included. The combined result becomes personenRollenRechte. On failure the old rights stay
	 * in place.
	 */
	protected void checkPersonalRoles() {
		try {
			Set<ISystemrolle> personenRollen = getRechteUser().getAllPersonenSystemRollen();
			Set<ISystemrolle> old = personenRollen;
			personenRollen = new HashSet<ISystemrolle>();
			personenRollen.addAll(old);

			if (!getRechteUser().isFLM(getServerDate())) {
				personenRollen.add(getSystemRolleBucher());
			} else {
				personenRollen.add(getSystemRolleFlmAllgemeinPersoenlich());
			}

			if (loggedOnRollen != null) { // wenn nicht alle Rollen des Nutzers erlaubt werden sollen
				personenRollen = new HashSet<ISystemrolle>();
				for (PersistentEMPSObject obj : loggedOnRollen) {
					if(obj instanceof ISystemrolle) {
						personenRollen.add((ISystemrolle) obj);
					} else if(obj instanceof Firmenrolle) {
						personenRollen.add(((Firmenrolle) obj).getSystemrolle());
					}
				}
			}

			personenRollenRechte =
					getRRMCalculator().combineRollen(personenRollen, null, getRechteUser(), getServerDate());
		} catch (Exception ex) {
			log.error("Caught Exception", ex);
		}
	}

	private Help help;
	/**
	 * Builds Help on first use. Developer mode, language and admin flag are read at that moment,
	 * and later changes are not applied.
	 */
	public Help getHelp() {
		if (help == null) {
			help = new Help();
			help.setHelpIdToMabIdFilePath(HELP_ID_TO_MAB_ID_MAPPER_PFAD);
			help.setBrowserHilfeLink(getLinkHilfeOfLoginPorsonOrDefault());
			help.setTempFolderPath(getTempOrdnerPfad());
			help.setDeveloperMode(getDeveloperMode());

			IPerson rechtePerson;
			String iso2;
			if (getDataserver() != null) {
				rechtePerson = getDataserver().getRechtePerson();
				iso2 = getDataserver().getRealSprache().getIso2();
			} else {
				rechtePerson = getLoginPerson();
				iso2 = rechtePerson.getSprache().getIso2();
			}
			help.setSystemAdministrator(rechtePerson.getIsAdmin());
			help.setLanguageIso2(iso2);
		}

		return help;
	}


	private ArrayList<String> module;
	/**
	 * Collects IDs that have no dot and start with "M_" in any case, drops the prefix, upper-cases
	 * the rest and converts it to the real module name. Example: "m_abc" becomes "ABC" before
	 * conversion. The list is built once and needs systemAbbild loaded.
	 */
	public List<String> getModule() {
		if (module == null) {
			module = new ArrayList<String>();
			for (String string : systemAbbild) {
				if(!string.contains(".") && string.toUpperCase().startsWith("M_")) {

					String id = string.substring(2).toUpperCase();
					id = RollenUndZugriffsrechteManagement.getConvertModuleNameFromMABToRealModuleName(id);

					module.add(id);
				}
			}
		}
		return module;
	}

	/**
	 * The argument must exactly match a converted, upper-cased module name from getModule.
	 */
	public boolean isModuleActive(String moduleInterfaceConstant) {
		return getModule().contains(moduleInterfaceConstant);
	}
}
