/*
 * Builds the value-range area for one Ordnungsknoten and picks the inner panel from the node's
 * criterion. A caller hands in the node through setOrdnungsknoten. That call discards the previous
 * inner panel, builds a new one and places it in the center. setEMPSModulAbbildId may come before
 * or after that call. The id is remembered and forwarded to the inner panel whichever call comes
 * last. Both methods share the single field that holds the inner panel.
 */
package de.belnevex.emps.projectbase.ordnungsknoten;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.projectbase.ordnungsknoten.newokdialog.SelectAuftraggeberPanel;
import de.belnevex.emps.projectbase.ordnungsknoten.newokdialog.SelectGarantiePanel;
import de.belnevex.emps.projectbase.ordnungsknoten.newokdialog.SelectKritItemsPanel;
import de.belnevex.emps.projectbase.ordnungsknoten.newokdialog.SelectMinMaxKritPanel;
import de.belnevex.emps.projectbase.ordnungsknoten.newokdialog.SelectProjekttypPanel;
import de.belnevex.emps.projectbase.ordnungsknoten.newokdialog.SelectStartDatumPanel;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class OkWertebereichPanel extends EMPSPanel {

	/**
	 * Guards initialize so that only the first setOrdnungsknoten call installs the BorderLayout.
	 */
	private boolean initialized = false;

	private Ordnungsknoten ok;

	private OrdnungsknotenKriterium kriterium;

	protected boolean vonOk;
	protected boolean vonBisOk;
	protected boolean bisOk;
	protected boolean showWarningDialog;

	private final ModuleInterface modInterface;

	private String id;

	/**
	 * Inner panel for the current node; reset to null before each rebuild, so
	 * getWertebereichsPanel creates a fresh one instead of returning the previous node's panel.
	 */
	private JMABPanel wertebereichspanel;

	OkWertebereichPanel(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
	}

	private void initialize() {
		if (!initialized) {
			// Leaves gaps of 3 pixels horizontally and vertically between the layout regions.
			setLayout(new BorderLayout(3, 3));
		}
		initialized = true;
	}

	public void setOrdnungsknoten(Ordnungsknoten knoten) {
		initialize();
		this.ok = knoten;
		// Read once per node; setEMPSModulAbbildId takes a non-null kriterium as the sign that an
		// inner panel already exists.
		this.kriterium = ok.getOrdnungsknotenKriterium();
		removeAll();

		// Without this reset getWertebereichsPanel would return the previous node's panel
		// unchanged.
		wertebereichspanel = null;
		add(getWertebereichsPanel(), BorderLayout.CENTER);
		// An id stored earlier by setEMPSModulAbbildId is passed on to the freshly built inner
		// panel; both branches make the same call.
		if (id != null) {
			if (wertebereichspanel instanceof SelectKritItemsPanel) {
				SelectKritItemsPanel selectKritItemsPanel = (SelectKritItemsPanel)wertebereichspanel;
				selectKritItemsPanel.setEMPSModulAbbildId(id);
			} else {
				wertebereichspanel.setEMPSModulAbbildId(id);
			}
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		this.id = id;
		super.setEMPSModulAbbildId(id, args);
		// Before the first setOrdnungsknoten there is no inner panel yet, so the stored id is
		// forwarded later from setOrdnungsknoten instead.
		if (kriterium != null) {
			if (wertebereichspanel instanceof SelectKritItemsPanel) {
				SelectKritItemsPanel selectKritItemsPanel = (SelectKritItemsPanel)wertebereichspanel;
				selectKritItemsPanel.setEMPSModulAbbildId(id);
			} else {
				wertebereichspanel.setEMPSModulAbbildId(id);
			}

		}
	}


	/**
	 * Builds the inner panel lazily. The default panel keeps its titled border and BorderLayout
	 * only for a Restknoten and for WURZEL. The criterion-specific cases replace it with their own
	 * panel, and the default case replaces it with a plain JMABPanel.
	 */
	private JMABPanel getWertebereichsPanel() {
		if (wertebereichspanel == null) {
			wertebereichspanel = new JMABPanel(launcher);
			wertebereichspanel.setBorder(BorderFactory.createTitledBorder(String.format(tr("Wertebereich %1s"),"")));
			wertebereichspanel.setLayout(new BorderLayout());

			// A Restknoten returns early with a label naming the criterion, so the switch below is
			// never reached for it.
			if (ok.isRestknoten()) {
				JLabel wertebereichLabel = new JLabel();
				String restString = String.format(tr("<html><p align = \"center\">Der gewählte Knoten ist ein"
						+ "<br>vom System generierter Restknoten."
						+ "<br>Hier werden Projekte gruppiert, die das Attribut"
						+ "<br><b>%s</b>"
						+ "<br>nicht besitzen.</p></html>"), kriterium.toString());
				wertebereichLabel.setText(restString);
				wertebereichLabel.setHorizontalAlignment(SwingConstants.CENTER);
				wertebereichspanel.add(wertebereichLabel, BorderLayout.CENTER);

				return wertebereichspanel;
			}

			// The six list-type criteria share SelectKritItemsPanel, each passing its own
			// constant. WERT, PRIO, PROJEKTNUMMER and P fall through to one min/max panel that
			// receives the criterion itself. Every constructor here gets the node and false.
			switch (kriterium) {
			case GB:
				wertebereichspanel = new SelectKritItemsPanel<>(modInterface, launcher, ok, false, OrdnungsknotenKriterium.GB);
				break;
			case BUCODE:
				wertebereichspanel = new SelectKritItemsPanel<>(modInterface, launcher, ok, false, OrdnungsknotenKriterium.BUCODE);
				break;
			case STANDORT:
				wertebereichspanel = new SelectKritItemsPanel<>(modInterface, launcher, ok, false, OrdnungsknotenKriterium.STANDORT);
				break;
			case VKGR:
				wertebereichspanel = new SelectKritItemsPanel<>(modInterface, launcher, ok, false, OrdnungsknotenKriterium.VKGR);
				break;
			case FK1:
				wertebereichspanel = new SelectKritItemsPanel<>(modInterface, launcher, ok, false, OrdnungsknotenKriterium.FK1);
				break;
			case PUTYP:
				wertebereichspanel = new SelectKritItemsPanel<>(modInterface, launcher, ok, false, OrdnungsknotenKriterium.PUTYP);
				break;
			case GAR:
				wertebereichspanel = new SelectGarantiePanel(launcher, ok, false);
				break;
			case PTYP:
				wertebereichspanel = new SelectProjekttypPanel(launcher, ok, false);
				break;
			case KUNDE:
				wertebereichspanel = new SelectAuftraggeberPanel(modInterface.getFrame(), modInterface, launcher, ok, false);
				break;
			case START:
				wertebereichspanel = new SelectStartDatumPanel(launcher, ok, false);
				break;
			case WERT:
			case PRIO:
			case PROJEKTNUMMER:
			case P:
				wertebereichspanel = new SelectMinMaxKritPanel(launcher, ok, false, kriterium);
				break;
			case WURZEL:
				// The root node keeps the bordered default panel and only shows a label. If the
				// node is none of operative, archive or template, the label gets no text.
				final JLabel label = new JLabel();
				String s = "";
				if (ok.isOperativKnoten()) {
					s = translator.translate("operative Projekte"); //$NON-NLS-1$
				} else if (ok.isArchivKnoten()) {
					s = translator.translate("archivierte Projekte"); //$NON-NLS-1$
				} else if (ok.isVorlagenKnoten()) {
					s = translator.translate("Vorlagen");
				}
				label.setText(s);
				label.setHorizontalAlignment(SwingConstants.CENTER);
				wertebereichspanel.add(label, BorderLayout.CENTER);
				break;

			// Any other criterion gets an empty JMABPanel without border or title.
			default:
				wertebereichspanel = new JMABPanel(launcher);
				break;
			}
		}
		return wertebereichspanel;
	}

}
