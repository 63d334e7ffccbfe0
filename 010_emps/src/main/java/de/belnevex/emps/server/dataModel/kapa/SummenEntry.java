/*
 * Sums per-day duration series, each picked by a category string, into the totals of one summary
 * row and derives utilisation percentages from them. createSummenEntry calls summieren once per
 * category with a date range, splits the target time into a past part (Vg) and a future part (Zk),
 * and picks one of four argument sets for the constructor by the net-working-time and
 * distributed-leave flags. Instances are immutable; results depend on the clock at creation, since
 * several ranges are cut at today.
 */
package de.belnevex.emps.server.dataModel.kapa;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public class SummenEntry {

	private final Duration sollNetto;

	private final Duration andereAbw;

	private final Duration urlGenehmigt;

	private final Duration sollBrutto;

	private final Duration verbucht;

	private final Duration nichtVerbucht;

	private final Duration nochZuLeisten;

	private final Duration nzlPEP;

	private final Duration geleistet;

	private final Duration plan;

	private final Duration istZk;

	private final Duration sollZk;

	private final Duration istVg;

	private final Duration sollVg;

	private final Duration urlVt;

	private final Duration virtuelleAPs;

	private final Duration bezahlteAbw;

	private final Duration verliehenVg;

	private final Duration verliehenZk;

	/**
	 * The order istZk, sollZk, istVg, sollVg differs from the field order, and since every
	 * parameter is a Duration a swapped argument still compiles.
	 */
	public SummenEntry(Duration sollNetto,
						Duration andereAbw,
						Duration urlGenehmigt,
						Duration sollBrutto,
						Duration verbucht,
						Duration nichtVerbucht,
						Duration nochZuLeisten,
						Duration istZk,
						Duration sollZk,
						Duration istVg,
						Duration sollVg,
						Duration geleistet,
						Duration plan,
						Duration urlVerteilt,
						Duration virtuelleAps ,	Duration bezahlteAbw,
						Duration verliehenVg, Duration verliehenZk,
						Duration nzlPEP
	) {
		this.sollNetto = sollNetto;
		this.andereAbw = andereAbw;
		this.urlGenehmigt = urlGenehmigt;
		this.sollBrutto = sollBrutto;
		this.verbucht = verbucht;
		this.nichtVerbucht = nichtVerbucht;
		this.nochZuLeisten = nochZuLeisten;

		this.istZk = istZk;
		this.sollZk = sollZk;
		this.istVg = istVg;
		this.sollVg = sollVg;

		this.geleistet = geleistet;
		this.plan = plan;

		this.urlVt = urlVerteilt;
		this.virtuelleAPs = virtuelleAps;

		this.bezahlteAbw = bezahlteAbw;
		this.verliehenVg = verliehenVg;
		this.verliehenZk = verliehenZk;

		this.nzlPEP = nzlPEP;

	}

	public Duration getBezahlteAbw() {
		return bezahlteAbw;
	}

	public Duration getSollNetto() {
		return sollNetto;
	}

	public Duration getAndereAbw() {
		return andereAbw;
	}

	public Duration getUrlGenehmigt() {
		return urlGenehmigt;
	}

	public Duration getSollBrutto() {
		return sollBrutto;
	}

	/**
	 * Negative booked time is reported as zero; the stored value itself stays unchanged.
	 */
	public Duration getVerbucht() {
		return makeNoNegative(verbucht);
	}

	public Duration getNichtVerbucht() {
		return nichtVerbucht;
	}

	public Duration getNochZuLeisten() {
	    return nochZuLeisten;
    }

    /**
     * A zero or null divisor yields positive infinity even for a zero numerator. Example: 2h over
     * 4h gives 0.5.
     */
    private double div(Duration a, Duration b) {

        if (b == null || b.equals(Duration.ZERO_DURATION)) {
            return Double.POSITIVE_INFINITY;
        }

        return a.div(b);

    }

    /**
     * Counts booked, lent and virtual work against the past target clamped at zero; e.g. 3h + 1h +
     * 0h over 8h gives 50.0, and a target of zero or below gives infinity.
     */
    public double getAuslastungsgradVg() {
        return div(add(istVg, verliehenVg, virtuelleAPs), makeNoNegative(sollVg)) * 100.0;
    }

    /**
     * Virtual work is left out here; a negative future target is clamped to zero, which gives
     * infinity through div.
     */
    public double getAuslastungsgradZk() {
        return div(add(istZk, verliehenZk), makeNoNegative(sollZk)) * 100.0;
    }

    /**
     * Target values can turn negative once leave and absences are subtracted in createSummenEntry.
     */
    private Duration makeNoNegative(Duration d) {
        return Duration.max(d, Duration.ZERO_DURATION);
    }

    /**
     * Null values are skipped and no values give zero.
     */
    private Duration add(Duration ... durations) {
        Duration ret = Duration.ZERO_DURATION;
        for (Duration duration : durations) {
            if (duration == null) {
                continue;
            }
            ret = ret.plus(duration);
        }
        return ret;
    }

    /**
     * Unlike the split ratios, a zero actual sum returns 0.0 before dividing, so an empty row
     * shows 0 instead of infinity; actual work with no target still gives infinity. Example: 6h
     * past plus 2h future over 4h + 4h gives 100.0.
     */
    public double getAuslastungsgradTotal() {
        Duration ist = add(istVg, istZk, virtuelleAPs, verliehenVg, verliehenZk);
        Duration soll = add(makeNoNegative(sollVg), makeNoNegative(sollZk));
        if (ist.equals(Duration.ZERO_DURATION)) {
            return 0.0;
        }
        return div(ist, soll) * 100.0;
    }

    public Duration getGeleistet() {
		return geleistet;
	}

	public Duration getPlan() {
		return plan;
	}

	public Duration getIstZK() {
		return istZk;
	}

	public Duration getIstVG() {
		return istVg;
	}

	public Duration getSollZK() {
		return sollZk;
	}

	public Duration getSollVG() {
		return sollVg;
	}

	public Duration getUrlVerteilt() {
		return urlVt;
	}

	public Duration getVirtuelleAPs() {
		return virtuelleAPs;
	}

	/**
	 * Passes null for both bounds; in summieren a null bound leaves that side open.
	 */
	public static SummenEntry createSummenEntry(Map<String, Map<Date, Duration>> kapaMap, boolean verteilterUrlaubInNettoAZ, boolean arbeitszeitNetto) {
		return createSummenEntry(kapaMap, verteilterUrlaubInNettoAZ, arbeitszeitNetto, null, null);
	}

	public static SummenEntry createSummenEntry(Map<String, Map<Date, Duration>> kapaMap, boolean verteilterUrlaubInNettoAZ, boolean arbeitszeitNetto, Date start, Date end) {
		// Each category string selects one series of the map; a series that is absent adds zero.
		Duration soll = summieren(kapaMap, Arrays.asList("soll"), start, end);
		Duration sonstigeAbw = summieren(kapaMap, Arrays.asList("sonstige_abwesenheiten_bezahlt", "sonstige_abwesenheiten_nicht_bezahlt"), start, end);
		Duration urlGenehmigt = summieren(kapaMap, Arrays.asList("urlaub_genehmigt"), start, end);
		Duration urlVerteilt = summieren(kapaMap, Arrays.asList("url_vert"), start, end);
		Duration nochZuLeisten = summieren(kapaMap, Arrays.asList("_nzl_summe"), start, end);
		// Booked time is only summed up to now, so bookings dated later within the range are left
		// out.
		Duration verbucht = summieren(kapaMap, Arrays.asList("500", "501", "502", "503", "504"), start, DateUtil.min(end, new Date()));
		nochZuLeisten = nochZuLeisten.plus(summieren(kapaMap, Arrays.asList("zukunft"), start, end));
		Duration nichtVerbucht = summieren(kapaMap, Arrays.asList("nicht_verbucht"), start, end);
		Duration urlVg = summieren(kapaMap, Arrays.asList("_urlaub_vg"), start, end);
		Duration geleistet = summieren(kapaMap, Arrays.asList("geleistet"), start, end);
		Duration plan = summieren(kapaMap, Arrays.asList("plan_ps"), start, end);
		Duration virtuelleAPs = summieren(kapaMap, Arrays.asList("virtuelle_aps"), start, end);
		Duration bezahlteAbw = summieren(kapaMap, Arrays.asList("sonstige_abwesenheiten_bezahlt"), start, end);
		// Lent time is split at today: up to yesterday it counts as past, from today on as future,
		// so with the day filter no day falls into both parts.
		Duration verliehenVg = summieren(kapaMap, Arrays.asList("verliehen"), start, DateUtil.min(end, new DateUtil().addDay(-1)));
		Duration verliehenZk = summieren(kapaMap, Arrays.asList("verliehen"), DateUtil.max(start, new Date()), end);
		Duration nzlPEP = summieren(kapaMap, Arrays.asList("pep"), DateUtil.max(start, new Date()), end);

		Duration sollNetto = soll;

		Duration sollVg = summieren(kapaMap, Arrays.asList("_soll_vg"), start, end);
		// Gross working time: leave and paid absences are taken off the target; a net target
		// already excludes them. What remains beyond the past target is the future target.
		if (!arbeitszeitNetto) {
			sollVg = sollVg.minus(urlVg);
			if (verteilterUrlaubInNettoAZ) {
				sollNetto = soll.minus(urlGenehmigt).minus(urlVerteilt).minus(bezahlteAbw);
			} else {
				sollNetto = soll.minus(urlGenehmigt).minus(bezahlteAbw);
			}
		}
		// Example in gross mode without distributed leave: soll 160h, approved leave 16h, paid
		// absence 8h give sollNetto 136h; sollVg 100h minus past leave 8h is 92h, so sollZk is
		// 44h.
		Duration sollZk = sollNetto.minus(sollVg);

	    if (arbeitszeitNetto) {
			if (verteilterUrlaubInNettoAZ) {

				// Net mode with distributed leave: the target is already net, so the gross target
				// is rebuilt by adding approved leave, distributed leave and paid absences back;
				// past actual time is booked plus unbooked, future actual time is the remaining
				// work.
				return new SummenEntry(sollNetto, sonstigeAbw, urlGenehmigt,
						soll.plus(urlGenehmigt).plus(urlVerteilt).plus(bezahlteAbw),
						verbucht,
						nichtVerbucht,
						nochZuLeisten,
						nochZuLeisten, // istZK
						sollZk,
						verbucht.plus(nichtVerbucht),
						sollVg,
						geleistet,
						plan,
						urlVerteilt,
						virtuelleAPs,
						bezahlteAbw,
						verliehenVg,
						verliehenZk,
						nzlPEP
						);
		    } else {
				// Net mode without distributed leave: distributed leave stays out of the rebuilt
				// gross target and is taken off the future target instead.
				return new SummenEntry(sollNetto, sonstigeAbw, urlGenehmigt,
						soll.plus(urlGenehmigt).plus(bezahlteAbw),
						verbucht,
						nichtVerbucht,
						nochZuLeisten,
						nochZuLeisten, // istZK
						sollZk.minus(urlVerteilt),
						verbucht.plus(nichtVerbucht),
						sollVg,
						geleistet,
						plan,
						urlVerteilt,
						virtuelleAPs,
						bezahlteAbw,
						verliehenVg,
						verliehenZk,
						nzlPEP
						);
		    }

		} else {
		    // In gross mode the raw target is passed as gross target; both gross branches pass the
		    // same arguments.
		    if (verteilterUrlaubInNettoAZ) {
				return new SummenEntry(sollNetto, sonstigeAbw, urlGenehmigt,
						soll,
						verbucht,
						nichtVerbucht,
						nochZuLeisten,
						nochZuLeisten, // istZK
						sollZk,
						verbucht.plus(nichtVerbucht),
						sollVg,
						geleistet,
						plan,
						urlVerteilt,
						virtuelleAPs,
						bezahlteAbw,
						verliehenVg,
						verliehenZk,
						nzlPEP
						);
		    } else {
				return new SummenEntry(sollNetto, sonstigeAbw, urlGenehmigt,
						soll,
						verbucht,
						nichtVerbucht,
						nochZuLeisten,
						nochZuLeisten,// istZK
						sollZk,
						verbucht.plus(nichtVerbucht),
						sollVg,
						geleistet,
						plan,
						urlVerteilt,
						virtuelleAPs,
						bezahlteAbw,
						verliehenVg,
						verliehenZk,
						nzlPEP
				);
			}
		}
	}

	/**
	 * Sums the named series over the days from start to end inclusive and returns zero when none
	 * exists; a key listed twice is counted twice. Keys are processed in parallel and combined
	 * with Duration::sum, so the result must not depend on the order of addition.
	 */
	public static Duration summieren(Map<String, Map<Date, Duration>> kapaMap, List<String> keys, Date start, Date end) {

		Integer startAsInt = start != null ? DateUtil.dateAsInt(start) : null;  // FIXME: ohne null = should use min date
		Integer endAsInt = end != null ? DateUtil.dateAsInt(end) : null;		// FIXME: ohne null = should use max date

		return keys.parallelStream()
		           .map(k -> kapaMap.get(k))
		           .filter(m -> m != null)
				   .map(m -> {
				   		if (m instanceof NavigableMap && start != null && end != null) {
				   			NavigableMap<Date, Duration> nMap = (NavigableMap<Date, Duration>) m;
				   			// Narrows the scan on sorted maps; the bounds are one day before start
				   			// and one day past end so entries on the start and end days are kept
				   			// whatever their time part, and the day filter below trims the rest.
				   			return nMap.subMap(new DateUtil(start).addDay(-1), true, new DateUtil(end).addDay(1), true);
						}
						return m;
					}).map(m -> {
						Duration ret = Duration.ZERO_DURATION;
						for (Map.Entry<Date, Duration> entry : m.entrySet()) {
							// An entry is skipped when its day value lies before start or after
							// end; a null bound filters nothing on its side. Example: start and
							// end on the same day keep every entry of that day, whatever its time.
							if (
									(startAsInt != null && startAsInt > DateUtil.dateAsInt(entry.getKey())) ||
											(endAsInt != null && endAsInt < DateUtil.dateAsInt(entry.getKey())))
								continue;
							ret = ret.plus(entry.getValue());
						}
						return ret;
					}).reduce(Duration::sum)
					.orElse(Duration.ZERO_DURATION);
	}

	public Duration getVerliehenVg() {
		return verliehenVg;
	}

	public Duration getVerliehenZk() {
		return verliehenZk;
	}

	public Duration getVerliehen() {
		return getVerliehenVg().plus(getVerliehenZk());
	}

	public Duration getNochZuLeistenPersonaleinsaetze() {
		return nzlPEP;
	}

}
