// Replacement for the maker's formula library class de.belnevex.base.formel.ui.datentypPanel.OktalzahlPanel (not available): the value panel for a whole number written in octal.
package de.belnevex.base.formel.ui.datentypPanel;

import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.images.ui.MeisGraphic;

public class OktalzahlPanel extends AbstractTextFieldValuePanel<Long> {
	private static final long serialVersionUID = 1L;

	public OktalzahlPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
	}

	@Override
	protected Long parse(String text) throws ParseException {
		try {
			return Long.valueOf(text, 8);
		} catch (NumberFormatException e) {
			throw new ParseException(text, 0);
		}
	}

	@Override
	protected String format(Long value) {
		return Long.toString(value, 8);
	}
}
