/*
 * A table cell whose value is read by reflection: setContext looks up a public no-argument method
 * named methodToCall on the context's class and caches what it returns. Unlike the getter-based
 * entry, it registers no listener, so the value changes only on the next setContext. Writes and
 * editability go through an optional SetValue, gated by the read-write state, and showNegative is
 * what showNegativeValues reports.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.lang.reflect.Method;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KalkulationsTableEntryMethodCall extends KalkulationsTableEntry {

	final static private Logger log = LoggerFactory.getLogger(KalkulationsTableEntryMethodCall.class);


	/**
	 * Name of a public method without parameters. getMethod also finds public methods inherited
	 * from superclasses.
	 */
	private final String methodToCall;
	private Object value;
	private SetValue setter;
	private Object context;
	private boolean editable = true;
	private boolean showNegative;
	private ReadWriteState state;


	public KalkulationsTableEntryMethodCall(LauncherInterface launcher, JComponent rootComponent, String methodToCall) {
		super(launcher, rootComponent);
		this.methodToCall = methodToCall;
	}

	public KalkulationsTableEntryMethodCall(LauncherInterface launcher, JComponent rootComponent, String methodToCall, SetValue setter) {
		this(launcher, rootComponent, methodToCall, setter, false);
	}

	public KalkulationsTableEntryMethodCall(LauncherInterface launcher, JComponent rootComponent, String methodToCall, SetValue setter, boolean showNegative) {
		super(launcher, rootComponent);
		this.methodToCall = methodToCall;
		this.setter = setter;
		this.showNegative = showNegative;
	}

	public KalkulationsTableEntryMethodCall(LauncherInterface launcher, JComponent component, String methodToCall, int justify) {
		this(launcher, component, methodToCall);
		setJustify(justify);
	}

	public KalkulationsTableEntryMethodCall(LauncherInterface launcher, JComponent rootComponent, String methodToCall, SetValue setter, int justify) {
		this(launcher, rootComponent, methodToCall, setter);
		setJustify(justify);
	}

	public KalkulationsTableEntryMethodCall(LauncherInterface launcher, JComponent rootComponent, String methodToCall, SetValue setter, boolean showNegative, int justify) {
		this(launcher, rootComponent, methodToCall, setter, showNegative);
		setJustify(justify);
	}

	public Object getValue() {
		return value;
	}

	public boolean isStatic() {
		return false;
	}

	/**
	 * With a null context, or when lookup or invocation throws, the previously cached value stays
	 * and only the error is logged. For example, a context lacking the method raises
	 * NoSuchMethodException, which the catch below handles.
	 */
	public void setContext(Object context) {
		this.context = context;
		try {
			if(context != null) {
				// A null parameter-type array is treated like an empty one, so only the
				// no-argument overload matches.
				Method m = context.getClass().getMethod(methodToCall, (Class<?>[]) null);
				if(m != null) {
					value = m.invoke(context);
				}
			}
		}catch (Exception e) {
			// Invocation failures surface here wrapped in InvocationTargetException.
			log.error("Caught Exception",e);
		}
	}

	@Override
	public String toString() {
		if(value == null) {
			return null;
		}
		return value.toString();
	}

	/**
	 * False without a setter or after a read-only state; otherwise the setter decides for the
	 * current context.
	 */
	public boolean isEditable() {
		boolean ret = false;
		if(editable && setter != null) {
			ret = setter.isEditable(context);
		}
		return ret;
	}

	/**
	 * The setter receives the context, not this entry, and the cached value is not refreshed here.
	 */
	public void setValue(Object value) {
		if (setter != null) {
			setter.setValue(context, value);
		}
	}

	public Object getContext() {
		return context;
	}

	/**
	 * Writable wins over readable. With neither, the entry is hidden and editable keeps its
	 * earlier value.
	 */
	public void setReadWriteState(ReadWriteState state) {
		this.state = state;
		if(state.isWriteable()) {
			editable = true;
			setVisible(true);
		}else if(state.isReadable()) {
			editable = false;
			setVisible(true);
		}else {
			setVisible(false);
		}
	}

	@Override
	public boolean showNegativeValues() {
		return showNegative;
	}

	public ReadWriteState getReadWriteState() {
		return state;
	}

	public RRMHandler getRRMHandler() {
		return launcher;
	}

}
