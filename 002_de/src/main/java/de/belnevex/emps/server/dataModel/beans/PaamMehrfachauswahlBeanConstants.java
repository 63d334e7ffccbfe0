package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten für die Tabelle PaamMehrfachauswahl
 */
public interface PaamMehrfachauswahlBeanConstants {
    /** Name der Tabelle PaamMehrfachauswahl zum direkten Zugriff auf Spaltenebene */
    public static final String TABLE_NAME = "paam_mehrfachauswahl";

    /**
      * Spalte Id (id)
      */
    public static final String SPALTE_ID = "id";

    /**
      * Fremdschlüssel PaamBaumelementId (paam_baumelement_id)
      */
    public static final String SPALTE_PAAM_BAUMELEMENT_ID = "paam_baumelement_id";

    /**
      * Fremdschlüssel PaamParameterAuswahlelementId (paam_parameter_auswahlelement_id)
      */
    public static final String SPALTE_PAAM_PARAMETER_AUSWAHLELEMENT_ID = "paam_parameter_auswahlelement_id";

    /**
      * Fremdschlüssel PaamParameterAuswahllistencontainerId (paam_parameter_auswahllistencontainer_id)
      */
    public static final String SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID = "paam_parameter_auswahllistencontainer_id";

    /**
      * Fremdschlüssel ParameterGewaehltesAuswahlelementId (parameter_gewaehltes_auswahlelement_id)
      */
    public static final String SPALTE_PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID = "parameter_gewaehltes_auswahlelement_id";
}
