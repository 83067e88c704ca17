/*
 * Orders documents newest first by last-modified time, for listing backups.
 */
package app.backup;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import androidx.documentfile.provider.DocumentFile;

public final class RecentFirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        DocumentFile docA = (DocumentFile) first;
        DocumentFile docB = (DocumentFile) second;
        Long lastModifiedA;
        Long lastModifiedB = null;
        int result;

        lastModifiedA = docA == null ? null : docA.lastModified();
        // A null document fails here with an exception instead of sorting to either end.
        Intrinsics.checkNotNull(lastModifiedA);
        long timestampA = lastModifiedA;

        if (docB != null) {
            lastModifiedB = docB.lastModified();
        }
        Intrinsics.checkNotNull(lastModifiedB);
        long timestampB = lastModifiedB;

        /*
         * Newer files come first: if a is bigger than b, return a negative number.
         */
        if (timestampA == timestampB) {
            // If a was modified at 2000 and b at 1000, the result is -1, so a sorts before b;
            // equal times give 0.
            result = 0;
        } else if (timestampA > timestampB) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }
}
