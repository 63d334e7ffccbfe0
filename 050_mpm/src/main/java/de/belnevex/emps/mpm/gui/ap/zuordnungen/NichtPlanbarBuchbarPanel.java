/*
 * Lays out the detail view of a bookable, not planned work package assignment as three equal
 * columns: actual-hours field, assignment status combo box and activity panel. showData accepts
 * only bookable assignments: it hands the data to the hours field and the LeistungsArtPanel,
 * titles the border with the team or person name and redraws the status through updateStatus.
 * Choosing a status in the combo box writes it straight to the current assignment, and the "done"
 * status needs confirmation in a dialog first.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.ErledigtSetzenDialog;
import de.belnevex.emps.base.ui.IstStundenTextField;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApStatusComboBoxRenderer;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NichtPlanbarBuchbarPanel extends JMABPanel {

	/**
	 * Shorthands for the TableLayout size constants used in the size arrays below.
	 */
	private final double p = TableLayout.PREFERRED;
	private final double f = TableLayout.FILL;
	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final Translator translator = dispatcher.getTranslator();
	/**
	 * Set by the first constructor or by showData; stays null after the no-argument constructor
	 * until showData receives a bookable assignment.
	 */
	private IAbstractAPZuordnung apZuordnung;
	private JMABPanel apStatusPanel;
	private IstStundenTextField istStundenField;
	private String zuordnungsName;
	private JxComboBoxPanel<APStatus> statusJxComboBoxPanel;
	private LeistungsArtPanel leistungsArtPanel;

	public NichtPlanbarBuchbarPanel(final IAbstractAPZuordnung z) {
		super(Dispatcher.getInstance().getLauncher());
		this.apZuordnung = z;
		init();
	}

	public NichtPlanbarBuchbarPanel() {
		super(Dispatcher.getInstance().getLauncher());
		init();
	}

	private void init() {
		// Three columns of a third of the width each and one row of preferred height; components
		// go into cells addressed as "column,row".
		final double[][] sizes = { { 0.3333, 0.3333, 0.3333 }, { p }	};
		TableLayout mgr = new TableLayout(sizes);
		mgr.setHGap(5);
		mgr.setVGap(5);

		this.setLayout(mgr);

		// Must run before the next line, because getStatusPanel is what creates
		// statusJxComboBoxPanel.
		apStatusPanel = getStatusPanel();
		statusJxComboBoxPanel.setEMPSModulAbbildId("$NichtPlanbarApBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_Status");
		// false makes the LeistungsArtPanel use the two-space label.
		leistungsArtPanel = new LeistungsArtPanel(dispatcher.getLauncher(), false);
		leistungsArtPanel.setEMPSModulAbbildId("$NichtPlanbarApBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_Leistungsart");

		istStundenField =
			new IstStundenTextField(dispatcher.getLauncher(), dispatcher.getMainGui(), dispatcher
				.getMainGui()
				.getFrame());
		istStundenField.setEMPSModulAbbildId("$NichtPlanbarApBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_IstDaten");
		istStundenField.getColumnLeistungsartDummyPanel().setEMPSModulAbbildId("$NichtPlanbarApBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_IstDaten.D_Leistungsart");

		JMABPanel istStundenPanel = new JMABPanel(dispatcher.getLauncher(), new BorderLayout());
		// The field sits at the bottom of its cell, and the empty titled border frames it like the
		// two neighbouring panels.
		istStundenPanel.add(istStundenField, BorderLayout.SOUTH);
		istStundenPanel.setBorder(BorderFactory.createTitledBorder(""));

		this.add(istStundenPanel, "0,0");
		this.add(apStatusPanel, "1,0");
		this.add(leistungsArtPanel, "2,0");
	}

	private JMABPanel getStatusPanel() {
		apStatusPanel = new JMABPanel(Dispatcher.getInstance().getLauncher());
		// Zero-sized outer rows and columns around a filling centre cell, so the combo box at
		// "1,1" takes the full width.
		final double[][] sizes = { { 0, f, 0 }, { 0, p, 0 } };
		apStatusPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Zuordnungs-Status:")));
		apStatusPanel.setLayout(new TableLayout(sizes));

		statusJxComboBoxPanel = getZuordnungsStatusJxComboBox();

		apStatusPanel.add(statusJxComboBoxPanel, "1,1");
		return apStatusPanel;
	}

	private JxComboBoxPanel<APStatus> getZuordnungsStatusJxComboBox() {
		final Colors colors = dispatcher.getColors();
		// Only these three statuses are offered, in this order: active, done, resting.
		Vector<APStatus> v = new Vector<APStatus>();
		v.add(dispatcher.getStatusAktiv());
		v.add(dispatcher.getStatusErledigt());
		v.add(dispatcher.getStatusRuht());
		statusJxComboBoxPanel = new JxComboBoxPanel<APStatus>(dispatcher.getLauncher(), " ", v, null);
		statusJxComboBoxPanel.setHorTextAlign(SwingConstants.CENTER);
		statusJxComboBoxPanel.setRenderer(new ApStatusComboBoxRenderer(translator, colors, true));
		// Editor that shows the translated status name with its description as tooltip and a
		// background colour per status; a non-status item is shown as its string form.
		statusJxComboBoxPanel.setEditor(new ComboBoxEditor() {
			JTextField txtField = new JTextField();

			public java.awt.Component getEditorComponent() {
				txtField.setBorder(null);
				txtField.setHorizontalAlignment(SwingConstants.CENTER);
				return txtField;
			}

			private Object item = null;

			public void setItem(Object anObject) {
				item = anObject;
				txtField.setText("" + item);
				txtField.setOpaque(true);

				if (getItem() instanceof APStatus) {
					APStatus s = (APStatus) getItem();
					// The first matching check sets the colour; a status matching none of the five
					// keeps whatever background the field had before.
					if (s.isAktiv()) txtField.setBackground(colors.getYellow());
					else if (s.isErledigt()) txtField.setBackground(colors.getGreen());
					else if (s.isNacharbeit()) txtField.setBackground(colors.getCNacharbeit());
					else if (s.isPlanung()) txtField.setBackground(colors.getCPlanung());
					else if (s.isRuht()) txtField.setBackground(colors.getRuht());

					txtField.setText(translator.translate(s.getName()));
					txtField.setToolTipText(translator.translate(s.getBeschreibung()));
				}

				fireChange();
			}

			public void fireChange() {

			}

			public Object getItem() {
				return item;
			}

			public void selectAll() {
				txtField.selectAll();
			}

			private final Vector<ActionListener> listeners = new Vector<ActionListener>();

			public void addActionListener(ActionListener l) {
				listeners.add(l);
			}

			public void removeActionListener(ActionListener l) {
				listeners.remove(l);
			}
		});
		// Null selections are ignored; only the "done" status goes through ErledigtSetzenDialog,
		// and a refusal leaves the assignment unchanged, while other statuses are applied at once.
		statusJxComboBoxPanel.addSelectionListener(new SelectionListener<Object>() {
			public void itemGotSelected(Object o) {
				if (o != null) {
					boolean bestaetigt = true;
					// Status "erledigt" muss vom Benutzer bestaetigt werden
					if (((APStatus) o).getJavaConstant() == APStatus.ERLEDIGT) {
						bestaetigt =
							ErledigtSetzenDialog.askUser(
								dispatcher.getMainGui().getFrame(),
								translator,
								dispatcher.getLauncher().getGraphic());
					}
					if (bestaetigt && apZuordnung != null) {
						// apZuordnung is null when the panel was built without an assignment and
						// showData has not run yet, so choosing a status then has no effect.
						apZuordnung.setStatus((APStatus) o);
					}
				}
			}
		});
		return statusJxComboBoxPanel;
	}

	/**
	 * Hides the status panel, puts the combo box back into the centre cell after clearing it,
	 * selects the assignment's current status and shows the panel again; needs apZuordnung to be
	 * set.
	 */
	public void updateStatus(final Arbeitspaket ap) {
		apStatusPanel.setVisible(false);
		APStatus status = apZuordnung.getStatus();

		apStatusPanel.removeAll();
		apStatusPanel.add(statusJxComboBoxPanel, "1,1");

		statusJxComboBoxPanel.setSelectedItem(status);
		apStatusPanel.setVisible(true);
	}

	/**
	 * Resets the hours field and the activity box and blanks the border title; apZuordnung is
	 * kept.
	 */
	public void setClear() {
		istStundenField.reset();
		leistungsArtPanel.setClear();
		this.setBorder(BorderFactory.createTitledBorder(""));
	}

	public void showData(final ApZuordnungDataCollection data, final PersistentEMPSObject elem) {
		// Any other kind of element is ignored and the previous display stays as it was.
		if(elem instanceof IAbstractBuchbareAPZuordnung) {
			apZuordnung = (IAbstractAPZuordnung) elem;
			istStundenField.set((DataCollection) data, elem);
			leistungsArtPanel.showData(data, elem);
			final OrganisationsElement zugewieseneRessource = apZuordnung.getZugewieseneRessource();
			// For example, a team named "A" gives the title "Team-Zuordnung: A", with the prefix
			// translated; any other resource gives the "Personen-Zuordnung" prefix.
			zuordnungsName =
				(zugewieseneRessource instanceof Team	? translator.translate("Team-Zuordnung")	: translator.translate("Personen-Zuordnung"))
						+ ": " + zugewieseneRessource.getName();

			this.setBorder(BorderFactory.createTitledBorder(zuordnungsName));
			updateStatus(apZuordnung.getArbeitspaket());
		}
	}
}
