/*
 * Shows the organisation tree from the data server inside a scroll pane, with a right-click menu
 * that acts on the selected person. The menu can fetch that person's statistics once, switch
 * statistics logging on or off, or show an evaluation for a chosen date range. The tree, the menu
 * and its items are built lazily by getters, and every listener reaches them through those
 * getters. Each time the menu opens, a listener reads the current selection and enables items to
 * match it. The evaluation asks for four averaged series on a separate thread under a waiting
 * dialog, then passes them to GraphikPanelSKMClient.
 */
package de.belnevex.emps.skm.gui.sus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateClass;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.UserList;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.SortedMap;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.TreePath;

public class SusSkmUserlist extends JScrollPane {
    private final DataServer server;
    private final Translator dict;
    private final MeisGraphic graphic;

    /**
     * These components stay null until their getter first runs, and each getter then returns the
     * same instance, so other code reads them only through the getters.
     */
    private JEMPSTree empsTree;
    private JMABPopupMenu treePopup;
    private JMABMenuItem auswertung;
    private JMABMenuItem proto;
    private JMABMenuItem statHolen;
    private final LauncherInterface launcher;

    /**
     * The three launcher services must be stored before getEMPSTree is called, because building
     * the tree dereferences server and graphic and would throw a NullPointerException if they were
     * still unset.
     */
    public SusSkmUserlist(LauncherInterface launcher) {
        this.launcher = launcher;
        this.server = launcher.getDataserver();
        this.graphic = launcher.getGraphic();
        this.dict = launcher.getTranslator();

        setViewportView(getEMPSTree());
    }

    private JEMPSTree getEMPSTree() {
        if (empsTree == null) {
            empsTree = new JEMPSTree(server.getTreeModelOrgaA2Z(), true);
            empsTree.setCellRenderer(new SimpleTreeCellRenderer(server, graphic, null));
            // The menu is registered as the tree's component popup, so Swing shows it on the
            // platform's popup trigger without a mouse listener written here.
            empsTree.setComponentPopupMenu(getTreePopup());
            // Ten visible rows set the preferred height that the enclosing viewport reports.
            empsTree.setVisibleRowCount(10);
        }
        return empsTree;
    }

    /**
     * Items are added in a fixed order: fetch once, logging toggle, separator, evaluation.
     */
    private JMABPopupMenu getTreePopup() {
        if (treePopup == null) {
            treePopup = new JMABPopupMenu(launcher);
            treePopup.add(getStatistikHolen());
            treePopup.add(getProtEinschalten());
            treePopup.addSeparator();
            treePopup.add(getAuswertungAnzeigen());

            treePopup.addPopupMenuListener(new PopupMenuListener() {
                // Enables or disables all three items together for the no-person cases and as the
                // starting state for a person.
                private void toggleMenu(boolean ena) {
                    getProtEinschalten().setEnabled(ena);
                    getStatistikHolen().setEnabled(ena);
                    getAuswertungAnzeigen().setEnabled(ena);
                }

                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    // The decision rests on the tree's current selection path, read fresh on every
                    // opening, so the items always match whatever is selected at that moment.
                    TreePath tp = getEMPSTree().getSelectionPath();
                    if (tp != null) {
                        Object tn = tp.getLastPathComponent();
                        if (tn instanceof SimpleTreeNode) {
                            if (((SimpleTreeNode) tn).getRealObject() instanceof Person) {
                                Person person = (Person) ((SimpleTreeNode) tn).getRealObject();
                                treePopup.setLabel(person.getName());
                                toggleMenu(true);
                                // The label shows the action a click would perform: if logging is
                                // already on, the item offers to switch it off.
                                if (person.getSendStatisticsLog()) {
                                    getProtEinschalten().setText(dict.translate("Protokollierung ausschalten"));
                                } else {
                                    getProtEinschalten().setText(dict.translate("Protokollierung einschalten"));
                                }
                                // Prüfen ob der Client angemeldet ist
                                getStatistikHolen().setEnabled(false);
                                // Scans the server's user list for an exact name match and stops
                                // at the first hit. With an empty list, or no matching name, the
                                // fetch item stays disabled, even though toggleMenu(true) enabled
                                // it just before.
                                UserList ul = server.getUserList();
                                for (int i = 0; i < ul.getSize(); i++) {
                                    if (ul.getUsername(i).equals(person.getName())) {
                                        getStatistikHolen().setEnabled(true);
                                        break;
                                    }
                                }
                            } else {
                                // The selected node wraps something other than a Person.
                                toggleMenu(false);
                            }
                        } else {
                            // The last path component is not a SimpleTreeNode.
                            toggleMenu(false);
                        }

                    } else {
                        // Nothing is selected.
                        toggleMenu(false);
                    }

                }

                // Closing or cancelling the menu needs no cleanup, because all state is rebuilt on
                // the next opening.
                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {

                }
            });
        }
        return treePopup;
    }

    /**
     * The action reads the selection again at click time instead of relying on what the menu saw
     * when it opened.
     */
    private JMABMenuItem getStatistikHolen() {
        if (statHolen == null) {
            Icon iconStat = graphic.getIconsForAnything().getImport();
            statHolen = new JMABMenuItem(launcher, dict.translate("Statistik einmalig holen"), iconStat);
            statHolen.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    TreePath tp = getEMPSTree().getSelectionPath();
                    if (tp != null) {
                        Object tn = tp.getLastPathComponent();
                        if (tn instanceof SimpleTreeNode) {
                            if (((SimpleTreeNode) tn).getRealObject() instanceof Person) {
                                Person person = (Person) ((SimpleTreeNode) tn).getRealObject();

                                // The request is sent only when the server's object store is a
                                // NetworkObjectStore; with any other store the click does nothing
                                // and shows no message.
                                if (server.getObjectStore() instanceof NetworkObjectStore) {
                                    NetworkObjectStore nwObjStore = (NetworkObjectStore) server.getObjectStore();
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

    /**
     * Clicking flips the selected person's sendStatisticsLog flag in place. The item's text is
     * refreshed the next time the menu opens, since popupMenuWillBecomeVisible reads the flag
     * again.
     */
    private JMABMenuItem getProtEinschalten() {
        if (proto == null) {
            Icon iconProt = graphic.getIconsForAnything().getTable();
            proto = new JMABMenuItem(launcher, dict.translate("Protokollierung einschalten"), iconProt);
            proto.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    TreePath tp = getEMPSTree().getSelectionPath();
                    if (tp != null) {
                        Object tn = tp.getLastPathComponent();
                        if (tn instanceof SimpleTreeNode) {
                            if (((SimpleTreeNode) tn).getRealObject() instanceof Person) {
                                Person person = (Person) ((SimpleTreeNode) tn).getRealObject();
                                person.setSendStatisticsLog(!person.getSendStatisticsLog());
                            }
                        }
                    }
                }
            });
        }
        return proto;
    }

    /**
     * Builds the evaluation item: it asks for a date range, then loads and charts four statistics
     * series for the selected person.
     */
    private JMABMenuItem getAuswertungAnzeigen() {
        if (auswertung == null) {
            Icon iconAuswertung = graphic.getIconsForNavigation().getStatistics();
            auswertung = new JMABMenuItem(launcher, dict.translate("Auswertung anzeigen"), iconAuswertung);
            auswertung.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    TreePath tp = getEMPSTree().getSelectionPath();
                    if (tp != null) {
                        Object tn = tp.getLastPathComponent();
                        if (tn instanceof SimpleTreeNode) {
                            if (((SimpleTreeNode) tn).getRealObject() instanceof Person) {
                                final Person person = (Person) ((SimpleTreeNode) tn).getRealObject();

                                Dimension dm = Toolkit.getDefaultToolkit().getScreenSize();
                                double width = dm.getWidth();
                                double height = dm.getHeight();

                                // Centres the dialog on the screen using this pane's size. On a
                                // 1920x1080 screen with a 400x300 pane, x = 960 - 200 = 760 and y
                                // = 540 - 150 = 390. The pane's size is halved with integer
                                // division before the subtraction.
                                double xPosition = width / 2 - SusSkmUserlist.this.getWidth() / 2;
                                double yPosition = height / 2 - SusSkmUserlist.this.getHeight() / 2;

                                Date dateFromSet, dateToSet;
                                // Both ends of the suggested range start at the server's current
                                // date.
                                dateFromSet = dateToSet = launcher.getDataserver().getServerDate();

                                final DateClass dateClass = new DateClass(launcher, dateFromSet, dateToSet);
                                dateClass.setLocation((int) xPosition, (int) yPosition);
                                dateClass.setVisible(true);
                                // isOk is checked as soon as setVisible returns; only a positive
                                // result leads to the query thread being created.
                                if (dateClass.isOk()) {
                                    final Date dateFrom = dateClass.getDateFrom();
                                    final Date dateTo = dateClass.getDateTo();

                                    // The thread is not started here; it is handed to
                                    // WaitingDialogThread below.
                                    Thread thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            todoMethod(person);
                                        }

                                        private void todoMethod(Person person) {
                                            // The id is boxed into a Long because all four queries
                                            // take it in that form.
                                            Long person_id = new Long(person.getId());

                                            // The screen width minus 100 is passed as the count
                                            // argument to every query; on a 1920-pixel-wide screen
                                            // that is 1820.
                                            int anzahl = Toolkit.getDefaultToolkit().getScreenSize().width - 100;

                                            DataServer dataserver = launcher.getDataserver();

                                            SortedMap<Date, Double> clientCpuStatistics = dataserver.getClientCPULoadAVG(dateFrom, dateTo, anzahl, person_id);
                                            SortedMap<Date, Double> clientRamStatistics = dataserver.getClientRAMLoadAVG(dateFrom, dateTo, anzahl, person_id);
                                            SortedMap<Date, Double> serverCpuStatistics = dataserver.getServerRAMLoadAVG(dateFrom, dateTo, anzahl, person_id);
                                            SortedMap<Date, Double> latenzStatistics = dataserver.getClientLatenzLoadAVG(dateFrom, dateTo, anzahl, person_id);

                                            // If any of the four results is null or empty, only
                                            // the information message is shown and no chart is
                                            // opened, even when the other series hold data.
                                            if (clientCpuStatistics == null || clientRamStatistics == null || serverCpuStatistics == null || latenzStatistics == null ||
                                                    clientCpuStatistics.size() <= 0 || clientRamStatistics.size() <= 0 || serverCpuStatistics.size() <= 0 || latenzStatistics.size() <= 0) {
                                                JOptionPane.showMessageDialog(null,
                                                        dict.translate("Keine Daten ..."),
                                                        dict.translate("Nachricht"),
                                                        JOptionPane.INFORMATION_MESSAGE,
                                                        launcher.getGraphic().getIconsForNavigation().getAttentionRed());

                                            } else {
                                                // All four series go to the chart panel together
                                                // with the person's id.
                                                GraphikPanelSKMClient.getInstance(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics, launcher, person.getId());
                                            }

                                        }
                                    });

                                    // The waiting dialog has no owner frame and receives the
                                    // translator together with the query thread.
                                    WaitingDialogThread waitingDialogThread = new WaitingDialogThread((JFrame) null, dict, thread);
                                    waitingDialogThread.start();
                                }
                            }
                        }
                    }
                }
            });
        }
        return auswertung;
    }
}
