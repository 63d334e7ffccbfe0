/*
 * Read-only value whose display object comes from a callback that is asked again on every
 * getDisplayValue call.
 */
package de.belnevex.emps.pjp.model.kalkulation;

public class KTValueCallback extends KTValue {

	private final Callback callback;

	public KTValueCallback(Callback callback) {
		this.callback = callback;
	}
	
	@Override
	public Object getDisplayValue() {
		return callback.getValue();
	}

	public interface Callback {
		Object getValue();
	}
}
