/*
 * Shows the login person's saved snapshots in a one-column table and offers actions on them: save
 * a new snapshot from the main GUI, compare two snapshots or one snapshot with the current view,
 * rename, delete, export to an XML file and import from such a file. Every component is built
 * lazily by a getter that caches it in a field, so all actions reach the same table, model and
 * buttons. One shared selection listener enables the count-dependent buttons, and init runs it
 * once so the start state matches an empty selection. The compare actions open a CompareGui and
 * then dispose this dialog.
 */
package de.belnevex.emps.rsm.gui.compare;

import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.CursorToolkit;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;
import de.belnevex.emps.rsm.snapshot.currentView.SnapshotCurrentView;
import de.belnevex.emps.rsm.snapshot.file.SnapshotFile;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.RSMSnapshot;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class SnapshotEditorDialog extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(SnapshotEditorDialog.class);
    /**
     * Main window that supplies the translator, login person, snapshot data, tree model and RSM
     * instance used by the actions; it is also the dialog's owner.
     */
    private final RSMGui gui;
    private JScrollPane snapshotTableScroll;
    private JTable snapshotTable;
    private SnapshotTableModel snapshotTableModel;
    private JPanel editorButtons;
    private JButton buttonSave;
    private JButton buttonCompareWithRSM;
    private JButton buttonClose;
    /**
     * Single renderer instance shared by every cell; created on first use by getTableRenderer.
     */
    private TableCellRenderer tableRenderer;
    private JButton buttonDelete;
    /**
     * Shared by the table's selection model and by init, which calls it directly to set the
     * initial button states.
     */
    private ListSelectionListener listSelectionListener;
    /**
     * Padding panel around the scroll pane; cached so repeated getter calls return the same
     * component.
     */
    private JPanel snapshotTableScrollBorder;
    private JButton buttonExtract;
    private JButton buttonIncorporate;
    /**
     * Used by both compare actions for translation and for building CompareGui; the other actions
     * reach a launcher through gui.getLauncher() instead.
     */
    private final LauncherInterface launcher;
    private JButton buttonCompareSnapshots;
    private JButton buttonRename;

    /**
     * The title is translated through the gui parameter because super must run before the fields
     * are assigned; all component setup is delegated to init.
     */
    public SnapshotEditorDialog(RSMGui gui, LauncherInterface launcher) {
        super(gui, gui.getLauncher().getTranslator().translate("Gespeicherte Snapshots"));
        this.gui = gui;
        this.launcher = launcher;
        init();
    }

    /**
     * Builds the layout: the table fills the center and the button column sits on the east side.
     */
    private void init() {
        this.setLayout(new BorderLayout());
        this.add(getSnapshotTableScrollBorder(), BorderLayout.CENTER);
        this.add(getEditorButtons(), BorderLayout.EAST);
        // pack sizes the dialog from the children's preferred sizes and must run before
        // setLocationRelativeTo, so the dialog is centered using its final size.
        this.pack();
        this.setLocationRelativeTo(getParent());
        // The listener ignores its event argument, so null is acceptable; with nothing selected,
        // compare, rename, extract and delete start disabled.
        getListSelectionListener().valueChanged(null);
    }

    /**
     * Wraps the table scroll pane in a panel with an empty 3-pixel border on every side.
     */
    private Component getSnapshotTableScrollBorder() {
        if (snapshotTableScrollBorder == null) {
            snapshotTableScrollBorder = new JPanel(new BorderLayout());
            snapshotTableScrollBorder.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
            snapshotTableScrollBorder.add(getSnapshotTableScroll(), BorderLayout.CENTER);
        }
        return snapshotTableScrollBorder;
    }

    /**
     * Builds the vertical button column once; every add uses gridx 0 and the default relative
     * gridy, so each component goes into the next row down.
     */
    private Component getEditorButtons() {
        if (editorButtons == null) {
            editorButtons = new JPanel(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(2, 5, 2, 5);
            gbc.gridx = 0;
            gbc.weighty = 0;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            editorButtons.add(getButtonSave(), gbc);
            editorButtons.add(getButtonCompareWithRSM(), gbc);
            editorButtons.add(getButtonCompareSnapshots(), gbc);
            editorButtons.add(getButtonRename(), gbc);
            editorButtons.add(getButtonDelete(), gbc);
            editorButtons.add(getButtonExtract(), gbc);
            editorButtons.add(getButtonIncorporate(), gbc);
            // A blank panel with weighty 5, while every other row has 0, takes up all extra
            // vertical space and pushes the Close button to the bottom edge.
            gbc.weighty = 5;
            editorButtons.add(new JPanel(), gbc);
            gbc.weighty = 0;
            editorButtons.add(getButtonClose(), gbc);
            // The field is reassigned to the wrapper panel, so later calls return the BorderLayout
            // wrapper rather than the GridBag panel; the null check still prevents a rebuild.
            JPanel surrounder = new JPanel(new BorderLayout());
            surrounder.add(editorButtons, BorderLayout.CENTER);
            editorButtons = surrounder;
        }
        return editorButtons;
    }

    /**
     * Opens a side-by-side view of two stored snapshots; the selection listener enables this
     * button only when exactly two rows are selected.
     */
    private Component getButtonCompareSnapshots() {
        if (buttonCompareSnapshots == null) {
            buttonCompareSnapshots = new JButton(
                    new AbstractAction(gui.getLauncher().getTranslator().translate("Snapshots vergleichen")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Selected rows come back in ascending table order, so the snapshot
                            // that is higher in the list becomes the left side. For example,
                            // selecting rows 3 and 1 gives left = row 1 and right = row 3.
                            int[] selectedRows = getSnapshotTable().getSelectedRows();
                            RSMSnapshot leftSnapshot = (RSMSnapshot) getSnapshotTableModel().getValueAt(selectedRows[0],
                                    0);
                            RSMSnapshot rightSnapshot = (RSMSnapshot) getSnapshotTableModel().getValueAt(
                                    selectedRows[1], 0);

                            try {
                                // Comparison is allowed only when both snapshots carry the same
                                // team id; otherwise an error message is shown and no compare
                                // window opens.
                                if (LongUtils.equals((Long) leftSnapshot.getTeamId(), (Long) rightSnapshot.getTeamId())) {
                                    CursorToolkit.startWaitCursor(snapshotTable);
                                    // Each side is wrapped as a SnapshotFile built from the
                                    // snapshot name and its stored byte data.
                                    SnapshotFile leftFile = new SnapshotFile(leftSnapshot.getSnapshotName(),
                                            leftSnapshot.getData());
                                    SnapshotFile rightFile = new SnapshotFile(rightSnapshot.getSnapshotName(),
                                            rightSnapshot.getData());
                                    CompareGui compareGui = new CompareGui(launcher, leftFile, rightFile, gui.getRSM(),
                                            gui);
                                    String title = String.format(launcher.getTranslator().translate(
                                            "Vergleichsansicht: %s | %s"), leftFile.getName(), rightFile.getName());
                                    compareGui.setTitle(title);
                                    compareGui.setIconImages(gui.getIconImages());
                                    compareGui.pack();
                                    compareGui.setLocationRelativeTo(gui);
                                    compareGui.setVisible(true);
                                    // This dialog is disposed once the compare window is visible,
                                    // and the compare window is then brought to the front so it
                                    // keeps focus.
                                    SnapshotEditorDialog.this.dispose();
                                    compareGui.toFront();
                                }
                                else {
                                    UiUtils.showMessageDialog(
                                            SnapshotEditorDialog.this,
                                            launcher.getTranslator()
                                                    .translate(
                                                            "<html>Die Snapshots können nicht verglichen werden, da sie für <br>unterschiedliche Organisationseinheiten erzeugt wurden!"),
                                            JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
                                }
                            } catch (IOException ex) {
                                // An IOException raised while building the compare view is only
                                // logged; the dialog stays open.
                                log.error("Caught Exception", ex);
                            } finally {
                                // Runs on every path, including the team-mismatch branch where no
                                // wait cursor was started.
                                CursorToolkit.stopWaitCursor(snapshotTable);
                            }
                        }
                    });
        }
        return buttonCompareSnapshots;
    }

    /**
     * Renames the one selected snapshot; the button is enabled only for a single selection, so
     * getSelectedRow is a valid row.
     */
    private JButton getButtonRename() {
        if (buttonRename == null) {
            buttonRename = new JButton(new AbstractAction(gui.getLauncher().getTranslator().translate("Umbenennen")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    RSMSnapshot snapshot = (RSMSnapshot) getSnapshotTableModel().getValueAt(
                            getSnapshotTable().getSelectedRow(), 0);
                    // The input field is prefilled with the current name; the call returns null
                    // when the user cancels.
                    String newName = JOptionPane.showInputDialog(
                            SnapshotEditorDialog.this,
                            gui.getLauncher().getTranslator().translate("Bitte geben Sie einen neuen Namen ein"),
                            snapshot.getSnapshotName());
                    // A cancelled, empty or whitespace-only entry leaves the name unchanged;
                    // otherwise the trimmed text is stored on the snapshot object.
                    if (newName != null && newName.trim().length() > 0) {
                        snapshot.setSnapshotName(newName.trim());
                    }
                }
            });
        }
        return buttonRename;
    }

    /**
     * Exports the one selected snapshot to an XML file and then offers to remove it from the
     * server-side list.
     */
    private JButton getButtonExtract() {
        if (buttonExtract == null) {
            buttonExtract = new JButton(new AbstractAction(gui.getLauncher().getTranslator()
                    .translate("In Datei auslagern")) {
                @Override
                public void actionPerformed(ActionEvent event) {
                    RSMSnapshot snapshot = (RSMSnapshot) getSnapshotTableModel().getValueAt(
                            getSnapshotTable().getSelectedRow(), 0);

                    // Builds the file-filter label by inserting the translated module name into
                    // the translated "%1$s files" pattern and appending "(*.xml)".
                    String rsmFilesStr = gui.getLauncher().getTranslator().translate("%1$s files");
                    rsmFilesStr = String.format(rsmFilesStr, gui.getLauncher().translateModul("RSM"));
                    FileChoice fc = new FileChoice(SnapshotEditorDialog.this, ".xml", rsmFilesStr + "(*.xml)",
                            1, "In Datei auslagern", null);

                    // A null path means no file was chosen, and nothing is written.
                    if (fc.getPath() != null) {
                        try {
                            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

                            Document document = documentBuilder.newDocument();

                            // File layout: a root "header" element holds version "1.0", name,
                            // team_name, team_id and three dates as epoch milliseconds, and a
                            // "data" child stores the snapshot bytes as text in its value
                            // attribute. The import action reads these same attribute names, so
                            // renaming any of them here breaks re-importing files written by this
                            // action.
                            Element rootElement = document.createElement("header");
                            rootElement.setAttribute("version", "1.0");
                            rootElement.setAttribute("name", snapshot.getSnapshotName());
                            rootElement.setAttribute("team_name", snapshot.getTeamName());
                            rootElement.setAttribute("team_id", String.valueOf(snapshot.getTeamId()));

                            // Dates are written as plain millisecond counts, so a date at epoch
                            // plus 1500 ms is stored as "1500"; the import reads them back with
                            // new Date(Long.valueOf(...)).
                            rootElement.setAttribute("date_created", String.valueOf(snapshot.getDatumErstellt()
                                    .getTime()));
                            rootElement.setAttribute("date_from", String.valueOf(snapshot.getZeitraumStart().getTime()));
                            rootElement.setAttribute("date_to", String.valueOf(snapshot.getZeitraumEnde().getTime()));

                            Element dataElement = document.createElement("data");
                            // StringUtils.fromByteArray turns the raw snapshot bytes into
                            // attribute text; the import reverses this with
                            // StringUtils.toByteArray.
                            dataElement.setAttribute("value", StringUtils.fromByteArray(
                                    snapshot.getData()));

                            document.appendChild(rootElement);
                            rootElement.appendChild(dataElement);

                            TransformerFactory tf = TransformerFactory.newInstance();
                            Transformer transformer = tf.newTransformer();
                            // The output is declared UTF-8, which matches the UTF-8 reader used
                            // when the file is imported.
                            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

                            FileOutputStream outputStream = new FileOutputStream(fc.getPath());
                            transformer.transform(new DOMSource(document), new StreamResult(outputStream));
                            outputStream.close();

                            String msg = gui.getLauncher()
                                    .getTranslator()
                                    .translate(
                                            "<html><b>Das Auslagern des Snapshot war erfolgreich.</b><br><br>Möchten Sie den Snapshot aus der servergespeicherten Liste entfernen?");
                            // The removal question is asked only after the file has been written;
                            // removeFromSystem runs only when the user answers Yes.
                            if (JOptionPane.showConfirmDialog(SnapshotEditorDialog.this, msg, gui.getLauncher()
                                    .getTranslator().translate("Löschen"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                                snapshot.removeFromSystem();
                            }
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(SnapshotEditorDialog.this, e.getLocalizedMessage(), gui
                                    .getLauncher().getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
                        }

                    }
                }
            });
        }
        return buttonExtract;
    }

    /**
     * Imports a snapshot from an XML file in the export format and creates it for the login
     * person; the button is never disabled by the selection listener.
     */
    private JButton getButtonIncorporate() {
        if (buttonIncorporate == null) {
            buttonIncorporate = new JButton(new AbstractAction(gui.getLauncher().getTranslator()
                    .translate("Aus Datei einlagern")) {
                @Override
                public void actionPerformed(ActionEvent event) {
                    String rsmFilesStr = gui.getLauncher().getTranslator().translate("%1$s files");
                    rsmFilesStr = String.format(rsmFilesStr, gui.getLauncher().translateModul("RSM"));
                    FileChoice fc = new FileChoice(SnapshotEditorDialog.this, ".xml", rsmFilesStr + "(*.xml)",
                            0, "Aus Datei einlagern", null);

                    if (fc.getPath() != null) {
                        try {
                            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                            // Exported snapshot files carry no DOCTYPE; rejecting it blocks external entities
                            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

                            // The file is read as UTF-8 to match the encoding declared by the
                            // export.
                            BufferedReader b = new BufferedReader(new InputStreamReader(new FileInputStream(
                                    fc.getPath()), "UTF-8"));
                            Document document = documentBuilder.parse(new InputSource(b));

                            Element header = document.getDocumentElement();

                            String version = header.getAttribute("version");

                            // Only files whose header version is exactly "1.0" are turned into a
                            // snapshot; any other version leaves the action without creating
                            // anything or showing a message.
                            if (version.equals("1.0")) {
                                String name = header.getAttribute("name");
                                String teamName = header.getAttribute("team_name");
                                // A missing or non-numeric team_id or date attribute makes
                                // Long.valueOf throw NumberFormatException, which the catch below
                                // reports in an error dialog.
                                long teamID = Long.valueOf(header.getAttribute("team_id"));
                                Date dateCreated = new Date(Long.valueOf(header.getAttribute("date_created")));
                                Date dateFrom = new Date(Long.valueOf(header.getAttribute("date_from")));
                                Date dateTo = new Date(Long.valueOf(header.getAttribute("date_to")));

                                byte[] data = null;

                                // Scans only the header's direct children by node name, so
                                // whitespace text nodes are skipped. If several "data" elements
                                // exist, the last one wins.
                                for (int i = 0; i < header.getChildNodes().getLength(); i++) {
                                    Node item = header.getChildNodes().item(i);
                                    if (item.getNodeName().equals("data")) {
                                        data = StringUtils.toByteArray(item.getAttributes().getNamedItem("value")
                                                .getNodeValue());
                                    }
                                }

                                // A header without a "data" child is rejected as an invalid format
                                // before any snapshot is created.
                                if (data == null) {
                                    throw new IllegalArgumentException("Invalid File Format");
                                }

                                // createRSMSnapshot takes no creation date, so the date stored in
                                // the file is applied afterwards; this keeps the original creation
                                // date instead of the import time.
                                RSMSnapshot snapshot = getPerson().createRSMSnapshot(data, teamID, name, teamName,
                                        dateFrom, dateTo);

                                snapshot.setDatumErstellt(dateCreated);
                            }


                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(SnapshotEditorDialog.this, e.getLocalizedMessage(), gui
                                    .getLauncher().getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
                        }

                    }
                }
            });
        }
        return buttonIncorporate;
    }

    /**
     * Closes the dialog by disposing it; nothing is saved or rolled back here.
     */
    private JButton getButtonClose() {
        if (buttonClose == null) {
            buttonClose = new JButton(
                    new AbstractAction(gui.getLauncher().getTranslator().translate("Schließen")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            SnapshotEditorDialog.this.dispose();
                        }
                    });
        }
        return buttonClose;
    }

    /**
     * Saves the main GUI's current state as a new snapshot after asking for a name in
     * SaveSnapshotDialog.
     */
    private JButton getButtonSave() {
        if (buttonSave == null) {
            buttonSave = new JButton(
                    new AbstractAction(gui.getLauncher().getTranslator().translate("Snapshot speichern")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            final SaveSnapshotDialog dlg = new SaveSnapshotDialog(gui, SnapshotEditorDialog.this);
                            // The name dialog is modal, so setVisible blocks until it closes and
                            // isOK is read only after the user has decided.
                            dlg.setModal(true);
                            dlg.setVisible(true);

                            if (dlg.isOK()) {
                                final WaitingDialog wd = new WaitingDialog(SnapshotEditorDialog.this,
                                        gui.getLauncher().getTranslator().translate("Bitte warten"), gui
                                                .getLauncher().getTranslator().translate("Snapshot wird gespeichert"));
                                wd.setVisible(true);
                                // Fetching the data and creating the snapshot run on a separate
                                // thread while the waiting dialog is shown, and that thread
                                // disposes the waiting dialog when it finishes.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        byte[] data = gui.getSnapshotData();
                                        // The team id is the main GUI's root element id, and the
                                        // snapshot period is the GUI's runtime start and end.
                                        getPerson().createRSMSnapshot(data, gui.getRootElement().getId(),
                                                dlg.getSnapshotName(), dlg.getTeamName(),
                                                gui.getLaufzeitStart(), gui.getLaufzeitEnde()
                                        );
                                        wd.dispose();
                                    }
                                }).start();
                            }
                        }
                    });
        }
        return buttonSave;
    }

    /**
     * Compares one stored snapshot, on the right side, with the main GUI's current view, on the
     * left side; the listener enables this button only for a single selection.
     */
    private JButton getButtonCompareWithRSM() {
        if (buttonCompareWithRSM == null) {
            buttonCompareWithRSM = new JButton(
                    new AbstractAction(gui.getLauncher().getTranslator().translate("Mit aktueller Ansicht vergleichen")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            {
                                // The wait cursor is set on the whole content pane rather than on
                                // the table.
                                JComponent cursorPane = (JComponent) SnapshotEditorDialog.this.getContentPane();
                                CursorToolkit.startWaitCursor(cursorPane);

                                // The unconditional break at the end of the body means only the
                                // first selected row is handled.
                                for (int row : getSnapshotTable().getSelectedRows()) {
                                    RSMSnapshot value = (RSMSnapshot) getSnapshotTableModel().getValueAt(row, 0);
                                    try {
                                        // The snapshot's team id must equal the ID of the tree
                                        // model's root object; otherwise an error message is shown
                                        // instead of a compare window.
                                        if (LongUtils.equals((Long) value.getTeamId(),
                                                ((RSMTreeObject) gui.getTreeModel().getRoot()).getID())) {
                                            SnapshotFile rightFile = new SnapshotFile(value.getSnapshotName(),
                                                    value.getData());
                                            // Wraps the main GUI's present state as the comparison
                                            // partner, so no stored snapshot is needed for the
                                            // left side.
                                            SnapshotCurrentView leftFile = new SnapshotCurrentView(gui);
                                            CompareGui compareGui = new CompareGui(launcher, leftFile, rightFile, gui.getRSM(), gui);
                                            String title = String.format(launcher.getTranslator()
                                                    .translate("Vergleichsansicht: %s | %s"), leftFile.getName(),
                                                    rightFile.getName());
                                            compareGui.setTitle(title);
                                            compareGui.setIconImages(gui.getIconImages());
                                            compareGui.pack();
                                            compareGui.setLocationRelativeTo(gui);
                                            compareGui.setVisible(true);
                                            SnapshotEditorDialog.this.dispose();
                                            compareGui.toFront();
                                        }
                                        else {
                                            UiUtils.showMessageDialog(
                                                    SnapshotEditorDialog.this,
                                                    launcher.getTranslator()
                                                            .translate(
                                                                    "<html>Der Snapshots kann nicht mit der aktuellen Ansicht verglichen werden, <br>da er für eine andere Organisationseinheit erzeugt wurde!"),
                                                    JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
                                        }
                                    } catch (IOException ex) {
                                        log.error("Caught Exception", ex);
                                    }
                                    break;
                                }
                                CursorToolkit.stopWaitCursor(cursorPane);
                            }
                        }
                    });
        }
        return buttonCompareWithRSM;
    }

    /**
     * Deletes every selected snapshot after one confirmation; the button is enabled for one or
     * more selected rows.
     */
    private JButton getButtonDelete() {
        if (buttonDelete == null) {
            buttonDelete = new JButton(
                    new AbstractAction(gui.getLauncher().getTranslator().translate("Löschen")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            final int[] selectedRows = getSnapshotTable().getSelectedRows();
                            // The German text is used as the translation key, with the singular
                            // form for exactly one row and the plural form otherwise.
                            String msg = selectedRows.length == 1 ? "Möchten Sie den ausgewählten Snapshot wirklich löschen?"
                                    : "Möchten Sie die ausgewählten Snapshots wirklich löschen?";
                            if (JOptionPane.showConfirmDialog(SnapshotEditorDialog.this, gui.getLauncher()
                                    .getTranslator().translate(msg), gui.getLauncher().getTranslator().translate("Löschen"),
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                                // The wait cursor is shown on the Delete button itself for the
                                // duration of the removals.
                                CursorToolkit.startWaitCursor(getButtonDelete());
                                try {
                                    // All snapshots are read from the model before any is removed,
                                    // so each row index is resolved against the same table
                                    // contents even if removal changes the model.
                                    List<RSMSnapshot> toDelete = new ArrayList<RSMSnapshot>();
                                    for (int row : selectedRows) {
                                        toDelete.add((RSMSnapshot) getSnapshotTableModel().getValueAt(row, 0));
                                    }
                                    for (RSMSnapshot snapshot : toDelete) {
                                        snapshot.removeFromSystem();
                                    }
                                } finally {
                                    // The finally block restores the cursor even when
                                    // removeFromSystem throws.
                                    CursorToolkit.stopWaitCursor(getButtonDelete());
                                }
                            }
                        }
                    });
        }
        return buttonDelete;
    }

    /**
     * Puts the table in a scroll pane; the renderer reads this pane's width to size each cell's
     * HTML table.
     */
    private Component getSnapshotTableScroll() {
        if (snapshotTableScroll == null) {
            snapshotTableScroll = new JScrollPane(getSnapshotTable());
        }
        return snapshotTableScroll;
    }

    /**
     * The table has no header and one column of snapshot objects. The row height of 48 leaves room
     * for the two-line HTML cell.
     */
    private JTable getSnapshotTable() {
        if (snapshotTable == null) {
            snapshotTable = new JTable(getSnapshotTableModel());
            snapshotTable.setTableHeader(null);
            // Registering the renderer for Object.class makes it draw every cell, so every value
            // in the model must be an RSMSnapshot.
            snapshotTable.setDefaultRenderer(Object.class, getTableRenderer());
            snapshotTable.setRowHeight(48);
            snapshotTable.getSelectionModel().addListSelectionListener(getListSelectionListener());
        }
        return snapshotTable;
    }

    /**
     * Ignores the event and recomputes button states from the current selection count. For
     * example, two selected rows enable "compare snapshots" and Delete but disable
     * compare-with-current-view, Rename and Extract.
     */
    private ListSelectionListener getListSelectionListener() {
        if (listSelectionListener == null) {
            listSelectionListener = new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    getButtonCompareWithRSM().setEnabled(getSnapshotTable().getSelectedRowCount() == 1);
                    getButtonCompareSnapshots().setEnabled(getSnapshotTable().getSelectedRowCount() == 2);
                    getButtonRename().setEnabled(getSnapshotTable().getSelectedRowCount() == 1);
                    getButtonDelete().setEnabled(getSnapshotTable().getSelectedRowCount() >= 1);
                    getButtonExtract().setEnabled(getSnapshotTable().getSelectedRowCount() == 1);
                }
            };
        }
        return listSelectionListener;
    }

    /**
     * Draws each snapshot as a two-row HTML table: name and creation date on top, team name and
     * period below, with dates in the default locale's MEDIUM format.
     */
    private TableCellRenderer getTableRenderer() {
        if (tableRenderer == null) { // Diesen Renderer kann man immer gleich
            // lassen
            tableRenderer = new TableCellRenderer() {
                DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    RSMSnapshot snapshot = (RSMSnapshot) value;

                    // A new label is built for every call, so no state carries over between cells.
                    JLabel ret = new JLabel();
                    ret.setText(String
                            .format("<html><table width=\"%d\"><tr><td><b>%s</b></td><td><i><p align=\"right\">Erstellt:&nbsp;%s</p></i></td></tr><tr><td>%s</td><td><p align=\"right\">%s&nbsp;-&nbsp;%s</p></td></tr></table></html>",
                                    getSnapshotTableScroll().getWidth() - 8, snapshot.getSnapshotName(),
                                    df.format(snapshot.getDatumErstellt()), snapshot.getTeamName(),
                                    df.format(snapshot.getZeitraumStart()), df.format(snapshot.getZeitraumEnde())));
                    // The label must be opaque, or the selection and normal background colors set
                    // next would not be painted.
                    ret.setOpaque(true);
                    ret.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
                    ret.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
                    return ret;
                }
            };
        }
        return tableRenderer;
    }

    /**
     * The model is built once from the login person; every action reads snapshots from its column
     * 0.
     */
    private TableModel getSnapshotTableModel() {
        if (snapshotTableModel == null) {
            snapshotTableModel = new SnapshotTableModel(getPerson());
        }
        return snapshotTableModel;
    }

    /**
     * Looks up the login person from the launcher on each call and casts it to Person; the result
     * is not cached.
     */
    private Person getPerson() {
        return (Person) gui.getLauncher().getLoginPerson();
    }
}
