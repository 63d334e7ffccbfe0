/*
 * Hosts the project base panel inside a scroll pane that fills this tab. The constructor stores
 * the module and the planning-state button, then lays out a padded grid whose single content cell
 * holds the panel returned by getProjektBasisPanel.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;

import java.awt.BorderLayout;

public class ProjektBasisTabPanel extends EMPSPanel {
	private static final long serialVersionUID = 1L;
	private final ModuleInterface modInterface;
	private final PlanungsZustandButton planungsZustandButton;
	private ProjektBasisPanel projektBasisPanelAktiv;

	public ProjektBasisTabPanel(LauncherInterface launcher,
			ModuleInterface modInterface,
			PlanungsZustandButton planungsZustandButton,
			boolean showAuftragsListe, boolean isEditable) {
		super(launcher);
		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;
		initLayout();
	}

	private void initLayout() {
		final JMABPanel mainPanel = new JMABPanel(launcher);
		// 5-pixel margins on each side; the panel sits in cell 1,1 and row 3 stays empty.
		mainPanel.setLayout(new TableLayout(new double[][] {
				{ 5, TableLayout.FILL, 5 },
				{ 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, }, }));

		mainPanel.add(getProjektBasisPanel(), "1,1");

		final JMABScrollPane scrPane = new JMABScrollPane(launcher, mainPanel);

		setLayout(new BorderLayout(0, 0));
		add(scrPane, BorderLayout.CENTER);
	}

	/**
	 * Built on the first call and then reused, so callers get the same instance that sits in the
	 * layout.
	 */
	public ProjektBasisPanel getProjektBasisPanel() {
		if (projektBasisPanelAktiv == null) {
			projektBasisPanelAktiv = new ProjektBasisPanel(launcher,
					modInterface, planungsZustandButton);
		}
		return projektBasisPanelAktiv;
	}
}
