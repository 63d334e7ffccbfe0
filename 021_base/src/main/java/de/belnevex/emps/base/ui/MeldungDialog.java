/*
 * Shows a message in an undecorated dialog that paints its own title bar: a label that mirrors the
 * dialog title and changes its caption colours with focus. Dragging that bar moves the dialog,
 * clamped inside the screen rectangle of a boundary component. The drag also records which
 * boundary edges the dialog touches, so checkPosition can re-snap it after the boundary moves or
 * resizes. A toggle button hides or shows the message. Its state is static, so it is shared by
 * every instance and carried into dialogs created later.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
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

public class MeldungDialog extends JDialog {
	/**
	 * Read by every minimize icon when painting and by the constructor, which starts a new dialog
	 * collapsed when it is true.
	 */
	private static boolean minimizedState = false;

	/**
	 * Packing and then sizing to the preferred size lets the dialog fit the new text instead of
	 * keeping the constructor's fixed 150x150.
	 */
	public void setText(String text){
		theLabel.setText(text);
		this.pack();
		this.setSize(this.getPreferredSize());
	}

	private final JLabel theLabel = new JLabel("",SwingConstants.CENTER);
	/**
	 * Drawn in the button's foreground colour as an outlined 16-pixel square. It holds a bottom
	 * bar while expanded, and an inner outline with a filled top strip while collapsed.
	 */
	private final JButton minimizeButten = new JButton(new Icon() {
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			if(!minimizedState){
				g.setColor(c.getForeground());
				g.drawRect(x,y,16,16);
				g.setColor(c.getForeground());
				g.fillRect(x+3, y+11, 10,3 );

			}
			else{
				g.setColor(c.getForeground());
				g.drawRect(x,y,16,16);
				g.setColor(c.getForeground());
				g.drawRect(x+3, y+3, 10,10 );
				g.fillRect(x+3, y+3, 10,3 );
			}
		}
		@Override
        public int getIconWidth(){return 16;};
		@Override
        public int getIconHeight(){return 16;};
	});


	boolean leftEdge = false;
	boolean rightEdge = false;
	boolean topEdge = false;
	boolean bottomEdge = false;

	private Translator dict = null;

	private Component boundary;

	public MeldungDialog(ModuleInterface mod, LauncherInterface lau, boolean modal, Component boundary, String text) throws HeadlessException {
		super(mod.getFrame(), modal);
		this.boundary=boundary;
		dict = lau.getTranslator();

		setTitle(dict.translate("Meldung"));

		theLabel.setText(text);

		getContentPane().add(theLabel, BorderLayout.CENTER);
		// Overriding getText makes the caption follow the dialog title, including the translated
		// title set above, without copying it.
		final JLabel topLabel = new JLabel() {
			@Override
            public String getText(){return MeldungDialog.this.getTitle();}
		};
		// Hiding the message and packing shrinks the dialog to its title bar; flipping the static
		// flag makes the icon paint the other glyph.
		minimizeButten.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				theLabel.setVisible(!theLabel.isVisible());
				minimizedState=!minimizedState;
				pack();
			}
		});
		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(minimizeButten, BorderLayout.EAST);
		// Windows desktop properties; on other platforms these can be null, so the background
		// falls back to the system caption colour.
		Color back = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.activeCaptionColor");
		if (back == null) back = SystemColor.activeCaption;
		topLabel.setBackground(back);
		// Caption text colour and font have no fallback; a null desktop property makes the label
		// take its parent's colour or font.
		topLabel.setForeground((Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionTextColor"));
		topLabel.setOpaque(true);
		topLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, back.brighter(), back.darker()), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		topLabel.setFont((Font)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionFont"));

		northPanel.add(topLabel, BorderLayout.CENTER);
		getContentPane().add(northPanel, BorderLayout.NORTH);
		theLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Close requests from the window system are ignored, so the owner must hide or dispose the
		// dialog itself.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		JPanel buttonPanel = new JPanel(new FlowLayout());
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		this.setResizable(false);
		this.setUndecorated(true);

		addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
				Color back = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.activeCaptionColor");
				if (back == null) back = SystemColor.activeCaption;
				topLabel.setBackground(back);
				topLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, back.brighter(), back.darker()), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
				topLabel.setForeground((Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.captionTextColor"));

			}

			@Override
			public void focusLost(FocusEvent e) {
				Color back = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.inactiveCaptionColor");
				if (back == null) back = SystemColor.inactiveCaption;
				topLabel.setBackground(back);
				topLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, back.brighter(), back.darker()), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
				topLabel.setForeground((Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.inactiveCaptionTextColor"));
			}});

		// The first drag event only records the dialog location and the mouse point in screen
		// coordinates. Later events move the dialog by the mouse's offset from that start, until
		// release resets dragging.
		MouseInputListener l = new MouseInputAdapter() {
			boolean dragging = false;
			Point dragStartPoint = null;
			Point initialPoint = null;

			@Override
			public void mouseDragged(MouseEvent e) {
				if (dragging) {
					// Largest position that keeps the whole dialog inside the boundary. For
					// example, a boundary at screen x 100 that is 800 wide, with a dialog 150
					// wide, gives maxX 750.
					int maxX = boundary.getLocationOnScreen().x + boundary.getWidth() - getWidth();
					int maxY = boundary.getLocationOnScreen().y + boundary.getHeight() - getHeight();

					Point newStartPoint = e.getPoint();
					SwingUtilities.convertPointToScreen(newStartPoint, topLabel);

					// Each axis is clamped to the boundary origin and max. With maxX 750, initial
					// x 700 and a mouse move of +80, the candidate 780 becomes 750.
					MeldungDialog.this.setLocation(
							Math.max(boundary.getLocationOnScreen().x, Math.min(maxX, initialPoint.x + (newStartPoint.x - dragStartPoint.x))),
							Math.max(boundary.getLocationOnScreen().y, Math.min(maxY, initialPoint.y + (newStartPoint.y - dragStartPoint.y))));

					// Flags are recomputed on each move, so leaving an edge clears it. In the
					// example, 750 + 150 reaches 900 and sets rightEdge.
					leftEdge = topEdge = rightEdge = bottomEdge = false;

					if(getY()<=boundary.getLocationOnScreen().y){
						topEdge=true;
					}
					if(getX()<=boundary.getLocationOnScreen().x){
						leftEdge=true;
					}
					if(getY()+getHeight()>=boundary.getLocationOnScreen().y +boundary.getHeight()){
						bottomEdge =true;
					}
					if(getX()+getWidth()>=boundary.getLocationOnScreen().x +boundary.getWidth()){
						rightEdge=true;
					}
				} else {
					dragging = true;
					initialPoint = getLocation();
					dragStartPoint = e.getPoint();
					SwingUtilities.convertPointToScreen(dragStartPoint, topLabel);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				dragging = false;
			}
		};
		topLabel.addMouseListener(l);
		topLabel.addMouseMotionListener(l);

		if(minimizedState){
			theLabel.setVisible(false);
			pack();
		}
		// The fixed size replaces the packed one. setLocationRelativeTo then centres the dialog on
		// boundary and stores it as the drag limit.
		this.setSize(new Dimension(150, 150));
		this.setLocationRelativeTo(boundary);
	}

	/**
	 * Uses the passed boundary, not the stored field. It first snaps to each flagged edge, with
	 * right and bottom overriding left and top when both are set. It then clamps as dragging does,
	 * so a dialog on the right edge follows that edge when the boundary widens.
	 */
	public void checkPosition(Component boundary){
		int x = this.getX();
		int y = this.getY();
		if (leftEdge) x = boundary.getLocationOnScreen().x;
        if (topEdge) y = boundary.getLocationOnScreen().y;
		if (rightEdge) x = boundary.getLocationOnScreen().x + boundary.getWidth() - this.getWidth();
        if(bottomEdge ) y = boundary.getLocationOnScreen().y + boundary.getHeight() - this.getHeight();

		this.setLocation(x, y);

		int maxX = boundary.getLocationOnScreen().x + boundary.getWidth() - getWidth();
		int maxY = boundary.getLocationOnScreen().y + boundary.getHeight() - getHeight();

		this.setLocation(
				Math.max(boundary.getLocationOnScreen().x, Math.min(maxX, this.getX())),
				Math.max(boundary.getLocationOnScreen().y, Math.min(maxY, this.getY())));
	}

	private JPanel contentPane = null;

	/**
	 * Creates the bevel-bordered panel on first request and installs it as content pane, so
	 * everything added through getContentPane sits inside that border.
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

	/**
	 * Keeps boundary in step with the component used for positioning, so later drags are limited
	 * by it.
	 */
	@Override
	public void setLocationRelativeTo(Component c) {
		this.boundary=c;
		super.setLocationRelativeTo(c);
	}
}
