/*
 * Builds the menu bar of a color and connection matrix editor with three menus: Datei, Funktionen
 * and Server. Each menu item is created by a getter that builds it only when its field is still
 * null; the constructor calls every getter once, then tags the items with module image ids and
 * sets their enabled state. The actions load colors from a local file, reset the header colors or
 * matrix connections through the table models, save colors, or store the color file as a byte
 * array in a server configuration record keyed by the module name plus ".colors". A task queued
 * after construction checks that record and offers to download a stored color file.
 */
package de.belnevex.emps.fbe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.fbe.model.TableModelMatrix;
import de.belnevex.emps.fbe.model.TableModelMatrixHeader;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Menueleiste extends AscMenubar {
    private final static Logger log = LoggerFactory.getLogger(Menueleiste.class);

	private JMABMenuItem beenden;
	private JMABMenuItem defaultHerstellen;
	private JMABMenuItem defaultVerbindungenMatrix;
	private JMABMenuItem defaultVerbindungen;
	private final Translator dict;
	/**
	 * Holds the chooser from the most recent open action; a new chooser is created on each click,
	 * so no directory or selection carries over.
	 */
	private JFileChooser fc;
	private JMABMenuItem fileOpen;
	private JMABMenuItem fileSave;
	private final Fbe gui ;
	private final LauncherInterface launcher;
	private JMABMenuItem serverEigeneAktivieren;
	private JMABMenuItem serverEigeneDeaktivieren;
	private JMABMenuItem fileSaveAs;
	private final JMABMenu fileMenu;
	
	private JMABMenuItem eigeneVerbindungen;

	
	/**
	 * The order in the constructor matters: every item getter must run before iniModuleAbbild and
	 * initItems, because those two methods dereference the item fields directly and would throw a
	 * NullPointerException on a field that is still null.
	 */
	public Menueleiste(LauncherInterface launcher, Fbe gui) {
		super(launcher, 
		      launcher.getGraphic(), 
		      launcher.getTranslator(), 
		      launcher.getHelp(),
		      launcher.createWindowMenu(), 
		      launcher.getLinkHilfeOfLoginPorsonOrDefault());
		this.launcher = launcher;
		this.gui = gui;
		dict = this.launcher.getTranslator();

		// Menü "Datei"
		fileMenu = new JMABMenu(this.launcher, dict.translate("Datei"));
		fileMenu.setMnemonic('D');

		// Menue Funktionen
		JMenu functionMenu = new JMenu(dict.translate("Funktionen"));
		functionMenu.setMnemonic('F');
		functionMenu.add( getDefaultVerbindungenMatrix());
		functionMenu.addSeparator();
		functionMenu.add( getDefaultHerstellen() );
		functionMenu.add( getDefaultVerbindungen() );
		
		// Menu Server
		JMenu serverMenu = new JMenu(dict.translate("Server"));
		serverMenu.setMnemonic('S');
		serverMenu.add( getServerEigeneAktivieren() );
		serverMenu.add( getServerEigeneDeaktivieren() );
		serverMenu.addSeparator();
		serverMenu.add( getEigeneHerstellen() );

		// Menu Datei
		fileMenu.add( getFileOpen() ); 				// öffnen
		fileMenu.add( getFileSave() );				// Speichern
		fileMenu.add( getFileSaveAs() );			// Speichern unter
		fileMenu.addSeparator(); 
		fileMenu.add( getBeenden() ); 				// beenden

		super.add( fileMenu );						// Menüeintrag "Datei"
		super.add( functionMenu );					// Menüeintrag 'Funktionen'
		super.add( serverMenu );					// Menüeintrag 'Server'  
		iniModuleAbbild();
		initItems();
		
		// Queued on the Swing event thread so the server check and its possible confirmation
		// dialog run only after the whole menu bar has been built and returned to the caller.
		SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                farbenLaden();                
            }
        });
	}

	/**
	 * A stored color file exists when the record has a non-null byte array; only then is
	 * deactivation enabled and the user asked whether to download the file. A missing record or a
	 * null array leaves the items as initItems set them.
	 */
	private void farbenLaden() {
		Konfiguration konfig = launcher.getDataserver().getKonfig(gui.getModuleName() + ".colors",  new Object[] { });
		if (konfig != null) {
			if (konfig.getByteArray() != null) {
				serverEigeneDeaktivieren.setEnabled(true);
				serverEigeneDeaktivieren.setToolTipText(dict.translate("Derzeit werden Eigene Icons auf den Clients verwendet"));
				
				colorOnServerLaden();
			}
		}	
	}
	
	/**
	 * Downloads the stored color file into the local config folder and applies it to the editor.
	 * It reads the fixed key "FBE.colors", not the module-name key that farbenLaden checked.
	 */
	private void colorOnServerLaden() {
		String str = dict.translate("Auf dem Server befindet eine Farbdatei. Möchten Sie diese vom Server laden?");
		int option = JOptionPane.showConfirmDialog( gui, str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
		// OK_OPTION and YES_OPTION share the value 0 in JOptionPane, so this branch runs when the
		// user answers Yes.
		if (option == JOptionPane.OK_OPTION) {
            Konfiguration kon_colors = launcher.getDataserver().getKonfig("FBE.colors", new Object[0]);
            // The local file name comes from the record's text, for example "colors_1.0-3.ini" as
            // written by the activate action. If the file already exists, createNewFile just
            // returns false and the stream below overwrites its contents.
            File iniFile = new File(launcher.getConfigOrdnerPfad() + "/" + kon_colors.getText());
            try {
                iniFile.createNewFile();
                try (FileOutputStream out = new FileOutputStream(iniFile.getPath())) {
                    out.write(kon_colors.getByteArray());
                }
                gui.setColorsFromFile(iniFile);
            } catch (IOException ioe) {
                log.error("Caught Exception", ioe);
            }
        }
	}
	
	/**
	 * Gives the bar and each item an identifier string in the module image, using the hierarchical
	 * "M_FBE.D_Menueleiste" prefix. It needs every item field to be non-null.
	 */
	private void iniModuleAbbild() {
		this.setEMPSModulAbbildId( "M_FBE.D_Menueleiste", new ModulabbildArgs[0]);
		this.beenden.setEMPSModulAbbildId("M_FBE.D_Menueleiste.A_Beenden", new ModulabbildArgs[0]);
		this.defaultVerbindungenMatrix.setEMPSModulAbbildId("M_FBE.D_Menueleiste.A_Default_herstellen", new ModulabbildArgs[0]);
		this.defaultHerstellen.setEMPSModulAbbildId("M_FBE.D_Menueleiste.A_Default_herstellen", new ModulabbildArgs[0]);
		this.defaultVerbindungen.setEMPSModulAbbildId("M_FBE.D_Menueleiste.A_Default_verbinden", new ModulabbildArgs[0]);
		this.fileOpen.setEMPSModulAbbildId("M_FBE.D_Menueleiste.D_Datei_Oeffnen", new ModulabbildArgs[0]);
		this.fileSave.setEMPSModulAbbildId("M_FBE.D_Menueleiste.D_Datei_Speichern", new ModulabbildArgs[0]);
		this.serverEigeneAktivieren.setEMPSModulAbbildId("M_FBE.D_Menueleiste.A_Server_Aktivieren", new ModulabbildArgs[0]);
		this.serverEigeneDeaktivieren.setEMPSModulAbbildId("M_FBE.D_Menueleiste.A_Server_Deaktivieren", new ModulabbildArgs[0]);
		this.eigeneVerbindungen.setEMPSModulAbbildId("M_FBE.D_Menueleiste.A_Server_EigeneLaden", new ModulabbildArgs[0]);
		this.fileSaveAs.setEMPSModulAbbildId("M_FBE.D_Menueleiste.A_Datei_Speichern_unter", new ModulabbildArgs[0]);	
	}
	
	/**
	 * Saving is enabled only when the editor already has a current file, because the save action
	 * writes to that file's path.
	 */
	private void initItems() {
		if ( gui.getFile()==null )
			this.fileSave.setEnabled(false);
		else
			this.fileSave.setEnabled(true);
		
		Konfiguration konfig = launcher.getDataserver().getKonfig( gui.getModuleName() + ".colors",  new Object[] { });
		// With no server record there is nothing to deactivate or download, so both items are
		// disabled. When a record exists, only the deactivate item follows the byte array, and the
		// download item keeps its default state.
		if ( konfig == null) {
			serverEigeneDeaktivieren.setEnabled(false);
			eigeneVerbindungen.setEnabled(false);
		} else {			
			if (konfig.getByteArray()!=null) {
				serverEigeneDeaktivieren.setEnabled(true);
				serverEigeneDeaktivieren.setToolTipText(dict.translate("Derzeit werden Eigene Icons auf den Clients verwendet"));
			} else {
				serverEigeneDeaktivieren.setEnabled(false);
				serverEigeneDeaktivieren.setToolTipText(dict.translate("Derzeit werden keine Eigene Icons auf den Clients verwendet"));
			}
		}		
	}
	
	/**
	 * Ctrl+E closes the editor window through the Fbe instance.
	 */
	private JMenuItem getBeenden() {
		if (this.beenden == null) {
			this.beenden = new JMABMenuItem( launcher, dict.translate("Beenden") );
			this.beenden.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_E, InputEvent.CTRL_MASK ) );
			this.beenden.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					gui.close();
				}
			} );
		}
		return beenden;
	}

	/**
	 * The combined reset sets the header model's colors and the matrix model's connections to
	 * their defaults, after one confirmation. The casts assume the two tables carry these model
	 * classes.
	 */
	public JMenuItem getDefaultVerbindungenMatrix() {
		if (defaultVerbindungenMatrix == null) {
			defaultVerbindungenMatrix = new JMABMenuItem( launcher, dict.translate("Default-Farben und -Matrix herstellen") );
			defaultVerbindungenMatrix.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String str = dict.translate("Möchten Sie die Default-Farben und -Matrix durch Default-Farbschema /-Verbindungen ersetzen? ");
					int option = JOptionPane.showConfirmDialog( gui, str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
					if ( option == JOptionPane.OK_OPTION ) {
						TableModelMatrixHeader tmmh = (TableModelMatrixHeader)gui.getJTableHeader().getModel();
						tmmh.resetColors();
						TableModelMatrix tmm = (TableModelMatrix)gui.getJTableMatrix().getModel();
						tmm.resetVerbindungen();
					}					
					
				}
			} );
		}
		return defaultVerbindungenMatrix;
	}

	/**
	 * Resets only the header colors and leaves the matrix connections unchanged.
	 */
	public JMenuItem getDefaultHerstellen() {
		if (defaultHerstellen == null) {
			defaultHerstellen = new JMABMenuItem( launcher, dict.translate("Default-Farben herstellen") );
			defaultHerstellen.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String str = dict.translate("Möchten Sie den eigenen Farbsatz durch Default-Farbschema ersetzen? ");
					int option = JOptionPane.showConfirmDialog( gui, str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
					if ( option==JOptionPane.OK_OPTION ) {
						TableModelMatrixHeader tmmh = (TableModelMatrixHeader)gui.getJTableHeader().getModel();
						tmmh.resetColors();
					}
				}
			} );
		}
		return defaultHerstellen;
	}

	/**
	 * The server menu item that asks before downloading the own colors. It reads the fixed
	 * "FBE.colors" record and returns without any message when no byte array is stored.
	 */
	public JMenuItem getEigeneHerstellen() {
		if (eigeneVerbindungen == null) {
			eigeneVerbindungen = new JMABMenuItem( launcher, dict.translate("Eigene Farben herstellen") );
			eigeneVerbindungen.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String str = dict.translate("Möchten Sie die Eigenen Farben vom Server laden?");
					int option = JOptionPane.showConfirmDialog( gui, str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
					if ( option==JOptionPane.OK_OPTION ) {
						Konfiguration kon_colors = launcher.getDataserver().getKonfig("FBE.colors", new Object[0]); 
						if ( kon_colors.getByteArray() == null ) {
							return;
						}
						// This path is built from the application path plus "/config/", while
						// colorOnServerLaden uses the launcher's config folder path.
						File iniFile = new File(launcher.getAppliPath() + "/config/" + kon_colors.getText());
						try {
							iniFile.createNewFile();
							try (FileOutputStream out = new FileOutputStream(iniFile.getPath())) {
								out.write( kon_colors.getByteArray() );
							}
							gui.setColorsFromFile(iniFile);
						} catch ( IOException ioe ) { 
							log.error("Caught Exception", ioe);
			    		}
					}
				}
			} );
		}
		return eigeneVerbindungen;
	}

	
	/**
	 * Resets only the matrix connections and leaves the header colors unchanged.
	 */
	public JMenuItem getDefaultVerbindungen() {
		if (defaultVerbindungen == null) {
			defaultVerbindungen = new JMABMenuItem( launcher, dict.translate("Default-Verbindungen herstellen") );
			defaultVerbindungen.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String str = dict.translate("Möchten Sie die eigenen Verbindungen durch Default-Verbindungen ersetzen? ");
					int option = JOptionPane.showConfirmDialog(gui, str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
					if ( option==JOptionPane.OK_OPTION ) {
						TableModelMatrix tmmh = (TableModelMatrix)gui.getJTableMatrix().getModel();
						tmmh.resetVerbindungen();
					}
				}
			} );
		}
		return defaultVerbindungen;
	}
	
	
	

	/**
	 * Ctrl+O opens a chooser limited to files; an approved selection is passed to the editor,
	 * which applies its colors.
	 */
	private JMenuItem getFileOpen() {
		if ( this.fileOpen == null ) {
			this.fileOpen = new JMABMenuItem( launcher, dict.translate("Datei öffnen") );
			this.fileOpen.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_O, InputEvent.CTRL_MASK ) );
			this.fileOpen.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fc = new JFileChooser();
					fc.setDialogTitle( dict.translate("Datei wählen") );
					fc.setFileSelectionMode( JFileChooser.FILES_ONLY );
					int returnVal = fc.showOpenDialog(gui);
					if ( returnVal == JFileChooser.APPROVE_OPTION) {
						gui.setColorsFromFile(fc.getSelectedFile());						
					}
					// Save enablement is checked again whether or not the dialog was approved,
					// because loading a file can change what gui.getFile returns.
					if ( gui.getFile()==null )
						fileSave.setEnabled(false);
					else
						fileSave.setEnabled(true);
				}
			} );
		}
		return this.fileOpen;
	}

	/**
	 * Ctrl+S writes the colors back to the current file. The item is enabled only while
	 * gui.getFile is non-null, which keeps the call to getAbsolutePath from receiving null.
	 */
	private JMenuItem getFileSave() {
		if (this.fileSave == null ) {
			this.fileSave = new JMABMenuItem( launcher, dict.translate("Datei speichern") );
			this.fileSave.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, InputEvent.CTRL_MASK ) );
			this.fileSave.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A non-empty result from readyToSave means the palette still has empty
					// colors; saving is refused and an error message is shown instead.
					if ( gui.readyToSave().size()>0 ) {
						String 	content = 	"<html>Das Speichern der Farbdatei kann nicht erfolgen,"  +
											"<br>da die eigene Farbpalette leere Farben enthält</html>";
						UiUtils.showMessage(	gui.getFrame(), content, dict, launcher.getGraphic(), UiUtils.TYPE_FEHLER );
					} else {
					   gui.saveColorsToFile( gui.getFile().getAbsolutePath() );
					}
				}
			} );
		}
		return this.fileSave;
	}
	/**
	 * Applies the same empty-color check as the save action, then asks for a target path and
	 * writes there. A canceled dialog writes nothing.
	 */
	private JMenuItem getFileSaveAs() {
		if (this.fileSaveAs == null ) {
			this.fileSaveAs = new JMABMenuItem( launcher, dict.translate("Datei speichern unter") );
			this.fileSaveAs.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int result;
					if ( gui.readyToSave().size()>0 ) {
						String 				content= "<html>Das Speichern der Farbdatei kann nicht erfolgen," +
													 "<br>da die eigene Farbpalette leere Farben enthält</html>";
						UiUtils.showMessage( 	gui.getFrame(), content, dict, launcher.getGraphic(), UiUtils.TYPE_FEHLER );
					} else {
						JFileChooser filechooser= new JFileChooser();
						filechooser.setDialogTitle(dict.translate("Datei speichern"));
						filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
						result=filechooser.showSaveDialog(gui);
						if (result==JFileChooser.APPROVE_OPTION)
							gui.saveColorsToFile( filechooser.getSelectedFile().getAbsolutePath());
					}					
				}
			} );
		}
		return this.fileSaveAs;
	}
	
	/**
	 * Uploads the current color file into the server record, creating the record if needed, and
	 * marks it with a rising counter and the server time.
	 */
	private JMenuItem getServerEigeneAktivieren() {
		if (this.serverEigeneAktivieren == null) {
			this.serverEigeneAktivieren = new JMABMenuItem( launcher, dict.translate("Eigene Farben aktivieren") );
			this.serverEigeneAktivieren.addActionListener(new ActionListener() {		
				@Override
				public void actionPerformed(ActionEvent e) {					
					try {
						String str = dict.translate("Möchten Sie den eigenen Farbsatz aktivieren");
						int option = JOptionPane.showConfirmDialog(gui, str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
						if ( option==JOptionPane.OK_OPTION ) {						
							Konfiguration konfig = launcher.getDataserver().getOrCreateKonfig(gui.getModuleName() + ".colors");
	
			    			Long zahl = konfig.getZahl();
			    		
			    			// The counter starts at 0 when unset and is raised by one per
			    			// activation. For example, null becomes 1 and gives the name
			    			// "colors_1.0-1.ini"; the next activation gives 2 and
			    			// "colors_1.0-2.ini".
			    			if (zahl == null)
			    				zahl = new Long(0L);
	
			    			zahl = new Long(zahl.longValue() + 1L);			    			
			    			// The version part of the name is always 1.0, so only the counter
			    			// tells uploads apart.
			    			Double version = new Double(1.0D);
	
			    			String jarName = String.format("colors_%1$s-%2$s.ini", new Object[]{version, zahl});
			    			konfig.setZahl(zahl);
			    			konfig.setText(jarName);
			    			konfig.setZeit(launcher.getDataserver().getServerDate());
			    			File file=null;
			    			// Without a current file the editor writes a temporary file; its bytes
			    			// are stored and the file is deleted. An existing file is read as it
			    			// is and kept.
			    			if ( gui.getFile()==null ) {
			    				file = gui.createTMPFile();
			    				byte[] fileAsByte = JxFile.fileToByte(file);
			    				konfig.setByteArray(fileAsByte);
			    				file.delete();
			    			} else {
			    				file = gui.getFile();
			    				byte[] fileAsByte = JxFile.fileToByte(file);
			    				konfig.setByteArray(fileAsByte);
			    			}
						}
		    		} catch (Exception ex) {
		    			log.warn("Fehler beim Hochladen der Farben-Datei");	    	 
		    		}					
				}		
			});		
		}
		return this.serverEigeneAktivieren;
	}
		
	/**
	 * Clears the stored byte array so that later checks in initItems and farbenLaden treat the
	 * server as having no own colors. The item then disables itself until a new upload exists.
	 */
	private JMenuItem getServerEigeneDeaktivieren() {
		if (this.serverEigeneDeaktivieren == null) {
			this.serverEigeneDeaktivieren = new JMABMenuItem( launcher, dict.translate("Eigene Farben deaktivieren") );
			this.serverEigeneDeaktivieren.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int result = JOptionPane.showConfirmDialog(gui, 
															   dict.translate("<html>Möchten Sie den eigenen Farbsatz auf den<br>Clients durch die Default-Farben ersetzen</html>"), 
															   dict.translate("Hinweis"), 
															   JOptionPane.YES_NO_OPTION);
					if (result == JOptionPane.YES_OPTION) {						
						// This fetches the record by the module-name key without creating it, so
						// the byte array is cleared on the record that already exists.
						Konfiguration konfig = launcher.getDataserver().getKonfig(gui.getModuleName() + ".colors",  new Object[] { });
						konfig.setByteArray(null);
						serverEigeneDeaktivieren.setEnabled(false);
					}					
				}
			});
		}
		return this.serverEigeneDeaktivieren;
	}
	
}
