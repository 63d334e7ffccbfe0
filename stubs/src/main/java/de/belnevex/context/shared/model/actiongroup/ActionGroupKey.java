// Replacement for the maker's context library class de.belnevex.context.shared.model.actiongroup.ActionGroupKey (not available): the key of an action group of a domain.
package de.belnevex.context.shared.model.actiongroup;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;

public class ActionGroupKey extends AdmileoKey {

	public static final String KIND = "actiongroup";

	public ActionGroupKey(Domains domainId, String id) {
		super(KIND, domainId, id);
	}
}
