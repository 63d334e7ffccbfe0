/*
 * Wraps a Fertigstellungsstatus so it can sit in table cells and combo boxes, and supplies the
 * matching Swing pieces as inner classes. The table renderer and the combo box renderer both let
 * their superclass build the component first and then, if it is a JLabel, rewrite it through the
 * shared getLabel: the status name becomes the text and its description the tooltip. The combo box
 * model returns translated names and descriptions. The renderers and the model accept either a
 * bare Fertigstellungsstatus or this wrapper and unwrap the wrapper first. Being non-static inner
 * classes, they can only be created through an instance of the outer class.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

public class FormattedFertigstellungsstatus extends FormattedValue {
	private static final long serialVersionUID = -2659746101629096872L;

	/**
	 * May be null; getLabel then shows empty text and an empty tooltip.
	 */
	final private Fertigstellungsstatus value;

    public FormattedFertigstellungsstatus(Fertigstellungsstatus value, Color foreGround, Color backGround) {
        super(foreGround, backGround);

        this.value = value;
    }

    public FormattedFertigstellungsstatus(Fertigstellungsstatus value, Integer justification, Color foreGround, Color backGround) {
        super(justification, foreGround, backGround);
        
        this.value = value;
    }

    @Override
    public Fertigstellungsstatus getTheObject() {
        return value;
    }

    public final class FormattedFertigstellungsstatusTableRenderer extends FormattedValueRenderer {
        public FormattedFertigstellungsstatusTableRenderer(TableCellRendererWithAlignment targetRenderer) {
            super(targetRenderer);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int col) {
            Component c = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, col);

            // Components that are not labels are returned untouched, because getLabel casts to
            // JLabel.
            if (!(c instanceof JLabel)) {
                return c;
            }
            
            JLabel label = getLabel( obj, c );
            return label;
        }
    }

    public final class FormattedFertigstellungsstatusComboBoxRenderer extends AscListCellRenderer {
		private static final long serialVersionUID = 1L;

		public FormattedFertigstellungsstatusComboBoxRenderer(JComboBox<?> comboBox) {
            super( comboBox );
        }

        @Override
        public Component getListCellRendererComponent(JList values, Object obj, int row, boolean isSel, boolean cellHasFocus) {
            Component c = super.getListCellRendererComponent(values, obj, row, isSel, cellHasFocus);
            
            // Same guard as the table renderer, so the JLabel cast in getLabel cannot fail.
            if ( (c instanceof JLabel) == false ) {
                return c;
            }
            
            JLabel label = getLabel( obj, c );
            return label;
        }
    }

    /**
     * Name and description start empty, so any value that is not a status, including null or a
     * wrapper around null, sets empty text and an empty tooltip.
     */
    private JLabel getLabel( Object obj, Component c ) {
        String name = "";
        String beschreibung = "";
        
        // Unwrapping first lets the following instanceof check handle both the wrapper and the
        // bare status.
        if ( obj instanceof FormattedFertigstellungsstatus ) {
            obj = ((FormattedFertigstellungsstatus)obj).getTheObject();
        }
        
        if(obj instanceof Fertigstellungsstatus) {
            Fertigstellungsstatus werkzeugeinzelteilStatus = (Fertigstellungsstatus) obj;
            name = werkzeugeinzelteilStatus.getName();
            beschreibung = werkzeugeinzelteilStatus.getBeschreibung();
        }
        
        // Relies on the callers' instanceof check; the same component is changed and returned, not
        // copied.
        JLabel label = (JLabel)c;
        label.setText(name);
        label.setToolTipText(beschreibung);
        
        return label;
    }

    @SuppressWarnings("unchecked")
	public final class FormattedFertigstellungsstatusComboBoxModel extends ListComboBoxModel<Object> {
		private static final long serialVersionUID = 1L;
		
		private final Translator translator;
        
        public FormattedFertigstellungsstatusComboBoxModel(Object[] data, Translator translator) {
            super(data);
            this.translator = translator;
        }

        /**
         * Delegates to the Translator given at construction; a null translator throws
         * NullPointerException on first use.
         */
        private String translate(String element){
            return translator.translate(element);
        }
        
        @Override
        protected String getDisplayStringForItem( Object item ) {
            if (item instanceof FormattedFertigstellungsstatus)
                item = ((FormattedFertigstellungsstatus) item).getTheObject();
            
            if (item instanceof Fertigstellungsstatus) {
                return translate( ((Fertigstellungsstatus)item).getName() );
            }

            return super.getDisplayStringForItem(item);
        }

        /**
         * Status items get their translated description as tooltip; other items get the superclass
         * display string.
         */
        protected String getTooltipForItem( Object item ) {
            if (item instanceof FormattedFertigstellungsstatus)
                item = ((FormattedFertigstellungsstatus) item).getTheObject();
            
            if (item instanceof Fertigstellungsstatus) {
                return translate( ((Fertigstellungsstatus)item).getBeschreibung() );
            }

            return super.getDisplayStringForItem(item);
        }
    }
}
