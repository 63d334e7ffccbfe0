/*
 * Provides the Swing settings panel for the internal-costs import job and keeps the job's
 * parameter string in step with it. Any edit or a click on Clear makes geheListenerDurch send the
 * whole settings string to every registered StmListener. The string has the form
 * path;prefix;suffix;history;flag, and the start class splits it in the same order.
 * setEinstellungenAsString fills the fields from a stored string, so getKonfigurationsGUI must
 * create them first.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.intern.kosten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektInternKostenGui implements StmJobGuiInterface {

	private final static Logger log = LoggerFactory.getLogger(ImportSapR3ProjektInternKostenGui.class);
	/**
	 * Created lazily by addChangeListener, so firing before any listener is added would find it
	 * null.
	 */
	private Collection<StmListener> listeners;

	private JxTextField datPathTF;
	private JxTextField datAnfangTF; 
	private JxTextField datEndeTF;
	private JxTextField historyDatNameTF;
	private JxLabel dateLable;
	private JxLabel clearLable;
	private JxButton clearButton;
	

	/**
	 * Set by the Clear button and sent as the fifth settings field. No code shown here sets it
	 * back to false.
	 */
	private boolean buttonClick =false;
	
	/**
	 * Kept from getKonfigurationsGUI so the path listener can ask the job whether a path exists.
	 */
	private StmJob stmJob = null;

	/**
	 * Joins the four text fields and the click flag with semicolons, writing an empty field for a
	 * null value. For example, path c:/in, prefix ps, suffix .csv, history h and no click give
	 * c:/in\;PS;.csv;h;false.
	 */
	private String getEinstellungenString()
	{
		String datPath	= null;
		String datAnfang = null;
		String datEnde	= null;
		String historyDatName = null;
		String buttonClickString;
		
		datPath	= ImportSapR3ProjektInternKostenGui.addBackslash(datPathTF.getText());

		// The prefix is upper-cased before it is stored, so file names are built with an
		// upper-case prefix.
		if (datAnfangTF.getText() != null)
			datAnfang = datAnfangTF.getText().toUpperCase();
		
		datEnde			= datEndeTF.getText();
		historyDatName	= historyDatNameTF.getText();
		buttonClickString = isButtonClick();
		String zeile; 

		if (datPath != null)
			zeile= datPath + ";";
		else
			zeile =";";
	
		if (datAnfang != null)
			zeile = zeile + datAnfang + ";";
		else
			zeile =zeile + ";";
	
		
		if (datEnde != null)
			zeile = zeile + datEnde + ";";
		else
			zeile =zeile + ";";

		if (historyDatName != null)
			zeile = zeile + historyDatName + ";";
		else
			zeile =zeile + ";";

		zeile =zeile + buttonClickString;
		
		return zeile;
	}
	
	private String isButtonClick() {
		String ret = null;
		if (buttonClick)
			ret = "true";
		else 
			ret = "false";
		
		return ret;
	}

	//Hängt einen Backslash an, falls der Pfad nicht mit einem Trennzeichen endet
	private static String addBackslash(String path) {
		if (path != null && path.length() > 0) {
			char c = path.charAt(path.length() - 1);
	
			if (c != '/' && c != '\\') {
				path = path + "\\";
			}
		}
		
		return path;
	}
	
	/**
	 * Every listener receives the full settings string, not just the field that changed.
	 */
	private void geheListenerDurch(){
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}
	
	@Override
	public void addChangeListener(StmListener stmListener) {
		if(listeners == null){
			listeners = new LinkedList<StmListener>();
		}
		listeners.add(stmListener);
	}

	@Override
	public Component getKonfigurationsGUI(
		final ModuleInterface moduleInterface, 
		final LauncherInterface launcher,
		StmJob job) {
		
		// Three columns give 15 % margins around a filling centre. The rows hold the path field in
		// the top 30 %, then the date row, the history field and the Clear panel, with 2 % gaps
		// between them.
		double[][] sizesTable = {	{ 0.15, TableLayout.FILL, 0.15 },
							{ 0.30, 0.02, TableLayout.PREFERRED, 0.02, 
								TableLayout.PREFERRED, 0.02, TableLayout.FILL  } 
								};
		double[][] sizesDat = {	{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
								{ TableLayout.FILL } 
								};
		double[][] sizesClear = {	{ TableLayout.FILL, 0.08, TableLayout.PREFERRED },
								{ TableLayout.FILL } 
								};
		
		JMABPanel mainPa = new JMABPanel(launcher);  //Hauptpanel
		JMABPanel datPa = new JMABPanel(launcher);   //Datum
		JMABPanel clearPa = new JMABPanel(launcher); //History löschen
		
		mainPa.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Sap Istdaten Import")));

		// Each field is given a semicolon character, which is the separator of the settings
		// string.
		datPathTF = new JxTextField(launcher, launcher.getTranslator().translate("Pfad der zu importierenden Dateien"), launcher.getTranslator(), 255, new Character[]{';'});
		datAnfangTF = new JxTextField(launcher, launcher.getTranslator().translate("Anfang der Importdatei"), launcher.getTranslator(), 255, new Character[]{';'});
		// The MMYYYY label sits between the prefix and suffix fields, matching how the start class
		// builds file names from prefix, month, year and suffix.
		dateLable = new JxLabel(launcher, launcher.getTranslator().translate("MMYYYY"));
		datEndeTF = new JxTextField(launcher, launcher.getTranslator().translate("Ende der Importdatei"), launcher.getTranslator(), 255, new Character[]{';'});
		historyDatNameTF = new JxTextField(launcher, launcher.getTranslator().translate("Dateiname der History"), launcher.getTranslator(), 255, new Character[]{';'});

		clearLable = new JxLabel(launcher, launcher.getTranslator(), launcher.getTranslator().translate("löschen der History"));
		clearButton = new JxButton(launcher, launcher.getTranslator().translate("Clear"));
		stmJob = job;
		
		datPathTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				// When the path does not exist, the user is warned and focus returns to the field,
				// but the settings are still sent to the listeners.
				if (!stmJob.isPathExistant(text)){
					JOptionPane.showMessageDialog(null, launcher.getTranslator().translate("Pfad existiert nicht"), launcher.getTranslator().translate("Warnung"), JOptionPane.WARNING_MESSAGE);
					datPathTF.setFocusOnTextField();
					geheListenerDurch();
				}
				geheListenerDurch();
			}
		});
		
		datAnfangTF.addTextChangedListener(new TextChangedListener() { @Override public void textChanged(String text) { geheListenerDurch(); } });
		datEndeTF.addTextChangedListener(new TextChangedListener() { @Override public void textChanged(String text) { geheListenerDurch(); } });
		historyDatNameTF.addTextChangedListener(new TextChangedListener() { @Override public void textChanged(String text) {	geheListenerDurch(); }});
		// A click only sets the flag and publishes it. The history is not cleared here.
		clearButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {buttonClick =true; geheListenerDurch();} });
		
		datPa.setLayout(new TableLayout(sizesDat));
		datPa.add(datAnfangTF, "0,0");
		datPa.add(dateLable, "1,0,center,bottom");
		datPa.add(datEndeTF, "2,0");

		clearPa.setLayout(new TableLayout(sizesClear));
		clearPa.add(clearLable, "0,0,right,top");
		clearPa.add(clearButton, "2,0");

		//#Hauptpanel
		mainPa.setLayout(new TableLayout(sizesTable));
		mainPa.add(datPathTF, "1,0,full,bottom" );
		mainPa.add(datPa, "1,2,full,center");
		mainPa.add(historyDatNameTF, "1,4,full,center");
		mainPa.add(clearPa, "1,6");
		
		return mainPa;	
	}
	
	/**
	 * Ties this panel to the start class that reads the settings it produces.
	 */
	public String getKonfigurationsJobName() {
		return ImportSapR3ProjektInternKostenStart.class.getCanonicalName();
	}

	@Override
	public void removeAllListeners() {
		if(listeners!= null){
			listeners.clear();
		}
	}

	@Override
	public Object[] createJobs() {
		return new StmJobGuiInterface[]{this};
	}
	
	/**
	 * String.split drops trailing empty parts, so a missing later field is set to an empty text.
	 * For example, a;;b leaves the prefix empty and sets the history to empty. The fifth field,
	 * the click flag, is not read back.
	 */
	public void setEinstellungenAsString(String einstellungen){
		try {
			if (einstellungen != null) {
			    String[] array = einstellungen.split(";");
			    if (array != null){
			    	if(array.length >= 1 && array[0] != null) {
						datPathTF.setText(array[0]);
			    	} else{
			    		datPathTF.setText("");
			    	}
					if (array.length >= 2 && array[1] != null) {
						datAnfangTF.setText(array[1]);
			    	} else{
			    		datAnfangTF.setText("");
			    	}
					if (array.length >= 3 && array[2] != null) {
						datEndeTF.setText(array[2]);
			    	} else{
			    		datEndeTF.setText("");
			    	}
					if (array.length >= 4 && array[3] != null) {
						historyDatNameTF.setText(array[3]);
			    	} else{
			    		historyDatNameTF.setText("");
			    	}
			    }
			}
		} catch (Exception e){ 
			// A failure while filling the fields is only logged and leaves the fields as they are.
			log.error("Caught Exception", e); 
		}
	} 
}
