/*
 * JxButton fixed at 23x23 pixels that never takes focus and copies its parent's background color
 * whenever it is added to a container hierarchy.
 */
package de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.ui.JxButton;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.event.AncestorEvent;

public class Button extends JxButton
{
	public Button(RRMHandler rrmHandler, Icon icon)
	{
		super(rrmHandler, icon);

		getButton().setPreferredSize(new Dimension(23, 23));
		setFocusable(false);

		addAncestorListener(new AncestorAdapter()
		{
			@Override
			public void ancestorAdded(AncestorEvent event)
			{
				final Container parent = getParent();
				// Runs on each ancestorAdded event, so the color follows whichever parent holds
				// the button at that moment.
				setBackground(parent.getBackground());
			}
		});
	}
}
