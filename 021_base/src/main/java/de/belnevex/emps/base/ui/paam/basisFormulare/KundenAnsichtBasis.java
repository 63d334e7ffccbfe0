/*
 * Builds a two-tab Swing view of a persistent object on top of a base class that supplies the
 * individual field panels. The constructor places a tab pane in the center, and building it pulls
 * in every lazy getter below. The first tab is a component tree of five section panels; the second
 * is a column of standard-value panels. Each getter builds its panel once, arranges base-class
 * field panels with TableLayout and then copies the section's id onto every child. setObject
 * passes the object to the base class and afterwards forces all standard-value panels to disabled.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterHintergrundfarbePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterVordergrundfarbePanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterDefaultPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterLokalerStandardPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterMaximumPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterMinimumPanel;
import de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel.ParameterWertPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Arranges, titles and enables or disables field panels obtained from the base-class getters, plus
 * a few local wrapper panels; the values themselves are handled by the base class.
 */
public class KundenAnsichtBasis extends ParameterAnsichtBasisKomponentsInitializer {

	private static final long serialVersionUID = 1L;

	/** ComponentTree **********************************************************/
	private ComponentTree componentTree;
	
	/** TabbedPane *************************************************************/
	// Container-Objekte:
	private JxTabbedPane tabbedPane;
	
	
	// sonstige Objekte:
	private JMABPanel basisPanel;
	/**
	 * Built by getAllgemeineEinstellungenPanel; like the other panel fields it stays null until
	 * its getter first runs, which happens inside the constructor.
	 */
	private JMABPanel allgemeineEinstellungenPanel;
	
	/**
	 * Last object passed to setObject; null before the first call.
	 */
	private IAbstractPersistentEMPSObject object;
	
	/**
	 * Section panel for the value and the imported value, built by getWerteFuerDenParameterPanel.
	 */
	private JMABPanel werteFuerDenParameterPanel;
	
	/**
	 * Content of the second tab, built by getStandardwerteFuerDenParameterPanel.
	 */
	private JMABPanel standardwertePanel;
	
	/**
	 * Section panel for color settings, built by getFarbenPanel.
	 */
	private JMABPanel farbenPanel;

	/**
	 * Because getTabbedPane runs inside this constructor, getRRMHandler, getLauncherInterface,
	 * getModuleInterface and getTranslator must already return usable values once the super call
	 * returns, since the lazy getters use them.
	 */
	public KundenAnsichtBasis(Window parent,ModuleInterface m, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface paamBaumelementInfoInterface) {
		super(parent, m, launcherInterface, paamBaumelementInfoInterface);
		
		// The tab pane goes into CENTER of a BorderLayout, so it takes all space of this view.
		super.setLayout(new BorderLayout());
		super.add(getTabbedPane(), BorderLayout.CENTER);
		
		/** M-Abbild-Id ************************************************************/
		this.setEMPSModulAbbildId("M_ANM.F_Parameter.L_Parameter_KundenAnsicht");		
		// The processing-type panel is inserted into the tree unchanged by getComponentTree, so
		// its id is assigned here instead of in a builder method.
		getVerarbeitungstypPanel().setEMPSModulAbbildId("M_ANM.F_Parameter.L_Parameter_KundenAnsicht.L_Parameter_Verarbeitungstyp");
	}
	
	
	
	/**
	 * Returns the reference stored by setObject, or null if setObject was never called.
	 */
	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}


	
	/**
	 * Built once; the first call also builds the component tree and the standard-value panel, and
	 * with them every section panel.
	 */
	private JxTabbedPane getTabbedPane() {
		if(tabbedPane == null) {
			// TabbedPane-Tabs:
			tabbedPane = new JxTabbedPane(getRRMHandler());
			
			
			// Componenten, die als Tabs angezeigt werden (Bei Bedarf über Scroll-Pane):
			JxScrollPane basisScroller = new JxScrollPane(getRRMHandler(), getComponentTree());
			// Both scrollers take whatever id this view holds at the moment the tab pane is first
			// built.
			basisScroller.setEMPSModulAbbildId(getEMPSModulAbbildId());
			
			JxScrollPane standardwerteFuerDenParameterPanelScroller = new JxScrollPane(getRRMHandler(),getStandardwerteFuerDenParameterPanel());
			standardwerteFuerDenParameterPanelScroller.setEMPSModulAbbildId(getEMPSModulAbbildId());
			
			// Hinzufügen:
			tabbedPane.insertTab(TranslatorTextePaam.BASIS(true), null, basisScroller, null, 0); // index 0
			// Index 0 holds the scrolled component tree and index 1 the scrolled standard values;
			// tabs are inserted in ascending index order.
			tabbedPane.insertTab(TranslatorTextePaam.STANDARDWERTE_FUER_DEN_PARAMETER(true), null, standardwerteFuerDenParameterPanelScroller, null, 1); // index 1
			
		}
		return tabbedPane;
	}
	
	
	
	
	
	
	
	/***************************************************************************
	 * OBJECTS
	 ***************************************************************************/

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Assigned before super.setObject runs, so getObject already returns the new object if it
		// is called during that call.
		this.object = object;
		
		// Always false here, so the next lines enable the whole view.
		boolean istReadOnly = false;
		
		super.setObject(object);
		// The disable calls below come after this enable and after super.setObject, so they win
		// over whatever those two calls do to child panels; moving them above would leave the
		// standard-value panels enabled.
		this.setEnabled(!istReadOnly); // default
		
		// Standardwerte sind in der Kundenansicht immer nicht editierbar:
		super.getParameterMinimumPanel().setEnabled(false);
		super.getParameterMaximumPanel().setEnabled(false);
		super.getParameterLokalerStandardPanel().setEnabled(false);
		super.getParameterDefaultPanel().setEnabled(false);
		
		// The two additional-value panels inside the Zusatzwerte box of the second tab get the
		// same treatment as the four panels above.
		super.getParameterZusatzwertLokalerStandardPanel().setEnabled(false);
		super.getParameterZusatzwertDefaultPanel().setEnabled(false);

	}

	/**
	 * Only delegates to the base implementation and adds no cleanup of its own.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		super.removeAllEMPSObjectListener();
	}
	
	
	
	/***************************************************************************
	 * ComponentTrees
	 **************************************************************************/

	private ComponentTree getComponentTree() {
		// Built once and then reused by the first tab's scroller.
		if(componentTree == null) {
			// The tree gets the handler, a fixed string key and the launcher's properties looked
			// up by this module's name.
			componentTree = new ComponentTree(getRRMHandler(), "component_tree_kunden_ansicht", getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()));
			// Nodes are added in this order: base, general settings, processing type, values,
			// colors.
			componentTree.addNode(TranslatorTextePdm.BASIS(true), getBasisPanel());
			componentTree.addNode(TranslatorTextePdm.ALLGEMEINE_EINSTELLUNGEN(true), getAllgemeineEinstellungenPanel());
			// Taken straight from the base class without a wrapper panel, unlike the other four
			// nodes.
			componentTree.addNode(TranslatorTextePdm.VERARBEITUNGSTYP(true), super.getVerarbeitungstypPanel());
			componentTree.addNode(TranslatorTextePdm.WERTE_FUER_DEN_PARAMETER(true), getWerteFuerDenParameterPanel());
			componentTree.addNode(TranslatorTextePdm.FARBEN_IM_KUNDENEXPORT(true), getFarbenPanel());
		}
		return componentTree;
	}
	
	
	/**
	 * Basis Panel
	 */
	private JMABPanel getBasisPanel() {
		// Built once; the three field panels share a single row.
		if(basisPanel == null) {
			basisPanel = new JMABPanel(getRRMHandler());
			// TableLayout sizes: values between 0 and 1 are fractions of the remaining width and
			// values of 1 or more are pixels. Here name,
			// additional value and unit split the width 50/25/25 after a 3 px trailing column, in
			// one preferred-height row.
			TableLayout tableLayout = new TableLayout(new double[][]{{0.5, 0.25, 0.25, 3}, {TableLayout.PREFERRED}});
			// Three pixels of space between neighbouring columns and rows; the same gaps are used
			// by every layout in this file.
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			basisPanel.setLayout(tableLayout);
			
			// in Basis:
			// Kundenspezifischer Name
			// Zusatzwert
			// Einheit
			basisPanel.add(super.getParameterKundenspezifischerNamePanel(), "0, 0"); // Kundenansicht
			basisPanel.add(super.getParameterZusatzwertPanel(), "1, 0");
			basisPanel.add(super.getPaamParameterEinheitPanel(), "2, 0");
			basisPanel.setEMPSModulAbbildId("M_ANM.F_Parameter.L_Parameter_KundenAnsicht.L_Parameter_Basis");
			
			// M-Abbild-Ids
			getParameterKundenspezifischerNamePanel().setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());
			getParameterZusatzwertPanel().setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());
			getPaamParameterEinheitPanel().setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());
		}
		return basisPanel;
	}
	
	
	
	/**
	 * Allgemeine Einstellungen Panel
	 */
	private JMABPanel getAllgemeineEinstellungenPanel() {
		if(allgemeineEinstellungenPanel == null) {
			JMABPanel leftPanel = new JMABPanel(getRRMHandler());
			// One FILL column plus a 3 px trailing column and five preferred-height rows, one row
			// for each field panel added below, top to bottom.
			TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL, 3},{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			leftPanel.setLayout(tableLayout);
			
			// linke Seite
			// Art
			// Zu klären von:
			// Text A, B und C
			leftPanel.add(super.getPaamParameterArtPanel(), 			"0, 0");
			leftPanel.add(super.getParameterZuKlaerenVonPanel(), 		"0, 1");
			leftPanel.add(super.getParameterTextAPanel(), 				"0, 2");
			leftPanel.add(super.getParameterTextBPanel(), 				"0, 3");
			leftPanel.add(super.getParameterTextCPanel(), 				"0, 4");
			
			JMABPanel rightPanel = new JMABPanel(getRRMHandler());
			// Columns are 16 px, half of the remaining width, and 3 px; each panel below spans
			// columns 0 to 1 ("0, 0, 1, 0" means column 0, row 0 through column 1, row 0), so it
			// starts at the left edge.
			tableLayout = new TableLayout(new double[][]{{16, 0.5, 3},{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			rightPanel.setLayout(tableLayout);
			
			// rechte Seite
			// Kundenparameter
			// Nicht relevant
			// Ignorieren bei Auswahlliste
			// Ignorieren bei Summenfunktion
			rightPanel.add(super.getParameterKundenparameterPanel(), 							"0, 0, 1, 0");
			// Row 1 is skipped and row 5 is never filled, so those two rows stay empty in this
			// layout.
			rightPanel.add(super.getParameterNichtRelevantPanel(), 						"0, 2, 1, 2");
			rightPanel.add(super.getParameterIgnorierenBeiAuswahllistePanel(), 			"0, 3, 1, 3");
			rightPanel.add(super.getParameterIgnorierenBeiSummenfunktionPanel(), 			"0, 4, 1, 4");
			
			
			allgemeineEinstellungenPanel = new JMABPanel(getRRMHandler());
			// Two equal halves put the left and right column panels side by side in one row,
			// followed by a 3 px column.
			tableLayout = new TableLayout(new double[][]{{0.5, 0.5, 3},{TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			allgemeineEinstellungenPanel.setLayout(tableLayout);
			
			allgemeineEinstellungenPanel.add(leftPanel, "0,0");
			allgemeineEinstellungenPanel.add(rightPanel, "1,0");
			allgemeineEinstellungenPanel.setEMPSModulAbbildId("M_ANM.F_Parameter.L_Parameter_KundenAnsicht.L_Parameter_AllgemeineEinstellungen");
			
			// M-Abbild-Ids
			leftPanel.setEMPSModulAbbildId(allgemeineEinstellungenPanel.getEMPSModulAbbildId());
			rightPanel.setEMPSModulAbbildId(allgemeineEinstellungenPanel.getEMPSModulAbbildId());
			
			// Safe because allgemeineEinstellungenPanel was assigned above; before that assignment
			// only local references were used, which keeps the getter free of recursion.
			getPaamParameterArtPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterZuKlaerenVonPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextAPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextBPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextCPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			
			getParameterKundenparameterPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterNichtRelevantPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterIgnorierenBeiAuswahllistePanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterIgnorierenBeiSummenfunktionPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
		}
		return allgemeineEinstellungenPanel;
	}


	
	private JMABPanel getFarbenPanel() {
		if(farbenPanel == null) {
			farbenPanel = new JMABPanel(getRRMHandler());
			// Two equal columns plus a 3 px column and five rows: activation switch, the two
			// colors, their usage, the info text, and the chosen color with its index.
			TableLayout tableLayout = new TableLayout(new double[][]{{0.5, 0.5, 3},{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			farbenPanel.setLayout(tableLayout);
		
			// Siehe auch im Superpanel:
			ParameterVordergrundfarbePanel parameterVordergrundfarbePanel = super.getParameterVordergrundfarbePanel();
			// The border is set on the instance the base-class getter returns, so the title
			// appears on that same panel wherever it is shown.
			parameterVordergrundfarbePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.VORDERGRUNDFARBE(true)));
			ParameterHintergrundfarbePanel parameterHintergrundfarbePanel = super.getParameterHintergrundfarbePanel();
			parameterHintergrundfarbePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.HINTERGRUNDFARBE(true)));
			
			// Spans both columns of row 0; the foreground and background panels then share row 1
			// side by side.
			farbenPanel.add(super.getParameterIsFarbenAktiviertPanel(), 						"0, 0, 1, 0");
			farbenPanel.add(parameterVordergrundfarbePanel, 	 								"0, 1");	// Vordergrundfarbe
			farbenPanel.add(parameterHintergrundfarbePanel, 									"1, 1");	// Hintergrundfarbe
			
			// Created locally and not stored in a field; the HTML text passes through
			// TranslatorTextePaam.translate before display, and the only reference kept is the one
			// in farbenPanel.
			InformationComponentTree informationComponentTree = new InformationComponentTree(getRRMHandler(), getTranslator(),TranslatorTextePaam.translate(
					"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Wenn dieser Parameter eine Farbe innerhalb einer Farbpalette ist, dann bestimmen Sie hier bitte die Farbpalette und den Index,</p>"
					+ "<p style=\"margin-top: 0\" align=\"left\">der diese Farbe innerhalb der Farbpalette entspricht.</p></body></html>", true));		
		
			// Like the info tree below, this spans both columns, while row 4 splits again into the
			// chosen color and the index.
			farbenPanel.add(super.getParameterVordergrundHintergrundPanel(), 				"0, 2, 1, 2"); // Verwendung von Vorder- und Hintergrundfarbe
			farbenPanel.add(informationComponentTree, 										"0, 3, 1, 3"); // Infodialog
			farbenPanel.add(super.getParameterGewaehlteHintergrundfarbe(), 					"0, 4"); // Gewählte Hintergrundfarbe gemäß Farbindex
			farbenPanel.add(super.getParameterGewaehlterFarbenindex(), 						"1, 4"); // Index einer Farbe innerhalb der Farbpalette
			farbenPanel.setEMPSModulAbbildId("M_ANM.F_Parameter.L_Parameter_KundenAnsicht.L_Parameter_Farben");
			
			// M-Abbild-Ids
			getParameterIsFarbenAktiviertPanel().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterVordergrundfarbePanel().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterHintergrundfarbePanel().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterVordergrundHintergrundPanel().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			informationComponentTree.setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterGewaehlterFarbenindex().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterGewaehlteHintergrundfarbe().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			
		}
		return farbenPanel;
	}
	
	
	
	private JMABPanel getWerteFuerDenParameterPanel() {
		if(werteFuerDenParameterPanel == null) {
			werteFuerDenParameterPanel = new JMABPanel(getRRMHandler());
			// One FILL column and three rows; only rows 0 and 1 are filled, by the value box and
			// the imported-value box.
			TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			werteFuerDenParameterPanel.setLayout(tableLayout);
		
			// Siehe auch im Superpanel:
			Color borderColor = Color.BLACK;
			// A single black line border backs both titled borders in this method; Swing borders
			// can be shared between components.
			Border lineBorder = BorderFactory.createLineBorder(borderColor);
			
			ParameterWertPanel parameterWertPanel = super.getParameterWertPanel();
			parameterWertPanel.setBorder(BorderFactory.createTitledBorder(lineBorder, TranslatorTextePaam.WERT(true)));

			
			
			JMABPanel parameterImportierterWertDatenPanel = new JMABPanel(getRRMHandler());
			// Columns take half, a quarter and the rest: at an inner width of 400 px, ignoring
			// gaps, that is 200, 100 and about 100 px for text, import type and import time.
			tableLayout = new TableLayout(new double[][]{{0.5, 0.25, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			parameterImportierterWertDatenPanel.setLayout(tableLayout);
			
			parameterImportierterWertDatenPanel.add(super.getParameterImportierterWertTextPanel(), "0, 0");
			parameterImportierterWertDatenPanel.add(super.getParameterImporttypPanel(), "1, 0");
			parameterImportierterWertDatenPanel.add(super.getParameterImportZeitpunktPanel(), "2, 0");
			
			
			
			// Single-cell wrapper that puts the imported value on its own full-width row below the
			// three data fields.
			JMABPanel parameterImportierterWertIWPanel = new JMABPanel(getRRMHandler());
			tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			parameterImportierterWertIWPanel.setLayout(tableLayout);
			
			parameterImportierterWertIWPanel.add(super.getParameterImportierterWertPanel(), "0, 0");
			
			// Titled outer box that stacks the data row (row 0) above the wrapped imported value
			// (row 1).
			JMABPanel parameterImportierterWertPanel = new JMABPanel(getRRMHandler());
			tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			parameterImportierterWertPanel.setLayout(tableLayout);
			parameterImportierterWertPanel.setBorder(BorderFactory.createTitledBorder(lineBorder, TranslatorTextePaam.IMPORTIERTER_WERT(true)));
			
			parameterImportierterWertPanel.add(parameterImportierterWertDatenPanel, 			"0, 0");
			parameterImportierterWertPanel.add(parameterImportierterWertIWPanel,	 			"0, 1");
			
			
			
			werteFuerDenParameterPanel.add(parameterWertPanel, 										"0, 0");
			werteFuerDenParameterPanel.add(parameterImportierterWertPanel, 							"0, 1");
			werteFuerDenParameterPanel.setEMPSModulAbbildId("M_ANM.F_Parameter.L_Parameter_KundenAnsicht.L_Parameter_DateiEinstellungen");
			
			// M-Abbild-Ids
			parameterWertPanel.setEMPSModulAbbildId(getWerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterImportierterWertDatenPanel.setEMPSModulAbbildId(getWerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterImportierterWertIWPanel.setEMPSModulAbbildId(getWerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterImportierterWertPanel.setEMPSModulAbbildId(getWerteFuerDenParameterPanel().getEMPSModulAbbildId());
			
			getParameterImportierterWertTextPanel().setEMPSModulAbbildId(getWerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterImporttypPanel().setEMPSModulAbbildId(getWerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterImportZeitpunktPanel().setEMPSModulAbbildId(getWerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterImportierterWertPanel().setEMPSModulAbbildId(getWerteFuerDenParameterPanel().getEMPSModulAbbildId());
		}
		return werteFuerDenParameterPanel;
	}



	/**
	 * Backed by the field standardwertePanel despite the longer method name.
	 */
	private JMABPanel getStandardwerteFuerDenParameterPanel() {
		if(standardwertePanel == null) {
			standardwertePanel = new JMABPanel(getRRMHandler());
			// Seven preferred-height rows; rows 0 to 4 hold minimum, maximum, local standard,
			// default and the additional values, and rows 5 and 6 stay empty.
			TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			standardwertePanel.setLayout(tableLayout);
			
			// Disabled at build time; setObject disables the contained panels again after each
			// object change.
			standardwertePanel.setEnabled(false);
			
			// Siehe auch im Superpanel:
			Color borderColor = Color.BLACK;
			Border lineBorder = BorderFactory.createLineBorder(borderColor);
			
			ParameterMinimumPanel parameterMinimumPanel = super.getParameterMinimumPanel();
			parameterMinimumPanel.setBorder(BorderFactory.createTitledBorder(lineBorder, TranslatorTextePaam.MINIMUM(true)));
			// The disabled state is set on the shared base-class instance, so setObject must
			// repeat it after its enable call.
			parameterMinimumPanel.setEnabled(false);
			
			ParameterMaximumPanel parameterMaximumPanel = super.getParameterMaximumPanel();
			parameterMaximumPanel.setBorder(BorderFactory.createTitledBorder(lineBorder, TranslatorTextePaam.MAXIMUM(true)));
			parameterMaximumPanel.setEnabled(false);
			
			ParameterLokalerStandardPanel parameterLokalerStandardPanel = super.getParameterLokalerStandardPanel();
			parameterLokalerStandardPanel.setBorder(BorderFactory.createTitledBorder(lineBorder, TranslatorTextePaam.LOKALER_STANDARD(true)));
			parameterLokalerStandardPanel.setEnabled(false);
			
			ParameterDefaultPanel parameterDefaultPanel = super.getParameterDefaultPanel();
			parameterDefaultPanel.setBorder(BorderFactory.createTitledBorder(lineBorder, TranslatorTextePaam.DEFAULT(true)));
			parameterDefaultPanel.setEnabled(false);
			
			
			JMABPanel parameterZusatzwertePanel = new JMABPanel(getRRMHandler());
			// Two equal columns with no trailing 3 px column, unlike the other layouts in this
			// file.
			tableLayout = new TableLayout(new double[][]{{0.5, 0.5}, {TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			parameterZusatzwertePanel.setLayout(tableLayout);
			parameterZusatzwertePanel.setBorder(BorderFactory.createTitledBorder(lineBorder, TranslatorTextePaam.ZUSATZWERTE(true)));
			
			parameterZusatzwertePanel.add(super.getParameterZusatzwertLokalerStandardPanel(), 	"0, 0");
			parameterZusatzwertePanel.add(super.getParameterZusatzwertDefaultPanel(),			"1, 0");
			// Disabled after being added, matching the repeat of these two calls in setObject.
			super.getParameterZusatzwertLokalerStandardPanel().setEnabled(false);
			super.getParameterZusatzwertDefaultPanel().setEnabled(false);
			parameterZusatzwertePanel.setEnabled(false);
			
			standardwertePanel.add(parameterMinimumPanel, 									"0, 0");
			standardwertePanel.add(parameterMaximumPanel, 									"0, 1");
			standardwertePanel.add(parameterLokalerStandardPanel, 							"0, 2");
			standardwertePanel.add(parameterDefaultPanel, 									"0, 3");
			standardwertePanel.add(parameterZusatzwertePanel, 								"0, 4");
			standardwertePanel.setEMPSModulAbbildId("M_ANM.F_Parameter.L_Parameter_KundenAnsicht.L_Parameter_StandardwertVomParameter");
			
			// M-Abbild-Ids
			parameterMinimumPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterMaximumPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterLokalerStandardPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterDefaultPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterZusatzwertePanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterZusatzwertLokalerStandardPanel().setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterZusatzwertDefaultPanel().setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
		}
		return standardwertePanel;
	}
}
