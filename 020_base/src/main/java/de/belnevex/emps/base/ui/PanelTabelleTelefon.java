/*
 * Scrollable table of phone numbers with two columns: an icon chosen from the number's type, and
 * the full number text. The table and its ListTableModel are created once in the constructor.
 * After that, callers change rows only through addITelefonnummer, removeITelefonnummer and clear,
 * which all act on that same model, and read them back through getSelectedObject or getData.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.cti.ITelefonnummer;

import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.ListSelectionListener;

public class PanelTabelleTelefon extends JMABScrollPane {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final AscTable<ITelefonnummer> tableTelefon;
	private ListTableModel<ITelefonnummer> modelTelefon;

	/**
	 * getTableModel must run here, before any add, remove or clear call, because those methods use
	 * modelTelefon directly and need it to be non-null.
	 */
	public PanelTabelleTelefon(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();
		tableTelefon = new GenericTableBuilder<ITelefonnummer>(launcherInterface, translator).get();
		tableTelefon.setModel(getTableModel());
		tableTelefon.setAutoResizeMode(AscTable.AUTO_RESIZE_LAST_COLUMN);
		setPreferredSize(new Dimension(new Dimension(-2, 0)));
		setViewportView(tableTelefon);
	}

	public void addITelefonnummer(ITelefonnummer iTelefonnummer) {
		modelTelefon.add(iTelefonnummer);
	}

	public void removeITelefonnummer(ITelefonnummer iTelefonnummer) {
		modelTelefon.remove(iTelefonnummer);
	}

	public void clear() {
		modelTelefon.clear();
	}

	/**
	 * Builds the model on the first call only and caches it. The icon column has a single-space
	 * header, so it shows no caption; the number column's header is the translated "Nummer".
	 */
	private ListTableModel<ITelefonnummer> getTableModel() {
		if (modelTelefon == null) {
			modelTelefon = new ListTableModel<ITelefonnummer>();

			ColumnValue<ITelefonnummer> telefonTypIconValue = new ColumnValue<ITelefonnummer>() {

				// Both fax types map to the fax icon and both mobile types to the mobile icon;
				// every other type, such as a private landline, gets the phone icon. getTelefonTyp
				// must not return null here, since getJavaConstant is called on it directly. A
				// null icon from the graphics yields an empty cell.
				@Override
				public Object getValue(ITelefonnummer e) {
					JxImageIcon icon = null;
					TelefonTyp telefonTyp = e.getTelefonTyp();

					// Fax, Mobil, sonst Telefon
					if (telefonTyp.getJavaConstant() == TelefonTyp.FAX_GESCHAEFTLICH || telefonTyp.getJavaConstant() == TelefonTyp.FAX_PRIVAT) {
						icon = launcherInterface.getGraphic().getIconsForAnything().getFax();
					} else {
						if (telefonTyp.getJavaConstant() == TelefonTyp.MOBIL_GESCHAEFTLICH || telefonTyp.getJavaConstant() == TelefonTyp.MOBIL_PRIVAT) {
							icon = launcherInterface.getGraphic().getIconsForAnything().getMobil();
						} else {
							icon = launcherInterface.getGraphic().getIconsForAnything().getPhone();
						}
					}

					if (icon != null) {
						return new FormattedIcon(icon);
					} else {
						return null;
					}
				}
			};
			ColumnDelegate<ITelefonnummer> columnTelefonTyp = new ColumnDelegate<ITelefonnummer>(FormattedIcon.class, " ", telefonTypIconValue);
			
			ColumnValue<ITelefonnummer> telefonnummerValue = new ColumnValue<ITelefonnummer>() {

				@Override
				public Object getValue(ITelefonnummer e) {					
					return new FormattedString(e.getTelefonKomplett());
				}
			};
			ColumnDelegate<ITelefonnummer> columnTelefonnummer = new ColumnDelegate<ITelefonnummer>(FormattedString.class, translator.translate("Nummer"), telefonnummerValue);

			
			modelTelefon.addColumn(columnTelefonTyp);
			modelTelefon.addColumn(columnTelefonnummer);

		}
		return modelTelefon;
	}

	/**
	 * The listener is attached to the table's selection model, so it reacts to selection changes,
	 * not to rows being added or removed.
	 */
	public void addListSelectionListener(ListSelectionListener listener) {
		tableTelefon.getSelectionModel().addListSelectionListener(listener);
	}

	public ITelefonnummer getSelectedObject() {
		return tableTelefon.getSelectedObject();
	}

	/**
	 * Copies the model's rows, in model order, into a new LinkedList, so changing the returned
	 * list does not change the table.
	 */
	public List<ITelefonnummer> getData() {
		Object[] array = modelTelefon.toArray();
		List<ITelefonnummer> liste = new LinkedList<ITelefonnummer>();

		for (Object obj : array) {
			liste.add((ITelefonnummer) obj);
		}
		return liste;
	}

}
