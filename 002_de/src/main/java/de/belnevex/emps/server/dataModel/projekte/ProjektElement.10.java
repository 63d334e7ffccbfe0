package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {
	 List<ProjektKnoten> childKnoten = null;
	 @Override
	 public void delete(){
		 // The parent, cost centre, root and root flag are read before super.delete() because the
		 // follow-up work in onDelete needs them and they may no longer be reachable from this
		 // object once it is deleted.
		 ProjektElement parent = getParent();
		 PersistentEMPSObject costcentreId = getACostcentreId();
		 ProjektElement rootElement = getRootElement();
		 boolean isRoot = isRoot();

		 super.delete();
		 onDelete(parent, costcentreId, rootElement, isRoot);
	 }

	 /**
	  * Runs after the object is gone. It invalidates the parent's child list, notifies the cost
	  * centre, and on the server refreshes the archive at the root and clears the parent's cost
	  * caches.
	  */
	 private void onDelete(ProjektElement parent, PersistentEMPSObject costcentreId, ProjektElement rootElement, boolean isRoot) {
		 resetProjektElementChildren(parent);

		 if (costcentreId != null) {
			 getObjectStore().fireVirtualObjectChange(costcentreId.getId(), "projektelement", null);
		 }

		 if (isServer()) {
			 //Wenn Root, dann darf nicht gecacht werden am Dataserver
			 //Ansonsten alles beim Root
			 if (!isRoot) {
				 // Only a non-root element hands archiving to its root. When the deleted element
				 // is the root itself, nothing is cached here.
				 rootElement.handleArchiv();
			 }

			 //Immer am Parent Cache löschen
			 if (parent != null) {
				 // Both virtual attributes of the parent are invalidated so that cost bookings and
				 // plan costs are recomputed without the deleted child.
				 getObjectStore().fireVirtualObjectChange(parent.getId(), "kostenbuchung", null);
				 getObjectStore().fireVirtualObjectChange(parent.getId(), "plankosten", null);
				 parent.clearCacheFields();
			 }
		 }
	 }
	/**
	 * The list is built once and then cached until childKnoten is reset to null. Synchronized so
	 * two threads cannot build it at the same time.
	 */
	@Override
	public synchronized List<ProjektKnoten> getChildKnoten() {
		if (childKnoten == null) {
			if (!isServer()) {
				childKnoten = (List) executeOnServer();
			} else {
				// Starts as the immutable empty list. It must be replaced before addAll is called
				// on it, which is why the work packages are assigned directly when nothing else
				// was found.
				childKnoten = Collections.emptyList();
				// Sorted child elements take precedence. Delivery/service type links are only used
				// when there are no child elements.
				List<ProjektKnoten> ret = (List) getChildrenSorted();
				if (ret.size() > 0) {
					childKnoten = ret;
				} else {
					ret = (List) getXProjektLieferleistungsarten();
					if (ret.size() > 0) {
						childKnoten = ret;
					}
					if (ret.size() > 0) {
						childKnoten = ret;
					}
				}
				List<ProjektKnoten> aps = (List) getArbeitspakete();
				if (aps.size() > 0) {
					if (childKnoten.size() == 0) {
						childKnoten = aps;
					} else {
						// This appends to the list returned by getChildrenSorted or
						// getXProjektLieferleistungsarten. It relies on that list being mutable,
						// and it must not be a shared cached list, or the work packages would leak
						// into it.
						childKnoten.addAll(aps);
					}
				}
			}
		}
		return childKnoten;
	}

	/**
	 * Depth-first pre-order is not kept: all direct children come first, then each child's
	 * descendants appended in turn.
	 */
	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
		if (!isServer()) {
			return (List<ProjektKnoten>) executeOnServer();
		}
		List<ProjektKnoten> children = new ArrayList<ProjektKnoten>();
		children.addAll(getChildKnoten());
		getChildKnoten().stream().forEach(child -> children.addAll(child.getChildKnotenRekursiv()));
		return children;
	}

	@Override
     public int getChildKnotenCount() {
          return getChildKnoten().size();
     }

	@Override
     public ProjektKnoten getChildKnotenAt(int i) {
          return getChildKnoten().get(i);
     }
     public ProjektElement getAktivesProjekt() {
          return (ProjektElement) getAktivesProjektId();
     }
     /**
      * Follower projects are found through the reverse dependency on aktives_projekt_id, that is,
      * the elements whose active project is this one.
      */
     private Dependency getZukunftsProjektDependancy(){
    	 return getDependancy(ProjektElement.class, "aktives_projekt_id");
     }
     public ProjektElement getZukunftsProjekt(){
    	 Dependency zpd = getZukunftsProjektDependancy();
    	 // When several elements point here, only the first dependency is returned. Returns null
    	 // when there are none.
    	 if(zpd.getDependencies().size() > 0){
    		 return (ProjektElement)getObject((Long) zpd.getDependencies().get(0));
    	 }
    	 return null;
     }
     /**
      * Gibt alle LLTs zurück, die mit diesem Projektelement verlinkt sind und auf die somit Zugriff besteht,
      * denen aber kein KontoElement zugeordnet ist
      *
      * @return HashSet<LieferUndLeistungsart>
      */
     public HashSet<LieferUndLeistungsart> getLLTsOhneKonten() {
    	 // Queries the database function for all linked delivery/service type links of this
    	 // element. Null ids are skipped, and each type appears at most once thanks to the set.
    	 if(!isServer()) {
    		 return (HashSet<LieferUndLeistungsart>) executeOnServer();
    	 }else {
    		 HashSet<LieferUndLeistungsart> retSet = new HashSet<LieferUndLeistungsart>();
    		 List<String> tables = Arrays.asList("get_all_x_projekt_lla(" + getId() + ")");
    		 List<String> attributes = Arrays.asList("id");
    	     List<Map> eval = getObjectStore().evaluate(attributes, tables, null);
    	     if (eval != null) {
    	    	 for (Map<String, Long> map : eval) {
    	    		 Long long1 = map.get("id");
    	    		 if (long1 != null) {
    	    			 XProjektLieferLeistungsart xProllt = (XProjektLieferLeistungsart) getDataServer().getObject(long1);
    					 LieferUndLeistungsart lieferLeistungsart = xProllt.getLieferLeistungsart();
    					 if (lieferLeistungsart.getKontoElement() == null) {
    						 retSet.add(lieferLeistungsart);
    					 }
    	    		 }
    	    	 }
	      	}
    		return retSet;
    	 }
     }
     public InternPosition createInternPosition(String name, Double faktor, Double festwert, int position) {
     	HashMap<String, Object> attributes = new HashMap<String, Object>();
     	attributes.put("projektelement_id", this);
     	attributes.put("name", name);
     	attributes.put("faktor", faktor);
     	attributes.put("festwert", festwert);
     	attributes.put("position", position);
     	return (InternPosition)getObject(createObject(InternPosition.class, attributes));
     }
     /**
      * Creates a position with factor 1.0, fixed value 0.0 and the next free position number, one
      * above the current maximum.
      */
     public InternPosition createInternPosition() {
     	return createInternPosition("Name", Double.valueOf(1.0), Double.valueOf(0.0), getNextFreeInternPositionNumber());
     }
     public List<InternPosition> getAllInternePositionen(){
     	     List<InternPosition> list = getGreedyList(InternPosition.class, getDependants(InternPosition.class, "projektelement_id", Arrays.asList("position")));
     	     return list;
     }
     /**
      * Returns the highest existing position plus one, so gaps are not reused. With positions 1, 2
      * and 5 it returns 6; with no positions it returns 1.
      */
     public int getNextFreeInternPositionNumber() {
     	int max = 0;
     	for(InternPosition intPos : getAllInternePositionen()) {
     		max = Math.max(max, intPos.getPosition());
     	}
     	return max+1;
     }
	/**
	 * Both start and end of the initial term must be set. hasEigeneLaufzeit, by contrast, needs
	 * only one of the two.
	 */
	@Override
	public boolean hasEigeneAnfangsLaufzeit() {
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return getLaufzeitStart() != null || getLaufzeitEnde() != null;
	}

	public boolean isTopDownPlanung(){
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.TOP_DOWN;
	}

	public boolean isTopLeafPlanung(){
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.TOP_LEAF;
	}

	public boolean isBottomUpPlanung(){
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.BOTTOM_UP;
	}

     /**
      * Budget still available for this element: the parent's limit minus the limits of all the
      * parent's children, including this element itself. A deleted element yields 0.
      */
     public Double getVerfuegbarHerstellkosten() {
          if (isDeleted()) {
               return 0D;
          }
          if (!isServer()) {
               return (Double) executeOnServer();
          } else {
               ProjektElement parent = getParent();
               Double ret = null;

               if (parent != null) {
                    // Directly below the root of an internal project, the limit is the amount of
                    // the latest budget. With no budget, or a budget without an amount, it is 0.
                    if (parent.isRoot() && (parent.getProjektTyp() == Projekttyp.INT || parent.getProjektTyp() == Projekttyp.INT_ZUK)) {
                         ret = 0.0;
                         Budget latestBudget = parent.getLatestBudget();
                         if (latestBudget != null) {
                              ret = latestBudget.getBetrag() != null ? latestBudget.getBetrag().doubleValue() : 0D;
                         }
                    } else {
                         ret = parent.getHerstellkostenMax();
                    }
                    // A null parent limit means no limit, and the result stays null. Siblings
                    // without a limit are not subtracted. Example: limit 1000 with children at
                    // 300, 200 and null gives 500.
                    if (ret != null) {
                         for (ProjektElement sibling : parent.getChildren()) {
                              Double herstellKostenSibling = sibling.getHerstellkostenMax();
                              if (herstellKostenSibling != null) {
                                   ret = ret - herstellKostenSibling;
                              }
                         }
                    }
               }
               return ret;
          }
     }

	@Override
	public Zeitmarke getStartZeitmarke() {
		return (Zeitmarke) super.getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke) super.getEndZeitmarkeId();
	}

     @Override
     public void move(Long daysDiff, Boolean parallel) {
          if (!isServer()) {
               executeOnServer(daysDiff, parallel);
          } else {
               TerminHandler.move(getDataServer(), this, daysDiff, parallel);
          }
     }

     @Override
     public void moveStartDate(Long daysDiff) {
          if (!isServer()) {
               executeOnServer(daysDiff);
          } else {
               TerminHandler.moveStartDate(this, daysDiff);
          }
     }

     @Override
     public void moveEndDate(Long daysDiff) {
          if (!isServer()) {
               executeOnServer(daysDiff);
          } else {
               TerminHandler.moveEndDate(this, daysDiff);
          }
     }

     /**
      * Recursively removes the cost limits of the whole subtree. The root of a non-external
      * project instead gets a budget of 0 with change reason 4.
      */
     public void switchPlanungToBottomUp() {
          if (!isServer()) {
               executeOnServer();
          } else {

               if (isRoot()) {
                    if (getRootElement().getProjektTyp() == Projekttyp.EXT) {
                          setHerstellkostenMax(null);
                    } else {
                         addBudget("System: BottomUp", 0D, getWaehrung(), null, getDataServer().getPM().getABudgetAenderungsGrund(4));
                    }
               } else {
                    setHerstellkostenMax(null);
               }

               for (ProjektElement e : getChildren()) {
                    e.switchPlanungToBottomUp();
               }
          }
     }

     /**
      * The root takes over a plan value as its limit, or for internal projects as a budget. The
      * value comes from TOP_DOWN the existing limit or budget, otherwise from the computed plan
      * costs. Every non-root element loses its limit.
      */
     public void switchPlanungToTopLeaf() {
          if (!isServer()) {
               executeOnServer();
          } else {
               Double planWert = null;

               if (isRoot()) {
                    if ((getProjektTyp() != Projekttyp.INT) && (getProjektTyp() != Projekttyp.INT_ZUK)) {
                         if (getPlanungsMethode() == Planungsmethode.TOP_DOWN) {
                              planWert = getHerstellkostenMax();
                         } else {
                              if (getProjektTyp() == Projekttyp.EXT) {
                                   planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                              } else {
                                   planWert = getSumAllLieferLeistungsartenKosten();
                              }
                         }
                         setHerstellkostenMax(planWert);
                    } else {
                         if (getPlanungsMethode() == Planungsmethode.TOP_DOWN) {
                              Budget latestBudget = getLatestBudget();
                              if (latestBudget != null) {
                                   planWert = getLatestBudget().getBetrag();
                              } else {
                                   planWert = 0.0;
                              }
                         } else {
                               if (getProjektTyp() == Projekttyp.INT) {
                                    planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                               } else {
                                   planWert = getSumAllLieferLeistungsartenKosten();
                               }
                         }
                         addBudget("System: TopDown", planWert, getWaehrung(), null, getDataServer().getPM().getABudgetAenderungsGrund(4));
                    }
               } else {
                    planWert = null;
                    setHerstellkostenMax(planWert);
               }

               for (ProjektElement e : getChildren()) {
                    e.switchPlanungToTopLeaf();
               }
          }
     }

     /**
      * The root takes over the previous limit or budget when coming from TOP_LEAF, otherwise the
      * computed costs. Every non-root element gets its computed plan costs as its limit, so the
      * whole subtree is filled from the bottom up.
      */
     public void switchPlanungToTopDown() {

          if (!isServer()) {
               executeOnServer();
          } else {
               if (isRoot()) {
                    Double planWert;
                    // Internal projects carry their value as a budget entry, all others as a
                    // production cost limit.
                    if (getProjektTyp().isIntern()) {
                         if (getPlanungsMethode() == Planungsmethode.TOP_LEAF) {
                              Budget latestBudget = getLatestBudget();
                              if (latestBudget != null) {
                                   planWert = getLatestBudget().getBetrag();
                              } else {
                                   planWert = 0.0;
                              }
                         } else {
                              if (getProjektTyp().isOperativ()) {
                                   planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                              } else {
                                   planWert = getSumAllLieferLeistungsartenKosten();
                              }
                         }
                         addBudget("System: TopDown", planWert, getWaehrung(), null, getDataServer().getPM().getABudgetAenderungsGrund(4));
                    } else {
                         if (getPlanungsMethode() == Planungsmethode.TOP_LEAF) {
                              planWert = getHerstellkostenMax();
                         } else {
                              if (getProjektTyp().isOperativ()) {
                                   planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                              } else {
                                   planWert = getSumAllLieferLeistungsartenKosten();
                              }
                         }
                         setHerstellkostenMax(planWert);
                    }
               } else {
                    Double planWert;
                    if (getProjektTyp().isOperativ()) {
                         planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                    } else {
                         planWert = getSumAllLieferLeistungsartenKosten();
                    }
                    setHerstellkostenMax(planWert);
               }

               for (ProjektElement e : getChildren()) {
                    e.switchPlanungToTopDown();
               }
          }
     }


     // ProjektTeam
     public List<PersistentEMPSObject> getProjektAPZuordnungen() {
          if (isServer()) {
               Set<PersistentEMPSObject> projektTeam = new HashSet<PersistentEMPSObject>();
               List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();

               for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
                    if (zuordnung instanceof APZuordnungPerson) {
                         projektTeam.add(((APZuordnungPerson) zuordnung).getPerson_2());
                    } else if (zuordnung instanceof APZuordnungTeam) {
                         projektTeam.add(((APZuordnungTeam) zuordnung).getTeam());
                    } else if (zuordnung instanceof XPersonXProjektLieferLeistungsart) {
                         projektTeam.add(((XPersonXProjektLieferLeistungsart) zuordnung).getPerson_2());
                    }  else if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
                         projektTeam.add(((XTeamXProjektLieferLeistungsart) zuordnung).getTeam());
                    } else if (zuordnung instanceof XSkillsXProjektLLA) {
                         projektTeam.add(((XSkillsXProjektLLA) zuordnung).getSkill());
                    } else if (zuordnung instanceof APZuordnungSkills) {
                         // A skill assignment can contribute several skills at once, one for each
                         // rating entry.
                         for (XQualifikationsarbeitspaketSkillsRating skill : ((APZuordnungSkills)zuordnung).getSkills()) {
                              projektTeam.add(skill.getSkills());
                         }
                    }
               }
               return new ArrayList<PersistentEMPSObject>(projektTeam);
          } else {
               return (List<PersistentEMPSObject>) executeOnServer();
          }
     }

     /**
      * Iterative depth-first traversal with a stack. This avoids recursion depth limits in deep
      * trees, and the set removes duplicates.
      */
     public List<PersistentEMPSObject> getZuordnungenRekursiv() {
          if (isServer()) {
               Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();
               Stack<ProjektKnoten> allKnoten = new Stack<ProjektKnoten>();
               allKnoten.add(this);

               while (!allKnoten.isEmpty()) {
                    ProjektKnoten knoten = allKnoten.pop();
                    if (knoten instanceof APZuordnungPerson) {
                         ret.add((APZuordnungPerson) knoten);
                    } else if (knoten instanceof APZuordnungTeam) {
                         ret.add((APZuordnungTeam) knoten);
                    } else if (knoten instanceof XPersonXProjektLieferLeistungsart) {
                         ret.add((XPersonXProjektLieferLeistungsart) knoten);
                    } else if (knoten instanceof XTeamXProjektLieferLeistungsart) {
                         ret.add((XTeamXProjektLieferLeistungsart) knoten);
                    } else if (knoten instanceof XSkillsXProjektLLA) {
                         ret.add((XSkillsXProjektLLA)knoten);
                    } else if (knoten instanceof APZuordnungSkills) {
                         ret.add((APZuordnungSkills) knoten);
                    }
                    allKnoten.addAll(knoten.getChildKnoten());
               }

               return new ArrayList<PersistentEMPSObject>(ret);
          } else {
               return (List<PersistentEMPSObject>) executeOnServer();
          }
     }

    /**
     * Walks upward from this element through the parent elements. Above the root it continues with
     * the current ordering node and its parents. Any other node type ends in a RuntimeException.
     */
    public List<Rollenzuweisung> getRollenOberhalb() {
        if (!isServer()) {
            return (List<Rollenzuweisung>) executeOnServer();
        }

        PersistentEMPSObject parent = this;
        List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();
        while (parent != null) {
            if (parent instanceof ProjektElement) {
                ProjektElement projektElement = (ProjektElement) parent;

                ret.addAll(projektElement.getRollen());
                parent = projektElement.getParent();
                if (parent == null) {
                    parent = projektElement.getCurrentOrdnungsknoten();
                }
            } else if (parent instanceof Ordnungsknoten) {
                Ordnungsknoten ordnungsknoten = (Ordnungsknoten) parent;

                ret.addAll(ordnungsknoten.getRollen());
                parent = ordnungsknoten.getParent();
            } else {
                throw new RuntimeException("???");
            }
        }
        return ret;
    }

    /**
     * Collects role assignments of this element, its work packages and the work package
     * assignments, then recursively those of all child elements. Duplicates are not removed.
     */
    public List<Rollenzuweisung> getRollenUnterhalb() {
        if (!isServer()) {
            return (List<Rollenzuweisung>) executeOnServer();
        }

        List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();

        // Rollen am Projektelement
        ret.addAll(getRollen());

        // Rollen an Arbeitspaketen + APZs
        for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
            // A work package only counts as a role assignment when it has a person responsible.
            if (arbeitspaket.getAPVerantwortlicher() != null) {
                ret.add(arbeitspaket);
            }

            for (IAbstractAPZuordnung apz : arbeitspaket.getZuordnungen()) {
                if (apz instanceof Rollenzuweisung) {
                    ret.add((Rollenzuweisung) apz);
                }
            }
        }

        // Rollen & Zuordnungen in Unter-Projektelementen
        for (ProjektElement child : getChildren()) {
            ret.addAll(child.getRollenUnterhalb());
        }

        return ret;
    }

	/**
	 * Collects open commitments, meaning obligo bookings that are not closed, into the list passed
	 * in. Children add to the same list. Null starts a new list.
	 */
	public List<KostenBuchung> getAlleOffenenObligos(List<KostenBuchung> listSoFar){
		if(!isServer()){
			return (List<KostenBuchung>) executeOnServer(listSoFar);
		}
		if(listSoFar == null){
			listSoFar = new ArrayList<KostenBuchung>();
		}
		for(KostenBuchung buchung : getKostenbuchungen()){
			if(buchung != null && buchung.getIsobligo() && !buchung.getIsabgeschlossen() ){
				listSoFar.add(buchung);
			}
		}
		for(ProjektElement elem : getChildren()){
			elem.getAlleOffenenObligos(listSoFar);
		}

		return listSoFar;
	}

	/**
	 * Unlike the other queries, this runs against the object store without a server/client switch.
	 */
	public List<ProjektElement> getAllSubProjektElemente(){
		List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_all_sub_projektelemente(" + getId() + ")"), null);
		List<Long> ids = new ArrayList<Long>();
		for(Map map : eval){
			ids.add((Long)map.get("id"));
		}
		return getGreedyList(ProjektElement.class, ids);
	}

	@Override
	public List<ProjektKnoten> getAllSubProjektKnoten(){
		if (!isServer()) {
			return (List<ProjektKnoten>) executeOnServer();
		} else {
			List<ProjektKnoten> ret = new LinkedList<ProjektKnoten>();
			for (ProjektKnoten element : getChildKnoten()) {
				ret.addAll(element.getAllSubProjektKnoten());
			}
			ret.addAll(this.getChildKnoten());
			return ret;
		}
	}

     @Override
     public void setStartDateBottomUp(Date newStartDate) {
          if (!isServer()) {
               executeOnServer(newStartDate);
          } else {
               TerminHandler.setStartDateBottomUp(this, newStartDate);
          }

     }

     @Override
     public void setEndDateBottomUp(Date newEndDate) {
          if (!isServer()) {
               executeOnServer(newEndDate);
          } else {
               TerminHandler.setEndDateBottomUp(this, newEndDate);
          }
     }

     @Override
     public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
          if (!isServer()) {
               executeOnServer(newStartDate, newEndDate);
          } else {
               TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
          }
     }

     private ProjektSettings settings = null;

     private boolean applyOrdnungsknotenProjektSettings = false;

    private final Object settingsLock = new Object();

    ProjektKnotenStatus projektKnotenStatus;

    private Boolean isKostenUeberbucht;

}
