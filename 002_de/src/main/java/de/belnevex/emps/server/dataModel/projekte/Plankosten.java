/*
 * Keeps one planned cost entry, in money, hours and an hourly-rate link, for either a project
 * account link (XProjektKonto) or a project delivery service type link
 * (XProjektLieferLeistungsart). The values live in a growing series of PlankostenDaten dependants
 * rather than on this object: every getter reads the record with the highest id, and every setter
 * appends a whole new record that copies the current values with one of them changed. Setters
 * forward client calls to the server and can check the new value first against bounds from
 * getAlsPlanMinimalNoetig and getAlsPlanMaximalMoeglich. Those bounds come from the project
 * element's budget, its planning mode and the sums of all other plans. Deprecated members keep a
 * distribution of the amount over dates as PersistentVerteilterPlan rows.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.PlankostenBean;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.pvm.LineareVerteilung;
import de.belnevex.emps.server.dataModel.pvm.NonPersistentVerteilterPlan;
import de.belnevex.emps.server.dataModel.pvm.PersistentVerteilterPlan;
import de.belnevex.emps.server.dataModel.pvm.PlankostenVerteilung;
import de.belnevex.emps.server.dataModel.pvm.ServerPlanVerteilungsCache;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsTemplate;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The copy methods always set one owner reference and null the other, and getKontoElement reads
 * the delivery type only when the account link is null.
 */
public class Plankosten
	extends PlankostenBean
	implements Plan, KnotenMitPlankostenVerteilung
{
	/**
	 * Serves both as the property name for virtual change events and as the object type name that
	 * copy passes to ObjectStore.createObject.
	 */
	public static final String PLANKOSTEN = "plankosten";

	// Parameter für Methoden getAlsPlanMinimalNoetig und getAlsPlanMaximalMoeglich
	public enum CHECK_FOR
	{
		/**
		 * KOSTEN asks for a cost limit, STUNDEN for an hour limit and STUNDENSATZ for an
		 * hourly-rate limit; getAlsPlanMinimalNoetig computes a value only for STUNDEN and returns
		 * 0 for the other two.
		 */
		KOSTEN, STUNDEN, STUNDENSATZ;
	}

	public XProjektKonto getXProjektKonto()
	{
		return (XProjektKonto)getXProjektKontoId();
	}

	public XProjektLieferLeistungsart getXProjektLieferleistungsart()
	{
		return (XProjektLieferLeistungsart)getXProjektLieferleistungsartId();
	}

	/**
	 * Only plans on an account link can reach a ProjektVorgang; plans on a delivery service type
	 * always give an empty Optional here.
	 */
	public Optional<ProjektVorgang> getProjektVorgang()
	{
		XProjektKonto xProjektKonto = getXProjektKonto();
		if(xProjektKonto != null)
		{
			return xProjektKonto.getProjektVorgang();
		}
		return Optional.empty();
	}

	/**
	 * The account link is tried first and the delivery service type only when that link is null;
	 * ofNullable turns a null element on the delivery side into an empty Optional.
	 */
	public Optional<ProjektElement> getProjektElement()
	{
		XProjektKonto xProjektKonto =  getXProjektKonto();
		if(xProjektKonto != null)
		{
			return xProjektKonto.getProjektElement();
		}
		else
		{
			XProjektLieferLeistungsart xProjektLieferleistungsart = getXProjektLieferleistungsart();
			if(xProjektLieferleistungsart != null)
			{
				return Optional.ofNullable(xProjektLieferleistungsart.getProjektElement());
			}
		}
		return Optional.empty();
	}

	/**
	 * Without an account link the konto element is reached through the delivery service type's
	 * LieferLeistungsart.
	 */
	public KontoElement getKontoElement()
	{
		return (getXProjektKonto() != null)
				? getXProjektKonto().getKontoElement()
				:getXProjektLieferleistungsart().getLieferLeistungsart().getKontoElement();
	}

	public Planversion getPlanversion()
	{
		return (Planversion) super.getAPlanversionId();
	}

	public void setPlanversion(Planversion planversionId)
	{
		super.setAPlanversionId(planversionId);
	}

	public Waehrung getWaehrung()
	{
		return (Waehrung) getAWaehrungId();
	}

	public List<PlankostenDaten> getPlankostenDaten()
	{
		// Loads every data record, not only the newest one; getNewestDaten needs just the id list.
		return getGreedyList(PlankostenDaten.class, getDependants(PlankostenDaten.class));
	}

	public List<Long> getDependantPlankostenDaten()
	{
		return getDependants(PlankostenDaten.class);
	}

	/**
	 * Treats the highest id as the newest record, e.g. ids 12, 40 and 17 give 40; null ids are
	 * skipped, and -1 signals that no record exists.
	 */
	public Long getNewestDatenId()
	{
		return getDependantPlankostenDaten().stream()
				.filter(longValue -> longValue != null)
				.mapToLong(longValue -> longValue)
				.max()
				.orElse(-1);
	}

	/**
	 * Every value getter goes through this method; a null result makes them fall back to defaults
	 * (0, zero duration, empty text, null, or true for the deleted flag).
	 */
	public PlankostenDaten getNewestDaten()
	{
		long id = getNewestDatenId();
		if(id == -1)
		{
			return null;
		}
		return (PlankostenDaten)getObject(id);
	}

	public PlankostenDaten createPlankostenDaten(double kosten,
											Duration stunden,
											XLeistungsartKostenstelle xLeistungsartKostenstelle,
											Person person,
											String beschreibung,
											boolean isDeleted)
	{
		// On a client the same arguments are sent to the server, and the returned object is cast
		// back.
		if(!isServer())
		{
			return (PlankostenDaten)executeOnServer(kosten, stunden, xLeistungsartKostenstelle, person, beschreibung, isDeleted);
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("plankosten_id", this);
		attributes.put("kosten", kosten);
		// Hours are stored as absolute milliseconds, and a null duration stays null in the record.
		attributes.put("stunden", stunden == null ? null : stunden.getMilliSekundenAbsolut());
		attributes.put("x_leistungsart_kostenstelle_id", xLeistungsartKostenstelle);
		attributes.put("person_id", person);
		attributes.put("timestamp", new DateUtil());
		attributes.put("beschreibung", beschreibung);
		attributes.put("is_deleted", isDeleted);

		// createObject returns the new id, and getObject loads the object for it.
		PlankostenDaten obj = (PlankostenDaten)getObject(createObject(PlankostenDaten.class, attributes));

		if(obj != null)
		{
			// Listeners on this plan and on its project element are told under the "plankosten"
			// property that the values changed; no event is sent to a ProjektVorgang.
			getObjectStore().fireVirtualObjectChange(getId(), PLANKOSTEN, null);
			Optional<ProjektElement> projektElement = getProjektElement();
			if(projektElement.isPresent())
				getObjectStore().fireVirtualObjectChange(projektElement.get().getId(), PLANKOSTEN, null);
		}

		return obj;
	}

	public double getKosten()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return 0D;
		}

		Double kosten = newest.getKosten();

		return kosten == null ? 0D : kosten;
	}

	public double getMaximumKosten()
	{
		return getAlsPlanMaximalMoeglich(CHECK_FOR.KOSTEN);
	}

	public double getMaximumStundensatz()
	{
		return getAlsPlanMaximalMoeglich(CHECK_FOR.STUNDENSATZ);
	}

	/**
	 * Writes the new cost with the current hours, description and deleted flag, but passes null as
	 * the rate link, so a cost set directly drops any hourly-rate link.
	 */
	public boolean setKosten(double kosten, boolean validate)
	{
		if(!isServer())
		{
			return (Boolean)executeOnServer(kosten, validate);
		}

		boolean isValid = true;
		if(validate)
		{
			// Example: if getMaximumKosten gives 500, then 600 or -1 fails the check, nothing is
			// written and false is returned; with validate false any value is written.
			isValid =(0.0 <= kosten && kosten <= getMaximumKosten());
		}

		PlankostenDaten neueDaten = null;
		if(isValid)
		{
			neueDaten = createPlankostenDaten(kosten,
												getStunden(),
												null,
												getDataServer().getLoggedOnUser(),
												getBeschreibung(),
												getIsDeleted());
		}

		return neueDaten != null;
	}

	public double getStundensatzAsDouble()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return 0D;
		}

		return newest.getStundensatzAsDouble();
	}

	public Duration getStunden()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return Duration.ZERO_DURATION;
		}

		return newest.getStundenAsDuration();
	}

	public Long getStundenAsMills()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return 0L;
		}

		Long stunden = newest.getStunden();

		return stunden == null ? 0L : stunden;
	}

	/**
	 * A plan with no data record yet counts as deleted.
	 */
	public boolean getIsDeleted()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return true;
		}

		return newest.getIsDeleted();
	}

	public boolean setDeleted(boolean deleted)
	{
		if(!isServer())
		{
			return (Boolean)executeOnServer(deleted);
		}

		PlankostenDaten neueDaten = null;
		// A new record is written only when the flag actually changes, so setting the current
		// value returns false.
		if(getIsDeleted() != deleted)
		{
			neueDaten = createPlankostenDaten(getKosten(),
												getStunden(),
												getXLeistungsartKostenstelle(),
												getDataServer().getLoggedOnUser(),
												getBeschreibung(),
												deleted);
		}

		return neueDaten != null;
	}

	/**
	 * getAlsPlanMinimalNoetig yields decimal hours; 3600000L is the number of milliseconds in one
	 * hour, so e.g. 2.5 is turned into a duration of two and a half hours.
	 */
	public Duration getMinimumStunden()
	{
		double minimum = getAlsPlanMinimalNoetig(CHECK_FOR.STUNDEN);

		if(minimum == Double.NEGATIVE_INFINITY)
		{
			return Duration.MIN_DURATION;
		}

		return new Duration(minimum, 3600000L);
	}

	/**
	 * An unbounded maximum, for example when no hourly rate is known, becomes MAX_DURATION instead
	 * of being converted.
	 */
	public Duration getMaximumStunden()
	{
		double maximum = getAlsPlanMaximalMoeglich(CHECK_FOR.STUNDEN);

		if(maximum == Double.POSITIVE_INFINITY)
		{
			return Duration.MAX_DURATION;
		}

		return new Duration(maximum, 3600000L);
	}

	/**
	 * True for a plan that has hours but no rate link and a cost of exactly 0, the state that
	 * setKosten(0, …) or setStunden without a rate link leaves behind.
	 */
	public boolean hatNurStunden()
	{
		return getStunden() != null
				&& getStunden() != Duration.ZERO_DURATION
				&& getXLeistungsartKostenstelle() == null
				&& getKosten() == 0;
	}

	/**
	 * The cost is never taken from the caller here; it is recomputed from the current rate link,
	 * so a plan without a link gets cost 0 along with its new hours.
	 */
	public boolean setStunden(Duration stunden, boolean validate)
	{
		if(!isServer())
		{
			return (Boolean)executeOnServer(stunden, validate);
		}

		if(stunden == null)
		{
			stunden = Duration.ZERO_DURATION;
		}

		long stundenMills = stunden.getMilliSekundenAbsolut();
		// The minimum and maximum are computed even when validate is false, and both need an
		// attached project element or ProjektVorgang for the date lookups.
		long minStundenMills = getMinimumStunden().getMilliSekundenAbsolut();
		long maxStundenMills = getMaximumStunden().getMilliSekundenAbsolut();

		boolean isValid = true;
		if(validate)
		{
			isValid = (minStundenMills <= stundenMills && stundenMills <= maxStundenMills);
		}

		PlankostenDaten neueDaten = null;
		if(isValid)
		{
			// Example: a rate of 80 at the plan start and 2.5 hours give a cost of 200.
			double kosten = calculateKosten(getXLeistungsartKostenstelle(), stunden);
			neueDaten = createPlankostenDaten(kosten,
												stunden,
												getXLeistungsartKostenstelle(),
												getDataServer().getLoggedOnUser(),
												getBeschreibung(),
												getIsDeleted());
		}
		return neueDaten != null;
	}

	/**
	 * The rate is taken at the plan's start date, not at the time of the call; a missing link,
	 * missing hours or no rate at that date all give cost 0.
	 */
	private double calculateKosten(XLeistungsartKostenstelle xLeistungsartKostenstelle, Duration stunden)
	{
		if(xLeistungsartKostenstelle == null || stunden == null)
		{
			return 0;
		}

		final Stundensatz stundensatz = xLeistungsartKostenstelle.getStundensatzAtDate(getRealDatumStart());
		if(stundensatz == null)
		{
			return 0D;
		}
		return stundensatz.getStundensatz() * stunden.getStundenDezimal();
	}

	public XLeistungsartKostenstelle getXLeistungsartKostenstelle()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return null;
		}

		return newest.getXLeistungsartKostenstelle();
	}

	/**
	 * Only a non-null link is checked, and only when validate is true; a null link is always
	 * accepted and then makes the recomputed cost 0.
	 */
	public boolean setXLeistungsartKostenstelle(XLeistungsartKostenstelle xLeistungsartKostenstelle, boolean validate)
	{
		if(!isServer())
		{
			return (Boolean)executeOnServer(xLeistungsartKostenstelle, validate);
		}

		boolean isValid = true;
		if(validate && xLeistungsartKostenstelle != null)
		{
			// Ist der Stundensatz größer als die Verplanbarkeitsgrenze
			final Stundensatz stundensatz = xLeistungsartKostenstelle.getStundensatzAtDate(getRealDatumStart());
			double stundensatzMax = getMaximumStundensatz();
			// Example: with a maximum rate of 100 (allowed plan value 1000 for 10 hours), a link
			// whose rate is 120 is rejected and nothing is written.
			if(stundensatz != null && stundensatz.getStundensatz() > stundensatzMax)
			{
				isValid = false;
			}
		}

		PlankostenDaten neueDaten = null;
		if(isValid)
		{
			// The hours are kept, and the cost is recomputed with the new link's rate.
			double kosten = calculateKosten(xLeistungsartKostenstelle, getStunden());
			neueDaten = createPlankostenDaten(kosten,
												getStunden(),
												xLeistungsartKostenstelle,
												getDataServer().getLoggedOnUser(),
												getBeschreibung(),
												getIsDeleted());
		}

		return neueDaten != null;
	}

	@Override
	public String getBeschreibung()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return "";
		}
		String beschreibung = newest.getBeschreibung();
		return beschreibung == null ? "" : beschreibung;
	}

	/**
	 * Appends a record on every call, even when the text is unchanged, copying all the other
	 * current values.
	 */
	public boolean setBeschreibung(String beschreibung)
	{
		PlankostenDaten neueDaten = createPlankostenDaten(getKosten(),
															getStunden(),
															getXLeistungsartKostenstelle(),
															getDataServer().getLoggedOnUser(),
															beschreibung,
															getIsDeleted());


		return neueDaten != null;
	}

	public DateUtil getTimestamp()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return null;
		}

		return newest.getTimestamp();
	}

	public de.belnevex.emps.server.dataModel.Person getPerson_2()
	{
		PlankostenDaten newest = getNewestDaten();
		if(newest == null)
		{
			return null;
		}

		return newest.getPerson_2();
	}

	/**
	 * Computes the fewest hours this plan may hold so that, together with all other plans, a lower
	 * bound is still met; only STUNDEN is handled, and an account link without a project element
	 * also yields 0.
	 */
	public Double getAlsPlanMinimalNoetig(Enum<CHECK_FOR> checkFor)
	{
		if(!isServer())
		{
			return (Double)executeOnServer(checkFor);
		}

		double retDouble = 0.;

		if(checkFor == CHECK_FOR.STUNDEN)
		{
			XProjektKonto xProjektKonto = getXProjektKonto();
			if(xProjektKonto !=null)
			{
				Optional<ProjektElement> optProjektElement = getProjektElement();
				if(optProjektElement.isPresent())
				{
					ProjektElement elem = optProjektElement.get();

				// Summe aller eingegebenen Stunden
				Duration summeAllerPlaene = elem.getSumAllXProjektKontoStunden();
				// Summe der Stunden des eigenen Plans
				Duration summeDiesesPlanes = getStunden();
				// Beschraenkungen
				Duration geleistet = Duration.ZERO_DURATION;
					if(elem.isBuchungsBeschraenkungStunden())
					{
						geleistet = elem.getIstStunden();
					}
					Duration verplantAP = elem.getVerplantAPStunden();

					// Summe aller eingegebenen Stunden ohne den aktuellen Plan
				Duration summePlaene = summeAllerPlaene.minus(summeDiesesPlanes);
					// Größte untere Grenze
				Duration maxUntereGrenze = Duration.max(geleistet, verplantAP);

					// Summe der Stunden, die mindestens verplant sein müssen
					Duration min =  maxUntereGrenze.minus(summePlaene);
					// Example: all plans sum to 100 h, this one holds 30 h, so the others hold 70
					// h; with booked hours 90 and AP-planned 60 the bound is 90, giving a minimum
					// of 20 h; if the others already exceed the bound, the result turns negative.
					retDouble = min.getStundenDezimal();
				}
			}
			else
			{
				// Liefer-Leistungsart
				XProjektLieferLeistungsart xProllt = getXProjektLieferleistungsart();
				// Summe aller eingegebenen Stunden
				Duration summeAllerPlaene = xProllt.getPlanStunden();
				// Summe der Stunden des eigenen Plans
				Duration summeDiesesPlanes = getStunden();
				// Beschraenkungen

				Duration verplantTeams = Duration.ZERO_DURATION;
				Duration verplantPersons = Duration.ZERO_DURATION;
				// On the delivery side the lower bound is the hours already assigned to teams plus
				// those assigned to persons.
				for(XTeamXProjektLieferLeistungsart xTeamXprollt :getXProjektLieferleistungsart().getXTeamXProjektLlts())
				{
					verplantTeams = verplantTeams.plus(xTeamXprollt.getPlanStunden());
				}
				for(XPersonXProjektLieferLeistungsart xPersonXprollt: getXProjektLieferleistungsart().getXpersonXprojektLlts())
				{
					verplantPersons = verplantPersons.plus(xPersonXprollt.getPlanStunden());
				}

				// Summe aller eingegebenen Stunden ohne den aktuellen Plan
				Duration test = summeAllerPlaene.minus(summeDiesesPlanes);
				double td = test.getStundenDezimal();
				// Minimum
				Duration maxUntereGrenze = verplantTeams.plus(verplantPersons);
				double mug = maxUntereGrenze.getStundenDezimal();
				// Summe der Stunden, die mindestens verplant sein müssen
				Duration min =  maxUntereGrenze.minus(test);
				// Example: plan hours 50 with 20 of them in this plan leave 30; team 25 h plus
				// person 15 h gives a bound of 40, so at least 10 h must stay in this plan.
				retDouble= min.getStundenDezimal();
			}
		}
		return retDouble;
	}

	/**
	 * Diese Methode liefert zum einen, wenn der Parameter Kosten ist, den Kostenwert, der maximal eingetragen werden darf.
	 * Wenn der Parameter Stunden ist, werden die Stunden zurückgegeben, die bei dem am aktuellen Plan hinterlegten Stundensatz
	 * maximal eingetragen werden dürfen.
	 */
	public Double getAlsPlanMaximalMoeglich(Enum<CHECK_FOR> checkFor )
	{
		if(!isServer())
		{
			return (Double)executeOnServer(checkFor);
		}

		double retDouble = 0.;

		// The account-link path depends on the element's planning mode: bottom-up has no limit,
		// top-down uses the element's own budget and plan sum, and every other mode uses those of
		// the root element.
		XProjektKonto xProjektKonto = getXProjektKonto();
		if(xProjektKonto != null)
		{
			Optional<ProjektElement> optProjektElement = getProjektElement();

			if(optProjektElement.isPresent())
			{
				double summeAllerPlaene;
				double summeDiesesPlanes;
				double herstellKosten;
				ProjektElement elem = optProjektElement.get();
				summeDiesesPlanes = getKosten();

				if(elem.isBottomUpPlanung())
				{
					return Double.POSITIVE_INFINITY;
				}
				else
				{
					if(elem.isTopDownPlanung())
					{
						// An internal project's root element is limited by its latest budget, and
						// every other top-down element by its HerstellkostenMax, where null counts
						// as 0.
						if(elem.getProjektTyp() == Projekttyp.INT
							&& elem.isRoot())
						{
							herstellKosten = elem.getLatestBudget().getBetrag();
						}
						else
						{
							herstellKosten = elem.getHerstellkostenMax() != null ? elem.getHerstellkostenMax().doubleValue() : 0.;
						}

						summeAllerPlaene = elem.getSumAllXProjektKontoKosten(true);
					}
					else
					{
						// External projects take the root's HerstellkostenMax and all others take
						// the root's latest budget, and the plan sum is taken over the root as
						// well.
						if(elem.getProjektTyp() == Projekttyp.EXT)
						{
							herstellKosten = elem.getRootElement().getHerstellkostenMax() != null ? elem.getRootElement().getHerstellkostenMax().doubleValue() : 0.;
						}
						else
						{
							herstellKosten = elem.getRootElement().getLatestBudget().getBetrag();
						}

						summeAllerPlaene = elem.getRootElement().getSumAllXProjektKontoKosten(true);
					}

					double faktor = getKontoElement().getRechenkontoFaktorForDuration(getRealDatumStart(), getRealDatumEnde());

					// The remaining budget is herstellKosten minus all plans, plus this plan's
					// share added back, then divided by the account factor to give a raw plan
					// value; e.g. 10000 − 8000 + 500 × 1.25 = 2625, and 2625 / 1.25 = 2100.
					double maxPlanwert = herstellKosten - summeAllerPlaene;
					maxPlanwert += summeDiesesPlanes * faktor;
					maxPlanwert /= faktor;

					if(checkFor == CHECK_FOR.KOSTEN)
					{
						return maxPlanwert;
					}
					else if(checkFor == CHECK_FOR.STUNDEN)
					{
						// The rate is read at the element's start date; without a link or a rate
						// the hours stay unbounded, otherwise, e.g., 2100 / 84 = 25 h.
						Double stundensatz = null;
						XLeistungsartKostenstelle xleko = getXLeistungsartKostenstelle();
						if(xleko != null)
						{
							Stundensatz sz = xleko.getStundensatzAtDate(elem.getRealDatumStart());
							if(sz != null)
							{
								stundensatz = sz.getStundensatz();
							}
						}

						if(xleko == null || stundensatz == null)
						{
							return Double.POSITIVE_INFINITY;
						}

						double maxKosten = maxPlanwert;
						return maxKosten / stundensatz;
					}
					else if(checkFor == CHECK_FOR.STUNDENSATZ)
					{
						// Zero hours allow any rate; otherwise, e.g., 2100 over 20 h allows at
						// most 105 per hour, and the sign of the hours is ignored.
						double stundenDezimal = getStunden().getStundenDezimal();
						double max = maxPlanwert;
						return stundenDezimal == 0.0
								? Double.POSITIVE_INFINITY
								: max/Math.abs(stundenDezimal);
					}
					else
					{
						return Double.POSITIVE_INFINITY;
					}
				}
			}
			else
			{
				// An account link without a project element imposes no limit.
				return Double.POSITIVE_INFINITY;
			}
		}
		else
		{
			double herstellKosten;
			double summeAllerPlaene;
			// LieferLeistungsart
			XProjektLieferLeistungsart xprollt = getXProjektLieferleistungsart();
			ProjektElement elem = xprollt.getProjektElement();

			// Delivery-side bounds: top-down uses the element's own budget (an INT_ZUK root uses
			// its latest budget), top-leaf uses the root's (EXT_ZUK uses HerstellkostenMax), and
			// any other mode is unbounded.
			if(elem.isTopDownPlanung())
			{
				if(elem.getProjektTyp() == Projekttyp.INT_ZUK
					&& elem.isRoot())
				{
					herstellKosten = elem.getLatestBudget().getBetrag();
				}
				else
				{
					herstellKosten = elem.getHerstellkostenMax() != null ? elem.getHerstellkostenMax().doubleValue() : 0.;
				}
				summeAllerPlaene = elem.getSumAllLieferLeistungsartenKosten();
			}
			else
			{
				if(elem.isTopLeafPlanung())
				{
					if(elem.getProjektTyp() == Projekttyp.EXT_ZUK)
					{
						herstellKosten = elem.getRootElement().getHerstellkostenMax() != null ? elem.getRootElement().getHerstellkostenMax().doubleValue() : 0.;
					}
					else
					{
						herstellKosten = elem.getRootElement().getLatestBudget().getBetrag();
					}

					summeAllerPlaene = elem.getRootElement().getSumAllLieferLeistungsartenKosten();
				}
				else
				{
					return Double.POSITIVE_INFINITY;
				}
			}

			// This plan's cost is scaled up by the overhead factor and the result is scaled back
			// down; e.g. (5000 − 4000 + 300 × 1.2) / 1.2 ≈ 1133.33 for KOSTEN.
			double lltfaktor = xprollt.getGemeinkostenFaktor();
			double summeDiesesPlanes = 0.0;

			if(checkFor == CHECK_FOR.KOSTEN)
			{
				summeDiesesPlanes = getKosten()*lltfaktor;
				retDouble = (herstellKosten - summeAllerPlaene + summeDiesesPlanes) / lltfaktor;
			}
			else if(checkFor == CHECK_FOR.STUNDEN)
			{

				if(getXLeistungsartKostenstelle() == null)
				{
					retDouble = Double.POSITIVE_INFINITY;
				}
				else
				{
					summeDiesesPlanes = getKosten()*lltfaktor;
					double kosten = (herstellKosten - summeAllerPlaene + summeDiesesPlanes);

					if(getXLeistungsartKostenstelle() == null)
					{
						retDouble = Double.POSITIVE_INFINITY;
					}
					else
					{
						Stundensatz stundensatzAtDate = getXLeistungsartKostenstelle().getStundensatzAtDate(getRealDatumStart());
						if(stundensatzAtDate==null)
						{
							retDouble = Double.POSITIVE_INFINITY;
						}
						else
						{
							// Stundensatz offiziell über Stundensatzverwaltung besorgen
							double stundensatz = stundensatzAtDate.getStundensatz();

							// Example: with 1360 left over, a rate of 80 and a factor of 1.2, this
							// gives 1360 / 80 / 1.2 ≈ 14.17 hours.
							retDouble = kosten / stundensatz / lltfaktor;
						}
					}
				}
			}
			else if(checkFor == CHECK_FOR.STUNDENSATZ)
			{
				double stundenDezimal = getStunden().getStundenDezimal();
				summeDiesesPlanes = getKosten()*lltfaktor;
				double kosten = (herstellKosten - summeAllerPlaene + summeDiesesPlanes);
				// Divides the same remaining amount by the current hours and then by the overhead
				// factor to give the largest hourly rate.
				retDouble = kosten / stundenDezimal / lltfaktor;
			}
		}
		return retDouble;
	}

	/**
	 * Works on the given ObjectStore with table names and raw ids, always attaches the copy to the
	 * given delivery service type, and sends no virtual change event, unlike
	 * createPlankostenDaten.
	 */
	public long copy(long xProjektLLAID, ObjectStore os)
	{
		if(!isServer())
		{
			return (Long)executeOnServer(xProjektLLAID, os);
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("x_projekt_konto_id", null);
		attributes.put("x_projekt_lieferleistungsart_id", xProjektLLAID);
		attributes.put("a_planversion_id", getPlanversion() != null ? getPlanversion().getId() : null);
		attributes.put("a_waehrung_id", getWaehrung() != null ? getWaehrung().getId() : null);
		attributes.put("is_default", getIsDefault());

		// The header has to exist first because its id is the foreign key of the data record
		// written next.
		long plankostenID = os.createObject(PLANKOSTEN, attributes, null);

		// The map is reused, so the header keys must be cleared before the data record's columns
		// are added.
		attributes.clear();
		attributes.put("plankosten_id", plankostenID);
		attributes.put("kosten", getKosten());
		attributes.put("stunden", getStundenAsMills());
		attributes.put("x_leistungsart_kostenstelle_id", getXLeistungsartKostenstelle() != null ? getXLeistungsartKostenstelle().getId() : null);
		// The copied data record names the logged-on user and the current time rather than the
		// author and time of the source record.
		attributes.put("person_id", getDataServer().getLoggedOnUser().getId());
		attributes.put("timestamp", new DateUtil());
		attributes.put("beschreibung", getBeschreibung());
		attributes.put("is_deleted", getIsDeleted());
		os.createObject("plankosten_daten", attributes, null);


		return plankostenID;
	}

	/**
	 * Returns null for a null target; the plan version comes from the target account link, and the
	 * values are written through createPlankostenDaten, so change events are sent.
	 */
	public Plankosten copyTo(XProjektKonto xProjektKonto)
	{
		if(!isServer())
		{
			return (Plankosten)executeOnServer(xProjektKonto);
		}

		if(xProjektKonto ==null )
		{
			return null;
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("x_projekt_konto_id", xProjektKonto);
		attributes.put("x_projekt_lieferleistungsart_id", null);
		attributes.put("a_planversion_id", xProjektKonto.getPlanversion());
		attributes.put("a_waehrung_id", getWaehrung());
		attributes.put("is_default", getIsDefault());

		Plankosten plankosten = (Plankosten)getObject(createObject(Plankosten.class, attributes));

		if(plankosten != null)
		{
			plankosten.createPlankostenDaten(getKosten(),
												getStunden(),
												getXLeistungsartKostenstelle(),
												getDataServer().getLoggedOnUser(),
												getBeschreibung(),
												getIsDeleted());
		}

		return plankosten;
	}

	public Plankosten copyTo(XProjektLieferLeistungsart xProjektLieferLeistungsart)
	{
		if(!isServer())
		{
			return (Plankosten)executeOnServer(xProjektLieferLeistungsart);
		}

		if(xProjektLieferLeistungsart == null)
		{
			return null;
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("x_projekt_konto_id", null);
		attributes.put("x_projekt_lieferleistungsart_id", xProjektLieferLeistungsart);
		// The plan version is taken from the target's project element, not from this plan.
		attributes.put("a_planversion_id", xProjektLieferLeistungsart.getProjektElement().getPlanversion());
		attributes.put("a_waehrung_id", getWaehrung());
		attributes.put("is_default", getIsDefault());

		Plankosten plankosten = (Plankosten)getObject(createObject(Plankosten.class, attributes));

		if(plankosten != null)
		{
			plankosten.createPlankostenDaten(getKosten(),
												getStunden(),
												getXLeistungsartKostenstelle(),
												getDataServer().getLoggedOnUser(),
												getBeschreibung(),
												getIsDeleted());
		}

		return plankosten;
	}

	/**
	 * A plan that refers to a plan version or a currency blocks deleting that version or currency,
	 * while the owner references below allow their deletion.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAPlanversionId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(
		DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(
															DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXProjektKontoId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Only the owners that are set are notified, so the list may hold one owner, both or none.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		if(getXProjektKonto() != null)
		{
			ret.add(getXProjektKonto());
		}
		if(getXProjektLieferleistungsart() != null)
		{
			ret.add(getXProjektLieferleistungsart());
		}
		return ret;
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Plankosten");
	}
	@Override
	public String getName()
	{
		return getKlassenname() + " Kosten: " + getKosten() + " Stunden: " + getStunden() + " XLeKo: " + getXLeistungsartKostenstelle();
	}
	/**
	 * The data records are removed before the plan itself, because they depend on it.
	 */
	@Override
	public void removeFromSystem()
	{
			getPlankostenDaten().stream().forEach(daten -> daten.removeFromSystem());

		super.removeFromSystem();
	}
	/**
	 * Tries the project element first and then the ProjektVorgang; calculateKosten and the rate
	 * lookups call this, so they throw as well for a plan attached to neither.
	 */
	@Override
	public DateUtil getRealDatumStart()
	{
		Optional<ProjektElement> projektElement = getProjektElement();
		if(projektElement.isPresent())
			return projektElement.get().getRealDatumStart();
		else
		{
			Optional<ProjektVorgang> projektVorgang = getProjektVorgang();
			if(projektVorgang.isPresent())
				return projektVorgang.get().getRealDatumStart();
			else
				throw new IllegalStateException("Die Plankosten sind weder mit einem Projektelement noch mit einem Projektvorgang verknüpft.");
		}
	}

	@Override
	public DateUtil getRealDatumEnde()
	{
		Optional<ProjektElement> projektElement = getProjektElement();
		if(projektElement.isPresent())
			return projektElement.get().getRealDatumEnde();
		else
		{
			Optional<ProjektVorgang> projektVorgang = getProjektVorgang();
			if(projektVorgang.isPresent())
				return projektVorgang.get().getRealDatumEnde();
			else
				throw new IllegalStateException("Die Plankosten sind weder mit einem Projektelement noch mit einem Projektvorgang verknüpft.");
		}
	}

	/**
	 * Only an account link counts as the parent, so for delivery plans the parent walk in
	 * saveVerteilung stops at this plan.
	 */
	@Override
	public LaufzeitKnoten getParent()
	{
		return getXProjektKonto();
	}

	@Override
	@Deprecated
	public PlanVerteilung getPlankostenVerteilung()
	{
		if(!isServer())
		{
			return (PlanVerteilung)executeOnServer();
		}
		// The server answers from ServerPlanVerteilungsCache, keyed by this plan and its class.
		return ServerPlanVerteilungsCache.getInstance().get(this, Plankosten.class);
	}

	@Override
	@Deprecated
	public List<Plankosten> getPlankostenAusserStundentraeger()
	{
		// Only plans on an account link whose konto element is not an hour carrier count; every
		// other plan gives an empty list, so getPlankostenSumme is 0 for it.
		final XProjektKonto xKonto = getXProjektKonto();
		if(xKonto != null && !xKonto.getKontoElement().getIsStundentraeger())
		{
			return Collections.singletonList(this);
		}
		return Collections.emptyList();
	}

	@Override
	@Deprecated
	public double getPlankostenSumme()
	{
		return getPlankostenAusserStundentraeger().stream().mapToDouble(plan -> plan.getBetrag()).sum();
	}

	/**
	 * Defaults to a linear distribution and is kept only in this field; saveVerteilung replaces
	 * it, but none of the shown save steps write it to the database.
	 */
	@Deprecated
	private PlanVerteilungsTemplate planVerteilungsTemplate = LineareVerteilung.getInstance();

	@Override
	@Deprecated
	public PlanVerteilungsTemplate getPlanVerteilungsTemplate()
	{
		return planVerteilungsTemplate;
	}

	@Override
	@Deprecated
	public void setPlanVerteilungsTemplate(PlanVerteilungsTemplate template)
	{
		this.planVerteilungsTemplate = template;
	}

	@Override
	@Deprecated
	public double getBetrag()
	{
		return this.getKosten();
	}

	@Override
	@Deprecated
	public int getGenauigkeit()
	{
		return 1;
	}

	@Override
	@Deprecated
	public PlanVerteilung getVerteilungFromDatabase()
	{
		// Stored values are keyed by date, so a second row for the same date replaces the first;
		// dates without a row are filled from the template by PlankostenVerteilung.
		HashMap<DateUtil, VerteilterPlan> manuelleUndFixeVerteilung = new HashMap<DateUtil, VerteilterPlan>();

		for(PersistentEMPSObject object : getLazyList(PersistentVerteilterPlan.class, getDependants(PersistentVerteilterPlan.class)))
		{
			final PersistentVerteilterPlan verteilterPlan = (PersistentVerteilterPlan) object;
			manuelleUndFixeVerteilung.put(verteilterPlan.getDate(), new NonPersistentVerteilterPlan(verteilterPlan) );
		}

		PlankostenVerteilung plankostenVerteilung = new  PlankostenVerteilung(this, manuelleUndFixeVerteilung, getPlanVerteilungsTemplate() );

		return plankostenVerteilung;
	}

	@Override
	@Deprecated
	public void saveVerteilung(PlanVerteilung verteilung)
	{
		if(!isServer())
		{
			executeOnServer(verteilung);
		}
		else
		{
			// Old rows are removed before the new ones are written; only values that are not
			// template values are stored, so template values are rebuilt on the next load.
			this.removeVerteilungFromDataBase();

			for(VerteilterPlan verteilterPlan :verteilung.getVerteiltePlaene().values())
			{
				if(!verteilterPlan.isTemplate()) // Wir merken uns nur, die manuell geänderten und fixierten Werte
				{
					this.createPersistentVerteilterPlanwert(verteilterPlan);
				}
			}
			this.planVerteilungsTemplate = verteilung.getPlanVerteilungsTemplate();

			// Sends a change event to this plan and then to each parent up the chain; each parent
			// is cast to PersistentEMPSObject.
			for(LaufzeitKnoten parent = this;parent != null;parent = parent.getParent())
			{
				PersistentEMPSObject object = ((PersistentEMPSObject)parent);
				object.getObjectStore().fireVirtualObjectChange(object.getId(), "PlanKostenVerteilungChanged", null);

			}
		}
	}

	@Deprecated
	private void createPersistentVerteilterPlanwert(VerteilterPlan verteilterPlanwert)
	{
		Map<String, Object> objectData = new HashMap<String, Object>();
		objectData.put("plankosten_id", this);
		objectData.put("date", verteilterPlanwert.getDate());
		objectData.put("betrag", verteilterPlanwert.getBetragGesamt());
		objectData.put("isfix", verteilterPlanwert.isFixiert());

		createObject(PersistentVerteilterPlan.class, objectData);
	}

	@Deprecated
	private long removeVerteilungFromDataBase()
	{
		// Deletes every distribution row of this plan through a where condition on plankosten_id;
		// saveVerteilung ignores the returned count.
		return removeAllFromSystem(PersistentVerteilterPlan.class, "plankosten_id = " + getId());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// No logging targets are given for this object.
		return Arrays.asList();
	}
}
