/*
 * Lets the user build, save, reload and run a list of automatic export configurations. The
 * constructor asks the data server for every XmlExport and stacks one ExportKonfigurationsPanel
 * per export module in a scrolling column. The three action buttons are relabelled: OK saves each
 * panel's configuration line to a .aed text file, HINZUFUEGEN reads such a file back into the
 * matching panels, and ABBRECHEN reads a file and generates an XML export for each line. Loading
 * and generating share one line format: semicolon-separated IDs, a module abbreviation, a link,
 * and key=helper=value criteria.
 */
package de.belnevex.emps.epe.data.autoExport;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.xml.vorlage.ExportKonfigurationsObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportXmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportfilter;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.awt.Dimension;
import java.awt.Window;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoExportDateiErstellenDialog extends AdmileoDialogFrame {

	private static final Logger log = LoggerFactory.getLogger(AutoExportDateiErstellenDialog.class);
	private static final long serialVersionUID = 1L;
	private DoActionListener doActionListener;
	/**
	 * Every panel built in the constructor, in creation order; saving writes lines in this order
	 * and loading matches lines against these panels.
	 */
	private final List<ExportKonfigurationsPanel> exportKonfigurationsPanelList = new ArrayList<>();
	/**
	 * Shared by getSaveFileChooser and getLoadFileChooser, so one instance serves both dialogs.
	 */
	private JFileChooser fileChooser;
	
	public AutoExportDateiErstellenDialog(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		super.setTitle("Auto-Export-Datei erstellen");
		super.setIcon(super.getGraphic().getIconsForAnything().getExport());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
		super.addDoActionListenerList(getDoActionListener());
		super.setNameByCommand(CommandActions.OK, "Speichern");
		super.setNameByCommand(CommandActions.HINZUFUEGEN, "Laden");
		// ABBRECHEN is routed to export generation by the listener rather than closing, so only
		// commands other than the three handled ones reach the dispose branch.
		super.setNameByCommand(CommandActions.ABBRECHEN, "Generieren");
		// The panels are built and added to the main panel before the dialog size is set.
		insertExportKonfigurationen();
		super.setSize(new Dimension(900, 700));
	}

	/**
	 * Created once and cached, so the same listener instance is returned on every call.
	 */
	private DoActionListener getDoActionListener() {
		if (doActionListener == null) {
			doActionListener = new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					
					if (CommandActions.OK.equals(commandAction)) { //SPEICHERN
						JFileChooser fc = getSaveFileChooser();
						int ret = fc.showSaveDialog(AutoExportDateiErstellenDialog.this);
						File selectedFile = fc.getSelectedFile();
						// Cancel or no selection stops without writing anything; any other return
						// value goes on as long as a file was selected.
						if (ret == JFileChooser.CANCEL_OPTION || selectedFile == null) {
							return;
						} else {
							//Dateiendung überprüfen und ändern
							if(!selectedFile.getAbsolutePath().endsWith(".aed")) {		//aed Datei
								// Appends the suffix when it is missing, e.g. /tmp/export becomes
								// /tmp/export.aed; the overwrite check below runs on this final
								// name.
								String filePath = selectedFile.getAbsolutePath() + ".aed";
								selectedFile = new File(filePath);
							}
							
							if(selectedFile.exists()) {
								int answer = JOptionPane.showConfirmDialog(AutoExportDateiErstellenDialog.this, "Die Datei existiert bereits, soll sie überschrieben werden?", "Frage", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
								// Any answer except Yes, including closing the prompt, leaves the
								// existing file untouched.
								if(answer != JOptionPane.YES_OPTION) {
									return;
								}
							}
							
							BufferedOutputStream bufferedOutputStream = null;
							try {
								if(selectedFile != null) {
									if(!selectedFile.exists()) {
										selectedFile.createNewFile();
									} 
									// FileOutputStream truncates an existing file, so the saved
									// file holds only the current panels' lines.
									bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(selectedFile));
									for(ExportKonfigurationsPanel panel : exportKonfigurationsPanelList) {
										String cfgString = panel.getCfgString();
										// Panels returning null or an empty string produce no
										// line, so the file can have fewer lines than there are
										// panels.
										if(cfgString != null && !cfgString.isEmpty()) {
											cfgString += "\n";
											// getBytes uses the platform default charset, the same
											// one FileReader uses when the file is loaded back.
											bufferedOutputStream.write(cfgString.getBytes());
											bufferedOutputStream.flush();
										}
									}
								}
							} catch (IOException e) {
								// A write error is only logged; lines flushed before it stay in
								// the file.
								log.error("Caught Exception", e);
							} finally {
								if(bufferedOutputStream != null) {
									try {
										bufferedOutputStream.close();
									} catch (IOException e) {
										log.error("Caught Exception", e);
									}
								}
							}
						}
					} else if (CommandActions.HINZUFUEGEN.equals(commandAction)) {
						// Loading only fills the panels; nothing is generated.
						List<String> zeilen = aedDateiLaden();
						exportKonfigurationsPanelFuellenPerDatei(zeilen);
					} else if (CommandActions.ABBRECHEN.equals(commandAction)) {
						List<String> zeilen = aedDateiLaden();
						// Generation reads a freshly chosen file and does not use the panels'
						// current settings.
						exportDateienErzeugungIniziieren(zeilen);
					} else {
						setVisible(false);
						dispose();
					}
				}
			};
		}
		return doActionListener;
	}
	
	
	/**
	 * Asks for a .aed file and returns its lines in order, one configuration per line. Cancel or
	 * no selection gives an immutable empty list, which both callers treat as nothing to do. A
	 * read error is logged, and the lines read before it are still returned.
	 */
	public List<String> aedDateiLaden() {
	
		JFileChooser fc = getLoadFileChooser();
		int ret = fc.showOpenDialog(this);
		File selectedFile = fc.getSelectedFile();
		if(ret == JFileChooser.CANCEL_OPTION || selectedFile == null) {
			return Collections.emptyList();
		} else {
			BufferedReader bufferedReader = null;
			List<String> zeilen = new ArrayList<>();
			try {
				bufferedReader = new BufferedReader(new FileReader(selectedFile));
				String zeile = null;
				while((zeile = bufferedReader.readLine()) != null) {
					zeilen.add(zeile);
				}
			} catch (FileNotFoundException e) {
				log.error("Caught Exception", e);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			} finally {
				if(bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						log.error("Caught Exception", e);
					}
				}
			}
			return zeilen;
		}
	}
	
	
	/**
	 * Applies a saved file to the panels without generating files. Each line is rebuilt into an
	 * ExportKonfigurationsObject, and its link and criteria are inserted into the first panel
	 * whose object equals it. Lines matching no panel are ignored. Fields 0, 1 and 2 must parse as
	 * longs, and so must field 4 unless it is empty or -1. A parse error throws and stops the
	 * remaining lines.
	 */
	protected void exportKonfigurationsPanelFuellenPerDatei(List<String> zeilen) {
		if(zeilen != null && !zeilen.isEmpty()) { 		// Die Dateien werden nicht automatisch erzeugt, nur die Konfigurationen eingestellt
			// Each line is split on ';' into the fields listed below; String.split drops trailing
			// empty fields, so a line with an empty link field and no criteria yields only five
			// fields and fails at split[5].
			for(String string : zeilen) {

				/*
				 * 0 	Exporttyp ID
				 * 1	XmlExport ID
				 * 2	xmlVorlage ID
				 * 3	xmlExportModul Kuerzel
				 * 4	xmlexportfilter id
				 * 5	verknuepfung
				 *6 +  	key=helper=value
				 * 		6=B=false				* es können beliebige KriterienKeys und Values stehen= Normal
				 * 		777=D=<Datum>			* 777 --> DateUtil::von
				 * 		888=D=<Datum>			* 888 --> DateUtil::bis
				 * 		13=D=<Datum?,Datum>		* NICHT UNTERSTÜTZT  13 --> KonfigZahl
				 */
				String[] split = string.split(";");
				
				//finde Exporttyp
				XmlExporttyp xmlExporttyp = (XmlExporttyp) getDataServer().getObject(Long.parseLong(split[0]));
				//finde Export
				XmlExport xmlExport = (XmlExport) getDataServer().getObject(Long.parseLong(split[1]));
				//finde xmlvorlage
				XmlVorlage xmlVorlage = (XmlVorlage) getDataServer().getObject(Long.parseLong(split[2]));
				//finde Exportmodul
				String modulKuerzel = split[3];
				// Stays null when no module of this export has the abbreviation from field 3; the
				// rebuilt object then carries a null module.
				XmlExportmodul xmlExportmodul = null;
				List<XmlExportmodul> allXmlExportmodul = xmlExport.getAllXmlExportmodul();
				for(XmlExportmodul modul : allXmlExportmodul) {
					if(modul.getModulKuerzel().equals(modulKuerzel)) {
						xmlExportmodul = modul;
						break;
					}
				}
				//finde exportfilter
				XmlExportfilter xmlExportfilter = null;
				// An empty field 4 or -1 means no filter; any other value must parse as a long.
				if(split[4] != null && !split[4].isEmpty() && !split[4].equals("-1")) {
					xmlExportfilter = (XmlExportfilter) getDataServer().getObject(Long.parseLong(split[4]));
				}
				// Erzeuge KonfigurationsObjekt
				ExportKonfigurationsObject tempObject = new ExportKonfigurationsObject();
				// The object gets export, template, module and filter, the same four values
				// createExportKonfigurationsPanel sets, so equals can compare it with a panel's
				// object.
				tempObject.setXmlExport(xmlExport);
				tempObject.setXmlVorlage(xmlVorlage);
				tempObject.setXmlExportmodul(xmlExportmodul);
				tempObject.setXmlExportfilter(xmlExportfilter);
				//Verknüpfung & Kriterien
				String verknuepfung = split[5];
				Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>(); 
				// Criteria start at field 6. For example "6=B=false" gives key 6, helper "B" and
				// the string "false", which getValue turns into an object. A value containing '='
				// is cut at its first '='.
				for(int i = 6; i < split.length; i ++) {			//i=6
					String mapEntryAsString = split[i];				//key=helper=value
					String[] keyHelperValueSplit = mapEntryAsString.split("=");		//key:=0  helper:=1 value:=2
					Integer key = Integer.parseInt(keyHelperValueSplit[0]);			//key:= KriteriumID
					String helper = keyHelperValueSplit[1];							//helper:= Helfer für Value
					String valueAsString = keyHelperValueSplit[2];					//valueAsString:= value als String
					Object value = ExportKonfigurationsObject.getValue(helper, valueAsString, getDataServer());
					// A repeated key keeps the value from its last occurrence.
					kriteriumMap.put(key, value);
				}
				
				//Import für dieses KonfigurationsObjekt und füge Unterpunkte hinzu
				for(ExportKonfigurationsPanel panel : exportKonfigurationsPanelList) {
					ExportKonfigurationsObject exportKonfigurationsObject = panel.getExportKonfigurationsObject();
					// Only the first equal panel receives the link and criteria; the loop stops
					// there.
					if(exportKonfigurationsObject.equals(tempObject)) {
						((ExportKonfigurationsTableModel)panel.getTableModel()).insertAufrufObjektLink(verknuepfung);
						((ExportKonfigurationsTableModel)panel.getTableModel()).insertKriteriumMap(kriteriumMap);
						break;
					}
				}
				
			}
		}
	}

	/**
	 * Runs one export per line of a loaded file, one after another, logging progress as "1 von 3",
	 * "2 von 3" and so on. The line format matches exportKonfigurationsPanelFuellenPerDatei. Here,
	 * though, the link is resolved to an object and the keys 777, 888 and 13 are handled
	 * specially. Exports named "Projektplan drucken" are skipped.
	 */
	protected void exportDateienErzeugungIniziieren(List<String> zeilen) {
		if(zeilen != null && !zeilen.isEmpty()) { //Starte die Exportdateiengenerierung
			int x = 1;
			for(String string : zeilen) {
				log.info("...");
				log.info("{} von {} wird bearbeitert...", x++, zeilen.size());
				/*
				 * 0 	Exporttyp ID
				 * 1	XmlExport ID
				 * 2	xmlVorlage ID
				 * 3	xmlExportModul Kuerzel
				 * 4	xmlexportfilter id
				 * 5	verknuepfung
				 *6 +  	key=helper=value
				 * 		6=B=false				* es können beliebige KriterienKeys und Values stehen= Normal
				 * 		777=D=<Datum>			* 777 --> DateUtil::von
				 * 		888=D=<Datum>			* 888 --> DateUtil::bis
				 * 		13=D=<Datum?,Datum>		* 13 --> KonfigZahl
				 */
				String[] split = string.split(";");
				
				// Konfiguration, die nach dem Export wieder gelöscht wird
				Konfiguration konfigZahl = null;
				
				//finde Exporttyp
				XmlExporttyp xmlExporttyp = (XmlExporttyp) getDataServer().getObject(Long.parseLong(split[0]));
				//finde Export
				XmlExport xmlExport = (XmlExport) getDataServer().getObject(Long.parseLong(split[1]));
				//finde xmlvorlage
				XmlVorlage xmlVorlage = (XmlVorlage) getDataServer().getObject(Long.parseLong(split[2]));
				//finde Exportmodul
				String modulKuerzel = split[3];
				XmlExportmodul xmlExportmodul = null;
				List<XmlExportmodul> allXmlExportmodul = xmlExport.getAllXmlExportmodul();
				for(XmlExportmodul modul : allXmlExportmodul) {
					if(modul.getModulKuerzel().equals(modulKuerzel)) {
						xmlExportmodul = modul;
						break;
					}
				}
				//finde exportfilter
				XmlExportfilter xmlExportfilter = null;
				if(split[4] != null && !split[4].isEmpty() && !split[4].equals("-1")) {
					xmlExportfilter = (XmlExportfilter) getDataServer().getObject(Long.parseLong(split[4]));
				}
				//Verknüpfung finden
				String verknuepfung = split[5];
				// The link text is trimmed before it is resolved to the object the export is run
				// for.
				PersistentEMPSObject aufrufObject = (PersistentEMPSObject) VerknuepfungKopierenAction.getObjectOfAdmileoObjektLink(verknuepfung.trim(), getDataServer(), getTranslator());
				//Kriterien und Verknüpfung
				Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>(); 
				DateUtil fromDate = null;
				DateUtil toDate = null;
				for(int i = 6; i < split.length; i ++) {			//i=6
					String mapEntryAsString = split[i];				//key=helper=value
					String[] keyHelperValueSplit = mapEntryAsString.split("=");		//key:=0  helper:=1 value:=2
					Integer key = Integer.parseInt(keyHelperValueSplit[0]);			//key:= KriteriumID
					String helper = keyHelperValueSplit[1];							//helper:= Helfer für Value
					String valueAsString = keyHelperValueSplit[2];					//valueAsString:= value als String
					Object value = ExportKonfigurationsObject.getValue(helper, valueAsString, getDataServer());
					
					// Key 777 with a Date becomes the start date and 888 the end date; both go to
					// generateXmlFile as separate arguments, not in the map. If the value is not a
					// Date, the key falls through to the last branch and lands in the map.
					if(key.intValue() == 777 && value instanceof Date) {
						fromDate = new DateUtil((Date)value);
					} else if(key.intValue() == 888 && value instanceof Date) {
						toDate = new DateUtil((Date)value);
					} else if(key.equals(13)) {
						// Key 13 ignores its parsed value: the Konfiguration named by the export's
						// getKonfigName is fetched with 0L, its zahl is set to 0, and it goes in
						// the map under key 13.
						konfigZahl = getDataServer().getKonfig(xmlExport.getKonfigName(), new Object[]{0L} );
						
						konfigZahl.setZahl(0L);				//0  --> Projektplan
						kriteriumMap.put(key, konfigZahl);
					} else {
						kriteriumMap.put(key, value);
					}
				}
							
				//Übergabe an dialog
				if(xmlExport.getName().equals("Projektplan drucken")) {
					log.info("Projektplan drucken wird nicht automatisch erzeugt...");
				} else {
					exportDateienErzeugen(aufrufObject, xmlExport, xmlExporttyp, xmlVorlage, xmlExportmodul, xmlExportfilter, fromDate, toDate, kriteriumMap);
					// The Konfiguration created for key 13 is removed from the system once the
					// export call has returned.
					if(konfigZahl != null) {
						konfigZahl.removeFromSystem();
					}
				}
				
			}
		}
	}
	
	
	/**
	 * Generates one XML file on the server in the application's temp folder. If the server reports
	 * success, it starts the external program for that file. The file name is built from the
	 * sanitised type, export and template names, the module abbreviation and the export ID.
	 */
	private void exportDateienErzeugen(PersistentEMPSObject aufrufObjekt, XmlExport xmlExport, XmlExporttyp xmlExporttyp, XmlVorlage xmlVorlage, XmlExportmodul xmlExportmodul, XmlExportfilter xmlExportfilter, DateUtil fromDate, DateUtil toDate, Map<Integer, Object> kriteriumMap) {
	    //XML Exportieren
		
		String exporttypName = StringUtils.replaceBadFilenameCharacter(xmlExporttyp.getName());
		String exportName = StringUtils.replaceBadFilenameCharacter(xmlExport.getName());
		String vorlageName = StringUtils.replaceBadFilenameCharacter(xmlVorlage.getName());
		
		// The module abbreviation is needed for the log line and the file name, so a line without
		// a matching module is skipped.
		if(xmlExportmodul == null) {
			log.warn("EXPORT: {} ... EXPORTTYP: {} ... VORLAGE: {} ... kein passendes Modul gefunden, die Zeile wird übersprungen.", exportName, exporttypName, vorlageName);
			return;
		}
		log.info("EXPORT: {} ... EXPORTTYP: {} ... VORLAGE: {} ... MODUL: {} ... FILTER: {}", exportName, exporttypName, vorlageName, xmlExportmodul.getModulKuerzel(), xmlExportfilter == null ? "-" : xmlExportfilter.getName());
		
		// Each name part is cut to its first five characters; shorter names are kept whole.
		int maxLength = 5;
		if(exporttypName.length() > maxLength) {
			exporttypName = exporttypName.substring(0, maxLength);
		}
		if(exportName.length() > maxLength) {
			exportName = exportName.substring(0, maxLength);
		}
		if(vorlageName.length() > maxLength) {
			vorlageName = vorlageName.substring(0, maxLength);
		}
		
		// E.g. type "Bericht", export "Projekte", template "Standard", module "PJM" and ID 42 give
		// "Beric_Proje_Stand_PJM_42.xml".
		String eigenerDateiname =  exporttypName 
				+ "_" + exportName 
				+ "_" + vorlageName 
				+ "_" + xmlExportmodul.getModulKuerzel() 
				+ "_" + xmlExport.getId()
				+ ".xml";
		// Sanitised again because the module abbreviation was added without passing through
		// replaceBadFilenameCharacter.
		eigenerDateiname = StringUtils.replaceBadFilenameCharacter(eigenerDateiname);
		
		List<String> xmlFileAsStringList = null;
	    try {
	    	// finished is called only when generateXmlFile returns without throwing.
	    	PerformanceMeter performanceMeter = new PerformanceMeter("XML-Datei serverseitig erzeugen");
	    	// The server writes under the application path's temp folder with the chosen name and
	    	// returns its result as a list of strings; the same name is handed to
	    	// startExternesProgramm below.
	    	xmlFileAsStringList = xmlExport.generateXmlFile(
					super.getLauncherInterface().getAppliPath() + File.separator + "temp", 
					aufrufObjekt,
					getDataServer().getLoggedOnUser(), 
					fromDate, 
					toDate, 
					kriteriumMap,
					eigenerDateiname);
			performanceMeter.finished(true);
		} catch (ParserConfigurationException e) {
			log.error("Caught Exception", e);
		} catch (TransformerFactoryConfigurationError e) {
			log.error("Caught Exception", e);
		} catch (TransformerException e) {
			log.error("Caught Exception", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		} catch (Exception e) {
			// Every failure is only logged; the list then stays null and the finally block ends
			// the method.
			log.error("Caught Exception", e);
		} finally {
			
			// Runs after success and after a caught exception alike: a null or empty result ends
			// the method without starting the program.
			if(xmlFileAsStringList == null || xmlFileAsStringList.isEmpty()) {
				log.info("Der Server konnte die entsprechende XML-Datei nicht erzeugen. Das gewünschte Ergebnis konnte nicht erzeugt werden.");
				return;
			} else { //Datei wurde vom Server generiert
				// The server signals failure through this marker in the first entry, with the
				// reason in the second.
				if(xmlFileAsStringList.get(0).equals("FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI")) {
					String grund ="";
					if(xmlFileAsStringList.get(1) != null) {
						grund = "\n\t" + xmlFileAsStringList.get(1);
					}
					log.warn("Der Server konnte die entsprechende XML-Datei nicht erzeugen. Das gewünschte Ergebnis konnte nicht erzeugt werden. Serverseitiger Abbruch\n\t{}", grund);
					return;
				}
			}
		}
		
		//Datei wurde vom Server korrekt generiert
		try {
			// Reached only when the list is non-empty and its first entry is not the error marker.
			// The translator is built for the server's "ger" language, and the returned int is
			// only logged.
			int startExternesProgramm = getDataServer().getXmlExportManagement().startExternesProgramm(null, "XXX", "XXX", new OnlineTranslator(getDataServer(), getDataServer().getSpracheByIso2("ger")), xmlExport, eigenerDateiname);
			log.info("Programm wurde gestartet .... {}", startExternesProgramm);
		} catch (InterruptedException e) {
			// An interruption is only logged, and the caller goes on with the next line of the
			// file.
			log.error("Caught Exception", e);
		}
	}
	
	/**
	 * Whichever of this method and getLoadFileChooser runs first builds and configures the shared
	 * instance; later calls of either return it unchanged. Both set an .aed-only filter without an
	 * all-files option. showSaveDialog and showOpenDialog set the dialog type themselves on each
	 * call, so the type set here does not fix later use.
	 */
	protected JFileChooser getSaveFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setFileHidingEnabled(true);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("aed"), "Auto-Export-Datei", true));
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}
		return fileChooser;
	}
	
	/**
	 * Because the instance is shared, the directory last visited in either dialog is where the
	 * next one opens.
	 */
	protected JFileChooser getLoadFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("aed"), "Auto-Export-Datei", true));
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		return fileChooser;
	}
	
	
	/**
	 * Builds the dialog body. A vertical BoxLayout column sits in a scroll pane that fills the
	 * single cell of a one-by-one TableLayout with 3-pixel gaps. It then adds the panels for every
	 * module of every XmlExport the server lists.
	 */
	private void insertExportKonfigurationen() {
		JMABPanel panel = new JMABPanel(getRRMHandler());
		BoxLayout boxLayout = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
		panel.setLayout(boxLayout);
		
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.getMainPanel().setLayout(tableLayout);
		
		super.getMainPanel().add(new JMABScrollPane(getRRMHandler(), panel), "0,0");
		
		List<XmlExport> allXmlExport = getDataServer().getXmlExportManagement().getAllXmlExport();
		for(XmlExport xmlExport : allXmlExport) {
			
			
			// The call returns the whole field list with every panel made so far, not just this
			// export's. Earlier panels are therefore added again; Swing's add first removes a
			// component already in the container, so each panel appears once, in list order.
			List<ExportKonfigurationsPanel> exportKonfigurationsPanelList = createExportKonfigurationsPanel(xmlExport);

			for(ExportKonfigurationsPanel exportKonfigurationsPanel : exportKonfigurationsPanelList) {
				if(exportKonfigurationsPanel != null) {
					panel.add(exportKonfigurationsPanel);
				} else {
					// string holds the description of the export last passed to
					// createExportKonfigurationsPanel.
					log.error("Das Panel ist null! {}", string);
				}
			}
		}
	}
	

	/**
	 * Text describing the export last handled by createExportKonfigurationsPanel, rebuilt on each
	 * call and read by the null-panel log.
	 */
	private String string = "";
	/**
	 * Creates one panel per module of the given export, appends each to the shared field list, and
	 * returns that whole list. Template and filter come from the loop over the export's template
	 * links, so only the last link's pair is kept; both stay null when there is none. Every panel
	 * of this export shares that pair.
	 */
	private List<ExportKonfigurationsPanel> createExportKonfigurationsPanel(XmlExport xmlExport) {
		
		XmlVorlage vorlage = null;
		XmlExportmodul exportmodul = null;
		XmlExportfilter exportfilter = null;
		
		string = "Export: '" + xmlExport.getName() + "'";
		List<XmlExportXmlVorlage> allXmlExportXmlVorlage = xmlExport.getAllXmlExportXmlVorlage();
		for(XmlExportXmlVorlage xmlExportXmlVorlage : allXmlExportXmlVorlage) {
			vorlage = xmlExportXmlVorlage.getXmlVorlage();
			// The filter is taken from the template, not from the export.
			exportfilter = vorlage.getXmlExportfilter();
			if(exportfilter != null) {
				string += "\n\tVorlage: '" + vorlage.getName() + "' mit Filter '" + exportfilter.getName() + "' ";
			} else  {
				string += "\n\tVorlage: '" + vorlage.getName() + "' kein Filter gesetzt; ";
			}
		}
		
		string += "\n\tModule: ";
		
		List<XmlExportmodul> allXmlExportmodul = xmlExport.getAllXmlExportmodul();
		for(XmlExportmodul xmlExportmodul : allXmlExportmodul) {
			exportmodul = xmlExportmodul;
			string += "'" +exportmodul.getModulKuerzel() + "' ";
			ExportKonfigurationsObject object = new ExportKonfigurationsObject();
			object.setXmlExport(xmlExport);
			object.setXmlVorlage(vorlage);
			object.setXmlExportmodul(exportmodul);
			object.setXmlExportfilter(exportfilter);
			ExportKonfigurationsPanel exportKonfigurationsPanel = new ExportKonfigurationsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			// Fixed preferred size so the BoxLayout column stacks panels of equal height.
			exportKonfigurationsPanel.setPreferredSize(new Dimension(450, 135));
			exportKonfigurationsPanel.setExportKonfigurationsObject(object);
			// Creation order here is the order in which saving writes the lines.
			exportKonfigurationsPanelList.add(exportKonfigurationsPanel);
		}
		return exportKonfigurationsPanelList;
	}

	
	
}
