/*
 * Wraps a Company, with colours and an optional justification, as a FormattedValue, and supplies a
 * table cell editor that edits the company through a SearchCompanyPanel. The editor unwraps the
 * cell value, passes its string form to the base editor, then loads the Company into the panel;
 * the value it returns is whatever the panel holds, so the table receives a bare Company rather
 * than a FormattedLieferant.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class FormattedLieferant extends FormattedValue  {
	private static final long serialVersionUID = 2450970466077665941L;

	private final Company value;
	
	public FormattedLieferant(Company value, Color foreGround, Color backGround) {
		super(foreGround, backGround);
		this.value = value;
	}
	
	public FormattedLieferant(Company value, Integer justification, Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value = value;
	}
	
	@Override
	public Company getTheObject() {
		return value;
	}
	
	public final class FormattedLieferantEditor extends FormattedValueEditor<Company> {
		private static final long serialVersionUID = 1L;
		private final SearchCompanyPanel searchCompanyPanel;
		
		public FormattedLieferantEditor(SearchCompanyPanel component) {
			super(component);
			this.searchCompanyPanel = component;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			
			if (value instanceof FormattedLieferant) {
				// Unwrapped so that the cast to Company further down works on the company itself.
				value = ((FormattedLieferant)value).getTheObject();
			}
			
			// The base editor gets the company's string form, or null for an empty cell.
			final Component component = super.getTableCellEditorComponent(table, (value == null ? null : value.toString()), isSelected, row, column);
			
			if (component instanceof SearchCompanyPanel){
				SearchCompanyPanel companyPanel = (SearchCompanyPanel)component;
				// Loads the current supplier so the search panel opens on it; a null cell clears
				// the panel.
				companyPanel.setObject((Company)value);
				return companyPanel;
			}
			return component;
		}

		@Override
		public Object getCellEditorValue() {
			// Reads from the panel given to the constructor, not from the component returned
			// above.
			return searchCompanyPanel.getObject();
		}

	}
}
