// Replacement for the maker's formula library class de.belnevex.base.formel.ui.datentypPanel.DatatypeValueDummyPanel (not available): an empty value panel, shown while no datatype is chosen; it has no value.
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.images.ui.MeisGraphic;

public class DatatypeValueDummyPanel extends AbstractDatatypeValuePanel<Object> {
	private static final long serialVersionUID = 1L;

	public DatatypeValueDummyPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public void setValue(Object value) {
	}

	@Override
	public void setValueWithoutListener(Object value) {
	}

	@Override
	public Object getDefaultValue() {
		return null;
	}
}
