/*
 * Computes a flat table of planning, effort and cost figures for one project element and returns
 * it as a map keyed by the int constants below. provideDataMap first reads whether the ERP system
 * supplies hours; that flag picks the source of worked hours and costs, either the element's own
 * actual-hour fields or a KostenDaten built from the element's cost cache. The private helpers
 * work out worked hours, costs, the mean hourly rate, remaining hours and the overall plannable
 * figures, and provideDataMap stores each result. Some keys are written twice, and the later write
 * wins, so the order of the steps matters.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.util.Date;
import java.util.Map;

/**
 * Results live in the inherited data map, which provideDataMap clears and refills on each call;
 * setElement and refreshDataMap instead swap in the map already held by the element.
 */
@Deprecated
public class DlKalkDataCollection extends DataCollection<ProjektElement> {

	//CALC THIS OWN MEMBERS
	public static final int IS_PLANBAR_BOOL = 0;
	/**
	 * Map keys for the computed values. The numbers are not contiguous, and the suffix hints at
	 * the value type, though the code decides it: for example, FG_EFF_DOUBLE_ODER_STRING holds
	 * either a Double or a TranslatableString.
	 */
	public static int IS_ALLE_ERLEDIGT_BOOL = 1;
	public static final int PLANSTUNDEN_FUEHRT_DURATION = 2;
	public static final int PLANSTUNDEN_APM_ERP_SUMME_DURATION = 3;
	public static final int PLANSTUNDEN_DATUM_DATE = 4;
	public static final int PLANKOSTEN_DOUBLE = 5;
	public static final int PLANSTUNDENSATZ_DOUBLE = 6;
	public static final int WAEHRUNG_STR = 7;
	public static final int WAEHRUNG_TOOLTIP_STR = 8;
	public static final int ERSATZ_PLAN_FUEHRT_DURATION = 9;
	public static final int ERSATZ_PLAN_SUMME_DURATION = 10;
	public static final int ERSATZPLAN_DATUM_DATE = 11;
	public static final int IS_BLATT_ELEMENT_BOOL = 12;
	public static final int IS_ERSATZPLAN_FUEHRT_BOOL = 13;
	public static final int PLANKORREKTUR_DURATION = 14;
	public static final int PLANKORREKTUR_DATUM_DATE = 15;
	public static final int EFFEKTIVER_PLAN = 16;
	public static final int AP_VERPLANT_DURATION = 17;
	public static final int AP_PLANBAR_DURATION = 18;
	public static final int AP_PLANUNGSGUETE_DOUBLE = 19;
	public static final int RES_VERFUEGBER_DURATION = 20;
	public static final int RES_VERPLANT_DURATION = 21;
	public static final int RES_PLANBAR_DURATION = 22;
	public static final int RES_PLANUNGSGUETE_DOUBLE = 23;
	public static final int GESAMT_PLANBAR_DURATION = 24;
	public static final int GESAMT_PLANUNGSGUETE_DOUBLE = 25;
	public static final int IS_ERP_ABHAENGIG_BOOL = 26;
	public static final int ERP_GELEISTET_DURATION = 27;
	public static final int ERP_DATUM_DATE = 28;
	public static final int ERP_KOSTEN_DOUBLE = 29;
	public static final int NOCHZUUEBERTRAGEN_DURATION = 30;
	public static final int NOCHZUUEBERTRAGEN_DATUM_DATE = 31;
	public static final int NOCHZUUEBERTRAGEN_KOSTEN_DOUBLE = 32;
	public static final int GESAMT_GELEISTET_DURATION = 33;
	public static final int GESAMT_KOSTEN_DOUBLE = 34;
	//BOOLEAN PER OWN LOGIC
	public static final int IS_AP_UEBERBUCHT_BOOL = 35;
	public static final int IS_RES_UEBERBUCHT_BOOL = 36;
	public static final int IS_EFF_UEBERBUCHT_BOOL = 37;
	public static final int IS_TOTAL_UEBERBUCHT_BOOL = 38;
	//INFO
	public static final int MITTLERER_STUNDENSATZ_DOUBLE = 43;
	public static final int DELTA_ADM_ERP_DURATION = 44;
	public static final int AP_NOCHZULEISTEN_DURATION = 45;
	public static final int RES_NOCHZULEISTEN_DURATION = 46;
	public static final int EFF_NOCHZULEISTEN_DURATION = 47;
	public static final int NOCHANFALLENDEKOSTEN_DOUBLE = 48;
	public static final int ENDKOSTEN_DOUBLE = 49;
	public static final int PLANGEWINN_STUNDEN_DURATION = 50;
	public static final int PLANGEWINN_KOSTEN_DOUBLE = 51;
	public static final int IS_UEBERBUCHT_MELDUNG_BOOL = 52;
	public static final int GESAMT_GELEISTET_DATUM_DATE = 53;
	public static final int INTERN_GELEISTET_DURATION = 54;
	public static final int EXTERN_GELEISTET_DURATION = 55;
	
	public static final int DIFF_ERPPLAN_EFFPLAN_DURATION = 62;
	public static final int IS_EFF_UEBERPLANT_BOOL = 63;
	public static final int IS_PLANKOSTEN_UEBERSCHRITTEN_HOCHRECHNUNG_BOOL = 64;
	public static final int IS_PLANSTUNDEN_UEBERSCHRITTEN_HOCHRECHNUNG_BOOL = 65;
	public static final int PLANSTUNDEN_FUEHRT_DECIMAL_HOUR = 66;
	public static final int ERSATZ_PLAN_FUEHRT_DECIMAL_HOUR = 67;
	public static final int PLANKORREKTUR_DECIMAL_HOUR = 68;
	public static final int AP_VERFUEGBAR_DECIMAL_HOUR = 69;
	public static final int AP_VERPLANT_DECIMAL_HOUR = 70;
	public static final int AP_PLANBAR_DECIMAL_HOUR = 71;
	public static final int ERP_GELEISTET_DECIMAL_HOUR = 72;
	public static final int NOCHZUUEBERTREGEN_DECIMAL_HOUR = 73;
	public static final int DELTA_ADM_ERP_DECIMAL_HOUR = 74;
	public static final int GESAMT_GELEISTET_DECIMAL_HOUR = 75;
	public static final int EFF_NOCHZULEISTEN_DECIMAL_HOUR = 76;
	//FERTIGSTELLUNGSGRAD
	public static final int FG_EFF_DOUBLE_ODER_STRING = 77;
	public static final int FG_AP_DOUBLE = 78;
	public static final int FG_RES_DOUBLE = 79;
	public static final int FG_EFF_DOUBLE = 80;
	public static final int FG_TOTAL_DOUBLE = 81;
	//STR
	public static final Integer AP_NOCHZULEISTEN_ERROR_STRING = 82;
	public static final Integer RES_NOCHZULEISTEN_ERROR_STRING = 83;
	public static final Integer EFF_NOCHZULEISTEN_ERROR_STRING = 84;
	/**
	 * Fallback texts returned by the getZuLeisten...Txt helpers, for a missing or zero plan and
	 * for a plan smaller than the hours already worked.
	 */
	public static final String STR_KEIN_PLAN = tr("kein Plan");
	public static final String STR_UNZUREICHEND_PLAN = tr("unzureichender Plan, da überbucht");

	/**
	 * The server is passed up; the inherited dataServer is what the ERP-mode check and the
	 * root-user account lookup below rely on.
	 */
	public DlKalkDataCollection(DataServer server) {
		super(server);
	}

	@Override
	public Map<Object, Object> provideDataMap(ProjektElement elem) {
		// Clearing first makes sure no value from the previous element survives for keys that this
		// call leaves unset, for example IS_TOTAL_UEBERBUCHT_BOOL.
		clearData();
		//ERP Modus prüfen

		boolean isErpDependant = ProjektUtils.getErpLiefertStunden(dataServer);
		// The ERP flag is read once and handed to every helper, so all hour and cost figures in
		// one map come from the same source.
		getDataMap().put(IS_ERP_ABHAENGIG_BOOL, isErpDependant);

		//Effektiver Plan
		Duration effektiverPlan = elem.getPlanStunden();
		KostenDaten kostenDaten = null;
		// KostenDaten is built from the element's KDR cost cache. It supplies the ERP-booked hours
		// and costs below, and in non-ERP mode it also supplies every worked-hour and cost figure.
		kostenDaten = new KostenDaten(dataServer, elem, (Map) elem.getKosten(CacheTyp.KDR));
		//Stundensatz
		Double mittlerenStundensatz = getMittlererStundenSatz(elem, isErpDependant, kostenDaten);

		Double fgTotal = null;

		//Geleistet
		Duration gesamtGeleistet = getGesamtGeleistet(elem, isErpDependant, kostenDaten);

		// ERP-booked hours are taken from the root user's account in KostenDaten whatever the
		// mode, while gesamtGeleistet depends on the mode.
		double gelErpStd = kostenDaten.getAnzahlHGeleistet(ProjektUtils.getKontoRootUser(dataServer));

		double gelErpKosten = kostenDaten.getKosten(KostenDaten.KOSTENART.DL_INT);
		// ERP costs are the sum of internal and external service costs.
		gelErpKosten += kostenDaten.getKosten(KostenDaten.KOSTENART.DL_EXT);

		Duration dErpStunden = new Duration(gelErpStd, 1l);

		getDataMap().put(ERP_GELEISTET_DURATION, dErpStunden);
		getDataMap().put(ERP_GELEISTET_DECIMAL_HOUR, dErpStunden != null ? dErpStunden.getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal());

		Date datumLetzterDlImportAusERP = elem.getDatumLetzterDlImportAusERP();
		getDataMap().put(ERP_DATUM_DATE, datumLetzterDlImportAusERP);

		getDataMap().put(ERP_KOSTEN_DOUBLE, gelErpKosten);          

		//Nochzuübertragen
		Duration elemNoZuUe = elem.getNochZuUebertragen();
		// A missing value is treated as zero so the cost, delta and completion arithmetic below
		// can use it without null checks.
		Duration nochZuUebertragen = elemNoZuUe != null ? elemNoZuUe : Duration.ZERO_DURATION;
		getDataMap().put(NOCHZUUEBERTRAGEN_DURATION, nochZuUebertragen);
		getDataMap().put(NOCHZUUEBERTREGEN_DECIMAL_HOUR, nochZuUebertragen != null ? nochZuUebertragen.getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal());

		Date datumLetzterStundenExportNachErp = elem.getDatumLetzterStundenExportNachErp();
		getDataMap().put(NOCHZUUEBERTRAGEN_DATUM_DATE, datumLetzterStundenExportNachErp);

		// Estimated cost of hours not yet transferred equals hours times the mean rate, e.g. 5 h ×
		// 80.0 = 400.0. The mean rate is never null here because it is boxed from a primitive
		// double.
		getDataMap().put(NOCHZUUEBERTRAGEN_KOSTEN_DOUBLE, (Double) (nochZuUebertragen.getStundenDezimal() * mittlerenStundensatz.doubleValue()));  

		
		// Delta between the hours recorded here and the ERP hours: worked minus
		// not-yet-transferred minus ERP-booked, e.g. 100 h − 10 h − 85 h = 5 h. If nothing was
		// worked it is simply the negative ERP hours.
		getDataMap().put( DELTA_ADM_ERP_DURATION, gesamtGeleistet != null ? gesamtGeleistet.minus(nochZuUebertragen).minus(dErpStunden) :  Duration.ZERO_DURATION.minus(dErpStunden));

		
		getDataMap().put( DELTA_ADM_ERP_DECIMAL_HOUR, gesamtGeleistet != null ? gesamtGeleistet.minus(nochZuUebertragen).minus(dErpStunden).getStundenDezimal() : Duration.ZERO_DURATION.minus(dErpStunden).getStundenDezimal());

		//FG total
		fgTotal = effektiverPlan != null && effektiverPlan.greaterThan(Duration.ZERO_DURATION)? ((Double) dErpStunden.plus(nochZuUebertragen).div(effektiverPlan)) : null;
		getDataMap().put(FG_TOTAL_DOUBLE, (fgTotal != null ? fgTotal.doubleValue() : 0.));

		// Must run before getBool(IS_ALLE_ERLEDIGT_BOOL) further down, which reads this stored
		// flag to choose the branch.
		getDataMap().put(IS_ALLE_ERLEDIGT_BOOL, (Boolean) seApErledigt(elem));

		Duration planstundenVonKontenNurFuehrend = elem.getPlanstundenVonKontenNurFuehrend();
		getDataMap().put(PLANSTUNDEN_FUEHRT_DURATION, planstundenVonKontenNurFuehrend != null ? planstundenVonKontenNurFuehrend : Duration.ZERO_DURATION);
		getDataMap().put(PLANSTUNDEN_FUEHRT_DECIMAL_HOUR, planstundenVonKontenNurFuehrend != null ? planstundenVonKontenNurFuehrend.getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal());

		Duration planstundenKontoSumme = elem.getPlanstundenVonKonten() ;
		getDataMap().put(PLANSTUNDEN_APM_ERP_SUMME_DURATION, planstundenKontoSumme != null ? planstundenKontoSumme : Duration.ZERO_DURATION);

		getDataMap().put(PLANSTUNDEN_DATUM_DATE, elem.getKontenPlanstundenDatum());

		//diff aus ERP & Eff Plan
		Duration planErpSumme = planstundenKontoSumme != null ? planstundenKontoSumme : Duration.ZERO_DURATION;
		Duration effPlan = effektiverPlan != null ? effektiverPlan : Duration.ZERO_DURATION;
		// Positive when the account plan sum exceeds the effective plan; a missing side counts as
		// zero.
		Duration diffErpEff = planErpSumme.minus(effPlan);
		getDataMap().put(DIFF_ERPPLAN_EFFPLAN_DURATION, diffErpEff );
		
		Boolean  isEffUeberplant = null;
		// Three-valued result: true when the effective plan is above the account sum, false when
		// below, and null when both are equal.
		if(effPlan.compareTo(planErpSumme) > 0)
			isEffUeberplant = true;
		else if(effPlan.compareTo(planErpSumme) < 0)
			isEffUeberplant = false;
		

		
		getDataMap().put(IS_EFF_UEBERPLANT_BOOL, isEffUeberplant    );

		
		double  planKostenStundenbezogen = elem.getPlanKostenStundenbezogen();
		getDataMap().put(PLANKOSTEN_DOUBLE, planKostenStundenbezogen    );

		Duration planStunden = elem.getPlanStunden();

		// Planned hourly rate equals planned costs divided by planned decimal hours, e.g. 8000.0 /
		// 100 h = 80.0. It falls back to 0.0 when there are no positive planned hours.
		getDataMap().put(PLANSTUNDENSATZ_DOUBLE, ( Double) (planStunden != null && planStunden.getStundenDezimal() > 0.0 ? planKostenStundenbezogen /
				planStunden.getStundenDezimal() : 0.0));

		// Currency symbol and tooltip come from the root element, with an empty string when no
		// currency is set.
		getDataMap().put(WAEHRUNG_STR, (elem.getRootElement().getWaehrung() != null ? elem.getRootElement().getWaehrung().getKuerzel() : ""));

		getDataMap().put(WAEHRUNG_TOOLTIP_STR, (elem.getRootElement().getWaehrung() != null ? elem.getRootElement().getWaehrung().getToolTipText() : ""));

		getDataMap().put(IS_ERSATZPLAN_FUEHRT_BOOL, elem.isErsatzPlanStundenFuehrend());

		Duration ersatzplanFuehrendAsDuration = elem.getErsatzplanStunden();
		// Both ersatz-plan keys are filled from the same getErsatzplanStunden value.
		getDataMap().put(ERSATZ_PLAN_FUEHRT_DURATION, ersatzplanFuehrendAsDuration != null ? ersatzplanFuehrendAsDuration : Duration.ZERO_DURATION);
		getDataMap().put(ERSATZ_PLAN_FUEHRT_DECIMAL_HOUR, ersatzplanFuehrendAsDuration != null ? ersatzplanFuehrendAsDuration.getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal());

		Duration ersatzplanAsDuration = elem.getErsatzplanStunden();
		getDataMap().put(ERSATZ_PLAN_SUMME_DURATION, ersatzplanAsDuration != null ? ersatzplanAsDuration : Duration.ZERO_DURATION);

		getDataMap().put(ERSATZPLAN_DATUM_DATE, elem.getStandErsatzplanStunden());
		getDataMap().put(IS_BLATT_ELEMENT_BOOL, elem.isUnterstesElement());

		Duration plankorrekturAsDuration = elem.getPlankorrekturAsDuration();
		getDataMap().put(PLANKORREKTUR_DURATION, plankorrekturAsDuration != null ? plankorrekturAsDuration : Duration.ZERO_DURATION);
		getDataMap().put(PLANKORREKTUR_DECIMAL_HOUR, plankorrekturAsDuration != null ? plankorrekturAsDuration.getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal());

		getDataMap().put(PLANKORREKTUR_DATUM_DATE, elem.getPlanKorrekturDatum());
		getDataMap().put(EFFEKTIVER_PLAN, effektiverPlan != null ? effektiverPlan : Duration.ZERO_DURATION);
		getDataMap().put(AP_VERFUEGBAR_DECIMAL_HOUR, effektiverPlan != null ? effektiverPlan.getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal());

		Duration verplantAP = elem.getVerplantAPStunden();

		getDataMap().put(AP_VERPLANT_DURATION, verplantAP != null ? verplantAP : Duration.ZERO_DURATION);

		getDataMap().put(AP_VERPLANT_DECIMAL_HOUR, verplantAP != null ? verplantAP.getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal());

		// Plannable hours are reported only when the effective plan, the AP-planned hours and the
		// plannable value are all present; otherwise zero.
		getDataMap().put(AP_PLANBAR_DURATION, effektiverPlan != null && verplantAP != null && elem.getPlanbarStunden() != null? elem.getPlanbarStunden() : Duration.ZERO_DURATION);

		getDataMap().put(AP_PLANBAR_DECIMAL_HOUR, effektiverPlan != null && verplantAP != null && elem.getPlanbarStunden() != null? elem.getPlanbarStunden().getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal());

		// Takes the value already stored under AP_VERPLANT_DURATION, so that put has to stay above
		// this line.
		getDataMap().put(RES_VERFUEGBER_DURATION, getObject(AP_VERPLANT_DURATION));

		Duration verplantRessourcen = elem.getVerplantRessourcenStunden();
		getDataMap().put(RES_VERPLANT_DURATION, verplantRessourcen != null ? verplantRessourcen : Duration.ZERO_DURATION);

		// Resource-plannable hours equal AP-planned minus resource-planned, e.g. 80 h − 60 h = 20
		// h.
		getDataMap().put(RES_PLANBAR_DURATION, verplantAP != null && verplantRessourcen!= null? verplantAP.minus(verplantRessourcen) : Duration.ZERO_DURATION );
		Duration gesamtPlanbar = getGesamtPlanbar(elem);
		getDataMap().put(GESAMT_PLANBAR_DURATION, gesamtPlanbar != null ? gesamtPlanbar : Duration.ZERO_DURATION);

		// AP planning quality is AP-planned over the effective plan; resource quality is
		// resource-planned over AP-planned. Each one is null when its denominator is missing or
		// zero.
		getDataMap().put(AP_PLANUNGSGUETE_DOUBLE, (verplantAP != null && effektiverPlan != null && !effektiverPlan.equals(Duration.ZERO_DURATION)? verplantAP.div(effektiverPlan) : null)  );

		getDataMap().put(RES_PLANUNGSGUETE_DOUBLE, (verplantRessourcen != null && verplantAP != null && !verplantAP.equals(Duration.ZERO_DURATION)? verplantRessourcen.div(verplantAP) : null)  );

		Double planungsGueteGesamt = getPlanungsGueteGesamt(elem);
		getDataMap().put(GESAMT_PLANUNGSGUETE_DOUBLE, ( planungsGueteGesamt != null ? planungsGueteGesamt : null)  ) ;

		// Branch choice: when every work package with a count is done, all completion values are
		// fixed at 100 % and remaining hours at zero; otherwise they are computed from worked
		// versus planned hours.
		boolean isAlleErledigt = getBool(IS_ALLE_ERLEDIGT_BOOL);

		if(isAlleErledigt)
		{
			double alleErledigtFakePlanStundenWert = 1.00;
			double percent = 100.0;

			pcf.format(alleErledigtFakePlanStundenWert);

			// Stored as the percentage 100.0, while the FG_* keys below use the fraction 1.0.
			getDataMap().put(FG_EFF_DOUBLE_ODER_STRING, (Double) percent);
			getDataMap().put(IS_AP_UEBERBUCHT_BOOL, (Boolean) false);
			getDataMap().put(IS_RES_UEBERBUCHT_BOOL, (Boolean) false);
			getDataMap().put(IS_EFF_UEBERBUCHT_BOOL, (Boolean) false);
			getDataMap().put(IS_TOTAL_UEBERBUCHT_BOOL, (Boolean) false);

			Duration plangewinnStunden = effektiverPlan.minus(gesamtGeleistet);
			// The planned gain is plan minus worked, e.g. 100 h − 110 h = −10 h, which marks the
			// hours as exceeded (true). A positive gain gives false and exactly zero leaves null.
			getDataMap().put(PLANGEWINN_STUNDEN_DURATION, (effektiverPlan != null && gesamtGeleistet != null ? plangewinnStunden : null)   );

			// true = Planstunden überschritten, false = nicht überschritten, null = genau eingehalten
			Boolean isPlanStundenUeberschritten = null;
			if(plangewinnStunden.greaterThan(Duration.ZERO_DURATION))
				isPlanStundenUeberschritten = false;
			else if(plangewinnStunden.lessThan(Duration.ZERO_DURATION))
				isPlanStundenUeberschritten = true;			
			getDataMap().put(IS_PLANSTUNDEN_UEBERSCHRITTEN_HOCHRECHNUNG_BOOL, isPlanStundenUeberschritten );


			getDataMap().put(AP_NOCHZULEISTEN_DURATION, Duration.ZERO_DURATION);
			getDataMap().put(RES_NOCHZULEISTEN_DURATION, Duration.ZERO_DURATION);
			getDataMap().put(EFF_NOCHZULEISTEN_DURATION, Duration.ZERO_DURATION);
			getDataMap().put(EFF_NOCHZULEISTEN_DECIMAL_HOUR, ( Double) Duration.ZERO_DURATION.getStundenDezimal());

			// Both cost keys are overwritten after the branch, by the common cost calculation that
			// follows it.
			getDataMap().put(NOCHANFALLENDEKOSTEN_DOUBLE, ((Double) 0.0));
			getDataMap().put(ENDKOSTEN_DOUBLE, (Double) getGesamtGeleistetKosten(elem, isErpDependant, kostenDaten));
			
			
			getDataMap().put( FG_AP_DOUBLE , 1.);
			getDataMap().put(FG_RES_DOUBLE, 1.);
			getDataMap().put(FG_EFF_DOUBLE, 1.);
			getDataMap().put(FG_TOTAL_DOUBLE, 1.);

		}
		else
		{
			Double fgAp = null;
			if (verplantAP != null && !verplantAP.equals(Duration.ZERO_DURATION)) {
				// Completion against AP-planned hours, e.g. 12 h / 10 h = 1.2. Above 1 the AP is
				// flagged overbooked and only the excess, 0.2, is kept.
				fgAp = (Double) gesamtGeleistet.div(verplantAP);	
				getDataMap().put(FG_AP_DOUBLE, fgAp != null ? fgAp.doubleValue(): 0. );
				if(fgAp > 1.0){
					getDataMap().put(IS_AP_UEBERBUCHT_BOOL, (Boolean) true);
					fgAp = fgAp - 1.0;
				}
				else 
					getDataMap().put(IS_AP_UEBERBUCHT_BOOL, (Boolean) false);
			}
			else
				getDataMap().put(IS_AP_UEBERBUCHT_BOOL, (Boolean) false);

			// Overwrites the value put inside the if, so the map ends up with the reduced excess
			// when overbooked, or null when there are no AP-planned hours.
			getDataMap().put( FG_AP_DOUBLE , fgAp != null ?   fgAp  : null) ;


			Double fgRes = null;
			if (verplantRessourcen != null && !verplantRessourcen.equals(Duration.ZERO_DURATION)) {
				// Same scheme against resource-planned hours: ratio, overbooked flag above 1, then
				// only the excess is kept.
				fgRes = (Double) gesamtGeleistet.div(verplantRessourcen);	
				getDataMap().put(FG_RES_DOUBLE, fgRes != null ? fgRes.doubleValue(): 0. );
				if(fgRes > 1.0){
					getDataMap().put(IS_RES_UEBERBUCHT_BOOL, (Boolean) true);
					fgRes = fgRes - 1.0;
				}
				else
					getDataMap().put(IS_RES_UEBERBUCHT_BOOL, (Boolean) false);
			}
			else
				getDataMap().put(IS_RES_UEBERBUCHT_BOOL, (Boolean) false);

			// Again replaces the earlier put, with null when no resource hours are planned.
			getDataMap().put( FG_RES_DOUBLE , fgRes != null ?   fgRes  : null) ;

			Double fertigstellungsgrad_effektiv = null;
			if (effektiverPlan != null && !effektiverPlan.equals(Duration.ZERO_DURATION)) {
				// Same scheme against the effective plan; this ratio also feeds the percentage key
				// below.
				fertigstellungsgrad_effektiv = (Double) gesamtGeleistet.div(effektiverPlan);	
				getDataMap().put(FG_EFF_DOUBLE, fertigstellungsgrad_effektiv != null ? fertigstellungsgrad_effektiv.doubleValue(): 0. );
				if(fertigstellungsgrad_effektiv > 1.0){
					getDataMap().put(IS_EFF_UEBERBUCHT_BOOL, (Boolean) true);
					fertigstellungsgrad_effektiv = fertigstellungsgrad_effektiv - 1.0;
				}
				else
					getDataMap().put(IS_EFF_UEBERBUCHT_BOOL, (Boolean) false);
			}
			else
				getDataMap().put(IS_EFF_UEBERBUCHT_BOOL, (Boolean) false);

			getDataMap().put( FG_EFF_DOUBLE , fertigstellungsgrad_effektiv != null ?   fertigstellungsgrad_effektiv  : null) ;

			// The percentage is fraction × 100, e.g. an excess of 0.2 gives 20.0. Without a usable
			// effective plan the entry becomes the translatable "kein Plan" text.
			getDataMap().put(FG_EFF_DOUBLE_ODER_STRING, fertigstellungsgrad_effektiv != null ? (Double) (fertigstellungsgrad_effektiv * 100) : new TranslatableString("kein Plan") );

			// Only in ERP mode is the total completion revised, reduced to the excess above 1 and
			// flagged. This is the only place that stores true for IS_TOTAL_UEBERBUCHT_BOOL; in
			// non-ERP mode the value stored earlier stays.
			if(isErpDependant){
			if( fgTotal != null &&  fgTotal > 1.) {
				getDataMap().put( IS_TOTAL_UEBERBUCHT_BOOL, (Boolean) true);
				fgTotal = fgTotal - 1.0;
			}
			getDataMap().put(FG_TOTAL_DOUBLE,(fgTotal != null ? fgTotal : null));
			}
			// Noch zu leisten
			Duration zuLeistenAp = getZuLeistenAp(elem);
			getDataMap().put(AP_NOCHZULEISTEN_DURATION,  zuLeistenAp);
			Duration zuLeistenRes = getZuLeistenRes(elem);
			getDataMap().put(RES_NOCHZULEISTEN_DURATION,  zuLeistenRes);
			Duration zuLeistenEff = getZuLeistenEff(elem);
			getDataMap().put(EFF_NOCHZULEISTEN_DURATION,  zuLeistenEff);

			if(zuLeistenAp == null)
				getDataMap().put(AP_NOCHZULEISTEN_ERROR_STRING, getZuLeistenApTxt(elem));
			
			if(zuLeistenRes == null)
				getDataMap().put(RES_NOCHZULEISTEN_ERROR_STRING, getZuLeistenResTxt(elem));
			
			if(zuLeistenEff == null)
				getDataMap().put(EFF_NOCHZULEISTEN_ERROR_STRING, getZuLeistenEffTxt(elem));

			
			//Rest in Stunden als Dezimalwert
			getDataMap().put(EFF_NOCHZULEISTEN_DECIMAL_HOUR,  getZuLeistenEffTxt_MinutenAlsStundenDezimal(elem));
			
			//Plangewinn
			getDataMap().put( PLANGEWINN_STUNDEN_DURATION, Duration.ZERO_DURATION);

		}

		// Common cost projection for both branches: final costs equal worked costs plus the
		// remaining costs, which are zero when everything is done.
		double nochAnfallendeKostenDL = isAlleErledigt ? 0.0 : elem.getNochAnfallendeKostenDL(); 
		getDataMap().put(NOCHANFALLENDEKOSTEN_DOUBLE, nochAnfallendeKostenDL);

		double endKostenHochrechnung = getGesamtGeleistetKosten(elem, isErpDependant, kostenDaten)  + nochAnfallendeKostenDL; 
		getDataMap().put(ENDKOSTEN_DOUBLE, endKostenHochrechnung);

		// Planned gain in money, e.g. 10000.0 − 10250.0 = −250.0, gives true (exceeded).
		double plangewinnKosten = planKostenStundenbezogen - endKostenHochrechnung;
		getDataMap().put( PLANGEWINN_KOSTEN_DOUBLE, plangewinnKosten);

		Boolean isPlanKostenUeberschrittenHochrechnung = null;
		
		// Abweichungen unter 0.1 gelten als eingehalten (null)
		if(plangewinnKosten > -0.1 && plangewinnKosten < 0.1)
			isPlanKostenUeberschrittenHochrechnung = null;
		else if(plangewinnKosten < 0.)
			isPlanKostenUeberschrittenHochrechnung = true;
		else if(plangewinnKosten > 0.)
			isPlanKostenUeberschrittenHochrechnung = false;
		
		getDataMap().put(IS_PLANKOSTEN_UEBERSCHRITTEN_HOCHRECHNUNG_BOOL, isPlanKostenUeberschrittenHochrechnung  );

		//Information
		getDataMap().put(IS_PLANBAR_BOOL, (Boolean) elem.isPlanbar());
		getDataMap().put(GESAMT_GELEISTET_DATUM_DATE, elem.getStandGeleistet());
		getDataMap().put(GESAMT_GELEISTET_DURATION, gesamtGeleistet);
		getDataMap().put(GESAMT_GELEISTET_DECIMAL_HOUR, (gesamtGeleistet != null ? gesamtGeleistet.getStundenDezimal() : Duration.ZERO_DURATION.getStundenDezimal()));

		// External and internal hours come from the same mode-dependent source as gesamtGeleistet.
		getDataMap().put(EXTERN_GELEISTET_DURATION, getGesamtExternGeleistet(elem, isErpDependant, kostenDaten));
		getDataMap().put(INTERN_GELEISTET_DURATION, getGesamtInternGeleistet(elem, isErpDependant, kostenDaten));
		getDataMap().put(GESAMT_KOSTEN_DOUBLE, (Double) getGesamtKosten(elem, isErpDependant, kostenDaten));
		getDataMap().put(MITTLERER_STUNDENSATZ_DOUBLE, mittlerenStundensatz);

		// With an effective plan, overbooked means worked exceeds the plan. Without a plan, any
		// positive worked time counts as overbooked.
		boolean ueberbucht = false;
		if(effektiverPlan != null){
			if(gesamtGeleistet.greaterThan(effektiverPlan))
				ueberbucht = true;
			else
				ueberbucht = false;
		}
		else if(gesamtGeleistet != null && gesamtGeleistet.greaterThan(Duration.ZERO_DURATION))
			ueberbucht = true;
		else
			ueberbucht = false;

		getDataMap().put(IS_UEBERBUCHT_MELDUNG_BOOL, (Boolean) ueberbucht);


		return getDataMap();
	}

	/**
	 * In ERP mode the element's actual hours are used, or zero if missing. Otherwise the internal
	 * and external hours from KostenDaten are added, so the result equals the sum stored under
	 * INTERN and EXTERN.
	 */
	private Duration getGesamtGeleistet(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		Duration ret;
		if (isErpDep) {
			ret =  elem.getIstStunden();
			if(ret == null)
				ret = Duration.ZERO_DURATION;
		}
		else {
			Duration gesamtInternGeleistet = getGesamtInternGeleistet(elem, isErpDep, kostenDaten);
			Duration gesamtExternGeleistet = getGesamtExternGeleistet(elem, isErpDep, kostenDaten);
			ret = gesamtInternGeleistet.plus(gesamtExternGeleistet);
		}
		return ret;
	}

	/**
	 * ERP mode reads the element's external actual hours, with null treated as zero; otherwise a
	 * Duration is built from the DL_EXT hour count in KostenDaten.
	 */
	private Duration getGesamtExternGeleistet(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		Duration ret;
		if (isErpDep) {
			ret =  elem.getIstStundenExtern();
			if(ret == null)
				ret = Duration.ZERO_DURATION;
		}
		else {
			Double anzahlHForKonto = kostenDaten.getAnzahlH(KostenDaten.KOSTENART.DL_EXT);
			ret = new Duration(anzahlHForKonto.doubleValue(), 1L);
		}
		return ret;
	}

	/**
	 * Counterpart of the external method for internal hours, using DL_INT in non-ERP mode.
	 */
	private Duration getGesamtInternGeleistet(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		Duration ret;
		if (isErpDep) {
			ret =  elem.getIstStundenIntern();
			if(ret == null)
				ret = Duration.ZERO_DURATION;
		}
		else {
			Double anzahlHForKonto = kostenDaten.getAnzahlH(KostenDaten.KOSTENART.DL_INT);
			ret = new Duration(anzahlHForKonto.doubleValue(), 1L);
		}
		return ret;
	}

	/**
	 * ERP mode prices the element's actual decimal hours at the mean rate, e.g. 50 h × 80.0 =
	 * 4000.0. Non-ERP mode takes the root user's account costs from KostenDaten.
	 */
	private double getGesamtKosten(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		double ret = 0;
		if (isErpDep) {
			Duration geleistetAdmileo = elem.getIstStunden() != null ? elem.getIstStunden() : Duration.ZERO_DURATION;
			ret = geleistetAdmileo.getStundenDezimal() * getMittlererStundenSatz(elem, isErpDep, kostenDaten);
		}
		else {
			ret = kostenDaten.getKosten(ProjektUtils.getKontoRootUser(dataServer));
		}
		return ret;
	}

	/**
	 * ERP mode uses the element's stored mean rate, or 0.0 if missing. Otherwise the rate equals
	 * worked costs over worked decimal hours, e.g. 4000.0 / 50 h = 80.0, and stays 0.0 when no
	 * hours are worked, which avoids dividing by zero.
	 */
	private double getMittlererStundenSatz(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		double mittlerenStundensatz = 0.;
		if(isErpDep){
			Double mss = elem.getMittlerenStundensatz();
			mittlerenStundensatz = mss != null ? mss.doubleValue() : 0.0;
		}
		else{
			double gesamtGeleistetKosten = getGesamtGeleistetKosten(elem, isErpDep, kostenDaten);
			Duration gesamtGeleistet = getGesamtGeleistet(elem, isErpDep, kostenDaten);
			if(!gesamtGeleistet.equals(Duration.ZERO_DURATION))
				mittlerenStundensatz = gesamtGeleistetKosten / gesamtGeleistet.getStundenDezimal();
		}
		return mittlerenStundensatz;
	}
	
	/**
	 * Text form of the remaining AP hours. The first test already accepts plan ≥ worked, including
	 * 0 against 0, so "kein Plan" for a zero plan is reached only when hours have been worked. For
	 * example, 40 h planned and 25 h worked gives the duf-formatted 15 h.
	 */
	private String getZuLeistenApTxt(ProjektElement elem){
		String ret = "";
		Duration verplantAP = elem.getVerplantAPStunden();
		Duration geleistet = elem.getIstStunden();
		
		// korrekt auf beiden Seiten?
		if (verplantAP != null && !verplantAP.lessThan(geleistet)) 
			ret = duf.format(verplantAP.minus(geleistet));	
		// Plan = 0 (0 Stunden)
		else if (verplantAP != null && verplantAP.equals(Duration.ZERO_DURATION)) 
			ret = STR_KEIN_PLAN;
		// überbucht
		else if(verplantAP != null && (verplantAP.lessThan(geleistet)) )
			ret = STR_UNZUREICHEND_PLAN;   
		// nicht gesetzt
		else if (verplantAP == null) 
			ret = STR_KEIN_PLAN;
		
		return ret;
	}
	
	/**
	 * Returns the AP hours still to be done, or null when there is no AP plan or it is below the
	 * worked hours; the caller then stores the text version instead.
	 */
	private Duration getZuLeistenAp(ProjektElement elem){
		Duration ret = null ;
		Duration verplantAP = elem.getVerplantAPStunden();
		Duration geleistet = elem.getIstStunden();
		
		// korrekt auf beiden Seiten?
		if (verplantAP != null && !verplantAP.lessThan(geleistet)) 
			ret = verplantAP.minus(geleistet);	
		
		return ret;
	}
	
	/**
	 * Same decision chain as the AP text, but against resource-planned hours.
	 */
	private String getZuLeistenResTxt(ProjektElement elem){
		String ret = "";
		Duration verplantRes = elem.getVerplantRessourcenStunden();
		Duration geleistet = elem.getIstStunden();
		
		// korrekt auf beiden Seiten?
		if (verplantRes != null && !verplantRes.lessThan(geleistet)) 
			ret = duf.format(verplantRes.minus(geleistet));	
		// Plan = 0 (0 Stunden)
		else if (verplantRes != null && verplantRes.equals(Duration.ZERO_DURATION)) 
			ret = STR_KEIN_PLAN;
		// überbucht
		else if(verplantRes != null && verplantRes.lessThan(geleistet))
			ret = STR_UNZUREICHEND_PLAN;   
		// nicht gesetzt
		else if (verplantRes == null) 
			ret = STR_KEIN_PLAN;
		
		return ret;
	}
	
	/**
	 * Remaining resource hours, null under the same conditions as the AP variant.
	 */
	private Duration getZuLeistenRes(ProjektElement elem){
		Duration ret = null;
		Duration verplantRes = elem.getVerplantRessourcenStunden();
		Duration geleistet = elem.getIstStunden();
		
		// korrekt auf beiden Seiten?
		if (verplantRes != null && !verplantRes.lessThan(geleistet)) 
			ret = verplantRes.minus(geleistet);	
		
		return ret;
	}
	
	/**
	 * Same decision chain against the effective plan taken from getPlanStunden.
	 */
	private String getZuLeistenEffTxt(ProjektElement elem){
		String ret = "";
		Duration effPlan = elem.getPlanStunden();
		Duration geleistet = elem.getIstStunden();
		
		// korrekt auf beiden Seiten?
		if (effPlan != null && !effPlan.lessThan(geleistet)) 
			ret = duf.format(effPlan.minus(geleistet));	
		// Plan = 0 (0 Stunden)
		else if (effPlan != null && effPlan.equals(Duration.ZERO_DURATION)) 
			ret = STR_KEIN_PLAN;
		// überbucht
		else if(effPlan != null && effPlan.lessThan(geleistet))
			ret = STR_UNZUREICHEND_PLAN;   
		// nicht gesetzt
		else if (effPlan == null) 
			ret = STR_KEIN_PLAN;
		
		return ret;
	}
	
	/**
	 * Remaining effective-plan hours, or null if the plan is missing or already exceeded.
	 */
	private Duration getZuLeistenEff(ProjektElement elem){
		Duration ret = null;
		Duration effPlan = elem.getPlanStunden();
		Duration geleistet = elem.getIstStunden();
		
		// korrekt auf beiden Seiten?
		if (effPlan != null && !effPlan.lessThan(geleistet)) 
			ret = effPlan.minus(geleistet);	
		
		return ret;
	}
	
	/**
	 * Like the effective-plan text, but the remaining time is written as plain decimal hours, e.g.
	 * 7 h 30 min gives "7.5".
	 */
	private String getZuLeistenEffTxt_MinutenAlsStundenDezimal(ProjektElement elem){
		String ret = "";
		Duration effPlan = elem.getPlanStunden();
		Duration geleistet = elem.getIstStunden();

		// korrekt auf beiden Seiten?
		if (effPlan != null && !effPlan.lessThan(geleistet)) 
			ret = Double.toString( (Double) effPlan.minus(geleistet).getStundenDezimal());	
		// Plan = 0 (0 Stunden)
		else if (effPlan != null && effPlan.equals(Duration.ZERO_DURATION)) 
			ret = STR_KEIN_PLAN;
		// überbucht
		else if(effPlan != null && effPlan.lessThan(geleistet))
			ret = STR_UNZUREICHEND_PLAN;   
		// nicht gesetzt
		else if (effPlan == null) 
			ret = STR_KEIN_PLAN;

		return ret;
	}
	

	/**
	 * In ERP mode costs are counted only when actual hours are positive and a mean rate exists;
	 * otherwise 0.0. Non-ERP mode uses the root user's account costs from KostenDaten, the same
	 * source as getGesamtKosten.
	 */
	private double getGesamtGeleistetKosten(ProjektElement elem, boolean isErpDep, KostenDaten kostendaten) {

		if (isErpDep) {
			if(elem.getIstStunden() != null && elem.getMittlerenStundensatz() != null &&  elem.getIstStunden().greaterThan(Duration.ZERO_DURATION)){
				Duration geleistet = elem.getIstStunden() ;
				return geleistet.getStundenDezimal() * elem.getMittlerenStundensatz().doubleValue();}
			else
				return 0.0;
		}
		else {
			return kostendaten.getKosten(ProjektUtils.getKontoRootUser(dataServer));
		}

	}

	/**
	 * True only when at least one status with a positive count is done and no status with a
	 * positive count is not done, e.g. {done: 3, open: 0} gives true. An empty map or all-zero
	 * counts give false.
	 */
	private boolean seApErledigt(ProjektElement elem)  {
		boolean erledigt = false;
		Map<APStatus, Integer> apStatus2Number = elem.getNumberOfAPWithStatus();
		boolean wasAnderes = false;
		for(APStatus s : apStatus2Number.keySet())
			if(apStatus2Number.get(s).intValue() > 0)
				if(s.isErledigt())
					erledigt = true;
				else
					wasAnderes = true;
		return erledigt && !wasAnderes;
	}


	/**
	 * Free AP hours (plan − AP-planned) plus free assignment hours (AP-planned −
	 * resource-planned). For example, 100 h, 80 h and 60 h give 20 + 20 = 40 h. Without resource
	 * hours only the AP part is returned, and without a plan or AP hours the result is null.
	 */
	private Duration getGesamtPlanbar(ProjektElement elem) {
		if(elem.getPlanStunden()!= null && elem.getVerplantAPStunden()!= null)
		{
			//planbar 
			Duration planbarAP = elem.getPlanStunden().minus(elem.getVerplantAPStunden());
			Duration planbarZuordnung = null;
			if(elem.getVerplantRessourcenStunden() != null)
			{
				//planbar  
				planbarZuordnung = elem.getVerplantAPStunden().minus(elem.getVerplantRessourcenStunden());
				return planbarAP.plus(planbarZuordnung);
			}
			else
				return planbarAP;
		}else{
			return null;
		}
	}

	/**
	 * Share of the plan already distributed: (plan − plannable) / plan, e.g. (100 − 40) / 100 =
	 * 0.6. A zero plan gives 0.0, and no plannable figure gives null.
	 */
	private Double getPlanungsGueteGesamt(ProjektElement elem) {
		if(elem.getPlanStunden() != null && elem.getPlanStunden().equals(Duration.ZERO_DURATION))
			return 0.0;
		if(getGesamtPlanbar(elem) == null)
			return null;

		Duration numerator = elem.getPlanStunden().minus(getGesamtPlanbar(elem));
		Duration denominator = elem.getPlanStunden();
		return (Double) (numerator.div(denominator));
	}

	public void setElement(ProjektElement elem) {
		// Attaches the map stored on the element instead of computing a new one.
		setCurrentElement(elem, elem.getDlKalkDataMap(), false);
	}

	@Override
	protected boolean refreshDataMap(ProjektElement elem) {
		// Refreshing only takes over the element's stored map again; it does not call
		// provideDataMap, and it always reports true.
		setDataMap(elem.getDlKalkDataMap());
		return true;
	}
}
