/*
 * Shows the import job's settings as an editable two-column Swing table of label and value, bound
 * to one shared config object. Each row carries a getter and a setter lambda on that config.
 * Editing a value writes it through the row's setter, serializes the whole config to XML and hands
 * it to fireEinstellungChanged. setEinstellungenAsString swaps in a config parsed from XML and
 * refreshes the table. The scroll pane, table and model are each built lazily on first request and
 * then reused.
 */
package de.belnevex.emps.server.jobs.fim.msa;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JScrollPane;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportMSAStundenbuchungenGUI extends StmJobGuiAdapter {
	private static final Logger log = LoggerFactory.getLogger(ImportMSAStundenbuchungenGUI.class);
	private JScrollPane gui;
	private AscTable<KonfigElement> konfigTable;

	/**
	 * One table row: a fixed label plus lambdas that read and write one config property as a
	 * string, so the table model needs no knowledge of the config's fields.
	 */
	class KonfigElement {
		final String name;
		final Callable<String> getter;
		final Setter<String> setter;

		public KonfigElement(String name, Callable<String> getter, Setter<String> setter) {
			super();
			this.name = name;
			this.getter = getter;
			this.setter = setter;
		}

		public String getName() {
			return name;
		}

		public Callable<String> getGetter() {
			return getter;
		}

		public Setter<String> getSetter() {
			return setter;
		}
	}

	@FunctionalInterface
	interface Setter<T> {
		void set(T value);
	}

	/**
	 * Shared by every row's lambdas and replaced as a whole by setEinstellungenAsString.
	 */
	private ImportMSAStundenbuchungenJobConfig konfig = new ImportMSAStundenbuchungenJobConfig();
	private ListTableModel<KonfigElement> konfigTableModel;

	@Override
	public Component getKonfigurationsGUI() {
		// Built once so repeated calls return the same component, which keeps its table and model.
		if (gui == null) {
			gui = new JScrollPane(getKonfigTable());
		}
		return gui;
	}

	private AscTable<KonfigElement> getKonfigTable() {
		if (konfigTable == null) {
			konfigTable = new GenericTableBuilder(new NullRRMHandler(), new NullTranslator())
					.restSpalte(1)
					.model(getKonfigTableModel())
					.get();
		}
		return konfigTable;
	}

	private ListTableModel<KonfigElement> getKonfigTableModel() {
		if (konfigTableModel == null) {
			konfigTableModel = new ListTableModel<>();
			konfigTableModel.addColumn(new ColumnDelegate(FormattedString.class, "Name", new ColumnValue<KonfigElement>() {
				@Override
				public Object getValue(KonfigElement e) {
					// The label is wrapped in a FormattedString to match the column's declared
					// class.
					return new FormattedString(e.getName(), null, null, null, 1);
				}
			}));
			konfigTableModel.addColumn(new ColumnDelegate(String.class, "Wert", new ColumnValue<KonfigElement>() {
				@Override
				public Object getValue(KonfigElement e) {
					// If reading the property throws, the cell shows null instead of failing the
					// table render.
					try {
						return e.getGetter().call();
					} catch (Exception e1) {
						return null;
					}
				}
			}, new ColumnValueSetter<KonfigElement>() {
				@Override
				public void setValue(KonfigElement e, Object newValue) {
					// A cleared cell (null) is passed on as an empty string, so setters always
					// receive a non-null value.
					e.getSetter().set(newValue != null ? newValue.toString() : "");
					try {
						// The full config is serialized after every single edit, so listeners
						// always get a complete settings string, never a delta.
						fireEinstellungChanged(konfig.getXML());
					} catch (JAXBException e1) {
						log.error("Error Setting XML Configuration", e1);
					}
				}
			}));
			
			// The lambdas read the konfig field at call time, so they keep working on the new
			// object after setEinstellungenAsString replaces it.
			konfigTableModel.add(new KonfigElement("Import-Datei", () -> konfig.getImportFileName(), s -> konfig.setImportFileName(s)));
			// The int is shown as text through string concatenation and read back with
			// Integer.valueOf, e.g. "3" becomes 3.
			konfigTableModel.add(new KonfigElement("Monate in der Vergangenheit", () -> "" + konfig.getMonateVergangenheit(), s -> konfig.setMonateVergangenheit(Integer.valueOf(s))));
		}
		return konfigTableModel;
	}

	@Override
	public String getKonfigurationsJobName() {
		return ImportMSAStundenbuchungenJob.class.getName();
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		ImportMSAStundenbuchungenJobConfig konfig = ImportMSAStundenbuchungenJobConfig.fromXML(einstellungen);
		// If fromXML returns null, the current config and table stay as they are.
		if (konfig != null) {
			this.konfig = konfig;
			getKonfigTableModel().fireTableDataChanged();
		}
	}

}
