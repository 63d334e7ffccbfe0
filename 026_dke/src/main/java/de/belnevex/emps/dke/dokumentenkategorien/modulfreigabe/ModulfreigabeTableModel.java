/*
 * Table model listing every DMSModul as one ModulfreigabeTableEntry, sorted once with
 * ComparatorModulKuerzelModulIcon. It offers four columns: icon, translated module name, release
 * checkbox and full-access checkbox. The column index getters mirror the order of the addColumn
 * calls in the constructor. setDokumentenkategorie binds all rows to a category and matches its
 * existing releases to the rows by module abbreviation. Row edits then create, remove or change
 * releases through the entries.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.dms.DMSModul;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.ComparatorModulKuerzelModulIcon;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;

public class ModulfreigabeTableModel extends ListTableModel<ModulfreigabeTableEntry> {

	private static final long serialVersionUID = 1L;

	private Dokumentenkategorie dokumentenkategorie;
	private Translator translator;

	public ModulfreigabeTableModel(final LauncherInterface launcher, Dokumentenkategorie dokumentenkategorie) {
		this.dokumentenkategorie = dokumentenkategorie;
		this.translator = launcher.getTranslator();

		List<ModulfreigabeTableEntry> entries = new ArrayList<ModulfreigabeTableEntry>();
		// The rows are fixed here; later category changes only rebind these entries and never add
		// or remove rows.
		for (DMSModul module : DMSModul.values()) {
			entries.add(new ModulfreigabeTableEntry(this, module.getModulKuerzel()));
		}

		Collections.sort(entries, new ComparatorModulKuerzelModulIcon(launcher));

		addAll(entries);

		addColumn(new ColumnDelegate(Icon.class, translator.translate("Icon"),
				new ColumnValue<ModulfreigabeTableEntry>(){
			@Override
			public Object getValue(ModulfreigabeTableEntry object) {
				// The icon is built from the module's colour type and scaled down to 16x16 for the
				// table cell.
				int farbtyp = launcher.getFarbtypDesModuls(object.getModulKuerzel());
				return launcher.makeModulIcon(farbtyp, object.getModulKuerzel(), true).scaleIcon16x16();
			}
		}));

		addColumn(new ColumnDelegate(String.class,
				translator.translate("Modul"),
				translator.translate("<html><b>Modul</b><br>Modul, das für die Dokumentenkategorie freigegeben werden kann. <br><b>Hinweis:</b> Per Doppelklick kann zur Konfigurationsoberfläche gewechselt werden (Modul muss freigegeben sein).</html>"),
				new ColumnValue<ModulfreigabeTableEntry>() {
					@Override
					public Object getValue(ModulfreigabeTableEntry object) {
						return launcher.translateModul(object.getModulKuerzel());
					}
				}));
		addColumn(new ColumnDelegate(Boolean.class,
				translator.translate("Freigabe"),
				translator.translate("<html><b>Freigabe</b><br>Legen Sie hier fest, ob das Modul freigegeben ist (Haken gesetzt) oder nicht (Haken nicht gesetzt). <br><b>Hinweis: </b>Wird eine Freigabe erteilt, dann erscheint unter dem Baumelement Modulfreigabe ein weiterer Knoten, bei dem ggf. eine modulspezifische Konfiguration vorgenommen werden kann (siehe Spalte Konfiguration).</html>"),
				new ColumnValue<ModulfreigabeTableEntry>() {
					@Override
					public Object getValue(ModulfreigabeTableEntry object) {
						return object.getIsFreigeben();
					}
		}, new ColumnValueSetter<ModulfreigabeTableEntry>() {
			@Override
			public void setValue(ModulfreigabeTableEntry object, Object value) {
				object.setIsFreigeben((Boolean) value);
			}
		}));
		addColumn(new ColumnDelegate(Boolean.class,
				translator.translate("Vollzugriff"),
				translator.translate("<html><b>Vollzugriff</b><br>Ist der Vollzugriff erteilt, dann sind die Rechte der Dokumentenkategorie ausschlaggeben für die tatsächlichen Zugriffsrechte. <br><b>Hinweis:</b> Vollzugriff und Lesezugriff kann nur dann verändert werden, wenn das Modul freigegeben ist.</html>"),
				new ColumnValue<ModulfreigabeTableEntry>() {
					@Override
					public Object getValue(ModulfreigabeTableEntry object) {
						return object.getIsVollzugriff();
					}
				}, new ColumnValueSetter<ModulfreigabeTableEntry>(){
					@Override
					public void setValue(ModulfreigabeTableEntry object, Object value) {
						object.setIsVollzugriff((Boolean) value);
					}

					// Full access can only be edited on released rows; unreleased rows show false
					// here.
					@Override
					public boolean isEditable(ModulfreigabeTableEntry object) {
						return object.getIsFreigeben();
					}
				}));
	}

	/**
	 * Index 0 because the icon column is added first; the others count up from here to 3 for
	 * Vollzugriff, so reordering the addColumn calls means changing these getters.
	 */
	public int getIndexForColumnIcon() {
		return 0;
	}

	public int getIndexForColumnModul() {
		return getIndexForColumnIcon() + 1;
	}

	public int getIndexForColumnFreigabe() {
		return getIndexForColumnModul() + 1;
	}

	public int getIndexForColumnVollzugriff() {
		return getIndexForColumnFreigabe() + 1;
	}

	public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
		// Setting the same category again keeps the current row state.
		if (ObjectUtils.equals(this.dokumentenkategorie, dokumentenkategorie)) {
			return;
		}
		this.dokumentenkategorie = dokumentenkategorie;
		// Clears every row's release before rebinding, so no row keeps a release of the previous
		// category.
		for (ListIterator<ModulfreigabeTableEntry> it = listIterator(); it.hasNext();) {
			ModulfreigabeTableEntry entry = it.next();
			entry.setDokumentenkategorieModulfreigabe(null);
		}
		// With no category the rows stay unreleased and keep whatever category they were bound to
		// before.
		if (dokumentenkategorie == null) {
			return;
		}
		List<DokumentenkategorieModulfreigabe> freigaben = dokumentenkategorie.getAllDokumentenkategorieModulfreigabe();
		for (ListIterator<ModulfreigabeTableEntry> it = listIterator(); it.hasNext();) {
			ModulfreigabeTableEntry entry = it.next();
			// Moves each row's listener to the new category so later creations of releases reach
			// it.
			entry.setDokumentenkategorie(dokumentenkategorie);
			for (DokumentenkategorieModulfreigabe freigabe : freigaben) {
				// Matching is by module abbreviation: for example, a release with the abbreviation
				// of the second row sets only that row, and rows without a match stay unreleased.
				// If several releases share an abbreviation, the last one in the list wins.
				if (freigabe.getModulKuerzel().equals(entry.getModulKuerzel())) {
					entry.setDokumentenkategorieModulfreigabe(freigabe);
				}
			}
		}
	}

}
