/*
 * Lists the documents and document folders attached to one reference object, taken from a document
 * category read once from configuration while the model is built. The constructor loads that
 * category and creates a listener that passes create, delete and attribute-change events of the
 * reference object into the model's inherited handlers. It then registers five fixed columns.
 * setParentObject moves that listener from the old reference object to the new one and calls the
 * inherited update. Document rows fill every column, while folder rows fill only the name column
 * and return null elsewhere.
 */
package de.belnevex.emps.base.catia.cadViewer.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.dms.ui.DMSFeld;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.awt.Color;
import java.util.Collections;
import java.util.List;

public class DokumentenTableModel extends PersistentEMPSObjectListTableModel<IDokument>  {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	
	/**
	 * Set once in the constructor; getData asks this category for the rows of the current
	 * reference object.
	 */
	private final Dokumentenkategorie kategorie;
	private final EMPSObjectListener referenzObjectListener;
	/**
	 * Reference object whose documents are shown. It is null until setParentObject receives one,
	 * and getData returns an empty list while it is null. The name column also compares each
	 * document's parent against it.
	 */
	private PersistentEMPSObject parentObject;
	
	public DokumentenTableModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		// May be null when the configured object is not a document category; getData then returns
		// an empty list.
		this.kategorie = ladeDokumentenkategorie();
		
		// Leitet Aenderungen am Referenzobjekt an dieses Modell weiter
		this.referenzObjectListener = new EMPSObjectAdapter() {
			
			// Goes through DokumentenTableModel.super, so the superclass handler runs even if this
			// class later overrides objectCreated; the same holds for objectDeleted below.
			public void objectCreated(IAbstractPersistentEMPSObject theObject) {
				DokumentenTableModel.super.objectCreated(theObject);
			}

			public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
				DokumentenTableModel.super.objectDeleted(theObject);
			}

			@Override
			public void attributeChanged(
					IAbstractPersistentEMPSObject theObject,
					java.lang.String attribute, Object obj) {
				// Unlike the two calls above, this dispatches through DokumentenTableModel.this,
				// so an override of attributeChanged in this class or a subclass would be used.
				DokumentenTableModel.this.attributeChanged(theObject, attribute, obj);
			}
		};
		
		// No reference object at first, so the listener stays unattached until setParentObject
		// gets a non-null value.
		this.parentObject = null;
		// Must follow the assignment of translator, because each column header and tooltip is
		// translated while its column is added.
		init();
	}

	
	/**
	 * Reads the configuration entry pdm.cad.dokumentenkategorie, uses its number as an object id
	 * and fetches that object. Any exception inside the try, including one from reading the
	 * number, is swallowed and leaves the result null. A fetched object that is not a
	 * Dokumentenkategorie also yields null.
	 */
	private Dokumentenkategorie ladeDokumentenkategorie() {
		
		Konfiguration catiaKonfig = launcherInterface.getDataserver().getKonfig("pdm.cad.dokumentenkategorie", new Object[]{null});
		PersistentEMPSObject kategorieObjekt = null;
		try {
			kategorieObjekt = launcherInterface.getDataserver().getObject(catiaKonfig.getZahl());
		} catch (Exception e) {}
		
		if (kategorieObjekt instanceof Dokumentenkategorie) {
			return (Dokumentenkategorie) kategorieObjekt ;
		}
		
		return null;
	}

	private void init(){
	
		// Document number column; only Dokument rows have a value, and folders show an empty cell.
		this.addColumn(new ColumnDelegate(String.class, translator.translate(DMSFeld.DOKUMENTNUMMER.getName()), translator.translate(DMSFeld.DOKUMENTNUMMER.getTooltip()), new ColumnValue<IDokument>() {
			@Override
			public Object getValue(IDokument e) {
				if(e instanceof Dokument){
					return ((Dokument)e).getDokumentnummer();

				}
				return null;
			}
					
		}));
		
		this.addColumn(new ColumnDelegate(FormattedString.class, translator.translate(DMSFeld.DOKUMENTNAME.getName()), translator.translate(DMSFeld.DOKUMENTNAME.getTooltip()), new ColumnValue<IDokument>() {
			@Override
			public Object getValue(IDokument e) {
				if(e instanceof Dokument){
					// A document whose parent object is set and differs from the current
					// parentObject is drawn blue on white, so documents attached to another object
					// stand out. Documents of this object, or without a parent, get plain
					// formatting.
					if(((Dokument) e).getParentObject() != null && !((Dokument) e).getParentObject().equals(parentObject))
						return new FormattedString(e.getName(), Color.blue, Color.white);
					else
						return new FormattedString(e.getName());
				}
				else if(e instanceof DokumentenOrdner){
					// Folder rows show only their name here; all other columns return null for
					// them.
					return new FormattedString(e.getName(), null, null, null, 1);
				}
				return null;
			}
		}));
		
		this.addColumn(new ColumnDelegate(String.class, translator.translate(DMSFeld.DATEITYP.getName()), translator.translate(DMSFeld.DATEITYP.getTooltip()), new ColumnValue<IDokument>() {
			@Override
			public Object getValue(IDokument e) {
				if(e instanceof Dokument)
					return ((Dokument)e).getSuffix();
				return null;
			}
		}));

		// Declared as Long, so the version number is handed to the table as that column class.
		this.addColumn(new ColumnDelegate(Long.class, translator.translate(DMSFeld.VERSION.getName()), translator.translate(DMSFeld.VERSION.getTooltip()), new ColumnValue<IDokument>() {
			@Override
			public Object getValue(IDokument e) {
				if(e instanceof Dokument)
					return ((Dokument)e).getVersionsnummer();

				return null;
			}	
		}));
		
		// Value is the document's last-change date; the column class passed is DateUtil.
		this.addColumn(new ColumnDelegate(DateUtil.class, translator.translate(DMSFeld.LETZTEAENDERUNG.getName()), translator.translate(DMSFeld.LETZTEAENDERUNG.getTooltip()), new ColumnValue<IDokument>() {
			@Override
			public Object getValue(IDokument e) {
				if(e instanceof Dokument)
					return ((Dokument)e).getDatumLetzteAenderung();
				return null;
			}
				
		}));
	}

	/**
	 * Both the reference object and the category must be set; if either is missing, the shared
	 * immutable empty list is returned.
	 */
	protected List<? extends IDokument> getData() {
		if(parentObject != null && kategorie != null)
			return kategorie.getAllDokumenteAndDokumentenOrdnerForReferenzobjekt(parentObject);
		else
			return Collections.emptyList();
	}


	/**
	 * Detaches the listener from the previous object before attaching it to the new one, so events
	 * from an object no longer shown stop reaching this model. Passing null clears the table, and
	 * passing the same object again removes the listener and then adds it back.
	 */
	public void setParentObject(PersistentEMPSObject referenzobjekt) {
		if(this.parentObject != null)
			this.parentObject.removeEMPSObjectListener(referenzObjectListener);
		this.parentObject = referenzobjekt;
		if(referenzobjekt != null)
		referenzobjekt.addEMPSObjectListener(referenzObjectListener);
		// Refreshes the rows after the switch so the table reflects the new reference object.
		update();
	}
}
