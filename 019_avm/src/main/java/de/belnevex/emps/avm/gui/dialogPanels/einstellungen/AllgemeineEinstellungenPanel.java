/*
 * Shows three check boxes that switch interface preferences of the surrounding module: whether its
 * task tabs scroll or wrap, whether its navigation tabs sit on top or on the left, and whether its
 * toolbar is hidden. Each box is built lazily by its getter, which reads the starting state from
 * the module's launcher properties. After that, every toggle calls the matching callback passed to
 * the constructor and writes the new value back to those properties. The three nested interfaces
 * define these callbacks together with their property keys and stored values. No persistent object
 * is edited, so setObject does nothing.
 */
package de.belnevex.emps.avm.gui.dialogPanels.einstellungen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTabbedPane;

public class AllgemeineEinstellungenPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Callback for the scroll box. Its constants name the property key and the two stored values,
	 * which equal the string forms of JTabbedPane.WRAP_TAB_LAYOUT (0) and SCROLL_TAB_LAYOUT (1)
	 * that the listener writes.
	 */
	public interface RegisterkartenScrollenInterface {
		
		/**
		 * die Registerkarten scrollen
		 */
		public static final String ADMILEO_ASM_AUFGABEN_REGISTERKARTE_SROLLEN_ODER_UMBRECHEN = "admileo_asm_aufgaben_registerkarte_srollen_oder_umbrechen";
		
		public static final String WRAP_TAB_LAYOUT = "0";
		
		public static final String SCROLL_TAB_LAYOUT = "1"; 
		
		/**
		 * TabLayoutPolicy setzen
		 * @param layoutPolicy
		 */
		public abstract void setTabLayoutPolicy(int layoutPolicy);
	}
	
	private final RegisterkartenScrollenInterface registerkartenScrollenInterface;
	private JMABCheckBox registerkartenScrollenChecker;
	
	/**
	 * Callback for the placement box. TOP and LEFT equal the string forms of JTabbedPane.TOP (1)
	 * and JTabbedPane.LEFT (2), which is what the listener stores.
	 */
	public interface RegisterkartenLinksInterface {
		/**
		 * die Registerkarten oben oder links darstellen
		 */
		public static final String ADMILEO_ASM_NAVI_REGISTERKARTE_OBEN_ODER_LINKS = "admileo_asm_navi_registerkarte_oben_oder_links";
		public static final String TOP = "1";
		public static final String LEFT = "2";
		
		/**
		 * TabPlacement setzen
		 * @param tabPlacement
		 */
		public abstract void setTabPlacement(int tabPlacement);
	}
	
	private final RegisterkartenLinksInterface registerkartenLinksInterface;
	private JMABCheckBox registerkartenLinksChecker;
	
	/**
	 * Callback for the toolbar box. A checked box means hide, so it stores INVISIBLE.
	 */
	public interface ToolbarAusblendenInterface {
		
		/**
		 * Toolbar einblenden oder nicht
		 */
		public final static String ADMILEO_ASM_TOOLBAR_AUSBLENDEN = "admileo_asm_toolbar_ausblenden";
		
		public final static String INVISIBLE = "0";
		
		public final static String VISIBLE = "1";
		
		public abstract void setToolbarVisibility(boolean visible);
	}
	
	private final ToolbarAusblendenInterface toolbarAusblendenInterface;
	private JMABCheckBox toolbarAusblendenChecker;
	
	public AllgemeineEinstellungenPanel(Window parent,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			RegisterkartenScrollenInterface registerkartenOptionsInterface,
			RegisterkartenLinksInterface registerkartenLinksInterface,
			ToolbarAusblendenInterface toolbarAusblendenInterface) {
		
		super(parent, moduleInterface, launcherInterface);
		// The callbacks are assigned before the check boxes are built below, because a getter can
		// fire its listener while setting the starting state, and that listener calls these
		// fields.
		this.registerkartenScrollenInterface = registerkartenOptionsInterface;
		this.registerkartenLinksInterface = registerkartenLinksInterface;
		this.toolbarAusblendenInterface = toolbarAusblendenInterface;
		
		super.setBorder(null);
		
		// One filling column, three rows sized to the check boxes, and a last filling row that
		// takes the spare height so the boxes stay at the top.
		TableLayout layout = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.PREFERRED,
				 TableLayout.PREFERRED, 
				 TableLayout.PREFERRED,
				 TableLayout.FILL}});
		layout.setVGap(3);
		layout.setHGap(3);
		super.setLayout(layout);
		
		super.add(getRegisterkartenScrollenChecker(), "0,0");
		super.add(getRegisterkartenLinksChecker(), "0,1");
		super.add(getToolbarAusblendenChecker(), "0,2");
	}

	private JMABCheckBox getRegisterkartenScrollenChecker() {
		if (registerkartenScrollenChecker == null) {
			registerkartenScrollenChecker = new JMABCheckBox(getRRMHandler(), translate("Registerkarten scrollen"));
			registerkartenScrollenChecker.setToolTipText(translate("Registerkarten scrollen"), translate("Die Registerkarten, die sich in der Registerkarte Aufgaben befinden, können entweder umgebrochen dargestellt werden (wenn z.B. zu viele Registerkarten vorhanden sind) oder sie können gescrollt werden. Ist der Haken gesetzt, dann werden die Registerkarten gescrollt, ansonsten umgebrochen."));
			registerkartenScrollenChecker.addItemListener(new ItemListener() {
	
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Checked means scrolling. The int written to the properties is the Swing
					// constant itself, for example "1" when checked, which the getter reads back
					// below.
					int policy = -1;
					if (e.getStateChange() == ItemEvent.SELECTED) {
						policy = JTabbedPane.SCROLL_TAB_LAYOUT;
					}else{
						policy = JTabbedPane.WRAP_TAB_LAYOUT;
					}
	
					registerkartenScrollenInterface.setTabLayoutPolicy(policy);
					// The key literal is the same text as
					// ADMILEO_ASM_AUFGABEN_REGISTERKARTE_SROLLEN_ODER_UMBRECHEN, so reading and
					// writing use the same entry.
					getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).setProperty("admileo_asm_aufgaben_registerkarte_srollen_oder_umbrechen", String.valueOf(policy));
				}
			});
			
			// Only the stored wrap value "0", or a missing entry through the default, leaves the
			// box unchecked; any other value, such as "1", checks it. The listener is added first,
			// so if the box reports the change to its item listeners as a Swing check box does,
			// the callback and the property also receive the starting state.
			String property = getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).getProperty("admileo_asm_aufgaben_registerkarte_srollen_oder_umbrechen", RegisterkartenScrollenInterface.WRAP_TAB_LAYOUT);
			if (property != null && property.equals(RegisterkartenScrollenInterface.WRAP_TAB_LAYOUT)) {
				registerkartenScrollenChecker.setSelected(false);
			}
			else {
				registerkartenScrollenChecker.setSelected(true);
			}
		}
		
		return registerkartenScrollenChecker;
	}
	
	private JMABCheckBox getRegisterkartenLinksChecker() {
		if (registerkartenLinksChecker == null) {
			registerkartenLinksChecker = new JMABCheckBox(getRRMHandler(), translate("Registerkarten links"));
			registerkartenLinksChecker.setToolTipText(translate("Registerkarten links"), translate("Die Registerkarten Aufgabe und Konfiguration können entweder oben oder links dargestellt werden. Ist der Haken gesetzt, dann werden die Registerkarten links, ansonsten oben dargestellt."));
			registerkartenLinksChecker.addItemListener(new ItemListener() {
	
				@Override
				public void itemStateChanged(ItemEvent e) {
					int value = -1;
					// Checked means tabs on the left: the stored value becomes "2" from
					// JTabbedPane.LEFT, and unchecked gives "1" from JTabbedPane.TOP.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						value = JTabbedPane.LEFT;
					}else{
						value = JTabbedPane.TOP;
					}
					registerkartenLinksInterface.setTabPlacement(value);
					getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).setProperty("admileo_asm_navi_registerkarte_oben_oder_links", String.valueOf(value));
				}
			});
			
			// The literal "1" is the value of TOP, so top placement, whether stored or defaulted,
			// leaves the box unchecked; any other value, such as "2", checks it.
			String property = getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).getProperty("admileo_asm_navi_registerkarte_oben_oder_links", RegisterkartenLinksInterface.TOP);
			if (property != null && property.equals("1")) {
				registerkartenLinksChecker.setSelected(false);
			}
			else {
				registerkartenLinksChecker.setSelected(true);
			}
		}
		
		return registerkartenLinksChecker;
	}
	
	private JMABCheckBox getToolbarAusblendenChecker() {
		if (toolbarAusblendenChecker == null) {
			toolbarAusblendenChecker = new JMABCheckBox(getRRMHandler(), translate("Toolbar ausblenden"));
			toolbarAusblendenChecker.setToolTipText(translate("Toolbar ausblenden"), translate("Ist der Haken gesetzt, dann wird die Toolbar ausgeblendet, ansonsten eingeblendet."));
			toolbarAusblendenChecker.addItemListener(new ItemListener() {
	
				@Override
				public void itemStateChanged(ItemEvent e) {
					// The box means hide, so checking it gives visible false and stores INVISIBLE,
					// while unchecking it shows the toolbar and stores VISIBLE.
					boolean visible = true;
					String visibleValue = null;
					if (e.getStateChange() == ItemEvent.SELECTED) {
						visible = false;
						visibleValue = ToolbarAusblendenInterface.INVISIBLE;
					}else{
						visible = true;
						visibleValue = ToolbarAusblendenInterface.VISIBLE;
					}
					toolbarAusblendenInterface.setToolbarVisibility(visible);
					
					getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).setProperty("admileo_asm_toolbar_ausblenden", visibleValue);
				}
			});
			
			// A missing entry defaults to VISIBLE, which leaves the box unchecked; any other
			// stored value, such as INVISIBLE, checks it.
			String property = getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).getProperty("admileo_asm_toolbar_ausblenden", ToolbarAusblendenInterface.VISIBLE);
			if (property != null && property.equals(ToolbarAusblendenInterface.VISIBLE)) {
				toolbarAusblendenChecker.setSelected(false);
			}
			else {
				toolbarAusblendenChecker.setSelected(true);
			}
		}
		
		return toolbarAusblendenChecker;
	}
	
	/**
	 * No persistent object backs these settings; they live only in the launcher properties, so
	 * there is nothing to load here.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}
}
