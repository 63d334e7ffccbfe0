/*
 * Shows one whole-number attribute of a persistent object in a titled panel that holds a lazily
 * built Long text field bounded to the int range. update loads the attribute's current value into
 * the field and registers the inner commit listener. Each committed value is narrowed to Integer
 * and written back through the category's constraint-checked setter. When that setter throws or
 * returns false, the field is reloaded from the object on the Swing event queue, so it shows the
 * stored value again.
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

public class MleTextfieldInteger extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first call to getTextfield; the constructor makes that call, so the field is
	 * never null after construction.
	 */
	private AscTextField<Long> textfield;

	private final MleTextfieldTextChangedListener textChangedListener;

	private final LauncherInterface launcherInterface;

	private final boolean negativAllowed;

	/**
	 * Writes each committed value back to the object. A thrown exception also shows a warning, and
	 * either a throw or a false result queues a reload of the stored value.
	 */
	private class MleTextfieldTextChangedListener implements CommitListener<Long> {

		public void valueCommited(AscTextField<Long> textField) {
			boolean isUniqueAndPflichtfeldCheckOk = true;
			Long zahl = textField.getValue();
			try {
				isUniqueAndPflichtfeldCheckOk = getCategory()
						.setAttributeValueOfObjectWithConstraintCheck(Mle.getInstance().getFrame(),
								getAttribute(),
								getObject(), zahl != null ? Integer.valueOf(zahl.intValue()) : null);
			} catch(final Exception e) {
				JOptionPane.showMessageDialog(
						Mle.getInstance().getFrame(),
						getTranslator().translate("Der eingegebene Wert ist nicht zulässig.\nBitte geben Sie einen anderen Wert ein."),
						getTranslator().translate("Unzulässiger Wert"),
						JOptionPane.WARNING_MESSAGE);
				// Deferred so the reload runs after this commit callback returns, replacing the
				// rejected text with the object's stored value.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						update(getObject());
					}
				});
			}

			// The flag stays true when the setter threw, so in that case only the reload queued in
			// the catch block runs.
			if(!isUniqueAndPflichtfeldCheckOk)
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						update(getObject());
					}
				});
		}

	}

	public MleTextfieldInteger(LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category,
			String attribute) {
		this(launcherInterface, category, attribute, false);
	}

	public MleTextfieldInteger(LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category,
			String attribute, final boolean negativAllowed) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.launcherInterface = launcherInterface;
		this.negativAllowed = negativAllowed;

		textChangedListener = new MleTextfieldTextChangedListener();

		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));
		// getTextfield reads negativAllowed and launcherInterface, so both must be assigned before
		// this call.
		add(getTextfield(), BorderLayout.CENTER);
	}

	private AscTextField<Long> getTextfield() {
		if(textfield == null) {
			textfield = new TextFieldBuilderLong(launcherInterface, super.getTranslator())
									.minValue(-2147483648L)
									.maxValue(2147483647L)
									.negativ(isNegativAllowed())
									.get();
			textfield.setToolTipText(super.getName(), super.getToolTipText());
		}
		return textfield;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// Cleared first so a null attribute leaves the field empty instead of showing the previous
		// object's value.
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
		Long intValue = getTextfield().getValue();
		if (intValue != null) {
			try {
				// Returns an Integer, the same type the commit listener writes to the object.
				return intValue.intValue();
			} catch(Exception e) {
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
		// Read-only fields keep whatever mandatory state they had before.
		if(isEditable()) {
			boolean isAttributePflichtfeldOfObject = getCategory().isAttributePflichtfeldOfObject(getAttribute(), getObject());
	        getTextfield().setMandatory(isAttributePflichtfeldOfObject);
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
        Object attributeDefaultValue = getCategory().getAttributeDefaultValue(super.getAttribute());
        // Only String defaults are applied, as field text; a default of any other type is ignored.
        if(attributeDefaultValue instanceof String) {
            getTextfield().setText((String) attributeDefaultValue);
        }
	}

	public boolean isNegativAllowed() {
		return negativAllowed;
	}
}
