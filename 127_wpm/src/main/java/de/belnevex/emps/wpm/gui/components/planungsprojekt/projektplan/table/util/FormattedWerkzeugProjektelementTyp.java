/*
 * Wraps a WerkzeugProjektelementTyp for table cells and combo boxes, and supplies a table
 * renderer, a combo box renderer and a combo box model as inner classes. Both renderers let their
 * superclass build the component and then, if it is a JLabel, pass it to the shared getLabel,
 * which shows the type's name. The model returns the translated name for display. Wrapper and bare
 * type are both accepted because each path unwraps the wrapper first. As non-static inner classes
 * they need an instance of the outer class to be created.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

public class FormattedWerkzeugProjektelementTyp extends FormattedValue {
	private static final long serialVersionUID = -2659746101629096872L;

	/**
	 * May be null; getLabel then shows empty text.
	 */
	final private WerkzeugProjektelementTyp value;

    public FormattedWerkzeugProjektelementTyp(WerkzeugProjektelementTyp value, Color foreGround, Color backGround) {
        super(foreGround, backGround);

        this.value = value;
    }

    public FormattedWerkzeugProjektelementTyp(WerkzeugProjektelementTyp value, Integer justification, Color foreGround, Color backGround) {
        super(justification, foreGround, backGround);
        
        this.value = value;
    }

    @Override
    public WerkzeugProjektelementTyp getTheObject() {
        return value;
    }

    public final class FormattedWerkzeugProjektelementTypTableRenderer extends FormattedValueRenderer {
        public FormattedWerkzeugProjektelementTypTableRenderer(TableCellRendererWithAlignment targetRenderer) {
            super(targetRenderer);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int col) {
            Component c = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, col);

            // Only labels can be rewritten, because getLabel casts its component to JLabel.
            if (!(c instanceof JLabel)) {
                return c;
            }
            
            JLabel label = getLabel( obj, c );
            return label;
        }
    }

    public final class FormattedWerkzeugProjektelementTypComboBoxRenderer extends AscListCellRenderer {
		private static final long serialVersionUID = 1L;

		public FormattedWerkzeugProjektelementTypComboBoxRenderer(JComboBox<?> comboBox) {
            super( comboBox );
        }

        @Override
        public Component getListCellRendererComponent(JList values, Object obj, int row, boolean isSel, boolean cellHasFocus) {
            // The superclass builds the list cell first; only its text is replaced afterwards.
            Component c = super.getListCellRendererComponent(values, obj, row, isSel, cellHasFocus);
            
            if ( (c instanceof JLabel) == false ) {
                return c;
            }
            
            JLabel label = getLabel( obj, c );
            return label;
        }
    }

    /**
     * Unlike the getLabel of FormattedFertigstellungsstatus, this sets no tooltip, so any tooltip
     * already on the component stays.
     */
    private JLabel getLabel( Object obj, Component c ) {
        // Stays empty for null, for a wrapper around null and for any other type, so such values
        // clear the label text.
        String name = "";
        
        if ( obj instanceof FormattedWerkzeugProjektelementTyp ) {
            obj = ((FormattedWerkzeugProjektelementTyp)obj).getTheObject();
        }
        
        if(obj instanceof WerkzeugProjektelementTyp) {
            WerkzeugProjektelementTyp werkzeugeinzelteilTyp = (WerkzeugProjektelementTyp) obj;
            name = werkzeugeinzelteilTyp.getName();
        }
        
        // Safe only because both callers checked instanceof JLabel; the given component itself is
        // changed and returned.
        JLabel label = (JLabel)c;
        label.setText(name);
        
        return label;
    }

    @SuppressWarnings("unchecked")
	public final class FormattedWerkzeugProjektelementTypComboBoxModel extends ListComboBoxModel<Object> {
		private static final long serialVersionUID = 1L;
		
		private final Translator translator;
        
        public FormattedWerkzeugProjektelementTypComboBoxModel(Object[] data, Translator translator) {
            super(data);
            this.translator = translator;
        }

        /**
         * Uses the Translator from the constructor; a null translator throws NullPointerException
         * here.
         */
        private String translate(String element){
            return translator.translate(element);
        }
        
        @Override
        protected String getDisplayStringForItem( Object item ) {
            if (item instanceof FormattedWerkzeugProjektelementTyp)
                item = ((FormattedWerkzeugProjektelementTyp) item).getTheObject();
            
            if (item instanceof WerkzeugProjektelementTyp) {
                return translate( ((WerkzeugProjektelementTyp)item).getName() );
            }

            return super.getDisplayStringForItem(item);
        }
    }
}
