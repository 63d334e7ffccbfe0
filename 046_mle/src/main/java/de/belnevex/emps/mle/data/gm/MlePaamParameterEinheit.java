/*
 * Defines the MLE category for parameter units (PaamParameterEinheit). It supplies attribute
 * metadata (labels, descriptions, types, component codes, mandatory flags), reads and writes
 * attribute values on unit objects, loads the sorted list of units, and validates and creates new
 * units. It also serves as the root of a navigation tree whose children are group-node wrappers.
 * The attribute keys are plain strings repeated in every metadata method, so a key added to
 * getAttributeList must be handled in each lookup. The children list is built lazily by
 * getChildren and then kept current by objectCreated and objectDeleted, which notify the
 * registered tree listeners.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterEinheit.MlePaamParameterEinheitGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterEinheit.MlePaamParameterEinheitPaamParameterEinheit;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MlePaamParameterEinheit extends AbstractCategory<PaamParameterEinheit> implements MleTreeStructureInterface<PersistentEMPSObject> {


    /**
     * Shared instance set by the first getInstance call; getInstance returns it on every later
     * call.
     */
    private static MlePaamParameterEinheit instance;
    /**
     * Stays null until getChildren runs. It holds only MlePaamParameterEinheitGruppenknoten
     * wrappers, which objectCreated relies on when it casts each child.
     */
    private ArrayList<MlePaamParameterEinheitGruppenknoten> children;

    /**
     * Protected so callers go through getInstance and reuse the shared instance.
     */
    protected MlePaamParameterEinheit(Class<PaamParameterEinheit> type, LauncherInterface launcherInterface) {
        super(type, launcherInterface);
    }


    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamParameterEinheit> type,
            LauncherInterface launcherInterface) {
        // Only the first call's type and launcher are used; the arguments of later calls have no
        // effect.
        if (instance == null) {
            instance = new MlePaamParameterEinheit(type, launcherInterface);
        }
        return instance;
    }


    @Override
    public void initModulabbildId() {
        super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterEinheit");
    }


    @Override
    public String getName() {
        // Translated on each call, so the label follows the translator's current language instead
        // of being cached.
        return super.getTranslator().translate("Einheiten für Parameter");
    }


    @Override
    public String getBeschreibung() {
        return super.getTranslator().translate("Enthält die Einheiten für Parameter");
    }


    @Override
    public String getBereich() {
        return "PLM";
    }


    @Override
    public boolean isBenutzerKategorie() {
        return true;
    }


    @Override
    public List<String> getAttributeList() {
        // These four keys drive every other attribute method. Arrays.asList returns a fixed-size
        // list, so callers cannot add or remove entries.
        return Arrays.asList(new String[] { "freie_texte_kuerzel", "freie_texte_name", "freie_texte_beschreibung", "paam_gruppenknoten_id" });
    }


    @Override
    public String getAttributeName(String attribute) {
        if ("freie_texte_kuerzel".equals(attribute)) {
            return super.getTranslator().translate("Kürzel");
        }
        if ("freie_texte_name".equals(attribute)) {
            return super.getTranslator().translate("Name");
        }
        if ("freie_texte_beschreibung".equals(attribute)) {
            return super.getTranslator().translate("Beschreibung");
        }
        if ("paam_gruppenknoten_id".equals(attribute)) {
            return super.getTranslator().translate("Gruppenknoten");
        }
        // Unknown keys give null rather than a fallback label; the same holds in
        // getAttributeBeschreibung and getAttributeType.
        return null;
    }


    @Override
    public String getAttributeBeschreibung(String attribute) {
        if ("freie_texte_kuerzel".equals(attribute)) {
            return super.getTranslator().translate("Kürzel des Objekts");
        }
        if ("freie_texte_name".equals(attribute)) {
            return super.getTranslator().translate("Name des Objekts");
        }
        if ("freie_texte_beschreibung".equals(attribute)) {
            return super.getTranslator().translate("Beschreibung des Objekts");
        }
        if ("paam_gruppenknoten_id".equals(attribute)) {
            return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt gehört");
        }
        return null;
    }


    @Override
    public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
        // Objects of any other type give null instead of a ClassCastException.
        if (!(object instanceof PaamParameterEinheit)) {
            return null;
        }
        PaamParameterEinheit paamParameterEinheit = (PaamParameterEinheit) object;
        if ("freie_texte_kuerzel".equals(attribute)) {
            return paamParameterEinheit.getKurzzeichen();
        }
        if ("freie_texte_name".equals(attribute)) {
            return paamParameterEinheit.getName();
        }
        if ("freie_texte_beschreibung".equals(attribute)) {
            return paamParameterEinheit.getBeschreibung();
        }
        if ("paam_gruppenknoten_id".equals(attribute)) {
            // Returns the PaamGruppenknoten object itself, not a numeric key, even though the
            // attribute key ends in "_id".
            return paamParameterEinheit.getPaamGruppenknoten();
        }
        return null;
    }


    @Override
    public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
        if (!(object instanceof PaamParameterEinheit)) {
            return;
        }
        PaamParameterEinheit paamParameterEinheit = (PaamParameterEinheit) object;
        // The text record is looked up in the login person's language. All three text attributes
        // write into it. If it is null, text writes are dropped silently, while a group-node write
        // below still goes through.
        FreieTexte freierTexte = paamParameterEinheit
                .getFreieTexte(
                        getLauncherInterface().getLoginPerson().getSprache(),
                        FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
        if ("freie_texte_kuerzel".equals(attribute)) {
            if (freierTexte != null) {
                freierTexte.setKuerzel((String) value);
            }
        } else if ("freie_texte_name".equals(attribute)) {
            if (freierTexte != null) {
                freierTexte.setName((String) value);
            }
        } else if ("freie_texte_beschreibung".equals(attribute)) {
            if (freierTexte != null) {
                freierTexte.setBeschreibung((String) value);
            }
        } else if ("paam_gruppenknoten_id".equals(attribute)) {
            // The value must be a PaamGruppenknoten or null; any other type throws
            // ClassCastException.
            paamParameterEinheit.setPaamGruppenknoten((PaamGruppenknoten) value);
        }
    }


    @Override
    public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
        if ("paam_gruppenknoten_id".equals(attribute)) {
            // The group-node choices are the leaf nodes under the product-manager root, fetched
            // again on each call. Other attributes offer no choice list.
            return super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] { super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot() });
        }
        return null;
    }


    @Override
    public Object getAttributeDefaultValue(String attribute) {
        if ("paam_gruppenknoten_id".equals(attribute)) {
            // The default group node comes from the current selection in the navigation tree. A
            // selected group node is used only if it is one of the root's leaves; otherwise
            // control falls through to the base default. A selected unit supplies its own group
            // node. Any other selection uses the base default.
            PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
            if (selectedObject instanceof MlePaamParameterEinheitGruppenknoten) {
                MlePaamParameterEinheitGruppenknoten treeObject = (MlePaamParameterEinheitGruppenknoten) selectedObject;
                if (super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] { super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot() }).contains(treeObject.getObject())) {
                    return treeObject.getObject();
                }
            } else if (selectedObject instanceof MlePaamParameterEinheitPaamParameterEinheit) {
                MlePaamParameterEinheitPaamParameterEinheit treeObject = (MlePaamParameterEinheitPaamParameterEinheit) selectedObject;
                return treeObject.getObject().getPaamGruppenknoten();
            }
        }
        return super.getAttributeDefaultValue(attribute);
    }


    @Override
    public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
        if ("paam_gruppenknoten_id".equals(attribute)) {
            // The group node cannot be edited on existing objects, whatever the object; all other
            // attributes are reported as editable.
            return false;
        }
        return true;
    }


    @Override
    public List<PaamParameterEinheit> getAllData() {
        List<PaamParameterEinheit> allEMPSObjects = null;
        // Admins get every unit; other users get only the units returned for the login person.
        if (super.getDataServer().getRechtePerson().getIsAdmin()) {
            allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterEinheiten();
        } else {
            allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterEinheitOfLoginPerson();
        }
        // Sorts the list returned by the management layer in place, using the comparator built for
        // the data server's real language.
        Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
        return allEMPSObjects;
    }


    @Override
    public List<MlePaamParameterEinheitGruppenknoten> getChildren() {
        if (children == null) {
            children = new ArrayList<MlePaamParameterEinheitGruppenknoten>();
            // A single root wrapper, around the product-manager root node, is created on the first
            // call; later calls return the same list, including any entries added by
            // objectCreated.
            children.add(new MlePaamParameterEinheitGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
        }
        return children;
    }


    @Override
    public int getAttributeComponentType(String attribute) {
        // Unknown keys keep -1. The numeric codes are read by the consuming form code; Kürzel and
        // name share one code, while description and group node each get their own.
        int i = -1;
        if ("freie_texte_kuerzel".equals(attribute)) {
            i = 4;
        } else if ("freie_texte_name".equals(attribute)) {
            i = 4;
        } else if ("freie_texte_beschreibung".equals(attribute)) {
            i = 5;
        } else if ("paam_gruppenknoten_id".equals(attribute)) {
            i = 3;
        }
        return i;
    }


    @Override
    public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
        // Description is the only listed attribute that is not mandatory here; unlisted keys defer
        // to the base class.
        if ("freie_texte_kuerzel".equals(attribute)) {
            return true;
        }
        if ("freie_texte_name".equals(attribute)) {
            return true;
        }
        if ("paam_gruppenknoten_id".equals(attribute)) {
            return true;
        }
        return super.isAttributePflichtfeldOfObject(attribute, object);
    }


    @Override
    public Class<? extends Object> getAttributeType(String attribute) {
        if ("freie_texte_kuerzel".equals(attribute)) {
            return String.class;
        }
        if ("freie_texte_name".equals(attribute)) {
            return String.class;
        }
        if ("freie_texte_beschreibung".equals(attribute)) {
            return String.class;
        }
        if ("paam_gruppenknoten_id".equals(attribute)) {
            // The group node is typed as PersistentEMPSObject, matching the object returned by
            // getAttributeValueOfObject.
            return PersistentEMPSObject.class;
        }
        return null;
    }


    @Override
    public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
        // The category is its own tree node: getCategory and getObject return this, and the null
        // parent from getParent marks it as the root.
        return this;
    }


    @Override
    public PersistentEMPSObject getObject() {
        return this;
    }


    @Override
    public PersistentEMPSObject getParent() {
        return null;
    }


    @Override
    public boolean hasForm() {
        return false;
    }


    @Override
    public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String currentAttribute, IAbstractPersistentEMPSObject theObject) {
        if ("freie_texte_kuerzel".equals(currentAttribute) || "freie_texte_name".equals(currentAttribute) || "freie_texte_beschreibung".equals(currentAttribute)) {
            // All three text keys map to the same text type used in setAttributeValueOfObject to
            // find the record.
            return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
        }
        return super.getAttributeFreiTexteTyp(currentAttribute, theObject);
    }


    @Override
    public boolean isCreationActionVisible(Object selectedNavigationObject) {
        // Returns false for every selection; creation support itself is reported separately by
        // isCreationInterfaceImplemented.
        return false;
    }


    @Override
    public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
        // Kürzel and name must be non-empty strings; a missing key, null or a non-String value
        // fails the check. isEmpty only tests the length, so " " passes. The group node must be a
        // PaamGruppenknoten. Description is not checked. Example: Kürzel "m", name "" fails at the
        // name check and returns false.
        if (!(attributeValueMap.get("freie_texte_kuerzel") instanceof String)) {
            return false;
        } else {
            if (attributeValueMap.get("freie_texte_kuerzel") instanceof String) {
                String string = (String) attributeValueMap.get("freie_texte_kuerzel");
                if (string.isEmpty()) {
                    return false;
                }
            }
        }
        if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
            return false;
        } else {
            if (attributeValueMap.get("freie_texte_name") instanceof String) {
                String string = (String) attributeValueMap.get("freie_texte_name");
                if (string.isEmpty()) {
                    return false;
                }
            }
        }
        if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
            return false;
        }
        return true;
    }


    @Override
    public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
        // Applies the same checks as isCreationAllowed but collects a message for each failure
        // instead of stopping at the first, so the two methods must be changed together.
        List<String> reasonList = new ArrayList<String>();
        if (!(attributeValueMap.get("freie_texte_kuerzel") instanceof String)) {
            reasonList.add(super.getTranslator().translate("Bitte geben Sie ein Kürzel ein."));
        } else {
            if (attributeValueMap.get("freie_texte_kuerzel") instanceof String) {
                String string = (String) attributeValueMap.get("freie_texte_kuerzel");
                if (string.isEmpty()) {
                    reasonList.add(super.getTranslator().translate("Bitte geben Sie ein Kürzel ein."));
                }
            }
        }
        if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
            reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
        } else {
            if (attributeValueMap.get("freie_texte_name") instanceof String) {
                String string = (String) attributeValueMap.get("freie_texte_name");
                if (string.isEmpty()) {
                    reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
                }
            }
        }
        if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
            reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Gruppenknoten an."));
        }
        // Returns an empty string when nothing failed. Otherwise it returns HTML with each message
        // followed by <br>. Example: missing name and node give "<html>" + name message + "<br>" +
        // node message + "<br></html>".
        StringBuffer reason = new StringBuffer();
        if (!reasonList.isEmpty()) {
            reason.append("<html>");
            for (String string : reasonList) {
                reason.append(string + "<br>");
            }
            reason.append("</html>");
        }
        return reason.toString();
    }


    @Override
    public PaamParameterEinheit createObject(Map<String, Object> attributeValueMap) {
        // Validation runs again here, so the Kürzel, name and group-node casts below cannot fail;
        // invalid input gives null instead of an exception.
        if (!isCreationAllowed(attributeValueMap)) {
            return null;
        }
        String kuerzel = (String) attributeValueMap.get("freie_texte_kuerzel");
        String name = (String) attributeValueMap.get("freie_texte_name");
        // Description is unchecked: null passes through, but a non-String value throws
        // ClassCastException.
        String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
        PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");
        // The group node builds the unit, so the new unit belongs to the chosen node.
        return paamGruppenknoten.createPaamParameterEinheit(kuerzel, name, beschreibung);
    }


    @Override
    public boolean isCreationInterfaceImplemented() {
        return true;
    }


    @Override
    public boolean isAttributVisibleAtCreationDialog(String attribute) {
        return true;
    }


    /**
     * Reacts only to new group nodes. getChildren is called first so children is non-null before
     * the add below. A node that already has a wrapper (compared with equals) is ignored, and new
     * wrappers are appended directly under the category.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof PaamGruppenknoten) {
            for (PersistentEMPSObject object : getChildren()) {
                if (((MlePaamParameterEinheitGruppenknoten) object).getObject().equals(theObject)) {
                    return;
                }
            }
            MlePaamParameterEinheitGruppenknoten mlePaamParameterEinheitGruppenknoten = new MlePaamParameterEinheitGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
            // The wrapper is added before the listeners are told, so listeners that read
            // getChildren already see it.
            children.add(mlePaamParameterEinheitGruppenknoten);
            for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
                mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterEinheitGruppenknoten);
            }
        }
    }


    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        // A null children list means the tree was never built, so there is nothing to remove or
        // report.
        if (theObject instanceof PaamGruppenknoten && children != null) {
            // The loop runs over a copy, so removing from children inside it does not throw
            // ConcurrentModificationException. Every matching wrapper is removed, and listeners
            // are notified once for each.
            List<MlePaamParameterEinheitGruppenknoten> tempList = new ArrayList<MlePaamParameterEinheitGruppenknoten>(children);
            for (MlePaamParameterEinheitGruppenknoten object : tempList) {
                if (object.getObject().equals(theObject)) {
                    children.remove(object);
                    for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
                        mleTreeStructureListener.treeStructureElementDeleted(object);
                    }
                }
            }
        }
    }
}
