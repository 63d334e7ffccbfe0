// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.AdmileoKeyType (not available): the kind of an admileo key of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public enum AdmileoKeyType {
	ACTION_KEY, ACTION_GROUP_KEY, CONTENT_CLASS_KEY, CONTENT_FUNCTION_KEY, CONTENT_GROUP_KEY, CONTENT_GROUP_CATEGORY_KEY, CONTENT_PANE_KEY, CONTENT_TYPE_KEY, DOMAIN_KEY
}
