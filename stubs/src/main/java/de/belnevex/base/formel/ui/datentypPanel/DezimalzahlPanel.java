// Replacement for the maker's formula library class de.belnevex.base.formel.ui.datentypPanel.DezimalzahlPanel (not available): the value panel for a decimal number (point or comma).
package de.belnevex.base.formel.ui.datentypPanel;

import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.images.ui.MeisGraphic;

public class DezimalzahlPanel extends AbstractTextFieldValuePanel<Double> {
	private static final long serialVersionUID = 1L;

	public DezimalzahlPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
	}

	@Override
	protected Double parse(String text) throws ParseException {
		try {
			return Double.valueOf(text.replace(',', '.'));
		} catch (NumberFormatException e) {
			throw new ParseException(text, 0);
		}
	}
}
