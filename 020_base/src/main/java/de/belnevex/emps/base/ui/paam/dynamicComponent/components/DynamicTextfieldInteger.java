/*
 * Shows one integer attribute of a category's current object in a titled text field and writes
 * committed edits back through the category's constraint-checked setter. The field holds Long
 * values but is bounded to the int range, and each commit is narrowed to int before it is stored.
 * update loads the stored value, attaches the commit listener, and applies editability and the
 * mandatory marker. When a commit is refused or throws, the stored value is reloaded later on the
 * event queue, so the field shows what the object actually holds.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DynamicTextfieldInteger extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;
	private AscTextField<Long> textfield;
	private final MleTextfieldTextChangedListener textChangedListener;
	private final LauncherInterface launcherInterface;

	/**
	 * Passed to the text field builder as its negative setting; fixed at construction because the
	 * field is built only once.
	 */
	private final boolean negativAllowed;

	private class MleTextfieldTextChangedListener implements CommitListener<Long> {
		@Override
		public void valueCommited(final AscTextField<Long> textField) {
			// Stays true when the setter throws, so on that path the catch block schedules the
			// only reload.
			boolean isUniqueAndPflichtfeldCheckOk = true;
			final Long zahl = textField.getValue();
			// An empty field yields null, and then nothing is written, so clearing the field
			// leaves the stored value unchanged.
			if (zahl != null) {
				try {
					// Narrowed to int; the field's bounds are the int limits, so a value such as
					// 2147483647 passes through unchanged.
					isUniqueAndPflichtfeldCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(
							getModuleInterface().getFrame(),
							getAttribute(),
							getObject(),
							zahl.intValue());
				} catch (Exception e) {
					JOptionPane.showMessageDialog(getModuleInterface().getFrame(),
							getTranslator().translate("Der eingegebene Wert ist nicht zulässig.\n"
									+ "Bitte geben Sie einen anderen Wert ein."),
							getTranslator().translate("Unzulässiger Wert"),
							JOptionPane.WARNING_MESSAGE);
					// Reloads the stored value after the current event has been handled, replacing
					// the text that was not accepted.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							update(getObject());
						}

					});

				}


				// A false result means the category refused the value; the reload puts the stored
				// value back into the field.
				if (!isUniqueAndPflichtfeldCheckOk) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							update(getObject());
						}

					});
				}
			}

		}
	}

	public DynamicTextfieldInteger(final LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category,
			final String attribute, final ModuleInterface moduleInterface) {
		// Negative numbers are not allowed unless the five-argument constructor is used.
		this(launcherInterface, category, attribute, false, moduleInterface);
	}

	public DynamicTextfieldInteger(final LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category,
			final String attribute, final boolean negativAllowed, final ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute,
				moduleInterface);
		this.launcherInterface = launcherInterface;
		this.negativAllowed = negativAllowed;
		this.textChangedListener = new MleTextfieldTextChangedListener();
		super.setBorder(BorderFactory.createTitledBorder(super.getName()));
		super.setLayout(new BorderLayout(0, 0));
		// getTextfield creates the field on this first call; later calls reuse the same instance.
		super.add(getTextfield(), BorderLayout.CENTER);
	}


	private AscTextField<Long> getTextfield() {
		if (this.textfield == null) {
			this.textfield = new TextFieldBuilderLong(launcherInterface, super.getTranslator())
					.minValue(Long.valueOf(Integer.MIN_VALUE))
					.maxValue(Long.valueOf(Integer.MAX_VALUE))
					.negativ(isNegativAllowed())
					.get();
			this.textfield.setToolTipText(null, super.getToolTipText());
		}
		return this.textfield;
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		// Cleared first, so an object without a value shows an empty field instead of the previous
		// object's number.
		getTextfield().setText(null);
		final Object obj = super.getCategory().getAttributeValueOfObject(super.getAttribute(), object);
		if (obj != null) {
			getTextfield().setText(obj.toString());
		}

		// The same listener instance is passed on every update.
		getTextfield().addCommitListener(this.textChangedListener);
		getTextfield().setEditable(super.isEditable());
		this.checkPflichtfeld();
	}

	@Override
	public Object getValue() {

		final Long zahl = getTextfield().getValue();
		if (zahl != null) {
			try {
				// Returns an Integer rather than the field's Long, matching the int that the
				// commit listener writes.
				return Integer.valueOf(zahl.intValue());
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getTextfield();
	}

	@Override
	public void checkPflichtfeld() {
		// Read-only fields are left as they are, without the mandatory marker being reapplied.
		if (super.isEditable()) {
			getTextfield().setMandatory(
					super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		final Object obj = super.getCategory().getAttributeDefaultValue(super.getAttribute());
		// Only String defaults are applied, as text; a default of any other type leaves the field
		// unchanged.
		if (obj instanceof String) {
			getTextfield().setText((String) obj);
		}
	}


	public boolean isNegativAllowed() {
		return this.negativAllowed;
	}

}
