/*
 * A deprecated panel that holds one JxTextField for typing a time of day and keeps the matching
 * TimeUtil. Each text change is parsed into a TimeUtil, or into null when it yields no time, and
 * passed to updateListeners, which stores it, rewrites the field and notifies every registered
 * TimeUtilListener. The setTimeUtil overloads and setEmpty change the stored value without
 * notifying listeners. An empty value is shown as "--" when set from outside.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

@Deprecated
public class JxUhrzeitPanel extends JPanel {
	String labelText = null;

	JLabel label = null;

	Translator dict = null;

	private final JxTextField jxTextField;

	Component focusCatcher = null;

	private TimeUtil timeUtil = null;

	@Deprecated
	public JxUhrzeitPanel(RRMHandler rrmHandler, String labelText,
			Translator dic, Component focusCatcher) {
		super();
		this.labelText = labelText;
		this.dict = dic;
		this.focusCatcher = focusCatcher;

		jxTextField = new JxTextField(rrmHandler, labelText, dict, 6, 0);
		getJxTextField().addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				TimeUtil timeutil = new TimeUtil(text);
				// Text that TimeUtil cannot turn into a time becomes null, so listeners get "no
				// time" rather than a TimeUtil without a time.
				if (timeutil.getTime() == null) {
					timeutil = null;
				}
				updateListeners(timeutil);
			}
		});

		// Placeholder shown while no time is set; setTimeUtil shows the same text for null.
		getJxTextField().setText("--");
		init();
	}

	/**
	 * Stores the value and rewrites the field with its normalised name; for null the field is
	 * cleared with setText(null), not set to "--". Listeners are called in the order they were
	 * added.
	 */
	void updateListeners(TimeUtil timeutil) {
		timeUtil = timeutil;
		if (timeutil == null) {
			getJxTextField().setText(null);
		} else {
			getJxTextField().setText(timeutil.getName());
		}
		Iterator<TimeUtilListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			TimeUtilListener listener = iter.next();
			listener.itemTimeUtilSelected(timeutil);
		}
	}

	/**
	 * Vector.add allows duplicates, so a listener added twice is called twice per change.
	 */
	private final Vector<TimeUtilListener> listeners = new java.util.Vector<TimeUtilListener>();

	public void addTimeUtilListener(TimeUtilListener listener) {
		listeners.add(listener);
	}

	public void removeTimeUtilListener(TimeUtilListener listener) {
		listeners.remove(listener);
	}

	public void setFocusComponent(Component focusCatcher) {
		this.focusCatcher = focusCatcher;
	}

	private void init() {
		if (focusCatcher == null && label != null) {
			focusCatcher = label;
		}

		// One column filling the width and one row of preferred height; the text field is the only
		// component, in cell 0,0.
		double[][] size = {

		{ TableLayout.FILL }, { TableLayout.PREFERRED } };

		this.setLayout(new TableLayout(size));

		this.add(this.getJxTextField(), "0,0");
	}

	/**
	 * Forwards only to the text field; the panel's own enabled state is left unchanged.
	 */
	public void setEnabled(boolean enabled) {
		this.getJxTextField().setEnabled(enabled);
	}

	public void setEditable(boolean editable) {
		this.getJxTextField().setEditable(editable);
	}

	protected void setFocusCatcher(Component focusCatcher) {
		if (focusCatcher == null) {
			this.focusCatcher = label;
		} else {
			this.focusCatcher = focusCatcher;
		}
	}

	/**
	 * Updates the stored value and the field text without notifying listeners.
	 */
	public void setTimeUtil(TimeUtil timeutil) {
		timeUtil = timeutil;

		if (timeUtil == null) {
			getJxTextField().setText("--");
		} else {
			getJxTextField().setText(timeutil.getName());
		}
	}

	public TimeUtil getTimeUtil() {
		return timeUtil;
	}

	/**
	 * Requires a stored TimeUtil; after setEmpty or a null value this throws a
	 * NullPointerException.
	 */
	public Long getTimeNoGMT() {
		return timeUtil.getTimeNoGMT();
	}

	public void setTimeUtil(Long time) {
		if (time != null) {
			timeUtil = new TimeUtil(time.longValue(), 1L);

			getJxTextField().setText(timeUtil.getName());
		} else {
			timeUtil = null;
			getJxTextField().setText("--");
		}
	}

	/**
	 * Clears only the stored value; the field text and the listeners are left untouched.
	 */
	public void setEmpty() {
		timeUtil = null;
	}

	public JxTextField getJxTextField() {
		return jxTextField;
	}
}
