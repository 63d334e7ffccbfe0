// Replacement for the maker's Swing library interface de.belnevex.base.ui.print.PrintablePreviewableListener (not available): told when a printable document changed, so its preview is drawn again.
package de.belnevex.base.ui.print;

public interface PrintablePreviewableListener {

	void printablePreviewableChanged(PrintablePreviewable printable);
}
