package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AlleFunktionenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DoppelteElementeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.HeaderOfAlleFunktionenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VergleichsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VersionsunterelementeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseFormelDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseParameterInAuswahllistenDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBewertungsklasse;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {
	
	/**
	 * Returns one entry per tree element whose number occurs more than once below paamBaumelement,
	 * each followed by its parameters and their children. Only elements available to the current
	 * thread context are included, so a duplicate group may come back incomplete.
	 */
	public List<DoppelteElementeDataCollection> getDoppelteElementeDataCollection(PaamBaumelement paamBaumelement) {
		if(!isServer()) {
			return (List<DoppelteElementeDataCollection>) executeOnServer(paamBaumelement);
		}
		
    	List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursivSortedByStrukturnummer();
    	List<PaamBaumelement> list = new ArrayList<PaamBaumelement>(childrenRekursiv);
    	List<PaamBaumelement> ignoreList = new ArrayList<PaamBaumelement>();
    	List<DoppelteElementeDataCollection> retList = new ArrayList<DoppelteElementeDataCollection>();
    	List<PaamBaumelement> tempRetList = new ArrayList<PaamBaumelement>();
    	
    	//Erzeuge eindeutige Datensätze der Baumelemente mit gleicher Nummer
		for (PaamBaumelement ausgangsBaumelement : childrenRekursiv) {
			// The element itself goes on the ignore list so that it is never compared again once
			// its own pass is over.
			ignoreList.add(ausgangsBaumelement);
			for (PaamBaumelement vergleichsBaumelement : list) {
				boolean treffer = false;
				// treffer is reset for every comparison element, so this branch runs on each
				// match; the contains check keeps ausgangsBaumelement from being added twice.
				if(!ausgangsBaumelement.equals(vergleichsBaumelement) && ausgangsBaumelement.getNummer().equals(vergleichsBaumelement.getNummer()) ){
					ignoreList.add(vergleichsBaumelement);
					
					if(!treffer) {
						if(!tempRetList.contains(ausgangsBaumelement)) {
							tempRetList.add(ausgangsBaumelement);
						}
						treffer = true;
					}
					if(!tempRetList.contains(vergleichsBaumelement)) {
						tempRetList.add(vergleichsBaumelement);
					}
				}
			}
			// Elements already matched against an earlier element are dropped from the comparison
			// list, so a group of equal numbers is collected once. Example: with numbers A, B, A',
			// the first pass groups A and A' and removes both, and B is compared only against what
			// remains.
			list.removeAll(ignoreList);
			ignoreList.clear();
		}
		
		// zur hinzugefuegten Baumelementliste nun alle Parameter hinzufuegen
		List<PaamBaumelement> retBaumelemente = new ArrayList<PaamBaumelement>();
		for (PaamBaumelement element : tempRetList) {
			// retBaumelemente is reused for each duplicate element; clearing it here keeps earlier
			// groups from being emitted again.
			retBaumelemente.clear();
			retBaumelemente.add(element);
			
			List<PaamBaumelement> allPaamBaumelemente = element.getAllPaamBaumelemente(false, true);
			for (PaamBaumelement parameter : allPaamBaumelemente) {
				if(parameter.isParameter()) {
					retBaumelemente.add(parameter);
					List<PaamBaumelement> childrenRekursivInklParameter = parameter.getChildrenRekursivInklParameter();
					for (PaamBaumelement parameterChild : childrenRekursivInklParameter) {
						retBaumelemente.add(parameterChild);
					}
				}
			}
			
			// erzeuge das DataCollectionObjekt
			// wenn die Elemente verfuegbar sind
			for (PaamBaumelement dataCollectionElement : retBaumelemente) {
				if(dataCollectionElement.isAvailableFor(getThreadContext())) {
					retList.add(new DoppelteElementeDataCollection(dataCollectionElement));
				}
			}
		}
		
		return retList;
	}
		
    public FutureWithProgress<List<VersionsunterelementeDataCollection>> getVersionsunterelementeDataCollection(PaamBaumelement paamBaumelement, PaamVersion paamVersion, Map<PaamGruppenknoten, Boolean> map) {
		// Null arguments return a completed future with a null result, without contacting the
		// server.
		if(paamBaumelement == null || paamVersion == null) {
			return getAsync().wrapResult(null);
		}
		
		// On the client, the map passed in is ignored and rebuilt from every PaamGruppenknoten, so
		// the server receives the client-side timestamp flags.
		if(!isServer()) {

			map = new HashMap<PaamGruppenknoten, Boolean>();
			List<PaamGruppenknoten> all = getAll(PaamGruppenknoten.class);
			for(PaamGruppenknoten obj : all) {
				map.put(obj, obj.isBearbeitetVonPersonTimestampGesetzt);
			}
						
			return (FutureWithProgress<List<VersionsunterelementeDataCollection>>) executeOnServerAsync(paamBaumelement, paamVersion, map);
		}
		
        List<PaamBaumelement> validatePaamBaumelementeOfPaamVersion = validatePaamBaumelementeOfPaamVersion(paamVersion);
        Collections.sort(validatePaamBaumelementeOfPaamVersion, new ComparatorPaamBaumelement());
        // When called directly on the server, the map may be null. In that case every element
        // falls back to false below.
        if(map == null) {
        	map = new HashMap<PaamGruppenknoten, Boolean>();
        }
        
		final List<VersionsunterelementeDataCollection> retList = new ArrayList<VersionsunterelementeDataCollection>();
		for(PaamBaumelement baumelement : validatePaamBaumelementeOfPaamVersion) {
			// The flag is looked up through the element's last group node with an Anlage; a node
			// missing from the map counts as false.
			Boolean is = map.get(baumelement.getLastLevelPaamGruppenknotenWithAnlage(false));
			if(is == null) {
				is = Boolean.FALSE;
			}
			retList.add(new VersionsunterelementeDataCollection(baumelement, is.booleanValue()));
		}
		return getAsync().wrapResult(retList);
	}
    
    public List<AlleFunktionenDataCollection> getAlleFunktionenDataCollection(PaamGruppenknoten paamGruppenknoten) {
    	if(!isServer()) {
    		return (List<AlleFunktionenDataCollection>) executeOnServer(paamGruppenknoten);
    	}
    	
		// These product and variant lists are built once and shared by every
		// AlleFunktionenDataCollection created below.
		List<PaamBaumelement> hardwareList = paamGruppenknoten.getAllProdukte(PaamElementTyp.HARDWARE, true);
		List<PaamBaumelement> softwareList = paamGruppenknoten.getAllProdukte(PaamElementTyp.SOFTWARE, true);
		List<PaamBaumelement> dienstleistungsList = paamGruppenknoten.getAllProdukte(PaamElementTyp.DIENSTLEISTUNG, true);
		List<PaamBaumelement> systemvariantenList = paamGruppenknoten.getAllSystemvarianten(true);
		List<PaamBaumelement> anlagenSystemvariantenList = paamGruppenknoten.getAllAnlagenSystemevarianten();
		
		List<AlleFunktionenDataCollection> list = new ArrayList<AlleFunktionenDataCollection>();
		List<PaamBaumelement> allFunktionen = paamGruppenknoten.getAllFunktionen(true);
		for (PaamBaumelement paamBaumelement : allFunktionen) {
			list.add(new AlleFunktionenDataCollection(paamBaumelement, hardwareList, softwareList, dienstleistungsList, systemvariantenList, anlagenSystemvariantenList));
		}
		
		return list;
    }
    
    public List<HeaderOfAlleFunktionenDataCollection> getHeaderOfAlleFunktionenDataCollection(PaamGruppenknoten paamGruppenknoten) {
    	if(!isServer()) {
    		return (List<HeaderOfAlleFunktionenDataCollection>) executeOnServer(paamGruppenknoten);
    	}
    	
		List<HeaderOfAlleFunktionenDataCollection> list = new ArrayList<HeaderOfAlleFunktionenDataCollection>();
		
		List<PaamBaumelement> systemvariantenList = paamGruppenknoten.getAllSystemvarianten(true);
		for (PaamBaumelement paamBaumelement : systemvariantenList) {
			list.add(new HeaderOfAlleFunktionenDataCollection(paamBaumelement));
		}
		
		List<PaamBaumelement> anlagenSystemvariantenList = paamGruppenknoten.getAllAnlagenSystemevarianten();
		List<HeaderOfAlleFunktionenDataCollection> tempList = new ArrayList<HeaderOfAlleFunktionenDataCollection>();
		for (PaamBaumelement paamBaumelement : anlagenSystemvariantenList) {
			tempList.add(new HeaderOfAlleFunktionenDataCollection(paamBaumelement));
		}
		
		// Only the Anlagen system variants are sorted by name, with the default-locale Collator
		// and nulls first. The plain system variants keep their original order and always come
		// before them.
		Collections.sort(tempList, new Comparator<HeaderOfAlleFunktionenDataCollection>() {
            @Override
            public int compare(HeaderOfAlleFunktionenDataCollection o1, HeaderOfAlleFunktionenDataCollection o2) {
            	if(o1 == null && o2 == null){
            		return 0;
            	}else if(o1 == null){
            		return -1;
            	}else if(o2 == null){
            		return 1;
            	}else{
            		return Collator.getInstance().compare(o1.getName(), o2.getName());
            	}
            }
        });
		
		list.addAll(tempList);
		
		return list;
    }
    
    public List<VerwendungsAnalyseDataCollection> getVerwendungsAnalyseDataCollections(PaamBaumelement paamBaumelement) {
    	if( ! isServer()) {
    		return (List<VerwendungsAnalyseDataCollection>) executeOnServer(paamBaumelement);
    	}
    	List<VerwendungsAnalyseDataCollection> ret = new LinkedList<VerwendungsAnalyseDataCollection>();
    	if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
    		List<PaamBaumelement> allBaumElems = paamBaumelement.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true);
    		for (PaamBaumelement baumelement : allBaumElems) {
    			VerwendungsAnalyseDataCollection newDc = new VerwendungsAnalyseDataCollection<PaamBaumelement>(baumelement);
    			// The contains check relies on the equals of VerwendungsAnalyseDataCollection, so
    			// duplicates are filtered by that definition. The LinkedList makes each check
    			// linear.
    			if ( ! ret.contains(newDc)) {
    				ret.add(newDc);
    			}
    		}
    	}
    	
    	return ret;
    }
    
    public List<VerwendungsAnalyseDataCollection> getVerwendungsAnalyseStrukturbezogenDataCollections(PaamBaumelement paamBaumelement) {
    	if( ! isServer()) {
    		return (List<VerwendungsAnalyseDataCollection>) executeOnServer(paamBaumelement);
    	}
    	
    	List<VerwendungsAnalyseDataCollection> ret = new LinkedList<VerwendungsAnalyseDataCollection>();
    	if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
    		List<PaamBaumelement> allBaumElems = paamBaumelement.getAllMitzuloeschendeElemente(true, true);
    		   		
    		for (PaamBaumelement baumelement : allBaumElems) {
    			VerwendungsAnalyseDataCollection newDc = new VerwendungsAnalyseDataCollection<PaamBaumelement>(baumelement);
    			if ( ! ret.contains(newDc)) {
    				ret.add(newDc);
    			}
    		}
    	}
    	
    	return ret;
    }
    
    public List<VerwendungsAnalyseDataCollection> getVerwendungsAnalyseAlternativeFunktionDataCollections(PaamBaumelement paamBaumelement) {
    	// Unlike the other analyses, the null check runs before the server call, so a null element
    	// or one without a PaamElement gives an empty list on the client as well.
    	if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
    		if( ! isServer()) {
    			return (List<VerwendungsAnalyseDataCollection>) executeOnServer(paamBaumelement);
    		}

			List<VerwendungsAnalyseDataCollection> ret = new LinkedList<VerwendungsAnalyseDataCollection>();
			List<PaamBaumelement> allAlternativeFunktionen = paamBaumelement.getPaamElement().getAllAlternativeFunktionenExklGeloeschte();
			for (PaamBaumelement altenativeFunktion : allAlternativeFunktionen) {
				VerwendungsAnalyseDataCollection newDc = new VerwendungsAnalyseDataCollection<PaamBaumelement>(altenativeFunktion);
				if ( ! ret.contains(newDc)) {
					ret.add(newDc);
				}
			}
		
			return ret;
    	} else {
    		return Collections.emptyList();
    	}
    }
    
    public List<VerwendungsAnalyseFormelDataCollection> getVerwendungsAnalyseFormelDataCollections(PaamBaumelement paamBaumelement){
    	// A null element returns null here, not an empty list, so callers must check for it.
    	if(paamBaumelement == null){
    		return null;
    	}
    	if(!isServer()){
    		return (List<VerwendungsAnalyseFormelDataCollection>) super.executeOnServer(paamBaumelement);
    	}
    	
    	List<VerwendungsAnalyseFormelDataCollection> list = new ArrayList<VerwendungsAnalyseFormelDataCollection>();
    	List<Formel> formelList = new ArrayList<Formel>();
    	for(Formelparameter formelparameter : paamBaumelement.getAllFormelparameter()){
    		List<Formel> allFormeln = formelparameter.getAllFormeln();
    		for (Formel formel : allFormeln) {
    			// Each formula is handled only once, even if it is reached through several
    			// Formelparameter. Its referenced tree elements are still added without removing
    			// duplicates.
    			if(!formelList.contains(formel)){
    				formelList.add(formel);
    				List<PersistentEMPSObject> allReferenzen = formel.getAllReferenzen();
    				for (PersistentEMPSObject temp : allReferenzen) {
    					if(temp instanceof PaamBaumelement){
    						list.add(new VerwendungsAnalyseFormelDataCollection((PaamBaumelement) temp, formel));
    					}
    				}
    			}
    		}
    	}
    	
    	return list;
    }
    
    public List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> getVerwendungsAnalyseParameterInAuswahllistenDataCollections(PaamBaumelement paamBaumelement){
    	if(paamBaumelement == null){
    		return null;
    	}
    	if(!isServer()){
    		return (List<VerwendungsAnalyseParameterInAuswahllistenDataCollection>) super.executeOnServer(paamBaumelement);
    	}
    	
    	List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> list = new ArrayList<VerwendungsAnalyseParameterInAuswahllistenDataCollection>();
    	// The HashSet merges objects found both as a selected choice element and as a parameter
    	// choice element. Because of this, the result order is not defined.
    	Set<PersistentAdmileoObject> tempList = new HashSet<PersistentAdmileoObject>();
    	
    	List<PaamBaumelement> allMitzuloeschendeElemente = paamBaumelement.getAllMitzuloeschendeElemente(true, true);
    	// The element itself is added to the list returned by getAllMitzuloeschendeElemente, so
    	// that list must be modifiable.
    	allMitzuloeschendeElemente.add(paamBaumelement);
    	for (PaamBaumelement gewaehltesAuswahlelement : allMitzuloeschendeElemente) {
    		tempList.addAll(gewaehltesAuswahlelement.getAllParameterGewaehltesAuswahlelement());
    		tempList.addAll(gewaehltesAuswahlelement.getAllPaamParameterAuswahlelemente());
		}
    	for (PersistentAdmileoObject persistentAdmileoObject : tempList) {
    		list.add(new VerwendungsAnalyseParameterInAuswahllistenDataCollection(persistentAdmileoObject));
		}
    	return list;
    }
    
    /**
     * Tree elements of both sides are grouped by their PaamElement. An element present on only one
     * side gives one row per occurrence. An element present on both sides gives every left/right
     * pairing: two left occurrences and three right occurrences give 2 × 3 = 6 rows. Because
     * keepEm is a HashSet, the order of the rows after the header has no defined sequence.
     */
    public List<VergleichsAnalyseDataCollection> getVergleichsAnalyse(PaamBaumelement leftElem, PaamBaumelement rightElem, boolean functionalView) {
		if( ! isServer()) {
			return (List<VergleichsAnalyseDataCollection>) executeOnServer(leftElem, rightElem, functionalView);
		}

		List<VergleichsAnalyseDataCollection> ret = new LinkedList<VergleichsAnalyseDataCollection>();
		HashSet<PaamElement> keepEm = new HashSet<PaamElement>();
		HashMap<PaamElement, List<PaamBaumelement>> leftBaumElems4Elem = new HashMap<PaamElement, List<PaamBaumelement>>();
		HashMap<PaamElement, List<PaamBaumelement>> rightBaumElems4Elem = new HashMap<PaamElement, List<PaamBaumelement>>();
		
		List<PaamBaumelement> allLeftChildren = new ArrayList<PaamBaumelement>();
		if(functionalView) {
			allLeftChildren.addAll(getAllFunktionsViewBaumelemente(leftElem, false));
		} else {
			allLeftChildren.addAll(leftElem.getChildrenRekursiv());
		}
		// The root is removed so that the two compared roots appear only in the two header rows
		// added below.
		allLeftChildren.remove(leftElem);
		
		List<PaamBaumelement> tempAllLeftChildren = new ArrayList<PaamBaumelement>();
		tempAllLeftChildren.addAll(allLeftChildren);

		// nicht verfuegbare Elemente entfernen
		for (PaamBaumelement paamBaumelement : tempAllLeftChildren) {
			if (!paamBaumelement.isAvailableFor(getThreadContext())) {
				allLeftChildren.remove(paamBaumelement);
			}
		}
		
		for (PaamBaumelement elem : allLeftChildren) {
			PaamElement paamElement = elem.getPaamElement();
			if (!keepEm.contains(paamElement)) {
				keepEm.add(paamElement);
			}
			
			List<PaamBaumelement> listOfBaumelems = leftBaumElems4Elem.get(paamElement);
			if (listOfBaumelems == null) {
				listOfBaumelems = new LinkedList<PaamBaumelement>();
			}
			
			listOfBaumelems.add(elem);
			leftBaumElems4Elem.put(paamElement, listOfBaumelems);
		}
		
		List<PaamBaumelement> allRightChildren = new ArrayList<PaamBaumelement>();
		if(functionalView) {
			allRightChildren.addAll(getAllFunktionsViewBaumelemente(rightElem, false));
		} else {
			allRightChildren.addAll(rightElem.getChildrenRekursiv());
		}
		allRightChildren.remove(rightElem);
		
		List<PaamBaumelement> tempAllRightChildren = new ArrayList<PaamBaumelement>();
		tempAllRightChildren.addAll(allRightChildren);
		
		// nicht verfuegbare Elemente entfernen
		for (PaamBaumelement paamBaumelement : tempAllRightChildren) {
			if (!paamBaumelement.isAvailableFor(getThreadContext())) {
				allRightChildren.remove(paamBaumelement);
			}
		}
		for (PaamBaumelement elem : allRightChildren) {
			PaamElement paamElement = elem.getPaamElement();
			if (!keepEm.contains(paamElement)) {
				keepEm.add(paamElement);
			}
			
			List<PaamBaumelement> listOfBaumelems = rightBaumElems4Elem.get(paamElement);
			if (listOfBaumelems == null) {
				listOfBaumelems = new LinkedList<PaamBaumelement>();
			}
			
			listOfBaumelems.add(elem);
			rightBaumElems4Elem.put(paamElement, listOfBaumelems);
		}
		
		// baue Ergebnisliste
		ret.add(new VergleichsAnalyseDataCollection(leftElem.getPaamElement(), leftElem, null));
		ret.add(new VergleichsAnalyseDataCollection(rightElem.getPaamElement(), null, rightElem));
		
		for (PaamElement paamElement : keepEm) {
			List<PaamBaumelement> leftList = leftBaumElems4Elem.get(paamElement);
			List<PaamBaumelement> rightList = rightBaumElems4Elem.get(paamElement);
			
			if (leftList != null && rightList == null) {
				for (PaamBaumelement baumElem : leftList) {
					ret.add(new VergleichsAnalyseDataCollection(paamElement, baumElem, null));
				}
			} else if (rightList != null && leftList == null) {
				for (PaamBaumelement baumElem : rightList) {
					ret.add(new VergleichsAnalyseDataCollection(paamElement, null, baumElem));
				}
			} else if (leftList != null && rightList != null) {
				for (PaamBaumelement leftBaumElem : leftList) {
					for (PaamBaumelement rightBaumElem : rightList) {
						ret.add(new VergleichsAnalyseDataCollection(paamElement, leftBaumElem, rightBaumElem));
					}
				}
			}
		}
		
		return ret;
	}
	
	// *********************************************************************** //
	// **** PAAM Nutzungsmuster ********************************************** //
	// *********************************************************************** //
	
	public List<PaamNutzungsmuster> getAllPaamNutzungsmuster() {
		// The result is sorted in place before it is returned, so callers receive it already
		// ordered by ComparatorPersistentEMPSObject.
		List<PaamNutzungsmuster> allEMPSObjects = getDataServer().<PaamNutzungsmuster>getAllEMPSObjects(PaamNutzungsmuster.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}
	
	// *********************************************************************** //
	// **** PAAM Zustand ***************************************************** //
	// *********************************************************************** //
	
	public List<PaamZustand> getAllPaamZustaende() {
		List<PaamZustand> allEMPSObjects = getDataServer().<PaamZustand>getAllEMPSObjects(PaamZustand.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}
	
	// *********************************************************************** //
	// **** PAAM Aufgabenvorlage ********************************************* //
	// *********************************************************************** //
	
	/**
	 * Gibt alle Aufgabenvorlagen sortiert zurueck.
	 * 
	 * @return Alle Aufgabevorlagen sortiert.
	 */
	public List<PaamAufgabenvorlage> getAllPaamAufgabenvorlagen() {
		List<PaamAufgabenvorlage> allEMPSObjects = getDataServer().<PaamAufgabenvorlage>getAllEMPSObjects(PaamAufgabenvorlage.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}
	
	// *********************************************************************** //
	// **** PAAM Bewertungsklasse ******************************************** //
	// *********************************************************************** //
	
	public List<PaamBewertungsklasse> getAllPaamBewertungsklassenRoots() {
		// Roots are the rating classes without a parent id; they are sorted with the rating-class
		// comparator rather than the generic one.
		LazyList<PaamBewertungsklasse> list = getAll(PaamBewertungsklasse.class, "paam_bewertungsklasse_id is null", null);
		Collections.sort(list, new ComparatorPaamBewertungsklasse());
		return list;
	}
	
	public List<PaamBewertungsklasse> getAllPaamBewertungsklassenGruppen() {
		List<PaamBewertungsklasse> allEMPSObjects = getAll(PaamBewertungsklasse.class, "is_gruppe", null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}
	
	/**
	 * Collects the non-group children of every group. A class that is not under any group is not
	 * included, and a class under several groups appears more than once.
	 */
	public List<PaamBewertungsklasse> getAllPaamBewertungsklassen() {
		List<PaamBewertungsklasse> list = new ArrayList<PaamBewertungsklasse>();
		List<PaamBewertungsklasse> allPaamBewertungsklassenGruppen = getAllPaamBewertungsklassenGruppen();
		
		for (PaamBewertungsklasse paamBewertungsklasse : allPaamBewertungsklassenGruppen) {
			List<PaamBewertungsklasse> childrenOhneGruppen = paamBewertungsklasse.getChildrenOhneGruppen();
			if (childrenOhneGruppen != null && !childrenOhneGruppen.isEmpty()) {
				list.addAll(childrenOhneGruppen);
			}
		}
		
		return list;
	}
	
	// *********************************************************************** //
	// **** PAAM Workflow **************************************************** //
	// *********************************************************************** //
	
	public List<PaamWorkflow> getAllPaamWorkflows() {
		List<PaamWorkflow> allEMPSObjects = getDataServer().<PaamWorkflow>getAllEMPSObjects(PaamWorkflow.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}

}
