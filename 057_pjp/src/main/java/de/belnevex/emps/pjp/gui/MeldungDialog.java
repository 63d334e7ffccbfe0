/*
 * Shows a small undecorated message window that does not take focus. It draws its own caption bar,
 * a centered message and a button that asks the owning PJPGui to open its details dialog. The
 * caption label always shows the dialog title and doubles as a drag handle that keeps the window
 * inside the on-screen area of a boundary component. Dragging records which boundary edges the
 * window touches, and checkPosition uses those flags to keep the window on those edges when the
 * boundary moves or resizes. A static flag remembers the collapsed state, so a new dialog opens
 * collapsed if the last one was left collapsed.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.Translator;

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

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

class MeldungDialog extends JDialog{

	/**
	 * Static, so it is shared by every instance: the minimize button flips it, the icon paints
	 * from it and the constructor reads it to restore the collapsed layout.
	 */
	private static boolean minimizedState = false;

	/**
	 * The user cannot resize the dialog, so it is packed and sized to its preferred size after
	 * each new text; otherwise a longer message would be clipped.
	 */
	public void setText(String text) {
		theLabel.setText(text);
		pack();
		setSize(getPreferredSize());
	}

	private final JLabel theLabel = new JLabel("", JLabel.CENTER);


	/**
	 * The 16x16 icon draws a frame with a low bar while expanded, and a frame with a small box
	 * with a filled top strip while collapsed.
	 */
	private final JButton minimizeButten = new JButton(new Icon(){
		public void paintIcon(Component c, Graphics g, int x, int y) {
			if(!minimizedState){
				g.setColor(c.getForeground());
				g.drawRect(x, y, 16, 16);
				g.setColor(c.getForeground());
				g.fillRect(x+3, y+11, 10, 3);
			}else{
				g.setColor(c.getForeground());
				g.drawRect(x, y, 16, 16);
				g.setColor(c.getForeground());
				g.drawRect(x+3, y+3, 10, 10);
				g.fillRect(x+3, y+3, 10, 3);
			}

		}
		public int getIconWidth() {
			return 16;
		}

		public int getIconHeight() {
			return 16;
		}
	});

	/**
	 * The drag listener sets these when the window reaches the boundary's left, right, top or
	 * bottom side; checkPosition reads them.
	 */
	boolean leftEdge = false;
	boolean rightEdge = false;
	boolean topEdge = false;
	boolean bottomEdge = false;

	private final PJPGui owner;

	private final Translator translator;

	private String tr(String s) {
		return translator.translate(s);
	}

	public MeldungDialog(PJPGui owner, boolean modal, final Component boundary) throws HeadlessException {
		super(owner, modal);
		this.owner = owner;
		translator = owner.getLauncher().getTranslator();
		// The window cannot be focused, so showing a message leaves keyboard focus with the owner
		// window.
		setFocusable(false);
		setResizable(false);
		setUndecorated(true);
		setFocusableWindowState(false);

		moreInfoButton = new JButton(new AbstractAction(tr("Mehr Informationen")){
			public void actionPerformed(ActionEvent e) {
				owner.showMoreInfoDialog();
			}
		});

		setTitle(tr("Meldung"));
		getContentPane().add(theLabel, BorderLayout.CENTER);
		// getText is overridden to return the dialog title, so setTitle changes appear in the
		// caption without any extra update.
		final JLabel topLabel = new JLabel(){
			public String getText() {
				return MeldungDialog.this.getTitle();
			}
		};
		// Hides or shows the message and button together and flips the shared flag; pack then
		// shrinks the window to the caption bar alone, or grows it back.
		minimizeButten.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				theLabel.setVisible(!theLabel.isVisible());
				moreInfoButton.setVisible(!moreInfoButton.isVisible());
				minimizedState = !minimizedState;
				pack();
			}
		});
		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(minimizeButten, BorderLayout.EAST);
		Color back = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.activeCaptionColor");
		// The desktop property may be absent, so the background falls back to the system active
		// caption colour.
		if (back == null) back = SystemColor.activeCaption;
		topLabel.setBackground(back);
		topLabel.setForeground((Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionTextColor"));
		topLabel.setOpaque(true);
		topLabel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createBevelBorder(BevelBorder.RAISED, back.brighter(), back.darker()),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		topLabel.setFont((Font)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionFont"));
		northPanel.add(topLabel, BorderLayout.CENTER);
		getContentPane().add(northPanel, BorderLayout.NORTH);
		theLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		// Close requests from the window system are ignored; the dialog goes away only through
		// dispose.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(moreInfoButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// Recolours the caption with active or inactive caption colours when focus changes, like a
		// native title bar.
		addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e) {
				Color back = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.activeCaptionColor");
				if (back == null) back = SystemColor.activeCaption;
				topLabel.setBackground(back);
				topLabel.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createBevelBorder(BevelBorder.RAISED, back.brighter(), back.darker()),
						BorderFactory.createEmptyBorder(5,5,5,5)));
				topLabel.setForeground((Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionTextColor"));
			}
			public void focusLost(FocusEvent e) {
				Color back = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.inactiveCaptionColor");
				if (back == null) back = SystemColor.inactiveCaption;
				topLabel.setBackground(back);
				topLabel.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createBevelBorder(BevelBorder.RAISED, back.brighter(), back.darker()),
						BorderFactory.createEmptyBorder(5,5,5,5)));
				topLabel.setForeground((Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.inactiveCaptionTextColor"));
			}
		});

		// The first drag event only records the start, and later events move the window. Both
		// points are converted to screen coordinates, because the label moves with the window.
		// Example: window at (100,50), drag starting at screen (120,55) and now at (150,40) gives
		// (130,35), which is then clamped into the boundary; with the boundary top at y=40, y
		// becomes 40 and topEdge is set.
		MouseInputListener dragListener = new MouseInputAdapter(){
			boolean dragging = false;
			Point dragStartPoint = null;
			Point initialPoint = null;

			public void mouseDragged(MouseEvent e) {
				// getLocationOnScreen throws IllegalComponentStateException when the boundary is
				// not showing, so the dialog disposes itself instead.
				if(!boundary.isShowing()){
					dispose();
				}else{
					if(dragging){
						int maxX = boundary.getLocationOnScreen().x+boundary.getWidth()-getWidth();
						int maxY = boundary.getLocationOnScreen().y+boundary.getHeight()-getHeight();
						Point newStartPoint = e.getPoint();
						SwingUtilities.convertPointToScreen(newStartPoint, topLabel);
						setLocation(
								Math.max(boundary.getLocationOnScreen().x,Math.min(maxX,initialPoint.x+(newStartPoint.x-dragStartPoint.x))),
								Math.max(boundary.getLocationOnScreen().y,Math.min(maxY,initialPoint.y+(newStartPoint.y-dragStartPoint.y))));

				    	// All flags are reset on each move, so only the edges touched after this
				    	// move stay set.
				    	leftEdge = rightEdge = bottomEdge = topEdge = false;

						if(getY() <= boundary.getLocationOnScreen().y){
							topEdge = true;
						}
						if(getX() <= boundary.getLocationOnScreen().x){
							leftEdge = true;
						}

						if(getY()+getHeight() >= boundary.getLocationOnScreen().y+boundary.getHeight()){
							bottomEdge = true;
						}
						if(getX()+getWidth() >= boundary.getLocationOnScreen().x+boundary.getWidth()){
							rightEdge = true;
						}
					}else{
						dragging = true;
						initialPoint = getLocation();
						dragStartPoint = e.getPoint();
						SwingUtilities.convertPointToScreen(dragStartPoint, topLabel);
					}
				}
			}
			// Ends the drag, so the next drag event starts a new one from the current location.
			public void mouseReleased(MouseEvent e) {
				dragging = false;
			}
		};
		topLabel.addMouseListener(dragListener);
		topLabel.addMouseMotionListener(dragListener);

		// Applies the collapsed state left by an earlier instance.
		if(minimizedState){
			theLabel.setVisible(false);
			moreInfoButton.setVisible(false);
			pack();
		}
	}

	/**
	 * Moves the window onto each flagged edge, then clamps it inside the boundary if the boundary
	 * is showing. The right and bottom snaps run after left and top, so they win when both are
	 * set. Example: boundary at x=0 and 800 wide, dialog 200 wide, rightEdge set, gives x=600; if
	 * the boundary grows to 1000, x becomes 800 and the window stays on the right edge.
	 */
	public void checkPosition(Component boundary) {
		int x = getX();
		int y = getY();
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
		setLocation(x, y);
		if(boundary.isShowing()){
			int maxX = boundary.getLocationOnScreen().x+boundary.getWidth()-getWidth();
			int maxY = boundary.getLocationOnScreen().y+boundary.getHeight()-getHeight();
			setLocation(Math.max(boundary.getLocationOnScreen().x,Math.min(maxX,getX())),
					Math.max(boundary.getLocationOnScreen().y,Math.min(maxY,getY())));
		}
	}

    private JPanel contentPane = null;
    private JButton moreInfoButton;

    /**
     * Every add in this class goes into this panel with a raised bevel, which gives the
     * undecorated window a visible edge. The panel is installed as the real content pane on first
     * use.
     */
    public Container getContentPane(){
        if(contentPane==null){
            contentPane = new JPanel(new BorderLayout());
            contentPane.setBorder(BorderFactory.createRaisedBevelBorder());
            super.setContentPane(contentPane);
        }
        return contentPane;
    }
}
