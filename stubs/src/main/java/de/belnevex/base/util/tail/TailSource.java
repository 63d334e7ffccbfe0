// Replacement for the maker's utility library class de.belnevex.base.util.tail.TailSource (not available): a source of log lines (like "tail -f") that hands each new line to its document.
package de.belnevex.base.util.tail;

import java.util.function.Consumer;

public abstract class TailSource {
	private volatile Consumer<String> document;

	/** Starts delivering lines. */
	protected abstract void open();

	/** Stops delivering lines. */
	protected abstract void close();

	/** Where the lines go. */
	public void setDocument(Consumer<String> document) {
		this.document = document;
	}

	/** Hands a line to the document. */
	protected void appendLine(String line) {
		Consumer<String> d = document;
		if (d != null) {
			d.accept(line);
		}
	}
}
