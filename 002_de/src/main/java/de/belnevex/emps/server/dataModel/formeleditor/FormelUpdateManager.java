/*
 * Propagates formula-related changes, each described by a FormelUpdateObject, through the formula
 * data model. doAttributeChangedUpdate and doFormelChangedUpdate filter changes on PaamBaumelement
 * objects and pass matching ones to resetFormelparameter, which scans every Formelparameter for a
 * matching reference. doFormelparameterChangedUpdate walks from a changed Formelparameter to each
 * Formel that uses it and to each object that references that Formel, calling recalculateFormel
 * for every pair. recalculateFormel works out which formula slot of a PaamBaumelement the Formel
 * fills, fires a virtual column change for that slot and then asks the DataServer's formula
 * management to update auto-projection formulas that reference the affected parameter attributes.
 * The single instance is created lazily by getInstance and holds no per-call state, so every step
 * works only on the passed update object and the DataServer it carries.
 */
package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormelUpdateManager {

    private final static Logger log = LoggerFactory.getLogger(FormelUpdateManager.class);
    /**
     * Set on the first getInstance call and returned unchanged afterwards; the private constructor
     * keeps other code from creating further instances.
     */
    private static FormelUpdateManager instance;

    /**
     * Virtual column identifiers. recalculateFormel passes one of them to fireVirtualObjectChange
     * and into each follow-up FormelUpdateObject as the changed attribute; the WERT identifier is
     * also compared against the changed attribute in doAttributeChangedUpdate and
     * doFormelChangedUpdate.
     */
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_EXTERN_NACH_INTERN = "VIRTUAL_SPALTE_PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_INTERN_NACH_EXTERN = "VIRTUAL_SPALTE_PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_MAXIMUM = "VIRTUAL_SPALTE_PARAMETER_FORMEL_MAXIMUM_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_MINIMUM = "VIRTUAL_SPALTE_PARAMETER_FORMEL_MINIMUM_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_LOKALER_STANDARD = "VIRTUAL_SPALTE_PARAMETER_FORMEL_LOKALER_STANDARD_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_DEFAULT = "VIRTUAL_SPALTE_PARAMETER_FORMEL_DEFAULT_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT = "VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_IMPORTIERTER_WERT = "VIRTUAL_SPALTE_PARAMETER_FORMEL_IMPORTIERTER_WERT_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_VORDERGRUNDFARBE = "VIRTUAL_SPALTE_PARAMETER_FORMEL_VORDERGRUNDFARBE_ID";
    private final static String VIRTUAL_SPALTE_PARAMETER_FORMEL_HINTERGRUNDFARBE = "VIRTUAL_SPALTE_PARAMETER_FORMEL_HINTERGRUNDFARBE_ID";

    private FormelUpdateManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FormelUpdateManager getInstance() {
        if (instance == null) {
            instance = new FormelUpdateManager();
        }
        return instance;
    }

    public void update(FormelUpdateObject formelUpdateObject) {
    }

    /**
     * Reacts to a changed attribute value. Equal old and new values end the method after an info
     * log entry. Otherwise, when the changed object is a PaamBaumelement and the attribute is one
     * of five named database attributes or the WERT virtual column, resetFormelparameter runs; any
     * other attribute or object type leaves the method without effect. Example:
     * "parameter_wert_extern_zahl" going from 5 to 7 on a PaamBaumelement reaches
     * resetFormelparameter, while 5 to 5 only logs.
     */
    private void doAttributeChangedUpdate(FormelUpdateObject formelUpdateObject) {
        // Update muss nur bei einer tatsächlichen Änderung des Attribut Wertes gemacht werden
        if (ObjectUtils.equals(formelUpdateObject.getOldValue(), formelUpdateObject.getNewValue())) {
            log.info("FormelUpdateManager.doAttributeChangedUpdate(FormelUpdateObject): Kein Update erforderlich!");
            return;
        } else if (formelUpdateObject.getChangedObject() instanceof PaamBaumelement) {
            // Every branch calls the same method, so adding a further triggering attribute needs
            // one more branch of the same form.
            if ("is_kundenparameter".equals(formelUpdateObject.getChangedAttribute())) {
                resetFormelparameter(formelUpdateObject);
            } else if ("parameter_wert_extern_dezimal".equals(formelUpdateObject.getChangedAttribute())) {
                resetFormelparameter(formelUpdateObject);
            } else if ("parameter_wert_extern_text".equals(formelUpdateObject.getChangedAttribute())) {
                resetFormelparameter(formelUpdateObject);
            } else if ("parameter_wert_extern_wahrheit".equals(formelUpdateObject.getChangedAttribute())) {
                resetFormelparameter(formelUpdateObject);
            } else if ("parameter_wert_extern_zahl".equals(formelUpdateObject.getChangedAttribute())) {
                resetFormelparameter(formelUpdateObject);
            } else if (FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT.equals(formelUpdateObject.getChangedAttribute())) {
                resetFormelparameter(formelUpdateObject);
            }
        }
    }

    /**
     * Fans a Formelparameter change out to every formula context. Example: a parameter used by two
     * formulas, each referenced by three objects, leads to six recalculateFormel calls, each with
     * the original update object and the formula in hand. A changed object of any other type does
     * nothing.
     */
    private void doFormelparameterChangedUpdate(FormelUpdateObject formelUpdateObject) {
        if (formelUpdateObject.getChangedObject() instanceof Formelparameter) {
            final Formelparameter formelparameter = (Formelparameter) formelUpdateObject.getChangedObject();
            final List<Formel> allFormeln = formelparameter.getAllFormeln();
            for (Formel formel : allFormeln) {
                // Each reference returned by the formula becomes the context object whose formula
                // slot is checked in recalculateFormel.
                final List<PersistentEMPSObject> allReferenzen = formel.getAllReferenzen();
                allReferenzen.forEach(contextObject -> recalculateFormel(contextObject, formelUpdateObject, formel));
            }
        }
    }

    /**
     * Handles one formula in one context object. Only PaamBaumelement contexts are handled; the
     * formula is compared with the element's formula slots in a fixed order, and because of the
     * else-if chain only the first matching slot is acted on. A formula found in no slot causes no
     * event and no update.
     */
    private void recalculateFormel(final PersistentEMPSObject contextObject,
                                   final FormelUpdateObject formelUpdateObject, final Formel formel) {
        final DataServer dataServer = formelUpdateObject.getDataServer();
        String formelIdentifier = null;
        // Every follow-up update below uses this update type and passes null for both old and new
        // value; only the reference type and attribute differ between the calls.
        FormelUpdateObject.FormelUpdateType formelOfAttributeChanged = FormelUpdateObject.FormelUpdateType.FORMEL_OF_ATTRIBUTE_CHANGED;
        ReferenzFormelparameterTypeInterface refType = null;
        ReferenzFormelparameterAttributeInterface refAttribute = null;
        // in Abhängigkeit von welcher Formel befindet sich das Objekt
        if (contextObject instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) contextObject;

            // The extern-to-intern formula affects all value kinds, so this branch requests twelve
            // updates: minimum, maximum, local standard, default, value and imported value, each
            // in extern and intern form. The colour attributes are not among them.
            if (formel.equals(paamBaumelement.getParameterFormelExternNachIntern())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_EXTERN_NACH_INTERN;
                // The virtual column event is fired before the dependent formulas are updated; the
                // third argument is always null here.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.MINIMUM_EXTERN;
                // Each call builds a fresh FormelUpdateObject that carries the context object, the
                // virtual column identifier and one reference attribute, so formula management can
                // look up the auto-projection formulas that reference exactly that attribute.
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.MINIMUM_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.MAXIMUM_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.MAXIMUM_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.DEFAULT_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.DEFAULT_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.WERT_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            } else if (formel.equals(paamBaumelement.getParameterFormelInternNachExtern())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_INTERN_NACH_EXTERN;
                // For the intern-to-extern formula this branch fires the virtual column event and
                // requests no follow-up formula updates.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

            } else if (formel.equals(paamBaumelement.getParameterFormelMinimum())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_MINIMUM;
                // The minimum formula affects only the two minimum attributes, so two updates
                // follow: the extern form first, then the intern form.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.MINIMUM_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.MINIMUM_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            } else if (formel.equals(paamBaumelement.getParameterFormelMaximum())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_MAXIMUM;
                // Same pattern as the minimum branch, restricted to the extern and intern maximum
                // attributes.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.MAXIMUM_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.MAXIMUM_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            } else if (formel.equals(paamBaumelement.getParameterFormelLokalerStandard())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_LOKALER_STANDARD;
                // Same pattern, restricted to the extern and intern local standard attributes.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            } else if (formel.equals(paamBaumelement.getParameterFormelDefault())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_DEFAULT;
                // Same pattern, restricted to the extern and intern default attributes.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.DEFAULT_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.DEFAULT_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            } else if (formel.equals(paamBaumelement.getParameterFormelWert())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT;
                // Same pattern, restricted to the extern and intern value attributes; the WERT
                // identifier used here is also the one that doFormelChangedUpdate reacts to.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.WERT_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            } else if (formel.equals(paamBaumelement.getParameterFormelImportierterWert())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_IMPORTIERTER_WERT;
                // Same pattern, restricted to the extern and intern imported value attributes.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_EXTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_INTERN;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            } else if (formel.equals(paamBaumelement.getParameterFormelVordergrundfarbe())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_VORDERGRUNDFARBE;
                // A colour has a single reference attribute with no extern/intern split, so one
                // update follows the event.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.VORDERGRUNDFARBE;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            } else if (formel.equals(paamBaumelement.getParameterFormelHintergrundfarbe())) {
                //virtuelle Spalte Wert für paamBaum feuern
                formelIdentifier = FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_HINTERGRUNDFARBE;
                // Same as the foreground colour branch, with the background colour identifier and
                // attribute.
                dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

                // aktualisieren aller Formeln für die Autoprojektierung innerhalb der Paam welche das Attribut referenzieren
                refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
                refAttribute = ReferenzFormelparameterAttributesOfParameter.HINTERGRUNDFARBE;
                dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject,
                        formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

            }
        }
    }

    /**
     * Reacts to a changed formula only when the changed object is a PaamBaumelement and the
     * changed attribute is the WERT virtual column; other identifiers, for example the MINIMUM one
     * set by recalculateFormel, do not reach resetFormelparameter.
     */
    private void doFormelChangedUpdate(FormelUpdateObject formelUpdateObject) {
        if (formelUpdateObject.getChangedObject() instanceof PaamBaumelement
                && FormelUpdateManager.VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT.equals(formelUpdateObject.getChangedAttribute())) {
            resetFormelparameter(formelUpdateObject);
        }

    }

    /**
     * Scans all formula parameters returned by getAllFormelparameter(false) for those whose
     * reference attribute and reference type equal the ones carried by the update object and whose
     * PaamBaumelement has the same Nummer as the changed object; each such match is logged.
     * Example: a parameter referencing WERT_EXTERN with type PARAMETER_AUTO_PROJEKTIERUNG on an
     * element numbered "A1" matches an update carrying that attribute and type for a changed
     * element numbered "A1".
     */
    private void resetFormelparameter(FormelUpdateObject formelUpdateObject) {
        //alle FormelParameter
        List<Formelparameter> allFormelparameter = formelUpdateObject.getDataServer().getFormelManagement().getAllFormelparameter(false);
        for (Formelparameter formelparameter : allFormelparameter) {
            // The null check on the reference attribute comes first so equals is never called on
            // null; the type comparison calls equals on the parameter's own type, so a parameter
            // with a non-null attribute needs a non-null type.
            if (formelparameter.getReferenzFormelparameterAttribute() != null && formelparameter.getReferenzFormelparameterAttribute().equals(formelUpdateObject.getReferenzFormelparameterAttributeInterface()) && formelparameter.getReferenzFormelparameterType().equals(formelUpdateObject.getReferenzFormelparameterTypeInterface())) {
                PaamBaumelement paamBaumelement = formelparameter.getPaamBaumelement();
                PersistentEMPSObject changedObject = formelUpdateObject.getChangedObject();

                // instanceof is false for a null changed object, which guards the cast below;
                // parameters not tied to any PaamBaumelement are skipped.
                if (paamBaumelement != null && changedObject instanceof PaamBaumelement) {
                    // Elements are matched by Nummer, not by identity, so two distinct element
                    // objects with equal numbers count as the same; the parameter's element must
                    // have a non-null Nummer, otherwise this equals call throws a
                    // NullPointerException.
                    if (paamBaumelement.getNummer().equals(((PaamBaumelement) changedObject).getNummer())) {
                        // Logs the changed object and its id at info level; the loop continues, so
                        // several matching parameters each produce their own entry.
                        log.info("hghghghg: {}; id: {}", formelUpdateObject.getChangedObject(), formelUpdateObject.getChangedObject().getId());
                    }
                }
            }
        }


    }

}
