/*
 * Flattens a project element into a map keyed by enum ordinals and exposes its values through
 * typed getters. provideDataMap copies hours, costs, progress, dates and booking limits from the
 * element. The source of the plan figures depends on whether the element is a future project. It
 * also wraps each child element, work package and XProjektLieferLeistungsart in its own data
 * collection, so the getters can return these lists alongside the element's own values.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjektplanungDataCollectionProjektElement extends ProjektplanungDataCollectionBase<ProjektElement>{

	/**
	 * Each ordinal is a map key shared by provideDataMap and the getters; reordering constants
	 * invalidates maps built with the old order.
	 */
	enum keys {
		NAME, NUMMER, PLAN, GELEISTET, VERPLANT, FERTIGSTELLUNG, DATUM_START, DATUM_ENDE, EIGENE_LAUFZEIT,
		ERSATZ_PLAN_FUEHRT, FIRST_BUCHUNGSTAG, LAST_BUCHUNGSTAG, CHILDREN, AP, LLA, HLIMIT, KLIMIT,
		MIN_START_DATE_BY_LINK, MAX_END_DATE_BY_LINK, THE_OBJECT, ROOT_PROJEKT, HAS_WIEDERVORLAGEN,
		PROG_GESAMTAUFWAND, PLAN_KOSTEN, VERPLANT_KOSTEN, IST_KOSTEN, PORTFOLIO;
	}

	public ProjektplanungDataCollectionProjektElement(ProjektElement obj) {
		super(obj);
	}

	public ProjektplanungDataCollectionProjektElement(Map<Integer, Object> map) {
		super(map);
	}

	/**
	 * Builds a fresh map per call; besides scalar values it holds three lists of nested data
	 * collections under CHILDREN, AP and LLA.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(ProjektElement obj) {
		Map<Integer, Object> ret = new HashMap<>();
		ret.put(keys.NAME.ordinal(), obj.getName());
		ret.put(keys.ROOT_PROJEKT.ordinal(), obj.isRoot());
		ret.put(keys.NUMMER.ordinal(), obj.getProjektnummer());

		// For a future project, PLAN and VERPLANT hold the same Duration taken from the planned
		// XProjektLieferLeistungsart hours, so getPlan and getVerplant return equal values.
		if (obj.isZukunftsProjekt()) {
			Duration plan = obj.getVerplantXProjektLieferLeistungsart();
			ret.put(keys.PLAN.ordinal(), plan);
			ret.put(keys.VERPLANT.ordinal(), plan);
		} else  {
			ret.put(keys.PLAN.ordinal(), obj.getVerfuegbarStunden());
			ret.put(keys.VERPLANT.ordinal(), obj.getVerplantAPStunden());
		}

		ret.put(keys.GELEISTET.ordinal(), obj.getIstStunden());
		// The plan cost comes from the available DL costs, which pairs with PLAN in the non-future
		// case.
		ret.put(keys.PLAN_KOSTEN.ordinal(), obj.getVerfuegbarKostenDL());
		ret.put(keys.IST_KOSTEN.ordinal(), obj.getIstKostenDL());
		ret.put(keys.VERPLANT_KOSTEN.ordinal(), obj.getVerplantKostenDL());
		ret.put(keys.FERTIGSTELLUNG.ordinal(), obj.getFortschrittStunden());
		ret.put(keys.DATUM_START.ordinal(), obj.getRealDatumStart());
		ret.put(keys.DATUM_ENDE.ordinal(), obj.getRealDatumEnde());
		ret.put(keys.EIGENE_LAUFZEIT.ordinal(), obj.hasEigeneLaufzeit());
		ret.put(keys.ERSATZ_PLAN_FUEHRT.ordinal(), obj.isErsatzPlanStundenFuehrend());
		ret.put(keys.FIRST_BUCHUNGSTAG.ordinal(), obj.getFirstBuchungstag());
		ret.put(keys.LAST_BUCHUNGSTAG.ordinal(), obj.getLastBuchungstag());
		ret.put(keys.HLIMIT.ordinal(), obj.isBuchungsBeschraenkungStunden());
		ret.put(keys.KLIMIT.ordinal(), obj.isBuchungsBeschraenkungKosten());
		ret.put(keys.MIN_START_DATE_BY_LINK.ordinal(), calcMinStartDateByLink(obj));
		ret.put(keys.MAX_END_DATE_BY_LINK.ordinal(), calcMaxEndDateByLink(obj));
		ret.put(keys.THE_OBJECT.ordinal(), obj);
		ret.put(keys.HAS_WIEDERVORLAGEN.ordinal(), obj.hasWiedervorlagen());
		// Null when no manual prognosis exists; isManuellePrognose below relies on exactly this
		// null to return false.
		ret.put(keys.PROG_GESAMTAUFWAND.ordinal(), obj.isManuellePrognose()?obj.getPrognostizierterGesamtaufwand():null);
		// Repeats the same isZukunftsProjekt test that chose the PLAN branch above.
		ret.put(keys.PORTFOLIO.ordinal(), obj.isZukunftsProjekt());

		// One wrapper per child, kept in getChildrenSorted order so getChildren returns them in
		// that order.
		List<ProjektplanungDataCollectionProjektElement> children = new ArrayList<>();
		for (ProjektElement p : obj.getChildrenSorted()) {
			children.add(new ProjektplanungDataCollectionProjektElement(p));
		}
		ret.put(keys.CHILDREN.ordinal(), children);

		// Each work package becomes a ProjektplanungDataCollectionArbeitspaket, in the order
		// getArbeitspakete returns them.
		List<ProjektplanungDataCollectionArbeitspaket> aps = new ArrayList<>();
		for (Arbeitspaket ap : obj.getArbeitspakete())
			aps.add(new ProjektplanungDataCollectionArbeitspaket(ap));
		ret.put(keys.AP.ordinal(), aps);


		// Each XProjektLieferLeistungsart becomes a ProjektplanungDataCollectionLLA.
		List<ProjektplanungDataCollectionLLA> llas = new ArrayList<>();
		for (XProjektLieferLeistungsart lla : obj.getXProjektLieferleistungsarten()) {
			llas.add(new ProjektplanungDataCollectionLLA(lla));
		}
		ret.put(keys.LLA.ordinal(), llas);

		return ret;
	}

	public String getName()
	{
		return getString(keys.NAME.ordinal());
	}

	public String getNummer() {
		return getString(keys.NUMMER.ordinal());
	}

	public Duration getPlan()
	{
		return getDuration(keys.PLAN.ordinal());
	}

	public Duration getGeleistet()
	{
		return getDuration(keys.GELEISTET.ordinal());
	}

	/**
	 * Equals getPlan for future projects; otherwise it is the hours planned in work packages.
	 */
	public Duration getVerplant()
	{
		return getDuration(keys.VERPLANT.ordinal());

	}

	public double getFertigstellung()
	{
		return getDouble(keys.FERTIGSTELLUNG.ordinal());
	}

	/**
	 * Unchecked cast: a supplied map holding another list type fails only when an element is read
	 * as a ProjektplanungDataCollectionProjektElement.
	 */
	public List<ProjektplanungDataCollectionProjektElement> getChildren() {
		return (List<ProjektplanungDataCollectionProjektElement>)getObject(keys.CHILDREN.ordinal());
	}

	public List<ProjektplanungDataCollectionArbeitspaket> getAPs() {
		return (List<ProjektplanungDataCollectionArbeitspaket>)getObject(keys.AP.ordinal());
	}

	public List<ProjektplanungDataCollectionLLA> getLLAs() {
		return (List<ProjektplanungDataCollectionLLA>)getObject(keys.LLA.ordinal());
	}

	public Date getDatumStart() {
		return getDate(keys.DATUM_START.ordinal());
	}

	public Date getDatumEnde() {
		return getDate(keys.DATUM_ENDE.ordinal());
	}

	public boolean hasEigeneLaufzeit() {
		return getBool(keys.EIGENE_LAUFZEIT.ordinal());
	}

	public Date getLastBuchungstag() {
		return getDate(keys.LAST_BUCHUNGSTAG.ordinal());
	}

	public Date getFirstBuchungstag() {
		return getDate(keys.FIRST_BUCHUNGSTAG.ordinal());
	}

	public boolean getErsatzPlanFuehrt() {
		return getBool(keys.ERSATZ_PLAN_FUEHRT.ordinal());
	}

	public boolean isHLimit() {
		return getBool(keys.HLIMIT.ordinal());
	}

	public boolean isKLimit() {
		return getBool(keys.KLIMIT.ordinal());
	}

	public Date getMinStartDateByLink() {
		return getDate(keys.MIN_START_DATE_BY_LINK.ordinal());
	}

	public Date getMaxEndDateByLink() {
		return getDate(keys.MAX_END_DATE_BY_LINK.ordinal());
	}

	@Override
	public ProjektElement getTheObject() {
		return (ProjektElement)getEMPSObject(keys.THE_OBJECT.ordinal());
	}

	public boolean isRootProjekt() {
		return getBool(keys.ROOT_PROJEKT.ordinal());
	}

	public boolean hasWiedervorlagen() {
		return getBool(keys.HAS_WIEDERVORLAGEN.ordinal());
	}

	/**
	 * True exactly when PROG_GESAMTAUFWAND holds a value, which provideDataMap stores only for
	 * elements with a manual prognosis.
	 */
	public boolean isManuellePrognose() {
		return getPrognostizierterGesamtaufwand() != null;
	}

	public Duration getPrognostizierterGesamtaufwand() {
		return getDurationOrNull(keys.PROG_GESAMTAUFWAND.ordinal());
	}

	public double getPlanKosten() {
		return getDouble(keys.PLAN_KOSTEN.ordinal());
	}

	public double getVerplantKosten() {
		return getDouble(keys.VERPLANT_KOSTEN.ordinal());
	}

	public double getGeleistetKosten() {
		return getDouble(keys.IST_KOSTEN.ordinal());
	}

	/**
	 * True for future projects, the same case in which PLAN and VERPLANT come from the
	 * XProjektLieferLeistungsart hours.
	 */
	public boolean isPortfolio() {
		return getBool(keys.PORTFOLIO.ordinal());
	}
}
