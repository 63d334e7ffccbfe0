/*
 * Shows persisted error logs in a split pane, with a tree of folders, persons and logs from the
 * data server on the left and a detail view on the right. Each tree selection change swaps the
 * right side between an info panel (root, folder, person or Fremdleister node) and a read-only
 * text area holding the selected log's content. Deletion is reached through the Löschen button and
 * through the tree's context menu, which share one listener that reads the current tree selection.
 * A node's type comes from the "type" entry in the miscellaneous map of its user data.
 * Subcomponents are built lazily on first access and then reused, with their getters refilling
 * them from the given node on every call.
 */
package de.belnevex.emps.skm.gui.errorLog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ErrorLog;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ErrorLogViewerPanel extends JMABPanel {

	/**
	 * Cell (1,1) is the first non-spacing cell in every layout here, so this one constraint places
	 * the split pane, the sub-panel inside the info panel and the first label of the person and
	 * folder panels.
	 */
	private static final TableLayoutConstraints INFO_PANEL_CONSTRAINT = new TableLayoutConstraints(1, 1);

	/**
	 * Der Abstand innerhalb eines fertigen TableLayout.
	 */
	private static final double ABSTAND = 3.0;

	/**
	 * Only used to give the context menu its frame and module.
	 */
	private final ModuleInterface moduleInterface;
	private JSplitPane splitPane;
	private JScrollPane sPTree;
	private JEMPSTree tree;
	private JTextArea txtLogContent;
	private JScrollPane sPContent;
	private JxButton btnLoeschen;
	private JxButton btnKopieren;
	private JxButton btnKonfiguration;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private JPanel buttonPanel;
	private final Translator translator;
	/**
	 * Passed as parent to the configuration frame opened by the Konfiguration button.
	 */
	private final Frame owner;
	/**
	 * These panels, the menu item and the listener are created once on first use and refilled on
	 * later calls.
	 */
	private JMABMenuItem menuItemLoeschen;
	private ActionListener loeschenActionListener;
	private JMABPanel personPanel;
	private JMABPanel a2zPanel;
	private JMABPanel infoPanel;

	/**
	 * Initialisiert das Panel.
	 */
	public ErrorLogViewerPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Frame owner) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.owner = owner;
		this.launcher = launcherInterface;
		this.dataServer = launcher.getDataserver();
		this.translator = launcher.getTranslator();

		// Columns are spacing, stretching content, spacing; rows are spacing, the stretching split
		// pane at row 1, spacing, the button row at row 3 and spacing.
		double[][] layout = {
				{ ABSTAND, TableLayout.FILL, ABSTAND },
				{ ABSTAND, TableLayout.FILL, ABSTAND, TableLayout.PREFERRED, ABSTAND }
		};
		this.setLayout(new TableLayout(layout));
		// Building the split pane also builds the tree and an info panel for its root.
		this.add(getSplitPane(), INFO_PANEL_CONSTRAINT);
		this.add(getButtonPanel(), new TableLayoutConstraints(1, 3));
		// Nothing is selected yet, so copy and delete start disabled.
		toggleButtons(false);
	}

	/**
	 * Der Name der Person wird angezeigt zusammen mit der Anzahl an Logs dieser
	 * Person.
	 *
	 * @param selectedNode
	 * @return person panel
	 */
	private JMABPanel getPersonPanel(final SimpleTreeNode selectedNode) {
		// Person and Fremdleister nodes both reach this method, so their real object must be a
		// Person or the cast fails.
		Person person = (Person) selectedNode.getRealObject();
		if (personPanel == null) {
			double[][] table = {
					{ ABSTAND, TableLayout.PREFERRED, ABSTAND },
					{ ABSTAND, TableLayout.PREFERRED, ABSTAND, TableLayout.PREFERRED, ABSTAND, TableLayout.PREFERRED,
							ABSTAND }
			};
			personPanel = new JMABPanel(launcher, new TableLayout(table));
			personPanel.setBorder(BorderFactory.createTitledBorder("Informationen zur Person"));
			// The three labels go into rows 1, 3 and 5, and are later read back by insertion order
			// as components 0, 1 and 2, so the add order must match those indexes.
			personPanel.add(new JLabel(), INFO_PANEL_CONSTRAINT);
			personPanel.add(new JLabel(), new TableLayoutConstraints(1, 3));
			personPanel.add(new JLabel(), new TableLayoutConstraints(1, 5));
		}

		personPanel.setBorder(BorderFactory.createTitledBorder("Informationen zur Person"));
		((JLabel) personPanel.getComponent(0)).setText(person.toString());
		((JLabel) personPanel.getComponent(1)).setText("Personalnr.: " + person.getPersonelnumber());
		// For a person node the first child count entry is taken as its number of logs; for
		// example [5] gives "5 Error Logs".
		final List<Integer> childCountComponents = selectedNode.getChildCountComponents();
		final Integer errorLogAmount = childCountComponents.get(0);
		((JLabel) personPanel.getComponent(2)).setText(errorLogAmount + " Error Logs");
		return personPanel;

	}

	/**
	 * Die Buttons "Löschen" und "Kopieren" sind nur auswählbar, wenn ein "ErrorLog"
	 * im Baum selektiert ist.
	 *
	 * @param enable
	 */
	private void toggleButtons(boolean enable) {
		getBtnKopieren().setEnabled(enable);
		getBtnLoeschen().setEnabled(enable);
	}

	/**
	 * Das A2Z-Panel gibt den Namen des A2Z-Ordners aus, welcher im Baum
	 * ausgewählt wurde und darüber, wie viele Personen und Logs darin enthalten
	 * sind.
	 *
	 * @param selectedNode
	 * @return {@link JMABPanel}
	 */
	private JMABPanel getA2ZPanel(final SimpleTreeNode selectedNode) {
		// Two labels in rows 1 and 3, read back as components 0 and 1.
		if (a2zPanel == null) {
			double[][] table = {
					{ ABSTAND, TableLayout.FILL, ABSTAND },
					{ ABSTAND, TableLayout.PREFERRED, ABSTAND, TableLayout.PREFERRED, ABSTAND }
			};
			a2zPanel = new JMABPanel(launcher, new TableLayout(table));
			a2zPanel.add(new JLabel(), INFO_PANEL_CONSTRAINT);
			a2zPanel.add(new JLabel(), new TableLayoutConstraints(1, 3));
		}

		// The border is rebuilt on every call so its title names the currently selected folder.
		a2zPanel.setBorder(BorderFactory.createTitledBorder("Informationen zum Ordner " + selectedNode.getTreeNodeName()));
		// The meaning of the child counts depends on the node: for the root index 0 is the total
		// number of logs, for a folder index 0 counts persons and index 1 counts logs, e.g. [4, 9]
		// shows "4 Personen" and "9 Error Logs".
		if (selectedNode == getRoot()) {
			((JLabel) a2zPanel.getComponent(0)).setText(selectedNode.getChildCountComponents().get(0) + " Error Logs insgesamt");
			((JLabel) a2zPanel.getComponent(1)).setText("");
		} else {
			((JLabel) a2zPanel.getComponent(0)).setText(selectedNode.getChildCountComponents().get(0) + " Personen");
			((JLabel) a2zPanel.getComponent(1)).setText(selectedNode.getChildCountComponents().get(1) + " Error Logs");
		}

		return a2zPanel;
	}

	/**
	 * Das InfoPanel wird mit der Info der ausgewählten Person, des zuständigen
	 * Fremdleisters oder dem A2Z-Ordner gefüllt.
	 *
	 * @param selectedNode
	 * @return {@link JMABPanel}
	 */
	private JMABPanel getInfoPanel(final SimpleTreeNode selectedNode) {
		if (infoPanel == null) {
			double[][] table = {
					{ ABSTAND, TableLayout.FILL, ABSTAND },
					{ ABSTAND, TableLayout.PREFERRED, ABSTAND, TableLayout.FILL, ABSTAND }
			};
			infoPanel = new JMABPanel(launcher, new TableLayout(table));
		}
		// The single info panel is reused, so its previous sub-panel is removed first; a node
		// matching neither branch leaves it empty.
		final Object object = getNodeType(selectedNode);
		infoPanel.removeAll();
		infoPanel.validate();

		if ("Person".equals(object) || "Fremdleister".equals(object)) {
			infoPanel.add(getPersonPanel(selectedNode), INFO_PANEL_CONSTRAINT);
		} else if ("A2Z_Folder".equals(object) || selectedNode == getRoot()) {
			infoPanel.add(getA2ZPanel(selectedNode), INFO_PANEL_CONSTRAINT);
		}
		return infoPanel;
	}

	/**
	 * ActionListener für das Löschen des ausgewählten Logs
	 *
	 * @return {@link ActionListener}
	 */
	private ActionListener getLoeschenActionListener() {
		if (loeschenActionListener == null) {
			loeschenActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The target is read from the tree selection at click time, so button and
					// context menu act on the same object.
					PersistentEMPSObject object = getTree().getSelectedObject();
					// Any selection that is neither a log nor a person, including no selection,
					// only produces an error dialog.
					if (!(object instanceof ErrorLog) && !(object instanceof Person)) {
						JOptionPane.showMessageDialog(ErrorLogViewerPanel.this,
								translator.translate("Bitte wählen Sie ein Error Log aus."),
								translator.translate("Kein Error Log ausgewählt"), JOptionPane.ERROR_MESSAGE);
					} else {
						//falls ein Log ausgewählt
						Person person = null;
						// 0 is JOptionPane.YES_OPTION, so the log is removed only after the user
						// confirms.
						if ((object instanceof ErrorLog)
								&& 0 == JOptionPane.showConfirmDialog(ErrorLogViewerPanel.this,
										translator.translate("Wollen Sie das Log wirklich löschen?"),
										translator.translate("Löschen"), JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE)) {

							deleteErrorLog(object);
							person = ((ErrorLog) object).getPerson_2();

						}
						//falls Person ausgewählt
						if ((object instanceof Person)
								&& 0 == JOptionPane.showConfirmDialog(ErrorLogViewerPanel.this,
										translator.translate("Wollen Sie wirklich alle Logs dieser Person löschen?"),
										translator.translate("Löschen"), JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE)) {

							person = (Person) object;
							for (ErrorLog errorLog : person.getErrorLogs()) {
								deleteErrorLog(errorLog);
							}
						}

					}
				}
			};
		}
		return loeschenActionListener;
	}

	/**
	 * MenuItem für das Löschen des Logs
	 *
	 * @param object
	 * @return {@link JMABMenuItem}
	 */
	private JMABMenuItem getMenuItemLoeschen(Object object) {
		// Built once; the shared delete listener and the same module id as the Löschen button are
		// attached only on that first call.
		if (menuItemLoeschen == null) {
			menuItemLoeschen = new JMABMenuItem(launcher);
			menuItemLoeschen.addActionListener(getLoeschenActionListener());
			menuItemLoeschen.setEMPSModulAbbildId("M_SKM.L_ErrorLogs.A_Loeschen", new ModulabbildArgs[] {});
		}

		// Only the label changes per target: a log gives "Löschen", a person "Alle Logs dieser
		// Person löschen".
		if (object instanceof ErrorLog) {
			menuItemLoeschen.setText(translator.translate("Löschen"));
		}
		if (object instanceof Person) {
			menuItemLoeschen.setText(translator.translate("Alle Logs dieser Person löschen"));
		}
		return menuItemLoeschen;
	}

	/**
	 * Kontextmenu für das Löschen des Logs
	 */
	class ErrorTreeKontextMenu extends AbstractKontextMenueEMPS {

		/**
		 * Inner class so that it can reach the enclosing panel's module interface, launcher and
		 * delete menu item.
		 */
		public ErrorTreeKontextMenu() {
			super(ErrorLogViewerPanel.this.moduleInterface.getFrame(), ErrorLogViewerPanel.this.moduleInterface, ErrorLogViewerPanel.this.launcher);
		}

		@Override
		protected void kontextMenue(Object obj, int x, int y) {
			// Other node objects get no delete entry from this menu.
			if (obj instanceof ErrorLog || obj instanceof Person) {
				add(getMenuItemLoeschen(obj));
			}
		}

	}

	/**
	 * Der Baum, in welchem sich die Logs befinden.
	 *
	 * @return {@link JEMPSTree}
	 */
	private JEMPSTree getTree() {
		if (tree == null) {
			// Single selection keeps at most one selected path, so the new lead path is the whole
			// selection.
			DefaultTreeSelectionModel treeSelectionModel = new DefaultTreeSelectionModel();
			treeSelectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree = new JEMPSTree(dataServer.getTreeModelLogA2Z(), true);
			tree.setCellRenderer(new LogTreeCellRenderer(dataServer, MeisGraphic.createGraphic(null)));
			tree.setSelectionModel(treeSelectionModel);
			tree.setKontextmenue(new ErrorTreeKontextMenu());
			tree.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// The lead path is null when the selection is cleared.
					TreePath path = e.getNewLeadSelectionPath();
					// bei aufgehobener Selektion gibt es keinen Pfad
					SimpleTreeNode selectedNode = path != null ? (SimpleTreeNode) path.getLastPathComponent() : null;
					if (selectedNode != null) {
						// A node without user data gets no type and only matches the root
						// comparison below.
						Object userData = getNodeType(selectedNode);
						// Overview nodes show statistics and disable copy and delete, as those act
						// only on a single log.
						if ("A2Z_Folder".equals(userData) || (selectedNode == getRoot()) || "Person".equals(userData) || "Fremdleister".equals(userData)) {
							getSplitPane().setRightComponent(getInfoPanel(selectedNode));
							toggleButtons(false);
						}
						// A log node shows its text and enables copy and delete.
						if ("ErrorLog".equals(userData)) {
							getSplitPane().setRightComponent(getSPLogContent(selectedNode));
							toggleButtons(true);
						}
					}

					// Runs on every selection change, including a cleared selection, so the tree
					// keeps its 340 pixel width after the right component is swapped.
					getSplitPane().setDividerLocation(340);
				}

			});

		}
		return tree;
	}

	/**
	 * ActionListener für den Button "Kopieren", mittels welchem der Logcontent in
	 * die Zwischenablage kopiert werden kann.
	 */
	private class CopyButtonListener implements ActionListener, ClipboardOwner {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Depends on the button being enabled only while an ErrorLog node is selected;
			// getTxtLogContent reloads that node's text before it is copied.
			SimpleTreeNode selectedNode = (SimpleTreeNode) (getTree().getSelectionPath().getLastPathComponent());
			Transferable copyData = new StringSelection(getTxtLogContent(selectedNode).getText());
			Clipboard systemClip = Toolkit.getDefaultToolkit().getSystemClipboard();
			systemClip.setContents(copyData, this);

		}

		/**
		 * Losing clipboard ownership needs no action here.
		 */
		@Override
		public void lostOwnership(Clipboard clipboard, Transferable contents) {
		}

	}

	/**
	 * Der TreeCellRenderer, welcher Icons, Tooltips und Schrift der Nodes im JTree
	 * abhängig vom Typ des Nodes setzt. Namen mit mindestens einem Error Log
	 * werden fett dargestellt.
	 */
	private class LogTreeCellRenderer extends SimpleTreeCellRenderer {

		/**
		 * Initialisiert den Renderer.
		 */
		public LogTreeCellRenderer(DataServer dataServer, MeisGraphic graphic) {
			super(dataServer, graphic, null);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			// Starts from the base renderer's label and only overrides icon, tooltip, font or
			// color for known node types.
			JLabel l = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if (value != null && value instanceof SimpleTreeNode) {
				final SimpleTreeNode node = (SimpleTreeNode) value;
				Object userData = getNodeType(node);
				final List<Integer> childCountComponents = node.getChildCountComponents();
				// The root is recognised here by its "Root" type entry rather than by identity,
				// and its tooltip shows the total log count from index 0.
				if ("Root".equals(userData)) {
					l.setToolTipText(String.format(translator.translate("%1s Error Logs insgesamt."), childCountComponents.get(0)));
				} else if ("ErrorLog".equals(userData)) {
					l.setIcon(graphic.getIconsForAnything().getNotice());
					l.setToolTipText(translator.translate("Error Log"));
				} else if ("A2Z_Folder".equals(userData) && 1 < childCountComponents.size() && 0 < childCountComponents.get(1)) {
					l.setFont(getFont().deriveFont(Font.BOLD));
					l.setToolTipText(String.format("%1s Personen, %2s Error Logs", childCountComponents.get(0), childCountComponents.get(1)));
				} else if ("Person".equals(userData) && 0 < childCountComponents.get(0)) {
					l.setFont(getFont().deriveFont(Font.BOLD));
				} else if ("Fremdleister".equals(userData)) {
					// Fremdleister nodes always get the special foreground, and bold only when
					// they have logs.
					l.setForeground(Colors.FREMDLEISTUNG_FOREGROUND);
					if (0 < childCountComponents.get(0)) {
						l.setFont(getFont().deriveFont(Font.BOLD));
					}
				}
			}
			return l;
		}

	}

	/**
	 * Das ausgewählte Objekt wird aus dem System gelöscht.
	 *
	 * @param object
	 */
	private void deleteErrorLog(PersistentEMPSObject object) {
		// Removal is delegated to the persistent object itself; this panel does not update the
		// tree afterwards.
		object.removeFromSystem();
	}

	private JSplitPane getSplitPane() {
		if (splitPane == null) {
			// The tree sits left and the root's info panel right at start, with the same 340 pixel
			// divider that each selection change applies again.
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setMaximumSize(getSize());
			splitPane.setLeftComponent(getSPTree());
			splitPane.setRightComponent(getInfoPanel(getRoot()));
			splitPane.setOneTouchExpandable(true);
			splitPane.setDividerLocation(340);
		}
		return splitPane;
	}

	/**
	 * Der Hauptknoten des LoggTree
	 *
	 * @return {@link SimpleTreeNode}
	 */
	private SimpleTreeNode getRoot() {
		// Calling this builds the tree if it does not exist yet.
		return (SimpleTreeNode) getTree().getModel().getRoot();
	}

	/**
	 * Liest den Typ des Knotens aus dem "type"-Eintrag der Miscellaneous-Map.
	 *
	 * @param node
	 * @return Typ oder null ohne User-Data
	 */
	private Object getNodeType(final SimpleTreeNode node) {
		// Nodes without user data have no type and match none of the string comparisons.
		if (node.getUserData() == null) {
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> miscMap = (Map<String, Object>) node.getUserData().get(SimpleTreeNode.KEY.MISCELLANEOUS);
		return miscMap.get("type");
	}

	private JScrollPane getSPTree() {
		if (sPTree == null) {
			sPTree = new JScrollPane(getTree());
		}
		return sPTree;
	}

	/**
	 * One text area is shared; each call loads the given node's ErrorLog text, so the node's real
	 * object must be an ErrorLog.
	 */
	private JTextArea getTxtLogContent(final SimpleTreeNode selectedNode) {
		if (txtLogContent == null) {
			txtLogContent = new JTextArea();
			txtLogContent.setEditable(false);
		}
		ErrorLog errorLog = (ErrorLog) selectedNode.getRealObject();
		txtLogContent.setText(errorLog.getLogInhalt());
		// Resets the caret so the view starts at the top of the newly loaded log instead of its
		// end.
		txtLogContent.setCaretPosition(0);
		return txtLogContent;
	}

	/**
	 * The scroll pane wraps the shared text area once, with both scrollbars always visible.
	 */
	private JScrollPane getSPLogContent(final SimpleTreeNode selectedNode) {
		if (sPContent == null) {
			sPContent = new JScrollPane(getTxtLogContent(selectedNode), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		}
		// Refreshes the text on every later call; on the first call the text is simply loaded
		// twice.
		getTxtLogContent(selectedNode);
		return sPContent;
	}

	private JxButton getBtnLoeschen() {
		if (btnLoeschen == null) {
			btnLoeschen = new JxButton(launcher, "Löschen", translator, false);
			// Shares its module id with the context menu entry, and the listener is the same
			// instance, so both paths delete the same way.
			btnLoeschen.setEMPSModulAbbildId("M_SKM.L_ErrorLogs.A_Loeschen", new ModulabbildArgs[] {});
			btnLoeschen.addActionListener(getLoeschenActionListener());
		}
		return btnLoeschen;
	}

	private JxButton getBtnKopieren() {
		if (btnKopieren == null) {
			btnKopieren = new JxButton(launcher, "Kopieren", translator, false);
			// Copy gets no module id, unlike Löschen and Konfiguration.
			btnKopieren.addActionListener(new CopyButtonListener());
		}
		return btnKopieren;
	}

	private JxButton getBtnKonfiguration() {
		if (btnKonfiguration == null) {
			btnKonfiguration = new JxButton(launcher, "Konfiguration", translator, false);
			btnKonfiguration.setEMPSModulAbbildId("M_SKM.L_ErrorLogs.A_Konfiguration", new ModulabbildArgs[] {});
			btnKonfiguration.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens the configuration frame with the launcher and the owner frame given to
					// this panel.
					new ErrorLogConfigFrame(launcher, getOwner());
				}
			});
		}
		return btnKonfiguration;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// Buttons are right-aligned in the order Kopieren, Löschen, Konfiguration.
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getBtnKopieren());
			buttonPanel.add(getBtnLoeschen());
			buttonPanel.add(getBtnKonfiguration());
		}
		return buttonPanel;
	}

	private Frame getOwner() {
		return owner;
	}

}
