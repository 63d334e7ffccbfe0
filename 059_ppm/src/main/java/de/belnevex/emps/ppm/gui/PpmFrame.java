/*
 * Builds the PPM window: a toolbar on top, a horizontal split with the project tree on the left
 * and the PpmTabbedPane on the right, and a PpmMenuBar. Child components are created lazily by
 * their getters, but the constructor calls all of them, so they exist once it returns. Tree
 * selections are forwarded to a SelectionListener that the controller sets later. Closing the
 * window saves its geometry to the module properties and then delegates to Ppm.close.
 */
package de.belnevex.emps.ppm.gui;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.ppm.Ppm;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.projectbase.tree.ProjektTreeRenderer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class PpmFrame extends JMABFrame {

	private final Ppm ppm;
	private final LauncherInterface launcher;
    private Properties props;
    private WindowState windowState;
    private AscSplitPane splitpane;
    private PpmTabbedPane ppmTabbedPane;
    private EMPSPanel treePanel;
    private PpmToolbar toolbar;
    private JMABLabel treeLabel;
    private ProjektTree projektTree;
	private final PlanungsZustandButton planungszustandButton;
	private SelectionListener<ProjektElement> selectionListener;
	private final ProjektElement rootElem;


	public PpmFrame(LauncherInterface launcher, Ppm ppm, ProjektElement rootElem, PlanungsZustandButton planungsZustandButton) {
		super();
		this.ppm = ppm;
		this.launcher = launcher;
		this.rootElem = rootElem;
		this.planungszustandButton = planungsZustandButton;
		setEMPSModulAbbildId("M_PPM", new ModulabbildArgs[0]);
		setIconImage(launcher.getIconsForModul("PPM").getImage());
		setTitle(launcher.getModulTitleString("PPM", launcher.translateModul("PPM"), null, null, false));
		setMinimumSize(new Dimension(500,500));
		setLayout(new BorderLayout());
		// Adding the split pane builds the tree panel, and with it treeLabel, which selectInTree
		// relies on.
		add(getSplitPane(), BorderLayout.CENTER);
		add(getPpmToolbar(), BorderLayout.NORTH);
		this.setJMenuBar(new PpmMenuBar(launcher, ppm));

		initWindow(launcher);
	}

    /**
     * initialisiert das Fenster
     */
    public void initWindow(LauncherInterface launcher) {

    	// The window never closes by itself; windowClosing calls close, so Ppm.close can still
    	// refuse.
    	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    	addWindowListener(
    		new WindowAdapter() {
	    		@Override
	            public void windowClosing(WindowEvent e)
	    		{
	    			close();
	            }
    		}
    	);

        props = launcher.getPropertiesForModule("PPM");
        // Restores the saved geometry from the PPM properties; when none is found, the window
        // opens at 800 by 600, centred on the screen.
        windowState = WindowState.create(props);
        if (windowState != null){
            windowState.apply(this);
        }
        else {
            setSize(new Dimension(800, 600));
            setLocationRelativeTo(null);
        }
    }


	/** liefert das splitPane		 */
	private Component getSplitPane()
	{
		if (splitpane == null) {
			splitpane = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			splitpane.setLeftComponent(getTreePanel());
			splitpane.setRightComponent(getPpmTabbedPane());
			splitpane.setContinuousLayout(true);
		}
        return splitpane;
	}

	/**	 *  liefert das TabbedPane	 */
	public PpmTabbedPane getPpmTabbedPane() {
		if (ppmTabbedPane == null) {
			ppmTabbedPane = new PpmTabbedPane(ppm, launcher, planungszustandButton);
		}
        return ppmTabbedPane;
    }

	public PpmToolbar getPpmToolbar()
	{
		if (toolbar == null) {
	        toolbar = new PpmToolbar(launcher, ppm, this, planungszustandButton);
	    }

		return toolbar;
	}

	private JMABPanel getTreePanel() {
		if (treePanel == null) {
			// One filling column over two rows: a 27-pixel row for the label and a filling row for
			// the scrolled tree, addressed below as column,row.
			double[][] sizes = {{TableLayout.FILL}, {27, TableLayout.FILL}};
			treePanel = new EMPSPanel(launcher, new TableLayout(sizes));
            JScrollPane spProjekt= new JScrollPane(getProjektTree());
            treeLabel = new JMABLabel(launcher, "  " + tr("Projektstruktur"));
            treePanel.add(treeLabel, "0,0");
            treePanel.add(spProjekt, "0,1");
		}
		return treePanel;
	}

	/** liefert den Tree  */
	public ProjektTree getProjektTree() {
		if (projektTree == null) {
			projektTree = new ProjektTree(launcher, null, true, planungszustandButton);
            // The model is built for the root passed to the constructor, so the tree shows that
            // one project for the life of the frame.
            projektTree.setModel(launcher.getDataserver().getPM().getTreeModelOrdnungsbaumOhneAP(rootElem));
            projektTree.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// Selections made before setSelectionlistener is called are dropped, as are
					// selections of objects that are not ProjektElements.
					if (selectionListener!=null && projektTree.getSelectedObject() instanceof ProjektElement) {
						selectionListener.itemGotSelected((ProjektElement)projektTree.getSelectedObject());
					}
				}
			});

	        ProjektTreeRenderer treeRenderer =  new ProjektTreeRenderer(launcher.getDataserver(), launcher.getGraphic());
	        projektTree.setCellRenderer(treeRenderer);
	        projektTree.setKontextmenue(new PpmTreeKontextMenu(launcher, ppm, this, planungszustandButton));
		}

        return projektTree;
	}

	public PlanungsZustandButton getPlanungszustandButton() {
		return planungszustandButton;
	}

    private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}

    public void close() {
        // The geometry is saved before Ppm.close runs, so it is written even when the close is
        // refused.
        WindowState.create(this).save(props);
    	ppm.close();
	}

	public void setSelectionlistener(SelectionListener<ProjektElement> selectionListener) {
		this.selectionListener = selectionListener;

	}

	public void selectInTree(ProjektElement elem) {
		// Relabels the tree panel for templates, points the shared button at the element's root
		// and then selects the element in the tree.
		treeLabel.setText(elem.getIsTemplate() ? "  "+tr("Projekt-Vorlagen-Struktur") : "  " + tr("Projektstruktur"));
		getPlanungszustandButton().setProjektElement(elem.getRootElement());
		getProjektTree().selectObject(elem);
	}
}
