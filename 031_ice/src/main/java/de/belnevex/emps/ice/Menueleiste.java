/*
 * Builds the Ice module's menu bar with file, function and server menus and drives its main
 * workflow. Opening a directory resets every replacement icon and hands the directory and the icon
 * groups to a CheckCreateOrdner stored on the Ice object; saving and uploading both use that
 * stored object, so they only do anything after an open. Uploading packs the icons into a numbered
 * jar whose bytes go into the server configuration named after the module plus ".iconsjar";
 * deactivating clears those bytes. The long steps run in threads started through a
 * WaitingDialogThread.
 */
package de.belnevex.emps.ice;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.ice.model.TableModelIcons;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class Menueleiste extends AscMenubar {
	private final static Logger log = LoggerFactory.getLogger(Menueleiste.class);
	private final Translator dict;
	private final LauncherInterface launcher;
	private final Ice gui;
	private JFileChooser fc;
	private final MeisGraphic graphic;
	/**
	 * Created lazily by their getters; the constructor calls every getter before initItems and
	 * iniModuleAbbild dereference these fields, so that order must be kept.
	 */
	private JMABMenuItem defaultHerstellen, beenden, fileOpen, fileSave, serverEigeneAktivieren, serverEigeneDeaktivieren;
	/**
	 * Directory picked in the last open dialog; it is set inside the loading thread.
	 */
	private File directory;

	public Menueleiste(LauncherInterface launcher, Ice gui) {
		super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(),launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault() );
		this.launcher = launcher;
		this.gui = gui;
		this.graphic = launcher.getGraphic();
		this.dict = this.launcher.getTranslator();
		
			// Menü Datei
		JMenu datei = new JMenu(dict.translate("Datei"));
		datei.setMnemonic('D');
		
			// Menü Funktionen
		JMenu funktionen = new JMenu(dict.translate("Funktionen"));
		funktionen.setMnemonic('F');
		funktionen.add(getDefaultHerstellen());
		
			// Menü Server
		JMenu server = new JMenu(dict.translate("Server"));
		server.setMnemonic('S');
		server.add(getServerEigeneAktivieren());
		server.add(getServerEigeneDeaktivieren());
		
		datei.add(getFileOpen());
		datei.add(getFileSave());
		datei.addSeparator();
		datei.add(getBeenden());
		
		super.add(datei);
		super.add(funktionen);
		super.add(server);
		
		initItems();
		
		iniModuleAbbild();
	}
	
	/**
	 * Assigns a fixed identifier string to the bar and to each item; the identifier of
	 * defaultHerstellen refers to icon duplication.
	 */
	private void iniModuleAbbild(){
		//Menuezeile Hauptmenü
		this.setEMPSModulAbbildId("M_ICE.D_Menueleiste", new ModulabbildArgs[0]);
			beenden.setEMPSModulAbbildId("M_ICE.D_Menueleiste.A_Beenden", new ModulabbildArgs[0]);
			defaultHerstellen.setEMPSModulAbbildId("M_ICE.D_Menueleiste.A_Icons_duplizieren", new ModulabbildArgs[0]);
			fileOpen.setEMPSModulAbbildId("M_ICE.D_Menueleiste.A_Verzeichnis_Oeffnen", new ModulabbildArgs[0]);
			fileSave.setEMPSModulAbbildId("M_ICE.D_Menueleiste.A_Verzeichnis_Speichern", new ModulabbildArgs[0]);
			serverEigeneAktivieren.setEMPSModulAbbildId("M_ICE.D_Menueleiste.A_Server_Aktivieren", new ModulabbildArgs[0]);
			serverEigeneDeaktivieren.setEMPSModulAbbildId("M_ICE.D_Menueleiste.A_Server_Deaktivieren", new ModulabbildArgs[0]);
	}
	
	private void initItems() {
// Eigenes Icon-Pack auf dem Server
		Konfiguration konfig = launcher.getDataserver().getKonfig(gui.getModuleName()+".iconsjar");
		if(konfig != null) {
			this.serverEigeneDeaktivieren.setEnabled(true);
			this.serverEigeneDeaktivieren.setToolTipText(dict.translate("Derzeit werden Eigene Icons auf den Clients verwendet"));
		}else {
			this.serverEigeneDeaktivieren.setEnabled(false);
			this.serverEigeneDeaktivieren.setToolTipText(dict.translate("Derzeit werden keine Eigene Icons auf den Clients verwendet"));
		}
		
// Alle Icons duplizieren
		//es sollte diese Möglichkeit nur aktiv sein wenn vorher ein Ordner geöffnet wurde
		this.defaultHerstellen.setEnabled(false);
	}
	
	private JMenuItem getBeenden() {
		if(beenden == null) {
			beenden = new JMABMenuItem(launcher, dict.translate("Beenden"));
			// Ctrl+E closes the module; Ctrl+O and Ctrl+S below open a directory and save.
			beenden.setAccelerator(KeyStroke.getKeyStroke(
			        KeyEvent.VK_E, ActionEvent.CTRL_MASK));
			beenden.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					gui.close();
				}
			});
			
		}
		return beenden;
	}
	
	public JMenuItem getDefaultHerstellen() {
		if(defaultHerstellen == null) {
			defaultHerstellen = new JMABMenuItem(launcher, dict.translate("Alle Icons duplizieren"));
			defaultHerstellen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// After duplicating every icon the rows are resized; if tab index 2 is
					// selected, its table model is emptied before repainting and recounting.
					gui.duplicateAllIcons();
					gui.setRowHeights();
					
					if(gui.getTabbedPane().getSelectedIndex() == 2) {
						TableModelIcons tmi = (TableModelIcons)gui.getJxTable().getModel();
						tmi.removeAllIcons();
					}
				gui.getJxTable().repaint();
				gui.calculateCounts();
				}
			});
		}
		return defaultHerstellen;
	}

	private JMenuItem getFileOpen() {
		if(fileOpen == null) {
			fileOpen = new JMABMenuItem(launcher, dict.translate("Verzeichnis öffnen"));
			fileOpen.setAccelerator(KeyStroke.getKeyStroke(
			        KeyEvent.VK_O, ActionEvent.CTRL_MASK));
			fileOpen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// A new chooser per click; the field keeps it so the loading thread can read
					// the selected directory.
					fc = new JFileChooser();
					fc.setDialogTitle(dict.translate("Ordner wählen"));
					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//Nur Ordner anklickbar
					
					int returnVal = fc.showOpenDialog(null);
					if(returnVal == JFileChooser.APPROVE_OPTION) {		
						Thread thread = new Thread() {
							public void run() {
								directory = fc.getSelectedFile();
								gui.jLDateiPfad.setText(dict.translate("Dateipfad: ") + directory.getAbsolutePath());
								// Every replacement icon is reset first, so icons from a
								// previously opened directory do not remain.
								for(int i = 0; i<gui.getIconsGesamt().size(); i++) {
									IconElement ie = gui.getIconsGesamt().get(i);
									ie.setIconNeu(null);
								}
								// The new CheckCreateOrdner replaces any earlier one on the Ice
								// object and is the one that save and upload later use.
								gui.eigeneOrdner = new CheckCreateOrdner(directory,	gui.getIconenGruppen());
								gui.eigeneOrdner.checkCreateOrdner();
								gui.calculateCounts();
								// Save and duplicate-all become usable only here, after a
								// directory was loaded.
								fileSave.setEnabled(true);
								defaultHerstellen.setEnabled(true);
								// Selects the first entry of the module's selection combo box.
								gui.jCBAuswahl.setSelectedIndex(0);
							}
						};
						
						WaitingDialogThread wd = new WaitingDialogThread(gui, launcher.getTranslator(), thread, "Icons werden geladen");
						wd.setStringPainted(false);
						wd.start();
					}
				}
			});
		}
		return fileOpen;
	}
	
	private JMenuItem getFileSave() {
		if(fileSave == null) {
			fileSave = new JMABMenuItem(launcher, dict.translate("Icons speichern"));
			fileSave.setEnabled(false);
			fileSave.setAccelerator(KeyStroke.getKeyStroke(
			        KeyEvent.VK_S, ActionEvent.CTRL_MASK));
			fileSave.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
				
					// Without an opened directory the click does nothing.
					if(gui.eigeneOrdner != null) {
						Thread thread = new Thread() {
							public void run() {
								gui.eigeneOrdner.writeIcons(gui.getIconenGruppen());
							}						
						};
						
						WaitingDialogThread wd = new WaitingDialogThread(gui, launcher.getTranslator(), thread, "Icons werden ins Verzeichnis geschrieben");
						wd.setStringPainted(false);
						wd.start();
						
						// Upload is enabled only when countGesamt() is 100 or more.
						if(gui.countGesamt() >= 100) {
							serverEigeneAktivieren.setEnabled(true);
						}
					}
				}
			});
		}
		return fileSave;
	}
	
	protected JMenuItem getServerEigeneAktivieren() {
		if(serverEigeneAktivieren == null) {
			serverEigeneAktivieren = new JMABMenuItem(launcher, dict.translate("Eigene Icons aktivieren"));
			// Starts disabled; a save with a high enough count enables it.
			serverEigeneAktivieren.setEnabled(false);
			serverEigeneAktivieren.setToolTipText(dict.translate("Um die Eigenen Icons zu aktivieren"));
			serverEigeneAktivieren.addActionListener(new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					// Upload proceeds only when countGesamt() equals the size of the full icon
					// list; otherwise an information message asks for all own icons to be set
					// first.
					if(gui.getIconsGesamt().size() == gui.countGesamt()) {
						String message = dict.translate("Möchten Sie die Eigenen Icons aktivieren?");
						int option = JOptionPane.showConfirmDialog(gui, message, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if(option == JOptionPane.YES_OPTION) {
							Thread thread = new Thread() {
								public void run() {
									try {
										// The entry is fetched or created, and its number serves
										// as a counter for jar names.
										Konfiguration konfig = launcher.getDataserver().getOrCreateKonfig(gui.getModuleName()+".iconsjar");
										Long zahl = konfig.getZahl();
										// A missing number counts as 0, so the first upload uses
										// 1.
										if(zahl == null) {
											zahl = new Long(0);
										}
											// zahl x.0 nur für interne versioning
										zahl++;
											// versioning der EMPS-Icons
										Double version = new Double(1.0);
										// With version 1.0 and counter 4 the name is
										// icons_1.0-4.jar.
										String jarName = String.format("icons_%1$s-%2$s.jar", version, zahl);
										File file = gui.eigeneOrdner.createJAR(jarName);
										konfig.setZahl(zahl);
										konfig.setText(jarName);
										// Stores counter, jar name and server time on the entry,
										// then the jar bytes; the local jar file is deleted after
										// it has been read.
										konfig.setZeit(launcher.getDataserver().getServerDate());
										
										byte[] fileAsByte = JxFile.fileToByte(file);
										konfig.setByteArray(fileAsByte);
										file.delete();
									}catch(IOException e) {
										log.error("Caught Exception", e);
									}
									// Runs after the try block on both paths, so deactivation
									// becomes available in either case.
									serverEigeneDeaktivieren.setEnabled(true);
								}
							};
							WaitingDialogThread wd = new WaitingDialogThread(gui, launcher.getTranslator(), thread, "Icons werden zum Server übertragen");
							wd.setStringPainted(false);
							wd.start();
						}
					}else {
						String message = dict.translate("<html>Es müssen erst alle Eigenen Icons gesetzt werden,<br>um den Upload zu ermöglichen!</html>");
						UiUtils.showMessage(gui.getFrame(), message, dict, graphic, UiUtils.TYPE_INFORMATION);
					}
				}
			});
		}
		return serverEigeneAktivieren;
	}
	
	private JMenuItem getServerEigeneDeaktivieren() {
		if(serverEigeneDeaktivieren == null) {
			serverEigeneDeaktivieren = new JMABMenuItem(launcher, dict.translate("Eigene Icons deaktivieren"));
			serverEigeneDeaktivieren.addActionListener(new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					// On confirmation the entry's jar bytes are set to null, while the entry
					// itself stays.
					int result = JOptionPane.showConfirmDialog(gui, dict.translate("<html>Möchten Sie die Eigenen Icons auf dem<br>Clients durch die Standardicons ersetzen</html>"), dict.translate("Hinweis"), JOptionPane.YES_NO_OPTION);
					if(result == JOptionPane.YES_OPTION) {
						Konfiguration konfig = launcher.getDataserver().getKonfig(gui.getModuleName()+".iconsjar");
						konfig.setByteArray(null);
					}
					serverEigeneDeaktivieren.setEnabled(false);
				}
			});
		}
		return serverEigeneDeaktivieren;
	}
}
