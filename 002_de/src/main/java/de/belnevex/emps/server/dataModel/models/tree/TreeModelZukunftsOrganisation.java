/*
 * Shows one future organisation rooted at a given ZukunftsOrganisationTeam; each team lists its
 * role-to-person assignments first and then its child organisation elements. getParent leads both
 * element kinds back to their owning team. Each constructed model is stored in a static map keyed
 * by its team and read through getInstances, and prepairRemove detaches the model as listener from
 * the nodes and from every object it listens to. Names, icon keys and user data are chosen by
 * element type, with colours and tooltips for external-service people and hidden teams.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeModelZukunftsOrganisation extends AbstractServerTreeModel {
    /**
     * Static and shared by all instances; filled by the constructor and returned as is by
     * getInstances.
     */
    private static final Map<ZukunftsOrganisationTeam, TreeModelZukunftsOrganisation> instances = new HashMap<>();
    private final DataServer dataserver;
    private final ZukunftsOrganisationTeam zukunftsOrganisation;
    public TreeModelZukunftsOrganisation(DataServer dataserver, ZukunftsOrganisationTeam zukunftsOrganisation) {
        // The team's name is passed on to the base class.
        super(zukunftsOrganisation.getName());
        this.dataserver = dataserver;
        this.zukunftsOrganisation = zukunftsOrganisation;
        // Replaces any model registered earlier for the same team.
        instances.put(zukunftsOrganisation, this);
    }

    @Override
    public IAbstractPersistentEMPSObject getParent( final IAbstractPersistentEMPSObject child) {
        // Both element kinds have their owning team as parent; any other object gets null.
        if(child instanceof IZukunftsOrganisation) {
            final IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) child;
            return zukunftsOrganisation.getZukunftsOrganisationTeam();
        }else if(child instanceof XZukunftsOrganisationTeamFirmenrollePerson){
            final XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson = (XZukunftsOrganisationTeamFirmenrollePerson) child;

            return xZukunftsOrganisationTeamFirmenrollePerson.getZukunftsOrganisationTeam();
        }
        return null;
    }

    @Override
    public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
        if(parent instanceof ZukunftsOrganisationTeam) {
            // Two components: first the number of all descendants, then the number of direct
            // children.
            return Arrays.asList(getChildrenRekursive(parent).size(), getChildren(parent).size());
        }
        return null;
    }
    @Override
    public CharSequence getName( final IAbstractPersistentEMPSObject object) {
        if(object instanceof IZukunftsOrganisation){
            IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation)object;
            // Root teams are labelled from their referenced Team as "Kurzzeichen Name", skipping
            // null parts, e.g. Kurzzeichen VT and name Vertrieb give "VT Vertrieb"; with no Team
            // the label is empty.
            if(zukunftsOrganisation.getTyp() == IZukunftsOrganisation.Typ.TEAM){
                ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) zukunftsOrganisation;
                if(zukunftsOrganisationTeam.isRoot()){
                    Team team = zukunftsOrganisationTeam.getReferenzobjekt();
                    String s = "";
                    if(team != null){
                        if(team.getTeamKurzzeichen() != null){
                            s += team.getTeamKurzzeichen() + " ";
                        }
                        if(team.getName() != null){
                            s += team.getName();
                        }
                    }
                    return s;
                }
            }
            // Other elements use their display name; a null display name falls through to the
            // final null.
            String anzeigeName = zukunftsOrganisation.getAnzeigeName();
            if(anzeigeName != null) {
                return anzeigeName;
            }
        }else if(object instanceof XZukunftsOrganisationTeamFirmenrollePerson){
            XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson = (XZukunftsOrganisationTeamFirmenrollePerson) object;
            // A role assignment is labelled with its role's name.
            return  xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle().getName();
        }

        return null;
    }

    @Override
    public String getIconKey( final IAbstractPersistentEMPSObject object) {
        // The object is cast to IZukunftsOrganisation and its Typ picks the icon; teams use the
        // shared Team.ICONKEY.
        final IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) object;

        switch(zukunftsOrganisation.getTyp()) {
            case PERSON: {
                if (((IZukunftsOrganisation) object).getReferenzobjekt() instanceof OrganisationsElement) {
                    final OrganisationsElement organisationsElement = ((IZukunftsOrganisation) object).getReferenzobjekt();
                    return organisationsElement.getIconkey();
                }

            }
            case ROLLE: {
                XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson = (XZukunftsOrganisationTeamFirmenrollePerson) object;
                return "orga_person_rol";
            }
            case TEAM: {
                final ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) object;
                return Team.ICONKEY;
            }
        }

        return "";
    }

    @Override
    protected PersistentEMPSObject getRootObject() {
        return zukunftsOrganisation;
    }

    @Override
    protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor( final IAbstractPersistentEMPSObject parent) {
        // Role assignments come before child elements, which fixes their order in the tree; a
        // parent that is not a team gets null, not an empty list.
        if(parent instanceof ZukunftsOrganisationTeam) {
            final ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) parent;
            final List<IAbstractPersistentEMPSObject> ret = new LinkedList<>();
            final List<XZukunftsOrganisationTeamFirmenrollePerson> allXZukunftsOrganisationTeamFirmenrollePerson = zukunftsOrganisationTeam.getAllXZukunftsOrganisationTeamFirmenrollePerson();
            ret.addAll(allXZukunftsOrganisationTeamFirmenrollePerson);
            final List<IZukunftsOrganisation> children = zukunftsOrganisationTeam.getChildren();
            ret.addAll(children);
            return ret;
        }

        return null;
    }

    @Override
    public Map<SimpleTreeNode.KEY, Object> getUserData(final IAbstractPersistentEMPSObject object) {
        final Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();

        if (object instanceof ZukunftsOrganisationPerson) {
            final ZukunftsOrganisationPerson zukunftsOrganisationPerson = (ZukunftsOrganisationPerson) object;
            final Person person = zukunftsOrganisationPerson.getReferenzobjekt();
            // People for whom isFLM holds on the server's current date get the FREMDLEISTUNG
            // foreground colour.
            if (person.isFLM(dataserver.getServerDate())) {
                map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
            }
        } else if(object instanceof XZukunftsOrganisationTeamFirmenrollePerson){
            // Rollenzuordnungen erhalten keine besondere Darstellung
        }else if( object instanceof ZukunftsOrganisationTeam) {
            final ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) object;
            final Team referenzobjekt = zukunftsOrganisationTeam.getReferenzobjekt();
            if(referenzobjekt != null){
                final DateUtil hiddenDate = referenzobjekt.getHiddenDate();
                // A team with a hidden date is drawn grey and gets a tooltip naming that date in
                // day-month-year format.
                if(hiddenDate != null){
                    map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
                    map.put(SimpleTreeNode.KEY.TOOLTIP, (new TranslatableString("Das Team ist ab dem %s versteckt.", FormatUtils.DATE_FORMAT_DMY.format(hiddenDate))));
                }
            }

        }

        // Every node, whatever its type, carries itself as the MISCELLANEOUS entry.
        map.put(SimpleTreeNode.KEY.MISCELLANEOUS, object);

        return map;
    }

    /**
     * Detaches this model before it is discarded: first from every node below the root, then from
     * each object whose id is in the inherited listeningTo set, and finally empties listeningTo
     * and listeners.
     */
    public void prepairRemove(){
        final Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(getRoot());
        for (final IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject : childrenRekursive) {
            iAbstractPersistentEMPSObject.removeEMPSObjectListener(this);
        }
        for (final Long objectId : listeningTo) {
            // Each id has to resolve through getObject, since the result is used without a check.
            dataserver.getObject(objectId).removeEMPSObjectListener(this);
        }
        listeningTo.clear();
        listeners.clear();
    }

    /**
     * Returns the live static map itself, so changes by callers affect every user.
     */
    public static Map<ZukunftsOrganisationTeam, TreeModelZukunftsOrganisation> getInstances() {
        return instances;
    }
}
