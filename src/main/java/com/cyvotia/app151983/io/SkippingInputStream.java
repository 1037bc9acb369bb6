/*
 * Wraps a stream so that skip keeps calling the wrapped stream until the requested count is
 * reached or it stops making progress.
 */
package com.cyvotia.app151983.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkippingInputStream extends FilterInputStream
{

    public SkippingInputStream(InputStream input)
    {
        super(input);
    }

    @Override
    public final long skip(long n)
        throws IOException
    {
        long skipped;
        long total;
        // A zero or negative n skips nothing and returns 0; a call that skips 0 bytes ends the
        // loop early, so the result can be less than n.
        for (total = 0L; total < n; total += skipped)
        {
            skipped = in.skip(n - total);
            if (skipped == 0L)
                break;
        }

        return total;
    }
}
