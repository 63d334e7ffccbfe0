/*
 * Translates a shared-model key class into the matching AdmileoKeyType constant of the rbm model
 * by comparing the given Class object against nine known key classes in turn.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.AdmileoKeyType;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.action.ActionKey;
import de.belnevex.context.shared.model.actiongroup.ActionGroupKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentfunction.ContentFunctionKey;
import de.belnevex.context.shared.model.contentgroup.ContentGroupKey;
import de.belnevex.context.shared.model.contentgroupcategory.ContentGroupCategoryKey;
import de.belnevex.context.shared.model.contentpane.ContentPaneKey;
import de.belnevex.context.shared.model.contenttype.ContentTypeKey;
import de.belnevex.context.shared.model.domain.DomainKey;

import java.util.Objects;

public class AdmileoKeyTypeMapper {

	/**
	 * Matching uses Class equality, not assignability, so a subclass of ActionKey, or AdmileoKey
	 * itself, falls through to the exception. A null clazz matches nothing and throws with the
	 * message "null is not mappable AdmileoKeyType".
	 */
	public <T extends AdmileoKey> AdmileoKeyType map(Class<T> clazz) {
		AdmileoKeyType toReturn = null;
		if (Objects.equals(clazz, ActionKey.class)) {
			toReturn = AdmileoKeyType.ACTION_KEY;
		} else if (Objects.equals(clazz, ActionGroupKey.class)) {
			toReturn = AdmileoKeyType.ACTION_GROUP_KEY;
		} else if (Objects.equals(clazz, ContentClassKey.class)) {
			toReturn = AdmileoKeyType.CONTENT_CLASS_KEY;
		} else if (Objects.equals(clazz, ContentFunctionKey.class)) {
			toReturn = AdmileoKeyType.CONTENT_FUNCTION_KEY;
		} else if (Objects.equals(clazz, ContentGroupKey.class)) {
			toReturn = AdmileoKeyType.CONTENT_GROUP_KEY;
		} else if (Objects.equals(clazz, ContentGroupCategoryKey.class)) {
			toReturn = AdmileoKeyType.CONTENT_GROUP_CATEGORY_KEY;
		} else if (Objects.equals(clazz, ContentPaneKey.class)) {
			toReturn = AdmileoKeyType.CONTENT_PANE_KEY;
		} else if (Objects.equals(clazz, ContentTypeKey.class)) {
			toReturn = AdmileoKeyType.CONTENT_TYPE_KEY;
		} else if (Objects.equals(clazz, DomainKey.class)) {
			toReturn = AdmileoKeyType.DOMAIN_KEY;
		} else {
			// Unknown classes throw instead of returning null, so a normal return always carries
			// one of the nine constants. Supporting another key class needs another branch above
			// this one.
			throw new RuntimeException(clazz + " is not mappable AdmileoKeyType");
		}

		return toReturn;
	}

}
