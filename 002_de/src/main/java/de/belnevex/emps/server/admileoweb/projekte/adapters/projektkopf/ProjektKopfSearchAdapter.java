/*
 * Feeds ProjektKopfImpl objects into the search index and shapes how they show up as hits. The
 * constructor registers the search fields name and nummer, a text sort on name and a zusatzfelder
 * filter category. createDocAttributesBuilder later fills exactly those field names for each
 * object, so the names in both places must stay in step. Facet values come from the Zusatzfeld
 * assignments of the object's content object, which are read through the DataServer's
 * Listenverwaltung module. createResultEntryAttributesBuilder assembles the icon, information,
 * description and attribute lines of a result entry.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.projektkopf;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.ListenverwaltungModule;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.XZusatzfeldZuordnungObjekt;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.XZusatzfeldZuordnungObjektService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.projekte.utils.ProjMultilingualHelper;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.lucene.data.document.DocFieldType;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstantsMultilingual;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

@SearchElementAdapter
public class ProjektKopfSearchAdapter extends AbstractSearchElementAdapter<ProjektKopfImpl, ProjektKopfContentAdapter> {

    /**
     * Gives access to the Listenverwaltung module, which is queried once per indexed object.
     */
    private DataServer dataServer;
    /**
     * Turns a field name, or a name plus its option, into a facet label through constantLabel.
     */
    private ProjMultilingualHelper projMultilingualHelper;

    /**
     * projConstantsMultilingual is used only here, to caption the zusatzfelder category, and is
     * not stored.
     */
    @Inject
    public ProjektKopfSearchAdapter(ProjSrvConstantsMultilingual projConstantsMultilingual, DataServer dataServer, ProjMultilingualHelper projMultilingualHelper){

        this.dataServer = dataServer;
        this.projMultilingualHelper = projMultilingualHelper;
        addSearchFields("name");
        addSearchFields("nummer");
        addSortField("name", DocFieldType.TEXT_FIELD);
        addFilterCategoryField("zusatzfelder", projConstantsMultilingual.zusatzfelder(), true, false, true);

    }

    @Override
    public Class<ProjektKopfImpl> getProcessedClass() {
        return ProjektKopfImpl.class;
    }

    @Override
    public IndexDocAttributesBuilder createDocAttributesBuilder(ProjektKopfImpl object, ServerContentObject contentObject) {
        // The name value goes in twice, once as a text search field and once under the sort field
        // registered in the constructor.
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("name",object.getName())
                .addTextSearchField("nummer", object.getProjektNummer())
                .addTextSortField("name", object.getName());

        // Loads all Zusatzfeld assignments of this content object. Each assignment then costs one
        // find call for this object's stored value, so indexing makes one lookup per assignment.
        ListenverwaltungModule listenverwaltungModule = dataServer.getListenverwaltungModule();
        List<ZusatzfeldZuordnung> zusatzfelder = listenverwaltungModule.getZusatzfeldZuordnungService().getAllByServerContentObject(contentObject);
        XZusatzfeldZuordnungObjektService zuordnungObjektService = listenverwaltungModule.getXZusatzfeldZuordnungObjektService();
        if(!zusatzfelder.isEmpty()){
            zusatzfelder.forEach(zusatzfeldZuordnung -> {
                Zusatzfeld zusatzfeld = zusatzfeldZuordnung.getZusatzfeld();
                String name = zusatzfeld.getName();
                // Only two kinds of field produce a facet: boolean fields, and text fields whose
                // selection mode is "EINFACH". Other data types and other selection modes add
                // nothing.
                boolean isSelectField = "EINFACH".equals(zusatzfeld.getAuswahl());
                boolean isBooleanField = zusatzfeld.getDatentyp().equals(KontaktZusatzfelderVerwaltung.DATENTYP.WAHR_ODER_FALSCH);
                boolean isTextField = zusatzfeld.getDatentyp().equals(KontaktZusatzfelderVerwaltung.DATENTYP.ZEICHENKETTE);

                Optional<XZusatzfeldZuordnungObjekt> wert =
                        zuordnungObjektService.find(zusatzfeldZuordnung.getId(), object.getId());
                // An assignment with no stored value for this object contributes no facet.
                if(wert.isPresent()) {
                    XZusatzfeldZuordnungObjekt xZusatzfeldZuordnungObjekt = wert.get();
                    // A boolean field becomes a facet only when its value is TRUE; FALSE or null
                    // is skipped. The facet id is the bare assignment id, for example "42", and
                    // the label comes from the field name.
                    if(isBooleanField && Boolean.TRUE.equals(xZusatzfeldZuordnungObjekt.getValueAsBoolean())) {
                        builder.addFilterAttribute(new FacetFilterDocField("zusatzfelder" ,new FacetFilterDocValue("" + zusatzfeldZuordnung.getId(),  projMultilingualHelper.constantLabel(name))));
                    } else if (isTextField && isSelectField) {
                        String option = xZusatzfeldZuordnungObjekt.getValueAsString();
                        if(option != null) {
                            builder.addFilterAttribute(new FacetFilterDocField("zusatzfelder" ,new FacetFilterDocValue(zusatzfeldZuordnung.getId() + option,  projMultilingualHelper.constantLabel(name + " " + option))));
                        }
                    }
                }
            });
        }
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(ProjektKopfImpl object, ServerContentObject contentObject) {
        // A missing icon and a null description both become empty strings. The information line is
        // always "Nummer " plus the project number, so a null number shows as "Nummer null".
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .information("Nummer " + object.getProjektNummer())
                .description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute("Projektkopf");

        // The Projektleiter attribute is added only when a project lead is set, which avoids a
        // null dereference on getFullName.
        if(object.getProjektleiter() != null){
            builder.addAttribute("Projektleiter " + object.getProjektleiter().getFullName());
        }
        return builder;
    }
}
