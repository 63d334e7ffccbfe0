package de.belnevex.emps.server.dataModel.paam.prmAnm;

/**
 * Singleton-Klasse, die regelt, welche kontextabhängigen Daten ein PaamBaumelement im PRM besitzt.
 */
public class PaamHasKontextabhaenigeDaten {
	/**
	 * Lazily created without synchronisation; two threads calling at once may each create an
	 * instance, which does no harm here because the class has no state.
	 */
	private static PaamHasKontextabhaenigeDaten instance = null;

	private PaamHasKontextabhaenigeDaten() {}

	static PaamHasKontextabhaenigeDaten getInstance() {
		if (instance == null) {
			instance = new PaamHasKontextabhaenigeDaten();
		}
		return instance;
	}


	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit Versionsrecht prüfbar sein?
	 */
	public boolean hasVersion(PaamBaumelement paamBaumelement) {
		if (paamBaumelement.isParameterOrParameterPaketierungPaamElementTyp()
				|| paamBaumelement.isOriginal()
				|| paamBaumelement.getIsKategorie()
				|| paamBaumelement.isFunktionsPaamElementTyp()
				|| paamBaumelement.isKeineVersionierung()
				|| paamBaumelement.getIsUnterelement()) {
			return false;
		}

		if (paamBaumelement.isSystemPaamElementTyp() && !paamBaumelement.getIsAnlagenPaamBaumelement() && !paamBaumelement.isStrukturierteVersionierung()) {
			return false;
		}

		// Outside the plant tree, below a structured-versioning parent, only elements that are
		// neither originals nor in-PRM assignments remain.
		if (!paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.getFirstParentMitStrukturierterVersionierung() != null) {
			if (paamBaumelement.isOriginal() || paamBaumelement.isZuordnungInnerhalbDesPRM()) {
				return false;
			}
		}
		// Taking over the versioning needs a parent with structured versioning to take it from.
		if (paamBaumelement.isVersionierungUebernehmen() &&
				paamBaumelement.getFirstParentMitStrukturierterVersionierung() == null) {
			return false;
		}

		// If the top structured-versioning parent is an original, the element has no version of
		// its own.
		if (paamBaumelement.getLastParentMitStrukturierterVersionierung() != null &&
				paamBaumelement.getLastParentMitStrukturierterVersionierung().isOriginal()) {
			return false;
		}

		return true;
	}

	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit Statusrecht prüfbar sein?
	 */
	public boolean hasStatus(PaamBaumelement paamBaumelement) {
		// Only non-system, non-original elements whose first-level element is a system can carry a
		// status.
		if (paamBaumelement.isParameterOrParameterPaketierungPaamElementTyp()
				|| paamBaumelement.isOriginal()
				|| paamBaumelement.getIsKategorie()
				|| paamBaumelement.isSystemPaamElementTyp()
				|| !paamBaumelement.getFirstLevelPaamBaumelement().isSystemPaamElementTyp()) {
			return false;
		}

		// Wenn die nicht originale Systemvariante oder das Element der ersten Ebene strukturierte Versionierung besitzt
		if ((paamBaumelement.getSystemvarianteNichtOriginal() != null && paamBaumelement.getSystemvarianteNichtOriginal().isStrukturierteVersionierung()
				|| paamBaumelement.getFirstLevelPaamBaumelement().isStrukturierteVersionierung())
				&& !paamBaumelement.getIsAnlagenPaamBaumelement()) {
			return false;
		}

		// In the plant tree, a top structured-versioning root without a version gives no status.
		if (paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.getLastParentMitStrukturierterVersionierung() != null &&
				paamBaumelement.getLastParentMitStrukturierterVersionierung().isRootAvmPaamBaumelement() &&
				paamBaumelement.getLastParentMitStrukturierterVersionierung().getPaamVersion() == null) {
			return false;
		}

		return true;
	}

	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit InDemKontextIgnorieren prüfbar sein?
	 */
	public boolean hasInDemKontextIgnorieren(PaamBaumelement paamBaumelement) {
		// Has the same rule as hasBasisfunktion; if one changes, this one changes with it.
		return hasBasisfunktion(paamBaumelement);
	}

	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit Basisfunktionsrecht prüfbar sein?
	 */
	public boolean hasBasisfunktion(PaamBaumelement paamBaumelement) {
		// Same exclusions as hasVersion, except that functions, sub-elements and unversioned
		// elements stay allowed while systems are excluded.
		if (paamBaumelement.isParameterOrParameterPaketierungPaamElementTyp()
				|| paamBaumelement.isOriginal()
				|| paamBaumelement.getIsKategorie()
				|| paamBaumelement.isSystemPaamElementTyp()) {
			return false;
		}

		if (!paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.getFirstParentMitStrukturierterVersionierung() != null) {
			if (paamBaumelement.isOriginal() || paamBaumelement.isZuordnungInnerhalbDesPRM()) {
				return false;
			}
		}
		if (paamBaumelement.getLastParentMitStrukturierterVersionierung() != null &&
				paamBaumelement.getLastParentMitStrukturierterVersionierung().isOriginal()) {
			return false;
		}
		return true;
	}

	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit Standardfunktionsrecht prüfbar sein?
	 */
	public boolean hasStandardfunktion(PaamBaumelement paamBaumelement) {
		// Uses the same rule as hasBasisfunktion, so the two are always equal.
		return hasBasisfunktion(paamBaumelement);
	}

	/**
	 * Since both functions share one rule, this is true exactly when hasBasisfunktion is true; the
	 * parameter check only ends the call earlier.
	 */
	public boolean hasBasisfunktionOderStandardfunktion(PaamBaumelement paamBaumelement) {
		if (paamBaumelement.isParameterOrParameterPaketierungPaamElementTyp()) {
			return false;
		}

		if (!hasBasisfunktion(paamBaumelement) && !hasStandardfunktion(paamBaumelement)) {
			return false;
		}

		return true;
	}

	public boolean hasAlternativeFunktion(PaamBaumelement paamBaumelement) {
		return hasStatus(paamBaumelement);
	}

	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit AufgabenSindZuweisbar prüfbar sein?
	 */
	public boolean hasAufgabenSindZuweisbar(PaamBaumelement paamBaumelement) {
		// Categories may take tasks only when they are plant categories.
		if (paamBaumelement.isParameterOrParameterPaketierungPaamElementTyp()
				|| (paamBaumelement.getIsKategorie() && !paamBaumelement.isAnlagenCategory())
				|| paamBaumelement.isFunktionsPaamElementTyp()
		) {
			return false;
		}

		return true;
	}

	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit gültigem Versionselement prüfbar sein?
	 */
	public boolean hasGueltigesVersionselement(PaamBaumelement paamBaumelement) {
		if (paamBaumelement.isParameterOrParameterPaketierungPaamElementTyp()
				|| !paamBaumelement.getIsVersionselement()
		) {
			return false;
		}
		return true;
	}

	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit Parameter FuerKundenSichtbar prüfbar sein?
	 */
	public boolean hasFuerKundenSichtbar(PaamBaumelement paamBaumelement) {
		// Visibility for customers follows the same rule as assigning tasks.
		return hasAufgabenSindZuweisbar(paamBaumelement);
	}

	/**
	 * Soll der PaamBaumelement in einem bestimmten Kontext mit Parameter Anzahl prüfbar sein?
	 */
	public boolean hasAnzahl(PaamBaumelement paamBaumelement) {
		if (!hasBasisfunktionOderStandardfunktion(paamBaumelement)) {
			return false;
		}
		return true;
	}

}
