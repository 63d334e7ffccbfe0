/*
 * Builds the Swing configuration panel for the internal-order import, with text fields for the
 * import directory, the master-data file name and the plan-data file name. The three values are
 * stored as Properties text keyed by the KONFIG names of the start job, and
 * ImportSapR3ProjektInternStrukturPlanStart.start parses that text back. Every text change pushes
 * the current settings text to all registered StmListeners. setEinstellungenAsString loads saved
 * settings into the fields with these notifications switched off. getKonfigurationsGUI must run
 * before the settings methods, because it creates the fields.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.intern.strukturplan;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fuehrt den Import der SAP 3 Innenauftraegen
 * Es wird eine Gui bereitgestellt, in der der Pfad
 * zum Importverzeichnis sowie die Namen der Stammdaten-
 * und der Plandaten-Datei angegeben werden.
 *
 */
public class ImportSapR3ProjektInternStrukturPlanGui implements StmJobGuiInterface {
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektInternStrukturPlanGui.class); 
	
	/**
	 * Created lazily by addChangeListener. geheListenerDurch iterates it without a null check, so
	 * at least one listener must be added before any field text changes.
	 */
	private Collection<StmListener> listeners;
	
	private JxTextField importStammdatenPathTF;
	private JxTextField importStammdatenDateiTF;
	private JxTextField importPlandatenDateiTF;

	/**
	 * The job passed to getKonfigurationsGUI; it is used only to check that the entered directory
	 * exists.
	 */
	private StmJob stmJob = null;
	/**
	 * Cleared while setEinstellungenAsString fills the fields, so that loading settings is not
	 * reported back to the listeners as a change.
	 */
	private boolean fireChange = true;
	
    public void addChangeListener(StmListener stmListener) {
        if (listeners == null) {
        	listeners = new LinkedList<StmListener>();
        }
        listeners.add(stmListener);
    }
	
	/**
	 * Serializes the three fields into Properties text. Null field texts become empty strings, and
	 * a trailing forward slash is added to the path unless it already ends with one, e.g. "C:\imp"
	 * is stored as "C:\imp/". Returns null only if writing to the StringWriter fails.
	 */
	private String getEinstellungenString() {
		String path = (importStammdatenPathTF.getText() != null)
				? importStammdatenPathTF.getText()
				: "";
		if (!path.endsWith("/")) {
			path += "/";
		}
		
		String stammDatei = (importStammdatenDateiTF.getText() != null)
				? importStammdatenDateiTF.getText()
				: "";

		String planDatei = (importPlandatenDateiTF.getText() != null)
				? importPlandatenDateiTF.getText()
				: "";
				
		Properties props = new Properties();
		props.setProperty(ImportSapR3ProjektInternStrukturPlanStart.KONFIG.PATH.toString(), path);
		props.setProperty(ImportSapR3ProjektInternStrukturPlanStart.KONFIG.FILENAMESTAMMDATEN.toString(), stammDatei);
		props.setProperty(ImportSapR3ProjektInternStrukturPlanStart.KONFIG.FILENAMEPLANDATEN.toString(), planDatei);
	    
	    
	    StringWriter stringWriter = new StringWriter();
	    try {
	        props.store(stringWriter, "");
	        stringWriter.flush();
	        return stringWriter.toString();
	    } catch (IOException e1) {
			log.error("Caught Exception", e1);
	    }
		return null;
	}
	
	/**
	 * Sends the current settings text to each listener, unless fireChange is off.
	 */
	private void geheListenerDurch() {
		if (fireChange) {
			for (StmListener listener : listeners) {
				listener.fireEinstellungChanged(getEinstellungenString());
			}
		}
	}

	/**
	 * Ergaenzt den String um einen (\) backslash am Ende
	 * 
	 * @param path
	 * 			Pfadstring
	 * @return
	 * 			String mit Backslash am Ende
	 */			
	private String addBackslash(String path) {
		
		// A null or empty path is returned unchanged, and a path that already ends in / or \ is
		// not extended, e.g. "D:\in" becomes "D:\in\".
		if (path != null && path.length() > 0) {
			char c = path.charAt(path.length() -1);
		    if (c != '/' && c != '\\') {
		    	path += "\\";		    
		    }
		}
		return path;	
	}
	

	/**
	 * Erzeugt die User-Oberflaece und liefert diese zurueck.
	 * 
	 * @param moduleInterface
	 * 			das aufrufende Modul
	 * @param launcher
	 * 			der Launcher
	 * @param job
	 * 			der Job
	 * 
	 * @return
	 * 			Component
	 */
	public Component getKonfigurationsGUI(ModuleInterface moduleInterface, LauncherInterface launcher, StmJob job) {
		// There is one filling column. The rows are a zero-height top row, followed by the three
		// fields separated by relative gaps of 0.02, and the fields are placed in rows 1, 3 and 5.
		double[][] sizes = {{ TableLayout.FILL }, // Spalten
							{ 0, TableLayout.PREFERRED,  0.02, TableLayout.PREFERRED, 0.02, TableLayout.PREFERRED}}; // Zeilen 
		
		JMABPanel pa = new JMABPanel(launcher);
		pa.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Sap Stammdaten Innenaufträge Import")));
		
		importStammdatenPathTF = new JxTextField(launcher,
				launcher.getTranslator().translate("Pfadname"),
				launcher.getTranslator(), 255, new Character[] {';'});
		
		importStammdatenDateiTF = new JxTextField(launcher,
				launcher.getTranslator().translate("Name der zu importierenden Stammdaten-Datei"),
				launcher.getTranslator(), 255, new Character[] {';'});

		importPlandatenDateiTF = new JxTextField(launcher,
				launcher.getTranslator().translate("Name der zu importierenden Plandaten-Datei"),
				launcher.getTranslator(), 255, new Character[] {';'});		
				
		
		stmJob = job;
		
		// The existence check uses the path with a backslash added, but the field text itself is
		// not changed. A missing path shows a warning and puts the focus back on the field; in
		// both cases the listeners are notified.
		importStammdatenPathTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				text = addBackslash(text);
				if (!stmJob.isPathExistant(text)) {
					JOptionPane.showMessageDialog(null, launcher.getTranslator().translate("Pfad existiert nicht"), launcher.getTranslator().translate("Warnung"), JOptionPane.WARNING_MESSAGE);
					importStammdatenPathTF.setFocusOnTextField();
					geheListenerDurch();
				}
				geheListenerDurch();
			}
		});

		importStammdatenDateiTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				geheListenerDurch();
			}
		});

		importPlandatenDateiTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				geheListenerDurch();
			}
		});
		
		pa.setLayout(new TableLayout(sizes));
		pa.add(importStammdatenPathTF,"0,1");
		pa.add(importStammdatenDateiTF,"0,3");		
		pa.add(importPlandatenDateiTF,"0,5");
		
		return pa;
	}

	/**
	 * gibt den Namen des Jobs zurueck
     * 
	 * @return
	 * 			der kanonische Klassenname des Start-Jobs
	 */
	public String getKonfigurationsJobName() {
		return ImportSapR3ProjektInternStrukturPlanStart.class.getCanonicalName();
	}

	
	@Override
	public void removeAllListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	/**
	 * Loads a Properties text into the fields; a missing key sets its field to null. A null
	 * argument leaves the fields untouched. A load failure is logged, and the fields are set from
	 * whatever was read.
	 */
	@Override
	public void setEinstellungenAsString(String einstellungen) {
		fireChange = false;
		if (einstellungen != null) {

			Properties props = new Properties();
			try {
				props.load(new StringReader(einstellungen));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}

			importStammdatenPathTF.setText(props.getProperty(ImportSapR3ProjektInternStrukturPlanStart.KONFIG.PATH.toString()));
			importStammdatenDateiTF.setText(props.getProperty(ImportSapR3ProjektInternStrukturPlanStart.KONFIG.FILENAMESTAMMDATEN.toString()));
			importPlandatenDateiTF.setText(props.getProperty(ImportSapR3ProjektInternStrukturPlanStart.KONFIG.FILENAMEPLANDATEN.toString()));
		}
		fireChange = true;
	}

	/**
	 * The panel itself is the only job it offers.
	 */
	@Override
	public Object[] createJobs() {
		StmJobGuiInterface[] jobs = {this};
		return jobs;
	}

}
