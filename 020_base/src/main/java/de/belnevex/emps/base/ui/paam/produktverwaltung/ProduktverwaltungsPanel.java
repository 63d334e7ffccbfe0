/*
 * Runs a Swing form that assigns root elements to a product-administration object. The left side
 * holds a table of candidate rows for the chosen element type, and the right side shows a
 * checkable structure tree for the row selected in that table. setObject loads the object, fills
 * the element-type combo box, preselects a type stored in module properties and hands everything
 * to the table model. Selecting a row rebuilds the tree on a SwingWorker through getTreeModel,
 * which builds one tree-model proxy per row on demand and caches it in treeModelMap. The count
 * callback given to the table model, the add and remove handlers, the check buttons and the two
 * list getters all read or write through those cached proxies.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.produktverwaltung.autoHinzuzufuegendeBasiselemente.OpenAutoHinzuzufuegendeBasiselementeDialogAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.tree.PaamTreeRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamBaumelementDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProduktverwaltungDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStructureElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.EnumUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every component getter creates its component on first call and returns the same instance
 * afterwards. The constructor's layout calls are what first create most of them, so later handlers
 * can rely on the fields being set.
 */
public class ProduktverwaltungsPanel extends AbstractForm {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(ProduktverwaltungsPanel.class);

    /**
     * Parent window used for the waiting dialog and the information message. It is also passed on
     * to the actions, the proxies and the table model.
     */
    private final Window window;

    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    /**
     * Stays null until setObject receives a ProduktverwaltungsInterface. The count callback and
     * getTreeModel dereference it without a check.
     */
    private ProduktverwaltungsInterface produktverwaltungsInterface;

    private JxComboBox<PaamElementTyp> elementtypComboBox;
    private JMABButton addButton;
    private JMABButton removeButton;
    /**
     * Assigned inside getWurzelelementHinzufuegenTable, not in its own getter. The combo box
     * listener and setObject use the field directly, so the table getter must have run before
     * them, which the constructor's layout ensures.
     */
    private ProduktverwaltungTableModel wurzelelementHinzufuegenTableModel;
    private AscTable<ProduktverwaltungDataCollection> wurzelelementHinzufuegenTable;
    /**
     * Several handlers read this field directly instead of calling getTree; it is assigned only in
     * getTree.
     */
    private JEMPSTree tree;
    private PaamTreeRenderer prmTreeRenderer;

    /**
     * Cache of tree-model proxies keyed by table row object, so lookups depend on how
     * ProduktverwaltungDataCollection defines equals and hashCode. Entries are added only in
     * getTreeModel and none is removed in this class, so a proxy, together with its edited counts
     * and check marks, lives as long as the panel.
     */
    private final Map<ProduktverwaltungDataCollection, ConfigureProduktverwaltungsTreeModelProxy> treeModelMap;

    private JMABButton standardfunktionChecker;

    private JMABButton standardfunktionDeaktivierenChecker;

    private JMABButton allesAnwaehlenChecker;
    private JMABButton allesAbwaehlenChecker;
    private JMABButton teilbaumAnwaehlenChecker;
    private JMABButton teilbaumAbwaehlenChecker;

    private ZumOriginalSpringenAction zumOriginalSpringenAction;

    private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;

    /**
     * Created lazily by its getter. The same list instance is handed to the dialog action on every
     * update.
     */
    private List<PaamBaumelement> autoHinzuzufuegendeBasiselemente;
    private OpenAutoHinzuzufuegendeBasiselementeDialogAction openAutoHinzuzufuegendeBasiselementeDialogAction;
    private JMABButtonLesendGleichKeinRecht openAutoHinzuzufuegendeBasiselementeDialogButton;

    private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;

    /**
     * Builds the whole layout in one pass. The left column holds the top toolbar, the table
     * configuration panel and the scrollable table. The right column holds the check-button
     * toolbar and the tree, which spans the two lower rows.
     */
    public ProduktverwaltungsPanel(Window parent, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(launcherInterface);
        this.window = parent;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        treeModelMap = new HashMap<>();

        {
            // Oberes Panel
            double[][] sizeLeft = { { 23, 23, 175, 23, TableLayout.FILL }, { 23 } };
            // Columns hold the add button, the remove button, the 175-pixel type combo box and the
            // settings button; the last column takes the remaining width.
            TableLayout tl = new TableLayout(sizeLeft);
            JMABPanel teammitgliederPanel = new JMABPanel(this.launcherInterface, tl);
            tl.setHGap(3);
            tl.setVGap(3);
            teammitgliederPanel.add(getAddButton(), "0, 0");
            teammitgliederPanel.add(getRemoveButton(), "1, 0");
            teammitgliederPanel.add(getElementtypComboBox(), "2, 0");
            teammitgliederPanel.add(getEinstellungsButton(), "3, 0");
            {
                // Seven 23-pixel columns, of which column 5 stays empty, leaving a gap before the
                // auto-add dialog button in column 6. The subtree check buttons are not placed
                // here, yet updateTreeAction still enables and disables their actions.
                double size[][] = {{23,23,23,23,23,23,23},
                                   {23}};
                tl = new TableLayout(size);
                JMABPanel mitPanel = new JMABPanel(launcherInterface, tl);
                tl.setHGap(3);
                tl.setVGap(3);
                mitPanel.add(getAllesAnwaehlenChecker(), "0,0");
                mitPanel.add(getAllesAbwaehlenChecker(), "1,0");
                mitPanel.add(getStandardfunktionChecker(), "2,0");
                mitPanel.add(getStandardfunktionDeaktivierenChecker(), "3,0");
                mitPanel.add(getZumOriginalSpringenButton(), "4,0");
                mitPanel.add(getOpenAutoHinzuzufuegendeBasiselementeDialogButton(), "6,0");

                // Ganzes
                setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.PRODUKTVERWALTUNG(true)));
                // Two columns of equal width; the first two rows take their preferred height and
                // the third row fills the rest.
                double[][] sizeMain = { { 0.5, 0.5 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } };
                tl = new TableLayout(sizeMain);
                tl.setHGap(3);
                tl.setVGap(3);

                setLayout(tl);
                add(teammitgliederPanel, "0, 0");
                // getTabellenKonfigurationsPanel calls the table getter itself, so the table and
                // its model already exist here. The next line receives that same table instance.
                add(getTabellenKonfigurationsPanel(), "0, 1");
                add(new JxScrollPane(this.launcherInterface, getWurzelelementHinzufuegenTable()), "0, 2");
                add(mitPanel, "1, 0");
                // The constraint "1, 1, 1, 2" makes the tree span column 1 from row 1 to row 2,
                // next to both the configuration panel and the table.
                add(new JxScrollPane(this.launcherInterface, getTree()), "1, 1, 1, 2");

            }
        }
    }

    /**
     * Binds the configuration panel to the candidate table and turns on line and column numbers.
     * The two trailing nulls are passed exactly as given.
     */
    private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getWurzelelementHinzufuegenTable(),
					launcherInterface.getTranslator(), launcherInterface,null,null);
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
		}
		return tabellenKonfigurationsPanel;
	}

    /**
     * The listener ignores null selections and reselection of the type the model already has.
     * Otherwise it stores the new type and passes the current object to the model again, so the
     * model is refreshed with that type.
     */
    private JxComboBox<PaamElementTyp> getElementtypComboBox() {
        if (elementtypComboBox == null) {
            elementtypComboBox = new JxComboBox<>(launcherInterface, null);
            elementtypComboBox.addSelectionListener(new SelectionListener<PaamElementTyp>() {

                @Override
                public void itemGotSelected(PaamElementTyp item) {
                    if (item != null && !item.equals(wurzelelementHinzufuegenTableModel.getPaamElementTyp())) {
                        wurzelelementHinzufuegenTableModel.setPaamElementTyp(item);

                        wurzelelementHinzufuegenTableModel.setObject(produktverwaltungsInterface);
                    }
                }
            });
        }
        return elementtypComboBox;
    }

    private JMABButton getAddButton() {
        if (addButton == null) {
            // The add action receives this panel as its target.
            addButton = new JMABButton(launcherInterface, new AddBaumelementAction(launcherInterface, this));
        }
        return addButton;
    }

    private JMABButton getRemoveButton() {
        if (removeButton == null) {
            removeButton = new JMABButton(launcherInterface, new RemoveBaumelementAction(launcherInterface, this));
        }
        return removeButton;
    }

    private JMABButton einstellungsButton;

    /**
     * The settings dialog action is created with setVisibleDialogOderRegisterkartePanel(false).
     * Action text is hidden, so the button shows only its icon.
     */
    private JMABButton getEinstellungsButton() {
        if (einstellungsButton == null) {
            OpenEinstellungenDialogAction openEinstellungenDialogAction = new OpenEinstellungenDialogAction(window,
                    moduleInterface, launcherInterface);
            openEinstellungenDialogAction.setVisibleDialogOderRegisterkartePanel(false);
            einstellungsButton = new JMABButton(launcherInterface, openEinstellungenDialogAction);
            einstellungsButton.setHideActionText(true);
        }
        return einstellungsButton;
    }

    /**
     * Creates the table model first, giving it a count callback backed by treeModelMap. It then
     * builds the table around that model and installs the selection handler.
     */
    private AscTable<ProduktverwaltungDataCollection> getWurzelelementHinzufuegenTable() {
        if (wurzelelementHinzufuegenTable == null) {
            wurzelelementHinzufuegenTableModel = new ProduktverwaltungTableModel(launcherInterface,
                    defaultPaamBaumelementInfoInterface, new AnzahlInterface() {

                        @Override
                        public int getAnzahl(ProduktverwaltungDataCollection produktverwaltungZeile) {
                            ConfigureProduktverwaltungsTreeModelProxy configureBaumelementeTreeModelProxy = treeModelMap
                                    .get(produktverwaltungZeile);
                            if (configureBaumelementeTreeModelProxy != null) {
                                return configureBaumelementeTreeModelProxy
                                        .getPrmStructureElementByNode(
                                                (SimpleTreeNode) configureBaumelementeTreeModelProxy.getRoot())
                                        .getAnzahl();
                            } else if (produktverwaltungZeile != null) {
                                List<PaamBaumelement> produktverwaltungsInterfaceChildren = produktverwaltungsInterface
                                        .getProduktverwaltungsInterfaceChildren();
                                for (PaamBaumelement baumelement : produktverwaltungsInterfaceChildren) {
                                    if (baumelement.getPaamElement().getId() == produktverwaltungZeile.getPaamElementId()) {
                                        return baumelement.getAnzahl();
                                    }
                                }
                            }
                            return 0;
                        }

                        @Override
                        public void setAnzahl(int anzahl, ProduktverwaltungDataCollection produktverwaltungZeile) {
                            ConfigureProduktverwaltungsTreeModelProxy configureBaumelementeTreeModelProxy = treeModelMap
                                    .get(produktverwaltungZeile);
                            if (configureBaumelementeTreeModelProxy != null) {
                                configureBaumelementeTreeModelProxy.getPrmStructureElementByNode(
                                        (SimpleTreeNode) configureBaumelementeTreeModelProxy.getRoot()).setAnzahl(anzahl);
                            }
                            resetTree(produktverwaltungZeile);
                            updateTreeAction(produktverwaltungZeile);
                        }
                    });
            // The table is unsorted but freezable, auto-filtered and has reorderable columns.
            // Because of this, the code elsewhere converts view rows with convertRowIndexToModel
            // before asking the model for a row.
            wurzelelementHinzufuegenTable = new GenericTableBuilder<ProduktverwaltungDataCollection>(launcherInterface,
                    launcherInterface.getTranslator()).sorted(false).freezable().autoFilter().reorderingAllowed(true)
                    .model(wurzelelementHinzufuegenTableModel).get();
            // With single selection, getSelectedRow is enough to identify the one chosen row.
            wurzelelementHinzufuegenTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            wurzelelementHinzufuegenTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // This reacts only once the selection has settled, so every completed
                    // selection change updates the buttons and the tree.
                    if (!e.getValueIsAdjusting()) {

                        // Tooltips for add and remove are set again on every settled selection
                        // change.
                        getAddButton().getAction().putValue(Action.SHORT_DESCRIPTION,
                                TranslatorTextePaam.ELEMENT_ZUORDNEN(true));
                        getRemoveButton().getAction().putValue(Action.SHORT_DESCRIPTION,
                                TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.ELEMENT(true)));

                        getAddButton().getAction().setEnabled(true);
                        // A proxy exists here only if this row's tree was built before. On a row's
                        // first selection it is null, so the remove state and the tree actions are
                        // set later by resetTree's done step.
                        ConfigureProduktverwaltungsTreeModelProxy modelProxy = treeModelMap
                                .get(getSelectedPaamBaumelementOfTable());
                        if (modelProxy != null) {
                            PaamStructureElement prmStructureElement = modelProxy
                                    .getPrmStructureElementByNode((SimpleTreeNode) modelProxy.getRoot());

                            int selectedRow = getWurzelelementHinzufuegenTable().getSelectedRow();
                            if (selectedRow >= 0) {
                                int anzahl = prmStructureElement.getAnzahl();
                                if (anzahl > 0) {
                                    getRemoveButton().getAction().setEnabled(true);
                                } else {
                                    getRemoveButton().getAction().setEnabled(false);
                                }
                                updateTreeAction(getSelectedPaamBaumelementOfTable());
                            }
                        }
                        // Runs on every settled change; with no selected row it clears the tree
                        // synchronously.
                        resetTree(getSelectedPaamBaumelementOfTable());
                    }
                }
            });
        }
        return wurzelelementHinzufuegenTable;
    }

    /**
     * Disables all six tree actions first, then enables each group by its own condition. The
     * whole-tree and standard-function actions need a count above 0 for the given row; the subtree
     * actions need at least one selected tree node. Example: count 2 and no tree selection enables
     * four actions and leaves both subtree actions disabled.
     */
    protected void updateTreeAction(ProduktverwaltungDataCollection produktverwaltungZeile) {
        getAllesAnwaehlenChecker().getAction().setEnabled(false);
        getAllesAbwaehlenChecker().getAction().setEnabled(false);

        getStandardfunktionChecker().getAction().setEnabled(false);
        getStandardfunktionDeaktivierenChecker().getAction().setEnabled(false);

        getTeilbaumAnwaehlenChecker().getAction().setEnabled(false);
        getTeilbaumAbwaehlenChecker().getAction().setEnabled(false);

        if (wurzelelementHinzufuegenTableModel.getAnzahlOf(produktverwaltungZeile) > 0) {
            getAllesAnwaehlenChecker().getAction().setEnabled(true);
            getAllesAbwaehlenChecker().getAction().setEnabled(true);

            getStandardfunktionChecker().getAction().setEnabled(true);
            getStandardfunktionDeaktivierenChecker().getAction().setEnabled(true);
        }

        if (getTree().getSelectionCount() > 0) {
            getTeilbaumAnwaehlenChecker().getAction().setEnabled(true);
            getTeilbaumAbwaehlenChecker().getAction().setEnabled(true);
        }
    }

    /**
     * Handler walks every node returned by getChildrenRekursiv under the root and checks only
     * those whose tree element is flagged as a standard function; other nodes keep their state. It
     * needs a selected table row, since it maps that row to its tree model.
     */
    public JMABButton getStandardfunktionChecker() {
        if (standardfunktionChecker == null) {
            standardfunktionChecker = new JMABButton(launcherInterface);
            standardfunktionChecker.setAction(new AbstractMabAction(launcherInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    ConfigureProduktverwaltungsTreeModelProxy treeModel = getTreeModel(getSelectedPaamBaumelementOfTable());
                    List<SimpleTreeNode> list = treeModel.getChildrenRekursiv((SimpleTreeNode) treeModel.getRoot());
                    for (SimpleTreeNode node : list) {
                        PaamStructureElement prmStructureElementByNode = treeModel.getPrmStructureElementByNode(node);
                        if (prmStructureElementByNode.getPaamBaumelement().getIsStandardfunktion()) {
                            treeModel.setCheck(node, true);
                        }
                    }
                }

				@Override
				public boolean hasEllipsis() {
					return false;
				}

            });
            // Icon is the select-all image combined with the standard-element image.
            standardfunktionChecker.getAction().putValue(Action.SMALL_ICON,
                    launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen()
                            .getAddImage(launcherInterface.getGraphic().getIconsForPaam().getStandardelement()));
            // The literal "ShortDescription" is the value of Action.SHORT_DESCRIPTION, so this
            // sets the tooltip just as the constant does elsewhere.
            standardfunktionChecker.getAction().putValue("ShortDescription",
                    TranslatorTextePaam.ALLE_STANDARDELEMENTE_ANWAEHLEN(true));
        }
        return standardfunktionChecker;
    }

    /**
     * Mirror of the standard-function checker: it unchecks only the nodes flagged as standard
     * functions and leaves all others as they are.
     */
    public JMABButton getStandardfunktionDeaktivierenChecker() {
        if (standardfunktionDeaktivierenChecker == null) {
            standardfunktionDeaktivierenChecker = new JMABButton(launcherInterface);
            standardfunktionDeaktivierenChecker.setAction(new AbstractMabAction(launcherInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {

                    ConfigureProduktverwaltungsTreeModelProxy treeModel = getTreeModel(getSelectedPaamBaumelementOfTable());
                    List<SimpleTreeNode> list = treeModel.getChildrenRekursiv((SimpleTreeNode) treeModel.getRoot());
                    for (SimpleTreeNode node : list) {
                        PaamStructureElement prmStructureElementByNode = treeModel.getPrmStructureElementByNode(node);
                        if (prmStructureElementByNode.getPaamBaumelement().getIsStandardfunktion()) {
                            treeModel.setCheck(node, false);
                        }
                    }
                }
				@Override
				public boolean hasEllipsis() {
					return false;
				}
            });
            standardfunktionDeaktivierenChecker.getAction().putValue(Action.SMALL_ICON,
                    launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen()
                            .getAddImage(launcherInterface.getGraphic().getIconsForPaam().getStandardelement()));

            standardfunktionDeaktivierenChecker.getAction().putValue("ShortDescription",
                    TranslatorTextePaam.ALLE_STANDARDELEMENTE_ABWAEHLEN(true));
        }
        return standardfunktionDeaktivierenChecker;
    }

    public JMABButton getAllesAnwaehlenChecker() {
        if (allesAnwaehlenChecker == null) {
            allesAnwaehlenChecker = new JMABButton(launcherInterface);
            allesAnwaehlenChecker.setAction(new AbstractMabAction(launcherInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {

                    // The root and then each descendant are checked one by one.
                    ConfigureProduktverwaltungsTreeModelProxy treeModel = getTreeModel(getSelectedPaamBaumelementOfTable());
                    // Wurzel on
                    treeModel.setCheck((SimpleTreeNode) treeModel.getRoot(), true);
                    // Alle Kinder on
                    List<SimpleTreeNode> list = treeModel.getChildrenRekursiv((SimpleTreeNode) treeModel.getRoot());
                    for (SimpleTreeNode node : list) {
                        treeModel.setCheck(node, true);
                    }
                }
				@Override
				public boolean hasEllipsis() {
					return false;
				}
            });
            allesAnwaehlenChecker.getAction().putValue(Action.SMALL_ICON,
                    launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen());
            allesAnwaehlenChecker.getAction().putValue("ShortDescription", TranslatorTextePaam.ALLES_ANWAEHLEN(true));
        }
        return allesAnwaehlenChecker;
    }

    public JMABButton getAllesAbwaehlenChecker() {
        if (allesAbwaehlenChecker == null) {
            allesAbwaehlenChecker = new JMABButton(launcherInterface);
            allesAbwaehlenChecker.setAction(new AbstractMabAction(launcherInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {

                    // Unlike the select-all handler, only the root is passed to setCheck here, and
                    // its descendants are not visited.
                    ConfigureProduktverwaltungsTreeModelProxy treeModel = getTreeModel(getSelectedPaamBaumelementOfTable());
                    // Wurzel off
                    treeModel.setCheck((SimpleTreeNode) treeModel.getRoot(), false);
                }
				@Override
				public boolean hasEllipsis() {
					return false;
				}
            });
            allesAbwaehlenChecker.getAction().putValue(Action.SMALL_ICON,
                    launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen());
            allesAbwaehlenChecker.getAction().putValue("ShortDescription", TranslatorTextePaam.ALLES_ABWAEHLEN(true));
        }
        return allesAbwaehlenChecker;
    }

    public JMABButton getTeilbaumAnwaehlenChecker() {
        if (teilbaumAnwaehlenChecker == null) {
            teilbaumAnwaehlenChecker = new JMABButton(launcherInterface);
            teilbaumAnwaehlenChecker.setAction(new AbstractMabAction(launcherInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Checks the selected node and each of its descendants; with no tree selection
                    // nothing happens.
                    ConfigureProduktverwaltungsTreeModelProxy treeModel = getTreeModel(getSelectedPaamBaumelementOfTable());
                    TreePath selectionPath = tree.getSelectionPath();
                    if (selectionPath != null) {
                        SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectionPath.getLastPathComponent();
                        treeModel.setCheck(simpleTreeNode, true);
                        // Alle Kinder on
                        List<SimpleTreeNode> list = treeModel.getChildrenRekursiv(simpleTreeNode);
                        for (SimpleTreeNode node : list) {
                            treeModel.setCheck(node, true);
                        }

                    }
                }
				@Override
				public boolean hasEllipsis() {
					return false;
				}
            });
            // Icon is the right arrow combined with an 11 by 11 copy of the select-all image.
            teilbaumAnwaehlenChecker.getAction()
                    .putValue(
                            Action.SMALL_ICON,
                            launcherInterface
                                    .getGraphic()
                                    .getIconsForNavigation()
                                    .getArrowRight()
                                    .getAddImage(
                                            launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen()
                                                    .scaleIcon(11, 11).getImage()));
            teilbaumAnwaehlenChecker.getAction().putValue(Action.SHORT_DESCRIPTION,
                    TranslatorTextePaam.TEILBAUM_ANWAEHLEN(true));
        }
        return teilbaumAnwaehlenChecker;
    }

    public JMABButton getTeilbaumAbwaehlenChecker() {
        if (teilbaumAbwaehlenChecker == null) {
            teilbaumAbwaehlenChecker = new JMABButton(launcherInterface);
            teilbaumAbwaehlenChecker.setAction(new AbstractMabAction(launcherInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {

                    ConfigureProduktverwaltungsTreeModelProxy treeModel = getTreeModel(getSelectedPaamBaumelementOfTable());
                    // Unchecks only the selected node. The path is not null-checked;
                    // updateTreeAction enables this action only while the tree has a selection.
                    TreePath selectionPath = tree.getSelectionPath();
                    SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectionPath.getLastPathComponent();
                    treeModel.setCheck(simpleTreeNode, false);
                }
				@Override
				public boolean hasEllipsis() {
					return false;
				}
            });
            // Icon is the left arrow combined with an 11 by 11 copy of the deselect-all image.
            teilbaumAbwaehlenChecker.getAction().putValue(Action.SMALL_ICON, launcherInterface.getGraphic()
                    .getIconsForNavigation().getArrowLeft().getAddImage(launcherInterface.getGraphic()
                            .getIconsForAnything().getKeineauswaehlen().scaleIcon(11, 11).getImage()));
            teilbaumAbwaehlenChecker.getAction().putValue(Action.SHORT_DESCRIPTION,
                    TranslatorTextePaam.TEILBAUM_ABWAEHLEN(true));
        }
        return teilbaumAbwaehlenChecker;
    }

    private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
        if (zumOriginalSpringenButton == null) {
            zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface,
                    getZumOriginalSpringenAction());
            zumOriginalSpringenButton.setHideActionText(true);
        }
        return zumOriginalSpringenButton;
    }

    /**
     * The action proceeds only when exactly one tree row is selected. It then points itself at
     * that node's tree element and hands over to the inherited behaviour; any other selection
     * shows an information dialog. It starts disabled, and the tree selection listener enables it.
     */
    private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
        if (zumOriginalSpringenAction == null) {
            zumOriginalSpringenAction = new ZumOriginalSpringenAction(window, launcherInterface,
                    defaultPaamBaumelementInfoInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {

                    if (getTree().getSelectionRows().length == 1) {

                        ConfigureProduktverwaltungsTreeModelProxy treeModel = getTreeModel(getSelectedPaamBaumelementOfTable());
                        TreePath selectionPath = tree.getSelectionPath();
                        SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectionPath.getLastPathComponent();
                        PaamStructureElement prmStructureElementByNode = treeModel
                                .getPrmStructureElementByNode(simpleTreeNode);

                        // The target object must be set before super.actionPerformed, so the
                        // inherited action works on the node that is selected now.
                        getZumOriginalSpringenAction().setObject(prmStructureElementByNode.getPaamBaumelement());
                        super.actionPerformed(e);
                    } else {
                        JOptionPane.showMessageDialog(window,
                                TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IM_BAUM(true),
                                TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            };
            zumOriginalSpringenAction.updateActionDesign();
            zumOriginalSpringenAction.setEnabled(false);
        }

        return zumOriginalSpringenAction;
    }

    /**
     * Tree is editable and drawn by the PAAM renderer. Its context menu reaches the tree through a
     * getter that returns this field.
     */
    private JEMPSTree getTree() {
        if (tree == null) {
            tree = new JEMPSTree(true);
            prmTreeRenderer = new PaamTreeRenderer(defaultPaamBaumelementInfoInterface, launcherInterface);
            tree.setCellRenderer(prmTreeRenderer);
            tree.setEditable(true);

            tree.setCellRenderer(prmTreeRenderer);
            tree.setKontextmenue(new JxContextMenuTree<>(moduleInterface, launcherInterface, new TreeGetterInterface() {

                @Override
                public JEMPSTree getJEMPSTree() {
                    return tree;
                }
            }));

            // Every tree selection change first disables the jump action. It enables the action
            // again only when the selected node's element yields an icon, and then shows that
            // icon's left-arrow variant on the action.
            tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    getZumOriginalSpringenAction().setEnabled(false);
                    // Without a selected table row there is no tree model to map the node to, so
                    // the action stays disabled.
                    if (getSelectedPaamBaumelementOfTable() == null) {
                        return;
                    }
                    ConfigureProduktverwaltungsTreeModelProxy treeModel = getTreeModel(getSelectedPaamBaumelementOfTable());
                    TreePath selectionPath = tree.getSelectionPath();
                    if (selectionPath == null) {
                        return;
                    }
                    SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectionPath.getLastPathComponent();
                    PaamStructureElement prmStructureElement = treeModel.getPrmStructureElementByNode(simpleTreeNode);
                    PaamBaumelementDataCollection baumelement = prmStructureElement.getPaamBaumelement();

                    JxImageIcon jxImageIcon = null;
                    // Raw icons may come as byte[] or boxed Byte[]; a Byte[] is unboxed with
                    // ArrayUtils.toPrimitive first. A String is resolved as a key through the info
                    // interface. Any other icon type leaves the action disabled.
                    if (baumelement.getIcon() instanceof byte[] || baumelement.getIcon() instanceof Byte[]) {
                        jxImageIcon = new JxImageIcon(baumelement.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) baumelement.getIcon()) : (byte[]) baumelement.getIcon());
                    } else if (baumelement.getIcon() instanceof String) {
                        jxImageIcon = defaultPaamBaumelementInfoInterface.getIcon((String) baumelement.getIcon(),
                                baumelement.getIsKategorie(), baumelement.getIsUnterelement(), false,
                                false, false);
                    }
                    if (jxImageIcon != null) {
                        getZumOriginalSpringenAction().setEnabled(true);
                        getZumOriginalSpringenAction().putValue(Action.SMALL_ICON, jxImageIcon.getIconArrowLeft());
                    }
                }
            });

        }
        return tree;
    }

    /**
     * Intentionally empty; this form registers no object listeners that would need removing.
     */
    @Override
    public void removeAllEMPSObjectListener() {
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // The combo box is cleared before the type check, so an object of another type leaves it
        // empty and returns without touching the table.
        getElementtypComboBox().removeAllItems();
        if (!(object instanceof ProduktverwaltungsInterface)) {
            return;
        }
        produktverwaltungsInterface = (ProduktverwaltungsInterface) object;

        // Only types the object reports as assignable are offered.
        for (PaamElementTyp paamElementTyp : produktverwaltungsInterface.getAllZuordbarePaamElementTypen()) {
            getElementtypComboBox().addItem(paamElementTyp);
        }
        String property = null;
        // The stored preselection is looked up under the key that matches the object's own type:
        // PRODUKTGRUPPE, SYSTEM or ANLAGE. Any other type finds no property and gets no
        // preselection.
        Properties propertiesForModule = launcherInterface.getPropertiesForModule("PRODUKTVERWALTUNGS_EINSTELLUNGEN");
        if (produktverwaltungsInterface.getPaamElementTypEnum().equals(PaamElementTyp.PRODUKTGRUPPE)) {
            property = propertiesForModule.getProperty("PRODUKTGRUPPE");
        } else if (produktverwaltungsInterface.getPaamElementTypEnum().equals(PaamElementTyp.SYSTEM)) {
            property = propertiesForModule.getProperty("SYSTEM");
        } else if (produktverwaltungsInterface.getPaamElementTypEnum().equals(PaamElementTyp.ANLAGE)) {
            property = propertiesForModule.getProperty("ANLAGE");
        }
        if (property != null && !property.equals("")) {
            // A stored name that is no longer an enum constant, e.g. after a type was renamed,
            // leaves the element type without preselection.
            PaamElementTyp paamElementTyp = EnumUtils.getEnum(PaamElementTyp.class, property);
            if (paamElementTyp != null) {
                // The stored type is selected only if it is also one of the offered types.
                // Example: a SYSTEM object whose SYSTEM property names a type missing from the
                // list keeps the combo box's default selection.
                Collection<PaamElementTyp> allItems = getElementtypComboBox().getAllItems();
                if (allItems.contains(paamElementTyp)) {
                    getElementtypComboBox().setSelectedItem(paamElementTyp);
                }
            }
        }

        // The table model gets the window, the root pane and the selected type before the object.
        // The object comes last so its load sees the other settings.
        wurzelelementHinzufuegenTableModel.setParentWindow(window);
        wurzelelementHinzufuegenTableModel.setRootPane(getRootPane());
        wurzelelementHinzufuegenTableModel.setPaamElementTyp(getElementtypComboBox().getSelectedItem());
        wurzelelementHinzufuegenTableModel.setObject(produktverwaltungsInterface);

        updateAnzahlInTable();

        // After loading, every action starts disabled. The table selection handler,
        // updateTreeAction and setAutoHinzuzufuegendeBasiselemente enable them again.
        getAllesAnwaehlenChecker().getAction().setEnabled(false);
        getAllesAbwaehlenChecker().getAction().setEnabled(false);
        getStandardfunktionChecker().getAction().setEnabled(false);
        getStandardfunktionDeaktivierenChecker().getAction().setEnabled(false);
        getTeilbaumAnwaehlenChecker().getAction().setEnabled(false);
        getTeilbaumAbwaehlenChecker().getAction().setEnabled(false);
        getOpenAutoHinzuzufuegendeBasiselementeDialogAction().setEnabled(false);
        getAddButton().getAction().setEnabled(false);
        getRemoveButton().getAction().setEnabled(false);
    }

    private void updateAnzahlInTable() {
    }

    /**
     * Acts only when the selected row already has a cached proxy. The root count plus one is
     * written through the table model for the model row, with the trailing 0 passed as given.
     * Example: a count of 2 becomes updateAnzahl(3, row, 0), and remove is enabled.
     */
    public void addBaumelement() {
        ConfigureProduktverwaltungsTreeModelProxy modelProxy = treeModelMap.get(getSelectedPaamBaumelementOfTable());
        if (modelProxy != null) {
            PaamStructureElement prmStructureElement = modelProxy
                    .getPrmStructureElementByNode((SimpleTreeNode) modelProxy.getRoot());

            int selectedRow = getWurzelelementHinzufuegenTable().getSelectedRow();
            if (selectedRow >= 0) {
                // The view index must be converted because the table can be filtered, so view and
                // model rows can differ.
                int rowIndex = getWurzelelementHinzufuegenTable().convertRowIndexToModel(selectedRow);

                int anzahl = prmStructureElement.getAnzahl();

                wurzelelementHinzufuegenTableModel.updateAnzahl(anzahl + 1, rowIndex, 0);
                getRemoveButton().getAction().setEnabled(true);
            }
            updateTreeAction(getSelectedPaamBaumelementOfTable());
        }
    }

    /**
     * Lowers the root count by one and never writes a negative value. Example: count 1 gives 0,
     * writes 0 and disables remove; count 0 gives -1, which is also written as 0.
     */
    public void removeBaumelement() {

        ConfigureProduktverwaltungsTreeModelProxy modelProxy = treeModelMap.get(getSelectedPaamBaumelementOfTable());
        if (modelProxy != null) {
            PaamStructureElement prmStructureElement = modelProxy
                    .getPrmStructureElementByNode((SimpleTreeNode) modelProxy.getRoot());

            int selectedRow = getWurzelelementHinzufuegenTable().getSelectedRow();
            if (selectedRow >= 0) {
                int rowIndex = getWurzelelementHinzufuegenTable().convertRowIndexToModel(selectedRow);

                int anzahl = prmStructureElement.getAnzahl() - 1;

                if (anzahl > 0) {
                    wurzelelementHinzufuegenTableModel.updateAnzahl(anzahl, rowIndex, 0);
                } else {
                    wurzelelementHinzufuegenTableModel.updateAnzahl(0, rowIndex, 0);
                    getRemoveButton().getAction().setEnabled(false);
                }
            }
            updateTreeAction(getSelectedPaamBaumelementOfTable());
        }
    }

    /**
     * With a row and a table selection, it shows a waiting dialog and an opaque glass pane over
     * the root pane, then gets the row's proxy on a background thread. In done, which runs on the
     * event thread, the tree shows the proxy only when the root count is above 0; otherwise the
     * tree is disabled and emptied. Without a row or selection, the tree is cleared at once.
     */
    public void resetTree(final ProduktverwaltungDataCollection produktverwaltungZeile) {
        if (produktverwaltungZeile != null && getWurzelelementHinzufuegenTable().getSelectedRow() >= 0) {
            WaitingDialog waitingDialog = new WaitingDialog(window, launcherInterface.getTranslator(),
                    TranslatorTextePaam.DATEN(true));
            waitingDialog.setVisible(true);
            final GlassPane glassPane = GlassPane.getInstance(getRootPane(), true);
            glassPane.setOpaque(true);
            glassPane.setVisible(true);
            SwingWorker<ConfigureProduktverwaltungsTreeModelProxy, Void> worker = new SwingWorker<ConfigureProduktverwaltungsTreeModelProxy, Void>() {

                @Override
                protected ConfigureProduktverwaltungsTreeModelProxy doInBackground() throws Exception {
                    // Runs off the event thread, so a first-time build of the tree model does not
                    // freeze the UI. getTreeModel is synchronized for this.
                    return getTreeModel(produktverwaltungZeile);
                }

                @Override
                protected void done() {
                    try {
                        ConfigureProduktverwaltungsTreeModelProxy modelProxy = get();
                        int anzahl = modelProxy.getPrmStructureElementByNode((SimpleTreeNode) modelProxy.getRoot())
                                .getAnzahl();
                        if (anzahl <= 0) {
                            tree.setEnabled(false);
                            tree.setModel(null);
                        } else {
                            tree.setEnabled(true);
                            tree.setModel(modelProxy);
                        }
                        // Remove is first disabled, then enabled only if a table row is still
                        // selected and the root count is above 0.
                        getRemoveButton().getAction().setEnabled(false);
                        if (getWurzelelementHinzufuegenTable().getSelectedRowCount() > 0 && anzahl > 0) {
                            getRemoveButton().getAction().setEnabled(true);
                        }

                    } catch (InterruptedException e) {
                        log.error("Caught Exception", e);
                    } catch (ExecutionException e) {
                        log.error("Caught Exception", e);
                    }
                    // These steps come after the try block, so the buttons are refreshed and the
                    // dialog and glass pane are released even when get() threw one of the two
                    // caught exceptions.
                    updateTreeAction(getSelectedPaamBaumelementOfTable());

                    waitingDialog.dispose();
                    super.done();
                    glassPane.setVisible(false);
                    glassPane.setOpaque(false);
                }
            };
            worker.execute();
        } else {
            tree.setModel(null);
            updateTreeAction(getSelectedPaamBaumelementOfTable());
        }
    }

    /**
     * Returns the cached proxy for the row or builds one. The root element is loaded from the data
     * server by the row's tree-element id. System-type roots use the tree without parameters; all
     * others use the PRM tree. The proxy is cached before returning. Because the method is
     * synchronized on the panel, a background worker and the event thread cannot build the same
     * row twice at once.
     */
    public synchronized ConfigureProduktverwaltungsTreeModelProxy getTreeModel(
            ProduktverwaltungDataCollection produktverwaltungZeile) {
        ConfigureProduktverwaltungsTreeModelProxy modelProxy = treeModelMap.get(produktverwaltungZeile);
        if (modelProxy == null) {

            SimpleTreeModel simpleTreeModel = null;
            PaamBaumelement rootElement = ((PaamBaumelement) launcherInterface.getDataserver()
                    .getObject(produktverwaltungZeile.getPaamBaumelementId()));
            if (rootElement.isSystemPaamElementTyp()) {
                simpleTreeModel = launcherInterface.getDataserver().getPaamManagement()
                        .getTreeModelSystemOhneParameter(rootElement);
            } else {
                simpleTreeModel = launcherInterface.getDataserver().getPaamManagement()
                        .getTreeModelOfPrm(rootElement);
            }

            modelProxy = new ConfigureProduktverwaltungsTreeModelProxy(simpleTreeModel,
                    launcherInterface.getDataserver(), launcherInterface, window);
            List<PaamBaumelement> produktverwaltungsInterfaceChildren = produktverwaltungsInterface
                    .getProduktverwaltungsInterfaceChildren();

            // Every stored child whose element id matches the row's element id marks its checked
            // nodes in the new proxy; several matches each apply in turn.
            for (PaamBaumelement paamBaumelement : produktverwaltungsInterfaceChildren) {

                if (produktverwaltungZeile.getPaamElementId() == paamBaumelement.getPaamElement().getId()) {
                    modelProxy.setCheckedNodes(paamBaumelement);
                }
            }
            treeModelMap.put(produktverwaltungZeile, modelProxy);
        }
        return modelProxy;

    }

    /**
     * Returns the model-side row object for the selected view row, or null when no row is
     * selected.
     */
    private ProduktverwaltungDataCollection getSelectedPaamBaumelementOfTable() {
        int selectedRow = getWurzelelementHinzufuegenTable().getSelectedRow();
        if (selectedRow >= 0) {
            int convertRowIndexToModel = getWurzelelementHinzufuegenTable().convertRowIndexToModel(selectedRow);
            return wurzelelementHinzufuegenTableModel.getObjectOfRow(convertRowIndexToModel);
        }
        return null;
    }

    /**
     * Collects one root structure element per cached proxy, so only rows whose tree was built at
     * some point are included. Their order follows HashMap iteration and is unspecified.
     */
    public List<PaamStructureElement> getPrmStructureElementRootList() {
        List<PaamStructureElement> list = new ArrayList<PaamStructureElement>();
        for (Map.Entry<ProduktverwaltungDataCollection, ConfigureProduktverwaltungsTreeModelProxy> entry : treeModelMap
                .entrySet()) {
            ConfigureProduktverwaltungsTreeModelProxy modelProxy = entry.getValue();
            PaamStructureElement prmStructureElementRoot = modelProxy
                    .getPrmStructureElementByNode((SimpleTreeNode) modelProxy.getRoot());
            list.add(prmStructureElementRoot);
        }
        return list;
    }

    /**
     * Concatenates each cached proxy's already-assigned list; rows never opened add nothing.
     */
    public List<PaamStructureElement> getBereitsZugewiesenList() {
        List<PaamStructureElement> list = new ArrayList<PaamStructureElement>();
        for (Map.Entry<ProduktverwaltungDataCollection, ConfigureProduktverwaltungsTreeModelProxy> entry : treeModelMap
                .entrySet()) {
            ConfigureProduktverwaltungsTreeModelProxy modelProxy = entry.getValue();
            list.addAll(modelProxy.getBereitsZugewiesenList());
        }
        return list;
    }

    private List<PaamBaumelement> getAutoHinzuzufuegendeBasiselemente() {
        if (autoHinzuzufuegendeBasiselemente == null) {
            autoHinzuzufuegendeBasiselemente = new ArrayList<>();
        }
        return autoHinzuzufuegendeBasiselemente;
    }

    /**
     * The action is disabled and the shared list cleared first. A non-null, non-empty input is
     * copied in and enables the action, while null or an empty list leaves it disabled. In every
     * case the action receives the same shared list instance.
     */
    public void setAutoHinzuzufuegendeBasiselemente(List<PaamBaumelement> list) {
        getOpenAutoHinzuzufuegendeBasiselementeDialogAction().setEnabled(false);
        getAutoHinzuzufuegendeBasiselemente().clear();
        if (list != null && !list.isEmpty()) {
            getAutoHinzuzufuegendeBasiselemente().addAll(list);
            getOpenAutoHinzuzufuegendeBasiselementeDialogAction().setEnabled(true);
        }
        getOpenAutoHinzuzufuegendeBasiselementeDialogAction().setList(getAutoHinzuzufuegendeBasiselemente());
    }

    private OpenAutoHinzuzufuegendeBasiselementeDialogAction getOpenAutoHinzuzufuegendeBasiselementeDialogAction() {
        if (openAutoHinzuzufuegendeBasiselementeDialogAction == null) {
            openAutoHinzuzufuegendeBasiselementeDialogAction = new OpenAutoHinzuzufuegendeBasiselementeDialogAction(
                    moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
        }
        return openAutoHinzuzufuegendeBasiselementeDialogAction;
    }

    /**
     * The button gets the same lazily created action the setter enables and disables, and it shows
     * only the icon.
     */
    private JMABButtonLesendGleichKeinRecht getOpenAutoHinzuzufuegendeBasiselementeDialogButton() {
        if (openAutoHinzuzufuegendeBasiselementeDialogButton == null) {
            openAutoHinzuzufuegendeBasiselementeDialogButton = new JMABButtonLesendGleichKeinRecht(launcherInterface);
            openAutoHinzuzufuegendeBasiselementeDialogButton
                    .setAction(getOpenAutoHinzuzufuegendeBasiselementeDialogAction());
            openAutoHinzuzufuegendeBasiselementeDialogButton.setHideActionText(true);

        }
        return openAutoHinzuzufuegendeBasiselementeDialogButton;
    }
}
