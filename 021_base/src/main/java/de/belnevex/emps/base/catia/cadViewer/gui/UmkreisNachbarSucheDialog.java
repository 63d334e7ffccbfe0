/*
 * Builds a dialog with a labelled slider for choosing a whole number from 0 to 100 and an
 * OK/cancel action panel; callers read the choice through getUmkreis.
 */
package de.belnevex.emps.base.catia.cadViewer.gui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JSlider;

public class UmkreisNachbarSucheDialog extends AdmileoDialog {

	private final JSlider slider;
		
	public UmkreisNachbarSucheDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		super.setTitle(super.translate("Umkreissuche"), super.translate(""));
		
		final Icon icon = launcherInterface.getIconsForModul("PDM").scaleIcon16x16();
		setIcon(new JxImageIcon(icon));
		
		// Starts at 10; major ticks every 10 carry the labels 0, 10, ..., 100, and minor ticks
		// mark each single step.
		slider = new JSlider(0, 100, 10);
		slider.setPaintTicks(true);
		slider.setMajorTickSpacing(10);
		slider.setMinorTickSpacing(1);
		slider.setPaintLabels(true);
		add(slider);
		
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.pack();
		super.removeDefaultButton();
		super.registerDefaultButton();
	}
	
	/**
	 * Returns the slider position, 0 to 100, whether the user chose OK or cancel.
	 */
	public int getUmkreis() {
		return slider.getValue();
	}

}
