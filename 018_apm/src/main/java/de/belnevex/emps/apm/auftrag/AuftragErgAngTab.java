/*
 * Lists an order's supplementary details (ErgaenzendeAngabe), one panel per detail stacked
 * vertically, under two headings read from server configuration. An add button and monochrome and
 * colour print buttons sit below the list. setSDBeleg does a full rebuild: it moves the listener
 * to the new order, clears the stack, registers on every detail and re-adds headings and buttons.
 * Attribute changes and deletions of a detail rebuild through setSDBeleg. Adding any component to
 * this scroll pane fires the container listener, which rebuilds as well.
 */
package de.belnevex.emps.apm.auftrag;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.apm.auftrag.panels.ErgaenzendeAngabenPanel;
import de.belnevex.emps.apm.print.ErgAngPrint;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ErgaenzendeAngabe;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

public class AuftragErgAngTab extends JMABScrollPane implements
		EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private final JMABPanel ergAngPanels;
	private SDBeleg beleg;
	private List<ErgaenzendeAngabe> ergAngList;
	private JMABButton addButton;
	private final JMABPanel huellpanel;
	private JLabel lUeber2;
	private JLabel lUeber1;
	/**
	 * Holds the details this tab registered itself on during the most recent rebuild.
	 */
	private final List<ErgaenzendeAngabe> hasListenerList = new LinkedList<ErgaenzendeAngabe>();
	private final LauncherInterface launcher;
	private final JMABButtonLesendGleichKeinRecht printButtonMonochrom;
	private final JMABButtonLesendGleichKeinRecht printButtonFarbig;
	private final ModuleInterface modInterface;

	public static AuftragErgAngTab getInstance(ModuleInterface modInterface,
			LauncherInterface launcher) {
		return new AuftragErgAngTab(modInterface, launcher);
	}

	private AuftragErgAngTab(final ModuleInterface modInterface,
			LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.setEMPSModulAbbildId("$AuftragErgAng");
		ergAngPanels = new JMABPanel(launcher);
		ergAngPanels.setLayout(new BoxLayout(ergAngPanels, BoxLayout.Y_AXIS));

		printButtonMonochrom = new JMABButtonLesendGleichKeinRecht(launcher,
				launcher.getTranslator().translate("Drucken (monochrom)"),
				launcher.getGraphic().getIconsForNavigation().getPrint());
		printButtonMonochrom.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Prints the current order at the moment of the click, placed by the module
				// frame's bounds. The last argument is false here and true for the colour button.
				new ErgAngPrint(modInterface.getFrame().getBounds(), launcher,
						beleg, false);
			}
		});

		printButtonFarbig = new JMABButtonLesendGleichKeinRecht(launcher,
				launcher.getTranslator().translate("Drucken (farbig)"),
				launcher.getGraphic().getIconsForNavigation().getPrint());
		printButtonFarbig.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new ErgAngPrint(modInterface.getFrame().getBounds(), launcher,
						beleg, true);
			}
		});
		// Columns: 3-pixel margins, three proportional columns sharing the free width 26/37/37,
		// and a 100-pixel column. Rows: a 30-pixel heading row, then the list, the add button and
		// the two print buttons.
		huellpanel = new JMABPanel(launcher, new JxTableLayout(new double[][] {
				{ 3, 0.26, 0.37, 0.37, 100, 3 },
				{ 30, TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED} } ));

		huellpanel.add(ergAngPanels, "1,1, 4,1");
		huellpanel.add(printButtonMonochrom,"1,3, l,t");
		huellpanel.add(printButtonFarbig,"1,4, l,t");


		setViewportView(huellpanel);
		// Any component added to the scroll pane, such as the panel added in objectCreated,
		// triggers a complete rebuild for the current order.
		addContainerListener(new ContainerListener() {
			@Override
			public void componentRemoved(ContainerEvent e) {
			}

			@Override
			public void componentAdded(ContainerEvent e) {
				setSDBeleg(beleg);
			}
		});
	}

	/**
	 * Created on first use and reused on every rebuild. A click adds a detail to whichever order
	 * is current at that moment.
	 */
	private JMABButton getAddButton() {
		if (addButton == null) {
			addButton = new JMABButtonLesendGleichKeinRecht(launcher,
					launcher.getGraphic().getIconsForNavigation().getAdd());
			addButton.setEMPSModulAbbildId("$AuftragErgAng.D_eingabe");
			addButton.setPreferredSize(new Dimension(30, 25));
			addButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					beleg.addErgaenzendeAngabe();
				}
			});

		}
		return addButton;
	}

	/**
	 * With null the list is emptied and the listener removed, but headings, add button and
	 * print-button state stay as last set. Re-adding the same headings and add button moves them
	 * rather than duplicating them, because Swing removes a child from its old position before
	 * adding it.
	 */
	public void setSDBeleg(SDBeleg beleg) {
		if (this.beleg != null) {
			this.beleg.removeEMPSObjectListener(this);
		}

		this.beleg = beleg;

		ergAngPanels.removeAll();

		if (this.beleg != null) {
			this.beleg.addEMPSObjectListener(this);
			ergAngList = beleg.getErgaenzendeAngaben();

			huellpanel.add( getLUeber1(), "2,0, l,c");
			huellpanel.add( getLUeber2(), "3,0, l,c");


			hasListenerList.clear();
			for (ErgaenzendeAngabe ergAng : ergAngList) {
				ergAngPanels.add(new ErgaenzendeAngabenPanel(modInterface,
						launcher, ergAng));
				ergAng.addEMPSObjectListener(this);
				hasListenerList.add(ergAng);
			}
			// Printing is disabled while the order has no details.
			printButtonMonochrom.setEnabled(!ergAngList.isEmpty());
			printButtonFarbig.setEnabled(!ergAngList.isEmpty());
			huellpanel.add(getAddButton(), "1,2, l,t");
		}
		ergAngPanels.revalidate();
	}

	private JLabel getLUeber1(){
		if(lUeber1 == null){

			// The heading text comes from the configuration key, falling back to "Verkauf". It is
			// translated and shown bold through an HTML label, and built only once.
			String ueber1 = launcher.getDataserver().getKonfig("apm_auftrag_erg_angaben_ueberschrift1", "Verkauf").getText();
			lUeber1 = new JLabel("<html><b>" + launcher.getTranslator().translate(ueber1) + "</b></html>" );

		}
		return lUeber1;
	}

	private JLabel getLUeber2(){
		if(lUeber2 == null){
			String ueber2 = launcher.getDataserver().getKonfig("apm_auftrag_erg_angaben_ueberschrift2", "Einkauf").getText();
			lUeber2 = new JLabel("<html><b>" + launcher.getTranslator().translate(ueber2) + "</b></html>" );
		}
		return lUeber2;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Any attribute change of a detail triggers a full rebuild; changes reported by the order
		// itself are ignored.
		if (theObject instanceof ErgaenzendeAngabe)
			setSDBeleg(beleg);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// The new panel goes onto the scroll pane itself, which fires the container listener and
		// so rebuilds the list from the order.
		if (theObject instanceof ErgaenzendeAngabe)
			add(new ErgaenzendeAngabenPanel(modInterface, launcher,
					(ErgaenzendeAngabe) theObject));
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ErgaenzendeAngabe)
			setSDBeleg(beleg);
	}

}
