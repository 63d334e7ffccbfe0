/*
 * Shows one attribute of a persistent object through a Text_Multilanguage component inside a
 * titled panel. update gives that component the attribute's free-text type from the category,
 * binds it to the object and enables it only when the attribute is editable. It then applies the
 * mandatory rule through setIsKuerzelOfSystemspracheToPflichtfeld. getValue yields null and no
 * default is applied.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class MleTextfieldMultiLanguageKuerzel extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	private Text_Multilanguage textfield;

	public MleTextfieldMultiLanguageKuerzel(Window parentWindow, LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category,
			String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));
		add(getTextfield(), BorderLayout.CENTER);
	}

	private Text_Multilanguage getTextfield() {
		if(textfield == null) {
			// Created once, from the constructor, with the fixed flag arguments false, false,
			// true.
			textfield = new Text_Multilanguage(launcherInterface, parentWindow, Mle.getInstance(), false, false, true);
			textfield.setToolTipText(super.getName(), super.getToolTipText());
		}
		return textfield;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		getTextfield().setFreierTexteTyp(super.getCategory().getAttributeFreiTexteTyp(super.getAttribute(), object));
		// The object must be a PersistentAdmileoObject, or this cast throws ClassCastException.
		getTextfield().setObject((PersistentAdmileoObject) object);
		// Uses setEnabled rather than setEditable, so a read-only attribute disables the whole
		// component.
		getTextfield().setEnabled(isEditable());
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		// Always null; this component exposes no value through this method.
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getTextfield();
	}

	@Override
	public void checkPflichtfeld() {
		// Skipped when not editable, which leaves the previous mandatory state in place.
		if(isEditable()) {
			boolean isAttributePflichtfeldOfObject = getCategory().isAttributePflichtfeldOfObject(getAttribute(), getObject());
	        getTextfield().setIsKuerzelOfSystemspracheToPflichtfeld(isAttributePflichtfeldOfObject, true);
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
	}
}
