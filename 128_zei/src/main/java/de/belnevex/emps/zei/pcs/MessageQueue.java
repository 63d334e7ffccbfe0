package de.belnevex.emps.zei.pcs;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implementierung einer FIFO PriorityQueue. Messages werden nach ihrer Priorität abgearbeitet,
 * Messages mit gleicher Priorität in der Reihenfolge, in der sie hinzugefügt wurden.
 *
 */
class MessageQueue {

	// Sequenznummer für die Reihenfolge bei gleicher Priorität
	final static AtomicLong seq = new AtomicLong();
	/**
	 * Ordered by message priority first, then by insertion order.
	 */
	private final PriorityBlockingQueue<FIFOEntry<Message>> queue;
	/**
	 * The most recently polled message, kept until it is acknowledged or discarded; it is no
	 * longer in the queue.
	 */
	private Message lastMessage;

	/**
	 * Element einer FIFO PriorityQueue
	 * @param E Element
	 */
	class FIFOEntry<E extends Comparable<? super E>> implements Comparable<FIFOEntry<E>> {

		final long seqNum;
		final E entry;

		public FIFOEntry(E entry) {
			seqNum = seq.getAndIncrement();
			this.entry = entry;
		}

		public E getEntry() {
			return entry;
		}

		public int compareTo(FIFOEntry<E> other) {
			int res = entry.compareTo(other.entry);
			// The identity check keeps an entry equal to itself; otherwise the lower sequence
			// number, the earlier add, comes first.
			if (res == 0 && other.entry != entry) {
				res = (seqNum < other.seqNum ? -1 : 1);
			}
			return res;
		}
	}

	/**
	 * Erstellt eine leere Message Queue
	 */
	public MessageQueue() {
		this.queue = new PriorityBlockingQueue<MessageQueue.FIFOEntry<Message>>();
	}

	/**
	 * Nimmt das nächste Element von der Queue und löscht es aus der Queue.
	 * Wartet höchstens timeout Sekunden auf ein Element.
	 * @param timeout in Sekunden
	 * @return die Message oder null, wenn keine innerhalb des Timeouts vorlag
	 * @throws InterruptedException
	 */
	public Message poll(int timeout) throws InterruptedException {
		FIFOEntry<Message> entry = queue.poll(timeout, TimeUnit.SECONDS);
		if(entry == null) {
			return null;
		}
		lastMessage = entry.getEntry();
		return lastMessage;
	}

	/**
	 * Quittiert eine Nachricht
	 * @param messageType
	 */
	public Boolean acknowledgeLastMessage(Message.MESSAGE_TYPE messageType) {
		// Only acknowledges when the type of the awaited message matches; with no pending message
		// it returns false.
		if(lastMessage != null && lastMessage.getMessageType().equals(messageType)) {
			acknowledgeLastMessage();
			return true;
		}
		return false;
	}

	/**
	 * Verwirft eine Nachricht
	 * @param messageType
	 */
	public Boolean discardLastMessage(Message.MESSAGE_TYPE messageType) {
		if(lastMessage != null && lastMessage.getMessageType().equals(messageType)) {
			discardLastMessage();
			return true;
		}
		return false;
	}

	/**
	 * Quittiert eine Nachricht über die Satznummer
	 * @param satznummer
	 */
	public Boolean acknowledgedMessage(Integer satznummer) {
		// A pending message without a record number can never be acknowledged through this method.
		if(lastMessage != null && lastMessage.getSatznummer() != null && lastMessage.getSatznummer().equals(satznummer)) {
			acknowledgeLastMessage();
			return true;
		}
		return false;
	}

	/**
	 * Requires a pending message; a null lastMessage throws NullPointerException. The message
	 * stays pending if any listener returns false, and every listener is still called.
	 */
	public void acknowledgeLastMessage() {
		boolean acknowledged = true;
		for(MessageListener listener : lastMessage.getMessageListeners()) {
			if(!listener.acknowledged(lastMessage)) {
				acknowledged = false;
			}
		}

		if(acknowledged) {
			lastMessage = null;
		}
	}

	/**
	 * Requires a pending message. It is dropped unconditionally after all listeners are told.
	 */
	public void discardLastMessage() {
		for(MessageListener listener : lastMessage.getMessageListeners()) {
			listener.discarded(lastMessage);
		}

		lastMessage = null;
	}

	public Boolean sendMessageTypeEquals(Message.MESSAGE_TYPE messageType) {
		if(lastMessage != null && lastMessage.getMessageType().equals(messageType)) {
			return true;
		}
		return false;
	}

	public Message getSendMessage() {
		return lastMessage;
	}

	/**
	 * legt eine Message in die Sendequeue
	 * @param message
	 */
	public void add(Message message) {
		queue.add(new FIFOEntry<Message>(message));

	}

	/**
	 * Löscht alle Messages aus der Message Queue
	 */
	public void clear() {
		// A pending message is dropped as well, without notifying its listeners.
		queue.clear();
		lastMessage = null;
	}
}
