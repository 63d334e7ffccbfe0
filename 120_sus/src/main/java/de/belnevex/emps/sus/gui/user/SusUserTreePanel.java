/*
 * Shows the server's organisation tree in a scroll pane and feeds the selected node into the
 * owning SusUserPanel: a Person node passes the Person itself, and any other node passes an HTML
 * text from its user-data map. A right-click selects the node under the cursor and opens a popup
 * with two actions, fetching statistics once and toggling statistics logging. The popup enables
 * and labels these actions each time it opens. The tree, model, popup and menu items are built
 * lazily by getters and cached in fields, and the constructor starts this chain through
 * getEMPSTree. A custom renderer shows online nodes in bold and nodes with logging on in brown,
 * each with a matching tooltip.
 */
package de.belnevex.emps.sus.gui.user;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.UserList;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class SusUserTreePanel extends JMABScrollPane {

	/**
	 * Translation keys, not display text; PROTO_EIN and PROTO_AUS are both used as the logging
	 * item's label, chosen by the person's current logging state.
	 */
	private static final String EINMAL_HOLEN = "Statistik einmalig holen";
	private static final String PROTO_EIN = "Protokollierung einschalten";
	private static final String PROTO_AUS = "Protokollierung ausschalten";
	
	private final DataServer server;
	private final Translator translator;
	private final MeisGraphic graphic;
	private JEMPSTree empsTree;
	private JMABPopupMenu treePopup;
	private JMABMenuItem proto;
	private JMABMenuItem statHolen;
	private final LauncherInterface launcherInterface;
	private TreeSelectionListener treeSelectionListener;
	private final SusUserPanel susUserPanel;
	/**
	 * Fetched once from the server and reused, so the node-changed notice after a toggle reaches
	 * the same model the tree shows.
	 */
	private SimpleTreeModel treeModelOrgaA2Z;



	public SusUserTreePanel(SusUserPanel susUserPanel, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.susUserPanel = susUserPanel;
		this.launcherInterface = launcherInterface;
		
		// These fields must be set before setViewportView below, because building the tree reads
		// server, translator and graphic through the renderer, popup and menu items.
		server = this.launcherInterface.getDataserver();
		graphic = this.launcherInterface.getGraphic();
		translator = this.launcherInterface.getTranslator();
		
		setViewportView(getEMPSTree());
		setPreferredSize(new Dimension(180, 500));
		setMinimumSize(new Dimension(180, 500));
	}

	private JEMPSTree getEMPSTree() {
		if (empsTree == null) {
			empsTree = new JEMPSTree(getTreeModel(), true);
			// The renderer gets a newly created graphic from MeisGraphic.createGraphic(null), not
			// the launcher's graphic kept in the field.
			empsTree.setCellRenderer(new MyTreeCellRenderer(server, MeisGraphic.createGraphic(null)));
			empsTree.setComponentPopupMenu(getTreePopup());
			treeSelectionListener = createTreeSelectionListener();
			empsTree.getSelectionModel().addTreeSelectionListener(treeSelectionListener);
			empsTree.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// Selecting the clicked path first makes the popup's visibility listener and
					// the item actions read the clicked node. Selecting also fires the selection
					// listener, which updates the user panel. A click on empty space selects
					// nothing here.
					if (SwingUtilities.isRightMouseButton(e)) {
						TreePath path = empsTree.getPathForLocation(e.getX(), e.getY());
						if (path != null){
							empsTree.setSelectionPath(path);
							getTreePopup().show(empsTree, e.getX(), e.getY());
						}
					}
				}
			});
		}
		return empsTree;
	}

	private class MyTreeCellRenderer extends SimpleTreeCellRenderer {

		public MyTreeCellRenderer(DataServer server, MeisGraphic graphic) {
			super(server, graphic, null);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			// The renderer component is reused for every row, so the font is reset to plain on
			// each call; otherwise bold from an earlier online row would carry over.
			Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// Nun Label formatieren (Farbe, Schriftart)
			this.setFont(getFont().deriveFont(Font.PLAIN));

			// Solange erzeugte Node von SimpleTreeNode abgeleitet ist ...
			if(value instanceof SimpleTreeNode) {
				SimpleTreeNode node = (SimpleTreeNode)value;
				
				// ... und unsere spezifischen Elemente mitbringt ...
				if(node.getUserData() instanceof Map<?, ?>) {
					
					// ... ist es ein für uns relevanter Knoten
					Map userData = (Map)node.getUserData();
					
					// Boolean.TRUE.equals treats a missing key, a null value or a non-Boolean
					// value as false.
					boolean isOnline = Boolean.TRUE.equals(userData.get("online"));
					boolean isStatistic = Boolean.TRUE.equals(userData.get("statistic"));
					
					String ONLINE = translator.translate("online");
					String PROTOKOL = translator.translate("Protokollierung eingeschaltet");
					
					if(isOnline)
						this.setFont(getFont().deriveFont(Font.BOLD));
					if (isStatistic) {
						this.setForeground(new Color(139, 69, 19));
					}
					
					// Und nun Tooltip-Text zusammenstellen
					if(isOnline && isStatistic) {
						// With both flags set, the tooltip is the translated "online", then "/ ",
						// then the translated logging text. With neither flag, the tooltip is
						// cleared so a reused component does not keep an old one.
						this.setToolTipText(ONLINE + "/ " + PROTOKOL);
					} else if(isOnline) {
						this.setToolTipText(ONLINE);
					} else if(isStatistic) {
						this.setToolTipText(PROTOKOL);
					} else {
						this.setToolTipText(null);
					}
				}				
			}	
			
			return c;
		}

	}
	
	/**
	 * Returns the cached model, asking the server only on the first call.
	 */
	private SimpleTreeModel getTreeModel() {
		if (treeModelOrgaA2Z == null) {
			treeModelOrgaA2Z = server.getTreeModelOrgaA2Z();
		}
		return treeModelOrgaA2Z;
	}



	private TreeSelectionListener createTreeSelectionListener() {
		return new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent e) {

				// The new lead path is null when the selection is cleared, and then the user panel
				// is left as it was.
				TreePath selectionPath = e.getNewLeadSelectionPath();
				if (selectionPath != null) {
					Object lastPathComponent = selectionPath.getLastPathComponent();
					if( lastPathComponent instanceof SimpleTreeNode) {
						if(((SimpleTreeNode)lastPathComponent).getRealObject() instanceof Person ) {
							Person p = (Person)((SimpleTreeNode)lastPathComponent).getRealObject();
							// For a person, the statistics text is cleared and the logging data is
							// loaded with false as the second argument; the toggle action passes
							// true instead.
							susUserPanel.setPerson(p);
							susUserPanel.setStatistikPanelText("");
							susUserPanel.setProtokollierungDaten(p, false);
						}
						else {
							// For a non-person node, logging data is looked up by the node's name,
							// and the menu item of the main frame is disabled.
							susUserPanel.setProtokollierungDaten(((SimpleTreeNode)lastPathComponent).getTreeNodeName(), false);
							String pseudoPerson = "<html>" + toString(selectionPath) + "</html>";
							susUserPanel.setPerson(pseudoPerson);
							susUserPanel.changeStatusBarText("");
							susUserPanel.setInformationPanelText(pseudoPerson);
							susUserPanel.setHauptFrameJMenuItemEnabled(false);
						}
					}
				}
			}

			// Returns the map's "userData" entry as text, or "" when the node has no map or the
			// entry is missing or null. An empty result still yields "<html></html>".
			private String toString(TreePath selectionPath) {
				Object lastPathComponent = selectionPath.getLastPathComponent();
				if( lastPathComponent instanceof SimpleTreeNode) {
					SimpleTreeNode stn = (SimpleTreeNode)lastPathComponent;
					if(stn.getUserData() instanceof Map<?, ?>) {
						return Objects.toString(((Map<?, ?>)stn.getUserData()).get("userData"), "");
					}
				}
				return "";
			}
		};
	}

	private JMABPopupMenu getTreePopup() {
		if(treePopup == null) {
			treePopup = new JMABPopupMenu(launcherInterface);
			treePopup.setEMPSModulAbbildId("M_SUS.L_PersonStatistik.A_Aktionen", new ModulabbildArgs[0]);
			treePopup.add(getStatistikHolen());
			treePopup.add(getProtEinschalten());
			treePopup.addPopupMenuListener(new PopupMenuListener() {
				
				private void toggleMenu(boolean ena){
					getProtEinschalten().setEnabled(ena);
					getStatistikHolen().setEnabled(ena);
				}
				
				@Override
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
					// Reads the current selection, which the right-click handler has just set to
					// the clicked node.
					TreePath selectionPath = getEMPSTree().getSelectionPath();
					if (selectionPath != null) {
						Object lastPathComponent = selectionPath.getLastPathComponent();
						if( lastPathComponent instanceof SimpleTreeNode) {
							SimpleTreeNode treeNode = (SimpleTreeNode) lastPathComponent;
							if(treeNode.getRealObject() instanceof Person) {
								Person person = (Person)treeNode.getRealObject();
								treePopup.setLabel(person.getName());
								toggleMenu(true);
								// The label offers the opposite of the current state: with logging
								// on, the item reads "switch logging off".
								if(person.getSendStatisticsLog()) {
									getProtEinschalten().setText(translator.translate(PROTO_AUS));
								}
								else {
									getProtEinschalten().setText(translator.translate(PROTO_EIN));
								}
								// Disabled first, then enabled on the first user-list name equal
								// to the person's name (a case-sensitive match). With an empty
								// list it stays disabled.
								getStatistikHolen().setEnabled(false);
								UserList ul = server.getUserList();
								for (int i = 0; i < ul.getSize(); i++) {
									if(ul.getUsername(i).equals(person.getName())){
										getStatistikHolen().setEnabled(true);
										break;
									}
								}
							}
							else
								toggleMenu(false);
						}
						else {
							toggleMenu(false);
						}
					}
					else {
						// With no selection, or a node that is not a Person, both actions are
						// disabled.
						toggleMenu(false);
					}
				}
				
				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
				
				@Override
				public void popupMenuCanceled(PopupMenuEvent e) {}
			});
		}
		return treePopup;
	}
	
	/**
	 * Lazily creates the item that asks for a person's statistics log once.
	 */
	private JMABMenuItem getStatistikHolen() {
		if (statHolen == null) {
		    Icon iconStat = graphic.getIconsForAnything().getImport();
			statHolen = new JMABMenuItem(launcherInterface, translator.translate(EINMAL_HOLEN), iconStat);
			statHolen.setEMPSModulAbbildId("M_SUS.L_PersonStatistik.A_Aktionen.A_Statistik_Holen", new ModulabbildArgs[0]);
			statHolen.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					TreePath selectionPath = getEMPSTree().getSelectionPath();
					if (selectionPath != null) {
						Object lastPathComponent = selectionPath.getLastPathComponent();
						if( lastPathComponent instanceof SimpleTreeNode) {
							if (((SimpleTreeNode)lastPathComponent).getRealObject() instanceof Person) {
								Person person = (Person)((SimpleTreeNode)lastPathComponent).getRealObject();
								// The request is sent only when the server's object store is a
								// NetworkObjectStore; with any other store the click does nothing.
								if(server.getObjectStore() instanceof NetworkObjectStore){
									NetworkObjectStore nwObjStore = (NetworkObjectStore)server.getObjectStore();
									nwObjStore.requestStatisticsLog(person.getId());
								}
							}
						}
					}
					
				}
			});
		}
		return statHolen;
	}
	
	private JMABMenuItem getProtEinschalten() {
		if(proto == null) {
		    Icon iconProt = graphic.getIconsForAnything().getTable();
			proto = new JMABMenuItem(launcherInterface, translator.translate(PROTO_EIN), iconProt);
			proto.setEMPSModulAbbildId("M_SUS.L_PersonStatistik.A_Aktionen.A_Protokollierung_Ein_Aus_Schalten", new ModulabbildArgs[0]);
			proto.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					TreePath selectionPath = getEMPSTree().getSelectionPath();
					if (selectionPath != null) {
						Object lastPathComponent = selectionPath.getLastPathComponent();
						if( lastPathComponent instanceof SimpleTreeNode) {
							if (((SimpleTreeNode)lastPathComponent).getRealObject() instanceof Person) {
								Person person = (Person)((SimpleTreeNode)lastPathComponent).getRealObject();
								// Flips the flag and stamps it with the server's date rather than
								// the local clock.
								person.setSendStatisticsLog(!person.getSendStatisticsLog());
								DateUtil dateUtil = server.getServerDate();
								person.setSendStatisticsLogDate(dateUtil);
								Person loginPerson = (Person)launcherInterface.getLoginPerson();
								
								// Without a login person, the recorded "name(number)" text is not
								// set, but the log entry below is still created with a null login
								// person.
								if(loginPerson!=null){
									String name = loginPerson.getName();
									String nummer = loginPerson.getPersonelnumber();
									person.setSendStatisticsLogPerson(name + "(" + nummer + ")");
								}
									
								// Exactly one of the two dates is non-null. Switching on fills
								// einschalt, and switching off fills ausschalt.
								DateUtil einschalt = null;
								DateUtil ausschalt = null;
								if(person.getSendStatisticsLog()){
									einschalt = dateUtil;
								}
								else{
									ausschalt = dateUtil;
								}
								person.createProtokollierungEintrag(einschalt, ausschalt, loginPerson);
								// Marks the person's parent node as changed in the model, then
								// refreshes the user panel with true.
								getTreeModel().treeNodeChanged((SimpleTreeNode)getTreeModel().generateTreePath(lastPathComponent).getParentPath().getLastPathComponent());
								susUserPanel.setProtokollierungDaten(person, true);
							}
						}
					}
				}
			});					
		}
		return proto;
	}

	/**
	 * Non-null after construction, because the constructor already built the tree through
	 * getEMPSTree.
	 */
	public JEMPSTree getEmpsTree() {
		return empsTree;
	}

}
