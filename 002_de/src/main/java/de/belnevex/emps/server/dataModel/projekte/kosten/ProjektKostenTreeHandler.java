/*
 * Builds the cost tree that a project cost view displays, for either a project element or a
 * project process. Each public entry point checks whether the view is a project view or an account
 * view. A project view walks the project hierarchy and hangs selected extra accounts and an
 * optional project-root summary under each project node. An account view walks the account
 * hierarchy below the view's root account, limited by a display level. Both paths first build a
 * cost configuration, fetch all cost records in one recursive module call, group them in a map,
 * and then link nodes by looking records up in that map.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ProjektkostenAnsichtKonfigurationBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.AusgewiesenesKontoElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang.ProjektVorgangWrapper;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Holds no instance state, so one instance can be reused; the only shared state is the static id
 * counter used for additional-data nodes.
 */
public class ProjektKostenTreeHandler {

    /**
     * Shared by every instance and thread, and the atomic increment keeps ids distinct across
     * concurrent tree builds. The first id handed out is 1, so additional-data nodes never get the
     * 0 that regular nodes carry.
     */
    private static final AtomicLong ID_GENERATOR = new AtomicLong();

    /**
     * Looks the id up on the data server and casts the result to the requested type. The cast is
     * unchecked, so the type is not verified here, and a null from the server becomes an empty
     * Optional.
     */
    @SuppressWarnings("unchecked")
    private <T> Optional<T> getObject(DataServer dataServer, Class<T> cls, long id) {
        PersistentEMPSObject object = dataServer.getObject(id);
        return Optional.ofNullable((T) object);
    }

    /**
     * Delegates to the project utilities. The answer decides whether hour bookings are read
     * directly, see the builder below.
     */
    private boolean isERPLiefertStunden(DataServer dataServer) {
        return ProjektUtils.getErpLiefertStunden(dataServer);
    }

    /**
     * With includeGarantie true the filter rejects every element, so the result is empty.
     * Otherwise it holds each recursive child whose guarantee flag is set. Example: children A
     * (guarantee) and B (no guarantee) give {A} when includeGarantie is false and {} when it is
     * true.
     */
    private Set<ProjektElement> getAusgeschlosseneProjektElemente(ProjektElement projekt, boolean includeGarantie) {
        return projekt.getChildrenRekursiv().stream()
                .filter(pse -> includeGarantie ? false : pse.getIsgarantie())
                .collect(Collectors.toSet());
    }

    /**
     * Collects the accounts shown separately on the project root from two sources and returns
     * their union. Because the result is a set, an account named by both the view and the client
     * appears only once.
     */
    private Set<KontoElement> getExtraAusgewieseneKontoElementeProjektwurzel(ProjektkostenAnsicht ansicht,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente) {
        //Durch die Ansicht konfiguriert
        Set<KontoElement> global = ansicht.getKontoElement().getChildrenRekursiv().stream()
                .map(ansicht::getProjektkostenAnsichtKonfiguration)
                .filter(Objects::nonNull)
                .filter(ProjektkostenAnsichtKonfigurationBean::getExtraAusgewiesenAufProjektwurzel)
                .map(ProjektkostenAnsichtKonfiguration::getKontoElement)
                .collect(Collectors.toSet());

        //Individuell für Client
        Set<KontoElement> client = extraAusgewieseneKontoElemente.stream()
                .filter(AusgewiesenesKontoElement::isAufProjektWurzel)
                .filter(AusgewiesenesKontoElement::isValid)
                .map(elem -> getObject(ansicht.getDataServer(), KontoElement.class, elem.getKontoElementId()).orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // A fresh set, so neither partial result is changed when the other is added to it.
        Set<KontoElement> result = new HashSet<>();
        result.addAll(global);
        result.addAll(client);
        return result;
    }

    /**
     * Mirror of the project-root variant, but it reads the "below project root" flag from the view
     * configuration and the isUnterProjektWurzel flag from the client entries. The client entries
     * must also be valid and resolvable by id. Ids that do not resolve on the data server are
     * silently dropped.
     */
    private Set<KontoElement> getExtraAusgewieseneKontoElementeProjektstruktur(ProjektkostenAnsicht ansicht,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente) {
        //Durch die Ansicht konfiguriert
        Set<KontoElement> global = ansicht.getKontoElement().getChildrenRekursiv().stream()
                .map(ansicht::getProjektkostenAnsichtKonfiguration)
                .filter(Objects::nonNull)
                .filter(ProjektkostenAnsichtKonfigurationBean::getExtraAusgewiesenUnterProjektwurzel)
                .map(ProjektkostenAnsichtKonfiguration::getKontoElement)
                .collect(Collectors.toSet());

        //Individuell für Client
        Set<KontoElement> client = extraAusgewieseneKontoElemente.stream()
                .filter(AusgewiesenesKontoElement::isUnterProjektWurzel)
                .filter(AusgewiesenesKontoElement::isValid)
                .map(elem -> getObject(ansicht.getDataServer(), KontoElement.class, elem.getKontoElementId()).orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // Union of view-configured and client-configured accounts, with duplicates collapsed by
        // the set.
        Set<KontoElement> result = new HashSet<>();
        result.addAll(global);
        result.addAll(client);
        return result;
    }

    /**
     * Returns the builder rather than a built configuration so callers can still add settings. The
     * project-root summary node uses this to add excluded accounts. The rekursiv flag is passed
     * straight to the builder.
     */
    private ProjektKostenKonfiguration.Builder createDefaultKonfigBuilder(ProjektElement projekt, ProjektkostenAnsicht ansicht,
            boolean withGarantie, boolean withDetails, List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente,
            boolean rekursiv) {

        // Read once per builder, so both hour-booking flags below see the same value.
        boolean erpLiefertStunden = isERPLiefertStunden(ansicht.getDataServer());
        // These sets are computed eagerly and stored in the configuration. The tree walks later
        // read them back through konfig.getExtraAusgewiesen... instead of recomputing them.
        Set<ProjektElement> ausgeschlosseneProjektElemente = getAusgeschlosseneProjektElemente(projekt, withGarantie);
        Set<KontoElement> extraAusgewiesenProjektwurzel = getExtraAusgewieseneKontoElementeProjektwurzel(ansicht, extraAusgewieseneKontoElemente);
        Set<KontoElement> extraAusgewiesenProjektstruktur = getExtraAusgewieseneKontoElementeProjektstruktur(ansicht, extraAusgewieseneKontoElemente);

        // Account-based plan, actual and commitment figures are always on. Hour-booking figures
        // are on when details are requested or when the ERP does not deliver hours. Example: ERP
        // delivers hours and withDetails is false gives false, so hours come only from the
        // accounts. Resource-distributed plan values need both details and a project view.
        return new ProjektKostenKonfiguration.Builder(projekt, ansicht)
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
                .setExtraAusgewiesenAufProjektwurzel(extraAusgewiesenProjektwurzel)
                .setExtraAusgewiesenUnterProjektwurzel(extraAusgewiesenProjektstruktur)

                .setWithPlanKostenAnpassungenDLVonKonten(withDetails)
                .setWithPlanKostenAnpassungenNichtDLVonKonten(withDetails)
                .setWithPlanStundenAnpassungenDLVonKonten(withDetails)
                .setExcludedProjektElemente(ausgeschlosseneProjektElemente);
    }

    /**
     * Process-based counterpart of the builder above. kumuliert is passed as the rekursiv flag. No
     * project elements are excluded here, and with details it additionally switches on the quota
     * (Kontingent) figures from accounts.
     */
    private ProjektKostenKonfiguration.Builder createDefaultKonfigBuilder(ProjektVorgang projekt, ProjektkostenAnsicht ansicht,
            boolean withGarantie, boolean withDetails, List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente,
            boolean kumuliert) {

        boolean erpLiefertStunden = isERPLiefertStunden(ansicht.getDataServer());
        // Always empty, because processes have no guarantee filter in this configuration.
        Set<ProjektElement> ausgeschlosseneProjektElemente = new HashSet<>();
        Set<KontoElement> extraAusgewiesenProjektwurzel = getExtraAusgewieseneKontoElementeProjektwurzel(ansicht, extraAusgewieseneKontoElemente);
        Set<KontoElement> extraAusgewiesenProjektstruktur = getExtraAusgewieseneKontoElementeProjektstruktur(ansicht, extraAusgewieseneKontoElemente);

        // The flag set matches the project-element builder, except for the two Kontingent setters
        // appended at the end.
        return new ProjektKostenKonfiguration.Builder(projekt, ansicht)
                .setRekursiv(kumuliert)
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
                .setExtraAusgewiesenAufProjektwurzel(extraAusgewiesenProjektwurzel)
                .setExtraAusgewiesenUnterProjektwurzel(extraAusgewiesenProjektstruktur)

                .setWithPlanKostenAnpassungenDLVonKonten(withDetails)
                .setWithPlanKostenAnpassungenNichtDLVonKonten(withDetails)
                .setWithPlanStundenAnpassungenDLVonKonten(withDetails)
                .setWithPlanKostenKontingentVonKonten(withDetails)
                .setWithPlanStundenKontingentVonKonten(withDetails)
                .setExcludedProjektElemente(ausgeschlosseneProjektElemente);
    }

    /**
     * Creates a regular project node tied to the view's root account. That root account's view
     * configuration is attached, and the node's ZusatzDatenId is 0, which marks it as not being
     * additional data.
     */
    private RkKostenTreeNode createProjektElementTreeNode(ProjektElement projektElement,
            ProjektKostenDaten kostenDaten, ProjektKostenKonfiguration konfig, boolean withEmptyElements) {
        // The account and its configuration come from the configuration's view, not from the cost
        // data, so every project node of one tree shares the same root account.
        ProjektkostenAnsicht projektkostenAnsicht = konfig.getProjektkostenAnsicht();
        KontoElement kontoElement = projektkostenAnsicht.getKontoElement();
        ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration = projektkostenAnsicht.getProjektkostenAnsichtKonfiguration(kontoElement);

        RkKostenTreeNode treeNode = new RkKostenTreeNode(projektElement);
        treeNode.setProjektElement(projektElement);
        treeNode.setKontoElement(kontoElement);
        treeNode.setProjektkostenAnsichtKonfiguration(projektkostenAnsichtKonfiguration);
        treeNode.setZusatzDatenId(0L);

        treeNode.setKostenDaten(kostenDaten);
        // Leading plan costs are the element's leading service plan costs plus the summed
        // non-service plan costs distributed from accounts. Example: 1000 leading service plus 250
        // distributed non-service gives 1250.
        treeNode.setFueherendePlankosten(projektElement.getPlanKostenDLVonKontenNurFuehrend() + kostenDaten.getPlanKostenNichtDLVonKontenVerteilt().getSumme());
        treeNode.setErsatzPlankosten(projektElement.getErsatzplanKosten());

        treeNode.setFueherendePlanstunden(projektElement.getPlanstundenVonKontenNurFuehrend());
        treeNode.setErsatzPlanstunden(projektElement.getErsatzplanStunden());

        // Regular project nodes always count into the totals, unlike the additional-data nodes
        // below.
        treeNode.setWirdGerechnet(true);
        // Display name is project number, a space, then name, e.g. "P-100 Montage".
        treeNode.setTreeNodeName(projektElement.getProjektnummer() + " " + projektElement.getName());
        treeNode.setTreeNodeIconKey(projektElement.getIconKey());
        treeNode.setLeereElementeSichtbar(withEmptyElements);

        return treeNode;
    }

    /**
     * Process counterpart of the project node. It sets no leading or substitute plan values and no
     * icon, only the cost data, the root account and its configuration.
     */
    private RkKostenTreeNode createProjektVorgangTreeNode(ProjektVorgang projektVorgang,
            ProjektKostenDaten kostenDaten, ProjektKostenKonfiguration konfig, boolean withEmptyElements) {
        ProjektkostenAnsicht projektkostenAnsicht = konfig.getProjektkostenAnsicht();
        KontoElement kontoElement = projektkostenAnsicht.getKontoElement();
        ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration = projektkostenAnsicht.getProjektkostenAnsichtKonfiguration(kontoElement);

        RkKostenTreeNode treeNode = new RkKostenTreeNode(projektVorgang);
        treeNode.setProjektVorgang(projektVorgang);
        treeNode.setKontoElement(kontoElement);
        treeNode.setProjektkostenAnsichtKonfiguration(projektkostenAnsichtKonfiguration);
        treeNode.setZusatzDatenId(0L);

        treeNode.setKostenDaten(kostenDaten);

        treeNode.setWirdGerechnet(true);
        treeNode.setLeereElementeSichtbar(withEmptyElements);
        // A process without a parent is the top of the tree, so it shows the project head's name
        // instead of its own.
        if (projektVorgang.getParent() == null) {
            treeNode.setTreeNodeName(projektVorgang.getProjektKopf().getName());
        } else {
            treeNode.setTreeNodeName(projektVorgang.getName());
        }

        return treeNode;
    }

    /**
     * Creates a display-only node for a project element, used for the project-root summary. It
     * gets a fresh nonzero id from the shared counter and is not counted into totals. No
     * KontoElement is set on it, only the view configuration of the root account.
     */
    private RkKostenTreeNode createZusatzdatenTreeNode(String name, String iconKey,
            ProjektElement projektElement,
            ProjektKostenDaten kostenDaten, ProjektKostenKonfiguration konfig, boolean withEmptyElements) {
        ProjektkostenAnsicht projektkostenAnsicht = konfig.getProjektkostenAnsicht();
        KontoElement kontoElement = projektkostenAnsicht.getKontoElement();
        ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration = projektkostenAnsicht.getProjektkostenAnsichtKonfiguration(kontoElement);
        RkKostenTreeNode treeNode = new RkKostenTreeNode(projektElement);
        treeNode.setProjektElement(projektElement);
        treeNode.setProjektkostenAnsichtKonfiguration(projektkostenAnsichtKonfiguration);
        // Each call takes a new id, so two summary nodes never share a ZusatzDatenId, even across
        // requests.
        treeNode.setZusatzDatenId(ID_GENERATOR.incrementAndGet());

        treeNode.setKostenDaten(kostenDaten);

        // False keeps the summary figures from being added a second time, since the parent node
        // already contains them.
        treeNode.setWirdGerechnet(false);
        treeNode.setTreeNodeName(name);
        treeNode.setTreeNodeIconKey(iconKey);
        treeNode.setLeereElementeSichtbar(withEmptyElements);
        return treeNode;
    }

    /**
     * Same as the project-element variant, but it binds the node to a process.
     */
    private RkKostenTreeNode createZusatzdatenTreeNode(String name, String iconKey, ProjektVorgang projektVorgang,
            ProjektKostenDaten kostenDaten, ProjektKostenKonfiguration konfig, boolean withEmptyElements) {
        ProjektkostenAnsicht projektkostenAnsicht = konfig.getProjektkostenAnsicht();
        KontoElement kontoElement = projektkostenAnsicht.getKontoElement();
        ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration = projektkostenAnsicht.getProjektkostenAnsichtKonfiguration(kontoElement);
        RkKostenTreeNode treeNode = new RkKostenTreeNode(projektVorgang);
        treeNode.setProjektVorgang(projektVorgang);
        treeNode.setProjektkostenAnsichtKonfiguration(projektkostenAnsichtKonfiguration);
        treeNode.setZusatzDatenId(ID_GENERATOR.incrementAndGet());

        treeNode.setKostenDaten(kostenDaten);

        treeNode.setWirdGerechnet(false);
        treeNode.setTreeNodeName(name);
        treeNode.setTreeNodeIconKey(iconKey);
        treeNode.setLeereElementeSichtbar(withEmptyElements);

        return treeNode;
    }

    /**
     * Creates a node for one account and binds it to whatever the configuration wraps: a project
     * element or a process. Any other wrapper type raises IllegalStateException. Whether the node
     * counts into totals depends on the view type and on whether the bound element is the project
     * root.
     */
    private RkKostenTreeNode createKontoElementTreeNode(KontoElement kontoElement,
            ProjektKostenDaten kostenDaten, ProjektKostenKonfiguration konfig, boolean withEmptyElements) {
        ProjektkostenAnsicht projektkostenAnsicht = konfig.getProjektkostenAnsicht();
        ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration = projektkostenAnsicht.getProjektkostenAnsichtKonfiguration(kontoElement);
        RkKostenTreeNode treeNode = new RkKostenTreeNode(kontoElement);

        // The wrapper was fixed when the configuration builder was created with a project element
        // or a process. Pattern matching both tests the type and binds the typed variable.
        ProjektKostenElementWrapper elementWrapper = konfig.getElementWrapper();
        if (elementWrapper instanceof ProjektElementWrapper projektElementWrapper) {
            ProjektElement projektElement = projektElementWrapper.getProjektElement();
            treeNode.setProjektElement(projektElement);

            boolean wirdGerechnet = true;
            // In a project view, account nodes are extra breakdowns of the project node above
            // them, so they never count. In an account view the view configuration decides,
            // separately for the root and for lower levels.
            if (projektkostenAnsicht.getProjektansicht()) {
                wirdGerechnet = false;
            } else {
                wirdGerechnet = projektElement.isRoot()
                        ? projektkostenAnsichtKonfiguration.getWirdGerechnetAufProjektwurzel()
                        : projektkostenAnsichtKonfiguration.getWirdGerechnetUnterProjektwurzel();
            }
            treeNode.setWirdGerechnet(wirdGerechnet);
        } else if (elementWrapper instanceof ProjektVorgangWrapper projektVorgangWrapper) {
            ProjektVorgang projektVorgang = projektVorgangWrapper.getProjektVorgang();
            treeNode.setProjektVorgang(projektVorgang);

            boolean wirdGerechnet = true;
            // Same rule as for project elements: never counted in a project view, otherwise the
            // root or sub-root flag of the account's view configuration applies.
            if (projektkostenAnsicht.getProjektansicht()) {
                wirdGerechnet = false;
            } else {
                wirdGerechnet = projektVorgang.isRoot()
                        ? projektkostenAnsichtKonfiguration.getWirdGerechnetAufProjektwurzel()
                        : projektkostenAnsichtKonfiguration.getWirdGerechnetUnterProjektwurzel();
            }
            treeNode.setWirdGerechnet(wirdGerechnet);
        } else {
            throw new IllegalStateException("Weder ProjektElement noch ProsjektVorgang");
        }

        treeNode.setKontoElement(kontoElement);
        treeNode.setProjektkostenAnsichtKonfiguration(projektkostenAnsichtKonfiguration);

        // Only a project view's non-root account gets a fresh id, marking it as additional data.
        // The view's own root account, and every account in an account view, keeps 0.
        if (projektkostenAnsicht.getProjektansicht() && !Objects.equals(kontoElement, projektkostenAnsicht.getKontoElement())) {
            treeNode.setZusatzDatenId(ID_GENERATOR.incrementAndGet());
        } else {
            treeNode.setZusatzDatenId(0L);
        }

        treeNode.setKostenDaten(kostenDaten);
        // The default name is account number and name; project-view callers may overwrite it with
        // the client label.
        treeNode.setTreeNodeName(kontoElement.getNummerUndName());
        treeNode.setTreeNodeIconKey(kontoElement.getIconKey());
        treeNode.setLeereElementeSichtbar(withEmptyElements);
        return treeNode;
    }

    /**
     * Builds the project view for a project element. One recursive cost query yields records for
     * every element and account, grouped by element id. The tree is then walked starting at the
     * project. Each element node receives, in this order, an optional project-root summary, its
     * separately shown accounts, and its non-excluded child elements.
     */
    private RkKostenTreeNode getProjektKostenTreeNodeProjektAnsicht(ProjektElement projekt, ProjektkostenAnsicht ansicht,
            boolean withGarantie, boolean withDetails, boolean withEmptyElements,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, boolean rekursiv) {

        ProjektKostenKonfiguration konfig = createDefaultKonfigBuilder(projekt, ansicht,
                withGarantie, withDetails, extraAusgewieseneKontoElemente, rekursiv).build();

        ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(ansicht.getDataServer());

        // groupingBy puts every record of one element, one per account, into that element's list,
        // which the loop below filters by account.
        Map<Long, List<ProjektKostenDaten>> kostenDatenJeProjektElement = projektKostenModule.getProjektKostenDatenRekursiv(konfig).stream()
                .collect(Collectors.groupingBy(ProjektKostenDaten::getProjektElementId));

        KontoElement rootKonto = ansicht.getKontoElement();

        // The project must have a record for the view's root account. A missing record throws
        // NoSuchElementException, and a project id absent from the map fails on the stream call.
        ProjektKostenDaten rootKostenDaten = kostenDatenJeProjektElement.get(projekt.getId()).stream()
                .filter(elem -> elem.getKontoElementId() == rootKonto.getId())
                .findFirst()
                .orElseThrow();

        RkKostenTreeNode rootTreeNode = createProjektElementTreeNode(projekt, rootKostenDaten, konfig, withEmptyElements);

        // add appends at the tail and pop removes from the head, so nodes are handled in
        // breadth-first order. Children are linked to their parent when created, so the order of
        // processing does not change the shape of the tree.
        Deque<RkKostenTreeNode> stack = new ArrayDeque<>();
        stack.add(rootTreeNode);

        while (!stack.isEmpty()) {
            RkKostenTreeNode currentTreeNode = stack.pop();
            ProjektElement projektElement = currentTreeNode.getProjektElement();

            // The summary appears only on the root and only when the view asks for project-root
            // costs.
            if (projektElement.isRoot() && ansicht.getZeigeProjektwurzelKosten()) {
                //Projektwurzel persönlich ausweisen
                Set<KontoElement> excludedKTO = new HashSet<>();
                // When the view subtracts separately shown accounts, those accounts and all their
                // descendants are excluded. The summary then holds the root's remaining costs
                // only. Example: root total 10000 with a separately shown account of 3000 gives a
                // summary of 7000.
                if (ansicht.getProjektwurzelKostenMinusExtraAusgewiesen()) {
                    Set<KontoElement> extraAusgewieseneKontoElementeProjektwurzel = getExtraAusgewieseneKontoElementeProjektwurzel(ansicht, extraAusgewieseneKontoElemente);
                    excludedKTO.addAll(extraAusgewieseneKontoElementeProjektwurzel);
                    excludedKTO.addAll(extraAusgewieseneKontoElementeProjektwurzel.stream().map(KontoElement::getChildrenRekursiv).flatMap(Collection::stream).collect(Collectors.toSet()));
                }
                // Built with rekursiv false, so the summary covers the root element's own bookings
                // and not its children.
                ProjektKostenKonfiguration.Builder nurProjektWurzelDatenKonfigBuilder = createDefaultKonfigBuilder(projekt, ansicht,
                        withGarantie, withDetails, extraAusgewieseneKontoElemente, false);
                ProjektKostenKonfiguration nurProjektWurzelDatenKonfig = nurProjektWurzelDatenKonfigBuilder.setExcludedKontoElemente(excludedKTO).build();

                // A separate single query, because the recursive result above was built without
                // the account exclusion.
                ProjektKostenDaten nurProjektWurzelKostenDaten = new ProjektKostenModuleImpl(ansicht.getDataServer()).getProjektKostenDaten(nurProjektWurzelDatenKonfig);
                // Empty elements are forced visible for the summary, whatever the caller passed.
                RkKostenTreeNode nurProjektWurzelDatenTreeNode = createZusatzdatenTreeNode("Projekt-Wurzel", "icon_status_gray", projektElement,
                        nurProjektWurzelKostenDaten, nurProjektWurzelDatenKonfig, true);
                currentTreeNode.addChildTreeNode(nurProjektWurzelDatenTreeNode);
            }

            // Skips the root-account record, which the node already carries. The remaining records
            // become child nodes only when their account is in the separately shown set. The root
            // uses the project-root set and every other element uses the below-root set.
            kostenDatenJeProjektElement.get(projektElement.getId()).stream()
                    .filter(elem -> elem.getKontoElementId() != rootKonto.getId())
                    .forEach(kostenDaten -> {
                        KontoElement match = null;

                        if (projektElement.isRoot()) {
                            match = konfig.getExtraAusgewiesenAufProjektwurzel().stream()
                                    .filter(kElem -> Objects.equals(kElem.getId(), kostenDaten.getKontoElementId()))
                                    .findAny()
                                    .orElse(null);

                        } else {
                            match = konfig.getExtraAusgewiesenUnterProjektwurzel().stream()
                                    .filter(kElem -> Objects.equals(kElem.getId(), kostenDaten.getKontoElementId()))
                                    .findAny()
                                    .orElse(null);
                        }

                        if (match != null) {
                            RkKostenTreeNode childTreeNode = createKontoElementTreeNode(match, kostenDaten, konfig, withEmptyElements);
                            long matchId = match.getId();
                            // Looks at every client entry with the same account id, regardless of
                            // its flags or validity, and uses the first one. The node is then
                            // labelled "label (number name)", e.g. "Extern (4711 Fremdleistung)".
                            AusgewiesenesKontoElement ausgewiesen = extraAusgewieseneKontoElemente.stream().filter(elem -> Objects.equals(elem.getKontoElementId(), matchId)).findFirst().orElse(null);
                            if (ausgewiesen == null) {
                                childTreeNode.setTreeNodeName(match.getNummerUndName());
                            } else {
                                childTreeNode.setTreeNodeName(ausgewiesen.getBezeichnung() + " (" + match.getNummerUndName() + ")");
                            }

                            currentTreeNode.addChildTreeNode(childTreeNode);
                        }
                    });

            // Children come in sorted order. Elements excluded by the configuration, such as
            // guarantee elements, are skipped along with their whole subtree because they are
            // never pushed.
            projektElement.getChildrenSorted().stream()
                    .filter(pse -> !konfig.getExcludedProjektElemente().contains(pse))
                    .forEach(elem -> {
                        // Each included child must have a root-account record, otherwise
                        // orElseThrow raises NoSuchElementException.
                        ProjektKostenDaten kostenDaten = kostenDatenJeProjektElement.get(elem.getId()).stream()
                                .filter(daten -> daten.getKontoElementId() == rootKonto.getId())
                                .findAny()
                                .orElseThrow();

                        RkKostenTreeNode childTreeNode = createProjektElementTreeNode(elem, kostenDaten, konfig, withEmptyElements);
                        currentTreeNode.addChildTreeNode(childTreeNode);

                        // Queued so that its own summary, accounts and children are added in a
                        // later round.
                        stack.add(childTreeNode);
                    });
        }
        return rootTreeNode;
    }

    /**
     * Process counterpart of the project view. Records are grouped by process id, kumuliert
     * controls the main query's recursion, and every child process is included without sorting or
     * exclusion.
     */
    private RkKostenTreeNode getProjektKostenTreeNodeProjektAnsicht(ProjektVorgang projekt, ProjektkostenAnsicht ansicht,
            boolean withGarantie, boolean withDetails, boolean withEmptyElements,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, boolean kumuliert) {

        ProjektKostenKonfiguration konfig = createDefaultKonfigBuilder(projekt, ansicht,
                withGarantie, withDetails, extraAusgewieseneKontoElemente, kumuliert).build();

        ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(ansicht.getDataServer());

        Map<Long, List<ProjektKostenDaten>> kostenDatenJeProjektVorgang = projektKostenModule.getProjektKostenDatenRekursiv(konfig).stream()
                .collect(Collectors.groupingBy(ProjektKostenDaten::getProjektVorgangId));

        KontoElement rootKonto = ansicht.getKontoElement();

        // As with project elements, the top process must have a root-account record or the call
        // throws.
        ProjektKostenDaten rootKostenDaten = kostenDatenJeProjektVorgang.get(projekt.getId()).stream()
                .filter(elem -> elem.getKontoElementId() == rootKonto.getId())
                .findFirst()
                .orElseThrow();

        RkKostenTreeNode rootTreeNode = createProjektVorgangTreeNode(projekt, rootKostenDaten, konfig, withEmptyElements);

        // Same breadth-first queue as the project-element walk.
        Deque<RkKostenTreeNode> stack = new ArrayDeque<>();
        stack.add(rootTreeNode);

        while (!stack.isEmpty()) {
            RkKostenTreeNode currentTreeNode = stack.pop();
            ProjektVorgang projektVorgang = currentTreeNode.getProjektVorgang();

            // Summary for the root process, using the same subtraction rule as for project
            // elements.
            if (projektVorgang.isRoot() && ansicht.getZeigeProjektwurzelKosten()) {
                //Projektwurzel persönlich ausweisen
                Set<KontoElement> excludedKTO = new HashSet<>();
                if (ansicht.getProjektwurzelKostenMinusExtraAusgewiesen()) {
                    Set<KontoElement> extraAusgewieseneKontoElementeProjektwurzel = getExtraAusgewieseneKontoElementeProjektwurzel(ansicht, extraAusgewieseneKontoElemente);
                    excludedKTO.addAll(extraAusgewieseneKontoElementeProjektwurzel);
                    excludedKTO.addAll(extraAusgewieseneKontoElementeProjektwurzel.stream().map(KontoElement::getChildrenRekursiv).flatMap(Collection::stream).collect(Collectors.toSet()));
                }
                ProjektKostenKonfiguration.Builder nurProjektWurzelDatenKonfigBuilder = createDefaultKonfigBuilder(projekt, ansicht,
                        withGarantie, withDetails, extraAusgewieseneKontoElemente, kumuliert);
                // setRekursiv(false) runs after the builder got kumuliert, so it overrides it. The
                // summary never includes child processes.
                ProjektKostenKonfiguration nurProjektWurzelDatenKonfig = nurProjektWurzelDatenKonfigBuilder.setExcludedKontoElemente(excludedKTO).setRekursiv(false).build();

                ProjektKostenDaten nurProjektWurzelKostenDaten = new ProjektKostenModuleImpl(ansicht.getDataServer()).getProjektKostenDaten(nurProjektWurzelDatenKonfig);
                RkKostenTreeNode nurProjektWurzelDatenTreeNode = createZusatzdatenTreeNode("Projekt-Wurzel", "icon_status_gray", projektVorgang,
                        nurProjektWurzelKostenDaten, nurProjektWurzelDatenKonfig, true);

                currentTreeNode.addChildTreeNode(nurProjektWurzelDatenTreeNode);
            }

            // Non-root-account records of this process become child nodes only when their account
            // is in the matching separately shown set.
            kostenDatenJeProjektVorgang.get(projektVorgang.getId()).stream()
                    .filter(elem -> elem.getKontoElementId() != rootKonto.getId())
                    .forEach(kostenDaten -> {
                        KontoElement match = null;

                        if (projektVorgang.isRoot()) {
                            match = konfig.getExtraAusgewiesenAufProjektwurzel().stream()
                                    .filter(kElem -> Objects.equals(kElem.getId(), kostenDaten.getKontoElementId()))
                                    .findAny()
                                    .orElse(null);

                        } else {
                            match = konfig.getExtraAusgewiesenUnterProjektwurzel().stream()
                                    .filter(kElem -> Objects.equals(kElem.getId(), kostenDaten.getKontoElementId()))
                                    .findAny()
                                    .orElse(null);
                        }

                        if (match != null) {
                            RkKostenTreeNode childTreeNode = createKontoElementTreeNode(match, kostenDaten, konfig, withEmptyElements);

                            long matchId = match.getId();
                            // Labels with the first client entry for the account id, if any, just
                            // as in the project-element walk.
                            AusgewiesenesKontoElement ausgewiesen = extraAusgewieseneKontoElemente.stream().filter(elem -> Objects.equals(elem.getKontoElementId(), matchId)).findFirst().orElse(null);
                            if (ausgewiesen == null) {
                                childTreeNode.setTreeNodeName(match.getNummerUndName());
                            } else {
                                childTreeNode.setTreeNodeName(ausgewiesen.getBezeichnung() + " (" + match.getNummerUndName() + ")");
                            }

                            currentTreeNode.addChildTreeNode(childTreeNode);
                        }
                    });

            // All child processes are taken in the order getChildren returns them. Each must have
            // a root-account record or the walk throws.
            projektVorgang.getChildren().stream()
                    .forEach(elem -> {
                        ProjektKostenDaten kostenDaten = kostenDatenJeProjektVorgang.get(elem.getId()).stream()
                                .filter(daten -> daten.getKontoElementId() == rootKonto.getId())
                                .findAny()
                                .orElseThrow();

                        RkKostenTreeNode childTreeNode = createProjektVorgangTreeNode(elem, kostenDaten, konfig, withEmptyElements);
                        currentTreeNode.addChildTreeNode(childTreeNode);

                        // Queued for the same processing as its parent.
                        stack.add(childTreeNode);
                    });
        }
        return rootTreeNode;
    }

    /**
     * Builds the account view for a project element. Cost records are grouped by account id, and
     * the view's root account is expanded down its account hierarchy. A child account appears only
     * if it has a record and its display level is within maxDetailstufe.
     */
    private RkKostenTreeNode getProjektKostenTreeNodeKontoAnsicht(ProjektElement projekt, ProjektkostenAnsicht ansicht,
            boolean withGarantie, boolean withDetails, boolean withEmptyElements,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, int maxDetailstufe, boolean rekursiv) {

        ProjektKostenKonfiguration konfig = createDefaultKonfigBuilder(projekt, ansicht,
                withGarantie, withDetails, extraAusgewieseneKontoElemente, rekursiv).build();

        ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(ansicht.getDataServer());

        // If several records share an account id, they land in one list, and only its first entry
        // is used below.
        Map<Long, List<ProjektKostenDaten>> kostenDatenJeKontoElement = projektKostenModule.getProjektKostenDatenRekursiv(konfig).stream()
                .collect(Collectors.groupingBy(ProjektKostenDaten::getKontoElementId));

        KontoElement rootKonto = ansicht.getKontoElement();

        // get(0) takes the first record for the root account. A root account without records fails
        // here.
        ProjektKostenDaten rootKostenDaten = kostenDatenJeKontoElement.get(rootKonto.getId()).get(0);

        RkKostenTreeNode rootTreeNode = createKontoElementTreeNode(rootKonto, rootKostenDaten, konfig, withEmptyElements);

        Deque<RkKostenTreeNode> stack = new ArrayDeque<>();
        stack.add(rootTreeNode);

        while (!stack.isEmpty()) {
            RkKostenTreeNode currentTreeNode = stack.pop();
            KontoElement kontoElement = currentTreeNode.getKontoElement();

            // Accounts with no record are skipped, and so is their whole subtree.
            kontoElement.getChildren().stream()
                    .filter(elem -> kostenDatenJeKontoElement.keySet().contains(elem.getId()))
                    .forEach(elem -> {

                        ProjektkostenAnsichtKonfiguration currentKonfig = ansicht.getProjektkostenAnsichtKonfiguration(elem);
                        // The display level comes from the account's view configuration. The
                        // root-level value is used when the project is the root, and the sub-root
                        // value otherwise.
                        int anzeigeLevel = projekt.isRoot() ? currentKonfig.getAnzeigeLevelAufProjektwurzel() : currentKonfig.getAnzeigeLevelUnterProjektwurzel();

                        // Example: with maxDetailstufe 2, an account with level 2 is shown and one
                        // with level 3 is dropped together with all its descendants. The
                        // descendants are dropped even if their own level is lower, because they
                        // are never reached.
                        if (anzeigeLevel <= maxDetailstufe) {
                            ProjektKostenDaten kostenDaten = kostenDatenJeKontoElement.get(elem.getId()).get(0);
                            RkKostenTreeNode childTreeNode = createKontoElementTreeNode(elem, kostenDaten, konfig, withEmptyElements);
                            currentTreeNode.addChildTreeNode(childTreeNode);

                            // Only shown accounts are queued, so expansion stops at the first
                            // hidden level.
                            stack.add(childTreeNode);
                        }
                    });
        }

        return rootTreeNode;
    }

    /**
     * Process counterpart of the account view. The account walk and the level rule are the same as
     * for project elements, and the root decision uses projekt.isRoot of the process.
     */
    private RkKostenTreeNode getProjektKostenTreeNodeKontoAnsicht(ProjektVorgang projekt, ProjektkostenAnsicht ansicht,
            boolean withGarantie, boolean withDetails, boolean withEmptyElements,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, int maxDetailstufe, boolean rekursiv) {

        ProjektKostenKonfiguration konfig = createDefaultKonfigBuilder(projekt, ansicht,
                withGarantie, withDetails, extraAusgewieseneKontoElemente, rekursiv).build();

        ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(ansicht.getDataServer());

        Map<Long, List<ProjektKostenDaten>> kostenDatenJeKontoElement = projektKostenModule.getProjektKostenDatenRekursiv(konfig).stream()
                .collect(Collectors.groupingBy(ProjektKostenDaten::getKontoElementId));

        KontoElement rootKonto = ansicht.getKontoElement();

        // First record of the root account, as in the project-element variant.
        ProjektKostenDaten rootKostenDaten = kostenDatenJeKontoElement.get(rootKonto.getId()).get(0);

        RkKostenTreeNode rootTreeNode = createKontoElementTreeNode(rootKonto, rootKostenDaten, konfig, withEmptyElements);

        Deque<RkKostenTreeNode> stack = new ArrayDeque<>();
        stack.add(rootTreeNode);

        while (!stack.isEmpty()) {
            RkKostenTreeNode currentTreeNode = stack.pop();
            KontoElement kontoElement = currentTreeNode.getKontoElement();

            // Only accounts present in the grouped result are considered.
            kontoElement.getChildren().stream()
                    .filter(elem -> kostenDatenJeKontoElement.keySet().contains(elem.getId()))
                    .forEach(elem -> {

                        ProjektkostenAnsichtKonfiguration currentKonfig = ansicht.getProjektkostenAnsichtKonfiguration(elem);
                        // Root versus sub-root display level, chosen by whether the process is the
                        // root.
                        int anzeigeLevel = projekt.isRoot() ? currentKonfig.getAnzeigeLevelAufProjektwurzel() : currentKonfig.getAnzeigeLevelUnterProjektwurzel();

                        if (anzeigeLevel <= maxDetailstufe) {
                            ProjektKostenDaten kostenDaten = kostenDatenJeKontoElement.get(elem.getId()).get(0);
                            RkKostenTreeNode childTreeNode = createKontoElementTreeNode(elem, kostenDaten, konfig, withEmptyElements);
                            currentTreeNode.addChildTreeNode(childTreeNode);

                            // Queued only when shown, which limits the depth by display level.
                            stack.add(childTreeNode);
                        }
                    });
        }

        return rootTreeNode;
    }

    /**
     * Public entry for project elements. A project view ignores maxDetailstufe; an account view
     * uses it to limit depth. The PerformanceMeter times the whole build, and its label names the
     * view and the project.
     */
    public RkKostenTreeNode getProjektKostenTreeNode(ProjektElement projekt, ProjektkostenAnsicht ansicht,
            boolean withGarantie, boolean withDetails, boolean withEmptyElements,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, int maxDetailstufe, boolean rekursiv) {

        PerformanceMeter pm = new PerformanceMeter("getRkKostenTreeNode (Ansicht: " + ansicht.getName() + " | Projekt: " + projekt.getNummerUndName() + ")");
        RkKostenTreeNode result;
        if (ansicht.getProjektansicht()) {
            result = getProjektKostenTreeNodeProjektAnsicht(projekt, ansicht, withGarantie, withDetails, withEmptyElements,
                    extraAusgewieseneKontoElemente, rekursiv);
        } else {
            result = getProjektKostenTreeNodeKontoAnsicht(projekt, ansicht, withGarantie, withDetails, withEmptyElements,
                    extraAusgewieseneKontoElemente, maxDetailstufe, rekursiv);
        }
        // Reached only after the tree has been built.
        pm.finished(true);
        return result;
    }

    /**
     * Public entry for processes. It has no guarantee parameter and passes true to the builder in
     * either view type. Otherwise it dispatches like the project-element entry.
     */
    public RkKostenTreeNode getProjektKostenTreeNode(ProjektVorgang projekt, ProjektkostenAnsicht ansicht,
            boolean withDetails, boolean withEmptyElements,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, int maxDetailstufe, boolean rekursiv) {

        PerformanceMeter pm = new PerformanceMeter("getRkKostenTreeNode (Ansicht: " + ansicht.getName() + " | Projekt: " + projekt.getName() + ")");
        RkKostenTreeNode result;
        if (ansicht.getProjektansicht()) {
            result = getProjektKostenTreeNodeProjektAnsicht(projekt, ansicht, true, withDetails,
                    withEmptyElements, extraAusgewieseneKontoElemente, rekursiv);
        } else {
            result = getProjektKostenTreeNodeKontoAnsicht(projekt, ansicht, true, withDetails,
                    withEmptyElements, extraAusgewieseneKontoElemente, maxDetailstufe, rekursiv);
        }
        // Ends the timing that was started at the top of this method.
        pm.finished(true);
        return result;
    }
}
