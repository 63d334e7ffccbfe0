package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.FreieTexte;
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
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject {

	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);


	public ProjektkostenAnsicht getDefaultProjektkostenAnsichtKTO() {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer();
		} else {

			// Only non-project views count here. If there is no default account view yet, one is
			// created on first access, so this getter can write data.
			ProjektkostenAnsicht defaultAnsicht = getAllProjektKostenAnsicht().stream()
					.filter(ansicht -> !ansicht.getProjektansicht())
					.filter(ansicht -> ansicht.getDefaultAnsicht())
					.findFirst()
					.orElse(null);

			if (defaultAnsicht == null) {
				// The flags are projektansicht=false and isDefault=true. That also makes the new
				// view visible.
				defaultAnsicht = createProjektKostenAnsicht(
						"Default-Konto-Ansicht",
						ProjektUtils.getKontoRootUser(getDataServer()),
						false, true);
			}
			return defaultAnsicht;
		}
	}

	/**
	 * Returns null if no view is flagged as COPQ. Nothing is created here.
	 */
	public ProjektkostenAnsicht getProjektkostenAnsichtCopqReport() {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer();
		} else {

			return getAllProjektKostenAnsicht().stream()
					.filter(ansicht -> ansicht.getCopq())
					.findFirst()
					.orElse(null);
		}
	}

	public ProjektkostenAnsicht createProjektKostenAnsicht(String bezeichnung, KontoElement kontoElement) {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer(bezeichnung, kontoElement);
		} else {
			return createProjektKostenAnsicht(bezeichnung, kontoElement, false, false);
		}
	}

	/**
	 * The client branch forwards only two arguments to the server, so the flags are not passed
	 * through from a client call.
	 */
	private ProjektkostenAnsicht createProjektKostenAnsicht(String bezeichnung, KontoElement kontoElement, boolean projektansicht, boolean isDefault) {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer(bezeichnung, kontoElement);
		} else {

			HashMap<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("kontoelement_id", kontoElement);
			attributes.put("projektansicht", projektansicht);
			attributes.put("default_ansicht", isDefault);
			// Visibility follows the default flag, so only default views start out visible.
			attributes.put("visible", isDefault);

			ProjektkostenAnsicht ansicht = getObject(createObject(ProjektkostenAnsicht.class, attributes));
			// The name is stored as free text in the system language. The configuration is set up
			// right after creation so the view is complete.
			ansicht.createFreierText(getDataServer().getSystemSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, bezeichnung, "", true);
			ansicht.initAllProjektkostenAnsichtKonfiguration();
			return ansicht;
		}
	}

	public void initAllProjektKostenAnsicht() {
		if (!isServer()) {
			executeOnServer();
		} else {

			// The existing configurations are refreshed first. Then both default views are
			// requested, which creates any that are missing.
			getAllProjektKostenAnsicht().stream()
					.forEach(ansicht -> {
						ansicht.initAllProjektkostenAnsichtKonfiguration();
					});

			getDefaultProjektkostenAnsichtPSE();
			getDefaultProjektkostenAnsichtKTO();

		}
	}

	public List<ProjektkostenAnsichtKonfigurationDC> getAllProjektkostenAnsichtKonfigurationDC(KontoElement kontoElement) {
		if (!isServer()) {
			return (List<ProjektkostenAnsichtKonfigurationDC>) executeOnServer(kontoElement);
		} else {

			// Without an account element the result is an empty list, not null.
			if (kontoElement == null) {
				return Collections.emptyList();
			}

			return kontoElement.getAllProjektkostenAnsichtKonfiguration().stream()
					.sorted((a, b) -> a.getProjektkostenAnsicht().getPos() - b.getProjektkostenAnsicht().getPos())
					.map(konf -> new ProjektkostenAnsichtKonfigurationDC(konf))
					.collect(Collectors.toList());
		}
	}

	public ProjektElement getProjektElementByProjektNummerFull(String projektnummerFull, boolean isTemplate) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(projektnummerFull, isTemplate);
		} else {

			// Among elements with the same full number, the first one that matches the template
			// flag is returned, or null if none does.
			return getProjektElementByProjektNummerFull(Collections.singletonList(projektnummerFull)).stream()
					.filter(pse -> isTemplate ? pse.getIsTemplate() : !pse.getIsTemplate())
					.findFirst().orElse(null);
		}
	}

	public List<ProjektElement> getProjektElementByProjektNummerFull(String projektnummerFull) {
		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer(projektnummerFull);
		} else {

			return getProjektElementByProjektNummerFull(Collections.singletonList(projektnummerFull));
		}
	}

	public List<ProjektElement> getProjektElementByProjektNummerFull(Collection<String> projektnummerFullList) {
		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer(projektnummerFullList);
		} else {

			// Each number is wrapped in single quotes with embedded quotes doubled, so "O'Neil"
			// becomes 'O''Neil' inside the IN list. String.valueOf turns a null entry into the
			// text 'null'. An empty collection yields "IN ()".
			String inKriterium = projektnummerFullList.stream()
					.map(projektnummerFull -> "'" + String.valueOf(projektnummerFull).replace("'", "''") + "'")
					.collect(Collectors.joining(", "));

			return getAll(ProjektElement.class, "projektnummer_full IN (" + inKriterium + ")", null);
		}
	}

	public List<SetProjektnummerIssue> canCreateProjekt(Geschaeftsbereich geschaeftsbereich, Projekttyp projekttyp, String projektnummerFull, boolean template) {
		if (!isServer()) {
			return (List<SetProjektnummerIssue>) executeOnServer(geschaeftsbereich, projekttyp, projektnummerFull, template);
		} else {

			ProjektnummerStrategie strategie = ProjektnummerStrategie.getDefault(getDataServer(), geschaeftsbereich, projekttyp);
			if (strategie == null) {
				return Collections.singletonList(SetProjektnummerIssue.KEINE_STRATEGIE);
			}

			return strategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), null, projektnummerFull, template);
		}
	}

	public ProjektElement createProjekt(Projekttyp projekttyp, Geschaeftsbereich geschaeftsbereich, String projektnummerFull, String bezeichnung, String beschreibung, Date start, Date ende, Person ersteller, Person ansprechpartner, boolean template) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(projekttyp, geschaeftsbereich, projektnummerFull, bezeichnung, beschreibung, start, ende, ersteller, ansprechpartner, template);
		} else {

			// The same strategy check is repeated on the server even if the caller already ran
			// canCreateProjekt. On any conflict, null is returned instead of an exception.
			List<SetProjektnummerIssue> konflikte = canCreateProjekt(geschaeftsbereich, projekttyp, projektnummerFull, template);
			if (!konflikte.isEmpty()) {
				String konflikteAsString = konflikte.stream()
						.map(konflikt -> konflikt.toString())
						.collect(Collectors.joining(" | "));

				log.error("Projekt {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, konflikteAsString);
				return null;
			}

			// Without an initial status for the type, status_string is stored as null. A failed PG
			// conversion is only printed, and creation continues with a null status.
			ProjektElementStatus status = ProjektElementStatus.getInitialFor(projekttyp);
			Object statusAsPGObject = null;
			if (status != null) {
				try {
					statusAsPGObject = status.asPGObject();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

			// A missing strategy (getDefault returning null) throws here and ends as a logged null
			// result. Any other failure during creation does the same.
			try {
				ProjektnummerStrategie strategie = ProjektnummerStrategie.getDefault(getDataServer(), geschaeftsbereich, projekttyp);

				HashMap<String, Object> attributes = new HashMap<>();
				attributes.put("projekt_typ_str", projekttyp.name());
				attributes.put("a_geschaeftsbereich_id", geschaeftsbereich);
				// The new element has no parent element, which makes it a top-level project.
				attributes.put("projektelement_id", null);
				attributes.put("projektnummer_strategie_name", strategie.asPGObject());
				attributes.put("projektnummer_full", projektnummerFull);
				attributes.put("name", bezeichnung);
				attributes.put("laufzeit_start", start);
				attributes.put("laufzeit_ende", ende);
				// The initial dates mirror the runtime passed in.
				attributes.put("anfangstermin_start", start);
				attributes.put("anfangstermin_ende", ende);
				attributes.put("ersteller_person_id", ersteller);
				attributes.put("proj_person_id", ansprechpartner);
				attributes.put("is_template", template);
				attributes.put("status_string", statusAsPGObject);
				attributes.put("status_date", getDataServer().getServerDate());

				return getObject(createObject(ProjektElement.class, attributes));
			} catch (Exception e) { //NOSONAR
				log.error("Projektelement {} kann nicht angelegt werden. Problem mit der Projektnummer-Strategie", projektnummerFull);
				return null;
			}
		}
	}

	public ProjektElement createKostenstellenProjekt(Geschaeftsbereich geschaeftsbereich, Costcentre kostenstelle, Geschaeftsjahr jahr, String bezeichnung, String beschreibung, Person ersteller, Person ansprechpartner) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(geschaeftsbereich, kostenstelle, jahr, bezeichnung, beschreibung, ersteller, ansprechpartner);
		} else {

			String projektnummerFull = getProjektnummerFullForKostenstellenProjekt(geschaeftsbereich, kostenstelle, jahr);
			if (projektnummerFull == null) {
				log.error("Das Kostenstellen-Projekt kann nicht angelegt werden. Konflikt beim Erzeugen der Projektnummer");
				return null;
			}

			// The runtime spans the fiscal year. The cost centre is set only after creation, so a
			// failed creation leaves nothing to update.
			ProjektElement projekt = createProjekt(Projekttyp.KST, geschaeftsbereich, projektnummerFull, bezeichnung, beschreibung, jahr.getBeginn(), jahr.getEnde(), ersteller, ansprechpartner, false);
			if (projekt == null) {
				log.error("Das Kostenstellen-Projekt konnte nicht angelegt werden.");
			} else {
				projekt.setKostenstelle(kostenstelle);
			}
			return projekt;
		}
	}

	public ProjektElement getProjektElementBySapIdentifier(String sapIdentifier) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(sapIdentifier);
		} else {

			// Quotes are doubled as in the IN query above. If several elements share the
			// identifier, the first one returned by getAll wins.
			List<ProjektElement> result = getAll(ProjektElement.class, "sap_identifier = '" + String.valueOf(sapIdentifier).replace("'", "''") + "'", null);
			return result.isEmpty() ? null : result.get(0);
		}
	}

	public String getProjektnummerFullForKostenstellenProjekt(Geschaeftsbereich geschaeftsbereich, Costcentre kostenstelle, Geschaeftsjahr jahr) {
		if (!isServer()) {
			return (String) executeOnServer(geschaeftsbereich, kostenstelle, jahr);
		} else {

			// Without a cost centre or a year, no number can be built.
			if (kostenstelle == null || jahr == null) {
				return null;
			}

			// Tries suffixes 1 to 999 in order, e.g. cost centre number 4711 and year value 2024
			// give "4711-2024-1", then "4711-2024-2". Returns null when all 999 numbers are taken.
			for (int i = 1; i < 1000; i++) {
				String projektnummerFull = kostenstelle.getNummer() + "-" + jahr.getJahre() + "-" + i;

				List<SetProjektnummerIssue> konflikte = canCreateProjekt(geschaeftsbereich, Projekttyp.KST, projektnummerFull, false);
				if (konflikte.isEmpty()) {
					return projektnummerFull;
				} else if (konflikte.size() > 1) {
					return null;
				} else if (!SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN.equals(konflikte.get(0))) {
					return null;
				}
			}

			return null;
		}
	}

	public List<IGbEinstellungenEntry> getGbEinstellungenAAM(boolean einstellungenJeGeschaeftsbereich) {
		if (!isServer()) {
			return (List<IGbEinstellungenEntry>) executeOnServer(einstellungenJeGeschaeftsbereich);
		} else {

			List<ProjectQueryType> queryTypes = getDataServer().getAllEMPSObjects(ProjectQueryType.class, null);

			// These results are discarded. The calls only load all mapping objects in bulk before
			// the loops below read them per business unit.
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichProjektphase.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichQueryProduct.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichRootCauseQueryType.class, null);

			// Knoten mit dem Kriterium GB sammeln; unterhalb davon wird nicht weiter abgestiegen
			List<Ordnungsknoten> ordnungsknoten = new ArrayList<Ordnungsknoten>();
			// Depth-first walk from the tree root. Non-operative nodes with a type are skipped
			// together with their subtrees. Descent stops at the first GB node on each path, so
			// nested GB nodes are never collected.
			Stack<Ordnungsknoten> stack = new Stack<Ordnungsknoten>();
			stack.add(getOrdnungsbaumWurzel());

			while (!stack.isEmpty()) {
				Ordnungsknoten current = stack.pop();
				if (!current.isOperativKnoten() && current.getTyp() != null)
					continue;

				if (OrdnungsknotenKriterium.GB.equals(current.getOrdnungsknotenKriterium())) {
					ordnungsknoten.add(current);
				} else {
					stack.addAll(current.getChildren());
				}
			}

			// Per-business-unit mode gives every business unit its own entries, labelled with the
			// name of the first GB node found that contains it. Otherwise one entry set is built
			// per GB node, covering all of that node's business units.
			if (einstellungenJeGeschaeftsbereich) {
				return getAllGeschaeftsbereiche()
						.stream()
						.map(gb -> {
							List<IGbEinstellungenEntry> resultForGeschaeftsbereich = new ArrayList<>();
							Ordnungsknoten gruppe = ordnungsknoten
									.stream()
									.filter(ok -> ok.getGeschaeftsbereiche().contains(gb))
									.findAny()
									.orElse(null);

							// A business unit under no collected GB node contributes nothing.
							if (gruppe == null) {
								return resultForGeschaeftsbereich;
							}

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null)
									.stream()
									.map(elem -> new GbEinstellungenEntryProdukt(elem, gruppe.getName(), gb))
									.collect(Collectors.toList()));

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(Projektphase.class, null)
									.stream()
									.map(elem -> new GbEinstellungenEntryProjektphase(elem, gruppe.getName(), gb))
									.collect(Collectors.toList()));

							// One root-cause entry is made for every combination of root cause and
							// query type, so 3 causes and 4 types give 12 entries.
							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null)
									.stream()
									.map(elem -> queryTypes
											.stream()
											.map(type -> new GbEinstellungenEntryGrund(elem, type, gruppe.getName(), gb))
											.collect(Collectors.toList()))
									.flatMap(Collection::stream)
									.collect(Collectors.toList()));
							return resultForGeschaeftsbereich;
						})
						.flatMap(Collection::stream)
						.collect(Collectors.toList());
			} else {
				return ordnungsknoten
						.stream()
						.map(ok -> {
							List<IGbEinstellungenEntry> resultForGeschaeftsbereich = new ArrayList<>();

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null)
									.stream()
									.map(elem -> new GbEinstellungenEntryProdukt(elem, ok.getName(), ok.getGeschaeftsbereiche()))
									.collect(Collectors.toList()));

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(Projektphase.class, null)
									.stream()
									.map(elem -> new GbEinstellungenEntryProjektphase(elem, ok.getName(), ok.getGeschaeftsbereiche()))
									.collect(Collectors.toList()));

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null)
									.stream()
									.map(elem ->
											queryTypes
													.stream()
													.map(type -> new GbEinstellungenEntryGrund(elem, type, ok.getName(), ok.getGeschaeftsbereiche()))
													.collect(Collectors.toList()))
									.flatMap(Collection::stream)
									.collect(Collectors.toList())
							);

							return resultForGeschaeftsbereich;
						})
						.flatMap(Collection::stream)
						.collect(Collectors.toList());
			}
		}
	}

	public boolean saveGbEinstellungenAAM(List<IGbEinstellungenEntry> entries) {
		if (!isServer()) {
			return (boolean) executeOnServer(entries);
		} else {

			// Null or empty input has nothing to save and counts as success.
			if (entries == null || entries.isEmpty()) {
				return true;
			}

			// All changes run inside one transaction. A RuntimeException from an unknown entry
			// type, or from any setter, abandons the whole batch. The returned flag is the result
			// of executeInTransaction.
			Runnable r = new Runnable() {
				public void run() {
					entries
							.stream()
							.filter(entity -> entity.isChanged())
							.forEach(entity -> {
								if (entity instanceof GbEinstellungenEntryProdukt) {
									GbEinstellungenEntryProdukt ent = (GbEinstellungenEntryProdukt) entity;
									ProjectQueryProduct projectQueryProduct = getObject(ent.getProjectQueryProductId());
									ent.getGeschaeftsbereichIds()
											.stream()
											.forEach(id -> {
												Geschaeftsbereich geschaeftsbereich = getObject(id);
												geschaeftsbereich.setProjectQueryProductEnabled(projectQueryProduct, ent.isSelected());
											});
								} else if (entity instanceof GbEinstellungenEntryProjektphase) {
									GbEinstellungenEntryProjektphase ent = (GbEinstellungenEntryProjektphase) entity;
									Projektphase projektphase = getObject(ent.getProjektphaseId());
									ent.getGeschaeftsbereichIds()
											.stream()
											.forEach(id -> {
												Geschaeftsbereich geschaeftsbereich = getObject(id);
												geschaeftsbereich.setProjektphaseEnabled(projektphase, ent.isSelected());
											});
								} else if (entity instanceof GbEinstellungenEntryGrund) {
									GbEinstellungenEntryGrund ent = (GbEinstellungenEntryGrund) entity;
									ProjectQueryRootCause projectQueryRootCause = getObject(ent.getProjectQueryRootCauseId());
									ProjectQueryType projectQueryType = getObject(ent.getProjectQueryTypeId());
									ent.getGeschaeftsbereichIds()
											.stream()
											.forEach(id -> {
												Geschaeftsbereich geschaeftsbereich = getObject(id);
												geschaeftsbereich.setProjectQueryRootCauseEnabled(projectQueryRootCause, projectQueryType, ent.isSelected());
											});
								} else {
									throw new RuntimeException("Unbekannter Typ");
								}
							});
				}
			};

			return getDataServer().executeInTransaction(r);
		}
	}

	public List<KontoElement> getAllKontenSortedByNumber(boolean withErloesKonto, boolean withRechenKonto, boolean onlyWirdGerechnet) {
		if (!isServer()) {
			return (List<KontoElement>) executeOnServer(withErloesKonto, withRechenKonto, onlyWirdGerechnet);
		} else {

			// Only real accounts are listed. Revenue and calculated accounts are excluded unless
			// requested. The result is sorted by the natural order of the account number.
			return getAllKontoElemente().stream()
					.filter(kElem -> kElem.getIskonto())
					.filter(kElem -> (withErloesKonto ? true : !kElem.getIsErloesKonto()))
					.filter(kElem -> (withRechenKonto ? true : !kElem.getIsRechenKonto()))
					.filter(kElem -> (onlyWirdGerechnet ? kElem.isWirdGerechnetInProjektkostenAnsicht() : true))
					.sorted((a, b) -> a.getNummer().compareTo(b.getNummer()))
					.collect(Collectors.toList());
		}
	}

}
