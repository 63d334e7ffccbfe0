/*
 * Makes Dokumentenkategorie objects searchable alongside DokumentenKatContentAdapter. Indexing
 * stores only the "name" field. A result entry shows the icon, the name and two attributes: a
 * localized label and a localized line naming the category's group. The two injected i18n objects
 * are held for that second step only.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.base.BaseSrvConstants;
import de.belnevex.model.server.i18n.base.BaseSrvMessages;

import java.text.MessageFormat;

import javax.inject.Inject;

@SearchElementAdapter
public class DokumentenKatSearchAdapter
        extends AbstractSearchElementAdapter<Dokumentenkategorie, DokumentenKatContentAdapter> {

    /**
     * Supplies the localized type label for each result entry.
     */
    private final BaseSrvConstants baseSrvConstants;
    /**
     * Supplies the pattern that formats the group line.
     */
    private final BaseSrvMessages baseSrvMessages;

    @Inject
    public DokumentenKatSearchAdapter(
            BaseSrvConstants baseSrvConstants,
            BaseSrvMessages baseSrvMessages) {
        this.baseSrvConstants = baseSrvConstants;
        this.baseSrvMessages = baseSrvMessages;
        // Registers the same "name" key that createDocAttributesBuilder writes.
        addSearchFields(
            "name"
        );
    }

    @Override
    public Class<Dokumentenkategorie> getProcessedClass() {
        return Dokumentenkategorie.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(Dokumentenkategorie object,
            ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("name", object.getName());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            Dokumentenkategorie object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // Nulls are mapped to "" before reaching the builder, as in the group adapter; unlike that
        // adapter, the type label here is localized.
        builder
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getName() != null ? object.getName() : "")
                .addAttribute(baseSrvConstants.dokumentenkategorie());
        // MessageFormat puts the group into placeholder {0} by its string form, and a null group
        // prints as "null". For example, the pattern "Gruppe: {0}" with a group whose string form
        // is "Verträge" yields "Gruppe: Verträge". A literal single quote in the pattern must be
        // doubled, or it starts a quoted section.
        builder
                .addAttribute(MessageFormat.format(
                        baseSrvMessages.Dokumentenkategoriegruppe(),
                        object.getDokumentenkategoriegruppe()));
        return builder;
    }
}
