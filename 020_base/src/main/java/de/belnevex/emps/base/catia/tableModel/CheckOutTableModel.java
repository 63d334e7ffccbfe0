/*
 * Supplies the table model for the check-in/check-out list, with one CheckOutDataCollection per
 * row. Each constructor reads the login person's id and lets init add the icon, name,
 * structure-number, Kurzzeichen and Bearbeitung columns, keeping their indices. It then passes the
 * rows to setDaten, which sorts them by full structure number before adding them. The rows come
 * either from a given list or from the server for a tree element. The icon column decodes stored
 * image bytes or falls back to a type icon, and the Bearbeitung column can only be read and
 * written for rows of the login person or of person id -1.
 */
package de.belnevex.emps.base.catia.tableModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CheckOutDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Tabellenmodel fuer die Chin/Out Merkliste
 * 
 */
public class CheckOutTableModel extends ListTableModel<CheckOutDataCollection> {

	private final LauncherInterface launcherInterface;
	private final Translator translator;

	/**
	 * Indices returned by addColumn, kept so that callers such as the dialogs can refer to or
	 * remove a column without knowing its position.
	 */
	private int iconColumn;
	private int nameColumn;
	private int nummerColumn;
	private int kuzzeichenColumn;
	private int bearbeitungColumn;

	/**
	 * Id of the login person at construction time, compared with each row's person id by the
	 * Bearbeitung column.
	 */
	private final long personId;

	/**
	 * Tabellenmodel fuer die Merkliste
	 * 
	 * @param launcherInterface
	 * @param inhalt
	 *            daten die dargestellt werden sollen
	 */
	public CheckOutTableModel(LauncherInterface launcherInterface, ArrayList<CheckOutDataCollection> inhalt) {
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.personId = launcherInterface.getLoginPerson().getId();
		init();
		// setDaten sorts the passed list in place, so the caller's list changes its order too.
		setDaten(inhalt);
	}




	public CheckOutTableModel(LauncherInterface launcherInterface, PaamBaumelement paamBaumelement) {
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.personId = launcherInterface.getLoginPerson().getId();
		init();
		
		List<CheckOutDataCollection> dataColletion;

		try {
			dataColletion = launcherInterface.getDataserver().getPaamManagement().createCheckOutDataColletionList(paamBaumelement);
		} catch (Exception e) {
			// Any failure while loading from the server leaves the model empty instead of failing
			// the constructor.
			dataColletion = new ArrayList<CheckOutDataCollection>();
		}
		
		setDaten(dataColletion);
		
	}

	private void init() {

		// Icon
		iconColumn = this.addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTextePaam.ICON(true), new ColumnValue<CheckOutDataCollection>() {

			@Override
			public Object getValue(final CheckOutDataCollection zeile) {
				JxImageIcon retIcon = null;
				
				// Image data may arrive as primitive or boxed bytes; anything else is taken as a
				// type key for getDefautltIcon.
				if (zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
					// A Byte[] is unboxed into a byte[] before decoding.
					byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
					retIcon = new JxImageIcon(icon);
				} else {
					retIcon =  getDefautltIcon(zeile);

				}

				return new FormattedIcon(null, null, retIcon);
			}
		}));

		// Benennung
		nameColumn = this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<CheckOutDataCollection>() {

			@Override
			public Object getValue(final CheckOutDataCollection zeile) {
				return new FormattedString(zeile.getName(), null, null);
			}
		}));

		// Nummer
		nummerColumn = this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<CheckOutDataCollection>() {

			@Override
			public Object getValue(final CheckOutDataCollection zeile) {
				return new FormattedString(zeile.getStrukturnummerFull(), null, null);
			}
		}));

		// Kurzzeichen
		kuzzeichenColumn = this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<CheckOutDataCollection>() {

			@Override
			public Object getValue(final CheckOutDataCollection zeile) {
				return new FormattedString(zeile.getKurzzeichen(), null, null);
			}
		}));

		// Bearbeitung
		bearbeitungColumn = this.addColumn(new ColumnDelegate(Boolean.class, translator.translate("Bearbeiten"), translator
				.translate("Gibt an ob das Element in Schreibgeschütztemmodus ausgecheckt werden soll."), new ColumnValue<CheckOutDataCollection>() {

			public Object getValue(CheckOutDataCollection e) {
				// Rows of other persons show no value, so their flag can be neither seen nor
				// changed; -1 passes just as the login person's id does.
				if(e.getPersonId() == personId || e.getPersonId() == -1) {
                    return e.getBearbeiten();
                }
				return null;
			}
		}, new ColumnValueSetter<CheckOutDataCollection>() {

			public void setValue(CheckOutDataCollection e, Object newValue) {
				// Values that are not Boolean are ignored, as are rows that fail the same person
				// check as the getter.
				if (newValue instanceof Boolean && (e.getPersonId() == personId || e.getPersonId() == -1)) {
					e.setBearbeiten((Boolean) newValue);
				}
			}
		}));

	}

	private void setDaten(List<CheckOutDataCollection> dataColletion) {

		// An empty list leaves the model unchanged; otherwise the rows are added in sorted order.
		if (dataColletion.size() > 0) {
			Collections.sort(dataColletion, new CheckOutDataCollectionSorter());

			for (CheckOutDataCollection checkOutDataCollection : dataColletion) {
				add(checkOutDataCollection);
			}

		}


	}


	/**
	 * Expects getIcon to hold a String equal to a PaamElementTyp name; any other name returns
	 * null. For hardware, software and Dienstleistung entries, a sub-element gets the category
	 * icon with the type icon, scaled to 12 x 12, added onto it. A category gets the category
	 * variant, and any other entry the plain type icon. System and Produktgruppe entries have no
	 * sub-element case.
	 */
	private JxImageIcon getDefautltIcon(CheckOutDataCollection element) {
		int scale = 12;
        
		String iconKey = (String)element.getIcon();
		MeisGraphic graphic = launcherInterface.getGraphic();
		JxImageIcon icon = null;
		
		
		if (iconKey.equals(PaamElementTyp.SYSTEM.name())) {

			icon = graphic.getIconsForPaam().getSystem();
			if(element.isKategorie()) {
				icon = graphic.getIconsForPaam().getKategorieSystem();
			}
		} else if (iconKey.equals(PaamElementTyp.PRODUKTGRUPPE.name())) {

			icon = graphic.getIconsForPaam().getProduktgruppe();
			if(element.isKategorie()) {
				icon = graphic.getIconsForPaam().getKategorieProduktgruppe();
			}
		} else if (iconKey.equals(PaamElementTyp.HARDWARE.name())) {
			if(element.isUnterelement()) {
				icon = graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getHardware().scaleIcon(scale, scale));
			} else if(element.isKategorie()) {
				icon = graphic.getIconsForPaam().getKategorieHardware();
			} else {
				icon = graphic.getIconsForPaam().getHardware();
			}
			
		} else if (iconKey.equals(PaamElementTyp.SOFTWARE.name())) {
			if(element.isUnterelement()) {
				icon = graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getSoftware().scaleIcon(scale, scale));
			} else if(element.isKategorie()) {
				icon = graphic.getIconsForPaam().getKategorieSoftware();
			} else {
				icon = graphic.getIconsForPaam().getSoftware();
			}
		} else if (iconKey.equals(PaamElementTyp.DIENSTLEISTUNG.name())) {
			if(element.isUnterelement()) {
				icon = graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getDienstleistung().scaleIcon(scale, scale));
			} else if(element.isKategorie()) {
				icon = graphic.getIconsForPaam().getKategorieDienstleistung();
			} else {
				icon = graphic.getIconsForPaam().getDienstleistung();
			}
		}
	
		
		return icon;
	}




	public int getIconColumn() {
		return iconColumn;
	}

	public int getNameColumn() {
		return nameColumn;
	}

	public int getNummerColumn() {
		return nummerColumn;
	}

	public int getKuzzeichenColumn() {
		return kuzzeichenColumn;
	}

	public int getBearbeitungColumn() {
		return bearbeitungColumn;
	}

	
	/**
	 * Sets the flag on every row, without the person check that the column setter applies.
	 */
	public void setAllBearbeitung(boolean bearbeiten) {
		for (CheckOutDataCollection collection : this) {
			collection.setBearbeiten(bearbeiten);
		}
	}
	
	public class CheckOutDataCollectionSorter implements Comparator<CheckOutDataCollection> {

		@Override
		public int compare(CheckOutDataCollection o1, CheckOutDataCollection o2) {
			
			// Plain String comparison, so "1.10" sorts before "1.9", because '1' is less than '9'
			// at the third character.
			return o1.getStrukturnummerFull().compareTo(o2.getStrukturnummerFull());
		}

	}

}
