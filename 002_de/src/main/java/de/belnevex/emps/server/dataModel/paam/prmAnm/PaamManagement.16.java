package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamParameterDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.FormelparameterFuerFormel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable{
	private static final Logger log = LoggerFactory.getLogger(PaamManagement.class);

	//Returned die PaamParameterDataCollections
	@SuppressWarnings("unchecked")
    public List<PaamParameterDataCollection> getAllPaamParameterDataCollection(PaamGruppenknoten selectedPaamGruppenkonten, PaamBaumelement selectedPaamBaumelement, boolean vorlagenParameterAnzeigen) {
	    if(!isServer()) {
	        return (List<PaamParameterDataCollection>) executeOnServer(selectedPaamGruppenkonten, selectedPaamBaumelement, vorlagenParameterAnzeigen);
        }

	    // The TreeSet removes function categories that several packagings share, so their subtrees
	    // are collected only once. It relies on PaamBaumelement being Comparable.
	    TreeSet<PaamBaumelement> funktionskategorieSet = new TreeSet<>();
	    List<PaamBaumelement> allParameterPaketierungChildren = selectedPaamGruppenkonten.getAllParameterPaketierungChildren();

	    for (PaamBaumelement paamBaumelement : allParameterPaketierungChildren) {
            if(paamBaumelement.getParameterPaketierungsvorlageFunktionskategorie() != null){
                funktionskategorieSet.add(paamBaumelement.getParameterPaketierungsvorlageFunktionskategorie());
            }
        }

        List<PaamParameterDataCollection> list = new ArrayList<>();

        for (PaamBaumelement paamBaumelement : funktionskategorieSet) {

            List<PaamBaumelement> childrenRekursivInklParameter = paamBaumelement.getChildrenRekursivInklParameter();
            for (PaamBaumelement paamBaumelement2 : childrenRekursivInklParameter) {
                // Parameters created from a template are shown only when vorlagenParameterAnzeigen
                // is set; elements that are not parameters are always included.
                if(paamBaumelement2.isParameter() && (paamBaumelement2.getParametervorlage()==null || vorlagenParameterAnzeigen)) {
                    list.add(new PaamParameterDataCollection(paamBaumelement2));
                }else{
                    if(!paamBaumelement2.isParameter()){
                        list.add(new PaamParameterDataCollection(paamBaumelement2));
                    }
                }
            }
        }

        //PaamBaumelemente die nicht in einer ParameterPaketierung sind, aber ein Parameter und exklusiv sind. Dyn. wenn man neue Anlagevarianten anlegt
        if(selectedPaamBaumelement != null && selectedPaamBaumelement.getIsAnlagenPaamBaumelement()){
            List<PaamBaumelement> childrenRekursiv = selectedPaamBaumelement.getSystemvarianteNichtOriginal().getChildrenRekursivInklParameter();
            for (PaamBaumelement child : childrenRekursiv) {
                if(child.getIsExklusivParameter()){
                    list.add(new PaamParameterDataCollection(child));
                }
            }
        }
        return list;
	}

	//Returns eine Liste der Anlagen, unter die rootSystemOderParameterPaketierung entweder gespeichert, verschoben oder kopiert werden darf
	public List<PaamBaumelement> getAllDatenuebertragungsZiele(PaamBaumelement rootSystemOderParameterPaketierung) {

	    // A null root gives an empty list right away, without a server round trip.
	    if(rootSystemOderParameterPaketierung == null) {
	        return Collections.emptyList();
	    }
	    if(!isServer()) {
            return (List<PaamBaumelement>)executeOnServer(rootSystemOderParameterPaketierung);
        }

	    List<PaamBaumelement> list = new ArrayList<>();

	    // A packaging can target any system variant below its last group node without a plant that
	    // allows it. A system that is not a plant can only target the plant elements of its own
	    // PaamElement. Any other input gives an empty list.
	    if(rootSystemOderParameterPaketierung.isParameterPaketierung()) {
	        PaamGruppenknoten lastLevelPaamGruppenknotenWithoutAnlage = rootSystemOderParameterPaketierung.getLastLevelPaamGruppenknotenWithoutAnlage(true);
            //Hole alle Systemvarianten und filtere nach PaamBaumelement.isAlsDatenuebertragungsZielElementErlaubt
            List<PaamBaumelement> allSystemvarianten = lastLevelPaamGruppenknotenWithoutAnlage.getAllSystemvarianten(true);

            for (PaamBaumelement system : allSystemvarianten) {
                if(system.isAlsDatenuebertragungsZielElementErlaubt(rootSystemOderParameterPaketierung)){
                    list.add(system);
                }
            }
	    }else if(rootSystemOderParameterPaketierung.isSystem() && !rootSystemOderParameterPaketierung.getIsAnlagenPaamBaumelement()) {
	        List<PaamBaumelement> allPaamBaumelemente = rootSystemOderParameterPaketierung.getPaamElement().getAllPaamBaumelemente();
	        for (PaamBaumelement system : allPaamBaumelemente) {
	            if(system.getIsAnlagenPaamBaumelement()){
	                list.add(system);
	            }
            }
	    }
	    return list;
	}

	/**
	 * Prüft ob eine aus einer Liste von Aufgaben Meldungen vorhanden sind
	 * @param object die zu prüfenden Aufgaben
	 * @return true, wenn mindestens eine Aufgabe Meldungen hat
	 */
	public boolean hasMeldungen(List<PaamAufgabe> object) {
	    // On the client the check runs on the server, and the unboxing cast fails if the server
	    // returns null.
	    if(!isServer()) {
            return (boolean) executeOnServer(object);
        }
        // Returns true at the first task with messages; an empty list gives false.
        for (PaamAufgabe paamAufgabe : object) {
            if(paamAufgabe.hasMeldungen()){
                return true;
            }
        }
        return false;
	}

	//Löscht eine Liste von Elementen
	public void deleteList(List<PaamBaumelement> list) {
	    if(!isServer()) {
            executeOnServer(list);
            return;
        }

	    // Null entries are skipped so one missing element does not stop the rest from being
	    // removed.
	    for (PaamBaumelement paamBaumelement : list) {
	        if(paamBaumelement != null){
	            paamBaumelement.removeFromSystem();
	        }
        }

	}

	public PaamAufgabe getPaamAufgabe(Long nummer) {
	    // The number is concatenated straight into the query condition; a null number produces the
	    // text "null = nummer".
	    List<PaamAufgabe> search = getAll(PaamAufgabe.class, nummer + " = nummer", null);
	    // Returns null both when no task has the number and when several do.
	    if(search.size()==1){
	        return search.get(0);
	    }
	    return null;
	}

	/**
	 * This method is supposed to check if the object can be deleted.
	 * If there is a show stop, add a result entry to the result object.
	 *
	 * @param forkJoinPool
	 * @param parent
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
	    // Kann überall gelöscht werden
	}


	/**
	 * Die Formelparameter der Parameter von parameterPaketierungsparentZiel, die auf einen Parameter einer Vorlage
	 * verweisen, werden auf das passende Pendant unterhalb von parameterPaketierungsparentZiel umgestellt.
	 * @param parameterPaketierungsparentVorlage die Vorlage
	 * @param parameterPaketierungsparentZiel das Ziel
	 */
	public void updateFormelparameterFuerFremdParameterPaketierung(PaamElement parameterPaketierungsparentVorlage , PaamElement parameterPaketierungsparentZiel) {
	    if(!isServer()) {
	        executeOnServer(parameterPaketierungsparentVorlage, parameterPaketierungsparentZiel);
            return;
        }
	    log.debug("\n\n ***** START => updateFormelparameterFuerFremdParameterPaketierung ****************************************\n\n");
	    // Nothing happens when either argument is null or when template and target are the same
	    // element, because there would be nothing to redirect.
	    if(parameterPaketierungsparentVorlage != null && parameterPaketierungsparentZiel != null && !parameterPaketierungsparentVorlage.equals(parameterPaketierungsparentZiel)){
	        List<PaamBaumelement> allParameterChildrenRekrusiv = parameterPaketierungsparentZiel.getOriginalPaamBaumelement().getAllParameterChildrenRekrusiv();
	        for (PaamBaumelement parameter : allParameterChildrenRekrusiv) {
	            // Only original parameters that come from a template have formulas pointing at
	            // template parameters; each of the five formula kinds is redirected separately.
	            if(parameter.isParameter() && parameter.isOriginal()) {

	                if(parameter.getParameterFormelInternNachExtern() != null && parameter.getParametervorlage() != null) {
	                    Formel formel = parameter.getParameterFormelInternNachExtern();
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelInternNachExtern");
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	                if(parameter.getParameterFormelExternNachIntern() != null && parameter.getParametervorlage() != null) {
	                    Formel formel = parameter.getParameterFormelExternNachIntern();
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelExternNachIntern");
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	                if(parameter.getParameterFormelWert() != null && parameter.getParametervorlage() != null) {
	                    Formel formel = parameter.getParameterFormelWert();
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelWert");
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	                if(parameter.getParameterFormelVordergrundfarbe() != null && parameter.getParametervorlage() != null) {
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelVordergrundfarbe");
	                    Formel formel = parameter.getParameterFormelVordergrundfarbe();
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	                if(parameter.getParameterFormelHintergrundfarbe() != null && parameter.getParametervorlage() != null) {
	                    Formel formel = parameter.getParameterFormelHintergrundfarbe();
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelHintergrundfarbe");
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	            }
	        }
	    }
	    log.debug("\n\n ***** ENDE => updateFormelparameterFuerFremdParameterPaketierung ****************************************\n\n");
    }
	/**
	 * Hilfsmethode für updateFormelparameterFuerFremdParameterPaketierung
	 * @param formel die zu aktualisierende Formel
	 * @param parameterPaketierungsparentZiel das Ziel
	 */
	public void updateFormelparameterFuerFremdParameterPaketierungHelper( Formel formel, PaamElement parameterPaketierungsparentZiel){
	    List<FormelparameterFuerFormel> allFormelparameterFuerFormeln = formel.getAllFormelparameterFuerFormeln();
        for (FormelparameterFuerFormel formelparameterFuerFormel : allFormelparameterFuerFormeln) {
            Formelparameter formelparameter = formelparameterFuerFormel.getFormelparameter();
            PaamBaumelement paamBaumelement = formelparameter.getPaamBaumelement();

            // Only formula parameters that refer to another parameter via automatic projecting are
            // redirected; self references and parameters without a tree element keep their target.
            if(!formelparameter.getIsReferenceToItself() && ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG
                    .equals(formelparameter.getReferenzFormelparameterType()) && paamBaumelement != null && paamBaumelement.isParameter()) {
                log.debug("\tFormel sollte geändert werden...");

                List<PaamBaumelement> allParameterChildrenRekrusiv = parameterPaketierungsparentZiel.getOriginalPaamBaumelement().getAllParameterChildrenRekrusiv();
                boolean finish  = false;
                for (PaamBaumelement child : allParameterChildrenRekrusiv) {
                    PaamElement parametervorlage = child.getParametervorlage();
                    // Follows the chain of templates upward, so a child built from a template of a
                    // template still matches the referenced parameter's PaamElement.
                    while(parametervorlage != null) {
                        if(parametervorlage.equals(paamBaumelement.getPaamElement())) {
                            log.debug("\tFormel wird geändert! alt: "+paamBaumelement.getNummer()+"; neu: "+child.getNummer());
                            formelparameter.setPaamBaumelement(child);
                            finish  = true;
                            break;
                        }
                        parametervorlage = parametervorlage.getParametervorlage();
                    }
                    // The first matching child wins; the remaining children are not checked for
                    // this formula parameter.
                    if(finish){
                        break;
                    }
                }
            }
        }
	}

	public List<PaamAufgabe> getAllPaamAufgabe() {
	    return getDataServer().search(PaamAufgabe.class, null, null);
	}
	//Liefert alle PaamAufgaben als LazyList
	@SuppressWarnings("unchecked")
	public LazyList<PaamAufgabe> getPaamAufgabe() {
	    return getDataServer().getAll(PaamAufgabe.class, null, null);
	}

	//gibt die PaamAufgaben mit einer Nummer zwischen bereichVon und bereichBis zurück, sortiert nach Nummer
	public List<PaamAufgabe> getPaamAufgabe(int bereichVon, int bereichBis) {
	    // Both bounds are inclusive, as with SQL BETWEEN, and the result is sorted by nummer.
	    return getDataServer().search(PaamAufgabe.class, "nummer between " + bereichVon + " AND " + bereichBis, Arrays.asList(new String[]{"nummer"}));
	}

	public FutureWithProgress<List<Object[]>> getSortierenUebernehmenPendant(PaamBaumelement sortDirektObjekt, PaamElementTyp paamElementTyp, boolean isDirekt) {
        if(!isServer()) {
            return (FutureWithProgress<List<Object[]>>)executeOnServerAsync(sortDirektObjekt, paamElementTyp, isDirekt) ;
        }
        this.getAsync().setProgress(0);
        List<Object[]> undoList = new ArrayList<>();

        List<PaamBaumelement> sortDirektObjektPendantList = new ArrayList<>();
        // In direct mode only the element itself is re-sorted; otherwise every element in its
        // subtree is too.
        if(isDirekt) {
            sortDirektObjektPendantList.add(sortDirektObjekt);
        }else{
            sortDirektObjektPendantList.add(sortDirektObjekt);
            sortDirektObjektPendantList.addAll(sortDirektObjekt.getChildrenRekursivInklParameter());
        }

        int size = sortDirektObjektPendantList.size(); //prüft auch den Root selbst
        int count = 0;
        for (PaamBaumelement sortDirektObjektTemp : sortDirektObjektPendantList) {
            // Progress is measured before each element is handled, so it stays below 100 until the
            // explicit 100 at the end; for 4 elements it reports 0, 25, 50 and 75.
            this.getAsync().setProgress((int)(count++/(double)size * 100));

            // Zu dem Element sortDirektObjektTemp Aus der Vorlage Anlage wird ein Pendant gesucht
            PaamBaumelement sortDirektObjektPendant = null;
            if(PaamElementTyp.ANLAGE.equals(paamElementTyp)) {
                PaamBaumelement systemvariante = sortDirektObjektTemp.getSystemvarianteOriginal();
                if(systemvariante != null) {
                    PaamElement paamElement = sortDirektObjektTemp.getPaamElement();
                    List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelemente();
                    for (PaamBaumelement pendant : allPaamBaumelemente) {
                        if(systemvariante.equals(pendant.getSystemvarianteNichtOriginal())) {

                            //Prüfe ob das Element an der richtigen Stelle ist
                            boolean finish = false;
                            if(sortDirektObjektTemp.isSystemPaamElementTyp()) {
                                finish = true;
                            }else {
                                PaamBaumelement parentOfSort = sortDirektObjektTemp;
                                PaamBaumelement parentOfPendant = pendant;
                                boolean nextParent = true;
                                // Walks up both parent chains in step. It stops with a match when
                                // a non-category system level is reached on both sides, or when
                                // both chains run out at the same time. It stops without a match
                                // as soon as the PaamElements differ or only one chain runs out.
                                while (!finish) {
                                    if(!nextParent) break;
                                    if(parentOfSort != null && parentOfPendant != null) {
                                        // A mismatch only stops the walk on the next pass, so the
                                        // system check below can still mark this level as a match.
                                        if(!parentOfSort.getPaamElement().equals(parentOfPendant.getPaamElement())) {
                                            nextParent = false;
                                        }
                                        if(!parentOfPendant.getIsKategorie() && parentOfPendant.isSystemPaamElementTyp() && parentOfSort.isSystemPaamElementTyp()) {
                                            finish = true;
                                        }
                                        parentOfSort = parentOfSort.getPaamBaumelement();
                                        parentOfPendant = parentOfPendant.getPaamBaumelement();

                                    }else {
                                        if(parentOfSort == null && parentOfPendant == null) {
                                            finish = true;
                                        }else {
                                            nextParent = false;
                                        }
                                    }
                                }
                            }
                            if (finish) {
                                sortDirektObjektPendant = pendant;
                                break;
                            }
                        }
                    }
                }
            }else if(PaamElementTyp.SYSTEM.equals(paamElementTyp)) {
                if(sortDirektObjektTemp.isFunktionsPaamElementTyp() || sortDirektObjektTemp.isParameterPaamElementTyp()) {
                    // Only the first parameter packaging of the non-original system variant is
                    // used; an empty list here throws IndexOutOfBoundsException.
                    PaamBaumelement parameterPaketierung = sortDirektObjektTemp.getSystemvarianteNichtOriginal().getAllParameterPaketierungsknotenSystemeAsParameterPaketierung().get(0);
                    PaamBaumelement paamBaumelementReferenz = null;
                    if(parameterPaketierung.getIsFunktionskategorie() && parameterPaketierung.getFunktionskategorie() != null) {
                        paamBaumelementReferenz = parameterPaketierung.getFunktionskategorie().getOriginalPaamBaumelement();
                    }
                    if(!parameterPaketierung.getIsFunktionskategorie() && parameterPaketierung.getParameterPaketierungsvorlage() != null) {
                        paamBaumelementReferenz = parameterPaketierung.getParameterPaketierungsvorlageFunktionskategorie();
                    }
                    if(paamBaumelementReferenz == null) {
                        // This break leaves the whole outer loop, not just this element: if one
                        // function or parameter element finds no reference, the remaining elements
                        // are not processed and progress jumps straight to 100.
                        break;
                    }
                    List<PaamBaumelement> allPendants = paamBaumelementReferenz.getChildrenRekursivInklParameter();
                    for (PaamBaumelement pendant : allPendants) {
                        if(pendant.getPaamElement().equals(sortDirektObjektTemp.getPaamElement())) {
                            sortDirektObjektPendant = pendant;
                            break;
                        }
                    }
                }else if(sortDirektObjektTemp.isSoftwarePaamElementTyp()) {
                    // For software elements the original itself acts as the sort template.
                    PaamBaumelement original = sortDirektObjektTemp.getOriginal();
                    sortDirektObjektPendant = original;
                }
            }

            // Element gefunden, dann kann die Sortierung übernommen werden
            int currentSortValue = 0;
            if(sortDirektObjektPendant != null) {
                List<PaamBaumelement> sortToChangeChildren = sortDirektObjektTemp.getAllPaamBaumelemente(false, true);
                Collections.sort(sortToChangeChildren, new ComparatorPaamBaumelement());
                List<PaamBaumelement> sortTemplateChildren = sortDirektObjektPendant.getAllPaamBaumelemente(false, true);
                Collections.sort(sortTemplateChildren, new ComparatorPaamBaumelement());

                // Snapshot of the children in their old sorted order, taken before indices are
                // rewritten, so each exclusive parameter can later be placed behind the neighbour
                // it had before.
                List<PaamBaumelement> exclusiveSortMemoryList = new ArrayList<>(); // Wird für die exklusiven Elemente verwendet, damit diese in die richtige reihenfolge zu den nicht-exklusiven Elementen gestellt werden können
                if(!sortToChangeChildren.isEmpty()) {
                    exclusiveSortMemoryList.addAll(sortToChangeChildren);
                }

                PaamBaumelement removeIt = null;
                for (PaamBaumelement sortTemplateChild : sortTemplateChildren) {
                    //Kinder die zugeordnet worden sind, werden aus der GesamtListe gelöscht. Dadurch geht die nachfolgende Suche schneller
                    if(removeIt != null) {
                        sortToChangeChildren.remove(removeIt);
                        removeIt = null;
                    }
                    for (PaamBaumelement sortToChangeChild : sortToChangeChildren) {
                        if(sortTemplateChild.getPaamElement().equals(sortToChangeChild.getPaamElement())) {
                            undoList.add(new Object[] {sortToChangeChild,sortToChangeChild.getIndexForSorting()});
                            sortToChangeChild.setIndexForSorting(currentSortValue);
                            removeIt = sortToChangeChild;
                            currentSortValue++;
                            break;
                        }
                    }
                }
                // The children are reloaded and re-sorted so the list reflects the indices just
                // assigned from the template; exclusive parameters are then dropped and reinserted
                // by position.
                sortToChangeChildren = sortDirektObjektTemp.getAllPaamBaumelemente(false, true);
                Collections.sort(sortToChangeChildren, new ComparatorPaamBaumelement());
                sortTemplateChildren.clear();
                for (PaamBaumelement paamBaumelement : sortToChangeChildren) {
                    if(!paamBaumelement.getIsExklusivParameter()){
                        sortTemplateChildren.add(paamBaumelement);
                    }
                }
                //Exklusive Parameter wieder zurück sortieren
                boolean exklusiveParameterVorhanden = false;
                int indexParent;
                PaamBaumelement exclusiveParameterParent;
                for (PaamBaumelement parameter : exclusiveSortMemoryList) {
                    if(parameter.getIsExklusivParameter()) {
                        exklusiveParameterVorhanden = true;
                        indexParent = exclusiveSortMemoryList.indexOf(parameter);

                        // Ein exklusiver Parameter wird hinter seinen bisherigen Vorgänger gestellt, als erstes Element an den Anfang
                        if(indexParent == 0){
                            sortTemplateChildren.add(0, parameter);
                        }else {
                            exclusiveParameterParent = exclusiveSortMemoryList.get(indexParent-1);
                            indexParent = sortTemplateChildren.indexOf(exclusiveParameterParent);
                            // If the predecessor is the last element, append instead of inserting
                            // at size + 1, which would be out of range.
                            if(indexParent+1>= sortTemplateChildren.size()) {
                                sortTemplateChildren.add(parameter);
                            }else {
                                sortTemplateChildren.add(indexParent+1, parameter);
                            }
                        }
                    }
                }
                // Indices are only rewritten a second time when an exclusive parameter was moved;
                // every changed element gets an undo entry with its value from before this method,
                // reusing an existing entry so the first recorded value wins.
                if(exklusiveParameterVorhanden) {
                    // Sortliste neu durchsortieren
                    PaamBaumelement sortToChangeChild;
                    for (int i = 0; i < sortTemplateChildren.size(); i++) {
                        sortToChangeChild = sortTemplateChildren.get(i);
                        Object[] array = null;
                        // The whole undo list is scanned without breaking, so a later duplicate
                        // entry would win; with one entry per element the result is the same.
                        for (Object[] a : undoList) {
                            if(a[0].equals(sortToChangeChild)) {
                                array = a;
                            }
                        }
                        if(array == null) {
                            array = new Object[] {sortToChangeChild,sortToChangeChild.getIndexForSorting()};
                            undoList.add(array);
                        }
                        sortToChangeChild.setIndexForSorting(i);
                    }
                }
                log.debug(sortTemplateChildren.toString());
            }
        }
        this.getAsync().setProgress(100);
        // The undo list holds pairs of element and its previous sort index, so the caller can
        // restore the old order.
        return getAsync().wrapResult(undoList);
	}

	@Override
	public List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets() {
	    return Arrays.asList(new PersistentEMPSObject[]{});
	}

}
