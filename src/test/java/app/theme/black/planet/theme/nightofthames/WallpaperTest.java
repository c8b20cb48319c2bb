/*
 * A Robolectric test that creates BitmapWallpaperService's engine, makes it visible, and checks
 * that the locked canvas has the wallpaper drawable drawn on it.
 */
package app.theme.black.planet.theme.nightofthames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.service.wallpaper.WallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void drawsWallpaperWhenVisible() {
		WallpaperService.Engine engine = Robolectric.buildService(BitmapWallpaperService.class).create().get().onCreateEngine();
		// The engine's private mDrawingAllowed flag is forced on before it becomes visible.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		engine.onVisibilityChanged(true);
		String drawn = shadowOf(engine.getSurfaceHolder().lockCanvas()).getDescription();
		// The assertion message is the canvas's drawing description, so a failure shows what was
		// drawn.
		assertTrue(drawn, drawn.contains("drawable/wallpaper"));
	}
}
