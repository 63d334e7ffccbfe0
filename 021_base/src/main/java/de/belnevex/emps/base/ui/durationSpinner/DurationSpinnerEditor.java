/*
 * Edits a Duration inside a JxDurationSpinner's formatted text field, shown either as
 * hours:minutes or, in Komma display, with the locale's decimal separator. The constructor
 * requires a DurationSpinnerModel, attaches listeners for allowed characters, input limits,
 * selection and committing, and installs a DurationSpinnerEditorFormatter that reads this editor's
 * null text and display mode on every conversion. Clicks and setSelection split the text at the
 * last separator: the left part stands for hours, the right part for minutes, and the model's step
 * size follows the clicked part. stateChanged pushes the model's duration back into the field.
 */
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
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.text.DefaultFormatterFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Editor fuer den JxDurationSpinner.
 */
public class DurationSpinnerEditor extends JSpinner.DefaultEditor {
	private static final long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(DurationSpinnerEditor.class);

	private JxDurationSpinner durationSpinner;
	private DurationSpinnerModel durationSpinnerModel;
	private DurationSpinnerEditorFormatter durationSpinnerEditorFormatter;
	private KeyListener erlaubteZeichenKeyListener;
	private KeyListener eingabeBegrenzungsKeyListener;
	private KeyListener selectionKeyListener;
	private KeyListener uebernehmenKeyListener;
	private FocusListener uebernehmenFocusListener;
	
	private String nullText;
	
	private boolean isKommaDarstellung;
	
	// Setzt die Schrittweite je nach Cursorposition auf Stunden oder Minuten.
	private final MouseAdapter mouseAdapterForCaretPosition = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			JTextField textField = (JTextField) e.getSource();
			String text = textField.getText();
			
			int pos = textField.getCaretPosition();
			int splitPos = lastIndexOfSeparator(text);
			
			if(pos <= splitPos) {
				durationSpinnerModel.setStepSize(Duration.HOURE_DURATION);
			} else {
				durationSpinnerModel.setStepSize(Duration.MINUTE_DURATION);
			}
		}
	};

	public DurationSpinnerEditor(JxDurationSpinner durationSpinner) {
		super(durationSpinner);

		this.durationSpinner = durationSpinner;
		// Default placeholder; setKommaDarstellung replaces it for decimal display.
		this.nullText = "-:--";

		// Checked before the cast below, so a wrong model fails with a clear message instead of a
		// ClassCastException.
		if ( !(this.durationSpinner.getModel() instanceof DurationSpinnerModel) ) {
			throw new IllegalArgumentException("model not a DurationModel");
		}

		this.durationSpinnerModel = (DurationSpinnerModel) this.durationSpinner.getModel();
		this.erlaubteZeichenKeyListener	= new ErlaubteZeichenKeyListener(durationSpinnerModel, this);
		this.eingabeBegrenzungsKeyListener	= new EingabeBegrenzungsKeyListener(this.durationSpinner, this);
		this.selectionKeyListener		= new SelectionKeyListener(this.durationSpinner, this);
		this.uebernehmenKeyListener		= new UebernehmenKeyListener(this.durationSpinner);
		this.uebernehmenFocusListener	= new UebernehmenFocusListener(this.durationSpinner, this);
		this.durationSpinnerEditorFormatter = new DurationSpinnerEditorFormatter(durationSpinnerModel, this);

		DefaultFormatterFactory factory = new DefaultFormatterFactory(durationSpinnerEditorFormatter);

		JFormattedTextField ftf = getTextField();
		ftf.setEditable(true);
		ftf.setFormatterFactory(factory);
		ftf.setHorizontalAlignment(JTextField.RIGHT);
		ftf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 3));
		ftf.addKeyListener(erlaubteZeichenKeyListener);
		ftf.addKeyListener(eingabeBegrenzungsKeyListener);
		ftf.addKeyListener(selectionKeyListener);
		ftf.addKeyListener(uebernehmenKeyListener);
		ftf.addFocusListener(uebernehmenFocusListener);
		ftf.addMouseListener(mouseAdapterForCaretPosition);

		// verify always returns true, so focus can always leave the field. Any failure while
		// parsing or committing commits null to the spinner and shows the null text instead of
		// keeping invalid input.
		ftf.setInputVerifier(new InputVerifier() {
			@Override
			public boolean verify(final JComponent input) {
				try {
					DurationSpinnerEditor.this.commitEdit();
					durationSpinner.commitValue(((DurationSpinnerModel)durationSpinner.getModel()).getDuration());
				} catch (Exception e) {
					durationSpinner.commitValue(null);
					getTextField().setValue(durationSpinner.getNullText());
				}
				return true;
			}
		});
		try {
			// The field is made wide enough for the longer of the formatted start and end values;
			// on ParseException only a log entry is written and the default width stays.
			String maxString = durationSpinnerEditorFormatter.valueToString(durationSpinnerModel.getStart());
			String minString = durationSpinnerEditorFormatter.valueToString(durationSpinnerModel.getEnd());
			ftf.setColumns(Math.max(maxString.length(), minString.length()));
		} catch (ParseException e) {
			log.error("FEHLER DurationSpinnerEditor.java ---> DurationSpinnerEditor(JxDS)\n\tParseException");
		}
	}

	/**
	 * 
	 * @param stepSize Stellt die StellSize da, um den String Teil der angeklickt wurde zu bestimmen.
	 */
	public void setSelection(Duration stepSize) {
		// Example "12:30": a minute step selects indexes 3 to 5 ("30"), an hour step selects 0 to
		// 2 ("12"). Any other step size selects the whole text.
		JFormattedTextField ftf = getTextField();
		String text = ftf.getText();
		
		int from = 0;
		int to = text.length();
		
		if(stepSize.equals(Duration.MINUTE_DURATION)) {
			from = lastIndexOfSeparator(text) + 1;
		} else if(stepSize.equals(Duration.HOURE_DURATION)) {
			to = lastIndexOfSeparator(text);
		}
		ftf.setSelectionColor(Color.lightGray);
		ftf.setSelectionStart(from);
		ftf.setSelectionEnd(to);
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JSpinner.DefaultEditor#getSpinner()
	 */
	public JSpinner getSpinner() {
		return durationSpinner;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent e) {
		SpinnerModel spinnerModel = null;
		if (e.getSource() instanceof JSpinner) {
			JSpinner spinner = (JSpinner)e.getSource();
			SpinnerModel model = spinner.getModel();
			if (!(model instanceof DurationSpinnerModel)) {
				throw new IllegalArgumentException("model not a DurationSpinnerModel");
			}
			spinnerModel = (DurationSpinnerModel)model;
		} else if(e.getSource() instanceof DurationSpinnerModel) {
			spinnerModel = (DurationSpinnerModel)e.getSource();
		}
		// The source must be the spinner or the model itself; any other source leaves spinnerModel
		// null and throws a NullPointerException here.
		Duration value = ((DurationSpinnerModel)spinnerModel).getDuration();
		if(value != null && !value.equals("")) {
			getTextField().setValue(value);
			// Reselects the part matching the current step, so after spinning the same unit stays
			// highlighted.
			setSelection(((DurationSpinnerModel)spinnerModel).getStepSizeUnreal());
		} else {
			getTextField().setValue(getNullText());
		}
	}

	public String getNullText() {
		return nullText;
	}

	public void setNullText(String nullText) {
		this.nullText = nullText;
	}
	
	public boolean isKommaDarstellung() {
		return isKommaDarstellung;
	}

	/**
	 * In Komma display the placeholder uses the locale's decimal separator, for example "-,--"
	 * where that separator is a comma. The mode is also passed to the model.
	 */
	public void setKommaDarstellung(boolean isKommaDarstellung) {
		this.isKommaDarstellung = isKommaDarstellung;
		if(this.isKommaDarstellung) {
			nullText = "-" + DurationSpinnerConstant.DECIMAL_SEPARATOR + "--";
		} else {
			nullText = "-:--";
		}
		durationSpinnerModel.setKommaDarstellung(this.isKommaDarstellung);
	}

	public boolean isSeparatorChar(int keyChar) {
		if(keyChar == ':' || keyChar == DurationSpinnerConstant.DECIMAL_SEPARATOR) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isEqualsSeparator(String text) {
		if(text.equals(":") || text.equals(""+DurationSpinnerConstant.DECIMAL_SEPARATOR)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A colon takes precedence over the decimal separator; -1 is returned when neither occurs.
	 */
	public int lastIndexOfSeparator(String text) {
		if(text.contains(":")) {
			return text.lastIndexOf(":");
		} else {
			return text.lastIndexOf(""+DurationSpinnerConstant.DECIMAL_SEPARATOR);
		}
		
	}

	/**
	 * The constructor already attaches this listener, so calls should be paired with
	 * removeUebernehmenKeyListener.
	 */
	public void addUebernehmenKeyListener() {
		getTextField().addKeyListener(uebernehmenKeyListener);
	}
	
	public void removeUebernehmenKeyListener() {
		getTextField().removeKeyListener(uebernehmenKeyListener);
	}
}
