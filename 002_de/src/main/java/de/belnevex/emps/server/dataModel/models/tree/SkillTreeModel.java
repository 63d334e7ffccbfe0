/*
 * Shows the skill library as a tree whose shape depends on a view mode fixed at construction. QFE
 * shows every child, while project, application and résumé modes keep only children that are
 * visible in that area or report children that are. The model listens to the data server, the
 * skills root and every existing skill, and through getToListenTo to each skill's free texts. It
 * turns changes of visibility flags, tokens and free texts into structure or object events, so
 * clients redraw the affected branches. getUserData supplies each skill's names per released
 * language, its token and its class flag.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Baum für die Skillbibliothek
 *
 */
public class SkillTreeModel extends AbstractServerTreeModel {
    private final static Logger log = LoggerFactory.getLogger(SkillTreeModel.class);

    private final DataServer server;
    private final Skills root;
    public static final int VIEW_MODE_QFE = 0;
    public static final int VIEW_MODE_PROJEKT = 1;
    public static final int VIEW_MODE_BEWERBUNG = 2;
    public static final int VIEW_MODE_RESUEMEE = 3;
    /**
     * Expected to be one of the VIEW_MODE constants. Any other value gives every skill an empty
     * child list and logs a message on each expansion.
     */
    private int viewModeOfTree = 0;

    public SkillTreeModel(DataServer ds, int viewModeOfTree) {
        super(null);
        server = ds;
        this.viewModeOfTree = viewModeOfTree;

        // Listeners are attached to the server, the root and every skill that exists at
        // construction time.
        server.addEMPSObjectListener(this);
        root = server.getSkillsRoot();
        root.addEMPSObjectListener(this);

        for (Skills s : server.getAllSkills()) {
            s.addEMPSObjectListener(this);
        }
    }

    @Override
    protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject object) {
        if (!(object instanceof Skills)) {
            return Collections.emptyList();
        }
        Skills skills = (Skills) object;
        List<Skills> children = new LinkedList<Skills>();
        if (viewModeOfTree == VIEW_MODE_QFE) {
            children.addAll(skills.getChildren());
        } else if (viewModeOfTree == VIEW_MODE_BEWERBUNG) {
            for (Skills s : skills.getChildren()) {
                // A child is kept if hasChildrenInBewerbungsManagement is true, or if it is not a
                // class and is flagged visible. A class is never kept through its own visibility
                // flag. The two branches below apply the same rule to résumé and project
                // management.
                if (s.hasChildrenInBewerbungsManagement() || (!s.isKlasse() && s.getVisibleInBewerbungsManagementReal())) {
                    children.add(s);
                }
            }
        } else if (viewModeOfTree == VIEW_MODE_RESUEMEE) {
            for (Skills s : skills.getChildren()) {
                if (s.hasChildrenInResuemeeManagement() || (!s.isKlasse() && s.getVisibleInResuemeeManagementReal())) {
                    children.add(s);
                }
            }
        } else if (viewModeOfTree == VIEW_MODE_PROJEKT) {
            for (Skills s : skills.getChildren()) {
                if (s.hasChildrenInProjectManagement() || (!s.isKlasse() && s.getVisibleInProjectManagementReal())) {
                    children.add(s);
                }
            }
        } else {
            log.info("Für diesen Viewmode muss noch ein Baum erstellt werden!\n\tViewmode: {}", viewModeOfTree);
        }
        return children;
    }

    @Override
    public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
        return null;
    }

    @Override
    public String getIconKey(IAbstractPersistentEMPSObject object) {
        if (!(object instanceof Skills)) {
            return null;
        }
        Skills skill = (Skills) object;
        // Classes use the "orga_quali1" icon and ordinary skills use "orga_quali2". Non-skill
        // nodes get no icon.
        if (skill.getKlasse()) {
            return "orga_quali1";
        }
        return "orga_quali2";
    }

    @Override
    public CharSequence getName(IAbstractPersistentEMPSObject object) {
        if (!(object instanceof Skills)) {
            return null;
        }
        Skills skill = (Skills) object;
        String name = skill.getName();
        // A null skill name shows as an empty string, while non-skill nodes return null.
        if (name == null) {
            return "";
        }
        return name;
    }

    @Override
    public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
        if (!(object instanceof Skills)) {
            return null;
        }
        Skills skill = (Skills) object;
        return skill.getParent();
    }

    @Override
    protected PersistentEMPSObject getRootObject() {
        // Reads the root from the server on each call instead of using the root field stored at
        // construction.
        return server.getSkillsRoot();
    }

    @Override
    public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
        if (object instanceof Skills) {
            Map<String, Object> ret = new HashMap<String, Object>();
            Skills skills = (Skills) object;
            // Each free text in a released language is stored under that language's ISO-2 code,
            // for example "de" mapped to the German name. Texts in other languages are skipped,
            // and a later text in the same language replaces an earlier one. "__token" falls back
            // to "?" and "is_class" holds the class flag.
            List<Sprachen> sprachenList = server.getSprachenFreigegeben();
            for (IFreieTexte texte : skills.getFreieTexte()) {
                if (texte != null && texte.getSprache() != null && sprachenList.contains(texte.getSprache())) {
                    ret.put(texte.getSprache().getIso2(), texte.getName());
                }
            }
            if (skills.getToken() != null) {
                ret.put("__token", skills.getToken());
            } else {
                ret.put("__token", "?");
            }
            ret.put("is_class", skills.getKlasse());
            return ret;
        }
        return super.getUserData(object);
    }

    @Override
    protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
        if (node instanceof Skills) {
            List<IAbstractPersistentEMPSObject> ret = new LinkedList<>();
            // The skill's free texts are listened to as well, so edits to translated names reach
            // checkFreieTexte.
            ret.addAll(((Skills) node).getFreieTexte());
            ret.add(node);
            return ret;
        }
        return super.getToListenTo(node);
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        super.objectCreated(theObject);
        checkFreieTexte(theObject);
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        super.objectDeleted(theObject);
        checkFreieTexte(theObject);
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject absa, String attribute, Object obj) {
        super.attributeChanged(absa, attribute, obj);
        if (absa instanceof Skills) {
            final Skills skills = (Skills) absa;
            if (attribute.equals("visible_in_project_management") || attribute.equals("visible_in_resuemee_management")
                    || attribute.equals("visible_in_bewerbungs_management")) {
                // A visibility change on the root sends a structure event to every class in the
                // whole subtree, since the filtering of any of them may change.
                if (skills.equals(server.getSkillsRoot())) {
                    for (Skills tempSkill : skills.getAllChilds()) {
                        if (tempSkill.isKlasse()) {
                            fireStructureChanged(tempSkill);
                        }
                    }
                } else {
                    // For any other skill, the chain from the skill up to the top is refreshed
                    // top-down, so each ancestor checks its filtered children again. For a skill C
                    // under B under the root, the events go to the root, then B, then C.
                    LinkedList<Skills> skillsList = new LinkedList<>();
                    Skills currentSkill = skills;
                    while (currentSkill != null) {
                        // Inserting at index 0 reverses the upward walk, so the list starts at the
                        // topmost ancestor.
                        skillsList.add(0, currentSkill);
                        currentSkill = (Skills) getParent(currentSkill);
                    }
                    for (Skills tempSkill : skillsList) {
                        fireStructureChanged(tempSkill);
                    }
                }
            }
            if (attribute.equals("token")) {
                // A token change sends a structure event to the skill's parent instead of the
                // skill itself.
                fireStructureChanged(skills.getParent());
            }
        }
        checkFreieTexte(absa);
    }

    /**
     * A changed, created or deleted free text sends an object-changed event to the parent of the
     * object that owns it. Owners that are not skills have no parent here, so nothing is sent for
     * them.
     */
    private void checkFreieTexte(IAbstractPersistentEMPSObject absa) {
        if (absa instanceof FreieTexte) {
            final PersistentEMPSObject object = ((FreieTexte) absa).getObject();
            final IAbstractPersistentEMPSObject parent = getParent(object);
            if (parent != null) {
                fireObjectChanged(parent);
            }
        }
    }

}
