package de.belnevex.emps.use.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.use.Use;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Die abstrakte Klasse, die vom Offlineteil und Onlineteil erweitert wird
 * und der Implementierung der wichtigen Methoden dient.
 * Sie bildet also die wichtigsten Schnittpunkte zum Launcher:
 * <ul>
 * 	<li>moduleInterface</li>
 * 	<li>launcherInterface</li>
 *  <li>preferences</li>
 * 	<li>graphic</li>
 * 	<li>Translator</li>
 * 	<li>rrmHandler</li>
 * </ul>
 * und auch weitere, die jedoch nur für den Offline-Betrieb relevant sind 
 * @see UseModusOnline
 * @see UseModusOffline
 */
public abstract class UseModus {

	private final static Logger log = LoggerFactory.getLogger(UseModus.class);
	
	private ModuleInterface moduleInterface;
	private LauncherInterface launcherInterface; 
	private Preferences preferences; 
	private MeisGraphic meisGraphic; 
	private Translator translator;
	private RRMHandler rrmHandler;
	private static String USE_MODUS;
	
	
	
	/**
	 * Parametrisierter Konstruktor
	 * @param moduleInterface Schnittstelle. im Offlineteil: <code>Use</code>, in Onlineteil: das übergebene <code>LauncherInterface</code> 
	 */
	public UseModus(ModuleInterface moduleInterface) {
		this(moduleInterface, null);
	}

	/**
	 * Parametrisierter Konstruktor.
	 * @param moduleInterface Schnittstelle. im Offlineteil: <code>Use</code>, in Onlineteil: das übergebene <code>LauncherInterface</code> 
	 * @param launcherInterface Schnittstelle: im Offlineteil: null, in Onlineteil: das übergebene <code>LauncherInterface</code>
	 */
	public UseModus(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		
		if(launcherInterface != null) {
			this.meisGraphic = launcherInterface.getGraphic();
			this.translator = launcherInterface.getTranslator();
			
			this.setRrmHandler(launcherInterface);
		} else {
			this.preferences = null;
			this.meisGraphic = null;
			this.translator = null;
			
			this.setRrmHandler(null);
		}
		
		// Preferences are always set here, so the null assigned in the else branch never survives;
		// initTranslator below reads them and needs a non-null node.
		this.preferences = Preferences.userNodeForPackage(Use.class);

		// Static and overwritten by every constructor, so getUseModus reports the class of the
		// most recently created instance, e.g. "class de.belnevex.emps.use.view.UseModusOnline".
		UseModus.USE_MODUS = this.getClass().toString();
	
		// Runs after preferences are set and replaces any translator taken from the launcher
		// whenever a language file URL is found.
		this.initTranslator();
		
		// Ensures callers get a handler even when none was set above, so getRrmHandler is non-null
		// after this constructor.
		if(getRrmHandler() == null)
			this.setRrmHandler(new NullRRMHandler());
	}

	/**
	 * Parametrisierter Konstruktor ohne Launcher.
	 * @param meisGraphic MeisGraphic-Katalog
	 * @param translator zu setzender Translator
	 */
	public UseModus(MeisGraphic meisGraphic, Translator translator) {
		this.launcherInterface = null;
		this.preferences = Preferences.userNodeForPackage(Use.class);
		this.meisGraphic = meisGraphic;
		this.translator = translator;
		
		this.setRrmHandler(new NullRRMHandler());

		// Same static overwrite as in the other constructor; the last instance built wins.
		UseModus.USE_MODUS = this.getClass().toString();

		// The translator passed in is replaced if initTranslator finds a language file.
		this.initTranslator();
	}
	
	

	/**
	 * Gibt im Onlineteil den aktuellen Launcherinterface-Kontext zurück
	 * @return Launcherinterface-Kontext
	 */
	public LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}
	
	
	
	/**
	Setzen des Launcherinterfaces
	*/
	public void setLuancherInterface(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}
	
	
	/**
	 * Setzt den RRMHandler, der i. d. R. für die GUI-Komponente eingesetzt wird, also JFrame etc.
	 * @param rrmHandler
	 */
	public void setRrmHandler(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}



	/**
	 * Gibt den RRMHandler zurück
	 * @return null, oder den RRMHandler
	 * @see RRMHandler
	 */
	public RRMHandler getRrmHandler() {
		return this.rrmHandler;
	}



	/**
	 * Liefert die aktuellen User-Preferences zurück
	 * @return user preferences
	 */
	public Preferences getPreferences() {
		return this.preferences;
	}


	/**
	 * Setzt die User-Preferences
	 * @param preferences user preferences
	 */
	public void setPreferences(Preferences preferences) {
		this.preferences = preferences;
	}

	
	
	/**
	 *  Diese Methoden speichert moduluntypische Daten (Positionen, Größen, Divider etc.)
	 */
	public abstract void saveProperties();



	/**
	 * gibt im Offlineteil null zurück, im Onlineteil den MeisGraphic-Katalog aus dem Launcher
	 * @return meisGraphic-Katalog vom Launcher, oder null
	 */
	public MeisGraphic getMeisGraphic() {
		return this.meisGraphic;
	}

	
	/**
	 * Fügt einen MeisGraphic-Katalog ein
	 * @param meisGraphic Katalog
	 */
	public void setMeisGraphic(MeisGraphic meisGraphic) {
		this.meisGraphic = meisGraphic;
	}

	
	/**
	 * Gibt Translator zurück, im Onlineteil, den globalen Translator des gesamten Projekts (Launcher)
	 * @return der Translator
	 */
	public Translator getTranslator() {
		return this.translator;
	}


	/**
	 * Setzt einen Translator
	 * @param translator neuer bzw. zu setzender Translator
	 */
	public void setTranslator(Translator translator) {
		this.translator = translator;
	}

	
	/**
	 *  Initialisiert den Translator
	 */
	public void initTranslator() {
		String defaultPath =  "/de/belnevex/emps/use/config/emps_ger.lang";
		
		// The stored path is either the classpath resource path or a file system path written by
		// saveProperties.
		String languageFilePath = getPreferences().get("ProgramLanguageDir", defaultPath);		
		
		URL url = null;

		// Equality is checked ignoring case, so a stored path differing only in case is also
		// loaded as a classpath resource.
		if(languageFilePath.equalsIgnoreCase(defaultPath)) {
			url = UseModusOffline.class.getResource(languageFilePath);
			// Resets both keys so the stored language name matches the default file.
			getPreferences().put("ProgramLanguage", "Deutsch");
			getPreferences().put("ProgramLanguageDir", defaultPath);
		} else {
			
			File file = new File(languageFilePath);

			try {
				
				// A stored file that no longer exists falls back to the built-in German file and
				// overwrites the stored path.
				if(file.exists()) 
					url = file.toURI().toURL();
						
				else {
					url = UseModusOffline.class.getResource(defaultPath);
					getPreferences().put("ProgramLanguage", "Deutsch");
					getPreferences().put("ProgramLanguageDir", defaultPath);
				}

			} catch (MalformedURLException e) {
				log.error("Caught Exception", e);
			}
		
		}
		
		Translator translator = null;

		try {

			// If no URL was found, the translator and TranslatorTexteUse stay untouched.
			if(url != null) {

				translator = TranslatorFactory.createTranslator(url);
				
				// Registers the translator globally; the subclasses test
				// TranslatorTexteUse.getTranslator() to decide whether to start.
				TranslatorTexteUse.createAndGetInstance(translator);

				this.setTranslator(translator);
			}
		} catch(NullPointerException npe){
			log.error("Caught Exception", npe);
		}	catch (Exception e) {
			log.error("Caught Exception", e);
		}

	}


	/**
	 * Gibt zurück, welcher USE-Modus aktiv ist.
	 * Sind es die Onlineklassen (UseModusOnline), oder die Offlineklassen (UseModusOffline)?
	 * @return den Klassennamen des zuletzt erzeugten Modus
	 */
	public static final String getUseModus() {
		return USE_MODUS;
	}

	
	/**
	 *  Liefert die Programmsprache zurück, die beim Start gesetzt wurde
	 *  @return die Programmsprache, mit der das USE gestartet wurde
	 */
	public String getStartProgrammsprache() {
		// Returns "Deutsch" when no language was stored yet.
		if(this.getPreferences() != null)
			return this.getPreferences().get("ProgramLanguage", "Deutsch");
		else 
			return null;
	}	
	
	public abstract boolean close();
	
	/**
	 * Gibt im Offlineteil null zurück, im Onlineteil die UseGui-Komponente
	 */
	public Component getComponent() {
		log.info("getComponent(): Nicht implementiert");
		
		return null;
	}

	/**
	 * Gibt im Offlineteil null zurück, im Onlineteil die UseGui-Komponente
	 */
	public JFrame getFrame() {		
		log.info("getFrame(): Nicht implementiert");
		return null;
	}

	/**
	 * Gibt bei USE null zurück
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		log.info("getMenuItems(): Nicht implementiert");
		
		return null;
	}

	/**
	 * Gibt bei USE null zurück
	 */
	public JMABMenuBar getModulJToolBar() {
		log.info("getModulJToolBar(): Nicht implementiert");
		
		return null;
	}
	
	/**
	 * Gibt den Namen des Moduls zurück. 
	 * @return ohne Einschränkungen: 'USE'
	 */
	public String getModuleName() {
		return "USE";
	}

	/**
	 * Gibt im Offlineteil null zurück
	 * Gehört zur Einbindung des SKMs
	 * @see UseController
	 * @see UseGUI
	 */
	public Component getSKMConfigurationPanel() {		
		log.info("getSKMConfigurationPanel(): Nicht implementiert");
		
		return null;
	}

	/**
	 * Entfällt bei USE
	 * @param persistentEMPSObject beliebiges PersistentEMPSObject
	 */
	public void historySelect(IAbstractPersistentEMPSObject persistentEMPSObject) {
		log.info("historySelect(PersistentEMPSObject arg0): Nicht implementiert");
	}

	/**
	 * Entfällt im USE
	 * @param jToolBar null
	 */
    public void setModulJToolBar(JMenuBar jToolBar) {
    	
    	log.info("setModulJToolBar(JMenuBar arg0): Nicht implementiert");
    }

    
    /**
     * Infotext des USEs, ohne Wirkung
     * @param newValue der Infotext
     * 
     */
	public void setTextInfo(String newValue) {
		// Assigns only the local parameter, so the call has no effect on the caller.
		newValue = "Mit diesem Modul können unterschiedliche Arten von Sprachdateien verwaltet werden.";		
	}


	/**
	 * Fehlertext, ohne Wirkung
	 * @param newValue der Fehlertext
	 */
	public void setTextError(String newValue) {
		newValue = "Fehler im USE!";
	}

	
	/**
	 * OK-Text, ohne Wirkung
	 * @param newValue der OK-Text
	 */
	public void setTextOk(String newValue){
		newValue = "Beim USE ist alles im grünen Bereich.";
	}

	/**
	 * Entfällt bei USE
	 * @param newValue sinnfrei
	 * @param count sinnfrei 
	 */
	public void setFortschrittsanzeige(String newValue, int count){
		
		log.info("setFortschrittsanzeige(String text, int value): Nicht implementiert");
	}

	/**
	 * Gibt die ModuleInterface-Komponente zurück (Use oder Launcher)
	 * @return die ModuleInterface Komponente. Im Offlineteil: Use (dient nur bei der Schnittstelle USEController) - im Onlineteil: Launcher
	 */
	public ModuleInterface getModuleInterface() 
	{
		return moduleInterface;
	}


}
