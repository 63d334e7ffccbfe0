/*
 * Scrollable tab that holds a single AuftragBuchungsTabPanel inside a padded panel with a fixed
 * preferred size of 650 x 620. fill hands the given order to that panel's tree refresh, and the
 * getter lets callers reach the panel directly.
 */
package de.belnevex.emps.apm.auftrag;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.apm.Apm;
import de.belnevex.emps.apm.auftrag.panels.AuftragBuchungsTabPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.Dimension;

import javax.swing.JPanel;

public class AuftragBuchungsTab extends JMABScrollPane {
	private static final long serialVersionUID = 1L;
	private final JPanel p;
	private final AuftragBuchungsTabPanel auftragBuchungsTabPanel;

	public static AuftragBuchungsTab getInstance(LauncherInterface launcher, Apm apm) {
		return new AuftragBuchungsTab(launcher, apm);
	}

	private AuftragBuchungsTab(LauncherInterface launcher, Apm apm) {
		super(launcher);
		this.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen");

		p = new JPanel();
		// A 5-pixel margin on every side, with the single centre cell filling the rest.
		p.setLayout(new TableLayout(new double[][]{{5, TableLayout.FILL, 5},
				{5, TableLayout.FILL, 5}}));
		p.setPreferredSize(new Dimension(650, 620));

		auftragBuchungsTabPanel = new AuftragBuchungsTabPanel(apm, launcher, true);

		p.add(auftragBuchungsTabPanel, "1,1");

		setViewportView(p);
	}


	/**
	 * Rebuilds the booking tree for the given order; no listener is registered, so later changes
	 * need another fill call.
	 */
	public void fill(SDBeleg beleg) {
		auftragBuchungsTabPanel.refreshTree(beleg);
	}

	public AuftragBuchungsTabPanel getAuftragBuchungsTabPanel()
	{
		return auftragBuchungsTabPanel;
	}
}
