/*
 * Builds the system view of a parameter as a Swing panel whose centre is a tabbed pane with two
 * tabs: a component tree of six setting panels, and a standard-values panel. The constructor calls
 * getTabbedPane, which in turn calls each lazy getter below, so every sub-panel exists once
 * construction ends. Each getter arranges component panels inherited from the superclass in
 * TableLayout grids and copies its container's module-image id onto every child it places.
 * setObject sits in front of the superclass binding and swaps a plant parameter for its system
 * counterpart, shown read-only.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Erweitert {@link ParameterAnsichtBasisKomponentsInitializer} um die System-Ansicht eines Parameters.
 */

public class SystemAnsichtBasis extends ParameterAnsichtBasisKomponentsInitializer {
	private static final long serialVersionUID = 1L;
	/**
	 * Cache for the tab container; it and the panel fields below start null and are filled once by
	 * their getter, which later calls return unchanged.
	 */
	private JxTabbedPane tabbedPane;
	private ComponentTree componentTree;
	private JMABPanel basisPanel;
	private JMABPanel allgemeineEinstellungenPanel;
	private JMABPanel dateiEinstellungenPanel;
	private JMABPanel formelPanel;
	/**
	 * Holds the object actually handed to the superclass, which for a plant parameter is its
	 * system counterpart rather than the object passed to setObject.
	 */
	private IAbstractPersistentEMPSObject object;
	private JMABPanel standardwertePanel;
	private JMABPanel farbenPanel;

	public SystemAnsichtBasis(Window windowForDialog, ModuleInterface moduleInterface,
	                          LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(windowForDialog, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);

		// Only the CENTER region is used, so the tabbed pane takes the whole area of this view.
		super.setLayout(new BorderLayout());

		// This single call builds the whole component hierarchy through the lazy getters, before
		// the ids in the next lines are set.
		super.add(getTabbedPane(), BorderLayout.CENTER);

		setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_SystemAnsicht");
		// The processing-type panel is placed in the tree by getComponentTree without getting an
		// id there, so it receives its own id here.
		getVerarbeitungstypPanel().setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_SystemAnsicht.L_Parameter_Verarbeitungstyp");

		// The module name picks the visibility option: "PDM" maps to "M_PRM" and "ANM" to "M_ANM";
		// any other name, or null, sets no option because the literal is the receiver of equals.
		if ("PDM".equals(getModuleInterface().getModuleName())) {
			getLauncherInterface().setVisibilityOption("$PlmModulParameter", "M_PRM");
		} else if ("ANM".equals(getModuleInterface().getModuleName())) {
			getLauncherInterface().setVisibilityOption("$PlmModulParameter", "M_ANM");
		}
	}

	/**
	 * Returns the displayed object, so after setObject with a plant parameter this is the system
	 * counterpart, not the argument.
	 */
	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		this.object = object;

		// Editing stays enabled unless the check below finds a plant parameter; null and
		// non-PaamBaumelement objects skip the check and stay editable.
		boolean enabled = true;

		// Für einen Parameter einer Anlage wird dessen System-Pendant angezeigt, aber nicht bearbeitbar.
		if (this.object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) this.object;
			// Both conditions must hold: a tree element that is not a parameter, or a parameter
			// that is not a plant element, keeps its own object and stays enabled.
			if (paamBaumelement.isParameter() && (paamBaumelement.getIsAnlagenPaamBaumelement())) {
				enabled = false;
				this.object = paamBaumelement.getSystemPendantOfParameter();
			}
		}

		// The possibly replaced object goes to the superclass, so every inherited panel shows the
		// system counterpart's data; setEnabled follows so the enabled state is applied after
		// binding.
		super.setObject(this.object);
		setEnabled(enabled);

	}

	@Override
	public void removeAllEMPSObjectListener() {
		super.removeAllEMPSObjectListener();
	}

	/**
	 * Builds the tab container on first call; tab 0 holds the component tree and tab 1 the
	 * standard values, each wrapped in a scroller so tall content scrolls instead of being
	 * clipped.
	 */
	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(getRRMHandler());

			// The component tree is created here through getComponentTree, which also builds the
			// six panels hung in it.
			JxScrollPane basisScroller = new JxScrollPane(getRRMHandler(), getComponentTree());
			basisScroller.setEMPSModulAbbildId(getEMPSModulAbbildId());

			JxScrollPane standardwerteFuerDenParameterPanelScroller = new JxScrollPane(getRRMHandler(), getStandardwerteFuerDenParameterPanel());
			standardwerteFuerDenParameterPanelScroller.setEMPSModulAbbildId(getEMPSModulAbbildId());

			// insertTab with explicit indices 0 and 1 fixes the tab order; the null icon and
			// tooltip arguments leave both tabs text-only.
			tabbedPane.insertTab(TranslatorTextePaam.BASIS(true), null, basisScroller, null, 0);
			tabbedPane.insertTab(TranslatorTextePaam.STANDARDWERTE_FUER_DEN_PARAMETER(true), null, standardwerteFuerDenParameterPanelScroller, null, 1);
		}
		return tabbedPane;
	}

	/**
	 * Creates the tree with the key "component_tree_system_ansicht" and the module's properties,
	 * then adds six nodes in the order basis, general settings, file settings, formulas,
	 * processing type, colours; calling this getter builds all those panels as a side effect.
	 */
	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			componentTree = new ComponentTree(getRRMHandler(), "component_tree_system_ansicht", getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()));
			componentTree.addNode(TranslatorTextePdm.BASIS(true), getBasisPanel());
			componentTree.addNode(TranslatorTextePdm.ALLGEMEINE_EINSTELLUNGEN(true), getAllgemeineEinstellungenPanel());
			componentTree.addNode(TranslatorTextePdm.DATEI_EINSTELLUNGEN(true), getDateiEinstellungenPanel());
			componentTree.addNode(TranslatorTextePdm.FORMELN(true), getFormelPanel());
			// The processing-type panel is taken from the superclass as is, not wrapped in a panel
			// of this class.
			componentTree.addNode(TranslatorTextePdm.VERARBEITUNGSTYP(true), super.getVerarbeitungstypPanel());
			componentTree.addNode(TranslatorTextePdm.FARBEN_IM_KUNDENEXPORT(true), getFarbenPanel());
		}
		return componentTree;
	}

	/**
	 * Lays out a grid of four columns and four rows; the fractions 0.38, 0.37 and 0.25 add up to 1
	 * and share the width, while the 3.0 column reads as a fixed 3-pixel strip in TableLayout's
	 * convention.
	 */
	private JMABPanel getBasisPanel() {
		if (basisPanel == null) {
			basisPanel = new JMABPanel(getRRMHandler());

			//@formatter:off
			double[][] size = { 
					{0.38, 0.37, 0.25, 3.0 },
					{TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.FILL,
						TableLayout.PREFERRED}
			};
			//@formatter:on
			TableLayout tableLayout = new TableLayout(size);
			// A gap of 3 in both directions separates neighbouring cells; every grid in this class
			// uses the same gaps.
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			basisPanel.setLayout(tableLayout);

			// Constraints read as column,row or as first column,first row,last column,last row;
			// "0,0,0,2" spans rows 0 to 2 of column 0, so the comment field also stretches over
			// the FILL row 2.
			basisPanel.add(super.getParameterCommentPanel(), "0,0,0,2");
			// "1,0,1,3" gives the limitation panel the full height of column 1, all four rows.
			basisPanel.add(super.getParameterLimitationPanel(), "1,0,1,3");
			basisPanel.add(super.getParameterIsCommentPanel(), "0,3");
			// Column 2 holds only the type in row 0 and the unit in row 1, so its rows 2 and 3
			// stay empty.
			basisPanel.add(super.getParametertypPanel(), "2,0");
			basisPanel.add(super.getPaamParameterEinheitPanel(), "2,1");

			// The id must be set on the panel before the lines below read it; the getBasisPanel
			// calls there return the field assigned above, so they do not rebuild the panel or
			// recurse again.
			basisPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_SystemAnsicht.L_Parameter_Basis");
			getParameterCommentPanel().setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());
			getParameterIsCommentPanel().setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());
			getParameterLimitationPanel().setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());
			getParametertypPanel().setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());
			getPaamParameterEinheitPanel().setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());
		}
		return basisPanel;
	}

	/**
	 * Builds two sub-panels first and only then assigns the field at the outer panel, so the
	 * getAllgemeineEinstellungenPanel calls at the end find it set and do not loop.
	 */
	private JMABPanel getAllgemeineEinstellungenPanel() {
		if (allgemeineEinstellungenPanel == null) {
			// The left panel stacks the kind and the three text panels, one per row, in a single
			// FILL column followed by a 3-pixel strip.
			JMABPanel leftPanel = new JMABPanel(getRRMHandler());
			//@formatter:off
			double[][] size = {
					{ TableLayout.FILL, 3.0},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, 
						TableLayout.PREFERRED, TableLayout.PREFERRED  }
			};
			//@formatter:on
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			leftPanel.setLayout(tableLayout);

			leftPanel.add(super.getPaamParameterArtPanel(), "0,0");
			leftPanel.add(super.getParameterTextAPanel(), "0,1");
			leftPanel.add(super.getParameterTextBPanel(), "0,2");
			leftPanel.add(super.getParameterTextCPanel(), "0,3");

			// In the right panel column 0 is a fixed 16 pixels and column 1 takes half the
			// remaining width, which allows one entry to be indented.
			JMABPanel rightPanel = new JMABPanel(getRRMHandler());

			//@formatter:off
			double[][] rightPanelSize = {
					{ 16.0, 0.5, 3.0},
					{ TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.PREFERRED,
					    TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED}
			};
			//@formatter:on
			tableLayout = new TableLayout(rightPanelSize);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			rightPanel.setLayout(tableLayout);

			// Most flags span columns 0 to 1 and start at the left edge.
			rightPanel.add(super.getParameterKundenparameterPanel(), "0,0,1,0");
			rightPanel.add(super.getParameterklaerungPanel(), "0,1,1,1");
			rightPanel.add(super.getParameterNichtRelevantPanel(), "0,2,1,2");
			rightPanel.add(super.getParameterNichtVeraendernPanel(), "0,3,1,3");
			rightPanel.add(super.getParameterManuellPanel(), "0,4,1,4");
			// Only "1,5" starts in column 1, so the easily-automatable flag sits 16 pixels further
			// right than the other flags, under the manual flag above it.
			rightPanel.add(super.getParameterLeichtAutomatisierbarPanel(), "1,5");
			rightPanel.add(super.getParameterIgnorierenBeiAuswahllistePanel(), "0,6,1,6");
			rightPanel.add(super.getParameterOhneWertPanel(), "0,7,1,7");
			rightPanel.add(super.getParameterIgnorierenBeiSummenfunktionPanel(), "0,8,1,8");

			allgemeineEinstellungenPanel = new JMABPanel(getRRMHandler());
			
			// The outer panel puts left and right side by side, each getting half the width (0.5
			// and 0.5) before the 3-pixel strip, in a single row.
			tableLayout = new TableLayout(new double[][] { { 0.5, 0.5, 3.0 }, { TableLayout.PREFERRED } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			allgemeineEinstellungenPanel.setLayout(tableLayout);
			allgemeineEinstellungenPanel.add(leftPanel, "0,0");
			allgemeineEinstellungenPanel.add(rightPanel, "1,0");

			allgemeineEinstellungenPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_SystemAnsicht.L_Parameter_AllgemeineEinstellungen");
			// The two inner panels get the outer panel's id, just like the individual panels
			// below.
			leftPanel.setEMPSModulAbbildId(allgemeineEinstellungenPanel.getEMPSModulAbbildId());
			rightPanel.setEMPSModulAbbildId(allgemeineEinstellungenPanel.getEMPSModulAbbildId());

			// Each of these calls reads the outer panel's id; the getter returns the field set
			// above because it is no longer null.
			getPaamParameterArtPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextAPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextBPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextCPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());

			getParameterKundenparameterPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterklaerungPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterNichtRelevantPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterManuellPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterNichtVeraendernPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterLeichtAutomatisierbarPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterIgnorierenBeiAuswahllistePanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterOhneWertPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterIgnorierenBeiSummenfunktionPanel().setEMPSModulAbbildId(getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
		}

		return allgemeineEinstellungenPanel;
	}

	/**
	 * Three equal-share columns (0.33, 0.34, 0.33, summing to 1) and four rows hold twelve panels,
	 * filled column by column.
	 */
	private JMABPanel getDateiEinstellungenPanel() {
		if (dateiEinstellungenPanel == null) {
			dateiEinstellungenPanel = new JMABPanel(getRRMHandler());
			// @formatter:off
				double[][] dateiEinstellungenSize = {
						{ 0.33, 0.34, 0.33, 3.0 },
						{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }
				};
				//@formatter:on
			TableLayout tableLayout = new TableLayout(dateiEinstellungenSize);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			dateiEinstellungenPanel.setLayout(tableLayout);

			// Column 0 groups the file, postfix, VBA macro type and assign-with panels.
			dateiEinstellungenPanel.add(super.getPaamParameterFilePanel(), "0,0");
			dateiEinstellungenPanel.add(super.getParameterPostfixPanel(), "0,1");
			dateiEinstellungenPanel.add(super.getPaamParameterVbaMacroTypePanel(), "0,2");
			dateiEinstellungenPanel.add(super.getPaamParameterAssignWithPanel(), "0,3");

			// Column 1 groups the sequence panel with its prefix, postfix and the deactivate-with
			// panel.
			dateiEinstellungenPanel.add(super.getPaamParameterSequencePanel(), "1,0");
			dateiEinstellungenPanel.add(super.getParameterSequencePrefixPanel(), "1,1");
			dateiEinstellungenPanel.add(super.getParameterSequencePostfixPanel(), "1,2");
			dateiEinstellungenPanel.add(super.getPaamParameterDeactivateWithPanel(), "1,3");

			// Column 2 groups the key panel, section start and end, and the target key.
			dateiEinstellungenPanel.add(super.getParameterKeyPanel(), "2,0");
			dateiEinstellungenPanel.add(super.getParameterSectionStartPanel(), "2,1");
			dateiEinstellungenPanel.add(super.getParameterSectionEndPanel(), "2,2");
			dateiEinstellungenPanel.add(super.getParameterTargetKeyPanel(), "2,3");

			// Id propagation follows the same pattern as the other panels; the id is set first so
			// the getter calls below can read it.
			dateiEinstellungenPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_SystemAnsicht.L_Parameter_DateiEinstellungen");
			getPaamParameterFilePanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterPostfixPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getPaamParameterVbaMacroTypePanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getPaamParameterAssignWithPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());

			getPaamParameterSequencePanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterSequencePrefixPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterSequencePostfixPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getPaamParameterDeactivateWithPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());

			getParameterKeyPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterSectionStartPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterSectionEndPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTargetKeyPanel().setEMPSModulAbbildId(getDateiEinstellungenPanel().getEMPSModulAbbildId());
		}
		return dateiEinstellungenPanel;
	}

	/**
	 * Unlike the other panel getters this one is public, so callers outside the class can reach
	 * the same cached formula panel.
	 */
	public JMABPanel getFormelPanel() {
		if (formelPanel == null) {
			formelPanel = new JMABPanel(getRRMHandler());

			TableLayout tableLayout = new TableLayout(new double[][] { { 0.5, 0.5, 3.0 }, { TableLayout.PREFERRED } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			formelPanel.setLayout(tableLayout);
			// Internal-to-external formula goes in the left half and external-to-internal in the
			// right half, one row only.
			formelPanel.add(super.getParameterFormelInternNachExternPanel(), "0,0");
			formelPanel.add(super.getParameterFormelExternNachInternPanel(), "1,0");

			formelPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_SystemAnsicht.L_Parameter_IntExtFormeln");
			getParameterFormelInternNachExternPanel().setEMPSModulAbbildId(getFormelPanel().getEMPSModulAbbildId());
			getParameterFormelExternNachInternPanel().setEMPSModulAbbildId(getFormelPanel().getEMPSModulAbbildId());
		}
		return formelPanel;
	}

	/**
	 * Builds a two-column grid of five rows: the enable flag, the two colour pickers, the
	 * foreground/background choice, an explanatory text and the chosen background colour with its
	 * index.
	 */
	private JMABPanel getFarbenPanel() {
		if (farbenPanel == null) {
			farbenPanel = new JMABPanel(getRRMHandler());

			// @formatter:off
				double[][] size = {
						{ 0.5, 0.5, 3.0 },
						{ 
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED
						}
				};
				// @formatter:on
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			farbenPanel.setLayout(tableLayout);

			ParameterVordergrundfarbePanel parameterVordergrundfarbePanel = super.getParameterVordergrundfarbePanel();
			// Titled borders are set on the inherited colour panels before they are added,
			// labelled with translated texts for foreground and background colour.
			parameterVordergrundfarbePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.VORDERGRUNDFARBE(true)));

			ParameterHintergrundfarbePanel parameterHintergrundfarbePanel = super.getParameterHintergrundfarbePanel();
			parameterHintergrundfarbePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.HINTERGRUNDFARBE(true)));

			// The enable flag spans both columns in row 0, while the two colour panels share row 1
			// half and half.
			farbenPanel.add(super.getParameterIsFarbenAktiviertPanel(), "0,0,1,0");
			farbenPanel.add(parameterVordergrundfarbePanel, "0,1");
			farbenPanel.add(parameterHintergrundfarbePanel, "1,1");

			// The explanatory text is HTML with two paragraphs and passes through
			// TranslatorTextePaam.translate before being shown; the InformationComponentTree is
			// local, so only the id call below reaches it again.
			InformationComponentTree informationComponentTree = new InformationComponentTree(
					getRRMHandler(),
					getTranslator(),
					TranslatorTextePaam.translate(
							"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">" +
									"Wenn dieser Parameter eine Farbe innerhalb einer Farbpalette ist, dann bestimmen Sie hier bitte die Farbpalette und den Index,</p>" +
									"<p style=\"margin-top: 0\" align=\"left\">" +
									"der diese Farbe innerhalb der Farbpalette entspricht.</p></body></html>",
							true));

			// Rows 2 and 3 span both columns; row 4 pairs the chosen background colour on the left
			// with the colour index on the right.
			farbenPanel.add(super.getParameterVordergrundHintergrundPanel(), "0,2,1,2");
			farbenPanel.add(informationComponentTree, "0,3,1,3");
			farbenPanel.add(super.getParameterGewaehlteHintergrundfarbe(), "0,4");
			farbenPanel.add(super.getParameterGewaehlterFarbenindex(), "1,4");

			farbenPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_SystemAnsicht.L_Parameter_Farben");
			getParameterIsFarbenAktiviertPanel().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterVordergrundfarbePanel().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterHintergrundfarbePanel().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterVordergrundHintergrundPanel().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			// The local information tree gets the colour panel's id like the inherited panels
			// around it.
			informationComponentTree.setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterGewaehlterFarbenindex().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
			getParameterGewaehlteHintergrundfarbe().setEMPSModulAbbildId(getFarbenPanel().getEMPSModulAbbildId());
		}
		return farbenPanel;
	}

	/**
	 * Stacks the standard-value groups vertically in one FILL column with one PREFERRED row per
	 * group, and builds three helper panels for the extra and imported values.
	 */
	private JMABPanel getStandardwerteFuerDenParameterPanel() {
		if (standardwertePanel == null) {
			standardwertePanel = new JMABPanel(getRRMHandler());

			// @formatter:off
			double[][] standardwertePanelSize = {
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED,
						TableLayout.PREFERRED, 
						TableLayout.PREFERRED, 
						TableLayout.PREFERRED, 
						TableLayout.PREFERRED,
						TableLayout.PREFERRED, 
						TableLayout.PREFERRED }
			};
			// @formatter:on
			TableLayout tableLayout = new TableLayout(standardwertePanelSize);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);

			standardwertePanel.setLayout(tableLayout);

			// One black line border is built once and reused as the frame of every titled border
			// in this panel.
			Color borderColor = Color.BLACK;
			Border createLineBorder = BorderFactory.createLineBorder(borderColor);

			ParameterMinimumPanel parameterMinimumPanel = super.getParameterMinimumPanel();
			parameterMinimumPanel.setBorder(BorderFactory.createTitledBorder(createLineBorder, TranslatorTextePaam.MINIMUM(true)));
			ParameterMaximumPanel parameterMaximumPanel = super.getParameterMaximumPanel();
			parameterMaximumPanel.setBorder(BorderFactory.createTitledBorder(createLineBorder, TranslatorTextePaam.MAXIMUM(true)));

			ParameterLokalerStandardPanel parameterLokalerStandardPanel = super.getParameterLokalerStandardPanel();
			parameterLokalerStandardPanel.setBorder(BorderFactory.createTitledBorder(createLineBorder, TranslatorTextePaam.LOKALER_STANDARD(true)));

			ParameterDefaultPanel parameterDefaultPanel = super.getParameterDefaultPanel();
			parameterDefaultPanel.setBorder(BorderFactory.createTitledBorder(createLineBorder, TranslatorTextePaam.DEFAULT(true)));

			// Panel für die Zusatzwerte (lokaler Standard und Default)
			JMABPanel parameterZusatzwertePanel = new JMABPanel(getRRMHandler());
			// The extra-values panel splits its width in half between the extra local standard and
			// the extra default, with no 3-pixel strip.
			tableLayout = new TableLayout(new double[][] { { 0.5, 0.5 }, { TableLayout.PREFERRED } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			parameterZusatzwertePanel.setLayout(tableLayout);
			parameterZusatzwertePanel.setBorder(BorderFactory.createTitledBorder(createLineBorder, TranslatorTextePaam.ZUSATZWERTE(true)));
			parameterZusatzwertePanel.add(super.getParameterZusatzwertLokalerStandardPanel(), "0,0");
			parameterZusatzwertePanel.add(super.getParameterZusatzwertDefaultPanel(), "1,0");

			// ParameterDatenpanel für Importierter Wert
			JMABPanel parameterImportierterWertDatenPanel = new JMABPanel(getRRMHandler());
			// @formatter:off
			double[][] parameterImportierteWerteSize = {
					{ 0.5, 0.25, 0.25 },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED }
			};
			// @formatter:on
			tableLayout = new TableLayout(parameterImportierteWerteSize);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			parameterImportierterWertDatenPanel.setLayout(tableLayout);

			parameterImportierterWertDatenPanel.add(super.getParameterImportierterWertTextPanel(), "0,0");
			parameterImportierterWertDatenPanel.add(super.getParameterImporttypPanel(), "1,0");
			parameterImportierterWertDatenPanel.add(super.getParameterImportZeitpunktPanel(), "2,0");

			JMABPanel parameterImportierterWertIWPanel = new JMABPanel(getRRMHandler());
			// A one-cell FILL panel wraps the imported value panel so it takes the full width
			// below the data row.
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			parameterImportierterWertIWPanel.setLayout(tableLayout);
			parameterImportierterWertIWPanel.add(super.getParameterImportierterWertPanel(), "0,0");

			JMABPanel parameterImportierterWertPanel = new JMABPanel(getRRMHandler());
			// Two rows put the data row above the wrapped imported value, and the titled border
			// frames both together.
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			parameterImportierterWertPanel.setLayout(tableLayout);
			parameterImportierterWertPanel.setBorder(BorderFactory.createTitledBorder(createLineBorder, TranslatorTextePaam.IMPORTIERTER_WERT(true)));

			parameterImportierterWertPanel.add(parameterImportierterWertDatenPanel, "0,0");
			parameterImportierterWertPanel.add(parameterImportierterWertIWPanel, "0,1");

			// Rows 0 to 5 hold, in order, minimum, maximum, local standard, default, extra values
			// and imported value.
			standardwertePanel.add(parameterMinimumPanel, "0,0");

			standardwertePanel.add(parameterMaximumPanel, "0,1");
			standardwertePanel.add(parameterLokalerStandardPanel, "0,2");

			standardwertePanel.add(parameterDefaultPanel, "0,3");
			standardwertePanel.add(parameterZusatzwertePanel, "0,4");

			standardwertePanel.add(parameterImportierterWertPanel, "0,5");

			// The id is set before the getter calls below read it; local wrapper panels get it
			// through their variables, inherited panels through their getters.
			standardwertePanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_SystemAnsicht.L_Parameter_StandardwertVomParameter");
			parameterMinimumPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterMaximumPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterLokalerStandardPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterDefaultPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterZusatzwertePanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterZusatzwertLokalerStandardPanel().setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterZusatzwertDefaultPanel().setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterImportierterWertDatenPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterImportierterWertIWPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			parameterImportierterWertPanel.setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterImportierterWertTextPanel().setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterImporttypPanel().setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterImportZeitpunktPanel().setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
			getParameterImportierterWertPanel().setEMPSModulAbbildId(getStandardwerteFuerDenParameterPanel().getEMPSModulAbbildId());
		}
		return standardwertePanel;
	}

}
