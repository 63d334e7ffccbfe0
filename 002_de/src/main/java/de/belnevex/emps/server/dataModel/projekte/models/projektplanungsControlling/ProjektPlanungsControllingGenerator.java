/*
 * Produces one row per project for a planning-controlling view, in an hours variant and a costs
 * variant. Both public entry points go through generate, which collects the projects under a
 * parent, maps each through a row builder in parallel and sorts the rows by project number. Each
 * builder reads the SAP plan total, the leading SAP plan, the substitute plan, the effective plan,
 * the values planned on work packages and resources, the actual value and the progress. It derives
 * a PlanungsStatus from which of the three plan sources are non-zero. Shared helpers supply the
 * displayed project number and the project manager.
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

	public static List<ProjektPlanungsControllingDataElementStunden> generateStunden(PersistentAdmileoObject parent) {
		return generate(parent, ProjektPlanungsControllingGenerator::createStundenElement);
	}

	public static List<ProjektPlanungsControllingDataElementKosten> generateKosten(PersistentAdmileoObject parent) {
		return generate(parent, ProjektPlanungsControllingGenerator::createKostenElement);
	}


	/**
	 * A parent that is neither an Ordnungsknoten nor a ProjektElement yields an empty list. For a
	 * ProjektElement the parent is inserted at index 0 of its recursive children, so
	 * getChildrenRekursiv must return a modifiable list. The position does not matter, because the
	 * rows are sorted afterwards.
	 */
	private static <T extends ProjektPlanungsControllingDataElement<?>> List<T> generate(PersistentAdmileoObject parent, Function<? super ProjektElement,
			T> mapper) {
			List<ProjektElement> projekte = Collections.emptyList();

		if (parent instanceof Ordnungsknoten) {
			projekte = ((Ordnungsknoten) parent).getProjekteRekursiv();
		} else if(parent instanceof ProjektElement) {
			ProjektElement parentProjekt = (ProjektElement) parent;
			projekte = parentProjekt.getChildrenRekursiv();
			projekte.add(0, parentProjekt);
		}

		// Mapping runs on a parallel stream, so the builders must not rely on order or shared
		// mutable state. The sort is plain case-insensitive string order, not numeric: "a10" sorts
		// before "A2". A null project number throws here.
		return projekte.parallelStream().map(mapper).sorted((o1, o2) -> o1.getProjektNummer().compareToIgnoreCase(o2.getProjektNummer()))
				       .collect(Collectors.toList());
	}



	private static ProjektPlanungsControllingDataElementStunden createStundenElement(ProjektElement projekt) {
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

		// A plan source counts only when it is non-null and not equal to ZERO_DURATION.
		boolean hasSapPlanFuehrend = sapPlanFuehrend != null && !sapPlanFuehrend.equals(Duration.ZERO_DURATION);
		boolean hasSapPlan = sapPlanGesamt != null && !sapPlanGesamt.equals(Duration.ZERO_DURATION);
		boolean hasErsatzplan = ersatzPlanGesamt != null && !ersatzPlanGesamt.equals(Duration.ZERO_DURATION);
		Date startDate = projekt.getRealDatumStart();
		Date endDate = projekt.getRealDatumEnde();


		PlanungsStatus planungsStatus = PlanungsStatus.get(hasSapPlanFuehrend, hasSapPlan, hasErsatzplan);


		return new ProjektPlanungsControllingDataElementStunden(projekt.getId(), projektNummer, projektName, projektTyp, projektLeiter,
				planungsStatus, sapPlanGesamt, sapPlanFuehrend, ersatzPlanGesamt, effektiverPlan, geplantAufAP, getplantAufRessource, geleistet,
				fertigstellungsGrad, startDate, endDate);
	}

	private static ProjektPlanungsControllingDataElementKosten createKostenElement(ProjektElement projekt) {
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

		// Primitive doubles cannot be null, so only zero means a missing plan; both 0.0 and -0.0
		// give false.
		boolean hasSapPlanFuehrend = sapPlanFuehrend != 0;
		boolean hasSapPlan = sapPlanGesamt != 0;
		boolean hasErsatzplan = ersatzPlanGesamt != 0;

		Date startDate = projekt.getRealDatumStart();
		Date endDate = projekt.getRealDatumEnde();

		PlanungsStatus planungsStatus = PlanungsStatus.get(hasSapPlanFuehrend, hasSapPlan, hasErsatzplan);

		return new ProjektPlanungsControllingDataElementKosten(projekt.getId(), projektNummer, projektName, projektTyp, projektLeiter,
				planungsStatus, sapPlanGesamt, sapPlanFuehrend, ersatzPlanGesamt, effektiverPlan, geplantAufAP, getplantAufRessource, geleistet,
				fertigstellungsGrad, startDate, endDate);
	}

	/**
	 * Root projects show their own number, while sub-projects show the full number.
	 */
	private static String getProjektnummer(ProjektElement projekt) {
		return projekt.isRoot() ? projekt.getProjektnummer() : projekt.getProjektNummerFull();
	}

	/**
	 * Returns the person name of the first role, in role-list order, whose firm role name contains
	 * both "Projektleiter" and "SAP-PS", or null when no role matches.
	 */
	private static String getProjektleiter(ProjektElement projekt) {
		return projekt.getRollen().stream()
				.filter(r -> r.getFirmenrolle().getName().contains("Projektleiter"))
				.filter(r -> r.getFirmenrolle().getName().contains("SAP-PS"))
				.map(r -> r.getPerson_2().getName())
				.findFirst()
				.orElse(null);
	}

}
