/*
 * Runs a modal dialog that resolves a skill-based assignment by picking a person and creating a
 * personal assignment on the same Arbeitspaket through a caller-supplied factory. The constructor
 * registers a listener on the skill assignment and on its Arbeitspaket. The listener passes
 * created or deleted person assignments and skill ratings on to the center panel, and close()
 * removes it from both again. Selection changes in the center panel's tables enable or disable OK
 * and Übernehmen. OK, Übernehmen and a double-click in the results table all go through createMap.
 * Window size and position are restored from the given Properties when the dialog opens and saved
 * there when the window is closed.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenUebernehmenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.WindowState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QapAufloesenDialog extends ParentModalDialog {

	/**
	 * Called by createMap to create the actual person assignment; the dialog itself never writes
	 * one.
	 */
	public interface APZuordnungPersonFactory {
		void createAPZuordnung(Person person, Arbeitspaket ap);
	}

	/**
	 * Extra actions on person assignments, passed straight on to the center panel.
	 */
	public interface PersonenZuordnungAction {

		String getName();

		void action(APZuordnungPerson zu);
	}

	private final JFrame parentFrame;
	private final LauncherInterface launcher;
	private final Properties properties;
	private final APZuordnungPersonFactory factory;
	private final APZuordnungSkills qap;

	private final Translator translator;
	private QapAufloesenCenterPanel centerPanel;
	private OkAbbrechenUebernehmenButtonPanel buttonsPanel;

	/**
	 * The listener field is used here before its declaration in the source, which works because
	 * field initializers run before the constructor body, so it is already set.
	 */
	public QapAufloesenDialog(JFrame parent, LauncherInterface lau, APZuordnungSkills qap, APZuordnungPersonFactory factory, Properties properties) {
		super(parent, lau.getTranslator().translate("Qualifikations-Zuordnung auflösen"), true);
		this.parentFrame = parent;
		this.launcher = lau;
		this.factory = factory;
		this.properties = properties;
		this.translator = launcher.getTranslator();

		this.qap = qap;
		qap.addEMPSObjectListener(listener);
		qap.getArbeitspaket().addEMPSObjectListener(listener);

		this.setContentPane(getMainPanel());

		this.setPreferredSize(new Dimension(800, 500));
		this.pack();

		this.setLocationRelativeTo(parent);

		// A WindowState stored earlier overrides the default size and the centred position applied
		// above. A null state leaves both as they are.
		if (properties != null) {
			WindowState state = WindowState.create(properties);
			if (state != null)
				state.apply(this);
		}

		// Saves the window state before close() so the next dialog built with the same Properties
		// opens where this one was.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (properties != null) {
					WindowState state = WindowState.create(QapAufloesenDialog.this);
					state.save(properties);
				}
				close();
			}
		});
	}

	/**
	 * Forwards to the center panel, creating it if needed.
	 */
	public void addPersonenZuordnungAction(PersonenZuordnungAction action) {
		getCenterPanel().addPersonenZuordnungAction(action);
	}

	/**
	 * Every time the dialog is shown it is centred on the parent again and a new search is run, so
	 * the lists are current before the window appears.
	 */
	@Override
	public void setVisible(boolean b) {
		if (b) {
			this.setLocationRelativeTo(parentFrame);
			getCenterPanel().search();
		}
		super.setVisible(b);
	}

	/**
	 * attributeChanged is ignored. Only creating or deleting a person assignment or a skill rating
	 * updates the center panel.
	 */
	private final EMPSObjectListener listener = new EMPSObjectListener() {
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof APZuordnungPerson) {
				getCenterPanel().setMapDeleted();
			} else if (theObject instanceof XQualifikationsarbeitspaketSkillsRating) {
				getCenterPanel().setQualiesChanged();
			}
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newValue) {
			// Nicht Behandelt
		}

		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof APZuordnungPerson) {
				getCenterPanel().setMapAdded();
			} else if (theObject instanceof XQualifikationsarbeitspaketSkillsRating) {
				getCenterPanel().setQualiesChanged();
			}
		}
	};

	/**
	 * Creates a person assignment for the selected person. It does nothing when no person is
	 * selected, when the person is not buchungspflichtig, or when they are already assigned to the
	 * Arbeitspaket. The buttons are refreshed in every case.
	 */
	private void createMap() {
		Person person = getCenterPanel().getPerson();
		Arbeitspaket arbeitspaket = qap.getArbeitspaket();

		// The contains check stops a second assignment of the same person when Übernehmen or a
		// double-click is used more than once.
		if (person != null && person.isBuchungspflichtig() && !arbeitspaket.getZugewiesenePersonen().contains(person))
			factory.createAPZuordnung(person, arbeitspaket);

		updateButtonState();
	}

	/**
	 * Removes the listener from both objects it was added to in the constructor, so the dialog
	 * gets no more events after it is disposed.
	 */
	private void close() {
		qap.removeEMPSObjectListener(listener);
		qap.getArbeitspaket().removeEMPSObjectListener(listener);

		this.setVisible(false);
		this.dispose();
	}

	private Container getMainPanel() {
		JPanel mainPanel = new JPanel(new BorderLayout());

		JxImageIcon icon = launcher.getGraphic().getIconsForPerson().getSkillsPerson();
		String text = translator.translate("Qualifikations-Zuordnung auflösen");

		Dimension d = new Dimension(200, 70);

		JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, d, text, JxHintergrundPanel.PICTURE_RED);
		mainPanel.add(topPanel, BorderLayout.PAGE_START);
		mainPanel.add(getCenterPanel(), BorderLayout.CENTER);
		mainPanel.add(getButtonsPanel(), BorderLayout.PAGE_END);

		return mainPanel;
	}

	/**
	 * The panel is created once. OK and Übernehmen start disabled until updateButtonState sees a
	 * selected person.
	 */
	private OkAbbrechenUebernehmenButtonPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new OkAbbrechenUebernehmenButtonPanel(
												true,
												false,
												11,
												translator.translate("OK"),
												translator.translate("Abbrechen"),
												translator.translate("Übernehmen"));
			buttonsPanel.getOKButton().setEnabled(false);
			buttonsPanel.getUebernehmenButton().setEnabled(false);

			// Listeners
			buttonsPanel.addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					createMap();
					close();
				}
			});

			buttonsPanel.addAbbrechenButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});

			buttonsPanel.addUebernehmenButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					createMap();
				}
			});

			buttonsPanel.getOKButton().setToolTipText(translator.translate("neue Personen-Zuordnung erstellen und Dialog schließen"));
			buttonsPanel.getAbbrechenButton().setToolTipText(translator.translate("Dialog schließen"));
			buttonsPanel.getUebernehmenButton().setToolTipText(translator.translate("neue Personen-Zuordnung erstellen"));
		}
		return buttonsPanel;
	}

	/**
	 * Created lazily because the constructor, getMainPanel and the listener all reach it through
	 * this getter, whichever comes first.
	 */
	private QapAufloesenCenterPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new QapAufloesenCenterPanel(parentFrame, launcher, qap, properties);

			ListSelectionListener updateButtonListener = new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Ignores events while a selection is still being dragged, so the buttons
					// update only once the selection is final.
					if (!e.getValueIsAdjusting())
						updateButtonState();
				}
			};

			centerPanel.addListSelectionListenerTableResults(updateButtonListener);
			centerPanel.addListSelectionListenerTableZugeordnet(updateButtonListener);
			centerPanel.addListSelectionListenerTableQualies(updateButtonListener);

			// A double-click in the results table creates the assignment directly, like
			// Übernehmen, without closing the dialog.
			centerPanel.addMouseListenerTableResults(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() > 1) {
						createMap();
					}
				}
			});

		}

		return centerPanel;
	}

	/**
	 * Both buttons are enabled whenever the center panel reports a selected person. createMap
	 * still applies its own checks, such as buchungspflichtig.
	 */
	private void updateButtonState() {
		boolean enable = getCenterPanel().getPerson() != null;
		getButtonsPanel().getOKButton().setEnabled(enable);
		getButtonsPanel().getUebernehmenButton().setEnabled(enable);
	}
}
