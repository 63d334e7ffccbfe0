/*
 * Wizard page on which the user picks the Excel file (xls, xlsx or xlsm) to import, with the
 * picker marked as a required field. Each change of the picked file, and each activation of the
 * page, recomputes the next button, which is enabled only while a file is selected. Later steps
 * read the choice through getSelectedFile.
 */
package de.belnevex.emps.base.ui.paam.parameter.massenaenderungPerImport;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurchsuchenButtonMitTextfeld;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ermöglicht den Dateipfad der Importdatei auzuwählen
 *
 */
public class ImportdateiWaehlenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private DurchsuchenButtonMitTextfeld durchsuchenButtonMitTextfeld;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;


	private TableLayout tableLayout;

	public ImportdateiWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface, TranslatorTextePaam.translate("Importdatei wählen", true));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		// One column filling the width and one row of preferred height; the file picker sits in
		// cell 0,0.
		super.setLayout(getTableLayout());
		add(getDurchsuchenButtonMitTextfeld(), "0,0");
	}

	private Window getParentWindow() {
		return parentWindow;
	}

	private ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public TableLayout getTableLayout() {
		if(tableLayout == null) {
			tableLayout = new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED }
			});
		}
		return tableLayout;
	}

	private DurchsuchenButtonMitTextfeld getDurchsuchenButtonMitTextfeld() {
		if(durchsuchenButtonMitTextfeld == null) {
			durchsuchenButtonMitTextfeld = new DurchsuchenButtonMitTextfeld(getLauncherInterface(), null, TranslatorTextePaam.XXX_AUSWAEHLEN(true, TranslatorTextePaam.translate("Importdatei wählen", true)), Arrays.asList(new String[] { "xls", "xlsx", "xlsm" }));
			durchsuchenButtonMitTextfeld.setIsPflichtFeld(true);
			// Listening for changes keeps the next button in step with the picked file while the
			// page is shown.
			durchsuchenButtonMitTextfeld.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					updateNextButton();
				}
			});
		}
		return durchsuchenButtonMitTextfeld;
	}

	@Override
	public void onActivate() {
		// The picker keeps a file chosen on an earlier visit, so returning to the page enables
		// next at once.
		updateNextButton();
		super.onActivate();
	}

	private void updateNextButton() {
		boolean nextButtonEnabled = true;
		if(getDurchsuchenButtonMitTextfeld().getSelectedFile() == null) {
			nextButtonEnabled = false;
		}
		setNextButtonEnabled(nextButtonEnabled);
	}

	@Override
	protected void setNextButtonEnabled(final boolean enabled) {
		boolean b = enabled;
		// The inherited nextButtonEnabled flag is stored only when there is no wizard or its pages
		// run in fixed order. The wizard's own button is updated whenever a wizard is attached.
		if (wizard == null || !wizard.isArbitraryOrder()) {
			nextButtonEnabled = b;
		}

		if (wizard != null) {
			wizard.setNextButtonEnabled(b);
		}
	}

	public File getSelectedFile() {
		return getDurchsuchenButtonMitTextfeld().getSelectedFile();
	}
}
