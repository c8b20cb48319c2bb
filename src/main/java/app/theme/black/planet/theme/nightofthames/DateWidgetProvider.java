/*
 * Draws a time, weekday and date widget into one shared bitmap and sends it as a RemoteViews image
 * to every placed instance of this provider. onUpdate only asks WeatherUpdateService for an
 * update, and that service calls updateWidget, which runs buildViews, then renderBitmap and
 * drawContent, then pushUpdate. The bitmap and its canvas are static, kept across updates and
 * freed when the last instance is removed. Drawing sizes are fixed once, when the class loads,
 * from the screen width.
 */
package app.theme.black.planet.theme.nightofthames;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import common.ClockFormatter;
import common.DisplayUtils;
import common.FontCache;
import common.WidgetIntents;
import common.WidgetUpdateScheduler;

public class DateWidgetProvider extends AppWidgetProvider {

	/**
	 * Holds the status last passed to updateWidget.
	 */
	public static int weatherStatus;

	/**
	 * Created lazily by renderBitmap and reused for every render; recycleBitmaps clears it so the
	 * next render allocates a new one.
	 */
	private static Bitmap canvasBitmap;
	private static Canvas canvas;

	/**
	 * Screens wider than 1000 px get a 600x480 base area, others 500x400, giving an aspect ratio
	 * of 0.8 either way.
	 */
	private static final float baseWidth = DisplayUtils.getScreenWidth() > 1000 ? 600f
			: 500f;
	private static final float baseHeight = DisplayUtils.getScreenWidth() > 1000 ? 480f
			: 400f;

	private static final float aspectRatio = baseHeight / baseWidth;
	// Scaling factor relative to a 1080 pixel wide screen
	private static final float scale = baseWidth / 1080f;
	/**
	 * Example: a 1080 px screen gives 1080 * (600/1080) = 600, so the content is 600x480; a 720 px
	 * screen gives 720 * (500/1080) = 333, so the content is 333x266.
	 */
	private static final int contentWidth =
			Math.min((int) (DisplayUtils.getScreenWidth() * scale), (int) (baseWidth));
	private static final int contentHeight = (int) (contentWidth * aspectRatio);
	/**
	 * This margin is added on every side of the content area in the bitmap.
	 */
	private static final int padding = DisplayUtils.dpToPx(8);

	private static PendingIntent pendingIntent;
	/**
	 * Once set, buildViews reuses the same click intent for the rest of the process.
	 */
	private static boolean pendingIntentReady = false;

	private static boolean is12HourFormat = false;
	
	private static String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// The service's widget-update request ends in updateWidget, which redraws and pushes the
		// views.
		WeatherUpdateService.requestWidgetUpdate(context);
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
	}

	@Override
	public void onEnabled(Context context) {

		// onEnabled runs when the first instance is placed and onDisabled when the last one is
		// removed, so the scheduler runs only while at least one widget exists.
		WidgetUpdateScheduler.enable(context);
	}

	@Override
	public void onDisabled(final Context context) {

		recycleBitmaps();
		WidgetUpdateScheduler.disable(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
	}

	/**
	 * Stores the passed weather status, then pushes to every instance of this provider.
	 */
	public static void updateWidget(Context context, int status) {
		weatherStatus = status;
		RemoteViews views = buildViews(context);
		pushUpdate(context, views);
	}

	private static void recycleBitmaps() {
		// Nulling after recycle makes renderBitmap allocate a new bitmap instead of drawing into a
		// recycled one.
		if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
			canvasBitmap.recycle();
			canvasBitmap = null;
		}
		if (canvas != null) {
			canvas = null;
		}
	}

	private static RemoteViews buildViews(Context context) {
		
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_main_3);
		// Must run before renderBitmap, because drawContent reads the time, date and day strings
		// from ClockFormatter.
		updateTimeFormat(context);
		views.setImageViewBitmap(R.id.widget_3, renderBitmap(context));

		// The click intent is made once per process; a click opens the weather settings.
		if (!pendingIntentReady) {
			pendingIntent = WidgetIntents.createClickIntent(context);
			pendingIntentReady = true;
		}
		views.setOnClickPendingIntent(R.id.widget_3, pendingIntent);
		
		return views;
	}

	/**
	 * Picks "HH" (0-23) for a 24-hour setting and "hh" (1-12) otherwise; is12HourFormat records
	 * which one is in use. The day pattern is set after init.
	 */
	private static void updateTimeFormat(Context mContext) {
		if (DateFormat.is24HourFormat(mContext)) {
			ClockFormatter.getInstance().setTimePattern("HH", "mm");
			is12HourFormat = false;
		} else {
			ClockFormatter.getInstance().setTimePattern("hh", "mm");
			is12HourFormat = true;
		}
		ClockFormatter.getInstance().setDatePattern("MMM", "d", "yyyy");
		
		ClockFormatter.getInstance().init(mContext);
		ClockFormatter.getInstance().setDayPattern("EEEE");
	}

	private static Bitmap renderBitmap(Context context) {
		// The bitmap is the content area plus padding on both sides, e.g. 600 + 2 * padding wide
		// on a 1080 px screen.
		if (canvasBitmap == null) {
			canvasBitmap = Bitmap.createBitmap(contentWidth + padding * 2,
					contentHeight + padding * 2,
					Bitmap.Config.ARGB_8888);
		}
		if (canvas == null) {
			canvas = new Canvas(canvasBitmap);
		}
		// The bitmap is reused, so it is cleared first or the previous render would show through.
		canvasBitmap.eraseColor(android.graphics.Color.TRANSPARENT);

		// Render the content in the canvas (and thus in the canvasBitmap).
		drawContent(context);
		return canvasBitmap;
	}

	private static void drawContent(Context mContext) {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap 	background = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.widget_bg_3);
		Bitmap foreground = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.widget3_font);
		Bitmap foreground2 = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.widget3_font2);
		
		/*---set the matrix object---*/
		Matrix matrix = new Matrix();
		// An identity scale, so createBitmap returns a copy at the background's own size.
		matrix.postScale(1, 1);

		/*---recreate the new Bitmap---*/
		Bitmap bg3 = Bitmap.createBitmap(background, 0, 0, background.getWidth(), background.getHeight(), matrix, true);
		
		final int cWidth = bg3.getWidth();
		final int cHeight = bg3.getHeight();
   		
		// Centers the background in the content area: content 600 wide, background 500 wide,
		// padding 24 gives left = 24 + 50 = 74. A background larger than the content gives a
		// smaller or negative offset.
		final int left = padding
				+ (contentWidth - cWidth) / 2;
		final int top = padding
				+ (contentHeight  - cHeight) / 2 ;

        canvas.drawBitmap(bg3, left, top, paint);
        int offsetX = (cWidth - foreground.getWidth()) / 2;
		// The first overlay is centered horizontally and starts 30% of the way down the
		// background.
		int offsetY = (int) (cHeight * 30/100.0f);
		
		canvas.drawBitmap(foreground, left+offsetX, top+offsetY, paint);
		
		ClockFormatter.getInstance().update();
		String dayOfWeek = ClockFormatter.getInstance().getDayOfWeek();
		String date = ClockFormatter.getInstance().getDate();
		String time = ClockFormatter.getInstance().getTime();
		Rect rect = new Rect();

		// If any string is empty, only the background and first overlay appear in this render.
		if (TextUtils.isEmpty(time) || TextUtils.isEmpty(date) || TextUtils.isEmpty(dayOfWeek)) {
			return;
		}
		
		paint.setTextAlign(Paint.Align.CENTER);
		Typeface typeface = FontCache.getTypeface(mContext,
				mContext.getResources().getString(R.string.week_font_type_3));
		paint.setTypeface(typeface);
		paint.setTextSize(mContext.getResources().getDimension(R.dimen.week_font_size_3));
		paint.setColor(mContext.getResources().getColor(R.color.time_font_color));
		paint.getTextBounds(time, 0, time.length(), rect);
		
		// With centered alignment, x sits near the middle of the background, moved left by half
		// the character count: width 500 and "10:45" give 247 + left. Adding the text bounds
		// height places the top of the text about 5% down.
		canvas.drawText(time,
				(cWidth - time.length()) / 2 +left,  
				(int) (cHeight*5/100.0f) + top + rect.height(),
				paint);
		
		String dayOfWeekText = dayOfWeek.toUpperCase();
		typeface = FontCache.getTypeface(mContext,
				mContext.getResources().getString(R.string.mon_font_type_3));
		paint.setTypeface(typeface);
		paint.setTextSize(mContext.getResources().getDimension(R.dimen.mon_font_size_3));
		paint.setColor(mContext.getResources().getColor(R.color.mon_font_color));
		paint.getTextBounds(dayOfWeekText, 0, dayOfWeekText.length(), rect);
		
				// The upper-cased weekday is placed the same way, about 35% down the background.
				canvas.drawText(dayOfWeekText,
				(cWidth - dayOfWeekText.length()) / 2 +left, 
				(int) (cHeight*35/100.0f) + top + rect.height(),
				paint);

		 final int offsetX1 = (cWidth - foreground2.getWidth()) / 2;
		 final int offsetY1 = (int) (cHeight * 65/100.0f);
				
				// The second overlay is centered and starts 65% of the way down.
				canvas.drawBitmap(foreground2, left+offsetX1, top+offsetY1, paint);
				
		
		typeface = FontCache.getTypeface(mContext,
				mContext.getResources().getString(R.string.date_font_type_3));
		paint.setTypeface(typeface);
		paint.setColor(mContext.getResources().getColor(R.color.time_font_color));
		paint.setTextSize(mContext.getResources().getDimension(R.dimen.day_font_size_3));
		paint.getTextBounds(date, 0, date.length(), rect);
				// The date is placed about 70% down, in the time color and the day font size.
				canvas.drawText(date,
				(cWidth - date.length()) / 2 + left,
				(int) (cHeight*70/100.0f) + top + rect.height(),
				paint);

	}
	
	/**
	 * Addressing the provider's ComponentName updates all of its instances with the same views.
	 */
	private static void pushUpdate(Context context, RemoteViews views) {
		ComponentName widget = new ComponentName(context, DateWidgetProvider.class);
		AppWidgetManager.getInstance(context).updateAppWidget(widget, views);
	}

}
