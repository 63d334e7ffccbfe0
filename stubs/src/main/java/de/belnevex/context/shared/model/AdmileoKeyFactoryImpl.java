// Replacement for the maker's context library class de.belnevex.context.shared.model.AdmileoKeyFactoryImpl (not available): builds keys and reads them back from "kind:DOMAIN:id".
package de.belnevex.context.shared.model;

import de.belnevex.context.shared.model.action.ActionKey;
import de.belnevex.context.shared.model.actiongroup.ActionGroupKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.context.shared.model.contentfunction.ContentFunctionKey;
import de.belnevex.context.shared.model.contentgroup.ContentGroupKey;
import de.belnevex.context.shared.model.contentgroupcategory.ContentGroupCategoryKey;
import de.belnevex.context.shared.model.contentpane.ContentPaneKey;
import de.belnevex.context.shared.model.contenttype.ContentTypeKey;
import de.belnevex.context.shared.model.domain.DomainKey;

public class AdmileoKeyFactoryImpl implements AdmileoKeyFactory {

	@Override
	public AdmileoKey createAdmileoKey(String stringRepresentation) {
		String[] parts = split(stringRepresentation);
		Domains domainId = Domains.valueOf(parts[1]);
		String id = parts[2];
		switch (parts[0]) {
			case DomainKey.KIND:
				return new DomainKey(domainId);
			case ContentClassKey.KIND:
				return new ContentClassKey(domainId, id);
			case ContentTypeKey.KIND:
				return new ContentTypeKey(domainId, id);
			case ContentFunctionKey.KIND:
				return new ContentFunctionKey(domainId, id);
			case ActionKey.KIND:
				return new ActionKey(domainId, id);
			case ActionGroupKey.KIND:
				return new ActionGroupKey(domainId, id);
			case ContentGroupKey.KIND:
				return new ContentGroupKey(domainId, id);
			case ContentGroupCategoryKey.KIND:
				return new ContentGroupCategoryKey(domainId, id);
			case ContentPaneKey.KIND:
				return new ContentPaneKey(domainId, id);
			default:
				throw new IllegalArgumentException("unknown key kind <" + stringRepresentation + ">");
		}
	}

	@Override
	public DomainKey createDomainKey(Domains domainId) {
		return new DomainKey(domainId);
	}

	@Override
	public DomainKey createDomainKey(String stringRepresentation) {
		return create(DomainKey.class, stringRepresentation);
	}

	@Override
	public ContentClassKey createContentClassKey(Domains domainId, Class<? extends ContentClassModel> contentClassModelClass) {
		return new ContentClassKey(domainId, contentClassModelClass.getSimpleName());
	}

	@Override
	public ContentClassKey createContentClassKey(String stringRepresentation) {
		return create(ContentClassKey.class, stringRepresentation);
	}

	@Override
	public ContentTypeKey createContentTypeKey(Domains domainId, String contentTypeId) {
		return new ContentTypeKey(domainId, contentTypeId);
	}

	@Override
	public ContentTypeKey createContentTypeKey(String stringRepresentation) {
		return create(ContentTypeKey.class, stringRepresentation);
	}

	@Override
	public ContentFunctionKey createContentFunctionKey(String stringRepresentation) {
		return create(ContentFunctionKey.class, stringRepresentation);
	}

	@Override
	public ActionKey createActionKey(String stringRepresentation) {
		return create(ActionKey.class, stringRepresentation);
	}

	private <T extends AdmileoKey> T create(Class<T> keyClass, String stringRepresentation) {
		AdmileoKey key = createAdmileoKey(stringRepresentation);
		if (!keyClass.isInstance(key)) {
			throw new IllegalArgumentException("not a " + keyClass.getSimpleName() + " <" + stringRepresentation + ">");
		}
		return keyClass.cast(key);
	}

	private static String[] split(String stringRepresentation) {
		String[] parts = stringRepresentation.split(AdmileoKey.SEPARATOR, 3);
		if (parts.length != 3) {
			throw new IllegalArgumentException("invalid key <" + stringRepresentation + ">");
		}
		return parts;
	}
}
