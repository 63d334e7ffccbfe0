// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.Zugriffsrecht (not available): an access right of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public enum Zugriffsrecht {
	ACCESSABLE, NOT_ACCESSABLE_AT_ALL, NOT_ACCESSABLE_CONTEXT
}
