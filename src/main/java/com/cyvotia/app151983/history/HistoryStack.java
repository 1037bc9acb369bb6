/*
 * Keeps a bounded browsing history: push makes a new entry current and moves the previous current
 * onto the stack, and pop steps back by making the top of the stack current again. The current
 * entry is held apart from the stack, and together they never hold more than capacity entries.
 */
package com.cyvotia.app151983.history;

import java.util.Stack;

public final class HistoryStack
{
    private int capacity = 10;
    private Stack stack;
    private HistoryEntry current;
    private final HistoryEntry emptyEntry;

    public HistoryStack()
    {
        emptyEntry = new HistoryEntry();
        stack = new Stack();
    }

    /**
     * With capacity 10, a current entry and 9 stacked, the loop removes the oldest once (8), the
     * old current is stacked (9) and the new entry becomes current, 10 in all.
     */
    public final HistoryEntry push(String url, String title, int id)
    {
        // drop the oldest entries so that stack plus current stays below capacity
        for (; stack.size() + (current == null ? 0 : 1) >= capacity; stack.remove(stack.firstElement()));
        HistoryEntry entry = new HistoryEntry();
        entry.url = url;
        entry.id = id;
        entry.title = title;
        if (current != null)
            stack.add(current);
        current = entry;
        return entry;
    }

    /**
     * Returns null and leaves current as it is when there is nothing to go back to; otherwise the
     * entry being left is dropped, not kept for a forward step.
     */
    public final HistoryEntry pop()
    {
        HistoryEntry entry;
        if (stack.size() == 0)
        {
            entry = null;
        } else
        {
            current = (HistoryEntry)stack.pop();
            entry = current;
        }
        return entry;
    }
}
