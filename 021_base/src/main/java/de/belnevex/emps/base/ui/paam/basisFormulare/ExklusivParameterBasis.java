/*
 * Builds the exclusive-mode parameter form as one component tree with six nodes, each holding a
 * panel arranged with TableLayout. The constructor puts the tree in the centre of a BorderLayout.
 * The tree's getter calls every lazily built section getter, so all sections exist once
 * construction finishes. The sections only place field components taken from superclass getters.
 * setObject stores the object here, forwards it to the superclass and then enables the form.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterHintergrundfarbePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterVordergrundfarbePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

/**
 *
 * Formular fuer die Parameter im Exklusiv-Modus.
 */



public class ExklusivParameterBasis extends ParameterAnsichtBasisKomponentsInitializer {

	private static final long serialVersionUID = 1L;

	/**
	 * Built once by getComponentTree, whose first call comes from the constructor.
	 */
	private ComponentTree componentTree;
	/**
	 * Each section field stays null until its getter first runs and is reused afterwards;
	 * getComponentTree is the only caller of these getters.
	 */
	private JMABPanel basisPanel;
	private JMABPanel allgemeineEinstellungenPanel;
	private JMABPanel dateiEinstellungenPanel;
	private JMABPanel formelPanel;
	private JMABPanel farbenPanel;
	/**
	 * Holds the object last passed to setObject, returned by getObject.
	 */
	private IAbstractPersistentEMPSObject object;

	public ExklusivParameterBasis(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfo) {
		// Runs first, as Java requires; the tree getter below relies on getRRMHandler,
		// getLauncherInterface and the field panels the superclass provides.
		super(owner, moduleInterface, launcherInterface, defaultPaamBaumelementInfo);
		// The layout is replaced before adding, so the CENTER constraint is read by BorderLayout
		// and the tree takes all available space.
		super.setLayout(new BorderLayout());
		super.add(getComponentTree(), BorderLayout.CENTER);
	}

	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// The field is stored before the superclass receives the object, so getObject already
		// returns the new object while super.setObject runs.
		this.object = object;
		// Fixed to true, so setEnabled below enables the form after every object change, whatever
		// the object is.
		final boolean hasRechtWriteAccess = true;
		super.setObject(object);
		setEnabled(hasRechtWriteAccess);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// This class registers no listeners itself, so the override only delegates.
		super.removeAllEMPSObjectListener();
	}

	/**
	 * Creates the tree on the first call, keyed by the name string plus the module's properties
	 * read from the launcher; later calls return the same instance.
	 */
	private ComponentTree getComponentTree() {
		if(componentTree == null) {
			componentTree = new ComponentTree(getRRMHandler(),
                                              "component_tree_parameter_ansicht", getLauncherInterface()
                                                                                      .getPropertiesForModule(getModuleInterface()
                                                                                                              .getModuleName()));

			// Felder hinzufuegen
			componentTree.addNode(TranslatorTextePdm.BASIS(true), getBasisPanel());
			// Nodes appear in the order they are added: basis above, then general settings, file
			// settings, formulas, processing type and customer export colours.
			componentTree.addNode(TranslatorTextePdm.ALLGEMEINE_EINSTELLUNGEN(true),
                                  getAllgemeineEinstellungenPanel());
			componentTree.addNode(TranslatorTextePdm.DATEI_EINSTELLUNGEN(true), getDateiEinstellungenPanel());
			componentTree.addNode(TranslatorTextePdm.FORMELN(true), getFormelPanel());
			// The processing-type panel comes straight from the superclass rather than from a
			// section getter of this class.
			componentTree.addNode(TranslatorTextePdm.VERARBEITUNGSTYP(true),
                                  super.getVerarbeitungstypPanel());
			componentTree.addNode(TranslatorTextePdm.FARBEN_IM_KUNDENEXPORT(true), getFarbenPanel());
		}
		return componentTree;
	}

	/**
	 * Puts number, type and unit in a top row, and name/description plus external remark in a
	 * second row.
	 */
	private JMABPanel getBasisPanel() {
		if(basisPanel == null) {
			basisPanel = new JMABPanel(getRRMHandler());

			// Three fractional columns (0.33 + 0.33 + 0.34 = 1) share the width, and a 3-pixel
			// column trails them; the first row takes its preferred height, the second is fixed at
			// 180 pixels.
			final double[][] size = {{0.33, 0.33, 0.34, 3},{TableLayout.PREFERRED, 180},};
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			basisPanel.setLayout(tableLayout);

			basisPanel.add(super.getParameterNummerPanel(), "0,0");
			basisPanel.add(super.getParametertypPanel(), "1,0");
			basisPanel.add(super.getPaamParameterEinheitPanel(), "2,0");
			// "0,1,1,1" spans columns 0 to 1 in row 1, giving name and description about two
			// thirds of the width; the remark takes the last third.
			basisPanel.add(super.getParameterNameBeschreibungsPanel(), "0,1,1,1");
			basisPanel.add(super.getParameterExterneBemerkungPanel(), "2,1");
		}
		return basisPanel;
	}

	/**
	 * Builds two sub-panels side by side, text fields on the left and flag fields on the right,
	 * each getting half of the width.
	 */
	private JMABPanel getAllgemeineEinstellungenPanel() {
		if(allgemeineEinstellungenPanel == null) {
			final JMABPanel leftPanel = new JMABPanel(getRRMHandler());

			// One filling column plus a 3-pixel trailing column and six preferred-height rows; the
			// components go into rows 0 to 4.
			double[][] size = {{TableLayout.FILL, 3},
					          {TableLayout.PREFERRED, TableLayout.PREFERRED,
					           TableLayout.PREFERRED, TableLayout.PREFERRED,
							   TableLayout.PREFERRED, TableLayout.PREFERRED}, };
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			leftPanel.setLayout(tableLayout);

			leftPanel.add(super.getPaamParameterArtPanel(), "0,0");
			leftPanel.add(super.getParameterZuKlaerenVonPanel(), "0,1");
			leftPanel.add(super.getParameterTextAPanel(), "0,2");
			leftPanel.add(super.getParameterTextBPanel(), "0,3");
			leftPanel.add(super.getParameterTextCPanel(), "0,4");

			final JMABPanel rightPanel = new JMABPanel(getRRMHandler());
			// A fixed 16-pixel column followed by a half-width column, with one row for each of
			// the seven flags; every flag spans both columns, for example "0,0,1,0" covers columns
			// 0 and 1 of row 0.
			size = new double[][] {{16, 0.5, 3},
								{TableLayout.PREFERRED, TableLayout.PREFERRED,
								 TableLayout.PREFERRED, TableLayout.PREFERRED,
								 TableLayout.PREFERRED, TableLayout.PREFERRED,
								 TableLayout.PREFERRED, }, };
			tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			rightPanel.setLayout(tableLayout);
			rightPanel.add(super.getParameterKundenparameterPanel(), "0,0,1,0");
			rightPanel.add(super.getParameterklaerungPanel(), "0,1,1,1");
			rightPanel.add(super.getParameterNichtRelevantPanel(), "0,2,1,2");
			rightPanel.add(super.getParameterManuellPanel(), "0,3,1,3");
			rightPanel.add(super.getParameterIgnorierenBeiAuswahllistePanel(), "0,4,1,4");
			rightPanel.add(super.getParameterOhneWertPanel(), "0,5,1,5");
			rightPanel.add(super.getParameterIgnorierenBeiSummenfunktionPanel(), "0,6,1,6");

			// Links und Rechts Zusammenfuehren
			size = new double[][] {{0.5, 0.5, 3},{TableLayout.PREFERRED,},};
			tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);

			// The outer panel is assigned only after both halves are filled, so the field stays
			// null until the whole section is complete.
			allgemeineEinstellungenPanel = new JMABPanel(getRRMHandler());
			allgemeineEinstellungenPanel.setLayout(tableLayout);
			allgemeineEinstellungenPanel.add(leftPanel, "0,0");
			allgemeineEinstellungenPanel.add(rightPanel, "1,0");
		}
		return allgemeineEinstellungenPanel;
	}

	/**
	 * Arranges twelve file-related fields in a grid of three columns and four rows, filled column
	 * by column: file, postfix, macro type and assign-with; then sequence, its prefix and postfix,
	 * and deactivate-with; then key, section start, section end and target key.
	 */
	private JMABPanel getDateiEinstellungenPanel() {
		if(dateiEinstellungenPanel == null) {
			dateiEinstellungenPanel = new JMABPanel(getRRMHandler());

			final double[][] size = {{0.33, 0.34, 0.33, 3},
									{TableLayout.PREFERRED, TableLayout.PREFERRED,
									 TableLayout.PREFERRED, TableLayout.PREFERRED,},};
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			dateiEinstellungenPanel.setLayout(tableLayout);

			dateiEinstellungenPanel.add(super.getPaamParameterFilePanel(), "0,0");
			dateiEinstellungenPanel.add(super.getParameterPostfixPanel(), "0,1");
			dateiEinstellungenPanel.add(super.getPaamParameterVbaMacroTypePanel(), "0,2");
			dateiEinstellungenPanel.add(super.getPaamParameterAssignWithPanel(), "0,3");

			dateiEinstellungenPanel.add(super.getPaamParameterSequencePanel(), "1,0");
			dateiEinstellungenPanel.add(super.getParameterSequencePrefixPanel(), "1,1");
			dateiEinstellungenPanel.add(super.getParameterSequencePostfixPanel(), "1,2");
			dateiEinstellungenPanel.add(super.getPaamParameterDeactivateWithPanel(), "1,3");

			dateiEinstellungenPanel.add(super.getParameterKeyPanel(), "2,0");
			dateiEinstellungenPanel.add(super.getParameterSectionStartPanel(), "2,1");
			dateiEinstellungenPanel.add(super.getParameterSectionEndPanel(), "2,2");
			dateiEinstellungenPanel.add(super.getParameterTargetKeyPanel(), "2,3");
		}
		return dateiEinstellungenPanel;
	}

	/**
	 * Places the internal-to-external formula beside the external-to-internal one, each getting
	 * half of the width.
	 */
	private JMABPanel getFormelPanel() {
		if(formelPanel == null) {
			formelPanel = new JMABPanel(getRRMHandler());

			final double[][] size = {{0.5, 0.5, 3}, {TableLayout.PREFERRED,},};
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			formelPanel.setLayout(tableLayout);
			formelPanel.add(super.getParameterFormelInternNachExternPanel(), "0,0");
			formelPanel.add(super.getParameterFormelExternNachInternPanel(), "1,0");
		}
		return formelPanel;
	}

	/**
	 * Stacks five rows: the colours-active switch across both columns, foreground and background
	 * colour side by side, the foreground/background choice, an information text, and the chosen
	 * background colour beside the colour index.
	 */
	private JMABPanel getFarbenPanel() {
		if(farbenPanel == null) {
			farbenPanel = new JMABPanel(getRRMHandler());

			final double[][] size = {{0.5, 0.5, 3},
								 {TableLayout.PREFERRED, TableLayout.PREFERRED,
								  TableLayout.PREFERRED, TableLayout.PREFERRED,
								  TableLayout.PREFERRED,},};
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			farbenPanel.setLayout(tableLayout);

			// Titles are applied directly to the instances returned by the superclass getters, not
			// to wrapper panels.
			final ParameterVordergrundfarbePanel parameterVordergrundfarbePanel = super.getParameterVordergrundfarbePanel();
			parameterVordergrundfarbePanel.setBorder(BorderFactory.createTitledBorder(
					TranslatorTextePaam.VORDERGRUNDFARBE(true)));
			final ParameterHintergrundfarbePanel parameterHintergrundfarbePanel = super.getParameterHintergrundfarbePanel();
			parameterHintergrundfarbePanel.setBorder(BorderFactory.createTitledBorder(
					TranslatorTextePaam.HINTERGRUNDFARBE(true)));

			farbenPanel.add(super.getParameterIsFarbenAktiviertPanel(), "0,0,1,0");
			farbenPanel.add(parameterVordergrundfarbePanel, "0,1");
			farbenPanel.add(parameterHintergrundfarbePanel, "1,1");

			// The HTML text passes through TranslatorTextePaam.translate before display; it asks
			// the user to set palette and index when the parameter is a colour inside a palette.
			final InformationComponentTree informationComponentTree = new InformationComponentTree(
                                                                                            getRRMHandler(),
                                                                                            getTranslator(),
                                                                                            TranslatorTextePaam.translate(
                                                                                                                          "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">"
                                                                                                                                  + "Wenn dieser Parameter eine Farbe innerhalb einer Farbpalette ist, dann"
                                                                                                                                  + " bestimmen Sie hier bitte die Farbpalette und den Index,</p>"
                                                                                                                                  + "<p style=\"margin-top: 0\" align=\"left\">"
                                                                                                                                  + "der diese Farbe innerhalb der Farbpalette entspricht.</p></body></html>",
                                                                                                                          true));

			// Row 2 and the information row 3 both span columns 0 to 1.
			farbenPanel.add(super.getParameterVordergrundHintergrundPanel(), "0,2,1,2");
			farbenPanel.add(informationComponentTree, "0,3,1,3");

			farbenPanel.add(super.getParameterGewaehlteHintergrundfarbe(), "0,4");
			farbenPanel.add(super.getParameterGewaehlterFarbenindex(), "1,4");
		}
		return farbenPanel;
	}


}
