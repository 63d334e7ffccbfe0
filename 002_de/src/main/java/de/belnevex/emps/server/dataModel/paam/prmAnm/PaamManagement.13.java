package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DatenuebernahmenParameterDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.KundenexportDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorParameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterImporttyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {
        
    /**
     * Removes every non-relevant Parameter together with all its descendants; the passed list is
     * changed in place and returned.
     */
    private List<PaamBaumelement> removeAllNichtRelevantenParameterInklChildren(List<PaamBaumelement> allRelevantElemente) {
        Set<PaamBaumelement> removeList = new HashSet<PaamBaumelement>();
        
        for (PaamBaumelement paamBaumelement : allRelevantElemente) {
            // Elements already removed as a descendant are skipped, so their subtrees are not
            // collected again.
            if(!removeList.contains(paamBaumelement)) {
                if(paamBaumelement.isParameter() && paamBaumelement.getIsParameterNichtRelevant()) { 
                        removeList.add(paamBaumelement);
                        removeList.addAll(paamBaumelement.getChildrenRekursivInklParameter());
                }
            }
        }
        
        allRelevantElemente.removeAll(removeList);
        return allRelevantElemente;
    }
    
    public Map<PaamParameterTabellenblatt,List<KundenexportDataCollection>> getAllKundenexportDataCollection(PaamBaumelement parameterRoot, ISprachen sprache) {        
        // Only systems, system copies and Parameterpaketierungen are accepted; anything else, or
        // null, yields null.
        if(parameterRoot != null && (parameterRoot.isSystem() || parameterRoot.isSystemCopy() || parameterRoot.isParameterPaketierung())) {
            if(!isServer()) {  
                // On the client the call is forwarded to the server with the same arguments; the
                // actual work only runs on the server.
                return (Map<PaamParameterTabellenblatt,List<KundenexportDataCollection>>)super.executeOnServer(parameterRoot,sprache);
            }
            
            PaamBaumelement parameterPaketierung = getParameterPaketierungOfSystemOrParameterPaketierung(parameterRoot);
            
            // Returns null when no Parameterpaketierung is linked to the system.
            if(parameterPaketierung == null) {
                return null;
            }
            
            //Liste aller relevanten Funktionen und Parameter
            List<PaamBaumelement> allRelevantElemente = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(parameterRoot,true,true);
            
            //Liste aller Funktionskategorien des PAAM-Managements Eintrags
            Map<PaamBaumelement,PaamParameterTabellenblatt> allFunktionkategorien = new HashMap<PaamBaumelement,PaamParameterTabellenblatt>();
            List<PaamParameterTabellenblatt> allParameterTabellenblatt = parameterPaketierung.getAllParameterTabellenblatt();
            for (PaamParameterTabellenblatt paamParameterTabellenblatt : allParameterTabellenblatt) {
                // Two Tabellenblätter with the same Funktionskategorie keep only the last one in
                // this map.
                allFunktionkategorien.put(paamParameterTabellenblatt.getFunktionskategorie(), paamParameterTabellenblatt);
            }
            
            //Map aller KundenexportDataCollections
            Map<PaamParameterTabellenblatt,List<KundenexportDataCollection>> map = new HashMap<PaamParameterTabellenblatt, List<KundenexportDataCollection>>();
            
            List<KundenexportDataCollection> list = null;
            PaamParameterTabellenblatt key = null;
            
            for (PaamBaumelement element : allRelevantElemente) {
                // A Funktionskategorie element opens a new group: the previous group is stored
                // first, then all following Funktionen and Parameter are collected under its
                // Tabellenblatt until the next Funktionskategorie.
                if(allFunktionkategorien.keySet().contains(element.getOriginal())) {
                    if(list != null) {
                        map.put(key, list);
                    }
                    
                    key = allFunktionkategorien.get(element.getOriginal());
                    list = new ArrayList<KundenexportDataCollection>();
                } else if(list != null && (element.isFunktionsPaamElementTyp() || element.isParameter())) {
                    list.add(new KundenexportDataCollection(element, key, sprache,getDataServer()));
                }
            }
            // After the loop the last open group is still pending, so it is stored here; if no
            // element matched a Funktionskategorie, key and list are both null and the map gets a
            // single null entry.
            map.put(key, list);
            
            return map;
        }
        return null;
    }
    
    private List<PaamBaumelement> getAllRelevantenFunktionenFürParameterExport(List<PaamBaumelement> allParameter) {
        List<PaamBaumelement> allRelevantFunktionselemente = new ArrayList<PaamBaumelement>();
        for (PaamBaumelement parameter : allParameter) {
            if(parameter.getIsExklusivParameter()) {
                // Exclusive Parameter are replaced by the nearest ancestor that is not exclusive
                // before the Funktionen above it are searched.
                while (parameter.getIsExklusivParameter()) {
                    parameter = parameter.getParentPaamBaumelement();
                }
            }
            PaamBaumelement parent = parameter;
            while (parent != null) {
                if(parent.isFunktionsPaamElementTyp() && !allRelevantFunktionselemente.contains(parent)) {
                    allRelevantFunktionselemente.add(parent);
                    // An ignored Funktion is still kept, and if any of its descendants is not
                    // ignored, the first non-ignored Baumelement of the same PaamElement in the
                    // same Systemvariante is added as well.
                    if(parent.getInDemKontextIgnorieren()) {
                        boolean insertIfPossible = false;
                        List<PaamBaumelement> childrenRekursivInklParameter = parent.getChildrenRekursivInklParameter();
                        for (PaamBaumelement child : childrenRekursivInklParameter) {
                            if(!child.getInDemKontextIgnorieren()) {
                                insertIfPossible = true;
                                break;
                            }
                        }
                        if(insertIfPossible) {
                            PaamBaumelement system = parent.getSystemvarianteNichtOriginal();
                            
                            //finde das erste nicht ignorierte Baumelement desselben Elements in derselben Systemvariante
                            List<PaamBaumelement> allPaamBaumelemente = parent.getPaamElement().getAllPaamBaumelemente();
                            for (PaamBaumelement candidate : allPaamBaumelemente) {
                                PaamBaumelement systemvarianteNichtOriginal = candidate.getSystemvarianteNichtOriginal();
                                if(systemvarianteNichtOriginal != null && candidate.getSystemvarianteNichtOriginal().equals(system)) {
                                    if(!candidate.getInDemKontextIgnorieren()) {
                                        if(!allRelevantFunktionselemente.contains(candidate)) {
                                            allRelevantFunktionselemente.add(candidate);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        
                        
                    }
                    // Once the direct parent is already listed, the path above it was collected
                    // earlier, so the upward walk stops.
                    if(allRelevantFunktionselemente.contains(parent.getPaamBaumelement())) {
                        break;
                    }
                } 
                PaamBaumelement parentTemp = parent.getPaamBaumelement();
                // When the parent is neither a Parameter nor a Funktion, the walk continues from
                // the parent of the original instead, leaving the copied structure.
                if(parentTemp != null && 
                        !(parentTemp.isParameterPaamElementTyp())
                        &&
                        !(parentTemp.isFunktionsPaamElementTyp())
                        ) {
                    // Assumes getOriginal() is non-null for such elements; otherwise this throws.
                    parent = parent.getOriginal().getPaamBaumelement();
                } else {
                    parent = parentTemp;
                }
            }
        }
        return allRelevantFunktionselemente;
    }
    
    public enum AutomaticallyCustomizedFilesType {
        AUTOMATICALLY_CUSTOMIZED_FILES,
        MANUALLY_CUSTOMIZED_FILES,
        AUTOMATICALLY_ANFD_MANUALLY_CUSTOMIZED_FILES
    }
    
    public List<String> getCustomizedFiles(PaamBaumelement parameterRoot,AutomaticallyCustomizedFilesType type) {
        if(parameterRoot != null && (parameterRoot.isSystem() || parameterRoot.isSystemCopy() || parameterRoot.isParameterPaketierung())) {
            if(!isServer()) {  
               List<String> list = (List<String>)super.executeOnServer(parameterRoot, type);
               return list;
            }
            
            List<PaamBaumelement> allPaamBaumelemente = Collections.emptyList();
            
            if(parameterRoot.isParameterPaketierung()) {
                allPaamBaumelemente = parameterRoot.getAllParameterChildrenRekrusiv();
            } else {
                allPaamBaumelemente = parameterRoot.getAllParameterChildrenRekrusiv();
            }
            
            // Parameter whose parent is ignored in this context do not contribute any files.
            allPaamBaumelemente = removeInDemKontextIgnorierenParameter(allPaamBaumelemente);
            
            // TreeSet removes duplicate file names and sorts them, so the returned list is
            // alphabetical.
            Set<String> set = new TreeSet<String>();
            for (PaamBaumelement parameter : allPaamBaumelemente) {
                switch (type) {
                    case AUTOMATICALLY_CUSTOMIZED_FILES: {
                        if(!parameter.getIsParameterManuell()) {
                            if(parameter.getPaamParameterFile() != null && parameter.getPaamParameterFile().getName() != null && !parameter.getPaamParameterFile().getName().isEmpty()) {
                                set.add(parameter.getPaamParameterFile().getName());
                            }
                        }   
                        break;
                    }
                    case MANUALLY_CUSTOMIZED_FILES: {
                        if(parameter.getIsParameterManuell()) {
                            if(parameter.getPaamParameterFile() != null && parameter.getPaamParameterFile().getName() != null && !parameter.getPaamParameterFile().getName().isEmpty()) {
                                set.add(parameter.getPaamParameterFile().getName());
                            }
                        }
                        break;
                    }
                    // AUTOMATICALLY_ANFD_MANUALLY_CUSTOMIZED_FILES lands here and takes files of
                    // both manual and automatic Parameter.
                    default: {
                        if(parameter.getPaamParameterFile() != null && parameter.getPaamParameterFile().getName() != null && !parameter.getPaamParameterFile().getName().isEmpty()) {
                            set.add(parameter.getPaamParameterFile().getName());
                        }
                        break;
                    }
                }
            }
            
            return new ArrayList<String>(set);
        }
        return null;
    }
    
    /**
     * A Parameterpaketierung is returned as it is; for a system or system copy the linked
     * Paketierung is looked up.
     */
    public PaamBaumelement getParameterPaketierungOfSystemOrParameterPaketierung(PaamBaumelement systemOrParameterPaketierung) {
        if(systemOrParameterPaketierung != null && (systemOrParameterPaketierung.isSystem() || systemOrParameterPaketierung.isSystemCopy() || systemOrParameterPaketierung.isParameterPaketierung())) {
            if(!isServer()) {  
                return (PaamBaumelement)super.executeOnServer(systemOrParameterPaketierung);
            }

            PaamBaumelement parameterPaketierung = null;
            if(systemOrParameterPaketierung.isParameterPaketierung()) {
                parameterPaketierung = systemOrParameterPaketierung;
            } else {
                parameterPaketierung = getParameterPaketierungOfSystem(systemOrParameterPaketierung);
            }  
            return parameterPaketierung;
        }
        return null;
    }
    
    public PaamBaumelement getParameterPaketierungOfSystem(PaamBaumelement system) {
        if(system != null && (system.isSystem() || system.isSystemCopy())) {
            if(!isServer()) {  
               return (PaamBaumelement)super.executeOnServer(system);
            }
            
            PaamBaumelement parameterPaketierung = null;
            
            List<PaamParameterPaketierungsknotenSystem> allEMPSObjects = getDataServer().getAllEMPSObjects(PaamParameterPaketierungsknotenSystem.class, null);
            for (PaamParameterPaketierungsknotenSystem ppps : allEMPSObjects) {
                // Elements are compared by their original system, so a system copy finds the
                // Paketierung of its original; if several nodes match, the last one wins.
                if(ppps.getSystem() != null && ppps.getSystem().equals(system.getOriginal())) {
                    parameterPaketierung = ppps.getParameterPaketierung();
                }
            }

            return parameterPaketierung;
        }
        return null;
    }
    
    /**
     * Removes from the passed list itself and returns that same list, so the caller's list must be
     * modifiable; iteration runs over a copy to avoid a ConcurrentModificationException.
     */
    private List<PaamBaumelement> removeInDemKontextIgnorierenParameter(List<PaamBaumelement> allElemente) {
        List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>(allElemente);
        for (PaamBaumelement parameter : tempList) {
            if(parameter.isParameter()) {
                if(parameter.isParentOfParameterInDemKontextIgnorieren()) {
                    allElemente.remove(parameter);
                }
            } else if(parameter.isFunktionsPaamElementTyp()){
                if(parameter.getInDemKontextIgnorieren()) {
                    allElemente.remove(parameter);
                }
            }
        }
        return allElemente;
    }
    
    /**
     * Returns true at the first repeated Nummer among non-ignored children; a null Nummer also
     * counts, so two null Nummern are reported as a duplicate.
     */
    public Boolean isDoppelteParameterEnthaltenOhneInDemKontextIgnorieren(PaamBaumelement system) {
        if(system.isSystem() || system.isSystemCopy()) {
            if(!isServer()) {  
               return (Boolean)super.executeOnServer(system);
            }
            
            // A list makes each contains check linear, so the check grows quadratically with the
            // number of children.
            List<Long> numberList = new ArrayList<Long>();
            
            List<PaamBaumelement> childrenRekursivInklParameter = system.getChildrenRekursivInklParameter();
            for (PaamBaumelement parameter : childrenRekursivInklParameter) {
                if(!parameter.isParentOfParameterInDemKontextIgnorieren()) {
                    Long nummer = parameter.getNummer();
                    if(!numberList.contains(nummer)) {
                        numberList.add(nummer);
                    } else {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
    
    
    public void setProjektierungsUndKundenimportValues(PaamBaumelement parameterRoot,List<Object[]> importResult, boolean isProjektierungsimport) {
        if(parameterRoot != null && (parameterRoot.isSystem() || parameterRoot.isSystemCopy())) {
            if(!isServer()) {  
                super.executeOnServer(parameterRoot, importResult, isProjektierungsimport);
                return;
            }
            
            ParameterImporttyp importtyp = ParameterImporttyp.KUNDENIMPORT;
            if(isProjektierungsimport) {
                importtyp = ParameterImporttyp.PARAMETERIMPORT;
            }
            
            // One timestamp for the whole import, so all rows of a run carry the same
            // Importzeitpunkt.
            DateUtil aktuellesDatum = new DateUtil();

            // Groups Parameter by Nummer because several Baumelemente can share one Nummer, and
            // each import row updates all of them.
            Map<Long, List<PaamBaumelement>> map = new HashMap<Long, List<PaamBaumelement>>();
            
            
            List<PaamBaumelement> allParameterChildrenRekrusiv = parameterRoot.getAllParameterChildrenRekrusiv();
            for (PaamBaumelement paamBaumelement : allParameterChildrenRekrusiv) {
                Long nummerLong = paamBaumelement.getNummer();
                List<PaamBaumelement> list = map.get(nummerLong);
                
                if(list == null) {
                    list = new ArrayList<PaamBaumelement>();
                }
                list.add(paamBaumelement);
                map.put(nummerLong, list);
            }
            
            // Each import row is read as [Nummer, Wert, Ignorieren marker]; a row shorter than
            // three entries throws ArrayIndexOutOfBoundsException.
            int NUMMER = 0;
            int VALUE = 1; //Typ beachten
            int TO_IGNORE = 2;
            
            for (Object[] objects : importResult) {
                boolean importierterWertLeeren = false;
                // An "X" in the marker column, case ignored, clears the imported value instead of
                // setting it, but still stamps time and Importtyp.
                if(objects[TO_IGNORE] instanceof String) {
                    String ignore = (String)objects[TO_IGNORE];
                    if(ignore.equalsIgnoreCase("X")) {
                        importierterWertLeeren = true;
                    }
                }
                
                Long number = null;
                // Any Number type is accepted, so 12.0 from a spreadsheet cell becomes 12; rows
                // with a non-numeric Nummer are skipped.
                if(objects[NUMMER] instanceof Number) {
                    Number arrayNumber = (Number)objects[NUMMER];
                    number = arrayNumber.longValue();
                }
                
                
                
                if(number != null) {
                    List<PaamBaumelement> list = map.get(number);
                    if(list != null) {
                        for (PaamBaumelement paamBaumelement : list) {
                            if(importierterWertLeeren) {
                                paamBaumelement.setParameterImportierterWert(null);
                                paamBaumelement.setParameterVerarbeitungstypImportierterWertEnum(null);
                                paamBaumelement.setParameterImportierterWertExtern(null);
                                
                                paamBaumelement.setParameterImportZeitpunkt(aktuellesDatum);
                                paamBaumelement.setParameterImporttypEnum(importtyp);
                            } else {
                                Object value = objects[VALUE];
                                // The raw value is stored as text; for a Projektierungsimport the
                                // extern value is then run through the Formel intern-to-extern,
                                // for a Kundenimport it stays unchanged.
                                paamBaumelement.setParameterImportierterWert(value == null ? null : value.toString());
                                if(isProjektierungsimport) {
                                    Formel formel = paamBaumelement.getParameterFormelInternNachExtern();
                                    if(formel != null && formel.getFormel() != null && !formel.getFormel().isEmpty()) {
                                        value = paamBaumelement.getValueOfFormel(formel, value, true, ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN);
                                    }
                                }
                                paamBaumelement.setParameterVerarbeitungstypImportierterWertEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
                                paamBaumelement.setParameterImportierterWertExtern(value);
                                
                                paamBaumelement.setParameterImportZeitpunkt(aktuellesDatum);
                                paamBaumelement.setParameterImporttypEnum(importtyp);
                            }
                        }
                    }
                }
            }
        }
    }
    
     public enum DatenfeldEnum {
        FORMEL_INTERN_EXTERN,
        FORMEL_EXTERN_INTERN,
        MINIMUM,
        MAXIMUM,
        LOKALER_STANDARD,
        DEFAULT,
        IMPORTIERTER_WERT,
        WERT,
    }
    
    public List<DatenuebernahmenParameterDataCollection> getDatenuebernahmenParameter(PaamBaumelement vorlagenSystem, PaamBaumelement zielSystem,DatenfeldEnum vorlagenDatenfeldEnum, DatenfeldEnum zielDatenfeldEnum,boolean isVerarbeitungstypFehltIgnorieren,boolean isFormelUebernehmenErlaubt) {
        if(vorlagenSystem != null && zielSystem != null) {
            if(!isServer()) {  
                return (List<DatenuebernahmenParameterDataCollection>)super.executeOnServer(vorlagenSystem, zielSystem,vorlagenDatenfeldEnum,zielDatenfeldEnum,isVerarbeitungstypFehltIgnorieren,isFormelUebernehmenErlaubt);
            }
            
            List<PaamBaumelement> allRelevantVorlagenElemente = convertSystemToFunktionWithParameterList(vorlagenSystem);
            List<PaamBaumelement> allRelevantZielElemente = convertSystemToFunktionWithParameterList(zielSystem);
           
            List<PaamBaumelement> allRestlicheVorlagenElemente = new ArrayList<PaamBaumelement>();
            allRestlicheVorlagenElemente.addAll(allRelevantVorlagenElemente);
            List<PaamBaumelement> allRestlicheZielElemente = new ArrayList<PaamBaumelement>();
            allRestlicheZielElemente.addAll(allRelevantZielElemente);
            
            List<DatenuebernahmenParameterDataCollection> list = new ArrayList<DatenuebernahmenParameterDataCollection>();
            
            for (PaamBaumelement vorlagenElement : allRelevantVorlagenElemente) {
                // Matching is first come, first served: a Vorlagen element takes the first still
                // unused Ziel element that agrees by Nummer or Parametervorlage, and a Ziel
                // element is never paired twice because it is removed from
                // allRestlicheZielElemente.
                for (PaamBaumelement zielElement : allRelevantZielElemente) {
                    boolean doit = false;
                    
                    
                    // Nummern are compared with ==, so these getters must return primitives; if
                    // they return Long, equality only holds for cached small values.
                    if(vorlagenElement.getPaamElement().getNummer() == zielElement.getPaamElement().getNummer() && allRestlicheZielElemente.contains(zielElement)) {
                        doit = true;
                    } else {
                        PaamElement parametervorlageVorlage = vorlagenElement.getParametervorlage();
                        if(parametervorlageVorlage != null && parametervorlageVorlage.getNummer() == zielElement.getPaamElement().getNummer() && allRestlicheZielElemente.contains(zielElement)) {
                            doit = true;
                        } else {
                            PaamElement parametervorlageZiel = zielElement.getParametervorlage();
                            if(parametervorlageZiel != null && vorlagenElement.getPaamElement().getNummer() == parametervorlageZiel.getNummer() && allRestlicheZielElemente.contains(zielElement)) {
                                doit = true;
                            } else {
                                if(parametervorlageVorlage != null && parametervorlageZiel != null && parametervorlageVorlage.getNummer() == parametervorlageZiel.getNummer() && allRestlicheZielElemente.contains(zielElement)) {
                                    doit = true;
                                }
                            }
                        }
                    }
                    
                    
                    if(doit) {
                        list.add(new DatenuebernahmenParameterDataCollection(vorlagenElement, zielElement, vorlagenDatenfeldEnum, zielDatenfeldEnum, this,isVerarbeitungstypFehltIgnorieren,isFormelUebernehmenErlaubt));
                        allRestlicheVorlagenElemente.remove(vorlagenElement);
                        allRestlicheZielElemente.remove(zielElement);
                        break;
                    }
                }
            }
            // Vorlagen elements without a partner become entries with a null Ziel, and after the
            // next loop unmatched Ziel elements become entries with a null Vorlage, so every
            // element of both sides appears exactly once.
            for (PaamBaumelement vorlagenElement : allRestlicheVorlagenElemente) {
                list.add(new DatenuebernahmenParameterDataCollection(vorlagenElement, null, vorlagenDatenfeldEnum, zielDatenfeldEnum, this,isVerarbeitungstypFehltIgnorieren,isFormelUebernehmenErlaubt));
            }
            for (PaamBaumelement zielElement : allRestlicheZielElemente) {
                list.add(new DatenuebernahmenParameterDataCollection(null, zielElement, vorlagenDatenfeldEnum, zielDatenfeldEnum, this,isVerarbeitungstypFehltIgnorieren,isFormelUebernehmenErlaubt));
            }
            return list;
        }
        return null;
    }
    
    /**
     * Collects all Parameter plus every Funktion above a non-exclusive Parameter, sorts them with
     * ComparatorParameter and drops ignored entries.
     */
    private List<PaamBaumelement> convertSystemToFunktionWithParameterList(PaamBaumelement vorlagenSystem) {
        List<PaamBaumelement> allParameter = Collections.emptyList();
        
        if(vorlagenSystem.isParameterPaketierung()) {
            allParameter = vorlagenSystem.getAllParameterChildrenRekrusiv();
        } else {
            allParameter = vorlagenSystem.getAllParameterChildrenRekrusiv();
        }
        
        List<PaamBaumelement> allRelevantFunktionselemente = new ArrayList<PaamBaumelement>();
        
        for (PaamBaumelement parameter : allParameter) {
            if(parameter.getIsExklusivParameter()) {
                continue;
            } else {
                //Finden aller relevanten Funktionen
                PaamBaumelement parent = parameter.getOriginal();
                while (parent != null) {
                    if(parent.isFunktionsPaamElementTyp() && !allRelevantFunktionselemente.contains(parent)) {
                        allRelevantFunktionselemente.add(parent);
                        // Stops once the direct parent is already listed, because its ancestors
                        // were collected before.
                        if(allRelevantFunktionselemente.contains(parent.getPaamBaumelement())) {
                            break;
                        }
                    } 
                    parent = parent.getPaamBaumelement();
                }
            }
        }
        
        List<PaamBaumelement> allRelevantElemente = new ArrayList<PaamBaumelement>();
        allRelevantElemente.addAll(allParameter);
        allRelevantElemente.addAll(allRelevantFunktionselemente);
        // Sorting places the Funktionen among their Parameter, the order the matching in
        // getDatenuebernahmenParameter walks through.
        Collections.sort(allRelevantElemente,new ComparatorParameter());
        
        allRelevantElemente = removeInDemKontextIgnorierenParameter(allRelevantElemente);
        
        return allRelevantElemente;
    }
    
}
