package de.belnevex.emps.server.dataModel.ktm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XKontaktcompanyZusatzfelderWert;
import de.belnevex.emps.server.dataModel.XKontaktpersonZusatzfelderWert;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.DATENTYP;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.OPERATOR;

import org.junit.jupiter.api.Test;

/**
 * Whether a CRM area releases a contact (company or person) to the contact tree and the contact
 * search (CrmBereich.hatFreigabeFuerKontakt): every filter of the area must have at least one rule
 * that the contact's additional-field value passes; rules on fields meant for the other kind of
 * contact are left out; an area without filters releases every contact. Filters, rules and the
 * stored values are held in memory here.
 */
class CrmBereichTest {

	private final List<ICrmbereichFilter> filter = new ArrayList<>();
	/**
	 * Keyed by identity, since the fields are anonymous objects with equal contents; equal fields
	 * must not share a value.
	 */
	private final Map<ZusatzfeldImpl, String> firmenWerte = new IdentityHashMap<>();
	private final Map<ZusatzfeldImpl, String> personenWerte = new IdentityHashMap<>();

	private final CrmBereich bereich = new CrmBereich() {
		@Override
		public List<ICrmbereichFilter> getAllCrmbereichFilter(IOrganisationsElement ebene) {
			return filter;
		}
	};

	private final Company firma = new Company() {
		@Override
		public XKontaktcompanyZusatzfelderWert getXKontaktcompanyZusatzfelderWert(ZusatzfeldImpl feld) {
			String wert = firmenWerte.get(feld);
			// Without a stored value the contact has no value object at all.
			return wert == null ? null : new XKontaktcompanyZusatzfelderWert() {
				@Override
				public String getWert() {
					return wert;
				}
			};
		}
	};

	private final Person person = new Person() {
		@Override
		public XKontaktpersonZusatzfelderWert getXKontaktpersonZusatzfelderWert(ZusatzfeldImpl feld) {
			String wert = personenWerte.get(feld);
			return wert == null ? null : new XKontaktpersonZusatzfelderWert() {
				@Override
				public String getWert() {
					return wert;
				}
			};
		}
	};

	private final ZusatzfeldImpl mitarbeiterzahl = feldFuer(Company.class);
	private final ZusatzfeldImpl branche = feldFuer(Company.class);
	private final ZusatzfeldImpl abteilung = feldFuer(Person.class);

	/** An additional field limited to contacts of the given kind. */
	private static ZusatzfeldImpl feldFuer(Class<?> kontaktTyp) {
		return new ZusatzfeldImpl() {
			@Override
			public String getTypbegrenzung() {
				// The kind of contact is named by the canonical class name of Company or Person.
				return kontaktTyp.getCanonicalName();
			}
		};
	}

	private static IXCrmbereichfilterZusatzfelder regel(IFelder feld, OPERATOR operator, String wert, DATENTYP typ) {
		// Map.of rejects null keys and values, so neither the field nor the value of a rule may be
		// null here.
		return proxy(IXCrmbereichfilterZusatzfelder.class, Map.of("getFelder", feld, "getVergleichsoperator", operator.name(),
				"getWert", wert, "getDatentyp", typ));
	}

	/** A filter of the area whose rules are joined by "or". */
	private void filter(IXCrmbereichfilterZusatzfelder... regeln) {
		// Every call adds one filter; the rules within it are joined by "or".
		filter.add(proxy(ICrmbereichFilter.class, Map.of("getAllXCrmbereichfilterZusatzfelder", List.of(regeln))));
	}

	private static <T> T proxy(Class<T> type, Map<String, Object> answers) {
		// Methods not listed answer null; one with a primitive return type, such as hashCode, then
		// throws a NullPointerException.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(p, method, args) -> answers.get(method.getName())));
	}

	@Test
	void oneRuleOfEveryFilterMustBePassed() {
		// without filters every contact is released
		assertTrue(bereich.hatFreigabeFuerKontakt(firma, null));

		firmenWerte.put(mitarbeiterzahl, "250");
		firmenWerte.put(branche, "Handel");

		// either rule of the first filter passes
		filter(regel(mitarbeiterzahl, OPERATOR.GROESSER_ALS, "1000", DATENTYP.GANZE_ZAHL),
				regel(branche, OPERATOR.GLEICH, "Handel", DATENTYP.ZEICHENKETTE));
		// 250 > 1000 fails, but the trade "Handel" passes, which is enough.
		assertTrue(bereich.hatFreigabeFuerKontakt(firma, null));

		// a second filter that no rule passes holds the contact back
		filter(regel(mitarbeiterzahl, OPERATOR.KLEINER_ALS, "100", DATENTYP.GANZE_ZAHL));
		assertFalse(bereich.hatFreigabeFuerKontakt(firma, null));

		firmenWerte.put(mitarbeiterzahl, "50");
		// 50 < 100 passes the second filter; the first still passes through the trade.
		assertTrue(bereich.hatFreigabeFuerKontakt(firma, null));
	}

	@Test
	void rulesOnFieldsOfTheOtherKindOfContactAreLeftOut() {
		personenWerte.put(abteilung, "Vertrieb");
		firmenWerte.put(branche, "Handel");
		filter(regel(branche, OPERATOR.GLEICH, "Handel", DATENTYP.ZEICHENKETTE),
				regel(abteilung, OPERATOR.GLEICH, "Vertrieb", DATENTYP.ZEICHENKETTE));

		// The person's rule is left out for the company, which passes through the trade.
		assertTrue(bereich.hatFreigabeFuerKontakt(firma, null));
		assertTrue(bereich.hatFreigabeFuerKontakt(person, null));

		// only the company's rule is left for the company
		firmenWerte.put(branche, "Industrie");
		// "Industrie" fails, and the person's passing rule does not count for the company.
		assertFalse(bereich.hatFreigabeFuerKontakt(firma, null));
		assertTrue(bereich.hatFreigabeFuerKontakt(person, null));

		// a filter holding only rules for companies holds every person back
		filter(regel(branche, OPERATOR.UNGLEICH, "Bau", DATENTYP.ZEICHENKETTE));
		// For a person every rule of this filter is left out, and such a filter holds the person
		// back, unlike an area without filters.
		assertFalse(bereich.hatFreigabeFuerKontakt(person, null));
	}
}
