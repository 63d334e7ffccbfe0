/*
 * Lets the user choose between deletion of Meldungen allowed and not allowed with two titled radio
 * buttons in a ButtonGroup, and reports the choice to registered MeldungLoeschenErlaubenListener
 * objects. Each button's item listener fires only on its own SELECTED event and passes a fixed
 * value, so a change of choice produces one notification. setIsMeldungLoeschenErlaubt selects the
 * matching button from stored data, and setEMPSModulAbbildId gives the panel and both buttons the
 * same Modulabbild id.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.MeldungLoeschenErlaubenListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

public class MeldungLoeschenErlaubenPanel extends JMABPanel {


	private static final long serialVersionUID = -3469579770785267663L;

	/**
	 * Kept in registration order; a listener added twice gets each event twice.
	 */
	private final LinkedList<MeldungLoeschenErlaubenListener> meldungLoeschenErlaubenListenerList = new LinkedList<MeldungLoeschenErlaubenListener>();

	private final JMABRadioButton meldungLoeschenErlaubenRadioButton;
	private final JMABRadioButton meldungLoeschenNichtErlaubenRadioButton;

	public MeldungLoeschenErlaubenPanel(RRMHandler rrmHandler)
	{
		super(rrmHandler);

		// Two rows of 23 pixels in one full-width column: allowed at "0,0", not allowed at "0,1".
		double[][] tableSpec = {
			{TableLayout.FILL},
			{23,23}
		};

		setLayout(new TableLayout(tableSpec));
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.MELDUNGEN_LOESCHEN(true)));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		meldungLoeschenErlaubenRadioButton = new JMABRadioButton(rrmHandler, TranslatorTexteMse.MELDUNGEN_LOESCHEN_ERLAUBT(true));
		meldungLoeschenErlaubenRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// The DESELECTED event of the button losing the selection is skipped, since the
				// other button's SELECTED event already carries the new value.
				if(e.getStateChange() == ItemEvent.SELECTED )
				{
					for (MeldungLoeschenErlaubenListener listener : meldungLoeschenErlaubenListenerList)
					{
						listener.meldungLoeschenErlaubenChanged(true);
					}
				}
			}
		});

		meldungLoeschenNichtErlaubenRadioButton = new JMABRadioButton(rrmHandler, TranslatorTexteMse.MELDUNGEN_LOESCHEN_NICHT_ERLAUBT(true));
		meldungLoeschenNichtErlaubenRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Reports false; for example, switching from allowed to not allowed gives
				// listeners exactly one call with false.
				if(e.getStateChange() == ItemEvent.SELECTED )
				{
					for (MeldungLoeschenErlaubenListener listener : meldungLoeschenErlaubenListenerList)
					{
						listener.meldungLoeschenErlaubenChanged(false);
					}
				}
			}
		});

		// The group keeps both buttons from being selected together, so
		// setIsMeldungLoeschenErlaubt only has to select one of them.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(meldungLoeschenErlaubenRadioButton);
		buttonGroup.add(meldungLoeschenNichtErlaubenRadioButton);
		add(meldungLoeschenErlaubenRadioButton, "0,0");
		add(meldungLoeschenNichtErlaubenRadioButton, "0,1");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs ... args){
		super.setEMPSModulAbbildId(modulabbildId,args);
		meldungLoeschenErlaubenRadioButton.setEMPSModulAbbildId(modulabbildId,args);
		meldungLoeschenNichtErlaubenRadioButton.setEMPSModulAbbildId(modulabbildId,args);
	}

	public void addMeldungLoeschenErlaubenChangedInternal(final MeldungLoeschenErlaubenListener l) {
		meldungLoeschenErlaubenListenerList.add(l);
	}

	public void removeMeldungLoeschenErlaubenChangedInternal(final MeldungLoeschenErlaubenListener l) {
		meldungLoeschenErlaubenListenerList.remove(l);
	}


	public void setIsMeldungLoeschenErlaubt(boolean setIsMeldungLoeschenErlaubt) {

		// Selects only the button that matches, and only if it is unselected; if it already
		// matches, nothing is changed.
		if(setIsMeldungLoeschenErlaubt && !meldungLoeschenErlaubenRadioButton.isSelected())
		{
			meldungLoeschenErlaubenRadioButton.setSelected(true);
		}
		else if(!setIsMeldungLoeschenErlaubt && !meldungLoeschenNichtErlaubenRadioButton.isSelected())
		{
			meldungLoeschenNichtErlaubenRadioButton.setSelected(true);
		}
	}
}
