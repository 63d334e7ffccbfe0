/*
 * A tree node that holds, for each Property, a PropertyValue with old value, new value and
 * editability, along with its own issue list and a validated flag. Setters act only on properties
 * present in the map and notify tree listeners through fireTreeNodeChanged. setNewValue also
 * clears the validated flag and informs bean PropertyChangeListeners. Mementos take a snapshot of
 * one node, or of a whole subtree keyed by id, and restore it by matching ids. getIssues merges
 * the node's own issues with at most one error summary and one warning summary derived from its
 * children.
 */
package de.belnevex.emps.server.dataModel.vererbung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.DefaultSimpleTreeNode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssueType;
import de.belnevex.emps.server.dataModel.vererbung.memento.PropertiesTreeNodeMemento;
import de.belnevex.emps.server.dataModel.vererbung.memento.PropertiesTreeNodeMementoContainer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesTreeNode
        extends DefaultSimpleTreeNode {
    private static final long serialVersionUID = -6746201740918942318L;

    private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

    private static final PropertyIssue warningIssue = new PropertyIssue(new TranslatableString("Unterhalb dieses "
            + "Elementes gibt es Elemente mit Warnungen"), PropertyIssueType.WARNING);
    /**
     * Shared summary issues, one per severity, that getIssues adds to a node whose children report
     * that severity; every node reuses the same two instances.
     */
    private static final PropertyIssue errorIssue = new PropertyIssue(new TranslatableString("Unterhalb dieses Elementes gibt es Elemente mit Konflikten"), PropertyIssueType.ERROR);

    /**
     * Keyed by the properties this node carries; for a property missing here the getters return
     * null or false and the setters do nothing.
     */
    private Map<Property, PropertyValue> properties;
    private List<PropertyIssue> issues;
    /**
     * True while the stored issues fit the current values; setNewValue clears it and the handler's
     * validate sets it again after recomputing the issues.
     */
    private boolean validated;
    private final PropertiesTreeNodeType type;

    private PropertyChangeSupport propertyChangeSupport;

    public PropertiesTreeNode(long id, String name, String iconKey, PropertiesTreeNodeType type,
                              Map<Property, PropertyValue> properties) {
        super(id, name, iconKey);
        this.properties = properties;
        // A new node starts out validated, because the handler fills in its issues right after
        // construction.
        this.validated = true;
        this.type = type;
        this.issues = new ArrayList<>();
    }

    private PropertyChangeSupport getPropertyChangeSupport() {
        // Created on first use, so a node that never gets a listener keeps no support object.
        if (this.propertyChangeSupport == null) {
            this.propertyChangeSupport = new PropertyChangeSupport(this);
        }
        return this.propertyChangeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    public PropertiesTreeNodeMemento saveToMemento() {
        // The map and every PropertyValue are new objects, and both values pass through
        // cloneObjectIfNeeded, so whether a value is shared with the live node depends on the
        // property; the Property keys themselves are shared.
        final Map<Property, PropertyValue> propertiesCopy = this.getProperties().entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey(), entry -> {
            final Property property = entry.getKey();
            final Object oldValue = property.cloneObjectIfNeeded(entry.getValue().getOldValue());
            final Object newValue = property.cloneObjectIfNeeded(entry.getValue().getNewValue());
            final boolean editable = entry.getValue().isEditable();
            return new PropertyValue(oldValue, newValue, editable);
        }));
        // The issue list is copied, but the issue objects in it are shared with the node.
        return new PropertiesTreeNodeMemento(this.getId(), propertiesCopy, new ArrayList<>(this.issues),
                this.isValidated());
    }

    public boolean restoreFromMemento(PropertiesTreeNodeMemento memento) {
        // A missing memento, or one taken from a node with another id, is rejected and leaves this
        // node unchanged.
        if (memento == null || this.getId() != memento.getObjectId()) {
            return false;
        } else {
            // Values, validated flag and issues are replaced together, and listeners are notified
            // once afterwards.
            this.properties = memento.getProperties();
            this.validated = memento.isValidated();
            this.issues = memento.getIssues();
            this.fireTreeNodeChanged(this);
            return true;
        }
    }

    public PropertiesTreeNodeMementoContainer saveToMementoContainer() {
        // Ids are the map keys, so Collectors.toMap throws IllegalStateException if two nodes in
        // the subtree share an id.
        final Map<Long, PropertiesTreeNodeMemento> map = this.getChildrenRekursivIncludingThis().stream().map(PropertiesTreeNode.class::cast).collect(Collectors.toMap(treeNode -> treeNode.getId(), treeNode -> treeNode.saveToMemento()));
        return new PropertiesTreeNodeMementoContainer(this.getId(), map);
    }

    public boolean restoreFromMementoContainer(PropertiesTreeNodeMementoContainer mementoContainer) {
        if (mementoContainer == null || this.getId() != mementoContainer.getObjectId()) {
            return false;
        } else {
            // Each node in the current subtree looks up its own id; a node with no entry gets null
            // and stays unchanged, and the method still returns true.
            this.getChildrenRekursivIncludingThis().stream().map(PropertiesTreeNode.class::cast).forEach(treeNode -> {
                final PropertiesTreeNodeMemento memento = mementoContainer.getMementos().get(treeNode.getId());
                treeNode.restoreFromMemento(memento);
            });
            return true;
        }
    }

    /**
     * Copies this node's new value to every editable node of the subtree whose new value differs,
     * and each of those nodes gets its own copy through cloneObjectIfNeeded. Each copy goes
     * through setNewValue and so clears that node's validated flag. Returns true if at least one
     * node changed.
     */
    public boolean passNewValueOnToChildrenRekursiv(Property property) {
        final Object newValue = this.getNewValue(property);
        // An AtomicBoolean is used because a lambda can only capture effectively final locals.
        final AtomicBoolean changes = new AtomicBoolean(false);
        this.getChildrenRekursivIncludingThis().stream().map(PropertiesTreeNode.class::cast)
                .filter(treeNode -> treeNode.isEditable(property))
                .forEach(treeNode -> {
                    // This node itself always matches newValue, so it is skipped here.
                    if (!Objects.equals(treeNode.getNewValue(property), newValue)) {
                        treeNode.setNewValue(property, property.cloneObjectIfNeeded(newValue));
                        changes.set(true);

                    }
                });
        return changes.get();
    }

    public Map<Property, PropertyValue> getProperties() {
        return this.properties;
    }

    public boolean isEditable(Property property) {
        if (this.getProperties().containsKey(property)) {
            return this.getProperties().get(property).isEditable();
        } else {
            return false;
        }
    }

    public void setEditable(Property property, boolean editable) {
        if (this.getProperties().containsKey(property)) {
            this.getProperties().get(property).setEditable(editable);
            this.fireTreeNodeChanged(this);
        }
    }

    public Object getOldValue(Property property) {
        if (this.getProperties().containsKey(property)) {
            return this.getProperties().get(property).getOldValue();
        } else {
            return null;
        }
    }

    /**
     * Only the old value changes here: the validated flag stays as it is and no bean property
     * event is fired.
     */
    public void setOldValue(Property property, Object newValue) {
        if (this.getProperties().containsKey(property)) {
            final PropertyValue value = this.getProperties().get(property);
            if (!Objects.equals(value.getOldValue(), newValue)) {
                value.setOldValue(newValue);
                this.fireTreeNodeChanged(this);
            }
        }
    }

    public Object getNewValue(Property property) {
        if (this.getProperties().containsKey(property)) {
            return this.getProperties().get(property).getNewValue();
        } else {
            return null;
        }
    }

    /**
     * Setze neuen Aenderungswert.
     *
     * @param property
     * 		zu Aendernde Property
     * @param newValue
     * 		neuer Wert
     */
    public void setNewValue(Property property, Object newValue) {
        // For an unknown property or an unchanged value nothing happens, no event is fired and the
        // node stays validated.
        if (this.getProperties().containsKey(property)) {
            final PropertyValue value = this.getProperties().get(property);
            if (!Objects.equals(value.getNewValue(), newValue)) {
                value.setNewValue(newValue);
                // Clearing validated makes the handler's validate recompute this node's issues.
                this.setValidated(false);
                this.getPropertyChangeSupport().firePropertyChange(property.getPropertyIdentifier(), value, newValue);
                this.fireTreeNodeChanged(this);
            }
        }
    }

    public boolean isNewValueChanged(Property property) {
        if (this.getProperties().containsKey(property)) {
            return this.getProperties().get(property).isChanged();
        } else {
            return false;
        }
    }

    /**
     * Returns false for a node without properties.
     */
    public boolean isAnyNewValueChanged() {
        return this.getProperties().values().stream().anyMatch(value -> value.isChanged());
    }

    public boolean isValidated() {
        return this.validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    /**
     * Zum Anzeigen an diesem Treenode und in den Kindern
     *
     * @return Liste mit Verboten fuer diesen TreeNode und seine Kinder zurueck.
     */
    public List<PropertyIssue> getIssues() {
        // The result lists the error summary first, then the warning summary, then the node's own
        // issues.
        final List<PropertyIssue> result = new ArrayList<>();

        // Recurses through the children. Summaries built at a child are part of that child's list
        // and are checked here like any other issue. Example: one child with an ERROR and another
        // with a WARNING give this node both summaries, each added only once.
        List<PropertyIssue> chidrenIssues = this.getChildren().stream().map(PropertiesTreeNode.class::cast).map(treeNode -> treeNode.getIssues()).flatMap(list -> list.stream()).collect(Collectors.toList());
        if (chidrenIssues.stream().anyMatch(issue -> PropertyIssueType.ERROR.equals(issue.getTyp()))) {
            result.add(PropertiesTreeNode.errorIssue);
        }
        if (chidrenIssues.stream().anyMatch(issue -> PropertyIssueType.WARNING.equals(issue.getTyp()))) {
            result.add(PropertiesTreeNode.warningIssue);
        }

        result.addAll(this.issues);

        // A read-only view; issues can be changed only through setIssues.
        return Collections.unmodifiableList(result);
    }

    /**
     * Setze die lokalen Verbote fuer diesen TreeNode
     *
     * @param issues
     * 		Verbote
     */
    public void setIssues(List<PropertyIssue> issues) {
        // The list is stored as given, without a copy.
        this.issues = issues;
        this.fireTreeNodeChanged(this);
    }

    public PropertiesTreeNodeType getType() {
        return this.type;
    }
}
