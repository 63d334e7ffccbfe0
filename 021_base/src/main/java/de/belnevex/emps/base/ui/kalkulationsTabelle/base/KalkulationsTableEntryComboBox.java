/*
 * Table cell showing an option chosen from a GetOptions source and, when a SetValue is given,
 * writing changes back through it; both receive the entry's context. The entry listens to
 * persistent context objects and clears the context when that object is deleted. Its rendering
 * component is a combo box built once with a single item. The item's text is the translated
 * current value, and its background follows the status colour when the value is an APStatus.
 * Non-editable cells get the default null component.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

public class KalkulationsTableEntryComboBox extends KalkulationsTableEntry implements EMPSObjectListener {
	private final GetOptions options;
	private final SetValue setter;
	private Object context;
	private boolean editable = true;
	private AscComboBox combo;
	private ReadWriteState state;
	/**
	 * The same launcher passed to the superclass, used for translation, status colours and as the
	 * RRM handler.
	 */
	private final LauncherInterface launcher;

	public KalkulationsTableEntryComboBox(LauncherInterface launcher, JComponent component, GetOptions options) {
		// Without a setter the entry is never editable.
		this(launcher, component, options, null);
	}

	public KalkulationsTableEntryComboBox(LauncherInterface launcher, JComponent rootComponent, GetOptions options, SetValue setter) {
		super(launcher, rootComponent);
		this.launcher = launcher;
		this.options = options;
		this.setter = setter;
	}

	@Override
	public Object getValue() {
		return options.getSelectedOption(context);
	}

	@Override
	public boolean isStatic() {
		return false;
	}

	@Override
	public void setContext(Object context) {
		// The listener is moved from the old context to the new one, so deletion notices come from
		// the current context.
		if (this.context instanceof IAbstractPersistentEMPSObject) {
			((IAbstractPersistentEMPSObject) this.context).removeEMPSObjectListener(this);
		}
		this.context = context;
		if (this.context instanceof IAbstractPersistentEMPSObject) {
			((IAbstractPersistentEMPSObject) this.context).addEMPSObjectListener(this);
		}
	}

	@Override
	public String toString() {
		// Returns null rather than a string when no option is selected.
		if (getValue() == null) {
			return null;
		}
		return getValue().toString();

	}

	@Override
	public boolean isEditable() {
		// Editability needs a state that left editable on and a setter that accepts the current
		// context.
		if (!editable) {
			return false;
		}
		if (setter != null) {
			return setter.isEditable(context);
		}
		return false;
	}

	@Override
	public void setValue(Object value) {
		if (setter != null) {
			setter.setValue(context, value);
		}
	}

	/**
	 * A raw List of options, evaluated for the current context on each call.
	 */
	public List getOptions() {
		return options.getOptions(context);
	}

	@Override
	public Object getContext() {
		return context;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		this.state = state;
		// A readable-only state turns editing off; a state that is neither hides the entry without
		// changing editable.
		if (state.isWriteable()) {
			editable = true;
			setVisible(true);
		} else if (state.isReadable()) {
			editable = false;
			setVisible(true);
		} else {
			setVisible(false);
		}
	}

	@Override
	public JComponent getRenderingComponent() {
		if (combo == null) {
			// The preferred height is fixed at 16 pixels while the width comes from the
			// superclass.
			combo = new AscComboBox(launcher) {
				@Override
				public Dimension getPreferredSize() {
					Dimension preferredSize = super.getPreferredSize();
					preferredSize.height = 16;
					return preferredSize;
				}
			};
			// The model holds only the value at creation time, but the display text and colour are
			// computed from the entry's current value, not from the item passed in.
			combo.setModel(new ListComboBoxModel<Object>(Collections.singletonList(getValue())) {
				@Override
				protected String getDisplayStringForItem(Object item) {
					// The value's string form goes through the launcher's translator; a null value
					// shows no text.
					if (KalkulationsTableEntryComboBox.this.getValue() != null) {
						return launcher.getTranslator().translate(KalkulationsTableEntryComboBox.this.getValue().toString());
					}
					return null;
				}

				@Override
				protected Color getBackgroundColorForItem(Object item) {
					if (KalkulationsTableEntryComboBox.this.getValue() instanceof APStatus) {
						APStatus status = (APStatus) KalkulationsTableEntryComboBox.this.getValue();
						return launcher.getColorForStatus(status);
					}
					return super.getBackgroundColorForItem(item);
				}
			});

		}

		// Non-editable cells return the base class result, which is null.
		if (isEditable()) {

			return combo;
		}
		return super.getRenderingComponent();
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return state;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

		// When the context object itself is deleted, the field is cleared, so later option and
		// setter calls receive a null context.
		if (ObjectUtils.equals(theObject, getContext())) {
			context = null;
		}
	}

	public RRMHandler getRRMHandler() {
		return launcher;
	}
}
