/*
 * Binds a single text attribute of a category object to an AscTextField. update reads the
 * attribute through the category and shows it as text. A commit listener writes the typed value
 * back through the category's constraint check and reloads from the object when that check fails.
 * Editability and the mandatory marking both follow the superclass state and the category's rules
 * for this attribute and object.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class DynamicTextfield
extends AbstractDynamicComponent{
	private static final long serialVersionUID = 1L;

    private AscTextField<String> textfield;
    private final MleTextfieldTextChangedListener textChangedListener;

    private final RRMHandler rrmHandler;
    
	public DynamicTextfield(final RRMHandler rrmHandler, final Translator translator, final MeisGraphic graphic, final AbstractCategory<? extends PersistentEMPSObject> category, final String attribute, final ModuleInterface moduleInterface){
		super(rrmHandler, translator, graphic, category, attribute, moduleInterface);
		this.rrmHandler = rrmHandler;
		this.textChangedListener = new MleTextfieldTextChangedListener();
        this.setBorder(BorderFactory.createTitledBorder(super.getName()));
		this.setLayout(new BorderLayout(0, 0));
		this.add(getTextfield(), BorderLayout.CENTER);
	}

	private AscTextField<String> getTextfield() {
		if (textfield == null) {
			textfield = new TextFieldBuilderText(rrmHandler, super.getTranslator()).get();
	        textfield.setToolTipText(null, super.getToolTipText());
	    }
	    return textfield;
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		// Clearing first means a null attribute value leaves an empty field rather than the
		// previous object's text.
		getTextfield().setText(null);

		final Object attributeValueOfObject = super.getCategory().getAttributeValueOfObject(super.getAttribute(), object);
		if (attributeValueOfObject != null) {
			// Non-string values are shown via toString, so a stored value 42 appears as the text
			// 42.
			getTextfield().setText(attributeValueOfObject.toString());
		}
		getTextfield().addCommitListener(textChangedListener);

        getTextfield().setEditable(super.isEditable());
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		return getTextfield().getValue();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getTextfield();
	}

	@Override
	public void checkPflichtfeld() {
		//Wenn die Komponente nicht editierbar ist, braucht sie keinen MussFeld Listener
		if (this.isEditable())
			getTextfield().setMandatory(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
	}

	/**
	 * Runs on each commit of the field: the typed value is handed to the category together with
	 * the module frame, and a false result means the category's constraint check did not accept
	 * it.
	 */
	private class MleTextfieldTextChangedListener
	implements CommitListener<String>{

		@Override
		public void valueCommited(final AscTextField<String> textField) {
			final boolean isUniqueAndPflichtfeldCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(getModuleInterface().getFrame(), getAttribute(), getObject(), textField.getValue());
			if (!isUniqueAndPflichtfeldCheckOk ) {
				// The reload is queued with invokeLater so it runs after the current commit event
				// has finished; update then rewrites the field from the object's stored value.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						update(getObject());
					}
				});
			}
		}

	}

	@Override
	public void setDefaultValueIfPossible() {
		final Object attributeDefaultValue = super.getCategory().getAttributeDefaultValue(super.getAttribute());
		// Only a String default is applied, and only to the field's text; it is not written to the
		// bound object unless a later commit sends it.
		if (attributeDefaultValue instanceof String) {
			getTextfield().setText((String)attributeDefaultValue);
		}
	}
}
