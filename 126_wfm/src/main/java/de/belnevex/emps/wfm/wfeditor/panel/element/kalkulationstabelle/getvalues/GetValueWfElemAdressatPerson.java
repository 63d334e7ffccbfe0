/*
 * Shows the name of the person set on an addressee, or an empty string when none is set; the
 * addressee itself is dereferenced unchecked and must not be null.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.util.WfElemAdressat;

public class GetValueWfElemAdressatPerson extends GetValue {

	private final WfElemAdressat adressat;

	public GetValueWfElemAdressatPerson(WfElemAdressat adressat) {
		super();
		this.adressat = adressat;
	}

	@Override
    public String getValue() {
        return adressat.getPerson() != null ? adressat.getPerson().getName() : "";
    }

}
