// Replacement for the maker's library class de.belnevex.base.multilingual.TranslatableString (not available): a text key with format arguments, translated when shown.
package de.belnevex.base.multilingual;

import java.io.Serializable;
import java.util.Arrays;
import java.util.IllegalFormatException;

public class TranslatableString implements CharSequence, Comparable<TranslatableString>, Serializable {

	private static final long serialVersionUID = 1L;

	private static transient Translator defaultTranslator = new NullTranslator();

	private final String string;
	private final Object[] args;

	public TranslatableString(String string, Object... args) {
		this.string = string;
		this.args = args == null ? new Object[0] : args;
	}

	public static void setDefaultTranslator(Translator translator) {
		defaultTranslator = translator == null ? new NullTranslator() : translator;
	}

	/** the text, translated by the default translator, with the arguments put in */
	public String getString() {
		return getString(defaultTranslator);
	}

	public Object[] getArgs() {
		return args;
	}

	/** translated by translator, with the arguments put in */
	public String getString(Translator translator) {
		if (string == null) {
			return null;
		}
		String text = translator == null ? string : translator.translate(string);
		if (args.length == 0) {
			return text;
		}
		try {
			return String.format(text, args);
		} catch (IllegalFormatException e) {
			return text;
		}
	}

	@Override
	public boolean isEmpty() {
		return string == null || string.isEmpty();
	}

	@Override
	public int length() {
		return toString().length();
	}

	@Override
	public char charAt(int index) {
		return toString().charAt(index);
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return toString().subSequence(start, end);
	}

	@Override
	public String toString() {
		return getString(defaultTranslator);
	}

	@Override
	public int compareTo(TranslatableString other) {
		return String.valueOf(toString()).compareTo(String.valueOf(other.toString()));
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TranslatableString)) {
			return false;
		}
		TranslatableString other = (TranslatableString) obj;
		return java.util.Objects.equals(string, other.string) && Arrays.equals(args, other.args);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(string) * 31 + Arrays.hashCode(args);
	}
}
