/*
 * Wraps a cache key with an insertion sequence so keys sort by sequence first; equality and
 * hashing use only the owning cache and the key, ignoring the sequence.
 */
package com.cyvotia.app151983.cache;

final class OrderedKey implements Comparable {
    private Cache cache;
    Comparable key;
    private long sequence;

    OrderedKey(Cache cache, Comparable key, long sequence) {
        super();
        this.cache = cache;
        this.sequence = sequence;
        this.key = key;
    }

    @Override
    public final int hashCode() {
        return (cache.hashCode() + 31) * 31 + (key == null ? 0 : key.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            OrderedKey other = (OrderedKey) obj;
            if (!cache.equals(other.cache)) {
                return false;
            } else if (key == null) {
                if (other.key != null)
                    return false;
            } else if (!key.equals(other.key))
                return false;
            return true;
        }
    }

    /**
     * Example: this at sequence 3 against one at 5 gives -1, so smaller sequences sort first; on
     * equal sequences the other key is compared to this one, reversing the keys' natural order.
     */
    @Override
    public final int compareTo(Object o) {
        OrderedKey t = (OrderedKey)o;

        if (t.sequence > sequence)
          return -1;

        if (t.sequence < sequence)
          return 1;

        return t.key.compareTo(key);
    }

    @Override
    public final String toString() {
        return key.toString();
    }
}
