/*
 * Collects Arbeitspaket objects below a root element for a report. A root that is itself an
 * Arbeitspaket yields just that one. Any other root is expanded into project elements by
 * CollectorProjekte, and all their Arbeitspakete are gathered and then sorted by full number. The
 * day/month/year date range is the only filter offered, and getFromDate/getToDate resolve it with
 * today as the fallback.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.util.comparatoren.ComparatorArbeitspaketNummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollectorArbeitspakete extends AbstractObjectCollector<Arbeitspaket>{

	private static final Logger log = LoggerFactory.getLogger(CollectorArbeitspakete.class);

	/**
	 * Today without its time part, fixed when the collector is created and used only as the
	 * fallback for both ends of the date range.
	 */
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<BerichtFilterType> filterTypeSet;

	public CollectorArbeitspakete(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	public DateUtil getAktuellesDate(){
		return aktuellesDate;
	}

	/**
	 * Reads the VON_DATUM criterion of the date range filter and falls back to aktuellesDate when
	 * it is unset, so without a filter both ends of the range are the same day.
	 */
	public DateUtil getFromDate(){
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		if(dateUtil == null){
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	public DateUtil getToDate(){
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);
		if(dateUtil==null){
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	/**
	 * Built once on the first call, then the same set instance is returned each time.
	 */
	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if(filterTypeSet == null){
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}



	@Override
	public List<Arbeitspaket> getObjects(PersistentEMPSObject rootElement) {

		List<Arbeitspaket> list = new ArrayList<Arbeitspaket>();
		if(rootElement instanceof Arbeitspaket){
			list.add((Arbeitspaket) rootElement);
		}
		else{
			// Every root that is not an Arbeitspaket, including unrelated types, goes through the
			// project collector, and its result alone decides what is gathered here.
			List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			for(ProjektElement projektElement: projektElementList){
				list.addAll(projektElement.getAllArbeitspakete());
			}
		}

		// Sorting runs after both branches, so the concatenated Arbeitspakete of all project
		// elements end up ordered by ComparatorArbeitspaketNummerFull.
		Collections.sort(list, new ComparatorArbeitspaketNummerFull() );
		for(Arbeitspaket arbeitspaket: list){


			// Writes one info log line per collected Arbeitspaket with its full number, in sorted
			// order.
			log.info(arbeitspaket.getNummerFull());
		}

		return list;
	}

}
