/*
 * Shows when and by whom data was last fetched, next to a refresh button, in a small two-row grid.
 * Each component is created lazily by its public getter on first use. initLayout calls every
 * getter once, so all components exist after construction. Both text fields are built read-only,
 * so their values can only be set by code that holds this panel.
 */
package de.belnevex.emps.projectbase.bestellung.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

public class ImportPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private JMABLabel abgerufenAmLabel;
	private AscTextField<DateUtil> abgerufenAmTextField;

	private JMABLabel abgerufenVonLabel;
	private AscTextField<String> abgerufenVonTextField;

	private JMABButton fetchDataButton;

	public ImportPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		initLayout();
	}

	private void initLayout() {

		// The last column takes the remaining width. There are two rows: row 0 for labels, row 1 for
		// fields and the button.
		JxTableLayout layout = new JxTableLayout(new double[][] {
			{
				JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL
			},
			{
				JxTableLayout.PREFERRED, JxTableLayout.PREFERRED
			}
		});
		// With no vertical gap, each label sits directly above its field.
		layout.setVGap(0);
		setLayout(layout);

		add(getAbgerufenAmLabel(), "0,0");
		add(getAbgerufenAmTextField(), "0,1");
		add(getAbgerufenVonLabel(), "1,0");
		add(getAbgerufenVonTextField(), "1,1");
		// The button sits in row 1 beside the fields, which leaves row 0 of column 2 empty.
		add(getFetchDataButton(), "2,1");
	}

	public JMABLabel getAbgerufenAmLabel() {
		if (abgerufenAmLabel == null) {
			// The label is created without any text.
			abgerufenAmLabel = new JMABLabel(launcher);
		}
		return abgerufenAmLabel;
	}

	public AscTextField<DateUtil> getAbgerufenAmTextField() {
		if (abgerufenAmTextField == null) {
			// A date field that the user cannot edit.
			abgerufenAmTextField = new TextFieldBuilderDatum(launcher, launcher.getTranslator()).editable(false).get();
		}
		return abgerufenAmTextField;
	}

	public JMABLabel getAbgerufenVonLabel() {
		if (abgerufenVonLabel == null) {
			abgerufenVonLabel = new JMABLabel(launcher);
		}
		return abgerufenVonLabel;
	}

	public AscTextField<String> getAbgerufenVonTextField() {
		if (abgerufenVonTextField == null) {
			abgerufenVonTextField = new TextFieldBuilderText(launcher, launcher.getTranslator()).editable(false).get();
		}
		return abgerufenVonTextField;
	}

	public JMABButton getFetchDataButton() {
		if (fetchDataButton == null) {
			// Carries the navigation refresh icon from the launcher's graphics and has no text.
			fetchDataButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh());
		}
		return fetchDataButton;
	}
}
