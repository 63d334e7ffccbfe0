// Replacement for the maker's UI library class de.belnevex.base.ui.mabComponents.MabInterfaceImpl (not available): the switch that makes UI elements with a Modulabbild id show that id (for developers).
package de.belnevex.base.ui.mabComponents;

public final class MabInterfaceImpl {
	private static volatile boolean signalUsedElements;

	private MabInterfaceImpl() {
	}

	/** Whether elements with a Modulabbild id show it in their tooltip. */
	public static boolean signalUsedElements() {
		return signalUsedElements;
	}

	public static void setSignalUsedElements(boolean signal) {
		signalUsedElements = signal;
	}
}
