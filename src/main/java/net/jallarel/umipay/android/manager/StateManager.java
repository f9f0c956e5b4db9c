/*
 * One process-wide instance relays each event to the observers in the order they were added, and
 * holds the ids from the last contact sync.
 */
package net.jallarel.umipay.android.manager;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands state events (type 1: login, with its LoginData) to the state observers registered with
 * it, and keeps the ids of the last contact sync.
 */
public class StateManager {

	public interface StateObserver {
		void onStateEvent(Object data, int type);
	}

	private static StateManager instance;

	/**
	 * The copy-on-write list lets an observer be added while an event is being dispatched; that
	 * dispatch carries on over the old list.
	 */
	private final List<StateObserver> observers = new CopyOnWriteArrayList<>();
	private Set contacts = new HashSet<>();

	/**
	 * The context is not used; the first call creates the instance and later calls return it.
	 */
	public static synchronized StateManager getInstance(Context context) {
		if (instance == null) {
			instance = new StateManager();
		}
		return instance;
	}

	public void addObserver(StateObserver observer) {
		observers.add(observer);
	}

	public void dispatchEvent(Object data, int type) {
		for (StateObserver observer : observers) {
			observer.onStateEvent(data, type);
		}
	}

	public void updateContacts(Set contacts) {
		this.contacts = contacts;
	}

	public Set getContacts() {
		return contacts;
	}

}
