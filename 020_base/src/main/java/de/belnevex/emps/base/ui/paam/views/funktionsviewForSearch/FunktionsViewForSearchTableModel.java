/*
 * Shows search results as a Swing table model, one FunktionaleViewForSearchDataCollection per row,
 * across twelve columns built in the constructor. Each column is a ColumnDelegate that pairs a
 * cell type, a translated header and a ColumnValue callback reading one field of the row.
 * setObject replaces the rows. getObjectOfRow turns a row back into its PaamBaumelement through
 * the launcher's data server.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsviewForSearch;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewForSearchDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Color;
import java.util.List;

import javax.swing.Icon;

import org.apache.commons.lang3.ArrayUtils;

public class FunktionsViewForSearchTableModel extends ListTableModel<FunktionaleViewForSearchDataCollection>{

	private static final long serialVersionUID = 1L;

	/**
	 * Kept for getObjectOfRow, which needs the data server after construction; the constructor's
	 * header texts use the parameter directly.
	 */
	private final LauncherInterface launcherInterface;

	public FunktionsViewForSearchTableModel(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.launcherInterface = launcherInterface;
		addColumn(new ColumnDelegate(Icon.class, TranslatorTextePaam.ICON(true),new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				// The row's icon is an Object. Anything that is neither a byte[] nor a Byte[] is
				// cast to String and resolved by the default info interface, together with the
				// category and sub-element flags. A null icon also takes this path and is passed
				// on as null.
				if(!(zeile.getIcon() instanceof byte[]) && !(zeile.getIcon() instanceof Byte[])) {
					return defaultPaamBaumelementInfoInterface.getIcon((String) zeile.getIcon(), zeile.getIsKategorie(), zeile.getIsUnterelement(), false, false, false);
				}else {
					// A Byte[] also reaches this branch and is copied into a primitive byte[]
					// first.
					final byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
					// The primitive bytes are handed to JxImageIcon to build the cell's icon.
					return new JxImageIcon(icon);
				}
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return  new FormattedString(zeile.getStrukturnummerOriginalFull());
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return  new FormattedString(zeile.getKurzzeichen());
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NR(true), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				String nummer = zeile.getNummer();
			  	// Numbers of exclusive parameters are wrapped in HTML bold, so "12" becomes
			  	// "<html><b>12</b></html>". A null number would become the text "null" inside the
			  	// tags, because of string concatenation.
			  	if(zeile.getIsExklusivParameter()) {
			  		nummer = "<html><b>"+nummer+"</b></html>";
			  	}
				return new FormattedString(nummer);
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				final String name = zeile.getName();
				// Rows flagged to be ignored in this context show their name in red; all other
				// rows pass no colour.
				if(zeile.getInDemKontextIgnorieren()) {
					return new FormattedString(name, Color.RED, null);
				}else {

					return new FormattedString(name, null, null);
				}
			}
		}));
		// The header is joined from two translated texts as "<name> (<english>)".
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true)+" ("+TranslatorTextePaam.ENGLISCH(true)+")", new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return  new FormattedString(zeile.getNameEnglisch());
			}
		}));
		// Description and both remarks use HTMLString cells, unlike the FormattedString text
		// columns.
		addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.BESCHREIBUNG(true), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return  new HTMLString(zeile.getBeschreibung());
			}
		}));
		// The remark headers are translated through the launcher interface instead of the boolean
		// flag used by the other headers.
		addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return  new HTMLString(zeile.getInterneBemerkung());
			}
		}));
		addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return new HTMLString(zeile.getExterneBemerkung());
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.TEXT_A(true), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return  new FormattedString(zeile.getTextA());
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.TEXT_B(true), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return  new FormattedString(zeile.getTextB());
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.TEXT_C(true), new ColumnValue<FunktionaleViewForSearchDataCollection>() {
			@Override
			public Object getValue(final FunktionaleViewForSearchDataCollection zeile) {
				return  new FormattedString(zeile.getTextC());
			}
		}));
	}

	/**
	 * Existing rows are always cleared first, so a null element leaves an empty table. The list is
	 * only added when the element is non-null, and the element itself is not stored.
	 */
	public void setObject(final PaamBaumelement paamBaumelement, final List<FunktionaleViewForSearchDataCollection> funktionsViewDataCollection) {
		if (!isEmpty()) {
			clear();
		}

		if (paamBaumelement == null) {
			return;
		}

		addAll(funktionsViewDataCollection);
	}

	/**
	 * Resolves the element afresh from the data server on each call, using the row's own lookup
	 * with the launcher's data server.
	 */
	public PaamBaumelement getObjectOfRow(final int rowIndex) {
		return get(rowIndex).getPaamBaumelement(launcherInterface.getDataserver());
	}

}
