package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse repräsentiert einen Eintrag aus der Tabelle 'generation_schema'. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Datenbankfelder werden über {@link PersistentAdmileoObject#getDataElement(int)} und {@link PersistentAdmileoObject#setDataElement(String, Object, boolean)}
 * in diesen Bean abgebildet.
 */
public abstract class GenerationSchemaBean extends PersistentAdmileoObject implements GenerationSchemaBeanConstants {  // NOSONAR

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {

        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    private static int descriptionIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getDescriptionIndex() {
        if (descriptionIndex == Integer.MAX_VALUE) {
            descriptionIndex = getObjectKeys().indexOf("description");
        }
        return descriptionIndex;
    }


    /**
     * Spalte 'description' der Tabelle 'generation_schema'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getDescription() {
        int index = getDescriptionIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'description' der Tabelle 'generation_schema'
     *
     * @param description
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setDescription(String description) {
        setDataElement("description", description, false);
    }


    private static int klasseIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getKlasseIndex() {
        if (klasseIndex == Integer.MAX_VALUE) {
            klasseIndex = getObjectKeys().indexOf("klasse");
        }
        return klasseIndex;
    }


    /**
     * Spalte 'klasse' der Tabelle 'generation_schema'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getKlasse() {
        int index = getKlasseIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'klasse' der Tabelle 'generation_schema'
     *
     * @param klasse
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setKlasse(String klasse) {
        setDataElement("klasse", klasse, false);
    }


    private static int schemaIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getSchemaIndex() {
        if (schemaIndex == Integer.MAX_VALUE) {
            schemaIndex = getObjectKeys().indexOf("schema");
        }
        return schemaIndex;
    }


    /**
     * Spalte 'schema' der Tabelle 'generation_schema'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getSchema() {
        int index = getSchemaIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'schema' der Tabelle 'generation_schema'
     *
     * @param schema
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setSchema(String schema) {
        setDataElement("schema", schema, false);
    }


}
