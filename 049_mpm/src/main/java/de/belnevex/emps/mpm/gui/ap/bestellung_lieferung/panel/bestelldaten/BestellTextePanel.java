/*
 * Shows an order's supplier, delivery terms, remarks and delivery address on four tabs. The terms
 * and remarks are held in read-only HTML text panes inside scroll panes, and the supplier and
 * address are shown in their own panels. Every component is created lazily by its getter. The
 * tabbed pane assembles all four on first use, and setEMPSModulAbbildId passes the module-image id
 * on to each one. setCurrentElement fills the tabs and then copies each child's tooltip onto its
 * tab.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.bestelldaten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Zeigt Lieferant, Lieferbedingungen, Bemerkungen und Lieferadresse
 * einer Bestellung in Reitern an.
 */
@SuppressWarnings("serial")
public class BestellTextePanel extends JMABPanel {
	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	
	private JMABTabbedPane tabbedPane;
	
	/** 
	 * Hinterlegte Lieferanten-Daten des Vorgangs.
	 */
	private LieferantDatenPanel lieferantDatenPanel ;
	
	private JMABScrollPane lieferAdressScrollPane ;
	/** 
	 * Hinterlegte Lieferadresse des Vorgangs.
	 */
	private LieferAdresseDatenPanel lieferAdressenPanel ;
	/**
	 * Aktuelle Lieferbedingungen
	 */
	private JMABTextPane lieferBedingungTextPane;
	private JMABScrollPane lieferBedingungenScrollPane ;
	/**
	 * Aktuelle Bemerkungen
	 */
	private JMABScrollPane bemerkungenScrollPane;
	private JMABTextPane bemerkungenTextPane ;
	
	/**
	 * Package-private, so only classes in this package, such as the order header panel, create it.
	 * The module-image id is assigned later through the overridden setter.
	 */
	BestellTextePanel(LauncherInterface lau) {
		super(lau);
		this.launcher = lau;
		this.translator = lau.getTranslator();
		this.graphic =lau.getGraphic();
		init();
	}

	private void init() {
		
		setLayout(new BorderLayout());
		add(getTabbedPane(), BorderLayout.CENTER);
		
	}

	private JMABTabbedPane getTabbedPane() {
		
		if(tabbedPane == null){
			tabbedPane = new JMABTabbedPane(launcher); 
			tabbedPane.addTab(translator.translate("Lieferant"),getLieferantPanel());
			tabbedPane.addTab(translator.translate("Lieferbedingungen"), getLieferBedingungenScrollPane());
			tabbedPane.addTab(translator.translate("Bemerkungen"),getBemerkungenScrollPane());
			tabbedPane.addTab(translator.translate("Lieferadresse"), getLieferadressScrollPane());
			// Fixed preferred size for the tab area; the enclosing layout decides the final size.
			tabbedPane.setPreferredSize(new Dimension(300, 150));

		}
		return tabbedPane ;
	}

	private JMABScrollPane getBemerkungenScrollPane() {
		if(bemerkungenScrollPane  == null){
			bemerkungenScrollPane = new JMABScrollPane(launcher, getBemerkungenTextPane());
		}
		return bemerkungenScrollPane ;
	}

	private JMABTextPane getBemerkungenTextPane() {
		if(bemerkungenTextPane  == null){
			bemerkungenTextPane = new JMABTextPane(launcher); 
			// HTML content type, so the remarks stored on the order are rendered as HTML rather
			// than shown as raw text.
			bemerkungenTextPane.setContentType("text/html");
			bemerkungenTextPane.setEditable(false);
		}
		return bemerkungenTextPane ;
	}

	private JMABScrollPane getLieferBedingungenScrollPane() {
		if(lieferBedingungenScrollPane  == null){
			lieferBedingungenScrollPane = new JMABScrollPane(launcher, getLieferBedingungTextPane());
		}
		return lieferBedingungenScrollPane;
	}

	private JMABTextPane getLieferBedingungTextPane() {
		if(lieferBedingungTextPane  == null){
			lieferBedingungTextPane = new JMABTextPane(launcher); 
			lieferBedingungTextPane.setContentType("text/html");
			lieferBedingungTextPane.setEditable(false);
		}
		return lieferBedingungTextPane ;
	}

	private LieferantDatenPanel getLieferantPanel() {
		if(lieferantDatenPanel == null){
			lieferantDatenPanel = new LieferantDatenPanel();
		}
		return lieferantDatenPanel ;
	}

	private JMABScrollPane getLieferadressScrollPane() {
		if(lieferAdressScrollPane == null){
			// The address tab holds the scroll pane, not the address panel, which matters when the
			// tab is looked up by component.
			lieferAdressScrollPane = new JMABScrollPane(launcher, getLieferAdresseDatenPanel());
		}
		return lieferAdressScrollPane ;
	}

	private LieferAdresseDatenPanel getLieferAdresseDatenPanel() {
		if(lieferAdressenPanel== null){
			lieferAdressenPanel = new LieferAdresseDatenPanel();
		}
		return lieferAdressenPanel ;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getBemerkungenScrollPane().setEMPSModulAbbildId(id,args);
		getBemerkungenTextPane().setEMPSModulAbbildId(id,args);
		getLieferAdresseDatenPanel().setEMPSModulAbbildId(id, args);
		getLieferadressScrollPane().setEMPSModulAbbildId(id, args);
		getLieferantPanel().setEMPSModulAbbildId(id, args);
		getLieferBedingungenScrollPane().setEMPSModulAbbildId(id, args);
		getLieferBedingungTextPane().setEMPSModulAbbildId(id, args);
		getTabbedPane().setEMPSModulAbbildId(id,args);
	}
	
	
	/**
	 * Needs a non-null order. Missing terms or remarks become empty text so that the previous
	 * order's text is not left behind.
	 */
	public void setCurrentElement(BestellungLieferungVersand blv){
		getLieferAdresseDatenPanel().setCurrentElement(blv);
		getLieferantPanel().setCurrentElement(blv);
		
		getLieferBedingungTextPane().setText(blv.getLieferbedingungen()!= null? blv.getLieferbedingungen() : "");
		
		getBemerkungenTextPane().setText(blv.getBemerkungen() != null ? blv.getBemerkungen():"");
		
		// Tooltips are read after the child components have received the order. Each tab is found
		// through the component it was added with (a scroll pane or the supplier panel), while the
		// text comes from the inner component.
		getTabbedPane().setToolTipTextAt(getTabbedPane().indexOfComponent(getLieferadressScrollPane()), getLieferAdresseDatenPanel().getToolTipText());
		getTabbedPane().setToolTipTextAt(getTabbedPane().indexOfComponent(getLieferantPanel()), getLieferantPanel().getToolTipText()); 
		getTabbedPane().setToolTipTextAt(getTabbedPane().indexOfComponent(getLieferBedingungenScrollPane()),getLieferBedingungTextPane().getToolTipText()); 
		getTabbedPane().setToolTipTextAt(getTabbedPane().indexOfComponent(getBemerkungenScrollPane()), getBemerkungenTextPane().getToolTipText());
		
	}

}
