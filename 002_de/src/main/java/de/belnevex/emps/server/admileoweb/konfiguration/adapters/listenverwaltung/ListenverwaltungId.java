/*
 * Lists the entries of the list administration area, each pairing a German display name with the
 * content type model class used for it. ListenverwaltungContentAdapter receives these constants as
 * string ids and resolves them by exact constant name, so renaming a constant changes which ids
 * resolve and sends old ids into that adapter's empty fallback. Display names are only read
 * through getDefaultName and play no part in the lookup.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.ListenverwaltungTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.abwesenheitsartAmTag.AbwesenheitsartenAnTagBasisTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.abwesenheitsartImVertrag.AbwesenheitsartenImVertragBasisTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.anrede.AnredeUebersichtTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.berufe.BerufeBasisTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.gemeinkosten.GemeinkostenUebersichtTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.kostenstellen.KostenstellenBasisTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.religion.ReligionUebersichtTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.stundenkonto.StundenkontoTyp;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.types.zusatzfeld.ZusatzfeldUebersichtTyp;

public enum ListenverwaltungId {

    /**
     * valueOf matches these constant names, not the display strings, so "BERUFE" resolves while
     * "Beruf" does not; LISTENVERWALTUNG uses ListenverwaltungTyp instead of a type from the types
     * subpackages.
     */
    LISTENVERWALTUNG ("Listenverwaltung", ListenverwaltungTyp.class),
    ABWESENHEITSART_AM_TAG("Abwesenheit am Tag", AbwesenheitsartenAnTagBasisTyp.class),
    ABWESENHEITSART_IM_VERTRAG("Abwesenheit im Vertrag", AbwesenheitsartenImVertragBasisTyp.class),
    STUNDENKONTO("Stundenkonto", StundenkontoTyp.class),
    BERUFE("Beruf", BerufeBasisTyp.class),
    ANREDE("Anrede", AnredeUebersichtTyp.class),
    RELIGION("Religion", ReligionUebersichtTyp.class),
    ZUSATZFELD("Zusatzfeld", ZusatzfeldUebersichtTyp.class),
    KOSTENSTELLEN("Kostenstelle", KostenstellenBasisTyp.class),
    GEMEINKOSTEN("Gemeinkosten", GemeinkostenUebersichtTyp.class);

    /**
     * Returned by getDefaultName and shown as the entry's name; nothing checks it for uniqueness
     * and lookups never use it.
     */
    private final String defaultName;
    /**
     * Holds the class that ListenverwaltungContentAdapter.getContentTypes puts into its result; it
     * is private and written only by the constructor.
     */
    private Class<? extends ContentTypeModel> contentTypeModelClass;

    /**
     * Enum constructors run once per constant when the enum is initialized, so each name and class
     * pair stays fixed for as long as the class is loaded.
     */
    ListenverwaltungId(String defaultName, Class<? extends ContentTypeModel> contentTypeModel) {
        this.defaultName = defaultName;
        this.contentTypeModelClass = contentTypeModel;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public Class<? extends ContentTypeModel> getContentTypeModelClass() {
        return contentTypeModelClass;
    }
}
