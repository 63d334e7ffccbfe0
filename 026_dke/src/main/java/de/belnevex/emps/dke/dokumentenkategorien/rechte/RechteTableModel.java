/*
 * Table model listing the rights of one document category, with one row per
 * DokumentenkategorieRecht. The first two columns show the holder's long name and its translated
 * type. The four boolean columns (open, create, edit, delete) read the right's flags and write
 * them back directly through setters. setDokumentenkategorie swaps the category and calls update,
 * and getData derives the rows from whichever category is current.
 */
package de.belnevex.emps.dke.dokumentenkategorien.rechte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;

import java.util.Collections;
import java.util.List;

public class RechteTableModel extends PersistentEMPSObjectListTableModel<DokumentenkategorieRecht> {

	private static final long serialVersionUID = 1L;
	/**
	 * May be null; getData then returns no rows.
	 */
	private Dokumentenkategorie dokumentenkategorie;
	
	public RechteTableModel(final LauncherInterface launcherInterface, Dokumentenkategorie dokumentenkategorie) {
		this.dokumentenkategorie = dokumentenkategorie;
		final Translator translator = launcherInterface.getTranslator();
		final Rrm rrm = Rrm.getInstance();
	    
		addColumn(new ColumnDelegate(String.class, translator.translate("Rolle"), 
				translator.translate("<html><b>Rolle</b><br>Rolle oder Person für die die aufgeführten Rechte gelten.</html>"), new ColumnValue<DokumentenkategorieRecht>() {			
			@Override
			public Object getValue(DokumentenkategorieRecht e) {
				// The Rolle column shows the long name that Rrm builds for the right's holder
				// object.
				return rrm.getLongNameOfRecht(launcherInterface, e.getRecht(), false);
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, translator.translate("Typ"), 
				translator.translate("<html><b>Typ</b><br>Typ der Rolle für die die aufgeführten Rechte gelten.</html>"), new ColumnValue<DokumentenkategorieRecht>() {
			@Override
			public Object getValue(DokumentenkategorieRecht e) {
				// The type is the holder's simple class name passed through the translator; a
				// Firmenrolle holder, for example, shows the translation of "Firmenrolle".
				PersistentEMPSObject recht = e.getRecht();
				return translator.translate(recht.getClass().getSimpleName());
			}
		}));
		
		addColumn(new ColumnDelegate(Boolean.class, translator.translate("Öffnen"), 
				translator.translate("<html><b>Öffnen</b><br>Legen Sie hier fest, ob das &#214;ffnen von Dokumenten erlaubt ist (Haken gesetzt) oder nicht (Haken nicht gesetzt) </html>"), new ColumnValue<DokumentenkategorieRecht>() {
			@Override
			public Object getValue(DokumentenkategorieRecht e) {
				return e.getIsOeffnenErlaubt();
			}
		}, new ColumnValueSetter<DokumentenkategorieRecht>() {
			
			@Override
			public void setValue(DokumentenkategorieRecht e, Object newValue) {
				// The new value is cast to Boolean and written straight onto the right object; the
				// three flag columns below follow the same getter/setter pattern.
				e.setIsOeffnenErlaubt((Boolean)newValue);		
			}
		}));
		
		
		addColumn(new ColumnDelegate(Boolean.class, translator.translate("Anlegen"), 
				translator.translate("<html><b>Anlegen</b><br>Legen Sie hier fest, ob das Hinzuf&#252;gen von Dokumenten erlaubt ist (Haken gesetzt) oder nicht (Haken nicht gesetzt). </html>"), new ColumnValue<DokumentenkategorieRecht>() {
			@Override
			public Object getValue(DokumentenkategorieRecht e) {
				return e.getIsAnlegenErlaubt();
			}
		}, new ColumnValueSetter<DokumentenkategorieRecht>() {
			
			@Override
			public void setValue(DokumentenkategorieRecht e, Object newValue) {
				e.setIsAnlegenErlaubt((Boolean)newValue);		
			}
		}));
		
		addColumn(new ColumnDelegate(Boolean.class, translator.translate("Bearbeiten"), 
				translator.translate("<html><b>Bearbeiten</b><br>Legen Sie hier fest, ob das Bearbeiten von Dokumenten erlaubt ist (Haken gesetzt) oder nicht (Haken nicht gesetzt). </html>"), new ColumnValue<DokumentenkategorieRecht>() {
			@Override
			public Object getValue(DokumentenkategorieRecht e) {
				return e.getIsBearbeitenErlaubt();
			}
		}, new ColumnValueSetter<DokumentenkategorieRecht>() {
			
			@Override
			public void setValue(DokumentenkategorieRecht e, Object newValue) {
				e.setIsBearbeitenErlaubt((Boolean)newValue);		
			}
		}));
		
		addColumn(new ColumnDelegate(Boolean.class, translator.translate("Löschen"), 
				translator.translate("<html><b>L&#246;schen</b><br>Legen Sie hier fest, ob das L&#246;schen von Dokumenten erlaubt ist (Haken gesetzt) oder nicht (Haken nicht gesetzt). </html>"), new ColumnValue<DokumentenkategorieRecht>() {
			@Override
			public Object getValue(DokumentenkategorieRecht e) {
				return e.getIsLoeschenErlaubt();
			}
		}, new ColumnValueSetter<DokumentenkategorieRecht>() {
			
			@Override
			public void setValue(DokumentenkategorieRecht e, Object newValue) {
				e.setIsLoeschenErlaubt((Boolean)newValue);		
			}
		}));
	}

	public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
		this.dokumentenkategorie = dokumentenkategorie;
		// update runs only after the field is set, so the refresh uses the new category.
		update();
	}

	@Override
	protected List<? extends DokumentenkategorieRecht> getData() {
		if(dokumentenkategorie == null) {
			// Returns an immutable empty list, so the table has no rows until a category is set.
			return Collections.emptyList();
		}
		List<DokumentenkategorieRecht> allDokumentenkategorieRecht = dokumentenkategorie.getAllDokumentenkategorieRecht();
		// Sorts the list returned by the category itself, using the rights' natural ordering, so
		// the rows come back in that order on every reload.
		Collections.sort(allDokumentenkategorieRecht);
		return allDokumentenkategorieRecht;
	}

}
