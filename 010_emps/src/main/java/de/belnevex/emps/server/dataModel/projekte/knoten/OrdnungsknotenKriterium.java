/*
 * Defines the fixed set of criteria by which nodes of an ordering tree classify projects and
 * portfolios, each with a translatable display name and description. Static methods hand out the
 * subset of criteria allowed for each kind of node, and the predecessor methods name the criteria
 * that must sit above a given one. The two where-clause builders turn a node's value range into an
 * SQL condition on the projektelement or portfolio table. A node with a positive persistent id is
 * matched through a link table; otherwise the ids held in the node's lists are written into the
 * clause. Private helpers build comma-separated id lists, double quotes inside string literals and
 * turn yyyymmdd numbers into date literals.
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

/**
 * Enum für die Kriterien eines Ordnungsknotens
 */
public enum OrdnungsknotenKriterium {
    /**
     * Declaration order matters: the criterion sets below are TreeSets without a comparator, so
     * they iterate in this order and not alphabetically by name.
     */
    BUCODE(new TranslatableString("BU-Code"), new TranslatableString("Business Unit Code")),
    FK1(new TranslatableString("Filterkriterium1"), new TranslatableString("Filterkriterium1")),
    GAR(new TranslatableString("Projektstatus Garantie"), new TranslatableString("Projektstatus Garantie")),
    GB(new TranslatableString("Geschäftsbereich"), new TranslatableString("Geschäftsbereich")),
    GELEISTET(new TranslatableString("Arbeitszeit (geleistet)"), new TranslatableString("Auf Arbeitspakete verbuchte Arbeitszeit")),
    KOSTEN(new TranslatableString("Projektkosten"), new TranslatableString("Projektkosten")),
    KUNDE(new TranslatableString("Auftraggeber"), new TranslatableString("Der dem Hauptauftrag zugewiesene Kunde")),
    LAUFZEIT(new TranslatableString("Laufzeit"), new TranslatableString("Laufzeit")),
    MAROLLE(new TranslatableString("Mitarbeiter-Rollen Zuordnung"), new TranslatableString("Rollen, die ein Mitarbeiter bei einem Projekt innehat")),
    MANUELL(new TranslatableString("Projekte (manuell)"), new TranslatableString("Manuell erstellte Liste von Projekten")),
    P(new TranslatableString("Wahrscheinlichkeit"), new TranslatableString("Die einem Zukunftsprojekt zugewiesene Eintrittswahrscheinlichkeit")),
    PRIO(new TranslatableString("Priorität"), new TranslatableString("Die unternehmensweite Priorität eines Projektes")),
    PROJEKTNUMMER(new TranslatableString("Projektnummer"), new TranslatableString("Projektnummer")),
    PTYP(new TranslatableString("Projekttyp"), new TranslatableString("Projekttyp")),
    PUTYP(new TranslatableString("Projekt-Untertyp"), new TranslatableString("Projekt-Untertyp")),
    STANDORT(new TranslatableString("Standort"), new TranslatableString("Standort")),
    START(new TranslatableString("Projekt Startdatum"), new TranslatableString("Projekt Startdatum")),
    TEAMSIZE(new TranslatableString("Größe des Projekt-Teams"), new TranslatableString("Anzahl der Personen, die an einem Projekt mitarbeiten")),
    VKGR(new TranslatableString("Verkäufergruppe"), new TranslatableString("Verkäufergruppe")),
    WERT(new TranslatableString("Auftragswert"), new TranslatableString("Auftragswert")),
    WURZEL(new TranslatableString("Wurzel"), new TranslatableString("Wurzel eines Ordnungsbaums")),
    DUMMY(new TranslatableString("DUMMY"), new TranslatableString("DUMMY - DO NOT USE"));

    /**
     * The display name is also the text returned by toString and the key that
     * OrdnungsknotenKriteriumComparator sorts by.
     */
    private TranslatableString name;
    private TranslatableString beschreibung;

    /**
     *
     * @param name Anzeigename des Kriteriums (statisch)
     * @param beschreibung Beschreibung des Kriteriums
     */
    private OrdnungsknotenKriterium(TranslatableString name, TranslatableString beschreibung) {
        this.name = name;
        this.beschreibung = beschreibung;
    }

    /**
     * @return Anzeigename des Kriteriums
     */
    public TranslatableString getName() {
        return name;
    }

    /**
     * @return Beschreibung des Kriteriums
     */
    public TranslatableString getBeschreibung() {
        return beschreibung;
    }

    @Override
    public String toString() {
        return this.getName().toString();
    }

    /**
     * @return Set mit den erlaubten Kriterien für die Spezialisierung eines OKs
     */
    public static Set<OrdnungsknotenKriterium> getOkKriterien() {
        // Each call builds a new mutable TreeSet, so a caller may change it without affecting
        // later calls.
        return new TreeSet<OrdnungsknotenKriterium>(Arrays.asList(
                BUCODE,
                FK1,
                GAR,
                GB,
                KUNDE,
                P,
                PRIO,
                PROJEKTNUMMER,
                PTYP,
                PUTYP,
                STANDORT,
                START,
                VKGR,
                WERT));
    }

    /**
     * @return Set mit den erlaubten Kriterien für die Spezialisierung eines POKs
     */
    public static Set<OrdnungsknotenKriterium> getPokKriterien() {
        // Compared with the OK set, this one admits LAUFZEIT, MAROLLE and MANUELL but not BUCODE,
        // P or PROJEKTNUMMER.
        return new TreeSet<OrdnungsknotenKriterium>(Arrays.asList(
                FK1,
                GAR,
                GB,
                KUNDE,
                LAUFZEIT,
                MAROLLE,
                MANUELL,
                PRIO,
                PTYP,
                PUTYP,
                STANDORT,
                START,
                VKGR,
                WERT));

    }

    /**
     * @return Set mit den erlaubten Kriterien für die Spezialisierung eines Portfolio Knoten
     */
    public static Set<OrdnungsknotenKriterium> getPortfolioKriterien() {
        // Although the constants are listed out of declaration order, the TreeSet iterates GB, P,
        // PRIO, PTYP, PUTYP, STANDORT, START, WERT.
        return new TreeSet<OrdnungsknotenKriterium>(Arrays.asList(
        		GB,
        		PUTYP,
        		STANDORT,
        		START,
        		PRIO,
        		P,
        		WERT,
        		PTYP));
    }

    /**
     * @return Set mit den erlaubten Kriterien für die Spezialisierung eines Ideen Knoten
     */
    public static Set<OrdnungsknotenKriterium> getIdeenKriterien() {
        return new TreeSet<OrdnungsknotenKriterium>(Arrays.asList(
                GB,
                STANDORT,
                START));
    }

    /**
     *
     * @param ordnungsknoten als OK-Instanz
     * @return where-Klausel für das Kriterium mit Bezug auf die Tabelle projektelement.
     * WERT_MIN und WERT_MAX müssen auf die Werte gesetzt sein, auf deren Basis die Klausel definiert werden soll
     *
     */
    String getSQLWhereClauseForProjekte(IOrdnungsknoten ordnungsknoten) {
        // The id stays -1 for nodes that are not persistent objects. Only an id above zero
        // switches GB, BUCODE, STANDORT, FK1, PUTYP and VKGR to their link-table subqueries, so
        // unsaved nodes and id 0 fall back to the ids taken from the node's own lists.
        long ordnungsknotenId = -1;
        if (ordnungsknoten instanceof PersistentEMPSObject) {
            ordnungsknotenId = ((PersistentEMPSObject) ordnungsknoten).getId();
        }

        // Each branch tests this constant, and most use a null getWertMin to mean the node has no
        // value, which yields a clause for rows lacking that attribute. Criteria without a branch
        // reach the final 'true'.
        if (this == OrdnungsknotenKriterium.GB) {
            if (ordnungsknoten.getWertMin() == null) {
                return "a_geschaeftsbereich_id is null";
            } else {
                if (ordnungsknotenId > 0) {
                    // Matches rows whose business area is linked to this node in
                    // x_ordnungsknoten_geschber; the count>0 form accepts any number of matching
                    // links.
                    return "(select count(*) from x_ordnungsknoten_geschber as xog where xog.geschaeftsbereich_id = projektelement.a_geschaeftsbereich_id AND xog.ordnungsknoten_id="
                            + ordnungsknotenId + ")>0";
                } else {
                    // Writes the in-memory ids into the clause, e.g. business areas with ids 5 and
                    // 7 give a_geschaeftsbereich_id in (5,7).
                    return "(projektelement.a_geschaeftsbereich_id in (" + idList(ordnungsknoten.getGeschaeftsbereiche()) + "))";
                }
            }

        } else
        if (this == OrdnungsknotenKriterium.BUCODE) {
            if (ordnungsknoten.getWertMin() == null) {
                return "bu_code_id is null";
            } else {
                if(ordnungsknotenId > 0) {
                    return "(select count(*) from x_ordnungsknoten_bucode as xob where xob.bucode_id = bu_code_id AND xob.ordnungsknoten_id="
                            + ordnungsknotenId + ")>0";
                } else {
                    return "(bu_code_id in (" + idList(ordnungsknoten.getBuCodes()) + "))";
                }
            }
        } else if (this == OrdnungsknotenKriterium.STANDORT) {
            if (ordnungsknoten.getWertMin() == null) {
                return "location_id is null";
            } else {
            	if (ordnungsknotenId > 0){
                    return "(select count(*) from x_ordnungsknoten_location as xol where xol.location_id = projektelement.location_id AND xol.ordnungsknoten_id="
                            + ordnungsknotenId + ")>0";
                }
                else{
                	return "(projektelement.location_id in (" + idList(ordnungsknoten.getStandorte()) + "))";
                }
            }

        } else if (this == OrdnungsknotenKriterium.FK1) {
            if (ordnungsknoten.getWertMin() == null) {
                // Without a value, this matches projects that have no root sales document carrying
                // a filter criterion, including projects that have no root document at all.
                return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id and sd_beleg.isrootbeleg=true and sd_beleg.a_filterkriterium1_id is not null)=0";
            } else {
                if (ordnungsknotenId > 0) {
                    // Compares the filter criterion of the project's root sd_beleg with the node's
                    // links. The inner select is used as a single value, so the database raises an
                    // error if a project has more than one root document.
                    return "(select count(*) from x_ordnungsknoten_filterkriterium1 as xov where xov.a_filterkriterium1_id = (select sd.a_filterkriterium1_id from sd_beleg as sd where sd.isrootbeleg=true and projektelement.id = sd.projektelement_id) AND xov.ordnungsknoten_id="
                            + ordnungsknotenId + ")>0";
                } else {
                    // Unlike the persisted branch, this one checks every sd_beleg of the project,
                    // not only the root document.
                    return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id and sd_beleg.a_filterkriterium1_id in ("
                            + idList(ordnungsknoten.getFilterkriterien1()) + ")) > 0";
                }
            }
        } else if (this == OrdnungsknotenKriterium.PUTYP) {
            // When the node has no value, a project matches if it has no subtype of its own and
            // its business area offers no default subtype for its project type, so no default
            // applies either.
            if (ordnungsknoten.getWertMin() == null) {
                //TODO Was soll ich hier zurückgeben? Sollten überhaupt null Werte zurückgegeben werden?
                //TODO Frage auch in PUTYP in getSQLWhereClauseForPortfolios
                return "(a_projekt_untertyp is null) and ((select count(*) from a_projekt_untertyp where a_geschaeftsbereich_id=projektelement.a_geschaeftsbereich_id and projekt_typ_str = projektelement.projekt_typ_str and is_default=true) = 0)";
            } else {
            	// Joining a_projekt_untertyp lets the second alternative check whether a linked
            	// subtype is the default for the project's own type and business area.
            	// getMandatoryPredecessorsForProjekte requires PTYP and GB above PUTYP.
            	if (ordnungsknotenId > 0) {
            		// Ohne eigenen Untertyp greift der Default-Untertyp des Geschaeftsbereichs
            		return "(select count(*) from x_ordnungsknoten_projektuntertyp as xog, a_projekt_untertyp as put " +
            		"where (xog.a_projekt_untertyp_id=put.id and xog.ordnungsknoten_id="+ordnungsknotenId+") " +
            				"and ((xog.a_projekt_untertyp_id = projektelement.a_projekt_untertyp) or " +
            				"(projektelement.a_projekt_untertyp is null and put."+"projekt_typ_str"+" = "+"projektelement.projekt_typ_str"+" and put.a_geschaeftsbereich_id=projektelement.a_geschaeftsbereich_id and put.is_default=true)" +
            						"))>0";
                } else {
                    // This inline form matches only an explicitly set subtype; projects that rely
                    // on a default subtype are not covered by it.
                    return "(projektelement.a_projekt_untertyp in (" + idList(ordnungsknoten.getProjektUntertypen()) + "))";
                }

            }
        } else if (this == OrdnungsknotenKriterium.START) {

            // Start values are yyyymmdd numbers passed to dateStringFromLong, and both bounds of
            // between are inclusive.
            if (ordnungsknoten.getWertMin() == null) {
                return "laufzeit_start is null";
            } else {
                if (ordnungsknoten.getWertMax() != null) {
                    return "laufzeit_start between " + dateStringFromLong(ordnungsknoten.getWertMin().longValue(), 0) + " AND " + dateStringFromLong(ordnungsknoten.getWertMax().longValue(), 0);
                } else {
                    // Without an explicit maximum, the range stays open upward unless a later
                    // sibling closes it.
                    String ret = "laufzeit_start  >= " + dateStringFromLong(ordnungsknoten.getWertMin().longValue(), 0);
                    IOrdnungsknoten nextMaxOK = null;
                    Date nextMaxWert  = null;

                    // Obergrenze ist der Tag vor dem naechstspaeteren Startwert unter den Geschwisterknoten
                    if(ordnungsknoten.getParent() != null) {
                        List<? extends IOrdnungsknoten> children = ordnungsknoten.getParent().getChildren();
                        if(children != null) {
                            IOrdnungsknoten kChild = null;
                            // Scans all siblings for the earliest start after this node's own.
                            // Siblings without a start, siblings with an equal start and this node
                            // itself are skipped, because after is strict. Example: starts
                            // 20090101 (this node), 20090401 and 20090701 select 20090401.
                            for(int i=0;i<children.size();i++)
                            {
                                kChild = ordnungsknoten.getParent().getChildren().get(i);
                                if(kChild.getWertMin()!=null) {
                                    if(kChild.getWertMinAsDate().after(ordnungsknoten.getWertMinAsDate())) {
                                        if(nextMaxWert==null || nextMaxWert.after(kChild.getWertMinAsDate())) {
                                            nextMaxWert = kChild.getWertMinAsDate();
                                            nextMaxOK = kChild;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The upper bound is the next sibling's start shifted by -1 day, so
                    // neighbouring sibling ranges do not overlap; a next start of 20090401 makes
                    // the day before it the inclusive end.
                    if(nextMaxOK!=null){
                        ret = "laufzeit_start between "
                                + dateStringFromLong(ordnungsknoten.getWertMin().longValue(), 0) + " and "
                                + dateStringFromLong(nextMaxOK.getWertMin().longValue(), -1);
                    }
                    return ret;
                }
            }
        } else if (this == OrdnungsknotenKriterium.PTYP) {
            // PTYP reads the project type instead of getWertMin; name() gives the enum constant
            // text that is compared with projekt_typ_str.
            if (ordnungsknoten.getProjektTyp() == null) {
                return "projekt_typ_str is null";
            } else {
                return "projekt_typ_str = '" + ordnungsknoten.getProjektTyp().name() + "'";
            }
        } else if (this == OrdnungsknotenKriterium.KUNDE) {
            // Without a client, this matches projects with no root sales document. With a client,
            // it matches any root document whose company_id equals the client's id.
            if (ordnungsknoten.getAuftraggeber() == null) {
                return "((select count(*) from sd_beleg as sd_ke where sd_ke.isrootbeleg=true and sd_ke.projektelement_id = projektelement.id)=0)";
            } else {
                return "((select count(*) from sd_beleg as sd_ke where sd_ke.isrootbeleg=true and sd_ke.projektelement_id = projektelement.id and sd_ke.company_id=" + ordnungsknoten.getAuftraggeber().getId() + ")>0)";
            }
        } else if (this == OrdnungsknotenKriterium.PROJEKTNUMMER) {
            // Full project numbers are compared as strings, so the range is lexical: between '100'
            // and '200' also contains '1000'. Quotes are doubled first by escapeSqlString.
            if (ordnungsknoten.getWertMinAsString() == null) {
                return "projektnummer_full IS NULL"; //TODO sollte öfter vorkommen...
            } else {
                return "projektnummer_full BETWEEN '" + escapeSqlString(ordnungsknoten.getWertMinAsString()) + "' AND '" + escapeSqlString(ordnungsknoten.getWertMaxAsString()) + "'";
            }
        } else if (this == OrdnungsknotenKriterium.PRIO) {
            // A missing maximum means an exact priority, e.g. a minimum of 3 gives uprioritaet =
            // 3; otherwise both bounds are inclusive.
            if (ordnungsknoten.getWertMin() == null) {
                return "uprioritaet is null";
            } else {
                if (ordnungsknoten.getWertMax() == null) {
                    return "uprioritaet = " + ordnungsknoten.getWertMin();
                } else {
                    return "uprioritaet between " + ordnungsknoten.getWertMin() + " AND " + ordnungsknoten.getWertMax();
                }
            }
        } else if (this == OrdnungsknotenKriterium.GAR) {
            // Only null versus non-null matters here; any non-null value yields the same clause.
            if (ordnungsknoten.getIsgarantie() == null) {
                return "(isgarantie is null)";
            } else {
                // get_all_sub_projektelemente_including_self is called with the row's id, so the
                // element and its whole subtree count. The row matches when every non-guarantee
                // element is finished and at least one guarantee element is still open. The
                // not-finished test comes from ProjektElementStatus.
                String alleNichtGarantieAbgeschlossen =	"(SELECT count(id) FROM get_all_sub_projektelemente_including_self(id)" +
                        " WHERE isgarantie = false AND " + ProjektElementStatus.getSqlNichtAbgeschlossen()+ " ) = 0";

                String mindestensEinGarantieNichtAbgeschlossen = "(SELECT count(id) FROM get_all_sub_projektelemente_including_self(id)" +
                        " WHERE isgarantie = true AND " + ProjektElementStatus.getSqlNichtAbgeschlossen()+ " ) > 0";

                return "("+ alleNichtGarantieAbgeschlossen+") AND ("+mindestensEinGarantieNichtAbgeschlossen+")";
            }

        } else if (this == OrdnungsknotenKriterium.VKGR) {
            if (ordnungsknoten.getWertMin() == null) {
                // Es wird auch auf das interne Feld geprueft, wenn Ober- und Untergrenze null sind
                return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id and sd_beleg.isrootbeleg=true and sd_beleg.a_vkgruppe_id is not null)=0 " +
                        "AND projektelement.a_vkgruppe_intern_id is null";
            } else {
                // With a stored node, a project matches if either its root document's sales group
                // or its internal sales group a_vkgruppe_intern_id is linked to the node.
                if (ordnungsknotenId > 0) {
                    return "(select count(*) from x_ordnungsknoten_vkgruppe as xov where xov.vkgruppe_id = " +
                            "(select sd.a_vkgruppe_id from sd_beleg as sd where sd.isrootbeleg=true and projektelement.id = sd.projektelement_id)  AND xov.ordnungsknoten_id="
                            + ordnungsknotenId + ")>0 " +
                            "OR " +
                            "(select count(*) from x_ordnungsknoten_vkgruppe as xov where xov.vkgruppe_id = projektelement.a_vkgruppe_intern_id" +
                            " AND xov.ordnungsknoten_id="+ ordnungsknotenId + ")>0";
                } else {
                    // This inline form tests the sales group of every sales document and ignores
                    // a_vkgruppe_intern_id.
                    return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id and sd_beleg.a_vkgruppe_id in ("
                            + idList(ordnungsknoten.getVkGruppen()) + ")) > 0";
                }
            }
        } else if (this == OrdnungsknotenKriterium.WURZEL) {
            // Root nodes split projects by archive flag, template flag and project type. Operative
            // and archive roots exclude ideas and both future types, the two portfolio roots take
            // only the future types, idea roots take only IDEE, and VORLAGEN takes templates other
            // than ideas.
            Ordnungsknoten.Typ typ = ordnungsknoten.getTyp();
            if (typ != null) {
                switch (typ) {
                    case OPERATIV:
                        return "(" + "isarchiv" + " = false and " + "is_template" + " = false and " + "projekt_typ_str"
                                + " != '" + Projekttyp.IDEE.name() + "' AND " + "projekt_typ_str" + " != '" + Projekttyp.EXT_ZUK.name() + "' AND "
                                + "projekt_typ_str" + " != '" + Projekttyp.INT_ZUK.name() + "')";
                    case ARCHIV:
                        return "(" + "isarchiv" + " = true and " + "is_template" + " = false and " + "projekt_typ_str"
                                + " != '" + Projekttyp.IDEE.name() + "' AND " + "projekt_typ_str" + " != '" + Projekttyp.EXT_ZUK.name() + "' AND "
                                + "projekt_typ_str" + " != '" + Projekttyp.INT_ZUK.name() + "')";
                    case PORTFOLIOARCHIV:
                        return "(" + "isarchiv" + " = true and " + "is_template" + " = false "
                                + "and (" + "projekt_typ_str" + " = '" + Projekttyp.INT_ZUK.name() + "' or "
                                + "projekt_typ_str" + " = '" + Projekttyp.EXT_ZUK.name() + "'))";
                    case PORTFOLIO:
                        return "(" + "isarchiv" + " = false and " + "is_template" + " = false "
                                + "and (" + "projekt_typ_str" + " = '" + Projekttyp.INT_ZUK.name() + "' or "
                                + "projekt_typ_str" + " = '" + Projekttyp.EXT_ZUK.name() + "'))";
                    case IDEEN:
                        return "(" + "projekt_typ_str" + " = '" + Projekttyp.IDEE.name() + "' AND " + "is_template" + " = false AND " + "isarchiv" + " = false)";
                    case IDEENARCHIV:
                        return "(" + "projekt_typ_str" + " = '" + Projekttyp.IDEE.name() + "' AND " + "is_template" + " = false AND " + "isarchiv" + " = true)";
                    case VORLAGEN:
                        return "(" + "is_template" + " = true and " + "projekt_typ_str"
                                + " != '" + Projekttyp.IDEE.name() + "')";
                    // An unknown or missing root type returns 'false', so such a root matches no
                    // project.
                    default:
                        return "false";
                }
            } else {
                return "false";
            }
        } else if (this == OrdnungsknotenKriterium.WERT) {
            // Without a value, this matches projects that have no sales documents. Otherwise the
            // net values of all the project's documents are summed and compared inclusively, e.g.
            // a minimum of 1000 and a maximum of 5000 accept a sum of exactly 5000. A project
            // without documents has a null sum, which between does not match.
            if (ordnungsknoten.getWertMin() == null) {
                return "(select count(*) from sd_beleg where sd_beleg.projektelement_id=projektelement.id)=0";
            } else {
                return "((select sum(nettowert) from sd_beleg where projektelement_id=projektelement.id) between "
                        + ordnungsknoten.getWertMin() + " and " + ordnungsknoten.getWertMax() + ")";
            }
        } else {
            // Criteria with no branch, namely GELEISTET, KOSTEN, LAUFZEIT, MAROLLE, MANUELL, P,
            // TEAMSIZE and DUMMY, add no restriction.
            return "true";
        }
    }

    /**
     *
     * @param ordnungsknoten als OK-Instanz
     * @return where-Klausel für das Kriterium mit Bezug auf die Tabelle portfolio.
     * WERT_MIN und WERT_MAX müssen auf die Werte gesetzt sein, auf deren Basis die Klausel definiert werden soll
     *
     */
    public String getSQLWhereClauseForPortfolios(IOrdnungsknoten ordnungsknoten) {
        // Only GB, STANDORT, PUTYP and WURZEL produce a clause. Any other criterion, a node
        // without a positive id in those value branches, or a root type other than PORTFOLIO or
        // PORTFOLIOARCHIV makes the method return null.
        long ordnungsknotenId = -1;
        if (ordnungsknoten instanceof PersistentEMPSObject)
            ordnungsknotenId = ((PersistentEMPSObject) ordnungsknoten).getId();

        if (this == OrdnungsknotenKriterium.GB) {
            if (ordnungsknoten.getWertMin() == null) {
                return "geschaeftsbereich_id is null";
            } else {
                if (ordnungsknotenId > 0)
                    return "(select count(*) from x_ordnungsknoten_geschber as xog where xog.geschaeftsbereich_id = portfolio.geschaeftsbereich_id AND xog.ordnungsknoten_id="
                            + ordnungsknotenId + ")>0";
            }
        } else if (this == OrdnungsknotenKriterium.STANDORT) {
            if (ordnungsknoten.getWertMin() == null) {
                return "location_id is null";
            } else {
                if (ordnungsknotenId > 0)
                    return "(select count(*) from x_ordnungsknoten_location as xol where xol.location_id = portfolio.location_id AND xol.ordnungsknoten_id="
                            + ordnungsknotenId + ")>0";
            }
        }
        /*
        *  Das Kriterium Projektuntertyp wird von Portfolios direkt unterstützt. Siehe Tabelle "Portfolio". Feld: projekt_untertyp
        * */
        else if (this == OrdnungsknotenKriterium.PUTYP) {
            if (ordnungsknoten.getWertMin() == null) {
                return "location_id is null";
            } else {
                if (ordnungsknotenId > 0)
                    return "(select count(*) from x_ordnungsknoten_projektuntertyp as xol where xol.a_projekt_untertyp_id = portfolio.projekt_untertyp AND xol.ordnungsknoten_id="
                            + ordnungsknotenId + ")>0";
            }
        }
        /*
        *  Wurzelknoten werden nach aktiven und archivierten Portfolios getrennt.
        * */
        else if (this == OrdnungsknotenKriterium.WURZEL) {
        	// Only the PORTFOLIO and PORTFOLIOARCHIV roots split portfolios, and they do so by the
        	// archive flag alone.
        	if((ordnungsknoten.getTyp() == Ordnungsknoten.Typ.PORTFOLIO)){
                return "(" + "isarchiv" + " = false"+")";
        	}
        	else if((ordnungsknoten.getTyp() == Ordnungsknoten.Typ.PORTFOLIOARCHIV)){
                return "(" + "isarchiv" + " = true"+")";
        	}
        }
        return null;
    }

    /**
     * Liefert die Prädikatskriterien, die für ein Projektkriterium gefordert sind
     *
     * @return List mit ggf. Vorbedingungen als OrdnungsknotenKriterien
     */
    public List<OrdnungsknotenKriterium> getMandatoryPredecessorsForProjekte() {
        // Returns a new list on each call, which stays empty for criteria with no requirement.
        List<OrdnungsknotenKriterium> mandatory = new ArrayList<OrdnungsknotenKriterium>();

        // PUTYP needs PTYP and GB above it, matching the project clause that looks up default
        // subtypes by type and business area; FK1 and VKGR need only PTYP.
        if (this == OrdnungsknotenKriterium.PUTYP) {
            mandatory.add(PTYP);
            mandatory.add(GB);
        } else if (this == OrdnungsknotenKriterium.FK1 || this == OrdnungsknotenKriterium.VKGR) {
            mandatory.add(PTYP);
        }
        return mandatory;
    }

    /**
     * Liefert die Prädikatskriterien, die für ein Portfoliokriterium gefordert sind
     *
     * @return List mit ggf. Vorbedingungen als OrdnungsknotenKriterien
     */
    public List<OrdnungsknotenKriterium> getMandatoryPredecessorsForPortfolios() {
        List<OrdnungsknotenKriterium> mandatory = new ArrayList<OrdnungsknotenKriterium>();
        // For portfolios, only GB is required before PUTYP.
        if (this == OrdnungsknotenKriterium.PUTYP) {
            mandatory.add(GB);
        }
        return mandatory;
    }

    /**
     * Kommagetrennte Liste der IDs der übergebenen Objekte
     *
     * @param objects Objekte, deren IDs aufgelistet werden
     * @return z.B. 5,7
     */
    private String idList(List<? extends PersistentEMPSObject> objects) {
        // The initial capacity of five characters per id is only a size hint, and the buffer grows
        // as needed. objects must not be null, or the loop throws a NullPointerException.
        StringBuffer ret = new StringBuffer(objects.size() * 5);
        // Despite its name, first becomes true after the first id is written, and each later id is
        // preceded by a comma. So ids 5 and 7 give 5,7, and an empty list gives an empty string.
        boolean first = false;
        for (PersistentEMPSObject object : objects) {
            if (!first) {
                first = true;
            } else {
                ret.append(",");
            }
            ret.append(object.getId());
        }

        return ret.toString();
    }

    /**
     * Verdoppelt einfache Anführungszeichen, damit der Wert sicher in einem SQL-Stringliteral steht
     *
     * @param value zu maskierender Wert, darf null sein
     * @return maskierter Wert oder null
     */
    private String escapeSqlString(String value) {
        // A null value is returned unchanged; if a caller concatenates it into a literal, it
        // becomes the text null.
        if (value == null) {
            return null;
        }
        // Doubling each quote keeps it inside the literal, e.g. a'b becomes a''b.
        return value.replace("'", "''");
    }

    /**
     * Wandelt einen als long kodierten Datumswert (yyyymmdd) in einen Datenbank-Datumswert um,
     * der in einer WHERE-Klausel verwendet werden kann.
     * Mit daysToAdd können Tage addiert/abgezogen werden.
     *
     * @param date Datum als yyyymmdd
     * @param daysToAdd zu addierende Tage
     * @return z.B. '2009-12-17'::date
     */
    private String dateStringFromLong(long date, int daysToAdd) {
        // Calendar.getInstance starts from the current moment in the default time zone. Only the
        // year, month and day fields are overwritten; the time fields keep their values but do not
        // appear in the output.
        Calendar cal = Calendar.getInstance();
        // The number is split by its decimal digits: date / 10000 gives the year, date % 10000 /
        // 100 the month digits and date % 100 the day.
        cal.set(Calendar.YEAR, (int) (date / 10000));
        cal.set(Calendar.MONTH, (int) (date % 10000 / 100));
        cal.set(Calendar.DAY_OF_MONTH, (int) (date % 100));

        // Calendar carries added days across month and year ends, so -1 on the first of a month
        // gives the last day of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, daysToAdd);
        // The output is year-month-day without zero padding, followed by a ::date cast.
        return "'" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "'::date";
    }

}
