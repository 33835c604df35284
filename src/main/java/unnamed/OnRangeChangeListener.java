/*
 * Callback that receives a single int value when a range changes.
 */
package unnamed;

public interface OnRangeChangeListener
{
  void onRangeChanged(int value);
}
