/*
 * Shows a combo box of filter criteria above a CardLayout panel that holds one value-range panel
 * per criterion, plus an empty card for the placeholder entry. The constructor fills wertePanelMap
 * and the sorted criterion list first, then builds the combo box from that list. Selecting an
 * entry shows the card named by the criterion's toString, stores that panel as
 * aktuellesWertebereichPanel, calls init on it and reports its validity to the listener.
 * getKriteriumMap later turns the current panel's criterion interface into an Integer-keyed map.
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
 * Panel zur Auswahl eines Filterkriteriums und zur Eingabe des zugehoerigen Wertebereichs.
 *
 */
public class OrdnungsknotenKriteriumPanel extends JMABPanel {

	private static final long serialVersionUID = -1683595644979776973L;

	// Externe Hilfsvariablen
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	/**
	 * Criteria offered by the combo box. initWertePanelMap fills and sorts this list before the
	 * combo box is created from it.
	 */
	private final List<OrdnungsknotenKriterium> allOrdnungsKriterien;

	// Controls
	private JxComboBoxPanel<OrdnungsknotenKriterium> kriteriumCombobox;
	/**
	 * Maps each criterion to its card. The card's name in wertePanel is the same criterion's
	 * toString, so the map and the card names must stay in step.
	 */
	private Map<OrdnungsknotenKriterium, AbstractWertebereichPanel> wertePanelMap;
	private JMABPanel wertePanel;

	// Interaction
	private AbstractWertebereichPanel aktuellesWertebereichPanel;
	/**
	 * This listener is registered on every criterion panel in initWertePanelMap. The combo box
	 * also calls it directly on each selection.
	 */
	private final InputValidationChangedListener inputValidationChangedListener;

	public OrdnungsknotenKriteriumPanel(LauncherInterface launcher, InputValidationChangedListener inputValidationChangedListener) {
		super(launcher);

		// This must be set before initWertePanelMap runs, because that method registers this
		// listener on each value panel.
		this.inputValidationChangedListener = inputValidationChangedListener;

		this.launcherInterface = launcher;
		translator = launcherInterface.getTranslator();

		// Created before initWertePanelMap, which adds to it, and before getKriteriumCombobox,
		// which is built from it.
		allOrdnungsKriterien = new LinkedList<OrdnungsknotenKriterium>();

		initWertePanelMap();

		// A single column that fills the width. The rows are the combo box at preferred height, a
		// 3-pixel gap, and the value panel, which takes the remaining space.
		double[][] tableRows = {{TableLayout.FILL}, {TableLayout.PREFERRED, 3, TableLayout.FILL}};
		setLayout(new TableLayout(tableRows));

		add(getKriteriumCombobox(), "0,0");
		add(getWertePanel(), "0,2");
	}

	/**
	 * Initialisiert die wertePanelMap. Es wird ein {@link EmptyWertebereichPanel} mit {@link OrdnungsknotenKriterium#DUMMY} hinzugeuegt,
	 * sowie alle Eigeschaften, nach denen in {@link OrdnungsknotenKriterium} gefiltert werden kann. <br>
	 * Sollen Eigenschaften hinzugefuegt werden, so muss im zu der Eigenschaft zugehoerigen {@link AbstractWertebereichPanel} also die Oberflaeche
	 * zur Eingabe des Filterkriteriums, die entsprechende Eigenschaftsdaten hinzugefuegt werden. Desweiteren ist sicherzustellen, dass es am {@link OrdnungsknotenKriterium}
	 * diese Eigenschaft auch im Typ bereits enthalten ist, andernfalls muss dies nachgepflegt werden. <br>
	 * Die Initialisierung erfolgt anschliessend <b>automatisch</b>.
	 */
	private void initWertePanelMap() {
		// The null check makes a repeated call do nothing, so the cards and the criterion list are
		// added only once.
		if (wertePanelMap == null) {

			wertePanelMap = new HashMap<OrdnungsknotenKriterium, AbstractWertebereichPanel>();

			// The empty card gets neither a criterion nor a validation listener, and it is not put
			// into allOrdnungsKriterien. It is shown only for the placeholder entry.
			AbstractWertebereichPanel emptyPanel = new EmptyWertebereichPanel(launcherInterface, null);
			wertePanelMap.put(OrdnungsknotenKriterium.DUMMY, emptyPanel);
			// getWertePanel creates the CardLayout panel on its first call, so wertePanel comes
			// into being here, before the constructor places it.
			getWertePanel().add(emptyPanel, OrdnungsknotenKriterium.DUMMY.toString());

			// STANDORT
			AbstractWertebereichPanel standortPanel = new StandortWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.STANDORT);
			// Each criterion goes through the same steps: create its panel, register the listener,
			// put it into the map, add it as a card named after the criterion, and list it for the
			// combo box. A new criterion needs all of these steps.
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
			// For a non-null constant, String.valueOf gives the same text as toString, so this
			// card name matches the one used when the card is shown.
			getWertePanel().add(startdatumPanel, String.valueOf((OrdnungsknotenKriterium.START)));
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.START);

			AbstractWertebereichPanel projektnummerPanel = new ProjektnummerWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.PROJEKTNUMMER);
			projektnummerPanel.addInputValidationChangedListener(inputValidationChangedListener);
			wertePanelMap.put(OrdnungsknotenKriterium.PROJEKTNUMMER, projektnummerPanel);
			getWertePanel().add(projektnummerPanel, String.valueOf((OrdnungsknotenKriterium.PROJEKTNUMMER)));
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.PROJEKTNUMMER);


			AbstractWertebereichPanel auftragswertPanel = new AuftragswertWertebereichPanel(launcherInterface, OrdnungsknotenKriterium.WERT);
			auftragswertPanel.addInputValidationChangedListener(inputValidationChangedListener);
			wertePanelMap.put(OrdnungsknotenKriterium.WERT, auftragswertPanel);
			getWertePanel().add(auftragswertPanel, OrdnungsknotenKriterium.WERT.toString());
			allOrdnungsKriterien.add(OrdnungsknotenKriterium.WERT);

			// The combo box order comes from this sort, alphabetical by toString, rather than from
			// the order in which the criteria were added above.
			Collections.sort(allOrdnungsKriterien, new Comparator<OrdnungsknotenKriterium>() {

				@Override
				public int compare(OrdnungsknotenKriterium o1, OrdnungsknotenKriterium o2) {

					// Damit "Leere Selektion" immer oben!
					if (o1 == null) {
						return -1;
					} else if (o2 == null) {
						return 1;
					}

					return o1.toString().compareTo(o2.toString());
				}
			});
		}
	}

	/**
	 * Liefert Kriterium und Werte des aktuell gewaehlten Wertebereichs, abhaengig vom Wertebereichstyp.
	 *
	 * @return die Kriterium-Map, oder {@code null}, wenn kein Wertebereich gewaehlt ist
	 */
	public Map<Integer, Object> getKriteriumMap() {

		// While the placeholder entry is selected, no panel is current, so callers get null rather
		// than an empty map.
		if (aktuellesWertebereichPanel == null) {
			return null;
		}

		final OkWertebereichFiltreKriteriumInterface kriteriumInterface = aktuellesWertebereichPanel.getOkWertebereichFiltreKriteriumInterface();

		Map<Integer, Object> map = new HashMap<Integer, Object>();

		// Key 100 holds the criterion. Key 101 holds the single value, the multiple values or the
		// range minimum, and key 102 the range maximum. A null type, type 0 and any unknown type
		// give an empty map. For example, type 3 with a range of 5 to 10 gives {100=criterion,
		// 101=5, 102=10}.
		if (kriteriumInterface.getWertebereichstyp() == null) {
			return map;
		}

		switch (kriteriumInterface.getWertebereichstyp()) {
			case 0:
				return map;

			case 1:
				map.put(100, kriteriumInterface.getOrdnungsknotenkriterium());
				map.put(101, kriteriumInterface.getEinzelWert());
				break;

			case 2:
				map.put(100, kriteriumInterface.getOrdnungsknotenkriterium());
				map.put(101, kriteriumInterface.getMehrfachwerte());
				break;

			case 3:
				map.put(100, kriteriumInterface.getOrdnungsknotenkriterium());
				map.put(101, kriteriumInterface.getBereichMinWert());
				map.put(102, kriteriumInterface.getBereichMaxWert());
				break;

			default:
				break;
		}

		return map;
	}

	private JMABPanel getKriteriumCombobox() {
		if (kriteriumCombobox == null) {
			// Built from allOrdnungsKriterien, which initWertePanelMap has already filled and
			// sorted.
			kriteriumCombobox = new JxComboBoxPanel<OrdnungsknotenKriterium>(launcherInterface, null, allOrdnungsKriterien, this);
			kriteriumCombobox.setBorder(BorderFactory.createTitledBorder(translator.translate("Filterkriterium w\u00e4hlen")));
			kriteriumCombobox.addSelectionListener(new SelectionListener<OrdnungsknotenKriterium>() {

				@Override
				public void itemGotSelected(OrdnungsknotenKriterium o) {
					OrdnungsknotenKriteriumPanel theThis = OrdnungsknotenKriteriumPanel.this;
					// The null item is the "please choose" entry. It shows the DUMMY card and
					// looks up key -1, which matches no criterion.
					if (o == null) {
						((CardLayout) theThis.getWertePanel().getLayout()).show(theThis.getWertePanel(), OrdnungsknotenKriterium.DUMMY.toString());
						// The map is keyed by criteria, so the Integer -1 finds nothing and the
						// panel becomes null; the check below then reports the input as invalid.
						aktuellesWertebereichPanel = wertePanelMap.get(-1);
					} else {
						((CardLayout) theThis.getWertePanel().getLayout()).show(theThis.getWertePanel(), o.toString());
						// init runs on every selection of a criterion, not just the first, and
						// only after the matching card is shown.
						aktuellesWertebereichPanel = wertePanelMap.get(o);
						aktuellesWertebereichPanel.init();
					}
					// The listener hears false while no panel is current. Otherwise it hears the
					// current panel's own validity check.
					inputValidationChangedListener.inputValidationChanged(aktuellesWertebereichPanel != null && aktuellesWertebereichPanel.getIsValidInput());
				}
			});

			kriteriumCombobox.addNullItem(true);
			kriteriumCombobox.setDummyItemText(translator.translate("Bitte w\u00e4hlen Sie ein Filterkriterium"));

			// Auswahl wechseln, damit der SelectionListener ausgeloest wird
			kriteriumCombobox.setSelectedIndex(1);
			kriteriumCombobox.setSelectedIndex(0);
		    // Leaves no panel current after setup, matching the placeholder selection, so
		    // getKriteriumMap returns null until a criterion is picked.
		    aktuellesWertebereichPanel = wertePanelMap.get(-1);
		}
		return kriteriumCombobox;
	}

	private JMABPanel getWertePanel() {
		if (wertePanel == null) {
			// Created on first use, because initWertePanelMap adds cards to it before the
			// constructor adds it to the layout.
			wertePanel = new JMABPanel(launcherInterface, new CardLayout());
		}
		return wertePanel;
	}

}
