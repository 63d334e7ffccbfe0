// Replacement for the maker's Swing library class de.belnevex.base.ui.calendar.AscSingleDatePanel (not available): an input of one day (date field with a pop-up calendar), with caption, limits and required-field mark.
package de.belnevex.base.ui.calendar;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.event.DocumentListener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.editor.DatePickerForTextField;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

public class AscSingleDatePanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = 1L;

	private final Translator translator;
	private final MeisGraphic graphic;
	private final Colors colors;
	private final AscTextField<DateUtil> textField;
	private final JButton calendarButton = new JButton("...");
	private final DatePickerForTextField picker;
	private final List<SingleDateListener> listeners = new CopyOnWriteArrayList<SingleDateListener>();
	private Date minValue;
	private Date maxValue;

	public AscSingleDatePanel(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic, Colors colors) {
		this(rrmHandler, translator, graphic, colors, null);
	}

	public AscSingleDatePanel(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic, Colors colors, String caption) {
		super(rrmHandler, new BorderLayout(2, 0));
		this.translator = translator;
		this.graphic = (MeisGraphic) graphic;
		this.colors = colors;
		this.textField = new TextFieldBuilderDatum(rrmHandler, translator).nullAllowed(true).get();
		textField.setValueCheck(this::isInRange);
		textField.addCommitListener(field -> fireDateSelected());
		picker = new DatePickerForTextField(textField, colors) {
			@Override
			protected void submit() {
				textField.commit();
			}
		};
		calendarButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
		calendarButton.setFocusable(false);
		calendarButton.addActionListener(e -> picker.showPopup());
		if (graphic != null) {
			calendarButton.setToolTipText(translator == null ? "Kalender" : translator.translate("Kalender"));
		}
		add(textField, BorderLayout.CENTER);
		add(calendarButton, BorderLayout.EAST);
		setCaption(caption);
	}

	public Translator getTranslator() {
		return translator;
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	public Colors getColors() {
		return colors;
	}

	public AscTextField<DateUtil> getTextField() {
		return textField;
	}

	private boolean isInRange(DateUtil date) {
		return (minValue == null || !date.getOnlyDate().before(new DateUtil(minValue).getOnlyDate())) && (maxValue == null || !date.getOnlyDate().after(new DateUtil(maxValue).getOnlyDate()));
	}

	private void fireDateSelected() {
		DateUtil date = getDate();
		for (SingleDateListener listener : listeners) {
			listener.dateSelected(date);
		}
	}

	public void addSingleDateListener(SingleDateListener listener) {
		listeners.add(listener);
	}

	public void removeSingleDateListener(SingleDateListener listener) {
		listeners.remove(listener);
	}

	public void addDocumentListener(DocumentListener listener) {
		textField.getDocument().addDocumentListener(listener);
	}

	public void removeDocumentListener(DocumentListener listener) {
		textField.getDocument().removeDocumentListener(listener);
	}

	/** Whether the day can be typed or picked. */
	public void setEditable(boolean editable) {
		textField.setEditable(editable);
		calendarButton.setEnabled(editable && isEnabled());
	}

	public void setTooltipForTextField(String text) {
		textField.setToolTipText(text);
	}

	public void setTooltipForButton(String text) {
		calendarButton.setToolTipText(text);
	}

	/** The month the calendar opens on while no day is set. */
	public void setDefaultPopupDate(DateUtil date) {
		picker.setDefaultDate(date);
	}

	/** Days that are no working days are shown in grey in the calendar. */
	public void setWorkingDayModel(de.belnevex.base.util.WorkingDayModel workingDayModel) {
		picker.setWorkingDayModel(workingDayModel);
	}

	public DateUtil getDate() {
		return textField.getValue();
	}

	/** Shows the day; no listener is told. */
	public void setDate(Date date) {
		textField.setValue(date == null ? null : date instanceof DateUtil ? (DateUtil) date : new DateUtil(date));
	}

	public DateUtil getValue() {
		return getDate();
	}

	public void setValue(Date date) {
		setDate(date);
	}

	public Date getMinValue() {
		return minValue;
	}

	/** The earliest day that may be chosen, or null. */
	public void setMinValue(Date minValue) {
		this.minValue = minValue;
	}

	/** The latest day that may be chosen, or null. */
	public void setMaxValue(Date maxValue) {
		this.maxValue = maxValue;
	}

	public void setNullAllowed(boolean nullAllowed) {
		textField.setNullAllowed(nullAllowed);
	}

	public String getCaption() {
		return textField.getCaption();
	}

	public void setCaption(String caption) {
		textField.setCaption(caption);
	}

	public void setToolTipText(String title, String text) {
		textField.setToolTipText(title, text);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		if (textField != null) {
			textField.setToolTipText(text);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
		calendarButton.setEnabled(enabled);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return textField.getIsPflichtFeld();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textField.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean hasValue() {
		return getDate() != null;
	}
}
