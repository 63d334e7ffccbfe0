/*
 * Shows a dialog in which the user picks one of two ways to copy a sort order: only the direct
 * child elements, or all sub-elements recursively. The two radio buttons share a ButtonGroup, and
 * each change re-runs updateOkButton, so OK can be pressed only once one of them is selected.
 * Below the buttons sits an HTML help text whose placeholders are filled with translated module
 * names and special words from the launcher. Callers read the choice through isSortierungDirekt,
 * which returns true, false or null.
 */
package de.belnevex.emps.base.ui.paam.sortierungUebernehmen;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.ButtonGroup;

public class SortierungUebernehmenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private InformationComponentTree information;
	private JMABRadioButton sortierungDirektRadioButton;
	private JMABRadioButton sortierungRekursivRadioButton;

	/**
	 * Order matters here: the table layout must be set before components are added with
	 * "column,row" constraints, and updateOkButton runs last so OK starts in a state that matches
	 * the initial button selection.
	 */
	public SortierungUebernehmenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setTitle(translate("Sortierung übernehmen"), "");
		super.setIcon(getGraphic().getIconsForNavigation().getSortAZ());
		super.setSpaceArroundMainPanel(true);

		super.getMainPanel().setLayout(getTableLayout());

		super.getMainPanel().add(getSortierungDirektRadioButton(), "0,0");
		super.getMainPanel().add(getSortierungRekursivRadioButton(), "0,1");
		super.getMainPanel().add(getInformation(), "0,2");

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// The group lets at most one button be selected, and clicking a selected button does not
		// clear it, so once a choice is made OK stays enabled.
		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getSortierungDirektRadioButton());
		buttonGroup.add(getSortierungRekursivRadioButton());

		super.pack();
		// The fixed 750x550 size set after pack replaces the packed size, so the dialog always
		// opens at this size.
		super.setSize(new Dimension(750, 550));
		updateOkButton();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Uses one column that fills the width. The two rows of preferred height hold the
			// radio buttons, and the third row takes all remaining height for the information
			// tree, matching the constraints "0,0", "0,1" and "0,2".
			tableLayout = new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } });
		}
		return tableLayout;
	}

	private InformationComponentTree getInformation() {
		if (information == null) {
			// The template is translated first and formatted afterwards, so a translation must
			// keep the positional placeholders. %1$s and %2$s become the translated names of the
			// ANM and PDM modules, and %3$s to %6$s become the special words for system, software,
			// function and product. Arguments are referenced by position, so they may be reused or
			// reordered without changing the argument list.
			information = new InformationComponentTree(getRRMHandler(), getTranslator(), String.format(translate(
					"<html><head></head>"
							+ "<body>"
							+ "<div>Bitte w&#228;hlen Sie zwischen den zwei Varianten:</div>"
							+ "<ul>"
							+ "<li>"
							+ "<b>Sortierung der direkten Kindelemente &#252;bernehmen</b>"
							+ "<br>"
							+ "Es wird das entsprechende Pendant* gesucht und die Sortierung der direkten Kindelemente des Pendants* auf die Kindelemente des hier selektieren Elements &#252;bertragen."
							+ "</li>"
							+ "<li>"
							+ "<b>Sortierung aller Unterelemente rekursiv &#252;bernehmen</b>"
							+ "<br>"
							+ "Im Prinzip wie in der oberen Variante. Allerdings wird die obere Variante auf alle Kind- und Kindeskindelemente angewendet."
							+ "</li>"
							+ "</ul>"
							+ "<p><b>*Was ist das Pendant?</b></p>"
							+ "<p>Das ist davon abh&#228;ngig, wo diese Funktion aufgerufen wird.</p>"
							+ "<p><b>%3$s im %1$s</b></p>"
							+ "<p>Wird diese Funktion innerhalb eines %3$s im %1$s aufgerufen, dann befindet sich das Pendant in dem entsprechenden %3$s im %2$s. Wird diese Funktion beispielsweise auf der %5$s &quot;F1&quot; im %3$s &quot;S1&quot; im %1$s aufgerufen, dann ist das Pendant die %5$s &quot;F1&quot; im %3$s &quot;S1&quot; im %2$s.</p>"
							+ "<p><b>%3$s im %2$s</b></p>"
							+ "<p>Wird diese Funktion auf einer %4$s innerhalb eines %3$s im %2$s aufgerufen, dann ist das Pendant das Original der %4$s, das sich innerhalb der Registerkarte %6$s befindet.</p>"
							+ "<p>Wird diese Funktion auf einer Funktion innerhalb eines %3$s im %2$s aufgerufen, dann ist das Pendant das Original der %5$s, das sich innerhalb der Registerkarte %5$s befindet.</p>"
							+ "<p>Wird diese Funktion auf einem Parameter innerhalb eines %3$s im %2$s aufgerufen, dann ist das Pendant das Original des Parameters, das sich innerhalb der Registerkarte Parameter befindet.</p>"
							+ "</body>"
							+ "</html>"),
					getLauncherInterface().translateModul("ANM"),
					getLauncherInterface().translateModul("PDM"),
					getLauncherInterface().getSpeziellesWort("paam_system"),
					getLauncherInterface().getSpeziellesWort("paam_software_eine"),
					getLauncherInterface().getSpeziellesWort("paam_funktion"),
					getLauncherInterface().getSpeziellesWort("paam_produkt")), true, -1.0);
		}
		return information;
	}

	private JMABRadioButton getSortierungDirektRadioButton() {
		if (sortierungDirektRadioButton == null) {
			this.sortierungDirektRadioButton = new JMABRadioButton(getRRMHandler(), translate("Sortierung der direkten Kindelemente übernehmen"));
			// An item listener fires on both selection and deselection, so switching between the
			// grouped buttons triggers updateOkButton for each button. The result is the same
			// either way.
			this.sortierungDirektRadioButton.addItemListener(i -> updateOkButton());
		}
		return sortierungDirektRadioButton;
	}

	private JMABRadioButton getSortierungRekursivRadioButton() {
		if (sortierungRekursivRadioButton == null) {
			this.sortierungRekursivRadioButton = new JMABRadioButton(getRRMHandler(), translate("Sortierung aller Unterelemente rekursiv übernehmen"));
			this.sortierungRekursivRadioButton.addItemListener(i -> updateOkButton());
		}
		return sortierungRekursivRadioButton;
	}

	/**
	 * Disables OK first and enables it again only if either button is selected. The last call
	 * therefore always reflects the current selection.
	 */
	private void updateOkButton() {
		super.setEnabledByCommand(CommandActions.OK, false);

		if (getSortierungDirektRadioButton().isSelected() || getSortierungRekursivRadioButton().isSelected()) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	/**
	 * The wrapper type allows three results: true for direct children, false for recursive, and
	 * null when neither button is selected, for example if this is read before the user has
	 * chosen. Callers must handle null.
	 */
	public Boolean isSortierungDirekt() {
		Boolean isDirekt = null;

		if (getSortierungDirektRadioButton().isSelected()) {
			isDirekt = true;
		} else if (getSortierungRekursivRadioButton().isSelected()) {
			isDirekt = false;
		}

		return isDirekt;
	}
}
