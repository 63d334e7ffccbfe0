/*
 * Shows one attribute of a category's object as a titled panel holding one multi-language text
 * field. The field is built on the first getTextfield call, which the constructor makes, so it
 * exists from then on. Each update points the field at the object's free-text type and at the
 * object itself, then sets the field's enabled state and required marking from the base class. The
 * field is also what getMabRegisterableComponent hands out.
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

public class DynamicTextfieldMultiLanguageKuerzel extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	/**
	 * Created on the first getTextfield call, which the constructor makes. It is never replaced
	 * after that.
	 */
	private Text_Multilanguage textfield;

	public DynamicTextfieldMultiLanguageKuerzel(Window parentWindow, LauncherInterface launcherInterface, AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));

		add(getTextfield(), BorderLayout.CENTER);
	}

	/**
	 * Builds the field with the six-argument Text_Multilanguage constructor, unlike the Name
	 * variant. The tooltip is copied at this moment, so later tooltip changes on this panel do not
	 * reach the field.
	 */
	private Text_Multilanguage getTextfield() {
		if (textfield == null) {
			textfield = new Text_Multilanguage(launcherInterface, parentWindow, super.getModuleInterface(), false, false, true);
			textfield.setToolTipText(super.getToolTipText());
		}
		return textfield;
	}

	/**
	 * The object is cast to PersistentAdmileoObject, so any other implementation fails with a
	 * ClassCastException. checkPflichtfeld runs last, after the field has its object and enabled
	 * state.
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
		// The required marking is set only for an editable component. Otherwise the field keeps
		// whatever marking it already had.
		if (super.isEditable())
			getTextfield().setIsKuerzelOfSystemspracheToPflichtfeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()), true);
	}

	@Override
	public void setDefaultValueIfPossible() {
	}
}
