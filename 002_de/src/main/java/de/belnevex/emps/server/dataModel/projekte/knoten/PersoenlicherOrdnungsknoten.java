/*
 * Represents a personal portfolio node: a saved filter over the projects of one Ordnungsknoten,
 * made of up to five value ranges (OrdnungsKnotenWertebereich) joined by AND or OR. Most queries
 * check isServer() first; on a client they pass the same arguments to executeOnServer and return
 * its result, and on the server they do the work. On the server, projects are found either through
 * the PersoenlicherOrdnungsknotenManager or by building an SQL condition from the node's own
 * clause plus each range's condition, then filtering the IDs through each range in memory. On a
 * client, the list of relevant Ordnungsknoten for XML export is cached under a lock, and any
 * attribute change clears it.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PersoenlicherOrdnungsknotenBean;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.XPersoenlicherOrdnungsknotenPerson;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Der persoenliche Ordnungsknoten gehoert zu einem Ordnungsknoten. Er filtert dessen Projekte anhand von Wertebereichen.
 */
public class PersoenlicherOrdnungsknoten extends PersoenlicherOrdnungsknotenBean {
    private static final Logger log = LoggerFactory.getLogger(PersoenlicherOrdnungsknoten.class);
    private DataServer dataServer;
    private List<Ordnungsknoten> allRelevantenOrdnungsknotenForXmlExport;
    /**
     * Guards the client-side cache in getAllRelevantenOrdnungsknotenForXmlExport, so concurrent
     * callers make at most one server round trip while the cache is empty.
     */
    private final Object allRelevantenOrdnungsknotenForXmlExportLock = new Object();
    private static final String STRING_UND = " AND ";
    private static final String STRING_ODER = " OR ";

    public static final String PK_MAB_STRING = "M_PJM.F_Portfolioknoten";

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // When this node is created, both its Ordnungsknoten and the data server are informed.
        return Arrays.asList(new PersistentEMPSObject[] {getOrdnungsknoten(), getDataServer()});
    }

    @Override
    public void removeFromSystem() {
        if (!isServer()) {		//fuehrt die Methode auf dem Server aus
            executeOnServer();
        } else
        {
            // Collects the node's value ranges and its person links, then removes each one before
            // the node itself is deleted, so no dependent is left pointing at a deleted row.
            Set<PersistentEMPSObject> toBeRemoved = new HashSet<PersistentEMPSObject>();
            toBeRemoved.addAll(getWertebereiche());
            toBeRemoved.addAll(getXPersoenlicherOrdnungsknotenPersons());
            for (PersistentEMPSObject object : toBeRemoved)
            {
                object.removeFromSystem();
            }
            deleteObject();
        }
    }

    @Override
    public boolean isAvailableFor(ThreadContext context) {
        // The base check must pass first; after that, admins see every node, and anyone else only
        // sees nodes the manager lists for them; with no rights person the answer is false.
        boolean isAvailable = super.isAvailableFor(context);
        if(isAvailable){
            Person p = null;
            p = getDataServer().getRechtePersonFor(context);
            if(p!=null){
                if(p.getIsAdmin())
                {
                    return true;
                }
                return getDataServer().getPM().getPersoenlicheOrdnungsknotenForPerson(p).contains(this);
            }
            else {
               return false;
            }
        }
        return false;
    }

    /**
     * Legt einen neuen Wertebereich (Kriterium) an diesem Knoten an.
     * @return das Krit
     */
    public OrdnungsKnotenWertebereich createKriterium(OrdnungsknotenKriterium krit, Object wert_min, Object wert_max, Boolean isGarantie, Person person, Location loc, Projekttyp typ, Boolean typ_verneint, Company auftragGeber) {
        if (!isServer()) {
            return (OrdnungsKnotenWertebereich) executeOnServer(krit, wert_min, wert_max, isGarantie, person, loc, typ, typ_verneint, auftragGeber);
        }

        // Counts ranges already stored for this node, so a sixth call fails before anything is
        // written.
        if (getWertebereiche().size() >= 5) {
            throw new IllegalStateException("Nicht mehr als 5 Kriterien sind erlaubt");
        }
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        Long minWert = null;
        Long maxWert = null;
        Collection<Geschaeftsbereich> geschBer = null;
        Collection<Vkgruppe> vkGruppen = null;
        // Each criterion decides what goes into wert_min and wert_max; a criterion not listed
        // below leaves both as null. Missing required values throw a NullPointerException with no
        // message.
        if (krit==OrdnungsknotenKriterium.KUNDE) {
            if (auftragGeber == null) {
                throw new NullPointerException();
            } else {
                // Customer ranges store only the company ID; wert_min and wert_max remain null.
                attributes.put("company_id", auftragGeber.getId());
            }
        } else if (krit==OrdnungsknotenKriterium.WERT) {
            minWert = (Long) wert_min;
            maxWert = (Long) wert_max;
            if (minWert == null || maxWert == null) {
                throw new NullPointerException();
            }
        } else if (krit==OrdnungsknotenKriterium.GB) {
            // For business-area and sales-group criteria, wert_min is fixed at 1 and wert_max
            // remains null; a null wert_min gives an empty list.
            minWert = 1L;
            if (wert_min == null) {
                geschBer = Collections.emptyList();
            } else {
                geschBer = getLazyList(Geschaeftsbereich.class, (List) wert_min);
            }
        } else if (krit==OrdnungsknotenKriterium.PRIO) {
            minWert = (Long) wert_min;
            maxWert = (Long) wert_max;
            if (minWert == null || maxWert == null) {
                throw new NullPointerException();
            }
        } else if (krit==OrdnungsknotenKriterium.GAR) {
            // Guarantee ranges need both the flag and a project type; the type is stored by its
            // enum name.
            if (isGarantie == null) {
                throw new NullPointerException();
            }
            attributes.put("isgarantie", isGarantie);
            if (typ == null) {
                throw new NullPointerException();
            }
            attributes.put("projekt_typ_str", typ.name());
        } else if (krit==OrdnungsknotenKriterium.START) {
            if (wert_min == null) {
                throw new NullPointerException();
            }
            // Start dates are stored as sortable longs (see longFromDate); the upper bound is
            // optional and stays null if no end date is given.
            minWert = longFromDate((Date) wert_min);
            if (wert_max != null) {
                maxWert = longFromDate((Date) wert_max);
            }

            DateFormat.getDateInstance(DateFormat.MEDIUM);
        } else if (krit==OrdnungsknotenKriterium.VKGR) {
            minWert = 1L;
            if (wert_min == null) {
                vkGruppen = Collections.emptyList();
            } else {
                vkGruppen = getLazyList(Vkgruppe.class, (List) wert_min);
            }
        }  else if (krit==OrdnungsknotenKriterium.P) {
            minWert = (Long) wert_min;
            maxWert = (Long) wert_max;
            if (minWert == null || maxWert == null) {
                throw new NullPointerException();
            }
            // Percentage bounds must satisfy 0 <= min <= max <= 100; for example, min 20 with max
            // 10 is rejected.
            if (minWert < 0 || maxWert > 100 || maxWert < minWert) {
                throw new IllegalArgumentException("Ungültiger Wertebereich");
            }
        } else if (krit==OrdnungsknotenKriterium.GELEISTET) {
            minWert = (Long) wert_min;
            maxWert = (Long) wert_max;
            if (minWert == null || maxWert == null) {
                throw new NullPointerException();
            }
        }
        attributes.put("wert_min", minWert);
        attributes.put("wert_max", maxWert);
        // rechenknoten_id is the same column that getWertebereiche reads, so the new range appears
        // in that list straight away.
        attributes.put("rechenknoten_id", getId());
        attributes.put("ordnungsknotenkriterium_str", krit.name());

        return (OrdnungsKnotenWertebereich) getObject(createObject(OrdnungsKnotenWertebereich.class, attributes));
    }

    /**
     * @return Alle Projekte, die dem persoenlichen Ordnungsknoten zugeordnet sind.
     */
    public List<ProjektElement> getProjekte() {
        if (!isServer()) {		//fuehrt die Methode auf dem Server aus
            return (List<ProjektElement>) executeOnServer();
        }

        // The manager does the selection; this method only routes the call to the server.
        return getDataServer().getPM().getPersoenlicherOrdnungsknotenManager().projekteFor(this);
    }

    @Override
    public DataServer getDataServer() {
        // The DataServer for this object's store is looked up on first use and then reused.
        if(dataServer == null){
            dataServer = DataServer.getInstance(getObjectStore());
        }
        return dataServer;
    }

    public String getConditionalExpression() {
        if (!isServer()) {		//fuehrt die Methode auf dem Server aus
            return (String) executeOnServer();
        }

        // Builds "(node clause) AND (NOT is_template) and (…)". With no ranges the inner part is
        // "0 = 1", so no project matches.
        String conditionExpression = "(" + getOrdnungsknoten().getSQLWhereClauseForProjekteRekursiv() + ") AND (NOT is_template) and (";
        if (getWertebereiche().size() == 0) {
            conditionExpression += "0 = 1)";
        } else {
            ListIterator<OrdnungsKnotenWertebereich> li = getWertebereiche().listIterator();
            while (li.hasNext()) {
                // hasPrevious is false only before the first next(), so the AND/OR joiner goes
                // only between terms. Two ranges A and B under OR give "((A) OR (B))" inside the
                // outer brackets.
                if (li.hasPrevious()) {
                    conditionExpression += getVerknuepfungsString();
                }
                OrdnungsKnotenWertebereich wertebereich = li.next();
                conditionExpression += "(" + wertebereich.getConditionExpression() + ")";
            }
            conditionExpression += ")";
        }
        return conditionExpression;
    }

    private long longFromDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Packs a date as year*10000 + month*100 + day, with Calendar.MONTH counting from 0. Day 5
        // of the third month in year Y becomes Y*10000 + 205. Numeric order then matches date
        // order.
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH)) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    public List<OrdnungsKnotenWertebereich> getWertebereiche() {
        // Ranges are the dependants whose rechenknoten_id points at this node.
        return getLazyList(OrdnungsKnotenWertebereich.class, getDependants(OrdnungsKnotenWertebereich.class, "rechenknoten_id"));
    }

    public Person getPersonErsteller() {
        return (Person) getPersonIdErsteller();
    }

    public Ordnungsknoten getOrdnungsknoten() {
        return (Ordnungsknoten) getOrdnungsknotenId();
    }

    public void setOrdnungsknoten(Ordnungsknoten newOk) {
        super.setOrdnungsknotenId(newOk);
    }

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        // Only the client keeps the export cache, so any change to this node forces the next
        // request to fetch it from the server again.
        if (!isServer())
        {
            allRelevantenOrdnungsknotenForXmlExport = null;
        }
        super.fireObjectChange(attribute, newValue);
    }

    public String getIconKey() {
        return "portfolio_knoten";
    }

    public List<ProjectQueryUebersichtDataCollection> getAllProjectQueryUebersichtsDCs() {
        List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<ProjectQueryUebersichtDataCollection>();
        // The maps are gathered on the server; wrapping them in data collections happens locally.
        DataServer dataServer = DataServer.getInstance(getObjectStore());
        List<Map<Object, Object>> dataMaps = getAllProjectQueryUebersichtsDCMaps();
        for (Map<Object, Object> dataMap : dataMaps) {
            ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
        }
        return ret;
    }

    public List<Map<Object, Object>> getAllProjectQueryUebersichtsDCMaps() {
        if(!isServer()){
            return (List<Map<Object, Object>>) executeOnServer();
        }
        LinkedList<Map<Object, Object>> ret = new LinkedList<Map<Object, Object>>();
        for (ProjektElement pe : getProjekte()) {
            // Projects not available in the current thread context contribute no maps.
            if (pe.isAvailableFor()) {
                ret.addAll(pe.getQueryUebersichtsDataCollectionMapsAllQueries());
            }
        }
        return ret;
    }

    @Override
    public void setBeschreibung(String beschreibung) {
        super.setBeschreibung(beschreibung);
        // Renaming or changing the description also stamps the change date with the server's time.
        updateAenderungsdatum();
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        updateAenderungsdatum();
    }

    private void updateAenderungsdatum() {
        super.setAenderungsdatum(getServerDate());
    }

    public Map<Object, Object> getBasisDataMap() {
        if (!isServer()) {
            return (Map<Object, Object>) executeOnServer();
        }
        return new OrdnungsknotenBasisDataCollection().provideDataMap(this);
    }

    private String getVerknuepfungsString() {
        return getIsOderVerknuepft() ? STRING_ODER : STRING_UND;
    }

    public boolean getIsOderVerknuepft() {
        // A stored null counts as false, so a node without the flag set uses AND.
        return ObjectUtils.coalesce(super.getIsoderverknuepft(), Boolean.FALSE);
    }

    public void setIsOderVerknuepft(boolean isoderverknuepft) {
        super.setIsoderverknuepft(isoderverknuepft);
    }

    public List<Long> getFilteredIDs(List<Long> source) {
        // With AND, the list passes through each range filter in turn, and each step narrows the
        // previous result. With no ranges, the input comes back unchanged.
        if(!getIsOderVerknuepft()){
            for (OrdnungsKnotenWertebereich pkWb : getWertebereiche()) {
                source = pkWb.getFilteredIDs(source);
            }
        }else{
            // With OR, the IDs that pass each range are merged into one set. A copy of the input
            // then keeps only those IDs, so the input order and any duplicates stay as they were.
            // With no ranges, the set is empty and so is the result.
            Set<Long> theIDs = new HashSet<Long>();
            for (OrdnungsKnotenWertebereich pkWb : getWertebereiche()) {
                theIDs.addAll(pkWb.getFilteredIDs(source));
            }
            source = new ArrayList<Long>(source);
            source.retainAll(theIDs);
        }

        return source;
    }

    public int getSumProjectCount(ThreadContext con) {
        if (!isServer()) {
            return (Integer) executeOnServer(con);
        }

        int sum = 0;
        if (getProjekte() != null) {
            for (ProjektElement p : getProjekte()) {
                // A null context counts every project; otherwise only projects available for that
                // context are counted.
                if(con == null || p.isAvailableFor(con)){
                    sum++;
                }
            }
        }
        return sum;
    }

    public List<Ordnungsknoten> getAllRelevantenOrdnungsknotenForXmlExport() {
        if (!isServer()) {
            // Checking and filling the cache inside one synchronized block means threads that
            // arrive together share a single server result.
            synchronized (allRelevantenOrdnungsknotenForXmlExportLock) {
                if(allRelevantenOrdnungsknotenForXmlExport == null)
                {
                    allRelevantenOrdnungsknotenForXmlExport = (List<Ordnungsknoten>) executeOnServer();
                }
                return allRelevantenOrdnungsknotenForXmlExport;
            }
        }

        List<ProjektElement> projekte = getProjekte();
        Set<Ordnungsknoten> set = new HashSet<Ordnungsknoten>();
        // Each project adds its current Ordnungsknoten. The set removes duplicates, so the
        // returned list has no set order.
        for (ProjektElement projektElement : projekte) {
            set.add(projektElement.getCurrentOrdnungsknoten());
        }

        return new ArrayList<Ordnungsknoten>(set);
    }


    /**
     * Eine spezielle Auswahl von Projekten nach Kriterien
     */
    public List<ProjektElement> getProjekte(OrdnungsknotenKriterium krit, Object wertMin, Object wertMax) {
        if (!isServer()) {
            return (List<ProjektElement>) executeOnServer(krit, wertMin, wertMax);
        }

        // Integer bounds are widened to Long, because longs are what createKriterium stores for
        // the numeric criteria.
        if(wertMin instanceof Integer){
            wertMin = (((Integer) wertMin).longValue());
        }
        if(wertMax instanceof Integer){
            wertMax = (((Integer) wertMax).longValue());
        }

        return getDataServer().getPM().getPersoenlicherOrdnungsknotenManager().projekteFor(this, krit, wertMin, wertMax);
    }

    public List<Long> getProjektIDsFromDB() {
        // If the AND branch fails, this empty list is returned and the exception is logged.
        List<Long> ret = Collections.emptyList();
        List<String> sort = Collections.singletonList("projektelement.projektnummer_full");
        if (getIsOderVerknuepft()) {
            Set<Long> allIDs = new HashSet<Long>();
            String okClause = getOrdnungsknoten().getSQLWhereClauseForProjekteRekursiv();
            // In OR mode, the base list is every project under the node's clause, sorted by full
            // project number. Each range then runs its own query, with template exclusion, and its
            // own in-memory filter; only IDs found by at least one range are kept, in base order.
            ret = new ArrayList<Long>(getObjectStore().getAll("projektelement", okClause, sort));
            for (OrdnungsKnotenWertebereich wb : getWertebereiche()) {
                String whereClause = "(" + okClause + ") AND (NOT is_template) and (" + wb.getConditionExpression() + ")";
                allIDs.addAll(wb.getFilteredIDs(getObjectStore().getAll("projektelement", whereClause, sort)));
            }
            ret.retainAll(allIDs);
        } else {
            try {
                // In AND mode, one query with all conditions joined runs first, and getFilteredIDs
                // then narrows the result range by range.
                String whereClause = getConditionalExpression();
                ret = getFilteredIDs(getObjectStore().getAll("projektelement", whereClause, sort));
            } catch (Exception e) {
                log.error("Caught Exception", e);
            }
        }
        return ret;
    }

    /**
     * Sucht nach allen {@link Person}en, für bei denen eine bestimmte {@link Firmenrolle} in einem {@link ProjektElement} unterhalb des {@link PersoenlicherOrdnungsknoten}s existiert
     */
    public List<Person> getAllPersonenMitProjektrolle(Firmenrolle firmenrolle, boolean isRekursiv) {
        // The null check comes before delegation, so a client call fails locally without a server
        // round trip.
        if(firmenrolle == null) {
            throw new NullPointerException("Die Firmenrolle darf nicht null sein.");
        }

        if (!isServer()) {
            return (List<Person>) super.executeOnServer(firmenrolle, Boolean.valueOf(isRekursiv));
        }

        List<Person> list = new ArrayList<Person>();
        // The candidate projects come from the same lookup the XML templates use, which is
        // recursive when isRekursiv is set.
        List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(this, isRekursiv, false, null);
        for (ProjektElement projektElement : objectOfInteresst) {
            List<XProjektelementFirmenrollePerson> rollen = projektElement.getRollen();
            for (XProjektelementFirmenrollePerson projektelementFirmenrollePerson : rollen) {
                Person person = projektelementFirmenrollePerson.getPerson_2();
                if(firmenrolle.equals(projektelementFirmenrollePerson.getFirmenrolle())) {
                    // Each person is added once, in the order first met; role entries without a
                    // person are skipped.
                    if(person != null && !list.contains(person)) {
                        list.add(person);
                    }
                }
            }
        }
        return list;
    }

    public List<XPersoenlicherOrdnungsknotenPerson> getXPersoenlicherOrdnungsknotenPersons() {
        return getGreedyList(XPersoenlicherOrdnungsknotenPerson.class, getDependants(XPersoenlicherOrdnungsknotenPerson.class, "persoenlicher_ordnungsknoten_id"));
    }

    /**
     * Erzeugt ein neues Set, bei dem alle {@link Ordnungsknoten} des {@link PersoenlicherOrdnungsknoten}s gespeichert werden, bis zur Root.
     */
    public Set<Ordnungsknoten> getOrdnungsknotenPathToRoot()
    {
        Set<Ordnungsknoten> retSet = new HashSet<Ordnungsknoten>();
        Ordnungsknoten parent = getOrdnungsknoten();

        // Walks up from this node's own Ordnungsknoten, which is included, to the root. If no
        // Ordnungsknoten is set, the result is empty.
        while(parent != null)
        {
            retSet.add(parent);
            parent = parent.getParent();
        }

        return retSet;
    }

    public boolean isEditableFor(IPerson p)
    {
        // Administrators and the node's creator may edit it.
        return p.isAdministrator() || p.equals(getPersonErsteller());
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Persönlicher Ordnungsknoten");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonIdAenderer(
            DeletionCheckResultEntry parent) {
        // Deleting the person recorded as last modifier never blocks deletion; the result names
        // the person_id_aenderer column.
        return new DeletionCheckResultEntryOK(this, "person_id_aenderer");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonIdErsteller(
            DeletionCheckResultEntry parent) {
        // The creator and the Ordnungsknoten references likewise never block a deletion check.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No other objects receive log entries for changes to this node.
        return Arrays.asList();
    }

}
