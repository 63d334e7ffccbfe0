/*
 * Offers two titled radio buttons, active and not active, joined in a ButtonGroup so at most one
 * is selected, and tells registered MeldungAktiviertListener objects which state was chosen. Each
 * button has its own item listener that reacts only to its SELECTED event and passes a fixed
 * value, true or false. setIsAktiv selects the matching button from stored data, and
 * setEMPSModulAbbildId binds the panel and both buttons to the same Modulabbild id.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.MeldungAktiviertListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

public class MeldungAktivierenPanel extends JMABPanel {


	private static final long serialVersionUID = -3469579770785267663L;

	private final LinkedList<MeldungAktiviertListener> meldungAktivierenListenerList = new LinkedList<>();

	private final JMABRadioButton meldungAktivRdioButton;
	private final JMABRadioButton meldungDeaktivRdioButton;

	public MeldungAktivierenPanel(RRMHandler rrmHandler)
	{
		super(rrmHandler);

		// One full-width column with two 23-pixel rows; the active button goes in cell "0,0", the
		// inactive one in "0,1".
		double[][] tableSpec = {
			{TableLayout.FILL},
			{23,23}
		};

		setLayout(new TableLayout(tableSpec));
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.MELDUNG_AKTIV(true)));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		meldungAktivRdioButton = new JMABRadioButton(rrmHandler, TranslatorTexteMse.MELDUNG_AKTIV(true));
		meldungAktivRdioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// DESELECTED events are ignored, so switching from one button to the other reports
				// once, through the newly selected button, rather than twice.
				if(e.getStateChange() == ItemEvent.SELECTED )
				{
					for (MeldungAktiviertListener listener : meldungAktivierenListenerList)
					{
						listener.meldungAktiviertChanged(true);
					}
				}
			}
		});

		meldungDeaktivRdioButton = new JMABRadioButton(rrmHandler, TranslatorTexteMse.MELDUNG_NICHT_AKTIV(true));
		meldungDeaktivRdioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED )
				{
					for (MeldungAktiviertListener listener : meldungAktivierenListenerList)
					{
						listener.meldungAktiviertChanged(false);
					}
				}
			}
		});

		// Grouping makes selecting one button clear the other, which is what lets setIsAktiv
		// select a single button without clearing the other by hand.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(meldungAktivRdioButton);
		buttonGroup.add(meldungDeaktivRdioButton);
		add(meldungAktivRdioButton, "0,0");
		add(meldungDeaktivRdioButton, "0,1");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs ... args){
		super.setEMPSModulAbbildId(modulabbildId,args);
		meldungAktivRdioButton.setEMPSModulAbbildId(modulabbildId,args);
		meldungDeaktivRdioButton.setEMPSModulAbbildId(modulabbildId,args);
	}

	public void addMeldungAktivierenChangedInternal(final MeldungAktiviertListener l) {
		meldungAktivierenListenerList.add(l);
	}

	public void removeMeldungAktivierenChangedInternal(final MeldungAktiviertListener l) {
		meldungAktivierenListenerList.remove(l);
	}


	public void setIsAktiv(boolean isAktiv) {

		// Only the button matching the wanted value is touched, and only if it is not already
		// selected; the group then deselects the other one.
		if(isAktiv && !meldungAktivRdioButton.isSelected())
		{
			meldungAktivRdioButton.setSelected(true);
		}
		else if(!isAktiv && !meldungDeaktivRdioButton.isSelected())
		{
			meldungDeaktivRdioButton.setSelected(true);
		}
	}
}
