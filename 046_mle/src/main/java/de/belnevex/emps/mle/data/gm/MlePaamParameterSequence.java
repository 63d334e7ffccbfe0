/*
 * Provides the navigation-tree category for parameter sequences. It lists the sequences the
 * logged-in user may see. It describes their three attributes (sequence text, description and
 * owning parameter file) with labels, component types and mandatory flags, and it validates and
 * creates new sequences. One shared instance is handed out by getInstance, and it also serves as
 * its own root tree object. Its child list is built lazily around the product-manager root group
 * node and is then kept in step by objectCreated and objectDeleted, which notify the registered
 * tree-structure listeners. Choice and default values for the file attribute come from the node
 * currently selected in the navigation tree, so creation depends on that selection.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterSequence.MlePaamParameterSequenceGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterSequence.MlePaamParameterSequencePaamParameterFile;
import de.belnevex.emps.mle.data.util.mlePaamParameterSequence.MlePaamParameterSequencePaamParameterSequence;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MlePaamParameterSequence extends
        AbstractCategory<PaamParameterSequence> implements
        MleTreeStructureInterface<PersistentEMPSObject> {

    /**
     * Shared instance, built on the first getInstance call. Later calls return it unchanged and
     * ignore their arguments.
     */
    private static MlePaamParameterSequence instance = null;
    /**
     * Stays null until getChildren first runs. objectDeleted checks for null, while objectCreated
     * goes through getChildren, so the list exists before its deferred add.
     */
    private ArrayList<MlePaamParameterSequenceGruppenknoten> children = null;

    protected MlePaamParameterSequence(Class<PaamParameterSequence> type,
            LauncherInterface launcherInterface) {
        super(type, launcherInterface);
    }

    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
            Class<PaamParameterSequence> type, LauncherInterface launcherInterface) {
        if (instance == null) {
            instance = new MlePaamParameterSequence(type, launcherInterface);
        }

        return instance;
    }

    @Override
    public void initModulabbildId() {
        super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterSequence");
    }

    @Override
    public String getName() {
        return super.getTranslator().translate("Sequenz für Parameter");
    }

    @Override
    public String getBeschreibung() {
        return super.getTranslator().translate(
                "Enthält Sequenzen für Parameter");
    }

    @Override
    public String getBereich() {
        return "PLM";
    }

    @Override
    public boolean isBenutzerKategorie() {
        return true;
    }

    // //// ATTRIBUTE ////

    private static final String ATTRIBUTE_SEQUENZ = "sequence";
    /**
     * These keys are the map keys read by isCreationAllowed, getNotCreationAllowedReason and
     * createObject, so callers must fill the attribute map under exactly these strings.
     */
    private static final String ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG = "freie_texte_beschreibung";
    private static final String ATTRIBUTE_PAAMPARAMETERFILEREF = "paam_parameter_file_id";

    @Override
    public List<String> getAttributeList() {
        // The list order here is sequence, description, file.
        return Arrays.asList(ATTRIBUTE_SEQUENZ,
                ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG,
                ATTRIBUTE_PAAMPARAMETERFILEREF);
    }

    @Override
    public String getAttributeName(String attribute) {
        if (ATTRIBUTE_SEQUENZ.equals(attribute)) {
            return super.getTranslator().translate("Sequenz");
        }

        else if (ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG.equals(attribute)) {
            return super.getTranslator().translate("Beschreibung");
        } else if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
            return super.getTranslator().translate("Datei");
        }

        // Any key other than the three attribute keys gets no label.
        return null;
    }

    @Override
    public String getAttributeBeschreibung(String attribute) {
        if (ATTRIBUTE_SEQUENZ.equals(attribute)) {
            return super.getTranslator().translate("Sequenz des Objekts");
        }

        else if (ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG.equals(attribute)) {
            return super.getTranslator().translate("Beschreibung des Objekts");
        } else if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
            return super.getTranslator().translate("Datei zu dem dieses Objekt gehört");
        }
        return null;
    }

    @Override
    public Object getAttributeValueOfObject(String attribute,
            IAbstractPersistentEMPSObject object) {
        // An object of any other type, or an unknown attribute, yields null.
        if (!(object instanceof PaamParameterSequence)) {
            return null;
        }

        PaamParameterSequence paamParameterSequence = (PaamParameterSequence)object;
        if (ATTRIBUTE_SEQUENZ.equals(attribute)) {
            return paamParameterSequence.getSequence();
        }
        if (ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG.equals(attribute)) {
            // The description is read straight from the sequence, whereas
            // setAttributeValueOfObject writes it through the free-text record in the login
            // person's language.
            return paamParameterSequence.getBeschreibung();
        } else if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
            return paamParameterSequence.getPaamParameterFile();
        }

        return null;
    }


    @Override
    public void setAttributeValueOfObject(String attribute,
            IAbstractPersistentEMPSObject object, Object value) {
        if (!(object instanceof PaamParameterSequence)) {
            return;
        }

        PaamParameterSequence paamParameterSequence = (PaamParameterSequence)object;
        // The free-text record is fetched for every attribute, even when only the sequence or file
        // is set. If none exists for the user's language and this text type, a description write
        // is simply dropped.
        FreieTexte freierTexte = paamParameterSequence.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

        if (ATTRIBUTE_SEQUENZ.equals(attribute)) {
            // The value is cast without a check, so a non-String value throws ClassCastException.
            paamParameterSequence.setSequence((String)value);
        }
        else if (ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG.equals(attribute)){
            if (freierTexte != null) {
                freierTexte.setBeschreibung((String)value);
            }
        } else if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
            paamParameterSequence.setPaamParameterFile((PaamParameterFile)value);
        }
    }

    @Override
    public List<? extends Object> getAttributeValueListOfObject(
            String attribute, Object object) {
        if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
            // The choices offered for the file attribute depend on what is selected in the
            // navigation tree, not on the object passed in.
            PersistentEMPSObject selectedObject = Mle.getInstance()
                    .getMleController().getMleFrame().getMleNavigationPanel()
                    .getJEMPSTree().getSelectedObject();

            if (selectedObject instanceof MlePaamParameterSequencePaamParameterFile) {
                MlePaamParameterSequencePaamParameterFile mle = (MlePaamParameterSequencePaamParameterFile)selectedObject;

                // With a file node selected, every file of that file's group node is offered. For
                // example, if file F sits in group G, all files of G are offered.
                return mle.getObject().getPaamGruppenknoten().getAllPaamParameterFiles();
            }
            else if (selectedObject instanceof MlePaamParameterSequencePaamParameterSequence) {
                MlePaamParameterSequencePaamParameterSequence mle = (MlePaamParameterSequencePaamParameterSequence)selectedObject;

                // With a sequence node selected, the code climbs from the sequence to its file and
                // then to that file's group node, and offers all files of that group.
                return mle.getObject().getPaamParameterFile().getPaamGruppenknoten().getAllPaamParameterFiles();
            }
        }

        // Any other selection, or any other attribute, yields an empty list.
        return Collections.emptyList();
    }

    @Override
    public Object getAttributeDefaultValue(String attribute) {
        if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
                // The default file follows the selection. A sequence node gives the file it
                // belongs to, and a file node gives that file itself. Anything else falls back to
                // the superclass default.
                PersistentEMPSObject selectedObject = Mle.getInstance()
                        .getMleController().getMleFrame().getMleNavigationPanel()
                        .getJEMPSTree().getSelectedObject();

                if (selectedObject instanceof MlePaamParameterSequencePaamParameterSequence) {
                    MlePaamParameterSequencePaamParameterSequence treeObject = (MlePaamParameterSequencePaamParameterSequence)selectedObject;
                    return treeObject.getObject().getPaamParameterFile();
                }
                else if (selectedObject instanceof MlePaamParameterSequencePaamParameterFile) {
                    MlePaamParameterSequencePaamParameterFile treeObject = (MlePaamParameterSequencePaamParameterFile)selectedObject;
                    return treeObject.getObject();
                }
            }

        return super.getAttributeDefaultValue(attribute);
    }

    @Override
    public boolean getAttributeValueIsEditable(String attribute,
            IAbstractPersistentEMPSObject object) {
        if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
            // The file reference can never be edited, for any object. Only the sequence and the
            // description are editable.
            return false;
        }

        return true;
    }

    // //// DATEN ////

    @Override
    public List<PaamParameterSequence> getAllData() {
        List<PaamParameterSequence> allEMPSObjects = null;

        // Admins get every sequence. Everyone else gets only the sequences tied to the login
        // person.
        if (super.getDataServer().getRechtePerson().getIsAdmin()) {
            allEMPSObjects = super.getDataServer().getPaamManagement()

            .getAllPaamParameterSequences();
        } else {
            allEMPSObjects = super.getDataServer().getPaamManagement()
                    .getAllPaamParameterSequenceOfLoginPerson();
        }

        // The list from the management layer is sorted in place, using the data server's language,
        // before it is returned.
        Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(
                super.getDataServer().getRealSprache(), true));

        return allEMPSObjects;

    }

    // //// KINDER ////
    @Override
    public List<MlePaamParameterSequenceGruppenknoten> getChildren() {
        // The list is built once, with a single group node wrapping the product-manager root.
        // After that, the same list is returned and changed only by the listener callbacks.
        if (children == null) {
            children = new ArrayList<MlePaamParameterSequenceGruppenknoten>();
            children.add(new MlePaamParameterSequenceGruppenknoten(
                    super.getLauncherInterface(), this, getDataServer()
                            .getPaamManagement()
                            .getPaamGruppenknotenProduktManagerRoot()));
        }

        return children;
    }

    @Override
    public int getAttributeComponentType(String attribute) {
        // Attributes with no assigned component type return -1.
        int i = -1;
        if (ATTRIBUTE_SEQUENZ.equals(attribute)) {
            i = 17;
        }
        else if (ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG.equals(attribute)) {
            i = 5;
        }
        else if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
            i = 3;
        }
        return i;
    }

    @Override
    public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute,
            IAbstractPersistentEMPSObject object) {
        // This uses the same free-text type that setAttributeValueOfObject uses when writing the
        // description.
        if (ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG.equals(attribute)) {
            return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
        }

        return super.getAttributeFreiTexteTyp(attribute,object);
    }

    @Override
    public boolean isAttributePflichtfeldOfObject(String attribute,
            IAbstractPersistentEMPSObject object) {

         // Sequence and file are mandatory, matching the checks in isCreationAllowed. The
         // description is left to the superclass rule.
         if (ATTRIBUTE_SEQUENZ.equals(attribute)) {
                return true;
            }


         if (ATTRIBUTE_PAAMPARAMETERFILEREF.equals(attribute)) {
                return true;
            }

        return super.isAttributePflichtfeldOfObject(attribute, object);
    }

    @Override
    public boolean isCreationActionVisible(Object selectedNavigationObject) {

        // The create action appears only while a sequence node is selected, although the
        // default-value logic also handles a selected file node.
        if (selectedNavigationObject instanceof MlePaamParameterSequencePaamParameterSequence) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isCreationInterfaceImplemented() {
        return true;
    }

    @Override
    public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {

        // A missing or non-String sequence fails, and so does an empty string. A blank value such
        // as " " passes, because only isEmpty is tested.
        if (!(attributeValueMap.get(ATTRIBUTE_SEQUENZ) instanceof String)) {
            return false;
        } else if (attributeValueMap.get(ATTRIBUTE_SEQUENZ) instanceof String) {
            String string = (String)attributeValueMap.get(ATTRIBUTE_SEQUENZ);

            if (string.isEmpty()) {
                return false;
            }
        }
        // A null or non-file value under the file key fails.
        if (!(attributeValueMap.get(ATTRIBUTE_PAAMPARAMETERFILEREF) instanceof PaamParameterFile)) {
            return false;
        }

        return true;
    }

    @Override
    public String getNotCreationAllowedReason(
            Map<String, Object> attributeValueMap) {

        // These run the same checks as isCreationAllowed so the messages match. Both can fire at
        // once, for example an empty sequence and no file give two lines.
        List<String> reasonList = new ArrayList<String>();

        if (!(attributeValueMap.get(ATTRIBUTE_SEQUENZ) instanceof String)) {
            reasonList
                    .add(super
                            .getTranslator().translate("Bitte geben Sie eine Sequenz ein."));
        } else if (attributeValueMap.get(ATTRIBUTE_SEQUENZ) instanceof String) {
            String string = (String)attributeValueMap.get(ATTRIBUTE_SEQUENZ);

            if (string.isEmpty()) {
                reasonList
                        .add(super
                                .getTranslator().translate("Bitte geben Sie eine Sequenz ein."));
            }
        }
        if (!(attributeValueMap.get(ATTRIBUTE_PAAMPARAMETERFILEREF) instanceof PaamParameterFile)) {
            reasonList
            .add(super
                    .getTranslator().translate("Bitte geben Sie eine Datei an."));
        }

        // Reasons are wrapped in HTML, each followed by a line break. If every check passes, the
        // result is an empty string.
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
    public PaamParameterSequence createObject(
            Map<String, Object> attributeValueMap) {
        // The input is validated again here, so an invalid map yields null instead of a cast
        // failure.
        if (!isCreationAllowed(attributeValueMap)) {
            return null;
        }

        String sequence = (String)attributeValueMap.get(ATTRIBUTE_SEQUENZ);
        // The description is optional. A missing entry casts to null and is passed on as null.
        String beschreibung = (String)attributeValueMap.get(ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG);
        PaamParameterFile paamParameterFile = (PaamParameterFile)attributeValueMap.get(ATTRIBUTE_PAAMPARAMETERFILEREF);

        // The parameter file creates the new sequence itself, so the result is attached to the
        // chosen file.
        return paamParameterFile.createPaamParameterSequence(sequence, beschreibung, null);

    }

    @Override
    public boolean isAttributVisibleAtCreationDialog(String attribute) {
        return true;
    }

    // //// LISTENER ////
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        // Only newly created group nodes matter here. A group node that is already wrapped by a
        // child is ignored, compared through the wrapped object's equals.
        if (theObject instanceof PaamGruppenknoten) {
            for (PersistentEMPSObject object : getChildren()) {
                if (((MlePaamParameterSequenceGruppenknoten)object).getObject()
                        .equals(theObject)) {
                    return;
                }
            }

            // The duplicate check runs on the calling thread, but adding the child and notifying
            // listeners are deferred to the Swing event thread, so tree updates happen there.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    MlePaamParameterSequenceGruppenknoten mlePaamParameterSequenceGruppenknoten = new MlePaamParameterSequenceGruppenknoten(
                            getLauncherInterface(), MlePaamParameterSequence.this,
                            (PaamGruppenknoten)theObject);
                    children.add(mlePaamParameterSequenceGruppenknoten);

                    for (MleTreeStructureListener mleTreeStructureListener : getListenerList()) {
                        mleTreeStructureListener
                                .treeStructureElementCreated(mlePaamParameterSequenceGruppenknoten);
                    }
                }
            });
        }
    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        // Nothing is done before the children list has been built. Removal iterates over a copy,
        // so children.remove does not disturb the loop. Each matching child is removed and
        // reported to every listener.
        if (theObject instanceof PaamGruppenknoten && children != null) {
            List<MlePaamParameterSequenceGruppenknoten> tempList = new ArrayList<MlePaamParameterSequenceGruppenknoten>(
                    children);
            for (MlePaamParameterSequenceGruppenknoten object : tempList) {
                if (object.getObject().equals(theObject)) {
                    children.remove(object);

                    for (MleTreeStructureListener mleTreeStructureListener : super
                            .getListenerList()) {
                        mleTreeStructureListener
                                .treeStructureElementDeleted(object);
                    }
                }
            }

        }
    }

    @Override
    public Class<? extends Object> getAttributeType(String attribute) {
        // The file attribute, like any unknown key, has no declared type here.
        if (ATTRIBUTE_SEQUENZ.equals(attribute)) {
            return String.class;
        }
        if (ATTRIBUTE_FREIERTEXTE_BESCHREIBUNG.equals(attribute)) {
            return String.class;
        }
        return null;
    }



    // ///////////////////////////
    // Display Temp Object
    // ///////////////////////////
    @Override
    public AbstractCategory<? extends PersistentEMPSObject> getCategory() {

        // The category acts as its own tree node, so getCategory and getObject both return this
        // instance.
        return this;
    }

    @Override
    public PersistentEMPSObject getObject() {

        return this;
    }

    @Override
    public PersistentEMPSObject getParent() {
        // With no parent, this node is the root of its tree.
        return null;
    }

    @Override
    public boolean hasForm() {
        // The root node opens no form of its own.
        return false;
    }
}
