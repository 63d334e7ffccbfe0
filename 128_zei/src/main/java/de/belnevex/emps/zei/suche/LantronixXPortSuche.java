/*
 * Finds devices on UDP port 30718 in two steps and puts each fully described device on the shared
 * queue. The thread binds a socket and starts an inner Broadcast thread that sends a zero-length
 * probe every 10 s. It then loops on receive. A 30-byte 0xF7 reply records the device under its
 * sender IP and asks it for its configuration. A later 124-byte 0xF9 reply from that IP completes
 * the device and queues it.
 */
package de.belnevex.emps.zei.suche;

import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.konnektor.util.MACAdresse;
import de.belnevex.emps.konnektor.util.Subnetzmaske;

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

public class LantronixXPortSuche extends Thread
{
	private static final Logger log = LoggerFactory.getLogger(LantronixXPortSuche.class);

	// Broadcast Port für Lantronix X-Port Geräte
	static int PORT = 30718;

	// Maximale Puffergröße
	static int BUFFER_SIZE = 500;

	static int BROADCAST_TIMER = 10 * 1000;

	private DatagramSocket socket;

	private boolean run;

	private Broadcast bt;

	private final IPAdresse broadcast;

	private final HashMap<String, LantronixXPort> gefunden;

	private final BlockingQueue<IPModul> queue;

	/**
	 * The constructor starts the thread itself, so listening begins as soon as the object exists.
	 */
	public LantronixXPortSuche(BlockingQueue<IPModul> queue, IPAdresse ip)
	{
		this.queue = queue;
		this.broadcast = ip;
		this.run = true;
		this.gefunden = new HashMap<String, LantronixXPort>();
		this.start();
	}

	@Override
	public void run()
	{
		Thread.currentThread().setName("LantronixXPortSuche");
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
				socket.receive(packet);
				// Nicht selber gesendet
				if (packet.getPort() == PORT && !packet.getAddress().equals(InetAddress.getLocalHost()))
				{
					// Paketdaten
					byte[] msg = packet.getData();

					// Antwort auf den Broadcast
					if (packet.getLength() == 30 && msg[0] == (byte) 0x00 && msg[1] == (byte) 0x00
							&& msg[2] == (byte) 0x00 && msg[3] == (byte) 0xF7)
					{
						// Bytes 24–29 of the reply hold the MAC; the IP is taken from the packet's
						// sender, not from the payload.
						MACAdresse mac = new MACAdresse(Arrays.copyOfRange(msg, 24, 30));
						IPAdresse ip = new IPAdresse(packet.getAddress());
						LantronixXPort geraet = new LantronixXPort(ip, mac);
						// The map is keyed by the sender IP string, which is the only key the 0xF9
						// branch below can match on.
						this.gefunden.put(ip.toString(), geraet);
						byte[] cmd = new byte[0];
						// Anfrage direkt an das gefundene Gerät senden
						DatagramPacket confpacket = new DatagramPacket(cmd, cmd.length, packet.getAddress(), PORT);
						// This empty datagram goes straight to the device and requests the
						// configuration that the 0xF9 branch parses.
						socket.send(confpacket);
					}

					// Konfigurationsantwort des Geräts
					if (packet.getLength() == 124 && msg[0] == (byte) 0x00 && msg[1] == (byte) 0x00
							&& msg[2] == (byte) 0x00 && msg[3] == (byte) 0xF9)
					{
						IPAdresse ip = new IPAdresse(packet.getAddress());
						LantronixXPort geraet = gefunden.get(ip.toString());
						// No entry means no 0xF7 reply has arrived since Broadcast last cleared
						// the map, so this configuration is dropped.
						if (geraet == null)
							continue;
						// msg is the shared receive buffer, so it is copied before the next
						// receive overwrites it.
						geraet.setConfigMessage(Arrays.copyOf(msg, packet.getLength()));
						int port = 0;
						// The port is little-endian, with byte 24 low and byte 25 high: 0x10 and
						// 0x27 give 0x2710 = 10000.
						port += (0xff & msg[25]) << 8;
						port += (0xff & msg[24]);
						geraet.setPort(port);
						// Masking with 0xff turns the signed byte into 0–255; the gateway comes
						// from bytes 17–20.
						geraet.setSubnetzmaske(new Subnetzmaske(0xff & msg[11]));
						geraet.setGateway(new IPAdresse(Arrays.copyOfRange(msg, 17, 21)));
						log.info("XPort: MAC {}, IP {}, Port {}", geraet.getMACAdresse(), geraet.getIPAdresse(), port);
						queue.put(geraet);
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * run is cleared before the socket is closed, so the blocked receive fails and the loop exits
	 * instead of reopening the socket. This relies on run() having already created bt and the
	 * socket.
	 */
	public void terminate()
	{
		this.bt.terminate();
		this.run = false;
		this.socket.close();
	}

	/**
	 * Clears gefunden before every probe, so a device must answer both steps within one 10 s
	 * round. Any exception ends this thread, while the receive loop keeps running.
	 */
	protected class Broadcast extends Thread
	{
		final byte[] cmd = new byte[0];
		private boolean run = true;

		@Override
		public void run()
		{
			Thread.currentThread().setName("LantronixXPortSuche Broadcast");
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

		/**
		 * The stop only takes effect after the current sleep, which lasts up to 10 s, ends.
		 */
		public void terminate()
		{
			this.run = false;
		}

	}
}
