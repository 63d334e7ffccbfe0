package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class Projektmanagement extends PersistentAdmileoObject
{
	private final transient DataServer server;
	private final transient ObjectStore objectStore;

	public List<SDBeleg> searchSDBeleg(String suchAusdruck, String sortCrit)
	{
		List<String> sort = new LinkedList<String>();
		sort.add(sortCrit);
		return getAll(SDBeleg.class, suchAusdruck, sort);
	}

	public List<ProjectQueryType> getAllProjectQueryTypes()
	{
		return getAll(ProjectQueryType.class, null, Arrays.asList(new String[] {"java_constant"}));
	}

	public boolean isProjectQueryNumberAvailable(String number)
	{
		// On the client the call is forwarded to the server with the same arguments, so the
		// argument list must stay in step with the server branch.
		if (!isServer())
		{
			return (Boolean) executeOnServer(number);
		}
		else
		{
			if (number == null)
			{
				number = "";
			}
			// Single quotes are doubled because the value is embedded in the filter text; ilike
			// makes the comparison case-insensitive, and a null number is looked up as an empty
			// string.
			LazyList<ProjectQuery> all = getAll(ProjectQuery.class, "nummer ilike '" + number.replace("'", "''") + "'", null);
			return (all == null || all.isEmpty()) ? true : false;
		}
	}

	public String generateProjectQueryNumber(String projektNummer)
	{
		if (!isServer())
		{
			return (String) executeOnServer(projektNummer);
		}
		else
		{
			// Counters are left-padded with zeros to three digits; larger values keep their full
			// length.
			int desiredNumLength = 3;
			char paddingChar = '0';
			int orderNum = 1;
			String ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
			// Selects all numbers that start with the project number, sorted by number, and takes
			// the last one as the highest existing number.
			LazyList<ProjectQuery> all = getAll(ProjectQuery.class, "nummer ilike '" + String.valueOf(projektNummer).replace("'", "''") + "%'", Arrays.asList(new String[] { "nummer" }));
			if (all != null && !all.isEmpty())
			{
				String nummer = all.get(all.size() - 1).getNummer();
				// Splitting on non-digits yields the trailing digit group, e.g. "P1-007" gives
				// "007", so the next candidate becomes "P1-008".
				String[] parts = nummer.split("[^0-9]");
				if (parts.length == 0)
				{
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					// Counts upward from 001 until a free number is found.
					while (!isProjectQueryNumberAvailable(ret))
					{
						orderNum++;
						ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					}
				}
				else
				{
					String lastNum = parts[parts.length - 1];
					try
					{
						orderNum = Integer.parseInt(lastNum) + 1;
						ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
						while (!isProjectQueryNumberAvailable(ret))
						{
							orderNum++;
							ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
						}

					}
					catch (NumberFormatException e)
					{
						orderNum++;
						ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					}
				}
			}
			else
			{
				while (!isProjectQueryNumberAvailable(ret))
				{
					orderNum++;
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
				}
			}
			return ret;
		}

	}

	public PlanaenderungsManager.UebertragungsTyp getPlanaenderungsManagerUebertragungstyp()
	{
		if (!isServer())
		{
			return (PlanaenderungsManager.UebertragungsTyp) executeOnServer();
		}
		else
		{
			return PlanaenderungsManager.getOrCreateInstance(server).getUeberTragungsTyp();
		}
	}

	public Planversion createAndGetPlanversion(String name, String beschreibung, int nummer, ISprachen sprache)
	{
		// A null or empty name creates nothing and returns null, on both the client and the
		// server.
		if (name != null && !name.isEmpty())
		{
			if (!isServer())
			{
				return (Planversion) executeOnServer(name, beschreibung, Integer.valueOf(nummer), sprache);
			}
			else
			{
				HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("nummer", nummer);
				Planversion planversion = (Planversion) super.getObject(super.createObject(Planversion.class, attributes));
				// Without a given language the name text is stored in the language of the new plan
				// version.
				if (sprache == null)
				{
					sprache = planversion.getRealSprache();
				}
				planversion.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, name, beschreibung, true);
				return planversion;
			}
		}
		return null;
	}


	/**
	 * Checkt die StatusCodes aller angegebenen BLVs.
	 *
	 * @param blvIds
	 */
	public void checkBlvStatus(Collection<Long> blvIds)
	{
		if (!isServer())
		{
			executeOnServer(blvIds);
		}
		else
		{
			// Null ids and ids of objects that are not BLVs are skipped.
			for (Long id : blvIds)
			{
				if (id != null)
				{
					PersistentEMPSObject object = getObject(id.longValue());
					if (object instanceof BestellungLieferungVersand)
					{
						((BestellungLieferungVersand) object).checkBlvStatus();
					}
				}
			}
		}
	}

	public void initializeProjectmanagementDependencies(ExecutorService newCachedThreadPool)
	{
		// Each dependency set is loaded in its own task, and this method returns without waiting
		// for them to finish.
		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, Arbeitspaket.class, Arrays.asList(new String[] {"nummer"}));
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{

			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, ProjektElement.class, Arrays.asList(new String[]{ "%c.projektnummer_full" }));
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, XProjektKonto.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(Arbeitspaket.class, APZuordnungPerson.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(Arbeitspaket.class, APZuordnungTeam.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(Arbeitspaket.class, APZuordnungSkills.class, null);
			}
		});


		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, XProjektLieferLeistungsart.class, Arrays.asList(new String[] {"lpad(nummer::text,20)" }));
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, SDBeleg.class, null);
			}
		});


		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(XProjektKonto.class, Plankosten.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, Planwert.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(Arbeitspaket.class, Planwert.class, Collections.singletonList("aenderungszeit"));
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(APZuordnungPerson.class, Planwert.class, Collections.singletonList("aenderungszeit"));
			}
		});
	}



	/**
	 * The order counts: the Ordnungsmanager is fetched before the tree is traversed, and the cost
	 * caches are built after the maximum accounts are initialized.
	 */
	public void initializeObjectData()
	{
		PerformanceMeter pm = new PerformanceMeter("initializeGeleistet");
		initializeGeleistet();
		pm.finished(true);

		pm = new PerformanceMeter("initializeNoOfAPStatus");
		initializeNoOfAPStatus();
		pm.finished(true);


		getOrdnungsManager();


		pm = new PerformanceMeter("Ordnungsbaum durchlaufen");
		traverseOrdnungsbaum(getOrdnungsbaumWurzel());
		pm.finished(true);

		getPersoenlicherOrdnungsknotenManager().init();


		pm = new PerformanceMeter("Default ProjektUnterTypen prüfen");
		for (final Geschaeftsbereich gb : server.getAllgeschaeftsbereiche())
		{

			for (final Projekttyp typ : Projekttyp.getAll())
			{
				getDefaultProjektUnterTyp(gb, typ);
			}
		}
		pm.finished(true);


		initMaxKontoForProjektKosten(true);
		initMaxKontoForSEKKosten(true);
		PerformanceMeter pmkc = new PerformanceMeter("Initialize Kostencache...");
		initKostenCache();
		pmkc.finished(true);

		PerformanceMeter pmpvm = new PerformanceMeter("Initialize Planverteilungs-Cache...");
		initPlanVerteilungsCache();
		pmpvm.finished(true);

		PerformanceMeter pmProjektKostenAnsicht = new PerformanceMeter("initializeProjektKostenAnsichten");
		initAllProjektKostenAnsicht();
		pmProjektKostenAnsicht.finished(true);

	}

	@Override
	public ObjectStore getObjectStore()
	{
		return this.objectStore;
	}

	@Override
	public boolean isMetaObject()
	{
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return null;
	}

	/**
	 * Ermittelt den Knoten im Projektbaum, der beim Buchen den kleinsten Reststundenumfang bei aktiver Stundenbeschraenkung hat
	 *
	 * @param buchbareAPZuordnung
	 */
	public ProjektKnoten getProjektKnotenMitMinimumRestHlimitOn(ProjektKnoten buchbareAPZuordnung)
	{
		if (buchbareAPZuordnung != null)
		{
			ProjektElement rootElement = buchbareAPZuordnung.getRootElement();
			// Trees whose root is not plannable have no booking limits at all.
			if (!rootElement.getIsplanbar())
			{
				return null;
			}

			ProjektKnoten ret = null;
			Duration min = null;
			ProjektKnoten current = buchbareAPZuordnung;
			int count = 0;
			while (current != null)
			{
				// Once the setting restricts limits to the first level, only the starting node and
				// its two nearest ancestors are considered; count starts at 0 for the starting
				// node.
				if (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))
				{

					if (current instanceof ProjektSettingsHolder)
					{
						ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
						if (settingsHolder.isBuchungsBeschraenkungStunden())
						{
							// Keeps the first node with the smallest remaining hours; a later node
							// with an equal value does not replace it.
							if (min == null || (getNochZuLeisten(current).lessThan(min)))
							{
								min = getNochZuLeisten(current);
								ret = current;
							}
						}
					}
				}
				else
				{
					break;
				}

				current = current.getParent();
				count++;
			}
			return ret;
		}
		else
		{
			return null;
		}
	}


	/**
	 * Ermittelt den Knoten im Projektbaum, der beim Buchen das kleinste Restbudget bei aktiver Kostenbeschraenkung hat
	 *
	 * @param buchbareAPZuordnung
	 */
	public ProjektKnoten getProjektKnotenMitMinimumRestHlimitOnKosten(ProjektKnoten buchbareAPZuordnung)
	{
		if (buchbareAPZuordnung != null)
		{
			ProjektElement rootElement = buchbareAPZuordnung.getRootElement();
			if (!rootElement.getIsplanbar())
			{
				return null;
			}

			ProjektKnoten ret = null;
			Double min = null;
			ProjektKnoten current = buchbareAPZuordnung;
			int count = 0;
			while (current != null)
			{
				if (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))
				{

					if (current instanceof ProjektSettingsHolder)
					{
						ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
						if (settingsHolder.isBuchungsBeschraenkungKosten())
						{
							// Keeps the first node with the smallest remaining budget; a later
							// node with an equal value does not replace it.
							if (min == null || (getNochZuLeistenKosten(current) < min))
							{
								min = getNochZuLeistenKosten(current);
								ret = current;
							}
						}
					}
				}
				else
				{
					break;

				}

				current = current.getParent();
				count++;
			}
			return ret;
		}
		else
		{
			return null;
		}
	}


	/**
	 * Berechnet die noch zu leistenden Stunden fuer einen Projektknoten
	 *
	 * @param elem
	 * @return die Planstunden abzueglich der Iststunden
	 */
	private Duration getNochZuLeisten(ProjektKnoten elem)
	{
		if (elem != null)
		{
			Duration effPlan = elem.getPlanStunden();
			if (effPlan == null)
			{
				effPlan = Duration.ZERO_DURATION;
			}

			Duration geleistet = elem.getIstStunden();
			if (geleistet == null)
			{
				geleistet = Duration.ZERO_DURATION;
			}

			// Both sides default to zero when missing, so the result is negative once the actual
			// hours exceed the planned hours.
			return effPlan.minus(geleistet);
		}

		return Duration.ZERO_DURATION;
	}

	/**
	 * Berechnet die noch zu leistenden Kosten fuer einen Projektknoten
	 *
	 * @param elem
	 * @return die Plankosten abzueglich der Istkosten
	 */
	private double getNochZuLeistenKosten(ProjektKnoten elem)
	{
		if (elem != null)
		{
			double effPlan = elem.getPlanKostenDL();
			double geleistet = elem.getIstKostenDL();
			return effPlan - geleistet;
		}

		return 0.0;
	}


	/**
	 * Ermittelt die kleinsten noch zu leistenden Stunden der stundenbeschraenkten Knoten zwischen von und bis
	 *
	 * @param von
	 * @param bis
	 * @return das Minimum der Planstunden abzueglich der Iststunden
	 */
	public Duration getNochZuLeisten(ProjektKnoten von, ProjektKnoten bis)
	{
		Duration min = Duration.MAX_DURATION;
		ProjektKnoten current = von;
		int count = 0;
		while (current != null && current != bis)
		{
			if (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))
			{
				if (current instanceof ProjektSettingsHolder)
				{
					ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
					if (settingsHolder.isBuchungsBeschraenkungStunden())
					{
						if (min == null || (getNochZuLeisten(current).lessThan(min)))
						{
							min = getNochZuLeisten(current);
						}
					}
				}
			}
			else
			{
				break;
			}
			current = current.getParent();
			count++;
		}

		// The loop stops before examining bis itself, so the end node is checked here, but only
		// when the setting does not restrict limits to the first level.
		if (!ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server) && current instanceof ProjektSettingsHolder)
		{
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
			if (settingsHolder.isBuchungsBeschraenkungStunden())
			{
				if (min == null || (getNochZuLeisten(current).lessThan(min)))
				{
					min = getNochZuLeisten(current);
				}
			}
		}
		// Returns MAX_DURATION when no node on the path has an active hour limit.
		return min;
	}

	/**
	 * Ermittelt die kleinsten noch zu leistenden Kosten der kostenbeschraenkten Knoten zwischen von und bis
	 *
	 * @param von
	 * @param bis
	 * @return das Minimum der Plankosten abzueglich der Istkosten, hoechstens 1000000
	 */
	public Double getNochZuLeistenKosten(ProjektKnoten von, ProjektKnoten bis)
	{
		Double min = Double.MAX_VALUE;
		ProjektKnoten current = von;
		int count = 0;
		while (current != null && current != bis)
		{
			if ((count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server)))
			{
				if (current instanceof ProjektSettingsHolder)
				{
					ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
					if (settingsHolder.isBuchungsBeschraenkungKosten())
					{
						if (min == null || (getNochZuLeistenKosten(current) < min))
						{
							min = getNochZuLeistenKosten(current);
						}
					}
				}
			}
			else
			{
				break;
			}

			current = current.getParent();
			count++;
		}

		if (!ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server) && current instanceof ProjektSettingsHolder)
		{
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
			if (settingsHolder.isBuchungsBeschraenkungKosten())
			{
				if (min == null || (getNochZuLeistenKosten(current) < min))
				{
					min = getNochZuLeistenKosten(current);
				}
			}
		}
		// The result is capped at 1000000, so with no active cost limit the caller gets 1000000
		// rather than Double.MAX_VALUE.
		return Math.min(min.doubleValue(), 1000000);
	}


	public void buchen(
			Person person,
			String kommentar,
			List<DateUtil> ret,
			DateUtil datum,
			Duration zuVerbuchenStunden,
			IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung)
	{
		Duration dauer;
		boolean isBuchungslimit;
		ProjektKnoten projektKnotenMitBuchungslimitStunden = getProjektKnotenMitMinimumRestHlimitOn(abstractBuchbareAPZuordnung);
		ProjektKnoten projektKnotenMitMinimumRestHlimitOnKosten = getProjektKnotenMitMinimumRestHlimitOnKosten(abstractBuchbareAPZuordnung);

		ProjektKnoten projektKnotenMitBuchungslimit = null;
		if (projektKnotenMitBuchungslimitStunden != null && projektKnotenMitMinimumRestHlimitOnKosten != null)
		{
			if (projektKnotenMitBuchungslimitStunden.equals(projektKnotenMitMinimumRestHlimitOnKosten))
			{
				projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
			}
			else
			{
				// When both limits are found on different nodes, the cost node wins only if the
				// hours node is one of its ancestors, i.e. the deeper of the two is kept.
				if (isParent(projektKnotenMitBuchungslimitStunden, projektKnotenMitMinimumRestHlimitOnKosten))
				{
					projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
				}
				else
				{
					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
				}
			}
		}
		else if (projektKnotenMitBuchungslimitStunden != null)
		{
			projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
		}
		else if (projektKnotenMitMinimumRestHlimitOnKosten != null)
		{
			projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
		}

		isBuchungslimit = projektKnotenMitBuchungslimit != null;
		if (isBuchungslimit)
		{
			// Both limits are taken as minima over the path from the assignment up to the root, so
			// the booked duration never exceeds the tightest remaining hours or budget of any
			// limited node on that path.
			Duration nochZuLeisten = getNochZuLeisten(abstractBuchbareAPZuordnung, abstractBuchbareAPZuordnung.getRootElement());
			Double nochZuLeistenKosten = getNochZuLeistenKosten(abstractBuchbareAPZuordnung, abstractBuchbareAPZuordnung.getRootElement());

			double stundensatz = abstractBuchbareAPZuordnung.getStundensatz(datum);
			// With a rate of zero or less the cost limit cannot be expressed as time, so only the
			// hour limit applies.
			if (stundensatz > 0)
			{
				// Restbudget in Minuten umrechnen
				Duration nochZuLeistenKostenDuration = new Duration((long) ((nochZuLeistenKosten * 60) / stundensatz), 60000L);
				nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
			}

			dauer = Duration.min(zuVerbuchenStunden, nochZuLeisten);
		}
		else
		{
			dauer = zuVerbuchenStunden;
		}

		// Nothing is booked when the remaining amount is zero or negative; the date is reported
		// instead.
		if (dauer.greaterThan(Duration.ZERO_DURATION))
		{
			boolean anlegen = true;
			Activity gueltigeLeistungsart = abstractBuchbareAPZuordnung.getGueltigeLeistungsart(person, datum);
			// Without a valid activity type, or without an hourly rate when activity types carry
			// rates, no booking is created and the date is reported.
			if (gueltigeLeistungsart == null)
			{
				anlegen = false;
			}
			else
			{
				Boolean leistungsartHatStundensatz = ProjektUtils.getLeistungsartenHabenStundensaetze(server);
				if (leistungsartHatStundensatz)
				{
					if (gueltigeLeistungsart.getStundensatzAtDate(datum, person) == null)
					{
						anlegen = false;
					}
				}
			}

			if (anlegen)
			{
				abstractBuchbareAPZuordnung.createBuchung(datum, dauer, person, gueltigeLeistungsart, kommentar);
			}
			else
			{
				ret.add(datum);
			}

			// A partial booking still reports the date, so the caller learns that not all
			// requested hours were booked.
			if (dauer.lessThan(zuVerbuchenStunden))
			{
				ret.add(datum);
			}
		}
		else
		{
			ret.add(datum);
		}
	}


	// Prueft, ob k1 ein Vorfahre von k2 ist
	private static boolean isParent(ProjektKnoten k1, ProjektKnoten k2)
	{

		// The walk starts at the parent of k2, so a node is never its own ancestor.
		ProjektKnoten parent = k2.getParent();
		while (parent != null)
		{
			if (k1.equals(parent))
			{

				return true;
			}
			parent = parent.getParent();
		}
		return false;
	}


	public List<ProjectQuery> getAllVorgaengeFaelligkeitsdatumUeberschritten(int offsetDays)
	{
		if (!isServer())
		{
			return (List<ProjectQuery>) executeOnServer(Integer.valueOf(offsetDays));
		}
		else
		{
			List<ProjectQuery> ret = new ArrayList<ProjectQuery>();
			LazyList<ProjectQuery> all = getAll(ProjectQuery.class, null, Arrays.asList(new String[] {"id"}));
			for (ProjectQuery vorgang : all)
			{
				// Only queries whose overdue state has not yet been reported are returned.
				if (!vorgang.getFaelligkeitsueberschreitungGemeldet() && vorgang.isFaelligkeitsdatumUeberschritten(offsetDays))
				{
					ret.add(vorgang);
				}
			}
			return ret;
		}
	}

}
