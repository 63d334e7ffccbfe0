package de.belnevex.emps.wfm.listener;

public interface WfEditCanvasChangeListenerInterface {

	/**
	 * Called when the canvas has changed in a way that does not come through scrolling.
	 */
	public abstract void canvasUpdated();

	/**
	 * Wechselt in den "Pfeile setzen"-Modus
	 * @param toConnectionMode
	 */
	public abstract void setConnectionMode(boolean toConnectionMode);
}
