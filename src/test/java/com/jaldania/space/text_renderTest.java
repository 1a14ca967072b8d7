/*
 * Tests text_render's measuring, styling and texture upload under Robolectric's native graphics,
 * so real fonts give real sizes. create takes the text, a size, a style number and a maximum
 * width, and sets the sizes read back through getWidth and getHeight. make then draws the text
 * into a bitmap that ShadowGLUtils keeps.
 */
package com.jaldania.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shadows.ShadowGLUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class text_renderTest {
	private text_render text;

	@Before
	public void start() {
		Robolectric.buildActivity(RunnerActivity.class).setup();
		text = (text_render) RunnerActivity.extensions[2];
	}

	@Test
	public void createMeasuresOneLineOrWrapsAtMaxWidth() {
		// A maximum width of 1000 fits the text on one line; create is expected to return 1.0.
		assertEquals(1.0, text.create("Game Over", 24, 0, 1000), 0);
		double _line = text.getHeight();
		// Width 0 is expected to mean no wrapping: the same one-line height, with the width set by
		// the text.
		text.create("Game Over", 24, 0, 0);
		assertEquals(_line, text.getHeight(), 0);
		assertTrue(text.getWidth() > 24 && text.getWidth() < 1000);
		// At 40 pixels the text wraps, so the width equals the maximum and the height grows beyond
		// one line.
		text.create("Game Over", 24, 0, 40);
		assertEquals(40, text.getWidth(), 0);
		assertTrue(text.getHeight() > _line);
	}

	@Test
	public void styleBitsGiveCentreBoldAndUnderline() {
		// 22 is 2+4+16; the test expects centre, bold and underline from it.
		text.create("Game Over", 24, 22, 0);
		assertEquals(Layout.Alignment.ALIGN_CENTER, text_render.align);
		assertTrue(text_render.text_paint.getTypeface().isBold());
		assertTrue(text_render.text_paint.isUnderlineText());
	}

	@Test
	public void makeUploadsWhiteTextOnATransparentGround() {
		text.create("Game Over", 24, 0, 0);
		text.make();
		Bitmap _image = ShadowGLUtils.texture;
		assertEquals(text.getWidth(), _image.getWidth(), 0);
		assertEquals(text.getHeight(), _image.getHeight(), 0);
		// The corner pixel is fully transparent.
		assertEquals(0, Color.alpha(_image.getPixel(0, 0)));
		boolean _white = false;
		for (int _x = 0; _x < _image.getWidth(); _x++)
			for (int _y = 0; _y < _image.getHeight(); _y++)
				_white |= _image.getPixel(_x, _y) == Color.WHITE;
		assertTrue(_white);
		// Empty text is expected to give a texture one pixel wide, since an Android bitmap can't
		// have zero width.
		text.create("", 24, 0, 0);
		text.make();
		assertEquals(1, ShadowGLUtils.texture.getWidth());
	}
}
