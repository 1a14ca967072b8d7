// Stand-in for the GPU, a device: a Robolectric shadow of android.opengl.GLUtils (whose own
// texImage2D does nothing there) that keeps a copy of the bitmap uploaded as the bound texture's image.
package shadows;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLUtils.class)
public class ShadowGLUtils {
	/** The bound texture's image. */
	public static Bitmap texture;

	@Implementation
	protected static void texImage2D(int _target, int _level, Bitmap _bitmap, int _border) {
		texture = _bitmap.copy(_bitmap.getConfig(), false);
	}
}
