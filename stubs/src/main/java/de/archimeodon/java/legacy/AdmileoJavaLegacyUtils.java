// Replacement for the helper library class de.archimeodon.java.legacy.AdmileoJavaLegacyUtils (not served by a registry): the UI delegates and icons that older code took from the Windows look and feel, here from the current one.
package de.archimeodon.java.legacy;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.MenuItemUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public final class AdmileoJavaLegacyUtils {

	private AdmileoJavaLegacyUtils() {
	}

	public static MenuItemUI createMenuItemUI() {
		return new BasicMenuItemUI();
	}

	public static ButtonUI createCheckboxUI(JCheckBox checkBox) {
		return new BasicCheckBoxUI();
	}

	/** The question icon of the option pane of the current look and feel. */
	public static Icon getQuestionIcon(JComponent component) {
		return UIManager.getIcon("OptionPane.questionIcon");
	}
}
