/*
 * Builds controlling rows for every project under a parent, which is either an Ordnungsknoten or a
 * ProjektElement. generateStunden and generateKosten both go through generate, which collects the
 * projects, maps each one in parallel with the matching create method, and sorts the result by
 * project number. Each create method reads the figures from the project, decides whether a leading
 * SAP plan, any SAP plan and a substitute plan are present, and passes these flags to
 * PlanungsStatus.get for the status.
 */
package de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektPlanungsControllingGenerator {
	private static final Logger log = LoggerFactory.getLogger(ProjektPlanungsControllingGenerator.class);

	public static List<ProjektPlanungsControllingDataElementStunden> generateStunden(final PersistentAdmileoObject parent) {
		return generate(parent, ProjektPlanungsControllingGenerator::createStundenElement);
	}

	
	public static List<ProjektPlanungsControllingDataElementKosten> generateKosten(final PersistentAdmileoObject parent) {
		return generate(parent, ProjektPlanungsControllingGenerator::createKostenElement);
	}

	/**
	 * Any other parent type leaves the list empty, so the result is an empty list. Because of
	 * parallelStream the mapper runs on several threads, so it must not rely on shared mutable
	 * state.
	 */
	private static <T extends ProjektPlanungsControllingDataElement<?>> List<T> generate(final PersistentAdmileoObject parent,
			final Function<? super ProjektElement, T> mapper) {
		List<ProjektElement> projekte = Collections.emptyList();
		if (parent instanceof Ordnungsknoten) {
			projekte = ((Ordnungsknoten) parent).getProjekteRekursiv();
		} else if (parent instanceof ProjektElement) {
			final ProjektElement parentProjekt = (ProjektElement) parent;
			// The recursive child list is changed in place, so getChildrenRekursiv must return a
			// modifiable list. The parent is inserted so that its own row is included; the sort
			// below later decides its final position.
			projekte = parentProjekt.getChildrenRekursiv();
			projekte.add(0, parentProjekt);
		}
		
		// Sorting by project number, ignoring case, gives a fixed order despite the parallel
		// mapping, and the collected list keeps that sorted order. A null project number in any
		// row throws inside the comparator.
		return projekte.parallelStream()
				.map(mapper)
				.sorted((o1, o2) -> o1.getProjektNummer().compareToIgnoreCase(o2.getProjektNummer()))			
				.collect(Collectors.toList());
	}
	
	private static ProjektPlanungsControllingDataElementStunden createStundenElement(final ProjektElement projekt) {
		String projektNummer = getProjektnummer(projekt);
		String projektName = projekt.getName();
		TranslatableString projektTyp = projekt.getProjektTyp().getTranslatableName();
		String projektLeiter = getProjektleiter(projekt);

		Duration sapPlanGesamt = projekt.getPlanstundenVonKonten();
		Duration sapPlanFuehrend = projekt.getPlanstundenVonKontenNurFuehrend();
		Duration ersatzPlanGesamt = projekt.getSummeErsatzplanStunden();
		Duration effektiverPlan = projekt.getPlanStunden();

		Duration geplantAufAP = projekt.getVerplantAPStunden();
		Duration getplantAufRessource = projekt.getVerplantRessourcenStunden();
		Duration geleistet = projekt.getIstStunden();

		Double fertigstellungsGrad = projekt.getFortschrittStunden();

		// A plan counts as present only if it is non-null and not ZERO_DURATION. For example, a
		// leading SAP plan of zero, a total SAP plan of 8 hours and a substitute plan of zero give
		// get(false, true, false), which is ERSATZPLAN_SAP.
		boolean hasSapPlanFuehrend = (sapPlanFuehrend != null && !sapPlanFuehrend.equals(Duration.ZERO_DURATION));
		boolean hasSapPlan = (sapPlanGesamt != null && !sapPlanGesamt.equals(Duration.ZERO_DURATION));
		boolean hasErsatzplan = (ersatzPlanGesamt != null && !ersatzPlanGesamt.equals(Duration.ZERO_DURATION));

		Date startDate = projekt.getRealDatumStart();
		Date endDate = projekt.getRealDatumEnde();

		PlanungsStatus planungsStatus = PlanungsStatus.get(hasSapPlanFuehrend, hasSapPlan, hasErsatzplan);

		return new ProjektPlanungsControllingDataElementStunden(projekt.getId(), projektNummer, projektName, projektTyp, projektLeiter, planungsStatus,
				sapPlanGesamt, sapPlanFuehrend, ersatzPlanGesamt, effektiverPlan, geplantAufAP, getplantAufRessource, geleistet, fertigstellungsGrad,
				startDate, endDate);
	}

	private static ProjektPlanungsControllingDataElementKosten createKostenElement(final ProjektElement projekt) {
		String projektNummer = getProjektnummer(projekt);
		String projektName = projekt.getName();
		TranslatableString projektTyp = projekt.getProjektTyp().getTranslatableName();
		String projektLeiter = getProjektleiter(projekt);

		double sapPlanGesamt = projekt.getPlanKostenDLVonKonten();
		double sapPlanFuehrend = projekt.getPlanKostenDLVonKontenNurFuehrend();
		double ersatzPlanGesamt = projekt.getSummeErsatzplanKosten();
		double effektiverPlan = projekt.getPlanKostenDL();

		double geplantAufAP = projekt.getVerplanAPKostenDL();
		double getplantAufRessource = projekt.getVerplantRessourcenKostenDL();
		double geleistet = projekt.getIstKostenDL();

		Double fertigstellungsGrad = projekt.getFortschrittKostenDL();

		// Costs are primitives, so a plan counts as present exactly when it is non-zero. For
		// example, leading and total SAP costs of 0.0 and substitute costs of 500.0 give
		// get(false, false, true), which is ERSATZPLAN.
		boolean hasSapPlanFuehrend = (sapPlanFuehrend != 0);
		boolean hasSapPlan = (sapPlanGesamt != 0);
		boolean hasErsatzplan = (ersatzPlanGesamt != 0);

		Date startDate = projekt.getRealDatumStart();
		Date endDate = projekt.getRealDatumEnde();

		PlanungsStatus planungsStatus = PlanungsStatus.get(hasSapPlanFuehrend, hasSapPlan, hasErsatzplan);

		return new ProjektPlanungsControllingDataElementKosten(projekt.getId(), projektNummer, projektName, projektTyp, projektLeiter, planungsStatus,
				sapPlanGesamt, sapPlanFuehrend, ersatzPlanGesamt, effektiverPlan, geplantAufAP, getplantAufRessource, geleistet, fertigstellungsGrad,
				startDate, endDate);
	}

	/**
	 * Root projects use getProjektnummer and every other element uses getProjektNummerFull; this
	 * value is the sort key in generate.
	 */
	private static String getProjektnummer(final ProjektElement projekt) {
		return projekt.isRoot() ? projekt.getProjektnummer() : projekt.getProjektNummerFull();
	}

	/**
	 * Takes the first role, in list order, whose company role name contains both "Projektleiter"
	 * and "SAP-PS" (case-sensitive), and returns that role's person name. Returns null when no
	 * role matches.
	 */
	private static String getProjektleiter(final ProjektElement projekt) {
		return projekt.getRollen().stream()
				.filter(r -> r.getFirmenrolle().getName().contains("Projektleiter"))
				.filter(r -> r.getFirmenrolle().getName().contains("SAP-PS"))
				.map(r -> r.getPerson_2().getName())
				.findFirst()
				.orElse(null);

	}

}
