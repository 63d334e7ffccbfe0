/*
 * Shows a category attribute as a titled panel holding one multi-language name field, limited to
 * the dataserver's allowed languages. It matches the MultiLanguage Name panel except for the extra
 * field setup done on first creation. The constructor creates the field, and each update binds it
 * to the object's free-text type and object. update then sets the enabled state and the required
 * flag.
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

public class DynamicTextfieldSystemLanguageName extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	/**
	 * Set once by the constructor's getTextfield call and reused by every later method.
	 */
	private Text_Multilanguage textfield;

	public DynamicTextfieldSystemLanguageName(Window parentWindow, LauncherInterface launcherInterface, AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));

		add(getTextfield(), BorderLayout.CENTER);
	}

	/**
	 * Uses the five-argument constructor like the MultiLanguage Name panel. It also turns on
	 * setFehlendeFreieTexteKreieren and caps the languages with getSprachenFreigegeben before
	 * copying the tooltip.
	 */
	private Text_Multilanguage getTextfield() {
		if (textfield == null) {
			textfield = new Text_Multilanguage(launcherInterface, parentWindow, super.getModuleInterface(), true, false);
			textfield.setFehlendeFreieTexteKreieren(true);
			textfield.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
			textfield.setToolTipText(super.getToolTipText());
		}
		return textfield;
	}

	/**
	 * The object must be a PersistentAdmileoObject or the cast throws. The required flag is
	 * refreshed after the field is bound and enabled.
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
		// For editable components only, it passes the category's required rule for this attribute
		// and object on to the system-language name.
		if (super.isEditable())
			getTextfield().setIsNameOfSystemspracheToPflichtfeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()), true);
	}

	@Override
	public void setDefaultValueIfPossible() {
	}
}
