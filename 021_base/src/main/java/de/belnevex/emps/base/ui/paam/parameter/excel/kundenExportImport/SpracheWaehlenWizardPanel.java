/*
 * Shows a wizard page where the user picks a language from the full list the data server returns.
 * The page starts with the logged-in person's getRealSprache value selected. The combo box and its
 * model are built lazily, the first time the constructor adds the box to the layout. The wizard's
 * next button is enabled only while a language is selected, and this is checked again on each
 * commit and each time the page becomes active. Callers read the choice through getSprache.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.kundenExportImport;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.Window;
import java.util.List;

public class SpracheWaehlenWizardPanel extends AscWizardPanel {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private TableLayout tableLayout;
	private AscComboBox sprachenCombobox;
	private PersistentEMPSObjectComboBoxModel<Sprachen> comboboxModel;

	public SpracheWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface, //
			final LauncherInterface launcherInterface) {
		super(launcherInterface, //
				TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.SPRACHE(true)));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		super.setLayout(getTableLayout());

		add(getSprachenCombobox(), "0,0");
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

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One column 200 wide and one row of preferred height, so the combo box placed at cell
			// 0,0 fills the only cell.
			tableLayout = new TableLayout(new double[][] { { 200 }, { TableLayout.PREFERRED } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AscComboBox getSprachenCombobox() {
		if (sprachenCombobox == null) {
			final PersistentEMPSObjectComboBoxModel<Sprachen> model = getComboboxModel();
			// A null entry is put at index 0 so the box can hold no language, and choosing it
			// disables the next button through updateNextButton.
			model.add(0, null);
			sprachenCombobox = new AscComboBox(getRRMHandler(), model);
			// The login person must be a Person, or this cast throws ClassCastException. The
			// preselected value decides whether the next button starts enabled.
			sprachenCombobox.setSelectedItem(((Person) getLauncherInterface().getLoginPerson()).getRealSprache());
			sprachenCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			sprachenCombobox.setIsPflichtFeld(true);
			sprachenCombobox.setPrototypeDisplayValue("irgendein Text");
			// Each committed value rechecks the next button, so the button follows the selection
			// as the user edits.
			sprachenCombobox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox asccombobox) {
					updateNextButton();
				}
			});
		}
		return sprachenCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<Sprachen> getComboboxModel() {
		if (comboboxModel == null) {
			// The model gets its items from getPersistentEMPSObjects, which here asks the data
			// server for every language.
			comboboxModel = new PersistentEMPSObjectComboBoxModel<Sprachen>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<Sprachen> getPersistentEMPSObjects() {
					return getLauncherInterface().getDataserver().getAllSprachen();
				}
			};
		}
		return comboboxModel;
	}

	@Override
	public void onActivate() {
		updateNextButton();
		super.onActivate();
	}

	/**
	 * Next is enabled only for a non-null selection. For example, the null entry at index 0, or no
	 * preselected language, leaves it disabled.
	 */
	private void updateNextButton() {
		boolean nextButtonEnabled = true;
		if (getSprachenCombobox().getSelectedItem() == null) {
			nextButtonEnabled = false;
		}

		setNextButtonEnabled(nextButtonEnabled);
	}

	/**
	 * Returns null while nothing, or the leading null entry, is selected.
	 */
	public Sprachen getSprache() {
		return (Sprachen) getSprachenCombobox().getSelectedItem();
	}
}
