/*
 * Shows a non-modal dialog that warns about possible duplicate contacts before a new one is
 * created and asks whether to create it anyway. Subclasses run the fuzzy duplicate search and
 * supply the header, the table model and the question. Their constructors must call initialize
 * once their own fields are set. initialize runs the search through findTheSearchObjectResults and
 * builds and shows the window only when searchResultCounter is above zero. Yes, No and Escape
 * store the answer in userChoice and then hide the dialog, and the overridden setVisible reports
 * that answer to every registered Listener and disposes the window.
 */
package de.belnevex.emps.base.ui.dublettencheck;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

public abstract class PruefeDubletteBeimEinfuegenBasicDialog extends JDialog implements UIKonstanten {

	/**
	 * Answer handed to the listeners, either JOptionPane.YES_OPTION or NO_OPTION; setVisible
	 * resets it to NO_OPTION on every call, so any hide not preceded by Yes reports NO_OPTION.
	 */
	private int userChoice;
	private JPanel jPSouth;
	private JScrollPane jPCenter;
	/** TableLayout: bevorzugte Groesse */
	private final double P = TableLayout.PREFERRED;
	/** TableLayout: verfuegbaren Platz fuellen */
	private final double F = TableLayout.FILL;
	private JButton jBNo;
	private JButton jBYes;
	private final ModuleInterface moduleInterface;
	/**
	 * Each listener here is called once every time the dialog is hidden, in the order it was
	 * added.
	 */
	private final Collection<Listener> listeners = new LinkedList<Listener>();
	private Person.PERSONEN_GRUPPE personengruppe;
	protected JPanel jPNorth;
	protected MeisGraphic graphic;


	/**
	 * Anzahl der getroffenen Dubletten.
	 */
	protected long searchResultCounter;


	/**
	 * Translator
	 */
	protected Translator dict;

	
	/**
	 * Launcher
	 */
	protected LauncherInterface launcher;

	
	/**
	 * DataServer
	 */
	protected DataServer dataServer;
	
	
	/**
	 * Liste der zu uebertragenen Dubletten.
	 */
	protected List<KontaktInterface> dublettenList;
	
	
	/**
	 * Initiert den Dialog der fenster, welches zeigt ob schon eine Firma oder
	 * Person gefunden wurde. Die gefundene Dublette wird angezeigt.
	 */
	public PruefeDubletteBeimEinfuegenBasicDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent) {
		super(parent);
		setModal(false);
		setLocationRelativeTo(parent);
		this.moduleInterface = moduleInterface;
		setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.userChoice = JOptionPane.NO_OPTION;
	}


	/**
	 * Call this only from a subclass constructor after its search fields are assigned, because it
	 * triggers the abstract search hook; running it from this class's constructor would search
	 * with those fields still null.
	 */
	protected void initialize() {

		// Escape is bound to the same effect as the No button: record NO_OPTION, then hide, which
		// notifies the listeners.
		AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				userChoice =JOptionPane.NO_OPTION ;
				setVisible(false);
			}
		};
		
		// Moves keyboard focus to the Yes button whenever the dialog becomes visible.
		this.addComponentListener(
				new ComponentAdapter() {
					@Override
					public void componentShown(ComponentEvent e) {
						super.componentShown(e);
						getButtonYes().grabFocus();
					}
				});
		
		
		getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		final UnscharfeSucheEinstellungenLoader einstellungenLoader = new UnscharfeSucheEinstellungenLoader(launcher);
		// The search uses the DUBLETTENTEST settings set loaded through
		// UnscharfeSucheEinstellungenLoader, and the hook must set searchResultCounter.
		findTheSearchObjectResults(einstellungenLoader.getEinstellungen(UnscharfeSucheEinstellungenLoader.EinstellungsSet.DUBLETTENTEST, false));
		
		// With zero hits the dialog is never laid out or shown, and setVisible(false) is never
		// called, so listeners get no callback; callers can read getSearchResultCounter instead.
		if (searchResultCounter > 0) {
			this.setLayout(new BorderLayout());
			this.add(getNorth(), BorderLayout.NORTH);
			this.add(getCenter(), BorderLayout.CENTER);
			this.add(getSouth(), BorderLayout.SOUTH);
			this.setSize(new Dimension(700, 300));
			this.setVisible(true);
		}
	}

	/**
	 * Built lazily once; the table rows come from the subclass model, which wraps each hit in a
	 * KontaktProxy.
	 */
	private Component getCenter() {

		if (jPCenter == null) {
			jPCenter = new JScrollPane();
			final JxTable<KontaktProxy> dublettenTable = new JxTable<KontaktProxy>(launcher, getTableModelDubletten(), false, null);
			dublettenTable.automaticTableColumnWidth();
			dublettenTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			
			final ModuleInterface moduleInterfaceTmp = new ModuleInterface() {
				@Override
				public boolean close() {
					return false;
				}
				
				@Override
				public Component getComponent() {
					return PruefeDubletteBeimEinfuegenBasicDialog.this;
				}
				
				@Override
				public JFrame getFrame() {
					return moduleInterface.getFrame();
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
					return PruefeDubletteBeimEinfuegenBasicDialog.class.getName();
				}
				
				@Override
				public Component getSKMConfigurationPanel() {
					return null;
				}
				
				@Override
				public void historySelect(IAbstractPersistentEMPSObject object) {
					
				}
				
				@Override
				public void setFortschrittsanzeige(String progressText, int percentComplete) {
					
				}
				
				@Override
				public void setModulJToolBar(JMABMenuBar menuBar) {
					
				}
				
				@Override
				public void setTextError(String errorText) {
					
				}
				
				@Override
				public void setTextInfo(String infoText) {
					
				}
				
				@Override
				public void setTextOk(String okText) {
					
				}
			};
			
			final AbstractKontextMenueEMPS abstractKontextMenueEMPS = new AbstractKontextMenueEMPS(this, moduleInterfaceTmp, launcher) {		
				@Override
				protected void kontextMenue(Object eventQuelle, int x, int y) {
				}
				
				// Unwraps a KontaktProxy row to its underlying contact before the menu acts on it;
				// any other object goes through the default transform.
				@Override
				public Object transform(Object object) {
					if(object instanceof KontaktProxy) {
						KontaktProxy kontaktMapping = (KontaktProxy)object;
						return kontaktMapping.getKontakt();
					}
					
					return super.transform(object);
				}
			};

			dublettenTable.setKontextmenue(abstractKontextMenueEMPS);
			jPCenter.setViewportView(dublettenTable);
		}
		return jPCenter;
	}

	private Component getSouth() {

		if (jPSouth == null) {
			jPSouth = new JPanel();
			// Two columns by two rows of preferred size, with 10 pixel gaps.
			TableLayout tableLayout = new TableLayout(new double[][] { { P, P }, { P, P } });
			tableLayout.setVGap(10);
			tableLayout.setHGap(10);
			JPanel tmpPanel = new JPanel();
			tmpPanel.setLayout(tableLayout);

			jBNo = new JButton(dict.translate("Nein"));
			jBNo.setPreferredSize(new Dimension(100, 21));
			jBNo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					userChoice = JOptionPane.NO_OPTION;
					setVisible(false);
				}
			});

			// The question label spans both columns of the first row, and Yes and No sit side by
			// side in the second row.
			tmpPanel.add(new JLabel(getRequestText()), "0,0 1,0");
			tmpPanel.add(getButtonYes(), "0,1");
			tmpPanel.add(jBNo, "1,1");
			jPSouth.add(tmpPanel);
		}
		return jPSouth;
	}

	/**
	 * Created lazily and kept in a field so the south panel and the focus listener in initialize
	 * work with the same button instance.
	 */
	private JButton getButtonYes() {

		if (jBYes == null) {
			jBYes = new JButton(dict.translate("Ja"));
			jBYes.setPreferredSize(new Dimension(100, 21));
			jBYes.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					userChoice = JOptionPane.YES_OPTION;
					setVisible(false);
				}
			});
		}
		return jBYes;
	}
	
	protected abstract Component getNorth();
	protected abstract void findTheSearchObjectResults(UnscharfeSucheEinstellungen einstellungen) ;
	protected abstract TableModel getTableModelDubletten();
	protected abstract String getRequestText();

	public long getSearchResultCounter() {
		return searchResultCounter;
	}
	
	public void addListener(Listener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Order matters: the window is hidden first, then every listener receives the current
	 * userChoice, then the dialog is disposed; the reset to NO_OPTION at the end also runs on
	 * setVisible(true), so a fresh showing starts from No.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(!visible) {
			for (Listener listener : listeners) {
				listener.dialogGeschlossen(userChoice);
			}
			dispose();
		}
		userChoice = JOptionPane.NO_OPTION;
	}
	
	/**
	 * Callback receiving JOptionPane.YES_OPTION or NO_OPTION when the dialog closes.
	 */
	public static interface Listener {
		public void dialogGeschlossen(int userChoice);
	}
	
}
