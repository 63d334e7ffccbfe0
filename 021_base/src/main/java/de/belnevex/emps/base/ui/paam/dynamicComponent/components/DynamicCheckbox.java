/*
 * Binds a JMABCheckBox to one yes/no attribute of the category's current object. The item listener
 * writes each toggle through the constraint-checked setter. update and setDefaultValueIfPossible
 * set the box from code while the updating flag is raised, so those changes are not written back.
 * getValue reports the box's current state.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * Editor for a yes/no attribute: a check box named like the attribute. A click writes the value through the
 * category; if the category refuses it, the stored value is shown again.
 */
public class DynamicCheckbox extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;

	private final JMABCheckBox checkBox;
	private boolean updating;

	public DynamicCheckbox(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(rrmHandler, translator, graphic, category, attribute, moduleInterface);
		checkBox = new JMABCheckBox(rrmHandler, getName());
		checkBox.setToolTipText(getToolTipText());
		checkBox.addItemListener(e -> {
			// Ignores state changes made from code and changes made while no object is bound.
			if (updating || getObject() == null) {
				return;
			}
			final boolean ok = getCategory().setAttributeValueOfObjectWithConstraintCheck(getModuleInterface().getFrame(), getAttribute(),
					getObject(), checkBox.isSelected());
			if (!ok) {
				// On a refusal, update runs later and sets the box back to the stored value. Since
				// that happens with updating set, the reset causes no second write.
				SwingUtilities.invokeLater(() -> update(getObject()));
			}
		});
		setLayout(new BorderLayout(0, 0));
		add(checkBox, BorderLayout.CENTER);
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		updating = true;
		try {
			// Only Boolean.TRUE ticks the box; null, FALSE or any value that is not a Boolean
			// leave it unticked.
			checkBox.setSelected(Boolean.TRUE.equals(getCategory().getAttributeValueOfObject(getAttribute(), object)));
		} finally {
			updating = false;
		}
		checkBox.setEnabled(isEditable());
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		return checkBox.isSelected();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return checkBox;
	}

	@Override
	public void checkPflichtfeld() {
		// a check box always has a value
	}

	@Override
	public void setDefaultValueIfPossible() {
		final Object standard = getCategory().getAttributeDefaultValue(getAttribute());
		// Only a Boolean default is used, and it is only shown in the box; with updating set it is
		// not written to the object.
		if (standard instanceof Boolean) {
			updating = true;
			try {
				checkBox.setSelected((Boolean) standard);
			} finally {
				updating = false;
			}
		}
	}
}
