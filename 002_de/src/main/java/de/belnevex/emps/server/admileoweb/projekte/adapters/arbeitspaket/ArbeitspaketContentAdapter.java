/*
 * Turns work packages into projects-domain content objects. The content types depend on the
 * package's project: the basis type is always added, and the Jira type only when the project has a
 * Jira project coupled. The display name joins number and name, and the icon reflects the package
 * status.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.model.shared.projekte.classes.arbeitspaket.ArbeitspaketCls;
import de.belnevex.model.shared.projekte.classes.arbeitspaket.types.basis.ArbeitspaketBasisTyp;
import de.belnevex.model.shared.projekte.classes.arbeitspaket.types.jira.ArbeitspaketJiraTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ArbeitspaketContentAdapter
        extends AbstractContentAdapter<Arbeitspaket, ArbeitspaketCls> {

    @Override
    public Domains getDomainId() {
        return Domains.PROJEKTE;
    }

    @Override
    protected Class<ArbeitspaketCls> getContentClassModel() {
        return ArbeitspaketCls.class;
    }

    @Override
    protected Class<Arbeitspaket> getPersistentObject() {
        return Arbeitspaket.class;
    }

    /**
     * A package whose project has no Jira coupling gets only the basis type; with a coupling the
     * set holds two classes.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Arbeitspaket source) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ArbeitspaketBasisTyp.class);
        if (source.projektHatJiraProjektGekoppelt()) {
            contentTypeIds.add(ArbeitspaketJiraTyp.class);
        }
        return contentTypeIds;
    }

    /**
     * Number and name are joined by one space; for example, number 12 and name Design give "12
     * Design".
     */
    @Override
    protected String getName(Arbeitspaket sourceBean) {
        return String.valueOf(sourceBean.getNummer()) + " " + sourceBean.getName();
    }

    @Override
    protected Optional<String> getIconUrl(Arbeitspaket sourceBean) {
        String iconUrl;
        // icon chosen by the numeric status constant of the work package
        switch (sourceBean.getStatus().getJavaConstant()) {
            case 1:
                iconUrl = "icons/projects/workpackage_yellow.png";
                break;
            case 2:
                iconUrl = "icons/projects/workpackage_green.png";
                break;
            case 3:
                iconUrl = "icons/projects/workpackage_grey.png";
                break;
            case 4:
                iconUrl = "icons/projects/workpackage_blue.png";
                break;
            case 5:
                iconUrl = "icons/projects/workpackage_orange.png";
                break;
            case 6:
                iconUrl = "icons/projects/workpackage_yellow.png";
                break;
            // Any status constant outside 1 to 6 leaves iconUrl null. Constants 1 and 6 share the
            // yellow icon.
            default: iconUrl = null;
        }

        // ofNullable turns the null from the default branch into an empty Optional. For example,
        // constant 7 yields no icon, while constant 4 yields the blue image.
        return Optional.ofNullable(iconUrl);
    }
}
