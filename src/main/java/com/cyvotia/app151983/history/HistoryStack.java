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

    public final HistoryEntry push(String s, String s1, int i)
    {
        // drop the oldest entries so that stack plus current stays below capacity
        for (; stack.size() + (current == null ? 0 : 1) >= capacity; stack.remove(stack.firstElement()));
        HistoryEntry historyentry = new HistoryEntry();
        historyentry.url = s;
        historyentry.id = i;
        historyentry.title = s1;
        if (current != null)
            stack.add(current);
        current = historyentry;
        return historyentry;
    }

    public final HistoryEntry pop()
    {
        HistoryEntry historyentry;
        if (stack.size() == 0)
        {
            historyentry = null;
        } else
        {
            current = (HistoryEntry)stack.pop();
            historyentry = current;
        }
        return historyentry;
    }
}
