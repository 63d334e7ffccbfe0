/*
 * Feeds companies into the full-text search index and builds their entries in the result list.
 * streamAllObjects picks the companies to index and hands each to createDocument.
 * createDocAttributesBuilder supplies the indexed text fields and facet filters, and
 * createResultEntryAttributesBuilder supplies what a hit displays. The field and facet names
 * registered in the constructor are the same keys the builders fill, so they must be changed
 * together. Custom field facets are read from the Listenverwaltung module of the injected
 * DataServer.
 */
package de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.ListenverwaltungModule;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.XZusatzfeldZuordnungObjekt;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.XZusatzfeldZuordnungObjektService;
import de.belnevex.emps.server.admileoweb.projekte.utils.ProjMultilingualHelper;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.zentrales.ZentSrvConstants;
import de.belnevex.model.server.i18n.zentrales.ZentSrvConstantsMultilingual;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.inject.Inject;

@SearchElementAdapter
public class BaUnternehmenSearchAdapter extends AbstractSearchElementAdapter<Company, BaUnternehmenContentAdapter> {

    /**
     * Used only to reach the Listenverwaltung module when indexing custom field values.
     */
    private final DataServer dataServer;
    private final ZentSrvConstantsMultilingual zentSrvConstantsMultilingual;
    private final ProjMultilingualHelper projMultilingualHelper;
    private final ZentSrvConstants zentSrvConstants;

    /**
     * Registers six text search fields and three facet categories. Each name matches a key written
     * in createDocAttributesBuilder, so renaming one side needs the other renamed too.
     */
    @Inject
    public BaUnternehmenSearchAdapter(DataServer dataServer, ZentSrvConstantsMultilingual zentSrvConstantsMultilingual,
                                      ProjMultilingualHelper projMultilingualHelper, ZentSrvConstants zentSrvConstants) {
        this.dataServer = dataServer;
        this.zentSrvConstantsMultilingual = zentSrvConstantsMultilingual;
        this.projMultilingualHelper = projMultilingualHelper;
        this.zentSrvConstants = zentSrvConstants;

        addSearchFields("name", "kurzzeichen", "nummer", "email", "telefon", "plz");

        addFilterCategoryField("aktiv", zentSrvConstantsMultilingual.aktiv());
        addFilterCategoryField("firmentyp", zentSrvConstantsMultilingual.typ());
        addFilterCategoryField("zusatzfelder", zentSrvConstantsMultilingual.zusatzfelder(), true, false, true);
    }

    @Override
    public Class<Company> getProcessedClass() {
        return Company.class;
    }

    @Override
    public Stream<SearchElementWrapper<Company>> streamAllObjects() {
        // Companies whose getCompany() is null and those flagged as structure are left out of the
        // index; every other company of the class is wrapped.
        return dataProvider.getAllEMPSObjects(getProcessedClass(), null).stream()
                .filter(c -> c.getCompany() != null)
                .filter(c -> !c.getStructure())
                .map(this::createDocument);
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(Company object, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

        builder.addTextSearchField("name", object.getName())
                .addTextSearchField("kurzzeichen", object.getKurzzeichen());
        // The customer number takes precedence: a company with customer number 100 and supplier
        // number 200 is indexed under "100" only. With neither number, no nummer field is added.
        if (object.getKundennummer() != null) {
            builder.addTextSearchField("nummer", object.getKundennummer().toString());
        } else if (object.getLieferantennummer() != null) {
            builder.addTextSearchField("nummer", object.getLieferantennummer().toString());
        }

        // Only the first address flagged as default is indexed; companies without one get no email
        // field.
        Optional<Email> defaultEmail = getDefaultEmail(object);
        if (defaultEmail.isPresent()) {
            builder.addTextSearchField("email", defaultEmail.get().getEmail());
        }
        if (object.getDefaultTelefonNummer() != null) {
            builder.addTextSearchField("telefon", object.getDefaultTelefonNummer().getNummer());
        }
        // The structured postcode wins over the free-text one; a company without a visiting
        // address gets no plz field.
        if (object.getBesuchsAdresse() != null) {
            if (object.getBesuchsAdresse().getPlz() != null) {
                builder.addTextSearchField("plz", object.getBesuchsAdresse().getPlz().getPlz());
            } else {
                builder.addTextSearchField("plz", object.getBesuchsAdresse().getPlzText());
            }
        }

        // The facet value is the string "true" or "false", labelled aktiv or archiviert, so every
        // indexed company falls into exactly one of the two buckets.
        if (object.isAktiv()) {
            builder.addFilterAttribute(new FacetFilterDocField("aktiv", new FacetFilterDocValue[] {
                    new FacetFilterDocValue(Boolean.TRUE.toString(), zentSrvConstantsMultilingual.aktiv()) }));
        } else {
            builder.addFilterAttribute(new FacetFilterDocField("aktiv", new FacetFilterDocValue[] {
                    new FacetFilterDocValue(Boolean.FALSE.toString(), zentSrvConstantsMultilingual.archiviert()) }));
        }

        addFirmenTypDocAttribute(builder, object);
        addZusatzfelderDocAttribute(builder, object, contentObject);

        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Company object,
                                                                                           ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // A content object without an icon gets an empty icon URL.
        builder.iconUrl(contentObject.getIconUrl().orElse(""));

        // Same precedence as the nummer field: the customer number is shown if present, otherwise
        // the supplier number, and nothing when both are null.
        if (object.getKundennummer() != null) {
            builder.information(zentSrvConstants.kundennummer() + " " + object.getKundennummer().toString());
        } else if (object.getLieferantennummer() != null) {
            builder.information(zentSrvConstants.lieferantennummer() + " " + object.getLieferantennummer().toString());
        }

        // A null description becomes an empty string. The attributes follow in the order company
        // type, short code, status.
        builder.description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute(object.getCompanyTyp().getTranslatableString().toString())
                .addAttribute(object.getKurzzeichen())
                .addAttribute(object.isAktiv() ? zentSrvConstants.aktiv() : zentSrvConstants.archiviert());

        return builder;
    }

    /**
     * Adds one firmentyp facet whose value is the type constant's name, such as KUNDE or FLM, with
     * a matching label. Any other type falls to the default branch and gets no firmentyp facet.
     */
    private void addFirmenTypDocAttribute(IndexDocAttributesBuilder builder, Company object) {

        switch (object.getTyp()) {
            case KUNDE:
                builder.addFilterAttribute(new FacetFilterDocField("firmentyp", new FacetFilterDocValue[] {
                        new FacetFilterDocValue(object.getTyp().name(), zentSrvConstantsMultilingual.kunde()) }));
                break;
            case ANGEBOTSKUNDE:
                builder.addFilterAttribute(new FacetFilterDocField("firmentyp", new FacetFilterDocValue[] {
                        new FacetFilterDocValue(object.getTyp().name(), zentSrvConstantsMultilingual.potKunde()) }));
                break;
            case FLM:
                builder.addFilterAttribute(new FacetFilterDocField("firmentyp", new FacetFilterDocValue[] {
                        new FacetFilterDocValue(object.getTyp().name(),
                                zentSrvConstantsMultilingual.fmlLieferant()) }));
                break;
            case MATERIALLIEFERANT:
                builder.addFilterAttribute(new FacetFilterDocField("firmentyp", new FacetFilterDocValue[] {
                        new FacetFilterDocValue(object.getTyp().name(),
                                zentSrvConstantsMultilingual.matLieferant()) }));
                break;
            case REM:
                builder.addFilterAttribute(new FacetFilterDocField("firmentyp", new FacetFilterDocValue[] {
                        new FacetFilterDocValue(object.getTyp().name(),
                                zentSrvConstantsMultilingual.remLieferant()) }));
                break;
            default:
                break;
        }
    }

    /**
     * Indexes the company's values for the custom fields assigned to its content object as
     * zusatzfelder facets. Only two kinds produce a facet: a yes/no field whose value is true, and
     * a single-choice text field with a non-null value. Fields without a stored value, false or
     * null boolean values and all other data types add nothing.
     */
    private void addZusatzfelderDocAttribute(IndexDocAttributesBuilder builder, Company object,
            ServerContentObject contentObject) {

        ListenverwaltungModule listenverwaltungModule = this.dataServer.getListenverwaltungModule();
        final List<ZusatzfeldZuordnung> zusatzfelder = listenverwaltungModule.getZusatzfeldZuordnungService()
                .getAllByServerContentObject(contentObject);
        XZusatzfeldZuordnungObjektService zuordnungObjektService = listenverwaltungModule
                .getXZusatzfeldZuordnungObjektService();

        if (!zusatzfelder.isEmpty()) {
            zusatzfelder.forEach(zusatzfeldZuordnung -> {
                Zusatzfeld zusatzfeld = zusatzfeldZuordnung.getZusatzfeld();
                String name = zusatzfeld.getName();
                // Comparing from the literal side makes a null Auswahl count as not single-choice.
                boolean isSelectField = "EINFACH".equals(zusatzfeld.getAuswahl());
                boolean isBooleanField = zusatzfeld.getDatentyp()
                        .equals(KontaktZusatzfelderVerwaltung.DATENTYP.WAHR_ODER_FALSCH);
                boolean isTextField = zusatzfeld.getDatentyp()
                        .equals(KontaktZusatzfelderVerwaltung.DATENTYP.ZEICHENKETTE);

                // The value is looked up by assignment id and company id, so each company gets its
                // own value for a shared assignment.
                Optional<XZusatzfeldZuordnungObjekt> wert = zuordnungObjektService
                        .find(zusatzfeldZuordnung.getId(), object.getId());
                if (wert.isPresent()) {
                    XZusatzfeldZuordnungObjekt xZusatzfeldZuordnungObjekt = wert.get();

                    // Boolean.TRUE.equals treats a null stored value as false. The facet value is
                    // just the assignment id, for example "12", labelled with the field name.
                    if (isBooleanField && Boolean.TRUE.equals(xZusatzfeldZuordnungObjekt.getValueAsBoolean())) {
                        builder.addFilterAttribute(new FacetFilterDocField("zusatzfelder",
                                new FacetFilterDocValue[] { new FacetFilterDocValue(
                                        "" + zusatzfeldZuordnung.getId(), projMultilingualHelper.constantLabel(name)) }));

                    } else if (isTextField && isSelectField) {
                        // The facet value joins assignment id and option with no separator, so
                        // assignment 12 with option "Rot" gives "12Rot". Its label is the field
                        // name followed by " Rot".
                        String option = xZusatzfeldZuordnungObjekt.getValueAsString();

                        if (option != null) {
                            builder.addFilterAttribute(new FacetFilterDocField("zusatzfelder",
                                    new FacetFilterDocValue[] { new FacetFilterDocValue(
                                            zusatzfeldZuordnung.getId() + option,
                                            projMultilingualHelper.constantLabel(name + " " + option)) }));
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the first email address whose default flag is set, in the order of the company's
     * list, or an empty Optional when none is flagged.
     */
    private Optional<Email> getDefaultEmail(Company company) {
        return company.getEmailAdressen().stream()
                .filter(e -> e.getDefaultEmail())
                .findFirst();
    }
}
