// Replacement for the maker's context library enum de.belnevex.context.shared.enums.Zeiterfassungsmodus (not available): how the working time of a contract is recorded.
package de.belnevex.context.shared.enums;

public enum Zeiterfassungsmodus {
	KEINE,
	INTERN,
	EXTERN,
	SOLLZEIT,
	MANUELL_H,
	MANUELL_ZEIT,
	NUR_ADM,
	LEISTUNGSERFASSUNG
}
