/*
 * Renders a string into an OpenGL texture in two steps sharing static fields: create measures the
 * text with a StaticLayout and stores paint, text, alignment and size, which getWidth and
 * getHeight report; make draws the same layout into a bitmap and uploads it. make clears the
 * paint, so each make needs a fresh create first.
 */
package com.jaldania.space;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class text_render {
public static TextPaint text_paint;
public static String text;
static int width=-1;
static int height=-1;
static Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
static int max_width;

public double create(String _s, double font_size, double _alig, double _max_w){
	
	int fs = (int)font_size;
	// bits 0-1: alignment, bits 2-3: bold/italic, bit 4: underline
	int allig = (int) _alig;
	// E.g. 6 gives alignment 2 (centre) and style 1 (bold); 21 gives alignment 1 (opposite) with
	// bold and underline.
	int style = allig >> 2;
	allig = allig & 3;
	max_width = (int) _max_w;
	
	text = _s;
	
	// Value 3 matches no case and keeps the previous call's alignment.
	switch(allig){
	case 0:
		align = Layout.Alignment.ALIGN_NORMAL;
		break;
	case 1:
		align = Layout.Alignment.ALIGN_OPPOSITE;
		break;
	case 2:
		align = Layout.Alignment.ALIGN_CENTER;
		break;
	}
	
	text_paint = new TextPaint();
	switch(style&3){
		case 1:
			text_paint.setTypeface( Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			break;
		case 2:
			text_paint.setTypeface( Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
			break;
		case 3:
			text_paint.setTypeface( Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
			break;
		}
	if((style & 4) == 4) text_paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
	
	text_paint.setTextSize(fs);
	
	text_paint.setARGB(0xff, 0xff, 0xff, 0xff);
	text_paint.setAntiAlias(true);
	text_paint.setTextAlign(Paint.Align.LEFT);
	// A max width of 0 sizes the box to the unwrapped text width rounded up; otherwise text wraps
	// at max_width.
	if(max_width == 0)
		width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, text_paint));
	else
		width = max_width;
	StaticLayout _layout = new StaticLayout(text, 0, text.length(), text_paint, width, align, 1.0f, 0.0f, false);
	height = _layout.getHeight();
	
	return 1.0;
	
}
public double getHeight(){
	return height;
}
public double getWidth(){
	return width;
}
public void make(){
	// make uses the width (at least one pixel) and height from the last create; the layout is
	// rebuilt here with the same settings so the bitmap matches.
	Bitmap _text_bitmap = Bitmap.createBitmap(Math.max(width, 1), height, Bitmap.Config.ARGB_8888);
	
	Canvas _c = new Canvas(_text_bitmap);
	_text_bitmap.setPremultiplied(false);
	// Uncovered pixels stay fully transparent with white colour channels.
	_text_bitmap.eraseColor(0x00ffffff);// ARGB
	StaticLayout _layout = new StaticLayout(text, 0, text.length(), text_paint, width, align, 1.0f, 0.0f, false);
	_layout.draw(_c);
	// Uploads to the texture bound on the current GL context, so this must run on the GL thread
	// with the target texture bound.
	GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, _text_bitmap, 0);
	_text_bitmap.recycle();
	text_paint = null;
	
}
}
