/*
 * A fixed text cell: its value is the constructor's text, it is never editable, and setValue
 * ignores input. Visibility follows only the readable flag of the read-write state, and isStatic
 * reports the flag given at construction, which defaults to true.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.JComponent;

public class KalkulationsTableEntryString extends KalkulationsTableEntry {

	private final String text;
	private Object context;
	private final boolean isStatic;
	private ReadWriteState state;

	public KalkulationsTableEntryString(LauncherInterface launcher, JComponent rootComponent, String text) {
		this(launcher, rootComponent, text, true);
	}

	public KalkulationsTableEntryString(LauncherInterface launcher, JComponent rootComponent, String text, boolean isStatic) {
		super(launcher, rootComponent);
		this.text = text;
		this.isStatic = isStatic;
	}

	public void setContext(Object context) {
		this.context = context;
	}

	public Object getValue() {
		return text;
	}

	public boolean isStatic() {
		return isStatic;
	}

	public boolean isEditable() {
		return false;
	}

	public void setValue(Object value) {

	}

	public Object getContext() {
		return context;
	}

	/**
	 * An entry that is writable but not readable is still hidden.
	 */
	public void setReadWriteState(ReadWriteState state) {
		this.state = state;
		setVisible(state.isReadable());
	}

	public ReadWriteState getReadWriteState() {
		return state;
	}

	/**
	 * Empty only for zero-length text; null text makes this throw NullPointerException.
	 */
	@Override
	public boolean isEmpty() {
		return text.isEmpty();
	}

	public RRMHandler getRRMHandler() {
		return launcher;
	}
}
