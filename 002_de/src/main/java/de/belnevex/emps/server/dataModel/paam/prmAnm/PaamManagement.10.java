package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenTableModelFactory;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel.PaamTableModelFactory;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamAnlagenTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamFunktionTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamParameterTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamProduktTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamProduktgruppeTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamSystemTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamVersionsTreeModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {
    private final static Logger log = LoggerFactory.getLogger(PaamManagement.class);

    private PaamSystemTreeModel paamSystemTreeModel;
    private PaamSystemTreeModel paamSystemTreeModelOhneParameter;
    private PaamProduktgruppeTreeModel paamProduktgruppeTreeModel;
    private PaamProduktTreeModel paamProduktTreeModel;
    private PaamFunktionTreeModel paamFunktionTreeModel;
    private PaamParameterTreeModel paamParameterTreeModel;
    private PaamAnlagenTreeModel paamAnlagenTreeModel;
    private PaamVersionsTreeModel paamVersionsTreeModel;

    /*
     * TableModel Section
     */
    public TableModel getAufgabenTableModel() {
        return getAufgabenTableModel(null);
    }

    public TableModel getAufgabenTableModel(Object argument) {
        return getTableModel("table_model_aufgaben", argument);
    }

    public TableModel getPaamBaumelementTableModel(Object argument) {

        return getTableModel("table_model_tabellarische_darstellung", argument);
    }

    public TableModel getFunktionskategorieTableModel(Object argument) {

        return getTableModel("table_model_funktionskategorie", argument);
    }

    /**
     * TableModel für die Paketierung von Parametern
     */
    public TableModel getParameterPaketierungTableModel(Object argument) {

        return getTableModel("table_model_parameter_paketierung", argument);
    }

    public TableModel getParameterPaketierungsknotenSystemTableModel(Object argument) {

        return getTableModel("table_model_parameter_paketierungsknoten_system", argument);
    }

    public SimpleTreeModel getTreeModelOfPrm(PaamGruppenknoten rootElement, String treeType) {
        if (rootElement == null) {
            throw new NullPointerException("Bei dieser Methode darf rootElement nicht NULL sein. Bitte getTreeModelSystem(), getTreeModelProduktgruppe() oder getTreeModelProdukt() verwenden");
        }
        return new SimpleTreeModel(getTreeModelRoot(rootElement, treeType));
    }

    /**
     * Picks the tree type from the element's kind. Returns null for any other kind, such as
     * parameters.
     */
    public SimpleTreeModel getTreeModelOfPrm(PaamBaumelement rootElement) {
        if (rootElement == null) {
            throw new NullPointerException("Bei dieser Methode darf rootElement nicht NULL sein. Bitte getTreeModelSystem(), getTreeModelProduktgruppe() oder getTreeModelProdukt() verwenden");
        }
        // Elementtyp auswerten und Modell entsprechend liefern
        if (rootElement.isSystemPaamElementTyp()) {
            return new SimpleTreeModel(getTreeModelRoot(rootElement, "treemodel_prm_system"));
        } else if (rootElement.isProduktgruppenPaamElementTyp()) {
            return new SimpleTreeModel(getTreeModelRoot(rootElement, "treemodel_prm_produktgruppe"));
        } else if (rootElement.isProduktPaamElementTyp()) {
            return new SimpleTreeModel(getTreeModelRoot(rootElement, "treemodel_prm_produkt"));
        } else if (rootElement.isFunktionsPaamElementTyp()) {
            return new SimpleTreeModel(getTreeModelRoot(rootElement, "treemodel_prm_funktion"));
        }

        return null;
    }

    public SimpleTreeModel getTreeModelSystem() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_system"));
    }

    public SimpleTreeModel getTreeModelSystemOhneParameter(PaamBaumelement paamBaumelement) {
        return new SimpleTreeModel(getTreeModelRoot(paamBaumelement, "treemodel_prm_system_ohne_parameter"));
    }

    public SimpleTreeModel getTreeModelProduktgruppe() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_produktgruppe"));
    }

    public SimpleTreeModel getTreeModelProdukt() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_produkt"));
    }

    public SimpleTreeModel getTreeModelFunktion() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_funktion"));
    }

    public SimpleTreeModel getTreeModelParameter() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_parameter"));
    }

    public SimpleTreeModel getTreeModelAnlage() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_anlage"));
    }

    public SimpleTreeModel getTreeModelVersion() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_version"));
    }

    /**
     * Any earlier models are stopped before replacement, so that calling this again does not leave
     * background threads of discarded models running.
     */
    public void registerTreeAndTableModels() {
        if (paamSystemTreeModel != null) {
            paamSystemTreeModel.stopThreads();
        }
        paamSystemTreeModel = new PaamSystemTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_system", paamSystemTreeModel);

        if (paamSystemTreeModelOhneParameter != null) {
            paamSystemTreeModelOhneParameter.stopThreads();
        }
        // The second argument false builds the system tree without parameter nodes. It is
        // registered under a separate key.
        paamSystemTreeModelOhneParameter = new PaamSystemTreeModel(getDataServer(), false);
        registerTreeModel("treemodel_prm_system_ohne_parameter", paamSystemTreeModelOhneParameter);

        if (paamProduktgruppeTreeModel != null) {
            paamProduktgruppeTreeModel.stopThreads();
        }
        paamProduktgruppeTreeModel = new PaamProduktgruppeTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_produktgruppe", paamProduktgruppeTreeModel);

        if (paamProduktTreeModel != null) {
            paamProduktTreeModel.stopThreads();
        }
        paamProduktTreeModel = new PaamProduktTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_produkt", paamProduktTreeModel);

        if (paamFunktionTreeModel != null) {
            paamFunktionTreeModel.stopThreads();
        }
        paamFunktionTreeModel = new PaamFunktionTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_funktion", paamFunktionTreeModel);

        if (paamParameterTreeModel != null) {
            paamParameterTreeModel.stopThreads();
        }
        paamParameterTreeModel = new PaamParameterTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_parameter", paamParameterTreeModel);

        if (paamAnlagenTreeModel != null) {
            paamAnlagenTreeModel.stopThreads();
        }
        paamAnlagenTreeModel = new PaamAnlagenTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_anlage", paamAnlagenTreeModel);

        if (paamVersionsTreeModel != null) {
            paamVersionsTreeModel.stopThreads();
        }
        paamVersionsTreeModel = new PaamVersionsTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_version", paamVersionsTreeModel);

        registerTableModelFactory("table_model_aufgaben", new PaamAufgabenTableModelFactory(getDataServer()));
        registerTableModelFactory("table_model_tabellarische_darstellung", new PaamTableModelFactory("table_model_tabellarische_darstellung", getDataServer()));
        registerTableModelFactory("table_model_funktionskategorie", new PaamTableModelFactory("table_model_funktionskategorie", getDataServer()));
        registerTableModelFactory("table_model_parameter_paketierung", new PaamTableModelFactory("table_model_parameter_paketierung", getDataServer()));
        registerTableModelFactory("table_model_parameter_paketierungsknoten_system", new PaamTableModelFactory("table_model_parameter_paketierungsknoten_system", getDataServer()));
    }

    public void validatePaamBaumelementeVersions(List<PaamBaumelement> avmElemente) {
        if (avmElemente == null || avmElemente.isEmpty()) {
            return;
        }
        // On a client, the whole validation is delegated to the server with the same arguments,
        // and nothing is run locally.
        if (!isServer()) {
            //Funktion auf den Server verlagern
            executeOnServer(avmElemente);
            return;
        }

        for (PaamBaumelement paamBaumelement : avmElemente) {
            // Only elements using structured versioning are validated. Every version of such an
            // element is synchronized with its original subtree.
            if (PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.equals(paamBaumelement.getPaamVersionsmanagementTypEnum())) {
                log.info("Validiere Versionen von Element '{}'.", paamBaumelement.getName());
                List<PaamVersion> paamVersionen = paamBaumelement.getPaamElement().getAllPaamVersionen();

                for (PaamVersion paamVersion : paamVersionen) {
                    log.info("\t aktuell validierte Version '{}'.", paamVersion.getName());
                    validatePaamBaumelementeOfPaamVersion(paamVersion);
                }
            }
        }
    }

    /**
     * Synchronizes the tree of one version with the original tree of its element. Returns the
     * version root followed by the kept elements, or only the new copies if the root had to be
     * created. Returns null for a null version.
     */
    public List<PaamBaumelement> validatePaamBaumelementeOfPaamVersion(PaamVersion paamVersion) {
        if (paamVersion == null) {
            return null;
        }
        if (!isServer()) {
            //Funktion auf den Server verlagern
            return (List<PaamBaumelement>) executeOnServer(paamVersion);
        }
        // Locks on the version object so that two concurrent validations of the same version
        // cannot both decide that no version root exists and both copy the subtree.
        synchronized (paamVersion) {
            PaamBaumelement originalPaamBaumelement = paamVersion.getPaamElement().getOriginalPaamBaumelement();
            PaamBaumelement rootVersionsPaamBaumelement = null;

            List<PaamBaumelement> paamBaumelementeOfPaamElement = paamVersion.getPaamElement().getAllPaamBaumelemente();
            // das für diese Version angelegte paamBaumelement suchen
            for (PaamBaumelement paamBaumelement : paamBaumelementeOfPaamElement) {
                if (ObjectUtils.equals(paamVersion, paamBaumelement.getAngelegtFuerPaamVersion())) {
                    rootVersionsPaamBaumelement = paamBaumelement;
                    break;
                }
            }
            //wenn kein entsprechendes paamBaumelement in der Version gefunden, Element neu kopieren
            if (rootVersionsPaamBaumelement == null) {
                // No tree element exists yet for this version, so the whole original subtree is
                // copied under the original's parent. The returned list then holds only the new
                // copies, with the root copy first.
                List<PaamBaumelement> kopieren = kopierenFuerVersionRekursiv(originalPaamBaumelement.getParent(), originalPaamBaumelement, paamVersion);
                return kopieren;
            } else {
                //Elemente hinzufügen
                validatePaamBaumelementAddChildren(originalPaamBaumelement, rootVersionsPaamBaumelement, paamVersion);
                //Elemente die im Original nicht existieren löschen
                List<PaamBaumelement> retList = validatePaamBaumelementRemoveChildren(originalPaamBaumelement, rootVersionsPaamBaumelement, paamVersion);
                // The version root is placed at index 0, so callers always find it first, followed
                // by the surviving descendants in depth-first order.
                retList.add(0, rootVersionsPaamBaumelement);
                return retList;
            }
        }
    }

    /**
     * Walks the original and the version tree in parallel and copies into the version every
     * original child whose element is missing.
     */
    private List<PaamBaumelement> validatePaamBaumelementAddChildren(PaamBaumelement originalPaamBaumelement, PaamBaumelement rootPaamBaumelement, PaamVersion paamVersion) {
        List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
        List<PaamBaumelement> originalPaamBaumelemente = originalPaamBaumelement.getChildren();

        List<PaamElement> atmVersionsChildren = rootPaamBaumelement.getPaamElementChildren();
        List<PaamBaumelement> atmVersionsChildBaumelement = rootPaamBaumelement.getChildren();

        for (PaamBaumelement originalChild : originalPaamBaumelemente) {
            // Original children whose element is already under the version node are compared
            // recursively. Missing ones are copied with their subtree below the version node.
            if (atmVersionsChildren.contains(originalChild.getPaamElement())) {
                //ist schon in der Version vorhanden, dann untersuche dessen kinder
                for (PaamBaumelement versionParent : atmVersionsChildBaumelement) {
                    // schaue in kind ob das originale Element exisitert, wenn nicht, hole es nach
                    if (versionParent.getPaamElement().equals(originalChild.getPaamElement())) {
                        // Every version child that carries the same element is descended into.
                        // Duplicate elements under one node are therefore each validated against
                        // the same original child.
                        retList.addAll(validatePaamBaumelementAddChildren(originalChild, versionParent, paamVersion));
                        retList.add(versionParent);
                    }
                }
            } else {
                //ist nicht in der Version vorhanden
                retList.addAll(kopierenFuerVersionRekursiv(rootPaamBaumelement, originalChild, paamVersion));
            }
        }
        return retList;
    }

    /**
     * Walks the version tree against the original and deletes every version child whose element is
     * not under the matching original node.
     */
    private List<PaamBaumelement> validatePaamBaumelementRemoveChildren(PaamBaumelement originalPaamBaumelement, PaamBaumelement rootPaamBaumelement, PaamVersion paamVersion) {
        List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();

        // Dependants of this version node are cleared on every pass, before its children are
        // compared. Each recursive call repeats this, so the whole version subtree is cleared.
        rootPaamBaumelement.clearDependantsPaamBaumelement();

        List<PaamBaumelement> atmVersionsChildBaumelement = rootPaamBaumelement.getChildren();
        List<PaamElement> originalChildren = originalPaamBaumelement.getPaamElementChildren();
        List<PaamBaumelement> originalChildBaumelement = originalPaamBaumelement.getChildren();

        for (PaamBaumelement versionParent : atmVersionsChildBaumelement) {
            // Matching is by PaamElement, not by tree element identity. Two original children that
            // share the same element therefore both match one version child.
            if (originalChildren.contains(versionParent.getPaamElement())) {
                //ist im Original vorhanden, dann untersuche dessen kinder
                for (PaamBaumelement originalChild : originalChildBaumelement) {
                    // schaue in kind ob das originale Element exisitert
                    if (versionParent.getPaamElement().equals(originalChild.getPaamElement())) {
                        //rekursiv nachwandern
                        retList.addAll(validatePaamBaumelementRemoveChildren(originalChild, versionParent, paamVersion));
                    }
                }
                // A version child that still exists in the original is added after its own
                // descendants, so the list is built bottom-up per branch. Removed children are
                // never added.
                retList.add(versionParent);

            } else {
                //ist nicht im Original vorhanden
                versionParent.removeWithAllChildsFromSystem();
            }
        }
        return retList;
    }

    public List<PaamBaumelement> kopierenFuerVersionRekursiv(PersistentEMPSObject angemountedElement, PaamBaumelement zuKopierendesAvmElement, PaamVersion angelegtFuerPaamVersion) {
        List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
        // Returns null rather than an empty list when any argument is null. Recursive callers call
        // addAll on the result, which therefore relies on non-null children.
        if (zuKopierendesAvmElement == null || angemountedElement == null || angelegtFuerPaamVersion == null) {
            return null;
        }
        if (!isServer()) {
            //Funktion auf den Server verlagern
            return (List<PaamBaumelement>) executeOnServer(angemountedElement, zuKopierendesAvmElement, angelegtFuerPaamVersion);
        }
        PaamBaumelement paamBaumelementKopie = createCopyAsVersionChild(angemountedElement, zuKopierendesAvmElement, angelegtFuerPaamVersion);
        retList.add(paamBaumelementKopie);

        List<PaamBaumelement> kindBaumellemente = zuKopierendesAvmElement.getChildren();
        // Sorts the children list in place before copying, so the copies are created in comparator
        // order. This makes the resulting order of new ids and of the returned list deterministic.
        Collections.sort(kindBaumellemente, new ComparatorPaamBaumelement());

        for (PaamBaumelement currentKindAvmBaumElement : kindBaumellemente) {
            // Each child is copied under the fresh copy, not under the original, so the copied
            // subtree mirrors the original's shape. For example, a root with 2 children that each
            // have 1 child returns 5 elements, parent before children.
            List<PaamBaumelement> kopierteliste = kopierenFuerVersionRekursiv(paamBaumelementKopie, currentKindAvmBaumElement, angelegtFuerPaamVersion);
            retList.addAll(kopierteliste);
        }

        return retList;
    }

    private PaamBaumelement createCopyAsVersionChild(PersistentEMPSObject angemountedePaamBaumelement, PaamBaumelement zuKopierendesAvmElement, PaamVersion angelegtFuerPaamVersion) {
        if (zuKopierendesAvmElement != null && angemountedePaamBaumelement != null && angelegtFuerPaamVersion != null) {
            PaamBaumelement baumelement = null;

            boolean isAnlagenPaamBaumelement = false;
            // The copy is attached to a group node by default. It is attached to a tree element
            // only when the mount point is itself a PaamBaumelement.
            String angemountedPaamBaumelementFieldName = "paam_gruppenknoten_id";

            if (angemountedePaamBaumelement instanceof PaamBaumelement) {
                // The anlagen flag is taken from the new parent, not from the element being
                // copied, so a copy inherits the kind of the branch it is mounted into.
                isAnlagenPaamBaumelement = ((PaamBaumelement)angemountedePaamBaumelement).getIsAnlagenPaamBaumelement();
                angemountedPaamBaumelementFieldName = "paam_baumelement_id";
            }

            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put(angemountedPaamBaumelementFieldName, angemountedePaamBaumelement.getId());
            attributes.put("paam_element_id", zuKopierendesAvmElement.getPaamElement().getId());
            if (zuKopierendesAvmElement.getPaamVersion() != null) {
                attributes.put("paam_version_id", zuKopierendesAvmElement.getPaamVersion().getId());
            }
            // Anlagen tree elements never carry a status, so the status is copied only for
            // non-anlagen parents.
            if (!isAnlagenPaamBaumelement && zuKopierendesAvmElement.getPaamStatus() != null) {
                attributes.put("paam_status_id", zuKopierendesAvmElement.getPaamStatus().getId());
            }
            attributes.put("anzahl", zuKopierendesAvmElement.getAnzahl());
            attributes.put("is_basisfunktion", zuKopierendesAvmElement.getIsBasisfunktion());
            attributes.put("is_standardfunktion", zuKopierendesAvmElement.getIsStandardfunktion());
            attributes.put("in_dem_kontext_ignorieren", zuKopierendesAvmElement.getInDemKontextIgnorieren());
            attributes.put("is_anlagen_paam_baumelement", isAnlagenPaamBaumelement);
            
            if (zuKopierendesAvmElement.getAlternativeFunktion() != null) {
                attributes.put("alternative_funktion_id", zuKopierendesAvmElement.getAlternativeFunktion().getId());
            }
            attributes.put("is_versionselement", true);
            if (angelegtFuerPaamVersion != null) {
                attributes.put("angelegt_fuer_paam_version_id", angelegtFuerPaamVersion.getId());
            }
            // Links the copy back to its source element, and is_versionselement marks it as
            // belonging to a version tree rather than to the original tree.
            attributes.put("versionsmaster_paam_baumelement_id", zuKopierendesAvmElement.getId());
            baumelement = (PaamBaumelement) super.getObject(super.createObject(PaamBaumelement.class, attributes));
            // The category flags are derived again after creation, because they depend on the new
            // position in the tree.
            baumelement.setKategorieElementUnterlementUndEigenstaendigKorrekt();

            return baumelement;
        }

        return null;
    }

    public String getStringVergleichsanalyseNoStatus() {
        return getDataServer().getKonfig("paam.vergleichsanalyse.StrKeinStatus", "?").getText();
    }

    public String getStringVergleichsanalyseNullElement() {
        return getDataServer().getKonfig("paam.vergleichsanalyse.StrKeinElement", "n/a").getText();
    }

    public PaamElement getPaamElementByNummer(Long nummer) {
        if (!isServer()) {
            return (PaamElement) executeOnServer(nummer);
        }
        // A null number yields null after a linear scan is skipped. When numbers are duplicated,
        // the first element in list order is returned.
        if (nummer != null) {
            List<PaamElement> allPaamElemente = getAllPaamElemente();
            for (PaamElement paamElement : allPaamElemente) {
                if (nummer.equals(paamElement.getNummer())) {
                    return paamElement;
                }
            }
        }
        return null;
    }

    public PaamElement getPaamElementByName(String name) {
        if (!isServer()) {
            return (PaamElement) executeOnServer(name);
        }
        if (name != null && !name.isEmpty()) {
            List<PaamElement> allPaamElemente = getAllPaamElemente();
            for (PaamElement element : allPaamElemente) {
                // Names are compared only against the German short-name text. The first element
                // whose name matches exactly wins.
                if (name.equals(element.getNameOfFreiTexteObject(getDataServer().getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL))) {
                    return element;
                }
            }
        }
        return null;
    }

    public PaamWorkflowZustand getPaamWorkflowZustand(PaamWorkflow workflowArg, PaamZustand zustand) {
        if (workflowArg != null && zustand != null) {
            List<PaamWorkflowZustand> paamWorkflowZustaende = workflowArg.getAllPaamWorkflowZustaende();
            for (PaamWorkflowZustand workflowZustand : paamWorkflowZustaende) {
                // Returns the first workflow state for the given state. Null arguments yield null.
                if (workflowZustand.getPaamZustand().equals(zustand)) {
                    return workflowZustand;
                }
            }
        }

        return null;
    }

    public PaamNutzungsmuster getPaamNutzungsmusterByName(String language, String name) {
        Sprachen sprache = getDataServer().getSpracheByIso2(language);
        if (sprache != null && name != null) {
            List<PaamNutzungsmuster> nutzungsmuster = getDataServer().getAllEMPSObjects(PaamNutzungsmuster.class, null);
            for (PaamNutzungsmuster paamNutzungsmuster : nutzungsmuster) {
                // Only exact, case-sensitive matches on the name in the requested language count.
                // An unknown language code yields null.
                String ftName = paamNutzungsmuster.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL).getName();
                if (name.equals(ftName)) {
                    return paamNutzungsmuster;
                }
            }
        }
        return null;
    }
}
