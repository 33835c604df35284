/*
 * A single-method interface, called when the implementer should load its content again.
 */
package unnamed;

public interface ReloadCallback
{
  void onReload();
}
