/*
 * Shows a category attribute as a titled panel holding one multi-language text field for the short
 * texts, limited to the languages the dataserver allows. It differs from the MultiLanguage Kuerzel
 * panel only in how the field is configured when it is first built. The constructor triggers that
 * build, and each update binds the field to the object's free-text type and object. update then
 * applies the editable state and the required flag.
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

public class DynamicTextfieldSystemLanguageKuerzel extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	/**
	 * Built by the constructor's getTextfield call and then reused.
	 */
	private Text_Multilanguage textfield;

	public DynamicTextfieldSystemLanguageKuerzel(Window parentWindow, LauncherInterface launcherInterface, AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));

		add(getTextfield(), BorderLayout.CENTER);
	}

	/**
	 * Compared with the MultiLanguage Kuerzel panel, two settings are added here:
	 * setFehlendeFreieTexteKreieren is switched on, and the allowed languages are capped with the
	 * dataserver's getSprachenFreigegeben. Both are set before the tooltip and before any object
	 * is bound.
	 */
	private Text_Multilanguage getTextfield() {
		if (textfield == null) {
			textfield = new Text_Multilanguage(launcherInterface, parentWindow, super.getModuleInterface(), false, false, true);
			textfield.setFehlendeFreieTexteKreieren(true);
			textfield.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
			textfield.setToolTipText(super.getToolTipText());
		}
		return textfield;
	}

	/**
	 * The free-text type is set before setObject, and checkPflichtfeld runs last so that the field
	 * already has its object when its requirement is set. Objects that are not
	 * PersistentAdmileoObject fail the cast.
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
		// Applies the category's required rule for this attribute and object to the
		// system-language short text, but only while editable.
		if (super.isEditable())
			getTextfield().setIsKuerzelOfSystemspracheToPflichtfeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()), true);
	}

	@Override
	public void setDefaultValueIfPossible() {
	}
}
