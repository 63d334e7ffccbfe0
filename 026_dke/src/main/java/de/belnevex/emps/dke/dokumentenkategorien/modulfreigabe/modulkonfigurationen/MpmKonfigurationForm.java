/*
 * Builds the MPM module's configuration form. Instead of its own check boxes, it embeds a
 * SpecialProjectConfigPanel that fills the whole configuration area, and it passes the loaded
 * object, the enabled state and listener removal on to that panel.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.SpecialProjectConfigPanel;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.standard.DefaultKonfigurationForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.swing.BorderFactory;

public class MpmKonfigurationForm extends DefaultKonfigurationForm {

	private static final long serialVersionUID = 1L;

	private SpecialProjectConfigPanel specialProjectConfigPanel;

	private JMABPanel konfigPanel;

	public MpmKonfigurationForm(LauncherInterface launcher) {
		// The title is fixed to MPM, so it is set once here rather than on each setObject.
		super(launcher, TableLayout.FILL);
		this.setBorder(
				BorderFactory.createTitledBorder(
						translator.translate("Konfiguration") + " (" 
								+ launcher.translateModulKuerzel("MPM") + ")"));
	}

	@Override
	protected JMABPanel getKonfigPanel() {
		if (konfigPanel == null) {
			// A single FILL cell lets the embedded panel take all of the available space at "0,0".
			konfigPanel = new JMABPanel(launcher, new TableLayout(
					new double[][] { 
							{ TableLayout.FILL }, 
							{ TableLayout.FILL } })) {
				private static final long serialVersionUID = 1L;
				@Override
				public void setEnabled(boolean enabled) {
					// Forwards the state because Swing's setEnabled does not reach child
					// components.
					specialProjectConfigPanel.setEnabled(enabled);
					super.setEnabled(enabled);
				}
			};
			konfigPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			
			specialProjectConfigPanel = new SpecialProjectConfigPanel(
					launcher);
			konfigPanel.add(specialProjectConfigPanel, "0,0");
		}
		return konfigPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject staticObject) {
		// Order matters: the superclass loads the object first, the same object then goes to the
		// embedded panel, and checkVisibility runs last. The embedded panel exists only after
		// getKonfigPanel has run.
		super.setObject(staticObject);
		specialProjectConfigPanel.setObject(staticObject);
		super.checkVisibility();
	}

	@Override
	public void removeAllEMPSObjectListener() {
		super.removeAllEMPSObjectListener();
		// The embedded panel's listeners are removed together with the superclass's.
		specialProjectConfigPanel.removeAllEMPSObjectListener();
	}

}
