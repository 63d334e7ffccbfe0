/*
 * Decides for a given PaamBaumelement whether each context-dependent edit, import, export or
 * analysis action is allowed, using only that element's flags and its position in the tree. One
 * lazily created instance is handed out through the package-private getInstance, and the class
 * holds no other state. Most predicates are chains of early `return false` checks that end in
 * `true`. Several predicates delegate to isBasiselementBearbeitenErlaubt,
 * isStatusBearbeitenErlaubt, isAufgabenSindZuweisbarBearbeitenErlaubt or
 * isProjektierungsexportErlaubt, so changing one of those also changes its callers. The edit and
 * import checks consult isModifiable, while the export and analysis checks ignore it.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

public class PaamIsKontextabhaenigeDaten {
	private static PaamIsKontextabhaenigeDaten instance = null;

	private PaamIsKontextabhaenigeDaten() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call;
	 * only code in this package can obtain it.
	 */
	static PaamIsKontextabhaenigeDaten getInstance() {
		if (instance == null) {
			instance = new PaamIsKontextabhaenigeDaten();
		}

		return instance;
	}

	/**
	 * Version editing is allowed only when none of the structural exclusions below apply and the
	 * element is modifiable.
	 */
	public boolean isVersionBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		if (paamBaumelement.isOriginal()) {
			return false;
		} else if (paamBaumelement.getIsKategorie()) {
			return false;
		} else if (paamBaumelement.isFunktionsPaamElementTyp()) {
			return false;
		} else if (paamBaumelement.getIsUnterelement()) {
			return false;
		} else if (paamBaumelement.isKeineVersionierung()) {
			return false;
		} else if (paamBaumelement.isVersionierungUebernehmen()) {
			return false;
		} else if (paamBaumelement.isZuordnungEinerZuordnungInnerhalbDesPRM()) {
			return false;
		} else if (paamBaumelement.isSystemPaamElementTyp() && !paamBaumelement.getIsAnlagenPaamBaumelement()
				&& !paamBaumelement.isStrukturierteVersionierung()) {
			return false;
		} else if (!paamBaumelement.getIsVersionselement() && !paamBaumelement.getIsAnlagenPaamBaumelement()
				&& paamBaumelement.getFirstParentMitStrukturierterVersionierung() != null
				&& (paamBaumelement.isOriginal() || paamBaumelement.isZuordnungInnerhalbDesPRM())) {
			return false;
		} else if (!paamBaumelement.getIsVersionselement() && paamBaumelement.getLastParentMitStrukturierterVersionierung() != null
				&& paamBaumelement.getLastParentMitStrukturierterVersionierung().isOriginal()) {
			return false;
		} else if (paamBaumelement.getIsAnlagenPaamBaumelement() && !paamBaumelement.isRootAvmPaamBaumelement()
				&& paamBaumelement.getFirstLevelPaamBaumelement().isSystemPaamElementTyp()) {
			return false;
		} else if (!paamBaumelement.isModifiable()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Status editing requires an element that is not a system type itself but whose first-level
	 * element is one.
	 */
	public boolean isStatusBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		if (paamBaumelement.isOriginal()) {
			return false;
		} else if (paamBaumelement.getIsKategorie()) {
			return false;
		} else if (paamBaumelement.isSystemPaamElementTyp()) {
			return false;
		} else if (!paamBaumelement.getFirstLevelPaamBaumelement().isSystemPaamElementTyp()) {
			return false;
		} else if (!paamBaumelement.isModifiable()) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isAlternativefunktionBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		// The status-edit result is the default. Anlagen elements then always get false, and any
		// other element gets false when it is not modifiable.
		boolean bearbeitenErlaubt = isStatusBearbeitenErlaubt(paamBaumelement);
		if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
			bearbeitenErlaubt = false;
		} else if (!paamBaumelement.isModifiable()) {
			return false;
		}

		return bearbeitenErlaubt;
	}

	/**
	 * This is the shared base rule. It is reused by the standard-element, combined,
	 * ignore-in-context and Anzahl checks.
	 */
	public boolean isBasiselementBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		if (paamBaumelement.isOriginal()) {
			return false;
		} else if (paamBaumelement.getIsKategorie()) {
			return false;
		} else if (paamBaumelement.isSystemPaamElementTyp()) {
			return false;
		} else if (paamBaumelement.isZuordnungEinerZuordnungInnerhalbDesPRM()) {
			return false;
		} else if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
			return false;
		} else if (!paamBaumelement.isModifiable()) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isStandardelementBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		// A Basisfunktion element is never editable as a standard element, whatever the base rule
		// says.
		if (paamBaumelement.getIsBasisfunktion()) {
			return false;
		}

		return isBasiselementBearbeitenErlaubt(paamBaumelement);
	}

	public boolean isBasiselementUndStandardelementBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		return isBasiselementBearbeitenErlaubt(paamBaumelement);
	}

	public boolean isInDemKontexIgnorierenBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		return isBasiselementBearbeitenErlaubt(paamBaumelement);
	}

	public boolean isAufgabenSindZuweisbarBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		// Categories are excluded unless they are Anlagen categories.
		if (paamBaumelement.getIsKategorie() && !paamBaumelement.isAnlagenCategory()) {
			return false;
		} else if (paamBaumelement.isFunktionsPaamElementTyp()) {
			return false;
		} else if (paamBaumelement.getIsAnlagenPaamBaumelement()
				&& paamBaumelement.getLastParentMitStrukturierterVersionierung() != null
				&& paamBaumelement.getLastParentMitStrukturierterVersionierung().isRootAvmPaamBaumelement()
				&& paamBaumelement.getLastParentMitStrukturierterVersionierung().getPaamVersion() == null) {
			return false;
		} else if (paamBaumelement.getIsVersionselement() && !paamBaumelement.getIsGueltigesVersionselement()) {
			return false;
		} else if (paamBaumelement.getIsAnlagenPaamBaumelement() && !paamBaumelement.getIsGueltigesVersionselement()) {
			return false;
		} else if (!paamBaumelement.isModifiable()) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isGueltigesVersionselementBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		// Only version elements that are modifiable pass.
		if (!paamBaumelement.getIsVersionselement()) {
			return false;
		} else if (!paamBaumelement.isModifiable()) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isFuerKundenSichtbarErlaubt(PaamBaumelement paamBaumelement) {
		// The assignability result is computed first but is used only if the element permits task
		// assignment and is modifiable.
		boolean aufgabenSindZuweisbarBearbeitenErlaubt = isAufgabenSindZuweisbarBearbeitenErlaubt(paamBaumelement);
		if (!paamBaumelement.getIsAufgabeZuweisenErlaubt()) {
			return false;
		} else if (!paamBaumelement.isModifiable()) {
			return false;
		}

		return aufgabenSindZuweisbarBearbeitenErlaubt;
	}

	public boolean isAnzahlBearbeitenErlaubt(PaamBaumelement paamBaumelement) {
		// The modifiability test duplicates part of the base rule but returns early before the
		// longer chain runs.
		if (!paamBaumelement.isModifiable()) {
			return false;
		} else if (!isBasiselementBearbeitenErlaubt(paamBaumelement)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isProjektierungsexportErlaubt(PaamBaumelement paamBaumelement) {
		// `&&` binds tighter than `||`, so the condition reads (Systemvariante set and (system or
		// system copy)) or Parameterpaketierung. A Parameterpaketierung element therefore
		// qualifies even without a Systemvariante.
		if (paamBaumelement.getSystemvarianteNichtOriginal() != null
				&& (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())
				|| paamBaumelement.isParameterPaketierung()) {
			return true;
		}

		return false;
	}

	public boolean isProjektierungsimportErlaubt(PaamBaumelement paamBaumelement) {
		// Unlike the export check, import requires modifiability and does not accept
		// Parameterpaketierung elements on their own.
		if (!paamBaumelement.isModifiable()) {
			return false;
		} else if (paamBaumelement.getSystemvarianteNichtOriginal() != null
				&& (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())) {
			return true;
		}

		return false;
	}

	public boolean isKundenexportErlaubt(PaamBaumelement paamBaumelement) {
		return isProjektierungsexportErlaubt(paamBaumelement);
	}

	public boolean isKundenimportErlaubt(PaamBaumelement paamBaumelement) {
		// Same condition as the export check, including the Parameterpaketierung case, but gated
		// by modifiability.
		if (!paamBaumelement.isModifiable()) {
			return false;
		} else if (paamBaumelement.getSystemvarianteNichtOriginal() != null
				&& (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())
				|| paamBaumelement.isParameterPaketierung()) {
			return true;
		}

		return false;
	}

	public boolean isCustFilesExportErlaubt(PaamBaumelement paamBaumelement) {
		return isProjektierungsexportErlaubt(paamBaumelement);
	}

	/**
	 * The export condition is repeated inline rather than delegated, so editing
	 * isProjektierungsexportErlaubt does not change this check.
	 */
	public boolean isCompleteParameterdatenExcelExportErlaubt(PaamBaumelement paamBaumelement) {
		if (paamBaumelement.getSystemvarianteNichtOriginal() != null
				&& (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())
				|| paamBaumelement.isParameterPaketierung()) {
			return true;
		}

		return false;
	}

	public boolean isParameterDatenuebernahmeErlaubt(PaamBaumelement paamBaumelement, boolean ignoreModifiable) {
		// With ignoreModifiable true the lock is skipped; for example, a non-modifiable system
		// element with a Systemvariante still yields true.
		if (!ignoreModifiable && !paamBaumelement.isModifiable()) {
			return false;
		} else if (paamBaumelement.getSystemvarianteNichtOriginal() != null
				&& (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())) {
			return true;
		}

		return false;
	}

	public boolean isParameterDatenuebertragungErlaubt(PaamBaumelement paamBaumelement, boolean ignoreModifiable) {
		if (!ignoreModifiable && !paamBaumelement.isModifiable()) {
			return false;
		} else if (paamBaumelement.isParameterPaamElementTyp()) {
			return true;
		}

		return false;
	}

	public boolean isMassenaenderungPerImportErlaubt(PaamBaumelement paamBaumelement, boolean ignoreModifiable) {
		// Returns true for every element and flag value.
		return true;
	}

	public boolean isParameterVergleichsanalyseErlaubt(PaamBaumelement paamBaumelement) {
		// The same condition as the Projektierungsexport check is repeated inline here as well.
		if (paamBaumelement.getSystemvarianteNichtOriginal() != null
				&& (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())
				|| paamBaumelement.isParameterPaketierung()) {
			return true;
		}

		return false;
	}

}
