/*
 * Provides a table value that is picked from a combo box model supplied on demand by a Selectable.
 * The chosen object is cast to T and forwarded to the Setter. An editor is offered only while the
 * model is non-null and non-empty.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;

public class KTValueCallbackSelectable<T> extends KTValueCallback {

	public interface Setter<T> {
		void setValue(T value);
	}

	public interface Selectable<T> {
		ListComboBoxModel<T> getValues();
	}

	private Setter<T> setter;
	private Class<T> editorClass;
	private Selectable<T> selectable;

	public KTValueCallbackSelectable(Callback callback, Setter<T> setter, Selectable<T> selectable) {
		// This constructor leaves editorClass null, so getEditorClass returns null even when
		// values exist.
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
		setter.setValue((T) value);
	}

	public ListComboBoxModel<T> getSelectableValues() {
		// The model is fetched from the Selectable on each call; this class keeps no copy.
		return selectable.getValues();
	}

	@Override
	public Class<?> getEditorClass() {
		// With a null or empty model no editor is returned, so there is nothing to choose from.
		if (selectable.getValues() != null && !selectable.getValues().isEmpty()) {
			return editorClass;
		} else {
			return null;
		}
	}
}
