/*
 * A wizard page where the user picks a reference language and an additional language in two
 * required combo boxes. Each box lists every language from the data server, with an empty entry
 * first, and starts on the logged-in person's own language. The Next button is enabled only while
 * both boxes hold a language; this is checked again when the page becomes active and after each
 * commit in either box. The two getters read the current selections directly from the boxes, and
 * the export action calls them after the wizard finishes. All components are created lazily, once
 * per panel instance.
 */
package de.belnevex.emps.base.ui.paam.excelVorlageMitMacrosExportieren;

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

@SuppressWarnings("serial")
public class SpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel extends AscWizardPanel {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private TableLayout tableLayout;
	private AscComboBox referenzspracheCombobox;
	private PersistentEMPSObjectComboBoxModel<Sprachen> referenzspracheComboboxModel;
	private AscComboBox zusaetzlicheSpracheCombobox;
	private PersistentEMPSObjectComboBoxModel<Sprachen> zusaetzlicheSpracheComboboxModel;

	public SpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface,
																   	 final LauncherInterface launcherInterface) {
		super(launcherInterface, TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.SPRACHEN(true)));

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		// The position strings are column,row cells of the layout below: "0,0" puts the reference
		// box in row 0 and "0,1" puts the additional box in row 1.
		super.setLayout(getTableLayout());
		add(getReferenzspracheCombobox(), "0,0");
		add(getZusaetzlicheSpracheCombobox(), "0,1");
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
            // One column 200 pixels wide, and two rows that each take the preferred height of
            // their box.
            double[][] size = new double[][]{
                    {200}, //Spalten
                    {TableLayout.PREFERRED, TableLayout.PREFERRED}}; //Zeilen
            
        	tableLayout = new TableLayout(size);
        	tableLayout.setVGap(3);
        	tableLayout.setHGap(3);
        }
        return tableLayout;
	}

	private AscComboBox getReferenzspracheCombobox() {
		if (referenzspracheCombobox == null) {
			final PersistentEMPSObjectComboBoxModel<Sprachen> model = getReferenzspracheComboboxModel();
			// Puts an empty entry at index 0 ahead of the languages. Choosing it makes
			// getReferenzsprache return null, which disables Next. The box is built only once, so
			// the empty entry is added only once.
			model.add(0, null);
			referenzspracheCombobox = new AscComboBox(getRRMHandler(), model);
			referenzspracheCombobox.setCaption(TranslatorTextePaam.REFERENZSPRACHE(true));
			// The login person is cast to Person to get the real language; that language is the
			// starting selection.
			referenzspracheCombobox.setSelectedItem(((Person)getLauncherInterface().getLoginPerson()).getRealSprache());
			referenzspracheCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			referenzspracheCombobox.setIsPflichtFeld(true);
			// The box width is taken from this sample text instead of from the longest language
			// name.
			referenzspracheCombobox.setPrototypeDisplayValue("irgendein Text");
			referenzspracheCombobox.addCommitListener(new ComboBoxCommitListener() {
				public void valueCommited(AscComboBox comboBox) {
					updateNextButton();
				}
			});
		}
		return referenzspracheCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<Sprachen> getReferenzspracheComboboxModel() {
		if (referenzspracheComboboxModel == null) {
			referenzspracheComboboxModel = new PersistentEMPSObjectComboBoxModel<Sprachen>() {
				private static final long serialVersionUID = 1L;

				// Each model supplies the complete list of languages from the data server; the two
				// boxes use separate model instances.
				@Override protected List<Sprachen> getPersistentEMPSObjects() {
					return getLauncherInterface().getDataserver().getAllSprachen();
				}
			};
		}
		return referenzspracheComboboxModel;
	}

	private AscComboBox getZusaetzlicheSpracheCombobox() {
		if (zusaetzlicheSpracheCombobox == null) {
			final PersistentEMPSObjectComboBoxModel<Sprachen> model = getZusaetzlicheSpracheComboboxModel();
			// Same leading empty entry as in the reference box; selecting it disables Next.
			model.add(0, null);
			zusaetzlicheSpracheCombobox = new AscComboBox(getRRMHandler(), model);
			zusaetzlicheSpracheCombobox.setCaption(TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true));
			zusaetzlicheSpracheCombobox.setSelectedItem(((Person)getLauncherInterface().getLoginPerson()).getRealSprache());
			zusaetzlicheSpracheCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			zusaetzlicheSpracheCombobox.setIsPflichtFeld(true);
			zusaetzlicheSpracheCombobox.setPrototypeDisplayValue("irgendein Text");
			zusaetzlicheSpracheCombobox.addCommitListener(new ComboBoxCommitListener() {
				public void valueCommited(AscComboBox comboBox) {
					updateNextButton();
				}
			});
		}
		return zusaetzlicheSpracheCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<Sprachen> getZusaetzlicheSpracheComboboxModel() {
		if (zusaetzlicheSpracheComboboxModel == null) {
			zusaetzlicheSpracheComboboxModel = new PersistentEMPSObjectComboBoxModel<Sprachen>() {
				private static final long serialVersionUID = 1L;

				@Override protected List<Sprachen> getPersistentEMPSObjects() {
					return getLauncherInterface().getDataserver().getAllSprachen();
				}
			};
		}
		return zusaetzlicheSpracheComboboxModel;
	}

	/**
	 * Checks Next before the base class activates the page, so the button state matches the
	 * preselected languages.
	 */
	@Override public void onActivate() {
		updateNextButton();
		super.onActivate();
	}

	/**
	 * Both selections must be non-null. For example, a reference language that is set together
	 * with the empty additional entry gives false, and Next stays disabled.
	 */
	private void updateNextButton() {
		boolean nextButtonEnabled = true;

		if (getReferenzsprache() == null) {
			nextButtonEnabled = false;
		}

		if (getZusaetzlicheSprache() == null) {
			nextButtonEnabled = false;
		}
		setNextButtonEnabled(nextButtonEnabled);
	}

	/**
	 * Returns null while the empty entry is selected.
	 */
	public Sprachen getReferenzsprache() {
		return (Sprachen)getReferenzspracheCombobox().getSelectedItem();
	}

	public Sprachen getZusaetzlicheSprache() {
		return (Sprachen)getZusaetzlicheSpracheCombobox().getSelectedItem();
	}
}
