/*
 * Checks a fixed set of expected reference records against what the DataServer holds, and offers
 * to create or correct each one that is missing or differs. The records are workflow types,
 * message classes, message types, placeholders, message actions, workflow element types and
 * subtypes, and the links between them. The Start button calls start(), which works through two
 * data containers in turn. Each container is copied into the parallel array fields by setData and
 * then passed through nine check methods in a fixed order. All checks share the isCanceled flag,
 * which abbruch sets and which stops the remaining work. Every change needs a yes from ask, unless
 * the silent checkbox makes ask answer yes by itself.
 */
package de.belnevex.emps.server.base.utilities.checkWorkflowPlatzhalterMeldetypen;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldetypMdmPlatzhalter;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.exceptions.MeisException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog zum Überprüfen/Einfügen von Workflow-Typen, Meldeklassen, Meldetypen,
 * Platzhaltern, Meldeaktionen und Workflow-Elementen in der Datenbank.
 */
@SuppressWarnings("deprecation")
public class CheckWorkflowMeldtypPlatzhalterDataDialog extends ParentModalDialog {

	/**
	 * Every message passed to say is written here at info level as well as into the text area.
	 */
	private static final Logger log = LoggerFactory.getLogger(CheckWorkflowMeldtypPlatzhalterDataDialog.class);
	private final JFrame paFrame;
	/**
	 * Created lazily by getMainSP and placed in the centre of the content pane by init.
	 */
	private JScrollPane tableSp;
	/**
	 * Holds the running protocol; say appends one line per message.
	 */
	private JTextArea textArea;

	
	/**
	 * Every lookup by java constant and every createObject call in the checks goes through this
	 * server.
	 */
	private final DataServer dataServer;

	
	private final Sprachen ger = null;
	
	/*
	 * Benötigte Meldetypen
	 */
	private String[] 	neededMeldeTypenPlainNames;
	/**
	 * The three message-type arrays are parallel: index i of each describes the same message type.
	 * The loops in checkMeldeTypen and checkXMeldeTypPlatzhalter run over the JavaConstants array,
	 * so the name arrays must be at least as long.
	 */
	private int[]		neededMeldeTypenJavaConstants;
	private String[]	neededMeldeTypenJavaConstantsNames;
	
	
	/*
	 * Benötigte Wf-Typen
	 */
	private String[] neededWfTypesPlainNames;
	/**
	 * Parallel to the plain-name, constant-name and description arrays; checkWfTypen and
	 * checkXWfTypMeldeTyp both iterate over this array.
	 */
	private int[] neededWfTypesJavaConstants;
	private String[] neededWfTypesJavaConstantsNames;
	private String[] neededWfTypesBeschreibung;
	
	
	/*
	 * Bennötigte MeldeKlassen
	 */
	private String[] neededMeldeKlassenPlainNames;
	/**
	 * Parallel with the names of the class; checkMeldeKlassen also uses the constant as the
	 * position of a newly created class.
	 */
	private int[] neededMeldeKlassenJavaConstants;
	private String[] neededMeldeKlassenJavaConstantsNames;
	
	
	/*
	 * Platzhalter
	 */
	private int[] platzhalterJavaConstants;
	/**
	 * Parallel to platzhalterJavaConstants: entry i is the expected short code and entry i of
	 * platzhalterTexte the expected name of the placeholder with constant i.
	 */
	private String[] platzhalterKuerzel;
	private String[] platzhalterTexte;
	
	/*
	 * Meldeaktionen
	 */
	private String[] meldeAktionPlainName;
	private String[] meldeAktionBeschreibung;
	/**
	 * Drives the loop in checkMeldeaktionen; name, description and factory-class arrays are read
	 * at the same index.
	 */
	private int[] meldeAktionJavaConstants;
	private String[] meldeAktionJavaConstantNames;
	/* Klassenname der GUI-Fabrikklasse der Meldeaktion */
	private String[] meldeAktionFabrikKlasse;
	
	
	/*
	 * Workflow-Element SubTypen
	 */
		private String[] wfEelemSubTypePlainNames;
		/**
		 * Drives the loop in checkWfElementSubTypen; the element-type and message-action constant
		 * arrays give, at the same index, the records this subtype must point to.
		 */
		private int[] wfEelemSubTypeJavaConstants;
		private String[] wfEelemSubTypeJavaConstantNames;
		private String[] wfEelemSubTypeBeschreibung;
		/* Welcher Element-Typ*/
		private int[] wfElementSubTypeWfElemTypeJavaConst;
		/* Welche Meldeaktion ist damit verbunden */
		private int[] wfEelementSubTypeMeldeAktionJavaConst;
		
	/*
	 * Workflow-Element
	 */
		private String[] wfEelemPlainNames;
		/**
		 * Drives the loop in checkWfElements; plain and constant names are read at the same index.
		 */
		private int[] wfEelemJavaConstants;
		private String[] wfEelemJavaConstantNames;
		
	
	/**
	 * Set only by abbruch and never reset, so after one cancellation a later Start press skips
	 * every check loop.
	 */
	private boolean isCanceled = false;
	
	/**
	 * When ticked, ask returns true without showing a dialog, so every proposed creation or change
	 * is carried out.
	 */
	private JCheckBox silentCb;
	
	
	/**
	 * The dialog is modal to parent. The UI is built by init before the size is set.
	 */
	public CheckWorkflowMeldtypPlatzhalterDataDialog(final DataServer server, final JFrame parent){
		super(parent, true);
		paFrame = parent;
		dataServer = server;
		init();
		setSize(new Dimension(900, 700));
	}
	
	/**
	 * Replaces every array field with the container's values, so the check methods always work on
	 * the container most recently passed to start(data).
	 */
	private void setData(CheckWorkflowPlatzhalterMeldetypDatenContainer data){
		this.meldeAktionBeschreibung = data.getMeldeAktionBeschreibung();
		this.meldeAktionFabrikKlasse = data.getMeldeAktionFabrikKlasse();
		this.meldeAktionJavaConstants = data.getMeldeAktionJavaConstants();
		this.meldeAktionJavaConstantNames = data.getMeldeAktionJavaConstantNames();
		this.meldeAktionPlainName = data.getMeldeAktionPlainName();
	
		this.neededMeldeKlassenJavaConstants = data.getNeededMeldeKlassenJavaConstants();
		this.neededMeldeKlassenJavaConstantsNames = data.getNeededMeldeKlassenJavaConstantsNames();
		this.neededMeldeKlassenPlainNames = data.getNeededMeldeKlassenPlainNames();
	
		this.neededMeldeTypenJavaConstants = data.getNeededMeldeTypenJavaConstants();
		this.neededMeldeTypenJavaConstantsNames = data.getNeededMeldeTypenJavaConstantsNames();
		this.neededMeldeTypenPlainNames = data.getNeededMeldeTypenPlainNames();
		
		this.neededWfTypesJavaConstants = data.getNeededWfTypesJavaConstants();
		this.neededWfTypesJavaConstantsNames = data.getNeededWfTypesJavaConstantsNames();
		this.neededWfTypesPlainNames = data.getNeededWfTypesPlainNames();
		this.neededWfTypesBeschreibung = data.getNeededWfTypesBeschreibung();
		
		this.platzhalterJavaConstants = data.getPlatzhalterJavaConstant();
		this.platzhalterKuerzel = data.getPlatzhalterKuerzel();
		this.platzhalterTexte = data.getPlatzhalterTexte();
	
		this.wfEelementSubTypeMeldeAktionJavaConst = data.getWfEelementSubTypeMeldeAktionJavaConst();
		this.wfEelemJavaConstantNames = data.getWfEelemJavaConstantNames();
		this.wfEelemJavaConstants = data.getWfEelemJavaConstants();
		this.wfEelemPlainNames = data.getWfEelemPlainNames();
		this.wfEelemSubTypeBeschreibung = data.getWfEelemSubTypeBeschreibung();
		this.wfEelemSubTypeJavaConstantNames = data.getWfEelemSubTypeJavaConstantNames();
		this.wfEelemSubTypeJavaConstants = data.getWfEelemSubTypeJavaConstants();
		this.wfEelemSubTypePlainNames = data.getWfEelemSubTypePlainNames();
		this.wfElementSubTypeWfElemTypeJavaConst = data.getWfElementSubTypeWfElemTypeJavaConst();
	}
	
	/**
	 * Checks the CheckDataUrlaubAbwesenheiten container first and the CheckDataAem container only
	 * if the first run was not cancelled. The closing message warns that some changes need a
	 * server restart.
	 */
	private void start() {
		say("Starte Überprüfung ...");
		CheckWorkflowPlatzhalterMeldetypDatenContainer data = new CheckDataUrlaubAbwesenheiten(dataServer);

		start(data);
		
		
		if(!isCanceled){
			data = new CheckDataAem(dataServer);
			start(data);
		}
			
		if(!isCanceled){
			say("... Überprüfung abgeschlossen ACHTUNG, einige Änderungen werden erst nach neustart des Servers aktiv!");
		} else {
			say("Überprüfung durch Nutzer abgebrochen!");
		}
	}
	
	
	/**
	 * The order matters for lookups by constant. Workflow types come before checkXWfTypMeldeTyp,
	 * which cancels if one is missing. Message types come before the links from workflow types and
	 * placeholders, so types created here can be found. Element types and message actions come
	 * before the subtypes that reference them.
	 */
	private void start(CheckWorkflowPlatzhalterMeldetypDatenContainer data) {
		setData(data);
		say("Überprüfe :"+ data.getName());
		checkWfTypen();
		
		if(!isCanceled)
			checkMeldeKlassen();
		
		if(!isCanceled)
			checkMeldeTypen(data);
		
		if(!isCanceled)
			checkXWfTypMeldeTyp(data);
		
		if(!isCanceled)
			checkPlatzhalterTexte();
		
		
		if(!isCanceled)
			checkXMeldeTypPlatzhalter(data);
		

		
		if(!isCanceled)
			checkMeldeaktionen();
		
		if(!isCanceled)
			checkWfElements();
		
		if(!isCanceled)
			checkWfElementSubTypen();

	}
	

	/**
	 * Unlike most other checks, declining to create a missing placeholder does not cancel the run;
	 * the loop simply moves on.
	 */
	private void checkPlatzhalterTexte() {
		say("Prüfe, ob alle benötigten Platzhalter vorhanden sind ...");
		
		for (int i = 0; i < platzhalterJavaConstants.length; i++) {
			if(!isCanceled){ 
				// A null result means no placeholder with this java constant exists in the
				// database.
				Platzhalter platzhalter = dataServer.getObjectsByJavaConstant(Platzhalter.class,platzhalterJavaConstants[i]);
				
				if(platzhalter == null){
					say("Platzhalter "+platzhalterKuerzel[i]+"-> "+platzhalterTexte[i]+" existiert nicht -->Fehler");
					if(ask("Soll Platzhalter "+platzhalterKuerzel[i]+"-> "+platzhalterTexte[i]+" angelegt werden?")){
						// A new placeholder is always stored as a person placeholder, not an
						// object placeholder, with the expected short code and name.
						final HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("is_objekt_platzhalter", false);
						attribs.put("is_person_platzhalter", true);
						attribs.put("java_constant", platzhalterJavaConstants[i]);
						attribs.put("kuerzel", platzhalterKuerzel[i]);
						attribs.put("name", platzhalterTexte[i]);
						dataServer.createObject(Platzhalter.class,attribs);
						say("Platzhalter "+platzhalterKuerzel[i]+"-> "+platzhalterTexte[i]+" angelegt! -->OK");
					}
					
					
				} else {
					// Short code and name are compared case-sensitively, and each mismatch is
					// asked about and corrected separately.
					if(!platzhalter.getKuerzel().equals(platzhalterKuerzel[i])){
						say("Platzhalter "+platzhalterTexte[i]+" hat Kürzel "+platzhalter.getKuerzel()+", erwartet war "+ platzhalterKuerzel[i]);
						if(ask("Soll das Kürzel des Plazuhalters "+platzhalterTexte[i]+"\n von "+platzhalter.getKuerzel()+" nach "+platzhalterKuerzel[i]+" geändert werden?")){
							
							platzhalter.setKuerzel(platzhalterKuerzel[i]);
							say("Kürzel des Platzhalters geändert -->OK");
						}
					}
					
					if(!platzhalter.getName().equals(platzhalterTexte[i])){
						say("Platzhalter "+platzhalterKuerzel[i]+" hat Name "+platzhalter.getName()+", erwartet war "+ platzhalterTexte[i]);
						if(ask("Soll der Name des Plazuhalters "+platzhalterKuerzel[i]+"\n von "+platzhalter.getName()+" nach "+platzhalterTexte[i]+" geändert werden?")){
							
							platzhalter.setName(platzhalterTexte[i]);
							say("Name des Platzhalters geändert -->OK");
						}
					}
					
					
				}
				
			}
		}
		
	}

	/**
	 * Each expected subtype is looked up by java constant. Name and description are compared
	 * ignoring case, and a null value counts as a mismatch. Element type and message action are
	 * looked up by their constants and compared with equals.
	 */
	private void checkWfElementSubTypen() {
		say("Prüfe, ob alle Workflow-Elemen-Subtypen (Aktionstypen) vorhanden sind und richtige Werte haben ...");
		
		for (int i = 0; i < wfEelemSubTypeJavaConstants.length; i++) {
			if(!isCanceled){ 
				int subTypConst = wfEelemSubTypeJavaConstants[i];
				WorkflowElementSubtype subTyp = dataServer.getObjectsByJavaConstant(WorkflowElementSubtype.class, subTypConst);
				
				if(subTyp != null){
					if(subTyp.getName() == null || !subTyp.getName().equalsIgnoreCase(wfEelemSubTypePlainNames[i])){
						say("SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" hat Namen "+subTyp.getName()+", erwarteter Name ist "+wfEelemSubTypePlainNames[i]+"-->Fehler");
						if(ask("SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" hat Namen "+subTyp.getName()+", erwarteter Name ist "+wfEelemSubTypePlainNames[i]+"\n Namen ändern?")){
							subTyp.setName(wfEelemSubTypePlainNames[i]);
							say("Name von SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" geändert-->OK");
						}
					}
					
					if(subTyp.getBeschreibung() == null || !subTyp.getBeschreibung().equalsIgnoreCase(wfEelemSubTypeBeschreibung[i])){
						say("SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" hat Beschreibung "+subTyp.getBeschreibung()+", erwartete Beschreibng ist "+wfEelemSubTypeBeschreibung[i]+"-->Fehler");
						if(ask("SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" hat Beschreibung "+subTyp.getBeschreibung()+", erwartete Beschreibung ist "+wfEelemSubTypeBeschreibung[i]+"\n Beschreibung ändern?")){
							subTyp.setBeschreibung(wfEelemSubTypeBeschreibung[i]);
							say("Beschreibung von SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" geändert-->OK");
						}
					}
					
					// The expected element type is resolved from its java constant for each
					// subtype, so it reflects any element type created by checkWfElements earlier
					// in the same run.
					WorkflowElementType elemType = dataServer.getObjectsByJavaConstant(WorkflowElementType.class, wfElementSubTypeWfElemTypeJavaConst[i]);
					
					if(subTyp.getWorkflowElementType() == null || !subTyp.getWorkflowElementType().equals(elemType)){
						say("SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" hat Elemen-Typ "+subTyp.getWorkflowElementType()+", erwarteter Element-Typ ist "+elemType+"-->Fehler");
						if(ask("SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" hat Elemen-Typ "+subTyp.getWorkflowElementType()+", erwarteter Element-Typ ist "+elemType+"\n Element Typ ändern?")){
							subTyp.setWorkflowElementType(elemType);
							say("Wf-Element-Typ von Subtyp "+wfEelemSubTypeJavaConstantNames[i]+" wurde geändert-->OK");
						}
					}
					
					MeldeAktion meldeAktion = dataServer.getObjectsByJavaConstant(MeldeAktion.class, wfEelementSubTypeMeldeAktionJavaConst[i]);
					
					if(subTyp.getMeldeaktion() == null || !subTyp.getMeldeaktion().equals(meldeAktion)){
						say("SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" hat Meldeaktion "+subTyp.getMeldeaktion()+", erwartete Meldeaktion ist "+meldeAktion+"-->Fehler");
						if(ask("SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" hat Meldeaktion "+subTyp.getMeldeaktion()+", erwartete Meldeaktion ist "+meldeAktion+"\n Meldeaktion ändern?")){
							subTyp.setMeldeAktion(meldeAktion);
							say("Meldeaktion von Subtyp "+wfEelemSubTypeJavaConstantNames[i]+" wurde geändert-->OK");
						}
					}
					
					
				} else {
					say("Wf-Element-SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" existiert nicht-->FEHLER");
					// References are put into the attribute map as objects under their column
					// keys, not as ids.
					if(ask("Wf-Element-SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" existiert nicht.\n Soll element-subtyp angelegt werden?")){
						final HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("java_constant", subTypConst);
						attribs.put("name", wfEelemSubTypePlainNames[i]);
						attribs.put("beschreibung", wfEelemSubTypeBeschreibung[i]);
						WorkflowElementType elemType = dataServer.getObjectsByJavaConstant(WorkflowElementType.class, wfElementSubTypeWfElemTypeJavaConst[i]);
						attribs.put("a_workflow_element_type_id", elemType);
						MeldeAktion meldeAktion = dataServer.getObjectsByJavaConstant(MeldeAktion.class, wfEelementSubTypeMeldeAktionJavaConst[i]);
						attribs.put("meldeaktion_id", meldeAktion);
						dataServer.createObject(WorkflowElementSubtype.class, attribs);
						say("Wf-Element-SubTyp "+wfEelemSubTypeJavaConstantNames[i]+" in DB eingefügt.-->OK");
					} else {
						// Refusing to create a required subtype cancels the whole run, because
						// later steps cannot work without it.
						say("Prüfung wird abgebrochen, ich kann so nicht arbeiten.");
						abbruch();
					}
				}
			}
		}
		say("... Prüfung der Workflow-Elemen-Subtypen (Aktionstypen) abgeschlossen");
	}

	/**
	 * Only the name of an existing element type is checked, and case matters; a missing type can
	 * be created or, if refused, the run is cancelled.
	 */
	private void checkWfElements() {
		say("Prüfe, ob alle Workflow-Element-Typen vorhanden sind ...");
		for (int i = 0; i < wfEelemJavaConstants.length; i++) {
			if(!isCanceled){
				int elemCont = wfEelemJavaConstants[i];
				WorkflowElementType wfElemType = dataServer.getObjectsByJavaConstant(WorkflowElementType.class, elemCont);
				
				if(wfElemType != null){
					if(wfElemType.getName() == null || !wfElemType.getName().equals(wfEelemPlainNames[i])){
						say("Wf-Element-Typ "+wfEelemJavaConstantNames[i]+" hat Namen "+wfElemType.getName()+", erwartet wird "+wfEelemPlainNames[i]+"-->Fehler");
						if(ask("Wf-Element-Typ "+wfEelemJavaConstantNames[i]+" hat Namen "+wfElemType.getName()+", erwartet wird "+wfEelemPlainNames[i]+"\n Soll Name geändert werden?")){
							wfElemType.setName(wfEelemPlainNames[i]);
							say("Name des Wf-Element-Typs "+wfEelemJavaConstantNames[i]+" wurde geändert.-->OK");
						}
					}
					
				} else {
					say("Wf-Element-Typ "+wfEelemJavaConstantNames[i]+" existiert nicht-->FEHLER");
					if(ask("Wf-Element-Typ "+wfEelemJavaConstantNames[i]+" existiert nicht.\n Soll element-typ angelegt werden?")){
						final HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("java_constant", elemCont);
						attribs.put("name", wfEelemPlainNames[i]);
						// The description of a new element type is filled with the same plain
						// name.
						attribs.put("description", wfEelemPlainNames[i]);
						dataServer.createObject(WorkflowElementType.class, attribs);
						say("Wf-Element-Typ "+wfEelemJavaConstantNames[i]+" in DB eingefügt.-->OK");
					} else {
						say("Prüfung wird abgebrochen, ich kann so nicht arbeiten.");
						abbruch();
					}
				}
			}
		}
		say("... Prüfung der Workflow-Element-Typen abgeschlossen");
		
	}

	/**
	 * For each expected action, name, description and GUI factory class are compared ignoring
	 * case. A null value counts as a mismatch, and each match is logged as OK.
	 */
	private void checkMeldeaktionen() {
		say("Prüfe ob benötigte Meldeaktionen vorhanden sind und Werte richtig gesetzt sind ...");
		
		for (int i = 0; i < meldeAktionJavaConstants.length; i++) {
			if(!isCanceled){
				
				int medeAktionJavaConst = meldeAktionJavaConstants[i];
				
				MeldeAktion meldeAktion = dataServer.getObjectsByJavaConstant(MeldeAktion.class, medeAktionJavaConst);
				
				if(meldeAktion != null){
					
					if(meldeAktion.getName() != null && meldeAktion.getName().equalsIgnoreCase(meldeAktionPlainName[i])){
						say("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat erwarteren Namen-->OK");
					} else {
						say("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat Namen "+meldeAktion.getName()+", erwartet ist "+meldeAktionPlainName[i]);
						if(ask("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat Namen "+meldeAktion.getName()+", erwartet ist "+meldeAktionPlainName[i]+"\n Soll Name geändert werden?")){
							meldeAktion.setName(meldeAktionPlainName[i]);
							say("Name der Meldeaktion "+meldeAktionJavaConstantNames[i]+" wurde geändert-->OK");
						}
					}
					
					if(meldeAktion.getBeschreibung() != null && meldeAktion.getBeschreibung().equalsIgnoreCase(meldeAktionBeschreibung[i])){
						say("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat erwartete Beschreibung-->OK");
					} else {
						say("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat Beschreibung "+meldeAktion.getBeschreibung()+", erwartet ist "+meldeAktionBeschreibung[i]);
						if(ask("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat Beschreibung "+meldeAktion.getBeschreibung()+", erwartet ist "+meldeAktionBeschreibung[i]+"\n Soll Beschreibung geändert werden?")){
							meldeAktion.setBeschreibung(meldeAktionBeschreibung[i]);
							say("Beschreibung der Meldeaktion "+meldeAktionJavaConstantNames[i]+" wurde geändert-->OK");
						}
					}
					
					if(meldeAktion.getFabrikKlasseGui() != null && meldeAktion.getFabrikKlasseGui().equalsIgnoreCase(meldeAktionFabrikKlasse[i])){
						say("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat erwartete Fabrikklasse-->OK");
					} else {
						say("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat Fabrikklasse "+meldeAktion.getFabrikKlasseGui()+", erwartet ist "+meldeAktionFabrikKlasse[i]);
						if(ask("MeldeAktion "+meldeAktionJavaConstantNames[i]+" hat Fabrikklasse \n"+meldeAktion.getFabrikKlasseGui()+", erwartet ist \n"+meldeAktionFabrikKlasse[i]+"\n Soll Fabrikklasse geändert werden?")){
							meldeAktion.setFabrikKlasseGui(meldeAktionFabrikKlasse[i]);
							say("Fabrikklasse der Meldeaktion "+meldeAktionJavaConstantNames[i]+" wurde geändert-->OK");
						}
					}
				} else {
					say("MeldeAktion "+meldeAktionJavaConstantNames[i]+" existiert nicht in DB -->FEHLER");
					// A new action gets name, description and factory class in one create;
					// refusing it cancels the run.
					if(ask("MeldeAktion "+meldeAktionJavaConstantNames[i]+" existiert nicht in DB.\n Anlegen?")){
						final HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("java_constant", medeAktionJavaConst);
						attribs.put("name", meldeAktionPlainName[i]);
						attribs.put("beschreibung", meldeAktionBeschreibung[i]);
						attribs.put("fabrik_klasse_gui", meldeAktionFabrikKlasse[i]);
						dataServer.createObject(MeldeAktion.class, attribs);
						say("MeldeAktion "+meldeAktionJavaConstantNames[i]+" wurde angelegt -->OK!");
					} else {
						say("Prüfung wird abgebrochen, ich kann so nicht arbeiten.");
						abbruch();
					}
				}
			}
		}
		say("... Prüfung der Meldeaktionen abgschlossen");
		
	}
	
	/**
	 * The outer loop does not test isCanceled, so this check runs through all message types even
	 * after a cancel from an ask dialog inside it.
	 */
	private void checkXMeldeTypPlatzhalter(final CheckWorkflowPlatzhalterMeldetypDatenContainer data) {
		say("Prüfe Verknüpfung von Meldetypen und Platzhaltern ...");
		
		 /* (1) alle Meldetypen, die benötigt werden durchlaufen
		   * (2) Wenn MeldeTyp überflüssige Platzhalter enthält, wird nachgefragt ob diese entfernt werden sollen
		   * (3) Wenn Platzhalter fehlen wird nach dem Einfügen gefragt*/
		
		for (int i = 0; i < neededMeldeTypenJavaConstants.length; i++) {
			
			// A message type missing from the database is reported and skipped with continue,
			// without cancelling.
			int meldeTypConst = neededMeldeTypenJavaConstants[i];
						
			MeldeTyp meldeTyp = dataServer.getObjectsByJavaConstant(MeldeTyp.class, meldeTypConst);
			if(meldeTyp == null){
				say("Meldetyp "+neededMeldeTypenJavaConstantsNames[i]+" existiert nicht, Platzhalter werden nicht geprüft -->FEHLER");
				continue;
			}
			// The target list comes from the container and the actual list from the stored type;
			// both membership tests use contains, so equality of Platzhalter objects decides
			// matches.
			List<Platzhalter> ph4mtSoll = data.getPlatzhalter4Meldtyp(meldeTypConst);
			List<Platzhalter> ph4mtIst = meldeTyp.getPlatzhalter();
			
			/*
			 * (2) Wenn MeldeTyp überflüssige Platzhalter enthält, wird nachgefragt ob diese entfernt werden sollen
			 */
			for(Platzhalter platzhalter: ph4mtIst){
				// Links present in the database but absent from the target list are offered for
				// removal; keeping them is logged as OK.
				if(!ph4mtSoll.contains(platzhalter)){
					say("Meldetyp " + meldeTyp + " hat falschen Platzhalter "+platzhalter+" zugeordnet -->FEHLER");
					if(ask("Meldetyp " + meldeTyp + " hat falschen Platzhalter "+platzhalter+" zugeordnet.\n Entfernen?")){
						meldeTyp.removePlatzhalter(platzhalter);
						say("Platzhalter "+platzhalter+" ist nicht mehr mit Meldetyp " + meldeTyp + " verknüpft --> OK");
					} else {
						say("Platzhalter "+platzhalter+" bleibt weiterhin mit Meldetyp " + meldeTyp + " verknüpft --> OK");
					}
				}
			}
			
			/*
			 * (3) Wenn Platzhalter fehlen wird nach dem Einfügen gefragt
			*/

			for(Platzhalter platzhalter: ph4mtSoll){
				// A missing link is added by creating a separate XMeldetypMdmPlatzhalter record
				// that joins placeholder and message type.
				if(!ph4mtIst.contains(platzhalter)){					
					say("Platzhalter "+platzhalter+" ist in Meldetyp " + meldeTyp + " NICHT eingetragen");
					String msg = "<html>Platzhalter "+platzhalter+" ist in Meldetyp " + meldeTyp + " NICHT eingetragen<br>Platzhalter eintragen?</html>";
					if(ask(msg)){
						final HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("mdm_platzhalter_id", platzhalter);
						attribs.put("a_meldetyp_id", meldeTyp);
						dataServer.createObject(XMeldetypMdmPlatzhalter.class, attribs);
						say("Platzhalter "+platzhalter+" wurde in Meldetyp " + meldeTyp + " eingetragen ->OK");
					} else {
						say("Platzhalter "+platzhalter+" soll NICHT in Meldetyp " + meldeTyp + " eingetragen werden");
					}
				} else {
					say("Platzhalter "+platzhalter+" ist in Meldetyp " + meldeTyp + " eingetragen ->OK");
				}
			}

		}
		say("... Prüfung von Verknüpfung von Meldetypen und Platzhaltern abgeschlossen\n");
	}

	
	
	/**
	 * For each workflow type, the java constant of its assigned message type is compared with the
	 * constant the container expects. For example, if the type holds message type 5 but 7 is
	 * expected, type 7 is looked up and offered as the replacement.
	 */
	private void checkXWfTypMeldeTyp(final CheckWorkflowPlatzhalterMeldetypDatenContainer data) {
		say("Prüfe Verknüpfung von Worflow-Typen und Meldetypen ...");
		for (int i = 0; i < neededWfTypesJavaConstants.length; i++) {
			int wfTypConst = neededWfTypesJavaConstants[i];
			WorkflowType wfTyp = dataServer.getObjectsByJavaConstant(WorkflowType.class, wfTypConst );
			// A missing workflow type cancels the run and leaves this method at once, so later
			// workflow types are not checked.
			if(wfTyp == null){
				say("Fehler, konnte Workflow-Typ "+neededWfTypesJavaConstants[i]+" nicht aus Datenbank holen!");
				abbruch();
				return;
			}
			MeldeTyp meldeTyp = wfTyp.getMeldeTyp();
			// A workflow type without any message type also counts as a mismatch.
			if(meldeTyp == null || meldeTyp.getJavaConstant() != data.getMeldeTyp4WorkflowTyp(wfTypConst)){
				MeldeTyp expectedMeldeTyp = dataServer.getObjectsByJavaConstant(MeldeTyp.class,data.getMeldeTyp4WorkflowTyp(wfTypConst));
				say("Workflowtyp " + wfTyp + " hat Meldetyp " + meldeTyp + " -> FEHLER");
				String msg = "<html>Meldetyp des Workflow-Typs entspricht nicht dem erwarteten Typ.<br>gefunden: "+
						meldeTyp+" erwartet: "+expectedMeldeTyp+"<br>Soll der Wert angepasst werden?";
				if (ask(msg)) {
					wfTyp.setMeldeTyp(expectedMeldeTyp);
					say("Meldetyp des WF-Typs "+wfTyp+" wurde nach "+expectedMeldeTyp+" geändert");
				} else {
					say("Meldetyp des WF-Typs "+wfTyp+" wurde bei "+meldeTyp+" belassen");
				}
			} else {
				say("Workflowtyp " + wfTyp + " hat Meldetyp " + meldeTyp + " -> OK");
			}
		}
		
		say("... Prüfung der Verknüpfung von Worflow-Typen und Meldetypen abgeschlossen \n");
	}

	private void checkMeldeKlassen(){
		say("Prüfe ob alle benötigten Meldeklassen vorhanden sind ...");
		// All message classes are fetched once before the loop, so a class created in one
		// iteration is not in this list. A constant listed twice would be reported missing and
		// offered for creation twice.
		List<MeldeKlasse> allMeldeKlassen = dataServer.getMeldungsmanagement().getAllMeldeKlassen();
		for (int i = 0; i < neededMeldeKlassenJavaConstants.length; i++) {
			if(!isCanceled){
				int javaConst = neededMeldeKlassenJavaConstants[i];
				boolean found = false;
				MeldeKlasse foundKlasse = null;
				// Linear search by java constant; found and foundKlasse are set together and the
				// loop stops at the first match.
				for(MeldeKlasse klasse: allMeldeKlassen){
					if(klasse.getJavaConstant() == javaConst){
						found = true;
						foundKlasse = klasse;
						break;
					}
				}
				
				if(found){
					say("Meldeklasse "+neededMeldeKlassenJavaConstantsNames[i]+" gefunden, Name laut DB: "+foundKlasse.getName());
					continue;
				} else {
					say("Meldeklasse "+neededMeldeKlassenJavaConstantsNames[i]+" NICHT gefunden");
					String msg = "Meldeklasse "+neededMeldeKlassenJavaConstantsNames[i]+" wurde NICHT gefunden. Anlegen?";
					if(ask(msg)){
						final HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("name", neededMeldeKlassenPlainNames[i]);
						attribs.put("java_constant", javaConst);
						// A new class gets its java constant as its position.
						attribs.put("position", javaConst);
						
						// The result of createObject is passed to getObject to load the new
						// record; a null result is treated as a failed creation and cancels the
						// run.
						PersistentEMPSObject newType = dataServer.getObject(dataServer.createObject(MeldeKlasse.class, attribs));
						if(newType == null){
							say("Fehlender Typ soll erstellt werden ... FEHLER, prüfung wird abgebrochen");
							this.abbruch();
						} else{
							say("Fehlender Typ soll erstellt werden ... OK!");
						}
					} else {
						say("Meldeklasse wird NICHT angelegt.");
					}
				}
			}
		}
		say("... Prüfung der Meldeklassen abgeschlossen.\n");
	}
	
	private void checkMeldeTypen(final CheckWorkflowPlatzhalterMeldetypDatenContainer data){
		say("Prüfe ob alle benötigten Meldetypen vorhanden sind ...");
		// As in checkMeldeKlassen, the list is loaded once before the loop and searched linearly
		// by java constant.
		List<MeldeTyp> allMeldeTypen = dataServer.getMeldungsmanagement().getAllMeldeTypen();
		for (int i = 0; i < neededMeldeTypenJavaConstants.length; i++) {
			if(!isCanceled){
				int javaConst = neededMeldeTypenJavaConstants[i];
				boolean found = false;
				MeldeTyp foundTyp = null;
				for(MeldeTyp typ: allMeldeTypen){
					if(typ.getJavaConstant() == javaConst){
						found = true;
						foundTyp = typ;
						break;
					}
				}
				// Expected position and message class come from the container and are used both to
				// check an existing type and to build a new one.
				int position4Meldetyp = data.getPosition4Meldetyp(javaConst);
				MeldeKlasse meldeKlasse4Meldtyp = data.getMeldeKlasse4Meldtyp(javaConst);
				if(found){
					say("Meldetyp "+neededMeldeTypenJavaConstantsNames[i]+" gefunden, Name laut DB: "+foundTyp.getName());
					Integer foundPosition = foundTyp.getPosition();
					MeldeKlasse foundKlasse = foundTyp.getMeldeKlasse();
					
					// Class and position of an existing type are checked and corrected
					// independently of each other.
					if(!foundKlasse.equals(meldeKlasse4Meldtyp)){
						say("Wert 'Meldeklasse' des gefundenen Typs entspricht nicht dem erwarteten Wert, gefunden: "+foundKlasse + " erwartet: "+meldeKlasse4Meldtyp);
						String msg = "<html>Wert 'Meldeklasse' des gefundenen Typs entspricht nicht dem erwarteten Wert.<br>gefunden: "+foundKlasse+" erwartet: "+meldeKlasse4Meldtyp+"<br>Soll der Wert angepasst werden?";
						if (ask(msg)) {
							foundTyp.setMeldeKlasse(meldeKlasse4Meldtyp);
							say("Wert 'Meldeklasse' des gefundenen Typs wurde auf "+meldeKlasse4Meldtyp+" geändert");
						} else {
							say("Wert 'Meldeklasse' des gefundenen Typs wurde nicht geändert");
						}
					}

					if(foundPosition != position4Meldetyp){
						say("Wert 'position' des gefundenen Typs entspricht nicht dem erwarteten Wert, gefunden: "+foundPosition + " erwartet: "+position4Meldetyp);
						String msg = "<html>Wert 'position' des gefundenen Typs entspricht nicht dem erwarteten Wert.<br>gefunden: "+foundPosition+" erwartet: "+position4Meldetyp+"<br>Soll der Wert angepasst werden?";
						if (ask(msg)) {
							foundTyp.setPosition(position4Meldetyp);
							say("Wert 'position' des gefundenen Typs wurde auf "+position4Meldetyp+" geändert");
						} else {
							say("Wert 'position' des gefundenen Typs wurde nicht geändert");
						}
					}
					
				
				} else {
					say("Meldetyp "+neededMeldeTypenJavaConstantsNames[i]+" NICHT gefunden");
					String msg = "Meldetyp "+neededMeldeTypenJavaConstantsNames[i]+" wurde NICHT gefunden. Anlegen?";
					if(ask(msg)){
						int position = position4Meldetyp;
						MeldeKlasse klasse = meldeKlasse4Meldtyp;
						// A new type gets the priorities that getMeldeprioritaetByValue returns
						// for the values 2 (kommend) and 4 (gehend), and is marked as a workflow
						// type.
						Meldeprioritaet prioKommt = dataServer.getMeldungsmanagement().getMeldeprioritaetByValue(2);
						Meldeprioritaet prioGeht = dataServer.getMeldungsmanagement().getMeldeprioritaetByValue(4);
						
						final HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("name", neededMeldeTypenPlainNames[i]);
						attribs.put("java_constant", javaConst);
						attribs.put("position", position);
						attribs.put("meldeklasse_id", klasse);
						attribs.put("workflow", true);
						attribs.put("a_meldeprioritaet_id_kommend", prioKommt);
						attribs.put("a_meldeprioritaet_id_gehend", prioGeht);
						PersistentEMPSObject newType = dataServer.getObject(dataServer.createObject(MeldeTyp.class, attribs));
						if(newType == null){
							say("Fehlender Typ soll erstellt werden ... FEHLER, prüfung wird abgebrochen");
							this.abbruch();
						} else{
							say("Fehlender Typ soll erstellt werden ... OK!");
						}
					} else {
						say("Meldetyp wird NICHT angelegt.");
					}
					
				}
			}
		}
		say("... Prüfung der Meldetypen abgeschlossen.\n");
	}
	
	
	private void checkWfTypen(){
		say("Prüfe ob alle Workflow Typen vorhanden sind ...");
		// All workflow types are fetched once; each expected constant is searched for linearly in
		// this collection.
		Collection<WorkflowType> types = dataServer.getAllWorkflowTypes();
		for (int i = 0; i < neededWfTypesJavaConstants.length; i++) {
			if(!isCanceled){
				int javaConst = neededWfTypesJavaConstants[i];
				boolean found = false;
				WorkflowType foundType = null;
				for(WorkflowType type: types){
					if(type.getJavaConstant() == javaConst){
						found = true;
						foundType = type;
						break;
					}
				}
				
				if(found){
					// The name is compared case-sensitively; a differing name is only changed
					// after confirmation and does not stop the description check below.
					if(foundType.getName().equals(neededWfTypesPlainNames[i])){ 
						say("Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" gefunden, Name laut DB: "+foundType.getName()+" -->OK!");
					} else {
						say("Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" gefunden, Name laut DB: "+foundType.getName()+" -->Fehler!");
						String msg = "Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" gefunden,\nName laut DB: "+foundType.getName()+"\nErwarteter Name: "+neededWfTypesPlainNames[i]+"\nSoll Name geändert werden?";
						if (ask(msg)) {
							foundType.setName(neededWfTypesPlainNames[i]);
							say("Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" gefunden, Name gändert nach: "+neededWfTypesPlainNames[i]+" -->OK!");
						}
					}
					
					// A null description counts as a mismatch and is offered for replacement by
					// the expected text.
					if(foundType.getDescription() == null || !foundType.getDescription().equals(neededWfTypesBeschreibung[i])){
						say("Beschreibung des Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" anders als erwartet -->Fehler!");
						String msg = "Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" gefunden,\nBeschreibung laut DB: \n"+foundType.getDescription()+"\nErwartete Beschreibung: \n"+neededWfTypesBeschreibung[i]+"\nSoll Beschreibung geändert werden?";
						if (ask(msg)) {
							foundType.setDescription(neededWfTypesBeschreibung[i]);
							say("Beschreibung des Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" geändert -->OK!");
						}
					} else {
						say("Beschreibung des Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" genau wie erwartet -->OK!");
					}
				} else {
					say("Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" NICHT gefunden");
					String msg = "Workflow-Typ "+neededWfTypesJavaConstantsNames[i]+" wurde NICHT gefunden. Anlegen?";
					if(ask(msg)){
						final HashMap<String, Object> attribs = new HashMap<String, Object>();
						attribs.put("name", neededWfTypesPlainNames[i]);
						attribs.put("java_constant", javaConst);
						// A new workflow type is created with name and java constant only; a null
						// result from getObject cancels the run.
						PersistentEMPSObject newType = dataServer.getObject(dataServer.createObject(WorkflowType.class, attribs));
						if(newType == null){
							say("Fehlender Typ soll erstellt werden ... FEHLER, prüfung wird abgebrochen");
							this.abbruch();
						} else{
							say("Fehlender Typ soll erstellt werden ... OK!");
						}
					} else {
						say("Typ wird NICHT angelegt.");
					}
					
				}
			}
		}
		say("... Prüfung der Workflow-Typen abgeschlossen.\n");
	}
	
	/**
	 * Sets the shared flag that the check loops and start test before each step.
	 */
	private void abbruch() {
		isCanceled = true;
		say("Abbruch");
	}
	
	/**
	 * Checkbox at the top, scrolling protocol in the centre, buttons at the bottom.
	 */
	private void init() {
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getSilentCb(), BorderLayout.NORTH);
		getContentPane().add(getMainSP(), BorderLayout.CENTER);
		getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
	}
	
	/**
	 * Created lazily so that init and ask share the same checkbox instance.
	 */
	private JCheckBox getSilentCb() {
		if (silentCb == null) {
			silentCb = new JCheckBox("Keine Nachfragen");
		}
		return silentCb;
	}

	/**
	 * Cancel sets the cancel flag and closes the dialog; the OK button is relabelled Start and
	 * begins the check.
	 */
	private Component getButtonPanel() {
		final OkAbbrButtonPanel panel = new OkAbbrButtonPanel(false);
		panel.addAbbrechenButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				say("Abbruch durch Nutzer");
				abbruch();
				setVisible(false);
				dispose();
			}
		});
		
		panel.getOKButton().setText("Start");
		panel.addOKButtonListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				start();
			}});
		return panel;
	}

	private JScrollPane getMainSP() {
		if (tableSp == null)
			tableSp = new JScrollPane(getTextArea());
		return tableSp;
	}
	
	
	private JTextArea getTextArea() {
		if (textArea == null)
			textArea = new JTextArea();
		return textArea;
	}
	
	private void say(final String message) {
		// The log and text-area update is queued on the Swing event thread with invokeLater, so
		// messages appear once that thread is free, for example while an ask dialog is open.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				log.info(message);
				textArea.append(message+"\n");
			}
		});
	}
	
	
	/**
	 * Sets the system look and feel, logging and ignoring any failure. Then connects to a
	 * DataServer from four arguments (server, port, user, password) and shows the dialog.
	 */
	public static void main(String[] args) {
		

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		} catch (InstantiationException e) {
			log.error("Caught Exception", e);
		} catch (IllegalAccessException e) {
			log.error("Caught Exception", e);
		} catch (UnsupportedLookAndFeelException e) {
			log.error("Caught Exception", e);
		}

		if (args != null && args.length >= 4){

			DataServer server = null;
			String serverStr = args[0];
			// Integer.parseInt throws NumberFormatException if the port argument is not a number;
			// that exception is not caught here.
			int port = Integer.parseInt(args[1]);
			String user = args[2];
			String passwd = args[3];
			try {
				server = DataServer.getClientInstance(serverStr, port, user, passwd);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			} catch (MeisException e) {
				log.error("Caught Exception", e);
			}
			
			if(server != null){
				JFrame frame = new JFrame();
				CheckWorkflowMeldtypPlatzhalterDataDialog dia = new CheckWorkflowMeldtypPlatzhalterDataDialog(server,frame);
				// The dialog is modal, so this call blocks until it is closed, after which the
				// helper frame is disposed.
				dia.setVisible(true);
				frame.dispose();	
			} else {
				log.warn("DataServer konnte nicht instanziiert werden, bitte Parameter server, port, user, passwort prüfen!");
			}
		} else {
			log.warn("Anzahl der Parameter falsch. Bitte als Parameter server, port, user, passwort angeben!");
		}

		
		
	}
	
	/**
	 * Asks a yes/no/cancel question with JOptionPane unless silent mode is on. Yes returns true
	 * and No returns false. Cancel returns false and also cancels the whole run.
	 */
	private boolean ask(String question ){
		if(getSilentCb().isSelected())
			return true;
		switch(JOptionPane.showConfirmDialog(this,question)){
		case JOptionPane.YES_OPTION: return true;
		case JOptionPane.NO_OPTION: return false;
		case JOptionPane.CANCEL_OPTION: 
			abbruch(); 
			return false;
		// Closing the confirm dialog without choosing gives neither yes, no nor cancel, so the
		// change is refused but the run goes on.
		default:
			return false;
		}
	}


	
	
}
