/*
 * Wizard page where the user picks one of five Projektierungsexport variants, each shown as a
 * radio button. getProjektierungsexportVariante turns the selected button into the matching
 * PaamManagement.ProjektierungsexportVarianten constant. The buttons are created lazily, and each
 * label is the translated name of the constant its getter later returns, so label and result stay
 * paired. They sit one per row in a single-column TableLayout and share a ButtonGroup so that only
 * one can be selected. "All parameters" starts selected, and the Next button is enabled every time
 * the page is activated. The parent window, module, launcher and a tree element set from outside
 * are kept only to be handed back through getters.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;

import java.awt.Window;

import javax.swing.ButtonGroup;

/**
 * Oberfläche zur Auswahl, welche Variante des Projektierungsexports durchgeführt werden soll
 */
public class ProjektierungsexportVarianteWizardPanel  extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private TableLayout tableLayout;

	/**
	 * Set from outside through setPaamBaumelement and only returned by the getter.
	 */
	private PaamBaumelement paamBaumelement;

	private JMABRadioButton allRadioButton;
	private JMABRadioButton nurManuellRadioButton;
	private JMABRadioButton nurManuellOhneDefaultRadioButton;
	private JMABRadioButton nurManuellOhneFileOderKeyRadioButton;
	private JMABRadioButton nurAutomatischRadioButton;

	public ProjektierungsexportVarianteWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		// The page title goes through the launcher's translator before it reaches the superclass.
		super(launcherInterface, launcherInterface.getTranslator().translate("Projektierungsexport-Variante wählen"));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		// The layout has to be installed before the add calls, because their "column,row"
		// constraint strings refer to its five rows.
		setLayout(getTableLayout());

		add(getAllRadioButton(), "0,0");
		add(getNurManuellRadioButton(), "0,1");
		add(getNurManuellOhneDefaultRadioButton(), "0,2");
		add(getNurManuellOhneFileOderKeyRadioButton(), "0,3");
		add(getNurAutomatischRadioButton(), "0,4");

		// Without the group several buttons could be selected at once, and
		// getProjektierungsexportVariante would then report only the first match in its check
		// order.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getAllRadioButton());
		buttonGroup.add(getNurManuellRadioButton());
		buttonGroup.add(getNurManuellOhneDefaultRadioButton());
		buttonGroup.add(getNurManuellOhneFileOderKeyRadioButton());
		buttonGroup.add(getNurAutomatischRadioButton());

		// A preselected button means the page always has a variant to return as soon as it is
		// shown.
		getAllRadioButton().setSelected(true);
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
	}

	/**
	 * One filling column and five preferred-height rows, one for each button, with 3-pixel gaps.
	 */
	private TableLayout getTableLayout(){
		if (tableLayout == null){
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}
	 
	/**
	 * Next is enabled before the superclass's activation logic runs.
	 */
	@Override
	public void onActivate() {
		updateNextButton();
		super.onActivate();
	}

	/**
	 * Always enables Next, because a variant is preselected and clicking buttons in the group
	 * cannot clear the selection.
	 */
	private void updateNextButton(){
		boolean nextButtonEnabled = true;
		setNextButtonEnabled(nextButtonEnabled);
	}

	/**
	 * Checks the buttons in display order and returns the first selected one. Null comes back only
	 * if the selection has been cleared in code.
	 */
	public PaamManagement.ProjektierungsexportVarianten getProjektierungsexportVariante(){
		if (getAllRadioButton().isSelected()) {
			return PaamManagement.ProjektierungsexportVarianten.ALLE_PARAMERTER_EXPORTIEREN;
		} else if (getNurManuellRadioButton().isSelected()) {
			return PaamManagement.ProjektierungsexportVarianten.NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN;
		} else if (getNurManuellOhneDefaultRadioButton().isSelected()) {
			return PaamManagement.ProjektierungsexportVarianten.NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN_BEI_DENEN_DER_WERT_VON_DEFAULT_ABWEICHT;
		} else if (getNurManuellOhneFileOderKeyRadioButton().isSelected()) {
			return PaamManagement.ProjektierungsexportVarianten.NUR_MANUELLE_BEI_DENEN_FILE_ODER_KEY_LEER_IST;
		} else if (getNurAutomatischRadioButton().isSelected()) {
			return PaamManagement.ProjektierungsexportVarianten.NUR_AUTOMATISCH_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN;
		}
		return null;
	}


	/**
	 * The label is the translated name of ALLE_PARAMERTER_EXPORTIEREN, the same constant returned
	 * when this button is selected.
	 */
	private JMABRadioButton getAllRadioButton(){
		if(allRadioButton == null){
			allRadioButton = new JMABRadioButton(getLauncherInterface(), getLauncherInterface().getTranslator().translate(PaamManagement.ProjektierungsexportVarianten.ALLE_PARAMERTER_EXPORTIEREN.getName()));
		}
		return allRadioButton;
	}

	private JMABRadioButton getNurManuellRadioButton() {
		if (nurManuellRadioButton == null) {
			nurManuellRadioButton = new JMABRadioButton(getLauncherInterface(), getLauncherInterface().getTranslator().translate(
					PaamManagement.ProjektierungsexportVarianten.NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN.getName()));
		}
		return nurManuellRadioButton;
	}

	private JMABRadioButton getNurManuellOhneDefaultRadioButton() {
		if (nurManuellOhneDefaultRadioButton == null) {
			nurManuellOhneDefaultRadioButton = new JMABRadioButton(getLauncherInterface(), getLauncherInterface().getTranslator().translate(
					PaamManagement.ProjektierungsexportVarianten.NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN_BEI_DENEN_DER_WERT_VON_DEFAULT_ABWEICHT.getName()));
		}
		return nurManuellOhneDefaultRadioButton;
	}

	private JMABRadioButton getNurManuellOhneFileOderKeyRadioButton() {
		if (nurManuellOhneFileOderKeyRadioButton == null) {
			nurManuellOhneFileOderKeyRadioButton = new JMABRadioButton(getLauncherInterface(), getLauncherInterface().getTranslator().translate(
					PaamManagement.ProjektierungsexportVarianten.NUR_MANUELLE_BEI_DENEN_FILE_ODER_KEY_LEER_IST.getName()));
		}
		return nurManuellOhneFileOderKeyRadioButton;
	}

	private JMABRadioButton getNurAutomatischRadioButton() {
		if (nurAutomatischRadioButton == null) {
			nurAutomatischRadioButton = new JMABRadioButton(getLauncherInterface(), getLauncherInterface().getTranslator().translate(
					PaamManagement.ProjektierungsexportVarianten.NUR_AUTOMATISCH_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN.getName()));
		}
		return nurAutomatischRadioButton;
	}
}
