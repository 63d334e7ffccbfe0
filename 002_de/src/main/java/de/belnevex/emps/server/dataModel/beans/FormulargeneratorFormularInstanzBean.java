package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse repräsentiert einen Eintrag aus der Tabelle 'formulargenerator_formular_instanz'. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Datenbankfelder werden über {@link PersistentAdmileoObject#getDataElement(int)} und {@link PersistentAdmileoObject#setDataElement(String, Object, boolean)}
 * in diesen Bean abgebildet.
 */
public abstract class FormulargeneratorFormularInstanzBean extends PersistentAdmileoObject implements FormulargeneratorFormularInstanzBeanConstants {  // NOSONAR

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {

        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    private static int bodyIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getBodyIndex() {
        if (bodyIndex == Integer.MAX_VALUE) {
            bodyIndex = getObjectKeys().indexOf("body");
        }
        return bodyIndex;
    }


    /**
     * Spalte 'body' der Tabelle 'formulargenerator_formular_instanz'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getBody() {
        int index = getBodyIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'body' der Tabelle 'formulargenerator_formular_instanz'
     *
     * @param body
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setBody(String body) {
        setDataElement("body", body, false);
    }


    private static int inputIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getInputIndex() {
        if (inputIndex == Integer.MAX_VALUE) {
            inputIndex = getObjectKeys().indexOf("input");
        }
        return inputIndex;
    }


    /**
     * Spalte 'input' der Tabelle 'formulargenerator_formular_instanz'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getInput() {
        int index = getInputIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'input' der Tabelle 'formulargenerator_formular_instanz'
     *
     * @param input
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setInput(String input) {
        setDataElement("input", input, false);
    }


}
