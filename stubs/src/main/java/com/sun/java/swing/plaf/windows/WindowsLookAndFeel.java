// Replacement for the Windows look-and-feel class com.sun.java.swing.plaf.windows.WindowsLookAndFeel (only in the JDK for Windows): chosen by name in the settings; here it is the Metal look and feel under the Windows name.
package com.sun.java.swing.plaf.windows;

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
}
