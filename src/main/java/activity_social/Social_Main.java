/*
 * Social tab page with no view or behaviour of its own.
 */
package activity_social;

import android.support.v4.app.Fragment;

public class Social_Main extends Fragment {
}
