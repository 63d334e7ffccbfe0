/*
 * Declares what any holder of manufacturing processes must offer. It covers its linked processes
 * and the link objects, a way to add links, and duration queries for capacity, shift time and
 * workload between a start and an end date, either overall or for one process. It also covers the
 * tool project elements that make up its workload.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.util.List;

/**
 * Has manufacturing processes and capacity for them: a machine or a person.
 */
public interface IFertigungsverfahrenBeinhalter {

	long getId();

	String getName();

	List<Fertigungsverfahren> getAllFertigungsverfahren();

	List<XObjectFertigungsverfahren> getListXObjectFertigungsverfahren();

	List<PersistentAdmileoObject> getListXObjcetFertigungsverfahrenInterface(List<Fertigungsverfahren> fertigungsverfahrenList);

	void addFertigungsverfahren(List<Fertigungsverfahren> fertigungsverfahrenList);

	Double getAnteilSummeFertigungsverfahren();

	/**
	 * Capacity and workload are separate queries, this one and
	 * getAuslastungFuerFertigungsverfahrenImZeitraum, and both take the same start and end dates.
	 */
	Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate);

	/**
	 * The working time by the shift plan in the period.
	 */
	Duration getSchichtzeit(DateUtil startDate, DateUtil endDate);

	Duration getAuslastungFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate);

	Duration getAuslastungImZeitraum(DateUtil startDate, DateUtil endDate);

	/**
	 * This variant takes no period; the one below takes start and end dates.
	 */
	List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelemente();

	List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(DateUtil startDate, DateUtil endDate);
}
