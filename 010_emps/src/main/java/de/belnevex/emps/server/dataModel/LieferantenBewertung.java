package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.EinzelBewertung;
import de.belnevex.emps.server.dataModel.beans.LieferantenMerkmalValuationBean;
import de.belnevex.emps.server.dataModel.interfaces.IBewertung;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LieferantenBewertung extends LieferantenMerkmalValuationBean implements IBewertung {
	private final static Logger log = LoggerFactory.getLogger(LieferantenBewertung.class);
	private final HashMap<LieferantenMerkmal, HashMap<String, List<IEinzelBewertung>>> bewertungsMap = new HashMap<LieferantenMerkmal, HashMap<String, List<IEinzelBewertung>>>();
	private final HashMap<LieferantenMerkmal, HashMap<String, List<IEinzelBewertung>>> bewertungsMapIncludingChildren = new HashMap<LieferantenMerkmal, HashMap<String, List<IEinzelBewertung>>>();
	public Double punkteNormalisiert;
	private boolean schonberechnet = false;
	
	@Override
	public void removeFromSystem() {		
		List<PersistentEMPSObject> toDelete = new LinkedList<PersistentEMPSObject>();
		toDelete.addAll(getAllEinzelBewertungen());
		for (PersistentEMPSObject persistentEMPSObject : toDelete) {
			persistentEMPSObject.removeFromSystem();
		}
		//Warten, bis alle Einzelbewertungen geloescht sind
		while(getAllEinzelBewertungen().size() > 0) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
		LazyList<XWorkflowElementObject> dependantXwfObj = this.getLazyList(XWorkflowElementObject.class, getDependants(XWorkflowElementObject.class, "object_id"));
		if(dependantXwfObj != null) {
			for (XWorkflowElementObject workflowElementObject : dependantXwfObj) {
				// Workflow elements keep existing but lose their reference before this object is
				// deleted.
				workflowElementObject.setObjectId(null);
			}
		}		
		// Single ratings are removed first, since they refer to this evaluation.
		deleteObject();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		retList.add(getCompany());
		return retList;
	}
	public Company getCompany() {
		return (Company) super.getCompanyId();
	}

	public LieferantenKlasse getLieferantenKlasse() {
		return (LieferantenKlasse) super.getErhalteneKlasseId();
	}

	public void setLieferantenKlasse(LieferantenKlasse klasse) {
		super.setErhalteneKlasseId(klasse);
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}
	/**
	 * Erzeugt eine neue Einzelbewertung fuer das Merkmal und gibt diese zurueck.
	 * @param merkmal
	 * @param punkte
	 * @return die neue Einzelbewertung
	 */
	public XLieferantenmerkmalBewertungPunkte addEinzelBewertung(LieferantenMerkmal merkmal, Integer punkte) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("lieferanten_merkmal_valuation_id", this);
		map.put("lieferanten_merkmal_id", merkmal);
		map.put("punkte", punkte);
		// The new record is looked up by the id createObject returns.
		return (XLieferantenmerkmalBewertungPunkte) getObject(createObject(XLieferantenmerkmalBewertungPunkte.class, map));
	}
	
	public IEinzelBewertung getEinzelBewertung(LieferantenMerkmal merkmal) {
		// Leaves come from the database; classes are computed recursively from their children on
		// every call, without caching.
		if(!merkmal.getIsMerkmalsKlasse()) {
			LazyList<XLieferantenmerkmalBewertungPunkte> all = getAll(XLieferantenmerkmalBewertungPunkte.class, "lieferanten_merkmal_valuation_id = "
							+ getId() + " AND " + "lieferanten_merkmal_id" + " = " + merkmal.getId(),  null);
			//Wenn nicht vorhanden, null zurückgeben
			return all.size() > 0 ? all.get(0) : null;
		} else {
			Double punkte = null;
			double effPunkte = 0;
			int siblingsCountIncludingSelf = 0;
			int anzahlNichtBewertet = 0;
			for (LieferantenMerkmal lm : merkmal.getChildren()) {
				IEinzelBewertung einzelBewertung = getEinzelBewertung(lm);
				if(einzelBewertung != null) {
					if(einzelBewertung.getPunkte() != null) {
						if(punkte == null) {
							punkte = 0d;
						}
						punkte += einzelBewertung.getPunkte();
					} else {
						anzahlNichtBewertet++;
					}
					if(einzelBewertung.getPunkteNormalisiert() != null) {
						effPunkte += einzelBewertung.getPunkteNormalisiert();
					}
				}
			}
			if(merkmal.getParent() == null) {
				//Merkmal ist Root...
				siblingsCountIncludingSelf = 1;
			} else {
				siblingsCountIncludingSelf = merkmal.getParent().getChildren().size();
			}
			int childCount = merkmal.getChildren().size();
			//Anzahl der vom Benutzer nicht benoteten Merkmale wird von der Gesamtzahl subtrahiert und dann gleichmaessig 
			//auf die vom Benutzer bewerteten Merkmale aufgeteilt.
			childCount -= anzahlNichtBewertet;
			Integer maxBenotungsPunkte = merkmal.getSchema().getMaxBenotungsPunkte();
			double maxErreichbarePunkte = childCount * maxBenotungsPunkte;
			// Scales the summed normalized child points by weight and sibling count, relative to
			// the best reachable sum of the rated children. Example: two rated children with 3 and
			// 5 normalized points, max 5, factor 1, 1 sibling: 8*1*1/10*5 = 4.
			effPunkte = effPunkte * merkmal.getGewichtungsFaktor() * siblingsCountIncludingSelf / maxErreichbarePunkte * maxBenotungsPunkte;
			//Wenn effpunkte sich auf den Root Knoten bezieht muessen sie auf 100 Punkte hochgerechnet werden...
			if(merkmal.isSchema()) {
				// Only the schema root is rescaled to a 0..100 range. Example: 4 of max 5 becomes
				// 80.
				effPunkte = effPunkte / maxBenotungsPunkte * 100d;
			}
			// Points and normalized points are both null when no child carried points, so an
			// unrated class reads as not rated rather than as zero.
			return new EinzelBewertung(merkmal.getName(), punkte != null ? punkte.intValue() : null, punkte != null ? effPunkte : null, getBewertungsDatum());
		}
	}
	
	public HashMap<String, List<IEinzelBewertung>> getBewertungsMap(LieferantenMerkmal merkmal, boolean includeSelfAndChildrenOfChildren, boolean includeOnlyMerkmale, boolean useSelfInsteadOfParent) {
		HashMap<String, List<IEinzelBewertung>> retMap = null;
		// Only two flag combinations are cached: both false (and not useSelfInsteadOfParent), or
		// both true; every other combination is computed afresh on each call.
		if(!includeSelfAndChildrenOfChildren && !includeOnlyMerkmale && !useSelfInsteadOfParent && bewertungsMap.get(merkmal) != null) {
			retMap = bewertungsMap.get(merkmal);
		}
		if(includeSelfAndChildrenOfChildren && includeOnlyMerkmale && bewertungsMapIncludingChildren.get(merkmal) != null) {
			retMap = bewertungsMapIncludingChildren.get(merkmal);
		}
		if(retMap == null) {
			if(!isServer()) {
				// On the client the map is always computed on the server and is not cached
				// locally.
				return (HashMap<String, List<IEinzelBewertung>>) executeOnServer(merkmal, includeSelfAndChildrenOfChildren, includeOnlyMerkmale, useSelfInsteadOfParent);
			} else {
				retMap = new HashMap<String, List<IEinzelBewertung>>();
				if(!merkmal.getIsMerkmalsKlasse()) {
					//Wenn ich ein Element habe, dann trage mich selbst und meine Geschwister ein.
					String name = merkmal.getParent().getName();
					List<IEinzelBewertung> list = new LinkedList<IEinzelBewertung>();
					List<LieferantenMerkmal> children = null;
					//Wenn es sich um eine nicht sortierte Liste innerhalb einer Merkmalsklasse handelt dann trage keine Geschwister ein sondern mich selbst.
					if(useSelfInsteadOfParent) {
						children = Arrays.asList(merkmal);
					} else {
						//Hole alle Geschwister
						children = merkmal.getParent().getChildren();
					}
					for (LieferantenMerkmal lm : children) {
						IEinzelBewertung eb = getEinzelBewertung(lm);
						// Duplicate entries, including repeated nulls for unrated children, are
						// dropped, so the list may be shorter than the number of children.
						if (!list.contains(eb)) {
							list.add(eb);
						}
					}
					retMap.put(name, list);
				} else {
					//Wenn ich eine Merkmalsklasse bin, dann unter meinem eigenen Namen eintragen
					String name = merkmal.getName();
					List<IEinzelBewertung> list = new LinkedList<IEinzelBewertung>();
					if(includeSelfAndChildrenOfChildren && !includeOnlyMerkmale) {
						IEinzelBewertung eb = getEinzelBewertung(merkmal);
						if (!list.contains(eb)) {
							list.add(eb);
						}
					}
					//Sollen alle Leaves gefunden werden oder nur die Kinder?
					List<LieferantenMerkmal> children = includeSelfAndChildrenOfChildren ? merkmal.getAllChildrenRekursivOnlyLeaves() : merkmal.getChildren();
					for (LieferantenMerkmal lm : children) {
						if(lm.getIsMerkmalsKlasse() && includeOnlyMerkmale) {
							continue;
						}
						IEinzelBewertung eb = getEinzelBewertung(lm);
						if (!list.contains(eb)) {
							list.add(eb);
						}
					}
					retMap.put(name, list);
				}
				//Karte cachen
				if(!includeSelfAndChildrenOfChildren && !includeOnlyMerkmale && !useSelfInsteadOfParent) {
					bewertungsMap.put(merkmal, retMap);
				}
				if(includeSelfAndChildrenOfChildren && includeOnlyMerkmale) {
					bewertungsMapIncludingChildren.put(merkmal, retMap);
				}
			}
		}
		return retMap;
	}
	public List<XLieferantenmerkmalBewertungPunkte> getAllEinzelBewertungen() {
		return getAll(XLieferantenmerkmalBewertungPunkte.class, "lieferanten_merkmal_valuation_id = " + getId(), null);
	}
	public HashMap<LieferantenMerkmal, Integer> getAllEinzelbewertungenAsMap() {
		HashMap<LieferantenMerkmal, Integer> retMap = new HashMap<LieferantenMerkmal, Integer>();
		for (XLieferantenmerkmalBewertungPunkte leb : getAllEinzelBewertungen()) {
			retMap.put(leb.getLieferantenMerkmal(), leb.getPunkte());
		}
		return retMap;
	}
	public void updateBewertung(HashMap<LieferantenMerkmal, Integer> map) {
		if(!isServer()) {
			executeOnServer(map);
		} else {
			//Kontrollieren ob Bewertungsschema sich geändert hat
			List<LieferantenMerkmal> sollList = getBewertungsschema().getAllChildrenRekursivOnlyLeaves();
			List<XLieferantenmerkmalBewertungPunkte> allEinzelBewertungen = getAllEinzelBewertungen();
			//eine einzelbewertung wird erzeugt wenn zuvor keine existierte...
			//Wenn das Schema noch keinen Punktwert festgelegt hat werden die Punkte auf Null gesetzt
			if(sollList.size() != allEinzelBewertungen.size()) {
				List<LieferantenMerkmal> habenList = new LinkedList<LieferantenMerkmal>();
				for (XLieferantenmerkmalBewertungPunkte lieferantenEinzelBewertung : allEinzelBewertungen) {
					habenList.add(lieferantenEinzelBewertung.getLieferantenMerkmal());
				}
				// This relies on sollList being a modifiable list.
				sollList.removeAll(habenList);
				for (LieferantenMerkmal lieferantenMerkmal : sollList) {
					addEinzelBewertung(lieferantenMerkmal, ObjectUtils.coalesce(map.get(lieferantenMerkmal), 0));
				}
			}
			for (XLieferantenmerkmalBewertungPunkte leb : allEinzelBewertungen) {
				Integer punkte = map.get(leb.getLieferantenMerkmal());
				// Integer values are compared with ==, which matches by reference.
				if(punkte != null && punkte == leb.getPunkte()) {
					continue;
				}
				// A characteristic missing from the map gets null points, meaning "not rated".
				leb.setPunkte(map.get(leb.getLieferantenMerkmal()));
			}
		}
	}

	@Override
	public Person getBewertendePerson() {
		return getPerson_2();
	}

	@Override
	public IAbstractPersistentEMPSObject getBewertetesObjekt() {
		return getCompany();
	}

	@Override
	public DateUtil getBewertungsDatum() {
		return getDate();
	}

	/**
	 * Wird nur einmal berechnet und bis zum naechsten clearCache zwischengespeichert.
	 */
	@Override
	public Double getPunktzahl() {
		// The flag is set before computing, so a failed or null result stays cached until
		// clearCache.
		if(!schonberechnet) {
			schonberechnet = true;
			//Fahre rekursiv die Gewichtungen runter, bis ich root erreicht habe und hole dann die Punktzahl.
			if(!isServer()) {
				this.punkteNormalisiert = (Double) executeOnServer();
			} else {
				LieferantenMerkmal bewertungsschema = getBewertungsschema();
				if(bewertungsschema != null) {
					// Throws if the schema root yields no rating object.
					this.punkteNormalisiert = getEinzelBewertung(bewertungsschema).getPunkteNormalisiert();
				}
			}
		}
		return punkteNormalisiert;
	}

	@Override
	public String getName() {
		return FormatUtils.DATE_FORMAT_DMY.format(getBewertungsDatum()) + " " + getBewertetesObjekt();
	}

	@Override
	public LieferantenKlasse getKlasse() {
		return getLieferantenKlasse();
	}
	/**
	 * 
	 * @return Liste mit 3 Elementen: 0.Index: Klasse nach dem Gesamtergebnis (A, B oder C) 
	 * 1.Index: max. erreichbare Klasse, wenn KO Kriterien greifen
	 * 2.Index: Liste mit KO Merkmalen die nicht erfuellt sind.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> setLieferantenKlasse() {
		if(!isServer()) {
			return (List<Object>) executeOnServer();
		}
		List<Object> retList = new LinkedList<Object>();
		LieferantenKlasse klasseA = getObjectsByJavaConstant(LieferantenKlasse.class, LieferantenKlasse.A);
		LieferantenKlasse klasseB = getObjectsByJavaConstant(LieferantenKlasse.class, LieferantenKlasse.B);
		LieferantenKlasse klasseC = getObjectsByJavaConstant(LieferantenKlasse.class, LieferantenKlasse.C);
		HashMap<Integer, LieferantenKlasse> lkMap = new HashMap<Integer, LieferantenKlasse>();
		lkMap.put(LieferantenKlasse.A, klasseA);
		lkMap.put(LieferantenKlasse.B, klasseB);
		lkMap.put(LieferantenKlasse.C, klasseC);
		List<LieferantenMerkmal> koList = new LinkedList<LieferantenMerkmal>();
		LieferantenKlasse zuSetzendeKlasse = null;
		LieferantenKlasse hoechsteSetzbareKlasse = klasseA;
		// A missing point total counts as zero points.
		double prozent = ObjectUtils.coalesce(getPunktzahl(), 0d);
		if(prozent >= DoubleUtils.getProzentFromFaktor(klasseA.getMinProzent())) {
			zuSetzendeKlasse = klasseA;
		} else if(prozent >= DoubleUtils.getProzentFromFaktor(klasseB.getMinProzent())) {
			zuSetzendeKlasse = klasseB;
		} else {
			zuSetzendeKlasse = klasseC;
		}
		retList.add(zuSetzendeKlasse);
		// For class C, a KO check cannot lower the result any further.
		if(zuSetzendeKlasse.getJavaConstant() == LieferantenKlasse.C) {
			//Wenn klasse C erhalten wird dann KO Kriterien erst gar nicht auswerten.
			setLieferantenKlasse(zuSetzendeKlasse);
		} else {
			for (LieferantenMerkmal lm : getBewertungsschema().getAllChildrenRekursiv()) {
				if(lm.getIsKOKriterium()) {
					LieferantenKlasse koKlasse = lm.getKOKriteriumKlasse();
					Double punkte = null;
					IEinzelBewertung eb = getEinzelBewertung(lm);
					if(eb instanceof XLieferantenmerkmalBewertungPunkte) {
						Integer bewertungspunkte = ((XLieferantenmerkmalBewertungPunkte) eb).getPunkte();
						punkte = bewertungspunkte != null ? bewertungspunkte.doubleValue() : 0d;
					} else {
						punkte = ObjectUtils.coalesce(((EinzelBewertung)eb).getPunkteNormalisiert(), 0d);
					}
					// A class without rated children counts as zero points, like an unrated leaf.
					if(punkte < lm.getKOKriteriumMinPunkte()) {
						// A failed KO criterion caps the class one step below its own KO class
						// (A=1, B=2, C=3). A higher constant means a worse class; a KO class of C
						// caps at C, the worst class. Only a cap worse than the one so far counts.
						if(koKlasse.getJavaConstant() >= hoechsteSetzbareKlasse.getJavaConstant()) {
							hoechsteSetzbareKlasse = lkMap.get(Math.min(koKlasse.getJavaConstant() + 1, LieferantenKlasse.C));
						}
						// The criterion is only listed when the cap is actually worse than the
						// class reached by points.
						if(zuSetzendeKlasse.getJavaConstant() < hoechsteSetzbareKlasse.getJavaConstant()) {
							koList.add(lm);
						}
					}
				}
			}
		}
		retList.add(hoechsteSetzbareKlasse);
		retList.add(koList);
		// The class is stored only when no KO criterion lowers it; otherwise the caller decides,
		// and the list at index 2 explains why.
		if(((List<LieferantenMerkmal>)retList.get(2)).isEmpty()) {
			setLieferantenKlasse(zuSetzendeKlasse);
			setKOKriteriumMissachtet(null);
		}
		return retList;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		retList.add(getBewertendePerson());
		retList.add(getBewertungsschema());
		retList.addAll(super.getInlineObjects());
		return retList;
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> ret = new HashMap<String, Object>();
		// Reading the inline attribute triggers, and caches, the point calculation.
		ret.put("punkteNormalisiert", this.getPunktzahl());
		return ret;
	}

	@Override
	public void clearCache() {
		// All caches are reset together, so that maps and points are recomputed from current data.
		schonberechnet = false;
		bewertungsMap.clear();
		bewertungsMapIncludingChildren.clear();
		punkteNormalisiert = null;
	}
	
	public LieferantenMerkmal getBewertungsschema() {
		List<XLieferantenmerkmalBewertungPunkte> allEinzelBewertungen = getAllEinzelBewertungen();
		// The schema is taken from the first stored single rating; an evaluation without any
		// single rating throws here.
		return allEinzelBewertungen.get(0).getLieferantenMerkmal().getSchema();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErhalteneKlasseId(
			DeletionCheckResultEntry parent) {
		// An evaluation that refers to a class or a person blocks deleting that class or person;
		// deleting the company passes.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(
			DeletionCheckResultEntry parent) {
		
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Lieferantenbewertung");
	}

}
