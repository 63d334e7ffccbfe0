/*
 * Collects, for one template parameter and one target parameter matched over a chosen pair of data
 * fields, the values, processing types, flags and row colours needed to preview a data transfer,
 * and later applies that transfer to the target. provideDataMap runs on the instance built from
 * the two elements and stores everything in a map keyed by the ordinals of keys. An instance
 * rebuilt from such a map has only that map, because the element fields are transient and the map
 * constructor does not set them. The public getters read the map, and the do… methods look up the
 * elements again by their stored ids through a DataServer before changing the target. The private
 * helpers getRealParameter, getWert and getVerarbeitungstyp decide which element actually carries
 * a data field, and every preview flag is derived from them.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamMehrfachauswahl;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holt sich die Daten zu einem Parameter, der mit einem Vorlagenparameter, aufgrund der gewählten Datenfelder,
 * abgeglichen wird.
 *
 */
public class DatenuebernahmenParameterDataCollection
        extends DataCollectionJan<PaamBaumelement> {

    /**
     * Row background colours chosen at the end of provideDataMap: one pair for a complete
     * template/target pair, one for a lone exclusive parameter and one for a missing partner.
     */
    private static final Color COLOR_VORLAGE_ELEMENT = new Color(143, 206, 239);
    private static final Color COLOR_ZIEL_ELEMENT = new Color(176, 196, 222);
    private static final Color COLOR_KEINE_VORLAGE_ODER_KEIN_ZIEL = new Color(255, 160, 160);
    private static final Color COLOR_EXKLUSIVER_PARAMETER = new Color(240, 240, 30);
    private static final Color COLOR_FUNKTIONSELEMENT = UIKonstanten.DISABLED_COLOR;

    private static final Logger log = LoggerFactory.getLogger(DatenuebernahmenParameterDataCollection.class);

    /**
     * Transient, so these exist only on the instance built from elements; after Java
     * deserialization or on the map constructor they are null, and provideDataMap and the private
     * helpers cannot be used there.
     */
    private transient PaamBaumelement vorlagenElement;
    private transient PaamBaumelement zielElement;
    private transient PaamManagement.DatenfeldEnum vorlagenDatenfeldEnum;
    private transient PaamManagement.DatenfeldEnum zielDatenfeldEnum;
    private transient PaamManagement paamManagement;
    /**
     * Copied into the map; when set, a missing processing type is replaced by the template's type,
     * both in isFormelUebernehmenErlaubt and, via the map, in doDatenUebertragen.
     */
    private boolean isVerarbeitungstypFehltIgnorieren = false;
    /**
     * When true, isFormelUebernehmenErlaubt answers true for any target parameter that is not a
     * lone exclusive parameter, skipping the processing-type and empty-value checks.
     */
    private boolean isFormelUebernehmenErlaubt;

    /**
     * Rebuilds the collection from an already filled map; the element fields stay null, so only
     * the map-based getters and the do… methods that look up ids through a DataServer work on such
     * an instance.
     */
    public DatenuebernahmenParameterDataCollection(final Map<Integer, Object> dataMap) {
        super(dataMap);
    }

    /**
     * Either element may be null, for a template without target or a target without template; the
     * two data fields select which value, formula and processing type are read on each side.
     */
    public DatenuebernahmenParameterDataCollection(final PaamBaumelement vorlagenElement,
            final PaamBaumelement zielElement,
            final PaamManagement.DatenfeldEnum vorlagenDatenfeldEnum,
            final PaamManagement.DatenfeldEnum zielDatenfeldEnum,
            final PaamManagement paamManagement,
            final boolean isVerarbeitungstypFehltIgnorieren,
            final boolean isFormelUebernehmenErlaubt) {
        // The base class receives the template when there is one and falls back to the target, so
        // a row without a template is still tied to an element.
        super((vorlagenElement != null ? vorlagenElement : zielElement));
        this.vorlagenElement = vorlagenElement;
        this.zielElement = zielElement;
        this.paamManagement = paamManagement;
        this.vorlagenDatenfeldEnum = vorlagenDatenfeldEnum;
        this.zielDatenfeldEnum = zielDatenfeldEnum;
        this.isVerarbeitungstypFehltIgnorieren = isVerarbeitungstypFehltIgnorieren;
        this.isFormelUebernehmenErlaubt = isFormelUebernehmenErlaubt;
    }

    private PaamBaumelement getVorlagenElement() {
        return vorlagenElement;
    }

    private PaamBaumelement getZielElement() {
        return zielElement;
    }

    private PaamManagement getPaamManagement() {
        return paamManagement;
    }

    /**
     * Each constant's ordinal is its map key, so inserting or reordering constants shifts the keys
     * and a map built earlier would be read under the wrong keys. The constants before ICON
     * describe the template, the rest mostly the target.
     */
    public enum keys {
        IS_ZIEL_SYSTEM_IM_PDM,
        IS_VERARBEITUNGSTYP_FEHLT_IGNORIEREN,
        IS_DATENUEBERNEHMEN,
        IS_ZUSATZWERT_UEBERNEHMEN,
        IS_NICHT_RELEVANTER_PARAMETER_AENDERN,
        IS_TEXT_A_UEBERNEHMEN,
        VORLAGEN_DATENFELD_ENUM,
        ZIEL_DATENFELD_ENUM,
        // Vorlage
        ICON_VORLAGE,
        STRUKTURNUMMER_VORLAGE,
        KURZZEICHEN_VORLAGE,
        NUMMER_VORLAGE,
        NAME_VORLAGE,
        ZU_UEBERTRAGENDER_WERT,
        VERARBEITUNGSTYP_VORLAGE,
        AUSWAHLLISTENCONTAINER_ID_VORLAGE,
        GEWAEHLTES_OBJECT_DES_AUSWAHLELEMENT_ID_VORLAGE,
        FORMEL_ID_VORLAGE,
        TEXT_A_VORLAGE,
        IS_KATEGORIE_VORLAGE,
        IS_UNTERELEMENT_VORLAGE,
        IS_EXKLUSIVPARAMETER_VORLAGE,
        IS_PARAMETER_VORLAGE,
        BACKGROUND_VORLAGE,
        ZUSATZWERT_VORLAGE,
        ID_VORLAGE,
        // Ziel
        ICON,
        STRUKTURNUMMER,
        KURZZEICHEN,
        NUMMER,
        NAME,
        ZU_UEBERSCHREIBENDER_WERT,
        ERGEBNIS_WERT,
        VERARBEITUNGSTYP,
        IS_KATEGORIE,
        IS_UNTERELEMENT,
        IS_EXKLUSIVPARAMETER,
        IS_PARAMETER,
        BACKGROUND,
        IS_ZIEL_EINE_FORMEL,
        IS_FORMEL_UEBERNEHMEN_ERLAUBT,
        IS_FREIE_EINGABE_NACH_FORMEL_UND_KEIN_WIRD_BERECHNET,
        ZU_KLAEREN_VON,
        IS_KEIN_AUSWAHLLISTENWERT_VORHANDEN,
        IS_ALTEN_WERT_BEIBEHALTEN,
        ZUSATZWERT,
        ID
    }

    /**
     * Fills the map in a fixed order: general flags, template values, target values, then the
     * colours. The argument is ignored and replaced first by the template and then by the target,
     * so the result depends only on the fields set in the element constructor. Entries for a
     * missing element are simply not written.
     */
    @Override
    public Map<Integer, Object> provideDataMap(PaamBaumelement object) {
        HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>();

        // False when there is no target, so this key is always present.
        dataMap.put(keys.IS_ZIEL_SYSTEM_IM_PDM.ordinal(), (zielElement != null ? zielElement.getIsAnlagenPaamBaumelement() : false));

        dataMap.put(keys.IS_VERARBEITUNGSTYP_FEHLT_IGNORIEREN.ordinal(), this.isVerarbeitungstypFehltIgnorieren);
        // The four user choices start unchecked and change only through the setters.
        dataMap.put(keys.IS_DATENUEBERNEHMEN.ordinal(), false);
        dataMap.put(keys.IS_ZUSATZWERT_UEBERNEHMEN.ordinal(), false);
        dataMap.put(keys.IS_NICHT_RELEVANTER_PARAMETER_AENDERN.ordinal(), false);
        dataMap.put(keys.IS_TEXT_A_UEBERNEHMEN.ordinal(), false);

        dataMap.put(keys.VORLAGEN_DATENFELD_ENUM.ordinal(), this.vorlagenDatenfeldEnum);
        dataMap.put(keys.ZIEL_DATENFELD_ENUM.ordinal(), this.zielDatenfeldEnum);

        if (getVorlagenElement() != null) {
            // From here on the variable holds the template.
            object = this.getVorlagenElement();

            // Without an icon of its own, the name of the element type enum is stored, so this
            // entry holds either an icon object or a type name string.
            if (object.getIcon() == null) {
                dataMap.put(keys.ICON_VORLAGE.ordinal(), object.getPaamElementTypEnum().name());
            } else {
                dataMap.put(keys.ICON_VORLAGE.ordinal(), object.getIcon());
            }
            dataMap.put(keys.STRUKTURNUMMER_VORLAGE.ordinal(), object.getStrukturnummerFull());
            dataMap.put(keys.KURZZEICHEN_VORLAGE.ordinal(), object.getKurzzeichen());
            dataMap.put(keys.NUMMER_VORLAGE.ordinal(), object.getNummer());
            // The indentation prefix is stored together with the name, so the stored name already
            // reflects the tree depth.
            dataMap.put(keys.NAME_VORLAGE.ordinal(), object.getEinrueckung() + object.getName());
            // Value of the template's chosen data field, read from the element that really carries
            // that field (see getRealParameter); formula fields yield null.
            dataMap.put(keys.ZU_UEBERTRAGENDER_WERT.ordinal(), getWert(object, this.vorlagenDatenfeldEnum));

            // Computed inside the template block because it starts from the template value. When
            // the target field is a selection list and an entry matches, that entry's value
            // replaces it, and GEWAEHLTES_OBJECT_DES_AUSWAHLELEMENT_ID_VORLAGE is written into the
            // same map as a side effect. Without a template this key stays absent.
            dataMap.put(keys.ERGEBNIS_WERT.ordinal(), getWertErgebnisVorschau(object, this.vorlagenDatenfeldEnum, dataMap));

            dataMap.put(keys.VERARBEITUNGSTYP_VORLAGE.ordinal(), getVerarbeitungstyp(object, this.vorlagenDatenfeldEnum));

            dataMap.put(keys.IS_KATEGORIE_VORLAGE.ordinal(), object.getIsKategorie());
            dataMap.put(keys.IS_UNTERELEMENT_VORLAGE.ordinal(), object.getIsUnterelement());
            dataMap.put(keys.IS_EXKLUSIVPARAMETER_VORLAGE.ordinal(), object.getIsExklusivParameter());

            dataMap.put(keys.IS_PARAMETER_VORLAGE.ordinal(), object.isParameter());

            // Null for a non-parameter, for a lone exclusive parameter and for data fields that
            // have no Zusatzwert.
            dataMap.put(keys.ZUSATZWERT_VORLAGE.ordinal(), getZusatzwert(object, this.vorlagenDatenfeldEnum));
            // The formula id is read from the template itself, not through getRealParameter, so it
            // is filled whenever the element has a formula on that field.
            dataMap.put(keys.FORMEL_ID_VORLAGE.ordinal(), getFormelId(object, this.vorlagenDatenfeldEnum));
            dataMap.put(keys.TEXT_A_VORLAGE.ordinal(), object.getParameterTextA());
            dataMap.put(keys.ID_VORLAGE.ordinal(), object.getId());
        }

        if (getZielElement() != null) {
            // From here on the variable holds the target.
            object = this.getZielElement();

            if (object.getIcon() == null) {
                dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
            } else {
                dataMap.put(keys.ICON.ordinal(), object.getIcon());
            }
            dataMap.put(keys.STRUKTURNUMMER.ordinal(), object.getStrukturnummerFull());
            dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
            dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
            dataMap.put(keys.NAME.ordinal(), object.getEinrueckung() + object.getName());
            // The target value that would be overwritten, read for the target data field, which
            // may differ from the template's field.
            dataMap.put(keys.ZU_UEBERSCHREIBENDER_WERT.ordinal(), getWert(object, this.zielDatenfeldEnum));
            dataMap.put(keys.VERARBEITUNGSTYP.ordinal(), getVerarbeitungstyp(object, this.zielDatenfeldEnum));

            dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
            dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());
            dataMap.put(keys.IS_EXKLUSIVPARAMETER.ordinal(), object.getIsExklusivParameter());

            dataMap.put(keys.IS_PARAMETER.ordinal(), object.isParameter());

            // Null for a non-parameter target; otherwise whether the target's processing type on
            // its field is FORMEL, which both formula fields always report.
            dataMap.put(keys.IS_ZIEL_EINE_FORMEL.ordinal(), isZielEineFormel(object, this.zielDatenfeldEnum));

            // Kept in a local because isAltenWertBeibehalten below needs the same three-state
            // result, where null means a non-parameter target.
            Boolean isFormelUebernehmenErlaubt = isFormelUebernehmenErlaubt(object);
            dataMap.put(keys.IS_FORMEL_UEBERNEHMEN_ERLAUBT.ordinal(), isFormelUebernehmenErlaubt);
            dataMap.put(keys.IS_FREIE_EINGABE_NACH_FORMEL_UND_KEIN_WIRD_BERECHNET.ordinal(),
                    isFreieEingabeNachFormelUndKeinWirdBerechnet(object));
            dataMap.put(keys.ZU_KLAEREN_VON.ordinal(), getZuKlaerenVon(object));
            // Runs the selection-list lookup a second time; it writes the chosen-entry id into the
            // map again with the same result as before.
            dataMap.put(keys.IS_KEIN_AUSWAHLLISTENWERT_VORHANDEN.ordinal(),
                    isKeinAuswahllistenwertVorhanden(dataMap, object));
            // Passes the template element with the template field: the old target value is kept
            // when formula transfer is not allowed, the row is not a lone exclusive parameter and
            // the template's value is null or an empty string.
            dataMap.put(keys.IS_ALTEN_WERT_BEIBEHALTEN.ordinal(),
                    isAltenWertBeibehalten(isFormelUebernehmenErlaubt, this.getVorlagenElement(), this.vorlagenDatenfeldEnum));
            dataMap.put(keys.ZUSATZWERT.ordinal(), getZusatzwert(object, this.zielDatenfeldEnum));
            dataMap.put(keys.ID.ordinal(), object.getId());
        }

        // Colour priority: a function element on either side clears both colours even if a later
        // test would match; then a complete pair; then a lone exclusive parameter; otherwise the
        // missing-partner colour.
        if ((getVorlagenElement() != null && getVorlagenElement().isFunktionsPaamElementTyp())
                || (getZielElement() != null && getZielElement().isFunktionsPaamElementTyp())) {
            dataMap.put(keys.BACKGROUND_VORLAGE.ordinal(), null);
            dataMap.put(keys.BACKGROUND.ordinal(), null);
        } else if (getVorlagenElement() != null && getZielElement() != null) {
            dataMap.put(keys.BACKGROUND_VORLAGE.ordinal(), COLOR_VORLAGE_ELEMENT);
            dataMap.put(keys.BACKGROUND.ordinal(), COLOR_ZIEL_ELEMENT);
        } else if ((getVorlagenElement() != null && getVorlagenElement().getIsExklusivParameter())
                || (getZielElement() != null && getZielElement().getIsExklusivParameter())) {
            // Reached only with one element missing, since a complete pair was handled above; both
            // columns get the same colour.
            dataMap.put(keys.BACKGROUND_VORLAGE.ordinal(), COLOR_EXKLUSIVER_PARAMETER);
            dataMap.put(keys.BACKGROUND.ordinal(), COLOR_EXKLUSIVER_PARAMETER);
        } else {
            // One side is missing and the present one is not exclusive.
            dataMap.put(keys.BACKGROUND_VORLAGE.ordinal(), COLOR_KEINE_VORLAGE_ODER_KEIN_ZIEL);
            dataMap.put(keys.BACKGROUND.ordinal(), COLOR_KEINE_VORLAGE_ODER_KEIN_ZIEL);
        }

        return dataMap;
    }

    /**
     * Null permission (non-parameter target) or a missing or non-parameter template gives false.
     * Example: both present, permission false, template value "" → the exclusive check is false
     * because both exist, the value counts as empty, result true.
     */
    private Boolean isAltenWertBeibehalten(final Boolean isFormelUebernehmenErlaubt, final PaamBaumelement parameter,
            final PaamManagement.DatenfeldEnum datenfeldEnum) {
        if (parameter == null || !parameter.isParameter() || isFormelUebernehmenErlaubt == null) {
            return false;
        }
        /*
         * Darf Formel übernommen werden?
         */
        if (isFormelUebernehmenErlaubt) {
            return false;
        }
        /*
         * Nur Vorlage oder nur Ziel vorhanden und dieses ist ein exklusiver Parameter
         */
        if (isOnlyOneParameterExklusivParameter()) {
            return false;
        }
        /* Nur wenn kein Wert vorhanden ist */
        Object wert = getWert(parameter, datenfeldEnum);
        // A value counts as present unless it is null or an empty String; any non-String,
        // including a number 0, counts as present.
        if (wert != null && (!(wert instanceof String) || !((String) wert).isEmpty())) {
            return false;
        }
        /*
         * wenn keine anderen Ausschluss-Kriterien greifen, wird der alte Wert beibehalten
         * */
        return true;
    }

    /**
     * True only when exactly one element exists and it is exclusive. && binds before ||, so the
     * test reads (both present) or (no present side is exclusive). Example: template null, target
     * exclusive → first part false, second part false, result true; both present and exclusive →
     * first part true, result false.
     */
    private boolean isOnlyOneParameterExklusivParameter() {
        if ((getVorlagenElement() != null && getZielElement() != null)
                || (!(getVorlagenElement() != null && getVorlagenElement().getIsExklusivParameter()))
                        && !(getZielElement() != null && getZielElement().getIsExklusivParameter())) {
            return false;
        }
        return true;
    }

    /**
     * Reads straight from the given element, not through getRealParameter, so for example a WERT
     * formula on an ordinary parameter is still found. Returns null when that field has no formula
     * or the field is not one of the eight listed.
     */
    private Long getFormelId(final PaamBaumelement object, final PaamManagement.DatenfeldEnum datenfeldEnum) {
        switch (datenfeldEnum) {
        case FORMEL_INTERN_EXTERN:
            if (object.getParameterFormelInternNachExtern() != null) {
                return object.getParameterFormelInternNachExtern().getId();
            }
            break;
        case FORMEL_EXTERN_INTERN:
            if (object.getParameterFormelExternNachIntern() != null) {
                return object.getParameterFormelExternNachIntern().getId();
            }
            break;
        case MINIMUM:
            if (object.getParameterFormelMinimum() != null) {
                return object.getParameterFormelMinimum().getId();
            }
            break;
        case MAXIMUM:
            if (object.getParameterFormelMaximum() != null) {
                return object.getParameterFormelMaximum().getId();
            }
            break;
        case LOKALER_STANDARD:
            if (object.getParameterFormelLokalerStandard() != null) {
                return object.getParameterFormelLokalerStandard().getId();
            }
            break;
        case DEFAULT:
            if (object.getParameterFormelDefault() != null) {
                return object.getParameterFormelDefault().getId();
            }
            break;
        case IMPORTIERTER_WERT:
            if (object.getParameterFormelImportierterWert() != null) {
                return object.getParameterFormelImportierterWert().getId();
            }
            break;
        case WERT:
            if (object.getParameterFormelWert() != null) {
                return object.getParameterFormelWert().getId();
            }
            break;
        default:
            break;
        }

        return null;
    }

    /**
     * Null for a non-parameter target. A lone exclusive parameter is never allowed, the
     * constructor flag allows everything else, and otherwise only a FORMEL processing type with an
     * empty target value allows the transfer.
     */
    private Boolean isFormelUebernehmenErlaubt(final PaamBaumelement parameter) {
        if (!parameter.isParameter()) {
            return null;
        }
        /*
         * Nur Vorlage oder nur Ziel vorhanden und dieses ist ein exklusiver Parameter
         */
        if (isOnlyOneParameterExklusivParameter()) {
            return false;
        }

        if (this.isFormelUebernehmenErlaubt) {
            return true;
        }
        // The type is looked up on the target with the template's data field; when that yields
        // nothing and missing types may be ignored, the template's own type for that field is used
        // instead.
        ParameterVerarbeitungstyp verarbeitungstyp = getVerarbeitungstyp(parameter, this.vorlagenDatenfeldEnum);

        if (verarbeitungstyp == null && this.isVerarbeitungstypFehltIgnorieren) {
            verarbeitungstyp = getVerarbeitungstyp(this.vorlagenElement, this.vorlagenDatenfeldEnum);
        }
        /*
         * Nur beim Verarbeitungstyp Formel darf die Formel übernommen werden
         */
        if (ParameterVerarbeitungstyp.FORMEL.equals(verarbeitungstyp)) {
            /*
             * Nur wenn das zu überschreibende Feld noch keinen Wert hat
             */
            Object zuUeberschreibenderWert = getWert(parameter, this.zielDatenfeldEnum);
            // Same emptiness rule as in isAltenWertBeibehalten: only null or an empty String
            // leaves the field open for the formula.
            if (zuUeberschreibenderWert != null && (!(zuUeberschreibenderWert instanceof String) || !((String) zuUeberschreibenderWert).isEmpty())) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Only LOKALER_STANDARD, DEFAULT and WERT carry a Zusatzwert; it is read from the element
     * directly, not through getRealParameter.
     */
    private String getZusatzwert(final PaamBaumelement parameter, final PaamManagement.DatenfeldEnum datenfeldEnum) {
        if (!parameter.isParameter() || isOnlyOneParameterExklusivParameter()) {
            return null;
        }
        switch (datenfeldEnum) {
        case LOKALER_STANDARD:
            return parameter.getParameterZusatzwertLokalerStandard();
        case DEFAULT:
            return parameter.getParameterZusatzwertDefault();
        case WERT:
            return parameter.getParameterZusatzwert();
        default:
            return null;
        }
    }

    /**
     * Null for a non-parameter target. True only when both elements exist, the target field uses a
     * selection list, and either the target has no list container or no entry matches the template
     * value; every other case gives false.
     */
    private Boolean isKeinAuswahllistenwertVorhanden(final Map<Integer, Object> dataMap, final PaamBaumelement parameter) {
        if (!parameter.isParameter()) {
            return null;
        }
        PaamBaumelement vorlagenElement = this.getVorlagenElement();
        PaamBaumelement zielElement = this.getZielElement();
        if (vorlagenElement != null && zielElement != null) {
            ParameterVerarbeitungstyp verarbeitungstypZiel = getVerarbeitungstyp(zielElement, this.zielDatenfeldEnum);
            if (ParameterVerarbeitungstyp.AUSWAHLLISTE.equals(verarbeitungstypZiel)) {
                /* Ohne Auswahllistencontainer gibt es keinen Auswahllistenwert */
                PaamParameterAuswahllistencontainer container = zielElement.getPaamParameterAuswahllistencontainer();
                if (container != null) {
                    // Passing null is enough: getRealAuswahllistenWert replaces the argument with
                    // the template value before comparing.
                    Object realAuswahllistenWert = getRealAuswahllistenWert(null, dataMap);
                    if (realAuswahllistenWert != null) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the template value in the target's selection list and returns the matching entry's
     * value in the list's own type. Null when an element is missing, the target field is not a
     * selection list, there is no container or nothing matches. The argument is overwritten before
     * use. On a match, the id of the entry's tree element, if any, is stored in the map for
     * doDatenUebertragen.
     */
    private Object getRealAuswahllistenWert(Object zuUebertragenderWert, final Map<Integer, Object> dataMap) {
        PaamBaumelement vorlagenElement = this.getVorlagenElement();
        PaamBaumelement zielElement = this.getZielElement();

        if (vorlagenElement != null && zielElement != null) {
            ParameterVerarbeitungstyp verarbeitungstypZiel = getVerarbeitungstyp(zielElement, this.zielDatenfeldEnum);
            if (ParameterVerarbeitungstyp.AUSWAHLLISTE.equals(verarbeitungstypZiel)) {
                /* Ohne Auswahllistencontainer gibt es keinen Auswahllistenwert */
                PaamParameterAuswahllistencontainer container = zielElement.getPaamParameterAuswahllistencontainer();
                if (container != null) {
                    zuUebertragenderWert = getWert(vorlagenElement, this.vorlagenDatenfeldEnum);

                    List<ParameterAuswahlelementInterface> allPaamParameterAuswahllistenelemente = container.getAllParameterAuswahllistenelemente(zielElement, false);

                    for (ParameterAuswahlelementInterface paamParameterAuswahlelement : allPaamParameterAuswahllistenelemente) {
                        Object wert = paamParameterAuswahlelement.getWert();

                        // Exact match first, compared with ObjectUtils.equals; the first matching
                        // entry in list order wins and ends the search.
                        if (ObjectUtils.equals(zuUebertragenderWert, wert)) {
                            if (paamParameterAuswahlelement.getPaamBaumelement() != null) {
                                dataMap.put(keys.GEWAEHLTES_OBJECT_DES_AUSWAHLELEMENT_ID_VORLAGE.ordinal(),
                                        paamParameterAuswahlelement.getPaamBaumelement().getId());
                            }
                            return zuUebertragenderWert;
                        } else if (zuUebertragenderWert instanceof Double) {
                            Double doubleZuUebertragenderWert = (Double) zuUebertragenderWert;
                            if (wert instanceof Integer) {
                                int intValue = doubleZuUebertragenderWert.intValue();
                                if (doubleZuUebertragenderWert.doubleValue() == intValue && String.valueOf(intValue).equals(String.valueOf(wert))) {
                                    if (paamParameterAuswahlelement.getPaamBaumelement() != null) {
                                        dataMap.put(keys.GEWAEHLTES_OBJECT_DES_AUSWAHLELEMENT_ID_VORLAGE.ordinal(),
                                                paamParameterAuswahlelement.getPaamBaumelement().getId());
                                    }
                                    // The converted int is returned, not the Double, so the
                                    // preview shows the value in the list's type.
                                    return intValue;
                                }
                            } else if (wert instanceof Long) {
                                // Same test with long for entries stored as Long.
                                long longValue = doubleZuUebertragenderWert.longValue();
                                if (doubleZuUebertragenderWert.doubleValue() == longValue && String.valueOf(longValue).equals(String.valueOf(wert))) {
                                    if (paamParameterAuswahlelement.getPaamBaumelement() != null) {
                                        dataMap.put(keys.GEWAEHLTES_OBJECT_DES_AUSWAHLELEMENT_ID_VORLAGE.ordinal(),
                                                paamParameterAuswahlelement.getPaamBaumelement().getId());
                                    }
                                    return longValue;
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Null for a non-parameter. For an element that is neither an Anlagen element nor exclusive,
     * the value comes from its original when one exists; otherwise from the element itself.
     */
    private ParameterZuKlaerenVonTyp getZuKlaerenVon(final PaamBaumelement parameter) {
        if (!parameter.isParameter()) {
            return null;
        }

        ParameterZuKlaerenVonTyp parameterZuKlaerenVonTypEnum = parameter.getParameterZuKlaerenVonTypEnum();

        if (!parameter.getIsAnlagenPaamBaumelement() && !parameter.getIsExklusivParameter()) {
            if (parameter.getOriginal() != null) {
                parameterZuKlaerenVonTypEnum = parameter.getOriginal().getParameterZuKlaerenVonTypEnum();
            }
        }

        return parameterZuKlaerenVonTypEnum;
    }

    /**
     * Null for a non-parameter target. True when both exist, the template field is FREIE_EINGABE,
     * the target field is FORMEL, and the template value is anything but the exact text "wird
     * berechnet", including null.
     */
    private Boolean isFreieEingabeNachFormelUndKeinWirdBerechnet(final PaamBaumelement parameter) {
        if (!parameter.isParameter()) {
            return null;
        }
        PaamBaumelement vorlagenElement = this.getVorlagenElement();
        PaamBaumelement zielElement = this.getZielElement();

        if (vorlagenElement != null && zielElement != null) {
            ParameterVerarbeitungstyp verarbeitungstypVorlage = getVerarbeitungstyp(vorlagenElement, this.vorlagenDatenfeldEnum);
            ParameterVerarbeitungstyp verarbeitungstypZiel = getVerarbeitungstyp(zielElement, this.zielDatenfeldEnum);

            if (verarbeitungstypVorlage != null && ParameterVerarbeitungstyp.FREIE_EINGABE.equals(verarbeitungstypVorlage)
                    && ParameterVerarbeitungstyp.FORMEL.equals(verarbeitungstypZiel)) {
                Object wert = getWert(vorlagenElement, this.vorlagenDatenfeldEnum);

                // Compared with equals, so any non-String value differs from the text and gives
                // true.
                if (wert == null || !wert.equals("wird berechnet")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null for a non-parameter; a null processing type counts as not being a formula.
     */
    private Boolean isZielEineFormel(final PaamBaumelement parameter, final PaamManagement.DatenfeldEnum datenfeldEnum) {
        if (!parameter.isParameter()) {
            return null;
        }
        return (getVerarbeitungstyp(parameter, datenfeldEnum) == null ? false
                : getVerarbeitungstyp(parameter, datenfeldEnum).equals(ParameterVerarbeitungstyp.FORMEL));
    }

    /**
     * Resolves the element that carries the field first. A null result, for example WERT on an
     * ordinary parameter or DEFAULT on an exclusive one, gives a null type. Both formula fields
     * report FORMEL whenever that element exists; the other fields read their own type property.
     */
    private ParameterVerarbeitungstyp getVerarbeitungstyp(PaamBaumelement object, final PaamManagement.DatenfeldEnum datenfeldEnum) {
        object = getRealParameter(object, datenfeldEnum);

        switch (datenfeldEnum) {
        case FORMEL_INTERN_EXTERN:
        case FORMEL_EXTERN_INTERN:
            if (object != null) {
                return ParameterVerarbeitungstyp.FORMEL;
            }
            break;
        case MINIMUM:
            if (object != null) {
                return object.getParameterVerarbeitungstypMinimumEnum();
            }
            break;
        case MAXIMUM:
            if (object != null) {
                return object.getParameterVerarbeitungstypMaximumEnum();
            }
            break;
        case LOKALER_STANDARD:
            if (object != null) {
                return object.getParameterVerarbeitungstypLokalerStandardEnum();
            }
            break;
        case DEFAULT:
            if (object != null) {
                return object.getParameterVerarbeitungstypDefaultEnum();
            }
            break;
        case IMPORTIERTER_WERT:
            if (object != null) {
                return object.getParameterVerarbeitungstypImportierterWertEnum();
            }
            break;
        case WERT:
            if (object != null) {
                return object.getParameterVerarbeitungstypEnum();
            }
            break;
        default:
            return null;
        }

        return null;
    }

    /**
     * Preview of what the target would receive: the template value, unless the selection-list
     * lookup finds a match, in which case the list's value (possibly converted to Integer or Long)
     * is shown. The lookup reads the instance fields rather than the argument.
     */
    private Object getWertErgebnisVorschau(final PaamBaumelement object, final PaamManagement.DatenfeldEnum datenfeldEnum,
            final Map<Integer, Object> dataMap) {
        Object wert = getWert(object, datenfeldEnum);
        Object realAuswahllistenWert = getRealAuswahllistenWert(null, dataMap);

        if (realAuswahllistenWert != null) {
            return realAuswahllistenWert;
        }

        return wert;
    }

    /**
     * Formula fields have no plain value and return null, as do unknown fields and elements that
     * resolve to null.
     */
    private Object getWert(PaamBaumelement object, final PaamManagement.DatenfeldEnum datenfeldEnum) {
        object = getRealParameter(object, datenfeldEnum);

        Object realWert = null;

        switch (datenfeldEnum) {
        case FORMEL_INTERN_EXTERN:
        case FORMEL_EXTERN_INTERN:
            return null;
        case MINIMUM:
            if (object != null) {
                realWert = object.getParameterMinimumExtern();
            }
            break;
        case MAXIMUM:
            if (object != null) {
                realWert = object.getParameterMaximumExtern();
            }
            break;
        case LOKALER_STANDARD:
            if (object != null) {
                realWert = object.getParameterLokalerStandardExtern();
            }
            break;
        case DEFAULT:
            if (object != null) {
                realWert = object.getParameterDefaultExtern();
            }
            break;
        case IMPORTIERTER_WERT:
            if (object != null) {
                realWert = object.getParameterImportierterWertExtern();
            }
            break;
        case WERT:
            if (object != null) {
                realWert = object.getParameterWertExtern();
            }
            break;

        default:
            realWert = null;
            break;
        }

        return realWert;
    }

    /**
     * Maps an element and a data field to the element that holds that field; non-parameters give
     * null. An exclusive parameter holds everything except DEFAULT and LOKALER_STANDARD. An
     * Anlagen element keeps formulas, IMPORTIERTER_WERT and WERT itself but takes MINIMUM,
     * MAXIMUM, DEFAULT and LOKALER_STANDARD from its system counterpart. Any other parameter holds
     * everything except WERT. Exclusive is checked first, so an element that is both is treated as
     * exclusive.
     */
    private PaamBaumelement getRealParameter(final PaamBaumelement object, final PaamManagement.DatenfeldEnum datenfeldEnum) {
        if (object == null) {
            return null;
        }
        PaamBaumelement objectFuerFormelInternExtern = null;
        PaamBaumelement objectFuerFormelExternIntern = null;
        PaamBaumelement objectFuerMinimum = null;
        PaamBaumelement objectFuerMaximum = null;
        PaamBaumelement objectFuerDefault = null;
        PaamBaumelement objectFuerLokalerStandard = null;
        PaamBaumelement objectFuerImportierterWert = null;
        PaamBaumelement objectFuerWert = null;

        if (!object.isParameter()) {
            return null;
        }

        if (object.getIsExklusivParameter()) {
            objectFuerFormelInternExtern = object;
            objectFuerFormelExternIntern = object;
            objectFuerMinimum = object;
            objectFuerMaximum = object;
            objectFuerDefault = null;
            objectFuerLokalerStandard = null;
            objectFuerImportierterWert = object;
            objectFuerWert = object;
        } else if (object.getIsAnlagenPaamBaumelement()) {
            // Needs the management field, so this path works only on the instance built from
            // elements.
            PaamBaumelement systemPendantOfParameter = this.getPaamManagement().getSystemPendantOfParameter(object);
            objectFuerFormelInternExtern = object;
            objectFuerFormelExternIntern = object;
            objectFuerMinimum = systemPendantOfParameter;
            objectFuerMaximum = systemPendantOfParameter;
            objectFuerDefault = systemPendantOfParameter;
            objectFuerLokalerStandard = systemPendantOfParameter;
            objectFuerImportierterWert = object;
            objectFuerWert = object;
        } else {
            objectFuerFormelInternExtern = object;
            objectFuerFormelExternIntern = object;
            objectFuerMinimum = object;
            objectFuerMaximum = object;
            objectFuerDefault = object;
            objectFuerLokalerStandard = object;
            objectFuerImportierterWert = object;
            objectFuerWert = null;
        }

        switch (datenfeldEnum) {
        case FORMEL_INTERN_EXTERN:
            return objectFuerFormelInternExtern;
        case FORMEL_EXTERN_INTERN:
            return objectFuerFormelExternIntern;
        case MINIMUM:
            return objectFuerMinimum;
        case MAXIMUM:
            return objectFuerMaximum;
        case LOKALER_STANDARD:
            return objectFuerLokalerStandard;
        case DEFAULT:
            return objectFuerDefault;
        case IMPORTIERTER_WERT:
            return objectFuerImportierterWert;
        case WERT:
            return objectFuerWert;
        default:
            return null;
        }
    }

    /**
     * Built only from the map, so it works on both kinds of instance; shape: template structure
     * number, name and (number), "=>", then the same three for the target, where a missing number
     * prints as -1.
     */
    @Override
    public String toString() {
        return getStrukturnummerFullVorlage() + " " + getNameVorlage() + " (" + getNummerVorlage() + ") => "
                + getStrukturnummerFull() + " " + getName() + " (" + getNummer() + ")";
    }

    public PaamManagement.DatenfeldEnum getVorlagenDatenfeldEnum() {
        return (PaamManagement.DatenfeldEnum) getObject(keys.VORLAGEN_DATENFELD_ENUM.ordinal());
    }

    public PaamManagement.DatenfeldEnum getZielDatenfeldEnum() {
        return (PaamManagement.DatenfeldEnum) getObject(keys.ZIEL_DATENFELD_ENUM.ordinal());
    }

    /**
     * Holt aus dem übergebenen {@link DataServer} das PaamBaumelement der Vorlage.
     *
     * @param dataServer
     *            Der {@link DataServer}
     * @return Das Paam Element oder null
     */
    public PaamBaumelement getVorlagenElement(final DataServer dataServer) {
        // A missing id and -1 both mean there is no template; otherwise the object with that id is
        // fetched from the DataServer and cast.
        Number idNumber = getNumber(keys.ID_VORLAGE.ordinal());
        Long number = idNumber != null ? idNumber.longValue() : null;
        if (number != null && number == -1) {
            number = null;
        }
        if (number == null) {
            return null;
        }
        return (PaamBaumelement) dataServer.getObject(number.longValue());
    }

    /**
     * Holt aus dem übergebenen {@link DataServer} das PaamBaumelement des Ziels.
     *
     * @param dataServer
     *            Der {@link DataServer}
     * @return Das Paam Element oder null
     */
    public PaamBaumelement getZielElement(final DataServer dataServer) {
        // Same lookup as for the template, using the target id.
        Number idNumber = getNumber(keys.ID.ordinal());
        Long number = idNumber != null ? idNumber.longValue() : null;
        if (number != null && number == -1) {
            number = null;
        }
        if (number == null) {
            return null;
        }
        return (PaamBaumelement) dataServer.getObject(number.longValue());
    }

    /**
     * liefert das Icon der Vorlage oder null.
     *
     * @return das Icon der Vorlage oder null
     */
    public Object getIconVorlage() {
        return getObject(keys.ICON_VORLAGE.ordinal());
    }

    /**
     * liefert Strukturnummer der Vorlage, niemals null.
     *
     * @return Strukturnummer der Vorlage, niemals null
     */
    public String getStrukturnummerFullVorlage() {
        return getString(keys.STRUKTURNUMMER_VORLAGE.ordinal());
    }

    /**
     * liefert das Kurzzeichen der Vorlage, niemals null.
     *
     * @return das Kurzzeichen der Vorlage, niemals null
     */
    public String getKurzzeichenVorlage() {
        return getString(keys.KURZZEICHEN_VORLAGE.ordinal());
    }

    /**
     * liefert die Nummer der Vorlage oder -1.
     *
     * @return die Nummer der Vorlage oder -1
     */
    public long getNummerVorlage() {
        // Read from the raw map and cast to Long; an absent entry means no template and gives -1.
        Object object = getDataMap().get(keys.NUMMER_VORLAGE.ordinal());
        if (object == null) {
            return -1L;
        } else {
            return (Long) object;
        }
    }

    /**
     * liefert den Name der Vorlage, niemals null.
     *
     * @return der Name der Vorlage, niemals null
     */
    public String getNameVorlage() {
        return getString(keys.NAME_VORLAGE.ordinal());
    }

    /**
     * liefert den zu übertragenden Wert der Vorlage oder null.
     *
     * @return der zu übertragende Wert der Vorlage oder null
     */
    public Object getZuUebertragenderWert() {
        return getObject(keys.ZU_UEBERTRAGENDER_WERT.ordinal());
    }

    /**
     * liefert die Verarbeitungsmetode der Vorlage oder null.
     *
     * @return die Verarbeitungsmetode der Vorlage oder null
     */
    public ParameterVerarbeitungstyp getVerarbeitungstypVorlage() {
        return (ParameterVerarbeitungstyp) getObject(keys.VERARBEITUNGSTYP_VORLAGE.ordinal());
    }

    /**
     * liefert, ob die Vorlage eine Kategorie ist, niemals null.
     *
     * @return ob die Vorlage eine Kategorie ist, niemals null
     */
    public boolean getIsKategorieVorlage() {
        return getBool(keys.IS_KATEGORIE_VORLAGE.ordinal());
    }

    /**
     * liefert, ob die Vorlage ein Unterelement ist, niemals null.
     *
     * @return ob die Vorlage ein Unterelement ist, niemals null
     */
    public boolean getIsUnterelementVorlage() {
        return getBool(keys.IS_UNTERELEMENT_VORLAGE.ordinal());
    }

    /**
     * liefert die Hintergrundfarbe der Vorlage oder null.
     *
     * @return die Hintergrundfarbe der Vorlage oder null
     */
    public Color getBackgroundVorlage() {
        // Null both when the key is absent and for rows with a function element, whose colours are
        // stored as null.
        return (Color) getDataMap().get(keys.BACKGROUND_VORLAGE.ordinal());
    }

    // Ziel

    /**
     * liefert das Icon des Ziels oder null.
     *
     * @return das Icon des Ziels oder null
     */
    public Object getIcon() {
        return getObject(keys.ICON.ordinal());
    }

    /**
     * liefert die Strukturnummer des Ziels, niemals null.
     *
     * @return die Strukturnummer des Ziels, niemals null
     */
    public String getStrukturnummerFull() {
        return getString(keys.STRUKTURNUMMER.ordinal());
    }

    /**
     * liefert das Kurzzeichen des Ziels, niemals null.
     *
     * @return das Kurzzeichen des Ziels, niemals null
     */
    public String getKurzzeichen() {
        return getString(keys.KURZZEICHEN.ordinal());
    }

    /**
     * liefert die Nummer des Ziels oder -1.
     *
     * @return die Nummer des Ziels oder -1
     */
    public long getNummer() {
        Object object = getDataMap().get(keys.NUMMER.ordinal());
        if (object == null) {
            return -1L;
        } else {
            return (Long) object;
        }
    }

    /**
     * liefert der Name des Ziels, niemals null.
     *
     * @return der Name des Ziels, niemals null
     */
    public String getName() {
        return getString(keys.NAME.ordinal());
    }

    /**
     * liefert den zu überschreibenden Wert des Ziels oder null.
     *
     * @return den zu überschreibenden Wert des Ziels oder null
     */
    public Object getZuUeberschreibenderWert() {
        return getObject(keys.ZU_UEBERSCHREIBENDER_WERT.ordinal());
    }

    /**
     * liefert den Ergebniswert der Übernahme oder null.
     *
     * @return den Ergebniswert der Übernahme oder null
     */
    public Object getErgebnisWert() {
        return getObject(keys.ERGEBNIS_WERT.ordinal());
    }

    /**
     * liefert die Verarbeitungsmetode des Ziels oder null.
     *
     * @return die Verarbeitungsmetode des Ziels oder null
     */
    public ParameterVerarbeitungstyp getVerarbeitungstyp() {
        return (ParameterVerarbeitungstyp) getObject(keys.VERARBEITUNGSTYP.ordinal());
    }

    /**
     * liefert, ob das Ziel eine Kategorie ist, niemals null.
     *
     * @return ob das Ziel eine Kategorie ist, niemals null
     */
    public boolean getIsKategorie() {
        return getBool(keys.IS_KATEGORIE.ordinal());
    }

    /**
     * liefert, ob das Ziel ein Unterelement ist, niemals null.
     *
     * @return ob das Ziel ein Unterelement ist, niemals null
     */
    public boolean getIsUnterelement() {
        return getBool(keys.IS_UNTERELEMENT.ordinal());
    }

    /**
     * liefert die Hintergrundfarbe des Ziels oder null.
     *
     * @return die Hintergrundfarbe des Ziels oder null
     */
    public Color getBackground() {
        return (Color) getDataMap().get(keys.BACKGROUND.ordinal());
    }

    // Vorlage oder Ziel

    /**
     * liefert, ob entweder die Vorlage oder das Ziel (aber nicht beide) ein exklusiver Parameter ist, niemals null.
     *
     * @return ob entweder die Vorlage oder das Ziel ein exklusiver Parameter ist, niemals null
     */
    public boolean getIsExklusivParameter() {
        // Exclusive-or of the two stored flags. Example: template exclusive, target not → true;
        // both exclusive → false.
        return getBool(keys.IS_EXKLUSIVPARAMETER_VORLAGE.ordinal()) && !getBool(keys.IS_EXKLUSIVPARAMETER.ordinal())
                || !getBool(keys.IS_EXKLUSIVPARAMETER_VORLAGE.ordinal()) && getBool(keys.IS_EXKLUSIVPARAMETER.ordinal());
    }

    // Vorlage und Ziel

    /**
     * liefert, ob die Daten übernommen werden sollen, niemals null.
     *
     * @return Boolean, ob die Daten übernommen werden sollen, niemals null
     */
    public boolean getIsDatenuebernehmen() {
        return getBool(keys.IS_DATENUEBERNEHMEN.ordinal());
    }

    /**
     * The setters write straight into the map and overwrite the false defaults set by
     * provideDataMap.
     */
    public void setDatenuebernehmen(final boolean isDatenuebernehmen) {
        getDataMap().put(keys.IS_DATENUEBERNEHMEN.ordinal(), isDatenuebernehmen);
    }

    /**
     * liefert, ob der Zusatzwert übernommen werden soll, niemals null.
     *
     * @return ob der Zusatzwert übernommen werden soll, niemals null
     */
    public boolean getIsZusatzwertUebernehmen() {
        return getBool(keys.IS_ZUSATZWERT_UEBERNEHMEN.ordinal());
    }

    public void setZusatzwertUebernehmen(final boolean isZusatzwertUebernehmen) {
        getDataMap().put(keys.IS_ZUSATZWERT_UEBERNEHMEN.ordinal(), isZusatzwertUebernehmen);
    }

    /**
     * liefert, ob Freitext A übernommen werden soll, niemals null.
     *
     * @return ob der Freitext übernommen werden soll, niemals null
     */
    public boolean getIsTextAUebernehmen() {
        return getBool(keys.IS_TEXT_A_UEBERNEHMEN.ordinal());
    }

    public void setTextAUebernehmen(final boolean isZusatzwertUebernehmen) {
        getDataMap().put(keys.IS_TEXT_A_UEBERNEHMEN.ordinal(), isZusatzwertUebernehmen);
    }

    /**
     * ob der akute Verarbeitungstyp wie in der Vorlage gesetzt werden soll.
     *
     * @return ob der akute Verarbeitungstyp wie in der Vorlage gesetzt werden soll
     */
    public boolean isVerarbeitungstypFehltIgnorieren() {
        // Read from the map, so it reflects later setter calls, not the constructor field.
        return super.getBool(keys.IS_VERARBEITUNGSTYP_FEHLT_IGNORIEREN.ordinal());
    }

    public void setVerarbeitungstypFehltIgnorieren(final boolean isVerarbeitungstypFehltIgnorieren) {
        getDataMap().put(keys.IS_VERARBEITUNGSTYP_FEHLT_IGNORIEREN.ordinal(), isVerarbeitungstypFehltIgnorieren);
    }

    /**
     * liefert, ob der nicht-relevante-Parameter geändert werden soll.
     *
     * @return ob der nicht-relevante-Parameter geändert werden soll
     */
    public boolean getIsNichtRelevanterParameterAendern() {
        return super.getBool(keys.IS_NICHT_RELEVANTER_PARAMETER_AENDERN.ordinal());
    }

    public void setNichtRelevanterParameterAendern(final boolean isNichtRelevanterParameterAendern) {
        getDataMap().put(keys.IS_NICHT_RELEVANTER_PARAMETER_AENDERN.ordinal(), isNichtRelevanterParameterAendern);
    }

    /**
     * liefert, ob die Vorlage oder das Ziel ein Parameter ist, niemals null.
     *
     * @return ob die Vorlage oder das Ziel ein Parameter ist, niemals null
     */
    public boolean getIsParameter() {
        // True when either side is a parameter.
        return (getBool(keys.IS_PARAMETER_VORLAGE.ordinal()) || getBool(keys.IS_PARAMETER.ordinal()));
    }

    public ParameterZuKlaerenVonTyp getZuKlaerenVon() {
        return (ParameterZuKlaerenVonTyp) getObject(keys.ZU_KLAEREN_VON.ordinal());
    }

    /**
     * These Boolean getters return null when the key was never written, for example when no target
     * exists, or when the target is not a parameter, so callers check for null before unboxing, as
     * doDatenUebertragen does.
     */
    public Boolean isFreieEingabeNachFormelUndKeinWirdBerechnet() {
        return (Boolean) getObject(keys.IS_FREIE_EINGABE_NACH_FORMEL_UND_KEIN_WIRD_BERECHNET.ordinal());
    }

    public Boolean isZielEineFormel() {
        return (Boolean) getObject(keys.IS_ZIEL_EINE_FORMEL.ordinal());
    }

    public Boolean isFormelUebernehmenErlaubt() {
        return (Boolean) getObject(keys.IS_FORMEL_UEBERNEHMEN_ERLAUBT.ordinal());
    }

    public Boolean isKeinAuswahllistenwertVorhanden() {
        return (Boolean) getObject(keys.IS_KEIN_AUSWAHLLISTENWERT_VORHANDEN.ordinal());
    }

    public Boolean isAltenWertBeibehalten() {
        // Unlike the other Boolean getters, this one turns a missing entry into false.
        Boolean isAltenWertBeibehalten = (Boolean) getObject(keys.IS_ALTEN_WERT_BEIBEHALTEN.ordinal());
        if (isAltenWertBeibehalten == null) {
            isAltenWertBeibehalten = false;
        }
        return isAltenWertBeibehalten;
    }

    public boolean isZielSystemInPdm() {
        // Unboxed directly; provideDataMap writes this key in every case.
        return (Boolean) getObject(keys.IS_ZIEL_SYSTEM_IM_PDM.ordinal());
    }

    public String getZusatzwertVorlage() {
        return super.getString(keys.ZUSATZWERT_VORLAGE.ordinal());
    }

    public String getZusatzwert() {
        return super.getString(keys.ZUSATZWERT.ordinal());
    }

    public String getTextAVorlage() {
        return super.getString(keys.TEXT_A_VORLAGE.ordinal());
    }

    @SuppressWarnings("unused")
    private PaamParameterAuswahllistencontainer getAuswahllistencontainer(final DataServer dataServer) {
        Number number = getNumber(keys.AUSWAHLLISTENCONTAINER_ID_VORLAGE.ordinal());
        if (number != null) {
            return (PaamParameterAuswahllistencontainer) dataServer.getObject(number.longValue());
        }
        return null;
    }

    /**
     * Id stored by getRealAuswahllistenWert when the matched entry has a tree element; null when
     * nothing matched.
     */
    private PaamBaumelement getGewaehltesAuswahlelement(final DataServer dataServer) {
        Number number = getNumber(keys.GEWAEHLTES_OBJECT_DES_AUSWAHLELEMENT_ID_VORLAGE.ordinal());
        if (number != null) {
            return (PaamBaumelement) dataServer.getObject(number.longValue());
        }
        return null;
    }

    /**
     * Id of the template's formula for its field, as stored from getFormelId.
     */
    private Formel getFormel(final DataServer dataServer) {
        Number number = getNumber(keys.FORMEL_ID_VORLAGE.ordinal());
        if (number != null) {
            return (Formel) dataServer.getObject(number.longValue());
        }
        return null;
    }

    /**
     * Führt das Übertragen des TextA durch.
     *
     * @param dataServer
     *            Der DataServer.
     */
    public void doTextAUebernehmen(final DataServer dataServer) {
        // The target is looked up through the DataServer on every call, here once for the check
        // and once for use.
        if (getZielElement(dataServer) == null) {
            return;
        }
        PaamBaumelement zielElement = getZielElement(dataServer);
        zielElement.setParameterTextA(getTextAVorlage());
    }

    /**
     * Führt das Ändern des nicht relevanten Parameters durch.
     *
     * @param dataServer
     *            Der DataServer.
     */
    public void doNichtRelevanterParameterAendern(final DataServer dataServer) {
        // Only the WERT field is handled. A result of "n/a" marks the target not relevant and not
        // a customer parameter; any other result makes a target that was marked not relevant
        // relevant again, but only when the template itself is relevant.
        if (getZielElement(dataServer) == null) {
            return;
        }
        PaamBaumelement vorlagenElement = this.getVorlagenElement(dataServer);
        PaamBaumelement zielElement = this.getZielElement(dataServer);

        Object zuUebertragenderWert = getErgebnisWert();
        switch (getZielDatenfeldEnum()) {
        case WERT:
            if (ObjectUtils.equals(zuUebertragenderWert, "n/a")) {
                zielElement.setIsParameterNichtRelevant(true);
                zielElement.setIsKundenparameter(false);
            } else {
                if (vorlagenElement != null && zielElement != null) {
                    if (!vorlagenElement.getIsParameterNichtRelevant() &&
                            zielElement.getIsParameterNichtRelevant() &&
                            !ObjectUtils.equals(zuUebertragenderWert, "n/a")) {
                        zielElement.setIsParameterNichtRelevant(false);
                    }
                } else {
                    // Without both elements nothing changes; the debug message states which side
                    // is missing and shows the number of the side that exists.
                    String text = (vorlagenElement == null ? "Vorlage ist NULL!" : "Vorlage vorhanden (" + vorlagenElement.getNummer() + ")!") + " ... " +
                            (zielElement == null ? "Ziel ist NULL!" : "Ziel vorhanden (" + zielElement.getNummer() + ")!");
                    log.debug(text);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Führt das Übertragen des Zusatzwertes durch.
     *
     * @param dataServer
     *            Der DataServer.
     */
    public void doZusatzwertUebertragen(final DataServer dataServer) {
        // Copies the template's Zusatzwert into the field matching the target data field; all
        // other fields are ignored.
        if (getZielElement(dataServer) == null) {
            return;
        }
        PaamBaumelement zielElement = this.getZielElement(dataServer);

        switch (getZielDatenfeldEnum()) {
        case LOKALER_STANDARD:
            zielElement.setParameterZusatzwertLokalerStandard(getZusatzwertVorlage());
            break;
        case DEFAULT:
            zielElement.setParameterZusatzwertDefault(getZusatzwertVorlage());
            break;
        case WERT:
            zielElement.setParameterZusatzwert(getZusatzwertVorlage());
            break;
        default:
            break;
        }
    }

    /**
     * Applies the transfer to the target, stopping early in this order: no target; target field is
     * a formula and formula transfer is not allowed; target uses a selection list without a
     * matching entry; no processing type and missing types may not be ignored. It then either
     * stores the template formula or writes the preview value according to the processing type.
     */
    public void doDatenUebertragen(final DataServer dataServer) {
        if (getZielElement(dataServer) == null) {
            return;
        }
        if (isZielEineFormel() != null && isZielEineFormel()) {
            if (isFormelUebernehmenErlaubt() == null || !isFormelUebernehmenErlaubt()) {
                return;
            }
        }

        if (isKeinAuswahllistenwertVorhanden() != null && isKeinAuswahllistenwertVorhanden()) {
            return;
        }

        ParameterVerarbeitungstyp verarbeitungstyp = getVerarbeitungstyp();
        // A missing target type falls back to the template type only when allowed; the template
        // type may itself be null, which ends the value branch below.
        if (verarbeitungstyp == null && !isVerarbeitungstypFehltIgnorieren()) {
            return;
        } else if (verarbeitungstyp == null && isVerarbeitungstypFehltIgnorieren()) {
            verarbeitungstyp = getVerarbeitungstypVorlage();
        }

        PaamBaumelement zielElement = this.getZielElement(dataServer);

        Formel formel = getFormel(dataServer);

        // The preview value, already converted to the list's type when a list entry matched.
        Object zuUebertragenderWert = getErgebnisWert();
        PaamBaumelement gewaehltesAuswahlelement = getGewaehltesAuswahlelement(dataServer);

        // The names of ABB and KUNDE as values are not transferred as data: they set the target's
        // to-be-clarified-by value and clear both value and chosen entry, so unless a formula is
        // transferred the value branch below returns without writing anything.
        if (ParameterZuKlaerenVonTyp.ABB.getName().equals(zuUebertragenderWert)) {
            /* weder Formel noch Wert */
            zielElement.setParameterZuKlaerenVonTypEnum(ParameterZuKlaerenVonTyp.ABB);
            zuUebertragenderWert = null;
            gewaehltesAuswahlelement = null;
        }
        if (ParameterZuKlaerenVonTyp.KUNDE.getName().equals(zuUebertragenderWert)) {
            /* weder Formel noch Wert */
            zielElement.setParameterZuKlaerenVonTypEnum(ParameterZuKlaerenVonTyp.KUNDE);
            zuUebertragenderWert = null;
            gewaehltesAuswahlelement = null;
        }

        // Formula branch: taken only when allowed and the template had a formula on its field; no
        // plain value is written then.
        if (isFormelUebernehmenErlaubt() != null && isFormelUebernehmenErlaubt() && formel != null) {

            PaamElement parameterPaketierungsparentVorlage = getVorlagenElement(dataServer).getParameterPaketierungsparent();
            PaamElement parameterPaketierungsparentZiel = zielElement.getParameterPaketierungsparent();
            // When template and target have different packaging parents, the formula is replaced
            // by getKopie() and that object's formula parameters are updated for the target's
            // parent before it is stored.
            if (parameterPaketierungsparentVorlage != null && !parameterPaketierungsparentVorlage.equals(parameterPaketierungsparentZiel)) {
                formel = formel.getKopie();
                log.debug("Formelparameter ggf. anpassen von '" + zielElement.getNummer() + " " + zielElement.getName() + "' f\u00fcr Formel '" + (getZielDatenfeldEnum() != null
                        ? getZielDatenfeldEnum().name() + "'" : "'???'"));
                dataServer.getPaamManagement().updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
            }
            // Formula fields only receive the formula; the other fields also switch their
            // processing type to FORMEL. WERT stores a further getKopie() rather than the formula
            // object itself.
            switch (getZielDatenfeldEnum()) {
            case FORMEL_INTERN_EXTERN:
                zielElement.setParameterFormelInternNachExtern(formel);
                break;
            case FORMEL_EXTERN_INTERN:
                zielElement.setParameterFormelExternNachIntern(formel);
                break;
            case MINIMUM:
                zielElement.setParameterVerarbeitungstypMinimumEnum(ParameterVerarbeitungstyp.FORMEL);
                zielElement.setParameterFormelMinimum(formel);
                break;
            case MAXIMUM:
                zielElement.setParameterVerarbeitungstypMaximumEnum(ParameterVerarbeitungstyp.FORMEL);
                zielElement.setParameterFormelMaximum(formel);
                break;
            case LOKALER_STANDARD:
                zielElement.setParameterVerarbeitungstypLokalerStandardEnum(ParameterVerarbeitungstyp.FORMEL);
                zielElement.setParameterFormelLokalerStandard(formel);
                break;
            case DEFAULT:
                zielElement.setParameterVerarbeitungstypDefaultEnum(ParameterVerarbeitungstyp.FORMEL);
                zielElement.setParameterFormelDefault(formel);
                break;
            case IMPORTIERTER_WERT:
                zielElement.setParameterVerarbeitungstypImportierterWertEnum(ParameterVerarbeitungstyp.FORMEL);
                zielElement.setParameterFormelImportierterWert(formel);
                break;
            case WERT:
                zielElement.setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp.FORMEL);
                zielElement.setParameterFormelWert(formel.getKopie());
                break;
            default:
                break;
            }
        } else {
            // Nothing to write when the value is null or an empty String, for example after the
            // ABB or KUNDE handling above.
            if (zuUebertragenderWert == null || (zuUebertragenderWert instanceof String && ((String) zuUebertragenderWert).isEmpty())) {
                return;
            }

            // The processing type here is either the target's own type or, when allowed, the
            // template's type. If neither is known, nothing is transferred.
            if (verarbeitungstyp == null) {
                return;
            }
            switch (verarbeitungstyp) {
            // Multiple choice applies only to WERT.
            case MEHRFACHAUSWAHL:
                switch (getZielDatenfeldEnum()) {
                case WERT:
                    List<PaamMehrfachauswahl> allPaamMehrfachauswahl = zielElement.getAllPaamMehrfachauswahl();

                    // All existing multiple-choice entries are deleted before new ones are
                    // created, so the transfer replaces the selection instead of adding to it.
                    for (PaamMehrfachauswahl paamMehrfachauswahl : allPaamMehrfachauswahl) {
                        paamMehrfachauswahl.delete();
                    }
                    zielElement.setParameterFormelWert(null);
                    zielElement.setParameterWertExtern(zuUebertragenderWert);
                    zielElement.setParameterGewaehltesAuswahlelement(gewaehltesAuswahlelement);

                    // The value is split on comma plus space. Example: "A, B" gives A and B, and
                    // every list entry whose value equals one of them gets a new multiple-choice
                    // entry; a part without a matching entry is dropped.
                    String[] werteArray = zuUebertragenderWert.toString().split(", ");
                    PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = zielElement.getPaamParameterAuswahllistencontainer();
                    if (paamParameterAuswahllistencontainer != null) {
                        List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente = paamParameterAuswahllistencontainer
                                .getAllParameterAuswahllistenelemente(zielElement, false);
                        for (ParameterAuswahlelementInterface parameterAuswahlelementInterface : allParameterAuswahllistenelemente) {

                            for (String string : werteArray) {
                                if (ObjectUtils.equals(string, parameterAuswahlelementInterface.getWert())) {

                                    PaamParameterAuswahlelement parameterAuswahlelement = null;
                                    // Entries that are not a PaamParameterAuswahlelement are still
                                    // recorded, with null as element and only their tree element.
                                    if (parameterAuswahlelementInterface instanceof PaamParameterAuswahlelement) {
                                        parameterAuswahlelement = (PaamParameterAuswahlelement) parameterAuswahlelementInterface;
                                    }
                                    zielElement.createPaamMehrfachauswahl(zielElement.getPaamParameterAuswahllistencontainer(),
                                            parameterAuswahlelement, parameterAuswahlelementInterface.getPaamBaumelement());
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
                }
                break;
            // Selection list, again only for WERT: the value and chosen entry are written, and a
            // free entry whose value equals the value is also set as the target's selection
            // element; with several such entries the last one in list order wins.
            case AUSWAHLLISTE:
                switch (getZielDatenfeldEnum()) {
                case WERT:
                    zielElement.setParameterFormelWert(null);

                    zielElement.setParameterWertExtern(zuUebertragenderWert);
                    zielElement.setParameterGewaehltesAuswahlelement(gewaehltesAuswahlelement);

                    PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = zielElement
                            .getPaamParameterAuswahllistencontainer();
                    if (paamParameterAuswahllistencontainer != null) {
                        List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente = paamParameterAuswahllistencontainer
                                .getAllParameterAuswahllistenelemente(zielElement, false);
                        for (ParameterAuswahlelementInterface parameterAuswahlelementInterface : allParameterAuswahllistenelemente) {
                            if (parameterAuswahlelementInterface.isFreiesAuswahlelement()
                                    && parameterAuswahlelementInterface instanceof PaamParameterAuswahlelement
                                    && ObjectUtils.equals(zuUebertragenderWert, parameterAuswahlelementInterface.getWert())) {
                                zielElement.setPaamParameterAuswahlelement(
                                        (PaamParameterAuswahlelement) parameterAuswahlelementInterface);
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
                break;
            // Free entry: MINIMUM, MAXIMUM, LOKALER_STANDARD and DEFAULT also set their processing
            // type to FREIE_EINGABE, while IMPORTIERTER_WERT and WERT only write the value;
            // formula fields are ignored.
            case FREIE_EINGABE:
                switch (getZielDatenfeldEnum()) {
                case MINIMUM:
                    zielElement.setParameterVerarbeitungstypMinimumEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
                    zielElement.setParameterMinimumExtern(zuUebertragenderWert);
                    break;
                case MAXIMUM:
                    zielElement.setParameterVerarbeitungstypMaximumEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
                    zielElement.setParameterMaximumExtern(zuUebertragenderWert);
                    break;
                case LOKALER_STANDARD:
                    zielElement.setParameterVerarbeitungstypLokalerStandardEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
                    zielElement.setParameterLokalerStandardExtern(zuUebertragenderWert);
                    break;
                case DEFAULT:
                    zielElement.setParameterVerarbeitungstypDefaultEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
                    zielElement.setParameterDefaultExtern(zuUebertragenderWert);
                    break;
                case IMPORTIERTER_WERT:
                    zielElement.setParameterImportierterWertExtern(zuUebertragenderWert);
                    break;
                case WERT:
                    zielElement.setParameterWertExtern(zuUebertragenderWert);
                    break;
                default:
                    break;
                }
                break;

            default:
                break;
            }
        }
    }
}
