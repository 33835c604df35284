/*
 * Map overlay with one pin per item that has coordinates. A first tap on a pin moves the popup
 * view to it, shows the item's map title and records that pin as selected; a second tap on the
 * same pin runs the item's chosen action. A tap anywhere on the map hides the popup before the
 * base class handles it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralrotra.client3128840.MapCardActivity;
import cn.ralrotra.client3128840.R;
import cn.ralrotra.client3128840.view.CListMapView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public final class MapMarkerOverlay extends ItemizedOverlay {

    private CListMapView view;

    private ArrayList items;

    private GeoPoint[] points;

    private TextView titleView;

    public MapMarkerOverlay(CListMapView v, Drawable drawable, ArrayList items, MapView mapview) {
        super(drawable, mapview);
        view = v;
        this.items = new ArrayList();
        // points has one slot per item. Items with an empty latitude or longitude get no point and
        // no overlay item, and are left out of this.items, so an overlay index is an index there.
        points = new GeoPoint[items.size()];
        for (int j = 0; j < points.length; j++) {
            // A coordinate that is not empty but not a number makes Double.parseDouble throw
            // NumberFormatException out of the constructor.
            if (!((ItemData) items.get(j)).feedItemInfo.mapItem.latitude.equals("")
                && !((ItemData) items.get(j)).feedItemInfo.mapItem.longitude.equals("")) {
                // Degrees become integer millionths, e.g. 30.5 gives 30500000.
                points[j] = new GeoPoint(
                    (int) (Double.parseDouble(((ItemData) items.get(j)).feedItemInfo.mapItem.latitude) * 1e6),
                    (int) (Double.parseDouble(((ItemData) items.get(j)).feedItemInfo.mapItem.longitude) * 1e6));
                // Pins go into the view's overlay item list, which MapSetupTask hands to addItem
                // after construction.
                CListMapView.getOverlayItems(v).add(new OverlayItem(points[j], "", ""));
                this.items.add(items.get(j));
            }
        }

        return;
    }

    @Override
    protected final boolean onTap(int index) {
        // Only a tap on the pin that is already selected runs an action; a tap on any other pin
        // selects it instead.
        if (CListMapView.getSelectedIndex(view) == index) {
            ItemData innerItem = (ItemData) items.get(CListMapView.getSelectedIndex(view));
            // With no actions the tap is consumed and the pin stays selected.
            if (innerItem.actions == null || innerItem.actions.size() <= 0)
                return true;

            ActionItem action = null;

            if (innerItem.actions.size() > 0) {
                // The first action flagged selected wins; without one, the first action is used.
                action = (ActionItem) innerItem.actions.get(0);
                for (int i = 0; i < innerItem.actions.size(); i++) {
                    if (((ActionItem) innerItem.actions.get(i)).selected) {
                        action = (ActionItem) innerItem.actions.get(i);
                        break;
                    }
                }
            }
            if (action != null) {
                // The selection is cleared first, so the next tap on this pin shows the popup
                // again.
                CListMapView.setSelectedIndex(view, -1);
                // Action id 16 opens MapCardActivity in a new task with the item's map data
                // instead of going through DialogUtil.
                if (action.actionId == 16) {
                    Intent mapIntent = new Intent(CListMapView.getActivity(view), MapCardActivity.class);
                    mapIntent.putExtra("isExtends", true);
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle b = new Bundle();
                    b.putSerializable("mapitem", innerItem.feedItemInfo.mapItem);
                    mapIntent.putExtras(b);
                    CListMapView.getActivity(view).startActivity(mapIntent);
                    return true;
                }
                DialogUtil.handleAction(CListMapView.getActivity(view), action, null);

            }

        } else {
            // The popup is moved onto the tapped pin's point and then made visible.
            GeoPoint pt = ((OverlayItem) CListMapView.getOverlayItems(view).get(index)).getPoint();
            CListMapView.getMapView().updateViewLayout(
                CListMapView.getPopupView(),
                new com.baidu.mapapi.map.MapView.LayoutParams(-2, -2, pt, 1));
            CListMapView.getPopupView().setVisibility(View.VISIBLE);
            titleView = (TextView) CListMapView.getPopupView().findViewById(R.id.mapmarketitle);
            titleView.setText(((ItemData) items.get(index)).feedItemInfo.mapItem.title);
            CListMapView.setSelectedIndex(view, index);
        }

        return true;
    }

    @Override
    public final boolean onTap(GeoPoint geopoint, MapView mapview) {
        CListMapView.getPopupView().setVisibility(View.GONE);
        return super.onTap(geopoint, mapview);
    }

}
