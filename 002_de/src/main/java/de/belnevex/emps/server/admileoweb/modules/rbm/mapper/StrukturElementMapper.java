/*
 * Turns an rbm model StrukturElement into an RbmStrukturElementImpl by passing the element's
 * joined key string and the injected key factory to the constructor. The model element itself is
 * not kept.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.StrukturElement;
import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;
import de.belnevex.model.server.rbm.webmodel.impl.RbmStrukturElementImpl;

import javax.inject.Inject;

public class StrukturElementMapper {
	private final AdmileoKeyFactory admileoKeyFactory;

	@Inject
	public StrukturElementMapper(AdmileoKeyFactory admileoKeyFactory) {
		this.admileoKeyFactory = admileoKeyFactory;
	}

	public RbmStrukturElement map(StrukturElement strukturElement) {
		// Only the joined key crosses over, the same way KonfigurationDataMapper builds elements
		// from plain key strings.
		return new RbmStrukturElementImpl(admileoKeyFactory, strukturElement.getJoinedKey());
	}
}
