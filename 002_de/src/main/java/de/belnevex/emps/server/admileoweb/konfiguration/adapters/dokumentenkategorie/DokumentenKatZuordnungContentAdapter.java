/*
 * Adapts DokumentenkategorieZuordnung entities, the links from a category to an object class and
 * optional object type, into DokumentenKatZuordnungCls content in the KONFIGURATION domain. Unlike
 * the other category adapters, its name and icon are derived from the bean. The name is built by
 * looking up titles for the linked class and type keys in the injected SrvTitlesRepository. The
 * icon is chosen by comparing the class key's id with simple names of known model classes.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieZuordnung;
import de.belnevex.model.server.i18n.titles.SrvTitlesRepository;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatZuordnungCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.types.DokumentenKatZuordnungBasisTyp;
import de.belnevex.model.shared.produkte.classes.aufgabe.AufgabeCls;
import de.belnevex.model.shared.produkte.classes.aufgaben.AufgabenCls;
import de.belnevex.model.shared.produkte.classes.aufgabenbereich.AufgabenbereichCls;
import de.belnevex.model.shared.projekte.classes.arbeitspaket.ArbeitspaketCls;
import de.belnevex.model.shared.projekte.classes.projektelement.ProjektElementCls;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;
import de.belnevex.model.shared.zentrales.classes.auftrag.AuftragCls;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

/**
 * Adapter für die Mappings der Dokumentenkategorie
 */
@ContentAdapter
public class DokumentenKatZuordnungContentAdapter
        extends AbstractContentAdapter<DokumentenkategorieZuordnung, DokumentenKatZuordnungCls> {

    /**
     * Used only by getName, to turn class and type keys into display titles.
     */
    private final SrvTitlesRepository srvTitlesRepository;

    @Inject
    public DokumentenKatZuordnungContentAdapter(SrvTitlesRepository srvTitlesRepository) {
        this.srvTitlesRepository = srvTitlesRepository;
    }

    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<DokumentenKatZuordnungCls> getContentClassModel() {
        return DokumentenKatZuordnungCls.class;
    }

    @Override
    protected Class<DokumentenkategorieZuordnung> getPersistentObject() {
        return DokumentenkategorieZuordnung.class;
    }

    /**
     * Every link gets the one basis type, whatever class it points to.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(DokumentenkategorieZuordnung sourceBean) {
        return Collections.singleton(DokumentenKatZuordnungBasisTyp.class);
    }

    @Override
    protected String getName(DokumentenkategorieZuordnung sourceBean) {
        // getRbmObjektklasse() is dereferenced unguarded, so each link must carry an object class.
        final AdmileoKey contentClassKey = sourceBean.getRbmObjektklasse().createAdmileoKey();
        String title = srvTitlesRepository.getTitle(contentClassKey);
        // The type is optional; without it the name is just the class title.
        final Optional<RbmObjekttyp> ctOption = sourceBean.getRbmObjekttyp();
        if (ctOption.isPresent()) {
            final AdmileoKey contentTypeKey = ctOption.get().createAdmileoKey();
            // No space is inserted before the bracket: class title "Person" and type title
            // "Mitarbeiter" give "Person(Mitarbeiter)".
            title = title  + "(" + srvTitlesRepository.getTitle(contentTypeKey) + ")";
        }
        return title;
    }

    @Override
    protected Optional<String> getIconUrl(DokumentenkategorieZuordnung sourceBean) {
        // Only the class key decides the icon; the optional type plays no part.
        final AdmileoKey key = sourceBean.getRbmObjektklasse().createAdmileoKey();
        // Checks run top to bottom and the first hit returns. A key id of "personcls" matches
        // PersonCls, ignoring case, and yields orga_man.png.
        if (isModelClass(key, PersonCls.class)) {
            return Optional.of("icons/persons/orga_man.png");
        } else if (isModelClass(key, UnternehmenCls.class)) {
            return Optional.of("icons/persons/orga_company.png");
        } else if (isModelClass(key, TeamCls.class)) {
            return Optional.of("icons/persons/orga_team.png");
        } else if (isModelClass(key, AuftragCls.class)) {
            return Optional.of("icons/auftraege/Auftrag_aktiv.png");
        } else if (isModelClass(key, AufgabeCls.class)) {
            return Optional.of("icons/projects/aufgabe.png");
        } else if (isModelClass(key, AufgabenCls.class)) {
            return Optional.of("icons/paam/Aufgaben.png");
        } else if (isModelClass(key, AufgabenbereichCls.class)) {
            return Optional.of("icons/paam/aufgabenbereich.png");
        } else if (isModelClass(key, ArbeitspaketCls.class)) {
            return Optional.of("icons/projects/workpackage_yellow.png");
        } else if (isModelClass(key, DokumentenKatCls.class)) {
            return Optional.of("icons/konfiguration/Dokumentenkategorie.png");
        } else if (isModelClass(key, ProjektElementCls.class)) {
            return Optional.of("icons/projects/projekt_control_icon.png");
        }
        // Any class not listed above falls through to this icon, so the result is always present.
        return Optional.of("icons/projects/order.png");
    }

    private boolean isModelClass(AdmileoKey admileoKey, Class<? extends ContentClassModel> modelCls) {
        // Only the simple name is compared, case-insensitively, so the package is ignored. Two
        // model classes with equal simple names in different packages would both match the same
        // key.
        return modelCls.getSimpleName().equalsIgnoreCase(admileoKey.getId());
    }
}
