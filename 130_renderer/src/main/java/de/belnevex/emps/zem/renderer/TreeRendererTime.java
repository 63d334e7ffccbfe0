/*
 * Renders nodes of a time-model tree that wraps each entry in a SimpleTreeNode. It first picks a
 * base icon from the suffix of the node's icon key. It then reads the node's user data to find the
 * class of the wrapped object. Daily, week and working time models get a ZEMIcon built from that
 * base icon, plus an HTML tooltip that ends with whether the model is used. Every value passed in
 * must be a SimpleTreeNode.
 */
package de.belnevex.emps.zem.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.ZEMIcon;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelTime;

import java.awt.Component;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class TreeRendererTime extends SimpleTreeCellRenderer{
    private MeisGraphic graphic = null;
    final private Translator dict;
	public TreeRendererTime(LauncherInterface launcher)
	{
		super(launcher.getDataserver(),launcher.getGraphic(), null);
		graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
	}

    @Override
    public Component getTreeCellRendererComponent(JTree tree,Object value,boolean selected,boolean expanded,boolean leaf,int row,boolean hasFocus) {
        super.getTreeCellRendererComponent(tree,value,selected,expanded,leaf,row,hasFocus);
        SimpleTreeNode node = (SimpleTreeNode) value;
        
        String iconKey = node.getTreeNodeIconKey();
        
        Icon icon;
        // The suffixes are tested in order and the first match wins. For example, "x_week" gets
        // the week calendar, and a null key skips every branch.
        if(iconKey != null && iconKey.endsWith("aussendienst"))
        {
            icon = graphic.getIconsForNavigation().getCalendar();
        }
        else if(iconKey != null && iconKey.endsWith("daily"))
        {
            icon = graphic.getIconsForNavigation().getCalendar2();
        }
        else if(iconKey != null && iconKey.endsWith("week"))
        {
            icon = graphic.getIconsForNavigation().getCalendar_Week();
        }
        else if(iconKey != null && iconKey.endsWith("arbeit"))
        {
            icon = graphic.getIconsForNavigation().getCalendar_Month();
        }
        else if(iconKey != null && iconKey.endsWith("alle"))
        {
            icon = graphic.getIconsForNavigation().getCalendar_Year();
        } else
        {
            // Any key without a known suffix, including null, is resolved by name through the
            // graphic.
            icon = graphic.getIconByName(iconKey);
        }

        Map<Integer, Object> map = node.getUserData();
        // OBJECT_CLASS holds a Class. When it is absent, only the base renderer's text and icon
        // apply.
        Class<?> objectClass = (Class<?>) (map.get(SimpleTreeNode.KEY.OBJECT_CLASS));
        
        if(objectClass != null)
        {
            if(objectClass.equals(TreeModelTime.DummyTime.class))
            {
                // Placeholder time nodes only get the suffix-based icon and no tooltip.
                setIcon(icon);
            }
            else if(objectClass.equals(Dailymodel.class))
            {
                @SuppressWarnings("unchecked")
                Map<TreeModelTime.KEY, Object> sonstigeMap = (Map<TreeModelTime.KEY, Object>) map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
                String name = (String) sonstigeMap.get(TreeModelTime.KEY.NAME);
                // These are unboxed Booleans, so GEPRUEFT and VERWENDET must be present in the
                // miscellaneous map.
                boolean geprueft = (Boolean) sonstigeMap.get(TreeModelTime.KEY.GEPRUEFT);
                String geprueftText = (String) sonstigeMap.get(TreeModelTime.KEY.GEPRUEFT_TEXT);
                boolean verwendet = (Boolean) sonstigeMap.get(TreeModelTime.KEY.VERWENDET);
                
                // The cast requires the suffix-based icon to be an ImageIcon. The geprueft flag
                // only drives this icon, not the tooltip text.
                ZEMIcon icon1 = new ZEMIcon((ImageIcon)icon, true, verwendet, true, geprueft);
                String toolTipText = null;
		// Whether the tooltip says checked depends on whether a check text exists, not on the
		// geprueft flag.
		if(geprueftText != null)
                {
                    toolTipText = String.format(dict.translate("Das Tagesmodell %1$s wurde geprüft %2$s"), "<strong>" + name + "</strong>", "<hr>" + geprueftText);
                }
                if(toolTipText==null) {
                	toolTipText = String.format(dict.translate("Das Tagesmodell %1$s wurde nicht geprüft"), "<strong>" + name + "</strong>");
                }
                
                // The used or unused line is appended after an hr separator, and the whole text is
                // wrapped in one html tag below.
                if(verwendet)
                {
                    toolTipText += "<hr>" + dict.translate("Das Modell wird verwendet");
                }
                else
                {
                    toolTipText += "<hr>" + dict.translate("Das Modell wird nicht verwendet");
                }
                
                setIcon(icon1);
                setToolTipText("<html>" + toolTipText + "</html>");
            }
            else if(objectClass.equals(Weekmodel.class))
            {
                @SuppressWarnings("unchecked")
                Map<TreeModelTime.KEY, Object> sonstigeMap = (Map<TreeModelTime.KEY, Object>) map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
                String objectTooltip = (String) sonstigeMap.get(TreeModelTime.KEY.OBJECT_TOOLTIP);
                boolean verwendet = (Boolean) sonstigeMap.get(TreeModelTime.KEY.VERWENDET);

                ZEMIcon icon1 = new ZEMIcon((ImageIcon)icon, true, verwendet, false, false);
                String toolTipText = objectTooltip;
                // Strips the outer tags so the text can be wrapped again without nesting.
                // "<html>W</html>" becomes "W", then "W<hr>" plus the used line, then it is
                // wrapped in html.
                toolTipText = toolTipText.replaceFirst("<html>", "").replaceFirst("</html>", "");
                if(verwendet)
                {
                    toolTipText += "<hr>" + dict.translate("Das Modell wird verwendet");
                }
                else
                {
                    toolTipText += "<hr>" + dict.translate("Das Modell wird nicht verwendet");
                }
                
                setIcon(icon1);
                setToolTipText("<html>" + toolTipText + "</html>");
            }
            else if(objectClass.equals(Workingtimemodel.class))
            {
                @SuppressWarnings("unchecked")
                Map<TreeModelTime.KEY, Object> sonstigeMap = (Map<TreeModelTime.KEY, Object>) map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
                String objectTooltip = (String) sonstigeMap.get(TreeModelTime.KEY.OBJECT_TOOLTIP);
                boolean verwendet = (Boolean) sonstigeMap.get(TreeModelTime.KEY.VERWENDET);

                // Working time models are built the same way as week models: a used-flag icon
                // without a check mark, and the stored tooltip with the used line appended.
                ZEMIcon icon1 = new ZEMIcon((ImageIcon)icon, true, verwendet, false, false);
                String toolTipText = objectTooltip;
                toolTipText = toolTipText.replaceFirst("<html>", "").replaceFirst("</html>", "");
                if(verwendet)
                {
                    toolTipText += "<hr>" + dict.translate("Das Modell wird verwendet");
                }
                else
                {
                    toolTipText += "<hr>" + dict.translate("Das Modell wird nicht verwendet");
                }
                
                setIcon(icon1);
                setToolTipText("<html>" + toolTipText + "</html>");
            }
        }
        return this;
    }
}
