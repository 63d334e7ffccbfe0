// Replacement for the maker's context library class de.belnevex.context.shared.model.action.ActionKey (not available): the key of an action of a domain.
package de.belnevex.context.shared.model.action;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class ActionKey extends AdmileoKey {

	public static final String KIND = "action";

	public ActionKey(Domains domainId, String id) {
		super(KIND, domainId, id);
	}
}
