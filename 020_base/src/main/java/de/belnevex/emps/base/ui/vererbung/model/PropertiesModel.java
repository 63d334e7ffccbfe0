/*
 * Shows a tree of PropertiesTreeNode objects as a tree table, with one editable column for each
 * Property the handler supplies, and records every cell edit on an undo stack. A handler and a
 * root object build the tree, either on the data server or locally through the handler. validate
 * and store pass the tree through the same two paths and install whatever tree comes back. Each
 * time the root is replaced, the model stops listening to every node of the old tree and listens
 * to every node of the new one, so propertyChange can forward node changes to the handler. The
 * column layout is rebuilt from scratch whenever editability or the handler changes.
 */
package de.belnevex.emps.base.ui.vererbung.model;

import de.belnevex.base.ui.TreeExpansionRetainer;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.handler.IPropertiesHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssueType;
import de.belnevex.emps.server.dataModel.vererbung.memento.PropertiesTreeNodeMemento;
import de.belnevex.emps.server.dataModel.vererbung.memento.PropertiesTreeNodeMementoContainer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultTreeModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesModel extends DefaultTreeTableModel<PropertiesTreeNode> implements PropertyChangeListener {

	private static final Logger log = LoggerFactory.getLogger(PropertiesModel.class);

	private final LauncherInterface launcher;
	/**
	 * Controls whether the type and status columns exist and whether any property cell can be
	 * edited at all.
	 */
	private boolean editable;
	/**
	 * Created lazily in getUndoStack, so the launcher's translator and graphic are needed only
	 * once an edit or undo happens.
	 */
	private UndoStack undoStack;
	private Object rootObject;
	private IPropertiesHandler handler;
	private PropertiesTreeNode rootTreeNode;
	private TreeExpansionRetainer treeExpansionRetainer;
	/**
	 * Maps a column index to its Property for property columns only; the leading node, type and
	 * status columns have no entry.
	 */
	private Map<Integer, Property> propertyToColumn;

	/**
	 * When set, an edit is also passed on to every descendant of the edited node, and undo
	 * restores the state through a memento container instead of a single-node memento.
	 */
	private boolean immerVererben;


	public PropertiesModel(LauncherInterface launcher, boolean editable, boolean immerVererben) {
		super(true);
		this.launcher = launcher;
		this.editable = editable;
		this.immerVererben = immerVererben;

		// Starts with an empty tree model because there is no handler or root object yet, so the
		// columns built next are only the node column plus, if editable, the type column.
		setRootTreeNode(null);
		initTableColumns();
	}

	public boolean isImmerVererben() { return immerVererben; }
	/**
	 * Takes effect only for later edits, since setValue checks this flag at edit time; undo
	 * actions already recorded keep their own kind of memento.
	 */
	public void setImmerVererben(boolean immerVererben) {
		this.immerVererben = immerVererben;
	}

	public UndoStack getUndoStack() {
		if(undoStack == null) {
			undoStack = new UndoStack(Integer.MAX_VALUE, launcher.getTranslator(), launcher.getGraphic());
		}
		return undoStack;
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
		// The type and status columns and cell editability depend on this flag, so the columns
		// must be rebuilt.
		initTableColumns();
	}

	public IPropertiesHandler getHandler() {
		return handler;
	}
	public void setHandler(IPropertiesHandler handler) {
		this.handler = handler;
		// Rebuilds the tree for the current root object before the columns, because the property
		// columns come from the new handler.
		initialize();
		initTableColumns();
	}
	public void update(IPropertiesHandler handler, Object rootObject) {
		this.handler = handler;
		// Sets both values before a single initialize, so no tree is built from a new handler with
		// an old root object or the reverse.
		this.rootObject = rootObject;
		initialize();
		initTableColumns();
	}
	public Object getRootObject() {
		return rootObject;
	}
	public void setRootObject(Object rootObject) {
		this.rootObject = rootObject;
		// Columns are not rebuilt here because they depend only on the handler and the editable
		// flag.
		initialize();
	}
	public PropertiesTreeNode getRootTreeNode() {
		return rootTreeNode;
	}
	/**
	 * Searches linearly through all nodes, including the root, and returns the first node with the
	 * id. It returns null when there is no tree or no match. Undo and redo use it because validate
	 * or store may have replaced the tree with new node objects since the edit.
	 */
	public PropertiesTreeNode searchTreeNodeWithId(long id) {
		if(getRootTreeNode() == null) {
			return null;
		}

		return getRootTreeNode().getChildrenRekursivIncludingThis().stream()
			.map(PropertiesTreeNode.class::cast)
			.filter(treeNode -> treeNode.getId() == id)
			.findFirst()
			.orElse(null);
	}

	/**
	 * Moves the model's listener registration from every node of the old tree to every node of the
	 * new one before swapping the tree model.
	 */
	private void setRootTreeNode(PropertiesTreeNode rootTreeNode) {
		if(getRootTreeNode() != null) {
			getRootTreeNode().getChildrenRekursivIncludingThis().stream()
				.map(PropertiesTreeNode.class::cast)
				.forEach(treeNode -> treeNode.removePropertyChangeListener(this));
		}

		this.rootTreeNode = rootTreeNode;

		if(getRootTreeNode() != null) {
			getRootTreeNode().getChildrenRekursivIncludingThis().stream()
				.map(PropertiesTreeNode.class::cast)
				.forEach(treeNode -> treeNode.addPropertyChangeListener(this));
		}

		if(rootTreeNode != null) {
			setTreeModel(new SimpleTreeModel(rootTreeNode));
		}
		else {
			// A null root gives the table an empty DefaultTreeModel, which leaves it with no rows.
			setTreeModel(new DefaultTreeModel(null));
		}
	}

	/**
	 * Column order is fixed: node column, then type column if editable, then status column if
	 * editable and the handler validates, then one column per property. Example: editable,
	 * validating handler, two properties gives columns 0 node, 1 type, 2 status, 3 and 4
	 * properties, with propertyToColumn {3→p0, 4→p1}.
	 */
	private void initTableColumns() {
		getPropertyToColumn().clear();

		while (getColumnCount() > 0) {
			removeColumn(0);
		}

		addColumn(new ColumnDelegate(PropertiesTreeNode.class, "", null, new ColumnValue<PropertiesTreeNode>() {
			@Override
			public Object getValue(PropertiesTreeNode e) {
				return e;
			}

			@Override
			public String getTooltipText(PropertiesTreeNode e) {
				return createTooltipText(e);
			}
		}));
		if(isEditable()) {
			addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Typ"), null, new ColumnValue<PropertiesTreeNode>() {
				@Override
				public Object getValue(PropertiesTreeNode e) {
					// Yields null when the node has no type or the type has no name.
					return e.getType() != null && e.getType().getBezeichnung() != null ? e.getType().getBezeichnung().toString() : null;
				}

				@Override
				public String getTooltipText(PropertiesTreeNode e) {
					return createTooltipText(e);
				}
			}));

			if(getHandler() != null && getHandler().isValidateProperties()) {
				addColumn(new ColumnDelegate(FormattedIcon.class, "<html><center>" + launcher.getTranslator().translate("Status"), null, new ColumnValue<PropertiesTreeNode>() {
					@Override
					public String getTooltipText(PropertiesTreeNode e) {
						return createTooltipText(e);
					}


					@Override
					public Object getValue(PropertiesTreeNode object) {
						// An error outranks a warning, which outranks the green default, so a node
						// with both shows red.
						boolean error = object.getIssues().stream()
								.anyMatch(issue -> PropertyIssueType.ERROR.equals(issue.getTyp()));

						if (error) {
							return new FormattedIcon(launcher.getGraphic().getIconsForAnything().getStatusRed());
						}

						boolean warning = object.getIssues().stream()
								.anyMatch(issue -> PropertyIssueType.WARNING.equals(issue.getTyp()));

						if (warning) {
							return new FormattedIcon(launcher.getGraphic().getIconsForAnything().getStatusYellow());
						}

						return new FormattedIcon(launcher.getGraphic().getIconsForAnything().getStatusGreen());
					}
				}));
			}
		}

		getProperties().stream()
				.forEach(changeProperty -> {
					// Recorded before addColumn so the key equals the index the new column is
					// about to receive.
					getPropertyToColumn().put(getColumnCount(), changeProperty);

					addColumn(new ColumnDelegate(changeProperty.getPropertyClass(), "<html><center>" + changeProperty.getPropertyNameForTableHeader().toString(), "<html>" + changeProperty.getPropertyDescription().toString(), new ColumnValue<PropertiesTreeNode>() {
						@Override
						public Object getValue(PropertiesTreeNode e) {
							return e.getNewValue(changeProperty);
						}

						@Override
						public String getTooltipText(PropertiesTreeNode e) {
							return createTooltipText(e);
						}
					}, new ColumnValueSetter<PropertiesTreeNode>() {

						@Override
						public void setValue(PropertiesTreeNode e, Object newValue) {
							try {
								// Setting an equal value returns early, so no undo entry is
								// recorded for it.
								if(Objects.equals(newValue, e.getNewValue(changeProperty))) {
									return;
								}

								if (isImmerVererben()) {
									// Snapshots are taken before and after the change, including
									// the value passed on to the children, so undo and redo can
									// restore either state.
									PropertiesTreeNodeMementoContainer prevValue = e.saveToMementoContainer();
									e.setNewValue(changeProperty, changeProperty.cloneObjectIfNeeded(newValue));
									e.passNewValueOnToChildrenRekursiv(changeProperty);
									PropertiesTreeNodeMementoContainer nextValue = e.saveToMementoContainer();

									// Only the id is kept, not the node, so undo and redo can find
									// the node in whichever tree is current.
									long objectId = e.getId();

									UndoAction undoAction = new UndoAction() {
										@Override
										public void undo() {
											PropertiesTreeNode node = searchTreeNodeWithId(objectId);
											// If the node no longer exists in the current tree,
											// undo does nothing.
											if (node != null) {
												node.restoreFromMementoContainer(prevValue);
											}
										}

										@Override
										public void setName(String name) {
										}

										@Override
										public void redo() {
											PropertiesTreeNode node = searchTreeNodeWithId(objectId);
											if (node != null) {
												node.restoreFromMementoContainer(nextValue);
											}
										}

										@Override
										public String getName() {
											return launcher.getTranslator().translate("Eigenschaft vererbt");
										}
									};
									// Recorded only after the change succeeded; any exception
									// thrown earlier skips this line.
									getUndoStack().addUndoAction(undoAction);
								} else {
									PropertiesTreeNodeMemento prevValue = e.saveToMemento();
									e.setNewValue(changeProperty, changeProperty.cloneObjectIfNeeded(newValue));
									PropertiesTreeNodeMemento nextValue = e.saveToMemento();

									long objectId = e.getId();

									UndoAction undoAction = new UndoAction() {
										@Override
										public void undo() {
											PropertiesTreeNode node = searchTreeNodeWithId(objectId);
											if (node != null) {
												node.restoreFromMemento(prevValue);
											}
										}

										@Override
										public void setName(String name) {
										}

										@Override
										public void redo() {
											PropertiesTreeNode node = searchTreeNodeWithId(objectId);
											if (node != null) {
												node.restoreFromMemento(nextValue);
											}
										}

										@Override
										public String getName() {
											return launcher.getTranslator().translate("Eigenschaft angepasst");
										}
									};
									getUndoStack().addUndoAction(undoAction);
								}
							} catch (ClassCastException exception) {
								exception.printStackTrace();
							}
						}

						@Override
						public boolean isEditable(PropertiesTreeNode e) {
							// A cell is editable only if both the model and the node allow editing
							// of this property.
							return PropertiesModel.this.isEditable() && e.isEditable(changeProperty);
						}
					}));
				});

	}

	/**
	 * Returns null unless the node has issues and the model is editable. Otherwise it builds HTML
	 * with sections for information, warnings and conflicts in that order, each present only if
	 * non-empty. For example, one warning and one error give a warnings list followed by a
	 * conflicts list.
	 */
	private String createTooltipText(PropertiesTreeNode e) {
		if (!e.getIssues().isEmpty() && isEditable()) {
			String tooltipText = "<html>";
				List<String> information = e.getIssues().stream().filter(issue -> PropertyIssueType.INFORMATION.equals(issue.getTyp())).map(issue -> issue.getBeschreibung().toString()).collect(Collectors.toList());
				if(!information.isEmpty()) {
					tooltipText += "<p><u>" + launcher.getTranslator().translate("Informationen") + "</u><ul>";
					tooltipText += information.stream().map(str -> "<li>" + str + "</li>").collect(Collectors.joining());
					tooltipText += "</ul></p>";
				}

				List<String> warnungen = e.getIssues().stream().filter(issue -> PropertyIssueType.WARNING.equals(issue.getTyp())).map(issue -> issue.getBeschreibung().toString()).collect(Collectors.toList());
				if(!warnungen.isEmpty()) {
					tooltipText += "<p><u>" + launcher.getTranslator().translate("Warnungen") + "</u><ul>";
					tooltipText += warnungen.stream().map(str -> "<li>" + str + "</li>").collect(Collectors.joining());
					tooltipText += "</ul></p>";
				}

				List<String> errors = e.getIssues().stream().filter(issue -> PropertyIssueType.ERROR.equals(issue.getTyp())).map(issue -> issue.getBeschreibung().toString()).collect(Collectors.toList());
				if(!errors.isEmpty()) {
					tooltipText += "<p><u>" + launcher.getTranslator().translate("Konflikte") + "</u><ul>";
					tooltipText += errors.stream().map(str -> "<li>" + str + "</li>").collect(Collectors.joining());
					tooltipText += "</ul></p>";
				}

			// If the issues contain none of the three known types, the result is just the bare
			// "<html>" prefix.
			return tooltipText;
		}

		return null;
	}

	/**
	 * Yields an empty tree whenever the handler or the root object is missing.
	 */
	private void initialize() {
		PropertiesTreeNode treeNode = null;
		IPropertiesHandler handler = getHandler();
		if(handler != null && rootObject != null) {
			if(getHandler().isInitOnServer()) {
				// Detaches the model from the current nodes before they are handed to the server;
				// setRootTreeNode below then runs its own detach on the old root and attaches to
				// the returned tree.
				if(getRootTreeNode() != null) {
					getRootTreeNode().getChildrenRekursivIncludingThis().stream()
						.map(PropertiesTreeNode.class::cast)
						.forEach(node -> node.removePropertyChangeListener(this));
				}

				treeNode = launcher.getDataserver().initPropertiesTreeNode(handler, rootObject);
			} else {
				treeNode = handler.init(launcher.getDataserver(), rootObject);
			}
		}
		setRootTreeNode(treeNode);
	}
	/**
	 * Does nothing without a tree. Without a handler, it reinstalls the same tree. Otherwise it
	 * installs the tree that comes back from validation, but the columns are not rebuilt.
	 */
	public void validate() {
		PropertiesTreeNode rootTreeNode = getRootTreeNode();
		if(rootTreeNode == null) {
			return;
		}

		IPropertiesHandler handler = getHandler();
		if(handler != null) {
			if(getHandler().isValidateOnServer()) {
				if(getRootTreeNode() != null) {
					getRootTreeNode().getChildrenRekursivIncludingThis().stream()
						.map(PropertiesTreeNode.class::cast)
						.forEach(node -> node.removePropertyChangeListener(this));
				}

				rootTreeNode = launcher.getDataserver().validatePropertiesTreeNode(handler, rootTreeNode);
			} else {
				rootTreeNode = handler.validate(launcher.getDataserver(), rootTreeNode);
			}
		}
		setRootTreeNode(rootTreeNode);
	}
	/**
	 * Follows the same pattern as validate, but stores the tree and installs the returned tree as
	 * the new root.
	 */
	public void store() {
		PropertiesTreeNode rootTreeNode = getRootTreeNode();
		if(rootTreeNode == null) {
			return;
		}

		IPropertiesHandler handler = getHandler();
		if(handler != null) {
			if(getHandler().isStoreOnServer()) {
				if(getRootTreeNode() != null) {
					getRootTreeNode().getChildrenRekursivIncludingThis().stream()
						.map(PropertiesTreeNode.class::cast)
						.forEach(node -> node.removePropertyChangeListener(this));
				}

				rootTreeNode = launcher.getDataserver().storePropertiesTreeNode(handler, rootTreeNode);
			} else {
				rootTreeNode = handler.store(launcher.getDataserver(), rootTreeNode);
			}
		}
		setRootTreeNode(rootTreeNode);
	}

	/**
	 * Returns an empty list when there is no handler or the handler has no property list, so
	 * column building and event matching still work.
	 */
	public List<Property> getProperties() {
		if(getHandler() != null && getHandler().getProperties() != null) {
			return getHandler().getProperties();
		}
		return Collections.emptyList();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(getHandler() == null) {
			return;
		}

		Property changedProperty = getProperties().stream()
			.filter(property -> Objects.equals(property.getPropertyIdentifier(), evt.getPropertyName()))
			.findFirst()
			.orElse(null);

		if(changedProperty != null) {
			getHandler().newValueChanged((PropertiesTreeNode) evt.getSource(), changedProperty, evt.getOldValue(), evt.getNewValue());
		}
	}

	/**
	 * Created once and then reused. Two PropertiesTreeNode objects count as equal when their ids
	 * match, so nodes of a replaced tree match their predecessors; other objects use the default
	 * comparison.
	 */
	protected TreeExpansionRetainer createTreeExpansionRetainer() {
		if (treeExpansionRetainer == null) {
			treeExpansionRetainer = new TreeExpansionRetainer(false) {

				@Override
				protected boolean isEqual(Object o1, Object o2) {
					if (o1 instanceof PropertiesTreeNode && o2 instanceof PropertiesTreeNode) {
						PropertiesTreeNode node1 = (PropertiesTreeNode) o1;
						PropertiesTreeNode node2 = (PropertiesTreeNode) o2;

						return node1.getId() == node2.getId();
					}

					return super.isEqual(o1, o2);
				}
			};
		}

		return treeExpansionRetainer;
	}

	private Map<Integer, Property> getPropertyToColumn() {
		if(propertyToColumn == null) {
			propertyToColumn = new HashMap<>();
		}
		return propertyToColumn;
	}
	/**
	 * Returns null for the node, type and status columns and for indexes that do not exist.
	 */
	public Property getProperty(int columnIndex) {
		return getPropertyToColumn().getOrDefault(columnIndex, null);
	}
}
