// Replacement for the maker's model library class de.belnevex.model.server.rbm.webmodel.RbmStrukturElementFactory (not available): creates role structure elements from keys or a joined key.
package de.belnevex.model.server.rbm.webmodel;

import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.action.ActionKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentfunction.ContentFunctionKey;
import de.belnevex.context.shared.model.contenttype.ContentTypeKey;
import de.belnevex.context.shared.model.domain.DomainKey;
import de.belnevex.model.server.rbm.webmodel.impl.RbmStrukturElementImpl;

import java.util.Arrays;
import java.util.Objects;

public class RbmStrukturElementFactory {

	public RbmStrukturElement create(String joinedKey) {
		return new RbmStrukturElementImpl(new AdmileoKeyFactoryImpl(), joinedKey);
	}

	/** Only the domain key is required; the narrower keys may be null. */
	public RbmStrukturElement create(DomainKey domainKey, ContentClassKey contentClassKey, ContentTypeKey contentTypeKey,
			ContentFunctionKey contentFunctionKey, ActionKey actionKey) {
		Objects.requireNonNull(domainKey, "domainKey");
		return new RbmStrukturElementImpl(Arrays.asList(domainKey, contentClassKey, contentTypeKey, contentFunctionKey, actionKey));
	}
}
