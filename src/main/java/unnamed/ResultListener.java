/*
 * Receives one int, passed as keyCode, from whatever reports a result.
 */
package unnamed;

public interface ResultListener
{
  void onResult(int keyCode);
}
