/*
 * Connects the Swing window (UseGUI) to the translation data model and routes every user action
 * from the window to that model. The constructor chooses the file-based UseModel or the
 * database-backed UseModelForDatabase by the runtime type of the mode object. It then builds the
 * overview rows, creates the window, fills the dropdowns and registers listeners made by the
 * factory methods below. Most listeners follow one sequence: offer to upload unuploaded changes,
 * offer to save unsaved changes, put the combo box back to its remembered index on cancel or
 * failure, and otherwise change the model and rebuild rows, statistics, buttons and title. Static
 * fields hold the remembered combo indices, the working mode and two flags that make certain
 * listeners return early while another change is in progress. UseGUI.AKTIVE_TABELLE decides
 * whether the overview or the search table is being worked on.
 */
package de.belnevex.emps.use.controller;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.use.FileCanNotWriteException;
import de.belnevex.emps.server.dataModel.use.FileSaveException;
import de.belnevex.emps.server.dataModel.use.QuelldateiDaten;
import de.belnevex.emps.server.dataModel.use.SprachdateiDaten;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.server.dataModel.use.UebersetzungsDaten;
import de.belnevex.emps.use.Use;
import de.belnevex.emps.use.model.UseModel;
import de.belnevex.emps.use.model.UseModelForDatabase;
import de.belnevex.emps.use.view.SchliessenReaktion;
import de.belnevex.emps.use.view.TabellenInhalt;
import de.belnevex.emps.use.view.UseGUI;
import de.belnevex.emps.use.view.UseModus;
import de.belnevex.emps.use.view.UseModusOnline;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse steuert die grafische Oberflaeche (UseGUI) und verwaltet das Hauptdatenobjekt (UseModel oder UseModelForDatabase). Alle Daten werden ueber diese Klasse vom
 * Model angefordert und werden zur GUI geleitet.
 */

public class UseController implements KeyListener {
	/**
	 * Only hochladen() and getTranslator() write to this logger; every other failure is reported
	 * only in a dialog.
	 */
	private final static Logger log = LoggerFactory.getLogger(UseController.class);

	/**
	 * Zeilenumbruch fuer Meldungstexte.
	 */
	private static String ENTER = "\n";
	
	/**
	 * Referenz auf das Haupt-GUI-Objekt.
	 */
	private final UseGUI useGUI;
	
	/**
	 * Referenz auf das Haupt-Datenobjekt
	 */
	private UseModel useModel;
	
	/**
	 * Tabellen-Puffer fuer Gesamtuebersicht aus UseModel.
	 */
	private final List<TabellenInhalt> uebersichtsInhalt;
	
	/**
	 * Tabellen-Puffer fuer Suchergebnis.
	 */
	private final List<TabellenInhalt> suchInhalt;
	/**
	 * Always has two entries: index 0 holds the template data (QuelldateiDaten) and index 1 the
	 * translation data (UebersetzungsDaten). setStatistik() and suchen() cast by that position.
	 * The constructor fills it with two empty objects so that the search statistics can be built
	 * before any search has run.
	 */
	private List<SprachdateiDaten> suchergebnis;

	
	/**
	 * ComboBox-Merker 
	 */
	private static int AKTIVE_ZIELSPRACHE = 0;
	/**
	 * Last accepted index of the download-language combo box. Restored when an upload or save
	 * prompt is cancelled or fails, and when the database refuses the language.
	 */
	private static int AKTIVE_HERUNTERLADENSPRACHE = 0;
	/**
	 * Last accepted index of the file-type combo box. Restored by the file-type listener when the
	 * user cancels, or when an upload or save fails.
	 */
	private static int AKTIVER_DATEITYP = 0;
	
	/**
	 * Referenz auf den UseModus.
	 */
	private final UseModus instanceOfUseModus;	

	/**
	 * Values of WORKING_MODUS. Offline works on local files; online works against the database
	 * through the launcher.
	 */
	public static final int OFFLINE_MODUS = 0;
	public static final int ONLINE__MODUS = 1;
	
	/**
	 * Static, so it is shared by every controller instance and the most recently constructed one
	 * decides the value. close() and the constructor branch on it.
	 */
	public static int WORKING_MODUS; 
	
	/**
	 * Taken from the mode object and passed on to both the model and UseGUI.
	 */
	private final Preferences preferences;

	private final MeisGraphic meisGraphic;
	
	/**
	 * Der Konstruktor
	 * @param instanceOfUseModus Referenz auf den UseModus
	 */
	public UseController(UseModus instanceOfUseModus, MeisGraphic meisGraphic) {		
		this.instanceOfUseModus = instanceOfUseModus;
		this.preferences = instanceOfUseModus.getPreferences();		
		
		// Offline is the default; only a UseModusOnline instance switches the controller to online
		// mode.
		WORKING_MODUS = OFFLINE_MODUS;
		if (this.instanceOfUseModus instanceof UseModusOnline) {
			WORKING_MODUS = ONLINE__MODUS;
		}
		
		this.meisGraphic = meisGraphic;
		
		// Reused as a scratch list. Each dropdown block below overwrites it with the model's list
		// for that dropdown.
		List<String> temp = new ArrayList<String>();
		
		this.uebersichtsInhalt = new ArrayList<TabellenInhalt>();
		this.suchInhalt = new ArrayList<TabellenInhalt>();
	
		// Placeholder pair so that setStatistik() finds a template at index 0 and a translation at
		// index 1 before the first search.
		this.suchergebnis = new ArrayList<SprachdateiDaten>();
		this.suchergebnis.add(new QuelldateiDaten());
		this.suchergebnis.add(new UebersetzungsDaten());
		
		// String.valueOf turns the start language into text. It is used to build the model and,
		// further down, to preselect the matching entry in the program-language dropdown.
		String sprache = String.valueOf(this.instanceOfUseModus.getStartProgrammsprache());
		
		// Any Throwable from building the model is shown with a "cannot open" message. Offline,
		// this ends the JVM; online, it closes the mode object.
		try {
			if (WORKING_MODUS == OFFLINE_MODUS) {
				this.useModel = new UseModel(sprache, preferences);
			}
			else {
				this.useModel = new UseModelForDatabase(sprache, instanceOfUseModus.getLauncherInterface(), preferences);
			}
		}
		catch (Throwable e) {
			JOptionPane.showMessageDialog(null, e.getMessage() + "\n" + TranslatorTexteUse.DAS_PROGRAMM_KANN_NICHT_GEOEFFNET_WERDEN(), TranslatorTexteUse.FEHLER(), JOptionPane.ERROR_MESSAGE);
			
	        if (WORKING_MODUS == OFFLINE_MODUS) {
	        	System.exit(0);
	        }
	        else {
	        	instanceOfUseModus.close();
	        }
		}
		
		// Diese Tabelle enthaelt alle Elemente der Vorlage mit den Uebersetzungen.
		this.erzeugeTabelleninhalt(this.uebersichtsInhalt, this.useModel.getVorladeDaten(), this.useModel.getUebersetzungsDaten());
		
		// Erzeugung der GUI mit dem Referenzen zu den Datenobjekten.
		this.useGUI = new UseGUI(	instanceOfUseModus.getRrmHandler(), 
									this.meisGraphic,
									this.uebersichtsInhalt, 
									this.suchInhalt, 
									this, 
									this.preferences,
									instanceOfUseModus.getLauncherInterface());
		// Der InfoButton auf der Application wird hiermit gesetzt
		useGUI.setEMPSModulAbbildId("M_USE", new ModulabbildArgs[0]);
	
		// Registers this controller as a key listener on the window itself. keyPressed() ignores
		// every source except the search field and the search area.
		useGUI.addKeyListener(this);
		
		// UseGUI receives a one-element list holding only the model's active file type, not every
		// extension the model knows.
		List<String> v = new ArrayList<String>();
		v.add(this.useModel.getAktiverDateityp());
		this.useGUI.setDateiendungen(v);
		
		// DropDowns fuellen ...
		temp = this.useModel.getAlleMoeglicheProgrammsprachen();
		
		// Preselects the entry whose name equals the start language, ignoring case. If several
		// entries match, the last one stays selected; if none match, no selection call is made.
		for (int i = 0; i < temp.size(); i++) {
			this.useGUI.addPogrammspracheItem(temp.get(i));
			
			if (sprache.equalsIgnoreCase(temp.get(i))) {
				this.useGUI.setSelectedProgrammsprache(i);
			}
		}

		temp = this.useModel.getAlleMoeglicheDateitypen();
		
		for (int i = 0; i < temp.size(); i++) {
			this.useGUI.addDateitypItem(temp.get(i));
		}
			
		temp = this.useModel.getAlleMoeglicheVorlagesprachen();
		
		for (int i = 0; i < temp.size(); i++) {
			this.useGUI.addVorlagenspracheItem(temp.get(i));
		}
		
		// Wird benutzt, um fuer den Nutzer sichtbar zu machen, dass keine Sprache ausgewaehlt wurde.
		temp = this.useModel.getAlleMoeglicheZielsprachen();
		// The "please choose" entry sits at index 0, so a target-language index of 0 means no
		// target language is chosen. The listeners test getZielsprachenIndex() != 0 for exactly
		// this case.
		this.useGUI.addZielspracheItem(TranslatorTexteUse.BITTE_WAEHLEN());
		for (int i = 0; i < temp.size(); i++) {
			this.useGUI.addZielspracheItem(temp.get(i));
		}
		
		// The download combo gets the same index-0 placeholder. In offline mode the placeholder is
		// its only entry, because only the database model supplies download languages.
		this.useGUI.addHerunterladenItem(TranslatorTexteUse.BITTE_WAEHLEN());
		
		if (WORKING_MODUS == ONLINE__MODUS) {
			temp = ((UseModelForDatabase) this.useModel).getAlleMoeglicheHerunterladensprachen();
			for (int i = 0; i < temp.size(); i++) {
				this.useGUI.addHerunterladenItem(temp.get(i));
			}
		}
		
		// Sonderbehandlung fuer das X (close Button), damit diese Taste mit dem Aufruf der close() Methode verbunden ist.
		this.useGUI.setWindowAdapter(new SchliessenReaktion(this.useGUI));

		// All dropdown, button, editor and tab listeners are registered only after the dropdowns
		// above have been filled.
		this.useGUI.setDateitypListener(makeDateitypListener());
		this.useGUI.setPogrammspracheListener(makePogrammspracheListener());
		this.useGUI.setVorlagenspracheListener(makeVorlagenspracheListener());
		this.useGUI.setNeueZielspracheListener(makeNeueZielspracheListener());
		this.useGUI.setLadeZielspracheListener(makeLadeZielspracheListener());
		this.useGUI.setHerunterladenListener(makeHerunterladenListener());
		this.useGUI.setUebernehmenListener(makeUebernehmenListener());
		this.useGUI.setEditorAdapter(makeEditorListener());
		// The search button calls suchen() directly. Enter in the search field or search area
		// reaches suchen() through keyPressed(), since this controller is registered as their key
		// listener below.
		this.useGUI.setSuchenListener(new ActionListener() {public void actionPerformed(ActionEvent e) {UseController.this.suchen();}});
		this.useGUI.setReiterListener(makeReiterListener());
		this.useGUI.setSuchtextListener(this);
		this.useGUI.setSuchgebietListener(this);
		
		// Runs with the current UseGUI.AKTIVE_TABELLE value. Value 0 uses the full template and
		// translation; value 1 uses the placeholder search pair.
		this.setStatistik();
		
		// The editor starts empty and the tabs stay hidden until a target language is chosen,
		// loaded or downloaded. The listeners below make the tabs visible again.
		this.useGUI.leereTabelleAktion();
		this.useGUI.reiterVisible(false);
		this.useGUI.setVisible(true);
	}		// ENDE KONSTRUKTOR UseController	

	/**
	 * Empty body; calling it has no effect.
	 */
	public final void iniHelpForComponents(MabInterface component, String modulAbbildID){}
	
	/**
	 * Verabschiedung vom Benutzer. (Aufgerufen z.B. durch SchliessenReaktion)
	 * 
	 * @return Wahr wenn die Anwendung sauber heruntergefahren werden konnte.
	 */
	public boolean close() {
		// Offers the upload first, then the save, so that an upload can still happen before the
		// save question. Closing a prompt without choosing gives neither YES_OPTION nor NO_OPTION,
		// so it counts as cancel and close() returns false with the window left open.
		int result;
		if (!this.useGUI.getHochgeladen()) {
			result = JOptionPane.showConfirmDialog(this.useGUI,
	        						   TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_HOCHLADEN(),
	        						   TranslatorTexteUse.FRAGE(),
	        						   JOptionPane.YES_NO_OPTION);
	        if (result == JOptionPane.YES_OPTION) {
	        	if (!this.hochladen()) {
	        		return false;
	        	}
	        }
	        else if (result != JOptionPane.NO_OPTION) {
	        	return false;
	        }
		}

		if (!this.useGUI.getGespeichert()) {
	        result = JOptionPane.showConfirmDialog(this.useGUI,
	        										TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_SPEICHERN(),
	        										TranslatorTexteUse.FRAGE(),
	        										JOptionPane.YES_NO_OPTION);
	        if (result == JOptionPane.YES_OPTION) {
	        	if (!this.speichern()) {
	        		return false;
	        	}
	        }
	        else if (result != JOptionPane.NO_OPTION) {
	        	return false;
	        }
		}

		// Properties are saved only after both prompts have been passed, so a cancelled close
		// writes nothing.
		this.instanceOfUseModus.saveProperties();

		// Wenn es sich nicht um die Betriebsart Offline handelt, muss der Locker auf der gewaehlten Uebersetzungssprache geloest werden.
		if (WORKING_MODUS == ONLINE__MODUS) {
			// The database model releases the lock on the language. If this throws, the error is
			// shown, close() returns false and the window stays open.
			try {
				((UseModelForDatabase) useModel).sprachenEntsperren();
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(
						  useGUI,
						  TranslatorTexteUse.translate(e.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
						  TranslatorTexteUse.ENTSPERREN_FEHLGESCHLAGEN(), 
						  JOptionPane.ERROR_MESSAGE);
				
				return false;
			}
			
			// Tells the launcher to close this module, passing Use.create(null, null), and then
			// disposes of the window. Online mode returns true here and leaves the JVM running.
			instanceOfUseModus.getLauncherInterface().close(Use.create(null, null));
			this.useGUI.setVisible(false);
			this.useGUI.dispose();
			
			return true;
		} else {
			// Stop the application
			this.useGUI.setVisible(false);
			this.useGUI.dispose();
			// Offline mode ends the whole JVM here, so the call does not return.
			System.exit(0);
		}
		
		// Dieser Weg sollte nie beschritten werden
		return true;
	}
	
	/**
	 * Gibt eine Referenz auf den UseGUI zurueck.
	 * @return
	 */
	public UseGUI getUseGui() {
		// The returned window is the one created in the constructor; the field is final and never
		// replaced.
		return this.useGUI;
	}
	
	/**
	 * Gibt den waehlbaren Sprachname der StartProgrammsprache zurueck.
	 * Bsp. Deutsch
	 * @return
	 */
	public String getProgrammsprache() {
		// Delegates to the model; the doc example "Deutsch" shows it is a display name, not a file
		// name.
		return this.useModel.getSelectedProgrammsprache(); 
	}
	
	/**
	 * Gibt den Namen der Programmsprachendatei zurueck.
	 * @return
	 */
	public String getProgrammspracheDateiname() {
		// Delegates to the model. getTranslator() combines this name with the model's source
		// folder to build the language file path.
		return this.useModel.getProgrammspracheDateiname();
	}
	
	/**
	 * Gibt die Dateispeicherein in der die Dateien ueblicherweise abgelegt werden.
	 * @return
	 */
	public String getLastSaveDirPath() {		
		// The model holds this directory. speichernUnter() and ladeZielsprache() update it after a
		// successful write or load.
		return this.useModel.getLastSaveDirPath();
	}
	
	/**
	 * Aktualisiert die Statistik. Diese Methode muss immer dann aufgerufen werden, wenn neue Daten in das UseModel geladen wurden, oder ein Eintrag
	 * gefuellt oder entleert wurde.
	 */
	private void setStatistik() {
		// Statistics follow the visible tab. Value 0 uses the full template and translation, value
		// 1 uses the current search result, and any other value leaves the shown statistics
		// unchanged.
		if (UseGUI.AKTIVE_TABELLE == 0) {
			this.useGUI.setStatistik(this.useModel.getStatistik(this.useModel.getVorladeDaten(),
																this.useModel.getUebersetzungsDaten()));				
		}
		else
		if (UseGUI.AKTIVE_TABELLE == 1) {
			this.useGUI.setStatistik(this.useModel.getStatistik((QuelldateiDaten)this.suchergebnis.get(0),
																 (UebersetzungsDaten)this.suchergebnis.get(1)));	
		}
	}
	
	/**
	 * Erstellt die Tabelueninhalte aus den vorgelgen Datenobjekten.
	 * @param ti
	 * @param vorlage
	 * @param uebersetzung
	 */
	private void erzeugeTabelleninhalt(List<TabellenInhalt> ti, QuelldateiDaten vorlage, UebersetzungsDaten uebersetzung) {
		// Clears and refills the list in place instead of replacing it, so the list objects handed
		// to UseGUI in the constructor stay the ones that get filled.
		ti.clear();

		// Builds one row per key index. The row number is the key index as text, so key 7 becomes
		// row "7". Template entries holding the marker "<NICHT_IM_SUCHERGEBNIS>" are skipped,
		// which means a search result shows only its hits while keeping their original numbers,
		// for example rows "3" then "7".
		for (int i = 0; i < SprachdateiDaten.getSchluesselAnzahl(); i++) {
			if (vorlage.getWertElement(i).equals("<NICHT_IM_SUCHERGEBNIS>"))				
				continue;
			// Each row carries the template text, the translation text, the template's HTML flag
			// and its "no template" flag for the same key index.
			ti.add(new TabellenInhalt(	String.valueOf(i), 
					                    vorlage.getWertElement(i),
									    uebersetzung.getWertElement(i),
									    vorlage.isHTML(i),
									    vorlage.getKeineVorlage(i)));						
		}			
	}
	
	/**
	 * Fuehrt die Suche durch und aktualisiert die UseGUI Tabelle.
	 */
	private void suchen() {
		// Both buffers are emptied first. suchergebnis is then replaced by the model's result
		// list.
		this.suchInhalt.clear();
		this.suchergebnis.clear();
		
		// Search types 0 to 4 are kept as they are and any other value becomes 0; for example 7 is
		// searched as type 0.
		int suchtyp = this.useGUI.getSuchtyp();
		
		switch (suchtyp) {
        case 0: suchtyp = 0;
                break;
        case 1: suchtyp = 1;
	            break;
        case 2: suchtyp = 2;
	            break;
        case 3: suchtyp = 3;
	            break;
        case 4: suchtyp = 4;
	            break;
        default: suchtyp = 0;
                 break;
        }
		
		// The model returns a list whose index 0 is cast to QuelldateiDaten and index 1 to
		// UebersetzungsDaten below, and setStatistik() relies on the same order.
		this.suchergebnis = this.useModel.suche(this.useGUI.getSuchtext(), suchtyp);
				
		// Diese Tabelle enthaelt alle Elemente der Suche. 
		this.erzeugeTabelleninhalt(this.suchInhalt, (QuelldateiDaten)this.suchergebnis.get(0), (UebersetzungsDaten)this.suchergebnis.get(1));
				
		// The GUI receives the refilled search buffer. Row 0 is then selected in table 1, which is
		// the search tab.
		this.useGUI.setSuchInhalt(this.suchInhalt);				
		this.useGUI.repaintTabelle();
		this.useGUI.zeileAuswaehlen(0, 1);
				
		// Statistics are refreshed before the "nothing found" message, so the table and numbers
		// already show the empty result when the dialog appears.
		this.setStatistik();
				
		if (this.suchInhalt.isEmpty()) {
		 	JOptionPane.showMessageDialog(this.useGUI,
		 								  TranslatorTexteUse.ES_WURDE_KEIN_EINTRAG_GEFUNDEN(),
		 								  TranslatorTexteUse.KEINE_SUCHERGEBNISSE(),
		 								  JOptionPane.INFORMATION_MESSAGE);					
		}
	}	
	
	/**
	 * Speichert die Daten und fordert den Benutzer bei fehlender Rechtevergabe zu einem neuen Dateinamen auf.
	 */
	public boolean speichern() {
		// When the model does not allow saving, UseGUI.checkFile decides about the model's target
		// file name. A false answer ends speichern() with false and nothing written.
		if (!this.useModel.getSpeichernErlaubt()) {
			// findet im useGUI statt
			boolean save = this.useGUI.checkFile(this.useModel.getZielsprachenDateiname());
			if (!save)
				return false;
		}
		
		try {
			// Shows the wait cursor during the model's write; the default cursor is restored in
			// the same block after the write returns.
			this.useGUI.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			this.useModel.speichern();
			this.useGUI.setCursor(Cursor.getDefaultCursor());
		}
		catch (FileCanNotWriteException fcnwe) {
			JOptionPane.showMessageDialog(
					  				  this.useGUI,
					  				  TranslatorTexteUse.translate(fcnwe.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
					  				  TranslatorTexteUse.ZUGRIFFSVERLETZUNG(), 
					  				  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		catch (FileSaveException fse) {
			JOptionPane.showMessageDialog(
		    						  this.useGUI,
		    						  TranslatorTexteUse.translate(fse.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
		    						  TranslatorTexteUse.FEHLER_BEIM_SPEICHERN(), 
		    						  JOptionPane.ERROR_MESSAGE);
			return false;			
		}
		catch (Throwable t) {
			JOptionPane.showMessageDialog(
    						  this.useGUI,
    						  TranslatorTexteUse.translate(t.getMessage()) + ENTER +TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
    						  TranslatorTexteUse.FEHLER_BEIM_SPEICHERN(), 
    						  JOptionPane.ERROR_MESSAGE);
			return false;			
		}
		
		// A successful save sets both the saved and the uploaded flags, so no upload prompt
		// follows a file save.
		this.useGUI.setGespeichert(true);
		this.useGUI.setHochgeladen(true);
		 
		return true;
	}
	
	/**
	 * Nimmt den Aufruf in der GUI entgegen und erzeugt eine Dialog zum Sichern der Daten.<br>
	 * Im Anschluss wird der Vorgang an das UseModel weitergeleitet.
	 */
	public void speichernUnter() {
		// When the data came from the database (title "Database"), a default file name is built
		// from the last directory, "emps_", the ISO2 code and the extension. For example,
		// directory "dir/", code "de" and extension "lang" give "dir/emps_de.lang".
		if (UseGUI.AKTUELLER_DATEINAME.equals("Database")) {
			UseGUI.AKTUELLER_DATEINAME = 	this.useModel.getLastSaveDirPath() + "emps_" + this.useModel.getIso2DerUebersetzung() 
											+ "." + this.useModel.getUebersetzerDateiendung();
		}
		// An empty path means the dialog was cancelled, and the method returns without any further
		// action.
		String pfad = this.useGUI.saveDialog();
		
		// Fehlerbehandlung kommt im UseGUI bzw. gleich hier.
		if (pfad.equals("")) {
			return;
		}
		
		// checkFile may refuse the chosen path; nothing is written in that case.
		if (!this.useGUI.checkFile(pfad))
			return;
		
		// The same three failure kinds as in speichern() are reported, but this method returns
		// nothing, so callers get no success flag.
		try {
			this.useGUI.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			this.useModel.speichernUnter(pfad);
			this.useGUI.setCursor(Cursor.getDefaultCursor());
		}
		catch (FileCanNotWriteException fcnwe) {
			JOptionPane.showMessageDialog(
					  				  this.useGUI,
					  				  TranslatorTexteUse.translate(fcnwe.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
					  				  TranslatorTexteUse.ZUGRIFFSVERLETZUNG(), 
					  				  JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch (FileSaveException fse) {
			JOptionPane.showMessageDialog(
		    						  this.useGUI,
		    						  TranslatorTexteUse.translate(fse.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
		    						  TranslatorTexteUse.FEHLER_BEIM_SPEICHERN(), 
		    						  JOptionPane.ERROR_MESSAGE);
			return;			
		}
		catch (Throwable t) {
			JOptionPane.showMessageDialog(
    						  this.useGUI,
    						  TranslatorTexteUse.translate(t.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
    						  TranslatorTexteUse.FEHLER_BEIM_SPEICHERN(), 
    						  JOptionPane.ERROR_MESSAGE);
			
			return;			
		}
		
		// Keeps only the directory, including the trailing separator. For example,
		// "dir/emps_de.lang" becomes "dir/". A path without a separator gives lastIndexOf -1, plus
		// 1 is 0, so the stored directory becomes an empty string.
		pfad = pfad.substring(0, pfad.lastIndexOf(System.getProperties().getProperty("file.separator")) + 1);
		this.useModel.setLastSaveDirPath(pfad);
	
		this.useGUI.setGespeichert(true);
		this.useGUI.setHochgeladen(true);

		// The title switches to the model's target file name once the file has been written.
		this.useGUI.setGUITitle(this.useModel.getZielsprachenDateiname());
		
		return;
	}
	
	/**
	 * Laedt die Uebersetzung ueber das UseModelForDatabase in die Datenbank hoch.
	 * 
	 * Nur im Onlinemodus verfuegbar.
	 */
	public boolean hochladen() {
		int result;
		
		Cursor cursorWait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		Cursor cursorGo = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

		try {
			// The user must confirm that all elements of this language in the database will be
			// overwritten. Any answer other than YES returns false before the database is
			// contacted.
			result = JOptionPane.showConfirmDialog(
					  this.useGUI,
					  TranslatorTexteUse.BEIM_HOCHLADEN_WERDEN_ALLE_ELEMENTE_DIESER_SPRACHE_IN_DER_DATENBANK_UEBERSCHRIEBEN() + ENTER + TranslatorTexteUse.MOECHTEN_SIE_DEN_VORGANG_FORTSETZEN(),
					  TranslatorTexteUse.WARNUNG(),
					  JOptionPane.YES_NO_OPTION,
					  JOptionPane.WARNING_MESSAGE);
			
			if (result != JOptionPane.YES_OPTION) {
				return false;
			}
			
			this.useGUI.setCursor(cursorWait);
			Sprachen sprache = null;
			
			// Aus iso2DerUebersetzung wird beim Hochladen die entsprechende Sprache ermittelt.
			String iso2DerUebersetzung = (String) this.useModel.getIso2DerUebersetzung();
			
			if (iso2DerUebersetzung == null) {
				this.useGUI.setCursor(cursorGo);
				
				JOptionPane.showMessageDialog(this.useGUI,
									  TranslatorTexteUse.translate("Die Sprache der gew\u00e4hlten Datei konnte nicht erkannt werden.") + ENTER 
									+ TranslatorTexteUse.translate("Die Datei muss auf 'xxx.lang' enden. Dabei wird xxx durch einen Sprachcode ersetzt (z.B. 'ger' f\u00fcr Deutsch).") + ENTER
									+ TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
				 					TranslatorTexteUse.FEHLER_BEIM_SPEICHERN(),
				 					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			// Looks up the language object by ISO2 code through the launcher's data server; it is
			// handed to the database model's upload.
			sprache = instanceOfUseModus.getLauncherInterface().getDataserver().getSpracheByIso2(iso2DerUebersetzung);
						
			// Nur das Datenbank-Modell kann hochladen.
			Object answerObject = ((UseModelForDatabase) this.useModel).hochladen(sprache);
	
			// Antwort des Modells bezueglich des Sperr-Status der Sprache in der Datenbank:
			// FehlerList: nicht alle Texte konnten hochgeladen werden
			// answer = 1: die Sprache wird bereits von einem anderen Benutzer bearbeitet
			// answer = 2: die Sprache muss erst erworben werden
			if (answerObject instanceof FehlerList) {
				// Partial success: the failed texts are listed in a separate dialog while the rest
				// of the texts are already in the database. The method returns false, so the
				// uploaded flag stays unset.
				final FehlerList fehlerList = (FehlerList)answerObject;
				
				final JDialog fehlerDialog = new JDialog(this.getUseGui(), TranslatorTexteUse.translate("Fehler"));			
				String infoText = TranslatorTexteUse.translate("<html><body>Nicht alle Texte konnten in die Datenbank hochgeladen werden. Im Folgenden ist eine detaillierte Auflistung alle Texte (inkl. Begr&#252;ndung), die nicht in die Datenbank geladen werden konnten.<br><b>Die restlichen Texte wurden erfolgreich in die Datenbank hochgeladen.</b></body></html>");

				final AscTextPaneHtml textArea = new AscTextPaneHtml(this.instanceOfUseModus.getRrmHandler(), TranslatorTexteUse.getTranslator());
				// The error list is rendered as HTML into a read-only text pane with a white
				// background override.
				textArea.setText(fehlerList.getHTMLStringliste("", ""));
				textArea.setEditable(false);
				textArea.setBackgroundOverride(Color.WHITE);
				JButton closeButton = new JButton(TranslatorTexteUse.translate("Schlie\u00dfen"));
				closeButton.addActionListener(new ActionListener() {					
					@Override
					public void actionPerformed(ActionEvent e) {
						fehlerDialog.setVisible(false);
						fehlerDialog.dispose();						
					}});
				JPanel panel = new JPanel();
				panel.add(closeButton);
					
				// The dialog is modeless, so hochladen() goes straight on to reset the cursor and
				// return false while the dialog stays open.
				fehlerDialog.setModalityType(Dialog.ModalityType.MODELESS);
				fehlerDialog.getContentPane().setLayout(new BorderLayout());
				fehlerDialog.add(new InformationComponentTree(this.instanceOfUseModus.getRrmHandler(), TranslatorTexteUse.getTranslator(), infoText, true), BorderLayout.NORTH);
				fehlerDialog.add(new JScrollPane(textArea), BorderLayout.CENTER);
				fehlerDialog.add(panel, BorderLayout.SOUTH);
				
				// Fixed size of 600 by 400 pixels, centred over the main window.
				fehlerDialog.setSize(new Dimension(600, 400));
				fehlerDialog.setLocationRelativeTo(getUseGui());
				fehlerDialog.setVisible(true);
				
				this.useGUI.setCursor(cursorGo);
				return false;
			}
				
			
			
			// Starts at 0, so an answer that is neither a FehlerList nor an Integer counts as
			// success.
			int answer = 0;
			
			if (answerObject instanceof Integer) {
				answer = (Integer) answerObject;
			}
			
			// Code 1: the language is locked by another user. The cursor is reset and false is
			// returned without a success message.
			if (answer == 1) {
				/**
				 * Fall A: die Sprache wird bereits von einem anderen Benutzer bearbeitet.
				 */
				JOptionPane.showMessageDialog(this.useGUI,
							  TranslatorTexteUse.DIE_DATEI_WIRD_DERZEIT_BEREITS_VON_JEMANDEN_BEARBEITET() + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
							  TranslatorTexteUse.NACHRICHT(),
							  JOptionPane.INFORMATION_MESSAGE);

				this.useGUI.setCursor(cursorGo);
				return false;
			}
			
			// Code 2: the language must be acquired first. It is handled like code 1.
			if (answer == 2) {
				/**
				 * Fall B: die Sprache muss erst erworben werden.
				 */        

				JOptionPane.showMessageDialog(this.useGUI,
								TranslatorTexteUse.SIE_MUESSEN_DIE_SPRACHE_ERST_ERWERBEN_BEVOR_SIE_SIE_BEARBEITEN_KOENNEN() + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
								TranslatorTexteUse.NACHRICHT(),
								JOptionPane.INFORMATION_MESSAGE);

				this.useGUI.setCursor(cursorGo);
				return false;
			}
			
			// Reached for code 0 or any other Integer; the success message and the uploaded flag
			// follow after the try block.
			this.useGUI.setCursor(cursorGo);
		}
		catch (FileCanNotWriteException fcnwe) {
			this.useGUI.setCursor(cursorGo);
			
			JOptionPane.showMessageDialog(
					this.useGUI,
					TranslatorTexteUse.translate(fcnwe.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),										
					TranslatorTexteUse.ZUGRIFFSVERLETZUNG(), 
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		catch (FileSaveException fse) {
			this.useGUI.setCursor(cursorGo);
			
			JOptionPane.showMessageDialog(
									this.useGUI,
									TranslatorTexteUse.translate(fse.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
									TranslatorTexteUse.FEHLER_BEIM_SPEICHERN(),
									JOptionPane.ERROR_MESSAGE);

			return false;
		}
		catch (Throwable t) {
			// Only this catch-all branch logs the stack trace; the two specific exception branches
			// only show a dialog.
			log.error("Caught Exception", t);
			
			JOptionPane.showMessageDialog(
					this.useGUI,
					TranslatorTexteUse.translate(t.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),										
					TranslatorTexteUse.FEHLER_BEIM_SPEICHERN(), 
					JOptionPane.ERROR_MESSAGE);

			this.useGUI.setCursor(cursorGo);
			return false;			
		}

		JOptionPane.showMessageDialog(
		    					this.useGUI,
		    					TranslatorTexteUse.DAS_HOCHLADEN_DER_DATEN_WAR_ERFOLGREICH(),
		    					TranslatorTexteUse.NACHRICHT(),
		    					JOptionPane.INFORMATION_MESSAGE);


		// Only the uploaded flag is set; the saved flag is left as it was.
		this.useGUI.setHochgeladen(true);
		
		return true;
	}

// ****************************************************************************************************************************************************************************
// BEGINN - ACTIONLISTENER ********************************************************************************************************************************************************

	private static boolean CHANGE_DATEITYP = false;
	/**
	 * Reagiert auf den Wechsel des Dateityps und baut die Daten und die Oberflaeche neu auf.
	 * @return
	 */
	public ActionListener makeDateitypListener() {
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Set first so that the template listener returns at once while the template
				// dropdown is refilled and reselected further down.
				CHANGE_DATEITYP = true;
				if (!UseController.this.useGUI.getHochgeladen()) {
					int result = JOptionPane.showConfirmDialog(
											  UseController.this.useGUI,
											  TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_HOCHLADEN(),
											  TranslatorTexteUse.FRAGE(),
											  JOptionPane.YES_NO_OPTION);

			        // After a failed upload or save, or a cancelled prompt, the combo box goes
			        // back to AKTIVER_DATEITYP and the file type stays as it was.
			        if (result == JOptionPane.YES_OPTION) {
			        	if (!UseController.this.hochladen()) {    
							((JComboBox) e.getSource()).setSelectedIndex(AKTIVER_DATEITYP);
			        		return;
			        	}
				    }
				    else
					if (result != JOptionPane.NO_OPTION) {
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVER_DATEITYP);
						return;
					}
				}

				// The save prompt is shown only once the upload prompt has been passed, matching
				// the order used in close().
				if (!UseController.this.useGUI.getGespeichert()) {
					int result = JOptionPane.showConfirmDialog(
											  UseController.this.useGUI,
											  TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_SPEICHERN(),
									          TranslatorTexteUse.FRAGE(),
									          JOptionPane.YES_NO_OPTION);

					if (result == JOptionPane.YES_OPTION) {
						if (!UseController.this.speichern()) {   
							((JComboBox) e.getSource()).setSelectedIndex(AKTIVER_DATEITYP);
					        return;
						}
					}				   
					else
					if (result != JOptionPane.NO_OPTION) {
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVER_DATEITYP);
					    return;
					}
				}

				try {
					// The same combo index selects the file type in the model and the extension in
					// getDateiendungen(), so both lists must be in the same order.
					int index = ((JComboBox) e.getSource()).getSelectedIndex();
					
					// UseModel muss darauf angepasst werden.
        			UseController.this.useModel.changeDateityp(index);
					UseController.this.useModel.setUebersetzungDateiendung(UseController.this.useModel.getDateiendungen().get(index));
				
				} 
				catch (Throwable t) {
					JOptionPane.showMessageDialog(
	    						  UseController.this.useGUI,
	    						  TranslatorTexteUse.translate(t.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
	    						  TranslatorTexteUse.FEHLER(), 
	    						  JOptionPane.ERROR_MESSAGE);
				}
				
					
				// The new index is stored only after the prompts have been passed.
				AKTIVER_DATEITYP = ((JComboBox) e.getSource()).getSelectedIndex();
					
				// The freshly loaded data counts as both uploaded and saved.
				UseController.this.useGUI.setHochgeladen(true);
				UseController.this.useGUI.setGespeichert(true);	

				// Diese Tabelle enthaelt alle Elemente der Vorlage mit den Uebersetzungen.
				UseController.this.erzeugeTabelleninhalt(UseController.this.uebersichtsInhalt, 
												   		 UseController.this.useModel.getVorladeDaten(), 
												   		 UseController.this.useModel.getUebersetzungsDaten());		

				// Row heights are recalculated for the rebuilt overview rows before statistics and
				// repaint.
				UseController.this.useGUI.initZeilenHoehe();
				UseController.this.setStatistik();										   
										   
				UseController.this.useGUI.repaintTabelle();
				UseController.this.useGUI.zeileAuswaehlen(0, 0);										   
										   
				List<String> temp;
				temp = UseController.this.useModel.getAlleMoeglicheVorlagesprachen();
				// The template dropdown is refilled because the model's available template
				// languages depend on the file type.
				UseController.this.useGUI.changeVorlagenspracheItems(temp);
				
				// Re-applies the target language under the new file type. "Neue_Sprachdatei" takes
				// it from the target combo and "Sprachdaten_herunterladen" from the download
				// combo; any other radio state makes no call.
				if (UseController.this.useGUI.aktiverRadioButton.equals("Neue_Sprachdatei")) 
					UseController.this.useModel.neueZielsprache(UseController.this.useGUI.getJCBZielsprache());	
				else
				if (UseController.this.useGUI.aktiverRadioButton.equals("Sprachdaten_herunterladen")) 
					UseController.this.useModel.neueZielsprache(UseController.this.useGUI.getHerunterladensprache());
				
				// The file-extension filter again gets only the now-active file type.
				List<String> v = new ArrayList<String>();
				v.add(UseController.this.useModel.getAktiverDateityp());
				UseController.this.useGUI.setDateiendungen(v);				
				
				// When the search tab is active, its rows refer to the old data, so they are
				// cleared and the editor is emptied.
				if (UseGUI.AKTIVE_TABELLE == 1) {
					UseController.this.suchInhalt.clear();
					UseController.this.useGUI.leereTabelleAktion();
				}						

				// Radio button 0 with a real target language, or radio button 2 with a real
				// download language, enables saving, shows the tabs and sets the title. Every
				// other combination disables saving and hides the tabs.
				if (UseController.this.useGUI.getZielsprachenIndex() != 0 && UseController.this.useGUI.getSelectedRadioButton() == 0) {
					UseController.this.useGUI.aktiviereSpeicherButton();
					
					UseController.this.useGUI.reiterVisible(true);
					UseController.this.useGUI.setGUITitle(UseController.this.useModel.getZielsprachenDateiname());
				}
				else
				if (UseController.this.useGUI.getHerunterladenIndex() != 0 && UseController.this.useGUI.getSelectedRadioButton() == 2) {
					UseController.this.useGUI.aktiviereSpeicherButton();
					
					UseController.this.useGUI.reiterVisible(true);
					// "Database" is the same string that speichernUnter() and the edit listeners
					// compare UseGUI.AKTUELLER_DATEINAME against.
					UseController.this.useGUI.setGUITitle("Database");						
				}
				else {
					UseController.this.useGUI.deaktiviereSpeicherButton();
					
					UseController.this.useGUI.reiterVisible(false);
					UseController.this.useGUI.setGUITitle(TranslatorTexteUse.KEINE_ZIELSPRACHE_AUSGEWAEHLT());
				}

				// The flag is cleared before the template dropdown is set to index 0, so the
				// template listener no longer returns early on that selection.
				CHANGE_DATEITYP = false;
				
				UseController.this.useGUI.setSelectedVorlagensprache(0);
				
			}
		};
		
		return al;
	}	
	

	/**
	 * While true, the target-language listener returns at once. It is set only for the duration of
	 * the program-language switch.
	 */
	private static boolean CHANGE_PROG_LANG = false;
	/**
	 * Wenn der Uebersetzer im Nachhinein die Sprache der Progarmmoberflaeche aendern will, hier die Moeglichkeit
	 * @return
	 */
	public ActionListener makePogrammspracheListener() {
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			
				CHANGE_PROG_LANG = true;
				// The model must receive the new file name before getTranslator() runs, because
				// getTranslator() builds its file path from that name.
				UseController.this.useModel.setProgrammspracheDateiname(UseController.this.useGUI.getPogrammsprache());
				UseController.this.useGUI.setTranslator(getTranslator());	
				// Re-applies the look and feel to the whole window's component tree after the
				// translator has been swapped.
				SwingUtilities.updateComponentTreeUI(UseController.this.useGUI);
				
				CHANGE_PROG_LANG = false;
			}
		};
		
		return al;
	}

	/**
	 * Wenn der Benutzer die Vorlage aendert, wird hier die Vorlage ueber ladeVorlage() aus dem UseModel 
	 * neu geladen
	 */
	public ActionListener makeVorlagenspracheListener() {
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Returns without loading while the file-type listener is rebuilding the
				// dropdowns.
				if (CHANGE_DATEITYP) return;
				
				try {					
					// The template chosen in the dropdown is loaded into the model. On failure the
					// message is shown and the tables, statistics and selection are left
					// untouched.
					UseController.this.useModel.ladeVorlage(UseController.this.useGUI.getVorlagensprache());	
				} 
				catch (Throwable t) {
					JOptionPane.showMessageDialog(
	    						  UseController.this.useGUI,
	    						  TranslatorTexteUse.translate(t.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
	    						  TranslatorTexteUse.FEHLER(), 
	    						  JOptionPane.ERROR_MESSAGE);	
					
					return;
				}
				
				
				// Diese Tabelle enthaelt alle Elemente der Vorlage mit den Uebersetzungen.
				UseController.this.erzeugeTabelleninhalt(UseController.this.uebersichtsInhalt, 
												   		 UseController.this.useModel.getVorladeDaten(), 
												   		 UseController.this.useModel.getUebersetzungsDaten());
				
				UseController.this.useGUI.initZeilenHoehe();
				UseController.this.useGUI.repaintTabelle();
				// Search rows refer to the previous template, so they are cleared; the editor is
				// emptied before any new row is selected.
				UseController.this.suchInhalt.clear();
				UseController.this.setStatistik();
				UseController.this.useGUI.leereTabelleAktion();

	    		// The first row is selected only when the overview tab is active and a real target
	    		// language is chosen.
	    		if (UseGUI.AKTIVE_TABELLE == 0 && UseController.this.useGUI.getZielsprachenIndex() != 0) {
					UseController.this.useGUI.zeileAuswaehlen(0, 0);
				}				
			}
		};
				
		return al;
	}	
	
	/**
	 * Reagiert auf die Auswahl einer neuen Zielsprache.
	 * @return
	 */
	public ActionListener makeNeueZielspracheListener() {
		ActionListener al = new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// Returns at once during a program-language switch.
				if (CHANGE_PROG_LANG) return;
				
				if (!UseController.this.useGUI.getHochgeladen()) {
					int result = JOptionPane.showConfirmDialog(
											  UseController.this.useGUI,
											  TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_HOCHLADEN(),
											  TranslatorTexteUse.FRAGE(),
											  JOptionPane.YES_NO_OPTION);

			        if (result == JOptionPane.YES_OPTION) {
			        	if (!UseController.this.hochladen()) {    
							((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_ZIELSPRACHE);
			        		return;
			        	}
				    }
				    else
					if (result != JOptionPane.NO_OPTION) {
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_ZIELSPRACHE);
						return;
					}
				}

				
								
				if (!UseController.this.useGUI.getGespeichert()) {
					int result = JOptionPane.showConfirmDialog(
											  UseController.this.useGUI,
											  TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_SPEICHERN(),
									          TranslatorTexteUse.FRAGE(),
									          JOptionPane.YES_NO_OPTION);

					if (result == JOptionPane.YES_OPTION) {
						if (!UseController.this.speichern()) {   
					      	((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_ZIELSPRACHE);
					        return;
						}
					}				   
					else
					if (result != JOptionPane.NO_OPTION) {
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_ZIELSPRACHE);
					    return;
					}
				}
				
				// The new index is stored only after the prompts have been passed, so a later
				// cancel can return to it.
				AKTIVE_ZIELSPRACHE = ((JComboBox) e.getSource()).getSelectedIndex();
				
								
				// The model starts a new target language from the combo's current text, and the
				// overview rows are rebuilt from its data.
				UseController.this.useModel.neueZielsprache(UseController.this.useGUI.getJCBZielsprache());
				
				
				// Diese Tabelle enthaelt alle Elemente der Vorlage mit den Uebersetzungen.
				UseController.this.erzeugeTabelleninhalt(UseController.this.uebersichtsInhalt, 
												   		 UseController.this.useModel.getVorladeDaten(), 
												   		 UseController.this.useModel.getUebersetzungsDaten());
				
				UseController.this.useGUI.initZeilenHoehe();
				UseController.this.useGUI.repaintTabelle();

			    UseController.this.useGUI.zeileAuswaehlen(0, 0);
			    UseController.this.setStatistik();
				
				if (UseGUI.AKTIVE_TABELLE == 1) {
					UseController.this.suchInhalt.clear();
					UseController.this.useGUI.leereTabelleAktion();
				}						
				
				// A real language enables saving and shows the tabs. Index 0 disables them only
				// while the "Neue_Sprachdatei" radio button is active; with any other radio button
				// the buttons are left as they are.
				if (UseController.this.useGUI.getZielsprachenIndex() != 0) {
					UseController.this.useGUI.aktiviereSpeicherButton();
					
					UseController.this.useGUI.reiterVisible(true);
					UseController.this.useGUI.setGUITitle(UseController.this.useModel.getZielsprachenDateiname());
				}
				else
				if (UseController.this.useGUI.aktiverRadioButton.equals("Neue_Sprachdatei")) {
					UseController.this.useGUI.deaktiviereSpeicherButton();
					
					UseController.this.useGUI.reiterVisible(false);
					UseController.this.useGUI.setGUITitle(TranslatorTexteUse.KEINE_ZIELSPRACHE_AUSGEWAEHLT());
				}

				// A freshly chosen language has nothing pending, so both flags are set.
				UseController.this.useGUI.setHochgeladen(true);
				UseController.this.useGUI.setGespeichert(true);				
			}			
		};

		return al;
	}
	
	/**
	 * Wenn eine vorhandene Sprachdatei geladen wird, muessen die Daten aus der Datei neu erstellt
	 * werden und die Statistik aktualisiert werden.
	 */
	public ActionListener makeLadeZielspracheListener() {
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int result;
				
				// Unlike the combo listeners, this one has no remembered index to restore; a
				// cancel or failure simply returns without loading.
				if (!UseController.this.useGUI.getHochgeladen()) {
					result = JOptionPane.showConfirmDialog(UseController.this.useGUI,
							  TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_HOCHLADEN(),
							  TranslatorTexteUse.FRAGE(),
							  JOptionPane.YES_NO_OPTION);

				    if (result == JOptionPane.YES_OPTION) {
				    	if (!UseController.this.hochladen()) {    
				    		return;
				    	}
				    }
				    else
					if (result != JOptionPane.NO_OPTION) {
					    return;
					}
				}	

				if (!UseController.this.useGUI.getGespeichert()) {
					result = JOptionPane.showConfirmDialog(UseController.this.useGUI,
											  TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_SPEICHERN(),
											  TranslatorTexteUse.FRAGE(),
											  JOptionPane.YES_NO_OPTION);
				
					if (result == JOptionPane.YES_OPTION) {
						if (!UseController.this.speichern()) {  
							return;
						 } 
					}				   
					else
					if (result != JOptionPane.NO_OPTION) {
						return; 
					}  
				}
				
				// The file dialog opens only after both prompts have been passed.
				UseController.this.ladeZielsprache();
			} // ENDE actionPerformed
		}; // ENDE ActionListener
		
		return al;
	}
	
	/**
	 * Wird von UseController.makeLadeZielspracheListener() aufgerufen.
	 */
	public void ladeZielsprache() {
		// The dialog starts in the last remembered directory. An empty path means it was
		// cancelled.
		String pfad = this.useGUI.openDialog(this.useModel.getLastSaveDirPath());
			
		// Fehlerbehandlung kommt im UseGUI bzw. gleich hier.
		if (pfad.equals("")) {
			return;
		}			
					
		// Both flags are set before the load is tried, so they stay true even when the load below
		// fails.
		this.useGUI.setGespeichert(true);
		this.useGUI.setHochgeladen(true);
				
		try {
			// Any Throwable from the model is shown and stops the method before the directory,
			// rows or title change.
			this.useModel.ladeZielsprache(pfad);
		} 
		catch (Throwable t) {
			JOptionPane.showMessageDialog(
    						  UseController.this.useGUI,
    						  TranslatorTexteUse.translate(t.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
    						  TranslatorTexteUse.FEHLER(), 
    						  JOptionPane.ERROR_MESSAGE);			
			return;
		}

		// Verzeichnis der geladenen Datei als letzten Speicherpfad merken.
		pfad = pfad.substring(0, pfad.lastIndexOf(System.getProperties().getProperty("file.separator")) + 1);				
		// From now on, later open and save dialogs start in the directory of the loaded file.
		this.useModel.setLastSaveDirPath(pfad);
		
		// Diese Tabelle enthaelt alle Elemente der Vorlage mit den Uebersetzungen.
		this.erzeugeTabelleninhalt(this.uebersichtsInhalt, 
						   		   this.useModel.getVorladeDaten(), 
						   		   this.useModel.getUebersetzungsDaten());
		this.useGUI.initZeilenHoehe();
		this.setStatistik();		

		// The tabs are shown and the title switches to the loaded file's target file name.
		UseController.this.useGUI.reiterVisible(true);
		UseController.this.useGUI.repaintTabelle();
		UseController.this.useGUI.setGUITitle(UseController.this.useModel.getZielsprachenDateiname());
		UseController.this.useGUI.zeileAuswaehlen(0, 0);
		
		if (UseGUI.AKTIVE_TABELLE == 1) {
			UseController.this.suchInhalt.clear();
			UseController.this.useGUI.leereTabelleAktion();
		}			
	}

	/**
	 * Wenn die Sprache geaender wird, muss ein Download durchgefuehrt werden.
	 * Der Vorgang wird abgebrochen, wenn die Sprache bereits bearbeitet wird, nicht erworben
	 * oder nicht gefunden wurde.
	 */
	public ActionListener makeHerunterladenListener() {
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The method returns at once when the placeholder at index 0 is selected, so
				// choosing it again does nothing.
				int result;
				int answer;
				
				// Wenn Keine Zielsprache ausgewaehlt wurde:
				if (UseController.this.useGUI.getHerunterladenIndex() == 0) return;
				
				// The upload and save prompts follow the same pattern as the other combo listeners
				// and restore AKTIVE_HERUNTERLADENSPRACHE on cancel or failure.
				if (!UseController.this.useGUI.getHochgeladen()) {
					result = JOptionPane.showConfirmDialog(UseController.this.useGUI,
											  TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_HOCHLADEN(),
											  TranslatorTexteUse.FRAGE(),
											  JOptionPane.YES_NO_OPTION);

					if (result == JOptionPane.YES_OPTION) {
						if (!UseController.this.hochladen()) {    
							((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_HERUNTERLADENSPRACHE);
							return;
						}
					}				   
					else
					if (result != JOptionPane.NO_OPTION) {
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_HERUNTERLADENSPRACHE);
						return;
					} 
				}
				
				if (!UseController.this.useGUI.getGespeichert()) {
					result = JOptionPane.showConfirmDialog(UseController.this.useGUI,
													TranslatorTexteUse.WOLLEN_SIE_DIE_AENDERUNGEN_SPEICHERN(),
													TranslatorTexteUse.FRAGE(),
													JOptionPane.YES_NO_OPTION);
					
					if (result == JOptionPane.YES_OPTION) {
						if (!UseController.this.speichern()) {    
							((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_HERUNTERLADENSPRACHE);
							return;
						}
					}				   
					else
					if (result != JOptionPane.NO_OPTION) {
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_HERUNTERLADENSPRACHE);
						return;
					} 
				}
				
				// The path passed to the model is "_xyz_" followed by the chosen language name,
				// for example "_xyz_Deutsch". Answer 1 (locked by another user), 2 (not acquired)
				// or 3 (not found) restores the previous combo index; any other answer continues.
				try {
					// Das "_xyz_" am Anfang des Pfads bezeichnet die Database als Dateiquele.
					answer = UseController.this.useModel.ladeZielsprache("_xyz_"+ UseController.this.useGUI.getHerunterladensprache());					

					if (answer == 1) {
						JOptionPane.showMessageDialog(UseController.this.useGUI,
								  TranslatorTexteUse.DIE_DATEI_WIRD_DERZEIT_BEREITS_VON_JEMANDEN_BEARBEITET() + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
								  TranslatorTexteUse.NACHRICHT(),
								  JOptionPane.INFORMATION_MESSAGE);
						
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_HERUNTERLADENSPRACHE);
						return;
					}	
					
					if (answer == 2) {
						JOptionPane.showMessageDialog(UseController.this.useGUI,
								  TranslatorTexteUse.SIE_MUESSEN_DIE_SPRACHE_ERST_ERWERBEN_BEVOR_SIE_SIE_BEARBEITEN_KOENNEN() + ENTER +TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
								  TranslatorTexteUse.NACHRICHT(),
								  JOptionPane.INFORMATION_MESSAGE);
						
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_HERUNTERLADENSPRACHE);
						return;
					}
					
					if (answer == 3) {
						JOptionPane.showMessageDialog(UseController.this.useGUI,
								  TranslatorTexteUse.DIE_SPRACHE_KONNTE_NICHT_GEFUNDEN_WERDEN() + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
								  TranslatorTexteUse.NACHRICHT(),
								  JOptionPane.INFORMATION_MESSAGE);
						
						((JComboBox) e.getSource()).setSelectedIndex(AKTIVE_HERUNTERLADENSPRACHE);
						return;
					}
				} 
				catch (Throwable t) {
					JOptionPane.showMessageDialog(
    						  UseController.this.useGUI,
    						  TranslatorTexteUse.translate(t.getMessage()) + ENTER + TranslatorTexteUse.DER_VORGANG_WIRD_ABGEBROCHEN(),
    						  TranslatorTexteUse.FEHLER(), 
    						  JOptionPane.ERROR_MESSAGE);
					
					return;			
				}
				
				// The new index is stored only after the download was accepted.
				AKTIVE_HERUNTERLADENSPRACHE = ((JComboBox) e.getSource()).getSelectedIndex();
												
				// Diese Tabelle enthaelt alle Elemente der Vorlage mit den Uebersetzungen.
				UseController.this.erzeugeTabelleninhalt(UseController.this.uebersichtsInhalt, 
						   		   						 UseController.this.useModel.getVorladeDaten(), 
						   		  						 UseController.this.useModel.getUebersetzungsDaten());
				
				UseController.this.useGUI.initZeilenHoehe();
				UseController.this.setStatistik();		
				
				UseController.this.useGUI.reiterVisible(true);
				UseController.this.useGUI.repaintTabelle();
				
				// Enables Save As and Upload, which fit database data.
				UseController.this.useGUI.aktiviereSpeicherUnterHochladenButton();
				// With this title, later edits count as needing an upload rather than a save.
				UseController.this.useGUI.setGUITitle("Database");
				
				UseController.this.useGUI.setHochgeladen(true);
				UseController.this.useGUI.setGespeichert(true);
				
				UseController.this.useGUI.zeileAuswaehlen(0, 0);
		
				if (UseGUI.AKTIVE_TABELLE == 1) {
					UseController.this.suchInhalt.clear();
					UseController.this.useGUI.leereTabelleAktion();
				}			
			}
		};
		
		return al;
	}
	
	/**
	 * Nimmt die Uebersetzung aus dem Editor entgegen und uebernimmt die Daten in das Model.
	 */
	public ActionListener makeUebernehmenListener() {
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The key index and the edited text are read from the editor before the
				// placeholder check.
				int nummer = UseController.this.useGUI.getUebersetzungsnummer();
				String text = UseController.this.useGUI.getUebersetztenText();
				
				// A non-zero result from the placeholder check ends the method with no change to
				// the model or table.
				if (UseController.this.useGUI.pruefeObAllePlatzhalterImTextSind() != 0) {
					return;
				}
				
				UseController.this.useModel.setUebersetzungElement(nummer, text);
				// While the search tab is active, the text is also written into the model's search
				// result, so both the overview data and the search data hold it.
				if(UseGUI.AKTIVE_TABELLE==1)UseController.this.useModel.setUebersetzungElementInSuche(nummer, text);

				UseController.this.useGUI.datenInTabelleUebernehmen();
				UseController.this.setStatistik();	
				
				// Data from the database needs an upload after an edit, while file data needs a
				// save. For example, with the title "Database" the uploaded flag becomes false and
				// the saved flag true.
				if (UseGUI.AKTUELLER_DATEINAME.equals("Database")) {
					UseController.this.useGUI.setHochgeladen(false);
					UseController.this.useGUI.setGespeichert(true);
				}
				else {
					UseController.this.useGUI.setGespeichert(false);
					UseController.this.useGUI.setHochgeladen(true);
				}
			}
		};
		
		return al;
	}	
		
	/**
	 * Fuegt einen KeyAdapter hinzu, damit die Uebernahme per STRG+ENTER funktioniert 
	 * @return
	 */
	private KeyAdapter makeEditorListener() {
		KeyAdapter ka = new KeyAdapter() {
	    	public void keyPressed(KeyEvent ke) {
	    		
	    		// Ctrl+Enter repeats the steps of the Apply button listener; a change to one of
	    		// the two listeners has to be made in both.
	    		if (ke.isControlDown() && ke.getKeyCode() == KeyEvent.VK_ENTER) {
					int nummer = UseController.this.useGUI.getUebersetzungsnummer();
					String text = UseController.this.useGUI.getUebersetztenText();
					
					if (UseController.this.useGUI.pruefeObAllePlatzhalterImTextSind() != 0) {
						return;
					}
						
					UseController.this.useModel.setUebersetzungElement(nummer, text);
					 if(UseGUI.AKTIVE_TABELLE==1) UseController.this.useModel.setUebersetzungElementInSuche(nummer, text);

					UseController.this.useGUI.datenInTabelleUebernehmen();
					UseController.this.setStatistik();	

					if (UseGUI.AKTUELLER_DATEINAME.equals("Database")) {
						UseController.this.useGUI.setHochgeladen(false);
						UseController.this.useGUI.setGespeichert(true);
					}
					else {
						UseController.this.useGUI.setGespeichert(false);
						UseController.this.useGUI.setHochgeladen(true);
					}
	    		}
	    	}
	    };
	    
	    return ka;
	}	
	
	/**
	 * Erzeugt einen Listener, um die Uebersicht und Sucher Tabelle von einander zu unterscheiden
	 * @return
	 */
	public ChangeListener makeReiterListener() {
		ChangeListener cl = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
                // The tab index becomes UseGUI.AKTIVE_TABELLE: 0 for the overview and 1 for the
                // search. setStatistik() and the edit listeners read this static field.
                JTabbedPane jtp = (JTabbedPane) e.getSource();
                UseGUI.AKTIVE_TABELLE = jtp.getSelectedIndex();	
                // -1 means no row is selected in that tab, so the editor is emptied instead of
                // showing a row.
                int selectedRow = UseController.this.useGUI.getSelectedRow(UseGUI.AKTIVE_TABELLE);
                
                if (selectedRow != -1) {
                	UseController.this.useGUI.zeileAuswaehlen(selectedRow, UseGUI.AKTIVE_TABELLE);
                }
                else {
					UseController.this.useGUI.leereTabelleAktion();
                }
                										
                UseController.this.setStatistik();
                // Switching to the search tab moves keyboard focus to the search field.
                if (UseGUI.AKTIVE_TABELLE == 1) {
                	UseController.this.useGUI.suchtextRequestFocus();
                }                
				UseController.this.useGUI.repaintTabelle();
            }
		};
		
		return cl;
	}	
	
// ENDE - ACTIONLISTENER **********************************************************************************************************************************************************
// ****************************************************************************************************************************************************************************
	
	/**
	 * Verschafft sich eine eigenen Lokalisierung fuer die Oberflache bzw. den Locale der eingestellt wurde.
	 * @return
	 */
	private Translator getTranslator() {
		// The path is built from the model's source folder, the platform file separator and the
		// program-language file name.
		File file = new File(	this.useModel.getSourceFolder()
				               + System.getProperties().getProperty("file.separator")
							   + this.useModel.getProgrammspracheDateiname());
					
		// Wenn die Datei nicht gefunden wird, dann muessen Datei aus der Datenbank geladen und gespeichert werden
		if (!file.exists()) {
			// When the file is missing and the data server knows the language by name, it writes a
			// language file of type "lang" into Use.CONFIG_PATH. The File is then rebuilt from the
			// source-folder path; an IOException is only logged.
			try {
				DataServer server = this.instanceOfUseModus.getLauncherInterface().getDataserver();
				
				if (server.getSpracheByName(this.useModel.getSelectedProgrammsprache()) != null) {
					server.createSprachdatei(Use.CONFIG_PATH + System.getProperties().getProperty("file.separator"), 
											 server.getSpracheByName(this.useModel.getSelectedProgrammsprache()), 
											 server.getTextTyp("lang"));
				}
				
				file = new File(this.useModel.getSourceFolder()
			               + System.getProperties().getProperty("file.separator")
						   + this.useModel.getProgrammspracheDateiname());
				
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			
		}
		
		
		// An existing file is turned into a translator through its URL. A failure to read it is
		// logged and null is returned.
		if (file != null && file.exists()) {
			try {
				return TranslatorFactory.createTranslator(file.toURI().toURL());
			} catch (IOException e) {
				log.error("Caught Exception", e);
				return null;
			}
		} else {
			
			// Reached when the file still does not exist; after the message the default translator
			// is returned.
			JOptionPane.showMessageDialog(this.useGUI, 							          
									TranslatorTexteUse.DIE_DATEI_ZUR_EINSTELLUNG_DER_PROGRAMMSPRACHE_KONNTE_NICHT_GEFUNDEN_WERDEN(),
									TranslatorTexteUse.FEHLER(),
									JOptionPane.ERROR_MESSAGE);
		}					

		// Fallback translator returned after the "file not found" message.
		return TranslatorTexteUse.getTranslator();
	}	
		
	
	/**
	 * Enter starts a search only when it comes from the search field or the search area; other
	 * sources and other keys are ignored.
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
				
		if (keyCode == KeyEvent.VK_ENTER) {
			if(e.getSource() == useGUI.getSuchtextfeld() || e.getSource() == useGUI.getSuchgebiet())
			suchen();
		}
	}

	/**
	 * Required by KeyListener; does nothing.
	 */
	public void keyTyped(KeyEvent e) {
		// sonst nix
	}

	/**
	 * Required by KeyListener; does nothing.
	 */
	public void keyReleased(KeyEvent e) {
		// sonst nix
	}

	/**
	 * Holt die Zielsprache aus dem UseModel.
	 * @return
	 */
	public String getZielsprache() {
		// Delegates to the model.
		return this.useModel.getZielsprache();
	}

	/**
	 * Holt die ISO2 Bezeichnung des aktuellen Dokuments.
	 * @return
	 */
	public String getSpracheIso2() {
		// Casts the model's ISO2 value to String, as hochladen() also does.
		return (String) this.useModel.getIso2DerUebersetzung();
	}
	
	/**
	 * Nur verfuegbar im OnlineModus
	 */
	public ModuleInterface getModuleInterface() {
		// Delegates to the mode object.
		return this.instanceOfUseModus.getModuleInterface();
	}
	
	/**
	 * Nur verfuegbar im OnlineModus
	 */
	public LauncherInterface getLauncherInteface() {
		// Delegates to the mode object; the same launcher serves upload, unlocking, closing and
		// the data-server lookups above.
		return this.instanceOfUseModus.getLauncherInterface();
	}
		
}	// ENDE KLASSE UseController
