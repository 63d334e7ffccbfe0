package de.belnevex.emps.server.dataModel.interfaces;

/**
 * Told when a field of a virtual object changes.
 */
public interface IVirtualObjectChangeListener {

	/**
	 * Called with the field of the virtual object that changed.
	 */
	void changed(VirtualObjectFeld feld);
}
