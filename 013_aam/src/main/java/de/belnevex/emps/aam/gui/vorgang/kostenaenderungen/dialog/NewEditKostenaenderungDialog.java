/*
 * Shows a dialog that either creates a new Kostenaenderung through the ProjectQuery or rewrites an
 * existing one, depending on whether a Kostenaenderung was passed in. A Kosten/Stunden radio pair
 * switches one shared KostenaenderungsZielPanel, which holds every input field. The OK listener
 * first runs checkForErrors, then collects the values that fit the chosen type and the server's
 * feature switches. It then either calls query.createKostenaenderung or calls setters on the
 * existing object, and closes. Panels and radio buttons are built lazily and cached in fields, so
 * every getter returns the same instance the listeners work on.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog zum anlegen bzw ändern von Kostenänderungen
 */
public class NewEditKostenaenderungDialog extends JDialog implements UIKonstanten {

	private static final long serialVersionUID = 1L;
	/**
	 * Null means the dialog creates a new entry; isEditMode and isNewPlananderung are both derived
	 * only from this field.
	 */
	private final Kostenaenderung kostenaenderung;
	/**
	 * Used for creating new entries and handed to the target panel; in edit mode it is taken from
	 * the edited object itself.
	 */
	private final ProjectQuery query;
	private OkAbbrButtonPanel okAbbrButtonPanel;
	/**
	 * Holds all user input; the type listener, validation and OK handler all read or switch this
	 * single instance.
	 */
	private KostenaenderungsZielPanel planaenderungsZielPanel;
	private JRadioButton typKostenRb;
	private JRadioButton typStundenRb;
	private final LauncherInterface launcher;
	private final AamController controller;

	public NewEditKostenaenderungDialog(final AamController controller, Window parent,
			ProjectQuery query) {
		this(controller, parent, null, query);
	}

	public NewEditKostenaenderungDialog(AamController controller,
			Window parent, Kostenaenderung planaenderung) {
		// The argument must not be null, because getProjectQuery is called on it before delegating
		// and would throw a NullPointerException.
		this(controller, parent, planaenderung, planaenderung.getProjectQuery());
	}

	private NewEditKostenaenderungDialog(final AamController controller, Window parent,
			Kostenaenderung planaenderung, ProjectQuery query) {
		super(parent);
		this.controller = controller;
		this.kostenaenderung = planaenderung;
		this.query = query;
		this.launcher = controller.getLauncher();
		// init reads launcher and kostenaenderung, so it must run after all fields are assigned.
		init();
	}

	private void init() {
		String title = "";
		if (isNewPlananderung()) {
			title = tr("Neue Kostenänderung");
		} else {
			title = tr("Kostenänderung bearbeiten");
		}

		super.setTitle(title);

		setIconImage(launcher.getIconsForModul("AAM").getImage());

		// In edit mode the radio buttons and target panel are filled from the stored object before
		// the content tree is built.
		if (kostenaenderung != null) {
			boolean isStunden = kostenaenderung.isStunden();
			getRadioButtonTypStunden().setSelected(isStunden);
			getRadioButtonTypKosten().setSelected(!isStunden);
			getKostenaenderungsZielPanel().setKostenaenderung(kostenaenderung);
		}

		// The whole component tree is built here, and pack follows so the dialog is sized to its
		// preferred sizes.
		setContentPane(getMainPanel());
		setResizable(false);
		pack();
	}

	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}

	private boolean isEditMode() {
		return kostenaenderung != null;
	}

	private boolean isNewPlananderung() {
		return !isEditMode();
	}

	// ////////////////////////////////////////////////
	// GUI

	private Container getMainPanel() {
		// Columns are a zero-width margin, a filling column and another margin. Rows are a 70 px
		// header matching the dialog picture height, then center and buttons at preferred height.
		JPanel panel = new JPanel(new JxTableLayout(
				new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
						{ 70.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } }));

		String title = "";
		JxImageIcon icon = launcher.getGraphic().getIconsForAnything()
				.getCoins();
		if (isNewPlananderung()) {
			title = tr("Neue Kostenänderung");
			icon = icon.getIconAdd();
		} else {
			title = tr("Kostenänderung bearbeiten");
			icon = icon.getIconEdit();
		}

		JPanel topPanel = launcher
				.getGraphic()
				.getGraphicsDialog()
				.getDialogPicture(icon, new Dimension(300, 70), title,
						JxHintergrundPanel.PICTURE_RED);
		// The header spans all three columns of row 0, so it reaches the window edges while the
		// other panels stay in the middle column.
		panel.add(topPanel, "0, 0, 2, 0");
		panel.add(getCenterPanel(), "1, 1");
		panel.add(getBottomPanel(), "1, 2");

		return panel;

	}

	private OkAbbrButtonPanel getBottomPanel() {
		if (okAbbrButtonPanel == null) {
			okAbbrButtonPanel = new OkAbbrButtonPanel(true);
			okAbbrButtonPanel.addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// checkForErrors already shows the message, so returning here just leaves the
					// dialog open for corrections.
					if (checkForErrors()) {
						return;
					}

					ProjektElement projektElement = getKostenaenderungsZielPanel()
							.getProjektElement();
					// Every value starts as null, and those not belonging to the selected type or
					// enabled feature are passed on as null.
					Double wertKosten = null;
					Long wertStunden = null;
					KontoElement kontoElement = null;
					Kostengruppe kostengruppe = null;
					XLeistungsartKostenstelle xLeistungsartKostenstelle = null;
					XTeamXLeistungsartKostenstelle leistungserbringer = null;
					Plankostenspeicher plankostenspeicher = null;

					if (getKostenaenderungsZielPanel().isTypStunden()) {
						// The hours value is handed on as a Long taken from
						// getMilliSekundenAbsolut, or null if the panel returned none.
						wertStunden = getKostenaenderungsZielPanel()
								.getWertStunden() != null ? getKostenaenderungsZielPanel()
								.getWertStunden().getMilliSekundenAbsolut()
								: null;

						// The server setting decides whether the hours target is a team
						// Leistungserbringer or a Leistungsart/Kostenstelle pair; the konto
						// element comes from whichever was chosen and stays null if none was.
						if (AamController.useLeistungserbringer(launcher
								.getDataserver())) {
							leistungserbringer = getKostenaenderungsZielPanel()
									.getLeistungserbringer();
							if (leistungserbringer != null) {
								kontoElement = leistungserbringer
										.getKontoElement();
							}
						} else {
							xLeistungsartKostenstelle = getKostenaenderungsZielPanel()
									.getXLeistungsartKostenstelle();
							if (xLeistungsartKostenstelle != null) {
								kontoElement = xLeistungsartKostenstelle
										.getLeistungsArt().getKontoElement();
							}
						}

					} else {
						wertKosten = getKostenaenderungsZielPanel()
								.getWertKosten();
						// The Kostengruppe is read only when the server has that feature on,
						// otherwise it stays null.
						if (AamController.useKostengruppen(launcher
								.getDataserver())) {
							kostengruppe = getKostenaenderungsZielPanel()
									.getKostengruppe();
						}
						kontoElement = getKostenaenderungsZielPanel().getKonto();
					}

					// New entries are created by the query with the logged-in person passed along;
					// existing ones are changed directly through setters.
					if (!isEditMode()) {
						query.createKostenaenderung(projektElement, wertKosten,
								wertStunden, kontoElement,
								xLeistungsartKostenstelle, leistungserbringer,
								plankostenspeicher, kostengruppe,
								(Person) launcher.getLoginPerson());
					} else {
						kostenaenderung.setProjektElementZiel(projektElement);
						kostenaenderung.setWertKosten(wertKosten);
						kostenaenderung.setPlankostenspeicher(plankostenspeicher);
						kostenaenderung.setKontoZiel(kontoElement);
						// Each branch clears the links that belong to the other type, so switching
						// an entry from Stunden to Kosten drops its hours and both Leistungsart
						// links instead of keeping stale values.
						if (getKostenaenderungsZielPanel().isTypStunden()) {
							kostenaenderung.setWertStunden(wertStunden);
							kostenaenderung.setXKostengruppeKontoelement(null);
							kostenaenderung
									.setXLeistungsartKostenstelle(xLeistungsartKostenstelle);
							kostenaenderung
									.setXTeamXLeistungsartKostenstelle(leistungserbringer);

						} else {
							kostenaenderung.setWertStunden((Long) null);
							// kostengruppe is null either because the feature is off or nothing
							// was chosen; in both cases the link is removed, otherwise it is
							// paired with the konto element.
							if (kostengruppe == null) {
								kostenaenderung.setXKostengruppeKontoelement(null);
							} else {
								kostenaenderung.setXKostengruppeKontoelement(
										kostengruppe, kontoElement);
							}
							kostenaenderung.setXTeamXLeistungsartKostenstelle(null);
							kostenaenderung.setXLeistungsartKostenstelle(null);
						}
					}
					// Reached only after a successful create or update.
					close();
				}

			});
		}
		return okAbbrButtonPanel;
	}

	// ////////////////////////////////////////////////
	// Actions

	private void close() {
		// Hides the window, then releases its native resources.
		setVisible(false);
		dispose();
	}

	/**
	 * Returns true when any input is invalid. All problems are gathered into one HTML list
	 * inserted at the %s of the translated template, so a missing project element plus a zero cost
	 * yields one message with two items.
	 */
	protected boolean checkForErrors() {
		boolean hasErrors = false;
		String errorStr = null;
		if (!isEditMode()) {
			errorStr = tr("<html>Kostenänderung kann nicht angelegt werden:%s</html>");
		} else {
			errorStr = tr("<html>Kostenänderung kann nicht geändert werden:%s</html>");
		}

		// The list is always opened and closed, but it is only shown when hasErrors is set.
		StringBuffer errors = new StringBuffer("<ul>");
		if (getKostenaenderungsZielPanel().getProjektElement() == null) {
			hasErrors = true;
			errors.append("<li>" + tr("kein Projektelement angegeben")
					+ "</li>");
		}

		if (getKostenaenderungsZielPanel().isTypStunden()) {
			if (getKostenaenderungsZielPanel().getWertStunden() == null) {
				hasErrors = true;
				errors.append("<li>" + tr("kein Wert (Stunden) angegeben")
						+ "</li>");
			} else if (getKostenaenderungsZielPanel().getWertStunden().equals(
					Duration.ZERO_DURATION)) {
				hasErrors = true;
				errors.append("<li>"
						+ tr("ungültigter Wert (Stunden) angegeben") + "</li>");
			}

			if (AamController.useLeistungserbringer(launcher.getDataserver())) {
				XTeamXLeistungsartKostenstelle leistungserbringer = getKostenaenderungsZielPanel()
						.getLeistungserbringer();
				// Only a selected but invalid Leistungserbringer is reported; an empty selection
				// passes this check.
				if (leistungserbringer != null && !leistungserbringer.isGueltig()) {
					hasErrors = true;
					errors.append("<li>"
							+ tr("kein gültiger Leistungserbringer ausgewählt")
							+ "</li>");
				}
			}

		} else {
			if (getKostenaenderungsZielPanel().getWertKosten() == null) {
				hasErrors = true;
				errors.append("<li>" + tr("kein Wert (Kosten) angegeben")
						+ "</li>");
			} else if (getKostenaenderungsZielPanel().getWertKosten()
					.doubleValue() == 0.0) {
				hasErrors = true;
				errors.append("<li>" + tr("ungültigter Wert (Kosten) angegeben")
						+ "</li>");
			}
		}

		errors.append("</ul>");

		if (hasErrors) {
			// The translated template must keep its %s placeholder, or the error list is not
			// shown.
			errorStr = String.format(errorStr, errors.toString());
			JOptionPane.showMessageDialog(this, errorStr, tr("Fehler"),
					JOptionPane.ERROR_MESSAGE);
		}

		return hasErrors;
	}

	private JPanel getCenterPanel() {
		JPanel center = new JPanel();
		// Same margin pattern as the main panel: the type selector goes above the target panel.
		center.setLayout(new JxTableLayout(new double[][] {
				{ 0.0, JxTableLayout.FILL, 0.0 },
				{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } }));

		center.add(getTypPanel(), "1, 1");
		center.add(getKostenaenderungsZielPanel(), "1, 2");

		return center;
	}

	// ////////////////////////////////////////////////
	// Plananderungsziel

	private KostenaenderungsZielPanel getKostenaenderungsZielPanel() {
		if (planaenderungsZielPanel == null) {
			// The panel is given this dialog and the query, the same query later used to create
			// the entry.
			planaenderungsZielPanel = new KostenaenderungsZielPanel(controller, this, query);
		}
		return planaenderungsZielPanel;
	}

	// ////////////////////////////////////////////////
	// Typ Kosten od Stunden
	private Component getTypPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(tr("Typ")));
		panel.setLayout(new JxTableLayout(new double[][] {
				{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.FILL, 0.0 },
				{ 0.0, JxTableLayout.PREFERRED, 0.0 } }));

		// Grouping makes the two buttons mutually exclusive.
		ButtonGroup bg = new ButtonGroup();
		bg.add(getRadioButtonTypKosten());
		bg.add(getRadioButtonTypStunden());

		panel.add(getRadioButtonTypKosten(), "1,1");
		panel.add(getRadioButtonTypStunden(), "2,1");

		// setSelected does not fire ActionListeners, so the stored type must also be applied to
		// the target panel directly.
		if (kostenaenderung != null) {
			if (kostenaenderung.isStunden()) {
				getRadioButtonTypStunden().setSelected(true);
				getKostenaenderungsZielPanel().setTypStunden();
			} else {
				getRadioButtonTypKosten().setSelected(true);
				getKostenaenderungsZielPanel().setTypKosten();
			}
		}

		return panel;
	}

	private AbstractButton getRadioButtonTypKosten() {
		if (typKostenRb == null) {
			typKostenRb = new JRadioButton(tr("Kosten"));
			typKostenRb.addActionListener(typActionListener);

			// Kosten is the default type for new entries.
			typKostenRb.setSelected(true);
		}
		return typKostenRb;
	}

	private AbstractButton getRadioButtonTypStunden() {
		if (typStundenRb == null) {
			typStundenRb = new JRadioButton(tr("Stunden"));
			typStundenRb.addActionListener(typActionListener);

			typStundenRb.setSelected(false);
		}
		return typStundenRb;
	}

	/**
	 * Field initializers run right after super(parent), before init, so this listener already
	 * exists when the radio getters attach it.
	 */
	private final ActionListener typActionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Whichever button is selected after the click decides the panel type; only two states
			// are possible within the group.
			if (getRadioButtonTypKosten().isSelected()) {
				getKostenaenderungsZielPanel().setTypKosten();
			} else {
				getKostenaenderungsZielPanel().setTypStunden();
			}
		}
	};

}
