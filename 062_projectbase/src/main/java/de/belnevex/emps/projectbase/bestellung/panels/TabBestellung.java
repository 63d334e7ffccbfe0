/*
 * Lays out the order tab: an ImportPanel at the top right, above a tabbed pane that takes the rest
 * of the space. Every child component is created lazily by its public getter, once per instance.
 * initLayout places only the import panel and the tabbed pane. The positions panel and the four
 * StatusPanel instances are created only when their getters are first called.
 */
package de.belnevex.emps.projectbase.bestellung.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.bestellung.panels.material.PositionenPanel;
import de.belnevex.emps.projectbase.bestellung.panels.status.StatusPanel;

public class TabBestellung extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private ImportPanel importPanel;
	private JMABTabbedPane tabbedPane;
	private PositionenPanel positionenPanel;
	private StatusPanel lieferantenStatusPanel;
	private StatusPanel kundenStatusPanel;
	private StatusPanel terminStatusPanel;
	private StatusPanel rechnungsStatusPanel;

	public TabBestellung(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		initLayout();
	}

	private void initLayout() {
		// The middle column fills, which pushes the import panel in column 2 to the right edge of
		// row 0.
		setLayout(new JxTableLayout(new double[][] {
			{
				JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED
			},
			{
				JxTableLayout.PREFERRED, JxTableLayout.FILL
			}
		}));

		add(getImportPanel(), "2,0");
		// Spans columns 0 to 2 of row 1, the row that fills the remaining height, so the tabs use
		// the full width.
		add(getTabbedPane(), "0,1,2,1");
	}

	public ImportPanel getImportPanel() {
		if (importPanel == null) {
			// Gets the same launcher and module as this tab.
			importPanel = new ImportPanel(launcher, module);
		}
		return importPanel;
	}

	public JMABTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JMABTabbedPane(launcher);
		}
		return tabbedPane;
	}

	public PositionenPanel getPositionenPanel() {
		if (positionenPanel == null) {
			positionenPanel = new PositionenPanel(launcher, module);
		}
		return positionenPanel;
	}

	/**
	 * Each of the four status getters keeps its own StatusPanel built from the same launcher and
	 * module. The panels are therefore distinct objects even though they are constructed alike,
	 * and which one a caller gets depends only on the getter used.
	 */
	public StatusPanel getLieferantenStatusPanel() {
		if (lieferantenStatusPanel == null) {
			lieferantenStatusPanel = new StatusPanel(launcher, module);
		}
		return lieferantenStatusPanel;
	}

	public StatusPanel getKundenStatusPanel() {
		if (kundenStatusPanel == null) {
			kundenStatusPanel = new StatusPanel(launcher, module);
		}
		return kundenStatusPanel;
	}

	public StatusPanel getTerminStatusPanel() {
		if (terminStatusPanel == null) {
			terminStatusPanel = new StatusPanel(launcher, module);
		}
		return terminStatusPanel;
	}

	public StatusPanel getRechnungsStatusPanel() {
		if (rechnungsStatusPanel == null) {
			rechnungsStatusPanel = new StatusPanel(launcher, module);
		}
		return rechnungsStatusPanel;
	}
}
