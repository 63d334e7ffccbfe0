/*
 * Builds the parameter master view for the PRM and ANM areas as a tree of five lazily built
 * section panels plus the processing-type panel from the superclass. Each section is laid out from
 * panels the superclass provides. Each section gets its own module-image id, which is then copied
 * onto every inner panel. The constructor builds the whole tree through getComponentTree and picks
 * the launcher's visibility option from the module name. setObject shows the original of a
 * parameter copy in place of the copy, and then disables the view.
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

/**
 * Dieses Panel ist das MasterPanel fuer die Parameter im Bereich PRM und ANM.
 * 
 */
public class ParameterAnsichtBasis extends ParameterAnsichtBasisKomponentsInitializer {
	private static final long serialVersionUID = 1L;
	private ComponentTree componentTree;
	private JMABPanel basisPanel;
	private JMABPanel allgemeineEinstellungenPanel;
	private JMABPanel dateiEinstellungenPanel;
	private JMABPanel formelPanel;
	private JMABPanel farbenPanel;
	/**
	 * Holds the object last passed to setObject, or its original when that object was a
	 * non-original parameter, so getObject returns what is actually shown.
	 */
	private IAbstractPersistentEMPSObject object;

	/**
	 * ParameterAnsichtBasis Konstruktor
	 * 
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param defaultPaamBaumelementInfoInterface
	 */
	public ParameterAnsichtBasis(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		// The superclass must be set up first, because every lazy getter below reads its RRM
		// handler, launcher, module and inner panels.
		super(parentWindow, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);

		super.setLayout(new BorderLayout());
		// This call builds the complete tree and all section panels at once, so every inner panel
		// exists before any object is set.
		super.add(getComponentTree(), BorderLayout.CENTER);

		// The view's own id is set after the tree is built, so the section panels carry their own,
		// longer ids and not this one.
		setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_ParameterAnsicht");
		getVerarbeitungstypPanel().setEMPSModulAbbildId(
				"$PlmModulParameter.F_Parameter.L_Parameter_ParameterAnsicht.L_Parameter_Verarbeitungstyp");

		// Only module names "PDM" and "ANM" set a visibility option, to "M_PRM" and "M_ANM"; any
		// other name sets none. The string comparison is written constant-first, so a null module
		// name takes neither branch and does not throw.
		if ("PDM".equals(getModuleInterface().getModuleName())) {
			getLauncherInterface().setVisibilityOption("$PlmModulParameter", "M_PRM");
		}
		else if ("ANM".equals(getModuleInterface().getModuleName())) {
			getLauncherInterface().setVisibilityOption("$PlmModulParameter", "M_ANM");
		}
	}

	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	/**
	 * Takes the object to show and works out whether it may be edited. Only a PaamBaumelement for
	 * which isParameter is true and isOriginal is false is swapped for its original and disabled.
	 * Any other object, including null, is passed through unchanged and enabled.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEmpsObject) {
		this.object = abstractPersistentEmpsObject;

		boolean enabled = true;

		// Ist der Parameter kein Original, wird das Original angezeigt und
		// das Panel ist nicht veraenderbar.
		if (object instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			if (paamBaumelement.isParameter()) {
				if (!paamBaumelement.isOriginal()) {
					enabled = false;
					// The field itself is overwritten here, so the copy is no longer held anywhere
					// in this class after the call.
					object = paamBaumelement.getOriginal();
				}
			}
		}

		// setEnabled runs after super.setObject, so the enabled flag chosen above is the last one
		// this method applies to the view.
		super.setObject(object);
		setEnabled(enabled);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		super.removeAllEMPSObjectListener();
	}

	/**
	 * Creates the tree once and reuses it afterwards. It reads the launcher properties for the
	 * current module name, and the order of the addNode calls sets the order of the nodes: Basis,
	 * general settings, file settings, formulas, processing type, colours.
	 */
	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			componentTree = new ComponentTree(
					getRRMHandler(),
					"component_tree_parameter_ansicht",
					getLauncherInterface().getPropertiesForModule(
							getModuleInterface().getModuleName()));
			componentTree.addNode(TranslatorTextePdm.BASIS(true),
					getBasisPanel());
			componentTree.addNode(
					TranslatorTextePdm.ALLGEMEINE_EINSTELLUNGEN(true),
					getAllgemeineEinstellungenPanel());
			componentTree
					.addNode(
							TranslatorTextePdm.DATEI_EINSTELLUNGEN(true),
							getDateiEinstellungenPanel());
			componentTree.addNode(TranslatorTextePdm.FORMELN(true),
					getFormelPanel());
			componentTree.addNode(
					TranslatorTextePdm.VERARBEITUNGSTYP(true),
					super.getVerarbeitungstypPanel());
			componentTree.addNode(
					TranslatorTextePdm.FARBEN_IM_KUNDENEXPORT(true),
					getFarbenPanel());
		}
		return componentTree;
	}

	/**
	 * Lays out the basic data on a grid of three relative columns, 0.33, 0.33 and 0.34, plus a
	 * fixed column of 3. It has two rows: one at preferred height and one fixed at 180.
	 */
	private JMABPanel getBasisPanel() {
		if (basisPanel == null) {
			// The field is assigned before the id calls below, which call getBasisPanel() again.
			// Because the field is already set, those calls return this instance instead of
			// recursing.
			basisPanel = new JMABPanel(getRRMHandler());
			TableLayout tableLayout = new TableLayout(
					new double[][] {
							{ 0.33, 0.33, 0.34, 3 },
							{ TableLayout.PREFERRED, 180, } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			basisPanel.setLayout(tableLayout);

			basisPanel.add(super.getParameterNummerPanel(), "0,0");
			basisPanel.add(super.getParametertypPanel(), "1,0");
			basisPanel.add(super.getPaamParameterEinheitPanel(), "2,0");

			// "0,1,1,1" spans columns 0 to 1 of row 1, so the name and description take two thirds
			// of the width and the external remark takes the last third.
			basisPanel.add(super.getParameterNameBeschreibungsPanel(), "0,1,1,1");
			basisPanel.add(super.getParameterExterneBemerkungPanel(), "2,1");

			basisPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_ParameterAnsicht.L_Parameter_Basis");
			// Number, type, unit, name and external remark all end up with the Basis panel's id,
			// so they share one module-image entry.
			getParameterNameBeschreibungsPanel().setEMPSModulAbbildId(
					getBasisPanel().getEMPSModulAbbildId());

			// die inneren Panels erhalten die Modulabbild-Id des Basis-Panels
			getParameterNummerPanel().setEMPSModulAbbildId(
					getBasisPanel().getEMPSModulAbbildId());
			getParametertypPanel().setEMPSModulAbbildId(
					getBasisPanel().getEMPSModulAbbildId());
			getPaamParameterEinheitPanel().setEMPSModulAbbildId(
					getBasisPanel().getEMPSModulAbbildId());
			getParameterExterneBemerkungPanel().setEMPSModulAbbildId(
					getBasisPanel().getEMPSModulAbbildId());
		}
		return basisPanel;
	}

	/**
	 * Builds a left and a right column and places them side by side in an outer panel split
	 * 0.5/0.5. The left column holds type, clarification, template and the texts A to C. The right
	 * column holds the ten flag panels.
	 */
	private JMABPanel getAllgemeineEinstellungenPanel() {
		if (allgemeineEinstellungenPanel == null) {
			// leftPanel
			JMABPanel leftPanel = new JMABPanel(getRRMHandler());
			// The left column is a single filling column plus a fixed column of 3. Its panels fill
			// rows 0 to 5, one each.
			TableLayout tableLayout = new TableLayout(
					new double[][] {
							{ TableLayout.FILL, 3 },
							{ TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			leftPanel.setLayout(tableLayout);

			leftPanel.add(super.getPaamParameterArtPanel(), "0,0");
			leftPanel.add(super.getParameterZuKlaerenVonPanel(), "0,1");
			leftPanel.add(super.getParametervorlagePanel(), "0,2");
			leftPanel.add(super.getParameterTextAPanel(), "0,3");
			leftPanel.add(super.getParameterTextBPanel(), "0,4");
			leftPanel.add(super.getParameterTextCPanel(), "0,5");

			// rightPanel

			JMABPanel rightPanel = new JMABPanel(getRRMHandler());
			// The first column is fixed at 16 and the second is relative. Most flags span both
			// columns, for example "0,0,1,0", but the easily-automatable flag sits only in column
			// 1 at "1,5", so it appears indented by 16.
			tableLayout = new TableLayout(
					new double[][] { { 16, 0.5, 3 },
							{ TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED, } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			rightPanel.setLayout(tableLayout);

			rightPanel.add(super.getParameterKundenparameterPanel(), "0,0,1,0");
			rightPanel.add(super.getParameterklaerungPanel(), "0,1,1,1");

			rightPanel.add(super.getParameterNichtRelevantPanel(), "0,2,1,2");
			rightPanel.add(super.getParameterNichtVeraendernPanel(), "0,3,1,3");
			rightPanel.add(super.getParameterManuellPanel(), "0,4,1,4");
			rightPanel.add(super.getParameterLeichtAutomatisierbarPanel(), "1,5");
			rightPanel.add(super.getParameterLeistungsdatenDatenuebernahmePanel(),
					"0,6,1,6");

			rightPanel.add(super.getParameterIgnorierenBeiAuswahllistePanel(),
					"0,7,1,7");

			rightPanel.add(super.getParameterOhneWertPanel(), "0,8,1,8");
			rightPanel.add(super.getParameterIgnorierenBeiSummenfunktionPanel(),
					"0,9,1,9");

			// The outer panel is assigned to the field here, before the
			// getAllgemeineEinstellungenPanel() calls below. Those calls therefore return it
			// rather than building a second one.
			allgemeineEinstellungenPanel = new JMABPanel(getRRMHandler());
			tableLayout = new TableLayout(
					new double[][] { {
							0.5, 0.5, 3 },
							{ TableLayout.PREFERRED, } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			allgemeineEinstellungenPanel.setLayout(tableLayout);

			allgemeineEinstellungenPanel.add(leftPanel, "0,0");
			allgemeineEinstellungenPanel.add(rightPanel, "1,0");

			allgemeineEinstellungenPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_ParameterAnsicht.L_Parameter_AllgemeineEinstellungen");
			// The two helper columns and all sixteen inner panels receive the general-settings id.
			leftPanel.setEMPSModulAbbildId(getAllgemeineEinstellungenPanel()
					.getEMPSModulAbbildId());
			rightPanel.setEMPSModulAbbildId(getAllgemeineEinstellungenPanel()
					.getEMPSModulAbbildId());

			getPaamParameterArtPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterZuKlaerenVonPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParametervorlagePanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextAPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextBPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTextCPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());

			getParameterKundenparameterPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterklaerungPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterNichtRelevantPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterManuellPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterNichtVeraendernPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());

			getParameterLeichtAutomatisierbarPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterLeistungsdatenDatenuebernahmePanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterIgnorierenBeiAuswahllistePanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterOhneWertPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
			getParameterIgnorierenBeiSummenfunktionPanel().setEMPSModulAbbildId(
					getAllgemeineEinstellungenPanel().getEMPSModulAbbildId());
		}

		return allgemeineEinstellungenPanel;
	}

	/**
	 * Arranges the file settings in three columns of four rows. The first column holds file,
	 * postfix, VBA macro type and assign-with. The second holds sequence, sequence prefix,
	 * sequence postfix and deactivate-with. The third holds key, section start, section end and
	 * target key.
	 */
	private JMABPanel getDateiEinstellungenPanel() {
		if (dateiEinstellungenPanel == null) {
			// Assigned before the id block, which calls getDateiEinstellungenPanel() again; the
			// field being set keeps those calls from rebuilding the panel.
			dateiEinstellungenPanel = new JMABPanel(getRRMHandler());
			TableLayout tableLayout = new TableLayout(
					new double[][] {
							{ 0.33, 0.34, 0.33, 3 },
							{ TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED, } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			dateiEinstellungenPanel.setLayout(tableLayout);

			dateiEinstellungenPanel.add(super.getPaamParameterFilePanel(), "0,0");
			dateiEinstellungenPanel.add(super.getParameterPostfixPanel(), "0,1");
			dateiEinstellungenPanel.add(
					super.getPaamParameterVbaMacroTypePanel(), "0,2");

			dateiEinstellungenPanel.add(
					super.getPaamParameterAssignWithPanel(), "0,3");

			dateiEinstellungenPanel.add(super.getPaamParameterSequencePanel(),
					"1,0");
			dateiEinstellungenPanel.add(
					super.getParameterSequencePrefixPanel(), "1,1");
			dateiEinstellungenPanel.add(
					super.getParameterSequencePostfixPanel(), "1,2");
			dateiEinstellungenPanel.add(super.getPaamParameterDeactivateWithPanel(),
					"1,3");

			dateiEinstellungenPanel.add(super.getParameterKeyPanel(), "2,0");
			dateiEinstellungenPanel
					.add(super.getParameterSectionStartPanel(), "2,1");
			dateiEinstellungenPanel
					.add(super.getParameterSectionEndPanel(), "2,2");
			dateiEinstellungenPanel
					.add(super.getParameterTargetKeyPanel(), "2,3");

			dateiEinstellungenPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_ParameterAnsicht.L_Parameter_DateiEinstellungen");
			// Each of the twelve file-setting panels receives the file-settings id.
			getPaamParameterFilePanel()
					.setEMPSModulAbbildId(
							getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterPostfixPanel()
					.setEMPSModulAbbildId(
							getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getPaamParameterVbaMacroTypePanel()
					.setEMPSModulAbbildId(
							getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getPaamParameterAssignWithPanel()
					.setEMPSModulAbbildId(
							getDateiEinstellungenPanel().getEMPSModulAbbildId());

			getPaamParameterSequencePanel()
					.setEMPSModulAbbildId(
							getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterSequencePrefixPanel()
					.setEMPSModulAbbildId(
							getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterSequencePostfixPanel()
					.setEMPSModulAbbildId(
							getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getPaamParameterDeactivateWithPanel()
					.setEMPSModulAbbildId(
							getDateiEinstellungenPanel().getEMPSModulAbbildId());

			getParameterKeyPanel().setEMPSModulAbbildId(
					getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterSectionStartPanel().setEMPSModulAbbildId(
					getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterSectionEndPanel().setEMPSModulAbbildId(
					getDateiEinstellungenPanel().getEMPSModulAbbildId());
			getParameterTargetKeyPanel().setEMPSModulAbbildId(
					getDateiEinstellungenPanel().getEMPSModulAbbildId());
		}

		return dateiEinstellungenPanel;
	}

	/**
	 * Puts the internal-to-external formula and the external-to-internal formula side by side in
	 * two equal halves of one row.
	 */
	private JMABPanel getFormelPanel() {
		if (formelPanel == null) {
			formelPanel = new JMABPanel(getRRMHandler());
			TableLayout tableLayout = new TableLayout(
					new double[][] { {
							0.5, 0.5, 3 },
							{ TableLayout.PREFERRED, } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			formelPanel.setLayout(tableLayout);

			formelPanel.add(super.getParameterFormelInternNachExternPanel(),
					"0,0");
			formelPanel.add(super.getParameterFormelExternNachInternPanel(),
					"1,0");

			formelPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_ParameterAnsicht.L_Parameter_IntExtFormeln");
			// Both formula panels take the formula section's id.
			getParameterFormelInternNachExternPanel()
					.setEMPSModulAbbildId(getFormelPanel().getEMPSModulAbbildId());
			getParameterFormelExternNachInternPanel()
					.setEMPSModulAbbildId(getFormelPanel().getEMPSModulAbbildId());
		}

		return formelPanel;
	}

	/**
	 * Lays out the export colours on a grid of two equal columns and five rows. Row 0 holds the
	 * activation panel across both columns. Row 1 holds the foreground and background colour
	 * panels. Row 2 holds the foreground/background panel. Row 3 holds an information text. Row 4
	 * holds the chosen background colour and the colour index.
	 */
	private JMABPanel getFarbenPanel() {
		if (farbenPanel == null) {
			farbenPanel = new JMABPanel(getRRMHandler());
			TableLayout tableLayout = new TableLayout(
					new double[][] {
							{ 0.5, 0.5, 3 },
							{ TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			farbenPanel.setLayout(tableLayout);

			final ParameterVordergrundfarbePanel parameterVordergrundfarbePanel = super.getParameterVordergrundfarbePanel();
			// The titled borders are set before the panels are added, using translated texts, so
			// the two colour panels can be told apart.
			parameterVordergrundfarbePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.VORDERGRUNDFARBE(true)));
			final ParameterHintergrundfarbePanel parameterHintergrundfarbePanel = super.getParameterHintergrundfarbePanel();
			parameterHintergrundfarbePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.HINTERGRUNDFARBE(true)));

			farbenPanel.add(super.getParameterIsFarbenAktiviertPanel(),
					"0,0,1,0");
			farbenPanel.add(parameterVordergrundfarbePanel, "0,1");
			farbenPanel.add(parameterHintergrundfarbePanel, "1,1");

			// The hint text is passed as HTML through TranslatorTextePaam.translate before it is
			// handed to the information tree. It explains that, for a colour from a palette, the
			// palette and the index inside it are entered below.
			final InformationComponentTree informationComponentTree = new InformationComponentTree(
					getRRMHandler(), getTranslator(),
							TranslatorTextePaam.translate(
							"<html>" + "<head></head>"
									+ "<body>"
									+ "<p style=\"margin-top: 0\" align=\"left\">Wenn dieser Parameter eine Farbe innerhalb einer Farbpalette ist, dann bestimmen Sie hier bitte die Farbpalette und den Index,</p>"
									+ "<p style=\"margin-top: 0\" align=\"left\">der diese Farbe innerhalb der Farbpalette entspricht.</p>"
									+ "</body>" + "</html>", true));
			// "0,2,1,2" and "0,3,1,3" stretch the foreground/background panel and the hint across
			// both columns.
			farbenPanel.add(super.getParameterVordergrundHintergrundPanel(), "0,2,1,2");
			farbenPanel.add(informationComponentTree, "0,3,1,3");

			farbenPanel.add(super.getParameterGewaehlteHintergrundfarbe(), "0,4");
			farbenPanel.add(super.getParameterGewaehlterFarbenindex(), "1,4");

			// The id is set on farbenPanel before getFarbenPanel() is called again below; the
			// field is already assigned, so those calls return this panel.
			farbenPanel.setEMPSModulAbbildId("$PlmModulParameter.F_Parameter.L_Parameter_ParameterAnsicht.L_Parameter_Farben");
			getParameterIsFarbenAktiviertPanel().setEMPSModulAbbildId(
					getFarbenPanel().getEMPSModulAbbildId());
			getParameterVordergrundfarbePanel().setEMPSModulAbbildId(
					getFarbenPanel().getEMPSModulAbbildId());
			getParameterHintergrundfarbePanel().setEMPSModulAbbildId(
					getFarbenPanel().getEMPSModulAbbildId());

			getParameterVordergrundHintergrundPanel().setEMPSModulAbbildId(
					getFarbenPanel().getEMPSModulAbbildId());

			// The locally created information tree has to get its id here, because no getter gives
			// access to it later.
			informationComponentTree.setEMPSModulAbbildId(
					getFarbenPanel().getEMPSModulAbbildId());

			getParameterGewaehlterFarbenindex().setEMPSModulAbbildId(
					getFarbenPanel().getEMPSModulAbbildId());
			getParameterGewaehlteHintergrundfarbe().setEMPSModulAbbildId(
					getFarbenPanel().getEMPSModulAbbildId());
		}
		return farbenPanel;
	}
}
