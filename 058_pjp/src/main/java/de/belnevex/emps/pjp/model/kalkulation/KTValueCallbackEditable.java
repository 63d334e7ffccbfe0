/*
 * Provides an editable table value that hands edits to callbacks. getEditorClass returns the
 * editor type while the IsEditable check is true and null otherwise. setValue passes the edited
 * object through the Transformer and then the Setter. The shorter constructors chain with
 * defaults: always editable, an empty name, and a pass-through transformer.
 */
package de.belnevex.emps.pjp.model.kalkulation;

public class KTValueCallbackEditable<T> extends KTValueCallback {

	public interface Setter<T> {
		void setValue(T value);
	}

	public interface IsEditable {
		boolean isEditable();
	}

	public interface Transformer<T> {
		public T transform(Object value);
	}

	private Setter<T> setter;
	private Class<T> editorClass;
	private Transformer<T> transformer;
	private IsEditable isEditable;
	private String name;

	public KTValueCallbackEditable(Callback callback, Setter<T> setter, Class<T> editorClass) {
		// The default check returns true on every call, so the value is always editable.
		this(callback, setter, () -> true, editorClass);
	}

	public KTValueCallbackEditable(Callback callback, Setter<T> setter, IsEditable isEditable, Class<T> editorClass) {
		this(callback, setter, isEditable, editorClass, "");
	}

	public KTValueCallbackEditable(Callback callback, Setter<T> setter, IsEditable isEditable, Class<T> editorClass,
			String name) {
		super(callback);
		this.setter = setter;
		this.isEditable = isEditable;
		this.editorClass = editorClass;
		this.name = name;
		// The default transformer returns the incoming object unchanged, typed as T.
		this.transformer = value -> (T) value;
	}

	public KTValueCallbackEditable(Callback callback, Setter<T> setter, IsEditable isEditable, Class<T> editorClass,
			Transformer<T> transformer) {
		super(callback);
		this.setter = setter;
		this.isEditable = isEditable;
		this.editorClass = editorClass;
		this.transformer = transformer;
	}

	@Override
	public void setValue(Object value) {
		// Conversion runs before the setter, so the setter only ever receives the transformer's
		// output.
		setter.setValue(this.transformer.transform(value));
	}

	@Override
	public Class<?> getEditorClass() {
		// The check runs on every call, so editability can change while the row lives; null means
		// no editor is offered.
		if (isEditable.isEditable()) {
			return editorClass;
		} else {
			return null;
		}
	}

	public String getName() {
		return name;
	}
}
