/*
 * Builds a Swing form that edits one FormularModelEinstellungEinzelmeldungSammelmeldung: whether
 * messages go out singly or collected, and if collected, whether by count, by weekday times, or
 * both. The constructor builds two titled panels whose getters create and store every widget in
 * fields, and each widget gets a listener that writes user changes straight into the model.
 * updateFormular runs the other direction, copying the model into the widgets on the Swing event
 * thread and detaching the combobox listeners while it does so. Weekdays are handled as numbers 1
 * to 7, and a uniform send time, once set, replaces every individual day time in the model.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mse.data.formularModels.FormularModelEinstellungEinzelmeldungSammelmeldung;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.TagUhrzeitPanel;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Widgets are held in fields because updateFormular and the enable, reset and visibility methods
 * reach them again after construction.
 */
public class FormularEinstellungEinzelmeldungSammelmeldung extends AbstractFormular {
	
	private static final Logger log = LoggerFactory.getLogger(FormularEinstellungEinzelmeldungSammelmeldung.class);
	
	private static final long serialVersionUID = -5426979926594446403L;
	
	/**
	 * Loops run i from 0 to 6 and hand i+1 to the model and getDayName, so weekday numbers run 1
	 * to 7.
	 */
	private final static int WOCHENTAGE = 7;

    /**
     ** 1. Panel - Einstellung Einzel- oder Sammelmeldung
     **/
    private JMABPanel panelEinstellungEinzelSammel;
    /**
     * Both radios sit in one ButtonGroup, and only radioEinzelmeldung has a listener; selecting
     * radioSammelmeldung deselects it, and that deselection event is what sets the model flag.
     */
    private JMABRadioButton radioEinzelmeldung;
    private JMABRadioButton radioSammelmeldung;
    
    /**
     ** 2. Panel - Einstellung Sammelmeldung
     **/
    private JMABPanel panelEinstellungSammelmeldung;
    /**
     * The three radios map to the model flags (mengenbasiert, zeitbasiert) as (true, false),
     * (false, true) and (true, true); their listeners only act on the button that became selected.
     */
    private JMABRadioButton radioMengenbasierteSM;
    private JMABRadioButton radioZeitbasierteSM;
    private JMABRadioButton radioMengenZeitbasierteSM;
    
    // 2.2
    private JMABPanel panelMengenSM;
    
    /**
     * Every text change is parsed into model.setAnzahlMeldungen; text that is not an integer
     * leaves the model value as it was.
     */
    private JxTextField anzahlSM;
    
    //2.3
    private JMABPanel panelZeitSM;
    /**
     * Holds the seven weekday panels in order, index i standing for weekday i+1; it is filled by
     * getWochentagsPanel during construction, so the loops over it rely on the constructor having
     * run.
     */
    private List<TagUhrzeitPanel> tagUhrzeitPanelList;
    /**
     * The "always send at the same time" panel; a time chosen here is stored as the model's
     * uniform time and copied onto every weekday that is already selected.
     */
    private TagUhrzeitPanel zeitgleichSenden;
    
    private final LauncherInterface launcherInterface;
    
    
	public FormularEinstellungEinzelmeldungSammelmeldung(LauncherInterface launcher,
			FormularModelEinstellungEinzelmeldungSammelmeldung model, int style) {
		
		super(launcher, model, style);
		// Must be assigned before the panel getters below run, since they pass launcherInterface
		// to every JMABPanel and label.
		this.launcherInterface = launcher;
		
		/**
		 ** Erzeugung des Formulars (Layout)
		 **/
		double[][] table_1 = new double[][] {
				{ TableLayout.FILL }, // Columns
				{ TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED}
		};
		// Two of the three rows are used, row 0 for the single/collective choice and row 2 for the
		// collective settings.
		setLayout(new TableLayout(table_1));
		setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_EINZEL_UND_SAMMELMELDUNGEN(true)));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		
		// These getters create and assign all widget fields as a side effect, so updateFormular
		// and the other methods depend on them having run here first.
		add(getPanelEinstellungEinzelSammel() ,"0,0");
		add(getPanelEinstellungSammelmeldung(), "0,2");
		
	}
	

	
	@Override
	public FormularModelEinstellungEinzelmeldungSammelmeldung getFormularModel() {
		// Narrows the model kept by the base class to this form's type, which is the type the
		// constructor hands to super.
		return (FormularModelEinstellungEinzelmeldungSammelmeldung) super.getFormularModel();
	}
	
	
	
	
	@Override
	public void updateFormular(final IAbstractPersistentEMPSObject selectedObject, String attribute, Object o) {
		
		  // All widget updates are wrapped in one Runnable so they can be run on the event
		  // dispatch thread, whichever thread calls updateFormular.
		  Runnable r = new Runnable() {

	            public void run() {
	                // Only the type of selectedObject is checked; the values themselves come from
	                // the form model. Any other type, null included, is logged and leaves the form
	                // unchanged.
	                if( !( selectedObject instanceof XMeldestrategieMeldeTyp ) ) {
	                    log.error( "FEHLER FormularStrategieMeldetyp.java ---> updateFormular(PersistentEMPSObject):\n\t" +
	                    		"Das FormularObject ist keine XMeldestrategieMeldeTyp!" );
	                    return;
	                }
	                
	                /*------------------------------------------
	                 * FormularModel holen
	                 *-------------------------------------------*/
	                final FormularModelEinstellungEinzelmeldungSammelmeldung model = getFormularModel();
	                
	                
	                /*-------------------------------------------------------------
	                 * Abfrage, ob 'isSammelmeldung' Radiobutton ausgewählt werden soll 
	                 *-------------------------------------------------------------*/
	                // Titel setzen
	                setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_EINZEL_UND_SAMMELMELDUNGEN(true)+
	                		" ("+model.getFormularObjectName()+")"
	                		));
	                ((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

	                // Radiobutton setzen
	                radioEinzelmeldung.setSelected(!model.isSammelmeldung());
	                // Inside a ButtonGroup, setSelected(false) on the selected button has no
	                // effect, so the call with true decides which radio ends up selected.
	                // Selecting radioEinzelmeldung also fires its listener, which calls
	                // resetZeitbasierteSM; the weekday loop below then sets the day panels again
	                // from the model.
	                radioSammelmeldung.setSelected(model.isSammelmeldung());

	                
	                /*-------------------------------------------------------------
	                 * Abfrage, ob 'isSammelmeldung', so dass die Einstellungen zu Sammelmeldungen enabled sind
	                 *-------------------------------------------------------------*/
	                setSammelmeldungsEinstellungenEnabled(model.isSammelmeldung());
	                // The radio state is set first because both enable methods force false while
	                // radioEinzelmeldung is selected. They are called after
	                // setSammelmeldungsEinstellungenEnabled so their result for the nested panels
	                // is the one that stays.
	                if (model.isMengenbasiert() && model.isZeitbasiert()) {
	                	setMengenbasierteEinstellungenEnabled(true);
	                	setZeitbasierteEinstellungenEnabled(true);
	                } else {
	                	setMengenbasierteEinstellungenEnabled(model.isMengenbasiert());
		                setZeitbasierteEinstellungenEnabled(model.isZeitbasiert());
	                }
	                
	                
	                /*-------------------------------------------------------------
	                 * Abfrage, ob 'isMengenbasiert' bzw. 'isZeitbasiert' Radiobutton ausgewählt werden soll 
	                 *-------------------------------------------------------------*/
	                if(model.isMengenbasiert() && model.isZeitbasiert()) {
	                	// Both flags set shows the combined radio; its listener only sets flags
	                	// that are still false, so both remain true.
	                	radioMengenZeitbasierteSM.setSelected(true);
	                	
	                } else {
	                	// With one flag set, the matching single-mode radio gets true and the
	                	// other gets false.
	                	radioMengenbasierteSM.setSelected(model.isMengenbasiert());
		                radioZeitbasierteSM.setSelected(model.isZeitbasiert());
	                }
	                
	                
	                /*-------------------------------------------------------------
	                 * Anzahl der zu sammelnden Meldungen wird angezeigt 
	                 *-------------------------------------------------------------*/
	                anzahlSM.setText(String.valueOf(model.getAnzahlMeldungen()));
	            	
	            	
	                
	                
	                /*-------------------------------------------------------------
	                 * Für jeden Wochentag wird ein Panel angezeigt, 
	                 * 	DAS gesetzt wird, falls die zeitbasierten Sammelmeldungen gesetzt sind UND der Wochentag ausgewählt ist:
	                 * 		- Checkbox mit entsprechenden Wochentag
	                 * 		- Zeitintervall
	                 *-------------------------------------------------------------*/
	            	for (int i = 0; i < WOCHENTAGE; i++) {
	            		// The combobox listener is detached around these programmatic updates so
	            		// that setDuration does not write back into model.changeDaySelection.
	            		TagUhrzeitPanel panel = tagUhrzeitPanelList.get(i);
	            		
	            		// Combobxlistener ausschalten
	            		panel.removeItemListenerFromCombobox();
	            		
	            		// Day panels show values only in collective, time-based mode; otherwise
	            		// they are unchecked, disabled and emptied.
	            		if (model.isSammelmeldung() && model.isZeitbasiert()) {
	            			// Auswahl bestimmen
	            			TimeUtil timeUtil = model.getDaySelection(i+1);
	            			// A null day selection from the model means the weekday is not chosen.
	            			if (timeUtil == null) {
	            				panel.setCheckboxSelected(false);
	            				panel.setComboboxEnabled(false);
	            				// Combobox ggf. leeren
	        					if (panel.getDuration() != null) {
	        						panel.setDuration(null);
	        					}
	            			} else {
	            				// When a uniform time exists it replaces the day's own time and
	            				// the day combobox is disabled, matching what the uniform-time
	            				// listeners do.
	            				if (model.getZeitEinheitlich() == null) {
		            				// Combobox aktivieren
			            			panel.setComboboxEnabled(true);
	            				} else {
	            					timeUtil = model.getZeitEinheitlich();
	            					panel.setComboboxEnabled(false);
	            				}
	            				
	            				panel.setCheckboxSelected(true);
	        					
	            				int minuten = timeUtil.getMinuten();
		            			int stunden = timeUtil.getStunden();
		            			// Builds an H:MM string with only the minutes zero-padded, e.g. 8
		            			// hours 5 minutes gives "8:05" and 14 hours 30 minutes gives
		            			// "14:30".
		            			String defToggeledDuration = stunden+":"+minuten;
		            			if (minuten < 10) {
		            				defToggeledDuration = stunden+":0"+minuten;
		            			}
		            			try {
		            				// If Duration cannot parse the string, the ParseException is
		            				// logged and the panel keeps its previous duration.
		            				Duration duration = new Duration(defToggeledDuration);
		            				// Default-Wert in Combobox passend setzen
		            				if(!duration.equals(panel.getDuration())) {
		            					// The duration is only replaced when it differs, which
		            					// avoids setting an equal value again.
		            					panel.setDuration(duration);
		            				}
		            				    
				            	
		            			} catch (ParseException e) {
		            				log.error("Caught Exception", e);
		            			}
	            			}
	            			
	            		} else {
	            			// Not collective or not time-based: the day is shown unchecked and
	            			// disabled whatever the model holds for it.
	            			panel.setCheckboxSelected(false);
	            			panel.setComboboxEnabled(false);
	            			// Combobox ggf. leeren
        					if (panel.getDuration() != null) {
        						panel.setDuration(null);
        					}
	            		}
	            		
	            		// Combobxlistener wieder hinzufügen
	            		panel.addItemListenerToCombobox();
	            	}

	            	// Combobxlistener ausschalten
	            	zeitgleichSenden.removeItemListenerFromCombobox();
	            	
	            	// The uniform-time panel follows the same rules, except that its combobox
	            	// stays enabled whenever a uniform time is set.
	            	if (model.isSammelmeldung() && model.isZeitbasiert()) {
	            		// Auswahl bestimmen
	            		TimeUtil timeUtil = model.getZeitEinheitlich();
	            		if (timeUtil == null) {
	            			zeitgleichSenden.setCheckboxSelected(false);
	            			zeitgleichSenden.setComboboxEnabled(false);

	            			// Combobox ggf. leeren
	            			zeitgleichSenden.setDuration(null);
        					if (zeitgleichSenden.getDuration() != null) {
        						zeitgleichSenden.setDuration(null);
        					}
	            		} else {
	            			// A non-null uniform time shows as checked; the checker listener only
	            			// acts on selection when the model has no uniform time yet, so this
	            			// does not overwrite the model.
	            			zeitgleichSenden.setCheckboxSelected(true);
	            			zeitgleichSenden.setComboboxEnabled(true);
	            			int minuten = timeUtil.getMinuten();
	            			int stunden = timeUtil.getStunden();
	            			String defToggeledDuration = stunden+":"+minuten;
	            			if (minuten < 10) {
	            				defToggeledDuration = stunden+":0"+minuten;
	            			}
	            			try {
	            				// The same "H:MM" string built above is parsed; a parse failure is
	            				// logged and the combobox keeps its value.
	            				Duration duration = new Duration(defToggeledDuration);
	            				// Default-Wert in Combobox passend setzen
	            				if(!duration.equals(zeitgleichSenden.getDuration())) {
	            					zeitgleichSenden.setDuration(new Duration(defToggeledDuration));
	            				}
			            				    
			            	} catch (ParseException e) {
	            				log.error("Caught Exception", e);
	            			}
	            			
	            		}
	            		
	            		
	            	} else {
	            		zeitgleichSenden.setCheckboxSelected(false);
	            		zeitgleichSenden.setComboboxEnabled(false); 
	            		
	            		// Combobox ggf. leeren
    					if (zeitgleichSenden.getDuration() != null) {
    						zeitgleichSenden.setDuration(null);
    					}
	            	}
	            	
	            			
	            	// Combobxlistener wieder hinzufügen
	            	zeitgleichSenden.addItemListenerToCombobox();

	            
	            
	            }
	            
		  
		  };

			// On the event thread the update runs at once; from any other thread it is queued, so
			// the caller returns before the widgets change.
			if(SwingUtilities.isEventDispatchThread()) {
				r.run();
			} else {
				SwingUtilities.invokeLater(r);
			}
         
	}


	/**
	 * Nothing is done here when the form is shown or about to change.
	 */
	@Override
	public void requestFocusBeiFormularwechsel() {}

	@Override
	public void formularWillChange() {}




	/**
	 ******************************************************************************************************************************
	 * PANEL 1: Einstellungen, für Einzelmeldungen bzw. Sammelmeldungen
	 ******************************************************************************************************************************
	 */
	private JMABPanel getPanelEinstellungEinzelSammel() {
		
        // Row 0 has a fixed height of 26 pixels for the description label, and rows 2 and 4 hold
        // the two radios.
        double[][] table = new double[][]{
        		{TableLayout.FILL}, // Columns
        		{26, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED}
        };
		
		panelEinstellungEinzelSammel = new JMABPanel(launcherInterface, new TableLayout(table));
		panelEinstellungEinzelSammel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		panelEinstellungEinzelSammel.setBorder(BorderFactory.createTitledBorder(
				TranslatorTexteMse.EINZEL_ODER_SAMMELMELDUNG_(true)));
		((TitledBorder) panelEinstellungEinzelSammel.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		
		JxLabel descriptionLabel = new JxLabel(launcherInterface, "<html>"+
				TranslatorTexteMse.BITTE_LEGEN_SIE_FEST_OB_ES_SICH_BEI_DIESER_MELDUNG_UM_EINE_EINZELMELDUNG_ODER_SAMMELMELDUNG_HANDELT(true)
                   +"</html>");
		
		// Radiobutton Einzelmeldung
		radioEinzelmeldung = new JMABRadioButton(launcherInterface, TranslatorTexteMse.EINZELMELDUNG(false));
		radioEinzelmeldung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// Because of the ButtonGroup, this listener also fires when radioSammelmeldung is chosen,
		// with isSelected false, so it sets isSammelmeldung in both directions.
		radioEinzelmeldung.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				getFormularModel().setIsSammelmeldung(!((JMABRadioButton)e.getSource()).isSelected());
				
				/* reset Zeitbasierte Sammelmeldungen (checkboxui)
				 * 
				 */
				if(((JMABRadioButton)e.getSource()).isSelected())
					resetZeitbasierteSM();
			}
		});
		
		
		// Radiobutton Sammelmeldung
		radioSammelmeldung = new JMABRadioButton(launcherInterface, TranslatorTexteMse.SAMMELMELDUNG(false));
		radioSammelmeldung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		
		
		// ButtonGroup
		ButtonGroup buttonGroup = new ButtonGroup();
		// The group makes the two choices exclusive, which the single listener above relies on.
		buttonGroup.add(radioEinzelmeldung);
		buttonGroup.add(radioSammelmeldung);
		
		
		panelEinstellungEinzelSammel.add(descriptionLabel, "0,0");
		panelEinstellungEinzelSammel.add(radioEinzelmeldung, "0,2");
		panelEinstellungEinzelSammel.add(radioSammelmeldung, "0,4");
		
		return panelEinstellungEinzelSammel;
	}
	
	
	
	
	/**
	 ******************************************************************************************************************************
	 * PANEL 2: Einstellungen, Sammelmeldung
	 ******************************************************************************************************************************
	 */
	private JMABPanel getPanelEinstellungSammelmeldung() {
		
        double[][] table = new double[][]{
        		{TableLayout.FILL}, // Columns
        		{TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED}
        };
		
        panelEinstellungSammelmeldung = new JMABPanel(launcherInterface, new TableLayout(table));
        panelEinstellungSammelmeldung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
        panelEinstellungSammelmeldung.setBorder(BorderFactory.createTitledBorder(
				TranslatorTexteMse.SAMMELMELDUNG(true)));
		((TitledBorder) panelEinstellungSammelmeldung.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		
		
		// Radiobutton Mengenb. Sammelmeldungen
		radioMengenbasierteSM = new JMABRadioButton(launcherInterface, TranslatorTexteMse.MENGENBASIERTE_SAMMELMELDUNGEN(false));
		radioMengenbasierteSM.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// Deselection events are ignored, since the radio being selected sets both flags itself.
		// The flag checks avoid calling setters with the value already held.
		radioMengenbasierteSM.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean isMengenbasiert = ((JMABRadioButton)e.getSource()).isSelected(); 
				
				FormularModelEinstellungEinzelmeldungSammelmeldung model = getFormularModel();
				if (isMengenbasiert) {
					if (!model.isMengenbasiert()) {
						model.setIsMengenbasiert(true);
					}
					if (model.isZeitbasiert()) {
						model.setIsZeitbasiert(false);
					}
					
				}
			}
		});
		
		// Radiobutton Zeitb. Sammelmeldungen
		radioZeitbasierteSM = new JMABRadioButton(launcherInterface, TranslatorTexteMse.ZEITBASIERTE_SAMMELMELDUNGEN(false));
		radioZeitbasierteSM.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// Time-based only: clears the count-based flag and sets the time-based flag, acting only
		// on selection.
		radioZeitbasierteSM.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean isZeitbasiert = ((JMABRadioButton)e.getSource()).isSelected(); 
				
				FormularModelEinstellungEinzelmeldungSammelmeldung model = getFormularModel();
				if (isZeitbasiert) {
					if (model.isMengenbasiert()) {
						model.setIsMengenbasiert(false);
					}
					if(!model.isZeitbasiert()) {
						model.setIsZeitbasiert(true);
					}
				}
			}
		});
		
		// Radiobutton Menge oder Zeitb. Sammelmeldungen
		radioMengenZeitbasierteSM = new JMABRadioButton(launcherInterface, TranslatorTexteMse.MENGEN_ODER_ZEITBASIERTE_SAMMELMELDUNGEN(false));
		radioMengenZeitbasierteSM.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// Count or time: sets both flags to true, leaving any already true as they are.
		radioMengenZeitbasierteSM.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean isMengenZeitbasiert = ((JMABRadioButton)e.getSource()).isSelected(); 
				
				FormularModelEinstellungEinzelmeldungSammelmeldung model = getFormularModel();
				if (isMengenZeitbasiert) {
					if (!model.isMengenbasiert()) {
						model.setIsMengenbasiert(true);
					}
					if(!model.isZeitbasiert()) {
						model.setIsZeitbasiert(true);
					}
				}
			}
		});
		
		// ButtonGroup
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(radioMengenbasierteSM);
		buttonGroup.add(radioZeitbasierteSM);
		buttonGroup.add(radioMengenZeitbasierteSM);
        
        
        panelEinstellungSammelmeldung.add(radioMengenbasierteSM, "0,0");
        panelEinstellungSammelmeldung.add(radioZeitbasierteSM, "0,2");
        panelEinstellungSammelmeldung.add(radioMengenZeitbasierteSM, "0,4");
        // The count settings go in row 6 and the time settings in row 8, below the three mode
        // radios.
        panelEinstellungSammelmeldung.add(getPanelMengenSM(), "0,6");
        panelEinstellungSammelmeldung.add(getPanelZeitSM(), "0,8");
        
		return panelEinstellungSammelmeldung;
	}

	
	private JMABPanel getPanelMengenSM() {
		
        // The description label spans both columns of row 0; the text field sits in the 75-pixel
        // first column of row 2.
        double[][] table = new double[][]{
        		{75, TableLayout.FILL}, // Columns
        		{26,3,TableLayout.PREFERRED}
        };
		
        panelMengenSM = new JMABPanel(launcherInterface, new TableLayout(table));
        panelMengenSM.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
        panelMengenSM.setBorder(BorderFactory.createTitledBorder(
        		TranslatorTexteMse.EINSTELLUNG_FUER_MENGENBASIERTE_SAMMELMELDUNGEN(true)));
		((TitledBorder) panelMengenSM.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		
		JxLabel descriptionLabel = new JxLabel(launcherInterface, TranslatorTexteMse.GEBEN_SIE_IN_DEM_FOLGENDEN_TEXTFELD_EIN_WIEVIELE_MELDUNGEN_GESAMMELT_WERDEN_SOLLEN_BEVOR_EINE_SAMMELMELDUNG_ERSTELLT_WIRD(true));
		descriptionLabel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		
		anzahlSM = new JxTextField(launcherInterface, null, getLauncher().getTranslator(), 2, 3);
		anzahlSM.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		anzahlSM.addTextChangedListener(new TextChangedListener() {
			
			public void textChanged(String text) {
				try {
					// Example: "12" stores 12, while "" or "1a" throws NumberFormatException,
					// which is logged at debug level and leaves the model count unchanged.
					getFormularModel().setAnzahlMeldungen(Integer.parseInt(text));
				} catch (NumberFormatException e) {
					log.debug("Anzahl Meldungen ist keine Zahl: " + text);
				}
			}
		});
		
		
		
		panelMengenSM.add(descriptionLabel, "0,0,1,0");
		panelMengenSM.add(anzahlSM, "0,2");
		
		return panelMengenSM;
	}

	

	
	
	/**
	 ******************************************************************************************************************************
	 * PANEL Zeitb. Einstellungen; Einstellungen für Wochentage Montag ... Sonntag zugehörige Zeitpunkte, zu denen gesendet wird; 
	 * Checkbox für 'Immer zur gleichen Zeit senden'
	 ******************************************************************************************************************************
	 */
	private JMABPanel getPanelZeitSM() {
		
		double[][] table = new double[][]{
        		{TableLayout.PREFERRED, TableLayout.PREFERRED}, // Columns
        		{TableLayout.PREFERRED}
        };
		
		panelZeitSM = new JMABPanel(launcherInterface, new TableLayout(table));
		panelZeitSM.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		panelZeitSM.setBorder(BorderFactory.createTitledBorder(
				TranslatorTexteMse.EINSTELLUNG_FUER_ZEITBASIERTE_SAMMELMELDUNGEN(true)));
		((TitledBorder) panelZeitSM.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		
		
		
		// The check box and time combobox of this panel control the model's uniform time.
		zeitgleichSenden = new TagUhrzeitPanel(
				getLauncher(), 200, 75, 23, TranslatorTexteMse.IMMER_ZUR_GLEICHEN_ZEIT_SENDEN(true));  
		zeitgleichSenden.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// Checking while no uniform time exists takes the panel's default duration as the uniform
		// time, disables all day comboboxes and copies that time onto each day already selected.
		// Unchecking disables the combobox and clears the uniform time, while the days keep the
		// time last copied to them. Checking while a uniform time already exists does nothing.
		zeitgleichSenden.addItemListenerToChecker(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean selected = ((JMABCheckBox)e.getSource()).isSelected();
				FormularModelEinstellungEinzelmeldungSammelmeldung model = getFormularModel();
				
				if (selected && model.getZeitEinheitlich() == null) {
					// Combobox aktivieren
					zeitgleichSenden.setComboboxEnabled(true);
					// Uhrzeit auslesen
					TimeUtil timeUtil = new TimeUtil(zeitgleichSenden.getDefaultDuration().toString());
					// Model setzen
					model.setZeitEinheitlich(timeUtil);
					
					// Für Standardwoche muss Uhrzeit oder null gesetzt sein
					for (int i = 0; i < WOCHENTAGE; i++) {
	            		TagUhrzeitPanel panel = tagUhrzeitPanelList.get(i);
	            		// Combobox für Wochentage deaktivieren
	            		panel.setComboboxEnabled(false);
						
						// 1 = Montag ... 7 = Sonntag
						final int weekday = i+1;
						// Unselected days (null) stay unselected, so the uniform time only changes
						// days the user has chosen.
						TimeUtil daySelection = model.getDaySelection(weekday);
						if (daySelection != null) {
							model.changeDaySelection(weekday, timeUtil);
						}
					}
				
				} else if (!selected) {
					// Combobox deaktiviren
					zeitgleichSenden.setComboboxEnabled(false);
					// EinheitlicheZeit löschen
					model.setZeitEinheitlich(null);
				}
				
			}
		});
		
		// Each combobox change becomes the new uniform time and is copied onto every selected day.
		// If the combobox is emptied, timeUtil is null and each selected day is set to null as
		// well.
		zeitgleichSenden.addItemListenerToCombobox(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				FormularModelEinstellungEinzelmeldungSammelmeldung model = getFormularModel();
				
					// Ausgewählte Uhrzeit auslesen
					TimeUtil timeUtil = null;
					Duration duration = zeitgleichSenden.getDuration();
					if (duration != null) {
						// The model time is built from the Duration's string form.
						timeUtil = new TimeUtil(duration.toString());
					}
					// Model setzen
					model.setZeitEinheitlich(timeUtil);
					
					// Uhrzeiten der Wochentage aktualisieren
					for (int i = 0; i < WOCHENTAGE; i++) {
						// 1 = Montag ... 7 = Sonntag
						final int weekday = i+1;
						TimeUtil daySelection = model.getDaySelection(weekday);
						if (daySelection != null) {
							model.changeDaySelection(weekday, timeUtil);
						}
						
					}
			}
		});
		
		

		// Weekday panels go in column 0 and the uniform-time panel beside them in column 1.
		panelZeitSM.add(getWochentagsPanel(), "0,0");
		panelZeitSM.add(zeitgleichSenden, "1,0");
		
		return panelZeitSM;
	}
	
	
	
	
	/**
	 ******************************************************************************************************************************
	 * PANEL WOCHENTAGE; mit Combobox von Montag ... Sonntag; wobei Zeitpunkte ausgewählt werden, 
	 * 	zu denen dann Sammelmeldungen gesendet werden
	 ******************************************************************************************************************************
	 */
	private JMABPanel getWochentagsPanel() {
		
		 // Passed to each TagUhrzeitPanel as the widths of its time combobox and its check box.
		 final int spinnerWidth = 75;
		 final int checkerWidth = 100;
		
		 // Seven rows of 23 pixels with 3-pixel gaps in between; weekday i goes into row i*2, so
		 // rows 0 to 12.
		 double[][] table = new double[][]{
	        		{TableLayout.PREFERRED, TableLayout.PREFERRED}, // Columns
	        		{23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23}
	        };
		 
		 JMABPanel panelWochentage = new JMABPanel(launcherInterface, new TableLayout(table));
		 panelWochentage.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		 
		 tagUhrzeitPanelList = new LinkedList<TagUhrzeitPanel>();

		 // Montag bis Sonntag
		 for ( int i = 0; i < WOCHENTAGE; i++) {
			// 1 = Montag ... 7 = Sonntag
			final int day = i+1;
			
			TagUhrzeitPanel tagUhrzeitPanel = new TagUhrzeitPanel(
					getLauncher(), checkerWidth, spinnerWidth, 23, this.getDayName(i+1));  
			tagUhrzeitPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
			// Checking a day with no time and no uniform time enables its combobox and stores the
			// default duration. Unchecking clears the day and disables the combobox. Checking
			// while a uniform time exists stores that time and keeps the combobox disabled.
			// Checking a day that already has a time and no uniform time changes nothing.
			tagUhrzeitPanel.addItemListenerToChecker(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					boolean selected = ((JMABCheckBox)e.getSource()).isSelected();
					FormularModelEinstellungEinzelmeldungSammelmeldung model = getFormularModel();
					if (selected && model.getDaySelection(day) == null && model.getZeitEinheitlich() == null) {
						// Combobox aktivieren
						tagUhrzeitPanel.setComboboxEnabled(true);
						// Uhrzeit auslesen
						TimeUtil timeUtil = new TimeUtil(tagUhrzeitPanel.getDefaultDuration().toString());
						// Model setzen
						model.changeDaySelection(day, timeUtil);
					} else if(!selected) {
						model.changeDaySelection(day, null);
						tagUhrzeitPanel.setComboboxEnabled(false);
					} else if(selected && model.getZeitEinheitlich() != null) {
						model.changeDaySelection(day, model.getZeitEinheitlich());
						tagUhrzeitPanel.setComboboxEnabled(false);
					}
					
				}
			});
			// The chosen time is written for this weekday; an emptied combobox writes null, so the
			// model then treats the day as unselected.
			tagUhrzeitPanel.addItemListenerToCombobox(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					FormularModelEinstellungEinzelmeldungSammelmeldung model = getFormularModel();
					
					// Ausgewählte Uhrzeit auslesen
					TimeUtil timeUtil = null;
					Duration duration = tagUhrzeitPanel.getDuration();
					if (duration != null) {
						timeUtil = new TimeUtil(duration.toString());
					}
					// Model setzen
					model.changeDaySelection(day, timeUtil);
					
				}
			});
			
			tagUhrzeitPanelList.add(tagUhrzeitPanel);
			
			 // i*2 skips the 3-pixel gap rows, e.g. Monday (i = 0) in row 0 and Sunday (i = 6) in
			 // row 12.
			 panelWochentage.add(tagUhrzeitPanel, "0,"+i*2);
		 }
		 
		 return panelWochentage;
	}
	
	
	/**
	 * Maps 1 to 7 to the translated Monday to Sunday names; any other number gives an empty
	 * string.
	 */
	private String getDayName(int dayNummber) {
		String dayName = "";
		
		switch (dayNummber) {
		case 1:
			dayName = TranslatorTexteMse.MONTAG(true);
			break;
		case 2:
			dayName = TranslatorTexteMse.DIENSTAG(true);
			break;
		case 3:
			dayName = TranslatorTexteMse.MITTWOCH(true);
			break;
		case 4:
			dayName = TranslatorTexteMse.DONNERSTAG(true);
			break;
		case 5:
			dayName = TranslatorTexteMse.FREITAG(true);
			break;
		case 6:
			dayName = TranslatorTexteMse.SAMSTAG(true);
			break;
		case 7:
			dayName = TranslatorTexteMse.SONNTAG(true);
			break;

		default:
			break;
		}
		
		return dayName;
	}

	
	
	
	

	
	
	/**
	 ******************************************************************************************************************************
	 * 	Methoden
	 ******************************************************************************************************************************
	 */
	private void setSammelmeldungsEinstellungenEnabled(boolean enabled) {
		// Only the panel and its direct children are switched; widgets nested deeper, such as the
		// text field and weekday panels, are handled by the two methods below, which is why
		// updateFormular calls them afterwards.
		panelEinstellungSammelmeldung.setEnabled(enabled);
		
		Component[] comps = panelEinstellungSammelmeldung.getComponents();
		for (Component comp : comps) {
			comp.setEnabled(enabled);
		}
		
	}
	
	private void setMengenbasierteEinstellungenEnabled(boolean enabled) {
		// While single messages are selected the count settings stay disabled whatever is passed
		// in.
		if (radioEinzelmeldung.isSelected())
			enabled = false;
		panelMengenSM.setEnabled(enabled);
		
		Component[] comps = panelMengenSM.getComponents();
		for (Component comp : comps) {
			comp.setEnabled(enabled);
		}
		
	}
	
	private void setZeitbasierteEinstellungenEnabled(boolean enabled) {
		if (radioEinzelmeldung.isSelected())
			enabled = false;
		// zeitgleichSenden is a direct child of panelZeitSM and is switched by this loop; the
		// weekday panels sit one level deeper, inside the weekday panel.
		panelZeitSM.setEnabled(enabled);
		
		Component[] comps = panelZeitSM.getComponents();
		for (Component comp : comps) {
			comp.setEnabled(enabled);
		}
		
		
		// The weekday panels are switched here explicitly, since getComponents above does not
		// reach them.
		for (Component comp : tagUhrzeitPanelList) {
			comp.setEnabled(enabled);
		}
		
	}
	
	/**
	 * Checkboxen von zeitbasierte Sammelmeldungen werden resetet
	 */
	protected void resetZeitbasierteSM() {
		// Only the seven weekday panels are unchecked and emptied; the uniform-time panel is not
		// touched.
		for (int i = 0; i < WOCHENTAGE; i++) {
			TagUhrzeitPanel panel = tagUhrzeitPanelList.get(i);
			// Checkbox deselekt
			panel.setCheckboxSelected(false);
			// Combobox selektion remove 
			panel.setDuration(null);
		}
		
	}
	
	/* complete formular disable
	 * 
	 * 
	 */
	public void setAllEnabled(boolean enabled) {
		
		// Every widget is named here, nested ones included, because setEnabled on a panel does not
		// pass down to its children.
		panelEinstellungEinzelSammel.setEnabled(enabled);
		radioEinzelmeldung.setEnabled(enabled);
		radioSammelmeldung.setEnabled(enabled);
		
		panelEinstellungSammelmeldung.setEnabled(enabled);
		radioMengenbasierteSM.setEnabled(enabled);
		radioZeitbasierteSM.setEnabled(enabled);
		radioMengenZeitbasierteSM.setEnabled(enabled);
		
		panelMengenSM.setEnabled(enabled);
		anzahlSM.setEnabled(enabled);
		
		panelZeitSM.setEnabled(enabled);
		zeitgleichSenden.setEnabled(enabled);
		
		for (TagUhrzeitPanel ds : tagUhrzeitPanelList)
			ds.setEnabled(enabled);
	}
	
	/**
	 * Blendet alle Einstellungen für Sammelmeldungen aus, so dass nur noch Einzelmeldungen einstellbar sind
	 */
	public void setNurEinzelmeldungVisibility() {
		// Every collective-message widget is hidden in turn, including the nested ones inside the
		// hidden panel; the single/collective radios stay visible.
		boolean b = false;
		/*
		 * complete sammelmeldungPanel unsichtbar
		 */
		panelEinstellungSammelmeldung.setVisible(b);
		//Components
		radioMengenbasierteSM.setVisible(b);
		radioZeitbasierteSM.setVisible(b);
		radioMengenZeitbasierteSM.setVisible(b);
		
		panelMengenSM.setVisible(b);
		anzahlSM.setVisible(b);
		
		panelZeitSM.setVisible(b);
		zeitgleichSenden.setVisible(b);
		
		for (TagUhrzeitPanel panel : tagUhrzeitPanelList) {
			panel.setVisible(b);
		}
		
	}

}
