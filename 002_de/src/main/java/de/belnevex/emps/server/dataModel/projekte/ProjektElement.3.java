package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ProjektElement extends ProjektelementBean  implements
	ProjektKnoten,
	 Meldequelle,
	 ProjektSettingsHolder,
	 KnotenMitPlankostenVerteilung,
	 ISollUndPlanStunden,
	 GenerierungsinfoInterface,
	 IRollenHolder,
	 IPersonalEinsatzZuordnung {
	
	private static Map<ProjektElement, List<ProjektElement>> allToRootElementCache = new HashMap<>();

	public BuchungsDaten buchungsDaten = null; // Zeiteinträge auf dem Projektelement
    public Double nettoAuftragswert = null;
    private Duration externGeleistet = null;

    Map<APStatus, Integer> noAPWithStatus;
   
    public Duration planStundenVonKonten = null;

    public Duration planStundenVonKontenNurFuehrend = null;
    
    public Double mittlererStundenSatz = null;

    ProjektKnotenStatus projektKnotenStatus;

    private Boolean isKostenUeberbucht;
    
    /**
     * Duration mit den Ersatzplanstunden dieses Element
     */
    public Duration summeErsatzplanStunden;
    
    /**
     * Liefert die Buchungsdaten zusammen mit den Planstunden von den Konten und den Ersatzplanstunden.
     */
    @SuppressWarnings("unchecked")
    public synchronized List getBuchungsdaten()   {
    	// The cache is filled only once; later calls on the server still refresh the three
    	// plan-hour fields, but the booking summary stays until fireObjectChange("geleistet")
    	// replaces it on the client.
    	if (buchungsDaten == null) {
    		if(isServer()) {
	    		List<Stundenbuchung> allBuchungen = getAllBuchungen();
	    		
	    		Comparator<? super DateUtil> comparator = (d1,d2) -> d1.compareTo(d2);
	    		
	    		// With no bookings min and max are empty, so first and last booking day become
	    		// null.
	    		Date firstBuchungstag = (Date) allBuchungen.parallelStream()
    												.map(b -> b.getBuchungszeit())
    												.min(comparator).orElse(null);
	    		
	    		Date lastBuchungstag = (Date) allBuchungen.parallelStream()
	    											.map(b -> b.getBuchungszeit())
										    		.max(comparator).orElse(null);
	    		
	    		Date standGeleistet = (Date) allBuchungen.parallelStream()
	    											.map(b -> b.getStandGeleistet())
									    			.max(comparator).orElse(null);
	    		
	    		
	    		// Summing starts from zero, so an element without bookings reports zero worked
	    		// hours rather than null.
	    		Duration geleistet = (Duration) allBuchungen.parallelStream()
	    											 .map(b -> b.getArbeitszeit())
	    											 .reduce(Duration.ZERO_DURATION, Duration::sum);

		        buchungsDaten = new BuchungsDaten(firstBuchungstag,lastBuchungstag,standGeleistet, geleistet);
		        
		        // These getters are called for their side effect of filling the cached plan-hour
		        // fields returned below.
		        getPlanKorrektur();
		        getPlanstundenVonKonten();
		        getPlanstundenVonKontenNurFuehrend();
		        getCachedErsatzplanStunden();
	    	} else {
	    		// On the client the whole list is fetched from the server and handed to
	    		// setBuchungsdaten, so its element order must match the list built below.
	    		List daten = (List)executeOnServer();
	    		setBuchungsdaten(daten);
	    	}
    	}else{
    		if(isServer()){
    			planStundenVonKonten = getPlanstundenVonKonten();
    	        planStundenVonKontenNurFuehrend = getPlanstundenVonKontenNurFuehrend();
    	        summeErsatzplanStunden = getCachedErsatzplanStunden();
    		}
    	}
        // Order is fixed and read by position: booking data, leading plan hours from accounts,
        // substitute plan hours, all plan hours from accounts, then a constant zero duration.
        return Arrays.asList(new Serializable[] {buchungsDaten, planStundenVonKontenNurFuehrend, summeErsatzplanStunden, planStundenVonKonten, Duration.ZERO_DURATION});
    }

    public Date getStandGeleistet() {
        getBuchungsdaten();
        return buchungsDaten.getStandGeleistet();
    }

    @Override
	public Duration getIstStunden() {
        getBuchungsdaten();
        Duration geleistetStundenbuchung;
        if (buchungsDaten.getGeleistet() != null) {
        	geleistetStundenbuchung = buchungsDaten.getGeleistet();
        }
        else {
        	geleistetStundenbuchung = Duration.ZERO_DURATION;
        }
        // A contract work package counts as worked in proportion to its completion, e.g. 80
        // planned hours at 25 percent adds 20 hours; packages lacking plan hours or completion
        // grade add nothing.
        Duration geleistetWerkvertrag = (Duration) getAllArbeitspakete().stream()
        																.map(Arbeitspaket::getExternesAPWerkVertrag)
        																.filter(Objects::nonNull)
        																.filter(ex -> ex.getPlanStunden() != null)
        																.filter(ex -> ex.getFertigstellungsgrad() != null)
        																.map(ex -> ex.getPlanStunden().mult(ex.getFertigstellungsgrad().intValue() / 100.0))
        																.reduce(Duration::sum).orElse(Duration.ZERO_DURATION);
		return geleistetStundenbuchung.plus(geleistetWerkvertrag);
    }

    public List<Arbeitspaket> getAllArbeitspakete()         {
    	List<Arbeitspaket> arbeitspakete = (List<Arbeitspaket>) getChildrenRekursivIncludingThis()
    																.parallelStream()
    																.map(ProjektElement::getArbeitspakete)
																	.flatMap(Collection::stream)
																	.collect(Collectors.toList());

    	// The result is copied into a new ArrayList so callers get a mutable list independent of
    	// the stream result.
    	return new ArrayList<Arbeitspaket>(arbeitspakete);
    }

    public List<BestellungLieferungVersand> getAllBestellungLieferungVersandRekursiv() {
    	// The join runs over the element itself and every sub-element, and DISTINCT keeps an order
    	// counted once even if several positions or bookings lead to it.
    	String selection = "x_projekt_konto.projektelement_id=sub.id AND x_projekt_konto_id=x_projekt_konto.id AND cost_booking_id=cost_booking.id AND blv_id=bestellung_lieferung_versand.id";
    	List<String> tables = Arrays.asList("bestellung_lieferung_versand", "x_projekt_konto", "cost_booking", "blv_position", "get_all_sub_projektelemente_including_self(" + getId() + ") as sub");
    	List<String> attributes = Collections.singletonList("DISTINCT bestellung_lieferung_versand.id");

    	List<Map> evaluate = getObjectStore().evaluate(attributes ,tables, selection);
    	
    	List<Long> ids = new ArrayList<Long>();
    	
		// A null result from the store yields an empty list instead of an error.
		if (evaluate != null) {
			for (Map map : evaluate) {
				Long id = ((Long) map.get("id"));
				ids.add(id);
			}
		}
    	
		return getGreedyList(BestellungLieferungVersand.class, ids);
    }

    public List<Stundenbuchung> getAllBuchungen()        {

        if(isServer()) {
        	List<Stundenbuchung> collect = getAllArbeitspakete().parallelStream()
        														.map(a -> a.getBuchungen())
        														.flatMap(b -> b.stream())
        														.collect(Collectors.toList());
            
            return collect;
        } 
        
        return (List) executeOnServer();
    }

    
    public boolean hasStundenBuchung() {
        List<String> tables;
        // The limit stops the query after the first booking, since only existence matters.
        String selection = "1=1 limit 1";

        tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ")");

        List<Map> mapList = getObjectStore().evaluate(Collections.singletonList("id"), tables, selection);
        
        if(mapList != null){
            return mapList.size()>0;
        }
        
        return false;
    }
    
	/**
	 * Gibt die freien Stunden zurück (verfügbare minus verplante AP-Stunden).
	 */
    @Override
	public Duration getPlanbarStunden() {
		// The result may be negative when more hours are planned on work packages than are
		// available.
		return getVerfuegbarStunden().minus(getVerplantAPStunden());
	}

    public Duration getBereitsUebertragen() {
        Duration kostenBereitsUebertragen = null;
        
		if (isServer()) {
			// Only bookings flagged as transferred are summed; none gives zero.
			kostenBereitsUebertragen = (Duration) getAllBuchungen().parallelStream()
								  		 	 	  	    		    	.filter(b -> b.getWurdeUebertragen())
								  		 	 	  	    		    	.map(buchung -> buchung.getArbeitszeit())
								  		 	 	  	    		    	.reduce(Duration::sum).orElse(Duration.ZERO_DURATION);

		} else {
			kostenBereitsUebertragen = (Duration) executeOnServer();
		}

        return kostenBereitsUebertragen;
    }

    public Date getDatumLetzterStundenExportNachErp() {
        Date letzterExport = null;

        if (isServer()) {
            List<Map> mapVector;
            // The earliest booking date not yet transferred is returned, or null when every
            // booking has been transferred.
            List<String> attributes = Arrays.asList("min(buchung.buchungszeit)");
            List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as buchung");
            String selection = "wurde_uebertragen_datum is null";

            mapVector = getObjectStore().evaluate(attributes , tables, selection);
            
            if(mapVector != null) {
                if (mapVector.size() > 0) {
                    Map theMap = mapVector.get(0);
                    letzterExport = ((Date) theMap.get("min"));
                }
            }
            
        } else {
            letzterExport = (Date) executeOnServer();
        }
        
        return letzterExport;
    }


    public Duration getNochZuUebertragen() {
        if (wirdExportiert()) {
            // Elements that are not exported always report zero hours still to transfer.
            return getIstStunden() != null?getIstStunden().minus(getBereitsUebertragen())  : Duration.ZERO_DURATION;
        } else {
            return Duration.ZERO_DURATION;
        }
    }

    public boolean wirdExportiert() {
        return ! getIsTemplate() && getProjektTyp().exportiereStunden() && getGeschaeftsbereich().getExportiereStunden() && getExportSapEnabled();
    }

    
	public int getAPCount(){
		return getArbeitspakete().size();
	}

	private Map<APStatus, List> getAPoderAPZStatistik(boolean apz) {
		Map<APStatus, List>  ret = new HashMap<APStatus, List>();
		List<APStatus> allStatus = DataServer.getInstance(getObjectStore()).getAllAPStatus();
		for (APStatus s : allStatus) {
			// Each status starts with count 0, plan hours zero and actual hours zero, so every
			// status appears in the result even without packages.
			ret.put(s, Arrays.asList(new Serializable[] {0, Duration.ZERO_DURATION, Duration.ZERO_DURATION}));
		}

		
		if (!apz) {
			List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_all_arbeitspakete(" + getId() + ")"), null);
			
			for (Map map : eval) {
				Arbeitspaket ap = (Arbeitspaket) getObject(((Long)map.get("id")).longValue());
				List old = ret.get(ap.getStatus());
				// Slot 0 counts packages, slot 1 adds plan hours, slot 2 adds actual hours.
				old.set(0, ((Integer)old.get(0))+1);
				old.set(1, ((Duration)old.get(1)).plus(ap.getPlanStunden()));
				old.set(2, ((Duration)old.get(2)).plus(ap.getIstStunden()));
			}
			
        } else {
        	List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_all_arbeitspakete(" + getId() + ")"), null);
        	
			for (Map map : eval) {
				Arbeitspaket ap = (Arbeitspaket) getObject(((Long)map.get("id")).longValue());
				

				// In the assignment variant, each assignment of a package is counted under its own
				// status rather than the package's.
				for (IAbstractAPZuordnung apzuordnung : ap.getZuordnungen()) {
					List old = ret.get(apzuordnung.getAPStatus());
					old.set(0, ((Integer)old.get(0))+1);
					old.set(1, ((Duration)old.get(1)).plus(apzuordnung.getPlanStunden()));
					old.set(2, ((Duration)old.get(2)).plus(apzuordnung.getIstStunden()));
				}
			}

        }
		return ret;
	}


    public Map<APTyp, Integer> getApNachTyp() {
        if (!isServer()) {
            return (Map<APTyp, Integer>) executeOnServer();
        }

        List<String> attr = Arrays.asList("a_aptyp.id", "count(*)::int4");
        List<String> tables = Arrays.asList("a_aptyp", "get_all_arbeitspakete(" + getId() + ") as ap");
        String sel = "a_aptyp.id=ap.aptyp_id group by a_aptyp.id";
        List<Map> ret = getObjectStore().evaluate(attr, tables, sel);

        Map<APTyp, Integer> noAPWithType= new HashMap<APTyp, Integer>();
        for (Map map : ret) {
            APTyp typ = (APTyp) getObject(((Long)map.get("id")).longValue());
            noAPWithType.put(typ, (Integer)map.get("count"));
        }

		// Bestellungen,Lieferungen,Versanstücke summieren und als Typ reintun
		noAPWithType.put(getObjectsByJavaConstant(APTyp.class, 6),getAllBestellungLieferungVersandRekursiv().size());
        return noAPWithType;
    }

    public Map<APStatus, List>  getAPStatiskik() {
        if (!isServer()) {
            return (Map<APStatus, List>) executeOnServer();
        }
    	
    	return getAPoderAPZStatistik(false);
	}

    public Map<APStatus, List> getAPZStatiskik() {
        if (!isServer()) {
            return (Map<APStatus, List>) executeOnServer();
        }

    	return getAPoderAPZStatistik(true);
	}

    // rekursiv über alle Arbeitspakete aller Kinder und deren zuordnung zu den Personen
    public List<IAbstractAPZuordnung> getAllZuordnungenRekursiv() {
    	
    	// Assignments of this element's own packages are joined with those of all descendants,
    	// walking the tree recursively.
    	return Stream.concat(getArbeitspakete().parallelStream().map(a -> a.getZuordnungen()), 
    						 getChildren().parallelStream().map(p -> p.getAllZuordnungenRekursiv()))
    						 .flatMap(Collection::stream)
    						 .collect(Collectors.toList());

	}

    /**
     * Setzt den Cache für die Arbeitspakete mit Status zurück, auch bei allen Vaterelementen.
     */
    public void resetNumberOfAPWithStatus() {
    	// The cache is cleared up the whole parent chain because each element's count includes all
    	// packages below it.
    	noAPWithStatus = null;
        getObjectStore().fireVirtualObjectChange(getId(), "no_of_ap_w_status", null);
        if(getParent() != null){
        	((ProjektElement)getParent()).resetNumberOfAPWithStatus();
        }
    }

    public synchronized Map<APStatus, Integer> getNumberOfAPWithStatus() {
        if (noAPWithStatus == null) {
            List<String> attr = Arrays.asList("a_apstatus.id", "count(*)::int4");
            List<String> tables = Arrays.asList("a_apstatus", "get_all_arbeitspakete(" + getId() + ") as ap");
            String sel = "a_apstatus.id=ap.a_apstatus_id group by a_apstatus.id";
            List<Map> ret = getObjectStore().evaluate(attr, tables, sel);

            noAPWithStatus = new HashMap<APStatus, Integer>();
            
            // Every status is preset to zero, so statuses without packages are still present in
            // the map.
            for (APStatus status : DataServer.getInstance(getObjectStore()).getAllAPStatus()) {
            	noAPWithStatus.put(status, 0);
            }
            
            for (Map map : ret) {
                APStatus apStatus = (APStatus) getObject(((Long)map.get("id")).longValue());
                noAPWithStatus.put(apStatus, (Integer)map.get("count"));
            }
        }
        return noAPWithStatus;
    }

    private final Set<String> resetKontenStundenAttributes = new HashSet<>(Arrays.asList(new String[]{"plan", "plan_korrektur", "ersatz_plan_fuehrt", "ersatz_plan"}));
	private static Comparator rollenComparator;
	private Long laufzeitArbeitstage = null;
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
    	// New actual hours invalidate the derived rate, overbooking flag and external hours; the
    	// server rechecks violations while the client takes the new booking data sent as value.
    	if (attribute.equalsIgnoreCase("geleistet")) {
    		mittlererStundenSatz = null;
    		isKostenUeberbucht = null;
    		externGeleistet = null;
    		if (isServer()) {
    			getProjektKnotenStatus().checkPlanVerletzung();
    			getProjektKnotenStatus().checkKostenVerletzung();
    			getProjektKnotenStatus().checkPlanTerminVerletzung();
			} else {
				this.buchungsDaten = (BuchungsDaten) newValue;
			}
    	} else if (resetKontenStundenAttributes.contains(attribute)) {
            resetPlanStundenVonKonten();
        } else if (getParent() != null && attribute.equalsIgnoreCase("projektnummer_full")) {
            getParent().resetChildren();
        } else if (attribute.equalsIgnoreCase("summen")) { // CachedSummen neu Holen
        	isKostenUeberbucht = null;
        	if (isServer()) {
        		getProjektKnotenStatus().checkKostenVerletzung();
			}
        } else if (attribute.equalsIgnoreCase("auftragswert")) {
        	nettoAuftragswert = null;
        } else if(attribute.equals("projektelement_id")) {
            getParent().resetChildren();
            getParent().resetProjektElementChildren((ProjektElement) getParent());
            if (! isServer()) {
            	// Only the client cache of root paths is cleared when an element is moved.
            	allToRootElementCache.clear();
            }
            
        }
    	
    	if (attribute.equals("plankosten")) {
    		resetPlanStundenVonKonten();
    	}
    	
    	if (attribute.equals("kostenbuchung")) {
    		resetIstKostenVonKonten();
    	}

        super.fireObjectChange(attribute, newValue);
        // Runtime changes reach children without their own runtime: the client fires an
        // inherited-runtime event, the server rechecks deadline violations over the whole
        // inheriting subtree.
        if (attribute.startsWith("laufzeit_")) {
        	if (!isServer()) {
        		for (int i = 0; i < getChildKnotenCount(); i++) {
        			if (!getChildKnotenAt(i).hasEigeneLaufzeit()) {
        				getObjectStore().fireVirtualObjectChange(getChildKnotenAt(i).getId(), "laufzeit_geerbt", ObjectChangeData.ofGenericObject(newValue));
        			}
        		}
        	} else {
        		// In start-date planning mode, decided by the root element, the runtime start and
        		// end are mirrored into the start schedule.
        		if (getRealIsAnfangsterminplanung()) {
        			if (attribute.equalsIgnoreCase("laufzeit_start")) {
        				setAnfangsterminStart((java.util.Date)newValue);
        			} else if (attribute.equalsIgnoreCase("laufzeit_ende")) {
        				setAnfangsterminEnde((java.util.Date)newValue);
        			}
        		}
        		getProjektKnotenStatus().checkTerminVerletzung();
        		getProjektKnotenStatus().checkPlanTerminVerletzung();
        		
            	Stack<ProjektKnoten> toCheck = new Stack<ProjektKnoten>();
            	toCheck.add(this);
            	
            	while (!toCheck.isEmpty()) {
            		ProjektKnoten next = toCheck.pop();
            		ProjektKnotenStatus projektKnotenStatus = next.getProjektKnotenStatus();

            		if (projektKnotenStatus != null) {
            			projektKnotenStatus.checkTerminVerletzung();
            		}
            		
            		for (int i = 0; i < next.getChildKnotenCount(); i++) {
            			// Children with their own runtime stop the walk, since their deadlines are
            			// not affected.
            			if (!next.getChildKnotenAt(i).hasEigeneLaufzeit()) {
            				toCheck.add(next.getChildKnotenAt(i));
            			}
            		}
            	}
        	}
        	// Working-day counts depend on the runtime, so both caches are cleared after any
        	// runtime change.
        	laufzeitArbeitstage = null;
        	laufzeitArbeitstageJeBuchungsPeriode = null;
        } else if (attribute.startsWith("anfangstermin_")) {
        	
        	if (!isServer()) {
        		for (int i = 0; i < getChildKnotenCount(); i++) {
        			if (!getChildKnotenAt(i).hasEigeneAnfangsLaufzeit()) {
                       ((PersistentEMPSObject)getChildKnotenAt(i)).fireObjectChange("anfangstermin_geerbt", newValue);        				
        			}
        		}
        	}
        }else if(attribute.contains("plan") && !attribute.equalsIgnoreCase("plan_korrektur")){

			isKostenUeberbucht = null; // Plan hat sich geändert => Cache zurücksetzen
        	if (isServer()) {
	        	// Plan and cost checks run from this element up to the root because parent totals
	        	// include this element.
	        	for (ProjektElement element = this; element != null; element = (ProjektElement)element.getParent()) {
	    			element.getProjektKnotenStatus().checkPlanVerletzung();
	    			element.getProjektKnotenStatus().checkPlanTerminVerletzung();
	    			element.getProjektKnotenStatus().checkKostenVerletzung();
	    		}
        	}
        }else if(attribute.equals("projektelement_id")) {
            getParent().resetChildren();
            getParent().resetProjektElementChildren((ProjektElement) getParent());
        }else if(isServer() && attribute.equals("buchung_gesperrt_person_id")){
			// Für alle Zuordnungen im Unterbaum muss ein virtual object change erfolgen
        	for(IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()){
        		getObjectStore().fireVirtualObjectChange(apz.getId(), "buchung_gesperrt_person_id_virtual", null);
        	}
    	}

        
        // Renaming a root element changes permissions, so those are updated on the server.
        if(isServer() && isRoot() && attribute.equalsIgnoreCase("name")) {
        	berechtigungenChanged();
        }
    }

    public boolean getRealIsAnfangsterminplanung() {
    	return ((ProjektElement)getRootElement()).getIsAnfangsterminplanung();
	}

	public Location getLocation() {
    	return (Location) getLocationId();
    }

    public void setLocation(Location loc) {
    	setLocationId(loc);
    }

	public List<XProjektelementFirmenrollePerson> getRollen() {

		List<XProjektelementFirmenrollePerson> ret = getGreedyList(XProjektelementFirmenrollePerson.class, getRollenDependancy().getDependencies());
		
		Collections.sort(ret, getRollenComparator());

		return ret;
	}
	
	public List<Map<Integer, Object>> getRollenDataMaps() {
		if (!isServer()) {
			return (List<Map<Integer, Object>>) executeOnServer();
		}

		List<Map<Integer, Object>> ret = new LinkedList<Map<Integer, Object>>();
		for (XProjektelementFirmenrollePerson rz : getRollen()) {
			ret.add(rz.getRollenzuweisungDataMap());
		}

		return ret;
	}

	private Dependency getRollenDependancy() {
		return getDependancy(XProjektelementFirmenrollePerson.class,(List)null);
	}

	private static Comparator getRollenComparator() {
		if (rollenComparator == null) {
			rollenComparator = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					XProjektelementFirmenrollePerson x1 = (XProjektelementFirmenrollePerson) o1;
					XProjektelementFirmenrollePerson x2 = (XProjektelementFirmenrollePerson) o2;

					// Roles sort by ascending priority of the company role; the difference is cast
					// to int.
					return (int) (x1.getFirmenrolle().getPrioritaet() - x2.getFirmenrolle().getPrioritaet());
				} 
			};
		}

		return rollenComparator;
	}

	public XProjektelementFirmenrollePerson createRolle(Firmenrolle f) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("firmenrolle_id", f);
		attributes.put("projektelement_id", this);
		// The attribute map links the new role entry to the given company role and to this
		// element.
		return (XProjektelementFirmenrollePerson)getObject(createObject(XProjektelementFirmenrollePerson.class, attributes));
	}
}
