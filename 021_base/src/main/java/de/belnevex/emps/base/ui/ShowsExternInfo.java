/*
 * Contract for components that show an info icon for external data, with a tooltip and shared
 * icons loaded from resources next to this type.
 */
package de.belnevex.emps.base.ui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface ShowsExternInfo {
	public final static Icon ICON_SAP = new ImageIcon(ShowsExternInfo.class.getResource("icons/sap.png"));
	public final static Icon ICON_EMPTY = new ImageIcon(ShowsExternInfo.class.getResource("icons/empty.png"));
	public final static Icon ICON_MEIS = new ImageIcon(ShowsExternInfo.class.getResource("icons/meis.png"));
	
	public void enableInfoIcon(final Icon icon, final Icon iconOverlayed);	
	public void setToolTipContent(Object content);
	public void disableInfoIcon();
}
