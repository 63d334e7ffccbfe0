/*
 * Configures the APM module through two SpecialProjectConfigPanel instances shown as tabs named
 * Projekte and Aufträge, the second one built with an extra true argument. getKonfigPanel creates
 * both once, and setObject and removeAllEMPSObjectListener then forward to both of them. Both
 * methods therefore rely on getKonfigPanel having run first; otherwise the panel fields are null.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.SpecialProjectConfigPanel;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.standard.DefaultKonfigurationForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.swing.BorderFactory;

public class ApmKonfigurationForm extends DefaultKonfigurationForm {

	private static final long serialVersionUID = 1L;
	private SpecialProjectConfigPanel projekteKonfigPanel;
	private SpecialProjectConfigPanel auftraegeKonfigPanel;
	private JMABPanel konfigPanel;

	public ApmKonfigurationForm(LauncherInterface launcherInterface) {
		// This form takes the free space instead of its preferred size.
		super(launcherInterface, JxTableLayout.FILL);

		// Unlike the AAM and BWM forms, this form sets its titled border once here instead of on
		// every setObject call.
		setBorder(BorderFactory.createTitledBorder((translator.translate("Konfiguration") + " ("
				+ launcher.translateModulKuerzel("APM") + ")")));
	}

	@Override
	protected JMABPanel getKonfigPanel() {
		if (konfigPanel == null) {
			// A single cell that uses FILL both ways between zero-size edges, so the tab pane at
			// "1,1" takes all of the panel's space.
			konfigPanel = new JMABPanel(launcher, new JxTableLayout(
					new double[][] { { 0, JxTableLayout.FILL, 0 }, { 0, JxTableLayout.FILL, 0 } }
			)) {

				private static final long serialVersionUID = 1L;

				@Override
				public void setEnabled(boolean enabled) {
					// Enabled state is forwarded by hand to both tab panels, because Swing does
					// not cascade it to child components.
					projekteKonfigPanel.setEnabled(enabled);
					auftraegeKonfigPanel.setEnabled(enabled);
					super.setEnabled(enabled);
				}
			};
			konfigPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			projekteKonfigPanel = new SpecialProjectConfigPanel(launcher);
			auftraegeKonfigPanel = new SpecialProjectConfigPanel(launcher, true);

			final JxTabbedPane tabbedPane = new JxTabbedPane(launcher);
			tabbedPane.addTab(translator.translate("Projekte"), projekteKonfigPanel);
			tabbedPane.addTab(translator.translate("Aufträge"), auftraegeKonfigPanel);

			konfigPanel.add(tabbedPane, "1,1");
		}
		return konfigPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		super.setObject(object);

		// Both tabs get the same object that the superclass has just loaded.
		projekteKonfigPanel.setObject(object);
		auftraegeKonfigPanel.setObject(object);

		super.checkVisibility();
	}

	@Override
	public void removeAllEMPSObjectListener() {
		super.removeAllEMPSObjectListener();

		// The sub-panels hold their own listeners, so they are cleared after the superclass has
		// cleared its listeners.
		projekteKonfigPanel.removeAllEMPSObjectListener();
		auftraegeKonfigPanel.removeAllEMPSObjectListener();
	}
}
