/*
 * Implemented by whatever must redo its content when a refresh is asked for.
 */
package unnamed;

public interface RefreshCallback
{
  void onRefresh();
}
