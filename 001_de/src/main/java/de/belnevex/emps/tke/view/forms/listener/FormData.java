/*
 * Observer callback; FormModel.notifyListener calls dataChanged with itself on each registered
 * observer.
 */
package de.belnevex.emps.tke.view.forms.listener;

import de.belnevex.emps.tke.view.forms.models.FormModel;

public interface FormData {
	public void dataChanged(FormModel formModel);
}
