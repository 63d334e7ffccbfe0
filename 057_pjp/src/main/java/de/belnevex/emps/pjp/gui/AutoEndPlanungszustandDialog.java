/*
 * Shows a small countdown dialog that, unless it is closed first, clears the planning-state person
 * on the project's root element after 30 one-second timer ticks. initialize builds the content
 * pane, whose labels read the countDown field, and then starts a Swing timer. Each tick lowers
 * that field and refreshes the countdown label; at zero it clears the state and disposes the
 * dialog. The Abbrechen button only disposes, and the overridden dispose stops the timer, so
 * closing by any route prevents the clearing.
 */
package de.belnevex.emps.pjp.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AutoEndPlanungszustandDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JPanel jPanel = null;
	private JButton jButton = null;
	private JLabel jLabelCountdown = null;
	/**
	 * Seconds left, starting at 30 and dropping by one per tick; the label shows 30, 29 and so on,
	 * and the state is cleared on the tick that reaches 0, about 30 seconds after the timer
	 * starts.
	 */
	private int countDown = 30;
	
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			
			jPanel.add(getJButton(), new GridBagConstraints());
		}
		return jPanel;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText(tr("Abbrechen"));
			jButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// Closing goes through the overridden dispose, which stops the timer; that is
					// what keeps the planning state from being cleared.
					dispose();
				}
			});
		}
		return jButton;
	}

	/**
	 * Opens the dialog without an owner, modal and centred on the screen, using the system look
	 * and feel.
	 */
	public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		AutoEndPlanungszustandDialog autoEndPlanungszustandDialog = new AutoEndPlanungszustandDialog(null);
		
		autoEndPlanungszustandDialog.pack();
		autoEndPlanungszustandDialog.setLocationRelativeTo(null);
		autoEndPlanungszustandDialog.setModal(true);
		autoEndPlanungszustandDialog.setVisible(true);
	}  

	private final PJPGui owner;

	public AutoEndPlanungszustandDialog(PJPGui owner) {
		super(owner);
		this.owner = owner;
		initialize();
	}
	
	/**
	 * Every visible text goes through the owner's launcher translator, so the owner must already
	 * be set when initialize runs.
	 */
	private String tr(String string) {
		return owner.getLauncher().getTranslator().translate(string);
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() { 
		this.setSize(300, 200);
		this.setTitle(tr("Planungszustand"));
		this.setContentPane(getJContentPane());
		
		// counts down once per second and leaves the planning state when it reaches zero
		timer = new javax.swing.Timer(1000, new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				countDown --;
				getJLabelCountdown().setText(createCountDownText());
				// Testing with <= instead of == also ends the state if a tick arrives when the
				// count is already at or below zero.
				if(countDown <= 0) {
					owner.getProjektElement().getRootElement().setPlanungszustandPerson(null);
					dispose();
				}
			}
		});
		timer.start();
	}
	
	private javax.swing.Timer timer;
	
	
	@Override
	public void dispose() {
		// The null check covers a dispose call made before initialize has created the timer.
		if(timer != null) {
			timer.stop();
		}
		super.dispose();
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			
			jLabel = new JLabel();
			// The format string is translated before %d is filled in, so translations must keep
			// the %d placeholder. The minute count comes from getKonfig with key
			// pjp.endPlanungszustandAfterMinutes and 30L as its second argument.
			jLabel.setText(String.format(tr("<html><b>Das Projekt befindet sich seit %d Minuten im Planungszustand.</b><br>" +
					"In Kürze wird der Planungszustand automatisch verlassen.<br> Klicken Sie bitte auf \"Abbrechen\", " +
					"um dies zu verhindern."), owner.getLauncher().getDataserver().getKonfig("pjp.endPlanungszustandAfterMinutes", 30L).getZahl()));
			jLabel.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout(30, 30));
			jContentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			jContentPane.add(jLabel, BorderLayout.NORTH);
			jContentPane.add(getJPanel(), BorderLayout.SOUTH);
			jContentPane.add(getJLabelCountdown(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JLabel getJLabelCountdown() {
		if (jLabelCountdown == null) {
			jLabelCountdown = new JLabel();
			jLabelCountdown.setText(createCountDownText());
			
		}
		return jLabelCountdown;
	}

	private String createCountDownText() {
		return String.format(tr("%d Sekunden bis zum Beenden des Planungszustand"), countDown);
	}

}
