/*
 * Static wrappers for reading rounded window corners, building fonts, shaping a single space,
 * assembling ContentInfo objects and posting work to a splash screen view. MultiTypeWrapper calls
 * the ContentInfo setters when it wraps a ContentInfo.Builder.
 */
package platform;

import android.content.ClipData;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.window.SplashScreenView;

public abstract class ContentAndFontHelper {
	/**
	 * Returns null when the insets carry no corner data for that position.
	 */
	public static RoundedCorner getTopRightCorner(WindowInsets wi) {
		return wi.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
	}

	public static RoundedCorner getBottomRightCorner(WindowInsets wi) {
		return wi.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
	}

	public static RoundedCorner getBottomLeftCorner(WindowInsets wi) {
		return wi.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
	}

	public static Font.Builder newFontBuilder(Font font) {
		return new Font.Builder(font);
	}

	/**
	 * Takes the font of glyph 0, so the shaped run must hold at least one glyph.
	 */
	public static Font getFirstFont(PositionedGlyphs placedGlyphs) {
		return placedGlyphs.getFont(0);
	}

	public static PositionedGlyphs shapeSpace(Paint paint) {
		// Shapes one space at the origin (start 0, count 1, the same context, not right-to-left),
		// which yields the font the paint resolves for a space.
		return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0f, 0f, false, paint);
	}

	public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
		return new ContentInfo.Builder(clip, source);
	}

	public static RoundedCorner getTopLeftCorner(WindowInsets wi) {
		return wi.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
	}

	public static void setFlags(ContentInfo.Builder builder, int flags) {
		builder.setFlags(flags);
	}

	public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
		builder.setLinkUri(linkUri);
	}

	public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
		builder.setExtras(extras);
	}

	public static void postToSplashView(SplashScreenView splashScreenView, A.j_2 runnable) {
		// The runnable is queued on the view's message queue rather than run at once.
		splashScreenView.post(runnable);
	}
}
