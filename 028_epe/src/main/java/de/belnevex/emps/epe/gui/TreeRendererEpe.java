/*
 * Draws each node of the export tree as a label with a name, an optional tooltip and a 16x16 icon.
 * It handles two node kinds: exports, and links between an export and an XML template. Colours and
 * the graphics source are read once from the launcher in the constructor and reused for every
 * cell. Each call to getTreeCellRendererComponent reconfigures and returns this same component, so
 * background, foreground, border, text, tooltip and icon are all set on every path.
 */
package de.belnevex.emps.epe.gui;

import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportXmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTree;

public class TreeRendererEpe extends EMPSTreeRender {

	private static final long serialVersionUID = 8280882402448483107L;
	private final MeisGraphic meisGraphic;
	private final Color selectionForeground;
	private final Color selectionBackground;
	private final Color unSelectionBackground;
	private final Color unSelectionForeground;
	
	public TreeRendererEpe(LauncherInterface launcherInterface) {
		super(launcherInterface);
		
		this.meisGraphic = launcherInterface.getGraphic();
		this.selectionBackground = launcherInterface.getColors().getSelectedBackground();
		this.selectionForeground = launcherInterface.getColors().getSelectedForeground();
		this.unSelectionBackground = launcherInterface.getColors().getUnSelectedBackground();
		this.unSelectionForeground = launcherInterface.getColors().getUnSelectedForeground();
		
		// Opaque so that the per-cell background colour set in getTreeCellRendererComponent is
		// actually painted.
		setOpaque(true);
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		
		
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		String name = "";
		String beschreibung = "";
		JxImageIcon icon = null;
		// The question-mark icon is the fallback, kept only for node types that neither branch
		// below recognises.
		icon = meisGraphic.getIconsForAnything().getQuestion();
		if (value instanceof XmlExport) {
			name = ((XmlExport) value).getName();
			beschreibung = ((XmlExport) value).getBeschreibung();
			icon = meisGraphic.getIconsForAnything().getExport();
			// SA exports get the normal export icon lightened by eight brighter() steps, so they
			// look faded next to ordinary exports.
			if(((XmlExport) value).getIsSaExport()){
				icon = icon.brighter().brighter().brighter().brighter().brighter().brighter().brighter().brighter();
			}
		} else if(value instanceof XmlExportXmlVorlage) {
			XmlVorlage xmlVorlage = ((XmlExportXmlVorlage) value).getXmlVorlage();
			name = xmlVorlage.getName();
			beschreibung = xmlVorlage.getBeschreibung();
			icon = meisGraphic.getIconsForNavigation().getXml();
			// The link's export may be null; in that case the template icon is shown at normal
			// brightness.
			if(((XmlExportXmlVorlage) value).getXmlExport() != null &&((XmlExportXmlVorlage) value).getXmlExport().getIsSaExport()){
				icon = icon.brighter().brighter().brighter().brighter().brighter().brighter().brighter().brighter();
			}
		} else {
			// Unknown node types show this fixed text as both label and tooltip instead of
			// failing.
			name = "Das kennt der 'TreeRendererEpe' nicht!";
			beschreibung = "Das kennt der 'TreeRendererEpe' nicht!";
						
		}
		
		if(!selected){
			setBackground(unSelectionBackground);
			setForeground(unSelectionForeground);
			// Unselected cells get an empty 1,5,1,5 border, and selected cells a dark grey line
			// border built with the same four numbers.
			setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		} else {
			setBackground(selectionBackground);
			setForeground(selectionForeground);
			setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		}
		setText(name);
		// A null or empty description clears the tooltip, so a tooltip from a previously rendered
		// row does not carry over to this one.
		if(beschreibung!= null && !beschreibung.equalsIgnoreCase("")){
			setToolTipText(beschreibung);
		} else {
			setToolTipText(null);
		}
		if(icon!= null){
			setIcon(icon.scaleIcon16x16());
		} else {
			setIcon(null);
		}
		return this;
	}

}
