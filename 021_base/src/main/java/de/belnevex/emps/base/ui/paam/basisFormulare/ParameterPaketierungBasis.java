/*
 * Builds a form for one PaamBaumelement from six sub-panels, each shown as a node of a
 * ComponentTree that fills the form's center. The constructor builds the tree, and building the
 * tree creates every panel through its lazy getter, so all panels exist before setObject,
 * setEnabled or removeAllEMPSObjectListener can run. setObject passes the element, or null, on to
 * each panel, and the other two overrides forward to the panels in the same way. Five of the
 * panels share the undo stack of the DefaultPaamBaumelementInfoInterface, and each panel gets an
 * EMPSModulAbbildId that extends the form's own id with an ".L_" suffix.
 */
package de.belnevex.emps.base.ui.paam.basisFormulare;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.parameter.excelTabellenblattZuordnung.ExcelTabellenblattZuordnungPanel;
import de.belnevex.emps.base.ui.paam.parameter.excelVorlagen.ExcelVorlagePanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterDefaultFarbpalettePanel;
import de.belnevex.emps.base.ui.paam.parameter.systemZuweisen.SystemZuweisenPanel;
import de.belnevex.emps.base.ui.paam.parameter.vorlageWaehlen.FunktionskategorieParameterPaketierungsvorlagePanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.NummerNameBeschreibungPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.BorderLayout;
import java.awt.Window;

public class ParameterPaketierungBasis extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	/**
	 * Passed to every sub-panel constructor and read again for the shared undo stack; final, so
	 * the panels and the form always see the same instance.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Holds the last object given to setObject when it was a PaamBaumelement, otherwise null;
	 * getPaamBaumelement returns it.
	 */
	private PaamBaumelement paamBaumelement;
	private ComponentTree componentTree;
	private NummerNameBeschreibungPanel nummerNameBeschreibungPanel;
	private FunktionskategorieParameterPaketierungsvorlagePanel funktionskategorieParameterPaketierungsvorlagePanel;
	private SystemZuweisenPanel systemZuweisenPanel;
	private ParameterDefaultFarbpalettePanel parameterDefaultFarbpalettePanel;
	private ExcelTabellenblattZuordnungPanel excelTabellenblattZuordnungPanel;
	private ExcelVorlagePanel excelVorlagePanel;

	/**
	 * Wrapper that is the tree node for the palette section; the inner
	 * parameterDefaultFarbpalettePanel is the one that receives objects.
	 */
	private JMABPanel defaultFarbpalettePanel;

	public ParameterPaketierungBasis(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// The layout is set before the tree is added, so the BorderLayout.CENTER constraint
		// applies; calling getComponentTree here creates all sub-panels.
		super.setLayout(new BorderLayout());
		super.add(getComponentTree(), BorderLayout.CENTER);
		setEMPSModulAbbildId("M_PRM.F_ParameterPaketierung");
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getNummerNameBeschreibungPanel().setEnabled(enabled);
		getFunktionskategorieParameterPaketierungsvorlagePanel().setEnabled(enabled);
		getSystemZuweisenPanel().setEnabled(enabled);
		// Both the wrapper and the inner palette panel are switched, so the inner panel's state
		// does not depend on how the wrapper passes it down.
		getDefaultFarbpalettePanel().setEnabled(enabled);
		getParameterDefaultFarbpalettePanel().setEnabled(enabled);
		getExcelTabellenblattZuordnungPanel().setEnabled(enabled);
		getExcelVorlagePanel().setEnabled(enabled);
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Reset first, so passing null or any other object type clears every panel: each one then
		// gets null instead of keeping the previous element.
		paamBaumelement = null;
		PaamElement paamElement = null;
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			paamElement = paamBaumelement.getPaamElement();
		}
		getNummerNameBeschreibungPanel().setObject(paamBaumelement);
		// This panel gets the PaamElement inside the tree element rather than the tree element
		// itself; for a non-PaamBaumelement object it gets null.
		getFunktionskategorieParameterPaketierungsvorlagePanel().setObject(paamElement);
		getSystemZuweisenPanel().setObject(paamBaumelement);
		getParameterDefaultFarbpalettePanel().setObject(paamBaumelement);
		getExcelTabellenblattZuordnungPanel().setObject(paamBaumelement);
		getExcelVorlagePanel().setObject(paamBaumelement);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// The wrapper panel never receives setObject and is not called here; its inner palette
		// panel is covered below.
		getNummerNameBeschreibungPanel().removeAllEMPSObjectListener();
		getFunktionskategorieParameterPaketierungsvorlagePanel().removeAllEMPSObjectListener();
		getSystemZuweisenPanel().removeAllEMPSObjectListener();
		getParameterDefaultFarbpalettePanel().removeAllEMPSObjectListener();
		getExcelTabellenblattZuordnungPanel().removeAllEMPSObjectListener();
		getExcelVorlagePanel().removeAllEMPSObjectListener();
	}

	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			// Built with the RRM handler, a fixed key and the module's properties looked up by
			// module name; the order of the addNode calls below is the order of the nodes.
			componentTree = new ComponentTree(getRRMHandler(),
					"component_tree_parameter_paketierung_basisdate", getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()));
			// The first node label joins two translated texts with a single space.
			componentTree.addNode(TranslatorTextePdm.BASISDATEN(true) + " " + TranslatorTextePaam.PARAMETER_PAKETIERUNG(true), getNummerNameBeschreibungPanel());
			componentTree.addNode(TranslatorTextePdm.FUNKTIONS_KATEGORIE_ODER_PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN(true), getFunktionskategorieParameterPaketierungsvorlagePanel());
			componentTree.addNode(TranslatorTextePdm.SYSTEM_ZUWEISEN(true), getSystemZuweisenPanel());
			// The palette node shows the wrapper, which sizes the palette panel to a third of the
			// width.
			componentTree.addNode(TranslatorTextePdm.DEFAULT_FARBPALETTE(true), getDefaultFarbpalettePanel());
			componentTree.addNode(TranslatorTextePdm.ZUORDNUNG_VON_FUNKTIONS_KATEGORIEN_ZU_EXCEL_TABELLENBLAETTERN(true), getExcelTabellenblattZuordnungPanel());
			componentTree.addNode(TranslatorTextePdm.EXCEL_VORLAGEN(true), getExcelVorlagePanel());
		}

		return componentTree;
	}

	private NummerNameBeschreibungPanel getNummerNameBeschreibungPanel() {
		if (nummerNameBeschreibungPanel == null) {
			// Unlike the other panels, this one gets no undo stack and keeps its border, and its
			// constructor takes the launcher before the module.
			nummerNameBeschreibungPanel = new NummerNameBeschreibungPanel(getLauncherInterface(), getModuleInterface(), getDefaultPaamBaumelementInfoInterface());
			nummerNameBeschreibungPanel.setEMPSModulAbbildId("M_PRM.F_ParameterPaketierung.L_Basisdaten");
		}
		return nummerNameBeschreibungPanel;
	}

	private FunktionskategorieParameterPaketierungsvorlagePanel getFunktionskategorieParameterPaketierungsvorlagePanel() {
		if (funktionskategorieParameterPaketierungsvorlagePanel == null) {
			// Parented to the module's frame; the palette panel below uses getParentWindow
			// instead.
			funktionskategorieParameterPaketierungsvorlagePanel = new FunktionskategorieParameterPaketierungsvorlagePanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			// Edits in this panel go onto the same undo stack as the other panels'.
			funktionskategorieParameterPaketierungsvorlagePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
			funktionskategorieParameterPaketierungsvorlagePanel.setBorder(null);
			funktionskategorieParameterPaketierungsvorlagePanel.setEMPSModulAbbildId("M_PRM.F_ParameterPaketierung.L_FunktionskategorieParameterPaketierungWaehlen");
		}
		return funktionskategorieParameterPaketierungsvorlagePanel;
	}

	private SystemZuweisenPanel getSystemZuweisenPanel() {
		if (systemZuweisenPanel == null) {
			systemZuweisenPanel = new SystemZuweisenPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			systemZuweisenPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
			systemZuweisenPanel.setBorder(null);
			systemZuweisenPanel.setEMPSModulAbbildId("M_PRM.F_ParameterPaketierung.L_SystemZuweisen");
		}
		return systemZuweisenPanel;
	}

	private JMABPanel getDefaultFarbpalettePanel() {
		if (defaultFarbpalettePanel == null) {
			// Holds the palette panel in its left column, its first column taking 0.33 of the
			// width and the second taking the rest.
			defaultFarbpalettePanel = new JMABPanel(getRRMHandler());
			// Farbpalette nimmt ein Drittel der Breite ein, Rest wird aufgefüllt
			defaultFarbpalettePanel.setLayout(new TableLayout(new double[][] { {0.33, TableLayout.FILL },
					{ TableLayout.PREFERRED } }));
			// "0,0" puts the palette panel into the first column and the single row.
			defaultFarbpalettePanel.add(getParameterDefaultFarbpalettePanel(), "0,0");
			// The wrapper copies the inner panel's id, which the getter call above has already
			// set.
			defaultFarbpalettePanel.setEMPSModulAbbildId(getParameterDefaultFarbpalettePanel().getEMPSModulAbbildId());
		}
		return defaultFarbpalettePanel;
	}

	private ParameterDefaultFarbpalettePanel getParameterDefaultFarbpalettePanel() {
		if (parameterDefaultFarbpalettePanel == null) {
			parameterDefaultFarbpalettePanel = new ParameterDefaultFarbpalettePanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			parameterDefaultFarbpalettePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
			parameterDefaultFarbpalettePanel.setBorder(null);
			parameterDefaultFarbpalettePanel.setEMPSModulAbbildId("M_PRM.F_ParameterPaketierung.L_DefaultFarbpalette");
		}
		return parameterDefaultFarbpalettePanel;
	}

	private ExcelTabellenblattZuordnungPanel getExcelTabellenblattZuordnungPanel() {
		if (excelTabellenblattZuordnungPanel == null) {
			excelTabellenblattZuordnungPanel = new ExcelTabellenblattZuordnungPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			excelTabellenblattZuordnungPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
			excelTabellenblattZuordnungPanel.setBorder(null);
			excelTabellenblattZuordnungPanel.setEMPSModulAbbildId("M_PRM.F_ParameterPaketierung.L_ExcelTabellenblattZuordnung");
		}
		return excelTabellenblattZuordnungPanel;
	}

	private ExcelVorlagePanel getExcelVorlagePanel() {
		if (excelVorlagePanel == null) {
			excelVorlagePanel = new ExcelVorlagePanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			excelVorlagePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
			excelVorlagePanel.setBorder(null);
			excelVorlagePanel.setEMPSModulAbbildId("M_PRM.F_ParameterPaketierung.L_ExcelVorlage");
		}
		return excelVorlagePanel;
	}

}
