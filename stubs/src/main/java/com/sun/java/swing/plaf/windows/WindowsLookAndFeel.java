// Replacement for the Windows look-and-feel class com.sun.java.swing.plaf.windows.WindowsLookAndFeel (only in the JDK for Windows): chosen by name in the settings; here it is the Metal look and feel under the Windows name.
package com.sun.java.swing.plaf.windows;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "Windows";
	}

	@Override
	public String getID() {
		return "Windows";
	}

	/** Trees keep the fixed row height of the Windows look and feel (Metal's 0 means rows of varying height). */
	@Override
	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);
		table.put("Tree.rowHeight", 16);
	}
}
