/*
 * Renders LAE tree nodes by taking the base renderer's output and then adjusting text, colour and
 * tooltip from the node's user data map. Nodes that carry a valid-from date show their hourly rate
 * followed by that date. Nodes that carry a valid-until date are greyed out and get an expiry
 * tooltip.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JTree;

public class LaeTreeRenderer extends SimpleTreeCellRenderer
{
	private final Translator translator;

	public LaeTreeRenderer(DataServer dataServer, final Translator translator, MeisGraphic mg)
	{
		super(dataServer, mg, null);
		this.translator = translator;
	}

	@Override
	@SuppressWarnings({ "rawtypes" })
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// Called first so that the overrides below replace the default text and colour for this
		// node.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value instanceof SimpleTreeNode)
		{
			SimpleTreeNode node = (SimpleTreeNode) value;
			Map userdata = node.getUserData();
			// user data keys: valid-from date, hourly rate and valid-until date
			Object obj = userdata.get(23509847);
			if (obj != null)
			{
				Object stdSatz = userdata.get(7978123);
				setText(FormatUtils.DECIMAL_MIT_NKS.format(stdSatz) + " - " + FormatUtils.DATE_FORMAT_DMY_SHORT.format(obj));
			}
			DateUtil gueltigBis = (DateUtil)userdata.get(70423954);
			// Any valid-until date counts as expired here. The tooltip inserts that date in the
			// short day-month-year format.
			if (gueltigBis != null)
			{
				setForeground(Color.gray);
				setToolTipText(String.format(translator.translate("<html>Die Kostenstellenzuordnung ist am %1s abgelaufen.<html>"), FormatUtils.DATE_FORMAT_DMY_SHORT.format(gueltigBis)));
			}
		}

		return this;
	}

}
