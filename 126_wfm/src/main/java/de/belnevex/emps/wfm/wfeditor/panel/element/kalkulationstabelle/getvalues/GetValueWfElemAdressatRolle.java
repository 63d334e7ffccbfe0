/*
 * Shows the addressee's own name as is, with no empty-string fallback; the addressee must not be
 * null.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.util.WfElemAdressat;

public class GetValueWfElemAdressatRolle extends GetValue {

	private final WfElemAdressat adressat;

	public GetValueWfElemAdressatRolle(WfElemAdressat adressat) {
		super();
		this.adressat = adressat;
	}

	@Override
    public String getValue() {

        return adressat.getName();
    }

}
