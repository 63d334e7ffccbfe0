// Replacement for the maker's context library enum de.belnevex.context.shared.model.Domains (not available): the domains (areas) of the web application.
package de.belnevex.context.shared.model;

public enum Domains {
	UNTERNEHMEN,
	PROJEKTE,
	PRODUKTE,
	ZENTRALES,
	KONFIGURATION,
	DASHBOARD
}
