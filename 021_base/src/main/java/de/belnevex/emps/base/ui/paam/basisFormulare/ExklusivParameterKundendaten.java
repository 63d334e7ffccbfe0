/*
 * Builds the form for a parameter's customer data as a component tree with two nodes. The basis
 * node holds the customer-specific name, additional value, comment and limitation. The values node
 * holds minimum, maximum, value and imported value. As in the exclusive parameter form, the
 * constructor places the tree in the centre, and building the tree creates both sections through
 * their lazy getters. setObject keeps the object, forwards it to the superclass and enables the
 * form.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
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
 *
 * Diese Oberfläche geht auf die Kundendaten des Parameters ein.
 *
 *
 */
public class ExklusivParameterKundendaten extends ParameterAnsichtBasisKomponentsInitializer {

	private static final long serialVersionUID = 1L;

	private ComponentTree componentTree;
	private JMABPanel basisPanel;
	/**
	 * Holds the object last passed to setObject, returned by getObject.
	 */
	private IAbstractPersistentEMPSObject object;
	private JMABPanel werteFuerDenParameterPanel;

	public ExklusivParameterKundendaten(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfo) {
		super(owner, moduleInterface, launcherInterface, defaultPaamBaumelementInfo);
		super.setLayout(new BorderLayout());
		// Adding the tree here forces both section panels to be built during construction.
		super.add(getComponentTree(), BorderLayout.CENTER);
	}

	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Stored before the superclass receives the object, so getObject returns it during
		// super.setObject.
		this.object = object;
		// Fixed to true, so the form is enabled after every setObject call, whatever the object
		// is.
		final boolean hasRechtWriteAccess = true;
		super.setObject(object);
		setEnabled(hasRechtWriteAccess);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		super.removeAllEMPSObjectListener();
	}

	private ComponentTree getComponentTree() {
		if(componentTree == null) {
			// Uses its own tree key, different from the basis form's, together with the module
			// properties from the launcher.
			componentTree = new ComponentTree(getRRMHandler(),
                                              "component_tree_exklusiv_kundendaten", getLauncherInterface()
                                                                                         .getPropertiesForModule(getModuleInterface()
                                                                                                                 .getModuleName()));

			// Felder hinzufuegen
			componentTree.addNode(TranslatorTextePdm.BASIS(true), getBasisPanel());
			componentTree.addNode(TranslatorTextePdm.WERTE_FUER_DEN_PARAMETER(true),
                                  getWerteFuerDenParameterPanel());
		}
		return componentTree;
	}

	private JMABPanel getBasisPanel() {
		if(basisPanel == null) {
			basisPanel = new JMABPanel(getRRMHandler());

			// Columns split half, quarter and quarter, plus a 3-pixel trailing column; the middle
			// row fills the remaining height, and that height goes to the comment in column 0 and
			// to the limitation spanning columns 1 to 2 and rows 1 to 2.
			final double[][] size = {{0.5, 0.25, 0.25, 3},
								   {TableLayout.PREFERRED, TableLayout.FILL,
								    TableLayout.PREFERRED},};
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			basisPanel.setLayout(tableLayout);

			// The name spans the first two columns, about three quarters of the width; the
			// additional value takes the last quarter.
			basisPanel.add(super.getParameterKundenspezifischerNamePanel(), "0,0,1,0");
			basisPanel.add(super.getParameterZusatzwertPanel(), "2,0");
			basisPanel.add(super.getParameterCommentPanel(), "0,1");
			basisPanel.add(super.getParameterLimitationPanel(), "1,1,2,2");
			basisPanel.add(super.getParameterIsCommentPanel(), "0,2");
		}
		return basisPanel;
	}


	private JMABPanel getWerteFuerDenParameterPanel() {
		if (werteFuerDenParameterPanel == null) {
			werteFuerDenParameterPanel = new JMABPanel(getRRMHandler());

			// A single filling column with four preferred-height rows, one for each bordered block
			// from top to bottom: minimum, maximum, value and imported value.
			final double[][] size = {{TableLayout.FILL},
								   {TableLayout.PREFERRED, TableLayout.PREFERRED,
								    TableLayout.PREFERRED, TableLayout.PREFERRED},};
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			werteFuerDenParameterPanel.setLayout(tableLayout);

			// One line-border instance is shared by all four titled borders built below.
			final Border border = BorderFactory.createLineBorder(Color.BLACK);

			final ParameterMinimumPanel parameterMinimumPanel = super.getParameterMinimumPanel();
			parameterMinimumPanel.setBorder(BorderFactory.createTitledBorder(border,
					TranslatorTextePaam.MINIMUM(true)));

			final ParameterMaximumPanel parameterMaximumPanel = super.getParameterMaximumPanel();
			parameterMaximumPanel.setBorder(BorderFactory.createTitledBorder(border,
					TranslatorTextePaam.MAXIMUM(true)));

			final ParameterWertPanel parameterWertPanel = super.getParameterWertPanel();
			parameterWertPanel.setBorder(BorderFactory.createTitledBorder(border,
					TranslatorTextePaam.WERT(true)));

			final JMABPanel parameterImportierterWertPanel = new JMABPanel(getRRMHandler());

			// Imported text takes half the width, import type and import time a quarter each;
			// unlike the outer grids, there is no trailing gap column.
			double[][] sizeInner = {{0.5, 0.25, 0.25}, {TableLayout.PREFERRED,},};
			TableLayout tableLayoutInner = new TableLayout(sizeInner);
			tableLayoutInner.setHGap(3);
			tableLayoutInner.setVGap(3);
			parameterImportierterWertPanel.setLayout(tableLayoutInner);
			parameterImportierterWertPanel.add(super.getParameterImportierterWertTextPanel(), "0,0");
			parameterImportierterWertPanel.add(super.getParameterImporttypPanel(), "1,0");
			parameterImportierterWertPanel.add(super.getParameterImportZeitpunktPanel(), "2,0");
			
			final JMABPanel parameterImportierterWertPanel2 = new JMABPanel(getRRMHandler());
			
			sizeInner = new double[][] {{TableLayout.FILL},
									   {TableLayout.PREFERRED, TableLayout.PREFERRED},};
			tableLayoutInner = new TableLayout(sizeInner);
			tableLayoutInner.setHGap(3);
			tableLayoutInner.setVGap(3);
			parameterImportierterWertPanel2.setLayout(tableLayoutInner);
			// Only this outer wrapper carries the imported-value title, so the inner row and the
			// imported value below it share one frame.
			parameterImportierterWertPanel2.setBorder(BorderFactory.createTitledBorder(
																					border,
																					TranslatorTextePaam.IMPORTIERTER_WERT(true)));
			parameterImportierterWertPanel2.add(parameterImportierterWertPanel, "0,0");
			parameterImportierterWertPanel2.add(super.getParameterImportierterWertPanel(), "0,1");

			werteFuerDenParameterPanel.add(parameterMinimumPanel, "0,0");
			werteFuerDenParameterPanel.add(parameterMaximumPanel, "0,1");
			werteFuerDenParameterPanel.add(parameterWertPanel, "0,2");
			werteFuerDenParameterPanel.add(parameterImportierterWertPanel2, "0,3");

		}
		return werteFuerDenParameterPanel;
	}

}
