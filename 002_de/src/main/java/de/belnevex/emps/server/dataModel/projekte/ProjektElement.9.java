package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean
                            implements ProjektKnoten, Meldequelle,
                                       ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden,
                                       GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {    

    public BuchungsDaten buchungsDaten = null;
    
    public Duration planStundenVonKonten = null;
    public Duration planStunden = null;
    public Duration planStundenVonKontenNurFuehrend = null;

    public Double planKostenDL = null;
    public Double istKostenDL = null;

    
    public Duration getPlanstundenVonKonten() {
		// Cached after the first call. Clients take the value from slot 3 of the BuchungsDaten
		// when those are loaded, otherwise they ask the server, and fall back to zero so the cache
		// never stays null on the client.
		if (planStundenVonKonten == null) {
			if (!isServer()) {
				if (buchungsDaten != null) {
					planStundenVonKonten = (Duration) getBuchungsdaten().get(3);
				}
				if (planStundenVonKonten == null) {
					planStundenVonKonten = (Duration) executeOnServer();
				}
				if (planStundenVonKonten == null) {
					planStundenVonKonten = Duration.ZERO_DURATION;
				}
			} else {
				// On the server the value comes from a cost computation for this element alone,
				// limited to the plan hours from the accounts for the current plan version.
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithPlanStundenDLVonKonten(true).build();
				
				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
				planStundenVonKonten = daten.getPlanStundenDLVonKonten(getPlanversion());
			}
		}
		return planStundenVonKonten;
	}
    
    public Duration getPlanstundenVonKontenNurFuehrend() {

    	if (planStundenVonKontenNurFuehrend == null) {
    		// Same client fallback order as getPlanstundenVonKonten, but this value sits in slot 1
    		// of the BuchungsDaten.
    		if (!isServer()) {
				if (buchungsDaten != null) {
					planStundenVonKontenNurFuehrend = (Duration) getBuchungsdaten().get(1);
				}
				if (planStundenVonKontenNurFuehrend == null) {
					planStundenVonKontenNurFuehrend = (Duration) executeOnServer();
				}
				if (planStundenVonKontenNurFuehrend == null) {
					planStundenVonKontenNurFuehrend = Duration.ZERO_DURATION;
				}
    		} else {
    	    	// Sums only leaf elements whose account plan hours lead, skipping those where
    	    	// Ersatzplanstunden lead. Reducing with ZERO_DURATION gives zero for an empty
    	    	// subtree.
    	    	planStundenVonKontenNurFuehrend = getChildrenRekursivIncludingThis().parallelStream()
    	    			.filter(p -> p.isUnterstesElement())
    	    			.filter(p -> !p.isErsatzPlanStundenFuehrend())
    	    			.map(p -> p.getPlanstundenVonKonten())
    	    			.reduce(
    	    					Duration.ZERO_DURATION, 
    	    					(a, b) -> a.plus(b)
    	    					);
    		}
    	}
    	return planStundenVonKontenNurFuehrend;
    }
    
    @Override
	public Duration getPlanStunden() {
    	// Cached after the first call. Unlike the other getters there is no zero fallback, so a
    	// null from the server stays null and is fetched again on the next call.
    	if (planStunden == null) {
    		if (!isServer()) {
    			planStunden = (Duration) executeOnServer();
    		} else {
    			planStunden = getDLPlanungsStrategie().getPlanStunden(this);
    		}
    	}
    	return planStunden;
    }
    
    @Override
    public double getPlanKostenDL() {
    	// Only the client caches this value. The server recomputes it on every call from the
    	// Ersatzplan sum plus the leading account plan costs.
    	if (!isServer()) {
			if (planKostenDL == null) {
				planKostenDL = (Double) executeOnServer();
			}
			return planKostenDL;
    	} else {
    		return getSummeErsatzplanKosten() + getPlanKostenDLVonKontenNurFuehrend();
    	}
    }
    
    public Date getStandPlanStunden() {
    	if (isErsatzPlanStundenFuehrend()) {
    		return getStandErsatzplanStunden();
    	} else {
    		return getKontenPlanstundenDatum();
    	}
    }

	public boolean isUnterstesElement() {
		return getChildrenDependency().getDependencies().isEmpty();
	}
    
    public void setPlanKorrektur(Duration planKorrektur) {
        if(planKorrektur != null) {
            setPlanKorrektur(planKorrektur.getMilliSekundenAbsolut());
        }
        else {
            setPlanKorrektur((Long) null);
        }
    }
    
    @Override
    public void setPlanKorrektur(Long planKorrektur) {
        // Setting a correction also stamps it with the server date, and clearing it clears the
        // date. The date setter passes the stamp on to all ancestors.
        if(isServer()) {
            super.setPlanKorrektur(planKorrektur);
            if(planKorrektur != null) {
                setPlanKorrekturDatum(getServerDate());
            }
            else {
                setPlanKorrekturDatum((Date) null);
            }
        }else {
            executeOnServer(planKorrektur);
        }            
    }
    
    @Override
    public void setPlanKorrekturDatum(Date planKorrekturDatum) {
        if(!isServer()) {
            executeOnServer(planKorrekturDatum);
        }
        else {
            super.setPlanKorrekturDatum(planKorrekturDatum);
            // Walks up to the root, so every ancestor carries the date of the latest correction
            // below it.
            if(getParent() != null) {
                getParent().setPlanKorrekturDatum(planKorrekturDatum);
            }
        }
    }
    
    /**
     * @return the realHerstellkostenMax
     */
    public Double getRealHerstellkostenMax() {
        // The getters below inherit up the parent chain: the first non-null value from this
        // element upwards is used, and the result is null only if the root's value is null too.
        if(getHerstellkostenMax() == null && getParent() != null) {
            return getParent().getRealHerstellkostenMax();
        }
        return getHerstellkostenMax();
    }

    /**
     * @return the realWahrscheinlichkeit
     */
    public Double getRealWahrscheinlichkeit() {
        if(getWahrscheinlichkeit() == null && getParent() != null) {
            return getParent().getRealWahrscheinlichkeit();
        }
        return getWahrscheinlichkeit();
    }        

    /**
     * @return the realPufferzeit
     */
    public Integer getRealPufferzeit() {
        if(getPufferzeit() == null && getParent() != null) {
            return getParent().getRealPufferzeit();
        }
        return getPufferzeit();
    }


    /**
     * Liefert alle Kostenbuchungen der Xprojektkontos zurück, welche zu diesem Element gehören
     */
    public Collection<KostenBuchung> getKostenbuchungen() {
        Collection<KostenBuchung> ret = new LinkedList<>();
        Collection<XProjektKonto> xProjektKonten = getXProjektKonten();
            for (XProjektKonto xProjektKonto : xProjektKonten) {
                    // Null entries in the account list are skipped.
                    if (xProjektKonto != null) {
                        for (KostenBuchung kostenBuchung : xProjektKonto.getBuchungen()) {
                            ret.add(kostenBuchung);
                    }
                }
            }

        return ret;

    }
    
    public boolean hasMitarbeiter(Person person)
    {
    	if (person != null)
   		{ 
   			return person.isZugewiesenIn(this);
    	}
    	return false;
    }
    
    

    @Override
	public String getProjektKnotenNummer() {
		return getProjektnummer();
	}
    

	@Override
	public boolean isZukunftsProjekt() {
		if (getProjektTyp() == null) {
			return false;
		}
		return (getProjektTyp() == Projekttyp.EXT_ZUK || getProjektTyp() == Projekttyp.INT_ZUK);
	}
	
	public boolean isAktivesProjekt() {
		if (getProjektTyp() == null) {
			return false;
		}
		return getProjektTyp() == Projekttyp.EXT
		|| getProjektTyp() == Projekttyp.INT
		|| getProjektTyp() == Projekttyp.PV;
	}
	
	public Map<LieferUndLeistungsart, Map<String, Double>> getAufAbschlaegeForAllLLA() {
		if (!isServer()) {
			return (Map<LieferUndLeistungsart, Map<String, Double>>) executeOnServer();
		}

		// Every LLA on the path to the root is included for each assigned LLA. distinct() keeps
		// duplicate keys out of toConcurrentMap, which would otherwise throw.
		return this.getXLieferundLeistungsartenRekursive().parallelStream()
                .map(xProjektLLA -> xProjektLLA.getLieferLeistungsart().
                        getAllToRootElement(true))
                .flatMap(list -> list.stream()).distinct()
				.collect(Collectors.toConcurrentMap(
						lla -> lla, 
						lla -> getAufAbschlaegeForLLA(lla)
				));
	}
	
	/*
	 * Ermittelt die LLA Kosten ohne Gemeinkostenfaktor und den Add und Abschlaegen ( betrag)
	 * sowie die Kosten mit Gemeinkostenfaktor ( incl_gk )
	 * die Summe ( gesamt ) daraus und die Add und Abschlaege ( aa_abs )
	 */
	
    public Map<String, Double> getAufAbschlaegeForLLA(LieferUndLeistungsart lla) {
    	if (!isServer()) {
    		return (Map<String, Double>) executeOnServer(lla);
    	}

    	Map<String, Double> map = new HashMap<>();
    	
    	List<LieferUndLeistungsart> allLLA = new ArrayList<>();
    	// A null lla gives an empty filter, so every value in the map is 0.
    	if (lla != null) {
    		allLLA.add(lla);
    		allLLA.addAll(lla.getChildrenRekursiv());
    	}
    	
    	List<XProjektLieferLeistungsart> allXProjektLLA = this.getXLieferundLeistungsartenRekursive().stream()
    			.filter(xProjektLLA -> allLLA.contains(xProjektLLA.getLieferLeistungsart()))
    			.collect(Collectors.toList());
    	
    	double kosten = allXProjektLLA.stream().mapToDouble(xLLA -> xLLA.getPlankostenVonKonten()).sum();
    	map.put("betrag", kosten);
    	double kostenInclGemeinkostenFaktor = allXProjektLLA.stream()
    			.mapToDouble(xLLA -> xLLA.getPlankostenInclGemeinkostenFaktorVonKonten()).sum();
    	map.put("incl_gk", kostenInclGemeinkostenFaktor);
    	// "gesamt" equals "incl_gk", so the surcharges are not added a second time.
    	double gesamt = kostenInclGemeinkostenFaktor;
    	map.put("gesamt", gesamt);
    	double ausUndAbschlaegeAbsolut = kostenInclGemeinkostenFaktor - kosten;
    	map.put("aa_abs", ausUndAbschlaegeAbsolut);
    	// "stunden" holds milliseconds, not hours, summed as a long and stored as a double.
    	double stunden = allXProjektLLA.stream()
    			.mapToLong(xLLA -> xLLA.getPlanstundenVonKonten().getMilliSekundenAbsolut()).sum();
    	map.put("stunden", stunden);

    	return map;
    }
    
    public Map<String, Double> getAufAbschlaegeFor(LieferUndLeistungsart lla) {
    	return this.getAufAbschlaegeForLLA(lla);
    }
    
    
	public double getSumAllLieferLeistungsartenKosten() {
		if (!isServer()) {
			return (double) executeOnServer();
		}

		return (double) getAufAbschlaegeFor(
				DataServer.getInstance(getObjectStore()).getPM().getLieferUndLeistungsArtRoot())
				.get("gesamt");
	}
	
    
    /**
     * Summiert die Plankosten aller Xprojektkonten der Kinder auf
     */
	public double getSumAllXProjektKontoKosten(boolean includeRechenkonten) {
        if (!isServer()) {
            // No argument is passed on to the server, so the server side runs without the
            // includeRechenkonten flag the client was given.
            return (double) executeOnServer();
        } else {
        	// With Rechenkonten the value comes from the cost cache for this element. Without
        	// them, the plan costs of the accounts are summed recursively for the children and
        	// this element.
        	if (includeRechenkonten) {
        		PlanKostenDatenPSE cache = new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
    					.get(this, CacheTyp.PKDPSE));
    			Double planWert = cache.getPlanKostenMitStunden(this);
				return planWert;
        	}
        	double ret = 0;
        	for (ProjektElement child : getChildren()) {
        		ret += child.getSumAllXProjektKontoKosten(false);
        	}
        	for (XProjektKonto xproko : getXProjektKonten()) {
        		for (Plankosten pk : xproko.getPlankosten(getPlanversion())) {
        			ret += pk.getBetrag();
        		}
        	}
            return ret;
        }
    }
    
    /**
     * Summiert die Planstunden aller Xprojektkonten der Kinder auf
     */
    public Duration getSumAllXProjektKontoStunden() {
        if (!isServer()) {
            return (Duration) executeOnServer();
        } else {
        	Duration ret = Duration.ZERO_DURATION;
        	for (ProjektElement child : getChildren()) {
        		ret = ret.plus(child.getSumAllXProjektKontoStunden());
        	}
        	for (XProjektKonto xproko : getXProjektKonten()) {
        		for (Plankosten pk : xproko.getPlankosten(getPlanversion())) {
        			ret = ret.plus(pk.getStunden());
        		}
        	}
            return ret;
        }
    }
    
    public Duration getSumAllXProlltStunden() {
        if (!isServer()) {
            return (Duration) executeOnServer();
        } else {
        	Duration ret = Duration.ZERO_DURATION;
        	for (ProjektElement child : getChildren()) {
        		ret = ret.plus(child.getSumAllXProlltStunden());
        	}
        	for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
        		for (Plankosten pk : xprollt.getPlankosten(getPlanversion())) {
        			ret = ret.plus(pk.getStunden());
        		}
        	}
            return ret;
        }
    }

    @Override
	public double getIstKostenDL() {
		if (!isServer()) {
			if (istKostenDL == null) {
				istKostenDL = (Double) executeOnServer();
			}
			return istKostenDL;
		} else {
			// Sums the actual costs of the work packages of this element and all its descendants.
			return getChildrenRekursivIncludingThis().parallelStream()
					.map(p -> p.getArbeitspakete())
					.flatMap(l -> l.stream())
					.mapToDouble(a -> a.getIstKostenDL())
					.sum();
		}
	}
    
	public double getNochAnfallendeKostenDL() {
    	if (!isServer()) {
    		return (Double) executeOnServer();
    	}
    	
    	Duration nochZuLeisten = getNochZuLeistenStunden();
    	Duration effektiverPlan = getPlanStunden();
    	
    	// A missing or zero plan, or nothing left to do, returns 0, so the divisions below never
    	// divide by zero plan hours.
    	if (effektiverPlan == null || effektiverPlan.equals(Duration.ZERO_DURATION)
    			|| nochZuLeisten == null || nochZuLeisten.equals(Duration.ZERO_DURATION)) {
    		return 0.;
    	}
    	
    	double nA = 0.d;
    	Duration planStunden = getPlanStunden();
    	Double sI = getMittlerenStundensatz();
    	// This division happens before the zero check on planStunden below, but that branch is
    	// never reached with a zero plan, because the early return above already covers it.
    	Double sP = getPlanKostenStundenbezogen() / planStunden.getStundenDezimal();
    	
    	// gewichteter Stundensatz aus Ist- und Plansatz nach bereits geleisteten Stunden
    	double gMs = 0.;
    	// getPlanStunden is cached, so planStunden equals effektiverPlan here and is never zero at
    	// this point.
    	if (planStunden.equals(Duration.ZERO_DURATION)) {
    		if (sI == null) {
    			return 0.d;
    		}
    		gMs = sI;
    	} else {
	    	if (sI == null) {
	    		gMs = sP;
	    	} else {
	    		double plan = effektiverPlan.getStundenDezimal();
	    		double gel = getIstStunden().getStundenDezimal();
	    		// Weighted rate: with 100 plan hours and 40 already booked, the actual rate counts
	    		// 0.4 and the plan rate 0.6. Booked hours above plan make the plan share negative.
	    		gMs = sI * ( gel / plan ) + sP * ( (plan - gel) / plan );
	    	}
    	}
    	nA = gMs * nochZuLeisten.getStundenDezimal();
    	
    	return nA;
    }
    
    public Double mittlererStundenSatz = null;
    public Double getMittlerenStundensatz() {
    	if (mittlererStundenSatz == null) {
    		if (!isServer()) {
    			mittlererStundenSatz = (Double) executeOnServer();
    		} else {
    			if (ProjektUtils.getLeistungsartenHabenStundensaetze(DataServer.getInstance(getObjectStore()))) {
	    	    	// Stundensätze are looked up only when the Leistungsarten carry them;
	    	    	// otherwise the rate is derived from plan costs per plan hour in the else
	    	    	// branch.
	    	    	List<Map> evaluate = getObjectStore().evaluate(
	    	    			Arrays.asList("sum(stundensatz*minuten)/sum(minuten) as sum"),
	    	    			Arrays.asList("get_buchungen_for_proj_element(" + getId()+ ") as buchung " +
	    	    					"left join (" +
	    	    						"select s1.activity_id, s1.valid_from, s2.valid_from as valid_to, s1.stundensatz, name " +
	    	    						// INNER JOIN: Stundensätze ohne Zuordnung zu einer LLA fallen weg
	    	    						"from stundensatz as s1 INNER JOIN stundensatz as s2 USING(activity_id),a_activity " +
	    	    						"where s1.activity_id=a_activity.id and (" +
	    	    							"(s2.valid_from > s1.valid_from and " +
	    	    								"(" +
		    	    								"select count(*) " +
		    	    								"from stundensatz as s3 " +
		    	    								"where s1.valid_from < s3.valid_from and s3.valid_from < s2.valid_from" +
		    	    							") = 0" +
	    	    							") " +
		    	    			// hat nun keinen Nachfolger mehr	
	    	    						"or (s1.id=s2.id and s1.valid_from=(select max(valid_from) from stundensatz where activity_id=s1.activity_id))" +
	    	    						") order by activity_id, valid_from" +
	    	    					") as foo " +
	    	    					"ON(a_activity_id=activity_id and ((buchungszeit between valid_from and valid_to) " +
	    	    						"or (valid_from=valid_to and buchungszeit >= valid_from)))"
	    	    			),
	    	    			null
	    	    	);
	    	    	// Reset to 0 before reading the query result, so an empty result, a missing
	    	    	// "sum" column or a null evaluate leaves a rate of 0 instead of null. A null
	    	    	// "sum" value from the query is stored as null, and because the field stays
	    	    	// null the query runs again on the next call.
	    	    	mittlererStundenSatz = 0.;
	    	    	if (evaluate == null || evaluate.size() <= 0 || !evaluate.get(0).containsKey("sum")) {
	    	    	} else {
	    	    		mittlererStundenSatz = (Double) evaluate.get(0).get("sum");
	    	    	}
	    	    	
    			} else {
    				mittlererStundenSatz = 0.;
    				double planStunden = getPlanStunden().getStundenDezimal();
    				double planKosten = getPlanKostenStundenbezogen();
    				if (planStunden > 0) {
    					mittlererStundenSatz = planKosten / planStunden;
    				}
    			}
    	    	
    		}
    		
    	}
    	return mittlererStundenSatz;
    }

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return getLazyList(Zeitlinie.class, getDependants(Zeitlinie.class, Arrays.asList("position")));
	}
	
	public Zeitlinie createZeitlinie(String name) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("projektelement_id", this);
		// The new time line is appended at the end: its position equals the current count, so
		// positions stay 0..n-1 as long as none are removed.
		attributes.put("position", getZeitlinien().size());
		return (Zeitlinie) getObject(createObject(Zeitlinie.class, attributes));
	}

	@Override
	public double getFortschrittStunden() {
		Duration gel = getIstStunden();
		// A missing or zero plan gives 0 % instead of dividing by zero.
		if (getPlanStunden() == null || getPlanStunden().equals(Duration.ZERO_DURATION)) {
			return .0;
		}
		return ( gel.div(getPlanStunden()) * 100 );
	}

	public double getFortschrittKosten() {
		double ist = getIstKostenDL();
		if (getPlanKostenDL() == 0) {
			// Without planned costs, any actual cost gives infinite progress instead of a division
			// error; no actual cost gives 0.
			return ist == 0 ? 0. : Double.POSITIVE_INFINITY;
		}
		return ist / getPlanKostenDL() * 100;
	}

	@Override
	public void setStartZeitmarke(Zeitmarke link) {
		super.setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(Zeitmarke link) {
		super.setEndZeitmarkeId(link);
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		} else {
			PerformanceMeter pm = new PerformanceMeter("getKapaDaten");
			try {
				return KapaDaten.getKapaDaten(this, arbeitszeitNetto, false);
			} finally {
				pm.finished(true);
			}
		}
	}
	
	
	public Map<String, Map<Date, Duration>> getKapaDatenForRessource(OrganisationsElement p, boolean arbeitszeitNetto,
			DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean teamMitMA, boolean ignoreErledigt, boolean ignoreRuht) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(p, arbeitszeitNetto, laufzeitStart, laufzeitEnde, teamMitMA, ignoreErledigt, ignoreRuht);
		} else {
			return KapaDaten.getKapaDaten(this, p, arbeitszeitNetto, laufzeitStart,
					laufzeitEnde, teamMitMA, ignoreErledigt, ignoreRuht);
		}
	}
	
	public Location getRealLocation() {
		Location l = getLocation();
		if (l != null) {
			return l;
		} else if (getParent() != null) {
			return getParent().getRealLocation();
		}
		return null;
	}
	
	/**
	 * Zwischengespeicherte Kind-Knoten; resetChildren() verwirft sie.
	 */
    List<ProjektKnoten> childKnoten = null;
    /**
     * Synchronized so a reset does not overlap other synchronized access to the cached child list.
     */
    public synchronized void resetChildren() {
    	this.childKnoten = null;
	}
    
    private void resetProjektElementChildren(ProjektElement parent) {
    	if (parent != null) {
    		parent.resetChildren();
    	}
	}

    
	@Override
    protected void fireObjectCreate() {
		// The parent's cached child list is dropped before the create event fires, so listeners
		// see this new child.
		resetProjektElementChildren(getParent());
        super.fireObjectCreate();

    	if(isServer()) {

            handleArchiv();

            // Cost and booking change events go to the parent, and its cache fields are cleared,
            // so its totals include the new child.
            ProjektElement parent = getParent() != null ? getParent() : null;

            if(parent != null) {
	    		this.getObjectStore().fireVirtualObjectChange(parent.getId(), "kostenbuchung", null);
	    		this.getObjectStore().fireVirtualObjectChange(parent.getId(), "plankosten", null);
	    		parent.clearCacheFields();	    		
            }
                
            if (this.getACostcentreId() != null) {
                this.getObjectStore().fireVirtualObjectChange(getACostcentreId().getId(), "projektelement", null);
            }

            // For a root element, a creation message and the matching person messages are created.
            // With a JDBC store this is deferred via invokeLater; other stores run it at once.
            if (this.isRoot()) { //Bei Wurzel-PE Meldung erzeugen

                Runnable r = () -> {
                    DataServer server = DataServer.getInstance(getObjectStore());
                    Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
                    MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 25);


                    boolean isKommendMeldung = true;
                    ProjektElement quelle = ProjektElement.this;
                    PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
                    Person ausloeser = server.getLoggedOnUser();
                    MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);

                    /* ---------- MELDUNG ---------- */
                    Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, null);


                    /* ---------- PERSONENMELDUNG ---------- */
                    server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
                };
                if(getObjectStore() instanceof JDBCObjectStore) {
                    ((JDBCObjectStore) getObjectStore()).invokeLater(r);
                } else {
                    r.run();
                }
            }

			getDataServer().getAutomatischAnlegenManager().queueAdd(this);

    		// The creating user gets visibility of the new subtree, and users holding roles above
    		// it get the path made visible.
    		final Person loggedOnUser = getDataServer().getRechtePerson(); 
    		if (loggedOnUser != null) {
    			ProjektVisibilityManager.getInstance().makeSubtreeVisibleForUser(loggedOnUser, this);
    		}
    		ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
    	}
    }    
}
