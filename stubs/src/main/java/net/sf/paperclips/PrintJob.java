// Replacement for the PaperClips printing library class net.sf.paperclips.PrintJob (not served by a registry): a named document to print, with its page margins.
package net.sf.paperclips;

public class PrintJob {
	private final String name;
	private final Print document;
	private int margins = 72;

	public PrintJob(String name, Print document) {
		this.name = name;
		this.document = document;
	}

	/** The margin on every side, in points (1/72 inch). */
	public PrintJob setMargins(int margins) {
		this.margins = margins;
		return this;
	}

	public String getName() {
		return name;
	}

	public Print getDocument() {
		return document;
	}

	public int getMargins() {
		return margins;
	}
}
