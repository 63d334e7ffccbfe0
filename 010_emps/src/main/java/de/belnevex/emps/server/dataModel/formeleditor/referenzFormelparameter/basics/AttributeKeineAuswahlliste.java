/*
 * Base for attributes without a selection list: reports isAuswahlliste as false and returns null
 * for the list and both per-element lookups, leaving the other getters to subclasses.
 */
package de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics;

import java.util.List;

public abstract class AttributeKeineAuswahlliste extends AbstractReferenzAttribute {

	@Override
	public boolean isAuswahlliste() {
		return false;
	}

	@Override
	public List<?> getAuswahllistenElemente() {
		return null;
	}

	@Override
	public Object getToStoreOfAuswahlelement(Object selectedAuswahllistenElement) {
		return null;
	}

	@Override
	public String getNameOfAuswahlelement(Object selectedAuswahllistenElement) {
		return null;
	}
}
