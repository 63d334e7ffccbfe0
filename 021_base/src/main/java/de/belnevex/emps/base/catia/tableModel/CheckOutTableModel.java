/*
 * Table model that lists check-out rows (CheckOutDataCollection) in five columns: icon, name, full
 * structure number, short sign and an editable Boolean "Bearbeiten" flag. Rows come either from a
 * given list or from the data server's PAAM management for a tree element. Both constructors run
 * init first, which builds the columns and records their indices. They then run setDaten, which
 * sorts the rows by full structure number before adding them. The login person's id is read once
 * in the constructor and decides, row by row, whether the flag is shown and can be edited.
 */
package de.belnevex.emps.base.catia.tableModel;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class CheckOutTableModel extends ListTableModel<CheckOutDataCollection>  {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	/**
	 * Column indices as returned by addColumn in init; they are only valid once init has run,
	 * which both constructors do before anything else.
	 */
	private int iconColumn;
	private int nameColumn;
	private int nummerColumn;
	private int kuzzeichenColumn;
	private int bearbeitungColumn;
	/**
	 * Login person's id taken at construction; each row's person id is compared with it to decide
	 * whether the Bearbeiten cell is shown and editable.
	 */
	private final long personId;

	/**
	 * translator must be set before init because init translates the Bearbeiten header directly;
	 * personId is read later, by the column callbacks.
	 */
	public CheckOutTableModel(LauncherInterface launcherInterface, ArrayList<CheckOutDataCollection> inhalt) {
		super();
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();
		personId = launcherInterface.getLoginPerson().getId();
		
		init();
		setDaten(inhalt);
	}
	
	
	public CheckOutTableModel(LauncherInterface launcherInterface, PaamBaumelement paamBaumelement) {
		super();
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();
		personId = launcherInterface.getLoginPerson().getId();
		
		init();
		List<CheckOutDataCollection> dataColletion;
		// Any exception from the server call is swallowed and gives an empty table instead of a
		// failed construction.
		try {
			dataColletion = launcherInterface.getDataserver().getPaamManagement().createCheckOutDataColletionList(paamBaumelement);
		} catch (Exception e) {
			dataColletion = new ArrayList<CheckOutDataCollection>();
		}
		
		setDaten(dataColletion);
	}
	
	private void init(){
		iconColumn = addColumn(new ColumnDelegate<CheckOutDataCollection>(FormattedIcon.class, TranslatorTextePaam.ICON(true), new ColumnValue<CheckOutDataCollection>() {
						@Override
						public Object getValue(CheckOutDataCollection zeile) {
							final JxImageIcon retIcon;
							// The icon value is either raw image bytes, primitive or boxed (a
							// boxed array is unboxed through ArrayUtils), or anything else, which
							// is handed to getDefautltIcon; that method expects a type-name
							// String.
							if(zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]){
								byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
								retIcon =  new JxImageIcon(icon);
							} else {
								retIcon = getDefautltIcon(zeile);
							}
							return new FormattedIcon(null, null, retIcon);
						}
					}));
						 
		nameColumn = addColumn(new ColumnDelegate<CheckOutDataCollection>(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<CheckOutDataCollection>() {
							@Override
							public Object getValue(CheckOutDataCollection zeile) {
								return new FormattedString(zeile.getName(), null, null);
							}
						}));
		nummerColumn = addColumn(new ColumnDelegate<CheckOutDataCollection>(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<CheckOutDataCollection>() {
			@Override
			public Object getValue(CheckOutDataCollection zeile) {
				return new FormattedString(zeile.getStrukturnummerFull(), null, null);
			}
		}));
		kuzzeichenColumn = addColumn(new ColumnDelegate<CheckOutDataCollection>(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<CheckOutDataCollection>() {
							@Override
							public Object getValue(CheckOutDataCollection zeile) {
								return new FormattedString(zeile.getKurzzeichen(), null, null);
							}
						}));
		bearbeitungColumn = addColumn(new ColumnDelegate<CheckOutDataCollection>(Boolean.class, translator.translate("Bearbeiten"),translator.translate("Gibt an ob das Element in Schreibgeschütztemmodus ausgecheckt werden soll."), new ColumnValue<CheckOutDataCollection>() {
							@Override
							public Object getValue(CheckOutDataCollection e) {
								// Rows of another person show null, so there is no checkbox value;
								// e.g. with login id 7, rows with person id 7 or -1 show their
								// flag and a row with id 9 is blank.
								if(e.getPersonId() == personId ||  e.getPersonId() == -1)
									return e.getBearbeiten();
								return null;
							}
						}, new ColumnValueSetter<CheckOutDataCollection>() {							
							public void setValue(CheckOutDataCollection e, Object newValue) {
								// Same person rule as the getter, and non-Boolean values are
								// ignored, so such rows keep their current flag.
								if(newValue instanceof Boolean && (e.getPersonId() == personId ||  e.getPersonId() == -1))
									e.setBearbeiten((Boolean) newValue);
							}
						}));
	}
	
	/**
	 * Sorts the caller's list in place with CheckOutDataCollectionSorter and then appends each
	 * row; an empty list adds nothing.
	 */
	private void setDaten(List<CheckOutDataCollection> dataColletion) {
		if(dataColletion.size() > 0){
			Collections.sort(dataColletion, new CheckOutDataCollectionSorter());
			for (CheckOutDataCollection checkOutDataCollection : dataColletion) {
				this.add(checkOutDataCollection);
			}
		}
	}
	
	/**
	 * Chooses the icon by comparing the key with PaamElementTyp names; a key that matches none of
	 * the five checked types returns null. The cast assumes that getIcon holds a String whenever
	 * this method is reached.
	 */
	private JxImageIcon getDefautltIcon(CheckOutDataCollection element){
		int scale = 12;
		String iconKey = (String) element.getIcon();
		final MeisGraphic graphic = launcherInterface.getGraphic();
		JxImageIcon icon = null;
		
		// For SYSTEM and PRODUKTGRUPPE only the category flag changes the icon.
		if(iconKey.equals(PaamElementTyp.SYSTEM.name())){
			icon =  graphic.getIconsForPaam().getSystem();	
			if(element.isKategorie()){
				icon =  graphic.getIconsForPaam().getKategorieSystem();	
			}
		}else if(iconKey.equals(PaamElementTyp.PRODUKTGRUPPE.name())){
			icon =  graphic.getIconsForPaam().getProduktgruppe();	
			if(element.isKategorie()){
				icon =  graphic.getIconsForPaam().getKategorieProduktgruppe();	
			}
		}else if(iconKey.equals(PaamElementTyp.HARDWARE.name())){
			// For hardware, software and Dienstleistung, isUnterelement is checked before
			// isKategorie. A sub-element gets the result of the category icon's
			// getAddImageOriginal, with the type icon scaled to scale x scale (12 x 12).
			if(element.isUnterelement()){
				icon =  graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getHardware().scaleIcon(scale, scale));				
			}else if(element.isKategorie()){
				icon =  graphic.getIconsForPaam().getKategorieHardware();	
			}else{
				icon =  graphic.getIconsForPaam().getHardware();	
			}
		}else if(iconKey.equals(PaamElementTyp.SOFTWARE.name())){
			if(element.isUnterelement()){
				icon =  graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getSoftware().scaleIcon(scale, scale));				
			}else if(element.isKategorie()){
				icon =  graphic.getIconsForPaam().getKategorieSoftware();	
			}else{
				icon =  graphic.getIconsForPaam().getSoftware();	
			}
		}else if(iconKey.equals(PaamElementTyp.DIENSTLEISTUNG.name())){
			if(element.isUnterelement()){
				icon =  graphic.getIconsForPaam().getKategorie().getAddImageOriginal(graphic.getIconsForPaam().getDienstleistung().scaleIcon(scale, scale));				
			}else if(element.isKategorie()){
				icon =  graphic.getIconsForPaam().getKategorieDienstleistung();	
			}else{
				icon =  graphic.getIconsForPaam().getDienstleistung();	
			}
		}		
		return icon;
	}
	
	//Getter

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
	 * Setzt den Bearbeiten-Wert (CheckBox) aller Einträge auf den übergebenen Wert.
	 * @param bearbeiten
	 */
	public void setAllBearbeitung(boolean bearbeiten) {
		// Sets every row, including rows of other persons, which the column setter would refuse.
		for(CheckOutDataCollection collection  : this) {
			collection.setBearbeiten(bearbeiten);
		}
	}
	

	
	/**
	 * Non-static inner comparator ordering rows by the natural order of getStrukturnummerFull;
	 * creating one needs an enclosing model instance.
	 */
	public class CheckOutDataCollectionSorter implements Comparator<CheckOutDataCollection>{
				
		@Override
		public int compare(CheckOutDataCollection o1, CheckOutDataCollection o2) {
			return o1.getStrukturnummerFull().compareTo(o2.getStrukturnummerFull());
		}		
	}
}
