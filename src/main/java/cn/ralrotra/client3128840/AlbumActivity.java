/*
 * Hosts an album screen inside BaseActivity's container. onCreate swaps in an AlbumLayout and
 * routes the container's touch events to AlbumTouchListener. The static getters and setters let
 * those outside classes read and write this activity's private gallery, adapter, title view, item
 * array and last touch position, so this class holds the shared state and the helpers drive it.
 */
package cn.ralrotra.client3128840;

import android.os.Bundle;
import android.widget.Gallery;
import android.widget.TextView;

import unnamed.AlbumGalleryAdapter;
import unnamed.AlbumLayout;
import unnamed.AlbumTouchListener;

public class AlbumActivity extends BaseActivity{
	private Gallery gallery;
	private String[] items;
	private TextView titleView;
	private AlbumGalleryAdapter adapter;
	/**
	 * Last touch position, read and written by outside code through the X and Y accessor pairs;
	 * each setter returns its value so the call can sit inside an expression.
	 */
	private float touchX;
	private float touchY;
	
	
	public static float getTouchX(AlbumActivity a){
		return a.touchX;
	}
	
	public static float setTouchX(AlbumActivity a,float value){
		a.touchX = value;
		return value;
	}
	
	public static AlbumGalleryAdapter setAdapter(AlbumActivity a,AlbumGalleryAdapter value){
		a.adapter = value;
		return value;
	}
	
	public static Gallery setGallery(AlbumActivity a,Gallery g){
		a.gallery = g;
		return g;
	}
	
	public static TextView setTitleView(AlbumActivity a,TextView tv){
		a.titleView = tv;
		return tv;
	}
	
	public static String[] setItems(AlbumActivity a,String[] s){
		a.items = s;
		return s;
	}
	
	public static float getTouchY(AlbumActivity a){
		return a.touchY;
	}
	
	
	public static float setTouchY(AlbumActivity a,float value){
		a.touchY = value;
		return value;
	}
    
    public static String[] getItems(AlbumActivity a){
    	return a.items;
    }
    
    public static TextView getTitleView(AlbumActivity a){
    	return a.titleView;
    }
    
    public static Gallery getGallery(AlbumActivity a){
    	return a.gallery;
    }
    
    public static AlbumGalleryAdapter getAdapter(AlbumActivity a){
    	return a.adapter;
    }
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Any exception during setup, including one from the layout or listener constructors,
    	// finishes the activity instead of leaving a partly built screen.
    	try{
        super.onCreate(savedInstanceState);
        // container comes from BaseActivity and has to exist once super.onCreate returns, before
        // it is cleared here.
        container.removeAllViews();
        container.addView(new AlbumLayout(this,this));
        container.setOndispatchTouchEvent(
		new AlbumTouchListener(this));
    	}catch(Exception e){
    		this.finish();
    	}
    }
}
