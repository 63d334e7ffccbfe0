// Replacement for the maker's context library enum de.belnevex.context.shared.berichtswesen.ReportMethode (not available): how a report template gets its data (database or REST).
package de.belnevex.context.shared.berichtswesen;

public enum ReportMethode {
	EDB,
	REST
}
