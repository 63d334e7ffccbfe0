/*
 * Keeps the forms of a form area keyed by an integer type and switches which one is shown.
 * updateForm() shows a shared empty form that is created on first use. updateForm(type, object)
 * shows the form registered for that type and then passes it the object. A form must have been put
 * under a type before updateForm is called with that type.
 */
package de.belnevex.emps.mle.gui.form;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm.FormEmpty;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class MleFormContainer {

	/**
	 * Key under which the dynamic form is registered; it is the only type constant defined here.
	 */
	public static final int DYNAMIC_FORM = 0;


	private final FormAreaInterface formAreaInterface;
	private final LauncherInterface launcherInterface;
	/**
	 * Created lazily by getEmptyForm and reused on every later call.
	 */
	private AbstractForm formEmpty;
	private AbstractForm activForm;
	private final Map<Integer, AbstractForm> formMap;
	/**
	 * Kept untranslated and handed as is to the empty form.
	 */
	private final String modulToken;

	public MleFormContainer(final FormAreaInterface formAreaInterface, final LauncherInterface launcherInterface, final String untranslatedModulToken) {
		this.formAreaInterface = formAreaInterface;
		this.launcherInterface = launcherInterface;
		this.modulToken = untranslatedModulToken;
		formMap = new HashMap<Integer, AbstractForm>();
	}


	public FormAreaInterface getFormAreaInterface() {
		return formAreaInterface;
	}


	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}


	private AbstractForm getEmptyForm() {
		if (formEmpty == null) {
			formEmpty = new FormEmpty(modulToken, getLauncherInterface());
			formEmpty.setBorder(BorderFactory.createTitledBorder(""));
		}

		return formEmpty;
	}


	/**
	 * Because the map is a HashMap, putting a second form under the same type replaces the first
	 * one.
	 */
	public void put(final int formType, final AbstractForm form) {
		formMap.put(formType, form);
	}


	private void setActivForm(final AbstractForm activForm) {
		this.activForm = activForm;
	}


	public AbstractForm getActivForm() {
		return activForm;
	}


	public void updateForm() {
		setActivForm(getEmptyForm());
		formAreaInterface.setFormArea(getActivForm());
	}


	public void updateForm(final int formType, final PersistentEMPSObject object) {
		// The form becomes active and is placed into the form area before it receives the object.
		setActivForm(formMap.get(formType));
		formAreaInterface.setFormArea(getActivForm());
		getActivForm().setObject(object);
	}
}
