package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichProjektphase;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichQueryProduct;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichRootCauseQueryType;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.GbEinstellungenEntryGrund;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.GbEinstellungenEntryProdukt;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.GbEinstellungenEntryProjektphase;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.IGbEinstellungenEntry;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject
{

	public void initAllProjektKostenAnsicht()
	{
		// On a client the call is forwarded to the server with the same arguments, and only the
		// server branch does the work. Every public method in this class follows this pattern.
		if (!isServer())
		{
			executeOnServer();
		}
		else
		{
			// Each cost view first initialises its own configurations, and only then are the two
			// default views fetched.
			getAllProjektKostenAnsicht().stream().forEach(ansicht -> ansicht.initAllProjektkostenAnsichtKonfiguration());
			// The return values of these two getters are not used; they are called only for the
			// effect of the call itself.
			getDefaultProjektkostenAnsichtPSE();
			getDefaultProjektkostenAnsichtKTO();
		}
	}

	public List<ProjektkostenAnsichtKonfigurationDC> getAllProjektkostenAnsichtKonfigurationDC(KontoElement kontoElement)
	{
		if (!isServer())
		{
			return (List<ProjektkostenAnsichtKonfigurationDC>)executeOnServer(kontoElement);
		}
		else
		{
			if (kontoElement == null)
			{
				return Collections.emptyList();
			}
			// Configurations are ordered ascending by the position of their cost view. A null
			// konto element yields an empty list instead of a server query.
			return kontoElement.getAllProjektkostenAnsichtKonfiguration().stream()
					.sorted((a,b) -> a.getProjektkostenAnsicht().getPos() - b.getProjektkostenAnsicht().getPos())
					.map(konf -> new ProjektkostenAnsichtKonfigurationDC(konf))
					.collect(Collectors.toList());
		}
	}
	

	public ProjektElement getProjektElementByProjektNummerFull(String projektnummerFull, boolean isTemplate)
	{
		if (!isServer())
		{
			return (ProjektElement)executeOnServer(projektnummerFull, isTemplate);
		}
		else
		{
			// The same full number can exist once as a template and once as a real element. The
			// flag picks between them, and the first match wins.
			return getProjektElementByProjektNummerFull(Collections.singletonList(projektnummerFull)).stream()
					.filter(pse -> isTemplate ? pse.getIsTemplate() : !pse.getIsTemplate())
					.findFirst()
					.orElse(null);
		}
	}

	public List<ProjektElement> getProjektElementByProjektNummerFull(String projektnummerFull)
	{
		if (!isServer())
		{
			return (List<ProjektElement>)executeOnServer(projektnummerFull);
		}
		else
		{
			return getProjektElementByProjektNummerFull(Collections.singletonList(projektnummerFull));
		}
	}

	public List<ProjektElement> getProjektElementByProjektNummerFull(Collection<String> projektnummerFullList)
	{
		if (!isServer())
		{
			return (List<ProjektElement>)executeOnServer(projektnummerFullList);
		}
		else
		{
			// Hochkommata verdoppeln, damit die Nummern als SQL-Literale sicher sind
			String inKriterium = projektnummerFullList.stream()
					.map(projektnummerFull -> "'" + String.valueOf(projektnummerFull).replace("'", "''") + "'")
					.collect(Collectors.joining(", "));
			return getAll(ProjektElement.class, "projektnummer_full IN (" + inKriterium + ")", null);
		}
	}
	
	/**
	 * An empty list means the project may be created. A missing default strategy for this business
	 * area and project type is reported as the single issue KEINE_STRATEGIE.
	 */
	public List<SetProjektnummerIssue> canCreateProjekt(Geschaeftsbereich geschaeftsbereich, Projekttyp projekttyp, String projektnummerFull, boolean template)
	{
		if (!isServer())
		{
			return (List<SetProjektnummerIssue>)executeOnServer(geschaeftsbereich, projekttyp, projektnummerFull, template);
		}
		else
		{
			ProjektnummerStrategie strategie = ProjektnummerStrategie.getDefault(getDataServer(), geschaeftsbereich, projekttyp);
			if (strategie == null)
			{
				return Collections.singletonList(SetProjektnummerIssue.KEINE_STRATEGIE);
			}
			
			return strategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), null, projektnummerFull, template);
		}
	}

	public ProjektElement createProjekt(Projekttyp projekttyp, Geschaeftsbereich geschaeftsbereich, String projektnummerFull, String bezeichnung, String beschreibung, Date start, Date ende,
			Person ersteller, Person ansprechpartner, boolean template)
	{
		if (!isServer())
		{
			return (ProjektElement)executeOnServer(projekttyp, geschaeftsbereich, projektnummerFull, bezeichnung, beschreibung, start, ende, ersteller, ansprechpartner, template);
		}
		else
		{
			// The conflict check runs before anything is written. Any reported issue aborts the
			// creation with null, and the issues are joined with " | " in the log.
			List<SetProjektnummerIssue> konflikte = canCreateProjekt(geschaeftsbereich, projekttyp, projektnummerFull, template);
			if (!konflikte.isEmpty())
			{
				String konflikteAsString = konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
				log.error("Projekt {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, konflikteAsString);
				return null;
			}
			
			// Some project types have no initial status. The status column is then stored as null.
			ProjektElementStatus status = ProjektElementStatus.getInitialFor(projekttyp);
			Object statusAsString = null;
			if (status != null)
			{
				statusAsString = status.name();
			}
			
			try
			{
				// The strategy is looked up again only to store its name. The check above already
				// returned KEINE_STRATEGIE when none exists, so it is non-null here in the normal
				// flow.
				ProjektnummerStrategie strategie = ProjektnummerStrategie.getDefault(getDataServer(), geschaeftsbereich, projekttyp);
				HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("projekt_typ_str", projekttyp.name());
				attributes.put("a_geschaeftsbereich_id", geschaeftsbereich);
				attributes.put("projektelement_id", null);
				attributes.put("projektnummer_strategie_name", strategie.name());
				attributes.put("projektnummer_full", projektnummerFull);
				attributes.put("name", bezeichnung);
				// TODO: Beschreibung??
				attributes.put("laufzeit_start", start);
				attributes.put("laufzeit_ende", ende);
				// The initial dates are seeded with the same start and end as the runtime.
				attributes.put("anfangstermin_start", start);
				attributes.put("anfangstermin_ende", ende);
				attributes.put("ersteller_person_id", ersteller);
				attributes.put("proj_person_id", ansprechpartner);
				attributes.put("is_template", template);
				attributes.put("status_string", statusAsString);
				attributes.put("status_date", getDataServer().getServerDate());
	
				return getObject(createObject(ProjektElement.class, attributes));
			}
			catch(Exception e)
			{
				log.error("Projektelement {} kann nicht angelegt werden. Problem mit der Projektnummer-Strategie", projektnummerFull);
				return null;
			}
		}
	}

	public ProjektElement createKostenstellenProjekt(Geschaeftsbereich geschaeftsbereich, Costcentre kostenstelle, Geschaeftsjahr jahr, String bezeichnung, String beschreibung, Person ersteller,
			Person ansprechpartner)
	{
		if (!isServer())
		{
			return (ProjektElement)executeOnServer(geschaeftsbereich, kostenstelle, jahr, bezeichnung, beschreibung, ersteller, ansprechpartner);
		}
		else
		{
			// The number is generated first. Null means no free number could be found, or a
			// conflict other than an already used number occurred.
			String projektnummerFull = getProjektnummerFullForKostenstellenProjekt(geschaeftsbereich, kostenstelle, jahr);
			if (projektnummerFull == null)
			{
				log.error("Das Kostenstellen-Projekt kann nicht angelegt werden. Konflikt beim Erzeugen der Projektnummer");
				return null;
			}

			// Cost centre projects always use type KST, span the business year from its start to
			// its end, and are never templates.
			ProjektElement projekt = createProjekt(Projekttyp.KST, geschaeftsbereich, projektnummerFull, bezeichnung, beschreibung, jahr.getBeginn(), jahr.getEnde(), ersteller, ansprechpartner, false);
			if (projekt == null)
			{
				log.error("Das Kostenstellen-Projekt konnte nicht angelegt werden.");
			}
			else
			{
				// The cost centre is attached only after the element exists, so a failed creation
				// leaves nothing to assign it to.
				projekt.setKostenstelle(kostenstelle);
			}
			return projekt;
		}
	}

	public ProjektElement getProjektElementBySapIdentifier(String sapIdentifier)
	{
		if (!isServer())
		{
			return (ProjektElement)executeOnServer(sapIdentifier);
		}
		else
		{
			// Hochkommata verdoppeln, damit der Identifier als SQL-Literal sicher ist
			List<ProjektElement> result = getAll(ProjektElement.class, "sap_identifier = '" + String.valueOf(sapIdentifier).replace("'", "''") + "'", null);
			// If several elements share the identifier, only the first returned is used. No match
			// gives null.
			return result.isEmpty() ? null : result.get(0);
		}
	}

	public String getProjektnummerFullForKostenstellenProjekt(Geschaeftsbereich geschaeftsbereich, Costcentre kostenstelle, Geschaeftsjahr jahr)
	{
		if (!isServer())
		{
			return (String)executeOnServer(geschaeftsbereich, kostenstelle, jahr);
		}
		else
		{
			// Without a cost centre or a year no number can be built, so null is returned.
			if (kostenstelle == null || jahr == null)
			{
				return null;
			}

			// Suffixes 1 to 999 are tried in order, giving numbers like "<Nummer>-<Jahre>-1", then
			// "-2" and so on. The first one without conflicts is returned, and if all 999 are
			// taken the result is null.
			for (int i = 1; i < 1000; i++)
			{
				String projektnummerFull = kostenstelle.getNummer() + "-" + jahr.getJahre() + "-" + i;
				List<SetProjektnummerIssue> konflikte = canCreateProjekt(geschaeftsbereich, Projekttyp.KST, projektnummerFull, false);
				if (konflikte.isEmpty())
				{
					return projektnummerFull;
				}
				else if (konflikte.size() > 1 || !SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN.equals(konflikte.get(0)))
				{
					return null;
				}
			}
			return null;
		}
	}

	public List<IGbEinstellungenEntry> getGbEinstellungenAAM(boolean einstellungenJeGeschaeftsbereich)
	{
		if (!isServer())
		{
			return (List<IGbEinstellungenEntry>)executeOnServer(einstellungenJeGeschaeftsbereich);
		}
		else
		{
			// The query types are reused below to build one reason entry per root cause and type
			// pair.
			List<ProjectQueryType> queryTypes = getDataServer().getAllEMPSObjects(ProjectQueryType.class, null);
			// The results of these three loads are not used here; only the loading itself is kept.
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichProjektphase.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichQueryProduct.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichRootCauseQueryType.class, null);

			List<Ordnungsknoten> ordnungsknoten = new ArrayList<>();
			Stack<Ordnungsknoten> stack = new Stack<>();
			stack.add(getOrdnungsbaumWurzel());
			while (!stack.isEmpty())
			{
				Ordnungsknoten current = stack.pop();
				// The tree is walked depth-first from the root. Only operative nodes or nodes
				// without a type are examined, and other nodes are skipped together with their
				// subtrees. A node with criterion GB is collected as a group and not descended
				// into.
				if (current.isOperativKnoten() || current.getTyp() == null)
				{
					if (OrdnungsknotenKriterium.GB.equals(current.getOrdnungsknotenKriterium()))
					{
						ordnungsknoten.add(current);
					}
					else
					{
						stack.addAll(current.getChildren());
					}
				}
			}
			
			// In per-area mode, each business area gets its own entries under the first group that
			// contains it. An area that lies under no collected group yields no entries.
			if (einstellungenJeGeschaeftsbereich)
			{
				return getAllGeschaeftsbereiche().stream().map(gb -> {
					List<IGbEinstellungenEntry> resultForGeschaeftsbereich = new ArrayList<>();
					Ordnungsknoten gruppe = ordnungsknoten.stream()
							.filter(ok -> ok.getGeschaeftsbereiche().contains(gb))
							.findAny()
							.orElse(null);
					
					if (gruppe == null)
					{
						return resultForGeschaeftsbereich;
					}
					
					// TODO: optimize
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null).stream()
							.map(elem -> new GbEinstellungenEntryProdukt(elem, gruppe.getName(), gb))
							.collect(Collectors.toList()));
					
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(Projektphase.class, null).stream()
							.map(elem -> new GbEinstellungenEntryProjektphase(elem, gruppe.getName(), gb))
							.collect(Collectors.toList()));
					
					// Reasons are the cross product of root causes and query types. For example, 3
					// causes and 2 types give 6 entries per area.
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null).stream()
							.map(elem -> queryTypes.stream()
									.map(type -> new GbEinstellungenEntryGrund(elem, type, gruppe.getName(), gb))
									.collect(Collectors.toList()))
							.flatMap(Collection::stream)
							.collect(Collectors.toList()));
					
					return resultForGeschaeftsbereich;
				})
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
			}
			else
			{
				// In per-group mode there is one set of entries per group, carrying all business
				// areas of that group together.
				return ordnungsknoten.stream().map(ok -> {
					List<IGbEinstellungenEntry> resultForGeschaeftsbereich = new ArrayList<>();
					
					// TODO: optimize
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null).stream()
							.map(elem -> new GbEinstellungenEntryProdukt(elem, ok.getName(), ok.getGeschaeftsbereiche()))
							.collect(Collectors.toList()));
					
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(Projektphase.class, null).stream()
							.map(elem -> new GbEinstellungenEntryProjektphase(elem, ok.getName(), ok.getGeschaeftsbereiche()))
							.collect(Collectors.toList()));
					
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null).stream()
							.map(elem -> queryTypes.stream()
									.map(type -> new GbEinstellungenEntryGrund(elem, type, ok.getName(), ok.getGeschaeftsbereiche()))
									.collect(Collectors.toList()))
							.flatMap(Collection::stream)
							.collect(Collectors.toList()));
					
					return resultForGeschaeftsbereich;
				})
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
			}
		}
	}

	public boolean saveGbEinstellungenAAM(List<IGbEinstellungenEntry> entries)
	{
		if (!isServer())
		{
			return (Boolean)executeOnServer(entries);
		}
		else
		{
			// A null or empty list writes nothing and counts as success.
			if (entries != null && !entries.isEmpty())
			{
				// All changes are written inside one transaction, and the boolean result comes
				// from executeInTransaction. Unchanged entries are skipped.
				return getDataServer().executeInTransaction(new Runnable()
				{
					@Override
					public void run()
					{
						entries.stream()
							.filter(entity -> entity.isChanged())
							.forEach(entity -> {
								if (entity instanceof GbEinstellungenEntryProdukt)
								{
									GbEinstellungenEntryProdukt ent = (GbEinstellungenEntryProdukt)entity;
									ProjectQueryProduct projectQueryProduct = getObject(ent.getProjectQueryProductId());
									// One entry can stand for several business areas, and the
									// selected flag is applied to each of them.
									ent.getGeschaeftsbereichIds().stream().forEach(id -> {
										Geschaeftsbereich geschaeftsbereich = getObject(id);
										geschaeftsbereich.setProjectQueryProductEnabled(projectQueryProduct, ent.isSelected());
									});
								}
								else if (entity instanceof GbEinstellungenEntryProjektphase)
								{
									GbEinstellungenEntryProjektphase ent = (GbEinstellungenEntryProjektphase)entity;
									Projektphase projektphase = getObject(ent.getProjektphaseId());
									ent.getGeschaeftsbereichIds().stream().forEach(id -> {
										Geschaeftsbereich geschaeftsbereich = getObject(id);
										geschaeftsbereich.setProjektphaseEnabled(projektphase, ent.isSelected());
									});
								}
								else if (entity instanceof GbEinstellungenEntryGrund)
								{
									GbEinstellungenEntryGrund ent = (GbEinstellungenEntryGrund)entity;
									ProjectQueryRootCause projectQueryRootCause = getObject(ent.getProjectQueryRootCauseId());
									ProjectQueryType projectQueryType = getObject(ent.getProjectQueryTypeId());
									ent.getGeschaeftsbereichIds().stream().forEach(id -> {
										Geschaeftsbereich geschaeftsbereich = getObject(id);
										geschaeftsbereich.setProjectQueryRootCauseEnabled(projectQueryRootCause, projectQueryType, ent.isSelected());
									});
								}
								else
								{
									// Only the three known entry types can be stored. Any other
									// type ends the run with an exception inside the transaction.
									throw new RuntimeException("Unbekannter Typ");
								}
							});
					}
				});
			}
			else
			{
				return true;
			}
		}
	}

	public List<KontoElement> getAllKontenSortedByNumber(boolean withErloesKonto, boolean withRechenKonto, boolean onlyWirdGerechnet)
	{
		if (!isServer())
		{
			return (List<KontoElement>)executeOnServer(withErloesKonto, withRechenKonto, onlyWirdGerechnet);
		}
		else
		{
			// Only real accounts are kept. Revenue and calculation accounts are excluded unless
			// requested, and the optional last filter keeps only accounts counted in the cost
			// view. The result is sorted by account number.
			return getAllKontoElemente().stream()
					.filter(kElem -> kElem.getIskonto())
					.filter(kElem -> withErloesKonto ? true : !kElem.getIsErloesKonto())
					.filter(kElem -> withRechenKonto ? true : !kElem.getIsRechenKonto())
					.filter(kElem -> onlyWirdGerechnet ? kElem.isWirdGerechnetInProjektkostenAnsicht() : true )
					.sorted((a,b) -> a.getNummer().compareTo(b.getNummer()))
					.collect(Collectors.toList());
		}
	}

	private final transient DataServer server;
	private APZuordnungUtils apZuordnungUtils;
	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	/**
	 * The helper is created on the first call and reused afterwards.
	 */
	public APZuordnungUtils getAPZuordnungUtils()
	{
		if (apZuordnungUtils == null)
		{
			apZuordnungUtils = new APZuordnungUtils(server);
		}
		return apZuordnungUtils;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// This object reports no logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
