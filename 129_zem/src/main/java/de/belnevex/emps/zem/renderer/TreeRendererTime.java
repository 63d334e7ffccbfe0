/*
 * Renders nodes of the time-model tree, whose SimpleTreeNode user data carries the represented
 * object's class name and a map of extra values. An icon is chosen from the node's icon-key
 * suffix. For daily, week and working-time models that icon is wrapped in a ZEMIcon flagged with
 * usage, and for daily models also with check status. Those nodes also get an HTML tooltip ending
 * with a translated note on whether the model is in use. Dummy nodes get only the plain icon.
 */
package de.belnevex.emps.zem.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.ZEMIcon;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelTime;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class TreeRendererTime extends SimpleTreeCellRenderer {

	private MeisGraphic graphic = null;

	private final Translator dict;

	public TreeRendererTime(LauncherInterface launcher) {
		super(launcher.getDataserver(), launcher.getGraphic(), null);
		this.graphic = launcher.getGraphic();

		dict = launcher.getTranslator();
	}


	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		// Base rendering runs first. Icon and tooltip are replaced only for the handled classes;
		// nodes with another or no class name keep what the base renderer set.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	
		SimpleTreeNode node = (SimpleTreeNode) value;
		Icon icon = null;
		String iconKey = node.getTreeNodeIconKey();
		// Suffix checks run in order and the first match wins. A null key, or one with none of the
		// listed suffixes, falls through to a lookup by the whole key.
		if (iconKey != null && iconKey.endsWith("aussendienst")) {
			icon = graphic.getIconsForNavigation().getCalendar();
		}
		else if (iconKey != null && iconKey.endsWith("daily")) {
			icon = graphic.getIconsForNavigation().getCalendar2();
		}
		else if (iconKey != null && iconKey.endsWith("week")) {
			icon = graphic.getIconsForNavigation().getCalendar_Week();
		}
		else if (iconKey != null && iconKey.endsWith("arbeit")) {
			icon = graphic.getIconsForNavigation().getCalendar_Month();
		}
		else if (iconKey != null && iconKey.endsWith("alle")) {
			icon = graphic.getIconsForNavigation().getCalendar_Year();
		}
		else {
			icon = graphic.getIconByName(iconKey);
		}

		// The user data must be a map. Its object-class entry holds a canonical class name, which
		// is compared as a string against the handled model classes.
		Map<Integer, Object> map = (Map) node.getUserData();
		String objectClass = (String) map.get(SimpleTreeNode.KEY.OBJECT_CLASS);
		if (objectClass != null) {
			if (objectClass.equals(TreeModelTime.DummyTime.class.getCanonicalName())) {
				this.setIcon(icon);
			}
			else if (objectClass.equals(Dailymodel.class.getCanonicalName())) {
				// Daily nodes need NAME, GEPRUEFT and VERWENDET in the miscellaneous map. The two
				// Boolean entries are unboxed, so they must be present. The chosen icon must be an
				// ImageIcon for the ZEMIcon wrapper.
				Map<TreeModelTime.KEY, Object> sonstigeMap = (Map<TreeModelTime.KEY, Object>) map
						.get(SimpleTreeNode.KEY.MISCELLANEOUS);
				String name = (String) sonstigeMap.get(TreeModelTime.KEY.NAME);
				boolean geprueft = (Boolean) sonstigeMap.get(TreeModelTime.KEY.GEPRUEFT);
				String geprueftText = (String) sonstigeMap.get(TreeModelTime.KEY.GEPRUEFT_TEXT);
				boolean verwendet = (Boolean) sonstigeMap.get(TreeModelTime.KEY.VERWENDET);
				ZEMIcon zemIcon = new ZEMIcon((ImageIcon) icon, true, verwendet, true, geprueft);

				String toolTipText = null;
				// The checked wording depends on the check text being present, not on the GEPRUEFT
				// flag, which only feeds the icon. With the untranslated pattern, name "Früh" and
				// text "ok" give "Das Tagesmodell <strong>Früh</strong> wurde geprüft <hr>ok"
				// before the usage note is appended.
				if (geprueftText != null) {
					toolTipText = String.format(
							dict.translate("Das Tagesmodell %1$s wurde geprüft %2$s"),
							"<strong>" + name + "</strong>", "<hr>" + geprueftText);
				}
				if (toolTipText == null) {
					toolTipText = String.format(
							dict.translate("Das Tagesmodell %1$s wurde nicht geprüft"),
							"<strong>" + name + "</strong>");
				}
				if (verwendet) {
					toolTipText += "<hr>" + dict.translate("Das Modell wird verwendet");
				}
				else {
					toolTipText += "<hr>" + dict.translate("Das Modell wird nicht verwendet");
				}
				this.setIcon(zemIcon);
				this.setToolTipText("<html>" + toolTipText + "</html>");
			}
			else if (objectClass.equals(Weekmodel.class.getCanonicalName())) {
				Map<TreeModelTime.KEY, Object> sonstigeMap = (Map<TreeModelTime.KEY, Object>) map
						.get(SimpleTreeNode.KEY.MISCELLANEOUS);
				String objectTooltip = (String) sonstigeMap
						.get(TreeModelTime.KEY.OBJECT_TOOLTIP);
				boolean verwendet = (Boolean) sonstigeMap.get(TreeModelTime.KEY.VERWENDET);
				// Week icons carry only the usage flag; the last two ZEMIcon flags stay false.
				ZEMIcon zemIcon = new ZEMIcon((ImageIcon) icon, true, verwendet, false, false);
				String toolTipText = objectTooltip;
				// The stored tooltip, which must be present, may already be wrapped in html tags.
				// The first opening and first closing tag are removed so the result gets a single
				// outer pair. For example, "<html>KW-Modell</html>" becomes
				// "<html>KW-Modell<hr>Das Modell wird verwendet</html>".
				toolTipText = toolTipText.replaceFirst("<html>", "").replaceFirst("</html>", "");
				if (verwendet) {
					toolTipText = toolTipText + "<hr>" + dict.translate("Das Modell wird verwendet");
				}
				else {
					toolTipText = toolTipText + "<hr>" + dict.translate("Das Modell wird nicht verwendet");
				}
				this.setIcon(zemIcon);
				this.setToolTipText("<html>" + toolTipText + "</html>");
			}
			else if (objectClass.equals(Workingtimemodel.class.getCanonicalName())) {
				Map<TreeModelTime.KEY, Object> sonstigeMap = (Map<TreeModelTime.KEY, Object>) map
						.get(SimpleTreeNode.KEY.MISCELLANEOUS);
				String objectTooltip = (String) sonstigeMap
						.get(TreeModelTime.KEY.OBJECT_TOOLTIP);
				boolean verwendet = (Boolean) sonstigeMap.get(TreeModelTime.KEY.VERWENDET);
				// Same handling as the week branch, with the same required OBJECT_TOOLTIP and
				// VERWENDET entries and only the usage flag on the icon.
				ZEMIcon zemIcon = new ZEMIcon((ImageIcon) icon, true, verwendet, false, false);
				String toolTipText = objectTooltip;
				toolTipText = toolTipText.replaceFirst("<html>", "").replaceFirst("</html>", "");
				if (verwendet) {
					toolTipText = toolTipText + "<hr>" + dict.translate("Das Modell wird verwendet");
				}
				else {
					toolTipText = toolTipText + "<hr>" + dict.translate("Das Modell wird nicht verwendet");
				}
				this.setIcon(zemIcon);
				this.setToolTipText("<html>" + toolTipText + "</html>");
			}
		}
		return this;
	}
}
