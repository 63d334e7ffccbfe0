/*
 * Combo box editor that tints its editing component with the color of the Meldeprioritaet whose
 * value equals the current item's text read as an integer.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class PrioritaetComboboxEditor extends BasicComboBoxEditor {
	
	private final LauncherInterface launcherInterface;
	
	public PrioritaetComboboxEditor(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	@Override
	public Component getEditorComponent() {
		Component c = super.getEditorComponent();
		
		int value = -1;
		// If the item is null or its text is not an integer, the caught exception returns the
		// untinted component.
		try {
			value = Integer.parseInt(getItem().toString());
		} catch (Exception e) {
			return c;
		}
		
		JComponent component = null;
		if(c instanceof JComponent) {
			component = (JComponent)c;
			component.setBackground(launcherInterface.getColors().getFarbByName(launcherInterface.getDataserver().getMeldungsmanagement().getMeldeprioritaetByValue(value).getColorkey()));
		}
		
		return component;
	}
}
