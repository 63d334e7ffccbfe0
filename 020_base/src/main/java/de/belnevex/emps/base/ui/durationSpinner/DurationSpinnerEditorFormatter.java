/*
 * Converts between the duration spinner's field text and Duration values, reading the null text
 * and comma mode from the editor. Minimum and maximum are not kept here but mapped to the model's
 * start and end. valueToString picks a DurationFormat by mode, and stringToValue accepts colon,
 * decimal-hour or plain input.
 */
package de.belnevex.emps.base.ui.durationSpinner;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.DefaultFormatter;

public class DurationSpinnerEditorFormatter extends DefaultFormatter
{
	private static final long serialVersionUID = 1L;

	private final DurationSpinnerModel durationSpinnerModel;
	private final DurationSpinnerEditor durationSpinnerEditor;

	public DurationSpinnerEditorFormatter(DurationSpinnerModel durationSpinnerModel, DurationSpinnerEditor durationSpinnerEditor)
	{
		super();
		this.durationSpinnerModel = durationSpinnerModel;
		this.durationSpinnerEditor = durationSpinnerEditor;
	}

	/**
	 * Writing the model's start keeps formatter and model on one shared range.
	 */
	public void setMinimum(Comparable<Duration> min)
	{
		this.durationSpinnerModel.setStart(min);
	}

	public Comparable<Duration> getMinimum()
	{
		return this.durationSpinnerModel.getStart();
	}

	public void setMaximum(Comparable<Duration> max)
	{
		this.durationSpinnerModel.setEnd(max);
	}

	public Comparable<Duration> getMaximum()
	{
		return this.durationSpinnerModel.getEnd();
	}

	@Override
	public String valueToString(Object value) throws ParseException
	{
		String text = "";

		// Null, the empty string and the editor's current null text all produce the null text, so
		// the placeholder the editor puts into the field is passed through rather than formatted.
		if (value != null && !value.equals("") && !value.equals(durationSpinnerEditor.getNullText()))
		{
			DurationFormat durationFormat = null;

			// The format instance follows the editor's comma mode, which setKommaDarstellung
			// changes together with the null text.
			if (durationSpinnerEditor.isKommaDarstellung())
			{
				durationFormat = DurationFormat.getInstance(2);
			}
			else
			{
				durationFormat = DurationFormat.getInstance(1);
			}
			text = durationFormat.format(value);
		}
		else
		{
			// Wenn null, dann wird der ausgewaehlte null Text ausgegeben
			text = durationSpinnerEditor.getNullText();
		}

		return text;
	}

	@Override
	public Object stringToValue(String string) throws ParseException
	{
		Duration duration = null;
		// A colon takes precedence over the decimal separator, so text like "1:30" goes directly
		// to Duration's string constructor.
		if (string.contains(":"))
			duration = new Duration(string);
		else
		{
			if (string.contains(DurationSpinnerConstant.DECIMAL_SEPARATOR + ""))
			{
				// Dezimalangabe in Stunden
				Number parse = NumberFormat.getNumberInstance().parse(string);
				// Parsed with the default locale's NumberFormat; 3600000L is the number of
				// milliseconds in an hour, matching the decimal-hours reading.
				duration = new Duration(parse.doubleValue(), 3600000L);
			}
			else
			{
				// Without either separator, grouping characters are stripped before Duration
				// parses the remaining digits.
				string = string.replace(DurationSpinnerConstant.GROUPING_SEPARATOR + "", "");
				duration = new Duration(string);
			}
		}

		return duration;
	}
}
