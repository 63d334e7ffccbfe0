/*
 * Supplies the rows of the version table: name, short code and description of each version of the
 * current PaamElement. getData reads the element's version list on every call, so update() after
 * setObject, or after a version of this element is created or deleted, reflects the element's
 * current versions.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionshistorie;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.util.Collections;
import java.util.List;

public class VersionshistoryTableModel extends PersistentEMPSObjectListTableModel<PaamVersion>{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Null means the table has no rows.
	 */
	private PaamElement paamElement;
	
	public VersionshistoryTableModel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface){
		// Columns are added in this order: name, short code, description.
		addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.NAME(true), new ColumnValue<PaamVersion>() {
			@Override
			public Object getValue(PaamVersion paamVersion) {
				return paamVersion.getName();
			}
		}));
		addColumn(new ColumnDelegate(String.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<PaamVersion>() {
			@Override
			public Object getValue(PaamVersion paamVersion) {
				return paamVersion.getKurzzeichen();
			}
		}));
		addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.BESCHREIBUNG(true), new ColumnValue<PaamVersion>() {
			@Override
			public Object getValue(PaamVersion paamVersion) {
				// The description is wrapped in HTMLString, matching the column class declared for
				// this column.
				return new HTMLString(paamVersion.getBeschreibung());
			}
		}));
	}
	
	protected List<PaamVersion> getData() {
		if(getPaamElement()==null){
			// With no element the model shows an empty list instead of failing.
			return Collections.emptyList();
		}else{
			return getPaamElement().getAllPaamVersionen();
		}
	}
	
	private PaamElement getPaamElement() {
		return paamElement;
	}

	public void setObject(PaamElement paamElement){
		this.paamElement = paamElement;
		if(getPaamElement()!=null){
			// The model listens to the element itself; update() runs even when the element is
			// null, which empties the table.
			getPaamElement().addEMPSObjectListener(this);
		}
		update();
	}
	
	public void removeAllEMPSObjectListener(){
		if(getPaamElement()!=null){
			getPaamElement().removeEMPSObjectListener(this);
		}
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamVersion){
			PaamVersion paamVersion = (PaamVersion)theObject;
			// Only versions of the current element trigger update(); the superclass still receives
			// every event.
			if(paamVersion.getPaamElement().equals(getPaamElement())){
				update();
			}
		}
		super.objectCreated(theObject);
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamVersion){
			PaamVersion paamVersion = (PaamVersion)theObject;
			if(paamVersion.getPaamElement().equals(getPaamElement())){
				update();
			}
		}
		super.objectDeleted(theObject);
	}
	
	public PaamVersion getObjectOfRow(int row){
		// Out-of-range rows return null; for example, with 3 versions, row 3 or row -1 gives null.
		if(row>=0 && row<getData().size()){
			return getData().get(row);
		}else{
			return null;
		}
	}
}
