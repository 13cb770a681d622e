package android.content;

import java.util.ArrayList;

/**
 * Stand-in for the ad service's callback for a finished ad request.
 */
public interface n {
	void onResult(ArrayList list);
}
