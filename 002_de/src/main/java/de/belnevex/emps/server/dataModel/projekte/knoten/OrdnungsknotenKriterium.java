/*
 * Defines the criteria an ordering node can group projects or portfolios by, each with a display
 * name and a description as TranslatableStrings. For a given node, the two SQL methods turn the
 * criterion into a WHERE fragment over project or portfolio rows. Most criteria follow one
 * pattern: a missing lower value matches rows lacking the attribute, and a node with a positive id
 * is matched through its x_ordnungsknoten_* link table. For projects, any other node is matched by
 * an IN list built from its in-memory objects. Static getters return the criteria offered in four
 * contexts, and the predecessor lists name the criteria another one requires before it.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public enum OrdnungsknotenKriterium {
    /**
     * Each constant passes a short name, which toString shows, and a longer description; neither
     * string takes format arguments.
     */
    BUCODE(new TranslatableString("BU-Code", new Object[0]), new TranslatableString("Business Unit Code", new Object[0])),
    FK1(new TranslatableString("Filterkriterium1", new Object[0]), new TranslatableString("Filterkriterium1", new Object[0])),
    GAR(new TranslatableString("Projektstatus Garantie", new Object[0]), new TranslatableString("Projektstatus Garantie", new Object[0])),
    GB(new TranslatableString("Geschäftsbereich", new Object[0]), new TranslatableString("Geschäftsbereich", new Object[0])),
    GELEISTET(new TranslatableString("Arbeitszeit (geleistet)", new Object[0]), new TranslatableString("Auf Arbeitspakete verbuchte Arbeitszeit", new Object[0])),
    KOSTEN(new TranslatableString("Projektkosten", new Object[0]), new TranslatableString("Projektkosten", new Object[0])),
    KUNDE(new TranslatableString("Auftraggeber", new Object[0]), new TranslatableString("Der dem Hauptauftrag zugewiesene Kunde", new Object[0])),
    LAUFZEIT(new TranslatableString("Laufzeit", new Object[0]), new TranslatableString("Laufzeit", new Object[0])),
    MAROLLE(new TranslatableString("Mitarbeiter-Rollen Zuordnung", new Object[0]), new TranslatableString("Rollen, die ein Mitarbeiter bei einem Projekt innehat", new Object[0])),
    MANUELL(new TranslatableString("Projekte (manuell)", new Object[0]), new TranslatableString("Manuell erstellte Liste von Projekten", new Object[0])),
    P(new TranslatableString("Wahrscheinlichkeit", new Object[0]), new TranslatableString("Die einem Zukunftsprojekt zugewiesene Eintrittswahrscheinlichkeit", new Object[0])),
    PRIO(new TranslatableString("Priorität", new Object[0]), new TranslatableString("Die unternehmensweite Priorität eines Projektes", new Object[0])),
    PROJEKTNUMMER(new TranslatableString("Projektnummer", new Object[0]), new TranslatableString("Projektnummer", new Object[0])),
    PTYP(new TranslatableString("Projekttyp", new Object[0]), new TranslatableString("Projekttyp", new Object[0])),
    PUTYP(new TranslatableString("Projekt-Untertyp", new Object[0]), new TranslatableString("Projekt-Untertyp", new Object[0])),
    STANDORT(new TranslatableString("Standort", new Object[0]), new TranslatableString("Standort", new Object[0])),
    START(new TranslatableString("Projekt Startdatum", new Object[0]), new TranslatableString("Projekt Startdatum", new Object[0])),
    TEAMSIZE(new TranslatableString("Größe des Projekt-Teams", new Object[0]), new TranslatableString("Anzahl der Personen, die an einem Projekt mitarbeiten", new Object[0])),
    VKGR(new TranslatableString("Verkäufergruppe", new Object[0]), new TranslatableString("Verkäufergruppe", new Object[0])),
    WERT(new TranslatableString("Auftragswert", new Object[0]), new TranslatableString("Auftragswert", new Object[0])),
    WURZEL(new TranslatableString("Wurzel", new Object[0]), new TranslatableString("Wurzel eines Ordnungsbaums", new Object[0])),
    DUMMY(new TranslatableString("DUMMY", new Object[0]), new TranslatableString("DUMMY - DO NOT USE", new Object[0]));

	/**
	 * Both are assigned only in the constructor; no setters exist here.
	 */
	private TranslatableString name;
	private TranslatableString beschreibung;

	OrdnungsknotenKriterium(TranslatableString name, TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}

	public TranslatableString getName() {
		return name;
	}

	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	@Override
	public String toString() {
		// Shows the translatable label, not the constant identifier, so valueOf cannot parse this
		// output.
		return getName().toString();
	}

	/**
	 * Each call builds a new TreeSet, which orders enum constants by declaration order, so the
	 * array order is irrelevant and callers may change the returned set freely.
	 */
	public static Set<OrdnungsknotenKriterium> getOkKriterien() {
		return new TreeSet<OrdnungsknotenKriterium>(Arrays.asList(new OrdnungsknotenKriterium[] { BUCODE, FK1, GAR, GB, KUNDE, P, PRIO, PROJEKTNUMMER, PTYP, PUTYP, STANDORT, START, VKGR, WERT }));
	}

	/**
	 * Differs from getOkKriterien by offering LAUFZEIT, MAROLLE and MANUELL instead of BUCODE, P
	 * and PROJEKTNUMMER.
	 */
	public static Set<OrdnungsknotenKriterium> getPokKriterien() {
		return new TreeSet<OrdnungsknotenKriterium>(Arrays.asList(new OrdnungsknotenKriterium[] { FK1, GAR, GB, KUNDE, LAUFZEIT, MAROLLE, MANUELL, PRIO, PTYP, PUTYP, STANDORT, START, VKGR, WERT }));
	}

	/**
	 * Listed out of order, yet iterates as GB, P, PRIO, PTYP, PUTYP, STANDORT, START, WERT because
	 * of the TreeSet.
	 */
	public static Set<OrdnungsknotenKriterium> getPortfolioKriterien() {
		return new TreeSet<OrdnungsknotenKriterium>(Arrays.asList(new OrdnungsknotenKriterium[] { GB, PUTYP, STANDORT, START, PRIO, P, WERT, PTYP }));
	}

	public static Set<OrdnungsknotenKriterium> getIdeenKriterien() {
		return new TreeSet<OrdnungsknotenKriterium>(Arrays.asList(new OrdnungsknotenKriterium[] { GB, STANDORT, START }));
	}

	/**
	 * Fragments refer to projektelement in correlated subqueries, so the enclosing query must
	 * expose the project table under that name. GELEISTET, KOSTEN, LAUFZEIT, MAROLLE, MANUELL, P,
	 * TEAMSIZE and DUMMY have no branch and yield "true", which filters nothing.
	 */
	String getSQLWhereClauseForProjekte(IOrdnungsknoten ordnungsknoten) {
		// Stays -1 for nodes that are not PersistentEMPSObject, so the id > 0 tests below send
		// them to the IN-list branch built from the node's own lists.
		long ordnungsknotenId = -1l;
		if (ordnungsknoten instanceof PersistentEMPSObject) {
			ordnungsknotenId = ((PersistentEMPSObject) ordnungsknoten).getId();
		}
		if (this == OrdnungsknotenKriterium.GB) {
			if (ordnungsknoten.getWertMin() == null) {
				// A node without a lower value stands for the bucket of projects with no business
				// unit.
				return "a_geschaeftsbereich_id is null";
			}
			else if (ordnungsknotenId > 0){
				// Persisted node: a project matches if its business unit is linked to this node in
				// x_ordnungsknoten_geschber.
				return "(select count(*) from x_ordnungsknoten_geschber as xog where xog.geschaeftsbereich_id = projektelement.a_geschaeftsbereich_id AND xog.ordnungsknoten_id="+ ordnungsknotenId +")>0";
			} else {
				return "(projektelement.a_geschaeftsbereich_id in (" + idList(ordnungsknoten.getGeschaeftsbereiche()) + "))";
			}
		} else if (this == OrdnungsknotenKriterium.BUCODE) {
			// Same three-way split as GB, against bu_code_id and x_ordnungsknoten_bucode, with the
			// column left unqualified.
			if (ordnungsknoten.getWertMin() == null) {
				return "bu_code_id is null";
			}
			else if (ordnungsknotenId > 0){
				return "(select count(*) from x_ordnungsknoten_bucode as xob where xob.bucode_id = bu_code_id AND xob.ordnungsknoten_id="+ ordnungsknotenId +")>0";
			} else {
				return "(bu_code_id in (" + idList(ordnungsknoten.getBuCodes()) + "))";
			}
		} else if (this == OrdnungsknotenKriterium.STANDORT) {
			if (ordnungsknoten.getWertMin() == null) {
				return "location_id is null";
			} 
			else if (ordnungsknotenId > 0){
				return "(select count(*) from x_ordnungsknoten_location as xol where xol.location_id = projektelement.location_id AND xol.ordnungsknoten_id="+ ordnungsknotenId +")>0";
			} else {
				return "(projektelement.location_id in (" + idList(ordnungsknoten.getStandorte()) + "))";
			}
		} else if (this == OrdnungsknotenKriterium.FK1) {
			if (ordnungsknoten.getWertMin() == null) {
				// Matches projects whose root sales document has no filter criterion, including
				// projects without any root document.
				return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id and sd_beleg.isrootbeleg=true and sd_beleg.a_filterkriterium1_id is not null)=0";
			} 
			else if (ordnungsknotenId > 0) {
				// The inner scalar subquery reads the root document's criterion, so it expects at
				// most one root document per project.
				return "(select count(*) from x_ordnungsknoten_filterkriterium1 as xov where xov.a_filterkriterium1_id = (select sd.a_filterkriterium1_id from sd_beleg as sd where sd.isrootbeleg=true and projektelement.id = sd.projektelement_id) AND xov.ordnungsknoten_id="+ ordnungsknotenId +")>0";
			} else {
				// Unlike the persisted branch, this checks every sales document of the project,
				// not only the root one.
				return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id and sd_beleg.a_filterkriterium1_id in (" + idList(ordnungsknoten.getFilterkriterien1()) + ")) > 0";
			}
		} else if (this == OrdnungsknotenKriterium.PUTYP) {
			if (ordnungsknoten.getWertMin() == null) {
				// A project counts as untyped only if it has no subtype and no default subtype
				// exists for its business unit and project type; otherwise it belongs with that
				// default.
				return "(a_projekt_untertyp is null) and ((select count(*) from a_projekt_untertyp where a_geschaeftsbereich_id=projektelement.a_geschaeftsbereich_id and projekt_typ_str = projektelement.projekt_typ_str and is_default=true) = 0)";
			} 
			else if (ordnungsknotenId > 0) {
				// Matches either the explicit subtype or, when the project has none, a linked
				// subtype that is the default for the project's type and business unit.
				return "(select count(*) from x_ordnungsknoten_projektuntertyp as xog, a_projekt_untertyp as put where (xog.a_projekt_untertyp_id=put.id and xog.ordnungsknoten_id="+ ordnungsknotenId +") and ((xog.a_projekt_untertyp_id = projektelement.a_projekt_untertyp) or (projektelement.a_projekt_untertyp is null and put.projekt_typ_str = projektelement.projekt_typ_str and put.a_geschaeftsbereich_id=projektelement.a_geschaeftsbereich_id and put.is_default=true)))>0";
			} else {
				// Only explicit subtypes are compared here; defaults are not resolved.
				return "(projektelement.a_projekt_untertyp in (" + idList(ordnungsknoten.getProjektUntertypen()) + "))";
			}
		} else if (this == OrdnungsknotenKriterium.START) {
			if (ordnungsknoten.getWertMin() == null) {
				return "laufzeit_start is null";
			} else if (ordnungsknoten.getWertMax() != null) {
				// Both bounds given: an inclusive range, with both yyyymmdd values formatted by
				// dateStringFromLong.
				return "laufzeit_start between " + dateStringFromLong(ordnungsknoten.getWertMin(), 0) + " AND " + dateStringFromLong(ordnungsknoten.getWertMax(), 0);
			} else {
				// without an upper bound the range ends the day before the next later sibling starts
				String ret = "laufzeit_start  >= " + dateStringFromLong(ordnungsknoten.getWertMin(), 0);
				Date nextMaxWert = null;
				IOrdnungsknoten nextMaxOK = null;
				if (ordnungsknoten.getParent() != null) {
					List<? extends IOrdnungsknoten> children = ordnungsknoten.getParent().getChildren();
					if (children != null) {
						for (int i = 0; i < children.size(); i++) {
							IOrdnungsknoten kChild = ordnungsknoten.getParent().getChildren().get(i);
							// Looks for the earliest sibling start strictly after this node's; the
							// node itself and siblings with the same or no start are skipped.
							if (kChild.getWertMin() != null && kChild.getWertMinAsDate().after(ordnungsknoten.getWertMinAsDate())) {
								if (nextMaxWert == null || nextMaxWert.after(kChild.getWertMinAsDate())) {
									nextMaxWert = kChild.getWertMinAsDate();
									nextMaxOK = kChild;
								}
							}
						}
					}
				}
				if (nextMaxOK != null) {
					// Offset -1 ends the range the day before the next sibling starts; if that
					// start is the first of a month, Calendar rolls back to the last day of the
					// preceding month.
					ret = "laufzeit_start between " + dateStringFromLong(ordnungsknoten.getWertMin(), 0) + " and " + dateStringFromLong(nextMaxOK.getWertMin(), -1);
				}
				// Without a parent or a later sibling the range stays open-ended.
				return ret;
			}
		} else if (this == OrdnungsknotenKriterium.PTYP) {
			if (ordnungsknoten.getProjektTyp() == null) {
				return "projekt_typ_str is null";
			} else {
				// Compares against the enum constant's name, the form in which projekt_typ_str
				// holds the type.
				return "projekt_typ_str = '" + ordnungsknoten.getProjektTyp().name() + "'";
			}
		} else if (this == OrdnungsknotenKriterium.KUNDE) {
			if (ordnungsknoten.getAuftraggeber() == null) {
				// A null customer matches projects without any root sales document, not those
				// whose root document lacks a company.
				return "((select count(*) from sd_beleg as sd_ke where sd_ke.isrootbeleg=true and sd_ke.projektelement_id = projektelement.id)=0)";
			} else {
				return "((select count(*) from sd_beleg as sd_ke where sd_ke.isrootbeleg=true and sd_ke.projektelement_id = projektelement.id and sd_ke.company_id=" + ordnungsknoten.getAuftraggeber().getId() + ")>0)";
			}
		} else if (this == OrdnungsknotenKriterium.PROJEKTNUMMER) {
			// Project numbers are ranged by their string form rather than the numeric value.
			if (ordnungsknoten.getWertMinAsString() == null)  {
				return "projektnummer_full IS NULL";
			} else {
				// Compared as text by the database; escapeSql doubles single quotes so each bound
				// stays inside its literal.
				return "projektnummer_full BETWEEN '" + escapeSql(ordnungsknoten.getWertMinAsString()) + "' AND '" + escapeSql(ordnungsknoten.getWertMaxAsString()) + "'";
			}			
		} else if (this == OrdnungsknotenKriterium.PRIO) {
			if (ordnungsknoten.getWertMin() == null) {
				return "uprioritaet is null";
			} else if (ordnungsknoten.getWertMax() == null) {
				// Without an upper bound the node stands for one exact priority.
				return "uprioritaet = " + ordnungsknoten.getWertMin();
			} else {
				return "uprioritaet between " + ordnungsknoten.getWertMin() + " AND " + ordnungsknoten.getWertMax();
			}
		} else if (this == OrdnungsknotenKriterium.GAR) {
			if (ordnungsknoten.getIsgarantie() == null) {
				return "(isgarantie is null)";
			} else {
				// Both counts run over the project and all its sub-elements via
				// get_all_sub_projektelemente_including_self with the row's id, using
				// ProjektElementStatus's condition for not closed.
				String alleNichtGarantieAbgeschlossen = "(SELECT count(id) FROM get_all_sub_projektelemente_including_self(id) WHERE isgarantie = false AND " + ProjektElementStatus.getSqlNichtAbgeschlossen() + " ) = 0";
				String mindestensEinGarantieNichtAbgeschlossen = "(SELECT count(id) FROM get_all_sub_projektelemente_including_self(id) WHERE isgarantie = true AND " + ProjektElementStatus.getSqlNichtAbgeschlossen() + " ) > 0";

				// Matches when no non-guarantee element is still open but at least one guarantee
				// element is.
				return "(" + alleNichtGarantieAbgeschlossen + ") AND (" + mindestensEinGarantieNichtAbgeschlossen + ")";
			}
		} else if (this == OrdnungsknotenKriterium.VKGR) {
			if (ordnungsknoten.getWertMin() == null) {
				// Matches only when neither the root document nor the project's internal sales
				// group field names a group.
				return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id and sd_beleg.isrootbeleg=true and sd_beleg.a_vkgruppe_id is not null)=0 AND projektelement.a_vkgruppe_intern_id is null";
			} 
			else if (ordnungsknotenId > 0) {
				// Persisted node: matches through the root document's sales group or the project's
				// internal sales group.
				return "(select count(*) from x_ordnungsknoten_vkgruppe as xov where xov.vkgruppe_id = (select sd.a_vkgruppe_id from sd_beleg as sd where sd.isrootbeleg=true and projektelement.id = sd.projektelement_id)  AND xov.ordnungsknoten_id="+ ordnungsknotenId +")>0 OR (select count(*) from x_ordnungsknoten_vkgruppe as xov where xov.vkgruppe_id = projektelement.a_vkgruppe_intern_id AND xov.ordnungsknoten_id="+ ordnungsknotenId +")>0";
			} else {
				// The IN-list form checks the group of any sales document and ignores the internal
				// sales group.
				return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id and sd_beleg.a_vkgruppe_id in (" + idList(ordnungsknoten.getVkGruppen()) + ")) > 0";
			}			
		} else if (this == WURZEL) {
			// The root node's type picks the base set of projects from the archive flag, the
			// template flag and the project type: ideas are IDEE, portfolio projects INT_ZUK or
			// EXT_ZUK, operative projects everything else.
			Ordnungsknoten.Typ typ = ordnungsknoten.getTyp();
            if (typ != null) {
                switch (typ) {
                    case OPERATIV: return "(isarchiv = false and is_template = false and projekt_typ_str != '" + Projekttyp.IDEE.name() + "' AND projekt_typ_str != '" + Projekttyp.EXT_ZUK.name() + "' AND projekt_typ_str != '"+ Projekttyp.INT_ZUK.name()+"')";
                    case ARCHIV: return "(isarchiv = true and is_template = false and projekt_typ_str != '" + Projekttyp.IDEE.name() + "' AND projekt_typ_str != '" + Projekttyp.EXT_ZUK.name() + "' AND projekt_typ_str != '"+ Projekttyp.INT_ZUK.name()+"')";
                    case PORTFOLIOARCHIV: return "(isarchiv = true and is_template = false and (projekt_typ_str = '" + Projekttyp.INT_ZUK.name() + "' or projekt_typ_str = '" + Projekttyp.EXT_ZUK.name() + "'))";
                    case PORTFOLIO: return "(isarchiv = false and is_template = false and (projekt_typ_str = '" + Projekttyp.INT_ZUK.name() + "' or projekt_typ_str = '" + Projekttyp.EXT_ZUK.name() + "'))";
                    case IDEEN: return "(projekt_typ_str = '" + Projekttyp.IDEE.name()+"' AND is_template = false AND isarchiv = false)";
                    case IDEENARCHIV: return "(projekt_typ_str = '" + Projekttyp.IDEE.name()+"' AND is_template = false AND isarchiv = true)";
                    // Templates of every type except ideas, archived or not.
                    case VORLAGEN: return "(is_template = true and projekt_typ_str != '" + Projekttyp.IDEE.name() + "')";
                    // An unknown or missing root type matches no rows.
                    default: return "false";
                }
            }
			return "false";
		} else if (this == WERT) {
			if (ordnungsknoten.getWertMin() == null) {
				// Projects without any sales document.
				return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id)=0";
			} else {
				// Net values summed over all of the project's sales documents, both bounds
				// inclusive.
				return "((select sum(nettowert) from sd_beleg where projektelement_id=projektelement.id) between " + ordnungsknoten.getWertMin() + " and " + ordnungsknoten.getWertMax() + ")";
			}
		} else {
			// Criteria without their own branch leave the selection unchanged.
			return "true";
		}
	}

	/**
	 * Covers only GB, STANDORT, PUTYP and WURZEL, using portfolio columns. It returns null when no
	 * branch applies: for any other criterion or root type, and for a valued node without a
	 * positive id.
	 */
	public String getSQLWhereClauseForPortfolios(IOrdnungsknoten ordnungsknoten) {
		long ordnungsknotenId = -1l;
		if (ordnungsknoten instanceof PersistentEMPSObject) {
			ordnungsknotenId = ((PersistentEMPSObject) ordnungsknoten).getId();
		}
		if (this == OrdnungsknotenKriterium.GB) {
			if (ordnungsknoten.getWertMin() == null)
				return "geschaeftsbereich_id is null";
			else if (ordnungsknotenId > 0) {
				return "(select count(*) from x_ordnungsknoten_geschber as xog where xog.geschaeftsbereich_id = portfolio.geschaeftsbereich_id AND xog.ordnungsknoten_id="+ ordnungsknotenId +")>0";
			}
		} else if (this == OrdnungsknotenKriterium.STANDORT) {
			if (ordnungsknoten.getWertMin() == null) {
				return "location_id is null";
			} else if (ordnungsknotenId > 0) {
				return "(select count(*) from x_ordnungsknoten_location as xol where xol.location_id = portfolio.location_id AND xol.ordnungsknoten_id="+ ordnungsknotenId +")>0";
			}
		} else if (this == OrdnungsknotenKriterium.PUTYP) {
			if (ordnungsknoten.getWertMin() == null) {
				// Unlike the project variant, there is no fallback to a default subtype.
				return "projekt_untertyp is null";
			} else if (ordnungsknotenId > 0) {
				return "(select count(*) from x_ordnungsknoten_projektuntertyp as xol where xol.a_projekt_untertyp_id = portfolio.projekt_untertyp AND xol.ordnungsknoten_id="+ ordnungsknotenId +")>0";
			}
		} else if (this == WURZEL) {
            if(ordnungsknoten.getTyp() == Ordnungsknoten.Typ.PORTFOLIO)
                return "(isarchiv = false)";
            else if(ordnungsknoten.getTyp() == Ordnungsknoten.Typ.PORTFOLIOARCHIV)
                return "(isarchiv = true)";

        }
		return null;
	}

	/**
	 * Each call returns a fresh, modifiable list; empty means the criterion needs no predecessor.
	 */
	public List<OrdnungsknotenKriterium> getMandatoryPredecessorsForProjekte() {
		List<OrdnungsknotenKriterium> mandatory = new ArrayList<OrdnungsknotenKriterium>();
		// PUTYP's default-subtype lookup in the project clause depends on both the project type
		// and the business unit.
		if (this == OrdnungsknotenKriterium.PUTYP) {
			mandatory.add(OrdnungsknotenKriterium.PTYP);
			mandatory.add(OrdnungsknotenKriterium.GB);
		} else if ((this == OrdnungsknotenKriterium.FK1) || (this == OrdnungsknotenKriterium.VKGR)) {
			mandatory.add(OrdnungsknotenKriterium.PTYP);
		}
		return mandatory;
	}

	public List<OrdnungsknotenKriterium> getMandatoryPredecessorsForPortfolios() {
		List<OrdnungsknotenKriterium> mandatory = new ArrayList<OrdnungsknotenKriterium>();
		// Portfolios need only the business unit before a subtype.
		if (this == OrdnungsknotenKriterium.PUTYP) {
			mandatory.add(OrdnungsknotenKriterium.GB);
		}
		return mandatory;
	}

	private String idList(List<? extends PersistentEMPSObject> objects) {
		// Joins the ids with commas, so ids 3, 7 and 12 give "3,7,12"; the capacity is only an
		// initial size estimate.
		StringBuffer ret = new StringBuffer(objects.size() * 5);
		boolean first = false;
		for (PersistentEMPSObject object : objects) {
			// The flag named first turns true after the first id, so commas go only between ids.
			if (!first) {
				first = true;
			} else {
				ret.append(",");
			}
			ret.append(object.getId());
		}
		return ret.toString();
	}

	// doubles single quotes so the value stays inside an SQL string literal
	private static String escapeSql(String value) {
		// Null passes through unchanged.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	// date is encoded as yyyymmdd
	private String dateStringFromLong(long date, int daysToAdd) {
		// getInstance starts from the current time in the default zone; only year, month and day
		// are set and printed, so the time of day never shows.
		Calendar cal = Calendar.getInstance();
		// Year comes from the leading digits and the day from the last two; Calendar is lenient by
		// default, so add can roll across month and year ends.
		cal.set(Calendar.YEAR, (int) (date / 10000L));
		cal.set(Calendar.MONTH, (int) ((date % 10000L) / 100L));
		cal.set(Calendar.DATE, (int) (date % 100L));
		cal.add(Calendar.DATE, daysToAdd);
		// Produces a PostgreSQL cast literal such as '2021-3-9'::date, without zero padding.
		return "'" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "'::date";
	}

}
