/*
 * Maps each playlist Uri to its PlaylistBundle.
 */
package tracking;

import android.net.Uri;
import java.util.HashMap;

public final class PlaylistTracker {

    public final HashMap<Uri, PlaylistBundle> bundles = new HashMap<>();
}
