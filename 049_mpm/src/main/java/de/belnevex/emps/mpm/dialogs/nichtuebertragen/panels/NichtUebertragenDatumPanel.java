/*
 * Shows a start-date picker and an end-date picker side by side, each labelled with a translated
 * caption. The pickers are created lazily by public getters, so callers read the chosen dates from
 * the same instances this panel displays.
 */
package de.belnevex.emps.mpm.dialogs.nichtuebertragen.panels;

import de.belnevex.base.ui.calendar.AscSingleDatePanelWithNullOption;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

public class NichtUebertragenDatumPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscSingleDatePanelWithNullOption startPanel;
	private AscSingleDatePanelWithNullOption endePanel;

	public NichtUebertragenDatumPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		initLayout();
	}

	private void initLayout() {
		// Both pickers keep their preferred width, and the trailing FILL column takes any spare
		// width so they stay packed together at the start of the row.
		setLayout(new JxTableLayout(new double[][]{{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}, {JxTableLayout.PREFERRED}}));
		add(getStartPanel(), "0,0");
		add(getEndePanel(), "1,0");
	}

	/**
	 * Creates the picker on the first call; the null check makes later calls, including the one
	 * from initLayout, return this single instance.
	 */
	public AscSingleDatePanelWithNullOption getStartPanel() {
		if (startPanel == null) {
			startPanel = new AscSingleDatePanelWithNullOption(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(),
					launcher.getTranslator().translate("Start-Datum"));
		}
		return startPanel;
	}

	public AscSingleDatePanelWithNullOption getEndePanel() {
		if (endePanel == null) {
			endePanel = new AscSingleDatePanelWithNullOption(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(),
					launcher.getTranslator().translate("Ende-Datum"));
		}
		return endePanel;
	}
}
