/*
 * Renders table cells through a JxTableRenderer and adds to the result. For a JxTable it looks up
 * the Dailymodel of the row, sets a tooltip saying whether that model was checked and applies its
 * own selection colors. All changes are made on the component the delegate returns, so they sit on
 * top of the delegate's styling.
 */
package de.belnevex.emps.zem.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Dailymodel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableRenderer extends DefaultTableCellRenderer
{
    /**
     * Builds the base component for every cell. Its result is cast to JLabel, so it must always
     * return a JLabel.
     */
    private final JxTableRenderer jxTableRenderer;
    private JLabel label;
    final private Translator dict;
    
    public TableRenderer(LauncherInterface launcher, ModuleInterface moduleInterface )
    {
        dict = launcher.getTranslator();
        this.label = new JLabel();
        this.jxTableRenderer = new JxTableRenderer(launcher);
    }
    
    @SuppressWarnings("unchecked") 
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {   
        // Reassigns the label field on every call, so the label built in the constructor is
        // replaced on the first rendered cell.
        label = (JLabel) jxTableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        if(table instanceof JxTable){
        	JxTable<Dailymodel> myTable = (JxTable<Dailymodel>) table;
        	
        	Dailymodel dailymodel = myTable.getObjectAtRow(row);

        	// The tooltip is set only when the row has a model and all three breaks are present.
        	// Otherwise the tooltip left by the delegate stays.
        	if(dailymodel != null && dailymodel.getBreak1() != null && dailymodel.getBreak2() != null && dailymodel.getBreak3() != null){
        		if(!dailymodel.getIsGeprueft()){
        			String str = String.format(dict.translate("<html>Das Tagesmodell <strong>%1$s</strong> wurde noch nicht geprüft</html>"), dailymodel.getName());
        			
        			label.setToolTipText(StringUtils.toolTipTextHMTL(str));;
        		}else{
        			String str =  String.format(dict.translate("<html>Das Tagesmodell <strong>%1$s</strong> wurde geprüft<hr> %2$s</html>"), dailymodel.getName(), dailymodel.getPruefText());
        			
        			label.setToolTipText(StringUtils.toolTipTextHMTL(str));;
        		}
        	}
        	
        	// Runs after the delegate, so the light gray background, black text and 1-5-1-5 inset
        	// border override the delegate's selection look.
        	if(isSelected){
        		label.setBackground(Color.LIGHT_GRAY);
        		label.setForeground(Color.BLACK);
        		label.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
        	}
        }
        
        return label;
    }
    

    
}
