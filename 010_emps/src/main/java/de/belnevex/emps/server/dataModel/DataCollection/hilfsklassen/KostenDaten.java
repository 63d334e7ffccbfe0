/*
 * Aggregates per-period figures for one project's accounts and answers queries for obligo, costs,
 * credits, revenue and hours by period, by account or by cost kind. The constructor sorts the
 * period keys and then runs four steps. sumToRoot rolls the values of counted non-revenue accounts
 * up their parent chain into kostenMap. summiereKonten computes an eight-value list for each
 * displayed calculated or balance account and writes it into the caller's map.
 * createKontoKostenartMap sorts accounts into Material, DL_INT and DL_EXT, and a second sumToRoot
 * brings the computed accounts into kostenMap. Getters read kostenMap, or resolve an account that
 * has no stored values through its included accounts, adding or subtracting by operator.
 */
package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KostenDaten
{
	private static final Logger									log								= LoggerFactory.getLogger(KostenDaten.class);
	/**
	 * Indexes into each account's value list; summiereKonten writes its eight values in exactly
	 * this order, so a new slot needs a constant, a matching add there and a getter that reads it.
	 */
	private static final int									OBLIGO_GESAMT					= 0;
	private static final int									KOSTEN_GESAMT					= 1;
	private static final int									OBLIGO_N_ABG_GENULLT			= 2;
	private static final int									STUNDEN_GESAMT					= 3;
	private static final int									OBLIGO_LAGER					= 4;
	private static final int									STUNDEN_AUS_KOSTENBUCHUNGEN		= 5;
	private static final int									OBLIGO_N_ABG					= 6;
	private static final int									GUTSCHRIFT						= 7;
	/**
	 * Cost kinds used as keys of kostenartKonto: Material for accounts that are not hour carriers,
	 * DL_INT for internal hour carriers and DL_EXT for external ones.
	 */
	public enum KOSTENART
	{
		Material, DL_INT, DL_EXT;
	}
	/**
	 * Maps period key to account to value list, rebuilt by each sumToRoot; it holds the rolled-up
	 * sums and is the map the getters read. A period whose inner map is empty gets no entry, so
	 * getters yield 0 for it.
	 */
	private final Map<String, Map<KontoElement, List<Double>>>	kostenMap						= new HashMap<String, Map<KontoElement, List<Double>>>();
	/**
	 * All period keys in BuchungsPeriode sort order; every all-period total iterates this list.
	 */
	private final List<String>									buchungsPeriodenIntern			= new ArrayList<String>();
	/**
	 * Same order as the intern list, but without periods whose year is 9999.
	 */
	private final List<String>									buchungsPeriodenExtern			= new ArrayList<String>();
	/**
	 * Every account that appears as a key in any period, plus each ancestor reached while rolling
	 * up, without duplicates. Membership decides whether a getter reads stored values or recurses
	 * through the account's included accounts.
	 */
	private final List<KontoElement>							kontenInklParentsUndRechen		= new ArrayList<KontoElement>();
	/**
	 * Filled by createKontoKostenartMap with one list for each of the three kinds.
	 */
	private HashMap<KOSTENART, List<KontoElement>>				kostenartKonto;
	private final ProjektElement								projektElem;
	private final DataServer									server;
	/**
	 * Working copy used only inside sumToRoot; the copy is shallow, so the value lists stay shared
	 * with originalMap.
	 */
	private HashMap<String, Map<KontoElement, List<Double>>>	tempMap;
	/**
	 * The map passed to the constructor, not a copy: sumToRoot replaces null values in its lists
	 * with 0.0 and summiereKonten adds computed accounts to it, so the caller sees both changes.
	 */
	private final Map<String, Map<KontoElement, List<Double>>>	originalMap;
	/**
	 * Static and public, so shared by every instance: per project, whether an account is
	 * displayed, loaded from the project element the first time that project is seen.
	 */
	public static Map<ProjektElement, Map<KontoElement, Boolean>>		wirdKontoAngezeigtMap;
	/**
	 * Static list of counted accounts, taken from the server of the first instance built; later
	 * instances, even with another server, reuse it.
	 */
	public static List<KontoElement>							allKontenDieGerechnetWerden;
	/**
	 * Static per-period factors of calculated accounts, keyed by account and then by period
	 * string; filled like allKontenDieGerechnetWerden and read by the per-period getters.
	 */
	public static HashMap<KontoElement, HashMap<String, Double>>	kontoFaktorMap;
	/**
	 * The order of the four build steps matters: summiereKonten needs kostenMap and the account
	 * list from the first sumToRoot, and the second sumToRoot brings the entries summiereKonten
	 * added to originalMap into kostenMap. createKontoKostenartMap runs before that second pass,
	 * so it classifies the accounts known after the first one.
	 */
	public KostenDaten(DataServer server, ProjektElement elem, Map<String, Map<KontoElement, List<Double>>> map)
	{
		this.originalMap = map;
		this.projektElem = elem;
		this.server = server;
		// The static caches are only filled while still null; nothing in this class refreshes them
		// later.
		if (KostenDaten.kontoFaktorMap == null)
		{
			KostenDaten.kontoFaktorMap = server.getRechenKontoMap();
		}
		if (KostenDaten.allKontenDieGerechnetWerden == null)
		{
			KostenDaten.allKontenDieGerechnetWerden = server.getAllKontenDieGerechnetWerden();
		}
		if (KostenDaten.wirdKontoAngezeigtMap == null)
		{
			KostenDaten.wirdKontoAngezeigtMap = new HashMap<ProjektElement, Map<KontoElement, Boolean>>();
		}
		if (KostenDaten.wirdKontoAngezeigtMap.get(elem) == null)
		{
			KostenDaten.wirdKontoAngezeigtMap.put(elem, elem.getWirdKontoAngezeigtMap());
		}
		// Period strings are wrapped in BuchungsPeriode so they are sorted by its natural order
		// before being stored back as strings.
		final List<BuchungsPeriode> bpList = new LinkedList<BuchungsPeriode>();
		for (final String str : map.keySet())
		{
			bpList.add(new BuchungsPeriode(str));
		}
		Collections.sort(bpList);
		for (final BuchungsPeriode bp : bpList)
		{
			this.buchungsPeriodenIntern.add(bp.toString());
			// Periods with year 9999 go only into the intern list, which is the one the totals
			// use.
			if (bp.getJahr() != 9999)
			{
				this.buchungsPeriodenExtern.add(bp.toString());
			}
		}
		this.sumToRoot();
		this.summiereKonten();
		this.createKontoKostenartMap();
		this.sumToRoot();
	}
	/**
	 * Rebuilds kostenMap from originalMap. For each period and account, nulls in the value list
	 * become 0.0; then the values of a counted non-revenue account are added element-wise into its
	 * own entry and into each ancestor's entry, while other accounts keep their own list. Example:
	 * child A with [10, 5] and sibling B with [2, 1] under a counted parent P give P [12, 6], plus
	 * P's own values if P is a key too.
	 */
	private void sumToRoot()
	{
		// Outer and inner maps are copied before iterating, but the value lists stay shared, so
		// the 0.0 replacement below writes through to the caller's lists.
		this.tempMap = new HashMap<String, Map<KontoElement, List<Double>>>(this.originalMap);
		for (final String bp : this.tempMap.keySet())
		{
			final HashMap<KontoElement, List<Double>> mapEinerBuchungsPeriode = new HashMap<KontoElement, List<Double>>(this.tempMap.get(bp));
			final HashMap<KontoElement, List<Double>> putMap = new HashMap<KontoElement, List<Double>>();
			for (final KontoElement kElement : mapEinerBuchungsPeriode.keySet())
			{
				if (!this.kontenInklParentsUndRechen.contains(kElement))
				{
					this.kontenInklParentsUndRechen.add(kElement);
				}
				final List<Double> originalWerteAusKonto = mapEinerBuchungsPeriode.get(kElement);
				// Nulls are replaced first so the additions below cannot unbox a null.
				for (int i = 0; i < originalWerteAusKonto.size(); i++)
				{
					if (originalWerteAusKonto.get(i) == null)
					{
						originalWerteAusKonto.set(i, 0.0);
					}
				}
				KontoElement schleifenKonto = kElement;
				// Only counted accounts that are not revenue accounts are rolled up; revenue
				// accounts keep their own values and are summed separately by getErloese.
				if (kElement.getWirdGerechnetReal() && !kElement.getIsErloesKontoReal())
				{
					while (schleifenKonto != null)
					{
						final List<Double> bisHerAufsummierteWerteList = putMap.get(schleifenKonto);
						List<Double> summeAlterUndNeuerWerteList = new ArrayList<Double>();
						// The sum is as long as the shorter of the two lists; extra entries of the
						// longer one are dropped.
						if (bisHerAufsummierteWerteList != null)
						{
							for (int i = 0; i < originalWerteAusKonto.size() && i < originalWerteAusKonto.size() && i < bisHerAufsummierteWerteList.size(); i++)
							{
								summeAlterUndNeuerWerteList.add((originalWerteAusKonto.get(i) + bisHerAufsummierteWerteList.get(i)));
							}
						}
						else
						{
							// The first value for an account stores the list itself, not a copy; a
							// later addition builds a new list, so the stored list is not changed
							// in place.
							summeAlterUndNeuerWerteList = originalWerteAusKonto;
						}
						putMap.put(schleifenKonto, summeAlterUndNeuerWerteList);
						// The walk climbs while the current account is counted and not revenue;
						// the first ancestor failing that test still receives the sum, but its own
						// parent does not. Example: A counted, parent P counted, grandparent R not
						// counted: A's values land in A, P and R, and the walk stops at R.
						if (schleifenKonto.getWirdGerechnetReal() && !schleifenKonto.getIsErloesKontoReal())
						{
							schleifenKonto = schleifenKonto.getParent();
							if (schleifenKonto != null)
							{
								if (!this.kontenInklParentsUndRechen.contains(schleifenKonto))
								{
									this.kontenInklParentsUndRechen.add(schleifenKonto);
								}
							}
						}
						else
						{
							schleifenKonto = null;
						}
					}
				}
				else
				{
					// This put replaces whatever entry this account already has in putMap for the
					// period.
					putMap.put(schleifenKonto, originalWerteAusKonto);
				}
				// Stored once per account, so a period with no accounts never gets an entry.
				this.kostenMap.put(bp, putMap);
			}
		}
	}
	/**
	 * For every calculated and balance account shown for this project, builds an eight-value list
	 * per period in the constant order and writes it into originalMap. The values come from the
	 * getters over the kostenMap of the first sumToRoot, so calculated accounts resolve through
	 * their included accounts and period factors.
	 */
	private void summiereKonten()
	{
		if (this.projektElem == null)
		{
			return;
		}
		if (this.projektElem == null)
		{
			return;
		}
		final LazyList<KontoElement> allVirtuelleKonten = this.server.getAllRechenKonten();
		allVirtuelleKonten.addAll(this.server.getAllBilanzKonten());
		// Project-wide sum over plain accounts, computed once and stored in slot OBLIGO_N_ABG of
		// every computed list.
		final double obligoNAbg = this.getObligoNichtAbgeschlosseneZurDarstellung();
		for (final KontoElement konto : allVirtuelleKonten)
		{
			// Accounts with no display entry, or with false, are skipped and get no computed
			// values.
			if (KostenDaten.wirdKontoAngezeigtMap.get(this.projektElem).get(konto) == null)
			{
				continue;
			}
			if (!KostenDaten.wirdKontoAngezeigtMap.get(this.projektElem).get(konto).booleanValue())
			{
				continue;
			}
			// The obligo summed over all periods is stored in slot OBLIGO_GESAMT of each period's
			// list, not a per-period figure.
			final double obligoGesamt = this.getObligo(konto);
			for (final String buchungsPeriode : this.kostenMap.keySet())
			{
				final Map<KontoElement, List<Double>> ktoDoubleMap = new HashMap<KontoElement, List<Double>>();
				// Hours are computed only for virtual accounts not limited to costs; any other
				// account stores 0.0 in both hour slots.
				final boolean rechneStunden = konto.getIsVirtual() && !konto.getRechneNurKosten();
				final double kostenGesamt = this.getKosten(buchungsPeriode, konto);
				final double obligoNAbgGenullt = this.getObligoNichtAbgeschlosseneForKonto(buchungsPeriode, konto);
				final double stunden = rechneStunden ? this.getAnzahlHGeleistet(buchungsPeriode, konto) : 0.0;
				final double obligoLager = this.getSummeLagerObligo(buchungsPeriode, konto);
				final double stundenext = rechneStunden ? this.getAnzahlHAusKostenbuchungen(buchungsPeriode, konto) : 0.0;
				final double gutschrift = this.getGutschrift(buchungsPeriode, konto);
				final List<Double> l = new ArrayList<Double>();
				l.add(obligoGesamt);
				l.add(kostenGesamt);
				l.add(obligoNAbgGenullt);
				l.add(stunden);
				l.add(obligoLager);
				l.add(stundenext);
				l.add(obligoNAbg);
				l.add(gutschrift);
				ktoDoubleMap.put(konto, l);
				// A missing period map is created, so the computed account is stored for every
				// period key of kostenMap.
				Map<KontoElement, List<Double>> map = this.originalMap.get(buchungsPeriode);
				if (map == null)
				{
					map = new HashMap<KontoElement, List<Double>>();
				}
				map.put(konto, l);
				this.originalMap.put(buchungsPeriode, map);
			}
		}
	}
	/**
	 * Builds, for each cost kind, the counted accounts of kontenInklParentsUndRechen that match
	 * it. A calculated account is classified by the flags of the first account in its included
	 * list and is left out if that list is null or empty; a plain non-virtual account is
	 * classified by its own flags; virtual accounts and anything else are left out. Material takes
	 * non hour carriers, DL_INT internal hour carriers and DL_EXT external ones; revenue flags are
	 * not checked here.
	 */
	private void createKontoKostenartMap()
	{
		final List<KOSTENART> kostenArten = new LinkedList<KOSTENART>(Arrays
				.asList(new KOSTENART[] { KOSTENART.Material, KOSTENART.DL_INT, KOSTENART.DL_EXT }));
		this.kostenartKonto = new HashMap<KOSTENART, List<KontoElement>>();
		for (final KOSTENART kostenart : kostenArten)
		{
			final List<KontoElement> tempList = new LinkedList<KontoElement>();
			for (final KontoElement konto : this.kontenInklParentsUndRechen)
			{
				boolean add = true;
				if (!KostenDaten.allKontenDieGerechnetWerden.contains(konto))
				{
					add = false;
					continue;
				}
				if (konto.getIsRechenKonto())
				{
					final List<XKontoelementKontoelement> allEinberechneteKonten = konto.getAllEinberechneteKonten();
					if (allEinberechneteKonten != null && !allEinberechneteKonten.isEmpty())
					{
						// Only the first included account decides the kind, even if later included
						// accounts carry other flags.
						final KontoElement k = allEinberechneteKonten.get(0).getKontoElement();
						if (kostenart == KOSTENART.Material && k.getIsStundentraeger())
						{
							add = false;
						}
						if (kostenart == KOSTENART.DL_INT)
						{
							if (!k.getIsStundentraeger() || !k.getIsIntern())
							{
								add = false;
							}
						}
						if (kostenart == KOSTENART.DL_EXT)
						{
							if (!k.getIsStundentraeger() || k.getIsIntern())
							{
								add = false;
							}
						}
					}
					else
					{
						add = false;
					}
				}
				else if (konto.getIskonto())
				{
					if (!konto.getIsVirtual())
					{
						if (kostenart == KOSTENART.Material && konto.getIsStundentraeger())
						{
							add = false;
						}
						if (kostenart == KOSTENART.DL_INT)
						{
							if (!konto.getIsStundentraeger() || !konto.getIsIntern())
							{
								add = false;
							}
						}
						if (kostenart == KOSTENART.DL_EXT)
						{
							if (!konto.getIsStundentraeger() || konto.getIsIntern())
							{
								add = false;
							}
						}
					}
					else
					{
						add = false;
					}
				}
				else
				{
					add = false;
				}
				if (add)
				{
					tempList.add(konto);
				}
			}
			this.kostenartKonto.put(kostenart, tempList);
		}
	}
	/**
	 * Returns the live list, so a caller that changes it changes which accounts every getter
	 * treats as stored.
	 */
	public List<KontoElement> getKonten()
	{
		return this.kontenInklParentsUndRechen;
	}
	/**
	 * Builds a new list on each call, filtered by the real revenue flag, the same flag sumToRoot
	 * uses to keep revenue accounts out of the roll-up.
	 */
	public List<KontoElement> getErloesKonten()
	{
		final List<KontoElement> retList = new LinkedList<KontoElement>();
		for (final KontoElement element : this.kontenInklParentsUndRechen)
		{
			if (element.getIsErloesKontoReal())
			{
				retList.add(element);
			}
		}
		return retList;
	}
	public List<String> getAllBuchungsPeriodenIntern()
	{
		return this.buchungsPeriodenIntern;
	}
	public List<String> getAllBuchungsperiodenExtern()
	{
		return this.buchungsPeriodenExtern;
	}
	/**
	 * Returns the static map shared by all instances.
	 */
	public HashMap<KontoElement, HashMap<String, Double>> getKontoFaktorMap()
	{
		return KostenDaten.kontoFaktorMap;
	}
	public ProjektElement getProjektelement()
	{
		return this.projektElem;
	}
	public List<KontoElement> getAllKontenDieGerechnetWerden()
	{
		return KostenDaten.allKontenDieGerechnetWerden;
	}
	/**
	 * Total obligo over all intern periods: for a stored account, slot OBLIGO_GESAMT summed per
	 * period; otherwise the included accounts' totals, added or subtracted by operator, with no
	 * calculation factor applied.
	 */
	public Double getObligo(final KontoElement konto)
	{
		double retBetrag = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			for (final String date : this.buchungsPeriodenIntern)
			{
				final Map<KontoElement, List<Double>> map = this.kostenMap.get(date);
				if (map != null)
				{
					final List<Double> list = map.get(konto);
					if (list != null)
					{
						retBetrag += ObjectUtils.coalesce(list.get(0), 0.0);
					}
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retBetrag += this.getObligo(xkoko.getKontoElement());
				}
				else
				{
					retBetrag -= this.getObligo(xkoko.getKontoElement());
				}
			}
		}
		return retBetrag;
	}
	/**
	 * Sums getObligo over every known account, or with onlyErloesKonten set only over those whose
	 * getIsErloesKonto is true.
	 */
	public Double getObligo(final boolean onlyErloesKonten)
	{
		double retBetrag = 0;
		for (final KontoElement kto : this.kontenInklParentsUndRechen)
		{
			if (this.kontenInklParentsUndRechen.contains(kto))
			{
				if (!onlyErloesKonten || (onlyErloesKonten && kto.getIsErloesKonto()))
				{
					retBetrag += this.getObligo(kto);
				}
			}
		}
		return retBetrag;
	}
	/**
	 * Same selection as getObligo(boolean), summing slot OBLIGO_LAGER over all periods through
	 * getLagerObligo(konto).
	 */
	public Double getLagerObligo(final boolean onlyErloesKonten)
	{
		double retBetrag = 0;
		for (final KontoElement kto : this.kontenInklParentsUndRechen)
		{
			if (this.kontenInklParentsUndRechen.contains(kto))
			{
				if (!onlyErloesKonten || (onlyErloesKonten && kto.getIsErloesKonto()))
				{
					retBetrag += this.getLagerObligo(kto);
				}
			}
		}
		return retBetrag;
	}
	/**
	 * Reads slot OBLIGO_N_ABG_GENULLT across all intern periods; an account with no stored values
	 * recurses through its included accounts without factors.
	 */
	public Double getObligoNichtAbgeschlossen(final KontoElement konto)
	{
		double retBetrag = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			for (final String date : this.buchungsPeriodenIntern)
			{
				final Map<KontoElement, List<Double>> map = this.kostenMap.get(date);
				if (map != null)
				{
					final List<Double> list = map.get(konto);
					if (list != null)
					{
						retBetrag += ObjectUtils.coalesce(list.get(OBLIGO_N_ABG_GENULLT), 0.0);
					}
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retBetrag += this.getObligoNichtAbgeschlossen(xkoko.getKontoElement());
				}
				else
				{
					retBetrag -= this.getObligoNichtAbgeschlossen(xkoko.getKontoElement());
				}
			}
		}
		return retBetrag;
	}
	/**
	 * Same pattern on slot OBLIGO_LAGER; unlike getSummeLagerObligo it applies no factor to
	 * calculated accounts.
	 */
	public Double getLagerObligoNichtAbgeschlossen(final KontoElement konto)
	{
		double retBetrag = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			for (final String date : this.buchungsPeriodenIntern)
			{
				final Map<KontoElement, List<Double>> map = this.kostenMap.get(date);
				if (map != null)
				{
					final List<Double> list = map.get(konto);
					if (list != null)
					{
						retBetrag += ObjectUtils.coalesce(list.get(OBLIGO_LAGER), 0.0);
					}
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retBetrag += this.getLagerObligoNichtAbgeschlossen(xkoko.getKontoElement());
				}
				else
				{
					retBetrag -= this.getLagerObligoNichtAbgeschlossen(xkoko.getKontoElement());
				}
			}
		}
		return retBetrag;
	}
	/**
	 * Same pattern on slot OBLIGO_N_ABG; for accounts computed by summiereKonten, each period
	 * holds the project-wide figure.
	 */
	public Double getObligoNichtAbgeschlossenZurDarstellung(final KontoElement konto)
	{
		double retBetrag = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			for (final String date : this.buchungsPeriodenIntern)
			{
				final Map<KontoElement, List<Double>> map = this.kostenMap.get(date);
				if (map != null)
				{
					final List<Double> list = map.get(konto);
					if (list != null)
					{
						retBetrag += ObjectUtils.coalesce(list.get(OBLIGO_N_ABG), 0.0);
					}
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retBetrag += this.getObligoNichtAbgeschlossenZurDarstellung(xkoko.getKontoElement());
				}
				else
				{
					retBetrag -= this.getObligoNichtAbgeschlossenZurDarstellung(xkoko.getKontoElement());
				}
			}
		}
		return retBetrag;
	}
	/**
	 * Sums getSummeLagerObligo over the intern periods, so calculated accounts get their
	 * per-period factor here.
	 */
	public Double getLagerObligo(final KontoElement konto)
	{
		double retBetrag = 0;
		for (final String date : this.buchungsPeriodenIntern)
		{
			retBetrag += this.getSummeLagerObligo(date, konto);
		}
		return retBetrag;
	}
	/**
	 * Per-period slot OBLIGO_LAGER for a stored account; otherwise each included account's value
	 * is multiplied by this account's factor for the period when it is a calculated account, then
	 * added or subtracted. A missing factor logs an error and counts as 0, which zeroes that
	 * contribution. Example: factor 0.5, included A added with 100 and C subtracted with 20 give
	 * 50 - 10 = 40.
	 */
	public Double getSummeLagerObligo(final String buchungsPeriode, final KontoElement konto)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(konto);
				if (list != null)
				{
					retDouble += ObjectUtils.coalesce(list.get(OBLIGO_LAGER), 0.0);
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				Double summeKosten = this.getSummeLagerObligo(buchungsPeriode, xkoko.getKontoElement());
				if (konto.getIsRechenKonto())
				{
					Double faktor = null;
					final HashMap<String, Double> hashMap = KostenDaten.kontoFaktorMap.get(konto);
					if (hashMap != null)
					{
						faktor = hashMap.get(buchungsPeriode);
					}
					if (faktor == null)
					{
						log.error("kontoFaktorMap enthält Buchungsperiode nicht, Faktor wird als 0 angenommen");
						faktor = 0.0;
					}
					summeKosten = summeKosten * faktor;
				}
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retDouble = retDouble + summeKosten;
				}
				else
				{
					retDouble = retDouble - summeKosten;
				}
			}
		}
		return retDouble;
	}
	/**
	 * Sums slot OBLIGO_N_ABG over plain accounts only; summiereKonten calls it once, before it
	 * writes its own lists.
	 */
	public Double getObligoNichtAbgeschlosseneZurDarstellung()
	{
		double retBetrag = 0;
		for (final KontoElement kto : this.kontenInklParentsUndRechen)
		{
			if (kto.getIskonto())
			{
				retBetrag += this.getObligoNichtAbgeschlossenZurDarstellung(kto);
			}
		}
		return retBetrag;
	}
	/**
	 * Sums getLagerObligo over every known account, ancestors included.
	 */
	public Double getLagerObligoNichtAbgeschlossene()
	{
		double retBetrag = 0;
		for (final KontoElement kto : this.kontenInklParentsUndRechen)
		{
			if (this.kontenInklParentsUndRechen.contains(kto))
			{
				retBetrag += this.getLagerObligo(kto);
			}
		}
		return retBetrag;
	}
	/**
	 * Sums getKosten(konto) over the accounts the flags pick: revenue accounts if onlyErloesKonten
	 * is set, non-revenue accounts that are not internal hour carriers if onlyMaterialKonten is
	 * set, and all accounts if neither is set. With both set, the two groups are combined.
	 */
	public Double getKosten(final boolean onlyErloesKonten, final boolean onlyMaterialKonten)
	{
		double retDouble = 0;
		for (final KontoElement kto : this.kontenInklParentsUndRechen)
		{
			if (this.kontenInklParentsUndRechen.contains(kto))
			{
				if ((onlyErloesKonten && kto.getIsErloesKonto())
					|| (onlyMaterialKonten
							&& !kto.getIsErloesKonto()
							&& (!kto.getIsStundentraeger() || (kto.getIsStundentraeger() && !kto.getIsIntern())))
					|| (!onlyErloesKonten && !onlyMaterialKonten))
				{
					retDouble += this.getKosten(kto);
				}
			}
		}
		return retDouble;
	}
	/**
	 * Total over the intern periods through the per-period getter, so calculation factors apply.
	 */
	public Double getKosten(final KontoElement konto)
	{
		double retDouble = 0;
		for (final String date : this.buchungsPeriodenIntern)
		{
			retDouble += this.getKosten(date, konto);
		}
		return retDouble;
	}
	/**
	 * Per-period slot KOSTEN_GESAMT, resolved like getSummeLagerObligo: the stored value, or the
	 * included accounts times this account's factor for the period, added or subtracted. Example:
	 * factor 1.2 and included A added with 50 give 60.
	 */
	public Double getKosten(final String buchungsPeriode, final KontoElement konto)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(konto);
				if (list != null)
				{
					retDouble += ObjectUtils.coalesce(list.get(KOSTEN_GESAMT), 0.0);
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				Double summeKosten = this.getKosten(buchungsPeriode, xkoko.getKontoElement());
				if (konto.getIsRechenKonto())
				{
					Double faktor = null;
					final HashMap<String, Double> hashMap = KostenDaten.kontoFaktorMap.get(konto);
					if (hashMap != null)
					{
						faktor = hashMap.get(buchungsPeriode);
					}
					if (faktor == null)
					{
						log.error("kontoFaktorMap enthält Buchungsperiode nicht, Faktor wird als 0 angenommen");
						faktor = 0.0;
					}
					summeKosten = summeKosten * faktor;
				}
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retDouble = retDouble + summeKosten;
				}
				else
				{
					retDouble = retDouble - summeKosten;
				}
			}
		}
		return retDouble;
	}
	/**
	 * Per-period slot GUTSCHRIFT, resolved the same way, with the period factor for calculated
	 * accounts.
	 */
	public Double getGutschrift(final String buchungsPeriode, final KontoElement konto)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(konto);
				if (list != null)
				{
					retDouble += ObjectUtils.coalesce(list.get(GUTSCHRIFT), 0.0);
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				Double summeKosten = this.getGutschrift(buchungsPeriode, xkoko.getKontoElement());
				if (konto.getIsRechenKonto())
				{
					Double faktor = null;
					final HashMap<String, Double> hashMap = KostenDaten.kontoFaktorMap.get(konto);
					if (hashMap != null)
					{
						faktor = hashMap.get(buchungsPeriode);
					}
					if (faktor == null)
					{
						log.error("kontoFaktorMap enthält Buchungsperiode nicht, Faktor wird als 0 angenommen");
						faktor = 0.0;
					}
					summeKosten = summeKosten * faktor;
				}
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retDouble = retDouble + summeKosten;
				}
				else
				{
					retDouble = retDouble - summeKosten;
				}
			}
		}
		return retDouble;
	}
	/**
	 * Total credit of one account over the intern periods.
	 */
	public Double getGutschrift(final KontoElement konto)
	{
		double retDouble = 0;
		for (final String date : this.buchungsPeriodenIntern)
		{
			retDouble += this.getGutschrift(date, konto);
		}
		return retDouble;
	}
	/**
	 * Total credits of the revenue accounts only.
	 */
	public Double getGutschrift()
	{
		double retDouble = 0;
		for (final KontoElement kto : this.getErloesKonten())
		{
			retDouble += this.getGutschrift(kto);
		}
		return retDouble;
	}
	/**
	 * Per-period slot OBLIGO_GESAMT with factors; for computed accounts the stored slot holds the
	 * all-period obligo set by summiereKonten.
	 */
	public Double getObligo(final String buchungsPeriode, final KontoElement konto)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(konto);
				if (list != null)
				{
					retDouble += ObjectUtils.coalesce(list.get(OBLIGO_GESAMT), 0.0);
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				Double summeObligo = this.getObligo(buchungsPeriode, xkoko.getKontoElement());
				if (konto.getIsRechenKonto())
				{
					Double faktor = null;
					final HashMap<String, Double> hashMap = KostenDaten.kontoFaktorMap.get(konto);
					if (hashMap != null)
					{
						faktor = hashMap.get(buchungsPeriode);
					}
					if (faktor == null)
					{
						log.error("kontoFaktorMap enthält Buchungsperiode nicht, Faktor wird als 0 angenommen");
						faktor = 0.0;
					}
					summeObligo = summeObligo * faktor;
				}
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retDouble = retDouble + summeObligo;
				}
				else
				{
					retDouble = retDouble - summeObligo;
				}
			}
		}
		return retDouble;
	}
	/**
	 * Per-period slot OBLIGO_N_ABG_GENULLT with factors; summiereKonten uses it to fill that slot
	 * of its computed lists.
	 */
	public Double getObligoNichtAbgeschlosseneForKonto(final String buchungsPeriode, final KontoElement konto)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(konto);
				if (list != null)
				{
					retDouble += ObjectUtils.coalesce(list.get(OBLIGO_N_ABG_GENULLT), 0.0);
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				Double summeKosten = this.getObligoNichtAbgeschlosseneForKonto(buchungsPeriode, xkoko.getKontoElement());
				if (konto.getIsRechenKonto())
				{
					Double faktor = null;
					final HashMap<String, Double> hashMap = KostenDaten.kontoFaktorMap.get(konto);
					if (hashMap != null)
					{
						faktor = hashMap.get(buchungsPeriode);
					}
					if (faktor == null)
					{
						log.error("kontoFaktorMap enthält Buchungsperiode nicht, Faktor wird als 0 angenommen");
						faktor = 0.0;
					}
					summeKosten = summeKosten * faktor;
				}
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retDouble = retDouble + summeKosten;
				}
				else
				{
					retDouble = retDouble - summeKosten;
				}
			}
		}
		return retDouble;
	}
	public Double getErloese()
	{
		Double retDouble = 0.0;
		for (final String date : this.buchungsPeriodenIntern)
		{
			retDouble += this.getErloese(date);
		}
		return retDouble;
	}
	/**
	 * Revenue of one period: for each revenue account with an entry, takes slot OBLIGO_GESAMT when
	 * ProjektUtils reports that own invoices count as actual revenue, and slot KOSTEN_GESAMT
	 * otherwise, then negates the sum. Example: one revenue account storing -500 yields 500.
	 */
	public Double getErloese(final String buchungsPeriode)
	{
		double retDouble = 0;
		for (final KontoElement kto : this.getErloesKonten())
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(kto);
				if (list != null)
				{
					if (ProjektUtils.getEigeneRechnungenSindIstErloese(this.server))
					{
						retDouble += ObjectUtils.coalesce(list.get(OBLIGO_GESAMT), 0.0);
					}
					else
					{
						retDouble += ObjectUtils.coalesce(list.get(KOSTEN_GESAMT), 0.0);
					}
				}
			}
		}
		return -retDouble;
	}
	/**
	 * Only stored accounts count; an account with no stored values returns 0 here, with no
	 * recursion. The Material test also excludes revenue accounts, which createKontoKostenartMap
	 * does not.
	 */
	public Double getKosten(final String buchungsPeriode, final KontoElement konto, final Enum<KOSTENART> kostenart)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			if ((kostenart == KOSTENART.Material && !konto.getIsStundentraeger() && !konto.getIsErloesKonto())
				|| (kostenart == KOSTENART.DL_INT && konto.getIsStundentraeger() && konto.getIsIntern())
				|| (kostenart == KOSTENART.DL_EXT && konto.getIsStundentraeger() && !konto.getIsIntern()))
			{
				final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
				if (map != null)
				{
					final List<Double> list = map.get(konto);
					if (list != null)
					{
						retDouble += ObjectUtils.coalesce(list.get(KOSTEN_GESAMT), 0.0);
					}
				}
			}
		}
		return retDouble;
	}
	/**
	 * Totals over all periods for the accounts createKontoKostenartMap assigned to this kind.
	 */
	public Double getKosten(final Enum<KOSTENART> kostenart)
	{
		double retDouble = 0;
		for (final KontoElement konto : this.getAllKontenNurKontenKeineGruppe(kostenart))
		{
			retDouble += this.getKosten(konto);
		}
		return retDouble;
	}
	/**
	 * Returns the list built in the constructor itself, not a copy.
	 */
	public List<KontoElement> getAllKontenNurKontenKeineGruppe(final Enum<KOSTENART> kostenart)
	{
		return this.kostenartKonto.get(kostenart);
	}
	/**
	 * Returns the whole live account list, the same one getKonten returns.
	 */
	public List<KontoElement> getAllDLExternKonten()
	{
		return this.kontenInklParentsUndRechen;
	}
	/**
	 * Returns the whole live account list, the same one getKonten returns.
	 */
	public List<KontoElement> getAllMaterialKonten()
	{
		return this.kontenInklParentsUndRechen;
	}
	/**
	 * Worked hours summed over all periods for the accounts of one cost kind.
	 */
	public Double getAnzahlH(final Enum<KOSTENART> kostenart)
	{
		double retDouble = 0;
		for (final KontoElement konto : this.getAllKontenNurKontenKeineGruppe(kostenart))
		{
			retDouble += this.getAnzahlHGeleistet(konto);
		}
		return retDouble;
	}
	public Double getAnzahlHGesamt(final KontoElement konto)
	{
		double retBetrag = 0;
		for (final String date : this.buchungsPeriodenIntern)
		{
			retBetrag += this.getAnzahlHGesamt(date, konto);
		}
		return retBetrag;
	}
	/**
	 * Per-period slot STUNDEN_GESAMT; an account with no stored values recurses through its
	 * included accounts without factors.
	 */
	public Double getAnzahlHGesamt(final String buchungsPeriode, final KontoElement konto)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(konto);
				if (list != null)
				{
					retDouble += ObjectUtils.coalesce(list.get(STUNDEN_GESAMT), 0.0);
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retDouble += this.getAnzahlHGesamt(buchungsPeriode, xkoko.getKontoElement());
				}
				else
				{
					retDouble -= this.getAnzahlHGesamt(buchungsPeriode, xkoko.getKontoElement());
				}
			}
		}
		return retDouble;
	}
	public Double getAnzahlHAusKostenbuchungen(final KontoElement konto)
	{
		double retBetrag = 0;
		for (final String date : this.buchungsPeriodenIntern)
		{
			retBetrag += this.getAnzahlHAusKostenbuchungen(date, konto);
		}
		return retBetrag;
	}
	/**
	 * Per-period slot STUNDEN_AUS_KOSTENBUCHUNGEN, resolved the same way as getAnzahlHGesamt.
	 */
	public Double getAnzahlHAusKostenbuchungen(final String buchungsPeriode, final KontoElement konto)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(konto);
				if (list != null)
				{
					retDouble += ObjectUtils.coalesce(list.get(STUNDEN_AUS_KOSTENBUCHUNGEN), 0.0);
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retDouble += this.getAnzahlHAusKostenbuchungen(buchungsPeriode, xkoko.getKontoElement());
				}
				else
				{
					retDouble -= this.getAnzahlHAusKostenbuchungen(buchungsPeriode, xkoko.getKontoElement());
				}
			}
		}
		return retDouble;
	}
	public Double getAnzahlHGeleistet(final KontoElement konto)
	{
		double retBetrag = 0;
		for (final String date : this.buchungsPeriodenIntern)
		{
			retBetrag += this.getAnzahlHGeleistet(date, konto);
		}
		return retBetrag;
	}
	/**
	 * Worked hours of a stored account are total hours minus hours from cost bookings. Example: 40
	 * total and 8 from cost bookings give 32. An account with no stored values adds or subtracts
	 * its included accounts' results without factors.
	 */
	public Double getAnzahlHGeleistet(final String buchungsPeriode, final KontoElement konto)
	{
		double retDouble = 0;
		if (this.kontenInklParentsUndRechen.contains(konto))
		{
			final Map<KontoElement, List<Double>> map = this.kostenMap.get(buchungsPeriode);
			if (map != null)
			{
				final List<Double> list = map.get(konto);
				if (list != null)
				{
					retDouble += (ObjectUtils.coalesce(list.get(STUNDEN_GESAMT), 0.0) - ObjectUtils.coalesce(
							list.get(STUNDEN_AUS_KOSTENBUCHUNGEN), 0.0));
				}
			}
		}
		else
		{
			final List<XKontoelementKontoelement> xKoKoList = konto.getAllEinberechneteKonten();
			for (final XKontoelementKontoelement xkoko : xKoKoList)
			{
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD)
				{
					retDouble += this.getAnzahlHGeleistet(buchungsPeriode, xkoko.getKontoElement());
				}
				else
				{
					retDouble -= this.getAnzahlHGeleistet(buchungsPeriode, xkoko.getKontoElement());
				}
			}
		}
		return retDouble;
	}
}
