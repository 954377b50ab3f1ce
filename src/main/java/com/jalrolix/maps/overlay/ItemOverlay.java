/*
 * Hit-tests map gestures against the balloons in this layer and forwards a hit to the listeners
 * set on the layer. Press, long press and tap each walk the z-index groups from highest to lowest
 * key, and each group from its last item backwards, so the balloon drawn last (on top) is found
 * first. The first balloon whose screen bounds contain the point ends the search with true. If the
 * layer has items but none is hit, the map view gets notifyNoItemHit with this layer's id. Taps
 * may also land on a balloon's hit areas, which reach the ItemInfoListener before the TapListener.
 */
package com.jalrolix.maps.overlay;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.BalloonOptions;
import com.jalrolix.maps.overlay2.BalloonOverlay;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemOverlay extends Overlay {
    /**
     * Replaces the base prefix in the id built by the constructor.
     */
    protected static final String idPrefix = "IL";
    /**
     * Receives taps that fall on a balloon's hit area; when null, taps on a balloon go straight to
     * the TapListener.
     */
    protected ItemInfoListener infoListener = null;

    public ItemOverlay() {
        this.zIndex = 600;
        // The base constructor already used nextId and advanced it, so decrementing reuses that
        // number and the increment below restores the counter: with nextId at 5, the base id is
        // CL5, this id becomes IL5 and nextId ends at 6.
        int id = --nextId;
        this.overlayId = new StringBuilder(idPrefix).append(String.valueOf(id)).toString();
        nextId++;
    }

    public void setInfoListener(ItemInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, MapView map) {
        return super.onKeyDown(keyCode, event, map);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event, MapView map) {
        return super.onKeyUp(keyCode, event, map);
    }

    @Override
    public boolean onLongPress(Point tt, GeoPoint hitPosition, MapView mapView) {
        if (this.groups != null && !this.groups.isEmpty()) {
            Iterator iterator = this.sortedGroupKeys.iterator();

            while (iterator.hasNext()) {
                // Every item of this layer must be a BalloonOverlay or this cast throws;
                // addBalloon is the way balloons get added here.
                List group = (List) this.groups.get((Integer) iterator.next());
                if (group != null) {
                    for (int i = group.size() - 1; i >= 0; i--) {
                        BalloonOverlay balloon = (BalloonOverlay) group.get(i);
                        Rect bounds = balloon.getBounds();
                        if (bounds != null && bounds.contains(tt.x, tt.y)) {
                            if (this.longPressListener != null) {
                                this.longPressListener.onLongPress(tt, hitPosition, balloon);
                            }

                            // A hit is consumed even when no long-press listener is set, and the
                            // listener's return value is ignored.
                            return true;
                        }
                    }
                }
            }

            mapView.notifyNoItemHit(this.overlayId);
        }

        return false;
    }

    @Override
    public boolean onPress(Point tt, GeoPoint hitPosition, MapView mapView) {
        if (this.groups != null && !this.groups.isEmpty()) {
            Iterator iterator = this.sortedGroupKeys.iterator();

            while (iterator.hasNext()) {
                List group = (List) this.groups.get((Integer) iterator.next());
                if (group != null) {
                    for (int i = group.size() - 1; i >= 0; i--) {
                        BalloonOverlay balloon = (BalloonOverlay) group.get(i);
                        Rect bounds = balloon.getBounds();
                        if (bounds != null && bounds.contains(tt.x, tt.y)) {
                            if (this.interceptListener != null) {
                                this.interceptListener.onIntercept(tt, hitPosition, balloon);
                            }

                            return true;
                        }
                    }
                }
            }

            mapView.notifyNoItemHit(this.overlayId);
        }

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onTap(Point point, GeoPoint gp, MapView mapView) {
        if (this.groups != null && !this.groups.isEmpty()) {
            Iterator iterator = this.sortedGroupKeys.iterator();

            while (iterator.hasNext()) {
                List group = (List) this.groups.get((Integer) iterator.next());
                if (group != null) {
                    for (int i = group.size() - 1; i >= 0; i--) {
                        BalloonOverlay balloon = (BalloonOverlay) group.get(i);
                        Rect bounds = balloon.getBounds();
                        if (bounds != null && bounds.contains(point.x, point.y)) {
                            boolean ruling = false;
                            // Converts to coordinates relative to the balloon's top-left corner,
                            // in which the hit areas are given; a tap at (120, 80) on bounds
                            // starting at (100, 50) becomes (20, 30).
                            Point ttIcon = new Point(point.x - bounds.left, point.y - bounds.top);
                            if (this.infoListener != null) {
                                Map hitAreas = balloon.getHitAreas();
                                if (hitAreas != null) {
                                    Iterator ti = hitAreas.keySet().iterator();

                                    while (ti.hasNext()) {
                                        Rect hitArea = (Rect) ti.next();
                                        // Only the first containing area, in the map's key order,
                                        // is reported.
                                        if (hitArea.contains(ttIcon.x, ttIcon.y)) {
                                            ruling = this.infoListener.onBalloonClick(balloon, (String) hitAreas.get(hitArea));
                                            break;
                                        }
                                    }
                                }
                            }

                            // The TapListener fires only if no hit area matched or the info
                            // listener returned false; either way a hit returns true.
                            if (!ruling && this.tapListener != null) {
                                this.tapListener.onTap(point, gp, balloon);
                            }

                            return true;
                        }
                    }
                }
            }

            mapView.notifyNoItemHit(this.overlayId);
        }

        return false;
    }

    public BalloonOverlay addBalloon(BalloonOptions options) {
        if (options == null) {
            // Null options add nothing; otherwise the balloon joins the group of its own z-index.
            return null;
        }

        BalloonOverlay result = new BalloonOverlay(options);
        this.addItem(result);
        return result;
    }

    @Override
    public boolean onTouch(MotionEvent ev, MapView mapView) {
        return super.onTouch(ev, mapView);
    }

    @Override
    public boolean onRelease(MotionEvent ev, MapView mapView) {
        return super.onRelease(ev, mapView);
    }
}
