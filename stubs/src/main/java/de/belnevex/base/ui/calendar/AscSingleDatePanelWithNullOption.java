// Replacement for the maker's Swing library class de.belnevex.base.ui.calendar.AscSingleDatePanelWithNullOption (not available): a day input that may also be left empty.
package de.belnevex.base.ui.calendar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.rrm.RRMHandler;

public class AscSingleDatePanelWithNullOption extends AscSingleDatePanel {

	private static final long serialVersionUID = 1L;

	public AscSingleDatePanelWithNullOption(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic, Colors colors, String caption) {
		super(rrmHandler, translator, graphic, colors, caption);
		setNullAllowed(true);
	}
}
