/*
 * Table model for the duplicate-elements list. Each row is one DoppelteElementeDataCollection, and
 * the constructor adds seven columns that turn a row into formatted cells: icon, structure number,
 * short code, number, name, status and the ignore-in-context flag. Rows flagged as ignored in
 * context show structure number, number and name in red. setObject replaces the whole row list,
 * and getObjectOfRow turns a model row back into its domain object through the data server.
 */
package de.belnevex.emps.base.ui.paam.doppelteElemente;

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
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DoppelteElementeDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.awt.Color;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class DoppelteElementeTableModel extends ListTableModel<DoppelteElementeDataCollection> {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept so getObjectOfRow can reach the data server.
	 */
	private LauncherInterface launcherInterface;

	public DoppelteElementeTableModel(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.launcherInterface = launcherInterface;
		
		addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTextePaam.ICON(true),
				new ColumnValue<DoppelteElementeDataCollection>() {
					@Override
					public Object getValue(DoppelteElementeDataCollection zeile) {
						// the icon is either raw image data or an element type key
						if (zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
							// A Byte[] is unboxed into a primitive byte[] before the image is built.
							final byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
							return new FormattedIcon(null, null, new JxImageIcon(icon));
						} else {
							// Any icon value that is not a byte array is cast to String and used
							// as the element type key, together with the row's category and
							// sub-element flags.
							return new FormattedIcon(null, null,
									defaultPaamBaumelementInfoInterface.getIcon((String) zeile.getIcon(),
											zeile.getIsKategorie(), zeile.getIsUnterelement(), false, false, false));
						}
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true),
				new ColumnValue<DoppelteElementeDataCollection>() {
					@Override
					public Object getValue(DoppelteElementeDataCollection zeile) {
						// Red marks rows that are ignored in this context; the same rule applies
						// to the number and name columns.
						if (zeile.getInDemKontextIgnorieren()) {
							return new FormattedString(zeile.getStrukturnummerFull(), Color.RED, null);
						} else {
							return new FormattedString(zeile.getStrukturnummerFull(), null, null);
						}
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true),
				new ColumnValue<DoppelteElementeDataCollection>() {
					@Override
					public Object getValue(DoppelteElementeDataCollection zeile) {
						return new FormattedString(zeile.getKurzzeichen(), null, null);
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.NR(true),
				new ColumnValue<DoppelteElementeDataCollection>() {
					@Override
					public Object getValue(DoppelteElementeDataCollection zeile) {
						if (zeile.getInDemKontextIgnorieren()) {
							// The number is wrapped as a Long inside a FormattedNumber, so the
							// column holds numeric cells rather than text.
							return new FormattedNumber(Long.valueOf(zeile.getNummer()), Color.RED, null);
						} else {
							return new FormattedNumber(Long.valueOf(zeile.getNummer()), null, null);
						}
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true),
				new ColumnValue<DoppelteElementeDataCollection>() {
					@Override
					public Object getValue(DoppelteElementeDataCollection zeile) {
						if (zeile.getInDemKontextIgnorieren()) {
							return new FormattedString(zeile.getName(), Color.RED, null);
						} else {
							return new FormattedString(zeile.getName(), null, null);
						}
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STATUS(true),
				new ColumnValue<DoppelteElementeDataCollection>() {
					@Override
					public Object getValue(DoppelteElementeDataCollection zeile) {
						return new FormattedString(zeile.getPaamStatus(), null, null);
					}
				}));
		
		// Shows, as a boolean cell, the same flag that turns the other columns red.
		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true),
				new ColumnValue<DoppelteElementeDataCollection>() {
					@Override
					public Object getValue(DoppelteElementeDataCollection zeile) {
						return new FormattedBoolean(zeile.getInDemKontextIgnorieren(), null, null);
					}
				}));
	}
	
	/**
	 * The table is cleared when it holds rows or when null is passed, then the new list is
	 * appended. Example: 3 old rows and a list of 5 leave 5 rows; null leaves 0 rows; an empty
	 * model and a list of 2 skip the clear and hold 2 rows.
	 */
	public void setObject(List<DoppelteElementeDataCollection> doppelteElementeDataCollectionList) {
		if (!isEmpty() || doppelteElementeDataCollectionList == null) {
			super.clear();
		}
		if (doppelteElementeDataCollectionList != null) {
			super.addAll(doppelteElementeDataCollectionList);
		}
	}
	
	/**
	 * row is a model index, so callers convert the view row first. The row's domain object is
	 * resolved through the data server on each call.
	 */
	public ProduktverwaltungsInterface getObjectOfRow(int row) {
		return get(row).getProduktverwaltungsInterface(launcherInterface.getDataserver());
	}

	public void removeAllEMPSObjectListener() {
		
	}
}
