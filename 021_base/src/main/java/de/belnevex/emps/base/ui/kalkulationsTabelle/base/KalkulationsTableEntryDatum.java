/*
 * Table cell whose value comes from a GetValue and which writes changes back through an optional
 * SetValue using the stored context. The read/write state controls both editability and
 * visibility.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.JComponent;

public class KalkulationsTableEntryDatum extends KalkulationsTableEntry {
	private Object context;
	private ReadWriteState state;
	private final GetValue getter;
	private final SetValue setter;

	public KalkulationsTableEntryDatum(LauncherInterface launcher, JComponent rootComponent, GetValue getter) {
		this(launcher, rootComponent, getter, null);
		
	}
	
	public KalkulationsTableEntryDatum(LauncherInterface launcher, JComponent rootComponent, GetValue getter, SetValue setter) {
		super(launcher, rootComponent);
		this.getter = getter;
		this.setter = setter;
	}

	@Override
	public void setContext(Object context) {
		this.context = context;

	}

	@Override
	public Object getValue() {
		// The getter is called without the context, so it must reach its data by itself.
		return getter.getValue();
	}

	@Override
	public boolean isStatic() {
		return false;
	}

	@Override
	public boolean isEditable() {
		// A null state counts as writable. A cell without a setter is not editable.
		return setter != null && !isStatic() && (state == null || state.isWriteable());
	}

	@Override
	public void setValue(Object value) {
		setter.setValue(context, value);
	}

	@Override
	public Object getContext() {
		return context;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		// Visibility follows readability, while isEditable reads the stored state for
		// writeability.
		this.state = state;
		setVisible(state.isReadable());
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return state;
	}
	@Override
	public boolean isEmpty() {
		return false;
	}

	public RRMHandler getRRMHandler() {
		return launcher;
	}

}
