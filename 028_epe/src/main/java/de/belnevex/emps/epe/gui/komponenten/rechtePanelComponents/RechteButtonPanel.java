/*
 * Column of two stacked buttons, add and remove, each wrapping one of the actions above. Enabling
 * the whole panel switches both buttons, while setRechtLoeschenButtonEnabled toggles only the
 * remove button and does so only while the panel itself is enabled. A Modulabbild id set on the
 * panel is handed to both buttons before the panel applies it to itself.
 */
package de.belnevex.emps.epe.gui.komponenten.rechtePanelComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.gui.komponenten.RechtePanel;

public class RechteButtonPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final RechtePanel rechtePanel;

	private JMABButtonLesendGleichKeinRecht addRechtButton;
	private JMABButtonLesendGleichKeinRecht deleteRechtButton;
	private final ModuleInterface moduleInterface;

	public RechteButtonPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, RechtePanel rechtePanel) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;

		this.launcherInterface = launcherInterface;
		this.rechtePanel = rechtePanel;

		// One fill column; rows of 23, 3 and 23 pixels put the add button at row 0, a 3-pixel gap,
		// and the remove button at row 2.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL},
												{23, 3, 23}}));

		add(getAddRechtButton(), "0,0");
		add(getDeleteRechtButton(), "0,2");
	}


	@Override
	public void setEMPSModulAbbildId(String name, ModulabbildArgs... args) {
		getAddRechtButton().setEMPSModulAbbildId(name, args);
		getDeleteRechtButton().setEMPSModulAbbildId(name, args);
		super.setEMPSModulAbbildId(name, args);
	}

	/**
	 * Created on first call; the constructor calls both getters, so setEnabled and
	 * setRechtLoeschenButtonEnabled can use the fields directly afterwards.
	 */
	private JMABButtonLesendGleichKeinRecht getAddRechtButton()
	{
		if (addRechtButton == null) {
			addRechtButton = new JMABButtonLesendGleichKeinRecht(launcherInterface,
									new RechtHinzufuegenAction(moduleInterface, launcherInterface, rechtePanel));
		}
		return addRechtButton;
	}

	private JMABButtonLesendGleichKeinRecht getDeleteRechtButton()
	{
		if (deleteRechtButton == null) {
			deleteRechtButton = new JMABButtonLesendGleichKeinRecht(launcherInterface,
									new RechtEntfernenAction(launcherInterface, rechtePanel));
		}
		return deleteRechtButton;
	}

	/**
	 * While the panel is disabled, the call is ignored, so a selection change cannot re-enable the
	 * remove button of a disabled panel.
	 */
	public void setRechtLoeschenButtonEnabled(boolean enabled) {
		if(isEnabled()) {
			deleteRechtButton.setEnabled(enabled);
		}
	}

	/**
	 * Both buttons are switched before the panel, so the later isEnabled check in
	 * setRechtLoeschenButtonEnabled sees the new state.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		addRechtButton.setEnabled(enabled);
		deleteRechtButton.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
