/*
 * Provides the configuration panel for the MSA hour-booking import job: a scroll pane around a
 * two-column table whose rows each edit one setting of a shared
 * ImportMSAStundenbuchungenJobConfig. The pane, the table and the model are built lazily on first
 * request and then reused. Each row reads and writes the config through lambdas. An edit updates
 * the config and then publishes its XML through fireEinstellungChanged, while
 * setEinstellungenAsString parses stored XML into a new config and refreshes the table to show it.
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
	 * A single-method write callback that pairs with a Callable for reading, so each row carries
	 * its own accessor pair.
	 */
	interface Setter<T> {
		void set(T value);
	}
	
	class KonfigElement {
		final String name; 
		final Callable<String> getter;
		final Setter<String> setter; 

		public KonfigElement(String name, Callable<String> getter,
				Setter<String> setter) {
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

	/**
	 * setEinstellungenAsString replaces this whole object. The row lambdas read this field on
	 * every call, so they follow the replacement instead of keeping the first object.
	 */
	private ImportMSAStundenbuchungenJobConfig konfig = new ImportMSAStundenbuchungenJobConfig();
	private ListTableModel<KonfigElement> konfigTableModel;
	
	@Override
	public Component getKonfigurationsGUI() {
		if (gui == null) {
			gui = new JScrollPane(getKonfigTable());
		}
		return gui;
	}
	
	private AscTable<KonfigElement> getKonfigTable() {
		if (konfigTable == null) {
			konfigTable = new GenericTableBuilder<KonfigElement>(new NullRRMHandler(), new NullTranslator())
					.restSpalte(1).model(getKonfigTableModel()).get();
		}
		return konfigTable;
	}
	
	private ListTableModel<KonfigElement> getKonfigTableModel() {
		if (konfigTableModel == null) {
			konfigTableModel = new ListTableModel<KonfigElement>();
			konfigTableModel.addColumn(new ColumnDelegate<>(FormattedString.class, "Name", new ColumnValue<KonfigElement>() {
				@Override
				public Object getValue(KonfigElement e) {
					return new FormattedString(e.getName(), null, null, null, 1);
				}
			}));
			konfigTableModel.addColumn(new ColumnDelegate<>(String.class, "Wert", new ColumnValue<KonfigElement>() {
				@Override
				public Object getValue(KonfigElement e) {
					// A failing getter yields null, so the cell shows empty instead of breaking
					// rendering.
					try {
						return e.getGetter().call();
					} catch (Exception e1) {
						return null;
					}
				}
			}, new ColumnValueSetter<KonfigElement>() {
				@Override
				public void setValue(KonfigElement e, Object newValue) {
					// A cleared cell reaches the row setter as "" rather than null.
					e.getSetter().set(newValue !=null ? newValue.toString() : "");
					try {
						// This runs only after the row setter has returned; if the setter throws,
						// no change is published.
						fireEinstellungChanged(konfig.getXML());
					} catch (JAXBException e1) {
						log.error("Error Setting XML Configuration", e1);
					}
				}
			}));
			
			konfigTableModel.add(new KonfigElement("Import-Datei", () -> konfig.getImportFileName(), 
					s -> konfig.setImportFileName(s)));
			// Integer.valueOf throws NumberFormatException for text such as "abc" or "". Such
			// input therefore leaves monateVergangenheit unchanged and, because of the order in
			// setValue, publishes nothing.
			konfigTableModel.add(new KonfigElement("Monate in der Vergangenheit", 
					() -> "" + konfig.getMonateVergangenheit(), 
					s -> konfig.setMonateVergangenheit(Integer.valueOf(s))));
		}
		return konfigTableModel;
	}

	@Override
	public String getKonfigurationsJobName() {
		// The job's fully qualified class name ties this panel to that job.
		return ImportMSAStundenbuchungenJob.class.getName();
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		// This local variable shadows the field. When fromXML returns null, nothing is replaced
		// and the table keeps showing the previous settings.
		ImportMSAStundenbuchungenJobConfig konfig = ImportMSAStundenbuchungenJobConfig.fromXML(einstellungen);
		if (konfig != null) {
			this.konfig = konfig;
			// The model rows are not recreated, so this refresh is what makes the Wert column
			// re-read its values from the new config.
			getKonfigTableModel().fireTableDataChanged();
		}
		
	}

}
