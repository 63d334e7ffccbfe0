/*
 * Holds plan, booked-hour and cost figures for one project element and derives progress ratios,
 * hourly rates and cost forecasts from them. Each Duration getter replaces a null field with
 * Duration.ZERO_DURATION and stores it back, so the derived methods never see null. Each ratio
 * returns 0 when its divisor is zero. The erpLiefertStunden flag decides whether actual hours come
 * from the ERP figures or from getGeleistetAdmileo. That choice feeds the actual hourly rate and,
 * through it, the remaining and final cost forecasts.
 */
package de.belnevex.emps.server.dataModel.projekte.models;

import de.belnevex.base.util.Duration;

import java.io.Serializable;

public class DLUebersichtDataElement implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 3607441168918492828L;

	private final long projekElementId;

	// Plandaten

	private Duration planstunden;
	/**
	 * These Duration fields are not final because their getters replace null with
	 * Duration.ZERO_DURATION on first read.
	 */
	private Duration ersatzplanstunden;
	private Duration fuehrendePlanstunden;
	private Duration fuehrendeErsatzplanstunden;
	private Duration plankorrektur;
	private Duration effektivePlanstunden;

	private Duration bisherVerplantAp;
	private Duration nochPlanbarAp;

	private Duration bisherVerplantRes;
	private Duration nochPlanbarRes;

	// Stundendaten

	private Duration geleistetIntern;
	private Duration geleistetExtern;
	private Duration geleistetAdmileo;

	private Duration erfasstErp;
	private Duration nochZuUebertragendeStundenAnErp;

	// Kostendaten

	private final double plankosten;
	private final double kosten;
	private final String kostenEinheit;

	// ERP-Link

	private final boolean erpLiefertStunden;

	public DLUebersichtDataElement(
			long projektElementId,
			Duration planstunden,
			Duration ersatzplanstunden,
			Duration fuehrendePlanstunden,
			Duration fuehrendeErsatzplanstunden,
			Duration plankorrektur,
			Duration effektivePlanstunden,

			Duration bisherVerplantAp,
			Duration nochPlanbarAp,
			Duration bisherVerplantRes,
			Duration nochPlanbarRes,

			Duration geleistetIntern,
			Duration geleistetExtern,
			Duration geleistetAdmileo,
			Duration erfasstErp,
			Duration nochZuUebertragendeStundenAnErp,

			double plankosten,
			double kosten,
			String kostenEinheit,

			boolean erpLiefertStunden

			) {

		this.projekElementId=projektElementId;

		this.planstunden = planstunden;
		this.ersatzplanstunden = ersatzplanstunden;
		this.fuehrendePlanstunden = fuehrendePlanstunden;
		this.fuehrendeErsatzplanstunden = fuehrendeErsatzplanstunden;
		this.plankorrektur = plankorrektur;
		this.effektivePlanstunden = effektivePlanstunden;

		this.bisherVerplantAp = bisherVerplantAp;
		this.nochPlanbarAp = nochPlanbarAp;
		this.bisherVerplantRes = bisherVerplantRes;
		this.nochPlanbarRes = nochPlanbarRes;

		this.geleistetIntern = geleistetIntern;
		this.geleistetExtern = geleistetExtern;
		this.geleistetAdmileo = geleistetAdmileo;
		this.erfasstErp = erfasstErp;
		this.nochZuUebertragendeStundenAnErp = nochZuUebertragendeStundenAnErp;

		this.plankosten = plankosten;
		this.kosten = kosten;
		this.kostenEinheit = kostenEinheit;

		this.erpLiefertStunden = erpLiefertStunden;
	}

	public long getProjektElementId() {
		return projekElementId;
	}

	public Duration getPlanstunden() {
		if (planstunden == null) {
			planstunden = Duration.ZERO_DURATION;
		}
		return planstunden;
	}

	public Duration getErsatzplanstunden() {
		if (ersatzplanstunden == null) {
			ersatzplanstunden = Duration.ZERO_DURATION;
		}
		return ersatzplanstunden;
	}

	public Duration getFuehrendePlanstunden() {
		if (fuehrendePlanstunden == null) {
			fuehrendePlanstunden = Duration.ZERO_DURATION;
		}
		return fuehrendePlanstunden;
	}

	public Duration getFuehrendeErsatzplanstunden() {
		if (fuehrendeErsatzplanstunden == null) {
			fuehrendeErsatzplanstunden = Duration.ZERO_DURATION;
		}
		return fuehrendeErsatzplanstunden;
	}

	public Duration getPlankorrektur() {
		if (plankorrektur == null) {
			plankorrektur = Duration.ZERO_DURATION;
		}
		return plankorrektur;
	}

	public Duration getEffektivePlanstunden() {
		if (effektivePlanstunden == null) {
			effektivePlanstunden = Duration.ZERO_DURATION;
		}
		return effektivePlanstunden;
	}

	/**
	 * Positive when the nominal plan exceeds the effective plan, and negative when the effective
	 * plan is larger.
	 */
	public Duration getPlanstundenAbweichung() {
		return getPlanstunden().minus(getEffektivePlanstunden());
	}

	public Duration getBisherVerplantAp() {
		if (bisherVerplantAp == null) {
			bisherVerplantAp = Duration.ZERO_DURATION;
		}
		return bisherVerplantAp;
	}

	public Duration getNochPlanbarAp() {
		if (nochPlanbarAp == null) {
			nochPlanbarAp = Duration.ZERO_DURATION;
		}
		return nochPlanbarAp;
	}

	/**
	 * Share of the effective plan already allotted to APs; for example, 150 of 200 hours gives
	 * 0.75.
	 */
	public double getPlanungsgueteAp() {
		if (getEffektivePlanstunden().equals(Duration.ZERO_DURATION)) {
			return 0;
		}
		return getBisherVerplantAp().div(getEffektivePlanstunden());
	}

	public Duration getBisherVerplantRes() {
		if (bisherVerplantRes == null) {
			bisherVerplantRes = Duration.ZERO_DURATION;
		}
		return bisherVerplantRes;
	}

	public Duration getNochPlanbarRes() {
		if (nochPlanbarRes == null) {
			nochPlanbarRes = Duration.ZERO_DURATION;
		}
		return nochPlanbarRes;
	}

	/**
	 * Measured against the AP allotment, not the effective plan; for example, 120 resource hours
	 * on 150 AP hours gives 0.8.
	 */
	public double getPlanungsgueteRes() {
		if (getBisherVerplantAp().equals(Duration.ZERO_DURATION)) {
			return 0;
		}
		return getBisherVerplantRes().div(getBisherVerplantAp());
	}

	public Duration getGeleistetIntern() {
		if (geleistetIntern == null) {
			geleistetIntern = Duration.ZERO_DURATION;
		}
		return geleistetIntern;
	}

	public Duration getGeleistetExtern() {
		if (geleistetExtern == null) {
			geleistetExtern = Duration.ZERO_DURATION;
		}
		return geleistetExtern;
	}

	public Duration getGeleistetAdmileo() {
		if (geleistetAdmileo == null) {
			geleistetAdmileo = Duration.ZERO_DURATION;
		}
		return geleistetAdmileo;
	}

	/**
	 * Turns negative once booked hours exceed the effective plan.
	 */
	public Duration getNochZuLeisten() {
		return getEffektivePlanstunden().minus(getGeleistetAdmileo());
	}

	public double getFgAdmileo() {
		if (getEffektivePlanstunden().equals(Duration.ZERO_DURATION)) {
			return 0;
		}
		return getGeleistetAdmileo().div(getEffektivePlanstunden());
	}

	/**
	 * The three Fg ratios share the numerator getGeleistetAdmileo and differ only in the divisor:
	 * effective plan, AP allotment or resource allotment.
	 */
	public double getFgAp() {
		if (getBisherVerplantAp().equals(Duration.ZERO_DURATION)) {
			return 0;
		}
		return getGeleistetAdmileo().div(getBisherVerplantAp());
	}

	public double getFgRes() {
		if (getBisherVerplantRes().equals(Duration.ZERO_DURATION)) {
			return 0;
		}
		return getGeleistetAdmileo().div(getBisherVerplantRes());
	}

	public Duration getErfasstErp() {
		if (erfasstErp == null) {
			erfasstErp = Duration.ZERO_DURATION;
		}
		return erfasstErp;
	}

	public Duration getNochZuUebertragendeStundenAnErp() {
		if (nochZuUebertragendeStundenAnErp == null) {
			nochZuUebertragendeStundenAnErp = Duration.ZERO_DURATION;
		}
		return nochZuUebertragendeStundenAnErp;
	}

	/**
	 * Recorded ERP hours plus the hours still to be transferred. This is the ERP-side total used
	 * by getFgErp and by the cost forecast.
	 */
	public Duration getGeleistetErp() {
		return getErfasstErp().plus(getNochZuUebertragendeStundenAnErp());
	}

	public double getFgErp() {
		if (getEffektivePlanstunden().equals(Duration.ZERO_DURATION)) {
			return 0;
		}
		return getGeleistetErp().div(getEffektivePlanstunden());
	}

	/**
	 * ERP total minus the getGeleistetAdmileo hours, so it is positive when the ERP side shows
	 * more.
	 */
	public Duration getAdbeichungAdmileoErp() {
		return getGeleistetErp().minus(getGeleistetAdmileo());
	}

	public double getPlankosten() {
		return plankosten;
	}

	public double getKosten() {
		return kosten;
	}

	/**
	 * Prices the untransferred hours at the actual hourly rate, so it is 0 whenever
	 * getStundensatzIst is 0. The result is boxed as a Double.
	 */
	public Double getNochZuUebertragendeKostenAnErp() {
		return getStundensatzIst() * getNochZuUebertragendeStundenAnErp().getStundenDezimal();
	}

	public String getKostenEinheit() {
		return kostenEinheit;
	}

	// Stundensatz Plan
	public double getStundensatzPlan() {
		// Zero plan hours would divide by zero, so the plan rate is 0 in that case.
		if (getPlanstunden().equals(Duration.ZERO_DURATION)) {
			return 0;
		}
		return getPlankosten() / getPlanstunden().getStundenDezimal();
	}

	// Stundensatz Ist
	public double getStundensatzIst() {
		// The guard tests the recorded ERP hours, which are also the divisor, so the rate is zero
		// when only untransferred hours exist.
		if (getErpLiefertStunden() && !getErfasstErp().equals(Duration.ZERO_DURATION)) {
			return getKosten() / getErfasstErp().getStundenDezimal();
		}
		else if (!getErpLiefertStunden() && !getGeleistetAdmileo().equals(Duration.ZERO_DURATION)) {
			return getKosten() / getGeleistetAdmileo().getStundenDezimal();
		}
		return 0;
	}

	// Kostenabweichung
	public double getPlankostenAbweichung() {
		// Rounds to two decimals: plan 1000 and costs 987.654 give 12.346, which times 100 is
		// 1234.6, rounds to 1235, and yields 12.35.
		return Math.round((getPlankosten() - getKosten()) * 100.0) / 100.0;
	}

	// noch anfallende Kosten
	public double getNochAnfallendeKosten() {
		// Gesamtstunden ermitteln je nachdem ob bei dem Unternehmen ERP-Link verfuegbar ist
		double geleistet;
		if (getErpLiefertStunden()) {
			geleistet = getGeleistetErp().getStundenDezimal();
		}
		else {
			geleistet = getGeleistetAdmileo().getStundenDezimal();
		}

		// Effektive Planstunden im Double-Format
		double effektivePlanstunden = getEffektivePlanstunden().getStundenDezimal();

		// These two checks prevent a division by zero and a negative remainder, so a plan that is
		// used up or exceeded forecasts no further costs.
		if (effektivePlanstunden == 0) {
			return 0;
		}
		if (geleistet >= effektivePlanstunden) {
			return 0;
		}

		// Um ein Stundenteil komplett zu berechnen haben wir zwei Faktoren Faktor_geleistet und Faktor_nochzuleisten
		// und einen Stundensatz ermittelt aus dem Ist (STUNDENSATZ_IST) und einen aus dem Plan (STUNDENSATZ_PLAN)

		double faktorGeleistet = geleistet / effektivePlanstunden;
		double faktorNochZuLeisten = 1 - faktorGeleistet;

		// gewichtetet Stundensatz ermitteln
		double gewichteterStundensatz = faktorGeleistet * getStundensatzIst() + faktorNochZuLeisten * getStundensatzPlan();

		//Die EffektivenStunden -Geleisteten Stunden sind dann zu berechnen
		double nochZuLeisten = effektivePlanstunden - geleistet;

		return gewichteterStundensatz * nochZuLeisten;
	}

	// zu erwartende Endkosten
	public double getZuErwartendeEndkosten() {
		// Sums the costs so far, the forecast for remaining hours and the price of hours not yet
		// transferred to the ERP.
		return getKosten() + getNochAnfallendeKosten() + getNochZuUebertragendeKostenAnErp();
	}

	// Endkostenabweichung
	public double getEndkostenAbweichung() {
		// Applies the same two-decimal rounding as getPlankostenAbweichung, here to plan costs
		// minus expected final costs.
		return Math.round((getPlankosten() - getZuErwartendeEndkosten()) * 100.0) / 100.0;
	}

	// Planungsguete gesamt
	public double getPlanungsgueteGesamt() {
		// When both factors are nonzero, the product reduces to resource allotment over effective
		// plan: 0.75 * 0.8 = 0.6, which is 120 of 200 hours. It is 0 when either factor is 0.
		return getPlanungsgueteAp() * getPlanungsgueteRes();
	}
	public boolean getErpLiefertStunden() {
		return erpLiefertStunden;
	}
}
