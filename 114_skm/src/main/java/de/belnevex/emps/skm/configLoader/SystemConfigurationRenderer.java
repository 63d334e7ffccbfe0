/*
 * Renders each list entry with one reused panel. For a SystemConfiguration the bold titled border
 * shows its name and last-modified date, and the label shows its description. Colors follow the
 * list's selection state.
 */
package de.belnevex.emps.skm.configLoader;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

public class SystemConfigurationRenderer extends JPanel implements ListCellRenderer {
	
	private final JLabel descriptionText;
	
	public SystemConfigurationRenderer() {
		descriptionText = new JLabel();
		TitledBorder border = BorderFactory.createTitledBorder(""); 
		border.setTitleFont( border.getTitleFont().deriveFont( Font.BOLD));
		this.setBorder( border );

		this.setLayout( new GridLayout( 1, 1 ));
		
		this.add( descriptionText );
	}

	/**
	 * MEDIUM date style in the default locale.
	 */
	private final DateFormat df = DateFormat.getDateInstance( DateFormat.MEDIUM );
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		TitledBorder border = (TitledBorder) getBorder();
		if( value instanceof SystemConfiguration){
			SystemConfiguration sc = (SystemConfiguration) value;
			if( isSelected ){
				setBackground( list.getSelectionBackground());
				setForeground( list.getSelectionForeground());
				border.setTitleColor( list.getSelectionForeground());
				descriptionText.setForeground( list.getSelectionForeground());
			} else {
				setBackground( list.getBackground());
				setForeground( list.getForeground());
				border.setTitleColor( list.getForeground());
				descriptionText.setForeground( list.getForeground());
			}
			// For example, name "Test" gives the title "Test, " followed by the medium-formatted
			// date.
			border.setTitle( sc.getName() + ", " + df.format( sc.getLastModified()));
			descriptionText.setText( sc.getDesc() );
		} else {
			// Other values, including null, appear as their string form ("null" for null) in both
			// title and label.
			border.setTitle( "" + value );
			descriptionText.setText( "" + value );
		}
		// The same panel instance is returned for every cell, so all its state must be set on each
		// call.
		return this;
	}

}
