/*
 * Finds text-protocol terminals on UDP port 57005. The thread binds a socket and starts an inner
 * Broadcast thread that probes the given broadcast address every 10 s. It then turns each reply
 * into a module on the shared queue. Type, serial number, address, mask, gateway and port are cut
 * out of the reply text by key markers. A failed bind is retried every 5 s, and replies that fail
 * to parse are dropped silently.
 */
package de.belnevex.emps.zei.suche;

import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.konnektor.util.Subnetzmaske;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PCSIntusSuche extends Thread
{
	private static final Logger log = LoggerFactory.getLogger(PCSIntusSuche.class);

	// Broadcast Port für PCS Intus Geräte
	final static int PORT = 57005;

	// Maximale Puffergröße
	final static int BUFFER_SIZE = 500;

	// Zeit für den Broadcast, hier 10 Sekunden
	final static int BROADCAST_TIMER = 10 * 1000;

	private DatagramSocket socket;

	private boolean run;

	private Broadcast bt;

	private final IPAdresse broadcast;

	private final BlockingQueue<IPModul> queue;

	/**
	 * The constructor starts the thread itself, so listening begins as soon as the object exists.
	 */
	public PCSIntusSuche(BlockingQueue<IPModul> queue, IPAdresse ip)
	{
		this.queue = queue;
		this.broadcast = ip;
		this.run = true;
		this.start();
	}

	@Override
	public void run()
	{
		try
		{
			Thread.currentThread().setName("");

			try
			{
				this.socket = new DatagramSocket(PORT);
			}
			catch (Exception e)
			{
				// Fehler des Server Socket
			}

			byte[] buffer = new byte[BUFFER_SIZE];
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

			// Start des Broadcasts
			bt = new Broadcast();
			bt.start();

			while (this.run)
			{
				// Socket bei Bedarf neu öffnen
				if (this.socket == null || this.socket.isClosed() || !this.socket.isBound())
				{
					try
					{
						this.socket = new DatagramSocket(PORT);
					}
					catch (Exception e)
					{
						// Socket kann nicht hergestellt werden, später erneut versuchen
						try
						{
							Thread.sleep(5 * 1000);
						}
						catch (InterruptedException e1)
						{
						}
						continue;
					}
				}

				try
				{
					// A packet is kept only if it came from port 57005 and not from the local
					// host's address.
					socket.receive(packet);
					// Nicht selber gesendet
					if (packet.getPort() == PORT && !packet.getAddress().equals(InetAddress.getLocalHost()))
					{
						// Paket in String
						String msg = new String(packet.getData(), 0, packet.getLength());
						// Paket nicht von unserer Anwendung erkannt
						if (!msg.startsWith("INTUS "))
						{
							log.info("Terminal konnte nicht erkannt werden: {}", msg);
							continue;
						}

						int indexOfStringNr = msg.indexOf("");
						String typ = msg.substring("INTUS ".length(), indexOfStringNr);

						// Seriennummer rausfiltern
						int start = msg.indexOf("'") + 1;
						// The serial number is the text between the first pair of single quotes,
						// trimmed.
						int end = msg.indexOf("'", start);
						String seriennummer = msg.substring(start, end).trim();

						// IPAdresse
						start = msg.indexOf("addr=") + 5;
						end = msg.indexOf("mask=") - 1;
						IPAdresse ip = new IPAdresse(msg.substring(start, end));

						// Subnetzmaske
						start = msg.indexOf("mask=") + 5;
						end = msg.indexOf("gateway=") - 1;
						Subnetzmaske mask = new Subnetzmaske(msg.substring(start, end));

						// Gateway
						start = msg.indexOf("gateway=") + 8;
						end = msg.indexOf("host=") - 1;
						IPAdresse gateway = new IPAdresse(msg.substring(start, end));

						// Port
						start = msg.indexOf("port=") + 5;
						// "connect" is searched from the port value onward; parseInt rejects
						// non-numeric text, which also drops the packet.
						end = msg.indexOf("connect", start) - 1;
						int port = Integer.parseInt(msg.substring(start, end).trim());

						// The stored type keeps the "INTUS " prefix that was cut off for parsing.
						PCSIntus geraet = new PCSIntus("INTUS " + typ, ip, seriennummer);
						geraet.setPort(port);
						geraet.setSubnetzmaske(mask);
						geraet.setGateway(gateway);

						log.info("INTUS {}: SN {}, IP {}, Port {}", typ, seriennummer, ip, port);
						// put blocks while the queue is full; an interrupt here is swallowed by
						// the inner catch.
						queue.put(geraet);
					}
				}
				catch (Exception e)
				{

				}
			}
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
		}
	}

	/**
	 * run is cleared before the socket is closed, so the blocked receive fails and the loop exits
	 * instead of reopening the socket.
	 */
	public void terminate()
	{
		this.bt.terminate();
		this.run = false;
		this.socket.close();
	}

	/**
	 * Sends the probe every 10 s through the shared socket and skips a round while the socket is
	 * null. Any exception ends this thread.
	 */
	protected class Broadcast extends Thread
	{
		final String cmd = "";
		private boolean run = true;

		@Override
		public void run()
		{
			Thread.currentThread().setName("PCSINTUSSuche Broadcast");
			try
			{
				InetAddress address = InetAddress.getByAddress(broadcast.toBytes());
				DatagramPacket packet = new DatagramPacket(cmd.getBytes(), cmd.length(), address, PORT);

				while (this.run)
				{
					if (socket != null)
					{
						socket.send(packet);
					}
					log.debug("PCSINTUSSuche Broadcast");
					// terminate only takes effect once this sleep ends.
					Thread.sleep(BROADCAST_TIMER);
				}

			}
			catch (NumberFormatException e)
			{
				log.error("Caught Exception", e);
			}
			catch (SocketException e)
			{
				log.error("Caught Exception", e);
			}
			catch (IOException e)
			{
				log.error("Caught Exception", e);
			}
			catch (InterruptedException e)
			{
				log.error("Caught Exception", e);
			}

		}

		public void terminate()
		{
			this.run = false;
		}

	}
}
