/*
 * Models a supplier rating whose per-leaf points are stored as separate
 * XLieferantenmerkmalBewertungPunkte rows, and derives from them aggregated scores per
 * characteristic node, an overall normalized percentage and a supplier class. getEinzelBewertung
 * reads a leaf row directly, or recursively sums and weights the child ratings of a class node.
 * getBewertungsMap groups those results per node, and getPunktzahl takes the schema root's
 * normalized value, which setLieferantenKlasse turns into A, B or C with KO caps. Several methods
 * hand the call to the server through executeOnServer when not running there. clearCache resets
 * every cached result and runs whenever the date attribute changes.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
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

	private static final Logger log = LoggerFactory.getLogger(LieferantenBewertung.class);
	/**
	 * Cache for getBewertungsMap calls with all three flags false, keyed by characteristic.
	 */
	private final HashMap<LieferantenMerkmal, HashMap<String, List<IEinzelBewertung>>> bewertungsMap = new HashMap<>();

	/**
	 * Cache for getBewertungsMap calls with includeSelfAndChildrenOfChildren and
	 * includeOnlyMerkmale both true.
	 */
	private final HashMap<LieferantenMerkmal, HashMap<String, List<IEinzelBewertung>>> bewertungsMapIncludingChildren = new HashMap<>();

	/**
	 * Total cached by getPunktzahl and sent as an inline attribute; null until computed or after
	 * clearCache.
	 */
	public Double  punkteNormalisiert;

	@Override
	public void removeFromSystem() {
		// The rating rows are collected into a list before any of them is removed.
		List<PersistentEMPSObject> toDelete = new LinkedList<PersistentEMPSObject>();
		toDelete.addAll(getAllEinzelBewertungen());

		for (PersistentEMPSObject persistentEmpsObject : toDelete) {
			persistentEmpsObject.removeFromSystem();
		}
		//hier auf gelöschte Objekte warten
		while(getAllEinzelBewertungen().size() > 0) {
			try {


				Thread.sleep(100);


			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
		// Workflow elements pointing at this rating through object_id get their reference cleared
		// before the rating itself is deleted.
		LazyList<XWorkflowElementObject> dependantXwfObj = this.getLazyList(XWorkflowElementObject.class, this.getDependants(XWorkflowElementObject.class, "object_id"));
		if(dependantXwfObj != null) {
			for(XWorkflowElementObject workflowElementObject : dependantXwfObj) {
				workflowElementObject.setObjectId(null);
			}
		}
		deleteObject();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		retList.add(getCompany());
		return retList;
	}

	public Company getCompany(){
		return (Company) super.getCompanyId();
	}

	public LieferantenKlasse getLieferantenKlasse(){
		return (LieferantenKlasse)super.getErhalteneKlasseId();
	}

	public void setLieferantenKlasse(LieferantenKlasse klasse){
		super.setErhalteneKlasseId(klasse);
	}


	public Person getPerson_2(){
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person){
		super.setPersonId(person);
	}


	/**
	 * Creates a points row that links this rating and the characteristic, then returns the created
	 * object.
	 */
	public XLieferantenmerkmalBewertungPunkte addEinzelBewertung(LieferantenMerkmal merkmal, Integer punkte){
		HashMap<String,Object> map = new HashMap<>();
		map.put("lieferanten_merkmal_valuation_id", this);
		map.put("lieferanten_merkmal_id", merkmal);
		map.put("punkte", punkte);
		return (XLieferantenmerkmalBewertungPunkte) getObject(createObject(XLieferantenmerkmalBewertungPunkte.class, map));
	}

	/**
	 * A leaf returns its stored row, or null when none exists; a class node returns a freshly
	 * built EinzelBewertung aggregating its children.
	 */
	public IEinzelBewertung getEinzelBewertung(LieferantenMerkmal merkmal){
		if(!merkmal.getIsMerkmalsKlasse()){
			LazyList<XLieferantenmerkmalBewertungPunkte> all = getAll(XLieferantenmerkmalBewertungPunkte.class, "lieferanten_merkmal_valuation_id = " + this.getId() + " AND lieferanten_merkmal_id = " + merkmal.getId(), null);
            return all.size() > 0 ? all.get(0) : null;

		}

		else {

			// punkte stays null until some child has points, so a class node with no rated child
			// gets null points and a null normalized value.
			Double punkte = null;
			double effPunkte = 0;
			int siblingsCountIncludingSelf = 0 ;

			int anzahlNichtBewertet = 0;
			// A child whose row has null points counts as not rated, but its normalized value, if
			// non-null, is still added.
			for (LieferantenMerkmal lm : merkmal.getChildren()) {
				IEinzelBewertung einzelBewertung = getEinzelBewertung(lm);
				if(einzelBewertung != null){
					if(einzelBewertung.getPunkte() != null){
						if(punkte == null)
							punkte = 0.0;
						punkte = punkte+einzelBewertung.getPunkte();
					}
					else
						anzahlNichtBewertet++;

					if(einzelBewertung.getPunkteNormalisiert() != null)
						effPunkte += einzelBewertung.getPunkteNormalisiert();
				}
			}


			// A node without a parent counts as having one sibling, itself.
			if (merkmal.getParent() == null) {
				siblingsCountIncludingSelf = 1;
			}
			else {
				siblingsCountIncludingSelf = merkmal.getParent().getChildren().size();
			}

			int childCount = merkmal.getChildren().size();
			// Only rated children count toward the reachable maximum.
			childCount -= anzahlNichtBewertet;

			Integer maxBenotungsPunkte = merkmal.getSchema().getMaxBenotungsPunkte();
			// Example: 3 children, 1 unrated, max 5 points gives 2 * 5 = 10; with normalized sum
			// 7, weight 1 and 1 sibling the next step gives 7 * 1 * 1 / 10 * 5 = 3.5, and for a
			// schema node 3.5 / 5 * 100 = 70.
			double maxErreichbarePunkte = childCount* maxBenotungsPunkte;

			//Normalisierung mal Gewichtung mal ANzahlDerGeschwisterDerKnotenIncludingSelf
			effPunkte = effPunkte * merkmal.getGewichtungsFaktor() * siblingsCountIncludingSelf / maxErreichbarePunkte * maxBenotungsPunkte;

			//WIeder auf 100 normalsisieren (das wollen wir nun als Prozente sehen
			if(merkmal.isSchema())
				effPunkte = effPunkte / maxBenotungsPunkte * 100.0 ;

			// Points are truncated to an int; the normalized value is only reported when points
			// exist, and the rating date is attached.
			return new EinzelBewertung(merkmal.getName(), (punkte != null ? punkte.intValue():null),(punkte != null ? effPunkte:null), getBewertungsDatum());



		}

	}



	/**
	 * Returns a one-entry map from a node name to ratings. For a leaf the key is its parent's name
	 * and the list covers the parent's children, or only the leaf if useSelfInsteadOfParent. For a
	 * class node the key is its own name and the list covers direct children, or all leaves when
	 * includeSelfAndChildrenOfChildren.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, List<IEinzelBewertung>> getBewertungsMap(LieferantenMerkmal merkmal,boolean includeSelfAndChildrenOfChildren, boolean includeOnlyMerkmale, boolean useSelfInsteadOfParent) {
		HashMap<String, List<IEinzelBewertung>> retMap = null;

		// Only two flag combinations are cached: both false (and not useSelfInsteadOfParent), or
		// both true. Other combinations are computed afresh on every call.
		if(!includeSelfAndChildrenOfChildren && !includeOnlyMerkmale && !useSelfInsteadOfParent)
			if(bewertungsMap.get(merkmal) != null)
				retMap = bewertungsMap.get(merkmal);

		if(includeSelfAndChildrenOfChildren && includeOnlyMerkmale)
			if(bewertungsMapIncludingChildren.get(merkmal) != null)
				retMap = bewertungsMapIncludingChildren.get(merkmal);

		if(retMap==null){

			// On the client the whole computation runs on the server, and the result is returned
			// without being stored in either cache here.
			if(!this.isServer())
				return (HashMap<String, List<IEinzelBewertung>>) this.executeOnServer(merkmal,includeSelfAndChildrenOfChildren,includeOnlyMerkmale,useSelfInsteadOfParent);

			retMap = new HashMap<>();


			if (! merkmal.getIsMerkmalsKlasse()) {
				String name = merkmal.getParent().getName();
				List<IEinzelBewertung> list =  new LinkedList<IEinzelBewertung>();
				List<LieferantenMerkmal> children = null;

				if(useSelfInsteadOfParent)
					children = Arrays.asList(merkmal);
				else
					children = merkmal.getParent().getChildren();



				for (LieferantenMerkmal lm : children) {
					IEinzelBewertung eb = getEinzelBewertung(lm);

					// The contains check drops repeated equal entries, including repeated nulls
					// from unrated leaves.
					if(! list.contains(eb) )
						list.add(eb);
				}
				retMap.put(name, list);
			}

			else {

				String name = merkmal.getName();
				List<IEinzelBewertung> list =  new LinkedList<IEinzelBewertung>();
				// The node's own aggregate comes first only when descendants are included without
				// the leaf-only filter.
				if(includeSelfAndChildrenOfChildren && !includeOnlyMerkmale){
					IEinzelBewertung eb = getEinzelBewertung(merkmal);
					if(! list.contains(eb) )
						list.add(eb);
				}

				List<LieferantenMerkmal> children = null;
				if(includeSelfAndChildrenOfChildren)
					children = merkmal.getAllChildrenRekursivOnlyLeaves();
				else
					children = merkmal.getChildren();

				for (LieferantenMerkmal lm : children) {
					// With includeOnlyMerkmale, class nodes are skipped and only leaves
					// contribute.
					if(!lm.getIsMerkmalsKlasse() || !includeOnlyMerkmale){
						IEinzelBewertung eb = getEinzelBewertung(lm);
						if(! list.contains(eb)  )
							list.add(eb);
					}
				}
				retMap.put(name, list);
			}

			// Stores the result only for the two flag combinations that are read back at the top.
			if(!includeSelfAndChildrenOfChildren && !includeOnlyMerkmale && !useSelfInsteadOfParent)
				bewertungsMap.put(merkmal, retMap);

			if(includeSelfAndChildrenOfChildren && includeOnlyMerkmale)
				bewertungsMapIncludingChildren.put(merkmal, retMap);
		}
		return retMap;
	}

	/**
	 * Queries the rows anew on every call; nothing is cached.
	 */
	public List<XLieferantenmerkmalBewertungPunkte> getAllEinzelBewertungen(){
		return getAll(XLieferantenmerkmalBewertungPunkte.class, "lieferanten_merkmal_valuation_id = " + this.getId(), null);
	}


	/**
	 * If two rows share a characteristic, the later row's points win.
	 */
	public Map<LieferantenMerkmal, Integer> getAllEinzelbewertungenAsMap(){
		HashMap<LieferantenMerkmal, Integer> retMap = new HashMap<>();
		for (XLieferantenmerkmalBewertungPunkte leb : getAllEinzelBewertungen() ) {
			retMap.put(leb.getLieferantenMerkmal(), leb.getPunkte());
		}
		return retMap;
	}


	public void updateBewertung(Map<LieferantenMerkmal, Integer> map, DateUtil datum){

		if(!this.isServer())
			executeOnServer(map, datum);
		else {
			setDate(datum);
			// The schema's leaves form the required set that existing rows are compared against.
			List<LieferantenMerkmal> sollList = getBewertungsschema().getAllChildrenRekursivOnlyLeaves();
			List<XLieferantenmerkmalBewertungPunkte> allEinzelBewertungen = getAllEinzelBewertungen();
			// Missing leaf ratings are created with the submitted points, or 0 if none were given,
			// when the counts differ. The loop below walks the list that was fetched before these
			// were added.
			if (sollList.size()!=allEinzelBewertungen.size()){
				List<LieferantenMerkmal> habenList = new LinkedList<LieferantenMerkmal>();
				for (XLieferantenmerkmalBewertungPunkte lieferantenEinzelBewertung : allEinzelBewertungen) {
					habenList.add(lieferantenEinzelBewertung.getLieferantenMerkmal());
				}
				// What remains are the leaves that have no row yet.
				sollList.removeAll(habenList);
				for (LieferantenMerkmal lieferantenMerkmal : sollList) {
					Integer neuePunkte = map.get(lieferantenMerkmal);
					addEinzelBewertung(lieferantenMerkmal, neuePunkte != null ? neuePunkte : 0);
				}
			}




			// Each existing row receives the submitted points; a characteristic absent from the
			// map has its points set to null, and equal values are not rewritten.
			for (XLieferantenmerkmalBewertungPunkte leb : allEinzelBewertungen) {
				Integer punkte = map.get(leb.getLieferantenMerkmal());
				if(punkte == null || !ObjectUtils.equals(punkte, leb.getPunkte()))
					leb.setPunkte( map.get(leb.getLieferantenMerkmal()));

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
	 * Set before computing, so even a null result is kept until clearCache resets it.
	 */
	private boolean schonberechnet=false;
	@Override
	public Double getPunktzahl() {
		if(!schonberechnet){
			schonberechnet=true;


			if(!this.isServer())
				punkteNormalisiert = (Double) this.executeOnServer();

			else{
				LieferantenMerkmal bewertungsschema = getBewertungsschema();
				// Without a schema, punkteNormalisiert stays null.
				if(bewertungsschema != null)
					punkteNormalisiert = getEinzelBewertung(bewertungsschema).getPunkteNormalisiert();
			}
		}
		return punkteNormalisiert;
	}


	@Override
	public String getName() {
		// Formats the rating date day-month-year, followed by the company's string form.
		return FormatUtils.DATE_FORMAT_DMY.format(getBewertungsDatum()) + " " + getBewertetesObjekt();
	}


	@Override
	public LieferantenKlasse getKlasse() {
		return getLieferantenKlasse();
	}


	@SuppressWarnings("unchecked")
	public List<Object> setLieferantenKlasse() {
		if(!this.isServer())
			return (List<Object>)this.executeOnServer();
		else{
			List<Object> retList = new LinkedList<Object>();
			LieferantenKlasse klasseA = getObjectsByJavaConstant(LieferantenKlasse.class, LieferantenKlasse.A);
			LieferantenKlasse klasseB = getObjectsByJavaConstant(LieferantenKlasse.class, LieferantenKlasse.B);
			LieferantenKlasse klasseC = getObjectsByJavaConstant(LieferantenKlasse.class, LieferantenKlasse.C);

			HashMap<Integer, LieferantenKlasse> lkMap = new HashMap<>();
			lkMap.put(LieferantenKlasse.A, klasseA);
			lkMap.put(LieferantenKlasse.B, klasseB);
			lkMap.put(LieferantenKlasse.C, klasseC);

			List<LieferantenMerkmal> koList = new LinkedList<>();

			LieferantenKlasse zuSetzendeKlasse = null;
			LieferantenKlasse hoechsteSetzbareKlasse = klasseA;

			// If no schema can be found, getPunktzahl returns null; that counts as zero points.
			double prozent = ObjectUtils.coalesce(getPunktzahl(), 0d);

			// Thresholds are converted by DoubleUtils.getProzentFromFaktor before comparison;
			// anything below B's threshold becomes C.
			if(prozent >= DoubleUtils.getProzentFromFaktor(klasseA.getMinProzent()))
				zuSetzendeKlasse = klasseA;

			else if (prozent >= DoubleUtils.getProzentFromFaktor(klasseB.getMinProzent()))
				zuSetzendeKlasse = klasseB;

			else zuSetzendeKlasse = klasseC;

			retList.add(zuSetzendeKlasse);
			// Class C is saved at once and no KO checks run, so the KO list stays empty.
			if( zuSetzendeKlasse.getJavaConstant() == LieferantenKlasse.C ){
				setLieferantenKlasse(zuSetzendeKlasse);
			}

			else {

				// Walks all descendants of the schema, not only the leaves.
				for (LieferantenMerkmal lm : this.getBewertungsschema().getAllChildrenRekursiv()) {
					if(lm.getIsKOKriterium()){
						LieferantenKlasse koKlasse = lm.getKOKriteriumKlasse();
						Double punkte = null;
						IEinzelBewertung eb = getEinzelBewertung(lm);
						// A leaf row uses its raw points, with null as 0; an aggregate uses its
						// normalized value.
						if (eb instanceof XLieferantenmerkmalBewertungPunkte ) {
							Integer bewertungspunkte = ((XLieferantenmerkmalBewertungPunkte)eb).getPunkte();
							punkte = bewertungspunkte!=null ? bewertungspunkte.doubleValue():0;
						}
						else if (eb != null) {
							punkte = ((EinzelBewertung)eb).getPunkteNormalisiert();
						}


						if((punkte != null ? punkte : 0) < lm.getKOKriteriumMinPunkte()){

							// Example: the cap is A (1) and a failed B (2) criterion moves it to C
							// (3); a later failed A criterion does not move it, since 1 >= 3 is
							// false.
							if( koKlasse.getJavaConstant() >= hoechsteSetzbareKlasse.getJavaConstant()){
								// Constants run A=1, B=2, C=3, so +1 means one class worse. For a
								// C criterion the cap stays at C, the worst class.
								hoechsteSetzbareKlasse = lkMap.get(Math.min(koKlasse.getJavaConstant() + 1, LieferantenKlasse.C));
							}

							// A failed criterion is listed only when the class reached is better
							// than the current cap, e.g. reached A (1) against cap C (3).
							if(zuSetzendeKlasse.getJavaConstant() < hoechsteSetzbareKlasse.getJavaConstant()){
									koList.add(lm);
							}
						}
					}
				}
			}
			retList.add(hoechsteSetzbareKlasse);
			retList.add(koList);
			// Index 2 holds koList.
			if(((List<LieferantenMerkmal>)retList.get(2)).isEmpty()){
				setLieferantenKlasse(zuSetzendeKlasse);
				// With no KO violation the KO flag is cleared along with saving the class.
				setKOKriteriumMissachtet(null);
			}

			return retList;
		}
	}


	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		// Adds the rating person and the schema ahead of the inline objects of the superclass.
		retList.add(getBewertendePerson());
		retList.add(getBewertungsschema());
		retList.addAll(super.getInlineObjects());
		return retList;
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> ret= new HashMap<>();
		// Calling getPunktzahl here computes the total if it is not cached yet.
		ret.put("punkteNormalisiert", getPunktzahl());
		return ret;
	}


	@Override
	public void clearCache() {
		// Resets the total and both map caches, so the next reads recompute.
		schonberechnet=false;
		bewertungsMap.clear();
		bewertungsMapIncludingChildren.clear();
		punkteNormalisiert=null;
	}


	public LieferantenMerkmal getBewertungsschema() {
		List<XLieferantenmerkmalBewertungPunkte> allEinzelBewertungen = getAllEinzelBewertungen();
		// The schema is derived from the first single rating. With no ratings it is null.
		return allEinzelBewertungen.isEmpty() ? null : allEinzelBewertungen.get(0).getLieferantenMerkmal().getSchema();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErhalteneKlasseId(DeletionCheckResultEntry parent) {
		// A referenced class blocks deletion with an error, a company yields only a warning, and a
		// person again an error.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Lieferantenbewertung");
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Aggregates carry the rating date, so a date change discards all cached results before
		// the change is propagated.
		if("date".equals(attribute)) {
			clearCache();
		}
		super.fireObjectChange(attribute, newValue);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list of logging targets.
		return Arrays.asList();
	}
}
