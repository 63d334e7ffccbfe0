/*
 * Shows the chosen XTeamXLeistungsartKostenstelle as four read-only fields (Kostenstelle,
 * Leistungsart, Stundensatz, Konto) plus a search button that opens
 * SelectLeistungserbringerDialog. The panel registers itself as EMPSObjectListener on the current
 * selection, so attribute, create and delete events on that object rerun doUpdate and refresh the
 * fields. A mode flag fixed at construction decides whether Leistungsart and Stundensatz come from
 * the selection or from a given Kostenaenderung (Ausgleichsbuchung mode). Only a choice made
 * through the dialog notifies SelectionListeners; setLeistungserbringer and setPlanaenderung
 * update the panel without notifying anyone.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog.SelectLeistungserbringerDialog;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

public class SelectLeistungserbringerPanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;

	private JMABButton selectZielButton;
	private JxTextField kontoTf;
	private XTeamXLeistungsartKostenstelle selectedZiel;
	private JxTextField laTf;
	private JxTextField kstTf;
	private JxTextField stundensatzTf;
	/**
	 * getListeners creates this list on first use. A LinkedList accepts the same listener twice;
	 * such a listener is then notified twice, and remove drops only one of its entries.
	 */
	private LinkedList<SelectionListener<XTeamXLeistungsartKostenstelle>> listeners;

	/**
	 * True for the four-argument constructor even when its Kostenaenderung is null. doUpdate,
	 * getLeistungsart and getStundensatz then ignore the selection's own Leistungsart and
	 * Stundensatz.
	 */
	private final boolean isAusgleichsbuchungMode;
	private final Kostenaenderung planaenderung;
	private final Window parent;
	private final AamController controller;

	public SelectLeistungserbringerPanel(AamController controller, Window parent, final XTeamXLeistungsartKostenstelle preSelectedZiel) {
		this(controller, parent, preSelectedZiel, null, false);
	}

	public SelectLeistungserbringerPanel(AamController controller, Window parent, final XTeamXLeistungsartKostenstelle preSelectedZiel, final Kostenaenderung planaenderung) {
		this(controller, parent, preSelectedZiel, planaenderung, true);
	}

	private SelectLeistungserbringerPanel(AamController controller, Window parent, final XTeamXLeistungsartKostenstelle preSelectedZiel, final Kostenaenderung planaenderung, final boolean isAusgleichsbuchungMode) {
		super(controller.getLauncher());
		this.controller = controller;
		this.parent = parent;
		this.selectedZiel = preSelectedZiel;
		this.planaenderung = planaenderung;
		this.isAusgleichsbuchungMode = isAusgleichsbuchungMode;
		this.launcher = controller.getLauncher();
		// init must run first so the text fields exist; setLeistungserbringer then registers the
		// panel as a listener on the preselected object and fills the fields through doUpdate.
		init();
		setLeistungserbringer(selectedZiel);
	}

	private void init() {
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED }, }));
		this.add(getKstTf(), "0,0");
		this.add(getLaTf(), "1,0");
		this.add(getStundensatzTf(), "2,0");
		this.add(getKontoTf(), "3,0");
		// The button is aligned left and bottom within its cell.
		this.add(getSelectZielButton(), "4,0, l,b");
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Also toggles the search button; the text fields stay non-editable either way.
		super.setEnabled(enabled);
		getSelectZielButton().setEnabled(enabled);
	}

	private JMABButton getSelectZielButton() {
		if (selectZielButton == null) {
			selectZielButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getSearch());
			selectZielButton.setToolTipText(launcher.getTranslator().translate("Leistungserbringer wählen"));
			selectZielButton.setPreferredSize(BUTTON_DIMENSION);
			selectZielButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					final SelectLeistungserbringerDialog dialog = new SelectLeistungserbringerDialog(controller, parent);
					final XTeamXLeistungsartKostenstelle selectedLeistungserbringer = dialog.getSelectedPlanaenderungsZiel();
					// A null result means nothing was chosen, so the selection, the fields and the
					// listeners stay unchanged.
					if (selectedLeistungserbringer != null) {
						setLeistungserbringer(selectedLeistungserbringer);
						fireSelectionChanged();
					}
				}
			});
		}
		return selectZielButton;
	}

	private JxTextField getKontoTf() {
		if (kontoTf == null) {
			kontoTf = new JxTextField(launcher, launcher.getTranslator().translate("Konto"), launcher.getTranslator(), 35, 0);
			kontoTf.setEditable(false);
			if (selectedZiel != null && selectedZiel.getKontoElement() != null) {
				kontoTf.setText(selectedZiel.getKontoElement().getNummerUndName());
			}
		}
		return kontoTf;
	}

	private JxTextField getLaTf() {
		if (laTf == null) {
			laTf = new JxTextField(launcher, launcher.getTranslator().translate("Leistungsart"), launcher.getTranslator(), 7, 0);
			laTf.setEditable(false);
		}
		return laTf;
	}

	private JxTextField getKstTf() {
		if (kstTf == null) {
			kstTf = new JxTextField(launcher, launcher.getTranslator().translate("Kostenstelle"), launcher.getTranslator(), 20, 0);
			kstTf.setEditable(false);
		}
		return kstTf;
	}

	private JxTextField getStundensatzTf() {
		if (stundensatzTf == null) {
			stundensatzTf = new JxTextField(launcher, launcher.getTranslator().translate("Stundensatz"), launcher.getTranslator(), 7, 0);
			stundensatzTf.setEditable(false);
		}
		return stundensatzTf;
	}

	public XTeamXLeistungsartKostenstelle getSelectedLeistungserbringer() {
		return selectedZiel;
	}

	/**
	 * Detaches from the previous object before switching, so events from an old selection no
	 * longer trigger doUpdate. null is accepted; doUpdate then blanks the fields or shows dashes,
	 * depending on the mode.
	 */
	public void setLeistungserbringer(XTeamXLeistungsartKostenstelle ziel) {
		if (selectedZiel != null) {
			selectedZiel.removeEMPSObjectListener(this);
		}
		selectedZiel = ziel;
		if (selectedZiel != null) {
			selectedZiel.addEMPSObjectListener(this);
		}
		doUpdate();
	}

	/**
	 * All six strings start empty, so any source that is null leaves its field blank and
	 * overwrites the old text.
	 */
	private void doUpdate() {
		String laStr = "";
		String laToolTipStr = "";
		String kstStr = "";
		String kstToolTipStr = "";
		String ktoStr = "";
		String stundensatzStr = "";

		// In Ausgleichsbuchung mode Kostenstelle is always shown as "-" and only the Konto comes
		// from the selection. Without a Kostenaenderung, Leistungsart and Stundensatz are also
		// shown as "-".
		if(isAusgleichsbuchungMode){
			if(planaenderung == null){
				laStr = "-";
				laToolTipStr = "";
				kstStr = "-";
				kstToolTipStr = "";
				ktoStr = ((selectedZiel != null) && (selectedZiel.getKontoElement() != null)) ? selectedZiel.getKontoElement().getNummerUndName() : "";
				stundensatzStr = "-";
			} else {
				Activity leistungsart = planaenderung.getLeistungsart();
				laStr = (leistungsart != null) ? leistungsart.getName() : "";
				laToolTipStr = (leistungsart != null) ? leistungsart.getDescription() : "";

				kstStr = "-";
				kstToolTipStr = "";

				if(selectedZiel != null && selectedZiel.getKontoElement() != null){
					ktoStr = selectedZiel.getKontoElement().getNummerUndName();
				}

				// The Stundensatz here is the Kostenaenderung's own rate, not the selection's,
				// formatted with DECIMAL_MIT_NKS.
				stundensatzStr = FormatUtils.DECIMAL_MIT_NKS.format(planaenderung.getStundensatz());
			}
		}
		else {
			// In normal mode every value comes from the selection; with no selection all four
			// fields end up empty.
			if (selectedZiel != null) {

				Activity leistungsart = selectedZiel.getLeistungsart();
				if (leistungsart != null) {
					laStr = leistungsart.getName();
					laToolTipStr = leistungsart.getDescription();
				}
				Costcentre kostenstelle = selectedZiel.getKostenstelle();
				if (kostenstelle != null) {
					kstStr = kostenstelle.getName();
					kstToolTipStr = kostenstelle.getBeschreibung();
				}
				KontoElement kontoElement = selectedZiel.getKontoElement();
				if (kontoElement != null) {
					ktoStr = kontoElement.getNummerUndName();
				}
				stundensatzStr = FormatUtils.DECIMAL_MIT_NKS.format(selectedZiel.getStundensatz());
			}
		}

		getLaTf().setText(laStr);
		getLaTf().setToolTipText(laToolTipStr);

		getStundensatzTf().setText(stundensatzStr);

		getKstTf().setText(kstStr);
		getKstTf().setToolTipText(kstToolTipStr);

		getKontoTf().setText(ktoStr);
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId,
			ModulabbildArgs... values) {
		super.setEMPSModulAbbildId(modulabbildId, values);
		getKontoTf().setEMPSModulAbbildId(modulabbildId, values);
		getSelectZielButton().setEMPSModulAbbildId(modulabbildId, values);
	}

	/**
	 * All three EMPSObjectListener callbacks rebuild the fields from the current state, whatever
	 * object or attribute they report.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		doUpdate();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		doUpdate();
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		doUpdate();
	}

	/**
	 * planaenderung must not be null. If it carries no XTeamXLeistungsartKostenstelle, the current
	 * selection stays. This call changes neither the mode nor the stored Kostenaenderung, and it
	 * notifies no SelectionListener.
	 */
	public void setPlanaenderung(Kostenaenderung planaenderung) {
		if (planaenderung.getXTeamXLeistungsartKostenstelle() != null) {
			setLeistungserbringer(planaenderung.getXTeamXLeistungsartKostenstelle());
		}
	}

	public void addSelectionListener(SelectionListener<XTeamXLeistungsartKostenstelle> l) {
		getListeners().add(l);
	}

	public void removeSelectionListener(SelectionListener<XTeamXLeistungsartKostenstelle> l) {
		getListeners().remove(l);
	}

	private List<SelectionListener<XTeamXLeistungsartKostenstelle>> getListeners() {
		if (listeners == null) {
			listeners = new LinkedList<SelectionListener<XTeamXLeistungsartKostenstelle>>();
		}
		return listeners;
	}

	/**
	 * Called only from the button's action, after the new selection has been set, so listeners
	 * receive the new value in the order they were registered.
	 */
	private void fireSelectionChanged() {
		for (SelectionListener<XTeamXLeistungsartKostenstelle> l : getListeners()) {
			l.itemGotSelected(selectedZiel);
		}
	}

	/**
	 * Returns null in Ausgleichsbuchung mode without a Kostenaenderung, and in normal mode without
	 * a selection.
	 */
	public Activity getLeistungsart() {
		if(isAusgleichsbuchungMode){
			if(planaenderung != null){
				return planaenderung.getLeistungsart();
			}
		} else {
			if(getSelectedLeistungserbringer() != null){
				return getSelectedLeistungserbringer().getLeistungsart();
			}
		}
		return null;
	}
	/**
	 * Falls back to 0.0 when there is no source or the source yields null. For example, normal
	 * mode with no selection returns 0.0, while a selection with a rate of 85.5 returns 85.5.
	 */
	public double getStundensatz() {
		Double ret = null;
		if(isAusgleichsbuchungMode){
			if(planaenderung != null){
				ret = planaenderung.getStundensatz();
			}
		} else {
			if(getSelectedLeistungserbringer() != null){
				ret= getSelectedLeistungserbringer().getStundensatz();
			}
		}
		return ret != null ? ret : 0.0;
	}
}
