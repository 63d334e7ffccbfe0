/*
 * Mirrors a team's organisation tree into a Swing tree model and then adds the persons reached
 * through the team's XPepPersonTeam links, grouped by employing company. addChildsFromOrga copies
 * the dataserver tree node by node under a translated root and records each copy in map by id.
 * buildTree then attaches company nodes for linked persons under the team's node and removes the
 * ones that end up empty. map serves getTreeNode(long) and generateTreePath; company and
 * linked-person nodes are never put into it, so id lookups find only organisation nodes.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.tree.AbstractEMPSTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPerson;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.HasPersonaleinsatzplandaten;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeModel extends DefaultTreeModel implements AbstractEMPSTreeModel {

    /**
     * Keyed by SimpleTreeNode id and filled only by addChildsFromOrga; buildTree clears it before
     * each rebuild.
     */
    private final Map<Long, TreeNodeSimpleTreeNode> map = new HashMap<>();

    private final LauncherInterface launcher;
    /**
     * The team whose organisation tree and person links are shown; it is fixed for the life of the
     * model.
     */
    private final HasPersonaleinsatzplandaten team;

    /**
     * The root is created before the fields are set, and the tree is built at once, so a new model
     * is already populated.
     */
    public TreeModel(LauncherInterface launcher, HasPersonaleinsatzplandaten team) {
        super(new TreeNodeRoot(launcher));
        this.launcher = launcher;
        this.team = team;
        buildTree();
    }

    /**
     * Rebuilds the whole tree from the dataserver in place of the old one and tells the
     * listeners. The organisation part must be added first, because later steps look up the team
     * node and the person ids in map.
     */
    public void buildTree() {
        // Both the index and the node children are cleared, so a repeated call does not keep stale
        // nodes or ids from the previous build.
        map.clear();
        getRoot().removeAllChildren();

        // The dataserver returns a ready organisation tree; its root node becomes a child of
        // TreeNodeRoot, not a replacement for it.
        SimpleTreeModel treeModelOrgaOGM = launcher.getDataserver().getTreeModelOrgaOgmPep(team);
        SimpleTreeNode simpleTreeNodeRoot = (SimpleTreeNode) treeModelOrgaOGM.getRoot();
        addChildsFromOrga(simpleTreeNodeRoot, getRoot());

        List<XPepPersonTeam> xPepPersonTeamObenUndUnten = team.getXPepPersonTeamObenUndUnten();

        Map<Company, TreeNodeXflmFirma> mapCompanyTreeNodeXflmFirma = new HashMap<>();

        // Relies on the organisation tree holding a node whose id equals the team's id; that node
        // receives all the company groups.
        TreeNodeSimpleTreeNode treeNodeTeam = map.get(team.getId());

        // Sorting by company name adds the company nodes in name order after the team's
        // organisation children; links at companies "B", "A", "B" give nodes A then B.
        Comparator<? super XPepPersonTeam> comparatorXPepPersonTeam = (x1, x2) -> x1.getPerson_2()
                .getAngestelltCompany().getName().compareTo(x2.getPerson_2().getAngestelltCompany().getName());

        // One grouping node per distinct Company, using HashMap equality. A company gets a node
        // even if all its persons are later skipped; the pruning step below removes such nodes.
        xPepPersonTeamObenUndUnten.stream().sorted(comparatorXPepPersonTeam).forEach(x -> {
            Company company = x.getPerson_2().getAngestelltCompany();

            TreeNodeXflmFirma treeNodeXflmFirma = mapCompanyTreeNodeXflmFirma.get(company);
            if (treeNodeXflmFirma == null) {
                treeNodeXflmFirma = new TreeNodeXflmFirma(company);
                mapCompanyTreeNodeXflmFirma.put(company, treeNodeXflmFirma);
                treeNodeTeam.add(treeNodeXflmFirma);
            }
        });

        // A Set, so a person linked several times is handled only once.
        Set<Person> personenXflm = xPepPersonTeamObenUndUnten.stream().map(x -> x.getPerson_2())
                .collect(Collectors.toSet());

        // Within each company node, persons are appended in ComparatorPerson order, because they
        // are added in this sorted sequence.
        personenXflm.stream().sorted(new ComparatorPerson(true, true)).forEach(p -> {

            if (!map.containsKey(p.getId())) { // Wurde nicht aus der eigenen TeamObga geadded

                // Each person is checked against the current rights user for the "m_pep" element.
                // HIDDEN persons get no node; any other state is kept in the node and returned by
                // getRecht.
                RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = launcher.getDataserver()
                        .getRollenUndZugriffsrechteManagement();
                ReadWriteState recht = rollenUndZugriffsrechteManagement
                        .getRechtForOberflaechenElement(launcher.getRechteUser(), "m_pep", p);
                if (recht != ReadWriteState.HIDDEN) {
                    TreeNodeXPepPerson node = new TreeNodeXPepPerson(p, recht);
                    Company company = p.getAngestelltCompany();
                    // The company node exists because every person here came from a link whose
                    // company got a node in the loop above.
                    TreeNodeXflmFirma treeNodeXflmFirma = mapCompanyTreeNodeXflmFirma.get(company);
                    treeNodeXflmFirma.add(node);
                }
            }

        });

        // Leere Nodes entfernen
        treeNodeTeam.getChildren().forEach(n -> {
            if (n instanceof TreeNodeXflmFirma) {
                TreeNodeXflmFirma treeNodeXflmFirma = (TreeNodeXflmFirma) n;
                if (treeNodeXflmFirma.getChildCount() == 0) {
                    mapCompanyTreeNodeXflmFirma.remove(treeNodeXflmFirma.getUserObject());
                    treeNodeXflmFirma.removeFromParent();
                }
            }
        });

        // reload signals a structure change from the root, so views refresh only after all nodes
        // are in place.
        reload();
    }

    @Override
    public TreeNodeRoot getRoot() {
        return (TreeNodeRoot) super.getRoot();
    }

    /**
     * Copies one organisation node and, depth first, its children. The node class follows the
     * OBJECT_CLASS entry of the user data; any unknown class gets a plain node with a null Typ.
     */
    void addChildsFromOrga(SimpleTreeNode simpleTreeNode, AbstractTreeNode parent) {
        TreeNodeSimpleTreeNode newChild = null;

        Map<?, ?> userData = simpleTreeNode.getUserData();
        Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);

        if (Company.class.equals(objectClass)) {
            newChild = new TreeNodeCompany(simpleTreeNode);
        }

        else if (Team.class.equals(objectClass)) {
            // A team node carries its own right, computed for the current rights user and the
            // "m_pep" element.
            Team team = (Team) simpleTreeNode.getRealObject();

            RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = launcher.getDataserver()
                    .getRollenUndZugriffsrechteManagement();
            ReadWriteState recht = rollenUndZugriffsrechteManagement
                    .getRechtForOberflaechenElement(launcher.getRechteUser(), "m_pep", team);
            newChild = new TreeNodeTeam(simpleTreeNode, recht);
        }

        else if (Person.class.equals(objectClass)) {

            // A person node takes over its parent's right. The cast requires the parent to be a
            // team node.
            TreeNodeTeam treeNodeTeam = (TreeNodeTeam) parent;
            newChild = new TreeNodePerson(simpleTreeNode, treeNodeTeam.getRecht());
        }

        if (newChild == null) {
            newChild = new TreeNodeSimpleTreeNode(simpleTreeNode, null);
        }

        // The node is indexed before its children are visited. A later node with the same id
        // replaces the earlier entry.
        map.put(simpleTreeNode.getId(), newChild);
        parent.add(newChild);

        for (SimpleTreeNode child : simpleTreeNode.getTreeNodeChildren()) {
            addChildsFromOrga(child, newChild);
        }
    }

    /**
     * Returns null for any id not in map, including linked persons and company grouping nodes.
     */
    public AbstractTreeNode getTreeNode(long id) {
        return map.get(id);
    }

    /**
     * Pre-order search that compares the wrapped node's id with the team id and returns the first
     * match, or null if no team node matches.
     */
    TreeNodeTeam getTreeNode(Team team, TreeNode root) {
        if (root instanceof TreeNodeTeam) {
            TreeNodeTeam nodeTeam = (TreeNodeTeam) root;
            if (nodeTeam.getUserObject().getId() == team.getId()) {
                return nodeTeam;
            }
        }

        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TreeNode childAt = root.getChildAt(i);
            TreeNodeTeam treeNode = getTreeNode(team, childAt);
            if (treeNode != null) {
                return treeNode;
            }
        }

        return null;
    }

    /**
     * Returns all descendants but not parent itself. Direct children come first, then each child's
     * descendants in turn: a root with children A and B, where A has A1, gives [A, B, A1]. A null
     * parent gives an empty list.
     */
    public List<AbstractTreeNode> getChildrenRekursive(AbstractTreeNode parent) {
        if (parent != null) {
            List<AbstractTreeNode> allChildren = new ArrayList<>();

            List<AbstractTreeNode> children2 = parent.getChildren();
            allChildren.addAll(children2);

            for (AbstractTreeNode persistentEMPSObject : children2) {
                List<AbstractTreeNode> childrenRekursive = getChildrenRekursive(persistentEMPSObject);
                allChildren.addAll(childrenRekursive);
            }

            return allChildren;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public TreePath generateTreePath(Object node) {
        AbstractTreeNode abstractTreeNode = null;
        if (node instanceof AbstractTreeNode) {
            abstractTreeNode = (AbstractTreeNode) node;
        } else if (node instanceof PersistentAdmileoObject) {
            PersistentAdmileoObject persistentAdmileoObject = (PersistentAdmileoObject) node;
            abstractTreeNode = getTreeNode(persistentAdmileoObject.getId());
        }

        TreePath treePath = null;
        if (abstractTreeNode != null) {
            List<AbstractTreeNode> pathToParent = pathToChild(abstractTreeNode);
            if (pathToParent != null && pathToParent.size() > 0) {
                treePath = new TreePath(pathToParent.toArray());
            }
        }

        return treePath;
    }

    /**
     * Walks parent links upward, then reverses the list: a person under a team under the root
     * gives [root, team, person].
     */
    private List<AbstractTreeNode> pathToChild(AbstractTreeNode node) {
        List<AbstractTreeNode> ret = new ArrayList<>();
        ret.add(node);
        AbstractTreeNode parent = (AbstractTreeNode) node.getParent();
        while (parent != null) {
            ret.add(parent);
            parent = (AbstractTreeNode) parent.getParent();
        }

        Collections.reverse(ret);

        return ret;
    }

    /**
     * The tree has no check boxes: none is editable, no state is reported, setCheck does nothing
     * and no node is indeterminate.
     */
    public boolean isCheckEditable(Object obj) {
        return false;
    }

    public Boolean getCheck(Object obj) {
        return null;
    }

    public void setCheck(Object obj, boolean check) {

    }

    public boolean isIndeterminate(Object obj) {
        return false;
    }

}
