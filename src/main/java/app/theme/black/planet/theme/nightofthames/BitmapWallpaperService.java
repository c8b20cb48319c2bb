/*
 * Runs a live wallpaper whose engine paints one bitmap, looked up by the drawable name
 * "wallpaper", at the top-left corner of the surface each time the wallpaper becomes visible. The
 * engine decodes the bitmap while it is being constructed, decodes it again in drawFrame if it is
 * still null, and recycles it in onDestroy.
 */
package app.theme.black.planet.theme.nightofthames;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import common.ResourceHelper;

public class BitmapWallpaperService extends WallpaperService {

	   @Override
	   public Engine onCreateEngine() {
	      return new BitmapWallpaperEngine();
	   }

	   public class BitmapWallpaperEngine extends Engine {

		  private Paint paint = new Paint();
	      private boolean visible;
	      
		  Handler handler = new Handler();
		  private final Runnable frameRunnable = new Runnable() {
			  @Override
			  public void run() {
				  drawFrame();
			  }
		  };
		  
	      /**
	       * Runs as a field initializer when the engine is constructed, before onCreate, using the
	       * outer service's context; if decoding yields null, drawFrame retries on the next draw.
	       */
	      Bitmap wallpaperBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), ResourceHelper.getIdentifier(getApplicationContext(), "drawable", "wallpaper"));
		  
	      public BitmapWallpaperEngine() {
	      }

	      @Override
	      public void onCreate(SurfaceHolder surfaceHolder) {
	         super.onCreate(surfaceHolder);
	         paint.setColor(Color.WHITE);
	         paint.setAntiAlias(true);
	         paint.setStrokeWidth(2f);
	         paint.setStrokeCap(Paint.Cap.ROUND);
	         paint.setStyle(Paint.Style.STROKE);
	      }

	      @Override
	      public void onDestroy() {
	         super.onDestroy();
	         handler.removeCallbacks(frameRunnable);
	         // Guarding against null and an already recycled bitmap keeps recycle from being
	         // called twice or on a failed decode.
	         if(null!=wallpaperBitmap && !wallpaperBitmap.isRecycled()) {
	        	 wallpaperBitmap.recycle();
	         }
	      }

	      @Override
	      public void onVisibilityChanged(boolean visible) {
	         this.visible = visible;
	         // Each time the wallpaper becomes visible it is repainted once; hiding it cancels any
	         // queued frame.
	         if (visible) {
	            drawFrame();
	         } else {
	            handler.removeCallbacks(frameRunnable);
	         }
	      }

	      @Override
	      public void onOffsetsChanged(float xOffset, float yOffset,
	         float xOffsetStep, float yOffsetStep,
	         int xPixelOffset, int yPixelOffset) {
	      }

	      private void drawFrame() {
	         final SurfaceHolder holder = getSurfaceHolder();

	         Canvas c = null;
	         try {
	            // lockCanvas returns null while the surface is not ready, in which case nothing is
	            // drawn or posted.
	            c = holder.lockCanvas();
	            if (c != null) {
	               c.save();
	               if(wallpaperBitmap == null) {
	            	   wallpaperBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), ResourceHelper.getIdentifier(getApplicationContext(), "drawable", "wallpaper"));
	               }
	               if(wallpaperBitmap!= null) {
	            	   // Drawn at its own pixel size from (0,0), so a bitmap larger than the
	            	   // surface is cropped on the right and bottom.
	            	   c.drawBitmap(wallpaperBitmap, 0, 0, paint);
	               }
	               c.restore();
	            }
	         } finally {
	            // Unlocking in finally hands the surface back even if drawing throws.
	            if (c != null) holder.unlockCanvasAndPost(c);
	         }
	         handler.removeCallbacks(frameRunnable);
	      }
	   }

}
