/*
 * Supplies the rows and columns of a document table. Rows are the documents and folders that the
 * category holds for the selected parent object. In recursive mode they also include those of the
 * module structure loaded from the top panel. Each column is a ColumnDelegate whose ColumnValue
 * turns a row into a formatted cell, and documents with edit info in the current module get a
 * background color. setParentObject and setZeigeRekursiv change the selection, move listeners
 * between the objects involved and call update, which reads rows again through getData. The
 * version, reference-object and cache columns are kept in fields so the hide methods can remove
 * and reinsert them.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.Progress;
import de.belnevex.emps.base.dms.DocumentCacheEntry;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.awt.Color;
import java.awt.Font;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class DokumentTableModel extends PersistentEMPSObjectListTableModel<IDokument> {

	private static final long serialVersionUID = 1L;

	/**
	 * Index at which the version column is reinserted; it matches its place as built in the
	 * constructor, after number, name and file type.
	 */
	private static final int SPALTE_VERSION = 3;

	private Dokumentenkategorie kategorie;
	private PersistentEMPSObject parentObject;
	/**
	 * Objects whose documents are listed in recursive mode; fetchUnterelemente fills it from the
	 * top panel's structure and treats its first entry as the parent it was loaded for.
	 */
	private List<PersistentEMPSObject> referenzobjektUndUnterelemente;
	private boolean zeigeDokumenteRekursiv;
	private final DokumentTableScrollPane dokumentTableScrollPane;

	/**
	 * Registered only on the current parent object. Create and delete events go straight to the
	 * superclass handlers, while attribute changes go through this class's attributeChanged so
	 * that a documents-changed attribute also triggers update.
	 */
	private final EMPSObjectListener referenzObjectListener = new EMPSObjectAdapter() {
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			DokumentTableModel.super.objectCreated(theObject);
		};

		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			DokumentTableModel.super.objectDeleted(theObject);
		};

		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			DokumentTableModel.this.attributeChanged(theObject, attribute, obj);
		};
	};

	private ColumnDelegate<IDokument> columnReferenzobjekt;
	private ColumnDelegate<IDokument> columnVersion;
	private ColumnDelegate<IDokument> columnCacheStatus;

	public DokumentTableModel(DokumentTableScrollPane dokumentTableScrollPane) {
		super();

		this.dokumentTableScrollPane = dokumentTableScrollPane;

		kategorie = dokumentTableScrollPane.getDokumentenkategorie();

		final Translator translator = dokumentTableScrollPane.getRegisterkarteDokumente().getLauncher().getTranslator();
		final DokumentenManagementRichClient client = dokumentTableScrollPane.getRegisterkarteDokumente().getDokumentenManagement();
		zeigeDokumenteRekursiv = false;
        parentObject = null;
		referenzobjektUndUnterelemente = new LinkedList<>();

		addColumn(new ColumnDelegate<>(FormattedString.class, translator.translate(DMSFeld.DOKUMENTNUMMER.getName()),
				translator.translate(DMSFeld.DOKUMENTNUMMER.getTooltip()), new ColumnValue<IDokument>() {

					@Override
					public Object getValue(IDokument e) {
						if (e instanceof Dokument) {
							return new FormattedString(((Dokument) e).getDokumentnummer(), null, getBackgroundColor(e));
						}
						return null;
					}
				}));

		addColumn(new ColumnDelegate<IDokument>(FormattedString.class, translator.translate(DMSFeld.DOKUMENTNAME.getName()),
				translator.translate(DMSFeld.DOKUMENTNAME.getTooltip()), new ColumnValue<IDokument>() {

					@Override
					public Object getValue(IDokument e) {
						if (e instanceof Dokument) {
							// Blue text marks a document whose parent object is not the table's
							// parent, as happens when recursive mode lists documents of
							// sub-elements.
							if (e.getParentObject() != null && !e.getParentObject().equals(parentObject)) {
								return new FormattedString(e.getName(), Color.blue, getBackgroundColor(e));
							}
							return new FormattedString(e.getName(), null, getBackgroundColor(e));
						} else if (e instanceof DokumentenOrdner) {
							// Folders are shown bold with no background color.
							return new FormattedString(e.getName(), null, null, null, Font.BOLD);
						}
						return null;
					}

				}));

		addColumn(new ColumnDelegate<IDokument>(FormattedString.class, translator.translate(DMSFeld.DATEITYP.getName()),
				translator.translate(DMSFeld.DATEITYP.getTooltip()), new ColumnValue<IDokument>() {

					@Override
					public Object getValue(IDokument e) {
						if (e instanceof Dokument) {
							return new FormattedString(((Dokument) e).getSuffix(), null, getBackgroundColor(e));
						}
						return null;
					}
				}));

		// Kept in a field, unlike the first columns, so hideColumnVersion can remove it and put it
		// back at SPALTE_VERSION.
		columnVersion = new ColumnDelegate<IDokument>(FormattedNumber.class,
				translator.translate(DMSFeld.VERSION.getName()), translator.translate(DMSFeld.VERSION
						.getTooltip()), new ColumnValue<IDokument>() {

					@Override
					public Object getValue(IDokument e) {
						if (e instanceof Dokument) {
							return new FormattedNumber(((Dokument) e).getVersionsnummer(), null, getBackgroundColor(e));
						}
						return null;
					}
				});

		addColumn(columnVersion);

		addColumn(new ColumnDelegate<IDokument>(FormattedDate.class, translator.translate(DMSFeld.LETZTEAENDERUNG
				.getName()), translator.translate(DMSFeld.LETZTEAENDERUNG.getTooltip()), new ColumnValue<IDokument>() {

			@Override
			public Object getValue(IDokument e) {
				if (e instanceof Dokument) {
					return new FormattedDate(((Dokument) e).getDatumLetzteAenderung(), null, getBackgroundColor(e));
				}
				return null;
			}
		}));

		columnReferenzobjekt = new ColumnDelegate<IDokument>(FormattedString.class, translator.translate(DMSFeld.REFERENZOBJEKT
				.getName()), translator.translate(DMSFeld.REFERENZOBJEKT.getTooltip()), new ColumnValue<IDokument>() {

			@Override
			public Object getValue(IDokument dokument) {
				// There is no type check here, so every row kind, folders included, reads its
				// reference object's name.
				return new FormattedString(dokument.getReferenzobjekt().getName(), null,getBackgroundColor(dokument));
			}
		});
		addColumn(columnReferenzobjekt);
		// Created but not added, so the cache column appears only after hideColumnCache(false).
		columnCacheStatus = new ColumnDelegate<IDokument>(Progress.class,
				translator.translate("Cache"),
				UiUtils.getToolTipText(translator.translate("Cache"), translator.translate("Wenn für das Dokument 100% angezeigt wird, kann dieses per Drag & Drop in das Dateisystem oder andere Anwendungen exportiert werden.")),
				new ColumnValue<IDokument>() {

					@Override
					public Object getValue(IDokument dokument) {
						if (dokument instanceof Dokument) {
							Dokument d = (Dokument) dokument;
							DocumentCacheEntry documentCacheEntry = client.getDocumentCacheEntry(d);
							if (documentCacheEntry != null && documentCacheEntry.getDownloadStatus() != null) {
								// A status of 42 gives a bar value of 42.0 with the label "42%";
								// rows without a cache entry or status get an empty cell.
								return new Progress(Double.valueOf(documentCacheEntry.getDownloadStatus().doubleValue()),
										documentCacheEntry.getDownloadStatus() + "%");
							}
						}

						return null;
					}
				});
	}

    /**
     * Returns the edit color when the client has edit info for the document under the current
     * module's name, otherwise null so the renderer keeps its default; non-Document rows always
     * get null.
     */
    private Color getBackgroundColor(IDokument iDokument) {
		if (iDokument instanceof Dokument){
			Dokument dokument = (Dokument) iDokument;
			
			DokumentenManagementRichClient dokumentenManagement = dokumentTableScrollPane.getRegisterkarteDokumente().getDokumentenManagement();
			ModuleInterface moduleInterface = dokumentTableScrollPane.getRegisterkarteDokumente().getModuleInterface();
			if (dokumentenManagement.getBearbeitungsInfo(dokument, moduleInterface.getModuleName()) != null) {
				return DokumentenManagementRichClient.COLOR_BEARBEITEN;
			}
		}
		return null;
	}

	@Override
	protected List<? extends IDokument> getData() {
		// Without a parent object the table is empty. The recursive query is skipped for folders,
		// which list only their own content even when recursive mode is on.
		if (parentObject != null) {
			if (zeigeDokumenteRekursiv && !(parentObject instanceof DokumentenOrdner)) {
				return kategorie.getAllDokumenteAndDokumentenOrdnerForReferenzobjekte(referenzobjektUndUnterelemente);
			} else {
				return kategorie.getAllDokumenteAndDokumentenOrdnerForReferenzobjekt(parentObject);	
			}
		}else{
			return Collections.emptyList();
		}
	}

	public void setZeigeRekursiv(boolean rekursiv) {
		this.zeigeDokumenteRekursiv = rekursiv;
		// Listeners are attached before fetching. If the list is already current,
		// fetchUnterelemente leaves it untouched, so this call is what reattaches listeners after
		// recursion was switched off. Switching off detaches them but keeps the list.
		if (this.zeigeDokumenteRekursiv) {
			addListenerUnterelemente();
			fetchUnterelemente();
		} else {
			removeListenerUnterelemente();
		}
		update();
	}

	public void setParentObject(PersistentEMPSObject referenzobjekt) {
		// Detaches from the old parent first so events from a deselected object stop reaching this
		// model.
		if (parentObject != null) {
			parentObject.removeEMPSObjectListener(referenzObjectListener);
		}
		this.parentObject = referenzobjekt;

		// Runs after the assignment because fetchUnterelemente compares the new parent with the
		// first entry of the cached list.
		fetchUnterelemente();

		if (referenzobjekt != null) {
			referenzobjekt.addEMPSObjectListener(referenzObjectListener);
		}

		update();
	}

	private void removeListenerUnterelemente() {
		for (PersistentEMPSObject object : referenzobjektUndUnterelemente) {
			// The parent is skipped because it is served by referenzObjectListener rather than by
			// the model itself.
			if (!object.equals(parentObject)) {
				object.removeEMPSObjectListener(this);
			}
		}
	}

	private void addListenerUnterelemente() {
		for (PersistentEMPSObject object : referenzobjektUndUnterelemente) {
			if (!object.equals(parentObject)) {
				object.addEMPSObjectListener(this);
			}
		}
	}

	private void fetchUnterelemente() {
		// Reloads only in recursive mode, for a non-folder parent, and when the list is empty or
		// its first entry differs from the parent, meaning it was loaded for another one. Old
		// listeners are removed before clearing so none stay on objects that leave the list.
		if (zeigeDokumenteRekursiv
				&& (!(parentObject instanceof DokumentenOrdner) || parentObject == null)
				&& (referenzobjektUndUnterelemente.isEmpty() || !Objects.equals(parentObject,
						referenzobjektUndUnterelemente.get(0)))) {
			removeListenerUnterelemente();
			referenzobjektUndUnterelemente.clear();
			referenzobjektUndUnterelemente.addAll(dokumentTableScrollPane.getRegisterkarteDokumente()
					.getTopPanel().getStructureForModule());
			addListenerUnterelemente();
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);

		// Besides the superclass handling, this attribute signals a change in an object's
		// documents and makes the table read its rows again.
		if ("DOCUMENTS_CHANGED_ATTRIBUTE".equals(attribute)) {
			update();
		}
	}

	public PersistentEMPSObject getParentObject() {
		return parentObject;
	}

	public void hideColumnReferenzobjekt(boolean hide) {
		if (hide) {
			// Hiding a column that is already hidden, or showing one already shown, does nothing.
			if (!containsColumn(columnReferenzobjekt)) {
				return;
			}
			removeColumn(columnReferenzobjekt);
		}
		else {
			// Example: with number, name, type, version and date shown plus the cache,
			// getColumnCount is 6, so the reference column goes in at index 5 just before the
			// cache. Without the cache, the count is 5 and it is appended at index 5.
			if (containsColumn(columnReferenzobjekt)) {
				return;
			}

			// insert before the cache column if that one is shown
			addColumn((containsColumn(columnCacheStatus))?(getColumnCount() - 1):(getColumnCount()), columnReferenzobjekt);

		}
	}

	public void hideColumnVersion(boolean hide) {
		if (hide) {
			if (!containsColumn(columnVersion)) {
				return;
			}
			removeColumn(columnVersion);
		}
		else {
			if (containsColumn(columnVersion)) {
				return;
			}
			// Index 3 is right only while the number, name and file-type columns are in place
			// before it, and no method here removes them.
			addColumn(SPALTE_VERSION, columnVersion);
		}
	}

	public void hideColumnCache(boolean hide) {
		if (hide) {
			if (!containsColumn(columnCacheStatus)) {
				return;
			}
			removeColumn(columnCacheStatus);
		}
		else {
			if (containsColumn(columnCacheStatus)) {
				return;
			}
			// Appended at the end, so the cache column stays last; hideColumnReferenzobjekt relies
			// on this when it inserts just before it.
			addColumn(columnCacheStatus);
		}
	}
}
