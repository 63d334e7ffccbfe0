package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Blvstatus;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {
    private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

    public ProjektElement createProjektElement(String projektnummerFull, String bezeichnung, String beschreibung, java.util.Date start, java.util.Date ende) {
	if (!isServer()) {
	    return (ProjektElement) executeOnServer(projektnummerFull, bezeichnung, beschreibung, start, ende);
	}

	// Any conflict reported by the numbering strategy aborts creation; the caller gets null and
	// the reasons are only written to the log.
	List<SetProjektnummerIssue> konflikte = canCreateProjektelementWithProjektnummerFull(projektnummerFull);

	if(!konflikte.isEmpty()) {
	    String konflikteAsString = konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
	    log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, konflikteAsString);
	    return null;
	}

	Object projektnummerStrategieNameAsPGObject = null;
	try {
	    projektnummerStrategieNameAsPGObject = getProjektnummerStrategie().asPGObject();
	} catch (SQLException e) {
	    log.error("Projektelement {} kann nicht angelegt werden. Problem mit der Projektnummer-Strategie", projektnummerFull);
	    return null;
	}

	// A status that is missing, or that fails to convert, is stored as null and does not stop the
	// creation.
	ProjektElementStatus status = ProjektElementStatus.getInitialFor(getProjektTyp());

	Object statusAsPGObject = null;
	if (status != null) {
	    try {
		statusAsPGObject = status.asPGObject();
	    } catch (SQLException e) {
		e.printStackTrace();
	    }
	}

	HashMap<String, Object> attributes = new HashMap<>();
	attributes.put("projektelement_id", this);
	attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsPGObject);
	attributes.put("projektnummer_full", projektnummerFull);
	attributes.put("name", bezeichnung);
	attributes.put("laufzeit_start", start);
	attributes.put("laufzeit_ende", ende);
	// Start and end fill both the runtime and the initial schedule, so the two match when the
	// element is created.
	attributes.put("anfangstermin_start", start);
	attributes.put("anfangstermin_ende", ende);
	// Template and warranty flags are taken over from this element, the parent.
	attributes.put("is_template", getIsTemplate());
	attributes.put("status_string", statusAsPGObject);
	attributes.put("status_date", getDataServer().getServerDate());
	attributes.put("isgarantie", getIsgarantie());
	ProjektElement elem = (ProjektElement) getObject(createObject(ProjektElement.class, attributes));
	return elem;
    }

    public SDBeleg createSDBeleg(String belegnummer, String bezeichnung, double nettowert, Date kundenbestelldatum, String kundenbestellnummer, Filterkriterium1 filterkriterium1, Vkgruppe vkgruppe, Waehrung waehrung, Boolean isRootBeleg, Company kundeExtern) {
	HashMap<String, Object> attributes = new HashMap<>();
	attributes.put("projektelement_id", this);
	attributes.put("bezeichnung", bezeichnung);
	attributes.put("nettowert",nettowert);
	attributes.put("kundenbestelldatum",kundenbestelldatum);
	attributes.put("kundenbestellnummer",kundenbestellnummer);
	attributes.put("a_filterkriterium1_id",filterkriterium1);
	attributes.put("a_vkgruppe_id",vkgruppe);
	attributes.put("a_waehrung_id",waehrung);
	attributes.put("belegnummer",belegnummer);
	attributes.put("isrootbeleg",isRootBeleg);
	attributes.put("company_id",kundeExtern);


	return (SDBeleg) getObject(createObject(SDBeleg.class, attributes));
    }

    Ordnungsknoten ok=null;
    public void setCurrentOrdnungsknoten(Ordnungsknoten ok){
	this.ok = ok;
    }
    public Ordnungsknoten getCurrentOrdnungsknoten(){
	if (!isServer()) {
	    return (Ordnungsknoten) executeOnServer();
	}


	// The looked-up node is cached in the field. When the root has no node of its own, the element
	// falls back to the root of the ordering tree, so a node is always returned.
	if(ok == null){
	    ok = getDataServer().getPM().getOrdnungsManager().getOrdnungsknoten(getRootElement());
	    if(ok == null){
		ok = DataServer.getInstance(getObjectStore()).getPM().getOrdnungsbaumWurzel();
	    }
	}
	return ok;
    }

    public Ordnungsknoten getParentOrdnungsknoten() {
	if (!isServer()) {
	    return (Ordnungsknoten) executeOnServer();
	}

	ProjektElement root = getRootElement();

	Ordnungsknoten ret = root.getCurrentOrdnungsknoten();

	return ret;
    }

    public Double nettoAuftragswert = null;
    private static Set<ObjectStore> listening = new HashSet<>();
    private static Comparator rollenComparator;

    /**
     * Computed again on every call, with a missing net value counted as 0.0.
     */
    public double getGesamtNettoAuftragsWertForRoot() {
	double retDouble = 0.0;
	for(SDBeleg beleg: getAllSDBelege()) {
	    retDouble+=beleg.getNettowert()!=null?beleg.getNettowert().doubleValue():0.0;
	}
	return retDouble;
    }

    public double getGesamtNettoAuftragsWert() {
	if(!isServer()) {
	    return (Double)executeOnServer();
	}


	// Summed once and then cached; later changes to the SD documents are not reflected. Unlike the
	// root variant, a null net value is unboxed here and is not treated as 0.
	if(nettoAuftragswert==null) {
	    nettoAuftragswert = 0.0;

	    for(SDBeleg beleg : getAllSDBelege()) {
		nettoAuftragswert+=beleg.getNettowert();
	    }

	}

	return nettoAuftragswert!=null?nettoAuftragswert.doubleValue():0.0;
    }

    public Geschaeftsbereich getGeschaeftsbereich() {
	return (Geschaeftsbereich) getRootElement().getAGeschaeftsbereichId();
    }

    public Planversion getPlanversion() {
	return getGeschaeftsbereich() == null ? null : getGeschaeftsbereich().getPlanversion();
    }

    public Person getKaufmAnsprechpartner() {
	return (Person) getKaufmPersonId();
    }

    public Person getTechnAnsprechpartner() {
	return (Person) getTechnPersonId();
    }

    public Person getProjAnsprechpartner() {
	return (Person) getProjPersonId();
    }

    public void setKaufmAnsprechpartner(Person p) {
	setKaufmPersonId(p);
    }

    public void setTechnAnsprechpartner(Person p) {
	setTechnPersonId(p);
    }

    public void setProjAnsprechpartner(Person p) {
	setProjPersonId(p);
    }

    public void setBuchbarRekursiv(boolean bool) {
	if (!isServer()) {
	    executeOnServer(bool);
	} else {
	    setIsbuchbar(bool);
	    for (ProjektElement elem : getChildren()) {
		elem.setBuchbarRekursiv(bool);
	    }
	}
    }

    public void setPlanbarRekursiv(boolean bool) {
	if (!isServer()) {
	    executeOnServer(bool);
	} else {
	    super.setIsplanbar(bool);

	    // Works on a copy because the loop below changes type and status of the work packages and
	    // may remove data that the live list depends on.
	    List<Arbeitspaket> copyAPList = new ArrayList<Arbeitspaket>(getArbeitspakete());

	    // Switching planning off resets a root element to top-down planning, deletes all planned
	    // costs on its accounts, clears the cost ceiling and drops the planning data of its work
	    // packages.
	    if (bool == false) {
		if (isRoot()) {
		    this.setPlanungsMethode(Planungsmethode.TOP_DOWN);
		}
		// Plankosten löschen
		for (XProjektKonto xproko : getXProjektKonten()) {
		    for (Plankosten pk : xproko.getAllPlankosten()) {
			pk.removeFromSystem();
		    }
		}
		setHerstellkostenMax(null);

		// Zuordnungen und Plantage, bei AP globale Zuordnungen
		for (Arbeitspaket ap : copyAPList) {
		    // Work packages typed for external temporary staffing keep their assignments and
		    // planned hours.
		    if(ap.getTyp().isPlanbarExternArbeitnehmerUeberlassung()) {
			continue;
		    }
		    // Copied first because removeFromSystem changes the live assignment list while it is
		    // being iterated.
		    List<IAbstractAPZuordnung> copyAPZList = new ArrayList<IAbstractAPZuordnung>(ap.getZuordnungen());
		    for (IAbstractAPZuordnung apz : copyAPZList) {
			// Skill assignments are always removed; team assignments are removed only when they
			// are not bookable, so bookable ones survive.
			if ((apz instanceof APZuordnungSkills)
				|| ((apz instanceof APZuordnungTeam) && !((APZuordnungTeam) apz).getIstBuchbar()))
			    apz.removeFromSystem();
		    }
		    try {
			ap.setPlanStunden(Duration.ZERO_DURATION);
		    } catch (IllegalPlanException e) {
			e.printStackTrace();
		    }
		    // Only work packages that are still in planning or rework are moved to the status with
		    // constant 1; other statuses are left unchanged.
		    if (ap.getStatus().isPlanung() || ap.getStatus().isNacharbeit())
			ap.setStatus(getObjectsByJavaConstant(APStatus.class, 1));
		    ap.setTyp(getObjectsByJavaConstant(APTyp.class, 1));
		}
	    } else {
		// Switching planning on only changes the type of work packages that are currently not
		// plannable; their assignments and hours are not restored.
		for (Arbeitspaket ap : copyAPList) {
		    if (ap.getTyp().isNichtPlanbar()) {
			ap.setTyp(getObjectsByJavaConstant(APTyp.class, 2));
		    }
		}
	    }
	    // Children are handled after this element, so the whole subtree ends up with the same
	    // flag.
	    for (ProjektElement elem : getChildren()) {
		elem.setPlanbarRekursiv(bool);
	    }
	}
    }

    public void setGarantieRekursiv(boolean bool) {
	if (!isServer()) {
	    executeOnServer(bool);
	} else {
	    setIsgarantie(bool);
	    // Marking an element as warranty makes it non-bookable. The flag is cleared on this
	    // element, and each child clears its own flag through the recursive call.
	    if(bool) {
		setIsbuchbar(false);
	    }
	    for (ProjektElement elem : getChildren()) {
		elem.setGarantieRekursiv(bool);
		if(bool) {
		    setIsbuchbar(false);
		}
	    }
	}
    }

    public void setGeschaeftsbereich(Geschaeftsbereich bereich) {
	if (!isServer()) {
	    executeOnServer(bereich);
	} else {
	    List<ProjektUntertyp> projektUnterTypen = getDataServer().getPM().getProjektUnterTypenForGbPtyp(bereich, getProjektTyp());
	    ProjektUntertyp projektUnterTyp = projektUnterTypen.stream().filter(typ -> typ.getIsDefault()).findAny().orElse(null);

	    // When no default subtype exists for this business area and project type, one is created
	    // as the default, so the element always gets a subtype.
	    if (projektUnterTyp == null) {
		projektUnterTyp = getDataServer().getPM().createProjektUntertyp(getProjektTyp(), bereich, true);
	    }

	    setAGeschaeftsbereichId(bereich);
	    setAProjektUntertyp(projektUnterTyp);
	}
    }

    private Dependency getArbeitspaketeDependancy() {
	return getDependancy(Arbeitspaket.class, Arrays.asList("nummer"));
    }

    public List<Arbeitspaket> getArbeitspakete() {
	return getLazyList(Arbeitspaket.class, getArbeitspaketeDependancy().getDependencies());
    }

    private List<BestellungLieferungVersand> blvs = null;
    /**
     * The result is cached in the field on the first call and never rebuilt, so BLVs added later
     * do not show up on this instance.
     */
    public List<BestellungLieferungVersand> getBestellunLieferungVersand() {
	if(blvs == null){
	    // Ordered only by number, with null read as 0: two BLVs with the same number count as
	    // equal, and the set keeps just the first one.
	    Set<BestellungLieferungVersand> ret = new TreeSet<BestellungLieferungVersand>((o1, o2) -> {
		int nummer1 = 0;
		int nummer2 = 0;
		if (o1.getNummer() != null) {
		    nummer1 = o1.getNummer();
		}
		if (o2.getNummer() != null) {
		    nummer2 = o2.getNummer();
		}

		return nummer1 - nummer2;
	    });

	    List<String> attr = Arrays.asList("blv_position.id");
	    List<String> tables = Arrays.asList("x_projekt_konto", "cost_booking", "blv_position");
	    // Joins the account, the cost booking and the BLV position tables by id so that only
	    // positions booked on this element's own accounts are returned.
	    String selection = "projektelement_id=" + this.getId() + " and " + "x_projekt_konto_id" + "="
		    + "x_projekt_konto" + "." + "id" + " and "
		    + "cost_booking_id" + "=" + "cost_booking" + "."
		    + "id";

	    List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
	    for (Map map : eval) {
		ret.add(((BlvPosition) getObject((long) map.get("id"))).getBlv());
	    }
	    blvs=new ArrayList<>(ret);
	}
	return blvs;
    }

    private APStatus getAPStatusPlanung() {
	List<APStatus> allStatus = getAll(APStatus.class);
	for (APStatus status : allStatus) {
	    if (status.isPlanung()) {
		return status;
	    }
	}
	return null;
    }

    public int getNextFreeApNummer() {
	// Starts at 1, so an element with no work packages and no BLVs still yields 10 as the first
	// number.
	int max = 1;

	for (Arbeitspaket ap : getArbeitspakete()) {
	    max = Math.max(max, ap.getNummer());
	}

	// BLV numbers share the numbering range with work packages, so both are scanned to avoid
	// handing out a number that either one already uses.
	for (BestellungLieferungVersand blv : getBestellunLieferungVersand()) {
	    max = Math.max(max, blv.getNummer());
	}
	// next multiple of ten above the highest number in use
	max = (max / 10 + 1) * 10;

	return max;
    }

    public synchronized Arbeitspaket createArbeitspaket() {
	if (!isServer()) {
	    // On the client the server call returns the id of the new work package, and it is resolved
	    // locally.
	    return (Arbeitspaket) getObject((long) executeOnServer());
	}

	// Work packages may only hang on leaf elements, so an element that already has children is
	// rejected.
	if (getChildren().size() > 0) {
	    throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
	}

	HashMap<String, Object> attributes = new HashMap<>(3);

	attributes.put("a_apstatus_id", getAPStatusPlanung());
	attributes.put("projektelement_id", this);
	attributes.put("aptyp_id", getObjectsByJavaConstant(APTyp.class, 2));
	attributes.put("nummer", getNextFreeApNummer());

	Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));

	return ap;
    }

    public Arbeitspaket createArbeitspaket(String name, Long nummer, APTyp aptyp) {
	if (!isServer()) {
	    return (Arbeitspaket) executeOnServer(name, nummer, aptyp);
	}

	if (getChildren().size() > 0) {
	    throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
	}

	HashMap<String, Object> attributes = new HashMap<>();

	attributes.put("projektelement_id", this);
	attributes.put("name", name);
	// A null number means the next free multiple of ten is used.
	attributes.put("nummer", (nummer != null ? nummer : getNextFreeApNummer()));
	attributes.put("a_apstatus_id", getAPStatusPlanung());
	attributes.put("aptyp_id", aptyp);

	Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));

	return ap;
    }

    public Arbeitspaket createArbeitspaketNichtPlanbar(boolean isPersonalvermittlung) {
	if (!isServer()) {
	    return (Arbeitspaket) executeOnServer(isPersonalvermittlung);
	}

	if (getChildren().size() > 0) {
	    throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
	}

	APTyp typ = null;
	// Personnel placement uses type constant 7, and every other case uses constant 1. The status
	// is set to constant 1 as well, not to the planning status.
	if (isPersonalvermittlung)
	    typ = getObjectsByJavaConstant(APTyp.class, 7);
	else
	    typ = getObjectsByJavaConstant(APTyp.class, 1);

	HashMap<String, Object> attributes = new HashMap<>();

	attributes.put("projektelement_id", this);
	attributes.put("name", new TranslatableString("Arbeitspaket").getString());
	attributes.put("nummer", getNextFreeApNummer());
	attributes.put("a_apstatus_id", getObjectsByJavaConstant(APStatus.class, 1));
	attributes.put("aptyp_id", typ);

	Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));

	return ap;
    }

    public BestellungLieferungVersand createBestellungLieferungVersand(String name, Long nummer) {
	// No isServer check here, so this method runs where it is called. A null number is stored as
	// it is, with no fallback to the next free number.
	if (getChildren().size() > 0) {
	    throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
	}

	HashMap<String, Object> attributes = new HashMap<>();

	attributes.put("projektelement_id", this);
	attributes.put("name", name);
	attributes.put("nummer", nummer);
	attributes.put("blvstatus_str", Blvstatus.IP.name());
	attributes.put("erstellungsdatum", Calendar.getInstance().getTime());

	return (BestellungLieferungVersand) getObject(createObject(BestellungLieferungVersand.class, attributes));
    }

    public Date getDatumLetzterDlImportAusERP() {
	Date ret = null;

	if(!isServer()) {
	    ret = (Date)executeOnServer();
	}
	else {
	    StringBuilder xKontoIdBuilder = new StringBuilder(1000);

	    // Walks the whole subtree depth-first and collects the ids of the accounts of this element
	    // and of every descendant.
	    Stack<ProjektElement> elemente = new Stack<>();
	    List<Long> ids = new ArrayList<Long>();

	    elemente.push(this);
	    while(!elemente.isEmpty()) {
		ProjektElement pop = elemente.pop();

		for(XProjektKonto xpk: pop.getXProjektKonten()) {
		    ids.add(xpk.getId());
		}
		elemente.addAll(pop.getChildren());
	    }

	    // Without any accounts no query is made, and the method returns null.
	    if(ids.size()>0) {
		for(int i=0;i<ids.size();i++) {
		    if(i!=0) {
			xKontoIdBuilder.append(",");
		    }
		    xKontoIdBuilder.append(ids.get(i));
		}

		List<String> attributes = Arrays.asList("max(cost_booking.letzte_erp_kommunikation)");
		List<String> tables = Arrays.asList("x_projekt_konto as xkonto", "kontoelement", "cost_booking");
		// Only bookings on accounts whose account element carries hours are taken into account.
		// The result is the latest ERP exchange time, and it is null when there are no such
		// bookings.
		String selection = "xkonto.id in (" + xKontoIdBuilder.toString() + ") AND xkonto.kontoelement_id = kontoelement.id AND kontoelement.is_stundentraeger = true AND xkonto.id = cost_booking.x_projekt_konto_id";
		List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);

		if(mapVector!=null&&!mapVector.isEmpty()) {
		    Map theMap = mapVector.get(0);
		    ret = (Date)theMap.get("max");
		}
	    }


	}

	return ret;
    }

    public List<XProjektKonto> getXProjektKonten() {
	return getGreedyList(XProjektKonto.class, getXProjektKontoDependency().getDependencies());
    }

    private Dependency getXProjektKontoDependency() {
	return getDependancy(XProjektKonto.class);
    }

    public List<XProjektKonto> getXProjektKontenOnlyErloesKonten() {
	if(!isServer()){
	    return (List<XProjektKonto>) executeOnServer();
	}

	// Works on the list returned by getXProjektKonten and removes entries from it directly while
	// iterating over a copy, so the list itself is changed.
	List<XProjektKonto> retList = getXProjektKonten();
	List<XProjektKonto> tempList = new LinkedList<XProjektKonto>(retList);

	for(XProjektKonto xproko: tempList){
	    if(!xproko.getKontoElement().getIsErloesKonto()){
		retList.remove(xproko);
	    }
	}
	return retList;
    }

    public List<XProjektKonto> getXProjektKontenOnlyErloesKontenRekursiv() {
	List<XProjektKonto> retList = getXKontenRekursive();
	List<XProjektKonto> tempList = new LinkedList<XProjektKonto>(retList);

	for(XProjektKonto xproko: tempList){
	    if(!xproko.getKontoElement().getIsErloesKonto()){
		retList.remove(xproko);
	    }
	}
	return retList;
    }

    public List<XProjektLieferLeistungsart> getXProjektLieferleistungsarten() {
	// Left-padding the number as text to 20 characters makes the text sort follow the numeric
	// order.
	LazyList<XProjektLieferLeistungsart> lazyList = getLazyList(XProjektLieferLeistungsart.class, getDependants(XProjektLieferLeistungsart.class, Arrays.asList("lpad(nummer::text,20)")));
	return lazyList;
    }


    private Duration externGeleistet = null;
    Map<APStatus, Integer> noAPWithStatus;
}
