/*
 * Feeds document versions into the search index and builds their entries in search results. The
 * injected constructor registers the searchable text fields "name", "nummer" and "inhalt", plus
 * two facet filter fields for file extension and document category. Indexing fills these fields
 * from the version's document, its id and any OCR text found for it. Result building first checks
 * the current rights person's access. It either describes the version with name, referenced
 * object, version number, extension, category and path, or throws SearchAccessNotAllowed.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.dokumente;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchAccessNotAllowed;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.admileoweb.search.documents.DocumentOCRHandler;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.dokumenteversion.DokumentVersionContentAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.base.BaseSrvConstants;
import de.belnevex.model.server.i18n.base.BaseSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.base.BaseSrvMessages;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SearchElementAdapter
public class DokumentVersionSearchAdapter extends
        AbstractSearchElementAdapter<DokumentVersion, DokumentVersionContentAdapter> {

    private static final Logger LOG = LoggerFactory
            .getLogger(DokumentVersionSearchAdapter.class);

    private final BaseSrvConstantsMultilingual srvConstantsMultilingual;
    private final DocumentOCRHandler ocrHandler;
    private final BaseSrvConstants baseSrvConstants;
    private final BaseSrvMessages baseSrvMessages;

    @Inject
    public DokumentVersionSearchAdapter(BaseSrvConstantsMultilingual srvConstantsMultilingual,
                                        DocumentOCRHandler ocrHandler,
                                        BaseSrvConstants baseSrvConstants,
                                        BaseSrvMessages baseSrvMessages) {
        this.srvConstantsMultilingual = srvConstantsMultilingual;
        this.baseSrvConstants = baseSrvConstants;
        this.baseSrvMessages = baseSrvMessages;

        this.ocrHandler = ocrHandler;
        // These names must match the field names used with addTextSearchField in
        // createDocAttributesBuilder.
        this.addSearchFields("name",
                "nummer", "inhalt");

        // The filter field names here must equal those of the FacetFilterDocField objects added
        // per document.
        addFilterCategoryField("dateiSuffix", srvConstantsMultilingual.dateiendung());
        addFilterCategoryField("dokumentenKategorie", srvConstantsMultilingual.dokumentenkategorie());
    }

    @Override
    public Class<DokumentVersion> getProcessedClass() {
        return DokumentVersion.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(DokumentVersion object, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

        builder.addTextSearchField("name", object.getDokument().getName());
        // The field is filled with the version's database id as text, not its version number.
        builder.addTextSearchField("nummer", object.getId() + "");

        // The OCR text is optional. Without it the "inhalt" field is left out, so such a version
        // can only be found by name or id.
        Optional<String> fetchText = ocrHandler.fetchText(object.getId());
        if (fetchText.isPresent()) {
            String text = fetchText.get();
            // The debug log is cut to at most 100 characters, while the full text still goes into
            // the index.
            String substring = text.substring(0, Math.min(100, text.length()));
            LOG.debug("Text in H2 Datenbank für DokumentenVersion {} gefunden: {}", object.getId(), substring);
            builder.addTextSearchField("inhalt", text);
        }

        // Every available locale gets the same label, the raw suffix, so the facet shows identical
        // text in all languages. getSuffix() must not be null here, since Collectors.toMap rejects
        // null values.
        Map<Locale, String> mapSuffix = Arrays.asList(Locale.getAvailableLocales()).stream()
                .collect(Collectors.toMap(l -> l, l -> object.getSuffix()));

        Dokumentenkategorie dokumentenkategorie = object.getDokument().getDokumentenkategorie();
        // The category label is taken from the free texts in the system language only and then
        // copied to every locale in the same way as the suffix.
        String dokumentenkategorieName = dokumentenkategorie.getFreieTexte(dokumentenkategorie.getDataServer().getSystemSprache(), null).getName();
        Map<Locale, String> mapDokumentenKategorie = Arrays.asList(Locale.getAvailableLocales()).stream()
                .collect(Collectors.toMap(l -> l, l -> dokumentenkategorieName));

        builder.addFilterAttribute(new FacetFilterDocField("dateiSuffix",
                new FacetFilterDocValue(object.getSuffix(), mapSuffix)));

        builder.addFilterAttribute(new FacetFilterDocField("dokumentenKategorie",
                new FacetFilterDocValue(dokumentenkategorieName, mapDokumentenKategorie)));


        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(DokumentVersion object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        Person rechtePerson = object.getDataServer().getRechtePerson();
        // Access is judged for the rights person of the version's own data server. The result
        // decides between a full description and an exception.
        boolean zugriffErlaubt = object.getDataServer().getDM().isZugriffErlaubt(object, rechtePerson);

        builder.title(zugriffErlaubt ? object.getDokument().getName() : baseSrvConstants.zugriffNichtGewaehrt());

        if (zugriffErlaubt) {
            //Icon des Typs
            builder.iconUrl(contentObject.getIconUrl().orElse(""));

            PersistentEMPSObject referenzobjekt = object.getDokument().getReferenzobjekt();
            // The referenced object is used without a null test, so a document must have a
            // referenced object for this line to succeed.
            builder.information(referenzobjekt.getName());
            // The localized version message is filled with the version number, e.g. a pattern with
            // {0} and version 3 yields that text with 3 in place of {0}.
            builder.description(MessageFormat.format(baseSrvMessages.version(), object.getVersionsnummer()));

            //Dateiendung
            builder.addAttribute(MessageFormat.format(baseSrvMessages.dateiendung(),
                    object.getSuffix()));

            //Kategorie
            Dokumentenkategorie dokumentenkategorie = object.getDokument().getDokumentenkategorie();
            builder.addAttribute(MessageFormat.format(baseSrvMessages.dokumentenkategorie(),
                    dokumentenkategorie.getName()));

            // Pfad falls vorhanden
            String pfad = object.getDokument().getPfad();
            // The path attribute is added only when the document has a path, so entries without
            // one carry two attributes instead of three.
            if (pfad != null) {
                builder.addAttribute(MessageFormat.format(baseSrvMessages.pfad(),
                        object.getDokument().getPfad()));
            }
        } else {
            // These settings are followed directly by the exception, so for a denied user no
            // builder reaches the caller; the caller receives SearchAccessNotAllowed.
            builder.iconUrl("");
            builder.addAttribute("");

            throw new SearchAccessNotAllowed("Zugriff auf Dokument nicht gewährt");
        }

        return builder;
    }

}
