/*
 * Callback-backed value edited by choosing from a list model that the Selectable supplies; the
 * chosen object is cast to T and passed to the setter.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;

public class KTValueCallbackSelectable<T> extends KTValueCallback {
	
	private Setter<T> setter;
	private Selectable<T> selectable;
	private Class<T> editorClass;

	public KTValueCallbackSelectable(Callback callback, Setter<T> setter, Selectable<T> selectable) {
		// With no editor class, getEditorClass returns null even when choices exist, so the cell
		// stays read-only.
		this(callback, setter, selectable, null);
	}

	public KTValueCallbackSelectable(Callback callback, Setter<T> setter, Selectable<T> selectable, Class<T> editorClass) {
		super(callback);
		this.setter = setter;
		this.selectable = selectable;
		this.editorClass = editorClass;
	}

	@Override
	public void setValue(Object value) {
		this.setter.setValue((T)value);
	}
	
	public ListComboBoxModel<T> getSelectableValues() {
		return selectable.getValues();
	}
	
	@Override
	public Class<?> getEditorClass() {
		// Editable only while the model is non-null and non-empty; getValues is called up to twice
		// here.
		if(selectable.getValues() != null && !selectable.getValues().isEmpty()) {
			return editorClass;
		}
		return null;
	}
	
	public interface Selectable<T> {
		ListComboBoxModel<T> getValues();
	}
	
	public interface Setter<T> {
		void setValue(T value);
	}
}
