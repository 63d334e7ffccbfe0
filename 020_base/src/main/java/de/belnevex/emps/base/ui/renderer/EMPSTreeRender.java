/*
 * Base class for tree cell renderers that takes the colours and graphics from the launcher once,
 * at construction. Each render call clears the text, tooltip and icon and sets fixed white/black
 * and light-grey/black colours, so subclasses fill in a blank label. It also makes grey disabled
 * versions of icons and caches them per icon instance.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public abstract class EMPSTreeRender  extends DefaultTreeCellRenderer {
	protected LauncherInterface launcher;
	protected Colors colors;
	protected MeisGraphic graphic;

	public EMPSTreeRender(LauncherInterface launcher){
		this.launcher = launcher;
		this.colors = launcher.getColors();
		this.graphic = launcher.getGraphic();
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Calls super first so the selection and focus state is applied, then clears what super
		// set from the value.
		super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
		setText(null);
		setToolTipText(null);
		setIcon(null);		
		setBackgroundNonSelectionColor(Color.WHITE); 
		setTextNonSelectionColor(Color.BLACK);
		setBackgroundSelectionColor(Color.LIGHT_GRAY); 
		setTextSelectionColor(Color.BLACK); 
		return this;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}
	
	
	/**
	 * einmal erzeugte disabledIcons werden ge'chached
	 */
	private final Map<Icon, Icon> disabledIcons = new HashMap<Icon, Icon>();
	
	@Override
    public Icon getDisabledIcon() {
        // Without an icon, the disabled icon from super is used. Otherwise the icon is painted
        // into an ARGB image of its size and greyed. The result is cached per icon object and
        // never removed from the cache. An icon with zero width or height makes BufferedImage
        // throw.
        Icon icon = super.getDisabledIcon();
        Icon myIcon = getIcon();
        if (myIcon != null) {
            icon = disabledIcons.get(myIcon);
            if (icon == null) {
                BufferedImage img = new BufferedImage(myIcon.getIconWidth(), myIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
                myIcon.paintIcon(null, img.getGraphics(), 0, 0);
                icon = new ImageIcon(GrayFilter.createDisabledImage(img));
                disabledIcons.put(myIcon, icon);
            }
        }

        return icon;
    }
}
