/*
 * Shows or hides the one control view that the viewer passes in.
 */
package unnamed;

import android.view.View;

/**
 * Shows and hides the picture viewer's controls.
 */
public final class ImageViewerController
{
  private View controls;

  public ImageViewerController(View controls)
  {
    this.controls = controls;
  }

  public final void hideControls()
  {
    this.controls.setVisibility(View.GONE);
  }

  public final void toggleControls()
  {
    // Any state but VISIBLE, including INVISIBLE, toggles to VISIBLE; hiding always uses GONE, so
    // the controls also give up their layout space.
    this.controls.setVisibility(this.controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
  }
}
