/*
 * Edits an int-valued attribute through a Long text field bounded to the int range. The
 * constructors chain so that negative input stays off unless it is requested. update shows the
 * stored value, and the commit listener narrows the typed Long to int before the category's
 * constraint-checked write. An exception or a rejected check leads to a deferred reload of the
 * stored value, and getValue returns the typed number as an Integer.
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
    private final boolean negativAllowed;

	public DynamicTextfieldInteger(final LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category, final String attribute, final ModuleInterface moduleInterface) {
		// Passes false for negativAllowed, so the field is built with negative input turned off.
		this(launcherInterface, category, attribute, false, moduleInterface);
	}

    public DynamicTextfieldInteger(final LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category, final String attribute, final boolean negativAllowed, final ModuleInterface moduleInterface){
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		this.launcherInterface = launcherInterface;
		// Assigned before the add call below because the lazy getter reads isNegativAllowed; if it
		// were assigned later, the field would be built while this final field still held false.
		this.negativAllowed = negativAllowed;
		this.textChangedListener = new MleTextfieldTextChangedListener();
        this.setBorder(BorderFactory.createTitledBorder(super.getName()));
		this.setLayout(new BorderLayout(0, 0));
		this.add(getTextfield(), BorderLayout.CENTER);
	}

	private AscTextField<Long> getTextfield() {
		if (textfield == null) {
	    	textfield = new TextFieldBuilderLong(launcherInterface, super.getTranslator())
	    	.minValue((long)Integer.MIN_VALUE)
	    	.maxValue((long)Integer.MAX_VALUE)
	    	.negativ(isNegativAllowed())
	    	.get();
	        textfield.setToolTipText(null, super.getToolTipText());
	    }
	    return textfield;
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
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
		final Long zahl = getTextfield().getValue();
		if (zahl != null) {
			try {
				// Narrowed and autoboxed, so callers get an Integer rather than the Long the field
				// holds.
				return zahl.intValue();
			} catch (final Exception e) {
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
		//Wenn die Komponente nicht editierbar ist, braucht sie keinen MussFeld Listener
		if (this.isEditable()) {
			getTextfield().setMandatory(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
		}
	}

	private class MleTextfieldTextChangedListener
	implements CommitListener<Long> {

		@Override
		public void valueCommited(final AscTextField<Long> textField) {
			// Starts true so that the exception path, which queues its own reload, does not also
			// queue the second reload below; only a false result from the category does.
			boolean isUniqueAndPflichtfeldCheckOk = true;
			final Long zahl = textField.getValue();
			// An empty field commits nothing, and the stored value stays as it was.
			if (zahl != null){
				try {
				 isUniqueAndPflichtfeldCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(getModuleInterface().getFrame(), getAttribute(), getObject(), zahl.intValue());
				} catch (final Exception e) {
					// The modal warning comes first, and the queued reload then replaces the
					// rejected input with the stored value after the dialog is closed.
					JOptionPane.showMessageDialog(getModuleInterface().getFrame(),
							getTranslator().translate("Der eingegebene Wert ist nicht zul\u00e4ssig.\nBitte geben Sie einen anderen Wert ein."), getTranslator().translate("Unzul\u00e4ssiger Wert"),
							JOptionPane.WARNING_MESSAGE);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							update(getObject());
						}
					});

				}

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
		// Only a String default is used, set as the field's text; a numeric default object is
		// ignored.
		if (attributeDefaultValue instanceof String) {
			getTextfield().setText((String)attributeDefaultValue);
		}
	}

	public boolean isNegativAllowed() {
		return negativAllowed;
	}
}
