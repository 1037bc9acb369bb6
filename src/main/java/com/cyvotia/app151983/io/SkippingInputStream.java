package com.cyvotia.app151983.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkippingInputStream extends FilterInputStream
{

    public SkippingInputStream(InputStream inputstream)
    {
        super(inputstream);
    }

    @Override
    public final long skip(long l)
        throws IOException
    {
        long l1;
        long l2;
        for (l2 = 0L; l2 < l; l2 += l1)
        {
            l1 = in.skip(l - l2);
            if (l1 == 0L)
                break;
        }

        return l2;
    }
}
