/*
 * Shows one long-valued attribute of a category's current object in a titled text field and stores
 * committed numbers through the category's constraint-checked setter. Unlike the integer variant,
 * this field is given no explicit min or max, and the Long is passed on unchanged. update fills
 * the field from the object, attaches the commit listener, and applies editability and the
 * mandatory marker. A refused or failing commit is followed by a deferred update that restores the
 * stored value.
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

public class DynamicTextfieldLong extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;
	private AscTextField<Long> textfield;
	private final MleTextfieldTextChangedListener textChangedListener;
	private final LauncherInterface launcherInterface;

	/**
	 * Given to the builder as its negative setting when the field is first created.
	 */
	private final boolean negativAllowed;

	private class MleTextfieldTextChangedListener implements CommitListener<Long> {

		@Override
		public void valueCommited(final AscTextField<Long> textField) {
			// Left true if the setter throws, so in that case the catch block's reload is the only
			// one scheduled.
			boolean isUniqueAndPflichtfeldCheckOk = true;
			final Long zahl = textField.getValue();
			// A null from an empty field skips the write entirely.
			if (zahl != null) {
				try {
					// The Long goes to the setter as it is, with no narrowing.
					isUniqueAndPflichtfeldCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(
							getModuleInterface().getFrame(),
							getAttribute(),
							getObject(),
							zahl);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(getModuleInterface().getFrame(),
							getTranslator().translate("Der eingegebene Wert ist nicht zulässig.\n"
									+ "Bitte geben Sie einen anderen Wert ein."),
							getTranslator().translate("Unzulässiger Wert"),
							JOptionPane.WARNING_MESSAGE);
					// Deferred so the reload runs after this commit event, resetting the field to
					// the object's stored value.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							update(getObject());
						}

					});

				}


				// The category answered false, meaning it did not accept the value, so the stored
				// value is reloaded.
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

	public DynamicTextfieldLong(final LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category,
			final String attribute, final ModuleInterface moduleInterface) {
		// Defaults to negative numbers not being allowed.
		this(launcherInterface, category, attribute, false, moduleInterface);
	}

	public DynamicTextfieldLong(final LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category,
			final String attribute, final boolean negativAllowed, final ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute,
				moduleInterface);
		this.launcherInterface = launcherInterface;
		this.textChangedListener = new MleTextfieldTextChangedListener();
		this.negativAllowed = negativAllowed;
		super.setBorder(BorderFactory.createTitledBorder(super.getName()));
		super.setLayout(new BorderLayout(0, 0));
		super.add(getTextfield(), BorderLayout.CENTER);
	}


	private AscTextField<Long> getTextfield() {
		if (this.textfield == null) {
			// No min or max is given here, unlike the integer field.
			this.textfield = new TextFieldBuilderLong(launcherInterface, super.getTranslator())
					.negativ(isNegativAllowed())
					.get();
			this.textfield.setToolTipText(null, super.getToolTipText());
		}
		return this.textfield;
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		// Emptied first, so if the attribute is null the field stays blank rather than keeping old
		// text.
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

		// Returned as the field's Long; null when the field is empty.
		final Long zahl = getTextfield().getValue();
		if (zahl != null) {
			return zahl;
		}
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getTextfield();
	}

	@Override
	public void checkPflichtfeld() {
		// The mandatory marker is only refreshed while the field is editable.
		if (super.isEditable()) {
			getTextfield().setMandatory(
					super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		final Object obj = super.getCategory().getAttributeDefaultValue(super.getAttribute());
		// Non-String defaults are ignored; a String default is set as raw text.
		if (obj instanceof String) {
			getTextfield().setText((String) obj);
		}
	}


	public boolean isNegativAllowed() {
		return this.negativAllowed;
	}

}
