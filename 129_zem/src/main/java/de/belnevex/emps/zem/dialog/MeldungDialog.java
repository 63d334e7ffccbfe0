/*
 * Shows a message in an undecorated dialog with its own caption bar, which can be dragged only
 * inside a given boundary component, collapsed to the caption, and used to open a list of
 * referenced elements. The constructor builds the caption, the message label and the button panel
 * inside a bordered content pane. While the window is dragged, the caption's mouse listener moves
 * it and records which boundary edges it touches. checkPosition later uses those edge flags to
 * keep the window pinned. The minimized flag is static, so every instance shares it and dialogs
 * created later inherit it.
 */
package de.belnevex.emps.zem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxDialogCheckDependants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class MeldungDialog extends JDialog implements UIKonstanten {



	/**
	 * Shared by all instances. The minimize icon reads it when painting, the minimize button
	 * toggles it, and a new dialog starts with its message and button hidden while it is true.
	 */
	private static boolean minimizedState = false;
	
	/**
	 * Packs and then sets the size to the preferred size, so the window grows or shrinks to fit
	 * the new text.
	 */
	public void setText(String text){
		theLabel.setText(text);
		this.pack();
		this.setSize(this.getPreferredSize());
	}
	
	private final JLabel theLabel;
	private final JButton minimizeButten;
	
	/**
	 * Record which sides of the boundary the window touched after the last drag step, for
	 * checkPosition to re-attach it to those sides.
	 */
	boolean leftEdge = false;
	boolean rightEdge = false;
	boolean topEdge = false;
	boolean bottomEdge = false;
	
	private final JButton moreInfoButton;

		
	
	private Translator dict = null;
	
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Collection collection;
	private final String name;
	private final String verbindung;
	/**
	 * Creates a new instance of MeldungDialog
	 * @throws HeadlessException
	 */
	public MeldungDialog(ModuleInterface mod, LauncherInterface lau, boolean modal, final Component boundary, 
			Collection col, String nam, String ver) throws HeadlessException {
		super(mod.getFrame(), modal);

		
		this.theLabel = new JLabel("", SwingConstants.CENTER);
		
		// Drawn in code at 16 by 16 pixels: a box with a bar near its bottom while expanded, and a
		// box with a framed square whose top strip is filled while minimized.
		this.minimizeButten = new JButton(new Icon(){
			/**
			 * Malt sich selbst in den Button rein
			 */
			public void paintIcon(Component c, Graphics g, int x, int y) {
				if ( !minimizedState ){
					g.setColor(c.getForeground());
						g.drawRect(x,y,16, 16);
						g.setColor(c.getForeground());
						g.fillRect(x + 3, y + 11,10,3);
				}
				else {
					g.setColor(c.getForeground());
						g.drawRect(x,y,16, 16);
						g.setColor(c.getForeground());
						g.drawRect(x + 3, y + 3,10,10);
						g.fillRect(x + 3, y + 3,10,3);
						
						
				}
				
			}
			public int getIconWidth(){
				return 16;
			}
			public int getIconHeight(){
				return 16;
			}
		});
		
		
		this.moduleInterface = mod;
		this.launcher = lau;
		this.collection = col;
		this.name = nam;
		this.verbindung = ver;
		
		this.dict = lau.getTranslator();
		setTitle(dict.translate("Meldung"));
		
		getContentPane().add(theLabel, BorderLayout.CENTER);
				
		moreInfoButton = new JButton(dict.translate("Mehr Informationen"));
		moreInfoButton.setToolTipText(dict.translate("Zeige Referenzen"));
		moreInfoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String title = dict.translate("Referenzierte Elemente");
				JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title, name, verbindung, collection, 
						launcher, moduleInterface.getFrame(), 1);
				jxdialog.setVisible(true);
			}
		});

				
		// Returns the dialog title, so the caption always shows the current title.
		final JLabel topLabel = new JLabel(){
			public String getText(){
				return getTitle();
			}
		};
				
		minimizeButten.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Toggles both parts and then packs, so the window shrinks to the caption row or
				// grows back; the static flag is flipped so the icon repaints in the other form.
				theLabel.setVisible(!theLabel.isVisible());
				moreInfoButton.setVisible(!moreInfoButton.isVisible());
				
				minimizedState = !minimizedState;
				
				pack();
			}
		});

		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(minimizeButten,BorderLayout.EAST);
		
		
		// The desktop properties used here are Windows specific; on other platforms they can be
		// null, so the background falls back to the system caption colour.
		Color back = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.activeCaptionColor");
		if (back == null) back = SystemColor.activeCaption;
		
		topLabel.setBackground(back);
		topLabel.setForeground((Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionTextColor"));
		topLabel.setOpaque(true);
		topLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(
				BevelBorder.RAISED, 
				back.brighter(),
				back.darker()),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		topLabel.setFont((Font)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionFont"));
		
		northPanel.add(topLabel, BorderLayout.CENTER);
		
		getContentPane().add(northPanel, BorderLayout.NORTH);
		theLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		// With no title bar and this setting, close requests from the window system are ignored,
		// so hiding or disposing happens from code.
		setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
		
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(moreInfoButton);
				
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		this.setResizable(false);
		// This has to happen before the dialog becomes displayable; otherwise Swing throws
		// IllegalComponentStateException.
		this.setUndecorated(true);
	
		// Recolours the caption like a native title bar: active caption colours while the dialog
		// has focus and inactive ones after it loses focus. The background falls back to
		// SystemColor when the desktop property is absent.
		this.addFocusListener(new FocusListener(){
		
			public void focusGained(FocusEvent e){
				Color back = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.activeCaptionColor");
				if (back == null) back = SystemColor.activeCaption;
				
				topLabel.setBackground(back);
				topLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(
						BevelBorder.RAISED, 
						back.brighter(),
						back.darker()),
						BorderFactory.createEmptyBorder(5,5,5,5)));
				
				
				topLabel.setForeground((Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionTextColor"));
			}
			public void focusLost(FocusEvent e){
				Color back = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.inactiveCaptionColor");
				if (back == null) back = SystemColor.inactiveCaption;
				
				topLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(
						BevelBorder.RAISED, 
						back.brighter(),
						back.darker()),
						BorderFactory.createEmptyBorder(5,5,5,5)));
				
				topLabel.setBackground(back);
				
				topLabel.setForeground((Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.inactiveCaptionTextColor"));
			}
		});
		
		javax.swing.event.MouseInputListener l = new javax.swing.event.MouseInputAdapter(){
			
			boolean dragging = false;
			Point dragStartPoint = null;
			Point initialPoint = null;
			
			public void mouseDragged(MouseEvent e){
				
				// The first drag event only records the window location and the pointer position
				// in screen coordinates. Later events move the window by the pointer's offset from
				// that start point.
				if (dragging){
					// These are the largest x and y that keep the whole window inside the
					// boundary. With the boundary at screen x 100, width 800, and a window 200
					// wide, maxX is 700.
					int maxX =boundary.getLocationOnScreen().x + boundary.getWidth() - getWidth();
					int maxY =boundary.getLocationOnScreen().y + boundary.getHeight() - getHeight();
					
					
					Point newStartPoint = e.getPoint();
					SwingUtilities.convertPointToScreen(newStartPoint, topLabel);
					
					
					// Each coordinate is clamped between the boundary's origin and the max values,
					// so dragging that window towards x 750 leaves it at 700.
					setLocation( Math.max(boundary.getLocationOnScreen().x,
							Math.min(maxX,initialPoint.x+ (newStartPoint.x - dragStartPoint.x))),
							Math.max(boundary.getLocationOnScreen().y,
									Math.min(maxY,initialPoint.y+ (newStartPoint.y - dragStartPoint.y))));


					
		            // Recomputed after each move. In the example, 700 plus 200 reaches the
		            // boundary's right side at 900, so rightEdge becomes true.
		            rightEdge = leftEdge = bottomEdge = topEdge = false; 
		            
		            if(getY() <=boundary.getLocationOnScreen().y) topEdge = true;
		            if(getX() <=boundary.getLocationOnScreen().x) leftEdge = true;
		            if(getY()+getHeight()>= boundary.getLocationOnScreen().y+boundary.getHeight()) bottomEdge = true;
		            if(getX()+getWidth()>= boundary.getLocationOnScreen().x+boundary.getWidth()) rightEdge = true;

					
					
				}
				else {
					
					dragging = true;
					initialPoint = getLocation();
	                
					dragStartPoint = e.getPoint();
					SwingUtilities.convertPointToScreen(dragStartPoint, topLabel);
					
				}
			}
			
			public void mouseReleased(MouseEvent e){
				// Resetting here makes the next drag record a fresh start location and point.
				dragging = false;
			}
		};
		
		topLabel.addMouseListener(l);
		topLabel.addMouseMotionListener(l);
				
	
		if ( minimizedState ){
			theLabel.setVisible(false);
			moreInfoButton.setVisible(false);
			this.pack();
		}
		
		
		
	}
	
	
	/**
	 * First moves the window onto each boundary side it was last dragged against, so a pinned
	 * window follows the boundary. Right and bottom are applied after left and top, so they win
	 * when both flags of a pair are set. It then clamps the result into the boundary with the same
	 * limits used while dragging. The boundary has to be showing on screen, as getLocationOnScreen
	 * requires.
	 */
	public void checkPosition(Component boundary){
		
        int x = this.getX(); 
        int y = this.getY(); 
        if(leftEdge){
            x = boundary.getLocationOnScreen().x;
        }
        if(topEdge){
            y = boundary.getLocationOnScreen().y;
        }
        if(rightEdge){
            x = boundary.getLocationOnScreen().x+boundary.getWidth()-getWidth();
        }
        if(bottomEdge){
            y = boundary.getLocationOnScreen().y+boundary.getHeight()-getHeight();
        }
        this.setLocation(x, y);
        
        int maxX =boundary.getLocationOnScreen().x + boundary.getWidth() - getWidth();
        int maxY =boundary.getLocationOnScreen().y + boundary.getHeight() - getHeight();
        
        this.setLocation( Math.max(boundary.getLocationOnScreen().x,
                Math.min(maxX,getX()))
                ,Math.max(boundary.getLocationOnScreen().y,
                	Math.min(maxY,getY())));		
	}
	
	
	
	
    private JPanel contentPane = null;

    /**
     * On first use, creates a raised-bevel panel with BorderLayout and installs it as the content
     * pane, so everything the constructor adds lands inside that border.
     */
    @Override
	public Container getContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel(new BorderLayout());
            contentPane.setBorder(BorderFactory.createRaisedBevelBorder());
            super.setContentPane(contentPane);
        }
        return contentPane;
    }
	
}
