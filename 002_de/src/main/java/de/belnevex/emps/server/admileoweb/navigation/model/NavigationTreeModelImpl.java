/*
 * Answers NavigationTreeModel queries by reading persisted trees, navigation elements and tree
 * elements through three entity handlers, and keeps no copy of the tree between calls. Each model
 * is bound at construction to one data source id and one visibility flag; through checkVisibility,
 * the flag decides whether hidden elements are dropped from roots, children, node lookups and the
 * node set. A lookup by content object goes from key to navigation element to its tree elements,
 * then keeps the one that belongs to this tree. contains is built on those lookups, and
 * getAllToRoot and the recursive child walk build on contains, getParent and getChildren.
 */
package de.belnevex.emps.server.admileoweb.navigation.model;

import com.google.common.base.Preconditions;
import com.google.inject.assistedinject.Assisted;
import com.google.inject.assistedinject.AssistedInject;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveTask;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationTreeModelImpl implements NavigationTreeModel {
    private static final Logger LOG = LoggerFactory.getLogger(NavigationTreeModelImpl.class);
    /**
     * Messages given to Preconditions.checkNotNull; a null argument raises a NullPointerException
     * carrying the matching text.
     */
    private static final String INVALID_CONTENT_OBJECT_ID = "invalid content object id";
    private static final String INVALID_CONTENT_CLASS_ID = "invalid content class id";
    private static final String INVALID_CONTENT_OBJECT_KEY = "invalid content object key";
    private static final String INVALID_NAVIGATION_TREE_NODE = "invalid navigation tree node";
    private final NavigationTreeEntityHandler treeEntityHandler;
    private final NavigationTreeElementEntityHandler treeElementEntityHandler;
    private final NavigationElementEntityHandler elementEntityHandler;
    private final String navigationTreeDataSourceId;
    /**
     * When true, checkVisibility accepts every element, so hidden elements appear in all filtered
     * results; it is set once in the constructor.
     */
    private final boolean inclInvisible;

    /**
     * Variant for the factory method without a flag; models built this way always hide invisible
     * elements.
     */
    @Inject
    @AssistedInject
    public NavigationTreeModelImpl(NavigationTreeEntityHandler treeEntityHandler, NavigationTreeElementEntityHandler treeElementEntityHandler, NavigationElementEntityHandler elementEntityHandler, @Assisted("navigationTreeDataSourceId") String navigationTreeDataSourceId) {
        this.treeEntityHandler = treeEntityHandler;
        this.treeElementEntityHandler = treeElementEntityHandler;
        this.elementEntityHandler = elementEntityHandler;
        this.navigationTreeDataSourceId = navigationTreeDataSourceId;
        this.inclInvisible = false;
    }

    @Inject
    @AssistedInject
    public NavigationTreeModelImpl(NavigationTreeEntityHandler treeEntityHandler, NavigationTreeElementEntityHandler treeElementEntityHandler, NavigationElementEntityHandler elementEntityHandler, @Assisted("navigationTreeDataSourceId") String navigationTreeDataSourceId, @Assisted("inclInvisible") boolean inclInvisible)
    {
        this.treeEntityHandler = treeEntityHandler;
        this.treeElementEntityHandler = treeElementEntityHandler;
        this.elementEntityHandler = elementEntityHandler;
        this.navigationTreeDataSourceId = navigationTreeDataSourceId;
        this.inclInvisible = inclInvisible;
    }

    @Override
    public String getDataSourceId()
    {
        return navigationTreeDataSourceId;
    }

    @Override
    public Optional<NavigationTreeElement> getRoot()
    {
        // The tree is looked up anew on each call, and a missing tree gives an empty result rather
        // than an error.
        Optional<NavigationTree> navigationTree = getNavigationTree();
        if (navigationTree.isPresent())
        {
            Set<NavigationTreeElement> roots = treeElementEntityHandler.findRoots(navigationTree.get());
            // findAny over a set: if several visible roots exist, which one is returned is not
            // fixed, and if all roots are hidden the result is empty.
            return roots.stream()
                    .filter(this::checkVisibility)
                    .findAny();
        }
        return Optional.empty();
    }

    @Override
    public Optional<NavigationTreeElement> getParent(NavigationTreeElement node)
    {
        Preconditions.checkNotNull(node, INVALID_NAVIGATION_TREE_NODE);
        // Returns the element's own parent link, with no visibility filter and no check that the
        // node belongs to this tree.
        return node.getParent();
    }

    @Override
    public List<NavigationTreeElement> getAllToRoot(NavigationTreeElement node)
    {
        Preconditions.checkNotNull(node, INVALID_NAVIGATION_TREE_NODE);
        List<NavigationTreeElement> result = new ArrayList<>();
        Deque<NavigationTreeElement> stack = new ArrayDeque<>();

        // A node not found in this tree, once visibility is applied, leaves the stack empty, so
        // the result is an empty list.
        if (contains(node)) {
            stack.add(node);
        }
        // The stack never holds more than one element, because each pass records the current node
        // and pushes only its parent. For C whose parent is B whose parent is A, the result is [C,
        // B, A], running from the node itself up to the root; ancestors are not
        // visibility-filtered.
        while (!stack.isEmpty())
        {
            NavigationTreeElement current = stack.pop();
            result.add(current);
            Optional<NavigationTreeElement> parent = getParent(current);
            if (parent.isPresent())
            {
                stack.add(parent.get());
            }
        }
        return result;
    }

    @Override
    public List<NavigationTreeElement> getChildren(NavigationTreeElement node)
    {
        Preconditions.checkNotNull(node, INVALID_NAVIGATION_TREE_NODE);
        // Hidden children are removed first, then the rest are sorted by ascending position, so
        // positions 3, 1, 2 come back as 1, 2, 3.
        return node.getChildren().stream()
                .filter(this::checkVisibility)
                .sorted((a, b) -> a.getPosition() - b.getPosition())
                .collect(Collectors.toList());
    }

    @Override
    public List<NavigationTreeElement> getChildrenRecursive(NavigationTreeElement node)
    {
        Preconditions.checkNotNull(node, INVALID_NAVIGATION_TREE_NODE);
        List<NavigationTreeElement> result = new ArrayList<>();
        // A new pool is created for each call and shut down once invoke has returned the complete
        // list; the start node itself is not in the result.
        ForkJoinPool forkJoinPool = new ForkJoinPool();
        result.addAll(forkJoinPool.invoke(new GetChildrenRecursiveTask(node)));
        forkJoinPool.shutdown();
        return result;
    }

    @Override
    public Set<NavigationTreeElement> getAllNodes()
    {
        // Each element is filtered on its own visibility only, so a visible element under a hidden
        // parent is still included here, whereas getChildrenRecursive stops at hidden children.
        Optional<NavigationTree> navigationTree = treeEntityHandler.findByDataSourceId(getDataSourceId());
        if (navigationTree.isPresent())
        {
            return navigationTree.get().getAllNavigationTreeElements().stream()
                    .filter(this::checkVisibility)
                    .collect(Collectors.toSet());
        }
        return Collections.emptySet();
    }

    @Override
    public Optional<NavigationTreeElement> getNode(ContentObjectKey contentObjectKey)
    {
        Preconditions.checkNotNull(contentObjectKey, INVALID_CONTENT_OBJECT_KEY);
        // One content object can sit in several trees, so its tree elements are narrowed to this
        // model's tree by data source id and then by visibility; findFirst takes the first match
        // in the set's iteration order.
        Optional<NavigationElement> navigationElement = elementEntityHandler.findByContentObjectKey(contentObjectKey);
        if (navigationElement.isPresent())
        {
            return navigationElement.get().getAllNavigationTreeElements().stream()
                    .filter(this::checkNavigationTree)
                    .filter(this::checkVisibility)
                    .findFirst();
        }
        return Optional.empty();
    }

    @Override
    public Optional<NavigationTreeElement> getNode(String contentClassId, String contentObjectId)
    {
        Preconditions.checkNotNull(contentClassId, INVALID_CONTENT_CLASS_ID);
        Preconditions.checkNotNull(contentObjectId, INVALID_CONTENT_OBJECT_ID);
        // Same steps as the key variant, but the navigation element is found by class id and
        // object id.
        Optional<NavigationElement> navigationElement = elementEntityHandler
                .findByContentObjectKey(contentClassId, contentObjectId);
        if (navigationElement.isPresent())
        {
            return navigationElement.get().getAllNavigationTreeElements().stream()
                    .filter(this::checkNavigationTree)
                    .filter(this::checkVisibility)
                    .findFirst();
        }
        return Optional.empty();
    }

    @Override
    public boolean contains(NavigationTreeElement node)
    {
        Preconditions.checkNotNull(node, INVALID_NAVIGATION_TREE_NODE);
        // Membership is decided by content object key, not by element identity, so it passes
        // through the same tree and visibility filters as getNode.
        return contains(node.getContentObjectKey());
    }

    @Override
    public boolean contains(ContentObjectKey contentObjectKey)
    {
        Preconditions.checkNotNull(contentObjectKey, INVALID_CONTENT_OBJECT_KEY);
        return getNode(contentObjectKey).isPresent();
    }

    @Override
    public boolean contains(String contentClassId, String contentObjectId)
    {
        Preconditions.checkNotNull(contentClassId, INVALID_CONTENT_CLASS_ID);
        Preconditions.checkNotNull(contentObjectId, INVALID_CONTENT_OBJECT_ID);
        return getNode(contentClassId, contentObjectId).isPresent();
    }

    private boolean checkVisibility(NavigationTreeElement navigationTreeElement)
    {
        if (inclInvisible) {
            return true;
        }

        return navigationTreeElement.isVisible();
    }

    private boolean checkNavigationTree(NavigationTreeElement navigationTreeElement)
    {
        // Trees are matched by comparing data source ids, not by tree entity equality.
        return navigationTreeElement.getNavigationTree().getDataSourceId()
                .equals(getDataSourceId());
    }

    private Optional<NavigationTree> getNavigationTree()
    {
        return treeEntityHandler.findByDataSourceId(getDataSourceId());
    }

    /**
     * Fork/join task that returns an element's visible descendants in pre-order, with each child
     * followed by its whole subtree; because it uses getChildren, a branch ends at any hidden
     * child.
     */
    private class GetChildrenRecursiveTask extends RecursiveTask<List<NavigationTreeElement>>
    {
        private final NavigationTreeElement navigationTreeElement;

        public GetChildrenRecursiveTask(NavigationTreeElement navigationTreeElement) {
            this.navigationTreeElement = navigationTreeElement;
        }

        @Override
        protected List<NavigationTreeElement> compute()
        {
            List<NavigationTreeElement> result = new ArrayList<>();
            getChildren(navigationTreeElement)
                .stream()
                .forEach(child -> {
                    // Each subtask is forked and joined at once, so siblings are handled one after
                    // another and the order is fixed. For A with children B (position 1) and C
                    // (position 2), and D under B, the result is [B, D, C].
                    GetChildrenRecursiveTask subTask = new GetChildrenRecursiveTask(child);
                    subTask.fork();
                    result.add(child);
                    result.addAll(subTask.join());
                });
            return result;
        }
    }
}
