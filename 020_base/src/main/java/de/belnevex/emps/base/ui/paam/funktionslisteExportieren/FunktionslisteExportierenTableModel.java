/*
 * Shows a list of function rows as a table whose columns are rebuilt on each load. There are
 * eighteen fixed columns, then a block of columns for each header entry. setObject first rebuilds
 * the columns from the header list and then replaces the rows. Each column holds a ColumnValue
 * callback that reads its cell from the row when the cell is asked for, so nothing is precomputed.
 * The per-header callbacks keep the header and the whole header list. They use these to look up
 * row data by header id and element type, and to pick the block's background colour from the
 * header's position in that list.
 */
package de.belnevex.emps.base.ui.paam.funktionslisteExportieren;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AlleFunktionenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.HeaderOfAlleFunktionenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.awt.Color;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class FunktionslisteExportierenTableModel extends ListTableModel<AlleFunktionenDataCollection> {
	/**
	 * Background for every column of a header flagged as Anlagen-Baumelement, whatever its
	 * position in the header list.
	 */
	private static final Color COLOR_ANLAGE = new Color(255,220,147);
	private static final long serialVersionUID = 1L;
	/**
	 * Fixed backgrounds for the hardware, software and Dienstleistung string columns, so these
	 * three stay apart from the striped header blocks.
	 */
	private final static Color COLOR_HARDWARE = new Color(213,213,255);
	private final static Color COLOR_SOFTWARE = new Color(255,213,213);
	private final static Color COLOR_DIENSTLEISTUNG = new Color(213,255,213);
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * launcherInterface is kept because several column titles, the status placeholder text and row
	 * lookups in getObjectOfRow all go through it at call time.
	 */
	public FunktionslisteExportierenTableModel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Columns must be rebuilt before rows are added, so the new rows are read through the new
	 * column set.
	 */
	public void setObject(List<AlleFunktionenDataCollection> list,
			List<HeaderOfAlleFunktionenDataCollection> headerOfAlleFunktionenDataCollectionList) {
		changeHeader(headerOfAlleFunktionenDataCollectionList);

		// A null list always clears, so the table ends up empty. An empty model with a non-null
		// list skips the clear, since there is nothing to remove.
		if (!isEmpty() || list == null) {
			super.clear();
		}

		if (list != null) {
			super.addAll(list);
		}
	}

	private void changeHeader(List<HeaderOfAlleFunktionenDataCollection> headerOfAlleFunktionenDataCollectionList) {
		// Removes column 0 until none remain, so repeated loads replace the old columns instead of
		// adding to them.
		while (getColumnCount() > 0) {
			removeColumn(0);
		}

		addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTextePaam.ICON(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				// The icon arrives either as raw image bytes, primitive or boxed, or as a key.
				// Boxed bytes are unboxed with ArrayUtils.toPrimitive before building the image.
				if (zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
					byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
					return new FormattedIcon(null, null, new JxImageIcon(icon));
				} else {
					// Any non-byte value is cast to String and resolved to an icon using the row's
					// category and sub-element flags; a value of another type would throw
					// ClassCastException here.
					return new FormattedIcon(null, null, defaultPaamBaumelementInfoInterface.getIcon((String) zeile.getIcon(), zeile.getIsKategorie(), zeile.getIsUnterelement(), false, false, false));
				}
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getStrukturnummerFull(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getKurzzeichen(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.NR(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedNumber(Long.valueOf(zeile.getNummer()), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getName(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.BESCHREIBUNG(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getBeschreibung(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURREFERENZ(true, launcherInterface), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getStrukturreferenz(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.LINKS(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getLinks(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getInterneBemerkung(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getExterneBemerkung(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getAlleinstellungsmerkmal(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.TESTRELEVANT(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedBoolean(zeile.getIsTestrelevant(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.LIZENZ(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedBoolean(zeile.getIsLinzenz(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.KATEGORIE(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedBoolean(zeile.getIsKategorie(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.UNTERELEMENT(true), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedBoolean(zeile.getIsUnterelement(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.HARDWARE(launcherInterface), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				// Hardware, software and Dienstleistung cells carry their fixed colour on every
				// row, unlike the striped per-header columns below.
				return new FormattedString(zeile.getHardware(), null, COLOR_HARDWARE);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.SOFTWARE(launcherInterface), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getSoftware(), null, COLOR_SOFTWARE);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.DIENSTLEISTUNG(launcherInterface), new ColumnValue<AlleFunktionenDataCollection>() {
			@Override
			public Object getValue(AlleFunktionenDataCollection zeile) {
				return new FormattedString(zeile.getDienstleistung(), null, COLOR_DIENSTLEISTUNG);
			}
		}));

		// Without a header list the table has only the eighteen fixed columns.
		if (headerOfAlleFunktionenDataCollectionList == null) {
			return;
		}


		for (final HeaderOfAlleFunktionenDataCollection headerOfAlleFunktionen : headerOfAlleFunktionenDataCollectionList) {

			// The id and element type are copied into final locals so the anonymous callbacks can
			// capture them. Each row's per-header data is looked up by this pair.
			final long tempNummer = headerOfAlleFunktionen.getId();
			final long nummer = tempNummer;
			final String paamElementTyp = headerOfAlleFunktionen.getPaamElementTyp();

			// Titles are the header name, ": " and a translated label, so columns from different
			// headers can be told apart.
			addColumn(new ColumnDelegate(FormattedString.class, headerOfAlleFunktionen.getName() + ": " + TranslatorTextePaam.STATUS(true), new ColumnValue<AlleFunktionenDataCollection>() {
				@Override
				public Object getValue(AlleFunktionenDataCollection zeile) {
					String paamStatus = zeile.getPaamStatus(nummer, paamElementTyp);
					// A missing or empty status is shown as the data server's placeholder string
					// for a null element, not as a blank cell.
					if(paamStatus==null||paamStatus.isEmpty()){
						paamStatus = launcherInterface.getDataserver().getPaamManagement().getStringVergleichsanalyseNullElement();
					}
					// The colour is worked out again on each cell read, which costs an indexOf
					// over the header list each time.
					return new FormattedString(paamStatus, null, getBackgroundColor(headerOfAlleFunktionen, headerOfAlleFunktionenDataCollectionList));
				}
			}));

			// An Anlage header adds only its status column. Any other header adds five more:
			// version, base element, standard element, ignore-in-context and alternative function.
			// With two ordinary headers and one Anlage header, 18 + 6 + 6 + 1 = 31 columns result.
			if (headerOfAlleFunktionen.getIsAnlagenBaumelement() == false) {
				addColumn(new ColumnDelegate(FormattedString.class, headerOfAlleFunktionen.getName() + ": " + TranslatorTextePaam.VERSION(true), new ColumnValue<AlleFunktionenDataCollection>() {
					@Override
					public Object getValue(AlleFunktionenDataCollection zeile) {
						return new FormattedString(zeile.getPaamVersion(nummer, paamElementTyp), null, getBackgroundColor(headerOfAlleFunktionen, headerOfAlleFunktionenDataCollectionList));
					}
				}));

				addColumn(new ColumnDelegate(FormattedBoolean.class, headerOfAlleFunktionen.getName() + ": " + TranslatorTextePaam.BASISELEMENT(true), new ColumnValue<AlleFunktionenDataCollection>() {
					@Override
					public Object getValue(AlleFunktionenDataCollection zeile) {
						return new FormattedBoolean(zeile.getIsBasiselement(nummer, paamElementTyp), null, getBackgroundColor(headerOfAlleFunktionen, headerOfAlleFunktionenDataCollectionList));
					}
				}));

				addColumn(new ColumnDelegate(FormattedBoolean.class, headerOfAlleFunktionen.getName() + ": " + TranslatorTextePaam.STANDARDELEMENT(true), new ColumnValue<AlleFunktionenDataCollection>() {
					@Override
					public Object getValue(AlleFunktionenDataCollection zeile) {
						return new FormattedBoolean(zeile.getIsStandardelement(nummer, paamElementTyp), null, getBackgroundColor(headerOfAlleFunktionen, headerOfAlleFunktionenDataCollectionList));
					}
				}));

				addColumn(new ColumnDelegate(FormattedBoolean.class, headerOfAlleFunktionen.getName() + ": " + TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true), new ColumnValue<AlleFunktionenDataCollection>() {
					@Override
					public Object getValue(AlleFunktionenDataCollection zeile) {
						return new FormattedBoolean(zeile.getInDemKontextIgnorieren(nummer, paamElementTyp), null, getBackgroundColor(headerOfAlleFunktionen, headerOfAlleFunktionenDataCollectionList));
					}
				}));

				addColumn(new ColumnDelegate(FormattedNumber.class, headerOfAlleFunktionen.getName() + ": " + TranslatorTextePaam.ALTERNATIVE_FUNKTION(true, launcherInterface), new ColumnValue<AlleFunktionenDataCollection>() {
					@Override
					public Object getValue(AlleFunktionenDataCollection zeile) {
						// The header id is boxed to Long for the lookup, and the returned number
						// is boxed again for the formatted cell.
						return new FormattedNumber(Long.valueOf(zeile.getNummerAlternativeFunktion(Long.valueOf(nummer), paamElementTyp)), null, getBackgroundColor(headerOfAlleFunktionen, headerOfAlleFunktionenDataCollectionList));
					}
				}));
			}
		}
	}

	/**
	 * Anlage headers always get COLOR_ANLAGE. All others stripe by their index in the list, even
	 * for white and odd for light grey. Anlage headers still take up index positions, so with
	 * [ordinary, Anlage, ordinary] the blocks are white, COLOR_ANLAGE, white. indexOf uses equals,
	 * so equal headers share the first one's index. A header missing from the list gets -1, and -1
	 * % 2 is -1, so it turns grey.
	 */
	protected Color getBackgroundColor(HeaderOfAlleFunktionenDataCollection headerOfAlleFunktionen, List<HeaderOfAlleFunktionenDataCollection> headerOfAlleFunktionenDataCollectionList) {
		if (headerOfAlleFunktionen.getIsAnlagenBaumelement()) {
			return COLOR_ANLAGE;
		} else if (headerOfAlleFunktionenDataCollectionList.indexOf(headerOfAlleFunktionen) % 2 == 0) {
			return Color.WHITE;
		} else {
			return new Color(220, 220, 220);
		}
	}

	/**
	 * Takes the row at the given model index and resolves it through the data server into its
	 * product management object.
	 */
	public ProduktverwaltungsInterface getObjectOfRow(int row) {
		return get(row).getProduktverwaltungsInterface(launcherInterface.getDataserver());
	}

}
