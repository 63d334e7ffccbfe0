/*
 * Fills DatumKapazitaetObject days through setters and add methods and reads back ratings, totals,
 * per-entry lists and colours. Resources and jobs are dynamic proxies that answer only from a
 * fixed map of method names. Any other call fails loudly, which shows exactly what the day object
 * reads from them. Each test builds its own day, and the leading type is set before the values
 * that depend on it are read.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import de.belnevex.base.ui.Colors;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import org.junit.jupiter.api.Test;

/**
 * One day of the capacity view of the tool planning (WPM): the load of the leading resource is rated
 * against its capacity (below 90 % fine, up to 100 % warning, above overloaded, from 150 % hopeless,
 * unrated without capacity or when the resource does not lead); capacity and load add up per day,
 * while the entry per machine or per job is replaced; and the day's colour.
 */
class DatumKapazitaetObjectTest {

	/**
	 * The handler matches by method name only and ignores the arguments; an unlisted name throws
	 * UnsupportedOperationException. Proxy also sends equals, hashCode and toString to the
	 * handler, so these throw too.
	 */
	private static <T> T stub(Class<T> type, Map<String, Object> answers) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (!answers.containsKey(method.getName())) {
				throw new UnsupportedOperationException(method.getName());
			}
			return answers.get(method.getName());
		}));
	}

	private static IFertigungsverfahrenBeinhalter ressource(long id) {
		return stub(IFertigungsverfahrenBeinhalter.class, Map.of("getId", id, "getName", "Ressource " + id));
	}

	private static IWerkzeugProjektelement schritt(long id) {
		// The number is 100 + id, so schritt(7) has number 107, which appears below in the name
		// "107 Schritt".
		return stub(IWerkzeugProjektelement.class, Map.of("getId", id, "getNummer", 100 + id, "getName", "Schritt"));
	}

	/**
	 * Rates one day on which machine hours lead, using only the given load and capacity.
	 */
	private static AuslastungsbewertungTyp maschine(long auslastung, long kapazitaet) {
		DatumKapazitaetObject tag = new DatumKapazitaetObject();
		tag.setPlanstundenpriorisierungsTyp(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND);
		tag.setMaschinenAuslastung(auslastung);
		tag.setMaschinenKapazitaet(kapazitaet);
		return tag.getMaschinenauslastungsbewertung();
	}

	@Test
	void loadOfTheLeadingResourceIsRatedAgainstItsCapacity() {
		// 540 / 600 = 90 % is still OK; 541 is just above, so it is a warning, and 600 = 100 % is
		// still a warning. 601 is overloaded, 899 ≈ 149.8 % is still overloaded, and 900 = 150 %
		// is hopeless.
		assertEquals(AuslastungsbewertungTyp.OK, maschine(540, 600));
		assertEquals(AuslastungsbewertungTyp.WARNUNG, maschine(541, 600));
		assertEquals(AuslastungsbewertungTyp.WARNUNG, maschine(600, 600));
		assertEquals(AuslastungsbewertungTyp.UEBERLASTET, maschine(601, 600));
		assertEquals(AuslastungsbewertungTyp.UEBERLASTET, maschine(899, 600));
		assertEquals(AuslastungsbewertungTyp.HOFFNUNGSLOS_UEBERLASTETET, maschine(900, 600));
		// With capacity 0, any load counts as overloaded; only 0 of 0 stays unrated.
		assertEquals(AuslastungsbewertungTyp.UEBERLASTET, maschine(30, 0));
		assertEquals(AuslastungsbewertungTyp.UNBEWERTET, maschine(0, 0));
	}

	@Test
	void onlyTheLeadingResourceIsRatedAndCounted() {
		DatumKapazitaetObject tag = new DatumKapazitaetObject();
		// Employees at 900 / 480 = 187.5 % would be hopeless if rated; machines at 100 / 600 ≈
		// 16.7 % are fine.
		tag.setMitarbeiterAuslastung(900);
		tag.setMitarbeiterKapazitaet(480);
		tag.setMaschinenAuslastung(100);
		tag.setMaschinenKapazitaet(600);

		tag.setPlanstundenpriorisierungsTyp(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND);
		assertEquals(AuslastungsbewertungTyp.UNBEWERTET, tag.getMitarbeiterauslastungsbewertung());
		assertEquals(AuslastungsbewertungTyp.OK.getColor(), tag.getFuehrendauslastungsbewertungsColor());
		assertEquals(600, tag.getFuehrendeKapazitaet());
		assertEquals(100, tag.getFuehrendeAuslastung());

		tag.setPlanstundenpriorisierungsTyp(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND);
		assertEquals(AuslastungsbewertungTyp.HOFFNUNGSLOS_UEBERLASTETET, tag.getMitarbeiterauslastungsbewertung());
		assertEquals(AuslastungsbewertungTyp.UNBEWERTET, tag.getMaschinenauslastungsbewertung());
		assertEquals(480, tag.getFuehrendeKapazitaet());
		assertEquals(900, tag.getFuehrendeAuslastung());

		tag.setPlanstundenpriorisierungsTyp(PlanstundenpriorisierungsTyp.WERKZEUGSTUNDEN_FUEHREND);
		// With tool hours leading, neither machine nor employee values count: the capacity is 0
		// and there is no colour.
		assertEquals(0, tag.getFuehrendeKapazitaet());
		assertNull(tag.getFuehrendauslastungsbewertungsColor());
	}

	@Test
	void totalsAddUpWhileTheEntryPerResourceOrJobIsReplaced() {
		DatumKapazitaetObject tag = new DatumKapazitaetObject();
		tag.setPlanstundenpriorisierungsTyp(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND);
		tag.addMaschinenKapazitaet(60, ressource(5));
		tag.addMaschinenKapazitaet(120, ressource(6));
		// Machine 5 is added a second time: the total adds up to 60 + 120 + 30 = 210, but its
		// entry holds only the last 30.
		tag.addMaschinenKapazitaet(30, ressource(5));
		tag.addMitarbeiterKapazitaet(480, ressource(9));
		tag.addMaschinenAuslastung(45, schritt(7));
		tag.addMaschinenAuslastung(15, schritt(8));

		assertEquals(210, tag.getMaschinenKapazitaet());
		assertEquals(480, tag.getMitarbeiterKapazitaet());
		assertEquals(60, tag.getMaschinenAuslastung());
		// the entry of machine 5 keeps its place and holds the last minutes
		assertEquals(List.of(30L, 120L, 480L), tag.getAllFertigungsverfahrenbeinhalter().stream().map(MinutenProWerkzeugProjektelement::getMinuten).toList());
		// true selects the leading resources only (machines 5 and 6) and drops employee 9's 480.
		assertEquals(List.of(30L, 120L), tag.getFuehrendeMinutenProWerkzeugProjektelement(true).stream().map(MinutenProWerkzeugProjektelement::getMinuten).toList());
		// false lists the jobs; each name is the job number followed by its name.
		assertEquals(List.of("107 Schritt", "108 Schritt"), tag.getFuehrendeMinutenProWerkzeugProjektelement(false).stream().map(MinutenProWerkzeugProjektelement::getName).toList());
		// A new proxy for job 8 is another instance whose equals would throw, so the 15 minutes
		// are found through the values the stub answers, not by instance.
		assertEquals(15, tag.getMinutenOfWerkzeugProjektelemente(schritt(8)));
		// An unknown job gives 0, not null.
		assertEquals(0, tag.getMinutenOfWerkzeugProjektelemente(schritt(3)));
	}

	@Test
	void machineAndEmployeeLoadOfOneJobAreBothKept() {
		DatumKapazitaetObject tag = new DatumKapazitaetObject();
		// No leading type is set yet; employee and machine minutes for the same job stay two
		// entries, in the order they were added.
		tag.addMitarbeiterAuslastung(120, schritt(7));
		tag.addMaschinenAuslastung(45, schritt(7));

		assertEquals(List.of(120L, 45L), tag.getAllWerkzeugProjektelemente().stream().map(MinutenProWerkzeugProjektelement::getMinuten).toList());
		tag.setPlanstundenpriorisierungsTyp(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND);
		assertEquals(List.of(120L), tag.getFuehrendeMinutenProWerkzeugProjektelement(false).stream().map(MinutenProWerkzeugProjektelement::getMinuten).toList());
	}

	@Test
	void aDayWithoutCapacityAndLoadTakesTheColourOfItsDayType() {
		DatumKapazitaetObject tag = new DatumKapazitaetObject();
		tag.setPlanstundenpriorisierungsTyp(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND);
		// An empty day takes the leading colour for its own leading type and the non-leading
		// colour for any other.
		assertEquals(PlanstundenpriorisierungsTyp.COLOR_FUEHREND, tag.getBackgroundColor(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND));
		assertEquals(PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND, tag.getBackgroundColor(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND));

		tag.setSamstag(true);
		assertEquals(Colors.SAMSTAG, tag.getBackgroundColor(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND));
		tag.setFeiertag(true);
		// A holiday colour overrides the Saturday colour.
		assertEquals(Colors.SONNTAG_FEIERTAG, tag.getBackgroundColor(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND));

		tag.setMaschinenKapazitaet(60);
		// As soon as there is capacity, the leading colour wins again, even on a holiday.
		assertEquals(PlanstundenpriorisierungsTyp.COLOR_FUEHREND, tag.getBackgroundColor(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND));

		DatumKapazitaetObject ausserBetrieb = new DatumKapazitaetObject();
		ausserBetrieb.setOutOfOrder(true);
		// A day out of order takes the absence colour even without a type; a new day's day-type
		// colour is white.
		assertEquals(Colors.ABWESEND_DEFAULT, ausserBetrieb.getBackgroundColor(null));
		assertEquals(Color.WHITE, new DatumKapazitaetObject().getColorOfDaytype());
	}
}
