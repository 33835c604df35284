/*
 * Lets an implementer write its state into the Bundle it is given when state is saved.
 */
package unnamed;

import android.os.Bundle;

public interface SaveStateCallback
{
  void onSaveState(Bundle savedInstanceState);
}
