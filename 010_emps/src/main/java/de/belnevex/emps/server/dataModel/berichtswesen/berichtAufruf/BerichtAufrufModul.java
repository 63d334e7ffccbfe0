/*
 * Groups report entry objects by module. Each constant holds a short module id and a fixed list of
 * BerichtAufrufObjekt roots for that module. A caller resolves a constant from an id string, then
 * walks the tree through getChildren, which hands those roots on as DatenknotenInterface nodes;
 * each root then supplies its own containers and sub-objects.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum BerichtAufrufModul implements DatenknotenInterface{

    /**
     * The id string equals the constant name for every entry, so name() and getModuleId() give the
     * same text.
     */
    OGM("OGM", Arrays.asList(BerichtAufrufObjekt.FIRMA, BerichtAufrufObjekt.TEAM, BerichtAufrufObjekt.PERSON)),
    FLM("FLM", Arrays.asList(BerichtAufrufObjekt.FIRMA, BerichtAufrufObjekt.TEAM, BerichtAufrufObjekt.PERSON)),
    MPM("MPM", Arrays.asList(BerichtAufrufObjekt.ORDNUNGSKNOTEN, BerichtAufrufObjekt.PORTFOLIOKNOTEN, BerichtAufrufObjekt.PROJEKT, BerichtAufrufObjekt.ARBEITSPAKET, BerichtAufrufObjekt.MITARBEITER_RESSOURCE, BerichtAufrufObjekt.TEAM_RESSOURCE, BerichtAufrufObjekt.QUALIFIKATIONS_RESSOURCE)),
    PJC("PJC", Arrays.asList(BerichtAufrufObjekt.PROJEKT)),
    DKM("DKM", Arrays.asList(BerichtAufrufObjekt.DOKUMENTENKNOTEN)),
    WPM("WPM", Arrays.asList(BerichtAufrufObjekt.WERKZEUGPLANUNGSGRUPPE, BerichtAufrufObjekt.WERKZEUG_PROJEKTELEMENT)),
    ASM("ASM", Arrays.asList(BerichtAufrufObjekt.AUFGABE));

    private final String moduleId;
    private final List<BerichtAufrufObjekt> berichtAufrufObjekteList;

    private BerichtAufrufModul(String moduleId, List<BerichtAufrufObjekt> berichtAufrufObjekteList) {
        this.moduleId = moduleId;
        this.berichtAufrufObjekteList = berichtAufrufObjekteList;
    }

    public List<BerichtAufrufObjekt> getBerichtAufrufObjekteList() {
        return berichtAufrufObjekteList;
    }

    /**
     * Linear, case-sensitive scan in declaration order; an unknown id or null yields null, since
     * String.equals(null) is false. Example: "MPM" returns MPM, "mpm" returns null.
     */
    public static BerichtAufrufModul getBerichtAufrufModulByModulkuerzel(String modulkuerzel){
        for (BerichtAufrufModul berichtAufrufModul : BerichtAufrufModul.values()) {
            if(berichtAufrufModul.getModuleId().equals(modulkuerzel)){
                return berichtAufrufModul;
            }
        }
        return null;
    }

    @Override
    public String getModuleId() {
        return this.moduleId;
    }

    @Override
    public String getName() {
        // Modules carry only an id; the display name stays null here, while BerichtAufrufObjekt
        // fills getName and leaves getModuleId null.
        return null;
    }

    @Override
    public List<DatenknotenInterface> getChildren() {
        // The copy is needed because a List<BerichtAufrufObjekt> is not a
        // List<DatenknotenInterface> in Java generics; each call returns a new list.
        List<DatenknotenInterface> list = new ArrayList<DatenknotenInterface>();

        for (BerichtAufrufObjekt berichtAufrufObjekt : getBerichtAufrufObjekteList()) {
            list.add(berichtAufrufObjekt);
        }
        return list;
    }

    @Override
    public boolean isDatencontainerEnum() {
        return false;
    }

    @Override
    public boolean isObjectCollectorType() {
        return false;
    }

    @Override
    public boolean isFilterType() {
        return false;
    }
}
