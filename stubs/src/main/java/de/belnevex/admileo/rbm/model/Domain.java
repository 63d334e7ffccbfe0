// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.Domain (not available): a domain (area) of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public enum Domain {
	UNTERNEHMEN, PROJEKTE, PRODUKTE, ZENTRALES, KONFIGURATION, DASHBOARD
}
