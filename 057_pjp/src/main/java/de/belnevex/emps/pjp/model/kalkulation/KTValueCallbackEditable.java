/*
 * Callback-backed value the table can edit: getEditorClass offers editorClass only while
 * isEditable answers true. An edited value passes through the transformer before it reaches the
 * setter. Without an explicit transformer, the value is only cast to T.
 */
package de.belnevex.emps.pjp.model.kalkulation;

public class KTValueCallbackEditable<T> extends KTValueCallback {

	private Setter<T> setter;
	private Class<T> editorClass;
	private IsEditable isEditable;
	private Transformer<T> transformer;
	
	private String name;

	public KTValueCallbackEditable(Callback callback, Setter<T> setter, Class<T> editorClass) {
		// Always editable.
		this(callback, setter, () -> true, editorClass);
	}
	public KTValueCallbackEditable(Callback callback, Setter<T> setter, IsEditable isEditable, Class<T> editorClass) {
		// The name defaults to an empty string.
		this(callback, setter, isEditable, editorClass, "");
	}
	
	public KTValueCallbackEditable(Callback callback, Setter<T> setter, IsEditable isEditable, Class<T> editorClass, String name) {
		super(callback);
		this.setter = setter;
		this.isEditable = isEditable;
		this.editorClass = editorClass;
		this.name = name;
		this.transformer = value -> (T)value;
	}
	
	public KTValueCallbackEditable(Callback callback, Setter<T> setter, IsEditable isEditable, Class<T> editorClass, Transformer<T> transformer) {
		super(callback);
		this.setter = setter;
		this.isEditable = isEditable;
		this.editorClass = editorClass;
		this.transformer = transformer;
	}

	@Override
	public void setValue(Object value) {
		// The value is transformed first, so the setter only ever sees the transformer's output.
		setter.setValue(transformer.transform(value));
	}
	
	@Override
	public Class<?> getEditorClass() {
		// Asked on every call, so editability can change without rebuilding the value.
		if(isEditable.isEditable()) {
			return editorClass;
		}
		return null;
	}
	
	public String getName() {
		return name;
	}
	
	public interface Setter<T> {
		void setValue(T value);
	}
	
	public interface IsEditable {
		boolean isEditable();
	}
	
	public interface Transformer<T> {
		T transform(Object obj);
	}

}
