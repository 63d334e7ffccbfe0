// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilder (not available): builds a typed AscTextField step by step.
package de.belnevex.base.ui.textfield;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.document.TextDocument;
import de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung;
import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.ui.textfield.verifier.IntegerVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

public abstract class TextFieldBuilder<T> {
	protected final RRMHandler rrmHandler;
	protected final Translator translator;
	private String caption;
	private boolean editable = true;
	private boolean mandatory;
	private boolean nullAllowed = true;
	private int columns = -1;
	private int alignment = SwingConstants.LEADING;
	private CommitListener<T> commitListener;
	private T initValue;
	private Format format;
	private boolean formatSet;
	private Number minValue;
	private Number maxValue;
	private boolean negativ = true;
	private int maxCharacters = -1;

	protected TextFieldBuilder(RRMHandler rrmHandler, Translator translator) {
		this.rrmHandler = rrmHandler;
		this.translator = translator;
	}

	/** The converter between text and value, with the given format or (null) the type's plain form. */
	protected abstract AscTextField.Converter<T> converter(Format format);

	/** The format when none is given. */
	protected Format defaultFormat() {
		return null;
	}

	/** Whether a (non null) value may be committed. */
	protected boolean check(T value) {
		if (value instanceof Number) {
			double d = ((Number) value).doubleValue();
			return (negativ || d >= 0) && (minValue == null || d >= minValue.doubleValue())
					&& (maxValue == null || d <= maxValue.doubleValue());
		}
		return true;
	}

	/** A whole-number verifier with the builder's empty-value rule and range. */
	protected IntegerVerifier integerVerifier() {
		IntegerVerifier verifier = new IntegerVerifier(translator, nullAllowed, negativ);
		verifier.setMinValue(minValue == null ? null : minValue.longValue());
		verifier.setMaxValue(maxValue == null ? null : maxValue.longValue());
		return verifier;
	}

	/** A date verifier that reads the text in the builder's format, with its empty-value rule. */
	protected DatumVerifier datumVerifier() {
		AscTextField.Converter<T> c = converter(formatSet ? format : defaultFormat());
		return new DatumVerifier(translator, nullAllowed, null, null) {
			@Override
			protected Date parse(String text) {
				try {
					return (Date) c.parse(text);
				} catch (ParseException e) {
					return null;
				}
			}
		};
	}

	/** A verifier that takes the text the field takes: empty by the builder's empty-value rule, else a value passing its check. */
	protected AbstractInputVerifierMeldung textVerifier() {
		AscTextField.Converter<T> c = converter(formatSet ? format : defaultFormat());
		return new AbstractInputVerifierMeldung() {
			@Override
			public boolean verify(JComponent input) {
				String text = ((JTextComponent) input).getText();
				try {
					return text.trim().isEmpty() ? nullAllowed : check(c.parse(text));
				} catch (ParseException e) {
					return false;
				}
			}
		};
	}

	protected AscTextField<T> createField(AscTextField.Converter<T> converter) {
		return new AscTextField<>(rrmHandler, translator, converter);
	}

	/** The field; raw, so it can be assigned to a field of any value type (as the callers do). */
	@SuppressWarnings("rawtypes")
	public AscTextField get() {
		AscTextField<T> field = createField(converter(formatSet ? format : defaultFormat()));
		if (maxCharacters > 0) {
			field.setDocument(new TextDocument(maxCharacters));
		}
		field.setNullAllowed(nullAllowed);
		field.setValueCheck(this::check);
		if (initValue != null) {
			field.setValue(initValue);
		}
		if (caption != null) {
			field.setCaption(caption);
		}
		if (columns >= 0) {
			field.setColumns(columns);
		}
		field.setHorizontalAlignment(alignment);
		field.setEditable(editable);
		if (mandatory) {
			field.setIsPflichtFeld(true);
		}
		if (commitListener != null) {
			field.addCommitListener(commitListener);
		}
		return field;
	}

	public TextFieldBuilder<T> caption(String caption) {
		this.caption = caption;
		return this;
	}

	public TextFieldBuilder<T> editable(boolean editable) {
		this.editable = editable;
		return this;
	}

	public TextFieldBuilder<T> mandatory() {
		this.mandatory = true;
		return this;
	}

	public TextFieldBuilder<T> nullAllowed(boolean nullAllowed) {
		this.nullAllowed = nullAllowed;
		return this;
	}

	public TextFieldBuilder<T> visibleColumns(int columns) {
		this.columns = columns;
		return this;
	}

	public TextFieldBuilder<T> leftJustify() {
		this.alignment = SwingConstants.LEFT;
		return this;
	}

	public TextFieldBuilder<T> centerJustify() {
		this.alignment = SwingConstants.CENTER;
		return this;
	}

	public TextFieldBuilder<T> rightJustify() {
		this.alignment = SwingConstants.RIGHT;
		return this;
	}

	public TextFieldBuilder<T> commitListener(CommitListener<T> commitListener) {
		this.commitListener = commitListener;
		return this;
	}

	public TextFieldBuilder<T> initValue(T initValue) {
		this.initValue = initValue;
		return this;
	}

	/** The format of the text; null for the plain form of the type. */
	public TextFieldBuilder<T> format(Format format) {
		this.format = format;
		this.formatSet = true;
		return this;
	}

	public TextFieldBuilder<T> minValue(Number minValue) {
		this.minValue = minValue;
		return this;
	}

	public TextFieldBuilder<T> maxValue(Number maxValue) {
		this.maxValue = maxValue;
		return this;
	}

	public TextFieldBuilder<T> negativ(boolean negativ) {
		this.negativ = negativ;
		return this;
	}

	public TextFieldBuilder<T> maxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
		return this;
	}

	/** Parses the whole text with the format; a percent format also takes the bare number. */
	static Number parseNumber(String text, Format format) throws ParseException {
		String t = text.trim();
		if (format == null) {
			try {
				return t.contains(".") || t.contains(",") || t.contains("E") ? (Number) Double.valueOf(t.replace(',', '.')) : (Number) Long.valueOf(t);
			} catch (NumberFormatException e) {
				throw new ParseException(text, 0);
			}
		}
		ParsePosition pos = new ParsePosition(0);
		Object o = format.parseObject(t, pos);
		if (o instanceof Number && pos.getIndex() == t.length()) {
			return (Number) o;
		}
		pos = new ParsePosition(0);
		Number n = NumberFormat.getNumberInstance().parse(t, pos);
		if (n == null || pos.getIndex() != t.length()) {
			throw new ParseException(text, pos.getErrorIndex());
		}
		if (format instanceof DecimalFormat && ((DecimalFormat) format).getMultiplier() != 1) {
			return n.doubleValue() / ((DecimalFormat) format).getMultiplier();
		}
		return n;
	}
}
