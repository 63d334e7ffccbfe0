/*
 * Shows one Long attribute of a persistent object in a titled panel that holds a lazily built Long
 * text field. Its only configured limit is whether negatives are accepted. update loads the stored
 * value and registers the inner commit listener, which writes each committed Long unchanged
 * through the category's constraint-checked setter. A thrown exception shows a warning, and either
 * a throw or a false result reloads the stored value on the Swing event queue.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MleTextfieldLong extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;

	private AscTextField<Long> textfield;

	private final MleTextfieldTextChangedListener textChangedListener;

	private final LauncherInterface launcherInterface;

	private final boolean negativAllowed;

	private class MleTextfieldTextChangedListener implements CommitListener<Long> {

		public void valueCommited(AscTextField<Long> textField) {
			boolean isUniqueAndPflichtfeldCheckOk = true;
			Long zahl = textField.getValue();
			// Committed values, including null from an empty field, go to the setter as Long
			// without any conversion.
			try {
				isUniqueAndPflichtfeldCheckOk = getCategory()
						.setAttributeValueOfObjectWithConstraintCheck(Mle.getInstance().getFrame(),
								getAttribute(),
								getObject(), zahl);
			} catch(final Exception e) {
				JOptionPane.showMessageDialog(
						Mle.getInstance().getFrame(),
						getTranslator().translate("Der eingegebene Wert ist nicht zulässig.\nBitte geben Sie einen anderen Wert ein."),
						getTranslator().translate("Unzulässiger Wert"),
						JOptionPane.WARNING_MESSAGE);
				// Deferred until this callback returns; update then puts the object's stored value
				// back into the field.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						update(getObject());
					}
				});
			}

			// False means the setter rejected the value. When it threw, the flag is still true, so
			// only the reload queued in the catch block runs.
			if(!isUniqueAndPflichtfeldCheckOk)
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						update(getObject());
					}
				});
		}

	}

	public MleTextfieldLong(LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category,
			String attribute) {
		this(launcherInterface, category, attribute, false);
	}

	public MleTextfieldLong(LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category,
			String attribute, final boolean negativAllowed) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.launcherInterface = launcherInterface;

		textChangedListener = new MleTextfieldTextChangedListener();
		this.negativAllowed = negativAllowed;

		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));
		// negativAllowed is assigned before this call because getTextfield passes it to the
		// builder.
		add(getTextfield(), BorderLayout.CENTER);
	}

	private AscTextField<Long> getTextfield() {
		if(textfield == null) {
			// Only the negativ flag is configured; no minimum or maximum is given to the builder.
			textfield = new TextFieldBuilderLong(launcherInterface, super.getTranslator())
									.negativ(isNegativAllowed()).get();
			textfield.setToolTipText(super.getName(), super.getToolTipText());
		}
		return textfield;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// Cleared first so a null attribute shows an empty field rather than the prior object's
		// text.
		getTextfield().setText(null);

		Object attributeValueOfObject = super.getCategory().getAttributeValueOfObject(super.getAttribute(), object);
		if(attributeValueOfObject != null)
			getTextfield().setText(attributeValueOfObject.toString());

		getTextfield().addCommitListener(textChangedListener);
		getTextfield().setEditable(isEditable());

		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		// Returned as is: a Long, or null when the field yields no value.
		Long intValue = getTextfield().getValue();
		if (intValue != null) {
			return intValue;
		}
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getTextfield();
	}

	@Override
	public void checkPflichtfeld() {
		// Only editable fields get their mandatory flag refreshed.
		if(isEditable()) {
			boolean isAttributePflichtfeldOfObject = getCategory().isAttributePflichtfeldOfObject(getAttribute(), getObject());
	        getTextfield().setMandatory(isAttributePflichtfeldOfObject);
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
        Object attributeDefaultValue = getCategory().getAttributeDefaultValue(super.getAttribute());
        // Defaults that are not Strings are ignored.
        if(attributeDefaultValue instanceof String) {
            getTextfield().setText((String) attributeDefaultValue);
        }
	}

	public boolean isNegativAllowed() {
		return negativAllowed;
	}
}
