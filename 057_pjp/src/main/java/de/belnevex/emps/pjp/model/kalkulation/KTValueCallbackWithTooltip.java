/*
 * Value whose cell content and tooltip both come from callbacks that are asked again on each call.
 * It extends KTValue directly, not KTValueCallback, so it declares its own Callback type.
 */
package de.belnevex.emps.pjp.model.kalkulation;

public class KTValueCallbackWithTooltip extends KTValue {
	private final Callback callback;
	private final Callback tooltipCallback;

	public KTValueCallbackWithTooltip(Callback callback, Callback tooltipCallback) {
		this.callback = callback;
		this.tooltipCallback = tooltipCallback;
	}

	@Override
	public Object getDisplayValue() {
		return callback.getValue();
	}

	@Override
	public Object getTooltipValue() {
		return this.tooltipCallback.getValue();
	}
	
	public interface Callback {
		Object getValue();
	}
}
