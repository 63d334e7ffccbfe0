/*
 * Builds a menu bar with one file menu and connects each item either to an action on the owning
 * GUI or to a local handler. Save and Save As are always added. Upload is added only when
 * UseController.WORKING_MODUS is 1, and four developer items only when the launcher also reports
 * developer mode. Listeners are attached to every item, whether or not it was added. The setEnable
 * methods switch items the same way in any mode.
 */
package de.belnevex.emps.use.view;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.use.config.SprachcodesXMLErzeuger;
import de.belnevex.emps.use.controller.UseController;
import de.belnevex.emps.use.view.guiComponents.JUseMenu;
import de.belnevex.emps.use.view.guiComponents.JUseMenuItem;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UseMenuBar extends JMABMenuBar{
	
	private final static Logger log = LoggerFactory.getLogger(UseMenuBar.class);

	private final UseGUI useGui;
	
	/**
	 * Variablen für das Menü ganz links
	 */
	private final JUseMenu jmDatei;
	private final JUseMenuItem jmiSpeichern;
	private final JUseMenuItem jmiSpeichernUnter;
	private final JUseMenuItem jmiHochladen;
	private final JUseMenuItem jmiBeenden;
	
	private final JUseMenuItem jmiSpracheLoeschen;
	private final JUseMenuItem jmiSprachcodesXMLErzeugen;
	
	private JUseMenuItem jmiHilfeF1;
	private JUseMenuItem jmiWasIstDas;

	private final JUseMenuItem jmiIllegalInDieDBSchreiben;
	private final JUseMenuItem jmiAlleSprachenEntsperren;
	
	
	public UseMenuBar (UseGUI useGui, MeisGraphic meisGraphic) {
		super(useGui.getRRMHandler());
		this.useGui = useGui;
		
		// Item ids extend this menu id, for example "M_USE.D_Aktionen.A_Speichern", and the same
		// id is passed to the controller's help setup.
		setEMPSModulAbbildId("M_USE.D_Aktionen");
		
		jmDatei = new JUseMenu(useGui.getRRMHandler(), TranslatorTexteUse.DATEI());
			jmiSpeichern = new JUseMenuItem(useGui.getRRMHandler(), TranslatorTexteUse.SPEICHERN());
			// Ctrl+S triggers save, and Ctrl+X below triggers the exit item.
			jmiSpeichern.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
			jmiSpeichern.setEMPSModulAbbildId("M_USE.D_Aktionen.A_Speichern");
			useGui.getUseController().iniHelpForComponents(jmiSpeichern, "M_USE.D_Aktionen.A_Speichern");
			
			jmiSpeichernUnter = new JUseMenuItem(useGui.getRRMHandler(), TranslatorTexteUse.SPEICHERN_UNTER());
			jmiSpeichernUnter.setEMPSModulAbbildId("M_USE.D_Aktionen.A_Speichern_unter");
			useGui.getUseController().iniHelpForComponents(jmiSpeichernUnter, "M_USE.D_Aktionen.A_Speichern_unter");
			
			jmiHochladen = new JUseMenuItem(useGui.getRRMHandler(), TranslatorTexteUse.HOCHLADEN());
			jmiHochladen.setEMPSModulAbbildId("M_USE.D_Aktionen.A_Hochladen");
			useGui.getUseController().iniHelpForComponents(jmiHochladen, "M_USE.D_Aktionen.A_Hochladen");
			
			jmiBeenden = new JUseMenuItem(useGui.getRRMHandler(), TranslatorTexteUse.BEENDEN());
			jmiBeenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
			
			// These four developer labels are fixed German text and do not go through
			// TranslatorTexteUse like the other items.
			jmiSpracheLoeschen = new JUseMenuItem(useGui.getRRMHandler(), "Sprache Löschen");
			
			jmiSprachcodesXMLErzeugen = new JUseMenuItem(useGui.getRRMHandler(), "XML-Datei mit den Sprachcodes erzeugen");
	
		jmiIllegalInDieDBSchreiben = new JUseMenuItem(useGui.getRRMHandler(), "Werte in der DB überschreiben");
		jmiAlleSprachenEntsperren = new JUseMenuItem(useGui.getRRMHandler(), "Alle Sprachen Entsperren");
		
		jmDatei.add(jmiSpeichern);
		jmDatei.add(jmiSpeichernUnter);
		
		// nur im Arbeitsmodus 1 soll die Moeglichkeit bestehen eine Datei hochzuladen
		if(UseController.WORKING_MODUS == 1) {
			
			jmDatei.add(jmiHochladen);
			
			if(useGui.getLauncherInterface().getDeveloperMode()) {   // nur fuer Entwickler
				jmDatei.add(jmiSpracheLoeschen);
				jmDatei.add(jmiSprachcodesXMLErzeugen);
				
				jmDatei.add(jmiIllegalInDieDBSchreiben);
				jmDatei.add(jmiAlleSprachenEntsperren);
			}
		}
		// Added after the mode checks, so the exit item is always present and always last.
		jmDatei.add(jmiBeenden);
		
		add(jmDatei);
		
		// Called only after every item field is assigned, since each listener is registered on
		// those fields.
		addActionListenerToMenuElements();
		
	}
	
	private void addActionListenerToMenuElements(){
		
		jmiSpeichern.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				useGui.speichern();
			}
		});
		
		jmiSpeichernUnter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				useGui.speichernUnter();
			}
		});
		
			jmiHochladen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					useGui.hochladen();
				}
			});
			
			jmiSpracheLoeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					spracheLoeschen();
				}
			});
			
			jmiSprachcodesXMLErzeugen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					sprachcodesXMLErzeugen();
				}
			});
			
			jmiIllegalInDieDBSchreiben.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
			
			jmiAlleSprachenEntsperren.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Sets the in-editing flag to false on every language the data server returns.
					DataServer server = useGui.getLauncherInterface().getDataserver();
					for(Sprachen sprachen : server.getAllSprachen()){
						sprachen.setIsInBearbeitung(false);
					}
					
				}
			});
			
			jmiBeenden.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					useGui.close();
				}
			});
	}
	
	/**
	 * Enables or disables the save item directly, whether or not it is shown in the menu.
	 */
	public void setEnableSpeichern (boolean enable) {
		jmiSpeichern.setEnabled(enable);
	}
	
	public void setEnableSpeichernUnter (boolean enable) {
		jmiSpeichernUnter.setEnabled(enable);
	}
	
	public void setEnableHochladen (boolean enable) {
		jmiHochladen.setEnabled(enable);
	}

	/**
	 * Cancelling the input gives null and does nothing. "ger" and "eng" are refused with only a
	 * log entry, an unknown code is ignored without a message, and deletion also needs an explicit
	 * Yes in the confirmation.
	 */
	private void spracheLoeschen(){
		String iso2 = "";
		iso2 = JOptionPane.showInputDialog(useGui, iso2, "ISO 2 - Kürzel von der Sprache, die gelöscht werden soll", JOptionPane.QUESTION_MESSAGE);
		DataServer server = useGui.getLauncherInterface().getDataserver();
		
		if(iso2 != null){
			if(iso2.equals("ger") || iso2.equals("eng")){
				log.info("darf nicht gelöscht werden!!!");
			} else
			if(server.getSpracheByIso2(iso2) != null){
				int answer = JOptionPane.showConfirmDialog(useGui, "Wirklich???", "LÖSCHEN", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if(answer == JOptionPane.YES_OPTION){
					// The language is looked up again by its code to get the object passed to
					// deleteLanguage.
					server.deleteLanguage(server.getSpracheByIso2(iso2));
				}
			}
		}
	}
	
	private void sprachcodesXMLErzeugen(){
		// The created instance is not kept; the constructor is the only call made here.
		new SprachcodesXMLErzeuger(useGui.getLauncherInterface());
	}
}
