package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorFreieTexte;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(PaamManagement.class);

    private transient DataServer dataServer;

    /**
     * Gibt über den log-Service eine Statistik aus wieviele
     * Aufgaben pro Version (Kopf), pro Bereich und je nach der Aufgabenart vorhanden sind
     */
    public void printAufgabenstatistik() {
        DataServer dataServer = getDataServer();
        // Nesting is version -> area -> art -> "Intern"/"Extern" -> tasks. Example: 3 internal
        // "Fehler A" tasks in version "X" under Projektmanagement log "X   Projektmanagement
        // Fehler A   Intern: 3".
        Map<String, Map<String, Map<String, Map<String, List<PaamAufgabe>>>>> map = new HashMap();//Map< Version, Map<Bereich, Map<Art, Map<Intern/Extern, List<Aufgabe>>>>

        List<PaamAufgabe> allAufgaben = dataServer.getAllEMPSObjects(PaamAufgabe.class, null);
        Map<String, Map<String, List<PaamAufgabe>>> mapMitArten;
        Map<String, List<PaamAufgabe>> mapIntExt;
        Map<String, Map<String, Map<String, List<PaamAufgabe>>>> mapMitBereichen;
        int count = 1;
        for (PaamAufgabe aufgabe : allAufgaben) {
            // count starts at 1, so the progress log runs from "1 von n" to "n von n".
            log.info("Aufgabe {} von {} wird bearbeitet...", count, allAufgaben.size());
            count++;
            PaamBaumelement paamBaumelement = aufgabe.getPaamBaumelement();
            PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(false);
            // Only tasks whose last group node is named "admileo" are counted; the lookup result
            // is used without a null check.
            if ("admileo".equals(paamGruppenknoten.getName())) {
                PaamVersion festgestelltInPaamVersion = aufgabe.getFestgestelltInPaamVersion();
                if (festgestelltInPaamVersion != null) {
                    String nameVersion = festgestelltInPaamVersion.getName();
                    // A version with no name or an empty name is skipped, so every key in the
                    // outer map is non-empty.
                    if (nameVersion != null && !nameVersion.isEmpty()) {
                        mapMitBereichen = map.get(nameVersion);
                        if (mapMitBereichen == null) {
                            mapMitBereichen = new HashMap();
                        }

                        String bereich = null;
                        mapMitArten = new HashMap();
                        // An element matches an area by its own name or its direct parent's name;
                        // deeper descendants of an area fall to the else branch and are skipped.
                        // The first matching branch wins.
                        if ("Produktlebenszyklusmanagement".equals(paamBaumelement.getName())
                                || ("Produktlebenszyklusmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Produktlebenszyklusmanagement";
                            mapMitArten = mapMitBereichen.get("Produktlebenszyklusmanagement");

                        } else if ("Personal- und Organisationsmanagement".equals(paamBaumelement.getName())
                                || ("Personal- und Organisationsmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Personal- und Organisationsmanagement";
                            mapMitArten = mapMitBereichen.get("Personal- und Organisationsmanagement");
                        } else if ("Projektmanagement".equals(paamBaumelement.getName())
                                || ("Projektmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Projektmanagement";
                            mapMitArten = mapMitBereichen.get("Projektmanagement");
                        } else if ("Geschäftsmanagement".equals(paamBaumelement.getName())
                                || ("Geschäftsmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Geschäftsmanagement";
                            mapMitArten = mapMitBereichen.get("Geschäftsmanagement");
                        } else if ("Systemkonfigurationsmanagement".equals(paamBaumelement.getName())
                                || ("Systemkonfigurationsmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Systemkonfigurationsmanagement";
                            mapMitArten = mapMitBereichen.get("Systemkonfigurationsmanagement");
                        } else if ("Übergreifende Konzepte".equals(paamBaumelement.getName())
                                || ("Übergreifende Konzepte".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            // "Übergreifende Konzepte", "admileo Server" and "Dokumentenserver"
                            // are all counted under "Systemkonfigurationsmanagement", so their
                            // counts are merged into that area.
                            bereich = "Systemkonfigurationsmanagement";
                            mapMitArten = mapMitBereichen.get("Systemkonfigurationsmanagement");
                        } else if ("admileo Server".equals(paamBaumelement.getName())
                                || ("admileo Server".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Systemkonfigurationsmanagement";
                            mapMitArten = mapMitBereichen.get("Systemkonfigurationsmanagement");
                        } else if ("Dokumentenserver".equals(paamBaumelement.getName())
                                || ("Dokumentenserver".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Systemkonfigurationsmanagement";
                            mapMitArten = mapMitBereichen.get("Systemkonfigurationsmanagement");
                        } else {
                            // Tasks outside the listed areas are not counted, and the entry for
                            // this version is only added to the result after a task reaches the
                            // put calls below.
                            continue;
                        }

                        if (mapMitArten == null) {
                            mapMitArten = new HashMap();
                        }

                        String art = null;
                        mapIntExt = new HashMap();
                        if ("Neuentwicklung".equals(aufgabe.getPaamAufgabenart().getName())) {
                            art = "Neuentwicklung";
                            mapIntExt = mapMitArten.get("Neuentwicklung");
                        } else if ("Verbesserungsvorschlag".equals(aufgabe.getPaamAufgabenart().getName())) {
                            art = "Verbesserungsvorschlag";
                            mapIntExt = mapMitArten.get("Verbesserungsvorschlag");
                        } else if ("Fehler admileo".equals(aufgabe.getPaamAufgabenart().getName())) {
                            // For "Fehler admileo" the art key comes from the internal rating
                            // class; a missing class is counted under "Fehlerklasse unbekannt"
                            // instead of being dropped.
                            if (aufgabe.getInternePaamBewertungsklasse() == null) {
                                log.warn("Interne Bewertungklasse der folgenden AUfgabe ist NULL (sollte allerdings nicht so sein): {}", aufgabe.getNummer());
                                art = "Fehlerklasse unbekannt";
                                mapIntExt = mapMitArten.get("Fehlerklasse unbekannt");
                            } else {
                                // A rating class other than A, B or C leaves art null, so the task
                                // is stored under a null key in mapMitArten.
                                if ("Fehler A".equals(aufgabe.getInternePaamBewertungsklasse().getName())) {
                                    art = "Fehler A";
                                    mapIntExt = mapMitArten.get("Fehler A");
                                } else if ("Fehler B".equals(aufgabe.getInternePaamBewertungsklasse().getName())) {
                                    art = "Fehler B";
                                    mapIntExt = mapMitArten.get("Fehler B");
                                } else if ("Fehler C".equals(aufgabe.getInternePaamBewertungsklasse().getName())) {
                                    art = "Fehler C";
                                    mapIntExt = mapMitArten.get("Fehler C");
                                }
                            }
                        } else {
                            // Task types other than new development, improvement proposal and
                            // "Fehler admileo" are not counted.
                            continue;
                        }
                        if (mapIntExt == null) {
                            mapIntExt = new HashMap();
                        }

                        List<PaamAufgabe> list;
                        // A customer on the element's installation marks the task as "Extern";
                        // without one it counts as "Intern".
                        if (aufgabe.getKundeDerAnlageDesPaamBaumelemnts() != null) {
                            list = mapIntExt.get("Extern");
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(aufgabe);
                            mapIntExt.put("Extern", list);
                        } else {
                            list = mapIntExt.get("Intern");
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(aufgabe);
                            mapIntExt.put("Intern", list);
                        }

                        // The nested maps are written back at every level because each level may
                        // have been freshly created above; leaving out a put would lose the new
                        // entry.
                        mapMitArten.put(art, mapIntExt);
                        mapMitBereichen.put(bereich, mapMitArten);
                        map.put(nameVersion, mapMitBereichen);
                    }
                }
            }
        }

        Set<String> keySetVersion = map.keySet();
        for (String version : keySetVersion) {
            mapMitBereichen = map.get(version);
            Set<String> keySetBereiche = mapMitBereichen.keySet();
            for (String bereich : keySetBereiche) {
                mapMitArten = mapMitBereichen.get(bereich);
                Set<String> keySetArten = mapMitArten.keySet();
                // Each version/area/art combination logs two lines, Intern and Extern, and prints
                // 0 when a side has no list. Order follows HashMap iteration and is not sorted.
                for (String art : keySetArten) {
                    mapIntExt = mapMitArten.get(art);
                    List<PaamAufgabe> listIntern = mapIntExt.get("Intern");
                    if (listIntern != null && !listIntern.isEmpty()) {
                        log.info("{}   {}   {}   Intern: {}", version, bereich, art, listIntern.size());
                    } else {
                        log.info("{}   {}   {}   Intern: 0", version, bereich, art);
                    }
                    List<PaamAufgabe> listExtern = mapIntExt.get("Extern");
                    if (listExtern != null && !listExtern.isEmpty()) {
                        log.info("{}   {}   {}   Extern: {}", version, bereich, art, listExtern.size());
                    } else {
                        log.info("{}   {}   {}   Extern: 0", version, bereich, art);
                    }
                }
            }
        }
    }

    /**
     * Setzt bei jedem Funktionsbaumelement das Übernehmen des Dokumentennamens für jede Sprache,
     * in der am Element oder an der ersten übergeordneten Software ein Dokumentenname vorhanden ist.
     */
    public void updateLanguageDependandDokumentenname() {
        // Works on the fixed element with this id and all of its recursive children; only function
        // elements are changed.
        PaamBaumelement swKat = (PaamBaumelement) dataServer.getObject(9065850432l);
        List<PaamBaumelement> childrenRecursive = swKat.getChildrenRekursiv();
        for (PaamBaumelement paamBaumelement : childrenRecursive) {
            if (paamBaumelement.isFunktionsPaamElementTyp()) {
                //Setzen, ob Dokumentenname übernommen werden muss:
                boolean isDokumentennameUebernehmen = paamBaumelement.getIsDokumentennameUebernehmen();

                List<IFreieTexte> freieTexte = new ArrayList();
                // Document names of the element itself come first, then those of the first
                // software parent, so a language present on either side is included.
                List<IFreieTexte> tempList = paamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                if (tempList != null && !tempList.isEmpty()) {
                    freieTexte.addAll(tempList);
                }

                //Setzen der Dokumentennamen Sprachen:
                PaamBaumelement firstSoftwareParentPaamBaumelement = paamBaumelement.getFirstSoftwareParentPaamBaumelement();

                if (firstSoftwareParentPaamBaumelement != null) {
                    tempList = firstSoftwareParentPaamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                    if (tempList != null && !tempList.isEmpty()) {
                        freieTexte.addAll(tempList);
                    }
                }

                //Sortieren der freien Texte:
                freieTexte.sort(new ComparatorFreieTexte());

                // Sprachen der freien Texte ohne Doppelte sammeln:
                List<Sprachen> sprachen = new ArrayList();
                for (IFreieTexte iFreieTexte : freieTexte) {
                    ISprachen sprache = iFreieTexte.getSprache();
                    // Duplicates are found with contains, which relies on equals of the language
                    // objects; a language found on both the element and its parent is set only
                    // once.
                    if (!sprachen.contains(sprache)) {
                        sprachen.add((Sprachen) sprache);
                    }
                }

                //Setzen aller Sprachen die es gibt bei dem Baumelement:
                for (Sprachen sprache : sprachen) {
                    // Every language gets the element's current flag, so all languages end up with
                    // the same per-language value.
                    paamBaumelement.setDokumentennameUebernehmenPerLanguage(sprache.getIso2(), isDokumentennameUebernehmen, false);
                }
            }
        }
    }

    /**
     * Übernimmt die Dokumentennamen der Softwareelemente und ihrer Funktionen vom jeweiligen Original.
     *
     * @param delete <p>
     *               true : vorhandene Dokumentennamen der Softwareelemente und ihrer Funktionen
     *               werden vorher gelöscht; bei den Funktionen wird Dokumentenname übernehmen
     *               auf true gesetzt
     *               </p>
     *               <p>
     *               false: es wird nichts gelöscht
     *               </p>
     *               Danach werden fehlende Dokumentennamen vom Original hinzugefügt und bei den Funktionen
     *               wird Dokumentenname übernehmen wie beim Original gesetzt.
     * @param id     Id des Baumelements, dessen PAAM-Baumelemente bearbeitet werden
     */
    public void laterSetOfDokumentennamen(boolean delete, long id) {
        PaamBaumelement swKat = (PaamBaumelement) dataServer.getObject(id);
        List<PaamBaumelement> allPaamBaumelemente = swKat.getAllPaamBaumelemente(false, false);

        // Deleting runs over all elements before any copying begins, so with delete=true the copy
        // step below adds every document name from the original again.
        if (delete == true) {
            for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {

                //LÖSCHEN DER FREIEN TEXTE
                //SOFTWARE KLASSE:

                List<IFreieTexte> freieTexteList = paamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                // Removes the element's own document names no matter what its type is.
                for (IFreieTexte freieTexte : freieTexteList) {
                    freieTexte.removeFromSystem();
                }

                //FUNKTIONS KLASSE
                List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
                for (PaamBaumelement child : childrenRekursiv) {

                    freieTexteList = child.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                    // Only function children are reset: their flag is set to true and their
                    // document names are removed. Other children keep theirs.
                    if (child.isFunktionsPaamElementTyp()) {
                        child.setIsDokumentennameUebernehmen(true);

                        for (IFreieTexte freieTexte : freieTexteList) {
                            freieTexte.removeFromSystem();
                        }
                    }
                }
            }
        }

        for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
            // HINZUFÜGEN DER FREIEN TEXTE:

            //SOFTWARE KLASSE
            PaamBaumelement original = paamBaumelement.getOriginal();
            if (paamBaumelement.isSoftwarePaamElementTyp() && original != null) {
                log.info("Software: {} {} {}", paamBaumelement.getId(), paamBaumelement.getNummer(), paamBaumelement.getName());
                //- Hinzufügen des freien Textes
                List<IFreieTexte> freieTexteList = original.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                for (IFreieTexte freieTexte : freieTexteList) {
                    // A text is copied only for a language the target has no text for yet, so
                    // running this again does not create duplicates.
                    if (paamBaumelement.getFreierTexte(freieTexte.getSprache()) == null) {
                        paamBaumelement.createFreierText(freieTexte.getSprache(), freieTexte.getFreieTexteTypEnum(), freieTexte.getKuerzel(), freieTexte.getName(), freieTexte.getBeschreibung(), false);
                    }
                }

                // FUNKTONS KLASSE

                List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
                for (PaamBaumelement child : childrenRekursiv) {
                    // Children marked to be ignored in this context are skipped before matching,
                    // so they keep their flag and texts.
                    if (child.getInDemKontextIgnorieren()) {
                        log.info("In dem Kontext ignorieren: {} {} {}", child.getId(), child.getNummer(), child.getName());
                        continue;
                    }
                    PaamBaumelement originalFunktion = null;
                    if (child.isFunktionsPaamElementTyp()) {
                        // FUnktion muss gefunden werden
                        List<PaamBaumelement> originalChildrenRekursiv = original.getChildrenRekursiv();
                        for (PaamBaumelement originalChild : originalChildrenRekursiv) {
                            // A function is matched to the original by equal number, and the first
                            // match in the original's recursive children wins; getNummer of the
                            // child must not be null.
                            if (child.getNummer().equals(originalChild.getNummer())) {
                                originalFunktion = originalChild;
                                break;
                            }
                        }
                    }
                    if (originalFunktion != null) {
                        // The original's flag is copied before the texts, so with delete=false any
                        // flag set earlier is overwritten.
                        child.setIsDokumentennameUebernehmen(originalFunktion.getIsDokumentennameUebernehmen());

                        if (!originalFunktion.getIsDokumentennameUebernehmen()) {
                            log.info("Dokumentenname wird nicht übernommen: {} {} {}", child.getId(), child.getNummer(), child.getName());
                        }

                        freieTexteList = originalFunktion.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                        for (IFreieTexte freieTexte : freieTexteList) {
                            if (child.getFreierTexte(freieTexte.getSprache()) == null) {
                                child.createFreierText(freieTexte.getSprache(), freieTexte.getFreieTexteTypEnum(), freieTexte.getKuerzel(), freieTexte.getName(), freieTexte.getBeschreibung(), false);
                            }
                        }
                    } else if (originalFunktion == null) {
                        log.info("Zugehörige Funktion wurde nicht gefunden: {} {} {}", child.getId(), child.getNummer(), child.getName());
                    }
                }
            } else if (paamBaumelement.isSoftwarePaamElementTyp()) {
                log.info("Original der Software ist NULL: {} {} {}", paamBaumelement.getId(), paamBaumelement.getNummer(), paamBaumelement.getName());
            }
        }
    }

    public List<PaamGruppenknoten> getAllPaamGruppenknotenRoots() {
        // Roots are the group nodes without a parent group node.
        return super.getAll(PaamGruppenknoten.class, "paam_gruppenknoten_id is null", null);
    }

    public synchronized PaamGruppenknoten getPaamGruppenknotenProduktManagerRoot() {
        // Lookup by type name; on the client an empty result is resolved by running this method on
        // the server, so only the server side creates the root.
        LazyList<PaamGruppenknoten> list = getAll(PaamGruppenknoten.class, "paam_gruppenknoten_typ like '" + PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.name() + "'", null);
        if (list == null || list.size() < 1) {
            // On a client the node is never created locally; the server result is returned
            // instead, and the synchronized lock only orders calls within one process.
            if (!isServer()) {
                return (PaamGruppenknoten) executeOnServer();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gueltig_ab", new DateUtil());
            map.put("gueltig_bis_offen", true);
            // Stored as a null parent id, so the new node is found again by
            // getAllPaamGruppenknotenRoots, whose filter is "paam_gruppenknoten_id is null".
            map.put("paam_gruppenknoten_id", null);
            map.put("paam_gruppenknoten_typ", PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.name());
            PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) super.getObject(super.createObject(PaamGruppenknoten.class, map));
            FreieTexte createFreierText = paamGruppenknoten.createFreierText(paamGruppenknoten.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.getName(), PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.getName(), true);
            // The return value is ignored; only the call itself happens here.
            createFreierText.getName();
            return paamGruppenknoten;
        } else {
            // If several nodes carry this type, the first one returned by the query wins.
            return list.get(0);
        }
    }

    public synchronized PaamGruppenknoten getPaamGruppenknotenAnlagenManagerRoot() {
        LazyList<PaamGruppenknoten> list = getAll(PaamGruppenknoten.class, "paam_gruppenknoten_typ like '" + PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.name() + "'", null);
        if (list == null || list.size() < 1) {
            // Same rule as the product manager root: a client delegates creation to the server and
            // returns its result.
            if (!isServer()) {
                return (PaamGruppenknoten) executeOnServer();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gueltig_ab", new DateUtil());
            map.put("gueltig_bis_offen", true);
            map.put("paam_gruppenknoten_id", null);
            map.put("paam_gruppenknoten_typ", PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.name());
            PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) super.getObject(super.createObject(PaamGruppenknoten.class, map));
            FreieTexte createFreierText = paamGruppenknoten.createFreierText(paamGruppenknoten.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.getName(), PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.getName(), true);
            createFreierText.getName();
            return paamGruppenknoten;
        } else {
            // If several anlagen manager roots exist, the first one returned by the query wins.
            return list.get(0);
        }
    }

    /**
     * Es werden alle PaamGruppenknotenLeafs ausgegeben, die sich mit in einem paamGruppenknotenRoot
     * befinden
     *
     * @param paamGruppenknotenRoot Wurzelknoten, deren Leafs gesucht werden; Knoten, die keine Wurzel sind, werden übergangen
     * @return Liste mit PAAM-Gruppenknoten Leafs (Leafs oder Knoten mit nur Anlagen als Kindern, ohne Anlagen selbst)
     */
    public List<PaamGruppenknoten> getAllPaamGruppenknotenLeafsForMLE(PaamGruppenknoten... paamGruppenknotenRoot) {
        List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
        for (PaamGruppenknoten rootPaamGruppenknoten : paamGruppenknotenRoot) {
            // Nodes that are not roots are skipped without notice; an empty argument list gives an
            // empty result.
            if (rootPaamGruppenknoten.isRoot()) {
                List<PaamGruppenknoten> childrenRekursiv = rootPaamGruppenknoten.getAllPaamGruppenknotenChildrenRekursiv();
                // The root is added to the list returned for its children, so a root that is a
                // leaf itself can be returned too.
                childrenRekursiv.add(rootPaamGruppenknoten);
                for (PaamGruppenknoten paamGruppenknoten : childrenRekursiv) {
                    // A node counts as a leaf when it has no children or only installation
                    // children; installation nodes themselves are never returned.
                    if (paamGruppenknoten.isLeaf() || paamGruppenknoten.hasOnlyAnlagenChildren()) {
                        if (!paamGruppenknoten.isPaamAnlage()) {
                            list.add(paamGruppenknoten);
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Legt ein PAAM-Baumelement mit PAAM-Element an; die übrigen Angaben erhalten Standardwerte.
     */
    public synchronized PaamBaumelement createPaamBaumelementUndPaamElement(PaamBaumelement baumelementParent, PaamGruppenknoten gruppenknotenParent, PaamElementTyp paamElementTyp, String name, String beschreibung) {
        // Delegates with fixed defaults; only the two parents, the type, the name and the
        // description come from the caller.
        return createPaamBaumelementUndPaamElement(baumelementParent, gruppenknotenParent, null, paamElementTyp, name, beschreibung, false, true, false, null, null, false, null, null, null);
    }

}
