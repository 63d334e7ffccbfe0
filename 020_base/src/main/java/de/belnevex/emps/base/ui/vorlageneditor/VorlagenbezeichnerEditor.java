/*
 * A single window for editing the template identifiers (VorlagenBezeichner) that the data server
 * holds. The first call to create builds and shows the frame, and later calls only show that same
 * instance again. initialize stacks three parts: a picture header, a scrollable column with one
 * row panel per identifier, and a bottom bar with add and quit buttons. Each row writes name edits
 * straight into its identifier, and its delete button removes both the row and the identifier.
 * Adding asks the server for a new identifier and then rebuilds every row from the server's list.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.VorlagenBezeichner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class VorlagenbezeichnerEditor extends JMABFrame implements ModuleInterface, UIKonstanten{

	/**
	 * Only create sets this field, and close does not reset it, so every later create call reuses
	 * this object and makes it visible again.
	 */
	private static VorlagenbezeichnerEditor instance = null;
	
	private JButton jBCancel;
	private JPanel jPSouth;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final DataServer server;
	private final MeisGraphic graphic;
	
	/**
	 * Vertical BoxLayout column that holds one VorlagenBezeichnerPanel per identifier;
	 * deleteBezeichner and addBezeichner change its children after the frame is built.
	 */
	private JPanel scrollpanel;
	
	/**
	 * One row bound to one identifier: a delete icon in column 0, the name field in column 1 and
	 * the multilingual text component in the remaining width.
	 */
	class VorlagenBezeichnerPanel extends JPanel{
		final VorlagenBezeichner vorlagenBezeichner;
		
		private final JxTextField jTName;
		
		VorlagenBezeichnerPanel(final VorlagenBezeichner vorlagenBezeichner){
			this.vorlagenBezeichner = vorlagenBezeichner;
			
			setBorder(BorderFactory.createTitledBorder(""));
			// Columns are 23 px for the icon button, a relative share of 0.3 of the width for the
			// name, and FILL for the rest; the single row takes the full height.
			final double[][] sizes = { { 23, 0.3, TableLayout.FILL }, 
										{ TableLayout.FILL } };
			setLayout(new TableLayout(sizes));
			
			jTName = new JxTextField(launcher, dict.translate("Bezeichner"), dict, 100, 0);
			jTName.setText(vorlagenBezeichner.getName());
			// Each text change is written directly into the identifier object, so no separate save
			// step exists in this class.
			jTName.addTextChangedListener(new TextChangedListener() {
				
				@Override
				public void textChanged(String text) {
					vorlagenBezeichner.setName(text);
				}
			});
			
			Text_Multilanguage multilanguage = new Text_Multilanguage(launcher, null, VorlagenbezeichnerEditor.this, true, false);
			// The multilingual component is bound to the same identifier object as the name field,
			// with this frame as its owner.
			multilanguage.setObject(vorlagenBezeichner);
			
			JxMenuButton delete = new JxMenuButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			delete.setToolTipText(dict.translate("Löschen"));
			delete.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Hands this row to the outer frame, which removes the row from the column and
					// the identifier from the system.
					deleteBezeichner(VorlagenBezeichnerPanel.this);
				}
			});
						
			add(delete, "0,0, c,c");
			add(jTName, "1,0");
			add(multilanguage, "2,0");
		}
		
		
	}
	
	// Constructor
	private VorlagenbezeichnerEditor(final ModuleInterface mod, final LauncherInterface launcher) {
		super.setTitle(launcher.getTranslator().translate("Vorlagenbezeichner-Editor - ") + launcher.getLoginPerson() + " - " + launcher.getServerName());
		this.launcher = launcher;
		this.server = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		
		// initialize reads launcher, dict, server and graphic, so all four must be assigned before
		// this call.
		this.initialize();
		this.setLocationRelativeTo(mod.getFrame());
		this.setVisible(true);
	}
	
	// Methoden
	public static VorlagenbezeichnerEditor create(final ModuleInterface mod, final LauncherInterface launcher) {
		if(instance == null) {
			instance = new VorlagenbezeichnerEditor(mod, launcher);
		} else {
			instance.setVisible(true);
		}
		return instance;
	}

	private void initialize() {
		final double[][] sizes = { { TableLayout.FILL }, 
		                           { 70, TableLayout.FILL, TableLayout.PREFERRED}};
		this.setLayout(new TableLayout(sizes));
		this.setMinimumSize(new Dimension(600, 500));
		
		//Bild auf der Oberflaeche
		final JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
				graphic.getIconsForAnything().getTable(), new Dimension(350, 70),
				dict.translate("Vorlagenbezeichner-Editor"),
				JxHintergrundPanel.PICTURE_GREEN);
		this.add(jpanel, "0,0");
		this.add(this.addAllebezeichnerPanel(), "0,1");

		// Sends the window's close box through close, so the launcher is told about the closing as
		// well, not just the window.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				close();
			}
		});
		
		this.add(this.getJSouth(), "0,2");
	}

	@SuppressWarnings("serial")
	private JxScrollPane addAllebezeichnerPanel() {
		this.scrollpanel = new JPanel();
		scrollpanel.setLayout(new BoxLayout(scrollpanel, BoxLayout.Y_AXIS));
		
		// Every identifier the server returns becomes one row; null entries are skipped and get no
		// panel.
		final Collection<VorlagenBezeichner> allVorlagenBezeichenr = server.getAllVorlagenBezeichner();
		for(final VorlagenBezeichner bezeichner : allVorlagenBezeichenr) {
			if (bezeichner == null) {
				continue;
			}
			final VorlagenBezeichnerPanel jPanel = new VorlagenBezeichnerPanel(bezeichner);
			scrollpanel.add(jPanel);
		}
		
		return new JxScrollPane(launcher, scrollpanel);
	}



	@Override
	public boolean close() {
		this.setVisible(false);
		this.dispose();
		launcher.close(this);
		return true;	
	}

	@Override
	public Component getComponent() {
		return null;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		
		return null;
	}

	@Override
	public String getModuleName() {
		
		return null;
	}

	@Override
	public Component getSKMConfigurationPanel() {
		
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject persistentEMPSObject) {
		
		
	}

	@Override
	public void setFortschrittsanzeige(String string, int percent) {
		
		
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {
		
		
	}

	@Override
	public void setTextError(String message) {
		
		
	}

	@Override
	public void setTextInfo(String message) {
		
		
	}

	@Override
	public void setTextOk(String message) {
		
		
	}
	
	/**
	 * Removes the row first and revalidates so the layout closes the gap, then deletes the
	 * identifier from the system; no confirmation is asked.
	 */
	void deleteBezeichner(VorlagenBezeichnerPanel vorlagenBezeichnerPanel) {
		scrollpanel.remove(vorlagenBezeichnerPanel);
		scrollpanel.revalidate();
		vorlagenBezeichnerPanel.vorlagenBezeichner.removeFromSystem();
	}

	/**
	 * Diese Methode initialisiert jPSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJSouth() {
		// Built lazily: the first call creates the panel and its buttons, and later calls return
		// the same panel.
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));
			
			final JxMenuButton add = new JxMenuButton(this.launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			add.setToolTipText(dict.translate("Hinzufügen"));
			add.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					addBezeichner();
				}
			});
			final JButton jButton = new JButton();
			jButton.setPreferredSize(new Dimension(100, 23));
			jButton.setText(dict.translate("Beenden"));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt) {
					close();
				}
			});
			
			jBCancel = jButton;

			jPSouth.add(add, null);
			jPSouth.add(jBCancel, null);
		}
		return jPSouth;
	}
	
	private void addBezeichner(){
		// The new identifier always gets the fixed name "neuer Bezeichner"; the return value is
		// ignored because the full list is reloaded below.
		this.server.createAndGetVorlagenBezeichner("neuer Bezeichner");
		// All rows are dropped and rebuilt from the server's current list, so the new entry
		// appears wherever the server's collection order puts it, and the other rows show their
		// names as the objects hold them now.
		this.scrollpanel.removeAll();
		this.scrollpanel.revalidate();
		
		final Collection<VorlagenBezeichner> allVorlagenBezeichenr = server.getAllVorlagenBezeichner();
		for(final VorlagenBezeichner bezeichner : allVorlagenBezeichenr) {
			if (bezeichner == null) {
				continue;
			}
			final VorlagenBezeichnerPanel jPanel = new VorlagenBezeichnerPanel(bezeichner);
			scrollpanel.add(jPanel);
		}
		scrollpanel.revalidate();
		
	}

}
