/*
 * Draws each node of a tooltip tree whose values are JDOM elements, built from the XML that
 * JTreeToolTip produces. The label starts with the decoded name attribute in bold HTML. It can be
 * followed by the remaining hours and a start–end range, each switched on by its own flag
 * attribute. The icon comes from the icon attribute via the launcher's graphic. Values that are
 * not elements keep the default rendering.
 */
package de.belnevex.emps.base.ui.mab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToolTipTreeRenderer extends DefaultTreeCellRenderer implements UIKonstanten 
{
	private static final Logger log = LoggerFactory.getLogger(ToolTipTreeRenderer.class);

    private final MeisGraphic graphic;
    
    private static final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
    
    private final Translator dict;
    
    
    public ToolTipTreeRenderer(LauncherInterface launcherInterface)
    {
    	graphic = launcherInterface.getGraphic();
    	dict = launcherInterface.getTranslator();
    }

    /**
     * Renders a tooltip tree node from its XML element: name, icon and optionally
     * the runtime and the hours still to be performed.
     * 
     * @param tree The JTree this renderer will be used in.
     * @param value The current value of the cell.
     * @param selected <code>true</code> if the cell is currently selected
     * @param expanded <code>true</code> if its sub nodes will be shown
     * @param leaf <code>true</code> if the value will be rendered as a leaf node
     * @param row The current row.
     * @param hasFocus <code>true</code> if the tree has current focus
     */
    public Component getTreeCellRendererComponent(JTree 	tree, 
  	      								  		  Object 	value,
  										  		  boolean 	selected, 
  										  		  boolean 	expanded,
  										  		  boolean 	leaf, 
  										  		  int 		row, 
  										  		  boolean 	hasFocus)
    {
    	// DefaultTreeCellRenderer returns itself, so c is this renderer, and the setters below
    	// change the component that gets returned.
    	Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    	
    	// Opaque so the background is actually painted. Unselected rows take the tree's background
    	// rather than the renderer's default.
    	setOpaque(true);
    	
    	if ( ! selected ) {
    		setBackground(tree.getBackground());
    	}
    	
    	if (value instanceof Element) {
    		
    		Element node = (Element) value;
    		
    		
    		String name = node.getAttributeValue("name");
    		
    		// Reverses the encode applied when the tooltip XML was built.
    		name = JTreeToolTip.decode(name);
    		
    		setText(name);
    		
    		
    		String iconKey = node.getAttributeValue("icon");
    		
    		
    		try {
    			
    			String zeigeLaufzeitenAsString = node.getAttributeValue("zeigeLaufzeiten");
    			// Boolean.valueOf gives false for a missing attribute, so nodes without the flag
    			// show no runtime.
    			boolean zeigeLaufzeiten = Boolean.valueOf(zeigeLaufzeitenAsString);
    		
				String laufzeit = "";    		
    		
				if(zeigeLaufzeiten){
					
					String startDateAsString = node.getAttributeValue("start");
					
					Date start = null;
					Date end = null;
					
					if(startDateAsString != null && startDateAsString != ""){
						start = new Date(Long.parseLong(startDateAsString));
					}
					
					String endDateAsString = node.getAttributeValue("end");
					if(endDateAsString != null && endDateAsString != ""){
						end = new Date(Long.parseLong(endDateAsString));
					}
	    			
					// A missing start or end is shown as the translated "offen". Example: start
					// present and end absent gives "<date> - offen".
					laufzeit = (start!= null ? df.format(start) : dict.translate("offen")) + " - " + (end!= null ? df.format(end) : dict.translate("offen"));
				}
    			

    			String zeigeNochZuLeistenAsString = node.getAttributeValue("zeigeNochZuLeisten");
    			boolean zeigeNochZuLeisten = Boolean.valueOf(zeigeNochZuLeistenAsString);
    			
    			String nochZuLeisten = "";
    			
				if(zeigeNochZuLeisten){
					// The hours line needs room for two lines, so the row height is raised to 34
					// pixels. JTree row height applies to every row of the tree.
					tree.setRowHeight(34);
					
					String nochZuLeistenAsString = node.getAttributeValue("nochZuLeisten");
					
					
					
					if(nochZuLeistenAsString != null && nochZuLeistenAsString != ""){
			    		Duration d = new Duration(Long.parseLong(nochZuLeistenAsString), true);
			    		String limitAsString = node.getAttributeValue("limit");
			    		boolean limit = Boolean.valueOf(limitAsString);

						String clazzString = node.getAttributeValue("class");
			    		// For project elements, hours are shown only when limit is set and the
			    		// remaining duration is zero or negative, and then always in black. Other
			    		// node classes always show them, black when limited and grey otherwise.
			    		if(ProjektElement.class.getCanonicalName().equals(clazzString) ){
			    			if(limit && ( d.equals(Duration.ZERO_DURATION) || d.lessThan(Duration.ZERO_DURATION)) ){
					    		nochZuLeisten = (limit ? "<font color=\"#000000\">" :"<font color=\"#848484\">")  + d + "</font> " + dict.translate("noch zu leisten");
					    	}
			    		}
			    		else{
			    			nochZuLeisten = (limit ? "<font color=\"#000000\">" :"<font color=\"#848484\">")  + d + "</font> " + dict.translate("noch zu leisten");
			    		}
			    		
					}
		    		
				}

				
				// Assembles the HTML label: bold name, then a space and the hours when requested.
				// A line break follows when both parts are shown; otherwise a single space goes
				// before the runtime. Example: both flags true gives "<b>Name</b> hours<br>start -
				// end".
				setText("<html><b>"+getText()+"</b>" + (zeigeNochZuLeisten ? " " + nochZuLeisten: "" )+ (zeigeNochZuLeisten && zeigeLaufzeiten ? "<br>" :"") +  (!zeigeNochZuLeisten && zeigeLaufzeiten? " ":"") + (zeigeLaufzeiten ? laufzeit: "" ) + "</html>");
				
			} catch (NumberFormatException e) {
				log.error("Caught Exception", e);
			}
    		
    		// Without an icon attribute, the superclass's default icon stays.
    		if (iconKey != null) {
        		JxImageIcon icon = graphic.getIconByName(iconKey);		        	
        		setIcon(icon);
    		} 
    	    		
    	}
    	
    	return c;
    }
       
}
