/*
 * Describes the category of Excel templates shown in a management tree. It lists, labels,
 * validates, creates and edits PaamParameterExcelVorlage objects through four string attribute
 * keys, and it is also the root node above the group-node entries. The per-attribute methods
 * branch on the keys from getAttributeList and return null, -1 or the superclass result for any
 * other key. Creation runs through isCreationAllowed, getNotCreationAllowedReason and
 * createObject: a chosen File is read into bytes, and its extension is stored beside them. The
 * lazily built children list is shared by getChildren, objectCreated and objectDeleted, which keep
 * it in step with group nodes and notify the registered tree listeners.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.base.util.JxFile;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterExcelVorlage.MlePaamParameterExcelVorlageGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterExcelVorlage.MlePaamParameterExcelVorlagePaamParameterExcelVorlage;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MlePaamParameterExcelVorlage extends AbstractCategory<PaamParameterExcelVorlage> implements MleTreeStructureInterface<PersistentEMPSObject> {

    private static final Logger log = LoggerFactory.getLogger(MlePaamParameterExcelVorlage.class);
    
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static MlePaamParameterExcelVorlage instance;
    /**
     * Tree children, one wrapper per group node. Stays null until getChildren is first called, so
     * code that reads it directly must either call getChildren first or check for null.
     */
    private ArrayList<MlePaamParameterExcelVorlageGruppenknoten> children;

    protected MlePaamParameterExcelVorlage(Class<PaamParameterExcelVorlage> type, LauncherInterface launcherInterface){
        super(type, launcherInterface);
    }

    /**
     * The arguments only matter on the first call. Later calls return the stored instance
     * unchanged, even when given a different type or launcher.
     */
    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamParameterExcelVorlage> type, LauncherInterface launcherInterface){
        if (instance == null)
            instance = new MlePaamParameterExcelVorlage(type, launcherInterface);
        return instance;
    }

    @Override
    public void initModulabbildId() {
        super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterExcelVorlage");
    }

    @Override
    public String getName() {
        return super.getTranslator().translate("Excel-Vorlagen");
    }


    @Override
    public String getBeschreibung() {
        return super.getTranslator().translate("Enthält Excel-Vorlagen für Funktionen");
    }


    @Override
    public String getBereich() {
        return "PLM";
    }

    @Override
    public boolean isBenutzerKategorie() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getAttributeList() {
        // The order here is the attribute order, and the same four keys are matched by every
        // attribute method below. Arrays.asList gives a fixed-size list, so callers cannot add to
        // or remove from it.
        return Arrays.asList(new String[] { "freie_texte_name", "freie_texte_beschreibung", "excel_vorlage", "paam_gruppenknoten_id" });
    }

    @Override
    public String getAttributeName(String attribute) {
        if("freie_texte_name".equals(attribute))
            return super.getTranslator().translate("Name");

        if("freie_texte_beschreibung".equals(attribute))
            return super.getTranslator().translate("Beschreibung");

        if("excel_vorlage".equals(attribute))
            return super.getTranslator().translate("Excel-Vorlage");

        if("paam_gruppenknoten_id".equals(attribute))
            return super.getTranslator().translate("Gruppenknoten");
        // Unknown keys get no label.
        return null;
    }

    @Override
    public String getAttributeBeschreibung(String attribute) {
        if("freie_texte_name".equals(attribute))
            return super.getTranslator().translate("Name des Objekts");

        if("freie_texte_beschreibung".equals(attribute))
            return super.getTranslator().translate("Beschreibung des Objekts");

        if("excel_vorlage".equals(attribute))
            return super.getTranslator().translate("Excel-Vorlage des Objekts");

        if("paam_gruppenknoten_id".equals(attribute))
            return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt gehört");

        return null;
    }

    @Override
    public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
        if(!(object instanceof PaamParameterExcelVorlage))
            return null;

        // Safe cast, since the instanceof check above has already returned for other types.
        PaamParameterExcelVorlage paamParameterExcelVorlage = (PaamParameterExcelVorlage) object;

        if ("freie_texte_name".equals(attribute)) {
            return paamParameterExcelVorlage.getName();
        }
        if ("freie_texte_beschreibung".equals(attribute)) {
            return paamParameterExcelVorlage.getBeschreibung();
        }
        if ("excel_vorlage".equals(attribute)) {
            // The stored bytes are not given out as an attribute value. For display,
            // getAttributeSpecialExcelView supplies a text for this key instead.
            return null;
        }
        if ("paam_gruppenknoten_id".equals(attribute)) {
            // Returns the group node object itself, not its id, despite the key name.
            return paamParameterExcelVorlage.getPaamGruppenknoten();
        }
        return null;
    }

    @Override
    public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
        if(!(object instanceof PaamParameterExcelVorlage))
            return;

        PaamParameterExcelVorlage paamParameterExcelVorlage = (PaamParameterExcelVorlage) object;

        // Name and description live in a free-text record in the login person's language. If no
        // such record exists, changes to those two keys are silently dropped.
        FreieTexte freierTexte = paamParameterExcelVorlage.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

        if("freie_texte_name".equals(attribute)) {
            if(freierTexte != null) {
                freierTexte.setName((String)value);
            }
        }
        else if ("freie_texte_beschreibung".equals(attribute)) {
            if(freierTexte != null) {
                freierTexte.setBeschreibung((String)value);
            }
        }
        else if ("excel_vorlage".equals(attribute)) {
            try {
                // The value must be a File for this key. Its whole content is read into the stored
                // byte array.
                paamParameterExcelVorlage.setExcelVorlage(JxFile.fileToByte((File) value));
            } catch (IOException e) {
                log.error("Caught Exception", e);
            }
            // A read failure is only logged, and the extension is set from the File either way.
            paamParameterExcelVorlage.setDateiendung(JxFile.getFileExtension((File) value));
        } else if ("paam_gruppenknoten_id".equals(attribute)) {
            paamParameterExcelVorlage.setPaamGruppenknoten((PaamGruppenknoten) value);
        }
    }

    @Override
    public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
        if ("paam_gruppenknoten_id".equals(attribute)) {
            // The selectable group nodes are the leaves below the product-manager root; any other
            // key has no value list.
            return super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] {super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()});
        }
        return null;
    }

    @Override
    public Object getAttributeDefaultValue(String attribute) {
        if ("paam_gruppenknoten_id".equals(attribute)) {
            // The default comes from whatever is currently selected in the global navigation tree.
            PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
            if(selectedObject instanceof MlePaamParameterExcelVorlageGruppenknoten){
                MlePaamParameterExcelVorlageGruppenknoten treeObject = (MlePaamParameterExcelVorlageGruppenknoten) selectedObject;
                // A selected group node becomes the default only if it is one of the selectable
                // leaves. Otherwise control falls through to the superclass default.
                if(super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] {super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()}).contains(treeObject.getObject())){
                    return treeObject.getObject();
                }
            }
            else if(selectedObject instanceof MlePaamParameterExcelVorlagePaamParameterExcelVorlage){
                MlePaamParameterExcelVorlagePaamParameterExcelVorlage treeObject = (MlePaamParameterExcelVorlagePaamParameterExcelVorlage) selectedObject;
                // When a template is selected, its own group node is the default, so a new
                // template lands beside it.
                return treeObject.getObject().getPaamGruppenknoten();
            }
        }
        return super.getAttributeDefaultValue(attribute);
    }

    @Override
    public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
        if ("paam_gruppenknoten_id".equals(attribute)){
            // The group node cannot be changed through the attribute editor for any object. All
            // other keys stay editable.
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<PaamParameterExcelVorlage> getAllData() {
        List<PaamParameterExcelVorlage> allEMPSObjects = null;
        // Administrators see every template, while other users see only those returned for the
        // login person.
        if(super.getDataServer().getRechtePerson().getIsAdmin())
            allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterExcelVorlagen();
        else
            allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterExcelVorlageOfLoginPerson();
        // Sorts the returned list in place using the server's real language.
        Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
        return allEMPSObjects;
    }

    @Override
    public List<MlePaamParameterExcelVorlageGruppenknoten> getChildren() {
        if(children == null){
            children = new ArrayList<MlePaamParameterExcelVorlageGruppenknoten>();
            // The single top-level child wraps the product-manager root group node. Deeper levels
            // come from that wrapper.
            children.add(new MlePaamParameterExcelVorlageGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
        }
        return children;
    }

    @Override
    public int getAttributeComponentType(String attribute) {
        // Stays -1 for any key not listed.
        int i = -1;
        if("freie_texte_name".equals(attribute))
            i = 10;
        else if ("freie_texte_beschreibung".equals(attribute))
            i = 11;
        else if ("excel_vorlage".equals(attribute))
            i = 18;
        else if ("paam_gruppenknoten_id".equals(attribute))
            i = 3;
        return i;
    }

    @Override
    public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
        // Only the description key is mapped here. The name and every other key fall back to the
        // superclass.
        if("freie_texte_beschreibung".equals(attribute))
            return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;

        return super.getAttributeFreiTexteTyp(attribute, object);
    }

    @Override
    public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object)
    {
        // Name, file and group node are mandatory. The description's status is left to the
        // superclass.
        if("freie_texte_name".equals(attribute))
           return true;

        if("excel_vorlage".equals(attribute))
            return true;

        if("paam_gruppenknoten_id".equals(attribute))
            return true;

        return super.isAttributePflichtfeldOfObject(attribute, object);
    }

    @Override
    public boolean isCreationActionVisible(Object selectedNavigationObject) {
        // Hides the creation action for every selection, even though a creation interface is
        // implemented below.
        return false;
    }

    @Override
    public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
        // The name must be a String. Null or any other type fails, and so does an empty string,
        // for example "".
        if (!(attributeValueMap.get("freie_texte_name") instanceof String))
            return false;
        if (attributeValueMap.get("freie_texte_name") instanceof String) {
            String string = (String) attributeValueMap.get("freie_texte_name");
            if (string.isEmpty()) {
                return false;
            }
        }
        // Only the type is checked. Whether the file exists or can be read is not tested here.
        if (!(attributeValueMap.get("excel_vorlage") instanceof File))
            return false;
        if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten))
            return false;

        return true;
    }

    @Override
    public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
        // Messages are collected in the same order as the checks in isCreationAllowed, so each
        // failing check adds one line.
        List<String> reasonList = new ArrayList<String>();

        if (!(attributeValueMap.get("freie_texte_name") instanceof String))
            reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Dateinamen ein."));
        else if (attributeValueMap.get("freie_texte_name") instanceof String) {
            String string = (String) attributeValueMap.get("freie_texte_name");
            if (string.isEmpty()) {
                reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Dateinamen ein."));
            }
        }
        if (!(attributeValueMap.get("excel_vorlage") instanceof File))
            reasonList.add(super.getTranslator().translate("Bitte wählen Sie eine Excel-Vorlage aus."));
        if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten))
            reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Gruppenknoten an."));

        // With an empty name and no file the result is "<html>" + name message + "<br>" + file
        // message + "<br></html>". When every check passes, the result is the empty string.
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
    public PaamParameterExcelVorlage createObject(Map<String, Object> attributeValueMap) {
        // Guards the casts below, so name, file and group node are known to have the right types.
        if (!isCreationAllowed(attributeValueMap))
            return null;

        String file = (String) attributeValueMap.get("freie_texte_name");
        String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
        // If reading fails, the bytes stay null and the object is still created with the
        // extension.
        byte[] fileAsByte = null;
        try {
            fileAsByte = JxFile.fileToByte((File) attributeValueMap.get("excel_vorlage"));
        } catch (IOException e) {
            log.error("Caught Exception", e);
        }
        PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");

        String dateiendung = JxFile.getFileExtension((File) attributeValueMap.get("excel_vorlage"));

        // The group node creates and owns the new template. The description may be null when none
        // was entered.
        return paamGruppenknoten.createPaamParameterExcelVorlage(file, beschreibung, null, fileAsByte, dateiendung);
    }

    @Override
    public boolean isCreationInterfaceImplemented() {
        return true;
    }

    @Override
    public boolean isAttributVisibleAtCreationDialog(String attribute) {
        return true;
    }

    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        // Calling getChildren ensures the list exists before adding. A group node that is already
        // wrapped is skipped, so no duplicate entries appear.
        if(theObject instanceof PaamGruppenknoten){
            for (PersistentEMPSObject object : getChildren()) {
                if(((MlePaamParameterExcelVorlageGruppenknoten)object).getObject().equals(theObject))
                    return;
            }

            MlePaamParameterExcelVorlageGruppenknoten mlePaamParameterExcelVorlageGruppenknoten = new MlePaamParameterExcelVorlageGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
            children.add(mlePaamParameterExcelVorlageGruppenknoten);
            // Listeners are told only after the wrapper is in the list, so they see the updated
            // children.
            for(MleTreeStructureListener mleTreeStructureListener : super.getListenerList())
                mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterExcelVorlageGruppenknoten);
        }
    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        // When children was never built there is nothing to remove, and the list is not created
        // here.
        if(theObject instanceof PaamGruppenknoten && children != null){
            // Iterating over a copy lets entries be removed from children without a
            // ConcurrentModificationException. Every entry that matches is removed and reported.
            List<MlePaamParameterExcelVorlageGruppenknoten> tempList = new ArrayList<MlePaamParameterExcelVorlageGruppenknoten>(children);
            for(MlePaamParameterExcelVorlageGruppenknoten object : tempList){
                if(object.getObject().equals(theObject)){
                    children.remove(object);
                    for(MleTreeStructureListener mleTreeStructureListener : super.getListenerList())
                        mleTreeStructureListener.treeStructureElementDeleted(object);
                }
            }
        }
    }

    @Override
    public Class<? extends Object> getAttributeType(String attribute) {
        if("freie_texte_name".equals(attribute))
            return String.class;
        if("freie_texte_beschreibung".equals(attribute))
            return String.class;
        // Keys other than name and description report no type.
        return null;
    }

    @Override
    public String getAttributeSpecialExcelView(String attribute, PersistentEMPSObject object) {
        if("excel_vorlage".equals(attribute)) {
            if(object instanceof PaamParameterExcelVorlage) {
                PaamParameterExcelVorlage paamParameterExcelVorlage = (PaamParameterExcelVorlage) object;
                // Only the presence of bytes is checked, not their content.
                if (paamParameterExcelVorlage.getExcelVorlage() != null) {
                    return super.getTranslator().translate("Datei ist hinterlegt");
                }
            }
            return super.getTranslator().translate("Keine Datei ist hinterlegt");
        }

        return super.getAttributeSpecialExcelView(attribute, object);
    }

    @Override
    public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
        // The category is its own tree object and the root of the tree, so it has no parent and no
        // form.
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

}
