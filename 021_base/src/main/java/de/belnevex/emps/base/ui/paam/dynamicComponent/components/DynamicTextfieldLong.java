/*
 * Edits a Long-valued attribute through a Long text field. update shows the stored value as text
 * and registers the commit listener. Each non-empty commit is written as a Long through the
 * category's constraint check, and an exception or a rejected check queues a reload from the
 * object. Unlike the int variant, the field gets no min or max bounds, so any value the builder
 * accepts reaches the category unchanged.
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

public class DynamicTextfieldLong
extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

    private AscTextField<Long> textfield;
    private final MleTextfieldTextChangedListener textChangedListener;
    private final LauncherInterface launcherInterface;
    private final boolean negativAllowed;

	public DynamicTextfieldLong(final LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category, final String attribute, final ModuleInterface moduleInterface) {
		// Passes false for negativAllowed, so the field is built with negative input turned off.
		this(launcherInterface, category, attribute, false, moduleInterface);
	}

	public DynamicTextfieldLong(final LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category, final String attribute, final boolean negativAllowed, final ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		this.launcherInterface = launcherInterface;
		this.textChangedListener = new MleTextfieldTextChangedListener();
		// Set before the add call below, since building the field reads isNegativAllowed.
		this.negativAllowed = negativAllowed;
        this.setBorder(BorderFactory.createTitledBorder(super.getName()));
		this.setLayout(new BorderLayout(0, 0));
		this.add(getTextfield(), BorderLayout.CENTER);
	}

	private AscTextField<Long> getTextfield() {
		if (textfield == null) {
			textfield = new TextFieldBuilderLong(launcherInterface, super.getTranslator())
			.negativ(isNegativAllowed())
			.get();
	        textfield.setToolTipText(null, super.getToolTipText());
	    }
	    return textfield;
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		// Cleared first so that a null attribute value leaves an empty field, not the previous
		// object's number.
		getTextfield().setText(null);

		final Object attributeValueOfObject = super.getCategory().getAttributeValueOfObject(super.getAttribute(), object);
		if (attributeValueOfObject != null) {
			getTextfield().setText(attributeValueOfObject.toString());
		}
		getTextfield().addCommitListener(textChangedListener);

        getTextfield().setEditable(super.isEditable());
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		// Returns the field's Long unchanged, or null when the field is empty.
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
		if (this.isEditable()) {
			getTextfield().setMandatory(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
		}
	}

	private class MleTextfieldTextChangedListener
	implements CommitListener<Long>{

		@Override
		public void valueCommited(final AscTextField<Long> textField) {
			// Starts true so that the exception path, which queues its own reload, does not also
			// trigger the second reload below.
			boolean isUniqueAndPflichtfeldCheckOk = true;
			final Long zahl = textField.getValue();
			// Empty input is not written, so the object keeps its stored value.
			if (zahl != null){
				try {
					isUniqueAndPflichtfeldCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(getModuleInterface().getFrame(), getAttribute(), getObject(), zahl);
				} catch (final Exception e) {
					JOptionPane.showMessageDialog(getModuleInterface().getFrame(),
							getTranslator().translate("Der eingegebene Wert ist nicht zul\u00e4ssig.\nBitte geben Sie einen anderen Wert ein."), getTranslator().translate("Unzul\u00e4ssiger Wert"),
							JOptionPane.WARNING_MESSAGE);
					// Queued after the modal warning returns, so the field is reset to the stored
					// value once the commit event is done.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							update(getObject());
						}
					});

				}

				// A false result from the category's constraint check reloads the stored value in
				// the same deferred way.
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

	@Override
	public void setDefaultValueIfPossible() {
		final Object attributeDefaultValue = super.getCategory().getAttributeDefaultValue(super.getAttribute());
		// Only a String default reaches the field, as text; a Long default object is ignored, and
		// nothing is written to the object.
		if (attributeDefaultValue instanceof String) {
			getTextfield().setText((String)attributeDefaultValue);
		}
	}

	public boolean isNegativAllowed() {
		return negativAllowed;
	}
}
