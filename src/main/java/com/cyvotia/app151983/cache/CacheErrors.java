/*
 * Maps integer cache result codes to text: getResultName gives a fixed constant name, and
 * getMessage prefers a localized string resource, falling back to that name. Both tables are
 * filled once in the static initializer and only read afterward; every code with a resource also
 * has a name, while the success codes and the general FAIL and SUCCESS codes have names only.
 */
package com.cyvotia.app151983.cache;

import android.content.Context;

import com.cyvotia.app151983.R;

import java.util.Map;
import java.util.TreeMap;

public final class CacheErrors {
    private static final Map resourceIds = new TreeMap();
    /**
     * Not final, unlike resourceIds, but nothing here reassigns it.
     */
    private static Map resultNames = new TreeMap();

    static {
        resourceIds.put(268435457, R.string.RESULT_FAIL_NOT_FOUND);
        resourceIds.put(268435472, R.string.RESULT_FAIL_OUT_OF_MEMORY);
        resourceIds.put(268435473, R.string.RESULT_FAIL_IO_ERROR);
        resourceIds.put(268435712, R.string.RESULT_FAIL_UNKNOWN);
        resourceIds.put(268439552, R.string.RESULT_FAIL_TIMEOUT);
        resourceIds.put(268439553, R.string.RESULT_FAIL_INVALID_URL);
        resourceIds.put(268435713, R.string.RESULT_FAIL_NO_PROVIDER);
        resourceIds.put(268439568, R.string.RESULT_FAIL_DATA_TOO_LARGE);
        resourceIds.put(268439569, R.string.RESULT_FAIL_INTERNAL_ERROR);
        resourceIds.put(268435729, R.string.RESULT_FAIL_BAD_FEED);
        resourceIds.put(268439824, R.string.RESULT_FAIL_NO_CONNECTION);

        resultNames.put(268435456, "FAIL");
        resultNames.put(16777216, "SUCCESS");

        resultNames.put(17895697, "RESULT_NEW");
        resultNames.put(16777217, "RESULT_SUCCESS");
        resultNames.put(16777232, "RESULT_SUCCESS_CACHE");
        resultNames.put(16777233, "RESULT_SUCCESS_FILE");

        resultNames.put(268435457, "RESULT_FAIL_NOT_FOUND");
        resultNames.put(268435472, "RESULT_FAIL_OUT_OF_MEMORY");
        resultNames.put(268435473, "RESULT_FAIL_IO_ERROR");
        resultNames.put(268435712, "RESULT_FAIL_UNKNOWN");
        resultNames.put(268435713, "RESULT_FAIL_NO_PROVIDER");
        resultNames.put(268439568, "RESULT_FAIL_DATA_TOO_LARGE");
        resultNames.put(268439552, "RESULT_FAIL_TIMEOUT");
        resultNames.put(268439553, "RESULT_FAIL_INVALID_URL");
        resultNames.put(268439569, "RESULT_FAIL_INTERNAL_ERROR");
        resultNames.put(268435729, "RESULT_FAIL_BAD_FEED");
        resultNames.put(268439824, "RESULT_FAIL_NO_CONNECTION");
    }

    public static final String getResultName(int code) {
        // Returns null for any code not put in the table above.
        return (String)resultNames.get(code);
    }

    /**
     * Example: 268435456 has no resource, so the result is the name "FAIL"; a code in neither
     * table yields null, and context is read only when a resource exists.
     */
    public static final String getMessage(Context context, int code) {
        Integer resourceId = (Integer)resourceIds.get(code);

        if (resourceId != null) {
            return context.getString(resourceId);
        } else {
            return getResultName(code);
        }
    }
}
