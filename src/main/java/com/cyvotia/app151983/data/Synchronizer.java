package com.cyvotia.app151983.data;

import com.cyvotia.app151983.listener.MessageListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Generic synchronizer.
 */
public abstract class Synchronizer {
	
	/**
	 * Synchronize items.
	 * 
	 * @param items items from an external source
	 * @return <code>SyncResult</code>
	 */
	public final SyncResult synchronize(Collection items, MessageListener listener) {
		SyncResult result = new SyncResult();
		Collection stored;
		Collection matches = findMatches(items);

		// Stored items matching an incoming key are removed, leaving only those to delete;
		// getStoredItems must return a collection this method may change.
		if ((stored = getStoredItems()) != null && matches != null) {
			stored.removeAll(matches);
		}
		
		// we're going to calculate progress for the whole stats
		int stored_size = stored != null ? stored.size() : 0;
		// items must not be null.
		int new_size = items.size();
		// Progress spans incoming and leftover stored items: 3 items and 1 leftover give 4, so the
		// first step reports 25%.
		int all = stored_size + new_size;
				
		// to modify
		List toInsert = new LinkedList();
		List toDelete = new LinkedList();
		
		// Null or empty matches send every incoming item to insert.
		if (matches != null && matches.size() > 0) {
			for (Iterator i = items.iterator(); i.hasNext();) {
				Identifiable id = (Identifiable) i.next();
				Object key = id.getIdentifier(); 

				// matches holds keys, so items are compared by identifier, not by the item itself.
				if (!matches.contains(key)) {
					toInsert.add(id);
				}

				// Removing the key means a later item with the same key is queued for insert.
				matches.remove(key);
				result.processed++;
				reportProgress(result, listener, all);
			}

			matches.clear();
		}

		// we got no matches - insert everything
		else {
			for (Iterator i = items.iterator(); i.hasNext();) {
				Identifiable id = (Identifiable) i.next();
				toInsert.add(id);
				result.processed++;
				reportProgress(result, listener, all);
			}
		}

		if (stored != null && stored.size() > 0) {
			for (Iterator i = stored.iterator(); i.hasNext();) {
				Object id = i.next();
				toDelete.add(id);
				result.processed++;
				reportProgress(result, listener, all);
			}
		}
		
		if (toInsert.size() > 0) {
			result.added = insert(toInsert);
		}
		
		if (toDelete.size() > 0) {
			result.deleted = delete(toDelete);
		}

		return result;
	}
	
	/**
	 * Called only after processed is increased, so size is at least 1 and never divides by zero.
	 */
	private static void reportProgress(SyncResult result, MessageListener listener, int size) {
		if (listener != null) {
			listener.onMessage("Updating..." + String.valueOf(Math.round((result.processed/(float)size) * 100)) + "%");
		}
	}
	
	/**
	 * Get items currently stored in application.
	 *  
	 * @return <code>Collection</code>
	 */
	public abstract Collection getStoredItems();

	/**
	 * Finds items that match the passed external items. Implementation should list database items
	 * by the passed item keys and return keys of matching items.
	 * 
	 * @param keys external items that should be matched
	 * @return <code>Collection</code> with keys that match
	 */
	public abstract Collection findMatches(Collection keys);
	
	/**
	 * Inserts new items to the application.
	 * @param newItems a list of new items
	 * @return number of added items
	 */
	public abstract int insert(Collection newItems);
	
	/**
	 * Deletes existing items from the application.
	 * @param oldItems a list of old items
	 * @return number of removed items
	 */
	public abstract int delete(Collection oldItems);
	
}
