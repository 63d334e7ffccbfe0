/*
 * Converts between Duration values and the spinner field's text. Minimum and maximum are not kept
 * here but read and written as the model's start and end. Output depends on the editor's Komma
 * flag, and the editor's null text is used for empty values. Input is parsed according to which
 * separator it contains.
 */
package de.belnevex.emps.base.ui.durationSpinner;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.DefaultFormatter;

public class DurationSpinnerEditorFormatter extends DefaultFormatter {

	private static final long serialVersionUID = 1L;
	private final DurationSpinnerModel durationSpinnerModel;
	private final DurationSpinnerEditor durationSpinnerEditor;


	public DurationSpinnerEditorFormatter(DurationSpinnerModel durationSpinnerModel, DurationSpinnerEditor durationSpinnerEditor) {
		super();
		this.durationSpinnerModel = durationSpinnerModel;
		this.durationSpinnerEditor = durationSpinnerEditor;
	}

	/*
	 * Set the minimum value allowed for the Duration.
	 */
	public void setMinimum( Comparable<Duration> min ) {
		durationSpinnerModel.setStart( min );
	}

	/*
	 * Obtain the minimum value allowed for the Duration.
	 */
	public Comparable<Duration> getMinimum() {
		return durationSpinnerModel.getStart();
	}

	/*
	 * Set the maximum value allowed for the Duration.
	 */
	public void setMaximum( Comparable<Duration> max ) {
		durationSpinnerModel.setEnd( max );
	}

	/*
	 * Obtain the maximum value allowed for the Duration.
	 */
	public Comparable<Duration> getMaximum() {
		return durationSpinnerModel.getEnd();
	}

	/*
	 * Use a DurationFormat object to perform the formatting
	 */
	@Override
	public String valueToString( Object value )
	throws ParseException {
		// Empty values and the placeholder itself both format to the null text, so showing the
		// placeholder again does not fail.
		if(value == null || value.equals("") || value.equals(durationSpinnerEditor.getNullText())) {
			return durationSpinnerEditor.getNullText();
		} else {
			DurationFormat durationFormat = null;
			if(durationSpinnerEditor.isKommaDarstellung()) {
				durationFormat = DurationFormat.getInstance(2);
			} else {
				durationFormat = DurationFormat.getInstance(1);
			}
			return durationFormat.format(value);
		}
	}

	@Override
	public Object stringToValue( String string )
	throws ParseException {

		// Colon text is checked first, so "1:30" is always read as hours and minutes even when a
		// decimal separator also occurs.
		if(string.contains(":")) {
			return Duration.valueOf(string);
		}
		if(string.contains(""+DurationSpinnerConstant.DECIMAL_SEPARATOR)) {
			// Example with a comma decimal separator: "1,5" parses to 1.5, which Duration receives
			// together with MILLIS_PER_HOUR. NumberFormat throws ParseException if the text has no
			// leading number.
			Number parse = NumberFormat.getNumberInstance().parse(string);
			return new Duration(parse.doubleValue(), Duration.MILLIS_PER_HOUR);
		}
		
		// Grouping separators are dropped first, so "1.000" in a locale grouping with '.' reaches
		// Duration.valueOf as "1000".
		String replaceAll = string.replace(""+DurationSpinnerConstant.GROUPING_SEPARATOR, "");
		return Duration.valueOf(replaceAll);
	}
}
