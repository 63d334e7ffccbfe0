package de.belnevex.emps.base.ui.diagramm.histogram.selection;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;

import java.util.Date;

/**
 * Acts on a period the user has selected in a histogram, e.g. by showing the values behind it.
 */
public interface SelectionHandler {

	void handleSelection(HistogramModel model, Date start, Date ende, Translator translator);

	/**
	 * The selection was removed; whatever handleSelection showed goes away.
	 */
	void clearSelection();

	/**
	 * Whether the handler can act for the element selected in the view (e.g. a tree node).
	 */
	default boolean isEnabled(Object selectedKnoten) {
		// By default the handler is enabled for every selected element.
		return true;
	}
}
