/*
 * Form field that edits an attribute as text in a single text field. update clears the field,
 * shows the stored value's toString, sets editability from the category and marks the mandatory
 * state. Committed text is written back through the category with a constraint check, and a failed
 * check reloads the stored value later on the event thread.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class MleTextfield extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getTextfield; the constructor's call builds it with the category's name
	 * and description as tooltip.
	 */
	private AscTextField<String> textfield;
	private final RRMHandler rrmHandler;

	private final MleTextfieldTextChangedListener textChangedListener;

	private class MleTextfieldTextChangedListener implements CommitListener<String> {

		@Override
		public void valueCommited(AscTextField<String> textField) {
			// The committed value is read from the field passed to the callback, not from
			// getTextfield.
			boolean isUniqueAndPflichtfeldCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(Mle.getInstance().getFrame(), getAttribute(), getObject(), textField.getValue());

			if(!isUniqueAndPflichtfeldCheckOk) { // nur, wenn der Eindeutigkeits-Check gescheitert ist
				// Deferred so the field is reset after the commit callback has finished.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						update(getObject());
					}
				});
			}
		}

	}

	public MleTextfield(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, AbstractCategory<? extends PersistentEMPSObject> category, String attribute) {
		super(rrmHandler, translator, graphic, category, attribute);

		this.rrmHandler = rrmHandler;
		textChangedListener = new MleTextfieldTextChangedListener();

		// Das Aussehen
		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));

		add(getTextfield(), BorderLayout.CENTER);
	}

	protected AscTextField<String> getTextfield() {
		if(textfield == null) {
			textfield = new TextFieldBuilderText(rrmHandler, super.getTranslator()).get();
			textfield.setToolTipText(super.getName(), super.getToolTipText());
		}

		return textfield;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// Cleared first so a null stored value shows as empty text instead of the previous
		// object's text.
		getTextfield().setText(null);
		Object attributeValueOfObject = super.getCategory().getAttributeValueOfObject(super.getAttribute(), object);

		if(attributeValueOfObject != null) {
			// Any value type is shown through toString, so a number 42 becomes the text 42.
			getTextfield().setText(attributeValueOfObject.toString());
		}

		getTextfield().addCommitListener(textChangedListener);
		getTextfield().setEditable(super.isEditable());

		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		// Returns the field's current value, which can differ from the stored one before a commit.
		return getTextfield().getValue();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getTextfield();
	}

	@Override
	public void checkPflichtfeld() {
		// Mandatory marking is applied only to editable fields; a read-only field keeps its
		// earlier marking.
		if(super.isEditable()) {
			getTextfield().setMandatory(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		Object attributeDefaultValue = super.getCategory().getAttributeDefaultValue(super.getAttribute());

		// Only a String default is applied, and only to the displayed text; nothing here writes it
		// to the object.
		if(attributeDefaultValue instanceof String) {
			getTextfield().setText((String) attributeDefaultValue);
		}
	}
}
