/*
 * A modal dialog that resolves a qualification assignment (APZuordnungSkills) into person
 * assignments. The user picks a person in the center panel; OK, Übernehmen or a double-click in
 * the results table then asks the supplied factory to create an assignment for the QAP's work
 * package. A listener on the QAP and on its work package reports created or deleted person
 * assignments and skill ratings to the center panel. OK and Übernehmen start disabled and are
 * enabled only while the center panel returns a person. Window state is restored from and saved to
 * the optional Properties, and each closing route ends in close(), which removes the listeners
 * before disposing.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrechenUebernehmenButtonPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QapAufloesenDialog extends de.belnevex.base.ui.ParentModalDialog {
	private final JFrame parentFrame;
	private final LauncherInterface launcher;
	private final java.util.Properties properties;
	/**
	 * Performs the actual creation of a person assignment; the dialog only decides when to call
	 * it.
	 */
	private final APZuordnungPersonFactory factory;

	private final APZuordnungSkills qap;
	private final Translator translator;

	private QapAufloesenCenterPanel centerPanel;
	private OkAbbrechenUebernehmenButtonPanel buttonsPanel;


	public interface APZuordnungPersonFactory {
		void createAPZuordnung(Person person, Arbeitspaket ap);
	}


	public QapAufloesenDialog(JFrame parent, final LauncherInterface lau, final APZuordnungSkills qap,
			final APZuordnungPersonFactory factory,
			final java.util.Properties properties) {
		super(parent, lau.getTranslator().translate("Qualifikations-Zuordnung auflösen"), true);
		this.parentFrame = parent;
		this.launcher = lau;
		this.factory = factory;

		this.properties = properties;

		this.translator = this.launcher.getTranslator();

		this.qap = qap;

		// Listeners go on both the qualification assignment and its work package. close() removes
		// both. Every closing route goes through close().
		this.qap.addEMPSObjectListener(pmListener);
		// pmListener is a field initializer, so it is already assigned when the constructor body
		// registers it here. Its callbacks reach the center panel through getCenterPanel, which
		// creates the panel lazily.
		this.qap.getArbeitspaket().addEMPSObjectListener(pmListener);

		setContentPane(getMainPanel());

		setPreferredSize(new Dimension(800, 500));
		pack();
		setLocationRelativeTo(parent);


		// A stored window state is applied after pack and centering, so it overrides the default
		// size and position; WindowState.create may return null, in which case the defaults stay.
		if (this.properties != null) {
			final de.belnevex.base.ui.WindowState state = de.belnevex.base.ui.WindowState.create(this.properties);
			if (state != null) {
				state.apply(this);
			}
		}

		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(final java.awt.event.WindowEvent e) {
				// Window state is saved only when the window is closed from its frame; OK and
				// Abbrechen call close() directly and skip this step.
				if (properties != null) {
					final de.belnevex.base.ui.WindowState state = de.belnevex.base.ui.WindowState.create(QapAufloesenDialog.this);
					state.save(properties);
				}
				close();
			}
		});
	}

	public interface PersonenZuordnungAction {
		void action(APZuordnungPerson apZuordnungPerson);
		String getName();
	}

	/**
	 * Calling this creates the center panel if it does not exist yet.
	 */
	public void addPersonenZuordnungAction(PersonenZuordnungAction action) {
		getCenterPanel().addPersonenZuordnungAction(action);
	}


	@Override
	public void setVisible(final boolean b) {
		// Each time the dialog is shown, it recenters on the parent frame and reruns the center
		// panel's search, so the results reflect current data.
		if (b) {
			/* Mitte dem Parent geben */
			setLocationRelativeTo(parentFrame);
			getCenterPanel().search();
		}
		super.setVisible(b);
	}

	private final EMPSObjectListener pmListener = new EMPSObjectListener() {

		// Only person assignments and skill ratings are handled here; other object types and
		// attribute changes are ignored.
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof APZuordnungPerson) {
				getCenterPanel().setMapAdded();
			} else if (theObject instanceof XQualifikationsarbeitspaketSkillsRating) {
				getCenterPanel().setQualiesChanged();
			}
		}

		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof APZuordnungPerson) {
				getCenterPanel().setMapDeleted();
			} else if (theObject instanceof XQualifikationsarbeitspaketSkillsRating) {
				getCenterPanel().setQualiesChanged();
			}
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject,
				String attribute, Object obj) {
		}
	};

	private void createMap() {
		Person person = getCenterPanel().getPerson();
		Arbeitspaket ap = qap.getArbeitspaket();

		// An assignment is created only if a person is selected, that person is bookable and is
		// not already assigned to the work package; otherwise nothing happens. The button state is
		// refreshed in every case.
		if (person != null && person.isBuchungspflichtig() && !ap.getZugewiesenePersonen().contains(person)) {
			factory.createAPZuordnung(person, ap);
		}

		updateButtonState();
	}

	private void close() {
		// Removes the listener from both objects it was registered on in the constructor;
		// otherwise those objects would keep calling back into the disposed dialog.
		qap.removeEMPSObjectListener(pmListener);
		qap.getArbeitspaket().removeEMPSObjectListener(pmListener);
		setVisible(false);
		dispose();
	}

	private Container getMainPanel() {
		final JPanel mainPanel = new JPanel(new BorderLayout());

		JxImageIcon bild = launcher.getGraphic().getIconsForPerson().getSkillsPerson();
		String text = translator.translate("Qualifikations-Zuordnung auflösen");
		java.awt.Dimension d = new java.awt.Dimension(200, 70);
		JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(bild, d, text, JxHintergrundPanel.PICTURE_RED);

		mainPanel.add(topPanel, BorderLayout.PAGE_START);
		mainPanel.add(getCenterPanel(), BorderLayout.CENTER);
		mainPanel.add(getButtonsPanel(), BorderLayout.PAGE_END);

		return mainPanel;
	}


	private OkAbbrechenUebernehmenButtonPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new OkAbbrechenUebernehmenButtonPanel(true, false,
					11,
					translator.translate("OK"), translator.translate("Abbrechen"), translator.translate("Übernehmen"));

			// Both action buttons stay disabled until a selection gives a person; Abbrechen is
			// never disabled here.
			buttonsPanel.getOKButton().setEnabled(false);
			buttonsPanel.getUebernehmenButton().setEnabled(false);

			buttonsPanel.addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					/* Personenzuordnung anlegen wenn Person gesetzt  */
					createMap();

					// OK creates the assignment before closing; Übernehmen does the same but
					// leaves the dialog open.
					close();
				}
			});

			buttonsPanel.addAbbrechenButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					close();
				}
			});

			buttonsPanel.addUebernehmenButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					/* Personenzuordnung anlegen wenn Person gesetzt */
					createMap();
				}
			});

			buttonsPanel.getOKButton().setToolTipText(translator.translate("neue Personen-Zuordnung erstellen und Dialog schließen"));
			buttonsPanel.getAbbrechenButton().setToolTipText(translator.translate("Dialog schließen"));
			buttonsPanel.getUebernehmenButton().setToolTipText(translator.translate("neue Personen-Zuordnung erstellen"));
		}
		return buttonsPanel;
	}


	private QapAufloesenCenterPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new QapAufloesenCenterPanel(parentFrame, launcher, qap, properties);

			ListSelectionListener updateButtonListener = new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate adjusting events are skipped, so the buttons are updated once
					// for each final selection change.
					if (!e.getValueIsAdjusting()) {
						updateButtonState();
					}
				}
			};
			centerPanel.addListSelectionListenerTableResults(updateButtonListener);
			centerPanel.addListSelectionListenerTableZugeordnet(updateButtonListener);
			centerPanel.addListSelectionListenerTableQualies(updateButtonListener);
			centerPanel.addMouseListenerTableResults(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click (click count above 1) in the results table creates the
					// assignment directly and leaves the dialog open.
					if (e.getClickCount() > 1) {
						createMap();
					}
				}
			});
		}
		return centerPanel;
	}


	private void updateButtonState() {
		// Enabling depends only on a non-null person, so a button can be enabled while createMap
		// would still do nothing for an unbookable or already assigned person.
		boolean enable = getCenterPanel().getPerson() != null;
		getButtonsPanel().getOKButton().setEnabled(enable);
		getButtonsPanel().getUebernehmenButton().setEnabled(enable);
	}

}
