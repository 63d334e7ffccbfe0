/*
 * A table cell whose value comes from a GetValue callback, with writes going through an optional
 * SetValue. setContext moves this entry's listener registration from the old persistent context to
 * the new one and then caches getValue.getValue() in value. getValue() and toString() return that
 * cached copy until the next setContext. setReadWriteState sets visibility and the local editable
 * flag, and isEditable combines that flag with the setter's answer for the current context.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Color;

import javax.swing.JComponent;

public class KalkulationsTableEntryGetter extends KalkulationsTableEntry implements EMPSObjectListener {


	private Object value;
	private SetValue setter;
	private Object context;
	private boolean editable = true;
	/**
	 * Called without the context. Its result is cached on each setContext, and its colour and
	 * tooltip replace the inherited ones whenever it returns non-null values.
	 */
	private final GetValue getValue;
	private ReadWriteState state;

	public KalkulationsTableEntryGetter(LauncherInterface launcher, JComponent rootComponent, GetValue getValue, int justify) {
		this(launcher, rootComponent, getValue);
		this.setJustify(justify);
	}

	public KalkulationsTableEntryGetter(LauncherInterface launcher, JComponent rootComponent, GetValue getValue) {
		super(launcher, rootComponent);
		this.getValue = getValue;
	}

	public KalkulationsTableEntryGetter(LauncherInterface launcher, JComponent rootComponent, GetValue getValue, SetValue setter, int justify) {
		this(launcher, rootComponent, getValue, setter);
		this.setJustify(justify);
	}

	public KalkulationsTableEntryGetter(LauncherInterface launcher, JComponent rootComponent, GetValue getValue, SetValue setter) {
		super(launcher, rootComponent);
		this.getValue = getValue;
		this.setter = setter;
	}

	public Object getValue() {
		return value;
	}

	public boolean isStatic() {
		return false;
	}

	/**
	 * Synchronized so that deregistering, registering and refreshing the value happen as one step.
	 * Removing the listener first keeps the entry from receiving events for an object it no longer
	 * shows. Passing null only deregisters and refreshes.
	 */
	public synchronized void setContext(Object context) {
		if(this.context instanceof IAbstractPersistentEMPSObject) {
			((IAbstractPersistentEMPSObject)this.context).removeEMPSObjectListener(this);
		}
		this.context = context;
		if(this.context instanceof IAbstractPersistentEMPSObject) {
			((IAbstractPersistentEMPSObject)this.context).addEMPSObjectListener(this);
		}
		// Refreshed even when the new context is null, as after objectDeleted.
		this.value = getValue.getValue();
	}

	@Override
	public String toString() {
		if(value == null) {
			return null;
		}
		return value.toString();
	}

	/**
	 * False without a setter, or after setReadWriteState made the entry read-only. Otherwise the
	 * setter decides for the current context.
	 */
	public boolean isEditable() {
		boolean ret = false;
		if(editable && setter != null) {
			ret = setter.isEditable(context);
		}
		return ret;
	}

	/**
	 * The cached value is not touched here; it changes only on the next setContext.
	 */
	public void setValue(Object value) {
		if(setter != null) {
			setter.setValue(context, value);
		}
	}

	public Object getContext() {
		return this.context;
	}

	/**
	 * Writable takes precedence over readable. With neither, the entry is hidden and editable
	 * keeps whatever value it had before.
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

	public ReadWriteState getReadWriteState() {
		return state;
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	/**
	 * Clearing the context also removes this listener from the deleted object.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(ObjectUtils.equals(theObject, getContext())) {
			setContext(null);
		}

	}

	@Override
	public Color getNonEditableBackGroundColor() {
		Color ret = super.getNonEditableBackGroundColor();
		// Guards against a null callback; when the callback returns null, the inherited colour is
		// kept.
		if(getValue != null) {
			ret = ObjectUtils.coalesce(getValue.getBackgroundColor(), ret);
		}
		return ret;
	}

	@Override
	public String getToolTipText() {
		String ret = super.getToolTipText();
		if(getValue != null) {
			ret = ObjectUtils.coalesce(getValue.getToolTipText(), ret);
		}
		return ret;
	}

	public RRMHandler getRRMHandler() {
		return launcher;
	}
}
