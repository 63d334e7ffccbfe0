/*
 * Gathers the project elements a report runs over, starting from a root object, and keeps those
 * whose real start and end dates touch the report period. The period comes from filter values read
 * through getFilterValue: an exact day date wins, then a single month/year, then a month/year
 * range. getFromDate and getToDate work this out again on every call. getObjects branches on the
 * root's type: a structure node with all its descendants, a personal node filtered by the report's
 * role rights unless the user is an administrator, or a single project. It then sorts the result
 * by project number and passes it to getProjectsDuringPeriod.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtRecht;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector;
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

/**
 * Kollektor fuer alle Projekte (entweder zu einem bestimmten Zeitpunkt oder
 * in einem Zeitbereich).
 */
public class CollectorProjekte extends AbstractObjectCollector<ProjektElement> {

	/**
	 * Filter types this collector accepts, built on the first call to getPossibleFilterTypes and
	 * reused after that.
	 */
	private Set<BerichtFilterType> filterTypeSet;

	public CollectorProjekte(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

    /**
     * Liefert das Datum zurück, ab welchem die Daten für Projekte berücksichtigt werden sollen.
     */
	public DateUtil getFromDate() {
		// The day-precise filter takes precedence, and the month-based filters are only read when
		// it yields null.
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR,BerichtFilterCriterion.VON_DATUM);
		if (dateUtil == null) {

			Number vonMonat = (Number) super.getFilterValue(BerichtFilterType.MONAT_JAHR,BerichtFilterCriterion.MONAT);
			Number vonJahr = (Number) super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.JAHR);


			// The single-month filter is tried first. If either its month or its year is missing,
			// both values are replaced from the start of a month range, so a month from one filter
			// type is never paired with a year from another.
			if (vonMonat == null || vonJahr == null) {
				 vonMonat = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT);
				 vonJahr = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR);
			}

			if(vonMonat != null && vonJahr != null) {
				// The day is set to 1 before the month changes so that a current day such as 31
				// cannot spill into the next month when the target month is shorter. The month
				// value goes unchanged into Calendar.MONTH, where 0 is January.
				dateUtil = new DateUtil();
				dateUtil.set(Calendar.DAY_OF_MONTH, 1);
				dateUtil.set(Calendar.MONTH, vonMonat.intValue());
				dateUtil.set(Calendar.YEAR, vonJahr.intValue());

				// Setzt auf ersten Tag
				dateUtil.set(Calendar.DAY_OF_MONTH, dateUtil.getActualMinimum(Calendar.DAY_OF_MONTH));
			}

		}
		// Null when no period filter is set; getProjectsDuringPeriod then skips date filtering
		// altogether.
		return dateUtil;
	}

	/**
	 * Liefert das Datum zurück, bis zu welchem die Daten für Projekte berücksichtigt werden sollen.
	 */
	public DateUtil getToDate() {

		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR,BerichtFilterCriterion.BIS_DATUM);
		if (dateUtil == null) {


			// Uses the same fallback order as getFromDate but reads the range's BIS fields. With a
			// single month/year filter, both bounds fall in the same month, from its first day to
			// its last, for example 29 for MONTH 1 (February) in a leap year.
			Number bisMonat = (Number) super.getFilterValue(BerichtFilterType.MONAT_JAHR,BerichtFilterCriterion.MONAT);
			Number bisJahr = (Number) super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.JAHR);

			if (bisMonat == null || bisJahr == null) {
				bisMonat = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT);
				bisJahr = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR);
			}

			if(bisMonat != null && bisJahr !=null) {
				dateUtil = new  DateUtil();
				dateUtil.set(Calendar.DAY_OF_MONTH, 1);
				dateUtil.set(Calendar.MONTH, bisMonat.intValue());
				dateUtil.set(Calendar.YEAR, bisJahr.intValue());

				// Setzt auf letzten Tag
				dateUtil.set(Calendar.DAY_OF_MONTH, dateUtil.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		}
		return dateUtil;
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			// TreeSet keeps the three accepted types in their natural order.
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterType.MONAT_JAHR,  BerichtFilterType.VON_BIS__MONAT_JAHR));
		}
		return filterTypeSet;
	}

	/**
	 * Liefert alle Projektelemente aus dem Objekt 'rootElement' zurück.
	 *
	 * @see de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector#getObjects(de.belnevex.emps.server.base.PersistentEMPSObject)
	 */
	@Override
	public List<ProjektElement> getObjects(PersistentEMPSObject rootElement) {

		List<ProjektElement> list = new ArrayList<ProjektElement>();
		if (rootElement instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) rootElement;

			// The period is stored on the node as generation info before its projects are
			// collected.
			ordnungsknoten.setGenerierungsInfoStartDate(getFromDate());
			ordnungsknoten.setGenerierungsInfoEndDate(getToDate());
			List<Ordnungsknoten> childrenRekursiv = ordnungsknoten.getChildrenRekursiv();
			// The root is appended to its own descendants so that projects attached directly to it
			// are collected as well.
			childrenRekursiv.add(ordnungsknoten);

			for (Ordnungsknoten tempOrdnungsknoten : childrenRekursiv) {
				list.addAll(tempOrdnungsknoten.getProjekte());
			}


		} else if (rootElement instanceof PersoenlicherOrdnungsknoten) {
			PersoenlicherOrdnungsknoten portfolioknoten = (PersoenlicherOrdnungsknoten) rootElement;
			// A set, so a project reached by both role checks is added only once; the order it
			// loses is restored by the sort at the end.
			Set<ProjektElement> retProjekte = new HashSet<ProjektElement>();

			// Administrators get every project of the personal node without any role check.
			if(portfolioknoten.getDataServer().getRechtePerson().isAdministrator()) {
				List<ProjektElement> portfolioProjekte = portfolioknoten.getProjekte();
				if(portfolioProjekte != null && !portfolioProjekte.isEmpty()) { retProjekte.addAll(portfolioProjekte); }
			}
			else{
				// Roles bound to the underlying structure node are added to each project's own
				// roles below, so a right held on the node counts for all of its projects.
				List<Firmenrolle> firmenrollenForOrdnungsknoten = RrmServer.getInstance().getFirmenrollenForAufrufObjekt(portfolioknoten.getOrdnungsknoten());
				List<Systemrolle> systemrollenForOrdnungsknoten = RrmServer.getInstance().getSystemrollenForAufrufObjekt(portfolioknoten.getOrdnungsknoten());

				List<Firmenrolle> firmenrollenBericht = new ArrayList<Firmenrolle>();
				List<Systemrolle> systemrollenBericht = new ArrayList<Systemrolle>();

				// Splits the report's rights for module MPM into system roles and company roles;
				// rights of any other type are ignored.
				final List<BerichtRecht> allBerichtRechte = super.getBerichtDatencontainerEnum().getBericht().getAllBerichtRechteForModul(BerichtAufrufModul.MPM);
				for (BerichtRecht berichtRecht : allBerichtRechte) {
					if(berichtRecht.getRecht() instanceof Systemrolle){
						systemrollenBericht.add((Systemrolle) berichtRecht.getRecht());
					} else if(berichtRecht.getRecht() instanceof Firmenrolle){
						firmenrollenBericht.add((Firmenrolle) berichtRecht.getRecht());
					}
				}

				List<ProjektElement> projekte =  portfolioknoten.getProjekte();


				// A project qualifies when one of its company roles, or the node's, is among the
				// report's company roles. Only if none matches are system roles checked the same
				// way. For example, a project with no roles of its own is still kept if the node
				// carries a company role that the report grants.
				for (ProjektElement projektElement : projekte) {
					List<Firmenrolle> firmenrollenForAufrufObjekt = RrmServer.getInstance().getFirmenrollenForAufrufObjekt(projektElement);
					if(!firmenrollenForOrdnungsknoten.isEmpty()) { firmenrollenForAufrufObjekt.addAll(firmenrollenForOrdnungsknoten); }
					for (Firmenrolle firmenrolle : firmenrollenBericht) {
						if(firmenrollenForAufrufObjekt.contains(firmenrolle)){
							retProjekte.add(projektElement);
							break;
						}
					}
					if(!retProjekte.contains(projektElement)){
						List<Systemrolle> systemrollenForAufrufObjekt = RrmServer.getInstance().getSystemrollenForAufrufObjekt(projektElement);
						if(!systemrollenForOrdnungsknoten.isEmpty()) { systemrollenForAufrufObjekt.addAll(systemrollenForOrdnungsknoten); }
						for (Systemrolle systemrolle : systemrollenForAufrufObjekt) {
							if(systemrollenBericht.contains(systemrolle)){
								retProjekte.add(projektElement);
								break;
							}
						}
					}
				}
			}
			// Personal-node branch: the set's contents are copied in no defined order.
			list.addAll(retProjekte);

		} else if (rootElement instanceof ProjektElement) {
			ProjektElement projekt = (ProjektElement) rootElement;
			// A single project receives the same generation info period as a structure node.
			projekt.setGenerierungsInfoStartDate(getFromDate());
			projekt.setGenerierungsInfoEndDate(getToDate());
			list.add(projekt);
		}
		// Sorts every branch by full project number. For any other root type the list stays empty.
		Collections.sort(list, new ComparatorProjektelementProjektnummerFull());
		return getProjectsDuringPeriod(list);
	}

	/**
	 * Keeps projects whose real dates overlap the period. Both dates missing: kept. Only a start:
	 * kept if it is on or before the to date. Only an end: kept if it is on or after the from
	 * date. Both: kept if the project spans the whole period or either date lies within it by
	 * DateUtil.between. For example, a period of March to April keeps a February to May project
	 * through the spanning branch.
	 */
	private List<ProjektElement> getProjectsDuringPeriod(List<ProjektElement> list) {
		List<ProjektElement> projekteImZeitraum = new ArrayList<ProjektElement>();

		// If either bound is null, the input list itself is returned unfiltered, keeping its
		// sorted order.
		if((getFromDate() != null) && (getToDate() != null)){
			for (ProjektElement projektElement : list) {

				DateUtil realDatumStart =  projektElement.getRealDatumStart().getOnlyDate();
				DateUtil realDatumEnde = projektElement.getRealDatumEnde().getOnlyDate();
				if(realDatumStart == null && realDatumEnde == null){
					projekteImZeitraum.add(projektElement);
				} else if (realDatumStart != null && realDatumEnde == null && (realDatumStart.before(getToDate()) || realDatumStart.equals(getToDate()))){
					projekteImZeitraum.add(projektElement);
				} else if (realDatumStart == null && realDatumEnde != null && (realDatumEnde.afterDate(getFromDate()) || realDatumEnde.equals(getFromDate()))){
					projekteImZeitraum.add(projektElement);
				} else if (realDatumStart != null && realDatumEnde != null && realDatumStart.before(getFromDate()) && realDatumEnde.afterDate(getToDate())){
					projekteImZeitraum.add(projektElement);
				} else if (realDatumStart != null && realDatumEnde != null && (DateUtil.between(realDatumStart, getFromDate(), getToDate()) || DateUtil.between(realDatumEnde, getFromDate(), getToDate()))){
					projekteImZeitraum.add(projektElement);
				}
			}
		} else {
			projekteImZeitraum = list;
		}
		return projekteImZeitraum;
	}
}
