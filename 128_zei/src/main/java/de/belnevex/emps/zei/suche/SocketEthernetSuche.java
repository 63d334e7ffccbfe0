/*
 * Listens on UDP port 1020 and turns each datagram not sent from the local host's address into a
 * module on the shared queue. The MAC and IP come from fixed payload offsets, and the port is
 * always set to 5000. A failed bind is retried every 5 s, and every receive or parse error is
 * swallowed, so the loop keeps going until terminate clears the flag.
 */
package de.belnevex.emps.zei.suche;

import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.konnektor.util.MACAdresse;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketEthernetSuche extends Thread
{
	private static final Logger log = LoggerFactory.getLogger(SocketEthernetSuche.class);

	// Broadcast Port für SocketEthernet Geräte
	static int PORT = 1020;

	// Maximale Puffergröße
	static int BUFFER_SIZE = 500;

	static int BROADCAST_TIMER = 10 * 1000;

	private DatagramSocket socket;

	private boolean run;

	private Broadcast bt;

	private final IPAdresse broadcast;

	private final HashMap<String, SocketEthernet> gefunden;

	private final BlockingQueue<IPModul> queue;

	/**
	 * The constructor starts the thread itself, so listening begins as soon as the object exists.
	 */
	public SocketEthernetSuche(BlockingQueue<IPModul> queue, IPAdresse ip)
	{
		this.queue = queue;
		this.broadcast = ip;
		this.run = true;
		this.gefunden = new HashMap<String, SocketEthernet>();
		this.start();
	}

	@Override
	public void run()
	{
		Thread.currentThread().setName("SocketEthernetSuche");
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
						// While binding fails, the loop waits 5 s and tries again; an interrupt
						// during this wait is ignored.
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
				// receive blocks until a datagram arrives or the socket is closed by terminate.
				socket.receive(packet);
				// Nicht selber gesendet
				if (!packet.getAddress().equals(InetAddress.getLocalHost()))
				{
					// Paketdaten
					byte[] msg = packet.getData();

					// Payload bytes 6–11 hold the MAC and bytes 14–17 the IP, which is read from
					// the payload rather than from the sender address.
					MACAdresse mac = new MACAdresse(Arrays.copyOfRange(msg, 6, 12));
					IPAdresse ip = new IPAdresse(Arrays.copyOfRange(msg, 14, 18));
					SocketEthernet geraet = new SocketEthernet(ip, mac);
					geraet.setPort(5000);
					log.info("SocketEthernet: MAC {}, IP {}, Port {}", geraet.getMACAdresse(), geraet.getIPAdresse(),
							5000);
					// Each accepted packet queues a new module, so repeated answers from one
					// device are queued again. put blocks while the queue is full.
					queue.put(geraet);
				}
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * run is cleared before the socket is closed, so the failed receive ends the loop instead of
	 * reopening the socket. This relies on the socket having been created.
	 */
	public void terminate()
	{
		this.run = false;
		this.socket.close();
	}

	protected class Broadcast extends Thread
	{
		final byte[] cmd = new byte[0];
		private boolean run = true;

		@Override
		public void run()
		{
			Thread.currentThread().setName("SocketEthernetSuche Broadcast");
			try
			{
				InetAddress address = InetAddress.getByAddress(broadcast.toBytes());
				DatagramPacket packet = new DatagramPacket(cmd, cmd.length, address, PORT);
				while (this.run)
				{
					// Bevor die neue Liste gefüllt wird, erstmal die alte
					// Liste leeren
					gefunden.clear();
					if (socket != null)
					{
						socket.send(packet);
					}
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
