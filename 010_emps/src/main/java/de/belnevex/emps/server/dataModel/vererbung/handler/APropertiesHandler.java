/*
 * Base class for handlers that build a PropertiesTreeNode tree from an object graph, check it and
 * write changes back. init builds the tree through subclass hooks that supply id, name, icon,
 * type, children and initial values per object. validate recomputes issues only for nodes whose
 * validated flag was cleared. store optionally validates first, then writes each changed property
 * through storePropertyValue, but only if no node reports an ERROR issue. The nodes' validated
 * flags and issue lists carry the state from one step to the next.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNodeType;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssueType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.stream.Collectors;

public abstract class APropertiesHandler
        implements IPropertiesHandler {
    private static final long serialVersionUID = -5278292873759296880L;

    @Override
    public PropertiesTreeNode init(DataServer dataServer, Object root) {
        // A null root produces no tree, and null is returned instead of a node.
        if (root == null) {
            return null;
        } else {
            return this.createStructure(dataServer, root);
        }
    }

    @Override
    public PropertiesTreeNode validate(DataServer dataServer, PropertiesTreeNode rootTreeNode) {
        // Without a property list there is nothing to check, so the tree is returned unchanged.
        if (this.getProperties() == null) {
            return rootTreeNode;
        } else {
            this.getAllTreeNodes(rootTreeNode).stream()
                    .filter(treeNode -> !treeNode.isValidated())
                    .forEach(treeNode -> {
                        final List<PropertyIssue> issues = this.getProperties().stream().map(property -> {
                            return this.getPropertyValueIssues(dataServer, treeNode, property);
                        }).filter(issue -> issue != null).flatMap(Collection::stream).collect(Collectors.toList());
                        treeNode.setIssues(issues);
                        // Set after setIssues, so the node counts as checked only once its issues
                        // are in place.
                        treeNode.setValidated(true);
                    });
            return rootTreeNode;
        }
    }

    @Override
    public PropertiesTreeNode store(DataServer dataServer, PropertiesTreeNode rootTreeNode) {
        if (this.getProperties() == null) {
            return rootTreeNode;
        } else {
            // Without validation, the issues set at node creation or by an earlier validate decide
            // whether storing goes ahead.
            if (this.isValidateProperties()) {
                this.validate(dataServer, rootTreeNode);
            }

            // getIssues includes the child summaries, so a single ERROR anywhere in the tree
            // blocks storing; warnings never block.
            final boolean issuesPresent = this.getAllTreeNodes(rootTreeNode).stream().map(treeNode -> treeNode.getIssues())
                    .flatMap(Collection::stream).anyMatch(issue -> issue.getTyp().equals(PropertyIssueType.ERROR));
            if (!issuesPresent) {
                this.getAllTreeNodes(rootTreeNode).stream()
                        .filter(treeNode -> treeNode.isAnyNewValueChanged())
                        .forEach(treeNode -> {
                            this.getProperties().stream()
                                    .filter(property -> treeNode.isNewValueChanged(property))
                                    .forEach(property -> {
                                        // Properties are written one at a time, and a failed write
                                        // leaves that property's old value as it was.
                                        final boolean success = this.storePropertyValue(dataServer, treeNode, property);
                                        if (success) {
                                            treeNode.setOldValue(property, treeNode.getNewValue(property));
                                        }
                                    });
                        });
            }
            return rootTreeNode;
        }
    }

    /**
     * Erstelle die Baumstruktur aus dem Object
     *
     * @param object
     * @return erstellte Baumstruktur.
     */
    private PropertiesTreeNode createStructure(DataServer dataServer, Object object) {
        // Depth-first build without recursion: the stack holds nodes whose children are still to
        // be created, and objCache maps each node back to the object it was built from.
        final Stack<PropertiesTreeNode> stack = new Stack<>();
        final Map<PropertiesTreeNode, Object> objCache = new HashMap<>();

        final PropertiesTreeNode rootTreeNode = this.createTreeNode(dataServer, object);
        stack.add(rootTreeNode);
        objCache.put(rootTreeNode, object);

        while (!stack.isEmpty()) {
            final PropertiesTreeNode currentTreeNode = stack.pop();
            final Object obj = objCache.get(currentTreeNode);

            // getChildren must return a list, possibly empty. The LinkedHashMap keeps the children
            // in source order; if two new nodes compare equal as keys, the later child is kept.
            final Map<PropertiesTreeNode, Object> treeNodes = this.getChildren(obj).stream()
                    .collect(Collectors.toMap(child -> this.createTreeNode(dataServer, child),
                            child -> child,
                            (a, b) -> b, LinkedHashMap::new));

            currentTreeNode.getChildren().addAll(treeNodes.keySet());
            // The stack pops the last child first, which changes only the order of building, not
            // the resulting structure.
            stack.addAll(treeNodes.keySet());
            objCache.putAll(treeNodes);
        }

        return rootTreeNode;
    }

    private PropertiesTreeNode createTreeNode(DataServer dataServer, Object object) {
        // A handler without a property list yields nodes with an empty map.
        final List<Property> handlerProperties = this.getProperties() == null ? Collections.emptyList() : this.getProperties();
        // Collectors.toMap throws on a property listed twice and on a null PropertyValue from
        // createPropertyValue.
        final Map<Property, PropertyValue> properties = handlerProperties.stream()
                .collect(Collectors.toMap(changeProperty -> changeProperty, changeProperty -> this.createPropertyValue(object,
                        changeProperty)));
        final PropertiesTreeNode treeNode = new PropertiesTreeNode(this.getId(object), this.getName(object), this.getIconKey(object),
                this.getPropertiesTreeNodeType(object), properties);

        // Issues are computed at once, so the node's initial validated state matches its issues.
        final List<PropertyIssue> issues = handlerProperties.stream().map(property -> {
            return this.getPropertyValueIssues(dataServer, treeNode, property);
        }).filter(issue -> issue != null).flatMap(Collection::stream).collect(Collectors.toList());
        treeNode.setIssues(issues);

        return treeNode;
    }

    private List<PropertiesTreeNode> getAllTreeNodes(PropertiesTreeNode rootTreeNode) {
        if (rootTreeNode == null) {
            return Collections.emptyList();
        } else {
            return rootTreeNode.getChildrenRekursivIncludingThis().stream().map(PropertiesTreeNode.class::cast).collect(Collectors.toList());
        }
    }

    /**
     * The id is what mementos use to find this node again.
     */
    protected abstract long getId(Object object);

    protected abstract String getName(Object object);

    protected abstract String getIconKey(Object object);

    protected abstract PropertiesTreeNodeType getPropertiesTreeNodeType(Object object);

    /**
     * Builds the initial old value, new value and editability of one property for one source
     * object.
     */
    public abstract PropertyValue createPropertyValue(Object object, Property property);

    protected abstract List<Object> getChildren(Object object);

    /**
     * May return null, which the callers treat as no issues.
     */
    public abstract List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, PropertiesTreeNode treeNode,
                                                               Property property);

    /**
     * Mach die Values der TreeNodes dingfest
     *
     * @return
     * 		true, wenn erfolgreich
     */
    public abstract boolean storePropertyValue(DataServer dataServer, PropertiesTreeNode treeNode, Property property);
}
