/*
 * Lists the names of XML export filters as translated labels, one per row, inside a titled border.
 * setFilter rebuilds the panel from scratch on each call and gives each label the panel's own
 * module image id. That id must be set before setFilter for the labels to carry it.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportfilter;
import de.belnevex.images.ui.MeisGraphic;

import java.util.List;

import javax.swing.BorderFactory;

public class FilterPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final RRMHandler rrmHandler;

	public FilterPanel(String titel, MeisGraphic graphic, Translator translator, RRMHandler rrmHandler) {
		super(rrmHandler);
		this.translator = translator;
		this.rrmHandler = rrmHandler;
		this.setBorder(BorderFactory.createTitledBorder(titel));
	}

	public void setFilter(List<XmlExportfilter> filterList) {
		removeAll();

		if (filterList != null && !filterList.isEmpty()) {
			// je Filter eine Zeile fuer das Label und eine Abstandszeile
			int rows = filterList.size() * 2;
			// For example, three filters give six rows: PREFERRED at 0, 2 and 4 for labels, and
			// 3-pixel gaps at 1, 3 and 5. The row count is always even, so the paired write inside
			// the loop stays within the array.
			double row[] = new double[rows];
			for (int i = 0; i < rows; i++) {
				row[i] = TableLayout.PREFERRED;
				i++;
				row[i] = 3;
			}
			setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
					row } ));
			int i = 0;
			for (XmlExportfilter filter : filterList) {
				JMABLabel label = new JMABLabel(rrmHandler, translator.translate(filter.getName()));
				label.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
				// Advances twice per filter, so labels land on even rows and skip the gap rows.
				add(label, "0," + i++);
				i++;
			}
		} else {
			// For a null or empty list, a single row shows the "Keine Filter gesetzt" label.
			setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
					{ TableLayout.PREFERRED } } ));
			JMABLabel label = new JMABLabel(rrmHandler, translator.translate("Keine Filter gesetzt"));
			label.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			add(label, "0,0");
		}
		// Refreshes the panel after its children were replaced.
		updateUI();
	}
}
