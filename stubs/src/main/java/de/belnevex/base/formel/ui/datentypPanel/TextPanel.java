// Replacement for the maker's formula library class de.belnevex.base.formel.ui.datentypPanel.TextPanel (not available): the value panel for a text.
package de.belnevex.base.formel.ui.datentypPanel;

import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.images.ui.MeisGraphic;

public class TextPanel extends AbstractTextFieldValuePanel<String> {
	private static final long serialVersionUID = 1L;

	public TextPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
	}

	@Override
	protected String parse(String text) throws ParseException {
		try {
			return text;
		} catch (NumberFormatException e) {
			throw new ParseException(text, 0);
		}
	}
}
