/*
 * Lets the user pick a placeholder in a combo box and sends it to registered listeners as text
 * wrapped in "{%" and "%}". A leading null item means nothing is chosen, and both the combo's item
 * listener and setEnabled keep the insert action disabled while it is selected. The button's
 * action calls platzhalterEinfuegen, which builds the text from the translated name of the
 * selected item for each listener in turn. The admin placeholder is removed from the list both in
 * the constructor and in setPlatzhalter.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatzhalterEinfuegenPanel extends JMABPanel {
	private static final long serialVersionUID = 1982205536503291960L;

	private static final Logger log = LoggerFactory.getLogger(PlatzhalterEinfuegenPanel.class);

	private final PlatzhalterEinfuegenAction einfuegenAction;
	private final JxComboBox<MdmPlatzhalterInterface> comboboxPlatzhalter;
	private final JMABButton buttonPlatzhalterEinfuegen;

	/**
	 * Listeners are called in registration order; one added twice is called twice.
	 */
	private final List<PlatzhalterEinfuegenListener> einfuegenListenerList;
	private final LauncherInterface launcherInterface;


	public PlatzhalterEinfuegenPanel(final LauncherInterface launcherInterface)
	{
		// The combo holds only the null item until setPlatzhalter supplies entries.
		this(launcherInterface, new LinkedList<Platzhalter>());
	}

	public PlatzhalterEinfuegenPanel(final LauncherInterface launcherInterface, final List<Platzhalter> platzhalterList)
	{
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		
		einfuegenAction = new PlatzhalterEinfuegenAction(this, launcherInterface);

		einfuegenListenerList = new LinkedList<>();

		// Columns: the combo fills the width, then a 3-pixel gap, then the button at preferred
		// width; there is one row.
		final double[][] table = {{TableLayout.FILL, 3, TableLayout.PREFERRED},{TableLayout.PREFERRED}};
		setLayout(new TableLayout(table));

		setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Platzhalter einfügen")));

		// 69: java constant of the admin placeholder, which is not offered for insertion
		final Platzhalter adminPh = launcherInterface.getDataserver().getObjectsByJavaConstant(Platzhalter.class, 69);
		// This removes the entry from the caller's list itself.
		platzhalterList.remove(adminPh);

		comboboxPlatzhalter = new JxComboBox<>(launcherInterface, platzhalterList, null);
		comboboxPlatzhalter.addNullItem(true);
		comboboxPlatzhalter.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(final ItemEvent e)
			{
				if(comboboxPlatzhalter.isNullItemSelected())
				{
					einfuegenAction.setEnabled(false);
				}
				else
				{
					einfuegenAction.setEnabled(true);
				}
			}
		});
		buttonPlatzhalterEinfuegen = new JMABButton(launcherInterface, einfuegenAction);
		buttonPlatzhalterEinfuegen.setPreferredSize(new Dimension(23, 23));
		// The action starts disabled and is enabled only once the item listener sees a non-null
		// selection.
		einfuegenAction.setEnabled(false);

		add(comboboxPlatzhalter, "0,0");
		add(buttonPlatzhalterEinfuegen, "2,0");
	}


	@Override
	public void setReadWriteState(final ReadWriteState readwritestate) {
		super.setReadWriteState(readwritestate);
		comboboxPlatzhalter.setReadWriteState(readwritestate);

		// In any state that is not writeable, the button is hidden rather than shown read-only.
		if(readwritestate.isWriteable())
			buttonPlatzhalterEinfuegen.setReadWriteState(ReadWriteState.WRITEABLE);
		else
			buttonPlatzhalterEinfuegen.setReadWriteState(ReadWriteState.HIDDEN);

	}


	/**
	 * Replaces the titled border set in the constructor; setPlatzhalterLabel does the same.
	 */
	public void setMeldetextLabel(final String labelDescrition) {
		setBorder(BorderFactory.createTitledBorder(labelDescrition));
	}


	public void setPlatzhalterLabel(final String labelPlatzhalter){
		setBorder(BorderFactory.createTitledBorder(labelPlatzhalter));
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);
		comboboxPlatzhalter.setEnabled(enabled);
		// Enabling the panel never enables insertion while the null item is chosen.
		if(comboboxPlatzhalter.isNullItemSelected())
		{
			einfuegenAction.setEnabled(false);
		}
		else
		{
			einfuegenAction.setEnabled(enabled);
		}
	}

	public void addPlatzhalterEinfuegenListener(final PlatzhalterEinfuegenListener listener)
	{
		einfuegenListenerList.add(listener);
	}

	public void removePlatzhalterEinfuegenListener(final PlatzhalterEinfuegenListener listener)
	{
		einfuegenListenerList.remove(listener);
	}

	public void platzhalterEinfuegen()
	{
		if(comboboxPlatzhalter.isNullItemSelected())
		{
			// Reached only if the action fires with nothing chosen; no listener is notified.
			log.error("FEHLER: PlatzhalterEinfuegenPanel ---> plathalterEinfuegen()\n\tIn der Combobox war das Nullitem selected!!!");
			return;
		}

		for (final PlatzhalterEinfuegenListener listener : einfuegenListenerList)
		{
			try{
				// For a selected placeholder whose name translates to "Datum" the listener
				// receives "{%Datum%}". An exception from one listener is swallowed, so the
				// remaining listeners are still called.
				listener.platzhalterEinfuegen("{%" + launcherInterface.getTranslator().translate(comboboxPlatzhalter.getSelectedItem().getName()) + "%}");
			}catch(final Exception e){}
		}
	}

	/**
	 * Rebuilds the combo with the null item first, and removes the admin placeholder from the
	 * caller's list in place.
	 */
	public void setPlatzhalter(final List<MdmPlatzhalterInterface> platzhalter)
	{
		final Platzhalter adminPh = launcherInterface.getDataserver().getObjectsByJavaConstant(Platzhalter.class, 69);
		platzhalter.remove(adminPh);

		comboboxPlatzhalter.removeAllItems();
		comboboxPlatzhalter.addNullItem(true);
		comboboxPlatzhalter.addAllItems(platzhalter);
	}
}
