// Replacement for the maker's context library interface de.belnevex.context.shared.model.AdmileoKeyFactory (not available): creates keys from their parts or their string form.
package de.belnevex.context.shared.model;

import de.belnevex.context.shared.model.action.ActionKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.context.shared.model.contentfunction.ContentFunctionKey;
import de.belnevex.context.shared.model.contenttype.ContentTypeKey;
import de.belnevex.context.shared.model.domain.DomainKey;

public interface AdmileoKeyFactory {

	AdmileoKey createAdmileoKey(String stringRepresentation);

	DomainKey createDomainKey(Domains domainId);

	DomainKey createDomainKey(String stringRepresentation);

	ContentClassKey createContentClassKey(Domains domainId, Class<? extends ContentClassModel> contentClassModelClass);

	ContentClassKey createContentClassKey(String stringRepresentation);

	ContentTypeKey createContentTypeKey(Domains domainId, String contentTypeId);

	ContentTypeKey createContentTypeKey(String stringRepresentation);

	ContentFunctionKey createContentFunctionKey(String stringRepresentation);

	ActionKey createActionKey(String stringRepresentation);
}
