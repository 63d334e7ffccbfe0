/*
 * Swing spinner for a Duration value, built from a DurationSpinnerModel (current value, old value,
 * start and end bounds) and a DurationSpinnerEditor whose formatted text field does the editing.
 * The model is given this spinner as its ValiedDurationListener, so it can call
 * startWertUnterschreitung or endWertUnterschreitung with the old, entered and bound values; these
 * ask the user by dialog whether to keep the old value or take the bound. commitValue runs an
 * entered value through the model's check, stores it and notifies the DurationListeners only when
 * it differs from the stored old value. Tool tips show the allowed range, and the text field
 * background marks a mandatory field.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABSpinner;
import de.belnevex.emps.base.ui.durationSpinner.DurationSpinnerEditor;
import de.belnevex.emps.base.ui.durationSpinner.DurationSpinnerModel;
import de.belnevex.emps.base.ui.durationSpinner.ValiedDurationListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentListener;

/**
 * Spinner für einen Duration Wert. Liegt ein eingegebener Wert außerhalb
 * des erlaubten Bereichs, wird per Dialog gefragt, ob der bisherige Wert
 * oder der erlaubte Grenzwert übernommen werden soll.
 */
public class JxDurationSpinner extends JMABSpinner implements ValiedDurationListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final DurationSpinnerModel durationSpinnerModel;
	private final DurationSpinnerEditor durationSpinnerEditor;
	private final LinkedList<DurationListener> listeners;
	private Component focusCatcher;
	/**
	 * Text field background saved the first time the field is marked mandatory and restored when
	 * it is unmarked; null until then.
	 */
	private Color oldBackground = null;
	/**
	 * When false, both bound callbacks return the bound at once without a dialog; the constructor
	 * sets it to true.
	 */
	private boolean durationValidCheck;
	/**
	 * Owner of the bound dialogs; if unset, the callbacks set it to this spinner on first use.
	 */
	private Component parentComponent;

	public JxDurationSpinner(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler);
		this.translator = translator;

		// The spinner registers as listener before setModel, so every callback from the model
		// already reaches it.
		this.durationSpinnerModel = new DurationSpinnerModel();
		this.durationSpinnerModel.addValiedDurationListener(this);
		this.setModel(this.durationSpinnerModel);

		// The editor is created with this spinner and installed after the model.
		this.durationSpinnerEditor = new DurationSpinnerEditor(this);
		this.setEditor(this.durationSpinnerEditor);

		this.listeners = new LinkedList<DurationListener>();
		
		this.durationValidCheck = true;
	}

	public Translator getTranslator() {
		return translator;
	}

	@Override
	public boolean requestFocusInWindow() {
		// Focus requests go to the editor's text field, so keystrokes land where the value is
		// edited.
		return this.durationSpinnerEditor.getTextField().requestFocusInWindow();
	}

	public Duration getDuration() {
		return this.durationSpinnerModel.getDuration();
	}

	/**
	 * The value is also stored as the old duration, so a later commitValue with the same value
	 * counts as unchanged and notifies no listener.
	 */
	public void setDuration(Duration duration) {
		this.durationSpinnerModel.setOldDuration(duration);
		this.durationSpinnerModel.setDuration(duration);
	}

	public void setDuration(Date date) {
		this.durationSpinnerModel.setOldDuration(date);
		this.durationSpinnerModel.setDuration(date);
	}

	public Comparable<Duration> getStart() {
		return this.durationSpinnerModel.getStart();
	}

	public void setStart(Duration start) {
		// A negative start turns negative values on and any other start turns them off, overriding
		// an earlier setNegativErlaubt call.
		if (start.getMilliSekundenAbsolut() < 0) {
			this.setNegativErlaubt(true);
		} else {
			this.setNegativErlaubt(false);
		}

		this.durationSpinnerModel.setStart(start);
		// The range tip is rebuilt after the model has the new bound, so it shows the updated
		// range.
		final String tip = this.getToolTip();
		this.setToolTipText(tip);
		this.durationSpinnerEditor.getTextField().setToolTipText(tip);
	}

	public Comparable<Duration> getEnd() {
		return this.durationSpinnerModel.getEnd();
	}

	public void setEnd(Duration end) {
		this.durationSpinnerModel.setEnd(end);
		final String tip = this.getToolTip();
		this.setToolTipText(tip);
		this.durationSpinnerEditor.getTextField().setToolTipText(tip);
	}

	public String getNullText() {
		return this.durationSpinnerEditor.getNullText();
	}

	public void setNullText(String nullText) {
		this.durationSpinnerEditor.setNullText(nullText);
	}

	public boolean getNegativErlaubt() {
		return this.durationSpinnerModel.getNegativErlaubt();
	}

	public void setNegativErlaubt(boolean negativErlaubt) {
		this.durationSpinnerModel.setNegativErlaubt(negativErlaubt);
	}

	public JFormattedTextField getTextField() {
		return durationSpinnerEditor.getTextField();
	}

	/**
	 * Setzt die Componente, die den Focus bekommt, wenn dieses Feld den Focus entfernen will.
	 * @param focusCatcher
	 */
	public void setFocusCatcher(Component focusCatcher) {
		this.focusCatcher = focusCatcher;
	}

	public String getToolTip() {
		String text = null;
		// Returns null while the model field is not yet assigned, for example during the
		// superclass constructor.
		if (this.durationSpinnerModel == null) {
			return null;
		}
		// A missing bound is shown as "?": with no start and an end of 8:00, the range reads "?"
		// to 8:00; with neither bound, both are "?".
		final String translate = this.getTranslator().translate("Bereich: %s - %s");
		if (this.durationSpinnerModel.getStart() == null && this.durationSpinnerModel.getEnd() != null) {
			text = String.format(translate, "?", this.durationSpinnerModel.getEnd());
		}
		else if (this.durationSpinnerModel.getStart() != null && this.durationSpinnerModel.getEnd() == null) {
			text = String.format(translate, this.durationSpinnerModel.getStart(), "?");
		}
		else if (this.durationSpinnerModel.getStart() != null && this.durationSpinnerModel.getEnd() != null) {
			text = String.format(translate, this.durationSpinnerModel.getStart(), this.durationSpinnerModel.getEnd());
		}
		else {
			text = String.format(translate, "?", "?");
		}
		return text;
	}

	@Override
	public void setToolTipText(String text) {
		// Blank or whitespace-only text is stored as null, which clears the tool tip.
		if (text != null && text.trim().equals("")) {
			super.setToolTipText(null);
		}
		else {
			super.setToolTipText(text);
		}
	}

	@Override
	public String getToolTipText() {
		// An explicitly set non-blank tip wins; otherwise the range text is built on each request,
		// so it follows later bound changes.
		if (super.getToolTipText() != null && !super.getToolTipText().trim().equals("")) {
			return super.getToolTipText();
		}
		else {
			return this.getToolTip();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// Fixed preferred size of 70 by 23 pixels, whatever the content.
		return new Dimension(70, 23);
	}
	
	
	
	/**
	 * Added to every value shown in the dialogs but never to a returned value; starts at zero, and
	 * the setter turns null into zero.
	 */
	private Duration errorDialogOffset = Duration.ZERO_DURATION;
	/**
	 * Optional extra text shown above the values in both dialogs, framed by blank lines.
	 */
	private String tip;

	public boolean isDurationValidCheck() {

		return getDurationValidCheck();
	}

	public boolean getDurationValidCheck() {

		return durationValidCheck;
	}

	public void setDurationValidCheck(boolean durationValidCheck) {

		this.durationValidCheck = durationValidCheck;
	}

	public Component getParentComponent() {

		return parentComponent;
	}

	public void setParentComponent(Component parentComponent) {

		this.parentComponent = parentComponent;
	}
	
	@Override
	public Duration endWertUnterschreitung(Duration oldValue, Duration newValue, Duration endValue) {
		// With the check off, the bound is accepted silently.
		if (!getDurationValidCheck()) {
			return endValue;
		}

		if (getParentComponent() == null) {
			setParentComponent(this);
		}

		// Sonderfall offset negativ
		if (errorDialogOffset != null && errorDialogOffset.lessThan(Duration.ZERO_DURATION)) {
			setErrorDialogOffset(errorDialogOffset.mult(-1.0));
			Duration startWertUnterschreitung = startWertUnterschreitung(oldValue != null ? oldValue.mult(-1.0) : null, newValue.mult(-1.0), endValue.mult(-1.0));
			return startWertUnterschreitung != null ? startWertUnterschreitung.mult(-1.0) : null;
		}

		// The null text stands in for a missing old value, but when an offset is set, the offset's
		// own text is shown instead.
		String oldText = getNullText();
		if (oldValue != null) {
			oldText = oldValue.plus(errorDialogOffset).toString();
		}
		else if (errorDialogOffset != null) {
			oldText = errorDialogOffset.toString();
		}

		final Object options[] = { getTranslator().translate("bisheriger Wert"), getTranslator().translate("erlaubter Maximalwert") };
		// The dialog returns the index of the chosen button, and index 1 (the bound) is
		// preselected. Choosing index 0 or closing the dialog (-1) returns the old value.
		final int result = JOptionPane.showOptionDialog(getParentComponent(), //
				String.format(getTranslator()
						.translate("Der eingegebene Wert ist nicht zulässig!\n%sDer bisherige Wert lautet: %s\nIhr eingegebener Wert lautet: %s\nDer erlaubte Maximalwert lautet: %s\nMöchten Sie den bisherigen Wert übernehmen, dann bestätigen Sie mit 'bisheriger Wert'\nMöchten Sie den erlaubten Maximalwert übernehmen, dann bestätigen Sie mit 'erlaubter Maximalwert'"), //
						tip != null ? "\n" + tip + "\n\n" : "", oldText, newValue.plus(errorDialogOffset), endValue.plus(errorDialogOffset)), //
				getTranslator().translate("Was möchten Sie tun?"), //
				JOptionPane.YES_NO_OPTION, // buttons alsStringliste
				JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		if (result == 1) {
			return endValue;
		}
		else {
			return oldValue;
		}
	}

	@Override
	public Duration startWertUnterschreitung(Duration oldValue, Duration newValue, Duration startValue) {
		// Same flow as the end handler, without the negative-offset mirroring.
		if (!getDurationValidCheck()) {
			return startValue;
		}

		if (getParentComponent() == null) {
			setParentComponent(this);
		}

		// The old value is displayed as in the end handler: the offset is added, or the offset
		// itself is shown when there is no old value.
		String oldText = getNullText();
		if (oldValue != null) {
			oldText = oldValue.plus(errorDialogOffset).toString();
		}
		else if (errorDialogOffset != null) {
			oldText = errorDialogOffset.toString();
		}

		final Object options[] = { getTranslator().translate("bisheriger Wert"), getTranslator().translate("erlaubter Minimalwert") };
		final int result = JOptionPane.showOptionDialog(getParentComponent(), //
				String.format(getTranslator()
						.translate("Der eingegebene Wert ist nicht zulässig!\n%sDer bisherige Wert lautet: %s\nIhr eingegebener Wert lautet: %s\nDer erlaubte Minimalwert lautet: %s\nMöchten Sie den bisherigen Wert übernehmen, dann bestätigen Sie mit 'bisheriger Wert'\nMöchten Sie den erlaubten Minimalwert übernehmen, dann bestätigen Sie mit 'erlaubter Minimalwert'"), //
						tip != null ? "\n" + tip + "\n\n" : "", oldText, newValue.plus(errorDialogOffset), startValue.plus(errorDialogOffset)), //
				getTranslator().translate("Was möchten Sie tun?"), //
				JOptionPane.YES_NO_OPTION, // buttons alsStringliste
				JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		// Only the bound button (index 1) returns the start value; any other result, closing the
		// dialog included, keeps the old value.
		if (result == 1) {
			return startValue;
		}
		else {
			return oldValue;
		}
	}

	public void commitValue(Duration duration) {
		// Nothing happens when the value equals the old duration. Otherwise checkDuration may
		// return a different value, which is stored. Listeners fire only if that result still
		// differs from the old duration: if the check hands back the old value, the model is
		// updated but no event is sent. commitValue itself never updates the old duration.
		if (!Duration.equals(duration, this.durationSpinnerModel.getOldDuration())) {
			duration = this.durationSpinnerModel.checkDuration(duration);
			this.durationSpinnerModel.setDuration(duration);
			if (!Duration.equals(duration, this.durationSpinnerModel.getOldDuration())) {
				for (final DurationListener dl : this.listeners) {
					dl.itemGotSelected(duration);
				}
			}
		}
	}
	
	public void addDurationListener(DurationListener listener) {
		this.listeners.add(listener);
	}

	public void removeDurationListener(DurationListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Gibt den Focus an den FocusCatcher oder an die nächste Component weiter.
	 */
	public void entferneFocus() {
		// Without a focus catcher, the component that owns keyboard focus passes it to the next
		// component in the focus cycle.
		if (this.focusCatcher != null) {
			this.focusCatcher.requestFocusInWindow();
		}
		else {
			final Component component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			component.transferFocus();
		}
	}

	private boolean isPflichtFeld;

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
		// The background is saved only on the first marking, so repeated calls with true never
		// store the mandatory colour as the original. Unmarking restores the saved colour, and
		// does nothing if the field was never marked.
		if (isPflichtFeld) {
			if (oldBackground == null) {
				oldBackground = getTFBackground();
			}
			setTFBackground(IPflichtFeld.cPflichtFeld);
		}
		else {
			if (oldBackground != null) {
				setTFBackground(oldBackground);
			}
		}
	}

	public void setTFBackground(Color c) {
		if (getTextField() != null) {
			getTextField().setBackground(c);
		}
	}

	public Color getTFBackground() {
		return getTextField().getBackground();
	}

	public void addDocumentListener(DocumentListener listener) {
		// The listener is attached to the text field's document as it is now.
		getTextField().getDocument().addDocumentListener(listener);
	}

	public void removeDocumentListener(DocumentListener listener) {
		getTextField().getDocument().removeDocumentListener(listener);
	}

	/**
	 * Offset, der im Fehlerdialog auf die angezeigten Werte addiert wird.
	 * Bei null wird kein Offset verwendet.
	 * @param errorDialogOffset
	 */
	public void setErrorDialogOffset(Duration errorDialogOffset) {
		// Null is stored as zero, so the dialog code can always add the offset.
		if (errorDialogOffset != null) {
			this.errorDialogOffset = errorDialogOffset;
		}
		else {
			this.errorDialogOffset = Duration.ZERO_DURATION;
		}
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public boolean isKommaDarstellung() {
		return durationSpinnerEditor.isKommaDarstellung();
	}

	public void setKommaDarstellung(boolean isKommaDarstellung) {
		durationSpinnerEditor.setKommaDarstellung(isKommaDarstellung);
	}
	
	public void addUebernehmenKeyListener(){
		durationSpinnerEditor.addUebernehmenKeyListener();
	}
	
	public void removeUebernehmenKeyListener(){
		durationSpinnerEditor.removeUebernehmenKeyListener();
	}
	
	@Override
	public boolean getIsPflichtFeld() {
		return this.isPflichtFeld;
	}

	@Override
	public boolean hasValue() {
		// A field counts as filled exactly when the model holds a non-null duration.
		return getDuration() != null;
	}
}
