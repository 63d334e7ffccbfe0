// Replacement for the maker's formula library class de.belnevex.base.formel.ui.beanWrapper.AscTableWrapper (not available): a table in a scroll pane, as one component for form designers.
package de.belnevex.base.formel.ui.beanWrapper;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.NullRRMHandler;

public class AscTableWrapper extends JPanel implements BeanWrapper {
	private static final long serialVersionUID = 1L;
	private final AscTable<Object> ascTable = new AscTable<>(new NullRRMHandler(), new NullTranslator(), new DefaultTableModel());

	public AscTableWrapper() {
		super(new BorderLayout());
		add(new JScrollPane(ascTable), BorderLayout.CENTER);
	}

	public AscTable<Object> getAscTable() {
		return ascTable;
	}
}
