/*
 * Manages portfolios and their scenarios; a scenario is a portfolio whose parent-portfolio column
 * is set. Project assignments (XPortfolioProjektelement) and person assignments (XPortfolioPerson)
 * hang off a portfolio as dependants. When the first scenario is created or the last one removed,
 * transferAttributes moves these assignments, the budget and the responsible person between parent
 * and scenario. Scenarios take start, end and archive flag from their parent. Several queries
 * check isServer() and otherwise return whatever executeOnServer() yields.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PortfolioBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Portfolio extends PortfolioBean {

    private static final Logger log = LoggerFactory.getLogger(Portfolio.class);

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        LinkedList<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
        // The DataServer is notified for every portfolio. The parent portfolio is added only for
        // scenarios.
        ret.add(getDataServer());
        if (getPortfolio() != null)
            ret.add(getPortfolio());
        return ret;
    }

    @Override
    protected void fireObjectCreate() {
        Portfolio parentPortfolio = getPortfolio();
        // Data moves only when isSzenario() holds and the parent lists no scenarios yet. The
        // parent's assignments, budget and responsible person then go to this new scenario, and
        // this happens before super.fireObjectCreate() runs.
        if (isSzenario() && parentPortfolio.getSzenarien().isEmpty()) {
            log.info(
                "Erstes Portfolioszenario angelegt, übertrage Daten auf {}(ID: {})",
                getPortfolionummer(),
                getId());
            parentPortfolio.transferAttributes(this);
        }

        super.fireObjectCreate();
    }


    /**
     * Moves rather than copies. Each project and person assignment is repointed to zielPortfolio.
     * Budget and responsible person are set on the target and then set to null on this portfolio.
     */
    public void transferAttributes(Portfolio zielPortfolio) {
        for (XPortfolioProjektelement xPortPros : getXPortfolioProjektelemente())
            xPortPros.setPortfolio(zielPortfolio);

        for (XPortfolioPerson xPortPers : getXPortfolioPersons())
            xPortPers.setPortfolio(zielPortfolio);

        zielPortfolio.setBudget(this.getBudget());
        this.setBudget(null);

        zielPortfolio.setPerson(this.getPerson_2());
        this.setPerson(null);
    }



    public Double getPlankummuliert()
    {
        // Off the server, the remote result is cast and returned. On the server, the sum starts at
        // 0.0, so a portfolio with no project assignments yields 0.0.
        if (!isServer()) {
            return (Double) executeOnServer();
        }

        Double retDouble = 0.0;

        //Summe aller Projektplanungen zusammenaddieren
        for (XPortfolioProjektelement xPortProjekt : getXPortfolioProjektelemente())
        {
            // Adds each assigned project's getSumAllPlanOderHerstellkostenProjektAnsicht() value;
            // for example, 100.0 and 250.5 give 350.5.
            retDouble += xPortProjekt.getProjekt().getSumAllPlanOderHerstellkostenProjektAnsicht();
        }



        return retDouble;
    }

    /**
     * Löscht zuerst alle Szenarien und Zuordnungen. Beim Löschen des letzten Szenarios
     * werden dessen Daten auf das Elternportfolio übertragen.
     */
    @Override
    public void removeFromSystem() {
        Portfolio parentPortfolio = getPortfolio();
        // A size of 1 means this scenario is the last one. Its assignments, budget and person move
        // back to the parent first, because the removals below would otherwise delete those
        // assignments along with it.
        if (isSzenario() && parentPortfolio.getSzenarien().size() == 1) {
            log.info(
                "Letztes Portfolioszenario gelöscht, übertrage Daten auf {}(ID: {})",
                parentPortfolio.getPortfolionummer(),
                parentPortfolio.getId());
            this.transferAttributes(parentPortfolio);
        }

        // Szenarien löschen, sollten keine existieren, ist die Liste leer
        for (Portfolio szenario : getSzenarien()) {
            szenario.removeFromSystem();
        }

        // Project assignments go through removeAllXPortfolioProjektelemente, which delegates off
        // the server. Person assignments are removed one by one, and only after that is the
        // portfolio row itself removed.
        removeAllXPortfolioProjektelemente();

        for (XPortfolioPerson xPortfolioPerson : getXPortfolioPersons()) {
            xPortfolioPerson.removeFromSystem();
        }

        super.removeFromSystem();
    }

    public void removeAllXPortfolioProjektelemente() {
        if (!isServer()) {
            executeOnServer();
        } else {
            for (XPortfolioProjektelement xPortfolioProjekt : getXPortfolioProjektelemente()) {
                xPortfolioProjekt.removeFromSystem();
            }
        }
    }

    public List<XPortfolioProjektelement> getXPortfolioProjektelemente() {
        return getLazyList(XPortfolioProjektelement.class, getDependants(XPortfolioProjektelement.class));
    }

    public List<XPortfolioPerson> getXPortfolioPersons() {
        return getLazyList(XPortfolioPerson.class, getDependants(XPortfolioPerson.class));
    }

    /**
     * Compares by reference, so a match needs getPerson_2() to return the very same instance as p.
     * Returns null when no assignment matches.
     */
    public XPortfolioPerson getXPortfolioPerson(Person p) {
        for (XPortfolioPerson xPortfolioPerson : getXPortfolioPersons()) {
            if (xPortfolioPerson.getPerson_2() == p)
                return xPortfolioPerson;
        }
        return null;
    }

    public List<Portfolio> getSzenarien() {
        return getLazyList(Portfolio.class, getDependants(Portfolio.class));
    }

    /**
     * Set by setCurrentOrdnungsknoten. On the server, each getCurrentOrdnungsknoten call
     * overwrites it with the result of the getOrdnungsManager() lookup.
     */
    Ordnungsknoten ok = null;

    public void setCurrentOrdnungsknoten(Ordnungsknoten ok) {
        this.ok = ok;
    }

    public Ordnungsknoten getCurrentOrdnungsknoten() {
        if (!isServer()) {
            return (Ordnungsknoten) executeOnServer();
        } else {
            ok = getDataServer().getPM().getOrdnungsManager().getOrdnungsknoten(this);
            return ok;
        }
    }

    /**
     * Liefert alle Projekte, die noch nicht zugewiesen wurden und im Zeitraum,
     * im Geschäftsbereich und im Standort übereinstimmen.
     */
    public List<ProjektElement> getZuweisbareProjekte() {

        if (!isServer()) {
            return (List<ProjektElement>) executeOnServer();
        } else {
            List<ProjektElement> zugeordneteProjekte = getZugewieseneProjekte();
            List<ProjektElement> retList = new LinkedList<ProjektElement>();

            // The wait comes before any Ordnungsknoten lookup in the loop below.
            getDataServer().getPM().getOrdnungsManager().waitForCurrentlyCalculating();
            Ordnungsknoten ordnungsknoten = null;
            Portfolio portfolio = this;

            // Climbs the parent chain until some portfolio yields an Ordnungsknoten. A scenario
            // without its own node uses an ancestor's node, and if no portfolio up to the root has
            // one, the result list stays empty.
            while (portfolio != null && ordnungsknoten == null) {
                ordnungsknoten = portfolio.getCurrentOrdnungsknoten();
                portfolio = portfolio.getPortfolio();
            }
            if (ordnungsknoten != null) {
                List<ProjektElement> okProjekte = ordnungsknoten.getProjekte();
                for (ProjektElement projektElement : okProjekte) {
                    // A project qualifies only if all of these hold: it is not yet assigned here,
                    // its Geschaeftsbereich and Location are the same objects by reference, and
                    // its runtime overlaps this portfolio's start and end. For a scenario, that
                    // start and end come from the parent.
                    if (!zugeordneteProjekte.contains(projektElement)) {
                        if (projektElement.getGeschaeftsbereich() == this.getGeschaeftsbereich() &&
                            projektElement.getLocation() == this.getLocation() &&
                            DateUtil.zeitraumUeberlappend(projektElement.getLaufzeitStart(), projektElement.getLaufzeitEnde(), this.getStart(), this.getEnde())) {
                            retList.add(projektElement);
                        }
                    }
                }
            }
            return retList;
        }
    }

    public List<ProjektElement> getZugewieseneProjekte() {

        if (!isServer()) {
            return (List<ProjektElement>) executeOnServer();
        } else {
            List<ProjektElement> ret = new LinkedList<ProjektElement>();
            // Reads assignment rows directly by portfolio_id and returns their projects in query
            // order. A project assigned twice appears twice in the list.
            List<XPortfolioProjektelement> xlist = getAll(XPortfolioProjektelement.class, "portfolio_id=" + getId(), null);
            for (XPortfolioProjektelement xPortfolioProjektelement : xlist) {
                ret.add(xPortfolioProjektelement.getProjekt());
            }
            return ret;
        }
    }

    public void removeXPortfolioProjektelement(ProjektElement elem) {
        // Removes the assignments of this element in this portfolio only, because the query filters
        // by portfolio_id and projektelement_id.
        for (XPortfolioProjektelement xPortPro : getAll(XPortfolioProjektelement.class, "portfolio_id=" + getId() + " AND projektelement_id = " + elem.getId(), null)) {
            xPortPro.removeFromSystem();
        }
    }

    public boolean hasSzenarienMitZugewiesenenProjekten() {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }

        for (Portfolio portfolio : getSzenarien()) {
            // Stops at the first scenario that has any assigned project. Returns false when there
            // are no scenarios at all.
            if (!portfolio.getZugewieseneProjekte().isEmpty())
                return true;
        }

        return false;
    }

    public XPortfolioProjektelement createXPortfolioProjektelement(ProjektElement elem) {
        HashMap<String, Object> attrMap = new HashMap<String, Object>();
        attrMap.put("portfolio_id", getId());
        attrMap.put("projektelement_id", elem.getId());
        // Builds the assignment row from a column map of portfolio_id and projektelement_id, then
        // loads it back through getObject.
        return (XPortfolioProjektelement) getObject(createObject(XPortfolioProjektelement.class, attrMap));
    }

    public Geschaeftsbereich getGeschaeftsbereich()
    {
        return (Geschaeftsbereich) super.getGeschaeftsbereichId();
    }

    public Location getLocation()
    {
        return (Location) super.getLocationId();
    }

    public boolean isSzenario() {
        // A portfolio is a scenario exactly when its parent column is non-null. getStart, getEnde
        // and getIsarchiv all branch on this test.
        return super.getPortfolioId() != null;
    }

    public Portfolio getPortfolio()
    {
        return (Portfolio) super.getPortfolioId();
    }

    public Person getErsteller()
    {
        return (Person) super.getErstellerId();
    }

    public Person getPerson_2()
    {
        return (Person) super.getVerantwortlicherId();
    }

    /**
     * Writes the same verantwortlicher column that getPerson_2 reads, which lets
     * transferAttributes move and clear the person.
     */
    public void setPerson(Person p)
    {
        super.setVerantwortlicherId(p);
    }

    public void setLocation(Location loc)
    {
        super.setLocationId(loc);
    }

    public void setGeschaeftsbereich(Geschaeftsbereich gb)
    {
        super.setGeschaeftsbereichId(gb);
    }

    public ProjektUntertyp getPuT()
    {
        return (ProjektUntertyp) super.getProjektUntertyp();
    }

    public void setPuT(ProjektUntertyp put)
    {
        super.setProjektUntertyp(put);
    }

    @Override
    public DateUtil getStart(){

        /*
         * wenn das Portfolio kein Szenario ist, dann soll es sein eigenes Datum nutzen
         */
        if(!isSzenario())
            return super.getStart();

        /*
         * andernfalls soll es das Datum des "Vater-Portfolios" benutzen
         */
        return ((Portfolio)super.getPortfolioId()).getStart();

    }

    @Override
    public DateUtil getEnde(){

        /*
         * wenn das Portfolio kein Szenario ist, dann soll es sein eigenes Datum nutzen
         */
        if(!isSzenario())
            return super.getEnde();

        /*
         * andernfalls soll es das Datum des "Vater-Portfolios" benutzen
         */
        return ((Portfolio)super.getPortfolioId()).getEnde();

    }

    @Override
    public boolean getIsarchiv() {
        // Bei Portfolioszenarien immer den Archiv von Elternportfolio verwenden
        if (isSzenario()) {
            return getPortfolio().getIsarchiv();
        } else {
            return super.getIsarchiv();
        }
    }

    @Override
    public TranslatableString getKlassenname() { return new TranslatableString("Portfolio"); }

    /**
     * Deletion rules per referencing column: a PortfolioId reference passes as OK.
     * ProjektUntertyp, LocationId, VerantwortlicherId, ErstellerId and GeschaeftsbereichId
     * references report an in-use error.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektUntertyp(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPortfolioId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnVerantwortlicherId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnErstellerId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); }

    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // Dokument deletion checks are added to the same result entry after the inherited checks,
        // using the same pool.
        super.checkDeletion(forkJoinPool, currentObjectEntry);

        Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
