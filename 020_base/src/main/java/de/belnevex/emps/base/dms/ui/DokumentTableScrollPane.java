/*
 * Shows the documents and folders of one document category for a chosen reference object, in a
 * sortable table under a folder breadcrumb. setParentObject switches what is shown. For each
 * reference object it caches the last opened folder and the last selected row, so going back to
 * that object restores both. The model and the breadcrumb always receive the same, possibly
 * substituted, parent. The panel listens on the current parent and on every cached folder. Model
 * changes, recursion toggles and documents-changed events recount the documents in a background
 * worker and rewrite the tab title. Double click or Enter opens the latest version of a document,
 * or steps into a folder.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.IDokument;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kann fuer Dokumente und Ordner verwendet werden, wird direkt im {@link KategorienTabbedPane} eingesetzt.
 *
 */
public class DokumentTableScrollPane extends JMABPanel implements EMPSObjectListener
{
    private static final long serialVersionUID = 1L;

    private final static Logger log = LoggerFactory.getLogger(DokumentTableScrollPane.class);

    /**
     * Rows are IDokument, which here can be documents or folders; the selection feeds both the top
     * panel's listeners and selektierteDokumente.
     */
    private final AscTable<IDokument> table;

    private final KategorienTabbedPane dokumentenTabbedPane;

    private final Dokumentenkategorie kategorie;

    /**
     * Last selected row per shown parent object; written on every selection change and read back
     * in setParentObject to restore the selection.
     */
    private final HashMap<PersistentEMPSObject, IDokument> selektierteDokumente;

    /**
     * Folder cache keyed by the folder's own reference object, so that showing that reference
     * object again with the cache enabled reopens the last folder instead of its root.
     */
    private final HashMap<PersistentEMPSObject, DokumentenOrdner> selektierteOrdner;

    /**
     * Registered on each folder put into selektierteOrdner and removed when its entry is dropped,
     * keeping the cache in step with deletions and document changes.
     */
    private final EMPSObjectListener selektierteOrdnerListener;

    private final DokumentTableKontextmenue kontextmenueDokumententabelle;

    private final DokumentTableModel model;

    private final RegisterkarteDokumente registerkarteDokumente;

    private final OrdnerBreadcrumb ordnerBreadcrumb;

    /**
     * Object this panel is registered on as listener, kept so the registration can be removed
     * again when the parent changes.
     */
    private PersistentEMPSObject referenzobjekt;

    /**
     * When true the tab count covers the whole module structure instead of the single parent.
     */
    private boolean zeigeRekursiv;

    public DokumentTableScrollPane(final RegisterkarteDokumente registerkarteDokumente, final Dokumentenkategorie kategorie, final KategorienTabbedPane dokumentenTabbedPane)
    {
        super(registerkarteDokumente.getLauncher());
        this.registerkarteDokumente = registerkarteDokumente;
        this.kategorie = kategorie;
        this.dokumentenTabbedPane = dokumentenTabbedPane;

        // The component name is the category's unique name, so each category tab can be told apart
        // by name.
        setName(kategorie.getEindeutigerName());
        selektierteDokumente = new HashMap<>();
        selektierteOrdner = new HashMap<>();
        selektierteOrdnerListener = new EMPSObjectListener() {
            @Override
            public void objectDeleted(IAbstractPersistentEMPSObject theObject)
            {
                // A deleted cached folder loses its entry under its reference object and this
                // listener is removed, so a later setParentObject cannot reopen it.
                if (theObject instanceof DokumentenOrdner)
                {
                    if (selektierteOrdner.containsValue(theObject))
                    {
                        DokumentenOrdner ordner = (DokumentenOrdner) theObject;
                        PersistentEMPSObject referenzobjekt = ordner.getReferenzobjekt();
                        selektierteOrdner.remove(referenzobjekt);
                        ordner.removeEMPSObjectListener(selektierteOrdnerListener);
                    }
                }
            }

            @Override
            public void objectCreated(IAbstractPersistentEMPSObject theObject)
            {
            }

            @Override
            public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
            {
                // Any other key that still maps to this same folder is dropped, keeping only the
                // entry under its current reference object.
                if ("DOCUMENTS_CHANGED_ATTRIBUTE".equals(attribute) && theObject instanceof DokumentenOrdner)
                {
                    if (selektierteOrdner.containsValue(theObject))
                    {
                        DokumentenOrdner ordner = (DokumentenOrdner) theObject;
                        PersistentEMPSObject referenzobjekt = ordner.getReferenzobjekt();

                        Iterator<PersistentEMPSObject> iterator = selektierteOrdner.keySet().iterator();
                        while (iterator.hasNext())
                        {
                            PersistentEMPSObject key = iterator.next();
                            if (selektierteOrdner.get(key).equals(ordner) && !key.equals(referenzobjekt))
                            {
                                // Removal goes through the iterator, because removing from the map
                                // directly while walking its key set would make the iteration
                                // fail.
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        };

        final LauncherInterface launcher = registerkarteDokumente.getLauncher();
        ModuleInterface moduleInterface = registerkarteDokumente.getModuleInterface();
        Translator translator = launcher.getTranslator();

        // One column; row 0 takes its preferred height for the breadcrumb, row 1 fills with the
        // scrolling table.
        TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } });
        setLayout(layout);

        Properties properties = launcher.getPropertiesForModule(moduleInterface.getModuleName());

        model = new DokumentTableModel(this);

        // Sorting and saved column settings are stored in the module's properties under this
        // class's simple name.
        table = new GenericTableBuilder(launcher, translator).model(model)
        .settings(properties, getClass().getSimpleName()).sorted(true).saveColumns(true).get();

        // The version column appears only for categories with versioning; the reference object
        // column stays hidden until setZeigeRekursiv turns it on.
        if (!kategorie.getIsVersionierungAktiv())
        {
            model.hideColumnVersion(true);
        }
        model.hideColumnReferenzobjekt(true);

        // Drag and cut/paste use the shared DokumentenTransferHandler; the cut and paste actions
        // are put in the action map under their own names so the table's key bindings can find
        // them.
        table.setTransferHandler(DokumentenTransferHandler.getInstance(getRegisterkarteDokumente().getDokumentenManagement()));
        table.setDragEnabled(true);

        ActionMap map = table.getActionMap();
        map.put(TransferHandler.getCutAction().getValue(Action.NAME), TransferHandler.getCutAction());
        map.put(TransferHandler.getPasteAction().getValue(Action.NAME), TransferHandler.getPasteAction());

        final ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        selectionModel.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // All selected rows go to the top panel, then the lead row is stored for the
                // current parent; a cleared selection stores null, which setParentObject then
                // skips.
                registerkarteDokumente.getTopPanel().notifyDocumentChangeListeners((table.getSelectedObjects()));

                //setzt das Dokument, das als letztes angeklickt wurde
                selektierteDokumente.put(getParentObject(), table.getSelectedObject());
            }
        });

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Two or more clicks open, so a fast triple click also opens.
                if (e.getClickCount() >= 2)
                {
                    dokumentOeffnen();
                }
            }

        });

        table.setEnterAction(new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                dokumentOeffnen();
            }
        });

        // Every model change, such as a new parent, a recursion toggle or a reload, leads to a
        // fresh count for the tab title.
        model.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e)
            {
                updateTabbedPaneTitle();
            }

        });

        kontextmenueDokumententabelle = new DokumentTableKontextmenue(launcher, registerkarteDokumente, this);
        kontextmenueDokumententabelle.setParent(table);

        JxScrollPane scrollPane = new JxScrollPane(launcher, table);
        add(scrollPane, "0,1");

        ordnerBreadcrumb = new OrdnerBreadcrumb(launcher, this);
        add(ordnerBreadcrumb, "0,0");
    }

    /**
     * Uses the folder cache, so showing an object whose folder was opened before reopens that
     * folder.
     */
    public void setParentObject(PersistentEMPSObject object)
    {
        setParentObject(object, true);
    }

    /**
     * aendert die Ordnerobjekte und den Modell fuer die Dokumententabelle
     *
     * @param object
     */
    public void setParentObject(PersistentEMPSObject object, boolean ordnerAusCache)
    {
        //wenn Listener sich am alten Ordner befindet, diesen entfernen.
        if (referenzobjekt != null)
        {
            // Only the currently shown object may drive title updates, so the old registration is
            // removed first.
            referenzobjekt.removeEMPSObjectListener(this);
        }

        referenzobjekt = object;

        // A folder is cached under its reference object. A non-folder with ordnerAusCache and a
        // cache entry is replaced by the cached folder. Otherwise an existing entry is forgotten.
        // Example: opening folder F of project P stores P to F; setParentObject(P) then shows F,
        // while setParentObject(P, false) shows P and drops F with its listener.
        if (object instanceof DokumentenOrdner)
        {
            //Es wurde ein ordner ausgewaehlt: Ordnerlistener hinzu
            DokumentenOrdner ordner = (DokumentenOrdner) object;
            selektierteOrdner.put(ordner.getReferenzobjekt(), ordner);
            ordner.addEMPSObjectListener(selektierteOrdnerListener);
        }

        else if (ordnerAusCache && selektierteOrdner.containsKey(object))
        {
            //            Nicht DokumentenOrdner (abstrakt) ausgewaehlt und es steht ein Ordnerobjekt im Cache

            referenzobjekt = selektierteOrdner.get(object);
        }

        else if (selektierteOrdner.containsKey(object))
        {
            // Ordner soll nicht aus dem Cache verwendet werden: zwischengespeicherten Ordner und seinen Listener entfernen
            selektierteOrdner.get(object).removeEMPSObjectListener(selektierteOrdnerListener);
            selektierteOrdner.remove(object);
        }

        //Listener auf Referenzobjekt hinzu
        referenzobjekt.addEMPSObjectListener(this);

        // Breadcrumb and model get the substituted referenzobjekt, so getParentObject returns the
        // shown folder, not the raw argument.
        ordnerBreadcrumb.setReferenzobjekt(referenzobjekt);
        model.setParentObject(referenzobjekt);

        // Restores the row remembered by the selection listener; the presence check uses the
        // passed object while the row comes from the entry for the shown referenzobjekt.
        if (selektierteDokumente.get(object) != null)
        {
            // setzt das selektierte Dokument
            table.selectObject(selektierteDokumente.get(referenzobjekt));
        }

        updateTabbedPaneTitle();
    }

    public Dokumentenkategorie getDokumentenkategorie()
    {
        return kategorie;
    }

    public KategorienTabbedPane getDokumentenTabbedPane()
    {
        return dokumentenTabbedPane;
    }

    public void updateTabbedPaneTitle()
    {
        // aktualisiert den Titel der "Tab" (zB "Bilder [5]")
        final int index = getDokumentenTabbedPane().indexOfComponent(this);

        // indexOfComponent returns -1 while this panel is not in the tabbed pane, and then no
        // title is computed.
        if (index >= 0)
        {
            // The count runs in doInBackground off the event thread; setTitleAt runs in done on
            // the event thread. The index is fixed before the worker starts.
            SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {
                @Override
                protected String doInBackground() throws Exception
                {
                    // Anzahl der Dokumente, die in der Kategorie fuer dieses spezielle Referenzobjekt (z.B. "konkretesProjektelement" oder "konkretesObjekt") vorhanden ist.
                    PersistentEMPSObject parent = getParentObject();
                    // A shown folder is counted through its reference object, so the number covers
                    // the category for that object, not just the folder.
                    if (parent instanceof DokumentenOrdner)
                    {
                        parent = ((DokumentenOrdner) parent).getReferenzobjekt();
                    }

                    List<PersistentEMPSObject> referenzobjekte = new ArrayList<>();

                    // In recursive mode every object of the top panel's module structure is
                    // counted together.
                    if (zeigeRekursiv)
                    {
                        referenzobjekte.addAll(getRegisterkarteDokumente().getTopPanel().getStructureForModule());
                    }
                    else
                    {
                        referenzobjekte.add(parent);
                    }

                    int size = getDokumentenkategorie().getAnzahlDokumenteForReferenzobjekte(referenzobjekte);

                    return getDokumentenkategorie().getName() + " [" + size + "]";
                }
                @Override
                protected void done()
                {
                    try
                    {
                        // get rethrows a failure from doInBackground as ExecutionException, which
                        // is only logged, leaving the previous title in place.
                        final String title = get();
                        getDokumentenTabbedPane().setTitleAt(index, title);
                    }
                    catch (InterruptedException e)
                    {
                        log.error("Caught Exception", e);
                    }
                    catch (ExecutionException e)
                    {
                        log.error("Caught Exception", e);
                    }
                }
            };

            worker.execute();
        }
    }

    /**
     * Rights are resolved per category and reference object; a shown folder is mapped to its
     * reference object first.
     */
    public RechteContainer getRechte()
    {
        PersistentEMPSObject parentObject = getParentObject();

        if (parentObject instanceof DokumentenOrdner)
        {
            parentObject = ((DokumentenOrdner) parentObject).getReferenzobjekt();
        }

        return registerkarteDokumente.getRechteForKategorie(kategorie, parentObject);
    }

    /**
     * Recursive mode is passed to the model and shows the reference object column; turning it off
     * hides the column again.
     */
    public void setZeigeRekursiv(final boolean rekursiv)
    {
        this.zeigeRekursiv = rekursiv;
        model.setZeigeRekursiv(rekursiv);
        model.hideColumnReferenzobjekt(!rekursiv);
        updateTabbedPaneTitle();
    }

    public IDokument getSelectedObject()
    {
        return table.getSelectedObject();
    }

    public List<IDokument> getSelectedObjects()
    {
        return table.getSelectedObjects();
    }

    public boolean getIsVersionierungAktiv()
    {
        return kategorie.getIsVersionierungAktiv();
    }

    public RegisterkarteDokumente getRegisterkarteDokumente()
    {
        return registerkarteDokumente;
    }

    /**
     * Read from the model, so after a folder substitution this is the folder.
     */
    public PersistentEMPSObject getParentObject()
    {
        return model.getParentObject();
    }

    public AscTable<IDokument> getTable()
    {
        return table;
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
    {
        // Only documents-changed events on the current parent recount; all other attribute changes
        // are ignored.
        if ("DOCUMENTS_CHANGED_ATTRIBUTE".equals(attribute))
        {
            updateTabbedPaneTitle();
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject)
    {
        //                    nicht benötigt
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject)
    {
        //                    nicht benötigt
    }

    /**
     * Documents open their latest version for download in OPEN mode. Without open rights this
     * returns silently. Without any version a translated message appears. A folder becomes the new
     * parent, which also caches it.
     */
    private void dokumentOeffnen()
    {
        IDokument selectedObject = table.getSelectedObject();
        if (selectedObject != null)
        {
            if (selectedObject instanceof Dokument)
            {
                Dokument dokument = (Dokument) selectedObject;

                if (!getRechte().isOeffnenErlaubt())
                {
                    return;
                }

                DokumentVersion letzte = dokument.getLetzteVersion();
                if (letzte != null)
                {
                    registerkarteDokumente.getDokumentenManagement().downloadDokumentVersion(registerkarteDokumente.getModuleInterface(), this, letzte,
                                    DownloadMode.OPEN);
                }
                else
                {
                    JOptionPane.showMessageDialog(this, registerkarteDokumente.getLauncher().getTranslator().translate("Das Dokument enth\u00e4lt noch keine Daten"));
                }
            }
            else if (selectedObject instanceof DokumentenOrdner)
            {
                DokumentenOrdner dokumentenOrdner = (DokumentenOrdner) selectedObject;
                setParentObject(dokumentenOrdner);
            }
        }
    }

    /**
     * Package-level switch for the model's cache column.
     */
    void hideColumnCache(boolean hide)
    {
        model.hideColumnCache(hide);
    }
}
