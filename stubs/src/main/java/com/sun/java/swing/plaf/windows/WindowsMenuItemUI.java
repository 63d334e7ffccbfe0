// Replacement for the Windows look-and-feel class com.sun.java.swing.plaf.windows.WindowsMenuItemUI (only in the JDK for Windows): the menu item UI, here the basic one.
package com.sun.java.swing.plaf.windows;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class WindowsMenuItemUI extends BasicMenuItemUI {

	public static ComponentUI createUI(JComponent c) {
		return new WindowsMenuItemUI();
	}
}
