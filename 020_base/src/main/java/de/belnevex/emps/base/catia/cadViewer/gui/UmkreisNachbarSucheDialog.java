/*
 * Dialog with an OK/cancel panel whose only input is a horizontal slider for a radius from 0 to
 * 100, starting at 10; getUmkreis returns the slider's current value.
 */
package de.belnevex.emps.base.catia.cadViewer.gui;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;

import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JSlider;

public class UmkreisNachbarSucheDialog extends AdmileoDialog {

	private final JSlider slider;

	public UmkreisNachbarSucheDialog(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		setTitle(translate("Umkreissuche"), translate(""));
		final Icon icon = launcherInterface.getIconsForModul("PDM").scaleIcon16x16();

		setIcon(new JxImageIcon(icon));
		
        // Minor ticks fall on every unit; major ticks and labels fall on every tenth unit.
        slider = new JSlider(JSlider.HORIZONTAL, 0, 100, 10);

        slider.setPaintTicks(true);
        slider.setMajorTickSpacing(10);
        slider.setMinorTickSpacing(1);
        slider.setPaintLabels(true);
		
        add(slider);
		
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		
		pack();
		
		// After pack, the default button is removed and then registered again.
		removeDefaultButton();
		registerDefaultButton();
		
	}
	
	public int getUmkreis() {
		return slider.getValue();
	}
}
