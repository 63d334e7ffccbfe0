/*
 * Gathers the project elements a report should cover, starting from whatever root object the
 * report is called on, and narrows them to a reporting period. getFromDate and getToDate derive
 * that period from whichever of the three supported time filters is set. getObjects collects
 * projects from an Ordnungsknoten tree, from a PersoenlicherOrdnungsknoten filtered by report
 * rights, or from a single ProjektElement. It then sorts them by full project number and passes
 * them to getProjectsDuringPeriod, which keeps only the projects that touch the period.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtRecht;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.RrmServer;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorProjekte extends AbstractObjectCollector<ProjektElement> {

	/**
	 * Built on the first call of getPossibleFilterTypes and reused afterwards.
	 */
	private Set<FilterType> filterTypeSet;

	public CollectorProjekte(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	/**
	 * Zeitraum Filter Kombination die am genauesten Eingrenzt einen Von Bis Filter z.B.
	 */
	public DateUtil getFromDate() {
		// Sources are tried in this order: an explicit day range, then a single month-year filter,
		// then a month-year range. The first complete source decides the start.
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		if(dateUtil == null) {
			// Versuche es über den Monat-Jahr Filter
			Number vonMonat = (Number) super.getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.MONAT);
			Number vonJahr = (Number) super.getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.JAHR);
			// Month and year are both required. If either is missing, both are read again from the
			// month-year range filter, so values from the two filters are never mixed.
			if(vonMonat == null || vonJahr == null) {
				// Versuche es über den Monat-Jahr von bis Filter
				vonMonat = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT);
				vonJahr = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR);
			}
			// If no source gives a complete pair, null is returned, and getProjectsDuringPeriod
			// then skips period filtering.
			if(vonMonat != null && vonJahr != null) {
				// Das Von-Datum ergibt sich aus dem Monat-Jahr Filter
				dateUtil = new DateUtil();
				// The start is the first day of the given month and year. The month value is
				// passed to the calendar field as given.
				dateUtil.set(Calendar.DAY_OF_MONTH, 1);
				dateUtil.set(Calendar.MONTH, vonMonat.intValue());
				dateUtil.set(Calendar.YEAR, vonJahr.intValue());
			}
		}
		return dateUtil;
	}

	/**
	 * Zeitraum Filter Kombination die am genauesten Eingrenzt einen Von Bis Filter z.B.
	 */
	public DateUtil getToDate() {
		// Uses the same source order as getFromDate but reads the end criteria. With a single
		// month-year filter, start and end therefore fall in the same month.
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM);
		if(dateUtil == null) {
			// Versuche es über den Monat-Jahr Filter
			Number bisMonat = (Number) super.getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.MONAT);
			Number bisJahr = (Number) super.getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.JAHR);
			if(bisMonat == null || bisJahr == null) {
				// Versuche es über den Monat-Jahr von bis Filter
				bisMonat = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT);
				bisJahr = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR);
			}
			if(bisMonat != null  && bisJahr != null) {
				// Das Bis-Datum ergibt sich aus dem Monat-Jahr Filter
				dateUtil = new DateUtil();
				// The day is set to 1 before the month and year, so a current day such as 31
				// cannot roll over into the next month when the target month is shorter. The last
				// day of the month is applied only after that.
				dateUtil.set(Calendar.DAY_OF_MONTH, 1);
				dateUtil.set(Calendar.MONTH, bisMonat.intValue());
				dateUtil.set(Calendar.YEAR, bisJahr.intValue());
				// getActualMaximum returns the length of the target month, so for February of a
				// leap year the end becomes the 29th.
				dateUtil.set(Calendar.DAY_OF_MONTH, dateUtil.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		}
		return dateUtil;
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		// The TreeSet keeps the offered filter types in the enum's natural order.
		if(filterTypeSet == null) {
			this.filterTypeSet = new TreeSet<FilterType>(Arrays.asList(
					FilterType.VON_BIS__TAG_MONAT_JAHR,
					FilterType.MONAT_JAHR,
					FilterType.VON_BIS__MONAT_JAHR
					));
		}
		return filterTypeSet;
	}

	@Override
	public List<ProjektElement> getObjects(PersistentEMPSObject rootElement) {
		List<ProjektElement> list = new ArrayList<>();
		// For an Ordnungsknoten root, the period is stamped onto the root node itself, and
		// projects are then gathered from each node in the recursive child list.
		if(rootElement instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) rootElement;
			ordnungsknoten.setGenerierungsInfoStartDate(getFromDate());
			ordnungsknoten.setGenerierungsInfoEndDate(getToDate());
			List<Ordnungsknoten> childrenRekursiv = ordnungsknoten.getChildrenRekursiv();
			// Appending the root makes its own directly attached projects count as well.
			childrenRekursiv.add(ordnungsknoten);
			for(Ordnungsknoten tempOrdnungsknoten:childrenRekursiv) {
				list.addAll(tempOrdnungsknoten.getProjekte());
			}
		} else if(rootElement instanceof PersoenlicherOrdnungsknoten) {
			PersoenlicherOrdnungsknoten portfolioknoten = (PersoenlicherOrdnungsknoten) rootElement;
			Set<ProjektElement> retProjekte = new HashSet<ProjektElement>();

			// Administrators get every project of the portfolio without any rights check.
			if(portfolioknoten.getDataServer().getRechtePerson().isAdministrator()) {
				List<ProjektElement> portfolioProjekte = portfolioknoten.getProjekte();
				if(portfolioProjekte != null && !portfolioProjekte.isEmpty()) {
					retProjekte.addAll(portfolioProjekte);
				}

			} else {
				// Roles granted on the portfolio's underlying Ordnungsknoten are added to each
				// project's own roles below, so rights held on the node also grant access to its
				// projects.
				List<Firmenrolle> firmenrollenForOrdnungsknoten = RrmServer.getInstance().getFirmenrollenForAufrufObjekt(portfolioknoten.getOrdnungsknoten());
				List<Systemrolle> systemrollenForOrdnungsknoten = RrmServer.getInstance().getSystemrollenForAufrufObjekt(portfolioknoten.getOrdnungsknoten());

				List<Firmenrolle> firmenrollenBericht = new ArrayList<Firmenrolle>();
				List<Systemrolle> systemrollenBericht = new ArrayList<Systemrolle>();

				// Report rights of the MPM module are split into system roles and company roles.
				// Other right types are ignored.
				List<BerichtRecht> allBerichtRechte = getBerichtDatencontainerEnum().getBericht().getAllBerichtRechteForModul(BerichtAufrufModul.MPM);
				for (BerichtRecht berichtRecht : allBerichtRechte) {
					if(berichtRecht.getRecht() instanceof Systemrolle) {
						systemrollenBericht.add((Systemrolle) berichtRecht.getRecht());

					} else if(berichtRecht.getRecht() instanceof Firmenrolle) {
						firmenrollenBericht.add((Firmenrolle) berichtRecht.getRecht());
					}
				}

				List<ProjektElement> projekte = portfolioknoten.getProjekte();
				for (ProjektElement projektElement : projekte) {
					List<Firmenrolle> firmenrollenForAufrufObjekt = RrmServer.getInstance().getFirmenrollenForAufrufObjekt(projektElement);
					// A project qualifies if any company role allowed for the report appears among
					// the project's company roles plus those of the node.
					if(!firmenrollenForOrdnungsknoten.isEmpty()) {
						firmenrollenForAufrufObjekt.addAll(firmenrollenForOrdnungsknoten);
					}
					for (Firmenrolle firmenrolle : firmenrollenBericht) {
						if(firmenrollenForAufrufObjekt.contains(firmenrolle)) {
							retProjekte.add(projektElement);
							break;
						}
					}

					// System roles are checked only when the company-role test has not already
					// included the project.
					if(!retProjekte.contains(projektElement)) {
						List<Systemrolle> systemrollenForAufrufObjekt = RrmServer.getInstance().getSystemrollenForAufrufObjekt(projektElement);
						if(!systemrollenForOrdnungsknoten.isEmpty()) {
							systemrollenForAufrufObjekt.addAll(systemrollenForOrdnungsknoten);
						}
						for (Systemrolle systemrolle : systemrollenForAufrufObjekt) {
							if(systemrollenBericht.contains(systemrolle)) {
								retProjekte.add(projektElement);
								break;
							}
						}
					}
				}
			}
			// The HashSet drops duplicate projects, and the sort below puts them back into a fixed
			// order.
			list.addAll(retProjekte);

		} else if(rootElement instanceof ProjektElement) {
			ProjektElement projekt = (ProjektElement) rootElement;
			projekt.setGenerierungsInfoStartDate(getFromDate());
			projekt.setGenerierungsInfoEndDate(getToDate());
			list.add(projekt);
		}
		// Any other root type produces an empty list, which still passes through the sort and the
		// period filter.
		Collections.sort(list, new ComparatorProjektelementProjektnummerFull());
		return getProjectsDuringPeriod(list);
	}

	/**
	 * Prüft anhand der übergebenen Liste von Projektelementen und des Filters, ob die Projekte im Berichtszeitraum
	 * liegen. Nur dann werden sie weitergeleitet.
	 */
	private List<ProjektElement> getProjectsDuringPeriod(List<ProjektElement> list) {
		List<ProjektElement> projekteImZeitraum = new ArrayList<ProjektElement>();
		// Without both bounds, the incoming list is returned unchanged and unfiltered.
		if(getFromDate() == null || getToDate() == null) {
			projekteImZeitraum = list;
		}else{
			for (ProjektElement projektElement : list) {
				// The comparison uses only the date part of the real start and end.
				DateUtil realDatumStart = projektElement.getRealDatumStart().getOnlyDate();
				DateUtil realDatumEnde = projektElement.getRealDatumEnde().getOnlyDate();
				// A project with neither date is always kept. With only a start, it is kept if the
				// start is on or before the end of the period; with only an end, if the end is on
				// or after the start of the period. With both dates, it is kept if it spans the
				// whole period or if its start or end lies within it.
				if(realDatumStart == null && realDatumEnde == null) {
					projekteImZeitraum.add(projektElement);
				}else if(realDatumStart != null && realDatumEnde == null &&
						(realDatumStart.before(getToDate()) || realDatumStart.equals(getToDate()))) {	// Das Projekt besitzt keinen Ende Termin; starttermin <= ToDate
					projekteImZeitraum.add(projektElement);
				}else if(realDatumStart == null && realDatumEnde != null &&
						(realDatumEnde.afterDate(getFromDate()) || realDatumEnde.equals(getFromDate()))) {	// Das Projekt besitzt keinen Start Termin; endtermin >= FromDate
					projekteImZeitraum.add(projektElement);
				}else if(realDatumStart != null && realDatumEnde != null &&
						realDatumStart.before(getFromDate()) && realDatumEnde.afterDate(getToDate())) {	// Realstart liegt vor FromDate und endet NACH Todate
					projekteImZeitraum.add(projektElement);
				}else if(realDatumStart != null && realDatumEnde != null &&
						(DateUtil.between(realDatumStart, getFromDate(), getToDate()) || DateUtil.between(realDatumEnde, getFromDate(), getToDate()))) {
					// For a period from 1.3. to 31.3., a project running from 15.2. to 10.3. is
					// kept because its end falls inside the period. A project running from 1.1. to
					// 28.2. matches no branch and is dropped.
					projekteImZeitraum.add(projektElement);
				}
			}
		}
		return projekteImZeitraum;
	}

}
