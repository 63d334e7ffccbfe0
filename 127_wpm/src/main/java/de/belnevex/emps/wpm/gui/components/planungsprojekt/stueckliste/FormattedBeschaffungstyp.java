/*
 * Wraps a Beschaffungstyp, together with foreground and background colours and an optional
 * justification, as a FormattedValue for table cells and combo boxes. The three inner classes
 * display such values by name: a table renderer and a list renderer let their base class style the
 * cell and then overwrite the label text through getLabel, and a combo box model shows the name
 * passed through a Translator. The renderers show the raw name while the model shows the
 * translated one. The inner classes are not static, so each instance needs an enclosing
 * FormattedBeschaffungstyp.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.msm.wpm.Beschaffungstyp;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

public class FormattedBeschaffungstyp extends FormattedValue  {
	private static final long serialVersionUID = -2659746101629096872L;

	/**
	 * Wrapped procurement type returned by getTheObject; the constructors accept it as given.
	 */
	private final Beschaffungstyp value;
	
	public FormattedBeschaffungstyp(Beschaffungstyp value, Color foreGround, Color backGround) {
		super(foreGround, backGround);
		this.value = value;
	}
	
	public FormattedBeschaffungstyp(Beschaffungstyp value, Integer justification, Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value = value;
	}
	
	@Override
	public Beschaffungstyp getTheObject() {
		return value;
	}
	
	public final class FormattedBeschaffungstypTableRenderer extends FormattedValueRenderer {
		public FormattedBeschaffungstypTableRenderer(TableCellRendererWithAlignment targetRenderer) {
			super(targetRenderer);
		}
		
		@Override
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// The base renderer runs first so that colours and selection come from it; a component
			// that is not a JLabel is returned without a name.
			final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (!(component instanceof JLabel)) {
				return component;
			}
			final JLabel label = getLabel(value, component);
			return label;
		}
	}
	
	public final class FormattedBeschaffungstypComboBoxRenderer extends AscListCellRenderer {
		private static final long serialVersionUID = 1L;
		public FormattedBeschaffungstypComboBoxRenderer (JComboBox<?> comboBox){
			super(comboBox);
		}
		
		@Override
		public Component getListCellRendererComponent(
				JList list, 
				Object value, 
				int index, 
				boolean isSelected,
	            boolean cellHasFocus){
			// Same steps as the table renderer: base styling first, then only a JLabel gets the
			// name as its text.
			final Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (!(component instanceof JLabel)) {
				return component;
			}
			final JLabel label = getLabel(value, component);
			return label;
		}
	}
	
	/**
	 * Unwraps a FormattedBeschaffungstyp, then uses the name of a Beschaffungstyp; any other
	 * value, including null, sets empty text, which replaces whatever text the base renderer had
	 * set.
	 */
	private JLabel getLabel(Object value, Component component){
		String name = "";
		Object objekt = value;
		
		if (objekt instanceof FormattedBeschaffungstyp) {
			objekt = ((FormattedBeschaffungstyp) objekt).getTheObject();
		}
		
		if (objekt instanceof Beschaffungstyp) {
			Beschaffungstyp m = (Beschaffungstyp)objekt;
			name = m.getName();
		}
		
		// Both callers check for JLabel before calling, so this cast holds.
		final JLabel label = (JLabel)component;
		label.setText(name);
		return label;
	}
	
	public final class FormattedBeschaffungstypComboBoxModel extends ListComboBoxModel<Object>{
		private static final long serialVersionUID = 1L;
		private final Translator translator;
		
		public FormattedBeschaffungstypComboBoxModel(Object[] items, Translator translator) {
			super(items);
			this.translator = translator;
		}
		
		private String translate(String key){
			return translator.translate(key);
		}
		
		@Override
		protected String getDisplayStringForItem(Object items){
			Object objekt = items;

			if (objekt instanceof FormattedBeschaffungstyp) {
				objekt = ((FormattedBeschaffungstyp) objekt).getTheObject();
			}
			
			if (objekt instanceof Beschaffungstyp) {
				Beschaffungstyp m = (Beschaffungstyp)objekt;
				// The type's name is used as the translation key.
				return translate(m.getName());
			}
			
			return super.getDisplayStringForItem(objekt);
		}
	}
}
