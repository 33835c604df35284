/*
 * A single no-argument callback; its callers decide when onDestroy runs.
 */
package unnamed;

public interface DestroyCallback
{
  void onDestroy();
}
