// Replacement for the maker's model library class de.belnevex.model.server.i18n.projekte.ProjSrvConstantsMultilingual (not available): the texts of the area "projekte" in every supported locale; no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.projekte;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each text method builds a new map on every call, listing the default locale first and then the
 * other given locales in their order, with each locale once, and maps every locale to the method's
 * own key.
 */
public class ProjSrvConstantsMultilingual {

	private final Set<Locale> locales = new LinkedHashSet<>();

	public ProjSrvConstantsMultilingual(Locale defaultLocale, Set<Locale> allLocales) {
		locales.add(defaultLocale);
		locales.addAll(allLocales);
	}

	private Map<Locale, String> texts(String key) {
		Map<Locale, String> texts = new LinkedHashMap<>();
		locales.forEach(locale -> texts.put(locale, key));
		return texts;
	}

	public Map<Locale, String> anfangsTermin() {
		return texts("anfangsTermin");
	}

	public Map<Locale, String> bilanzkonto() {
		return texts("bilanzkonto");
	}

	public Map<Locale, String> externesPortfolioProjekt() {
		return texts("externesPortfolioProjekt");
	}

	public Map<Locale, String> externesProjekt() {
		return texts("externesProjekt");
	}

	public Map<Locale, String> internesPortfolioProjekt() {
		return texts("internesPortfolioProjekt");
	}

	public Map<Locale, String> internesProjekt() {
		return texts("internesProjekt");
	}

	public Map<Locale, String> konto() {
		return texts("konto");
	}

	public Map<Locale, String> kontoElementTyp() {
		return texts("kontoElementTyp");
	}

	public Map<Locale, String> kontoFuerEigeneDl() {
		return texts("kontoFuerEigeneDl");
	}

	public Map<Locale, String> kontoFuerFremdeDl() {
		return texts("kontoFuerFremdeDl");
	}

	public Map<Locale, String> kontogruppe() {
		return texts("kontogruppe");
	}

	public Map<Locale, String> kostenstellenProjekt() {
		return texts("kostenstellenProjekt");
	}

	public Map<Locale, String> nichtDefiniert() {
		return texts("nichtDefiniert");
	}

	public Map<Locale, String> personalVermittlungsProjekt() {
		return texts("personalVermittlungsProjekt");
	}

	public Map<Locale, String> projektIdee() {
		return texts("projektIdee");
	}

	public Map<Locale, String> projektTyp() {
		return texts("projektTyp");
	}

	public Map<Locale, String> rechenkonto() {
		return texts("rechenkonto");
	}

	public Map<Locale, String> zusatzfelder() {
		return texts("zusatzfelder");
	}
}
