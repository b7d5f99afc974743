/*
 * Joins two string arrays into a new one, with the first array's elements before the second's.
 */
package com.peltevel.android.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArrayUtil {

    public static String[] concat(String[] first, String[] second) {
        // A null argument fails here, when its length is read.
        List<String> both = new ArrayList<String>(first.length + second.length);
        Collections.addAll(both, first);
        Collections.addAll(both, second);

        return both.toArray(new String[both.size()]);
    }

}
