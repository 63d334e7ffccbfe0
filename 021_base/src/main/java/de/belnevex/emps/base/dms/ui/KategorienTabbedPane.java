/*
 * A tabbed pane with one DokumentTableScrollPane for each document category. Panes are created
 * lazily and kept in scrollPanes, so a category keeps its table when the tabs are rebuilt.
 * setDokumentenkategorienAndReferenzobjekt rebuilds the tabs for a new category list and owner
 * object and restores the tab of the previously selected category. The change listener then
 * records the selected category and notifies both the category listeners and the top panel's
 * document listeners. While something is dragged over a tab, that tab is selected.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class KategorienTabbedPane extends JxTabbedPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by category and never cleared. Panes of categories that are no longer shown stay here
	 * and still receive setZeigeRekursiv and hideColumnCache.
	 */
	private final HashMap<Dokumentenkategorie, DokumentTableScrollPane> scrollPanes;
	/**
	 * Written only by the change listener; it stays null until a table tab has been selected.
	 */
	private Dokumentenkategorie selectedDokumentenkategorie;
	private boolean zeigeDokumenteRekursiv;

	private final List<SelectionListener<Dokumentenkategorie>> dokumentenkategorieListener;

	private final RegisterkarteDokumente registerkarteDokumente;

	public KategorienTabbedPane(RegisterkarteDokumente registerkarteDokumente, List<Dokumentenkategorie> kategorien, PersistentEMPSObject referenzobjekt) {
		super(registerkarteDokumente.getLauncher());
		this.registerkarteDokumente = registerkarteDokumente;
		this.scrollPanes = new HashMap<Dokumentenkategorie, DokumentTableScrollPane>();
		selectedDokumentenkategorie = null;
		zeigeDokumenteRekursiv = false;
		dokumentenkategorieListener = new ArrayList<SelectionListener<Dokumentenkategorie>>();
		referenzobjekt = null;

		//Active Tab wird auf Drag Over Tab geändert
		setDropTarget(new DropTarget(this, new DropTargetListener() {

			@Override
			public void dropActionChanged(DropTargetDragEvent dtde) { }

			@Override
			public void drop(DropTargetDropEvent dtde) { }

			// Selects the tab under the cursor (indexAtLocation gives -1 outside any tab), then
			// rejects the drag, so the tab strip itself never accepts a drop and only switches
			// tabs.
			@Override
			public void dragOver(DropTargetDragEvent event) {
				int index = KategorienTabbedPane.this.indexAtLocation(event.getLocation().x, event.getLocation().y);
				if (index >= 0) {
					KategorienTabbedPane.this.setSelectedIndex(index);
				}
				event.rejectDrag();
			}

			@Override
			public void dragExit(DropTargetEvent dte) { }

			@Override
			public void dragEnter(DropTargetDragEvent dtde) { }
		}));

		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Tabs whose component is not a DokumentTableScrollPane are ignored, and the
				// recorded category stays as it was.
				DokumentTableScrollPane scrollPane = getSelectedDokumentenScrollPane();
				if (scrollPane != null) {
					selectedDokumentenkategorie = scrollPane.getDokumentenkategorie();
					notifyDokumentenkateogorieSelectionListener(selectedDokumentenkategorie);
					// Passes the newly visible table's selection, so controls that depend on the
					// selected documents follow the tab switch.
					registerkarteDokumente.getTopPanel().notifyDocumentChangeListeners(scrollPane.getSelectedObjects());
				}
			}
		});

	}

	/**
	 * Creates at most one pane per category, relying on the category's equals and hashCode for the
	 * lookup.
	 */
	protected DokumentTableScrollPane getDokumentenScrollPane(Dokumentenkategorie kategorie) {
		if (scrollPanes.get(kategorie) == null) {
			DokumentTableScrollPane scrollPane = new DokumentTableScrollPane(registerkarteDokumente, kategorie, KategorienTabbedPane.this);
			scrollPanes.put(kategorie, scrollPane);
		}
		return scrollPanes.get(kategorie);
	}

	public DokumentTableScrollPane getSelectedDokumentenScrollPane() {
		if (getSelectedComponent() != null && getSelectedComponent() instanceof DokumentTableScrollPane) {
			return (DokumentTableScrollPane) getSelectedComponent();
		} else {
			return null;
		}
	}

	public Dokumentenkategorie getSelectedDokumentenkategorie() {
		return selectedDokumentenkategorie;
	}

	public void setDokumentenkategorienAndReferenzobjekt(List<Dokumentenkategorie> kategorien, PersistentEMPSObject referenzobjekt) {
		// Saved before the rebuild, because adding the first tab selects it and the change
		// listener then overwrites selectedDokumentenkategorie.
		Dokumentenkategorie previousSelectedDokumentenkategorie = selectedDokumentenkategorie;
		removeAllTabs();
		for (Dokumentenkategorie dokumentenkategorie : kategorien) {
			//Table-Pane aus HashMap holen / erstellen
			DokumentTableScrollPane scrollPane = getDokumentenScrollPane(dokumentenkategorie);

			//Übergeordnetes Objekt setzen
			scrollPane.setParentObject(referenzobjekt);

			//Kategorie-Tabs hinzufügen
			addTab(dokumentenkategorie.getName() + " [0]", scrollPane);

			//Titel aktualisieren (Anzahl an Dokumenten der Kategorie in eckigen Klammern)
			scrollPane.updateTabbedPaneTitle();

			//Wenn Kategorie ausgewählt wurde, den richtigen Tab anzeigen
			if (dokumentenkategorie.equals(previousSelectedDokumentenkategorie)) {
				setSelectedComponent(scrollPane);
			}
		}
	}

	/**
	 * With no table tab selected, a new RechteContainer is returned instead of null.
	 */
	public RechteContainer getRechte() {
		if (getSelectedDokumentenScrollPane() != null) {
			return getSelectedDokumentenScrollPane().getRechte();
		} else {
			return new RechteContainer();
		}
	}

	/**
	 * Stores the flag and pushes it to every cached pane, including panes not currently in a tab.
	 */
	public void setZeigeRekursiv(boolean value) {
		zeigeDokumenteRekursiv = value;
		for (DokumentTableScrollPane scrollPane : scrollPanes.values()) {
			scrollPane.setZeigeRekursiv(value);
		}
	}

	public boolean getZeigeRekursiv() {
		return zeigeDokumenteRekursiv;
	}

	/**
	 * Works only for categories that already have a pane. For a document inside a folder, the
	 * document's reference object is set first and the table is then opened at that folder.
	 * Otherwise the parent itself becomes the reference object. The tab and then the table row are
	 * selected afterwards.
	 */
	public void selectDokument(Dokument dokument) {
		DokumentTableScrollPane scrollPane = scrollPanes.get(dokument.getDokumentenkategorie());
		if (scrollPane == null) {
			//Error: Kategorie gar nicht bekannt
			return;
		}
		PersistentEMPSObject parentObject = dokument.getParentObject();
		if (parentObject instanceof DokumentenOrdner) {
			registerkarteDokumente.setReferenzobjekt(dokument.getReferenzobjekt());
			scrollPane.setParentObject(parentObject, false);
		} else {
			registerkarteDokumente.setReferenzobjekt(parentObject);
		}
		setSelectedComponent(scrollPane);
		scrollPane.getTable().selectObject(dokument);
	}

	public void addDokumentenkategorieSelectionListener(SelectionListener<Dokumentenkategorie> listener) {
		// Adding the same listener twice has no effect.
		if (!dokumentenkategorieListener.contains(listener)) {
			dokumentenkategorieListener.add(listener);
		}
	}

	public void removeDokumentenkategorieSelectionListener(SelectionListener<Dokumentenkategorie> listener) {
		dokumentenkategorieListener.remove(listener);
	}

	private void notifyDokumentenkateogorieSelectionListener(Dokumentenkategorie dokumentenkategorie) {
		for (SelectionListener<Dokumentenkategorie> listener : dokumentenkategorieListener) {
			listener.itemGotSelected(dokumentenkategorie);
		}
	}

	/**
	 * Forwards the setting to every cached pane, whether or not it is shown.
	 */
	void hideColumnCache(boolean hide) {
		for (DokumentTableScrollPane scrollPane : scrollPanes.values()) {
			scrollPane.hideColumnCache(hide);
		}
	}
}
