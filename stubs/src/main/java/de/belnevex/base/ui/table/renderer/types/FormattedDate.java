// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedDate (not available): a date table cell shown with a date format.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

public class FormattedDate extends FormattedValue<java.util.Date> {

	private static final long serialVersionUID = 1L;

	private final Date value;
	private final DateFormat format;

	public FormattedDate(Date value, Color foreGround, Color backGround) {
		this(value, null, foreGround, backGround, null);
	}

	public FormattedDate(Date value, Integer justification, Color foreGround, Color backGround) {
		this(value, justification, foreGround, backGround, null);
	}

	public FormattedDate(Date value, Integer justification, Color foreGround, Color backGround, DateFormat format) {
		this(value, justification, foreGround, backGround, format, Font.PLAIN);
	}

	public FormattedDate(Date value, Integer justification, Color foreGround, Color backGround, DateFormat format, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		this.value = value;
		this.format = format;
	}

	@Override
	public Date getTheObject() {
		return value;
	}

	public DateFormat getFormat() {
		return format == null ? DateFormat.getDateInstance() : format;
	}

	@Override
	public String getText() {
		return value == null ? "" : getFormat().format(value);
	}
}
