package de.belnevex.emps.base.ui.durationSpinner;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.JxDurationSpinner;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.text.DefaultFormatterFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spinner editor for Duration values as "h:mm" or, in comma mode, decimal hours; the spinner must
 * use a DurationSpinnerModel.
 */
public class DurationSpinnerEditor extends JSpinner.DefaultEditor
{
	private static final long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(DurationSpinnerEditor.class);

	// Members
	private JxDurationSpinner durationSpinner;
	private DurationSpinnerModel durationSpinnerModel;
	private DurationSpinnerEditorFormatter durationSpinnerEditorFormatter;

	// Listener
	private KeyListener erlaubteZeichenKeyListener;
	private KeyListener eingabeBegrenzungsKeyListener;
	private KeyListener selectionKeyListener;
	private KeyListener uebernehmenKeyListener;
	private FocusListener uebernehmenFocusListener;

	private String nullText;
	private boolean isKommaDarstellung;

	public DurationSpinnerEditor(JxDurationSpinner durationSpinner)
	{
		super(durationSpinner);
		this.durationSpinner = durationSpinner;
		nullText = "-:--";

		if (!(this.durationSpinner.getModel() instanceof DurationSpinnerModel))
		{
			throw new IllegalArgumentException("model not a DurationModel");
		}
		this.durationSpinnerModel = (DurationSpinnerModel)this.durationSpinner.getModel();

		// Listener einrichten
		erlaubteZeichenKeyListener = new ErlaubteZeichenKeyListener(durationSpinnerModel, this);
		eingabeBegrenzungsKeyListener = new EingabeBegrenzungsKeyListener(this.durationSpinner, this);
		selectionKeyListener = new SelectionKeyListener(this.durationSpinner, this);
		uebernehmenKeyListener = new UebernehmenKeyListener(this.durationSpinner);
		uebernehmenFocusListener = new UebernehmenFocusListener(this.durationSpinner, this);

		durationSpinnerEditorFormatter = new DurationSpinnerEditorFormatter(durationSpinnerModel, this);
		DefaultFormatterFactory factory = new DefaultFormatterFactory(durationSpinnerEditorFormatter);

		final JFormattedTextField ftf = getTextField();
		ftf.setEditable(true);
		ftf.setFormatterFactory(factory);

		// Ausrichten nach rechts
		ftf.setHorizontalAlignment(SwingConstants.RIGHT);
		ftf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 3));
		ftf.addKeyListener(erlaubteZeichenKeyListener);
		ftf.addKeyListener(eingabeBegrenzungsKeyListener);
		ftf.addKeyListener(selectionKeyListener);
		ftf.addKeyListener(uebernehmenKeyListener);
		ftf.addFocusListener(uebernehmenFocusListener);
		ftf.addMouseListener(mouseAdapterForCaretPosition);


		// Leaving the field always succeeds; unparseable input clears the value and shows the null
		// text instead of blocking focus.
		ftf.setInputVerifier(new InputVerifier() {

			@Override
			public boolean verify(JComponent input) {
				try
				{
					commitEdit();				
					durationSpinner.commitValue(((DurationSpinnerModel)durationSpinner.getModel()).getDuration());
				}
				catch (Exception e)
				{
					durationSpinner.commitValue(null);
					getTextField().setValue(durationSpinner.getNullText());
				}
				return true;
			}
			
		});

		// Setze den Textfield Spaltenlaenge auf den String, welcher die
		// groesste
		// Laenge besitzt
		// Zum Vergleich, die uebergebene Duration muss in ein gueltigen String
		// formatiert werden
		try
		{
			// Column count is taken from the longer of the formatted start and end values, so both
			// limits fit in the field.
			String maxString = durationSpinnerEditorFormatter.valueToString(durationSpinnerModel.getStart());
			String minString = durationSpinnerEditorFormatter.valueToString(durationSpinnerModel.getEnd());

			ftf.setColumns(Math.max(maxString.length(), minString.length()));
		}
		catch (ParseException e)
		{
			// If formatting fails the field keeps its default column count.
			log.error("FEHLER DurationSpinnerEditor.java ---> DurationSpinnerEditor(JxDS)\n\tParseException");
		}
	}

	/**
	 * Selektiert im Textfeld die Gruppe (Stunden oder Minuten), die zur uebergebenen Schrittweite passt.
	 * Bei jeder anderen Schrittweite wird der gesamte Text selektiert.
	 * 
	 * @param stepSize Schrittweite
	 */
	public void setSelection(final Duration stepSize)
	{
		// Hole den formatiertes Textfield
		final JFormattedTextField ftf = getTextField();

		// alle Position der Textfield starten mit 0
		int position = 0;

		// String der im Textfield steht
		String text = ftf.getText();

		// Ende der Selektion, standardmaessig das Ende des Textes
		int value = text.length();

		// Setze die Selection nach der Duration
		if (stepSize.equals(Duration.MINUTE_DURATION))
		{
			// Selektion beginnt hinter dem Separator
			position = lastIndexOfSeparator(text) + 1;
		}
		else if (stepSize.equals(Duration.HOURE_DURATION))
		{
			// Selektion endet vor dem Separator
			value = lastIndexOfSeparator(text);
		}

		// Both bounds are set after the text is written, so they refer to the current text.
		ftf.setSelectionColor(Color.lightGray);
		// Setzte den Cursor auf "position", also ein index hinter den
		// Clicken Block
		ftf.setSelectionStart(position);
		// Erst mit den Endcursor wird die Selection markiert
		ftf.setSelectionEnd(value);
	}
	
	@Override
	public JSpinner getSpinner() {
		return durationSpinner;
	}
	
	@Override
	public void stateChanged(ChangeEvent e)
	{
		// Sources other than a JSpinner or DurationSpinnerModel leave durationModel null and cause
		// a NullPointerException below.
		DurationSpinnerModel durationModel = null;
		// Kann auslesen, ob der ChangeEvent vom SpinnerModel kommt oder vom
		// JSpinner
		if (e.getSource() instanceof JSpinner)
		{
			JSpinner spinner = (JSpinner)(JSpinner)e.getSource();
			if (!(spinner.getModel() instanceof DurationSpinnerModel))
			{
				throw new IllegalArgumentException("model not a DurationSpinnerModel");
			}
			durationModel = (DurationSpinnerModel)spinner.getModel();
		}
		else if (e.getSource() instanceof DurationSpinnerModel)
		{
			durationModel = (DurationSpinnerModel)e.getSource();
		}

		Duration value = durationModel.getDuration();

		// Ist das Spinner Value leer
		if (value == null || value.equals(""))
			// Setzte den null Text
			getTextField().setValue(getNullText());
		else
		{
			// SetzteValue
			getTextField().setValue(value);

			// Zuletzt brauch noch eine Selection, welche von der abgestuften
			// Schrittweite abhängig ist
			setSelection(durationModel.getStepSizeUnreal());
		}
	}

	// ############################################################################
	// ##getter/setter###################################################################
	// ############################################################################
	public String getNullText()
	{
		return nullText;
	}

	public void setNullText(String nullText)
	{
		this.nullText = nullText;
	}

	/**
	 * Comma mode also switches the null text, e.g. "-:--" becomes "-" + DECIMAL_SEPARATOR + "--".
	 */
	public boolean isKommaDarstellung()
	{
		return isKommaDarstellung;
	}

	public void setKommaDarstellung(boolean isKommaDarstellung)
	{
		this.isKommaDarstellung = isKommaDarstellung;
		if (isKommaDarstellung)
		{
			this.nullText = "-" + DurationSpinnerConstant.DECIMAL_SEPARATOR + "--";
		}
		else
		{
			this.nullText = "-:--";
		}
		this.durationSpinnerModel.setKommaDarstellung(this.isKommaDarstellung);
	}

	/**
	 * Gibt zurueck, ob <code>keyChar</code> der separator von <code>Duration</code> ist. Z.B. ":" steht fuer den separator zwischen den Stunden und Minuten.
	 */
	public boolean isSeparatorChar(int keyChar)
	{
		// 58 is the char code of ':'.
		if (keyChar == 58 || keyChar == DurationSpinnerConstant.DECIMAL_SEPARATOR)
			return true;
		else
			return false;
	}

	public boolean isEqualsSeparator(String text)
	{
		if (text.equals(":") || text.equals(DurationSpinnerConstant.DECIMAL_SEPARATOR + ""))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * A colon wins over the decimal separator; with neither present lastIndexOf returns -1, so
	 * setSelection then selects from 0 or ends at -1.
	 */
	public int lastIndexOfSeparator(String text)
	{
		int index = 0;

		if (text.contains(":"))
		{
			index = text.lastIndexOf(":");
		}
		else
		{
			index = text.lastIndexOf(DurationSpinnerConstant.DECIMAL_SEPARATOR + "");
		}

		return index;
	}

	public void addUebernehmenKeyListener()
	{
		getTextField().addKeyListener(uebernehmenKeyListener);
	}

	public void removeUebernehmenKeyListener()
	{
		getTextField().removeKeyListener(uebernehmenKeyListener);
	}

	/**
	 * The step size follows the clicked block: a caret at or before the separator steps hours,
	 * after it steps minutes.
	 */
	private final MouseAdapter mouseAdapterForCaretPosition = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			JTextField textField = (JTextField)e.getSource();
			String text = textField.getText();
			int pos = textField.getCaretPosition();

			int splitPos = lastIndexOfSeparator(text);

			// If there is no separator splitPos is -1, so every click selects minute steps.
			if (pos <= splitPos) {
				// clicked on first block (hours)
				durationSpinnerModel.setStepSize(Duration.HOURE_DURATION);
			}
			else {
				// clicked on second block (minutes)
				durationSpinnerModel.setStepSize(Duration.MINUTE_DURATION);
			}
		}
	};
}
