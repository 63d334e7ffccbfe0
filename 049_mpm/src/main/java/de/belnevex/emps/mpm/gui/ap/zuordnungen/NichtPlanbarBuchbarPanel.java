/*
 * Displays one bookable assignment of a work package as a row of three equal columns: actual
 * hours, assignment status and Leistungsart. The constructor calls init, which calls
 * getStatusPanel, which calls getZuordnungsStatusJxComboBox; that last call assigns the combo
 * field that init then configures. showData fills the children from an ApZuordnungDataCollection,
 * stores the element as the current assignment, titles the border after the assigned resource and
 * ends with updateStatus. The combo's selection listener writes a chosen status back to that
 * stored assignment, and ERLEDIGT is written only after the user confirms it.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.ErledigtSetzenDialog;
import de.belnevex.emps.base.ui.IstStundenTextField;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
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
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NichtPlanbarBuchbarPanel extends JMABPanel {

	/**
	 * Shorthands for the TableLayout size constants used in the layout arrays below.
	 */
	private final double p = TableLayout.PREFERRED;
	private final double f = TableLayout.FILL;

	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final Translator translator = dispatcher.getTranslator();


	/**
	 * Set by the one-argument constructor or by showData; updateStatus dereferences it, so it must
	 * not be null when that method runs.
	 */
	private IAbstractAPZuordnung apZuordnung;
	private JMABPanel apStatusPanel;
	private IstStundenTextField istStundenField;
	/**
	 * Border title built in showData from the assigned resource's kind and name.
	 */
	private String zuordnungsName;
	private JxComboBoxPanel<APStatus> statusJxComboBoxPanel;
	private LeistungsArtPanel leistungsArtPanel;



	/**
	 * With an assignment given here, a status picked in the combo is written to z even before
	 * showData has run.
	 */
	public NichtPlanbarBuchbarPanel(IAbstractAPZuordnung z) {
		super(Dispatcher.getInstance().getLauncher());
		this.apZuordnung = z;
		init();
	}

	/**
	 * Without an assignment, picking a status before showData has run has no effect.
	 */
	public NichtPlanbarBuchbarPanel() {
		super(Dispatcher.getInstance().getLauncher());
		init();
	}


	private void init() {
		// Each column takes a third of the width and the single row takes preferred height, which
		// gives the cells "0,0", "1,0" and "2,0" used at the end of init.
		double[][] sizes = {{0.3333, 0.3333, 0.3333},{p}};
		TableLayout mgr = new TableLayout(sizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		setLayout(mgr);
		// getStatusPanel also assigns statusJxComboBoxPanel, so this call must come before the
		// next line uses that field.
		apStatusPanel = getStatusPanel();
		statusJxComboBoxPanel.setEMPSModulAbbildId("$NichtPlanbarApBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_Status");
		leistungsArtPanel = new LeistungsArtPanel(dispatcher.getLauncher(), false);
		leistungsArtPanel.setEMPSModulAbbildId("$NichtPlanbarApBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_Leistungsart");

		istStundenField = new IstStundenTextField(
				dispatcher.getLauncher(),
				dispatcher.getMainGui(),
				dispatcher.getMainGui().getFrame());
		istStundenField.setEMPSModulAbbildId("$NichtPlanbarApBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_IstDaten");
		istStundenField.getColumnLeistungsartDummyPanel().setEMPSModulAbbildId("$NichtPlanbarApBasis.L_ApZuordnungen.D_ZuordnungenDetail.D_IstDaten.D_Leistungsart");
		// The hours field is wrapped in a BorderLayout panel at SOUTH and given an empty titled
		// border, matching the titled frames of the other two columns.
		JMABPanel istStundenPanel = new JMABPanel(dispatcher.getLauncher(), new BorderLayout());
		istStundenPanel.add(istStundenField, BorderLayout.SOUTH);
		istStundenPanel.setBorder(BorderFactory.createTitledBorder(""));

		this.add(istStundenPanel,"0,0");
		this.add(apStatusPanel,"1,0");
		this.add(leistungsArtPanel,"2,0");
	}


	private JMABPanel getStatusPanel(){
		apStatusPanel = new JMABPanel(Dispatcher.getInstance().getLauncher());
		// Zero-width outer columns and rows centre the combo in cell "1,1", where it fills the
		// width at preferred height; updateStatus re-adds it at the same cell.
		double[][] sizes = {{0,f,0},{0,p,0}};
		apStatusPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Zuordnungs-Status:")));
		apStatusPanel.setLayout(new TableLayout(sizes));
		statusJxComboBoxPanel = getZuordnungsStatusJxComboBox();
		apStatusPanel.add(statusJxComboBoxPanel, "1,1");
		return apStatusPanel;
	}


	private JxComboBoxPanel<APStatus> getZuordnungsStatusJxComboBox() {
		final Colors colors = dispatcher.getColors();
		// Only aktiv, erledigt and ruht are offered, so the editor's Nacharbeit and Planung
		// colours apply only to an item set from outside this list.
		Vector<APStatus> v = new Vector<APStatus>();
		v.add(dispatcher.getStatusAktiv());
		v.add(dispatcher.getStatusErledigt());
		v.add(dispatcher.getStatusRuht());
		statusJxComboBoxPanel = new JxComboBoxPanel<APStatus>(dispatcher.getLauncher(), " ", v, null);
		statusJxComboBoxPanel.setHorTextAlign(SwingConstants.CENTER);

		statusJxComboBoxPanel.setRenderer(new ApStatusComboBoxRenderer(translator, colors, true));

		// The editor shows the selected item in a borderless, centred text field coloured by its
		// status, instead of an editable field.
		statusJxComboBoxPanel.setEditor(new ComboBoxEditor() {
			JTextField txtField = new JTextField();
			@Override
			public Component getEditorComponent() {
				txtField.setBorder(null);
				txtField.setHorizontalAlignment(SwingConstants.CENTER);
				return txtField;
			}
			private Object item = null;
			@Override
			public void setItem(Object anObject) {
				// The item's toString is shown first; for an APStatus it is replaced by the
				// translated name, with the translated description as tooltip. A status that
				// matches none of the checks keeps the previous item's background.
				item = anObject;
				txtField.setText(""+item);
				txtField.setOpaque(true);
				if(getItem() instanceof APStatus){
					APStatus s = (APStatus) getItem();
					if (s.isAktiv()) {
						txtField.setBackground(colors.getYellow());
					} else if (s.isErledigt()) {
						txtField.setBackground(colors.getGreen());
					} else if (s.isNacharbeit()) {
						txtField.setBackground(colors.getCNacharbeit());
					} else if (s.isPlanung()) {
						txtField.setBackground(colors.getCPlanung());
					} else if (s.isRuht()) {
						txtField.setBackground(colors.getRuht());
					}
					txtField.setText(translator.translate(s.getName()));
					txtField.setToolTipText(translator.translate(s.getBeschreibung()));
				}
				fireChange();
			}
			public void fireChange(){

			}
			@Override
			public Object getItem() {
				return item;
			}
			@Override
			public void selectAll() {
				txtField.selectAll();
			}
			private final Vector<ActionListener> listeners = new Vector<ActionListener>();
			@Override
			public void addActionListener(ActionListener l) {
				listeners.add(l);
			}
			@Override
			public void removeActionListener(ActionListener l) {
				listeners.remove(l);
			}
		});
		// A null selection is ignored. For ERLEDIGT the dialog's answer decides, and a declined
		// dialog or a missing assignment leaves the assignment's status unchanged.
		statusJxComboBoxPanel.addSelectionListener(selected -> {
			APStatus o = (APStatus)selected;
			if(o !=null){
				boolean bestaetigt = true;
				// Status "erledigt" muss bestaetigt werden
				if(o.getJavaConstant() == APStatus.ERLEDIGT){
					bestaetigt = ErledigtSetzenDialog.askUser(dispatcher.getMainGui().getFrame(), translator, dispatcher.getLauncher().getGraphic());
				}
				if(bestaetigt && apZuordnung != null){
					apZuordnung.setStatus(o);
				}
			}

		});
	return statusJxComboBoxPanel;
	}


	/**
	 * The status panel is hidden while the combo is removed, re-added at "1,1" and set to the
	 * stored assignment's status, then shown again.
	 */
	public void updateStatus(Arbeitspaket ap){
		apStatusPanel.setVisible(false);
		APStatus status = apZuordnung.getAPStatus();
		apStatusPanel.removeAll();
		apStatusPanel.add(statusJxComboBoxPanel,"1,1");
		statusJxComboBoxPanel.setSelectedItem(status);
		apStatusPanel.setVisible(true);
	}

	/**
	 * Only the hours field, the Leistungsart panel and the border are cleared; the stored
	 * assignment and the status combo keep their state.
	 */
	public void setClear(){

		istStundenField.reset();
		leistungsArtPanel.setClear();
		setBorder(BorderFactory.createTitledBorder(""));
	}


	public void showData(ApZuordnungDataCollection data, PersistentEMPSObject elem) {
		// Elements that are not IAbstractBuchbareAPZuordnung are ignored, so the panel keeps
		// showing the previous data.
		if( elem instanceof IAbstractBuchbareAPZuordnung) {
			apZuordnung = (IAbstractAPZuordnung)elem;
			istStundenField.set((DataCollection)data, elem);
			leistungsArtPanel.showData(data, elem);
			OrganisationsElement zugewieseneRessource = apZuordnung.getZugewieseneRessource();
			// For a Team named "A" the title becomes the translated "Team-Zuordnung" followed by
			// ": A"; any other resource gets "Personen-Zuordnung". The resource must not be null
			// here.
			zuordnungsName = (zugewieseneRessource instanceof Team ? translator.translate("Team-Zuordnung") : translator.translate("Personen-Zuordnung")) + ": " + zugewieseneRessource.getName();
			setBorder(BorderFactory.createTitledBorder(zuordnungsName));
			updateStatus(apZuordnung.getArbeitspaket());
		}
	}
}
