/*
 * Builds maps of display labels, one string per locale, for project types and account element
 * types, using the injected constants object. Each map of type labels is an EnumMap that is built
 * on its first lookup and then kept in a field, so later calls reuse it. constantLabel instead
 * gives the same fixed string for every supported locale.
 */
package de.belnevex.emps.server.admileoweb.projekte.utils;

import de.belnevex.context.shared.locale.SupportedLocalesHolder;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstantsMultilingual;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class ProjMultilingualHelper {

	private final ProjSrvConstantsMultilingual projSrvConstants;
	private final SupportedLocalesHolder localesHolder;
	/**
	 * Stays null until the first call to getProjektTypLabels, which builds the map once and keeps
	 * it for all later calls.
	 */
	private Map<Projekttyp, Map<Locale, String>> projektTypLabels;
	/**
	 * Follows the same lazy pattern through getKontoElementTypLabels, starting at the field
	 * default of null.
	 */
	private Map<KontoElementTyp, Map<Locale, String>> kontoElementTypLabels;

	@Inject
	public ProjMultilingualHelper(ProjSrvConstantsMultilingual projSrvConstants, SupportedLocalesHolder localesHolder) {
		this.projSrvConstants = projSrvConstants;
		this.localesHolder = localesHolder;
		this.projektTypLabels = null;
	}

	/**
	 * Builds a new map on every call. For example, with supported locales de and en and label "X",
	 * the result is {de=X, en=X}. If no locales are supported, the map is empty.
	 */
	public Map<Locale, String> constantLabel(String label) {
		Map<Locale, String> labels = new HashMap<>();
		localesHolder.getSupportedLocales().forEach(l -> labels.put(l, label));
		return labels;
	}

	/**
	 * The first call builds the whole cache. A Projekttyp that createProjektTypLabels does not put
	 * into the map yields null.
	 */
	public Map<Locale, String> getProjektTypLabels(Projekttyp projektTyp) {
		if (projektTypLabels == null) {
			projektTypLabels = createProjektTypLabels();
		}
		return projektTypLabels.get(projektTyp);
	}

	/**
	 * Works like getProjektTypLabels. A KontoElementTyp without an entry below yields null.
	 */
	public Map<Locale, String> getKontoElementTypLabels(KontoElementTyp kontoElementTyp) {
		if (kontoElementTypLabels == null) {
			kontoElementTypLabels = createKontoElementTypLabels();
		}
		return kontoElementTypLabels.get(kontoElementTyp);
	}

	private Map<Projekttyp, Map<Locale, String>> createProjektTypLabels() {
		// An EnumMap keeps its keys in enum declaration order. Each value is the locale map
		// exactly as the constants method returns it.
		Map<Projekttyp, Map<Locale, String>> newProjektTypLabels = new EnumMap<>(Projekttyp.class);

		newProjektTypLabels.put(Projekttyp.EXT, projSrvConstants.externesProjekt());
		newProjektTypLabels.put(Projekttyp.EXT_ZUK, projSrvConstants.externesPortfolioProjekt());
		newProjektTypLabels.put(Projekttyp.IDEE, projSrvConstants.projektIdee());
		newProjektTypLabels.put(Projekttyp.INT, projSrvConstants.internesProjekt());
		newProjektTypLabels.put(Projekttyp.INT_ZUK, projSrvConstants.internesPortfolioProjekt());
		newProjektTypLabels.put(Projekttyp.KST, projSrvConstants.kostenstellenProjekt());
		newProjektTypLabels.put(Projekttyp.PV, projSrvConstants.personalVermittlungsProjekt());

		return newProjektTypLabels;
	}

	private Map<KontoElementTyp, Map<Locale, String>> createKontoElementTypLabels() {
		// Six account element types get a label map. Any other constant of the enum has no entry.
		Map<KontoElementTyp, Map<Locale, String>> newKontoElementTypLabels = new EnumMap<>(KontoElementTyp.class);

		newKontoElementTypLabels.put(KontoElementTyp.KONTO, projSrvConstants.konto());
		newKontoElementTypLabels.put(KontoElementTyp.KONTO_DL_INTERN, projSrvConstants.kontoFuerEigeneDl());
		newKontoElementTypLabels.put(KontoElementTyp.KONTO_DL_EXTERN, projSrvConstants.kontoFuerFremdeDl());
		newKontoElementTypLabels.put(KontoElementTyp.KONTOGRUPPE, projSrvConstants.kontogruppe());
		newKontoElementTypLabels.put(KontoElementTyp.BILANZKONTO, projSrvConstants.bilanzkonto());
		newKontoElementTypLabels.put(KontoElementTyp.RECHENKONTO, projSrvConstants.rechenkonto());

		return newKontoElementTypLabels;
	}

}
