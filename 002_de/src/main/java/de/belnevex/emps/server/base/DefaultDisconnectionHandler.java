package de.belnevex.emps.server.base;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.SystemInformationWrapper;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse gibt einen Wartebildschirm aus, bis sich der Client wieder mit
 * dem Server verbunden hat.
 *
 */
public class DefaultDisconnectionHandler implements DisconnectionHandler {
	private static final Logger log = LoggerFactory.getLogger(DefaultDisconnectionHandler.class);
	private final Translator translator;

	private boolean handleDisconnection = true;

	private final PersistentEMPSObject server;
	private final ImageObserver imageObserver;
	private LinkedList<ImageIcon> images;

	/**
	 * Diese Klasse gibt einen Wartebildschirm aus, bis sich der Client
	 * wieder mit dem Server verbunden hat. Außerdem kann hiermit die Anwendung beendet werden.
	 *
	 * @param server Das Server Objekt, das eine Anfrage stellt
	 * @param translator
	 * @param imageObserver
	 */
	public DefaultDisconnectionHandler(PersistentEMPSObject server, Translator translator,
			ImageObserver imageObserver) {
		this.server = server;
		this.translator = translator;
		this.imageObserver = imageObserver;
	}

	@Override
	public void disconnected() {
		// When handling is switched off, a disconnect is treated as an error instead of showing
		// the waiting screen.
		if(handleDisconnection) {
			// Off the EDT, the painting is rescheduled onto the EDT. The calling thread then
			// blocks here, polling every 100 ms, until the server is online again or handling is
			// switched off.
			if (!SwingUtilities.isEventDispatchThread()) {
				// Auf dem EDT erneut aufrufen
				SwingUtilities.invokeLater(() -> disconnected());
				// Aktueller Thread kommt in den WarteMode
				while (!getServer().isOnline() && handleDisconnection) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}
				}
			} else {
				// On the EDT this call blocks the event thread until the loop ends. All painting
				// is done directly through window graphics, not through normal repaint requests.
				handleDisconnect();
			}
		} else {
			throw new IllegalStateException("Client not connected");
		}
	}

	/**
	 * Synchronized, so a second caller waits until the running wait loop has finished.
	 */
	private synchronized void handleDisconnect() { //Diese Methode darf nur von einem Thread aufgerufen werden
		boolean isRepainterThread = false;

		// Variablen
		int progress = 0;
		Font font = new Font("Dialog", Font.PLAIN, 12);
		String message = getTranslator().translate(
				"Das System hat am %s um %s einen Verbindungsverlust festgestellt.");
		message = String.format(message,
				DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()), DateFormat
						.getTimeInstance(DateFormat.MEDIUM).format(new Date()));
		String hint = getTranslator().translate(
				"Bitte warten Sie, bis die Verbindung wiederhergestellt ist, oder drücken Sie ESC/Abbrechen zum Beenden.");
		int maxWidth;
		int maxHeight;

		/*
		 * Der Hintergrund wird als Image erstellt, damit es nicht jedesmal neu
		 * gerechnet werden muss und so Leistung gespart wird.
		 */
		BufferedImage backgroundImage = new BufferedImage(600, 600,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = backgroundImage.createGraphics();
		graphics.addRenderingHints(Collections.singletonMap(
				RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
		graphics.setColor(SystemColor.control);
		graphics.fillRect(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());

		int messageWidth = graphics.getFontMetrics().stringWidth(message);
		int hintWidth = graphics.getFontMetrics().stringWidth(hint);
		maxWidth = Math.max(messageWidth, hintWidth) + 20;
		int fontHeight = graphics.getFont().getSize();
		List<Image> scaledAdmileoAnimationPics = new ArrayList<Image>();
		for (ImageIcon icon : getImages()) {
			scaledAdmileoAnimationPics.add(icon.getImage());
		}

		// Standardschriftart setzen
		graphics.setFont(font);
		// Erstellt das Bild des Abbrechen-Buttons
		Image cancelButtonImage = createCancelButtonImage(false, font);

		// Paint, das gemalt werden soll
		graphics.setColor(SystemColor.window);
		// The height reserves room for the texts, the animation and the button. With a 12 pt font
		// and a 36 px button: 10*12 + 100 + 36 = 256.
		maxHeight = 10 * fontHeight + 100 + cancelButtonImage.getHeight(getImageObserver());
		graphics.fill3DRect(0, 0, maxWidth, maxHeight, true);

		// Information zum Fehler
		graphics.setColor(SystemColor.controlText);
		// Messages
		graphics.drawString(message, (maxWidth - messageWidth) / 2, fontHeight);
		graphics.drawString(hint, (maxWidth - hintWidth) / 2, 3 * fontHeight);
		// Graphics2D wird hier wieder freigegeben
		graphics.dispose();

		// Schleife, solange der Server nicht online ist. Führt gleichzeitig
		// permanent einen repaint durch.
		while (!getServer().isOnline() && handleDisconnection) {
			isRepainterThread = true;
			progress++;
			// Wraps the frame index around the animation. getImages always yields 80 frames, so
			// the modulo is never by zero here.
			progress %= scaledAdmileoAnimationPics.size();

			boolean leftMouseButtonDown = SystemInformationWrapper.isLeftMouseButtonDown();
			Rectangle cancelButtonRectangle = null;

			// Rahmen, welcher Abbrechen umrandet
			cancelButtonRectangle = new Rectangle((maxWidth - cancelButtonImage
					.getWidth(getImageObserver())) / 2, 6 * fontHeight + 100,
					cancelButtonImage.getWidth(getImageObserver()), cancelButtonImage
							.getHeight(getImageObserver()));

			// ***************** Paint erstellen *****************
			BufferedImage image = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.drawImage(backgroundImage, 0, 0, getImageObserver());

			// The animation frame is 200 px wide, so it is centered by subtracting half of that.
			// It starts at 5*fontHeight, below the hint line at 3*fontHeight.
			g.drawImage(scaledAdmileoAnimationPics.get(progress), (maxWidth / 2) - (width / 2), 5 * fontHeight, getImageObserver());

			// Den Abbruchbutton zeichnen
			g.drawImage(cancelButtonImage, cancelButtonRectangle.x, cancelButtonRectangle.y,
					cancelButtonRectangle.width, cancelButtonRectangle.height, getImageObserver());
			g.dispose();
			// ***************** Paint erstellen *****************

			// Das Bild mit dem Paint auf jedem offenen Fenster anzeigen
			for (Window w : Frame.getWindows()) {
				// Den Grafik-Context eines bestimmten Fensters für den
				// Abbrechenbutton bekommen
				g = w.getGraphics();
				// ***************** Cancel-Button *****************
				Rectangle cancelButtonWindowRectangle = null;
				if (g != null) {
					// The copy is shifted by the same offset used to center the panel in this
					// window, so it matches what is drawn there.
					cancelButtonWindowRectangle = new Rectangle(cancelButtonRectangle);
					// Positionsbild des Abbruchbuttons neu anpassen
					cancelButtonWindowRectangle.translate(
							(w.getWidth() - image.getWidth()) / 2,
							(w.getHeight() - image.getHeight()) / 2);

					// Der Hintergrund wird im Fenster übermalt
					g.setColor(SystemColor.control);
					// These four bands paint the window area above, below, left and right of the
					// centered panel. Only the panel itself is then drawn on top.
					g.fillRect(0, 0, w.getWidth(), (w.getHeight() - maxHeight) / 2);
					g.fillRect(0, (w.getHeight() + maxHeight) / 2 + 1, w.getWidth(),
							(w.getHeight() - maxHeight) / 2);
					g.fillRect(0, (w.getHeight() - maxHeight) / 2, (w.getWidth() - maxWidth) / 2,
							maxHeight + 1);
					g.fillRect((w.getWidth() + maxWidth) / 2, (w.getHeight() - maxHeight) / 2,
							(w.getWidth() - maxWidth) / 2, maxHeight + 1);
					// Paint wird drüber gemalt
					g.drawImage(image, (w.getWidth() - image.getWidth()) / 2,
							(w.getHeight() - image.getHeight()) / 2, w);
				}
				// ***************** Cancel-Button *****************

				if (cancelButtonWindowRectangle != null
						&& SystemInformationWrapper.isProcessWindowInForeground()) {
					if (leftMouseButtonDown) {
						PointerInfo pointerInfo = MouseInfo.getPointerInfo();
						// Durch Linksklick auf den Abbrechen-Button:
						// Beenden
						if (cancelButtonRectangle != null) {
							Point location = pointerInfo.getLocation();
							// The pointer position is in screen coordinates, so the rectangle is
							// moved by the window's location before the hit test.
							cancelButtonWindowRectangle.setLocation(cancelButtonWindowRectangle
									.getLocation().x
									+ w.getLocation().x, cancelButtonWindowRectangle.getLocation().y
									+ w.getLocation().y);
							if (cancelButtonWindowRectangle.contains(location)) {
								System.exit(-1);
							}
						}
					} else if (SystemInformationWrapper.isESCButtonDown()) {
						System.exit(-1);
					}
				}
			}

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}

		// The final repaint only happens if the loop ran at least once and overwrote the windows.
		if (isRepainterThread) {
			// Alle Fenster einmal neu zeichnen
			for (Window w : Frame.getWindows()) {
				w.repaint();
			}
		}
	}

	private ImageObserver getImageObserver() {
		return imageObserver;
	}

	protected PersistentEMPSObject getServer() {
		return server;
	}

	private Translator getTranslator() {
		return translator;
	}

	/**
	 * @param pressed gedrückter Button
	 * @param f Schriftart
	 * @return Image des Abbrechen-Button.
	 */
	private Image createCancelButtonImage(boolean pressed, Font f) {
		// This is a 600x600 scratch image. Only the part used by the button is returned, through
		// getSubimage.
		BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		String str = "Abbrechen";
		g.setFont(f);

		int maxWidth;
		int maxHeight;

		// 12 px padding on each side of the text. The text baseline sits 12 px above the bottom
		// edge.
		maxWidth = g.getFontMetrics().stringWidth(str) + 24;
		maxHeight = f.getSize() + 24;

		g.setColor(SystemColor.control);
		g.fillRect(0, 0, maxWidth, maxHeight);
		g.draw3DRect(0, 0, maxWidth - 1, maxHeight - 1, true);

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g.setColor(SystemColor.controlText);
		g.drawString(str, 12, maxHeight - 12);
		g.dispose();

		return image.getSubimage(0, 0, maxWidth, maxHeight);
	}

	public void setHandleDisconnection(boolean handle) {
		this.handleDisconnection = handle;
	}

	/* Private Variablen Ladebildschirm */

	private final int width = 200;
	private final int height = 100;
	private final int steps = 80;
	private final int numCubes = 3;
	private final Color red = new Color(192, 25, 56);
	private final Color green = new Color(0, 204, 0);
	private final Color blue = new Color(55, 106, 229);

	/**
	 * Erzeugt die Icons und speichert die in Objektvariable Images zwischen.
	 *
	 * @return LinkedList mit den Frames für die Animation.
	 */
	public List<ImageIcon> getImages() {
		// The frames are built lazily once and cached, and later calls return the same list.
		if (images == null) {
			images = new LinkedList<ImageIcon>();

			for (int i = 0; i < steps; i++) {
				BufferedImage im = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
				// The x offset advances by 200/80 = 2.5 px per frame, truncated by integer
				// division. For example frame 1 gives 2 and frame 3 gives 7.
				int x = (i * width / steps);
				Graphics2D graphics = (Graphics2D) im.getGraphics();
				graphics.setRenderingHint(RenderingHints.KEY_DITHERING,
						RenderingHints.VALUE_DITHER_ENABLE);
				graphics.setColor(Color.WHITE);
				graphics.fillRect(0, 0, width, height);
				graphics.setColor(Color.DARK_GRAY);
				graphics.drawRoundRect(0, 0, width - 1, height - 1, 5, 5);
				for (int j = 0; j < this.numCubes; j++) {
					drawCube(graphics, x, j);
				}
				images.add(new ImageIcon(im));
			}
		}
		return images;
	}

	/**
	 * Zeichnet einen einzelnen Würfel mit Schatten.
	 *
	 * @param g Der Grafik-Kontext.
	 * @param x X-Koordinate
	 * @param i i tes Objekt in einer Schleife
	 */
	private void drawCube(Graphics2D g, int x, int i) {
		// Each cube is offset by 40 px. Positions past the width wrap once, for example 197 + 80 =
		// 277 becomes 77.
		int xPos = x + 40 * i;
		if (xPos > width) {
			xPos = xPos - width;
		}
		// Vertical position follows a sine curve, so y stays between 15 and 35.
		double y = Math.sin(xPos / 8.0) * 10 + 25;
		int yPos = (new Long(Math.round(y))).intValue();

		/* Wahl der Stiftfarbe */
		Color color = Color.black;
		// The color is chosen by cube index, so each cube keeps its color in every frame.
		int col = i % numCubes;
		switch (col) {
			case 0:
				color = blue;
				break;
			case 1:
				color = red;
				break;
			case 2:
				color = green;
				break;
		}
		g.setColor(color);

		/* Zeichne Kubus */
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.fillRoundRect(xPos, yPos, 20, 20, 5, 5);
		// A cube crossing the right edge also draws its overflowing part at the left edge. For
		// example, xPos 190 gives a 10 px wide piece at x = 0.
		if (xPos + 20 > width) {
			g.fillRoundRect(0, yPos, 20 - (width - xPos), 20, 5, 5);
		}

		/* Zeichne Rand */
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.DARK_GRAY);
		g.drawRoundRect(xPos, yPos, 20, 20, 5, 5);
		if (xPos + 20 > width) {
			g.drawRoundRect(0, yPos, 20 - (width - xPos), 20, 5, 5);
		}

		/* Zeichne Schatten */
		Composite oldComposite = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .2f));
		// quo lies between 0.65 and 0.85 for y between 15 and 35. The shadow is therefore 30 px
		// wide and 6 to 8 px high, always at y = 75.
		double quo = ((double) height - y) / (height);
		g.fillOval(xPos - 5, 75, (int) (30 + quo), (int) (10 * quo));
		// The previous composite is restored so later drawing on this frame is opaque again.
		g.setComposite(oldComposite);
	}
}
