/*
 * Models a project cost booking kept in a tree: child bookings point to their parent through
 * x_cost_booking_id, and only the root points to a project account link. Obligo roots are orders
 * or own invoices, and their children are invoices, payments or reversals; the account's revenue
 * flag decides which family a booking belongs to, and getTyp turns the flags into a BuchungsTyp.
 * Removal, reversal and the change-permission check run on the server; on a client they forward
 * through executeOnServer. Create, change and delete events move upward to parent bookings, the
 * project element's cached earliest booking date, virtual "summen" change events and a linked SD
 * document's cache.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Blvstatus;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Lieferschein;
import de.belnevex.emps.server.dataModel.Lieferscheintyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.CostBookingBean;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sorted chronologically by document date through compareTo; the Comparable type is Object, so any
 * argument type is accepted.
 */
public class KostenBuchung extends CostBookingBean implements Comparable<Object> {
	private static final Logger log = LoggerFactory.getLogger(KostenBuchung.class);

    
    /**
     * Member name used for virtual change events on the project element and for its
     * fireObjectChange when booking amounts or hours change.
     */
    static final String KOSTENBUCHUNG = "kostenbuchung";
    
    /**
     * A new booking notifies the account link (resolved through the root booking), its direct
     * parent and its SD document, each only when it is present.
     */
    @Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Vector<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
    	XProjektKonto xproko = getXProjektKonto();
    	if (xproko != null) {
    		ret.add(xproko);
    	}
    	if (getParentBuchung() != null) {
    		ret.add(getParentBuchung());
    	}
    	if (getSDBeleg() != null) {
    		ret.add(getSDBeleg());
    	}
    	return ret;
    }
    
    @Override
	public void removeFromSystem() {
        // A client only forwards the call; the collecting and deleting below happen on the server.
        if (!isServer()) {
            executeOnServer();
        } else {
            // All dependants are collected first and removed before this row is deleted, so no
            // dependant is left pointing at a deleted booking.
            List<PersistentEMPSObject> toRemove = new ArrayList<PersistentEMPSObject>();                                                
            
			// Direct child bookings; each child's removeFromSystem repeats this whole procedure
			// for its own subtree, so the removal is recursive.
			List<KostenBuchung> kb = getLazyList(KostenBuchung.class, 
            		 getDependants(KostenBuchung.class, "x_cost_booking_id"));
            
            toRemove.addAll(kb);
    		
			List<XRechnungBlvPosition> xrblvp = getLazyList(XRechnungBlvPosition.class, 
					 getDependants(XRechnungBlvPosition.class));
            
    		toRemove.addAll(xrblvp);
    		
			List<BlvPosition> blvp = getLazyList(BlvPosition.class, 
					getDependants(BlvPosition.class));
			
			toRemove.addAll(blvp);
        
			// Delivery notes point to the booking through bestellung_id, the same column
			// createLieferschein fills.
			List<Lieferschein> lieferschein = getLazyList(Lieferschein.class,
					getDependants(Lieferschein.class, "bestellung_id"));
			
			toRemove.addAll(lieferschein);
			
			List<XCostBookingPerson> xCostBookingPerson = getXPerson();
			
			toRemove.addAll(xCostBookingPerson);
			
			for (PersistentEMPSObject object : toRemove) {
        		object.removeFromSystem();
            }
			
			// Removing a final invoice reopens its parent if the parent is closed, undoing what
			// addRechnungsBuchung does when it books a final invoice.
			if (getIsendrechnung() != null && getIsendrechnung() == true
                    && getParentBuchung() != null
                    && getParentBuchung().getIsabgeschlossen() != null &&
                    getParentBuchung().getIsabgeschlossen() == true) {
                getParentBuchung().setIsabgeschlossen(false);
            }
            // Removing a reversal clears the cancelled flag on the booking it reversed;
            // isStornobuchung has already checked that this parent exists.
            if (isStornobuchung()) {
                getParentBuchung().setIsStorniert(false);
            }
			deleteObject();
        }
    }
    @Override
    protected void fireObjectCreate() {
    	resetProjektEarliestDate();
		super.fireObjectCreate();
		// The parent runs this same override, so the create event climbs booking by booking to the
		// root, resetting dates and sums at each level.
		if (getParentBuchung() != null) {
			getParentBuchung().fireObjectCreate();
		}
		updateSummen();
		if (getXProjektKonto() != null && getXProjektKonto().getProjektElement() != null) {
			getObjectStore().fireVirtualObjectChange(getXProjektKonto().getProjektElement().getId(), KOSTENBUCHUNG, null);
		}
		resetSDBelegCache();
		
	}
    /**
     * Does something only on the client side; on the server the call has no effect.
     */
    private void resetSDBelegCache() {
    	if (!isServer()) {
    		SDBeleg sdBeleg = getSDBeleg();
    		if (sdBeleg != null) {
    			sdBeleg.resetCache();
    		}
    	}
	}
	public void setPersonIdAngelegt(Person person){
		super.setPersonIdAngelegt(person);
	}

    /**
     * Walks upward and fires a "summen" change at each level, skipping this booking itself.
     * Example: a partial invoice under an order moves first to the order (not obligo, has parent),
     * then to the order's account link (obligo), then to the project element, and stops after the
     * element is notified.
     */
    private void updateSummen() {
    	if (isServer()) {
        	PersistentEMPSObject object = this;
        	do {
        		// The project element is checked first so that, once it has been notified, the
        		// next round ends the walk.
        		if (object instanceof ProjektElement) {
        			object = null;
        		}
        		if (object instanceof XProjektKonto) {
        			object = ((XProjektKonto)object).getProjektElement();
        		}
        		if (object instanceof KostenBuchung) {
        			KostenBuchung buchung = (KostenBuchung)object;
        			// Obligo bookings jump straight to the account link, while other bookings
        			// climb parent by parent until a root sends them there.
        			if (Boolean.TRUE.equals(buchung.getIsobligo())) {
        				object = buchung.getXProjektKonto();
        			} else if (buchung.getParentBuchung() != null) {
        				object = buchung.getParentBuchung();
        			} else {
        				object = buchung.getXProjektKonto();
        			}
        		}
        		if (object != null) {
        			getObjectStore().fireVirtualObjectChange(object.getId(), "summen", null);
        		}
        	} while(object != null);
		}
    }
    
    /**
     * Only the root booking stores the account link. A child climbs to the root and asks it; the
     * root then takes the null-parent branch and returns its own field.
     */
    public XProjektKonto getXProjektKonto(){
    	KostenBuchung parentBuchung = getParentBuchung();
    	if (parentBuchung == null) {
    	    return (XProjektKonto)getXProjektKontoId();
        }
        
        while (parentBuchung.getParentBuchung() != null) {
            parentBuchung = parentBuchung.getParentBuchung();
        }
        
        return parentBuchung.getXProjektKonto();
    }
    
    public Person getPersonAngelegt(){
		return (Person)getPersonIdAngelegt();
	}

	public Person getPersonBesteller(){
		return (Person)super.getPersonBestellerId();
	}
    public Waehrung getWaehrung(){
        return (Waehrung)getAWaehrungId();
    }
    
    /**
     * An order is an obligo booking on a non-revenue account; getIsobligo is unboxed, so it must
     * not be null here.
     */
    public boolean isBestellung() {
    	return getIsobligo() && (getXProjektKonto() != null) && !getXProjektKonto().getKontoElement().getIsErloesKonto();
    }
    
    /**
     * getIsLagerObligo is unboxed as well and must not be null.
     */
    public boolean isLagerObligo() {
        return getIsLagerObligo() && (getXProjektKonto() != null);
    }
    
    /**
     * An own invoice is the revenue-side counterpart of an order: an obligo booking on a revenue
     * account.
     */
    public boolean isEigeneRechnung() {
    	return getIsobligo() && (getXProjektKonto() != null) && getXProjektKonto().getKontoElement().getIsErloesKonto();
    }
    
    /**
     * && binds tighter than ||, so this is true either for a booking directly on a revenue account
     * or for a child of an own invoice.
     */
    public boolean isZahlungsEingang() {
    	return (getXProjektKonto() != null) && getXProjektKonto().getKontoElement().getIsErloesKonto()
    		   ||
    		   (getParentBuchung() != null) && getParentBuchung().isEigeneRechnung();
    }
    
    /**
     * Cost-side mirror of isZahlungsEingang: directly on a non-revenue account, or a child of an
     * order.
     */
    public boolean isEndOderTeilRechnung() {
    	return (getXProjektKonto() != null) && !getXProjektKonto().getKontoElement().getIsErloesKonto()
    	   ||
    	   (getParentBuchung() != null) && getParentBuchung().isBestellung();
    }
    
    /**
     * Creates a BLV record with status BESTELLT and the server date, then a position linking it to
     * this booking by id. Throws for bookings that are not orders or are cancelled.
     */
    public BlvPosition createBlvPosition() {
        if (!isBestellung()) {
            throw new RuntimeException("Erstellung einer BLV-Position nur an Kostenbuchungen möglich die auch Bestellungen sind");
        } else if (getIsStorniert()) {
            throw new RuntimeException("Erstellung einer BLV-Position für stornierte Bestellungen nicht möglich");
        }
        HashMap<String,Object> attr = new HashMap<>();
        attr.put("blvstatus_str", Blvstatus.BESTELLT.name());
        attr.put("erstellungsdatum", getServerDate());
        BestellungLieferungVersand blv = (BestellungLieferungVersand)getObject(createObject(BestellungLieferungVersand.class, attr));
        attr.clear();
        attr.put("blv_id", blv);
        attr.put("cost_booking_id", getId());
        BlvPosition position = (BlvPosition)getObject(createObject(BlvPosition.class, attr));
        return position;
    }
    
    /**
     * Only orders can carry delivery notes; the type is stored as its enum name and the note
     * points back to this booking through bestellung_id.
     */
    public Lieferschein createLieferschein(String nummer, Date datum, Lieferscheintyp typ, int menge) {
        if (!isBestellung()){
	    throw new RuntimeException("Erstellung eines Lieferscheins nur an Kostenbuchungen möglich die auch Bestellungen sind");
	}
        HashMap<String,Object> attr = new HashMap<>();
        attr.put("nummer", nummer);
        attr.put("datum", datum);
        attr.put("lieferscheintyp_str", typ.name());
        attr.put("menge", menge);
        attr.put("bestellung_id", this);
        return (Lieferschein)getObject(createObject(Lieferschein.class, attr));
    }

    public KostenBuchung getParentBuchung() {
		return (KostenBuchung)getXCostBookingId();
	}

	/**
	 * Direct children only, loaded lazily and ordered by nummer.
	 */
	public List<KostenBuchung> getChildren() {
		return getLazyList(KostenBuchung.class,
			getDependants(KostenBuchung.class,
				"x_cost_booking_id",
				new Vector<String>(Arrays.asList(new String[] { "nummer"}))));
	}

	/**
	 * Loads every descendant eagerly, recursing one level per call. Each level's direct children
	 * come first, then each child's subtree: children A and B, with A1 under A, give A, B, A1.
	 */
	public List<KostenBuchung> getAllUnterbuchungen() {
		List<KostenBuchung> children = getGreedyList(KostenBuchung.class, getDependants(KostenBuchung.class,"x_cost_booking_id",null));
		List<KostenBuchung> ret = new LinkedList<KostenBuchung>(); 
		ret.addAll(children);
		for (KostenBuchung buchung:children) {
			ret.addAll(buchung.getAllUnterbuchungen());
		}
		return ret;
	}


    /**
     * Creates a non-obligo invoice or payment child of this booking in the same currency; a final
     * invoice also marks this booking closed.
     */
    public KostenBuchung addRechnungsBuchung(final String nummer, final Double betrag, final boolean isEndrechnung,
			final int buchungsPeriode, final int buchungsJahr, final Date datumdokument, final String beschreibung,
			final Person person) {
    	
    	if (getIsobligo()) {
	    	double d = (getBetragRechnung() == null ? 0 : getBetragRechnung());
    	} else if (getParentBuchung() != null) {
    		getParentBuchung().setBetragRechnung( getParentBuchung().getBetragRechnung() + betrag);
    	}
    	HashMap<String,Object> att = new HashMap<String,Object>();
    	att.put("x_cost_booking_id", this);
    	att.put("person_id_angelegt", person);
    	att.put("nummer", nummer);
    	att.put("buchungs_periode", buchungsPeriode);
    	att.put("buchungs_jahr", buchungsJahr);
    	att.put("isobligo", false);
    	att.put("datumdokument", datumdokument);
    	att.put("beschreibung", beschreibung);
    	att.put("betrag_rechnung", betrag);
    	att.put("a_waehrung_id", getWaehrung());
    	att.put("isendrechnung", isEndrechnung);
    	KostenBuchung retBuchung = (KostenBuchung)getObject(createObject(KostenBuchung.class, att));
    	// The closed flag set here is cleared again by removeFromSystem, setIsStorniert and
    	// createStornoBuchung when a final invoice is removed or cancelled.
    	if (isEndrechnung) {
    		setIsabgeschlossen(true);
    	}
    	return retBuchung;
    }

	@Override
	public String getName(){
		// Example: nummer 4711 and bezeichnung Büro on an obligo booking give "4711 - Büro (
		// obligo )".
		return getNummer() + " - " + getBezeichnung() + (getIsobligo() ? " ( obligo )":"");
	}
	
	@Override
	protected synchronized void fireObjectDelete() {
		resetProjektEarliestDate();
		super.fireObjectDelete();
		updateSummen();
		resetSDBelegCache();
	}
	@Override
	public void fireObjectChange(String memberName, Object newValue) {
		// Only year or period changes can move the project element's earliest booking date, so
		// only they reset it.
		if (memberName.equals("buchungs_jahr") || memberName.equals("buchungs_periode")) {
			resetProjektEarliestDate();
		}
		super.fireObjectChange(memberName, newValue);
        // Hours changes send this booking along with the event; the account link and its project
        // element must exist here.
        if (memberName.equals("betrag_stunden")) {
        	getObjectStore().fireVirtualObjectChange(getXProjektKonto().getProjektElement().getId(), KOSTENBUCHUNG, this);
        }
		// Any change on a non-obligo child of an obligo booking recomputes the parent's invoice
		// total from all its children.
		if (!getIsobligo() && getParentBuchung() != null && getParentBuchung().getIsobligo()) {
			getParentBuchung().updateRechnungsBetrag();
		}
		// Amount changes are passed on to the project element as a KOSTENBUCHUNG member change.
		if (memberName.equals("betrag_obligo") || memberName.equals("betrag_rechnung")) {
			getXProjektKonto().getProjektElement().fireObjectChange(KOSTENBUCHUNG, null);
		}
		resetSDBelegCache();
	}
	private void resetProjektEarliestDate() {
		XProjektKonto projektKonto = getXProjektKonto();
		if (projektKonto != null) {
			ProjektElement projektElement = projektKonto.getProjektElement();
			if (projektElement != null) {
				projektElement.resetEarliestCostBookingDate();
			}
		}
	}

	/**
	 * The reversal is created as a child of the cancelled booking, so the first child is returned;
	 * null when the booking is not cancelled or has no children.
	 */
	public KostenBuchung getStornoBuchung() {
		KostenBuchung ret = null;
		if (getIsStorniert()) {
			List<KostenBuchung> kbs = getLazyList(KostenBuchung.class,getDependants(KostenBuchung.class, "x_cost_booking_id"));
			if (kbs != null && kbs.size() > 0) {
				ret = kbs.get(0);
			}
		}
		return ret;
	}

	@Override
	public void setIsStorniert(boolean isStorniert){
		if(isStorniert && getParentBuchung() != null && getIsendrechnung() && getParentBuchung().getIsabgeschlossen()){
			getParentBuchung().setIsabgeschlossen(false);
		}
		super.setIsStorniert(isStorniert);
	}
	
	/**
	 * Only obligo bookings store the total of their non-cancelled children. Example: children of
	 * 100, 50 (cancelled) and -30 give 70.
	 */
	public void updateRechnungsBetrag() {
		if (getIsobligo()) {
			double sum = 0;
			for (KostenBuchung buchung:getChildren()) {
				if (!buchung.getIsStorniert()) {
					sum += buchung.getBetragRechnung();
				}
			}
			setBetragRechnung(sum);
		}
	}
	
	/**
	 * Same sum as updateRechnungsBetrag, but queried by an id filter, computed for any booking and
	 * never stored.
	 */
	public double getSumTeilRechnungen() {
		double retDouble = 0.0d;
		for (KostenBuchung buchung:getAll(KostenBuchung.class, "x_cost_booking_id = " + getId(),null)) {
			if (!buchung.getIsStorniert() ) {
				retDouble += buchung.getBetragRechnung();
			}
		}
		return  retDouble;
	}
	
	public List<XCostBookingPerson> getXPerson() {
		return getLazyList(XCostBookingPerson.class, getDependants(XCostBookingPerson.class));
	}
	
	/**
	 * Hours are stored as the absolute millisecond value of the duration.
	 */
	public XCostBookingPerson createXPerson(Person person, Activity activity, Duration stunden){
		HashMap<String,Object> map = new HashMap<>();
		map.put("person_id", person);
		map.put("a_activity_id", activity);
		map.put("x_cost_booking_id", this);
		map.put("stunden", stunden.getMilliSekundenAbsolut());
		return (XCostBookingPerson) getObject(createObject(XCostBookingPerson.class, map));
	}
	
	/**
	 * Change is allowed only when the ERP does not keep the costs, the day difference from the
	 * first day of the booking period to the server date is within the configured maximum, the
	 * project element is open, and neither this booking nor its parent is cancelled. Missing year
	 * or period gives false. Example: a maximum of 30 and a difference of 45 gives false.
	 */
	public boolean isAllowedToChange(){
		if (!isServer()) {
			return (Boolean)executeOnServer();
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			ProjektElement elem = getXProjektKonto().getProjektElement();
			Integer year = this.getBuchungsJahr();
			Integer periode = this.getBuchungsPeriode();
			if (year != null && periode != null) {
				DateUtil duBP = new DateUtil(year, periode, 1);
				DateUtil duSD = new DateUtil(this.getServerDate());
				Long maxDays = ProjektUtils.getMaxTageFuerBuchungsaenderungen(server);
				boolean erpFuehrKosten = ProjektUtils.getErpFuehrtKosten(server);
				// A null maximum means there is no day limit.
				boolean isInnerhalbMaxDays = maxDays == null || duSD.differenzInTag(duBP) <= maxDays ;
				boolean retBool = true;
				if (erpFuehrKosten) {
					retBool = false;
				}
				if (retBool && !isInnerhalbMaxDays) {
					retBool = false;
				}
				if (retBool && elem.isAbgeschlossen()) {
					retBool = false;
				}
				if (retBool && getIsStorniert()) {
					retBool = false;
				}
				if (retBool && (getParentBuchung() != null && getParentBuchung().getIsStorniert())) {
					retBool = false;
				}
				return retBool;	
			}
			return false;
		}
	}

	public Person getAnsprechpartnerLieferant(){
		return (Person)super.getAnsprechpartnerLieferantId();
	}
	
	public Company getLieferant(){
		// Invoices under an order take the supplier from the order, recursively, instead of their
		// own column.
		if (isEndOderTeilRechnung() && (getParentBuchung() != null && getParentBuchung().isBestellung())){
			return getParentBuchung().getLieferant();
		}
		return (Company)super.getLieferantId();
	}
	public void setLieferant(Company lieferant) {
		super.setLieferantId(lieferant);
	}
	public Adresse getLieferadresse(){
		return (Adresse)super.getLieferadresseId();
	}
	
	public List<BlvPosition> getBlvPosition() {
		return getLazyList(BlvPosition.class, getDependants(BlvPosition.class));
	}
	
	/**
	 * The first five values belong to revenue accounts and the last five to cost accounts,
	 * matching the two branches of getTyp.
	 */
	public enum BuchungsTyp{
		eigenerechnungoffen, eigenerechnungabgeschlossen, teilzahlungseingang, endzahlungseingang, erloesgutschrift, 
		bestellungoffen, bestellungabgeschlossen, teilrechnung, endrechnung, gutschrift;
	}
	
	/**
	 * Checks run in order: credit note, then obligo (closed or open), then final or partial.
	 * Example: a cost booking that is neither a credit note nor an obligo, with isendrechnung
	 * true, gives endrechnung. On the cost side a stock obligo also counts as an order, and
	 * getIsGutschrift is unboxed.
	 */
	public BuchungsTyp getTyp(){
		//Erlöskonto....Rechnung an den Kunden (sprich an andere)
		KontoElement kto = getXProjektKonto().getKontoElement();
		if (kto.getIsErloesKonto()){
			if (Boolean.TRUE.equals(getIsGutschrift())){
				return BuchungsTyp.erloesgutschrift;
			}
			else if (Boolean.TRUE.equals(getIsobligo())){
				if (Boolean.TRUE.equals(getIsabgeschlossen())){
					return BuchungsTyp.eigenerechnungabgeschlossen;
				}
				return BuchungsTyp.eigenerechnungoffen;
			}
			else {
				if (Boolean.TRUE.equals(getIsendrechnung())){
					return BuchungsTyp.endzahlungseingang;
				}
				return BuchungsTyp.teilzahlungseingang;
			}
		}
		if (getIsGutschrift()){
			return BuchungsTyp.gutschrift;
		}
		
		else if (Boolean.TRUE.equals(getIsobligo()) || Boolean.TRUE.equals(getIsLagerObligo())){
			if(Boolean.TRUE.equals(getIsabgeschlossen())){
				return BuchungsTyp.bestellungabgeschlossen;
			}
			return BuchungsTyp.bestellungoffen;
		}
		else {
			if (Boolean.TRUE.equals(getIsendrechnung())){
				return BuchungsTyp.endrechnung;
			}
			return BuchungsTyp.teilrechnung;
		}
	}
	
	public String getIconKey(){
		// Both a cancelled booking and its reversal get the "storniert" icon, regardless of type.
		if (getIsStorniert() || isStornobuchung()){
			return "storniert";
		}
		return getTyp().name();
	}
	
	/**
	 * Recognised only through the parent: any child of a cancelled booking counts here.
	 */
	public boolean isStornobuchung(){
		return (getParentBuchung() != null && getParentBuchung().getIsStorniert());
	}

	public Lieferschein getLieferschein(){
		return (Lieferschein)super.getLieferscheinId();
	}
	
	public List<Lieferschein> getLieferscheine() {
	    return getLazyList(Lieferschein.class, getDependants(Lieferschein.class));
	}
	
	public SDBeleg getSDBeleg() {
		return (SDBeleg)super.getSdBelegId();
	}
	

	public void setSDBeleg(SDBeleg beleg) {
		super.setSdBelegId(beleg);
	}

	/**
	 * Counts as revenue when this booking, its parent or its grandparent has an SD document; no
	 * higher level is checked.
	 */
	public boolean isErloesBuchung() {
		KostenBuchung parentBuchung = getParentBuchung();
		KostenBuchung parentParentBuchung = parentBuchung != null ? parentBuchung.getParentBuchung() : null;
		return (getSDBeleg() != null || (parentBuchung != null && parentBuchung.getSDBeleg() != null) || (parentParentBuchung != null && parentParentBuchung.getSDBeleg() != null));
	}
	
	public Duration getStundenDuration() {
		// The stored hours value is wrapped with factor 1; null when no hours are set.
		return super.getBetragStunden() != null ? new Duration(((double)super.getBetragStunden()), 1) : null;
	}

	/**
	 * With both document dates set, bookings sort by date and ties go by timestamp; otherwise by
	 * id. Remaining ties go by name, and after that the result is forced to 1. A non-booking
	 * argument gives 0.
	 */
	@Override
	public int compareTo(Object o) {
		int ret = 0;
		if (o instanceof KostenBuchung) {
			KostenBuchung kb = (KostenBuchung)o;
			if (getDatumdokument() != null && kb.getDatumdokument() != null) {
				if (getDatumdokument().equals(kb.getDatumdokument())) {
					ret = getTimestamp().compareTo(kb.getTimestamp());
				} else {
					ret = getDatumdokument().compareTo(kb.getDatumdokument());
				}
			} else {
				ret = Long.valueOf(getId()).compareTo(kb.getId());
			}
			if (ret == 0) {
				ret = getName().compareTo(kb.getName());
			}
			if (ret == 0) {
				ret = 1;
			}
		}
		return ret;
	}
	
	/**
	 * Writes a reversal inside one transaction: a child copy with negated amounts, "X" before the
	 * number and the current server period. This booking is marked cancelled, and a closed parent
	 * is reopened for a final invoice. Example: nummer R12 with 250.0 gives XR12 with -250.0.
	 */
	public void createStornoBuchung(Person durchfuehrendePerson) {
		if (!isServer()) {
			executeOnServer(durchfuehrendePerson);
		} else {
			// The store must be a JDBCObjectStore for the transaction and direct attribute writes
			// below.
			JDBCObjectStore objectStore = ((JDBCObjectStore)getObjectStore());
			Transaction t = objectStore.createTransaction();

			Calendar cal = Calendar.getInstance();
			cal.setTime(getServerDate());
			// Calendar.MONTH counts from zero, so adding one gives periods 1 to 12.
			int buchungsPeriode = cal.get(Calendar.MONTH) + 1;
			int buchungsJahr = cal.get(Calendar.YEAR);
			
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (durchfuehrendePerson != null) {
				map.put("person_id_angelegt", durchfuehrendePerson.getId());
			}
			map.put("betrag_rechnung", 
					getBetragRechnung() != null ? getBetragRechnung() * -1.0 : null);			
			map.put("betrag_obligo", 
					getBetragObligo() != null ? getBetragObligo() * -1.0 : null);
			map.put("betrag_stunden",
					getBetragStunden() != null ? getBetragStunden() * -1.0 : null);
			map.put("a_waehrung_id", getWaehrung() != null ? getWaehrung().getId() : null);
			map.put("nummer", "X" + getNummer());
			map.put("bezeichnung", "Stornobuchung " + getBezeichnung());
			map.put("buchungs_periode", buchungsPeriode);
			map.put("buchungs_jahr", buchungsJahr);
			map.put("is_gutschrift", getIsGutschrift());
			map.put("is_lager_obligo", getIsLagerObligo());
			map.put("isendrechnung", getIsendrechnung() != null ? getIsendrechnung() : false);
			map.put("isabgeschlossen", getIsabgeschlossen());
			map.put("isendrechnung", getIsendrechnung());
			map.put("datumdokument", getServerDate());
			map.put("isobligo", getIsobligo());
			// Linking the reversal as a child of this booking is what lets getStornoBuchung and
			// isStornobuchung find it later.
			map.put("x_cost_booking_id", getId());
			objectStore.createObject("cost_booking", map, getThreadContext());
			
			// The flag is written through the store and not through setIsStorniert, so the parent
			// reopening that setter performs is repeated explicitly below.
			objectStore.changeAttribute(this.getId(), "is_storniert", true);
			if (getIsendrechnung() != null && getIsendrechnung()) {
				KostenBuchung parentBuchung = getParentBuchung();
				if (parentBuchung != null) {
					objectStore.changeAttribute(parentBuchung.getId(), "isabgeschlossen", false);
				}
			}

			// A commit failure is logged and rolled back but not rethrown, so the caller gets no
			// sign of it.
			try {
				t.commit();
			} catch (SQLException e) {
				log.error("Caught Exception", e);
				try {
					t.rollback();
				} catch (SQLException e1) {
					log.error("Caught Exception", e1);
				}
			}
		}
	}
	
	/**
	 * Null unless both year and period are set.
	 */
	public BuchungsPeriode getBuchungsPeriodeAsObject() {
		if (getBuchungsJahr() != null && getBuchungsPeriode() != null) {
			return new BuchungsPeriode(getBuchungsPeriode(), getBuchungsJahr());
		}
		return null;
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Kostenbuchung");
	}

	/**
	 * Deleting a person named as orderer gives a warning naming the project element; the account
	 * link must exist here.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonBestellerId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "person_besteller_id", new TranslatableString(
				"Person im Projektelement %s in Bestellung eingetragen",
				getXProjektKonto().getProjektElement().getProjektNummerFull()));
	}

	/**
	 * A linked SD document gives an error naming its document number.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSdBelegId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString(
				"Es sind Kosten auf dem Auftrag %s verbucht",
				getSDBeleg().getBelegnummer()));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferadresseId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "lieferadresse_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAnsprechpartnerLieferantId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "lieferadresse_id", new TranslatableString(
				"Person wird als Ansprechpartner Lieferant %s eingetragen",
				getProjektOrAuftragString()));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferantId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString(
				"Firma ist als Lieferant %s eingetragen",
				getProjektOrAuftragString()));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferscheinId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXCostBookingId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * A currency still used by a booking gives the default in-use error.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	/**
	 * Deleting the creating person gives an error naming the booking number and where it was
	 * booked.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonIdAngelegt(
			DeletionCheckResultEntry parent) {
		TranslatableString projOrAuftragString = getProjektOrAuftragString();
		return new DeletionCheckResultEntryError(this, new TranslatableString(
				"Die Person hat eine Kostenbuchung \"%s\" %s angelegt", getNummer(), projOrAuftragString));
	}

	
	
	/**
	 * Uses the SD document when one is linked, else the project element, else the parent's string,
	 * recursively. Only when none of these exists does it return "???".
	 */
	private TranslatableString getProjektOrAuftragString() {
		SDBeleg auftrag = getSDBeleg();
		TranslatableString projOrAuftragString;
		if(auftrag != null){
			projOrAuftragString = new TranslatableString("im Auftrag %s", auftrag.getBelegnummer());
		}else {
			XProjektKonto xProjektKonto = getXProjektKonto();
			if(xProjektKonto != null) {
				projOrAuftragString = new TranslatableString("im Projektelement %s",
						xProjektKonto.getProjektElement().getProjektNummerFull());
			}else if (getParentBuchung() != null) {
				projOrAuftragString = getParentBuchung().getProjektOrAuftragString();
			}
			else {
				String string = "???";
				projOrAuftragString = new TranslatableString(string);
			}
		}
		return projOrAuftragString;
	}


	/**
	 * Removing an account element that has bookings on a project element gives only a warning.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXProjektKontoId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString(
				"Auf dem Kontoelement sind innerhalb des Projektelementes Kosten verbucht"));
	}
}
