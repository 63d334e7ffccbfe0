/*
 * Lets the user pick which values of one criterion an Ordnungsknoten covers, as a scrolling column
 * of checkboxes built from the union of the node's possible, current and fixed values. In new-node
 * mode the boxes are only read by createOk, which creates the node from the ticked values. In edit
 * mode every click switches a card panel from an empty view to a pending-changes view with apply
 * and revert buttons. Apply writes the ticked values to the node in a SwingWorker behind a waiting
 * glass pane. Revert restores each box's state from load time. Both paths return the card panel to
 * the empty view.
 */
package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.ColorUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxEmpsCb;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * Beinhaltet Combobox-Fenster zur Auswahl der Werte, für die dieser Knoten
 * zuständig sein soll.
 * 
 */
public class SelectKritItemsPanel<T extends PersistentEMPSObject> extends OkKriteriumPanel{

	/**
	 * erweiterte Form einer JxEmpsCb, die sich den Auswahlzustand merkt,
	 * der beim Laden des Fensters vorhanden war.
	 * 
	 */
	class KritCombobox<T extends PersistentEMPSObject> extends JxEmpsCb<T> {

		/**
		 * Records whether the box was ticked when the panel was built; applyChanges(false)
		 * restores the box from this value.
		 */
		private boolean originalValue = false;

		public KritCombobox(T zuordnung, LauncherInterface launcher, Translator translator) {
			super(zuordnung, launcher, translator);
		}
		
		public void setOriginalValue(boolean originalValue){
			this.originalValue = originalValue;
		}
		
		public boolean getOriginalValue(){
			return originalValue;
		}

	}
	/**
	 * Card names under which the two views are registered in the apply panel; dataChanged switches
	 * between them by these keys.
	 */
	private static final String CHANGESPENDING = "changesPending";
	private static final String NOCHANGESPENDING = "nochangesPending";
	ArrayList<SelectionChangedListener<T>> listeners = new ArrayList<SelectionChangedListener<T>>();
	
	/**
	 * Holds the same boxes as comboboxes, in the same order, typed as JxEmpsCb; getSelectedKrits
	 * and setEMPSModulAbbildId iterate this list.
	 */
	public List<JxEmpsCb<T>> checkboxen;
	private final JScrollPane sp;
	private final OrdnungsknotenKriterium krit;
	/**
	 * The three value lists are replaced by the switch below according to the criterion; any list
	 * the switch leaves alone stays an empty list.
	 */
	List<T> momentaneZuordnungen = new ArrayList<T>();
	List<T> moeglicheZuordnungen = new ArrayList<T>();
	/**
	 * Values that stay fixed because a child node uses them; only the GB criterion fills this
	 * list, and only in edit mode.
	 */
	List<T> unveraenderlicheZuordnungen = new ArrayList<T>();
	
	private final Ordnungsknoten knoten;
	private final Color standardColor;
	private final JMABPanel innerPanel;
	private JMABPanel applyPanel;
	private CardLayout cl;

	private final List<KritCombobox<T>> comboboxes = new ArrayList<SelectKritItemsPanel<T>.KritCombobox<T>>();

	private final ModuleInterface modInterface;

	/**
	 * im Modus für neuen Knoten wird Listener nicht hinzugefügt
	 * 
	 * @param knoten
	 *            Knoten, für den es sich auf die alten Zuordnungen bezieht
	 * @param fuerNeuenKnoten
	 *            gibt an, ob dieses Panel für einen neuen Knoten verwendet
	 *            werden soll
	 * @param krit
	 */
	public SelectKritItemsPanel(ModuleInterface modInterface, LauncherInterface launcher, Ordnungsknoten knoten, boolean fuerNeuenKnoten, OrdnungsknotenKriterium krit) {
		super(launcher);
		this.modInterface = modInterface;
		this.knoten = knoten;
		this.krit = krit;
		standardColor = this.getBackground();
		setPreferredSize(new Dimension(250, 170));
		
		// A TreeSet merges the three lists without duplicates and in the values' natural order.
		// For example, possible {A, B}, current {B, C} and fixed {C} give boxes A, B, C: A
		// unticked, B ticked, and C ticked but disabled.
		TreeSet<T> alleZuordnungen = new TreeSet<T>();

		// Each case reads the current assignments only when editing an existing node, because a
		// new node has none yet; the possible values are asked for in either mode.
		switch (krit) {
		case BUCODE: {
			if (!fuerNeuenKnoten) {
				momentaneZuordnungen = (List) knoten.getBuCodes();
			}
			moeglicheZuordnungen = (List) knoten
					.getMoeglicheWertebereicheBuCode(fuerNeuenKnoten);
		}
			break;
		case PUTYP: {

			if (!fuerNeuenKnoten) {
				momentaneZuordnungen = (List) knoten.getProjektUntertypen();
			}
			moeglicheZuordnungen = (List) knoten
					.getMoeglicheWertebereichePuT(fuerNeuenKnoten);
		}
			break;
		case GB: {
			moeglicheZuordnungen = (List) knoten.getMoeglicheWertebereicheGB(fuerNeuenKnoten);
			if (!fuerNeuenKnoten) {
				momentaneZuordnungen = (List) knoten.getGeschaeftsbereiche();
				unveraenderlicheZuordnungen = (List) knoten.getGeschaeftsbereicheAllerKinder();
			}
		}
			break;
		case FK1: {
			if (!fuerNeuenKnoten) {
				momentaneZuordnungen = (List) knoten.getFilterkriterien1();
			}
			moeglicheZuordnungen = (List) knoten
					.getMoeglicheWertebereicheFilterkriterium1(fuerNeuenKnoten);
		}
			break;
		case VKGR: {
			if (!fuerNeuenKnoten) {
				momentaneZuordnungen = (List) knoten.getVkGruppen();
			}
			moeglicheZuordnungen = (List) knoten
					.getMoeglicheWertebereicheVkGr(fuerNeuenKnoten);
		}
			break;
		case STANDORT: {
			if (!fuerNeuenKnoten) {
				momentaneZuordnungen = (List) knoten.getStandorte();
			}
			moeglicheZuordnungen = (List) knoten
					.getMoeglicheWertebereicheStandorte(fuerNeuenKnoten);
		}
			break;
		default:
			break;
		}

		if (moeglicheZuordnungen != null){
			alleZuordnungen.addAll(moeglicheZuordnungen);
		}
		// Unlike the other two lists this one is added without a null check, so the getters used
		// for the current assignments must not return null.
		alleZuordnungen.addAll(momentaneZuordnungen);
		if (unveraenderlicheZuordnungen != null){
			alleZuordnungen.addAll(unveraenderlicheZuordnungen);
		}
		
		sp = new JScrollPane();
		checkboxen = new ArrayList<JxEmpsCb<T>>();
		setMinimumSize(new Dimension(300, 300));
		setPreferredSize(new Dimension(300, 300));
		
		// A new node gets only the checkbox column; an existing node gets a second 250-pixel
		// column for the apply panel.
		if (fuerNeuenKnoten) {
			setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL } }));
		} else {
			setLayout(new JxTableLayout(new double[][] { { 225.0, 250.0 },
				{ JxTableLayout.FILL } }));
		}
		
		setBorder(BorderFactory.createTitledBorder(String.format(
				this.tr("Wertebereich %s"), krit.getName().toString())));

		innerPanel = new JMABPanel(launcher);
		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
		for (final T zuordnung : alleZuordnungen) {
			final KritCombobox<T> cb = new KritCombobox<T>(zuordnung, launcher, translator);
			comboboxes.add(cb);
			// A value used by a child node cannot be unticked here, so its box is disabled and its
			// tooltip gives the reason.
			if (unveraenderlicheZuordnungen.contains(zuordnung)){
				cb.setEnabled(false);
				cb.setToolTipText(tr("Nicht änderbar, da einem Kindknoten zugewiesen"));
			} else {
				cb.setToolTipText(zuordnung.getName());
			}
			// The load-time state is stored on the box as well as shown, so that reverting can
			// restore exactly this state.
			if (momentaneZuordnungen.contains(zuordnung)) {
				cb.setSelected(true);
				cb.setOriginalValue(true);
			}
			if (!fuerNeuenKnoten) {
				cb.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Keeps at least one value ticked. If this click removed the last tick,
						// the box is ticked again and only a message is shown, so no pending
						// change is signalled. For example, with one box ticked, unticking it
						// gives size 0 and the tick returns.
						if (getSelectedKrits().size() > 0) {
							dataChanged(true);
						} else {
							cb.setSelected(true);
							TimerDialog.show(modInterface.getFrame(), tr("Mindestens ein Wert muss vorhanden sein."));
						}
					}
				});
			}
			
			checkboxen.add(cb);

			innerPanel.add(cb);
		}

		sp.setViewportView(innerPanel);
		sp.setMaximumSize(new Dimension(150, 150));

		add(sp, "0,0");
		if (!fuerNeuenKnoten) {
			add(getApplyPanel(), "1,0");
		}

	}

	/**
	 * Built lazily on first call and cached; the same call also creates cl, so dataChanged can
	 * only run after this method has built the panel.
	 */
	private JMABPanel getApplyPanel() {

		if (applyPanel == null) {
			String verwerfen = "Änderungen verwerfen";
			String anwenden = "Änderungen anwenden";
			final JxButton applyButton = new JxButton(launcher, anwenden);
			applyButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					applyChanges(true);
				}
			});

			final JxButton revertButton = new JxButton(launcher, verwerfen);
			revertButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					applyChanges(false);
				}
			});

			final JMABTextPane jmabTextPane = new JMABTextPane(launcher);
			jmabTextPane.setBackground(ColorUtils.HELLROT);
			jmabTextPane.setOpaque(true);
			jmabTextPane.setEditable(false);
			StyledDocument doc = jmabTextPane.getStyledDocument();

			try {
				// The two %s placeholders receive the button captions in quotes, so the hint text
				// names the same labels as the buttons.
				doc.insertString(
						0,
						String.format(
								tr("Bitte vervollständigen Sie "
										+ "die Änderungen an diesem Ordnungsknoten. Die "
										+ "Änderungen werden wirksam, wenn Sie auf %s klicken. Wenn Sie "
										+ "die Änderungen rückgängig machen wollen, klicken Sie bitte auf %s. "
										+ "Wenn Sie diesen Knoten verlassen, werden die Änderungen automatisch verworfen."),
								"\"" + anwenden + "\"", "\"" + verwerfen + "\""), null);

			} catch (BadLocationException e1) {
			}

			JMABTextPane jmabTextPane2 = new JMABTextPane(launcher);
			jmabTextPane2.setOpaque(true);
			jmabTextPane2.setEditable(false);
			jmabTextPane2.setBackground(standardColor);
			jmabTextPane2.getStyledDocument();

			final JMABPanel changesPendingPanel = new JMABPanel(launcher,
					new JxTableLayout(new double[][] { { JxTableLayout.FILL },
							{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
			changesPendingPanel.add(jmabTextPane, "0,0");
			changesPendingPanel.add(applyButton, "0,1");
			changesPendingPanel.add(revertButton, "0,2");

			final JMABPanel noChangesPendingPanel = new JMABPanel(launcher,
					new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
			noChangesPendingPanel.add(jmabTextPane2, "0,0");

			cl = new CardLayout();
			applyPanel = new JMABPanel(launcher, cl);
			applyPanel.add(changesPendingPanel, CHANGESPENDING);
			applyPanel.add(noChangesPendingPanel, NOCHANGESPENDING);
			// Starts on the empty view; a checkbox click switches it to the pending-changes view.
			cl.show(applyPanel, NOCHANGESPENDING);
		}
		return applyPanel;
	}

	/**
	 * Maps true to the pending-changes card and false to the empty card.
	 */
	protected void dataChanged(boolean b) {
		if (b) {
			cl.show(applyPanel, CHANGESPENDING);
		} else {
			cl.show(applyPanel, NOCHANGESPENDING);
		}
	}

	/**
	 * With true, the ticked values are saved in the background; with false, every box is reset to
	 * its load-time state. In both cases the pending-changes view is hidden at once, before any
	 * background save finishes.
	 */
	private void applyChanges(boolean apply) {
		if (apply) {
			final GlassPane waitingInstance = GlassPane.getWaitingInstance(
					getRootPane(), tr("Änderungen werden durchgeführt"));
			waitingInstance.setVisible(true);

			new SwingWorker<Void, Void>() {

				@Override
				protected Void doInBackground() throws Exception {
					// Runs off the Swing thread: it stamps the change date from the server clock
					// and then hands the ticked values and the criterion to the node.
					knoten.setAenderungsdatum(server.getServerDate());
					List<T> selectedZuordnungen = getSelectedKrits();
					knoten.applyZuordnungen(selectedZuordnungen, krit);
					return null;
				}

				@Override
				protected void done() {
					// done() runs on the Swing thread once doInBackground ends, whether or not it
					// threw, so the glass pane is always removed again.
					waitingInstance.setVisible(false);

				}
			}.execute();

		} else {
			// revert

			for (KritCombobox<T> cb : comboboxes) {
				cb.setSelected(cb.getOriginalValue());
			}
			dataChanged(false);
		}

		dataChanged(false);

	}

	/**
	 * Returns a new list of the objects behind the ticked boxes, in box order. It is empty when
	 * nothing is ticked.
	 */
	public List<T> getSelectedKrits() {
		List<T> selectedZuordnungen = new ArrayList<T>();
		for (JxEmpsCb<T> cb : checkboxen) {
			if (cb.isSelected()) {
				selectedZuordnungen.add(cb.getEmpsObject());
			}
		}
		return selectedZuordnungen;
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ...args) {
		super.setEMPSModulAbbildId(id, args);
		for (JxEmpsCb<T> cb : checkboxen) {
			cb.setEMPSModulAbbildId(id, args);
		}
	}

	@Override
	public String createOk() {
		if (getSelectedKrits().size() == 0){
			return tr("Es muss mindestens ein Kriterium gewählt werden.");
		} else {
			knoten.createOrdnungsknoten(krit, getSelectedKrits(),
					null, null, null, null);
		}
		return null;
	}

}
