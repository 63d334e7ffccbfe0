/*
 * Indexes Team entities for search with three text fields and two facets, and builds the attribute
 * lines of their result entries. The constructor declares the searchable fields name, kurzzeichen
 * and kostenstelle and the filter categories aktiv and firma with localized labels.
 * createDocAttributesBuilder fills fields and facets under exactly these names. Result entries
 * repeat the active state and company held by the facets, plus a fixed team label.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.team;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.UntMultilingualHelper;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstants;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.unternehmen.UntSrvMessages;

import java.text.MessageFormat;
import java.util.stream.Collectors;

import javax.inject.Inject;

@SearchElementAdapter
public class TeamSearchAdapter extends AbstractSearchElementAdapter<Team, TeamContentAdapter> {

    /**
     * Supplies the localized labels both for the filter categories and for the aktiv facet values.
     */
    private final UntSrvConstantsMultilingual untSrvConstantsMultilingual;
    private final UntSrvMessages untSrvMessages;
    private final UntSrvConstants untSrvConstants;
    private final UntMultilingualHelper untMultilingualHelper;

    @Inject
    public TeamSearchAdapter(UntSrvConstantsMultilingual untSrvConstantsMultilingual, UntSrvMessages untSrvMessages,
                             UntSrvConstants untSrvConstants, UntMultilingualHelper untMultilingualHelper) {
        this.untSrvConstantsMultilingual = untSrvConstantsMultilingual;
        this.untSrvMessages = untSrvMessages;
        this.untSrvConstants = untSrvConstants;
        this.untMultilingualHelper = untMultilingualHelper;

        // Each name here matches a text field written in createDocAttributesBuilder.
        addSearchFields("name", "kurzzeichen", "kostenstelle");

        // Category keys equal the FacetFilterDocField names used below, aktiv and firma.
        addFilterCategoryField("aktiv", untSrvConstantsMultilingual.aktiv());
        addFilterCategoryField("firma", untSrvConstantsMultilingual.firma());
    }

    @Override
    public Class<Team> getProcessedClass() {
        return Team.class;
    }

    @Override
    public IndexDocAttributesBuilder createDocAttributesBuilder(Team object, ServerContentObject contentObject) {
        final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("name", object.getName());

        // All cost centre numbers of the team are joined with single spaces into one text field;
        // for example, numbers 4711 and 4712 give "4711 4712". A team without cost centres yields
        // an empty value.
        final String kostenstellen = object.getAllXTeamCostcentre().stream().map(x -> x.getCostcentre().getNummer())
                .collect(Collectors.joining(" "));
        builder.addTextSearchField("kostenstelle", kostenstellen);

        // A team without Kurzzeichen gets no kurzzeichen field instead of a null value.
        if (object.getTeamKurzzeichen() != null) {
            builder.addTextSearchField("kurzzeichen", object.getTeamKurzzeichen());
        }

        // The firma facet is keyed on the current company's id as text and labelled with that
        // company's name via constantLabel. A null current company throws a NullPointerException.
        builder.addFilterAttribute(new FacetFilterDocField("firma",
                new FacetFilterDocValue(object.getCurrentCompany().getId() + "",
                        untMultilingualHelper.constantLabel(object.getCurrentCompany().getName()))
        ));

        // The aktiv facet always gets exactly one value: the key "true" with the aktiv label, or
        // the key "false" with the inaktiv label.
        if (object.isAktiv()) {
            builder.addFilterAttribute(new FacetFilterDocField("aktiv", new FacetFilterDocValue(Boolean.TRUE.toString(),
                    untSrvConstantsMultilingual.aktiv())));
        } else {
            builder.addFilterAttribute(new FacetFilterDocField("aktiv", new FacetFilterDocValue(Boolean.FALSE.toString(),
                    untSrvConstantsMultilingual.inaktiv())));
        }

        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Team object,
                                                                                           ServerContentObject contentObject) {
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // Attributes are added in this order: the fixed team label, then the company line from the
        // gehoertZurFirma pattern with the current company object as argument, then the active or
        // inactive label. A null description becomes empty information.
        builder.information((object.getBeschreibung() != null) ? object.getBeschreibung() : "")
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .addAttribute(untSrvConstants.team())
                .addAttribute(MessageFormat.format(untSrvMessages.gehoertZurFirma(), object.getCurrentCompany()))
                .addAttribute((object.isAktiv()) ? untSrvConstants.aktiv() : untSrvConstants.inaktiv());

        return builder;
    }
}
