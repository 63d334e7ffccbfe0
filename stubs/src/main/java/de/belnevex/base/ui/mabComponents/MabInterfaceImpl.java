// Replacement for the maker's UI library class de.belnevex.base.ui.mabComponents.MabInterfaceImpl (not available): the global developer switch for marking the UI elements that are used (have a Modulabbild id).
package de.belnevex.base.ui.mabComponents;

public final class MabInterfaceImpl {
	private static volatile boolean signalUsedElements;

	private MabInterfaceImpl() {
	}

	/** Whether the used elements are to be marked. */
	public static boolean signalUsedElements() {
		return signalUsedElements;
	}

	public static void setSignalUsedElements(boolean signal) {
		signalUsedElements = signal;
	}
}
