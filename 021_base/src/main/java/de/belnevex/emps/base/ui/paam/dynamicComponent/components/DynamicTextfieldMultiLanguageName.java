/*
 * Shows one attribute of a category's object as a titled panel holding one multi-language text
 * field, bound to the object's name texts. The field is built on the first getTextfield call,
 * which the constructor makes. Each update points it at the object's free-text type and at the
 * object, then sets the enabled state and required marking from the base class. The same field is
 * returned as the registerable component.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class DynamicTextfieldMultiLanguageName extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	/**
	 * Created during construction through getTextfield and kept for the life of the panel.
	 */
	private Text_Multilanguage textfield;

	public DynamicTextfieldMultiLanguageName(Window parentWindow, LauncherInterface launcherInterface, AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));

		add(getTextfield(), BorderLayout.CENTER);
	}

	/**
	 * Uses the five-argument Text_Multilanguage constructor, unlike the Kuerzel variants. The
	 * tooltip is copied only once, at creation.
	 */
	private Text_Multilanguage getTextfield() {
		if (textfield == null) {
			textfield = new Text_Multilanguage(launcherInterface, parentWindow, super.getModuleInterface(), true, false);
			textfield.setToolTipText(super.getToolTipText());
		}
		return textfield;
	}

	/**
	 * A non-PersistentAdmileoObject object makes the cast throw. The free-text type is looked up
	 * for this attribute and the passed object before the field is bound to it.
	 */
	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		getTextfield().setFreierTexteTyp(super.getCategory().getAttributeFreiTexteTyp(super.getAttribute(), object));
		getTextfield().setObject((PersistentAdmileoObject) object);
		getTextfield().setEnabled(super.isEditable());
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getTextfield();
	}

	@Override
	public void checkPflichtfeld() {
		// Skipped when not editable. Otherwise it asks the category whether the attribute is
		// required for the current object and passes that to the field's system-language name
		// requirement.
		if (super.isEditable())
			getTextfield().setIsNameOfSystemspracheToPflichtfeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()), true);
	}

	@Override
	public void setDefaultValueIfPossible() {
	}
}
