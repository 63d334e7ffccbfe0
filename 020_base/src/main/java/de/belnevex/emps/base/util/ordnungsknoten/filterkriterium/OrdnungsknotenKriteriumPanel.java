/*
 * Lets the user choose one criterion in a combo box and shows a matching value-range panel for it
 * in a card layout, with one card per criterion named by the criterion's toString. The constructor
 * first fills the criterion list and the card map, then builds the combo box from that sorted
 * list, then adds the card area. Choosing an item switches the visible card, remembers the active
 * value panel and tells the shared listener whether input is valid. Each value panel also reports
 * its own validity changes to that listener. getKriteriumMap turns the active panel's criterion
 * and values into an integer-keyed map.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.projekte.knoten.OkWertebereichFiltreKriteriumInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.CardLayout;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

/**
 * <p>OrdnungsknotenKriteriumPanel</p>
 * <p>Panel zur Auswahl eines Filterkriteriums und seines Wertebereichs.</p> 
 */
public class OrdnungsknotenKriteriumPanel extends JMABPanel {

	private static final long serialVersionUID = -1683595644979776973L;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	
	/**
	 * Criteria offered in the combo box, sorted by toString. DUMMY is never added, so it cannot be
	 * selected.
	 */
	private final List<OrdnungsknotenKriterium> allOrdnungsKriterien;
	private JxComboBoxPanel<OrdnungsknotenKriterium> kriteriumCombobox;
	/**
	 * Value panel per criterion, used by the selection listener to find the panel for the chosen
	 * item.
	 */
	private Map<OrdnungsknotenKriterium, AbstractWertebereichPanel> wertePanelMap;
	private JMABPanel wertePanel;
	/**
	 * Panel of the selected criterion, or null while the null item is selected.
	 */
	private AbstractWertebereichPanel aktuellesWertebereichPanel;
	private final InputValidationChangedListener inputValidationChangedListener;
	
	
	public OrdnungsknotenKriteriumPanel(LauncherInterface launcherInterface, InputValidationChangedListener inputValidationChangedListener) {
		
		super(launcherInterface);
		
		// Must be assigned before initWertePanelMap runs, because that method registers this
		// listener on every value panel.
		this.inputValidationChangedListener = inputValidationChangedListener;
		
		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();
		
		allOrdnungsKriterien = new LinkedList<OrdnungsknotenKriterium>();
		
		// Must run before getKriteriumCombobox below, because the combo box is built from
		// allOrdnungsKriterien.
		initWertePanelMap();
		
		// One filling column, with three rows: the combo box at its preferred height, a 3-pixel
		// gap, and the card area taking the remaining height.
		double[][] size1 = { {TableLayout.FILL} , // Columns
                 			 {TableLayout.PREFERRED, 3, TableLayout.FILL } }; // Rows
		
		setLayout(new TableLayout(size1));
		
		add(getKriteriumCombobox(), "0,0");
		add(getWertePanel(), "0,2");
		
	}

	private void initWertePanelMap() {

		// The guard makes a repeated call do nothing; only the constructor calls it.
		if (wertePanelMap == null) {
			
			wertePanelMap = new HashMap<OrdnungsknotenKriterium, AbstractWertebereichPanel>();
			
			// The empty card gets no validity listener and is kept out of the criterion list.
			AbstractWertebereichPanel emptyPanel = new EmptyWertebereichPanel(launcherInterface, null);
			
			wertePanelMap.put(OrdnungsknotenKriterium.DUMMY, emptyPanel);
			getWertePanel().add(emptyPanel, OrdnungsknotenKriterium.DUMMY.toString());
			
			AbstractWertebereichPanel standortPanel = new StandortWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.STANDORT);
			standortPanel.addInputValidationChangedListener(inputValidationChangedListener);			
			wertePanelMap.put(OrdnungsknotenKriterium.STANDORT, standortPanel);
			getWertePanel().add(standortPanel, OrdnungsknotenKriterium.STANDORT.toString());
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.STANDORT);
			
			AbstractWertebereichPanel geschaeftsbereichPanel = new GeschaeftsbereichWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.GB);
			geschaeftsbereichPanel.addInputValidationChangedListener(inputValidationChangedListener);
			wertePanelMap.put(OrdnungsknotenKriterium.GB, geschaeftsbereichPanel);
			getWertePanel().add(geschaeftsbereichPanel, OrdnungsknotenKriterium.GB.toString());
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.GB);
			
			AbstractWertebereichPanel auftraggeberPanel = new AuftraggeberWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.KUNDE);
			auftraggeberPanel.addInputValidationChangedListener(inputValidationChangedListener);			
			wertePanelMap.put(OrdnungsknotenKriterium.KUNDE, auftraggeberPanel);
			getWertePanel().add(auftraggeberPanel, OrdnungsknotenKriterium.KUNDE.toString());
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.KUNDE);
			
			AbstractWertebereichPanel verkaeufergruppePanel = new VerkaeufergruppeWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.VKGR);
			verkaeufergruppePanel.addInputValidationChangedListener(inputValidationChangedListener);			
			wertePanelMap.put(OrdnungsknotenKriterium.VKGR, verkaeufergruppePanel);
			getWertePanel().add(verkaeufergruppePanel, OrdnungsknotenKriterium.VKGR.toString());
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.VKGR);
			
			AbstractWertebereichPanel projektUntertypPanel = new ProjektuntertypWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.PUTYP);
			projektUntertypPanel.addInputValidationChangedListener(inputValidationChangedListener);			
			wertePanelMap.put(OrdnungsknotenKriterium.PUTYP, projektUntertypPanel);
			getWertePanel().add(projektUntertypPanel, OrdnungsknotenKriterium.PUTYP.toString());
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.PUTYP);
			
			AbstractWertebereichPanel prioritaetPanel = new PrioritaetWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.PRIO);
			prioritaetPanel.addInputValidationChangedListener(inputValidationChangedListener);			
			wertePanelMap.put(OrdnungsknotenKriterium.PRIO, prioritaetPanel);
			getWertePanel().add(prioritaetPanel, OrdnungsknotenKriterium.PRIO.toString());
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.PRIO);
			
			AbstractWertebereichPanel startdatumPanel = new ProjektStartdatumWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.START);
			startdatumPanel.addInputValidationChangedListener(inputValidationChangedListener);			
			wertePanelMap.put(OrdnungsknotenKriterium.START, startdatumPanel);
			// For a non-null constant, String.valueOf gives the same card name as toString, which
			// the listener uses to show the card.
			getWertePanel().add(startdatumPanel, String.valueOf(OrdnungsknotenKriterium.START));
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.START);
			
			AbstractWertebereichPanel projektnummerPanel = new ProjektnummerWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.PROJEKTNUMMER);
			projektnummerPanel.addInputValidationChangedListener(inputValidationChangedListener);			
			wertePanelMap.put(OrdnungsknotenKriterium.PROJEKTNUMMER, projektnummerPanel);
			getWertePanel().add(projektnummerPanel, String.valueOf(OrdnungsknotenKriterium.PROJEKTNUMMER));
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.PROJEKTNUMMER);
			
			AbstractWertebereichPanel auftragswertPanel = new AuftragswertWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.WERT);
			auftragswertPanel.addInputValidationChangedListener(inputValidationChangedListener);			
			wertePanelMap.put(OrdnungsknotenKriterium.WERT, auftragswertPanel);
			getWertePanel().add(auftragswertPanel, OrdnungsknotenKriterium.WERT.toString());
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.WERT);
			
			// die Kriterien alphabetisch sortieren:
			Collections.sort(allOrdnungsKriterien, new Comparator<OrdnungsknotenKriterium>() {
				@Override
				public int compare(OrdnungsknotenKriterium o1, OrdnungsknotenKriterium o2) {
					// Only non-null constants are added above, so the order comes from comparing
					// the toString texts.
					if (o1 == null) {
						return -1;
					}
					if (o2 == null) {
						return 1;
					}
					return o1.toString().compareTo(o2.toString()); 
				}
			});
		}
	}
	
	/**
	 * Returns null while no value panel is active. Otherwise key 100 holds the criterion, key 101
	 * holds the single value, the list of values or the range minimum, and key 102 holds the range
	 * maximum, depending on the range type. For example, type 3 yields {100: criterion, 101: min,
	 * 102: max}, while type 0 or any unknown type yields an empty map.
	 */
	public Map<Integer, Object> getKriteriumMap() {
		if (aktuellesWertebereichPanel == null) {
			return null;
		} else {
			OkWertebereichFiltreKriteriumInterface kriteriumInterface = aktuellesWertebereichPanel.getOkWertebereichFiltreKriteriumInterface();
			Map<Integer, Object> map = new HashMap<Integer, Object>();
			
			// Checked before the switch, because switching on a null Integer would throw a
			// NullPointerException.
			if (kriteriumInterface.getWertebereichstyp() == null) {
				return map;
			}
			
			switch (kriteriumInterface.getWertebereichstyp()) {
				case 0 : 
				{	// LEERES PANEL
					return map;
				}
				case 1 : 
				{	// EINZELWERT
					map.put(100, kriteriumInterface.getOrdnungsknotenkriterium());
					map.put(101, kriteriumInterface.getEinzelWert());
					break;
				}
				case 2 : 
				{	// MEHRFACHWERT
					map.put(100, kriteriumInterface.getOrdnungsknotenkriterium());
					map.put(101, kriteriumInterface.getMehrfachwerte());
					break;
				}
				case 3 : 
				{	// WERTEBEREICH
					map.put(100, kriteriumInterface.getOrdnungsknotenkriterium());
					map.put(101, kriteriumInterface.getBereichMinWert());
					map.put(102, kriteriumInterface.getBereichMaxWert());
					break;
				}
				default : 
				{	break;	}
			}
			
			return map;
		}
	}
	
	private JMABPanel getKriteriumCombobox() {
		
		if (kriteriumCombobox == null) {
			
			// Built from allOrdnungsKriterien, which initWertePanelMap must already have filled
			// and sorted.
			kriteriumCombobox = new JxComboBoxPanel<OrdnungsknotenKriterium>(launcherInterface, null, allOrdnungsKriterien, this);

			kriteriumCombobox.setBorder(BorderFactory.createTitledBorder(translator.translate("Filterkriterium wählen")));
			
			kriteriumCombobox.addSelectionListener(new SelectionListener<OrdnungsknotenKriterium>() {

				@Override
				public void itemGotSelected(OrdnungsknotenKriterium selectedObject) {
					final OrdnungsknotenKriteriumPanel theThis = OrdnungsknotenKriteriumPanel.this;
					
					// The null item shows the DUMMY card; map key -1 matches no criterion, so
					// aktuellesWertebereichPanel becomes null.
					if (selectedObject == null) {
						((CardLayout) theThis.getWertePanel().getLayout()).show(theThis.getWertePanel(), OrdnungsknotenKriterium.DUMMY.toString());
						aktuellesWertebereichPanel = wertePanelMap.get(-1);
					} else {
						((CardLayout) theThis.getWertePanel().getLayout()).show(theThis.getWertePanel(), selectedObject.toString());
						// Every selectable criterion has an entry in wertePanelMap, so this lookup
						// finds a panel.
						aktuellesWertebereichPanel = wertePanelMap.get(selectedObject);
						// init runs every time a criterion is selected, not only the first time.
						aktuellesWertebereichPanel.init();
					}
					// The validity of the current value panel, or false if there is none, is passed
					// to the listener, which enables or disables OK.
					inputValidationChangedListener.inputValidationChanged(aktuellesWertebereichPanel != null && aktuellesWertebereichPanel.getIsValidInput());
				}
			});
			
			// Adds the null entry that the selection listener treats as no criterion.
			kriteriumCombobox.addNullItem(true);
			kriteriumCombobox.setDummyItemText(translator.translate("Bitte wählen Sie ein Filterkriterium"));
			
			// Setze auf Kriteriums-Null-Item
			kriteriumCombobox.setSelectedIndex(1);
			// Selecting index 1 first makes the selection of index 0 an actual change of
			// selection.
			kriteriumCombobox.setSelectedIndex(0);
			
			// Sets the active panel to null directly, whether or not the listener ran for the
			// selections above.
			aktuellesWertebereichPanel = wertePanelMap.get(-1);
		}
		
		return kriteriumCombobox;
	}

	/**
	 * Created lazily, because initWertePanelMap adds cards to it before the constructor places it
	 * in the layout.
	 */
	private JMABPanel getWertePanel() {
		
		if (wertePanel == null) {
			// The CardLayout shows one value panel at a time, chosen by the name of its criterion.
			wertePanel = new JMABPanel(launcherInterface, new CardLayout());
		}
		
		return wertePanel;
	}
	
}
