package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvKonfigKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvKonfigProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvPosition;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.AusgewiesenesKontoElement;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.RkKostenTreeNode;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle,
    ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

    public List<KvPosition> getAllKvPosition() {
        if (!isServer()) {
            return (List<KvPosition>) executeOnServer();
        }
        return getGreedyList(KvPosition.class, getDependants(KvPosition.class));
    }

    public List<KvKonfigProjektElement> getAllKvKonfigProjektElement() {
        if (!isServer()) {
            return (List<KvKonfigProjektElement>) executeOnServer();
        }
        return getGreedyList(KvKonfigProjektElement.class, getDependants(KvKonfigProjektElement.class));
    }

    private KvKonfigProjektElement createKvKonfigProjektElement(boolean verteilung) {
        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("projektelement_id", this);
        attr.put("timestamp", new DateUtil());
        attr.put("person_id", getDataServer().getLoggedOnUser());
        attr.put("is_plankosten_verteilung", verteilung);

        // The record is created on the server and then looked up again as its object.
        return (KvKonfigProjektElement) getObject(createObject(KvKonfigProjektElement.class, attr));
    }

    /**
     * Returns the configuration with the latest timestamp that is strictly earlier than
     * beforeDate, or the latest overall when beforeDate is null. The result is null when none
     * qualifies.
     */
    private KvKonfigProjektElement getNewestKvKonfigProjektElement(DateUtil beforeDate) {
        return getAllKvKonfigProjektElement().parallelStream()
                .sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp()))
                .filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())).findFirst()
                .orElse(null);
    }

    /**
     * With no configuration stored, only a leaf element, meaning one without children, defaults to
     * plan-cost distribution.
     */
    public boolean isPlankostenVerteilungKAP()
    {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        var konfig = getNewestKvKonfigProjektElement(null);
        if (konfig == null) {
            if(getChildren().isEmpty()) {
                return true;
            }
            return false;
        }
        return konfig.getIsPlankostenVerteilung();
    }
    /**
     * A new configuration is stored only when the value actually changes. Configurations are kept
     * as a timestamped history, and the newest one wins.
     */
    public void setPlankostenVerteilungKAP(boolean plankostenVerteilung)
    {
        if (plankostenVerteilung != isPlankostenVerteilungKAP()) {
            createKvKonfigProjektElement(plankostenVerteilung);
        }
    }

    public List<KvKonfigKontoKlasse> getAllKvKonfigKontoKlasse() {
        if (!isServer()) {
            return (List<KvKonfigKontoKlasse>) executeOnServer();
        }
        return getGreedyList(KvKonfigKontoKlasse.class, getDependants(KvKonfigKontoKlasse.class));
    }

    private KvKonfigKontoKlasse createKvKonfigKontoKlasse(KontoKlasse kontoKlasse, boolean einfacheVerteilung, boolean lineareVerteilung) {
        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("projektelement_id", this);
        attr.put("a_konto_klasse_id", kontoKlasse);
        attr.put("timestamp", new DateUtil());
        attr.put("person_id", getDataServer().getLoggedOnUser());
        attr.put("is_einfache_plankosten_verteilung", einfacheVerteilung);
        attr.put("is_lineare_plankosten_verteilung", lineareVerteilung);

        return (KvKonfigKontoKlasse) getObject(createObject(KvKonfigKontoKlasse.class, attr));
    }

    public KvKonfigKontoKlasse getNewestKvKonfigKontoKlasse(KontoKlasse kontoKlasse, DateUtil beforeDate) {
        return getAllKvKonfigKontoKlasse().parallelStream().filter(daten -> Objects.equals(daten.getKontoKlasse(), kontoKlasse))
                .sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp()))
                .filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())).findFirst()
                .orElse(null);
    }

    /**
     * With no configuration stored for this account class, the default is true. The same applies
     * to a null class.
     */
    public boolean isEinfachePlankostenVerteilungKAP(KontoKlasse kontoKlasse)
    {
        if (!isServer()) {
            return (Boolean) executeOnServer(kontoKlasse);
        }
        var konfig = getNewestKvKonfigKontoKlasse(kontoKlasse, null);
        return (konfig == null) ? true : konfig.getIsEinfachePlankostenVerteilung();
    }
    /**
     * A changed flag is stored as a new record that carries over the current linear setting,
     * because each record holds both flags for the class.
     */
    public void setEinfachePlankostenVerteilungKAP(KontoKlasse kontoKlasse, boolean einfachePlankostenVerteilung)
    {
        if ((kontoKlasse != null) && (einfachePlankostenVerteilung != isEinfachePlankostenVerteilungKAP(kontoKlasse))) {
            createKvKonfigKontoKlasse(kontoKlasse, einfachePlankostenVerteilung, isLinearePlankostenVerteilungKAP(kontoKlasse));
        }
    }

    public boolean isLinearePlankostenVerteilungKAP(KontoKlasse kontoKlasse)
    {
        if (!isServer()) {
            return (Boolean) executeOnServer(kontoKlasse);
        }
        var konfig = getNewestKvKonfigKontoKlasse(kontoKlasse, null);
        return (konfig == null) ? true : konfig.getIsLinearePlankostenVerteilung();
    }
    /**
     * Mirrors the simple-distribution setter: the current simple flag is copied into the new
     * record.
     */
    public void setLinearePlankostenVerteilungKAP(KontoKlasse kontoKlasse, boolean linearePlankostenVerteilung)
    {
        if ((kontoKlasse != null) && (linearePlankostenVerteilung != isLinearePlankostenVerteilungKAP(kontoKlasse))) {
            createKvKonfigKontoKlasse(kontoKlasse, isEinfachePlankostenVerteilungKAP(kontoKlasse), linearePlankostenVerteilung);
        }
    }


    /**
     * The account class of each Konto is taken at the server date, limited to the root project's
     * real start and end dates. Konten whose class is null at that date are left out.
     */
    public Set<KontoKlasse> getKontoKlassen(DateUtil beforeDate, boolean recursive) {
        if (!isServer()) {
            return (Set<KontoKlasse>) executeOnServer(beforeDate, recursive);
        }

        // TODO: Eigentlich sollte man bei der Bestimmung über beforeDate optional einbeziehen, ob ein Konto zum Zeitpunkt beforeDate überhaupt an ein Projekt gebucht war.
        // Derzeit wird das nur dadurch einigermaßen abgefangen, dass das Bezugsdatum auf die Projekt-Laufzeit begrenzt wird.
        DateUtil bezugsDatum = DateUtil.getDate(getDataServer().getServerDate(), getRootElement().getRealDatumStart(), getRootElement().getRealDatumEnde());

        List<XProjektKonto> konten;
        if (recursive) {
            konten = getXKontenRekursive();
        }
        else {
            // TODO: brauchen wir wirklich nur die Konten mit dem aktuellen Projekt-Element?
            konten = getXProjektKonten();
        }

        return konten.stream()
                .map(xProjektKonto -> xProjektKonto.getKontoElement().getKontoKlasseAtDate(bezugsDatum))
                .filter(kontoKlasse -> kontoKlasse != null)
                .distinct()
                .collect(Collectors.toSet());
    }

    public Set<KontoKlasse> getKontoKlassen() {
        if (!isServer()) {
            return (Set<KontoKlasse>) executeOnServer();
        }

        return getKontoKlassen(null, true);
    }

    public Set<KontoKlasse> getKontoKlassenInclKAPPositionen() {
        if (!isServer()) {
            return (Set<KontoKlasse>) executeOnServer();
        }

        Set<KontoKlasse> result = new HashSet<KontoKlasse>();

        result.addAll(getKontoKlassen(null, true));
        // The classes of the KAP positions of this element are added on top of the recursive Konto
        // classes.
        result.addAll(getAllKvPosition().stream().map(pos -> pos.getKontoKlasse()).filter(kk -> !result.contains(kk)).collect(Collectors.toSet()));

        return result;
    }

    public RkKostenTreeNode getRkKostenTreeNode(ProjektkostenAnsicht ansicht, boolean withGarantie, boolean withDetails,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, int maxDetailstufe, boolean rekursiv) {
        if (!isServer()) {
            return (RkKostenTreeNode) executeOnServer(ansicht, withGarantie, withDetails, extraAusgewieseneKontoElemente, maxDetailstufe, rekursiv);
        }

        final PerformanceMeter pm = new PerformanceMeter(
                "getRkKostenTreeNode (Ansicht: " + ansicht.getName() + " | Projekt: " + getNummerUndName() + ")");

        KontoElement rootKonto = ansicht.getKontoElement();
        // With withGarantie false, every guarantee element in the subtree is handed to the
        // configuration as excluded, so its costs drop out of all sums.
        Set<ProjektElement> excludedPSE = withGarantie ? Collections.emptySet()
                : getChildrenRekursiv().stream().filter(pse -> pse.getIsgarantie()).collect(Collectors.toSet());

        final Set<KontoElement> extraAusgewiesenAufProjektwurzelClient = new HashSet<KontoElement>();
        // Konto ids sent by the client are resolved again on the server. An id whose lookup throws
        // is treated as deleted and dropped rather than failing the whole request.
        extraAusgewiesenAufProjektwurzelClient.addAll(extraAusgewieseneKontoElemente.stream()
                .filter(elem -> elem.isAufProjektWurzel())
                .filter(elem -> elem.isValid()).map(elem -> {
                    KontoElement obj = null;
                    try {
                        obj = (KontoElement) getObject(elem.getKontoElementId().longValue());
                    } catch (Exception e) {
                        // Wurde anscheinend gelöscht
                    }
                    return obj;
                })
                .filter(kElem -> kElem != null)
                .collect(Collectors.toSet()));

        final Set<KontoElement> extraAusgewiesenAufProjektwurzelGlobal = new HashSet<KontoElement>();
        extraAusgewiesenAufProjektwurzelGlobal
                .addAll(ansicht.getKontoElement().getChildrenRekursiv().stream()
                        .map(kElem -> ansicht.getProjektkostenAnsichtKonfiguration(kElem))
                        .filter(konf -> konf != null)
                        .filter(konf -> konf.getExtraAusgewiesenAufProjektwurzel())
                        .map(konf -> konf.getKontoElement())
                        .collect(Collectors.toSet()));

        // The global settings from the view configuration and the client's extra Konten are
        // combined. A Konto that appears in both is kept only once.
        final Set<KontoElement> extraAusgewiesenAufProjektwurzel = new HashSet<KontoElement>();
        extraAusgewiesenAufProjektwurzel.addAll(extraAusgewiesenAufProjektwurzelGlobal);
        extraAusgewiesenAufProjektwurzel.addAll(extraAusgewiesenAufProjektwurzelClient);

        final Set<KontoElement> extraAusgewiesenUnterProjektwurzelClient = new HashSet<KontoElement>();
        extraAusgewiesenUnterProjektwurzelClient.addAll(extraAusgewieseneKontoElemente.stream()
                .filter(elem -> elem.isUnterProjektWurzel())
                .filter(elem -> elem.isValid())
                .map(elem -> {
                    KontoElement obj = null;
                    try {
                        obj = (KontoElement) getObject(elem.getKontoElementId().longValue());
                    } catch (Exception e) {
                        // Wurde anscheinend gelöscht
                    }
                    return obj;
                })
                .filter(kElem -> kElem != null)
                .collect(Collectors.toSet()));

        final Set<KontoElement> extraAusgewiesenUnterProjektwurzelGlobal = new HashSet<KontoElement>();
        extraAusgewiesenUnterProjektwurzelGlobal
                .addAll(ansicht.getKontoElement().getChildrenRekursiv().stream()
                        .map(kElem -> ansicht.getProjektkostenAnsichtKonfiguration(kElem))
                        .filter(konf -> konf != null)
                        .filter(konf -> konf.getExtraAusgewiesenUnterProjektwurzel())
                        .map(konf -> konf.getKontoElement())
                        .collect(Collectors.toSet()));

        final Set<KontoElement> extraAusgewiesenUnterProjektwurzel = new HashSet<KontoElement>();
        extraAusgewiesenUnterProjektwurzel.addAll(extraAusgewiesenUnterProjektwurzelGlobal);
        extraAusgewiesenUnterProjektwurzel.addAll(extraAusgewiesenUnterProjektwurzelClient);

        boolean erpLiefertStunden = ProjektUtils.getErpLiefertStunden(getDataServer());
        final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht)
            .setRekursiv(rekursiv)
            .setWithPlanKostenDLVonKontenVerteilt(true)
            .setWithPlanKostenNichtDLVonKontenVerteilt(true)
            .setWithIstkostenInterneDLVonKonten(true)
            .setWithIstkostenExterneDLVonKonten(true)
            .setWithIstkostenNichtDLVonKonten(true)
            .setWithIstkostenDLAusStundenbuchungen(withDetails || !erpLiefertStunden)
            .setWithObligoVonKonten(true)
            .setWithPlanStundenDLVonKontenVerteilt(true)
            .setWithIstStundenDLVonKonten(true)
            .setWithIstStundenDLAusStundenbuchungen(withDetails || !erpLiefertStunden)
            .setWithAufRessourcenVerteiltePlankosten(withDetails && ansicht.getProjektansicht())
            .setWithAufRessourcenVerteiltePlanstunden(withDetails && ansicht.getProjektansicht())
            .setExtraAusgewiesenAufProjektwurzel(extraAusgewiesenAufProjektwurzel)
            .setExtraAusgewiesenUnterProjektwurzel(extraAusgewiesenUnterProjektwurzel)
            .setWithPlanKostenAnpassungenDLVonKonten(withDetails)
            .setWithPlanKostenAnpassungenNichtDLVonKonten(withDetails)
            .setWithPlanStundenAnpassungenDLVonKonten(withDetails)
            .setExcludedProjektElemente(excludedPSE)
            .build();

        final ProjektKostenManager manager = new ProjektKostenManager(getDataServer());
        RkKostenTreeNode rootTreeNode = null;

        if (ansicht.getProjektansicht()) {
            final Map<Long, List<ProjektKostenDaten>> kostenDatenJeProjektElement = manager.getProjektKostenDatenRekursiv(konfig).stream()
                    .collect(Collectors.groupingBy(elem -> elem.getProjektElementId()));

            // The root node uses the record of this element for the view's root Konto. The result
            // is null when no such record exists, but get(getId()) itself must find an entry.
            ProjektKostenDaten rootKostenDaten = kostenDatenJeProjektElement.get(getId()).stream()
                    .filter(elem -> elem.getKontoElementId() == rootKonto.getId()).findFirst().orElse(null);

            rootTreeNode = new RkKostenTreeNode(this, rootKonto, ansicht, rekursiv, false, rootKostenDaten);

            // The tree is built depth-first with an explicit stack. Each child is attached to its
            // parent before it is pushed, so the order of the children comes from
            // getChildrenSorted, not from the order in which the stack pops them.
            Stack<RkKostenTreeNode> workStack = new Stack<RkKostenTreeNode>();
            workStack.add(rootTreeNode);

            while (!workStack.isEmpty()) {
                RkKostenTreeNode next = workStack.pop();
                ProjektElement projektElement = next.getProjektElement();

                // The extra "Projekt-Wurzel" node carries the costs booked directly on the root,
                // queried non-recursively. When the view asks for it, the globally extra-shown
                // Konten and all their descendants are excluded, so those costs are not counted
                // twice next to their own extra-shown nodes.
                if (projektElement.isRoot() && ansicht.getZeigeProjektwurzelKosten()) {
                    // Knoten mit den Kosten direkt auf der Projektwurzel
                    Set<KontoElement> excludedKTO = new HashSet<KontoElement>();
                    if (ansicht.getProjektwurzelKostenMinusExtraAusgewiesen()) {
                        // Only the global set is subtracted. Konten added by the caller through
                        // extraAusgewieseneKontoElemente stay in the root-only sum.
                        excludedKTO.addAll(extraAusgewiesenAufProjektwurzelGlobal);
                        excludedKTO.addAll(extraAusgewiesenAufProjektwurzelGlobal.stream()
                                .map(elem -> elem.getChildrenRekursiv()).flatMap(Collection::stream).collect(Collectors.toSet()));
                    }
                    final ProjektKostenKonfiguration konfigWurzel = new ProjektKostenKonfiguration.Builder(this, ansicht)
                            .setWithPlanKostenDLVonKontenVerteilt(true)
                            .setWithPlanKostenNichtDLVonKontenVerteilt(true)
                            .setWithIstkostenInterneDLVonKonten(true)
                            .setWithIstkostenExterneDLVonKonten(true)
                            .setWithIstkostenNichtDLVonKonten(true)
                            .setWithIstkostenDLAusStundenbuchungen(withDetails || !erpLiefertStunden)
                            .setWithObligoVonKonten(true)
                            .setWithPlanStundenDLVonKontenVerteilt(true)
                            .setWithIstStundenDLVonKonten(true)
                            .setWithIstStundenDLAusStundenbuchungen(withDetails || !erpLiefertStunden)
                            .setExcludedKontoElemente(excludedKTO)
                            .setExtraAusgewiesenAufProjektwurzel(extraAusgewiesenAufProjektwurzel)
                            .setExtraAusgewiesenUnterProjektwurzel(extraAusgewiesenUnterProjektwurzel)
                            .setWithPlanKostenAnpassungenDLVonKonten(withDetails)
                            .setWithPlanKostenAnpassungenNichtDLVonKonten(withDetails)
                            .setWithPlanStundenAnpassungenDLVonKonten(withDetails)
                            .setExcludedProjektElemente(excludedPSE)
                            .setRekursiv(false)
                            .build();

                    final ProjektKostenManager managerWuzel = new ProjektKostenManager(getDataServer());
                    final ProjektKostenDaten datenWurzel = managerWuzel.getProjektKostenDaten(konfigWurzel);
                    final RkKostenTreeNode childTreeNode = new RkKostenTreeNode(projektElement, rootKonto, ansicht, rekursiv, true,
                            datenWurzel);
                    childTreeNode.setTreeNodeName(new TranslatableString("Projekt-Wurzel"));
                    next.addChildTreeNode(childTreeNode);
                }

                // This assumes every visited ProjektElement has an entry in the grouped data. An
                // element that never appears in the manager result would make get() return null
                // here.
                kostenDatenJeProjektElement.get(projektElement.getId()).stream()
                        .filter(elem -> elem.getKontoElementId() != rootKonto.getId()).forEach(kostenDaten -> {
                            KontoElement match = null;
                            // The root matches against the "on project root" set and every other
                            // element against the "below project root" set. A Konto configured
                            // only for one of them therefore shows up as its own node only at that
                            // level.
                            if (projektElement.isRoot()) {
                                match = extraAusgewiesenAufProjektwurzel.stream()
                                        .filter(kElem -> Objects.equals(kElem.getId(), kostenDaten.getKontoElementId())).findAny()
                                        .orElse(null);
                            }
                            else {
                                match = extraAusgewiesenUnterProjektwurzel.stream()
                                        .filter(kElem -> Objects.equals(kElem.getId(), kostenDaten.getKontoElementId())).findAny()
                                        .orElse(null);
                            }

                            if (match != null) {
                                final RkKostenTreeNode childTreeNode = new RkKostenTreeNode(projektElement, match, ansicht,
                                        rekursiv, true, kostenDaten);
                                childTreeNode.setTreeNodeIconKey(match.getIconKey());

                                final long matchId = match.getId();
                                // A caller-supplied entry for the same Konto adds its label in
                                // front of the Konto's number and name. Without one, only the
                                // number and name are shown.
                                AusgewiesenesKontoElement ausgewiesen = extraAusgewieseneKontoElemente.stream()
                                        .filter(elem -> Objects.equals(elem.getKontoElementId(), matchId)).findFirst().orElse(null);

                                if (ausgewiesen == null) {
                                    childTreeNode.setTreeNodeName(match.getNummerUndName());
                                }
                                else {
                                    childTreeNode.setTreeNodeName(ausgewiesen.getBezeichnung() + " (" + match.getNummerUndName() + ")");
                                }

                                next.addChildTreeNode(childTreeNode);
                            }
                        });

                if (rekursiv) {
                    projektElement.getChildrenSorted().stream()
                            .filter(elem -> withGarantie ? true : !elem.getIsgarantie())
                            .forEach(elem -> {
                                // The same missing-key rule applies to each child. Its root-Konto
                                // data may be absent, and then the node is built with null data.
                                final ProjektKostenDaten kostenDaten = kostenDatenJeProjektElement.get(elem.getId()).stream()
                                        .filter(daten -> daten.getKontoElementId() == rootKonto.getId()).findFirst().orElse(null);

                                final RkKostenTreeNode childTreeNode = new RkKostenTreeNode(elem, rootKonto, ansicht, rekursiv,
                                        false, kostenDaten);
                                next.addChildTreeNode(childTreeNode);
                                workStack.add(childTreeNode);
                            });
                }
            }
        }
        else {
            // Konten Ansicht
            final Map<Long, List<ProjektKostenDaten>> kostenDatenJeKontoElement = manager.getProjektKostenDatenRekursiv(konfig).stream()
                    .collect(Collectors.groupingBy(elem -> elem.getKontoElementId()));

            // The Konten view assumes the root Konto always has cost data, since get() would
            // return null here otherwise, and only the first entry per Konto is used, because
            // every record for one Konto is expected to be the same aggregate.
            final ProjektKostenDaten rootKostenDaten = kostenDatenJeKontoElement.get(rootKonto.getId()).get(0);
            rootTreeNode = new RkKostenTreeNode(this, rootKonto, ansicht, rekursiv, false, rootKostenDaten);

            final Stack<RkKostenTreeNode> workStack = new Stack<RkKostenTreeNode>();
            workStack.add(rootTreeNode);

            while (!workStack.isEmpty()) {
                final RkKostenTreeNode current = workStack.pop();

                final KontoElement kontoElement = current.getKontoElement();
                // Only child Konten that actually appear in the cost data are visited. This also
                // keeps the get(0) below from running on a missing key.
                kontoElement.getChildren().stream()
                        .filter(elem -> kostenDatenJeKontoElement.keySet().contains(elem.getId()))
                        .forEach(elem -> {
                            ProjektkostenAnsichtKonfiguration currentKonfig = ansicht.getProjektkostenAnsichtKonfiguration(elem);
                            // The display level depends on this element, not on the Konto node
                            // being visited. The whole Konten view is built for this one
                            // ProjektElement, so every node gets either the root-level or the
                            // sub-root level setting.
                            int anzeigeLevel = currentKonfig == null ? 0
                                    : (isRoot() ? currentKonfig.getAnzeigeLevelAufProjektwurzel()
                                    : currentKonfig.getAnzeigeLevelUnterProjektwurzel());
                            // A child without a view configuration is never shown, and neither is
                            // one whose display level is above maxDetailstufe. For example, with
                            // maxDetailstufe 1, levels 0 and 1 are added and level 2 is dropped
                            // along with its whole subtree, because it is never pushed onto the
                            // stack.
                            if (currentKonfig != null && anzeigeLevel <= maxDetailstufe) {
                                ProjektKostenDaten kostenDaten = kostenDatenJeKontoElement.get(elem.getId()).get(0);

                                final RkKostenTreeNode childTreeNode = new RkKostenTreeNode(this, elem, ansicht, rekursiv, false, kostenDaten);
                                current.addChildTreeNode(childTreeNode);
                                workStack.add(childTreeNode);
                            }
                        });
            }
        }

        pm.finished(true);

        return rootTreeNode;
    }
}
