/*
 * Shows a comparison table with one row per StatusabgleichDataCollection: six columns of template
 * ("Vorlage") values, followed by six matching columns of current values. Each cell is drawn on
 * its side's background colour. setObject fills the row list that all column accessors read.
 * statusUebernehmen sends the whole list to the data server's PAAM management and registers an
 * undo action with the tree-info interface. The undo action replays the same call with either the
 * old or the new status ids written into each row. The two row accessors resolve a row's template
 * or current object through the same data server.
 */
package de.belnevex.emps.base.ui.paam.statusabgleich;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.StatusabgleichDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class StatusabgleichTableModel extends ListTableModel<StatusabgleichDataCollection>{

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the data server, used by statusUebernehmen, by its undo and redo, and by both row
	 * accessors.
	 */
	private LauncherInterface launcherInterface;
	
	/**
	 * Supplies icons for rows whose icon value is not raw bytes, and receives the undo action
	 * created in statusUebernehmen.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	public StatusabgleichTableModel(
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, 
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface){
		super();
		
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// The first six columns read the template getters and getBackgroundVorlage; each header
		// wraps the plain label with XXX_8VORLAGE9.
		addColumn(new ColumnDelegate<>(FormattedIcon.class , TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.ICON(true)),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						// The icon value is either image bytes, as byte[] or boxed Byte[], or is
						// cast to String and resolved by the tree-info interface. A null value
						// fails both instanceof tests, so it reaches getIcon as a null String. Any
						// other type fails the cast with ClassCastException.
						if((zeile.getIconVorlage() instanceof byte[]) || (zeile.getIconVorlage() instanceof Byte[]) ){
							// JxImageIcon receives a byte[] here, so boxed Byte[] values are
							// unboxed with ArrayUtils.toPrimitive first.
							byte[] icon = zeile.getIconVorlage() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIconVorlage()) : (byte[]) zeile.getIconVorlage();
							return new FormattedIcon(null, zeile.getBackgroundVorlage(),  new JxImageIcon(icon));
						}else{
							return new FormattedIcon(null, zeile.getBackgroundVorlage(),
									defaultPaamBaumelementInfoInterface.getIcon(
											(String)zeile.getIconVorlage(),
											zeile.getIsKategorieVorlage(), 
											zeile.getIsUnterelementVorlage(), 
											false, false, false));
						}
					}
				}
				));
		
		addColumn(new ColumnDelegate<>(FormattedString.class , TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.STRUKTURNUMMER(true)),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						return  new FormattedString(zeile.getStrukturnummerFullVorlage(), null, zeile.getBackgroundVorlage());
					}
				}
				));
		
		
		addColumn(new ColumnDelegate<>(FormattedString.class , TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.KUERZEL(true)),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						return  new FormattedString(zeile.getKurzzeichenVorlage(), null, zeile.getBackgroundVorlage());
					}
				}
				));
		
		
		addColumn(new ColumnDelegate<>(FormattedNumber.class , TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.NR(true)),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						return  new FormattedNumber(Long.valueOf(zeile.getNummerVorlage()), null, zeile.getBackgroundVorlage());
					}
				}
				));
		
		
		addColumn(new ColumnDelegate<>(FormattedString.class , TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.NAME(true)),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						return  new FormattedString(zeile.getNameVorlage(), null, zeile.getBackgroundVorlage());
					}
				}
				));
		
		
		addColumn(new ColumnDelegate<>(FormattedString.class , TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.STATUS(true)),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						return  new FormattedString(zeile.getPaamStatusVorlage(), null, zeile.getBackgroundVorlage());
					}
				}
				));
		
		
		// From here on, the six columns repeat the template columns but read the current-value
		// getters, getBackground and getIsKategorie/getIsUnterelement, under unwrapped headers.
		addColumn(new ColumnDelegate<>(FormattedIcon.class , TranslatorTextePaam.ICON(true),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						// The same byte[]/Byte[]/String branching as the template icon column,
						// applied to getIcon.
						if((zeile.getIcon() instanceof byte[]) || (zeile.getIcon() instanceof Byte[]) ){
							byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
							return new FormattedIcon(null, zeile.getBackground(),  new JxImageIcon(icon));
						}else{
							return new FormattedIcon(null, zeile.getBackground(),
									defaultPaamBaumelementInfoInterface.getIcon(
											(String)zeile.getIcon(),
											zeile.getIsKategorie(), 
											zeile.getIsUnterelement(), 
											false, false, false));
						}
					}
				}
				));
		
		addColumn(new ColumnDelegate<>(FormattedString.class , TranslatorTextePaam.STRUKTURNUMMER(true),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						return  new FormattedString(zeile.getStrukturnummerFull(), null, zeile.getBackground());
					}
				}
				));
		
		
		addColumn(new ColumnDelegate<>(FormattedString.class , TranslatorTextePaam.KUERZEL(true),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						return  new FormattedString(zeile.getKurzzeichen(), null, zeile.getBackground());
					}
				}
				));
		
		
		addColumn(new ColumnDelegate<>(FormattedNumber.class , TranslatorTextePaam.NR(true),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						return  new FormattedNumber(Long.valueOf(zeile.getNummer()), null, zeile.getBackground());
					}
				}
				));
		
		
		addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorTextePaam.NAME(true),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						
						return  new FormattedString(zeile.getName(), null, zeile.getBackground());
					}
				}
				));
		
		
		addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorTextePaam.STATUS(true),
				new ColumnValue<StatusabgleichDataCollection>() {
					
					@Override
					public Object getValue(StatusabgleichDataCollection zeile) {
						return  new FormattedString(zeile.getPaamStatus(), null, zeile.getBackground());
					}
				}
				));
		
	
	}

	/**
	 * Replaces the rows with the elements of lib, or leaves the model empty when lib is null.
	 * Example: a model holding 3 rows given a list of 2 is cleared, then holds those 2 rows. When
	 * the model is already empty and lib is non-null, the clear is skipped because there is
	 * nothing to remove.
	 */
	public void setObject(List<StatusabgleichDataCollection> lib){
		
		if(!isEmpty() || lib == null){
			super.clear();
		}
		if(lib != null){
			// The model holds the same element objects as lib, so later changes to those objects
			// show up in both.
			super.addAll(lib);
		}
		
	}

	/**
	 * The three lists are filled in the same iteration order, so index i in each refers to the
	 * same row. They are captured before the server call, so the undo action holds the ids as they
	 * were at that moment.
	 */
	public void statusUebernehmen(){
		final List<StatusabgleichDataCollection> tempList = new ArrayList<>();
		for (StatusabgleichDataCollection paamStatusDataCollection : this) {
			tempList.add(paamStatusDataCollection);
		}
		
		final List<Long> redoList = new ArrayList<Long>();
		for (StatusabgleichDataCollection paamStatusDataCollection : this) {
			// Redo values: each row's template status id.
			redoList.add(Long.valueOf(paamStatusDataCollection.getPaamStatusVorlageId()));
		}
		
		final List<Long> undoList = new ArrayList<Long>();
		for (StatusabgleichDataCollection paamStatusDataCollection : this) {
			// Undo values: each row's current status id.
			undoList.add(Long.valueOf(paamStatusDataCollection.getPaamStatusId()));
		}
		
		
		// The model itself is passed as the collection of rows to take over.
		launcherInterface.getDataserver().getPaamManagement().statusUebernehmen(this);
		
		defaultPaamBaumelementInfoInterface.addUndoAction(new UndoAction() {
			
			@Override
			public void undo() {
				// Undo writes each row's former current status id into its STATUS_VORLAGE_ID slot
				// and resends, so the old status is applied as if it were the template. Example: a
				// row with status id 5 and template id 9 has 9 in redoList and 5 in undoList. Undo
				// stores 5 and resends; redo stores 9 again.
				for (int i = 0; i < tempList.size(); i++ ) {
					StatusabgleichDataCollection statusabgleichDataCollection = tempList.get(i);
					statusabgleichDataCollection.getDataMap().put(StatusabgleichDataCollection.keys.STATUS_VORLAGE_ID.ordinal(), undoList.get(i));
				}
				
				// Sends the snapshot instead of the model, so undo still targets the original rows
				// after setObject has replaced the table contents.
				launcherInterface.getDataserver().getPaamManagement().statusUebernehmen(tempList);
			}
			
			@Override
			public void redo() {
				for (int i = 0; i < tempList.size(); i++ ) {
					StatusabgleichDataCollection statusabgleichDataCollection = tempList.get(i);
					statusabgleichDataCollection.getDataMap().put(StatusabgleichDataCollection.keys.STATUS_VORLAGE_ID.ordinal(), redoList.get(i));
				}
				
				launcherInterface.getDataserver().getPaamManagement().statusUebernehmen(tempList);
			}
			
			@Override
			public String getName() {
				// The undo entry's label is always the translated STATUSABGLEICH text.
				return TranslatorTextePaam.STATUSABGLEICH(true);
			}

			// The label is fixed by getName, so a name passed in here is not stored.
			@Override
			public void setName(String name) {
			}
		});
	}

	
	/**
	 * Resolves the template-side object for the given model row through the data server.
	 */
	public ProduktverwaltungsInterface getVorlageObjectOfRow(final int row){
		return get(row).getProduktverwaltungsInterfaceVorlage(launcherInterface.getDataserver());
	}
	
	/**
	 * Resolves the current-side object for the given model row through the data server.
	 */
	public ProduktverwaltungsInterface getObjectOfRow(final int row){
		return get(row).getProduktverwaltungsInterface(launcherInterface.getDataserver());
	}
}
