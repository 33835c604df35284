/*
 * Keeps a Google map's markers in step with a content list. refresh fetches the list on a new
 * thread, then on the handler clears the map and adds one marker for each entry that has
 * coordinates. The markers list is kept so onMapTouch can close their info windows.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListGMapView;

/**
 * Puts a content list's entries on a Google map as markers titled with the entries' map titles.
 */
public final class GMapController
{
  private CListGMapView activity;
  private GoogleMap map;
  private ItemListRequest request;
  /**
   * Bound to the Looper of the thread that builds this object, so marker updates run on that
   * thread; build it on the UI thread.
   */
  private Handler handler = new Handler();
  /**
   * Holds only the markers placed by the last refresh; clearing it along with map.clear keeps the
   * two in step.
   */
  public ArrayList markers = new ArrayList();

  public GMapController(CListGMapView activity, GoogleMap map, ActionItem item)
  {
    this.activity = activity;
    this.map = map;
    // Built once from the action's parameter and reused on every refresh.
    this.request = new ItemListRequest(item.actionParam);
  }

  /** Loads the entries again and replaces the markers. */
  public void refresh()
  {
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          final ItemListResult result = ApiClient.fetchItems(activity, request, "", 1, 0, "");
          // A failed status shows the server's message and leaves the map as it was.
          if (!result.result.success)
          {
            DialogUtil.showErrorDialog(activity, result.result.message, result.result);
            return;
          }
          handler.post(new Runnable()
          {
            @Override
            public void run()
            {
              // Clearing and adding happen on the handler, so the map is changed only from that
              // thread.
              map.clear();
              markers.clear();
              for (int i = 0; i < result.items.size(); i++)
              {
                MapItem item = ((ItemData)result.items.get(i)).feedItemInfo.mapItem;
                // An entry with an empty latitude or longitude gets no marker; for example,
                // latitude "31.2" with longitude "" is skipped, so there can be fewer markers than
                // entries.
                if (!item.latitude.equals("") && !item.longitude.equals(""))
                  markers.add(map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(item.latitude), Double.parseDouble(item.longitude))).title(item.title)));
              }
            }
          });
        }
        catch (Exception e)
        {
          // Any exception during the fetch shows a generic network error.
          DialogUtil.showErrorDialog(activity, activity.getString(R.string.network_error), null);
        }
      }
    }).start();
  }

  /** A touch on the map closes the open info window; the markers stay. */
  public void onMapTouch()
  {
    for (int i = 0; i < markers.size(); i++)
      ((Marker)markers.get(i)).hideInfoWindow();
  }
}
