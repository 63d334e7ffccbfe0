package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorRSMProjektKnoten;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMEinzelPersonInProjektDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementForTeamDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten,
		Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden,
		GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {


	private List<BestellungLieferungVersand> blvs=null;
	Map<APStatus, Integer> noAPWithStatus;
	
	/**
	 * Counts one more work package with the given status; the map is filled lazily and is only
	 * created on the first call.
	 */
	public void cacheNoOfAPWithStatus(APStatus status){
		if(noAPWithStatus == null) {
			noAPWithStatus = new HashMap<APStatus, Integer>();
			for (APStatus apStatus : DataServer.getInstance(getObjectStore()).getAllAPStatus()) {
				noAPWithStatus.put(apStatus, 0);
			}
		}
		// Every known APStatus starts at 0 on first use, so this get never returns null for a
		// status listed by the DataServer; a status missing from that list would make the unboxing
		// throw a NullPointerException.
		noAPWithStatus.put(status, noAPWithStatus.get(status) + 1);
	}

	/** cache can be invalidated by {@link ProjektElement#resetEarliestCostBookingDate()} */
	private List<DateUtil> kostenbuchungstagLimits = null;

	/**
	 * Builds the resource tree of one team for this project: each key maps to its child nodes.
	 * Only assignments whose root element is this element are included. Runs on the server; client
	 * calls are forwarded there.
	 */
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(Team team, Date laufzeitStart, Date laufzeitEnde,
			boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung, boolean showNichtBuchungspflichtig, 
			boolean showBuchungspflichtig, boolean flatView) {
		if(!isServer()) {
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>) executeOnServer(team, laufzeitStart, laufzeitEnde,
					ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig, showBuchungspflichtig, flatView);
		} else {
				List<Person> persons;
				if (flatView) {
					List<Person> personsRecursive = team.getPersonsInZeitraumRekusive(laufzeitStart, laufzeitEnde, team.isFLM(getServerDate()));
					// In the flat view a person in several subteams appears once; the order of the
					// list is not fixed after going through the HashSet.
					persons = new ArrayList<Person>(new HashSet<>(personsRecursive));
				} else {
					persons = team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, team.isFLM(getServerDate()), false);
				}


				// Future projects are built from delivery/service-type assignments, not from work
				// package assignments, so the tree has a separate shape.
				if (isZukunftsProjekt()) {
					Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
					List<RSMDataCollectionBase> values = new ArrayList<RSMDataCollectionBase>();
					
					
					Map<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>> thePersonen = new HashMap<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>>();
					for (Person p : persons) {
						// Zuordnungen ausgeben
						for (XPersonXProjektLieferLeistungsart xLLA : p.getXProjektLLA(laufzeitStart, laufzeitEnde, false)) {
							if (xLLA.getRootElement().equals(this)) {
								List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>> list = thePersonen.get(p);
								if (list == null) {
									list = new ArrayList<>();
									thePersonen.put(p, list);
								}
								RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart> e = new RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>(xLLA);
								// Equal entries for the same person are merged, so a person shows
								// each assignment once.
								if (!list.contains(e)) {
									list.add(e);
								}
							}
						}
					}

					for (Map.Entry<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>> entry : thePersonen.entrySet()) {
						RSMEinzelPersonInProjektDataCollection collection = new RSMEinzelPersonInProjektDataCollection(this, entry.getKey());
						// The children of each person are sorted for a stable display; the map
						// order of persons is not fixed.
						Collections.sort(entry.getValue(), new ComparatorRSMProjektKnoten(this));
						ret.put(collection, entry.getValue());
						
						values.add(collection);
					}
					
					
					// TEAM zuordnungen
					for (XTeamXProjektLieferLeistungsart lla : team.getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde)) {
						if (lla.getRootElement().equals(this)) {
							ProjektElement theKnoten = lla.getXProjektLieferLeistungsart().getProjektElement();
							
							RSMXProjektLLADataCollection forLLA = new RSMXProjektLLADataCollection(lla); 
							// Puts the assignment in as a leaf with an immutable empty child list;
							// this entry must never be handed to putToRSMMap as a parent, or the
							// add would throw.
							ret.put(forLLA, Collections.EMPTY_LIST);
							
							RSMProjektElementForTeamDataCollection forKnoten = new RSMProjektElementForTeamDataCollection(team, theKnoten, false);
							putToRSMMap(ret, forLLA, forKnoten);

							if (theKnoten.equals(this)) { 
								if (!values.contains(forLLA)) {
									values.add(forLLA);
								}
							} else {
							
								// walk up the parents until this element is reached
								while (theKnoten != null && !theKnoten.equals(this)) {
									ProjektElement parent = theKnoten.getParent();
									// getParent() is dereferenced without a null check, so a node
									// that does not descend from this element throws here; the
									// root check on the assignment is what keeps the walk inside
									// this subtree.
									if (parent.equals(this) && !values.contains(forKnoten)) {
										values.add(forKnoten);
									} else {
										RSMProjektElementForTeamDataCollection forParent = new RSMProjektElementForTeamDataCollection(team, parent, false);
										putToRSMMap(ret, forKnoten, forParent);										
									}
									theKnoten = parent;
								}
							}
						}
					}
							
					// The root key is the team node for this element, marked true; its values are
					// the top-level person and team nodes.
					ret.put(new RSMProjektElementForTeamDataCollection(team, this, true), values);
					return ret;
					
				} else {

			Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();

			Map<Person, List<RSMApZuordnungDataCollection>> thePersonen = new HashMap<Person, List<RSMApZuordnungDataCollection>>();
			for (Person p : persons) {
				// Zuordnungen ausgeben
				for (IAbstractAPZuordnung apz : p.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung)) {
					if (apz.getRootElement().equals(this)) {
						List<RSMApZuordnungDataCollection> list = thePersonen.get(p);
						if (list == null) {
							list = new ArrayList<>();
							thePersonen.put(p, list);
						}
						list.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(apz, laufzeitStart, laufzeitEnde));
					}
				}
			}

			List<RSMApZuordnungDataCollection> teams = new ArrayList<RSMApZuordnungDataCollection>();
			for (APZuordnungTeam t : team.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung,
					false)) {
				if (this.equals(t.getRootElement())) {
					teams.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(t, laufzeitStart, laufzeitEnde));
				}
			}
			
			List<RSMDataCollectionBase> values = new ArrayList<RSMDataCollectionBase>();

			for (Map.Entry<Person, List<RSMApZuordnungDataCollection>> entry : thePersonen.entrySet()) {
				RSMEinzelPersonInProjektDataCollection collection = new RSMEinzelPersonInProjektDataCollection(this, entry.getKey());
				Collections.sort(entry.getValue(), new ComparatorRSMProjektKnoten(this));
				ret.put(collection, entry.getValue());
				
				values.add(collection);
			}

			// Team assignments come after all person nodes in the top-level list.
			values.addAll(teams);
			ret.put(new RSMProjektElementForTeamDataCollection(team, this, true), values);

			return ret;
		}
		}
	}
	
	/**
	 * Adds the child under the parent key, creating the list when needed and skipping duplicates,
	 * so repeated walks over shared parents stay idempotent.
	 */
	private void putToRSMMap(Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret,
			RSMDataCollectionBase<? extends PersistentEMPSObject> forKnoten,
			RSMDataCollectionBase<? extends PersistentEMPSObject> forParent) {
		List<RSMDataCollectionBase> old = ret.get(forParent);
		if (old == null) {
			old = new ArrayList<RSMDataCollectionBase>();
			ret.put(forParent, old);
		}
		if (!old.contains(forKnoten)) {
			old.add(forKnoten);
		}
	}
	
	/**
	 * Clears the cached cost booking limits here and in every ancestor, because the limits of a
	 * parent depend on those of its subtree.
	 */
	void resetEarliestCostBookingDate() {
		kostenbuchungstagLimits = null;
		ProjektElement theParent = getParent();
		if(theParent != null) {
			theParent.resetEarliestCostBookingDate();
		}
	}
	
	public boolean setParentProjektElement(ProjektElement newParentProjektElement) {
		// The full number is the new parent's creation prefix followed by this element's own
		// number; with no new parent the prefix is empty.
		String praefix = newParentProjektElement == null ? "" : newParentProjektElement.getCreateProjektElementPraefix();
		String newProjektnummerFull = praefix+getProjektnummer();

		return setParentProjektElement(newParentProjektElement, newProjektnummerFull);
	}
	
	public boolean setParentProjektElement(ProjektElement newParentProjektElement, String newProjektnummerFull) {
		// The move and the renumbering are done together by the number strategy; the returned flag
		// comes from it.
		return getProjektnummerStrategie().moveProjektelementWithProjektnummerFull(this, newProjektnummerFull, newParentProjektElement);
	}
	
	/**
	 * Sets the parent directly, without the number checks, then notifies listeners.
	 */
	public void setParentProjektElementImpl(ProjektElement newParentProjektElement) {
		super.setProjektelementId(newParentProjektElement);
		fireOKChanged();
	}
	
	/**
	 * Dry run of setParentProjektElement: it builds the same full number and returns the issues
	 * instead of moving.
	 */
	public List<SetProjektnummerIssue> canSetParentProjektElement(ProjektElement newParentProjektElement) {
		String praefix = newParentProjektElement == null ? "" : newParentProjektElement.getCreateProjektElementPraefix();
		String newProjektnummerFull = praefix+getProjektnummer();
		return canSetParentProjektElement(newParentProjektElement, newProjektnummerFull);
	}
	
	public List<SetProjektnummerIssue> canSetParentProjektElement(ProjektElement newParentProjektElement, String newProjektnummerFull) {
		return getProjektnummerStrategie().canMoveProjektelementWithProjektnummerFull(this, newProjektnummerFull, newParentProjektElement);
	}
	/**
	 * True only if this element is a direct child of elem; deeper descendants are not checked.
	 */
	public boolean isChildOf(ProjektElement elem) {
		if(!isServer()) {
			return (Boolean)executeOnServer(elem);
		} else {
			boolean retBool = false;
			for(ProjektElement child : elem.getChildren()) {
				if(this.equals(child)){
					retBool = true;
					break;
				}
			}
			return retBool;
		}
	}
	
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// Contains this element first, then every sub-node that is itself a report source.
		List<Meldequelle> meldequelleChildren = new LinkedList<Meldequelle>();
		meldequelleChildren.add(this);
		List<ProjektKnoten> children = this.getAllSubProjektKnoten();
		for(ProjektKnoten knoten : children) {
			if(knoten instanceof Meldequelle) {
				meldequelleChildren.add((Meldequelle) knoten);
			}
		}
		return meldequelleChildren;
	}

    /**
     * Gibt alle Lieferanten eines bestimmten Typs zurück
     */
    public List<Company> getLieferanten(Company.TYP lieferantenTyp) {
        if (!isServer()) {
            return (List<Company>) executeOnServer(lieferantenTyp);
        } else {
            // Passed to the performance meters, so timing output stays off.
            boolean verboose = false;
            List<Company> ret = new ArrayList<Company>();
            switch (lieferantenTyp) {
            case REM:
                PerformanceMeter meterRem = new PerformanceMeter("getLieferanten(REM)");
                Person person;
                // REM suppliers are the employing companies of persons on person assignments in
                // the whole subtree, each company listed once.
                for (IAbstractAPZuordnung apz : this.getAllZuordnungenRekursiv()) {
                    if (apz instanceof APZuordnungPerson) {
                        APZuordnungPerson map = (APZuordnungPerson) apz;
                        person = map.getPerson_2();
                        if (person != null && person.isResuemee()) {
                            Company company = person.getAngestelltCompany();
                            if (company != null && company.isRemCompany() && !ret.contains(company)) {
                                ret.add(company);
                            }
                        }
                    }
                }
                meterRem.finished(verboose);
                break;
            case FLM:
                PerformanceMeter meterFlm = new PerformanceMeter("getLieferanten(FLM)");
                for (IAbstractAPZuordnung apz : this.getAllZuordnungenRekursiv()) {
                    if (apz instanceof APZuordnungPerson) {
                        APZuordnungPerson map = (APZuordnungPerson) apz;
                        person = map.getPerson_2();
                        // FLM status is checked as of the current server date.
                        if (person != null && person.isFLM(this.getServerDate())) {
                            Company company = person.getAngestelltCompany();
                            if (company != null && company.isFLMCompany() && !ret.contains(company)) {
                                ret.add(company);
                            }
                        }
                    }
                }
                meterFlm.finished(verboose);
                break;
            case MATERIALLIEFERANT:
                PerformanceMeter meterMat = new PerformanceMeter("getLieferanten(Material)");
                // Material suppliers come from the cost bookings of the whole subtree; bookings
                // without a supplier are skipped.
                for (KostenBuchung cb : this.getAllKostenbuchungenRekursiv()) {
                    Company lieferant = cb.getLieferant();
                    if (lieferant != null && lieferant.isMatLieferantCompany() && !ret.contains(lieferant)) {
                        ret.add(lieferant);
                    }
                }
                meterMat.finished(verboose);
                break;
            // Any other type returns an empty list.
            default:
                break;
            }
            return ret;
        }
    }
    
    /**
     * Drops the cached BLV list so that the next read loads it again.
     */
    public void resetBLVs(){
    	blvs = null;
    }

    /**
     * Returns the sum of absolute amounts of credit-note cost bookings of the given documents on
     * revenue-type accounts of this element; it returns 0.0 when there are no matching rows or the
     * list is null or empty.
     */
    public Double getGutschriftenWert(List<SDBeleg> sdbelegList)  {
		if(!isServer()) {
			return (Double) executeOnServer(sdbelegList);
		} else {
			String belege="";
			if(sdbelegList != null){
				boolean added = false;
				for(SDBeleg beleg : sdbelegList){
					belege += beleg.getId() + ", ";
					added=true;
				}
				if(added){
					// Removes the trailing ", " after the last id, e.g. "3, 7, " becomes "3, 7".
					belege = belege.substring(0, belege.length()-2);
				}
			}
			
			Double retDouble = 0.0;
			
			// sum of all credit notes of the given documents booked on revenue accounts of this element
			List<String> attributes = Arrays.asList("sum(abs(betrag_rechnung))");
			// The id list is spliced into the SQL text; an empty list becomes "in (-1)", because
			// "in ()" is not valid SQL and no row has id -1, so the sum comes out null and the
			// method returns 0.0.
			List<String> tables = Arrays.asList("cost_booking where is_gutschrift is true and sd_beleg_id in ("+ (belege.equals("") ? "-1" : belege) +") and x_projekt_konto_id in " +
					"(select id from get_all_x_projekt_konto("+this.getId()+") as xproko where (inherits_erloes_konto((select id from kontoelement where kontoelement.id = xproko.kontoelement_id)) = true))");
			List<Map> eval = this.getObjectStore().evaluate(attributes, tables, null);
			
			if(eval != null && !eval.isEmpty()){
				// An aggregate over no rows gives a null sum, which is kept as 0.0.
				Double temp = (Double) (eval.get(0).get("sum"));
				if(temp != null){
					retDouble = temp;
				}
			}
			return retDouble;
		}
	}
	
	/**
	 * HTML tooltip with the customer name and visiting address of the root document; it returns
	 * "????" when the document has no company and "" when there is no root document.
	 */
	public String getKundenToolTipText() {
		SDBeleg beleg = this.getRootElement().getRootSDBeleg();
		if(beleg != null){
			Company company = beleg.getCompany();
			if(company != null){
				StringBuffer strBuff = new StringBuffer();
				
				Adresse adresse = company.getBesuchsAdresse();
				
				strBuff.append("<html>");
				strBuff.append(company.getName());
				
				if(adresse != null){
					if(adresse.getName2() != null && !adresse.getName2().isEmpty()){
						strBuff.append("<br>");
						strBuff.append(adresse.getName2());
					}
					if(adresse.getName3() != null && !adresse.getName3().isEmpty()){
						strBuff.append("<br>");
						strBuff.append(adresse.getName3());
					}
					if(adresse.getStreet1() != null && !adresse.getStreet1().isEmpty()){
						strBuff.append("<br>");
						strBuff.append(adresse.getStreet1());
					}
					// The postcode and the city are printed on one line.
					if(adresse.getPlz() != null){
						strBuff.append("<br>");
						strBuff.append(adresse.getPlz());
						strBuff.append(" ");
						strBuff.append(adresse.getPlz().getCity());
					}
				}
				strBuff.append("</html>");	
				return strBuff.toString();
			}
			return "????";
		}
		return "";
	}

	@Override
	public boolean hasBuchungen() {
		if(!isServer()){
			return (Boolean)executeOnServer();
		}
		for(Arbeitspaket ap : this.getArbeitspakete()){
			if(ap.hasBuchungen()){
				return true;
			}
		}
		for(ProjektElement p : this.getChildren()){
			if(p.hasBuchungen()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean hasStornoBuchungen() {
		if(!isServer()){
			return (Boolean)executeOnServer();
		}
		for(Arbeitspaket ap : this.getArbeitspakete()){
			if(ap.hasStornoBuchungen()){
				return true;
			}
		}
		for(ProjektElement p : this.getChildren()){
			if(p.hasStornoBuchungen()){
				return true;
			}
		}
		return false;
	}
	
    // ========================================================================        		QUERIES
    public List<ProjectQuery> getQueries() {
        if (!isServer()) {
            return (List<ProjectQuery>) executeOnServer();
        }
        // Queries of this element, ordered by creation date.
        return getLazyList(ProjectQuery.class, getDependants(ProjectQuery.class, "projektelement_id", Arrays.asList(new String[]{"angelegt_am"})));
    }

    public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsAllQueries() {
        if (!isServer()) {
            return (List<Map<Object, Object>>) executeOnServer();
        }
        return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueries(),
                DataServer.getInstance(getObjectStore()));
    }

    /**
     * Runs on the caller's side, so only the plain data maps cross to the server and the
     * collections are built locally.
     */
    public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsAllQueries() {
        List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<ProjectQueryUebersichtDataCollection>();
        DataServer dataServer = DataServer.getInstance(getObjectStore());
        List<Map<Object, Object>> dataMaps = getQueryUebersichtsDataCollectionMapsAllQueries();
        for (Map<Object, Object> dataMap : dataMaps) {
            ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
        }
        return ret;
    }

    public List<ProjectQuery> getQueriesByType(ProjectQueryType type) {
        if (!isServer()) {
            return (List<ProjectQuery>) executeOnServer(type);
        }
        // A null type gives an empty list instead of a query with a null id.
        if (type == null) {
            return Collections.emptyList();
        }
        String selectExpr = String.format("%s = %s AND %s = %s", "projektelement_id", getId(),
                                          "a_project_query_type", type.getId());
        // Results are ordered by query number.
        return getAll(ProjectQuery.class, selectExpr,
                Arrays.asList(new String[]{"nummer"}));
    }

    public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsQueriesByType(ProjectQueryType type) {
        if (!isServer()) {
            return (List<Map<Object, Object>>) executeOnServer(type);
        }
        return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueriesByType(type),
                DataServer.getInstance(getObjectStore()));
    }

    public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsQueriesByType(ProjectQueryType type) {
        List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<ProjectQueryUebersichtDataCollection>();
        DataServer dataServer = DataServer.getInstance(getObjectStore());
        for (Map<Object, Object> dataMap : getQueryUebersichtsDataCollectionMapsQueriesByType(type)) {
            ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
        }
        return ret;
    }

    public List<ProjectQuery> getQueriesByTypeAndStatus(ProjectQueryType type, ProjectQueryStatus status) {
        if (!isServer()) {
            return (List<ProjectQuery>) executeOnServer(type, status);
        }
        if (type == null) {
            return Collections.emptyList();
        }
        // The status is dereferenced without a null check, unlike the type.
        String selectExpr = "projektelement_id"
                            + " = " + getId()
                            + " AND " + "a_project_query_type"
                            + " = " + type.getId()
                            + " AND " + "a_project_query_status_id"
                            + " = " + status.getId();

        return getAll(ProjectQuery.class, selectExpr,
                Arrays.asList(new String[]{"nummer"}));
    }

    public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsQueriesByTypeAndStatus(ProjectQueryType type,
            ProjectQueryStatus status) {
        if (!isServer()) {
            return (List<Map<Object, Object>>) executeOnServer(type, status);
        }
        return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueriesByTypeAndStatus(type, status),
                DataServer.getInstance(getObjectStore()));
    }

    public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsQueriesByTypeAndStatus(ProjectQueryType type,
            ProjectQueryStatus status) {
        List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<ProjectQueryUebersichtDataCollection>();
        DataServer dataServer = DataServer.getInstance(getObjectStore());
        for (Map<Object, Object> dataMap : getQueryUebersichtsDataCollectionMapsQueriesByTypeAndStatus(type, status)) {
            ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
        }
        return ret;
    }
    // ========================================================================        		QUERIES
}
