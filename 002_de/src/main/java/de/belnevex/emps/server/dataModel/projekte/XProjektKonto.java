/*
 * Links a cost account element to either a project element or a project task and manages the cost
 * bookings, plan costs and hour bookings attached to that link. Most lookups try the project
 * element first and fall back to the task. Reads that aggregate bookings or build objects first
 * check isServer() and, on a client, hand the same arguments to executeOnServer and return its
 * result. Plan costs are chosen by the plan version of the linked project element, and copy()
 * rebuilds the link and its plan costs on another project element through an ObjectStore.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.XProjektKontoBean;
import de.belnevex.emps.server.dataModel.interfaces.IPlankostenHolder;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.pvm.ServerPlanVerteilungsCache;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Objekte dieser Klasse ordnen Kostenkontoelementen die Projektelemente zu, denen die zu verplanenden
 * Kosten zufallen.
 */
public class XProjektKonto extends XProjektKontoBean implements KnotenMitPlankostenVerteilung, IPlankostenHolder  {

    @Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
    	// Either link can be null, so the returned list may hold null entries; the account element
    	// is always the last entry.
    	return Arrays.asList(
    			getProjektElementImpl(),
    			getProjektVorgangImpl(),
    			getKontoElement());
	}

    @Override
    public String getName() {
        // Builds "number and name of the element<=>number and name of the account", using the task
        // name when no project element is linked, and the UNDEFINED prefix when neither is set.
        Optional<ProjektElement> optProjektElement = getProjektElement();
        if (optProjektElement.isPresent()) {
            ProjektElement projektElement = optProjektElement.get();
            return projektElement.getNummerUndName() + "<=>" + getKontoElement().getNummerUndName();
        }
        Optional<ProjektVorgang> optProjektVorgang = getProjektVorgang();
        if (optProjektVorgang.isPresent()) {
            ProjektVorgang projektVorgang = optProjektVorgang.get();
            return projektVorgang.getName() + "<=>" + getKontoElement().getNummerUndName();
        }
        return "UNDEFINED <=>" + getKontoElement().getNummerUndName();
    }

    @Override
    public void removeFromSystem() {
        // On the server, every cost booking is removed first, then every non-deleted plan cost,
        // and the link itself last, so no dependant is left pointing at a deleted link.
        if (!isServer()) {
            executeOnServer();
        } else {
            List<KostenBuchung> buchungen = getBuchungen();
            boolean deleteBuchungenOk = true;
            for (KostenBuchung kostenBuchung : buchungen) {
                kostenBuchung.removeFromSystem();
            }
            for (Plankosten plankosten : getAllPlankosten()) {
                plankosten.removeFromSystem();
            }
            deleteObject();
        }
    }

    public Optional<ProjektElement> getProjektElement() {
        return Optional.ofNullable(getProjektElementImpl());
    }

    @Override
    public ProjektElement getZugehoerigesProjektElement() {
        return getProjektElementImpl();
    }

    /**
     * The raw reference is cast directly, so a null column yields null, which the Optional
     * wrappers above turn into an empty Optional.
     */
    private ProjektElement getProjektElementImpl() {
        return (ProjektElement) getProjektelementId();
    }

    public Optional<ProjektVorgang> getProjektVorgang() {
        return Optional.ofNullable(getProjektVorgangImpl());
    }

    private ProjektVorgangImpl getProjektVorgangImpl() {
        return (ProjektVorgangImpl) getProjektVorgangId();
    }

    public KontoElement getKontoElement() {
        return (KontoElement) getKontoelementId();
    }

    @Override
    public Planversion getPlanversion() {
        // Only a project element carries a plan version; a task-only link returns null, which
        // makes getPlankosten() query the rows whose plan version IS NULL.
        Optional<ProjektElement> optProjektElement = getProjektElement();
        if (optProjektElement.isPresent()) {
            ProjektElement projektElement = optProjektElement.get();
            return projektElement.getPlanversion();
        }
        return null;
    }

    public List<KostenBuchung> getBuchungen(){
        return  getLazyList(KostenBuchung.class, getDependants(KostenBuchung.class));
    }

    public List<KostenBuchung> getObligoBuchungenInklGutschriften(){
        if (!isServer()) {
            return executeOnServer();
        }
        List<KostenBuchung> retList = new LinkedList<KostenBuchung>();
        for ( KostenBuchung buchung : this.getBuchungen()) {
            // Keeps all obligo bookings plus credit notes that have no parent booking, so a credit
            // note nested under another booking is left out.
            if(buchung.getIsobligo() || (buchung.getIsGutschrift()&&buchung.getParentBuchung()==null))
                retList.add(buchung);
        }
        return retList;
    }

    public Double getObligoWert(){
        if (!isServer()) {
            return executeOnServer();
        }
        Double retDouble = 0.0;
        // Sums betrag_obligo over all bookings, skipping nulls and without looking at cancellation
        // or credit status; for example 100, null and 50 give 150.0.
        for ( KostenBuchung buchung : this.getBuchungen()) {
            if(buchung.getBetragObligo()!=null)
                retDouble += buchung.getBetragObligo();
        }
        return retDouble;
    }

    public Double getObligoWert(SDBeleg beleg){
        if (!isServer()) {
            return executeOnServer(beleg);
        }
        Double retDouble = 0.0;
        for ( KostenBuchung buchung : this.getBuchungen()) {
            // Only bookings that are not cancelled, have an obligo amount and carry a document are
            // considered, and the document must be the same instance as beleg (compared with ==).
            if(!buchung.getIsStorniert() && buchung.getBetragObligo()!=null && buchung.getSDBeleg()!=null) {
                if(buchung.getSDBeleg()== beleg)
                    if(!buchung.getIsGutschrift())
                    retDouble += buchung.getBetragObligo();
            }
        }
        return retDouble;
    }

    public Double getRechnungsWert(){
        if (!isServer()) {
            return executeOnServer();
        }
        Double retDouble = 0.0;
        // Sums betrag_rechnung over all bookings, skipping nulls; cancelled bookings and credit
        // notes are included.
        for ( KostenBuchung buchung : this.getBuchungen()) {
            if(buchung.getBetragRechnung()!=null)
                retDouble += buchung.getBetragRechnung();
        }
        return retDouble;
    }

    public Double getZahlungseingangWert(SDBeleg beleg){
        if (!isServer()) {
            return executeOnServer(beleg);
        }
        Double retDouble = 0.0;
        for ( KostenBuchung buchung : this.getBuchungen()) {
            // The inner for has no braces, so the whole if block runs once for each child: a child
            // counts when it is non-null, not cancelled, has an invoice amount and is not a credit
            // note, and its parent booking belongs to beleg.
            for ( KostenBuchung kb : buchung.getChildren())
            if(kb!=null && !kb.getIsStorniert() && kb.getBetragRechnung()!=null) {
                if(!kb.getIsGutschrift())
                    if(buchung.getSDBeleg()!=null)
                        if(buchung.getSDBeleg()== beleg)
                retDouble += kb.getBetragRechnung();
            }
        }
        return retDouble;
    }

    public Double getGutschriftenWert(SDBeleg beleg){
        if (!isServer()) {
            return executeOnServer(beleg);
        }
        Double retDouble = 0.0;
        for ( KostenBuchung buchung : this.getBuchungen()) {
                // Counts only credit notes with an invoice amount whose document is beleg; unlike
                // the obligo sum, cancellation is not checked here.
                if(buchung.getBetragRechnung()!=null)
                    if(buchung.getIsGutschrift())
                        if(buchung.getSDBeleg()!=null)
                            if(buchung.getSDBeleg()== beleg)
                retDouble += buchung.getBetragRechnung();
        }
        return retDouble;
    }

    public KostenBuchung addBuchung(String nummer,
                                    Double betrag,
                                    Waehrung waehrung,
                                    int buchungsPeriode,
                                    int buchungsJahr,
                                    boolean isobligo,
                                    Date datumdokument,
                                    String beschreibung,
                                    Person person,
                                    Company company){
        Map<String, Object> attributes = new HashMap<String, Object>();

        // An obligo booking stores the amount as obligo with a zero invoice amount and is marked
        // open; any other booking is a final invoice holding the amount. For example, betrag 100
        // with isobligo true gives betrag_obligo 100 and betrag_rechnung 0.0.
        if(isobligo){
            attributes.put("isabgeschlossen", false);
            attributes.put("betrag_obligo", betrag);
            attributes.put("betrag_rechnung", 0.0);
        }
        else{
            attributes.put("isendrechnung", true);
            attributes.put("betrag_rechnung", betrag);
        }

        attributes.put("x_projekt_konto_id", this);
        attributes.put("person_id_angelegt", person);
        attributes.put("nummer", nummer);
        attributes.put("buchungs_periode", buchungsPeriode);
        attributes.put("buchungs_jahr", buchungsJahr);
        attributes.put("isobligo", isobligo);
        attributes.put("datumdokument", datumdokument);
        attributes.put("beschreibung", beschreibung);

        attributes.put("a_waehrung_id", waehrung);
        attributes.put("lieferant_id", company);

        // createObject returns an identifier that getObject resolves into the new booking, which
        // is then cast.
        return (KostenBuchung)this.getObject(this.createObject(KostenBuchung.class, attributes));
    }

    @Override
    public int compareTo(Object o) {
        // Orders links by their display name; comparing with anything that is not an XProjektKonto
        // throws ClassCastException.
        return getName().compareTo(((XProjektKonto) o).getName());
    }

    @Override
    public List<Plankosten> getAllPlankosten()  {
        List<Plankosten> plankosten = getGreedyList(Plankosten.class, getDependants(Plankosten.class));
        // Plan costs flagged as deleted are filtered out here, so removeFromSystem and copy see
        // only live entries.
        return plankosten.stream().filter(pk -> !pk.getIsDeleted()).collect(Collectors.toList());
    }

    @Override
    public List<Plankosten> getPlankosten(Planversion planversion) {
        final List<Plankosten> plankosten;
        // The plan version id is put straight into the where clause; a null version selects the
        // rows whose plan version IS NULL instead of comparing with an id.
        if(planversion==null){
            plankosten = getAll(Plankosten.class, "x_projekt_konto_id = "+getId()+" AND a_planversion_id IS NULL", null);
        }else{
            plankosten = getAll(Plankosten.class, "x_projekt_konto_id = "+getId()+" AND a_planversion_id = " + planversion.getId(), null);
        }
        return plankosten.stream().filter(pk -> !pk.getIsDeleted()).collect(Collectors.toList());
    }

    @Override
    public List<Plankosten> getPlankosten(List<Planversion> planversionen) {
        // Concatenates the per-version results in list order, so a version listed twice yields its
        // plan costs twice.
        return planversionen.stream().map(this::getPlankosten).flatMap(Collection::stream).collect(Collectors.toList());
    }

    public double getSummeBetrag(){
        // Unlike getPlankostenSumme, this total does not skip accounts that are hour carriers.
        return getPlankosten(getPlanversion()).stream().mapToDouble(plankosten -> plankosten.getKosten()).sum();
    }

    public XCostBookingPerson createHRechnung (KostenBuchung buchung, Person person, Long stunden, Activity activity)
    {
        // The new hour record refers to the booking, not to this link; the link itself is not
        // stored in it.
        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("cost_booking_id", buchung);
        attr.put("stunden", stunden);
        attr.put("person_id", person);
        attr.put("a_activity_id",activity);
        return (XCostBookingPerson) this.getObject(this.createObject(XCostBookingPerson.class, attr));
    }

    @Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> result = new ArrayList<>();
		// The account element is always added first, followed by the project element and the task
		// when they are present.
		result.add(getKontoElement());
		Optional<ProjektElement> optProjektElement = getProjektElement();
        if (optProjektElement.isPresent()) {
        	result.add(optProjektElement.get());
		}

		Optional<ProjektVorgang> optProjektVorgang = getProjektVorgang();
		if (optProjektVorgang.isPresent()) {
			result.add(getProjektVorgangImpl());
		}

		return result;
	}

    @Override
    public DateUtil getRealDatumEnde() {
        Optional<ProjektElement> optProjektElement = getProjektElement();
        if (optProjektElement.isPresent()) {
            return optProjektElement.get().getRealDatumEnde();
        }
        Optional<ProjektVorgang> optProjektVorgang = getProjektVorgang();
        if (optProjektVorgang.isPresent()) {
            // A task holds a LocalDate, which is converted to DateUtil; when neither link is set
            // the method throws instead of returning null.
            return DateUtil.fromLocalDate(optProjektVorgang.get().getEndDate());
        }
        throw new IllegalStateException("Das End-Datum kann nicht ermittelt werden. Das Konto ist weder mit einem ProjektElement noch mit einem Vorgang vernüpft.");
    }

    @Override
    public DateUtil getRealDatumStart() {
        Optional<ProjektElement> optProjektElement = getProjektElement();
        if (optProjektElement.isPresent()) {
            return optProjektElement.get().getRealDatumStart();
        }
        Optional<ProjektVorgang> optProjektVorgang = getProjektVorgang();
        if (optProjektVorgang.isPresent()) {
            return DateUtil.fromLocalDate(optProjektVorgang.get().getStartDate());
        }
        throw new IllegalStateException("Das Start-Datum kann nicht ermittelt werden. Das Konto ist weder mit einem ProjektElement noch mit einem Vorgang vernüpft.");
    }

    @Override
    public LaufzeitKnoten getParent() {
        Optional<ProjektElement> optProjektElement = getProjektElement();
        if (optProjektElement.isPresent()) {
            return optProjektElement.get().getParent();
        }
        Optional<ProjektVorgang> optProjektVorgang = getProjektVorgang();
        if (optProjektVorgang.isPresent()) {
            // With no project element, the parent of the task is used; getRealDatumStart and
            // getRealDatumEnde follow the same order of preference.
            return optProjektVorgang.get().getParent();
        }
        throw new IllegalStateException("Das Eltern-Element kann nicht ermittelt werden. Das Konto ist weder mit einem ProjektElement noch mit einem Vorgang vernüpft.");
    }

    @Override
    public PlanVerteilung getPlankostenVerteilung() {
        if (!isServer()) {
            return executeOnServer();
        }
        // The distribution is served from the shared server-side cache, keyed by this link and the
        // Plankosten class.
        return ServerPlanVerteilungsCache.getInstance().get(this, Plankosten.class);
    }

    @Override
    public double getPlankostenSumme() {
        double summe = 0.0;
        // Hour-carrier accounts contribute nothing, because getPlankostenAusserStundentraeger
        // returns an empty list for them.
        for (Plan plan : getPlankostenAusserStundentraeger()) {
            summe += plan.getBetrag();
        }
        return summe;
    }

    public List<Plankosten> getPlankosten() {
        return getPlankosten(getPlanversion());
    }

    @Override
    public List<Plankosten> getPlankostenAusserStundentraeger() {
        // When the account element is an hour carrier, the result is an empty list instead of its
        // plan costs.
        if (getKontoElement().getIsStundentraeger()) {
            return Collections.emptyList();
        }
        return getPlankosten();
    }

    @Override
    public boolean isStundentraeger() {
        return getKontoElement().getIsStundentraeger();
    }

    @Override
    public Boolean isIntern() {
        return getKontoElement().getIsIntern();
    }

    /**
     * Creates only the plan-cost header; the public overloads add its data row, which holds the
     * amount, hours and description.
     */
    private Plankosten createPlankosten(Waehrung waehrung, Planversion planversion, boolean isDefault) {
        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("x_projekt_konto_id", this);
        attr.put("a_waehrung_id", waehrung);
        attr.put("a_planversion_id", planversion);
        attr.put("is_default", isDefault);
        return (Plankosten) getObject(createObject(Plankosten.class, attr));
    }

    @Override
    public Plankosten createPlankosten(
            Waehrung waehrung,
            Planversion planversion,
            boolean isDefault,
            double kosten,
            Duration stunden,
            Person person,
            String beschreibung
    ) {
        if (!isServer()) {
            return executeOnServer(waehrung, planversion, isDefault, kosten, stunden, person, beschreibung);
        }

        // This overload stores the hours and leaves the activity-type/cost-centre empty; the
        // overload below does the reverse and stores null hours.
        Plankosten plankosten = createPlankosten(waehrung, planversion, isDefault);
        if (plankosten != null) {
            plankosten.createPlankostenDaten(kosten, stunden, null, person, beschreibung, false);
        }
        return plankosten;
    }

    public Plankosten createPlankosten(
            Waehrung waehrung,
            Planversion planversion,
            boolean isDefault,
            double kosten,
            XLeistungsartKostenstelle xLeistungsartKostenstelle,
            Person person,
            String beschreibung
    ) {
        if (!isServer()) {
            return executeOnServer(waehrung, planversion, isDefault, kosten, xLeistungsartKostenstelle, person, beschreibung);
        }

        Plankosten plankosten = createPlankosten(waehrung, planversion, isDefault);
        if (plankosten != null) {
            plankosten.createPlankostenDaten(kosten, null, xLeistungsartKostenstelle, person, beschreibung, false);
        }
        return plankosten;
    }

    /**
     * Kopiert diese Verknüpfung mit allen dazu verfügbaren Plankosten auf das durch die gegebene {@code projektElementId} identifizierte Projektelement.
     * <p>
     * Für die Plankosten gilt: Es werden nur die Einträge der jeweils zum kopierenden Projektelement gehörenden Planversion berücksichtigt. Die Planversion
     * des Plankostentemplates muss mit der Planversion des Quell-Projektelements übereinstimmen.
     *
     * @param projektElementId  Datenbank-ID des Zielprojektelements.
     * @param os                Der ObjectStore-Befehlsempfänger.
     */
    public void copy(long projektElementId, ObjectStore os, @SuppressWarnings("unused") int shiftDays,
                     @SuppressWarnings("unused") Set<ProjektElement.TemplateOption> templateOptions) {
        // On the client, all parameters are passed to the server call.
        if (!isServer()) {
            executeOnServer(projektElementId, os, shiftDays, templateOptions);
        } else {
            // Copying works only from a project element, because the source plan version and
            // currency both come from it.
            Optional<ProjektElement> optProjektElement = getProjektElement();
            if (!optProjektElement.isPresent()) {
                throw new IllegalStateException("Das Kopieren eines XProjektKonto von einem Vorgang zu einem Projektelement wird derzeit nicht unterstützt.");
            }
            ProjektElement projektElement = optProjektElement.get();

            HashMap<String, Object> xAttributes = new HashMap<>();
            xAttributes.put("projektelement_id", projektElementId);
            xAttributes.put("kontoelement_id", getKontoElement().getId());
            // The new link reuses this link's account element and is created through the
            // ObjectStore, whose returned id becomes the parent of the copied plan costs.
            long xProjektID = os.createObject("x_projekt_konto", xAttributes, null);

            ProjektElement targetProjektElement = (ProjektElement) getDataServer().getObject(projektElementId);
            Planversion sourcePlanversion = projektElement.getPlanversion();
            Planversion targetPlanversion = targetProjektElement.getPlanversion();

            // Only plan costs of the source element's plan version are copied, and each copy is
            // filed under the target element's plan version with the source element's currency and
            // is_default set to true.
            getAllPlankosten().stream()
                    .filter(plankosten -> !plankosten.getIsDeleted())
                    .filter(plankosten -> Objects.equals(plankosten.getPlanversion(), sourcePlanversion))
                    .forEach(plankosten -> {
                        try {
                            HashMap<String, Object> attributes = new HashMap<>();
                            attributes.put("x_projekt_konto_id", xProjektID);
                            attributes.put("x_projekt_lieferleistungsart_id", null);
                            attributes.put("a_planversion_id", targetPlanversion);
                            attributes.put("a_waehrung_id", projektElement.getWaehrung());
                            attributes.put("is_default", true);
                            // The header id returned here ties the following plankosten_daten row,
                            // with amount, hours in milliseconds, person and description, to the
                            // new header.
                            long plankostenID = os.createObject("plankosten", attributes, null);
                            attributes.clear();
                            attributes.put("plankosten_id", plankostenID);
                            attributes.put("kosten", plankosten.getKosten());
                            attributes.put("stunden", plankosten.getStunden().getMilliSekundenAbsolut());
                            attributes.put("x_leistungsart_kostenstelle_id", plankosten.getXLeistungsartKostenstelle());
                            attributes.put("person_id", plankosten.getPerson_2());
                            attributes.put("timestamp", new DateUtil());
                            attributes.put("beschreibung", plankosten.getBeschreibung());
                            attributes.put("is_deleted", false);
                            os.createObject("plankosten_daten", attributes, null);
                        } catch (Exception e) {throw new RuntimeException(e);}
                    });
        }
    }

    /**
     * Liefert die Stundenbuchungen des Projektelements bzw. Vorgangs, deren Aktivität zum
     * Kontoelement gehört.
     */
    public List<Stundenbuchung> getAllStundenbuchungen() {
        if (!isServer()) {
            return executeOnServer();
        }
        // With no activities the result is empty straight away, even for a link that has neither a
        // project element nor a task, so the exception at the end is not reached.
        List<Activity> activities = getKontoElement().getAllActivities();
        if (activities.isEmpty()) {
            return Collections.emptyList();
        }
        Optional<ProjektElement> optProjektElement = getProjektElement();
        if (optProjektElement.isPresent()) {
            ProjektElement projektElement = optProjektElement.get();

            return projektElement.getAllBuchungen().parallelStream()
                    .filter(buchung -> activities.contains(buchung.getActivity()))
                    .collect(Collectors.toList());
        }
        Optional<ProjektVorgang> optProjektVorgang = getProjektVorgang();
        if (optProjektVorgang.isPresent()) {
            ProjektVorgang projektVorgang = optProjektVorgang.get();
            // For a task, the bookings of every assigned resource are merged before being filtered
            // by the account's activities.
            return projektVorgang.getAllAssignedRessources().stream()
                    .map(XVorgangPerson::getBuchungen)
                    .flatMap(Collection::stream)
                    .filter(buchung -> activities.contains(buchung.getActivity()))
                    .collect(Collectors.toList());
        }
        throw new IllegalStateException("Die Plankosten können nicht ermittelt werden. Das Konto ist weder mit einem ProjektElement noch mit einem Vorgang vernüpft.");
    }

    @Override
    public TranslatableString getKlassenname()
    {
        return new TranslatableString("Zuordnung Konto zu Projektelement");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent)
    {
        // Deleting the referenced project element is reported as OK.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent)
    {
        // Deleting the referenced account element is reported as in use.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektVorgangId(DeletionCheckResultEntry parent)
    {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Always returns a one-element list: the task's project head, or a single null entry when
        // no task is linked.
        return Arrays.asList(getProjektVorgangImpl() != null ? (ProjektKopfImpl) getProjektVorgangImpl().getProjektKopf() : null);
    }
}
