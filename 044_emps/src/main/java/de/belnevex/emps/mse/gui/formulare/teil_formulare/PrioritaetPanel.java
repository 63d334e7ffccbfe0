/*
 * Wraps a combo box of Meldeprioritaet values in a titled panel and forwards each item event to
 * registered PrioritaetPanelListener objects together with the currently selected priority. The
 * combo box uses a dedicated renderer and editor, setPrioritaet selects a value from outside, and
 * setEnabled and setEMPSModulAbbildId reach the combo box as well as the panel itself.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.PrioritaetPanelListener;
import de.belnevex.emps.mse.utils.PrioritaetComboboxEditor;
import de.belnevex.emps.mse.utils.PrioritaetComboboxRenderer;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * Panel fuer Auswahl von Prioritaeten
 */
public class PrioritaetPanel extends JMABPanel {
	private static final long serialVersionUID = 70649101357621738L;
	private final LauncherInterface	launcherInterface;
	private final List<PrioritaetPanelListener>	prioListenerList;
	private final JxComboBox<Meldeprioritaet> prioCombobox;

	/**
	 * Panel fuer Prioritaeten
	 *
	 * @param launcherInterface
	 */
	public PrioritaetPanel(LauncherInterface launcherInterface)
	{
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		// Listeners are kept in registration order; duplicates are allowed.
		prioListenerList = new LinkedList<>();

		double[][] tableSpec = {
			{TableLayout.FILL},
			{23}
		};

		setLayout(new TableLayout(tableSpec));
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.MELDUNGSPRIORITAET(true)));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		prioCombobox = new JxComboBox<>(this.launcherInterface, Meldeprioritaet.class, "getName",  "value", false, null);
		prioCombobox.setRenderer(new PrioritaetComboboxRenderer(this.launcherInterface));
		prioCombobox.setEditor(new PrioritaetComboboxEditor(this.launcherInterface));

		// The event's state change is not checked: every item event the combo box fires reaches
		// the listeners, and each call passes getSelectedItem at that moment rather than the
		// event's item.
		prioCombobox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				for(PrioritaetPanelListener listener : prioListenerList)
				{

					listener.prioritaetChanged(prioCombobox.getSelectedItem());
				}
			}
		});

		add(prioCombobox, "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs ...args){
		// The combo box is bound first and with an empty argument array, so only the panel itself
		// receives the caller's args.
		prioCombobox.setEMPSModulAbbildId(modulabbildId,new ModulabbildArgs[0]);
		super.setEMPSModulAbbildId(modulabbildId,args);
	}

	public void setMainLabelPrioritaeten(String label)
	{
		// A new border replaces the old title, so the bold title font has to be set again on it.
		setBorder(BorderFactory.createTitledBorder(label));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
	}

	public void addPrioritaetPanelListener(PrioritaetPanelListener listener)
	{
		prioListenerList.add(listener);
	}

	public void removePrioritaetPanelListener(PrioritaetPanelListener listener)
	{
		prioListenerList.remove(listener);
	}

	public void setPrioritaet(Meldeprioritaet meldeprioritaet)
	{
		prioCombobox.setSelectedItem(meldeprioritaet);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// The combo box is switched explicitly, before the superclass call sets the panel's own
		// enabled flag.
		prioCombobox.setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
