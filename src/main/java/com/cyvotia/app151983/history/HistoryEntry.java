/*
 * Mutable history record whose equality and hash depend only on url, so entries with the same url
 * but different id or title collapse into one in hash-based collections.
 */
package com.cyvotia.app151983.history;

public final class HistoryEntry
{
    public int id;
    public String title;
    public String url;

    public HistoryEntry()
    {
    }

    @Override
    public final int hashCode()
    {
        int i;
        if (url == null)
            i = 0;
        else
            i = url.hashCode();
        // A null url hashes to 31, and any other url to its String hash plus 31; this agrees with
        // equals, which also compares url alone.
        return i + 31;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean result = false;
        if (this != obj)
        {
            if (obj == null)
            {
                result = false;
            }
            else if (getClass() != obj.getClass())
            {
                result = false;
            }
            else
            {
                HistoryEntry entry = (HistoryEntry) obj;
                // Two entries whose urls are both null count as equal.
                if (url == null)
                {
                    if (entry.url != null)
                        return false;
                }
                else if (!url.equals(entry.url))
                {
                    return false;
                }
                result = true;
            }
        }
        else
        {
            result = true;
        }

        return result;
    }
}
