/*
 * Shows one image in a dialog-style activity. onCreate reads SourceID from the intent, asks
 * ApiClient for an image URL sized to four fifths of the screen, and lets a BitmapLoader fill the
 * image view with a placeholder while loading. The close button uses ImageDialogClickListener, and
 * any touch that reaches the activity also finishes it. Analytics sessions follow the ANALY_ENABLE
 * resource, as in the other screens.
 */
package cn.ralrotra.client3128840;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nd.analytics.NdAnalytics;

import unnamed.ApiClient;
import unnamed.BitmapLoader;
import unnamed.DensityUtil;
import unnamed.ImageDialogClickListener;

public class ImageViewDialogActivity extends Activity{
	private String sourceId;
	private Bitmap placeholderBitmap;
	private ImageView imageView;
	private BitmapLoader imageLoader;
	private ImageButton closeButton;
	private int dialogWidth;
	private int dialogHeight;
	
	public static String getSourceId(ImageViewDialogActivity i){
		return i.sourceId;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		MyApplication.activityStack.attach(this);
		if (this.getString(R.string.ANALY_ENABLE).equals("2"))
			ApiClient.startAnalytics(this);
		
		setContentView(R.layout.picturedialog);
		imageLoader = new BitmapLoader(this);
    	// Placeholder shown until the real image arrives, built once per creation from the picture
    	// drawable.
    	placeholderBitmap = DensityUtil.toBitmap(DensityUtil.fromDrawable(getResources().getDrawable(R.drawable.picture)));
    	Intent intent = getIntent();
        sourceId = intent.getStringExtra("SourceID");
        imageView = (ImageView)findViewById(R.id.thumbImage);
        closeButton = (ImageButton)findViewById(R.id.closeButton);
        
		// Integer math multiplies before it divides, so a 480 x 800 display gives 384 x 640. The
		// same size goes into both the URL and the loader, so the fetched image matches the
		// dialog.
		dialogWidth = this.getWindowManager().getDefaultDisplay().getWidth() * 4/5;
	    dialogHeight = this.getWindowManager().getDefaultDisplay().getHeight() * 4/5;
	    
	    imageLoader.display(this, ApiClient.getImageUrl(this,sourceId,dialogWidth,dialogHeight), imageView, placeholderBitmap, dialogWidth, dialogHeight,null, 0);
        
	    closeButton.setOnClickListener(new ImageDialogClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (this.getString(R.string.ANALY_ENABLE).equals("1"))
			NdAnalytics.onStartSession(this);
		else if (this.getString(R.string.ANALY_ENABLE).equals("2"))
			ApiClient.resumeAnalytics(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (this.getString(R.string.ANALY_ENABLE).equals("1"))
			NdAnalytics.onStopSession(this);
		else if (this.getString(R.string.ANALY_ENABLE).equals("2"))
			ApiClient.pauseAnalytics(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	  this.finish();
	  return super.onTouchEvent(event);
	}
}
