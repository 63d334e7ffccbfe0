/*
 * Panel for the GAR criterion with two mutually exclusive radio buttons: projects in the warranty
 * phase and projects outside it. Both buttons share one listener, which writes the selection state
 * of the "in" button into the dummy value range's warranty flag. updateWerte copies the flag back
 * onto the buttons. Validation accepts every state.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;

public class KritGarantieWbPanel extends AbstractPortfolioWertebereichPanel
{
	private static final long serialVersionUID = -4108493821508174367L;
	
	private JMABRadioButton garantieEinRb;
	private JMABRadioButton garantieAusRb;

	public KritGarantieWbPanel(JFrame parentFrame, LauncherInterface lau)
	{
		super(parentFrame, lau, OrdnungsknotenKriterium.GAR);
		init();
	}

	private void init()
	{
		// The group makes the buttons exclusive, so selecting one deselects the other.
		ButtonGroup bg = new ButtonGroup();
		bg.add(getGaranieEinRb());
		bg.add(getGaranieAusRb());
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		add(Box.createRigidArea(new Dimension(5, 5)));
		add(getGaranieEinRb());
		add(Box.createRigidArea(new Dimension(5, 5)));
		add(getGaranieAusRb());
		add(Box.createRigidArea(new Dimension(5, 5)));
		// The buttons show the stored flag right from construction.
		updateWerte();
	}
	
	public JMABRadioButton getGaranieEinRb()
	{
		if (garantieEinRb == null)
		{
			garantieEinRb = new JMABRadioButton(launcher, translator.translate("<html>Projekte die sich <br><strong>in der Garantiephase</strong> befinden</html>"));
			garantieEinRb.addActionListener(garantieListener);
		}

		return garantieEinRb;
	}

	public JMABRadioButton getGaranieAusRb()
	{
		if (garantieAusRb == null)
		{
			garantieAusRb = new JMABRadioButton(launcher, translator.translate("<html>Projekte die sich <br><strong>nicht in der Garantiephase</strong> befinden</html>"));
			garantieAusRb.addActionListener(garantieListener);
		}

		return garantieAusRb;
	}

	/**
	 * Instance field initializers run after the super constructor and before the constructor body,
	 * so this listener already exists when init creates the buttons and registers it.
	 */
	private final ActionListener garantieListener = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Only the "in" button is read. Because of the group, selecting the "out" button
			// stores false.
			getDummyWb().setGarantie(getGaranieEinRb().isSelected());
		}
	};

	@Override
	public List<String> getErrorStrings()
	{
		return Arrays.asList("TODO");
	}

	@Override
	public boolean isEingabeOk()
	{
		return true;
	}

	@Override
	protected void updateWerte()
	{
		boolean isGarantie = getDummyWb().getIsGarantie();
		getGaranieEinRb().setSelected(isGarantie);
		// The two buttons are set to opposite states, so exactly one of them shows as selected.
		getGaranieAusRb().setSelected(!isGarantie);
	}
}
