// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region takes its size from the
// asset's image; a missing asset fails, and a region that does not fit its atlas is refused.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		return createTiledFromAsset(pAtlas, pContext, pAssetPath, pX, pY, 1, 1);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY, int pColumns, int pRows) {
		Rect bounds = imageBounds(pContext, pAssetPath);
		bounds.offsetTo(pX, pY);
		if (!new Rect(0, 0, pAtlas.getWidth(), pAtlas.getHeight()).contains(bounds)) {
			throw new IllegalArgumentException(pAssetPath + " at " + bounds + " does not fit its " + pAtlas.getWidth() + "x" + pAtlas.getHeight() + " atlas");
		}
		return new TiledTextureRegion(bounds, pColumns, pRows);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pColumns, int pRows) {
		Rect bounds = imageBounds(pContext, pAssetPath);
		pAtlas.addSource(bounds);
		return new TiledTextureRegion(bounds, pColumns, pRows);
	}

	private static Rect imageBounds(Context pContext, String pAssetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the image size is read and no pixels are decoded, unlike AndEngine, which loads the
		// bitmap into the atlas texture.
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(assetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + assetBasePath + pAssetPath, e);
		}
		return new Rect(0, 0, options.outWidth, options.outHeight);
	}
}
