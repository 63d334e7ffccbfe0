/*
 * Callback for propagating a change to one attribute of a persistent object shown in a form. The
 * int constants identify the form types that TreeSelectionListener passes to
 * EpeController.changeFormular.
 */
package de.belnevex.emps.epe.utils;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 *
 * Listener mit dem Zweck, Aenderungen an Formularinhalten propagagieren zu koennen
 *
 */
public interface FormularListener {

    public static final int FORMULAR_EMPTY = 0;
    public static final int FORMULAR_XML_EXPORT = 1;
    public static final int FORMULAR_XML_VORLAGE = 2;

    public static final String ATTR_FORMULAR_WECHSEL = "formular_wechsel";

    public void updateFormular(PersistentEMPSObject persistentObject, String attributName, Object value);
}
