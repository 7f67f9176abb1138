/*
 * Post-processes location fragments when collection ends. finish selects any pending candidate,
 * then removes each fragment that starts inside the last kept fragment but runs past its end.
 * Fully nested fragments and ones starting at or after that end are kept.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import java.util.ArrayList;
import java.util.List;

import net.paoding.analysis.knife.Collector;

public class LocationDish extends Dish implements Collector {

    @Override
    public void finish() {
        if (candidate != null) {
            this.select(candidate);
        }

        // drop fragments that partially overlap the preceding kept fragment
        if (list.size() >= 2) {
            NameFragment temp = list.get(0);
            List<Integer> indexList = new ArrayList<Integer>();
            for (int i = 1; i < list.size(); i++) {
                NameFragment nameFragment = list.get(i);
                int start = nameFragment.getOffset();
                int fragmentEnd = nameFragment.getEnd();
                int end = temp.getEnd();
                // Example: for [0,3), [2,5), [3,6), the fragment [2,5) starts before 3 and ends
                // after it, so it is dropped, while [3,6) starts at 3 and is kept as the new
                // comparison point.
                if (start < end && fragmentEnd > end) {
                    indexList.add(i);
                } else {
                    temp = nameFragment;
                }
            }
            if (indexList.size() > 0) {
                int j = 0;
                for (Integer index : indexList) {
                    // Indices are ascending, and each earlier removal shifts later items left by
                    // one, so j is subtracted; index minus j is an int, which selects removal by
                    // position.
                    list.remove(index - j);
                    j++;
                }
            }
        }
        last = null;
    }
}
