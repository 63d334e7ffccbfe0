/*
 * Keeps a registry of forms keyed by integer type and swaps the active one into a form area. Forms
 * are registered with put; updateForm then picks one by type, detaches the listeners of the
 * previously active form, places the new form into the area (optionally wrapped in a scroll pane)
 * and finally hands it the object to show. The no-argument updateForm shows a freshly built empty
 * form instead. The active form is the only state these calls share.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.form;

import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm.FormEmpty;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class AdmileoFormContainer {

	private final FormAreaInterface						formAreaInterface;
	private final LauncherInterface						launcherInterface;
	private AbstractForm								activForm;
	private final Map<Integer, AbstractForm>			formMap;
	private final String								modulToken;

	public AdmileoFormContainer(final FormAreaInterface formAreaInterface, final LauncherInterface launcherInterface, final String untranslatedModulToken) {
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

	/**
	 * A new FormEmpty is built on every call, typed -1 with an empty titled border; it is never
	 * stored in formMap.
	 */
	protected AbstractForm getEmptyForm(){
		FormEmpty formEmpty = new FormEmpty(modulToken, getLauncherInterface());
		formEmpty.setFormType(-1);
		formEmpty.setBorder(BorderFactory.createTitledBorder(""));
		return formEmpty;
	}

	/**
	 * Stamps the form with its key so getFormType matches the map entry; putting the same type
	 * again replaces the earlier form.
	 */
	public void put(final int formType, final AbstractForm form){
		form.setFormType(formType);
		formMap.put(formType, form);
	}

	/**
	 * Calls removeAllEMPSObjectListener on the outgoing form before switching, so its object
	 * listeners are released. On the first call there is no previous form and nothing is removed.
	 */
	private void setActivForm(final AbstractForm activForm) {
		if(getActivForm() != null){
			getActivForm().removeAllEMPSObjectListener();
		}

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
		updateForm(formType, object, false);
	}

	/**
	 * formType must have been registered with put; otherwise formMap.get returns null and
	 * getActivForm().setObject throws a NullPointerException. The object is set only after the
	 * form is in the area: for example, updateForm(2, obj) shows the form put under 2 and then
	 * passes obj to it.
	 */
	public void updateForm(final int formType, final PersistentEMPSObject object, final boolean addScrollpane) {
		setActivForm(formMap.get(formType));
		if(addScrollpane) {
			formAreaInterface.setFormArea(new JMABScrollPane(getLauncherInterface(), getActivForm()));
		}
		else {
			formAreaInterface.setFormArea(getActivForm());
		}

		getActivForm().setObject(object);
	}

	public AbstractForm getFormByType(final int formType){
		return formMap.get(formType);
	}

	protected String getModulToken() {
		return modulToken;
	}
}
